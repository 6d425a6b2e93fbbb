/* Stand-in for the device's Location API (JSR-179). */
package javax.microedition.location;

public class Landmark {
    private String name;
    private QualifiedCoordinates coordinates;

    /**
     * Package-private with two arguments here. The JSR-179 constructor is public and also takes a
     * description and an AddressInfo.
     */
    Landmark(String name, QualifiedCoordinates coordinates) {
        this.name = name;
        this.coordinates = coordinates;
    }

    public String getName() {
        return name;
    }

    public QualifiedCoordinates getQualifiedCoordinates() {
        return coordinates;
    }
}

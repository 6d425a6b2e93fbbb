/* Stand-in for the device's Location API (JSR-179): a fix, not valid when coordinates is null. */
package javax.microedition.location;

public class Location {
    private QualifiedCoordinates coordinates;

    Location(QualifiedCoordinates coordinates) {
        this.coordinates = coordinates;
    }

    public boolean isValid() {
        return coordinates != null;
    }

    public QualifiedCoordinates getQualifiedCoordinates() {
        return coordinates;
    }
}

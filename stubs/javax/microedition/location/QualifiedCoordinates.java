/* Stand-in for the device's Location API (JSR-179). */
package javax.microedition.location;

public class QualifiedCoordinates {
    private double latitude;
    private double longitude;

    /**
     * Takes no altitude or accuracies and checks no range. The JSR-179 constructor takes both and
     * throws IllegalArgumentException for a latitude outside -90 to 90.
     */
    public QualifiedCoordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

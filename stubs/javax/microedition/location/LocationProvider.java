/*
 * Stand-in for the device's Location API (JSR-179): the GPS position is the system property
 * gps.position, "latitude,longitude"; without it the device has no fix.
 */
package javax.microedition.location;

import java.util.Timer;
import java.util.TimerTask;

public class LocationProvider {
    public static final int AVAILABLE = 1;
    public static final int TEMPORARILY_UNAVAILABLE = 2;
    public static final int OUT_OF_SERVICE = 3;

    private Timer reports;

    public static LocationProvider getInstance(Criteria criteria) {
        // The criteria are ignored and a provider is always returned; JSR-179 may return null when
        // none meets them.
        return new LocationProvider();
    }

    /**
     * Tells the listener the provider's state, then sends it a Location every interval seconds,
     * until a null listener or an interval of 0 or less is set, or reset() is called.
     */
    public void setLocationListener(final LocationListener listener, int interval, int timeout, int maxAge) {
        reset();
        if (listener == null || interval <= 0)
            return;
        listener.providerStateChanged(this, position() != null ? AVAILABLE : TEMPORARILY_UNAVAILABLE);
        reports = new Timer(true);
        reports.schedule(new TimerTask() {
            public void run() {
                listener.locationUpdated(LocationProvider.this, new Location(position()));
            }
        }, interval * 1000L, interval * 1000L);
    }

    public void reset() {
        if (reports != null)
            reports.cancel();
        reports = null;
    }

    private static QualifiedCoordinates position() {
        String position = System.getProperty("gps.position");
        if (position == null || position.trim().length() == 0)
            return null;
        int comma = position.indexOf(',');
        return new QualifiedCoordinates(Double.parseDouble(position.substring(0, comma).trim()),
                Double.parseDouble(position.substring(comma + 1).trim()));
    }
}

/*
 * Checks the Salat calculations without the GUI. city() builds a City from fixed values with DST
 * off. The tests cover Mecca's prayer times, the qibla bearing of three places, the invalid time
 * in the polar night, and how hours are rounded to text.
 */
package Salat;

import static GUI.Emulator.date;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalculationTest {

    /**
     * zone is handed to org.pridazo.compass.TimeZone.getTimeZone as it stands. With DST off, the
     * times depend only on date, place and method.
     */
    static City city(String name, byte method, double latitude, double longitude, int zone) {
        City city = new City();
        city.setName(name);
        city.setCalculationMethod(method);
        city.setEnableDST(false);
        city.setLatitude(latitude);
        city.setLongitude(longitude);
        city.setTimezone(org.pridazo.compass.TimeZone.getTimeZone(zone));
        return city;
    }

    @Test
    public void prayerTimesOfMeccaMatchTheReferenceToTheMinute() {
        City mecca = city("Mecca", City.METHOD_UMMUL_QURA_MAKKAH, 21.4, 39.8, 47);
        // Index 4 is left out of the comparison, and the six others must match to the minute.
        String[] times = global.calc_salat_times(date(2026, 12, 12), mecca, 7, Preferences.TIME_24HR);
        assertArrayEquals(new String[] { "05:25", "06:49", "12:14", "15:19", "17:40", "19:10" },
                new String[] { times[0], times[1], times[2], times[3], times[5], times[6] });
    }

    @Test
    public void qiblaPointsWestFromTheEastAndEastFromTheWest() {
        // Bearings in degrees, each within 0.5: about 267.7 from Karachi and about 25 from
        // Calgary.
        assertEquals(267.7, Library.calc_qibla(city("Karachi", City.METHOD_KARACHI, 24.86, 67.01, 57)), 0.5);
        assertEquals(25.0, Library.calc_qibla(city("Calgary", City.METHOD_NORTH_AMERICA, 51.03, -114.05, 9)), 0.5);
        // Due north of Mecca, atan2 divides by zero and must still give south.
        assertEquals(180.0, Library.calc_qibla(city("North", City.METHOD_KARACHI, 40, 39.8, 47)), 1e-9);
    }

    @Test
    public void noSunriseInThePolarNightShowsTheInvalidTime() {
        City tromso = city("Tromso", City.METHOD_WORLD_ISLAMIC_LEAGUE, 69.65, 18.96, 33);
        // On 21 Dec. at latitude 69.65 the sun does not rise, so indexes 1 and 5 hold
        // Library.invalidTime instead of a time.
        String[] times = global.calc_salat_times(date(2026, 12, 21), tromso, 7, Preferences.TIME_24HR);
        assertEquals(Library.invalidTime, times[1]);
        assertEquals(Library.invalidTime, times[5]);
    }

    @Test
    public void timesRoundToTheMinuteAndWrapAroundMidnight() {
        // 23.995 hours is 1439.7 minutes, which rounds up to 24:00 and wraps to 12:00 AM. Likewise
        // 24 wraps to 00:00, and -1 to 23:00.
        assertEquals("12:00 AM", Library.floatToTime12(23.995));
        assertEquals("12:30 PM", Library.floatToTime12(12.5));
        assertEquals("00:00", Library.floatToTime24(24));
        assertEquals("23:00", Library.floatToTime24(-1));
    }
}

/*
 * Checks the zone table by index: each zone's name and its standard offset in minutes, with west
 * of GMT positive. It also checks daylight saving in both hemispheres, local-time conversion just
 * before the spring change, and the neighbourhood search in getZones. The dates come from
 * GUI.Emulator.date.
 */
package org.pridazo.compass;

import static GUI.Emulator.date;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.Vector;

import org.junit.Test;

public class TimeZoneTest {

    @Test
    public void zoneNineIsMountainTime() {
        TimeZone zone = TimeZone.getTimeZone(9);
        assertEquals("Mountain Time (US & Canada)", zone.getName());
        // GMT-7 gives 420 minutes; in summer getDstOffset gives 360, one hour less.
        assertEquals(420, zone.getStdOffset());
        assertEquals(9, zone.getIndex());
    }

    @Test
    public void daylightSavingFollowsTheHemisphere() {
        TimeZone mountain = TimeZone.getTimeZone(9);
        assertTrue(mountain.inDst(date(2026, 7, 1)));
        assertFalse(mountain.inDst(date(2026, 1, 15)));
        assertEquals(360, mountain.getDstOffset(date(2026, 7, 1), true));
        // In the southern hemisphere the saving period spans January, so July is standard time.
        TimeZone sydney = TimeZone.getTimeZone(77);
        assertTrue(sydney.inDst(date(2026, 1, 15)));
        assertFalse(sydney.inDst(date(2026, 7, 1)));
    }

    @Test
    public void localTimeTestsDaylightSavingOnTheLocalClock() {
        TimeZone mountain = TimeZone.getTimeZone(9);
        // 08:30 GMT on 8 March 2026 is 01:30 MST, half an hour before DST starts at 02:00 local.
        Date gmt = new Date(date(2026, 3, 8).getTime() - (3 * 60 + 30) * 60000L);
        // The expected result is the input less seven hours (10:30 minus 3:30), which is standard
        // time. If the 02:00 start were checked against the GMT clock at 08:30, daylight saving
        // would wrongly apply and give 02:30.
        assertEquals(date(2026, 3, 8).getTime() - (10 * 60 + 30) * 60000L,
                mountain.getLocalTime(gmt, true).getTime());
    }

    @Test
    public void zonesNearTheMaskKeepTheirPlaceInTheFile() {
        // Offsets -180 (Baghdad, index 46) to -360 (Almaty, index 62) are both 90 minutes away.
        Vector zones = TimeZone.getZones(-270);
        // The result must be one unbroken run of 17 zones in file order, from 46 through 62.
        TimeZone first = (TimeZone) zones.firstElement();
        TimeZone last = (TimeZone) zones.lastElement();
        assertEquals(46, first.getIndex());
        assertEquals("Baghdad", first.getName());
        assertEquals(62, last.getIndex());
        for (int i = 0; i < zones.size(); i++) {
            TimeZone zone = (TimeZone) zones.elementAt(i);
            // Each returned zone must match the table entry at its own index, so the search keeps
            // indices and does not renumber its results.
            assertEquals(zone.getName(), TimeZone.getTimeZone(zone.getIndex()).getName());
            assertEquals(46 + i, zone.getIndex());
        }
    }
}

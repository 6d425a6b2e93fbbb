/*
 * Saves 24hr, Hanafi, Minutes, Karachi and Mecca as preferences and compares the table with
 * global.calc_salat_times and Library.calc_qibla for Karachi. It then chooses AM/PM and leaves
 * with Back. The table shows AM/PM afterwards, yet Preferences.load() still reads the saved
 * 24-hour format.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import Salat.City;
import Salat.DateWrapper;
import Salat.Library;
import Salat.Preferences;
import Salat.global;

import org.junit.Test;

public class PreferencesTest {

    @Test
    public void savedPreferencesChangeTheTableAndAreStored() throws Exception {
        DateWrapper.setDate(Emulator.date(2026, 12, 12));
        Emulator.start();
        SalatTimeDisplay table = (SalatTimeDisplay) Emulator.current();
        Emulator.command("Preferences");
        Emulator.choose(0, "24hr");
        Emulator.choose(1, "Hanafi");
        Emulator.choose(2, "Minutes");
        Emulator.choose(4, "Karachi");
        Emulator.choose(5, "Mecca");
        assertSame(table, Emulator.command("Save"));

        // Same calculation and date as the table, so index 4 must equal row 6 and index 6 must
        // equal row 8.
        String[] karachi = global.calc_salat_times(DateWrapper.getDate(), City.getCity("Karachi"), 0,
                Preferences.TIME_24HR);
        assertEquals(12, table.data.length);
        assertEquals("Asar", table.data[6][0]);
        assertEquals(karachi[4], table.data[6][1]);
        assertEquals(karachi[6], table.data[8][1]);
        assertEquals(5, table.data[3][1].length()); // "hh:mm", no AM/PM
        // With Minutes chosen, row 1 shows floor(qibla / 6) followed by a double quote. For
        // example, a qibla of 267.7 gives 44.0".
        assertEquals(Math.floor(Library.calc_qibla(City.getCity("Karachi")) / 6) + "\"", table.data[1][1]);
        assertEquals("Mecca", table.data[0][2]);

        Emulator.command("Preferences");
        Emulator.choose(0, "AM/PM");
        Emulator.command("Back");
        assertEquals(8, table.data[3][1].length()); // "hh:mm AM"
        // load() rereads the stored values, which still hold what Save wrote, because Back did not
        // store the AM/PM choice.
        Preferences.load();
        assertEquals(Preferences.TIME_24HR, Preferences.getTimeformat());
        assertEquals(Preferences.ASAR_HANAFI, Preferences.getAsar());
        assertEquals("Karachi", Preferences.getCity_1());
        assertEquals("Mecca", Preferences.getCity_2());
    }
}

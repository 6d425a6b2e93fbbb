/*
 * Drives Change City through the emulator. Two cities are chosen and displayed on the salat table
 * shown at start. Choosing "---" empties the second city column. Back after a new choice leaves
 * the table as it was.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ChangeCityTest {

    @Test
    public void changeCityShowsTheChosenCities() throws Exception {
        Emulator.start();
        SalatTimeDisplay table = (SalatTimeDisplay) Emulator.current();
        Emulator.command("Change City");
        Emulator.choose(0, "Mecca");
        Emulator.choose(1, "Sydney");
        // Display goes back to the very table instance captured at start, so reading table.data
        // afterwards sees each change.
        assertSame(table, Emulator.command("Display"));
        assertEquals("Mecca", table.data[0][1]);
        assertEquals("Sydney", table.data[0][2]);

        Emulator.command("Change City");
        Emulator.choose(0, "Karachi");
        Emulator.choose(1, "---");
        Emulator.command("Display");
        assertEquals("Karachi", table.data[0][1]);
        // With "---" as the second choice, column 2 of the city row holds null rather than a name.
        assertNull(table.data[0][2]);

        Emulator.command("Change City");
        Emulator.choose(0, "Qatif");
        // Back drops the pending Qatif choice, so column 1 still shows Karachi.
        assertSame(table, Emulator.command("Back"));
        assertEquals("Karachi", table.data[0][1]);
    }
}

/*
 * Runs Add from GPS twice. With no position available, Next shows a waiting screen where
 * coordinates can be typed by hand and carried into Add City; with the gps.position property set,
 * the fix fills in the fields by itself.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class GPSTest {

    @Test
    public void addFromGPSCarriesThePositionIntoAddCity() throws Exception {
        Emulator.start();
        Emulator.command("Maintain Cities");
        // No fix yet: Next waits for one, or for coordinates typed in
        Emulator.command("Add from GPS");
        // Without a fix, this screen holds a status item at 0 and longitude and latitude fields at
        // 1 and 2.
        assertEquals("Obtain Coordinates via GPS Module", Emulator.command("Next").getTitle());
        assertTrue(((StringItem) Emulator.item(0)).getText().startsWith("No location yet"));
        Emulator.type(1, "-113.5");
        Emulator.type(2, "53.5");
        assertEquals("Add City", Emulator.command("Next").getTitle());
        assertEquals("-113.5", Emulator.text(1));
        assertEquals("53.5", Emulator.text(2));
        Emulator.command("Cancel");

        // The property lists latitude first, while the screens show longitude in field 1, so
        // -114.07 lands there.
        System.setProperty("gps.position", "51.05,-114.07");
        Emulator.command("Add from GPS");
        // The fix arrives asynchronously, so this polls every 100 ms, up to about ten seconds,
        // until field 1 is filled.
        for (int i = 0; i < 100 && Emulator.text(1).equals(""); i++)
            Emulator.pause(100);
        assertEquals("-114.07", Emulator.text(1));
        assertEquals("51.05", Emulator.text(2));
        assertTrue(((StringItem) Emulator.item(0)).getText().startsWith("Location Found"));

        assertEquals("Add City", Emulator.command("Next").getTitle());
        assertTrue(Emulator.text(0).startsWith("GPS "));
        assertEquals("-114.07", Emulator.text(1));
        assertEquals("51.05", Emulator.text(2));
    }
}

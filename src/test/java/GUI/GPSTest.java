package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class GPSTest {

    @Test
    public void addFromGPSCarriesThePositionIntoAddCity() throws Exception {
        // Read by the location stub as "latitude,longitude", so it must be set before start.
        System.setProperty("gps.position", "51.05,-114.07");
        Emulator.start();
        Emulator.command("Maintain Cities");
        Emulator.command("Add from GPS");
        // The fix arrives on a timer, so this waits up to 100 * 100 ms = 10 s for the longitude to
        // appear.
        for (int i = 0; i < 100 && Emulator.text(1).equals(""); i++)
            Emulator.pause(100);
        // Field 1 is longitude and field 2 is latitude, the reverse of the property's order.
        assertEquals("-114.07", Emulator.text(1));
        assertEquals("51.05", Emulator.text(2));
        assertTrue(((StringItem) Emulator.item(0)).getText().startsWith("Location Found"));

        assertEquals("Add City", Emulator.command("Next").getTitle());
        assertTrue(Emulator.text(0).startsWith("GPS "));
        assertEquals("-114.07", Emulator.text(1));
        assertEquals("51.05", Emulator.text(2));
    }
}

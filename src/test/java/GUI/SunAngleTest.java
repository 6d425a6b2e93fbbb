/*
 * Opens Sun Angle Timing for Calgary with no second city and an angle of 2.4. It checks the nine
 * rows of the angle table, steps the angle with up and right, then goes Back to the salat table.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import Salat.DateWrapper;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SunAngleTest {

    @Test
    public void sunAngleTimingShowsTheTimesOfTheChosenAngle() throws Exception {
        // The pinned date fixes the Calgary times that the rows below expect.
        DateWrapper.setDate(Emulator.date(2026, 12, 12));
        Emulator.start();
        SalatTimeDisplay table = (SalatTimeDisplay) Emulator.current();
        Emulator.command("Sun Angle Timing");
        Emulator.choose(0, "Calgary");
        Emulator.choose(1, "---");
        Emulator.type(2, "2.4");
        SunAngleTimeDisplay angles = (SunAngleTimeDisplay) Emulator.command("Display");
        // Sun 2.4 degrees below and above the horizon around sunrise and sunset in Calgary
        String[] rows = { "Calgary", "2.4", "08:18 AM", "08:31 AM", "08:57 AM", "12:30 PM", "04:03 PM",
                "04:29 PM", "04:42 PM" };
        // Each failure message names the row by its label in column 0.
        for (int i = 0; i < rows.length; i++)
            assertEquals(angles.data[i][0], rows[i], angles.data[i][1]);

        // Up raises the angle by 0.5 (2.4 to 2.9), and right raises it by 1.0 (2.9 to 3.9).
        Emulator.key(angles.getKeyCode(Canvas.UP));
        assertEquals("2.9", angles.data[1][1]);
        Emulator.key(angles.getKeyCode(Canvas.RIGHT));
        assertEquals("3.9", angles.data[1][1]);
        assertSame(table, Emulator.command("Back"));
    }
}

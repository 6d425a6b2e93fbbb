/*
 * Pins the date to 20 Feb. 2027, which is Ramadan 13, 1448, and displays Mecca. Row 9's time must
 * be 120 minutes after row 8's. Key 6 moves 30 days ahead to Shawwal 14, where the gap is 90
 * minutes.
 */
package GUI;

import static org.junit.Assert.assertEquals;

import Salat.DateWrapper;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class HijriTest {

    @Test
    public void ummAlQuraIshaIsTwoHoursAfterMaghribInRamadanOnly() throws Exception {
        DateWrapper.setDate(Emulator.date(2027, 2, 20));
        Emulator.start();
        Emulator.command("Change City");
        Emulator.choose(0, "Mecca");
        SalatTimeDisplay table = (SalatTimeDisplay) Emulator.command("Display");

        assertEquals("Mecca", table.data[0][1]);
        assertEquals("Sat Ramadan 13, 1448", table.data[12][1]);
        // minutes() turns both texts into minutes after midnight, so the gap does not depend on
        // the time format.
        assertEquals(120, Emulator.minutes(table.data[9][1]) - Emulator.minutes(table.data[8][1]));

        Emulator.key(Canvas.KEY_NUM6);
        assertEquals("Mon Shawwal 14, 1448", table.data[12][1]);
        assertEquals(90, Emulator.minutes(table.data[9][1]) - Emulator.minutes(table.data[8][1]));
    }
}

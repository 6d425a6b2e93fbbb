/*
 * Pins the date to noon of 12 Dec. 2026 and presses each date key on the salat table. After every
 * key it checks the date shown in row 11, column 1.
 */
package GUI;

import static org.junit.Assert.assertEquals;

import Salat.DateWrapper;
import Salat.Library;

import java.util.Date;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class DateKeysTest {
    /**
     * Kept as a field so press() can read the table's data after each key.
     */
    private SalatTimeDisplay table;

    /**
     * The key is checked at once, so the presses come in pairs: one moves away from Dec. 12 and
     * the next comes back.
     */
    private void press(int keyCode, String shownDate) {
        Emulator.key(keyCode);
        assertEquals(shownDate, table.data[11][1]);
    }

    @Test
    public void dateKeysMoveTheShownDate() {
        DateWrapper.setDate(Emulator.date(2026, 12, 12));
        Emulator.start();
        table = (SalatTimeDisplay) Emulator.current();
        press(Canvas.KEY_NUM2, "Sun Dec. 13, 2026");
        press(Canvas.KEY_NUM8, "Sat Dec. 12, 2026");
        press(Canvas.KEY_NUM3, "Sat Dec. 19, 2026");
        press(Canvas.KEY_NUM1, "Sat Dec. 12, 2026");
        // Key 6 moves 30 days ahead, Dec. 12 to Jan. 11, and key 4 moves the same distance back.
        press(Canvas.KEY_NUM6, "Mon Jan. 11, 2027");
        press(Canvas.KEY_NUM4, "Sat Dec. 12, 2026");
        // Key 9 moves 354 days ahead: 365 days to Dec. 12, 2027, minus 11 gives Dec. 1.
        press(Canvas.KEY_NUM9, "Wed Dec. 1, 2027");
        press(Canvas.KEY_NUM7, "Sat Dec. 12, 2026");
        // The up/down and right/left game keys step the same as 2/8 and 3/1: one day and seven
        // days.
        press(table.getKeyCode(Canvas.UP), "Sun Dec. 13, 2026");
        press(table.getKeyCode(Canvas.DOWN), "Sat Dec. 12, 2026");
        press(table.getKeyCode(Canvas.RIGHT), "Sat Dec. 19, 2026");
        press(table.getKeyCode(Canvas.LEFT), "Sat Dec. 12, 2026");
        // Key 0 shows the system's today, not the pinned date, so the expected text is built from
        // new Date().
        press(Canvas.KEY_NUM0, Library.formatDate(new Date()));
    }
}

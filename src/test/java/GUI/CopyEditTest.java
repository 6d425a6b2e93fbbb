/*
 * Copies Mecca through Copy/Edit in Maintain Cities. The form is filled from Mecca, renamed,
 * passed through Continue and saved. The copy is then checked in City's store, and Mecca itself
 * must still exist.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Salat.City;

import java.util.Arrays;

import org.junit.Test;

public class CopyEditTest {

    @Test
    public void copyEditFillsTheFormAndSavesACopy() throws Exception {
        Emulator.start();
        Emulator.command("Maintain Cities");
        Emulator.choose(0, "Mecca");
        Emulator.command("Copy/Edit");
        // Fields 0 to 4 come prefilled from Mecca: name, longitude 39.8, latitude 21.4,
        // calculation method and a True/False choice.
        assertEquals("Mecca", Emulator.text(0));
        assertEquals("39.8", Emulator.text(1));
        assertEquals("21.4", Emulator.text(2));
        assertEquals("Um Ul-Qura, Makkah", Emulator.choice(3));
        assertEquals("False", Emulator.choice(4));

        Emulator.type(0, "Mecca Copy");
        Emulator.command("Continue");
        // The Continue screen's first choice already holds "Kuwait, Riyadh", and Save stores it as
        // the copy's timezone.
        assertEquals("Kuwait, Riyadh", Emulator.choice(0));
        Emulator.command("Save");
        assertTrue(Arrays.asList(Emulator.entries(0)).containsAll(Arrays.asList("Mecca", "Mecca Copy")));
        City copy = City.getCity("Mecca Copy");
        assertEquals(39.8, copy.getLongitude(), 0);
        assertEquals(City.METHOD_UMMUL_QURA_MAKKAH, copy.getCalculation_method());
        assertEquals("Kuwait, Riyadh", copy.getTimezone().getName());
        // The source keeps its name, so Copy/Edit adds a city instead of renaming one.
        assertEquals("Mecca", City.getCity("Mecca").getName());
    }
}

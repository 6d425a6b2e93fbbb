/*
 * Opens About and Help from the salat table, and Help from the Sun Angle table. Each form must
 * list exactly Info's label/text pairs in order, and Back must return to the screen it came from.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import Salat.Info;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class InfoTest {

    /**
     * entries holds one {label, text} pair per StringItem, and the size check makes an extra or
     * missing item fail.
     */
    private static void showsEntriesAndGoesBack(String command, String[][] entries, Displayable from)
            throws Exception {
        Form info = (Form) Emulator.command(command);
        assertEquals(entries.length, info.size());
        for (int i = 0; i < entries.length; i++) {
            assertEquals(entries[i][0], ((StringItem) info.get(i)).getLabel());
            assertEquals(entries[i][1], ((StringItem) info.get(i)).getText());
        }
        assertSame(from, Emulator.command("Back"));
    }

    @Test
    public void aboutAndHelpShowTheirEntries() throws Exception {
        Emulator.start();
        Displayable table = Emulator.current();
        showsEntriesAndGoesBack("About", Info.getAbout(), table);
        showsEntriesAndGoesBack("Help", Info.getSalatScreenHelp(), table);

        // Display on Sun Angle Timing opens the angle table with the form's preset choices, and
        // that table's Help is tested from there.
        Emulator.command("Sun Angle Timing");
        Displayable angles = Emulator.command("Display");
        showsEntriesAndGoesBack("Help", Info.getSunAngleScreenHelp(), angles);
    }
}

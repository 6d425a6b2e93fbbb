/*
 * Writes a temporary landmark file for the stub LandmarkStore and points landmarks.file at it. It
 * checks that Add from Landmarks lists the default store first, then each named store as a dashed
 * header followed by its landmarks. Choosing a header is refused, and choosing a landmark carries
 * its name and coordinates into Add City.
 */
package GUI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class LandmarksTest {

    @Test
    public void addFromLandmarksListsTheStoresAndCarriesTheChoiceIntoAddCity() throws Exception {
        File file = File.createTempFile("landmarks", ".txt");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        // The empty first field puts Home in the default store, and both Trips lines fall into one
        // named store.
        writer.write(";Home;51.03;-114.05\nTrips;Medina;24.47;39.61\nTrips;Cairo;30.04;31.24\n");
        writer.close();
        System.setProperty("landmarks.file", file.getPath());
        Emulator.start();
        Emulator.command("Maintain Cities");
        Emulator.command("Add from Landmarks");
        assertArrayEquals(new String[] { "---Default---", "Home", "---Trips---", "Medina", "Cairo" },
                Emulator.entries(0));

        Emulator.choose(0, "---Trips---");
        Emulator.command("Continue");
        assertEquals("This is a landmark store name only.\nPlease select a landmark!",
                ((StringItem) Emulator.item(0)).getText());
        Emulator.command("Back");

        Emulator.choose(0, "Medina");
        assertEquals("Add City", Emulator.command("Continue").getTitle());
        assertEquals("Medina", Emulator.text(0));
        // The file stores latitude before longitude, but Add City shows longitude in field 1 and
        // latitude in field 2.
        assertEquals("39.61", Emulator.text(1));
        assertEquals("24.47", Emulator.text(2));

        // Only the default store: no named stores are listed
        writer = new FileWriter(file);
        // The stub reads the file again on every call, so rewriting it is enough. With no named
        // store, listLandmarkStores returns null and only the default header is listed.
        writer.write(";Home;51.03;-114.05\n");
        writer.close();
        Emulator.command("Cancel");
        Emulator.command("Add from Landmarks");
        assertArrayEquals(new String[] { "---Default---", "Home" }, Emulator.entries(0));
    }
}

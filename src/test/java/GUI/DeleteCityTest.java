/*
 * Deletes cities from Maintain Cities. Answering No keeps Sydney, while Yes removes it from the
 * list, from City.getAllCities() and from the record store city_Sydney. Deleting Calgary is
 * refused with a message and leaves Calgary everywhere.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Salat.City;
import Salat.FileIO;

import java.util.Arrays;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class DeleteCityTest {

    /**
     * True only when the city is on screen, in City.getAllCities() and in a record store named
     * "city_" plus its name.
     */
    private static boolean listed(String city) {
        return Arrays.asList(Emulator.entries(0)).contains(city) && City.getAllCities().contains(city)
                && Arrays.asList(FileIO.getAllRecordStoreNames()).contains("city_" + city);
    }

    @Test
    public void deleteRemovesOnlyAConfirmedCityThatIsNotPreferred() throws Exception {
        Emulator.start();
        Emulator.command("Maintain Cities");
        Emulator.choose(0, "Sydney");
        Emulator.command("Delete");
        // Both No and Yes return to Maintain Cities. After No, all three places still hold Sydney.
        assertEquals("Maintain Cities", Emulator.command("No").getTitle());
        assertTrue(listed("Sydney"));

        Emulator.choose(0, "Sydney");
        Emulator.command("Delete");
        assertEquals("Maintain Cities", Emulator.command("Yes").getTitle());
        assertFalse(Arrays.asList(Emulator.entries(0)).contains("Sydney"));
        assertFalse(City.getAllCities().contains("Sydney"));
        assertFalse(Arrays.asList(FileIO.getAllRecordStoreNames()).contains("city_Sydney"));

        // For Calgary, the first item of the form shown is a refusal text, and Back returns
        // without deleting.
        Emulator.choose(0, "Calgary");
        Emulator.command("Delete");
        assertTrue(((StringItem) Emulator.item(0)).getText().startsWith("You cannot delete the city Calgary"));
        assertEquals("Maintain Cities", Emulator.command("Back").getTitle());
        assertTrue(listed("Calgary"));
    }
}

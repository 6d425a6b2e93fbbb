/*
 * Drives the Add City screens through the Emulator helper: the form refuses bad names and
 * coordinates, saves a city with the chosen zone and method, and applies a Custom method's Fajr
 * and Isha settings to the computed times. Order matters throughout, because each Emulator.command
 * acts on whichever screen the previous command left current, and item and field indices refer to
 * that screen.
 */
package GUI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Salat.City;
import Salat.DateWrapper;
import Salat.Preferences;
import Salat.global;

import java.util.Arrays;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class AddCityTest {

    /**
     * Types the name into field 0 and presses Continue. It then expects an error screen whose
     * first item starts with message, and Back must lead to Add City so the next step starts from
     * the form again.
     */
    private static void refused(String name, String message) throws Exception {
        Emulator.type(0, name);
        Emulator.command("Continue");
        assertTrue(((StringItem) Emulator.item(0)).getText().startsWith(message));
        assertEquals("Add City", Emulator.command("Back").getTitle());
    }

    @Test
    public void addCitySavesTheCityWithTheChosenZone() throws Exception {
        // A fixed date keeps the computed prayer times repeatable between runs.
        DateWrapper.setDate(Emulator.date(2026, 12, 12));
        Emulator.start();
        Emulator.command("Maintain Cities");
        // The count is taken before Add so the later check can show that the refused names saved
        // nothing.
        int count = City.getAllCities().size();
        Emulator.command("Add");
        refused("", "City name can not be empty!");
        refused("Red_Deer", "City name can only contain space, -, alphabets or numbers!");
        assertEquals(count, City.getAllCities().size());

        Emulator.type(0, "Red Deer");
        // A lone "-" is not a number, so Continue is refused even though the latitude is valid.
        Emulator.type(1, "-");
        Emulator.type(2, "52.27");
        Emulator.command("Continue");
        assertEquals("Longitude and latitude must be numbers!", ((StringItem) Emulator.item(0)).getText());
        Emulator.command("Back");
        Emulator.type(1, "-113.8");
        Emulator.choose(3, "Islamic Society of North America (ISNA)");
        Emulator.choose(4, "True");
        Emulator.command("Continue");
        // After Continue, the zone list holds exactly these six entries in this order. With ISNA
        // chosen, fields 1 to 4 come prefilled with 15.0 Degrees for both Fajr and Isha.
        assertArrayEquals(new String[] { "Alaska", "Pacific Time (US & Canada)", "Tijuana, Baja California",
                "Arizona", "Chihuahua, La Paz, Mazatlan", "Mountain Time (US & Canada)" },
                Emulator.entries(0));
        assertEquals("15.0", Emulator.text(1));
        assertEquals("Degrees", Emulator.choice(2));
        assertEquals("15.0", Emulator.text(3));
        assertEquals("Degrees", Emulator.choice(4));
        Emulator.choose(0, "Mountain Time (US & Canada)");
        Emulator.command("Save");
        // Save both stores the city and returns to a list whose entries include it.
        assertTrue(City.getAllCities().contains("Red Deer"));
        assertTrue(Arrays.asList(Emulator.entries(0)).contains("Red Deer"));
        City redDeer = City.getCity("Red Deer");
        assertEquals("Mountain Time (US & Canada)", redDeer.getTimezone().getName());
        assertEquals(52.27, redDeer.getLatitude(), 0);
        assertEquals(-113.8, redDeer.getLongitude(), 0);

        // Custom: Fajr at 18 degrees, Isha 75 minutes after Maghrib
        Emulator.command("Add");
        Emulator.type(0, "Custom Town");
        Emulator.choose(3, "Custom");
        Emulator.command("Continue");
        Emulator.type(1, "18");
        Emulator.choose(2, "Degrees");
        // An empty Isha value must block Save with the number error and leave the city unsaved.
        Emulator.type(3, "");
        Emulator.command("Save");
        assertEquals("Fajr and Isha must be numbers!", ((StringItem) Emulator.item(0)).getText());
        assertFalse(City.getAllCities().contains("Custom Town"));
        Emulator.command("Back");
        Emulator.type(3, "75");
        Emulator.choose(4, "Minutes");
        Emulator.command("Save");
        City custom = City.getCity("Custom Town");
        City karachiMethod = City.getCity("Red Deer");
        // Karachi is the well-known 18-degree Fajr method, so equal Fajr times show that the
        // custom 18 degrees took effect.
        karachiMethod.setCalculationMethod(City.METHOD_KARACHI);
        // The 24-hour format lets times be turned into minutes and subtracted directly; index 0 is
        // Fajr, and 5 and 6 are the pair 75 minutes apart.
        String[] times = global.calc_salat_times(DateWrapper.getDate(), custom, 0, Preferences.TIME_24HR);
        assertEquals(global.calc_salat_times(DateWrapper.getDate(), karachiMethod, 0, Preferences.TIME_24HR)[0],
                times[0]);
        assertEquals(75, Emulator.minutes(times[6]) - Emulator.minutes(times[5]));
        // Choosing Minutes for Isha must clear the degrees flag.
        assertFalse(custom.isIshaInDegrees());
    }

}

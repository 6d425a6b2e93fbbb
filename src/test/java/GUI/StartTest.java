/*
 * Starts the app once for the whole class on a fixed date and reads the SalatTimeDisplay's data
 * table directly. Row 0 holds the city names by column, row 11 the date, and rows 2, 3 and 9 the
 * times checked for Calgary and Mysore.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Salat.City;
import Salat.DateWrapper;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
    private static SalatTimeDisplay table;

    @BeforeClass
    public static void start() {
        DateWrapper.setDate(Emulator.date(2026, 12, 12));
        Emulator.start();
        assertTrue(Emulator.current() instanceof SalatTimeDisplay);
        table = (SalatTimeDisplay) Emulator.current();
    }

    @Test
    public void showsThePrayerTimeTableForTheFirstRunCities() {
        assertEquals("Calgary", table.data[0][1]);
        assertEquals("Mysore", table.data[0][2]);
        assertEquals("Sat Dec. 12, 2026", table.data[11][1]);
        // Mysore's clock is Calgary's noon moved by both GMT offsets, past midnight.
        assertEquals("12:00 PM", table.data[2][1]);
        assertEquals("12:30 AM +1", table.data[2][2]);
    }

    @Test
    public void defaultCitiesAreListedWhenOnlyThePreferencesAreStored() throws Exception {
        // Only the city_ record stores are deleted, so the stored preferences remain.
        String[] stores = RecordStore.listRecordStores();
        for (int i = 0; i < stores.length; i++)
            if (stores[i].startsWith("city_"))
                RecordStore.deleteRecordStore(stores[i]);
        // The list is emptied first so load_cities fills it from scratch, and the count then shows
        // exactly the six defaults.
        City.getAllCities().removeAllElements();
        City.load_cities();
        assertEquals(6, City.getAllCities().size());
        assertTrue(City.getAllCities().contains("Calgary"));
    }

    @Test
    public void calgaryFajrAndIshaAreAtFifteenDegrees() {
        // Row 3 holds Fajr and row 9 holds Isha, both from the 15-degree default method.
        assertEquals("06:48 AM", table.data[3][1]);
        assertEquals("06:12 PM", table.data[9][1]);
    }
}

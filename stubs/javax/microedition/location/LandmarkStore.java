/*
 * Stand-in for the device's Location API (JSR-179): the landmark database is the text file named
 * by the system property landmarks.file, one landmark a line, "store;name;latitude;longitude",
 * an empty store meaning the default store.
 */
package javax.microedition.location;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

public class LandmarkStore {
    private String storeName;

    private LandmarkStore(String storeName) {
        this.storeName = storeName == null ? "" : storeName;
    }

    /**
     * The named stores, in the order the file first names them; the default store is not listed.
     * null when there are no named stores.
     */
    public static String[] listLandmarkStores() throws IOException {
        Vector names = new Vector();
        Vector lines = readLines();
        for (int i = 0; i < lines.size(); i++) {
            String store = ((String[]) lines.elementAt(i))[0];
            if (store.length() > 0 && !names.contains(store))
                names.addElement(store);
        }
        if (names.isEmpty())
            return null;
        String[] stores = new String[names.size()];
        names.copyInto(stores);
        return stores;
    }

    /**
     * @param storeName the store's name, null for the default store
     */
    public static LandmarkStore getInstance(String storeName) {
        // A name that matches no store still gives an empty store here, whose getLandmarks returns
        // null. The JSR-179 class instead returns null from getInstance for a store that does not
        // exist.
        return new LandmarkStore(storeName);
    }

    /**
     * @return the store's landmarks, null when it has none
     */
    public Enumeration getLandmarks() throws IOException {
        Vector landmarks = new Vector();
        Vector lines = readLines();
        for (int i = 0; i < lines.size(); i++) {
            String[] fields = (String[]) lines.elementAt(i);
            if (fields[0].equals(storeName))
                landmarks.addElement(new Landmark(fields[1], new QualifiedCoordinates(
                        Double.parseDouble(fields[2]), Double.parseDouble(fields[3]))));
        }
        return landmarks.isEmpty() ? null : landmarks.elements();
    }

    /**
     * The file's landmark lines, each split into store, name, latitude and longitude.
     */
    private static Vector readLines() throws IOException {
        Vector lines = new Vector();
        String file = System.getProperty("landmarks.file");
        if (file == null)
            return lines;
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(";", -1);
                if (fields.length == 4)
                    lines.addElement(new String[] { fields[0].trim(), fields[1].trim(), fields[2].trim(),
                            fields[3].trim() });
            }
        } finally {
            reader.close();
        }
        return lines;
    }
}

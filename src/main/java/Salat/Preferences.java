/*
 * Holds the user's settings in static fields and stores them as one record named "Preferences":
 * time format, Asar choice, two city names, and the Qibla and full-screen flags. Loading runs once
 * when the class is first used, followed by City.load_cities, so the city list is ready whenever
 * preferences are. save and load must keep the same field order, since the record is a plain data
 * stream with no version marker.
 */
package Salat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * This class stores user preferences, ie what city user lives in and other preferences
 *
 */
public class Preferences {
    public final static String PREF_NAME = "Preferences";
    public final static byte TIME_AMPM = 0;
    public final static byte TIME_24HR = 1;
    public final static byte ASAR_SHAFAI = 0;
    public final static byte ASAR_HANAFI = 1;
    public final static byte ASAR_BOTH = 2;
    /**
     * 0 is TIME_AMPM.
     */
    private static byte timeformat = 0;
    private static byte Asar = ASAR_BOTH;

    private static String city_1 = "Calgary";
    /**
     * Stays empty until a stored record or saveDefaultPreferences fills it.
     */
    private static String city_2 = "";

    private static boolean qibla_in_degrees = false;
    private static boolean full_screen = true;

    //load user preferences from the store
    static {
        // Order matters: on a first run load writes the default preferences and cities, so
        // City.load_cities then finds their stores.
        load();
        City.load_cities();
    }

    public static boolean isFull_screen() {
        return full_screen;
    }

    public static void setFull_screen(boolean full_screen) {
        Preferences.full_screen = full_screen;
    }
    
    public static boolean isQibla_in_degrees() {
        return qibla_in_degrees;
    }

    public static void setQibla_in_degrees(boolean qibla_in_degrees) {
        Preferences.qibla_in_degrees = qibla_in_degrees;
    }
    
    /**
     * load values from the store
     */
    public static void load() {
        try {
            // Null means no stored preferences, which is treated as a first run.
            byte[] data = FileIO.getRecord(PREF_NAME);
            if (data == null) {
                // Sets and stores the default fields; full_screen keeps its initializer value.
                saveDefaultPreferences();
                City.saveDefaultCities();
                return;
            }
            final ByteArrayInputStream bais = new ByteArrayInputStream(data);
            final DataInputStream dis = new DataInputStream(bais);
            
            // Read order must match the write order in save.
            timeformat = dis.readByte();
            Asar = dis.readByte();
            city_1 = dis.readUTF();
            city_2 = dis.readUTF();
            qibla_in_degrees = dis.readBoolean();
            full_screen = dis.readBoolean();
            dis.close();
            bais.close();
        } catch (Exception ex) {
            //does not requrire handling
        }
    }

    /**
     * write values to store
     * @return on error, the error message is returned.
     */
    public static String save() {
        // Writes the fields in the order load reads them; returns "" on success or the exception
        // text.
        try {


            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            final DataOutputStream dos = new DataOutputStream(baos);
            dos.writeByte(timeformat);
            dos.writeByte(Asar);
            dos.writeUTF(city_1);
            dos.writeUTF(city_2);
            dos.writeBoolean(qibla_in_degrees);
            dos.writeBoolean(full_screen);
            dos.close();
            FileIO.saveRecord(PREF_NAME, baos.toByteArray(), baos.size());
            baos.close();
        } catch (Exception ex) {
            return ex.toString();
        }
        return "";
    }

    /**
     * save default preferences
     */
    public static void saveDefaultPreferences() {
        // Qibla is shown in degrees here, unlike the field initializer, which is false.
        timeformat = TIME_AMPM;
        Asar = ASAR_BOTH;
        qibla_in_degrees = true;
        city_1 = "Calgary";
        city_2 = "Mysore";
        save();
    }
    
    public static byte getTimeformat() {
        return timeformat;
    }

    /**
     * No range check; City.getLocalTime treats any value other than TIME_24HR as 12-hour format.
     */
    public static void setTimeformat(byte timeformat) {
        Preferences.timeformat = timeformat;
    }

    public static byte getAsar() {
        return Asar;
    }

    public static void setAsar(byte Asar) {
        Preferences.Asar = Asar;
    }

    public static String getCity_1() {
        return city_1;
    }

    public static void setCity_1(String city_1) {
        Preferences.city_1 = city_1;

    }

    public static String getCity_2() {
        return city_2;
    }

    public static void setCity_2(String city_2) {
        Preferences.city_2 = city_2;
    }
}

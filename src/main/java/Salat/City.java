package Salat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Date;
import java.util.Vector;

import org.pridazo.compass.TimeZone;

/**
 * Class to store city information.
 */
public class City {
    /* Null city name*/
    public final static String NULL_CITY = "---";

    
    
    
    /**
     * Names of the saved cities, without the "city_" record store prefix; shared by every screen
     * and filled by load_cities().
     */
    private static Vector cities = new Vector();


    /**
     * Field defaults describe Calgary; getCalgary() still sets its method and timezone.
     */
    private String name = "Calgary";
    private TimeZone timezone = null;
    private double longitude = -114.05; //in degrees
    private double latitude = 51.03; //in degrees
    private boolean enableDST = true;

    //various salat calculation methods
    public final static byte METHOD_KARACHI = 0;
    public final static byte METHOD_NORTH_AMERICA = 1 ;
    public final static byte METHOD_WORLD_ISLAMIC_LEAGUE= 2;
    public final static byte  METHOD_UMMUL_QURA_MAKKAH= 3;
    public final static byte METHOD_EGYPTION =4;
    public final static byte METHOD_CUSTOM = 5;
    public final static String METHOD_NAMES[] ={
        "University of Islamic Sciences, Karachi",
        "Islamic Society of North America (ISNA)",
        "World Islamic League",
        "Um Ul-Qura, Makkah",
        "Egyptian General Organisation of Surveying",
        "Custom"};
    /**
     * The default method gives fajr and isha -15 via setCalculationMethod; the 90 values below
     * only hold until a method is set or a record is loaded.
     */
    private byte calculation_method= METHOD_NORTH_AMERICA;

    /**
     * Sign rule for fajr and isha: negative means a sun angle in degrees, positive means a fixed
     * offset in minutes.
     */
    private double fajr = 90;
    private double isha =90;
    public final static byte OPTION_DEGREES = 0;
    public final static byte OPTION_MINUTES = 1;
    private static final byte FAJR =0;
    private static final byte ISHA =1;

    //data holding sunangle configuration for various calculation methods
    private static final double[][] method_details = new double[][]
    {
            {-18,-18},
            {-15,-15},
            {-18,-17},
            {-19,90},
            { -19.5,-17.5 }
    };
    /**
     * load the cities from the record store
     */
    public static void load_cities(){
        String[] storenames = FileIO.getAllRecordStoreNames();
        // A single record store is taken to mean only Preferences exists, so the defaults are
        // written first and the stores listed again.
        if (storenames.length == 1) {
            saveDefaultCities();
            storenames = FileIO.getAllRecordStoreNames();
        }
        for (int i = 0; i < storenames.length; i++) {
            // substring(0, 5) throws for store names shorter than five characters.
            if (storenames[i].substring(0, 5).equals("city_")) {
                cities.addElement(storenames[i].substring(5));
            }
        }
    }

        public static void saveDefaultCities() {
        getCalgary().save();
        getKarachi().save();
        getMysore().save();
        getMecca().save();
        getQatif().save();
        getSydney().save();
    }

    
    /**
     * Saves a new city to the record store
     * @param cityname name of the city
     */
    public static void addCitytoList(String cityname){
        // Duplicate names are ignored, so the list stays unique.
        if (!cities.contains(cityname))
            cities.addElement(cityname);
    }

    /**
     * Returns a cities  vector
     * @return a vector containing the names of cities.
     */
    public static Vector getAllCities(){
        return cities;
    }

    /**
     * Delete the city from the cities store
     * @param Cityname the name of the city to be deleted
     * @return empty string ("") on success, a message on failure.
     */
     public static String deleteCity(String Cityname){
        // The record is deleted first and the name is removed from the list only when FileIO
        // reports no error.
        String errormsg = "";
        errormsg = FileIO.deleteRecord( "city_" + Cityname);
        if (errormsg.equals("")){
            cities.removeElement(Cityname);
        }
        return errormsg;
    }

     /**
      * Gets a City Object for the given city name
      * @param city City Name, ie Calgary
      * @return City Object containing City details, null for NULL_CITY.
      */
     public static City getCity(String city) {
        // A null argument throws here; NULL_CITY returns null, so callers must check for null.
        if (city.equals(NULL_CITY)) {
            return null;
        }
        return new City(city);
    }


    /**
     * Converts a date to the local time for a city
     * @param date
     * @param correction
     */
    public String getLocalTime(Date date, double correction, byte TimeFormat) {
        // The result is in hours; a value outside 0..24 means the local time falls on the previous
        // or the next day.
        double time = (DateWrapper.tofloatTime(date) + correction) - getGMTOffset(date);
        String strDayCorrecton = "";
        if (time < 0) {
            // Note the leading space; the marker is appended straight after the time text.
            strDayCorrecton = " -1";
        } else if (time > 24) {
            strDayCorrecton = " +1";
        }

        if (TimeFormat == Preferences.TIME_24HR) {
            return Library.floatToTime24(time) + strDayCorrecton;
        } else {
            return Library.floatToTime12(time) + strDayCorrecton;
        }
    }

    /**
     * Load the city object with the information from the store
     * Use getcity static method to obtain an City object
     * @param cityname name of the city
     */
    public City(){
    }

    public City(String cityname) {
        // Any read failure is swallowed, so the City keeps its Calgary field defaults.
        load("city_" + cityname);
    }

    public double getGMTOffset(Date date){
        // The offset comes back in minutes and is turned into hours, e.g. -420 gives -7.0.
        // timezone must not be null.
        return (double)timezone.getDstOffset(date, enableDST)/ (double)60;
    }


    /**
     * generate default database to save
     */

    private static City getQatif() {
        City qatif = new City();
        qatif.setName("Qatif");
        qatif.setCalculationMethod(City.METHOD_UMMUL_QURA_MAKKAH);
        qatif.setEnableDST(false);
        qatif.setLatitude(26.9);
        qatif.setLongitude(50);
        qatif.setTimezone(TimeZone.getTimeZone(47));
        return qatif;
    }

    private static City getKarachi() {
        City karachi = new City();
        karachi.setName("Karachi");
        karachi.setCalculationMethod(City.METHOD_KARACHI);
        karachi.setEnableDST(false);
        karachi.setLatitude(24.86);
        karachi.setLongitude(67.01);
        karachi.setTimezone(TimeZone.getTimeZone(57));
        return karachi;
    }

    private static City getMecca() {
        City makkah = new City();
        makkah.setName("Mecca");
        makkah.setCalculationMethod(City.METHOD_UMMUL_QURA_MAKKAH);
        makkah.setEnableDST(false);
        makkah.setLatitude(21.4);
        makkah.setLongitude(39.8);
        makkah.setTimezone(TimeZone.getTimeZone(47));
        return makkah;
    }

    private static City getSydney() {
        City Sydney = new City();
        Sydney.setName("Sydney");
        Sydney.setCalculationMethod(City.METHOD_WORLD_ISLAMIC_LEAGUE);
        Sydney.setEnableDST(true);
        Sydney.setLatitude(-33.88);
        Sydney.setLongitude(151.22);
        Sydney.setTimezone(TimeZone.getTimeZone(77));
        return Sydney;
    }

    private static City getMysore() {
        City Mysore = new City();
        Mysore.setName("Mysore");
        Mysore.setCalculationMethod(City.METHOD_KARACHI);
        Mysore.setEnableDST(false);
        Mysore.setLatitude(12.3);
        Mysore.setLongitude(76.65);
        Mysore.setTimezone(TimeZone.getTimeZone(58));
        return Mysore;
    }

    private static City getCalgary() {
        City Calgary = new City();
        // Every other field keeps its declared default, which describes Calgary.
        Calgary.setCalculationMethod(City.METHOD_NORTH_AMERICA);
        Calgary.setTimezone(TimeZone.getTimeZone(9));
        return Calgary;
    }


    
    /**
     * Get the City name
     * @return city name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of the city
     * @param name
     */
    public void setName(String name) {
        this.name = name;

    }

    /**
     * get the timezone of the city
     * @return timezone
     */
    public TimeZone getTimezone() {
        return timezone;
    }

    /**
     * sets the time zone of the city
     * @param timezone the timezone of the city
     */
    public void setTimezone(TimeZone timezone) {
        this.timezone = timezone;
    }

    /**
     * returns the longitude of the city
     * @return longitude
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * sets the longitude of the city
     * @param longitude
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * gets the latitude of the city
     * @return latitude of the city
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * set the latitude of the city
     * @param latitude latitude of city
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public boolean isEnableDST() {
        return enableDST;
    }

    public void setEnableDST(boolean enableDST) {
        this.enableDST = enableDST;
    }

    public byte getCalculation_method() {
        return calculation_method;
    }
    public static String getCalculationMethodName(byte methodID) {
        return METHOD_NAMES[methodID];
    }
    public void setCalculationMethod(byte calculation_method) {
        this.calculation_method = calculation_method;
        // Preset methods overwrite fajr and isha from the table; custom keeps the current values
        // so setFajr and setIsha can change them.
        if (this.calculation_method != City.METHOD_CUSTOM) {
            this.fajr = method_details[this.calculation_method][FAJR];
            this.isha = method_details[this.calculation_method][ISHA];
        }
    }
    /**
     * A negative value means degrees and anything else means minutes, following the sign rule on
     * the fields.
     */
    private boolean IsDegrees(double angle){
        if (angle < 0)
            return true;
         return false;
    }
    public boolean isFajrInDegrees(){
        return IsDegrees(this.fajr);
    }
     public boolean isIshaInDegrees(){
        return IsDegrees(this.isha);
    }
    public void setFajr(double FajrAngle, byte Option) {
        // The input sign is dropped so that the option alone decides degrees or minutes.
        FajrAngle = Math.abs(FajrAngle);
        // Preset methods ignore this call; set METHOD_CUSTOM first.
        if (this.calculation_method != City.METHOD_CUSTOM)
            return;
        if (Option == OPTION_DEGREES) {
            this.fajr = -1 *  FajrAngle;
        } else {
            this.fajr = FajrAngle;
        }
    }


    public void setIsha(double IshaAngle, byte Option) {
        IshaAngle = Math.abs(IshaAngle);
        if (this.calculation_method != City.METHOD_CUSTOM)
            return;
        if (Option == OPTION_DEGREES) {
            this.isha = -1 *  IshaAngle;
        } else {
            this.isha= IshaAngle;
        }
    }

    public double getIshaOffset(int forDay) {
        if (this.calculation_method == City.METHOD_UMMUL_QURA_MAKKAH) {
            // forDay is the hijri month number; 9 is Ramadan, matching
            // constants.islamic_months[8].
            if (forDay == 9)
            { // Ramadan
                return  120; // Ramadan fixed offset 120
            }
        }
        // The sign is stripped, so callers must use isIshaInDegrees() to read it.
        return Math.abs(this.isha);
    }
    public double getFajrOffset() {

        return Math.abs(this.fajr);
    }

    /**
     * Save  the City to a record store
     * @return on error, the error message is returned.
     */
     public String save() {

        try {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            final DataOutputStream dos = new DataOutputStream(baos);
            dos.writeUTF(name);
            // The byte field order here must match load() exactly.
            dos.writeByte(timezone.getIndex());
            dos.writeDouble(longitude);
            dos.writeDouble(latitude);
            dos.writeBoolean(enableDST);
            dos.writeByte(calculation_method);
            dos.writeDouble(fajr );
            dos.writeDouble(isha);
            // The timezone is written twice: as an index byte and in full; load() keeps the full
            // form.
            timezone.save(dos);
            dos.close();
             
            // The record name is built from the name, so renaming writes a new record and leaves
            // the old one in place.
            FileIO.saveRecord("city_" + name , baos.toByteArray(), baos.size() );
            baos.close();

        } catch (Exception ex) {
            return ex.toString();
        }
        return "";
    }

     /**
      * fill this object with info of a city.
      * @param recordname store name, ie city_<name>
      */
     public void load(String recordname) {
        try {

             final ByteArrayInputStream bais = new ByteArrayInputStream(FileIO.getRecord(recordname));
             final DataInputStream dis = new DataInputStream(bais);
             name = dis.readUTF();
             // The index read is replaced at line 417, but it still has to be read to advance the
             // stream.
             timezone = TimeZone.getTimeZone( (int)dis.readByte());
             longitude = dis.readDouble();
             latitude = dis.readDouble();
             enableDST = dis.readBoolean();
             calculation_method =dis.readByte();
             fajr = dis.readDouble();
             isha = dis.readDouble();
             timezone= new TimeZone(dis);
             dis.close();
             bais.close();

        } catch (Exception ex) {
        }

    }


}

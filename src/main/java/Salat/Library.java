package Salat;

import java.util.Calendar;
import java.util.Date;

/**
 * Overview.
 * Class to handle the salat and various
 * calculation related algorithms
 */
public class Library {

    /* return value for invalid time */
    public final static String invalidTime = "-----";
    /**
     * The moduli used with fixRange for angles and for hours.
     */
    public final static double fixangle360 = 360;
    public final static double fixhour24 = 24;
    private final static String[] DayName = constants.dayofweek;
    private final static String[] MonthName = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * convert a date to a formated date
     * Day MMM. D, yyyy
     * @param date
     */
    public static String formatDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        
        StringBuffer DateStr = new StringBuffer();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the -1 to index dayofweek.
        DateStr.append(DayName[cal.get(Calendar.DAY_OF_WEEK) - 1]);
        DateStr.append(" ");
        DateStr.append(MonthName[cal.get(Calendar.MONTH)]);
        DateStr.append(". ");
        DateStr.append(new Integer(cal.get(Calendar.DATE)));
        DateStr.append(", ");
        DateStr.append(new Integer(cal.get(Calendar.YEAR)).toString());

        return DateStr.toString();
    }

    /**
     * get the current date in the format
     * Day MMM. D, yyyy hh:mm:ss
     */
    public static String getTimeStamp() {
        Calendar cal = Calendar.getInstance();
        StringBuffer TimeStamp = new StringBuffer();
        TimeStamp.append(formatDate(cal.getTime()));
        TimeStamp.append(" ");
        TimeStamp.append(twodigitformat(cal.get(Calendar.HOUR_OF_DAY)));
        TimeStamp.append(":");
        TimeStamp.append(twodigitformat(cal.get(Calendar.MINUTE)));
        TimeStamp.append(":");
        TimeStamp.append(twodigitformat(cal.get(Calendar.SECOND)));
        return TimeStamp.toString();
    }

    /**
     * Calculates Qibla for different Countries and Cities in the World.
     * @return degrees from NORTH.
     */
    public static double calc_qibla(City city) {
        double Clon = city.getLongitude(); //cords of city
         double Clat = city.getLatitude(); //cords of city

        double Mlon = 39.8;  //ka'bah cords
        double Mlat = 21.4; //ka'bah cords

        // At the Kaaba itself the formula has no direction, so 0 is returned.
        if (Clat == 21.4 && Clon == 39.8) {
            return 0;
        }
        
        Clon = Math.toRadians(Clon);
        Clat = Math.toRadians(Clat);

        Mlon = Math.toRadians(Mlon);
        Mlat = Math.toRadians(Mlat);

        // atan2(sin dLon, cos lat·tan lat_k − sin lat·cos dLon) gives the initial great circle
        // bearing, normalised to 0..360.
        double  QIBLA=  Math.toDegrees(FloatWrapper.atan2((Math.sin(Mlon - Clon)), (Math.cos(Clat) * Math.tan(Mlat) - Math.sin(Clat) * Math.cos(Mlon - Clon))));
        return (fixRange(QIBLA, fixangle360));
    }

    /**
     * Formats a Hijri Date according to local conventions
     * @param day_of_week index into the day names, 0 = Sunday
     * @param month hijri month, starting from 1
     * @param day day of the month
     * @param annum hijri year
     * @return formatted hijri date
     */
    final static public String format_hijri(int day_of_week, int month, int day, int annum ){
        StringBuffer buff = new StringBuffer();
        buff.append(constants.dayofweek[day_of_week]);
        buff.append(" ");
        // month is 1-based; 0 would throw.
        buff.append(constants.islamic_months[month -1]);
        buff.append(" ");
        buff.append(Integer.toString(day));
        buff.append(", ");
        buff.append(Integer.toString(annum));
        return buff.toString();
    }
    
    /**
     * convert a float to 24 hour time string
     * @param time
     */
    public static String floatToTime24(double time) {
        if (Double.isNaN(time)) {
            return invalidTime;
        }
        
        // Half a minute is added so the time rounds instead of truncating, e.g. 5.999 gives 06:00;
        // wrapping hides day overflow.
        time = fixRange(time + 0.5 / 60, fixhour24);
        int hours = (int) Math.floor(time);
        double minutes = Math.floor((time - hours) * 60);
        StringBuffer timestr = new StringBuffer();
        timestr.append(twodigitformat(hours));
        timestr.append(":");
        timestr.append(twodigitformat((int) minutes));
        return timestr.toString();
    }

    static public String twodigitformat(int value) {
        if (value < 10) {
            StringBuffer time = new StringBuffer();
            time.append("0");
            time.append(new Integer(value).toString());
            return time.toString();
        } else {
            return new Integer(value).toString();
        }
    }

    /**
     * calculates modulus
     * @param a
     * @param b
     */
    public static double fixRange(double a, double b) {
        // Floor modulus that also works for negatives, e.g. fixRange(-1, 24) = 23.
        a = a - b * (Math.floor(a / b));
        return (a < 0) ? a + b : a;
    }

    /**
     * convert a float to 12 hour time string
     * @param time
     */
    public static String floatToTime12(double time) {
        if (Double.isNaN(time)) {
            return invalidTime;
        }
        time = fixRange(time + 0.5 / 60, fixhour24); // add 0.5 minutes to round
        int hours = (int) Math.floor(time);
        double minutes = Math.floor((time - hours) * 60);
        String suffix = (hours >= 12) ? "PM" : "AM";
        // Maps 0 to 12 and 13 to 1, so midnight shows as 12 AM.
        hours = ((hours + 12 - 1) % 12) + 1;

        StringBuffer timestr = new StringBuffer();
        timestr.append(twodigitformat(hours));
        timestr.append(":");
        timestr.append(twodigitformat((int) minutes));
        timestr.append(" ");
        timestr.append(suffix);
        return timestr.toString();
    }
}

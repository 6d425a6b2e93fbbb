/*
 * Keeps one shared, static Calendar holding the selected date, set to the current time when the
 * class loads, and offers helpers that turn a Date into fractional hours and step dates by whole
 * days. setDate swaps in a new calendar, while addDays(long) moves the shared one in place, so
 * later getDate calls see either change.
 */
package Salat;

import java.util.Calendar;
import java.util.Date;

/**
 * Holds the currently selected date and provides date/time helpers.
 */
public class DateWrapper {
    /**
     * Milliseconds in 24 hours; day steps add multiples of it, so a step across a daylight-saving
     * change moves the local clock time by an hour.
     */
    private final static long ONE_DAY = 24 * 60 * 60 * 1000; //a day
    private static Calendar date = Calendar.getInstance();

    static {
        date.setTime(new Date(System.currentTimeMillis()));
    }

    public static void setDate(Date NewDate) {
        Calendar newCalender = Calendar.getInstance();
        newCalender.setTime(NewDate);
        date = newCalender;
    }

    public static Date getNow() {
        return new Date(System.currentTimeMillis());
    }

    /**
     * Hours plus minutes over 60, seconds dropped: 13:45:30 gives 13.75.
     */
    public static double tofloatTime(Date d) {
        Calendar CalTime = Calendar.getInstance();
        CalTime.setTime(d);
        return (double)CalTime.get(Calendar.HOUR_OF_DAY)+ (double)CalTime.get(Calendar.MINUTE)/60;
    }

    public static double tofloatTime() {
        return (double)date.get(Calendar.HOUR_OF_DAY)+ (double)date.get(Calendar.MINUTE)/60;
    }

    public static Date getDate() {
        return date.getTime();
    }

    /**
     * Moves the shared date by count days, backwards when count is negative, and returns the new
     * date.
     */
    public static Date addDays(long count) {
        date.setTime(new Date(date.getTime().getTime() + ONE_DAY * count));
        return date.getTime();
    }

     /**
      * Works on its own calendar, so the shared date is left unchanged.
      */
     public static Date addDays(Date OriginalDate, long count) {
        Calendar TmpTime =Calendar.getInstance();
        TmpTime.setTime(OriginalDate);
     
        TmpTime.setTime(new Date(TmpTime.getTime().getTime() + ONE_DAY * count));
        return TmpTime.getTime();
    }
}

/* Stand-in for the Umm al-Qura calendar library: hands on to com.github.msarhan:ummalqura-calendar. */
package vgent.ummulqura;

import Salat.Library;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.util.Calendar;
import java.util.Date;

public class ummulqura {
    private static Date date = new Date();

    /**
     * Sets the date that the next toShortDateString() shows.
     */
    public static void setDate(Date newDate) {
        date = newDate;
    }

    /**
     * Field 0, the only one asked for, is the hijri month, 1 to 12 (9 is Ramadan).
     */
    public static int getField(Date forDate, byte field) {
        return toHijri(forDate).get(Calendar.MONTH) + 1;
    }

    /**
     * The hijri date set last, as Library.format_hijri gives it.
     */
    public static String toShortDateString() {
        UmmalquraCalendar hijri = toHijri(date);
        return Library.format_hijri(hijri.get(Calendar.DAY_OF_WEEK) - 1, hijri.get(Calendar.MONTH) + 1,
                hijri.get(Calendar.DAY_OF_MONTH), hijri.get(Calendar.YEAR));
    }

    private static UmmalquraCalendar toHijri(Date gregorian) {
        UmmalquraCalendar hijri = new UmmalquraCalendar();
        hijri.setTime(gregorian);
        return hijri;
    }
}

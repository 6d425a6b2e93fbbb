/*
 * Display names: weekday abbreviations from index 0 for Sunday, Hijri months from index 0 for
 * Muharram.
 */
package Salat;

public class constants {
    public final static String[] dayofweek = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    public final static String[] islamic_months = new String[]{
                "Muharram","Safar", "Rabi I","Rabi II",
                "Juma I","Jumada II",
                "Rajab","Shaban",
                "Ramadan","Shawwal",
                "Thu-AlQa'da",
                "Thu-AlHijja"
            };

}

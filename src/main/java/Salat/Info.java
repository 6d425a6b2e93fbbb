/*
 * Returns the fixed text of the about and help screens as rows of two strings, a heading and its
 * text. Each call builds a new array, so a caller may change what it gets.
 */
package Salat;

/**
 * This class provides general information to the user.
 */
public class Info {
   
    /**
     * About screen entries as heading/text pairs
     * @return about information
     */
    public static String[][] getAbout(){
        // Rows give author, version, contact, date and the sources of the prayer-time, Qibla,
        // float maths and Hijri calendar code; most texts end in a newline so rows stack when
        // appended.
        return new String[][]{
            {"Author:", "Alex Writer\n"},
            {"Version:", "2.0\n"},
            {"e-mail:","alex.writer@example.com\n"},
            {"Date:","Nov 2011/Dhu-Al-Hajj 1432\n"},
            {"Salat Algorithm:","\"http://tanzil.info/praytime/doc/calculation/\" and \"http://www.ummah.com/astronomy/saltime/\"\n"},
            {"Qibla Algorithm:","http://www.islamicsoftware.org/qibla/qibla.html\n"},
            {"Math Float IEEE-754 Library:","http://www.solsalio.net/projects/microfloat/\n"},
            {"Ummul Qura Algorithm:","http://ummalqura.example/islam/ummalqura.htm"},
            {"Nokia GPS and Location integration:","http://www.developer.nokia.com/Community/Wiki/Java_Location_Articles"}
        };
    }
        /**
         * Key bindings of the prayer-time screen; a 354-day step is one Hijri year.
         */
        public static String[][] getSalatScreenHelp(){
        return new String[][]{
            {"1 Day +/- :", "UP/DOWN Key or Key 2/8\n"},
            {"Week +/- :", "RIGHT/LEFT or Key 3/1\n"},
            {"30 Day +/- :", "Key 6/4\n"},
            {"354 Day +/- :", "Key 9/7\n"},
            {"Full screen on/off :", "Key #\n"}
        };
    }
    /**
     * Same day-step keys, plus the arrow keys that move the sun angle by 0.5 or 1.0.
     */
    public static String[][] getSunAngleScreenHelp(){
            return new String[][]{
            {"0.5 +/- Angle:", "UP/DOWN\n"},
            {"1.0 +/- Angle:", "RIGHT/LEFT\n"},
            {"1 Day +/- :", "Key 2/8\n"},
            {"Week +/- :", "Key 3/1\n"},
            {"30 Day +/- :", "Key 6/4\n"},
            {"354 Day +/- :", "Key 9/7\n"},
            {"Full screen on/off :", "Key #\n"}
        };
    }

    
}

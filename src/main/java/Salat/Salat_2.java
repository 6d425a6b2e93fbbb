/*
 * Entry point of the MIDlet: the constructor records the single instance and its Display in static
 * fields, and startApp shows a new SalatTimeDisplay each time the MIDlet starts or resumes. Other
 * code switches screens through setDisplay and ends the app through exitApp.
 */
package Salat;

import GUI.SalatTimeDisplay;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class Salat_2 extends MIDlet implements CommandListener {
    private static Display display = null;
    private static Salat_2 midletInstance = null;
    
    public Salat_2() {
        midletInstance = this;
        display = Display.getDisplay(this);
    }
    
    public void commandAction(Command c, Displayable d) {}
    
    public void startApp() {
        display.setCurrent(new SalatTimeDisplay());
    }
    
    public void pauseApp() {}
    
    public void destroyApp(boolean unconditional) {}
    
    public static Salat_2 getInstantce() {
        return midletInstance;
    }
    
    /**
     * destroyApp is called here because notifyDestroyed does not call it.
     */
    public void exitApp() {
        destroyApp(false);
        notifyDestroyed();
    }
    
    /**
     * Changes the dysplay of the phone
     *
     * @param disp
     */
    public static void setDisplay(Displayable disp) {
        // Works only after the constructor has set display.
        display.setCurrent(disp);
    }
}

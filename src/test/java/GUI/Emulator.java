package GUI;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in the headless MicroEmulator (record stores in memory) and drives its
 * screens as a user does.
 */
public class Emulator {

    /**
     * Waits up to 20 seconds, polling every 50 ms, for a MIDlet and a current screen; after that
     * it throws.
     */
    public static void start() {
        // The tests read and set the MIDlet's statics (City, DateWrapper, Preferences) directly,
        // which needs the MIDlet on the same class loader.
        Headless.main(new String[] { "--usesystemclassloader", "Salat.Salat_2" });
        long end = System.currentTimeMillis() + 20000;
        while (MIDletBridge.getMIDletAccess() == null || display().getCurrent() == null) {
            if (System.currentTimeMillis() > end)
                throw new IllegalStateException("the MIDlet shows no screen");
            pause(50);
        }
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** The current screen, once the screen changes asked for so far have taken place. */
    public static Displayable current() {
        // A no-op is queued behind the pending screen changes, and the caller waits until it runs.
        // The lock is held from before callSerially, so notify cannot come before wait. After 10
        // seconds the wait gives up without an error.
        final Object done = new Object();
        synchronized (done) {
            display().getDisplay().callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        done.notify();
                    }
                }
            });
            try {
                done.wait(10000);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return display().getCurrent();
    }

    /** Runs the command with that label on the current screen. */
    public static Displayable command(String label) throws Exception {
        Displayable screen = current();
        // getCommands is not public on Displayable, so it is called by reflection.
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        Vector commands = (Vector) getCommands.invoke(screen);
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            // Labels match exactly, and the first command with that label wins.
            if (c.getLabel().equals(label)) {
                // Runs the command as a key press on it would, then waits for the resulting
                // screen.
                display().commandAction(c, screen);
                return current();
            }
        }
        throw new IllegalArgumentException("no command " + label + " on " + screen.getTitle());
    }

    public static Displayable key(int keyCode) {
        display().keyPressed(keyCode);
        return current();
    }

    /**
     * The current screen must be a Form; any other screen gives a ClassCastException.
     */
    public static Item item(int index) {
        return ((Form) current()).get(index);
    }

    /** Selects the entry with that text in the current Form's ChoiceGroup at that index. */
    public static void choose(int index, String entry) {
        ChoiceGroup choice = (ChoiceGroup) item(index);
        for (int i = 0; i < choice.size(); i++) {
            if (choice.getString(i).equals(entry)) {
                // Under MIDP, a selection set in code does not notify the form's
                // ItemStateListener.
                choice.setSelectedIndex(i, true);
                return;
            }
        }
        throw new IllegalArgumentException("no " + entry + " in " + choice.getLabel());
    }

    /** The selected entry of the current Form's ChoiceGroup at that index. */
    public static String choice(int index) {
        ChoiceGroup choice = (ChoiceGroup) item(index);
        // With nothing selected, getSelectedIndex gives -1 and getString throws.
        return choice.getString(choice.getSelectedIndex());
    }

    /** All entries of the current Form's ChoiceGroup at that index. */
    public static String[] entries(int index) {
        ChoiceGroup choice = (ChoiceGroup) item(index);
        String[] entries = new String[choice.size()];
        for (int i = 0; i < entries.length; i++)
            entries[i] = choice.getString(i);
        return entries;
    }

    /** The text of the current Form's TextField at that index. */
    public static String text(int index) {
        return ((TextField) item(index)).getString();
    }

    /** Types the text into the current Form's TextField at that index. */
    public static void type(int index, String text) {
        ((TextField) item(index)).setString(text);
    }

    /** Minutes after midnight of a time as the tables show it, "17:40" or "05:40 PM". */
    public static int minutes(String time) {
        // The hour must be in characters 0-1 and the minutes in 3-4. "05:40 PM" gives 17*60+40 =
        // 1060 and "12:30 AM" gives 30. "12:30 AM +1" does not end in AM, so it is read as 12:30.
        int hours = Integer.parseInt(time.substring(0, 2));
        if (time.endsWith("AM"))
            hours = hours % 12;
        else if (time.endsWith("PM"))
            hours = hours % 12 + 12;
        return hours * 60 + Integer.parseInt(time.substring(3, 5));
    }

    /** Noon of that day. */
    public static Date date(int year, int month, int day) {
        // clear() zeroes seconds and milliseconds, so equal days give equal Dates. Calendar months
        // start at 0, hence month - 1.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 12, 0);
        return c.getTime();
    }

    /**
     * Turns an interrupt into an unchecked exception, so callers need no throws clause.
     */
    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}

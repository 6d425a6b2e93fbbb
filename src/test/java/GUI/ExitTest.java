/*
 * Runs Exit on the start screen and checks that the emulator then reports no Salat_2 as its
 * current MIDlet.
 */
package GUI;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Salat.Salat_2;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheMIDlet() throws Exception {
        Emulator.start();
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Salat_2);
        Emulator.command("Exit");
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Salat_2);
    }
}

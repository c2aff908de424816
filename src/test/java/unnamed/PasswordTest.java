/*
 * With setting 38 holding the password, typing it and pressing OK shows the main list. A wrong
 * password given to a fresh PasswordPrompt ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;
import org.microemu.MIDletBridge;

import jimm.Jimm;

public class PasswordTest {

    private static void type(String password) throws Exception {
        ((TextBox) App.shown()).setString(password);
        App.command(UiCommands.okCommand);
    }

    @Test
    public void theRightPasswordOpensTheMainListAndAWrongOneEndsTheApp() throws Exception {
        App.start("38: secret", "237: 4", "138: 1");
        type("secret");
        assertSame(Jimm.getMainList(), App.shown());

        new PasswordPrompt(null, Jimm.getMainList()).submit(false);
        type("wrong");
        // The MIDlet has ended once MicroEmulator no longer reports Jimm.instance as the current
        // MIDlet.
        App.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Jimm.instance);
        assertNotSame(Jimm.instance, MIDletBridge.getCurrentMIDlet());
    }
}

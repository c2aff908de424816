/*
 * Asks for the stored password before a screen change: submit either goes straight on or shows a
 * masked text box, and commandAction compares the entry with string preference 38. A match calls
 * proceed, which refreshes the main list, closes an active chat form or shows the fallback target.
 * A wrong entry or cancel goes back to returnTarget, or closes the application when there is none.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import jimm.Jimm;

public final class PasswordPrompt implements CommandListener {

    private final TextBox passwordBox;

    private final Command okCommand;

    private final Command cancelCommand;

    private Object returnTarget;

    private Object fallbackTarget;

    public PasswordPrompt(Object returnTarget, Object fallbackTarget) {
        // Masked entry limited to 20 characters.
        this.passwordBox = new TextBox("Password", null, 20, TextField.PASSWORD);
        this.okCommand = UiCommands.okCommand;
        this.cancelCommand = UiCommands.cancelCommand;
        this.returnTarget = returnTarget;
        this.fallbackTarget = fallbackTarget;
        this.passwordBox.addCommand(this.okCommand);
        this.passwordBox.addCommand(this.cancelCommand);
        this.passwordBox.setCommandListener(this);
    }

    public final void submit(boolean refreshMain) {
        // Skips the prompt when no password is stored, or when there is no return target and flag
        // 237 bit 2 is not set.
        if(Prefs.getString(38).length() <= 0 || this.returnTarget == null && !Prefs.getFlag(237, 2)) {
            this.proceed(refreshMain);
            return;
        }

        Jimm.show(this.passwordBox);
    }

    private void proceed(boolean refreshMain) {
        if(refreshMain) {
            Jimm.getMainList().refreshItems();
            Jimm.getUpdateTarget().onUpdate();
            return;
        }

        if(this.returnTarget instanceof ChatForm) {
            ChatForm chat = (ChatForm)this.returnTarget;
            if(chat.active) {
                chat.closeForm();
                return;
            }
        }

        Jimm.show(this.fallbackTarget);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if(command == this.okCommand && (Prefs.getString(38).equals(this.passwordBox.getString()))) {
            // The main-list refresh path is taken only with no return target and preference 138
            // enabled.
            boolean refreshMain = Prefs.isEnabled(138) && this.returnTarget == null;
            this.proceed(refreshMain);
            return;
        }

        // Reached on cancel or on a wrong password.
        if(this.returnTarget == null) {
            Jimm.close(true);
            return;
        }

        Jimm.show(this.returnTarget);
    }
}

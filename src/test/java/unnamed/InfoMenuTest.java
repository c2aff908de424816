/*
 * Runs each row of the info form's menu against a server that knows account 1000 and Alice. Rows 0
 * and 1 open Forms, row 2 shows the cursor row in a TextBox, and row 3 shows the whole form. On
 * Alice's form, row 0 keeps the form shown and turns her main-list name back to "Alice".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import jimm.Jimm;

public class InfoMenuTest {

    /** The form's items as "label=value" */
    private static String items(Form form) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < form.size(); i++) {
            Item item = form.get(i);
            // Any item that is neither a TextField nor a ChoiceGroup fails the cast.
            text.append(item.getLabel()).append('=').append(item instanceof TextField
                    ? ((TextField) item).getString() : ((ChoiceGroup) item).getSelectedIndex()).append(' ');
        }
        return text.toString();
    }

    /** Opens the info form's menu and chooses its row */
    private static void choose(int row) throws Exception {
        App.key(-6);
        for (int i = 0; i < row; i++) {
            App.key(-2);
        }
        App.key(-5);
    }

    @Test
    public void eachActionOfTheInfoMenu() throws Exception {
        int port = App.server("36=1000\t1=Me\t11=3\t13=Myself00000\t23=1\t39=02chess",
                "36=1001\t1=Alice\t13=Alice Smith12345");
        App.start("2: localhost:" + port);
        // Session.send writes to the connection's stream, so nothing may be requested before
        // isConnected() is true.
        App.waitFor(((Session) Jimm.getMainList().getAccount())::isConnected);

        App.key(-6);
        // Steps down past the grids until the ActionMenu itself is shown; -5 then opens the own
        // info form.
        while (!(App.shown() instanceof ActionMenu)) {
            App.key(-2);
        }
        App.key(-5);
        ContactInfoForm own = (ContactInfoForm) App.shown();
        // choose() opens the menu through the left command, so the test waits until that command
        // is the menu command.
        App.waitFor(() -> own.leftCommand == UiCommands.menuCommand);

        choose(0);
        assertEquals("95", ((Form) App.shown()).getTitle());
        assertEquals("419=Me 431= 428=Myself00000 15= 16= 425= 420= 422= 426=3 17=3 17=chess 18=0 18= 19=0 19= "
                + "20=0 20= ", items((Form) App.shown()));
        App.command(UiCommands.backCommand);
        assertSame(ActionMenu.class, App.shown().getClass());
        App.key(-7);

        choose(1);
        assertEquals("12= 13= 14= ", items((Form) App.shown()));
        App.command(UiCommands.backCommand);
        App.key(-7);

        choose(2);
        assertEquals("[1000]\n489", ((TextBox) App.shown()).getString());
        App.command(UiCommands.backCommand);
        // Back from a TextBox returns straight to the form, whereas Back from the Forms lands on
        // the menu.
        assertSame(own, App.shown());

        choose(3);
        assertEquals("[1000]\n489\n316: 1000\n419: Me\n426: 3\n428: Myself00000\n429\nchess\n",
                ((TextBox) App.shown()).getString());
        App.command(UiCommands.backCommand);
        assertSame(own, App.shown());

        App.key(-7);
        App.key(-5);
        ContactInfoForm alice = (ContactInfoForm) App.shown();
        App.waitFor(() -> alice.leftCommand == UiCommands.menuCommand);
        assertEquals("Alice Smith\nBob\n", App.rows(Jimm.getMainList()));
        choose(0);
        assertSame(alice, App.shown());
        assertEquals("Alice\nBob\n", App.rows(Jimm.getMainList()));
    }
}

/*
 * Alice's form lists the server's fields, one "label: value" row each under numbered headers, and
 * her main-list name takes the server's value. Bob has no line on the server, so his form stays
 * empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import jimm.Jimm;

public class ServerInfoTest {

    @Test
    public void onlineTheFormShowsTheServersAnswer() throws Exception {
        int port = App.server("36=1001\t1=Alice\t2=Ally\t13=Alice Smith12345\t24=1\t25=1\t4=Berlin\t23=1\t39=05reading");
        App.start("2: localhost:" + port);
        Session session = (Session) Jimm.getMainList().getAccount();
        App.waitFor(session::isConnected);

        App.key(-5);
        ContactInfoForm form = (ContactInfoForm) App.shown();
        // The rows are read only once the right command is Back.
        App.waitFor(() -> form.rightCommand == UiCommands.backCommand);
        assertEquals("489\n316: 1001\n419: Alice\n488: Ally\n228\n428: Alice Smith12345\n429\nreading\n484: \n"
                + "491\n422: Berlin\n", App.rows(form));
        assertSame(UiCommands.menuCommand, form.leftCommand);
        assertEquals("Alice Smith\nBob\n", App.rows(Jimm.getMainList()));

        App.key(-7);
        App.key(-2);
        App.key(-5);
        ContactInfoForm unknown = (ContactInfoForm) App.shown();
        App.waitFor(() -> unknown.rightCommand == UiCommands.backCommand);
        assertEquals("", App.rows(unknown));
    }
}

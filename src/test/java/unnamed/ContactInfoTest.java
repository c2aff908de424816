/*
 * With no server setting, the first contact's info form holds only its id and name. Labels appear
 * as numbers such as "316" because Strings.get returns the id as text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import jimm.Jimm;

public class ContactInfoTest {

    @Test
    public void offlineTheFormShowsTheContactsIdAndName() throws Exception {
        App.start();
        App.key(-5);
        ContactInfoForm form = (ContactInfoForm) App.shown();
        assertEquals("1001", form.getTitle());
        assertEquals("489\n316: 1001\n419: Alice\n", App.rows(form));
        App.key(-7);
        assertSame(Jimm.getMainList(), App.shown());
    }
}

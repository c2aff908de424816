package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import jimm.Jimm;

public class StartTest {

    @Test
    public void startsOnTheMainListWithTheContactsOfTheSettings() throws Exception {
        App.start();
        assertSame(Jimm.getMainList(), App.shown());
        assertEquals("Alice\nBob\n", App.rows(Jimm.getMainList()));
        assertEquals("1000", Jimm.getMainList().getTitle());
    }
}

/*
 * With setting 183 at 1, key -6 leaves the main list shown and -7 opens an ActionMenu. Taps near
 * the bottom-left and bottom-right corners have the same effects.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jimm.Jimm;

public class CommandBarTest {

    @Test
    public void withTheSidesSwappedTheSoftKeysAndTheBarFireTheOtherSide() throws Exception {
        App.start("183: 1");
        App.key(-6);
        assertSame(Jimm.getMainList(), App.shown());
        App.key(-7);
        assertTrue(Jimm.stack.lastElement() instanceof ActionMenu);
        App.tap(5, Screen.getHeight() - 3);
        assertSame(Jimm.getMainList(), App.shown());
        App.tap(Screen.getWidth() - 5, Screen.getHeight() - 3);
        assertTrue(Jimm.stack.lastElement() instanceof ActionMenu);
    }
}

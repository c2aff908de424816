/*
 * Opens the picker from the row below the ActionMenu. Moving the cursor sets the hint to the
 * item's name and code. Choosing an item, with -5 or a second tap on the same cell, shows its code
 * in a TextBox, and -8 returns to the main list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import jimm.Jimm;

public class PickerTest {

    @Test
    public void thePickerShowsTheValueChosen() throws Exception {
        // 7 columns: the last of the 8 items stands alone on the second row
        App.startOn(176, 270);
        App.key(-6);
        while (!(App.shown() instanceof ActionMenu)) {
            App.key(-2);
        }
        App.key(-2);
        App.key(-5);
        IconGridView picker = (IconGridView) App.shown();
        App.key(-3);
        assertEquals("kiss [ :-* ]", picker.hint);
        App.key(-4);
        assertEquals("smile [ :-) ]", picker.hint);
        for (int i = 0; i < 9; i++) {
            App.key(-4);
        }
        assertEquals("wink [ ;-) ]", picker.hint);
        App.key(-5);
        assertEquals(";-)", ((TextBox) App.shown()).getString());
        App.command(UiCommands.backCommand);
        assertSame(picker, App.shown());

        // The point lies 5 pixels past three minimum cell widths and 5 pixels below the top.
        App.tap(3 * DefaultSource.minCellWidth + 5, 5);
        assertEquals("laugh [ :-D ]", picker.hint);
        App.tap(3 * DefaultSource.minCellWidth + 5, 5);
        assertEquals(":-D", ((TextBox) App.shown()).getString());
        App.command(UiCommands.backCommand);

        App.key(-8);
        assertSame(Jimm.getMainList(), App.shown());
    }
}

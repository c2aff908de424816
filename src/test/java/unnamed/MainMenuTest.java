/*
 * Walks the main menu's grids and checks where each choice is stored: the status grid sets status
 * and the mood grid sets choice[1]. It also checks that setting 5 decides how many moods the mood
 * grid holds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import jimm.Jimm;

public class MainMenuTest {

    @Test
    public void theGridsOfTheMainMenuStoreTheChoice() throws Exception {
        App.start("5: 256");
        Session session = (Session) Jimm.getMainList().getAccount();
        App.key(-6);
        IconGridView status = (IconGridView) App.shown();
        ActionMenu menu = (ActionMenu) Jimm.stack.lastElement();
        App.key(-4);
        App.key(-4);
        assertEquals("522", menu.hint);
        App.key(-2);
        assertEquals(12, status.getSelectedIndex());
        App.key(-1);
        App.key(-5);
        assertSame(Jimm.getMainList(), App.shown());
        // The choice stores status code 8, yet reopening the grid marks and selects index 2, so a
        // cell's index and its code differ.
        assertEquals(8, session.status);

        App.key(-6);
        status = (IconGridView) App.shown();
        assertEquals(2, status.markedIndex);
        assertEquals(2, status.getSelectedIndex());
        App.key(-2);
        App.key(-2);
        IconGridView mood = (IconGridView) App.shown();
        assertEquals(38, mood.getItemCount());
        menu = (ActionMenu) Jimm.stack.lastElement();
        // The first tap selects the cell and shows its hint; a second tap on the same cell chooses
        // it.
        App.tap(70, 50);
        assertEquals("602 [+Mood]", menu.hint);
        App.tap(70, 50);
        assertSame(Jimm.getMainList(), App.shown());
        assertEquals(3, session.choice[1]);

        App.key(-6);
        App.tap(Screen.getWidth() - 5, Screen.getHeight() - 3);
        assertSame(Jimm.getMainList(), App.shown());

        String[] prefs = (String[]) getStatic(Prefs.class, "values");
        // Clearing setting 5 in Prefs' array turns its feature bits off, and the mood grid then
        // has 37 items instead of 38.
        prefs[5] = null;
        App.key(-6);
        App.key(-2);
        App.key(-2);
        assertEquals(37, ((IconGridView) App.shown()).getItemCount());
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}

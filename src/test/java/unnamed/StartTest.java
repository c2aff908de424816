/*
 * Starts the app once, so every test shares one MIDlet and leaves the main list shown. The tests
 * check the first screen, the palette against defcs.png, the icon strips loaded in the background,
 * and the slide played when a screen opens and closes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import jimm.Jimm;

public class StartTest {

    @BeforeClass
    public static void start() throws Exception {
        App.start();
    }

    @Test
    public void startsOnTheMainListWithTheContactsOfTheSettings() throws Exception {
        assertSame(Jimm.getMainList(), App.shown());
        assertEquals("Alice\nBob\n", App.rows(Jimm.getMainList()));
        assertEquals("1000", Jimm.getMainList().getTitle());
    }

    @Test
    public void thePaletteHoldsTheColoursOfDefcs() throws Exception {
        BufferedImage defcs = ImageIO.read(StartTest.class.getResource("/defcs.png"));
        for (int i = 0; i < 27; i++) {
            // Only the low 24 bits of each pixel are compared, so the image's alpha does not
            // matter.
            assertEquals(defcs.getRGB(i, 0) & 0xFFFFFF, CanvasItem.getPaletteColor(i));
        }
    }

    @Test
    public void theIconSetsAreLoadedInTheBackground() throws Exception {
        App.waitFor(() -> ContactFormat.statusFormat.strip.image != null
                && ContactFormat.phoneFormat.strip.image != null
                && MoodSource.getSource().strip.image != null
                && DefaultSource.defaultSource.strip.image != null);
        assertEquals(14 * 16, ContactFormat.statusFormat.strip.image.getWidth());
    }

    @Test
    public void aNewScreenSlidesInAndBackOut() throws Exception {
        // App.key waits for slides only before pressing, so the slide this key starts is still
        // running here.
        App.key(-5);
        assertTrue(Jimm.getCurrent() instanceof SlideAnimation);
        ContactInfoForm form = (ContactInfoForm) App.shown();
        // Once the slide has finished, the form's animating flag must be false again.
        assertFalse(form.animating);
        App.key(-7);
        assertTrue(Jimm.getCurrent() instanceof SlideAnimation);
        assertSame(Jimm.getMainList(), App.shown());
        assertFalse(Jimm.getMainList().animating);
    }
}

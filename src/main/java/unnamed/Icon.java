package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** One square frame of an image strip; the strip's own Icon holds the image once it is loaded. */
public final class Icon {

   public static int height = 16;
   public static int minWidth = 16;

   public Image image;
   private final Icon strip;
   private final int index;

   public Icon(Icon strip, int index) {
      // A strip's own Icon points to itself, so loads write into its image field, which every
      // frame then reads.
      this.strip = strip == null ? this : strip;
      this.index = index;
   }

   public void draw(Graphics g, int cx, int cy) {
      final Image img = strip.image;
      // Nothing is drawn until the strip image has loaded.
      if(img != null) {
         // Frames are squares as wide as the strip is high. Frame i starts at x = i * size, so
         // with a 16 px strip frame 3 starts at 48.
         final int size = img.getHeight();
         g.drawRegion(img, index * size, 0, size, size, Sprite.TRANS_NONE, cx, cy,
               Graphics.HCENTER | Graphics.VCENTER);
      }
   }
}

package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shown while it runs: the old screen's picture leaves toward {@code to} while the view enters
 * from {@code from}; then the view is shown and the owner's slide flag cleared.
 */
final class SlideAnimation extends CanvasItem implements Runnable {

   private static final int FRAMES = 6;

   private final CanvasItem view;
   private final CanvasItem owner;
   private final int from;
   private final int to;
   private final Image old;
   private int frame;

   SlideAnimation(CanvasItem view, CanvasItem owner, int from, int to) {
      this.view = view;
      this.owner = owner;
      this.from = from;
      this.to = to;
      // Taken before Screen.show replaces current with this slide.
      old = Screen.current == null ? null : Screen.current.snapshot();
      Screen.show(this);
   }

   public void run() {
      // Paints frames 1 to 5; instead of a last frame the view itself is shown.
      for(frame = 1; frame < FRAMES; ++frame) {
         Screen.repaint(this);
         try {
            Thread.sleep(30);
         } catch(InterruptedException e) {
         }
      }
      // Only if nothing else was shown meanwhile; the owner's flag is cleared either way.
      if(Screen.current == this) {
         Screen.show(view);
      }
      owner.clearAnimating();
   }

   public void paint(Graphics g) {
      // From 176 at frame 3: shift = 176 * 3 / 6 = 88, and the old picture sits at to * 3 / 6.
      final int shift = from * (FRAMES - frame) / FRAMES;
      if(old != null) {
         g.drawImage(old, to * frame / FRAMES, 0, Graphics.TOP | Graphics.LEFT);
      }
      g.translate(shift, 0);
      view.paint(g);
      g.translate(-shift, 0);
   }

   /**
    * Keys reach the slide while it is shown and are ignored.
    */
   public void onKey(int keyCode, int type) {
   }
}

package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import jimm.Jimm;

/**
 * The one canvas that paints the CanvasItem shown and hands it the keys and the pointer. Its
 * size is read statically, so the canvas is a member rather than the superclass (a static
 * getWidth() can't hide Canvas.getWidth()).
 */
public final class Screen {

   private static Screen instance;

   /** The item painted: the screen shown, or a slide while one runs */
   public static CanvasItem current;

   public final Canvas canvas = new Canvas() {
      protected void paint(Graphics g) {
         // Paints current, which is the slide while one runs, while keys and the pointer go to
         // what Jimm shows; a null current paints nothing.
         CanvasItem item = current;
         if(item != null) {
            item.paint(g);
         }
      }

      protected void keyPressed(int keyCode) {
         CanvasItem item = target();
         if(item != null) {
            item.onKey(keyCode, 1);
         }
      }

      protected void keyRepeated(int keyCode) {
         CanvasItem item = target();
         if(item != null) {
            item.onKey(keyCode, 2);
         }
      }

      protected void pointerPressed(int x, int y) {
         CanvasItem item = target();
         if(item != null) {
            item.onPointerPressed(x, y);
         }
      }

      protected void pointerReleased(int x, int y) {
         CanvasItem item = target();
         if(item != null) {
            item.onPointerReleased(x, y);
         }
      }

      protected void pointerDragged(int x, int y) {
         CanvasItem item = target();
         if(item != null) {
            item.onPointerDragged(x, y);
         }
      }

      protected void sizeChanged(int w, int h) {
         // Only a ListScreen re-lays out on a size change; other items read the size when they
         // paint.
         if(current instanceof ListScreen) {
            ((ListScreen) current).onLayoutChanged();
         }
      }
   };

   public static Screen getInstance() {
      if(instance == null) {
         instance = new Screen();
      }
      return instance;
   }

   private static CanvasItem target() {
      // Anything shown that is not a CanvasItem, such as a Displayable, gets no keys or pointer
      // from this canvas.
      Object item = Jimm.getCurrent();
      return item instanceof CanvasItem ? (CanvasItem) item : null;
   }

   public static int getWidth() {
      return getInstance().canvas.getWidth();
   }

   public static int getHeight() {
      return getInstance().canvas.getHeight();
   }

   /** Scales a size given for a 176x220 screen to this one. */
   public static int scaleValue(int value, boolean vertical) {
      // Multiplies before dividing, and the division truncates: 22 for a 320-high screen gives 22
      // * 320 / 220 = 32.
      return vertical ? value * getHeight() / 220 : value * getWidth() / 176;
   }

   /** Repaints when the item is the one shown. */
   public static void repaint(CanvasItem item) {
      // Also repaints for the item Jimm shows, so an item under a running slide still causes a
      // repaint.
      if(item == current || item == Jimm.getCurrent()) {
         getInstance().canvas.repaint();
      }
   }

   public static void show(CanvasItem item) {
      current = item;
      getInstance().canvas.repaint();
   }

   public void setFullScreen(boolean on) {
      canvas.setFullScreenMode(on);
      // The command bar is drawn only in full-screen mode, so both flags change together.
      CanvasItem.commandBarEnabled = on;
   }
}

package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A screen of rows under an optional title: the cursor row is pageIndex, the first row shown
 * rowOffset. Rows are drawn from fillItem (icon and text) or by a subclass's paintCells.
 */
public abstract class ListScreen extends CanvasItem {

   /**
    * One font is used for the title, the rows and the hint.
    */
   protected static final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
         Font.SIZE_MEDIUM);

   /** Brightness of the cursor glow; 0 draws the plain banded cursor */
   public static int glowLevel;

   /**
    * Ids are shared by all lists, and the first one is 1.
    */
   private static int lastId;

   protected int pageIndex;
   protected int rowOffset;

   /** Top of the rows when there is no title: where a parent menu last drew them */
   int origin;

   private String title;
   String hint;
   ClickListener clickListener;

   public ListScreen(String title) {
      this.title = title;
      scrollBar = new ScrollBar(this);
   }

   public static int nextId() {
      return ++lastId;
   }

   public String getTitle() {
      return title;
   }

   void setTitle(String title) {
      this.title = title;
   }

   public void setClickListener(ClickListener listener) {
      clickListener = listener;
   }

   /** Rows have one layout here, so the type changes nothing. */
   public void setLayoutType(int type) {
   }

   public void recalcLayout() {
   }

   public void onLayoutChanged() {
      refreshScroll();
   }

   public int getItemCount() {
      return 0;
   }

   /** The number of rows */
   protected int getStamp() {
      return getItemCount();
   }

   protected void fillItem(int index, ListEntry entry) {
   }

   public String getItemText() {
      ListEntry entry = new ListEntry();
      // With no row under the cursor the text stays null.
      if(pageIndex < getStamp()) {
         fillItem(pageIndex, entry);
      }
      return entry.text;
   }

   public int getPageHeight(int page) {
      // The row is as tall as the taller of font and icon, plus 2. An 18 px font gives 20.
      return Math.max(font.getHeight(), Icon.height) + 2;
   }

   /** Height of the rows before the given one */
   int getRowsHeight(int end) {
      int h = 0;
      for(int i = 0; i < end; ++i) {
         h += getPageHeight(i);
      }
      return h;
   }

   /** The rows' area: the screen less the title and the command bar */
   public int getVisibleHeight() {
      return Screen.getHeight() - getCommandBarHeight() - (title == null ? 0 : getScrollOffset());
   }

   protected int getScrollOffset() {
      // The title bar is the font height plus 2. Without a title the rows begin at origin.
      return title == null ? origin : font.getHeight() + 2;
   }

   protected int getScrollRange() {
      return getScrollOffset() + getVisibleHeight();
   }

   public int getSelection() {
      return pageIndex;
   }

   protected int getFocusIndex() {
      return getSelection();
   }

   public int getPage() {
      return pageIndex;
   }

   public void setPage(int page) {
      pageIndex = page;
   }

   protected boolean allowsCursorWrap() {
      return false;
   }

   protected void clampCursor() {
      // With no rows the min gives -1 and the max raises it to 0, so the cursor is 0 even on an
      // empty list.
      pageIndex = Math.max(Math.min(pageIndex, getStamp() - 1), 0);
   }

   /** Keeps the cursor row inside the rows' area. */
   protected void prepareDraw() {
      clampCursor();
      final int focus = getFocusIndex();
      // The first row shown is never after the cursor and never below 0.
      rowOffset = Math.max(Math.min(rowOffset, focus), 0);
      int height = getRowsHeight(focus + 1) - getRowsHeight(rowOffset);
      // Drops rows off the top until the cursor row's bottom fits, but always keeps the cursor
      // row. With 20 px rows, a 100 px area, cursor 7 and offset 0, the height is 160, so three
      // rows are dropped, leaving offset 3 and height 100.
      while(rowOffset < focus && height > getVisibleHeight()) {
         height -= getPageHeight(rowOffset++);
      }
   }

   public void scrollBy(int step, boolean moveRow) {
      if(moveRow) {
         // moveRow also shifts the first row shown. prepareDraw clamps it later.
         rowOffset += step;
      }
      pageIndex += step;
      // Without wrap, a cursor past either end is clamped by prepareDraw in refreshScroll.
      if(allowsCursorWrap()) {
         if(pageIndex >= getStamp()) {
            pageIndex = 0;
         } else if(pageIndex < 0) {
            pageIndex = getStamp() - 1;
         }
      }
      refreshScroll();
   }

   /** Tells the listener of a cursor that moved within the rows, and repaints. */
   public void refreshScroll() {
      final int page = pageIndex;
      prepareDraw();
      // The listener is told only when prepareDraw did not clamp the cursor. A move past either
      // end just repaints.
      if(page == pageIndex && clickListener != null) {
         clickListener.onChildChanged(this);
      }
      repaint();
   }

   public void refreshItems() {
      prepareDraw();
      repaint();
   }

   public void setHint(String text) {
      hint = text;
      repaint();
   }

   public void resetHint() {
      hint = null;
   }

   /** A tap on a row: true when it chooses the row, as a second tap on the cursor row does. */
   protected boolean onPointerSelect(int top, int x, int pass) {
      // The base class always chooses.
      return true;
   }

   public void paint(Graphics g) {
      paintItems(g, 0, 0, 0);
   }

   public void onPointerPressed(int x, int y) {
      // Taps and drags run the paint path only to find their target, and the rows draw nothing in
      // these passes.
      paintItems(getScratchGraphics(), 1, x, y);
   }

   public void onPointerDragged(int x, int y) {
      paintItems(getScratchGraphics(), 2, x, y);
   }

   /** Pass 0 paints the screen; pass 1 is a tap and 2 a drag at x, y. */
   public void paintItems(Graphics g, int pass, int x, int y) {
      final int w = getWidth();
      final int h = Screen.getHeight();
      if(pass == 0) {
         g.setColor(getPaletteColor(4));
         g.fillRect(0, 0, w, h);
         if(title != null) {
            fillGradientBox(g, getPaletteColor(0), 0, 0, w, getScrollOffset());
            g.setColor(getPaletteColor(15));
            g.setFont(font);
            g.drawString(title, 2, 1, Graphics.TOP | Graphics.LEFT);
         }
      } else if(paintOverlay(g, pass, x, y) || paintCommandBar(g, h, w, pass, x, y)) {
         return;
      }
      // Run before the rows so that tap positions match the layout last painted.
      prepareDraw();
      paintRows(g, getScrollOffset(), getScrollRange(), pass, x, y, true);
      // Painted after the rows so they cover the bottom rows.
      if(pass == 0) {
         paintOverlay(g, 0, 0, 0);
         paintCommandBar(g, h, w, 0, 0, 0);
      }
   }

   /** The hint over the rows; a tap on it puts it away. */
   public boolean paintOverlay(Graphics g, int pass, int x, int y) {
      if(hint == null || hint.length() == 0) {
         return false;
      }
      // The hint bar is the font height plus 2 and sits just above the command bar.
      final int h = font.getHeight() + 2;
      final int top = Screen.getHeight() - getCommandBarHeight() - h;
      if(pass != 0) {
         // A tap outside the hint bar passes on to the command bar and the rows.
         if(y < top || y >= top + h) {
            return false;
         }
         // Any tap or drag on the bar hides the hint.
         resetHint();
         repaint();
         return true;
      }
      g.setColor(getPaletteColor(12));
      g.fillRect(0, top, getWidth(), h);
      g.setColor(getPaletteColor(15));
      g.setFont(font);
      g.drawString(hint, 2, top + 1, Graphics.TOP | Graphics.LEFT);
      return true;
   }

   /**
    * Paints the rows from rowOffset down from offset until range, or finds the row under a tap:
    * the tap moves the cursor there, and a second tap on the cursor row chooses it.
    */
   protected void paintRows(Graphics g, int offset, int range, int pass, int x, int y,
         boolean highlight) {
      final int count = getStamp();
      // Stops at the last row or at range. A row cut off at the bottom is still drawn.
      for(int i = rowOffset; i < count && offset < range; ++i) {
         final int bottom = offset + getPageHeight(i);
         if(pass == 0) {
            paintCells(g, i, 0, offset, getWidth(), bottom, highlight && i == pageIndex ? 1 : 0);
         } else if(y >= offset && y < bottom) {
            // Compares with the cursor as it was before this tap moved it.
            final boolean again = i == pageIndex;
            pageIndex = i;
            // Only a press on the row already under the cursor chooses it, not a drag, and
            // onPointerSelect can refuse.
            if(onPointerSelect(offset, x, pass) && again && pass == 1) {
               dispatchCommand(UiCommands.okCommand);
            }
            // At most one row is hit per pass.
            refreshScroll();
            return;
         }
         offset = bottom;
      }
   }

   /** Draws one row; flags 1 marks the cursor row. */
   protected void paintCells(Graphics g, int row, int x, int top, int right, int bottom,
         int flags) {
      if(flags != 0) {
         // The cursor band is drawn behind the icon and the text.
         fillBandedRect(g, x, top, right - x, bottom - top, getPaletteColor(3));
      }
      ListEntry entry = new ListEntry();
      fillItem(row, entry);
      // entry.x indents the row. The icon then takes an Icon.height wide cell centred on the row.
      x += entry.x + 2;
      if(entry.icon != null) {
         entry.icon.draw(g, x + Icon.height / 2, (top + bottom) / 2);
         x += Icon.height + 2;
      }
      if(entry.text != null) {
         g.setColor(getPaletteColor(5));
         g.setFont(font);
         g.drawString(entry.text, x, top + 1, Graphics.TOP | Graphics.LEFT);
      }
   }

   public void onKey(int keyCode, int type) {
      switch(keyCode) {
      // Key codes -6 and -7 fire the left and right commands. They are checked before the
      // game-action mapping.
      case -6:
         fireLeftCommand();
         return;
      case -7:
         fireRightCommand();
         return;
      case -8:
         if(clickListener != null) {
            clickListener.onKeyEvent(this, 0, 0, 1048580);
         }
         return;
      // Key 5 chooses the row whatever game action it maps to.
      case Canvas.KEY_NUM5:
         dispatchCommand(UiCommands.okCommand);
         return;
      }
      final int action = Screen.getInstance().canvas.getGameAction(keyCode);
      switch(action) {
      case Canvas.UP:
         scrollBy(-1, false);
         break;
      case Canvas.DOWN:
         scrollBy(1, false);
         break;
      case Canvas.LEFT:
      // Left and right go to the listener, and the cursor does not move.
      case Canvas.RIGHT:
         if(clickListener != null) {
            clickListener.onKeyEvent(this, 0, 0, action);
         }
         break;
      case Canvas.FIRE:
         dispatchCommand(UiCommands.okCommand);
         break;
      }
   }

   public void onLeave() {
      if(clickListener != null) {
         clickListener.onChildClosed(this);
      }
   }
}

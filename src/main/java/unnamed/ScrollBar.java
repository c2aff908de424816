package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The bar beside a list's rows, drawn only when the rows are taller than their area; a tap or
 * drag on it moves the cursor to the same share of the list. It takes no height from the
 * command bar.
 */
final class ScrollBar {

   private final ListScreen list;

   ScrollBar(ListScreen list) {
      this.list = list;
   }

   public int getHeight() {
      // The bar sits beside the rows, so it takes no height from the layout.
      return 0;
   }

   public void paint(Graphics g) {
      final int total = list.getRowsHeight(list.getStamp());
      final int visible = list.getVisibleHeight();
      // Clamped to total - visible so the thumb stops at the bottom when the last page is short.
      final int offset = Math.min(list.getRowsHeight(list.rowOffset), total - visible);
      CanvasItem.drawScrollBar(g, offset, list.getScrollOffset(), visible,
            Screen.getWidth() - CanvasItem.scrollBarWidth, visible, total, true);
   }

   public boolean handlePointer(int x, int y, boolean drag) {
      final int top = list.getScrollOffset();
      final int visible = list.getVisibleHeight();
      // Only taps in the bar's column, within the rows' area, and only when the rows overflow.
      if(x < Screen.getWidth() - CanvasItem.scrollBarWidth || y < top || y >= top + visible
            || list.getRowsHeight(list.getStamp()) <= visible) {
         return false;
      }
      // Multiplies first: a tap 50 px into a 100 px area with getStamp() of 40 gives page 20.
      list.setPage((y - top) * list.getStamp() / visible);
      list.refreshScroll();
      return true;
   }
}

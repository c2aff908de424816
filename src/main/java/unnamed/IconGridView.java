/*
 * Shows a grid of icons, either on its own from the default source or embedded in a parent menu,
 * where the mode picks status, mood or phone icons. recalcLayout works out the cell width and the
 * column and row counts that painting, cursor movement and selection all depend on, so the
 * constructor runs it before selectIndex and onLayoutChanged reruns it. The cursor is a page (row)
 * plus a column, and the flat item index is page * columns + column. At the grid's edges a
 * standalone grid wraps around, while an embedded grid hands movement to the parent menu through
 * moveNext and movePrevious.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class IconGridView extends ListScreen implements ClickListener {

    /**
     * Number of cells per row, set by recalcLayout; every index-to-cursor conversion divides or
     * takes the remainder by it.
     */
    public int columns;

    public int rows;

    /**
     * Horizontal width of one cell, used both to lay cells out and to turn a pointer x into a
     * column.
     */
    private int cellWidth;

    /**
     * Icon width plus 4 pixels of padding; it serves as the height of every row and as the cell
     * width when embedded.
     */
    private int cellSize;

    /**
     * Column of the cursor within the current page; it is kept below columns and clamped so it
     * never points past the last item.
     */
    private int column;

    private int mode;

    /**
     * Maps a grid position to a source item index in mode 0; the constructor fills it in no other
     * mode.
     */
    private int[] iconOrder;

    /**
     * Cell outlined with a double rectangle when embedded; it starts at the initially selected
     * index.
     */
    public int markedIndex;

    /**
     * String ids of the hint labels, one per grid position in modes 0 and 2.
     */
    private int[] labelIds;

    private ParentMenu parentMenu;

    public IconGridView(int mode, ParentMenu parentMenu, int selected) {
        super(null);
        this.setClickListener(this);
        this.mode = mode;
        this.parentMenu = parentMenu;
        this.setLayoutType(0);
        if(mode == 0) {
            // Grid position 0 draws source item 7, position 1 draws item 1, and so on, and
            // labelIds lines up with the same positions.
            this.iconOrder = Parser.parseNumbers("7 1 8 9 10 11 12 0 4 5 2 3 13", ' ');
            this.labelIds = Parser.parseNumbers("102,507,522,520,526,511,545,532,537,509,543,23,524", ',');
        }
        else if(mode == 2) {
            this.labelIds = Parser.parseNumbers("569,572,570,573,571", ',');
        }

        // The marked cell is only set when embedded, because paintCells draws the marker only in
        // that case.
        if(parentMenu != null) {
            this.markedIndex = selected;
        }

        // Layout must be computed first because selectIndex divides by columns.
        this.recalcLayout();
        this.selectIndex(selected);
        this.updateHint();
    }

    public final void recalcLayout() {
        int height = this.getVisibleHeight() - 1;
        this.cellSize = this.currentSource().getItemWidth() + 4;
        // A standalone grid uses the default source's minimum cell width, an embedded grid uses
        // the padded icon width.
        this.cellWidth = this.parentMenu == null ? DefaultSource.minCellWidth : this.cellSize;
        if(Icon.minWidth > this.cellWidth) {
            this.cellWidth = Math.max(this.cellWidth, this.cellSize);
        }

        // Column count comes from the visible height minus one, divided by the cell width.
        this.columns = height / this.cellWidth;
        // Rounds up so a partial last row still counts, e.g. 13 items with 4 columns gives (13 +
        // 3) / 4 = 4 rows, the last holding one item.
        this.rows = (this.getItemCount() + this.columns - 1) / this.columns;
    }

    public final void onLayoutChanged() {
        this.recalcLayout();
    }

    private ItemSource currentSource() {
        switch(this.mode) {
            case 0: {
                return ContactFormat.statusFormat;
            }
            case 1: {
                return MoodSource.getSource();
            }
            case 2: {
                return ContactFormat.phoneFormat;
            }
        }

        return DefaultSource.defaultSource;
    }

    protected final boolean onPointerSelect(int top, int x, int pass) {
        int oldColumn = this.column;
        // E.g. with cellWidth 20 a tap at x = 45 selects column 2; the result is then clamped to
        // 0..columns-1.
        this.column = x / this.cellWidth;
        this.column = Math.min(Math.max(this.column, 0), this.columns - 1);
        this.clampCursor();
        this.updateHint();
        this.repaint();
        // Returns true when the tap lands in the column that was already selected, as on a second
        // tap of the same cell.
        return oldColumn == this.column;
    }

    protected final boolean allowsCursorWrap() {
        return true;
    }

    public final void paintItems(Graphics graphics, int pass, int x, int y) {
        if(this.parentMenu == null) {
            super.paintItems(graphics, pass, x, y);
            return;
        }

        // The first pass is left entirely to the parent menu.
        if(pass == 0) {
            this.parentMenu.paintItems(graphics, pass, x, y);
            return;
        }

        // The parent's overlay and command bar take precedence; when either reports that it
        // painted, the grid rows are skipped for this pass.
        if(this.parentMenu.paintOverlay(graphics, pass, x, y)) {
            return;
        }

        if(this.parentMenu.paintCommandBar(graphics, Screen.getHeight(), this.getWidth(), pass, x, y)) {
            return;
        }

        int offset = this.getScrollOffset();
        int range = this.getScrollRange();
        this.prepareDraw();
        this.paintRows(graphics, offset, range, pass, x, y, false);
    }

    protected final void paintCells(Graphics graphics, int row, int x, int top, int right, int bottom, int flags) {
        // The cursor highlight is drawn only when this grid has focus: standalone, or the parent's
        // active child.
        boolean active = this.parentMenu == null;
        if(!active) {
            active |= this.parentMenu.getActiveChild() == this;
        }

        // First flat index of this row; the loop stops at the end of the row or at the item count,
        // whichever comes first.
        int index = this.columns * row;
        int available = this.currentSource().count();
        boolean currentRow = row == this.getPage();
        int total = this.getItemCount();
        for(int cell = 0; cell < this.columns && index < total; ++cell, ++index) {
            int nextX = x + this.cellWidth;
            if(this.parentMenu != null && row * this.columns + cell == this.markedIndex) {
                graphics.setColor(CanvasItem.getPaletteColor(12));
                graphics.drawRect(x, top, this.cellWidth - 1, bottom - top - 1);
                graphics.drawRect(x - 1, top - 1, this.cellWidth + 1, bottom - top + 1);
            }

            if(currentRow && cell == this.column && active) {
                // A glow level of 0 uses a banded fill; a non-zero level uses a tinted gradient,
                // but only when standalone, so an embedded grid then gets just the outline.
                if(ListScreen.glowLevel == 0) {
                    CanvasItem.fillBandedRect(graphics, x + 1, top + 1, this.cellWidth - 2, bottom - top - 2, CanvasItem.getPaletteColor(3));
                }
                else if(this.parentMenu == null) {
                    CanvasItem.fillTintedGradient(graphics, x + 1, top + 1, this.cellWidth - 2, bottom - top - 2, CanvasItem.getPaletteColor(3), -32, 0, 255 - ListScreen.glowLevel);
                }

                graphics.setColor(CanvasItem.getPaletteColor(12));
                graphics.drawRect(x, top, this.cellWidth - 1, bottom - top - 1);
            }

            // Cells past the source's own count but inside getItemCount keep their frame and
            // highlight but draw no icon.
            if(index < available) {
                int centerX = x + this.cellWidth / 2;
                int centerY = (top + bottom) / 2;
                Icon icon;
                if(this.parentMenu == null) {
                    icon = DefaultSource.defaultSource.getItem(index);
                }
                else if(this.mode == 1) {
                    // cell 0 shows mood 36, cell 37 shows mood 38, the rest are shifted by one
                    int moodIndex = index == 37 ? 38 : index == 0 ? 36 : index - 1;
                    icon = MoodSource.getMood(moodIndex);
                }
                else if(this.mode != 0) {
                    icon = this.currentSource().getItem(index);
                }
                else {
                    // Mode 0 draws through iconOrder, so the icon differs from the grid position.
                    icon = this.currentSource().getItem(this.iconOrder[index]);
                }

                if(icon != null) {
                    icon.draw(graphics, centerX, centerY);
                }
            }

            x = nextX;
        }
    }

    protected final void clampCursor() {
        super.clampCursor();
        int position = this.column + this.getPage() * this.columns;
        int total = this.getItemCount();
        // E.g. 13 items, 4 columns, page 3, column 2 gives position 14, so the column becomes 12 %
        // 4 = 0, the lone last item.
        if(position >= total) {
            this.column = (total - 1) % this.columns;
        }
    }

    public final void scrollBy(int step, boolean moveRow) {
        this.resetHint();
        if(moveRow) {
            this.rowOffset += step;
        }

        // A step of 1 or -1 moves one row; past either end a standalone grid wraps to the other
        // end, and an embedded grid asks the parent to move focus.
        this.pageIndex += step;
        if(step == 1) {
            if(this.pageIndex >= this.rows) {
                if(this.parentMenu == null) {
                    this.pageIndex = 0;
                }
                else {
                    this.parentMenu.moveNext(true);
                }
            }
        }
        else if(step == -1 && (this.pageIndex < 0)) {
            if(this.parentMenu == null) {
                this.pageIndex = this.rows - 1;
            }
            else {
                this.parentMenu.movePrevious(true);
            }
        }

        this.refreshScroll();
    }

    private void updateHint() {
        if(this.parentMenu == null) {
            this.setHint(this.getItemText());
        }
        else {
            this.parentMenu.setHint(this.getItemText());
        }
    }

    protected final int getFocusIndex() {
        if(this.parentMenu != null) {
            return this.getSelection();
        }

        return super.getFocusIndex();
    }

    public final String getItemText() {
        int index = this.getPage() * this.columns + this.column;
        if(this.parentMenu == null) {
            if(index < DefaultSource.defaultLabels.length) {
                // Besides building the text, this records the value under the cursor in
                // DefaultSource.selectedValue.
                DefaultSource.selectedValue = DefaultSource.defaultValues[index];
                return new StringBuffer().append(DefaultSource.defaultLabels[index]).append(" [ ").append(DefaultSource.defaultValues[index]).append(" ]").toString();
            }
        }
        else if(this.mode == 1) {
            if(index <= MoodSource.moodCount() + 1) {
                // Grid index 0 maps to mood -1 here and index 37 to mood 38; the rest shift down
                // by one.
                int moodIndex = index == 0 ? -1 : index - 1;
                if(index == 37) {
                    moodIndex = 38;
                }

                StringBuffer buffer = new StringBuffer(MoodSource.getMoodName(moodIndex));
                // A mood with a level of zero or more is marked with a suffix.
                if(MoodSource.getMoodLevel(moodIndex) >= 0) {
                    buffer.append(" [+Mood]");
                }

                return buffer.toString();
            }
        }
        else if(((this.mode == 0) || (this.mode == 2)) && (index < this.labelIds.length) && (index >= 0)) {
            return Strings.get(this.labelIds[index]);
        }

        return "";
    }

    public final int getPageHeight(int page) {
        // Every row has the same height, whatever the page.
        return this.cellSize;
    }

    protected final int getStamp() {
        // The row count serves as the stamp, so it changes whenever a layout pass changes the
        // number of rows.
        return this.rows;
    }

    public final int getSelectedCode() {
        // Maps the flat selection through iconOrder to the source item code.
        return this.iconOrder[this.getSelectedIndex()];
    }

    public final int getItemCount() {
        if(this.parentMenu == null) {
            return DefaultSource.defaultItems.length;
        }

        if(this.mode == 1) {
            // Feature 8 of the parent menu's owner session picks which mood count is used; both
            // add one extra cell.
            if(((Session)this.parentMenu.owner).getFeatures().isFeatureEnabled((byte)8)) {
                return MoodSource.moodCount() + 1;
            }

            return MoodSource.getMoodTotal() + 1;
        }
        else if(this.mode != 2) {
            return this.iconOrder.length;
        }

        return this.labelIds.length;
    }

    public final int getSelectedIndex() {
        return this.getPage() * this.columns + this.column;
    }

    public final void selectIndex(int index) {
        // Out-of-range indexes are clamped to the first or last item, then split into page and
        // column, e.g. index 9 with 4 columns gives page 2, column 1.
        if(index < 0) {
            index = 0;
        }
        else if(index >= this.getItemCount()) {
            index = this.getItemCount() - 1;
        }

        this.setPage(index / this.columns);
        this.column = index % this.columns;
        this.repaint();
    }

    protected final void fillItem(int index, ListEntry entry) {
        // cells are painted directly, there is nothing to fill
    }

    public final void onKeyEvent(ListScreen source, int x, int y, int key) {
        int oldColumn = this.column;
        int oldPage = this.getPage();
        int page = this.getPage();
        switch(key) {
            // This key triggers the back command, but only when the grid stands alone.
            case 1048580: {
                if(this.parentMenu == null) {
                    this.dispatchCommand(UiCommands.backCommand);
                }

                break;
            }

            case Canvas.LEFT: {
                // Left from column 0 moves to the last column of the previous row; from the very
                // first cell, a standalone grid wraps to the last item and an embedded one passes
                // focus back to the parent.
                if(this.column == 0) {
                    if(page == 0) {
                        if(this.parentMenu == null) {
                            this.column = (this.getItemCount() - 1) % this.columns;
                            page = this.rows - 1;
                        }
                        else {
                            this.parentMenu.movePrevious(false);
                        }
                    }
                    else {
                        this.column = this.columns - 1;
                        --page;
                    }

                    break;
                }

                --this.column;
                break;
            }

            case Canvas.RIGHT: {
                if(this.column < this.columns - 1) {
                    ++this.column;
                }
                else if(page <= this.rows) {
                    this.column = 0;
                    ++page;
                }

                // Moving past the last item wraps a standalone grid to the first cell, while an
                // embedded grid asks the parent to move focus forward.
                if(this.column + page * this.columns > this.getItemCount() - 1) {
                    if(this.parentMenu == null) {
                        this.column = 0;
                        page = 0;
                        break;
                    }

                    this.parentMenu.moveNext(false);
                }

                break;
            }
        }

        this.setPage(page);
        int position = this.column + this.getPage() * this.columns;
        int total = this.getItemCount();
        // The same clamp as clampCursor, so a short last row never leaves the cursor on an empty
        // cell.
        if(position >= total) {
            this.column = (total - 1) % this.columns;
        }

        // The repaint and hint refresh happen only when the cell changed.
        if(oldColumn != this.column || oldPage != this.getPage()) {
            this.repaint();
            this.updateHint();
        }
    }

    public final void onChildChanged(ListScreen source) {
        this.updateHint();
    }

    public final void onChildClosed(ListScreen source) {
        if(this.parentMenu != null) {
            // Closing a child clears the parent's active child, which turns off this grid's cursor
            // highlight.
            this.parentMenu.setActive(null);
        }
    }
}

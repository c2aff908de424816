package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import jimm.Jimm;

/**
 * A menu of text rows and child grids. A grid row is drawn inline by the grid; while the cursor
 * is on it the grid is the active child, which the screen shows and which takes the arrow keys.
 */
public class ParentMenu extends ListScreen implements CommandListener {

   /** Who opened the menu */
   public final Object owner;

   /** Each row: the string id of a text row, or a child grid */
   private final Vector rows = new Vector();
   private final Vector actions = new Vector();
   private ListScreen activeChild;
   private MenuListener menuListener;

   public ParentMenu(Object owner) {
      super(null);
      this.owner = owner;
      setCommand(UiCommands.okCommand, 1);
      setCommand(UiCommands.backCommand, 2);
      setCommandListener(this);
   }

   public final void addItem(int stringId, byte action) {
      rows.addElement(new Integer(stringId));
      actions.addElement(new Byte(action));
   }

   /** Adds a grid row; the grid hands OK and the soft keys to this menu. */
   public final void addItem(ListScreen child, byte action) {
      // The grid shares this menu's commands and listener, so OK on a grid row reaches
      // commandAction here. Commands set after this are not copied.
      child.leftCommand = leftCommand;
      child.rightCommand = rightCommand;
      child.setCommandListener(this);
      rows.addElement(child);
      actions.addElement(new Byte(action));
   }

   public final void setMenuListener(MenuListener listener) {
      menuListener = listener;
   }

   public final int getItemCount() {
      return rows.size();
   }

   public final ListScreen getActiveChild() {
      return activeChild;
   }

   public final void setActive(ListScreen child) {
      activeChild = child;
      resetHint();
      if(child != null) {
         // A grid row needs a clickListener before it can become active.
         child.clickListener.onChildChanged(child);
      }
      repaint();
   }

   public final void moveNext(boolean vertical) {
      scrollBy(1, false);
   }

   public final void movePrevious(boolean vertical) {
      scrollBy(-1, false);
   }

   /** Makes the grid under the cursor the active child. */
   public final void refreshScroll() {
      super.refreshScroll();
      // Guards an empty menu, where the cursor stays 0.
      if(pageIndex < rows.size()) {
         final Object row = rows.elementAt(pageIndex);
         if(row != activeChild) {
            // A text row under the cursor clears the active child.
            setActive(row instanceof ListScreen ? (ListScreen) row : null);
         }
      }
   }

   public final void onEnter() {
      refreshScroll();
   }

   public final int getPageHeight(int page) {
      final Object row = rows.elementAt(page);
      if(row instanceof ListScreen) {
         final ListScreen grid = (ListScreen) row;
         // The grid row is as tall as the grid's rows, each sized like its first row.
         return grid.getStamp() * grid.getPageHeight(0);
      }
      return super.getPageHeight(page);
   }

   protected final void fillItem(int index, ListEntry entry) {
      entry.text = Strings.get(((Integer) rows.elementAt(index)).intValue());
   }

   protected final void paintCells(Graphics g, int row, int x, int top,
         int right, int bottom, int flags) {
      final Object item = rows.elementAt(row);
      if(item instanceof ListScreen) {
         final ListScreen grid = (ListScreen) item;
         // Sets the grid's origin to this row's top so its tap positions match where it is drawn.
         grid.origin = top;
         // The grid is drawn without its own cursor band.
         grid.paintRows(g, top, bottom, 0, 0, 0, false);
      } else {
         super.paintCells(g, row, x, top, right, bottom, flags);
      }
   }

   /** Takes the menu off the back stack, wherever it is in it. */
   public final void close() {
      // Goes back only when the menu is on top and shown. Otherwise, for example under a picker or
      // a Form, it is just removed from the stack.
      if(Jimm.stack.lastElement() == this && Jimm.getCurrent() instanceof CanvasItem) {
         UiCommands.goBack();
      } else {
         Jimm.stack.removeElement(this);
      }
   }

   public final void commandAction(Command c, Displayable d) {
      if(c == UiCommands.okCommand) {
         // OK on an empty menu or one with no listener does nothing.
         if(menuListener != null && pageIndex < actions.size()) {
            menuListener.handleMenuAction((ActionMenu) this,
                  ((Byte) actions.elementAt(pageIndex)).byteValue());
         }
      } else {
         // Any command other than OK closes the menu.
         close();
      }
   }
}

/*
 * Builds the contact rows once from the setting and shows them under the account name. Menu builds
 * an action menu with three grids and two text rows and listens to it. The menu's choices either
 * write the grid selection back into the session or open further screens. Those screens also
 * report their OK back to this list.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import jimm.Jimm;

/**
 * The main list: the contacts of the own account, from setting 3 ("id=name,id=name"). OK opens a
 * contact's info; Menu opens the main menu.
 */
public final class RosterModel extends ListScreen implements CommandListener, MenuListener {

   private final Session account;
   private final Vector items = new Vector();

   public RosterModel(Session account) {
      super(account.getAccountName());
      this.account = account;
      if(Prefs.getString(3).length() > 0) {
         // Each entry is split at '=': the id is the first part and the name is the last. "42"
         // alone gives "42" as both id and name, and "a=b=c" drops "b".
         String[] contacts = Parser.split(Prefs.getString(3), ',');
         for(int i = 0; i < contacts.length; ++i) {
            String[] pair = Parser.split(contacts[i], '=');
            items.addElement(new ContactItem(pair[0].trim(), pair[pair.length - 1].trim(), this));
         }
      }
      setCommand(UiCommands.menuCommand, 1);
      setCommandListener(this);
   }

   public AccountInfo getAccount() {
      return account;
   }

   public ContactItem findItem(String id) {
      // The search runs from the end, so with duplicate ids the contact added last is found. It
      // returns null when no contact has the id.
      for(int i = items.size() - 1; i >= 0; --i) {
         if(((ContactItem) items.elementAt(i)).id.equals(id)) {
            return (ContactItem) items.elementAt(i);
         }
      }
      return null;
   }

   public int getItemCount() {
      return items.size();
   }

   protected void fillItem(int index, ListEntry entry) {
      entry.text = ((ContactItem) items.elementAt(index)).text;
   }

   public void refresh() {
      repaint();
   }

   protected void onUpdate() {
      Jimm.show(this);
   }

   public void commandAction(Command c, Displayable d) {
      if(c == UiCommands.menuCommand) {
         ActionMenu menu = new ActionMenu(account);
         // Grid row n carries action n and starts marked at the session's choice[n]. The text rows
         // that follow carry actions 3 and 4.
         for(int mode = 0; mode < 3; ++mode) {
            menu.addItem(new IconGridView(mode, menu, account.choice[mode]), (byte) mode);
         }
         menu.addItem(9, (byte) 3);
         menu.addItem(10, (byte) 4);
         menu.setMenuListener(this);
         Jimm.show(menu);
      } else if(c != UiCommands.okCommand) {
         UiCommands.goBack();
      } else if(Jimm.getCurrent() != this) {
         UiCommands.showText(DefaultSource.selectedValue);
      } else if(pageIndex < items.size()) {
         ContactItem item = (ContactItem) items.elementAt(pageIndex);
         new ContactInfoForm().openSession(this, item.id, item.text);
      }
   }

   /** Grid rows store the cell chosen; the others open the own info or the icon picker. */
   public void handleMenuAction(ActionMenu menu, byte action) {
      // Actions 0 to 2 come only from grid rows, so the active child is the grid under the cursor.
      // Only grid 0 also sets the session status.
      if(action < 3) {
         IconGridView grid = (IconGridView) menu.getActiveChild();
         if(action == 0) {
            account.status = grid.getSelectedCode();
         }
         account.choice[action] = grid.markedIndex = grid.getSelectedIndex();
      } else if(action == 3) {
         new ContactInfoForm().openSession(this, account.getAccountName(),
               account.getAccountName());
      } else {
         IconGridView picker = new IconGridView(3, null, 0);
         picker.setCommand(UiCommands.okCommand, 1);
         picker.setCommand(UiCommands.backCommand, 2);
         picker.setCommandListener(this);
         Jimm.show(picker);
      }
      // Once the picker is pushed, the menu is no longer on top, so close only removes it from the
      // back stack.
      menu.close();
   }
}

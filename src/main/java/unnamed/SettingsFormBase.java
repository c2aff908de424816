package unnamed;

import java.util.Vector;

import jimm.Jimm;

/**
 * A form of text rows laid out in sections: the header row of the current section (sectionId, a
 * string id) comes before its first field.
 */
public abstract class SettingsFormBase extends ListScreen {

   protected String sectionId;
   protected int nextIndex;

   private String shownSection;
   private final Vector rows = new Vector();

   public SettingsFormBase() {
      super(null);
   }

   /** Shows the form, empty, under the title. */
   public final void show(String title, boolean keep, Object owner) {
      // keep and owner are not used; the rows are emptied before the form is shown.
      setTitle(title);
      recalcLayout();
      Jimm.show(this);
   }

   /** Empties the rows for a fresh fill. */
   public void recalcLayout() {
      rows.removeAllElements();
      nextIndex = 0;
      shownSection = null;
      pageIndex = rowOffset = 0;
   }

   public final int getItemCount() {
      return rows.size();
   }

   protected final void fillItem(int index, ListEntry entry) {
      ListEntry row = (ListEntry) rows.elementAt(index);
      entry.text = row.text;
      entry.icon = row.icon;
      entry.x = row.x;
   }

   public final ListEntry addText(String text, int id, int x, int order) {
      ListEntry entry = new ListEntry();
      entry.text = text;
      entry.x = x;
      // Rows go in at order, and an order past the end appends, so nextIndex keeps them in fill
      // order.
      rows.insertElementAt(entry, Math.min(order, rows.size()));
      repaint();
      return entry;
   }

   public final void setHeader(String text) {
      addText(text, ListScreen.nextId(), 0, nextIndex++);
   }

   /** A "label: value" row, when the field is not empty. */
   protected final void applyField(int index, String[] fields, int labelId) {
      // A null or empty field adds no row, and so no section header either.
      if(fields[index] != null && fields[index].length() != 0) {
         addField(Strings.get(labelId) + ": " + fields[index]);
      }
   }

   /** A row of the text after the field's 2-character code, when there is one. */
   protected final void applyField(int index, String[] fields) {
      // Needs more than the 2-character code: "02chess" gives the row "chess", and "02" gives
      // none.
      if(fields[index] != null && fields[index].length() > 2) {
         addField(fields[index].substring(2));
      }
   }

   private void addField(String text) {
      // The header comes once per section, just before its first non-empty field, so a section
      // with no fields shows none; sectionId must hold a number.
      if(!sectionId.equals(shownSection)) {
         shownSection = sectionId;
         setHeader(Strings.get(Integer.parseInt(sectionId)));
      }
      // Field rows are indented to x 8 under headers at x 0.
      addText(text, ListScreen.nextId(), 8, nextIndex++);
   }

   /** The waiting row */
   public final void showProgress(String text, int id, int x, int order, boolean busy, char mark) {
      // id, busy and mark are not used; the row takes the next place in fill order.
      addText(text, id, x, nextIndex++);
   }

   /** The cursor row, or all rows from the given one, a line each. */
   protected final String buildText(int from, boolean all) {
      if(!all) {
         return getItemText();
      }
      StringBuffer text = new StringBuffer();
      // Every row, the last one too, ends with '\n'; a from at or past the end gives "".
      for(int i = from; i < rows.size(); ++i) {
         text.append(((ListEntry) rows.elementAt(i)).text).append('\n');
      }
      return text.toString();
   }
}

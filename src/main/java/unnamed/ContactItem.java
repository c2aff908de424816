package unnamed;

/** A contact of the main list. */
public final class ContactItem {

   public final String id;
   public String text;
   /** The list that shows it */
   public RosterModel view;

   public ContactItem(String id, String text, RosterModel view) {
      this.id = id;
      this.text = text;
      this.view = view;
   }

   /**
    * Repaints the list, then redoes its layout so the cursor stays in range.
    */
   public void setText(String text) {
      this.text = text;
      view.refresh();
      refreshLayout();
   }

   public void refreshLayout() {
      view.refreshItems();
   }
}

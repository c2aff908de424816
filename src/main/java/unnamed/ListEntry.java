package unnamed;

/** One row of a list: its text, its icon and its indent. */
public final class ListEntry {

   public String text;
   public Icon icon;
   public int x;

   /**
    * Only the icon is kept.
    */
   public ListEntry addIcon(Icon icon, Object tip, int order) {
      this.icon = icon;
      return this;
   }

   /** Rows keep the order they are added in. */
   public ListEntry setOrder(int order) {
      return this;
   }
}

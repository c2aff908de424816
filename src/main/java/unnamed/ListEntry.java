package unnamed;

/** One row of a list: its text, its icon and its indent. */
public final class ListEntry {

   public String text;
   public Icon icon;
   public int x;
   public int order;

   public ListEntry addIcon(Icon icon, Object tip, int order) {
      this.icon = icon;
      return this;
   }

   public ListEntry setOrder(int order) {
      this.order = order;
      return this;
   }
}

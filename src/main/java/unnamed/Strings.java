package unnamed;

/**
 * The app's texts by number, and the texts shown on every screen. The original string table is
 * not part of this project, so a text shows as its number.
 */
public final class Strings {

   /** The centre label of the command bar */
   public static final String menuLabel = get(7);

   public static String get(int id) {
      // A text is its id as a decimal string; tests compare against these numbers.
      return Integer.toString(id);
   }
}

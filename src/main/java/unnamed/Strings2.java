package unnamed;

/**
 * The app's texts by number. The original string table is not part of this project, so a text
 * shows as its number.
 */
public final class Strings2 {

   public static String get(int id) {
      return Integer.toString(id);
   }
}

package unnamed;

/**
 * The moods: 36 plain ones, the "no mood" icon 36 and the extra moods 37 and 38, which the
 * server offers with feature 8. Mood -1 is no mood.
 */
public final class MoodSource {

   private static ItemSource source;

   public static void load() {
      // 39 icons in the strip: 0 to 35 plain, 36 for no mood, 37 and 38 extra. The folder is
      // looked up when the load runs.
      source = new ItemSource("moods.png", 39, true);
   }

   public static ItemSource getSource() {
      return source;
   }

   public static Icon getMood(int index) {
      return source.getItem(index);
   }

   public static String getMoodName(int index) {
      // Any negative index gives string 8, and others give 600 + index.
      return Strings.get(index < 0 ? 8 : 600 + index);
   }

   /** The level of a plain mood; the others have none (-1). */
   public static int getMoodLevel(int index) {
      // For example, 5 gives 5, while 36, 37 and 38 give -1.
      return index < getMoodTotal() ? index : -1;
   }

   public static int moodCount() {
      // Counts the 36 plain moods and the no-mood icon, but not the extra moods.
      return 37;
   }

   public static int getMoodTotal() {
      return 36;
   }
}

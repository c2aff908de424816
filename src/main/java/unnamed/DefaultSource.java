/*
 * Loads the picker's entries once at start. The text resource is read into one entry per line,
 * each line is split into a label and a value, and an icon strip with as many icons as lines is
 * queued for loading.
 */
package unnamed;

import java.io.InputStream;

/**
 * The picker's items, one line each in /defaults.txt: a label and a value, tab-separated. Icon i
 * of defaults.png shows item i.
 */
public final class DefaultSource {

   public static ItemSource defaultSource;
   public static String[] defaultItems = new String[0];
   public static String[] defaultLabels = new String[0];
   public static String[] defaultValues = new String[0];
   public static String selectedValue;
   public static int minCellWidth = 34;

   public static void load() {
      try {
         InputStream in = DefaultSource.class.getResourceAsStream("/defaults.txt");
         StringBuffer text = new StringBuffer();
         for(int c = in.read(); c >= 0; c = in.read()) {
            text.append((char) c);
         }
         in.close();
         // Any failure, including a missing resource, leaves defaultItems as it was. An empty file
         // still gives one empty entry, because split never returns an empty array.
         defaultItems = Parser.split(text.toString().trim(), '\n');
      } catch(Exception e) {
      }
      final int count = defaultItems.length;
      defaultLabels = new String[count];
      defaultValues = new String[count];
      for(int i = 0; i < count; ++i) {
         String[] parts = Parser.split(defaultItems[i], '\t');
         defaultLabels[i] = parts[0];
         // A line without a tab gives the whole line as both label and value; "Home\tx" gives
         // label "Home" and value "x".
         defaultValues[i] = parts[parts.length - 1].trim();
      }
      defaultSource = new ItemSource("defaults.png", count, false);
   }
}

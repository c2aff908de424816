/*
 * Splits separated text into strings, and parses separated whole numbers.
 */
package unnamed;

import java.util.Vector;

/** Splits and reads the plain text of settings, data files and answers. */
public final class Parser {

   /**
    * Every separator ends a part, so "a,,b" gives "a", "" and "b", a trailing separator adds a
    * final empty part, and text without one gives a one-element array.
    */
   public static String[] split(String text, char sep) {
      Vector parts = new Vector();
      int start = 0;
      for(int i = text.indexOf(sep); i >= 0; i = text.indexOf(sep, start)) {
         parts.addElement(text.substring(start, i));
         start = i + 1;
      }
      parts.addElement(text.substring(start));
      String[] result = new String[parts.size()];
      parts.copyInto(result);
      return result;
   }

   public static int[] parseNumbers(String text, char sep) {
      String[] parts = split(text, sep);
      int[] numbers = new int[parts.length];
      for(int i = parts.length - 1; i >= 0; --i) {
         numbers[i] = parseIndex(parts[i]);
      }
      return numbers;
   }

   /**
    * Throws NumberFormatException on text that is not a whole number, and parseNumbers passes it
    * on.
    */
   public static int parseIndex(String text) {
      return Integer.parseInt(text.trim());
   }
}

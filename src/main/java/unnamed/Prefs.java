package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * The settings, read once at start from the application's attributes: setting n is the
 * attribute "Pref-n". Flags and choices are whole numbers.
 */
public final class Prefs {

   /**
    * Settings 0 to 255. A setting that is not given stays null here.
    */
   private static final String[] values = new String[256];

   /** Whether the palette holds the default colours loaded with (1) or without (0) a source */
   private static int paletteFlag = -1;

   public static void load(MIDlet app) {
      for(int i = values.length - 1; i >= 0; --i) {
         // getAppProperty returns null for an attribute that is not defined.
         values[i] = app.getAppProperty("Pref-" + i);
      }
   }

   public static String getString(int id) {
      // A missing setting reads as "", and values are trimmed.
      return values[id] == null ? "" : values[id].trim();
   }

   private static int getInt(int id) {
      try {
         return Integer.parseInt(getString(id));
      } catch(NumberFormatException e) {
         // A missing or non-numeric setting reads as 0, so its flags are false.
         return 0;
      }
   }

   public static boolean getFlag(int id) {
      return getInt(id) != 0;
   }

   /** The bit of an int setting */
   public static boolean getFlag(int id, int bit) {
      // For example, value 6 with bit 1 is true, and with bit 0 it is false.
      return ((getInt(id) >> bit) & 1) != 0;
   }

   public static boolean isEnabled(int id) {
      return getFlag(id);
   }

   public static int getChoice(int id) {
      return getInt(id);
   }

   public static int getOffset(int id) {
      return getInt(id);
   }

   /** True when the palette already holds the colours loaded for the same kind of source. */
   public static boolean storePalette(int[] palette, boolean custom) {
      // Only compares the flag and leaves the palette as it is. The starting value -1 never
      // matches.
      return paletteFlag == (custom ? 1 : 0);
   }

   public static void setPaletteFlag(boolean custom) {
      paletteFlag = custom ? 1 : 0;
   }
}

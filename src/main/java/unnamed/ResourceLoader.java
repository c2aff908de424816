package unnamed;

import javax.microedition.lcdui.Image;

/** Reads an image of the app's resources into an Icon, then repaints. */
public final class ResourceLoader {

   private final ResourceSource owner;

   ResourceLoader(ResourceSource owner) {
      this.owner = owner;
   }

   public static ResourceSource owner(ResourceLoader loader) {
      return loader.owner;
   }

   public void load(String key, Icon icon) {
      try {
         // A failed load leaves image null, so the icons draw nothing and no repaint is done.
         icon.image = Image.createImage(key);
      } catch(Exception e) {
         return;
      }
      // Repaints the current screen so that newly loaded icons appear.
      if(Screen.current != null) {
         Screen.current.repaint();
      }
   }

   /** Reads root + key + suffix into the icon. */
   public void load(String root, String key, String suffix, long date, boolean cached,
         boolean scaled, Icon icon, long iconBase) {
      // The path is root + key + suffix, for example "/" + "moods" + ".png".
      load(root + key + suffix, icon);
   }
}

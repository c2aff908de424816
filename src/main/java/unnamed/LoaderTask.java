/*
 * Holds a loader, a key and an icon entry so that a later run passes the key and entry to the
 * loader's load.
 */
package unnamed;

final class LoaderTask extends Task {
   
   private final Icon iconEntry;
   private final String key;
   private final ResourceLoader loader;
   
   LoaderTask(ResourceLoader loader, String key, Icon iconEntry) {
      this.loader = loader;
      this.key = key;
      this.iconEntry = iconEntry;
   }

   public final void run() {
      loader.load(key, iconEntry);
   }
}

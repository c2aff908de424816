/*
 * Captures a loader, key, date, icon entry and icon base, then on run calls the loader's longer
 * load with them and its owner's context root.
 */
package unnamed;

final class TimedLoadTask extends Task {
   
   private final long date;
   private final String key;
   private final Icon iconEntry;
   private final ResourceLoader loader;
   private final long cachedIconBase;
   
   TimedLoadTask(ResourceLoader loader, String key, long date, Icon iconEntry, long iconBase) {
      this.loader = loader;
      this.key = key;
      this.date = date;
      this.iconEntry = iconEntry;
      this.cachedIconBase = iconBase;
   }

   public final void run() {
      // The owner is looked up when the task runs, not when it is built.
      final ResourceSource owner = ResourceLoader.owner(loader);
      loader.load(owner.context.getRoot(), key, "", date, false, false, iconEntry,
            cachedIconBase);
   }
}

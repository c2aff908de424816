package unnamed;

import jimm.Jimm;

/** A set of icons cut from one image strip, which is loaded in the background. */
public class ItemSource extends ResourceSource {

   /**
    * This Icon is shared by all items, and the loaded image is stored in it.
    */
   final Icon strip = new Icon(null, 0);
   private final Icon[] items;

   /** A timed set looks up its folder when its task runs. */
   public ItemSource(String key, int count, boolean timed) {
      items = new Icon[count];
      for(int i = 0; i < count; ++i) {
         items[i] = new Icon(strip, i);
      }
      final ResourceLoader loader = new ResourceLoader(this);
      // A plain set loads root + key. A timed set looks up its folder only when its task runs.
      // Either way the load happens on the task thread.
      Jimm.post(timed ? (Task) new TimedLoadTask(loader, key, 0, strip, 0)
            : new LoaderTask(loader, context.getRoot() + key, strip));
   }

   /**
    * Every item has the same width.
    */
   public int getItemWidth() {
      return Icon.minWidth;
   }

   public Icon getItem(int index) {
      return items[index];
   }

   public int count() {
      return items.length;
   }
}

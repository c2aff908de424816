package unnamed;

import jimm.Jimm;

/** Something that reads images from the app's resources; its context names their folder. */
public class ResourceSource {

   /**
    * Read when the object is built, so Jimm.instance must already be set, which startApp does.
    */
   public final Jimm context = Jimm.instance;
}

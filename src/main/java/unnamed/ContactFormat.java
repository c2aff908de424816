package unnamed;

/** The icon sets of contacts: status (14 icons) and private status (5 icons). */
public final class ContactFormat {

   /**
    * Both sets are built at start, and their icons draw nothing until the strip image has loaded.
    */
   public static ItemSource statusFormat;
   public static ItemSource phoneFormat;
}

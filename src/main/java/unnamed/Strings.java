package unnamed;

/** Texts shown on every screen. */
public final class Strings {

   /** The centre label of the command bar */
   public static final String menuLabel = Strings2.get(7);
}

package unnamed;

/** The menu of actions that a screen opens over itself. */
public final class ActionMenu extends ParentMenu {

   /**
    * The owner is kept only to show who opened the menu.
    */
   public ActionMenu(Object owner) {
      super(owner);
   }
}

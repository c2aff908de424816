package unnamed;

/** Does the action of the menu row chosen. */
public interface MenuListener {

   /**
    * action is the byte given to addItem for the cursor row.
    */
   void handleMenuAction(ActionMenu menu, byte action);
}

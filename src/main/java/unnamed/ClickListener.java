package unnamed;

/** Told of a list's side keys, cursor moves and closing. */
public interface ClickListener {

   /**
    * key is a game action, or 1048580 when a ListScreen gets key code -8.
    */
   void onKeyEvent(ListScreen source, int x, int y, int key);

   void onChildChanged(ListScreen source);

   void onChildClosed(ListScreen source);
}

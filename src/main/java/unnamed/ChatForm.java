package unnamed;

/** A chat with a contact; the password prompt closes an active one instead of showing the list. */
public final class ChatForm {

   public boolean active;

   /**
    * This only clears the flag. The form stays wherever it is.
    */
   public void closeForm() {
      active = false;
   }
}

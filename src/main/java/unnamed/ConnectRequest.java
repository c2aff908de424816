package unnamed;

/** A request for a contact's info; the answer's fields go to the form. */
public final class ConnectRequest {

   final String id;
   final ContactInfoForm form;

   public ConnectRequest(String id, String name, ContactInfoForm form) {
      this.id = id;
      this.form = form;
   }
}

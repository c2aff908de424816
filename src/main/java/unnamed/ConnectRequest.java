package unnamed;

/** A request for a contact's info; run with the answer's fields, it hands them to the form. */
public final class ConnectRequest implements Runnable {

   final String id;
   final ContactInfoForm form;
   String[] fields;

   public ConnectRequest(String id, String name, ContactInfoForm form) {
      this.id = id;
      this.form = form;
   }

   public void run() {
      form.refresh(fields);
   }
}

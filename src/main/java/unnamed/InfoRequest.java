package unnamed;

/** A request for a contact's info; run with the answer's fields, it hands them to the form. */
public final class InfoRequest implements Runnable {

   final String id;
   final ContactInfoForm form;
   String[] fields;

   /**
    * name is not kept.
    */
   public InfoRequest(String id, String name, ContactInfoForm form) {
      this.id = id;
      this.form = form;
   }

   /**
    * fields must be set before this runs.
    */
   public void run() {
      form.refresh(fields);
   }
}

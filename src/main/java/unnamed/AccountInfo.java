package unnamed;

/** The own account: its id is setting 1. */
public class AccountInfo {

   /**
    * Empty when setting 1 is not given, because Prefs reads a missing setting as "".
    */
   public String getAccountName() {
      return Prefs.getString(1);
   }
}

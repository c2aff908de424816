package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import jimm.Jimm;

/** A request that could not be sent to the server. */
public final class ProtocolException extends Exception {

   public ProtocolException(String message) {
      super(message);
   }

   /** Shows the error in an alert. */
   public static void report(ProtocolException e) {
      Alert alert = new Alert(Strings.get(11), e.getMessage(), null, AlertType.ERROR);
      // The alert stays until it is dismissed.
      alert.setTimeout(Alert.FOREVER);
      // Jimm.show does not record an Alert, so getCurrent still reports the screen under it.
      Jimm.show(alert);
   }
}

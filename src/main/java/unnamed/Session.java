package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Display;

import jimm.Jimm;

/**
 * The connection of the own account to the server named in setting 2 (host:port). It sends
 * "INFO id" lines; the server answers "INFO id", then a line of tab-separated index=value pairs
 * of the contact's info fields, which go to the form that asked, on the event thread.
 */
public final class Session extends AccountInfo implements Runnable {

   /** The own status code, and the cell chosen in each grid of the main menu */
   public int status;
   public final int[] choice = new int[3];

   private OutputStream out;
   private final Vector requests = new Vector();

   public boolean isConnected() {
      // True only between opening the stream and the end of run, which sets out back to null.
      return out != null;
   }

   /** The feature bits that setting 5 turns on */
   public Session getFeatures() {
      return this;
   }

   public boolean isFeatureEnabled(byte bit) {
      return Prefs.getFlag(5, bit);
   }

   public void send(InfoRequest request) throws ProtocolException {
      try {
         // Listed before writing, so an answer read on the other thread always finds it; taken out
         // again when the write fails, and a send before run opens the stream fails here too.
         requests.addElement(request);
         out.write(("INFO " + request.id + "\n").getBytes("UTF-8"));
         out.flush();
      } catch(Exception e) {
         requests.removeElement(request);
         throw new ProtocolException(e.toString());
      }
   }

   public void run() {
      try {
         StreamConnection connection = (StreamConnection) Connector.open(
               "socket://" + Prefs.getString(2));
         Reader in = new InputStreamReader(connection.openInputStream(), "UTF-8");
         out = connection.openOutputStream();
         // Data lines answer the last INFO id read; one before any INFO has id null and matches no
         // request.
         String id = null;
         for(String line = readLine(in); line != null; line = readLine(in)) {
            if(line.startsWith("INFO ")) {
               id = line.substring(5);
            } else {
               answer(id, line);
            }
         }
      } catch(IOException e) {
      }
      // Reached at the end of the stream or on a read error, so isConnected turns false.
      out = null;
   }

   private void answer(String id, String pairs) {
      String[] fields = new String[43];
      String[] parts = Parser.split(pairs, '\t');
      // Runs backwards, so for a duplicated index the first pair in the line wins; parts without
      // "=" or with an empty name are skipped.
      for(int i = parts.length - 1; i >= 0; --i) {
         int eq = parts[i].indexOf('=');
         if(eq > 0) {
            fields[Parser.parseIndex(parts[i].substring(0, eq))] = parts[i].substring(eq + 1);
         }
      }
      // Only the first request for the id is answered; an answer with no request waiting is
      // dropped.
      for(int i = 0; i < requests.size(); ++i) {
         InfoRequest request = (InfoRequest) requests.elementAt(i);
         if(request.id.equals(id)) {
            requests.removeElementAt(i);
            request.fields = fields;
            // The form is filled on the event thread, not on this reader thread.
            Display.getDisplay(Jimm.instance).callSerially(request);
            return;
         }
      }
   }

   private static String readLine(Reader in) throws IOException {
      StringBuffer line = new StringBuffer();
      // A '\r' is dropped, so CRLF lines read as LF lines; a partial last line without '\n' is
      // lost and the stream's end gives null.
      for(int c = in.read(); c != '\n'; c = in.read()) {
         if(c < 0) {
            return null;
         }
         if(c != '\r') {
            line.append((char) c);
         }
      }
      return line.toString();
   }
}

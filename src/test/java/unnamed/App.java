/*
 * Drives the app in a headless MicroEmulator for the tests. launch writes a JAD whose Pref- lines
 * carry the settings and starts the MIDlet, and server starts a separate process that answers info
 * requests. key, tap and command push input in as the device would. Each of these input helpers
 * first calls shown() to wait out any slide, because a SlideAnimation ignores keys and input sent
 * during a slide would be lost.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import jimm.Jimm;

/** Starts the app headless with the given settings and works it as a user would. */
final class App {

    static void start(String... prefs) throws Exception {
        launch(new String[0], prefs);
    }

    /** Starts on a resizable device with a screen of the given size */
    static void startOn(int width, int height, String... prefs) throws Exception {
        // The device arguments follow the JAD ones, so startOn(176, 270) asks for a 176 by 270
        // screen.
        launch(new String[] {"--resizableDevice", "" + width, "" + height}, prefs);
    }

    private static void launch(String[] device, String[] prefs) throws Exception {
        File jad = File.createTempFile("test", ".jad");
        jad.deleteOnExit();
        try (FileWriter out = new FileWriter(jad)) {
            // Every run gets account 1000 and the contacts Alice (1001) and Bob (1002). Each extra
            // setting becomes "Pref-" plus the argument, so "2: localhost:4000" is written as
            // "Pref-2: localhost:4000".
            out.write("MIDlet-1: Messenger, , jimm.Jimm\nMIDlet-Name: Messenger\nMIDlet-Vendor: test\n"
                    + "MIDlet-Version: 1.0\nPref-1: 1000\nPref-3: 1001=Alice,1002=Bob\n");
            for (String pref : prefs) {
                out.write("Pref-" + pref + "\n");
            }
        }
        List<String> args = new ArrayList<>(Arrays.asList("jimm.Jimm", "--propertiesjad", jad.getPath(),
                "--usesystemclassloader"));
        args.addAll(Arrays.asList(device));
        org.microemu.app.Headless.main(args.toArray(new String[0]));
        // launch returns only once the app shows a screen.
        waitFor(() -> Jimm.getCurrent() != null);
    }

    /** Starts the server stand-in on a free port with the given directory lines; gives the port. */
    static int server(String... users) throws Exception {
        File directory = File.createTempFile("directory", ".txt");
        directory.deleteOnExit();
        try (FileWriter out = new FileWriter(directory)) {
            out.write(String.join("\n", users) + "\n");
        }
        // The process prints its port as its first output line. Because stderr is merged in,
        // anything else printed first makes parseInt throw.
        Process server = new ProcessBuilder("java", "stubs/InfoServer.java", "0", directory.getPath())
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        return Integer.parseInt(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // It polls at most 250 times, 20 ms apart, which is about 5 seconds. The final assert
        // checks once more and fails with "timed out".
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits until the screen settles on a CanvasItem or Displayable, no slide running. */
    static Object shown() throws InterruptedException {
        waitFor(() -> !(Jimm.getCurrent() instanceof SlideAnimation));
        return Jimm.getCurrent();
    }

    static void key(int keyCode) throws Exception {
        shown();
        Method pressed = Canvas.class.getDeclaredMethod("keyPressed", int.class);
        pressed.setAccessible(true);
        // Calls the protected Canvas.keyPressed directly; Screen hands the key to the CanvasItem
        // that Jimm shows, as type 1.
        pressed.invoke(Screen.getInstance().canvas, keyCode);
    }

    static void tap(int x, int y) throws Exception {
        shown();
        // A press and then a release at the same point make one tap.
        for (String name : new String[] {"pointerPressed", "pointerReleased"}) {
            Method m = Canvas.class.getDeclaredMethod(name, int.class, int.class);
            m.setAccessible(true);
            m.invoke(Screen.getInstance().canvas, x, y);
        }
    }

    /** Fires a command of the Displayable shown, as its soft key would. */
    static void command(Command command) throws Exception {
        // The cast fails if a CanvasItem is shown instead of a Displayable. The Displayable's own
        // listener gets the command.
        Displayable d = (Displayable) shown();
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        listener.setAccessible(true);
        ((CommandListener) listener.invoke(d)).commandAction(command, d);
    }

    /** The rows of the list shown, as the user reads them */
    static String rows(ListScreen list) {
        StringBuilder text = new StringBuilder();
        // Uses getStamp() as the row count, as ScrollBar does for the total height; an empty list
        // gives "".
        for (int i = 0; i < list.getStamp(); i++) {
            ListEntry entry = new ListEntry();
            list.fillItem(i, entry);
            text.append(entry.text).append('\n');
        }
        return text.toString();
    }
}

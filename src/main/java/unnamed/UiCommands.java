package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import jimm.Jimm;

/** The shared commands, and going back through the screens. */
public final class UiCommands implements CommandListener {

   public static final Command okCommand = new Command(Strings.get(3), Command.OK, 1);
   public static final Command cancelCommand = new Command(Strings.get(4), Command.CANCEL, 2);
   public static final Command backCommand = new Command(Strings.get(5), Command.BACK, 2);
   public static final Command menuCommand = new Command(Strings.get(6), Command.SCREEN, 1);

   /** True when the screen is what the display shows now. */
   public static boolean isBusy(Object screen) {
      return Jimm.getCurrent() == screen;
   }

   /** Shows the text in a text box with Back. */
   public static void showText(String text) {
      // A TextBox's maximum size must be at least 1 and no less than its text, so an empty text
      // still gets 1.
      TextBox box = new TextBox(null, text, Math.max(text.length(), 1), TextField.ANY);
      box.addCommand(backCommand);
      // Every command of the box, Back or not, goes back.
      box.setCommandListener(new UiCommands());
      Jimm.show(box);
   }

   /**
    * Shows the top of the back stack again when a Displayable is over it, else the screen under
    * the top.
    */
   public static void goBack() {
      final int size = Jimm.stack.size();
      // With fewer than two screens, or a Displayable over the stack, the top of the stack is
      // shown again.
      if(size < 2 || !(Jimm.getCurrent() instanceof CanvasItem)) {
         Jimm.show(Jimm.stack.lastElement());
      } else {
         Jimm.show(Jimm.stack.elementAt(size - 2));
      }
   }

   public void commandAction(Command c, Displayable d) {
      goBack();
   }
}

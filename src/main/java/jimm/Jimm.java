package jimm;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.CanvasItem;
import unnamed.ContactFormat;
import unnamed.DefaultSource;
import unnamed.ItemSource;
import unnamed.MoodSource;
import unnamed.ParentMenu;
import unnamed.PasswordPrompt;
import unnamed.Prefs;
import unnamed.RosterModel;
import unnamed.Screen;
import unnamed.Session;

/**
 * The application: shows screens, keeps the back stack of CanvasItems and runs background tasks
 * in order on one thread.
 */
public final class Jimm extends MIDlet implements Runnable {

   /**
    * Set once in startApp, before any ItemSource is built, because ResourceSource reads it when it
    * is constructed.
    */
   public static Jimm instance;

   /** CanvasItems shown, the one on top last */
   public static final Vector stack = new Vector();

   private static Display display;

   /** The Displayable shown over the stack, null while a CanvasItem is shown */
   private static Displayable displayable;

   private static final Vector tasks = new Vector();

   private static RosterModel mainList;

   protected void startApp() {
      // MIDP calls startApp again when the app resumes from pause, so this keeps start-up to a
      // single run.
      if(instance != null) {
         return;
      }
      instance = this;
      display = Display.getDisplay(this);
      Prefs.load(this);
      Image theme = null;
      // A missing or unreadable theme image leaves theme null, so the default background is used.
      try {
         if(Prefs.getString(4).length() > 0) {
            theme = Image.createImage(Prefs.getString(4));
         }
      } catch(Exception e) {
      }
      CanvasItem.loadPalette(CanvasItem.setBackgroundImage(theme));
      // Tasks posted before or after this thread starts are kept in the queue and run in order.
      new Thread(this).start();
      Session session = new Session();
      mainList = new RosterModel(session);
      ContactFormat.statusFormat = new ItemSource("status.png", 14, false);
      ContactFormat.phoneFormat = new ItemSource("phone.png", 5, false);
      MoodSource.load();
      DefaultSource.load();
      Screen.getInstance().setFullScreen(true);
      if(Prefs.getString(2).length() > 0) {
         new Thread(session).start();
      }
      new PasswordPrompt(null, mainList).submit(false);
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
   }

   public static void close(boolean unconditional) {
      // Needs startApp to have run first, since instance is only set there.
      instance.destroyApp(unconditional);
      instance.notifyDestroyed();
   }

   public static RosterModel getMainList() {
      return mainList;
   }

   public static CanvasItem getUpdateTarget() {
      return mainList;
   }

   /** What the display shows now: a Displayable, a slide, or the active child grid of a menu. */
   public static Object getCurrent() {
      if(displayable != null) {
         return displayable;
      }
      CanvasItem item = Screen.current;
      if(item instanceof ParentMenu && ((ParentMenu) item).getActiveChild() != null) {
         return ((ParentMenu) item).getActiveChild();
      }
      return item;
   }

   /**
    * Shows a Displayable, or a CanvasItem sliding in from the screen shown before. A CanvasItem
    * already on the back stack is shown again with the items above it taken off.
    */
   public static void show(Object o) {
      if(!(o instanceof CanvasItem)) {
         // An Alert is not kept as displayable, so getCurrent still reports the screen under it.
         if(!(o instanceof Alert)) {
            displayable = (Displayable) o;
         }
         display.setCurrent((Displayable) o);
         return;
      }
      CanvasItem item = (CanvasItem) o;
      Object shown = getCurrent();
      CanvasItem prev = stack.isEmpty() ? null : (CanvasItem) stack.lastElement();
      // A new item gets its stack position when it is first pushed. An item already on the stack
      // keeps its position, and the items above it are dropped: [a, b, c] shown a becomes [a].
      int i = stack.indexOf(item);
      if(i < 0) {
         item.setPosition(stack.size());
         stack.addElement(item);
      } else {
         stack.setSize(i + 1);
      }
      // Cleared before onLeave and onEnter run, so from here on getCurrent reports CanvasItems.
      displayable = null;
      if(shown instanceof CanvasItem && shown != item) {
         ((CanvasItem) shown).onLeave();
      }
      item.onEnter();
      // Slides only when a CanvasItem was on screen and a different item was on top. Otherwise,
      // such as the first screen or a return from a Form, the item is shown at once.
      if(shown instanceof CanvasItem && prev != null && prev != item) {
         item.slideFrom(prev);
      } else {
         Screen.show(item);
      }
      display.setCurrent(Screen.getInstance().canvas);
   }

   /** The folder of the app's images */
   public String getRoot() {
      return "/";
   }

   /**
    * Can be called from any thread, because the lock on tasks guards the queue.
    */
   public static void post(Runnable task) {
      synchronized(tasks) {
         tasks.addElement(task);
         tasks.notify();
      }
   }

   public void run() {
      while(true) {
         Runnable task;
         synchronized(tasks) {
            // Waits while the queue is empty. An interrupt ends the task thread.
            while(tasks.isEmpty()) {
               try {
                  tasks.wait();
               } catch(InterruptedException e) {
                  return;
               }
            }
            task = (Runnable) tasks.elementAt(0);
            tasks.removeElementAt(0);
         }
         // A RuntimeException in one task is printed and the loop goes on. Any other Throwable
         // ends the thread.
         try {
            task.run();
         } catch(RuntimeException e) {
            e.printStackTrace();
         }
      }
   }
}

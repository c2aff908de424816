package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * The own info to edit: the three name fields, or the info fields with their choices (a "none"
 * entry, then one entry per 2-digit code). Back goes to the listener given.
 */
public final class EditForm {

   /** The fields the form was filled from */
   public static String[] sourceFields;

   public final Form form;

   public TextField firstNameField, lastNameField, nicknameField;
   public TextField infoField1, infoField3, infoField13, infoField37, infoField38, infoField12,
         infoField22, infoField4;
   public TextField infoExtra39, infoExtra40, infoExtra41, infoExtra42;
   public ChoiceGroup infoChoice11, infoChoice39, infoChoice40, infoChoice41, infoChoice42;

   public EditForm(boolean names, CommandListener back, AccountInfo account) {
      form = new Form(Strings.get(names ? 430 : 95));
      form.addCommand(UiCommands.backCommand);
      form.setCommandListener(back);
      if(names) {
         firstNameField = text(12);
         lastNameField = text(13);
         nicknameField = text(14);
         return;
      }
      infoField1 = text(419);
      infoField3 = text(431);
      infoField13 = text(428);
      infoField37 = text(15);
      infoField38 = text(16);
      infoField12 = text(425);
      infoField22 = text(420);
      infoField4 = text(422);
      // Every choice has "none" at index 0 and code c at index c + 1.
      infoChoice11 = choice(426);
      infoChoice39 = choice(17);
      infoExtra39 = text(17);
      infoChoice40 = choice(18);
      infoExtra40 = text(18);
      infoChoice41 = choice(19);
      infoExtra41 = text(19);
      infoChoice42 = choice(20);
      infoExtra42 = text(20);
   }

   /** The code in the value's first two characters, -1 when there is none. */
   public static int choiceIndex(String value) {
      try {
         return Integer.parseInt(value.substring(0, 2));
      } catch(Exception e) {
         return -1;
      }
   }

   private TextField text(int labelId) {
      // Field is used so that setString(null) shows an empty field.
      TextField field = new Field(Strings.get(labelId));
      form.append(field);
      return field;
   }

   private ChoiceGroup choice(int labelId) {
      ChoiceGroup group = new ChoiceGroup(Strings.get(labelId), Choice.POPUP);
      group.append(Strings.get(8), null);
      // Codes 0 to 99 follow the "none" entry.
      for(int code = 0; code < 100; ++code) {
         group.append(Integer.toString(code), null);
      }
      form.append(group);
      return group;
   }

   /** Takes null as empty, as MIDP has it; MicroEmulator's TextField throws on null. */
   private static final class Field extends TextField {

      Field(String label) {
         // Accepts up to 255 characters of any kind.
         super(label, null, 255, TextField.ANY);
      }

      public void setString(String text) {
         super.setString(text == null ? "" : text);
      }
   }
}

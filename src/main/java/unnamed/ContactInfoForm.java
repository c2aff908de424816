package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import jimm.Jimm;

public final class ContactInfoForm extends SettingsFormBase implements MenuListener, CommandListener {
    private static String[] infoFields = new String[43];

    private ContactItem contactItem;

    private int requestStamp;

    private AccountInfo account;

    public final void applySettings(String[] fields) {
        this.sectionId = Integer.toString(489);
        applyField(36, fields, 316);
        applyField(1, fields, 419);
        applyField(2, fields, 488);
        applyField(11, fields, 426);
        applyField(10, fields, 486);
        applyField(3, fields, 431);
        if (fields[24] != null) {
            setHeader(fields[24].equals("1") ? Strings.get(228) : Strings.get(349));
        }
        applyField(13, fields, 428);
        if (fields[13] != null && fields[13].length() != 0 && contactItem != null) {
            // The stored value carries a 5-character suffix that is not shown
            contactItem.text = fields[13].substring(0, fields[13].length() - 5);
            contactItem.view.refresh();
            contactItem.refreshLayout();
        }
        applyField(9, fields, 487);
        applyField(12, fields, 425);
        applyField(22, fields, 420);
        if (fields[23] != null && fields[23].length() != 0) {
            this.sectionId = Integer.toString(429);
        }
        applyField(39, fields);
        applyField(40, fields);
        applyField(41, fields);
        applyField(42, fields);
        if (fields[25] != null) {
            int status = Integer.parseInt(fields[25]);
            int iconIndex = 0;
            if (status == 0) {
                iconIndex = 6;
            } else if (status == 1) {
                iconIndex = 7;
            } else if (status == 2) {
                iconIndex = 3;
            }
            addText(new StringBuffer().append(Strings.get(484)).append(": ").toString(), ListScreen.nextId(), 0, this.nextIndex)
                    .addIcon(ContactFormat.statusFormat.getItem(iconIndex), null, this.nextIndex).setOrder(this.nextIndex);
            this.nextIndex++;
        }
        this.sectionId = Integer.toString(491);
        applyField(4, fields, 422);
        applyField(5, fields, 494);
        applyField(8, fields, 495);
        applyField(6, fields, 498);
        applyField(7, fields, 485);
        this.sectionId = Integer.toString(492);
        applyField(19, fields, 497);
        applyField(20, fields, 490);
        applyField(21, fields, 493);
        applyField(14, fields, 422);
        applyField(15, fields, 494);
        applyField(18, fields, 495);
        applyField(16, fields, 498);
        applyField(17, fields, 485);
    }

    public final void openSession(RosterModel roster, String contactId, String contactName) {
        this.account = roster.getAccount();
        this.contactItem = roster.findItem(contactId);
        show(contactId, false, this);
        if (((Session) this.account).isConnected()) {
            InfoRequest request = new InfoRequest(contactId, contactName, this);
            this.setCommand(UiCommands.cancelCommand, 2);
            super.showProgress(Strings.get(37), ListScreen.nextId(), 0, -1, true, '\u0000');
            this.repaint();
            this.requestStamp = this.getStamp();
            this.refreshItems();
            try {
                ((Session) this.account).send(request);
            }
            catch(ProtocolException e) {
                ProtocolException.report(e);
            }
        } else {
            String[] fields = new String[43];
            fields[1] = contactName;
            fields[36] = contactId;
            this.requestStamp = this.getStamp();
            this.refresh(fields);
            this.refreshItems();
        }
        this.setCommandListener(this);
    }

    public final void refresh(String[] fields) {
        ContactInfoForm.infoFields = fields;
        boolean ready = !UiCommands.isBusy(this) && ((Session) this.account).isConnected();
        boolean notAnimating = !(Jimm.getCurrent() instanceof SlideAnimation);
        if(notAnimating & ready) {
            return;
        }

        if(this.getStamp() != this.requestStamp) {
            return;
        }

        super.incrementLock();
        this.recalcLayout();
        this.applySettings(ContactInfoForm.infoFields);
        this.removeCommand(UiCommands.cancelCommand);
        super.setCommand(UiCommands.backCommand, 2);
        super.setCommand(UiCommands.menuCommand, 1);
        super.releaseLock();
    }

    public final void handleMenuAction(ActionMenu menu, byte action) {
        switch(action) {
            case -1: {
                if (this.contactItem != null) {
                    this.contactItem.setText(ContactInfoForm.infoFields[1]);
                }

                break;
            }

            case 0: {
                try {
                    String[] fields = ContactInfoForm.infoFields;
                    EditForm.sourceFields = fields;
                    EditForm editForm = new EditForm(false, this, this.account);
                    try {
                        editForm.infoChoice11.setSelectedIndex(Parser.parseIndex(fields[11]), true);
                    } catch (Exception e) {
                        // an unparsable value leaves the default selection
                    }
                    editForm.infoField1.setString(fields[1]);
                    editForm.infoField3.setString(fields[3]);
                    editForm.infoField13.setString(fields[13]);
                    editForm.infoField37.setString(fields[37]);
                    editForm.infoField38.setString(fields[38]);
                    editForm.infoField12.setString(fields[12]);
                    editForm.infoField22.setString(fields[22]);
                    editForm.infoField4.setString(fields[4]);
                    if (fields[23] != null && fields[23].length() != 0) {
                        editForm.infoChoice39.setSelectedIndex(EditForm.choiceIndex(fields[39]) + 1, true);
                        editForm.infoChoice40.setSelectedIndex(EditForm.choiceIndex(fields[40]) + 1, true);
                        editForm.infoChoice41.setSelectedIndex(EditForm.choiceIndex(fields[41]) + 1, true);
                        editForm.infoChoice42.setSelectedIndex(EditForm.choiceIndex(fields[42]) + 1, true);
                        if (fields[39] != null && fields[39].length() > 2) {
                            editForm.infoExtra39.setString(fields[39].substring(2));
                        }
                        if (fields[40] != null && fields[40].length() > 2) {
                            editForm.infoExtra40.setString(fields[40].substring(2));
                        }
                        if (fields[41] != null && fields[41].length() > 2) {
                            editForm.infoExtra41.setString(fields[41].substring(2));
                        }
                        if (fields[42] != null && fields[42].length() > 2) {
                            editForm.infoExtra42.setString(fields[42].substring(2));
                        }
                    }
                    Jimm.show(editForm.form);
                    return;
                }
                catch(Exception e) {
                    Alert alert = new Alert("Error", e.getMessage(), null, null);
                    alert.setTimeout(Alert.FOREVER);
                    Jimm.show(alert);
                    return;
                }
            }

            case 1: {
                try {
                    EditForm editForm = new EditForm(true, this, this.account);
                    editForm.firstNameField.setString(null);
                    editForm.lastNameField.setString(null);
                    editForm.nicknameField.setString(null);
                    Jimm.show(editForm.form);
                    return;
                }
                catch(Exception e) {
                    Alert alert = new Alert("Error", e.getMessage(), null, null);
                    alert.setTimeout(Alert.FOREVER);
                    Jimm.show(alert);
                    return;
                }
            }

            case 2: 
            case 3: {
                UiCommands.showText(new StringBuffer().append("[").append(this.getTitle()).append("]\n").append(super.buildText(0, action == 3)).toString());
                break;
            }
        }

        menu.close();
    }

    public final void commandAction(Command command, Displayable displayable) {
        if((command == UiCommands.cancelCommand) || (command == UiCommands.backCommand)) {
            UiCommands.goBack();
            return;
        }

        if(command != UiCommands.menuCommand) {
            return;
        }

        ActionMenu menu = new ActionMenu(this);
        if(this.account.getAccountName().equals(this.getTitle())) {
            menu.addItem(95, ((byte)0));
            menu.addItem(430, ((byte)1));
        }
        else {
            menu.addItem(499, ((byte)-1));
        }

        menu.addItem(18, ((byte)2));
        menu.addItem(17, ((byte)3));
        menu.setMenuListener(this);
        Jimm.show(menu);
    }
}

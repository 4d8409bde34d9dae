/*
 * Shows a customer picker: a searchable table of customers sits beside a form for creating or
 * editing one record, and the panel closes with one customer as its result. The table listeners
 * copy a row into currentCustomer and the form. The quick-add field and the customer callbacks
 * fill the table or the form from search text. The form has no separate mode flag: the save button
 * holds an AddCustomerInfoAction after a reset and an UpdateCustomerInfoAction after a row is
 * selected. The New Record / Edit this record button only unlocks the fields for whichever of
 * those is installed. Selecting closes with the cancelled flag cleared, Close Select closes with
 * it set, and inputAfterSubmit hands back currentCustomer.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataUpdateListener;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.models.NumberMonthComboModel;
import com.daldevex.salespoint.gui.desktop.models.StateLGAListModel;
import com.daldevex.salespoint.gui.desktop.models.StateListModel;
import com.daldevex.salespoint.operations.customer.CustomerManagement;
import com.daldevex.salespoint.operations.customer.CustomerNameParser;

import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JTable;

/**
 * The panel is its own ActionListener, FocusListener, KeyListener and ItemListener. initComponents
 * registers this on each component, and the matching methods below branch on evt.getSource(). A
 * component registered there without a branch in those methods has its events ignored. The two
 * customer listener interfaces supply onCustomerResults, onCustomerInfo and onUpdate, the
 * callbacks through which search results, a newly created customer and the outcome of a save reach
 * the panel.
 */
public class CustomerFastTerminalTouchChooseAddressTable extends Theme_F9F9F9_HarmonyPanel implements FocusListener,
        KeyListener, CustomerDataListener, ActionListener, DataCapturingComponent<Customer>, ItemListener, CustomerDataUpdateListener {

    /**
     * The model behind the visible table. Search results replace its list, a created customer is
     * appended to it, and onCustomerInfo asks it for that customer's row so the row can be
     * selected.
     */
    private CustomerEditingViewTableModel cModel;

    /**
     * The customer that inputAfterSubmit returns. It starts null, is set by row selection,
     * double-click or Enter, and becomes a fresh empty Customer on fullReset. A caller can
     * therefore receive null if the panel closes before any of these happens.
     */
    private Customer currentCustomer;
    /**
     * Assigned at declaration because Java runs field initializers before the constructor body, so
     * it already exists when initComponents uses it. It is shared by the state and LGA combos
     * until the first state action gives the LGA combo its own model. A ComboBoxModel stores the
     * selection, so while it is shared both combos show the same selected item.
     */
    private StateListModel smodel = new StateListModel();
    /**
     * Set only by setByParser and read by EnableEditorAction to refill the form after it has been
     * cleared. While it is null, that prefill is skipped. Once set, it stays until setByParser is
     * called again.
     */
    private CustomerNameParser parser;

    public CustomerFastTerminalTouchChooseAddressTable() {
        // Must run first: every component used below is created in initComponents, and those
        // fields are null before it.
        initComponents();

        // The table panel is configured with the model built here, and cModel keeps the same
        // instance, so results pushed into cModel later show up in the visible table.
        CustomerManagement.ListCustomerIdsOperation customerIdOps = new CustomerManagement.ListCustomerIdsOperation();
        cModel = new CustomerEditingViewTableModel(customerIdOps);
        customerRecordsTableModelPanel.configureTable(cModel);

        // One CreateQuickContactAction is both the field's action, fired by Enter in a text field,
        // and a listener on its document, so it sees each text edit as well. The panel is passed
        // as its second argument and implements CustomerDataListener, the interface that declares
        // onCustomerResults and onCustomerInfo.
        CreateQuickContactAction enterCustomerAction = new CreateQuickContactAction(quickAddField, this);
        quickAddField.setAction(enterCustomerAction);
        quickAddField.getDocument().addDocumentListener(enterCustomerAction);

        // AbstractButton.setAction resets the button's text, icon and enabled state from the
        // action's properties, so the icon and label must be set after it. Reversing the order
        // would lose them. The same order is kept wherever a button's action is replaced in this
        // class.
        enableSaveButton.setAction(new EnableEditorAction());
        enableSaveButton.setIcon(ImageResources.get().findImageIcon("add_new.gif"));
        enableSaveButton.setText("New Record");

        // Double-click and Enter on a row both pick that row: store it, mark the panel not
        // cancelled and close, so inputAfterSubmit returns that customer. The cast requires every
        // table item to be a Customer; any other type throws ClassCastException.
        customerRecordsTableModelPanel.setDoubleClickListener(new TableContextTriggerListener() {
            @Override
            public void onItemDoubleClicked(Object item, int row, int column) {
                currentCustomer = (Customer) item;
                setCancelled(false);
                close();
            }

            public void onEnterPressed(Object item, int row, int column) {
                currentCustomer = (Customer) item;
                setCancelled(false);
                close();
            }
        });
        // Selecting a row loads it into the form and switches the form to edit mode without
        // closing the panel. A later double-click, Enter or Select returns the same customer.
        customerRecordsTableModelPanel.setSelectionListener(new TableItemSelectionListener() {
            @Override
            public void onItemSelected(Object item, int row, int column) {
                currentCustomer = (Customer) item;
                String customer1 = currentCustomer.getCustomerName();
                // The upgrade button is enabled only for an admin. Nothing here disables it again,
                // so it stays enabled while other rows are selected.
                if (UIContext.get().isAdmin()) {
                    upgradeMemberButton.setEnabled(true);
                }
                chooseCustomerButton.setText("<html>Select " + customer1 + "</html>");
                customerCardIdField.setText(currentCustomer.getDabarSHCardNo());

                // These combos are not editable, so setSelectedItem picks an entry only when one
                // equals the value. An absent value leaves the previous selection in place and
                // fires no event, while null clears the selection. Here only "Regular" or
                // "Loyalty" can match.
                membershipTypeCombo.setSelectedItem(currentCustomer.getLoyaltyType());

                customerNameField.setText(currentCustomer.getCustomerName());
                emailField.setText(currentCustomer.getEmailAddress());
                mobileField.setText(currentCustomer.getMobilePhone());
                officeAddField.setText(currentCustomer.getContactAddress());

                // When setSelectedItem finds its value, it fires the combo's action event. This
                // line therefore runs salutationComboActionPerformed, which may set the gender
                // from the salutation. Gender is not read from the record anywhere in this
                // listener.
                salutationCombo.setSelectedItem(currentCustomer.getSalutation());
                // Selecting the state fires stateOfBaseComboActionPerformed, which gives
                // lgaChoiceCombo a new LGA model for that state's index. This must come before the
                // LGA line so the stored LGA is looked up in the new list and not in the state
                // list.
                stateOfBaseCombo.setSelectedItem(currentCustomer.getStateOfbase());
                lgaChoiceCombo.setSelectedItem(currentCustomer.getLgaArea());
                accountTypeCombo1.setSelectedItem(currentCustomer.getAccountType());
                // The month name comes from a date in the current year built from the stored month
                // and day. Calendar.MONTH is zero-based, so getBirthMonth() must be 0 for January:
                // month 2 with day 15 gives 15 March. The calendar is lenient by default, so an
                // impossible pair rolls over; it is then moved back to day 1 of the stored month,
                // so month 1 with day 30 still shows February.
                java.util.Calendar cal = java.util.Calendar.getInstance();
                int birthdayDate = currentCustomer.getBirthDate();
                int birthdayMonth = currentCustomer.getBirthMonth();
                cal.set(java.util.Calendar.MONTH, birthdayMonth);
                cal.set(java.util.Calendar.DATE, birthdayDate);
                // The check fails whenever leniency moved either field. It compares against the
                // stored values, not against the calendar's fields after the fallback.
                if (cal.get(Calendar.DATE) != birthdayDate || cal.get(Calendar.MONTH) != birthdayMonth) {
                    cal.set(Calendar.DATE, 1);
                    cal.set(Calendar.MONTH, birthdayMonth);
                }
                // Month 1 with day 29 in a year that is not a leap year first becomes 1 March, so
                // both checks fail and the fallback gives 1 February. Month 12 rolls into January
                // of the next year, and the fallback lands in January again, so the Date passed on
                // falls in January.
                java.util.Date bd = cal.getTime();
                String month = CommonDateUtils.getMonthNameForPresentDate(bd);
                // bdayMonthCombo holds the English month names from January to December, so only a
                // returned string equal to one of them is selected. Any other string leaves the
                // previous month selected.
                bdayMonthCombo.setSelectedItem(month);
                // The raw stored day is used even when the fallback moved the calendar to day 1,
                // so month 1 with day 30 shows February and 30. It is boxed as an Integer and
                // matched with equals against NumberMonthComboModel's entries.
                bdayDateCombo.setSelectedItem(new Integer(birthdayDate));

                // The identity fields are locked until Edit this record unlocks them. The address
                // area and the location combos are not touched, so they keep whatever enabled
                // state they already had.
                customerCardIdField.setEnabled(false);
                salutationCombo.setEnabled(false);
                customerNameField.setEnabled(false);
                mobileField.setEnabled(false);
                emailField.setEnabled(false);

                // Switches the left button to editing the selected record.
                // EnableUpdateEditorAction keeps the values and the update action built next.
                enableSaveButton.setAction(new EnableUpdateEditorAction());
                enableSaveButton.setIcon(ImageResources.get().findImageIcon("edit16.png"));
                enableSaveButton.setText("Edit this record");
                // A new UpdateCustomerInfoAction is built on each selection, bound to the form
                // controls and to the Customer just selected. The checkbox state is passed as a
                // boolean, so the action holds its value at selection time, not a live link.
                UpdateCustomerInfoAction updateAction = new UpdateCustomerInfoAction(CustomerFastTerminalTouchChooseAddressTable.this,
                        customerCardIdField, bdayDateCombo, bdayMonthCombo, genderComboBox, salutationCombo, customerNameField, emailField,
                        mobileField, stateOfBaseCombo, lgaChoiceCombo, accountTypeCombo1, membershipTypeCombo, officeAddField, currentCustomer,
                        useCardSystemCheck.isSelected());
                saveButton.setAction(updateAction);
                saveButton.setIcon(ImageResources.get().findImageIcon("ok16.png"));
                // setAction also copied the action's enabled flag to the button, so save is turned
                // off afterwards. It is turned on only by EnableUpdateEditorAction.
                saveButton.setEnabled(false);
            }
        });

        // Until a row is selected, save holds an AddCustomerInfoAction, so the form starts in
        // create mode with save disabled. The checkbox was set selected in initComponents and
        // nothing changes it before this line, so true is always passed here.
        AddCustomerInfoAction updateAction = new AddCustomerInfoAction(this, saveButton, bdayDateCombo, bdayMonthCombo, genderComboBox,
                salutationCombo, customerNameField, emailField, mobileField, stateOfBaseCombo, lgaChoiceCombo, accountTypeCombo1,
                customerCardIdField, officeAddField, useCardSystemCheck.isSelected());
        saveButton.setAction(updateAction);
        saveButton.setIcon(ImageResources.get().findImageIcon("ok16.png"));
        saveButton.setEnabled(false);
    }

    @Override
    public void onUpdate(Boolean successful, Customer c) {
        if (successful) {
            System.out.println("Update successful");
            fullReset();
        } else {
            NiceDialogInteractionManager.alertInfo("Unable to save or update record!");
        }
    }

    /**
     * Fills the form from a parsed quick-add expression and keeps the parser. A later New Record
     * press clears the form and then refills these same values from it. The name is rebuilt as
     * first name, a space and last name. The quick-add field gets the parser's expression back.
     * The fields are not enabled here, so they stay locked until New Record is pressed.
     */
    public void setByParser(CustomerNameParser parser) {
        this.parser = parser;
        customerNameField.setText(parser.getFirstname() + " " + parser.getLastname());
        salutationCombo.setSelectedItem(parser.getSalutation());
        mobileField.setText(parser.getMobileNo());
        emailField.setText(parser.getEmailAddress());
        genderComboBox.setSelectedItem(parser.getGender());
        quickAddField.setText(parser.getCustomerExpression());
        customerCardIdField.setText(parser.getCustomerIdCode());
        // Focus is requested on the New Record button through both requestFocus and
        // requestFocusInWindow.
        enableSaveButton.requestFocus();
        enableSaveButton.requestFocusInWindow();
    }

    @Override
    public void refreshView() {
        // After the superclass refresh, focus goes to the quick-add field. Gaining focus there
        // also clears the field when it still holds the quick-add default text (see
        // quickAddFieldFocusGained).
        super.refreshView();
        quickAddField.requestFocus();
        quickAddField.requestFocusInWindow();
    }

    @Override
    public void onCustomerResults(boolean realtime, String query, java.util.List<Customer> cList) {
        if (cList.isEmpty()) {
            if (!realtime) {
                // This local parser hides the field of the same name and is not stored. A later
                // New Record press, which clears the form, refills only from a parser given
                // through setByParser, not from this one.
                CustomerNameParser parser = new CustomerNameParser(query);
                // As in setByParser, the name is first name, a space and last name. The card ID
                // and quick-add text are not set on this path.
                customerNameField.setText(parser.getFirstname() + " " + parser.getLastname());
                salutationCombo.setSelectedItem(parser.getSalutation());
                mobileField.setText(parser.getMobileNo());
                emailField.setText(parser.getEmailAddress());
                genderComboBox.setSelectedItem(parser.getGender());
            }
        } else {
            Global.log(this, "Found: " + cList.size());
            // Replaces the list shown in the table. Any form values loaded from an earlier
            // selection stay as they are.
            cModel.updateList(cList);
        }
    }

    @Override
    public void onCustomerInfo(Customer c) {
        Global.log(this, "Adding Customer: " + c);
        cModel.addNewCustomer(c);
        JTable jt = customerRecordsTableModelPanel.getCurrentTable();
        int rr = cModel.findLocation(c);
        jt.setRowSelectionInterval(rr, rr);
    }

    /**
     * Creates every component, sets its font, icon and initial state, registers this as its
     * listener, and then lays everything out with three nested GroupLayouts. The constructor
     * relies on all component fields being assigned here before it wires actions and table
     * listeners.
     */
    private void initComponents() {

        useCardSystemCheck = new javax.swing.JCheckBox();
        lgaChoiceCombo = new javax.swing.JComboBox<>();
        jLabel11 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        referralCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        emailLabel2 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        membershipTypeCombo = new javax.swing.JComboBox<>();
        jLabel14 = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        upgradeMemberButton = new javax.swing.JButton();
        accountTypeCombo1 = new javax.swing.JComboBox<>();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        customerRecordsTableModelPanel = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        quickAddField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel1 = new javax.swing.JLabel();
        jToolBar2 = new javax.swing.JToolBar();
        chooseCustomerButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        bdayDateCombo = new javax.swing.JComboBox<>();
        mobileField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel8 = new javax.swing.JLabel();
        mobileInfoLabel = new javax.swing.JLabel();
        genderComboBox = new javax.swing.JComboBox<>();
        emailField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        emailLabel = new javax.swing.JLabel();
        customerNameField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        customerNameLabel = new javax.swing.JLabel();
        contactAddyLabel = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        officeAddyScroll = new javax.swing.JScrollPane();
        officeAddField = new javax.swing.JTextArea();
        bdayMonthCombo = new javax.swing.JComboBox<>();
        salutationCombo = new javax.swing.JComboBox<>();
        emailLabel1 = new javax.swing.JLabel();
        customerCardIdField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel9 = new javax.swing.JLabel();
        stateOfBaseCombo = new javax.swing.JComboBox<>();
        countryListCombo = new javax.swing.JComboBox<>();
        jLabel10 = new javax.swing.JLabel();
        enableSaveButton = new javax.swing.JButton();
        chooseCustomerButton1 = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        resetButton = new javax.swing.JButton();
        mobileField1 = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        mobileInfoLabel1 = new javax.swing.JLabel();
        mobileField2 = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        mobileInfoLabel2 = new javax.swing.JLabel();

        useCardSystemCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Selected before the item listener is added, so this initial selection raises no event,
        // and the card ID field stays disabled from the start. The field is enabled only by a
        // later change that leaves the box selected on a classic or subscription classic account.
        useCardSystemCheck.setSelected(true);
        useCardSystemCheck.setText("Enable Card ID");
        useCardSystemCheck.setOpaque(false);
        useCardSystemCheck.addItemListener(this);

        lgaChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Starts on the shared state model, not on an LGA list. It gets an LGA model only when
        // stateOfBaseCombo fires its action.
        lgaChoiceCombo.setModel(smodel);
        lgaChoiceCombo.addActionListener(this);

        jLabel11.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel11.setText("Town/LGA of State");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        referralCodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        referralCodeField.setToolTipText("Which customer referred this customer");
        referralCodeField.setEnabled(false);
        referralCodeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        referralCodeField.addFocusListener(this);

        emailLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        emailLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/loyalty16.png"))); // NOI18N
        emailLabel2.setText("Referred By/Code");

        jLabel13.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel13.setText("Account Type");

        membershipTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Membership and account type start disabled. Only upgradeMemberButtonActionPerformed
        // enables them, after an admin check. Row selection still sets their values while they are
        // disabled.
        membershipTypeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Regular", "Loyalty"}));
        membershipTypeCombo.setEnabled(false);
        membershipTypeCombo.addActionListener(this);

        jLabel14.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel14.setText("Loyalty Type (Pricing)");

        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);

        upgradeMemberButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        upgradeMemberButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_award_16.png"))); // NOI18N
        upgradeMemberButton.setText("Upgrade");
        upgradeMemberButton.setToolTipText("Upgrade member level");
        upgradeMemberButton.setEnabled(false);
        upgradeMemberButton.setFocusable(false);
        upgradeMemberButton.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        upgradeMemberButton.addActionListener(this);
        jToolBar3.add(upgradeMemberButton);

        accountTypeCombo1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        accountTypeCombo1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Personal", "Wholesale"}));
        accountTypeCombo1.setEnabled(false);
        accountTypeCombo1.addActionListener(this);

        setIgnoreAutoComponentSettings(true);

        quickAddField.setBorder(null);
        quickAddField.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        // This is only the initial text. quickAddFieldFocusGained clears the field on focus only
        // when its text equals CreateQuickContactAction.ADDRESS_BOOK_DEF_STRING, ignoring case.
        quickAddField.setText("Search or Add (format Name Mobile)");
        quickAddField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        quickAddField.addFocusListener(this);
        quickAddField.addKeyListener(this);

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search24.png"))); // NOI18N

        jToolBar2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        chooseCustomerButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        chooseCustomerButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
        chooseCustomerButton.setText("Select");
        chooseCustomerButton.setFocusable(false);
        chooseCustomerButton.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        chooseCustomerButton.setOpaque(false);
        chooseCustomerButton.addActionListener(this);
        jToolBar2.add(chooseCustomerButton);

        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.setText("Close Select");
        cancelButton.setFocusable(false);
        cancelButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cancelButton.setOpaque(false);
        cancelButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cancelButton.addActionListener(this);
        jToolBar2.add(cancelButton);

        plainThemePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        bdayDateCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // NumberMonthComboModel supplies the day entries. The selection listener selects an
        // Integer in it, so its entries must compare equal to Integer values for a day to be
        // shown.
        bdayDateCombo.setModel(new NumberMonthComboModel());

        mobileField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        mobileField.setEnabled(false);
        mobileField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_12")); // NOI18N
        jLabel8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_gender_16.png"))); // NOI18N
        jLabel8.setText("Gender");

        mobileInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        mobileInfoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        mobileInfoLabel.setText("Mobile No:");

        genderComboBox.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        genderComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Male", "Female"}));

        emailField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        emailField.setEnabled(false);
        emailField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        emailLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        emailLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_email_16.png"))); // NOI18N
        emailLabel.setText("Email Address:");

        customerNameField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        customerNameField.setEnabled(false);
        customerNameField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        customerNameLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        customerNameLabel.setText("Customer Name (Firstname Lastname)");

        contactAddyLabel.setFont(UIFonts.get("SEGOE_UI_0_12")); // NOI18N
        contactAddyLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_shipping_16.png"))); // NOI18N
        contactAddyLabel.setText("Order Shipping/Contact Address:");

        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_12")); // NOI18N
        jLabel7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/birthday16.png"))); // NOI18N
        jLabel7.setText("Birthday:");

        officeAddyScroll.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        officeAddField.setColumns(20);
        officeAddField.setFont(UIFonts.get("SEGOE_UI_0_13")); // NOI18N
        officeAddField.setLineWrap(true);
        officeAddField.setRows(5);
        officeAddField.setWrapStyleWord(true);
        officeAddyScroll.setViewportView(officeAddField);

        bdayMonthCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // The months are listed in calendar order, but selection elsewhere goes by name, not by
        // index.
        bdayMonthCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"}));
        // Index -1 leaves no month selected until a record is loaded.
        bdayMonthCombo.setSelectedIndex(-1);

        salutationCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Only Mr, Mrs, Miss and Aunty drive the gender combo in salutationComboActionPerformed.
        // Every other salutation leaves the gender unchanged.
        salutationCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Mrs", "Mr", "Miss", "Aunty", "Chief", "Prof.", "Hon.", "Ms.", "Engr.", "Dr.", "Uncle", "Pa.", "Barr.", "Pastor", "Alhaji", "Mallam", "Master."}));
        salutationCombo.setEnabled(false);
        salutationCombo.addActionListener(this);

        emailLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        emailLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/loyalty16.png"))); // NOI18N
        emailLabel1.setText("ID Card No");

        customerCardIdField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        customerCardIdField.setToolTipText("Scan Card No Here...");
        customerCardIdField.setEnabled(false);
        customerCardIdField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        customerCardIdField.addFocusListener(this);

        jLabel9.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel9.setText("State of Country");

        stateOfBaseCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Shares smodel with lgaChoiceCombo, so until the first state action both combos hold the
        // same selection.
        stateOfBaseCombo.setModel(smodel);
        stateOfBaseCombo.addActionListener(this);

        countryListCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // There is a single country, and its action handler has an empty body, so changing it has
        // no effect on the state list.
        countryListCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Nigeria"}));
        countryListCombo.addActionListener(this);

        jLabel10.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel10.setText("Country");

        enableSaveButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        enableSaveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add_new.gif"))); // NOI18N
        enableSaveButton.setText("New Record");
        enableSaveButton.setFocusable(false);
        enableSaveButton.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        enableSaveButton.setOpaque(false);

        chooseCustomerButton1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        chooseCustomerButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
        chooseCustomerButton1.setText("Select");
        chooseCustomerButton1.setFocusable(false);
        chooseCustomerButton1.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        chooseCustomerButton1.setOpaque(false);
        chooseCustomerButton1.addActionListener(this);

        saveButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        saveButton.setText("Save Record");
        // Save stays disabled until one of the two editor actions enables it. The constructor and
        // reset both disable it again after installing an action.
        saveButton.setEnabled(false);
        saveButton.setFocusable(false);
        saveButton.setOpaque(false);

        resetButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        resetButton.setText("Reset Fields");
        resetButton.setFocusable(false);
        resetButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        resetButton.setOpaque(false);
        resetButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        resetButton.addActionListener(this);

        mobileField1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        mobileField1.setEnabled(false);
        mobileField1.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        mobileInfoLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        mobileInfoLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        mobileInfoLabel1.setText("DSTV Card");

        mobileField2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        mobileField2.setEnabled(false);
        mobileField2.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        mobileInfoLabel2.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        mobileInfoLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        mobileInfoLabel2.setText("PHCN Meter No");

        // The form panel is a single column: New Record and the second Select button, card ID,
        // salutation beside name, mobile beside email, birthday month and day beside gender,
        // country beside state, the address area, two extra numbered fields, and save with reset
        // at the bottom.
        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
                plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(officeAddyScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE)
                                        .addComponent(customerNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                                .addComponent(bdayMonthCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(bdayDateCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 69, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 157, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(genderComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(jLabel8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                        .addComponent(contactAddyLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                                                .addComponent(salutationCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(customerNameField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                .addComponent(enableSaveButton)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(chooseCustomerButton1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                .addComponent(saveButton, javax.swing.GroupLayout.PREFERRED_SIZE, 152, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(resetButton))
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                .addComponent(jLabel10, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabel9, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                .addComponent(countryListCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(stateOfBaseCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(emailLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 139, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(customerCardIdField, javax.swing.GroupLayout.PREFERRED_SIZE, 203, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                                        .addComponent(mobileInfoLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                                                        .addComponent(mobileField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(emailLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(emailField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(mobileInfoLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(mobileField1, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                                .addComponent(mobileInfoLabel2)
                                                                .addGap(0, 0, Short.MAX_VALUE))
                                                        .addComponent(mobileField2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                .addContainerGap())
        );
        // In the vertical direction only the address area has an unlimited maximum height, with a
        // preferred height of 40. A fixed 153-pixel gap sits above the save and reset row.
        plainThemePanel1Layout.setVerticalGroup(
                plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(enableSaveButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(chooseCustomerButton1))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(emailLabel1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(customerCardIdField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(customerNameLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(salutationCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(customerNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(10, 10, 10)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(mobileInfoLabel)
                                        .addComponent(emailLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(mobileField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(emailField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel7)
                                        .addComponent(jLabel8))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(bdayDateCombo, javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(bdayMonthCombo, javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(genderComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(5, 5, 5)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel10)
                                        .addComponent(jLabel9))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(countryListCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(stateOfBaseCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(contactAddyLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(officeAddyScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                .addComponent(mobileInfoLabel1)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(mobileField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                .addComponent(mobileInfoLabel2)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(mobileField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addGap(153, 153, 153)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                .addComponent(saveButton)
                                                .addGap(7, 7, 7))
                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                                                .addComponent(resetButton)
                                                .addContainerGap())))
        );

        // The left column holds the search row, the table and the Select/Close toolbar, and the
        // form sits to its right at its preferred width. The table has zero preferred width and no
        // maximum, so extra width goes to the left column.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                .addComponent(jLabel1)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(quickAddField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addComponent(customerRecordsTableModelPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                        .addComponent(jToolBar2, javax.swing.GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(plainThemePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        // The form spans the full height. On the left, the search row and the 25-pixel toolbar
        // keep their size and the table takes the remaining height.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(quickAddField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(customerRecordsTableModelPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );

        // The themed panel fills the whole component in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (evt.getSource() == chooseCustomerButton) {
            chooseCustomerButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == salutationCombo) {
            salutationComboActionPerformed(evt);
        } else if (evt.getSource() == stateOfBaseCombo) {
            stateOfBaseComboActionPerformed(evt);
        } else if (evt.getSource() == countryListCombo) {
            countryListComboActionPerformed(evt);
        } else if (evt.getSource() == chooseCustomerButton1) {
            chooseCustomerButton1ActionPerformed(evt);
        } else if (evt.getSource() == accountTypeCombo1) {
            accountTypeCombo1ActionPerformed(evt);
        } else if (evt.getSource() == membershipTypeCombo) {
            membershipTypeComboActionPerformed(evt);
        } else if (evt.getSource() == upgradeMemberButton) {
            upgradeMemberButtonActionPerformed(evt);
        } else if (evt.getSource() == resetButton) {
            resetButtonActionPerformed(evt);
        } else if (evt.getSource() == lgaChoiceCombo) {
            lgaChoiceComboActionPerformed(evt);
        }
    }

    @Override
    public void focusGained(java.awt.event.FocusEvent evt) {
        if (evt.getSource() == quickAddField) {
            quickAddFieldFocusGained(evt);
        } else if (evt.getSource() == customerCardIdField) {
            customerCardIdFieldFocusGained(evt);
        } else if (evt.getSource() == referralCodeField) {
            referralCodeFieldFocusGained(evt);
        }
    }

    @Override
    public void focusLost(java.awt.event.FocusEvent evt) {
    }

    @Override
    public void itemStateChanged(java.awt.event.ItemEvent evt) {
        if (evt.getSource() == useCardSystemCheck) {
            useCardSystemCheckItemStateChanged(evt);
        }
    }

    @Override
    public void keyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getSource() == quickAddField) {
            quickAddFieldKeyPressed(evt);
        }
    }

    @Override
    public void keyReleased(java.awt.event.KeyEvent evt) {
    }

    @Override
    public void keyTyped(java.awt.event.KeyEvent evt) {
    }

    private void quickAddFieldFocusGained(java.awt.event.FocusEvent evt) {
        // Clears the field only when it still holds the default text, so a search already typed
        // survives a return of focus.
        if (quickAddField.getText().equalsIgnoreCase(CreateQuickContactAction.ADDRESS_BOOK_DEF_STRING)) {
            quickAddField.setText("");
        }
    }

    private void quickAddFieldKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void resetButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Also reached from EnableEditorAction with a null event, which is fine because the event
        // is never read.
        fullReset();
    }

    /**
     * Returns the panel to create mode: blank record, cleared form, and a new
     * AddCustomerInfoAction on the disabled save button. It is called after a successful save, by
     * Reset Fields and by the New Record action.
     */
    public void fullReset() {
        // An empty Customer, not null, so inputAfterSubmit after a reset returns a blank record
        // and not the last one selected.
        currentCustomer = new Customer();
        reset();
        // Rebuilt because a row selection may have left an UpdateCustomerInfoAction on save.
        // Without it, a new entry would be saved through the old record's update action. The
        // checkbox is read at this moment.
        AddCustomerInfoAction updateAction = new AddCustomerInfoAction(this, saveButton, bdayDateCombo, bdayMonthCombo, genderComboBox,
                salutationCombo, customerNameField, emailField, mobileField, stateOfBaseCombo, lgaChoiceCombo, accountTypeCombo1,
                customerCardIdField, officeAddField, useCardSystemCheck.isSelected());
        saveButton.setAction(updateAction);
        saveButton.setIcon(ImageResources.get().findImageIcon("ok16.png"));
        saveButton.setEnabled(false);
    }

    /**
     * Clears the text fields, the address area, salutation, birthday and gender, locks the
     * identity fields and restores the New Record action. State, LGA, country, account and loyalty
     * selections keep their values. It does not touch currentCustomer or the save button's action,
     * which fullReset handles.
     */
    public void reset() {
        saveButton.setText("Save Record");
        enableSaveButton.setText("New Record");
        customerNameField.setText("");
        emailField.setText("");
        customerCardIdField.setText("");

        mobileField.setText("");
        officeAddField.setText("");

        // Index -1 selects null and fires the combo's action event. salutationComboActionPerformed
        // therefore sees a null item, which its null checks allow for.
        salutationCombo.setSelectedIndex(-1);
        bdayMonthCombo.setSelectedIndex(-1);
        bdayDateCombo.setSelectedIndex(-1);
        genderComboBox.setSelectedIndex(-1);
        customerCardIdField.setEnabled(false);
        salutationCombo.setEnabled(false);
        customerNameField.setEnabled(false);
        mobileField.setEnabled(false);
        emailField.setEnabled(false);
        saveButton.setEnabled(false);
        // Replaces an Edit this record action left by a selection. setAction resets text and icon,
        // so both are set again afterwards.
        enableSaveButton.setAction(new EnableEditorAction());
        enableSaveButton.setIcon(ImageResources.get().findImageIcon("add_new.gif"));
        enableSaveButton.setText("New Record");
        saveButton.setEnabled(false);
    }

    private void chooseCustomerButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Closes with the cancelled flag cleared, so the caller takes currentCustomer, which is
        // null if nothing was selected and no reset ran.
        setCancelled(false);
        close();
    }

    private void customerCardIdFieldFocusGained(java.awt.event.FocusEvent evt) {
        // Selecting the whole text on focus makes the next scan or entry replace the old card
        // number, not append to it.
        customerCardIdField.selectAll();
    }

    private void salutationComboActionPerformed(java.awt.event.ActionEvent evt) {
        // Sets gender from four salutations: Mr gives Male, while Mrs, Aunty and Miss give Female,
        // matched ignoring case. Any other salutation, or none, leaves the gender as it is. The
        // null checks cover the selection being cleared.
        Object salutation = salutationCombo.getSelectedItem();
        if (salutation != null && salutation.toString().equalsIgnoreCase("Mr")) {
            genderComboBox.setSelectedItem("Male");
        }
        if (salutation != null && salutation.toString().equalsIgnoreCase("Mrs")) {
            genderComboBox.setSelectedItem("Female");
        }
        if (salutation != null && salutation.toString().equalsIgnoreCase("Aunty")) {
            genderComboBox.setSelectedItem("Female");
        }
        if (salutation != null && salutation.toString().equalsIgnoreCase("Miss")) {
            genderComboBox.setSelectedItem("Female");
        }

    }

    private void useCardSystemCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        // Unlocks the card ID field only when the box is selected and the account is classic or
        // subscription classic. Unchecking the box does nothing here, so an unlocked field stays
        // unlocked.
        if (useCardSystemCheck.isSelected() && (UIContext.get().isClassicAccount() || UIContext.get().isSubcriptionClassicAccount())) {
            customerCardIdField.setEditable(true);
            customerCardIdField.setEnabled(true);
        }
    }

    private void stateOfBaseComboActionPerformed(java.awt.event.ActionEvent evt) {
        // The state's position in the list, or -1 with nothing selected, is passed as is to
        // StateLGAListModel. Each state change installs a new model, which drops the previous LGA
        // selection.
        int selectedState = stateOfBaseCombo.getSelectedIndex();
        StateLGAListModel stateLgas = new StateLGAListModel(selectedState);
        lgaChoiceCombo.setModel(stateLgas);
    }

    private void countryListComboActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void lgaChoiceComboActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Closes with the cancelled flag set, the only path in this class that does so.
        setCancelled(true);
        close();
    }

    private void chooseCustomerButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Same effect as the toolbar Select button; this is the button placed at the top of the
        // form.
        setCancelled(false);
        close();
    }

    private void accountTypeCombo1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void membershipTypeComboActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void upgradeMemberButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Membership and account type are unlocked only after the admin check returns true. A
        // declined or failed check leaves both disabled, and nothing in this class disables them
        // again.
        boolean auth = NiceDialogInteractionManager
                .verifyAdmin("Confirm you want to enable change of status for this account?");
        if (auth) {
            membershipTypeCombo.setEnabled(true);
            accountTypeCombo1.setEnabled(true);
        }
    }

    private void referralCodeFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Starts a new record: clears everything through fullReset, unlocks the identity fields and
     * save, and refills from a stored parser if one exists. The save button keeps the
     * AddCustomerInfoAction installed by fullReset.
     */
    private class EnableEditorAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Must come first: fullReset clears the fields and sets currentCustomer to a fresh
            // Customer, and the unlocking and prefill below would otherwise be wiped.
            resetButtonActionPerformed(null);
            logUserAction("Attempted to create new customer"); //$NON-NLS-1$
            customerCardIdField.setText("");
            customerCardIdField.setEnabled(true);
            salutationCombo.setEnabled(true);
            customerNameField.setEnabled(true);
            mobileField.setEnabled(true);
            emailField.setEnabled(true);
            saveButton.setEnabled(true);
            // Refills from the last parser given to setByParser, even one left over from an
            // earlier quick-add, until setByParser replaces it.
            if (parser != null) {
                customerCardIdField.setText(parser.getCustomerIdCode());
                customerNameField.setText(parser.getFirstname() + " " + parser.getLastname());
                salutationCombo.setSelectedItem(parser.getSalutation());
                mobileField.setText(parser.getMobileNo());
                emailField.setText(parser.getEmailAddress());
                genderComboBox.setSelectedItem(parser.getGender());
            }
        }

    }

    /**
     * Unlocks the fields for the selected record without clearing them. Save keeps the
     * UpdateCustomerInfoAction built on selection, so the edits go to that record.
     */
    private class EnableUpdateEditorAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            customerCardIdField.setEnabled(true);
            salutationCombo.setEnabled(true);
            customerNameField.setEnabled(true);
            mobileField.setEnabled(true);
            emailField.setEnabled(true);
            saveButton.setEnabled(true);
        }

    }

    @Override
    public Customer inputAfterSubmit() {
        return currentCustomer;
    }

    @Override
    public void initResources(Customer initModel) {

    }

    /**
     * All component fields below are assigned in initComponents. The combos are declared without a
     * type argument, so getSelectedItem returns Object.
     */
    private javax.swing.JComboBox accountTypeCombo1;
    private javax.swing.JComboBox bdayDateCombo;
    private javax.swing.JComboBox bdayMonthCombo;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton chooseCustomerButton;
    private javax.swing.JButton chooseCustomerButton1;
    private javax.swing.JLabel contactAddyLabel;
    private javax.swing.JComboBox countryListCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField customerCardIdField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField customerNameField;
    private javax.swing.JLabel customerNameLabel;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel customerRecordsTableModelPanel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField emailField;
    private javax.swing.JLabel emailLabel;
    private javax.swing.JLabel emailLabel1;
    private javax.swing.JLabel emailLabel2;
    private javax.swing.JButton enableSaveButton;
    private javax.swing.JComboBox genderComboBox;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JComboBox lgaChoiceCombo;
    private javax.swing.JComboBox membershipTypeCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField mobileField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField mobileField1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField mobileField2;
    private javax.swing.JLabel mobileInfoLabel;
    private javax.swing.JLabel mobileInfoLabel1;
    private javax.swing.JLabel mobileInfoLabel2;
    private javax.swing.JTextArea officeAddField;
    private javax.swing.JScrollPane officeAddyScroll;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField quickAddField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField referralCodeField;
    private javax.swing.JButton resetButton;
    private javax.swing.JComboBox salutationCombo;
    private javax.swing.JButton saveButton;
    private javax.swing.JComboBox stateOfBaseCombo;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private javax.swing.JButton upgradeMemberButton;
    private javax.swing.JCheckBox useCardSystemCheck;

    @Override
    public void resetPanel() {

    }

}

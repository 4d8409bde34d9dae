/*
 * Provides a Swing panel for entering or editing a business customer record. setCurrentCustomer
 * copies a Customer into the fields and then installs a save action on the save button: an add
 * action when the customer has no id, an update action otherwise. Both actions receive the input
 * components themselves plus this panel, which implements CustomerDataUpdateListener; onUpdate
 * reports the outcome and, on success, gives the table model from setModelToUpdate a fresh
 * customer-id read operation. The panel is the listener for its own widgets and routes each event
 * by source to a private handler, where a state choice rebuilds the LGA list and the card checkbox
 * reinstalls the save action. currentCustomer is the shared state: set by setCurrentCustomer,
 * cleared by reset, and read by getCustomer and the checkbox handler.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.AddCustomerInfoAction;
import com.daldevex.harmony.plugin.customer.UpdateCustomerInfoAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataUpdateListener;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteAgent;
import com.daldevex.salespoint.gui.desktop.models.NumberMonthComboModel;
import com.daldevex.salespoint.gui.desktop.models.StateLGAListModel;
import com.daldevex.salespoint.gui.desktop.models.StateListModel;
import com.daldevex.salespoint.operations.customer.CustomerManagement;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the single ActionListener, FocusListener, ItemListener and MouseListener for its own
 * widgets, so every registration in initComponents passes this, and the dispatch methods near the
 * end compare each event's source by identity to pick a handler.
 */
public class SalesPointQuickBusinessForm extends Theme_F9F9F9_HarmonyPanel implements FocusListener,
	MouseListener, ActionListener,
	ItemListener, CustomerDataUpdateListener {

    /**
     * A single state list model instance, installed on the state combo.
     */
    private StateListModel smodel = new StateListModel();
    /**
     * Table model whose operation onUpdate replaces after a successful save; it must be set
     * through setModelToUpdate before such a callback arrives, because onUpdate dereferences it
     * without a null check.
     */
    private ContextTableModel<Customer> modelToUpdate;
    /**
     * The record shown in the form; null until setCurrentCustomer runs and again after reset.
     * While it is null, getCustomer falls back to the logged-in staff user and toggling the card
     * checkbox installs no save action.
     */
    private Customer currentCustomer;
    private AutoCompleteAgent autoComplete;

    /**
     * Only builds and wires the widgets; the fields keep their defaults and the save button has no
     * action until setCurrentCustomer is called.
     */
    public SalesPointQuickBusinessForm() {
        initComponents();
    }

    /**
     * Gets the current selected customer, or the current staff user as a customer when none is set
     * @return the currentCustomer
     */
    public Customer getCustomer() {
	// A customer set through setCurrentCustomer takes precedence, even one without an id that has
	// not been saved yet.
	if (currentCustomer != null) {
	    return currentCustomer;
	}
	// With no customer set, each call runs a fresh StaffAsCustomerOperation on the user loaded
	// from the UI context, so callers get a customer built from the current staff member instead
	// of the form's record.
	return new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
    }

    /**
     * Gets the value of modelToUpdate
     *
     * @return the value of modelToUpdate
     */
    public ContextTableModel<Customer> getModelToUpdate() {
	return this.modelToUpdate;
    }

    /**
     * Sets the value of modelToUpdate
     *
     * @param argModelToUpdate Value to assign to this.modelToUpdate
     */
    public void setModelToUpdate(
	    ContextTableModel<Customer> argModelToUpdate) {
	this.modelToUpdate = argModelToUpdate;
    }

    /**
     * Loads a customer into the form and prepares the save button for it. The customer must not be
     * null, because its birth fields are read at once. The steps run in a fixed order: derive a
     * valid date for the month combo, fill the text fields and the state, move focus to the name
     * field, and finally install the add or update action chosen by whether the customer has an
     * id. Calling it again with another customer replaces both the record and the action.
     */
    public void setCurrentCustomer(Customer customer) {
	currentCustomer = customer;
	// Starts from the current date; no year is read from the customer, so the year comes from
	// today.
	Calendar cal = Calendar.getInstance();

	int birthdayDate = customer.getBirthDate();
	int birthdayMonth = customer.getBirthMonth();
	// Calendar.MONTH is zero-based (0 is January), and the stored month is passed to it unchanged.
	cal.set(Calendar.MONTH, birthdayMonth);
	// The calendar is lenient and keeps the current year, so a day past the end of the month rolls
	// forward. Month 3 with day 31 becomes 1 May, and month 1 with day 29 becomes 1 March in a
	// non-leap year; the check below moves such a date back to day 1 of the stored month.
	cal.set(Calendar.DAY_OF_MONTH, birthdayDate);

	// A record without an id has never been saved, so the button is relabelled for saving; only
	// records with an id are handed to the attributes panel.
	if (customer.getId() == null) {
	    saveButton.setText(L.say("Save Record", ""));
	} else {
	    customerAttributePanel.setCustomer(customer);
	}

	// Compares the resolved fields with the stored ones to detect rollover. Example: month 10 with
	// day 31 resolves to 1 December (month 11), so the month differs and the date is reset to day
	// 1 of month 10, giving 1 November. A valid date such as month 4, day 15 passes the check
	// unchanged.
	if (cal.get(Calendar.DAY_OF_MONTH) != birthdayDate
		|| cal.get(Calendar.MONTH) != birthdayMonth) {
	    // Both fields are set again because the earlier get resolved the overflowed date into the
	    // calendar's fields; resetting only the day would keep the rolled-forward month. A
	    // rollover can exceed one day (month 1, day 31 in a non-leap year resolves to 3 March),
	    // and setting day 1 covers every such case.
	    cal.set(Calendar.DAY_OF_MONTH, 1);
	    cal.set(Calendar.MONTH, birthdayMonth);
	}

	Date bd = cal.getTime();

	// The month combo's items are English month names in calendar order, and the selection is made
	// by the text CommonDateUtils derives from the adjusted date, not from the raw stored month.
	String month = CommonDateUtils
		.getMonthNameForPresentDate(bd);
	bdayMonthCombo.setSelectedItem(month);
	// The day combo receives the stored day, not the adjusted one, so a stored 31 with month 10
	// still selects 31 even though the calendar was moved to day 1.
	bdayDateCombo.setSelectedItem(new Integer(birthdayDate));

	// Each text field is overwritten with the customer's value; the gender, salutation and
	// customer type combos are not set from the customer here.
	customerCardIdField.setText(customer.getDabarSHCardNo());
	customerNameField.setText(customer.getCustomerName());
	mobileField.setText(customer.getMobilePhone());
	emailField.setText(customer.getEmailAddress());
	addressField.setText(customer.getContactAddress());

	// Changing the state selection fires the combo's action event, which this panel routes to
	// stateChoiceComboActionPerformed to rebuild the LGA list for that state; the LGA combo itself
	// is not set from the customer.
	stateChoiceCombo.setSelectedItem(customer.getStateOfbase());
	customerNameField.requestFocus();
	// Installed last, after the fields are filled; the new action captures the card checkbox state
	// as it is at this moment.
	installSaveAction(customer);
    }

    /**
     * Chooses the save behavior from the id: null means a new record and gets
     * AddCustomerInfoAction, otherwise UpdateCustomerInfoAction, which also receives the customer.
     * Each call builds a new action and replaces the button's previous one, which is why it can be
     * rerun whenever the card checkbox changes.
     */
    private void installSaveAction(Customer customer) {
	if (customer.getId() == null) {
	    // The card checkbox state is captured as a boolean at this moment; ticking or unticking it
	    // later installs a fresh action. The other inputs are passed as the components themselves.
	    AddCustomerInfoAction updateAction = new AddCustomerInfoAction(this,
		    saveButton,
		    bdayDateCombo, bdayMonthCombo, genderComboBox,
		    salutationCombo, customerNameField, emailField,
		    mobileField, stateChoiceCombo, lgaChoiceCombo,
		    customerTypeCombo,
		    customerCardIdField, addressField,
		    useCardSystemCheck.isSelected(), customerAttributePanel);
	    // setAction copies the action's own properties, such as its name and icon, onto the
	    // button, so the label and icon have to be applied again after it.
	    saveButton.setAction(updateAction);
	    saveButton.setText(L.say("Save Record", ""));
	    // Turns on the add action's display notice; the update action gets no such call here.
	    updateAction.setDisplayNotice(true);
	    saveButton.setIcon(ImageResources.get().findImageIcon("ok16.png"));
	} else {
	    // Saved records get the update action, which is also given the customer object; the card
	    // checkbox state is again captured here.
	    UpdateCustomerInfoAction updateCustomerAction = new UpdateCustomerInfoAction(
		    this,
		    customerCardIdField,
		    bdayDateCombo,
		    bdayMonthCombo,
		    genderComboBox,
		    salutationCombo,
		    customerNameField,
		    emailField,
		    mobileField,
		    stateChoiceCombo,
		    lgaChoiceCombo,
		    customerTypeCombo,
		    null,
		    addressField,
		    customer,
		    useCardSystemCheck.isSelected());

	    // As in the add branch, setAction takes the button's properties from the action; only the
	    // icon is reapplied afterward, so the label shown comes from the update action.
	    saveButton.setAction(updateCustomerAction);
	    saveButton.setIcon(ImageResources.get().findImageIcon("ok16.png"));
	}
    }

    /**
     * Callback for a finished add or update. successful must not be null, since it is unboxed in
     * the test, and the same messages are shown for adds and updates. On success the table model
     * gets a new read operation starting at index 0, with its total taken from a fresh count;
     * nothing here reloads the form itself.
     */
    @Override
    public void onUpdate(Boolean successful, Customer customer) {
	if (successful) {
	    NiceDialogInteractionManager.alertInfo("Customer record updated!");

	    // The cast to AbstractReadListOperation gives access to setStartIndex and setTotalCount,
	    // which are used next.
	    AbstractReadListOperation<Customer> customerIdOps =
		    (AbstractReadListOperation<Customer>) new CustomerManagement.ListCustomerIdsOperation(
			    100);
	    customerIdOps.setStartIndex(0);
	    // The count is taken at this moment, and intValue converts its result to the int that
	    // setTotalCount takes.
	    customerIdOps.setTotalCount((new CustomerManagement.CountCustomerDataOperation()
		    .operate()).intValue());
	    // Replacing the operation is how the table is pointed at the refreshed listing; if
	    // modelToUpdate was never set, this step throws a NullPointerException.
	    modelToUpdate.setOperation(customerIdOps);
	} else {
	    NiceDialogInteractionManager.alertInfo("Unable to save or update record!");
	}
    }

    private void updateHeaderInfo(String... params) {
	L.say("Selling To: #1,#2", params);
    }

    /**
     * Clears the selected record, so getCustomer falls back to the staff user again, and empties
     * the quick search text. The form fields and the installed save action are left as they are.
     */
    public void reset() {
	updateHeaderInfo("", "");
	currentCustomer = null;
	quickSearch.setText("");
    }

    /**
     * Final entry point that does exactly what reset does.
     */
    public final void resetNormal() {
	reset();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every widget is created before any is configured or laid out, so the listener
        // registrations and layout groups below can refer to any of them.
        jLabel1 = new javax.swing.JLabel();
        quickSearch = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        inputFormPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        genderComboBox = new javax.swing.JComboBox<>();
        jLabel14 = new javax.swing.JLabel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jLabel10 = new javax.swing.JLabel();
        lgaChoiceCombo = new javax.swing.JComboBox<>();
        customerNameField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel11 = new javax.swing.JLabel();
        customerNameLabel = new javax.swing.JLabel();
        emailLabel1 = new javax.swing.JLabel();
        bdayDateCombo = new javax.swing.JComboBox<>();
        contactAddyLabel = new javax.swing.JLabel();
        customerCardIdField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        mobileField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel7 = new javax.swing.JLabel();
        useCardSystemCheck = new javax.swing.JCheckBox();
        officeAddyScroll = new javax.swing.JScrollPane();
        addressField = new javax.swing.JTextArea();
        jLabel9 = new javax.swing.JLabel();
        mobileInfoLabel = new javax.swing.JLabel();
        stateChoiceCombo = new javax.swing.JComboBox<>();
        bdayMonthCombo = new javax.swing.JComboBox<>();
        emailField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        salutationCombo = new javax.swing.JComboBox<>();
        countryListCombo = new javax.swing.JComboBox<>();
        emailLabel = new javax.swing.JLabel();
        customerTypeCombo = new javax.swing.JComboBox<>();
        customerTypeLabel = new javax.swing.JLabel();
        customerAttributePanel = new com.daldevex.harmony.plugin.customer.various.CustomerAttributesTablePanel();
        jLabel8 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        saveButton = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();

        jLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_11"));
        jLabel1.setText("Search or Add");

        quickSearch.setToolTipText("Search For Customer, To Add Customer Quickly, e.g. Mr Musa 0800000000 will auto add");
        quickSearch.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_15"));
        quickSearch.addFocusListener(this);

        inputFormPanel.setIgnoreAutoComponentSettings(true);

        javax.swing.GroupLayout inputFormPanelLayout = new javax.swing.GroupLayout(inputFormPanel);
        inputFormPanel.setLayout(inputFormPanelLayout);
        inputFormPanelLayout.setHorizontalGroup(
            inputFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 340, Short.MAX_VALUE)
        );
        inputFormPanelLayout.setVerticalGroup(
            inputFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 572, Short.MAX_VALUE)
        );

        genderComboBox.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Only two gender values, matching the strings that salutationComboActionPerformed
        // selects.
        genderComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Male", "Female" }));
        genderComboBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel14.setFont(UIFonts.get("SEGOE_UI_0_12"));
        jLabel14.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_gender_16.png"))); // NOI18N
        jLabel14.setText("Gender");

        setApplyTranspenrencyPanel(false);
        setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setIgnoreAutoComponentSettings(true);
        addFocusListener(this);
        addMouseListener(this);

        jTabbedPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jTabbedPane1.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 15, 3, 3));

        jLabel10.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel10.setText("Country");

        lgaChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The LGA combo starts empty until a state choice installs a StateLGAListModel here.
        lgaChoiceCombo.setModel(new javax.swing.DefaultComboBoxModel<>());
        lgaChoiceCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        lgaChoiceCombo.addActionListener(this);

        customerNameField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        customerNameField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel11.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel11.setText("Town/LGA of State");

        customerNameLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerNameLabel.setText("Business Name");

        emailLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        emailLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/loyalty16.png"))); // NOI18N
        emailLabel1.setText("Enter Customer ID/Loyalty Card No Here");

        bdayDateCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The day combo uses NumberMonthComboModel, whose items setCurrentCustomer selects by
        // Integer value.
        bdayDateCombo.setModel(new NumberMonthComboModel());
        bdayDateCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        contactAddyLabel.setFont(UIFonts.get("SEGOE_UI_0_12"));
        contactAddyLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_shipping_16.png"))); // NOI18N
        contactAddyLabel.setText("Order Shipping/Contact Address:");

        customerCardIdField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        customerCardIdField.setToolTipText("Scan Card No Here...");
        customerCardIdField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Focus on the card field goes through focusGained to a handler that selects all of its
        // text.
        customerCardIdField.addFocusListener(this);

        mobileField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        mobileField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_12"));
        jLabel7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/birthday16.png"))); // NOI18N
        jLabel7.setText("Registration Date");

        useCardSystemCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        useCardSystemCheck.setText("Enable Card ID");
        useCardSystemCheck.setOpaque(false);
        // Item events fire on every state change of the checkbox, including changes made with
        // setSelected, so the save action is rebuilt whenever the flag changes and a record is
        // loaded.
        useCardSystemCheck.addItemListener(this);

        officeAddyScroll.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));

        addressField.setColumns(20);
        addressField.setFont(UIFonts.get("SEGOE_UI_0_13"));
        addressField.setLineWrap(true);
        addressField.setRows(5);
        addressField.setWrapStyleWord(true);
        officeAddyScroll.setViewportView(addressField);

        jLabel9.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel9.setText("State of Country");

        mobileInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        mobileInfoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        mobileInfoLabel.setText("Mobile No: (Seperate Multiple with Comma)");

        stateChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // This is the one StateListModel instance; the index selected in it is the key from which
        // StateLGAListModel is built.
        stateChoiceCombo.setModel(smodel);
        stateChoiceCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Each action event from the state combo, including those fired by setSelectedItem in
        // setCurrentCustomer, replaces the LGA model.
        stateChoiceCombo.addActionListener(this);

        bdayMonthCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        bdayMonthCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" }));
        // The month combo starts with no selection until setCurrentCustomer picks one.
        bdayMonthCombo.setSelectedIndex(-1);
        bdayMonthCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        emailField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        emailField.setText("E");
        emailField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        salutationCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        salutationCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Messrs" }));
        salutationCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        salutationCombo.addActionListener(this);

        countryListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        countryListCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Nigeria" }));
        countryListCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        countryListCombo.addActionListener(this);

        emailLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        emailLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_email_16.png"))); // NOI18N
        emailLabel.setText("Email Address:");

        customerTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerTypeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Business" }));
        customerTypeCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        customerTypeLabel.setFont(UIFonts.get("SEGOE_UI_0_12"));
        customerTypeLabel.setText("Type of Customer");

        // Basic Info tab layout, from top: card id with its checkbox, salutation beside business
        // name, mobile, email, registration month and day beside customer type, country, state,
        // LGA, and the address area, which is given an open maximum height so it can stretch.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(emailField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(officeAddyScroll)
                    .addComponent(contactAddyLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(salutationCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerNameField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(emailLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(mobileField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(mobileInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
                    .addComponent(emailLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(countryListCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel10, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lgaChoiceCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(stateChoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 198, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(customerCardIdField, javax.swing.GroupLayout.PREFERRED_SIZE, 183, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(useCardSystemCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 103, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(bdayMonthCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(bdayDateCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 69, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 159, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(customerTypeLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(customerTypeCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(emailLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(useCardSystemCheck)
                    .addComponent(customerCardIdField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerNameLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(customerNameField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(salutationCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mobileInfoLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mobileField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emailLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emailField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(jLabel7)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(bdayDateCombo)
                                .addComponent(customerTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(bdayMonthCombo, javax.swing.GroupLayout.Alignment.LEADING)))
                    .addComponent(customerTypeLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel10, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(countryListCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(16, 16, 16)
                .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(stateChoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lgaChoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(contactAddyLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(officeAddyScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Two tabs: the field grid, and the attributes panel, which setCurrentCustomer fills only
        // for records that have an id.
        jTabbedPane1.addTab("Basic Info", tGrayThemeSimplePanel1);
        jTabbedPane1.addTab("Attributes", customerAttributePanel);

        jLabel8.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel8.setText("Add A Business Record");

        jToolBar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        saveButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        // Initial label only; setCurrentCustomer and the action installed by installSaveAction
        // replace it for each loaded customer.
        saveButton.setText("Update Record");
        saveButton.setOpaque(false);
        // No listener is added to the save button; in this class it gets its behavior only from
        // the action installed by installSaveAction.
        jToolBar1.add(saveButton);

        jButton1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jButton1.setText("Cancel");
        jButton1.setOpaque(false);
        // Cancel is routed through actionPerformed to jButton1ActionPerformed, which calls
        // close().
        jButton1.addActionListener(this);
        jToolBar1.add(jButton1);

        // Outer layout: the title label, the tabbed pane taking the spare height, and the toolbar
        // holding the save and cancel buttons.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel8)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 587, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }

    private javax.swing.JTextArea addressField;
    private javax.swing.JComboBox bdayDateCombo;
    private javax.swing.JComboBox bdayMonthCombo;
    private javax.swing.JLabel contactAddyLabel;
    private javax.swing.JComboBox countryListCombo;
    private com.daldevex.harmony.plugin.customer.various.CustomerAttributesTablePanel customerAttributePanel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField customerCardIdField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField customerNameField;
    private javax.swing.JLabel customerNameLabel;
    private javax.swing.JComboBox customerTypeCombo;
    private javax.swing.JLabel customerTypeLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField emailField;
    private javax.swing.JLabel emailLabel;
    private javax.swing.JLabel emailLabel1;
    private javax.swing.JComboBox<String> genderComboBox;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel inputFormPanel;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JComboBox lgaChoiceCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField mobileField;
    private javax.swing.JLabel mobileInfoLabel;
    private javax.swing.JScrollPane officeAddyScroll;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField quickSearch;
    private javax.swing.JComboBox salutationCombo;
    private javax.swing.JButton saveButton;
    private javax.swing.JComboBox stateChoiceCombo;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private javax.swing.JCheckBox useCardSystemCheck;

    /**
     * Routes action events by comparing the source with each registered widget by identity. The
     * save button never sends events here; its clicks go to the installed action.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
	if (evt.getSource() == lgaChoiceCombo) {
	    lgaChoiceComboActionPerformed(evt);
	} else if (evt.getSource() == stateChoiceCombo) {
	    stateChoiceComboActionPerformed(evt);
	} else if (evt.getSource() == countryListCombo) {
	    countryListComboActionPerformed(evt);
	} else if (evt.getSource() == jButton1) {
	    jButton1ActionPerformed(evt);
	} else if (evt.getSource() == salutationCombo) {
	    salutationComboActionPerformed(evt);
	}
    }

    @Override
    public void focusGained(FocusEvent evt) {
	// Focus gained on the card field selects its text; other sources reach handlers with no body,
	// or none at all.
	if (evt.getSource() == customerCardIdField) {
	    customerCardIdFieldFocusGained(evt);
	} else if (evt.getSource() == quickSearch) {
	    quickSearchFocusGained(evt);
	}
    }

    @Override
    public void focusLost(FocusEvent evt) {
	if (evt.getSource() == this) {
	    formFocusLost(evt);
	}
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
	if (evt.getSource() == useCardSystemCheck) {
	    useCardSystemCheckItemStateChanged(evt);
	}
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
	if (evt.getSource() == this) {
	    formMouseClicked(evt);
	}
    }

    @Override
    public void mouseEntered(MouseEvent evt) {
    }

    @Override
    public void mouseExited(MouseEvent evt) {
	if (evt.getSource() == this) {
	    formMouseExited(evt);
	}
    }

    @Override
    public void mousePressed(MouseEvent evt) {
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
    }

    private void formMouseClicked(MouseEvent evt) {
    }

    private void formFocusLost(FocusEvent evt) {
    }

    private void quickSearchFocusGained(FocusEvent evt) {
    }

    private void formMouseExited(MouseEvent evt) {
    }

    /**
     * Cancel hands off to close(), inherited from the panel's superclass; nothing in the form is
     * cleared first.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
	close();
    }

    private void lgaChoiceComboActionPerformed(ActionEvent evt) {
    }

    private void customerCardIdFieldFocusGained(FocusEvent evt) {
	// Selecting all text on focus means the next typed or scanned card number replaces the old one
	// instead of being appended to it.
	customerCardIdField.selectAll();
    }

    private void useCardSystemCheckItemStateChanged(ItemEvent evt) {
	// Only ticking the box enables the card field, and only for classic or subscription classic
	// accounts; unticking leaves it enabled. Any change reinstalls the save action with the flag.
	if (useCardSystemCheck.isSelected()) {
	    // Which account kinds unlock the field is decided by UIContext; for any other account,
	    // ticking the box leaves the field as it was, though the save action is still rebuilt with
	    // the new flag.
	    if (UIContext.get().isClassicAccount() || UIContext.get().isSubcriptionClassicAccount()) {
		customerCardIdField.setEditable(true);
		customerCardIdField.setEnabled(true);
	    }
	}
	// Reinstallation runs only when a record is loaded; with none, the flag is read later, when
	// setCurrentCustomer installs the action. Example: ticking the box after loading a saved
	// customer replaces the update action with a new one built with the flag set to true.
	if (currentCustomer != null) {
	    installSaveAction(currentCustomer);
	}
    }

    /**
     * Every action event rebuilds the LGA list from the selected state's index, so the previous
     * LGA choice is dropped even when the same state is picked again. With nothing selected the
     * index is -1, which is passed to StateLGAListModel unchanged.
     */
    private void stateChoiceComboActionPerformed(ActionEvent evt) {
	int selectedState = stateChoiceCombo.getSelectedIndex();
	StateLGAListModel stateLgas = new StateLGAListModel(selectedState);
	lgaChoiceCombo.setModel(stateLgas);
    }

    private void countryListComboActionPerformed(ActionEvent evt) {
    }

    /**
     * Presets gender from the salutation, ignoring case but requiring the trailing period where
     * one is listed: "mrs." selects Female, while "Mr" without a period matches nothing and leaves
     * gender alone. Aunty is the only entry without a period. A null selection skips every check,
     * and because the four texts differ, at most one of the independent ifs applies.
     */
    private void salutationComboActionPerformed(ActionEvent evt) {
	Object salutation = salutationCombo.getSelectedItem();
	if (salutation != null && salutation.toString().equalsIgnoreCase("Mr.")) {
	    genderComboBox.setSelectedItem("Male");
	}

	if (salutation != null && salutation.toString().equalsIgnoreCase("Mrs.")) {
	    genderComboBox.setSelectedItem("Female");
	}

	if (salutation != null && salutation.toString().equalsIgnoreCase("Aunty")) {
	    genderComboBox.setSelectedItem("Female");
	}

	if (salutation != null && salutation.toString().equalsIgnoreCase("Miss.")) {
	    genderComboBox.setSelectedItem("Female");
	}
    }

}

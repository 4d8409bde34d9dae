/*
 * Shows one customer record in a Swing form so it can be added or edited, and saves it through an
 * add or update action bound to the save button. setCurrentCustomer fills the fields from a
 * Customer and then calls installSaveAction, which picks the add action when the record has no id
 * and the update action otherwise. That call must come first, since the save button has no action
 * or listener before it. The panel is the single listener for its combos, check box, card field
 * and cancel button, and routes each event by source identity to a private handler. When a save
 * reports back through onUpdate, a success gives the table model set by setModelToUpdate a new
 * customer list operation.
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
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteAgent;
import com.daldevex.salespoint.gui.desktop.models.NumberMonthComboModel;
import com.daldevex.salespoint.gui.desktop.models.StateLGAListModel;
import com.daldevex.salespoint.gui.desktop.models.StateListModel;
import com.daldevex.salespoint.operations.customer.CustomerManagement;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;

import java.awt.Color;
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

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;

public class SalesPointQuickCustomerForm extends Theme_F9F9F9_HarmonyPanel implements FocusListener, MouseListener, ActionListener, ItemListener, CustomerDataUpdateListener {

	/**
	 * Model behind stateChoiceCombo. The LGA list is later built from a position in this list, so
	 * its order must match what StateLGAListModel expects for the same index.
	 */
	private StateListModel smodel = new StateListModel();
	/**
	 * Table model that onUpdate refreshes after a successful save. It must be set through
	 * setModelToUpdate before a successful update arrives, because onUpdate calls it without a
	 * null check.
	 */
	private ContextTableModel<Customer> modelToUpdate;
    /**
     * Customer being edited. Null means none has been set yet, or reset() cleared it. A non-null
     * customer whose id is null is treated as a new record to add.
     */
    private Customer currentCustomer;
    private AutoCompleteAgent autoComplete;
	

    /**
     * Builds the components and wires the listeners only. No customer is loaded and the save
     * button has no action until setCurrentCustomer is called.
     */
    public SalesPointQuickCustomerForm() {

        initComponents();
    }

  
	/**
	 * Falls back to a customer built from the logged-in user when no record is set. The fallback
	 * is not stored in currentCustomer, so each call made without a current customer runs the
	 * operation again and returns a new object.
	 */
	public Customer getCustomer() {
    	if(currentCustomer !=null)
    		return currentCustomer;
    	else
          return new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();  
	}
	
	public ContextTableModel<Customer> getModelToUpdate() {
		return modelToUpdate;
	}


	/**
	 * Holds the model that onUpdate gives a fresh list operation after a successful save.
	 */
	public void setModelToUpdate(ContextTableModel<Customer> modelToUpdate) {
		this.modelToUpdate = modelToUpdate;
	}


	/**
	 * The customer must not be null, since its fields are read at once. The year of the built date
	 * is the current year, taken from Calendar.getInstance().
	 */
	public void setCurrentCustomer(Customer currentCustomer) {
		
		this.currentCustomer = currentCustomer;
		
      // Starts from the present date and time. Only the month and day are changed, so the
      // month-name lookup below works on a date in this year.
      Calendar cal=Calendar.getInstance();
      int birthdayDate = currentCustomer.getBirthDate();
      int birthdayMonth = currentCustomer.getBirthMonth();
      // MONTH is set before DATE and the lenient calendar resolves both on the next get. For
      // example, day 31 with month 1 (February to Calendar) resolves to March 2 or 3, depending on
      // whether this year is a leap year.
      cal.set(Calendar.MONTH, birthdayMonth);
      cal.set(Calendar.DATE, birthdayDate);
      
      // With no id, the record is new and the button shows the add wording. Otherwise the
      // attributes tab is given the stored customer to display.
      if(currentCustomer.getId()==null){
      saveButton.setText(L.say("Save Record",""));
      }
      else
    	  customerAttributePanel.setCustomer(currentCustomer);

	// Detects a day that does not exist in the stored month this year. Examples are 31 in a 30-day
	// month, day 0, or 29 with month 1 in a non-leap year, each of which moved into a neighbouring
	// month once resolved.
	if(cal.get(Calendar.DATE)!=birthdayDate||cal.get(Calendar.MONTH)!=birthdayMonth){
	    cal.set(Calendar.DATE, 1);
	    cal.set(Calendar.MONTH, birthdayMonth);
	}
	// A rolled-over day was moved back to day 1 of the stored month above, so the month name on
	// the next line is the stored one.
	Date birthday = cal.getTime();
	String month =CommonDateUtils.getMonthNameForPresentDate(birthday);
	// A non-editable JComboBox leaves its selection unchanged when the item is not in its list.
	// The name returned here must therefore equal one of the twelve English month names in
	// bdayMonthCombo, or no month changes.
	bdayMonthCombo.setSelectedItem(month);   
	// The stored day is selected as it is, even when the calendar rolled over. A customer with day
	// 31 in a 30-day month still shows 31 here, while the month combo shows the stored month.
	bdayDateCombo.setSelectedItem(new Integer(birthdayDate));  
      customerCardIdField.setText(currentCustomer.getDabarSHCardNo());
		customerNameField.setText(currentCustomer.getCustomerName());
		mobileField.setText(currentCustomer.getMobilePhone());
		emailField.setText(currentCustomer.getEmailAddress());
		addressField.setText(currentCustomer.getContactAddress());
		// Selecting a state fires an action event on stateChoiceCombo, which replaces the LGA
		// combo's model, so the customer's LGA is selected after it, in the new list.
		stateChoiceCombo.setSelectedItem(currentCustomer.getStateOfbase());
		lgaChoiceCombo.setSelectedItem(currentCustomer.getLgaArea());
		// State, LGA, type, salutation and gender are all selected by value. Any stored value
		// missing from a combo's list leaves that combo on its previous selection, which may still
		// show the previous customer's choice.
		customerTypeCombo.setSelectedItem(currentCustomer.getAccountType());
		// The salutation may set the gender, so the stored gender is selected after it.
		salutationCombo.setSelectedItem(currentCustomer.getSalutation());
		genderComboBox.setSelectedItem(currentCustomer.getGender());
		
		// Moves the cursor to the name field once the form is filled, so typing starts there.
		customerNameField.requestFocus();
		// Runs after the fields are filled, so the new action is built while the check box holds
		// its current state.
		installSaveAction();
	}

	/**
	 * Reads currentCustomer's id without a null check, so callers must set a customer first. The
	 * item handler below guards this for the check box. AbstractButton.setAction removes the
	 * previous action as a listener, so calling this again replaces the old action instead of
	 * adding a second one.
	 */
	private void installSaveAction() {
		if(currentCustomer.getId()==null){
		// The card-system flag is passed by value, so the action keeps whatever the checkbox held
		// at this moment. Ticking or unticking it later installs a fresh action.
		AddCustomerInfoAction addInfoAction = new AddCustomerInfoAction(this, saveButton, bdayDateCombo, bdayMonthCombo, genderComboBox, salutationCombo, customerNameField, emailField, mobileField,
				stateChoiceCombo, lgaChoiceCombo, customerTypeCombo, customerCardIdField, addressField,  
			useCardSystemCheck.isSelected(), customerAttributePanel);
		// setAction copies the action's own properties onto the button. The text and icon are
		// therefore applied again after it, so the button shows this form's wording and icon.
		saveButton.setAction(addInfoAction);	
		saveButton.setText(L.say("Save Record",""));
		addInfoAction.setDisplayNotice(true);
		saveButton.setIcon(ImageResources.get().findImageIcon("ok16.png"));
		}
		else{
		 // The update action gets the current customer to change, which the add action does not.
		 // It is not given the attributes panel.
		 UpdateCustomerInfoAction updateInfoAction = new UpdateCustomerInfoAction(this, customerCardIdField,bdayDateCombo, bdayMonthCombo, genderComboBox, salutationCombo, customerNameField, emailField, mobileField,
					stateChoiceCombo, lgaChoiceCombo, customerTypeCombo, null, addressField, currentCustomer, useCardSystemCheck.isSelected());
		 saveButton.setAction(updateInfoAction);
		 // Only the icon is reapplied in this branch. The button text is whatever setAction left
		 // from the update action.
		 saveButton.setIcon(ImageResources.get().findImageIcon("ok16.png"));
		}
	}

    /**
     * Callback from the save actions with the outcome. On failure only an alert is shown, and the
     * table model and the form stay as they were.
     */
    public void onUpdate(final Boolean successful, Customer customer)
    {
        if(successful)
        {
            NiceDialogInteractionManager.alertInfo("Customer record updated!");
            // Builds a new operation over customer ids. It starts at index 0, and its total count
            // comes from a separate count of all customer records. Handing it to the table model
            // replaces the operation the model used before, so the table is driven from the first
            // record with an up-to-date total.
            AbstractReadListOperation<Customer> customerIdOps = (AbstractReadListOperation) new CustomerManagement.ListCustomerIdsOperation(100);
            customerIdOps.setStartIndex(0);
            customerIdOps.setTotalCount((new CustomerManagement.CountCustomerDataOperation().operate()).intValue());
            modelToUpdate.setOperation(customerIdOps);

        }else{
            NiceDialogInteractionManager.alertInfo("Unable to save or update record!");
        }
    }

    private void updateHeaderInfo(String...params) {
        L.say("Selling To: #1,#2", params); // result is not used
    }

    /**
     * Drops the current customer and clears the search text. The other fields and the save
     * button's action are left as they are. Until setCurrentCustomer is called again, getCustomer
     * returns the logged-in user as a customer, and ticking the card box no longer reinstalls a
     * save action.
     */
    public void reset() {

    	this.updateHeaderInfo("", "");
    	
    	this.currentCustomer = null;

        quickSearch.setText("");
        

    }

    /**
     * Final entry point that only delegates to reset, so subclasses cannot change what it does.
     */
    public final void resetNormal() {

        reset();
    }
    
    

    /**
     * Creates every component, sets fonts, models and borders, wires listeners to this panel, and
     * lays out the Basic Info tab, the Attributes tab and the toolbar. Listeners are added after
     * each combo gets its model, so setting a model here fires no handler.
     */
    private void initComponents()  {

        jLabel1 = new JLabel();
        quickSearch = new FadeTextField();
        inputFormPanel = new PlainThemePanel();
        jTabbedPane1 = new JTabbedPane();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel10 = new JLabel();
        lgaChoiceCombo = new JComboBox<>();
        customerNameField = new FadeTextField();
        jLabel11 = new JLabel();
        customerNameLabel = new JLabel();
        emailLabel1 = new JLabel();
        bdayDateCombo = new JComboBox<>();
        contactAddyLabel = new JLabel();
        customerCardIdField = new FadeTextField();
        mobileField = new FadeTextField();
        jLabel7 = new JLabel();
        useCardSystemCheck = new JCheckBox();
        jLabel14 = new JLabel();
        officeAddyScroll = new JScrollPane();
        addressField = new JTextArea();
        jLabel9 = new JLabel();
        mobileInfoLabel = new JLabel();
        stateChoiceCombo = new JComboBox<>();
        genderComboBox = new JComboBox<>();
        bdayMonthCombo = new JComboBox<>();
        emailField = new FadeTextField();
        salutationCombo = new JComboBox<>();
        countryListCombo = new JComboBox<>();
        emailLabel = new JLabel();
        customerTypeCombo = new JComboBox<>();
        customerTypeLabel = new JLabel();
        customerAttributePanel = new CustomerAttributesTablePanel();
        jLabel8 = new JLabel();
        jToolBar1 = new JToolBar();
        saveButton = new JButton();
        jButton1 = new JButton();

        // UIFonts keys are looked up by name. The same keys recur through this method for the
        // labels, fields and combos.
        jLabel1.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        jLabel1.setText("Search or Add");

        quickSearch.setToolTipText("Search For Customer, To Add Customer Quickly, e.g. Mr Joshua 0803135000 will auto add");
        quickSearch.setFont(UIFonts.get("TAHOMA_1_15")); // NOI18N
        quickSearch.addFocusListener(this);

        inputFormPanel.setIgnoreAutoComponentSettings(true);

        GroupLayout inputFormPanelLayout = new GroupLayout(inputFormPanel);
        inputFormPanel.setLayout(inputFormPanelLayout);
        inputFormPanelLayout.setHorizontalGroup(
            inputFormPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 340, Short.MAX_VALUE)
        );
        inputFormPanelLayout.setVerticalGroup(
            inputFormPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 572, Short.MAX_VALUE)
        );

        // Settings on the panel itself. The panel listens to its own focus and mouse events, which
        // the dispatchers below send to empty handlers.
        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setIgnoreAutoComponentSettings(true);
        addFocusListener(this);
        addMouseListener(this);

        jTabbedPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jTabbedPane1.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(3, 15, 3, 3));

        jLabel10.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel10.setText("Country");

        lgaChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Until a state is chosen, the LGA combo is empty; stateChoiceComboActionPerformed gives it
        // the towns of the chosen state.
        lgaChoiceCombo.setModel(new DefaultComboBoxModel<>());
        lgaChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        lgaChoiceCombo.addActionListener(this);

        customerNameField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        customerNameField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        jLabel11.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel11.setText("Town/LGA of State");

        customerNameLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        customerNameLabel.setText("Customer Name (Firstname Lastname)");

        emailLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        emailLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/loyalty16.png"))); // NOI18N
        emailLabel1.setText("Enter Customer ID/Loyalty Card No Here");

        bdayDateCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Days come from NumberMonthComboModel. setCurrentCustomer selects its item by an Integer,
        // so the match depends on that model holding Integer items.
        bdayDateCombo.setModel(new NumberMonthComboModel());
        bdayDateCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        contactAddyLabel.setFont(UIFonts.get("SEGOE_UI_0_12")); // NOI18N
        contactAddyLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_shipping_16.png"))); // NOI18N
        contactAddyLabel.setText("Order Shipping/Contact Address:");

        customerCardIdField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        customerCardIdField.setToolTipText("Scan Card No Here...");
        customerCardIdField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // Focus events from the card field go to a handler that selects its whole text.
        customerCardIdField.addFocusListener(this);

        mobileField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        mobileField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_12")); // NOI18N
        jLabel7.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/birthday16.png"))); // NOI18N
        jLabel7.setText("Birthday:");

        useCardSystemCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        useCardSystemCheck.setText("Enable Card ID");
        useCardSystemCheck.setOpaque(false);
        // An item listener rather than an action listener, so both ticking and unticking reach
        // useCardSystemCheckItemStateChanged.
        useCardSystemCheck.addItemListener(this);

        jLabel14.setFont(UIFonts.get("SEGOE_UI_0_12")); // NOI18N
        jLabel14.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_gender_16.png"))); // NOI18N
        jLabel14.setText("Gender");

        officeAddyScroll.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        addressField.setColumns(20);
        addressField.setFont(UIFonts.get("SEGOE_UI_0_13")); // NOI18N
        addressField.setLineWrap(true);
        addressField.setRows(5);
        addressField.setWrapStyleWord(true);
        officeAddyScroll.setViewportView(addressField);

        jLabel9.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel9.setText("State of Country");

        mobileInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        mobileInfoLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        mobileInfoLabel.setText("Mobile No: (Seperate Multiple with Comma)");

        stateChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        stateChoiceCombo.setModel(smodel);
        stateChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Each action event on the state combo swaps in a new LGA model. Any LGA chosen before is
        // lost with the old model.
        stateChoiceCombo.addActionListener(this);

        genderComboBox.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // These exact strings are what salutationComboActionPerformed selects, so renaming them
        // here would stop the salutation from setting the gender.
        genderComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Male", "Female" }));
        genderComboBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        bdayMonthCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        bdayMonthCombo.setModel(new DefaultComboBoxModel<>(new String[] { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" }));
        // No month is selected at start. setCurrentCustomer picks one by name.
        bdayMonthCombo.setSelectedIndex(-1);
        bdayMonthCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        emailField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        emailField.setText("E");
        emailField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        salutationCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Only "Mr.", "Mrs.", "Aunty" and "Miss." change the gender. The other titles leave it as
        // it is. DefaultComboBoxModel selects the first entry when built from a non-empty array,
        // so "Mrs." shows at start without firing the listener added next.
        salutationCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Mrs.", "Mr.", "Miss.", "Aunty", "Chief", "Prof.", "Hon.", "Ms.", "Engr.", "Dr.", "Uncle", "Pa.", "Barr.", "Pastor", "Alhaji", "Mallam", "Master." }));
        salutationCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        salutationCombo.addActionListener(this);

        countryListCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Only one country is offered, and its action handler does nothing.
        countryListCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Nigeria" }));
        countryListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        countryListCombo.addActionListener(this);

        emailLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        emailLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_email_16.png"))); // NOI18N
        emailLabel.setText("Email Address:");

        customerTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        customerTypeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Personal", "Family", "Business" }));
        customerTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        customerTypeLabel.setFont(UIFonts.get("SEGOE_UI_0_12")); // NOI18N
        customerTypeLabel.setText("Type of Customer");

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(emailField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(customerNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(officeAddyScroll)
                        .addGroup(Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING, false)
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                    .addComponent(bdayMonthCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(bdayDateCombo, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))
                                .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(genderComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addComponent(contactAddyLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                            .addComponent(salutationCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(customerNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addComponent(emailLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(mobileField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(mobileInfoLabel, GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE)
                        .addComponent(emailLabel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countryListCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lgaChoiceCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                            .addComponent(stateChoiceCombo, GroupLayout.PREFERRED_SIZE, 198, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(customerTypeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(customerTypeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                    .addComponent(customerCardIdField, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addComponent(useCardSystemCheck, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE))
                                .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(emailLabel1)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(useCardSystemCheck)
                        .addComponent(customerCardIdField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(customerNameLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(customerNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(salutationCombo, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(mobileInfoLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(mobileField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(emailLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(emailField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel7)
                        .addComponent(jLabel14))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.TRAILING, false)
                        .addComponent(bdayDateCombo, Alignment.LEADING)
                        .addComponent(bdayMonthCombo, Alignment.LEADING)
                        .addComponent(genderComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(countryListCombo, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addGap(16, 16, 16)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(customerTypeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.TRAILING, false)
                        .addComponent(stateChoiceCombo)
                        .addComponent(customerTypeCombo))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(lgaChoiceCombo, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(contactAddyLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(officeAddyScroll, GroupLayout.DEFAULT_SIZE, 43, Short.MAX_VALUE))
        );

        // Basic Info holds the contact and birthday fields. The Attributes tab shows the panel
        // that setCurrentCustomer fills for existing records and that the add action receives.
        jTabbedPane1.addTab("Basic Info", tGrayThemeSimplePanel1);
        jTabbedPane1.addTab("Attributes", customerAttributePanel);

        jLabel8.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel8.setText("Add A Customer Record");

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        saveButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        saveButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        // Starting text. setCurrentCustomer and installSaveAction replace it with the add wording
        // for records without an id.
        saveButton.setText("Update Record");
        saveButton.setOpaque(false);
        // No listener is added to the save button here. Its behaviour comes only from the action
        // set by installSaveAction.
        jToolBar1.add(saveButton);

        jButton1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jButton1.setText("Cancel");
        jButton1.setOpaque(false);
        // The cancel button reaches jButton1ActionPerformed through actionPerformed.
        jButton1.addActionListener(this);
        jToolBar1.add(jButton1);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jTabbedPane1)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel8)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 554, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
    }

    // Variables declaration - do not modify
    private JTextArea addressField;
    private JComboBox bdayDateCombo;
    private JComboBox bdayMonthCombo;
    private JLabel contactAddyLabel;
    private JComboBox countryListCombo;
    private CustomerAttributesTablePanel customerAttributePanel;
    private FadeTextField customerCardIdField;
    private FadeTextField customerNameField;
    private JLabel customerNameLabel;
    private JComboBox customerTypeCombo;
    private JLabel customerTypeLabel;
    private FadeTextField emailField;
    private JLabel emailLabel;
    private JLabel emailLabel1;
    private JComboBox genderComboBox;
    private PlainThemePanel inputFormPanel;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel14;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JComboBox lgaChoiceCombo;
    private FadeTextField mobileField;
    private JLabel mobileInfoLabel;
    private JScrollPane officeAddyScroll;
    private FadeTextField quickSearch;
    private JComboBox salutationCombo;
    private JButton saveButton;
    private JComboBox stateChoiceCombo;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JCheckBox useCardSystemCheck;
    // End of variables declaration


    public void focusGained(FocusEvent evt) {
        if(evt.getSource() == customerCardIdField) {
            customerCardIdFieldFocusGained(evt);
        }
        else if(evt.getSource() == quickSearch) {
            quickSearchFocusGained(evt);
        }
    }

    /**
     * Only focus loss on the panel itself is handled. The other registered sources lose focus
     * without effect.
     */
    public void focusLost(FocusEvent evt) {
        if(evt.getSource() == this) {
            formFocusLost(evt);
        }
    }

    public void itemStateChanged(ItemEvent evt) {
        if(evt.getSource() == useCardSystemCheck) {
            useCardSystemCheckItemStateChanged(evt);
        }
    }

    /**
     * Mouse events are registered only on the panel itself.
     */
    public void mouseClicked(MouseEvent evt) {
        if(evt.getSource() == this) {
            formMouseClicked(evt);
        }
    }

    public void mouseEntered(MouseEvent evt) {}

    public void mouseExited(MouseEvent evt) {
        if(evt.getSource() == this) {
            formMouseExited(evt);
        }
    }

    public void mousePressed(MouseEvent evt) {}

    public void mouseReleased(MouseEvent evt) {}


    /**
     * Routes action events from the four combos and the cancel button. The save button is not
     * registered here.
     */
    public void actionPerformed(ActionEvent evt) {
        if(evt.getSource() == lgaChoiceCombo) {
            lgaChoiceComboActionPerformed(evt);
        }
        else if(evt.getSource() == stateChoiceCombo) {
            stateChoiceComboActionPerformed(evt);
        }
        else if(evt.getSource() == salutationCombo) {
            salutationComboActionPerformed(evt);
        }
        else if(evt.getSource() == countryListCombo) {
            countryListComboActionPerformed(evt);
        }
        else if(evt.getSource() == jButton1) {
            jButton1ActionPerformed(evt);
        }
    }

    private void formMouseClicked(MouseEvent evt) {//GEN-FIRST:event_formMouseClicked

    }//GEN-LAST:event_formMouseClicked

    private void formFocusLost(FocusEvent evt) {//GEN-FIRST:event_formFocusLost

    }//GEN-LAST:event_formFocusLost

    private void quickSearchFocusGained(FocusEvent evt) {//GEN-FIRST:event_quickSearchFocusGained

    }//GEN-LAST:event_quickSearchFocusGained

    private void formMouseExited(MouseEvent evt) {//GEN-FIRST:event_formMouseExited

    }//GEN-LAST:event_formMouseExited

    /**
     * Closes through the inherited close(). The current customer and the fields are left as they
     * are.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        this.close();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Choosing an LGA triggers nothing further. The selection is read from the combo by the save
     * actions, which are given the combo.
     */
    private void lgaChoiceComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_lgaChoiceComboActionPerformed
    }//GEN-LAST:_event_lgaChoiceComboActionPerformed

    /**
     * Selecting all of the text means a newly scanned or typed card number replaces the old one
     * instead of being appended to it.
     */
    private void customerCardIdFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_customerCardIdFieldFocusGained
        customerCardIdField.selectAll();
    }//GEN-LAST:event_customerCardIdFieldFocusGained

    /**
     * This handler only ever enables the card field, and only for classic or subscription-classic
     * accounts. Unticking the box does not disable the field, so it stays editable once it has been
     * enabled. Any change reinstalls the save action so it carries the current flag.
     */
    private void useCardSystemCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_useAutriSystemCheckItemStateChanged
        if(useCardSystemCheck.isSelected()) {
            if(UIContext.get().isClassicAccount() || UIContext.get().isSubcriptionClassicAccount()) {
                customerCardIdField.setEditable(true);
                customerCardIdField.setEnabled(true);
            }
        }
        // The null check is needed because installSaveAction reads currentCustomer's id. Before a
        // customer is set, or after reset, the box only affects the card field.
        if(currentCustomer != null) installSaveAction();
    }//GEN-LAST:event_useAutriSystemCheckItemStateChanged

    /**
     * getSelectedIndex returns -1 when no state is selected. That index is passed on unchanged to
     * build the LGA list.
     */
    private void stateChoiceComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_stateChoiceComboActionPerformed
       int selectedState = stateChoiceCombo.getSelectedIndex();
       StateLGAListModel stateLgas = new StateLGAListModel(selectedState);
       lgaChoiceCombo.setModel(stateLgas);
        
    }//GEN-LAST:event_stateChoiceComboActionPerformed

    /**
     * The comparisons ignore case and only four titles set a gender, so "Chief" or "Dr." keep
     * whatever gender was shown. setCurrentCustomer selects the stored gender after the
     * salutation, so this handler does not override a saved value.
     */
    private void salutationComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_salutationComboActionPerformed
       Object selectedSalutation = salutationCombo.getSelectedItem();
       // Null is checked first because the combo may have no selection.
       if (selectedSalutation!=null&&selectedSalutation.toString().equalsIgnoreCase("Mr."))
       {
           genderComboBox.setSelectedItem("Male");
       }
        if (selectedSalutation!=null&&selectedSalutation.toString().equalsIgnoreCase("Mrs."))
       {
           genderComboBox.setSelectedItem("Female");
       }
         if (selectedSalutation!=null&&selectedSalutation.toString().equalsIgnoreCase("Aunty"))
       {
           genderComboBox.setSelectedItem("Female");
       }
          if (selectedSalutation!=null&&selectedSalutation.toString().equalsIgnoreCase("Miss."))
       {
           genderComboBox.setSelectedItem("Female");
       }
       
    }//GEN-LAST:event_salutationComboActionPerformed

    /**
     * Only one country is listed, so the handler has nothing to react to and does nothing.
     */
    private void countryListComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_countryListComboActionPerformed
        
    }//GEN-LAST:event_countryListComboActionPerformed

}

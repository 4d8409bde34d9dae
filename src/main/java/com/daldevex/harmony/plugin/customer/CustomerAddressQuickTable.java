/*
 * Lets the user search, pick, create and edit customer records in one panel: a quick search field
 * and a result table on the left of a split pane, and a detail form on the right. The quick
 * field's CreateQuickContactAction is handed this panel, and onCustomerResults either loads found
 * customers into the table model or prefills the form from the parsed query. Picking a row, or a
 * customer arriving through onCustomerInfo, copies that customer into the form, locks the identity
 * fields and gives saveButton an update action bound to that customer, while "New Record" and
 * fullReset give it back a fresh add action. The currentCustomer field holds the shared result:
 * inputAfterSubmit returns it, and the form's Select button passes it to the selection listener
 * before setCancelled and close end the panel.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDataUtils;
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
import com.daldevex.harmony.plugin.customer.various.TrackCustomerFromCloudPlug;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.CustomerSelectionListener;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.models.NumberMonthComboModel;
import com.daldevex.salespoint.gui.desktop.models.StateLGAListModel;
import com.daldevex.salespoint.gui.desktop.models.StateListModel;
import com.daldevex.salespoint.operations.customer.CustomerManagement;
import com.daldevex.salespoint.operations.customer.CustomerNameParser;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;

/**
 * Quick add customer panel
 */
public class CustomerAddressQuickTable extends Theme_F9F9F9_HarmonyPanel 
        implements FocusListener, KeyListener, CustomerDataListener, ActionListener, 
        DataCapturingComponent<Customer>, ItemListener,CustomerDataUpdateListener {

    /**
     * Table model behind customerRecordsTableModelPanel. The constructor builds it from a customer
     * id listing operation, and onCustomerResults replaces its rows with each non-empty search
     * result.
     */
    private CustomerEditingViewTableModel cModel;  
    /**
     * The customer the form shows or that was last chosen. The double-click, Enter and selection
     * handlers write it, as do onCustomerInfo and fullReset, and inputAfterSubmit reads it. Each
     * update action receives the reference held when that action is built, so a later reassignment
     * here does not redirect an update action already on saveButton.
     */
    private Customer currentCustomer;
    /**
     * One model instance given to both stateOfBaseCombo and lgaChoiceCombo in initComponents.
     * lgaChoiceCombo drops it once a state is chosen, because stateOfBaseComboActionPerformed
     * installs a per-state StateLGAListModel.
     */
    private StateListModel smodel = new StateListModel();
    /**
     * Stored by the setter and returned by the getter; nothing else in this class reads it.
     */
    private JFrame fatherFrame;
    /**
     * Set only by setByParser and read by EnableEditorAction, which copies its values back into
     * the form after that action's reset has cleared them. It stays null until setByParser runs.
     * The parser built in onCustomerResults is a local variable and never lands here.
     */
    private CustomerNameParser parser;
    /**
     * Optional: chooseCustomerButton1ActionPerformed notifies it only when it is not null.
     */
    private CustomerSelectionListener selectionListener;

    /**
     * Initialize the page
     */
    public CustomerAddressQuickTable() {
        // Must run first. Every component field is null until initComponents creates it, and the
        // rest of the constructor attaches models, actions and listeners to those components.
        initComponents();

        CustomerManagement.ListCustomerIdsOperation customerIdOps = 
                new CustomerManagement.ListCustomerIdsOperation(Integer.valueOf(10));
        // The id listing operation is passed in as an AbstractReadListOperation. configureTable on
        // the next line binds the table panel to this same model instance, so later
        // cModel.updateList calls act on the table's own model.
        cModel = new CustomerEditingViewTableModel((AbstractReadListOperation) customerIdOps);
        customerRecordsTableModelPanel.configureTable(cModel);

        // the quick field searches customers as text is typed and creates one on enter
        CreateQuickContactAction enterCustomerAction = 
                new CreateQuickContactAction(quickAddField, this);
        quickAddField.setAction(enterCustomerAction);
        quickAddField.getDocument().addDocumentListener(enterCustomerAction);
        
        // Starts the left form button in new-record mode, where EnableEditorAction clears and
        // unlocks the form. Icon and text are set after setAction because setAction copies the
        // Action's own properties onto the button and would otherwise replace them.
        enableSaveButton.setAction(new EnableEditorAction());
        enableSaveButton.setIcon(ImageResources.get().findImageIcon("add_new.gif"));
        enableSaveButton.setText("New Record");

        // A double-click takes the row's customer as the result and closes the panel as not
        // cancelled. The flag is set before close() so it is already in place when the panel
        // closes. The two int arguments are not used.
        customerRecordsTableModelPanel.setDoubleClickListener(new TableContextTriggerListener() {
            @Override
            public void onItemDoubleClicked(Object paramT, int paramInt1, int paramInt2) {
                currentCustomer = (Customer) paramT;
                setCancelled(false);
                close();
            }

            // Enter on a row ends the same way as a double-click: the row becomes the result and
            // the panel closes as not cancelled.
            public void onEnterPressed(Object paramT, int paramInt1, int paramInt2) {
                currentCustomer = (Customer) paramT;
                setCancelled(false);
                close();
            }
           
        });

        // A single selection only loads the customer into the form in read-only mode and does not
        // close the panel. The user must press "Edit this record" and then saveButton before
        // anything is written back.
        customerRecordsTableModelPanel.setSelectionListener(new TableItemSelectionListener() {

            @Override
            public void onItemSelected(Object paramT, int paramInt1, int paramInt2) {
                currentCustomer = (Customer) paramT;
                String customerName = currentCustomer.getCustomerName();
                // Only admins get the Upgrade button enabled here. For other users it keeps the
                // state it had, which is disabled from initComponents.
                if(UIContext.get().isAdmin()){
                    upgradeMemberButton.setEnabled(true);
                }
                chooseCustomerButton.setText("<html>Select " + customerName + "</html>");
                customerCardIdField.setText(currentCustomer.getDabarSHCardNo());
                // On a non-editable combo, JComboBox.setSelectedItem only selects a value equal to
                // one of the model's entries. For membership that means "Regular" or "Loyalty";
                // any other value leaves the previous selection in place rather than clearing it.
                membershipTypeCombo.setSelectedItem(currentCustomer.getLoyaltyType());
                customerNameField.setText(currentCustomer.getCustomerName());
                emailField.setText(currentCustomer.getEmailAddress());
                mobileField.setText(currentCustomer.getMobilePhone());
                officeAddField.setText(currentCustomer.getContactAddress());
                // Setting the salutation fires salutationCombo's ActionEvent, so
                // salutationComboActionPerformed runs at this point; a stored "Mrs" switches the
                // gender combo to Female. This handler never sets gender from the customer, so the
                // derived value is the one the form shows.
                salutationCombo.setSelectedItem(currentCustomer.getSalutation());
                // Order matters. Selecting the state fires stateOfBaseComboActionPerformed, which
                // installs that state's LGA list, and only then can the next line find the
                // customer's LGA in it. With the two lines swapped, the LGA would be looked up in
                // the previous state's list.
                stateOfBaseCombo.setSelectedItem(currentCustomer.getStateOfbase());
                lgaChoiceCombo.setSelectedItem(currentCustomer.getLgaArea());
                accountTypeCombo1.setSelectedItem(currentCustomer.getAccountType());
                Calendar cal = Calendar.getInstance();
                int birthdayDate = currentCustomer.getBirthDate();
                int birthdayMonth = currentCustomer.getBirthMonth();
                // Calendar.MONTH is zero-based (0 is January), and getBirthMonth() is passed in
                // unchanged. The calendar is lenient and keeps the current year, so an
                // out-of-range day rolls forward; the check below then moves back to day 1 of
                // the birth month, so 29 February still shows February in a non-leap year.
                cal.set(Calendar.MONTH, birthdayMonth);
                // Worked case: month 3 with day 31 gives 31 April, which the lenient calendar
                // reads as 1 May. The check sees day 1 and month 4, so the date becomes 1 April. A
                // month of 12 rolls into January of the next year and stays there after the reset,
                // since 12 never equals the computed month.
                cal.set(Calendar.DAY_OF_MONTH, birthdayDate);
                if (!((cal.get(Calendar.DAY_OF_MONTH) == birthdayDate) && (cal.get(Calendar.MONTH) == birthdayMonth))) {
                    cal.set(Calendar.DAY_OF_MONTH, 1);
                    cal.set(Calendar.MONTH, birthdayMonth);
                }
                Date bd = cal.getTime();
                String month = CommonDateUtils.getMonthNameForPresentDate(bd);
                bdayMonthCombo.setSelectedItem(month);
                // The day is boxed as an Integer because the combo only selects an equal entry of
                // its model. The stored day is used, not a day the calendar may have corrected, so
                // a stored 31 for April still asks the combo for 31.
                bdayDateCombo.setSelectedItem(new Integer(birthdayDate));
                // Locks card id, salutation, name, mobile and email. EnableUpdateEditorAction
                // unlocks them again.
                customerCardIdField.setEnabled(false);
                salutationCombo.setEnabled(false);
                customerNameField.setEnabled(false);
                mobileField.setEnabled(false);
                emailField.setEnabled(false);
                // Switches the left form button to edit mode. As in the constructor, icon and text
                // are set after setAction so the Action's properties do not replace them.
                enableSaveButton.setAction(new EnableUpdateEditorAction());
                enableSaveButton.setIcon(ImageResources.get().findImageIcon("edit16.png"));
                enableSaveButton.setText("Edit this record");
                //let me allow a default action to engage for updates
                UpdateCustomerInfoAction updateAction = new UpdateCustomerInfoAction(CustomerAddressQuickTable.this,
                        customerCardIdField,
                        bdayDateCombo,
                        bdayMonthCombo,
                        genderComboBox,
                        salutationCombo,
                        customerNameField,
                        emailField,
                        mobileField,
                        stateOfBaseCombo,
                        lgaChoiceCombo,
                        accountTypeCombo1, 
                        membershipTypeCombo,
                        officeAddField,currentCustomer,
                        useCardSystemCheck.isSelected());

                // saveButton now runs the update action for this customer, built with the card
                // checkbox state read at this moment. It stays disabled until "Edit this record"
                // runs EnableUpdateEditorAction, so a row selection alone does not enable saving.
                saveButton.setAction(updateAction);
                saveButton.setIcon(ImageResources.get().findImageIcon("ok16.png"));
                saveButton.setEnabled(false);
            }        
        });
    
        // The initial save action creates a new customer from the form fields. Unlike the update
        // action, it receives saveButton itself and no existing customer. The checkbox state is
        // read once here, so a later toggle does not reach this action; fullReset builds a new one
        // with the state at that time.
        AddCustomerInfoAction updateAction = new AddCustomerInfoAction(CustomerAddressQuickTable.this,
                saveButton,
                bdayDateCombo,
                bdayMonthCombo,
                genderComboBox,
                salutationCombo,
                customerNameField,
                emailField,
                mobileField,
                stateOfBaseCombo,
                lgaChoiceCombo,
                accountTypeCombo1,
                customerCardIdField,
                officeAddField,
                useCardSystemCheck.isSelected());
        
       // Save starts disabled. EnableEditorAction enables it once the form is unlocked for a new
       // record.
       saveButton.setAction(updateAction);
       saveButton.setIcon(ImageResources.get().findImageIcon("ok16.png"));
       saveButton.setEnabled(false);
    }
    
    
     /**
      * Receives save and update results. On success, fullReset clears the form and returns it to
      * new-record mode. On failure, the entered values stay in place and an alert is shown. The
      * Boolean is unboxed, so a null argument throws a NullPointerException.
      */
     @Override
     public void onUpdate(Boolean successful , Customer c){
       if(successful){
           System.out.println("Update successful");
           fullReset();
       }else{
        NiceDialogInteractionManager.alertInfo("Unable to save or update record!");
       }
   }

    public JFrame getFatherFrame() {
        return fatherFrame;
    }

    public void setFatherFrame(JFrame fatherFrame) {
        this.fatherFrame = fatherFrame;
    }

    /**
     * Prefills the form from an already parsed entry and keeps the parser, because
     * EnableEditorAction resets the form and then copies these values back in. Gender is set after
     * salutation, so the parser's gender overrides the one salutationComboActionPerformed derives.
     * No field is unlocked by this call.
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
        // Moves focus to the "New Record" button, whose action unlocks the form with these values.
        // Both requestFocus and the window-scoped requestFocusInWindow are called.
        enableSaveButton.requestFocus();
        enableSaveButton.requestFocusInWindow();
    }
    
    

    /**
     * After the base class refreshes, focus goes to the quick field so that typing starts a search
     * straight away.
     */
    @Override
    public void refreshView() {
        super.refreshView();
        quickAddField.requestFocus();
        quickAddField.requestFocusInWindow();
    }

    /**
     * Shows the found customers; when nothing was found on a non-realtime
     * search, fills the form from the parsed query instead.
     */
    @Override
    public void onCustomerResults(boolean realtime, String query, List<Customer> cList) {

        // Three cases. An empty realtime result leaves both table and form alone, so the last rows
        // stay while the user types. An empty non-realtime result prefills the form from the query
        // text without unlocking it. Any non-empty list goes to the table model and leaves the
        // form untouched.
        if (cList.isEmpty()) {
            if (!realtime) {
                // This local parser shadows the field and is not stored. A later "New Record"
                // press therefore does not restore these prefilled values: its reset clears them,
                // and it refills only from the parser given to setByParser.
                CustomerNameParser parser = new CustomerNameParser(query);
                customerNameField.setText(parser.getFirstname() + " " + parser.getLastname());
                salutationCombo.setSelectedItem(parser.getSalutation());
                mobileField.setText(parser.getMobileNo());
                emailField.setText(parser.getEmailAddress());
                genderComboBox.setSelectedItem(parser.getGender());
            }
        } else {
            Global.log(this, "Found: " + cList.size());
            cModel.updateList(cList);
        }

    }

        /**
         * Loads a customer passed in by another component, doing the same work as the table
         * selection handler. There are two differences: currentCustomer changes only when the
         * queued task runs, and saveButton's enabled state is not touched at the end.
         */
        @Override
        public void onCustomerInfo(final Customer currentCustomer) {
            
            // All Swing work is queued onto the event thread with invokeLater, so callers on other
            // threads can use this method. The parameter is final so the Runnable can capture it.
            SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run(){  
                
                 // The parameter shadows the field, so the field is set explicitly;
                 // inputAfterSubmit and the update action below both receive this customer.
                 CustomerAddressQuickTable.this.currentCustomer = currentCustomer;
                 String customer = currentCustomer.getCustomerName();
                 if(UIContext.get().isAdmin()){
                   upgradeMemberButton.setEnabled(true);
                 }
                chooseCustomerButton.setText("<html>Select " + customer + "</html>");
                customerCardIdField.setText(currentCustomer.getDabarSHCardNo());
                membershipTypeCombo.setSelectedItem(currentCustomer.getLoyaltyType());
                customerNameField.setText(currentCustomer.getCustomerName());
                emailField.setText(currentCustomer.getEmailAddress());
                mobileField.setText(currentCustomer.getMobilePhone());
                officeAddField.setText(currentCustomer.getContactAddress());
                salutationCombo.setSelectedItem(currentCustomer.getSalutation());
                // Same order rule as in the selection handler: the state's ActionEvent installs
                // its LGA list before the LGA is looked up.
                stateOfBaseCombo.setSelectedItem(currentCustomer.getStateOfbase());
                lgaChoiceCombo.setSelectedItem(currentCustomer.getLgaArea());
                accountTypeCombo1.setSelectedItem(currentCustomer.getAccountType());

                Calendar cal = Calendar.getInstance();
                int birthdayDate = currentCustomer.getBirthDate();
                int birthdayMonth = currentCustomer.getBirthMonth();
                // Same date rules as the table selection handler: a zero-based month, and a day
                // past the month's end moved back to day 1 of the birth month.
                cal.set(Calendar.MONTH, birthdayMonth);
                cal.set(Calendar.DAY_OF_MONTH, birthdayDate);
                if (!((cal.get(Calendar.DAY_OF_MONTH) == birthdayDate) && (cal.get(Calendar.MONTH) == birthdayMonth))) {
                    cal.set(Calendar.DAY_OF_MONTH, 1);
                    cal.set(Calendar.MONTH, birthdayMonth);
                }
                Date bd = cal.getTime();
                String month = CommonDateUtils.getMonthNameForPresentDate(bd);
                bdayMonthCombo.setSelectedItem(month);
                bdayDateCombo.setSelectedItem(new Integer(birthdayDate));
                customerCardIdField.setEnabled(false);
                salutationCombo.setEnabled(false);
                customerNameField.setEnabled(false);
                mobileField.setEnabled(false);
                emailField.setEnabled(false);
                enableSaveButton.setAction(new EnableUpdateEditorAction());
                enableSaveButton.setIcon(ImageResources.get().findImageIcon("edit16.png"));
                enableSaveButton.setText("Edit this record");
                //let me allow a default action to engage for updates
                UpdateCustomerInfoAction updateAction = new UpdateCustomerInfoAction(CustomerAddressQuickTable.this,
                        customerCardIdField,
                        bdayDateCombo,
                        bdayMonthCombo,
                        genderComboBox,
                        salutationCombo,
                        customerNameField,
                        emailField,
                        mobileField,
                        stateOfBaseCombo,
                        lgaChoiceCombo,
                        accountTypeCombo1,                      
                        membershipTypeCombo,
                        officeAddField,currentCustomer,
                        useCardSystemCheck.isSelected());

                // The update action is bound to the parameter customer. This path does not disable
                // saveButton, so if save was already enabled it stays enabled and now runs the new
                // update action.
                saveButton.setAction(updateAction);
                saveButton.setIcon(ImageResources.get().findImageIcon("ok16.png"));
            }
        });
    }
 
    /**
     * Clears the text fields and the salutation, birthday and gender selections, locks the
     * identity fields and the save button, and restores "New Record". It leaves currentCustomer,
     * saveButton's action, the quick field and the state, LGA, account and membership combos as
     * they are; fullReset also replaces currentCustomer and the save action.
     */
    public void reset() {
        saveButton.setText("Save Record");
        enableSaveButton.setText("New Record");
        customerNameField.setText("");
        emailField.setText("");
        customerCardIdField.setText("");
        mobileField.setText("");
        officeAddField.setText("");
        // setSelectedIndex(-1) clears the selection. On salutationCombo it still fires an
        // ActionEvent with a null item, which the null checks in salutationComboActionPerformed
        // ignore, so gender is cleared only by its own line below.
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
        // Puts the add-mode Action back on the left button. saveButton keeps whatever action it
        // had until fullReset replaces it.
        enableSaveButton.setAction(new EnableEditorAction());
        enableSaveButton.setIcon(ImageResources.get().findImageIcon("add_new.gif"));
        enableSaveButton.setText("New Record");
        saveButton.setEnabled(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // All components are created before any is configured, because configuration wires
        // components to one another (a shared model, listeners pointing at this panel) and the
        // layout groups need every component to exist.
        useCardSystemCheck = new JCheckBox();
        lgaChoiceCombo = new JComboBox<String>();
        jLabel11 = new JLabel();
        jToolBar1 = new JToolBar();
        referralCodeField = new FadeTextField();
        emailLabel2 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jSplitPane1 = new JSplitPane();
        jPanel1 = new JPanel();
        jToolBar2 = new JToolBar();
        chooseCustomerButton = new JButton();
        cancelButton = new JButton();
        jLabel1 = new JLabel();
        quickAddField = new FadeTextField();
        customerRecordsTableModelPanel = new PlainWhiteEditableTablePanel<Customer>();
        plainThemePanel1 = new PlainThemePanel();
        bdayDateCombo = new JComboBox<Object>();
        mobileField = new FadeTextField();
        jLabel8 = new JLabel();
        mobileInfoLabel = new JLabel();
        genderComboBox = new JComboBox<String>();
        emailField = new FadeTextField();
        emailLabel = new JLabel();
        customerNameField = new FadeTextField();
        customerNameLabel = new JLabel();
        contactAddyLabel = new JLabel();
        jLabel7 = new JLabel();
        officeAddyScroll = new JScrollPane();
        officeAddField = new JTextArea();
        bdayMonthCombo = new JComboBox<String>();
        salutationCombo = new JComboBox<String>();
        jLabel9 = new JLabel();
        stateOfBaseCombo = new JComboBox<String>();
        countryListCombo = new JComboBox<String>();
        jLabel10 = new JLabel();
        enableSaveButton = new JButton();
        chooseCustomerButton1 = new JButton();
        accountTypeCombo1 = new JComboBox<String>();
        jLabel13 = new JLabel();
        membershipTypeCombo = new JComboBox<String>();
        jLabel14 = new JLabel();
        jToolBar3 = new JToolBar();
        upgradeMemberButton = new JButton();
        saveButton = new JButton();
        resetButton = new JButton();
        emailLabel1 = new JLabel();
        customerCardIdField = new FadeTextField();
        trackClientButton = new JButton();

        useCardSystemCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        useCardSystemCheck.setSelected(true);
        useCardSystemCheck.setText("Enable Card ID");
        useCardSystemCheck.setOpaque(false);
        // The listener is added after setSelected(true), so that initial selection raises no
        // ItemEvent and the card id field keeps its disabled start state.
        useCardSystemCheck.addItemListener(this);

        lgaChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        lgaChoiceCombo.setModel(smodel);
        lgaChoiceCombo.addActionListener(this);

        jLabel11.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel11.setText("Town/LGA of State");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        referralCodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        referralCodeField.setToolTipText("Which customer referred this customer");
        referralCodeField.setEnabled(false);
        referralCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        referralCodeField.addFocusListener(this);

        emailLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        emailLabel2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/loyalty16.png"))); // NOI18N
        emailLabel2.setText("Referred By/Code");

        setIgnoreAutoComponentSettings(true);

        jSplitPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The divider starts 350 pixels from the left. With a resize weight of 0.6, the search
        // side takes 60% of any extra width: 100 more pixels widen it by 60 and the form by 40.
        jSplitPane1.setDividerLocation(350);
        jSplitPane1.setResizeWeight(0.6);
        jSplitPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jSplitPane1.setOpaque(false);

        jPanel1.setOpaque(false);

        jToolBar2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        chooseCustomerButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        chooseCustomerButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
        chooseCustomerButton.setText("Select");
        chooseCustomerButton.setFocusable(false);
        // The value 10 is SwingConstants.LEADING, which puts icon and text at the leading edge. In
        // this layout, 0 and 3 passed to the text position setters are CENTER and BOTTOM.
        chooseCustomerButton.setHorizontalAlignment(10);
        chooseCustomerButton.setOpaque(false);
        chooseCustomerButton.addActionListener(this);
        jToolBar2.add(chooseCustomerButton);

        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setText("Close Select");
        cancelButton.setFocusable(false);
        cancelButton.setHorizontalTextPosition(0);
        cancelButton.setOpaque(false);
        cancelButton.setVerticalTextPosition(3);
        cancelButton.addActionListener(this);
        jToolBar2.add(cancelButton);

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search24.png"))); // NOI18N

        quickAddField.setBorder(null);
        quickAddField.setHorizontalAlignment(2);
        quickAddField.setText("Search or Add (format Name Mobile)");
        quickAddField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        quickAddField.addFocusListener(this);
        quickAddField.addKeyListener(this);

        // Left side: the search icon and quick field share one row, the table takes all remaining
        // height, and the Select/Close toolbar is fixed at 25 pixels at the bottom. The table's
        // preferred and minimum width of 0 lets the split divider squeeze it.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(quickAddField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(customerRecordsTableModelPanel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(quickAddField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(customerRecordsTableModelPanel, GroupLayout.DEFAULT_SIZE, 537, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
        );

        jSplitPane1.setLeftComponent(jPanel1);

        plainThemePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        bdayDateCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        bdayDateCombo.setModel(new NumberMonthComboModel());

        mobileField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        mobileField.setEnabled(false);
        mobileField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_12"));
        jLabel8.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_gender_16.png"))); // NOI18N
        jLabel8.setText("Gender");

        mobileInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        mobileInfoLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        mobileInfoLabel.setText("Mobile No: (Seperate Multiple with Comma)");

        genderComboBox.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // salutationComboActionPerformed selects "Male" and "Female" by exact string, so these
        // entries must keep that spelling.
        genderComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Male", "Female" }));

        emailField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        emailField.setEnabled(false);
        emailField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        emailLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        emailLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_email_16.png"))); // NOI18N
        emailLabel.setText("Email Address:");

        customerNameField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        customerNameField.setEnabled(false);
        customerNameField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        customerNameLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        customerNameLabel.setText("Customer Name (Firstname Lastname)");

        contactAddyLabel.setFont(UIFonts.get("SEGOE_UI_0_12"));
        contactAddyLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_shipping_16.png"))); // NOI18N
        contactAddyLabel.setText("Order Shipping/Contact Address:");

        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_12"));
        jLabel7.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/birthday16.png"))); // NOI18N
        jLabel7.setText("Birthday:");

        officeAddyScroll.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        officeAddField.setColumns(20);
        officeAddField.setFont(UIFonts.get("SEGOE_UI_0_13"));
        officeAddField.setLineWrap(true);
        officeAddField.setRows(5);
        officeAddField.setWrapStyleWord(true);
        officeAddyScroll.setViewportView(officeAddField);

        bdayMonthCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Month names in calendar order. The birthday code selects one by the name CommonDateUtils
        // returns, so a name spelled differently leaves the selection unchanged. Index -1 shows no
        // month until a customer is loaded.
        bdayMonthCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" }));
        bdayMonthCombo.setSelectedIndex(-1);

        salutationCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Only "Mr", "Mrs", "Aunty" and "Miss" imply a gender in salutationComboActionPerformed;
        // every other entry leaves the gender combo as it is.
        salutationCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "Mrs", "Mr", "Miss", "Aunty", "Chief", "Prof.", "Hon.", "Ms.", "Engr.", "Dr.", "Uncle", "Pa.", "Barr.", "Pastor", "Alhaji", "Mallam", "Master." }));
        salutationCombo.setEnabled(false);
        salutationCombo.addActionListener(this);

        jLabel9.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel9.setText("State of Country");

        stateOfBaseCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Selecting a state here rebuilds the LGA list from that state's index in this model.
        stateOfBaseCombo.setModel(smodel);
        stateOfBaseCombo.addActionListener(this);

        countryListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        countryListCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "Nigeria" }));
        countryListCombo.addActionListener(this);

        jLabel10.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel10.setText("Country");

        enableSaveButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        enableSaveButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add_new.gif"))); // NOI18N
        enableSaveButton.setText("New Record");
        enableSaveButton.setFocusable(false);
        enableSaveButton.setHorizontalAlignment(10);
        enableSaveButton.setOpaque(false);

        chooseCustomerButton1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        chooseCustomerButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
        chooseCustomerButton1.setText("Select");
        chooseCustomerButton1.setFocusable(false);
        chooseCustomerButton1.setHorizontalAlignment(10);
        chooseCustomerButton1.setOpaque(false);
        chooseCustomerButton1.addActionListener(this);

        accountTypeCombo1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        accountTypeCombo1.setModel(new DefaultComboBoxModel<String>(new String[] { "Personal", "Wholesale" }));
        // Account and membership types start locked. Only upgradeMemberButtonActionPerformed
        // unlocks them, after admin verification.
        accountTypeCombo1.setEnabled(false);
        accountTypeCombo1.addActionListener(this);

        jLabel13.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel13.setText("Account Type");

        membershipTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        membershipTypeCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "Regular", "Loyalty" }));
        membershipTypeCombo.setEnabled(false);
        membershipTypeCombo.addActionListener(this);

        jLabel14.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel14.setText("Loyalty Type (Pricing)");

        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);

        upgradeMemberButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        upgradeMemberButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_award_16.png"))); // NOI18N
        upgradeMemberButton.setText("Upgrade");
        upgradeMemberButton.setToolTipText("Upgrade member level");
        // Starts disabled. The selection handler and onCustomerInfo enable it for admins only.
        upgradeMemberButton.setEnabled(false);
        upgradeMemberButton.setFocusable(false);
        upgradeMemberButton.setHorizontalAlignment(10);
        upgradeMemberButton.addActionListener(this);
        jToolBar3.add(upgradeMemberButton);

        saveButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        saveButton.setText("Save Record");
        saveButton.setEnabled(false);
        saveButton.setFocusable(false);
        saveButton.setOpaque(false);

        resetButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        resetButton.setText("Reset Fields");
        resetButton.setFocusable(false);
        resetButton.setHorizontalTextPosition(0);
        resetButton.setOpaque(false);
        resetButton.setVerticalTextPosition(3);
        resetButton.addActionListener(this);

        emailLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        emailLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/loyalty16.png"))); // NOI18N
        emailLabel1.setText("Loyalty Card No (If available)");

        customerCardIdField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        customerCardIdField.setToolTipText("Scan Card No Here...");
        customerCardIdField.setEnabled(false);
        customerCardIdField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Selecting all text on focus lets a scanned card number replace the old one instead of
        // being appended to it.
        customerCardIdField.addFocusListener(this);

        trackClientButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        trackClientButton.setText("Track No From Cloud");
        trackClientButton.setFocusable(false);
        trackClientButton.setHorizontalTextPosition(0);
        trackClientButton.setOpaque(false);
        trackClientButton.setVerticalTextPosition(3);
        trackClientButton.addActionListener(this);

        // Horizontally, most rows span the full width between container gaps. The save button is
        // fixed at 152 pixels with a stretchable gap pushing Reset to the right edge, and the
        // mobile field stretches beside the fixed-size cloud-track button.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(officeAddyScroll, GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE)
                    .addComponent(emailField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING, false)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(bdayMonthCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(bdayDateCombo, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(genderComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(contactAddyLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(salutationCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(customerNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(emailLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(mobileInfoLabel, GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE)
                    .addComponent(stateOfBaseCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(countryListCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(enableSaveButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(chooseCustomerButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jLabel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(membershipTypeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                    .addComponent(accountTypeCombo1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(resetButton))
                    .addComponent(customerCardIdField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(emailLabel1, GroupLayout.PREFERRED_SIZE, 226, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(mobileField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(trackClientButton)))
                .addContainerGap())
        );
        // Vertically the form reads top to bottom: New Record/Select, mobile, salutation and name,
        // card number, email, birthday beside gender, country, state, address, membership with
        // Upgrade, account type, then Save/Reset. The address area, with a preferred height of 40
        // and no maximum, is the row given room to grow.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(enableSaveButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(chooseCustomerButton1))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(mobileInfoLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(mobileField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(trackClientButton))
                .addGap(9, 9, 9)
                .addComponent(customerNameLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(salutationCombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(emailLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(customerCardIdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(emailLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(bdayDateCombo, Alignment.LEADING)
                    .addComponent(bdayMonthCombo, Alignment.LEADING)
                    .addComponent(genderComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addComponent(jLabel10)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(countryListCombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(jLabel9)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(stateOfBaseCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(contactAddyLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(officeAddyScroll, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel14)
                .addGap(8, 8, 8)
                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(membershipTypeCombo)
                    .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel13)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(accountTypeCombo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(saveButton)
                        .addGap(7, 7, 7))
                    .addGroup(Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(resetButton)
                        .addContainerGap()))
            )
        );

        jSplitPane1.setRightComponent(plainThemePanel1);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1)
                .addContainerGap())
        );
        // The split pane keeps its preferred height between two gaps that stretch from 0 upward,
        // so extra height is shared above and below it and it stays vertically centred.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(jSplitPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // The grey panel fills this panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>

    /**
     * Routes events by source to the named handlers. saveButton and enableSaveButton never get
     * this panel as a listener; they run their Actions instead. Combo events arrive here on
     * programmatic setSelectedItem calls as well as user choices.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == chooseCustomerButton) {
            chooseCustomerButtonActionPerformed(evt);
        }
        else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
        else if (evt.getSource() == salutationCombo) {
            salutationComboActionPerformed(evt);
        }
        else if (evt.getSource() == stateOfBaseCombo) {
            stateOfBaseComboActionPerformed(evt);
        }
        else if (evt.getSource() == countryListCombo) {
            countryListComboActionPerformed(evt);
        }
        else if (evt.getSource() == chooseCustomerButton1) {
            chooseCustomerButton1ActionPerformed(evt);
        }
        else if (evt.getSource() == accountTypeCombo1) {
            accountTypeCombo1ActionPerformed(evt);
        }
        else if (evt.getSource() == membershipTypeCombo) {
            membershipTypeComboActionPerformed(evt);
        }
        else if (evt.getSource() == upgradeMemberButton) {
            upgradeMemberButtonActionPerformed(evt);
        }
        else if (evt.getSource() == resetButton) {
            resetButtonActionPerformed(evt);
        }
        else if (evt.getSource() == lgaChoiceCombo) {
            lgaChoiceComboActionPerformed(evt);
        }
        else if (evt.getSource() == trackClientButton) {
            trackClientButtonActionPerformed(evt);
        }
    }

    /**
     * Only the quick field, the card id field and the referral field are registered for focus
     * events, and only focus gained is acted on.
     */
    @Override
    public void focusGained(FocusEvent evt) {
        if (evt.getSource() == quickAddField) {
            quickAddFieldFocusGained(evt);
        }
        else if (evt.getSource() == customerCardIdField) {
            customerCardIdFieldFocusGained(evt);
        }
        else if (evt.getSource() == referralCodeField) {
            referralCodeFieldFocusGained(evt);
        }
    }

    @Override
    public void focusLost(FocusEvent evt) {
    }

    /**
     * Only useCardSystemCheck is registered for item events.
     */
    @Override
    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() == useCardSystemCheck) {
            useCardSystemCheckItemStateChanged(evt);
        }
    }

    /**
     * Key presses reach an empty handler. The quick field's behaviour comes from the Action and
     * document listener attached in the constructor.
     */
    @Override
    public void keyPressed(KeyEvent evt) {
        if (evt.getSource() == quickAddField) {
            quickAddFieldKeyPressed(evt);
        }
    }

    @Override
    public void keyReleased(KeyEvent evt) {
    }

    @Override
    public void keyTyped(KeyEvent evt) {
    }

    private void quickAddFieldFocusGained(FocusEvent evt) {                                          
        // Only the exact initial hint text (ignoring case) is cleared. Any other text stays, so a
        // typed query survives refocusing.
        if (quickAddField.getText().equalsIgnoreCase(CreateQuickContactAction.ADDRESS_BOOK_DEF_STRING)) {
            quickAddField.setText("");
        }
    }                                         

    private void quickAddFieldKeyPressed(KeyEvent evt) {                                         
       
    }                                        

    /**
     * Reset Fields runs the full reset, not just reset(), so currentCustomer and the save action
     * also return to their new-record state.
     */
    private void resetButtonActionPerformed(ActionEvent evt) {                                            
         fullReset();
    }                                           
    
    /**
     * Returns the panel to new-record mode. A blank Customer becomes current, reset() clears and
     * locks the form, and saveButton gets a new add action built with the card checkbox state read
     * now. Reset Fields, a successful onUpdate and EnableEditorAction all end up here. Afterwards
     * inputAfterSubmit returns that blank Customer rather than null.
     */
    public void fullReset() {  
         currentCustomer = new Customer();
         reset();
         AddCustomerInfoAction updateAction = new AddCustomerInfoAction(CustomerAddressQuickTable.this,
                saveButton,
                bdayDateCombo,
                bdayMonthCombo,
                genderComboBox,
                salutationCombo,
                customerNameField,
                emailField,
                mobileField,
                stateOfBaseCombo,
                lgaChoiceCombo,
                accountTypeCombo1,
                customerCardIdField,
                officeAddField,
                useCardSystemCheck.isSelected());
         
        saveButton.setAction(updateAction);
        saveButton.setIcon(ImageResources.get().findImageIcon("ok16.png"));
        saveButton.setEnabled(false);
    }

    /**
     * The top Select button closes as not cancelled without notifying selectionListener. The
     * result is whatever currentCustomer holds, as returned by inputAfterSubmit.
     */
    private void chooseCustomerButtonActionPerformed(ActionEvent evt) {                                               

        setCancelled(false);
        close();
    }                                              

    private void customerCardIdFieldFocusGained(FocusEvent evt) {                                                
        customerCardIdField.selectAll();
    }                                               

    /**
     * Each check is separate and none clears gender, so any other salutation, or a null selection,
     * leaves gender as it was. Because the comparison ignores case, "MR" matches as well.
     */
    private void salutationComboActionPerformed(ActionEvent evt) {                                                
        Object selected = salutationCombo.getSelectedItem();

        if ((selected != null) && selected.toString().equalsIgnoreCase("Mr")) {
            genderComboBox.setSelectedItem("Male");
        }
        if ((selected != null) && selected.toString().equalsIgnoreCase("Mrs")) {
            genderComboBox.setSelectedItem("Female");
        }
        if ((selected != null) && selected.toString().equalsIgnoreCase("Aunty")) {
            genderComboBox.setSelectedItem("Female");
        }
        if ((selected != null) && selected.toString().equalsIgnoreCase("Miss")) {
            genderComboBox.setSelectedItem("Female");
        }
    }                                               

    /**
     * Unlocks the card id field only when the box is ticked and the account is classic or
     * subscription classic. Unticking does not lock the field again, and for other account types
     * nothing changes.
     */
    private void useCardSystemCheckItemStateChanged(ItemEvent evt) {                                                    
        if (useCardSystemCheck.isSelected()
                && (UIContext.get().isClassicAccount() || UIContext.get().isSubcriptionClassicAccount())) {
            customerCardIdField.setEditable(true);
            customerCardIdField.setEnabled(true);
        }       
    }                                                   

    /**
     * The LGA model is chosen by position, not by name: the selected state's index is passed to
     * StateLGAListModel, and with nothing selected that index is -1. This runs on every
     * setSelectedItem, including those in the customer-loading handlers, which keeps the LGA list
     * in step with the loaded state.
     */
    private void stateOfBaseComboActionPerformed(ActionEvent evt) {                                                 
        int selectedState = stateOfBaseCombo.getSelectedIndex();
        StateLGAListModel stateLgas = new StateLGAListModel(selectedState);
        lgaChoiceCombo.setModel(stateLgas);
    }                                                

    private void countryListComboActionPerformed(ActionEvent evt) {                                                 
    }                                                

    private void lgaChoiceComboActionPerformed(ActionEvent evt) {                                               
    }                                              
 
    /**
     * Closes with the cancelled flag set and leaves currentCustomer unchanged.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {                                             
        setCancelled(true);
        close();
    }                                            
 
    public CustomerSelectionListener getSelectionListener() {
        return selectionListener;
    }

    public void setSelectionListener(CustomerSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * The form's Select button passes currentCustomer to the listener first, then closes as not
     * cancelled. The value is null if nothing has been chosen or loaded, or a blank Customer after
     * fullReset.
     */
    private void chooseCustomerButton1ActionPerformed(ActionEvent evt) {                                                      
        if(selectionListener!=null){
            selectionListener.onCustomerChanged(inputAfterSubmit());
        }
        setCancelled(false);
        close();
    }                                                     

    private void accountTypeCombo1ActionPerformed(ActionEvent evt) {                                                  
    }                                                 

    private void membershipTypeComboActionPerformed(ActionEvent evt) {                                                    
    }                                                   

    /**
     * Unlocks membership and account type only when verifyAdmin returns true; a refused check
     * leaves both locked. Nothing is saved here. The update action on saveButton was built with
     * both combos.
     */
    private void upgradeMemberButtonActionPerformed(ActionEvent evt) {                                                    
         boolean auth = NiceDialogInteractionManager.verifyAdmin("Confirm you want to enable change of status for this account?");
        if(auth){
        membershipTypeCombo.setEnabled(true);
        accountTypeCombo1.setEnabled(true);
        }
    }                                                   

    private void referralCodeFieldFocusGained(FocusEvent evt) {                                              
    }                                             

    /**
     * The lookup runs only when CommonDataUtils.containsGSM accepts the mobile field text;
     * otherwise a notice is shown and nothing runs. TrackCustomerFromCloudPlug receives the mobile
     * text and this panel, and runProcessAndClose runs it.
     */
    private void trackClientButtonActionPerformed(ActionEvent evt) {                                                        
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        if (CommonDataUtils.containsGSM(mobileField.getText())) {
             ops.runProcessAndClose(new TrackCustomerFromCloudPlug(mobileField.getText(), this), true);
        }else {
            ops.notifyBeforeClosing(L.say("No mobile no was found in the entered number", ""));
        }
    }                                                       

    /**
     * Action behind "New Record": clears everything through the reset handler, then unlocks the
     * identity fields and enables saving with the add action fullReset has just installed. Passing
     * null as the event works because resetButtonActionPerformed never reads it.
     */
    private class EnableEditorAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The reset must come first. It installs a fresh add action and drops the previously
            // loaded customer, so a save afterwards creates a record instead of updating the one
            // that was on screen.
            resetButtonActionPerformed(null);
            logUserAction("Attempted to create new customer");
            customerCardIdField.setText("");
            customerCardIdField.setEnabled(true);
            salutationCombo.setEnabled(true);
            customerNameField.setEnabled(true);
            mobileField.setEnabled(true);
            emailField.setEnabled(true);
            saveButton.setEnabled(true);

            // After a setByParser call, the parsed values are written back because the reset above
            // has just cleared them. Salutation is set before gender so the parser's gender
            // overrides the derived one. Without a parser the form stays empty.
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
     * Action behind "Edit this record": unlocks the identity fields and enables saving but resets
     * nothing. The update action bound when the customer was loaded stays on saveButton, and the
     * shown values stay in place.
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
    
    // Variables declaration - do not modify                     
    private JComboBox accountTypeCombo1;
    private JComboBox bdayDateCombo;
    private JComboBox bdayMonthCombo;
    private JButton cancelButton;
    private JButton chooseCustomerButton;
    private JButton chooseCustomerButton1;
    private JLabel contactAddyLabel;
    private JComboBox countryListCombo;
    private FadeTextField customerCardIdField;
    private FadeTextField customerNameField;
    private JLabel customerNameLabel;
    private PlainWhiteEditableTablePanel<Customer> customerRecordsTableModelPanel;
    private FadeTextField emailField;
    private JLabel emailLabel;
    private JLabel emailLabel1;
    private JLabel emailLabel2;
    /**
     * Its Action switches between EnableEditorAction and EnableUpdateEditorAction as the form
     * changes mode.
     */
    private JButton enableSaveButton;
    private JComboBox genderComboBox;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JSplitPane jSplitPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JComboBox lgaChoiceCombo;
    private JComboBox membershipTypeCombo;
    private FadeTextField mobileField;
    private JLabel mobileInfoLabel;
    private JTextArea officeAddField;
    private JScrollPane officeAddyScroll;
    private PlainThemePanel plainThemePanel1;
    private FadeTextField quickAddField;
    private FadeTextField referralCodeField;
    private JButton resetButton;
    private JComboBox salutationCombo;
    /**
     * Its Action switches between AddCustomerInfoAction and UpdateCustomerInfoAction; fullReset
     * and the customer-loading handlers install them.
     */
    private JButton saveButton;
    private JComboBox stateOfBaseCombo;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JButton trackClientButton;
    private JButton upgradeMemberButton;
    private JCheckBox useCardSystemCheck;
    // End of variables declaration                   

    @Override
    public Customer inputAfterSubmit() {
        // Null until a row is chosen, a customer is loaded, or fullReset runs. After fullReset it
        // is a blank Customer.
        return currentCustomer;
    }

    /**
     * Has no body. The form is cleared through reset and fullReset.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * Has no body, so the Customer passed in is not shown. Customers reach the form through table
     * selection and onCustomerInfo.
     */
    @Override
    public void initResources(Customer initModel) {
    }

}

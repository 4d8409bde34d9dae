/*
 * Builds a Swing form that adds a customer from typed details or edits one chosen elsewhere, and
 * saves the result through customer data operations. A quick-add field hands its text to a
 * CreateQuickContactAction. Both that action and the table configurer report a chosen customer
 * back through onCustomerInfo, which fills the fields and swaps the save button's action. A
 * customer with an id gets UpdateCustomerInfoAction, which edits that same object in place;
 * otherwise AddCustomerInfoAction builds a new Customer from the widgets. After a successful save
 * either action reloads the configurer's table, selects the saved customer and clears the text
 * fields.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.models.NumberMonthComboModel;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Serves as focus, key and document listener for its own quick-add field, and as the
 * CustomerDataListener that receives customers to show; the actions on the save and attribute
 * buttons change with each customer shown.
 */
public class CustomerDetailsQuickAddPanel extends PlainThemePanel implements FocusListener, KeyListener, CustomerDataListener, DocumentListener {

    /**
     * Shared with every action built here, which reload its table model and select the saved
     * customer. The actions check it for null before refreshing, but the constructor calls it
     * directly, so the panel itself needs a non-null one.
     */
    private CustomerAddressBookTableRenderingConfigurer configurer;
    /**
     * Enabled only while a customer with an id is shown; its action then opens that customer's
     * attributes.
     */
    private JButton attrUpdateButton;
    /**
     * Birthday day picker. No selection (index -1) stands for no stored birthday, which both save
     * actions record as the -1 day and month pair.
     */
    private JComboBox bdayDateCombo;
    /**
     * Birthday month picker holding month names January to December, so its index matches
     * Calendar's zero-based month; the update action relies on that order.
     */
    private JComboBox bdayMonthCombo;
    private JLabel contactAddyLabel;
    private FadeTextField customerNameField;
    private JLabel customerNameLabel;
    private FadeTextField emailField;
    private JLabel emailLabel;
    private JComboBox genderComboBox;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private FadeTextField mobileField;
    private JLabel mobileInfoLabel;
    private JLabel mobileInfoLabel1;
    private FadeTextField occupationField;
    private JTextArea officeAddField;
    private JScrollPane officeAddyScroll;
    /**
     * Search-or-add entry whose Enter action and document listener are the same
     * CreateQuickContactAction.
     */
    private FadeTextField quickAddField;
    /**
     * Its action is replaced each time a customer is shown: add for a missing customer or one
     * without an id, update for one with an id.
     */
    private JButton saveButton;

    public CustomerDetailsQuickAddPanel(CustomerAddressBookTableRenderingConfigurer configurer, boolean dontCloseOnAddInfo) {


        // Must run first, because every widget field used below is null until it creates them.
        initComponents();
        this.configurer = configurer;
        // The quick contact action reads the quick-add field and works with the same configurer as
        // the save actions.
        CreateQuickContactAction cAction = new CreateQuickContactAction(quickAddField, configurer);
        cAction.setDontCloseOnAddInfo(dontCloseOnAddInfo);

        quickAddField.getDocument().addDocumentListener(cAction);
        // Both the action and this panel watch the field's text; this panel's document methods all
        // end in changedUpdate.
        quickAddField.getDocument().addDocumentListener(this);


        // Pressing Enter in the field fires this action.
        quickAddField.setAction(cAction);
        // Customers the quick action finds or creates come back through onCustomerInfo on this
        // panel.
        cAction.setCustomerInfoEventListener(this);

        // Starts in add mode; onCustomerInfo may later swap this for an update action.
        saveButton.setAction(new AddCustomerInfoAction(saveButton, bdayDateCombo, bdayMonthCombo,
                genderComboBox,
                customerNameField, emailField, mobileField, 
                occupationField,
                officeAddField,configurer));

        // Table selections in the configurer are reported to this panel as well, so both sources
        // fill the same form.
        configurer.setCustomerDataSelectionListener(this);

        // Stays off until onCustomerInfo shows a customer that has an id.
        attrUpdateButton.setEnabled(false);


    }

    /**
     * List results are ignored here; the panel reacts only to a single customer through
     * onCustomerInfo.
     */
    public void onCustomerResults(boolean realtimeResults, String data, List<Customer> cList) {
    }

    /**
     * Fills the form from one customer and picks the save mode. Null clears the text fields and
     * returns to adding, an id means update, and no id means add.
     */
    public void onCustomerInfo(Customer currentCustomer) {

      
        // Only the name, email, mobile and address text are cleared; birthday, gender and
        // occupation keep whatever they held.
        if(currentCustomer == null){
            customerNameField.setText("");
            emailField.setText("");
            attrUpdateButton.setEnabled(false);
            mobileField.setText("");

            officeAddField.setText("");

            // A fresh add action replaces any update action left from a previously shown customer.
            saveButton.setAction(new AddCustomerInfoAction(saveButton, bdayDateCombo, bdayMonthCombo,
                    genderComboBox,
                    customerNameField, emailField, mobileField, 
                 occupationField, officeAddField, configurer));
            return;
        }

        customerNameField.setText(currentCustomer.getCustomerName());
        emailField.setText(currentCustomer.getEmailAddress());
        mobileField.setText(currentCustomer.getMobilePhone());
        officeAddField.setText(currentCustomer.getContactAddress());


        // Calendar is lenient by default, so values outside a month's range roll over instead of
        // throwing. Such a date is moved back to day 1 of the stored month, so month 1 with date
        // 30 still shows February.
        Calendar cal = Calendar.getInstance();
        // The stored month is zero-based like Calendar's, and the pair -1 and -1 marks a missing
        // birthday, as written by the save actions.
        int birthdayDate = currentCustomer.getBirthDate();
        int birthdayMonth = currentCustomer.getBirthMonth();
        cal.set(Calendar.MONTH, birthdayMonth);
        cal.set(Calendar.DATE, birthdayDate);
        if (cal.get(Calendar.DATE) != birthdayDate || cal.get(Calendar.MONTH) != birthdayMonth) {
            cal.set(Calendar.DATE, 1);
            cal.set(Calendar.MONTH, birthdayMonth);
        }

        Date bd = cal.getTime();

        String month = CommonDateUtils.getMonthNameForPresentDate(bd);
        bdayMonthCombo.setSelectedItem(month);
        // A non-editable JComboBox ignores items its model lacks, so this selects a day only when
        // the day model holds an Integer equal to the stored day.
        bdayDateCombo.setSelectedItem(new Integer(birthdayDate));
        if (birthdayDate < 1 || birthdayMonth < 0) {
            // no stored birthday: leave the day unselected so a save keeps the -1 pair
            bdayDateCombo.setSelectedIndex(-1);
        }

        // An id marks a stored record, so saving edits this customer object in place rather than
        // creating another.
        if(currentCustomer.getId() != null) //existing profile
        {

            saveButton.setText(L.say("Update Record", ""));
            // The update action gets no gender or occupation widgets, so those values are not
            // written back on update.
            UpdateCustomerInfoAction updateAction = new UpdateCustomerInfoAction(saveButton, bdayDateCombo, bdayMonthCombo,
                     customerNameField, emailField, mobileField, 
                    officeAddField, currentCustomer, configurer);
            // Must be set before the action runs: its reset installs this add action on the button
            // after a successful update.
            updateAction.addAction = new AddCustomerInfoAction(saveButton, bdayDateCombo, bdayMonthCombo,
                    genderComboBox, customerNameField, emailField, mobileField, occupationField, officeAddField, configurer);
            saveButton.setAction(updateAction);
            attrUpdateButton.setEnabled(true);
            attrUpdateButton.setVisible(true);
            attrUpdateButton.setAction(null);//reset it
            // The action keeps this customer, so the attributes dialog opens for the customer that
            // was shown when the action was built.
            attrUpdateButton.setAction(new UpdateAttrForCustomerAction(currentCustomer));
        } else {
            // A customer without an id keeps add mode, so saving creates a new record from the
            // shown fields.
            attrUpdateButton.setEnabled(false);
            saveButton.setText(L.say("Add Record", ""));
            saveButton.setAction(new AddCustomerInfoAction(saveButton, bdayDateCombo, bdayMonthCombo,
                    genderComboBox,
                    customerNameField, emailField, mobileField,
                     occupationField, officeAddField, configurer));

        }


    }

    /**
     * Insert and remove both forward to changedUpdate, so handling for text edits sits in one
     * place.
     */
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    public void changedUpdate(DocumentEvent e) {
    }

    /**
     * Builds a new Customer from the form on each press and saves it with
     * CreateNewCustomerOperation. On success it refreshes the table and clears the text fields.
     */
    private static final class AddCustomerInfoAction extends HAExtendedUIPluginAction {

        private JButton saveButton;
        private JComboBox birthDateCombo;
        private JComboBox birthMonthCombo;
        private JComboBox genderComboBox;
        private FadeTextField customerNameField;
        private FadeTextField emailField;
        private FadeTextField mobileField;
      
        private FadeTextField occupationField;
        private JTextArea officeAddField;

        /**
         * Holds the customer built by the latest press; the configurer selects it after a
         * successful save.
         */
        private Customer customer;
        private CustomerAddressBookTableRenderingConfigurer configurer;
 
        /**
         * The customerReferenceField argument is kept as the occupation field.
         */
        public AddCustomerInfoAction(JButton saveButton, JComboBox bdayDateCombo, JComboBox bdayMonthCombo,
                JComboBox genderComboBox, FadeTextField customerNameField, FadeTextField emailField, FadeTextField mobileField,
                FadeTextField customerReferenceField, JTextArea officeAddField, CustomerAddressBookTableRenderingConfigurer configurer) {
            super("Add Record");

            birthDateCombo = bdayDateCombo;

            this.saveButton = saveButton;

            occupationField = customerReferenceField;
            this.genderComboBox = genderComboBox;
            birthMonthCombo = bdayMonthCombo;
            this.customerNameField = customerNameField;
            this.emailField = emailField;
            this.mobileField = mobileField;
            this.officeAddField = officeAddField;
            this.configurer = configurer;

        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // A new object on every run, so nothing from a previous add carries over and pressing
            // twice adds two separate records.
            customer = new Customer();

            //Get date month combo information first
            Date bday = null;

            Object birthDateObj = birthDateCombo.getSelectedItem();
            // Stays -1 when the day combo has no selection, meaning no day was picked.
            int birthDate = -1;
            if (birthDateObj != null) {
                // Day items must print as plain integers, or parseInt throws
                // NumberFormatException.
                birthDate = Integer.parseInt(birthDateObj.toString());
            }

            // A DefaultComboBoxModel built from an array selects its first item, so this is
            // non-null unless its selection is cleared.
            String birthMonth = birthMonthCombo.getSelectedItem().toString();
            int selectedMonthIndex = birthMonthCombo.getSelectedIndex();
            int selectedDateIndex = birthDateCombo.getSelectedIndex();

            Global.log(this, "Selected Month: " + selectedMonthIndex);
            Global.log(this, "Selected Date: " + selectedDateIndex);

            // A day of 0 or -1 skips parsing and leaves bday null, so the -1 pair is stored. The
            // month goes in by name, for example "March 5".
            if (birthDate > 0) {//only parse when a day was chosen
                bday = CommonDateUtils.parseDateWithPattern("" + birthMonth + " " + birthDate, "MMM dd");
            }

            Global.log(this, "Birth day: " + bday);


            // Calendar reads back a zero-based month, the same scale onCustomerInfo and the update
            // action use, so a March date is stored as month 2.
            if (bday != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(bday);

                int birthdayDate = cal.get(Calendar.DATE);
                int birthdayMonth = cal.get(Calendar.MONTH);

                customer.setBirthDate(birthdayDate);
                customer.setBirthMonth(birthdayMonth);

            } else {
                // The -1 pair is what onCustomerInfo checks in order to leave the day unselected.
                customer.setBirthDate(-1);
                customer.setBirthMonth(-1);
            }

            // With no gender selected the value is an empty string, which lets a salutation in the
            // name supply one below.
            Object genderS = genderComboBox.getSelectedItem();

            String gender = "";
            if (genderS != null) {
                gender = genderS.toString();
            }

            String contactName = this.customerNameField.getText();
            // deduce gender and marital status from a leading salutation
            boolean containsSalute = CommonDataUtils.containsSalutation(contactName);

            String maritalStatus = "";
            String salutation = "";

            if (containsSalute) {
                salutation = CommonDataUtils.extractSalutation(contactName);
                // A gender chosen in the combo wins over one implied by the salutation.
                if (gender.isEmpty()) {
                    gender = CommonDataUtils.createGenderFromSalute(salutation);
                }
                maritalStatus = CommonDataUtils.createMaritalStatusFromSalute(salutation);
                // Every occurrence of the salutation in the name is removed, not only the leading
                // one.
                contactName = contactName.replace(salutation, "").trim();
            }

            // An empty salutation and marital status are stored when the name has no salutation.
            customer.setSalutation(salutation);
            customer.setGender(gender);
            customer.setMaritalStatus(maritalStatus);

            // Splits on each single whitespace character before capitalizing. "Jane Doe" gives two
            // parts, "Jane  Doe" with two spaces gives three, and an empty name gives one empty
            // part.
            String[] names = contactName.split("\\p{Space}");

            contactName = CommonDataUtils.capitalize2(contactName);
            customer.setCustomerName(contactName);

            // Exactly two parts become first and last name. Any other count puts the whole
            // capitalized name in firstname and sets no lastname.
            if (names.length == 2) {
                String firstname = CommonDataUtils.capitalize2(names[0]);
                String lastname = CommonDataUtils.capitalize2(names[1]);

                customer.setFirstname(firstname);
                customer.setLastname(lastname);
            } else {
                customer.setFirstname(contactName);
            }


            customer.setEmailAddress(emailField.getText());
          
            // The one address box feeds both the contact address and the delivery address.
            customer.setContactAddress(officeAddField.getText());
            customer.setDeliveryAddress(officeAddField.getText());

           
            // A random UUID gives each new record its own contact UID.
            customer.setContactUID(UUID.randomUUID().toString());

            // Example: if the numbers found are "0800 111" and "0800 222", the other phones become
            // "0800111,0800222", while the primary stays "0800 111" with its space.
            List<String> gsmList = CommonDataUtils.filterGsmFromDump(mobileField.getText());

            String mobileOtherNo = "";

            if (!gsmList.isEmpty()) {
                StringBuilder numbers = new StringBuilder();

                for (String string : gsmList) {
                    numbers.append(string).append(",");
                }

                // Drops the trailing comma; the isEmpty check guarantees there is one.
                numbers.deleteCharAt(numbers.length() - 1);

                mobileOtherNo = numbers.toString().replaceAll("\\p{Space}", "");//Visual line seperation
            }

            // When no number is found, the primary phone is the text n/a and the other phones are
            // an empty string.
            String mobileNo = "n/a";

            if (gsmList.size() > 0) {
                mobileNo = gsmList.get(0);
            }

            customer.setMobilePhone(mobileNo);

            customer.setLastUpdatedTime(new Date());
            
            customer.setMobileOtherPhone(mobileOtherNo);
            customer.setRegisterDate(new Date());

            // The wedding fields get fixed indexes, not values from the form.
            customer.setWeddingDateIndex(1);
            customer.setWeddingMonthIndex(0);

            customer.setGender(gender);
            customer.setOccupation(occupationField.getText());
        
            // A new reference number comes from the UI context for each add.
            String custCode = UIContext.get().createCustomerRef();
            //customer reference code
            customer.setReferenceNo(custCode);

            customer.setSalesCustProxy(Boolean.FALSE);
            customer.setSynchedOnline(Boolean.FALSE); //sync on save
           
            // The create operation runs for the user currently loaded in the UI context.
            UserKeys ukey = UIContext.get().loadCurrentUser();
            CreateNewCustomerOperation addUp = new CreateNewCustomerOperation(customer, ukey);

            // When the record is not created nothing below runs, so the form keeps its input for
            // another try.
            Boolean added = addUp.operate();
            //If added then set the current customer field
            if (added) {
                if (configurer != null) {
                   
                    // Reloads the whole customer list, then selects the new customer in it.
                    configurer.updateTableModel(new ListCustomerOperation().operate());
                    configurer.setSelectedCustomer(customer);
                }
                reset();
            }

        }

        /**
         * Clears only the text fields and the button label; birthday, gender and occupation keep
         * their values for the next entry.
         */
        private void reset() {

            this.saveButton.setText("Add Record");
            customerNameField.setText("");
            emailField.setText("");

            mobileField.setText("");
          

            officeAddField.setText("");
         

        }
    }

    /**
     * Writes the form back into the customer given at construction and saves it with
     * DefaultUpdateDataOperation. On success it refreshes the table and returns the button to
     * adding.
     */
    private static final class UpdateCustomerInfoAction extends HAExtendedUIPluginAction {

        private JButton saveButton;
        /**
         * Set by the panel after construction. Reset puts it on the save button, so it must be
         * assigned before the first successful update.
         */
        private AddCustomerInfoAction addAction;
        private JComboBox birthDateCombo;
        private JComboBox birthMonthCombo;
      
        private FadeTextField customerNameField;
        private FadeTextField emailField;
        private FadeTextField mobileField;
       
        private JTextArea officeAddField;

        /**
         * The customer handed to onCustomerInfo. Each press edits this same object, and the edits
         * stay on it even if the save fails.
         */
        private Customer customer;
        private CustomerAddressBookTableRenderingConfigurer configurer;
      
        public UpdateCustomerInfoAction(JButton saveButton, JComboBox bdayDateCombo, JComboBox bdayMonthCombo,
            FadeTextField customerNameField, FadeTextField emailField, FadeTextField mobileField,
             JTextArea officeAddField, Customer current,
                CustomerAddressBookTableRenderingConfigurer configurer) {
            super("Update Record");

            birthDateCombo = bdayDateCombo;

            this.saveButton = saveButton;

          
            birthMonthCombo = bdayMonthCombo;
            this.customerNameField = customerNameField;
            this.emailField = emailField;
            this.mobileField = mobileField;
            this.configurer = configurer;
          
            this.officeAddField = officeAddField;
            this.customer = current;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {


            //Get date month combo information first
           
            Object birthDateChoice = birthDateCombo.getSelectedItem();

            // Stays -1 when no day is selected; day items must print as integers.
            int birthDate = -1;
            if (birthDateChoice != null) {
                birthDate = Integer.parseInt(birthDateChoice.toString());
            }

            // the month combo holds month names, so use its index
            int birthMonth = birthMonthCombo.getSelectedIndex();

            // Both parts are needed, otherwise the -1 pair is stored. Calendar is lenient and uses
            // the current year, so in a non-leap year February 30 (month 1, day 30) rolls over to
            // March 2 and is stored as day 2, month 2.
            if (birthMonth != -1 && birthDate != -1) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.MONTH, birthMonth);
                cal.set(Calendar.DATE, birthDate);

                int birthdayDate = cal.get(Calendar.DATE);
                int birthdayMonth = cal.get(Calendar.MONTH);

                customer.setBirthDate(birthdayDate);
                customer.setBirthMonth(birthdayMonth);
            } else {
                this.customer.setBirthDate(-1);
                this.customer.setBirthMonth(-1);
            }

            // Unlike adding, finding no numbers gives an empty primary phone rather than n/a, and
            // the old numbers are overwritten.
            List<String> gsmList = CommonDataUtils.filterGsmFromDump(mobileField.getText());

            StringBuilder numbers = new StringBuilder();

            for (String string : gsmList) {
                numbers.append(string).append(",");
            }

            // Guards the empty list, where there is no trailing comma to drop.
            if (numbers.length() > 0) {
                numbers.deleteCharAt(numbers.length() - 1);
            }

            String mobileOtherNo = numbers.toString().replaceAll("\\p{Space}", "");//Visual line seperation

            String mobileNo = "";

            if (gsmList.size() > 0) {
                mobileNo = gsmList.get(0);
            }

            this.customer.setMobilePhone(mobileNo);
            this.customer.setLastUpdatedTime(new Date());
            this.customer.setMobileOtherPhone(mobileOtherNo);
           
            String contactName = this.customerNameField.getText();
            // Same whitespace split as adding: exactly two parts give first and last name.
            String[] names = contactName.split("\\p{Space}");

            contactName = CommonDataUtils.capitalize2(contactName);
            customer.setCustomerName(contactName);

            if (names.length == 2) {
                String firstname = CommonDataUtils.capitalize2(names[0]);
                String lastname = CommonDataUtils.capitalize2(names[1]);

                customer.setFirstname(firstname);
                customer.setLastname(lastname);
            } else {
                // Any other count puts the whole name in firstname and blanks lastname, so a last
                // name from an earlier save does not linger.
                customer.setFirstname(contactName);
                customer.setLastname("");
            }

            customer.setEmailAddress(emailField.getText());

            // Only the contact address takes the box text; the delivery address, gender and
            // occupation are left as they were.
            customer.setContactAddress(officeAddField.getText());

            /* mark for syncing before save */
            this.customer.setSynchedOnline(Boolean.FALSE);
           
                
                // Saves the edited object; if ok is false the form stays filled and the button
                // stays in update mode.
                DefaultUpdateDataOperation op = new DefaultUpdateDataOperation(customer);
                boolean ok = op.operate();

               if (ok) {

                    if (configurer != null) {
                      
                        // Reloads the full list, then reselects the edited customer.
                        configurer.updateTableModel(new ListCustomerOperation().operate());
                        configurer.setSelectedCustomer(customer);

                    }
                    reset();
                }
            

        }

        /**
         * Clears only the text fields and the button label, and returns the button to the add
         * action, so the next press adds a new record.
         */
        private void reset() {

            this.saveButton.setText("Add Record");
            this.saveButton.setAction(addAction);
            customerNameField.setText("");
            emailField.setText("");

            mobileField.setText("");
         
            officeAddField.setText("");
           

        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        quickAddField = new FadeTextField();
        jLabel5 = new JLabel();
        jLabel7 = new JLabel();
        bdayMonthCombo = new JComboBox<>();
        bdayDateCombo = new JComboBox<>();
        jSeparator1 = new JSeparator();
        mobileField = new FadeTextField();
        mobileInfoLabel = new JLabel();
        emailField = new FadeTextField();
        emailLabel = new JLabel();
        customerNameField = new FadeTextField();
        customerNameLabel = new JLabel();
        contactAddyLabel = new JLabel();
        officeAddyScroll = new JScrollPane();
        officeAddField = new JTextArea();
        saveButton = new JButton();
        jSeparator2 = new JSeparator();
        jLabel8 = new JLabel();
        genderComboBox = new JComboBox<>();
        mobileInfoLabel1 = new JLabel();
        occupationField = new FadeTextField();
        attrUpdateButton = new JButton();

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setIgnoreAutoComponentSettings(true);

        quickAddField.setBorder(BorderFactory.createLineBorder(new Color(51, 51, 51), 2));
        quickAddField.setHorizontalAlignment(JTextField.LEFT);
        // The focus handler clears this text only if it equals
        // CreateQuickContactAction.ADDRESS_BOOK_DEF_STRING, ignoring case, so the two must match
        // for the hint to disappear.
        quickAddField.setText("Search or Add (format Name Mobile)");
        quickAddField.setFont(UIFonts.get("TAHOMA_1_13")); // NOI18N
        // The panel listens to this field itself; focusGained and keyPressed route events by their
        // source.
        quickAddField.addFocusListener(this);
        quickAddField.addKeyListener(this);

        jLabel5.setText("<html><b> Search or Add a Customer</b>. To Add Type Their Name and Their GSM and Press Enter <b>e.g. Mrs Jane Doe 08000000000</b></html>");

        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        jLabel7.setText("Birthday:");

        bdayMonthCombo.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        // The order must stay January to December, because the update action takes the selected
        // index as Calendar's zero-based month.
        bdayMonthCombo.setModel(new DefaultComboBoxModel<>(new String[] { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" }));
        bdayMonthCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        bdayDateCombo.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        // Both save actions parse this model's items with Integer.parseInt.
        bdayDateCombo.setModel(new NumberMonthComboModel());
        bdayDateCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        mobileField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        mobileInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        mobileInfoLabel.setText("Mobile No: (Comma Seperate Multiple Nos)");

        emailField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        emailLabel.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        emailLabel.setText("Email Address:");

        customerNameField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        customerNameLabel.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        customerNameLabel.setText("Customer Name (Firstname Lastname)");

        contactAddyLabel.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        contactAddyLabel.setText("Contact Address:");

        officeAddyScroll.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        officeAddField.setColumns(20);
        officeAddField.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        officeAddField.setLineWrap(true);
        officeAddField.setRows(5);
        officeAddField.setWrapStyleWord(true);
        officeAddField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        officeAddyScroll.setViewportView(officeAddField);

        saveButton.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        saveButton.setText("Add Record");

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        jLabel8.setText("Gender");

        genderComboBox.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        genderComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Male", "Female" }));
        // Starts with no gender selected, so adding can take one from a salutation in the name.
        genderComboBox.setSelectedIndex(-1);
        genderComboBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        mobileInfoLabel1.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        mobileInfoLabel1.setText("Occupation");

        occupationField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        attrUpdateButton.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        attrUpdateButton.setText("Add Attributes...");
        attrUpdateButton.setEnabled(false);

        // Stacks the fields vertically. The birthday combos share a row with gender, and the
        // attributes and save buttons share the bottom row.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(quickAddField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(jSeparator1)
                .addComponent(emailField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(mobileField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(emailLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customerNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(officeAddyScroll, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                .addComponent(mobileInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jSeparator2, Alignment.TRAILING)
                .addComponent(customerNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(bdayMonthCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(bdayDateCombo, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jLabel7))
                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel8)
                        .addComponent(genderComboBox, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)))
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(contactAddyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(mobileInfoLabel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(attrUpdateButton, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(saveButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addContainerGap())
                .addComponent(occupationField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(quickAddField, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(customerNameLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(emailLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(emailField, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(mobileInfoLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(mobileField, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel7)
                        .addComponent(jLabel8))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(bdayMonthCombo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(bdayDateCombo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(genderComboBox, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(mobileInfoLabel1)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(occupationField, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(contactAddyLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(officeAddyScroll, GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                        .addComponent(attrUpdateButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Routes focus events from the quick-add field to its handler; other sources are ignored.
     */
    public void focusGained(FocusEvent evt) {
        if (evt.getSource() == quickAddField) {
            quickAddFieldFocusGained(evt);
        }
    }

    public void focusLost(FocusEvent evt) {
    }

    /**
     * Routes key presses from the quick-add field to its handler, which has an empty body.
     */
    public void keyPressed(KeyEvent evt) {
        if (evt.getSource() == quickAddField) {
            quickAddFieldKeyPressed(evt);
        }
    }

    public void keyReleased(KeyEvent evt) {
    }

    public void keyTyped(KeyEvent evt) {
    }

    private void quickAddFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_quickAddFieldFocusGained
        // Clears the field on focus only when it holds exactly its initial hint, ignoring case.
        if (quickAddField.getText().equalsIgnoreCase(CreateQuickContactAction.ADDRESS_BOOK_DEF_STRING)) {
            quickAddField.setText("");
        }
    }//GEN-LAST:event_quickAddFieldFocusGained

    private void quickAddFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_quickAddFieldKeyPressed
    }//GEN-LAST:event_quickAddFieldKeyPressed

    /**
     * Opens the attributes table for one customer in a 590 by 500 dialog, through the dialog
     * manager passed to performAction.
     */
    private static final class UpdateAttrForCustomerAction extends HAExtendedUIPluginAction {

        /**
         * Fixed at construction, so a new action is built each time a different customer is shown.
         */
        private final Customer selected;

        public UpdateAttrForCustomerAction(Customer c) {
            super(L.say("Add Attribute...", ""));
            this.selected = c;

        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // A fresh panel is built on each press and loaded with the stored customer before it
            // is shown.
            CustomerAttributesTablePanel sales = new CustomerAttributesTablePanel();
            sales.setCustomer(selected);
            ops.viewDataBeforeContinue(sales, 590, 500, false);
        }
    }
}

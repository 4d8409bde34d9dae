/*
 * Provides a Swing form for entering a new customer or editing the one currently shown, and saves
 * it through data operations. As a CustomerDataListener, onCustomerInfo fills the fields from a
 * Customer and swaps the save button's action between adding and updating. A null customer clears
 * the form back to add mode. Both save actions hold references to the same component instances
 * created in initComponents and read them when pressed. They then build or change a Customer, run
 * an operation, and clear the text fields on success. A third action opens an attribute table
 * dialog for a saved customer, and a quick-add field at the top clears its hint text on focus.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.customer.various.CustomerAttributesTablePanel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.models.NumberMonthComboModel;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;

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
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Registers itself as the focus and key listener of the quick-add field and as the listener of
 * that field's document; the focus and key callbacks compare the event source with that field
 * before dispatching.
 */
public class CustomerAddressQuickAddPanel extends PlainThemePanel implements FocusListener, KeyListener, CustomerDataListener, DocumentListener {

    /**
     * Opens the attribute dialog; it is enabled only after onCustomerInfo receives a customer with
     * a non-null id, and disabled again by a null or unsaved customer.
     */
    private JButton attrUpdateButton;
    private JComboBox bdayDateCombo;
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
     * Its initial text doubles as a hint; quickAddFieldFocusGained compares against the same
     * literal, so both strings must change together.
     */
    private FadeTextField quickAddField;
    /**
     * Its Action is replaced on each onCustomerInfo call: an add action for a null or unsaved
     * customer, an update action for a saved one.
     */
    private JButton saveButton;

    /**
     * Creates a new instance of CustomerAddressQuickAddPanel
     */
    public CustomerAddressQuickAddPanel() {
        // initComponents must run first, because every field used below, including the components
        // handed to the action, is created there and would still be null before it.
        initComponents();
        quickAddField.getDocument().addDocumentListener(this);
        // The form starts in add mode; the action keeps the component references rather than their
        // current values, so it reads whatever the user has entered when the button is pressed.
        saveButton.setAction(new AddCustomerInfoAction(saveButton, bdayDateCombo, bdayMonthCombo, genderComboBox, customerNameField, emailField, mobileField, occupationField, officeAddField));
        attrUpdateButton.setEnabled(false);
    }

    @Override
    public void onCustomerResults(boolean realtimeResults, String query, List<Customer> cList) {
    }

    @Override
    public void onCustomerInfo(Customer currentCustomer) {
        // A null customer clears the name, email, mobile and address text and puts the button back
        // into add mode; the birthday, gender and occupation inputs keep their current values.
        if (currentCustomer == null) {
            customerNameField.setText("");
            emailField.setText("");
            attrUpdateButton.setEnabled(false);
            mobileField.setText("");
            officeAddField.setText("");
            saveButton.setAction(new AddCustomerInfoAction(saveButton, bdayDateCombo, bdayMonthCombo, genderComboBox, customerNameField, emailField, mobileField, occupationField, officeAddField));
            return;
        }

        customerNameField.setText(currentCustomer.getCustomerName());
        emailField.setText(currentCustomer.getEmailAddress());
        mobileField.setText(currentCustomer.getMobilePhone());
        officeAddField.setText(currentCustomer.getContactAddress());

        Calendar cal = Calendar.getInstance();
        int birthdayDate = currentCustomer.getBirthDate();
        int birthdayMonth = currentCustomer.getBirthMonth();
        // Months are zero-based Calendar values (0 = January), the same values the add action
        // stores. A day past the month's end is moved back to day 1 of the stored month; the "no
        // birthday" pair (-1, -1) leaves the day unselected below.
        cal.set(Calendar.MONTH, birthdayMonth);
        cal.set(Calendar.DATE, birthdayDate);

        // Calendar.getInstance starts from today, so the check uses the current year; for example
        // a stored day 29 with month 1 (February) in a non-leap year rolls to 1 March, fails this
        // test and is shown as day 1 of February.
        if (cal.get(Calendar.DATE) != birthdayDate || cal.get(Calendar.MONTH) != birthdayMonth) {
            cal.set(Calendar.DATE, 1);
            cal.set(Calendar.MONTH, birthdayMonth);
        }

        // The Date only feeds the month-name lookup; on a non-editable combo, setSelectedItem with
        // a name that matches no entry leaves the selection as it was.
        Date bd = cal.getTime();

        String month = CommonDateUtils.getMonthNameForPresentDate(bd);

        bdayMonthCombo.setSelectedItem(month);
        // The day is selected by an Integer value, so it matches only when the day combo's model
        // holds equal Integer items.
        bdayDateCombo.setSelectedItem(new Integer(birthdayDate));
        if (birthdayDate < 1 || birthdayMonth < 0) {
            // no stored birthday: leave the day unselected so a save keeps the -1 pair
            bdayDateCombo.setSelectedIndex(-1);
        }

        // A non-null id marks a stored record, which switches the form into update mode.
        if (currentCustomer.getId() != null) {
            saveButton.setText(L.say("Update Record", ""));

            // The update action receives the same component instances plus this Customer object,
            // which it edits in place when pressed; it takes no gender or occupation input, so an
            // update does not change those.
            UpdateCustomerInfoAction updateAction = new UpdateCustomerInfoAction(saveButton, bdayDateCombo, bdayMonthCombo, customerNameField, emailField, mobileField, officeAddField, currentCustomer);
            // Assigned after construction because the update action's reset puts this add action
            // back on the button after a successful save.
            updateAction.addAction = new AddCustomerInfoAction(saveButton, bdayDateCombo, bdayMonthCombo, genderComboBox, customerNameField, emailField, mobileField, occupationField, officeAddField);
            saveButton.setAction(updateAction);
            attrUpdateButton.setEnabled(true);
            attrUpdateButton.setVisible(true);
            // Clearing first detaches the previous customer's action before the new one, bound to
            // this customer, is installed.
            attrUpdateButton.setAction(null);
            attrUpdateButton.setAction(new UpdateAttrForCustomerAction(currentCustomer));
        } else {
            // A customer without an id is displayed, but pressing save creates a new record
            // through the add action.
            attrUpdateButton.setEnabled(false);
            saveButton.setText(L.say("Add Record", ""));
            saveButton.setAction(new AddCustomerInfoAction(saveButton, bdayDateCombo, bdayMonthCombo, genderComboBox, customerNameField, emailField, mobileField, occupationField, officeAddField));
        }
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        // Insertions and removals both go to changedUpdate, so a single method handles every edit
        // of the quick-add field's document.
        changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {

    }

    /**
     * Builds a new Customer from the shared form components each time it is pressed and hands it
     * to CreateNewCustomerOperation with the current user's keys.
     */
    private static final class AddCustomerInfoAction extends HAExtendedUIPluginAction {

        private JButton saveButton;
        private JComboBox birthDateCombo;
        private JComboBox birthMonthCombo;
        private JComboBox genderComboBox;
        private FadeTextField customerNameField;
        private FadeTextField emailField;
        private FadeTextField mobileField;
        private FadeTextField customerReferenceField;
        private JTextArea officeAddField;
        /**
         * Replaced by a fresh instance on every press, so nothing from an earlier save carries
         * over.
         */
        private Customer customer;

        public AddCustomerInfoAction(JButton saveButton, JComboBox bdayDateCombo, JComboBox bdayMonthCombo, JComboBox genderComboBox, FadeTextField customerNameField, FadeTextField emailField, FadeTextField mobileField, FadeTextField customerReferenceField, JTextArea officeAddField) {
            super("Add Record");
            this.birthDateCombo = bdayDateCombo;
            this.saveButton = saveButton;
            this.customerReferenceField = customerReferenceField;
            this.genderComboBox = genderComboBox;
            this.birthMonthCombo = bdayMonthCombo;
            this.customerNameField = customerNameField;
            this.emailField = emailField;
            this.mobileField = mobileField;
            this.officeAddField = officeAddField;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            customer = new Customer();
            Date bday = null;
            // An unselected day combo yields null, leaving birthDate at -1, which later stores the
            // -1/-1 no-birthday pair.
            Object birthDateObj = birthDateCombo.getSelectedItem();
            int birthDate = -1;
            if (birthDateObj != null) {
                birthDate = Integer.parseInt(birthDateObj.toString());
            }

            // The month model built in initComponents starts with its first entry selected, so the
            // name is read directly; for example "March" with day 5 gives the text "March 5".
            String birthMonth = birthMonthCombo.getSelectedItem().toString();

            int selectedMonthIndex = birthMonthCombo.getSelectedIndex();
            int selectedDateIndex = birthDateCombo.getSelectedIndex();
            // The index logs are diagnostic only; the stored values come from the parsed date.
            Global.log(this, "Selected Month: " + selectedMonthIndex);
            Global.log(this, "Selected Date: " + selectedDateIndex);

            if (birthDate > 0) {
                // Only a positive day is parsed with the "MMM dd" pattern; if no date results, the
                // customer gets the -1/-1 pair.
                bday = CommonDateUtils.parseDateWithPattern("" + birthMonth + " " + birthDate, "MMM dd");
            }
            Global.log(this, "Birth day: " + bday);
            if (bday != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(bday);
                // Calendar.MONTH is zero-based, so a parsed 5 March stores day 5 and month 2, the
                // same convention onCustomerInfo reads back.
                int birthdayDate = cal.get(Calendar.DATE);
                int birthdayMonth = cal.get(Calendar.MONTH);
                customer.setBirthDate(birthdayDate);
                customer.setBirthMonth(birthdayMonth);
            } else {
                customer.setBirthDate(-1);
                customer.setBirthMonth(-1);
            }

            Object genderS = genderComboBox.getSelectedItem();
            String gender = "";
            if (genderS != null) {
                gender = genderS.toString();
            }

            String contactName = customerNameField.getText();
            boolean containsSalute = CommonDataUtils.containsSalutation(contactName);
            String maritalStatus = "";
            String salutation = "";
            // A salutation in the typed name fills in gender only when no gender is chosen in the
            // combo, and it supplies the marital status. String.replace then removes every
            // occurrence of that text, not just a leading one, before trimming.
            if (containsSalute) {
                salutation = CommonDataUtils.extractSalutation(contactName);
                if (gender.isEmpty()) {
                    gender = CommonDataUtils.createGenderFromSalute(salutation);
                }

                maritalStatus = CommonDataUtils.createMaritalStatusFromSalute(salutation);
                contactName = contactName.replace(salutation, "").trim();
            }
            customer.setSalutation(salutation);
            customer.setGender(gender);
            customer.setMaritalStatus(maritalStatus);

            // Splitting happens on the uncapitalized name and on each single whitespace character,
            // so "Ada  Sample" with two spaces yields three parts, one of them empty, and is not
            // treated as a first and last name.
            String[] names = contactName.split("\\p{Space}");

            contactName = CommonDataUtils.capitalize2(contactName);
            customer.setCustomerName(contactName);
            // Exactly two parts fill first and last name; any other count puts the whole
            // capitalized name in firstname and leaves lastname as the new Customer had it.
            if (names.length == 2) {
                String firstname = CommonDataUtils.capitalize2(names[0]);
                String lastname = CommonDataUtils.capitalize2(names[1]);
                customer.setFirstname(firstname);
                customer.setLastname(lastname);
            } else {
                customer.setFirstname(contactName);
            }

            customer.setEmailAddress(emailField.getText());
            // The single address box feeds both the contact and the delivery address.
            customer.setContactAddress(officeAddField.getText());
            customer.setDeliveryAddress(officeAddField.getText());

            // Each add generates a new random UUID as the contact UID.
            customer.setContactUID(UUID.randomUUID().toString());
            // filterGsmFromDump picks numbers out of the mobile field's free text; every number
            // found, the first included, goes into the other-phones list.
            List<String> gsmList = CommonDataUtils.filterGsmFromDump(mobileField.getText());
            String mobileOtherNo = "";

            // With numbers A and B found, the builder holds "A,B,", and after the trailing comma
            // goes, mobileOtherNo is "A,B". The empty check keeps deleteCharAt from running on an
            // empty builder, where index -1 would throw.
            if (!gsmList.isEmpty()) {
                StringBuilder numbers = new StringBuilder();
                for (String string : gsmList) {
                    numbers.append(string).append(",");
                }
                // drop the trailing comma
                numbers.deleteCharAt(numbers.length() - 1);
                mobileOtherNo = numbers.toString().replaceAll("\\p{Space}", "");
            }
            // When no number is found, the literal "n/a" is stored as the mobile phone, while the
            // update action stores an empty string in that case.
            String mobileNo = "n/a";
            if (gsmList.size() > 0) {
                mobileNo = gsmList.get(0);
            }
            customer.setMobilePhone(mobileNo);
            customer.setLastUpdatedTime(new Date());
            customer.setMobileOtherPhone(mobileOtherNo);
            customer.setRegisterDate(new Date());
            customer.setWeddingDateIndex(1);
            customer.setWeddingMonthIndex(0);
            customer.setGender(gender);
            customer.setOccupation(customerReferenceField.getText());
            // A reference number is generated through UIContext for each new record.
            String custCode = UIContext.get().createCustomerRef();
            customer.setReferenceNo(custCode);
            // New records start flagged as not a sales proxy and not yet synchronised online.
            customer.setSalesCustProxy(Boolean.FALSE);
            customer.setSynchedOnline(Boolean.FALSE);

            UserKeys ukey = UIContext.get().loadCurrentUser();
            CreateNewCustomerOperation addUp = new CreateNewCustomerOperation(customer, ukey);

            // The form is cleared only when the operation reports success; otherwise the entered
            // values stay in place.
            Boolean added = addUp.operate();

            if (added) {
                reset();
            }

        }

        /**
         * Clears only the four text fields and the button label; the birthday, gender and
         * occupation inputs keep their values for the next entry.
         */
        private void reset() {
            saveButton.setText("Add Record");
            customerNameField.setText("");
            emailField.setText("");
            mobileField.setText("");
            officeAddField.setText("");
        }
    }

    /**
     * Edits the Customer given at construction in place and saves it with
     * DefaultUpdateDataOperation; the object's fields are set before the save runs, so they hold
     * the new values whether or not the save succeeds.
     */
    private static final class UpdateCustomerInfoAction extends HAExtendedUIPluginAction {

        private JButton saveButton;
        private JComboBox birthDateCombo;
        private JComboBox birthMonthCombo;
        private FadeTextField customerNameField;
        private FadeTextField emailField;
        private FadeTextField mobileField;
        private JTextArea officeAddField;
        private Customer customer;
        /**
         * Assigned by onCustomerInfo after construction; reset installs it on the button so the
         * next press adds a record.
         */
        private AddCustomerInfoAction addAction;

        public UpdateCustomerInfoAction(JButton saveButton, JComboBox bdayDateCombo, JComboBox bdayMonthCombo, FadeTextField customerNameField, FadeTextField emailField, FadeTextField mobileField, JTextArea officeAddField, Customer current) {
            super("Update Record");
            this.birthDateCombo = bdayDateCombo;
            this.saveButton = saveButton;
            this.birthMonthCombo = bdayMonthCombo;
            this.customerNameField = customerNameField;
            this.emailField = emailField;
            this.mobileField = mobileField;
            this.officeAddField = officeAddField;
            this.customer = current;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // As in the add action, a null day selection leaves -1, which leads to the -1/-1
            // no-birthday pair.
            Object birthDateObj = birthDateCombo.getSelectedItem();
            int birthDate = -1;
            if (birthDateObj != null) {
                birthDate = Integer.parseInt(birthDateObj.toString());
            }

            Object birthMonthObj = birthMonthCombo.getSelectedItem();
            int birthMonth = -1;
            if (birthMonthObj != null) {
                // the combo lists month names; its index is the calendar month
                birthMonth = birthMonthCombo.getSelectedIndex();
            }
            // Both parts must be present. Calendar is lenient and the rolled values are stored, so
            // in a non-leap current year, day 31 of month 1 (February) becomes day 3 of month 2
            // (March).
            if (birthMonth != -1 && birthDate != -1) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.MONTH, birthMonth);
                cal.set(Calendar.DATE, birthDate);

                int birthdayDate = cal.get(Calendar.DATE);
                int birthdayMonth = cal.get(Calendar.MONTH);
                customer.setBirthDate(birthdayDate);
                customer.setBirthMonth(birthdayMonth);

            } else {
                customer.setBirthDate(-1);
                customer.setBirthMonth(-1);
            }

            // Joins numbers the same way as the add action, but no number found stores an empty
            // string in both phone fields rather than "n/a".
            List<String> gsmList = CommonDataUtils.filterGsmFromDump(mobileField.getText());
            StringBuilder numbers = new StringBuilder();
            for (String string : gsmList) {
                numbers.append(string).append(",");
            }
            // drop the trailing comma
            if (numbers.length() > 0) {
                numbers.deleteCharAt(numbers.length() - 1);
            }
            String mobileOtherNo = numbers.toString().replaceAll("\\p{Space}", "");
            String mobileNo = "";
            if (gsmList.size() > 0) {
                mobileNo = gsmList.get(0);
            }
            customer.setMobilePhone(mobileNo);
            customer.setLastUpdatedTime(new Date());
            customer.setMobileOtherPhone(mobileOtherNo);

            String contactName = customerNameField.getText();
            // Same splitting rule as the add action, except that a name not made of exactly two
            // parts also clears lastname, so an earlier last name does not remain.
            String[] names = contactName.split("\\p{Space}");
            contactName = CommonDataUtils.capitalize2(contactName);
            customer.setCustomerName(contactName);
            if (names.length == 2) {
                String firstname = CommonDataUtils.capitalize2(names[0]);
                String lastname = CommonDataUtils.capitalize2(names[1]);
                customer.setFirstname(firstname);
                customer.setLastname(lastname);
            } else {
                customer.setFirstname(contactName);
                customer.setLastname("");
            }

            customer.setEmailAddress(emailField.getText());
            customer.setContactAddress(officeAddField.getText());
            // Every update sets the online-synch flag back to false.
            customer.setSynchedOnline(Boolean.FALSE);
            boolean ok = new DefaultUpdateDataOperation(customer).operate();

            // On failure the form keeps the entered values and the button stays in update mode.
            if (ok) {
                reset();
            }
        }

        /**
         * The button returns to the add action, so the next press adds a new record.
         */
        private void reset() {
            saveButton.setText("Add Record");
            saveButton.setAction(addAction);
            customerNameField.setText("");
            emailField.setText("");
            mobileField.setText("");
            officeAddField.setText("");
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Every component is created here before any property or layout call, since the later
        // statements and the constructor reference these fields.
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
        quickAddField.setHorizontalAlignment(SwingConstants.LEFT);
        // quickAddFieldFocusGained matches this literal ignoring case; changing one without the
        // other leaves the hint in place on focus.
        quickAddField.setText("Search or Add (format Name Mobile)");
        quickAddField.setFont(UIFonts.get("TAHOMA_1_13"));
        // The panel itself handles this field's focus and key events; its overridden callbacks
        // filter by source.
        quickAddField.addFocusListener(this);
        quickAddField.addKeyListener(this);

        jLabel5.setText("<html><b> Search or Add a Customer</b>. To Add Type Their Name and Their GSM and Press Enter <b>e.g. Mrs Ada Sample 08000000000</b></html>");
        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel7.setText("Birthday:");

        bdayMonthCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The order January to December makes the selected index equal the zero-based Calendar
        // month that UpdateCustomerInfoAction stores; the add action parses the displayed name
        // instead.
        bdayMonthCombo.setModel(new DefaultComboBoxModel<>(new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"}));
        bdayMonthCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        bdayDateCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        bdayDateCombo.setModel(new NumberMonthComboModel());
        bdayDateCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        mobileField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        mobileInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_14"));
        mobileInfoLabel.setText("Mobile No: (Comma Seperate Multiple Nos)");

        emailField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        emailLabel.setFont(UIFonts.get("SEGOE_UI_0_14"));
        emailLabel.setText("Email Address:");

        customerNameField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        customerNameLabel.setFont(UIFonts.get("SEGOE_UI_0_14"));
        customerNameLabel.setText("Customer Name (Firstname Lastname)");

        contactAddyLabel.setFont(UIFonts.get("SEGOE_UI_0_14"));
        contactAddyLabel.setText("Contact Address:");

        officeAddyScroll.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        officeAddField.setColumns(20);
        officeAddField.setFont(UIFonts.get("SEGOE_UI_0_14"));
        officeAddField.setLineWrap(true);
        officeAddField.setRows(5);
        officeAddField.setWrapStyleWord(true);
        officeAddyScroll.setViewportView(officeAddField);

        saveButton.setFont(UIFonts.get("SEGOE_UI_0_14"));
        saveButton.setText("Add Record");

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel8.setText("Gender");

        genderComboBox.setFont(UIFonts.get("SEGOE_UI_1_11"));
        genderComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Male", "Female"}));
        // Starting with no gender selected lets the add action infer gender from a salutation; a
        // default selection would prevent that.
        genderComboBox.setSelectedIndex(-1);
        genderComboBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        mobileInfoLabel1.setFont(UIFonts.get("SEGOE_UI_0_14"));
        mobileInfoLabel1.setText("Occupation");

        occupationField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        attrUpdateButton.setFont(UIFonts.get("SEGOE_UI_0_14"));
        attrUpdateButton.setText("Add Attributes...");
        // Stays disabled until a saved customer is shown.
        attrUpdateButton.setEnabled(false);

        // Stacks the components in rows: the birthday combos sit beside gender and the attribute
        // button beside save, while the remaining components stretch across the full width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(quickAddField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(jSeparator1)
                .addComponent(emailField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(mobileField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(emailLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(customerNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(officeAddyScroll, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                .addComponent(mobileInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jSeparator2, GroupLayout.Alignment.TRAILING)
                .addComponent(customerNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(bdayMonthCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(bdayDateCombo, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))
                                .addComponent(jLabel7))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel8)
                                .addComponent(genderComboBox, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(contactAddyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(mobileInfoLabel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(attrUpdateButton, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(saveButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addContainerGap())
                .addComponent(occupationField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Fixed preferred heights keep the rows even: 32 for the quick-add field, 31 for
        // single-line fields, 30 for combos and 38 for buttons. Only the address scroll pane grows
        // with extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(quickAddField, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerNameLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(emailLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(emailField, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mobileInfoLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mobileField, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel7)
                                .addComponent(jLabel8))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(bdayMonthCombo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addComponent(bdayDateCombo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addComponent(genderComboBox, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mobileInfoLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(occupationField, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(contactAddyLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(officeAddyScroll, GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                                .addComponent(attrUpdateButton, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );
    }

    @Override
    public void focusGained(FocusEvent evt) {
        // Dispatches by source so the handler runs only for the quick-add field.
        if (evt.getSource() == quickAddField) {
            quickAddFieldFocusGained(evt);
        }
    }

    @Override
    public void focusLost(FocusEvent evt) {
    }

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

    private void quickAddFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_quickAddFieldFocusGained
        // Clears the field only while it still shows the hint, so text the user typed survives
        // refocusing.
        if (quickAddField.getText().equalsIgnoreCase("Search or Add (format Name Mobile)")) {
            quickAddField.setText("");
        }
    }//GEN-LAST:event_quickAddFieldFocusGained

    private void quickAddFieldKeyPressed(KeyEvent evt) {
    }

    /**
     * Opens the attribute editor for the customer captured when onCustomerInfo installed it; a new
     * instance is installed for each saved customer shown.
     */
    private static final class UpdateAttrForCustomerAction extends HAExtendedUIPluginAction {

        private final Customer selected;

        public UpdateAttrForCustomerAction(Customer c) {
            super(L.say("Add Attribute...", ""));
            this.selected = c;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // A new CustomerAttributesTablePanel is built on every press, given the captured
            // customer, and shown in a 590 by 500 dialog through the interaction manager.
            CustomerAttributesTablePanel sales = new CustomerAttributesTablePanel();
            sales.setCustomer(selected);
            ops.viewDataBeforeContinue(sales, 590, 500, false);
        }
    }
}

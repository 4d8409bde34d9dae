/*
 * Creates a new customer record from the values in a set of form widgets when the action runs.
 * performAction reads the birthday, gender, salutation, name, contact, region and loyalty card
 * fields and derives gender, marital status and first and last names where it can. It stops if the
 * card number already belongs to a customer. Otherwise it saves through
 * CreateNewCustomerOperation, tells UI listeners about the new record, may start an online sync
 * and reports the result to the optional update listener.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataUpdateListener;
import com.daldevex.harmony.plugin.customer.various.CustomerAttributesTablePanel;
import com.daldevex.harmony.processplugs.datasync.SyncSingleCustomerDataSyncPlug;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

public class AddCustomerInfoAction extends HAExtendedUIPluginAction {

    /**
     * Only checked for null: when present, together with the attribute panel, a successful save
     * resets the attribute table.
     */
    private JButton saveButton;
    private JComboBox birthDateCombo;
    private JComboBox birthMonthCombo;
    private JComboBox genderComboBox;
    private JComboBox salutationCombo;
    private FadeTextField customerNameField;
    private FadeTextField emailField;
    private FadeTextField mobileField;
    private JComboBox stateCombo;
    private JComboBox lgaCombo;
    private FadeTextField customerCardIdField;
    private JTextComponent officeAddField;
    /**
     * Overwritten on every run; it is the record passed to the update listener.
     */
    private Customer customer;
    private boolean enableCardId;
    /**
     * Optional; when null the customer is saved without attribute units and no table reset
     * happens.
     */
    private CustomerAttributesTablePanel customerAttributePanel;
    private boolean displayNotice;
    private CustomerDataUpdateListener updatelistener;
    private JComboBox accountTypeCombo1;

    public AddCustomerInfoAction(CustomerDataUpdateListener updatelistener,
            JButton saveButton,
            JComboBox bdayDateCombo,
            JComboBox bdayMonthCombo,
            JComboBox genderComboBox, JComboBox salutationCombo, FadeTextField customerNameField,
            FadeTextField emailField, FadeTextField mobileField, JComboBox stateCombo,
            JComboBox lgaCombo, JComboBox accountTypeCombo1, FadeTextField customerCardIdField, JTextComponent officeAddField, boolean enableCardId,
            CustomerAttributesTablePanel customerAttributePanel) {

        super("Add Record");


        this.birthDateCombo = bdayDateCombo;
        this.updatelistener = updatelistener;
        this.saveButton = saveButton;
        this.lgaCombo = lgaCombo;
        this.stateCombo = stateCombo;
        this.customerCardIdField = customerCardIdField;
        this.genderComboBox = genderComboBox;
        this.birthMonthCombo = bdayMonthCombo;
        this.salutationCombo = salutationCombo;
        this.enableCardId = enableCardId;
        this.customerNameField = customerNameField;
        this.emailField = emailField;
        this.mobileField = mobileField;
        this.officeAddField = officeAddField;
        this.accountTypeCombo1 = accountTypeCombo1;
        this.customerAttributePanel = customerAttributePanel;

    }

    public boolean isDisplayNotice() {
        return displayNotice;
    }

    public void setDisplayNotice(boolean displayNotice) {
        this.displayNotice = displayNotice;
    }

    /**
     * Same as the main constructor but with no attribute panel.
     */
    public AddCustomerInfoAction(CustomerDataUpdateListener updatelistener,
            JButton saveButton,
            JComboBox bdayDateCombo,
            JComboBox bdayMonthCombo,
            JComboBox genderComboBox, JComboBox salutationCombo, FadeTextField customerNameField,
            FadeTextField emailField, FadeTextField mobileField, JComboBox stateCombo,
            JComboBox lgaCombo, JComboBox accountTypeCombo1, FadeTextField customerCardIdField, JTextComponent officeAddField, boolean enableCardId) {
        this(updatelistener, saveButton, bdayDateCombo, bdayMonthCombo, genderComboBox, salutationCombo,
                customerNameField, emailField, mobileField, stateCombo, lgaCombo, accountTypeCombo1, customerCardIdField, officeAddField,
                enableCardId,
                null);
    }

    /**
     * Synchronized on the action, so overlapping runs of the same instance take turns; each run
     * builds a new Customer in the shared field.
     */
    @Override
    public synchronized void performAction(NiceDialogInteractionManager ops) {
        customer = new Customer();
        int birthDate = 0;
        int birthMonth = 0;
        // Day index 0 means day 1, so no selection (index -1) gives 0; the month index is used as
        // the zero-based Calendar month, with -1 meaning none.
        birthDate = birthDateCombo.getSelectedIndex() + 1;
        birthMonth = birthMonthCombo.getSelectedIndex();
        System.out.println("Here...#3");
        if (birthMonth != -1 && birthDate != 0) {
            // The year stays the current one. Calendar is lenient by default, so day and month are
            // read back after it adjusts them: day 31 with month index 1 comes back as a day in
            // March.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.MONTH, birthMonth);
            cal.set(Calendar.DAY_OF_MONTH, birthDate);

            int birthdayDate = cal.get(Calendar.DATE);
            int birthdayMonth = cal.get(Calendar.MONTH);
            customer.setBirthDate(birthdayDate);
            customer.setBirthMonth(birthdayMonth);
            customer.setDateOfBirth(cal.getTime());

        } else {
            // -1 marks a missing birthday in both fields.
            customer.setBirthDate(-1);
            customer.setBirthMonth(-1);
        }

        Object genderS = genderComboBox.getSelectedItem();
        String gender = "";
        if (genderS != null) {
            gender = genderS.toString();
        }

        String contactName = customerNameField.getText();

        String maritalStatus = "";
        Object salute = salutationCombo.getSelectedItem();
        if (salute != null) {
            // A trailing period is removed only for the comparison: "Mrs." matches Mrs while the
            // stored salutation keeps the period.
            String sslu = salute.toString().replaceAll("\\.$", "");
            customer.setSalutation(salute.toString());
            // Salutations set marital status and, when no gender was chosen, a default gender: Mrs
            // gives Married and Female, Miss gives Single and Female, Mr only Male.
            if (sslu.equalsIgnoreCase("Mrs")) {
                maritalStatus = "Married";
                if (gender.isEmpty()) {
                    gender = "Female";
                }
            }
            if (sslu.equalsIgnoreCase("Miss")) {
                maritalStatus = "Single";
                if (gender.isEmpty()) {
                    gender = "Female";
                }
            }
            if (sslu.equalsIgnoreCase("Mr")) {
                if (gender.isEmpty()) {
                    gender = "Male";
                }
            }
        } else {
            {
                //Check for the saluation
                String salutation = "";
                // With no salutation selected, one may be found inside the typed name. It then
                // sets gender if still empty, sets marital status and is removed from the name.
                boolean containsSalute = CommonDataUtils.containsSalutation(contactName);
                if (containsSalute) {

                    salutation = CommonDataUtils.extractSalutation(contactName);
                    if (gender.isEmpty()) {
                        gender = CommonDataUtils.createGenderFromSalute(salutation);
                    }
                    maritalStatus = CommonDataUtils.createMaritalStatusFromSalute(salutation);
                    contactName = contactName.replace(salutation, "").trim();
                    customer.setSalutation(salutation);
                }
            }
        }
        customer.setGender(gender);
        customer.setMaritalStatus(maritalStatus);

        // The name is split on single whitespace characters before capitalising. Only exactly two
        // parts fill first and last name. One word, three words or a double space, which yields an
        // empty part, keep the whole name as first name.
        String names[] = contactName.split("\\p{Space}");
        contactName = CommonDataUtils.capitalize2(contactName);
        customer.setCustomerName(contactName);
        if (names.length == 2) {
            String firstname = CommonDataUtils.capitalize2(names[0]);
            String lastname = CommonDataUtils.capitalize2(names[1]);
            customer.setFirstname((firstname));
            customer.setLastname((lastname));
        } else {
            customer.setFirstname(contactName);
        }



        customer.setEmailAddress(emailField.getText());
        customer.setContactAddress(officeAddField.getText());
        customer.setDeliveryAddress(officeAddField.getText());
        customer.setContactUID(CommonRandomNoUtils.getRandomUUID());
        String accType = "Personal";
        Object soaccType = accountTypeCombo1.getSelectedItem();
        if (soaccType != null) {
            accType = soaccType.toString();
        }
        customer.setAccountType(accType);
        // All numbers found are joined with commas and stripped of whitespace for the other-phone
        // field, so numbers A and B give "A,B". deleteCharAt drops the trailing comma and runs
        // only when the list is not empty.
        List<String> gsmList = CommonDataUtils.filterGsmFromDump(mobileField.getText());
        String mobileOtherNo = "";
        if (!gsmList.isEmpty()) {
            StringBuilder numbers = new StringBuilder();
            for (String string : gsmList) {
                numbers.append(string).append(",");
            }
            numbers.deleteCharAt(numbers.length() - 1);
            mobileOtherNo = numbers.toString().replaceAll("\\p{Space}", "");
        }
        // n/a is stored as the main mobile when no number was found; otherwise the first number
        // found is used.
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
        if (lgaCombo.getSelectedItem() != null) {
            customer.setLgaArea(lgaCombo.getSelectedItem().toString());
        }
        if (stateCombo.getSelectedItem() != null) {
            customer.setStateOfbase(stateCombo.getSelectedItem().toString());
        }

        String custCardId = customerCardIdField.getText();

        // createCustomerRef is called before the card check, so it runs even when the action stops
        // on a duplicate card.
        String custCode = UIContext.get().createCustomerRef();
        customer.setReferenceNo(custCode);

        // A card number already held by a customer stops the run with a notice, before anything is
        // saved and without calling the update listener.
        if (!custCardId.isEmpty()) {
            ListCustomerOperation.LoadCustomerByCardNoOperation loadcust = new ListCustomerOperation.LoadCustomerByCardNoOperation(custCardId);

            Customer c = loadcust.operate();
            if (c != null) {
                ops.notifyBeforeClosing("A customer already exists for the provided loyalty card no");
                return;
            }
        }
        // Without a card number, the reference number is also used as the card number. With a card
        // number and an empty name, the card number also fills the name fields.
        if (!custCardId.isEmpty()) {
            customer.setDabarSHCardNo(custCardId);
            if (contactName.isEmpty()) {
                customer.setCustomerName(custCardId);
                customer.setFirstname(custCardId);
            }
        } else {
            customer.setDabarSHCardNo(custCode);
        }

        customer.setSalesCustProxy(Boolean.FALSE);
        customer.setSynchedOnline(Boolean.FALSE);

        CreateNewCustomerOperation addUp;

        // Attribute units from the panel are saved only when a panel was given.
        if (customerAttributePanel != null) {
            addUp = new CreateNewCustomerOperation(customer, customerAttributePanel.getUnits(), getActionExecutedBy());
        } else {
            addUp = new CreateNewCustomerOperation(customer, getActionExecutedBy());
        }

        Boolean added = addUp.operate();

        // On success, listeners are told of an add of a Customer, with its id read after saving
        // and passed as text.
        if (added) {
            UIPropagationListener.PropagationObject<Customer> pobj = new UIPropagationListener.PropagationObject<Customer>();
            pobj.setClaszz(Customer.class);
            pobj.setMode(UIPropagationListener.PropagationObject.MODE_ADD);
            pobj.setObjectId(customer.getId() + "");
            UIContext.get().propagateToUIListeners(pobj, UIPropagationMode.CUSTOMER_OBJECT_UPDATE);

            if (saveButton != null)
            {

                if (customerAttributePanel != null) {
                    customerAttributePanel.resetTable();
                }
            }

            // Online sync of this customer runs only when the customer.omnichannel.sync.enabled
            // setting is true, and the setting defaults to false.
            Boolean customersycn = HADataBinder.getBool("customer.omnichannel.sync.enabled", Boolean.FALSE);
            System.out.println("Track eCart Auto: " + customersycn);
            if (customersycn) {
                UIContext.get().startEvent(new SyncSingleCustomerDataSyncPlug(customer));
            }
        }
        // Called after both success and failure of the save, with the result flag.
        if (updatelistener != null) {
            updatelistener.onUpdate(added, customer);
        }
    }
}

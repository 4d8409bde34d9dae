/*
 * Turns a free-text entry, such as a name followed by one or more mobile numbers, into a Customer
 * by either finding an existing record or building a new one. Both public derive methods first
 * reject the prompt text and then hand the input to createCustomer. createCustomer splits the text
 * into phone numbers and a name, checks whether the first number is already registered, and falls
 * back to deprecateToSearch when it is, or when there is no number or no name.
 * deriveCustomerFromData saves a newly built customer through CreateNewCustomerOperation, while
 * deriveCustomerFromDataDontUpdate returns it unsaved. The aCustomerCreatedOrFound flag only ever
 * goes from false to true.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.CustomerManagement;
import com.daldevex.salespoint.operations.customer.LoadCustomerByMobilePhoneOperation;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public final class CustomerInfoDerivingAlgoFromString implements Serializable {

    /**
     * Raw input fixed at construction; createCustomer works on its own copy after stripping pipes.
     */
    private final String data;
    /**
     * Used only as the acting user when a new customer is saved.
     */
    private UserKeys staff;
    /**
     * Becomes true when a derive call returns an existing or newly saved customer; nothing in this
     * class resets it.
     */
    private boolean aCustomerCreatedOrFound;

    /**
     * Prompt text shown in the empty input; an exact case-insensitive match yields null.
     */
    public static final String ADDRESS_BOOK_DEF_STRING = "Add A Customer e.g. Ada 08000000000";

    public CustomerInfoDerivingAlgoFromString(String data, UserKeys staff) {
        super();
        this.data = data;
        this.staff = staff;
    }

    public final boolean isACustomerCreatedOrFound() {
        return aCustomerCreatedOrFound;
    }

    public final Customer deriveCustomerFromData() {
        //Ignore the placeholder prompt text
        if (data.equalsIgnoreCase(ADDRESS_BOOK_DEF_STRING)) {
            return null;
        }

        if (data.equalsIgnoreCase("Add A Customer")) {
            return null;
        }

        // Any input containing the sample digit run from the prompt is rejected, even when it also
        // carries a real name.
        if (data.toLowerCase().contains("08000000000")) {
            return null;
        }

        if (data.toLowerCase().contains("add a customer")) {
            return null;
        }

        // Catches spacing variants the check above misses, e.g. "Add a  customer" with two spaces
        // or "addA customer" both collapse to "addacustomer".
        if (data.toLowerCase().replaceAll("\\p{Space}", "").contains("addacustomer")) {
            return null;
        }
        Customer customer = createCustomer(data);
        if (customer == null) {
            return null;
        } else {
            //Check if Pulled existing customer
            if (customer.getId() != null) {
                this.aCustomerCreatedOrFound = true;
                return customer;
            } else {
                // Saves the built record with the staff keys; only a true result marks success.
                CreateNewCustomerOperation addUp = new CreateNewCustomerOperation(customer, staff);
                Boolean added = addUp.operate();
                if (added) {
                    this.aCustomerCreatedOrFound = true;
                    return customer;
                } else {
                    // On a failed save the flag is left as it was and the caller gets null.
                    return null;
                }

            }
        }
    }

    /**
     * Runs the same guards and parsing as deriveCustomerFromData but never saves; a newly built
     * customer comes back with a null id and does not set the flag.
     */
    public final Customer deriveCustomerFromDataDontUpdate() {
        //Ignore the placeholder prompt text
        if (data.equalsIgnoreCase(ADDRESS_BOOK_DEF_STRING)) {
            return null;
        }

        if (data.equalsIgnoreCase("Add A Customer")) {
            return null;
        }

        if (data.toLowerCase().contains("08000000000")) {
            return null;
        }

        if (data.toLowerCase().contains("add a customer")) {
            return null;
        }

        if (data.toLowerCase().replaceAll("\\p{Space}", "").contains("addacustomer")) {
            return null;
        }
        System.out.println("Data: " + data);
        Customer customer = createCustomer(data);
        if (customer == null) {
            return null;
        } else {
            //Check if Pulled existing customer
            if (customer.getId() != null) {
                // Only a customer found through search sets the flag here.
                this.aCustomerCreatedOrFound = true;
                return customer;
            } else {
                //Just return customer
                return customer;

            }
        }
    }

    /**
     * Returns a new unsaved Customer, an existing one found by search, or null; it returns a new
     * record only when the text has at least one number, the first number is unused and a name
     * remains.
     */
    private Customer createCustomer(String data) {

        // Pipe characters are removed first, so input made only of pipes becomes empty and yields
        // null.
        data = data.replace("|", "");

        if (data.equalsIgnoreCase("")) {
            return null;
        }


        List<String> gsmList = CommonDataUtils.filterGsmFromDump(data);

        // With no phone number the whole text becomes a name search.
        if (gsmList.isEmpty()) {

            //ENABLE SEARCHING FOR CUSTOMERS BY NAMES WHEN NO NUMBER IS GIVEN
            return deprecateToSearch(data);
        }
        String contactName = CommonDataUtils.extractNotGSM(data);
        boolean containsSalute = CommonDataUtils.containsSalutation(data);
        String maritalStatus = "";
        String gender = "";
        String salutation = "";
        // The salutation is cut out of the name and also supplies gender and marital status.
        if (containsSalute) {
            salutation = CommonDataUtils.extractSalutation(data);
            gender = CommonDataUtils.createGenderFromSalute(salutation);
            maritalStatus = CommonDataUtils.createMaritalStatusFromSalute(salutation);
            contactName = contactName.replace(salutation, "").trim();
        }

        String word = gsmList.get(0);
        // Only the first number found is checked for an existing owner.
        Long cc = new LoadCustomerByMobilePhoneOperation.CountCustomersWithMobileOperation(word).operate();

        if (cc.intValue() > 0) {
            // An already used number is searched directly; the existing record is returned only if
            // the search finds exactly one.
            return deprecateToSearch(word);
        } else {
            if (!contactName.isEmpty()) {
                StringBuilder numbers = new StringBuilder();
                for (String gsm : gsmList) {
                    numbers.append(gsm).append(",");
                }

                // Drops the trailing comma; the list is non-empty here, e.g. ["0801", "0802"]
                // becomes "0801,0802".
                numbers.deleteCharAt(numbers.length() - 1);

                String mobileNo = numbers.toString().replaceAll("\\p{Space}", "");
                // Splits on single whitespace characters, so exactly two tokens are needed for a
                // first and last name; "Ada" or "Ada Mary Lovelace" store the whole capitalized
                // name as the first name and leave the last name unset.
                String[] names = contactName.split("\\p{Space}");

                Customer customer = new Customer();
                customer.setContactUID(UUID.randomUUID().toString());

                customer.setSalutation(salutation);
                customer.setGender(gender);
                customer.setMaritalStatus(maritalStatus);
                contactName = CommonDataUtils.capitalize2(contactName);
                customer.setCustomerName(contactName);
                if (names.length == 2) {
                    String firstname = CommonDataUtils.capitalize2(names[0]);
                    String lastname = CommonDataUtils.capitalize2(names[1]);
                    customer.setFirstname(firstname);
                    customer.setLastname(lastname);
                } else {
                    //just pick first name
                    customer.setFirstname(contactName);
                }

                customer.setMobilePhone(mobileNo);
                customer.setLastUpdatedTime(new Date());
                customer.setContactAddress("");
                customer.setEmailAddress("");
                customer.setRegisterDate(new Date());
                // Fixed default birth and wedding day and month indexes, since the text carries no
                // dates.
                customer.setBirthDate(1);
                customer.setBirthMonth(0);
                customer.setWeddingDateIndex(1);
                customer.setWeddingMonthIndex(0);
                customer.setOccupation("Unknown");
                customer.setGender(gender);
                //ENSURE REFCODE FOR CUSTOMER
                String custCode = UIContext.get().createCustomerRef();
                customer.setReferenceNo(custCode);
                customer.setSalesCustProxy(Boolean.FALSE);

                return customer;

            } else {
                // A new number with no name left is treated as a search on the full text.
                return deprecateToSearch(data);
            }
        }
    }

    /**
     * Input starting with "@" and containing "=" returns null with no search; otherwise the basic
     * record search decides, and only exactly one hit is returned, so zero or several matches give
     * null.
     */
    private Customer deprecateToSearch(String searchInfo) {

        if (searchInfo.startsWith("@") && (searchInfo.indexOf("=") != -1)) {
            //Denotes a customer search directive and not enough info to create customer record anyway 
            return null;
        } else {
            List<Customer> founds = new CustomerManagement.SearchCustomersBasicRecords(searchInfo).operate();
            if (founds.size() == 1) {
                return founds.get(0);
            } else {
                return null;
            }
        }
    }
}

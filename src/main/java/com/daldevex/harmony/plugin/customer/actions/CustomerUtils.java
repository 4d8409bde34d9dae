/*
 * Static helpers that parse a free-text name and phone string into Customer fields without saving
 * anything. updateDetailsFromString overwrites the name, salutation, gender, marital status and
 * birthday of a given customer, and also sets a register date and reference number when that
 * customer has no id. createCustomer builds a new customer only when the text has a phone number
 * and a name and the first number belongs to no existing customer; otherwise it returns null.
 * Unlike the createCustomer in CustomerInfoDerivingAlgoFromString, neither method falls back to a
 * search.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.LoadCustomerByMobilePhoneOperation;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class CustomerUtils {

    /**
     * Updates the given customer in place and returns that same object; birthMonth is joined with
     * birthDate and parsed with the pattern "MMM dd".
     */
    public static Customer updateDetailsFromString(Customer customer, String data, String mobileNo, String birthMonth, int birthDate) {

        data = data.replace("|", "");

        // Empty text after removing pipes leaves the customer untouched.
        if (data.equalsIgnoreCase("")) {
            return customer;
        }

        String contactName = CommonDataUtils.extractNotGSM(data);
        boolean containsSalute = CommonDataUtils.containsSalutation(data);
        String maritalStatus = "";
        String gender = "";
        String salutation = "";
        if (containsSalute) {
            salutation = CommonDataUtils.extractSalutation(data);
            gender = CommonDataUtils.createGenderFromSalute(salutation);
            maritalStatus = CommonDataUtils.createMaritalStatusFromSalute(salutation);
            contactName = contactName.replace(salutation, "").trim();
        }


        // These three fields are overwritten even when no salutation was found, in which case they
        // become empty strings.
        customer.setSalutation(salutation);
        customer.setGender(gender);
        customer.setMaritalStatus(maritalStatus);

        String[] names = contactName.split("\\p{Space}");

        // The full name is stored as typed, without the capitalization that createCustomer
        // applies.
        customer.setCustomerName(contactName);
        if (names.length == 2) {
            // For two-token names punctuation is stripped, e.g. "Ada, Lovelace" gives first name
            // "Ada"; any other token count stores the whole name as the first name and clears the
            // last name.
            String firstname = CommonDataUtils.capitalize2(names[0]).replaceAll("\\p{Punct}", "");
            String lastname = CommonDataUtils.capitalize2(names[1]).replaceAll("\\p{Punct}", "");
            customer.setFirstname(firstname);
            customer.setLastname(lastname);
        } else {
            //just pick first name
            customer.setFirstname(contactName);
            customer.setLastname("");
        }

        Date bdayDate = null;
        // A birthDate of zero or less skips parsing and leads to the -1 values below.
        if (birthDate > 0) {
            bdayDate = CommonDateUtils.parseDateWithPattern(birthMonth + " " + birthDate, "MMM dd");
        }

        if (bdayDate != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(bdayDate);
            // For "Mar 5", Calendar gives date 5 and month 2, because Calendar months start at 0.
            int birthdayDate = cal.get(Calendar.DATE);
            int birthdayMonth = cal.get(Calendar.MONTH);

            customer.setBirthDate(birthdayDate);
            customer.setBirthMonth(birthdayMonth);
        } else {
            // -1 marks an unknown birthday when no date was given or parsing returned null.
            customer.setBirthDate(-1);
            customer.setBirthMonth(-1);
        }

        // Only customers without an id get a new register date and reference number; stored
        // customers keep theirs.
        if (customer.getId() == null) {
            customer.setRegisterDate(new Date());
            String custTemp = mobileNo;
            if (custTemp.isEmpty()) {
                custTemp = CommonRandomNoUtils.generateKey(11);
            } else if (custTemp.length() > 11) {
                custTemp = custTemp.substring(0, 11);
            }

            String custCode = UIContext.get().createCustomerRef();

            customer.setReferenceNo(custCode);
        }

        return customer;
    }

    /**
     * Returns null when the text is empty, holds no phone number, has no name, or when any
     * customer already has the first number.
     */
    public static Customer createCustomer(String data) {

        data = data.replace("|", "");

        if (data.equalsIgnoreCase("")) {
            return null;
        }


        List<String> gsmList = CommonDataUtils.filterGsmFromDump(data);

        if (gsmList.isEmpty()) {
            return null;
        }

        String contactName = CommonDataUtils.extractNotGSM(data);
        boolean containsSalute = CommonDataUtils.containsSalutation(data);
        String maritalStatus = "";
        String gender = "";
        String salutation = "";
        if (containsSalute) {
            salutation = CommonDataUtils.extractSalutation(data);
            gender = CommonDataUtils.createGenderFromSalute(salutation);
            maritalStatus = CommonDataUtils.createMaritalStatusFromSalute(salutation);
            contactName = contactName.replace(salutation, "").trim();
        }

        String word = gsmList.get(0);
        // Any existing customer with this number stops creation.
        List<Customer> cc = new LoadCustomerByMobilePhoneOperation.ListCustomersWithMobileOperation(word).operate();

        if (!cc.isEmpty()) {
            return null;
        } else {
            if (!contactName.isEmpty()) {
                StringBuilder numbers = new StringBuilder();
                for (String gsm : gsmList) {
                    numbers.append(gsm).append(",");
                }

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
                
                customer.setContactAddress("");
                customer.setEmailAddress("");
                
                // Removes the trailing comma; gsmList is non-empty here, so the builder always
                // holds at least one character.
                numbers.deleteCharAt(numbers.length() - 1);
                String mobileNo = numbers.toString().replaceAll("\\p{Space}", "");
                customer.setMobilePhone(mobileNo);
               

                // Fixed default birth and wedding day and month indexes plus an occupation of
                // "Unknown", as the text carries none of these.
                customer.setBirthDate(1);
                customer.setBirthMonth(0);
                customer.setWeddingDateIndex(1);
                customer.setWeddingMonthIndex(0);
                customer.setOccupation("Unknown");
                customer.setRegisterDate(new Date());

                String custTemp = mobileNo;
                if (custTemp.isEmpty()) {
                    custTemp = CommonRandomNoUtils.generateKey(11);
                } else if (custTemp.length() > 11) {
                    custTemp = custTemp.substring(0, 11);
                }

                // Each new customer gets a reference number from the UI context.
                String custCode = UIContext.get().createCustomerRef();

                customer.setReferenceNo(custCode);

                return customer;

            } else {
                return null;
            }
        }
    }
}

/*
 * Parses one free-text customer entry into contact parts as soon as it is constructed. It extracts
 * the first mobile number and first email found, an all-digit code, a salutation with the gender
 * and marital status derived from it, and a first and last name. All work happens in parse, called
 * from the constructor, so the getters only return stored results. Parts that are not found stay
 * empty strings, except customerIdCode, which stays null. The expression must be non-null, since
 * parse calls matches on it directly.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.utils.CommonDataUtils;

import java.util.List;

public class CustomerNameParser {

    private final String customerExpression;

    public CustomerNameParser(String custExpress) {
        this.customerExpression = custExpress;
        parse();
    }

    /**
     * These initializers run before the constructor body even though they are declared after it,
     * so the values parse assigns are not overwritten.
     */
    private String mobileNo = "";
    private String emailAddress = "";
    private String firstname = "";
    private String lastname = "";
    private String maritalStatus = "";
    private String gender = "";
    private String salutation = "";
    private String customerIdCode;


    private void parse() {
        List<String> mobileList =
            CommonDataUtils.filterGsmFromDump(customerExpression);
        List<String> imeailsList =
            CommonDataUtils.filterEmailsFromDump(customerExpression);
        if (!mobileList.isEmpty())
            mobileNo = mobileList.get(0);
        if (!imeailsList.isEmpty())
            emailAddress = imeailsList.get(0);
        // Set only when no mobile number was found and the whole expression is 3 to 10 digits; the
        // reluctant ? does not change what a whole-string match accepts. So 12345 becomes the
        // code, while 12 does not.
        boolean isLoyaltyCodeStandard =
            mobileNo.isEmpty() && customerExpression.matches("[0-9]{3,10}?");
        if (isLoyaltyCodeStandard) {
            customerIdCode = customerExpression;
        }
        
        // Names are taken from the text that extractNotGSM returns, not from the raw expression.
        String contactName = CommonDataUtils.extractNotGSM(customerExpression);
        boolean containsSalute = CommonDataUtils.containsSalutation(contactName);
        if (containsSalute) {
            salutation = CommonDataUtils.extractSalutation(contactName);
            gender = CommonDataUtils.createGenderFromSalute(salutation);
            maritalStatus = CommonDataUtils.createMaritalStatusFromSalute(salutation);

            contactName =
                    contactName.replaceAll(salutation, "").trim(); // now the raw names are present using salute
                                                            // which excludes the salutation prefix/suffix
        }
        // Splits on single whitespace characters, so exactly two words become first and last name.
        // Any other count, including two words separated by a double space, keeps only the first
        // entry as firstname and leaves lastname empty.
        String names[] = contactName.split("\\p{Space}");
        if (names.length == 2) {
            firstname = CommonDataUtils.capitalize2(names[0]);
            lastname = CommonDataUtils.capitalize2(names[1]);
        } else {
            firstname = CommonDataUtils.capitalize2(names[0]);
        }
    }

    public String getCustomerIdCode() {
        return customerIdCode;
    }

    public String getCustomerExpression() {
        return customerExpression;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getGender() {
        return gender;
    }

    public String getSalutation() {
        return salutation;
    }

    @Override
    public String toString() {
        return "CustomerNameParser{" + "mobileNo=" + mobileNo + ", emailAddress=" + emailAddress +
               ", firstname=" + firstname + ", lastname=" + lastname + ", maritalStatus=" +
               maritalStatus + ", gender=" + gender + ", salutation=" + salutation + '}';
    }
    
    
}

package com.daldevex.harmony.devices.bluetooth;

import com.daldevex.salespoint.entities.Customer;

/**
 * One contact card received over Bluetooth, as VCardParser reads it.
 */
public class VCard {

    private String fullName;
    private String cellPhone;
    private String bday;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getBday() {
        return bday;
    }

    public void setBday(String bday) {
        this.bday = bday;
    }

    /**
     * A new customer with the card's name and mobile number. The first word of the name is the
     * first name and the rest the last name.
     */
    public Customer asCustomer() {
        Customer customer = new Customer();
        String name = fullName == null ? "" : fullName.trim();
        int space = name.indexOf(' ');
        if (space > 0) {
            customer.setFirstname(name.substring(0, space));
            customer.setLastname(name.substring(space + 1).trim());
        } else {
            customer.setFirstname(name);
            customer.setLastname("");
        }
        customer.setMobilePhone(cellPhone);
        return customer;
    }

    @Override
    public String toString() {
        return fullName + " (" + cellPhone + ")";
    }
}

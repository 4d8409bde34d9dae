package com.daldevex.harmony;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A store's request to join the insurance package, filled by AXAInsuranceFormPanel. The web
 * service sends it in the form toString gives: JSON.
 */
public class InsureRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String firstName;
    private String lastName;
    private Boolean agreed;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Boolean getAgreed() {
        return agreed;
    }

    public void setAgreed(Boolean agreed) {
        this.agreed = agreed;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

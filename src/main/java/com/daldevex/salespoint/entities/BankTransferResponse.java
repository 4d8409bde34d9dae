/*
 * Stores one transfer record as the payment service returns it: session id, amount, receiving
 * bank, credited account and its name, originator account and name, and payment reference, all as
 * Strings. Apart from id, the fields have getters only, so their values reach the object by field
 * access: from JSON through Gson, or from the database through JPA field mapping. Identity rests
 * on id.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A verified bank transfer as the payment service reports it. It is read from the service's
 * JSON with Gson, so the field names are the JSON keys.
 */
@Entity
public class BankTransferResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String sessionid;
    /**
     * amount stays the raw String from the response. A caller needing a number must parse it and
     * handle text that does not parse.
     */
    private String amount;
    private String bankname;
    private String craccount;
    private String craccountname;
    private String originatoraccountnumber;
    private String originatorname;
    private String paymentreference;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getAmount() {
        return amount;
    }

    public String getBankname() {
        return bankname;
    }

    public String getCraccount() {
        return craccount;
    }

    public String getCraccountname() {
        return craccountname;
    }

    public String getOriginatoraccountnumber() {
        return originatoraccountnumber;
    }

    public String getOriginatorname() {
        return originatorname;
    }

    public String getPaymentreference() {
        return paymentreference;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof BankTransferResponse)) {
            return false;
        }
        BankTransferResponse other = (BankTransferResponse) object;
        // Equality ignores every JSON field. Two responses with the same paymentreference but
        // different ids are not equal, and two unsaved responses with null ids are.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.BankTransferResponse[ id=" + id + " ]";
    }
}

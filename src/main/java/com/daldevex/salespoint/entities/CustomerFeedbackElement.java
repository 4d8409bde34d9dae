/*
 * Persists one element of a customer feedback form, linked many-to-one to its CustomerFeedbacks
 * parent. It holds the element's key, label, form type, a multiple-choice string and the response
 * data in a TEXT column. Identity rests on the generated id alone.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class CustomerFeedbackElement implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // The hash is the id's Long hash, or 0 when id is null, which keeps it consistent with
        // equals.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CustomerFeedbackElement)) {
            return false;
        }
        CustomerFeedbackElement other = (CustomerFeedbackElement) object;
        // Only the id is compared; key, label and response data play no part in equality.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.CustomerFeedbackElement[ id=" + id + " ]";
    }
    /**
     * Owning side of the link; the foreign key to the parent form is stored in this table, so
     * setCustomerFeedbacks is what changes the saved link.
     */
    @ManyToOne
    private CustomerFeedbacks customerFeedbacks;

    public CustomerFeedbacks getCustomerFeedbacks() {
        return customerFeedbacks;
    }

    public void setCustomerFeedbacks(CustomerFeedbacks customerFeedbacks) {
        this.customerFeedbacks = customerFeedbacks;
    }

    private String elementKey;
    private String elementLabel;
    private String formType;
    private String multipleChoiceStr;
    /**
     * Mapped to a TEXT column so long responses are not held to the provider's default string
     * length.
     */
    @Column(length = 65535, columnDefinition = "TEXT")
    private String responseData;

    public String getElementKey() {
        return elementKey;
    }

    public void setElementKey(String elementKey) {
        this.elementKey = elementKey;
    }

    public String getElementLabel() {
        return elementLabel;
    }

    public void setElementLabel(String elementLabel) {
        this.elementLabel = elementLabel;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getMultipleChoiceStr() {
        return multipleChoiceStr;
    }

    public void setMultipleChoiceStr(String multipleChoiceStr) {
        this.multipleChoiceStr = multipleChoiceStr;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }



}

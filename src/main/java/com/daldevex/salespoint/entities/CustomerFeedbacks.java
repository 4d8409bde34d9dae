/*
 * A JPA entity for a customer feedback form: it holds the form's identifiers, title, details,
 * creation and last-feedback timestamps, the user who created it, and the list of form elements.
 * Identity rests on the generated database id alone, so equals and hashCode only tell saved forms
 * apart once the id has been assigned.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;

@Entity
public class CustomerFeedbacks implements Serializable {
    private static final long serialVersionUID = 1L;    
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String formId;
    private String titleOfForm;
    private String detailsOfForm;
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date creationDate;
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date lastFeedbackDate;
    /**
     * The elements own the link through their customerFeedbacks field, so this list is the inverse
     * side. CascadeType.ALL carries persist, merge, refresh, detach and remove from the form to
     * the elements held in this list.
     */
    @OneToMany(mappedBy = "customerFeedbacks",cascade=CascadeType.ALL)
    private List<CustomerFeedbackElement> elements;
    @ManyToOne
    private UserKeys createdBy;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Built from id only so it stays consistent with equals; an unsaved form hashes to 0, and its
     * hash changes when the id is assigned, which matters if it is put in a hash-based set before
     * saving.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CustomerFeedbacks)) {
            return false;
        }
        CustomerFeedbacks other = (CustomerFeedbacks) object;
        // Two forms that both have a null id pass this test and are reported equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * Returns the title, which is null until a title has been set.
     */
    @Override
    public String toString() {
        return getTitleOfForm();
    }

    public String getTitleOfForm() {
        return titleOfForm;
    }

    public void setTitleOfForm(String titleOfForm) {
        this.titleOfForm = titleOfForm;
    }

    public String getDetailsOfForm() {
        return detailsOfForm;
    }

    public void setDetailsOfForm(String detailsOfForm) {
        this.detailsOfForm = detailsOfForm;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getLastFeedbackDate() {
        return lastFeedbackDate;
    }

    public void setLastFeedbackDate(Date lastFeedbackDate) {
        this.lastFeedbackDate = lastFeedbackDate;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public UserKeys getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(UserKeys createdBy) {
        this.createdBy = createdBy;
    }

    public List<CustomerFeedbackElement> getElements() {
        return elements;
    }

    public void setElements(List<CustomerFeedbackElement> elements) {
        this.elements = elements;
    }
 
    
}

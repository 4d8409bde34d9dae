/*
 * Persists one support request: category, problem details, ticket and tracking codes, the
 * registered contact, a public flag and application info. Only problemDetails and the id have
 * setters here. The other fields are read through getters and filled by JPA from their columns
 * through field access. Identity rests on the generated id.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;

/**
 * A support request sent to the support service.
 */
@Entity
public class SupportTickets implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String category;
    @Lob
    private String problemDetails;
    private String ticketCode;
    private String regContact;
    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean makePublic;
    private String applicationInfo;
    private String trackingCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public String getProblemDetails() {
        return problemDetails;
    }

    public void setProblemDetails(String problemDetails) {
        this.problemDetails = problemDetails;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public String getRegContact() {
        return regContact;
    }

    public Boolean getMakePublic() {
        return makePublic;
    }

    public String getApplicationInfo() {
        return applicationInfo;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A ticket without an id hashes to 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SupportTickets)) {
            return false;
        }
        SupportTickets other = (SupportTickets) object;
        // Two tickets whose ids are both null are equal. Otherwise the ids must match.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.SupportTickets[ id=" + id + " ]";
    }
}

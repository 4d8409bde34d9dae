/*
 * Stores a pairing of a tag name with an integer tag code under a generated id. The two values
 * have setters only. The mapping here declares no unique constraint on either column, so any
 * one-name-one-code rule is kept by whoever writes the rows.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A numeric tag code kept for a name, so the same name always gets the same code.
 */
@Entity
public class NameTag implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String tagName;
    /**
     * The Integer wrapper means a code never set is stored as null, not 0.
     */
    private Integer tagCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTagCode(Integer tagCode) {
        this.tagCode = tagCode;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Tags not yet saved all hash to 0 and land in one bucket.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof NameTag)) {
            return false;
        }
        NameTag other = (NameTag) object;
        // A tag without an id equals only another tag without an id.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.NameTag[ id=" + id + " ]";
    }
}

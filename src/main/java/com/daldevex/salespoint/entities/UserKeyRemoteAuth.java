/*
 * Persists a time-limited key that lets a user sign in from another point: a uuid, the key string
 * and salt, create and expire timestamps, a request log and the owning user. The entity only
 * stores these values. It never compares expireDate with the current time, so callers must check
 * expiry themselves. Identity rests on the generated id.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A time-limited key that lets a user sign in from another point.
 */
@Entity
public class UserKeyRemoteAuth implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * uuid has a setter but no getter in this class.
     */
    private String uuid;
    private String keystring;
    /**
     * The salt is stored beside the key string exactly as given, and no hashing happens in this
     * class.
     */
    private String salt;
    @Temporal(TemporalType.TIMESTAMP)
    private Date createDate;
    /**
     * Stored with the time of day, and any expiry check is left to callers.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date expireDate;
    /**
     * A large-object column lets the log grow past normal string length. setRequestLog replaces it
     * whole rather than appending to it.
     */
    @Lob
    private String requestLog;
    /**
     * Many keys can belong to one user, through a foreign key in this table.
     */
    @ManyToOne
    private UserKeys owner;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getKeystring() {
        return keystring;
    }

    public void setKeystring(String keystring) {
        this.keystring = keystring;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public void setRequestLog(String requestLog) {
        this.requestLog = requestLog;
    }

    public UserKeys getOwner() {
        return owner;
    }

    public void setOwner(UserKeys owner) {
        this.owner = owner;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // For id 8 the hash is 8, and an unsaved key hashes to 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof UserKeyRemoteAuth)) {
            return false;
        }
        UserKeyRemoteAuth other = (UserKeyRemoteAuth) object;
        // Both-null ids compare equal, and a saved key never equals an unsaved one.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.UserKeyRemoteAuth[ id=" + id + " ]";
    }
}

/*
 * Persists one permission: its action key, name and type, a permitted flag, a web id and the list
 * of users who hold it. The many-to-many list sits on this side without mappedBy, so this entity
 * owns the join table and changes to userKeyss are what get written. Edits made only on the other
 * side of the link are not saved. Identity rests on the generated id.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;

/**
 * A permission (actionKey) and the users holding it. This side owns the join
 * (UserKeys.userRoles is mapped by userKeyss).
 */
@Entity
public class UserRole implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String actionKey;
    private String actionName;
    private String actionType;
    /**
     * Boxed Boolean, so a role can also be null, neither permitted nor denied.
     */
    private Boolean permitted;
    private String webId;
    /**
     * Many-to-many defaults to lazy fetching. This class has no setter, so membership changes go
     * through the returned list.
     */
    @ManyToMany
    private List<UserKeys> userKeyss;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getActionKey() {
        return actionKey;
    }

    public void setActionKey(String actionKey) {
        this.actionKey = actionKey;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionType() {
        return actionType;
    }

    public Boolean getPermitted() {
        return permitted;
    }

    public void setPermitted(Boolean permitted) {
        this.permitted = permitted;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    /**
     * Returns the field itself, so edits to the returned list change the association held by this
     * entity.
     */
    public List<UserKeys> getUserKeyss() {
        return userKeyss;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Zero when the id is null, otherwise the id's hash.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof UserRole)) {
            return false;
        }
        UserRole other = (UserRole) object;
        // Two roles with null ids compare equal. Otherwise their ids must match.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.UserRole[ id=" + id + " ]";
    }
}

package com.daldevex.harmony.plugin.accounts;

import java.io.Serializable;

/**
 * A bank of the national bank list: its code (ID), full name and short name. The list comes from
 * the cloud service as JSON, or from the bundled banks-files.cnf, where each bank is one madex
 * object merged into a new Banks by field name. Two Banks are equal when their IDs are; they sort
 * by name.
 */
public class Banks implements Serializable, Comparable<Banks> {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String shortName;

    public Banks() {
    }

    public Banks(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Falls back to the full name when no short name is set.
     */
    public String getShortName() {
        return shortName == null ? name : shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public int compareTo(Banks other) {
        return String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Banks)) {
            return false;
        }
        Banks other = (Banks) object;
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return name == null ? String.valueOf(shortName) : name;
    }
}

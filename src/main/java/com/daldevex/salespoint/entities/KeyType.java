/*
 * Enum of staff and user roles. Each role carries a readable label through getDisplayInfo, while
 * toString gives a short form derived from the constant name. getFromName maps a full or short
 * name to a constant, ignoring case, and falls back to PUBLIC_KEY for any other input.
 */
package com.daldevex.salespoint.entities;

public enum KeyType {

    ADMIN_KEY("Business Owner/Administrator"),
    MANAGER_KEY("Supervisor/Manager"),
    INVENTORY_KEY("Inventory Officer"),
    SALES_KEY("Sales/Cashier"),
    ACCOUNTS_KEY("Accounts Officer"),
    TECHNICAL_KEY("Technical Support Officer"),
    ATTENDANT_KEY("Customer Attendant"),
    PUBLIC_KEY("Guest"),
    RESELLER_KEY("Stocker App Dropshipper"),
    OTHER_STAFF("Utility Officer"),
    DIRECTOR("Non Executive Director"),
    DEVELOPER("API Integration Officer"),
    STAFF("Others");
    
    
    @Override
    public String toString() {
        // Strips "_KEY" first, then turns underscores into spaces: ADMIN_KEY gives "ADMIN" and
        // OTHER_STAFF gives "OTHER STAFF".
        return this.name().replaceAll("_KEY", "").replaceAll("_", " ");
    }
    
    private final String displayInfo;

    private KeyType(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }
    
    
    /**
     * A null name throws NullPointerException. OTHER_STAFF, DEVELOPER and STAFF have no branch and
     * come back as PUBLIC_KEY, as does a plain "ATTENDANT".
     */
    public static KeyType getFromName(String name) {
        if(name.equalsIgnoreCase("ADMIN_KEY") || name.equalsIgnoreCase("ADMIN")) {
            return ADMIN_KEY;
        } else if(name.equalsIgnoreCase("MANAGER_KEY") || name.equalsIgnoreCase("MANAGER")) {
            return MANAGER_KEY;
        } else if(name.equalsIgnoreCase("INVENTORY_KEY") || name.equalsIgnoreCase("INVENTORY")) {
            return INVENTORY_KEY;
        } else if (name.equalsIgnoreCase("SALES_KEY") || name.equalsIgnoreCase("SALES")) {
            return SALES_KEY;
        } else if (name.equalsIgnoreCase("ACCOUNTS_KEY") || name.equalsIgnoreCase("ACCOUNTS")) {
            return ACCOUNTS_KEY;
        } else if(name.equalsIgnoreCase("TECHNICAL_KEY") || name.equalsIgnoreCase("TECHNICAL")) {
            return TECHNICAL_KEY;
        } else if (name.equalsIgnoreCase("CRM_KEY")|| name.equalsIgnoreCase("ATTENDANT_KEY")) {
            return ATTENDANT_KEY;
        } else if(name.equalsIgnoreCase("PUBLIC_KEY") || name.equalsIgnoreCase("PUBLIC")) {
            return PUBLIC_KEY;
        } else if(name.equalsIgnoreCase("DIRECTOR_KEY") || name.equalsIgnoreCase("DIRECTOR")) {
            return DIRECTOR;
        } else if(name.equalsIgnoreCase("RESELLER_KEY") || name.equalsIgnoreCase("RESELLER")) {
            return RESELLER_KEY;
        } else {
            return PUBLIC_KEY;
        }
    }
}

/*
 * Lists the job processing stages; each constant carries a tag identical to its name, and both
 * getTag and toString return that tag.
 */
package com.daldevex.harmony.data.orders;

public enum JobProcessingStatus {
    PENDING("PENDING"),
    RECEIVED("RECEIVED"),
    PROCESSING("PROCESSING"),
    SHIPPING("SHIPPING"),
    DELIVERED("DELIVERED"),
    COMPLETED("COMPLETED"),
    READY("READY"),
    RETURNED("RETURNED"),
    CANCELLED("CANCELLED");
    
    private String tag;
    
    JobProcessingStatus(String tag) {
        this.tag = tag;
    }
    
    public String getTag() { return tag; }
    public String toString() { return tag; }
}

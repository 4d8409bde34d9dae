/*
 * Holds one item's flow count together with a readable description, so items can be ranked by
 * count. Equality and hashing look only at itemId, while ordering looks only at flowCount in
 * descending order. Two beans can therefore be equal while ordering apart, or tie in order while
 * being unequal.
 */
package com.daldevex.salespoint.audit;

import java.io.Serializable;

public class AnalysisBean implements Serializable, Comparable<AnalysisBean>{

    private static final long serialVersionUID = 3562611972955785518L;

    private Long itemId;
    private Long auditId;
    private String itemDescription;

    private long flowCount;

    public AnalysisBean(Long itemId, Long auditId, String ownerName, String type, String label, String color, String size, Long itemQty) {
        this.itemId = itemId;
        this.auditId = auditId;
        // Example: type Shirt, label Polo, color Red, size M and owner Shop A give "Shirt, Polo
        // ,Red, M For Shop A", with the space before the comma that follows the label. A null part
        // shows as the text null.
        this.itemDescription =  type +", "+ label +" ,"+color +", "+ size+ " For "+ ownerName;
        // itemQty is unboxed here, so a null quantity throws NullPointerException.
        flowCount = itemQty;
    }


    /**
     * This form leaves flowCount at its default of 0.
     */
    public AnalysisBean(Long itemId, Long auditId, String ownerName, String type, String label, String color, String size) {
        this.itemId = itemId;
        this.auditId = auditId;
        this.itemDescription =  type +", "+ label +" ,"+color +", "+ size+ " For "+ ownerName;
    }


    public Long getAuditId() {
        return auditId;
    }

    public void setAuditId(Long auditId) {
        this.auditId = auditId;
    }


    public long getFlowCount() {
        return flowCount;
    }

    public void setFlowCount(long flowCount) {
        this.flowCount = flowCount;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }



    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }


    // Compares the given count against this one, so larger flow counts sort first
    public int compareTo(Long o) {
        // Example: with this count at 5 and o at 9, 9.compareTo(5) returns 1, so this bean sorts
        // after the one with 9. A null o throws.
        return new Long(new Long(o).longValue()).compareTo(getFlowCount());
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AnalysisBean other = (AnalysisBean) obj;
        // Beans match when both itemIds are null or their values are equal; auditId, description
        // and flowCount play no part.
        if (this.itemId != other.itemId && (this.itemId == null || !this.itemId.equals(other.itemId))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 37 * hash + (this.itemId != null ? this.itemId.hashCode() : 0);
        return hash;
    }

    public int compareTo(AnalysisBean o) {
        // This delegates to compareTo(Long), so a bean with count 3 compared to one with 7 returns
        // a positive value, which puts the 7 first.
        return compareTo(new Long(o.getFlowCount()));
    }
}

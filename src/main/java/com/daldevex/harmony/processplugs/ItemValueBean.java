/*
 * Pairs a total value with a tag code so items can be ranked by value. Equality and hashing use
 * only the tag code, while ordering uses only the total value, largest first. Hash-based
 * collections therefore key beans by tag, and sorted collections order them by value.
 */
package com.daldevex.harmony.processplugs;

import java.io.Serializable;

public class ItemValueBean implements Serializable, Comparable<ItemValueBean> {

    private static final long serialVersionUID = -5479298662644955938L;
    private Long totalValue = new Long(0);
    private Long tagCode;

    public ItemValueBean(Long totalValue, Long tagCode) {
        this.totalValue = totalValue;
        this.tagCode = tagCode;
    }

    /**
     * @return the tagCode
     */
    public Long getTagCode() {
        return tagCode;
    }

    /**
     * @param tagCode the tagCode to set
     */
    public void setTagCode(Long tagCode) {
        this.tagCode = tagCode;
    }

    /**
     * @return the totalValue
     */
    public Long getTotalValue() {
        return totalValue;
    }

    /**
     * @param totalValue the totalValue to set
     */
    public void setTotalValue(Long totalValue) {
        this.totalValue = totalValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ItemValueBean other = (ItemValueBean) obj;
        // A null tag code equals another null tag code through the reference check, and equals no
        // non-null tag code.
        if (this.tagCode != other.tagCode && (this.tagCode == null || !this.tagCode.equals(other.tagCode))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Like equals, this uses only the tag code, so beans with the same tag hash alike whatever
        // their values. With a null tag the result is 97 * 5 = 485.
        hash = 97 * hash + (this.tagCode != null ? this.tagCode.hashCode() : 0);
        return hash;
    }

    // Orders by descending total value
    @Override
    public int compareTo(ItemValueBean o) {
        // The arguments are swapped to sort in descending order. For values 20 and 10, the bean
        // with 20 sorts first. A null total value on either bean throws NullPointerException.
        return o.getTotalValue().compareTo(getTotalValue());
    }

    @Override
    public String toString() {
        return "Value: " + getTotalValue() + " Code: " + getTagCode();
    }
}

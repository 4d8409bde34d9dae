/*
 * Holds a discount promotion for a list of item identifiers, built either with start date, end
 * date and rate or as a cancellation.
 */
package com.daldevex.harmony.processplugs.datasync;

import java.util.Date;
import java.util.List;

public class ChannelsDiscountPromoPack {

    public ChannelsDiscountPromoPack(Date startDate, Date endDate, Double rate, List<String> affectedItems) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.rate = rate;
        this.affectedItems = affectedItems;
    }

    /**
     * The cancellation form leaves the dates and rate null.
     */
    public ChannelsDiscountPromoPack(Boolean cancelled, List<String> affectedItems) {
        this.affectedItems = affectedItems;
        this.cancelled = cancelled;
    }
    Date startDate;
    Date endDate;
    Double rate;
    List<String> affectedItems;
    /**
     * allInventory defaults to false and autoEnable to true; nothing shown here changes either.
     */
    private Boolean allInventory = Boolean.FALSE;
    private Boolean autoEnable = Boolean.TRUE;
    Boolean cancelled = Boolean.FALSE;
}

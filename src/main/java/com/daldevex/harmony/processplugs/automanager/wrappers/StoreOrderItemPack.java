package com.daldevex.harmony.processplugs.automanager.wrappers;

import java.util.List;

/**
 * Pairs one order with its item lines. setItems keeps the caller's list, not a copy, so later
 * changes to that list show here.
 */
public class StoreOrderItemPack{

    StoreOrderWrapper order;
    List<StoreOrderItemWrapper> items;

    /**
     * @return the order
     */
    public StoreOrderWrapper getOrder() {
        return order;
    }

    /**
     * @param order the order to set
     */
    public void setOrder(StoreOrderWrapper order) {
        this.order = order;
    }

    /**
     * @return the items
     */
    public List<StoreOrderItemWrapper> getItems() {
        return items;
    }

    /**
     * @param items the items to set
     */
    public void setItems(List<StoreOrderItemWrapper> items) {
        this.items = items;
    }
    
    
   
    
}

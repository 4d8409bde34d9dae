/*
 * Write operation that holds a ShopItem entity and an int quantity for creating an inventory pack.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopItem;

import javax.persistence.EntityManager;

public class CreateInventoryPackOperation extends AbstractWriteDataOperation {

    private ShopItem shopItem;
    private int quantity;
    
    public CreateInventoryPackOperation(ShopItem shopItem, int quantity) {
        this.shopItem = shopItem;
        this.quantity = quantity;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}

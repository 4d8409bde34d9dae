/*
 * A list read of ShopItemView with no behaviour: any call to performBusiness throws
 * UnsupportedOperationException and returns no list.
 */
package com.daldevex.salespoint.operations.inventory.procurement;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public class ListStoreItemsGroupByBatchOperation extends AbstractReadListOperation<ShopItemView> {

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}

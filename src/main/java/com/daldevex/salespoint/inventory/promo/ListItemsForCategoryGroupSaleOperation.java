/*
 * Lists shop item views for a group sale's categories in two steps: a join query collects the
 * HumanTypes linked to the group sale by id, and that list is handed to
 * ListAllItemsInHumanCatTitles, run on the same EntityManager.
 */
package com.daldevex.salespoint.inventory.promo;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.GroupSale;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.operations.shopitems.ListShopItemViewWithHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public class ListItemsForCategoryGroupSaleOperation extends AbstractReadListOperation<ShopItemView> {

    private final GroupSale groupSale;

    public ListItemsForCategoryGroupSaleOperation(GroupSale groupSale) {
        this.groupSale = groupSale;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // Only the id of the passed group sale is used, so an instance outside this EntityManager
        // works.
        List<HumanType> htypes = getQuery(em, "SELECT h FROM GroupSale a JOIN a.humanTypes h WHERE a.id=:aid")
                .setParameter("aid", groupSale.getId())
                .getResultList();

        return new ListShopItemViewWithHumanTypeOperation.ListAllItemsInHumanCatTitles(htypes).performBusiness(em);
    }
}

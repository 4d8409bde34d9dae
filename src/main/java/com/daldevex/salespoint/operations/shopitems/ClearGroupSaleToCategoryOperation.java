/*
 * Removes a group sale after unlinking it from every human type, item type and label that refers
 * to it. The sale is looked up by the incoming sale's group code; when that finds nothing, the
 * incoming sale's id is used instead. Both branches then run the same steps: load the managed copy
 * with em.find, set each linked entity's sale reference to null and merge it, and finally remove
 * the sale.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.GroupSale;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.inventory.promo.LoadGroupSaleForCodeOperation;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

public class ClearGroupSaleToCategoryOperation extends AbstractWriteDataOperation {

    private GroupSale sale;
    private List<HumanType> topHumcat;
    private List<ItemType> typeCat;
    private List<ItemLabel> labelCat;
    private Boolean delete;

    public ClearGroupSaleToCategoryOperation(GroupSale sale, List<HumanType> topHumcat) {
        this.sale = sale;
        this.topHumcat = topHumcat;
        this.typeCat = new ArrayList<>();
        this.labelCat = new ArrayList<>();
    }

    public ClearGroupSaleToCategoryOperation(GroupSale sale, List<HumanType> topHumcat, List<ItemType> typeCat, List<ItemLabel> labelCat) {
        this.sale = sale;
        this.topHumcat = topHumcat;
        this.typeCat = typeCat;
        this.labelCat = labelCat;
    }

    public ClearGroupSaleToCategoryOperation(GroupSale sale, HumanType edittopHumcat, Boolean delete) {
        this.sale = sale;
        this.topHumcat = new ArrayList<>();
        this.typeCat = new ArrayList<>();
        this.labelCat = new ArrayList<>();

        this.topHumcat.add(edittopHumcat);
        this.delete = delete;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        GroupSale groupForCode = new LoadGroupSaleForCodeOperation(sale.getGroupCode()).performBusiness(em);

        if (groupForCode != null) {
            // Fetches again by id so the instance handed to em.remove is managed by this entity
            // manager.
            GroupSale groupSale = em.find(GroupSale.class, groupForCode.getId());
            List<HumanType> catslist = groupSale.getHumanTypes();
            List<ItemType> catsTypelist = groupSale.getItemTypes();
            List<ItemLabel> catsLabellist = groupSale.getItemLabels();

            // Links are cleared before the removal, so no human type, item type or label is left
            // referring to a removed sale.
            for (HumanType humanType : catslist) {
                humanType.setGsale(null);
                em.merge(humanType);
            }
            for (ItemType itemtypes : catsTypelist) {
                itemtypes.setGsale(null);
                em.merge(itemtypes);
            }
            for (ItemLabel labeltypes : catsLabellist) {
                labeltypes.setGsale(null);
                em.merge(labeltypes);
            }
            em.remove(groupSale);

        } else {
            // Fallback when no sale has the group code: the incoming sale must carry the id of a
            // stored sale, since em.find rejects a null id.
            GroupSale groupSale = em.find(GroupSale.class, sale.getId());
            List<HumanType> catslist = groupSale.getHumanTypes();
            List<ItemType> catsTypelist = groupSale.getItemTypes();
            List<ItemLabel> catsLabellist = groupSale.getItemLabels();

            for (HumanType humanType : catslist) {
                humanType.setGsale(null);
                em.merge(humanType);
            }
            for (ItemType itemtypes : catsTypelist) {
                itemtypes.setGsale(null);
                em.merge(itemtypes);
            }
            for (ItemLabel labeltypes : catsLabellist) {
                labeltypes.setGsale(null);
                em.merge(labeltypes);
            }
            // No flush follows, so the delete is written when the persistence context is next
            // flushed.
            em.remove(groupSale);
        }
    }
}

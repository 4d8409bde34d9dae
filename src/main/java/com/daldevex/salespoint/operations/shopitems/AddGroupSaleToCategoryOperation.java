/*
 * Looks up a stored group sale by the incoming sale's group code and then takes one of three
 * paths: copy pricing onto the stored sale, delete it, or link it to categories. On the linking
 * path the sale is persisted if it has no id; otherwise every human type, item type and label
 * linked to the stored copy is unlinked first. Then the three category lists held by the operation
 * are rebuilt from entities fetched by id, and pending writes are flushed. The delete path unlinks
 * in the same way but removes the sale instead of relinking.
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

/**
 * Creates or updates a group sale and links it to the chosen human types, item types and labels.
 * If a group sale with the same group code already exists and is not being deleted, only its
 * pricing settings are updated and its category links stay as they are.
 */
public class AddGroupSaleToCategoryOperation extends AbstractWriteDataOperation {

    /**
     * Replaced by the stored sale found by group code when one exists, so the later steps work on
     * that instance.
     */
    private GroupSale sale;
    private List<HumanType> topHumcat;
    private List<ItemType> typeCat;
    private List<ItemLabel> labelCat;
    /**
     * Stays null for the first two constructors; only Boolean.TRUE selects deletion, so null and
     * FALSE behave the same.
     */
    private Boolean delete;

    /**
     * Item types and labels start as empty lists, so on the linking path only human types get
     * linked.
     */
    public AddGroupSaleToCategoryOperation(GroupSale sale, List<HumanType> topHumcat) {
        this.sale = sale;
        this.topHumcat = topHumcat;
        this.typeCat = new ArrayList<>();
        this.labelCat = new ArrayList<>();
    }

    public AddGroupSaleToCategoryOperation(GroupSale sale, List<HumanType> topHumcat, List<ItemType> typeCat, List<ItemLabel> labelCat) {
        this.sale = sale;
        this.topHumcat = topHumcat;
        this.typeCat = typeCat;
        this.labelCat = labelCat;
    }

    /**
     * Wraps the one human type in a list for relinking; the delete flag decides whether the stored
     * sale is removed instead.
     */
    public AddGroupSaleToCategoryOperation(GroupSale sale, HumanType edittopHumcat, Boolean delete) {
        this.sale = sale;
        this.topHumcat = new ArrayList<>();
        this.typeCat = new ArrayList<>();
        this.labelCat = new ArrayList<>();

        this.topHumcat.add(edittopHumcat);
        this.delete = delete;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // Null when no stored sale has this group code, which sends control to the else branch.
        GroupSale groupForCode = new LoadGroupSaleForCodeOperation.LoadGroupSaleForCodeOperationCheck(sale.getGroupCode()).performBusiness(em);

        // Update path: copies fifteen pricing and expiry settings from the incoming sale onto the
        // stored one; the category lists passed to the constructor are not used on this path.
        if (groupForCode != null && !Boolean.TRUE.equals(delete)) {
            groupForCode.setAutoEndGroup(sale.getAutoEndGroup());
            groupForCode.setExactMultiplesOnly(sale.getExactMultiplesOnly());
            groupForCode.setExpireDate(sale.getExpireDate());
            groupForCode.setExpireTime(sale.getExpireTime());
            groupForCode.setGroupDiscounts(sale.getGroupDiscounts());
            groupForCode.setGroupDiscountsValue(sale.getGroupDiscountsValue());
            groupForCode.setGroupPrice(sale.getGroupPrice());
            groupForCode.setGroupVolumeMin(sale.getGroupVolumeMin());
            groupForCode.setMinPurchase(sale.getMinPurchase());
            groupForCode.setSuspendOthers(sale.getSuspendOthers());
            groupForCode.setToGetFreeVol(sale.getToGetFreeVol());
            groupForCode.setUseDiscounts(sale.getUseDiscounts());
            groupForCode.setUseDiscountsByValue(sale.getUseDiscountsByValue());
            groupForCode.setUseFlatPricing(sale.getUseFlatPricing());
            groupForCode.setUseGetSomeFree(sale.getUseGetSomeFree());
            em.merge(groupForCode);
        } else {
            // A delete from the edit form names the sale by its code only, so the stored one is
            // removed.
            if (groupForCode != null) {
                sale = groupForCode;
            }
            // No id means the sale was never stored, so it is persisted and has no old links to
            // clear.
            if (sale.getId() == null) {
                em.persist(sale);
            } else {
                // The sale must exist under this id; the lists on this stored copy are the links
                // cleared below.
                GroupSale groupSale = em.find(GroupSale.class, sale.getId());
                List<HumanType> catslist = groupSale.getHumanTypes();
                List<ItemType> catsTypelist = groupSale.getItemTypes();
                List<ItemLabel> catsLabellist = groupSale.getItemLabels();
                // Delete path: unlinks every human type, item type and label, removes the sale and
                // returns, so no relinking and no explicit flush happen.
                if (Boolean.TRUE.equals(delete)) {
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
                    return;
                }

                // Clears every old link before the new ones are set, so entries dropped from the
                // new lists stop pointing at this sale. Example: stored human types A and B with a
                // new list of B and C leave A unlinked and B and C linked.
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

                // Copies the incoming sale's field values onto the stored copy.
                em.merge(sale);
            }
            // The lists are reset before refilling, so the sale ends up holding exactly the
            // entities named in the three operation lists.
            sale.setHumanTypes(new ArrayList<HumanType>());
            sale.setItemTypes(new ArrayList<ItemType>());
            sale.setItemLabels(new ArrayList<ItemLabel>());
            for (HumanType mcat : topHumcat) {
                // Each entry is fetched again by id, so only the ids of the passed entities
                // matter, and each id must name a stored row.
                HumanType ht = em.find(HumanType.class, mcat.getId());
                ht.setGsale(sale);
                sale.getHumanTypes().add(ht);
                em.merge(ht);
            }
            for (ItemType typecat : typeCat) {
                ItemType ht = em.find(ItemType.class, typecat.getId());
                ht.setGsale(sale);
                sale.getItemTypes().add(ht);
                em.merge(ht);
            }
            for (ItemLabel labelcat : labelCat) {
                ItemLabel ht = em.find(ItemLabel.class, labelcat.getId());
                ht.setGsale(sale);
                sale.getItemLabels().add(ht);
                em.merge(ht);
            }
            // Sends the pending inserts and updates to the database now, so constraint errors
            // surface inside this method.
            em.flush();
        }
    }
}

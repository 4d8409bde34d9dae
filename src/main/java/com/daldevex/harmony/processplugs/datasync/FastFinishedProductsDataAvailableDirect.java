/*
 * Reads every shop item whose stored volume is zero or below. Each row comes back as an
 * InventoryItemWrapper built directly by the JPQL constructor expression. Price, type, label,
 * colour, size and creator details are pulled in through joins. No paging is applied, so all
 * matching rows load at once.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Lists the shop items that are out of stock
 */
public class FastFinishedProductsDataAvailableDirect extends AbstractReadListOperation<InventoryItemWrapper> {

    @Override
    public List<InventoryItemWrapper> performBusiness(EntityManager em) throws Exception {

        // All joins are inner joins, so an item lacking any joined record, such as no colour, is
        // left out. The select list, which names p.negotiable twice, must match an
        // InventoryItemWrapper constructor position by position.
        return getQuery(em, "SELECT NEW com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper"
                + "(s.id,s.uniqueItemWebTrackId,s.storeCode,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.manuBarCode,s.itemDescription,"
                + "s.pictureFileLink,s.pictureFileLink2,s.pictureFileLink3,"
                + "s.supplierEmail,user.staffId,p.sellingPrice,p.costPrice,p.bulkUnitPrice,p.loyaltyPrice,p.promoUnitPrice,p.negotiable,s.volumeInStore,s.creationTime,s.expireDate,"
                + "s.supplierTriggerType,s.supportPreOrder,s.daysToDeliveritem,s.fragileItem,s.maxTransitTime,s.lastUpdatedTime,s.shelfLocation,s.ageGroup,s.neverExpire,"
                + "p.negotiable,s.internalBarcode,s.batchNo,s.barCode,s.parentBatchNo,s.parentBarCode,s.comesInCartons,s.classType,p.taxable,s.alertVolume,s.qtyPerCarton,"
                + "p.costAtForex,p.exchangeRate,p.currency,s.weightMilligram,s.itemHeight,s.itemWidth,s.itemLength,s.shippingMethod,"
                + "s.quantityToReserve,s.sellOnline,s.unitOfMeasure,s.remarks,s.slug,s.descriptionTagSet,s.supplyDate)"
                + " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t "
                + "JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z JOIN s.createdBy user"
                + " WHERE s.volumeInStore <= 0").getResultList();
    }
}

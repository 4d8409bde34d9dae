/*
 * Reads inventory items from the local database as InventoryItemWrapper rows for syncing to the
 * cloud. The constructor used decides the scope. An item id, given directly or taken from a
 * ShopItemView or ShopItem, selects one item. A list of views selects those items, and the
 * store-id constructor leaves an empty list so that every item is read. performBusiness checks the
 * id first, then the list, then falls back to all items, building each wrapper with a JPQL
 * constructor expression over ShopItem and its joined price, types, label, color, size and
 * creator.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.QueryINParamBuilder;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class InventoryFastDataSyncListingOperation extends AbstractReadListOperation<InventoryItemWrapper> {
    private String storeId ;
    private Long itemId ;
    private List<ShopItemView> itemsList ;

    /**
     * The empty list set here makes performBusiness skip the selection branch and read every item.
     */
    public InventoryFastDataSyncListingOperation(String storeId) {
        this.storeId = storeId ;
        this.itemsList = new ArrayList<ShopItemView>() ; 
    }
    
     /**
      * Takes only the view's item id. If that id is null, performBusiness falls through to the
      * all-items query, because itemsList is also null here; the ShopItem and Long constructors
      * behave the same way.
      */
     public InventoryFastDataSyncListingOperation(ShopItemView itemId) {
        this.itemId = itemId.getItemId() ;
    
    }
    
    public InventoryFastDataSyncListingOperation(ShopItem itemId) {
        this.itemId = itemId.getId() ;
    
    }
    
      public InventoryFastDataSyncListingOperation(Long  itemId) {
        this.itemId = itemId ;
    
    }

    /**
     * Copies the list, so later changes to the caller's list don't alter the selection; a null
     * list throws NullPointerException here.
     */
    public InventoryFastDataSyncListingOperation(List<ShopItemView> itemsList) {
        this.itemsList = new ArrayList<ShopItemView>(itemsList) ;
    }
    

    @Override
    public List<InventoryItemWrapper> performBusiness(EntityManager em) throws Exception {
      // single item, then a selection of items, otherwise all items
      if(this.itemId!=null){        
       // In all three queries, the SELECT NEW arguments must match an InventoryItemWrapper
       // constructor in order and type. Unlike the other two, this query puts t.wearType and
       // l.labelName in the type and label slots instead of their cloudId values. JOIN is an inner
       // join, so an item lacking any joined entity, such as its price or size, yields an empty
       // list.
       return getQuery(em,"SELECT NEW com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper"
              + "(s.id,s.uniqueItemWebTrackId,s.storeCode,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.manuBarCode"
              + ",s.itemDescription,s.pictureFileLink,s.pictureFileLink2,s.pictureFileLink3,s.supplierEmail,user.staffId"
              + ",p.sellingPrice,p.costPrice,p.bulkUnitPrice,p.loyaltyPrice,p.promoUnitPrice,p.negotiable,s.volumeInStore"
              + ",s.creationTime,s.expireDate,s.supplierTriggerType,s.supportPreOrder,s.daysToDeliveritem,s.fragileItem"
              + ",s.maxTransitTime,s.lastUpdatedTime,s.shelfLocation,s.ageGroup,s.neverExpire,p.negotiable,s.internalBarcode"
              + ",s.batchNo,s.barCode,h.cloudId,s.parentBarCode,s.comesInCartons,s.classType,p.taxable,s.alertVolume"
              + ",s.qtyPerCarton,p.costAtForex,p.exchangeRate,p.currency,s.weightMilligram,s.itemHeight,s.itemWidth,s.itemLength,s.shippingMethod,s.quantityToReserve,s.sellOnline,s.unitOfMeasure,s.remarks,s.slug,s.descriptionTagSet,s.supplyDate)"
              + " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c "
              + "JOIN s.itemSize z JOIN s.createdBy user WHERE s.id=:sid")
              .setParameter("sid", itemId)                        
                .getResultList();     
      }
        if(this.itemsList !=null && !this.itemsList.isEmpty()){
           // Ids are taken from the views in list order; for example, views with ids 3 and 7 give
           // the key list [3, 7] for the builder below.
           List<Long> lids =  this.itemsList.stream().map(ShopItemView::getItemId).collect(Collectors.toList());
        
        if(this.itemsList.isEmpty()) return new ArrayList<InventoryItemWrapper>() ;
             // The builder's key text is placed inside IN ( ... ) and adjustQuery is then applied
             // to the Query built from that text, so both steps must use this same builder.
             QueryINParamBuilder qIn = new QueryINParamBuilder(lids);
             String query ="SELECT NEW com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper" 
              + "(s.id,s.uniqueItemWebTrackId,s.storeCode,h.humanType,t.cloudId,l.cloudId,c.colorName,z.moreInfo,s.manuBarCode"
              + ",s.itemDescription,s.pictureFileLink,s.pictureFileLink2,s.pictureFileLink3,s.supplierEmail,user.staffId"
              + ",p.sellingPrice,p.costPrice,p.bulkUnitPrice,p.loyaltyPrice,p.promoUnitPrice,p.negotiable,s.volumeInStore"
              + ",s.creationTime,s.expireDate,s.supplierTriggerType,s.supportPreOrder,s.daysToDeliveritem,s.fragileItem"
              + ",s.maxTransitTime,s.lastUpdatedTime,s.shelfLocation,s.ageGroup,s.neverExpire,p.negotiable,s.internalBarcode"
              + ",s.batchNo,s.barCode,h.cloudId,s.parentBarCode,s.comesInCartons,s.classType,p.taxable,s.alertVolume"
              + ",s.qtyPerCarton,p.costAtForex,p.exchangeRate,p.currency,s.weightMilligram,s.itemHeight,s.itemWidth,s.itemLength,s.shippingMethod,s.quantityToReserve,s.sellOnline,s.unitOfMeasure,s.remarks,s.slug,s.descriptionTagSet,s.supplyDate)"
              + " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c "
              + "JOIN s.itemSize z JOIN s.createdBy user WHERE s.id IN ("+qIn.getQueryKeysBuilder()+")" ;
             Query q = getQuery(em, query) ;
             qIn.adjustQuery(q);
         return q.getResultList() ;
       }
         
       
     // With no WHERE clause, every ShopItem that has all of its joined entities is loaded into one
     // list, with no paging.
     return getQuery(em,"SELECT NEW com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper"
              + "(s.id,s.uniqueItemWebTrackId,s.storeCode,h.humanType,t.cloudId,l.cloudId,c.colorName,z.moreInfo,s.manuBarCode"
              + ",s.itemDescription,s.pictureFileLink,s.pictureFileLink2,s.pictureFileLink3,s.supplierEmail,user.staffId"
              + ",p.sellingPrice,p.costPrice,p.bulkUnitPrice,p.loyaltyPrice,p.promoUnitPrice,p.negotiable,s.volumeInStore"
              + ",s.creationTime,s.expireDate,s.supplierTriggerType,s.supportPreOrder,s.daysToDeliveritem,s.fragileItem"
              + ",s.maxTransitTime,s.lastUpdatedTime,s.shelfLocation,s.ageGroup,s.neverExpire,p.negotiable,s.internalBarcode"
              + ",s.batchNo,s.barCode,h.cloudId,s.parentBarCode,s.comesInCartons,s.classType,p.taxable,s.alertVolume"
              + ",s.qtyPerCarton,p.costAtForex,p.exchangeRate,p.currency,s.weightMilligram,s.itemHeight,s.itemWidth,s.itemLength,s.shippingMethod,s.quantityToReserve,s.sellOnline,s.unitOfMeasure,s.remarks,s.slug,s.descriptionTagSet,s.supplyDate)"
              + " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c "
              + "JOIN s.itemSize z JOIN s.createdBy user ")
                .getResultList() ;
        
    }
    
}

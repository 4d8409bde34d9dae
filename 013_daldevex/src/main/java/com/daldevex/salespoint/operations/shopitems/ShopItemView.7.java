package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultPropertyBooleanUpdateOperation;
import com.daldevex.salespoint.HAXMLNode;
import com.daldevex.salespoint.audit.incoming.SumNewStockPackForDateOperation;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemAudit;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.LoadItemPropertyOperation;
import com.daldevex.salespoint.operations.audit.ListCurrentAuditForItem;
import com.daldevex.salespoint.operations.audit.ListNewStockPackBetweenDatesOperation;
import com.daldevex.salespoint.operations.audit.ListSalesPackBetweenDatesOperation;
import com.daldevex.salespoint.operations.inventory.CompositionBuilderOperation;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ShopItemView implements Serializable, Comparable<ShopItemView> {

    /**
     * Transient, so it is null after deserialization. Only itemId and the other non-transient
     * fields travel with the view.
     */
    private transient ShopItem mitem;

    private Long itemId;
    private Integer deliveryPeriodInDays = 1;
    private Long totalSales;
    private Long totalArrivals;
    private NewStockPack purchaseReference;
    private CloudCommand changeCmd;
    private List<ShopItemView> customComposition;

    public void setDeliveryPeriodInDays(Integer deliveryPeriodInDays) {
        this.deliveryPeriodInDays = deliveryPeriodInDays;
    }

    
    
     public Object loadProperty(String propertyName) {
        return new LoadItemPropertyOperation(this, propertyName).operate();
    }
     
    /**
     * Mutates the loaded item before persisting. The mitem reference is left unchanged whether or
     * not the update succeeds.
     */
    public boolean doNotSell(Boolean doNotSell) {
        ShopItem item = loadItemObject();
        boolean ok = false;

        item.setDoNotSellYet(doNotSell);
        ok = new DefaultPropertyBooleanUpdateOperation(item, item.getId(), "doNotSellYet", doNotSell).operate();

        return ok;
    }

    public ShopItemAudit getCurrentAudit(String sessionId) {
        return (ShopItemAudit) new ListCurrentAuditForItem(itemId, sessionId).operate();
    }

    /**
     * Runs in the caller's EntityManager, and exceptions propagate instead of being handled by
     * operate().
     */
    public ShopItemAudit getCurrentAudit(String sessionId, EntityManager em) throws Exception {
        return (ShopItemAudit) new ListCurrentAuditForItem(itemId, sessionId).performBusiness(em);
    }

    /**
     * The setter runs before the store call, so the loaded item object keeps q even when the
     * update fails. The mitem reference is dropped only on success.
     */
    public synchronized boolean updateQtyPerCarton(Double q) {
        ShopItem item = loadItemObject();
        boolean ok = false;

        item.setQtyPerCarton(q);
        ok = new DefaultPropertyBooleanUpdateOperation(item, item.getId(), "qtyPerCarton", q).operate();

        if (ok) {
            mitem = null;
        }

        return ok;
    }

    /**
     * On success mitem is replaced with a freshly loaded item, so later reads see the stored
     * value. On failure the held item is left as it was.
     */
    public synchronized boolean updateProperty(String property, Object value) {
        ShopItem item = loadItemObject();
        boolean ok = false;

        ok = new DefaultPropertyBooleanUpdateOperation(item, item.getId(), property, value).operate();
        if (ok) {
            mitem = loadFreshItemObjectX();
        }

        return ok;
    }

    /**
     * Runs inside the caller's EntityManager. Any exception from the update propagates, and then
     * mitem is not reloaded.
     */
    public synchronized void updateProperty(String property, Object value, EntityManager em) throws Exception {
        ShopItem item = loadItemObject(em);

        new DefaultPropertyBooleanUpdateOperation(item, item.getId(), property, value).performBusiness(em);

        mitem  = loadFreshItemObject(em);
    }

    /**
     * Queries on every call and overwrites totalArrivals. The field is never read back here.
     */
    public Long getTotalArrivalsFromStart() {
        totalArrivals = (Long) new SumNewStockPackForDateOperation.SumAllTimeArrivalsForItemOperation(itemId).operate();

        return totalArrivals;
    }

    /**
     * Shares the totalArrivals field with the all-time variant, so whichever call ran last decides
     * the stored value.
     */
    public Long getTotalArrivalsFromStart(Date from, Date to) {
        totalArrivals = (Long) new SumNewStockPackForDateOperation.SumAllArrivalsForDateOperation(from, to, itemId).operate();

        return totalArrivals;
    }

    public Long getTotalCostFromSold(Date from, Date to) {
        return (Long) new ListSalesPackForShopItemOperation.SumCostPriceSalesForPackForDatesOperation(getItemId(), from, to).operate();
    }

    /**
     * Only a positive total is kept. A null or zero total, such as an item with no sales yet,
     * queries the store again on every call.
     */
    public Long getTotalSalesMade() {
        if (totalSales != null && totalSales > 0) {
            return totalSales;
        }
        totalSales = (Long) new ListSalesPackForShopItemOperation.SumBalanceSalesForPackOperation(getItemId()).operate();
        return totalSales;
    }

    /**
     * Both bounds come from separate new Date() calls, so they are two current instants a moment
     * apart.
     */
    public Long getTotalSalesForToday() {

        return (Long) new ListSalesPackForShopItemOperation.SumBalanceSalesForPackBetweenDatesOperation(getItemId(), new Date(), new Date()).operate();

    }

    public Long getTotalSalesMade(Date from, Date to) {
        return (Long) new ListSalesPackForShopItemOperation.SumBalanceSalesForPackBetweenDatesOperation(getItemId(), from, to).operate();

    }

    public HAXMLNode getNode(int sequence) {
        return getNode(sequence, false);
    }

    /**
     * Uses getVolume() as the qty value. Call the overload with regQty to write a different
     * quantity.
     */
    public HAXMLNode getNode(int sequence, boolean forMigration) {
        HAXMLNode dataItemNode = new HAXMLNode("item", Boolean.TRUE);

        return getNode(dataItemNode, sequence, forMigration, getVolume());
    }

    public HAXMLNode getNode(int sequence, boolean forMigration,double regQty) {
        HAXMLNode dataItemNode = new HAXMLNode("item", Boolean.TRUE);

        return getNode(dataItemNode, sequence, forMigration, regQty);
    }

    /**
     * The sequence increment is local, because Java passes the int by value. A caller passing 0
     * gets seqno 1 but still holds 0, and must advance its own counter. If the item cannot be
     * loaded, the node is returned with no children.
     */
    public HAXMLNode getNode(HAXMLNode dataItemNode, int sequence, boolean forMigration, double regQty) {
        // The formatter is created per call because SimpleDateFormat is not thread safe. Dates are
        // written with millisecond precision.
        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        ShopItem item = loadItemObject();
        // Everything above the try block propagates exceptions to the caller. Failures inside the
        // chain are only printed.
        if (item == null) {
            return dataItemNode;
        }

        UserKeys uk = item.getCreatedBy();
        // Used as addedBy when the item has no creator.
        String staffId = "0001";
        if (uk != null) {
            staffId = uk.getStaffId();
        }

        boolean manuBarCodeType = item.getUsesManuBarCode();
        UnitPrice price = loadUnitPriceObject();
        String imageUrl = item.getPictureFileLink();
        Long sPrice = price.getPriceSum();
        Long cPrice = price.getCostPrice();
        sequence++;
        System.out.println("Seq: " + sequence);
        try {
            // Children are added in chain order. If a getter throws, for example on a missing
            // currency or date, the children before it stay and the rest, including the migration
            // audit, are left out. The seqno attribute is part of the chain here, so it can be
            // missing too.
            dataItemNode.addAttribute("seqno", sequence)
                    .newChild("itemID").setValue(getItemId()).parent()
                    .newChild("barcode").setValue(getBarcode()).addAttribute("type", (manuBarCodeType ? "external" : "internal")).parent()
                    .newChild("class1").setValue(getHumanName()).parent()
                    .newChild("class2").setValue(getTypeName()).parent()
                    .newChild("class3").setValue(getLabelName()).parent()
                    .newChild("class4").setValue(getColorName()).parent()
                    .newChild("class5").setValue(getSizeName()).parent()
                    .newChild("description").setValue(getItemDescription()).parent()
                    .newChild("batch").setValue(getUniqueBatchCode()).parent()
                    .newChild("comesInCartons").setValue(item.getComesInCartons()).parent()
                    .newChild("itemtype").setValue((item.getServices() ? "SERVICE" : (isRaw()) ? "RAW" : "STOCK")).parent()
                    .newChild("qtyPerCarton").setValue(item.getQtyPerCarton()).parent()
                    .newChild("retailSellingPrice").setValue(price.getPriceSum()).parent()
                    .newChild("cartonSellingPrice").setValue(price.getBulkUnitPrice()).parent()
                    .newChild("loyaltyPrice").setValue(price.getLoyaltyPrice()).parent()
                    .newChild("batch").setValue(getUniqueBatchCode()).parent()
                    .newChild("storeId").setValue(getStoreWithEmId()).parent()
                    .newChild("syncId").setValue(getItemId()).parent()
                    .newChild("ageGroup").setValue(item.getAgeGroup()).parent()
                    .newChild("parentCode").setValue(item.getParentBarCode()).parent()
                    .newChild("manuBarcode").setValue(item.getManuBarCode()).parent()
                    .newChild("internalBarcode").setValue(item.getInternalBarcode()).parent()
                    .newChild("qty").setValue(regQty).parent()
                    .newChild("price").setValue(sPrice).parent()
                    .newChild("costprice").setValue(cPrice).parent()
                    .newChild("costpriceVAT").setValue(price.getCostPriceVAT()).parent()
                    .newChild("discount").setValue(price.getDiscountRangeHigh()).parent()
                    .newChild("taxable").setValue(price.getTaxable()).parent()
                    .newChild("addedBy").setValue(staffId).parent()
                    .newChild("originStoreId").setValue(item.getOriginStorePushId()).parent()
                    .newChild("vatRate").setValue(price.getPercentTax()).parent()
                    .newChild("preOrdered").setValue(item.getSupportPreOrder()).parent()
                     .newChild("weightMilligram").setValue(item.getWeightMilligram()).parent()
                     .newChild("itemHeight").setValue(item.getItemHeight()).parent()
                     .newChild("itemWidth").setValue(item.getItemWidth()).parent()
                     .newChild("itemLength").setValue(item.getItemLength()).parent()
                     .newChild("shippingMethod").setValue(item.getShippingMethod()).parent()
                     .newChild("shippingQtyPerBatch").setValue(item.getQuantityToReserve()).parent()
                    .newChild("exchangeRate").setValue(price.getExchangeRate()).parent()
                    .newChild("costAtForex").setValue(price.getCostAtForex()).parent()
                    .newChild("currency").setValue(price.getCurrency().getCcCode()).parent()
                    .newChild("cdate").setValue(ff.format(item.getCreationTime())).parent()
                    .newChild("expireDate").setValue(ff.format(item.getExpireDate())).parent()
                    .newChild("neverExpire").setValue(item.getNeverExpire()).parent()
                     .newChild("imageURL2").setValue(item.getPictureFileLink2()).parent()
                    .newChild("imageURL3").setValue(item.getPictureFileLink3()).parent()
                    .newChild("imageURL").setValue(imageUrl)
                    ;
            // The audit child goes after all item fields, so consumers find it last.
            if (forMigration) {
                dataItemNode.addNode(getFlowForMigration());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataItemNode;

    }

     /**
      * This matches getNode with three differences: costprice and costpriceVAT both come from
      * getCostPrice() instead of the unit price, there is no preOrdered child, and seqno is set
      * before the try block, so it is present even when the child chain fails.
      */
     public HAXMLNode getNodeForTransfer(HAXMLNode dataItemNode, int sequence, boolean forMigration, double regQty) {
        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        ShopItem item = loadItemObject();
        if (item == null) {
            return dataItemNode;
        }

        UserKeys uk = item.getCreatedBy();
        // Used as addedBy when the item has no creator.
        String staffId = "0001";
        if (uk != null) {
            staffId = uk.getStaffId();
        }

        boolean manuBarCodeType = item.getUsesManuBarCode();
        UnitPrice price = loadUnitPriceObject();
        String imageUrl = item.getPictureFileLink();
        Long sPrice = price.getPriceSum();
        Long cPrice = price.getCostPrice();
        sequence++;
        dataItemNode.addAttribute("seqno", sequence);
        try {
            dataItemNode.newChild("itemID").setValue(getItemId()).parent()
                    .newChild("barcode").setValue(getBarcode()).addAttribute("type", (manuBarCodeType ? "external" : "internal")).parent()
                    .newChild("class1").setValue(getHumanName()).parent()
                    .newChild("class2").setValue(getTypeName()).parent()
                    .newChild("class3").setValue(getLabelName()).parent()
                    .newChild("class4").setValue(getColorName()).parent()
                    .newChild("class5").setValue(getSizeName()).parent()
                    .newChild("description").setValue(getItemDescription()).parent()
                    .newChild("batch").setValue(getUniqueBatchCode()).parent()
                    .newChild("comesInCartons").setValue(item.getComesInCartons()).parent()
                    .newChild("itemtype").setValue((item.getServices() ? "SERVICE" : (isRaw()) ? "RAW" : "STOCK")).parent()
                    .newChild("qtyPerCarton").setValue(item.getQtyPerCarton()).parent()
                    .newChild("retailSellingPrice").setValue(price.getPriceSum()).parent()
                    .newChild("cartonSellingPrice").setValue(price.getBulkUnitPrice()).parent()
                    .newChild("loyaltyPrice").setValue(price.getLoyaltyPrice()).parent()
                    .newChild("batch").setValue(getUniqueBatchCode()).parent()
                    .newChild("storeId").setValue(getStoreWithEmId()).parent()
                    .newChild("syncId").setValue(getItemId()).parent()
                    .newChild("ageGroup").setValue(item.getAgeGroup()).parent()
                    .newChild("parentCode").setValue(item.getParentBarCode()).parent()
                    .newChild("manuBarcode").setValue(item.getManuBarCode()).parent()
                    .newChild("internalBarcode").setValue(item.getInternalBarcode()).parent()
                    .newChild("qty").setValue(regQty).parent()
                    .newChild("price").setValue(sPrice).parent()
                    .newChild("costprice").setValue(getCostPrice()).parent()
                    .newChild("costpriceVAT").setValue(getCostPrice()).parent()
                    .newChild("discount").setValue(price.getDiscountRangeHigh()).parent()
                    .newChild("taxable").setValue(price.getTaxable()).parent()
                    .newChild("addedBy").setValue(staffId).parent()
                    .newChild("originStoreId").setValue(item.getOriginStorePushId()).parent()
                    .newChild("vatRate").setValue(price.getPercentTax()).parent()
                     .newChild("weightMilligram").setValue(item.getWeightMilligram()).parent()
                     .newChild("itemHeight").setValue(item.getItemHeight()).parent()
                     .newChild("itemWidth").setValue(item.getItemWidth()).parent()
                     .newChild("itemLength").setValue(item.getItemLength()).parent()
                     .newChild("shippingMethod").setValue(item.getShippingMethod()).parent()
                     .newChild("shippingQtyPerBatch").setValue(item.getQuantityToReserve()).parent()
                    .newChild("exchangeRate").setValue(price.getExchangeRate()).parent()
                    .newChild("costAtForex").setValue(price.getCostAtForex()).parent()
                    .newChild("currency").setValue(price.getCurrency().getCcCode()).parent()
                    .newChild("cdate").setValue(ff.format(item.getCreationTime())).parent()
                    .newChild("expireDate").setValue(ff.format(item.getExpireDate())).parent()
                    .newChild("neverExpire").setValue(item.getNeverExpire()).parent()
                     .newChild("imageURL2").setValue(item.getPictureFileLink2()).parent()
                    .newChild("imageURL3").setValue(item.getPictureFileLink3()).parent()
                    .newChild("imageURL").setValue(imageUrl)
                    ;

            if (forMigration) {
                dataItemNode.addNode(getFlowForMigration());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataItemNode;

    }
    
    /**
     * Lists pack ids first and then loads each pack by identity, one load per pack. IN flows for
     * all arrivals are written before OUT flows for all sales, so the output is grouped by
     * direction rather than by date.
     */
    private HAXMLNode getFlowForMigration() {
        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        HAXMLNode auditNode = new HAXMLNode("audit", Boolean.TRUE);
        List<Long> allArrivals = (List<Long>) new ListNewStockPackBetweenDatesOperation.ListMIgrationNewStockPackIdsBetweenDatesForItemOperation(this).operate();
        System.out.println("Arrivals: " + allArrivals.size());
        for (Long npackId : allArrivals) {
            NewStockPack newStockPack = (NewStockPack) new DefaultLoadByIdentityOperation(npackId, NewStockPack.class).operate();
            HAXMLNode flowNode = new HAXMLNode("flow", Boolean.TRUE);
            flowNode.newChild("qty").setValue(newStockPack.getQuantity());
            flowNode.newChild("type").setValue(newStockPack.getType());
            Date d = newStockPack.getNewStockTime();
            flowNode.newChild("date").setValue(ff.format(d));
            flowNode.newChild("flow").setValue("IN");
            UserKeys ukey = newStockPack.getAddedBy();
            if (ukey != null) {
                flowNode.newChild("staff").setValue(ukey.getStaffId());
            } else {
                // Written when the arrival has no addedBy user, so every flow carries a staff
                // child.
                flowNode.newChild("staff").setValue("000001");
            }
            auditNode.addNode(flowNode);
        }

        List<Long> departures = (List<Long>) new ListSalesPackBetweenDatesOperation.ListSalesPackIdsBetweenDatesForMigrationOperation(this).operate();
        System.out.println("departures: " + departures.size());
        for (Long salesPackId : departures) {
            SalesPack ssPack = (SalesPack) new DefaultLoadByIdentityOperation(salesPackId, SalesPack.class).operate();
            HAXMLNode flowNode = new HAXMLNode("flow", Boolean.TRUE);
            flowNode.newChild("qty").setValue(ssPack.getQuantity());
            flowNode.newChild("type").setValue(ssPack.getType());
            Date d = ssPack.getExitTime();
            flowNode.newChild("date").setValue(ff.format(d));
            flowNode.newChild("flow").setValue("OUT");
            UserKeys ukey = ssPack.getApprovedBy();

            if (ukey != null) {
                flowNode.newChild("staff").setValue(ukey.getStaffId());
            } else {
                // Written when the sale has no approving user, so every flow carries a staff
                // child.
                flowNode.newChild("staff").setValue("000001");
            }
            auditNode.addNode(flowNode);
        }

        return auditNode;
    }

    public NewStockPack getPurchaseReference() {
        return purchaseReference;
    }

    public void setPurchaseReference(NewStockPack purchaseReference) {
        this.purchaseReference = purchaseReference;
    }

    public CloudCommand getChangeCmd() {
        return changeCmd;
    }

    public void setChangeCmd(CloudCommand changeCmd) {
        this.changeCmd = changeCmd;
    }

    public boolean isStockLow(double volumeInStore, double reOrderLevelRate) {
        return volumeInStore <= (reOrderLevelRate / 100) * volumeInStore;

    }

    /**
     * Returns items that name this item's barcode as their parent, excluding the item itself. The
     * barcode is read when the query is bound, not when this method is called.
     */
    public List<ShopItemView> loadStockVariants() {
        ListInventoryItemsOperation listopers = new ListInventoryItemsOperation(1000);
        listopers.setWhereCondition("s.barCode != s.parentBarCode AND s.parentBarCode=:code1");
        listopers.addParameter(new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("code1", getBarcode());
            }
        });
        List<ShopItemView> items = (List<ShopItemView>) listopers.operate();
        return items;
    }

    /**
     * Returns every item sharing this item's parent barcode, including this item itself.
     */
    public List<ShopItemView> loadMemberVariants() {
        // Read eagerly into a final local so the anonymous Parameter can capture it.
        final String parentCode = loadItemObject().getParentBarCode();
        ListInventoryItemsOperation listopers = new ListInventoryItemsOperation(1000);
        listopers.setWhereCondition("s.parentBarCode=:code1");
        listopers.addParameter(new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("code1", parentCode);
            }
        });
        List<ShopItemView> items = (List<ShopItemView>) listopers.operate();
        
        return items;
    }
    
     /**
      * Same query as loadMemberVariants, returned unexecuted so the caller decides when and how to
      * run it.
      */
     public AbstractReadListOperation<ShopItemView> loadMemberVariantsOps() {
        final String parentCode = loadItemObject().getParentBarCode();
        ListInventoryItemsOperation listopers = new ListInventoryItemsOperation(1000);
        listopers.setWhereCondition("s.parentBarCode=:code1");
        listopers.addParameter(new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("code1", parentCode);
            }
        });
      
        return listopers;
    }
     

    /**
     * True when the item is its own parent, compared case-insensitively. A null parent barcode
     * gives false.
     */
    public boolean isSelfProductWithoutVariant() {
        final String parentCode = loadItemObject().getParentBarCode();
        return getBarcode().equalsIgnoreCase(parentCode);

    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ShopItemView> getCustomComposition() {
        return customComposition;
    }

    /**
     * Stores a copy, so later changes to the caller's list are not seen. A null argument throws
     * from the ArrayList constructor.
     */
    public void setCustomComposition(List<ShopItemView> customComposition) {
        this.customComposition = new ArrayList<>(customComposition);
    }

    /**
     * A null or empty tag set gives an empty list without this item. Otherwise the composed items
     * come first and this item is appended last.
     */
    public List<ShopItemView> loadComposition() {
        String rawMatDescSet = loadItemObject().getDescriptionTagSet();
        List<ShopItemView> itemsc;
        if (rawMatDescSet != null && !rawMatDescSet.isEmpty()) {
            Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
            itemsc = compose(rawMatMap);
            System.out.println("Compose: " + itemsc);
            itemsc.add(this);
        } else {
            itemsc = new ArrayList<ShopItemView>();
        }

        return itemsc;

    }

    public List<ShopItemView> loadCompositionWithoutSelf() {
        String rawMatDescSet = loadItemObject().getDescriptionTagSet();
        List<ShopItemView> itemsc;
        if (rawMatDescSet != null && !rawMatDescSet.isEmpty()) {
            Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
            itemsc = compose(rawMatMap);
            System.out.println("Compose: " + itemsc);
            itemsc.add(this);

        } else {
            itemsc = new ArrayList<ShopItemView>();
        }

        return itemsc;

    }

    /**
     * Composes directly from the given map and does not append this item.
     */
    public List<ShopItemView> loadComposition(Map<String, String> rawMatMap) {

        List<ShopItemView> itemsc = compose(rawMatMap);

        return itemsc;

    }

    private List<ShopItemView> compose(Map<String, String> rawMatMap) {
        return new CompositionBuilderOperation(rawMatMap).compose();
    }

    /**
     * Uses the caller's EntityManager for both the item load and the composition, and lets their
     * exceptions propagate. This item is not added to the result.
     */
    public List<ShopItemView> loadCompositionWithoutSelf(EntityManager em) throws Exception {
        String rawMatDescSet = loadItemObject(em).getDescriptionTagSet();
        List<ShopItemView> itemsc;
        if (rawMatDescSet != null && !rawMatDescSet.isEmpty()) {
            Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
            itemsc = compose(rawMatMap, em);
        } else {
            itemsc = new ArrayList<ShopItemView>();
        }

        return itemsc;

    }

    private List<ShopItemView> compose(Map<String, String> rawMatMap, EntityManager em) throws Exception {
        return new CompositionBuilderOperation(rawMatMap).compose(em);
    }

}

/*
 * Adds a quantity to an item's stock and records the addition in three places. Under a row lock,
 * the value is added to the item's volume. A NewStockPack is then filled from the item and its
 * view, and a stock flow is created from that pack. Finally the inventory value is posted through
 * PostInventoryToAccounts. The short constructor uses the UPDATE_STOCK audit type, while the long
 * one takes the type to record. updateDate supplies every date on the pack and the posting.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;

public class UpdateShopItemQuantityOperation extends AbstractWriteDataOperation {

    private Double addValue;
    private ShopItemView itemView;
    private Date updateDate;
    private UserKeys ukey;
    private AuditTypes updateAudit;

    /**
     * Records the change as UPDATE_STOCK; use the other constructor to record another audit type.
     */
    public UpdateShopItemQuantityOperation(Double addValue, ShopItemView itemView, Date updateDate, UserKeys ukey) {
        this.addValue = addValue;
        this.itemView = itemView;
        this.updateDate = updateDate;
        this.ukey = ukey;

        this.updateAudit = AuditTypes.UPDATE_STOCK;
    }

    public UpdateShopItemQuantityOperation(Double addValue, ShopItemView itemView, Date updateDate, UserKeys ukey, AuditTypes updateAudit) {
        this.addValue = addValue;
        this.itemView = itemView;
        this.updateDate = updateDate;
        this.ukey = ukey;
        this.updateAudit = updateAudit;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        ShopItem item = em.find(ShopItem.class, itemView.getItemId());
        // refresh rereads the row and holds a pessimistic write lock until the transaction ends.
        // Concurrent updates of the same item therefore wait, and no addition is lost between the
        // read and the write.
        em.refresh(item, LockModeType.PESSIMISTIC_WRITE);
        // The value is added as given, so a negative addValue lowers the volume; 10 plus 5 gives
        // 15.
        item.setVolumeInStore(item.getVolumeInStore() + addValue);

        NewStockPack newInventoryPack = new NewStockPack();
        newInventoryPack.setType(updateAudit);
        newInventoryPack.setBatchUniqueTag(item.getBatchNo());
        newInventoryPack.setExpireDate(item.getExpireDate());
        newInventoryPack.setItemDescription(item.getItemDescription());
        newInventoryPack.setItemTag(item.getBarCode());
        newInventoryPack.setNewStockDate(updateDate);
        newInventoryPack.setArrivalDate(updateDate);
        newInventoryPack.setNewStockTime(updateDate);
        newInventoryPack.setCacheDesc(itemView.getItemDescription() + ", " + itemView.getBarcode());
        newInventoryPack.setRemarks("Added Stock");
        newInventoryPack.setStoreCode(item.getStoreCode());
        newInventoryPack.setQuantity(addValue);
        newInventoryPack.setCategory(itemView.getHumanName());
        newInventoryPack.setVariant(itemView.getColorName());
        newInventoryPack.setItemsize(itemView.getSizeName());
        newInventoryPack.setBrand(itemView.getLabelName());
        newInventoryPack.setClassType(itemView.getClassType());
        newInventoryPack.setCartonQty(itemView.getQtyPerCarton());
        // The new pack starts with none of its quantity marked as posted.
        newInventoryPack.setPostedQuantity(0d);
        // The selling price is the price sum, while the purchase price and its exact BigDecimal
        // copy are the cost price.
        newInventoryPack.setUnitSellingPrice(item.getPrice().getPriceSum());

        newInventoryPack.setUnitPurchasedPrice(item.getPrice().getCostPrice());
        newInventoryPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(item.getPrice().getCostPrice()));
        newInventoryPack.setPictureUrl("");
        newInventoryPack.setSupplierEmail(item.getSupplierEmail());
        // The pack is persisted before item and officer are attached, and those changes are stored
        // because the pack is then managed.
        em.persist(newInventoryPack);

        newInventoryPack.setItem(item);
        // The officer is reloaded so addedBy points at a managed UserKeys, while the flow below
        // receives the key passed to the constructor.
        UserKeys mkey = em.find(UserKeys.class, ukey.getId());
        newInventoryPack.setAddedBy(mkey);

        // The flow is built from the already persisted pack.
        StockFlowOperation.CreateStockFlowFromNewStockPackOperation creatFlow = new StockFlowOperation.CreateStockFlowFromNewStockPackOperation(newInventoryPack, item, ukey);
        creatFlow.performBusiness(em);

        // Books addValue against the item's supplier and price with the fixed description, the
        // reloaded officer and updateDate.
        AccountsManager.PostInventoryToAccounts pinv = new AccountsManager.PostInventoryToAccounts(item.getSupplier(), "Updated Stock Quantity During Audit", item.getPrice(), addValue, item, true, mkey, updateDate,"");
        pinv.performBusiness(em);

    }
}

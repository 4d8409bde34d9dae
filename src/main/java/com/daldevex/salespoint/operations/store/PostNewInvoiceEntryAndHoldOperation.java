/*
 * Books one arrived stock pack for a single shop item. It reloads the supplier, the users and the
 * item through the EntityManager, persists the pack and raises the item's shelf quantity. If
 * changePrice is set, it records a price audit entry and updates the item's unit price. The pack
 * is then attached to the supply order found by its batch-and-invoice reference, or to a new order
 * created with default values when none exists. The operation ends with a matched inventory debit
 * and payable credit, then a flush.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;

import javax.persistence.EntityManager;

/**
 * Posting operation set for new item supply.
 * This transaction should be rolled back if any of these fail.
 */
public class PostNewInvoiceEntryAndHoldOperation extends AbstractWriteDataOperation {

    /**
     * Set from the pack's batch tag at the start of performBusiness and used to build the supply
     * reference and the new order's batch number.
     */
    private String batchNoRef;

    private final ShopItemView item;
    private final Supplier sup;
    private final NewStockPack arrivalpack;
    private final UserKeys user;
    private final UserKeys approveUsr;
    private final boolean changePrice;

    public PostNewInvoiceEntryAndHoldOperation(
            ShopItemView item,
            Supplier sup,
            NewStockPack arrivalpack,
            UserKeys createdBy,
            UserKeys approvedBy , 
            boolean changePrice) {
        this.item = item;

        this.sup = sup;
        this.arrivalpack = arrivalpack;
        this.user = createdBy;
        this.approveUsr = approvedBy;
        this.changePrice = changePrice;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        Supplier supplier = em.find(Supplier.class, sup.getId());
        UserKeys createdBy = em.find(UserKeys.class, user.getId());
        UserKeys approvedBy = em.find(UserKeys.class, approveUsr.getId());
        // The managed item is found by the view's id. The view itself is still read later for the
        // discount range and the posting description.
        ShopItem shopItem = em.find(ShopItem.class, item.getItemId());
        
        batchNoRef = arrivalpack.getBatchUniqueTag();
        Date arrivalDate = arrivalpack.getArrivalDate();
        String invoiceNo = arrivalpack.getItemArrivalCode();
        // Falls back to the supplier id when the pack has no arrival code. For example, batch "B7"
        // with supplier 12 gives the reference "B7-12".
        if (invoiceNo == null || invoiceNo.isEmpty()) {
            invoiceNo = "" + supplier.getId();
        }
        String supplyRef = batchNoRef + "-" + invoiceNo;
        // The pack is persisted before the managed item is linked, so this link and the later
        // changes are written at flush.
        em.persist(arrivalpack);
        arrivalpack.setItem(shopItem);
        
        shopItem.setQtyOnShelf(shopItem.getQtyOnShelf() + arrivalpack.getQuantity());
        arrivalpack.setArrivalTransactionId(batchNoRef);

        arrivalpack.setAddedBy(createdBy);
        arrivalpack.setApprovedBy(approvedBy);
        
        // The price change is applied to the item's existing UnitPrice, and the old and new values
        // are recorded first in a UnitPriceAudit.
        if (changePrice) {
            
            //changing prices
            UnitPrice price = shopItem.getPrice();
            //audit trail of the price change
            UnitPriceAudit priceAudit = new UnitPriceAudit();
            priceAudit.setChangeDate(new Date());
            priceAudit.setChangeTime(new Date());
            priceAudit.setChangedBy(approvedBy);
            priceAudit.setChangedByName(approvedBy.getFullname());
            priceAudit.setComment(L.say("new supplies price change", new String[]{""}));
            // The discount range is read from the view both before and after, so the audit shows
            // the discount as unchanged.
            priceAudit.setDiscountHighBefore(item.getDiscountRangeHigh());
            priceAudit.setDiscountHighAfter(item.getDiscountRangeHigh());
            // The before values come from the stored price and the after values from the pack's
            // unit prices.
            priceAudit.setCostPriceBefore(price.getCostPrice());
            priceAudit.setCostPriceAfter(arrivalpack.getUnitPurchasedPrice());
            priceAudit.setPriceBefore(price.getSellingPrice());
            priceAudit.setPriceAfter(arrivalpack.getUnitSellingPrice());
            
            // The audit row is persisted first and then linked to the price it describes.
            em.persist(priceAudit);
            priceAudit.setUnitPrice(price);
            
            //updating all prices on change:
            if (arrivalpack.getUnitSellingPrice() > 0) {

                price.setPriceSum(arrivalpack.getUnitSellingPrice());
            }
            
            if (arrivalpack.getUnitCartonPrice() > 0) {                    
        
                price.setBulkUnitPrice(arrivalpack.getUnitCartonPrice());                
            }
        }

        System.out.println("Type chosen: " + arrivalpack.getType());
    
        // Looks up an order by the same batch-and-invoice reference, so packs with the same batch
        // tag and arrival code collect on one order.
        StoreSupply order = new ListAllItemsUnderPurchaseOrderOperation.LoadPurchaseOrderByReferenceNoOperation(supplyRef).performBusiness(em);
        Long totalCost = arrivalpack.getTotalPurchasedPrice();
        Long totalSales = arrivalpack.getTotalSalesPrice();
        // The due date counts the supplier's payable period from today, not from the arrival date.
        Date paymentDue = CommonDateUtils.getDateFromToday(supplier.getPayablePeriodMetric(),
                                                           supplier.getPayablePeriodValue());
        // When no order exists, one is created for this pack alone. It is marked delivered, unpaid
        // and posted to inventory, its totals are seeded from this pack, its exchange rate is 1
        // and its currency is the supplier's.
        if (order == null) {
            order = new StoreSupply();
            order.setSupplyReference(supplyRef);
            order.setSupplyBatchNo(batchNoRef);
            order.setSupplyNo(invoiceNo);
            order.setLastUpdatedTime(new Date());
            order.setShippingAddress("");
            order.setSupplyDate(arrivalDate);
            order.setOrderDate(arrivalDate);
            order.setOrderStage("DELIVERED");
            order.setPaidFully(Boolean.FALSE);
            order.setSupplyItems(new ArrayList<>());
            order.setTotalPaidAmount(0L);
            order.setTotalSupplyVolume(arrivalpack.getQuantity());
            order.setSupplyCost(totalCost);
            order.setSalesPrice(totalSales);
            order.setSupplierName(supplier.getBusinessName());
            order.setPostedPartly(Boolean.TRUE);
            order.setPostedToInventory(Boolean.TRUE);
            order.setBankAccountNo(supplier.getBankAccountNo());
            order.setBankName(supplier.getBankName());
            order.setBankId(supplier.getBankSortCode());
            order.setPaymentDueDate(paymentDue);
            order.setInitialPayments(0L);
            order.setEnterAsNewEntry(Boolean.FALSE);
            order.setLastUpdatedTime(new Date());
            order.setApprovedTime(new Date());
            order.setExchRate(1f);
            order.setCurr(supplier.getCurrencyCode());
            // The order is persisted before the users and supplier are linked, and as a managed
            // entity those links are written at flush.
            em.persist(order);

            order.setPreparedBy(createdBy);
            order.setApprovedBy(approvedBy);

            order.setSupplier(supplier);
            arrivalpack.setStoreSupply(order);
            arrivalpack.setSupplyReference(supplyRef);
            arrivalpack.setSupplier(supplier);
        } else {
            order.setBankAccountNo(supplier.getBankAccountNo());
            order.setBankName(supplier.getBankName());
            order.setBankId(supplier.getBankSortCode());
            order.setPaymentDueDate(paymentDue);
            order.setSupplierName(supplier.getBusinessName());
            order.setLineItems(order.getLineItems() + 1);
            order.setSupplyCost(order.getSupplyCost() + totalCost);
            order.setSalesPrice(order.getSalesPrice() + totalSales);
            order.setTotalSupplyVolume(order.getTotalSupplyVolume() + arrivalpack.getQuantity());
            arrivalpack.setStoreSupply(order);

            arrivalpack.setSupplyReference(supplyRef);
            arrivalpack.setSupplier(supplier);
        }

        // Signed once the supplier and order links are in place on both branches.
        arrivalpack.createSignature(supplier, null);

        // The pack's full purchase cost is debited to inventory and credited to accounts payable,
        // both tagged with the supply reference and arrival date.
        AccountsPostingOperation updateAccountsInventory =
            new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, totalCost, AccountsManager.AccountMode.DEBIT,
                                         "Supply of " + item.getItemDescription(), Supplier.class,
                                         supplier.getId(), supplier.getStoreAccountNo(), arrivalDate,  createdBy,supplyRef);

        updateAccountsInventory.performBusiness(em);

        AccountsPostingOperation updateAccountsPayable =
            new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, totalCost, AccountsManager.AccountMode.CREDIT,
                                         "Supply of " + item.getItemDescription(), Supplier.class,
                                         supplier.getId(), supplier.getStoreAccountNo(), arrivalDate,  createdBy,supplyRef);

        updateAccountsPayable.performBusiness(em);

        // Flushes the pack, item, price, audit, order and posting changes together.
        em.flush();
    }
}

/*
 * Receives a list of arrived stock packs and books every one of them against a single supply order
 * supplied by the caller. The supplier and the two users are reloaded through the EntityManager,
 * so the entities linked to the packs are managed ones. Each pack is persisted and its item's
 * shelf quantity is raised. The pack's cost, sales value and quantity are added to the order, and
 * the pack is linked to the order, the supplier and the item. Each pack then gets a matched
 * inventory debit and payable credit for its purchase cost. Everything is flushed once, after the
 * loop.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Posting operation set for new item supply.
 * This transaction should be rolled back if any of these fail.
 */
public class PostNewInvoiceBulkEntryAndHoldOperation extends AbstractWriteDataOperation {

    /**
     * Overwritten on every pass of the loop, so after performBusiness returns it holds the batch
     * tag of the last pack in the list.
     */
    private String batchNoRef;

    private final StoreSupply order;
    private final Supplier sup;
    private final List<NewStockPack> pitemspack;
    private final UserKeys user;
    private final UserKeys approveUsr;
    private final boolean changePrice;

    public PostNewInvoiceBulkEntryAndHoldOperation(
            StoreSupply supplyInvoice,
            Supplier sup,
            List<NewStockPack> pitemspack,
            UserKeys createdBy, 
            UserKeys approvedBy ,
            boolean changePrice) {
        this.order = supplyInvoice;
       

        this.sup = sup;
        this.pitemspack = pitemspack;
        this.user = createdBy;
        this.approveUsr = approvedBy;
        this.changePrice = changePrice;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        Supplier supplier = em.find(Supplier.class, sup.getId());
        UserKeys createdBy = em.find(UserKeys.class, user.getId());
        UserKeys approvedBy = em.find(UserKeys.class, approveUsr.getId());

        // Every pack adds to the same order object, so the order's totals end up as sums over the
        // whole list.
        for(NewStockPack arrivalpack : pitemspack){

            batchNoRef = arrivalpack.getBatchUniqueTag();
            Date arrivalDate = arrivalpack.getArrivalDate();
            String invoiceNo = arrivalpack.getItemArrivalCode();
            // When the pack has no arrival code, the supplier id is used instead, so batch tag
            // "B7" with supplier 12 gives the reference "B7-12".
            if (invoiceNo == null || invoiceNo.isEmpty()) {
                invoiceNo = "" + supplier.getId();
            }
            String supplyRef = batchNoRef + "-" + invoiceNo;
            // The pack is persisted first and its later setters change a managed entity. The item
            // is held in a local, cleared from the pack and put back further down, after the order
            // and supplier links are set.
            em.persist(arrivalpack);
            ShopItem shopItem = arrivalpack.getItem();
            arrivalpack.setItem(null);

            // The item object comes from the pack itself, unlike the supplier and users, which are
            // looked up through em.find.
            shopItem.setQtyOnShelf(shopItem.getQtyOnShelf() + arrivalpack.getQuantity());
            arrivalpack.setArrivalTransactionId(batchNoRef);

            arrivalpack.setAddedBy(createdBy);
            arrivalpack.setApprovedBy(approvedBy);

            System.out.println("Type chosen: " + arrivalpack.getType());

            Long totalCost = arrivalpack.getTotalPurchasedPrice();
            Long totalSales = arrivalpack.getTotalSalesPrice();

            // The due date is counted from today using the supplier's payable period, not from the
            // pack's arrival date.
            Date paymentDue = CommonDateUtils.getDateFromToday(supplier.getPayablePeriodMetric(),
                                                               supplier.getPayablePeriodValue());

            // Bank and supplier details are written again on every pass, with the same supplier
            // values each time. The counters accumulate: two packs costing 1000 and 1500, added to
            // an order at cost 0, leave supply cost 2500 and line items up two.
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
            arrivalpack.setItem(shopItem);
            // The signature is created after the supplier and item are set back on the pack.
            arrivalpack.createSignature(supplier, null);

            // Double entry: inventory is debited and accounts payable is credited by the same
            // totalCost. Both postings carry the supply reference and the arrival date, so the two
            // entries can be matched to this pack.
            AccountsPostingOperation updateAccountsInventory =
                new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, totalCost, AccountsManager.AccountMode.DEBIT,
                                             "Supply of " + shopItem.getItemDescription(), Supplier.class,
                                             supplier.getId(), supplier.getStoreAccountNo(), arrivalDate,  createdBy,supplyRef);

            updateAccountsInventory.performBusiness(em);

            AccountsPostingOperation updateAccountsPayable =
                new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, totalCost, AccountsManager.AccountMode.CREDIT,
                                             "Supply of " + shopItem.getItemDescription(), Supplier.class,
                                             supplier.getId(), supplier.getStoreAccountNo(), arrivalDate,  createdBy,supplyRef);

            updateAccountsPayable.performBusiness(em);  
        }

        // A single flush pushes all packs, item quantities and postings together, so database
        // errors show up inside this operation.
        em.flush();
    }
}

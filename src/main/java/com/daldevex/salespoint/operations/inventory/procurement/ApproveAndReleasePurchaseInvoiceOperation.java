/*
 * Approves a stored supply invoice once. It releases each pending stock pack on the invoice, marks
 * the invoice approved and posted to inventory with the approver and time, then records the supply
 * cost as a matching pair of ledger postings. All reads and writes go through the one
 * EntityManager passed to performBusiness, and the nested operations run inline on it. The
 * approval flag also acts as a guard, so a second call on an approved invoice changes nothing.
 */
package com.daldevex.salespoint.operations.inventory.procurement;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.ListNewStockPackForStoreSupplyInvoiceOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.store.ReleaseBufferStockOperation;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ApproveAndReleasePurchaseInvoiceOperation extends AbstractWriteDataOperation {

    /**
     * Its id loads a managed copy, but this object itself is what the pack listing operation
     * receives.
     */
    private final StoreSupply purchaseInvoice;
    /**
     * Its id loads the managed approver for the invoice fields and postings, while this object
     * itself goes to the stock release operation.
     */
    private final UserKeys approvedBy;

    public ApproveAndReleasePurchaseInvoiceOperation(StoreSupply purchaseInvoice, UserKeys approvedBy) {
        this.purchaseInvoice = purchaseInvoice;
        this.approvedBy = approvedBy;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        final StoreSupply invoiceEntry = em.find(StoreSupply.class, purchaseInvoice.getId());
        // The early return keeps repeated calls from releasing stock or posting twice. The invoice
        // must exist, because em.find gives null for an unknown id, and its approved flag must be
        // non-null to unbox here.
        if (invoiceEntry.getApproved()) {
            return;
        }

        final UserKeys approvedByM = em.find(UserKeys.class, approvedBy.getId());
        final List<NewStockPack> invoiceItems = new ListNewStockPackForStoreSupplyInvoiceOperation(purchaseInvoice).performBusiness(em);
        final Supplier sup = invoiceEntry.getSupplier();
        for (NewStockPack item : invoiceItems) {
            final ShopItem storeItem = item.getItem();
            // Only packs of type DELEGATES_PENDING or NEW_STOCK_PENDING are released; packs of any
            // other entry type are left as they are.
            if (item.getEntryType() == AuditTypes.DELEGATES_PENDING || item.getEntryType() == AuditTypes.NEW_STOCK_PENDING) {
                new ReleaseBufferStockOperation(item, storeItem, approvedBy).performBusiness(em);
            }
        }

        //Post inventory accounts
        final Long totalCost = invoiceEntry.getSupplyCost();
        final Date arrivalDate = invoiceEntry.getSupplyDate();

        invoiceEntry.setApproved(Boolean.TRUE);
        invoiceEntry.setPostedToInventory(Boolean.TRUE);
        invoiceEntry.setApprovedBy(approvedByM);
        invoiceEntry.setApprovedTime(new Date());

        // Double entry: the inventory account is debited and accounts payable is credited with the
        // same supply cost, supplier account, supply date and reference. For example, a cost of
        // 5000 gives a 5000 debit and a 5000 credit.
        final AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(
                ShopAccountType.INVENTORY_ACCOUNT,
                totalCost,
                AccountsManager.AccountMode.DEBIT,
                "Supply Invoice No: " + invoiceEntry.getSupplyReference(),
                Supplier.class,
                sup.getId(), sup.getStoreAccountNo(),
                arrivalDate,
                approvedByM,
                invoiceEntry.getSupplyReference());
        // Both postings take the store from the invoice's shop id, so the debit and the credit
        // land in the same store's books.
        updateAccountsInventory.setStoreId(invoiceEntry.getShopId());
        updateAccountsInventory.performBusiness(em);

        final AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(
                ShopAccountType.ACCOUNT_PAYABLE,
                totalCost,
                AccountsManager.AccountMode.CREDIT,
                "Supply Invoice No: " + invoiceEntry.getSupplyReference(),
                Supplier.class,
                sup.getId(), sup.getStoreAccountNo(),
                arrivalDate,
                approvedByM, invoiceEntry.getSupplyReference());
        updateAccountsPayable.setStoreId(invoiceEntry.getShopId());
        updateAccountsPayable.performBusiness(em);
    }
}

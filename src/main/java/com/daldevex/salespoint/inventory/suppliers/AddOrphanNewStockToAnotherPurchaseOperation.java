/*
 * Moves a list of stock packs onto a target purchase document. For each pack it reverses the
 * inventory and payables postings against the pack's previous supplier, then posts matching
 * entries against the target document's supplier. It re-reads the item, staff user and target
 * document in the current persistence context. It posts the reversal only when the pack had a
 * previous document with a supplier, but always posts the new entries. It then reattaches the
 * pack, recomputes the target's totals from all its packs, subtracts the pack's figures from the
 * previous document, copies supplier and item details onto pack and item, and merges everything
 * before one flush at the end.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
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

public class AddOrphanNewStockToAnotherPurchaseOperation extends AbstractWriteDataOperation {

    /**
     * Target purchase document; only its id is used, to load the managed copy on each pass.
     */
    private StoreSupply newDoc;
    /**
     * Packs to move, handled one at a time in list order.
     */
    private List<NewStockPack> stockPackListp;
    /**
     * Acting user; only its id is read, to load the managed user for the postings and the
     * last-updated field.
     */
    private UserKeys userkey;

    public AddOrphanNewStockToAnotherPurchaseOperation(StoreSupply newDoc, List<NewStockPack> stockPackList, UserKeys userkey) {
        this.newDoc = newDoc;
        this.stockPackListp = stockPackList;
        this.userkey = userkey;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        // Within one EntityManager, em.find returns the same managed instance, so staff and
        // newdoc1 are the same objects on every pass and the target's child list and totals
        // accumulate across packs.
        for (NewStockPack nsp : stockPackListp) {

            // The flag is set on the pack passed in and is saved by the merge near the end of the
            // pass.
            nsp.setProcessed(Boolean.TRUE);
            ShopItem item = em.find(ShopItem.class, nsp.getItem().getId());
            UserKeys staff = em.find(UserKeys.class, userkey.getId());
            StoreSupply newdoc1 = em.find(StoreSupply.class, newDoc.getId());

            Supplier newsupplier = newdoc1.getSupplier();
            StoreSupply olddoc1 = nsp.getStoreSupply();
            Supplier oldsup = null;
            // A pack with no previous document, or whose document has no supplier, skips the
            // reversal, and oldsup stays null so the new postings name the source as None.
            if (olddoc1 != null) {
                oldsup = olddoc1.getSupplier();

                if (oldsup != null) {
                    adjustNegAccountEntries(em, staff, olddoc1, oldsup, newsupplier, nsp);
                }
            }

            // Runs on every pass, with the pack's total purchased price as the amount.
            adjustPosAccountEntries(em, staff, newdoc1, newsupplier, oldsup, nsp);

            nsp.setStoreSupply(newdoc1);
            // The pack is added to the target's in-memory list before the sums, so the totals
            // include it; for example, an existing pack of quantity 2.0 costing 100 plus a moved
            // pack of 3.0 costing 250 gives a volume of 5.0 and a cost of 350.
            List<NewStockPack> childs = newdoc1.getSupplyItems();
            childs.add(nsp);
            Double qtytotal = 0.0;
            Long priceTotal = 0L;
            Long salespriceTotal = 0L;

            for (NewStockPack child : childs) {
                qtytotal += child.getQuantity();
                priceTotal += child.getTotalPurchasedPrice();
                salespriceTotal += child.getTotalSalesPrice();
            }

            nsp.setSupplyReference(newdoc1.getSupplyReference());

            newdoc1.setTotalSupplyVolume(qtytotal);
            newdoc1.setSupplyCost(priceTotal);
            newdoc1.setSalesPrice(salespriceTotal);

            // reduce the values in the old document
            if (olddoc1 != null) {
                // The old document is reduced by exactly the moved pack's quantity, purchased
                // total and sales total, rather than being summed again from its remaining packs.
                olddoc1.setTotalSupplyVolume(olddoc1.getTotalSupplyVolume() - nsp.getQuantity());
                olddoc1.setSupplyCost(olddoc1.getSupplyCost() - nsp.getTotalPurchasedPrice());
                olddoc1.setSalesPrice(olddoc1.getSalesPrice() - nsp.getTotalSalesPrice());
            }

            // make sure that the supplier email or mobile number is used for current orders
            nsp.setSupplierEmail(newsupplier.getSalesOrderEmail());
            nsp.setSupplyReference(newdoc1.getSupplyReference());
            nsp.setItemDescription(item.getItemDescription());
            nsp.setBarcode(item.getBarCode());

            // The item now points to the new supplier, so its contact email and mobile line are
            // copied from that supplier's sales-order fields.
            item.setSupplier(newsupplier);
            item.setSupplierEmail(newsupplier.getSalesOrderEmail());
            item.setSupplierMobile(newsupplier.getSalesOrderMobileLine());

            //update confirming user
            newdoc1.setLastUpdatedBy(staff);

            // Merges come after all field changes so each entity is saved with its final values
            // for this pass; the old document is merged only when one existed.
            em.merge(nsp);
            em.merge(newdoc1);
            if (olddoc1 != null) {
                em.merge(olddoc1);
            }

        }

        // A single flush after the loop sends every change and every posting to the database
        // together.
        em.flush();
    }

    /**
     * Reverses the original purchase for one pack. It credits inventory and debits accounts
     * payable by the pack's total purchased price, against the previous supplier's account number,
     * tagged with the previous document's supply reference. For example, a pack costing 500 moved
     * from supplier A to B gives A a 500 inventory credit and a 500 payable debit.
     */
    private void adjustNegAccountEntries(EntityManager em, UserKeys staff, StoreSupply olddoc1, Supplier supplier, Supplier newsupplier, NewStockPack oldstockentry) throws Exception {
        AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
                oldstockentry.getTotalPurchasedPrice(),
                AccountsManager.AccountMode.CREDIT,
                "Rem. of stk from " + supplier.getBusinessName() + " to " + newsupplier.getBusinessName(),
                Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), new Date(), staff,olddoc1.getSupplyReference());

        updateAccountsInventory.setStoreId(staff.getStoreId());

        // Each posting runs on the same EntityManager, so it joins this operation's work and is
        // flushed with it.
        updateAccountsInventory.performBusiness(em);

        AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE,
                oldstockentry.getTotalPurchasedPrice(),
                AccountsManager.AccountMode.DEBIT,
                "Rem. of stk from " + supplier.getBusinessName() + " to " + newsupplier.getBusinessName(),
                Supplier.class, supplier.getId(), supplier.getStoreAccountNo(), new Date(), staff,olddoc1.getSupplyReference());

        updateAccountsPayable.setStoreId(staff.getStoreId());

        updateAccountsPayable.performBusiness(em);
    }

    /**
     * Mirrors the reversal for the new supplier. It debits inventory and credits accounts payable
     * by the pack's total purchased price against the new supplier's account, tagged with the
     * supply reference of the document passed in, which at the call site is the target. Continuing
     * the example, B gets a 500 inventory debit and a 500 payable credit, so inventory nets to
     * zero while the payable moves from A to B.
     */
    private void adjustPosAccountEntries(EntityManager em, UserKeys staff, StoreSupply olddoc1, Supplier newsupplier, Supplier oldsup, NewStockPack oldstockentry) throws Exception {

        // None stays in the description when the pack came with no previous supplier.
        String nameTo = "None";
        if (oldsup != null) {
            nameTo = oldsup.getBusinessName();
        }

        AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
                oldstockentry.getTotalPurchasedPrice(),
                AccountsManager.AccountMode.DEBIT,
                "Edit of supplier to " + newsupplier.getBusinessName() + " from " + nameTo,
                Supplier.class, newsupplier.getId(), newsupplier.getStoreAccountNo(), new Date(), staff,olddoc1.getSupplyReference());

        updateAccountsInventory.setStoreId(staff.getStoreId());

        updateAccountsInventory.performBusiness(em);

        AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE,
                oldstockentry.getTotalPurchasedPrice(),
                AccountsManager.AccountMode.CREDIT,
                "Edit of supplier to " + newsupplier.getBusinessName() + " from " + nameTo,
                Supplier.class, newsupplier.getId(), newsupplier.getStoreAccountNo(), new Date(), staff,olddoc1.getSupplyReference());

        updateAccountsPayable.setStoreId(staff.getStoreId());

        updateAccountsPayable.performBusiness(em);
    }
}

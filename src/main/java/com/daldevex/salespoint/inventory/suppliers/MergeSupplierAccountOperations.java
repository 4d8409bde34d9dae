/*
 * Moves every record tied to one supplier over to another supplier, then deletes the first.
 * performBusiness loads both suppliers by id and repoints the source's invoices and their stock
 * items through the entity graph. It then runs one JPQL query per linked entity type (sales packs,
 * expenses, orders, stock packs, shop items, payables), each filtered by the source id, and
 * reassigns and merges every row. Chart-of-account entries, both plain and adjusted, hold no
 * supplier reference, so their trace id and account number are rewritten instead. The source is
 * removed only after all references point elsewhere.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.SupplierPayable;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import java.util.List;

import javax.persistence.EntityManager;

/**
 *
 * Merge accounts, move all records into the target account and delete the source account
 */
public class MergeSupplierAccountOperations extends AbstractWriteDataOperation {

    private final Supplier fromAccount;
    private final Supplier toAccount;

    public MergeSupplierAccountOperations(Supplier fromAccount, Supplier toAccount) {
        this.fromAccount = fromAccount;
        this.toAccount = toAccount;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        // em.find returns null for an unknown id, so both suppliers must already exist in the
        // database.
        Supplier fromSupplier = em.find(Supplier.class, fromAccount.getId());

        Supplier toSupplier = em.find(Supplier.class, toAccount.getId());

        //invoices
        List<StoreSupply> supplyInvoices = fromSupplier.getInvoices();

        // Invoices and their items are managed entities reached through the loaded supplier, so
        // their changes reach the database at flush without an explicit merge.
        for (StoreSupply supplyInvoice : supplyInvoices) {

            List<NewStockPack> entryInvoiceItems = supplyInvoice.getSupplyItems();

            for (NewStockPack entryInvoiceItem : entryInvoiceItems) {
                entryInvoiceItem.setSupplier(toSupplier);
            }

            supplyInvoice.setSupplier(toSupplier);

        }

        // Each query binds the source supplier's id as kid and repoints every matching row to the
        // target.
        List<SalesPack> salesPackList = getQuery(em, "SELECT k FROM SalesPack k JOIN k.suppliedBy s WHERE s.id=:kid").setParameter("kid", fromSupplier.getId()).getResultList();
        for (SalesPack salesPack : salesPackList) {
            salesPack.setSuppliedBy(toSupplier);
            em.merge(salesPack);
        }

        List<ShopExpense> expensePackList = getQuery(em, "SELECT k FROM ShopExpense k JOIN k.vendor s WHERE s.id=:kid").setParameter("kid", fromSupplier.getId()).getResultList();
        for (ShopExpense salesPack : expensePackList) {
            salesPack.setVendor(toSupplier);
            em.merge(salesPack);
        }

        List<StoreOrder> storeOrderPackList = getQuery(em, "SELECT k FROM StoreOrder k JOIN k.supplier s WHERE s.id=:kid").setParameter("kid", fromSupplier.getId()).getResultList();
        for (StoreOrder salesPack : storeOrderPackList) {
            salesPack.setSupplier(toSupplier);
            em.merge(salesPack);
        }

        // Stock packs already reached through the invoice items are matched again here. Setting
        // the same supplier twice has no further effect.
        List<NewStockPack> newstockPackList = getQuery(em, "SELECT k FROM NewStockPack k JOIN k.supplier s WHERE s.id=:kid").setParameter("kid", fromSupplier.getId()).getResultList();
        for (NewStockPack salesPack : newstockPackList) {
            salesPack.setSupplier(toSupplier);
            em.merge(salesPack);
        }

        List<ShopItem> shopItemPackList = getQuery(em, "SELECT k FROM ShopItem k JOIN k.supplier s WHERE s.id=:kid").setParameter("kid", fromSupplier.getId()).getResultList();
        for (ShopItem salesPack : shopItemPackList) {
            salesPack.setSupplier(toSupplier);
            em.merge(salesPack);
        }

        List<SupplierPayable> supPayablePackList = getQuery(em, "SELECT k FROM SupplierPayable k JOIN k.supplier s WHERE s.id=:kid").setParameter("kid", fromSupplier.getId()).getResultList();
        for (SupplierPayable salesPack : supPayablePackList) {
            salesPack.setSupplier(toSupplier);
            em.merge(salesPack);
        }

        // Chart entries link to a supplier through a stored database id and account number, so
        // both are rewritten to the target's values.
        List<ShopAccountChart> chartofaccount = new AccountsManager.ListAllEntriesForSupplierAccount(fromSupplier).performBusiness(em);

        for (ShopAccountChart shopAccountChart : chartofaccount) {
            shopAccountChart.setEntryTraceDbId(toSupplier.getId());
            shopAccountChart.setEntryTraceRef(toSupplier.getStoreAccountNo());
            em.merge(shopAccountChart);
        }

        //adjusted ones
        List<ShopAccountChart> chartofadjustedaccount = new AccountsManager.ListAllAdjustedEntriesForSupplierAccount(fromSupplier).performBusiness(em);

        // Adjusted entries are fetched by a separate operation and need the same rewrite, or they
        // would keep pointing at the deleted supplier.
        for (ShopAccountChart shopAccountChart : chartofadjustedaccount) {
            shopAccountChart.setEntryTraceDbId(toSupplier.getId());
            shopAccountChart.setEntryTraceRef(toSupplier.getStoreAccountNo());
            em.merge(shopAccountChart);
        }

        // remove the merged supplier
        em.remove(fromSupplier);
        // Flushing sends the reassignments and the delete to the database inside this operation,
        // so constraint errors surface here.
        em.flush();

    }

}

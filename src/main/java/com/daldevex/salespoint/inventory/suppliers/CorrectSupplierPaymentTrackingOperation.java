/*
 * Rewrites the payment records of every purchase from one supplier so they carry the supplier's
 * current store account number and business name. It lists the supplier's purchase documents, then
 * lists the expenses recorded under each document's supply reference. It updates both fields on
 * each expense and merges it, flushing once at the end.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;

import java.util.List;

import javax.persistence.EntityManager;

public class CorrectSupplierPaymentTrackingOperation extends AbstractWriteDataOperation {

    private Supplier supplier;

    public CorrectSupplierPaymentTrackingOperation(Supplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        List<StoreSupply> sp = new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(supplier).performBusiness(em);
        for (StoreSupply storeSupply : sp) {

            List<ShopExpense> payments = new GeneralExpenseOperations.ListExpensesOnTransactionIdAccount(storeSupply.getSupplyReference()).performBusiness(em);

            for (ShopExpense payment : payments) {

                // The account number and name come from the supplier object passed in, so they
                // reflect whatever values it holds at call time.
                payment.setCustomerId(supplier.getStoreAccountNo());
                payment.setDescription(supplier.getBusinessName());
                em.merge(payment);

            }

        }

        em.flush();
    }

}

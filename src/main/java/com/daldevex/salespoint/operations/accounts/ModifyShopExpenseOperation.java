/*
 * Renames an expense class: every expense found under the old class name gets the account's new
 * name and name id as its class and tracing id. Each expense is merged, then the account itself is
 * merged.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;

import java.util.List;

import javax.persistence.EntityManager;

public class ModifyShopExpenseOperation extends AbstractWriteDataOperation {
    private ShopExpenseAccount expAccount;
	private String oldClassName;

	public ModifyShopExpenseOperation(String oldClassName, ShopExpenseAccount expAccount) {
        this.expAccount=expAccount;
        this.oldClassName=oldClassName;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
    	// Runs the listing directly on this EntityManager, so the reads and the merges below share
    	// one persistence context.
    	List<ShopExpense> expList=new ListAllExpenseOperation.ListAllExpensesForClassOperation(oldClassName).performBusiness(em);
    	for (ShopExpense shopExpense : expList) {
    		shopExpense.setClassOfExpense(expAccount.getAccountName());
    		shopExpense.setTracingId(expAccount.getAccountNameId());
			em.merge(shopExpense);
		}
        em.merge(expAccount);
    }

}

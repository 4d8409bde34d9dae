/*
 * Resets a supplier's payables. Unpaid purchase orders up to now are marked fully paid, the
 * supplier's payments and accounts-payable lines are deleted, and the removed balance is reposted
 * as one adjust-payables entry. If a positive amount is given, it is then posted as an
 * accounts-payable credit paired with an adjust-inventory debit. Every posting uses the supplier's
 * store account number as both transaction id and trace reference, and none sets a store id.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListPaymentsForSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.SumTotalDueForPurchaseOperation;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ClearSupplierAccountPayableOperation extends AbstractWriteDataOperation {

	private Supplier supplier;
	private UserKeys userKey;
	private Long amount;
	
	public ClearSupplierAccountPayableOperation(Supplier supplier,
			UserKeys userKey, Long amount) {
		this.supplier = supplier;
		this.userKey = userKey;
		this.amount = amount;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		String transactionId = supplier.getStoreAccountNo();
		
		List<StoreSupply> sup = new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersNotPaidfromSupplierTillDateOperation(new Date(), supplier).performBusiness(em);
		System.out.println("sup: "+ sup);
		for(StoreSupply supply: sup){
			// totalDue is read only for the log line below; the paid amount is set from
			// supplyCost.
			Long totalDue = new SumTotalDueForPurchaseOperation(supply).performBusiness(em);
			// Reloaded by id so the change is made on a managed instance and saved with the
			// context.
			supply=em.find(StoreSupply.class, supply.getId());
			System.out.println("Total Supply Cost: "+supply.getSupplyCost() + " against "+ totalDue );
			supply.setTotalPaidAmount(supply.getSupplyCost());
		}
		
		//Lets remove payments
		new ListPaymentsForSupplierOperation.DeletePaymentsForSupplierOperation(supplier).performBusiness(em);
		
		// The balance must be read before the delete below, otherwise the lines it sums would
		// already be gone.
		Long bookPayable = new AccountsManager.SumAccountsByDomainClassTillDateOperation(Supplier.class,supplier.getId(),ShopAccountType.ACCOUNT_PAYABLE, new Date()).performBusiness(em);
		System.out.println("Previous balance: "+ bookPayable);
		
		Long totalLines =new AccountsManager.DeleteAccountsByDomainClassByDateOperation(Supplier.class,supplier.getId(),ShopAccountType.ACCOUNT_PAYABLE, new Date()).performBusiness(em);
		System.out.println("Lines removed..."+ totalLines);
		
		
		// A zero or positive balance is reposted as a credit and a negative one as a debit of its
		// magnitude, so -1200 becomes a 1200 debit.
		if(bookPayable>=0){	
			AccountsPostingOperation adjustPayable = new AccountsPostingOperation(ShopAccountType.ADJUST_PAYABLES, bookPayable, AccountsManager.AccountMode.CREDIT, "ADJ. ACC "+supplier.getBusinessName(), Supplier.class, supplier.getId(), supplier.getStoreAccountNo() , new Date(), userKey, transactionId);
			adjustPayable.performBusiness(em);
		}else{
			AccountsPostingOperation adjustPayable = new AccountsPostingOperation(ShopAccountType.ADJUST_PAYABLES, -1*bookPayable, AccountsManager.AccountMode.DEBIT, "ADJ. ACC "+supplier.getBusinessName(), Supplier.class, supplier.getId(), supplier.getStoreAccountNo() , new Date(), userKey, transactionId);
			adjustPayable.performBusiness(em);
		}
		
		// A zero or negative amount skips both postings; the two that follow use the same amount,
		// so they balance.
		if(amount>0){
			AccountsPostingOperation payableCredit = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, amount, AccountsManager.AccountMode.CREDIT, "ADJ. ACC "+supplier.getBusinessName(), Supplier.class, supplier.getId(), supplier.getStoreAccountNo() , new Date(), userKey, transactionId);
			payableCredit.performBusiness(em);
		
			AccountsPostingOperation adjustInventory = new AccountsPostingOperation(ShopAccountType.ADJUST_INVENTORY, amount, AccountsManager.AccountMode.DEBIT, "ADJ. ACC "+supplier.getBusinessName(), Supplier.class, supplier.getId(), supplier.getStoreAccountNo() , new Date(), userKey, transactionId);
			adjustInventory.performBusiness(em);
		
			
		}	
	}
	
	
}

/*
 * Moves a purchase invoice to a different supplier and rebuilds its accounting entries.
 * performBusiness loads managed copies of the supplier, invoice and user by id. It copies the
 * supplier's name, email and bank details onto the invoice and sets the order date to the supply
 * date. It then runs the delete-by-transaction operation on the invoice's supply reference. For
 * each stock pack on the invoice, it points the shop item at the new supplier and posts a matching
 * inventory debit and payables credit under that same reference.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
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

public class TransferInvoiceSupplyToAnotherSupplierOperation extends AbstractWriteDataOperation{

	private Supplier newSupplier;
	private final StoreSupply invoice;
	private final UserKeys user;
	
	public TransferInvoiceSupplyToAnotherSupplierOperation(Supplier newSupplier, StoreSupply invoice, UserKeys user){
		this.newSupplier=newSupplier;
		this.invoice=invoice;
		this.user=user;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		
		Supplier sup = em.find(Supplier.class, newSupplier.getId());
		StoreSupply minvoice=em.find(StoreSupply.class, invoice.getId());
		UserKeys createdBy=em.find(UserKeys.class, user.getId());
		
		minvoice.setSupplier(sup);
		minvoice.setSupplierName(sup.getBusinessName());
		minvoice.setSupplilerEmail(sup.getSalesOrderEmail());
		minvoice.setBankAccountNo(sup.getBankAccountNo());
		minvoice.setBankId(sup.getBankSortCode());
		minvoice.setBankName(sup.getBankName());
		// The supply date serves both as the new order date and as the entry date of every posting
		// below.
		Date arrivalDate=minvoice.getSupplyDate();
		minvoice.setOrderDate(arrivalDate);
		
		// Removal must come before the loop, because the new postings reuse the same supply
		// reference and running it later would also wipe them.
		AccountsManager.DeleteAllEntriesByTransactionNoOperation removeEntries=new AccountsManager.DeleteAllEntriesByTransactionNoOperation(minvoice.getSupplyReference());
		removeEntries.performBusiness(em);
		
		List<NewStockPack> items=new ListAllItemsUnderPurchaseOrderOperation(invoice).performBusiness(em);
		for(NewStockPack item:items){
			// Cost per line is unit purchase price times quantity; for example 250 × 4 gives 1000,
			// posted once as a debit and once as a credit.
			Long totalCost=CommonMathsUtil.multiply(item.getUnitPurchasedPrice(), item.getQuantity());
			//reassign the item's supplier
			ShopItem si=item.getItem();
			si.setSupplier(sup);
			si.setSupplierEmail(newSupplier.getSalesOrderEmail());
			si.setSupplierMobile(newSupplier.getSalesOrderMobileLine());
			AccountsPostingOperation updateAccountsInventory=new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, totalCost, AccountsManager.AccountMode.DEBIT, "Supply Adj. of "+item.getItemDescription(), Supplier.class, sup.getId(), sup.getStoreAccountNo(), arrivalDate, createdBy,minvoice.getSupplyReference());
			updateAccountsInventory.setStoreId(item.getStoreCode());
			updateAccountsInventory.performBusiness(em);
			
			AccountsPostingOperation updateAccountsPayable=new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE, totalCost, AccountsManager.AccountMode.CREDIT, "Supply Adj. of "+item.getItemDescription() , Supplier.class, sup.getId(), sup.getStoreAccountNo(), arrivalDate, createdBy,minvoice.getSupplyReference());
			updateAccountsPayable.setStoreId(item.getStoreCode());
			updateAccountsPayable.performBusiness(em);
		}
		em.flush();
	}
	
	
}

package com.daldevex.harmony.salespoint.returnitems;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.processplugs.datasync.InventorySyncManagerCustomListPlug;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.sales.LoadUserWhoMadeSaleOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.returnitems.DeductPack;
import com.daldevex.salespoint.operations.sales.returnitems.DeductPackToAuditOperation;
import com.daldevex.salespoint.operations.sales.returnitems.ReturnReason;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This Action is executed with the final return items.
 *
 * Internal Stock Details / Quantities (SalesPackEntries) are updated for sales that add to the stock
 * The Main Sales Entry SalesPacks should not be affected in any way.
 * The initial Sales Entry, however,  the Profit, NetPayable, etc. should be accounted for.
 * 
 * Involves Writing a New Sales / SalesPack (With StockAccounts, etc).
 *
 *
 */
public class ReturnItemsCompletionAction extends HAExtendedUIPluginAction {

	private List<DeductPack> deductPackList;
	private Sales previousSales;
	private List<PaymentTrack> refundTracks;
	private Customer customer;
	private StandardReturnItemsProvider provider;
	private Long overPaymentAmount;
	private Date returnDateTime;

	public ReturnItemsCompletionAction(List<DeductPack> deductPackList, 
			Sales previousSales, Customer customer, List<PaymentTrack> refundTracks, Date returnDateTime) {
		super();
		this.deductPackList = deductPackList;
		this.provider = new StandardReturnItemsProvider();
		this.previousSales = previousSales; 
		this.refundTracks = refundTracks;
		this.customer = customer;
		this.returnDateTime = returnDateTime;
		
	}
	
	
	/**
	 * Builds an approved new-stock pack for the returned quantity. It copies the item details from
	 * the view and types the pack as RETURN_ITEMS.
	 */
	public NewStockPack  getItemAsNewStock(ShopItemView view,
			Double qtyToAddOrReturn) {

		NewStockPack newInventoryPack = new NewStockPack();
		newInventoryPack.setBatchUniqueTag(view.getUniqueBatchCode());
		newInventoryPack.setPostedQuantity(view.getVolume());
		newInventoryPack.setExpireDate(view.loadItemObject().getExpireDate());
		newInventoryPack.setItemDescription(view.getItemDescription());
		newInventoryPack.setItemTag(view.getBarcode());
		newInventoryPack.setNewStockDate(new Date());
		newInventoryPack.setArrivalDate(view.loadItemObject()
				.getCreationDate());
		newInventoryPack.setNewStockTime(new Date());

		Double purchasedQty = qtyToAddOrReturn; 
		// Because mustAudit is false, the pack is always approved and carries the full returned
		// quantity.
		boolean mustAudit = false;
		newInventoryPack.setRequiresAudit(mustAudit);
		
		if (mustAudit) { // AUDIT MODE
			newInventoryPack.setApproved(Boolean.FALSE);
			newInventoryPack.setQuantity(Double.valueOf(0));
		} else { // NORMAL MODE
			newInventoryPack.setApproved(Boolean.TRUE);
			newInventoryPack.setQuantity(purchasedQty);
		}

		newInventoryPack.setComesInCarton(view.getComesInCarton());
		newInventoryPack.setCategory(view.getHumanName());
		newInventoryPack.setVariant(view.getColorName());
		newInventoryPack.setItemsize(view.getSizeName());
		newInventoryPack.setBrand(view.getLabelName());
		newInventoryPack.setClassType(view.getClassType());

	
		// The posted quantity ends as zero. The returned amount is held only in quantity.
		newInventoryPack.setPostedQuantity(Double.valueOf(0));
		newInventoryPack.setCartonQty(view.getQtyPerCarton());
		newInventoryPack.setUnitSellingPrice(view.getUnitPrice());
		newInventoryPack.setUnitPurchasedPrice(view.getCostPrice());
		newInventoryPack.setType(AuditTypes.RETURN_ITEMS); 
		
		newInventoryPack.setPictureUrl(view.loadItemObject().getPictureFileLink()); 
		newInventoryPack.setSupplierEmail(view.loadItemObject().getSupplierEmail());
		return newInventoryPack; // to be modified later
	}
	
	
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
	    ops.putMessage("a moment...");
		
		boolean okRet = ops
				.askBeforeContinue(L.say(
						"Are You Sure You Want To Return The Selected Goods?", ""), L
						.say("Yes, Return Now", ""), L.say("No, Cancel", ""));

		if (!okRet)
			return;

		
		
		//WRITE A NEW SALES ITEM WITH THE SALES OPERATION
		
		//CHECK THE IMPLICATIONS FOR NEW FEATURE THAT ALLOWS
		//PAYMENT WITHOUT A INVOICE ITEM AT ALL (SIMILAR TO MONEY IN AND MONEY OUT)
		
		ShopInfo shopInfo = (ShopInfo) UIContext.get().openKey("SHOP_INFO");
		UserKeys key = getActionExecutedBy(); 
		
		// Sums all refund amounts, and a null amount throws on unboxing. For example, tracks of
		// 500 and 300 give 800, which is passed below as -800.
		Long totalRefundPayment = 0L;
		for(PaymentTrack ptrack : refundTracks){
			 
			totalRefundPayment += ptrack.getAmountValid();
		}
		
		// The refund is passed as a negative amount against the previous sale.
		Sales nSales = provider.returnFromItems(previousSales, deductPackList, -1 * totalRefundPayment);
		this.overPaymentAmount = provider.getOverPaymentAmount();
		
		Global.log(this, "OverPayment: " + overPaymentAmount);
		// NEVER ALLOW OVERPAYMENT OF RETURN ITEMS
		if(overPaymentAmount > 0){
			ops.notifyBeforeClosing( L.say("Refund Amount #1 Higher Than Previously Paid #2. Please Recheck", 
					CommonMathsUtil.formatToOrdinaryViewable(totalRefundPayment), 
					CommonMathsUtil.formatToOrdinaryViewable(provider.getPreviousPaidMoney())));
			
			
			return; 
		}
		
	
		String checkBankId = HADataBinder.get("def.pos.check.bankid", "");
		

		
		List<AbstractWriteDataOperation> retToStoreOps = new ArrayList<AbstractWriteDataOperation>();
		List<ShopItemView> changedItems = new ArrayList<ShopItemView>(); 

		
		//IF ITEM ENTERED INTO STORE FOR AUDIT, ENSURE ITEM IS ADDED AS AUDIT AND TO WARY FOR BAD ITEM SOLD
	  
		/*
		 * WE ARE TREATING THIS AS NEW STOCK QUANTITIES ALL OVER!!!
		 * NO POS ISSUES EITHER.EVERY ITEM IS AN ORPHAN ITEM
		 */
		for(DeductPack deductPack : deductPackList){
			
			// ONLY PROCESS ENTRIES THAT PREVIOUSLY HAD SOMETHING RETURNED / Changed
			if (deductPack.getDeductQty() <= 0) 
				continue;
			
			
			/*
			 * Step 1: Add the Item line (Restock) and call it Return items Attached to the Return OPS
			 * Step 2: Add the Item to B/I or Audit, using the deductOps
			 */
			// SO IMPACT ON THE STORE IS SALES RETURN
			
			ShopItemView sView = deductPack.getItemView();
			// Packs with zero or negative deduct quantity were skipped above, so only items
			// actually returned are queued and synced later.
			changedItems.add(sView);
			NewStockPack npack = getItemAsNewStock(deductPack.getItemView(), deductPack.getDeductQty());
			// Every restock records the customer reference and the original cart number. A null
			// customer throws here.
			npack.setCustomerIdOnReturn(customer.getReferenceNo()); 
			npack.setItemArrivalCode(previousSales.getCartNumber()); 
			
			ReturnReason rr = deductPack.getRemark();
			UserKeys ukey = getActionExecutedBy();
			UserKeys approved = UIContext.get().loadCurrentUser();
			Date rdate = new Date(); 
					
			
			// DAMAGED and EXPIRED queue an audit deduction ahead of the restock. UNSUITABLE queues
			// only the restock. Any other reason queues nothing, and a null reason throws.
			switch(rr){
			case DAMAGED:
			case EXPIRED:
				DeductPackToAuditOperation deductOps = new DeductPackToAuditOperation(shopInfo, key, deductPack);
				retToStoreOps.add(deductOps);
				
				// The restock is tied to the new sale's cart number, not to the original one.
				AddNewStockPackOperation a1 = new AddNewStockPackOperation(ukey, approved, npack,
						AuditTypes.RETURN_ITEMS, sView, "" + deductPack.getRemark(), rdate, nSales.getCartNumber());
				retToStoreOps.add(a1);
			break;
			case UNSUITABLE:
				AddNewStockPackOperation a2 = new AddNewStockPackOperation(ukey, approved, npack,
						AuditTypes.RETURN_ITEMS, sView, "" + deductPack.getRemark(), rdate, nSales.getCartNumber());
				retToStoreOps.add(a2);
				
				break; 
			
			}
			
		}
		//IF THE SALES AGGREGATE IS ZERO OR BELOW ZERO, RESET IT TO ZERO
		
		boolean customerCreditSuccess = true;
		
		/*
		 * The only purpose of returned Items is to just account for the returned items,
		 * with the exception of doing the refunding....
		 */
		if(nSales.getSalesAggregate() <= 0){
			// A zero or negative aggregate is stored as zero.
			nSales.setSalesAggregate(0L);
		}
		
			nSales.setLastEvent("RET"); 
			
			//NOW DISBURSE THE PROCEEDS OF MONEY ON THE NEW SALES
			//THE MONEY THAT IS RETURNED MAY OR MAY NOT HAVE TO RETURN ON THIS SALES, THEY IMPACT THE ACCOUNTS TOO.
			
			boolean returned = true;
			// customerCreditSuccess is always true here, so the accounts operation always runs.
			if(customerCreditSuccess){
				AccountsManager.ReturnItemsAccountsOperation returnAccounts =  
						new AccountsManager.ReturnItemsAccountsOperation(previousSales, nSales, refundTracks, deductPackList, key,
								customer, returnDateTime,checkBankId);
						// The queued stock operations are handed to the accounts operation instead
						// of being run here.
						returned =  returnAccounts.operate(retToStoreOps);
				
			}
			
		
			// On failure, neither receipt printing nor inventory sync happens.
			if(!returned){
				ops.notifyBeforeClosing("Could not return these items"); 
			}else{
				//OPEN PRINTING PANEL
				SimpleNumberInputField inprint = new SimpleNumberInputField();
				inprint.setQuestion(L.say("How many receipts will you like to print out",""));
				inprint.setInitial("1");
				
				Double number = (Double) ops.takeInputBeforeContinue(inprint, 300, 350);
				
				if(number != null){
					
					// The count is truncated, so 1.9 prints one receipt and zero or a negative
					// value prints none.
					for(int i = 0;i < number.intValue(); i++){
						printReceipt(nSales,totalRefundPayment,refundTracks);
						
					}
					
				}
				
				// Only items with a positive deduct quantity are sent for sync.
				InventorySyncManagerCustomListPlug plug = new  InventorySyncManagerCustomListPlug(
						changedItems,"save"); 
				UIContext.get().startEvent(plug);
				
			}
			
			
			// Reached after both success and failure, but not after a cancel or an overpayment.
			ops.complete();
		
	}
	
	
	/**
	 * Reprints from the stored sale. The original cashier is shown as staff, the current user as
	 * return staff, and the current time as the date.
	 */
	public final void printReceipt(Sales sales, Long cashReturned, List<PaymentTrack> tracks){
		String receiptNo = sales.getCartNumber(); 
		Map<Long, SalesPackBean> outgoingSalesMap = new LinkedHashMap<Long, SalesPackBean>();
		List<SalesPackBean> listOfOutgoingCartItems = new LinkedList<SalesPackBean>();
		
		sales = new LoadSalesByCartNumber(receiptNo).operate(); 
		UserKeys cashier =  new LoadUserWhoMadeSaleOperation(sales).operate();
		
		if(sales != null){
		List<SalesPack> packs =
				new ListSalesPackForSalesOperation(sales).operate(); 
		Long totalReceivedAmount = sales.getTotalAmountPaid(); 
		
			for (SalesPack salesPack : packs) {
				ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId())
						.operate();
				SalesPackBean bean = new SalesPackBean(item, salesPack);
				// Beans are keyed by item id. A second pack for the same item replaces the first
				// bean but keeps its original position.
				outgoingSalesMap.put(item.getItemId(), bean);
				}

			listOfOutgoingCartItems.addAll(outgoingSalesMap.values());
			FinalSalesBean fbean = new FinalSalesBean(outgoingSalesMap, totalReceivedAmount);
			UserKeys staff = UIContext.get().loadCurrentUser();
			
			PostSalesOuput pos = new PostSalesOuput(fbean);
			ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(receiptNo, listOfOutgoingCartItems, pos, new Date(), customer, tracks);
			receiptJob.setTypeOfPayment("RETURN");
			receiptJob.setStaff(cashier); 
			receiptJob.setReturnStaff(staff);
			receiptJob.printReceiptOnce();
		
		}
	}
	
}

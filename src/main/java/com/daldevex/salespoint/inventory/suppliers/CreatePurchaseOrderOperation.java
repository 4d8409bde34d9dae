/*
 * Saves a purchase order header (StoreSupply) with one NewStockPack per ShopItemView in the given
 * EntityManager. It resolves managed supplier, staff key and optional bank account, fills and
 * persists or merges the header, and then refills each view's pack, creating pending packs where a
 * view has none. Cost and sales totals are computed from the view's cost and unit price times
 * invoice volume. It also counts line items and resets the posting flags. For an existing header,
 * a second merge after the totals copies them onto the managed instance, and the nested delete
 * operation removes a header with its pending packs.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class CreatePurchaseOrderOperation extends AbstractWriteDataOperation
{

	private final List<ShopItemView> itemsList;
	private final Supplier supplier;
	private final UserKeys staff;
	private final Date poOrderDate;
	private final StoreSupply supRequest;
	private final String supplyNumber;
	private final String shippingAddress;
	private final BankAccount account;
	private final Long paymentAmount; 
	private final String curr;
	private final Float exchRate;

	public CreatePurchaseOrderOperation(List<ShopItemView> itemsList, Supplier supplier,
			StoreSupply supRequest, UserKeys staff, Date invoiceDate, String supplyNumber, String shippingAddress, BankAccount account, Long paymentAmount, String curr, Float exchRate)
	{
		super();
		this.itemsList = itemsList;
		this.supplier = supplier;
		this.curr = curr;
		this.exchRate = exchRate;
		this.supRequest = supRequest;
		this.account = account;
		this.paymentAmount = paymentAmount;
		this.staff = staff;
		this.poOrderDate = invoiceDate;
		this.supplyNumber = supplyNumber;
		this.shippingAddress = shippingAddress;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception
	{

		Supplier mcust = em.find(Supplier.class, this.supplier.getId());
		UserKeys ukey = em.find(UserKeys.class, this.staff.getId());
		BankAccount bank = null;
		if(this.account != null)
			bank = em.find(BankAccount.class, this.account.getId());

		// Captured before the new supply number replaces it, so packs carry the reference the
		// header had on entry.
		String invoiceReference = supRequest.getSupplyReference();

		// set the purchase header
		supRequest.setLastUpdatedTime(new Date());
		supRequest.setShippingAddress(this.shippingAddress);
		supRequest.setSupplyReference(this.supplyNumber);
		supRequest.setSupplyDate(poOrderDate);
		supRequest.setPaidFully(false);
		
		if (supRequest.getId() == null)
			supRequest.setSupplyItems(new ArrayList<NewStockPack>());
		if (supRequest.getId() == null) {
			em.persist(supRequest);
			supRequest.setPreparedBy(ukey);
		} else {
			// The managed copy this merge returns is not kept; header fields set after it reach
			// the managed instance through the second merge near the end.
			em.merge(supRequest);
			supRequest.setLastUpdatedBy(ukey);
		}

		if(bank != null) supRequest.setAccount(bank);
		supRequest.setSupplier(mcust);
		supRequest.setSupplierName(mcust.getBusinessName());

		Long supplyCost = 0L;
		Long salesPrice = 0L;
		Double totalItems = 0d;
		NewStockPack pack;
		// Counts the views processed and becomes the header's line item count; an empty list gives
		// 0 line items and zero totals.
		int i = 0;
		for (ShopItemView shopItemView : this.itemsList) {
			i++;
			ShopItem item = shopItemView.loadFreshItemObject(em);
			pack = shopItemView.getPurchaseReference();

			// A view without a purchase reference gets a new pack typed as pending, which makes it
			// removable by the delete operation.
			if (pack == null) {
				pack = new NewStockPack();
				pack.setType(AuditTypes.NEW_STOCK_PENDING);
			}

			// Invoice volume is both the pack quantity and the amount added to the header volume.
			totalItems = totalItems + shopItemView.getInvoiceVolume();
			pack.setQuantity(shopItemView.getInvoiceVolume());
			
			pack.setBarcode(shopItemView.getBarcode());
			pack.setSupplierEmail(supplier.getSalesOrderEmail());
			pack.setUnitPurchasedPrice(shopItemView.getCostPrice());
			pack.setUnitPurchasedPriceExact(
					BigDecimal.valueOf(shopItemView.getCostPrice()));
			pack.setUnitForexCostPrice(shopItemView.getCostAtForex());
			pack.setUnitSellingPrice(shopItemView.getUnitPrice());
			pack.setExpireDate(shopItemView.getExpireDate());
			// Carton, cache description, category tag, manufacturer code and class type are read
			// from the freshly loaded item, not the view.
			pack.setCartonQty(item.getQtyPerCarton());
			pack.setItemDescription(shopItemView.getItemDescription());
			pack.setCacheDesc(item.getCacheDesc());
			pack.setCategoryTagId(item.getCategoryTagId());
			pack.setUnitCartonPrice(shopItemView.getCartonPrice());
			pack.setUnitRetailPrice(shopItemView.getRetailPrice());
			pack.setSupplyReference(invoiceReference);
			pack.setExchangeRate(exchRate);
			pack.setCurrency(curr);
			pack.setUsesManuCode(item.getUsesManuBarCode());
			pack.setManuBarcode(item.getManuBarCode());
			pack.setComesInCarton(item.getComesInCartons());
			pack.setClassType(item.getClassType());
			pack.setRawMaterial(shopItemView.isRaw());
			pack.setArrivalDate(poOrderDate);
			pack.setNewStockDate(poOrderDate);
			pack.setNewStockTime(poOrderDate);
			// All packs of the order share the header's batch number as their tag.
			pack.setBatchUniqueTag(supRequest.getSupplyBatchNo());

			// Totals come straight from the view, so views of volume 3 and 2 give a header volume
			// of 5.0 and a line count of 2, with cost and sales each a sum of price times volume.
			supplyCost = supplyCost + CommonMathsUtil.multiply(shopItemView.getCostPrice(),
															shopItemView.getInvoiceVolume());
			salesPrice = salesPrice + CommonMathsUtil.multiply(shopItemView.getUnitPrice(), 
					shopItemView.getInvoiceVolume());

			// New packs are persisted and linked to the staff key, header, item and managed
			// supplier; existing packs are merged with their links unchanged.
			if (pack.getId() == null) {

				em.persist(pack);
				pack.setAddedBy(ukey);
				pack.setStoreSupply(supRequest);
				pack.setItem(item);
				pack.setSupplier(mcust);

			} else {
				em.merge(pack);
			}

		}

		supRequest.setSupplierName(supplier.getBusinessName());
		supRequest.setSupplyCost(supplyCost);
		supRequest.setSalesPrice(salesPrice);
		supRequest.setTotalSupplyVolume(totalItems);
		// Posting flags are reset on every save, so the order always counts as not yet posted to
		// inventory.
		supRequest.setLineItems(i);
		supRequest.setPostedToInventory(false);
		supRequest.setPostedPartly(false);
		supRequest.setInitialPayments(paymentAmount);
		supRequest.setTotalPaidAmount(paymentAmount);
		supRequest.setExchRate(exchRate);
		supRequest.setCurr(curr);
		// A new header is already managed after persist; only an existing one needs this merge to
		// carry the totals, flags and supplier over.
		if(supRequest.getId() != null) {
			em.merge(supRequest);
			supRequest.setLastUpdatedBy(ukey);
		}
		// Flush writes everything now, so failures surface within this operation.
		em.flush();
	}

	/**
	 * Deletes a supply header together with its pending packs.
	 */
	public static final class DeletePurchaseOrderOperation extends
			AbstractWriteDataOperation {
		private StoreSupply invoice;

		public DeletePurchaseOrderOperation(StoreSupply invoice) {
			this.invoice = invoice;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {

			StoreSupply ci = em
					.find(StoreSupply.class, this.invoice.getId());

			// The header's supplier and staff links are cleared before removal.
			ci.setSupplier(null);
			ci.setApprovedBy(null);
			ci.setPreparedBy(null);

			// The listed packs are copied so the loop does not iterate the query's own list.
			List<NewStockPack> oldviewList =
					new ArrayList<NewStockPack>(
					new ListAllItemsUnderPurchaseOrderOperation(invoice)
					.performBusiness(em));
			NewStockPack stockPack;

			for (NewStockPack iPack : oldviewList) {

				// Only packs whose type equals the pending audit name, ignoring case, are removed.
				if(iPack.getType().equalsIgnoreCase(AuditTypes.NEW_STOCK_PENDING.getAuditName())) {
					stockPack = em.find(NewStockPack.class,iPack.getId());
					Global.log(this, "Removing Item : " + stockPack);
					stockPack.setAddedBy(null);
					stockPack.setStoreSupply(null);
					stockPack.setApprovedBy(null);
					em.remove(stockPack);
				}
			}

			// The item collection is cleared, then the header is removed.
			ci.setSupplyItems(null);
			em.remove(ci);
		}

	}

}

/*
 * Records a purchase invoice as a StoreSupply header plus one NewStockPack per ShopItemView,
 * inside the caller's EntityManager. performBusiness resolves the managed supplier, staff key and
 * optional bank account, then writes the header fields. A new header is persisted; for an existing
 * one, the local variable is rebound to the managed copy that merge returns. Each view then fills
 * a pack, either reused from its purchase reference or created as pending, with price, item and
 * batch data. The pack totals and the volume are summed onto the header before the flush, and the
 * nested delete operation removes a header and its pending packs.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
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

public class CreatePurchaseInvoiceOperation extends AbstractWriteDataOperation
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

	public CreatePurchaseInvoiceOperation(List<ShopItemView> itemsList, Supplier supplier,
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
		// Local copy of the field so it can be rebound to the managed instance that merge returns.
		StoreSupply supRequest = this.supRequest;

		// Read before the new supply number overwrites it, so every pack gets the reference the
		// header carried on entry.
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
			// Rebinding to the returned managed copy means the later header changes are tracked
			// and written at flush.
			supRequest = em.merge(supRequest);
			supRequest.setLastUpdatedBy(ukey);
		}

		if(bank != null) supRequest.setAccount(bank);
		supRequest.setSupplier(mcust);
		supRequest.setSupplierName(mcust.getBusinessName());

		Long supplyCost = 0L;
		Long salesPrice = 0L;
		Double totalItems = 0d;
		NewStockPack pack;

		for (ShopItemView shopItemView : this.itemsList) {

			// The freshly loaded item supplies the carton, manufacturer barcode, category and
			// class data copied onto the pack below.
			ShopItem item = shopItemView.loadFreshItemObject(em);
			pack = shopItemView.getPurchaseReference();

			// A view with no purchase reference gets a new pack typed as pending, which is the
			// type the delete operation removes.
			if (pack == null) {
				pack = new NewStockPack();
				pack.setType(AuditTypes.NEW_STOCK_PENDING);
			}

			totalItems = totalItems + shopItemView.getInvoiceVolume();
			// The same invoice volume is added to totalItems, so the header volume equals the sum
			// of pack quantities.
			pack.setQuantity(shopItemView.getInvoiceVolume());
			pack.setBarcode(shopItemView.getBarcode());
			pack.setSupplierEmail(supplier.getSalesOrderEmail());
			pack.setUnitPurchasedPrice(shopItemView.getCostPrice());
			pack.setUnitPurchasedPriceExact(
						BigDecimal.valueOf(shopItemView.getCostPrice()));
			pack.setUnitForexCostPrice(shopItemView.getCostAtForex());
			pack.setUnitSellingPrice(shopItemView.getUnitPrice());
			pack.setExpireDate(shopItemView.getExpireDate());
			pack.setCartonQty(item.getQtyPerCarton());
			pack.setItemDescription(shopItemView.getItemDescription());
			pack.setCacheDesc(item.getCacheDesc());
			pack.setCategoryTagId(item.getCategoryTagId());
			pack.setCategory(shopItemView.getHumanName());
			pack.setVariant(shopItemView.getColorName());
			pack.setItemsize(shopItemView.getSizeName());
			pack.setBrand(shopItemView.getLabelName());
			pack.setClassType(shopItemView.getClassType());
			// Posted quantity is reset to zero on every save, including for reused packs.
			pack.setPostedQuantity(0d);
			pack.setUnitCartonPrice(shopItemView.getCartonPrice());
			pack.setUnitRetailPrice(shopItemView.getRetailPrice());
			pack.setSupplyReference(invoiceReference);
			pack.setExchangeRate(exchRate);
			pack.setCurrency(curr);
			pack.setUsesManuCode(item.getUsesManuBarCode());
			pack.setManuBarcode(item.getManuBarCode());
			pack.setComesInCarton(item.getComesInCartons());
			// Overwrites the class type taken from the view earlier, so the item's value is the
			// one stored.
			pack.setClassType(item.getClassType());
			pack.setRawMaterial(shopItemView.isRaw());
			pack.setArrivalDate(poOrderDate);
			pack.setNewStockDate(poOrderDate);
			pack.setNewStockTime(poOrderDate);
			// Batch tag comes from the header, so every pack of this invoice shares it.
			pack.setBatchUniqueTag(supRequest.getSupplyBatchNo());

			// Totals read the pack's own total getters, so they must come after the quantity and
			// unit price setters above.
			supplyCost = supplyCost + pack.getTotalPurchasedPrice();
			salesPrice = salesPrice + pack.getTotalSalesPrice();

			// New packs are persisted and linked to the staff key, header, item and managed
			// supplier; reused packs keep their links and are merged.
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

		// Header totals are written to the managed header after the loop; the payment fills both
		// initial and total paid amounts.
		supRequest.setSupplierName(supplier.getBusinessName());
		supRequest.setSupplyCost(supplyCost);
		supRequest.setSalesPrice(salesPrice);
		supRequest.setTotalSupplyVolume(totalItems);
		supRequest.setInitialPayments(paymentAmount);
		supRequest.setTotalPaidAmount(paymentAmount);
		supRequest.setExchRate(exchRate);
		supRequest.setCurr(curr);

		// Flush sends all inserts and updates now, inside this operation.
		em.flush();
	}

	/**
	 * Deletes a supply header and only its pending packs.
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

			// Supplier and staff links on the header are cleared before removal.
			ci.setSupplier(null);
			ci.setApprovedBy(null);
			ci.setPreparedBy(null);

			// A copy of the listed packs, so removing entities does not touch the list being
			// iterated.
			List<NewStockPack> oldviewList =
					new ArrayList<NewStockPack>(
					new ListAllItemsUnderPurchaseOrderOperation(invoice)
					.performBusiness(em));
			NewStockPack stockPack;

			for (NewStockPack iPack : oldviewList) {

				// Matching is case-insensitive against the pending audit name; packs of other
				// types are not deleted.
				if(iPack.getType().equalsIgnoreCase(AuditTypes.NEW_STOCK_PENDING.getAuditName())) {
					stockPack = em.find(NewStockPack.class,iPack.getId());
					Global.log(this, "Removing Item : " + stockPack);
					stockPack.setAddedBy(null);
					stockPack.setStoreSupply(null);
					stockPack.setApprovedBy(null);
					em.remove(stockPack);
				}
			}

			// The item collection is cleared before the header is removed.
			ci.setSupplyItems(null);
			em.remove(ci);
		}

	}

}

/*
 * Saves a customer invoice with one sales pack per shop item view, and returns the sales pack
 * beans built along the way, in item order. If the invoice already has an id, its existing sales
 * packs are removed first. After the new lines are built, its way bill entries are also removed
 * before the invoice is merged; a new invoice is persisted instead. Each item adds to running
 * totals of shelf price, discount, VAT, line count and unit count, and these are written to the
 * invoice header after the loop. The delegates flag changes each pack's audit type, store fields
 * and delegate id, and it starts a stock flow for each pack.
 */
package com.daldevex.salespoint.operations.invoicing;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.CustomerWayBillLineEntry;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * This Operation Updates or Saves an Invoice object to the database.
 * Any sales packs previously attached to the invoice are removed and rebuilt
 * from the given items.
 * <p>
 * This operation returns the sales pack beans created for the invoice items.
 */
public class PostInvoiceOperation extends AbstractReadDataOperation<List<SalesPackBean>> {
	/**
	 * Items to invoice; each becomes one persisted sales pack and one returned bean, and its
	 * quantity is read from getInvoiceVolume.
	 */
	private final List<ShopItemView> itemsList;
	private final Customer customer;
	private final UserKeys staff;
	private final CustomerInvoice invoice;
	private final Date invoiceDate;
	/**
	 * When true, packs are marked delegated, carry destinationStoreId and freightNo, and each one
	 * creates a stock flow; the first constructor sets it to false.
	 */
	private final Boolean delegates;
	private final String destinationStoreId;
	private final String freightNo;
	/**
	 * Optional; when null, the invoice's bank fields are left unchanged. The second constructor
	 * never sets it, so delegated posts carry no bank.
	 */
	private BankAccount bank;

	/**
	 * Builds a plain invoicing post with delegation off and an empty destination store and freight
	 * number.
	 */
	public PostInvoiceOperation(List<ShopItemView> itemsList, Customer customer,
								UserKeys staff, CustomerInvoice invoice, Date invoiceDate, BankAccount bank) {
		this.itemsList = itemsList;
		this.customer = customer;
		this.bank = bank;
		this.staff = staff;
		this.invoice = invoice;
		this.invoiceDate = invoiceDate;
		this.delegates = false;
		this.destinationStoreId = "";
		this.freightNo = "";
	}

	/**
	 * Builds a post that can be delegated; the bank stays null.
	 */
	public PostInvoiceOperation(List<ShopItemView> items,
								Customer customer,	UserKeys staff,
			CustomerInvoice invoice, Date invoiceDate,Boolean delegates,String destinationStoreId,String freightNo) {
		this.itemsList = items;
		this.customer = customer;
		this.freightNo=freightNo;
		this.staff = staff;
		this.invoice = invoice;
		this.invoiceDate = invoiceDate;
		this.delegates = delegates;
		this.destinationStoreId=destinationStoreId;
	}

	@Override
	public List<SalesPackBean> performBusiness(EntityManager em) throws Exception {

		// The customer and staff are re-read through the entity manager, so the invoice refers to
		// managed instances rather than the objects passed in.
		Customer mcust = em.find(Customer.class, customer.getId());
		UserKeys ukey = em.find(UserKeys.class, staff.getId());

		String invoiceReference = invoice.getInvoiceReference();
		invoice.setLastUpdatedTime(new Date());
		// A new invoice starts with an empty item list. An existing one first loses every sales
		// pack already recorded for it, so posting again replaces lines instead of adding to them.
		if (invoice.getId() == null) {
			invoice.setInvoiceItems(new ArrayList<SalesPack>());
		} else {
			// The listed packs are copied into a list of their own before they are removed one by
			// one.
			List<SalesPack> oldviewList = new ArrayList<SalesPack>(
					new InvoiceOperations.ListSalesPackForInvoiceOperation(invoice).performBusiness(em));
			for (SalesPack iPack : oldviewList) {
				SalesPack salesPack = em.find(SalesPack.class, iPack.getId());
				Global.log(this, "Removing Item : " + salesPack);
				// Associations are cleared before removal, so the removed pack no longer points at
				// the invoice, sales, deposit or approver.
				salesPack.setCustomerInvoice(null);
				salesPack.setSales(null);
				salesPack.setSalesDeposit(null);
				salesPack.setApprovedBy(null);
				em.remove(salesPack);
			}
			oldviewList.clear();

			invoice.setInvoiceItems(new ArrayList<SalesPack>());
		}

		if (bank != null) {
			BankAccount bacc = em.find(BankAccount.class, bank.getId());
			invoice.setBank(bacc);
			invoice.setBankAccountName(bacc.getAccountName());
			invoice.setBankAccountNo(bacc.getAccountNo());
			invoice.setBankName(bacc.getBankName());

		}

		// Running totals over all items. totalCount counts lines and totalItems sums quantities,
		// so lines of 2, 1 and 5 units give 3 and 8.
		Double totalShelfPrice = 0.00;
		Double totalDiscount = 0.00;
		Double totalSalesPricec = 0.00;
		BigDecimal totalVat = BigDecimal.ZERO;
		Double totalCount = 0.00;
		Double totalItems = 0.00;

		// Maps an item id to "quantity,unitPrice". For example, item 42 with 2 units at 1000 gives
		// "42" mapped to "2.0,1000"; a repeated item id overwrites the earlier entry.
		Map<String, String> itemMap = new HashMap<String, String>();
		List<SalesPackBean> salesPacksBeans = new ArrayList<SalesPackBean>();
		System.out.println("itemsList>>>>> " + itemsList);
		for (ShopItemView shopItemView : itemsList) {
			totalCount++;
			System.out.println("VAt included: " + shopItemView.getIncludeVat());
			System.out.println("VAt included: " + shopItemView.getIncludeVat(em));
			System.out.println("VAt included: " + invoice.getVatIncluded());

			SalesPackBean salesBean = new SalesPackBean(em, shopItemView, true);

			ShopItem item = em.find(ShopItem.class, shopItemView.getItemId());
			Global.log(this, "Invoice VAT1 On Item: " + shopItemView.getUnitVat());
			Global.log(this, "Invoice VAT2 On Item: " + salesBean.getUnitVatAmountExact());
			Double salesQty = shopItemView.getInvoiceVolume();
			totalItems += salesQty;

			Long costPrice = shopItemView.getCostPrice();
			Long unitPrice = shopItemView.getUnitPrice();
			SalesPack outGoing = null;

			totalDiscount += CommonMathsUtil.multiplyAsDouble(shopItemView.getItemUnitDiscount(),
					shopItemView.getInvoiceVolume());

			// VAT is summed as a BigDecimal and rounded only once, after the loop.
			totalVat=totalVat.add(CommonMathsUtil.multiplyAsBig(shopItemView.getUnitVat() , shopItemView.getInvoiceVolume()));
			// Each line's shelf value is reduced to a long before it is added to the total.
			totalShelfPrice += CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getInvoiceVolume()).longValue();
			salesBean.setDeliveryPeriodInDays(shopItemView.getDeliveryPeriodInDays());

			outGoing = salesBean.getAsSalesPack();
			// The shelf price comes from the item's stored price, while the unit item price comes
			// from the view.
			outGoing.setUnitShelfPrice(item.getPrice().getPriceSum());
			outGoing.setUnitItemPrice(unitPrice);
			outGoing.setUnitItemBalanceExlVat(salesBean.getUnitBalanceWithoutVAT());
			outGoing.setUnitItemBalanceSalePlusVat(salesBean.getUnitBalance());
			outGoing.setUnitItemBalanceSalePlusVatExact(salesBean.getUnitBalanceBig());
			outGoing.setUnitItemDiscount(salesBean.getUnitDiscount());
			outGoing.setUnitItemDiscountExact(shopItemView.getItemUnitDiscountExact());

			outGoing.setVatPercent(shopItemView.getVatRate(em));
			outGoing.setTaxable(shopItemView.getEnableTaxDeducts(em));
			outGoing.setVatIncluded(invoice.getVatIncluded());

			outGoing.setUnitItemVatAmount(shopItemView.getUnitVatLong());
			outGoing.setUnitItemVatAmountExact(shopItemView.getUnitVat());
			outGoing.setUnitCostPrice(costPrice);
			outGoing.setUnitItemPrice(unitPrice);
			outGoing.setItemDescription(shopItemView.getItemDescription());

			Global.log(this, "Invoice Discount On Item: " + salesBean.getUnitDiscount());

			if (delegates) {
				outGoing.setAuditType(AuditTypes.DELEGATED);
			} else {
				outGoing.setAuditType(AuditTypes.INVOICED);
			}
			salesPacksBeans.add(salesBean);
			itemMap.put("" + shopItemView.getItemId(), "" + salesQty + "," + shopItemView.getUnitPrice());

			outGoing.setDaysOfDelivery(shopItemView.getDeliveryPeriodInDays());
			outGoing.setEstimatedDeliveryDate(invoice.getEstimatedDeliveryDate());

			outGoing.setQuantity(salesQty);

			outGoing.setExitDate(invoiceDate);

			outGoing.setExitTime(invoiceDate);
			outGoing.setUnitCostPrice(costPrice);
			outGoing.setItemDescription(item.getItemDescription());
			salesBean.setDurationOfService(shopItemView.getDeliveryPeriodInDays());
			outGoing.setTotalDeliveryInDays(shopItemView.getDeliveryPeriodInDays());

			outGoing.setCacheDesc(item.getCacheDesc());

			// Delegated packs record the destination store and use the freight number as delegate
			// id; other packs use the invoice reference.
			if(delegates) {
				outGoing.setDestStoreCode(destinationStoreId);
				outGoing.setStoreCode(item.getStoreCode());
				outGoing.setDelegateId(freightNo);
			}else {
				outGoing.setDelegateId(invoiceReference);
				outGoing.setStoreCode(item.getStoreCode());
			}
			outGoing.setBarcode(item.getBarCode());
			outGoing.setParentbarCode(item.getParentBarCode());
			outGoing.setCategoryTagId(item.getCategoryTagId());

			// The pack is persisted before its item, approver and invoice links are set; as a
			// managed entity, those later changes are written when flushed.
			em.persist(outGoing);
			// The item is managed, so this changes the stored item's unit of measure and not only
			// this pack.
			item.setUnitOfMeasure(shopItemView.getUnitOfMeasure());
			outGoing.setItem(item);
			outGoing.setApprovedBy(ukey);
			outGoing.setAssignedTo(ukey);
			outGoing.setCustomerInvoice(invoice);

			if(delegates) {
				outGoing.setAuditType(AuditTypes.DELEGATED);
				// Delegated items move stock to the destination store
				new StockFlowOperation.CreateStockFlowFromSalesPackOperation(outGoing).performBusiness(em);
			}else {
				outGoing.setAuditType(AuditTypes.INVOICED);
			}

		}
		
		// Delegated invoices are never marked as periodic.
		if(delegates) {
			invoice.setPeriodicService(Boolean.FALSE);
		}

		// Example: a shelf total of 2000, a discount of 100 and VAT of 150.5 rounded half-up to
		// 151 give 2051.
		totalSalesPricec = totalShelfPrice - totalDiscount + totalVat.setScale(0, RoundingMode.HALF_UP).longValue();

		System.out.println("Total Dicount Price: " + totalDiscount);

		invoice.setTotalItems(totalCount);
		invoice.setTotalItemsUnitCount(totalItems);
		// Posting resets the treated, quick, approved and template flags, so an invoice that was
		// approved returns to unapproved.
		invoice.setTreated(Boolean.FALSE);
		invoice.setQuickInvoice(Boolean.FALSE);
		invoice.setApproved(Boolean.FALSE);
		invoice.setTemplate(Boolean.FALSE);
		invoice.setTotalCostofItems(totalSalesPricec.longValue());
		invoice.setTotalDiscount(totalDiscount.longValue());
		invoice.setTotalVat(totalVat.setScale(0, RoundingMode.HALF_UP).longValue());
		// Delivery days are counted from the invoice date to the invoice's estimated delivery
		// date.
		invoice.setTotalDeliveryInDays(
				CommonDateUtils.countDaysBetweenDates(invoiceDate, invoice.getEstimatedDeliveryDate()));

		// The item map is serialized into the invoice data, using ":" and ";" as separators.
		String madexDump = MadexParserUtils.hashTableToString(itemMap, ":", ";");
		invoice.setInvoiceData(madexDump);
		invoice.setCustomer(mcust);
		invoice.setStaff(ukey);

		System.out.println("Invoice: " + invoice.getTotalCostofItems());
		if (invoice.getId() == null) {

			invoice.setApproved(Boolean.FALSE);
			em.persist(invoice);

		} else {
			// Existing invoice: drop its way bills before saving the changes
			List<CustomerWayBillLineEntry> bills = new CheckIfInvoiceDeliveredOperation.ListWayBillsForInvoiceOperation(
					invoice).performBusiness(em);
			// Each entry is found again so that the instance removed is managed by this entity
			// manager.
			for (CustomerWayBillLineEntry bill : bills) {
				em.remove(em.find(CustomerWayBillLineEntry.class, bill.getId()));
			}

			invoice.setApproved(Boolean.FALSE);

			em.merge(invoice);
		}
		// Flushing writes the packs, the removals and the invoice now, so database failures
		// surface inside this call.
		em.flush();

		// The beans come back in the same order as itemsList.
		return salesPacksBeans;
	}

}

/*
 * Fills the side summary panel for sales packs. setContextData lists the details of one pack: its
 * date, product, unit prices, VAT, discount, gross profit, approving staff and, when found, the
 * customer and receipt ID. summrizeData adds a cash row for each counter coupled to the list
 * operation and a currency row. It then totals the quantity overall and per barcode, over the
 * selected packs or, if none are selected, over the model's current item list, and keeps the
 * results in totalQty and qtyMap.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.audit.outgoing.LoadCustomerForSalesPackOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.audit.ListSalesPackOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesForSalesPackOperation;
import com.daldevex.salespoint.operations.sales.LoadUserFullnameForSalesPackOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalesItemsContextInfoPanel extends AbstractItemInfoDisplayPanel<SalesPack> {

	private ListSalesPackOperation.SalesPackOperation salesPackOperation;
	private Map<String, Double> qtyMap;
	private Double totalQty;

	public SalesItemsContextInfoPanel(ListSalesPackOperation.SalesPackOperation
														salesPackOperation) {
		this.salesPackOperation = salesPackOperation;
	}

	@Override
	public void setContextData(SalesPack object, PlainWhiteEditableTablePanel contextSummaryTable) {
		// A null selection leaves the summary table unchanged.
		if (object == null) {
			return;
		}
	// Both are null-checked before use below.
	final Sales sales = new LoadSalesForSalesPackOperation(object.getId()).operate();
	final Customer customer = new LoadCustomerForSalesPackOperation(object).operate();
	final ShopItemView iview = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(object.getId()).operate();
	final String staffname = new LoadUserFullnameForSalesPackOperation(object).operate();
		contextSummaryTable.addDate("Date of Transaction", object.getExitTime());
		contextSummaryTable.addString("Product Name", iview.getItemDescription());
		contextSummaryTable.addString("Product Code", iview.getBarcode());
		contextSummaryTable.addCash("Price + VAT", object.getUnitItemBalanceSalePlusVat());
		contextSummaryTable.addCash("VAT", object.getUnitItemVatAmount());
		contextSummaryTable.addCash("Price Excl VAT", object.getUnitItemBalanceExlVat());
		contextSummaryTable.addCash("Discount On Sale", object.getUnitItemDiscount());
		// Two rows share the label "Shelf Price". The first holds the unit price stored on the
		// pack and the second the unit price from the item view.
		contextSummaryTable.addCash("Shelf Price",object.getUnitItemPrice());
		contextSummaryTable.addCash("Shelf Price",iview.getUnitPrice());
        // This gross profit is per unit: the unit sale balance with VAT minus the item view's cost
        // price. For example, 1200 minus 800 gives 400.
        contextSummaryTable.addCash("Gross Profit",
				object.getUnitItemBalanceSalePlusVat()-iview.getCostPrice());
		contextSummaryTable.addString("Exit Approved By",staffname);
        if (customer!= null) {
			contextSummaryTable.addString("Purchased By", customer.getCustomerName());
			contextSummaryTable.addString("Mobile No", customer.getMobilePhone());
			}
		if (sales!= null) {
			contextSummaryTable.addString("Receipt ID", sales.getCartNumber());
		}
	}


	@Override
	public void summrizeData(ContextTableModel<SalesPack> model,
							List<SalesPack> selected,
							 PlainWhiteEditableTablePanel contextSummaryTable,
							 Money money) {
		List<AbstractReadDataOperation<? extends Number>> counters = salesPackOperation.getCoupledOperationList();
		for(AbstractReadDataOperation<? extends Number> countingDataOperation :counters) {
			// Each coupled counter's result is cast to Long, so a counter returning any other
			// Number type fails with a ClassCastException.
			contextSummaryTable.addCash(countingDataOperation.operationDescriptions(), (Long) countingDataOperation.operate());
		}
		contextSummaryTable.addString("Currency", money.getName());
			// A new map is made on each call, so per-barcode totals from an earlier selection are
			// not carried over.
			qtyMap = new HashMap<String,Double>();
		// totals quantities per barcode over the selection, or over all listed items if nothing is selected
		if (!selected.isEmpty()){
			totalQty = new Double(0);
			for (SalesPack salesPack : selected){
				totalQty+=salesPack.getQuantity();
				Double total = qtyMap.get(salesPack.getBarcode());
				if (total == null){
					qtyMap.put(salesPack.getBarcode(),salesPack.getQuantity());
				}
				else{
					total+=salesPack.getQuantity();
					qtyMap.put(salesPack.getBarcode(),total);
				}
		}
	}
		else {
			// With nothing selected, the totals cover the model's current item list.
			List<SalesPack> items = model.getCurrentItemList();
			totalQty = new Double(0);
			for (SalesPack salesPack : items){
				totalQty+=salesPack.getQuantity();
				Double total = qtyMap.get(salesPack.getBarcode());
				if (total == null){
					qtyMap.put(salesPack.getBarcode(),salesPack.getQuantity());
				}
				else{
					total+=salesPack.getQuantity();
					qtyMap.put(salesPack.getBarcode(),total);
				}
			}
		}
		qtyMap.keySet();

	}
}

/*
 * Side panel showing quick facts about one item view. The constructor records whether the barcode
 * should show and sets up a barcode panel scaled to 0.55 and shifted up by 45. It then creates a
 * table and fills it through setContextData. setContextData adds price, VAT, quantity, expiry and
 * online-store rows to the given table. It adds the cost price and the sales, quantity-sold and
 * profit totals only for admin or accounts users. The multi-row summary hook does nothing.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.labeling.BarCodePanel;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.shopitems.ListSalesPackForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

public class ItemQuickInfoInventoryPanel extends AbstractItemInfoDisplayPanel<ShopItemView> {

    private BarCodePanel barCodePanel1;
    private ShopItemView selected;
    private PlainWhiteEditableTablePanel plainWhiteEditableTablePanel1;

    private boolean showbarcode;

    public ItemQuickInfoInventoryPanel(ShopItemView selected, boolean showbarcode) {

        // This must be set before setContextData runs, because setContextData reads it to decide
        // the barcode panel's visibility.
        this.showbarcode = showbarcode;

        barCodePanel1 = new BarCodePanel();
        barCodePanel1.setScaleDown(true);
        barCodePanel1.setScaleX(0.55d);
        barCodePanel1.setScaleY(0.55d);
        barCodePanel1.setTranslateY(-45d);
        plainWhiteEditableTablePanel1 = new PlainWhiteEditableTablePanel<>();
        setContextData(selected, plainWhiteEditableTablePanel1);
    }

    @Override
    public final void setContextData(ShopItemView selected, PlainWhiteEditableTablePanel contextSummaryTable) {
        //Put barcode on top...
        barCodePanel1.setVisible(showbarcode);
        barCodePanel1.configure(UIContext.get().getLicense().getAccountName(), selected);
        this.getSummaryTableUIManager().fadeThruPanels(barCodePanel1);

        UnitPrice price = selected.loadUnitPriceObject();
        ShopItem item = selected.loadItemObject();

        SalesPackBean salesBean = new SalesPackBean(selected);
        // The bean is primed with the item and its whole store volume. The shelf price, unit VAT
        // and price-without-VAT rows below are all read from it.
        salesBean.setItem(selected, selected.getVolume());

        contextSummaryTable.addString(L.say("Item Details", ""), selected.getItemDescription());
        contextSummaryTable.addString("Currency", UIContext.get().getSalesCurrency().getName());
        contextSummaryTable.addString("Barcode", selected.getBarcode());


        contextSummaryTable.addString("Shelf Price", CommonMathsUtil.formatToOrdinaryViewable(salesBean.getUnitShelfPrice()));
        contextSummaryTable.addString("VAT in Price", (UIContext.get().getVatIncluded() ? "Included" : "Excluded"));
        contextSummaryTable.addString("Unit VAT", CommonMathsUtil.formatToOrdinaryViewable(salesBean.getUnitVatAmount()));
        contextSummaryTable.addString("Actual Price", CommonMathsUtil.formatToOrdinaryViewable(salesBean.getUnitBalanceWithoutVAT()));
        contextSummaryTable.addString("Variation", CommonMathsUtil.formatToOrdinaryViewable(price.getDiscountRangeHigh()));

        // The cost price row depends on the context's accounts/admin flags. The totals block
        // further down checks the current user's role key instead.
        if (UIContext.get().isAccounts() || UIContext.get().isAdmin()) {
            contextSummaryTable.addString("Cost Price", CommonMathsUtil.formatToOrdinaryViewable(price.getCostPrice()));
        }

        contextSummaryTable.addDouble("Quantity in Store", selected.getVolume());

        if (!item.getNeverExpire()) {
            contextSummaryTable.addDate("Expire Date", item.getExpireDate());
        }

        if (UIContext.get().loadCurrentUser().getRoleName() == KeyType.ADMIN_KEY || UIContext.get().loadCurrentUser().getRoleName() == KeyType.ACCOUNTS_KEY) {
            Double totalSold = new ListSalesPackForShopItemOperation.SumTotalSoldQtyForPackOperation(selected.getItemId()).operate();
            Long totalSales = new ListSalesPackForShopItemOperation.SumBalanceSalesForPackOperation(selected.getItemId()).operate();
            
            Global.log(this, "Total Sales: "+totalSales);

            // intValue drops any fractional part, so a sold total of 12.5 shows as 12.
            contextSummaryTable.addInt("Total Sold", totalSold.intValue());
            contextSummaryTable.addString("Total Sales", CommonMathsUtil.formatToOrdinaryViewable(totalSales));
            // Profit is total sales minus cost price times quantity sold. For example, sales of
            // 5000 with a cost of 30 and 100 sold gives a cost of 3000 and a profit of 2000.
            Long totalCostPrice = CommonMathsUtil.multiply(price.getCostPrice(), totalSold);
            contextSummaryTable.addCash("Total Profit", totalSales-totalCostPrice);

        }

        contextSummaryTable.addString("Online Store", item.getSynchedOnline() ? "Available" : "Not Yet");
        this.setDividerLocation(30);
    }

    @Override
    public void summrizeData(ContextTableModel<ShopItemView> model, List<ShopItemView> selected, PlainWhiteEditableTablePanel contextSummaryTable, Money money) {
    }

}

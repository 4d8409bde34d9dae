/*
 * Builds a thirteen-column report that sets each item's prices and rate as stored at entry beside
 * their value at the current rate. The stored unit price object gives the selling and cost prices,
 * the entry currency, the rate saved at entry and the foreign-currency prices. The current rate is
 * read per cell from HADataBinder under a key built from the currency code, defaulting to 1.00.
 * The last two columns combine the foreign prices with that current rate, and the summary row is
 * blank in every column.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class ProductFXPricingModelEngine extends BasicInventoryModelEngine {

    @Override
    public int getColumnCount() {
        return 13;
    }

    @Override
    public String getModelTitle() {
        return "FX Rates Reports of Cost/Selling";
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        // Indexes 0 to 6 have their own sizes; columns 7 to 12 share the default string.
        switch(columnIndex) {
            case 0:
                return "45,80,90";
            case 1:
                return "150,300,650";
            case 2:
                return "70,110,250";
            case 3:
                return "50,150,240";
            case 4:
                return "50,150,240";
            case 5:
                return "50,150,250";
            case 6:
                return "50,150,250";
        }
        return "80,150,240";
    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The summary row is an empty string for every column and row index.
        return "";
       }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        // Columns 4, 5, 11 and 12 get their labels through the model's selling-price formatter.
        // The rest are fixed text, and any index past 12 gets an empty header.
        switch(columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return "Item Title/Name";
            case 2:
                return "Barcode";
            case 3:
                return "Batch No";
            case 4:
                return tModel.getFormattedSellingPriceLabel("Unit Price");
            case 5:
                return tModel.getFormattedSellingPriceLabel("Unit Cost");
            case 6:
                return "Entry FX";
            case 7:
                return "Entry FX Rate";
            case 8:
                return "FX Unit Price";
            case 9:
                return "FX Cost Price";
            case 10:
                return "Current Rate";
            case 11:
                return tModel.getFormattedSellingPriceLabel("Actual Price");
            case 12:
                return tModel.getFormattedSellingPriceLabel("Actual Cost");
        }
        return "";
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Joins batch code and parent batch number with a slash, e.g. "B12" and "B7" give
        // "B12/B7"; string concatenation writes a null part as "null".
        return item.getBatchCode() + "/" + item.getParentBatchNo();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Columns 4 to 12 each call loadUnitPriceObject again for their own value rather than
        // sharing one loaded object.
        return CommonMathsUtil.formatToOrdinaryViewable(item.loadUnitPriceObject().getSellingPrice());
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.loadUnitPriceObject().getCostPrice());
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Returns the Money currency object itself, not a formatted string.
        return item.loadUnitPriceObject().getCurrency();
    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Shows the rate saved on the unit price as the sales symbol, "1/", the item symbol and
        // the formatted rate. For example, symbols "$" and "€" with rate 0.92 give "$1/€" followed
        // by formatDouble's text for 0.92.
        Money salesCurrency = UIContext.get().getSalesCurrency();
        Money itemCurrency = item.loadUnitPriceObject().getCurrency();
        return salesCurrency.getSymbol() + "1/" + itemCurrency.getSymbol() + "" + formatDouble(item.loadUnitPriceObject().getExchangeRate().doubleValue());
    }

    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.loadUnitPriceObject().getUnitForexSellPrice());
    }

    @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.loadUnitPriceObject().getCostAtForex());
    }

    @Override
    public Object getSpecialValueAt10(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        Money salesCurrency = UIContext.get().getSalesCurrency();
        Money itemCurrency = item.loadUnitPriceObject().getCurrency();
        // Looks up the current rate under the item currency's code plus ".exchange.rates", e.g.
        // "EUR.exchange.rates", using 1.00 when nothing is bound. The text then has the same shape
        // as the entry-rate column.
        Double rates = HADataBinder.getDouble(itemCurrency.getCcCode() + ".exchange.rates", 1.00);
        return salesCurrency.getSymbol() + "1/" + itemCurrency.getSymbol() + "" + formatDouble(rates);
    }

    @Override
    public Object getSpecialValueAt11(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        Money itemCurrency = item.loadUnitPriceObject().getCurrency();
        // Passes the foreign unit selling price and the current rate to multiply and formats the
        // result as money. With no rate bound, a foreign price of 40 goes in with 1.00.
        Double rates = HADataBinder.getDouble(itemCurrency.getCcCode() + ".exchange.rates", 1.00);
        return formatMoney(CommonMathsUtil.multiply(item.loadUnitPriceObject().getUnitForexSellPrice(), rates));
    }

    @Override
    public Object getSpecialValueAt12(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        Money itemCurrency = item.loadUnitPriceObject().getCurrency();
        // Same steps as column 11, but it starts from the cost at forex, so actual cost follows
        // the current rate in the same way.
        Double rates = HADataBinder.getDouble(itemCurrency.getCcCode() + ".exchange.rates", 1.00);
        return formatMoney(CommonMathsUtil.multiply(item.loadUnitPriceObject().getCostAtForex(), rates));
    }
}

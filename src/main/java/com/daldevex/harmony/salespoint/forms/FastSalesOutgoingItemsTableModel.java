/*
 * Presents a cart as a six-column table for a fast-sale checkout. The model keeps its own copy of
 * the cart map and a fixed list of product codes that sets the row order. It also keeps running
 * totals of the sales aggregate and the discount. Each discount operation runs over every bean,
 * then fires one data-changed event so the table redraws once. An ordering flag switches the
 * names, widths, cell values and editable cells between an order-checkout view and a plain sales
 * view. In ordering mode it also filters what getCartItemMaps returns.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.data.sales.SalesAutoDiscountUtil;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.DiscountPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FastSalesOutgoingItemsTableModel extends ContextTableModel {

    /**
     * Shallow copy made in the constructor, so later puts or removes on the caller's map do not
     * change the rows. The beans themselves are shared, so bean edits are seen on both sides.
     */
    private Map<Long, SalesPackBean> cartItemMaps;

    /**
     * Maps a row index to a product code: row i is codeList.get(i). It is built once from the key
     * set of the map passed in. Nothing here adds or removes keys, so its size stays equal to
     * cartItemMaps.size(), which getRowCount reports.
     */
    private LinkedList<Long> codeList;
    /**
     * Sum of getSalesInteractionAggregate over all beans. It is set at construction and after each
     * quantity edit, and it is the base handed to the auto-discount calculation.
     */
    private long totalSalesAggregatePlusDiscount;
    private long totalDiscountGivenOnSale;
    /**
     * Defaults to false (sales view). It is read on each call, so toggling it changes the next
     * render and the next getCartItemMaps result.
     */
    private boolean orderingMode;

    public FastSalesOutgoingItemsTableModel(Map<Long, SalesPackBean> cartItemMaps) {
        this.cartItemMaps = new HashMap<>(cartItemMaps);
        codeList = new LinkedList<>(cartItemMaps.keySet());
        // Totals are filled at once so that computeAutoDiscountMap has a base even if no quantity
        // is ever edited.
        computeTotalPrices();
    }

    private void computeTotalPrices() {
        // Both totals are zeroed before summing, so repeated calls recompute them rather than
        // accumulate.
        totalSalesAggregatePlusDiscount = 0L;
        totalDiscountGivenOnSale = 0L;
        for(SalesPackBean salesPackBeanItem: cartItemMaps.values()) {
            totalSalesAggregatePlusDiscount += salesPackBeanItem.getSalesInteractionAggregate();
            totalDiscountGivenOnSale += salesPackBeanItem.getTotalDiscount();
        }
    }

    public int getRowCount() {
        return cartItemMaps.size();
    }

    public int getColumnCount() {
        if(orderingMode) {
            return 6;
        }
        return 6;
    }

    @Override
    public String getImageUrl(int row, int column) {
        return "";
    }

    /**
     * Returns three comma-separated widths for the column, in the format read by
     * ContextTableModel. Any index outside 0 to 5 falls through to the default string at the end.
     */
    protected String getColumnDimensions(int columnIndex) {
        if (orderingMode) {
            switch (columnIndex) {
                case 0: return "40,50,70";

                case 1: return "250,320,500";

                case 2: return "80,120,160";

                case 3: return "80,110,150";

                case 4: return "100,120,150";

                case 5: return "100,130,150";
            }
        }
        else {
            switch (columnIndex) {
                case 0: return "40,50,70";

                case 1: return "250,250,500";

                case 2: return "80,90,150";

                case 3: return "100,100,150";

                case 4: return "100,100,150";

                case 5: return "100,100,150";
            }

        }
        return "100,100,150";
    }

    /**
     * Clears the promo-code flag and the stored code on every bean in row order, then redraws all
     * rows.
     */
    public void resetDiscounts() {
        for(Long code: codeList) {
            SalesPackBean bean = cartItemMaps.get(code);
            bean.setUsesPromoCode(false, null);
            bean.setPromoCodeUsed("");
        }
        fireTableDataChanged();
    }

    /**
     * The same pack type is applied to each bean in turn. The cart is then logged and a single
     * data-changed event is fired.
     */
    public void applyDiscountPack(DiscountPack.DiscountPackType dtype) {
        Global.log(this, "Apply " + dtype);

        for(Long code: codeList) {
            SalesPackBean bean = cartItemMaps.get(code);
            bean.applyDiscountPack(dtype);
        }

        Global.log(this, cartItemMaps);

        fireTableDataChanged();
    }

    /**
     * Mirrors applyDiscountPack: it takes the given pack type off each bean and redraws once.
     */
    public void deductDiscountPack(DiscountPack.DiscountPackType dtype) {
        for(Long code: codeList) {
            SalesPackBean bean = cartItemMaps.get(code);
            bean.deductDiscountPack(dtype);
        }
        fireTableDataChanged();
    }

    /**
     * In ordering mode it builds a new map holding only beans with a quantity above zero, so rows
     * shown as DELIVERED are left out. In sales mode it returns the internal map itself, so
     * changes through it affect this model.
     */
    public Map<Long, SalesPackBean> getCartItemMaps() {
        if(orderingMode) {
            Map<Long, SalesPackBean> fSalesCartMap = new HashMap<>();

            for (Long code : codeList) {
                SalesPackBean bean = cartItemMaps.get(code);
                if (bean.getQuantity() > 0) {
                    fSalesCartMap.put(code, bean);
                }
            }
            return fSalesCartMap;
        }
        return cartItemMaps;
    }

    /**
     * Sums getTotalBalance over all beans on each call, so it reflects the latest edits. An empty
     * cart gives 0.
     */
    public Long getCurrentBalance() {
        Long totalBalance = 0L;
        for(SalesPackBean salesPackBeanItem: cartItemMaps.values()) {
            totalBalance += salesPackBeanItem.getTotalBalance();
        }
        return totalBalance;
    }

    /**
     * Recomputes the discount total from the beans and stores it back into
     * totalDiscountGivenOnSale before returning it.
     */
    public Long getTotalDiscountOnItems() {
        totalDiscountGivenOnSale = 0L;
        for(SalesPackBean salesPackBeanItem: cartItemMaps.values()) {
            totalDiscountGivenOnSale += salesPackBeanItem.getTotalDiscount();
        }
        return Long.valueOf(totalDiscountGivenOnSale);
    }

    /**
     * Hands the cart, the requested discount and the aggregate from the last computeTotalPrices to
     * SalesAutoDiscountUtil, which updates the beans. The table is then redrawn.
     */
    public void computeAutoDiscountMap(Long nDiscount) {
        SalesAutoDiscountUtil.computeAutoDiscountMap(cartItemMaps, nDiscount,
                Long.valueOf(totalSalesAggregatePlusDiscount));
        fireTableDataChanged();
    }

    /**
     * Returns a new list of the beans in the map's own iteration order, which need not match row
     * order.
     */
    public List<SalesPackBean> getListOfOutgoingItems(){
        Collection<SalesPackBean> packList = cartItemMaps.values();
        return new ArrayList<>(packList);
    }

    public void applyCouponDiscount() {
        fireTableDataChanged();
    }

    /**
     * Sets each bean's unit discount to the top of its item's discount range, taken from
     * getDiscountRangeHigh.
     */
    public void applyPresetDiscount() {
        Set<Long> keys = cartItemMaps.keySet();
        for(Long code: keys) {
            SalesPackBean sbean = cartItemMaps.get(code);
            ShopItemView iview = sbean.getItem();
            Long pDiscount = iview.getDiscountRangeHigh();
            sbean.setUnitDiscount((pDiscount));
        }
    }

    /**
     * Only column 2 (quantity) is handled. The value is parsed from its toString as a double, so
     * "2.5" sets a quantity of 2.5, recomputes the totals and refreshes that cell. A negative
     * number is ignored. A non-numeric or null value is caught and its stack trace printed,
     * leaving the bean unchanged.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        Long code = codeList.get(rowIndex);
        SalesPackBean bean = cartItemMaps.get(code);

        switch (columnIndex) {
            case 2:
                try {
                    Double qtyI = Double.parseDouble(aValue.toString());
                    if(qtyI >= 0) {
                        bean.setQuantity(qtyI);
                        computeTotalPrices();
                        fireTableCellUpdated(rowIndex, columnIndex);
                    }
                }
                catch(Exception numberFormatException) {
                    numberFormatException.printStackTrace();
                }
                break;
        }
    }

    /**
     * Looks up the bean through codeList, then picks the cell by mode and column. Any column
     * outside 0 to 5 gives an empty string.
     */
    @Override
    public Object getValueAt(int row, int column) {
        Long code = codeList.get(row);
        SalesPackBean bean = cartItemMaps.get(code);

        if(orderingMode) {
            switch (column) {
                case 0:
                    // Serial numbers start at 1, so row 0 shows "1".
                    return String.valueOf(row + 1);

                case 1:
                    return bean.getItem().getItemDescription() + " (" + bean.getBarcode() + ")";

                case 2:
                    // A quantity of zero is shown as the text DELIVERED instead of the number.
                    return (bean.getQuantity() == 0) ? "DELIVERED" : bean.getQuantity();

                case 3:
                    return bean.getOrderedQty();

                case 4://unit Price
                    return CommonMathsUtil.formatToOrdinaryViewable(bean.getUnitBalance());

                case 5://total Price
                    return CommonMathsUtil.formatToOrdinaryViewable(bean.getTotalBalance());
            }
        }
        else {
            switch (column) {
                case 0:
                    return String.valueOf(row + 1);

                case 1:
                    return bean.getItem().getItemDescription();

                case 2:
                    return bean.getQuantityAsDisplay();

                case 3:
                    return bean.getOtherPriceForDisplay(bean.getUnitDiscount());

                case 4:
                    return bean.getPriceForDisplay();

                case 5:
                    return CommonMathsUtil.formatToOrdinaryViewable(bean.getTotalBalance());
            }
        }
        return "";
    }

    @Override
    public Class getColumnClass(int column) {
        return String.class;
    }

    public boolean isOrderingMode() {
        return orderingMode;
    }

    public void setOrderingMode(boolean orderingMode) {
        this.orderingMode = orderingMode;
    }

    @Override
    public String getColumnName(int column) {
        if(orderingMode) {
            switch (column) {

                case 0:
                    return "S/N";

                case 1:
                    return "Product Name";

                case 2:
                    return "Qty To Checkout";

                case 3:
                    return "Ordered Qty";

                case 4:
                    return "Unit Price";

                case 5:
                    return "Net Total";

                case 6:
                    return "Product Code";

            }
        }else {
            switch (column) {

                case 0:
                    return "S/N";

                case 1:
                    return "Product Name";

                case 2:
                    return "Qty Sold";

                case 3:
                    return "Unit Discount";

                case 4:
                    return "Unit Price";

                case 5:
                    return "Total";

                case 6:
                    return "Product";

            }
        }
        return "";
    }

    /**
     * Rows whose quantity is zero are locked in both modes. Otherwise only the quantity column in
     * ordering mode can be edited, which is the one column setValueAt handles. The sales view is
     * read-only.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        Long code = codeList.get(row);
        SalesPackBean bean = cartItemMaps.get(code);

        if (bean.getQuantity() == 0)
            return false;

        if(orderingMode) {
            if (column == 2) {
                return true;
            }
        }

        return false;
    }
}

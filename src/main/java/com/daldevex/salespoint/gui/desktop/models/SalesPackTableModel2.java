/*
 * Presents a cart of sales packs as a seven-column table whose row order comes from a list of tag
 * ids and whose row contents come from a map from those ids to SalesPackBean. One constructor
 * starts both collections empty, and the other takes the map and tag list returned by another cart
 * model's getters. getValueAt turns each bean into display text for each column. setValueAt parses
 * edited text back into the bean for the quantity and discount columns, then fires a row update so
 * the view repaints.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemQuantityOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SalesPackTableModel2 extends SalesShoppingCartPackTableModel {

    /**
     * Beans keyed by tag. Every id in tags must have an entry here, otherwise the row lookups
     * below get null and throw when the bean is read.
     */
    private Map<Long, SalesPackBean> salesBean;
    /**
     * Sets the row order: row i shows the bean stored under tags.get(i), so the row count is the
     * size of this list.
     */
    private List<Long> tags;

    public SalesPackTableModel2(String seeId, SalesSettings saleset) {
        super(seeId, saleset);
        salesBean = new LinkedHashMap<Long, SalesPackBean>();
        tags = new LinkedList<Long>();
    }

    public SalesPackTableModel2(String seeId, SalesShoppingCartPackTableModel smodel, SalesSettings saleset) {
        super(seeId, saleset);
        salesBean = smodel.getMapOfAllItemsByBarcodeInOutGoingCart();
        tags = smodel.getItemBarcodeTags();
    }

    public void fireTableDataChanged() {
        super.fireTableDataChanged();
    }

    public int getRowCount() {
        return this.tags.size();
    }

    /**
     * Ignores the column and returns the row bean's toString text.
     */
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        Long t = tags.get(rowIndex);
        SalesPackBean bean = salesBean.get(t);
        return bean.toString();
    }

    /**
     * Returns the whole bean for the row, not a column value, whatever columnIndex is.
     */
    public Object loadValueAt(int rowIndex, int columnIndex) {
        Long t = tags.get(rowIndex);
        return salesBean.get(t);
    }

    public int getColumnCount() {
        return 7;
    }

    /**
     * Column 0 is a one-based counter derived from the row index (row 0 shows "1"), not a stored
     * value. Columns 4 and 5 go through formatToMathValue, while the total in column 6 uses
     * formatToViewable. Any column above 6 yields an empty string.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        Long t = tags.get(rowIndex);
        SalesPackBean bean = salesBean.get(t);
        ShopItemView view = bean.getItem();
        Double q = bean.getQuantity();
        String label = HarmonyBasicUtils.helpRenderView(view);
        switch (columnIndex) {
            case 0: {
                return String.valueOf(rowIndex + 1);
            }
            case 1: {
                return view.getBarcode();
            }
            case 2: {
                return label;
            }
            case 3: {
                return String.valueOf(q);
            }
            case 4: {
                return CommonMathsUtil.formatToMathValue(bean.getShelfTagUnitPricePlusVAT());
            }
            case 5: {
                return CommonMathsUtil.formatToMathValue(bean.getUnitDiscount());
            }
            case 6: {
                return CommonMathsUtil.formatToViewable(bean.getUnitBalance());
            }
            default:
                return "";
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        String value = "";
        // Null, empty or whitespace-only input leaves the bean unchanged and returns before any
        // update event is fired.
        if (aValue == null) {
            return;
        }
        value = aValue.toString();
        if (value.replaceAll("\\p{Space}", "").equalsIgnoreCase("")) {
            return;
        }
        Long t = tags.get(rowIndex);
        SalesPackBean bean = salesBean.get(t);
        switch (columnIndex) {
            case 3: {
                //column Quantity
                try {
                    // The catch below swallows unparsable text. A parsed quantity is stored only
                    // when it does not exceed the quantity the operation returns for the item id:
                    // if it returns 5.0, typing 4 sets 4.0, while typing 6 leaves the old
                    // quantity.
                    Double nqty = Double.parseDouble(value);
                    Double itemQty = new LoadShopItemQuantityOperation(bean.getItem().getItemId()).operate();
                    if (nqty <= itemQty) {
                        bean.setQuantity(nqty);
                    }
                } catch (NumberFormatException nex) {
                }
                break;
            }
            case 4: {
                try {
                    Float ff = Float.valueOf(Float.parseFloat(value));
                    BigDecimal amount = new BigDecimal(value);

                    amount.setScale(2, BigDecimal.ROUND_HALF_UP);
                    amount.multiply(new BigDecimal(100));
                } catch (NumberFormatException nex) {
                }
                break;
            }
            case 5: {
                try {
                    // Both parses throw NumberFormatException on bad text, so a bad entry leaves
                    // the discount unchanged.
                    Float discountAmount = Float.valueOf(Float.parseFloat(value));
                    BigDecimal amount = new BigDecimal(value);

                    amount = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
                    amount = amount.multiply(new BigDecimal(100));

                    // The stored discount is the typed value in cents, rounded half up:
                    // "12.50" stores 1250.
                    bean.setUnitDiscount(amount.longValue());
                } catch (NumberFormatException nex) {
                }
                break;
            }
            default:
                break;
        }
        // Reached after every non-empty edit, including ignored or rejected ones, so the row
        // repaints even when nothing changed.
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    /**
     * Gives three comma-separated numbers for each of columns 0 to 6 and an empty string for any
     * other index.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0: {
                return "40,50,70";
            }
            case 1: {
                return "80,90,120";
            }
            case 2: {
                return "250,350,400";
            }
            case 3: {
                return "80,90,120";
            }
            case 4: {
                return "80,120,150";
            }
            case 5: {
                return "80,120,150";
            }
            case 6: {
                return "80,120,150";
            }
            default:
                return "";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "No.";
            case 1:
                return "Barcode";
            case 2:
                return "Item Name";
            case 3:
                return "Qty";
            case 4:
                return "Unit Price";
            case 5:
                return "Unit Discount";
            case 6:
                return "Total";
            default:
                return "";
        }
    }

    /**
     * Only Qty, Unit Price and Unit Discount (columns 3 to 5) accept edits, and these are the
     * columns setValueAt handles. Column 6 is read from bean.getUnitBalance rather than typed.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 3:
                return true;
            case 4:
                return true;
            case 5:
                return true;
            default:
                return false;
        }
    }
}

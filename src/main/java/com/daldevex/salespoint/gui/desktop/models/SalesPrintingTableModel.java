/*
 * Builds a printable four-column receipt table: the first rows list the cart items in tag order,
 * and seven fixed footer rows follow with the transaction id, money totals and customer details.
 * Item rows read from a map of SalesPackBean keyed by item id and ordered by the tags list. Footer
 * rows read from the FinalSalesBean plus the customer name, phone and transaction id fields.
 * Replacing the map or tag list through the setters fires a full data change, and removeSale keeps
 * both collections in step while firing the matching row event.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SalesPrintingTableModel extends ControlTableModel {
    /**
     * Keyed by item id, since removeSale looks beans up with view.getItemId(). Each id in tags
     * needs an entry here.
     */
    private Map<Long, SalesPackBean> salesBean;
    private List<Long> tags;

    public FinalSalesBean getMoneyBean() {
        return moneyBean;
    }

    public void setMoneyBean(FinalSalesBean moneyBean) {
        this.moneyBean = moneyBean;
    }

    /**
     * Holds the footer totals. The no-argument constructor leaves it null, so it must be set
     * before footer rows 1 to 4 are rendered, or getValueAt throws.
     */
    private FinalSalesBean moneyBean;
    private String customerName;
    private String gsmPhone;
    private String transactId;

    public SalesPrintingTableModel() {
        salesBean = new LinkedHashMap<Long, SalesPackBean>();
        tags = new LinkedList<Long>();
    }

    public Map<Long, SalesPackBean> getSalesBean() {
        return salesBean;
    }

    public void setSalesBean(Map<Long, SalesPackBean> salesBean) {
        this.salesBean = salesBean;
        this.fireTableDataChanged();
    }

    public List<Long> getTags() {
        return tags;
    }

    public void setTags(List<Long> tags) {
        this.tags = tags;
        this.fireTableDataChanged();
    }

    /**
     * Takes the given collections as they are and fires no event, unlike setSalesBean and setTags.
     */
    public SalesPrintingTableModel(Map<Long, SalesPackBean> salesBean, List<Long> tags, FinalSalesBean moneyBean) {
        this.salesBean = salesBean;
        this.tags = tags;
        this.moneyBean = moneyBean;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getGsmPhone() {
        return gsmPhone;
    }

    public void setGsmPhone(String gsmPhone) {
        this.gsmPhone = gsmPhone;
    }

    /**
     * Clears the held map and list in place, so any caller holding the same objects sees them
     * emptied too.
     */
    public void cleanTable() {
        salesBean.clear();
        tags.clear();
        fireTableDataChanged();
    }

    /**
     * Returns a new list in the map's iteration order, which is insertion order for the default
     * LinkedHashMap.
     */
    public List<SalesPackBean> getAllBeans() {
        return new LinkedList<SalesPackBean>(salesBean.values());
    }

    /**
     * Removes one unit. A bean with quantity above 1 is decremented and its row updated (3 becomes
     * 2); at 1 or below, the bean and its tag are removed and the row deleted. The index is looked
     * up before removal so the delete event names the old row. Items not in the map are ignored.
     */
    public void removeSale(ShopItemView view) {
        if (salesBean.containsKey(view.getItemId())) {
            int index = tags.indexOf(view.getItemId());
            SalesPackBean bean = salesBean.get(view.getItemId());
            if (bean.getQuantity() > 1) {
                bean.setQuantity(bean.getQuantity() - 1);
                this.fireTableRowsUpdated(index, index);
            } else {
                salesBean.remove(view.getItemId());
                tags.remove(view.getItemId());
                this.fireTableRowsDeleted(index, index);
            }
        }
    }

    /**
     * The seven extra rows beyond the items hold the footer: with 3 items there are 10 rows, and
     * rows 3 to 9 are the footer.
     */
    public int getRowCount() {
        return this.tags.size() + 7;
    }

    public int getColumnCount() {
        return 4;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // In footer rows, nrow counts from 0 at the first footer row. Row 0 shows the transaction
        // id in column 0, and rows 1 to 6 put a label in column 2 and its value in column 3. For
        // example, with 3 items, row 4 (nrow 1) shows "Grand Price" and the sales aggregate.
        if (rowIndex >= this.tags.size()) {
            int nrow = rowIndex - this.tags.size();
            switch (columnIndex) {
                case 0: {
                    switch (nrow) {
                        case 0:
                            return "Transaction ID: " + transactId;
                        default:
                            return "";
                    }
                }
                case 1: {
                    return "";
                }
                case 2: {
                    switch (nrow) {
                        case 0:
                            return "";
                        case 1:
                            return "Grand Price";
                        case 2:
                            return "Discount";
                        case 3:
                            return "Amount Paid";
                        case 4:
                            return "Balance";
                        case 5:
                            return "Customer";
                        case 6:
                            return "Contact";
                    }
                }
                case 3: {
                    switch (nrow) {
                        case 0:
                            return "";
                        case 1:
                            return CommonMathsUtil.formatToViewable(moneyBean.getSalesAggregate());
                        case 2:
                            return CommonMathsUtil.formatToViewable(moneyBean.getTotalDiscountGiven());
                        case 3:
                            return CommonMathsUtil.formatToViewable(moneyBean.getAmountReceived());
                        case 4:
                            return CommonMathsUtil.formatToViewable(moneyBean.getUnpaidBalance());
                        case 5:
                            return getCustomerName();
                        case 6:
                            return getGsmPhone();
                        default:
                            return "";
                    }
                }
                default:
                    return "";
            }
        }
        Long t = tags.get(rowIndex);
        SalesPackBean bean = salesBean.get(t);
        ShopItemView view = bean.getItem();
        // In item rows, column 0 is HTML so the tag code and item label render on two lines.
        // Columns 2 and 3 both derive from the unit shelf price, and the total passes price and
        // quantity to formatToOrdinaryViewable.
        Long unitPrice = bean.getUnitShelfPrice();
        Double q = bean.getQuantity();
        StringBuilder buffer = new StringBuilder();
        switch (columnIndex) {
            case 0: {
                buffer.append("<html>");
                buffer.append("BARCODE:").append(view.getItemTagCode());
                buffer.append(" <br/> ");
                buffer.append(HarmonyBasicUtils.helpRenderView(view));
                buffer.append("</html>");
                return buffer.toString();
            }
            case 1: {
                return String.valueOf(q);
            }
            case 2: {
                return CommonMathsUtil.formatToViewable(unitPrice);
            }
            case 3: {
                return CommonMathsUtil.formatToOrdinaryViewable(unitPrice, q);
            }
            default:
                return "";
        }
    }

    /**
     * Every column is text, matching the strings getValueAt returns.
     */
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    public String getTransactId() {
        return transactId;
    }

    public void setTransactId(String transactId) {
        this.transactId = transactId;
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "Item Description";
            case 1:
                return "Quantity";
            case 2:
                return "Unit Price (Naira)";
            case 3:
                return "Total (Naira)";
            default:
                return "";
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}

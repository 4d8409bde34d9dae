/*
 * Supports counting the items of a received delegate transfer against the quantities sent, shown
 * as a ten-column table. The constructor indexes each provider by barcode into a counted map, a
 * sent-quantity map and a provider map, and maps each row index to its barcode. auditItem, the
 * column 3 editor in setValueAt, resetAudit and markAllAsAudited then change the counted amounts,
 * keeping totalAuditedVol and each provider's audited quantity in step with the counted map.
 * Row-based queries go from row to barcode to both maps, and getImageUrl uses them to pick a
 * status icon.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.models;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.AbstractDelegateItemImportProvider;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.DelegatesProcessingFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.InventoryDelegateGroupInfo;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.delegation.AbstractRemoteDelegateItemImportProvider;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DelegateManagementModel extends ContextTableModel<AbstractRemoteDelegateItemImportProvider> {

    /**
     * Backing list for the rows, so row i is delegateLists.get(i). The barcode-keyed maps below
     * are built from it once, in the constructor.
     */
    private final List<AbstractRemoteDelegateItemImportProvider> delegateLists;

    /**
     * Counted quantity per barcode, which column 3 shows. Unlike the other maps, this one is
     * synchronized.
     */
    private final Map<String, Double> auditMap;
    /**
     * Row index to barcode, fixed at construction, so row-based calls can find an item's counts
     * without reading the list.
     */
    private final Map<Integer, String> auditPercentage;
    /**
     * Barcode to provider, so auditItem can update a provider's audited quantity from a scanned
     * barcode alone.
     */
    private final Map<String, AbstractRemoteDelegateItemImportProvider> auditListMap;
    /**
     * Quantity sent per barcode. auditItem uses it as the upper bound and auditFullyMatched as the
     * target.
     */
    private final Map<String, Double> qtyMap;
    /**
     * Sum of getQtyEntered over every provider. Only the constructor sets it.
     */
    private Double totalDeclaredVol = 0.0;
    private Double totalAuditedVol = 0.0;
    private final InventoryDelegateGroupInfo groupInfo;
    private DelegatesProcessingFormPanel.DelegateAuditCompleteListener auditCompleteListener;

    public DelegateManagementModel(DelegateSettings settings,
            List<AbstractRemoteDelegateItemImportProvider> lists, InventoryDelegateGroupInfo groupInfo) {
        delegateLists = lists;
        this.groupInfo = groupInfo;
        // audit
        auditMap = Collections.synchronizedMap(new HashMap<String, Double>());
        qtyMap = new HashMap<>();
        auditPercentage = new HashMap<>();
        auditListMap = new HashMap<>();
        // i counts rows in list order, so auditPercentage uses the same row numbers as
        // loadValueAt.
        int i = 0;
        // If two providers share a barcode, the later one's quantity and provider replace the
        // earlier one's in the maps. totalDeclaredVol still adds both quantities.
        for (AbstractRemoteDelegateItemImportProvider adip : lists) {
            auditMap.put(adip.getBarcode(), new Double(0.0));
            qtyMap.put(adip.getBarcode(), new Double(adip.getQtyEntered()));
            auditPercentage.put(i, adip.getBarcode());
            auditListMap.put(adip.getBarcode(), adip);

            // With group info present, each provider takes the group's flow date as its arrival
            // date, the same date column 9 shows.
            if (groupInfo != null) {
                adip.setArrivalDate(groupInfo.getFlowDate());
            }

            totalDeclaredVol += adip.getQtyEntered();
            i++;
        }
        // Starts with the price, counted-quantity and conflict columns open to editing; see
        // isCellEditable.
        markPriceForEdit = true;
    }

    public DelegatesProcessingFormPanel.DelegateAuditCompleteListener getAuditCompleteListener() {
        return auditCompleteListener;
    }

    public void setAuditCompleteListener(DelegatesProcessingFormPanel.DelegateAuditCompleteListener auditCompleteListener) {
        this.auditCompleteListener = auditCompleteListener;
    }

    @Override
    public int getRowCount() {
        return delegateLists.size();
    }

    public Double getTotalAuditedVol() {
        return totalAuditedVol;
    }

    public Double getTotalDeclaredVol() {
        return totalDeclaredVol;
    }

    /**
     * True for any barcode from the constructor list, whether or not it has been counted yet.
     */
    public boolean containsItem(String barcode) {
        return auditMap.containsKey(barcode);
    }

    @Override
    public String getImageUrl(int row, int column) {
        AbstractRemoteDelegateItemImportProvider importBeanItem = (AbstractRemoteDelegateItemImportProvider) loadValueAt(row, column);

        // Column 2 shows the ok icon only when the sent quantity is positive and the count equals
        // it; otherwise it shows the star, so a zero-quantity row is never marked ok. Column 4
        // shows the star when barcode issues were found. Every other case returns an empty string.
        if (column == 2) {
            if (!(importBeanItem.getQtyEntered() <= 0) && auditFullyMatched(row)) {
                return "ok16.png";
            }
            return "notification_star16.png";
        } else if (column == 4) {
            if (importBeanItem.getBarCodeIssuesFound()) {
                return "notification_star16.png";
            }
        }

        return "";
    }

    /**
     * increments the audit count
     * 
     * @return false if the number of items audit is now greater <br>
     *         than the number sent
     */
    public boolean auditItem(String key) {

        // An unknown barcode is rejected with false and changes nothing.
        if (auditMap.containsKey(key)) {
            Double itemAudited = auditMap.get(key) + 1d;
            // Caps the count at the sent quantity. With 3 sent and 3 counted, itemAudited becomes
            // 4, which exceeds 3, so false is returned and nothing changes. On success the map,
            // the total and the provider are updated together.
            if (itemAudited <= qtyMap.get(key)) {
                auditMap.put(key, itemAudited);
                totalAuditedVol++;

                AbstractRemoteDelegateItemImportProvider itemProvider = auditListMap.get(key);
                itemProvider.setAuditedQty(itemAudited);

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private void auditItemWithCount(Integer itemAudited, AbstractRemoteDelegateItemImportProvider importBeanItem) {

        totalAuditedVol++;
    }

    /**
     * Has this item been completely audited :: determined by <br>
     * comparing to the init setup guide
     */
    public boolean auditFullyMatched(String key) {

        // An absent key, including null from an unmapped row, gives false.
        if (auditMap.containsKey(key)) {
            Double auditedAmt = auditMap.get(key);
            Double setnAmt = qtyMap.get(key);
            // True when the counted amount equals the sent amount, for example 5.0 counted of 5.0
            // sent.
            if (auditedAmt.equals(setnAmt)) {
                return true;
            } else if (Double.compare(auditedAmt, setnAmt) == 0) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Has the item at this row been completely audited :: determined by <br>
     * comparing to the init setup guide
     */
    public boolean auditFullyMatched(int row) {
        // A row with no mapping yields a null key, which the keyed overload answers with false.
        String key = auditPercentage.get(row);
        return auditFullyMatched(key);
    }

    /**
     * the audited share of the item at this row, scaled by 255 and halved
     */
    public Integer getAuditedScaleOn255(int row) {
        String key = auditPercentage.get(row);
        Double auditedAmt = auditMap.get(key);
        Double setnAmt = qtyMap.get(key);
        // Example: 4 sent and 2 counted gives 0.5 × 255 = 127.5, halved to 63.75, truncated to 63.
        // A full count gives 127, so the result runs from 0 to 127 while the count stays within
        // the quantity sent.
        double a = setnAmt;
        double b = auditedAmt;
        double divided = (b / a);
        double mulitpled = (divided * 255);
        double equalized = (mulitpled / 2);
        return (int) equalized;
    }

    public void resetAudit() {
        // Rebuilds the counted map from the list rather than zeroing the old entries. The sent
        // quantities and totalDeclaredVol are left as they are.
        auditMap.clear();
        for (AbstractRemoteDelegateItemImportProvider adip : delegateLists) {
            auditMap.put(adip.getBarcode(), 0.0);
            adip.setAuditedQty(0.0);
        }
        totalAuditedVol = 0.0;
        fireTableDataChanged();
    }

    /**
     * @return If there is audit data for the equivalent number of items
     */
    public boolean isAllAudited() {
        // Compares only the two running totals, by exact double equality, not the counts item by
        // item.
        return totalAuditedVol.doubleValue() == totalDeclaredVol.doubleValue();
    }

    public void markAllAsAudited() {
        // Sets each barcode's count to its sent quantity, so auditFullyMatched then holds for each
        // row and totalAuditedVol equals totalDeclaredVol.
        auditMap.clear();
        for (AbstractRemoteDelegateItemImportProvider adip : delegateLists) {
            auditMap.put(adip.getBarcode(), adip.getQtyEntered());
            adip.setAuditedQty(adip.getQtyEntered());
        }
        totalAuditedVol = totalDeclaredVol;
        fireTableDataChanged();
    }

    @Override
    public List<AbstractRemoteDelegateItemImportProvider> getCurrentItemList() {
        return delegateLists;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        AbstractDelegateItemImportProvider importBeanItem = (AbstractDelegateItemImportProvider) loadValueAt(rowIndex, columnIndex);
        return importBeanItem.getItemDescriptionStr();
    }

    /**
     * Every column of a row returns the same provider object, and callers read the field they need
     * from it.
     */
    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        return delegateLists.get(rowIndex);
    }

    @Override
    public int getColumnCount() {
        return 10;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        AbstractRemoteDelegateItemImportProvider importBeanItem = (AbstractRemoteDelegateItemImportProvider) loadValueAt(rowIndex, columnIndex);

        switch (columnIndex) {
            case 0:
                return importBeanItem.getItemIndex();
            case 1:
                return importBeanItem.getItemDescriptionStr();
            case 2:
                return importBeanItem.getQtyEntered();
            case 3:
                // The counted quantity comes from the counted map, not from the provider.
                return auditMap.get(importBeanItem.getBarcode());
            case 4:
                return importBeanItem.getRemoteInternalBarcode();
            case 5:
                return importBeanItem.getManuBarCodeValue();
            case 6:
                return importBeanItem.getStockImportConflictPolicy();
            case 7:
                return CommonMathsUtil.formatToOrdinaryViewable(importBeanItem.getSellingPrice());
            case 8:
                return importBeanItem.getSourceStoreId();
            case 9:
                // Without group info, column 9 shows the current date each time it is read.
                if (groupInfo != null) {
                    return CommonDateUtils.formatDate3(groupInfo.getFlowDate());
                } else {
                    return CommonDateUtils.formatDate3(new Date());
                }
        }

        return "";
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Column 6 holds the conflict policy enum. Every other column reports String, including
        // the numeric ones.
        if (columnIndex == 6)
            return Enum.class;
        else
            return String.class;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Item Name";
            case 2:
                return "Qty Sent";
            case 3:
                return "Qty Counted";
            case 4:
                return "Barcode";
            case 5:
                return "Manu Barcode";
            case 6:
                return "Conflict Resolution";
            case 7:
                return "Unit Price";
            case 8:
                return "Source";
            case 9:
                return "Date Sent";
        }

        return "";
    }

    /**
     * Each value is a comma-separated triple of widths for one column. Unknown columns get the
     * default triple.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,60,70";
            case 1:
                return "120,250,650";
            case 2:
                return "50,90,170";
            case 3:
                return "50,130,190";
            case 4:
                return "80,120,170";
            case 5:
                return "80,120,170";
            case 6:
                return "80,160,270";
            case 7:
                return "80,150,170";
            case 8:
                return "120,100,170";
            case 9:
                return "80,100,170";
            default:
                return "80,120,170";
        }
    }

    /**
     * The constructor sets this to true. While it is false, isCellEditable returns false for every
     * cell.
     */
    private boolean markPriceForEdit;

    public void setMarkPriceForEdit(boolean markPriceForEdit) {
        this.markPriceForEdit = markPriceForEdit;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {

        AbstractRemoteDelegateItemImportProvider importBeanItem = (AbstractRemoteDelegateItemImportProvider) loadValueAt(rowIndex, columnIndex);

        // Only columns 7, 3 and 6 can become editable, and only while markPriceForEdit is true.
        if (markPriceForEdit) {
            if (columnIndex == 7) {
                return importBeanItem.getSellingPrice() == new Long(0);
            } else if (columnIndex == 3) {
                return true; // actual qty
            } else if (columnIndex == 6) {
                return true; // conflict option
            }
        }
        return false;
    }

    @Override
    public List<String> getEditorComboModel(Class clazz) {
        // Offers each StockImportConflictOption name in declaration order, whatever class is
        // passed.
        StockImportConflictOption[] jobs = StockImportConflictOption.values();
        List<String> status = new ArrayList<>();
        for (StockImportConflictOption job : jobs) {
            status.add(job.name());
        }
        return status;
    }

    /**
     * Sets the default import action for all the items
     */
    public void setDefaultImportAction(StockImportConflictOption action) {
        // A null action leaves each item's action unchanged but still refreshes the table.
        if (action != null) {

            for (AbstractRemoteDelegateItemImportProvider abstractDelegateItemImportProvider : delegateLists) {
                abstractDelegateItemImportProvider.setImportAction(action);
            }
        }
        fireTableDataChanged();
    }

    /**
     * Parses price text into hundredths. For example, "1,234.50" loses its comma to become
     * 1234.50, and times 100 gives 123450. Any failure, including null or non-numeric text,
     * returns 0, because the catch covers every Exception.
     */
    private static Long convertStringToLong(String mValue) {
        try {
            String p = mValue;
            p = p.replaceAll(",", "");// remove comma character
            Double price = Double.parseDouble("" + p);
            BigDecimal bigDec = BigDecimal.valueOf(price);
            bigDec = bigDec.multiply(BigDecimal.valueOf(100));
            return bigDec.longValue();
        } catch (Exception e) {
            return 0l;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // A null value changes nothing and fires no event.
        if (aValue == null) {
        } else {
            String value = aValue.toString();

            AbstractRemoteDelegateItemImportProvider importBeanItem = (AbstractRemoteDelegateItemImportProvider) loadValueAt(rowIndex, columnIndex);

            if (columnIndex == 7) { // unit price
                // The price is stored in hundredths through convertStringToLong, so text that
                // cannot be parsed is stored as 0.
                Long costPrice = convertStringToLong(aValue.toString());
                importBeanItem.setSellingPrice(costPrice);
                fireTableCellUpdated(rowIndex, columnIndex);
                return;
            } else if (columnIndex == 3) { // quantity
                // Text that cannot be parsed is logged and counted as 0.
                Double i = 0d;
                try {
                    i = Double.parseDouble(value);

                } catch (NumberFormatException numberFormatException) {
                    Global.log(this, numberFormatException);
                }
                // Adjusts the running total by the difference, so replacing a previous 3 with 5
                // adds 2. Unlike auditItem, this path does not cap the count at the sent quantity.
                Double previous = auditMap.put(importBeanItem.getBarcode(), i);
                totalAuditedVol += i - previous;
                importBeanItem.setAuditedQty(i);
                fireTableCellUpdated(rowIndex, columnIndex);
                return;
            } else if (columnIndex == 6) { // column == item conflict policy

                // a plain string value is ignored
                if (aValue instanceof String) {

                    return;
                }

                StockImportConflictOption action = (StockImportConflictOption) aValue;
                importBeanItem.setImportAction(action);
                fireTableCellUpdated(rowIndex, columnIndex);
                return;
            }

            // Other columns change nothing but still fire a cell update.
            fireTableCellUpdated(rowIndex, columnIndex);

        }
    }
}

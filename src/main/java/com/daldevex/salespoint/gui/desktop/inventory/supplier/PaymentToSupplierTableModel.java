/*
 * Backs a table where the user enters new payments against a supplier's unpaid purchase invoices.
 * It shows one row per StoreSupply plus a summary row at index getActualRowCount(). Rows come from
 * the read operation given to the constructor or to updateModel. Entries in the New Payment column
 * are capped at each invoice's balance and kept by invoice id in paysStateMap. getValueAt formats
 * the invoice fields and totals the entered payments in the summary row, and getNewPayments hands
 * a copy of the entries to the caller.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.utils.HarmonyCashUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class PaymentToSupplierTableModel extends AbstractDataManagementTableModel<StoreSupply> {

    private Map<Long, Long> invoiceStateMap;
    /**
     * Maps invoice id to the amount entered for payment. Entries survive updateModel and change
     * only when a later positive entry is made for the same invoice.
     */
    private Map<Long, Long> paysStateMap;

    public PaymentToSupplierTableModel(Supplier orderOps) {
        super(new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersNotPaidfromSupplierOperation(orderOps));
        invoiceStateMap = new HashMap<Long, Long>();
        paysStateMap = new HashMap<Long, Long>();
        // Adds a summary row after the last invoice; getValueAt and isCellEditable spot it by
        // comparing the row index with getActualRowCount().
        setContainSummaryRow(true);
    }

    public void updateModel(AbstractReadListOperation<StoreSupply> orderOps) {
        setOperation(orderOps);
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    /**
     * Only column 5 changes state. The text is parsed to a Long and, if positive, stored capped at
     * supplyCost minus totalPaidAmount, e.g. cost 10000, paid 4000 and entry 7000 stores 6000. A
     * zero or negative entry leaves any earlier amount in place. The summary cell is refreshed on
     * every call so its total follows the edit.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

        StoreSupply invoice = loadValueAt(rowIndex, columnIndex);
        if(columnIndex == 5){
            Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
            if(amount > 0){
                    Long balance = invoice.getSupplyCost() - invoice.getTotalPaidAmount();
                    if(amount > balance){
                        paysStateMap.put(invoice.getId(), balance);
                    }else{
                        paysStateMap.put(invoice.getId(), amount);
                    }
                fireTableCellUpdated(rowIndex, columnIndex);
            }
        }
        fireTableCellUpdated(getActualRowCount(), 5);
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "PO/Date";
            case 1:
                return "PO/Qty";
            case 2:
                return "PO/Total";
            case 3:
                return "Paid";
            case 4:
                return "Balance";
            case 5:
                return "New Payment";
        }
        return "";
    }
    /**
     * Summed into the summary Balance cell as totals minus posted payments; resetCaches empties
     * both.
     */
    private Map<Long, Long> totalsMap = new HashMap<Long, Long>();
    private Map<Long, Long> postedPaymentsMap = new HashMap<Long, Long>();

    public void resetCaches(){
        totalsMap.clear();
        postedPaymentsMap.clear();
    }
    /**
     * Returns a new HashMap, so callers can read or change it without touching the model's
     * entries.
     */
    public Map<Long,Long> getNewPayments(){
        return new HashMap<Long,Long>(paysStateMap);
    }
    @Override
    public Object getValueAt(int row, int column)
    {
        // In the summary row, all three sums are rebuilt from the map values on each call.
        if(row == getActualRowCount()){
            Map<Long,Long>payments = getNewPayments();
            Collection<Long> itemspay = payments.values();
            Long total = 0L;
            for (Long long1 : itemspay) {
                total = total + long1;
            }
            Long totalDueAll = 0L;
            Collection<Long> totaldues = totalsMap.values();
            for (Long totaldue : totaldues) {
                totalDueAll = totalDueAll + totaldue;
            }
            Long totalPostAll = 0L;
            Collection<Long> totalPayPost = postedPaymentsMap.values();
            for (Long totalpost : totalPayPost) {
                totalPostAll = totalPostAll + totalpost;
            }
            switch (column) {
                case 1:
                    return "Count";
                case 2:
                    return getActualRowCount();
                case 3:
                    return "Total";
                case 4:
                    return HarmonyCashUtils.formatToOrdinaryViewable(
                            totalDueAll - totalPostAll);
                case 5:
                    return HarmonyCashUtils.formatToOrdinaryViewable(total);
            }
            return "";
        }
        StoreSupply invoice = loadValueAt(row, column);
        if(invoice == null){return "";}
        switch (column) {

            case 0:
                return CommonDateUtils.formatDate3(invoice.getOrderDate());
            case 1:
                return formatValue(invoice.getTotalSupplyVolume());

            case 2:
                return CommonDataUtils.formatToViewable(invoice.getSupplyCost());
            case 3:
                return CommonDataUtils.formatToViewable(invoice.getTotalPaidAmount());
            case 4:
                return CommonDataUtils.formatToViewable(invoice.getSupplyCost() - invoice.getTotalPaidAmount());
            case 5:
                // An invoice with no entry shows the literal 0.00.
                Long toPay = paysStateMap.get(invoice.getId());
                if(toPay == null){
                    return "0.00";
                }else{
                    return CommonDataUtils.formatToViewable(toPay);
                }
        }
        return "";
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return String.class;
    }

    /**
     * Columns 0 to 4 have their own dimension strings; column 5 and any other index get the last
     * one.
     */
    protected String getColumnDimensions(int column) {
        switch (column) {
            case 0:
                return "90,150,220";
            case 1:
                return "100,120,270";
            case 2:
            case 3:
            case 4:
                return "80,100,270";
        }
        return "90,120,270";
    }

    /**
     * Only the New Payment column of invoice rows can be edited; the summary row is read-only.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        if(row == getActualRowCount()){
            return false;
        }
        return  (column == 5);
    }

    /**
     * Report headings come from the licence held by UIContext.
     */
    public String getReportMajorHeading() {
        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getLicense().getAccountHqAddress();
    }

    public String getReportAbout() {
        return "Make payments for supplies";
    }

}

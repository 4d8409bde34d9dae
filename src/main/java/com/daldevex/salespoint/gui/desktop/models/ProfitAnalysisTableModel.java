/*
 * Shows per-item sales audit rows with cost, selling price, unit profit and batch profit. Two
 * extra rows follow the data: a label row and a totals row for the cost, selling-price and profit
 * columns. Audit beans come from a date-based report operation, run synchronously on construction
 * and on setOps, and are kept in an internal list. The totals are not worked out while painting.
 * The first paint of the totals row starts a background thread that sums a snapshot of the beans
 * into summationMap and then asks the event thread to repaint those three cells. setOps replaces
 * the rows and installs a fresh map so the totals are computed again.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.orders.JobProcessingStatus;
import com.daldevex.salespoint.audit.AbstractAuditSummerOperation;
import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.SwingUtilities;

public class ProfitAnalysisTableModel extends ControlTableModel {

    /**
     * Owned copy of the rows; every getter hands out a new list, so callers cannot change it.
     */
    private List<AuditBean> audits;
    private AbstractDateBasedAuditReportOperation ops;
    private AbstractAuditSummerOperation summerOps;
    /**
     * Set only by setSummingOperation, so it stays null until a summing operation has been given.
     */
    private Long worthValue;

    public ProfitAnalysisTableModel(List<AuditBean> audits) {
        // Copying the list means later changes to the caller's list do not alter the table rows.
        this.audits = new ArrayList<AuditBean>(audits);
    }

    public ProfitAnalysisTableModel(AbstractDateBasedAuditReportOperation ops) {
        // The operation runs at once, on the calling thread, to supply the initial rows.
        this(ops.operate());
        this.ops = ops;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        AuditBean bean = audits.get(rowIndex);
        return bean.toString();
    }

    public List<AuditBean> getAudits() {
        return new ArrayList<AuditBean>(audits);
    }

    public List<ShopItemView> getAuditsBeanAsShopItem() {
        List<ShopItemView> views = new ArrayList<ShopItemView>();
        for (AuditBean abean : audits) {
            // One lookup operation runs per audit row, and the item's volume is overwritten with
            // the quantity sold.
            ShopItemView item = new LoadShopItemViewByTagOperation.WithId(abean.getItemId()).operate();
            item.setVolume(abean.getQuantity());
            views.add(item);
        }
        return views;
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex
    ) {
        // Data rows return their bean; the two extra rows return a blank bean with zero values,
        // empty strings, the current time and PENDING status.
        if (rowIndex < audits.size()) {
            return audits.get(rowIndex);
        }
        return new AuditBean(0l, 0l, "", 0l, 0L, 0.0, 0.0, new Date(), new Date(), "", "", "", "", "", "", "", JobProcessingStatus.PENDING);
    }

    public void setSummingOperation(AbstractAuditSummerOperation summer) {
        // The summer is stored and run straight away, and its result becomes worthValue.
        summerOps = summer;
        // this is a synch operation at the moment, should be an async targetable operation
        worthValue = summerOps.operate();
    }

    public Long getWorthValue() {
        return worthValue;
    }

    @Override
    public void fireTableDataChanged() {
        super.fireTableDataChanged();
    }

    public AbstractReadListOperation<AuditBean> getOps() {
        // The date-based operation is cast to a read-list operation of AuditBean.
        return (AbstractReadListOperation<AuditBean>) ops;
    }

    @Override
    public void cleanUp() {
        // After this the row list is empty and getRowCount reports only the two extra rows.
        audits.clear();
    }

    public void setOps(AbstractDateBasedAuditReportOperation ops) {
        this.ops = ops;
        // The rows are replaced in place, and the new operation runs on the calling thread before
        // the refresh is fired.
        audits.clear();
        audits.addAll(ops.operate());
        // A new map clears the old totals so the next paint computes them again. A thread still
        // running for the old data writes into the old map it captured, so its results never reach
        // this one.
        summationMap = new ConcurrentHashMap<String, Long>();
        fireTableDataChanged();
    }

    public List<AuditBean> getAllBeans() {
        return new ArrayList<AuditBean>(audits);
    }

    public int getRowCount() {
        // Two rows beyond the data: index size() holds the labels and index size()+1 holds the
        // totals.
        return audits.size() + 2;
    }

    public int getColumnCount() {
        return 9;
    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,75,100";
            case 1:
                return "100,120,150";
            case 2:
                return "300,600,700";
            case 3:
                return "80,100,120";
            case 4:
                return "120,180,220";
            case 5:
                return "120,180,220";
            case 6:
                return "120,150,200";
            case 7:
                return "120,150,200";
            case 8:
                return "120,150,200";
            default:
                return "120,150,200";
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex
    ) {

        if (rowIndex < audits.size()) {
            AuditBean bean = audits.get(rowIndex);

            switch (columnIndex) {
                case 0:
                    // The serial number is 1-based.
                    return String.valueOf(1 + rowIndex);
                case 1:
                    return bean.getBarcode();
                case 2:
                    return bean.getItemDescription();
                case 3:
                    return bean.getQuantity();
                case 4:

                    return CommonMathsUtil.formatToOrdinaryViewable(bean.getUnitCostPrice());
                case 5: {
                    Long sellP = bean.getUnitExitPrice();
                    return CommonMathsUtil.formatToOrdinaryViewable(sellP);
                }
                case 6: {
                    // Unit profit is exit price minus cost price, for example 150 - 100 = 50.
                    Long profit = bean.getUnitExitPrice() - bean.getUnitCostPrice();
                    return CommonMathsUtil.formatToOrdinaryViewable(profit);
                }
                case 7:
                    Long profit = bean.getUnitExitPrice() - bean.getUnitCostPrice();
                    // The unit profit and the quantity sold go to the two-argument formatter for
                    // the Batch Profit column.
                    return CommonMathsUtil.formatToOrdinaryViewable(profit, bean.getQuantity());

                case 8:
                    // The audit time is formatted as year/month/day and 24-hour time, for example
                    // 2020/03/05 14:07.
                    return CommonDataUtils.formatDate(bean.getAuditTime(), "yyyy/MM/dd HH:mm");

            }

        } else {
            // rows below the audits hold the aggregate labels and totals
            int nrow = rowIndex - audits.size();
            // nrow is 0 on the label row and 1 on the totals row; only columns 5 to 7 show content
            // there.
            switch (columnIndex) {
                case 0:
                    return "";

                case 1:
                    return "";

                case 5:
                    switch (nrow) {
                        case 0:
                            return "Cost Price Aggregate";
                        case 1:
                            // Only the cost-price cell starts the computation; the selling-price
                            // and profit cells just read whatever the map holds.
                            Long totalCP = summationMap.get("CP");
                            if (totalCP == null) {
                                // totals are computed once in the background, then the total cells are refreshed
                                final Map<String, Long> sums = summationMap;
                                // The thread sums a copy of the rows, so it does not read the live
                                // list while setOps might be refilling it.
                                final List<AuditBean> snapshot = new ArrayList<AuditBean>(audits);
                                Runnable lookups = new Runnable() {
                                    @Override
                                    public void run() {
                                        Long totalCp = new Long(0);
                                        Long totalSp = new Long(0);
                                        Long totalPf = new Long(0);

                                        // Cost and selling totals add unit prices without
                                        // quantity, while profit multiplies unit profit by
                                        // quantity. For example, beans (cost 100, sell 150, qty 3)
                                        // and (20, 30, 1) give CP 120, SP 180 and PF 50*3 + 10*1 =
                                        // 160.
                                        for (AuditBean auditBean : snapshot) {
                                            totalCp += auditBean.getUnitCostPrice();
                                            Long profit = auditBean.getUnitExitPrice() - auditBean.getUnitCostPrice();
                                            totalPf += CommonMathsUtil.multiply(profit, auditBean.getQuantity());
                                            totalSp += auditBean.getUnitExitPrice();
                                        }

                                        sums.put("CP", totalCp);
                                        sums.put("SP", totalSp);
                                        sums.put("PF", totalPf);
                                        // Table events must fire on the event thread. rowIndex is
                                        // the totals row captured from this call.
                                        SwingUtilities.invokeLater(new Runnable() {
                                            @Override
                                            public void run() {
                                                fireTableCellUpdated(rowIndex, 5);
                                                fireTableCellUpdated(rowIndex, 6);
                                                fireTableCellUpdated(rowIndex, 7);
                                            }
                                        });

                                    }
                                };
                                // Putting 0 in before the thread starts makes later paints see a
                                // non-null CP, so no second thread is started while the first is
                                // still running.
                                summationMap.put("CP", 0L);
                                new Thread(lookups).start();
                                // A placeholder shown until the thread's refresh repaints the cell
                                // with the real total.
                                return "0.00";
                            }

                            return CommonMathsUtil.formatToOrdinaryViewable(totalCP);
                    }

                case 6:
                    switch (nrow) {
                        case 0:
                            return "Selling Price Aggregate";
                        case 1:
                            Long totalCP1 = summationMap.get("SP");
                            // Before the background sum has finished there is no SP entry, so a
                            // zero placeholder is shown.
                            if (totalCP1 == null) {
                                return "0.00";
                            }

                            return CommonMathsUtil.formatToOrdinaryViewable(totalCP1);
                    }

                case 7:
                    switch (nrow) {
                        case 0:
                            return "Profit Aggregate";
                        case 1:
                            Long totalFt = summationMap.get("PF");
                            if (totalFt == null) {
                                return "0.00";
                            }
                            return CommonMathsUtil.formatToOrdinaryViewable(totalFt);
                    }

                default:
                    return "";
            }

        }
        return "";
    }
    /**
     * Totals keyed "CP", "SP" and "PF". They are filled once per data set by the background run in getValueAt.
     */
    private Map<String, Long> summationMap = new ConcurrentHashMap<String, Long>();

    @Override
    public Class<?> getColumnClass(int columnIndex
    ) {
        // All cells are returned as formatted text or plain values and are declared as String.
        return String.class;
    }

    @Override
    public String getColumnName(int columnIndex
    ) {
        switch (columnIndex) {
            case 0:
                return "S/N";
            case 1:
                return "Item Barcode";
            case 2:
                return "Item Description";
            case 3:
                return "Quantity Sold";
            case 4:
                return "C.P.@Last Arrival";
            case 5:
                return "S.P@Last Sales";
            case 6:
                return "Unit Profit";
            case 7:
                return "Batch Profit";
            case 8:
                return "Date/Time";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex
    ) {
        // Nothing in the table can be edited.
        return false;
    }
}

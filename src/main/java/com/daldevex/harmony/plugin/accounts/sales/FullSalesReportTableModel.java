/*
 * Day-by-day payment summary: each row is one Date from CommonDateUtils.getAllDaysInPeriod, and
 * each cell is a total for that day. The totals are filled in lazily. The first getValueAt for a
 * day with no cached entry submits a ComputeReportsRunnable to the system thread service and shows
 * "Computing...". The runnable runs the sum operations over that day's range, stores a map of
 * named totals in profitMap under the formatted date, and then asks the Swing event thread to fire
 * a row update, after which getValueAt reads the cached values. profitMap is shared between the
 * worker threads that write it and the event thread that reads it.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.operations.sales.ListAllPaymentTracksOperation;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.SwingUtilities;

public class FullSalesReportTableModel extends AbstractDataManagementTableModel<Date>{

    /**
     * Cache keyed by CommonDateUtils.formatDate2 of the day; each value maps names such as
     * "netsale" or "cash" to sums. The names written by the runnable must match those read in
     * getValueAt. It is concurrent because worker threads write it while the event thread reads
     * it.
     */
    private Map<String, Map<String, Long>> profitMap = new ConcurrentHashMap<String, Map<String, Long>>();

    public FullSalesReportTableModel(Date start, Date end) {
        // The set of day rows is fixed when the model is built.
        super(CommonDateUtils.getAllDaysInPeriod(start, end));
    }

    @Override
    public int getColumnCount() {
        return 9;
    }

    @Override
    public Date loadValueAt(int rowIndex, int columnIndex) {
        // Returns the row's Date regardless of column.
        return get(rowIndex);
    }

    /**
     * Static nested class, so it holds no hidden reference to the model; the model and shared map
     * are passed in explicitly.
     */
    private static final class ComputeReportsRunnable implements Runnable {

        private final Date date;
        private Map<String, Map<String, Long>> profitMap;
        /**
         * Row index captured at submission time, used later for the update event.
         */
        private int currentRow;
        private AbstractDataManagementTableModel model;

        public ComputeReportsRunnable(Date s, int row, Map<String, Map<String, Long>> profitMap,AbstractDataManagementTableModel model) {
            this.date = s;
            this.profitMap = profitMap;
            this.currentRow = row;
            this.model = model;
        }

        @Override
        public void run() {
            // The sums cover the range from the start of the given date to its end.
            Date reportStartTime = CommonDateUtils.beginningOfTheDayFromMidnight(date);
            Date reportEndTime = CommonDateUtils.endOfThisDateAtMidnight(date);

                    Map<String, Long> row = new HashMap<String, Long>();
                    Long totalAggregate = new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeOperation("salesAggregate", reportStartTime, reportEndTime).operate();
                    Long totalDiscount = new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeOperation("totalDiscount", reportStartTime, reportEndTime).operate();
                    row.put("discount",totalDiscount);
                    // Stored under "netsale", which column 1 displays.
                    Long totalSubTotalAmount = new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeOperation("totalSubTotalAmount", reportStartTime, reportEndTime).operate();
                    row.put("netsale",totalSubTotalAmount);
                    Long totalBalance = new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeOperation("balance", reportStartTime, reportEndTime).operate();
                    row.put("balance",totalBalance);
                    Long todayPay = new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeOperation("totalAmountPaid", reportStartTime, reportEndTime).operate();
                    row.put("totalpay",todayPay);
                    // Each payment method gets its own sum operation with
                    // setConfirmed(Boolean.TRUE) set before operate(). CASH feeds "cash" (column
                    // 3), ECARD "pos" (4), BANK_CHECK "check" (5), WEB_PAY "mpay" (6), CHANGE
                    // "change" (7) and CASH_BACK "cashback" (8).
                    ListAllPaymentTracksOperation.SumAllTracksOnDateOperation sumCashPay = new ListAllPaymentTracksOperation.SumAllTracksOnDateOperation(reportStartTime,reportEndTime,PaymentMethod.CASH);
                    sumCashPay.setConfirmed(Boolean.TRUE);
                    Long cashCollected = sumCashPay.operate();
                    row.put("cash",cashCollected);
                    ListAllPaymentTracksOperation.SumAllTracksOnDateOperation sumPosPay = new ListAllPaymentTracksOperation.SumAllTracksOnDateOperation(reportStartTime,reportEndTime,PaymentMethod.ECARD);
                    sumPosPay.setConfirmed(Boolean.TRUE);
                    Long posCollected = sumPosPay.operate();
                    row.put("pos",posCollected);
                    ListAllPaymentTracksOperation.SumAllTracksOnDateOperation bankPay = new ListAllPaymentTracksOperation.SumAllTracksOnDateOperation(reportStartTime,reportEndTime,PaymentMethod.BANK_CHECK);
                    bankPay.setConfirmed(Boolean.TRUE);
                    Long bankPayCollected = bankPay.operate();
                    row.put("check",bankPayCollected);
                    ListAllPaymentTracksOperation.SumAllTracksOnDateOperation sumMpayPay = new ListAllPaymentTracksOperation.SumAllTracksOnDateOperation(reportStartTime,reportEndTime,PaymentMethod.WEB_PAY);
                    sumMpayPay.setConfirmed(Boolean.TRUE);
                    Long mobPayCollected = sumMpayPay.operate();
                    row.put("mpay",mobPayCollected);
                    ListAllPaymentTracksOperation.SumAllTracksOnDateOperation sumChangePay = new ListAllPaymentTracksOperation.SumAllTracksOnDateOperation(reportStartTime,reportEndTime,PaymentMethod.CHANGE);
                    sumChangePay.setConfirmed(Boolean.TRUE);
                    Long changeCollected = sumChangePay.operate();
                    row.put("change",changeCollected);

            ListAllPaymentTracksOperation.SumAllTracksOnDateOperation sumCashbackPay = new ListAllPaymentTracksOperation.SumAllTracksOnDateOperation(reportStartTime,reportEndTime,PaymentMethod.CASH_BACK);
            sumCashbackPay.setConfirmed(Boolean.TRUE);
            Long sumCashbackPayCollected = sumCashbackPay.operate();
            row.put("cashback",sumCashbackPayCollected);
            // The map is published only after every sum has been put, so a reader never sees a
            // partly filled row; if an operation throws first, nothing is stored and the next
            // getValueAt submits the day again.
            profitMap.put(CommonDateUtils.formatDate2(date), row);
            // Table events must be fired on the Swing event thread, so the update is posted there
            // rather than fired from the worker.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    model.fireTableRowsUpdated(currentRow,currentRow);
                }
            });
          }
        }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Date s = get(rowIndex);
        String dateKey = CommonDateUtils.formatDate2(s);
        Map<String, Long> row = profitMap.get(dateKey);
            // Every call that finds no entry submits a task, so cells painted before the first
            // task finishes can queue more than one, and each of them puts its own map under the
            // same key.
            if(row==null){
               // totals for this day are computed in the background; the row is refreshed when ready
               UIContext.get().getSystemThreadService().submit(new ComputeReportsRunnable(s,rowIndex,profitMap,this));
              return "Computing...";
            }
            else{
               // An empty map is also shown as pending, but no task is submitted for it.
               if (row.isEmpty()) return "Computing...";
            }
            // Each column reads one named sum from the cached map, and the column order matches
            // getColumnName.
            switch (columnIndex) {
                case 0:
                    return CommonDateUtils.formatDate3(s);
                case 1:
                    return CommonMathsUtil.formatToOrdinaryViewable(row.get("netsale"));
                case 2:
                    return CommonMathsUtil.formatToOrdinaryViewable(row.get("discount"));
                case 3:
                    return CommonMathsUtil.formatToOrdinaryViewable(row.get("cash"));
                case 4:
                    return CommonMathsUtil.formatToOrdinaryViewable(row.get("pos"));
                case 5:
                    return CommonMathsUtil.formatToOrdinaryViewable(row.get("check"));
                case 6:
                    return CommonMathsUtil.formatToOrdinaryViewable(row.get("mpay"));
                case 7:
                    return CommonMathsUtil.formatToOrdinaryViewable(row.get("change"));
                case 8:
                    return CommonMathsUtil.formatToOrdinaryViewable(row.get("cashback"));
            }
            return "";
    }

    /**
     * All nine columns share one dimension string; only an out-of-range index gets the different
     * default.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex){
            case (0):return "80,120,200";
            case (1):return "80,120,200";
            case (2):return "80,120,200";
            case (3):return "80,120,200";
            case (4):return "80,120,200";
            case (5):return "80,120,200";
            case (6):return "80,120,200";
            case (7):return "80,120,200";
             case (8):return "80,120,200";
        }
        return "80,120,150";
    }

    @Override
    public String getColumnName(int column) {
    // Header order mirrors the keys read in getValueAt, from net sales through cashback.
    switch (column) {
          case 0:
              return "Date";
          case 1:
              return "Net Sales";
          case 2:
              return "Discounts";
          case 3:
              return "Cash Payments";
          case 4:
              return "POS Cards";
          case 5:
              return "Direct Bank";
          case 6:
              return "Mobile Pays";
          case 7:
              return "Change";
            case 8:
                return "Cashback";
      }
      return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

}

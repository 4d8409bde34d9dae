/*
 * Builds a read-only table of payment totals grouped by payment type for a date range, with a
 * trailing "Net Cash" summary row. The inherited list operation supplies the rows.
 * updateModelByParameters swaps in a new ListPaymentReportsByGroupsForStaffOperation, so the rows
 * follow the latest dates passed to it. Every row-based method treats the row whose index equals
 * getDataList().size() as the summary row and reads real rows through get(row). plotTableOn turns
 * the same rows into a pie chart keyed by payment type info.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.TablePlotingPanel;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;
import com.daldevex.salespoint.operations.sales.reports.PaymentReportView;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentGroupingReportTableModel extends AbstractDataManagementTableModel<PaymentReportView> {

    private final Date startDate;
    private final Date endDate;
    /**
     * Refilled from scratch on every plotTableOn call. Because it is keyed by getInfo(), two rows
     * with the same info text leave only the later row's total.
     */
    private Map<String, Long> salesPricesMap;

    public PaymentGroupingReportTableModel(AbstractReadListOperation<PaymentReportView> listOps, Date startDate, Date endDate) {
        super(listOps);
        this.startDate = startDate;
        this.endDate = endDate;
        salesPricesMap = new HashMap<String, Long>();

        // Marks the model as having one extra row. getValueAt and getImageUrl recognise it as the
        // index just past the last data row.
        setContainSummaryRow(true);
    }

    @Override
    public int getColumnCount() {
        // The three columns are serial number, payment type and amount, matching getColumnName.
        return 3;
    }

    @Override
    public void updateModelByParameters(Date start, Date end, Object parameterObj) {
        // The dates come from the arguments, not from the constructor's fields, which stay
        // unchanged. parameterObj is not read.
        ListPaymentReportsByGroupsForStaffOperation listallpayments = new ListPaymentReportsByGroupsForStaffOperation(null, start, end, true);
        setOperation(listallpayments);
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        PaymentReportView sp = get(rowIndex);
        // The heading uses getTypeName(), while the table cell in column 1 uses getInfo().
        return sp.getPaymentType().getTypeName();
    }

    @Override
    public void plotTableOn(TablePlotingPanel plotPanel) {
        salesPricesMap.clear();
        for (PaymentReportView sp : getDataList()) {
            // The key matches the text shown in column 1, so slice labels line up with the table.
            salesPricesMap.put(sp.getPaymentType().getInfo(), sp.getTotalAmount());
        }
        plotPanel.createPieChartSet(L.say("Cash flow chart", ""), salesPricesMap);
    }

    /**
     * Each column gets three comma-separated width values. Any index other than 0 to 2 gets the
     * default set.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,80,100";
            case 1:
                return "150,150,340";
            case 2:
                return "90,120,250";
        }
        return "100,150,300";
    }

    @Override
    public String getImageUrl(int rowIndex, int columnIndex) {
        
        // The summary row gets the cash icon only in the amount column and no icon elsewhere.
        if(rowIndex== getDataList().size()){
            if (columnIndex == 2) {
                return "cash16.png";
            }
            return "";
        }
        
        PaymentReportView sp = get(rowIndex);
        if (columnIndex == 2) {
            // The sign of the total picks the arrow: for example, -500 gives the red left arrow
            // and 1200 the right arrow. A zero total matches neither branch and shows no icon.
            if(sp.getTotalAmount()<0){
                return "arrow_left32_red.png";
            }else if(sp.getTotalAmount()>0){
                return "arrow_right32.png";
            }
        }
        return "";
    }

    @Override
    public String getReportTitle() {
        return "Payments/Cash Flow Aggregate Report For User";
    }

    public String getReportAbout() {
        return "Payment/Cash Flow Summary Report";
    }

    @Override
    public Object getValueAt(int row, int column) {
            // Summary row: net cash across the cash-related payment types
            if (row == getDataList().size()) {
                List<PaymentReportView> all = getDataList();
                Long valueCash = 0l;
                Long startCash = 0l;
                Long valueChange = 0l;
                Long valuecashback = 0l;
                Long valuepetty = 0l;
                Long valuewalletdep = 0l;
                Long valuebankdep = 0l;
                Long valueExpefromcash = 0l;
                Long internalTransfer=0L;
                Long excessinternalTransfer=0L;
                Long giftcards=0L;
                // Each matching payment method overwrites its variable rather than adding to it,
                // so if one method appears in several rows only the last row's total counts. Rows
                // of any payment method not tested below add nothing.
                for (PaymentReportView paymentReportView : all) {
                    System.out.println(paymentReportView);
                    if (paymentReportView.getPaymentType() == PaymentMethod.CASH) {
                        valueCash = paymentReportView.getTotalAmount();
                    }
                    if (paymentReportView.getPaymentType() == PaymentMethod.GIFT_CARD) {
                        giftcards = paymentReportView.getTotalAmount();
                    }
                    if (paymentReportView.getPaymentType() == PaymentMethod.PETTY_CASH) {
                        startCash = paymentReportView.getTotalAmount();
                    }
                    if (paymentReportView.getPaymentType() == PaymentMethod.CHANGE) {
                        valueChange = paymentReportView.getTotalAmount();
                    }
                    if (paymentReportView.getPaymentType() == PaymentMethod.CASH_BACK) {
                        valuecashback = paymentReportView.getTotalAmount();
                    }
                    if (paymentReportView.getPaymentType() == PaymentMethod.PETTY_CASH_EXPENSE) {
                        valuepetty = paymentReportView.getTotalAmount();
                    }
                    if (paymentReportView.getPaymentType() == PaymentMethod.CASH_WALLET_DEPOSIT) {
                        valuewalletdep = paymentReportView.getTotalAmount();
                    }
                    if (paymentReportView.getPaymentType() == PaymentMethod.BANK_DEPOSIT) {
                        valuebankdep = paymentReportView.getTotalAmount();
                    }
                    if (paymentReportView.getPaymentType() == PaymentMethod.CASH_EXPENSE) {
                        valueExpefromcash = paymentReportView.getTotalAmount();
                    }
                    if (paymentReportView.getPaymentType() == PaymentMethod.CASH_TRANSFER) {
                        internalTransfer = paymentReportView.getTotalAmount();
                    }
                    if (paymentReportView.getPaymentType() == PaymentMethod.EXCESS_CASH) {
                        excessinternalTransfer = paymentReportView.getTotalAmount();
                    }
                }
                // All eleven values are added as stored, with no sign changes here, so an outflow
                // lowers the net only if its total is already negative. For example, CASH 10000,
                // PETTY_CASH 5000 and CHANGE -2000 give 13000.
                Long valueCashall = valueCash + startCash + valuewalletdep + valueChange + valuecashback + valuepetty + valuebankdep + valueExpefromcash + internalTransfer + excessinternalTransfer+giftcards;
                switch (column) {
                    case 0:
                        // The summary row's serial number continues the sequence, for example 6
                        // after five data rows.
                        return String.valueOf(row + 1);
                    case 1:
                        return "Net Cash";
                    case 2:
                        return CommonMathsUtil.formatToFinanceStandard(valueCashall);
                }
                return "";
            }
    
        PaymentReportView sp = get(row);
        switch (column) {
            case 0:
                return String.valueOf(row + 1);
            case 1:
                return sp.getPaymentType().getInfo();
            case 2:
                // Data rows use the same finance formatting as the net cash figure, so both read
                // alike.
                return CommonMathsUtil.formatToFinanceStandard(sp.getTotalAmount());
        }
        return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Payment Type";
            case 2:
                return "Total Received";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Every cell is read-only.
        return false;
    }
}

/*
 * Read-only table of payment tracks with a trailing summary row. Each ordinary row shows a serial
 * number, receipt code, amount, rate, fee, net amount, terminal, time, bank details, bank charges
 * and cashier. Data comes from either a fixed list or a read operation, and setTracks or
 * setTrackOps can swap it later. The summary row recomputes amount, fee, net and bank-charge
 * totals over every held track each time one of its cells is read.
 */
package com.daldevex.harmony.plugin.accounts.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.PaymentTrack;

import java.util.List;

public class PaymentsTrackReportModel extends AbstractDataManagementTableModel<PaymentTrack> {

    /**
     * Both constructors turn on the summary row, which getValueAt answers at index
     * getActualRowCount.
     */
    public PaymentsTrackReportModel(List<PaymentTrack> tracks) {
        super(tracks);
        this.setContainSummaryRow(true);
    }

    public PaymentsTrackReportModel(AbstractReadListOperation<PaymentTrack> trackOps) {
        super(trackOps, PaymentTrack.class);
        this.setContainSummaryRow(true);
    }

    /**
     * Replaces the data source through the parent's setOperation.
     */
    public void setTrackOps(AbstractReadListOperation<PaymentTrack> trackOps) {
        setOperation(trackOps);
    }

    /**
     * Swaps in a fixed list through the parent's setDataList.
     */
    public void setTracks(List<PaymentTrack> tracks) {
        this.setDataList(tracks);
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // The receipt tracking code serves as the row's context heading.
        PaymentTrack track = this.getDataList().get(rowIndex);
        return track.getTrackingCode();
    }

    @Override
    public void fireTableDataChanged() {
        super.fireTableDataChanged();
    }

    @Override
    public int getColumnCount() {
        // Twelve columns, indices 0–11, matching getColumnName and getValueAt.
        return 12;
    }

    @Override
    public String getReportTitle() {
        return "Report Card Payments Received by User";
    }

    @Override
    public String getImageUrl(int row, int column) {
        // Returns an empty string for every row, summary row included.
        if (row == getActualRowCount()) {
            return "";
        }

        PaymentTrack track = this.getDataList().get(row);

        return "";
    }

    @Override
    public String getColumnName(int columnIndex) {

        switch (columnIndex) {
            case 0:
                return "S/N";
            case 1:
                return "Receipt No";
            case 2:
                return "POS Amount";
            case 3:
                return "Rates (%)";
            case 4:
                return "Fee Charged";
            case 5:
                return "Net Amount";
            case 6:
                return "T.ID";
            case 7:
                return "Date/Time";
            case 8:
                return "Bank";
            case 9:
                return "Bank No";
            case 10:
                return "Duties";
            case 11:
                return "Cashier ID";
            default:
                return "";
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        // The summary row index equals the real data count.
        if (rowIndex == this.getActualRowCount()) {

            List<PaymentTrack> all = getDataList();

            // Every total starts at zero, so an empty list shows zero in each total column.
            Double amount = 0.0, netAmount = 0.0, fee = 0.0;
            Long dutyFees = 0l;

            for (PaymentTrack npayresp : all) {
                amount += npayresp.getAmountValid();
                fee += npayresp.getProcessFees();

                // Net is reassigned on each pass from the running sums, so after the loop it
                // equals total amount minus total fee; amounts 1000 and 500 with fees 10 and 5
                // give a net of 1485.
                netAmount = amount - fee;
                dutyFees += npayresp.getBankCharges();
            }

            // Serial, rate, terminal, time, bank and cashier columns have no total and stay blank.
            switch (columnIndex) {
                case 0:
                    return "Total";
                case 2:
                    return CommonMathsUtil.formatToFinanceStandard(amount);

                case 4:
                    return CommonMathsUtil.formatToFinanceStandard(fee);
                case 5:
                    return CommonMathsUtil.formatToFinanceStandard(netAmount);
                case 10:
                    return CommonMathsUtil.formatToFinanceStandard(dutyFees);
                default:
                    return "";
            }
        }

        PaymentTrack track = this.getDataList().get(rowIndex);

        switch (columnIndex) {

            case 0:
                // Serial numbers are one-based, so row 0 shows 1.
                return String.valueOf(rowIndex + 1);

            case 1:
                return track.getTrackingCode();

            case 2:
                return CommonMathsUtil.formatToFinanceStandard(track.getAmountValid());
            case 3:

                return track.getRates();

            case 4:

                return CommonMathsUtil.formatToFinanceStandard(track.getProcessFees());
            case 5:

                // Per-row net is amount minus fee, the same rule the summary row applies to its
                // sums.
                return CommonMathsUtil.formatToFinanceStandard(track.getAmountValid() - track.getProcessFees());
            case 6:
                return track.getTerminalId();

            case 7:
                return CommonDateUtils.formatDateNTime(track.getLodgementTime());

            case 8:
                return track.getPaymentTypeInfo();
            case 9:
                return track.getLodgmentBankId();

            case 10:
                return CommonMathsUtil.formatToFinanceStandard(track.getBankCharges());

            case 11:
                return track.getCashierId();

            default:
                return "";
        }

    }

    @Override
    public Class getColumnClass(int columnIndex) {

        return String.class;
    }

    /**
     * Only columns 0–6 have their own width string; columns 7–11 share the default.
     */
    protected String getColumnDimensions(int columnIndex) {

        switch (columnIndex) {
            case 0:
                return "40,50,80";
            case 1:
                return "80,180,150";
            case 2:
                return "80,150,250";
            case 3:
                return "150,220,250";
            case 4:
                return "100,150,150";
            case 5:
                return "100,150,150";
            case 6:
                return "90,100,120";

            default:
                return "100,120,150";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}

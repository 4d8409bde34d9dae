/*
 * Table model listing card payment responses in eleven text columns, plus a closing summary row.
 * Rows come either from a ready list or from a read operation given to the superclass. getValueAt
 * renders each response's amounts through CommonMathsUtil, as the product of 100 and the stored
 * value. Approved amount and fee count only when the payment succeeded. The summary row, at index
 * getActualRowCount(), totals those same products over the whole list.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.PaymentTermResponse;

import java.util.List;

public class CardPaymentsReportModel extends AbstractDataManagementTableModel<PaymentTermResponse> {

    /**
     * Both constructors switch on the summary row, which adds one row after the data rows that
     * getValueAt and getImageUrl handle separately.
     */
    public CardPaymentsReportModel(List<PaymentTermResponse> tracks) {
        super(tracks);
        setContainSummaryRow(true);
    }

    /**
     * Takes a read operation instead of a list and gives it to the superclass together with
     * PaymentTermResponse.class.
     */
    public CardPaymentsReportModel(final AbstractReadListOperation<PaymentTermResponse> trackOps) {
        super(trackOps, PaymentTermResponse.class);
        setContainSummaryRow(true);
    }

    public void setTrackOps(AbstractReadListOperation<PaymentTermResponse> trackOps) {
        super.setOperation(trackOps);
    }

    public void setTracks(List<PaymentTermResponse> tracks) {
        super.setDataList(tracks);
    }

    /**
     * The column is ignored, so every cell in a row gets that response's transaction number as its
     * heading.
     */
    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        PaymentTermResponse track = getDataList().get(rowIndex);
        return track.getTranNumber();
    }

    @Override
    public void fireTableDataChanged() {
        super.fireTableDataChanged();
    }

    @Override
    public int getColumnCount() {
        return 11;
    }

    @Override
    public String getReportTitle() {
        return "Report of FAST Card Payments Received by User";
    }

    /**
     * Returns an empty string for every row, the summary row included, so no image path is ever
     * supplied.
     */
    @Override
    public String getImageUrl(int row, int column) {
        if (row == getActualRowCount()) {
            return "";
        }

        PaymentTermResponse track = getDataList().get(row);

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
                return "Amt. Entered";
            case 3:
                return "Amt. Approved";
            case 4:
                return "Fee Charged";
            case 5:
                return "Trans. Date";
            case 6:
                return "Status";
            case 7:
                return "Code";
            case 8:
                return "Approval Date";
            case 9:
                return "Remarks";
            case 10:
                return "Cashier";
        }

        return "";
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // summary row: totals over all responses, approved amounts only counting successful payments
        if (rowIndex == getActualRowCount()) {
            List<PaymentTermResponse> lst = getDataList();
            Double scAmount = 0d;
            Double salesAmount = 0d;
            Double feeAmount = 0d;

            for (PaymentTermResponse npayresp : lst) {
                if (npayresp.getPaymentSuccess() == true) {
                    // Each product is cut to a whole number by longValue() before it is added, so
                    // fractions are dropped row by row, not once on the total. For example,
                    // products 250.7 and 100.9 sum to 350, not 351.6.
                    scAmount += CommonMathsUtil.multiply(100L, npayresp.getAmount()).longValue();
                    feeAmount += CommonMathsUtil.multiply(100L, npayresp.getFeeAmount()).longValue();
                }

                // Unlike the two sums above, this line runs for failed payments too, so the
                // entered total can exceed the approved one. One success of 250 and one failure of
                // 100 give 350 entered and 250 approved.
                salesAmount += CommonMathsUtil.multiply(100L, npayresp.getAmount()).longValue();
            }

            // Only columns 0, 2, 3 and 4 carry summary values; every other column of the summary
            // row is blank.
            switch (columnIndex) {
                case 0:
                    return "Total";
                case 2:
                    return CommonMathsUtil.formatToFinanceStandard(salesAmount);
                case 3:
                    return CommonMathsUtil.formatToFinanceStandard(scAmount);
                case 4:
                    return CommonMathsUtil.formatToFinanceStandard(feeAmount);
            }
            return "";
        }

        PaymentTermResponse track = getDataList().get(rowIndex);

        switch (columnIndex) {
            case 0:
                // Serial numbers are one-based and follow list order, so row 0 shows 1.
                return String.valueOf(rowIndex + 1);
            case 1:
                // The "Receipt No" column shows the sales invoice number, while the transaction
                // number is used only as the context heading.
                return track.getSalesInvoiceNo();
            case 2:
                return CommonMathsUtil.formatToFinanceStandard(CommonMathsUtil.multiply(100L, track.getAmount()));

            case 3:
                // A failed payment shows 0 here and in the fee column. This matches the summary,
                // which leaves failed payments out of these two totals.
                if (track.getPaymentSuccess()) {
                    return CommonMathsUtil.formatToFinanceStandard(CommonMathsUtil.multiply(100L, track.getAmount()));
                }

                return 0L;

            case 4:
                if (track.getPaymentSuccess()) {
                    return CommonMathsUtil.formatToFinanceStandard(CommonMathsUtil.multiply(100L, track.getFeeAmount()));
                }

                return 0L;

            case 5:
                return CommonDateUtils.formatDateNTime(track.getRequestDate());
            case 6:
                return track.getStatusDescription();
            case 7:
                return track.getStatusCode();
            case 8:
                return CommonDateUtils.formatDateNTime(track.getResponseDate());
            case 9:
                return track.getResponseDescription();
            case 10:
                return track.getCashierName();
        }

        return "";
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    protected String getColumnDimensions(int columnIndex) {
        // Each column gets a string of three comma-separated numbers that the superclass receives.
        // Columns 8 to 10 have no case of their own and take the default string.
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
            case 7:
                return "90,400,420";
        }
        return "100,120,150";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}

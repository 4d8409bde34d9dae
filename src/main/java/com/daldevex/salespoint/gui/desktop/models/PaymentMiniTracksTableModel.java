/*
 * Shows a compact, read-only table of payment tracks with three columns (date/time, method,
 * amount) and a trailing summary row that totals the amounts. The rows come either from a supplied
 * list or from a read operation handed to the base class. Every row index that reaches the model
 * is checked against getActualRowCount(). When it equals that count, the row is the summary row,
 * which never reads the data list. Other rows are formatted from the matching PaymentTrack, and
 * the Method column also gets an icon chosen by payment type.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;

import java.util.List;

public class PaymentMiniTracksTableModel extends AbstractDataManagementTableModel<PaymentTrack> {

    public PaymentMiniTracksTableModel(List<PaymentTrack> receipt) {
        super(receipt);
        // Turns on the extra summary row, whose index equals getActualRowCount(); getValueAt and
        // getImageUrl test for that index before looking up a track.
        setContainSummaryRow(true);
    }

    public PaymentMiniTracksTableModel(AbstractReadListOperation<PaymentTrack> trackOps) {
        super(trackOps, PaymentTrack.class);
        setContainSummaryRow(true);
    }

    public void setTrackOps(AbstractReadListOperation<PaymentTrack> trackOps) {
        setOperation(trackOps);
    }

    public void setTracks(List<PaymentTrack> tracks) {
        setDataList(tracks);
    }

    /**
     * The context heading is the row's tracking code; the column index plays no part.
     */
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        PaymentTrack track = getDataList().get(rowIndex);
        return track.getTrackingCode();
    }

    @Override
    public void fireTableDataChanged() {
        super.fireTableDataChanged();
    }

    @Override
    public int getColumnCount() {
        // Must agree with getColumnName and getValueAt, which both handle indexes 0 to 2.
        return 3;
    }

    @Override
    public String getReportTitle() {
        return "Report of Payments Received by User";
    }

    @Override
    public String getImageUrl(int row, int column) {
        // The summary row gets no icon, and returning here keeps the list lookup below to data
        // rows only.
        if (row == getActualRowCount()) {
            return "";
        }
        PaymentTrack track = getDataList().get(row);

        PaymentMethod mt = track.getPaymentType();
        // Only the Method column has an icon, picked from the payment type; FOREX and any type not
        // listed share cash32.png.
        if (column == 1) {
            switch (mt) {
                case BANK_CHECK:
                    return "check32.png";
                case CASH:
                    return "deposit32.png";
                case CHANGE:
                    return "coins32.png";
                case CREDIT:
                    return "portfolio32.png";
                case ECARD:
                    return "ecard32.png";
                case FOREX:
                    return "cash32.png";
                case MM:
                    return "mobile32.png";
                case CASH_BACK:
                    return "cashonly24.png";
                default:
                    return "cash32.png";

            }
        }
        return "";

    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "Date/Time";
            case 1:
                return "Method";
            case 2:
                return "Amount";
            default:
                return "";
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Summary row: the loop adds getAmountValid() of every track, confirmed or not, so tracks
        // of 500 and 250 give a total of 750, shown with formatToOrdinaryViewable rather than the
        // finance format used on data rows.
        if (rowIndex == getActualRowCount()) {
            List<PaymentTrack> all = getDataList();
            Long total = 0l;
            for (PaymentTrack newStockPack : all) {
                total = total + newStockPack.getAmountValid();
            }
            switch (columnIndex) {
                case 0:
                    return "Total";

                case 1:
                    return "";

                case 2:
                    return CommonMathsUtil.formatToOrdinaryViewable(total);

                default:
                    return "";
            }
        }

        PaymentTrack track = getDataList().get(rowIndex);
        switch (columnIndex) {
            case 0:
                return CommonDateUtils.formatDateNTime(track.getLodgementTime());
            case 1:
                return track.getPaymentType().getTypeName();
            case 2:
                // An unconfirmed track shows its amount with "(Unconfirmed)" appended directly
                // after the number.
                if (track.isConfirmed() == false) {
                    return CommonMathsUtil.formatToFinanceStandard(track.getAmountValid()) + "(Unconfirmed)";
                } else {
                    return CommonMathsUtil.formatToFinanceStandard(track.getAmountValid());
                }

            default:
                return "";
        }
    }

    /**
     * Every column is reported as String because getValueAt returns text already formatted.
     */
    public Class getColumnClass(int colIndex) {
        return String.class;
    }

    /**
     * Each column's sizes are given as three comma-separated numbers, and any index past 2 gets
     * the default triple.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "40,150,80";
            case 1:
                return "80,100,150";
            case 2:
                return "80,90,250";

            default:
                return "100,120,150";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

}

/*
 * Shows a read-only, nine-column table with one row per payment track and no summary row. Its
 * columns are serial number, method, amount, lodgement date, reference, validity date,
 * confirmation, remarks and collector. Rows come either from a supplied list or from a read
 * operation passed to the base class, and they can be swapped later through setTracks or
 * setTrackOps. Each getter looks up the PaymentTrack at the row index and formats one field.
 * getCellType tags the money and date columns, and getImageUrl adds a payment-type icon to the
 * Method column.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;

import java.util.List;

public class PaymentTracksTableModel extends AbstractDataManagementTableModel<PaymentTrack> {

    public PaymentTracksTableModel(List<PaymentTrack> receipt) {
        // Unlike PaymentMiniTracksTableModel, this does not enable a summary row, so every row
        // index maps directly to a track in the data list.
        super(receipt);
    }

    public PaymentTracksTableModel(AbstractReadListOperation<PaymentTrack> trackOps) {
        super(trackOps, PaymentTrack.class);

    }

    public void setTrackOps(AbstractReadListOperation<PaymentTrack> trackOps) {
        setOperation(trackOps);
    }

    public void setTracks(List<PaymentTrack> tracks) {
        setDataList(tracks);
    }

    /**
     * The heading is the track's tracking code, the same value shown in the Reference column (4).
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
        // Columns 0 to 8, matching the cases in getColumnName, getValueAt and getCellType.
        return 9;
    }

    @Override
    public String getReportTitle() {
        return "Report of Payments Received by User";
    }

    @Override
    public ContextTableModel.CellType getCellType(int row, int col) {
        // Column 2 is typed as money and columns 3 and 5 as dates; every other column, Reference
        // and Remarks included, falls through to TEXT, while getColumnClass still reports String
        // for all of them.
        switch (col) {
            case 0:
                return ContextTableModel.CellType.TEXT;
            case 1:
                return ContextTableModel.CellType.TEXT;
            case 2:
                return ContextTableModel.CellType.MONEY;
            case 3:
                return ContextTableModel.CellType.DATE;
            case 5:
                return ContextTableModel.CellType.DATE;
        }
        return ContextTableModel.CellType.TEXT;

    }

    @Override
    public String getImageUrl(int row, int column) {
        // The track is fetched before the column is tested, so each call needs a valid row index
        // even for columns that get no icon.
        PaymentTrack track = getDataList().get(row);

        PaymentMethod mt = track.getPaymentType();
        // Only the Method column gets an icon; FOREX and any type not listed use cash32.png.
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
        // The cases are not in index order: Reference is column 4 and sits between the two date
        // columns.
        switch (columnIndex) {
            case 0:
                return "S/N";
            case 1:
                return "Method";
            case 2:
                return "Confirmed Amount";
            case 3:
                return "Trans. Date";
            case 5:
                return "Valid Date";

            case 6:
                return "Confirmation";
            case 7:
                return "Remarks";
            case 8:
                return "Collected By";
            case 4:
                return "Reference";

            default:
                return "";
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        PaymentTrack track = getDataList().get(rowIndex);
        switch (columnIndex) {
            case 0:
                // The serial number is 1-based, so row 0 shows "1".
                return String.valueOf(rowIndex + 1);
            case 1:
                return track.getPaymentType().getTypeName();
            case 2:
                // The valid amount is shown for every track whether or not it is confirmed; the
                // confirmation status appears only in column 6.
                return CommonMathsUtil.formatToOrdinaryViewable(track.getAmountValid());

            case 3:
                return CommonDateUtils.formatDateNTime(track.getLodgementTime());
            case 4:
                return track.getTrackingCode();
            case 5:

                return CommonDateUtils.formatDateNTime(track.getValidityDate());
            case 6:
                return track.isConfirmed() ? "Confirmed" : "Unconfirmed";
            case 7:
                return track.getRemarks();
            case 8:
                // A track with no staff attached shows "Not Tracked" instead of a name.
                return track.getStaff() == null ? "Not Tracked" : track.getStaff().getFullname();
            default:
                return "";
        }
    }

    public Class getColumnClass(int colIndex) {
        return String.class;
    }

    /**
     * Column 8 (Collected By) has no case of its own and uses the default triple.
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
            case 5:
                return "100,150,150";

            case 6:
                return "90,100,120";
            case 7:
                return "90,400,420";
            case 4:
                return "100,150,150";

            default:
                return "100,120,150";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}

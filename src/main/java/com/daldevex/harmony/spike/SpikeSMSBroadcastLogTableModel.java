/*
 * Read-only table model that shows BroadcastSchedule rows, loaded through the list operation
 * passed to the constructor, as an eight-column SMS log. Each cell request fetches its row's
 * schedule through loadValueAt and derives a status word before it picks the column, so the status
 * logic runs for every cell. Every column reports String as its class, and no cell can be edited.
 */
package com.daldevex.harmony.spike;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.BroadcastSchedule;

import java.util.Date;

public final class SpikeSMSBroadcastLogTableModel extends AbstractDataManagementTableModel<BroadcastSchedule> {

    public SpikeSMSBroadcastLogTableModel(AbstractReadListOperation<BroadcastSchedule> lops) {
        super(lops);
    }

    @Override
    public int getColumnCount() {
        return 8;
    }

    /**
     * Only delegates to the parent, leaving the refresh behaviour unchanged; the plugin calls this
     * after clearing the log.
     */
    @Override
    public void fireTableDataChanged() {
        super.fireTableDataChanged();
    }

    @Override
    public Object getValueAt(int row, int column) {
        BroadcastSchedule acc = loadValueAt(row, column);
        String statusCOmment;

        // Undelivered rows start as QUEUED, and each later check overwrites the earlier one, so
        // FAILED beats TOO OLD, which beats FUTURE. For example, an undelivered row whose day
        // count from scheduled time to now is above 3 shows FAILED if its status is FAILED, and
        // TOO OLD otherwise. Delivered rows always show SENT, whatever their status text.
        if (!acc.getDelivered()) {
            statusCOmment = "QUEUED";
            if (CommonDateUtils.isDateInTheFuture(acc.getScheduledTime()))
                statusCOmment = "FUTURE";

            if (CommonDateUtils.countDaysBetweenDates(acc.getScheduledTime(), new Date()) > 3)
                statusCOmment = "TOO OLD";

            // The comparison ignores case, so "failed" also counts.
            if (acc.getStatus().equalsIgnoreCase("FAILED"))
                statusCOmment = "FAILED";

        } else {
            statusCOmment = "SENT";
        }

        switch (column) {
            case 0:
                // Row numbers are 1-based for display.
                return String.valueOf(row + 1);
            case 1:
                // Messages over 120 characters are cut to the first 120 plus "...", so a
                // 200-character message shows as 123 characters.
                return acc.getMessage().length() > 120 ? acc.getMessage().substring(0, 120) + "..." : acc.getMessage();

            case 2:
                return acc.getSubject();
            case 3:
                return CommonDataUtils.filterGsmFromDump(acc.getNumbersToReach());
            case 4:
                return statusCOmment;
            case 5:
                return acc.getTransactionCode();
            case 6:
                return CommonDateUtils.formatDateNTime(acc.getScheduledTime());
            case 7:
                return CommonDateUtils.formatDateNTime(acc.getDeliveredTime());

            // Indexes outside 0 to 7 give an empty string instead of an error.
            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return String.class;
    }

    /**
     * Returns a comma-separated triple of numbers for each column; column 7 and any other index
     * share the default triple.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "30,50,100";
            case 1:
                return "150,450,650";
            case 2:
                return "60,90,150";
            case 3:
                return "60,150,950";
            case 4:
                return "60,120,150";
            case 5:
                return "60,120,150";
            case 6:
                return "60,120,150";
            default:
                return "60,120,150";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "No.";
            case 1:
                return "Message";
            case 2:
                return "Sender Title";
            case 3:
                return "Destinations";
            case 4:
                return "Status";
            case 5:
                return "Track Code";
            case 6:
                return "Outbound Time";

            case 7:
                return "Delivered Time";

            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

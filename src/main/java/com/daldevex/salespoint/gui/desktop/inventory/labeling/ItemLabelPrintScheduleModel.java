/*
 * A read-only table model that shows queued label print schedules in six columns. Its rows come
 * from the read operation passed to the constructor, and getValueAt and getColumnName map the same
 * column indexes to fields and headings. Column 0 is a serial number worked out from the row
 * index, not a stored field.
 */
package com.daldevex.salespoint.gui.desktop.inventory.labeling;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.LabelPrintSchedule;

public class ItemLabelPrintScheduleModel extends AbstractDataManagementTableModel<LabelPrintSchedule> {

    public ItemLabelPrintScheduleModel(AbstractReadListOperation<LabelPrintSchedule> ops) {
        this.setOperation(ops);
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // The context heading for any cell is the item description of that row.
        return loadValueAt(rowIndex, columnIndex).getItemDescription();
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    /**
     * Three comma-separated numbers per column; any index above 5 gets the default set.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,60,70";
            case 1:
                return "100,140,190";
            case 2:
                return "100,100,200";
            case 3:
                return "150,350,400";
            case 4:
                return "150,250,300";
            case 5:
                return "200,350,450";
            default:
                return "100,150,200";
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        LabelPrintSchedule schedule = loadValueAt(rowIndex, columnIndex);
        switch (columnIndex) {
            case 0:
                // Rows are shown counting from 1, so row index 0 shows "1".
                return String.valueOf(rowIndex + 1);
            case 1:
                return schedule.getItemBarCode();
            case 2:
                return schedule.getQuantity();
            case 3:
                return schedule.getItemDescription();
            case 4:
                // A set date is shown as, for example, 2020/03/07 14:05.
                return CommonDateUtils.formatDateTo("yyyy/MM/dd HH:mm", schedule.getSetDate());
            case 5:
                return schedule.getComments();
        }
        // Any column index outside 0 to 5 shows an empty string.
        return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Item Barcode";
            case 2:
                return "Qty Queued";
            case 3:
                return "Item Description";
            case 4:
                return "Date/Time Queued";
            case 5:
                return "Label Printing Comments";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

}

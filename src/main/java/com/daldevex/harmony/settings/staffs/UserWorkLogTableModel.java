/*
 * Read-only table model for one user's work-log entries between two dates, loaded once in the
 * constructor through ListWorkLogForUserOperation. It shows five columns: serial number, start
 * time, end time, log type and comments.
 */
package com.daldevex.harmony.settings.staffs;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.operations.users.ListWorkLogForUserOperation;

import java.util.Date;
import java.util.List;

public class UserWorkLogTableModel extends AbstractDataManagementTableModel<WorkLog> {

  public UserWorkLogTableModel(UserKeys ukey,Date dt1,Date dt2){
       // The operation's result is passed on as a raw List, so nothing checks the element type; a
       // non-WorkLog element would only fail later, in getValueAt.
       super((List) new ListWorkLogForUserOperation(ukey.getId(),dt1,dt2).operate());
  }

    @Override
    public int getColumnCount() {
        return 5;
    }

    /**
     * Each column gets a string of three comma-separated numbers; an index outside 0 to 4 gets an
     * empty string.
     */
    protected String getColumnDimensions(int columnIndex) {
       switch (columnIndex){
           case 0:return "60,90,150";
           case 1:return "150,200,250";
           case 2:return "150,200,250";
           case 3:return "150,200,250";
           case 4:return "250,1000,1250";
       }
        return "";
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        WorkLog w=loadValueAt(rowIndex, columnIndex);
        switch (columnIndex){
            // The serial number comes from the row position, not from the WorkLog, so row 0 shows
            // "1" and the numbering follows the current row order.
            case 0:return String.valueOf((rowIndex+1));
            // The "hh" and "a" parts give a 12-hour clock with a marker, so an entry starting at
            // 14:05 shows as "02:05 PM".
            case 1:return CommonDataUtils.formatDate(w.getWorkStartTime(),"yyyy/MM/dd hh:mm a");
            case 2:return CommonDataUtils.formatDate(w.getWorkEndTime(),"yyyy/MM/dd hh:mm a");
            case 3:return w.getWorkLogType();
            case 4:return w.getWorkComments();
        }
        return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column){
            case 0:return "S/N";
            case 1:return "Time Start";
            case 2:return "Time End";
            case 3:return "Information";
            case 4:return "Remarks";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}

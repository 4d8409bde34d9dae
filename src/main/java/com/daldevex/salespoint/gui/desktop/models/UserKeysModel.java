/*
 * Lists user keys as a read-only five-column table loaded from a read-list operation. The list is
 * fetched at construction and fetched again each time fireTableDataChanged is called, so calling
 * it refreshes the rows before listeners are notified.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.List;

public class UserKeysModel extends ControlTableModel {

    private AbstractReadListOperation<UserKeys> keysops;
    private List<UserKeys> keys;
    public UserKeysModel( AbstractReadListOperation<UserKeys> keysops) {
        this.keysops = keysops;
        keys = keysops.operate();
    }

    @Override
    public int getRowCount() {
        return keys.size();
    }

    @Override
    public void fireTableDataChanged() {
        // Reloading before notifying means listeners that query the table see the new list, not
        // the old one.
        keys = keysops.operate();
        super.fireTableDataChanged();
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        return super.loadContextHeadingFor(rowIndex, columnIndex);
    }

    /**
     * Hands back the whole UserKeys entity for the row, whatever the column.
     */
    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        return keys.get( rowIndex);
    }

    public int getColumnCount() {
        return 5;
    }

    /**
     * Column 0 is a one-based counter (row 0 shows "1"). Column 2 never reads the key and always
     * shows "<hidden>". Column 4 calls toString on the role name.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        UserKeys key = keys.get( rowIndex);
        switch( columnIndex ){
            case 0:{
                return String.valueOf( rowIndex + 1);
            }
            case 1:{
                return key.getUsername();
            }
            case 2:{
                return "<hidden>";
            }
            case 3:{
                return key.getFullname();
            }
            case 4:{
                return key.getRoleName().toString();
            }
            default:
                return "";
        }
    }

    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    public String getColumnName(int columnIndex) {
        switch( columnIndex ){
            case 0:
                return "S/N";
            case 1:
                return "Username";
            case 2:
                return "Password";
            case 3:
                return "Owner Names";
            case 4:
                return "Access Type";
            default:
                return "";
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}

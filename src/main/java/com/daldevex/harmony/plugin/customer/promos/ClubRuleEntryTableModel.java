/*
 * Shows a list of CustomerClub records as a read-only table with six columns: serial number, name,
 * class, visit threshold, auto-join shown as Yes or No, and a member count fetched live. Every
 * cell in a row resolves to the same club object. refreshList replaces the rows in place and then
 * notifies the table's listeners.
 */
package com.daldevex.harmony.plugin.customer.promos;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.CustomerClub;
import com.daldevex.salespoint.operations.customer.ClubManagement;

import java.util.List;

public final class ClubRuleEntryTableModel extends ContextTableModel<CustomerClub> {

    /**
     * Backing rows, held by reference. refreshList changes this same list object, so the list
     * given to the constructor changes along with the table.
     */
    private List<CustomerClub> cClubList;
    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it false.
     */
    private boolean addMems;

    public ClubRuleEntryTableModel(List<CustomerClub> cClubList) {
        this.cClubList = cClubList;
        addMems = false;
    }

    public ClubRuleEntryTableModel(List<CustomerClub> cClubList, boolean addMems) {
        this.cClubList = cClubList;
        this.addMems = addMems;
    }

    /**
     * Empties the held list and refills it from cvg, in that order. It then fires a data-changed
     * event so that views pick up the new row count, for example going from 3 rows to 5.
     */
    public void refreshList(List<CustomerClub> cvg) {
        cClubList.clear();
        cClubList.addAll(cvg);
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return cClubList.size();
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // Ignores the column and uses the row's club name, because loadValueAt returns the whole
        // club for any column.
        CustomerClub cc = (CustomerClub) loadValueAt(rowIndex, columnIndex);
        return cc.getClubName();
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        // The column is not used, and the whole CustomerClub is returned for the row. A row
        // outside 0..size-1 fails inside List.get.
        return cClubList.get(rowIndex);
    }

    protected String getColumnDimensions(int columnIndex) {
        // Returns a three-number string for each column. Columns 3, 4 and 5 and any other index
        // all get the same string.
        switch (columnIndex) {
            case 0: {
                return "80,90,100";
            }
            case 1: {
                return "250,300,400";
            }
            case 2: {
                return "80,150,200";
            }
            case 3: {
                return "100,150,200";
            }
            case 4: {
                return "100,150,200";
            }
            case 5:
                return "100,150,200";
            default: {
                return "100,150,200";
            }
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        CustomerClub cc = (CustomerClub) loadValueAt(row, column);
        switch (column) {
            case 0:
                // Serial number is one-based: row 0 shows "1" and row 9 shows "10".
                return String.valueOf(row + 1);
            case 1:
                return cc.getClubName();
            case 2: {
                return cc.getClubClass();
            }
            case 3:
                return cc.getVisitThreshold();
            case 4:
                return cc.getAutoJoinClub() ? "Yes" : "No";

            case 5:
                // Runs a count operation on the club id each time this cell is read, so the value
                // is not cached and repaints query again.
                return new ClubManagement.CountMembersOfClub(cc.getId()).operate();
            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Every column reports String, whatever type getValueAt actually returns for it.
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0: {
                return "S/N";
            }
            case 1: {
                return "Club Name";
            }
            case 2: {
                return "Club Level";
            }
            case 3: {
                return "Visits";
            }
            case 4: {
                return "Auto";
            }

            case 5:
                return "Total Customers";
            default:
                return "";

        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // No cell can be edited; rows change only through refreshList.
        return false;
    }

}

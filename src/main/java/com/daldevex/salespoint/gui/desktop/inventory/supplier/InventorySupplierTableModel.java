/*
 * Lists suppliers from a supplier-list operation given to the base model, in ten read-only text
 * columns of contact, bank, payment-term, lead-time and registration details. Each cell is read on
 * demand from the row's supplier. setBalanceinfo stores a flag, empties the per-supplier value
 * map, and tells listeners that both the columns and the rows changed.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;

import java.util.HashMap;
import java.util.Map;

public class InventorySupplierTableModel extends AbstractDataManagementTableModel<Supplier> {

    private Map<Long, Map<String, Long>> valueMap = new HashMap<Long, Map<String, Long>>();
    private boolean balanceinfo;

    public InventorySupplierTableModel() {
        // The raw cast lets the supplier-list operation be passed where the base constructor
        // expects a typed read-list operation.
        super((AbstractReadListOperation) new ListSupplierOperation(), Supplier.class);
    }

    @Override
    public int getColumnCount() {

        return 10;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    /**
     * The structure change is fired before the data change, so listeners rebuild their columns and
     * then reload the rows. With JTable's default column auto-creation, the structure event also
     * recreates the columns.
     */
    public void setBalanceinfo(boolean balanceinfo) {
        this.balanceinfo = balanceinfo;
        valueMap.clear();
        fireTableStructureChanged();
        fireTableDataChanged();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        final Supplier sup = loadValueAt(rowIndex, columnIndex);
        switch (columnIndex) {
            case 0:
                return String.valueOf((rowIndex + 1));
            case 1:
                return sup.getBusinessName();
            case 2:
                return sup.getStoreAccountNo();
            case 3:
                return sup.getSalesOrderEmail();
            case 4:
                return sup.getSalesOrderMobileLine();
            case 5:
                return sup.getBankName();
            case 6:
                return sup.getBankAccountNo();
            case 7:
                // Joins the value and the metric with one space; for example, 30 and "days" give
                // "30 days". A null on either side prints as "null".
                return sup.getPayablePeriodValue() + " " + sup.getPayablePeriodMetric();
            case 8:
                return sup.getLeadTimePeriodValue() + " " + sup.getLeadTimePeriodMetric();
            case 9:
                // The register date goes through the shared date formatter, so this column is
                // text, like getColumnClass reports.
                return CommonDateUtils.formatDate3(sup.getRegisterDate());
        }
        return "";
    }

    /**
     * Column 1 gets a wider middle value than in the other supplier models; indexes 6 to 9 fall
     * through to the default triple.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "55,60,75";
            case 1:
                return "125,250,475";
            case 2:
                return "80,110,375";
            case 3:
                return "80,190,275";
            case 4:
                return "80,150,275";
            case 5:
                return "80,150,275";
        }
        return "80,150,275";
    }

    @Override
    public String getColumnName(int column) {
        // Each header index matches the same index in getValueAt, so changing one needs the other
        // changed too.
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Vendor";
            case 2:
                return "Internal Ref";
            case 3:
                return "Email Address";
            case 4:
                return "Mobile No";
            case 5:
                return "Bank";
            case 6:
                return "Bank Account";
            case 7:
                return "Pay Agreement";
            case 8:
                return "Lead Time";
            case 9:
                return "Added Date";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}

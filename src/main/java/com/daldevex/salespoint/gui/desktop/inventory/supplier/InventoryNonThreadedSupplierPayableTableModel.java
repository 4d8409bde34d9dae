/*
 * Supplies a read-only, four-column Swing table of suppliers: serial number, business name, store
 * account number and net payable. Columns 0 to 2 come straight from the supplier that the base
 * model's loadValueAt returns for the row. The payable is summed from account-payable entries by
 * an accounts query that runs on the calling thread, and then formatted for display.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import java.util.HashMap;
import java.util.Map;

public class InventoryNonThreadedSupplierPayableTableModel extends AbstractDataManagementTableModel<Supplier> {

    private Map<Long, Map<String, Long>> valueMap = new HashMap<Long, Map<String, Long>>();

    public InventoryNonThreadedSupplierPayableTableModel() {
        super(Supplier.class);
    }

    @Override
    public int getColumnCount() {

        return 4;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The supplier is fetched before the column is chosen, so every column, including the
        // serial number, goes through this lookup.
        final Supplier sup = loadValueAt(rowIndex, columnIndex);
        switch (columnIndex) {
            case 0:
                // Serial numbers are one-based: row index 0 shows "1" and row 9 shows "10".
                return String.valueOf((rowIndex + 1));
            case 1:
                return sup.getBusinessName();
            case 2:
                return sup.getStoreAccountNo();
            case 3: {
                // Nothing is cached here, so each read of this cell reruns the ACCOUNT_PAYABLE sum
                // for the supplier's id on the thread that calls getValueAt.
                Long bookPayable = new AccountsManager.SumAccountsByDomainClassOperation(Supplier.class, sup.getId(), ShopAccountType.ACCOUNT_PAYABLE).operate();
                return CommonMathsUtil.formatToOrdinaryViewable(bookPayable);
            }
        }
        return "";
    }

    /**
     * Returns a comma-separated triple of numbers for each column; index 3 and every index above
     * it get the same triple.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "55,60,75";
            case 1:
                return "125,150,475";
            case 2:
                return "80,110,375";
            case 3:
                return "80,150,275";
            case 4:
                return "80,150,275";
            case 5:
                return "80,150,275";
        }
        return "80,150,275";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Supplier Name";
            case 2:
                return "Account No";
            case 3:
                return "Net Payables (-returns)";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}

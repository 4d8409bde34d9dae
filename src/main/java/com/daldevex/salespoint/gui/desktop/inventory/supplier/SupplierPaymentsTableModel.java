/*
 * Lists suppliers with their payment totals over bank and cash accounts, building on
 * AccountsCashBalancesModel with an optional date range. It shows six read-only columns taken from
 * each row's AccountGroupingModel. Its row action is a PostNewPaymentForSupplierAction for that
 * row's supplier, which is also handed this model.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.plugin.accounts.AccountsCashBalancesModel;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.operations.accounts.AccountGroupingModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;

public class SupplierPaymentsTableModel extends AccountsCashBalancesModel<Supplier> {

    public SupplierPaymentsTableModel() {
        // Groups balances for Supplier over the bank and cash account types; the second
        // constructor also passes a start and end date.
        super(Supplier.class, ShopAccountType.BANK_ACCOUNT, ShopAccountType.CASH_ACCOUNT);
    }

    public SupplierPaymentsTableModel(Date start, Date end) {
        super(Supplier.class, ShopAccountType.BANK_ACCOUNT, ShopAccountType.CASH_ACCOUNT, start, end);
    }

    @Override
    public int getColumnCount() {
        // Matches cases 0–5 in getValueAt and getColumnName.
        return 6;
    }

    @Override
    public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {
        // Expects the row object to be an AccountGroupingModel of Supplier; row and column are not
        // used, so every cell offers the same single action.
        AccountGroupingModel<Supplier> selected = (AccountGroupingModel<Supplier>) object;
        PostNewPaymentForSupplierAction postpay = new PostNewPaymentForSupplierAction(selected.getObject(), this);
        List<AbstractAction> aalist = new ArrayList<>();
        aalist.add(postpay);
        return aalist;
    }

    /**
     * Returns one string per column, and any index past 5 falls to the default.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "55,60,75";
            case 1:
                return "125,120,475";
            case 2:
                return "80,170,375";
            case 3:
                return "80,120,525";
            case 4:
                return "105,120,475";

            case 5:
                return "125,120,275";
            default:
                return "25,120,275";
        }

    }

    @Override
    public Object getValueAt(int row, int column) {
        AccountGroupingModel<Supplier> amodel = get(row);

        switch (column) {
            case 0:
                // Serial numbers are 1-based: row 0 shows "1".
                return String.valueOf(row + 1);
            case 1:
                return amodel.getObject().getStoreAccountNo();
            case 2:
                return amodel.getObject().getBusinessName();
            case 3:
                return amodel.getObject().getBankName();
            case 4:
                return amodel.getObject().getBankAccountNo();
            case 5:
                // The row's grouped total, formatted for display.
                return CommonMathsUtil.formatToOrdinaryViewable(amodel.getTotal());

            default:
                return "";
        }

    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Store No";
            case 2:
                return "Supplier";
            case 3:
                return "Supplier Bank";
            case 4:
                return "Account No";
            case 5:
                return "Total Payments";

            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // No cell can be edited; payments are posted only through the row action.
        return false;
    }
}

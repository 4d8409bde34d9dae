/*
 * Shows one customer's bonus records, read by the ListBonusesForCustomer operation given to the
 * parent, as seven read-only columns followed by a summary row. The size chosen at construction
 * selects one of two sets of column widths and headers. getValueAt treats the row at
 * getActualRowCount as the total row and rebuilds the sums from the full data list on every call.
 * The purchase column may run a sales query each time a cell is read.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.CustomerBonus;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;

import java.util.List;

public class CustomerLoyaltyRewardTableModel extends AbstractDataManagementTableModel<CustomerBonus> {

    /**
     * Set once. Equal to SMALL it selects the compact widths and short headers; any other value
     * selects the normal set.
     */
    private final int size;
    /**
     * SMALL (1) and NORMAL (0) are the values that size is compared against.
     */
    public static int SMALL = 1;
    public static int NORMAL = 0;
    public CustomerLoyaltyRewardTableModel(Long customerId) {
        // Passes the operation that lists this customer's bonuses to the parent, and turns on the
        // summary row so one extra row follows the data.
        super((AbstractReadListOperation) new SumPointsForCustomer.ListBonusesForCustomer(customerId), CustomerBonus.class);
        size = NORMAL;
        this.setContainSummaryRow(true);
    }

    public CustomerLoyaltyRewardTableModel(Long customerId, int sz) {
        super((AbstractReadListOperation) new SumPointsForCustomer.ListBonusesForCustomer(customerId), CustomerBonus.class);
        // Any value other than SMALL behaves like NORMAL.
        size = sz;
        this.setContainSummaryRow(true);
    }

    protected String getColumnDimensions(int columnIndex) {
        // The compact switch has no default, so index 6 and above fall through to the normal
        // switch, which returns "".
        if (size == SMALL) {
            switch (columnIndex) {
                case 0:
                    return "20,40,70";
                case 1:
                    return "50,120,150";
                case 2:
                    return "50,90,120";
                case 3:
                    return "30,40,120";
                case 4:
                    return "50,80,150";
                case 5:
                    return "50,140,190";
            }
        }
        switch (columnIndex) {
            case 0:
                return "20,40,70";
            case 1:
                return "50,150,255";
            case 2:
                return "50,130,220";
            case 3:
                return "20,40,120";
            case 4:
                return "50,80,220";
            case 5:
                return "50,140,190";
            default:
                return "";
        }
    }

    @Override
    public int getColumnCount() {
        return 7;
    }
    private Long totalSales = 0l;
    private Long totalPoints = 0l;
    private Long totalBonus = 0l;

    @Override
    public Object getValueAt(int row, int column) {
        // The summary row, enabled in the constructor, sits just after the last data row. Its sums
        // are rebuilt for each cell, so one repaint of that row loops over all bonuses seven
        // times. For example, bonus values 100 and 250 give a total of 350, which is passed to
        // formatToOrdinaryViewable.
        if (row == getActualRowCount()) {
            List<CustomerBonus> all = getDataList();
            Long total = 0l;
            Double qty = 0d;
            for (CustomerBonus lb : all) {
                total = (total + lb.getBonusValue());
                // Fractions are kept when summing: points of 2.7 and 1.5 total 4.2.
                qty = (qty + lb.getBonusPoint().doubleValue());
            }
            // Only the label, points and value columns show anything in the total row; the rest
            // are blank.
            switch (column) {
                case 0:
                    return "Total";
                case 3:
                    return qty;
                case 4:
                    return CommonMathsUtil.formatToOrdinaryViewable(total);
                default:
                    return "";
            }
        }
        CustomerBonus bonus = get(row);
        switch (column) {
            case 0:
                // Serial numbers start at one, so row 0 shows "1".
                return String.valueOf(row + 1);
            case 1:
                // A type of "debit" in any letter case shows the debit sale reference. Every other
                // type shows the related sale.
                if (bonus.getType().equalsIgnoreCase("debit")) {
                    return bonus.getRelatedSalesDebit();
                } else {
                    return bonus.getRelatedSales();
                }
            case 2:
                // With no stored purchase value, the related sale's total is fetched again each
                // time this cell is read, because it is not cached.
                if (bonus.getPurchaseValue() == null) {
                    Long sumPurchaseValue = new LoadSalesByCartNumber.SumSalesValueByCartNumber(bonus.getRelatedSales()).operate();
                    return CommonMathsUtil.formatToFinanceStandard(sumPurchaseValue);
                } else {
                    return CommonMathsUtil.formatToFinanceStandard(bonus.getPurchaseValue());
                }
            case 3:
                return bonus.getBonusPoint();
            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(bonus.getBonusValue());
            case 5:
                // Shows "N/A" when no staff member is attached.
                return bonus.getStaff() == null ? "N/A" : bonus.getStaff().getFullname();
            case 6:
                return CommonDateUtils.formatDateNTime(bonus.getDateOfBonus());
            default:
                return "";
        }
    }

    @Override
    public String getColumnName(int column) {
        // The compact switch covers all seven columns, so only indexes outside 0 to 6 reach the
        // normal switch and get "".
        if (size == SMALL) {
            switch (column) {
                case 0:
                    return "S/N";
                case 1:
                    return "Invoice";
                case 2:
                    return "Purchase";
                case 3:
                    return "Points";
                case 4:
                    return "Score";
                case 5:
                    return "Cashier";
                case 6:
                    return "Time";
            }
        }
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Sales Invoice";
            case 2:
                return "Total Purchase";
            case 3:
                return "Points";
            case 4:
                return "Credit Score";
            case 5:
                return "Cashier";
            case 6:
                return "Award Time";
            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

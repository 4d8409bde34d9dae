/*
 * Maps orders to eight read-only text columns. The superclass holds the rows loaded through an
 * AbstractReadListOperation, and this class only turns each SalesDeposit into cell text.
 * updateModel reloads through a possibly refiltered operation, and addNewOrder puts a single order
 * first. The order total is computed lazily, through
 * DepositOperations.SumItemsTotalForOrderOperation, the first time its cell is read.
 */
package com.daldevex.harmony.salespoint.deposit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.SalesDeposit;

/**
 * Read-only table of customer orders (deposits), one row per SalesDeposit, over the list
 * operation the order screens build and refilter.
 */
public class DepositManagementModel extends AbstractDataManagementTableModel<SalesDeposit> {

    public DepositManagementModel(AbstractReadListOperation<SalesDeposit> listOps) {
        super(listOps);
    }

    /**
     * Reloads the rows through the given operation, with whatever condition it holds now.
     */
    public void updateModel(AbstractReadListOperation<SalesDeposit> listOps) {
        setOperation(listOps);
    }

    /**
     * Puts an order that has just arrived (for example from the online store) at the top.
     */
    public void addNewOrder(SalesDeposit deposit) {
        addFirstData(deposit);
    }

    @Override
    public int getColumnCount() {
        return 8;
    }

    @Override
    public Object getValueAt(int row, int col) {
        SalesDeposit order = get(row);
        // If the superclass returns null for a row, every column of that row renders as an empty
        // string instead of failing.
        if (order == null) {
            return "";
        }
        switch (col) {
            case 0:
                // The serial number is the row position plus one and is not stored on the order.
                // Row 0 shows 1, and after addNewOrder the new order shows 1 while the others move
                // down by one.
                return String.valueOf(row + 1);
            case 1:
                return order.getDepositId();
            case 2:
                Customer c = order.getCustomer();
                // An order with no customer shows a blank name.
                return c == null ? "" : c.getCustomerName();
            case 3:
                return CommonDateUtils.formatDateNTime(order.getOrderDate());
            case 4:
                return CommonDateUtils.formatDateNTime(order.getExpectedDeliveryDate());
            case 5:
                // A null status shows blank instead of failing.
                return order.getOrderStatus() == null ? "" : order.getOrderStatus().getName();
            case 6:
                // The total is summed from the order's packs once and kept on the row object.
                if (order.getTotalAmountOfOrder() == null) {
                    // The sum runs on whichever thread reads the cell, at most once per order
                    // object. If it returns null, the field stays null and the sum runs again on
                    // the next read.
                    order.setTotalAmountOfOrder(new DepositOperations.SumItemsTotalForOrderOperation(
                            order.getDepositId()).operate());
                }
                return CommonMathsUtil.formatToOrdinaryViewable(order.getTotalAmountOfOrder());
            case 7:
                // Treated is a Boolean that may be null, and null counts as "No".
                return Boolean.TRUE.equals(order.getTreated()) ? "Yes" : "No";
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
                return "Order ID";
            case 2:
                return "Customer";
            case 3:
                return "Order Date";
            case 4:
                return "Exp. Delivery Date";
            case 5:
                return "Status";
            case 6:
                return "Order Total";
            case 7:
                return "Treated";
            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Every column, the serial number and total included, reports String, which matches the
        // text that getValueAt returns.
        return String.class;
    }

    @Override
    protected String getColumnDimensions(int column) {
        // The serial column gets the narrowest width triple and the customer column the widest.
        // Every other column shares the default triple.
        switch (column) {
            case 0:
                return "40,60,80";
            case 2:
                return "150,250,400";
            default:
                return "100,150,250";
        }
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // No cell is editable, so orders change only through reloads and addNewOrder.
        return false;
    }
}

/*
 * A read-only table model of one customer's sold items within a date range, also usable as a
 * report source. The rows are fetched once in the constructor and handed to the superclass. The
 * customer and dates are kept so the report methods can run separate sum queries over the same
 * range. Every cell is returned as a formatted String. The report interface returns this same
 * model as the report table, and the bundle methods add title and footer entries.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.accounts.statements.ITableModelToReportsModel;
import com.daldevex.harmony.plugin.accounts.statements.ReportDataBundle;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.ListSalesItemsForCustomerByDateOperation;
import com.daldevex.salespoint.operations.customer.ListSalesTaggedWithCustomerOperation;

import java.util.Date;
import java.util.Map;

public class CustomerPurchaseHistoryTableModel extends AbstractDataManagementTableModel<SalesPack> implements ITableModelToReportsModel {

    private Customer customer;
    private Date startDate;
    private Date endDate;

    public CustomerPurchaseHistoryTableModel(Customer customer, Date start, Date end) {
        // Rows are loaded eagerly, once. Nothing in this class re-queries them later.
        super(new ListSalesItemsForCustomerByDateOperation(customer, start, end).operate());
        this.customer = customer;
        this.startDate = start;
        this.endDate = end;
    }

    /**
     * Only columns 0 to 5 have dimension strings. Column 6 and any other index fall through to the
     * empty string.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,60,70";
            case 1:
                return "200,450,470";
            case 2:
                return "40,60,100";
            case 3:
                return "120,150,200";
            case 4:
                return "120,200,250";
            case 5:
                return "120,150,200";
            default:
                return "";
        }

    }

    @Override
    public int getColumnCount() {
        // Must match the seven names in getColumnName, indexes 0 through 6.
        return 7;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // All columns report String because getValueAt formats every value to text.
        return String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Fetches the SalesPack for this row from the superclass.
        SalesPack ss = loadValueAt(row, column);
        switch (column) {
            case 0:
                // Serial numbers are 1-based, so row 0 shows "1".
                return String.valueOf(row + 1);
            case 1:
                return ss.getItem().getItemDescription();
            case 2:
                return ss.getBarcode();
            case 3:
                return formatValue(ss.getQuantity());
            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(ss.getUnitItemBalanceSalePlusVat());
            case 5:
                // Line total is the VAT-inclusive unit price times the quantity, for example 250 ×
                // 2 = 500 before formatting.
                return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(ss.getUnitItemBalanceSalePlusVat(),ss.getQuantity()));
            case 6:
                return CommonDateUtils.formatDateNTime(ss.getExitTime());
            default:
                return "";
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "S/N";
            case 1:
                return "Product Title";
            case 2:
                return "SKU/Item Code";
            case 3:
                return "Units/Qty";
            case 4:
                return "Unit Price";
            case 5:
                return "Total Price";
            case 6:
                return "Date/Time";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public ContextTableModel getReportTable(Map<String, ?> bundle) {   
        // The bundle is ignored and the report reuses exactly the rows shown in the table.
        return this;
    }

    @Override
    public String getReportTitle() {
        return "Customer Purchase History";
    }

    @Override
    public void addFootersDataForBundle(ReportDataBundle bundle) {
        Money m = UIContext.get().getSalesCurrency();
        bundle.putFooterParameters("Currency: ", m.getCcCode());
        // The totals come from their own queries over the same customer and dates, not from
        // summing the loaded rows.
        Double tcount = new ListSalesItemsForCustomerByDateOperation.SumCount(customer, startDate, endDate).operate();
        Long tPrice = new ListSalesItemsForCustomerByDateOperation.SumTotalPrice(customer, startDate, endDate).operate();
        bundle.putFooterParameters("Total Qty: ", formatValue(tcount));
        bundle.putFooterParameters("Grand Total: ", CommonMathsUtil.formatToOrdinaryViewable(tPrice));
        // Outstandings are summed over the customer's unbalanced sales without any date range. The
        // operation takes only the customer.
        ListSalesTaggedWithCustomerOperation.SumUnbalancedSalesForCustomerOperation op = new ListSalesTaggedWithCustomerOperation.SumUnbalancedSalesForCustomerOperation(customer);
        bundle.putFooterParameters("Oustandings: ", CommonMathsUtil.formatToOrdinaryViewable(op.operate()));
        
        Long totalCredit = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
        // A missing wallet result is shown as zero rather than passed to the formatter as null.
        if (totalCredit == null) {
            totalCredit = 0L;
        }
        bundle.putFooterParameters("Wallet Balance: ", CommonMathsUtil.formatToOrdinaryViewable(totalCredit));
        // The footer records the name of the user currently logged in.
        bundle.putFooterParameters("Generated By: ", UIContext.get().loadCurrentUser().getFullname());
    }

       @Override
    public void addTitleDataForBundle(ReportDataBundle bundle) {
        bundle.putTitleMapParameters("To: ", customer.getCustomerName());
        bundle.putTitleMapParameters("Address: ", customer.getDeliveryAddress());
        bundle.putTitleMapParameters("Contact No: ", customer.getMobilePhone());
        // The range bounds are printed with both date and time.
        bundle.putTitleMapParameters("Btw: ", CommonDateUtils.formatDateNTime(startDate));
        bundle.putTitleMapParameters("and: ", CommonDateUtils.formatDateNTime(endDate));
    }

}

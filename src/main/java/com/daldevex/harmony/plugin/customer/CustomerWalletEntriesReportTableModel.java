/*
 * Table model that lists customer wallet entries as a ledger, one CustomerWalletReport per row,
 * read from the operation passed to the constructor. Each row takes its figures from the entry's
 * CustomerCredit: a negative amount shows under Debit as a positive figure, and a positive amount
 * shows under Credit. The Debit and Credit headers carry the shop's sales currency, which is
 * looked up from the UI context every time a header name is asked for.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.CustomerCredit;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.operations.customer.CustomerWalletReport;

import java.util.Date;

public class CustomerWalletEntriesReportTableModel extends AbstractDataManagementTableModel<CustomerWalletReport> {
    private final Date start;
    private final Date end;

    public CustomerWalletEntriesReportTableModel(Date start, Date end, AbstractReadListOperation<CustomerWalletReport> listOps) {
        // Unlike the other models here, the read operation goes to the superclass constructor
        // rather than to setOperation.
        super(listOps);
        this.start = start;
        this.end = end;
    }

    @Override
    public int getColumnCount() {
        return 8;
    }

    @Override
    public Object getValueAt(int rowIndex, int column) {
        CustomerWalletReport walletReport = get(rowIndex);
        // Every column except 0 and 1 reads from the entry's credit record.
        CustomerCredit credit = walletReport.getCredit();
        switch (column) {
            case 0:
                return String.valueOf((rowIndex + 1));
            case 1:
                // Name and mobile share one cell, joined by " | ".
                return walletReport.getCustomerName() + " | " + walletReport.getCustomerMobile();

            case 2:
                // The time is shown as year/month/day with 24-hour hour and minute, for example 2
                // in the afternoon shows as 14:00.
                return CommonDataUtils.formatDate(credit.getTransactionTime(), "yyyy/MM/dd HH:mm");
            case 3:
                //debits: negative amounts shown as positive
                return credit.getCreditAmount() < 0 ? CommonMathsUtil.formatToFinanceStandard(-credit.getCreditAmount()) : "-";
            case 4:
                //credits
                return credit.getCreditAmount() > 0 ? CommonMathsUtil.formatToFinanceStandard(credit.getCreditAmount()) : "-";
            case 5:
                return credit.getTransactionId();
            case 6:
                // Shows the full name of the user held as the entry's approver.
                return credit.getApprovedBy().getFullname();
            case 7:
                return credit.getCreditLog();

            default:
                return "";
        }
    }

    /**
     * Each entry holds three comma-separated widths; the Remark column can grow to 350.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,70,80";
            case 1:
                return "100,160,160";
            case 2:
                return "100,150,200";
            case 3://debits
                return "100,150,200";
            case 4:
                return "100,150,200";
            case 5:
                return "100,120,150";
            case 6:
                return "100,120,150";
            case 7:
                return "100,220,350";
            default:
                return "100,120,200";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Customer";
            case 2:
                return "Date/Time";
            case 3: // debits
                return getFormattedTitle("Debit");
            case 4:
                return getFormattedTitle("Credit");
            case 5:
                return "Reference ID";
            case 6:
                return "Action By";
            case 7:
                return "Remark";
            default:
                return "";
        }
    }

    /**
     * Loads the shop info on each call and appends its sales currency in brackets, so "Debit"
     * becomes "Debit (" plus the currency text plus ")".
     */
    private String getFormattedTitle(String direction) {
        ShopInfo info = UIContext.get().loadShopInfo();
        Money currency = info.getSalesCurrency();
        return direction + " (" + currency + ")";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

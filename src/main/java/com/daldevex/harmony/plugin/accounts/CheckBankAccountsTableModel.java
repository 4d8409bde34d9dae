/*
 * Read-only table model over ShopAccountChart entries, which it loads through the operation passed
 * to its constructor. It shows eight text columns: serial number, ID, remarks, debit, credit,
 * time, bank and account number. The debit and credit headings come from the account type. Each
 * cell request looks up a bank account by the entry's trace reference to fill the bank name and
 * account-number columns.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.accounts.finance.AccountingToLayManTermsConverter;

import java.util.List;

public class CheckBankAccountsTableModel extends AbstractDataManagementTableModel<ShopAccountChart> {

    /**
     * Used only to word the headings of columns 3 and 4.
     */
    private final ShopAccountType acctype;

    public CheckBankAccountsTableModel(ShopAccountType acctype, AbstractReadListOperation<ShopAccountChart> salesOps) {
        this.acctype = acctype;

        // The operation given here is the source that getDataList and reloadModel work from.
        setOperation(salesOps);
    }

    public List<ShopAccountChart> getAccounts() {
        // Returns the rows the model currently holds.
        return getDataList();
    }

    @Override
    public int getColumnCount() {
        // Must match the eight named cases 0 to 7 in getColumnName and getValueAt.
        return 8;
    }

    public void refreshRecords() {
        reloadModel();
    }

    /**
     * Each value is three comma-separated numbers; columns 5, 6, 7 and any other index share the
     * same string.
     */
    public String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,60,80";
            case 1:
                return "50,60,80";
            case 2:
                return "250,300,550";
            case 3:
                return "50,200,375";
            case 4:
                return "50,200,375";
            case 5:
                return "50,140,175";
            case 6:
                return "50,140,175";
            default:
                return "50,140,175";
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "S/N";
            case 1:
                return "ID";
            case 2:
                return "Details of Journal Entry";
            case 3:
                // Index 0 words the heading for the debit column and index 1 the credit column,
                // matching the amounts getValueAt returns for columns 3 and 4.
                return AccountingToLayManTermsConverter.getExpression(acctype, 0);
            case 4:
                return AccountingToLayManTermsConverter.getExpression(acctype, 1);
            case 5:
                return "Date/Time";
            case 6:
                return "Bank";
            case 7:
                return "Account No";
            default:
                return "";
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ShopAccountChart inc = getDataList().get(rowIndex);
        // The bank lookup runs on every cell request, including columns that never use it, so one
        // eight-column row triggers eight lookups.
        BankAccount bank = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(inc.getEntryTraceRef()).operate();

        switch (columnIndex) {
            case 0:
                // The serial number is 1-based: row 0 shows "1".
                return String.valueOf(rowIndex + 1);
            case 1:
                return inc.getAccountId();
            case 2:
                return inc.getEntryRemarks();
            case 3:
                return CommonMathsUtil.formatToOrdinaryViewable(inc.getDebitAmount());
            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(inc.getCreditAmount());
            case 5:
                // Shown in the pattern year/month/day then 24-hour hours:minutes.
                return CommonDateUtils.formatDateTo("yyyy/MM/dd HH:mm", inc.getEntryTime());
            case 6:
                if (bank != null) {
                    return bank.getBankName();
                } else {
                    // No bank matched the entry's trace reference.
                    return "Not Registered";
                }
            case 7:
                if (bank != null) {
                    return bank.getAccountNo();
                } else {
                    // Without a matching bank, the raw trace reference is shown, so the column
                    // still shows the reference the lookup used.
                    return inc.getEntryTraceRef();
                }
            default:
                return "";
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Every column reports String as its class.
        return java.lang.String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}

/*
 * Shows account chart entries as a read-only, nine-column ledger: serial number with account id,
 * header description, debit, credit, running balance, transaction reference, remarks, entry time
 * and trace reference. generateTrialBalance instead folds the loaded rows into per-header debit
 * and credit sums with grand totals. While that mode is on, the row count, headings, widths and
 * values come from those sums in four columns. switchBackToNormalMode returns to the ledger over
 * the inherited data list, which comes from the read operation or list given to the constructor
 * and is reloaded by refreshRecords.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.AccountClass;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.gui.desktop.components.paging.PageParams;
import com.daldevex.salespoint.operations.accounts.finance.AccountingToLayManTermsConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;

public class ShopAccountTableModel extends
        AbstractDataManagementTableModel<ShopAccountChart> {

    /**
     * Account type that words the debit and credit headings; only the two-argument constructor
     * assigns it, leaving it null for the other constructors.
     */
    private ShopAccountType accType;
    /**
     * Credit sum per account header, built by generateTrialBalance alongside debitMap so that both
     * hold a value for every header listed in accountSet.
     */
    private EnumMap<ShopAccountType, Long> creditMap;
    private EnumMap<ShopAccountType, Long> debitMap;
    /**
     * Headers present in the loaded rows, each kept once and sorted by cardinal index;
     * trial-balance row i shows header i, and one extra row holds the totals.
     */
    private List<ShopAccountType> accountSet;
    /**
     * Grand credit total across all loaded rows, shown on the closing trial-balance row.
     */
    private long totalCredit;
    private long totalDebit;
    /**
     * Switches every table method between the ledger and the trial balance; it is true only after
     * generateTrialBalance and until switchBackToNormalMode.
     */
    private boolean trialBalanceMode;

    private boolean checkAccountsMode;
    /**
     * Running balances for rows 0 through the row being read; the balance column takes the last
     * entry.
     */
    private LinkedList<Long> commulativesList;

    /**
     * Page whose number offsets serial numbers; while null, numbering restarts at 1 for the shown
     * rows.
     */
    private PageParams page;
    private int pageViewSize;

    /**
     * Rows come from the given read operation, and accType is left null for the heading converter.
     */
    public ShopAccountTableModel(AbstractReadListOperation<ShopAccountChart> salesOps) {
        super();
        setOperation(salesOps);
        commulativesList = new LinkedList<Long>();
    }

    public ShopAccountTableModel(
            AbstractReadListOperation<ShopAccountChart> salesOps, ShopAccountType accType) {
        super();
        this.accType = accType;
        setOperation(salesOps);
        commulativesList = new LinkedList<Long>();
    }

    /**
     * Uses a ready list of entries instead of a read operation.
     */
    public ShopAccountTableModel(List<ShopAccountChart> salesOps) {
        super(salesOps);
        commulativesList = new LinkedList<Long>();
    }

    public ShopAccountTableModel() {
        super();
        commulativesList = new LinkedList<Long>();
    }

    public List<ShopAccountChart> getAccounts() {
        return getDataList();
    }

    /**
     * Starts every aggregate afresh on each call, so repeated calls do not accumulate. Example: a
     * header with rows debiting 300 and 200 and crediting 0 and 50 ends with debit 500 and credit
     * 50, and the same amounts join the grand totals. Because accountSet is assigned here, the
     * trial-balance methods depend on this call having run.
     */
    public void generateTrialBalance(Date start, Date endDate) {
        this.trialBalanceMode = true;
        totalCredit = 0;
        totalDebit = 0;
        accountSet = new ArrayList<ShopAccountType>();
        debitMap = new EnumMap<ShopAccountType, Long>(ShopAccountType.class);
        creditMap = new EnumMap<ShopAccountType, Long>(ShopAccountType.class);
        List<ShopAccountChart> charts = this.getDataList();
        for (ShopAccountChart shopAccountChart : charts) {
            totalCredit += shopAccountChart.getCreditAmount();
            totalDebit += shopAccountChart.getDebitAmount();
            // A header's first row seeds its sum; each later row for that header adds to it.
            if (debitMap.containsKey(shopAccountChart.getAccountHeader())) {
                Long debitVal = debitMap.get(shopAccountChart.getAccountHeader());
                debitMap.put(shopAccountChart.getAccountHeader(), debitVal.longValue() + shopAccountChart.getDebitAmount());
            } else {
                debitMap.put(shopAccountChart.getAccountHeader(), shopAccountChart.getDebitAmount());
            }
            if (creditMap.containsKey(shopAccountChart.getAccountHeader())) {
                Long creditVal = creditMap.get(shopAccountChart.getAccountHeader());
                creditMap.put(shopAccountChart.getAccountHeader(), creditVal.longValue() + shopAccountChart.getCreditAmount());
            } else {
                creditMap.put(shopAccountChart.getAccountHeader(), shopAccountChart.getCreditAmount());
            }
            if (!accountSet.contains(shopAccountChart.getAccountHeader())) {
                accountSet.add(shopAccountChart.getAccountHeader());
            }
        }

        // Ascending cardinal index fixes the trial-balance row order, independent of the order of
        // the data.
        Collections.sort(accountSet, new Comparator<ShopAccountType>() {

            @Override
            public int compare(ShopAccountType o1, ShopAccountType o2) {
                return Integer.valueOf(o1.getCardinalIndex()).compareTo(
                        Integer.valueOf(o2.getCardinalIndex()));
            }
        });
    }

    /**
     * Leaves the trial-balance sums in place; the ledger view ignores them, and the next
     * generateTrialBalance rebuilds them.
     */
    public void switchBackToNormalMode() {
        this.trialBalanceMode = false;
    }

    @Override
    public int getColumnCount() {
        if (trialBalanceMode) {
            return 4;
        }
        // The ledger uses nine columns and the trial balance four.
        return 9;
    }

    @Override
    public int getRowCount() {
        if (this.trialBalanceMode) {
            // Header rows plus one totals row; with no loaded data the table shows just the
            // zero-total row.
            return accountSet.size() + 1;
        }
        return super.getRowCount();
    }

    public void refreshRecords() {
        reloadModel();
    }

    /**
     * Gives a comma-separated triple of numbers for each column of the active view; the ledger's
     * nine columns use entries 0 to 8, and any higher index gets the default.
     */
    public String getColumnDimensions(int columnIndex) {
        if (trialBalanceMode) {
            switch (columnIndex) {
                case 0:
                    return "50,100,120";
                case 1:
                    return "50,450,580";
                case 2:
                    return "120,300,370";
                case 3:
                    return "120,300,370";
                default:
                    return "120,250,270";
            }
        } else {
            switch (columnIndex) {
                case 0:
                    return "10,20,120";
                case 1:
                    return "110,170,680";
                case 2:
                    return "50,110,170";
                case 3:
                    return "50,110,180";
                case 4:
                    return "50,110,180";
                case 5:
                    return "50,120,150";
                case 6:
                    return "50,380,750";
                case 7:
                    return "50,140,175";
                case 8:
                    return "50,140,175";
                default:
                    return "25,50,75";
            }
        }
    }

    public boolean isCheckAccountsMode() {
        return checkAccountsMode;
    }

    public void setCheckAccountsMode(boolean checkAccountsMode) {
        this.checkAccountsMode = checkAccountsMode;
    }

    /**
     * Only column 1 of the ledger has an icon, picked by account type. Inventory chooses its arrow
     * from the credit flag first, then the debit flag. Rows that match no earlier branch,
     * including inventory with neither flag, get the expense image for class EXPENSES and the
     * sheet image otherwise.
     */
    @Override
    public String getImageUrl(int rowIndex, int columnIndex) {
        if (trialBalanceMode) {
            return "";
        }
        if (columnIndex == 1) {
            ShopAccountChart inc = getDataList().get(rowIndex);
            if (inc.getAccountType() == ShopAccountType.CASH_ACCOUNT
                    || inc.getAccountType() == ShopAccountType.BANK_ACCOUNT
                    || inc.getAccountType() == ShopAccountType.DOLLAR_ACCOUNT) {
                return "cash32.png";
            } else if (inc.getAccountType() == ShopAccountType.SALES_ACCOUNT) {
                return "sales32.png";
            } else if (inc.getAccountType() == ShopAccountType.VAT_PAYABLE) {
                return "tax32.png";
            } else if (inc.getAccountType() == ShopAccountType.ACCOUNT_RECEIVABLE) {
                return "update_cash32.png";
            } else if (inc.getAccountType() == ShopAccountType.INVENTORY_ACCOUNT) {
                if (inc.getCredit()) {
                    return "arrow_left32_red.png";
                } else if(inc.getDebit()){
                    return "arrow_right32.png";
                }
            }
            if (inc.getAccountType().getAccClass() == AccountClass.EXPENSES) {
                return "expense32.png";
            }
            return "sheet32.png";
        }
        return "";
    }

    @Override
    public String getColumnName(int columnIndex) {
        if (this.trialBalanceMode) {
            switch (columnIndex) {
                case 0:
                    return "Internal Code";
                case 1:
                    return "Account Heading";
                case 2:
                    return "Debit";
                case 3:
                    return "Credit";
            }
            return "";
        } else {
            switch (columnIndex) {
                case 0:
                    return "SN";
                case 1:
                    return "Heading";
                case 2:
                    // The converter words the debit heading from accType with index 0 and the
                    // credit heading with index 1.
                    return AccountingToLayManTermsConverter.getExpression(accType, 0);
                case 3:
                    return AccountingToLayManTermsConverter.getExpression(accType, 1);
                case 4:
                    return "Balance";
                case 5:
                    return "Reference";
                case 6:
                    return "Details";
                case 7:
                    return "Date/Time";
                case 8:
                    return "Tags";
                default:
                    return "";
            }
        }
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        if (this.trialBalanceMode) {
            return "";
        }
        ShopAccountChart inc = getDataList().get(rowIndex);
        return inc.getAccountName();
    }

    public PageParams getPage() {
        return page;
    }

    /**
     * Stores page and size together, as serial numbering needs both.
     */
    public void setPage(PageParams page, int pageViewSize) {
        this.page = page;
        this.pageViewSize = pageViewSize;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (trialBalanceMode) {
            // Each header row shows the header's id, description and summed debit and credit; the
            // row at index accountSet.size() shows the grand totals.
            if (rowIndex < accountSet.size()) {
                ShopAccountType sType = accountSet.get(rowIndex);
                switch (columnIndex) {
                    case 0:
                        return sType.getAccountId();
                    case 1:
                        return sType.getDescribeInfo();
                    case 2:
                        return CommonMathsUtil.formatToViewable(debitMap.get(sType));
                    case 3:
                        return CommonMathsUtil.formatToViewable(creditMap.get(sType));
                }
            } else {
                switch (columnIndex) {
                    case 0:
                        return "---";
                    case 1:
                        return "Balance Brought Down";
                    case 2:
                        return CommonMathsUtil.formatToViewable(totalDebit);
                    case 3:
                        return CommonMathsUtil.formatToViewable(totalCredit);
                }
            }
            return "";
        } else {
            // Each call first records the running totals up to its row, rebuilt from row 0. For
            // row n it adds this row's amount to the total of row n - 1. Example: amounts 200 and
            // -500 give 200 and -300.
            ShopAccountChart inc = getDataList().get(rowIndex);
            // running total of amounts up to this row, shown in the balance column
            commulativesList.clear();
            long running = 0;
            for (ShopAccountChart row : getDataList().subList(0, rowIndex + 1)) {
                running += row.getAmount();
                commulativesList.add(running);
            }
            switch (columnIndex) {
                case 0:
                    // Paged numbering: row 4 on page 2 with 25 rows per page gives 5 + 25 = 30;
                    // the account id follows in parentheses in both branches.
                    if (page != null) {
                        return String.valueOf(rowIndex + 1 + ((page.getPage() - 1) * pageViewSize)) + "(" + inc.getAccountId() + ")";
                    }
                    return String.valueOf(rowIndex + 1) + "(" + inc.getAccountId() + ")";
                case 1:
                    // The heading column shows the header description; the account name is
                    // returned by loadContextHeadingFor instead.
                    return inc.getAccountHeader().getDescribeInfo();
                case 2:
                    return CommonMathsUtil.formatToOrdinaryViewable(inc.getDebitAmount());
                case 3:
                    return CommonMathsUtil.formatToOrdinaryViewable(inc.getCreditAmount());
                case 4:
                    // After the loop the list holds rowIndex + 1 totals, so index rowIndex is this
                    // row's balance. A positive balance is shown plainly, while zero and negative
                    // balances show their absolute value in parentheses, so -300 appears as the
                    // formatted 300 in brackets.
                    Long balance = commulativesList.get(rowIndex);
                    if (balance > 0) {
                        return CommonMathsUtil.formatToOrdinaryViewable(balance);
                    }
                    return "(" + CommonMathsUtil.formatToOrdinaryViewable(Math.abs(balance)) + ")";
                case 5:
                    return inc.getTransactionId();
                case 6:
                    return inc.getEntryRemarks();
                case 7:
                    return CommonDateUtils.formatDateNTime(inc.getEntryTime());
                case 8:
                    return inc.getEntryTraceRef();
            }

            return "";
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

}

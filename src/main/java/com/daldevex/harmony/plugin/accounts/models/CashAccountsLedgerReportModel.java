/*
 * Presents ledger entries as a read-only seven-column table with a totals row at the end.
 * updateModelByParameters swaps in a date-bounded list operation keyed by the parameter's string
 * form, then generateTrialBalance sums debits and credits into totalDebit, totalCredit and
 * per-header maps. getValueAt serves each cell from the row's chart, formats amounts, and derives
 * a running balance from getAmount. The totals row reads the sums from the last
 * generateTrialBalance call, so they only change when that method runs again.
 */
package com.daldevex.harmony.plugin.accounts.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.gui.desktop.components.paging.PageParams;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;

public class CashAccountsLedgerReportModel extends AbstractDataManagementTableModel<ShopAccountChart> {

    /**
     * Account type handed to the list operation built in updateModelByParameters; only the
     * two-argument constructor sets it, otherwise it stays null.
     */
    private ShopAccountType accType;
    /**
     * Per-header sums built by generateTrialBalance; each run replaces the map rather than
     * clearing it.
     */
    private EnumMap<ShopAccountType, Long> creditMap;
    private EnumMap<ShopAccountType, Long> debitMap;
    /**
     * Distinct headers in first-seen order, later sorted by getCardinalIndex.
     */
    private List<ShopAccountType> accountSet;
    private long totalCredit;
    private long totalDebit;
    private boolean checkAccountsMode;
    /**
     * Scratch list refilled by getValueAt on each call; entry i holds the sum of getAmount over
     * rows 0 to i.
     */
    private LinkedList<Long> commulativesList;
    private PageParams page;
    private int pageViewSize;

    public CashAccountsLedgerReportModel(AbstractReadListOperation<ShopAccountChart> salesOps) {
        this.setOperation(salesOps);
        commulativesList = new LinkedList<Long>();
        // Enables the summary row, which getValueAt serves as the row whose index equals
        // getActualRowCount().
        this.setContainSummaryRow(true);
    }

    public CashAccountsLedgerReportModel(AbstractReadListOperation<ShopAccountChart> salesOps, ShopAccountType accType) {
        this.accType = accType;
        this.setOperation(salesOps);
        commulativesList = new LinkedList<Long>();
        this.setContainSummaryRow(true);
    }

    public CashAccountsLedgerReportModel(List<ShopAccountChart> salesOps) {
        super(salesOps);
        commulativesList = new LinkedList<Long>();
        this.setContainSummaryRow(true);
    }

    public CashAccountsLedgerReportModel() {
        commulativesList = new LinkedList<Long>();
        this.setContainSummaryRow(true);
    }

    @Override
    public void updateModelByParameters(Date start, Date end, Object parameterObj) {
        // A null parameter leaves the current operation and totals as they were.
        if (parameterObj != null) {
            AccountsManager.ListShopAccountByTraceInformationForDateOperation listIncomes =
                    new AccountsManager.ListShopAccountByTraceInformationForDateOperation(this.accType, parameterObj.toString(), start, end);
            this.setOperation((AbstractReadListOperation) listIncomes);

            // Totals come from getDataList at this moment, so they reflect whatever the base model
            // holds after setOperation.
            this.generateTrialBalance(start, end);
        }
    }

    public List<ShopAccountChart> getAccounts() {
        return this.getDataList();
    }

    public void generateTrialBalance(Date start, Date endDate) {

        // Every accumulator is reset first so repeated calls do not add onto the previous run.
        totalCredit = 0;
        totalDebit = 0;
        accountSet = new ArrayList<>();
        debitMap = new EnumMap<>(ShopAccountType.class);
        creditMap = new EnumMap<>(ShopAccountType.class);

        List<ShopAccountChart> charts = this.getDataList();


        for (ShopAccountChart shopAccountChart : charts) {
            totalCredit += shopAccountChart.getCreditAmount();
            totalDebit += shopAccountChart.getDebitAmount();

            // The first entry for a header stores its amount and later ones add to it: headers A,
            // A, B with debits 50, 20, 10 give A=70 and B=10.
            if (debitMap.containsKey(shopAccountChart.getAccountHeader())) {
                Long debitVal = debitMap.get(shopAccountChart.getAccountHeader());

                debitMap.put(shopAccountChart.getAccountHeader(), debitVal + shopAccountChart.getDebitAmount());
            } else {
                debitMap.put(shopAccountChart.getAccountHeader(), shopAccountChart.getDebitAmount());
            }
            if (creditMap.containsKey(shopAccountChart.getAccountHeader())) {
                Long creditVal = creditMap.get(shopAccountChart.getAccountHeader());

                creditMap.put(shopAccountChart.getAccountHeader(), creditVal + shopAccountChart.getCreditAmount());
            } else {
                creditMap.put(shopAccountChart.getAccountHeader(), shopAccountChart.getCreditAmount());
            }

            // A linear contains check keeps each header in the list once.
            if (!accountSet.contains(shopAccountChart.getAccountHeader())) {
                accountSet.add(shopAccountChart.getAccountHeader());
            }

        }

        // Orders headers by ascending getCardinalIndex, so indexes 3, 1, 2 become 1, 2, 3.
        Collections.sort(accountSet, new Comparator<ShopAccountType>() {
            @Override
            public int compare(ShopAccountType o1, ShopAccountType o2) {
                return Integer.valueOf(o1.getCardinalIndex()).compareTo(Integer.valueOf(o2.getCardinalIndex()));
            }
        });
    }

    @Override
    public int getColumnCount() {
        // Must agree with the cases 0 to 6 in getValueAt, getColumnName and getColumnDimensions.
        return 7;
    }

    @Override
    public int getRowCount() {
        return super.getRowCount();
    }

    public void refreshRecords() {
        this.reloadModel();
    }

    /**
     * Returns a three-number comma-separated string per column; any index outside 0 to 6 gets the
     * same value as columns 3 and 4.
     */
    public String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {

            case 0:
                return "70,170,200";
            case 1:
                return "110,170,680";
            case 2:
                return "50,350,650";
            case 3:
                return "50,110,180";
            case 4:
                return "50,110,180";
            case 5:
                return "50,120,150";

            case 6:
                return "50,170,200";
            default:
                return "50,110,180";
        }
    }

    public boolean isCheckAccountsMode() {
        return checkAccountsMode;
    }

    public void setCheckAccountsMode(boolean checkAccountsMode) {
        this.checkAccountsMode = checkAccountsMode;
    }

    @Override
    public String getImageUrl(int rowIndex, int columnIndex) {

        return "";
    }

    @Override
    public String loadContextHeadingFor(int rowIndex,
                                        int columnIndex) {

        // The heading depends only on the row; columnIndex is not used.
        ShopAccountChart inc = this.getDataList().get(rowIndex);

        return inc.getAccountName();
    }

    public PageParams getPage() {
        return page;
    }

    public void setPage(PageParams page, int pageViewSize) {
        this.page = page;
        this.pageViewSize = pageViewSize;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Summary row: labels in columns 0 to 2, totals in 3 and 4, blanks elsewhere.
        if (rowIndex == this.getActualRowCount()) {
            switch (columnIndex) {
                case 0:
                    return "---";
                case 1:

                    return "";
                case 2:
                    return "Totals";
                case 3:

                    // Totals use formatToViewable while data rows use formatToOrdinaryViewable;
                    // Deposit carries debits and Withdrawal credits, as in the data rows.
                    return CommonMathsUtil.formatToViewable(totalDebit);
                case 4:

                    return CommonMathsUtil.formatToViewable(totalCredit);

                default:
                    return "";
            }
        }

        ShopAccountChart inc = get(rowIndex);

        // Running balance: a row's entry is its amount plus the entry for the row before, rebuilt
        // from row 0 up to this row. Amounts 100, -30 and 50 give 100, 70 and 120.
        commulativesList.clear();
        long running = 0;
        // subList's end is exclusive, so rowIndex + 1 includes the current row.
        for (ShopAccountChart row : getDataList().subList(0, rowIndex + 1)) {
            running += row.getAmount();
            commulativesList.add(running);
        }

        switch (columnIndex) {
            case 0:
                return CommonDateUtils.formatDateNTime(inc.getEntryTime());
            case 1:

                return (inc.getTransactionId());
            case 2:

                return (inc.getEntryRemarks() + " (" + inc.getEntryTraceRef() + ")");
            case 3:

                return CommonMathsUtil.formatToOrdinaryViewable(inc.getDebitAmount());
            case 4:

                return CommonMathsUtil.formatToOrdinaryViewable(inc.getCreditAmount());
            case 5:
                // The list holds rowIndex + 1 entries, so this is the last one: the balance up to
                // and including this row.
                Long balance = commulativesList.get(rowIndex);
                // Negative balances show as the plain formatted absolute value, zero and positive
                // ones in parentheses: -40 shows 40 and 120 shows (120).
                if (balance < 0) {
                    return CommonMathsUtil.formatToOrdinaryViewable(Math.abs(balance));
                } else {
                    return "(" + CommonMathsUtil.formatToOrdinaryViewable(Math.abs(balance)) + ")";
                }
            case 6:
                return (inc.getEntryId());

        }

        return "";
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Every column is reported as String, whatever object getValueAt returns.
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // No cell is editable; the table is a report view.
        return false;
    }

    @Override
    public String getColumnName(int columnIndex) {
        // Indexes outside 0 to 6 get an empty header.
        switch (columnIndex) {
            case 0:
                return "Trans. Date";

            case 1:
                return "Ref. Number";
            case 2:
                return "Transaction Details";

            case 3:
                return "Deposit";
            case 4:

                return "Withdrawal";
            case 5:
                return "Balance";
            case 6:
                return "Ledger ID";
        }

        return "";
    }

}

/*
 * Table model for one ledger listing, where each data row is a ShopAccountChart entry shown as
 * date, reference, details, deposit (credit), withdrawal (debit), running balance and entry ID.
 * Date ranges reach the bound DateBasedQueryOperation through updateModelByParameters or
 * updateDateDimension. The first of these can also call generateTrialBalance, which rebuilds
 * per-header credit and debit sums and the grand totals shown on the summary row. For ordinary
 * rows, getValueAt rebuilds the running balance from row 0 each time a cell is read. Models built
 * from a plain list or with no arguments hold no operation, so date updates do nothing for them.
 */
package com.daldevex.harmony.plugin.accounts.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.gui.desktop.components.paging.PageParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;

public class LiabilityLedgerWithDatesReportModel extends AbstractDataManagementTableModel<ShopAccountChart> {

    /**
     * Assigned only by the two-argument constructor and null for every other constructor.
     */
    private ShopAccountType accType;
    /**
     * Null when the model is built from a list or with no arguments, so the date setters check it
     * before use.
     */
    private DateBasedQueryOperation<ShopAccountChart> salesOps;
    /**
     * Credit sum per account header, rebuilt from scratch by generateTrialBalance and null until
     * that first runs.
     */
    private EnumMap<ShopAccountType, Long> creditMap;
    /**
     * Debit sum per account header, rebuilt alongside creditMap and null until
     * generateTrialBalance runs.
     */
    private EnumMap<ShopAccountType, Long> debitMap;
    /**
     * Distinct account headers from the held rows, sorted by cardinal index at the end of
     * generateTrialBalance.
     */
    private List<ShopAccountType> accountSet;
    /**
     * Credit sum of every held row from the last generateTrialBalance, shown on the summary row;
     * it stays 0 until that runs.
     */
    private long totalCredit;
    /**
     * Debit counterpart of totalCredit, under the same reset rule.
     */
    private long totalDebit;
    /**
     * Only stored and returned by its accessors in this class.
     */
    private boolean checkAccountsMode;
    /**
     * Scratch list of running balances that every getValueAt call for an ordinary row clears and
     * refills.
     */
    private LinkedList<Long> commulativesList;
    /**
     * Set together with pageViewSize by setPage.
     */
    private PageParams page;
    private int pageViewSize;

    @Override
    public void updateModelByParameters(Date start, Date end, Object parameterObj) {

        // Dates go onto the operation first; generateTrialBalance reads only the held data list
        // and never consults start or end.
        if (salesOps != null) {
            salesOps.setStartDate(start);
            salesOps.setEndDate(end);
        }

        // Totals are recomputed only when a non-null parameter object is passed, from whatever
        // rows the model holds at that moment.
        if (parameterObj != null) {
            generateTrialBalance(start, end);
        }
    }

    /**
     * Pushes the same range as updateModelByParameters but never recomputes totals, and does
     * nothing when no operation is bound.
     */
    public void updateDateDimension(DateDimension dated) {
        if (salesOps != null) {
            salesOps.setStartDate(dated.getStartDate());
            salesOps.setEndDate(dated.getEndDate());
        }
    }

    public LiabilityLedgerWithDatesReportModel(
            DateBasedQueryOperation<ShopAccountChart> salesOps) {
        // Keeping the operation in this field as well as passing it to setOperation lets
        // getListOps return the same source the parent was given.
        this.salesOps = salesOps;
        this.setOperation(salesOps);
        this.commulativesList = new LinkedList();

        this.setContainSummaryRow(false);
    }

    public LiabilityLedgerWithDatesReportModel(
            DateBasedQueryOperation<ShopAccountChart> salesOps, ShopAccountType accType) {
        this.accType = accType;
        this.salesOps = salesOps;
        this.setOperation(salesOps);
        this.commulativesList = new LinkedList();

        this.setContainSummaryRow(false);
    }

    /**
     * Wraps a fixed list; salesOps stays null, so date updates are ignored and getListOps returns
     * null.
     */
    public LiabilityLedgerWithDatesReportModel(List<ShopAccountChart> salesOps) {
        super(salesOps);
        this.commulativesList = new LinkedList();
        this.setContainSummaryRow(false);
    }

    public LiabilityLedgerWithDatesReportModel() {
        this.commulativesList = new LinkedList();
        this.setContainSummaryRow(false);
    }

    @Override
    public AbstractReadListOperation<ShopAccountChart> getListOps() {
        return salesOps;
    }

    public List<ShopAccountChart> getAccounts() {
        return this.getDataList();
    }

    /**
     * Resets both totals and both maps, then walks every held row once. For example, two rows
     * under one header with debits 100 and 50 give that header 150 in debitMap and add 150 to
     * totalDebit. An empty list leaves both totals at 0 and both maps empty.
     */
    public void generateTrialBalance(Date start, Date endDate) {
        totalCredit = 0;
        totalDebit = 0;

        this.accountSet = new ArrayList<ShopAccountType>();
        this.debitMap = new EnumMap<ShopAccountType, Long>(ShopAccountType.class);
        this.creditMap = new EnumMap<ShopAccountType, Long>(ShopAccountType.class);
        
        List<ShopAccountChart> charts = this.getDataList();

        for (ShopAccountChart shopAccountChart : charts) {

            totalCredit += shopAccountChart.getCreditAmount();
            totalDebit += shopAccountChart.getDebitAmount();

            // The first row for a header stores its own amount; later rows add to the stored sum.
            if (this.debitMap.containsKey(shopAccountChart.getAccountHeader())) {
                Long debitVal = this.debitMap.get(shopAccountChart.getAccountHeader());
                this.debitMap.put(shopAccountChart.getAccountHeader(), debitVal + shopAccountChart.getDebitAmount());
            } else {
                this.debitMap.put(shopAccountChart.getAccountHeader(), shopAccountChart.getDebitAmount());
            }

            if (this.creditMap.containsKey(shopAccountChart.getAccountHeader())) {
                Long creditVal = this.creditMap.get(shopAccountChart.getAccountHeader());
                this.creditMap.put(shopAccountChart.getAccountHeader(), creditVal + shopAccountChart.getCreditAmount());
            } else {
                this.creditMap.put(shopAccountChart.getAccountHeader(), shopAccountChart.getCreditAmount());
            }

            // The containment check keeps each header once, in first-seen order until the sort
            // below.
            if (!this.accountSet.contains(shopAccountChart.getAccountHeader())) {
                this.accountSet.add(shopAccountChart.getAccountHeader());
            }

        }

        // Sorts ascending by cardinal index, so headers with indices 3 and 1 end up in the order
        // 1, 3.
        Collections.sort(this.accountSet, new Comparator<ShopAccountType>() {
            @Override
            public int compare(ShopAccountType o1, ShopAccountType o2) {
                return (Integer.valueOf(o1.getCardinalIndex())).compareTo(o2.getCardinalIndex());
            }
        });

    }

    @Override
    public int getColumnCount() {
        // Fixed at seven columns, which match indices 0–6 in getColumnName.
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
     * Each column gets a three-number string, and any index outside 0–6 gets the same string as
     * columns 3 and 4.
     */
    public String getColumnDimensions(int columnIndex) {

        switch (columnIndex) {
            case 0:
                return "70,170,200";
            case 1:
                return "110,170,680";
            case 2:
                return "50,450,650";
            case 3:
                return "50,110,180";
            case 4:
                return "50,110,180";
            case 5:
                return "50,120,150";
            case 6:
                return "50,380,400";

            default:
                return "50,110,180";
        }

    }

    /**
     * @return the checkAccountsMode
     */
    public boolean isCheckAccountsMode() {
        return checkAccountsMode;
    }

    /**
     * @param checkAccountsMode the checkAccountsMode to set
     */
    public void setCheckAccountsMode(boolean checkAccountsMode) {
        this.checkAccountsMode = checkAccountsMode;
    }

    @Override
    public String getImageUrl(int rowIndex, int columnIndex) {
        return "";
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // Uses the row's account name as the heading, read straight from the data list by index.
        ShopAccountChart inc = this.getDataList().get(rowIndex);
        return inc.getAccountName();
    }

    /**
     * @return the page
     */
    public PageParams getPage() {
        return page;
    }

    /**
     * @param page the page to set
     */
    public void setPage(PageParams page, int pageViewSize) {
        // pageViewSize is stored here, but this class gives it no accessor.
        this.page = page;
        this.pageViewSize = pageViewSize;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        // The index equal to the real data count is the extra summary row, which shows the totals
        // from the last generateTrialBalance.
        if (rowIndex == this.getActualRowCount()) {

            switch (columnIndex) {

                case 0:
                    return "---";
                case 2:
                    return "Totals";
                case 3:
                    return CommonMathsUtil.formatToViewable(totalCredit);
                case 4:
                    return CommonMathsUtil.formatToViewable(totalDebit);
                default:
                    return "";
            }
        }

        ShopAccountChart inc = this.get(rowIndex);

        // Running balance: row i stores its amount plus the balance of row i-1, rebuilt from row 0
        // up to this row. For example, amounts 500 and -200 give balances 500 and 300.
        this.commulativesList.clear();
        long running = 0;
        // The sublist runs through rowIndex inclusive, so the last balance added belongs to the
        // row being drawn.
        for (ShopAccountChart row : this.getDataList().subList(0, rowIndex + 1)) {
            running += row.getAmount();
            this.commulativesList.add(running);
        }

        switch (columnIndex) {

            case 0:
                return CommonDateUtils.formatDateNTime(inc.getEntryTime());

            case 1:
                return inc.getTransactionId();

            case 2:
                return inc.getEntryRemarks() + " (" + inc.getEntryTraceRef() + ")";

            // Deposit shows the row's credit amount and Withdrawal its debit amount.
            case 3:
                return CommonMathsUtil.formatToOrdinaryViewable(inc.getCreditAmount());

            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(inc.getDebitAmount());

            case 5: {
                // rowIndex is the last position in the list just built, so this is the running
                // total up to and including this row.
                Long balance = this.commulativesList.get(rowIndex);

                // Only strictly positive balances show bare; zero and negatives show the absolute
                // value in parentheses, so -300 appears as 300 wrapped in parentheses.
                if (balance > 0) {
                    return CommonMathsUtil.formatToOrdinaryViewable(Math.abs(balance));
                } else {
                    return "(" + CommonMathsUtil.formatToOrdinaryViewable(Math.abs(balance)) + ")";
                }

            }

            case 6:
                return inc.getEntryId();

            default:
                return "";
        }

    }

    @Override
    public Class getColumnClass(int columnIndex) {

        // Every column is declared as String.
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public String getColumnName(int columnIndex) {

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
            default:
                return "";

        }

    }

}

/*
 * Presents loaded account chart entries as a read-only, four-column table of serial number, entry
 * time, and debit and credit amounts. generateTrialBalance switches the same model into a
 * trial-balance view. That view groups the loaded rows by account header into debit and credit
 * sums plus grand totals. From then on the row count, headings, widths and cell values come from
 * those aggregates until switchBackToNormalMode is called. The normal view reads straight from the
 * inherited data list, which comes from the read operation or list given to the constructor and is
 * reloaded through refreshRecords.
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

public class ShopAccountMiniTableModel extends
        AbstractDataManagementTableModel<ShopAccountChart> {

    /**
     * Account type used only to word the debit and credit column headings; only the two-argument
     * constructor sets it, so it is null otherwise.
     */
    private ShopAccountType accType;
    /**
     * Per-header credit sums built by generateTrialBalance; every header placed in accountSet gets
     * an entry in the same pass, so trial-balance lookups find a value.
     */
    private EnumMap<ShopAccountType, Long> creditMap;
    /**
     * Per-header debit sums, filled in the same loop as creditMap.
     */
    private EnumMap<ShopAccountType, Long> debitMap;
    /**
     * Distinct account headers found in the loaded rows, sorted by cardinal index; its size plus
     * one sets the trial-balance row count.
     */
    private List<ShopAccountType> accountSet;
    /**
     * Sum of credit amounts over every loaded row, shown on the last trial-balance row.
     */
    private long totalCredit;
    private long totalDebit;
    /**
     * Decides which of the two views each table method answers for; only generateTrialBalance sets
     * it, and switchBackToNormalMode clears it.
     */
    private boolean trialBalanceMode;

    private boolean checkAccountsMode;
    /**
     * Running totals of row amounts from the first row through the row last read in the normal
     * view; getValueAt clears and refills it on every call.
     */
    private LinkedList<Long> commulativesList;

    /**
     * Current page used to offset serial numbers; while null, numbering starts at 1 and the
     * account id is appended.
     */
    private PageParams page;
    /**
     * Rows per page, multiplied with the page number to offset serial numbers.
     */
    private int pageViewSize;

    /**
     * Takes its rows from the given read operation; accType stays null, so the heading converter
     * receives null.
     */
    public ShopAccountMiniTableModel(AbstractReadListOperation<ShopAccountChart> salesOps) {
        super();
        setOperation(salesOps);
        commulativesList = new LinkedList<Long>();
    }

    public ShopAccountMiniTableModel(
            AbstractReadListOperation<ShopAccountChart> salesOps, ShopAccountType accType) {
        super();
        this.accType = accType;
        setOperation(salesOps);
        commulativesList = new LinkedList<Long>();
    }

    /**
     * Starts from an already built list rather than a read operation.
     */
    public ShopAccountMiniTableModel(List<ShopAccountChart> salesOps) {
        super(salesOps);
        commulativesList = new LinkedList<Long>();
    }

    public ShopAccountMiniTableModel() {
        super();
        commulativesList = new LinkedList<Long>();
    }

    public List<ShopAccountChart> getAccounts() {
        return getDataList();
    }

    /**
     * Rebuilds every aggregate from zero on each call, so calling it twice never double counts.
     * Example: two rows under one header with debits 100 and 50 and credits 0 and 20 give debitMap
     * 150 and creditMap 20, and they add 150 and 20 to the totals. The flag and the collections
     * are set before any view reads them, so getRowCount can rely on accountSet afterwards.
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
            // The first row seen for a header stores its amount directly; later rows add to the
            // stored sum.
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

        // Orders trial-balance rows by ascending cardinal index instead of the order in which
        // headers first appear in the data.
        Collections.sort(accountSet, new Comparator<ShopAccountType>() {

            @Override
            public int compare(ShopAccountType o1, ShopAccountType o2) {
                return Integer.valueOf(o1.getCardinalIndex()).compareTo(
                        Integer.valueOf(o2.getCardinalIndex()));
            }
        });
    }

    /**
     * Only clears the flag; the aggregates stay in memory but are ignored until the next
     * generateTrialBalance replaces them.
     */
    public void switchBackToNormalMode() {
        this.trialBalanceMode = false;
    }

    @Override
    public int getColumnCount() {
        if (trialBalanceMode) {
            return 4;
        }
        return 4;
    }

    @Override
    public int getRowCount() {
        if (this.trialBalanceMode) {
            // One row per distinct header plus a final totals row; three headers give four rows,
            // and with no loaded data only the zero-total row remains.
            return accountSet.size() + 1;
        }
        return super.getRowCount();
    }

    public void refreshRecords() {
        reloadModel();
    }

    /**
     * Returns a comma-separated triple of numbers for the column in the current view; any index
     * past the named columns gets the default entry.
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
                    return "10,12,120";
                case 1:
                    return "50,150,170";
                case 2:
                    return "50,80,180";
                default:
                    return "50,80,180";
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
     * Only column 1 of the normal view carries an icon, chosen from the row's account type.
     * Cash-like, sales, VAT, receivable and inventory types have their own images, and inventory
     * takes its direction from the credit flag before the debit flag. A type that reaches the end
     * of the chain, including an inventory row with neither flag set, gets the expense image when
     * its class is EXPENSES and the sheet image otherwise.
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
                    return "Date/Time";
                case 2:
                    // Debit and credit headings are worded by the converter from accType, with
                    // index 0 for the debit column and 1 for the credit column.
                    return AccountingToLayManTermsConverter.getExpression(accType, 0);
                case 3:
                    return AccountingToLayManTermsConverter.getExpression(accType, 1);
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
     * Page and size are set together because serial numbers use them as a pair.
     */
    public void setPage(PageParams page, int pageViewSize) {
        this.page = page;
        this.pageViewSize = pageViewSize;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (trialBalanceMode) {
            // Rows below accountSet.size() show one header's id, description and summed amounts;
            // the single row after them shows the grand totals.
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
            // Row 0 seeds the total, and each later row adds its amount to the total of the row
            // before. Example: amounts 100 and -30 give 100 and 70. Entries for rows 0..rowIndex
            // are rebuilt here, so rows may be read in any order.
            ShopAccountChart inc = getDataList().get(rowIndex);
            // running total of amounts up to this row
            commulativesList.clear();
            long running = 0;
            for (ShopAccountChart row : getDataList().subList(0, rowIndex + 1)) {
                running += row.getAmount();
                commulativesList.add(running);
            }
            switch (columnIndex) {
                case 0:
                    // Serial numbers continue across pages: row 0 on page 3 with 20 rows per page
                    // gives 1 + 2 * 20 = 41. Without a page the number is local and the account id
                    // follows in parentheses.
                    if (page != null) {
                        return String.valueOf(rowIndex + 1 + ((page.getPage() - 1) * pageViewSize));
                    }
                    return String.valueOf(rowIndex + 1) + "(" + inc.getAccountId() + ")";
                case 1:
                    return CommonDateUtils.formatDateNTime(inc.getEntryTime());
                case 2:
                    return CommonMathsUtil.formatToOrdinaryViewable(inc.getDebitAmount());
                case 3:
                    return CommonMathsUtil.formatToOrdinaryViewable(inc.getCreditAmount());
            }

            return "";
        }
    }

    /**
     * Every column reports String to the table, whichever view is active.
     */
    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    /**
     * No cell is editable in either view.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

}

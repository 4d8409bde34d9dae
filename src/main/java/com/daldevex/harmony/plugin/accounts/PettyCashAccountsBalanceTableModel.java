/*
 * Table model listing staff user keys with their petty cash position over a date range. Column 3
 * is the opening balance: the petty cash sum from the license date to the end of the day before
 * openingBalDate. Column 4 is the sum between openingBalDate and closingBalDate, and column 5 adds
 * the two. Columns 3 and 4 are computed on their first getValueAt call and cached per staff ID in
 * closingaccBalMap and profitMap. configureDate swaps the range, clears both caches and fires a
 * full data change so cells recompute. The nested runnable computes a balance, stores it in a map
 * and posts cell repaints to the event dispatch thread.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import ha.lang.L;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.SwingUtilities;

public final class PettyCashAccountsBalanceTableModel extends AbstractDataManagementTableModel<UserKeys> {

    private Date openingBalDate;
    private Date closingBalDate;
    /**
     * Holds the column 4 in-range sums, keyed by staff ID.
     */
    private Map<String, Long> profitMap;
    /**
     * Holds the column 3 opening balances, keyed by staff ID.
     */
    private Map<String, Long> closingaccBalMap;

    public PettyCashAccountsBalanceTableModel(Date openingBalDate, Date closingBalDate) {
        super(new ListUserKeysOperation());
        this.openingBalDate = openingBalDate;
        this.closingBalDate = closingBalDate;
        // WeakHashMap keys are held weakly, so an entry can vanish once its staff ID string is no
        // longer strongly referenced elsewhere, and getValueAt then simply recomputes it; the
        // synchronized wrapper serialises individual map calls from different threads.
        this.profitMap = Collections.synchronizedMap(new WeakHashMap<String, Long>());
        this.closingaccBalMap = Collections.synchronizedMap(new WeakHashMap<String, Long>());
    }

    public PettyCashAccountsBalanceTableModel(Date openingBalDate, Date closingBalDate, AbstractReadListOperation<UserKeys> tracksops) {
        super(tracksops);
        // Unlike the other constructor, profitMap here is a plain HashMap, so its entries persist
        // until cleared and its calls are not synchronised.
        this.profitMap = new HashMap<String, Long>();
        this.closingaccBalMap = Collections.synchronizedMap(new WeakHashMap<String, Long>());
        this.openingBalDate = openingBalDate;
        this.closingBalDate = closingBalDate;
    }

    public int getColumnCount() {
        // Columns 0 to 6 are reported, so the activation-status branch for column 7 in getValueAt
        // lies outside this range.
        return 7;
    }

    public void setOpeningBalDate(Date openingBalDate) {
        this.openingBalDate = openingBalDate;
    }

    public void setClosingBalDate(Date closingBalDate) {
        this.closingBalDate = closingBalDate;
    }

    /**
     * Each column gets three comma-separated numbers; columns 6 and above fall to the default.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,70,100";
            case 1:
                return "100,180,250";
            case 2:
                return "90,100,250";
            case 3:
                return "100,160,250";
            case 4:
                return "100,390,550";
            case 5:
                return "100,200,250";
            default:
                return "100,120,150";
        }
    }

    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "S/N";
            case 1:
                return "Staff Name";
            case 2:
                return "Staff. No";
            case 3:
                return "Opening bal.";
            case 4:
                // The header text is built from the dates current at the time it is asked for, so
                // it follows configureDate and the setters.
                return L.say("Cash change btw #1 - #2",
                        CommonDateUtils.formatDate3(openingBalDate), CommonDateUtils.formatDate3(closingBalDate));
            case 5:
                return "Closing bal.";
            case 6:
                return "Closing Date";
            default:
                return "";
        }
    }

    private static final class ComputeAccountBalanceForItemRunnable implements Runnable {

        private final UserKeys tr;
        private final Map<String, Long> profitMap;
        private final int row;
        private final int col;
        private final ContextTableModel model;
        private final Date startDate;
        private final Date closeDate;

        public ComputeAccountBalanceForItemRunnable(UserKeys tr,
                                                    Map<String, Long> profitMap, int row, int col, ContextTableModel model) {

            this.tr = tr;
            this.profitMap = profitMap;
            this.row = row;
            this.col = col;
            this.model = model;
            this.startDate = null;
            this.closeDate = null;
        }

        public ComputeAccountBalanceForItemRunnable(UserKeys tr, Date startDate, Date closeDate,
                                                    Map<String, Long> profitMap, int row, int col, ContextTableModel model) {

            this.tr = tr;
            this.profitMap = profitMap;
            this.row = row;
            this.col = col;
            this.model = model;
            this.startDate = startDate;
            this.closeDate = closeDate;
        }

        /**
         * The first constructor leaves both dates null and takes the getBalanceOfUserAccount path;
         * the second sums strictly between the given start and close dates.
         */
        public void run() {
            Long balance;
            if (closeDate == null) {
                balance = getBalanceOfUserAccount(tr);
            } else {
                balance = getBalanceOfUserAccountForDate(startDate, closeDate, tr);
            }
            // The value is stored before the repaint is posted, so the repainted cell finds it in
            // the cache instead of computing it again.
            profitMap.put(tr.getStaffId(), balance);
            // Repaint the computed cell and the closing balance column on the EDT
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Column 5 is repainted too because it is derived from the cached columns.
                    model.fireTableCellUpdated(row, col);
                    model.fireTableCellUpdated(row, 5);
                }
            });
        }

        private Long getBalanceOfUserAccount(UserKeys staff) {
            Date dateStart = UIContext.get().getLicense().getLicenseDate();
            Date dateEnd = CommonDateUtils
                    .endOfThisDateAtMidnight((CommonDateUtils.nextNDaysFromDate(closeDate, -1)));
            AccountsManager.SumShopAccountWithoutTraceForStaffOperation sumall =
                    new AccountsManager.SumShopAccountWithoutTraceForStaffOperation(ShopAccountType.PETTY_CASH_ACCOUNT,
                            dateStart, dateEnd, staff);
            return sumall.operate();
        }

        private Long getBalanceOfUserAccountForDate(Date start, Date end, UserKeys staff) {
            AccountsManager.SumShopAccountWithoutTraceForStaffOperation sumall =
                    new AccountsManager.SumShopAccountWithoutTraceForStaffOperation(ShopAccountType.PETTY_CASH_ACCOUNT,
                            start, end, staff);
            return sumall.operate();
        }

        private Long getNetBalanceOfUserAccountForDate(Date start, Date end, UserKeys staff) {

            Date dateStart = UIContext.get().getLicense().getLicenseDate();
            Date dateEnd = CommonDateUtils
                    .endOfThisDateAtMidnight((CommonDateUtils.nextNDaysFromDate(dateStart, -1)));
            AccountsManager.SumShopAccountWithoutTraceForStaffOperation sumall1 =
                    new AccountsManager.SumShopAccountWithoutTraceForStaffOperation(ShopAccountType.PETTY_CASH_ACCOUNT,
                            dateStart, dateEnd, staff);
            Long openingcash = sumall1.operate();
            AccountsManager.SumShopAccountWithoutTraceForStaffOperation sumall2 =
                    new AccountsManager.SumShopAccountWithoutTraceForStaffOperation(ShopAccountType.PETTY_CASH_ACCOUNT,
                            start, end, staff);
            Long closingcash = sumall2.operate();

            return openingcash + closingcash;
        }
    }

    /**
     * Clearing both caches makes the next getValueAt for each row recompute columns 3 to 5; no
     * table event is fired here, so callers must trigger the repaint.
     */
    public void refreshAllAccounts() {
        profitMap.clear();
        closingaccBalMap.clear();
    }

    /**
     * A null argument is ignored, and only the column 4 value is dropped; the cached column 3
     * opening balance stays.
     */
    public void refreshAccount(UserKeys br) {
        if (br == null) {
            return;
        }
        if (profitMap.containsKey(br.getStaffId())) {
            profitMap.remove(br.getStaffId());
        }
    }

    public Object getValueAt(int rowIndex, int columnIndex) {

        UserKeys tr = get(rowIndex);
        switch (columnIndex) {
            case 0:
                return String.valueOf(rowIndex + 1);
            case 1:
                return tr.getFullname();
            case 2:
                return tr.getStaffId();
            case 3:
                if (closingaccBalMap != null) {
                    Long profitEst = closingaccBalMap.get(tr.getStaffId());
                    // On a cache miss the sum runs synchronously on whatever thread calls
                    // getValueAt, and the result is cached so later renders only format it.
                    if (profitEst == null) {
                        Long dsd = getBalanceOfUserAccount(tr, openingBalDate);
                        closingaccBalMap.put(tr.getStaffId(), dsd);
                        return CommonMathsUtil.formatToOrdinaryViewable(dsd);
                    } else {
                        return CommonMathsUtil.formatToOrdinaryViewable(profitEst);
                    }
                } else {
                    return "---";
                }
            case 4:
                if (profitMap != null) {
                    Long profitEst = profitMap.get(tr.getStaffId());
                    if (profitEst == null) {
                        // The range comes from the current openingBalDate and closingBalDate, so
                        // stale entries must be cleared when those dates change.
                        Long sds = getBalanceOfUserAccountForDate(openingBalDate, closingBalDate, tr);
                        profitMap.put(tr.getStaffId(), sds);
                        return CommonMathsUtil.formatToOrdinaryViewable(sds);
                    } else {
                        return CommonMathsUtil.formatToOrdinaryViewable(profitEst);
                    }
                } else {
                    return "---";
                }
            case 5:
                if (profitMap != null && closingaccBalMap != null) {
                    Long profitEst = profitMap.get(tr.getStaffId());
                    Long closingbal = closingaccBalMap.get(tr.getStaffId());
                    // If either cached part is missing, both are recomputed without being cached,
                    // and a null sum counts as 0; otherwise the cached parts are added, e.g.
                    // opening 1,000 plus change 250 shows 1,250.
                    if (profitEst == null || closingbal == null) {
                        Long dsd = getBalanceOfUserAccount(tr, openingBalDate);
                        Long sds = getBalanceOfUserAccountForDate(openingBalDate, closingBalDate, tr);
                        return CommonMathsUtil.formatToOrdinaryViewable((sds == null ? 0L : sds) + (dsd == null ? 0L : dsd));
                    } else {
                        return CommonMathsUtil.formatToOrdinaryViewable(profitEst + closingbal);
                    }
                } else {
                    return "---";
                }
            case 6:
                // The same closing date appears on every row.
                return CommonDateUtils.formatDate3(closingBalDate);
            case 7:
                return tr.getActivated().booleanValue() ? "Active" : "(Disabled)";
            default:
                return "";
        }

    }

    /**
     * Sums from the license date to the end of the day before closeDate, so the balance excludes
     * every entry dated on closeDate itself; e.g. for day D the window closes at the end of day
     * D-1.
     */
    private Long getBalanceOfUserAccount(UserKeys staff, Date closeDate) {
        Date dateStart = UIContext.get().getLicense().getLicenseDate();
        Date dateEnd = CommonDateUtils
                .endOfThisDateAtMidnight((CommonDateUtils.nextNDaysFromDate(closeDate, -1)));
        AccountsManager.SumShopAccountWithoutTraceForStaffOperation sumall =
                new AccountsManager.SumShopAccountWithoutTraceForStaffOperation(ShopAccountType.PETTY_CASH_ACCOUNT,
                        dateStart, dateEnd, staff);
        return sumall.operate();
    }

    /**
     * Uses the start and end exactly as given, so column 4 includes entries on both boundary days
     * only as far as the operation's own bounds do.
     */
    private Long getBalanceOfUserAccountForDate(Date start, Date end, UserKeys staff) {
        AccountsManager.SumShopAccountWithoutTraceForStaffOperation sumall =
                new AccountsManager.SumShopAccountWithoutTraceForStaffOperation(ShopAccountType.PETTY_CASH_ACCOUNT,
                        start, end, staff);
        return sumall.operate();
    }

    /**
     * Sums through a different operation, using the model's current opening and closing dates
     * rather than any arguments.
     */
    private Long getChangeInUserAccountForDate(UserKeys staff) {
        AccountsManager.SumChangeInPettyCashUserKeysTillDateOperation sumall =
                new AccountsManager.SumChangeInPettyCashUserKeysTillDateOperation(staff,
                        openingBalDate, closingBalDate);
        return sumall.operate();
    }

    /**
     * Order matters: the dates are set first so that, once the caches are cleared and the change
     * is fired, every cell recomputes against the new range.
     */
    public void configureDate(Date start, Date end) {
        this.openingBalDate = start;
        this.closingBalDate = end;
        refreshAllAccounts();
        fireTableDataChanged();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Every cell value is returned as formatted text, including the numeric balances, so all
        // columns report String.
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // The model is display-only; balances change only through the date range and the cache
        // refresh methods.
        return false;
    }
}

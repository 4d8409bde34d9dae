/*
 * Backs a sales ledger table: each Sales row is turned into display strings whose column layout
 * depends on the mode, so online-checkout mode has 12 columns and other modes 14. Some cells run
 * backend operations while they render. The payment-log column re-sums payments and records
 * mismatches in errorMap, which getImageUrl later reads to choose an error icon. The gross-profit
 * column is filled by background tasks that write into profitMap. The model also draws a
 * top-products pie chart to a temporary JPEG and sums report footer totals. SmallSalesReportModel
 * reuses this machinery with a fixed, compact 10-column layout.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.accounts.sales.ShopSalesLedgerHAPlugin;
import com.daldevex.harmony.salespoint.actions.EmailSalesReceiptAction;
import com.daldevex.harmony.salespoint.actions.RepeatSalesInvoicetModelForSalesAction;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.analytics.SalesAnalysis;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoMadeSaleOperation;
import com.daldevex.salespoint.operations.sales.SumPaymentsForSaleForDateOperation;

import ha.lang.L;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;

import org.jfree.chart.ChartColor;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

/**
 * The row list comes either from a read-list operation, where the Sales class is passed on to the
 * superclass, or from a list supplied directly.
 */
public class SalesAccountTableModel extends AbstractDataManagementTableModel<Sales> {

    /**
     * Maps a cart number to its computed profit. Background runnables write to it while getValueAt
     * reads it during rendering, hence the synchronized wrapper. Keys are weak, so an entry can
     * disappear once its cart-number string is otherwise unreachable, and the profit is then
     * recomputed on the next render.
     */
    private Map<String, Long> profitMap = Collections.synchronizedMap(new WeakHashMap<String, Long>());

    /**
     * Static, so a queued task holds only the sale and the shared map, never the model itself; one
     * instance computes the profit for exactly one sale.
     */
    private static final class LoadProfitForItemRunnable implements Runnable {

        private final Sales s;
        private Map<String, Long> profitMap;

        public LoadProfitForItemRunnable(Sales s, Map<String, Long> profitMap) {
            this.s = s;
            this.profitMap = profitMap;
        }

        @Override
        public void run() {
            // Runs on the system thread service, not the thread that renders the table, so a slow
            // profit query does not block the cell.
            Long profit = new ListSalesPackForSalesOperation.SumProfitInSalesOperation(s).operate();
            // getValueAt shows a stored -1 as "Not Accessible" and formats any other non-null
            // value as money.
            profitMap.put(s.getCartNumber(), profit);
        }
    }

    /**
     * Maps a sale id to the full name of the staff member who made the sale. It is filled the
     * first time a Staff cell for that sale renders, and nothing in this class removes entries.
     */
    private Map<Long, String> userCache;
    /**
     * Holds the cart numbers whose stored amount paid differs from the summed payment records. The
     * payment-log cell sets and clears these entries, and the customer-column icon lookup reads
     * them.
     */
    private Map<String, Boolean> errorMap = new WeakHashMap<String, Boolean>();
    /**
     * Chooses the column layout; in ONLINE_CHECKOUT_MODE the Payment Log and Gross Profit columns
     * are absent.
     */
    private ShopSalesLedgerHAPlugin.SalesMode saleMode;

    /**
     * Nothing is cached, so every render of the payment-log cell runs this operation again.
     */
    private Long sumPaymentsForSale(Sales s) {
        Long totalpay = new SumPaymentsForSaleForDateOperation.SumPaymentsForSaleOperation(s).operate();
        return totalpay;
    }

    public SalesAccountTableModel(AbstractReadListOperation<Sales> salesOps, ShopSalesLedgerHAPlugin.SalesMode saleMode) {
        super(salesOps, Sales.class);
        this.userCache = new HashMap<Long, String>();
        this.saleMode = saleMode;
    }

    /**
     * Defaults to NORMAL_MODE, which gives the 14-column layout.
     */
    public SalesAccountTableModel(AbstractReadListOperation<Sales> salesOps) {
        super(salesOps, Sales.class);
        this.userCache = new HashMap<Long, String>();
        this.saleMode = ShopSalesLedgerHAPlugin.SalesMode.NORMAL_MODE;
    }

    /**
     * Wraps an existing list instead of an operation, again in NORMAL_MODE.
     */
    public SalesAccountTableModel(List<Sales> salesList) {
        super(salesList);
        this.userCache = new HashMap<Long, String>();
        this.saleMode = ShopSalesLedgerHAPlugin.SalesMode.NORMAL_MODE;
    }

    /**
     * Returns the sale's customer info as the heading whatever the column.
     */
    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // A row index at or past the list size yields an empty heading instead of a lookup.
        if (rowIndex < (getDataList().size())) {
            Sales s = getDataList().get(rowIndex);
            return s.getCustomerInfo();
        } else {
            return "";
        }
    }

    /**
     * Returns the whole Sales object for the row, not a single column's value.
     */
    @Override
    public Sales loadValueAt(int rowIndex, int columnIndex) {
        if (rowIndex < (getDataList().size())) {
            Sales s = getDataList().get(rowIndex);

            return s;
        } else {
            // Rows past the end get a fresh empty Sales, so callers receive an object rather than
            // null.
            return new Sales();
        }
    }

    @Override
    public int getColumnCount() {

        // Printing always uses 12 columns. In the 14-column layout this cuts off Staff (12) and
        // Channel (13) but keeps Gross Profit and Receipt ID.
        if (isPrintingState()) {
            return 12;
        }
        if (saleMode == ShopSalesLedgerHAPlugin.SalesMode.ONLINE_CHECKOUT_MODE) {
            return 12;
        } else {
            return 14;
        }

    }

    /**
     * When true, the Gross Profit column shows values even if the current user is neither admin
     * nor accounts.
     */
    private boolean forceAdminMode;

    public boolean isForceAdminMode() {
        return forceAdminMode;
    }

    public void setForceAdminMode(boolean forceAdminMode) {
        this.forceAdminMode = forceAdminMode;
    }

    /**
     * In online-checkout mode, indices 0 to 11 are answered by the first switch. Any other index
     * falls through to the 14-column switch, and an index matching neither returns null.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        final Sales s = get(rowIndex);
        if (saleMode == ShopSalesLedgerHAPlugin.SalesMode.ONLINE_CHECKOUT_MODE) {
            switch (columnIndex) {
                case 0:
                    // The serial number is 1-based, so row 0 shows "1".
                    return String.valueOf(rowIndex + 1);
                case 1:
                    return CommonDateUtils.formatDateNTime(s.getSalesTime());
                case 2:
                    return s.getCustomerInfo();
                case 3:
                    return CommonMathsUtil.formatToOrdinaryViewable(s.getSalesAggregate());
                case 4:
                    return CommonMathsUtil.formatToOrdinaryViewable(s.getTotalDiscount());
                case 5:
                    // Net sale is aggregate minus discount before formatting, for example 5000 and
                    // 500 give 4500.
                    return CommonMathsUtil.formatToOrdinaryViewable(s.getSalesAggregate() - s.getTotalDiscount());
                case 6:
                    return CommonMathsUtil.formatToOrdinaryViewable(s.getTotalAmountPaid());
                case 7:
                    return CommonMathsUtil.formatToOrdinaryViewable(s.getBalance());
                case 8:
                    return CommonMathsUtil.formatToOrdinaryViewable(s.getTotalVatAmount());
                case 9:
                    return s.getCartNumber();
                case 10:
                    // A cached null name counts as missing, so that sale's user is loaded again on
                    // every render.
                    if (userCache.get(s.getId()) != null) {
                        return userCache.get(s.getId());
                    } else {
                        UserKeys uk = new LoadUserWhoMadeSaleOperation(s).operate();
                        userCache.put(s.getId(), uk.getFullname());
                        return userCache.get(s.getId());
                    }
                case 11:
                    return s.getChannel() + " (" + s.getSalesType() + ")";
            }
        }
        switch (columnIndex) {
            case 0:
                return String.valueOf(rowIndex + 1);
            case 1:
                return CommonDateUtils.formatDateNTime(s.getSalesTime());
            case 2:
                return s.getCustomerInfo();
            case 3:
                return CommonMathsUtil.formatToOrdinaryViewable(s.getSalesAggregate());
            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(s.getTotalDiscount());
            case 5:
                return CommonMathsUtil.formatToOrdinaryViewable(s.getSalesAggregate() - s.getTotalDiscount());
            case 6:
                return CommonMathsUtil.formatToOrdinaryViewable(s.getTotalAmountPaid());
            case 7:
                // The ledger sum is compared with the stored amount paid. For example, a stored
                // 1000 against payments summing to 800 flags the cart number, and the cell shows
                // 800. A matching sum clears any earlier flag.
                Long totald = sumPaymentsForSale(s);
                if (s.getTotalAmountPaid().equals(totald)) {
                    errorMap.remove(s.getCartNumber());
                } else {
                    errorMap.put(s.getCartNumber(), Boolean.TRUE);
                }
                return CommonMathsUtil.formatToOrdinaryViewable(totald);

            case 8:
                return CommonMathsUtil.formatToOrdinaryViewable(s.getBalance());
            case 9:
                return CommonMathsUtil.formatToOrdinaryViewable(s.getTotalVatAmount());
            case 10:
                {
                    // Non-privileged users see "---" unless forceAdminMode is set; no profit work
                    // is started for them.
                    if (!UIContext.get().isAdmin() && (!UIContext.get().isAccounts()) && !isForceAdminMode()) {
                        return "---";
                    }
                    if (profitMap != null) {
                        Long profitEst = profitMap.get(s.getCartNumber());
                        // A missing entry submits a background task and returns a placeholder. The
                        // real value appears when the cell renders again after the task has stored
                        // it. Each render before that submits another task, and every task writes
                        // the same key.
                        if (profitEst == null) {
                            LoadProfitForItemRunnable loadRun = new LoadProfitForItemRunnable(s, this.profitMap);
                            UIContext.get().getSystemThreadService().submit(loadRun);
                            return "<i>Computing...</i>";
                        } else if (profitEst.equals(-1L)) {
                            return "Not Accessible";
                        } else {
                            return CommonMathsUtil.formatToOrdinaryViewable(profitEst);
                        }
                    } else {
                        return "---";
                    }
                }
            case 11:
                return s.getCartNumber();
            case 12:
                // Uses the same lazy staff-name cache as the online layout, here at index 12.
                if (userCache.get(s.getId()) != null) {
                    return userCache.get(s.getId());
                } else {
                    UserKeys uk = new LoadUserWhoMadeSaleOperation(s).operate();
                    userCache.put(s.getId(), uk.getFullname());
                    return userCache.get(s.getId());
                }
            case 13:
                return s.getChannel() + " (" + s.getSalesType() + ")";

        }
        return null;
    }

    /**
     * Returns three comma-separated widths per column. Index 10 is Gross Profit in the 14-column
     * layout but Staff in online-checkout mode, and it gets the same widths either way.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,80,90";
            case 1:
                return "80,150,300";
            case 2:
                return "140,250,600";
            case 10:
                return "80,190,350";

            default:
                return "80,120,150";
        }
    }

    /**
     * Every column is declared String, matching getValueAt, which returns formatted text.
     */
    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    /**
     * An empty string means no icon is shown.
     */
    @Override
    public String getImageUrl(int row, int column) {
        Sales s = get(row);
        if (column == 1) {
            // An edited sale, whose origin time differs from its sale time, takes precedence over
            // the outstanding-balance marker.
            if (!s.getSalesOriginTime().equals(s.getSalesTime())) {
                return "edit24.png";
            }
            if (s.getBalance() > 0) {
                return "notification_star16.png";
            }

        }
        if (column == 2) {
            // The flag exists only after the payment-log cell (column 7) has rendered for this
            // sale. In online-checkout mode column 7 is Balance, so this icon never appears there.
            if (errorMap.containsKey(get(row).getCartNumber())) {
                return "error16.png";
            }
            // Channel names are matched case-insensitively; a channel outside these pairs gets no
            // icon.
            if (s.getChannel().equalsIgnoreCase("DIRECT") || s.getChannel().equalsIgnoreCase("PC")) {
                return "computer.png";
            }
            if (s.getChannel().equalsIgnoreCase("WOOCOMMERCE") || s.getChannel().equalsIgnoreCase("WEB")) {
                return "web2_16.png";
            }
            if (s.getChannel().equalsIgnoreCase("APP") || s.getChannel().equalsIgnoreCase("DEVICES")) {
                return "smartphone16.png";
            }
        }
        return "";

    }

    /**
     * Exports the date column as the same formatted date/time text the table shows, and leaves
     * every other column to the superclass.
     */
    @Override
    public Object getExcelValueAt(int row, int column) {
        final Sales s = get(row);
        if (column == 1) {
            return CommonDateUtils.formatDateNTime(s.getSalesTime());
        } else {
            return super.getExcelValueAt(row, column);
        }
    }

    /**
     * In online-checkout mode, VAT (8) and Receipt ID (9) are TEXT. Indices 10 and 11 fall through
     * to the second switch, where both end up TEXT.
     */
    @Override
    public ContextTableModel.CellType getCellType(int row, int col) {
        if (saleMode == ShopSalesLedgerHAPlugin.SalesMode.ONLINE_CHECKOUT_MODE) {
            switch (col) {
                case 0:
                    return ContextTableModel.CellType.NUMBER;
                case 1:
                    return ContextTableModel.CellType.DATE;
                case 2:
                    return ContextTableModel.CellType.TEXT;
                case 3:
                    return ContextTableModel.CellType.MONEY;
                case 4:
                    return ContextTableModel.CellType.MONEY;
                case 5:
                    return ContextTableModel.CellType.MONEY;
                case 6:
                    return ContextTableModel.CellType.MONEY;
                case 7:
                    return ContextTableModel.CellType.MONEY;
                case 8:
                    return ContextTableModel.CellType.TEXT;
                case 9:
                    return ContextTableModel.CellType.TEXT;
            }
        }
        // In the 14-column layout, columns 3 to 8 are MONEY, while VAT (9), Gross Profit (10) and
        // the remaining columns are TEXT.
        switch (col) {
            case 0:
                return ContextTableModel.CellType.NUMBER;
            case 1:
                return ContextTableModel.CellType.DATE;
            case 2:
                return ContextTableModel.CellType.TEXT;
            case 3:
                return ContextTableModel.CellType.MONEY;
            case 4:
                return ContextTableModel.CellType.MONEY;
            case 5:
                return ContextTableModel.CellType.MONEY;
            case 6:
                return ContextTableModel.CellType.MONEY;
            case 7:
                return ContextTableModel.CellType.MONEY;
            case 8:
                return ContextTableModel.CellType.MONEY;
            case 9:
                return ContextTableModel.CellType.TEXT;
            case 10:
                return ContextTableModel.CellType.TEXT;

        }
        return ContextTableModel.CellType.TEXT;
    }

    /**
     * In printing state several headings are shortened, for example "Total Price" becomes "Price".
     */
    @Override
    public String getColumnName(final int columnIndex) {
        if (saleMode == ShopSalesLedgerHAPlugin.SalesMode.ONLINE_CHECKOUT_MODE) {
            switch (columnIndex) {
                case 0:
                    return "S/N";
                case 1:
                    return "Date/Time";
                case 2:
                    return "Customer Info";
                case 3:
                    if (isPrintingState()) {
                        return "Price";
                    } else {
                        return "Total Price";
                    }
                case 4:
                    if (isPrintingState()) {
                        return "Dis.";
                    } else {
                        return "Discount";
                    }
                case 5:
                    if (isPrintingState()) {
                        return "Net.";
                    } else {
                        return "Net Sale";
                    }
                case 6:
                    return "Payments";
                case 7:
                    return "Balance";
                case 8:
                    return "VAT";
                case 9:
                    if (isPrintingState()) {
                        return "Receipt";
                    } else {
                        return "Receipt ID";
                    }
                case 10:
                    return "Staff";
                case 11:
                    return "Channel";

            }
        }
        switch (columnIndex) {
            case 0:
                return "S/N";
            case 1:
                return "Date/Time";
            case 2:
                return "Customer Info";
            case 3:
                if (isPrintingState()) {
                    return "Price";
                } else {
                    return "Total Price";
                }
            case 4:
                if (isPrintingState()) {
                    return "Dis.";
                } else {
                    return "Discount";
                }
            case 5:
                if (isPrintingState()) {
                    return "Net.";
                } else {
                    return "Net Sale";
                }
            case 6:
                return "Payments";
            case 7:
                return "Payment Log";
            case 8:
                return "Balance";
            case 9:
                return "VAT";
            case 10:
                // Both branches return the same heading.
                if (isPrintingState()) {
                    return "Gross Profit";
                } else {
                    return "Gross Profit";
                }

            case 11:
                if (isPrintingState()) {
                    return "Receipt";
                } else {
                    return "Receipt ID";
                }
            case 12:
                return "Staff";

            case 13:
                return "Channel";

        }
        return "";

    }

    /**
     * Builds the whole chart on every call and returns its file URI as a string, or an empty
     * string when chart drawing failed.
     */
    @Override
    public String getEmbedImageCloudURL() {
        File path = getModelChartFile();
        if (path != null) {
            String cloudId = path.toURI().toString();
            return cloudId;
        } else {
            return "";
        }

    }

    /**
     * Builds per-key totals from every sale's analysis entries, sorts them by value and draws them
     * as a pie chart, returning the temporary file or null.
     */
    @Override
    public File getModelChartFile() {

        Map<String, Long> todaySales = new HashMap<String, Long>();

        // Iterates over a copy, so the loop does not walk the model's live list while the backend
        // operations run for each sale.
        List<Sales> current = new ArrayList<Sales>(getDataList());
        for (Iterator<Sales> iterator = current.iterator(); iterator.hasNext();) {
            Sales sales = iterator.next();
            List<SalesAnalysis> pack = new ListSalesPackForSalesOperation.ListSalesAnalysisForSalesOperation(sales).operate();
            for (Iterator<SalesAnalysis> it = pack.iterator(); it.hasNext();) {
                SalesAnalysis salesAnalysis = it.next();
                // Each analysis entry adds its own data into todaySales through putBean.
                salesAnalysis.putBean(todaySales);
            }

        }
        Global.log(this, todaySales);

        // The TreeMap is ordered by value, largest first. Because the comparator looks values up
        // in todaySales, that map must stay populated while tmap is in use.
        ValueComparator vcomp = new ValueComparator(todaySales);
        TreeMap<String, Long> tmap = new TreeMap<String, Long>(vcomp);
        tmap.putAll(todaySales);

        // With more than 9 keys, the 9 largest keep their own slices and the rest are summed into
        // one. For example, 12 products give 10 slices: 9 named ones plus "OTHER PRODUCTS" holding
        // the 3 smallest.
        if (tmap.size() > 9) {
            Set<String> kSets = tmap.keySet();
            Map<String, Long> submap = new HashMap<String, Long>();
            List<String> submapKeys = new ArrayList<String>(kSets);
            List<String> submapKeys1 = submapKeys.subList(0, 9);
            for (Iterator<String> it = submapKeys1.iterator(); it.hasNext();) {
                String string = it.next();
                // tmap.get works here because the comparator resolves each key through todaySales,
                // and every key came from there.
                submap.put(string, tmap.get(string));
            }
            List<String> othersMapKeys = submapKeys.subList(9, submapKeys.size());
            Long otherTotal = 0L;
            for (Iterator<String> it = othersMapKeys.iterator(); it.hasNext();) {
                String string = it.next();
                Long val = todaySales.get(string);
                if (val != null) {
                    otherTotal += val;
                } else {
                    Global.log(this, "Value Null: " + string);
                }

            }
            // submap is a HashMap, so the slice order passed to the chart no longer follows value
            // order.
            submap.put("OTHER PRODUCTS", otherTotal);
            Global.log(this, submap);
            File path = drawPieChartModelAnalysis(L.say("Store Performance Report Summary", ""), submap);
            return path;
        } else {
            File path = drawPieChartModelAnalysis(L.say("Store Performance Report Summary", ""), tmap);
            return path;
        }

    }

    /**
     * Orders map keys by their values, largest first.
     */
    public static class ValueComparator implements Comparator {

        /**
         * Values in this map decide the order. It is read on every comparison, so later changes to
         * it alter how keys already in a TreeMap compare.
         */
        Map base;

        public ValueComparator(Map base) {
            this.base = base;
        }

        @Override
        public int compare(Object a, Object b) {
            if ((Long) base.get(a) < (Long) base.get(b)) {
                return 1;
            } else if (((Long) base.get(a)).equals(base.get(b))) {
                return ((Comparable) a).compareTo(b);
            } else {
                return -1;
            }
        }
    }

    /**
     * Offers the actions for opening the sale and showing its journals, in that order. The row
     * object is cast to Sales.
     */
    @Override
    public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {

        final AbstractAction ab = new ShopSalesLedgerHAPlugin.SendSalesDocumentToPrinterAction(L.say("Open Sales...", ""), (Sales) object);
        final AbstractAction showAccounts = new ShopSalesLedgerHAPlugin.DisplayJournalLogsForSalesAction("Show journals...", "audit32.png", (Sales) object);

        List<AbstractAction> alist = new ArrayList<AbstractAction>();
        alist.add(ab);
        alist.add(showAccounts);
        return alist;
    }

    /**
     * Each map entry becomes one slice. The last key iterated is exploded by 50 percent: for the
     * sorted TreeMap this is the smallest slice, while for a HashMap it is whichever key iteration
     * reaches last.
     */
    private File drawPieChartModelAnalysis(String title, Map<String, Long> sets) {
        DefaultPieDataset dataset = new DefaultPieDataset();
        Iterator<String> it = sets.keySet().iterator();
        String explode = "";
        while (it.hasNext()) {
            String string = it.next();
            dataset.setValue(string, sets.get(string));
            explode = string;
        }
        JFreeChart fchart = ChartFactory.createPieChart(title, dataset, false, true, false);
        fchart.setAntiAlias(true);
        PiePlot pieplot = (PiePlot) fchart.getPlot();
        pieplot.setNoDataMessage("No data available");

        pieplot.setExplodePercent(explode, .50);
        fchart.setBackgroundPaint(new ChartColor(255, 255, 255));
        // In JFreeChart's label pattern, {0} is the section key and {2} its percentage of the
        // total.
        pieplot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} ({2} percent)"));
        pieplot.setBackgroundPaint(new ChartColor(255, 255, 255));
        pieplot.setBackgroundAlpha(Float.parseFloat("0.1"));
        pieplot.setOutlinePaint(new ChartColor(255, 255, 255));
        fchart.setBorderPaint(new ChartColor(255, 255, 255));
        fchart.setBorderVisible(false);
        try {

            // The random 4-character key only varies the temporary file's prefix; createTempFile
            // itself guarantees a new file.
            File sfile = File.createTempFile("Harmony_Chart_" + CommonRandomNoUtils.generateRandomAlphaKey(4), ".jpg");
            FileOutputStream out = new FileOutputStream(sfile);
            try {
                Map<RenderingHints.Key, Object> hints = new HashMap<RenderingHints.Key, Object>();
                hints.put(RenderingHints.KEY_INTERPOLATION,
                        RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                hints.put(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                fchart.setRenderingHints(new RenderingHints(hints));
                // The chart is rendered at a fixed 600 by 300 pixels and written as JPEG.
                BufferedImage pImg = fchart.createBufferedImage(600,
                        300);
                ImageIO.write(pImg, "jpeg", out);
            } finally {
                // The stream is closed even when rendering or writing throws.
                out.close();
            }
            return sfile;
        } catch (IOException ex) {
            // On an I/O failure, null is returned, which getEmbedImageCloudURL turns into an empty
            // string.
            ex.printStackTrace();

            return null;
        }

    }

    /**
     * Report headings come from the license: the account name, then the head-office address.
     */
    public String getReportMajorHeading() {
        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getLicense().getAccountHqAddress();
    }

    /**
     * Footer totals are summed over the current item list. Profit is computed synchronously here,
     * with one backend operation per sale, unlike the table's background loading.
     */
    @Override
    public void initializeParams(Map<String, Object> params) {
        super.initializeParams(params);
        putFooterParameters("Currency", UIContext.get().getSalesCurrency().getName());
        UserKeys uk = UIContext.get().loadCurrentUser();
        String reportGen = "";
        // With no logged-in user, the report is attributed to a service label instead of a name.
        if (uk == null) {
            reportGen = "Shop Robot Service";
        } else {
            reportGen = uk.getFullname();
        }

        List<Sales> items = getCurrentItemList();
        Long totalAggregate = new Long(0);
        Long totalDiscount = new Long(0);
        Long totalPaid = new Long(0);
        Long totalBalance = new Long(0);
        Long totalVAT = new Long(0);
        Long totalProfit = new Long(0);
        for (Sales object : items) {

            totalAggregate += object.getSalesAggregate();
            totalDiscount += object.getTotalDiscount();
            totalPaid += object.getTotalAmountPaid();
            totalBalance += object.getBalance();
            totalVAT += object.getTotalVatAmount();
            Long profit = new ListSalesPackForSalesOperation.SumProfitInSalesOperation(object).operate();
            // A null profit is skipped, so that sale adds nothing to the profit total.
            if (profit != null) {
                totalProfit += profit;
            }

        }

        putFooterParameters("Report Generated By", reportGen);
        putFooterParameters("Total Item Amount", CommonMathsUtil.formatToViewable(totalAggregate));
        putFooterParameters("Total Discount Given", CommonMathsUtil.formatToViewable(totalDiscount));
        putFooterParameters("Total Amount Received", CommonMathsUtil.formatToViewable(totalPaid));
        putFooterParameters("Total Outstanding", CommonMathsUtil.formatToViewable(totalBalance));
        putFooterParameters("Total VAT on Sale", CommonMathsUtil.formatToViewable(totalVAT));
        // Only admins get the profit footer; unlike the table column, accounts users and
        // forceAdminMode do not qualify.
        if (UIContext.get().isAdmin()) {
            putFooterParameters("Total Profit (by Avg Cost)", CommonMathsUtil.formatToViewable(totalProfit));
        }
    }

    /**
     * The report description comes from the current operation's own description.
     */
    public String getReportAbout() {
        return getCurrentOperation().operationDescriptions();
    }

    @Override
    public String getReportTitle() {
        return "Sales Report";
    }

    /**
     * Every cell is read-only.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * A compact, fixed 10-column variant. It always starts in NORMAL_MODE, and its getValueAt
     * never touches errorMap or profitMap. The inherited getImageUrl still puts the edited/balance
     * icons on column 1 (here Receipt) and the channel icons on column 2 (Customer).
     */
    public static final class SmallSalesReportModel extends SalesAccountTableModel {

        /**
         * A separate cache from the parent's private one, used only by this class's Staff column.
         */
        private Map<Long, String> userCache = new HashMap<Long, String>();

        public SmallSalesReportModel(AbstractReadListOperation<Sales> salesOps) {
            super(salesOps);
        }

        public SmallSalesReportModel(List<Sales> salesList) {
            super(salesList);
        }
        
         /**
          * Adds email-receipt and repeat-invoice actions between opening the sale and showing its
          * journals.
          */
         @Override
        public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {

            final AbstractAction ab = new ShopSalesLedgerHAPlugin.SendSalesDocumentToPrinterAction(L.say("Open Sales...", ""), (Sales) object);
            final AbstractAction ba = new EmailSalesReceiptAction((Sales) object);
            final AbstractAction abb = new RepeatSalesInvoicetModelForSalesAction((Sales) object);
            final AbstractAction showAccounts = new ShopSalesLedgerHAPlugin.DisplayJournalLogsForSalesAction("Show journals...", "audit32.png", (Sales) object);
           

            List<AbstractAction> alist = new ArrayList<AbstractAction>();
            alist.add(ab);
            alist.add(ba);
            alist.add(abb);
            alist.add(showAccounts);
            return alist;
        }

        @Override
        public String getColumnName(int columnIndex) {
            switch (columnIndex) {
                case 0:
                    return "S/N";
                case 1:
                    return "Receipt";
                case 2:
                    return "Customer";
                case 3:
                    return "Net Sale";
                case 4:
                    return "Paid";
                case 5:
                    return "Balance";
                case 6:
                    return "VAT";
                case 7:
                    return "Staff";
                case 8:
                    return "Sales Time";
                case 9:
                    return "Due Date/Time";
            }

            return "";
        }

        /**
         * Receipt (1) and Customer (2) get their own widths, Staff (7) and Sales Time (8) slightly
         * wider ones, and all other columns share the default.
         */
        @Override
        protected String getColumnDimensions(int columnIndex) {
            switch (columnIndex) {
                case 0:
                    return "10,30,50";
                case 1:
                    return "50,120,120";
                case 2:
                    return "40,240,400";
                case 3:
                    return "80,120,150";
                case 8:
                    return "80,150,150";
                case 7:
                    return "80,150,250";
                default:
                    return "70,120,250";

            }

        }

        /**
         * Indices outside 0 to 9 return an empty string rather than null.
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            Sales s = get(rowIndex);

            switch (columnIndex) {
                case 0:
                    return String.valueOf(rowIndex + 1);
                case 1:
                    return s.getCartNumber();

                case 2:
                    return s.getCustomerInfo();
                case 3:
                    // Net Sale here reads the stored sub-total directly instead of computing
                    // aggregate minus discount.
                    return CommonMathsUtil.formatToOrdinaryViewable(s.getTotalSubTotalAmount());
                case 4:
                    return CommonMathsUtil.formatToOrdinaryViewable(s.getTotalAmountPaid());
                case 5:
                    return CommonMathsUtil.formatToOrdinaryViewable(s.getBalance());
                case 6:
                    return CommonMathsUtil.formatToOrdinaryViewable(s.getTotalVatAmount());
                case 7:
                    // Same lazy name lookup as the parent's, but it uses this class's own cache.
                    if (userCache.get(s.getId()) != null) {
                        return userCache.get(s.getId());
                    } else {
                        UserKeys uk = new LoadUserWhoMadeSaleOperation(s).operate();
                        userCache.put(s.getId(), uk.getFullname());
                        return userCache.get(s.getId());
                    }
                case 8:
                    return CommonDateUtils.formatDateNTime(s.getSalesTime());
                case 9:
                    return CommonDateUtils.formatDateNTime(s.getDeliveryDueTime());
                default:
                    return "";

            }
        }

        private Long sumPaymentsForSale(Sales s) {
            Long totalpay = new SumPaymentsForSaleForDateOperation.SumPaymentsForSaleOperation(s).operate();
            return totalpay;
        }

        /**
         * Column 1 is Receipt here, so its display value is exported; the parent would write a
         * formatted sales time into it.
         */
        @Override
        public Object getExcelValueAt(int row, int column) {
            if (column == 1) {
                return getValueAt(row, column);
            }
            return super.getExcelValueAt(row, column);
        }

        /**
         * Only Sales Time (8) is typed DATE; Due Date/Time (9) and the other unlisted columns are
         * TEXT.
         */
        @Override
        public ContextTableModel.CellType getCellType(int row, int col) {
            switch (col) {
                case 0:
                    return ContextTableModel.CellType.NUMBER;
                case 3:
                case 4:
                case 5:
                case 6:
                    return ContextTableModel.CellType.MONEY;
                case 8:
                    return ContextTableModel.CellType.DATE;
            }
            return ContextTableModel.CellType.TEXT;
        }

        /**
         * The count stays at 10 even in printing state, unlike the parent.
         */
        @Override
        public int getColumnCount() {
            return 10;

        }

    }

}

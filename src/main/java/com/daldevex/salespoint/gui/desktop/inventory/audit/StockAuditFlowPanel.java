/*
 * Shows a paged table of stock flow records beside a summary of net quantity and cost balance, and
 * lets the user narrow the records by flow type, date range, item, barcode or free-text search.
 * One of the three configure methods must run first: each installs the list operation, the summary
 * counters and the table model that every handler below reuses. Filters live in three shared maps:
 * OR clauses for flow types, AND clauses for item constraints, and query parameter binders stored
 * under the same keys. Most rebuilds reset the operation, turn the maps into a where string,
 * re-add the binders, hand the operation to the model, refill the summary table and reattach
 * paging. Page changes then come back through onPageSelected.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DefaultTableConversionToExcelAction;
import com.daldevex.harmony.actions.basic.HADataTableToMobileAction;
import com.daldevex.harmony.actions.basic.PrintReportAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.LightGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
import com.daldevex.harmony.spike.mobileweb.SendEmailActionPlug;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateTimeRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.paging.PageParams;
import com.daldevex.salespoint.gui.desktop.components.paging.PageSelectionListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.StockOutInventoryAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.StockFlowTableModel;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;
import com.daldevex.salespoint.inventory.delegation.ListAllShopItemFlowFromDelegateObjectOperation;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

/**
 * Implements PageSelectionListener so the table panel's paging control can report page choices
 * back. Every handler works on the one flowOps and flowModel pair that the last configure call
 * installed.
 */
public class StockAuditFlowPanel extends Theme_FFFFFF_HarmonyPanel implements PageSelectionListener {

    /**
     * Table model for the flow rows. Each configure method replaces it with an anonymous subclass
     * whose footer describes that configuration. The export, print, phone and copy actions read
     * rows from it.
     */
    private StockFlowTableModel flowModel;
    /**
     * Page size passed to every flowOps.reset call. It is read once, in the constructor.
     */
    private Integer defaultPageSize;
    /**
     * Net quantity counter. configure and configureForItem set it and register it on flowOps as a
     * summary operation, and every rebuild calls operate() on it again for the summary table.
     */
    private StockFlowOperation.CountStockFlowByParametersOperation stockSummerOps;
    /**
     * Cost counter, paired with stockSummerOps. It is set, registered and re-queried at the same
     * points and feeds the Cost Balance row.
     */
    private StockFlowOperation.CountStockFlowValueByParametersOperation stockValueOps;
    /**
     * Current list operation. Handlers change this instance in place through reset,
     * setWhereCondition, addParameter and setOrder; only the configure methods assign a new one.
     */
    private AbstractReadListOperation<ShopItemFlow> flowOps;
    /**
     * Flow-type clauses keyed "#" plus an index. They are joined with OR, so turning on several
     * type toggles widens the result instead of narrowing it.
     */
    private Map<String, String> queryORWhereMap;
    /**
     * Clauses joined with AND: key x holds an item or barcode constraint, and configureForItem
     * also stores the date range under y.
     */
    private Map<String, String> queryANDWhereMap;
    /**
     * Binders for the named parameters. Each binder is stored under the same key as its clause, so
     * a clause and the values it needs are added and removed together.
     */
    private Map<String, AbstractReadDataOperation.Parameter> queryParameters;
    /**
     * Lower bound of the active date range. It is null on a fresh panel until configure, a date
     * button or setStartMonth assigns it.
     */
    private Date startMonth;
    /**
     * Upper bound of the active date range. It is assigned at the same points as startMonth and
     * read by refreshView callers through getEndMonth.
     */
    private Date endMonth;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton choosePeriodButton;
    private PlainThemePanel controlSurfacePlainPanel;
    private javax.swing.JButton convertToExcelButton;
    private JButton copyTableButton;
    private JToggleButton delegeteArrivalButton;
    private javax.swing.JToggleButton delegetedOutButton;
    private javax.swing.JToggleButton entry10Button;
    private javax.swing.JToggleButton entry11Button;
    private javax.swing.JToggleButton entry12Button;
    private javax.swing.JToggleButton entry1Button;
    private javax.swing.JToggleButton entry2Button;
    private javax.swing.JToggleButton entry3Button;
    private javax.swing.JToggleButton entry6Button;
    private javax.swing.JToggleButton entry7Button;
    private javax.swing.JToggleButton entry8Button;
    private javax.swing.JToggleButton entry9Button;
    private javax.swing.JToggleButton entryReturnButton;
    private javax.swing.JMenuItem flowItemHeadingItem;
    private javax.swing.JPopupMenu flowTablePopupMenu;
    private javax.swing.JButton fromInceptionButton;
    private javax.swing.JToolBar.Separator jSeparator17;
    private javax.swing.JToolBar.Separator jSeparator18;
    private javax.swing.JToolBar.Separator jSeparator19;
    private javax.swing.JToolBar.Separator jSeparator20;
    private javax.swing.JToolBar.Separator jSeparator21;
    private javax.swing.JToolBar.Separator jSeparator22;
    private javax.swing.JToolBar.Separator jSeparator23;
    private javax.swing.JToolBar.Separator jSeparator24;
    private javax.swing.JToolBar.Separator jSeparator25;
    private javax.swing.JToolBar.Separator jSeparator26;
    private javax.swing.JToolBar.Separator jSeparator27;
    private javax.swing.JToolBar.Separator jSeparator28;
    private javax.swing.JToolBar.Separator jSeparator31;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar3;
    /**
     * Main paged table. It receives flowModel, the two row-level context actions and the paging
     * control.
     */
    private PlainWhiteEditableTablePanel plainWhiteEditableTablePanel1;
    private javax.swing.JButton printResultsButton;
    private javax.swing.JToggleButton recoveredStockButton;
    private FadeTextField searchField;
    private javax.swing.JButton sendAsEmailButton;
    private javax.swing.JButton sendToPhoneButton;
    /**
     * Side table in the split pane. Every rebuild clears and refills it with the balance rows.
     */
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel summaryTablePanel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private LightGrayThemeLabel tableTitle;
    private javax.swing.JToggleButton thisDayButton;
    private javax.swing.JToggleButton thisMonthButton;
    private javax.swing.JButton todayButton1;
    private javax.swing.JToggleButton toggleDatebutton;
    /**
     * Holds the audit types from AuditTypesComboModel. Choosing one replaces every type filter
     * with that single type.
     */
    private javax.swing.JComboBox trackerCombo;

    /** Creates new form StockAuditFlowPanel */
    public StockAuditFlowPanel() {
        super();
        // The components must exist before the combo's model is replaced on the next line.
        initComponents();
        trackerCombo.setModel(new StockOutInventoryAction.AuditTypesComboModel());
        // Plain HashMaps keep no iteration order, so the clause order inside the built where
        // string can vary. Joined purely by AND or purely by OR, the result does not depend on
        // that order.
        queryORWhereMap = new HashMap();
        queryANDWhereMap = new HashMap();
        queryParameters = new HashMap();
        // Read through HADataBinder under the key data.paging.size, with 50 passed as the default.
        defaultPageSize = HADataBinder.getIntByUser("data.paging.size", 50);
    }

    @Override
    public void loadPanelResources() {
        // Adds nothing beyond the superclass loading.
        super.loadPanelResources();
    }

    /**
     * Item mode. Lists flows for one item between two dates, with the item and date constraints
     * kept as AND clauses. The footer and the summary table both show overall balances plus one
     * net figure per report status.
     */
    public void configureForItem(final ShopItemView view, final Date startDate, final Date endDate) {
        // The type-toggle surface is hidden in item mode.
        controlSurfacePlainPanel.setVisible(false);
        flowOps = new StockFlowOperation.ListAllStockFlowForItemOperation();
        stockSummerOps = new StockFlowOperation.CountStockFlowByParametersOperation();
        stockValueOps = new StockFlowOperation.CountStockFlowValueByParametersOperation();
        // Footer rows are computed inside initializeParams, so each counter and each per-type
        // operation runs again whenever the model initializes its parameters.
        flowModel = new StockFlowTableModel() {

            @Override
            public void initializeParams(Map<String, Object> params) {
                super.initializeParams(params);
                putFooterParameters("Query Info", L.say("Stock Flow Btw #1 and #2", new String[]{CommonDateUtils.formatDate3(startDate), CommonDateUtils.formatDate3(endDate)}));
                // operate() returns a number object; intValue drops any fraction before the value
                // is turned into footer text.
                putFooterParameters("Net Qty Balance", stockSummerOps.operate().intValue() + "");
                putFooterParameters("Cost Balance", stockValueOps.operate() + "");
                // Adds one footer row per status from getItemReportStatuses. Each row builds a
                // fresh per-type counter from the captured view, startDate and endDate.
                AuditTypes[] statuses = AuditTypes.getItemReportStatuses();
                for (int i = 0; i < statuses.length; i++) {
                    AuditTypes auditTypes = statuses[i];
                    putFooterParameters(L.say("Net #1", new String[]{auditTypes.getDisplayInfo()}), new StockFlowOperation.CountStockFlowByParametersForTypeOperation(auditTypes, view, startDate, endDate).operate().intValue() + "");
                }
            }
        };
        plainWhiteEditableTablePanel1.configureTable(true, false, flowModel);
        // These context-menu actions let the user limit the table to the clicked row's item, or to
        // its item and barcode batches.
        plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new CheckItemFlowAction());
        plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new CheckItemFlowByBatchAction());
        // Both counters are registered as summary operations before the reset and before any
        // parameters are set; the other configure methods use the same order.
        flowOps.addSummaryOperation(stockSummerOps);
        flowOps.addSummaryOperation(stockValueOps);
        flowOps.reset(defaultPageSize);
        // Key x binds :iid. narrowDownToItem reuses the same key, and after its rebuild it
        // replaces the entry and then removes it.
        queryANDWhereMap.put("x", "f.item.id = :iid");
        // The binder reads view.getItemId() when it is applied to a query, not when it is created.
        queryParameters.put("x", new AbstractReadDataOperation.Parameter() {

            public void updateQuery(Query q) {
                q.setParameter("iid", view.getItemId());
            }
        });

        // Both dates pass through the day-bound helpers before binding, so start1 and end1 always
        // cover whole days, even when startDate and endDate are the same day.
        AbstractReadDataOperation.Parameter dateParam = new AbstractReadDataOperation.Parameter() {

            public void updateQuery(Query q) {
                Date startOfDay = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
                Date endOfDay = CommonDateUtils.endOfTheDayFromMidnight(endDate);
                q.setParameter("start1", startOfDay);
                q.setParameter("end1", endOfDay);
            }
        };
        // The date clause goes into the AND map under y. That is why the where string below is
        // built with ignoreDate true; with false, the date clause would be appended a second time.
        queryANDWhereMap.put("y", "f.flowDate >= :start1 AND f.flowDate <= :end1");
        queryParameters.put("y", dateParam);
        // With x and y stored, the result is " (f.item.id = :iid AND f.flowDate >= :start1 AND
        // f.flowDate <= :end1)", possibly with the two clauses swapped.
        flowOps.setWhereCondition(getMapAsWhereString(true));
        tableTitle.setText(L.say("Stock Flow For Item #1 btw #2 and #3", new String[]{view.getItemDescription(), CommonDateUtils.formatDate3(startDate), CommonDateUtils.formatDate3(endDate)}));
        // Adds every binder now in queryParameters: x and y, plus anything the map already held on
        // this panel.
        Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
        for (AbstractReadDataOperation.Parameter parameter : paramMap) {
            flowOps.addParameter(parameter);
        }
        // The operation goes to the model only after every parameter is attached; every other
        // rebuild path keeps this same order.
        flowModel.setOperation(flowOps);
        // The summary table is cleared and switched to row-level mode before rows are added.
        // configureTable then renders them.
        summaryTablePanel.clearDataModel();
        summaryTablePanel.makeInternalModelRowLevel();
        summaryTablePanel.setTableTitle("Stock Flow Summary");

        // The summary rows repeat the footer figures so they stay visible beside the table.
        summaryTablePanel.addInt("Net Qty Balance", stockSummerOps.operate().intValue());
        summaryTablePanel.addCash("Cost Balance", stockValueOps.operate());
        AuditTypes[] statuses = AuditTypes.getItemReportStatuses();
        for (int i = 0; i < statuses.length; i++) {
            AuditTypes auditTypes = statuses[i];
            summaryTablePanel.addInt(L.say("Net #1", new String[]{auditTypes.getDisplayInfo()}), new StockFlowOperation.CountStockFlowByParametersForTypeOperation(auditTypes, view, startDate, endDate).operate().intValue());
        }
        summaryTablePanel.configureTable();
        // Paging is attached with the operation's result counter and this panel as listener, so
        // page selections arrive at onPageSelected.
        plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPageSelected(PageParams pp, Boolean allItems, int viewSize) {
        Global.log(this, "PageParams: " + pp);
        int start = 0;
        int count = 0;
        start = pp.getStart();
        count = pp.getCount();
        flowOps.setStartIndex(start);
        flowOps.setTotalCount(count);
        // setPage runs before setOperation, so the model holds the new page information by the
        // time the operation is handed over again.
        flowModel.setPage(pp, viewSize);
        flowModel.setOperation(flowOps);
    }

    @Override
    public void onInventorySortOption(InventorySortKey itemplate) {
    }

    /**
     * General mode. Lists every flow between startDate and endDate, with the query range and both
     * balances in the footer. Unlike item mode, the date clause comes from
     * getMapAsWhereString(false), and the date binder is added directly rather than stored in
     * queryParameters.
     */
    public void configure(final Date startDate, final Date endDate) {
        flowOps = new StockFlowOperation.ListAllStockFlowOperation();
        stockSummerOps = new StockFlowOperation.CountStockFlowByParametersOperation();
        stockValueOps = new StockFlowOperation.CountStockFlowValueByParametersOperation();
        flowModel = new StockFlowTableModel() {

            @Override
            public void initializeParams(Map<String, Object> params) {
                super.initializeParams(params);
                putFooterParameters("Query Info", L.say("Stock Flow Btw #1 and #2", new String[]{CommonDateUtils.formatDate3(startDate), CommonDateUtils.formatDate3(endDate)}));
                putFooterParameters("Net Qty Balance", stockSummerOps.operate().intValue() + "");
                putFooterParameters("Cost Balance", stockValueOps.operate() + "");
            }
        };
        plainWhiteEditableTablePanel1.configureTable(true, false, flowModel);
        plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new CheckItemFlowAction());
        plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new CheckItemFlowByBatchAction());
        flowOps.addSummaryOperation(stockSummerOps);
        flowOps.addSummaryOperation(stockValueOps);
        // The fields are set to the present month, which the title and later refreshes use. This
        // query still binds the startDate and endDate arguments.
        startMonth = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.getMonthNameForPresentDate());
        endMonth = CommonDateUtils.getLastDateForMonth(CommonDateUtils.getMonthNameForPresentDate());
        flowOps.reset(defaultPageSize);
        // With both maps empty, this is just "f.flowDate >= :start1 AND f.flowDate <= :end1"; with
        // active type toggles, their OR group comes first.
        flowOps.setWhereCondition(getMapAsWhereString());
        // Binds the arguments exactly as passed, without widening them to day bounds.
        AbstractReadDataOperation.Parameter dateParam = new AbstractReadDataOperation.Parameter() {

            public void updateQuery(Query q) {
                q.setParameter("start1", startDate);
                q.setParameter("end1", endDate);
            }
        };
        flowOps.addParameter(dateParam);

        // Adds any type or item binders still stored from earlier use of the panel, so filters
        // that are still in the maps keep their values.
        Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
        for (AbstractReadDataOperation.Parameter parameter : paramMap) {
            flowOps.addParameter(parameter);
        }

        flowModel.setOperation(flowOps);
        summaryTablePanel.clearDataModel();
        summaryTablePanel.makeInternalModelRowLevel();
        summaryTablePanel.setTableTitle("Stock Flow Summary");
        tableTitle.setText(L.say("Stock Flow Btw #1 and #2", new String[]{CommonDateUtils.formatDate3(startMonth), CommonDateUtils.formatDate3(endMonth)}));
        summaryTablePanel.addInt("Net Qty Balance", stockSummerOps.operate().intValue());
        summaryTablePanel.addCash("Cost Balance", stockValueOps.operate());
        summaryTablePanel.configureTable();
        plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
    }

    /**
     * Transfer mode. Lists the flows that belong to one DelegateOps, using counters built from
     * that object. No reset, where clause or parameter is set here; the delegate operation
     * receives ops through its constructor.
     */
    public void configureForTransfer(final DelegateOps ops) {

        flowOps = new ListAllShopItemFlowFromDelegateObjectOperation(ops);
        // These counters are locals captured by the footer. The stockSummerOps and stockValueOps
        // fields keep whatever earlier configure calls left, and the refresh paths keep using
        // those fields.
        final ListAllShopItemFlowFromDelegateObjectOperation.CountFlowFromDelegateObjectOperation transferSummerOps = new ListAllShopItemFlowFromDelegateObjectOperation.CountFlowFromDelegateObjectOperation(ops);
        final ListAllShopItemFlowFromDelegateObjectOperation.CountFlowValueFromDelegateObjectOperation transferValueOps = new ListAllShopItemFlowFromDelegateObjectOperation.CountFlowValueFromDelegateObjectOperation(ops);
        flowModel = new StockFlowTableModel() {

            @Override
            public void initializeParams(Map<String, Object> params) {
                super.initializeParams(params);
                putFooterParameters("Transfer Details", ops.getFreightNo());
                // The delegation date is rendered by string concatenation, so a null date shows as
                // the text null.
                putFooterParameters("Transfer Time", ops.getDelegationDate() + "");
                putFooterParameters("Net Qty Balance", transferSummerOps.operate().intValue() + "");
                putFooterParameters("Cost Balance", transferValueOps.operate() + "");
            }
        };
        // Sorts by item description using compareTo on the first row's description; a null
        // description there throws NullPointerException.
        flowModel.sort(new Comparator<ShopItemFlow>() {

            public int compare(ShopItemFlow o1, ShopItemFlow o2) {
                return o1.getItemDescription().compareTo(o2.getItemDescription());
            }            
        });
        plainWhiteEditableTablePanel1.configureTable(true, false, flowModel);
        plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new CheckItemFlowAction());
        plainWhiteEditableTablePanel1.getContextManager().addActionMenuItem(new CheckItemFlowByBatchAction());
        flowOps.addSummaryOperation(transferSummerOps);
        flowOps.addSummaryOperation(transferValueOps);
        flowModel.setOperation(flowOps);
        summaryTablePanel.clearDataModel();
        summaryTablePanel.makeInternalModelRowLevel();
        summaryTablePanel.setTableTitle("Stock Flow Summary");
        // The title placeholder is filled with an empty string.
        tableTitle.setText(L.say("Transfer Details #1", new String[]{""}));
        summaryTablePanel.addInt("Net Qty Balance", transferSummerOps.operate().intValue());
        summaryTablePanel.addCash("Cost Balance", transferValueOps.operate());
        summaryTablePanel.configureTable();
        plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
    }

    /**
     * Reuses the stored range. Callers set it first with setStartMonth and setEndMonth; on a fresh
     * panel, both arguments would otherwise be null.
     */
    public void configure() {
        configure(getStartMonth(), getEndMonth());
    }

    /**
     * The default form appends the date clause, which most rebuilds rely on for :start1 and :end1.
     */
    private String getMapAsWhereString() {
        return getMapAsWhereString(false);
    }

    /**
     * Builds the where text from both clause maps: an OR group, then " AND ", then an AND group,
     * each wrapped in parentheses, then the date clause unless ignoreDate is set. When both maps
     * are empty, only the date clause is returned, even if ignoreDate is true.
     */
    private String getMapAsWhereString(boolean ignoreDate) {

        if (queryORWhereMap.isEmpty() && queryANDWhereMap.isEmpty()) {
            return "f.flowDate >= :start1 AND f.flowDate <= :end1";
        }
        StringBuilder builder = new StringBuilder();
        if (!queryORWhereMap.isEmpty()) {
            builder.append(" (");
            Collection<String> wheres = queryORWhereMap.values();
            for (String string : wheres) {
                // Each clause is followed by " OR ". The delete below removes exactly the last
                // four characters, one " OR ". For example, with #1 and #6, " (f.type = :type1 OR
                // f.type = :type6 OR " becomes " (f.type = :type1 OR f.type = :type6)".
                builder.append(string).append(" OR ");
            }
            Global.log(this, builder);
            builder.delete(builder.length() - 4, builder.length());
            builder.append(")");
        }

        // The two groups are joined only when both exist, so no dangling AND appears when either
        // map is empty.
        if (!queryORWhereMap.isEmpty() && !queryANDWhereMap.isEmpty()) {
            builder.append(" AND ");
        }

        if (!queryANDWhereMap.isEmpty()) {
            Collection<String> wheresand = queryANDWhereMap.values();
            builder.append(" (");
            for (String string : wheresand) {
                // Here the separator is five characters, " AND ", hence the delete of 5 below. A
                // single x clause gives " (f.item.id = :iid)".
                builder.append(string).append(" AND ");
            }
            Global.log(this, builder);
            builder.delete(builder.length() - 5, builder.length());
            builder.append(")");
        }
        if (!ignoreDate) {
            Global.log(this, builder);
            // With only SOLD toggled, the full result is " (f.type = :type6) AND f.flowDate >=
            // :start1 AND f.flowDate <= :end1".
            builder.append(" AND f.flowDate >= :start1 AND f.flowDate <= :end1");
            Global.log(this, builder);
        }
        return builder.toString();
    }

    /**
     * Context-menu action labelled through L.say. It passes itself to narrowDownToItem so the
     * handler can read the clicked row from the action's context manager.
     */
    private class CheckItemFlowAction extends HAExtendedUIPluginAction {

        public CheckItemFlowAction() {
            super(L.say("Limit Flow To This Item", new String[]{""}));
        }

        public void performAction(NiceDialogInteractionManager ops) {
            narrowDownToItem(this);
        }
    }

    /**
     * Like CheckItemFlowAction, but it narrows by barcode through narrowDownToItemBarcode.
     */
    private class CheckItemFlowByBatchAction extends HAExtendedUIPluginAction {

        public CheckItemFlowByBatchAction() {
            super(L.say("Limit Flow To This Item and Batches", new String[]{""}));
        }

        public void performAction(NiceDialogInteractionManager ops) {
            narrowDownToItemBarcode(this);
        }
    }

    @SuppressWarnings("empty-statement")
    private void narrowDownToItem(HAExtendedUIPluginAction action) {
        // The cast assumes the context object is a ShopItemFlow; any other type throws
        // ClassCastException.
        final ShopItemFlow flow = (ShopItemFlow) action.getContextManager().getPresentObject();
        // Loads the item view for the flow, which supplies the id and description used below.
        final ShopItemView view = new StockFlowOperation.LoadShopItemViewForFlowOperation(flow).operate();
        queryANDWhereMap.put("x", "f.item.id = :iid");
        queryParameters.put("x", new AbstractReadDataOperation.Parameter() {

            public void updateQuery(Query q) {
                q.setParameter("iid", view.getItemId());
            }
        });

        // Rebuilds with the panel's stored range, not with the dates of the clicked row.
        refreshView(getStartMonth(), getEndMonth());
        // Set after refreshView so it replaces the date title that refreshView writes.
        tableTitle.setText(L.say("Stock Flow For Item #1", new String[]{view.getItemDescription()}));
        // The clause and binder are removed right after the rebuild. flowOps already holds them
        // for this view, but the next rebuild from any button leaves the item filter out. Any x
        // entry left by configureForItem is removed too.
        queryANDWhereMap.remove("x");
        queryParameters.remove("x");
    }

    @SuppressWarnings("empty-statement")
    private void narrowDownToItemBarcode(HAExtendedUIPluginAction action) {
        final ShopItemFlow flow = (ShopItemFlow) action.getContextManager().getPresentObject();
        final ShopItemView view = new StockFlowOperation.LoadShopItemViewForFlowOperation(flow).operate();
        // The parentheses keep the OR inside the AND group. Both named parameters get the same
        // barcode, so a row matches when either the barCode or the manuBarCode equals it.
        queryANDWhereMap.put("x", " (f.item.barCode = :bcode1 OR f.item.manuBarCode = :bcode2) ");
        queryParameters.put("x", new AbstractReadDataOperation.Parameter() {

            public void updateQuery(Query q) {
                q.setParameter("bcode1", view.getBarcode());
                q.setParameter("bcode2", view.getBarcode());
            }
        });

        refreshView(getStartMonth(), getEndMonth());
        tableTitle.setText(L.say("Stock Flow For Item #1", new String[]{view.getItemDescription()}));
        queryANDWhereMap.remove("x");
        queryParameters.remove("x");
    }

    /**
     * The date binders in the period, inception, day and month handlers call this when the query
     * runs, so later changes to the field reach those binders.
     */
    public Date getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(Date endMonth) {
        this.endMonth = endMonth;
    }

    /**
     * Read at query time by the same binders as getEndMonth, and read directly by refreshView
     * callers.
     */
    public Date getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(Date startMonth) {
        this.startMonth = startMonth;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds every component, wires each one to its handler, and lays out the toolbars, the
        // split pane and the search field.
        flowTablePopupMenu = new javax.swing.JPopupMenu();
        flowItemHeadingItem = new javax.swing.JMenuItem();
        buttonGroup1 = new javax.swing.ButtonGroup();
        controlSurfacePlainPanel = new PlainThemePanel();
        jToolBar3 = new javax.swing.JToolBar();
        entry1Button = new javax.swing.JToggleButton();
        jSeparator17 = new javax.swing.JToolBar.Separator();
        entry2Button = new javax.swing.JToggleButton();
        jSeparator18 = new javax.swing.JToolBar.Separator();
        entry3Button = new javax.swing.JToggleButton();
        jSeparator19 = new javax.swing.JToolBar.Separator();
        entryReturnButton = new javax.swing.JToggleButton();
        jSeparator20 = new javax.swing.JToolBar.Separator();
        recoveredStockButton = new javax.swing.JToggleButton();
        jSeparator21 = new javax.swing.JToolBar.Separator();
        delegeteArrivalButton = new javax.swing.JToggleButton();
        jSeparator31 = new javax.swing.JToolBar.Separator();
        entry6Button = new javax.swing.JToggleButton();
        jSeparator22 = new javax.swing.JToolBar.Separator();
        entry7Button = new javax.swing.JToggleButton();
        jSeparator23 = new javax.swing.JToolBar.Separator();
        entry8Button = new javax.swing.JToggleButton();
        jSeparator24 = new javax.swing.JToolBar.Separator();
        entry9Button = new javax.swing.JToggleButton();
        jSeparator25 = new javax.swing.JToolBar.Separator();
        entry10Button = new javax.swing.JToggleButton();
        jSeparator26 = new javax.swing.JToolBar.Separator();
        entry11Button = new javax.swing.JToggleButton();
        jSeparator27 = new javax.swing.JToolBar.Separator();
        entry12Button = new javax.swing.JToggleButton();
        jSeparator28 = new javax.swing.JToolBar.Separator();
        delegetedOutButton = new javax.swing.JToggleButton();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        jToolBar1 = new javax.swing.JToolBar();
        thisDayButton = new javax.swing.JToggleButton();
        thisMonthButton = new javax.swing.JToggleButton();
        choosePeriodButton = new javax.swing.JButton();
        fromInceptionButton = new javax.swing.JButton();
        todayButton1 = new javax.swing.JButton();
        toggleDatebutton = new javax.swing.JToggleButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        trackerCombo = new javax.swing.JComboBox<>();
        jSplitPane1 = new javax.swing.JSplitPane();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        plainWhiteEditableTablePanel1 = new PlainWhiteEditableTablePanel();
        jToolBar2 = new javax.swing.JToolBar();
        sendAsEmailButton = new javax.swing.JButton();
        convertToExcelButton = new javax.swing.JButton();
        printResultsButton = new javax.swing.JButton();
        sendToPhoneButton = new javax.swing.JButton();
        copyTableButton = new javax.swing.JButton();
        tableTitle = new com.daldevex.harmony.resources.themes.labels.LightGrayThemeLabel();
        summaryTablePanel = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        searchField = new FadeTextField();

        flowItemHeadingItem.setText("jMenuItem1");
        flowTablePopupMenu.add(flowItemHeadingItem);

        controlSurfacePlainPanel.setIgnoreAutoComponentSettings(true);

        // Vertical, non-floating toolbar that holds the flow-type toggles. None of these toggles
        // is in buttonGroup1, so several can be on at once, and their clauses are ORed together.
        jToolBar3.setFloatable(false);
        jToolBar3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar3.setRollover(true);
        jToolBar3.setOpaque(false);

        entry1Button.setText("Stock Opening Supplies");
        entry1Button.setFocusable(false);
        entry1Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry1Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Each type toggle's handler adds or removes one OR clause under a fixed index from 1 to
        // 14.
        entry1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry1ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry1Button);
        jToolBar3.add(jSeparator17);

        entry2Button.setText("Stock New Supplies (Updates)");
        entry2Button.setFocusable(false);
        entry2Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry2Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry2ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry2Button);
        jToolBar3.add(jSeparator18);

        entry3Button.setText("Carton Opened Stock Entries");
        entry3Button.setFocusable(false);
        entry3Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry3Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry3Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry3ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry3Button);
        jToolBar3.add(jSeparator19);

        entryReturnButton.setText("Returned Item Entries");
        entryReturnButton.setFocusable(false);
        entryReturnButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entryReturnButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entryReturnButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entryReturnButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entryReturnButton);
        jToolBar3.add(jSeparator20);

        recoveredStockButton.setText("Recovered Item Entries");
        recoveredStockButton.setFocusable(false);
        recoveredStockButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        recoveredStockButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        recoveredStockButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                recoveredStockButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(recoveredStockButton);
        jToolBar3.add(jSeparator21);

        delegeteArrivalButton.setText("Delegation Received Entries");
        delegeteArrivalButton.setFocusable(false);
        delegeteArrivalButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        delegeteArrivalButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        delegeteArrivalButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delegeteArrivalButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(delegeteArrivalButton);
        jToolBar3.add(jSeparator31);

        entry6Button.setText("Sold Out Item Exits");
        entry6Button.setFocusable(false);
        entry6Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry6Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry6Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry6ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry6Button);
        jToolBar3.add(jSeparator22);

        entry7Button.setText("Expired Goods Item Exits");
        entry7Button.setFocusable(false);
        entry7Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry7Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry7Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry7ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry7Button);
        jToolBar3.add(jSeparator23);

        entry8Button.setText("Damaged Goods Item Exits");
        entry8Button.setFocusable(false);
        entry8Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry8Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry8Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry8ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry8Button);
        jToolBar3.add(jSeparator24);

        entry9Button.setText("Missing Item Exits");
        entry9Button.setFocusable(false);
        entry9Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry9Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry9Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry9ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry9Button);
        jToolBar3.add(jSeparator25);

        entry10Button.setText("Gifted Item Exits");
        entry10Button.setFocusable(false);
        entry10Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry10Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry10Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry10ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry10Button);
        jToolBar3.add(jSeparator26);

        entry11Button.setText("Cartons Deducted After Opening");
        entry11Button.setFocusable(false);
        entry11Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry11Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry11Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry11ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry11Button);
        jToolBar3.add(jSeparator27);

        entry12Button.setText("Excess Deductions (Wrong Inventory)");
        entry12Button.setFocusable(false);
        entry12Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        entry12Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        entry12Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                entry12ButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(entry12Button);
        jToolBar3.add(jSeparator28);

        delegetedOutButton.setText("Delegated Items Exits");
        delegetedOutButton.setFocusable(false);
        delegetedOutButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        delegetedOutButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        delegetedOutButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delegetedOutButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(delegetedOutButton);

        javax.swing.GroupLayout controlSurfacePlainPanelLayout = new javax.swing.GroupLayout(controlSurfacePlainPanel);
        controlSurfacePlainPanel.setLayout(controlSurfacePlainPanelLayout);
        // The toolbar stretches to the panel's full width.
        controlSurfacePlainPanelLayout.setHorizontalGroup(
            controlSurfacePlainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically, a flexible gap of 0 to 29 px sits above a toolbar fixed at 563 px, which
        // aligns the toolbar to the bottom edge.
        controlSurfacePlainPanelLayout.setVerticalGroup(
            controlSurfacePlainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, controlSurfacePlainPanelLayout.createSequentialGroup()
                .addGap(0, 29, Short.MAX_VALUE)
                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 563, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        tGrayThemeSimplePanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        // This Day and This Month share buttonGroup1, so choosing one deselects the other.
        // Clicking the selected one again leaves it selected and runs its handler again.
        buttonGroup1.add(thisDayButton);
        thisDayButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        thisDayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
        thisDayButton.setText("This Day");
        thisDayButton.setFocusable(false);
        thisDayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                thisDayButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(thisDayButton);

        buttonGroup1.add(thisMonthButton);
        thisMonthButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        thisMonthButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
        thisMonthButton.setText("This Month");
        thisMonthButton.setFocusable(false);
        thisMonthButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                thisMonthButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(thisMonthButton);

        choosePeriodButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        choosePeriodButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
        // A plain button outside buttonGroup1; choosing a custom period leaves the group's
        // selection unchanged.
        choosePeriodButton.setText("Choose Date Period...");
        choosePeriodButton.setFocusable(false);
        choosePeriodButton.setOpaque(false);
        choosePeriodButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                choosePeriodButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(choosePeriodButton);

        fromInceptionButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        fromInceptionButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
        fromInceptionButton.setText("From Inception Till...");
        fromInceptionButton.setFocusable(false);
        fromInceptionButton.setOpaque(false);
        fromInceptionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fromInceptionButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(fromInceptionButton);

        todayButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        todayButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
        // Rebuilds with the stored range and the current filter maps through refreshView.
        todayButton1.setText("Refresh Query");
        todayButton1.setFocusable(false);
        todayButton1.setOpaque(false);
        todayButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                todayButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(todayButton1);

        toggleDatebutton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        toggleDatebutton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer64.png"))); // NOI18N
        // Its selected state decides between ascending and descending order in the handler.
        toggleDatebutton.setText("Toggle Date Based Ordering");
        toggleDatebutton.setFocusable(false);
        toggleDatebutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleDatebuttonActionPerformed(evt);
            }
        });
        jToolBar1.add(toggleDatebutton);
        jToolBar1.add(jSeparator4);

        trackerCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        trackerCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Every selection change replaces all type filters; see trackerComboActionPerformed.
        trackerCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                trackerComboActionPerformed(evt);
            }
        });
        jToolBar1.add(trackerCombo);

        jSplitPane1.setBorder(null);
        // A resize weight of 0.8 gives the left table panel 80% of any extra width. Growing the
        // split pane by 100 px widens the table side by 80 px and the summary side by 20 px.
        jSplitPane1.setResizeWeight(0.8);
        jSplitPane1.setOpaque(false);

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        sendAsEmailButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendAsEmailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email16.png"))); // NOI18N
        sendAsEmailButton.setText("Send As Email");
        sendAsEmailButton.setFocusable(false);
        sendAsEmailButton.setOpaque(false);
        sendAsEmailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendAsEmailButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(sendAsEmailButton);

        convertToExcelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        convertToExcelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))); // NOI18N
        convertToExcelButton.setText("Convert To Excel");
        convertToExcelButton.setFocusable(false);
        convertToExcelButton.setOpaque(false);
        convertToExcelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                convertToExcelButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(convertToExcelButton);

        printResultsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printResultsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        printResultsButton.setText("Print Results");
        printResultsButton.setFocusable(false);
        printResultsButton.setOpaque(false);
        printResultsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printResultsButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(printResultsButton);

        sendToPhoneButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendToPhoneButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        sendToPhoneButton.setText("Send To Phone");
        sendToPhoneButton.setFocusable(false);
        sendToPhoneButton.setOpaque(false);
        sendToPhoneButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendToPhoneButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(sendToPhoneButton);

        copyTableButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        copyTableButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/copy16.png"))); // NOI18N
        copyTableButton.setText("Copy Table As HTML");
        copyTableButton.setFocusable(false);
        copyTableButton.setOpaque(false);
        copyTableButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyTableButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(copyTableButton);

        tableTitle.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tableTitle.setText("---");
        tableTitle.setFont(UIFonts.get("SEGOE_UI_0_15"));

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // The table and the export toolbar both start at 978 px wide and stretch; the title keeps
        // its own width.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(plainWhiteEditableTablePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 978, Short.MAX_VALUE)
            .addComponent(jToolBar2, javax.swing.GroupLayout.DEFAULT_SIZE, 978, Short.MAX_VALUE)
            .addComponent(tableTitle)
        );
        // From top to bottom: a 28 px title, then the table, which starts at 543 px and takes any
        // spare height, then the export toolbar at its preferred height.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(tableTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainWhiteEditableTablePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 543, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jSplitPane1.setLeftComponent(tGrayThemeSimplePanel1);
        jSplitPane1.setRightComponent(summaryTablePanel);

        searchField.setText("Search...");
        searchField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        searchField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchFieldActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        // The top row holds the date toolbar at a fixed 867 px, then the search field, which
        // starts at 248 px and takes the rest. The split pane below spans the full width and may
        // shrink to 0.
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 867, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(searchField, javax.swing.GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE))
                    .addComponent(jSplitPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The top row group is not resizable, so the row keeps the toolbar's 30 px height. The
        // split pane starts at 608 px and absorbs any spare height.
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 608, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The themed container fills the whole panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Asks for a date-time range, stores it in the fields and rebuilds the query, the summary and
     * the paging.
     */
    private void choosePeriodButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_choosePeriodButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        DateTimeRangeInputSelectionForm selector = new DateTimeRangeInputSelectionForm();
        // The dialog is sized 402 by 260. A null result means no range was chosen, and the method
        // returns with the fields unchanged.
        DateDimension dateDim = (DateDimension) ops.takeInputBeforeContinue(selector, 402, 260);
        if (dateDim == null) {
            return;
        }
        startMonth = dateDim.getStartDate();
        endMonth = dateDim.getEndDate();


        if (dateDim != null) {
            flowOps.reset(defaultPageSize);
            flowOps.setWhereCondition(getMapAsWhereString());

            // The binder reads the fields through the getters when it is applied, so a later
            // change to startMonth or endMonth also changes what this query binds. Equal dates are
            // widened to that day's bounds.
            AbstractReadDataOperation.Parameter dateParam = new AbstractReadDataOperation.Parameter() {

                public void updateQuery(Query q) {
                    if (getStartMonth().equals(getEndMonth())) {
                        Date startOfDay = CommonDateUtils.beginningOfTheDayFromMidnight(getStartMonth());
                        Date endOfDay = CommonDateUtils.endOfTheDayFromMidnight(getEndMonth());
                        q.setParameter("start1", startOfDay);
                        q.setParameter("end1", endOfDay);
                    } else {
                        q.setParameter("start1", getStartMonth());
                        q.setParameter("end1", getEndMonth());
                    }
                }
            };
            flowOps.addParameter(dateParam);

            // Re-adds the type and item binders so the stored clauses in the where string get
            // their values.
            Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
            for (AbstractReadDataOperation.Parameter parameter : paramMap) {
                flowOps.addParameter(parameter);
            }

            flowModel.setOperation(flowOps);
            summaryTablePanel.clearDataModel();
            summaryTablePanel.makeInternalModelRowLevel();
            summaryTablePanel.setTableTitle("Stock Flow Summary");
            tableTitle.setText(L.say("Stock Flow Btw #1 and #2", new String[]{CommonDateUtils.formatDate3(startMonth), CommonDateUtils.formatDate3(endMonth)}));
            summaryTablePanel.addInt("Net Qty Balance", stockSummerOps.operate().intValue());
            summaryTablePanel.addCash("Cost Balance", stockValueOps.operate());
            summaryTablePanel.configureTable();
            plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
        }
    }//GEN-LAST:event_choosePeriodButtonActionPerformed

    /**
     * Shared rebuild used by the refresh button, the type toggles and the narrowing actions. It
     * resets flowOps, rebuilds the where string from the maps, binds the dates and stored
     * parameters, reloads the model and refills the summary. The parameters hide the fields and
     * are captured as fixed values, whereas the button handlers read the getters at query time.
     */
    private void refreshView(final Date startMonth, final Date endMonth) {
        flowOps.reset(defaultPageSize);
        Global.log(this, "Start Date: " + startMonth);
        Global.log(this, "End Date: " + endMonth);
        Global.log(this, queryORWhereMap);
        flowOps.setWhereCondition(getMapAsWhereString());
        AbstractReadDataOperation.Parameter dateParam = new AbstractReadDataOperation.Parameter() {

            public void updateQuery(Query q) {
                // When both dates are equal, they are widened to the day bounds that the helpers
                // return. The title below then reads as today, whatever that date is.
                if (startMonth.equals(endMonth)) {
                    Date startOfDay = CommonDateUtils.beginningOfTheDayFromMidnight(startMonth);
                    Date endOfDay = CommonDateUtils.endOfTheDayFromMidnight(endMonth);
                    q.setParameter("start1", startOfDay);
                    q.setParameter("end1", endOfDay);
                } else {
                    q.setParameter("start1", startMonth);
                    q.setParameter("end1", endMonth);
                }
            }
        };
        flowOps.addParameter(dateParam);

        // Adds every binder in queryParameters so each stored clause gets its named values.
        Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
        for (AbstractReadDataOperation.Parameter parameter : paramMap) {
            flowOps.addParameter(parameter);
        }

        flowModel.setOperation(flowOps);
        summaryTablePanel.clearDataModel();
        summaryTablePanel.makeInternalModelRowLevel();
        summaryTablePanel.setTableTitle("Stock Flow Summary");
        if (startMonth.equals(endMonth)) {
            tableTitle.setText(L.say("Stock Flow Today", new String[]{""}));
        } else {
            tableTitle.setText(L.say("Stock Flow Btw #1 and #2", new String[]{CommonDateUtils.formatDate3(startMonth), CommonDateUtils.formatDate3(endMonth)}));
        }
        // These are the counters registered by the last configure or configureForItem call;
        // configureForTransfer does not replace them.
        summaryTablePanel.addInt("Net Qty Balance", stockSummerOps.operate().intValue());
        summaryTablePanel.addCash("Cost Balance", stockValueOps.operate());
        summaryTablePanel.configureTable();
        plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
    }

    /**
     * Asks for a range whose start is prefilled with the shop's activation date, then rebuilds the
     * query, the summary and the paging on that range.
     */
    private void fromInceptionButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fromInceptionButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // The field is overwritten before the dialog opens. If the dialog returns null, startMonth
        // keeps the activation date and endMonth is unchanged.
        startMonth = UIContext.get().loadShopInfo().getActivationDate();
        DateRangeInputSelectionForm selector = new DateRangeInputSelectionForm();
        selector.setStartDate(startMonth);
        // The dialog is sized 300 by 300.
        DateDimension dateDim = (DateDimension) ops.takeInputBeforeContinue(selector, 300, 300);
        if (dateDim != null) {
            startMonth = dateDim.getStartDate();
            endMonth = dateDim.getEndDate();
            //reset query
            flowOps.reset(defaultPageSize);
            flowOps.setWhereCondition(getMapAsWhereString());
            // Reads the fields at query time, like the binder in
            // choosePeriodButtonActionPerformed, widening equal dates to that day's bounds.
            AbstractReadDataOperation.Parameter dateParam = new AbstractReadDataOperation.Parameter() {

                public void updateQuery(Query q) {
                    if (getStartMonth().equals(getEndMonth())) {
                        Date startOfDay = CommonDateUtils.beginningOfTheDayFromMidnight(getStartMonth());
                        Date endOfDay = CommonDateUtils.endOfTheDayFromMidnight(getEndMonth());
                        q.setParameter("start1", startOfDay);
                        q.setParameter("end1", endOfDay);
                    } else {
                        q.setParameter("start1", getStartMonth());
                        q.setParameter("end1", getEndMonth());
                    }
                }
            };
            flowOps.addParameter(dateParam);

            Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
            for (AbstractReadDataOperation.Parameter parameter : paramMap) {
                flowOps.addParameter(parameter);
            }
            flowModel.setOperation(flowOps);
            summaryTablePanel.clearDataModel();
            summaryTablePanel.makeInternalModelRowLevel();
            summaryTablePanel.setTableTitle("Stock Flow Summary");
            tableTitle.setText(L.say("Stock Flow Btw #1 and #2", new String[]{CommonDateUtils.formatDate3(startMonth), CommonDateUtils.formatDate3(endMonth)}));
            summaryTablePanel.addInt("Net Qty Balance", stockSummerOps.operate().intValue());
            summaryTablePanel.addCash("Cost Balance", stockValueOps.operate());
            summaryTablePanel.configureTable();
            plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
        }
    }//GEN-LAST:event_fromInceptionButtonActionPerformed

    /**
     * Registers one flow-type filter. Index "6" with SOLD gives key "#6", the clause "f.type =
     * :type6" and a binder that sets type6 to SOLD. The index keeps each parameter name unique, so
     * several types can be ORed in one query. Calling this again with the same index replaces the
     * entry. It ends with a full refresh on the stored range.
     */
    private void putQueryKeys(final String index, final AuditTypes type) {
        queryORWhereMap.put("#" + index, "f.type = :type" + index + "");
        queryParameters.put("#" + index, new AbstractReadDataOperation.Parameter() {

            public void updateQuery(Query q) {
                q.setParameter("type" + index, type);
            }
        });
        refreshView(getStartMonth(), getEndMonth());
    }

    /**
     * Drops the clause and binder for the index, then refreshes. An absent index leaves the maps
     * unchanged, but the refresh still runs.
     */
    private void removeQueryKeys(final String index) {
        queryORWhereMap.remove("#" + index);
        queryParameters.remove("#" + index);
        refreshView(getStartMonth(), getEndMonth());
    }

    /**
     * Empties the OR clauses and every binder, including any stored under x or y; queryANDWhereMap
     * keeps its entries. No refresh runs here, and the toggle buttons keep their selected state.
     */
    private void clearAllKeys() {
        queryORWhereMap.clear();
        queryParameters.clear();
    }

    private void entry1ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry1ButtonActionPerformed
        // Adds the type filter while the toggle is selected and removes it when the toggle is
        // cleared. The same index string must be used in both calls, or the removal misses the
        // entry.
        if (entry1Button.isSelected()) {
            putQueryKeys("1", AuditTypes.NEW_STOCK);
        } else {
            removeQueryKeys("1");
        }
    }//GEN-LAST:event_entry1ButtonActionPerformed

    private void entry2ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry2ButtonActionPerformed
        // Index 2 carries UPDATE_STOCK, so its parameter is named type2.
        if (entry2Button.isSelected()) {
            putQueryKeys("2", AuditTypes.UPDATE_STOCK);
        } else {
            removeQueryKeys("2");
        }
    }//GEN-LAST:event_entry2ButtonActionPerformed

    private void entry3ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry3ButtonActionPerformed
        if (entry3Button.isSelected()) {
            putQueryKeys("3", AuditTypes.CARTON_ARRIVAL);
        } else {
            removeQueryKeys("3");
        }
    }//GEN-LAST:event_entry3ButtonActionPerformed

    private void entryReturnButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entryReturnButtonActionPerformed
        // Index 4 is used for returned items; the numbering follows the toolbar order, not the
        // field names.
        if (entryReturnButton.isSelected()) {
            putQueryKeys("4", AuditTypes.RETURN_ITEMS);
        } else {
            removeQueryKeys("4");
        }
    }//GEN-LAST:event_entryReturnButtonActionPerformed

    private void recoveredStockButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_recoveredStockButtonActionPerformed
        // Index 5 carries RECOVERED_ITEMS, placed before the exit types that start at 6.
        if (recoveredStockButton.isSelected()) {
            putQueryKeys("5", AuditTypes.RECOVERED_ITEMS);
        } else {
            removeQueryKeys("5");
        }
    }//GEN-LAST:event_recoveredStockButtonActionPerformed

    private void entry6ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry6ButtonActionPerformed
        if (entry6Button.isSelected()) {
            putQueryKeys("6", AuditTypes.SOLD);
        } else {
            removeQueryKeys("6");
        }
    }//GEN-LAST:event_entry6ButtonActionPerformed

    private void entry7ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry7ButtonActionPerformed
        if (entry7Button.isSelected()) {
            putQueryKeys("7", AuditTypes.EXPIRED);
        } else {
            removeQueryKeys("7");
        }
    }//GEN-LAST:event_entry7ButtonActionPerformed

    private void entry8ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry8ButtonActionPerformed
        if (entry8Button.isSelected()) {
            putQueryKeys("8", AuditTypes.DAMAGED_GOODS);
        } else {
            removeQueryKeys("8");
        }
    }//GEN-LAST:event_entry8ButtonActionPerformed

    private void entry9ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry9ButtonActionPerformed
        if (entry9Button.isSelected()) {
            putQueryKeys("9", AuditTypes.MISSING);
        } else {
            removeQueryKeys("9");
        }
    }//GEN-LAST:event_entry9ButtonActionPerformed

    private void entry10ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry10ButtonActionPerformed
        if (entry10Button.isSelected()) {
            putQueryKeys("10", AuditTypes.GIFT_ITEMS);
        } else {
            removeQueryKeys("10");
        }
    }//GEN-LAST:event_entry10ButtonActionPerformed

    private void entry11ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry11ButtonActionPerformed
        if (entry11Button.isSelected()) {
            putQueryKeys("11", AuditTypes.CARTON_OPENING);
        } else {
            removeQueryKeys("11");
        }
    }//GEN-LAST:event_entry11ButtonActionPerformed

    private void entry12ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_entry12ButtonActionPerformed
        // Index 12 is the last of the numbered entry buttons; the two delegation toggles take 13
        // and 14.
        if (entry12Button.isSelected()) {
            putQueryKeys("12", AuditTypes.WRONG_INVENTORY);
        } else {
            removeQueryKeys("12");
        }
    }//GEN-LAST:event_entry12ButtonActionPerformed

    /**
     * Replaces the whole where condition with a free-text search, so type toggles, item filters
     * and the date range do not apply to this query. The maps keep their entries for the next
     * rebuild.
     */
    private void searchFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_searchFieldActionPerformed
        flowOps.reset(defaultPageSize);
        // Descriptions match with LIKE and % on both sides; the barcodes and the group id must
        // match exactly.
        flowOps.setWhereCondition("f.item.cacheDesc LIKE :s1 OR f.item.cacheDesc LIKE :s2 OR f.item.itemDescription LIKE :s3 OR f.item.itemDescription LIKE :s4 OR f.item.barCode = :code OR f.item.manuBarCode =:code1 OR f.groupId=:gid");
        AbstractReadDataOperation.Parameter searchParam = new AbstractReadDataOperation.Parameter() {

            // The text is read when the binder runs, not when the handler fires. Typing Milk binds
            // "%Milk%" to s1 and s3 and "%milk%" to s2 and s4, so both the typed case and
            // lowercase stored text match.
            public void updateQuery(Query q) {
                q.setParameter("s1", "%" + searchField.getText() + "%");
                q.setParameter("s2", "%" + searchField.getText().toLowerCase() + "%");
                q.setParameter("s3", "%" + searchField.getText() + "%");
                q.setParameter("s4", "%" + searchField.getText().toLowerCase() + "%");
                q.setParameter("code", searchField.getText());
                q.setParameter("code1", searchField.getText());
                q.setParameter("gid", searchField.getText());
            }
        };
        // No date binder is added, since the condition names no date parameters.
        flowOps.addParameter(searchParam);
        flowModel.setOperation(flowOps);
        summaryTablePanel.clearDataModel();
        summaryTablePanel.makeInternalModelRowLevel();
        summaryTablePanel.setTableTitle("Stock Flow Summary");
        tableTitle.setText(L.say("Stock Flow Based On Search on Item Properties: #1", new String[]{searchField.getText()}));
        // The counters are re-queried after the new operation is set, so the balances follow the
        // search.
        summaryTablePanel.addInt("Net Qty Balance", stockSummerOps.operate().intValue());
        summaryTablePanel.addCash("Cost Balance", stockValueOps.operate());
        summaryTablePanel.configureTable();
        plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
    }//GEN-LAST:event_searchFieldActionPerformed

    private void todayButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_todayButton1ActionPerformed
        // Rebuilds with the stored range and the current filter maps.
        refreshView(getStartMonth(), getEndMonth());
    }//GEN-LAST:event_todayButton1ActionPerformed

    private void toggleDatebuttonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_toggleDatebuttonActionPerformed
        // Selected gives ascending order, cleared gives descending. No reset is called, so the
        // filters and parameters stay as they are, and setOperation reloads the model.
        if (toggleDatebutton.isSelected()) {
            flowOps.setOrder(AbstractReadDataOperation.Ordering.ASC);
        } else {
            flowOps.setOrder(AbstractReadDataOperation.Ordering.DESC);
        }
        flowModel.setOperation(flowOps);
    }//GEN-LAST:event_toggleDatebuttonActionPerformed

    /**
     * Hands the model to SendEmailActionPlug under the title Stock Flow Report and runs it through
     * runProcessAndClose.
     */
    private void sendAsEmailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sendAsEmailButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SendEmailActionPlug sendEmail = new SendEmailActionPlug(flowModel, "Stock Flow Report");
        ops.runProcessAndClose(sendEmail);
    }//GEN-LAST:event_sendAsEmailButtonActionPerformed

    /**
     * Passes the current model to the Excel conversion action, which runs on a fresh executor.
     */
    private void convertToExcelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_convertToExcelButtonActionPerformed
        HAExtendedUIPluginAction excelOption = new DefaultTableConversionToExcelAction(flowModel, "Convert To Excel");
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(excelOption);
    }//GEN-LAST:event_convertToExcelButtonActionPerformed

    /**
     * Prints from the current model through PrintReportAction.
     */
    private void printResultsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printResultsButtonActionPerformed
        HAExtendedUIPluginAction printOption = new PrintReportAction(flowModel);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(printOption);
    }//GEN-LAST:event_printResultsButtonActionPerformed

    /**
     * Sends the current model's table through HADataTableToMobileAction.
     */
    private void sendToPhoneButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sendToPhoneButtonActionPerformed
        HAExtendedUIPluginAction mobileOption = new HADataTableToMobileAction(flowModel);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(mobileOption);
    }//GEN-LAST:event_sendToPhoneButtonActionPerformed

    private void delegeteArrivalButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_delegeteArrivalButtonActionPerformed
        // Indexes 13 and 14 continue after entry12's 12, which keeps type13 and type14 distinct
        // from the other parameter names.
        if (delegeteArrivalButton.isSelected()) {
            putQueryKeys("13", AuditTypes.DELEGATES);
        } else {
            removeQueryKeys("13");
        }
    }//GEN-LAST:event_delegeteArrivalButtonActionPerformed

    private void delegetedOutButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_delegetedOutButtonActionPerformed
        if (delegetedOutButton.isSelected()) {
            putQueryKeys("14", AuditTypes.DELEGATED);
        } else {
            removeQueryKeys("14");
        }
    }//GEN-LAST:event_delegetedOutButtonActionPerformed

    /**
     * Acts only when the toggle becomes selected. It sets the fields to the day bounds the helpers
     * return for today, and its binder reads them at query time. The title reads as today.
     */
    private void thisDayButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_thisDayButtonActionPerformed
        if (thisDayButton.isSelected()) {
            // Resets before the where string and binders are set again, the same order every
            // rebuild path uses.
            flowOps.reset(defaultPageSize);
            startMonth = CommonDateUtils.beginningOfTheDayFromMidnight();
            endMonth = CommonDateUtils.endOfTheDayFromMidnight();
            flowOps.setWhereCondition(getMapAsWhereString());

            AbstractReadDataOperation.Parameter dateParam = new AbstractReadDataOperation.Parameter() {

                public void updateQuery(Query q) {
                    q.setParameter("start1", getStartMonth());
                    q.setParameter("end1", getEndMonth());
                }
            };
            flowOps.addParameter(dateParam);

            Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
            for (AbstractReadDataOperation.Parameter parameter : paramMap) {
                flowOps.addParameter(parameter);
            }
            flowModel.setOperation(flowOps);
            summaryTablePanel.clearDataModel();
            summaryTablePanel.makeInternalModelRowLevel();
            summaryTablePanel.setTableTitle("Stock Flow Summary");
            tableTitle.setText(L.say("Stock Flow Today", new String[]{""}));
            summaryTablePanel.addInt("Net Qty Balance", stockSummerOps.operate().intValue());
            summaryTablePanel.addCash("Cost Balance", stockValueOps.operate());
            summaryTablePanel.configureTable();
            plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
        }
    }//GEN-LAST:event_thisDayButtonActionPerformed

    /**
     * Acts only when selected. It sets the range to the first and last dates of the present month
     * as CommonDateUtils computes them, then rebuilds like the other date handlers.
     */
    private void thisMonthButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_thisMonthButtonActionPerformed
        if (thisMonthButton.isSelected()) {
            flowOps.reset(defaultPageSize);
            startMonth = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.getMonthNameForPresentDate());
            endMonth = CommonDateUtils.getLastDateForMonth(CommonDateUtils.getMonthNameForPresentDate());
            flowOps.setWhereCondition(getMapAsWhereString());

            AbstractReadDataOperation.Parameter dateParam = new AbstractReadDataOperation.Parameter() {

                public void updateQuery(Query q) {
                    q.setParameter("start1", getStartMonth());
                    q.setParameter("end1", getEndMonth());
                }
            };
            flowOps.addParameter(dateParam);

            Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
            for (AbstractReadDataOperation.Parameter parameter : paramMap) {
                flowOps.addParameter(parameter);
            }

            flowModel.setOperation(flowOps);
            summaryTablePanel.clearDataModel();
            summaryTablePanel.makeInternalModelRowLevel();
            summaryTablePanel.setTableTitle("Stock Flow Summary");
            tableTitle.setText(L.say("Stock Flow Btw #1 and #2", new String[]{CommonDateUtils.formatDate3(startMonth), CommonDateUtils.formatDate3(endMonth)}));
            summaryTablePanel.addInt("Net Qty Balance", stockSummerOps.operate().intValue());
            summaryTablePanel.addCash("Cost Balance", stockValueOps.operate());
            summaryTablePanel.configureTable();
            plainWhiteEditableTablePanel1.addPaging(flowOps.getResultCounter(), this);
        }
    }//GEN-LAST:event_thisMonthButtonActionPerformed

    /**
     * Builds an HTML table of every column and row the model reports, puts it on the system
     * clipboard as plain text, and shows a closing note on how to save it.
     */
    private void copyTableButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_copyTableButtonActionPerformed
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        HAExtendedUIPluginAction copyLineItemHtmlAction = new HAExtendedUIPluginAction("Copy Table Content in HTML Format", "html32.png") {

            public void performAction(NiceDialogInteractionManager ops) {
                StringSelection selection = null;
                StringBuilder buf = new StringBuilder();
                buf.append("<table border=\"0\">");
                buf.append("<tr>");
                // Header cells are HTML-escaped so column names containing < or & do not break the
                // markup.
                for (int j = 0; j < flowModel.getColumnCount(); j++) {
                    String title = flowModel.getColumnName(j);
                    buf.append("<th>");
                    buf.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(title));
                    buf.append("</th>");
                }
                buf.append("</tr>");
                buf.append("\n");
                for (int i = 0; i < flowModel.getRowCount(); i++) {
                    buf.append("<tr>");
                    for (int j = 0; j < flowModel.getColumnCount(); j++) {
                        // Concatenating with an empty string turns a null cell into the text
                        // "null". Cell text is HTML-escaped when inserted.
                        String value = flowModel.getValueAt(i, j) + "";
                        // Even rows (0, 2, 4, ...) get a #EEEEEE background, so the first data row
                        // is shaded.
                        if (i % 2 == 0) {
                            buf.append("<td style=\"background-color:#EEEEEE;\">");
                        } else {
                            buf.append("<td>");
                        }
                        buf.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(value));
                        buf.append("</td>");
                    }
                    buf.append("</tr>");
                    buf.append("\n");
                }
                buf.append("</table>");
                buf.append("\n");
                selection = new StringSelection(buf.toString());
                Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
                // The selection is passed as its own ClipboardOwner.
                clipboad.setContents(selection, selection);
                ops.notifyBeforeClosing("Details Copied AS HTML, Open A Text Editor, Paste It and Save It As .html File");
            }
        };
        exec.executeAction(copyLineItemHtmlAction);
    }//GEN-LAST:event_copyTableButtonActionPerformed

    private void trackerComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_trackerComboActionPerformed
        // The cast assumes the combo holds AuditTypes; a null selection throws
        // NullPointerException at getAccCode.
        AuditTypes selected = (AuditTypes) trackerCombo.getSelectedItem();
        // Clears before adding, so only the chosen type stays in the OR map. The type toggles stay
        // visually selected even though their clauses are gone.
        clearAllKeys();
        // The account code serves as the index; a code of 6, for example, gives key "#6" and
        // parameter type6. putQueryKeys then refreshes on the stored range.
        putQueryKeys(selected.getAccCode(), selected);
    }//GEN-LAST:event_trackerComboActionPerformed
}

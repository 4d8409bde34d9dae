/*
 * Swing panel that looks up stock items from a search text and fills a tabbed pane with item
 * details, an audit summary, one report tab per stock movement type, and the sales invoices and
 * customers linked to those items. A search runs when Enter is pressed in the search field or the
 * toggle button is clicked; it runs on the UIContext system thread service and queues every tab
 * change back onto the event dispatch thread. When the search returns several items, the panel
 * reports on that list. When it returns exactly one item, the item is first widened to a set
 * holding itself plus similar-category and related items, and the reports cover that set.
 * setDefaultSearch repeats this with a list the caller supplies, and preloadItemDetails runs the
 * single-item steps directly and adds an audit trail tab built from the where-clause maps. The
 * "QBASKET" basket in UIContext is shared by the double-click handler that toggles items, the cell
 * renderer that marks them and inputAfterSubmit, which drains it.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.context.TableCellRenderingCondition;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.SalesAccountTableModel;
import com.daldevex.harmony.plugin.customer.CustomerManagementTableModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.StockFlowTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.StoreItemAuditSummaryDetailModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.StoreItemDetailModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.CategoryAuditReportInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.CategoryBasicViewInventoryModelEngine;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.sales.ListAllItemsSoldTodayBroupByItemsOperation;
import com.daldevex.salespoint.operations.sales.ListCustomersWhoBoughtItemsOperation;
import com.daldevex.salespoint.operations.sales.ListSalesForItemsOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllRelatedItemsToItemOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsInSimilarCategoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.LS4000ScannerSearchIntelligence;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * The panel implements four callback interfaces. It renders cells, reacts to table triggers,
 * receives cell edit events and, as a data-capturing component, returns the basket contents as its
 * submitted list of items. In the multi-match paths it is also passed as the extra argument when
 * the related items table is configured.
 */
@UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY})
public class InventoryItemLookupTablePanel extends Theme_F9F9F9_HarmonyPanel implements CellUpdatingListener,
        DataCapturingComponent<List<ShopItemView>>,
        TableCellRenderingCondition<ShopItemView>, TableContextTriggerListener<ShopItemView> {

    private ItemTableController control;
    // When selected, the report builders and the single-item audit summary use their all-time
    // operations and ignore the two date pickers.
    private JCheckBox allTimeQueryCheck;
    // Shown only by preloadItemDetails, which adds it as the "Audit Trail:" tab and fills it
    // through displayItemAudit.
    private PlainWhiteEditableTablePanel auditTrailItemTable;
    private javax.swing.JButton cancelButton;
    private PlainWhiteEditableTablePanel customerRecordTable;
    private PlainWhiteEditableTablePanel damagedItemsTable;
    private PlainWhiteEditableTablePanel delegatesItemTable;
    // Upper bound of the query range; each report reads it at build time through
    // CommonDateUtils.endOfTheDayFromMidnight.
    private DatePicker endDateField;
    private PlainWhiteEditableTablePanel giftItemsTable;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar5;
    private PlainWhiteEditableTablePanel newBatchItemTable;
    private PlainWhiteEditableTablePanel productDetailsTable;
    private PlainWhiteEditableTablePanel productReportTable;
    // Overrides the string editor so typed cell text goes through an UpperCaseFadeTextField. In a
    // single-match search it becomes the first tab, titled with the item's type name.
    private PlainWhiteEditableTablePanel relatedItemsTable;
    private PlainWhiteEditableTablePanel reservedItemTable;
    private PlainWhiteEditableTablePanel returnedItemTable;
    private PlainWhiteEditableTablePanel salesInvoicesTable;
    private UpperCaseFadeTextField searchStockField;
    // This and the other exit and entry report tables are not tabs at start. Each builder removes
    // its table from the pane and adds it back only when its report has rows.
    private PlainWhiteEditableTablePanel soldItemsTable;
    // Lower bound of the query range; read through CommonDateUtils.beginningOfTheDayFromMidnight
    // before each use.
    private DatePicker startDateField;
    private PlainWhiteEditableTablePanel supplierReturnedTable;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private PlainWhiteEditableTablePanel transferredItemTable;
    private javax.swing.JToggleButton triggerRealtimeSearchButton;
    private PlainWhiteEditableTablePanel updatedItemTable;
    // These three maps are created fresh by displayItemAudit and read by getMapAsWhereString. A
    // key ties a where fragment to the Parameter that binds its placeholders.
    private Map<String, String> queryORWhereMap;
    private Map<String, String> queryANDWhereMap;
    private Map<String, AbstractReadDataOperation.Parameter> queryParameters;

    // Only builds the components; no data is loaded until setDefaultSearch, preloadItemDetails or
    // a search runs.
    public InventoryItemLookupTablePanel() {
        initComponents();
    }

    // Shows a search result the caller already has: it sets the search text and the date range,
    // then treats the list the same way a search result is handled. Table models and report
    // queries are built on the calling thread, while configureTable calls and tab changes for the
    // details, related and summary tables are queued with invokeLater.
    public void setDefaultSearch(Date dateStart, Date dateEnd, List<ShopItemView> response, String query) {

        this.searchStockField.setText(query);
        // If a picker rejects the date, the exception is ignored and the picker keeps its previous
        // date, which the reports below then use.
        try {
            this.startDateField.setDate(dateStart);
            this.endDateField.setDate(dateEnd);
        } catch (PropertyVetoException ex) {

        }

        // With several matches, both the details table and the related table list the matched
        // items read-only, and the audit summary always uses the picker range.
        if (response.size() > 1) {

            final GenericInventoryTableModel quickModel = new GenericInventoryTableModel();
            quickModel.setDataList(response);
            quickModel.setDisableEdit(true);
            quickModel.setInventoryModelEngine(new CategoryBasicViewInventoryModelEngine());

            // Table setup is queued onto the event dispatch thread, so Swing components are
            // configured there even when this method is called from another thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    productDetailsTable.configureTable(true, false, quickModel);
                }
            });
            // The related table gets its own model instance, so the two tables never share one
            // model object.
            final GenericInventoryTableModel quickModel1 = new GenericInventoryTableModel();
            quickModel1.setDataList(response);
            quickModel1.setDisableEdit(true);
            quickModel1.setInventoryModelEngine(new CategoryBasicViewInventoryModelEngine());

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    relatedItemsTable.configureTable(true, false, quickModel1, InventoryItemLookupTablePanel.this);
                }
            });

            // Both bounds come from the pickers as they stand now, after the dates set above have
            // been applied.
            Date startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDateField.getDate());
            Date endDate = CommonDateUtils.endOfTheDayFromMidnight(endDateField.getDate());

            final StoreItemAuditSummaryDetailModel stockAuditSumModel = new StoreItemAuditSummaryDetailModel(response, startDate, endDate);

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    productReportTable.configureTable(true, false, stockAuditSumModel);
                }
            });

            // Six exit-type reports, four entry-type reports, then sales invoices and customers.
            // Each exit or entry builder queues its addTab after the ones called before it, so the
            // report tabs appear after the fixed tabs in this call order.
            this.buildReportForTable(soldItemsTable, AuditTypes.SOLD, response);
            this.buildReportForTable(transferredItemTable, AuditTypes.DELEGATED, response);
            this.buildReportForTable(reservedItemTable, AuditTypes.ON_DEPOSIT, response);
            this.buildReportForTable(giftItemsTable, AuditTypes.GIFT_ITEMS, response);
            this.buildReportForTable(damagedItemsTable, AuditTypes.DAMAGED_GOODS, response);
            this.buildReportForTable(supplierReturnedTable, AuditTypes.WRONG_INVENTORY, response);
            this.buildReportForEntryTable(newBatchItemTable, AuditTypes.NEW_STOCK, response);
            this.buildReportForEntryTable(updatedItemTable, AuditTypes.UPDATE_STOCK, response);
            this.buildReportForEntryTable(delegatesItemTable, AuditTypes.DELEGATES, response);
            this.buildReportForEntryTable(returnedItemTable, AuditTypes.RETURN_ITEMS, response);
            this.buildReportForSalesReceiptTable(salesInvoicesTable, response);
            this.buildReportForCustomersTable(customerRecordTable, response);

        }

        // With no match nothing is reconfigured, so the tables keep whatever the previous result
        // showed.
        if (response.isEmpty()) {
        }

        // With exactly one match, the report covers a widened set. The TreeSet drops duplicates
        // and sorts by ShopItemView's natural ordering, which ShopItemView must provide or TreeSet
        // throws ClassCastException. For example, item A with similar [A, B] and related [B, C]
        // gives [A, B, C].
        if (response.size() == 1) {

            final ShopItemView item = response.get(0);

            TreeSet<ShopItemView> tset = new TreeSet<>();

            List<ShopItemView> similarsva = new ListShopItemsInSimilarCategoryOperation(item).operate();
            // The matched item is added on its own, so it is in the set even when neither lookup
            // returns it.
            tset.add(item);
            tset.addAll(similarsva);

            List<ShopItemView> similarsBatch = new ListAllRelatedItemsToItemOperation(item).operate();
            tset.addAll(similarsBatch);

            final List<ShopItemView> similars = new ArrayList<>(tset);
            // The details table shows only the matched item, not the widened set.
            final StoreItemDetailModel quickModel = new StoreItemDetailModel(item, 1);

            Date startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDateField.getDate());
            Date endDate = CommonDateUtils.endOfTheDayFromMidnight(endDateField.getDate());

            final StoreItemAuditSummaryDetailModel stockAuditSumModel;

            // The audit summary covers the widened set, either over all time or over the picker
            // range.
            if (allTimeQueryCheck.isSelected()) {
                stockAuditSumModel = new StoreItemAuditSummaryDetailModel(similars);
            } else {
                stockAuditSumModel = new StoreItemAuditSummaryDetailModel(similars, startDate, endDate);
            }

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    productDetailsTable.configureTable(true, false, quickModel);
                    productReportTable.configureTable(true, false, stockAuditSumModel);
                }
            });

            // The related table is inserted at index 0 and selected. JTabbedPane.insertTab first
            // removes a component that is already a tab, so repeated single-match results move
            // this tab back to the front with the new type name instead of duplicating it.
            relatedItemsTable.setVisible(true);
            final GenericInventoryTableModel quickModel1 = new GenericInventoryTableModel();
            quickModel1.setDataList(similars);
            quickModel1.setInventoryModelEngine(new CategoryBasicViewInventoryModelEngine());

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    jTabbedPane1.insertTab("Related Items :" + item.getTypeName(), null, relatedItemsTable, "Similar Items", 0);
                    jTabbedPane1.setSelectedIndex(0);
                    relatedItemsTable.configureTable(true, false, quickModel1);
                }
            });

            // Every report here uses the widened set, so movements of similar and related items
            // are included alongside the matched item.
            this.buildReportForTable(soldItemsTable, AuditTypes.SOLD, similars);
            this.buildReportForTable(transferredItemTable, AuditTypes.DELEGATED, similars);
            this.buildReportForTable(reservedItemTable, AuditTypes.ON_DEPOSIT, similars);
            this.buildReportForTable(giftItemsTable, AuditTypes.GIFT_ITEMS, similars);
            this.buildReportForTable(damagedItemsTable, AuditTypes.DAMAGED_GOODS, similars);
            this.buildReportForTable(supplierReturnedTable, AuditTypes.WRONG_INVENTORY, similars);
            this.buildReportForEntryTable(newBatchItemTable, AuditTypes.NEW_STOCK, similars);
            this.buildReportForEntryTable(updatedItemTable, AuditTypes.UPDATE_STOCK, similars);
            this.buildReportForEntryTable(delegatesItemTable, AuditTypes.DELEGATES, similars);
            this.buildReportForEntryTable(returnedItemTable, AuditTypes.RETURN_ITEMS, similars);
            this.buildReportForSalesReceiptTable(salesInvoicesTable, similars);
            this.buildReportForCustomersTable(customerRecordTable, similars);
        }
    }

    // Does nothing; the panel gets its items from setDefaultSearch, preloadItemDetails or a search
    // instead of from this hook.
    @Override
    public void initResources(List<ShopItemView> commandInfo) {
    }

    // The basket contents are copied into a new list before the basket is cleared, so the returned
    // list keeps the items after the clear. A second call right after returns only what was added
    // in between.
    @Override
    public List<ShopItemView> inputAfterSubmit() {

        List<ShopItemView> items = new ArrayList<>(
                UIContext.get().loadBasketItems("QBASKET"));

        UIContext.get().clearGlobalBasket("QBASKET");

        return items;
    }

    // Returns true for every cell and only changes column 0. That cell shows the basket icon when
    // the row's item is in "QBASKET" and has its icon cleared otherwise, so a cell that showed the
    // icon for an earlier item loses it. The component must be a JLabel, or the cast throws
    // ClassCastException.
    @Override
    public boolean isSpecial(int row, int col, ShopItemView obj, JComponent component) {

        JLabel cell = (JLabel) component;
        if ((col) == 0) {
            if (UIContext.get().isInBasket("QBASKET", obj)) {
                cell.setIcon(ImageResources.get().findIcon("basket16.png"));
            } else {
                cell.setIcon(null);
            }
        }
        return true;
    }

    @Override
    public void onEnterPressed(ShopItemView obj, int row, int col) {
    }

    // Each double-click toggles the item's basket membership, and isSpecial shows the change on
    // the next repaint of column 0.
    @Override
    public void onItemDoubleClicked(ShopItemView obj, int row, int col) {

        UIContext.get().addOrRemoveGlobalBasket("QBASKET", obj);
    }

    @Override
    public void resetPanel() {

    }

    // Context manager for a table with a popup menu. A right click only writes a log line, and
    // both selection callbacks take no action.
    private final class ItemTableController extends DefaultHATableContextManager<ShopItemView> {

        public ItemTableController(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
            super(refTable, nodeContext, nodePointer);
        }

        @Override
        protected void onRightClicked(ShopItemView obj, int row, int col) {
            Global.log(this, "Right Clicked");
        }

        @Override
        protected void onSelectionMade(ShopItemView obj) {

        }

        @Override
        protected void onSelectionMade(ShopItemView obj, int row, int col) {

        }

    }

    // This callback and onCellUpdating only check that the row and column are non-negative and
    // then take no action, so edits in the tables change nothing here.
    @Override
    public void onCellUpdated(Object value, int row, int col) {

        if (row >= 0 && col >= 0) {

        }
    }

    @Override
    public void onCellUpdating(Object value, int row, int col) {
        if (row >= 0 && col >= 0) {

        }
    }

    @Override
    public void refreshView() {

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        // The anonymous subclass replaces the default string editor with one that upper-cases
        // input, matching the upper-case search field.
        relatedItemsTable = new PlainWhiteEditableTablePanel (){
            @Override
            public FadeTextField getStringEditorField(){
                return new UpperCaseFadeTextField();
            }
        };
        jToolBar2 = new javax.swing.JToolBar();
        cancelButton = new javax.swing.JButton();
        auditTrailItemTable = new PlainWhiteEditableTablePanel();
        soldItemsTable = new PlainWhiteEditableTablePanel();
        transferredItemTable = new PlainWhiteEditableTablePanel();
        reservedItemTable = new PlainWhiteEditableTablePanel();
        giftItemsTable = new PlainWhiteEditableTablePanel();
        damagedItemsTable = new PlainWhiteEditableTablePanel();
        supplierReturnedTable = new PlainWhiteEditableTablePanel();
        newBatchItemTable = new PlainWhiteEditableTablePanel();
        updatedItemTable = new PlainWhiteEditableTablePanel();
        delegatesItemTable = new PlainWhiteEditableTablePanel();
        returnedItemTable = new PlainWhiteEditableTablePanel();
        // allTimeQueryCheck is created here, but only its font, text and opacity are set below;
        // the layout groups do not include it.
        allTimeQueryCheck = new JCheckBox();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        jLabel1 = new javax.swing.JLabel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        productDetailsTable = new PlainWhiteEditableTablePanel();
        productReportTable = new PlainWhiteEditableTablePanel();
        salesInvoicesTable = new PlainWhiteEditableTablePanel();
        customerRecordTable = new PlainWhiteEditableTablePanel();
        endDateField = new DatePicker();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        startDateField = new DatePicker();
        searchStockField = new UpperCaseFadeTextField();
        jToolBar5 = new javax.swing.JToolBar();
        triggerRealtimeSearchButton = new javax.swing.JToggleButton();

        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        cancelButton.setFont(UIFonts.get("SEGOE_UI_0_14"));
        // getResource returns null when the icon is missing from the classpath, and ImageIcon then
        // throws NullPointerException, so building the panel fails.
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        cancelButton.setText("Cancel or Close");
        cancelButton.setFocusable(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(cancelButton);

        allTimeQueryCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        allTimeQueryCheck.setText("All Time");
        allTimeQueryCheck.setOpaque(false);
        
        setApplyTranspenrencyPanel(false);

        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

        tGrayThemeSimplePanel2.setBorder(BorderFactory.createEmptyBorder(5, 12, 12, 12));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("Product Report Lookup");

        jTabbedPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));

        // These four tabs are permanent. The sales invoice and customer tables are refilled in
        // place, while the report tables are added after them.
        productDetailsTable.setOpaque(true);
        jTabbedPane1.addTab("Product Details", productDetailsTable);

        productReportTable.setOpaque(true);
        jTabbedPane1.addTab("Audit Report", productReportTable);

        salesInvoicesTable.setOpaque(true);
        jTabbedPane1.addTab("Sales Invoices", salesInvoicesTable);

        customerRecordTable.setOpaque(true);
        jTabbedPane1.addTab("Customers", customerRecordTable);

        jLabel2.setText("To");

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel3.setText("Set Query Range From");

        searchStockField.setToolTipText("Type barcode");
        searchStockField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // A text field fires its action on Enter, so pressing Enter starts the search.
        searchStockField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchStockFieldActionPerformed(evt);
            }
        });

        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        triggerRealtimeSearchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
        triggerRealtimeSearchButton.setToolTipText("Click To Search Stock In Realtime As You Type");
        triggerRealtimeSearchButton.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        triggerRealtimeSearchButton.setFocusable(false);
        triggerRealtimeSearchButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        triggerRealtimeSearchButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Clicking the toggle button runs the same search as Enter; its selected state is not read
        // by the search.
        triggerRealtimeSearchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                triggerRealtimeSearchButtonActionPerformed(evt);
            }
        });
        jToolBar5.add(triggerRealtimeSearchButton);

        // The header label sits above one row holding the range label, start picker, "To", end
        // picker, search field and toolbar, with the tabbed pane filling the rest.
        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 724, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(startDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 103, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(endDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(searchStockField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar5, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(searchStockField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(startDateField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(endDateField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jToolBar5, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE))
        );

        jTabbedPane1.getAccessibleContext().setAccessibleName("Total Sold");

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

    // Sets the cancelled flag first and then closes the panel, so the flag is already set when the
    // close happens.
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        this.setCancelled(true);
        this.close();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void triggerRealtimeSearchButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_triggerRealtimeSearchButtonActionPerformed
        this.searchStockFieldActionPerformed(evt);
    }//GEN-LAST:event_triggerRealtimeSearchButtonActionPerformed

    // Builds one exit-type report tab. It queues the table's removal, queries the grouped
    // movements of the given audit type for the items (all time or within the picker range), and
    // returns false with the tab left removed when there are no rows. Otherwise it sets the model
    // directly on the current thread and queues the tab's return with a cart icon. The callers
    // ignore the return value.
    private boolean buildReportForTable(final PlainWhiteEditableTablePanel itemsTablex, final AuditTypes atype, List<ShopItemView> items) {
        Date startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDateField.getDate());
        Date endDate = CommonDateUtils.endOfTheDayFromMidnight(endDateField.getDate());

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // JTabbedPane.remove does nothing when the table is not a tab. Because the removal
                // is queued before the later addTab, a rebuilt tab always ends up at the end of
                // the tab list.
                jTabbedPane1.remove(itemsTablex);
            }
        });

        List<ShopItemView> itemReport1;
        // The all-time operation takes no dates, so startDate and endDate computed above are used
        // only in the else branch.
        if (allTimeQueryCheck.isSelected()) {
            ListAllItemsSoldTodayBroupByItemsOperation.ListItemsAllTimeExitedByGroupWithinItemsOperations soldFromList = new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsAllTimeExitedByGroupWithinItemsOperations(atype, items);
            itemReport1 = soldFromList.operate();
        } else {
            ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByGroupWithinItemsOperations soldFromList = new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByGroupWithinItemsOperations(startDate, endDate, atype, items);
            itemReport1 = soldFromList.operate();
        }

        // An empty report is not shown as a tab, so only movement types with data appear.
        if (itemReport1.isEmpty()) {
            return false;
        }

        final GenericInventoryTableModel quickModel2 = new GenericInventoryTableModel();
        quickModel2.setDataList(itemReport1);
        // The engine receives the audit type, so the table model is set up for this type's report.
        quickModel2.setInventoryModelEngine(new CategoryAuditReportInventoryModelEngine(atype));

        itemsTablex.configureModel(quickModel2);

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // replaceAll treats "Items" as a pattern, and since those letters are plain it
                // removes every occurrence. For example, a display text of "Gift Items" would
                // become the title "Gift ".
                jTabbedPane1.addTab(atype.getDisplayInfo().replaceAll("Items", ""), ImageResources.get().findIcon("cartn_out16.png"), itemsTablex);
            }
        });

        return true;

    }
 
    // Fills the fixed "Sales Invoices" tab with a SalesAccountTableModel over the sales list
    // operation for the items, or the dated variant over the picker range. The tab is never
    // removed, so an empty result still replaces the previous model.
    private void buildReportForSalesReceiptTable(final PlainWhiteEditableTablePanel itemsTablex, List<ShopItemView> items) {
        Date startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDateField.getDate());
        Date endDate = CommonDateUtils.endOfTheDayFromMidnight(endDateField.getDate());

        AbstractReadListOperation o;
        if (allTimeQueryCheck.isSelected()) {
            o = new ListSalesForItemsOperation(items);
        } else {
            o = new ListSalesForItemsOperation.ListSalesForItemsByDateOperation(items, startDate, endDate);
        }

        SalesAccountTableModel model = new SalesAccountTableModel(o);

        itemsTablex.configureModel(model);
    }
 
     // Same pattern as the sales tab, for the fixed "Customers" tab: the customers who bought the
     // items, over all time or within the picker range.
     private void buildReportForCustomersTable(final PlainWhiteEditableTablePanel itemsTablex, List<ShopItemView> items) {
        Date startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDateField.getDate());
        Date endDate = CommonDateUtils.endOfTheDayFromMidnight(endDateField.getDate());

        AbstractReadListOperation o;
        if (allTimeQueryCheck.isSelected()) {
            o = new ListCustomersWhoBoughtItemsOperation(items);
        } else {
            o = new ListCustomersWhoBoughtItemsOperation.ListCustomersWhoBoughtItemsByDateOperation(items, startDate, endDate);
        }

        CustomerManagementTableModel model = new CustomerManagementTableModel(o);

        itemsTablex.configureModel(model);
    }
     
    // Entry-side counterpart of buildReportForTable. It uses the entry grouping operations for new
    // stock, updates, delegates and returns and an invoice icon, and it returns nothing when the
    // report is empty.
    private void buildReportForEntryTable(final PlainWhiteEditableTablePanel itemsTablex, final AuditTypes atype, List<ShopItemView> items) {
        Date startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDateField.getDate());
        Date endDate = CommonDateUtils.endOfTheDayFromMidnight(endDateField.getDate());

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                jTabbedPane1.remove(itemsTablex);
            }
        });

        List<ShopItemView> itemReport1;
        if (allTimeQueryCheck.isSelected()) {
            ListAllItemsSoldTodayBroupByItemsOperation.ListItemsEntryByGroupWithinListAllTimeOperations soldFromList = new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsEntryByGroupWithinListAllTimeOperations(atype, items);
            itemReport1 = soldFromList.operate();

        } else {
            ListAllItemsSoldTodayBroupByItemsOperation.ListItemsEntryByGroupWithinListOperations soldFromList = new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsEntryByGroupWithinListOperations(startDate, endDate, atype, items);
            itemReport1 = soldFromList.operate();
        }

        // The table was already queued for removal, so an empty entry report leaves it off the
        // tabbed pane.
        if (itemReport1.isEmpty()) {
            return;
        }

        final GenericInventoryTableModel quickModel2 = new GenericInventoryTableModel();
        quickModel2.setDataList(itemReport1);
        quickModel2.setInventoryModelEngine(new CategoryAuditReportInventoryModelEngine(atype));

        itemsTablex.configureModel(quickModel2);

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                jTabbedPane1.addTab(atype.getDisplayInfo().replaceAll("Items", ""), ImageResources.get().findIcon("invoice_flat16.png"), itemsTablex);
            }
        });
    }

    // Only a zero-length text is rejected; text of spaces alone is not empty and is searched. The
    // search object is built on the event thread, but operate and all report queries run inside
    // the Runnable on the system thread service.
    private void searchStockFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_searchStockFieldActionPerformed
        if (searchStockField.getText().isEmpty()) {
            NiceDialogInteractionManager.alertInfo("Please provide a search criteria such as beta");
            return;
        }

        final LS4000ScannerSearchIntelligence itemsSearch = new LS4000ScannerSearchIntelligence(searchStockField.getText());
        // Both flags are set before the search object is handed to the background task, so operate
        // sees them.
        itemsSearch.setDisplayAllResults(true);
        itemsSearch.setSearchFinishedGoods(true);

        // Runs on the event thread before the task is submitted, so the first tab is renamed
        // before any queued result changes arrive.
        jTabbedPane1.setTitleAt(0, "Product Details");

        Runnable report = new Runnable() {

            @Override
            public void run() {

                // From here on the steps match setDefaultSearch: several matches show the list,
                // exactly one match is widened to similar and related items, and no match changes
                // nothing.
                List<ShopItemView> items = itemsSearch.operate();

                if (items.size() > 1) {

                    final GenericInventoryTableModel quickModel = new GenericInventoryTableModel();
                    quickModel.setDataList(items);
                    quickModel.setDisableEdit(true);
                    quickModel.setInventoryModelEngine(new CategoryBasicViewInventoryModelEngine());

                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            productDetailsTable.configureTable(true, false, quickModel);
                        }
                    });

                    final GenericInventoryTableModel quickModel1 = new GenericInventoryTableModel();
                    quickModel1.setDataList(items);
                    quickModel1.setDisableEdit(true);
                    quickModel1.setInventoryModelEngine(new CategoryBasicViewInventoryModelEngine());

                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            relatedItemsTable.configureTable(true, false, quickModel1, InventoryItemLookupTablePanel.this);
                        }
                    });

                    // The pickers are read from the background thread at this point, so a range
                    // changed after the search started but before this line is the one used.
                    Date startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDateField.getDate());
                    Date endDate = CommonDateUtils.endOfTheDayFromMidnight(endDateField.getDate());

                    final StoreItemAuditSummaryDetailModel stockAuditSumModel = new StoreItemAuditSummaryDetailModel(items, startDate, endDate);

                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            productReportTable.configureTable(true, false, stockAuditSumModel);
                        }
                    });

                    // These builders run on the background thread. Their queries run there, and
                    // only their tab removal and re-adding are queued to the event thread.
                    buildReportForTable(soldItemsTable, AuditTypes.SOLD, items);
                    buildReportForTable(transferredItemTable, AuditTypes.DELEGATED, items);
                    buildReportForTable(reservedItemTable, AuditTypes.ON_DEPOSIT, items);
                    buildReportForTable(giftItemsTable, AuditTypes.GIFT_ITEMS, items);
                    buildReportForTable(damagedItemsTable, AuditTypes.DAMAGED_GOODS, items);
                    buildReportForTable(supplierReturnedTable, AuditTypes.WRONG_INVENTORY, items);
                    buildReportForEntryTable(newBatchItemTable, AuditTypes.NEW_STOCK, items);
                    buildReportForEntryTable(updatedItemTable, AuditTypes.UPDATE_STOCK, items);
                    buildReportForEntryTable(delegatesItemTable, AuditTypes.DELEGATES, items);
                    buildReportForEntryTable(returnedItemTable, AuditTypes.RETURN_ITEMS, items);
                    buildReportForSalesReceiptTable(salesInvoicesTable, items);
                    buildReportForCustomersTable(customerRecordTable, items);
                }

                if (items.isEmpty()) {

                }

                if (items.size() == 1) {

                    final ShopItemView item = items.get(0);

                    // Same widening as in setDefaultSearch: the item, its similar-category items
                    // and its related items, deduplicated and sorted by the TreeSet.
                    TreeSet<ShopItemView> tset = new TreeSet<>();

                    List<ShopItemView> similarsva = new ListShopItemsInSimilarCategoryOperation(item).operate();
                    tset.add(item);
                    tset.addAll(similarsva);

                    List<ShopItemView> similarsBatch = new ListAllRelatedItemsToItemOperation(item).operate();
                    tset.addAll(similarsBatch);

                    final List<ShopItemView> similars = new ArrayList<>(tset);
                    final StoreItemDetailModel quickModel = new StoreItemDetailModel(item, 1);

                    Date startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDateField.getDate());
                    Date endDate = CommonDateUtils.endOfTheDayFromMidnight(endDateField.getDate());

                    final StoreItemAuditSummaryDetailModel stockAuditSumModel;

                    // Only this single-match summary reads the All Time check; the multi-match
                    // summary above always uses the date range.
                    if (allTimeQueryCheck.isSelected()) {
                        stockAuditSumModel = new StoreItemAuditSummaryDetailModel(similars);
                    } else {
                        stockAuditSumModel = new StoreItemAuditSummaryDetailModel(similars, startDate, endDate);
                    }

                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            productDetailsTable.configureTable(true, false, quickModel);
                            productReportTable.configureTable(true, false, stockAuditSumModel);
                        }
                    });

                    relatedItemsTable.setVisible(true);
                    final GenericInventoryTableModel quickModel1 = new GenericInventoryTableModel();
                    quickModel1.setDataList(similars);
                    quickModel1.setInventoryModelEngine(new CategoryBasicViewInventoryModelEngine());

                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // insertTab moves the related table to index 0 if it is already a tab,
                            // and selecting index 0 brings it to the front.
                            jTabbedPane1.insertTab("Related Items :" + item.getTypeName(), null, relatedItemsTable, "Similar Items", 0);
                            jTabbedPane1.setSelectedIndex(0);
                            relatedItemsTable.configureTable(true, false, quickModel1);
                        }
                    });

                    buildReportForTable(soldItemsTable, AuditTypes.SOLD, similars);
                    buildReportForTable(transferredItemTable, AuditTypes.DELEGATED, similars);
                    buildReportForTable(reservedItemTable, AuditTypes.ON_DEPOSIT, similars);
                    buildReportForTable(giftItemsTable, AuditTypes.GIFT_ITEMS, similars);
                    buildReportForTable(damagedItemsTable, AuditTypes.DAMAGED_GOODS, similars);
                    buildReportForTable(supplierReturnedTable, AuditTypes.WRONG_INVENTORY, similars);
                    buildReportForEntryTable(newBatchItemTable, AuditTypes.NEW_STOCK, similars);
                    buildReportForEntryTable(updatedItemTable, AuditTypes.UPDATE_STOCK, similars);
                    buildReportForEntryTable(delegatesItemTable, AuditTypes.DELEGATES, similars);
                    buildReportForEntryTable(returnedItemTable, AuditTypes.RETURN_ITEMS, similars);
                    buildReportForSalesReceiptTable(salesInvoicesTable, similars);
                    buildReportForCustomersTable(customerRecordTable, similars);

                }

            }
        };

        // The whole lookup runs on the UIContext system thread service, so the event thread is
        // free while the queries run.
        UIContext.get().getSystemThreadService().submit(report);
    }//GEN-LAST:event_searchStockFieldActionPerformed

    // Loads the single-item view for a given item without a search. It configures tables and adds
    // tabs directly, so under Swing's single-thread rule it has to be called on the event dispatch
    // thread, and its lookups then run on that thread too. Unlike the search path, it builds no
    // audit summary and, after the reports, adds the item's stock-flow audit trail.
    public void preloadItemDetails(ShopItemView itemPreset) {

        final ShopItemView item = itemPreset;

        // Same widening as the single-match search, using the TreeSet's natural ordering to drop
        // duplicates.
        TreeSet<ShopItemView> tset = new TreeSet<>();

        List<ShopItemView> similarsva = new ListShopItemsInSimilarCategoryOperation(item).operate();
        tset.add(item);
        tset.addAll(similarsva);

        List<ShopItemView> similarsBatch = new ListAllRelatedItemsToItemOperation(item).operate();
        tset.addAll(similarsBatch);

        final StoreItemDetailModel quickModel = new StoreItemDetailModel(item, 1);
        final List<ShopItemView> similars = new ArrayList<>(tset);

        productDetailsTable.configureTable(true, false, quickModel);
        // Both tabs are appended at the end. Calling this again moves the existing tabs there
        // under the new titles, because JTabbedPane removes a component that is already a tab
        // before inserting it.
        jTabbedPane1.add("Related To:" + item.getTypeName(), relatedItemsTable);
        jTabbedPane1.add("Audit Trail:" + item.getTypeName(), auditTrailItemTable);

        relatedItemsTable.setVisible(true);
        final GenericInventoryTableModel quickModel1 = new GenericInventoryTableModel();
        quickModel1.setDataList(similars);
        quickModel1.setInventoryModelEngine(new CategoryBasicViewInventoryModelEngine());

        relatedItemsTable.configureTable(true, false, quickModel1);

        // The report builders queue their tab changes, so the report tabs land after the related
        // and audit trail tabs added just above.
        buildReportForTable(soldItemsTable, AuditTypes.SOLD, similars);
        buildReportForTable(transferredItemTable, AuditTypes.DELEGATED, similars);
        buildReportForTable(reservedItemTable, AuditTypes.ON_DEPOSIT, similars);
        buildReportForTable(giftItemsTable, AuditTypes.GIFT_ITEMS, similars);
        buildReportForTable(damagedItemsTable, AuditTypes.DAMAGED_GOODS, similars);
        buildReportForTable(supplierReturnedTable, AuditTypes.WRONG_INVENTORY, similars);
        buildReportForEntryTable(newBatchItemTable, AuditTypes.NEW_STOCK, similars);
        buildReportForEntryTable(updatedItemTable, AuditTypes.UPDATE_STOCK, similars);
        buildReportForEntryTable(delegatesItemTable, AuditTypes.DELEGATES, similars);
        buildReportForEntryTable(returnedItemTable, AuditTypes.RETURN_ITEMS, similars);
        buildReportForSalesReceiptTable(salesInvoicesTable, similars);
        buildReportForCustomersTable(customerRecordTable, similars);

        // Must run after the tabs above are added, since it only fills auditTrailItemTable with a
        // model.
        displayItemAudit(item);

    }

    // Builds the stock-flow trail for one item. It resets the three query maps, restricts the flow
    // listing to the item's id, sorts ascending, and gives the table a model whose footer shows
    // the quantity and cost balances from two summary operations. Because it recreates the maps,
    // it must run before getMapAsWhereString can read them.
    private void displayItemAudit(final ShopItemView preItem) {

        queryORWhereMap = new HashMap<>();
        queryANDWhereMap = new HashMap<>();
        queryParameters = new HashMap<>();

        final StockFlowOperation.ListAllStockFlowOperation flowOps = new StockFlowOperation.ListAllStockFlowOperation();
        final StockFlowOperation.CountStockFlowByParametersOperation stockSummerOps = new StockFlowOperation.CountStockFlowByParametersOperation();
        final StockFlowOperation.CountStockFlowValueByParametersOperation stockValueOps = new StockFlowOperation.CountStockFlowValueByParametersOperation();

        // The footer values are recomputed each time the model initializes its parameters, by
        // running both summary operations then.
        StockFlowTableModel flowModel = new StockFlowTableModel() {

            @Override
            public void initializeParams(Map<String, Object> params) {
                super.initializeParams(params);

                // intValue keeps only the whole-number part of the quantity result, while the cost
                // result is shown through its string form.
                this.putFooterParameters("Qty Balance", "" + stockSummerOps.operate().intValue());
                this.putFooterParameters("Cost Balance", "" + stockValueOps.operate());
            }
        };

        flowModel.setViewMode(StockFlowTableModel.FlowViewMode.SIMPLE);
        flowModel.setItemInView(preItem);

        // Both summary operations are registered with the listing operation and are the same
        // instances the footer runs.
        flowOps.addSummaryOperation(stockSummerOps);
        flowOps.addSummaryOperation(stockValueOps);

        flowOps.reset();

        // The key "x" pairs this fragment with its parameter below. The placeholder name iid must
        // match the name bound in updateQuery, and another put under "x" would replace both.
        queryANDWhereMap.put("x", "f.item.id = :iid");
        queryParameters.put("x", new AbstractReadDataOperation.Parameter() {

                    @Override
                    public void updateQuery(Query q) {
                        q.setParameter("iid", preItem.getItemId());
                    }
                });

        flowOps.setOrder(AbstractReadDataOperation.Ordering.ASC);

        // ignoreDate is true, so no date clause is added and no start1 or end1 parameters are
        // needed. With only the AND entry, the string is " (f.item.id = :iid)".
        flowOps.setWhereCondition(this.getMapAsWhereString(true));
        // Every parameter in the map is added, so each placeholder used by the where string gets
        // bound.
        Collection<AbstractReadDataOperation.Parameter> paramMap = queryParameters.values();
        for (AbstractReadDataOperation.Parameter parameter : paramMap) {
            flowOps.addParameter(parameter);
        }

        flowModel.setOperation(flowOps);

        auditTrailItemTable.configureModel(flowModel);

    }

    // Builds a where string from the two maps. OR fragments are grouped in parentheses, then AND
    // fragments are grouped, joined by AND when both exist, and a date range is optionally
    // appended. When both maps are empty it returns only the date range, whatever ignoreDate is.
    // HashMap gives no fixed order, so fragments within a group may appear in any order. The maps
    // must already exist, which displayItemAudit ensures.
    private String getMapAsWhereString(boolean ignoreDate) {
        if (queryORWhereMap.isEmpty() && queryANDWhereMap.isEmpty()) {
            return "f.flowDate >= :start1 AND f.flowDate <= :end1";
        }

        StringBuilder builder = new StringBuilder();

        if (!queryORWhereMap.isEmpty()) {
            // For OR fragments a and b this group becomes " (a OR b)".
            builder.append(" (");
            Collection<String> wheres = queryORWhereMap.values();
            for (String string : wheres) {
                builder.append(string).append(" OR ");
            }

            Global.log(this, builder);
            // drop the trailing " OR "
            builder.delete(builder.length() - 4, builder.length());
            builder.append(")");
        }

        // For OR {a, b} and AND {c} the full result is " (a OR b) AND  (c)", with a double space
        // that does not change the query.
        if (!queryORWhereMap.isEmpty() && !queryANDWhereMap.isEmpty()) {
            builder.append(" AND ");
        }

        if (!queryANDWhereMap.isEmpty()) {
            Collection<String> wheresand = queryANDWhereMap.values();

            builder.append(" (");
            for (String string : wheresand) {
                builder.append(string).append(" AND ");
            }

            Global.log(this, builder);

            // drop the trailing " AND "
            builder.delete(builder.length() - 5, builder.length());
            builder.append(")");
        }

        // When the date clause is appended, the caller must bind both start1 and end1, or the
        // query has unbound parameters.
        if (!ignoreDate) {
            Global.log(this, builder);
            builder.append(" AND f.flowDate >= :start1 AND f.flowDate <= :end1");
            Global.log(this, builder);
        }

        return builder.toString();
    }
}

/*
 * Shows the details of one shop connection in four tabs along the bottom: outflow transfers, stock
 * sent to that store, inflow transfers, and low-stock items fetched from the remote store.
 * setContextData is the entry point: it stores the connection in object, binds a new model to each
 * upper table and starts a plug that fills the low-stock tab. Picking a row in an upper table
 * fills the table under it, so those listeners only have rows to act on once setContextData has
 * run. Outflow details are built on a worker thread; the sent-stock and inflow details are queried
 * inside the listener call itself.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.models;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.audit.DirectDelegateSalesPackReportTableModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.RemoteInventorySearchTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.RemoteProducts;
import com.daldevex.salespoint.gui.desktop.inventory.models.CloudStockItem;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.DirectNanoNewStockReportTableModel;
import com.daldevex.salespoint.inventory.delegation.ListInflowDeletgateReceivedItemsOperation;
import com.daldevex.salespoint.inventory.delegation.ListShopItemViewsForDelegateOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Window;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class ShopConnectionDetailsDrillDownPanel
        extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<ShopConnection>,
        HAContextDataViewingComponent<ShopConnection>, CellUpdatingListener, TableItemSelectionListener {

    /**
     * This model backs the low-stock tab. setContextData replaces it with a fresh one for each
     * connection and binds the table to it, and each RemoteStockItemsFromConnectedStorePlug started
     * by setContextData adds its results into it.
     */
    private RemoteInventorySearchTableModel remoteStockModel;

    /** Creates new form ShopConnectionDetailsDrillDownPanel */
    public ShopConnectionDetailsDrillDownPanel() {
        // Must come first, because it creates the table panels that the following lines attach
        // listeners to; before it runs those fields are null.
        initComponents();
        // The panel itself handles outflow selections, and its onItemSelected casts each row to
        // DelegateOps.
        this.outflowTransferTableView.setSelectionListener(this);
        this.inventoryBalanceTableView.setSelectionListener(new TableItemSelectionListener() {
            @Override
            public void onItemSelected(Object item, int rowIndex, int columnIndex) {
                // The cast holds because setContextData binds this table to a
                // ShopItemViewSimpleListModel; a row of another type would throw
                // ClassCastException here.
                ShopItemView shopItem = (ShopItemView) item;
                System.out.println("Selected Item: " + shopItem);
                // The query takes the picked item and the connection that setContextData stored in
                // object, so it lists transfers of that one item to that one store.
                ListShopItemViewsForDelegateOperation.ListShopItemViewsForDestinationStoreNonGroupForItemOperation operation = new ListShopItemViewsForDelegateOperation
                        .ListShopItemViewsForDestinationStoreNonGroupForItemOperation(shopItem, object);
                // operate() runs the query right here, inside the listener call, and its list
                // replaces whatever the lower ledger table showed before.
                ShopItemViewSimpleListWithDateModel shopItemList = new ShopItemViewSimpleListWithDateModel(operation.operate());
                shopConnectionLedgerView.setTableTitle(L.say("Transfers of item to store", ""));
                shopConnectionLedgerView.configureTable(true, false, shopItemList, ShopConnectionDetailsDrillDownPanel.this);

            }
        });

        this.inflowTransferTableView.setSelectionListener(new TableItemSelectionListener() {
            @Override
            public void onItemSelected(Object item, int rowIndex, int columnIndex) {
                // The cast needs every row of the inflow table to be a DelegateIncomingMessage.
                DelegateIncomingMessage message = (DelegateIncomingMessage) item;
                ListInflowDeletgateReceivedItemsOperation operation = new ListInflowDeletgateReceivedItemsOperation(message);
                // The operation is handed to the report model without being run here; the cast
                // means ListInflowDeletgateReceivedItemsOperation must be an
                // AbstractReadListOperation, or this line throws ClassCastException.
                DirectNanoNewStockReportTableModel model = new DirectNanoNewStockReportTableModel((AbstractReadListOperation) operation);
                inflowRecordContentView.configureTable(true, false, model, ShopConnectionDetailsDrillDownPanel.this);
            }
        });
        // Created here so the table has a model before the first setContextData, which replaces
        // it for each connection.
        remoteStockModel = new RemoteInventorySearchTableModel();
        // The panel passes itself as the cell listener to every table it configures, and its cell
        // callbacks do nothing.
        this.lowStockLevelTableView.configureTable(true, false, remoteStockModel, this);

    }

    /**
     * Cell edit callbacks from all the tables end here and are ignored, so editing a cell starts
     * no further work in this panel.
     */
    @Override
    public void onCellUpdated(Object o, int i, int i1) {

    }

    @Override
    public void onCellUpdating(Object o, int i, int i1) {

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // The label is built first but placed under the tabs by the vertical layout group below.
        questionLabel = new javax.swing.JLabel();

        jTabbedPane1 = new javax.swing.JTabbedPane();
        outflowPane = new javax.swing.JSplitPane();
        outflowTransferTableView = new PlainWhiteEditableTablePanel<>();
        outflowRecordContentView = new PlainWhiteEditableTablePanel<>();
        jSplitPane2 = new javax.swing.JSplitPane();
        inventoryBalanceTableView = new PlainWhiteEditableTablePanel<>();
        shopConnectionLedgerView = new PlainWhiteEditableTablePanel<>();
        inflowPane = new javax.swing.JSplitPane();
        inflowTransferTableView = new PlainWhiteEditableTablePanel<>();
        inflowRecordContentView = new PlainWhiteEditableTablePanel<>();
        lowStockLevelTableView = new PlainWhiteEditableTablePanel<>();

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        questionLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        questionLabel.setText("Highligh a Remote/Virtual Store to see details"); // NOI18N

        // Tab index order follows the addTab calls: 0 Outflow Transfer, 1 Sent Stock List, 2
        // Inflow Transfer, 3 Low Stock.
        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N

        outflowPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // With VERTICAL_SPLIT the left component is the top pane and the right component the
        // bottom one, and the divider at 350 pixels gives the upper list that height.
        outflowPane.setDividerLocation(350);
        outflowPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        outflowPane.setOpaque(false);

        outflowTransferTableView.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        outflowTransferTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Top pane: the list of outflow transfers; picking one fills outflowRecordContentView
        // below it.
        outflowPane.setLeftComponent(outflowTransferTableView);

        outflowRecordContentView.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        outflowRecordContentView.setLabelFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        outflowPane.setRightComponent(outflowRecordContentView);

        jTabbedPane1.addTab("Outflow Transfer", outflowPane); // NOI18N

        jSplitPane2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jSplitPane2.setDividerLocation(350);
        jSplitPane2.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        jSplitPane2.setOpaque(false);

        inventoryBalanceTableView.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        inventoryBalanceTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Top pane: items sent to the store; picking one fills shopConnectionLedgerView below with
        // that item's transfers.
        jSplitPane2.setLeftComponent(inventoryBalanceTableView);

        shopConnectionLedgerView.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shopConnectionLedgerView.setLabelFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jSplitPane2.setRightComponent(shopConnectionLedgerView);

        jTabbedPane1.addTab("Sent Stock List", jSplitPane2); // NOI18N

        inflowPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        inflowPane.setDividerLocation(350);
        inflowPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        inflowPane.setOpaque(false);

        inflowTransferTableView.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        inflowTransferTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Top pane: incoming messages; picking one fills inflowRecordContentView below with the
        // items received.
        inflowPane.setLeftComponent(inflowTransferTableView);

        inflowRecordContentView.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        inflowRecordContentView.setLabelFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        inflowPane.setRightComponent(inflowRecordContentView);

        jTabbedPane1.addTab("Inflow Transfer", inflowPane); // NOI18N

        lowStockLevelTableView.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        lowStockLevelTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // This tab holds one table and no split, since it has no detail view.
        jTabbedPane1.addTab("Low Stock (Needs Cloud)", lowStockLevelTableView);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally both the label and the tabs stretch to the full width; the label's
        // preferred width is 508.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(questionLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE)
                        .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        // Vertically the tabs take the top and grow from a preferred 631, and the label sits at
        // the bottom after a related gap at its own height.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 631, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(questionLabel))
        );
    }

    @Override
    public ShopConnection inputAfterSubmit() {
        // Returns the connection last given to setContextData, or null before the first call.
        return this.object;
    }

    /**
     * Starts true and no code in this class assigns it again, so cancelAction returns true.
     */
    private boolean cancelled = true;
    private ShopConnection object;
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        return this.cancelled;
    }

    @Override
    public void setContextData(HAGenericViewControl viewControl, ShopConnection object) {
        // Stored before anything else, because the sent-stock selection listener reads object for
        // its per-item query.
        this.object = object;
        // Replaces the initial hint text with the connection's shop name.
        this.questionLabel.setText("Transfers to " + object.getShopName());
        DelegationSimpleOperationModel outflowModel = new DelegationSimpleOperationModel(object);
        ShopInfo shopInfo = UIContext.get().loadShopInfo();
        DelegationInflowSimpleOperationModel inflowModel = new DelegationInflowSimpleOperationModel(object);
        // The sent-stock query covers the span from this store's activation date up to the moment
        // of this call.
        Date inceptionDate = shopInfo.getActivationDate();
        ListShopItemViewsForDelegateOperation.ListShopItemViewsForDestinationStoreByDateOperation operation = new ListShopItemViewsForDelegateOperation.ListShopItemViewsForDestinationStoreByDateOperation(object, inceptionDate, new Date());
        // operate() runs synchronously on the calling thread before any table is rebound.
        ShopItemViewSimpleListModel shopItemList = new ShopItemViewSimpleListModel(operation.operate());
        // Each upper table gets a model for the new connection, so no rows from the previous
        // connection remain; the three lower detail tables are not rebound here and keep their
        // last content until a new row is picked.
        outflowTransferTableView.configureTable(true, false, outflowModel, this);
        inflowTransferTableView.configureTable(true, false, inflowModel, this);

        inventoryBalanceTableView.configureTable(true, false, shopItemList, this);
        // A fresh model per call means a plug still running for an earlier connection adds its
        // results to the old model, not to the one now shown.
        this.remoteStockModel = new RemoteInventorySearchTableModel();
        this.lowStockLevelTableView.configureTable(true, false, remoteStockModel, this);
        // The plug holds this model by reference, so whatever it adds appears in the table bound
        // on the line above.
        RemoteStockItemsFromConnectedStorePlug remote = new RemoteStockItemsFromConnectedStorePlug(object, this.remoteStockModel);
        UIContext.get().startEvent(remote);
    }

    /**
     * Left empty: a context table model or selection given to this panel changes nothing shown.
     */
    @Override
    public void setContextTableModel(HAGenericViewControl viewControl, ContextTableModel<ShopConnection> model, List<ShopConnection> selected) {
    }

    @Override
    public void onItemSelected(Object item, int rowIndex, int columnIndex) {
        // Declared final so the anonymous Runnable below can capture it. The detail model is then
        // built by a task submitted to a new single-thread executor, and the table is filled on
        // the event thread.
        final DelegateOps delegateOps = (DelegateOps) item;
        Runnable run = new Runnable() {
            @Override
            public void run() {
                final DirectDelegateSalesPackReportTableModel model = new DirectDelegateSalesPackReportTableModel(delegateOps);
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the event thread, after the model has been built off it.
                        outflowRecordContentView.setTableTitle(L.say("List of Items Transferred for Transfer #1", delegateOps.getFreightNo()));
                        outflowRecordContentView.configureTable(true, false, model, ShopConnectionDetailsDrillDownPanel.this);
                    }
                });
            }
        };

        // Each selection gets its own executor, so quick successive picks can run side by side and
        // finish in any order; the detail table shows whichever finished last.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(run);
        // shutdown does not cancel the task already submitted; it refuses new ones and lets the
        // thread end once the task is done.
        executor.shutdown();

    }

    @Override
    public Fadable loadFadable() {
        // The panel fades as itself; formPanel returns the same instance.
        return this;
    }

    @Override
    public String getViewTitle() {
        return "About Remote Stores";
    }

    @Override
    public void updateTableHeights() {

    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(ShopConnection initModel) {
    }

    @Override
    public void setParentUI(Window parentWindow) {
        // Kept for the dialog API; nothing in this class reads it.
        this.parentUI = parentWindow;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    // Variables declaration
    private javax.swing.JSplitPane inflowPane;
    private PlainWhiteEditableTablePanel inflowRecordContentView;
    private PlainWhiteEditableTablePanel inflowTransferTableView;
    private PlainWhiteEditableTablePanel inventoryBalanceTableView;
    private javax.swing.JSplitPane jSplitPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private PlainWhiteEditableTablePanel lowStockLevelTableView;
    private javax.swing.JSplitPane outflowPane;
    private PlainWhiteEditableTablePanel outflowRecordContentView;
    private PlainWhiteEditableTablePanel outflowTransferTableView;
    private javax.swing.JLabel questionLabel;
    private PlainWhiteEditableTablePanel shopConnectionLedgerView;
    // End of variables declaration

    public void setQuestion(String question) {
        // Wrapping the text in an HTML paragraph lets the label break long text over several
        // lines.
        this.questionLabel.setText("<html><p>" + question + "</p></html>");
    }


    /**
     * Fetches low-stock items from a connected store through the sync API and appends them to the
     * model it was built with. Being an inner class it can reach the panel, but it uses its own
     * model field, not the panel's current one.
     */
    public final class RemoteStockItemsFromConnectedStorePlug extends AbstractSpikeActivityPlug {

        /**
         * Shadows the panel's field of the same name and stays fixed to the model current when the
         * plug was created.
         */
        private RemoteInventorySearchTableModel remoteStockModel;
        private ShopConnection storeConnect;

        public RemoteStockItemsFromConnectedStorePlug(ShopConnection storeConnect, RemoteInventorySearchTableModel remoteStockModel) {
            this.remoteStockModel = remoteStockModel;
            this.storeConnect = storeConnect;
        }

        @Override
        public String getPlugName() {
            return "Cloud Search Tool";
        }

        @Override
        public String getEventName() {
            return "Cloud Search Tool";
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int rowIndex, int columnIndex) throws Exception {
            // Marks the plug started and shows a progress message naming the store before the
            // remote call is made.
            setStarted(true);
            setMessage("Searching your store channels...for " + storeConnect.getShopName());
            HarmonySyncAPIConnector apiConnector = UIContext.get().getApiConnect();

            // The request is keyed by the connection's virtual store id; a null answer is taken as
            // a connection failure.
            RemoteProducts remoteProducts = apiConnector.getLowStockItemsFromOtherStore(storeConnect.getVirtualStoreId());
            System.out.println("itemResp: " + remoteProducts);
            if (remoteProducts != null) {
                List<CloudStockItem> storePageList = remoteProducts.getStorePageList();
                System.out.println(storePageList);
                // An empty list leaves the model as it is; a non-empty one is added to what the
                // model holds, which for a model made per connection is only this search.
                if (!storePageList.isEmpty()) {
                    remoteStockModel.addItems(storePageList);
                }
            } else {
                // Only on a null answer is the error message shown and the plug paused before
                // completing.
                setMessage("Unable to complete search due to connection errors...");
                pausePlugSignal(3);
            }
            // Both outcomes end here; an exception from the API call skips these lines and leaves
            // computeUpdate through its throws clause.
            setComplete(true);
            removeFromEventView(1);
        }

        @Override
        public ImageIcon getIcon() {
            // The icon is looked up by file name in ImageResources.
            return ImageResources.get().findImageIcon("cloudon32.png");
        }
    }

}

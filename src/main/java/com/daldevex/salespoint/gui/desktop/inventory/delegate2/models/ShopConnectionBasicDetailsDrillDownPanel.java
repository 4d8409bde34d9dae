/*
 * Drill-down panel for one selected shop connection, with an "Inflow Transfer" tab that splits
 * into a list of incoming transfers above and their received items below. setContextData stores
 * the connection, changes the label and fills the upper table with a
 * DelegationInflowSimpleOperationModel. When a row in the upper table is selected, the listener
 * installed in the constructor loads the lower table with the stock received under that message.
 * The connection given last to setContextData is the state that inputAfterSubmit returns.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.models;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.audit.DirectDelegateSalesPackReportTableModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.RemoteInventorySearchTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.DirectNanoNewStockReportTableModel;
import com.daldevex.salespoint.inventory.delegation.ListInflowDeletgateReceivedItemsOperation;
import com.daldevex.salespoint.inventory.delegation.ListShopItemViewsForDelegateOperation;

import java.awt.Window;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 * The panel is a data-capturing dialog body, a context viewer, a cell-updating listener and a
 * table selection listener all at once, so several framework callbacks reach this one instance.
 */
@SuppressWarnings("unchecked")
public class ShopConnectionBasicDetailsDrillDownPanel extends Theme_F9F9F9_HarmonyPanel implements
        DataCapturingComponent<ShopConnection>,
        HAContextDataViewingComponent<ShopConnection>,
        CellUpdatingListener,
        TableItemSelectionListener {

    private RemoteInventorySearchTableModel remoteStockModel;
    /**
     * This is a vertical split, with the transfer list on top and the contents of the selected
     * transfer below.
     */
    private JSplitPane inflowPane;

    /**
     * The lower table; it is given a new model each time a transfer is selected.
     */
    private PlainWhiteEditableTablePanel inflowRecordContentView;
    /**
     * The upper table, which lists the incoming transfers for the current connection.
     */
    private PlainWhiteEditableTablePanel inflowTransferTableView;
    private JTabbedPane jTabbedPane1;
    private JLabel questionLabel;

    public ShopConnectionBasicDetailsDrillDownPanel() {
        // This must run first, because the listener below is set on a table panel that
        // initComponents creates.
        initComponents();

        inflowTransferTableView.setSelectionListener(new TableItemSelectionListener() {

            // The item is cast to DelegateIncomingMessage, which fits the rows that setContextData
            // loads. Each selection builds a new operation and a new report model, and replaces
            // the lower table's model, so the previous selection's contents are discarded.
            public void onItemSelected(Object item, int rowIndex, int columnIndex) {
                DelegateIncomingMessage ss = (DelegateIncomingMessage) item;
                ListInflowDeletgateReceivedItemsOperation dsd = new ListInflowDeletgateReceivedItemsOperation(ss);
                DirectNanoNewStockReportTableModel dnmodel = new DirectNanoNewStockReportTableModel(dsd);
                inflowRecordContentView.configureTable(true, false, dnmodel, ShopConnectionBasicDetailsDrillDownPanel.this);
            }
        });
        
        remoteStockModel = new RemoteInventorySearchTableModel();

    }

    /**
     * Required by CellUpdatingListener; it does nothing, because both tables are shown read-only.
     */
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
    }

    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
    }

    /**
     * Builds the label, the tab and the split pane, then lays them out with GroupLayout so that
     * the tabbed pane grows and the label stays below it.
     */
    private void initComponents() {

        questionLabel = new javax.swing.JLabel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        inflowPane = new javax.swing.JSplitPane();
        inflowTransferTableView = new PlainWhiteEditableTablePanel();
        inflowRecordContentView = new PlainWhiteEditableTablePanel();

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        questionLabel.setText("Highligh a Remote/Virtual Store to see details");

        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));

        inflowPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The divider sits 350 pixels from the top. In a vertical split, the "left" component is
        // the top one and the "right" component is the bottom one.
        inflowPane.setDividerLocation(350);
        inflowPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        inflowPane.setOpaque(false);

        inflowTransferTableView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        inflowTransferTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));
        inflowPane.setLeftComponent(inflowTransferTableView);

        inflowRecordContentView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        inflowRecordContentView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));
        inflowPane.setRightComponent(inflowRecordContentView);

        jTabbedPane1.addTab("Inflow Transfer",  inflowPane);


        // Horizontally, the label and the tabs both stretch to full width. Vertically, the tabs
        // take up the extra space, and the label sits beneath them after a related gap.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(questionLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE,
                508, Short.MAX_VALUE)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup()
                
                 .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 631, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel))
                );
        
    }

    /**
     * Returns the connection given last to setContextData, or null if none has been set yet.
     */
    public ShopConnection inputAfterSubmit() {
        return object;
    }
    /**
     * Starts as true and is not changed anywhere in this class, so cancelAction reports true each
     * time it is called.
     */
    private boolean cancelled = true;

    public boolean cancelAction() {
        return cancelled;
    }
    private ShopConnection object;

    /**
     * The object must not be null, because its shop name is read at once. Calling this again
     * replaces the stored connection and reloads the upper table.
     */
    public void setContextData(HAGenericViewControl viewControl, ShopConnection object) {
        this.object = object;
        questionLabel.setText("Transfers to " + object.getShopName());
        DelegationSimpleOperationModel delOut = new DelegationSimpleOperationModel(object);

        // The shop's activation date is used below as the start of a date range.
        ShopInfo si = UIContext.get().loadShopInfo();


        DelegationInflowSimpleOperationModel delin = new DelegationInflowSimpleOperationModel(object);


        Date inceptionDate = si.getActivationDate();
        // The range runs from the shop's activation date up to the moment this method is called.
        ListShopItemViewsForDelegateOperation.ListShopItemViewsForDestinationStoreByDateOperation dateOperation = new ListShopItemViewsForDelegateOperation.ListShopItemViewsForDestinationStoreByDateOperation(object, inceptionDate, new Date());
        // The panel passes itself along with the inflow model, so its listener methods can receive
        // callbacks from this table.
        inflowTransferTableView.configureTable(true, false, delin, this);
        
        
    }

    public void setContextTableModel(HAGenericViewControl viewControl, ContextTableModel<ShopConnection> model, List<ShopConnection> selected) {
    }

    public void onItemSelected(Object item, int rowIndex, int columnIndex) {
        // The item is cast to DelegateOps, so this callback expects rows from an
        // outgoing-operation table; any other type of item would throw ClassCastException.
        final DelegateOps ss = (DelegateOps) item;

        // Builds the sales report model for the selected transfer off the UI thread
        Runnable run = new Runnable() {

            public void run() {
                DirectDelegateSalesPackReportTableModel newReportModel = new DirectDelegateSalesPackReportTableModel(ss);
            }
        };
        // A new single-thread executor is made for each selection. shutdown lets the submitted
        // task finish and then releases the thread, so threads do not build up between selections.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(run);
        executor.shutdown();
    }

    /**
     * The panel is returned as its own Fadable.
     */
    public Fadable loadFadable() {
        return this;
    }

    public String getViewTitle() {
        // A fixed title, whatever connection is being shown.
        return "About Remote Stores";
    }

    public void updateTableHeights() {
    }

    public void resetPanel() {
    }

    public void initResources(ShopConnection initModel) {
    }
    private Window parentUI;

    public void setParentUI(Window ui) {
        // Stores the owning window.
        parentUI = ui;
    }

    /**
     * The panel is returned as the form body of the dialog.
     */
    public Fadable formPanel() {
        return this;
    }

    public void setQuestion(String question) {
        // Wrapping the text in HTML tags makes the JLabel render it as HTML, which lets long text
        // wrap inside the paragraph.
        questionLabel.setText("<html><p>" + question + "</p></html>");
    }
}

/*
 * Shows drill-down details for one service in a bottom-tabbed panel whose single tab is split
 * vertically into two report tables: inventory item views found by the service id on top, and the
 * service's composition below. The constructor builds the components and registers the panel as
 * the top table's selection listener. setContextData must then be called with a service to fill
 * both tables, each configured with this panel as its callback. The dialog-facing methods report
 * the last service given and a cancel flag that starts true.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.inventory.forms.RawMaterialComposeModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.ServicesListingTableModelEngine;
import com.daldevex.salespoint.operations.shopitems.ListShopItemViewWithBarcodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Window;
import java.util.List;

/**
 * One instance serves as form, context viewer, cell-update listener and selection listener, which
 * is why both tables receive this same object as their callback.
 */
public class ServicesDetailsDrillDownPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<ShopServices>, HAContextDataViewingComponent<ShopServices>, CellUpdatingListener, TableItemSelectionListener {

    /**
     * Creates new form ServicesDetailsDrillDownPanel
     */
    public ServicesDetailsDrillDownPanel() {
        // initComponents must run first, because serviceProductsTable is created there and would
        // be null when the listener is set.
        initComponents();
        serviceProductsTable.setSelectionListener(this);
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {

    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {

    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jTabbedPane1 = new javax.swing.JTabbedPane();
        jSplitPane1 = new javax.swing.JSplitPane();
        serviceProductsTable = new com.daldevex.salespoint.gui.desktop.components.tables.TableEmbedReportPlainPanel();
        serviceCompositionTable = new com.daldevex.salespoint.gui.desktop.components.tables.TableEmbedReportPlainPanel();

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));

        jSplitPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Places the divider 250 pixels from the top, giving the inventory table that initial
        // height above the composition table.
        jSplitPane1.setDividerLocation(250);
        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setOpaque(false);

        // Placeholder title, replaced by a translated title once setContextData fills the table.
        serviceProductsTable.setTableTitle("<Not Set>");
        serviceProductsTable.setThemeKey("F9F9F9");
        jSplitPane1.setLeftComponent(serviceProductsTable);

        serviceCompositionTable.setThemeKey("F9F9F9");
        jSplitPane1.setRightComponent(serviceCompositionTable);

        jTabbedPane1.addTab("Service Details", jSplitPane1);

        // GroupLayout stretches the tabbed pane to fill the whole panel, starting from a preferred
        // size of 386 by 561.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 561, Short.MAX_VALUE)
        );
    }


    @Override
    public ShopServices inputAfterSubmit() {
        // Returns the service last passed to setContextData, which is null before any call or
        // after a null was passed.
        return object;
    }
    /**
     * Starts true, so cancelAction reports a cancel unless the flag is changed.
     */
    private boolean cancelled = true;
    private ShopServices object;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private com.daldevex.salespoint.gui.desktop.components.tables.TableEmbedReportPlainPanel serviceCompositionTable;
    private com.daldevex.salespoint.gui.desktop.components.tables.TableEmbedReportPlainPanel serviceProductsTable;
    /**
     * Set by setParentUI.
     */
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        return this.cancelled;
    }

    @Override
    public void setContextData(HAGenericViewControl viewControl, ShopServices object) {
        this.object = object;
        // A null service clears the held object but leaves both tables with whatever they showed
        // before.
        if (object == null) {
            return;
        }
        // Inventory views are looked up by the service id of the given service.
        ListShopItemViewWithBarcodeOperation itemsrec = new ListShopItemViewWithBarcodeOperation(object.getServiceId());
        // The raw List cast lets the operation's result be passed to the model's constructor.
        GenericInventoryTableModel xmodel = new GenericInventoryTableModel((List) itemsrec.operate());
        xmodel.setInventoryModelEngine(new ServicesListingTableModelEngine());
        serviceProductsTable.configureTable(true, false, xmodel, this);
        serviceProductsTable.setTableTitle(L.say("Service Inventory Placeholders", ""));

        RawMaterialComposeModel compositionModel = new RawMaterialComposeModel();
        // The composition table is read-only, and the extra action receives the same service and
        // the same model instance that this table displays.
        compositionModel.setNotEditable(true);
        compositionModel.compose(object);
        serviceCompositionTable.setTableTitle(L.say("Service Composition", ""));
        serviceCompositionTable.configureTable(true, false, compositionModel, this);
        serviceCompositionTable.setExtraAction(new AddNewCompositionForServiceAction(object, compositionModel));

    }

    @Override
    public void setContextTableModel(HAGenericViewControl viewControl, ContextTableModel<ShopServices> model, List<ShopServices> selected) {

    }

    @Override
    public void onItemSelected(Object value, int rowIndex, int columnIndex) {
        // The selected value is cast to ShopItemView, so any other type throws ClassCastException;
        // the result is not used further.
        ShopItemView item = (ShopItemView) value;
    }

    @Override
    public Fadable loadFadable() {
        // The panel itself is the Fadable, both here and in formPanel.
        return this;
    }

    @Override
    public String getViewTitle() {
        return "About Service";
    }

    @Override
    public void updateTableHeights() {
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(ShopServices initModel) {
    }

    @Override
    public void setParentUI(Window parent) {
        this.parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    public void setQuestion(String question) {
    }

}

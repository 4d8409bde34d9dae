/*
 * Read-only drill-down view of one stock transfer order. setContextData takes a DelegateOps
 * record, titles the panel with its freight number and fills the top table of a vertical split
 * with that transfer's sales packs. Selecting a row there calls back onItemSelected, which loads
 * the item behind the pack and fills the bottom table with every sales pack listed for that
 * product id. The panel returns itself as both its fadable and its form panel, and returns the
 * last context object after submit.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.accounts.sales.DirectNanoSalesPackReportTableModel;
import com.daldevex.harmony.plugin.audit.DirectDelegateSalesPackReportTableModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.audit.ListSalesPackByTagCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.awt.Window;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class TransferDetailsDrillDownPanel extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<DelegateOps>, HAContextDataViewingComponent<DelegateOps>, CellUpdatingListener, TableItemSelectionListener {

    /**
     * Bottom table of the split, filled only when a row in the top table is selected.
     */
    private PlainWhiteEditableTablePanel invoiceProductsTableView;
    /**
     * Top table of the split; its row selection drives the bottom table.
     */
    private PlainWhiteEditableTablePanel invoicesTableView;
    private JSplitPane jSplitPane1;
    private JTabbedPane jTabbedPane1;
    private JLabel questionLabel;
    private PlainWhiteEditableTablePanel returnedLineItemsView;

    public TransferDetailsDrillDownPanel() {
        initComponents();
        // Must follow initComponents, which creates this table view; registering earlier would
        // dereference a null field.
        invoicesTableView.setSelectionListener(this);
    }

    /**
     * Both cell callbacks are empty, so edits made in either table cause no reaction here.
     */
    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
    }

    private void initComponents() {
        returnedLineItemsView = new PlainWhiteEditableTablePanel();
        questionLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        jSplitPane1 = new JSplitPane();
        invoicesTableView = new PlainWhiteEditableTablePanel();
        invoiceProductsTableView = new PlainWhiteEditableTablePanel();

        returnedLineItemsView.setFont(UIFonts.get("SEGOE_UI_0_11")); 

        returnedLineItemsView.setLabelFont(UIFonts.get("SEGOE_UI_0_11")); 

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); 
        questionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        questionLabel.setText("Details of Store Transfer Order");

        jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11")); 

        jSplitPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The top table gets 250 pixels before the divider. With a vertical split, the component
        // set as left goes on top and the one set as right goes below.
        jSplitPane1.setDividerLocation(250);
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setOpaque(false);

        invoicesTableView.setFont(UIFonts.get("SEGOE_UI_0_11")); 
        invoicesTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11")); 
        jSplitPane1.setLeftComponent(invoicesTableView);

        invoiceProductsTableView.setFont(UIFonts.get("SEGOE_UI_0_11")); 
        invoiceProductsTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11")); 
        jSplitPane1.setRightComponent(invoiceProductsTableView);

        // Only the split pane is added as a tab, titled Products, with tabs placed at the bottom
        // edge.
        jTabbedPane1.addTab("Products", jSplitPane1);

        // The layout lets the tab pane grow in both directions and keeps the title label as a
        // single row beneath it, stretched across between container gaps.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 536, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel))
        );
    }

    @Override
    public DelegateOps inputAfterSubmit() {
        // Returns whatever setContextData last stored, including null.
        return object;
    }

    /**
     * Starts true; cancelAction reports this value.
     */
    private boolean cancelled = true;
    private DelegateOps object;
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void setContextData(HAGenericViewControl viewControl, DelegateOps object) {
        // Stored before the null check, so a null record clears the object while the label and the
        // top table keep their previous content.
        this.object  = object;
        if ( object == null ) return;
        
        questionLabel.setText("Transfer Order for " + object.getFreightNo());
        // The report model is built from the whole transfer record and loaded into the top table,
        // with this panel passed as its callback target.
        DirectDelegateSalesPackReportTableModel model = new DirectDelegateSalesPackReportTableModel( object);
        invoicesTableView.configureTable(true, false, model, this);
    }

    @Override
    public void setContextTableModel(HAGenericViewControl viewControl, ContextTableModel<DelegateOps> model, List<DelegateOps> selected) {
    }

    @Override
    public void onItemSelected(Object selectedItem, int rowIndex, int columnIndex) {
        // Rows of the top table are expected to be SalesPack; any other type raises
        // ClassCastException here. The pack id locates the item view, whose item id selects every
        // sales pack of that product for the history table.
        SalesPack ss = (SalesPack) selectedItem;
       ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation( ss.getId() ).operate();
       DirectNanoSalesPackReportTableModel dstock = new DirectNanoSalesPackReportTableModel((AbstractReadListOperation) new ListSalesPackByTagCodeOperation.ListSalesPackByProductItemIdOperation(item.getItemId()));
       invoiceProductsTableView.configureTable(true, false, dstock, this);
       // The title uses the loaded item's description and replaces the title from any previous
       // selection.
       invoiceProductsTableView.setTableTitle("Transfer History of " + item.getItemDescription());
    }

    @Override
    public Fadable loadFadable() {
        return this;
    }

    @Override
    public String getViewTitle() {
        return "About Transfer Details";
    }

    @Override
    public void updateTableHeights() {
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(DelegateOps initModel) {
    }

    @Override
    public void setParentUI(Window parent) {
        this.parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    public void setQuestion( String question ) {
        // Wrapping the text in an HTML paragraph lets the JLabel break long text across lines.
        // This replaces any title set by setContextData.
        questionLabel.setText( "<html><p>" + question + "</p></html>"  ); 
    }

}

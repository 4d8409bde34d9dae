/*
 * Shows the lines of one purchase order in a tabbed, split view. setContextData records the order,
 * puts its reference in the bottom label and loads the upper table from an operation that lists
 * the items under that order. Selecting a row in that table calls onItemSelected, which expects a
 * NewStockPack, retitles the lower table with the item's description and gives it a new layout
 * model. The stored order is what inputAfterSubmit hands back, and loadFadable and formPanel both
 * return this panel itself.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.inventory.suppliers.SupplyOrderManagementFlow;

import java.awt.Window;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;

public class PurchaseOrderDetailsDrillDownPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<StoreOrder>,
        HAContextDataViewingComponent<StoreOrder>, CellUpdatingListener, TableItemSelectionListener {

    /**
     * Creates new form PurchaseOrderDetailsDrillDownPanel
     */
    public PurchaseOrderDetailsDrillDownPanel() {
        initComponents();
        // The panel listens to its own upper table, so row selections arrive at onItemSelected.
        // This must follow initComponents, which creates that table.
        invoicesTableView.setSelectionListener(this);
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
    }


    /**
     * Builds the widgets. A tab at the bottom holds a vertical split with the order items above
     * and the per-item table below, and the label sits under the tabs.
     */
    private void initComponents() {

        questionLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        jSplitPane1 = new JSplitPane();
        invoicesTableView = new PlainWhiteEditableTablePanel<>();
        invoiceProductsTableView = new PlainWhiteEditableTablePanel<>();

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");


        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // 2 is SwingConstants.LEFT.
        questionLabel.setHorizontalAlignment(2);
        questionLabel.setText("Highligh a Purchase Invoice to see details");

        // 3 is JTabbedPane.BOTTOM.
        jTabbedPane1.setTabPlacement(3);
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));

        jSplitPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jSplitPane1.setDividerLocation(250);
        // 0 is JSplitPane.VERTICAL_SPLIT, so the "left" component is drawn on top and the "right"
        // one below, with the divider 250 pixels down.
        jSplitPane1.setOrientation(0);

        invoicesTableView.setFont(UIFonts.get("SEGOE_UI_0_11"));
            invoicesTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));
        jSplitPane1.setLeftComponent(invoicesTableView);

        invoiceProductsTableView.setFont(UIFonts.get("SEGOE_UI_0_11"));
                    invoiceProductsTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));
        jSplitPane1.setRightComponent(invoiceProductsTableView);

        jTabbedPane1.addTab("Products", jSplitPane1);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // -1 and -2 are GroupLayout.DEFAULT_SIZE and PREFERRED_SIZE, and 32767 is Short.MAX_VALUE,
        // letting both components stretch to the panel width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(questionLabel, GroupLayout.Alignment.TRAILING, -1, 508, 32767)
                .addComponent(jTabbedPane1, -2, 0, 32767)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jTabbedPane1, -1, 539, 32767)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(questionLabel))
        );
    }

    @Override
    public StoreOrder inputAfterSubmit() {
        return object;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }


    /**
     * Starts as true, and nothing in this class assigns it.
     */
    private boolean cancelled = true;
       
    private StoreOrder object;
                  
    @Override
    public void setContextData(HAGenericViewControl viewControl, StoreOrder object) {
        // The order is stored before the null check, so passing null clears the value that
        // inputAfterSubmit returns and leaves the tables and label as they were.
        this.object = object;
        if (object == null) {
            return;
        }
        questionLabel.setText("Purchase Order No: " + object.getOrderRef());
        // The item rows are read through this operation inside the table model, and this panel is
        // passed as the cell listener whose update callbacks do nothing.
        AbstractReadListOperation itemsrec = new SupplyOrderManagementFlow.ListAllItemsUnderSupplyOrderOperation(object);
        DirectNanoNewOrderedStockReportTableModel dstock = new DirectNanoNewOrderedStockReportTableModel(itemsrec);
        invoicesTableView.configureTable(true, false, dstock, this);
    }

    @Override
    public void setContextTableModel(HAGenericViewControl viewControl, ContextTableModel<StoreOrder> model, List<StoreOrder> data) {
    }

    @Override
    public void onItemSelected(Object item, int rowIndex, int columnIndex) {
        // Rows of the upper table must hold NewStockPack objects, or this cast throws
        // ClassCastException.
        NewStockPack ss = (NewStockPack) item;
        DataLayoutModel dstock = new DataLayoutModel();
        invoiceProductsTableView.configureTable(true, false, dstock, this);
        invoiceProductsTableView.setTableTitle("Supply History of " + ss.getItemDescription());

    }

    @Override
    public Fadable loadFadable() {
        return this;
    }

    @Override
    public String getViewTitle() {
        return "About P/O";
    }

    @Override
    public void updateTableHeights() {
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(StoreOrder initModel) {
    }

    @Override
    public void setParentUI(Window ui) {
        // Only kept in a field; nothing here reads it.
        this.parentUI = ui;
    }

    @Override
    public Fadable formPanel() {

        return this;
    }

    // Variables declaration - do not modify                     
    private PlainWhiteEditableTablePanel invoiceProductsTableView;
    private PlainWhiteEditableTablePanel invoicesTableView;
    private JSplitPane jSplitPane1;
    private JTabbedPane jTabbedPane1;
    private JLabel questionLabel;
    private Window parentUI;
    // End of variables declaration

    /**
     * @param question the question to set
     */
    public void setQuestion(String question) {
        // The HTML wrapper lets a long question wrap inside the label instead of being cut off on
        // one line.
        this.questionLabel.setText("<html><p>" + question + "</p></html>");
    }
}

/*
 * Panel showing the details of one supply invoice in tabs placed at the bottom. setContextData
 * takes the invoice, fills the upper split pane with its stock packs and the payments tab with
 * payments against it, and shows a returned-items tab only when a counter debit note exists.
 * Selecting a stock pack in the upper pane calls onItemSelected, which fills the lower pane with
 * the stock packs recorded for the same product. The panel also serves as the data-capturing form,
 * returning the last context invoice from inputAfterSubmit.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableEmbedReportPlainPanel;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListPaymentsForSupplierOperation;
import com.daldevex.salespoint.operations.audit.ListNewStockPackByTagCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForNewStockPackOperation;

import java.awt.Window;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class PurchaseDetailsDrillDownPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<StoreSupply>, HAContextDataViewingComponent<StoreSupply>, CellUpdatingListener, TableItemSelectionListener {

    /**
     * Lower half of the split; shows the supply history of whichever product was last selected
     * above.
     */
    private TableEmbedReportPlainPanel invoiceProductsTableView;
    /**
     * Upper half of the split; lists the stock packs of the current invoice.
     */
    private TableEmbedReportPlainPanel invoicesTableView;
    private JSplitPane jSplitPane1;
    private JTabbedPane jTabbedPane1;
    private PlainWhiteEditableTablePanel paymentsToInvoiceTableView;
    private JLabel questionLabel;
    /**
     * Shown as a tab only while the current invoice has a counter debit note; created once and
     * reused.
     */
    private PlainWhiteEditableTablePanel returnedLineItemsView;

    public PurchaseDetailsDrillDownPanel() {
        initComponents();
        // Only this table reports selections to the panel, so only clicks in the upper pane reach
        // onItemSelected.
        invoicesTableView.setSelectionListener(this);

    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
    }

    private void initComponents() {

        // The returned-items table is built here but not added to the tab pane; setContextData
        // adds or removes it for each invoice.
        returnedLineItemsView = new PlainWhiteEditableTablePanel<>();
        questionLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        jSplitPane1 = new JSplitPane();
        invoicesTableView = new TableEmbedReportPlainPanel();
        invoiceProductsTableView = new TableEmbedReportPlainPanel();
        paymentsToInvoiceTableView = new PlainWhiteEditableTablePanel<>();

        returnedLineItemsView.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        returnedLineItemsView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        questionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        questionLabel.setText("Details of Supply Invoice Document");

        jTabbedPane1.setTabPlacement(SwingConstants.BOTTOM);
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N

        jSplitPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The upper pane starts 250 pixels tall and the lower pane takes the rest.
        jSplitPane1.setDividerLocation(250);
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setOpaque(false);
        jSplitPane1.setLeftComponent(invoicesTableView);
        jSplitPane1.setRightComponent(invoiceProductsTableView);

        jTabbedPane1.addTab("Products", jSplitPane1);

        paymentsToInvoiceTableView.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        paymentsToInvoiceTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));

        jTabbedPane1.addTab("Payments To Invoice", paymentsToInvoiceTableView);

        
        // The tab pane stretches in both directions, and the label sits below it with container
        // gaps on both sides.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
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
    public StoreSupply inputAfterSubmit() {
        return object;
    }
    /**
     * Starts true and is returned as is by cancelAction.
     */
    private boolean cancelled = true;
    /**
     * The invoice last passed to setContextData, including null; returned by inputAfterSubmit.
     */
    private StoreSupply object;
    private Window parentUI;

    @Override
    public boolean cancelAction() {

        return cancelled;
    }

    @Override
    public void setContextData(HAGenericViewControl viewControl, StoreSupply object) {

        // The invoice is stored before the null check, so a null call clears what inputAfterSubmit
        // returns but leaves the tables and tabs showing the previous invoice.
        this.object = object;
        if (object == null) {
            return;
        }
        // The label shows the supply batch number until setQuestion replaces the whole text.
        this.questionLabel.setText("Purchase Invoice for " + object.getSupplyBatchNo());
        ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(object);
        DirectNanoNewStockReportTableModel dstock = new DirectNanoNewStockReportTableModel((AbstractReadListOperation) itemsrec);
        invoicesTableView.configureTable(true, false, dstock, this);

        ListPaymentsForSupplierOperation.ListPaymentsForSupplierInvoicesOperation invoiceExpenses = new ListPaymentsForSupplierOperation.ListPaymentsForSupplierInvoicesOperation(object);
        ShopSupplyPaymentsListTableModel sinvoice = new ShopSupplyPaymentsListTableModel((AbstractReadListOperation) invoiceExpenses);
        paymentsToInvoiceTableView.configureTable(true, false, sinvoice, this);

        //retrieve returned stuff
        StoreSupply retsup = new ListAllPurchaseInvoicesOperation.LoadCounterDebitNoteForSupplyInvoiceOperation(object).operate();
        if (retsup != null) {
            ListAllItemsUnderPurchaseOrderOperation itemsrecRet = new ListAllItemsUnderPurchaseOrderOperation(retsup);
            DirectNanoNewStockReportTableModel dstockRet = new DirectNanoNewStockReportTableModel((AbstractReadListOperation) itemsrecRet);
            this.returnedLineItemsView.configureTable(true, false, dstockRet, this);
            this.jTabbedPane1.addTab("Returned Line Items", returnedLineItemsView);
        } else {
            this.jTabbedPane1.remove(returnedLineItemsView);
        }
    }

    public void setContextTableModel(HAGenericViewControl viewControl, ContextTableModel<StoreSupply> model, List<StoreSupply> selected) {

    }

    @Override
    public void onItemSelected(Object value, int rowIndex, int columnIndex) {

        // Rows of the upper table are expected to be NewStockPack entries, since its model is
        // built from the invoice's stock pack list; any other value fails the cast.
        NewStockPack ss = (NewStockPack) value;
        ShopItemView item = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(ss.getId()).operate();
        // The product is found through the stock pack's shop item view, and then the stock packs
        // are listed by that item id alone, so the history is not limited to this invoice.
        DirectNanoNewStockReportTableModel dstock = new DirectNanoNewStockReportTableModel((AbstractReadListOperation) new ListNewStockPackByTagCodeOperation.ListNewStockPackByPriductItemIdOperation(item.getItemId()));
        invoiceProductsTableView.configureTable(true, false, dstock, this);

        invoiceProductsTableView.setTableTitle("Supply History of " + item.getItemDescription());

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
    public void initResources(StoreSupply initModel) {
    }

    @Override
    public void setParentUI(Window d) {
        parentUI = d;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    public void setQuestion(String q) {
        // The text is wrapped in html and p tags so that JLabel renders it as HTML; any markup
        // inside q is therefore interpreted too.
        this.questionLabel.setText("<html><p>" + q + "</p></html>");

    }
}

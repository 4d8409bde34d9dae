/*
 * Displays one sale in detail and a sum over a list of sales, across three bottom tabs: products,
 * payments and totals. setContextData takes the sale and puts the seller's name in the heading. It
 * then fills the upper invoice table with the sale's packs and the upper payments table with its
 * payment tracks. Both upper tables report row selections back to this panel, and onItemSelected
 * uses them to fill the lower half of the matching split pane. setContextTableModel adds up
 * figures over the selected sales, or over the whole list when none are selected, and writes them
 * to the summary tab.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.models.PaymentMiniTracksTableModel;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.sales.ListPaymentTracksForSalesOperation;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoMadeSaleOperation;
import com.daldevex.salespoint.operations.sales.SumPaymentsForSaleForDateOperation;
import com.daldevex.salespoint.operations.shopitems.ListSalesPackForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;

import java.awt.Window;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class SalesDetailsDrillDownPanel extends Theme_F9F9F9_HarmonyPanel implements
        DataCapturingComponent<Sales>,
        HAContextDataViewingComponent<Sales>,
        CellUpdatingListener, TableItemSelectionListener {

    /** Creates new form SalesDetailsDrillDownPanel */
    public SalesDetailsDrillDownPanel(AbstractDataManagementTableModel<Sales> dsales) {
        // The components do not exist until initComponents runs, so the listener and visibility
        // calls must come after it.
        this.model = dsales;
        initComponents();
        // Row selections in the invoice and payments tables come back to onItemSelected, which
        // fills the product-history and bank-details tables below them.
        this.invoicesTableView.setSelectionListener(this);
        this.paymentsTableView.setSelectionListener(this);
        // The button stays hidden until setContextData gets a non-null action from
        // getControlButtonAction.
        this.controlButton.setVisible(false);
    }

    /**
     * Cell edit callbacks are accepted and ignored; this panel only views data, so edits change
     * none of its state.
     */
    @Override
    public void onCellUpdated(Object paramObject, int paramInt1, int paramInt2) {
    }

    @Override
    public void onCellUpdating(Object paramObject, int paramInt1, int paramInt2) {
    }
    private AbstractDataManagementTableModel<Sales> model;

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any of them is configured, because the later steps
        // nest the tables into split panes and tabs.
        questionLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        jSplitPane1 = new JSplitPane();
        invoicesTableView = new PlainWhiteEditableTablePanel();
        invoiceProductsTableView = new PlainWhiteEditableTablePanel();
        paymentsSplitPane = new JSplitPane();
        paymentsTableView = new PlainWhiteEditableTablePanel();
        bankDetailsTableView = new PlainWhiteEditableTablePanel();
        contextSummaryTable = new PlainWhiteEditableTablePanel();
        jToolBar1 = new JToolBar();
        controlButton = new JButton();

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        questionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        questionLabel.setText("Highlight of Sales Invoice");

        // Tabs sit along the bottom, so the heading label and toolbar appear directly under the
        // tab strip.
        jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N

        jSplitPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // In a vertical split the left component is placed on top, so the invoice list sits above
        // the product history with the divider 350 pixels down.
        jSplitPane1.setDividerLocation(350);
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setOpaque(false);

        invoicesTableView.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        invoicesTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jSplitPane1.setLeftComponent(invoicesTableView);

        invoiceProductsTableView.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        invoiceProductsTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jSplitPane1.setRightComponent(invoiceProductsTableView);

        // The tab order is Products, Payments, then Summary/Totals, and the tabs are indexed in
        // the order they are added.
        jTabbedPane1.addTab("Products", jSplitPane1);

        paymentsSplitPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Same layout as the products split: payments above, bank details below, with the divider
        // 360 pixels down.
        paymentsSplitPane.setDividerLocation(360);
        paymentsSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

        paymentsTableView.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        paymentsTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        paymentsSplitPane.setLeftComponent(paymentsTableView);

        bankDetailsTableView.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        bankDetailsTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        paymentsSplitPane.setRightComponent(bankDetailsTableView);

        jTabbedPane1.addTab("Payments", paymentsSplitPane);

        contextSummaryTable.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        contextSummaryTable.setLabelFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jTabbedPane1.addTab("Summary/Totals", contextSummaryTable);

        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        controlButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        controlButton.setText("Event...");
        controlButton.setOpaque(false);
        jToolBar1.add(controlButton);

        // The tabbed pane takes all spare height, starting from a preferred 763 pixels, and the
        // label and the toolbar are stacked beneath it. The toolbar is fixed at 25 pixels high.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The tabbed pane spans the full width; the label and toolbar are inset by container gaps
        // and right-aligned together.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 506, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 763, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public Sales inputAfterSubmit() {
        // Returns the sale last given to setContextData, or null if none has been given yet.
        return object;
    }
    /**
     * Nothing in this class changes this flag, so cancelAction reports true.
     */
    private boolean cancelled = true;
    private Sales object;
    /**
     * Sum fields rebuilt by each setContextTableModel call; they keep the last summary's values
     * until the next call.
     */
    private Long totalAggregate;
    private Long totalDiscount;
    private Long totalPaid;
    private Long totalBalance;
    private Long totalVAT;
    private Long totalProfit;
    private Long totalActual;
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void setContextData(HAGenericViewControl viewControl, final Sales object) {
        // The sale is stored first so inputAfterSubmit can return it.
        this.object = object;
        UserKeys uk = new LoadUserWhoMadeSaleOperation(object).operate();
        // The HTML wrapper lets the label break the cart number and seller name onto two lines.
        questionLabel.setText("<html><p>Highlight of Sales Invoice ID: "
                + object.getCartNumber() + "<br>Sold By: " + uk.getFullname());
        DirectNanoSalesPackReportTableModel dsales = new DirectNanoSalesPackReportTableModel(object);

        // Once shown for one sale, the button is not hidden again here, so it stays visible for
        // later sales even if they return no action.
        HAExtendedUIPluginAction action = getControlButtonAction(object);
        if (action != null) {
            controlButton.setVisible(true);
            controlButton.setAction(action);
        }
        //finally do the payment
        ListPaymentTracksForSalesOperation lop = new ListPaymentTracksForSalesOperation(object, false);
        PaymentMiniTracksTableModel tracksModel = new PaymentMiniTracksTableModel(lop);
        // Both tables pass this panel as their cell-update listener, whose callbacks do nothing.
        this.invoicesTableView.configureTable(true, false, dsales, this);
        this.paymentsTableView.configureTable(true, false, tracksModel, this);
    }

    public HAExtendedUIPluginAction getControlButtonAction(Sales object) {
        // With null returned the control button stays hidden; a subclass can override this to
        // supply an action for a given sale.
        return null;

    }

    @Override
    public void onItemSelected(Object paramT, int paramInt1, int paramInt2) {
        // A sales pack row from the invoice table: its shop item is found, and every sales pack
        // for that item is listed as the item's sales history in the lower table.
        if (paramT instanceof SalesPack) {
            SalesPack ss = (SalesPack) paramT;
            ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(ss.getId()).operate();
            ListSalesPackForShopItemOperation list = new ListSalesPackForShopItemOperation(item.getItemId());
            DirectNanoSalesHistoryReportTableModel dstock = new DirectNanoSalesHistoryReportTableModel(list);
            invoiceProductsTableView.configureTable(true, false, dstock, this);
            // Titling the table with the item description tells apart the histories shown for
            // different rows.
            invoiceProductsTableView.setTableTitle("Sales History of " + item.getItemDescription());
        }
        // A payment row from the payments table; its details fill the lower bank-details table.
        if (paramT instanceof PaymentTrack) {
            System.out.println("Selected:  " + paramT);
            PaymentTrack ss = (PaymentTrack) paramT;
            // Card, bank cheque and electronic transfer payments are looked up by their lodgement
            // bank id to add bank name and account number.
            switch (ss.getPaymentType()) {
                case ECARD:
                case BANK_CHECK:
                case ETRANSFER:
                    String bankId = ss.getLodgmentBankId();
                    BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankId).operate();
                    // When no bank account matches, control falls through to the default case,
                    // which shows the payment type in place of the bank fields.
                    if (acc != null) {
                        // The model is reset to row level before the add calls, and configureTable
                        // runs after them so the rows appear.
                        this.bankDetailsTableView.makeInternalModelRowLevel();
                        this.bankDetailsTableView.addString(L.say("Bank Name", ""), acc.getBankName());
                        this.bankDetailsTableView.addString(L.say("Account No", ""), acc.getAccountNo());
                        this.bankDetailsTableView.addCash(L.say("Amount", ""), ss.getAmountValid());
                        // Concatenating with an empty string turns the boolean into the text true
                        // or false.
                        this.bankDetailsTableView.addString(L.say("Cleared", ""), ss.isConfirmed() + "");
                        this.bankDetailsTableView.addDate("Validity Date", ss.getValidityDate());
                        this.bankDetailsTableView.configureTable();
                        // The break is inside the if, so only a found account skips the default
                        // rows.
                        break;
                    }
                    //default fill
                default:
                    // Cash and other types land here, as do bank types whose account lookup
                    // returned null.
                    this.bankDetailsTableView.makeInternalModelRowLevel();
                    // getInfo gives the payment method's own text for the Type row.
                    this.bankDetailsTableView.addString(L.say("Type", ""), ss.getPaymentType().getInfo());
                    this.bankDetailsTableView.addCash(L.say("Amount", ""), ss.getAmountValid());
                    this.bankDetailsTableView.addString(L.say("Cleared", ""), ss.isConfirmed() + "");
                    this.bankDetailsTableView.addDate("Validity Date", ss.getValidityDate());
                    this.bankDetailsTableView.configureTable();
            }
        }
    }

    @Override
    public void setContextTableModel(HAGenericViewControl viewControl, ContextTableModel<Sales> model, List<Sales> selected) {
        // Resets the summary table before rows are added further down.
        contextSummaryTable.makeInternalModelRowLevel();

        // A copy of the selected list is summed, so the caller's list is not iterated directly.
        List<Sales> sales = new ArrayList<Sales>(selected);
        // Payment amounts keyed by method: a method's first track stores its value and later
        // tracks add to it, so two cash tracks of 500 and 300 give cash 800.
        EnumMap<PaymentMethod, Long> trackMaps = new EnumMap<PaymentMethod, Long>(PaymentMethod.class);
        // A non-empty selection is summed on its own; otherwise the current item list of the model
        // argument is used, and both branches add up the same way.
        if (!sales.isEmpty()) {
            // Every total restarts at zero, so figures from an earlier call do not carry into this
            // one.
            totalAggregate = new Long(0);
            totalDiscount = new Long(0);

            totalPaid = new Long(0);
            totalBalance = new Long(0);
            totalVAT = new Long(0);
            totalProfit = new Long(0);
            totalActual = new Long(0);
            for (Sales object : sales) {
                List<PaymentTrack> tracks = new SumPaymentsForSaleForDateOperation.ListPaymentsForSale(object).operate();
                for (PaymentTrack track : tracks) {
                    Long total = trackMaps.get(track.getPaymentType());
                    if (total == null) {
                        trackMaps.put(track.getPaymentType(), track.getActualValue());
                    } else {
                        total = total + track.getActualValue();
                        trackMaps.put(track.getPaymentType(), total);
                    }
                }
                // Each sale adds its own stored figures; discounts are kept apart so net sales can
                // be derived below.
                totalAggregate = totalAggregate + object.getSalesAggregate();
                totalDiscount = totalDiscount + object.getTotalDiscount();
                totalPaid = totalPaid + object.getTotalAmountPaid();
                totalBalance = totalBalance + object.getBalance();
                totalVAT = totalVAT + object.getTotalVatAmount();
                // Profit is computed per sale by its own operation, not read from the sale.
                totalProfit = totalProfit + new ListSalesPackForSalesOperation.SumProfitInSalesOperation(object).operate();
            }
        } else {
            //nothing selected: total every sale in the model
            List<Sales> items = model.getCurrentItemList();
            totalAggregate = new Long(0);
            totalDiscount = new Long(0);
            totalPaid = new Long(0);
            totalBalance = new Long(0);
            totalVAT = new Long(0);
            totalProfit = new Long(0);
            totalActual = new Long(0);

            for (Sales objectf : items) {
                // Same per-track summing by method as in the selected branch.
                List<PaymentTrack> tracks = new SumPaymentsForSaleForDateOperation.ListPaymentsForSale(objectf).operate();
                for (PaymentTrack track : tracks) {
                    Long total = trackMaps.get(track.getPaymentType());
                    if (total == null) {
                        trackMaps.put(track.getPaymentType(), track.getActualValue());
                    } else {
                        total = total + track.getActualValue();
                        trackMaps.put(track.getPaymentType(), total);
                    }
                }

                totalAggregate = totalAggregate + objectf.getSalesAggregate();
                totalDiscount = totalDiscount + objectf.getTotalDiscount();
                totalPaid = totalPaid + objectf.getTotalAmountPaid();
                totalBalance = totalBalance + objectf.getBalance();
                totalVAT = totalVAT + objectf.getTotalVatAmount();
                totalProfit = totalProfit + new ListSalesPackForSalesOperation.SumProfitInSalesOperation(objectf).operate();

            }
        }
        // Rows are added in display order after the totals are complete, and configureTable is
        // called last.
        contextSummaryTable.setTableTitle(L.say("Overall Sales Summary", ""));
        // Net sales are the aggregate less discounts: an aggregate of 10,000 with 1,500 discount
        // shows 8,500.
        contextSummaryTable.addCash(L.say("Net Sales", ""), (totalAggregate - totalDiscount));
        contextSummaryTable.addCash(L.say("Net Discounts", ""), totalDiscount);
        contextSummaryTable.addCash(L.say("Net Balance", ""), totalBalance);
        contextSummaryTable.addCash(L.say("Net VAT", ""), totalVAT);
        // The aggregate before discounts, so this row minus Net Discounts equals Net Sales.
        contextSummaryTable.addCash(L.say("Initial Projected Sales", ""), totalAggregate);
        contextSummaryTable.addString("Info", "Means Sales Did Not Occur On Date");
        // Adds an icon row labelled Info using the named image file.
        contextSummaryTable.addIconInfo("Info", "edit24.png");
        contextSummaryTable.configureTable();
    }

    @Override
    public Fadable loadFadable() {
        // The panel itself is the fadable view and also the form panel.
        return this;
    }

    @Override
    public String getViewTitle() {
        return "About Sales";
    }

    /**
     * These lifecycle hooks need no work here; setContextData and setContextTableModel do the
     * filling.
     */
    @Override
    public void updateTableHeights() {
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(Sales initModel) {
    }

    @Override
    public void setParentUI(Window d) {
        // Stores the window passed in by the caller.
        this.parentUI = d;

    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Shows the given text in the label under the tabs.
     *
     * @param q the text to show
     */
    public void setQuestion(String q) {
        // The text is wrapped in an HTML paragraph so long text wraps; any HTML markup inside q is
        // rendered as markup.
        questionLabel.setText("<html><p>" + q + "</p></html>");
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private PlainWhiteEditableTablePanel bankDetailsTableView;
    /**
     * The Summary/Totals tab, refilled by setContextTableModel.
     */
    private PlainWhiteEditableTablePanel contextSummaryTable;
    private JButton controlButton;
    /**
     * Lower half of the Products tab, filled when a sales pack row is selected.
     */
    private PlainWhiteEditableTablePanel invoiceProductsTableView;
    private PlainWhiteEditableTablePanel invoicesTableView;
    private JSplitPane jSplitPane1;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JSplitPane paymentsSplitPane;
    /**
     * Upper half of the Payments tab, showing the sale's payment tracks set in setContextData.
     */
    private PlainWhiteEditableTablePanel paymentsTableView;
    private JLabel questionLabel;
    // End of variables declaration//GEN-END:variables

    
}

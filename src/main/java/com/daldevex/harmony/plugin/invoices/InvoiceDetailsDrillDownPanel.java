/*
 * Shows the details of one customer invoice as two stacked tables. setContextData() fills the
 * upper table with the items under the invoice. Selecting a row there calls onItemSelected(),
 * registered as the selection listener in the constructor. That call loads the lower table with
 * the supply history of the selected item's product. As a dialog form, the panel returns itself as
 * both form and fadable and hands back the invoice it was given. cancelAction() reports a flag
 * that starts true and is never changed in this class.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.DirectNanoNewStockReportTableModel;
import com.daldevex.salespoint.operations.audit.ListNewStockPackByTagCodeOperation;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.awt.Window;
import java.util.List;

public class InvoiceDetailsDrillDownPanel extends Theme_F9F9F9_HarmonyPanel
				implements DataCapturingComponent<CustomerInvoice>,
								HAContextDataViewingComponent<CustomerInvoice>,
								CellUpdatingListener, TableItemSelectionListener {

	public InvoiceDetailsDrillDownPanel() {
		initComponents();
		// Must come after initComponents(), which creates invoicesTableView; from here on, row
		// selections in the upper table reach onItemSelected().
		invoicesTableView.setSelectionListener(this);
	}

	/**
	 * Nothing is done when a cell is about to change.
	 */
	@Override
	public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
	}

	/**
	 * Nothing is done after a cell has changed.
	 */
	@Override
	public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
	}
	

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings({"unchecked"})
	// <editor-fold defaultstate="collapsed" desc="Generated
	// Code">//GEN-BEGIN:initComponents
	private void initComponents() {

  	questionLabel = new javax.swing.JLabel();
  	jTabbedPane1 = new javax.swing.JTabbedPane();
  	jSplitPane1 = new javax.swing.JSplitPane();
  	invoicesTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
  	invoiceProductsTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
  
  	setApplyTranspenrencyPanel(false);
  	setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
  	setThemeKey("FFFFFF");
		questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
		questionLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		questionLabel.setText("Highligh a Customer Invoice to see details");
		jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
		jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));
		jSplitPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// In a vertical split the "left" component is the top one, so the invoice items sit above
		// the product history. The divider starts 250 pixels down.
		jSplitPane1.setDividerLocation(250);
		jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
		jSplitPane1.setOpaque(false);
		invoicesTableView.setFont(UIFonts.get("SEGOE_UI_0_11"));
		invoicesTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));
		jSplitPane1.setLeftComponent(invoicesTableView);
		invoiceProductsTableView.setFont(UIFonts.get("SEGOE_UI_0_11"));
		invoiceProductsTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));
		jSplitPane1.setRightComponent(invoiceProductsTableView);
		// A single tab at the bottom holds both tables.
		jTabbedPane1.addTab("Products", jSplitPane1);
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// The label and the tab pane both span the full width.
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(questionLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE)
			.addComponent(jTabbedPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
		);
		// The tab pane takes all spare height, and the label sits directly below it.
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 516, Short.MAX_VALUE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(questionLabel)
			)
		);
	}// </editor-fold>//GEN-END:initComponents

	@Override
	public CustomerInvoice inputAfterSubmit() {
		// Returns the invoice last given to setContextData(), which is null when none was given or
		// a null was passed.
		return this.object;
	}

	@Override
	public boolean cancelAction() {
		// Starts true and is not changed by this class, so callers always see this form as
		// cancelled.
		return cancelled;
	}

	private boolean cancelled = true;
	private CustomerInvoice object;
	private Window parentUI;
	
	@Override
	public void setContextData(HAGenericViewControl viewControl, CustomerInvoice object) {
		// The invoice is stored before the null check. A null therefore clears what
		// inputAfterSubmit() returns but leaves the label and tables showing the previous invoice.
		this.object = object;
		if(object == null) return;
		questionLabel.setText("Customer Invoice for "+ object.getInvoiceReference());
		// The table model reads its rows from the list of items under this invoice; the cast fits
		// the operation to the model's constructor.
		DirectNanoNewStockInvoiceReportTableModel dstock = new DirectNanoNewStockInvoiceReportTableModel((AbstractReadListOperation) new ListItemsUnderInvoiceOperation(object));
		invoicesTableView.configureTable(true, false, dstock, this);
	}
	
	@Override
	public void setContextTableModel(HAGenericViewControl viewControl, ContextTableModel<CustomerInvoice> model, List<CustomerInvoice> selected) {
	}
	
	@Override
	public void onItemSelected(Object item, int row, int column) {
		// Rows of the upper table are expected to be SalesPack objects; any other item fails this
		// cast.
		SalesPack ss = (SalesPack) item;
		// Two lookups follow: the shop item view is found from the pack's id, then its item id
		// selects the stock packs that make up the supply history.
		ShopItemView item2 = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(ss.getId()).operate();
		DirectNanoNewStockReportTableModel dstock = new DirectNanoNewStockReportTableModel((AbstractReadListOperation) new ListNewStockPackByTagCodeOperation.ListNewStockPackByPriductItemIdOperation(item2.getItemId()));
		invoiceProductsTableView.configureTable(true, false, dstock, this);
		// The title names the product whose history is now shown in the lower table.
		invoiceProductsTableView.setTableTitle("Supply History of "+ item2.getItemDescription());
	}
  
	// Variables declaration//GEN-BEGIN:variables
	private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel invoiceProductsTableView;
	private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel invoicesTableView;
	private javax.swing.JSplitPane jSplitPane1;
	private javax.swing.JTabbedPane jTabbedPane1;
	private javax.swing.JLabel questionLabel;
	// End of variables declaration//GEN-END:variables
	
	@Override
	public Fadable loadFadable() {
		// The panel itself is the fadable component.
		return this;
	}

	@Override
	public String getViewTitle() {
		return "About Invoice";
	}
	
	@Override
	public void updateTableHeights() {}

	@Override
	public void resetPanel() {
	}
	
	@Override
	public void initResources(CustomerInvoice initModel) {
	}
	
	@Override
	public void setParentUI(Window parent) {
		this.parentUI = parent;
	}
	
	@Override
	public Fadable formPanel() {
		// The panel itself is the form shown for capturing.
		return this;
	}
	
	public void setQuestion(String question){
		// Wrapping the text in an HTML paragraph lets a long question wrap inside the label.
		questionLabel.setText("<html><p>"+ question +"</p></html>");
	}
}

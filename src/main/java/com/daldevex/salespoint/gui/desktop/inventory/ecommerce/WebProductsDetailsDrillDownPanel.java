/*
 * Drill-down view for one web product: a tab pane with its tabs on the bottom edge and a single
 * Variants tab. The tab's editable table is filled from WebProductsVariantsTableModel when the
 * host passes a product to setContextData. The panel is its own cell, selection and tab-change
 * listener, and it hands itself back as both the fadable and the form panel. inputAfterSubmit
 * returns the product most recently set, and is null before any.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopItemWebProduct;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.SupplierEmbedPaymentInputFormPanel;

import java.awt.Window;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WebProductsDetailsDrillDownPanel extends
		Theme_F9F9F9_HarmonyPanel   implements DataCapturingComponent<ShopItemWebProduct>, HAContextDataViewingComponent<ShopItemWebProduct>, CellUpdatingListener, TableItemSelectionListener, ChangeListener {

	private JTabbedPane jTabbedPane1;
	private PlainWhiteEditableTablePanel paymentsTableView;

	/** Creates new form WebProductsDetailsDrillDownPanel */
	public WebProductsDetailsDrillDownPanel() {
		// initComponents must run first, because it creates the table panel that receives this
		// selection listener.
		initComponents();
		paymentsTableView.setSelectionListener(this);
	}

	@Override
	public void onCellUpdated(Object value, int rowIndex, int columnIndex) {

	}

	@Override
	public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

		jTabbedPane1 = new JTabbedPane();
		paymentsTableView = new PlainWhiteEditableTablePanel();

		setApplyTranspenrencyPanel(false);
		this.setThemeKey("FFFFFF");
		
		jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
		jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		// Tab changes come back to stateChanged below, which acts only when this pane is the
		// source.
		jTabbedPane1.addChangeListener(this);

		paymentsTableView.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		paymentsTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		jTabbedPane1.addTab("Variants", paymentsTableView);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// One component fills both axes. It prefers 508 by 653 pixels and may grow to
		// Short.MAX_VALUE, so the tab pane stretches with the panel.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jTabbedPane1,
				GroupLayout.DEFAULT_SIZE, 508,
				Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jTabbedPane1,
				GroupLayout.DEFAULT_SIZE, 653,
				Short.MAX_VALUE));

	}

	@Override
	public void stateChanged(ChangeEvent evt) {

		if (evt.getSource() == jTabbedPane1) {
			jTabbedPane1StateChanged(evt);
		}
	}

	private void jTabbedPane1StateChanged(ChangeEvent evt) {
		// Tab changes can arrive before setContextData, for example when the first tab is added in
		// initComponents, and this check lets them pass with no effect.
		if (object == null) {
			return;
		}

	}

	@Override
	public ShopItemWebProduct inputAfterSubmit() {
		return object;
	}

	/**
	 * Field initializers run before the constructor body, so cancelled is already true once the
	 * panel exists.
	 */
	private boolean cancelled = true;
	private ShopItemWebProduct object;
	private SupplierEmbedPaymentInputFormPanel spaye;
	private HAGenericViewControl viewControl;
	private Window parentUI; 

	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	@Override
	public void setContextData(HAGenericViewControl viewControl,
			final ShopItemWebProduct object) {
		this.object = object;
		this.viewControl = viewControl;

        // Selecting the first tab is queued on the Swing event thread instead of being done
        // inline.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                jTabbedPane1.setSelectedIndex(0); 

            }
          });
		// The table model wraps the product just given, and this panel is passed in as well, next
		// to the selection listener set in the constructor.
		paymentsTableView.configureTable(true, false,
				new WebProductsVariantsTableModel(object), this);

		
	}

	@Override
	public void onItemSelected(Object value, int rowIndex, int columnIndex) {
		// A selected cell value is only printed to standard output.
		System.out.println(value);

	}

	
	@Override
	public Fadable loadFadable() {
		return this;
	}

	@Override
	public String getViewTitle() {
		return "About Product";
	}

    @Override
    public void updateTableHeights() {
    }

	@Override
	public void resetPanel() {
		
	}

	@Override
	public void setContextTableModel(HAGenericViewControl control,
			ContextTableModel<ShopItemWebProduct> refreshModel,
			List<ShopItemWebProduct> selectedObjects) {
		
	}

	@Override
	public void initResources(ShopItemWebProduct initModel) {
		
	}

	@Override
	public void setParentUI(Window ui) {
		parentUI = ui;
	}

	@Override
	public Fadable formPanel() {
		return this;
	}

	public void setQuestion(String question) {
		
	}
}

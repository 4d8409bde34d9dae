/*
 * Shows customer invoices in a borderless table whose CustomerInvoice cells are painted by one
 * shared InvoiceActionButton, with a blank panel for empty cells. Which invoices appear is decided
 * by swapping the read operation on the table model: a default list, a text search, one customer's
 * invoices, a date range (by due date or untreated by date) or compound products. An
 * InvoiceItemSelectorControl tracks the selected invoice and, through onSelectionMade, enables the
 * sell and update buttons only for invoices that are neither treated nor closed. Double-clicking
 * or the update button passes the invoice to the InvoiceProcessingObject. Selling opens a quick
 * checkout on a fresh sales session, and Advanced opens the invoice management plugin in a dialog.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.models.DefaultTabularDataSpreadTableModel;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
import com.daldevex.harmony.salespoint.LoadCustomerForInvoice;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.actions.CheckOutSalesAction;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang.time.DateUtils;

/**
 * Lists customer invoices and lets the user process them.
 * @see InvoiceProcessingObject Where orders get processed if required
 */
public class CustomerInvoiceListPanel extends Theme_F9F9F9_HarmonyPanel implements TableCellRenderer, DataViewingComponent, KeyListener, FocusListener, TableContextTriggerListener<CustomerInvoice>  {

	/**
	 * One component is reused for every invoice cell; getTableCellRendererComponent reconfigures
	 * it on each call, so it keeps no per-row state between paints.
	 */
	private InvoiceActionButton renderer;
	/**
	 * Returned for null cell values so unfilled slots paint as a plain panel instead of a stale
	 * invoice.
	 */
	private PlainThemePanel empty;
	/**
	 * Normally fed by a read operation that the search, filter and reset methods replace;
	 * setResults(CustomerInvoice) swaps in a new list-backed model.
	 */
	private DefaultTabularDataSpreadTableModel model;
	/**
	 * Holds the current selection that the sell and update buttons act on, and forwards table
	 * events to this panel.
	 */
	private InvoiceItemSelectorControl control;
	private Customer customer;
	/**
	 * May be null; then double-clicking and the update button do nothing.
	 */
	private InvoiceProcessingObject iProc;
	/**
	 * Passed both to the selector control and to every checkout started by the sell button.
	 */
	private PostSalesListener postSalesListener; //Associated Sales Listener for the invoice
	/**
	 * Created on the first Advanced click and reused by later clicks, so it keeps its processor
	 * and state across dialogs.
	 */
	private InvoiceManagementHAPlugin invoicePlugin;

	/**
	 * Creates new form CustomerInvoiceListPanel
	 */
	public CustomerInvoiceListPanel() {
		// With no processor, listener or customer, double-clicks and the update button have no
		// effect, and a sale gets a null post-sales listener.
		this(null, null, null);
	}
	
	public CustomerInvoiceListPanel(InvoiceProcessingObject iProc, PostSalesListener postSalesListener) {
		// Same as the full constructor with no starting customer.
		this(iProc, null, postSalesListener);
	}
	
	public CustomerInvoiceListPanel(InvoiceProcessingObject iProc, Customer c, PostSalesListener postSalesListener) {
		// Must run first: it creates itemTable, the popup menu and the buttons that the lines
		// below dereference.
		initComponents();
		
		this.postSalesListener = postSalesListener;
		
		this.iProc = iProc;
		
		this.customer = c;
		
		this.empty = new PlainThemePanel();
		
		this.renderer = new InvoiceActionButton();
		
		// The model loads its rows from this operation; every filter method later replaces the
		// operation to change what is listed.
		this.model = new DefaultTabularDataSpreadTableModel(CustomerInvoice.class, (AbstractReadListOperation) new InvoiceOperations.ListSomeInvoiceOperation(), 2);
		
		// JTable picks renderers by column class, so any column the model reports as
		// CustomerInvoice is painted by this panel's getTableCellRendererComponent.
		this.itemTable.setDefaultRenderer(CustomerInvoice.class, this);
		
		// Replaces the empty placeholder model set in initComponents.
		this.itemTable.setModel(model);
		
		// Both buttons start enabled and are only switched once a selection is made, so the first
		// state comes from this override.
		this.control = new InvoiceItemSelectorControl(itemTable, jPopupMenu1, jMenuItem1, model, iProc, postSalesListener)  {

			protected void onSelectionMade(CustomerInvoice obj) {  
				//Only open, untreated invoices can be sold or updated
				if(obj.getTreated() || obj.getInvoiceClosed()) {
					sellInvoiceButton.setEnabled(false);
					updateInvoiceButton.setEnabled(false);
				} else {
					sellInvoiceButton.setEnabled(true);
					updateInvoiceButton.setEnabled(true);
				} 
			}
			
		};

		// Set before configure so that this panel's onItemDoubleClicked and onEnterPressed get the
		// control's table events.
		this.control.setTriggerListener(this);
		
		this.control.configure();
	}

	public void reset() {
		// Restores the default invoice list on the caller's thread, unlike setSearch, which defers
		// the change.
		model.setOperation((AbstractReadListOperation) new InvoiceOperations.ListSomeInvoiceOperation());
	}
	
	/**
	 * Sets search operation on the invoices table
	 * @param search
	 */
	public void setSearch(String search) {
		// An empty string restores the default list instead of searching. A null search throws
		// NullPointerException here.
		if(search.isEmpty()) {
			// The model change is posted to the Swing event thread, so it happens after this
			// method returns and setSearch may be called off that thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					model.setOperation((AbstractReadListOperation) new InvoiceOperations.ListSomeInvoiceOperation());
				}
			});
			return;
		}
		Global.log(this, "Searching..." + search);
		// Built on the calling thread and declared final so the Runnable can capture it.
		final InvoiceOperations.SearchInvoiceOperation searchOps = new InvoiceOperations.SearchInvoiceOperation(search);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				model.setOperation((AbstractReadListOperation) searchOps);
			}
		});
	}
	
	/**
	 * Lists the invoices of the given customer
	 * @param customer
	 */
	public void setCustomer(Customer customer) {
		this.customer = customer;
		// Replaces the current operation at once on the caller's thread; the stored customer is
		// not otherwise used by the shown methods.
		InvoiceOperations.ListInvoiceForCustomerOperation forCustOps = new InvoiceOperations.ListInvoiceForCustomerOperation(customer);
		model.setOperation((AbstractReadListOperation) forCustOps);
	}
	
	/**
	 * Shows a single invoice
	 * @param inv the invoice
	 */
	public void setResults(CustomerInvoice inv) {
		// A one-element list becomes a fresh list-backed model. After this, reset, refresh and the
		// search methods set operations on this new model, not on the one built in the
		// constructor.
		List<CustomerInvoice> items = new ArrayList<CustomerInvoice>();
		items.add(inv);
		model = new DefaultTabularDataSpreadTableModel(CustomerInvoice.class, items, 2);
		itemTable.setModel(model);
	}
	
	/**
	 * Sets an arraylist of invoice results
	 * @param items
	 */
	public void setResults(List<CustomerInvoice> items) {
		// Replaces the rows of whichever model is current, without installing a new model on the
		// table.
		model.updateAll(items);
	}
	
	/**
	 * When an invoice is double clicked, it is passed to the invoice processor
	 * as a template or as an outgoing invoice.
	 */
	public void onItemDoubleClicked(CustomerInvoice paramT, int row, int paramInt2) {
		// Templates and ordinary invoices go to the same processor, told apart only by the process
		// type.
		if(iProc!=null) {
			if(paramT.isTemplate()) { 
				//This is a template
				iProc.processInvoiceItem(paramT, InvoiceProcessType.TEMPLATE);
			} else {
				iProc.processInvoiceItem(paramT, InvoiceProcessType.OUTGOING);
			}
		}
	}

	/**
	 * Pressing Enter on an invoice has no effect here; only double-clicks reach the processor.
	 */
	public void onEnterPressed(CustomerInvoice paramT, int row, int paramInt2) {
	}

	/**
	 * Any value that is not a CustomerInvoice makes this cast throw ClassCastException. A focused
	 * but unselected cell is still drawn highlighted because the flags are OR-ed.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		CustomerInvoice presenter = (CustomerInvoice) value;
		if(presenter!=null){
		
			renderer.setInvoice(presenter, isSelected || hasFocus);
			
			return renderer;
		}else{
			return empty;
		}
	}
	
	/**
	 * Reloads from the date pickers. CommonDateUtils.isSameDay in commons-lang throws
	 * IllegalArgumentException if either picker returns null.
	 */
	public void refresh() {
		Date start = startDateField.getDate();
		Date end = endDataField.getDate();
		// Only when both dates fall on the same calendar day are they moved to the day bounds;
		// otherwise the pickers' times are used as they are. For example, 14:00 to 14:00 on one
		// day would otherwise select an empty instant.
		if(DateUtils.isSameDay(start, end)) {
			start =  CommonDateUtils.beginningOfTheDayFromMidnight(start);
			end  = CommonDateUtils.endOfTheDayFromMidnight(end);
		} //end if same date
		
		// The checkbox selects a due-date range query; unchecked, the untreated-invoices-by-date
		// query is used.
		if(dueDateBasedCheck.isSelected()){
			final InvoiceOperations.ListInvoicesBetweenDueDatesOperation searchOps = new InvoiceOperations.ListInvoicesBetweenDueDatesOperation(start, end);
			model.setOperation((AbstractReadListOperation) searchOps);
		}else{
			
			final InvoiceOperations.ListUntreatedInvoiceByDateOperation searchOps = new InvoiceOperations.ListUntreatedInvoiceByDateOperation(start, end);
			model.setOperation((AbstractReadListOperation) searchOps);
		}
	}

	/**
	 * Empty KeyListener and FocusListener methods required by the implemented interfaces; keys and
	 * focus do nothing through them.
	 */
	public void keyPressed(KeyEvent e) {
		
	}

	public void keyReleased(KeyEvent e) {
		
	}

	public void keyTyped(KeyEvent e) {
		
	}

	public void focusGained(FocusEvent e) {
		
	}

	public void focusLost(FocusEvent e) {
		
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// All widgets are created before any is configured, because listeners, toolbars and
		// layouts below refer to one another.
		jPopupMenu1 = new JPopupMenu();
		jMenuItem1 = new JMenuItem();
		displayCompoundButton = new JButton();
		jSeparator2 = new JToolBar.Separator();
		moveToCartButton = new JButton();
		theme_FFFFFF_HarmonyPanel2 = new Theme_FFFFFF_HarmonyPanel();
		itemsTableScrollPane = new JScrollPane();
		itemTable = new JTable() {
			//Keeps rendered cells transparent.
		    public Component prepareRenderer(TableCellRenderer renderer, 
		                                    int row, int column)
		    {
		        // The superclass call first lets the renderer set itself up for this cell, then
		        // the result is forced transparent so the themed panel behind the table shows
		        // through.
		        Component c = super.prepareRenderer(renderer, row, column);

		        // Only JComponents can be made non-opaque; any other renderer component is
		        // returned unchanged.
		        if(c instanceof JComponent) {
		            boolean isOpaque = rowSelectionAllowed && getSelectedRow() == row;
		            ((JComponent)c).setOpaque(false);
		        }

		        return c;
		    }
		};
		theme_FFFFFF_HarmonyPanel1 = new Theme_FFFFFF_HarmonyPanel();
		tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
		startDateField = new DatePicker();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		endDataField = new DatePicker();
		jToolBar1 = new JToolBar();
		searchButton = new JButton();
		jSeparator1 = new JToolBar.Separator();
		advancedButton = new JButton();
		dueDateBasedCheck = new JCheckBox();
		jToolBar4 = new JToolBar();
		sellInvoiceButton = new JButton();
		updateInvoiceButton = new JButton();
		iSearchField = new SmallFadeTextField();

		// Placeholder text; the popup and this item are handed to the selector control in the
		// constructor.
		jMenuItem1.setText("jMenuItem1");
		jPopupMenu1.add(jMenuItem1);

		displayCompoundButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		displayCompoundButton.setText("Compound Products");
		displayCompoundButton.setFocusable(false);
		displayCompoundButton.setHorizontalTextPosition(SwingConstants.CENTER);
		displayCompoundButton.setOpaque(false);
		displayCompoundButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Clicking loads the compound-products list into the table.
		displayCompoundButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				displayCompoundButtonActionPerformed(evt);
			}
		});

		moveToCartButton.setBackground(new Color(247, 247, 247));
		moveToCartButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
		// If the image resource is not on the classpath, getResource returns null and the
		// ImageIcon constructor throws NullPointerException, so the panel cannot be built.
		moveToCartButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
		moveToCartButton.setText("Move to cart...");
		moveToCartButton.setFocusable(false);

		// Leaves a 10-pixel margin on every side of the panel.
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setIgnoreAutoComponentSettings(true);

		theme_FFFFFF_HarmonyPanel2.setApplyTranspenrencyPanel(false);
		theme_FFFFFF_HarmonyPanel2.setIgnoreAutoComponentSettings(true);
		theme_FFFFFF_HarmonyPanel2.setThemeKey("282828");

		itemsTableScrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		itemsTableScrollPane.setOpaque(false);

		// Empty placeholder model; the constructor replaces it with the invoice model.
		itemTable.setModel(new DefaultTableModel(
				new Object [][] {

				},
				new String [] {

				}
				));
		// With both row and column selection allowed, a single cell can be selected rather than
		// only a whole row.
		itemTable.setColumnSelectionAllowed(true);
		itemTable.setGridColor(new Color(153, 153, 153));
		itemTable.setIntercellSpacing(new Dimension(7, 7));
		itemTable.setOpaque(false);
		// Rows are 130 pixels tall to fit the invoice renderer; the 7-pixel spacing separates the
		// cells, and grid lines are hidden.
		itemTable.setRowHeight(130);
		itemTable.setShowHorizontalLines(false);
		itemTable.setShowVerticalLines(false);
		// No header is shown, since each cell's renderer presents its own invoice.
		itemTable.setTableHeader(null);
		// The focus, resize and key handlers wired here are empty.
		itemTable.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				itemTableFocusGained(evt);
			}
		});
		itemTable.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent evt) {
				itemTableComponentResized(evt);
			}
		});
		itemTable.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				itemTableKeyPressed(evt);
			}
		});
		itemsTableScrollPane.setViewportView(itemTable);
		itemsTableScrollPane.getViewport().setOpaque(false);

		itemsTableScrollPane.getViewport().setBorder(null);
		itemsTableScrollPane.getVerticalScrollBar().setOpaque(true);

		itemsTableScrollPane.setViewportBorder(null);
		itemsTableScrollPane.getVerticalScrollBar().setBorder(null);
		itemsTableScrollPane.getVerticalScrollBar().setOpaque(false);

		itemsTableScrollPane.getVerticalScrollBar().setBorder(BorderFactory.createEmptyBorder());

		// The scroll pane fills the table panel inside the standard container gaps and stretches
		// with it.
		GroupLayout theme_FFFFFF_HarmonyPanel2Layout = new GroupLayout(theme_FFFFFF_HarmonyPanel2);
		theme_FFFFFF_HarmonyPanel2.setLayout(theme_FFFFFF_HarmonyPanel2Layout);
		theme_FFFFFF_HarmonyPanel2Layout.setHorizontalGroup(
				theme_FFFFFF_HarmonyPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 647, Short.MAX_VALUE)
				.addGroup(theme_FFFFFF_HarmonyPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(theme_FFFFFF_HarmonyPanel2Layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(itemsTableScrollPane)
								.addContainerGap()))
				);
		theme_FFFFFF_HarmonyPanel2Layout.setVerticalGroup(
				theme_FFFFFF_HarmonyPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 266, Short.MAX_VALUE)
				.addGroup(theme_FFFFFF_HarmonyPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(theme_FFFFFF_HarmonyPanel2Layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(itemsTableScrollPane, GroupLayout.DEFAULT_SIZE, 473, Short.MAX_VALUE)
								.addContainerGap()))
				);

		itemsTableScrollPane.setViewportView(itemTable);

		itemsTableScrollPane.setBorder(BorderFactory.createEmptyBorder());

		itemsTableScrollPane.getViewport().setOpaque(false);

		itemsTableScrollPane.getViewport().setBorder(null);
		itemsTableScrollPane.setOpaque(false);
		itemTable.setBorder(null);
		theme_FFFFFF_HarmonyPanel1.setApplyTranspenrencyPanel(false);
		theme_FFFFFF_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

		tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		startDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Choosing a start date only logs; the list changes only through Find or refresh.
		startDateField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				startDateFieldActionPerformed(evt);
			}
		});

		jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		jLabel1.setText("Find Invoices Between");

		jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		jLabel2.setText("And");

		endDataField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		jToolBar1.setFloatable(false);
		jToolBar1.setOpaque(false);

		searchButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		searchButton.setText("Find");
		searchButton.setFocusable(false);
		searchButton.setOpaque(false);
		// Find runs the date-range query built from the two pickers.
		searchButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				searchButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(searchButton);
		jToolBar1.add(jSeparator1);

		advancedButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		advancedButton.setText("Advanced");
		advancedButton.setFocusable(false);
		advancedButton.setHorizontalTextPosition(SwingConstants.CENTER);
		advancedButton.setOpaque(false);
		advancedButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Opens the invoice management plugin in a dialog.
		advancedButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				advancedButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(advancedButton);

		dueDateBasedCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		dueDateBasedCheck.setText("By Due Dates");
		dueDateBasedCheck.setOpaque(false);

		GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		// Left to right the filter bar holds the label, start date, "And", end date, the
		// Find/Advanced toolbar and the due-date checkbox; only the toolbar stretches.
		tGrayThemeSimplePanel1Layout.setHorizontalGroup(
				tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
						.addComponent(jLabel1)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jLabel2)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(endDataField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(dueDateBasedCheck)
						.addContainerGap())
				);
		// Every filter control is centred vertically within the bar.
		tGrayThemeSimplePanel1Layout.setVerticalGroup(
				tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jToolBar1, GroupLayout.Alignment.CENTER, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(endDataField, GroupLayout.Alignment.CENTER, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel2, GroupLayout.Alignment.CENTER, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel1, GroupLayout.Alignment.CENTER, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(startDateField, GroupLayout.Alignment.CENTER, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(dueDateBasedCheck, GroupLayout.Alignment.CENTER, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);

		GroupLayout theme_FFFFFF_HarmonyPanel1Layout = new GroupLayout(theme_FFFFFF_HarmonyPanel1);
		theme_FFFFFF_HarmonyPanel1.setLayout(theme_FFFFFF_HarmonyPanel1Layout);
		theme_FFFFFF_HarmonyPanel1Layout.setHorizontalGroup(
				theme_FFFFFF_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
		theme_FFFFFF_HarmonyPanel1Layout.setVerticalGroup(
				theme_FFFFFF_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, theme_FFFFFF_HarmonyPanel1Layout.createSequentialGroup()
						.addGap(0, 0, Short.MAX_VALUE)
						.addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				);

		// This toolbar holds the sell button, the update button and the invoice number search
		// field.
		jToolBar4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar4.setFloatable(false);
		jToolBar4.setBorderPainted(false);
		jToolBar4.setOpaque(false);

		sellInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
		sellInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_out16.png"))); // NOI18N
		sellInvoiceButton.setMnemonic('u');
		sellInvoiceButton.setText("Sell invoice...");
		sellInvoiceButton.setToolTipText("Save Current Transaction Invoice");
		sellInvoiceButton.setFocusable(false);
		sellInvoiceButton.setPreferredSize(new Dimension(103, 27));
		// Starts a quick checkout for the selected invoice.
		sellInvoiceButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sellInvoiceButtonActionPerformed(evt);
			}
		});
		jToolBar4.add(sellInvoiceButton);

		updateInvoiceButton.setBackground(new Color(247, 247, 247));
		updateInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
		updateInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
		updateInvoiceButton.setText("Add to invoice");
		updateInvoiceButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
		updateInvoiceButton.setFocusable(false);
		updateInvoiceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Hands the selected invoice to the processor as an outgoing invoice.
		updateInvoiceButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				updateInvoiceButtonActionPerformed(evt);
			}
		});
		jToolBar4.add(updateInvoiceButton);

		iSearchField.setFocusTraversalKeysEnabled(true);
		iSearchField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		iSearchField.setToolTipText("Type invoice number to search");
		iSearchField.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
		// Gaining focus selects all of the field's text.
		iSearchField.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				iSearchFieldFocusGained(evt);
			}
			public void focusLost(FocusEvent evt) {
				iSearchFieldFocusLost(evt);
			}
		});
		// Pressing Enter in the field runs a search.
		iSearchField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				iSearchFieldActionPerformed(evt);
			}
		});
		iSearchField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent evt) {
				iSearchFieldKeyReleased(evt);
			}
			public void keyTyped(KeyEvent evt) {
				iSearchFieldKeyTyped(evt);
			}
		});
		jToolBar4.add(iSearchField);

		// From top to bottom: the table panel takes all spare height, then the action toolbar,
		// then the filter bar fixed at 24 pixels.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(theme_FFFFFF_HarmonyPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jToolBar4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(theme_FFFFFF_HarmonyPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addComponent(theme_FFFFFF_HarmonyPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(theme_FFFFFF_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
				);
	}// </editor-fold>//GEN-END:initComponents

	private void itemTableFocusGained(FocusEvent evt) {//GEN-FIRST:event_itemTableFocusGained
		
	}//GEN-LAST:event_itemTableFocusGained

	private void itemTableKeyPressed(KeyEvent evt) {//GEN-FIRST:event_itemTableKeyPressed
		
	}//GEN-LAST:event_itemTableKeyPressed

	private void startDateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_startDateFieldActionPerformed
		// Logging only; the chosen date is read when a search runs.
		Global.log(this, "Action Performed Date:");
	}//GEN-LAST:event_startDateFieldActionPerformed

	private void searchButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_searchButtonActionPerformed
		// Unlike refresh, Find always stretches the range to the start of the first day and the
		// end of the last day. For example, picking the 3rd and the 5th covers all three days.
		Date start = CommonDateUtils.beginningOfTheDayFromMidnight(startDateField.getDate());
		Date end = CommonDateUtils.endOfTheDayFromMidnight(endDataField.getDate());
		if(dueDateBasedCheck.isSelected()){
			final InvoiceOperations.ListInvoicesBetweenDueDatesOperation searchOps = new InvoiceOperations.ListInvoicesBetweenDueDatesOperation(start, end);
			model.setOperation((AbstractReadListOperation) searchOps);
		}else{
			
			final InvoiceOperations.ListUntreatedInvoiceByDateOperation searchOps = new InvoiceOperations.ListUntreatedInvoiceByDateOperation(start, end);
			model.setOperation((AbstractReadListOperation) searchOps);
		}
	}//GEN-LAST:event_searchButtonActionPerformed

	private void advancedButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_advancedButtonActionPerformed
		// Built lazily and given the processor once. Later clicks reuse it, so a processor changed
		// after the first click does not reach it.
		if(this.invoicePlugin==null) {
			this.invoicePlugin = new InvoiceManagementHAPlugin();
			this.invoicePlugin.setInvoiceProcessor(this.iProc);
		}
			
		//Shows the invoice management plugin in a dialog
		HAGenericApplicationViewComponent<CustomerInvoice> shopIncApp = new HAGenericApplicationViewComponent<>();
		shopIncApp.configurePlugin(this.invoicePlugin);
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
		ops.viewDataBeforeContinue(shopIncApp, 1100, 700, false);
	}//GEN-LAST:event_advancedButtonActionPerformed

	private void itemTableComponentResized(ComponentEvent evt) {//GEN-FIRST:event_itemTableComponentResized
	}//GEN-LAST:event_itemTableComponentResized

	private void displayCompoundButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_displayCompoundButtonActionPerformed
		// Replaces the invoice listing with the compound-products operation on the current model.
		model.setOperation((AbstractReadListOperation) new InvoiceOperations.ListCompoundProductsOperation());
	}//GEN-LAST:event_displayCompoundButtonActionPerformed

	private void sellInvoiceButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sellInvoiceButtonActionPerformed
		// The selection comes from the control, not from the table directly. With nothing selected
		// the click does nothing.
		CustomerInvoice invoice = this.control.getPresentObject();
		
		if(invoice==null){
			return;
		}
		//Go to the sales point by way of this invoice
		if(invoice.getTreated() || invoice.getInvoiceClosed()){
			//Already treated or closed
			return;
		}
			
		// Each sale gets a new sales reference and its own session, and the invoice is loaded into
		// that session's cart before checkout is built.
		String salesRef = UIContext.get().generateSalesRef();
		SalesShoppingCartPackTableModel sss = UIContext.get().getSalesSession(salesRef);
		sss.processInvoiceOrder(invoice);
		// The checkout takes the filled session, a customer loader for the invoice, the shared
		// post-sales listener, the invoice itself and the general sales settings.
		final CheckOutSalesAction checkout = new CheckOutSalesAction(sss, new LoadCustomerForInvoice(invoice), postSalesListener, invoice, UIContext.get().getGeneralSalesSettings());
		// Wrapping the checkout lets the executor supply the dialog manager that
		// CheckOutSalesAction.performAction needs.
		HAExtendedUIPluginAction quickOut = new HAExtendedUIPluginAction("Quick Checkout...", "") {
			
			public void performAction(NiceDialogInteractionManager ops) {
				checkout.performAction(ops);
			}
			
		};
		
		// A new executor runs each checkout; nothing is kept between clicks.
		HarmonyActionExecutor exec = new HarmonyActionExecutor();
		exec.executeAction(quickOut);
	}//GEN-LAST:event_sellInvoiceButtonActionPerformed

	private void updateInvoiceButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_updateInvoiceButtonActionPerformed
		//Hands the selected invoice to the invoice processor
		if(iProc!=null) {
			// Whatever the control currently holds is sent, with no treated or closed check,
			// unlike the sell path.
			CustomerInvoice invoice = this.control.getPresentObject();
			iProc.processInvoiceItem(invoice, InvoiceProcessType.OUTGOING);
		}
	}//GEN-LAST:event_updateInvoiceButtonActionPerformed

	private void iSearchFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_iSearchFieldFocusGained
		// Selecting everything on focus lets a new invoice number replace the previous one as it
		// is typed.
		this.iSearchField.selectAll();
	}//GEN-LAST:event_iSearchFieldFocusGained

	private void iSearchFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_iSearchFieldFocusLost
		
	}//GEN-LAST:event_iSearchFieldFocusLost

	private void iSearchFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_iSearchFieldActionPerformed
		// Blank text is ignored, so pressing Enter in an empty field leaves the current list in
		// place instead of going back to the default list.
		if(!this.iSearchField.getText().isEmpty())
			this.setSearch(this.iSearchField.getText());
	}//GEN-LAST:event_iSearchFieldActionPerformed

	private void iSearchFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_iSearchFieldKeyReleased
		
	}//GEN-LAST:event_iSearchFieldKeyReleased

	private void iSearchFieldKeyTyped(KeyEvent evt) {//GEN-FIRST:event_iSearchFieldKeyTyped
		
	}//GEN-LAST:event_iSearchFieldKeyTyped


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton advancedButton;
	private JButton displayCompoundButton;
	/**
	 * Read by both refresh and Find to choose between the due-date and untreated-by-date queries.
	 */
	private JCheckBox dueDateBasedCheck;
	/**
	 * End of the date range, paired with startDateField by refresh and Find.
	 */
	private DatePicker endDataField;
	/**
	 * Invoice number search box; Enter passes its text to setSearch.
	 */
	private SmallFadeTextField iSearchField;
	/**
	 * Table whose model is replaced in the constructor and in setResults(CustomerInvoice).
	 */
	private JTable itemTable;
	private JScrollPane itemsTableScrollPane;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JMenuItem jMenuItem1;
	private JPopupMenu jPopupMenu1;
	private JToolBar.Separator jSeparator1;
	private JToolBar.Separator jSeparator2;
	private JToolBar jToolBar1;
	private JToolBar jToolBar4;
	private JButton moveToCartButton;
	private JButton searchButton;
	/**
	 * Enabled or disabled, together with updateInvoiceButton, by the control's onSelectionMade
	 * override.
	 */
	private JButton sellInvoiceButton;
	/**
	 * Start of the date range, read by refresh and Find.
	 */
	private DatePicker startDateField;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	private Theme_FFFFFF_HarmonyPanel theme_FFFFFF_HarmonyPanel1;
	private Theme_FFFFFF_HarmonyPanel theme_FFFFFF_HarmonyPanel2;
	private JButton updateInvoiceButton;
	// End of variables declaration//GEN-END:variables

}

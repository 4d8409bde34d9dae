/*
 * Shows the admin and sales staff returned by LoadAdminAndSalesOnlyUserOperation as a grid of
 * cards and lets the cashier pick one for the current sale. The constructor builds the Swing
 * components and fills a DefaultTabularDataSpreadTableModel with the staff list. It then installs
 * this panel as the renderer for UserKeys cells and wires an ItemSelectorControl whose
 * double-click and Enter triggers come back to this class. Every cell is painted by one shared
 * StaffInvoiceViewGridListRenderer that is refilled per cell. A chosen staff member goes to the
 * StaffSalesPostingInterface, when one was supplied, before the panel closes; reset reloads the
 * list into a fresh model.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.models.DefaultTabularDataSpreadTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.settings.UISettings;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class SalesStaffOperationListPanel extends PlainThemePanel implements TableCellRenderer, DataViewingComponent, KeyListener, FocusListener, TableContextTriggerListener<UserKeys> {
	/**
	 * One card component reused for every staff cell; getTableCellRendererComponent refills it
	 * before each paint, so its contents only reflect the cell painted last.
	 */
	private StaffInvoiceViewGridListRenderer renderer;
	/**
	 * Returned for cells whose value is null, so those cells paint as a blank panel.
	 */
	private PlainThemePanel empty;
	/**
	 * Replaced by a new instance in reset rather than updated in place.
	 */
	private DefaultTabularDataSpreadTableModel model;
	private ItemSelectorControl control;
	/**
	 * Receives the chosen staff member; it is null when the no-argument constructor is used, and
	 * then a double-click or Enter only closes the panel.
	 */
	private StaffSalesPostingInterface iProc;
	private JTable itemTable;
	private javax.swing.JScrollPane itemsTableScrollPane;
	private JMenuItem jMenuItem1;
	private JPopupMenu jPopupMenu1;
	private Theme_282828_HarmonyPanel theme_282828_HarmonyPanel1;
	

	/**
	 * Builds a panel with no posting target.
	 */
	public SalesStaffOperationListPanel() {
		this(null);

	}

	public SalesStaffOperationListPanel(StaffSalesPostingInterface iProc) {
		// initComponents must run first because itemTable, jPopupMenu1 and jMenuItem1 are created
		// there and used just below; otherwise these lines would throw NullPointerException.
		initComponents();
		this.iProc = iProc;
		empty = new PlainThemePanel();
		renderer = new StaffInvoiceViewGridListRenderer();

			List<UserKeys> users = (List)new LoadAdminUserOperation.LoadAdminAndSalesOnlyUserOperation().operate();
		
		// colcount is one less than the cart-view item setting, e.g. a setting of 5 gives 4.
		int  colcount = new UISettings().getNoOfItemsInCartView().intValue() - 1;
		model = new DefaultTabularDataSpreadTableModel(UserKeys.class, users,
				colcount);
		// JTable picks a renderer by the column class the model reports, so every UserKeys column
		// is drawn by this panel's getTableCellRendererComponent.
		itemTable.setDefaultRenderer(UserKeys.class, this);
		itemTable.setModel(model);
		control = new ItemSelectorControl(itemTable, jPopupMenu1, jMenuItem1,
				iProc);
		// Routes the control's double-click and Enter triggers to onItemDoubleClicked and
		// onEnterPressed in this panel.
		control.setTriggerListener(this);
		control.configure();

	}

	/**
	 * Re-runs the staff query and the settings lookup and installs a new model, so staff added or
	 * removed since construction show up; the renderer and ItemSelectorControl are kept because
	 * they hold the table, not the model.
	 */
	public void reset() {
		
		List<UserKeys> users =new LoadAdminUserOperation.LoadAdminAndSalesOnlyUserOperation().operate();
		int  colcount = new UISettings().getNoOfItemsInCartView().intValue() - 1;
		model = new DefaultTabularDataSpreadTableModel(UserKeys.class, users,
				colcount);
		
		itemTable.setModel(model);

	}

	/**
	 * A cell that is neither selected nor focused gets the plain card, while a selected or focused
	 * cell gets the highlighted one, e.g. a focused but unselected cell still shows highlighted. A
	 * null value yields the empty panel, and every non-null cell gets the same renderer instance.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		UserKeys presenter = (UserKeys) value;
		if (presenter != null) {
			if (!isSelected && !hasFocus) {
				renderer.setValue(presenter, false);
				return renderer;
			}
			renderer.setValue(presenter, true);
			return renderer;
		} else {
			return empty;
		}
	}

	/**
	 * Overrides only onSelectionMade; double-click and Enter reach the outer panel through the
	 * trigger listener set in the constructor.
	 */
	private final class ItemSelectorControl extends
			DefaultHATableContextManager<UserKeys> {
		private StaffSalesPostingInterface iProc;

		public ItemSelectorControl(JTable refTable, JPopupMenu nodeContext,
				JMenuItem nodePointer,StaffSalesPostingInterface iProc) {
			super(refTable, nodeContext, nodePointer);
			this.iProc = iProc;
		}

		// In touch mode a single selection posts the staff and closes the panel.
		@Override
		protected void onSelectionMade(UserKeys obj) {
			// The per-user flag defaults to false, so outside touch mode a plain selection does
			// nothing here and the cashier must double-click or press Enter.
			boolean touch = HADataBinder.getBoolByUser("ui.sales.cartview.touch", false);
			if (touch && iProc!=null) {
				iProc.processStaffForCurrentSale(obj,new NiceDialogInteractionManager());
				// Qualified with the outer instance so that close runs on the panel rather than on
				// this control.
				SalesStaffOperationListPanel.this.close();
			}
		}

	}

	/**
	 * Posts the staff member only when a posting target exists, then closes the panel in every
	 * case.
	 */
	@Override
	public void onItemDoubleClicked(UserKeys item, int row, int column) {
		if(iProc!=null){
			iProc.processStaffForCurrentSale(item,new NiceDialogInteractionManager());
		}
		close();

	}

	/**
	 * Enter on a cell behaves exactly like a double-click.
	 */
	@Override
	public void onEnterPressed(UserKeys item, int row, int column) {
		onItemDoubleClicked(item, row, column);

	}

	/**
	 * This and the following key and focus callbacks only satisfy the implemented listener
	 * interfaces and do nothing.
	 */
	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {
	}


	/**
	 * Builds a transparent, headerless table without grid lines inside the dark theme panel;
	 * 100-pixel rows and 10-pixel spacing make each cell a separate tile.
	 */
	private void initComponents() {
	        jPopupMenu1 = new javax.swing.JPopupMenu();
	        jMenuItem1 = new javax.swing.JMenuItem();
	        theme_282828_HarmonyPanel1 = new com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel();
	        itemsTableScrollPane = new javax.swing.JScrollPane();
	        // Every prepared renderer component is made non-opaque, matching the non-opaque table
	        // and viewport set further down.
	        itemTable = new javax.swing.JTable() {
	            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
	                Component c = super.prepareRenderer(renderer, row, column);
	                if (c instanceof JComponent) {
	                    boolean isOpaque = rowSelectionAllowed && getSelectedRow() == row;
	                    ((JComponent) c).setOpaque(false);
	                }
	                return c;
	            }
	        };

	        // The popup and its item are handed to ItemSelectorControl in the constructor as the
	        // table's context menu.
	        jMenuItem1.setText("jMenuItem1");
	        jPopupMenu1.add(jMenuItem1);

	        setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

	        theme_282828_HarmonyPanel1.setApplyTranspenrencyPanel(false);
	        theme_282828_HarmonyPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
	        theme_282828_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

	        itemsTableScrollPane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(249, 249, 249)));
	        itemsTableScrollPane.setOpaque(false);

	        itemTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
	        // Starts with no rows or columns until the constructor installs the staff model.
	        itemTable.setModel(new javax.swing.table.DefaultTableModel(
	            new Object [][] {

	            },
	            new String [] {

	            }
	        ));
	        itemTable.setColumnSelectionAllowed(true);
	        itemTable.setGridColor(new java.awt.Color(153, 153, 153));
	        itemTable.setIntercellSpacing(new java.awt.Dimension(10, 10));
	        itemTable.setOpaque(false);
	        itemTable.setRowHeight(100);
	        itemTable.setShowHorizontalLines(false);
	        itemTable.setShowVerticalLines(false);
	        itemTable.setTableHeader(null);
	        itemTable.addFocusListener(new java.awt.event.FocusAdapter() {
	            public void focusGained(java.awt.event.FocusEvent evt) {
	                itemTableFocusGained(evt);
	            }
	        });
	        itemTable.addKeyListener(new java.awt.event.KeyAdapter() {
	            public void keyPressed(java.awt.event.KeyEvent evt) {
	                itemTableKeyPressed(evt);
	            }
	        });
	        itemsTableScrollPane.setViewportView(itemTable);
	        itemsTableScrollPane.getViewport().setOpaque(false);

	        itemsTableScrollPane.getViewport().setBorder(null);
	        itemsTableScrollPane.getVerticalScrollBar().setOpaque(true);
	        itemsTableScrollPane.setViewportBorder(null);
	        itemsTableScrollPane.getVerticalScrollBar().setBorder(null);
	        itemsTableScrollPane.setViewportView(itemTable);
	        itemsTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
	        itemsTableScrollPane.setOpaque(false);
	        itemTable.setBorder(null);
	        itemsTableScrollPane.getVerticalScrollBar().setOpaque(false);
	        itemsTableScrollPane.getVerticalScrollBar().setBorder(BorderFactory.createEmptyBorder());
	        // A preferred width of 0 gives the vertical scrollbar no visible width.
	        itemsTableScrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(0, 200));
	        // The scroll pane fills the theme panel, starting at 870 by 363 and growing without
	        // limit; the theme panel in turn fills this panel with zero gaps.
	        javax.swing.GroupLayout theme_282828_HarmonyPanel1Layout = new javax.swing.GroupLayout(theme_282828_HarmonyPanel1);
	        theme_282828_HarmonyPanel1.setLayout(theme_282828_HarmonyPanel1Layout);
	        theme_282828_HarmonyPanel1Layout.setHorizontalGroup(
	                theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	                        .addComponent(itemsTableScrollPane, GroupLayout.DEFAULT_SIZE, 870, Short.MAX_VALUE)
	        );
	        theme_282828_HarmonyPanel1Layout.setVerticalGroup(
	                theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	                        .addComponent(itemsTableScrollPane, GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE)
	        );

	        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
	        this.setLayout(layout);
	        layout.setHorizontalGroup(
	            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	                .addGroup(layout.createSequentialGroup()
	                    .addGap(0, 0, 0)
	                    .addComponent(theme_282828_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	                    .addGap(0, 0, 0))
	        );
	        layout.setVerticalGroup(
	            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	                .addGroup(layout.createSequentialGroup()
	                    .addGap(0, 0, 0)
	                    .addComponent(theme_282828_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	                    .addGap(0, 0, 0))
	        );
	    }

	    private void itemTableFocusGained(java.awt.event.FocusEvent evt) {                                      
	    }                                     

	    private void itemTableKeyPressed(java.awt.event.KeyEvent evt) {                                      
	    }     


}

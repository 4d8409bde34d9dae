/*
 * Lays out users who were logged in between two dates as a grid of large cells, each drawn with
 * that user's sales metrics. A DefaultTabularDataSpreadTableModel loads the users through
 * ListUserKeysLoggedInAtTimeOperation. The panel registers itself as the JTable renderer for
 * UserKeys cells. The first time a user's cell is painted, it creates a StaffMetricsOps for that
 * user, starts it through UIContext and caches it in a map. Later repaints of the same user reuse
 * the cached ops instead of starting another one. An ItemSelectorControl passes double-clicks and
 * Enter presses back to this panel, which opens a detailed sales dialog for the chosen user.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.models.DefaultTabularDataSpreadTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class SalesCashierMonitorListPanel extends PlainThemePanel implements TableCellRenderer, DataViewingComponent, KeyListener, FocusListener, TableContextTriggerListener<UserKeys>
{
	/**
	 * One renderer component is shared by every cell; setValue reconfigures it for the cell being
	 * painted before it is returned.
	 */
	private StaffSalesViewGridListRenderer renderer;
	/**
	 * Returned for any cell whose value is null, so those cells paint as a blank panel.
	 */
	private PlainThemePanel empty;
	private DefaultTabularDataSpreadTableModel model;
	private ItemSelectorControl control;
	private Date startdate;
	private Date endDate;
	/**
	 * Keyed by UserKeys, so cache hits depend on UserKeys equality; nothing in this panel removes
	 * entries, including reset.
	 */
	private Map<UserKeys, StaffMetricsOps> cashMonitorStateMap;

	public SalesCashierMonitorListPanel(Date startdate, Date endDate) 
	{
		this.startdate = startdate;
		this.endDate = endDate;
		initComponents();
		empty = new PlainThemePanel();
		cashMonitorStateMap = new HashMap<>();
		renderer = new StaffSalesViewGridListRenderer();

		// The model is given the date-bounded operation itself, together with both dates, rather
		// than an already loaded list.
		model = new DefaultTabularDataSpreadTableModel(UserKeys.class, (AbstractReadListOperation) new ListUserKeysOperation.ListUserKeysLoggedInAtTimeOperation(startdate, endDate), 3);
		// JTable picks default renderers by column class, so this panel only draws cells whose
		// column class the model reports as UserKeys.
		itemTable.setDefaultRenderer(UserKeys.class, this);
		itemTable.setModel(model);
		// The control needs the table and popup already built by initComponents.
		// setTriggerListener must come before configure so that double-click and Enter events
		// reach onItemDoubleClicked and onEnterPressed.
		control = new ItemSelectorControl(itemTable, jPopupMenu1, jMenuItem1);
		control.setTriggerListener(this);
		control.configure();

	}

	public void reset()
	{
		// Replaces the model with every user from ListUserKeysOperation, loaded at once and not
		// limited by date. The cached metrics are kept, so a user already painted keeps the ops
		// built for startdate and endDate.
		model = new DefaultTabularDataSpreadTableModel(UserKeys.class, new ListUserKeysOperation().operate(), 2);
		itemTable.setModel(model);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		UserKeys presenter = (UserKeys) value;
		if(presenter!=null)
		{
			// Looks up the cached ops for this user first. A new one is built with the user, the
			// date range, the cell position and the model. It is started through
			// UIContext.get().startEvent and then cached, so each user is started at most once.
			StaffMetricsOps ops = cashMonitorStateMap.get(presenter);
			if(ops == null)
			{
				ops = new StaffMetricsOps(presenter, startdate, endDate, row, column, model);
				UIContext.get().startEvent(ops);
				cashMonitorStateMap.put(presenter, ops);
			}			
			// The last setValue argument is false only when the cell is neither selected nor
			// focused; otherwise it is true.
			if (!isSelected && !hasFocus) {	
				renderer.setValue(presenter, ops, false);
				return renderer;
			}
			renderer.setValue(presenter, ops, true);
			return renderer;
		}else
		{
			return empty;
		}
	}

	/**
	 * Selection itself does nothing here because onSelectionMade is empty; the actions come
	 * through the trigger listener set in the constructor.
	 */
	private final class ItemSelectorControl extends DefaultHATableContextManager<UserKeys> 
	{
		public ItemSelectorControl(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) 
		{
			super(refTable, nodeContext, nodePointer);
		}

		protected void onSelectionMade(UserKeys obj) 
		{

		}
	}

	public void onItemDoubleClicked(UserKeys user, int row, int column) 
	{		
		// Opens a 1020 by 700 view of the user's detailed sales report; configureAll on that view
		// runs only after viewDataBeforeContinue returns.
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();

		StaffSalesDetailedReportAccountsPanel salesView = new StaffSalesDetailedReportAccountsPanel(user);
		ops.viewDataBeforeContinue(salesView, 1020, 700, false);

		salesView.configureAll();
	}

	/**
	 * Enter does the same as a double-click on the selected user.
	 */
	public void onEnterPressed(UserKeys user, int row, int column) 
	{
		onItemDoubleClicked(user, row, column);
	}

	/**
	 * The KeyListener and FocusListener methods are all empty.
	 */
	public void keyPressed(KeyEvent e) 
	{

	}
	public void keyReleased(KeyEvent e) 
	{

	}
	public void keyTyped(KeyEvent e) 
	{

	}

	public void focusGained(FocusEvent e){}
	public void focusLost(FocusEvent e){}

	/**
	 * Builds the popup menu, the themed background panel, the scroll pane and the table, then
	 * nests the scroll pane inside the themed panel and the themed panel inside this one.
	 */
	private void initComponents() {
		jPopupMenu1 = new javax.swing.JPopupMenu();
		jMenuItem1 = new javax.swing.JMenuItem();
		theme_282828_HarmonyPanel1 = new com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel();
		itemsTableScrollPane = new javax.swing.JScrollPane();
		// Every rendered component is forced non-opaque, whether or not its row is selected, so
		// the themed background shows through each cell.
		itemTable = new javax.swing.JTable(){
			public Component prepareRenderer(TableCellRenderer renderer,int rowIndex, int vColIndex) {
				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
				if (c instanceof JComponent) {
					boolean isOpaque = rowSelectionAllowed && this.getSelectedRow() == rowIndex;
					((JComponent)c).setOpaque(false);
				}
				return c;
			}
		};

		// The single menu item is a placeholder that is handed to ItemSelectorControl together
		// with the popup.
		jMenuItem1.setText("jMenuItem1");
		jPopupMenu1.add(jMenuItem1);

		setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentHidden(java.awt.event.ComponentEvent evt) {
				formComponentHidden(evt);
			}
			public void componentShown(java.awt.event.ComponentEvent evt) {
				formComponentShown(evt);
			}
		});

		theme_282828_HarmonyPanel1.setApplyTranspenrencyPanel(false);
		theme_282828_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

		itemsTableScrollPane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(249, 249, 249)));
		itemsTableScrollPane.setOpaque(false);

		itemTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// An empty model is set here; the constructor replaces it with the spread model right
		// after initComponents returns.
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
		// A 200-pixel row height, 10-pixel spacing between cells and no header or grid lines give
		// each user a large card-like cell.
		itemTable.setRowHeight(200);
		itemTable.setShowHorizontalLines(false);
		itemTable.setShowVerticalLines(false);
		itemTable.setTableHeader(null);
		itemTable.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				itemTableFocusGained(evt);
			}
		});
		itemTable.addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentHidden(java.awt.event.ComponentEvent evt) {
				itemTableComponentHidden(evt);
			}
			public void componentShown(java.awt.event.ComponentEvent evt) {
				itemTableComponentShown(evt);
			}
		});
		itemTable.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				itemTableKeyPressed(evt);
			}
		});
		// Several scroll pane settings are applied twice; the later calls win. The end state is an
		// empty border, a non-opaque viewport and scroll pane, and a non-opaque vertical bar 30
		// pixels wide.
		itemsTableScrollPane.setViewportView(itemTable);
		itemsTableScrollPane.getViewport().setOpaque(false);
		itemsTableScrollPane.getViewport().setBorder(null);
		itemsTableScrollPane.getVerticalScrollBar().setOpaque(true);
		itemsTableScrollPane.setViewportBorder(null);
		itemsTableScrollPane.getVerticalScrollBar().setBorder(null);
		itemsTableScrollPane.setViewportView(itemTable);
		itemsTableScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder());
		itemsTableScrollPane.getViewport().setOpaque(false);
		itemsTableScrollPane.getViewport().setBorder(null);
		itemsTableScrollPane.setOpaque(false);
		itemTable.setBorder(null);
		itemsTableScrollPane.getVerticalScrollBar().setOpaque(false);
		itemsTableScrollPane.getVerticalScrollBar().setBorder(javax.swing.BorderFactory.createEmptyBorder());
		itemsTableScrollPane.getVerticalScrollBar().setPreferredSize(new java.awt.Dimension(30, 200));

		// The scroll pane fills the themed panel inside container gaps, and stretches to at least
		// 870 by 363 by default.
		GroupLayout theme_282828_HarmonyPanel1Layout = new GroupLayout(theme_282828_HarmonyPanel1);
		theme_282828_HarmonyPanel1.setLayout(theme_282828_HarmonyPanel1Layout);
		theme_282828_HarmonyPanel1Layout.setHorizontalGroup(
				theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 870, Short.MAX_VALUE)
				.addGroup(theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(theme_282828_HarmonyPanel1Layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(itemsTableScrollPane, GroupLayout.DEFAULT_SIZE, 870, Short.MAX_VALUE)
								.addContainerGap()))
				);
		theme_282828_HarmonyPanel1Layout.setVerticalGroup(
				theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 506, Short.MAX_VALUE)
				.addGroup(theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(theme_282828_HarmonyPanel1Layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(itemsTableScrollPane, GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE)
								.addContainerGap()))
				);

		// The themed panel fills this panel with zero gaps; this panel's own 10-pixel empty border
		// supplies the outer margin.
		GroupLayout layout = new GroupLayout(this);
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

	/**
	 * The table and component event handlers are all empty.
	 */
	private void itemTableFocusGained(java.awt.event.FocusEvent evt) {
	}

	private void itemTableKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void formComponentShown(java.awt.event.ComponentEvent evt) {
	}

	private void itemTableComponentShown(java.awt.event.ComponentEvent evt) {
	}

	private void itemTableComponentHidden(java.awt.event.ComponentEvent evt) {
	}

	private void formComponentHidden(java.awt.event.ComponentEvent evt) {
	}


	private javax.swing.JMenuItem jMenuItem1;
	private javax.swing.JPopupMenu jPopupMenu1;
	private javax.swing.JTable itemTable;
	private javax.swing.JScrollPane itemsTableScrollPane;
	private com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel theme_282828_HarmonyPanel1;

}

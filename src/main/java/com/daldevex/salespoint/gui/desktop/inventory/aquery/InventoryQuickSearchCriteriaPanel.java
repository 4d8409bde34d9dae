/*
 * Lets a user search inventory items by text and category criteria and collect several of them in
 * a shared basket kept by UIContext under the key "QBASKET". The query button, or Enter in any
 * text field, turns the filled fields and chosen combos into a condition string plus parameter
 * binders, hands both to the table model, and refreshes the table. Enter or a double-click on a
 * row toggles that item in the basket, and the first column shows a basket icon for items in it.
 * The four category combos cascade, each selection rebuilding the next combo's model. Confirming
 * closes the panel, and inputAfterSubmit returns a copy of the basket and empties it.
 */
package com.daldevex.salespoint.gui.desktop.inventory.aquery;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.desktop.tables.context.TableCellRenderingCondition;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalViewInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.models.HumanTypeComboModel;
import com.daldevex.salespoint.gui.desktop.models.ItemColorComboModel;
import com.daldevex.salespoint.gui.desktop.models.ItemLabelComboModel;
import com.daldevex.salespoint.gui.desktop.models.ItemTypeComboModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

/**
 * Acts as its own cell-update listener, captured-data source, render condition and trigger
 * listener, so the table panel and controller call back into the methods below; the basket key
 * "QBASKET" is written out in each basket call and must be identical in all of them.
 */
public class InventoryQuickSearchCriteriaPanel extends Theme_99CC00_HarmonyPanel implements
		CellUpdatingListener, DataCapturingComponent<List<ShopItemView>>,
		TableCellRenderingCondition<ShopItemView>, TableContextTriggerListener<ShopItemView>
{

	/**
	 * Binds the results table to the popup menu and its single menu item; of its hooks only the
	 * right-click one does anything, writing a log line.
	 */
	private final class ItemTableController extends
			DefaultHATableContextManager<ShopItemView>
	{
		public ItemTableController(JTable refTable, JPopupMenu nodeContext,
				JMenuItem nodePointer)
		{
			super(refTable, nodeContext, nodePointer);
		}

		@Override
		protected void onRightClicked(ShopItemView obj, int row, int col)
		{
			Global.log(this, "Right Clicked");
		}

		@Override
		protected void onSelectionMade(ShopItemView obj)
		{

		}

		@Override
		protected void onSelectionMade(ShopItemView obj, int row, int col)
		{

		}

	}

	@Override
	public void resetPanel()
	{

	}

	@Override
	public void initResources(List<ShopItemView> initModel)
	{

	}

	@Override
	public List<ShopItemView> inputAfterSubmit()
	{

		// The basket contents are copied into a new ArrayList first, so the returned list keeps
		// the chosen items after the clear on the next line.
		List<ShopItemView> items = new ArrayList<ShopItemView>(
				UIContext.get().loadBasketItems("QBASKET"));

		// Emptying the basket here means the next time this panel is used it starts with no items
		// picked.
		UIContext.get().clearGlobalBasket("QBASKET");

		return items;
	}

	/**
	 * Created in the constructor once the table exists; it routes the table's Enter and
	 * double-click triggers back to this panel.
	 */
	private ItemTableController control;
	/**
	 * Results model: edits are disabled in the constructor, and updateModelQuery feeds it the
	 * condition string and parameter binders that drive each search.
	 */
	private GenericInventoryTableModel model = new GenericInventoryTableModel();

	/**
	 * Creates new form InventoryQuickSearchCriteriaPanel
	 */
	public InventoryQuickSearchCriteriaPanel()
	{
		// The model is set up before initComponents, so it is already read-only and has its engine
		// when configureTable attaches it to the table.
		model.setDisableEdit(true);
		model.setInventoryModelEngine(new MinimalViewInventoryModelEngine());

		initComponents();

		// Only the first category combo gets a data model here; the other three keep the empty
		// default models from initComponents, so their selection is null and adds no criterion
		// until the combo above them selects something.
		itemCat1Combo.setModel(new HumanTypeComboModel());
		// Must come after initComponents, which creates itemsTable, jPopupMenu1 and jMenuItem1;
		// before that these fields are null.
		control = new ItemTableController(itemsTable.getCurrentTable(),
				jPopupMenu1, jMenuItem1);

		// Registers this panel as the target of row triggers, which onEnterPressed and
		// onItemDoubleClicked use to toggle basket membership.
		control.setTriggerListener(this);
		control.configure();
		itemsTable.getCurrentTable().setShowVerticalLines(true);
		// Lets isSpecial decorate each rendered cell with the basket icon.
		itemsTable.setRenderingConditioner(this);
		itemsTable.configureTable(true, false, model, this);
		// Starts editing row 0, column 1 and focuses its editor so typing can begin at once.
		itemsTable.editCellAt(0, 1);
		itemsTable.requestEditorFocus();

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents()
	{

		// All widgets are created first, then given properties and listeners, then arranged by
		// three nested GroupLayouts: the criteria panel, the outer gray panel, and this panel.
		jPopupMenu1 = new JPopupMenu();
		jMenuItem1 = new JMenuItem();
		tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
		jLabel1 = new JLabel();
		jSeparator5 = new JSeparator();
		plainThemePanel1 = new PlainThemePanel();
		itemCat4Combo = new JComboBox<>();
		itemCat3Combo = new JComboBox<>();
		itemCat2Combo = new JComboBox<>();
		itemCat1Combo = new JComboBox<>();
		jLabel12 = new JLabel();
		itemUniqueCodeField = new FadeTextField();
		jLabel11 = new JLabel();
		itemBatchIdField = new FadeTextField();
		jLabel10 = new JLabel();
		itemBarcodeField = new FadeTextField();
		jLabel3 = new JLabel();
		itemDescField = new FadeTextField();
		jLabel2 = new JLabel();
		jToolBar1 = new JToolBar();
		okButton = new FadeButton();
		// String cells in the results table are edited through an upper-case text field, in line
		// with the upper-casing applied to search values in updateModelQuery.
		itemsTable = new PlainWhiteEditableTablePanel() {
			@Override
			public FadeTextField getStringEditorField()
			{
				return new UpperCaseFadeTextField();
			}
		};
		jToolBar2 = new JToolBar();
		jSeparator10 = new JToolBar.Separator();
		exportToExcelButton = new JButton();
		jSeparator13 = new JToolBar.Separator();
		cancelButton = new FadeButton();

		jMenuItem1.setText("jMenuItem1");
		jPopupMenu1.add(jMenuItem1);

		setApplyTranspenrencyPanel(false);
		setMode("flat");
		setThemeKey("F9F9F9");

		jLabel1.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
		jLabel1.setText("Inventory Item Quick Finder");

		itemCat4Combo.setFont(UIFonts.get("SEGOE_UI_0_12"));
		itemCat4Combo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));

		itemCat3Combo.setFont(UIFonts.get("SEGOE_UI_0_12"));
		itemCat3Combo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		// Both the item and the action listener of each cascading combo call the same state
		// handler, so one choice can rebuild the dependent combo's model more than once; the
		// rebuild depends only on the current selection, so repeated runs produce the same
		// contents.
		itemCat3Combo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt)
			{
				itemCat3ComboItemStateChanged(evt);
			}
		});
		itemCat3Combo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				itemCat3ComboActionPerformed(evt);
			}
		});

		itemCat2Combo.setFont(UIFonts.get("SEGOE_UI_0_12"));
		itemCat2Combo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		itemCat2Combo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt)
			{
				itemCat2ComboItemStateChanged(evt);
			}
		});
		itemCat2Combo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				itemCat2ComboActionPerformed(evt);
			}
		});

		itemCat1Combo.setFont(UIFonts.get("SEGOE_UI_0_12"));
		itemCat1Combo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		itemCat1Combo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt)
			{
				itemCat1ComboItemStateChanged(evt);
			}
		});
		itemCat1Combo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				itemCat1ComboActionPerformed(evt);
			}
		});

		jLabel12.setFont(UIFonts.get("SEGOE_UI_0_12")); // NOI18N
		jLabel12.setText("Item Belongs To Description Categories");

		itemUniqueCodeField.setFont(UIFonts.get("TAHOMA_1_14")); // NOI18N
		// Enter in any of the four text fields runs the same search as the query button.
		itemUniqueCodeField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				itemUniqueCodeFieldActionPerformed(evt);
			}
		});

		jLabel11.setFont(UIFonts.get("SEGOE_UI_0_12")); // NOI18N
		jLabel11.setText("Item Unique Code Like");

		itemBatchIdField.setFont(UIFonts.get("TAHOMA_1_14")); // NOI18N
		itemBatchIdField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				itemBatchIdFieldActionPerformed(evt);
			}
		});

		jLabel10.setFont(UIFonts.get("SEGOE_UI_0_12")); // NOI18N
		jLabel10.setText("Item Batch Code Like");

		itemBarcodeField.setFont(UIFonts.get("TAHOMA_1_14")); // NOI18N
		itemBarcodeField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				itemBarcodeFieldActionPerformed(evt);
			}
		});

		jLabel3.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
		jLabel3.setText("Item Barcode Like");

		itemDescField.setFont(UIFonts.get("TAHOMA_1_14")); // NOI18N
		itemDescField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				itemDescFieldActionPerformed(evt);
			}
		});

		jLabel2.setFont(UIFonts.get("SEGOE_UI_0_12")); // NOI18N
		jLabel2.setText("Item Description Like");

		jToolBar1.setBorder(null);
		jToolBar1.setFloatable(false);
		jToolBar1.setOpaque(false);

		okButton.setIcon(new ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png"))); // NOI18N
		okButton.setText("Query Inventory Items Now");
		okButton.setFocusable(false);
		okButton.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
		okButton.setOpaque(false);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				okButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(okButton);

		// Labels and fields share fixed preferred widths of 281 to 287 pixels; only the query
		// toolbar stretches to the column's width.
		GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
		plainThemePanel1.setLayout(plainThemePanel1Layout);
		plainThemePanel1Layout
				.setHorizontalGroup(plainThemePanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(plainThemePanel1Layout.createSequentialGroup().addContainerGap()
								.addGroup(plainThemePanel1Layout
										.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(plainThemePanel1Layout.createSequentialGroup()
												.addComponent(jLabel2).addGap(174, 174, 174))
										.addGroup(plainThemePanel1Layout
												.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 281,
														GroupLayout.PREFERRED_SIZE)
												.addGroup(plainThemePanel1Layout
														.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(jLabel11,
																GroupLayout.PREFERRED_SIZE, 287,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel12,
																GroupLayout.PREFERRED_SIZE, 287,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(itemBatchIdField,
																GroupLayout.PREFERRED_SIZE, 287,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(itemCat4Combo,
																GroupLayout.PREFERRED_SIZE, 286,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(itemCat3Combo,
																GroupLayout.PREFERRED_SIZE, 286,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(itemCat1Combo,
																GroupLayout.PREFERRED_SIZE, 286,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(itemCat2Combo,
																GroupLayout.PREFERRED_SIZE, 286,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(itemUniqueCodeField,
																GroupLayout.PREFERRED_SIZE, 287,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(itemBarcodeField,
																GroupLayout.PREFERRED_SIZE, 287,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(itemDescField,
																GroupLayout.PREFERRED_SIZE, 287,
																GroupLayout.PREFERRED_SIZE)))
										.addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 281,
												GroupLayout.PREFERRED_SIZE)
								.addComponent(jToolBar1, GroupLayout.Alignment.TRAILING,
										GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE))
								.addContainerGap()));
		// The gap before jToolBar1 is the only one in this column that can grow, up to
		// Short.MAX_VALUE, so extra height goes there and the query button stays at the bottom.
		plainThemePanel1Layout.setVerticalGroup(plainThemePanel1Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(plainThemePanel1Layout.createSequentialGroup().addContainerGap()
						.addComponent(jLabel2, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(itemDescField, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jLabel3, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(7, 7, 7)
						.addComponent(itemBarcodeField, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jLabel10, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(itemBatchIdField, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jLabel11, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(itemUniqueCodeField, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jLabel12, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(10, 10, 10)
						.addComponent(itemCat1Combo, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(itemCat2Combo, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(itemCat3Combo, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(itemCat4Combo, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)
						.addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 29,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));

		jToolBar2.setFloatable(false);
		jToolBar2.setOpaque(false);
		jToolBar2.add(jSeparator10);

		// This button, labelled Choose Selected Items, confirms the selection rather than
		// exporting anything; its handler closes the panel as not cancelled.
		exportToExcelButton.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
		exportToExcelButton.setIcon(new ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png"))); // NOI18N
		exportToExcelButton.setText("Choose Selected Items");
		exportToExcelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				exportToExcelButtonActionPerformed(evt);
			}
		});
		jToolBar2.add(exportToExcelButton);
		jToolBar2.add(jSeparator13);

		cancelButton.setIcon(new ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel24.png"))); // NOI18N
		cancelButton.setText("Cancel");
		cancelButton.setFocusable(false);
		cancelButton.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
		cancelButton.setOpaque(false);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				cancelButtonActionPerformed(evt);
			}
		});
		jToolBar2.add(cancelButton);

		GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
		tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
		// The criteria panel keeps its preferred width on the left; the table and its bottom
		// toolbar share the remaining width, the table with a minimum of 0 so it can shrink.
		tGrayThemeSimplePanel2Layout
				.setHorizontalGroup(tGrayThemeSimplePanel2Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup().addContainerGap()
								.addGroup(tGrayThemeSimplePanel2Layout
										.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 847,
												Short.MAX_VALUE)
										.addComponent(jSeparator5)
										.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
												.addComponent(plainThemePanel1,
														GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(tGrayThemeSimplePanel2Layout
														.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(itemsTable, GroupLayout.PREFERRED_SIZE, 0,
																Short.MAX_VALUE)
														.addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
								.addContainerGap()));
		tGrayThemeSimplePanel2Layout
				.setVerticalGroup(tGrayThemeSimplePanel2Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(GroupLayout.Alignment.TRAILING,
								tGrayThemeSimplePanel2Layout.createSequentialGroup().addContainerGap()
										.addComponent(jLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jSeparator5, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(tGrayThemeSimplePanel2Layout
												.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
														.addComponent(itemsTable, GroupLayout.PREFERRED_SIZE, 0,
																Short.MAX_VALUE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 28,
																GroupLayout.PREFERRED_SIZE)))
								.addContainerGap()));

		// The gray panel fills this panel in both directions.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	/**
	 * Rebuilds the condition from the current field values, then tells the table all rows may have
	 * changed so it reloads through the model.
	 */
	private void okButtonActionPerformed(ActionEvent evt)
	{
		updateModelQuery();
		model.fireTableDataChanged();
	}

	/**
	 * Also called with a null event from the action listener; the event is never read. A null
	 * selection leaves the type combo's existing model and selection in place, so the lower combos
	 * keep contributing their criteria.
	 */
	private void itemCat1ComboItemStateChanged(ItemEvent evt)
	{
		HumanType ht = (HumanType) itemCat1Combo.getSelectedItem();
		if (ht != null)
		{
			itemCat2Combo.setModel(new ItemTypeComboModel(ht));
		}
	}

	/**
	 * Same pattern one level down: a chosen item type rebuilds the label combo from that type.
	 */
	private void itemCat2ComboItemStateChanged(ItemEvent evt)
	{
		ItemType type = (ItemType) itemCat2Combo.getSelectedItem();
		if (type != null)
		{
			itemCat3Combo.setModel(new ItemLabelComboModel(type));

		}
	}

	/**
	 * Last level: a chosen label rebuilds the color combo; the color combo has no listener, so
	 * nothing cascades further.
	 */
	private void itemCat3ComboItemStateChanged(ItemEvent evt)
	{
		ItemLabel label = (ItemLabel) itemCat3Combo.getSelectedItem();
		if (label != null)
		{
			itemCat4Combo.setModel(new ItemColorComboModel(label));
		}
	}

	/**
	 * Routes action events to the state handler; passing null works because the handler ignores
	 * its argument.
	 */
	private void itemCat1ComboActionPerformed(ActionEvent evt)
	{
		itemCat1ComboItemStateChanged(null);
	}

	private void itemCat2ComboActionPerformed(ActionEvent evt)
	{
		itemCat2ComboItemStateChanged(null);
	}

	private void itemCat3ComboActionPerformed(ActionEvent evt)
	{
		itemCat3ComboItemStateChanged(null);
	}

	private void itemBarcodeFieldActionPerformed(ActionEvent evt)
	{
		okButtonActionPerformed(evt);
	}

	private void itemDescFieldActionPerformed(ActionEvent evt)
	{
		okButtonActionPerformed(evt);
	}

	private void itemBatchIdFieldActionPerformed(ActionEvent evt)
	{
		okButtonActionPerformed(evt);
	}

	private void itemUniqueCodeFieldActionPerformed(ActionEvent evt)
	{
		okButtonActionPerformed(evt);
	}

	/**
	 * Clears the cancelled flag before closing, so the closed panel reports a confirmed choice;
	 * the chosen items are then obtained from inputAfterSubmit.
	 */
	private void exportToExcelButtonActionPerformed(ActionEvent evt)
	{
		setCancelled(false);
		close();
	}

	/**
	 * Marks the panel cancelled before closing; the basket is not cleared here, only in
	 * inputAfterSubmit.
	 */
	private void cancelButtonActionPerformed(ActionEvent evt)
	{
		this.setCancelled(true);
		close();
	}

	private FadeButton cancelButton;
	private JButton exportToExcelButton;
	private FadeTextField itemBarcodeField;
	private FadeTextField itemBatchIdField;
	/**
	 * Declared raw, so each combo accepts its combo model and getSelectedItem results are cast by
	 * hand to HumanType, ItemType, ItemLabel and ItemColor; an element of another type would fail
	 * with a ClassCastException at those casts.
	 */
	@SuppressWarnings("rawtypes")
	private JComboBox itemCat1Combo;
	@SuppressWarnings("rawtypes")
	private JComboBox itemCat2Combo;
	@SuppressWarnings("rawtypes")
	private JComboBox itemCat3Combo;
	@SuppressWarnings("rawtypes")
	private JComboBox itemCat4Combo;
	private FadeTextField itemDescField;
	private FadeTextField itemUniqueCodeField;
	private PlainWhiteEditableTablePanel itemsTable;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel11;
	private JLabel jLabel12;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JMenuItem jMenuItem1;
	private JPopupMenu jPopupMenu1;
	private JToolBar.Separator jSeparator10;
	private JToolBar.Separator jSeparator13;
	private JSeparator jSeparator5;
	private JToolBar jToolBar1;
	private JToolBar jToolBar2;
	private FadeButton okButton;
	private PlainThemePanel plainThemePanel1;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel2;

	@Override
	public void onCellUpdated(Object aValue, int rowIndex, int columnIndex)
	{
		if (rowIndex >= 0 && columnIndex >= 0)
		{

		}
	}

	@Override
	public void onCellUpdating(Object aValue, int rowIndex, int columnIndex)
	{
		if (rowIndex >= 0 && columnIndex >= 0)
		{

		}

	}

	@Override
	public void refreshView()
	{
	}

	/**
	 * Each non-empty text field adds a LIKE clause and each non-null combo selection adds an id
	 * equality, and every clause registers one binder on the model that sets its value when the
	 * model's Query is built. Placeholder names t1 to t4, ht1, ty1, lb1 and cl1 in the string must
	 * match those in the binders, and the aliases s, h, t, l and c must resolve in the model's
	 * query. Example: description "bolt" plus a chosen item type yield s.itemDescription LIKE :t1
	 * and t.id = :ty1, with t1 bound to "%BOLT%".
	 */
	public void updateModelQuery()
	{
		StringBuilder queryBuilder = new StringBuilder();

		// Starts with a clause that holds for any row with an id, so the condition is never empty
		// even when no criterion is filled.
		queryBuilder.append("s.id IS NOT NULL").append(" AND ");

		// The text is tested as typed, so a field holding only spaces counts as filled and adds a
		// LIKE clause on those spaces.
		if (!itemDescField.getText().isEmpty())
		{
			// Held in a final local because the anonymous binder reads it later, when the query is
			// built, not at this point.
			final String itemName = itemDescField.getText();
			queryBuilder.append("s.itemDescription LIKE :t1").append(" AND ");
			this.model.addParameters(new AbstractReadDataOperation.Parameter() {

				@Override
				public void updateQuery(Query q)
				{
					// Wrapping the value in % makes a contains match, and the typed value is
					// upper-cased first, so "bolt" binds as "%BOLT%".
					q.setParameter("t1", "%" + itemName.toUpperCase() + "%");
				}
			});
		}

		if (!itemBarcodeField.getText().isEmpty())
		{
			final String itemName = itemBarcodeField.getText();
			queryBuilder.append("s.barCode LIKE :t2").append(" AND ");
			this.model.addParameters(new AbstractReadDataOperation.Parameter() {

				@Override
				public void updateQuery(Query q)
				{
					q.setParameter("t2", "%" + itemName.toUpperCase() + "%");
				}
			});
		}

		if (!itemBatchIdField.getText().isEmpty())
		{
			final String itemName = itemBatchIdField.getText();
			queryBuilder.append("s.batchNo LIKE :t3").append(" AND ");
			this.model.addParameters(new AbstractReadDataOperation.Parameter() {

				@Override
				public void updateQuery(Query q)
				{
					q.setParameter("t3", "%" + itemName.toUpperCase() + "%");
				}
			});
		}

		if (!itemUniqueCodeField.getText().isEmpty())
		{
			final String itemName = itemUniqueCodeField.getText();
			queryBuilder.append("s.itemTagCode LIKE :t4").append(" AND ");
			this.model.addParameters(new AbstractReadDataOperation.Parameter() {

				@Override
				public void updateQuery(Query q)
				{
					q.setParameter("t4", "%" + itemName.toUpperCase() + "%");
				}
			});
		}

		// All four selections are read before any clause is added; a combo whose model was never
		// set returns null and contributes nothing.
		final HumanType ht = (HumanType) itemCat1Combo.getSelectedItem();
		final ItemType ty = (ItemType) itemCat2Combo.getSelectedItem();
		final ItemLabel lb = (ItemLabel) itemCat3Combo.getSelectedItem();
		final ItemColor cl = (ItemColor) itemCat4Combo.getSelectedItem();

		if (ht != null)
		{
			queryBuilder.append("h.id = :ht1").append(" AND ");
			this.model.addParameters(new AbstractReadDataOperation.Parameter() {

				@Override
				public void updateQuery(Query q)
				{
					// Binds the entity's id rather than the entity, so the clause compares ids.
					q.setParameter("ht1", ht.getId());
				}
			});

		}

		if (ty != null)
		{
			queryBuilder.append("t.id = :ty1").append(" AND ");
			this.model.addParameters(new AbstractReadDataOperation.Parameter() {

				@Override
				public void updateQuery(Query q)
				{
					q.setParameter("ty1", ty.getId());
				}
			});

		}
		if (lb != null)
		{
			queryBuilder.append("l.id = :lb1").append(" AND ");
			this.model.addParameters(new AbstractReadDataOperation.Parameter() {

				@Override
				public void updateQuery(Query q)
				{
					q.setParameter("lb1", lb.getId());
				}
			});

		}

		if (cl != null)
		{
			queryBuilder.append("c.id = :cl1").append(" AND ");
			this.model.addParameters(new AbstractReadDataOperation.Parameter() {

				@Override
				public void updateQuery(Query q)
				{
					q.setParameter("cl1", cl.getId());
				}
			});

		}

		// Hands the finished string to the model; okButtonActionPerformed fires the data-changed
		// event right after this returns.
		model.setNewCondition(queryBuilder.toString());
	}

	/**
	 * Only column 0 is decorated. The icon is cleared for items outside the basket because Swing
	 * reuses one renderer component for many cells, so a stale icon would otherwise appear on
	 * other rows. The cast assumes the renderer component is a JLabel, and the method returns true
	 * for every cell.
	 */
	@Override
	public boolean isSpecial(int row, int col, ShopItemView item,
			JComponent component)
	{
		final JLabel cell = (JLabel) component;
		if (col == 0)
		{

			if (UIContext.get().isInBasket("QBASKET", item))
			{
				cell.setIcon(ImageResources.get().findIcon("basket16.png"));
			} else
			{
				cell.setIcon(null);
			}
		}

		return true;
	}

	/**
	 * Enter on a row adds the item to the basket, or removes it if already there, then repaints
	 * just that row so isSpecial updates its icon.
	 */
	@Override
	public void onEnterPressed(ShopItemView item, int row, int col)
	{
		UIContext.get().addOrRemoveGlobalBasket("QBASKET", item);
		model.fireTableRowsUpdated(row, row);
	}

	/**
	 * A double-click does exactly what Enter does: toggles the item in the basket and repaints its
	 * row.
	 */
	@Override
	public void onItemDoubleClicked(ShopItemView item, int row, int col)
	{
		UIContext.get().addOrRemoveGlobalBasket("QBASKET", item);
		model.fireTableRowsUpdated(row, row);
	}

}

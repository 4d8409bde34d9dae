/*
 * Shows a batch of stock entries in an editable table backed by QuickInventoryInputTableModel.
 * Five autocomplete category fields, plus tax, expiry, barcode and batch controls, supply values
 * for every row. Rows come from typing, saved templates or an Excel import. Saving runs
 * ProcessEntriesPlug in a progress dialog. For each unprocessed row it copies any non-empty
 * category field onto the entry, loads the entry into an IQuickEntryDataProvider (by default the
 * inner QuickInternalDataProvider, which answers from the entry and the panel's widgets) and
 * commits it through SaveItemsIntoStoreAction; rows that fail are shown again with their error
 * text. Both constructors must build the widgets with initComponents before updateProfiles, init
 * or configureTax touch them.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.InventorySettings;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.InventoryTemplate;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleComboListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.excel.ExcelInfoWrapperBean;
import com.daldevex.salespoint.gui.desktop.inventory.excel.ExcelToInventoryConfigurePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteAgent;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.inventory.utils.ItemCategoryCodeBuilder;
import com.daldevex.salespoint.gui.desktop.models.OperationComboModel;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.humantype.ListAllHumanTypeLikeOperation;
import com.daldevex.salespoint.operations.itemcolors.ListAllItemColorsLikeNameOperation;
import com.daldevex.salespoint.operations.itemlabels.ListAllLabelsLikeNameOperation;
import com.daldevex.salespoint.operations.itemsizes.ListAllItemSizesLikeNameOperation;
import com.daldevex.salespoint.operations.itemtype.ListAllTypeNamesLikeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.templates.ListTemplatesOperation;

import ha.lang.L;

import java.awt.Color;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Panel for entering several inventory entries in a table and adding them to the store.
 */
public class QuickInventoryInputTablePanel extends Theme_F9F9F9_HarmonyPanel
		implements CellUpdatingListener, AutoCompleteItemListener<String> {

	/**
	 * Rows shown in the table; the toolbar buttons, template load, Excel import and the save loop
	 * all read or replace its item list.
	 */
	private QuickInventoryInputTableModel quickModel;
	private GenericInventoryTableModel model;
	/**
	 * Only held for callers; setting a non-null bean also copies its update-by-code flag into
	 * updateQuantitiesCheck, which decides the conflict policy at save time.
	 */
	private ExcelInfoWrapperBean excelImportInfo;
	/**
	 * Context manager over the inner JTable and jPopupMenu1, created and configured in init.
	 */
	private ItemTableController control;
	/**
	 * Description put into every row created by Add New Entry, Add Multiple or an edit in column
	 * 17; it stays empty unless the second constructor got a ShopItemView.
	 */
	private String defDescribe;

	/**
	 * Widgets must exist before updateProfiles and init use them, so initComponents comes first.
	 * This constructor uses the panel's own QuickInternalDataProvider, leaves the expiry picker
	 * and category fields at their defaults and runs configureTax last, so the tax fields show
	 * stored settings instead of the designer's 5.0.
	 */
	public QuickInventoryInputTablePanel(final GenericInventoryTableModel model) {
		initComponents();
		updateProfiles();
		this.model = model;
		this.quickModel = new QuickInventoryInputTableModel();
		this.entryProvider = new QuickInventoryInputTablePanel.QuickInternalDataProvider();
		this.defDescribe = "";
		init();
		configureTax();
	}

	/**
	 * Gets the excel import info.
	 * 
	 * @return the excel import info
	 */
	public ExcelInfoWrapperBean getExcelImportInfo() {
		return this.excelImportInfo;
	}

	/**
	 * Sets the excel import info.
	 * 
	 * @param excelImportInfo
	 *            the new excel import info
	 */
	public void setExcelImportInfo(final ExcelInfoWrapperBean excelImportInfo) {
		// A null bean only clears the reference and leaves the checkbox as it was.
		// QuickInternalDataProvider.getStockImportConflictPolicy reads the checkbox, so this flag
		// decides whether existing barcodes are updated directly or the user is asked.
		this.excelImportInfo = excelImportInfo;
		if (excelImportInfo != null) {
			updateQuantitiesCheck.setSelected(excelImportInfo.getUpdateItemsByCode());
		}
	}

	/**
	 * The Class ItemTableController.
	 */
	private static final class ItemTableController
			extends DefaultHATableContextManager<InventoryEntry> {

		/**
		 * Instantiates a new item table controller.
		 * 
		 * @param refTable
		 *            the ref table
		 * @param nodeContext
		 *            the node context
		 * @param nodePointer
		 *            the node pointer
		 */
		public ItemTableController(final JTable refTable, final JPopupMenu nodeContext,
				final JMenuItem nodePointer) {
			super(refTable, nodeContext, nodePointer);
		}

		/**
		 * A right click only writes a log line; no row action is tied to it here.
		 */
		@Override
		protected void onRightClicked(final InventoryEntry obj, final int row, final int col) {
			Global.log(this, "Right Clicked");
		}

		/**
		 * Both selection callbacks are empty, so selecting rows has no side effect here; deleting
		 * rows reads the selection straight from the table panel instead.
		 */
		@Override
		protected void onSelectionMade(final InventoryEntry obj) {
		}

		@Override
		protected void onSelectionMade(final InventoryEntry obj, final int row, final int col) {
		}
	}

	/**
	 * Inits the.
	 */
	private void
			init() {

		// Each category field gets a lookup over its stored names, starting with an empty filter,
		// and is paired with the next field in the order human, type, label, color, size, supplier
		// email. The panel listens on the five category fields, so typing or picking rebuilds the
		// cached description. The supplier email field is paired with itself and has no listener,
		// so it never changes the description.
		AutoCompleteAgent.createAutoComplete(this.humanTypeField, this.itemTypeField, new ListAllHumanTypeLikeOperation(""))
				.setDataListener(this);
		AutoCompleteAgent.createAutoComplete(this.itemTypeField, this.itemLabelField, new ListAllTypeNamesLikeOperation(""))
				.setDataListener(this);
		AutoCompleteAgent.createAutoComplete(this.itemLabelField, this.itemColorField, new ListAllLabelsLikeNameOperation(""))
				.setDataListener(this);
		AutoCompleteAgent.createAutoComplete(this.itemColorField, this.itemSizeField,
				new ListAllItemColorsLikeNameOperation("")).setDataListener(this);
		AutoCompleteAgent.createAutoComplete(this.itemSizeField, this.supplierEmailField,
				new ListAllItemSizesLikeNameOperation("")).setDataListener(this);
		AutoCompleteAgent.createAutoComplete(this.supplierEmailField, this.supplierEmailField,
				new ListSupplierOperation.SearchSupplierEmailOperation(""));

		this.supplierEmailField.cancelOnFocusSelection();
		this.humanTypeField.cancelOnFocusSelection();
		this.itemTypeField.cancelOnFocusSelection();
		this.itemLabelField.cancelOnFocusSelection();
		this.itemColorField.cancelOnFocusSelection();
		this.itemSizeField.cancelOnFocusSelection();

		// The controller gets the inner JTable of the table panel, not the wrapper, together with
		// the popup menu and its one placeholder item; configure runs before the model is attached
		// below.
		this.control = new ItemTableController(this.inventoryTable.getCurrentTable(), this.jPopupMenu1,
				jMenuItem1);
		this.control.configure();

		// configureTable binds quickModel to the table and passes this panel as the listener; the
		// panel implements CellUpdatingListener, and that is how onCellUpdating and onCellUpdated
		// are reached.
		this.inventoryTable.getCurrentTable().setShowVerticalLines(true);
		inventoryTable.configureTable(true, false, this.quickModel, this);

		// Editing starts in row 0, column 1 and the editor takes focus, so the user can type at
		// once when the panel appears.
		inventoryTable.editCellAt(0, 1);
		inventoryTable.requestEditorFocus();

		// The default batch number is today's date in CommonDateUtils.formatDate2 form. Only the
		// one-argument QuickInternalDataProvider constructor reads this field; setInventoryEntry
		// derives its own code from the sequence and group code.
		String groupId = CommonDateUtils.formatDate2(new Date());
		this.batchNoField.setText(groupId);

		// Supplier email starts as the shop's own address from the shop info; a loaded template
		// may replace it.
		this.supplierEmailField.setText(UIContext.get().loadShopInfo().getEmailAddress());
		// The group code is kept under inventory.group.code, default A. The item listener from
		// initComponents is already attached, so selecting it here also writes the value back to
		// that key.
		final String groupCode = HADataBinder.get("inventory.group.code", "A");
		this.groupCodeBox.setSelectedItem(groupCode);
	}

	/**
	 * Instantiates a new quick inventory input table panel.
	 * 
	 * @param model
	 *            the model
	 * @param view
	 *            the view
	 * @param provider
	 *            the provider
	 */
	public QuickInventoryInputTablePanel(final GenericInventoryTableModel model, final ShopItemView view,
			final IQuickEntryDataProvider provider) {
		// Same start-up order as the first constructor, but with a provider from the caller. That
		// provider may be null; ProcessEntriesPlug then creates a QuickInternalDataProvider on the
		// first save.
		initComponents();
		updateProfiles();
		this.model = model;
		this.quickModel = new QuickInventoryInputTableModel();
		this.entryProvider = provider;
		this.defDescribe = "";
		init();
		// The expiry picker starts at the inventory setting's default expiry counted from today.
		// If the picker vetoes the date, the exception is swallowed and the picker keeps its old
		// date.
		final InventorySettings sett = HASettingsRegistry.getInvSetting();
		final Date defExpire = sett.getDefaultExpireDateFromToday();
		try {
			this.expireDateField.setDate(defExpire);
		} catch (final PropertyVetoException ex) {
		}

		configureTax();
		// With a view, its description becomes the default for new rows and its five names fill
		// the category fields. New rows and the save loop then copy these names into each entry.
		if (view != null) {
			this.defDescribe = view.getItemDescription();
			this.humanTypeField.setText(view.getHumanName());
			this.itemTypeField.setText(view.getTypeName());
			this.itemLabelField.setText(view.getLabelName());
			this.itemColorField.setText(view.getColorName());
			this.itemSizeField.setText(view.getSizeName());
		}
	}

	/**
	 * Sales VAT defaults to 7.5 and cost VAT defaults to the sales VAT value, so with neither key
	 * stored both fields read 7.5. When accounting.sales.taxable is false, both rates become 0.0
	 * and the VAT included/excluded choices are hidden. getVATRate and getCostPriceVATRate later
	 * parse these texts as floats.
	 */
	private void configureTax() {
		final String vatAmount = HADataBinder.get("accounting.sales.vat.percent",
				"7.5");
		final String costvatAmount = HADataBinder.get(
				"accounting.costprice.vat.percent", vatAmount);
		final Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable",
				Boolean.TRUE);
		this.itemTaxableCheck.setSelected(defTaxable);
		if (!defTaxable.booleanValue()) {
			this.vatIncludedCheck.setVisible(false);
			this.vatExcludeCheck.setVisible(false);
			this.taxRateField.setText("0.0");
			this.costPriceVATRateField.setText("0.0");
		} else {
			this.taxRateField.setText(vatAmount);
			this.costPriceVATRateField.setText(costvatAmount);
			this.vatExcludeCheck.setVisible(true);
			this.vatIncludedCheck.setVisible(true);
		}
	}

	/**
	 * Update profiles.
	 */
	private void updateProfiles() {

		// Replaces the designer captions of the five category labels with the shop's stock labels
		// keyed 1 to 5, wrapped in HTML so long names wrap. If a key is missing, string
		// concatenation shows the text null.
		catOneLabel.setText("<html><p>"
				+ UIContext.get().getStockLabels().get(Integer.valueOf(1)) + "</p></html>");
		catTwoLabel.setText("<html><p>"
				+ UIContext.get().getStockLabels().get(Integer.valueOf(2)) + "</p></html>");
		catThreeLabel.setText("<html><p>"
				+ UIContext.get().getStockLabels().get(Integer.valueOf(3)) + "</p></html>");
		catFourLabel.setText("<html><p>"
				+ UIContext.get().getStockLabels().get(Integer.valueOf(4)) + "</p></html>");
		catFiveLabel.setText("<html><p>"
				+ UIContext.get().getStockLabels().get(Integer.valueOf(5)) + "</p></html>");
	}

	/**
	 * Last description joined from the category fields; QuickInternalDataProvider returns it for
	 * entries whose own description is empty.
	 */
	private String itemDescribeStr = "";

	/**
	 * Provider the save loop loads with each row; a constructor sets it, and ProcessEntriesPlug
	 * replaces it when it is null. One instance serves every row, so anything it keeps, such as
	 * the last operation tag, carries from row to row.
	 */
	private IQuickEntryDataProvider entryProvider;

	@Override
	public void onInputBeingTyped(final JTextField presentElement, final String input) {
		// Called as the user types in a category field. Only the cached description is refreshed
		// here, not the table; the rows are redrawn only when a suggestion is picked.
		this.itemDescribeStr = getDescriptionStr(",");
	}

	/**
	 * Gets the description str.
	 * 
	 * @return the description str
	 */
	private String getDescriptionStr(final String seperator) {

		// Joins the non-blank field values in the order human, type, label, color, size; every
		// part but the size is followed by the separator and a space. With ",": MEN, SHIRT, a
		// blank label, BLUE and XL give "MEN, SHIRT, BLUE, XL". With the size blank the result is
		// "MEN, SHIRT, BLUE, " with the separator and space at the end.
		final StringBuilder bf = new StringBuilder();
		final String humanStr = this.humanTypeField.getText();
		if (humanStr != null && !humanStr.trim().equalsIgnoreCase("")) {
			bf.append(humanStr).append(seperator).append(" ");
		}
		final String typeStr = this.itemTypeField.getText();
		if (!typeStr.trim().equalsIgnoreCase("")) {
			bf.append(typeStr).append(seperator).append(" ");
		}
		final String labelStr = this.itemLabelField.getText();
		if (!labelStr.trim().equalsIgnoreCase("")) {
			bf.append(labelStr).append(seperator).append(" ");
		}

		final String colorStr = this.itemColorField.getText();
		if (!colorStr.trim().equalsIgnoreCase("")) {
			bf.append(colorStr).append(seperator).append(" ");
		}

		final String sizeStr = this.itemSizeField.getText();
		if (!sizeStr.trim().equalsIgnoreCase("")) {
			bf.append(sizeStr);
		}

		return bf.toString();
	}

	/**
	 * Picking a suggestion rebuilds the description and gives it to the model as the global
	 * category description. A full data-change event then redraws every row with the new value.
	 */
	@Override
	public void onSelectedObject(final JTextField presentElement, final String object) {
		Global.log(this, "Selected: " + object);
		this.itemDescribeStr = getDescriptionStr(",");
		quickModel.setGlobalCatDescription(this.itemDescribeStr);
		quickModel.fireTableDataChanged();
	}

	/**
	 * The Class QuickInternalDataProvider.
	 */
	private class QuickInternalDataProvider implements IQuickEntryDataProvider {

		/**
		 * Row being saved. It is null until setInventoryEntry or the one-argument constructor sets
		 * it, and every getter backed by the entry reads through it.
		 */
		private InventoryEntry entry;
		/**
		 * Sequence fetched for the current entry, returned by getItemSequence; incrementSequence
		 * is called on it right after the batch code is set.
		 */
		private ItemIdSequence sequence;
		/**
		 * Tag stored by setLastOperationTag. It is never reset, so with the one provider the save
		 * loop reuses, the value survives from one row to the next.
		 */
		private Long lastEnteredTag;

		/**
		 * Takes the batch code from the batch number field as typed, where setInventoryEntry
		 * generates one. Like setInventoryEntry, it fetches the sequence and then advances it.
		 */
		public QuickInternalDataProvider(final InventoryEntry entry) {
			this.entry = entry;
			this.sequence = DecideTagNumber.findSeqTagForItem();
			this.entry.setBatchCode(batchNoField.getText());
			DecideTagNumber.incrementSequence(this.sequence);
		}

		/**
		 * Instantiates a new quick internal data provider.
		 */
		public QuickInternalDataProvider() {
		}

		/**
		 * Sets the new item's web and shipping values to fixed defaults: sellable now, not online,
		 * one part per unit, zero weight and size, shipping method 1. The entry's currency is
		 * compared with the sales currency, ignoring case. In the sales currency the exchange rate
		 * is 1 and the local cost is used as the forex cost; otherwise the entry's rate and forex
		 * cost are used. Example: entry currency usd with sales currency USD takes the rate-1
		 * branch.
		 */
		@Override
		public void
				additionSettings(final ShopItem newItem, final NewStockPack auditInfo, final ShopItemWebInfo webInfoObj) {
			newItem.setDoNotSellYet(false);
			newItem.setSellOnline(false);
			newItem.setPartPerOne(1.0);
			newItem.setWeightMilligram(0.0);
			newItem.setItemHeight(0.0);
			newItem.setItemWidth(0.0);
			newItem.setItemLength(0.0);
			newItem.setShippingMethod(1);

			final String curr = getCurrencyCode();
			final Money money = UIContext.get().getSalesCurrency();
			auditInfo.setCurrency(curr);

			if (curr.equalsIgnoreCase(money.getType())) {
				auditInfo.setExchangeRate(1F);
				auditInfo.setUnitForexCostPrice(getCostPrice());
			} else {
				auditInfo.setExchangeRate(getCostExchRate());
				auditInfo.setUnitForexCostPrice(getCostInForex());
			}

		}

		/**
		 * Prefers the entry's cat1, upper-cased and trimmed, and falls back to the human field
		 * upper-cased. In ProcessEntriesPlug a non-empty field has already been copied into cat1,
		 * so there the fallback is reached only when both are empty.
		 */
		@Override
		public String getHumanLevelDefinition() {

			if (entry.getCat1().isEmpty()) {
				return humanTypeField.getText().toUpperCase();
			}

			return entry.getCat1().toUpperCase().trim();
		}

		/**
		 * Must run before any getter that reads the entry. Each call fetches the sequence, builds
		 * the batch code from it with the current coding style and group code, stores the code on
		 * the entry and then advances the sequence, so every saved row gets its own code. In the
		 * save loop this happens before the zero-quantity check, so a skipped row still uses up a
		 * sequence step.
		 */
		@Override
		public void setInventoryEntry(final InventoryEntry entry) {
			this.entry = entry;
			this.sequence = DecideTagNumber.findSeqTagForItem();
			this.entry.setBatchCode(generateEntryBatchUniqueCode(this.sequence));
			DecideTagNumber.incrementSequence(this.sequence);

		}

		/**
		 * A ticked updateQuantitiesCheck means an existing item with the same barcode gets its
		 * quantity updated directly; unticked, each conflict is put to the user.
		 */
		@Override
		public StockImportConflictOption getStockImportConflictPolicy() {
			if (updateQuantitiesCheck.isSelected()) {
				return StockImportConflictOption.UPDATE_DIRECTLY;
			} else {
				return StockImportConflictOption.ASK;
			}
		}

		/**
		 * Unlike the human level, the type, label, color and size fallbacks return the field text
		 * as typed, without upper-casing or trimming; only the entry's own value is upper-cased
		 * and trimmed.
		 */
		@Override
		public String getTypeLevelDefinition() {

			if (entry.getCat2().isEmpty()) {
				return itemTypeField.getText();
			}

			return entry.getCat2().toUpperCase().trim();
		}

		@Override
		public String getLabelLevelDefinition() {

			if (entry.getCat3().isEmpty()) {
				return itemLabelField.getText();
			}

			return entry.getCat3().toUpperCase().trim();
		}

		/**
		 * Every quick entry is saved for age group ALL.
		 */
		@Override
		public String getAgeGroup() {

			return "ALL";
		}

		/**
		 * Source store id is the shop's data exchange id from the shop info.
		 */
		@Override
		public String getSourceStoreId() {
			return UIContext.get().loadShopInfo().getDataExchangeId();
		}

		@Override
		public String getColorLevelDefinition() {
			if (entry.getCat4().isEmpty()) {
				return itemColorField.getText();
			}

			return entry.getCat4().toUpperCase().trim();
		}

		@Override
		public String getSizeLevelDefinition() {
			if (entry.getCat5().isEmpty()) {
				return itemSizeField.getText();
			}

			return entry.getCat5().toUpperCase().trim();
		}

		/**
		 * The entry's own description wins, upper-cased; an empty one falls back to the cached
		 * itemDescribeStr built from the category fields.
		 */
		@Override
		public String getItemDescriptionStr() {
			if (entry.getItemDescription().isEmpty()) {
				return itemDescribeStr;
			}
			return entry.getItemDescription().toUpperCase();
		}

		/**
		 * Quick entries supply no raw material reducer.
		 */
		public IStockDataReducer getRawMaterialReducer() {
			return null;
		}

		@Override
		public String get5LevelCommaSeperatedDefinitionTagSchema() {
			return UIContext.get().getStockLabelsStr(null);
		}

		/**
		 * Shelf location is the selected group code; with nothing selected, string concatenation
		 * gives the text null.
		 */
		@Override
		public String getShelfLocation() {
			return "" + groupCodeBox.getSelectedItem();
		}

		@Override
		public Long getSellingPrice() {
			return entry.getSellingPriceLong();
		}

		@Override
		public Long getCostPrice() {
			return entry.getCostPriceLong();
		}

		/**
		 * Float.parseFloat throws NumberFormatException on text that is not a number, such as an
		 * empty field. If that reaches the save loop, the row is marked UNKNOWN and kept in the
		 * table.
		 */
		@Override
		public Float getCostPriceVATRate() {
			return Float.parseFloat(costPriceVATRateField.getText());
		}

		/**
		 * Returns true whatever VAT choice is shown on the panel.
		 */
		@Override
		public boolean shouldIncludeCostVAT() {
			return true;
		}

		@Override
		public Long getDiscountVariance() {
			return entry.getVarianceLong();
		}

		@Override
		public Date getArrivalDate() {
			return entry.getAddedDate();
		}

		/**
		 * Carton selling price is the unit selling price of the row.
		 */
		@Override
		public Long getCartonSellingPrice() {
			return entry.getSellingPriceLong();
		}

		@Override
		public boolean getComesInCartons() {
			return entry.getCarton();
		}

		/**
		 * Fixed answers for quick entries: items never sell in cartons, auto-discount is off and
		 * going past the discount margin is restricted.
		 */
		@Override
		public boolean getSellsInCartons() {
			return false;
		}

		@Override
		public double getQtyPerCarton() {
			return entry.getQtyPerCarton();
		}

		@Override
		public boolean isAutoDiscount() {
			return false;
		}

		@Override
		public boolean isRestrictDiscountMarginExceed() {
			return true;
		}

		@Override
		public boolean isTaxable() {
			return itemTaxableCheck.isSelected();
		}

		@Override
		public Float getVATRate() {
			return Float.parseFloat(taxRateField.getText());
		}

		@Override
		public boolean isNeverSellIfExpire() {
			return neverSellIfExpireCheck.isSelected();
		}

		/**
		 * Quantity typed in the row. The save loop skips the row when this is zero and Skip
		 * Entries With Zero Quantities is ticked.
		 */
		@Override
		public Double getQtyEntered() {
			return entry.getQuantity();
		}

		/**
		 * Every row saved here gets an alert quantity of 1.
		 */
		@Override
		public Double getAlertQuantity() {
			return 1d;
		}

		@Override
		public String getItemPicture() {
			return "";
		}

		/**
		 * While one of the two barcode radio buttons is selected, exactly one of
		 * isManufacturerCode and isInternalCode is true. With the manufacturer option, a row with
		 * barcode 123 is a manufacturer code and a blank row becomes internal; with the internal
		 * option every row is internal. The barcode is trimmed, so a barcode of only spaces counts
		 * as blank.
		 */
		@Override
		public boolean isManufacturerCode() {
			if (useManuBarcode.isSelected() && !entry.getBarcode().trim().isEmpty()) {
				return true;
			}
			return false;
		}

		@Override
		public boolean isInternalCode() {
			return useInternalCode.isSelected() || entry.getBarcode().trim().isEmpty();
		}

		@Override
		public String getParentBatchNo() {
			return null;
		}

		@Override
		public boolean isPrintLabelAfterCommit() {
			return printLabelNow.isSelected();
		}

		/**
		 * Joins the five tag numbers with no separator, human first: tags 1, 12, 3, 4 and 5 give
		 * 112345.
		 */
		public
				String
				createItemCategoryCode(final HumanType human, final ItemType type, final ItemLabel label,
						final ItemColor color, final ItemSize size) {
			return new StringBuilder().append(human.getTagNumber()).append(type.getTagNumber())
					.append(label.getTagNumber()).append(color.getTagNumber()).append(size.getTagNumber())
					.toString();
		}

		/**
		 * Barcode labels come from UIContext, so they follow the shop-wide rule and not any
		 * setting on this panel.
		 */
		@Override
		public
				String
				createItemBarcodeLabel(final HumanType human, final ItemType type,
						final ItemLabel label, final ItemColor color, final ItemSize size) {
			return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);

		}

		/**
		 * The entry's exchange rate is narrowed to float.
		 */
		@Override
		public Float getCostExchRate() {
			return entry.getExchRate().floatValue();
		}

		@Override
		public String getCurrencyCode() {
			return entry.getCurrency();
		}

		@Override
		public Long getCostInForex() {
			return entry.getCostAtForexLong();
		}

		/**
		 * Order of precedence: Never Expire gives a date 80 years ahead, then the entry's own
		 * expiry date, then the panel's picker. Picking a date unticks Never Expire, so the
		 * picker's date is used for rows without their own date.
		 */
		@Override
		public Date getExpiryDate() {
			if (isNeverExpire()) {
				return CommonDateUtils.nextNYears(80);
			}
			if (entry.getExpireDate() != null) {
				return entry.getExpireDate();
			}
			return expireDateField.getDate();
		}

		@Override
		public boolean isNeverExpire() {
			return neverExpireCheck.isSelected();
		}

		@Override
		public String getRemark() {
			// Every entry gets the localized remark New Arrivals.
			return L.say("New Arrivals", "");
		}

		@Override
		public Long getLastOperationTag() {
			return lastEnteredTag;
		}

		@Override
		public void setLastOperationTag(final Long barcodeTag) {
			lastEnteredTag = barcodeTag;
		}

		/**
		 * No supplier record is given; the supplier email field is only written to and read from
		 * templates.
		 */
		@Override
		public Supplier getSupplierInfo() {
			return null;
		}

		/**
		 * Every arrival saved here is recorded as new stock.
		 */
		public AuditTypes getArrivalType() {
			return AuditTypes.NEW_STOCK;
		}

		@Override
		public ItemIdSequence getItemSequence() {
			return sequence;
		}

		/**
		 * Batch code stored on the entry earlier by setInventoryEntry or the one-argument
		 * constructor.
		 */
		@Override
		public String getUniqueBatchCode() {
			return entry.getBatchCode();
		}

		/**
		 * Nothing is undone here after a cancel or a commit; the save loop tracks progress through
		 * each entry's processed flag.
		 */
		public void resetAfterCancel() {

		}

		@Override
		public void resetAfterCommit() {

		}

		/**
		 * Raw barcode of the row, the same value isManufacturerCode and isInternalCode test after
		 * trimming.
		 */
		@Override
		public String getManuBarCodeValue() {
			return entry.getBarcode();
		}

		@Override
		public String getItemParentBarcode() {

			return null;
		}
	}

	/**
	 * The Class ProcessEntriesPlug.
	 */
	private class ProcessEntriesPlug extends AbstractSpikeActivityPlug {

		/**
		 * Dialog that runs this plug; every SaveItemsIntoStoreAction.performAction call gets it.
		 */
		private NiceDialogInteractionManager dialog;

		public ProcessEntriesPlug(final NiceDialogInteractionManager dialog) {
			this.dialog = dialog;
		}

		/**
		 * Saves the rows of quickModel in order and reports progress as current out of total. Rows
		 * already marked processed are skipped without saving. One SaveItemsIntoStoreAction is
		 * reused for all rows, built with true as its second argument when Confirm Each Before
		 * Save is unticked.
		 */
		@Override
		public void computeUpdate(final SpikeActivityPlugExecutorModel paramContextTableModel,
				final int row, final int col) throws Exception {
			this.setStarted(true);
			final List<InventoryEntry> entries = quickModel.getItemList();
			final List<InventoryEntry> errorEntries = new ArrayList<InventoryEntry>();
			// The second constructor may store a null provider; here it is replaced by a new
			// internal one, which then stays in the field for later saves.
			if (entryProvider == null) {
				entryProvider = new QuickInventoryInputTablePanel.QuickInternalDataProvider();
			}
			// current counts every row visited, including skipped ones, so the progress reaches
			// total at the end of the loop.
			int current = 0;
			final int total = entries.size();
			final int start = 0;
			this.setProcessStartIndex(start);
			this.setProcessTotalIndex(total);
			final SaveItemsIntoStoreAction saveStock = new SaveItemsIntoStoreAction("", !confirmSaveCheck
					.isSelected());
			for (final InventoryEntry inventoryEntry : entries) {
				try {
					current++;
					this.setProcessCurrentIndex(current);
					this.setMessage("Adding Item(s)..." + inventoryEntry.getItemDescription());
					if (inventoryEntry.isProcessed()) {
						continue;
					}

					// A category field overrides the row's own category only when the field is not
					// empty; an empty field keeps the row's typed or imported value. The override
					// is written into the entry, so a failed row keeps it when shown again.
					final String cat1 = humanTypeField.getText();
					if (!cat1.isEmpty()) {
						inventoryEntry.setCat1(cat1);
					}
					final String cat2 = itemTypeField.getText();
					if (!cat2.isEmpty()) {
						inventoryEntry.setCat2(cat2);
					}
					final String cat3 = itemLabelField.getText();
					if (!cat3.isEmpty()) {
						inventoryEntry.setCat3(cat3);
					}
					final String cat4 = itemColorField.getText();
					if (!cat4.isEmpty()) {
						inventoryEntry.setCat4(cat4);
					}
					final String cat5 = itemSizeField.getText();
					if (!cat5.isEmpty()) {
						inventoryEntry.setCat5(cat5);
					}

					// setInventoryEntry must come before any provider getter, since they all read
					// the current entry; it also gives the row its batch code and advances the
					// sequence.
					entryProvider.setInventoryEntry(inventoryEntry);
					// Zero-quantity rows are skipped only when Skip Entries With Zero Quantities
					// is ticked, the default; otherwise they go on to be saved like any other row.
					if (entryProvider.getQtyEntered().doubleValue() == 0) {
						final boolean skip = skipZeroEntriesCheck.isSelected();
						if (skip) {
							continue;
						}
					}
					saveStock.setProvider(entryProvider);
					Global.log(this, entryProvider.getItemDescriptionStr());
					saveStock.performAction(this.dialog);
					saveStock.getConflictOption();
					// A row that commits is marked processed. Otherwise the name of the commit
					// status becomes its error text and it is kept for display. An exception is
					// caught per row and marks that row UNKNOWN, so one bad row does not stop the
					// rest.
					if (saveStock.isSuccessfullyCommitted()) {
						inventoryEntry.setProcessed(true);
					} else {
						inventoryEntry.setErrorFeedback(saveStock.getCommitStatus().name());
						errorEntries.add(inventoryEntry);
					}
				} catch (final Exception e) {
					inventoryEntry.setErrorFeedback(SaveItemsIntoStoreAction.ErrorReason.UNKNOWN.name());
					errorEntries.add(inventoryEntry);
				}
			}

			// The table is emptied and refilled with only the failed rows, each with its error
			// text; saved rows and skipped rows are gone. If every row saved, the table ends
			// empty.
			quickModel.reset();
			quickModel.refreshWithEntries(errorEntries);
			this.setComplete(true);
		}

		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("delegate32.png");
		}
	}

	/**
	 * The Class AddItemsToStockAction.
	 */
	private final class AddItemsToStockAction extends HAExtendedUIPluginAction {

		/**
		 * Instantiates a new adds the items to stock action.
		 */
		public AddItemsToStockAction() {
			super(L.say("Add Multiple Items To Store", ""));
		}

		@Override
		public String getActionDisplayInfo() {
			return "Adding Multiple Items To Store via Excel/Templates";
		}

		@Override
		public void
				performAction(final NiceDialogInteractionManager ops) {
			// An empty table does nothing. Otherwise the plug runs through runProcessAndClose on
			// the dialog manager that invoked the action.
			final List<InventoryEntry> entries = quickModel.getItemList();
			if (entries.isEmpty()) {
				return;
			}
			final ProcessEntriesPlug pp = new ProcessEntriesPlug(ops);
			ops.runProcessAndClose(pp, false);
		}
	}

	/**
	 * Only an update in column index 17 does more than log. It appends a row filled with the
	 * default description and the five category fields, then stops editing that cell so the JTable
	 * takes the edited value.
	 */
	@Override
	public
			void
			onCellUpdated(final Object aValue, final int rowIndex, final int columnIndex) {
		Global.log(this, "Updated Item " + aValue + " at " + columnIndex);
		if (columnIndex == 17) {
			final String cat1 = humanTypeField.getText();
			final String cat2 = itemTypeField.getText();
			final String cat3 = itemLabelField.getText();
			final String cat4 = itemColorField.getText();
			final String cat5 = itemSizeField.getText();
			quickModel.createNewEntry(this.defDescribe, cat1, cat2, cat3, cat4, cat5, "");
			final JTable table = inventoryTable.getCurrentTable();
			table.getCellEditor(rowIndex, columnIndex).stopCellEditing();
		}
	}

	@Override
	public void onCellUpdating(final Object value, final int rowIndex, final int columnIndex) {
		quickModel.setValueAt(null, -2, -3);

	}

	/**
	 * Built from the sequence, the batch coding style in inventory settings and the selected group
	 * code. Changing the group box during a session changes the codes of rows saved afterwards.
	 */
	private String generateEntryBatchUniqueCode(final ItemIdSequence sequence) {
		final InventorySettings sett = HASettingsRegistry.getInvSetting();
		final String invType = sett.loadInventoryBatchCodingStyle();

		final ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
		final String groupCode = groupCodeBox.getSelectedItem().toString();
		return itemCodeBuilder.createUniqueBatchCode(sequence, invType, groupCode);
	}

	/**
	 * Makes the manufacturer and internal barcode options exclusive; the provider's barcode rules
	 * rely on exactly one of them being selected.
	 */
	private javax.swing.ButtonGroup barcodeTypeButtonGroup;

	/**
	 * Makes VAT Included and VAT Excluded exclusive, with VAT Included selected at start.
	 */
	private javax.swing.ButtonGroup vatButtonGroup;

	private javax.swing.JCheckBox comesInCartonsCheck;

	private javax.swing.JCheckBox sellsInCartonCheck;

	private javax.swing.JLabel qtyLabel2;

	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField qtyPerCartonField;

	/**
	 * Holds the category, tax, date and barcode controls. It is not part of this panel's own
	 * layout; General Options shows it in a dialog and its Close button closes it.
	 */
	private com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel optionPanelWhite;

	private javax.swing.JLabel jLabel1;

	private javax.swing.JSeparator jSeparator14;

	private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;

	private com.daldevex.harmony.resources.themes.panels.PlainThemePanel optionsPanel;

	private javax.swing.JLabel catFiveLabel;

	private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField itemSizeField;

	private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemColorField;

	private javax.swing.JLabel catFourLabel;

	private javax.swing.JLabel catThreeLabel;

	private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemLabelField;

	private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemTypeField;

	private javax.swing.JLabel catTwoLabel;

	private javax.swing.JLabel catOneLabel;

	private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField humanTypeField;

	private com.daldevex.harmony.resources.themes.panels.PlainThemePanel vatAndOthersPanel;

	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField alertQuantityField;

	private javax.swing.JLabel qtyLabel1;

	private javax.swing.JCheckBox neverExpireCheck;

	private javax.swing.JCheckBox neverSellIfExpireCheck;

	private com.michaelbaranov.microba.calendar.DatePicker expireDateField;

	private javax.swing.JLabel dateExpireLabel;

	private com.michaelbaranov.microba.calendar.DatePicker arrivalDateField;

	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField taxRateField;

	private javax.swing.JLabel vatRateLabel;

	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField costPriceVATRateField;

	private javax.swing.JLabel vatRateLabel1;

	private javax.swing.JCheckBox vatIncludedCheck;

	private javax.swing.JCheckBox vatExcludeCheck;

	private javax.swing.JCheckBox itemTaxableCheck;

	private javax.swing.JLabel dateArrivalLabel;

	private com.daldevex.harmony.resources.themes.panels.PlainThemePanel barcodeOptionPanel;

	private javax.swing.JCheckBox printLabelNow;

	private javax.swing.JCheckBox useManuBarcode;

	private javax.swing.JCheckBox useInternalCode;

	private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField supplierEmailField;

	private javax.swing.JLabel supplierInputLabel;

	private javax.swing.JLabel barCodeSettLabel;

	private javax.swing.JLabel supplierInputLabel1;

	/**
	 * Group codes; the selection feeds shelf location and batch codes and is stored under
	 * inventory.group.code on every change.
	 */
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox groupCodeBox;

	/**
	 * Read once per save run; when ticked, SaveItemsIntoStoreAction is built with false as its
	 * second argument.
	 */
	private javax.swing.JCheckBox confirmSaveCheck;

	/**
	 * Read through getStockImportConflictPolicy; setExcelImportInfo and the Excel import set it
	 * from the import settings.
	 */
	private javax.swing.JCheckBox updateQuantitiesCheck;

	private javax.swing.JCheckBox skipZeroEntriesCheck;

	private javax.swing.JButton closeButton;

	private javax.swing.JLabel supplierInputLabel2;

	/**
	 * Starts as today's formatted date; only the one-argument provider constructor reads it.
	 */
	private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField batchNoField;

	private javax.swing.JPopupMenu jPopupMenu1;

	private javax.swing.JMenuItem jMenuItem1;

	private javax.swing.JButton jButton1;

	private javax.swing.JButton autoCatButton;

	private javax.swing.JToolBar.Separator jSeparator6;

	private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;

	private javax.swing.JSeparator jSeparator2;

	private javax.swing.JSeparator jSeparator3;

	private com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel1;

	/**
	 * Table panel whose inner JTable shows quickModel; string cells are edited in an
	 * UpperCaseFadeTextField, chosen by the override in initComponents.
	 */
	private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel inventoryTable;

	private javax.swing.JToolBar jToolBar1;

	private javax.swing.JButton addNewEntryButton;

	private javax.swing.JToolBar.Separator jSeparator1;

	private javax.swing.JButton addMoreButton;

	private javax.swing.JButton deleteItemsButton;

	private javax.swing.JButton deleteAllButton;

	private javax.swing.JButton zeroAllButton;

	private javax.swing.JButton copyAllButton;

	/**
	 * Bound to AddItemsToStockAction, which starts ProcessEntriesPlug.
	 */
	private javax.swing.JButton saveInventoryButton;

	private javax.swing.JToolBar jToolBar2;

	private javax.swing.JButton saveAsTemplateButton;

	private javax.swing.JToolBar.Separator jSeparator10;

	private javax.swing.JButton loadSavedTemplateButton;

	private javax.swing.JToolBar.Separator jSeparator9;

	private javax.swing.JButton importFromExcelButton;

	private javax.swing.JToolBar.Separator jSeparator4;

	private javax.swing.JButton genOptionsButton;

	private javax.swing.JToolBar.Separator jSeparator12;

	private javax.swing.JButton cancelButton;

	/**
	 * Builds the widgets and lays them out with GroupLayout. Only tGrayThemeSimplePanel1 (toolbars
	 * and table) is placed in this panel; optionPanelWhite is laid out on its own for the options
	 * dialog. The tax rates and label captions set here are overwritten by configureTax and
	 * updateProfiles in the constructors.
	 */
	private void initComponents() {

		this.barcodeTypeButtonGroup = new javax.swing.ButtonGroup();
		this.vatButtonGroup = new javax.swing.ButtonGroup();
		this.comesInCartonsCheck = new javax.swing.JCheckBox();
		this.sellsInCartonCheck = new javax.swing.JCheckBox();
		this.qtyLabel2 = new javax.swing.JLabel();
		this.qtyPerCartonField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
		this.optionPanelWhite = new com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel();
		this.jLabel1 = new javax.swing.JLabel();
		this.jSeparator14 = new javax.swing.JSeparator();
		this.tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
		this.optionsPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
		this.catFiveLabel = new javax.swing.JLabel();
		this.itemSizeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
		this.itemColorField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
		this.catFourLabel = new javax.swing.JLabel();
		this.catThreeLabel = new javax.swing.JLabel();
		this.itemLabelField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
		this.itemTypeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
		this.catTwoLabel = new javax.swing.JLabel();
		this.catOneLabel = new javax.swing.JLabel();
		this.humanTypeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
		this.vatAndOthersPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
		this.alertQuantityField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
		this.qtyLabel1 = new javax.swing.JLabel();
		this.neverExpireCheck = new javax.swing.JCheckBox();
		this.neverSellIfExpireCheck = new javax.swing.JCheckBox();
		this.expireDateField = new com.michaelbaranov.microba.calendar.DatePicker();
		this.dateExpireLabel = new javax.swing.JLabel();
		this.arrivalDateField = new com.michaelbaranov.microba.calendar.DatePicker();
		this.taxRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
		this.vatRateLabel = new javax.swing.JLabel();
		this.costPriceVATRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
		this.vatRateLabel1 = new javax.swing.JLabel();
		this.vatIncludedCheck = new javax.swing.JCheckBox();
		this.vatExcludeCheck = new javax.swing.JCheckBox();
		this.itemTaxableCheck = new javax.swing.JCheckBox();
		this.dateArrivalLabel = new javax.swing.JLabel();
		this.barcodeOptionPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
		this.printLabelNow = new javax.swing.JCheckBox();
		this.useManuBarcode = new javax.swing.JCheckBox();
		this.useInternalCode = new javax.swing.JCheckBox();
		this.supplierEmailField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
		this.supplierInputLabel = new javax.swing.JLabel();
		this.barCodeSettLabel = new javax.swing.JLabel();
		this.supplierInputLabel1 = new javax.swing.JLabel();
		this.groupCodeBox = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox();
		this.confirmSaveCheck = new javax.swing.JCheckBox();
		this.updateQuantitiesCheck = new javax.swing.JCheckBox();
		this.skipZeroEntriesCheck = new javax.swing.JCheckBox();
		this.closeButton = new javax.swing.JButton();
		this.supplierInputLabel2 = new javax.swing.JLabel();
		this.batchNoField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
		this.jPopupMenu1 = new javax.swing.JPopupMenu();
		this.jMenuItem1 = new javax.swing.JMenuItem();
		this.jButton1 = new javax.swing.JButton();
		this.autoCatButton = new javax.swing.JButton();
		this.jSeparator6 = new javax.swing.JToolBar.Separator();
		this.tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
		this.jSeparator2 = new javax.swing.JSeparator();
		this.jSeparator3 = new javax.swing.JSeparator();
		this.theme_F9F9F9_HarmonyPanel1 = new com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel();
		// Anonymous subclass so string cells are edited in an UpperCaseFadeTextField, the same
		// field class used for the upper-case category inputs.
		this.inventoryTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel() {
			@Override
			public FadeTextField getStringEditorField() {
				return new UpperCaseFadeTextField();
			}
		};
		this.jToolBar1 = new javax.swing.JToolBar();
		this.addNewEntryButton = new javax.swing.JButton();
		this.jSeparator1 = new javax.swing.JToolBar.Separator();
		this.addMoreButton = new javax.swing.JButton();
		this.deleteItemsButton = new javax.swing.JButton();
		this.deleteAllButton = new javax.swing.JButton();
		this.zeroAllButton = new javax.swing.JButton();
		this.copyAllButton = new javax.swing.JButton();
		this.saveInventoryButton = new javax.swing.JButton();
		this.jToolBar2 = new javax.swing.JToolBar();
		this.saveAsTemplateButton = new javax.swing.JButton();
		this.jSeparator10 = new javax.swing.JToolBar.Separator();
		this.loadSavedTemplateButton = new javax.swing.JButton();
		this.jSeparator9 = new javax.swing.JToolBar.Separator();
		this.importFromExcelButton = new javax.swing.JButton();
		this.jSeparator4 = new javax.swing.JToolBar.Separator();
		this.genOptionsButton = new javax.swing.JButton();
		this.jSeparator12 = new javax.swing.JToolBar.Separator();
		this.cancelButton = new javax.swing.JButton();
		this.comesInCartonsCheck.setText("Comes in Cartons");
		this.comesInCartonsCheck.setOpaque(false);
		this.sellsInCartonCheck.setText("Sells in Cartons");
		this.sellsInCartonCheck.setOpaque(false);
		this.qtyLabel2.setDisplayedMnemonic('q');
		this.qtyLabel2.setHorizontalAlignment(SwingConstants.LEFT);
		this.qtyLabel2.setText("Qty Per Carton");
		this.qtyPerCartonField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		this.qtyPerCartonField.setText("1");
		this.qtyPerCartonField.setFont(UIFonts.get("TAHOMA_1_15"));
		this.optionPanelWhite.setApplyTranspenrencyPanel(false);
		this.optionPanelWhite.setMode("shadow");
		this.jLabel1.setFont(UIFonts.get("SEGOE_UI_1_15"));
		this.jLabel1.setText("Additional Configuration Panel");
		this.tGrayThemeSimplePanel2.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
		this.optionsPanel.setIgnoreAutoComponentSettings(true);
		// A click on empty space in the category panel hides the shared autocomplete suggestion
		// dialog.
		this.optionsPanel.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(final java.awt.event.MouseEvent evt) {
				optionsPanelMouseClicked(evt);
			}
		});

		this.catFiveLabel.setDisplayedMnemonic('z');
		this.catFiveLabel.setFont(UIFonts.get("TAHOMA_1_11"));
		this.catFiveLabel.setForeground(new Color(51, 51, 51));
		this.catFiveLabel.setHorizontalAlignment(SwingConstants.LEFT);
		this.catFiveLabel
				.setText("<html><p style=\"padding:3px;\">Size/Weight/Volume</p></html>\n");
		this.itemSizeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		this.itemSizeField.setToolTipText("");
		this.itemSizeField.setFont(UIFonts.get("TAHOMA_1_15"));
		this.itemColorField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		this.itemColorField.setFont(UIFonts.get("TAHOMA_1_15"));
		this.catFourLabel.setDisplayedMnemonic('c');
		this.catFourLabel.setFont(UIFonts.get("TAHOMA_1_11"));
		this.catFourLabel.setForeground(new Color(51, 51, 51));
		this.catFourLabel.setHorizontalAlignment(SwingConstants.LEFT);
		this.catFourLabel
				.setText("<html><p style=\"padding:3px;\">Item Definition Code:</p></html>");
		this.catThreeLabel.setDisplayedMnemonic('l');
		this.catThreeLabel.setFont(UIFonts.get("TAHOMA_1_11"));
		this.catThreeLabel.setForeground(new Color(51, 51, 51));
		this.catThreeLabel.setHorizontalAlignment(SwingConstants.LEFT);
		this.catThreeLabel
				.setText("<html><p style=\"padding:3px;\">Designer/Manfacturer.:</p></html>");
		this.itemLabelField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		this.itemLabelField.setFont(UIFonts.get("TAHOMA_1_15"));
		this.itemTypeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		this.itemTypeField
				.setToolTipText("Jeans, Jacket, Milk, Cream, Perfume, LipGloss, Ring, Shirts, Two-Button, etc");
		this.itemTypeField.setFont(UIFonts.get("TAHOMA_1_15"));
		this.catTwoLabel.setDisplayedMnemonic('t');
		this.catTwoLabel.setFont(UIFonts.get("TAHOMA_1_11"));
		this.catTwoLabel.setForeground(new Color(51, 51, 51));
		this.catTwoLabel.setHorizontalAlignment(SwingConstants.LEFT);
		this.catTwoLabel
				.setText("<html><p style=\"padding:3px;\">Item Sub Group Name</p></html>");
		this.catOneLabel.setDisplayedMnemonic('h');
		this.catOneLabel.setFont(UIFonts.get("TAHOMA_1_11"));
		this.catOneLabel.setForeground(new Color(51, 51, 51));
		this.catOneLabel.setHorizontalAlignment(SwingConstants.LEFT);
		this.catOneLabel
				.setText("<html><p style=\"padding:3px;\">Item Top Classification</p></html>");
		this.humanTypeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		this.humanTypeField.setToolTipText("");
		this.humanTypeField.setFont(UIFonts.get("TAHOMA_1_15"));
		// Labels form a 138-pixel column with stretchable fields beside them; vertically each
		// label lines up with its field in the order human, type, label, color, size.
		final javax.swing.GroupLayout optionsPanelLayout = new javax.swing.GroupLayout(optionsPanel);
		this.optionsPanel.setLayout(optionsPanelLayout);
		optionsPanelLayout
				.setHorizontalGroup(optionsPanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								optionsPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												optionsPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(catTwoLabel, javax.swing.GroupLayout.Alignment.TRAILING,
																javax.swing.GroupLayout.PREFERRED_SIZE, 138,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(catThreeLabel,
																javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE,
																138, javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(catFourLabel,
																javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE,
																138, javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(catFiveLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 138,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(catOneLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 138,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												optionsPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
														.addComponent(itemSizeField,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(itemColorField, javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(itemLabelField, javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(itemTypeField, javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(humanTypeField,
																javax.swing.GroupLayout.Alignment.TRAILING,
																javax.swing.GroupLayout.PREFERRED_SIZE, 169,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addContainerGap(13, Short.MAX_VALUE)));
		optionsPanelLayout
				.setVerticalGroup(optionsPanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								optionsPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												optionsPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
														.addComponent(catOneLabel, javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(humanTypeField, javax.swing.GroupLayout.PREFERRED_SIZE, 37,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												optionsPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
														.addComponent(catTwoLabel, javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(itemTypeField, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												optionsPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(itemLabelField, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(catThreeLabel, javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												optionsPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(itemColorField, javax.swing.GroupLayout.PREFERRED_SIZE, 35,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(catFourLabel, javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												optionsPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(itemSizeField, javax.swing.GroupLayout.PREFERRED_SIZE, 33,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(catFiveLabel, javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		this.vatAndOthersPanel.setIgnoreAutoComponentSettings(true);
		this.alertQuantityField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		this.alertQuantityField.setHorizontalAlignment(SwingConstants.CENTER);
		this.alertQuantityField.setText("1");
		this.alertQuantityField.setFont(UIFonts.get("TAHOMA_1_14"));
		this.qtyLabel1.setDisplayedMnemonic('q');
		this.qtyLabel1.setHorizontalAlignment(SwingConstants.LEFT);
		this.qtyLabel1.setText("Alert Qty");
		// Never Expire and Dont Sell If Expired start ticked, so by default getExpiryDate returns
		// a date 80 years ahead and isNeverSellIfExpire is true.
		this.neverExpireCheck.setSelected(true);
		this.neverExpireCheck.setText("Never Expire");
		this.neverExpireCheck.setOpaque(false);
		this.neverSellIfExpireCheck.setSelected(true);
		this.neverSellIfExpireCheck.setText("Dont Sell If Expired");
		this.neverSellIfExpireCheck.setOpaque(false);
		this.expireDateField.setBorder(BorderFactory.createEtchedBorder());
		// Routed to expireDateFieldActionPerformed, which unticks Never Expire so the chosen date
		// takes effect.
		this.expireDateField.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				expireDateFieldActionPerformed(evt);
			}
		});

		this.dateExpireLabel.setDisplayedMnemonic('h');
		this.dateExpireLabel.setFont(UIFonts.get("TAHOMA_1_11"));
		this.dateExpireLabel.setText("Expire This Batch On Date");
		this.arrivalDateField.setBorder(BorderFactory.createEtchedBorder());
		this.taxRateField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		this.taxRateField.setHorizontalAlignment(SwingConstants.CENTER);
		// Placeholder rates; configureTax replaces both texts in either constructor.
		this.taxRateField.setText("5.0");
		this.taxRateField.setFont(UIFonts.get("TAHOMA_1_14"));
		this.vatRateLabel.setText("VAT Rate (%)");
		this.costPriceVATRateField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		this.costPriceVATRateField.setHorizontalAlignment(SwingConstants.CENTER);
		this.costPriceVATRateField.setText("5.0");
		this.costPriceVATRateField
				.setToolTipText(L
						.say("Provide The VAT That was Charged You Where You Purchased This Item. Consult Your Tax Agent on Imported Items",
								""));
		this.costPriceVATRateField.setFont(UIFonts.get("TAHOMA_1_14"));
		this.vatRateLabel1.setText("Cost VAT(%)");
		this.vatButtonGroup.add(this.vatIncludedCheck);
		this.vatIncludedCheck.setSelected(true);
		this.vatIncludedCheck.setText("VAT Included");
		this.vatIncludedCheck.setOpaque(false);
		this.vatButtonGroup.add(this.vatExcludeCheck);
		this.vatExcludeCheck.setText("VAT Excluded");
		this.vatExcludeCheck.setOpaque(false);
		this.itemTaxableCheck.setSelected(true);
		this.itemTaxableCheck.setText("Taxable");
		this.itemTaxableCheck.setOpaque(false);
		this.dateArrivalLabel.setDisplayedMnemonic('h');
		this.dateArrivalLabel.setFont(UIFonts.get("TAHOMA_1_11"));
		this.dateArrivalLabel.setText("Arrival Date of This Batch");
		final javax.swing.GroupLayout vatAndOthersPanelLayout = new javax.swing.GroupLayout(
				vatAndOthersPanel);
		this.vatAndOthersPanel.setLayout(vatAndOthersPanelLayout);
		// Rows from top to bottom: VAT choices and Taxable, cost and sales VAT rates, arrival
		// date, expiry date, the two expiry checkboxes, alert quantity.
		vatAndOthersPanelLayout
				.setHorizontalGroup(vatAndOthersPanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								vatAndOthersPanelLayout
										.createSequentialGroup()
										.addGroup(
												vatAndOthersPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																vatAndOthersPanelLayout
																		.createSequentialGroup()
																		.addGap(12, 12, 12)
																		.addComponent(dateExpireLabel)
																		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(expireDateField,
																				javax.swing.GroupLayout.PREFERRED_SIZE, 167,
																				javax.swing.GroupLayout.PREFERRED_SIZE))
														.addGroup(
																vatAndOthersPanelLayout
																		.createSequentialGroup()
																		.addGap(15, 15, 15)
																		.addComponent(vatIncludedCheck)
																		.addGap(0, 0, 0)
																		.addComponent(vatExcludeCheck,
																				javax.swing.GroupLayout.PREFERRED_SIZE, 109,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addGap(3, 3, 3)
																		.addComponent(itemTaxableCheck))
														.addGroup(
																vatAndOthersPanelLayout
																		.createSequentialGroup()
																		.addGap(15, 15, 15)
																		.addComponent(vatRateLabel1)
																		.addGap(5, 5, 5)
																		.addComponent(costPriceVATRateField,
																				javax.swing.GroupLayout.PREFERRED_SIZE, 49,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addGap(5, 5, 5)
																		.addComponent(vatRateLabel)
																		.addGap(3, 3, 3)
																		.addComponent(taxRateField,
																				javax.swing.GroupLayout.PREFERRED_SIZE, 49,
																				javax.swing.GroupLayout.PREFERRED_SIZE))
														.addGroup(
																javax.swing.GroupLayout.Alignment.TRAILING,
																vatAndOthersPanelLayout
																		.createSequentialGroup()
																		.addGap(12, 12, 12)
																		.addComponent(dateArrivalLabel)
																		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(arrivalDateField,
																				javax.swing.GroupLayout.PREFERRED_SIZE, 168,
																				javax.swing.GroupLayout.PREFERRED_SIZE))
														.addGroup(
																vatAndOthersPanelLayout
																		.createSequentialGroup()
																		.addGap(15, 15, 15)
																		.addComponent(neverExpireCheck)
																		.addGap(4, 4, 4)
																		.addComponent(neverSellIfExpireCheck))
														.addGroup(
																vatAndOthersPanelLayout
																		.createSequentialGroup()
																		.addContainerGap()
																		.addComponent(qtyLabel1)
																		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(alertQuantityField,
																				javax.swing.GroupLayout.PREFERRED_SIZE, 60,
																				javax.swing.GroupLayout.PREFERRED_SIZE)))
										.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		vatAndOthersPanelLayout
				.setVerticalGroup(vatAndOthersPanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								vatAndOthersPanelLayout
										.createSequentialGroup()
										.addGap(9, 9, 9)
										.addGroup(
												vatAndOthersPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(itemTaxableCheck, javax.swing.GroupLayout.PREFERRED_SIZE,
																23, javax.swing.GroupLayout.PREFERRED_SIZE)
														.addGroup(
																vatAndOthersPanelLayout
																		.createSequentialGroup()
																		.addGap(2, 2, 2)
																		.addGroup(
																				vatAndOthersPanelLayout
																						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
																						.addComponent(vatIncludedCheck,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								19,
																								javax.swing.GroupLayout.PREFERRED_SIZE)
																						.addComponent(vatExcludeCheck,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								19,
																								javax.swing.GroupLayout.PREFERRED_SIZE))))
										.addGap(12, 12, 12)
										.addGroup(
												vatAndOthersPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																vatAndOthersPanelLayout
																		.createSequentialGroup()
																		.addGap(1, 1, 1)
																		.addComponent(vatRateLabel1,
																				javax.swing.GroupLayout.PREFERRED_SIZE, 30,
																				javax.swing.GroupLayout.PREFERRED_SIZE))
														.addGroup(
																vatAndOthersPanelLayout
																		.createSequentialGroup()
																		.addGap(1, 1, 1)
																		.addComponent(costPriceVATRateField,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.PREFERRED_SIZE))
														.addGroup(
																vatAndOthersPanelLayout
																		.createSequentialGroup()
																		.addGap(4, 4, 4)
																		.addComponent(vatRateLabel,
																				javax.swing.GroupLayout.PREFERRED_SIZE, 25,
																				javax.swing.GroupLayout.PREFERRED_SIZE))
														.addComponent(taxRateField, javax.swing.GroupLayout.PREFERRED_SIZE, 33,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												vatAndOthersPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(dateArrivalLabel)
														.addComponent(arrivalDateField,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addGap(7, 7, 7)
										.addGroup(
												vatAndOthersPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																vatAndOthersPanelLayout
																		.createSequentialGroup()
																		.addGap(1, 1, 1)
																		.addComponent(dateExpireLabel,
																				javax.swing.GroupLayout.PREFERRED_SIZE, 25,
																				javax.swing.GroupLayout.PREFERRED_SIZE))
														.addComponent(expireDateField, javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addGap(10, 10, 10)
										.addGroup(
												vatAndOthersPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																vatAndOthersPanelLayout
																		.createSequentialGroup()
																		.addGap(1, 1, 1)
																		.addComponent(neverExpireCheck))
														.addComponent(neverSellIfExpireCheck,
																javax.swing.GroupLayout.PREFERRED_SIZE, 26,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addGap(9, 9, 9)
										.addGroup(
												vatAndOthersPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(alertQuantityField, javax.swing.GroupLayout.PREFERRED_SIZE,
																27, javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(qtyLabel1))
										.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		this.barcodeOptionPanel.setIgnoreAutoComponentSettings(true);
		this.printLabelNow.setFont(UIFonts.get("TAHOMA_1_11"));
		this.printLabelNow.setText("Print Labels After Save");
		this.printLabelNow.setOpaque(false);
		// The manufacturer barcode starts selected, so rows with a barcode keep it unless the user
		// picks the internal code.
		this.barcodeTypeButtonGroup.add(this.useManuBarcode);
		this.useManuBarcode.setSelected(true);
		this.useManuBarcode.setText("Use Manufacturer's Barcode Where Specified");
		this.useManuBarcode.setOpaque(false);
		this.barcodeTypeButtonGroup.add(this.useInternalCode);
		this.useInternalCode.setText("<html>Use Harmony Internal Barcode</html>");
		this.useInternalCode.setOpaque(false);
		this.supplierEmailField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		this.supplierEmailField.setFont(UIFonts.get("TAHOMA_1_15"));
		this.supplierInputLabel.setDisplayedMnemonic('z');
		this.supplierInputLabel.setFont(UIFonts.get("TAHOMA_1_13"));
		this.supplierInputLabel.setHorizontalAlignment(SwingConstants.LEFT);
		this.supplierInputLabel.setText("Supplier's Email:");
		this.barCodeSettLabel.setDisplayedMnemonic('h');
		this.barCodeSettLabel.setFont(UIFonts.get("TAHOMA_1_11"));
		this.barCodeSettLabel.setForeground(new Color(51, 51, 51));
		this.barCodeSettLabel.setHorizontalAlignment(SwingConstants.LEFT);
		this.barCodeSettLabel.setText("Barcode Settings");
		this.supplierInputLabel1.setDisplayedMnemonic('z');
		this.supplierInputLabel1.setHorizontalAlignment(SwingConstants.LEFT);
		this.supplierInputLabel1.setText("Batch Group Code:");
		this.groupCodeBox.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		// Group choices are the spreadsheet-style column names from
		// CommonDataUtils.getExcelSheetColumnNames, wrapped from a raw Vector into a
		// DefaultComboBoxModel.
		this.groupCodeBox.setModel(new javax.swing.DefaultComboBoxModel<>(new Vector(
				CommonDataUtils.getExcelSheetColumnNames())));
		this.groupCodeBox.setFont(UIFonts.get("TAHOMA_1_15"));
		// Each selection change is stored by groupCodeBoxItemStateChanged and read back in init
		// the next time the panel is built.
		this.groupCodeBox.addItemListener(new java.awt.event.ItemListener() {
			@Override
			public void itemStateChanged(final java.awt.event.ItemEvent evt) {
				groupCodeBoxItemStateChanged(evt);
			}
		});

		this.confirmSaveCheck.setFont(UIFonts.get("TAHOMA_1_11"));
		this.confirmSaveCheck.setText("Confirm Each Before Save");
		this.confirmSaveCheck.setOpaque(false);
		this.updateQuantitiesCheck.setText("<html>Update Quantities Based On Existing Barcodes</html>");
		this.updateQuantitiesCheck.setOpaque(false);
		// Skip Entries With Zero Quantities starts ticked, so rows left at zero are not saved
		// unless the user unticks it.
		this.skipZeroEntriesCheck.setSelected(true);
		this.skipZeroEntriesCheck.setText("<html>Skip Entries With Zero Quantities</html>");
		this.skipZeroEntriesCheck.setOpaque(false);
		this.closeButton.setFont(UIFonts.get("SEGOE_UI_1_15"));
		this.closeButton.setText("Close");
		// The Close button sits inside the options panel and only closes that panel, not this one.
		this.closeButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});

		this.supplierInputLabel2.setDisplayedMnemonic('z');
		this.supplierInputLabel2.setFont(UIFonts.get("TAHOMA_1_13"));
		this.supplierInputLabel2.setHorizontalAlignment(SwingConstants.LEFT);
		this.supplierInputLabel2.setText("Batch No/Group No");
		this.batchNoField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		this.batchNoField.setFont(UIFonts.get("TAHOMA_1_15"));
		final javax.swing.GroupLayout barcodeOptionPanelLayout = new javax.swing.GroupLayout(
				barcodeOptionPanel);
		this.barcodeOptionPanel.setLayout(barcodeOptionPanelLayout);
		// Left column: supplier email, barcode options, print and confirm checks; below, the group
		// code, update and skip checks; the batch number and Close button sit aligned to the
		// right.
		barcodeOptionPanelLayout
				.setHorizontalGroup(barcodeOptionPanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								barcodeOptionPanelLayout
										.createSequentialGroup()
										.addGroup(
												barcodeOptionPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																barcodeOptionPanelLayout
																		.createSequentialGroup()
																		.addGap(12, 12, 12)
																		.addGroup(
																				barcodeOptionPanelLayout
																						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
																						.addComponent(supplierInputLabel,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								122,
																								javax.swing.GroupLayout.PREFERRED_SIZE)
																						.addComponent(supplierEmailField,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								251,
																								javax.swing.GroupLayout.PREFERRED_SIZE)
																						.addComponent(useManuBarcode)
																						.addComponent(printLabelNow)
																						.addComponent(confirmSaveCheck,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								189,
																								javax.swing.GroupLayout.PREFERRED_SIZE)
																						.addComponent(useInternalCode)))
														.addGroup(
																barcodeOptionPanelLayout
																		.createSequentialGroup()
																		.addContainerGap()
																		.addGroup(
																				barcodeOptionPanelLayout
																						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
																						.addComponent(skipZeroEntriesCheck,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								javax.swing.GroupLayout.DEFAULT_SIZE,
																								javax.swing.GroupLayout.PREFERRED_SIZE)
																						.addComponent(updateQuantitiesCheck,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								javax.swing.GroupLayout.DEFAULT_SIZE,
																								javax.swing.GroupLayout.PREFERRED_SIZE)
																						.addGroup(
																								barcodeOptionPanelLayout
																										.createSequentialGroup()
																										.addComponent(supplierInputLabel1)
																										.addGap(5, 5, 5)
																										.addComponent(groupCodeBox,
																												javax.swing.GroupLayout.PREFERRED_SIZE,
																												60,
																												javax.swing.GroupLayout.PREFERRED_SIZE))))
														.addGroup(
																javax.swing.GroupLayout.Alignment.TRAILING,
																barcodeOptionPanelLayout
																		.createSequentialGroup()
																		.addGap(0, 0, Short.MAX_VALUE)
																		.addGroup(
																				barcodeOptionPanelLayout
																						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
																						.addComponent(closeButton,
																								javax.swing.GroupLayout.Alignment.TRAILING,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								119,
																								javax.swing.GroupLayout.PREFERRED_SIZE)
																						.addComponent(batchNoField,
																								javax.swing.GroupLayout.DEFAULT_SIZE, 251,
																								Short.MAX_VALUE)
																						.addComponent(supplierInputLabel2,
																								javax.swing.GroupLayout.DEFAULT_SIZE,
																								javax.swing.GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE))))
										.addContainerGap())
						.addGroup(
								barcodeOptionPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(barCodeSettLabel,
												javax.swing.GroupLayout.PREFERRED_SIZE, 150,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		barcodeOptionPanelLayout
				.setVerticalGroup(barcodeOptionPanelLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								barcodeOptionPanelLayout
										.createSequentialGroup()
										.addGap(13, 13, 13)
										.addComponent(supplierInputLabel)
										.addGap(7, 7, 7)
										.addComponent(supplierEmailField, javax.swing.GroupLayout.PREFERRED_SIZE, 32,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(barCodeSettLabel)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(useInternalCode, javax.swing.GroupLayout.PREFERRED_SIZE, 32,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(useManuBarcode)
										.addGap(5, 5, 5)
										.addComponent(printLabelNow)
										.addGap(5, 5, 5)
										.addComponent(confirmSaveCheck)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												barcodeOptionPanelLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																barcodeOptionPanelLayout
																		.createSequentialGroup()
																		.addGap(6, 6, 6)
																		.addComponent(supplierInputLabel1,
																				javax.swing.GroupLayout.PREFERRED_SIZE, 20,
																				javax.swing.GroupLayout.PREFERRED_SIZE))
														.addComponent(groupCodeBox, javax.swing.GroupLayout.PREFERRED_SIZE, 30,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(updateQuantitiesCheck, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(skipZeroEntriesCheck, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(supplierInputLabel2)
										.addGap(7, 7, 7)
										.addComponent(batchNoField, javax.swing.GroupLayout.PREFERRED_SIZE, 32,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(closeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 39,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addContainerGap()));
		// Category and VAT panels stack on the left and the barcode panel fills the right; both
		// columns grow with the dialog.
		final javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(
				tGrayThemeSimplePanel2);
		this.tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
		tGrayThemeSimplePanel2Layout
				.setHorizontalGroup(tGrayThemeSimplePanel2Layout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								tGrayThemeSimplePanel2Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												tGrayThemeSimplePanel2Layout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																tGrayThemeSimplePanel2Layout
																		.createSequentialGroup()
																		.addComponent(vatAndOthersPanel,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addGap(3, 3, 3))
														.addGroup(
																tGrayThemeSimplePanel2Layout
																		.createSequentialGroup()
																		.addComponent(optionsPanel,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE).addGap(8, 8, 8)))
										.addComponent(barcodeOptionPanel,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
		tGrayThemeSimplePanel2Layout
				.setVerticalGroup(tGrayThemeSimplePanel2Layout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								tGrayThemeSimplePanel2Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												tGrayThemeSimplePanel2Layout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
														.addComponent(barcodeOptionPanel,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addGroup(
																tGrayThemeSimplePanel2Layout
																		.createSequentialGroup()
																		.addComponent(optionsPanel,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(vatAndOthersPanel,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)))
										.addContainerGap()));
		// Title, separator and the grey panel stacked top to bottom, with the grey panel taking
		// the extra height.
		final javax.swing.GroupLayout optionPanelWhiteLayout = new javax.swing.GroupLayout(
				optionPanelWhite);
		this.optionPanelWhite.setLayout(optionPanelWhiteLayout);
		optionPanelWhiteLayout
				.setHorizontalGroup(optionPanelWhiteLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								optionPanelWhiteLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												optionPanelWhiteLayout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(jSeparator14)
														.addGroup(
																optionPanelWhiteLayout
																		.createSequentialGroup()
																		.addComponent(jLabel1)
																		.addGap(0, 0, Short.MAX_VALUE))
														.addComponent(tGrayThemeSimplePanel2,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addGap(9, 9, 9)));
		optionPanelWhiteLayout
				.setVerticalGroup(optionPanelWhiteLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								optionPanelWhiteLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 29,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jSeparator14, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(tGrayThemeSimplePanel2,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
		// Placeholder item; the menu and this item are handed to ItemTableController in init.
		this.jMenuItem1.setText("jMenuItem1");
		this.jPopupMenu1.add(this.jMenuItem1);
		this.jButton1.setText("What are these?");
		this.jButton1.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		// Routed to autoCatButtonActionPerformed, which asks the model to build tags from the row
		// descriptions.
		this.autoCatButton.setText("Auto Categorize From Description");
		this.autoCatButton.setFocusable(false);
		this.autoCatButton
				.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		this.autoCatButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		this.autoCatButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				autoCatButtonActionPerformed(evt);
			}
		});

		setApplyTranspenrencyPanel(false);
		setIgnoreAutoComponentSettings(true);
		this.tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// A click on the outer grey panel also hides the shared autocomplete suggestion dialog.
		this.tGrayThemeSimplePanel1.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(final java.awt.event.MouseEvent evt) {
				tGrayThemeSimplePanel1MouseClicked(evt);
			}
		});

		this.jSeparator2.setOrientation(javax.swing.SwingConstants.VERTICAL);
		this.jSeparator3.setOrientation(javax.swing.SwingConstants.VERTICAL);
		this.theme_F9F9F9_HarmonyPanel1.setApplyTranspenrencyPanel(false);
		this.theme_F9F9F9_HarmonyPanel1.setIgnoreAutoComponentSettings(true);
		final javax.swing.GroupLayout theme_F9F9F9_HarmonyPanel1Layout = new javax.swing.GroupLayout(
				theme_F9F9F9_HarmonyPanel1);
		this.theme_F9F9F9_HarmonyPanel1.setLayout(theme_F9F9F9_HarmonyPanel1Layout);
		// The table panel fills its host horizontally and prefers a height of 548, growing with
		// the window.
		theme_F9F9F9_HarmonyPanel1Layout
				.setHorizontalGroup(theme_F9F9F9_HarmonyPanel1Layout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								theme_F9F9F9_HarmonyPanel1Layout
										.createSequentialGroup()
										.addComponent(inventoryTable, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
		theme_F9F9F9_HarmonyPanel1Layout.setVerticalGroup(theme_F9F9F9_HarmonyPanel1Layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
						inventoryTable, javax.swing.GroupLayout.DEFAULT_SIZE, 548, Short.MAX_VALUE));
		this.jToolBar1.setFloatable(false);
		this.jToolBar1.setRollover(true);
		this.jToolBar1.setOpaque(false);
		this.addNewEntryButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		this.addNewEntryButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/add_new.gif"))); // NOI18N
		this.addNewEntryButton.setMnemonic('n');
		this.addNewEntryButton.setText("Add New Entry");
		this.addNewEntryButton.setOpaque(false);
		this.addNewEntryButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				addNewEntryButtonActionPerformed(evt);
			}
		});

		this.jToolBar1.add(this.addNewEntryButton);
		this.jToolBar1.add(this.jSeparator1);
		this.addMoreButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		this.addMoreButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/add_new.gif"))); // NOI18N
		this.addMoreButton.setMnemonic('n');
		this.addMoreButton.setText("Add Multiple..");
		this.addMoreButton.setFocusable(false);
		this.addMoreButton.setOpaque(false);
		this.addMoreButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				addMoreButtonActionPerformed(evt);
			}
		});

		this.jToolBar1.add(this.addMoreButton);
		this.deleteItemsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		this.deleteItemsButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/delete16.png")));
		this.deleteItemsButton.setText("Delete Selected Entries");
		this.deleteItemsButton.setOpaque(false);
		this.deleteItemsButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				deleteItemsButtonActionPerformed(evt);
			}
		});

		this.jToolBar1.add(this.deleteItemsButton);
		this.deleteAllButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		this.deleteAllButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/delete16.png")));
		this.deleteAllButton.setText("Delete All");
		this.deleteAllButton.setOpaque(false);
		this.deleteAllButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				deleteAllButtonActionPerformed(evt);
			}
		});

		this.jToolBar1.add(this.deleteAllButton);
		this.zeroAllButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		this.zeroAllButton.setText("Zero All Quantities");
		this.zeroAllButton.setOpaque(false);
		this.zeroAllButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				zeroAllButtonActionPerformed(evt);
			}
		});

		this.jToolBar1.add(this.zeroAllButton);
		this.copyAllButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		this.copyAllButton.setText("Copy Content To Rows Down");
		this.copyAllButton.setFocusable(false);
		this.copyAllButton.setHorizontalTextPosition(SwingConstants.CENTER);
		this.copyAllButton.setOpaque(false);
		this.copyAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.copyAllButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				copyAllButtonActionPerformed(evt);
			}
		});

		this.jToolBar1.add(this.copyAllButton);
		// setAction must come before setIcon and setText: Swing copies the action's name and icon
		// onto the button when the action is set, so the later calls are what make the caption
		// read Add All To Store.
		this.saveInventoryButton
				.setAction(new AddItemsToStockAction());
		this.saveInventoryButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		this.saveInventoryButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
		this.saveInventoryButton.setText("Add All To Store");
		this.saveInventoryButton.setFocusable(false);
		this.saveInventoryButton.setOpaque(false);
		this.jToolBar1.add(this.saveInventoryButton);
		this.jToolBar2.setFloatable(false);
		this.jToolBar2.setOpaque(false);
		this.saveAsTemplateButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		this.saveAsTemplateButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/save16.png")));
		this.saveAsTemplateButton.setText("Save As Template");
		this.saveAsTemplateButton
				.setToolTipText("If This List is a regular shipment, save as template so your next  inventory is faster");
		this.saveAsTemplateButton.setOpaque(false);
		this.saveAsTemplateButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				saveAsTemplateButtonActionPerformed(evt);
			}
		});

		this.jToolBar2.add(this.saveAsTemplateButton);
		this.jToolBar2.add(this.jSeparator10);
		this.loadSavedTemplateButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		this.loadSavedTemplateButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/load16.png")));
		this.loadSavedTemplateButton.setText("Load Template");
		this.loadSavedTemplateButton
				.setToolTipText("If This List is a regular shipment, save as template so your next  inventory is faster");
		this.loadSavedTemplateButton.setOpaque(false);
		this.loadSavedTemplateButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				loadSavedTemplateButtonActionPerformed(evt);
			}
		});

		this.jToolBar2.add(this.loadSavedTemplateButton);
		this.jToolBar2.add(this.jSeparator9);
		this.importFromExcelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		this.importFromExcelButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/excel16.png")));
		this.importFromExcelButton.setText("Import Data From Excel");
		this.importFromExcelButton.setOpaque(false);
		this.importFromExcelButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				importFromExcelButtonActionPerformed(evt);
			}
		});

		this.jToolBar2.add(this.importFromExcelButton);
		this.jToolBar2.add(this.jSeparator4);
		this.genOptionsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		this.genOptionsButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/beans16.png")));
		this.genOptionsButton.setText("General Options");
		this.genOptionsButton
				.setToolTipText("If This List is a regular shipment, save as template so your next  inventory is faster");
		this.genOptionsButton.setFocusable(false);
		this.genOptionsButton.setOpaque(false);
		this.genOptionsButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				genOptionsButtonActionPerformed(evt);
			}
		});

		this.jToolBar2.add(this.genOptionsButton);
		this.jToolBar2.add(this.jSeparator12);
		this.cancelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		this.cancelButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/cancel16.png")));
		this.cancelButton.setText("Cancel Action");
		this.cancelButton.setFocusable(false);
		this.cancelButton.setOpaque(false);
		this.cancelButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		this.jToolBar2.add(this.cancelButton);
		final javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(
				tGrayThemeSimplePanel1);
		this.tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		// The top toolbar, the table host and the bottom toolbar stack vertically with 12-pixel
		// left gaps; the table host takes the spare height.
		tGrayThemeSimplePanel1Layout
				.setHorizontalGroup(tGrayThemeSimplePanel1Layout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								tGrayThemeSimplePanel1Layout
										.createSequentialGroup()
										.addGap(12, 12, 12)
										.addComponent(theme_F9F9F9_HarmonyPanel1,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addGroup(
								tGrayThemeSimplePanel1Layout
										.createSequentialGroup()
										.addGroup(
												tGrayThemeSimplePanel1Layout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																tGrayThemeSimplePanel1Layout
																		.createSequentialGroup()
																		.addGap(12, 12, 12)
																		.addComponent(jToolBar1,
																				javax.swing.GroupLayout.DEFAULT_SIZE, 1010,
																				Short.MAX_VALUE))
														.addGroup(
																tGrayThemeSimplePanel1Layout
																		.createSequentialGroup()
																		.addGap(336, 336, 336)
																		.addComponent(jSeparator2,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.PREFERRED_SIZE))
														.addGroup(
																tGrayThemeSimplePanel1Layout
																		.createSequentialGroup()
																		.addGap(641, 641, 641)
																		.addComponent(jSeparator3,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.PREFERRED_SIZE))
														.addGroup(
																javax.swing.GroupLayout.Alignment.TRAILING,
																tGrayThemeSimplePanel1Layout
																		.createSequentialGroup()
																		.addGap(12, 12, 12)
																		.addComponent(jToolBar2,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE))).addContainerGap()));
		tGrayThemeSimplePanel1Layout
				.setVerticalGroup(tGrayThemeSimplePanel1Layout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								tGrayThemeSimplePanel1Layout
										.createSequentialGroup()
										.addGap(13, 13, 13)
										.addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(7, 7, 7)
										.addComponent(theme_F9F9F9_HarmonyPanel1, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jToolBar2,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												tGrayThemeSimplePanel1Layout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 1,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, 1,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addGap(3, 3, 3)));
		// The panel itself holds only the grey panel, which fills it in both directions.
		final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addComponent(tGrayThemeSimplePanel1,
				javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE,
				javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addComponent(tGrayThemeSimplePanel1,
				javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
	}

	private void expireDateFieldActionPerformed(final java.awt.event.ActionEvent evt) {
		// Otherwise getExpiryDate would keep returning the 80-year date and ignore the picked one.
		this.neverExpireCheck.setSelected(false);
	}

	private void addNewEntryButtonActionPerformed(final java.awt.event.ActionEvent evt) {
		// Appends a row filled from the category fields and default description, then starts
		// editing its column 1. getRowCount() - 1 is the new last row: with 4 rows, index 3.
		final String cat1 = this.humanTypeField.getText();
		final String cat2 = this.itemTypeField.getText();
		final String cat3 = this.itemLabelField.getText();
		final String cat4 = this.itemColorField.getText();
		final String cat5 = this.itemSizeField.getText();
		quickModel.createNewEntry(this.defDescribe, cat1, cat2, cat3, cat4, cat5, "");
		inventoryTable.editCellAt(quickModel.getRowCount() - 1, 1);
	}

	private void cancelButtonActionPerformed(final java.awt.event.ActionEvent evt) {
		// An empty table closes without asking; otherwise the user must confirm, since closing
		// drops every listed row.
		if (quickModel.getItemList().isEmpty()) {
			setCancelled(true);
			this.close();
			return;
		}
		final NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		final boolean ask = ops.askBeforeContinue(
				L.say("Are you sure you want exit? you will loose all the items you have listed", ""),
				L.say("Yes, Close", ""), L.say("No, Continue", ""));
		if (ask) {
			setCancelled(true);
			this.close();
		}
	}

	private void optionsPanelMouseClicked(final java.awt.event.MouseEvent evt) {
		// Clicking the panel background hides the shared autocomplete dialog returned by
		// getInstance(null).
		final AutoCompleteListDialog dialog = AutoCompleteListDialog
				.getInstance(null);
		dialog.setVisible(false);
	}

	private void tGrayThemeSimplePanel1MouseClicked(final java.awt.event.MouseEvent evt) {
		final AutoCompleteListDialog dialog = AutoCompleteListDialog
				.getInstance(null);
		dialog.setVisible(false);
	}

	private void jButton1ActionPerformed(final java.awt.event.ActionEvent evt) {
		// Shows a short help note on stock classification, including that the category fields feed
		// the item descriptions.
		final NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		ops.notifyBeforeContinue(L
				.sayInHTML(
						"Stock Classification are the best ways to be able to visualize your stock for easy tracking of sales perfomance and easy navigation of stock. <b>Note: </b>Whatever you type here will translate automatically to your item descriptions",
						""));
	}

	private void deleteItemsButtonActionPerformed(final java.awt.event.ActionEvent evt) {
		// Deletes the single object from getSelectedObjects when there is one, then every object
		// from getSelectedObjectsList(true), and refreshes the table once at the end. The cast
		// expects the selection to be an InventoryEntry.
		Global.log(this, this.inventoryTable.getSelectedObjects());
		final InventoryEntry iiSelected = (InventoryEntry) this.inventoryTable.getSelectedObjects();
		if (iiSelected != null) {
			this.quickModel.deleteEntry(iiSelected);
		}
		final List selectList = this.inventoryTable.getSelectedObjectsList(true);
		for (final Object object : selectList) {
			final InventoryEntry ii = (InventoryEntry) object;
			this.quickModel.deleteEntry(ii);
		}
		this.quickModel.fireTableDataChanged();
	}

	private void saveAsTemplateButtonActionPerformed(final java.awt.event.ActionEvent evt) {
		try {

			// Asks for a name. A null, blank or TEMPLATE NAME answer (any case) stops with a
			// notice.
			NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
			final SimpleInputField templateNameImput = new SimpleInputField();
			templateNameImput.setQuestion(L.say("Please Provide The Name Of Template", ""));
			String filename = (String) ops
					.takeInputBeforeContinue(templateNameImput, 346, 239);
			if (filename == null || filename.trim().isEmpty()
					|| filename.equalsIgnoreCase("TEMPLATE NAME")) {
				ops.notifyBeforeClosing(L.say("You Did Not Provide A Name For The Template",
						""));
				return;
			}
			InventoryTemplate template = null;
			// An existing template with that name is overwritten only after the user confirms. The
			// loaded entity is reused, so its id sends it through the update branch below.
			try {
				template = new ListTemplatesOperation.LoadTemplateByName(
						filename).operate();
				if (template != null) {
					final boolean overwrite = ops.askBeforeContinue(L.say(
							"The Template Named #1 Already Exist, Will You Like To Overwrite it?",
							filename), L.say("Yes, Overwrite", ""), L.say(
							"No, I Will Provide Another Name", ""));
					if (!overwrite) {
						return;
					}
				}
			} catch (final Exception e) {
				// a failed lookup is treated as no existing template
			}

			// The whole row list is turned into a string by ObjectHexUtils and stored as
			// templateListHash; loadSavedTemplateButtonActionPerformed turns it back into a list,
			// so the two must stay in step.
			final String tString = ObjectHexUtils.convertObjectToString(this.quickModel.getCurrentItemList());
			Global.log(this, "Template: " + tString);
			if (template == null) {
				template = new InventoryTemplate();
			}
			// Besides the rows, the template keeps the five category fields and the supplier
			// email, which loading restores.
			template.setTemplateDate(new Date());
			template.setTopClass(this.humanTypeField.getText());
			template.setNameClass(this.itemTypeField.getText());
			template.setLabelClass(this.itemLabelField.getText());
			template.setStyleClass(this.itemColorField.getText());
			template.setSizeClass(this.itemSizeField.getText());
			template.setTemplateName(filename);
			template.setTemplateListHash(tString);
			template.setSupplierInfo(this.supplierEmailField.getText());
			boolean saved = false;
			// A template without an id is new and is inserted; one found by name keeps its id and
			// is updated in place.
			if (template.getId() == null) {
				saved = new DefaultSaveDataOperation(template).operate();
			} else {
				saved = new DefaultUpdateDataOperation(template).operate();
			}

			if (saved) {
				ops.notifyBeforeClosing(L.say("Template Saved For Later Use", ""));
			} else {
				ops.notifyBeforeClosing(L.say("Template Could Not Be Saved", ""));
			}

		} catch (final Exception iOException) {
			// Any failure is logged, and the user is told the template was not saved.
			Global.log(this, iOException);
			new NiceDialogInteractionManager().notifyBeforeClosing(L.say("Template Could Not Be Saved", ""));
		}
	}

	private void deleteAllButtonActionPerformed(final java.awt.event.ActionEvent evt) {
		// Only after confirmation is the whole list reset; nothing is saved or undone.
		final boolean ok = NiceDialogInteractionManager.askQuestion(L.say("Are You Sure", ""));
		if (ok) {
			this.quickModel.reset();
		}
	}

	private void zeroAllButtonActionPerformed(final java.awt.event.ActionEvent evt) {
		final boolean ok = NiceDialogInteractionManager.askQuestion(L.say("Are You Sure", ""));
		// After confirmation every row's quantity is set to zero; with Skip Entries With Zero
		// Quantities ticked, those rows are then skipped when saving.
		if (ok) {
			this.quickModel.zeroAllQty();
		}
	}

	/**
	 * Gives a caller's list to the model through refreshWithEntries, the same call used after
	 * template loads, Excel imports and saves.
	 */
	public void updateEntries(final List<InventoryEntry> templateEntries) {
		quickModel.refreshWithEntries(templateEntries);
	}

	private void loadSavedTemplateButtonActionPerformed(final java.awt.event.ActionEvent evt) {
		// Offers the stored templates in a combo filled by ListTemplatesOperation; a cancelled
		// choice returns null and leaves the panel untouched.
		final SimpleComboListChoiceInputPanel<InventoryTemplate> templateInput = new SimpleComboListChoiceInputPanel<InventoryTemplate>();
		templateInput.setQuestion(L.say("Please Choose The Template You Will Like To Load", ""));
		templateInput.setModels(new OperationComboModel((AbstractReadListOperation) new ListTemplatesOperation()));

		final NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		final InventoryTemplate itemplate = (InventoryTemplate) ops
				.takeInputBeforeContinue(templateInput, 386, 230);
		if (itemplate != null) {
			// Restores the five category fields and the supplier email first, so rows saved later
			// take these values where the fields are not empty.
			this.humanTypeField.setText(itemplate.getTopClass());
			this.itemTypeField.setText(itemplate.getNameClass());
			this.itemLabelField.setText(itemplate.getLabelClass());
			this.itemColorField.setText(itemplate.getStyleClass());
			this.itemSizeField.setText(itemplate.getSizeClass());
			this.supplierEmailField.setText(itemplate.getSupplierInfo());
			final String listHash = itemplate.getTemplateListHash();
			// Decodes the string written by saveAsTemplateButtonActionPerformed back into a list
			// of entries; the unchecked cast relies on that format.
			final List<InventoryEntry> templateEntries = (List<InventoryEntry>) ObjectHexUtils
					.convertStringToObject(listHash);
			quickModel.refreshWithEntries(templateEntries);

		}
	}

	public ExcelInfoWrapperBean getCachedExcelInfo() {
		// Reads the key stored by saveCachedExcelInfo under excel.import.remember, then fetches
		// the bean from the UI registry; with no stored key the result is null.
		final String remId = HADataBinder.get("excel.import.remember");
		if (remId == null) {
			return null;
		}
		return (ExcelInfoWrapperBean) UIContext.get().getRegistryData(remId);
	}

	public
			void
			saveCachedExcelInfo(final ExcelInfoWrapperBean wrapBean) {
		// The key is the worksheet file path with every punctuation character replaced by an
		// underscore: C:\stock\jan.xlsx becomes C__stock_jan_xlsx. The key is remembered, so the
		// next Excel import can start from this bean.
		final String rememberId = wrapBean.getWorkSheetFile().replaceAll("\\p{Punct}", "_");
		HADataBinder.set("excel.import.remember", rememberId);
		UIContext.get().putRegistryData(rememberId, wrapBean);
	}

	private void importFromExcelButtonActionPerformed(final java.awt.event.ActionEvent evt) {
		// Reopens the configuration panel from the remembered bean when there is one. A cancelled
		// dialog (null entries) or a panel with no template changes nothing. Otherwise the
		// update-by-code flag is copied, the imported rows are loaded and the manufacturer barcode
		// option is selected, so rows keep their imported barcodes where present.
		final NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		final ExcelInfoWrapperBean wrap = this.getCachedExcelInfo();
		ExcelToInventoryConfigurePanel excelConf = new ExcelToInventoryConfigurePanel();
		if (wrap != null) {
			excelConf = new ExcelToInventoryConfigurePanel(wrap);
		}
		final List<InventoryEntry> entries = (List<InventoryEntry>) ops.takeInputBeforeContinue(excelConf,
				658, 820);
		if (entries == null) {
			return;
		}

		final ExcelInfoWrapperBean wrapBean = excelConf.getExcelTemplate();
		if (wrapBean == null) {
			return;
		}
		updateQuantitiesCheck.setSelected(wrapBean.getUpdateItemsByCode());
		quickModel.refreshWithEntries(entries);
		useManuBarcode.setSelected(true);
	}

	private void groupCodeBoxItemStateChanged(final java.awt.event.ItemEvent evt) {
		// Concatenation stores the text null when nothing is selected; init reads this key back as
		// the default group code.
		HADataBinder.set("inventory.group.code", groupCodeBox
				.getSelectedItem() + "");
	}

	private void genOptionsButtonActionPerformed(final java.awt.event.ActionEvent evt) {
		// Shows the options panel in a 730 by 630 dialog; the provider reads those controls at
		// save time, so changes there apply to every row saved afterwards.
		final NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		this.optionPanelWhite.setVisible(true);
		ops.viewDataBeforeContinue(this.optionPanelWhite, 730, 630, false);
	}

	private void closeButtonActionPerformed(final java.awt.event.ActionEvent evt) {
		this.optionPanelWhite.close();
	}

	private void copyAllButtonActionPerformed(final java.awt.event.ActionEvent evt) {
		// Copies the selected cell's value, as text even for numbers, through quickModel.copyToAll
		// with its column and row index.
		final JTable iTable = inventoryTable.getCurrentTable();
		final int row = iTable.getSelectedRow();
		final int col = iTable.getSelectedColumn();
		final String data = quickModel.getValueAt(row, col) + "";
		Global.log(this, "Copy Rows: " + row + ", Cols: " + col + ", Data: " + data);
		quickModel.copyToAll(data, col, row);
	}

	private void autoCatButtonActionPerformed(final java.awt.event.ActionEvent evt) {
		// The model builds category tags from the row descriptions.
		quickModel.createAutoTags();
	}

	/**
	 * Asks how many rows to add and appends that many, each filled like Add New Entry. The answer
	 * is truncated, so 3.7 adds 3, and a cancelled dialog (null) adds none; no cell editing starts
	 * afterwards.
	 */
	private void addMoreButtonActionPerformed(final java.awt.event.ActionEvent evt) {
		final SimpleNumberInputField quantityField = new SimpleNumberInputField();
		quantityField.setQuestion(L.say("How Many Items Entries To Add?", ""));

		final NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		// The field answers a Double; cast to Long, it failed with a ClassCastException.
		final Double l = (Double) ops.takeInputBeforeContinue(quantityField, 300, 220);
		final String cat1 = this.humanTypeField.getText();
		final String cat2 = this.itemTypeField.getText();
		final String cat3 = this.itemLabelField.getText();
		final String cat4 = this.itemColorField.getText();
		final String cat5 = this.itemSizeField.getText();
		if (l != null) {
			for (int i = 0; i < l.intValue(); i++) {
				quickModel.createNewEntry(this.defDescribe, cat1, cat2, cat3, cat4, cat5, "");
			}
		}
	}

}

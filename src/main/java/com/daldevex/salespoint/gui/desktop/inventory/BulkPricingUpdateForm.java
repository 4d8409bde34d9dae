/*
 * Shows a list of shop items in an editable price table and applies bulk changes to them through a
 * ProductPriceManagementModel: selling prices, cost prices and discounts. The list constructor
 * builds the Swing components, clones each item into a backup list and wraps the live list in the
 * model. It also hooks the quick-search field, the table and two cash fields back to this form.
 * Toggle buttons swap option panels into one slot of the main surface through a UIPanelManager.
 * Each option panel's action button reads its fields and the processor chosen in the combo, calls
 * one bulk method on the model, then hides and re-shows the table so the result is drawn. The save
 * and cancel buttons only set the cancelled flag and hide the window passed to setParentUI, while
 * inputAfterSubmit is what calls the model's saveAllPrices.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.maths.AbstractPriceProcessor;
import com.daldevex.harmony.maths.PriceProcessorModel;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashPercentInputFields;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.ProductPriceManagementModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * The form is its own listener three ways: configure registers it on the price table as the cell
 * listener and on the discount and change-in-price fields as the cash listener. It also serves as
 * the DataCapturingComponent whose result is the Boolean returned by inputAfterSubmit.
 */
public class BulkPricingUpdateForm extends RoundedBlackPanel
		implements
			DataCapturingComponent<Boolean>,
			CashInputFieldProcessor.CashInputFieldProcessingListener,
			CellUpdatingListener {

	/**
	 * Builds the components and the edit-panel manager only. configure is not called here, so
	 * sellingModel, backUpList and quicksearchAction stay null and the price handlers below need
	 * the list constructor.
	 */
	public BulkPricingUpdateForm() {
		initComponents();

		// Must run after initComponents, which creates mainGreySurfacePanel and gives it the
		// GroupLayout this cast expects; any other layout type would make the cast throw
		// ClassCastException.
		editManager = UIPanelManager.get("edit-panel", (GroupLayout) mainGreySurfacePanel.getLayout());
		// Registers the empty editReplacePanel as the manager's starting panel; the toggle-button
		// handlers later pass the option panels to fadeThruPanels on this same manager, so those
		// panels are shown only through it and are not placed in any layout by initComponents.
		editManager.initFadable(editReplacePanel);
	}

	/**
	 * Same setup as the no-argument constructor, then configure wires the model to the given
	 * items. totalItems must not be null because configure iterates it; an empty list yields an
	 * empty table and a label reporting zero items and zero units.
	 */
	public BulkPricingUpdateForm(List<ShopItemView> totalItems) {
		initComponents();

		editManager = UIPanelManager.get("edit-panel", (GroupLayout) mainGreySurfacePanel.getLayout());
		editManager.initFadable(editReplacePanel);

		// Runs last because configure touches the table, the search field, the combo and both fade
		// managers, all of which must already exist.
		configure(totalItems);
	}

	/**
	 * Called by the price table after a cell edit is committed; here it only prints the new value,
	 * and the model held by the table is what carries the edit.
	 */
	@Override
	public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
		System.out.println("Value updated set: " + value);
	}

	/**
	 * Called while a cell is being edited; a null value is ignored before anything else happens.
	 */
	@Override
	public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
		if (value == null) return;
		System.out.println("Value been set: " + value);

	}

	/**
	 * Order matters here: the backup is taken before the model sees the items, the table needs the
	 * model before configureTable, and the label at the end overwrites whatever assignValues wrote
	 * to itemLabel.
	 */
	private void configure(List<ShopItemView> totalItems) {
		// Each entry is the result of cloneItem taken before any price edit;
		// resetDiscountsButtonActionPerformed hands this list to the model to restore discounts.
		this.backUpList = new ArrayList<ShopItemView>();
		for (ShopItemView shopItemView : totalItems) {
			this.backUpList.add(shopItemView.cloneItem());
		}

		// The model is given the caller's own list, not the backups, so bulk edits act on the live
		// items that were passed in.
		this.sellingModel = new ProductPriceManagementModel(totalItems);

		// The tweak name is read from HADataBinder under the key "inventory.search.system", with
		// "default" passed as the fallback, and the registry turns that name into the tweak used
		// by the search action.
		InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
		String tweaksettings = HADataBinder.get("inventory.search.system", "default");
		InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);

		// The search action works against the same model as the table; it is set to show all
		// results and run as the user types, bound to iSearchField, and only then installed as the
		// field's action.
		this.quicksearchAction = new InventoryQuickSearchFieldAction(this.sellingModel, tweakops);
		this.quicksearchAction.setDisplayAllResults(true);
		this.quicksearchAction.setRealtime(true);
		this.quicksearchAction.setiSearchField(this.iSearchField);
		// The store id is taken from the data exchange id of the active license.
		this.quicksearchAction.setStoreId(UIContext.get().getLicense().getDataExId());
		this.iSearchField.setAction(quicksearchAction);

		// Passes this form as the CellUpdatingListener, which is how onCellUpdating and
		// onCellUpdated get called; the two boolean flags are handed to the table as they stand.
		sellingPriceTable.configureTable(true, false, this.sellingModel, this);
		System.out.println("Got here 6");
		// Both cash fields report to onCashInput; that method tells them apart by comparing the
		// caller with each field.
		discountInputField.addCashInputEventListener(this);
		changeInPriceField.addCashInputEventListener(this);
		// Picks the first processor so the handlers below start with a non-null selection. If this
		// changes the selection it fires processorListComboItemStateChanged, which may open an
		// input prompt when that processor takes input.
		processorListCombo.setSelectedIndex(0);

		// A second fade manager, under its own key, controls the slot inside
		// pricingSetupGreySurfacePanel; its layout holds only the empty pricingTableSurfacePanel
		// placeholder.
		multiplePriceModelSurface = UIPanelManager.get("PROCESS_PRICE_SURFACE", (GroupLayout) pricingSetupGreySurfacePanel.getLayout());
		multiplePriceModelSurface.initFadable(pricingTableSurfacePanel);

		// Replaces the placeholder with the panel holding the price table; the table is not in any
		// layout from initComponents, so it appears only through this call.
		multiplePriceModelSurface.fadeThruPanels(tableViewmultiplePriceModPanel);

		// Runs after initComponents so every child of the discount options panel already exists
		// when it is handed to HADataBinder.
		HADataBinder.bindToComponentNames(generalOptionsGrayPanel);

		// Take care of one item... just treat as single item.
		if (totalItems.size() == 1) {
			// Single-item mode fills the basic fields from that item; item and price are set only
			// on this path and stay null for larger lists.
			this.item = totalItems.get(0);
			assignValues();
		}

		// Sums the volume of every item. For example, volumes 12 and 4 give 16.0; an empty list
		// leaves 0.0.
		totalIndividualUnits = 0.0;
		for (ShopItemView shopItemView : totalItems) {
			totalIndividualUnits = totalIndividualUnits + shopItemView.getVolume();
		}
		// Replaces any text assignValues put in itemLabel. L.say is given a template with #1 and
		// #2 markers and, in that order, the item count and the unit total, so two items of volume
		// 12 and 4 supply 2 and 16.0.
		itemLabel
				.setText(L
						.say("#1 Item(s) Selected For Price Processing and #2 Individual Units",
								new Object[]{totalItems.size(), totalIndividualUnits}));
	}

	/**
	 * Fires when either registered cash field reports input. The value argument is only logged;
	 * the discount branch reads the field again to learn whether it is in percent or cash mode.
	 */
	@Override
	public void onCashInput(EmbeddedCashInputFields caller, long value) {
		Global.log(this, caller.getName() + " , " + caller.getCashValue());
		// May be null when the user cancelled a processor prompt, since that clears the combo
		// selection; the null is passed on to the model as it is.
		AbstractPriceProcessor selectedP = (AbstractPriceProcessor) processorListCombo.getSelectedItem();

		// Discount input is applied to every item at once: percent mode calls
		// increaseAllDiscountVariancePriceBy with the percent as typed, for example 5.0 for five
		// percent, and cash mode calls setAllDiscountPricesTo with the field's long cash value.
		if (caller == discountInputField) {
			if (discountInputField.isUsePercent()) {
				Double percent = discountInputField.getPercentValue();
				Global.log(this, "Percent: " + percent);

				this.sellingModel.increaseAllDiscountVariancePriceBy(selectedP, percent);
			} else {
				Long dValue = discountInputField.getCashValue();
				Global.log(this, "Discount Value: " + dValue);
				this.sellingModel.setAllDiscountPricesTo(selectedP, dValue);
			}

		}

		// Input in the change-in-price field only reaches the log here; the change is applied when
		// processPriceButton is pressed.
		if (caller == changeInPriceField) {
			Global.log(this, "In Value Value: " + value);
		}

	}

	/**
	 * Needs item to be set, which configure does only for a one-item list. It loads the unit price
	 * object into price, then copies the unit price, the high discount range, the cost price and
	 * the enforce flag into the basic and discount fields.
	 */
	private void assignValues() {
		// The item has already been created... now create or get the properties.
		this.price = this.item.loadUnitPriceObject();

		itemLabel.setText(this.item.toString());
		this.sellingPriceField.setCashValue(this.item.getUnitPrice());
		this.discountInputField.setCashValue(this.item.getDiscountRangeHigh());

		Global.log(this, price);

		// The cost price comes from the loaded UnitPrice object, not from the item itself, so a
		// null price here would fail before any field is filled.
		Long costP = price.getCostPrice();
		this.costPriceField.setCashValue(costP);
		// Overrides the checked-by-default state set in initComponents with the stored flag for
		// this item.
		this.enforceDiscountCheck.setSelected(price.getDiscountEnforced());

	}

	/**
	 * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Each ButtonGroup makes its members mutually exclusive: processorGroup holds the three
		// price-change modes, roundedUpButtonGroup the four rounding choices and buttonGroup1 the
		// five panel toggles.
		processorGroup = new ButtonGroup();
		vatButtonGroup = new ButtonGroup();
		// Every component is created before any property or layout call, since the layout code
		// below refers to them by field. acquireCostEstLabel and acquireValueField are also
		// created here, though they are declared with the hand-written fields.
		generalOptionPanel = new Theme_F9F9F9_HarmonyPanel();
		generalOptionsGrayPanel = new TGrayThemeSimplePanel();
		discountLabel6 = new JLabel();
		discountLabel12 = new JLabel();
		discountInputField = new EmbeddedCashPercentInputFields();
		applyDiscountCheck = new JCheckBox();
		enforceDiscountCheck = new JCheckBox();
		discountLabel7 = new JLabel();
		discountLabel = new JLabel();
		wholesaleDiscountField = new EmbeddedCashPercentInputFields();
		advancedOptionPanel = new Theme_F9F9F9_HarmonyPanel();
		tGrayThemeSimplePanel4 = new TGrayThemeSimplePanel();
		jSeparator6 = new JSeparator();
		percentIncreaseCheck = new JCheckBox();
		percentDecreaseCheck = new JCheckBox();
		discountLabel3 = new JLabel();
		workSellingByProfit = new JCheckBox();
		changeInPriceField = new EmbeddedCashPercentInputFields();
		processPriceButton = new FadeButton();
		jLabel4 = new JLabel();
		processPricingCheck = new JCheckBox();
		processorListCombo = new FadeComboBox();
		valueLabel = new JLabel();
		buttonGroup1 = new ButtonGroup();
		pricePlanPanel = new Theme_F9F9F9_HarmonyPanel();
		tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
		plainThemePanel2 = new PlainThemePanel();
		liceseInfoLabel = new JLabel();
		jSeparator8 = new JSeparator();
		jLabel2 = new JLabel();
		price100RoundCheck = new JCheckBox();
		recommendPricesButton = new JButton();
		percentMarkupField = new FadeDecimalTextField();
		includeVATCheck = new JCheckBox();
		vatRateField = new FadeDecimalTextField();
		price1000RoundCheck = new JCheckBox();
		price10RoundCheck = new JCheckBox();
		dontRoundUpCheck = new JCheckBox();
		basicOptionPanel = new Theme_F9F9F9_HarmonyPanel();
		tGrayThemeSimplePanel3 = new TGrayThemeSimplePanel();
		discountLabel1 = new JLabel();
		newPriceLabel = new JLabel();
		setBasicSellingPricesButton = new FadeButton();
		setCostPricesButton = new FadeButton();
		sellingPriceField = new FadeDecimalTextField();
		costPriceField = new FadeDecimalTextField();
		jSeparator17 = new JSeparator();
		discountLabel11 = new JLabel();
		tableViewmultiplePriceModPanel = new PlainThemePanel();
		sellingPriceTable = new PlainWhiteEditableTablePanel();
		itemLabel1 = new JLabel();
		markupPlansPanel = new Theme_F9F9F9_HarmonyPanel();
		markupPlansGreyPanel = new TGrayThemeSimplePanel();
		plainThemePanel3 = new PlainThemePanel();
		salesProjectionLabel = new JLabel();
		jSeparator15 = new JSeparator();
		markupQuestionLabel = new JLabel();
		recommendByMarkupButton = new JButton();
		jLabel6 = new JLabel();
		markupRatioField = new FadeDecimalTextField();
		jLabel7 = new JLabel();
		acquireCostEstLabel = new JLabel();
		acquireValueField = new FadeDecimalTextField();
		jSeparator5 = new JSeparator();
		roundedUpButtonGroup = new ButtonGroup();
		processingConditionPanel = new PlainThemePanel();
		jToolBar1 = new JToolBar();
		basicButton = new JToggleButton();
		profitPlanButton = new JToggleButton();
		advancedButton = new JToggleButton();
		costByAcquireButton = new JToggleButton();
		additionalButton = new JToggleButton();
		resetDiscountsButton = new FadeButton();
		mainGreySurfacePanel = new TGrayThemeSimplePanel();
		pricingSetupGreySurfacePanel = new TGrayThemeSimplePanel();
		pricingTableSurfacePanel = new PlainThemePanel();
		jLabel1 = new JLabel();
		jSeparator14 = new JSeparator();
		itemLabel = new JLabel();
		editReplacePanel = new PlainThemePanel();
		jToolBar2 = new JToolBar();
		savePricesNowButton = new FadeButton();
		jSeparator12 = new JToolBar.Separator();
		cancelButton1 = new FadeButton();
		itemLabel2 = new JLabel();
		iSearchField = new SmallFadeTextField();

		// The same four settings are applied to each of the five option panels that the edit
		// manager swaps in: general, advanced, price plan, basic and markup plans.
		generalOptionPanel.setApplyTranspenrencyPanel(false);
		generalOptionPanel.setIgnoreAutoComponentSettings(true);
		generalOptionPanel.setIgnoreEdges(true);
		generalOptionPanel.setMode("shadow");

		discountLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
		discountLabel6.setText("<html>Special Carton Discount During Wholesale</html>");

		discountLabel12.setFont(UIFonts.get("SEGOE_UI_1_11"));
		discountLabel12.setText("On Cartons (Wholesale) Pricing");

		// This cash or percent field feeds onCashInput, so each entry is applied to the discounts
		// of all items straight away.
		discountInputField.setFont(UIFonts.get("SEGOE_UI_1_13"));

		applyDiscountCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
		applyDiscountCheck.setText("<html>Discount Item Automatically During Sales</html>");
		applyDiscountCheck.setOpaque(false);

		enforceDiscountCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
		// Checked by default; assignValues replaces it with the stored flag when exactly one item
		// is loaded.
		enforceDiscountCheck.setSelected(true);
		enforceDiscountCheck
				.setText("<html>Enforce That This Max. Discount is Not Exceeded</html>");
		enforceDiscountCheck.setOpaque(false);

		discountLabel7.setFont(UIFonts.get("SEGOE_UI_1_11"));
		discountLabel7.setText("On Unit Discounts");

		discountLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		discountLabel
				.setText("<html>Maximum Permitted Discount During Item Sales</html>");

		// One column inside container gaps: headings, labels and checkboxes stretch to the full
		// width, while the two cash fields keep preferred widths of 222 and 227 and a trailing
		// zero-minimum gap absorbs the spare width.
		GroupLayout generalOptionsGrayPanelLayout = new GroupLayout(
				generalOptionsGrayPanel);
		generalOptionsGrayPanel.setLayout(generalOptionsGrayPanelLayout);
		generalOptionsGrayPanelLayout.setHorizontalGroup(generalOptionsGrayPanelLayout
				.createParallelGroup(Alignment.LEADING).addGroup(
						generalOptionsGrayPanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										generalOptionsGrayPanelLayout
												.createParallelGroup(
														Alignment.LEADING)
												.addComponent(
														discountLabel7,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addGroup(
														generalOptionsGrayPanelLayout
																.createSequentialGroup()
																.addGroup(
																		generalOptionsGrayPanelLayout
																				.createParallelGroup(
																						Alignment.LEADING)
																				.addComponent(
																						discountInputField,
																						javax.swing.GroupLayout.PREFERRED_SIZE,
																						222,
																						javax.swing.GroupLayout.PREFERRED_SIZE)
																				.addComponent(
																						wholesaleDiscountField,
																						javax.swing.GroupLayout.PREFERRED_SIZE,
																						227,
																						javax.swing.GroupLayout.PREFERRED_SIZE))
																.addGap(0,
																		0,
																		Short.MAX_VALUE))
												.addGroup(
														Alignment.TRAILING,
														generalOptionsGrayPanelLayout
																.createSequentialGroup()
																.addGroup(
																		generalOptionsGrayPanelLayout
																				.createParallelGroup(
																						Alignment.TRAILING)
																				.addComponent(
																						discountLabel,
																						Alignment.LEADING,
																						javax.swing.GroupLayout.PREFERRED_SIZE,
																						0,
																						Short.MAX_VALUE)
																				.addComponent(
																						discountLabel6,
																						Alignment.LEADING)
																				.addComponent(
																						discountLabel12,
																						Alignment.LEADING,
																						javax.swing.GroupLayout.DEFAULT_SIZE,
																						javax.swing.GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE)
																				.addComponent(
																						applyDiscountCheck,
																						Alignment.LEADING,
																						javax.swing.GroupLayout.DEFAULT_SIZE,
																						238,
																						Short.MAX_VALUE)
																				.addComponent(
																						enforceDiscountCheck,
																						javax.swing.GroupLayout.PREFERRED_SIZE,
																						0,
																						Short.MAX_VALUE))
																.addContainerGap()))));
		// Top to bottom: unit discount heading at 15 high, its label, the discount field, the
		// enforce and apply checkboxes, then the carton heading, its label at 13 high and the
		// carton field, with a bottom gap that is at least 80.
		generalOptionsGrayPanelLayout.setVerticalGroup(generalOptionsGrayPanelLayout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						generalOptionsGrayPanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(
										discountLabel7,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										15,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(
										discountLabel,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(
										discountInputField,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.UNRELATED)
								.addComponent(
										enforceDiscountCheck,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(applyDiscountCheck,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.UNRELATED)
								.addComponent(discountLabel12)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(
										discountLabel6,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										13,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(
										wholesaleDiscountField,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addContainerGap(80, Short.MAX_VALUE)));

		// The wrapper fills itself with the gray panel; the parallel gap of minimum 0 and
		// preference 258 sets a preferred width of 258, and the vertical one below sets a
		// preferred height of 313.
		GroupLayout generalOptionPanelLayout = new GroupLayout(generalOptionPanel);
		generalOptionPanel.setLayout(generalOptionPanelLayout);
		generalOptionPanelLayout
				.setHorizontalGroup(generalOptionPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGap(0,
								258,
								Short.MAX_VALUE)
						.addGroup(
								generalOptionPanelLayout
										.createParallelGroup(
												Alignment.LEADING)
										.addComponent(
												generalOptionsGrayPanel,
												Alignment.TRAILING,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		generalOptionPanelLayout
				.setVerticalGroup(generalOptionPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGap(0,
								313,
								Short.MAX_VALUE)
						.addGroup(
								generalOptionPanelLayout
										.createParallelGroup(
												Alignment.LEADING)
										.addComponent(
												generalOptionsGrayPanel,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		advancedOptionPanel.setApplyTranspenrencyPanel(false);
		advancedOptionPanel.setIgnoreAutoComponentSettings(true);
		advancedOptionPanel.setIgnoreEdges(true);
		advancedOptionPanel.setMode("shadow");

		jSeparator6.setForeground(new Color(0, 0, 0));

		// Because the three mode checkboxes share processorGroup, at most one of them is selected,
		// so processPriceButtonActionPerformed runs at most one of its three branches.
		processorGroup.add(percentIncreaseCheck);
		percentIncreaseCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
		percentIncreaseCheck
				.setText("<html>Increase Selling Price By Above Percentage</html>");
		percentIncreaseCheck.setOpaque(false);

		processorGroup.add(percentDecreaseCheck);
		percentDecreaseCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
		// Decrease is the mode selected at start, so pressing the process button without changing
		// anything lowers selling prices by the value in the change field.
		percentDecreaseCheck.setSelected(true);
		percentDecreaseCheck
				.setText("<html>Decrease Selling Price By Above Percentage</html>");
		percentDecreaseCheck.setOpaque(false);

		discountLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
		discountLabel3.setText("Change In Price");

		processorGroup.add(workSellingByProfit);
		workSellingByProfit.setFont(UIFonts.get("SEGOE_UI_0_11"));
		workSellingByProfit
				.setText("<html>The Above Percentage Is My Desired Profit Based on Cost Price</html>");
		workSellingByProfit.setOpaque(false);

		processPriceButton.setText("Set Price Based On Above Settings");
		processPriceButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		// Forwards the click to processPriceButtonActionPerformed, which reads the change field,
		// the selected mode and the carton deduction.
		processPriceButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				processPriceButtonActionPerformed(evt);
			}
		});

		jLabel4.setFont(UIFonts.get("SEGOE_UI_1_11"));
		jLabel4.setText("Change In Prices...");

		processPricingCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
		processPricingCheck.setSelected(true);
		processPricingCheck.setText("Process Item If and Only If");
		processPricingCheck.setOpaque(false);

		processorListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// The model supplies the processors; every handler casts the selected item to
		// AbstractPriceProcessor, so the model is expected to hold only that type.
		processorListCombo.setModel(new PriceProcessorModel());
		// Forwards selection changes so that a processor needing input can prompt for it as soon
		// as it is chosen.
		processorListCombo.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent evt) {
				processorListComboItemStateChanged(evt);
			}
		});

		valueLabel.setFont(UIFonts.get("CALIBRI_1_13"));
		// Shows "NA" until a processor's input is taken, then shows that input's text.
		valueLabel.setText("NA");
		valueLabel.setVerticalAlignment(SwingConstants.TOP);

		GroupLayout tGrayThemeSimplePanel4Layout = new GroupLayout(
				tGrayThemeSimplePanel4);
		tGrayThemeSimplePanel4.setLayout(tGrayThemeSimplePanel4Layout);
		// One column in container gaps, with the process button offset 4 from the left and the
		// mode checkboxes set to a minimum width of 0 so their wrapped HTML text can shrink.
		tGrayThemeSimplePanel4Layout.setHorizontalGroup(tGrayThemeSimplePanel4Layout
				.createParallelGroup(Alignment.LEADING).addGroup(
						tGrayThemeSimplePanel4Layout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										tGrayThemeSimplePanel4Layout
												.createParallelGroup(
														Alignment.LEADING)
												.addComponent(
														discountLabel3,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(jSeparator6)
												.addComponent(
														jLabel4,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(
														valueLabel,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(
														processorListCombo,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(
														percentIncreaseCheck,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														0,
														Short.MAX_VALUE)
												.addComponent(
														percentDecreaseCheck,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														0,
														Short.MAX_VALUE)
												.addComponent(
														workSellingByProfit,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														0,
														Short.MAX_VALUE)
												.addGroup(
														Alignment.TRAILING,
														tGrayThemeSimplePanel4Layout
																.createSequentialGroup()
																.addGap(4, 4, 4)
																.addComponent(
																		processPriceButton,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE))
												.addComponent(
														changeInPriceField,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														0,
														Short.MAX_VALUE)
												.addComponent(
														processPricingCheck,
														Alignment.TRAILING,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE))
								.addContainerGap()));
		// Vertical order: heading at 18 high, a 2-high separator, the change label and field, the
		// three modes, the condition checkbox, the combo at 26 high, the value label stretching
		// from 43, and the 30-high process button.
		tGrayThemeSimplePanel4Layout
				.setVerticalGroup(tGrayThemeSimplePanel4Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								tGrayThemeSimplePanel4Layout
										.createSequentialGroup()
										.addGap(6, 6, 6)
										.addComponent(jLabel4,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												18,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(
												jSeparator6,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												2,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(discountLabel3)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(
												changeInPriceField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.UNRELATED)
										.addComponent(
												percentIncreaseCheck,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.UNRELATED)
										.addComponent(
												percentDecreaseCheck,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(3, 3, 3)
										.addComponent(
												workSellingByProfit,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(processPricingCheck)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(
												processorListCombo,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												26,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(valueLabel,
												GroupLayout.DEFAULT_SIZE, 43,
												Short.MAX_VALUE)
										.addPreferredGap(
												ComponentPlacement.UNRELATED)
										.addComponent(
												processPriceButton,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												30,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addContainerGap()));

		// The advanced wrapper simply fills itself with the gray panel in both directions.
		GroupLayout advancedOptionPanelLayout = new GroupLayout(
				advancedOptionPanel);
		advancedOptionPanel.setLayout(advancedOptionPanelLayout);
		advancedOptionPanelLayout
				.setHorizontalGroup(advancedOptionPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addComponent(
								tGrayThemeSimplePanel4, Alignment.TRAILING,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE));

		advancedOptionPanelLayout
				.setVerticalGroup(advancedOptionPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addComponent(
								tGrayThemeSimplePanel4,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE));

		pricePlanPanel.setApplyTranspenrencyPanel(false);
		pricePlanPanel.setIgnoreAutoComponentSettings(true);
		pricePlanPanel.setIgnoreEdges(true);
		pricePlanPanel.setMode("shadow");

		plainThemePanel2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		plainThemePanel2.setIgnoreAutoComponentSettings(true);

		liceseInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		// Wrapped in html tags so the long text breaks across lines inside the narrow panel.
		liceseInfoLabel
				.setText("<html><p>Having Set Your Cost Price, Provide Your Price Markup To Estimate Your Selling Price</p></html>");
		liceseInfoLabel.setVerticalAlignment(SwingConstants.TOP);

		jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
		jLabel2.setText("<html>What Is Your Profit Markup in Percentage</html>");

		// The four rounding checkboxes share roundedUpButtonGroup, so exactly one stays chosen
		// once a selection exists; their item listeners call empty handlers, and the choice is
		// read only when prices are recommended.
		roundedUpButtonGroup.add(price100RoundCheck);
		price100RoundCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
		price100RoundCheck.setText("Round Up Prices to nearest 100");
		price100RoundCheck.setOpaque(false);
		price100RoundCheck.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent evt) {
				price100RoundCheckItemStateChanged(evt);
			}
		});

		recommendPricesButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		recommendPricesButton.setText("Recommend Prices Now");
		recommendPricesButton
				.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent evt) {
						recommendPricesButtonActionPerformed(evt);
					}
				});

		percentMarkupField.setFont(UIFonts.get("SEGOE_UI_1_13"));

		includeVATCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
		includeVATCheck.setText("Include VAT in Output Price");
		includeVATCheck.setOpaque(false);
		includeVATCheck.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent evt) {
				includeVATCheckItemStateChanged(evt);
			}
		});

		// Starts at 5.0; recommendPricesButtonActionPerformed uses it only when includeVATCheck is
		// selected and passes 0 otherwise.
		vatRateField.setText("5.0");
		vatRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));

		roundedUpButtonGroup.add(price1000RoundCheck);
		price1000RoundCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
		price1000RoundCheck.setText("Round Up Prices to nearest 1000");
		price1000RoundCheck.setOpaque(false);
		price1000RoundCheck.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent evt) {
				price1000RoundCheckItemStateChanged(evt);
			}
		});

		roundedUpButtonGroup.add(price10RoundCheck);
		price10RoundCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
		price10RoundCheck.setText("Round Up Prices to nearest 10");
		price10RoundCheck.setOpaque(false);
		price10RoundCheck.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent evt) {
				price10RoundCheckItemStateChanged(evt);
			}
		});

		roundedUpButtonGroup.add(dontRoundUpCheck);
		dontRoundUpCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
		// Starting on no rounding means recommended prices are unrounded until the user picks a
		// denomination.
		dontRoundUpCheck.setSelected(true);
		dontRoundUpCheck.setText("Dont Round Up");
		dontRoundUpCheck.setOpaque(false);
		dontRoundUpCheck.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent evt) {
				dontRoundUpCheckItemStateChanged(evt);
			}
		});

		GroupLayout plainThemePanel2Layout = new GroupLayout(plainThemePanel2);
		plainThemePanel2.setLayout(plainThemePanel2Layout);
		// One column: separator, label, markup field and VAT checkbox stretch, while the rounding
		// checkboxes, the 208-wide recommend button and the 119-wide VAT field keep their own
		// widths in a nested group closed by a flexible gap.
		plainThemePanel2Layout
				.setHorizontalGroup(plainThemePanel2Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								plainThemePanel2Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												plainThemePanel2Layout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																jSeparator8)
														.addComponent(
																jLabel2,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																220,
																Short.MAX_VALUE)
														.addComponent(
																liceseInfoLabel,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																0,
																Short.MAX_VALUE)
														.addComponent(
																percentMarkupField,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addGroup(
																plainThemePanel2Layout
																		.createSequentialGroup()
																		.addGroup(
																				plainThemePanel2Layout
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								dontRoundUpCheck)
																						.addComponent(
																								price10RoundCheck)
																						.addComponent(
																								price1000RoundCheck)
																						.addComponent(
																								recommendPricesButton,
																								GroupLayout.PREFERRED_SIZE,
																								208,
																								GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								vatRateField,
																								GroupLayout.PREFERRED_SIZE,
																								119,
																								GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								price100RoundCheck))
																		.addGap(0,
																				0,
																				Short.MAX_VALUE))
														.addComponent(
																includeVATCheck,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
										.addContainerGap()));
		// Vertical order: intro text, separator, question, 28-high markup field, VAT checkbox,
		// 28-high VAT field, the four rounding choices, then a gap of at least 88 above the
		// recommend button.
		plainThemePanel2Layout
				.setVerticalGroup(plainThemePanel2Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								plainThemePanel2Layout
										.createSequentialGroup()
										.addComponent(
												liceseInfoLabel,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(
												jSeparator8,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(
												jLabel2,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(
												percentMarkupField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												28,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.UNRELATED)
										.addComponent(includeVATCheck)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(
												vatRateField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												28,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.UNRELATED)
										.addComponent(price100RoundCheck)
										.addPreferredGap(
												ComponentPlacement.UNRELATED)
										.addComponent(price1000RoundCheck)
										.addPreferredGap(
												ComponentPlacement.UNRELATED)
										.addComponent(price10RoundCheck)
										.addPreferredGap(
												ComponentPlacement.UNRELATED)
										.addComponent(dontRoundUpCheck)
										.addPreferredGap(
												ComponentPlacement.RELATED, 88,
												Short.MAX_VALUE)
										.addComponent(recommendPricesButton)
										.addContainerGap()));

		// The gray wrapper puts container gaps around the plain panel on all sides and lets it
		// stretch.
		GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(
				tGrayThemeSimplePanel2);
		tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
		tGrayThemeSimplePanel2Layout
				.setHorizontalGroup(tGrayThemeSimplePanel2Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								Alignment.TRAILING,
								tGrayThemeSimplePanel2Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(
												plainThemePanel2,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE).addContainerGap()));
		tGrayThemeSimplePanel2Layout
				.setVerticalGroup(tGrayThemeSimplePanel2Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								Alignment.TRAILING,
								tGrayThemeSimplePanel2Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(
												plainThemePanel2,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE).addContainerGap()));

		// The price plan panel fills itself with its gray wrapper in both directions.
		GroupLayout pricePlanPanelLayout = new GroupLayout(pricePlanPanel);
		pricePlanPanel.setLayout(pricePlanPanelLayout);
		pricePlanPanelLayout.setHorizontalGroup(pricePlanPanelLayout
				.createParallelGroup(Alignment.LEADING).addComponent(
						tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		pricePlanPanelLayout.setVerticalGroup(pricePlanPanelLayout
				.createParallelGroup(Alignment.LEADING).addComponent(
						tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		basicOptionPanel.setApplyTranspenrencyPanel(false);
		basicOptionPanel.setIgnoreAutoComponentSettings(true);
		basicOptionPanel.setIgnoreEdges(true);
		basicOptionPanel.setMode("shadow");
		// Only the basic panel gets a theme key beyond the settings shared by all five option
		// panels.
		basicOptionPanel.setThemeKey("FFFFFF");

		tGrayThemeSimplePanel3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		discountLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
		discountLabel1.setText("New Unit Purchase Price (Cost Price)");

		newPriceLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		newPriceLabel.setText("New Unit Selling Price (Per Item)");

		setBasicSellingPricesButton.setText("Preview All Selling Prices");
		setBasicSellingPricesButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		// Applies the typed selling price to every item, together with the carton deduction from
		// the discount panel.
		setBasicSellingPricesButton
				.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent evt) {
						setBasicSellingPricesButtonActionPerformed(evt);
					}
				});

		setCostPricesButton.setText("Peview All Cost Prices");
		setCostPricesButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		// Applies the typed cost price to every item.
		setCostPricesButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				setCostPricesButtonActionPerformed(evt);
			}
		});

		sellingPriceField.setFont(UIFonts.get("SEGOE_UI_1_14"));

		costPriceField.setFont(UIFonts.get("SEGOE_UI_1_14"));

		discountLabel11.setFont(UIFonts.get("SEGOE_UI_1_11"));
		discountLabel11.setText("Basic Price Settings");

		GroupLayout tGrayThemeSimplePanel3Layout = new GroupLayout(
				tGrayThemeSimplePanel3);
		tGrayThemeSimplePanel3.setLayout(tGrayThemeSimplePanel3Layout);
		// One column: heading, separator, labels and both price fields stretch, while the
		// selling-price button keeps its preferred width and the cost-price button is fixed at
		// 183.
		tGrayThemeSimplePanel3Layout
				.setHorizontalGroup(tGrayThemeSimplePanel3Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								tGrayThemeSimplePanel3Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												tGrayThemeSimplePanel3Layout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																discountLabel11,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																jSeparator17)
														.addComponent(
																newPriceLabel,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																sellingPriceField,
																Alignment.TRAILING,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																setBasicSellingPricesButton,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(
																discountLabel1,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																costPriceField,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																setCostPricesButton,
																GroupLayout.PREFERRED_SIZE,
																183,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));
		// Vertical order: heading, 4-high separator, selling label, field and button, then cost
		// label, field and button, with a bottom gap of at least 144.
		tGrayThemeSimplePanel3Layout
				.setVerticalGroup(tGrayThemeSimplePanel3Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								tGrayThemeSimplePanel3Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(discountLabel11)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(
												jSeparator17,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												4,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(newPriceLabel)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(
												sellingPriceField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(
												setBasicSellingPricesButton,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(discountLabel1)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(
												costPriceField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(
												setCostPricesButton,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap(144, Short.MAX_VALUE)));

		// The basic wrapper fills itself with the gray panel, pinned to the trailing edge
		// vertically.
		GroupLayout basicOptionPanelLayout = new GroupLayout(basicOptionPanel);
		basicOptionPanel.setLayout(basicOptionPanelLayout);
		basicOptionPanelLayout
				.setHorizontalGroup(basicOptionPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addComponent(
								tGrayThemeSimplePanel3,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		basicOptionPanelLayout
				.setVerticalGroup(basicOptionPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addComponent(
								tGrayThemeSimplePanel3, Alignment.TRAILING,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE));

		tableViewmultiplePriceModPanel
				.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		itemLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
		// Each icon path must exist on the classpath: getResource returns null for a missing file,
		// and the ImageIcon(URL) constructor then throws before the form is built.
		itemLabel1.setIcon(new ImageIcon(
				getClass()
						.getResource(
								"/com/daldevex/harmony/resources/images/files/notification16.png")));
		itemLabel1.setText("You May Click On The Cells Of The Prices To Edit Them");
		itemLabel1.setVerticalAlignment(SwingConstants.TOP);

		GroupLayout tableViewmultiplePriceModPanelLayout = new GroupLayout(
				tableViewmultiplePriceModPanel);
		tableViewmultiplePriceModPanel
				.setLayout(tableViewmultiplePriceModPanelLayout);
		// Note and table share one column with a preferred width of 628; vertically the note takes
		// its own height and the table starts at 444 and stretches.
		tableViewmultiplePriceModPanelLayout
				.setHorizontalGroup(tableViewmultiplePriceModPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addComponent(itemLabel1, GroupLayout.DEFAULT_SIZE,
								628, Short.MAX_VALUE)
						.addComponent(sellingPriceTable,
								GroupLayout.DEFAULT_SIZE, 628,
								Short.MAX_VALUE));
		tableViewmultiplePriceModPanelLayout
				.setVerticalGroup(tableViewmultiplePriceModPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								tableViewmultiplePriceModPanelLayout
										.createSequentialGroup()
										.addComponent(itemLabel1)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(
												sellingPriceTable,
												GroupLayout.DEFAULT_SIZE, 444,
												Short.MAX_VALUE)));

		markupPlansPanel.setApplyTranspenrencyPanel(false);
		markupPlansPanel.setIgnoreAutoComponentSettings(true);
		markupPlansPanel.setIgnoreEdges(true);
		markupPlansPanel.setMode("shadow");

		plainThemePanel3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		plainThemePanel3.setIgnoreAutoComponentSettings(true);

		salesProjectionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
		salesProjectionLabel
				.setText("<html><p>Your Sales Projection is Currently Standing At For All These Items</p></html>");
		salesProjectionLabel.setVerticalAlignment(SwingConstants.TOP);

		markupQuestionLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		markupQuestionLabel
				.setText("<html>What is The Average Markup Ratio (The Percentage Added To Cost Price To Arrive At Your Selling Price)</html>");

		recommendByMarkupButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		recommendByMarkupButton.setText("Recommend Prices Now");
		recommendByMarkupButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				recommendByMarkupButtonActionPerformed(evt);
			}
		});

		jLabel6.setFont(UIFonts.get("TAHOMA_1_18"));
		jLabel6.setText("%");

		markupRatioField.setFont(UIFonts.get("SEGOE_UI_1_14"));
		// Entering the markup field zeroes the acquisition field, and the handler below does the
		// reverse, so at most one of the two inputs holds a value and
		// recommendByMarkupButtonActionPerformed takes one branch or the other.
		markupRatioField.addFocusListener(new FocusAdapter() {

			public void focusGained(FocusEvent evt) {
				markupRatioFieldFocusGained(evt);
			}
		});

		jLabel7.setFont(UIFonts.get("TAHOMA_1_18"));
		jLabel7.setText("OR");

		acquireCostEstLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		acquireCostEstLabel
				.setText("<html>Can You Estimate Roughly What You Spent Acquiring These Stock (including shipping and taxes)</html>");

		acquireValueField.setFont(UIFonts.get("SEGOE_UI_1_14"));
		acquireValueField.addFocusListener(new FocusAdapter() {

			public void focusGained(FocusEvent evt) {
				acquireValueFieldFocusGained(evt);
			}
		});

		GroupLayout plainThemePanel3Layout = new GroupLayout(plainThemePanel3);
		plainThemePanel3.setLayout(plainThemePanel3Layout);
		// The projection label spans the full width; the markup field is 90 wide with the percent
		// sign beside it, and the "OR" label and the 208-wide button sit on their own rows,
		// followed by the acquisition label and a field that stretches.
		plainThemePanel3Layout
				.setHorizontalGroup(plainThemePanel3Layout
						.createParallelGroup(Alignment.LEADING)
						.addComponent(salesProjectionLabel,
								javax.swing.GroupLayout.PREFERRED_SIZE, 0,
								Short.MAX_VALUE)
						.addGroup(
								plainThemePanel3Layout
										.createSequentialGroup()
										.addGroup(
												plainThemePanel3Layout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																plainThemePanel3Layout
																		.createSequentialGroup()
																		.addGroup(
																				plainThemePanel3Layout
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addGroup(
																								plainThemePanel3Layout
																										.createSequentialGroup()
																										.addContainerGap()
																										.addComponent(
																												markupRatioField,
																												GroupLayout.PREFERRED_SIZE,
																												90,
																												GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												ComponentPlacement.UNRELATED)
																										.addComponent(
																												jLabel6))
																						.addGroup(
																								plainThemePanel3Layout
																										.createSequentialGroup()
																										.addContainerGap()
																										.addComponent(
																												jLabel7))
																						.addGroup(
																								plainThemePanel3Layout
																										.createSequentialGroup()
																										.addContainerGap()
																										.addComponent(
																												recommendByMarkupButton,
																												GroupLayout.PREFERRED_SIZE,
																												208,
																												GroupLayout.PREFERRED_SIZE)))
																		.addGap(0,
																				0,
																				Short.MAX_VALUE))
														.addComponent(
																jSeparator15,
																Alignment.TRAILING)
														.addGroup(
																plainThemePanel3Layout
																		.createSequentialGroup()
																		.addContainerGap()
																		.addGroup(
																				plainThemePanel3Layout
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								acquireValueField,
																								Alignment.TRAILING,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE)
																						.addComponent(
																								acquireCostEstLabel,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								0,
																								Short.MAX_VALUE)))
														.addGroup(
																plainThemePanel3Layout
																		.createSequentialGroup()
																		.addGap(10,
																				10,
																				10)
																		.addComponent(
																				markupQuestionLabel,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				0,
																				Short.MAX_VALUE)))
										.addContainerGap()));
		// Vertical order: 35-high projection label, separator, markup question, the markup field
		// and percent sign on one baseline, the "OR" label, the acquisition label and field, then
		// a gap of at least 60 above the button.
		plainThemePanel3Layout
				.setVerticalGroup(plainThemePanel3Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								plainThemePanel3Layout
										.createSequentialGroup()
										.addComponent(
												salesProjectionLabel,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												35,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(
												jSeparator15,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(
												markupQuestionLabel,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												plainThemePanel3Layout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																jLabel6,
																GroupLayout.PREFERRED_SIZE,
																34,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																markupRatioField,
																GroupLayout.PREFERRED_SIZE,
																33,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(
												jLabel7,
												GroupLayout.PREFERRED_SIZE,
												34,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(
												acquireCostEstLabel,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(
												acquireValueField,
												GroupLayout.PREFERRED_SIZE, 33,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED, 60,
												Short.MAX_VALUE)
										.addComponent(recommendByMarkupButton)
										.addContainerGap()));

		GroupLayout markupPlansGreyPanelLayout = new GroupLayout(
				markupPlansGreyPanel);
		markupPlansGreyPanel.setLayout(markupPlansGreyPanelLayout);
		// The gray wrapper adds container gaps around the plain panel and lets it stretch.
		markupPlansGreyPanelLayout
				.setHorizontalGroup(markupPlansGreyPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								markupPlansGreyPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(
												plainThemePanel3,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE).addContainerGap()));

		markupPlansGreyPanelLayout
				.setVerticalGroup(markupPlansGreyPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								Alignment.TRAILING,
								markupPlansGreyPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(
												plainThemePanel3,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE).addContainerGap()));

		// The markup plans panel fills itself with its gray wrapper.
		GroupLayout markupPlansPanelLayout = new GroupLayout(markupPlansPanel);
		markupPlansPanel.setLayout(markupPlansPanelLayout);
		markupPlansPanelLayout.setHorizontalGroup(markupPlansPanelLayout
				.createParallelGroup(Alignment.LEADING).addComponent(
						markupPlansGreyPanel, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		markupPlansPanelLayout.setVerticalGroup(markupPlansPanelLayout
				.createParallelGroup(Alignment.LEADING).addComponent(
						markupPlansGreyPanel, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		// An empty panel with no children, sized only by a gap with a preferred height of 23.
		GroupLayout processingConditionPanelLayout = new GroupLayout(
				processingConditionPanel);
		processingConditionPanel.setLayout(processingConditionPanelLayout);
		processingConditionPanelLayout.setHorizontalGroup(
				processingConditionPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE));
		processingConditionPanelLayout.setVerticalGroup(
				processingConditionPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGap(0, 23, Short.MAX_VALUE));

		// Not floatable, so the toolbar cannot be dragged out of its place.
		jToolBar1.setFloatable(false);
		jToolBar1.setRollover(true);
		jToolBar1.setOpaque(false);

		// Each of the five toggle buttons belongs to buttonGroup1, so only one stays pressed, and
		// its handler fades the matching option panel into the edit slot.
		buttonGroup1.add(basicButton);
		basicButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		basicButton.setIcon(new ImageIcon(
				getClass()
						.getResource(
								"/com/daldevex/harmony/resources/images/files/cash16.png")));
		basicButton.setText("Set Prices Directly");
		// Not focusable, so pressing a toggle leaves keyboard focus on the field being edited.
		basicButton.setFocusable(false);
		basicButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				basicButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(basicButton);

		buttonGroup1.add(profitPlanButton);
		profitPlanButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		profitPlanButton.setIcon(new ImageIcon(
				getClass()
						.getResource(
								"/com/daldevex/harmony/resources/images/files/chart16.png")));
		profitPlanButton.setText("Set Price Using Markup");
		profitPlanButton.setFocusable(false);
		profitPlanButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				profitPlanButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(profitPlanButton);

		buttonGroup1.add(advancedButton);
		advancedButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		advancedButton.setIcon(new ImageIcon(
				getClass()
						.getResource(
								"/com/daldevex/harmony/resources/images/files/percent16.png")));
		advancedButton.setText("Set By Percentages");
		advancedButton.setFocusable(false);
		advancedButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				advancedButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(advancedButton);

		buttonGroup1.add(costByAcquireButton);
		costByAcquireButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		costByAcquireButton.setIcon(new ImageIcon(
				getClass()
						.getResource(
								"/com/daldevex/harmony/resources/images/files/carton1_16.png")));
		costByAcquireButton.setText("Cost By Wholesale Prices");
		costByAcquireButton.setFocusable(false);
		costByAcquireButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				costByAcquireButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(costByAcquireButton);

		buttonGroup1.add(additionalButton);
		additionalButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		additionalButton.setIcon(new ImageIcon(
				getClass()
						.getResource(
								"/com/daldevex/harmony/resources/images/files/settings16_1.png")));
		additionalButton.setText("Other Cost Settings");
		additionalButton.setFocusable(false);
		additionalButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				additionalButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(additionalButton);

		resetDiscountsButton.setIcon(new ImageIcon(
				getClass()
						.getResource(
								"/com/daldevex/harmony/resources/images/files/reload16.png")));
		resetDiscountsButton.setText("Reset Prices");
		resetDiscountsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		resetDiscountsButton.setOpaque(false);
		// Added to the toolbar but not to buttonGroup1, so it stays a plain button that restores
		// discounts without changing which option panel shows.
		resetDiscountsButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				resetDiscountsButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(resetDiscountsButton);

		this.setThemeKey("FFFFFF");

		mainGreySurfacePanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

		// An empty placeholder with a preferred width of 744; multiplePriceModelSurface replaces
		// it with the table panel in configure.
		GroupLayout pricingTableSurfacePanelLayout = new GroupLayout(
				pricingTableSurfacePanel);
		pricingTableSurfacePanel.setLayout(pricingTableSurfacePanelLayout);
		pricingTableSurfacePanelLayout
				.setHorizontalGroup(pricingTableSurfacePanelLayout
						.createParallelGroup(Alignment.LEADING).addGap(0, 744,
								Short.MAX_VALUE));
		pricingTableSurfacePanelLayout
				.setVerticalGroup(pricingTableSurfacePanelLayout
						.createParallelGroup(Alignment.LEADING).addGap(0, 0,
								Short.MAX_VALUE));

		GroupLayout pricingSetupGreySurfacePanelLayout = new GroupLayout(
				pricingSetupGreySurfacePanel);
		pricingSetupGreySurfacePanel
				.setLayout(pricingSetupGreySurfacePanelLayout);
		// The pricing surface holds only the placeholder, stretched both ways, so the fade
		// manager's swap decides what fills it.
		pricingSetupGreySurfacePanelLayout
				.setHorizontalGroup(pricingSetupGreySurfacePanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addComponent(pricingTableSurfacePanel,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		pricingSetupGreySurfacePanelLayout
				.setVerticalGroup(pricingSetupGreySurfacePanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addComponent(
								pricingTableSurfacePanel,
								Alignment.TRAILING,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		jLabel1.setFont(UIFonts.get("SEGOE_UI_1_12"));
		jLabel1.setIcon(new ImageIcon(
				getClass()
						.getResource(
								"/com/daldevex/harmony/resources/images/files/priceup32.png")));
		jLabel1.setText("Pricing Editor");

		// Vertical divider between the editor title and itemLabel in the header row.
		jSeparator14.setOrientation(SwingConstants.VERTICAL);

		itemLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		// Placeholder text that configure replaces with the item and unit counts.
		itemLabel.setText("---");

		GroupLayout editReplacePanelLayout = new GroupLayout(editReplacePanel);
		editReplacePanel.setLayout(editReplacePanelLayout);
		// An empty placeholder with a preferred width of 0 and a preferred height of 330; the edit
		// manager swaps option panels into this slot.
		editReplacePanelLayout.setHorizontalGroup(editReplacePanelLayout
				.createParallelGroup(Alignment.LEADING).addGap(0, 0,
						Short.MAX_VALUE));
		editReplacePanelLayout.setVerticalGroup(editReplacePanelLayout
				.createParallelGroup(Alignment.LEADING).addGap(0, 330,
						Short.MAX_VALUE));

		jToolBar2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar2.setFloatable(false);
		jToolBar2.setOpaque(false);

		savePricesNowButton.setIcon(new ImageIcon(
				getClass()
						.getResource(
								"/com/daldevex/harmony/resources/images/files/ok24.png")));
		savePricesNowButton.setText("Save and Update All Prices");
		savePricesNowButton.setFocusable(false);
		savePricesNowButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		savePricesNowButton.setHorizontalAlignment(SwingConstants.LEADING);
		savePricesNowButton.setOpaque(false);
		// Save only records that the user did not cancel and hides the window; the prices are
		// written by inputAfterSubmit.
		savePricesNowButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				savePricesNowButtonActionPerformed(evt);
			}
		});
		jToolBar2.add(savePricesNowButton);
		jToolBar2.add(jSeparator12);

		cancelButton1.setIcon(new ImageIcon(
				getClass()
						.getResource(
								"/com/daldevex/harmony/resources/images/files/cancel24.png")));
		cancelButton1.setText("Cancel and Close Window");
		cancelButton1.setFocusable(false);
		cancelButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
		cancelButton1.setHorizontalAlignment(SwingConstants.LEADING);
		cancelButton1.setOpaque(false);
		// Cancel records the cancel and hides the window; the model's in-memory changes are left
		// as they are.
		cancelButton1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				cancelButton1ActionPerformed(evt);
			}
		});
		jToolBar2.add(cancelButton1);

		itemLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
		itemLabel2
				.setText("<html>Ensure Your Press <b>Enter</b> Or <b>Tab</b> After Each Edit To Register The New Entry Properly</html>");

		// With focus traversal keys disabled, Tab reaches the search field's own key handling
		// instead of moving focus away.
		iSearchField.setFocusTraversalKeysEnabled(false);
		iSearchField
				.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		// The field takes focus when the look-and-feel's focus modifier is pressed with S.
		iSearchField.setFocusAccelerator('s');
		iSearchField.setFont(UIFonts.get("SEGOE_UI_1_13"));
		iSearchField.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent evt) {
				iSearchFieldFocusLost(evt);
			}
		});
		iSearchField.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				iSearchFieldActionPerformed(evt);
			}
		});

		GroupLayout mainGreySurfacePanelLayout = new GroupLayout(
				mainGreySurfacePanel);
		mainGreySurfacePanel.setLayout(mainGreySurfacePanelLayout);
		// Rows across the full width: the title, separator and stretching item label; the 299-wide
		// search field above the stretching pricing surface, with the edit slot at its preferred
		// width to their right; the hint label; and the save and cancel toolbar.
		mainGreySurfacePanelLayout
				.setHorizontalGroup(mainGreySurfacePanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								mainGreySurfacePanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												mainGreySurfacePanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																jToolBar2,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addGroup(
																mainGreySurfacePanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				jLabel1)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				jSeparator14,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				14,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				itemLabel,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE))
														.addGroup(
																mainGreySurfacePanelLayout
																		.createSequentialGroup()
																		.addGroup(
																				mainGreySurfacePanelLayout
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								pricingSetupGreySurfacePanel,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE)
																						.addGroup(
																								mainGreySurfacePanelLayout
																										.createSequentialGroup()
																										.addComponent(
																												iSearchField,
																												javax.swing.GroupLayout.PREFERRED_SIZE,
																												299,
																												javax.swing.GroupLayout.PREFERRED_SIZE)
																										.addGap(0,
																												0,
																												Short.MAX_VALUE)))
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				editReplacePanel,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.PREFERRED_SIZE))
														.addComponent(
																itemLabel2))
										.addContainerGap()));
		// The header row is a non-resizable parallel group, so its height is the 27 of the title.
		// The edit slot sits 47 below it and 67 above the toolbar. On the left run the 23-high
		// hint, the 23-high search field and the stretching pricing surface, then the toolbar at
		// 29.
		mainGreySurfacePanelLayout
				.setVerticalGroup(mainGreySurfacePanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								mainGreySurfacePanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												mainGreySurfacePanelLayout
														.createParallelGroup(
																Alignment.LEADING,
																false)
														.addComponent(
																jLabel1,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																27,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jSeparator14)
														.addComponent(
																itemLabel,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
										.addGroup(
												mainGreySurfacePanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																mainGreySurfacePanelLayout
																		.createSequentialGroup()
																		.addGap(47,
																				47,
																				47)
																		.addComponent(
																				editReplacePanel,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addGap(67,
																				67,
																				67))
														.addGroup(
																mainGreySurfacePanelLayout
																		.createSequentialGroup()
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				itemLabel2,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				23,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				iSearchField,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				23,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				pricingSetupGreySurfacePanel,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(
												jToolBar2,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												29,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addContainerGap()));

		// The form fills itself with the main gray surface in both directions.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(mainGreySurfacePanel, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(mainGreySurfacePanel, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Runs when an item is selected in the combo. A processor that takes input prompts for it at
	 * once, and the label shows the value. Cancelling the prompt clears the selection.
	 */
	private void processorListComboItemStateChanged(ItemEvent evt) {
		// A change of selection fires a DESELECTED and a SELECTED event; returning on the former
		// means the prompt opens once per change.
		if (evt.getStateChange() != ItemEvent.SELECTED) return;
		AbstractPriceProcessor selectedP = (AbstractPriceProcessor) this.processorListCombo.getSelectedItem();
		// A null selection or a processor without input needs no prompt and ends here.
		if (selectedP != null && selectedP.hasInput()) {
			NiceDialogInteractionManager<Object> uid = new NiceDialogInteractionManager<Object>();
			// A null result means no input was given, and is handled as a cancel.
			Object t = uid.takeInputBeforeContinue(selectedP.formInput(), 400, 200);
			if (t != null) {
				selectedP.setValueInput(t);
				// The label shows the processor's own stored input, or an empty string if that is
				// null.
				valueLabel.setText(selectedP.getValueInput() == null ? "" : selectedP.getValueInput().toString());
			} else {
				// Reset because user cancelled
				processorListCombo.setSelectedIndex(-1);
			}
		}

	}

	/**
	 * Reads the carton deduction as a pair in which at most one part is nonzero. Percent mode
	 * gives value 0 and the percent, for example 10.0. Cash mode gives the cash value and 0.0. The
	 * pair goes with the typed selling price to setAllPricesTo for every item.
	 */
	private void setBasicSellingPricesButtonActionPerformed(ActionEvent evt) {
		AbstractPriceProcessor selectedP = (AbstractPriceProcessor) this.processorListCombo.getSelectedItem();
		Long valueDeduct = wholesaleDiscountField.getCashValue();
		double cartonDeductPercent = 0.0D;
		if (wholesaleDiscountField.isUsePercent()) {
			valueDeduct = 0L;
			cartonDeductPercent = wholesaleDiscountField.getPercentValue();
		} else {
			valueDeduct = wholesaleDiscountField.getCashValue();
			cartonDeductPercent = 0;
		}

		Global.log(this, "Carton Discount Percent: " + cartonDeductPercent + ", Carton Value Deduct: " + valueDeduct);

		// The selected processor may be null after a cancelled prompt; it is passed to the model
		// as it is.
		sellingModel.setAllPricesTo(selectedP, sellingPriceField.getCashValue(), valueDeduct, cartonDeductPercent);

		// Hiding and re-showing the table panel makes Swing lay it out and repaint it, so prices
		// changed inside the model show; the same pair follows the other bulk updates below.
		sellingPriceTable.setVisible(false);
		sellingPriceTable.setVisible(true);

	}

	/**
	 * Brings the discount options into the edit slot.
	 */
	private void additionalButtonActionPerformed(ActionEvent evt) {
		this.editManager.fadeThruPanels(generalOptionPanel);
	}

	/**
	 * Brings the change-by-percentage options into the edit slot.
	 */
	private void advancedButtonActionPerformed(ActionEvent evt) {
		this.editManager.fadeThruPanels(advancedOptionPanel);
	}

	/**
	 * Brings the direct selling and cost price fields into the edit slot.
	 */
	private void basicButtonActionPerformed(ActionEvent evt) {
		this.editManager.fadeThruPanels(basicOptionPanel);
	}

	/**
	 * parentUI must have been set through setParentUI before this runs, or the call on it throws
	 * NullPointerException.
	 */
	private void cancelButton1ActionPerformed(ActionEvent evt) {
		cancelled = true;
		this.parentUI.setVisible(false);
	}

	private void savePricesNowButtonActionPerformed(ActionEvent evt) {
		// The flag starts true, so closing the window any other way still reports a cancel through
		// cancelAction.
		cancelled = false;
		this.parentUI.setVisible(false);
	}

	private void resetDiscountsButtonActionPerformed(ActionEvent evt) {
		// The model receives the clones taken in configure, before any edit, as the values to
		// restore.
		sellingModel.resetDiscounts(this.backUpList);

		sellingPriceTable.setVisible(false);
		sellingPriceTable.setVisible(true);
	}

	private void price100RoundCheckItemStateChanged(ItemEvent evt) {
	}

	/**
	 * Brings the markup and rounding options into the edit slot.
	 */
	private void profitPlanButtonActionPerformed(ActionEvent evt) {
		this.editManager.fadeThruPanels(pricePlanPanel);
	}

	/**
	 * Passes the markup percentage, the VAT rate, a rounding flag and a denomination to
	 * adjustPricesByMarkup for every item.
	 */
	private void recommendPricesButtonActionPerformed(ActionEvent evt) {

		AbstractPriceProcessor selectedP = (AbstractPriceProcessor) this.processorListCombo.getSelectedItem();

		Float percentageProfit = this.percentMarkupField.getFloatValue();
		Float vatrate = this.vatRateField.getFloatValue();

		// Unchecked VAT means a rate of 0 is passed, whatever the VAT field holds.
		if (!this.includeVATCheck.isSelected()) vatrate = 0f;

		boolean rounded = this.price100RoundCheck.isSelected() || this.price1000RoundCheck.isSelected()
				|| this.price10RoundCheck.isSelected();

		long denomround = 0;

		// Each denomination is 100 times the number in its checkbox label: nearest 10 passes 1000,
		// nearest 100 passes 10000 and nearest 1000 passes 100000. The group allows one choice, so
		// at most one of these lines applies.
		if (this.price10RoundCheck.isSelected()) denomround = 1000;
		if (this.price100RoundCheck.isSelected()) denomround = 10000;
		if (this.price1000RoundCheck.isSelected()) denomround = 100000;

		// With no rounding chosen, the flag is false and the denomination stays 0, so the model
		// gets (false, 0).
		if (this.dontRoundUpCheck.isSelected()) {
			rounded = false;
		} // End override

		sellingModel.adjustPricesByMarkup(selectedP, percentageProfit, vatrate, rounded, denomround);

		sellingPriceTable.setVisible(false);
		sellingPriceTable.setVisible(true);

	}

	/**
	 * Combines the carton deduction pair with the one selected mode and the change field in
	 * percent or cash mode. For example, decrease with 10 percent calls
	 * decreaseAllSellingPriceByPercent with 10.0 and the pair; if no mode is selected, no model
	 * call runs and only the table refresh happens.
	 */
	private void processPriceButtonActionPerformed(ActionEvent evt) {
		Long valueDeduct = wholesaleDiscountField.getCashValue();
		double cartonDeductPercent = 0.0D;
		// Same pair as in the selling-price handler: percent mode gives value 0 with the percent,
		// and cash mode gives the cash value with 0.0.
		if (wholesaleDiscountField.isUsePercent()) {
			valueDeduct = 0L;
			cartonDeductPercent = wholesaleDiscountField.getPercentValue();
		} else {
			valueDeduct = wholesaleDiscountField.getCashValue();
			cartonDeductPercent = 0;
		}

		AbstractPriceProcessor selectedP = (AbstractPriceProcessor) this.processorListCombo.getSelectedItem();

		if (this.percentIncreaseCheck.isSelected()) {
			if (changeInPriceField.isUsePercent()) {
				Double percent = changeInPriceField.getPercentValue();
				sellingModel.increaseAllSellingPriceByPercent(selectedP, percent, valueDeduct, cartonDeductPercent);
			} else {
				Long dValue = changeInPriceField.getCashValue();
				sellingModel.increaseAllSellingPriceByValue(selectedP, dValue, valueDeduct, cartonDeductPercent);
			}
		}

		if (this.percentDecreaseCheck.isSelected()) {
			if (changeInPriceField.isUsePercent()) {
				Double percent = changeInPriceField.getPercentValue();
				Global.log(this, "PercentTage: " + percent);
				sellingModel.decreaseAllSellingPriceByPercent(selectedP, percent, valueDeduct, cartonDeductPercent);
			} else {
				Long dValue = changeInPriceField.getCashValue();
				sellingModel.decreaseAllSellingPriceByValue(selectedP, dValue, valueDeduct, cartonDeductPercent);
			}
		}

		// In this mode the change is applied against cost price, by percentage of it or by a fixed
		// value on it, instead of against the current selling price.
		if (this.workSellingByProfit.isSelected()) {
			if (changeInPriceField.isUsePercent()) {
				Double percent = changeInPriceField.getPercentValue();
				sellingModel.increaseAllByPercentageOfCostPrice(selectedP, percent, valueDeduct, cartonDeductPercent);
			} else {
				Long dValue = changeInPriceField.getCashValue();
				sellingModel.increaseAllByValueOnCostPrice(selectedP, dValue, valueDeduct, cartonDeductPercent);
			}
		}

		sellingPriceTable.setVisible(false);
		sellingPriceTable.setVisible(true);
	}

	/**
	 * Sets every item's cost price to the typed value through the selected processor.
	 */
	private void setCostPricesButtonActionPerformed(ActionEvent evt) {
		AbstractPriceProcessor selectedP = (AbstractPriceProcessor) this.processorListCombo.getSelectedItem();
		sellingModel.setAllCostPricesTo(selectedP, this.costPriceField.getCashValue());

		sellingPriceTable.setVisible(false);
		sellingPriceTable.setVisible(true);
	}

	/**
	 * Uses the typed markup if it is above 0. Otherwise, with a typed acquisition cost above 0, it
	 * derives the markup from the sales projection and that cost. With neither, only the table
	 * refresh runs.
	 */
	private void recommendByMarkupButtonActionPerformed(ActionEvent evt) {

		AbstractPriceProcessor selectedP = (AbstractPriceProcessor) this.processorListCombo.getSelectedItem();

		Float markup = this.markupRatioField.getFloatValue();
		Long costOfGoods = this.acquireValueField.getCashValue();

		if (markup > 0) {
			// Use PriceProcessor
			HADataBinder.set("set.costprice.by.directvalue", Boolean.TRUE);
			HADataBinder.set("accounting.markup.average.fixed", this.markupRatioField.getText());
			sellingModel.createCostPricesByMarkupRatio(selectedP, markup);
		} else if (costOfGoods > 0) {

			// Calculate sales projection before now.
			Long projection = 0l;
			// The projection adds each item's unit price times its volume. An item with
			// volume 12 and unit price 500 adds 6000.
			for (ShopItemView shopItemView : sellingModel.getItemList()) {
				projection += Math.round(shopItemView.getUnitPrice() * shopItemView.getVolume());
			}

			// Markup as a percentage of the cost of goods.
			Double val = (new Double(projection - costOfGoods) * new Double(100))
					/ (new Double(costOfGoods));

			// Markup is profit as a percentage of the cost of goods. For example, unit prices 500
			// and 1500 at volume 1 give a projection of 2000; with cost 1600 that is (2000 - 1600) * 100 /
			// 1600 = 25.0. A projection below cost gives a negative markup, such as 1000 against
			// 1600 giving -37.5. costOfGoods is above 0 in this branch, so the division never
			// divides by zero.
			Float markup2 = val.floatValue();

			// Create cost prices using markup ratio given above.
			sellingModel.createCostPricesByMarkupRatio(selectedP, markup2);
		}

		sellingPriceTable.setVisible(false);
		sellingPriceTable.setVisible(true);

	}

	/**
	 * Computes the current projection as the sum over items of unit price times volume, shows it
	 * in the markup panel's label with the sales currency's name, and then brings that panel into
	 * the edit slot.
	 */
	private void costByAcquireButtonActionPerformed(ActionEvent evt) {

		// Calculate sales projection before now.
		Long projection = 0l;
		// Computed at the moment the button is pressed, so later price edits do not update the
		// label until it is pressed again; recommendByMarkupButtonActionPerformed computes its own
		// projection.
		for (ShopItemView shopItemView : sellingModel.getItemList()) {
			projection += Math.round(shopItemView.getUnitPrice() * shopItemView.getVolume());
		}

		// Set label
		Money m = UIContext.get().getSalesCurrency();
		// L.say gets a template with #1 and #2 markers and, in that order, the formatted
		// projection and the currency name.
		String label = L
				.say("<html><p>Your Current Sales Projection For These Items is Worth #1 #2</p></html>",
						new String[]{CommonMathsUtil.formatToOrdinaryViewable(projection), m.getName()});
		this.salesProjectionLabel.setText(label);

		this.editManager.fadeThruPanels(markupPlansPanel);
	}

	private void markupRatioFieldFocusGained(FocusEvent evt) {
		// Clearing the other field keeps only one of markup or acquisition cost in play.
		acquireValueField.setText("0.00");
	}

	private void acquireValueFieldFocusGained(FocusEvent evt) {
		// The mirror of the handler above: choosing the acquisition cost clears the markup.
		markupRatioField.setText("0.00");
	}

	private void includeVATCheckItemStateChanged(ItemEvent evt) {
	}

	private void price1000RoundCheckItemStateChanged(ItemEvent evt) {
	}

	private void price10RoundCheckItemStateChanged(ItemEvent evt) {
	}

	private void dontRoundUpCheckItemStateChanged(ItemEvent evt) {
	}

	private void iSearchFieldFocusLost(FocusEvent evt) {
	}

	private void iSearchFieldActionPerformed(ActionEvent evt) {
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JToggleButton additionalButton;
	private JToggleButton advancedButton;
	private Theme_F9F9F9_HarmonyPanel advancedOptionPanel;
	private JCheckBox applyDiscountCheck;
	private JToggleButton basicButton;
	private Theme_F9F9F9_HarmonyPanel basicOptionPanel;
	private ButtonGroup buttonGroup1;
	private FadeButton cancelButton1;
	/**
	 * Cash or percent input for the process button; its own cash events reach onCashInput only as
	 * a log entry.
	 */
	private EmbeddedCashPercentInputFields changeInPriceField;
	private JToggleButton costByAcquireButton;
	private FadeDecimalTextField costPriceField;
	/**
	 * Cash or percent maximum discount, applied to all items as soon as onCashInput hears from it.
	 */
	private EmbeddedCashPercentInputFields discountInputField;
	private JLabel discountLabel;
	private JLabel discountLabel1;
	private JLabel discountLabel11;
	private JLabel discountLabel12;
	private JLabel discountLabel3;
	private JLabel discountLabel6;
	private JLabel discountLabel7;
	private JCheckBox dontRoundUpCheck;
	private PlainThemePanel editReplacePanel;
	private JCheckBox enforceDiscountCheck;
	private Theme_F9F9F9_HarmonyPanel generalOptionPanel;
	private TGrayThemeSimplePanel generalOptionsGrayPanel;
	private SmallFadeTextField iSearchField;
	private JCheckBox includeVATCheck;
	private JLabel itemLabel;
	private JLabel itemLabel1;
	private JLabel itemLabel2;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel4;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JToolBar.Separator jSeparator12;
	private JSeparator jSeparator14;
	private JSeparator jSeparator15;
	private JSeparator jSeparator17;
	private JSeparator jSeparator5;
	private JSeparator jSeparator6;
	private JSeparator jSeparator8;
	private JToolBar jToolBar1;
	private JToolBar jToolBar2;
	private JLabel liceseInfoLabel;
	private TGrayThemeSimplePanel mainGreySurfacePanel;
	private TGrayThemeSimplePanel markupPlansGreyPanel;
	private Theme_F9F9F9_HarmonyPanel markupPlansPanel;
	private JLabel markupQuestionLabel;
	private FadeDecimalTextField markupRatioField;
	private JLabel newPriceLabel;
	private JCheckBox percentDecreaseCheck;
	private JCheckBox percentIncreaseCheck;
	private FadeDecimalTextField percentMarkupField;
	private PlainThemePanel plainThemePanel2;
	private PlainThemePanel plainThemePanel3;
	private JCheckBox price1000RoundCheck;
	private JCheckBox price100RoundCheck;
	private JCheckBox price10RoundCheck;
	private Theme_F9F9F9_HarmonyPanel pricePlanPanel;
	private TGrayThemeSimplePanel pricingSetupGreySurfacePanel;
	private PlainThemePanel pricingTableSurfacePanel;
	private FadeButton processPriceButton;
	private JCheckBox processPricingCheck;
	private PlainThemePanel processingConditionPanel;
	private ButtonGroup processorGroup;
	/**
	 * Holds the processors; every bulk handler passes its current selection, which is null after a
	 * cancelled prompt.
	 */
	private FadeComboBox processorListCombo;
	private JToggleButton profitPlanButton;
	private JButton recommendByMarkupButton;
	private JButton recommendPricesButton;
	private FadeButton resetDiscountsButton;
	private ButtonGroup roundedUpButtonGroup;
	private JLabel salesProjectionLabel;
	private FadeButton savePricesNowButton;
	private FadeDecimalTextField sellingPriceField;
	private PlainWhiteEditableTablePanel sellingPriceTable;
	private FadeButton setBasicSellingPricesButton;
	private FadeButton setCostPricesButton;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel3;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel4;
	private PlainThemePanel tableViewmultiplePriceModPanel;
	private JLabel valueLabel;
	private ButtonGroup vatButtonGroup;
	private FadeDecimalTextField vatRateField;
	/**
	 * Read by the selling-price and process handlers as the carton deduction pair.
	 */
	private EmbeddedCashPercentInputFields wholesaleDiscountField;
	private JCheckBox workSellingByProfit;
	// End of variables declaration//GEN-END:variables
	private UIPanelManager editManager;
	/**
	 * Loaded by assignValues, so it is set only when the form was given exactly one item.
	 */
	private UnitPrice price;
	private InventoryQuickSearchFieldAction quicksearchAction;
	/**
	 * Built in configure over the live item list; every bulk handler and inputAfterSubmit go
	 * through it.
	 */
	private ProductPriceManagementModel sellingModel;
	/**
	 * Swaps the table panel into the pricing surface; used once in configure.
	 */
	private UIPanelManager multiplePriceModelSurface;
	private Double totalIndividualUnits;
	/**
	 * Clones made before any edit, passed to the model on reset.
	 */
	private List<ShopItemView> backUpList;
	private ModalWindowDialogUI dui;
	private JLabel acquireCostEstLabel;
	private FadeDecimalTextField acquireValueField;
	/**
	 * Set only for a one-item list.
	 */
	private ShopItemView item;
	/**
	 * True until the save button runs, so a form closed without saving reports a cancel.
	 */
	private boolean cancelled = true;
	/**
	 * Set by setParentUI and hidden by both the save and cancel buttons.
	 */
	private Window parentUI;

	/**
	 * Zeroes only the selling price field; the other fields and the model are left as they are.
	 */
	@Override
	public void resetPanel() {
		this.sellingPriceField.setCashValue(0L);
	}

	/**
	 * Must be called before the save or cancel button is pressed, since both hide this window.
	 */
	@Override
	public void setParentUI(Window d) {
		parentUI = d;
	}

	/**
	 * This form is itself the panel to show, which works because its superclass makes it a
	 * Fadable.
	 */
	@Override
	public Fadable formPanel() {
		return this;
	}

	/**
	 * Reports false only after the save button has run.
	 */
	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	/**
	 * Returns whatever the model's saveAllPrices returns, and needs sellingModel, which exists
	 * only after the list constructor.
	 */
	@Override
	public Boolean inputAfterSubmit() {
		return sellingModel.saveAllPrices();
	}

	/**
	 * Parses a float and falls back to 1 on bad text: "2.5" gives 2.5 and "abc" gives 1.0. A null
	 * argument makes Float.parseFloat throw NullPointerException, which this catch does not
	 * handle.
	 */
	private Float convertString(String value) {
		try {
			return Float.parseFloat(value);
		} catch (NumberFormatException numberFormatException) {
			return 1F;
		}
	}

	/**
	 * Does nothing; the model is built in configure instead.
	 */
	@Override
	public void initResources(Boolean initModel) {
	}

}

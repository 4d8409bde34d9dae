package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.dialogs.NoDialogUIAction;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleFileChooserInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.gui.desktop.inventory.utils.ItemCategoryCodeBuilder;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.michaelbaranov.microba.calendar.DatePicker;
import com.michaelbaranov.microba.common.CommitEvent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

/**
 * Entry form for a new stock item, covering category levels, prices, VAT, currency, barcodes,
 * dates and carton handling. It supplies those values to the save action through
 * IStockDataProvider and is reset through IStockDataReducer.
 */
public class CreateNewProductSkuBasicForm extends Theme_F9F9F9_HarmonyPanel
		implements
			DataCapturingComponent<Boolean>,
			DataViewingComponent,
			AutoCompleteItemListener<String>,
			IStockDataProvider,
			IStockDataReducer,
			CashInputFieldProcessor.CashInputFieldProcessingListener,
			PicturePanel.PictureCloudUploadFeeback,
			FadeDecimalTextField.CashInputFieldListener {

	private InventoryDataEntryActionListener dataInputListener;
	private boolean closeOnAdd;
	private final float markupRate;
	private ShopItemView parent;
	private boolean autoAdjustprice;
	private String sourceStore;
	private ItemIdSequence sequence;
	private String invType;
	private boolean delegatedStock;
	private Long lastOperationTag;
	private String itemParentBatchNox;
	private String barCodeAppend;
	private boolean descriptionFieldDirty;
	private JCheckBox printLabelNow;

	private JTextArea productRemarksArea;
	private FadeIntTextField qtyPerCartonField;
	private FadeIntTextField quantityField;
	private FadeIntTextField reOrderLevelField;
	private FadeDecimalTextField sellVatRateField;
	private FadeDecimalTextField sellingPriceField;
	private JCheckBox sellsInCartonCheck;
	private JCheckBox sellsInCartonsCheck;
	private UpperCaseSizeFadeTextField shelfLocationField;
	private UpperCaseFadeTextField uniqueCodeField;
	private JCheckBox useInternalCode;
	private JCheckBox useManuBarcodeCheck;
	private JCheckBox vatIncludedInCostCheck;
	private Window parentUI;

	@Override
	public Long getLastOperationTag() {
		return this.lastOperationTag;
	}

	@Override
	public String getAgeGroup() {
		// With no age group selected, the item applies to all ages.
		if (this.ageGroupCombo.getSelectedItem() == null) {
			return "All";
		}
		return this.ageGroupCombo.getSelectedItem() + "";
	}

	@Override
	public String getSourceStoreId() {
		return this.sourceStore;
	}

	@Override
	public void setLastOperationTag(Long tag) {
		this.lastOperationTag = tag;
	}

	@Override
	public String getHumanLevelDefinition() {
		return this.humanTypeField.getSelectedItem().toString();
	}

	@Override
	public boolean isPrintLabelAfterCommit() {
		return this.printLabelNow.isSelected();
	}

	@Override
	public String getTypeLevelDefinition() {
		return this.itemTypeField.getText().toUpperCase();
	}

	@Override
	public String getLabelLevelDefinition() {
		return this.itemLabelField.getText();
	}

	@Override
	public String getColorLevelDefinition() {
		return this.itemColorField.getText();
	}

	@Override
	public String getSizeLevelDefinition() {
		return this.itemSizeField.getText();
	}

	@Override
	public String getItemDescriptionStr() {
		return this.descriptionField.getText();
	}

	@Override
	public String get5LevelCommaSeperatedDefinitionTagSchema() {
		// Null is passed for the label schema argument.
		return UIContext.get().getStockLabelsStr(null);
	}

	@Override
	public String getShelfLocation() {
		return this.shelfLocationField.getText();
	}

	@Override
	public Long getSellingPrice() {
		return getFxSellPrice();
	}

	@Override
	public Float getCostExchRate() {
		Float exchRates = this.exchangeRateField.getFloatValue();
		return exchRates;
	}

	@Override
	public String getCurrencyCode() {
		// The selected currency item must be a Money instance, and must not be null.
		Money money = (Money) this.currChoiceCombo.getSelectedItem();
		return money.getCcCode();
	}

	@Override
	public Long getCostInForex() {
		Long purchaseValueAtRate = this.costPriceField.getCashValue();
		return purchaseValueAtRate;
	}

	@Override
	public Long getCostPrice() {
		return getFxCostPrice();
	}

	@Override
	public Float getCostPriceVATRate() {
		return this.costVATRateField.getFloatValue();
	}

	@Override
	public Long getDiscountVariance() {
		return 0L;
	}

	@Override
	public boolean isAutoDiscount() {
		return false;
	}

	@Override
	public boolean isRestrictDiscountMarginExceed() {
		return false;
	}

	@Override
	public boolean isTaxable() {
		return this.itemTaxableCheck.isSelected();
	}

	@Override
	public Float getVATRate() {
		// Parsed from raw text, so empty or non-numeric input throws NumberFormatException.
		return Float.parseFloat(this.sellVatRateField.getText());
	}

	@Override
	public boolean shouldIncludeCostVAT() {
		return this.vatIncludedInCostCheck.isSelected();
	}

	@Override
	public Double getQtyEntered() {
		// The field value is widened from float to double.
		return (double) this.quantityField.getFloatValue();
	}

	@Override
	public Double getAlertQuantity() {
		return (double) this.reOrderLevelField.getIntValue();
	}

	@Override
	public boolean isManufacturerCode() {
		return this.useManuBarcodeCheck.isSelected();
	}

	@Override
	public boolean isInternalCode() {
		return this.useInternalCode.isSelected();
	}

	@Override
	public Long getCartonSellingPrice() {
		return getFxCostPrice();
	}

	@Override
	public Date getExpiryDate() {
		// "Never expire" is stored as a date eighty years ahead, not as null, so the picker is
		// ignored while the box is ticked.
		if (isNeverExpire()) {
			return CommonDateUtils.nextNYears(80);
		}
		return this.expireDateField.getDate();
	}

	@Override
	public boolean isNeverExpire() {
		return this.neverExpireCheck.isSelected();
	}

	/**
	 * Returns the picker's date unchanged for any day but today. The picker must hold a date,
	 * since Calendar.setTime dereferences it.
	 */
	@Override
	public Date getArrivalDate() {
		Calendar arrivalCal = Calendar.getInstance();
		Calendar todayCal = Calendar.getInstance();

		arrivalCal.setTime(this.arrivalDateField.getDate());
		todayCal.setTime(new Date());

		// an arrival dated today takes the current time of day
		if (arrivalCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)
				&& arrivalCal.get(Calendar.MONTH) == todayCal
						.get(Calendar.MONTH)
				&& arrivalCal.get(Calendar.DAY_OF_MONTH) == todayCal
						.get(Calendar.DAY_OF_MONTH)) {

			return todayCal.getTime();

		}
		return this.arrivalDateField.getDate();
	}

	@Override
	public boolean getComesInCartons() {
		return this.sellsInCartonsCheck.isSelected();
	}

	@Override
	public double getQtyPerCarton() {
		return this.qtyPerCartonField.getDoubleValue();
	}

	@Override
	public boolean getSellsInCartons() {
		return this.sellsInCartonCheck.isSelected();
	}

	@Override
	public boolean isNeverSellIfExpire() {
		return this.neverSellIfExpireCheck.isSelected();
	}

	public String getBarcodeSuffix() {
		return this.barCodeAppend;
	}

	public AuditTypes getArrivalType() {
		// Delegated stock is audited apart from new stock.
		if (this.delegatedStock) {
			return AuditTypes.DELEGATES;
		}
		return AuditTypes.NEW_STOCK;
	}

	@Override
	public String getItemParentBarcode() {

		// Fallback order is: the group barcode field, then the parent item's parent barcode, then
		// the manufacturer barcode.
		if (this.groupBarcodeField.getText().isEmpty()) {
			if (this.parent != null) {
				return this.parent.loadItemObject().getParentBarCode();
			} else {

				return this.itemManufacturerBarcodeField.getText();
			}

		} else {
			return this.groupBarcodeField.getText();
		}

	}

	@Override
	public String getParentBatchNo() {

		// With a parent item set, its parent barcode stands as the batch number and
		// itemParentBatchNox is not used.
		if (this.parent != null) {
			return this.parent.loadItemObject().getParentBarCode();
		}

		return this.itemParentBatchNox;
	}

	@Override
	public String getRemark() {
		return this.productRemarksArea.getText();
	}

	public void resetAfterCancel() {
		resetPanel();

		// The host window is hidden only when the form is set to close after each entry.
		if (this.closeOnAdd && this.parentUI != null) {
			this.parentUI.setVisible(false);
		}

	}

	@Override
	public final void resetAfterCommit() {

		// The batch code is built from the current sequence before it is advanced, so the saved
		// entry keeps its number and the next entry gets the incremented one.
		generateEntryBatchUniqueCode();

		// The sequence is advanced only after a commit, never after a cancel.
		ItemIdSequence seq = DecideTagNumber.incrementSequence(getItemSequence());

		setSequence(seq);
		resetPanel();

		if (this.closeOnAdd && this.parentUI != null) {
			this.parentUI.setVisible(false);
		}

	}

	@Override
	public String getUniqueBatchCode() {
		return this.batchGroupNoField.getText();
	}

	@Override
	public String getManuBarCodeValue() {
		return this.itemManufacturerBarcodeField.getText();
	}

	private class CreateUniqueCodeAction
			extends
				NoDialogUIAction {

		public CreateUniqueCodeAction() {
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// The dialog is completed first, then the code and description are regenerated.
			ops.complete();
			uniqueCodeFieldFocusGained(null);
		}

	}

	private void generateEntryBatchUniqueCode() {

		ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
		// A group code must be selected, because toString is called on the selection without a
		// null check.
		String groupCode = this.groupCodeBox.getSelectedItem().toString();

		this.uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(
				this.sequence, this.invType, groupCode));

	}

	private void formMouseClicked(MouseEvent evt) {
		// Any click on the form hides the autocomplete list.
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void expireDateFieldActionPerformed(ActionEvent evt) {
		// Picking an expiry date unticks "never expire", so getExpiryDate returns the picked date.
		this.neverExpireCheck.setSelected(false);

	}

	private void descriptionFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * Checks run in order and stop at the first failure, which shows one alert and returns false.
	 * A null category is rejected here, which is what keeps getHumanLevelDefinition from meeting a
	 * null selection on save.
	 */
	private boolean validateEntries() {
		// confirm currency and Exchange Rate Panel
		String curr = ((Money) this.currChoiceCombo.getSelectedItem())
				.getCcCode();
		Money money = UIContext.get().getSalesCurrency();
		Object selectedHumanType = this.humanTypeField.getSelectedItem();

		if (selectedHumanType == null) {

			NiceDialogInteractionManager.alertInfo("Please choose category");
			return false;
		}

		// A currency other than the sales currency needs a non-zero exchange rate. The code is
		// compared with the sales currency's getType value.
		if (!curr.equalsIgnoreCase(money.getType())) {
			if (this.exchangeRateField.getCashValue() != 0L) {
				// validate manufacturer barcode for proper value depending on
				// the option
			} else {

				NiceDialogInteractionManager
						.alertInfo("Please Provide Exchange Rate");
				return false;
			}

		}
		if (this.useManuBarcodeCheck.isSelected()) {

			if (this.itemManufacturerBarcodeField.getText().length() < 5) {
				NiceDialogInteractionManager
						.alertInfo("Barcode Entered is too short");
				return false;

			}

		}

		// This runs after the length check, so ticking the box here only affects the next
		// validation pass.
		if (!this.itemManufacturerBarcodeField.getText().isEmpty()) {

			this.useManuBarcodeCheck.setSelected(true);
		}

		// Composition volume is checked last, after all field checks have passed.
		if (validateComposition()) {
			return true;
		}

		NiceDialogInteractionManager
				.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
		return false;
	}

	private void saveToStockNowButtonActionPerformed(ActionEvent evt) {
		Global.log(this, "Posting Inventory Item #1");
		if (validateEntries()) {
			HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
			SaveItemsIntoStoreAction saveItem = new SaveItemsIntoStoreAction(
					this);
			saveItem.setDataInputListener(this.dataInputListener);

			exec.executeAction(saveItem);

			// reset
			this.descriptionFieldDirty = false;

		}
	}

	private void sellsInCartonCheckItemStateChanged(ItemEvent evt) {

	}

	private void openAdditionalOptionsItemActionPerformed(ActionEvent evt) {
	}

	private void backToBasicOptionsCheckActionPerformed(ActionEvent evt) {

	}

	private void descriptionFieldFocusGained(FocusEvent evt) {

		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);

		// Rebuilds the description from the level fields with commas. Selecting all lets typing
		// replace it, and the field is then treated as edited.
		this.descriptionField.setText(getDescriptionStr(","));
		this.descriptionField.selectAll();
		this.descriptionFieldDirty = true;
	}

	private void expireDateFieldCommit(CommitEvent evt) {
	}

	private void resetFieldsButtonActionPerformed(ActionEvent evt) {
		resetPanel();
	}

	private void qtyPerCartonFieldActionPerformed(ActionEvent evt) {
	}

	private void resetFieldsButton1ActionPerformed(ActionEvent evt) {
		// Beyond resetPanel, this also clears the category levels and the description, and returns
		// carton settings to one unit per carton.
		resetPanel();
		this.itemTypeField.setText("");
		this.itemSizeField.setText("");
		this.itemLabelField.setText("");
		this.itemColorField.setText("");
		this.descriptionField.setText("");
		this.sellsInCartonsCheck.setSelected(false);
		this.qtyPerCartonField.setText("1");

	}

	private void resetFieldsButton2ActionPerformed(ActionEvent evt) {
		if (this.parentUI != null) {
			this.parentUI.setVisible(false);
		}

	}

	private void itemManufacturerBarcodeFieldActionPerformed(ActionEvent evt) {

		// Pressing enter in the barcode field marks the item as using the manufacturer code before
		// passing the barcode on to the listener.
		this.useManuBarcodeCheck.setSelected(true);

		if (this.dataInputListener != null) {

			this.dataInputListener
					.onItemTypeRecorded(this.itemManufacturerBarcodeField
							.getText());

		}

	}

	private void cartonSellingPriceFieldFocusGained(FocusEvent evt) {
	}

	/**
	 * Fills in the cost from the selling price and the average markup. This happens only when the
	 * markup is positive, both auto-adjust flags are on and no cost is entered yet, so an entered
	 * cost is never overwritten.
	 */
	private void sellingPriceFieldFocusLost(FocusEvent evt) {

		if (this.markupRate > 0) {

			if (this.autoAdjustprice && this.autoMarkupAdjustCheck.isSelected()) {

				if (this.costPriceField.getCashValue() <= 0) {

					Long costPriceFromAvg = CommonMathsUtil
							.calculateCostPriceFromAverageMarkup(
									this.sellingPriceField.getCashValue(),
									this.markupRate);
					this.costPriceField.setCashValue(costPriceFromAvg);

				}
			}
		}

	}

	private void descriptionFieldFocusLost(FocusEvent evt) {
		// The autocomplete list is hidden when focus moves away so it does not stay over other
		// fields.
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void qtyPerCartonFieldFocusLost(FocusEvent evt) {
	}

	private void ageGroupComboFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void attachedPicture(PicturePanel picturePanel) {
		// Only .jpg files are offered. A cancelled choice returns null and leaves the picture
		// unchanged.
		SimpleFileChooserInputPanel fileChooser = SimpleFileChooserInputPanel
				.loadEventsPanel(
						SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING,
						".jpg");
		NiceDialogInteractionManager fileDialog = new NiceDialogInteractionManager();
		File chosenFile = (File) fileDialog.takeInputBeforeContinue(fileChooser,
				662, 547);

		if (chosenFile != null) {
			picturePanel.setLinkAsFile(chosenFile);

		}
	}

	private void arrivalDateFieldActionPerformed(ActionEvent evt) {

	}

	private void batchGroupNoFieldActionPerformed(ActionEvent evt) {
	}

	private void uniqueCodeFieldFocusGained(FocusEvent evt) {

		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);

		generateEntryBatchUniqueCode();

		// Regenerating the code also overwrites the description, this time joined with spaces,
		// whatever was typed there before.
		this.descriptionField.setText(getDescriptionStr(" "));

	}

	private void groupCodeBoxItemStateChanged(ItemEvent evt) {
		// The chosen group is published to the binder before the code is rebuilt from it.
		HADataBinder.set("inventory.group.code",
				"" + this.groupCodeBox.getSelectedItem());

		uniqueCodeFieldFocusGained(null);
	}

	private void groupCodeBoxFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void itemNotForSaleCheckItemStateChanged(ItemEvent evt) {

	}

	private void slashPricesCheckItemStateChanged(ItemEvent evt) {

	}

	private void autoDepreciateCheckItemStateChanged(ItemEvent evt) {

	}

	private void costVATRateFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private String tempCostVat = "0.00";
	private String tempSellVat = "0.00";

	private void descriptionFieldKeyTyped(KeyEvent evt) {
		this.descriptionFieldDirty = true;
	}

	private void descriptionFieldKeyPressed(KeyEvent evt) {
		this.descriptionFieldDirty = true;
	}

	private void costPriceFieldFocusLost(FocusEvent evt) {

		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);

	}

	private void itemManufacturerBarcodeFieldFocusGained(FocusEvent evt) {

		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);

	}

	private JButton addNewCategoryButton;
	private TGrayThemeSimplePanel advancedTabBoxPanel;
	private JComboBox ageGroupCombo;
	private DatePicker arrivalDateField;
	private JLabel arrivalLabel;
	private JCheckBox autoDepreciateCheck;
	private JCheckBox autoMarkupAdjustCheck;
	private JMenuItem backToBasicOptionsCheck;
	private ButtonGroup barcodeTypeButtonGroup;
	private JLabel barcodelabel;
	private JLabel barcodelabel1;
	private UpperCaseSizeFadeTextField batchGroupNoField;
	private JButton bluetoothButton;
	private JButton bluetoothButton1;
	private JCheckBox bulkPricingEnableCheck;
	private FadeDecimalTextField cartonSellingPriceField;
	private JLabel catFiveLabel;
	private JLabel catFourLabel;
	private JLabel catOneLabel;
	private JLabel catThreeLabel;
	private JLabel catTwoLabel;
	private JLabel catTwoLabel3;
	private JLabel catTwoLabel4;
	private JLabel catTwoLabel5;
	private JButton choosePictureFileButton;
	private FadeDecimalTextField costPriceField;
	private JLabel costPriceLabel;
	private JLabel costPriceLabel3;
	private FadeDecimalTextField costVATRateField;
	private JComboBox currChoiceCombo;
	private JLabel dateArrivalLabel;
	private JLabel dateArrivalLabel1;
	private JLabel dateExpireLabel;
	private JLabel dateExpireLabel1;
	private UpperCaseSizeFadeTextField descriptionField;
	private JCheckBox doNothingCheck;
	private JCheckBox enableExactVolumeDiscountMatchCheck;
	private FadeDecimalTextField exchangeRateField;
	private EmbeddedDateRangeInputField expireAlertDateRangeField;
	private DatePicker expireDateField;
	private JLabel fileUploadInfoLabel;
	private JLabel finalCostPriceLabel;
	private JLabel finalSellPriceLabel;
	private UpperCaseFadeTextField groupBarcodeField;
	private FadeComboBox groupCodeBox;
	private JLabel headerLabel;
	private JComboBox humanTypeField;
	private FadeDecimalTextField internetPriceField;
	private FadeDecimalTextField itemBulkpromoPriceField;
	private UpperCaseFadeTextField itemColorField;
	private UpperCaseFadeTextField itemLabelField;
	private UpperCaseFadeTextField itemManufacturerBarcodeField;
	private JCheckBox itemNotForSaleCheck;
	private UpperCaseFadeTextField itemSizeField;
	private JCheckBox itemTaxableCheck;
	private UpperCaseFadeTextField itemTypeField;
	private JButton jButton2;
	private JLabel jLabel1;
	private JScrollPane jScrollPane1;
	private JPopupMenu.Separator jSeparator1;
	private JToolBar.Separator jSeparator4;
	private JTabbedPane jTabbedPane1;
	private JToolBar jToolBar1;
	private JToolBar jToolBar4;
	private JToolBar jToolBar7;
	private JToolBar jToolBar8;
	private JLabel labelMessage2;
	private FadeDecimalTextField loyaltyBulkPriceField;
	private FadeDecimalTextField loyaltyPriceField;
	private FadeComboBox measureUnitsCombo;
	private JCheckBox negotiableCheck;
	private JCheckBox neverExpireCheck;
	private JCheckBox neverSellIfExpireCheck;
	private JCheckBox notifyOnExpiryCheck;
	private JMenuItem openAdditionalOptionsItem;
	private JPopupMenu optionsMenu;
	private PicturePanel picturePanel1;
	private Theme_282828_HarmonyPanel pictureUploadPanel;

	private JProgressBar pictureUploadProgressbar;
	// End of variables declaration

}

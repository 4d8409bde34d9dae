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
import javax.swing.JCheckBox;
import javax.swing.JTextArea;

/**
 * Form for entering a new stock item. It supplies the entered values to the stock actions through
 * IStockDataProvider and is reset after a commit or cancel.
 */
public class CreateNewItemBasicForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>,
		DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer,
		CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback,
		FadeDecimalTextField.CashInputFieldListener {
	private InventoryDataEntryActionListener dataInputListener;

	private boolean closeOnAdd;
	private Float markupRate;
	private ShopItemView parent;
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
		return lastOperationTag;
	}
	
	/**
	 * No selection is reported as "All". Any other selection is converted with string
	 * concatenation.
	 */
	public String getAgeGroup(){
		if(ageGroupCombo.getSelectedItem() == null) return "All";
		return "" + ageGroupCombo.getSelectedItem();
	}
	
	public String getSourceStoreId(){
		String dataExchangeId = UIContext.get().getLicense().getDataExId();
		return dataExchangeId;
	}

	@Override
	public void setLastOperationTag(Long tag) {
		lastOperationTag = tag;

	}

	/*---------------------------------------------------------------
	 * 
	 * INPUT CAPTURING METHODS
	 * 
	 ---------------------------------------------------------------*/

	@Override
	public String getHumanLevelDefinition() {
		return humanTypeField.getSelectedItem().toString();
	}

	@Override
	public boolean isPrintLabelAfterCommit() {
		return printLabelNow.isSelected();
	}

	@Override
	public String getTypeLevelDefinition() {
		return itemTypeField.getText().toUpperCase();
	}

	@Override
	public String getLabelLevelDefinition() {
		return itemLabelField.getText();
	}

	@Override
	public String getColorLevelDefinition() {
		return itemColorField.getText();
	}

	@Override
	public String getSizeLevelDefinition() {
		return itemSizeField.getText();
	}

	@Override
	public String getItemDescriptionStr() {
		return descriptionField.getText();
	}

	@Override
	public String get5LevelCommaSeperatedDefinitionTagSchema() {
		return UIContext.get().getStockLabelsStr(null);
	}

	@Override
	public String getShelfLocation() {
		return shelfLocationField.getText();
	}

	@Override
	public Long getSellingPrice() {
		return sellingPriceField.getCashValue();
	}

	@Override
	public Float getCostExchRate() {
		Float exchRates = exchangeRateField.getFloatValue();
		return exchRates;
	}

	@Override
	public String getCurrencyCode() {
		return "" + currChoiceCombo.getSelectedItem();
	}

	@Override
	public Long getCostInForex() {
		Long purchaseValueAtRate = costPriceField.getCashValue();
		return purchaseValueAtRate;
	}

	/**
	 * Cost is returned as entered when the chosen currency matches the sales currency, ignoring
	 * case. Otherwise it is converted with the exchange rate and truncated, not rounded. For
	 * example, 1500 at a rate of 2.5 gives 3750, and 1001 at 0.5 gives 500.
	 */
	@Override
	public Long getCostPrice() {
		String curr = "" + currChoiceCombo.getSelectedItem();
		Money money = UIContext.get().getSalesCurrency();
		if (curr.equalsIgnoreCase(money.getType())) {
			return costPriceField.getCashValue();
		}
		Float exchRates = exchangeRateField.getFloatValue();
		Long purchaseValueAtRate = costPriceField.getCashValue();
		Double costInBase = new Double(purchaseValueAtRate) * new Double(exchRates);
		return costInBase.longValue();
	}

	@Override
	public Float getCostPriceVATRate() {
		return costVATRateField.getFloatValue();
	}

	/**
	 * This form offers no discount settings, so these always report 0 and false.
	 */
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
		return itemTaxableCheck.isSelected();
	}

	/**
	 * Float.parseFloat throws NumberFormatException when the text is empty or not numeric.
	 */
	@Override
	public Float getVATRate() {
		return Float.parseFloat(sellVatRateField.getText());
	}

	public boolean shouldIncludeCostVAT() {
		return vatIncludedInCostCheck.isSelected();
	}

	/**
	 * Read from the shared setting, which defaults to true when unset.
	 */
	@Override
	public boolean isVatIncludedInPricing() {
		Boolean vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", true);
		return vatIncluded;
	}

	/**
	 * The quantity is read as a float and widened to double. The reorder level below is read as an
	 * int.
	 */
	@Override
	public Double getQtyEntered() {
		return (double) quantityField.getFloatValue();
	}

	public Double getAlertQuantity() {
		return (double) reOrderLevelField.getIntValue();
	}

	@Override
	public boolean isManufacturerCode() {
		return useManuBarcodeCheck.isSelected();
	}

	@Override
	public boolean isInternalCode() {
		return useInternalCode.isSelected();
	}

	@Override
	public Long getCartonSellingPrice() {
		return cartonSellingPriceField.getCashValue();
	}

	/**
	 * Never-expire items get a date 80 years ahead instead of null, so callers always receive a
	 * date.
	 */
	@Override
	public Date getExpiryDate() {
		if (isNeverExpire())
			return CommonDateUtils.nextNYears(80);
		return expireDateField.getDate();
	}

	@Override
	public boolean isNeverExpire() {
		return neverExpireCheck.isSelected();
	}

	/**
	 * If the picked date is today's calendar date, the current instant is returned, so the time of
	 * day is now rather than the picker's time. Any other day is returned exactly as picked. Dates
	 * are compared by year, month and day of month in the default time zone.
	 */
	@Override
	public Date getArrivalDate() {
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTime(arrivalDateField.getDate());
		cal2.setTime(new Date());
		if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
				&& cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
				&& cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE))
			return cal2.getTime();
		return arrivalDateField.getDate();
	}

	@Override
	public boolean getComesInCartons() {
		return sellsInCartonsCheck.isSelected();
	}

	@Override
	public double getQtyPerCarton() {
		return qtyPerCartonField.getDoubleValue();
	}

	public boolean getSellsInCartons() {
		return sellsInCartonCheck.isSelected();
	}

	@Override
	public boolean isNeverSellIfExpire() {
		return neverSellIfExpireCheck.isSelected();
	}

	public String getBarcodeSuffix() {
		return barCodeAppend;
	}

	/**
	 * Delegated stock is audited as DELEGATES, and everything else as new stock.
	 */
	public AuditTypes getArrivalType() {
		if (delegatedStock)
			return AuditTypes.DELEGATES;
		return AuditTypes.NEW_STOCK;
	}

	/**
	 * Falls back in turn: the group barcode field, then the parent item's parent barcode when a
	 * parent view is set, then the manufacturer barcode.
	 */
	public String getItemParentBarcode() {
		if (groupBarcodeField.getText().isEmpty()) {
			if (parent != null) { 
				return parent.loadItemObject().getParentBarCode(); 
			}
			return itemManufacturerBarcodeField.getText(); 
		}
		return groupBarcodeField.getText();
	}


	/**
	 * When a parent view is set, this returns the parent's parent barcode, and itemParentBatchNox
	 * is not used.
	 */
	@Override
	public String getParentBatchNo() {
		if (parent != null) {
			return parent.loadItemObject().getParentBarCode();
		}
		return itemParentBatchNox;
	}

	@Override
	public String getRemark() {
		return productRemarksArea.getText();
	}

	/**
	 * Clears the panel, and closes the host window only when closeOnAdd is set and a window is
	 * attached.
	 */
	public void resetAfterCancel() {
		resetPanel();
		if (closeOnAdd && parentUI != null) {
			parentUI.setVisible(false);
		}
	}

	/**
	 * Order matters here. The batch code is built from the sequence before it is advanced, the
	 * advanced sequence is stored for the next entry, and only then is the panel cleared. The host
	 * window closes only when closeOnAdd is set.
	 */
	@Override
	public final void resetAfterCommit() {

		generateEntryBatchUniqueCode();

		ItemIdSequence seq = DecideTagNumber.incrementSequence(getItemSequence());
		setSequence(seq);

		resetPanel();
		if (closeOnAdd && parentUI != null)
			parentUI.setVisible(false);
	}

	@Override
	public String getUniqueBatchCode() {
		return batchGroupNoField.getText();
	}

	@Override
	public String getManuBarCodeValue() {
		return itemManufacturerBarcodeField.getText();
	}

	/**
	 * The dialog is completed before the code is regenerated. A null event is passed because the
	 * focus handler does not read it.
	 */
	private class CreateUniqueCodeAction extends NoDialogUIAction {
		public CreateUniqueCodeAction() {
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ops.complete();
			uniqueCodeFieldFocusGained(null);
		}
	}

	/**
	 * Needs a selected group code, since toString is called on the selection. The code combines
	 * the current sequence, the inventory type and that group code.
	 */
	private void generateEntryBatchUniqueCode() {

		ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();

		String groupCode = groupCodeBox.getSelectedItem().toString();
		uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(sequence, invType, groupCode));
	}

	/**
	 * Several handlers hide the shared autocomplete popup so it does not stay open over other
	 * fields.
	 */
	private void formMouseClicked(MouseEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void expireDateFieldActionPerformed(ActionEvent evt) {
		neverExpireCheck.setSelected(false);
	}

	private void descriptionFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * Checks run in order: category first, then currency, barcode length and composition. A
	 * foreign currency passes only with a non-zero exchange rate. If neither currency condition
	 * holds, the barcode and composition checks are skipped and the exchange-rate alert is shown.
	 */
	private boolean validateEntries() {
		String curr = "" + currChoiceCombo.getSelectedItem();
		Money money = UIContext.get().getSalesCurrency();
		Object humanType = humanTypeField.getSelectedItem();
		if (humanType == null) {
			NiceDialogInteractionManager.alertInfo("Please choose category");
			return false;
		}
		if (curr.equalsIgnoreCase(money.getType()) || exchangeRateField.getCashValue() != 0l) {
			// The length check runs before the checkbox is ticked below. So it applies only when
			// the user ticked the manufacturer barcode option; for example, "1234" (4 chars) is
			// rejected then.
			if (useManuBarcodeCheck.isSelected() && itemManufacturerBarcodeField.getText().length() < 5) {
				NiceDialogInteractionManager.alertInfo("Barcode Entered is too short");
				return false;
			}

			// This has a side effect: any non-empty barcode selects the manufacturer option, which
			// isManufacturerCode then reports.
			if (!itemManufacturerBarcodeField.getText().isEmpty()) {
				useManuBarcodeCheck.setSelected(true);
			}

			if (!validateComposition()) {
				NiceDialogInteractionManager
						.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
				return false;
			}

			return true;
		}
		NiceDialogInteractionManager.alertInfo("Please Provide Exchange Rate");
		return false;
	}

	/**
	 * The save runs only after validation passes and is set to run on the AWT thread. The dirty
	 * flag is cleared once the action has been handed to the executor.
	 */
	private void saveToStockNowButtonActionPerformed(ActionEvent evt) {
		Global.log(this, "Posting Inventory Item #1");
		if (validateEntries()) {
			HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
			SaveItemsIntoStoreAction saveItem = new SaveItemsIntoStoreAction(this);
			saveItem.setDataInputListener(dataInputListener);
			saveItem.setRunInAwtThread(true);
			exec.executeAction(saveItem);
			descriptionFieldDirty = false;
		}
	}

	private void sellsInCartonCheckItemStateChanged(ItemEvent evt) {
	}

	private void openAdditionalOptionsItemActionPerformed(ActionEvent evt) {
	}

	private void backToBasicOptionsCheckActionPerformed(ActionEvent evt) {
	}

	/**
	 * Rebuilds the description from the level fields joined by commas and selects it all, so
	 * typing replaces it. Gaining focus alone marks the description dirty.
	 */
	private void descriptionFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
		descriptionField.setText(getDescriptionStr(","));
		descriptionField.selectAll();
		descriptionFieldDirty = true;
	}

	private void expireDateFieldCommit(CommitEvent evt) {
	}

	private void resetFieldsButtonActionPerformed(ActionEvent evt) {
		resetPanel();
	}

	private void qtyPerCartonFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * Does more than the plain reset: it also clears the four level fields and the description,
	 * unticks cartons and sets quantity per carton back to 1.
	 */
	private void resetFieldsButton1ActionPerformed(ActionEvent evt) {
		resetPanel();
		itemTypeField.setText("");
		itemSizeField.setText("");
		itemLabelField.setText("");
		itemColorField.setText("");
		descriptionField.setText("");
		sellsInCartonsCheck.setSelected(false);
		qtyPerCartonField.setText("1");
	}

	private void resetFieldsButton2ActionPerformed(ActionEvent evt) {
		if (parentUI != null) {
			parentUI.setVisible(false);
		}
	}

	/**
	 * Pressing enter in the barcode field selects the manufacturer option and notifies the
	 * listener, if one is set, with the barcode text.
	 */
	private void itemManufacturerBarcodeFieldActionPerformed(ActionEvent evt) {
		useManuBarcodeCheck.setSelected(true);
		if (dataInputListener != null) {
			dataInputListener.onItemTypeRecorded(itemManufacturerBarcodeField.getText());
		}
	}

	private void cartonSellingPriceFieldFocusGained(FocusEvent evt) {
	}

	/**
	 * Cost is derived from the selling price only when a markup rate is set and positive and no
	 * positive cost has been entered. A cost the user typed is never overwritten here.
	 */
	private void sellingPriceFieldFocusLost(FocusEvent evt) {
		if (markupRate == null) {
			return;
		}
		if (markupRate > 0 && costPriceField.getCashValue() <= 0) {
			Long costPriceFromAvg = CommonMathsUtil.calculateCostPriceFromAverageMarkup(
					sellingPriceField.getCashValue(), markupRate);
			costPriceField.setCashValue(costPriceFromAvg);
		}
	}

	private void descriptionFieldFocusLost(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void qtyPerCartonFieldFocusLost(FocusEvent evt) {
	}

	private void ageGroupComboFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	/**
	 * Offers .jpg files in a 662 by 547 dialog. A null result means nothing was chosen, and the
	 * picture is left unchanged.
	 */
	private void attachedPicture(PicturePanel picturePanel) {
		SimpleFileChooserInputPanel fileChooserPanel = SimpleFileChooserInputPanel.loadEventsPanel(
				SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING, ".jpg");

		NiceDialogInteractionManager fileDialog = new NiceDialogInteractionManager();
		File selectedFile = (File) fileDialog.takeInputBeforeContinue(fileChooserPanel, 662, 547);
		if (selectedFile != null) {
			picturePanel.setLinkAsFile(selectedFile);
		}
	}

	private void arrivalDateFieldActionPerformed(ActionEvent evt) {
	}

	private void batchGroupNoFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * Regenerates the batch code and rebuilds the description with spaces rather than the commas
	 * used on description focus.
	 */
	private void uniqueCodeFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
		generateEntryBatchUniqueCode();
		descriptionField.setText(getDescriptionStr(" "));
	}

	/**
	 * The group code is stored as a setting before the batch code is regenerated from it. Swing
	 * sends an ItemEvent for both the deselected and the selected item, so this can run twice per
	 * change.
	 */
	private void groupCodeBoxItemStateChanged(ItemEvent evt) {
		HADataBinder.set("inventory.group.code", "" + groupCodeBox.getSelectedItem());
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

	private void descriptionFieldKeyTyped(KeyEvent evt) {
		descriptionFieldDirty = true;
	}

	private void descriptionFieldKeyPressed(KeyEvent evt) {
		descriptionFieldDirty = true;
	}

	private void costPriceFieldFocusLost(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void itemManufacturerBarcodeFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private String tempCostVat = "0.00";
	private String tempSellVat = "0.00";

	/*---------------------------------------------------------
	 * Variables declaration - do not modify
	 *---------------------------------------------------------
	 */
	private javax.swing.JButton addNewCategoryButton;
	private TGrayThemeSimplePanel advancedTabBoxPanel;
	private javax.swing.JComboBox ageGroupCombo;
	private com.michaelbaranov.microba.calendar.DatePicker arrivalDateField;
	private javax.swing.JLabel arrivalLabel;
	private javax.swing.JCheckBox autoDepreciateCheck;
	private javax.swing.JMenuItem backToBasicOptionsCheck;
	private javax.swing.ButtonGroup barcodeTypeButtonGroup;
	private javax.swing.JLabel barcodelabel;
	private javax.swing.JLabel barcodelabel1;
	private UpperCaseSizeFadeTextField batchGroupNoField;
	private javax.swing.JButton bluetoothButton;
	private javax.swing.JButton bluetoothButton1;
	private javax.swing.JCheckBox bulkPricingEnableCheck;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField cartonSellingPriceField;
	private javax.swing.JLabel catFiveLabel;
	private javax.swing.JLabel catFourLabel;
	private javax.swing.JLabel catOneLabel;
	private javax.swing.JLabel catThreeLabel;
	private javax.swing.JLabel catTwoLabel;
	private javax.swing.JLabel catTwoLabel3;
	private javax.swing.JLabel catTwoLabel4;
	private javax.swing.JLabel catTwoLabel5;
	private javax.swing.JButton choosePictureFileButton;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField costPriceField;
	private javax.swing.JLabel costPriceLabel;
	private FadeDecimalTextField costVATRateField;
	private javax.swing.JComboBox currChoiceCombo;
	private javax.swing.JLabel dateArrivalLabel;
	private javax.swing.JLabel dateArrivalLabel1;
	private javax.swing.JLabel dateExpireLabel;
	private javax.swing.JLabel dateExpireLabel1;
	private UpperCaseSizeFadeTextField descriptionField;
	private javax.swing.JCheckBox doNothingCheck;
	private javax.swing.JCheckBox enableExactVolumeDiscountMatchCheck;
	private FadeDecimalTextField exchangeRateField;
	private EmbeddedDateRangeInputField expireAlertDateRangeField;
	private DatePicker expireDateField;
	private javax.swing.JLabel fileUploadInfoLabel;
	private UpperCaseFadeTextField groupBarcodeField;
	private FadeComboBox groupCodeBox;
	private javax.swing.JLabel headerLabel;
	private javax.swing.JComboBox humanTypeField;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField internetPriceField;
	private FadeDecimalTextField itemBulkpromoPriceField;
	private UpperCaseFadeTextField itemColorField;
	private UpperCaseFadeTextField itemLabelField;
	private UpperCaseFadeTextField itemManufacturerBarcodeField;
	private javax.swing.JCheckBox itemNotForSaleCheck;
	private UpperCaseFadeTextField itemSizeField;
	private javax.swing.JCheckBox itemTaxableCheck;
	private UpperCaseFadeTextField itemTypeField;
	private javax.swing.JButton jButton2;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JPopupMenu.Separator jSeparator1;
	private javax.swing.JToolBar.Separator jSeparator4;
	private javax.swing.JTabbedPane jTabbedPane1;
	private javax.swing.JToolBar jToolBar1;
	private javax.swing.JToolBar jToolBar4;
	private javax.swing.JToolBar jToolBar7;
	private javax.swing.JToolBar jToolBar8;
	private javax.swing.JLabel labelMessage2;
	private FadeDecimalTextField loyaltyBulkPriceField;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField loyaltyPriceField;
	private FadeComboBox measureUnitsCombo;
	private javax.swing.JCheckBox negotiableCheck;
	private javax.swing.JCheckBox neverExpireCheck;
	private javax.swing.JCheckBox neverSellIfExpireCheck;
	private javax.swing.JCheckBox notifyOnExpiryCheck;
	private javax.swing.JMenuItem openAdditionalOptionsItem;
	private javax.swing.JPopupMenu optionsMenu;
	private com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel picturePanel1;
	private Theme_282828_HarmonyPanel pictureUploadPanel;
}

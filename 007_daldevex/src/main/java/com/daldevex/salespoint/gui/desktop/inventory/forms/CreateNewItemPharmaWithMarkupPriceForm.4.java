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
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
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
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.event.TableModelListener;

/**
 * Data-entry panel for a new stock item. It hands its field values to the save action through the
 * IStockDataProvider getters, and derives a cost price from the selling price when a markup rate
 * is set.
 */
public class CreateNewItemPharmaWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {
    private InventoryDataEntryActionListener dataInputListener;
    private boolean closeOnAdd;
    private Float markupRate;
    private ShopItemView parent;
    private ItemIdSequence sequence;
    private String invType;
    private boolean delegatedStock;
    private Long lastOperationTag;
    private String itemParentBatchNo;
    private String barCodeAppend;
    private boolean descriptionFieldDirty;
    private JComboBox ageGroupCombo;
    private DatePicker arrivalDateField;
    private UpperCaseSizeFadeTextField batchGroupNoField;
    private FadeDecimalTextField bulkCostPriceField;
    private JComboBox bulkCurrChoiceCombo;
    private FadeDecimalTextField costPriceField;
    private FadeDecimalTextField costVATRateField;
    private JComboBox currChoiceCombo;
    private UpperCaseSizeFadeTextField descriptionField;
    private FadeDecimalTextField exchangeRateBulkField;
    private FadeDecimalTextField exchangeRateField;
    private DatePicker expireDateField;
    private UpperCaseFadeTextField groupBarcodeField;
    private FadeComboBox groupCodeBox;
    private JComboBox humanTypeField;
    private UpperCaseFadeTextField itemColorField;
    private UpperCaseFadeTextField itemLabelField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private UpperCaseFadeTextField itemSizeField;
    private JCheckBox itemTaxableCheck;
    private UpperCaseFadeTextField itemTypeField;
    private JCheckBox neverExpireCheck;
    private JCheckBox neverSellIfExpireCheck;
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
    private JComboBox storePointCombo;
    private JComboBox supplierOptionCombo;
    private FadeDecimalTextField totalBulkSellPriceField;
    private UpperCaseFadeTextField uniqueCodeField;
    private FadeDecimalTextField unitBulkPriceField;
    private JCheckBox useInternalCode;
    private JCheckBox useManuBarcodeCheck;
    private Window parentUI;

    @Override
    public Long getLastOperationTag() {
        return lastOperationTag;
    }

    public UserKeys getOfficerInCharge(ShopItemView item) {
        return UIContext.get().loadCurrentUser();
    }

    public String getAgeGroup() {
        // No selection means "All".
        if (ageGroupCombo.getSelectedItem() == null) {
            return "All";
        }
        return "" + ageGroupCombo.getSelectedItem();
    }

    public String getSourceStoreId() {
        // The selection must be a ShopConnection or the cast fails. A null selection uses the
        // licence's data exchange id.
        ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
        if (istore != null) {
            return istore.getStorePushId();
        }
        // no store chosen: fall back to the licence's data exchange id
        String dataexch = UIContext.get().getLicense().getDataExId();
        return dataexch;
    }

    @Override
    public void setLastOperationTag(Long operationTag) {
        this.lastOperationTag = operationTag;
    }

    @Override
    public String getHumanLevelDefinition() {
        // Throws if no category is selected. validateEntries checks for this before saving.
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
        return this.sellingPriceField.getCashValue();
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

    @Override
    public Long getCostPrice() {
        String curr = "" + currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        // Compared case-insensitively with the sales currency. An empty combo yields the text
        // "null", which never matches, so it falls through to the conversion path.
        if (curr.equalsIgnoreCase(money.getType())) {

            return this.costPriceField.getCashValue();
        }
        // foreign currency: convert the entered cost with the exchange rate
        Float exchRates = exchangeRateField.getFloatValue();
        Long purchaseValueAtRate = costPriceField.getCashValue();
        // Foreign cost times the exchange rate, with the float rate widened to double and the
        // result truncated. For example 1001 * 1.5 = 1501.5, which is stored as 1501.
        Double val = (purchaseValueAtRate.longValue() * new Double(exchRates.floatValue()));
        return val.longValue();
    }

    public Long getBulkCostPrice() {
        String curr = "" + bulkCurrChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        if (curr.equalsIgnoreCase(money.getType())) {

            return this.bulkCostPriceField.getCashValue();
        }
        Float exchRates = exchangeRateBulkField.getFloatValue();
        Long purchaseValueAtRate = bulkCostPriceField.getCashValue();
        // Same conversion as getCostPrice, but from the bulk fields and the bulk exchange rate.
        Double val = (purchaseValueAtRate.longValue() * new Double(exchRates.floatValue()));
        return val.longValue();
    }

    @Override
    public Float getCostPriceVATRate() {
        return costVATRateField.getFloatValue();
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
        return itemTaxableCheck.isSelected();
    }

    @Override
    public Float getVATRate() {
        // Reads the raw text. Float.parseFloat throws NumberFormatException on empty or
        // non-numeric input.
        return Float.parseFloat(sellVatRateField.getText());
    }

    public boolean shouldIncludeCostVAT(){
        return true;
    }
    
    @Override
    public boolean isVatIncludedInPricing() {
        // Defaults to VAT-inclusive pricing when the setting is absent.
        Boolean vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);
        return vatIncluded;
    }

    @Override
    public Double getQtyEntered() {
        // Quantity is read as a float and widened to double, so fractional quantities pass
        // through.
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
        return unitBulkPriceField.getCashValue();
    }

    @Override
    public Date getExpiryDate() {
        // items that never expire get a date far in the future
        if (isNeverExpire()) {
            // A never-expiring item gets an expiry 80 years ahead instead of the picker's value.
            return CommonDateUtils.nextNYears(80);
        }
        return expireDateField.getDate();
    }

    @Override
    public boolean isNeverExpire() {
        return this.neverExpireCheck.isSelected();
    }

    @Override
    public Date getArrivalDate() {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(arrivalDateField.getDate());
        cal2.setTime(new Date());
        // if the date picker is set to today's date, no need to attempt to set on object 
        //just set to current time now
        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) && cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE)) {
            return cal2.getTime();
        }//end of Date check.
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

    public AuditTypes getArrivalType() {
        // Delegated stock is audited separately from new stock arriving.
        if (delegatedStock) {
            return AuditTypes.DELEGATES;
        }
        return AuditTypes.NEW_STOCK;
    }

    public String getItemParentBarcode() {
        // Precedence is the group barcode field first, then the parent item's parent barcode, then
        // the manufacturer barcode. That last value may be empty.
        if (this.groupBarcodeField.getText().isEmpty()) {
            if (parent != null) {
                return parent.loadItemObject().getParentBarCode();
            }
            return this.itemManufacturerBarcodeField.getText();
        }
        return this.groupBarcodeField.getText();
    }

    @Override
    public String getParentBatchNo() {
        // With a parent item this returns the parent's parent barcode, not the stored batch
        // number.
        if (parent != null) {
            return parent.loadItemObject().getParentBarCode();
        }
        return itemParentBatchNo;
    }

    @Override
    public String getRemark() {
        return productRemarksArea.getText();
    }

    public void resetAfterCancel() {
        resetPanel();
        if (closeOnAdd && (parentUI != null)) {
            parentUI.setVisible(false);
        }
    }

    @Override
    public final void resetAfterCommit() {
        // The unique code is built from the sequence before it is advanced. The following entry
        // then gets the incremented sequence.
        generateEntryBatchUniqueCode();
        ItemIdSequence seq = DecideTagNumber.incrementSequence(getItemSequence());
        setSequence(seq);
        resetPanel();
        if (closeOnAdd && (parentUI != null)) {
            parentUI.setVisible(false);
        }
    }

    @Override
    public String getUniqueBatchCode() {
        return this.batchGroupNoField.getText();
    }

    @Override
    public String getManuBarCodeValue() {
        return itemManufacturerBarcodeField.getText();
    }

    private class CreateUniqueCodeAction extends NoDialogUIAction {

        public CreateUniqueCodeAction() {
            super();
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The dialog step is completed first. The code is then regenerated exactly as when the
            // unique code field gains focus.
            ops.complete();
            uniqueCodeFieldFocusGained(null);
        }
    }

    private void generateEntryBatchUniqueCode() {
        ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
        // Needs a selected group code, because toString on a null selection throws.
        String groupCode = groupCodeBox.getSelectedItem().toString();
        uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(sequence, invType, groupCode));
    }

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
     * Checks stop at the first failure and show one alert each. Tick the manufacturer barcode box
     * before this runs, or the five-character minimum is skipped for this attempt.
     */
    private boolean validateEntries() {
        String curr = "" + currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        Object hh = humanTypeField.getSelectedItem();
        if (hh == null) {
            NiceDialogInteractionManager.alertInfo("Please choose category");
            return false;
        }
        if (!(curr.equalsIgnoreCase(money.getType()))) {
            // A zero exchange rate is rejected only for a foreign currency. In the sales currency
            // the rate is never read by getCostPrice.
            if (exchangeRateField.getFloatValue() == 0) {
                NiceDialogInteractionManager.alertInfo("Please Provide Exchange Rate");
                return false;
            }
        }
        if (this.batchGroupNoField.getText().isEmpty()) {
            NiceDialogInteractionManager.alertInfo("Supply batch cannot be empty!");
            return false;
        }
        // Manufacturer barcodes shorter than five characters are refused.
        if (useManuBarcodeCheck.isSelected() && itemManufacturerBarcodeField.getText().length() < 5) {
            NiceDialogInteractionManager.alertInfo("Barcode Entered is too short");
            return false;
        }
        // This runs after the length check, so a barcode typed without the box ticked is never
        // length-checked. Once ticked here, it will be checked on the next save.
        if (!itemManufacturerBarcodeField.getText().isEmpty()) {
            useManuBarcodeCheck.setSelected(true);
        }
        Object supChoice = this.supplierOptionCombo.getSelectedItem();
        if (supChoice == null) {
            NiceDialogInteractionManager.alertInfo("Please select the supplier for this product");
            return false;
        }
        // The composition is loaded before validateComposition judges it. A false result blocks
        // the save.
        this.getRawMaterialComposition();
        if (this.validateComposition()) {
            return true;
        }
        NiceDialogInteractionManager.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
        return false;
    }

    private void saveToStockNowButtonActionPerformed(ActionEvent evt) {
        Global.log(this, "Posting Inventory Item #1");
        if (validateEntries()) {
            HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
            SaveItemsIntoStoreAction saveItem = new SaveItemsIntoStoreAction(this);
            saveItem.setDataInputListener(dataInputListener);
            // The save runs on the AWT thread. The dirty flag below is cleared right after the
            // action is handed to the executor, whatever the outcome.
            saveItem.setRunInAwtThread(true);
            exec.executeAction(saveItem);
            descriptionFieldDirty = false;
        }//end of saving action . . .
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
        //LOAD THE description from what was typed in other fields....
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

    private void itemManufacturerBarcodeFieldActionPerformed(ActionEvent evt) {
        useManuBarcodeCheck.setSelected(true);
        if (dataInputListener != null) {
            dataInputListener.onItemTypeRecorded(itemManufacturerBarcodeField.getText());
        }
    }

    private void unitBulkPriceFieldFocusGained(FocusEvent evt) {
        // Only the unit bulk price field keeps this form as its cash listener while it has focus.
        // The total bulk field is detached so the two do not update each other.
        totalBulkSellPriceField.setCashInputListener(null);
        unitBulkPriceField.setCashInputListener(this);
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void sellingPriceFieldFocusLost(FocusEvent evt) {
        // Without a markup rate the selling price is left unused here.
        if (markupRate == null) {
            return;
        }
        // derive a missing cost price from the selling price and the markup rate
        if (markupRate > 0f && costPriceField.getCashValue() <= 0L) {
            Long costPriceFromAvg = CommonMathsUtil.calculateCostPriceFromAverageMarkup(sellingPriceField.getCashValue(), markupRate);
            costPriceField.setCashValue(costPriceFromAvg);
        }
    }

    private void descriptionFieldFocusLost(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void qtyPerCartonFieldFocusLost(FocusEvent evt) {
        // Carton quantity is held at a minimum of 1 so later per-carton arithmetic never sees zero
        // or a negative value.
        if (qtyPerCartonField.getIntValue() < 1) {
            qtyPerCartonField.setText("1");
        }
    }

    private void ageGroupComboFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void attachedPicture(PicturePanel apicturePanel1) {
        SimpleFileChooserInputPanel filechose = SimpleFileChooserInputPanel.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING,".jpg");
        NiceDialogInteractionManager opsFile = new NiceDialogInteractionManager();
        // Only a chosen file is attached. A null result leaves the picture panel unchanged.
        File f1 = (File)opsFile.takeInputBeforeContinue(filechose,662, 547);
        if(f1!=null) {
            apicturePanel1.setLinkAsFile(f1);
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
		// Built with a space separator, unlike the comma used on description focus. This also
		// overwrites the current description.
		descriptionField.setText(getDescriptionStr(" "));
	}

	private void groupCodeBoxItemStateChanged(ItemEvent evt) {
		// The chosen group code is stored as a setting before the unique code is regenerated from
		// it.
		HADataBinder.set("inventory.group.code", groupCodeBox.getSelectedItem() + "");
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

    /**
     * Unticking saves the current VAT texts and zeroes both fields. Ticking again restores them,
     * or "0.00" if nothing was saved yet.
     */
    private void itemTaxableCheckItemStateChanged(ItemEvent evt) {
        if(!itemTaxableCheck.isSelected()){
            tempCostVat = costVATRateField.getText();
            tempSellVat = sellVatRateField.getText();
            sellVatRateField.setText("0.0");
            costVATRateField.setText("0.0");
        }else{
            //something was set before... use it
            sellVatRateField.setText(tempSellVat);
            costVATRateField.setText(tempCostVat);
        }
    }

    private void sellVatRateFieldFocusGained(FocusEvent evt) {
        // nothing for now

    }

}

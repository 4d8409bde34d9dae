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
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.event.TableModelListener;

public class CreateNewItemProductionWithPricingPlanForm extends Theme_F9F9F9_HarmonyPanel implements
        DataCapturingComponent<Boolean>,
        DataViewingComponent,
        AutoCompleteItemListener<String>,
        IStockDataProvider,
        IStockDataReducer,
        CashInputFieldProcessor.CashInputFieldProcessingListener,
        PicturePanel.PictureCloudUploadFeeback,
        FadeDecimalTextField.CashInputFieldListener, TableModelListener {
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
    private FadeDecimalTextField cartonSellingPriceField;
    private FadeDecimalTextField costPriceField;
    private FadeDecimalTextField costVATRateField;
    private JComboBox currChoiceCombo;
    private UpperCaseSizeFadeTextField descriptionField;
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
    private UpperCaseFadeTextField uniqueCodeField;
    private JCheckBox useInternalCode;
    private JCheckBox useManuBarcodeCheck;
    private Window parentUI;
    // End of variables declaration//GEN-END:variables

    @Override
    public Long getLastOperationTag() {
        return lastOperationTag;
    }

    /**
     * No selection is reported as "All".
     */
    public String getAgeGroup() {
        if (ageGroupCombo.getSelectedItem() == null) {
            return "All";
        }
        return "" + ageGroupCombo.getSelectedItem();
    }

    /**
     * With no store selected, the licence's data-exchange id is used as the source.
     */
    public String getSourceStoreId() {
        ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
        if (istore != null) {
            return istore.getStorePushId();
        }
        String dataexch = UIContext.get().getLicense().getDataExId();
        return dataexch;

    }

    @Override
    public void setLastOperationTag(Long n) {
        lastOperationTag = n;
    }

    /**
     * Requires a category to be selected; validateEntries alerts when none is chosen.
     */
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
        // Uppercased again here regardless of how the field stores its text.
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

    /**
     * With no selection the result is the text "null", because of string concatenation.
     */
    @Override
    public String getCurrencyCode() {
        return "" + currChoiceCombo.getSelectedItem();
    }

    /**
     * Returns the cost exactly as typed in the chosen currency, with no exchange rate applied;
     * getCostPrice does the conversion.
     */
    @Override
    public Long getCostInForex() {
        Long purchaseValueAtRate = costPriceField.getCashValue();
        return purchaseValueAtRate;
    }

    /**
     * The cost is returned as entered when the chosen currency matches the sales currency type,
     * compared ignoring case. Otherwise it is multiplied by the exchange rate and truncated toward
     * zero by longValue: a cost of 1000 at rate 1.5 gives 1500, and 999 at rate 0.5 gives 499.
     */
    @Override
    public Long getCostPrice() {
        String curr = "" + currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        if (curr.equalsIgnoreCase(money.getType())) {
            return costPriceField.getCashValue();
        } else {
            Float exchRates = exchangeRateField.getFloatValue();
            Long purchaseValueAtRate = costPriceField.getCashValue();
            Double val = new Double(purchaseValueAtRate) * new Double(exchRates);
            return val.longValue();
        }
    }

    @Override
    public Float getCostPriceVATRate() {
        return costVATRateField.getFloatValue();
    }

    /**
     * This form offers no discount settings, so these three always return fixed values.
     */
    @Override
    public Long getDiscountVariance() {
        return 0l;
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
     * Parses the raw field text, so empty or non-numeric text throws NumberFormatException.
     */
    @Override
    public Float getVATRate() {
        return Float.parseFloat(sellVatRateField.getText());
    }

    public boolean shouldIncludeCostVAT() {
        return true;
    }

    @Override
    public boolean isVatIncludedInPricing() {
        // Reads the "accounting.sales.vatincluded" setting and defaults to true when it is unset.
        Boolean vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);
        return vatIncluded;
    }

    public UserKeys getOfficerInCharge(ShopItemView item) {
        return UIContext.get().loadCurrentUser();
    }

    /**
     * The quantity is read as a float, so fractional quantities are kept.
     */
    @Override
    public Double getQtyEntered() {
        return (double) quantityField.getFloatValue();
    }

    /**
     * The re-order level is read as a whole number.
     */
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
     * Never-expire is given as a date 80 years ahead rather than null, so consumers of this
     * provider get a date on that path.
     */
    @Override
    public Date getExpiryDate() {
        if (isNeverExpire()) {
            return CommonDateUtils.nextNYears(80);
        }
        return expireDateField.getDate();
    }

    @Override
    public boolean isNeverExpire() {
        return neverExpireCheck.isSelected();
    }

    /**
     * When the picked arrival date is today, judged by year, month and day in the default time
     * zone, the current time is returned so the entry carries a time of day. Any other day is
     * returned as the picker holds it.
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
            {
                return cal2.getTime();
            }
        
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
     * Delegated stock is audited as DELEGATES; everything else is audited as NEW_STOCK.
     */
    public AuditTypes getArrivalType() {
        if (this.delegatedStock == true) {
            return AuditTypes.DELEGATES;
        }
        return AuditTypes.NEW_STOCK;
    }

    /**
     * Precedence is the group barcode if typed, then the parent item's parent barcode, then the
     * manufacturer barcode.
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
     * With a parent item this returns its parent barcode, not a batch number. Otherwise it returns
     * itemParentBatchNo.
     */
    @Override
    public String getParentBatchNo() {

        if (parent != null) {
            return parent.loadItemObject().getParentBarCode();
        }

        return itemParentBatchNo;
    }

    @Override
    public String getRemark() {
        return productRemarksArea.getText();
    }

    /**
     * Unlike resetAfterCommit, cancelling does not advance the item sequence.
     */
    public void resetAfterCancel() {
        resetPanel();
        if (closeOnAdd && parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    /**
     * The unique code is generated from the current sequence before DecideTagNumber advances it
     * and the form is reset. Keep this order, or the code will skip a sequence number.
     */
    @Override
    public final void resetAfterCommit() {
        generateEntryBatchUniqueCode();
        ItemIdSequence seq = DecideTagNumber.incrementSequence(getItemSequence());
        this.setSequence(seq);
        resetPanel();
        // Hiding the window only happens when the form was opened to close after one entry.
        if (closeOnAdd && parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    @Override
    public String getUniqueBatchCode() {
        return batchGroupNoField.getText();
    }

    @Override
    public String getManuBarCodeValue() {
        return itemManufacturerBarcodeField.getText();
    }

    private class CreateUniqueCodeAction extends NoDialogUIAction {

        public CreateUniqueCodeAction() {
           
        }

        /**
         * The dialog is completed before the code is regenerated; null is passed because no focus
         * event exists.
         */
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.complete();
            uniqueCodeFieldFocusGained(null);
        }
    }

    /**
     * Requires a group code to be selected, because the selected item is dereferenced without a
     * null check.
     */
    private void generateEntryBatchUniqueCode() {
        ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
        String groupCode = groupCodeBox.getSelectedItem().toString();

        uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(sequence, invType, groupCode));
    }

    /**
     * Clicking elsewhere on the form hides the autocomplete list.
     */
    private void formMouseClicked(MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_formMouseClicked

    /**
     * Picking an expiry date clears never-expire, so the two never conflict.
     */
    private void expireDateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_expireDateFieldActionPerformed
        neverExpireCheck.setSelected(false);
    }//GEN-LAST:event_expireDateFieldActionPerformed

    private void descriptionFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_descriptionFieldActionPerformed

    }//GEN-LAST:event_descriptionFieldActionPerformed

    /**
     * The checks run in order and stop at the first failure with an alert: category, then exchange
     * rate, then barcode length, then raw material composition, which is checked last.
     */
    private boolean validateEntries() {
        String curr = "" + currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        Object hh = humanTypeField.getSelectedItem();
        if (hh == null) {
            NiceDialogInteractionManager.alertInfo("Please choose category");
            return false;
        }
        // An exchange rate is only required when the chosen currency differs from the sales
        // currency.
        if (!curr.equalsIgnoreCase(money.getType()) && exchangeRateField.getCashValue() == 0) {
            NiceDialogInteractionManager.alertInfo("Please Provide Exchange Rate");
            return false;
        }
        if (useManuBarcodeCheck.isSelected()
                && itemManufacturerBarcodeField.getText().length() < 5) {
            NiceDialogInteractionManager.alertInfo("Barcode Entered is too short");
            return false;
        }
        // This runs after the length check, so a barcode typed without ticking the box is not
        // length-checked. The box is still ticked here, even if the composition check below fails.
        if (!itemManufacturerBarcodeField.getText().isEmpty()) {
            useManuBarcodeCheck.setSelected(true);
        }

        getRawMaterialComposition();
        boolean canMix = validateComposition();
        if (!canMix) {
            NiceDialogInteractionManager.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
            return false;
        }
        return true;
    }

    /**
     * Nothing is saved unless validation passes. The save action is asked to run on the AWT
     * thread, and the dirty flag is cleared once the action has been handed to the executor.
     */
    private void saveToStockNowButtonActionPerformed(ActionEvent evt) {

        Global.log(this, "Posting Inventory Item #1");

        if (validateEntries() == false) {
            return;
        }

        HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
        SaveItemsIntoStoreAction saveItem = new SaveItemsIntoStoreAction(this);
        saveItem.setDataInputListener(dataInputListener);
        saveItem.setRunInAwtThread(true);
        exec.executeAction(saveItem);
        descriptionFieldDirty = false;

    }

    private void sellsInCartonCheckItemStateChanged(ItemEvent evt) {

    }

    private void openAdditionalOptionsItemActionPerformed(ActionEvent evt) {

    }

    private void backToBasicOptionsCheckActionPerformed(ActionEvent evt) {

    }

    /**
     * Rebuilds the description with a comma separator and selects it all, so typing replaces the
     * whole text. It also marks the description as edited.
     */
    private void descriptionFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        this.descriptionField.setText(getDescriptionStr(","));
        descriptionField.selectAll();
        this.descriptionFieldDirty = true;
    }

    private void expireDateFieldCommit(CommitEvent evt) {
    }

    private void resetFieldsButtonActionPerformed(ActionEvent evt) {
        resetPanel();
    }

    private void qtyPerCartonFieldActionPerformed(ActionEvent evt) {

    }

    /**
     * Besides resetPanel, this clears the level fields and the description, and resets carton
     * selling to off with a quantity per carton of 1.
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

    /**
     * Only hides the hosting window; the form's fields keep their values.
     */
    private void resetFieldsButton2ActionPerformed(ActionEvent evt) {
        if (this.parentUI != null) {
            this.parentUI.setVisible(false);
        }
    }

    /**
     * Pressing Enter in the barcode field ticks the manufacturer-barcode box and passes the
     * barcode to the listener, if one is set.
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
     * A cost is derived from the selling price only when a positive markup rate is set and no cost
     * above zero has been entered. An entered cost is never overwritten.
     */
    private void sellingPriceFieldFocusLost(FocusEvent evt) {

        if (markupRate == null) {
            return;
        }
        if ((markupRate > 0) && (this.costPriceField.getCashValue() <= 0)) {
            Long costPriceFromAvg = CommonMathsUtil.calculateCostPriceFromAverageMarkup(this.sellingPriceField.getCashValue(), markupRate);
            this.costPriceField.setCashValue(costPriceFromAvg);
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
     * Only .jpg files are offered. Cancelling leaves the current picture unchanged.
     */
    private void attachedPicture(PicturePanel apicturePanel1) {
        SimpleFileChooserInputPanel filechose = SimpleFileChooserInputPanel.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING, ".jpg");
        NiceDialogInteractionManager opsFile = new NiceDialogInteractionManager();
        File f1 = (File) opsFile.takeInputBeforeContinue(filechose, 662, 547);
        if (f1 != null) {
            apicturePanel1.setLinkAsFile(f1);
        }
    }

    private void arrivalDateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_arrivalDateFieldActionPerformed
    }//GEN-LAST:event_arrivalDateFieldActionPerformed

    private void batchGroupNoFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_batchGroupNoFieldActionPerformed
    }//GEN-LAST:event_batchGroupNoFieldActionPerformed

    /**
     * Regenerates the unique code and overwrites the description with a space-separated version,
     * discarding any manual edits.
     */
    private void uniqueCodeFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_uniqueCodeFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        generateEntryBatchUniqueCode();
        descriptionField.setText(getDescriptionStr(" "));
    }//GEN-LAST:event_uniqueCodeFieldFocusGained

    /**
     * The group code is stored as a setting before the code is regenerated. Swing fires this for
     * both the deselected and the selected item, so it runs twice per change.
     */
    private void groupCodeBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_groupCodeBoxItemStateChanged
        HADataBinder.set("inventory.group.code", groupCodeBox.getSelectedItem() + "");
        uniqueCodeFieldFocusGained(null);

    }//GEN-LAST:event_groupCodeBoxItemStateChanged

    private void groupCodeBoxFocusGained(FocusEvent evt) {//GEN-FIRST:event_groupCodeBoxFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_groupCodeBoxFocusGained

    private void itemNotForSaleCheckItemStateChanged(ItemEvent evt) {

    }

    private void slashPricesCheckItemStateChanged(ItemEvent evt) {

    }

    private void autoDepreciateCheckItemStateChanged(ItemEvent evt) {

    }

    private void costPriceFieldFocusGained(FocusEvent evt) {

    }

}

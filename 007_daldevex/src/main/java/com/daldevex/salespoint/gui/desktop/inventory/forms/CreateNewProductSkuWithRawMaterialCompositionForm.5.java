package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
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
 * Form that captures a new stock item produced from raw materials. It supplies the stock values
 * through IStockDataProvider and IStockDataReducer. Several values are fixed here rather than read
 * from fields: exchange rate 1, no discount variance, alert quantity 1.0, and cost VAT always
 * included.
 */
public class CreateNewProductSkuWithRawMaterialCompositionForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>,
        IStockDataProvider,
        IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback,
        FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {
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
    private FadeDecimalTextField costPriceField;
    private FadeDecimalTextField costVATRateField;
    private UpperCaseSizeFadeTextField descriptionField;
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
    private JComboBox rawProcessStaffCombo;
    private FadeDecimalTextField sellVatRateField;
    private FadeDecimalTextField sellingPriceField;
    private JCheckBox sellsInCartonCheck;
    private JCheckBox sellsInCartonsCheck;
    private UpperCaseSizeFadeTextField shelfLocationField;
    private JComboBox storePointCombo1;
    private JComboBox supplierOptionCombo;
    private FadeDecimalTextField totalBulkSellPriceField;
    private UpperCaseFadeTextField uniqueCodeField;
    private FadeDecimalTextField unitBulkPriceField;
    private JCheckBox useInternalCode;
    private JCheckBox useManuBarcodeCheck;
    private JCheckBox waitTillStockDepletesCheck;
    private Window parentUI;

    @Override
    public Long getLastOperationTag() {
        return lastOperationTag;
    }


    /**
     * No selection is reported as "All".
     */
    @Override
    public String getAgeGroup() {
        if (ageGroupCombo.getSelectedItem() == null) {
            return "All";
        } else {
            return "" + ageGroupCombo.getSelectedItem();
        }
    }

    /**
     * Falls back to the license's data exchange id when no store is selected or the store has no
     * push id.
     */
    @Override
    public String getSourceStoreId() {
        ShopConnection shop = (ShopConnection) storePointCombo1.getSelectedItem();
        if (shop != null && shop.getStorePushId() != null) {
            return shop.getStorePushId();
        } else {
            String dataExchangeId = UIContext.get().getLicense().getDataExId();
            return dataExchangeId;
        }
    }


    @Override
    public void setLastOperationTag(Long tag) {
        lastOperationTag = tag;
    }


    /**
     * Throws NullPointerException when nothing is selected. validateEntries rejects that case
     * first.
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


    public UserKeys getOfficerInCharge(ShopItemView item) {
        return (UserKeys) rawProcessStaffCombo.getSelectedItem();

    }

    @Override
    public String getShelfLocation() {
        return shelfLocationField.getText();
    }


    @Override
    public Long getSellingPrice() {
        return sellingPriceField.getCashValue();
    }

    /**
     * Fixed at 1, so getCostInForex and getCostPrice return the same value.
     */
    @Override
    public Float getCostExchRate() {
        return 1f;
    }

    @Override
    public String getCurrencyCode() {
        return UIContext.get().getSalesCurrency().getCcCode();
    }

    @Override
    public Long getCostInForex() {
        //Purchased at exchange rate set to 1.
        Long purchaseValueAtRate = (costPriceField.getCashValue());
        return purchaseValueAtRate;
    }

    @Override
    public Long getCostPrice() {
        Long purchaseValueAtRate = (costPriceField.getCashValue());
        return purchaseValueAtRate;
    }

    public Long getBulkCostPrice() {

        Long purchaseValueAtRate = (bulkCostPriceField.getCashValue());
        return purchaseValueAtRate;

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

    /**
     * Float.parseFloat throws NumberFormatException when the field text is empty or not a number.
     */
    @Override
    public Float getVATRate() {
        return (Float.parseFloat(sellVatRateField.getText()));
    }

    @Override
    public boolean shouldIncludeCostVAT() {
        return true;
    }

    /**
     * The quantity is read as a float and widened to double.
     */
    @Override
    public Double getQtyEntered() {
        return (double) quantityField.getFloatValue();
    }

    @Override
    public Double getAlertQuantity() {
        return 1.0;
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
        Long cartonPrice = unitBulkPriceField.getCashValue();

        return cartonPrice;
    }

    /**
     * When never-expire is ticked, the picked date is ignored and a date 80 years ahead is
     * returned.
     */
    @Override
    public Date getExpiryDate() {
        if (isNeverExpire()) {
            return CommonDateUtils.nextNYears(80);
        } else {
            return expireDateField.getDate();
        }


    }

    @Override
    public boolean isNeverExpire() {

        return neverExpireCheck.isSelected();
    }

    /**
     * Picking today's date returns the current time of day rather than the picker's time. This
     * keeps entries made today in the order they happened. Any other day is returned exactly as
     * picked.
     */
    @Override
    public Date getArrivalDate() {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();

        cal1.setTime(arrivalDateField.getDate());
        cal2.setTime(new Date());

        // An arrival date of today takes the current time of day
        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)) {
            return cal2.getTime();

        } else {
            return arrivalDateField.getDate();
        }

    }

    @Override
    public boolean getComesInCartons() {

        return sellsInCartonsCheck.isSelected();
    }

    @Override
    public double getQtyPerCarton() {
        double qty = qtyPerCartonField.getDoubleValue();
        return qty;
    }

    @Override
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
     * Delegated stock takes priority over the pending flag. Otherwise the choice is pending new
     * stock or raw production.
     */
    public AuditTypes getArrivalType() {
        if (delegatedStock) {
            return AuditTypes.DELEGATES;
        } else {
            if (waitTillStockDepletesCheck.isSelected()) {
                return AuditTypes.NEW_STOCK_PENDING;
            } else {
                return AuditTypes.RAW_PRODUCTION;
            }
        }

    }

    /**
     * Precedence is the group barcode, then the parent item's parent barcode, then the
     * manufacturer barcode. The last may be an empty string.
     */
    @Override
    public String getItemParentBarcode() {
        if (groupBarcodeField.getText().isEmpty()) {
            if (parent != null) {
                return parent.loadItemObject().getParentBarCode();
            } else {
                return itemManufacturerBarcodeField.getText();
            }
        } else {
            return groupBarcodeField.getText();
        }

    }

    @Override
    public String getParentBatchNo() {
        if (parent != null) {
            return parent.loadItemObject().getParentBarCode();
        } else {
            return itemParentBatchNo;
        }
    }

    @Override
    public String getRemark() {
        return productRemarksArea.getText();
    }

    /**
     * Unlike resetAfterCommit, a cancel does not advance the item sequence, so the same number is
     * offered again.
     */
    public void resetAfterCancel() {

        resetPanel();
        if (closeOnAdd && parentUI != null) {
            parentUI.setVisible(false);
        }

    }

    /**
     * The unique code is built from the sequence held before it is incremented, so the next entry
     * gets the next number. The panel reset runs only after the new sequence is stored.
     */
    @Override
    public final void resetAfterCommit() {

        generateEntryBatchUniqueCode();
        ItemIdSequence seq = DecideTagNumber.incrementSequence(getItemSequence());
        setSequence(seq);
        resetPanel();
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

    /**
     * Closes the dialog before regenerating, so the new code and description are written to the
     * form rather than under an open dialog.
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
     * Needs a selected group code, because toString on a null selection throws.
     */
    private void generateEntryBatchUniqueCode() {
        ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
        String groupCode = groupCodeBox.getSelectedItem().toString();
        uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(this.sequence, invType, groupCode));

    }

    /**
     * Clicking the form or focusing another field hides the autocomplete dialog, so it does not
     * stay over unrelated inputs.
     */
    private void formMouseClicked(MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }


    /**
     * Picking an expiry date clears never-expire. Without this, getExpiryDate would keep ignoring
     * the picked date.
     */
    private void expireDateFieldActionPerformed(ActionEvent evt) {

        neverExpireCheck.setSelected(false);
    }

    private void descriptionFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }


    /**
     * Checks run in order and stop at the first failure. The composition is checked only after
     * every field check passes.
     */
    private boolean validateEntries() {
        UIContext.get().getSalesCurrency();
        Object humanType = humanTypeField.getSelectedItem();
        if (humanType == null) {

            NiceDialogInteractionManager.alertInfo("Please choose category");
            return false;
        }

        if (rawProcessStaffCombo.getSelectedIndex() == -1) {
            NiceDialogInteractionManager.alertInfo("Choose a processing officer!");
            return false;
        }

        if (batchGroupNoField.getText().isEmpty()) {
            NiceDialogInteractionManager.alertInfo("Supply invoice no cannot be empty. This is needed to identify the batch!");
            return false;
        }

        // The length check applies only when the box is already ticked. A barcode typed without
        // ticking it skips the check, but the box is still ticked below, so the item is then
        // flagged as using a manufacturer code.
        if (useManuBarcodeCheck.isSelected()) {
            if (itemManufacturerBarcodeField.getText().length() < 5) {
                NiceDialogInteractionManager.alertInfo("Barcode Entered is too short");
                return false;
            }
        }
        if (!itemManufacturerBarcodeField.getText().isEmpty()) {
            useManuBarcodeCheck.setSelected(true);
        }


        Object supChoice = supplierOptionCombo.getSelectedItem();
        if (supChoice == null) {
            NiceDialogInteractionManager.alertInfo("Please select the supplier for this product");
            return false;
        }

        getRawMaterialComposition();
        if (validateComposition()) {
            return true;
        } else {
            NiceDialogInteractionManager.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
            return false;
        }

    }

    /**
     * The description is marked clean once the save has been handed to the executor.
     */
    private void saveToStockNowButtonActionPerformed(ActionEvent evt) {
        Global.log(this, "Posting Inventory Item #1");
        if (validateEntries()) {
            HarmonyActionExecutor exec = new HarmonyActionExecutor<>(true);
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
     * Refills the description from the level fields and selects it all, so typing replaces it. The
     * field is marked dirty as soon as it gets focus.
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

    private void qtyPerCartonFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * A full reset also clears the four level fields and the description. It unticks carton buying
     * and puts carton quantity back to 1.
     */
    private void resetFieldsButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        resetPanel();
        itemTypeField.setText("");
        itemSizeField.setText("");
        itemLabelField.setText("");
        itemColorField.setText("");

        descriptionField.setText("");
        sellsInCartonsCheck.setSelected(false);

        qtyPerCartonField.setText("1");
    }


    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    private void itemManufacturerBarcodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
        useManuBarcodeCheck.setSelected(true);
        if (dataInputListener != null) {
            dataInputListener.onItemTypeRecorded(itemManufacturerBarcodeField.getText());
        }

    }

    /**
     * Only the focused price field keeps this form as its cash listener. Detaching the total bulk
     * price field stops both fields reporting at once.
     */
    private void unitBulkPriceFieldFocusGained(FocusEvent evt) {
        totalBulkSellPriceField.setCashInputListener(null);
        unitBulkPriceField.setCashInputListener(this);
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void sellingPriceFieldFocusLost(FocusEvent evt) {
        if (markupRate == null) {
            return;
        }

    }

    private void descriptionFieldFocusLost(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Carton quantity never stays below 1. For example, 0 or a negative entry becomes 1 when focus
     * leaves.
     */
    private void qtyPerCartonFieldFocusLost(FocusEvent evt) {
        if (qtyPerCartonField.getIntValue() < 1) {
            qtyPerCartonField.setText("1");
        }
    }

    private void ageGroupComboFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Only .jpg files are offered. Cancelling returns null and leaves the current picture
     * unchanged.
     */
    private void attachedPicture(PicturePanel picturePanel) {
        SimpleFileChooserInputPanel fileChooser = SimpleFileChooserInputPanel.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING, ".jpg");
        NiceDialogInteractionManager opsFile = new NiceDialogInteractionManager<>();
        File chosenFile = (File) opsFile.takeInputBeforeContinue(fileChooser, 662, 547);
        if (chosenFile != null) {
            picturePanel.setLinkAsFile(chosenFile);
        }
    }

    private void arrivalDateFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void batchGroupNoFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Always overwrites the description with a space-separated one, even if the user edited it.
     * The focus handler on the description field uses comma separators instead.
     */
    private void uniqueCodeFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

        generateEntryBatchUniqueCode();
        descriptionField.setText(getDescriptionStr(" "));

    }


    /**
     * Stores the group code in HADataBinder before regenerating. Swing fires this for both the
     * deselected and the selected item, so the code is rebuilt on each event.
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

    /**
     * Any keystroke marks the description as edited by hand.
     */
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
}

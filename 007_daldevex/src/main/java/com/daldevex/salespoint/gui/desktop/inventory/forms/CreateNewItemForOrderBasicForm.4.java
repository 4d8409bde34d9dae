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
 * Data-entry panel for a new stock item. The stock-data interfaces read their values straight from
 * the form fields, and the panel is reset after each save or cancel.
 */
public class CreateNewItemForOrderBasicForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>,
        IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener,
        PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener {

    private InventoryDataEntryActionListener dataInputListener;
    private boolean closeOnAdd;
    private Money smoney;
    private Float markupRate;
    private ShopItemView parent;
    private ItemIdSequence sequence;
    private String invType;
    private boolean delegatedStock;
    private Long lastOperationTag;
    private String itemParentBatchNo;
    private String barCodeAppend;
    private boolean descriptionFieldDirty;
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
    private Window parentUI;
    private String tempCostVat = "0.00";
    private String tempSellVat = "0.00";

    @Override
    public Long getLastOperationTag() {
        return lastOperationTag;
    }

    @Override
    public String getAgeGroup() {
        // With nothing selected the age group is "All" rather than null.
        if (ageGroupCombo.getSelectedItem() == null) {
            return "All";
        }
        return "" + ageGroupCombo.getSelectedItem();
    }

  
    @Override
    public String getSourceStoreId() {
        String dataexch = UIContext.get().getLicense().getDataExId();
        return dataexch;
    }

    @Override
    public void setLastOperationTag(Long n) {
        this.lastOperationTag = n;
    }

    /**
     * Throws if no category is selected. validateEntries rejects that case before saving.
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

    @Override
    public String getShelfLocation() {
        return shelfLocationField.getText();
    }

    @Override
    public Long getSellingPrice() {
        return sellingPriceField.getCashValue();
    }

    /**
     * The rate is fixed at 1 because cost in forex and cost price both read the same cost field.
     * This keeps the two values equal.
     */
    @Override
    public Float getCostExchRate() {
        return 1f;
    }

    @Override
    public String getCurrencyCode() {
        // Requires smoney to be set before the stock data is read.
        return smoney.getCcCode();
    }

    @Override
    public Long getCostInForex() {
        Long purchaseValueAtRate = costPriceField.getCashValue();
        return purchaseValueAtRate;
    }

    @Override
    public Long getCostPrice() {
        Long purchaseValueAtRate = costPriceField.getCashValue();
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
     * The field text must parse as a float. Empty or non-numeric text makes Float.parseFloat throw
     * NumberFormatException.
     */
    @Override
    public Float getVATRate() {
        return Float.parseFloat(sellVatRateField.getText());
    }

    @Override
    public boolean shouldIncludeCostVAT() {
        return true;
    }

 

    @Override
    public Double getQtyEntered() {
        // Reads the quantity field as a float and widens it to double.
        return (double) (quantityField.getFloatValue());
    }

    @Override
    public Double getAlertQuantity() {
        return (double) (reOrderLevelField.getIntValue());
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
        return cartonSellingPriceField.getCashValue();
    }

    @Override
    public Date getExpiryDate() {
        if (isNeverExpire()) {
            return CommonDateUtils.nextNYears(80); //a far-off date stands in for "never expires"
        }

        return expireDateField.getDate();
    }

    @Override
    public boolean isNeverExpire() {
        return this.neverExpireCheck.isSelected();
    }

    /**
     * An arrival date on today's calendar day returns the current moment, so the time of day is
     * kept. Any other day returns the picker's date as it is.
     */
    @Override
    public Date getArrivalDate() {
         Calendar cal1 = Calendar.getInstance();
         Calendar cal2 = Calendar.getInstance();
         cal1.setTime(arrivalDateField.getDate()); //if user selected todays date, either by manually entering them or auto-inserted. we return actual date with time
         cal2.setTime(new Date());
         if ( (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) &&
              (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) &&
              (cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE)) ) {
             return cal2.getTime();
        } else {
            return arrivalDateField.getDate();
         }

    }

    @Override
    public boolean getComesInCartons() {
        return this.sellsInCartonsCheck.isSelected();
    }

    @Override
    public double getQtyPerCarton() {
        return qtyPerCartonField.getDoubleValue();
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
     * Delegated stock is audited as DELEGATES. Everything else is audited as NEW_STOCK.
     */
    public AuditTypes getArrivalType() {
        if (delegatedStock) {
            return AuditTypes.DELEGATES;
        }
        return AuditTypes.NEW_STOCK;
    }

    /**
     * Precedence is the group barcode field first, then the parent item's parent barcode, then the
     * manufacturer barcode typed here.
     */
    @Override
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
     * With a parent item the parent batch number is the parent's barcode, the same value
     * getItemParentBarcode falls back to. Without one it is itemParentBatchNo.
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
     * Unlike resetAfterCommit, a cancel neither advances the sequence nor builds a new unique
     * code.
     */
    public void resetAfterCancel() {
        resetPanel();
        if (closeOnAdd && parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    /**
     * The order matters. The unique code is built from the sequence as it stands, then the
     * sequence is advanced for the next item, and only then are the fields cleared.
     */
    @Override
    public final void resetAfterCommit() {
        generateEntryBatchUniqueCode();
        ItemIdSequence seq = DecideTagNumber.incrementSequence(getItemSequence());
        setSequence(seq);

        resetPanel();
        // A form opened with closeOnAdd hides its window after one item. Otherwise it stays open
        // for the next entry.
        if (closeOnAdd && parentUI != null) {
            parentUI.setVisible(false);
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

    private class CreateUniqueCodeAction extends NoDialogUIAction {

        public CreateUniqueCodeAction() {
        }

        /**
         * The dialog is completed first, then the code and description are rebuilt as if the
         * unique code field had gained focus.
         */
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.complete();
            CreateNewItemForOrderBasicForm.this.uniqueCodeFieldFocusGained(null);
        }

    }

    /**
     * Requires a group code to be selected, since its toString is part of the code.
     */
    private void generateEntryBatchUniqueCode() {
        ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
        String groupCode = groupCodeBox.getSelectedItem().toString();
        uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(sequence,
                invType, groupCode));
    }

    private void formMouseClicked(java.awt.event.MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }

    /**
     * Choosing an expiry date clears "never expire". Otherwise getExpiryDate would keep returning
     * the far-off date.
     */
    private void expireDateFieldActionPerformed(java.awt.event.ActionEvent evt) {
        neverExpireCheck.setSelected(false);
    }

    private void descriptionFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own message.
     */
    private boolean validateEntries() {
        Object hh = humanTypeField.getSelectedItem();
        if (hh == null) {
            NiceDialogInteractionManager.alertInfo("Please choose category");
            return false;
        }
        // A checked manufacturer barcode must be at least 5 characters.
        if ((this.useManuBarcodeCheck.isSelected()) && this.itemManufacturerBarcodeField.getText().length() < 5) {
            NiceDialogInteractionManager.alertInfo("Barcode Entered is too short");
            return false;
        }

        // A non-empty manufacturer barcode switches the manufacturer-barcode option on, so the
        // barcode is used even when the box was left unchecked.
        if (!this.itemManufacturerBarcodeField.getText().isEmpty()) {
            this.useManuBarcodeCheck.setSelected(true);
        }

        getRawMaterialComposition();
        // The entry is rejected unless the raw-material composition can cover the new product.
        if (validateComposition()) {
            return true;
        }
        NiceDialogInteractionManager.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
        return false;

    }

    /**
     * Nothing is saved when validation fails. The save action is told to run on the AWT thread.
     */
    private void saveToStockNowButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Global.log(this, "Posting Inventory Item #1");
        if (validateEntries()) {
            HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
            SaveItemsIntoStoreAction saveItem = new SaveItemsIntoStoreAction(this);
            saveItem.setDataInputListener(dataInputListener);
            saveItem.setRunInAwtThread(true);
            exec.executeAction(saveItem);
            // Clearing the flag means the next description edit marks it dirty again.
            this.descriptionFieldDirty = false;
        }
    }

    private void sellsInCartonCheckItemStateChanged(java.awt.event.ItemEvent evt) {


    }

    private void openAdditionalOptionsItemActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void backToBasicOptionsCheckActionPerformed(java.awt.event.ActionEvent evt) {


    }


    /**
     * Focusing the description overwrites it with the level definitions joined by commas.
     * Selecting all lets typing replace the generated text, and any change then counts as dirty.
     */
    private void descriptionFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        descriptionField.setText(getDescriptionStr(","));
        descriptionField.selectAll();
        descriptionFieldDirty = true;

    }

    private void expireDateFieldCommit(CommitEvent evt) {


    }

    private void resetFieldsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        resetPanel();
    }

    private void qtyPerCartonFieldActionPerformed(java.awt.event.ActionEvent evt) {


    }

    /**
     * A full clear that also empties the five level fields and puts the carton quantity back to 1,
     * which resetPanel alone leaves as they were.
     */
    private void resetFieldsButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetFieldsButton1ActionPerformed
        resetPanel();
        itemTypeField.setText("");
        itemSizeField.setText("");
        itemLabelField.setText("");
        itemColorField.setText("");
        descriptionField.setText("");
        sellsInCartonsCheck.setSelected(false);
        qtyPerCartonField.setText("1");
    }//GEN-LAST:event_resetFieldsButton1ActionPerformed

    /**
     * Only hides the window. No fields are reset.
     */
    private void resetFieldsButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetFieldsButton2ActionPerformed
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_resetFieldsButton2ActionPerformed

    /**
     * Pressing Enter in the barcode field selects the manufacturer-barcode option and passes the
     * barcode text to the listener.
     */
    private void itemManufacturerBarcodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
        this.useManuBarcodeCheck.setSelected(true);
        if (dataInputListener != null) {
            dataInputListener.onItemTypeRecorded(itemManufacturerBarcodeField.getText());
        }
    }

    private void cartonSellingPriceFieldFocusGained(java.awt.event.FocusEvent evt) {


    }

    /**
     * Cost is derived only when a positive markup rate is known and no cost has been entered yet.
     * A cost above zero is never overwritten.
     */
    private void sellingPriceFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sellingPriceFieldFocusLost
        if (markupRate == null) {
            return;
        }
        if ((markupRate > 0) && (costPriceField.getCashValue() <= 0L)) {
            Long costPriceFromAvg = CommonMathsUtil.calculateCostPriceFromAverageMarkup(sellingPriceField.getCashValue(), markupRate);
            costPriceField.setCashValue(costPriceFromAvg);

        }

    }//GEN-LAST:event_sellingPriceFieldFocusLost

    private void descriptionFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_descriptionFieldFocusLost
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_descriptionFieldFocusLost

    private void qtyPerCartonFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_qtyPerCartonFieldFocusLost

    }//GEN-LAST:event_qtyPerCartonFieldFocusLost

    private void ageGroupComboFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Only .jpg files are offered, in a 662 by 547 dialog. A cancelled choice returns null and
     * leaves the picture unchanged.
     */
    private void attachedPicture(PicturePanel apicturePanel1) {

        SimpleFileChooserInputPanel filechose = SimpleFileChooserInputPanel.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING, ".jpg");
        NiceDialogInteractionManager opsFile = new NiceDialogInteractionManager();
        File f1 = (File) opsFile.takeInputBeforeContinue(filechose, 662, 547);
        if (f1 != null) {
            apicturePanel1.setLinkAsFile(f1);
        }
    }
    private void arrivalDateFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void batchGroupNoFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Rebuilds the unique code and the description each time focus arrives, here joined with
     * spaces. Any description typed by hand is replaced.
     */
    private void uniqueCodeFieldFocusGained(java.awt.event.FocusEvent evt) {

        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        generateEntryBatchUniqueCode();
        descriptionField.setText(getDescriptionStr(" "));
    }

    /**
     * Swing fires itemStateChanged for both the deselected and the selected item, so this runs
     * twice per change. The last call leaves the new group code in the binder and in the unique
     * code.
     */
    private void groupCodeBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        HADataBinder.set("inventory.group.code", "" + groupCodeBox.getSelectedItem());
        uniqueCodeFieldFocusGained(null);
    }

    private void groupCodeBoxFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void itemNotForSaleCheckItemStateChanged(java.awt.event.ItemEvent evt) {


    }

    private void slashPricesCheckItemStateChanged(java.awt.event.ItemEvent evt) {


    }

    private void autoDepreciateCheckItemStateChanged(java.awt.event.ItemEvent evt) {


    }

    private void costVATRateFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void descriptionFieldKeyTyped(java.awt.event.KeyEvent evt) {
        descriptionFieldDirty = true;

    }

    private void descriptionFieldKeyPressed(java.awt.event.KeyEvent evt) {
        descriptionFieldDirty = true;
    }

    private void costPriceFieldFocusLost(java.awt.event.FocusEvent evt) {
        // Moving between fields hides the shared autocomplete popup so it does not stay over the
        // form.
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }
    private void itemManufacturerBarcodeFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }

    private JButton addNewCategoryButton;
    private JButton addRawItemsButton;
    private TGrayThemeSimplePanel advancedTabBoxPanel;
    private JComboBox ageGroupCombo;
    private DatePicker arrivalDateField;
    private JLabel arrivalLabel;
    private JCheckBox autoDepreciateCheck;
    private JCheckBox autoUpdateRawCheck;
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
    private FadeDecimalTextField costVATRateField;
    private JLabel dateArrivalLabel;
    private JLabel dateArrivalLabel1;
    private JLabel dateExpireLabel;
    private JLabel dateExpireLabel1;
    private UpperCaseSizeFadeTextField descriptionField;
    private JCheckBox doNothingCheck;
    private JCheckBox enableExactVolumeDiscountMatchCheck;
    private EmbeddedDateRangeInputField expireAlertDateRangeField;
    private DatePicker expireDateField;
    private JLabel fileUploadInfoLabel;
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
    private JToolBar jToolBar2;
    private JToolBar jToolBar4;
    private JToolBar jToolBar7;
    private JToolBar jToolBar8;
    private JLabel labelMessage;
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
    private TGrayThemeSimplePanel priceDetailsForm;
    private JCheckBox printLabelNow;

}

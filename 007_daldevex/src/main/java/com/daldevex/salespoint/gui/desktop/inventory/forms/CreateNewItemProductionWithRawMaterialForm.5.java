package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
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
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.event.TableModelListener;

public class CreateNewItemProductionWithRawMaterialForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, 
        IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener{
    
    private InventoryDataEntryActionListener dataInputListener;
    private boolean closeOnAdd;
    private Float markupRate;
    private ShopItemView parent;
    private boolean vatIncluded;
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
    private FadeComboBox  groupCodeBox;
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
    private JTextArea  productRemarksArea;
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
    private java.awt.Window parentUI;
    
    
    @Override
    public Long getLastOperationTag() {
        return lastOperationTag;
    }
    
    
    /**
     * No selection is reported as "All".
     */
    public String getAgeGroup(){
        if(ageGroupCombo.getSelectedItem() == null){
            return "All";
        }else{
            return ageGroupCombo.getSelectedItem()+"";
        }
    }
    
    /**
     * With no store chosen, this falls back to the data exchange id of the current license.
     */
    public String getSourceStoreId(){
        ShopConnection store = (ShopConnection)storePointCombo1.getSelectedItem();
        if(store!=null){
            return store.getStorePushId();
        }else{
            String dataExchangeId = UIContext.get().getLicense().getDataExId();
            return dataExchangeId;
        }
    }
    
    @Override
    public void setLastOperationTag(Long tag) {
        this.lastOperationTag = tag;
    }

    @Override
    public String getHumanLevelDefinition() {
        // Expects a category to be selected; validateEntries refuses to save without one.
        return humanTypeField.getSelectedItem().toString();
    }

    @Override
    public boolean isPrintLabelAfterCommit() {
        return printLabelNow.isSelected();
    }

    @Override
    public String getTypeLevelDefinition() {
        // The type level is always upper-cased here. The other levels are returned as typed.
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
        // The item argument is ignored; the officer comes only from the combo, and validateEntries
        // requires a selection.
        return (UserKeys)rawProcessStaffCombo.getSelectedItem();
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
        // With nothing selected this gives the text "null", which never matches the sales
        // currency, so the entry is treated as foreign.
        return ""+currChoiceCombo.getSelectedItem();
    }
    
    @Override
    public Long getCostInForex() {
        Long purchaseValueAtRate = costPriceField.getCashValue();
        return purchaseValueAtRate;
    }
    
    @Override
    public Long getCostPrice() {
        String curr =""+currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        if(curr.equalsIgnoreCase(money.getType())){
            return costPriceField.getCashValue();
        }
        Float exchRates = exchangeRateField.getFloatValue();
        Long purchaseValueAtRate = costPriceField.getCashValue();
        // Foreign cost is the entered amount times the exchange rate, cut to a whole number by
        // longValue. For example, 1500 at rate 2.5 gives 3750, and 333 at rate 1.5 gives 499, not
        // 500. When the chosen currency matches the sales currency (ignoring case), the rate is
        // never read.
        Double costValue = new Double(purchaseValueAtRate)*new Double(exchRates);
        return costValue.longValue();
    }
    
    public Long getBulkCostPrice() {
        String curr =""+bulkCurrChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        if(curr.equalsIgnoreCase(money.getType())){
            return bulkCostPriceField.getCashValue();
        }
        Float exchRates = exchangeRateBulkField.getFloatValue();
        Long purchaseValueAtRate = bulkCostPriceField.getCashValue();
        // Same conversion as getCostPrice, but from the bulk currency, bulk cost and bulk exchange
        // rate fields. The two pairs can use different currencies.
        Double costValue = new Double(purchaseValueAtRate)*new Double(exchRates);
        return costValue.longValue();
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
        return false;//never
    }

    @Override
    public boolean isRestrictDiscountMarginExceed() {
        return false;//never
    }

   
    
    @Override
    public boolean isTaxable() {
        return itemTaxableCheck.isSelected();
    }

    
    @Override
    public Float getVATRate() {
         // The VAT field must hold a number, because Float.parseFloat throws on empty or
         // non-numeric text.
         return Float.parseFloat(sellVatRateField.getText());
    }
    
    public boolean shouldIncludeCostVAT() {
        return true;
    }

    
    @Override
    public boolean isVatIncludedInPricing() {
        return vatIncluded;
    }
    
    @Override
    public Double getQtyEntered() {
        return Double.valueOf(quantityField.getFloatValue());
    }
    
    public Double getAlertQuantity(){
        // The alert quantity is fixed at 1 for items made on this form.
        return Double.valueOf(1);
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
        if(isNeverExpire()){
            // A never-expiring item still gets a date, 80 years ahead, rather than null.
            return CommonDateUtils.nextNYears(80);
        }
        return expireDateField.getDate();
    }

    @Override
    public boolean isNeverExpire() {
        return neverExpireCheck.isSelected();
    }

    @Override
    public Date getArrivalDate() {
        
        Calendar arrivalCal = Calendar.getInstance();
        Calendar todayCal = Calendar.getInstance();
        
        arrivalCal.setTime(arrivalDateField.getDate());
        todayCal.setTime(new Date());
        
        // When the picked day is today, the current time is returned so the entry keeps the time
        // of day. Any other day returns the picker's value unchanged. The picker must hold a date,
        // or setTime cannot read it.
        if((arrivalCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)) && 
                (arrivalCal.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH)) && 
                (arrivalCal.get(Calendar.DATE) == todayCal.get(Calendar.DATE))){
            return todayCal.getTime();
        }else{
            return arrivalDateField.getDate();
        }
        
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

    public String getBarcodeSuffix(){
        return barCodeAppend;
    }
    
    
    public AuditTypes getArrivalType() {
        // Delegated stock is audited as DELEGATES, and everything else as raw production.
        if(delegatedStock){
            return AuditTypes.DELEGATES;
        }
        return AuditTypes.RAW_PRODUCTION;
    }
    
    /**
     * Parent barcode precedence: the group barcode field first, then the parent view's parent
     * barcode, then the manufacturer barcode.
     */
    public String getItemParentBarcode() {
        if(groupBarcodeField.getText().isEmpty()){
            if(parent != null){
                return parent.loadItemObject().getParentBarCode();
            }
            return itemManufacturerBarcodeField.getText();
        }
        return groupBarcodeField.getText();
    }
    
    @Override
    public String getParentBatchNo() {
        // With a parent view set, this returns the parent's parent barcode, and itemParentBatchNo
        // is ignored.
        if(parent !=null){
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
        // The window is hidden only when closeOnAdd is set and a window is attached.
        if(closeOnAdd && (parentUI!=null)){
            parentUI.setVisible(false);
        }
    }
    
    
    /**
     * Order matters here. The unique code is built from the sequence as it stands, then the
     * sequence is advanced so the next entry gets a fresh number, and only then is the panel
     * reset.
     */
    @Override
    public final void resetAfterCommit() {
            generateEntryBatchUniqueCode();
            ItemIdSequence seq = DecideTagNumber.incrementSequence(getItemSequence());
            setSequence(seq);
            resetPanel();
            if(closeOnAdd && (parentUI!=null)){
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
     * The dialog interaction is completed first, then the unique code and description are rebuilt
     * just as when the code field gains focus.
     */
    private class CreateUniqueCodeAction extends NoDialogUIAction{

        public CreateUniqueCodeAction(){
        }

        
        @Override
        public void performAction(NiceDialogInteractionManager interaction) {
            interaction.complete();
            uniqueCodeFieldFocusGained(null);
        }
        
    }

     /**
      * The code comes from the current sequence, the inventory type and the selected group code,
      * so a group code must be selected.
      */
     private void generateEntryBatchUniqueCode() {
        ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
        String groupCode = groupCodeBox.getSelectedItem().toString();
        uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(sequence, invType, groupCode));
    }
    

    private void formMouseClicked(java.awt.event.MouseEvent evt) {
       // Many focus and click handlers hide the shared autocomplete popup so it does not stay over
       // other fields.
       AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
       dialog.setVisible(false);
    }

    /**
     * Picking an expiry date cancels never-expire.
     */
    private void expireDateFieldActionPerformed(java.awt.event.ActionEvent evt) {
        neverExpireCheck.setSelected(false);
    }

    private void descriptionFieldActionPerformed(java.awt.event.ActionEvent evt) {
       
    }
    
    /**
     * Checks run in this order and stop at the first failure, which shows an alert and returns
     * false. An exchange rate of 0 is refused only when the currency differs from the sales
     * currency.
     */
    private boolean validateEntries() {
       String curr =""+currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        Object humanType = humanTypeField.getSelectedItem();
        
        if(humanType == null){
            NiceDialogInteractionManager.alertInfo("Please choose category");
            return false;
        }
        
        if(!curr.equalsIgnoreCase(money.getType())){
            if(exchangeRateField.getFloatValue() == 0){
               NiceDialogInteractionManager.alertInfo("Please Provide Exchange Rate");
               return false;
            }
        }
        
        if(rawProcessStaffCombo.getSelectedIndex() == -1){
            NiceDialogInteractionManager.alertInfo("Choose a processing officer!");
            return false;
        }
        if(batchGroupNoField.getText().isEmpty()){
            NiceDialogInteractionManager.alertInfo("Supply invoice no cannot be empty. This is needed to identify the batch!");
            return false;
        }
        
        // With the manufacturer barcode flag on, a barcode of 0 to 4 characters is refused.
        if(useManuBarcodeCheck.isSelected() && itemManufacturerBarcodeField.getText().length() < 5){
            NiceDialogInteractionManager.alertInfo("Barcode Entered is too short");
            return false;
        }
         // Any barcode text turns the manufacturer barcode flag on, even if the user left it off.
         // This happens before the supplier and composition checks, so the flag stays set even
         // when validation later fails.
         if(!itemManufacturerBarcodeField.getText().isEmpty()){
            useManuBarcodeCheck.setSelected(true);
        }
        Object supChoice = supplierOptionCombo.getSelectedItem();
        if(supChoice == null){
            NiceDialogInteractionManager.alertInfo("Please select the supplier for this product");
            return false;
        }
        
        //validate sum volume of all composition
        getRawMaterialComposition();
        if(validateComposition()){
            return true;
        }else{
            NiceDialogInteractionManager.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
            return false;
        }
      
        
    }
    
    private void saveToStockNowButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Global.log(this, "Posting Inventory Item #1");
        // Nothing is saved unless every check passes. The save runs on the AWT thread, and the
        // dirty flag is cleared as soon as the action has been handed to the executor.
        if(validateEntries()){
            HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
            SaveItemsIntoStoreAction saveItem = new SaveItemsIntoStoreAction(this);
            saveItem.setDataInputListener(dataInputListener);
            saveItem.setRunInAwtThread(true);
            exec.executeAction(saveItem);
            descriptionFieldDirty = false;
        }
    }

    private void sellsInCartonCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }
    
    

    private void openAdditionalOptionsItemActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void backToBasicOptionsCheckActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * The description is rebuilt from the level fields joined by commas and fully selected, so
     * typing replaces it. It is marked dirty even if the user changes nothing.
     */
    private void descriptionFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        descriptionField.setText(getDescriptionStr(","));
        descriptionField.selectAll();
        descriptionFieldDirty  = true;
    }

    private void expireDateFieldCommit(CommitEvent evt) {
       
    }
    
    

    private void resetFieldsButtonActionPerformed(java.awt.event.ActionEvent evt) {
       resetPanel();
    }

    private void qtyPerCartonFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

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
        if(parentUI !=null){
            parentUI.setVisible(false);
        }
    }

    private void itemManufacturerBarcodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
        useManuBarcodeCheck.setSelected(true);
        if(dataInputListener!=null){
            dataInputListener.onItemTypeRecorded(itemManufacturerBarcodeField.getText());
        }
    }

    /**
     * Only the unit bulk field reports to this form's cash callbacks while it has focus; the total
     * field's listener is detached first.
     */
    private void unitBulkPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
       totalBulkSellPriceField.setCashInputListener(null);
       unitBulkPriceField.setCashInputListener(this);
       AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
       dialog.setVisible(false);
    }

    private void sellingPriceFieldFocusLost(FocusEvent evt) {
        if(markupRate == null){
            return;
        }
    }

    private void descriptionFieldFocusLost(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void qtyPerCartonFieldFocusLost(FocusEvent evt) {
        // Quantities per carton below 1 are reset to 1 when focus leaves the field.
        if(qtyPerCartonField.getIntValue() < 1 ){
            qtyPerCartonField.setText("1");
        }
    }

    private void ageGroupComboFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void attachedPicture(PicturePanel picturePanel){
        SimpleFileChooserInputPanel fileChooser =  SimpleFileChooserInputPanel.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING,".jpg");
        NiceDialogInteractionManager fileDialog = new NiceDialogInteractionManager<File>();
        File file = (File)fileDialog.takeInputBeforeContinue(fileChooser, 662, 547);
        // A picture is attached only when a file comes back from the chooser.
        if(file!=null){
            picturePanel.setLinkAsFile(file);
        }
    }

    private void arrivalDateFieldActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void batchGroupNoFieldActionPerformed(java.awt.event.ActionEvent evt) {
       
    }

    private void uniqueCodeFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        generateEntryBatchUniqueCode();
        // This rebuild joins the levels with spaces, unlike the comma join used when the
        // description field gains focus.
        descriptionField.setText(getDescriptionStr(" "));
    }

    /**
     * Each group change is published under "inventory.group.code", then the code and description
     * are regenerated.
     */
    private void groupCodeBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        HADataBinder.set("inventory.group.code", ""+groupCodeBox.getSelectedItem());
        uniqueCodeFieldFocusGained(null);
    }
    
    

    
    private void groupCodeBoxFocusGained(java.awt.event.FocusEvent evt) {
       AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
       dialog.setVisible(false);
    }
    

    private void itemNotForSaleCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        
    }

    private void slashPricesCheckItemStateChanged(ItemEvent evt) {
        
    }

    private void autoDepreciateCheckItemStateChanged(ItemEvent evt) {
        
    }
    
    private void costVATRateFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

   
    private void descriptionFieldKeyTyped(java.awt.event.KeyEvent evt) {
        descriptionFieldDirty = true;
    }

    private void descriptionFieldKeyPressed(java.awt.event.KeyEvent evt) {
       descriptionFieldDirty  = true;
    }

    private void costPriceFieldFocusLost(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    
}

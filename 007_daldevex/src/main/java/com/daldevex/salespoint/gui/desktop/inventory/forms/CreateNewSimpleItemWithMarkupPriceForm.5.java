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

public class CreateNewSimpleItemWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>,DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {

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
    public Long getLastOperationTag(){
        return lastOperationTag;
    }
    /**
     * No selection means "All".
     */
    public String getAgeGroup(){
        if(ageGroupCombo.getSelectedItem() == null)
            return "All";
        return ""+ageGroupCombo.getSelectedItem();
    }

    /**
     * Without a selected store point, the data exchange id from the license is used.
     */
    public String getSourceStoreId(){
        ShopConnection istore = (ShopConnection)storePointCombo.getSelectedItem();
        if(istore != null)
            return istore.getStorePushId();
        String dataexch =  UIContext.get().getLicense().getDataExId();

        return dataexch;
    }
    @Override
    public void setLastOperationTag(Long n){
        lastOperationTag = n;
    }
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
        // The type level is always upper-cased here, while the other levels are returned as typed.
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
    public String get5LevelCommaSeperatedDefinitionTagSchema(){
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
        Float exchRates =  exchangeRateField.getFloatValue();
        return exchRates;
    }

    @Override
    public String getCurrencyCode() {
        return ""+currChoiceCombo.getSelectedItem();
    }

    /**
     * Returns the cost field unconverted, in whatever currency is selected, unlike getCostPrice.
     */
    @Override
    public Long getCostInForex() {
        Long purchaseValueAtRate =  costPriceField.getCashValue();
        return purchaseValueAtRate;
    }

    /**
     * Returns the cost in the sales currency. The cost field is used as-is when the chosen
     * currency matches the sales currency, compared without regard to case. Otherwise the cost is
     * multiplied by the exchange rate and the fraction is truncated. For example, 1500 at a rate
     * of 2.5 gives 3750, and 1000 at 0.333 gives 333.
     */
    @Override
    public Long getCostPrice() {
        String curr = ""+currChoiceCombo.getSelectedItem();
        Money money   = UIContext.get().getSalesCurrency();
        if(curr.equalsIgnoreCase(money.getType())){
            return costPriceField.getCashValue();
        }
        Float exchRates =  exchangeRateField.getFloatValue();
        Long purchaseValueAtRate =  costPriceField.getCashValue();
        Double val =    new Double(purchaseValueAtRate)*new Double(exchRates);

        return val.longValue();
    }
    /**
     * Same conversion as the unit cost, but it uses its own currency combo and exchange rate
     * field. The bulk cost can be in a different currency from the unit cost.
     */
    public Long getBulkCostPrice() {
        String curr = ""+bulkCurrChoiceCombo.getSelectedItem();
        Money money   = UIContext.get().getSalesCurrency();
        if(curr.equalsIgnoreCase(money.getType())){
            return bulkCostPriceField.getCashValue();
        }
        Float exchRates =  exchangeRateBulkField.getFloatValue();

        Long purchaseValueAtRate =  bulkCostPriceField.getCashValue();
        Double val =    new Double(purchaseValueAtRate)*new Double(exchRates);
        return val.longValue();
    }

    @Override
    public Float getCostPriceVATRate() {
        return costVATRateField.getFloatValue();
    }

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

    @Override
    public Float getVATRate() {
        // Parsed from the raw text, so empty or non-numeric text throws NumberFormatException.
        return Float.parseFloat( sellVatRateField.getText() );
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
        return new Double(quantityField.getFloatValue());
    }

    public Double getAlertQuantity() {
        return 1d;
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
        if(isNeverExpire())
            return CommonDateUtils.nextNYears(80);

        return expireDateField.getDate();
    }

    @Override
    public boolean isNeverExpire() {
        return neverExpireCheck.isSelected();
    }

    /**
     * If the picked arrival day is today, the current time of day is kept instead of the picker's
     * time. Any other day is returned exactly as picked. The picker must hold a date, because
     * Calendar.setTime is handed its value.
     */
    @Override
    public Date getArrivalDate() {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(arrivalDateField.getDate());
        cal2.setTime(new Date());
        if(cal1.get(Calendar.YEAR)== cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH)== cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)){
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

    public boolean  getSellsInCartons(){
        return sellsInCartonCheck.isSelected();
    }

    @Override
    public boolean isNeverSellIfExpire() {
        return neverSellIfExpireCheck.isSelected();
    }

    public String getBarcodeSuffix(){
        return barCodeAppend;
    }

    /**
     * Delegated stock is audited as delegates, and all other stock as new stock.
     */
    public AuditTypes getArrivalType() {
        if(delegatedStock)
            return AuditTypes.DELEGATES;

        return AuditTypes.NEW_STOCK;
    }

    /**
     * Parent barcode precedence: the group barcode field if filled, then the parent item's parent
     * barcode, then the manufacturer barcode.
     */
    public String getItemParentBarcode(){
        if(groupBarcodeField.getText().isEmpty()){

            if(parent != null){
                return parent.loadItemObject().getParentBarCode();
            }
            return itemManufacturerBarcodeField.getText();

        }else {
            return groupBarcodeField.getText();
        }
    }

    @Override
    public String getParentBatchNo(){
        if(parent != null){
            return parent.loadItemObject().getParentBarCode();
        }
        return itemParentBatchNo;
    }
    @Override
    public String getRemark() {
        return productRemarksArea.getText();
    }

    /**
     * Resets without advancing the sequence, and hides the window only when closeOnAdd is set and
     * a window exists.
     */
    public void resetAfterCancel(){
        resetPanel();
        if(closeOnAdd){
            if(parentUI != null)
                parentUI.setVisible(false);

        }
    }

    public UserKeys getOfficerInCharge(ShopItemView item) {
        return UIContext.get().loadCurrentUser();
    }

    @Override
    public final void resetAfterCommit(){
        generateEntryBatchUniqueCode();
        //Start : Update Sequence
        ItemIdSequence seq = DecideTagNumber.incrementSequence(getItemSequence());
        setSequence(seq);
        resetPanel();
        if(closeOnAdd){
            if(parentUI != null)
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
     * Closes the dialog first, then regenerates the unique code and description.
     */
    private class CreateUniqueCodeAction extends NoDialogUIAction{
        public CreateUniqueCodeAction(){
            super();
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.complete();
            uniqueCodeFieldFocusGained(null);
        }
    }

    private void generateEntryBatchUniqueCode(){
        // A group code must be selected; its text is combined with the current sequence and
        // inventory type.
        ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
        String groupCode = groupCodeBox.getSelectedItem().toString();
        uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(sequence,invType,groupCode) );

    }

    /**
     * Clicks and focus changes hide the shared autocomplete popup so it does not linger over other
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
     * Checks run in this order and stop at the first failure with an alert. An exchange rate is
     * required only when the currency differs from the sales currency, and a rate of 0 counts as
     * missing.
     */
    private boolean validateEntries(){
        String curr = ""+currChoiceCombo.getSelectedItem();
        Money money   = UIContext.get().getSalesCurrency();

        Object hh = humanTypeField.getSelectedItem();
        if(hh == null){
            NiceDialogInteractionManager.alertInfo("Please choose category");
            return false;
        }

        if(!curr.equalsIgnoreCase(money.getType()) &&
                exchangeRateField.getFloatValue() == 0f  ){
            NiceDialogInteractionManager.alertInfo("Please Provide Exchange Rate");
            return false;
        }

        if(batchGroupNoField.getText().isEmpty()){
            NiceDialogInteractionManager.alertInfo("Supply invoice no cannot be empty. This is needed to identify the batch!");
            return false;
        }

        if(useManuBarcodeCheck.isSelected() && itemManufacturerBarcodeField.getText().length() < 5 ){
            NiceDialogInteractionManager.alertInfo("Barcode Entered is too short");
            return false;
        }

        // Any barcode text ticks the manufacturer-code box from here on. The length check above
        // applies only when the user ticked the box.
        if(!itemManufacturerBarcodeField.getText().isEmpty()){
            useManuBarcodeCheck.setSelected(true);
        }

        Object supChoice = supplierOptionCombo.getSelectedItem();

        if (supChoice == null){
            NiceDialogInteractionManager.alertInfo("Please select the supplier for this product");
            return false;
        }

        // Composition is gathered before the volume check that follows.
        getRawMaterialComposition();
        final   boolean ans = validateComposition();

        if(ans == false){
            NiceDialogInteractionManager.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
            return false;
        }


        return true;
    }

    /**
     * The save runs on the AWT thread. The description is marked clean only after a save has been
     * started, which happens only when validation passes.
     */
    private void saveToStockNowButtonActionPerformed(ActionEvent evt) {
        Global.log(this,"Posting Inventory Item #1");
        if(validateEntries()){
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

    private boolean descriptionFieldDirty;

    /**
     * Rebuilds the description from the level fields joined with commas. Selecting it all lets
     * typing replace it, and the field is marked dirty.
     */
    private void descriptionFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        descriptionField.setText( getDescriptionStr("," ) );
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
     * Clears the level fields and carton settings as well as the panel. The carton quantity goes
     * back to 1, the same minimum the focus handler enforces.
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
        if(parentUI != null)
            parentUI.setVisible(false);

    }

    /**
     * Pressing Enter in the barcode field ticks the manufacturer-code box and reports the barcode
     * to the listener, if one is set.
     */
    private void itemManufacturerBarcodeFieldActionPerformed(ActionEvent evt) {

        useManuBarcodeCheck.setSelected(true);
        if(dataInputListener != null)
            dataInputListener.onItemTypeRecorded(itemManufacturerBarcodeField.getText() );

    }

    private void unitBulkPriceFieldFocusGained(FocusEvent evt) {
        // Only the unit price field listens for cash input while it has focus, so the total bulk
        // price field does not react to the same edits.
        totalBulkSellPriceField.setCashInputListener(null);
        unitBulkPriceField.setCashInputListener(this);
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Back-fills cost from the selling price and average markup. This only happens when a positive
     * markup is set and no cost has been entered yet, so an entered cost is never overwritten.
     */
    private void sellingPriceFieldFocusLost(FocusEvent evt) {
        if(markupRate == null)
            return;

        if(markupRate > 0 && costPriceField.getCashValue() <= 0){
            Long costPriceFromAvg = CommonMathsUtil.calculateCostPriceFromAverageMarkup(sellingPriceField.getCashValue(), markupRate);
            costPriceField.setCashValue(costPriceFromAvg);
        }
    }
    private void descriptionFieldFocusLost(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }

    /**
     * Quantity per carton never stays below 1; 0 or negative input is reset to 1.
     */
    private void qtyPerCartonFieldFocusLost(FocusEvent evt) {
        if(qtyPerCartonField.getIntValue() < 1){
            qtyPerCartonField.setText("1");
        }
    }

    private void ageGroupComboFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void attachedPicture(PicturePanel apicturePanel1){

        SimpleFileChooserInputPanel filechose = SimpleFileChooserInputPanel.loadEventsPanel( SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING, ".jpg");
        NiceDialogInteractionManager opsFile = new NiceDialogInteractionManager();

        // Returns null when nothing is picked, in which case the picture is left unchanged.
        File f1 = (File)opsFile.takeInputBeforeContinue(filechose, 662, 547);

        if(f1 != null)
            apicturePanel1.setLinkAsFile(f1);
    }

    private void arrivalDateFieldActionPerformed(ActionEvent evt) {

    }

    private void batchGroupNoFieldActionPerformed(ActionEvent evt) {

    }

    /**
     * Regenerates the batch code and rebuilds the description with spaces as separators.
     */
    private void uniqueCodeFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

        generateEntryBatchUniqueCode();
        descriptionField.setText( getDescriptionStr(" " ) );
    }

    /**
     * Publishes the group code through the data binder, then regenerates the code and description
     * for the new group.
     */
    private void groupCodeBoxItemStateChanged(ItemEvent evt) {
        HADataBinder.set("inventory.group.code", ""+groupCodeBox.getSelectedItem());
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


}

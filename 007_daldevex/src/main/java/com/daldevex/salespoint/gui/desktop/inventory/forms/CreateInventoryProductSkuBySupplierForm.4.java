package com.daldevex.salespoint.gui.desktop.inventory.forms;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.dialogs.NoDialogUIAction;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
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
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;
import java.awt.Window;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.event.TableModelListener;

/**
 * Captures one new stock item from a supplier invoice and serves its values through the stock
 * provider interfaces. Most getters read the current widget state each time they are called.
 */
public class CreateInventoryProductSkuBySupplierForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, TableModelListener {
    
    private InventoryDataEntryActionListener dataInputListener;
    private boolean closeOnAdd;
    private InventoryPriceFormUIManager iUiManager;
    private Float markupRate;
    private ShopItemView parent;
    private boolean vatIncluded;
    private ItemIdSequence sequence;
    private String invType;
    private boolean delegatedStock;
    private Long lastOperationTag;
    private String barCodeAppend;
    private boolean descriptionFieldDirty;
    private JComboBox ageGroupCombo;
    private DatePicker arrivalDateField;
    private FadeDecimalTextField costVATRateField;
    private JComboBox currChoiceCombo;
    private UpperCaseSizeFadeTextField descriptionField;
    private FadeDecimalTextField exchangeRateField;
    private DatePicker expireDateField;
    private UpperCaseFadeTextField groupBarcodeField;
    private FadeComboBox groupCodeBox;
    private JComboBox humanTypeField;
    private JComboBox invoiceRecordCombo;
    private JComboBox itemColorField;
    private JComboBox itemLabelField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private JComboBox itemSizeField;
    private JCheckBox itemTaxableCheck;
    private JComboBox itemTypeField;
    private JCheckBox neverExpireCheck;
    private JCheckBox neverSellIfExpireCheck;
    private JCheckBox printLabelNow;
    private JTextArea productRemarksArea1;
    private FadeIntTextField qtyPerCartonField;
    private FadeIntTextField quantityField;
    private FadeDecimalTextField sellVatRateField;
    private JCheckBox sellsInCartonCheck;
    private JCheckBox sellsInCartonsCheck;
    private FadeComboBox shelfLocationCombo;
    private JComboBox storePointCombo;
    private JComboBox supplierOptionCombo;
    private UpperCaseFadeTextField uniqueCodeField;
    private FadeDecimalTextField unitCostPriceField;
    private FadeDecimalTextField unitSellingPriceField;
    private JCheckBox useInternalCode;
    private JCheckBox useManuBarcodeCheck;
    private JCheckBox vatIncludedInCostCheck;
    private Window parentUI;

    @Override
    public Long getLastOperationTag() {
        return lastOperationTag;
    }

    /**
     * Returns "All" when no age group is chosen; otherwise it returns the selected item's string
     * form.
     */
    public String getAgeGroup() {
        if (ageGroupCombo.getSelectedItem() == null) {
            return "All";
        }
        return "" + ageGroupCombo.getSelectedItem();
    }

    /**
     * Falls back to the licence's data exchange id when no store is chosen or the chosen store has
     * no push id.
     */
    public String getSourceStoreId() {
        ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
        if (istore != null && istore.getStorePushId() != null) {
            return istore.getStorePushId();
        } else {
            
            String dataexch = UIContext.get().getLicense().getDataExId();
            return dataexch;
        }
    }

    /**
     * @param l the lastOperationTag to set
     */
    @Override
    public void setLastOperationTag(Long l) {
        this.lastOperationTag = l;
    }

    @Override
    public String getHumanLevelDefinition() {
        // Assumes a top category is selected. validateEntries rejects a missing one before saving.
        return humanTypeField.getSelectedItem().toString();
    }

    @Override
    public boolean isPrintLabelAfterCommit() {
        return printLabelNow.isSelected();
    }
    
    @Override
    public String getTypeLevelDefinition() {
        // Unlike the other levels, an unselected type falls back to the raw description text,
        // which is not upper-cased.
        Object rt = itemTypeField.getSelectedItem();
        if (rt == null)  {
            return descriptionField.getText();
        }
        return rt.toString().toUpperCase();
    }

    @Override
    public String getLabelLevelDefinition() {
        Object rt = itemLabelField.getSelectedItem();
        if (rt == null) {
            // "." stands for an unselected level. The same placeholder is used for the colour and
            // size levels.
            return ".";
        }
        return rt.toString().toUpperCase();
    }

    @Override
    public String getColorLevelDefinition() {
        Object rt = itemColorField.getSelectedItem();
        if (rt == null) {
            return ".";
        }
        return rt.toString().toUpperCase();
    }

    @Override
    public String getSizeLevelDefinition() {
        Object rt = itemSizeField.getSelectedItem();
        if (rt == null) {
            return ".";
        }
        return rt.toString().toUpperCase();
    }

    @Override
    public String getItemDescriptionStr() {
        return descriptionField.getText();
    }

    public UserKeys getOfficerInCharge(ShopItemView item) {
        return UIContext.get().loadCurrentUser();
    }

    @Override
    public String get5LevelCommaSeperatedDefinitionTagSchema() {
        return UIContext.get().getStockLabelsStr(null);
    }

    @Override
    public String getShelfLocation() {
        // "AA" is the default shelf when none is chosen.
        String shelftag = (String) shelfLocationCombo.getSelectedItem();
        if (shelftag != null) {
            return shelftag;
        }
        return "AA";
    }

    /**
     * @return the sellingPrice
     */
    @Override
    public Long getSellingPrice() {
        // Prices come from the price manager rather than the raw fields, so they reflect its
        // currency and VAT handling.
        return iUiManager.getFxSellPrice();
    }

    @Override
    public Float getCostExchRate() {
        Float exchRates = exchangeRateField.getFloatValue();
        return exchRates;
    }

    @Override
    public String getCurrencyCode() {
        Money mm1 = (Money) currChoiceCombo.getSelectedItem();
        return mm1.getCcCode();
    }

    @Override
    public Long getCostInForex() {
        // The unconverted cost as typed, in the selected currency; getCostPrice returns the value
        // from the price manager.
        Long purchaseValueAtRate = unitCostPriceField.getCashValue();
        return purchaseValueAtRate;
    }

    /**
     * @return the costPrice
     */
    @Override
    public Long getCostPrice() {
        return iUiManager.getFxCostPrice();
    }

    @Override
    public Float getCostPriceVATRate() {
        return this.costVATRateField.getFloatValue();
    }

    @Override
    public Long getDiscountVariance() {
        // Discounts are fixed off for entries made through this form.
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
        // Parses the field text directly, so empty or non-numeric text throws
        // NumberFormatException.
        return Float.parseFloat(sellVatRateField.getText());
    }

    public boolean shouldIncludeCostVAT() {
        return vatIncludedInCostCheck.isSelected();
    }

    @Override
    public boolean isVatIncludedInPricing() {
        return this.vatIncluded;
    }

    @Override
    public Double getQtyEntered() {
        // The float field value is widened to double.
        return (double) quantityField.getFloatValue();
    }

    public Double getAlertQuantity() {
        // Fixed alert quantity of 1 for every new item.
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
        return iUiManager.getUnitCartonSellPrice();
    }

    @Override
    public Date getExpiryDate() {
        // Never-expiring items still get a concrete date 80 years ahead, so expiry comparisons
        // always have a date to work with.
        if (isNeverExpire()) {
            return CommonDateUtils.nextNYears(80);
        }
        return this.expireDateField.getDate();
    }

    @Override
    public boolean isNeverExpire() {
        return neverExpireCheck.isSelected();
    }

    @Override
    public Date getArrivalDate() {
        // Compares year, month and day in the default time zone. Any day other than today returns
        // the picker date with its own time unchanged.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(arrivalDateField.getDate());
        cal2.setTime(new Date());
        // an arrival date of today gets the current time of day
        if ((cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) && (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) && (cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH))) {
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

    public AuditTypes getArrivalType() {
        // Delegated stock is audited separately from ordinary new stock.
        if (delegatedStock) {
            return AuditTypes.DELEGATES;
        } else {
            return AuditTypes.NEW_STOCK;
        }
    }

    public String getItemParentBarcode() {
        
        // Parent barcode precedence: the group barcode field first, then the barcode of the
        // partition parent, then the item's own manufacturer barcode.
        if (groupBarcodeField.getText().isEmpty()) {
            
            if (parent != null) {
                return parent.loadItemObject().getParentBarCode();
            } else {
                return itemManufacturerBarcodeField.getText();
            }
        }
        
        return groupBarcodeField.getText();
    }

    @Override
    public String getParentBatchNo() {
        // Assumes an invoice is selected; validateEntries rejects a null choice.
        StoreSupply inv = (StoreSupply) invoiceRecordCombo.getSelectedItem();
        return inv.getSupplyNo();
    }

    /**
     * @return the remark
     */
    @Override
    public String getRemark() {
        return productRemarksArea1.getText();
    }

    public void resetAfterCancel() {
        // Unlike resetAfterCommit, a cancel does not regenerate the batch code or advance the
        // sequence.
        resetPanel();
        if (closeOnAdd && parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    @Override
    public final void resetAfterCommit() {
        // The batch code is built from the current sequence before it is incremented. The
        // incremented sequence is then stored for the next entry, and the panel is reset only
        // after both steps, so each committed entry uses the sequence value it was shown with.
        generateEntryBatchUniqueCode();
        ItemIdSequence seq = DecideTagNumber.incrementSequence(getItemSequence());
        setSequence(seq);
        resetPanel();
        if (closeOnAdd && parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    /**
     * @return the supply batch number
     */
    @Override
    public String getUniqueBatchCode() {
        StoreSupply inv = (StoreSupply) invoiceRecordCombo.getSelectedItem();
        return inv.getSupplyBatchNo();
    }

    /**
     * @return the manuBarCode
     */
    @Override
    public String getManuBarCodeValue() {
        return itemManufacturerBarcodeField.getText();
    }

    private class CreateUniqueCodeAction extends NoDialogUIAction {
        
        public CreateUniqueCodeAction() {
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The dialog is completed before the code is regenerated, and the focus handler is
            // reused with a null event.
            ops.complete();
            
            uniqueCodeFieldFocusGained(null);
        }
    }
    
    private void generateEntryBatchUniqueCode() {
        ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
        // Requires a selected group code. With no selection, toString on the null item throws
        // before any code is built.
        String groupCode = groupCodeBox.getSelectedItem().toString();
        uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(sequence, invType, groupCode));
    }
    
    private void formMouseClicked(java.awt.event.MouseEvent evt) {
        // Clicking the form hides the shared autocomplete popup.
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void expireDateFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // Picking an explicit expiry date turns off never-expire, so getExpiryDate uses the picked
        // date.
        this.neverExpireCheck.setSelected(false);
    }

    private void descriptionFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private boolean validateEntries() {
        
        String curr = ((Money) this.currChoiceCombo.getSelectedItem()).getCcCode();
        Money money = UIContext.get().getSalesCurrency();

        Object hh = humanTypeField.getSelectedItem();
        if (hh == null) {
            NiceDialogInteractionManager.alertInfo("Please choose category");
            return false;
        }

        // An exchange rate is only required when the entry currency differs from the sales
        // currency, compared case-insensitively. Only an exact zero is rejected; a negative rate
        // passes.
        if (!curr.equalsIgnoreCase(money.getType())) {
            if (exchangeRateField.getFloatValue() == 0f) {
                NiceDialogInteractionManager.alertInfo("Please Provide Exchange Rate");
                return false;
            }
        }

        Object th = humanTypeField.getSelectedItem();
        if (th == null) {
            NiceDialogInteractionManager.alertInfo(L.say("At least the top category and sub category must be provided!", new String[]{""}));
            return false;
        }

        HumanType human;
        ItemType type;
        ItemLabel label;
        ItemColor color;
        ItemSize size;

        human = getHumanCategory();
        type = getItemTypeCategory();
        label = getItemLabelCategory();
        color = getItemColorCategory();
        size = getItemSizeCategory();

        // The deepest selected level decides which tag numbers must be present, and every level
        // above it must carry one too. Those upper levels are dereferenced without a null check,
        // so a deeper selection assumes that all shallower levels are also selected.
        if (size != null) {
            if (human.getTagNumber() == null || type.getTagNumber() == null || label.getTagNumber() == null || color.getTagNumber() == null || size.getTagNumber() == null) {
                System.out.println("human.getTagNumber(): " + human.getTagNumber());
                System.out.println("type.getTagNumber(): " + type.getTagNumber());
                System.out.println("label.getTagNumber(): " + label.getTagNumber());
                System.out.println("color.getTagNumber(): " + color.getTagNumber());
                System.out.println("size.getTagNumber(): " + size.getTagNumber());

                NiceDialogInteractionManager.alertInfo(L.say("At least one of the categories has faulty structure. Please check or contact support!", new String[]{""}));
                return false;
            }
        } else if (color != null) {
            if (human.getTagNumber() == null || type.getTagNumber() == null || label.getTagNumber() == null || color.getTagNumber() == null) {
                System.out.println("human.getTagNumber(): " + human.getTagNumber());
                System.out.println("type.getTagNumber(): " + type.getTagNumber());
                System.out.println("label.getTagNumber(): " + label.getTagNumber());
                System.out.println("color.getTagNumber(): " + color.getTagNumber());
                NiceDialogInteractionManager.alertInfo(L.say("At least one of the categories has faulty structure. Please check or contact support!", new String[]{""}));
                return false;
            }
        } else if (label != null) {
            if (human.getTagNumber() == null || type.getTagNumber() == null || label.getTagNumber() == null) {
                System.out.println("human.getTagNumber(): " + human.getTagNumber());
                System.out.println("type.getTagNumber(): " + type.getTagNumber());
                System.out.println("label.getTagNumber(): " + label.getTagNumber());
                NiceDialogInteractionManager.alertInfo(L.say("At least one of the categories has faulty structure. Please check or contact support!", new String[]{""}));
                return false;
            }
        } else if (type != null) {
            if (human.getTagNumber() == null || type.getTagNumber() == null) {
                System.out.println("human.getTagNumber(): " + human.getTagNumber());
                System.out.println("type.getTagNumber(): " + type.getTagNumber());
                NiceDialogInteractionManager.alertInfo(L.say("At least one of the categories has faulty structure. Please check or contact support!", new String[]{""}));
                return false;
            }
        } else if (human != null) {
            if (human.getTagNumber() == null) {
                System.out.println("human.getTagNumber(): " + human.getTagNumber());
                NiceDialogInteractionManager.alertInfo(L.say("At least one of the categories has faulty structure. Please check or contact support!", new String[]{""}));
                return false;
            }
        }

        Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
        if (sup == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Supplier not selected!", new String[]{""}));
            return false;
        }

        StoreSupply inv = (StoreSupply) invoiceRecordCombo.getSelectedItem();
        if (inv == null) {
            NiceDialogInteractionManager.alertInfo("Supply invoice no cannot be empty. This is needed to identify the batch!");
            return false;
        }

        // The five-character minimum applies only when the manufacturer-barcode checkbox is
        // already ticked.
        if (useManuBarcodeCheck.isSelected() && (itemManufacturerBarcodeField.getText().length() < 5)) {
            NiceDialogInteractionManager.alertInfo("Barcode Entered is too short");
            return false;
        }

        // This runs after the length check, so any non-empty barcode switches the checkbox on,
        // even if a later check makes validation fail.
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
        }

        NiceDialogInteractionManager.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
        return false;
    }

    private void saveToStockNowButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
        Global.log(this, "Posting Inventory Item #1");
        if (validateEntries()) {
            // The save action runs on the AWT thread. The dirty flag is cleared once the action
            // has been handed to the executor.
            HarmonyActionExecutor exec = new HarmonyActionExecutor<>(true);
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

    private void descriptionFieldFocusGained(java.awt.event.FocusEvent evt) {
        descriptionFieldDirty = true;
    }

    private void expireDateFieldCommit(com.michaelbaranov.microba.common.CommitEvent evt) {
    }

    private void resetFieldsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
        resetPanel();    
    }

    private void qtyPerCartonFieldActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void resetFieldsButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        
        // A full reset also clears the type, size, label and colour selections, so their getters
        // return placeholders afterwards. It also restores single-unit carton settings.
        resetPanel();
        itemTypeField.setSelectedIndex(-1);
        itemSizeField.setSelectedIndex(-1);
        itemLabelField.setSelectedIndex(-1);
        itemColorField.setSelectedIndex(-1);
        descriptionField.setText("");
        this.sellsInCartonsCheck.setSelected(false);
        this.qtyPerCartonField.setText("1");
    }

    private void resetFieldsButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    /**
     * Pressing enter in the barcode field marks it as a manufacturer code, notifies the listener,
     * and loads the first existing item with that barcode as the partition parent.
     */
    private void itemManufacturerBarcodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
        
        useManuBarcodeCheck.setSelected(true);
        if (dataInputListener != null) {
            dataInputListener.onItemTypeRecorded(itemManufacturerBarcodeField.getText());
        }
        
        LocateShopItemViewByBarCodeOperation itemViewProvider = new LocateShopItemViewByBarCodeOperation(itemManufacturerBarcodeField.getText());
        List<ShopItemView> iview = (List<ShopItemView>) itemViewProvider.operate();
        if (!iview.isEmpty()) {
            setItemToPartition(iview.get(0));
        }
    }

    private void unitBulkSellingPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void unitSellingPriceFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (markupRate == null) {
            return;
        }
        // The cost is back-calculated from the selling price only when a positive markup is known
        // and no cost has been entered (zero or less). An entered cost is never overwritten.
        if ((markupRate > 0f) && (unitCostPriceField.getCashValue() <= 0)) {
            Long costPriceFromAvg = CommonMathsUtil.calculateCostPriceFromAverageMarkup(unitSellingPriceField.getCashValue(), markupRate);
            unitCostPriceField.setCashValue(costPriceFromAvg);
        }
    }

    private void descriptionFieldFocusLost(java.awt.event.FocusEvent evt) {
        
    }

    private void qtyPerCartonFieldFocusLost(java.awt.event.FocusEvent evt) {
        
        // Quantity per carton has a floor of 1, so per-carton arithmetic never sees zero or a
        // negative value.
        if (qtyPerCartonField.getIntValue() < 1) {
            qtyPerCartonField.setText("1");
        }
    }

    private void ageGroupComboFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void attachedPicture(PicturePanel apicturePanel1) {
        
        SimpleFileChooserInputPanel filechose = SimpleFileChooserInputPanel.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING, "." + "jpg");
        NiceDialogInteractionManager opsFile = new NiceDialogInteractionManager();
        File f = (File) opsFile.takeInputBeforeContinue(filechose, 662, 547);
        
        
        // A cancelled chooser returns null and leaves the picture unchanged.
        if (f != null) {
            
            apicturePanel1.setLinkAsFile(f);
        }
    }

    private void arrivalDateFieldActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    /**
     * Every focus hides the shared autocomplete popup, regenerates the batch code and replaces the
     * description text, discarding any manual edits to it.
     */
    private void uniqueCodeFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

        generateEntryBatchUniqueCode();

        descriptionField.setText(getDescriptionStr(" "));

    }

}

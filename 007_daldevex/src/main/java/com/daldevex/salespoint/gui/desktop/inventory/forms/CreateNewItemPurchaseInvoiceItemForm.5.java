package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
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
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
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
import com.michaelbaranov.microba.common.CommitEvent;

import ha.lang.L;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.event.TableModelListener;

/**
 * Form for adding one purchase invoice line. It exposes the entered values through the stock
 * provider and reducer getters. Costs are returned in the sales currency and money values are
 * whole cash units.
 */
public class CreateNewItemPurchaseInvoiceItemForm extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent <Boolean>,
                   DataViewingComponent,   
        AutoCompleteItemListener <String>, IStockDataProvider,     
         CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback  , FadeDecimalTextField.CashInputFieldListener,   IStockDataReducer 
                 ,  InputFeedbackListener ,  TableModelListener
{     
    private InventoryDataEntryActionListener dataInputListener;
    private boolean closeOnAdd;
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
    private JComboBox invoiceRecordCombo;
    private UpperCaseFadeTextField itemColorField;
    private UpperCaseFadeTextField itemLabelField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private UpperCaseFadeTextField itemSizeField;
    private JCheckBox itemTaxableCheck;
    private UpperCaseFadeTextField itemTypeField;
    private JCheckBox neverExpireCheck;
    private JCheckBox neverSellIfExpireCheck;
    private JCheckBox printLabelNow;
    private JTextArea productRemarksArea1;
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
    private JCheckBox vatIncludedInCostCheck;
    private Window parentUI;
    
    public Long getLastOperationTag() {
        return lastOperationTag;
    }

    public String getAgeGroup() {
        
        // Without a selection the item applies to every age group.
        if(ageGroupCombo.getSelectedItem() ==null)
            return "All";
        
        return ""+ageGroupCombo.getSelectedItem();
    }

    public String getSourceStoreId() {
        
        // If no store point is chosen, the licence's data-exchange id is used as the source store.
        ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
        if(istore != null)
        return istore.getStorePushId();
        
         String dataexch = UIContext.get().getLicense().getDataExId();
         
        return dataexch;
    } 

    public void setLastOperationTag(Long n) {
        
        this.lastOperationTag = n;
    } 
    public String getHumanLevelDefinition() {
        // Requires a category selection. validateEntries rejects a null choice.
        return this.humanTypeField.getSelectedItem().toString();
    }

    public boolean isPrintLabelAfterCommit() {
        
        return this.printLabelNow.isSelected();
    }
    
    public String getTypeLevelDefinition() {
        return this.itemTypeField.getText().toUpperCase();
    }

    public String getLabelLevelDefinition() {
        return this.itemLabelField.getText();
    }

    public String getColorLevelDefinition() {
        
        return this.itemColorField.getText();
    }

    public String getSizeLevelDefinition() {
        return this.itemSizeField.getText();
    } 
    
    public String getItemDescriptionStr() {
        return descriptionField.getText();
    }
    
    public UserKeys getOfficerInCharge(ShopItemView item) {
        return UIContext.get().loadCurrentUser();
    }
     
    public String get5LevelCommaSeperatedDefinitionTagSchema()
    {
       return UIContext.get().getStockLabelsStr(null);
    }
    public String getShelfLocation() {
       
        
        return this.shelfLocationField.getText();
    }
 
    public Long getSellingPrice() { 
          return sellingPriceField.getCashValue();  
    } 

    public Float getCostExchRate() { 
       
        Float exchRates =  exchangeRateField.getFloatValue();         
        
     
      return exchRates;
    } 

    
    public String getCurrencyCode()
    {
          // With no selection this yields the text "null", which never matches the sales currency
          // type.
          return currChoiceCombo.getSelectedItem()+"";
    } 

    public Long getCostInForex() { 
         Long purchaseValueAtRate =  costPriceField.getCashValue(); 
      
       
      return purchaseValueAtRate; 
    }
    
    public Long getCostPrice() {
        
       String curr = ""+currChoiceCombo.getSelectedItem();
       Money money = UIContext.get().getSalesCurrency(); 
          
       if(curr.equalsIgnoreCase(money.getType()))
       {
         // A foreign cost is converted by multiplying by the exchange rate and truncating toward
         // zero, e.g. 1500 at a rate of 2.5 gives 3750, and 1001 at 0.5 gives 500. validateEntries
         // rejects a zero rate for this currency before saving.
         return  costPriceField.getCashValue();
       }
       
        
        Float exchRates =  exchangeRateField.getFloatValue(); 
        Long purchaseValueAtRate  =  costPriceField.getCashValue();
        
        Double val = new Double(purchaseValueAtRate) * new Double(exchRates);
      return val.longValue();
    }
  public Long getBulkCostPrice() { 
        
       String curr = ""+bulkCurrChoiceCombo.getSelectedItem();
       Money money = UIContext.get().getSalesCurrency(); 
          
       if(curr.equalsIgnoreCase(money.getType()))
       {
         return  bulkCostPriceField.getCashValue();
       }
       
        
        Float exchRates =  exchangeRateBulkField.getFloatValue();  
        Long purchaseValueAtRate  =  bulkCostPriceField.getCashValue();
        
        // Same conversion as getCostPrice, but using the bulk currency and rate. validateEntries
        // does not check this rate, so a zero rate gives a bulk cost of 0.
        Double val = new Double(purchaseValueAtRate) * new Double(exchRates);
      return val.longValue();
    } 

    public Float getCostPriceVATRate() { 
      return costVATRateField.getFloatValue();
    } 

   
    /**
     * Fixed value: this form offers no discount variance, auto discount or margin restriction.
     */
    public Long getDiscountVariance() {
       return 0L;
    } 

    public boolean isAutoDiscount() {
        return false;
    }
 

    public boolean isRestrictDiscountMarginExceed() {
       return  false;
    } 

    public boolean isTaxable() {
        return itemTaxableCheck.isSelected();
    }

    public Float getVATRate() {
        
     // Parses the raw text, so empty or non-numeric text throws NumberFormatException.
     return Float.parseFloat(sellVatRateField.getText());
    }

    public boolean shouldIncludeCostVAT() {
       return  vatIncludedInCostCheck.isSelected();
       
    }

   
    public boolean isVatIncludedInPricing()
     { 
        return vatIncluded;
    } 

    public Double getQtyEntered() { 
        // The float field value is widened to double.
        return (double) quantityField.getFloatValue();
    }
    
   /**
    * Fixed alert threshold of one unit.
    */
   public Double getAlertQuantity() { 
       return 1.0;
    }

    public boolean isManufacturerCode() {
        return useManuBarcodeCheck.isSelected();
    }
  
      public boolean isInternalCode()
      {
          return useInternalCode.isSelected();
      }
      
      public Long getCartonSellingPrice() { 
        
         // The carton selling price comes from the unit bulk price field, not from the total bulk
         // price field.
         return this.unitBulkPriceField.getCashValue();
    }

    public Date getExpiryDate() {
        // Items that never expire get a date 80 years ahead instead of null.
        if (this.isNeverExpire())
            return CommonDateUtils.nextNYears(80);
        return this.expireDateField.getDate();
    } 
    
    
    public boolean isNeverExpire()
    {
        return neverExpireCheck.isSelected();
    }
   
     public Date getArrivalDate() 
     { 
          Calendar cal1 = Calendar.getInstance();
         Calendar cal2 = Calendar.getInstance();  
         
         cal1.setTime(arrivalDateField.getDate());
         cal2.setTime(new Date());
         // Only year, month and day are compared, so the time the picker holds has no effect on
         // this test.
         boolean sameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&  cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&   cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE);
        
         // An arrival dated today takes the current clock time. Any other day is returned exactly
         // as the picker holds it.
         if(sameDay)
         return cal2.getTime();
         
            return arrivalDateField.getDate();
     } 

    public boolean getComesInCartons() { 
        
        return sellsInCartonsCheck.isSelected();
    }

    public double getQtyPerCarton() { 
      return qtyPerCartonField.getDoubleValue();
    }
 
    public boolean getSellsInCartons()
    {
        return sellsInCartonCheck.isSelected();
    } 
    
    public boolean isNeverSellIfExpire() { 
      return this.neverSellIfExpireCheck.isSelected();
    }
   
    public String getBarcodeSuffix()
    {
        return barCodeAppend;
    } 

    public AuditTypes getArrivalType() 
    {
         // Delegated stock is audited separately from newly purchased stock.
         if(delegatedStock)
          return AuditTypes.DELEGATES;
        
        
       return AuditTypes.NEW_STOCK;
    }

    /**
     * Precedence: explicit group barcode first, then the loaded item's parent barcode, then the
     * manufacturer barcode.
     */
    public String getItemParentBarcode()
    {
       
        if(this.groupBarcodeField.getText().isEmpty())
        {
             if(parent != null)
            return  parent.loadItemObject().getParentBarCode();
             else
             {
              return itemManufacturerBarcodeField.getText();
             }
        }
        else
            return groupBarcodeField.getText();
        
       
    } 

    public String getParentBatchNo() {
       // Assumes an invoice is selected, which validateEntries ensures before a save.
       StoreSupply inv = (StoreSupply) invoiceRecordCombo.getSelectedItem();
       return inv.getSupplyNo();
    } 
    
    
    public String getRemark() {
       
       return this.productRemarksArea1.getText();
    } 
    
    private class CreateUniqueCodeAction extends NoDialogUIAction
    {

        public CreateUniqueCodeAction() {
        }
        @Override
        public void performAction(NiceDialogInteractionManager ops) 
        {
           ops.complete();
           // The handler is called with a null event, so it must not read the event.
           CreateNewItemPurchaseInvoiceItemForm.this.uniqueCodeFieldFocusGained(null);
            
        }
    
    }
    
    public void resetAfterCancel() {
     this.resetPanel();
     // The host window is hidden only in close-on-add mode.
     if(this.closeOnAdd && parentUI != null){parentUI.setVisible(false);}
    } 

    /**
     * The batch code is built from the sequence before it is advanced, so this order matters. The
     * form is reset only after both steps.
     */
    public final void resetAfterCommit() {
       generateEntryBatchUniqueCode(); 
       updateInvoiceTable();
      
         // Advance the tag sequence so the next entry does not reuse this one's number.
         ItemIdSequence seq = DecideTagNumber.incrementSequence(this.getItemSequence());
       this.setSequence(seq); 
         this.resetPanel();
         // Same rule as after a cancel: the window closes only when closeOnAdd is set.
         if(this.closeOnAdd && parentUI != null){parentUI.setVisible(false);} 
    }

    
    
    public String getUniqueBatchCode()
    {
        // Assumes an invoice is selected, which validateEntries ensures.
        StoreSupply inv = (StoreSupply) this.invoiceRecordCombo.getSelectedItem();
        return inv.getSupplyBatchNo();
    }
    
    public String getManuBarCodeValue() {
       return itemManufacturerBarcodeField.getText();
    }
  
 private void generateEntryBatchUniqueCode()
  { 
      ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
      // Requires a selected group code. toString on an empty selection throws.
      String groupCode = this.groupCodeBox.getSelectedItem().toString();
      
      this.uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(this.sequence, invType, groupCode));
  }
    
    private void formMouseClicked(MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
       AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
       dialog.setVisible(false);
    }//GEN-LAST:event_formMouseClicked

    /**
     * Picking a date clears never-expire, because getExpiryDate ignores the picker while that box
     * is ticked.
     */
    private void expireDateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_expireDateFieldActionPerformed
        neverExpireCheck.setSelected(false);
    }//GEN-LAST:event_expireDateFieldActionPerformed

    private void descriptionFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_descriptionFieldActionPerformed

    }//GEN-LAST:event_descriptionFieldActionPerformed

 /**
  * Checks run in order, and the first failure shows one alert and returns false. A true result
  * guarantees a chosen category, a supplier and a supply invoice, which the unguarded getters
  * below depend on.
  */
 private boolean validateEntries()
 {
      String curr = ""+currChoiceCombo.getSelectedItem();
      Money money = UIContext.get().getSalesCurrency(); 
      
       Object hh = humanTypeField.getSelectedItem();
           if(hh == null)
                    {
                    NiceDialogInteractionManager.alertInfo("Please choose category");
                        return false;
                    } 
       if(!curr.equalsIgnoreCase(money.getType()))
       {
        if(this.exchangeRateField.getFloatValue() == 0.0f)
        {
            NiceDialogInteractionManager.alertInfo("Please Provide Exchange Rate");
            return false;
        }
       } 
       
        Supplier sup = (Supplier) this.supplierOptionCombo.getSelectedItem();
                if(sup == null)
                    { 
                       NiceDialogInteractionManager.alertInfo(L.say("Supplier not selected!", ""));
                     return false;
                    }
       StoreSupply inv = (StoreSupply) invoiceRecordCombo.getSelectedItem();
       
          if(inv == null)
          {
             NiceDialogInteractionManager.alertInfo("Supply invoice no cannot be empty. This is needed to identify the batch!");
            return false;
          }
       
              // The length check applies only while the manufacturer barcode box is ticked. A
              // barcode of 1 to 4 characters with the box clear passes, and is then ticked below.
              if(useManuBarcodeCheck.isSelected() && itemManufacturerBarcodeField.getText().length() < 5)
                    {
                        NiceDialogInteractionManager.alertInfo("Barcode Entered is too short");
                        return false;
                    }
              
              // Side effect of validation: any typed barcode ticks the manufacturer barcode box
              // even when validation later fails.
              if(!itemManufacturerBarcodeField.getText().isEmpty())
              {this.useManuBarcodeCheck.setSelected(true);}
              
                 Object supChoice = supplierOptionCombo.getSelectedItem();
                     if(supChoice == null)
                    {
                       NiceDialogInteractionManager.alertInfo("Please select the supplier for this product");
                        return false;
                    } 
            
         // The return value is discarded. This call runs before validateComposition.
         getRawMaterialComposition();   
          if(this.validateComposition())
          return true;
          else  
          {
             NiceDialogInteractionManager.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
             return false;
          }
 } 
 
  
    private void saveToStockNowButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveToStockNowButtonActionPerformed
        
        Global.log(this, "Posting Inventory Item #1");
        if(this.validateEntries())
         {
        HarmonyActionExecutor exec = new  HarmonyActionExecutor <>(true);  
        SaveItemsIntoStoreAction saveItem = new SaveItemsIntoStoreAction(this);
        saveItem.setDataInputListener(this.dataInputListener);
        saveItem.setRunInAwtThread(true);
        exec.executeAction(saveItem); 
         // The dirty flag is cleared only when validation passed and the save action was handed to
         // the executor.
         descriptionFieldDirty = false;
         }
         
    }//GEN-LAST:event_saveToStockNowButtonActionPerformed

    private void sellsInCartonCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_sellsInCartonCheckItemStateChanged

    }//GEN-LAST:event_sellsInCartonCheckItemStateChanged

    private void openAdditionalOptionsItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_openAdditionalOptionsItemActionPerformed
      
               
    }//GEN-LAST:event_openAdditionalOptionsItemActionPerformed

    private void backToBasicOptionsCheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_backToBasicOptionsCheckActionPerformed

    }//GEN-LAST:event_backToBasicOptionsCheckActionPerformed

    private void descriptionFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_descriptionFieldFocusGained
         
      AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
       // Rebuild the description from its parts, then select it all so typing replaces the text
       // instead of appending to it.
       this.descriptionField.setText(getDescriptionStr(","));
    this.descriptionField.selectAll();
     descriptionFieldDirty = true;
    }//GEN-LAST:event_descriptionFieldFocusGained

    private void expireDateFieldCommit(CommitEvent evt) {//GEN-FIRST:event_expireDateFieldCommit
       
    }//GEN-LAST:event_expireDateFieldCommit
 
    private void resetFieldsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetFieldsButtonActionPerformed
      this.resetPanel();
    }//GEN-LAST:event_resetFieldsButtonActionPerformed

    private void qtyPerCartonFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_qtyPerCartonFieldActionPerformed
        
    }//GEN-LAST:event_qtyPerCartonFieldActionPerformed

    /**
     * Fuller reset than resetPanel. It also clears the definition parts and description and sets
     * the carton quantity back to 1.
     */
    private void resetFieldsButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetFieldsButton1ActionPerformed
        
        this.resetPanel();
         
          this.itemTypeField.setText("");
          this.itemSizeField.setText("");
          this.itemLabelField.setText("");
          this.itemColorField.setText(""); 
          this.descriptionField.setText("");
        
        this.sellsInCartonsCheck.setSelected(false);
        this.qtyPerCartonField.setText("1");
    }//GEN-LAST:event_resetFieldsButton1ActionPerformed

    private void resetFieldsButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetFieldsButton2ActionPerformed
         if(parentUI!= null)
        { 
          parentUI.setVisible(false);
        }
    }//GEN-LAST:event_resetFieldsButton2ActionPerformed

    /**
     * Pressing Enter in the barcode field marks the code as a manufacturer barcode, notifies the
     * listener, then tries to load an existing item.
     */
    private void itemManufacturerBarcodeFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemManufacturerBarcodeFieldActionPerformed
        
        this.useManuBarcodeCheck.setSelected(true);
         if(dataInputListener != null)
             {
                 dataInputListener.onItemTypeRecorded(itemManufacturerBarcodeField.getText());
             } 
       // Only the first matching item is loaded. An empty result leaves the form unchanged.
       List<ShopItemView> iview = (List) new LocateShopItemViewByBarCodeOperation(itemManufacturerBarcodeField.getText()).operate();
       
       if(!iview.isEmpty())
       {
           setItemToPartition(iview.get(0));
       }
    }//GEN-LAST:event_itemManufacturerBarcodeFieldActionPerformed

    private void unitBulkPriceFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_unitBulkPriceFieldFocusGained
         
      
          // Move the cash-input listener to the focused unit field, so only one of the two bulk
          // price fields reports input.
          this.totalBulkSellPriceField.setCashInputListener(null);
           this.unitBulkPriceField.setCashInputListener(this);
          AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_unitBulkPriceFieldFocusGained

     
}

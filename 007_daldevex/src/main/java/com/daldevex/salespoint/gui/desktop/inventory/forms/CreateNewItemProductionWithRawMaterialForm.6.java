package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUppercaseInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateUpdateSupplierFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.models.HumanTypeComboModel;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Date;
import java.util.List;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.event.TableModelListener;

/**
 * Form for recording an item produced from raw materials. It implements several input listener
 * interfaces, so the fields can report typed cash values, picture uploads and table changes back
 * to it.
 */
public class CreateNewItemProductionWithRawMaterialForm extends Theme_F9F9F9_HarmonyPanel implements 
        DataCapturingComponent<Boolean>, DataViewingComponent,
        AutoCompleteItemListener<String>, IStockDataProvider,IStockDataReducer, 
        CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener,TableModelListener {
    

   
    /**
     * Raw-material composition table. Quantity changes rescale it, reset and clear empty it in two
     * different ways, and picked stock items are added to it.
     */
    private CompositionInputTableModel rawCompose;
    
    private InnerProductsModel relatedModel ;
    
    
    /**
     * Stays FALSE until something sets it. The local variable also named ok in
     * addNewCategoryButtonActionPerformed does not touch this field.
     */
    private Boolean ok = Boolean.FALSE;
    
    private JComboBox  humanTypeField;
     private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private JCheckBox itemTaxableCheck;
    private PicturePanel picturePanel1;
    private FadeIntTextField qtyPerCartonField;
    private FadeIntTextField quantityField;
    private JButton searchItemDetailsButton;
    private FadeDecimalTextField sellVatRateField;
    private JCheckBox sellsInCartonsCheck;
    private JComboBox supplierOptionCombo;
    private FadeDecimalTextField totalBulkSellPriceField;
    private FadeDecimalTextField unitBulkPriceField;
    private JCheckBox useManuBarcodeCheck;
    
    /**
     * Many focus and click handlers hide the AutoCompleteListDialog from getInstance(null), so it
     * does not stay open over a field unrelated to it.
     */
    private void itemManufacturerBarcodeFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }  
    
    /**
     * Hold the VAT texts saved when the item is made non-taxable. If the box is selected before it
     * was ever cleared, these "0.00" defaults are written back.
     */
    private String tempCostVat = "0.00";
    private String tempSellVat = "0.00";
    
    
    private void itemTaxableCheckItemStateChanged(ItemEvent evt) {
        // remember the VAT rates so they come back when the item is made taxable again
        if (!itemTaxableCheck.isSelected()) {
        tempCostVat = costVATRateField.getText();
        tempSellVat = sellVatRateField.getText();
        
        // Zeroed as "0.0", not "0.00". Clearing the box a second time therefore saves "0.0" unless
        // the user retyped the rates.
        sellVatRateField.setText("0.0");
        costVATRateField.setText("0.0");
        } else {
           sellVatRateField.setText(tempSellVat);
           costVATRateField.setText(tempCostVat);
        }
    }                    
    
    private void sellVatRateFieldFocusGained(FocusEvent evt) {
     }                      
    
    private void expireDateFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false); 
    }                              
    
    private void sellingPriceFieldFocusGained(FocusEvent evt) {
    }                             
    
    private void currChoiceComboFocusGained(FocusEvent evt) {
    }                             
    
    private void exchangeRateFieldFocusGained(FocusEvent evt) {
    }                              
    
    private void exchangeRateFieldFocusLost(FocusEvent evt) {
   }                             
    
    /**
     * Stores the selected currency name under "inventory.currency". It also stores the rate
     * field's text as it stands before this method changes it, under the key
     * "inventory.currency.<selected>", which line 146 reads back.
     */
    private void currChoiceComboItemStateChanged(ItemEvent evt) {                                                
        
        if (currChoiceCombo.getSelectedItem() != null) {
        HADataBinder.set("inventory.currency", "" + currChoiceCombo.getSelectedItem());
        HADataBinder.set("inventory.currency." + currChoiceCombo.getSelectedItem(), "" + exchangeRateField.getText());
        }
        String curr = "" + currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        
        // The sales currency needs no conversion, so its rate is locked at "0". Any other currency
        // gets its stored rate, or "0" when none was stored.
        if (curr.equalsIgnoreCase(money.getType())) {
            exchangeRateField.setEnabled(false);
            exchangeRateField.setText("0");
        } else {
            exchangeRateField.setEnabled(true);
          
            exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "0"));
            
        }
        costPriceField.getCashValue();
        // Both branches give the same text: the sales currency code plus the formatted cost price,
        // whichever currency is selected.
        if (curr.equalsIgnoreCase(money.getType())) {
            Long money_val = getCostPrice();
            
            costPriceLabel.setText(L.say("Cost. Price: #1#2",new String[]{money.getCcCode(),CommonMathsUtil.formatToFinanceStandard(money_val)}));
        } else {
            Long money_val = getCostPrice();
            
            costPriceLabel.setText(L.say("Cost. Price: #1#2",new String[]{money.getCcCode(),CommonMathsUtil.formatToFinanceStandard(money_val)}));
        }
    }                               
    
    private void itemManufacturerBarcodeFieldFocusLost(FocusEvent evt) {                                                       
        // Ticks the manufacturer-barcode option exactly when the field holds text. Nothing trims
        // the text, so a field of only spaces also ticks it.
        if (!itemManufacturerBarcodeField.getText().isEmpty()) {
            useManuBarcodeCheck.setSelected(true);
        } else useManuBarcodeCheck.setSelected(false);
    }                                                      
    
    private void useSimpleBarcodeStyleCheckItemStateChanged(ItemEvent evt) {
    }                                                   
    
    private void shelfLocationFieldActionPerformed(ActionEvent evt) {
    }                                                
    
    private void searchItemDetailsButtonActionPerformed(ActionEvent evt) {
        // Disabled before the lookup event starts, so further clicks cannot start another lookup.
        // This method does not enable it again.
        searchItemDetailsButton.setEnabled(false);
        UIContext.get().startEvent(new LoadStockItemRecordOnlinePlug(itemManufacturerBarcodeField.getText()));
    }                                                   
    
    private void itemLabelFieldFocusGained(FocusEvent evt) {
    }                                          
    
    private void groupBarcodeFieldFocusGained(FocusEvent evt) {
    }                                            
    
    private void groupBarcodeFieldFocusLost(FocusEvent evt) {
    }                                           
    
    private void groupBarcodeFieldActionPerformed(ActionEvent evt) {
    }                                          
    
    private void quantityFieldFocusLost(FocusEvent evt) {
        
       // Rescales the composition parts to the new production quantity, read as a double.
       rawCompose.updateParts(  quantityField.getDoubleValue());
      
    }
    
    private void quantityFieldActionPerformed(ActionEvent evt) {                                              
    }                                             
    
    private void quantityFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }                                         
    
    /**
     * Calls reset(). The clear-all button calls clear() instead, and only after the user confirms.
     */
    private void resetButtonActionPerformed(ActionEvent evt) {
        rawCompose.reset();
    }                                           
    
    private void autoUpdateRawCheckItemStateChanged(ItemEvent evt) {
    }                                         
    
    private void exchangeRateFieldActionPerformed(ActionEvent evt) {
    }                                              
    
    private void negotiableCheckItemStateChanged(ItemEvent evt) {
    }                                        
    
    private void supplierOptionComboItemStateChanged(ItemEvent evt) {
    }                                              
    
    private void supplierOptionComboFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }                                              
    
    /**
     * The button is also handed to the plug. This method enables it again as soon as
     * runProcessAndClose returns.
     */
    private void bluetoothButtonActionPerformed(ActionEvent evt) {
        this.bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue, true);
       

        this.bluetoothButton.setEnabled(true);
    }                                             
    
    private void jButton2ActionPerformed(ActionEvent evt) {
        picturePanel1.resetPicture();
       
    }                                         
    
    /**
     * Carton selling and unit bulk pricing exclude each other. Only one of unitBulkPriceField and
     * qtyPerCartonField is editable at a time.
     */
    private void sellsInCartonsCheckItemStateChanged(ItemEvent evt) {
        if (sellsInCartonsCheck.isSelected()) {
            unitBulkPriceField.setEditable(false);
            unitBulkPriceField.setEnabled(false);
            qtyPerCartonField.setEditable(true);
            qtyPerCartonField.setEnabled(true);
        } else {
            unitBulkPriceField.setEditable(true);
            unitBulkPriceField.setEnabled(true);
            qtyPerCartonField.setEditable(false);
            qtyPerCartonField.setEnabled(false);
        }
    }                                         
    
    /**
     * The picker's result is cast without a check to a list of ShopItemView. A null or empty
     * result leaves the composition table as it was.
     */
    private void addRawItemsButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
      
        Global.log(this,viewList);
        if (viewList!=null && !viewList.isEmpty()) {
             rawCompose.updateList(viewList);
        }
      
        
    }                                             
    
    private void humanTypeFieldItemStateChanged(ItemEvent evt) {
      
        
        HumanType ht = (HumanType) humanTypeField.getSelectedItem();

    }                                         
    
    private void humanTypeFieldActionPerformed(ActionEvent evt) {
        
    }                                        
    
    /**
     * Creates a category only when no HumanType with that name exists yet. A null answer does
     * nothing. An empty string is not null and goes on to the lookup.
     */
    private void addNewCategoryButtonActionPerformed(ActionEvent evt) {
              
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SimpleUppercaseInputField catenput = new SimpleUppercaseInputField();
        catenput.setQuestion("Enter new product category");
        catenput.setHeading("Create a product category");
        String category = (String) ops.takeInputBeforeContinue(catenput, 300, 240);

        if (category != null) {
            HumanType hum1 = (HumanType) new LoadHumanTypeByNameOperation(category).operate(); 
            if (hum1 == null) {
                HumanType hi = new HumanType();
                // One input string fills the type, the top category and the category id. The id is
                // lowercased with the JVM default locale, so "BEVERAGES" gives "beverages".
                hi.setHumanType(category);
                hi.setStartDate(new Date());
                hi.setTopCategory(category);
                hi.setCategoryId(category.toLowerCase());

                // The tag number comes from DecideTagNumber before the save, so the saved record
                // already carries it.
                Integer humanTagNo
                        = DecideTagNumber.findATagNumberForHuman();


                hi.setTagNumber(humanTagNo);
                boolean ok = new DefaultSaveDataOperation(hi).operate();
                if (ok) {
                    // A new combo model is built after a successful save so the new category is in
                    // the list before it is selected. If the save fails, the combo is left
                    // unchanged.
                    humanTypeField.setModel(new HumanTypeComboModel());
                    humanTypeField.setSelectedItem(hi);

                }
            }
        }

    }                                               
    
    private void rawDeductTypeComboItemStateChanged(ItemEvent evt) {
    }                                             
    
    private void rawDeductTypeComboFocusGained(FocusEvent evt) {
    }                                           
    
    private void resetRelatedItemsTableButtonActionPerformed(ActionEvent evt) {
        relatedModel.reset();
    }                                                            
    
    private void addRelatedItemsButtonActionPerformed(ActionEvent evt) {
        relatedModel.addnew();
    }                                                     
    
    private void unitPermittedDiscountFieldFocusGained(FocusEvent evt) {
    }                                          
    
    private void supplierDiscountFieldFocusGained(FocusEvent evt) {
    }                                       
    
    private void basicFaceInputPanelMouseClicked(MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }                                            
    
    private void basicFaceInputPanelComponentHidden(ComponentEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }                                               
    
    private void loyaltyPriceFieldFocusGained(FocusEvent evt) {
    }                                      
    
    private void loyaltyBulkPriceFieldFocusGained(FocusEvent evt) {
    }                                          
    
    private void itemBulkpromoPriceFieldFocusGained(FocusEvent evt) {
    }                                               
    
    private void promoPriceFieldFocusGained(FocusEvent evt) {
    }                                       
    
    private void bulkPricingEnableCheckItemStateChanged(ItemEvent evt) {
     
    }                                             
    
    private void enableExactVolumeDiscountMatchCheckItemStateChanged(ItemEvent evt) {
    }                                                                    
    
    private void couponCodeFieldFocusGained(FocusEvent evt) {
    }                                    
    
    private void couponCodeFieldFocusLost(FocusEvent evt) {
    }                                   
    
    private void couponCodeFieldActionPerformed(ActionEvent evt) {
    }                                  
    
    private void bulkCostPriceFieldFocusGained(FocusEvent evt) {
         AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }                                       
    
    private void bulkCostPriceFieldFocusLost(FocusEvent evt) {
        
    }                                      
    
    private void markupRateFieldFocusGained(FocusEvent evt) {
    }                                     
    
    private void markupRateFieldFocusLost(FocusEvent evt) {
    }                                    
    
    private void markupRateFieldActionPerformed(ActionEvent evt) {
    }                                   
    
    /**
     * Unlike the main currency combo, this always unlocks the bulk rate field, whatever currency
     * is chosen.
     */
    private void bulkCurrChoiceComboItemStateChanged(ItemEvent evt) {                                                     
        exchangeRateBulkField.setEnabled(true);
        exchangeRateBulkField.setEditable(true);
        
    }                                               
    
    private void bulkCurrChoiceComboFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }                                           
    
    private void exchangeRateBulkFieldFocusGained(FocusEvent evt) {
    }                                          
    
    private void exchangeRateBulkFieldFocusLost(FocusEvent evt) {
    }                                         
    
    private void exchangeRateBulkFieldActionPerformed(ActionEvent evt) {
    }                                        
    
    private void includeVATCheckItemStateChanged(ItemEvent evt) {
       
    }                                      
    
    /**
     * The rounding options all lead to the same recomputation. Any change to one of them re-runs
     * computePriceAdjusts.
     */
    private void price100RoundCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();
    }                                           
    
    private void dontRoundUpCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();
    }            
    
     private void price10RoundCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();
    }       
    
    private void price1000RoundCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();
    }       
    
    /**
     * Only the field being edited reports cash input to this form. The total field is attached and
     * the unit field detached while the total is edited.
     */
    private void totalBulkSellPriceFieldFocusGained(FocusEvent evt) {
        totalBulkSellPriceField.setCashInputListener(this);
        unitBulkPriceField.setCashInputListener(null);
    }      
    
    /**
     * The form starts with a new Supplier whose register date is now. A null result, a cancel,
     * does nothing.
     */
    private void addNewSupplierActionActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier s = new Supplier();
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);
        Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 450, 620);
       
        // Only a returned supplier without an id is saved. One that already has an id is neither
        // saved nor reported.
        if (made != null && made.getId() == null) {
            boolean saved = new DefaultSaveDataOperation(made).operate();
            if (saved) {
                ops.notifyAndContinue("Supplier added!");
                // The supplier list is reloaded through ListSupplierOperation so the new supplier
                // shows in the combo. No supplier is selected afterwards.
                supplierOptionCombo.setModel(new StandardComboModel<Supplier>((AbstractReadListOperation) new ListSupplierOperation()));
               
            } else {
                ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
            }
        }
    }                                                 
    
    private void shippingMethodComboActionPerformed(ActionEvent evt) {
    }                                              
    
    private void shippingMethodComboFocusGained(FocusEvent evt) {
    }                                    
    
    private void itemLengthFieldFocusLost(FocusEvent evt) {
    }                                       
    
    private void itemLengthFieldFocusGained(FocusEvent evt) {
        
    }                                         
    
    private void itemHeightFieldFocusLost(FocusEvent evt) {
    }                                       
    
    private void itemHeightFieldFocusGained(FocusEvent evt) {
    }                                     
    
    private void itemWidthFieldFocusLost(FocusEvent evt) {
    }                                      
    
    private void itemWidthFieldFocusGained(FocusEvent evt) {
       
        
    }                                        
    
    private void weightInGramsFieldFocusLost(FocusEvent evt) {
    }                                       
    
    private void weightInGramsFieldFocusGained(FocusEvent evt) {
    }                                         
    
    /**
     * clear() runs only after a yes to the confirmation question.
     */
    private void clearAllButtonActionPerformed(ActionEvent evt) {
        boolean clearall = NiceDialogInteractionManager.askQuestion("Are you sure you want to clear all?");
        if (clearall) {
           rawCompose.clear();
        }
    }                                           
    
    private void cartonQuantityFieldFocusLost(FocusEvent evt) {
    }                                         
    
    private void cartonQuantityFieldActionPerformed(ActionEvent evt) {
    }                                        
    
    private void qtyPerCartonFieldFocusGained(FocusEvent evt) {
         AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }                                          
    
    private void cartonQuantityFieldFocusGained(FocusEvent evt) {
         AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }                                         
    private void costPriceFieldFocusGained(FocusEvent evt) {                                           
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }                                         
    /**
     * Starts as null.
     */
    private File saveFile = null;
 
    private JLabel actualPriceLabel;
    private JButton addNewCategoryButton;
    private JButton addNewSupplierAction;
    private JButton addRawItemsButton;
    private JButton addRelatedItemsButton;
    private TGrayThemeSimplePanel advancedTabBoxPanel;
    private JComboBox ageGroupCombo;
    private DatePicker arrivalDateField;
    private JCheckBox autoDepreciateCheck;
    private JCheckBox autoUpdateRawCheck;
    private JMenuItem backToBasicOptionsCheck;
    private ButtonGroup barcodeTypeButtonGroup;
    private JLabel barcodelabel;
    private JLabel barcodelabel1;
    private JLabel barcodelabel2;
    private TGrayThemeSimplePanel basicFaceInputPanel;
    private UpperCaseSizeFadeTextField batchGroupNoField;
    private JButton bluetoothButton;
    private JButton bluetoothButton1;
    private FadeDecimalTextField bulkCostPriceField;
    private JComboBox bulkCurrChoiceCombo;
    private JCheckBox bulkPricingEnableCheck;
    private FadeIntTextField cartonQuantityField;
    private JLabel catFiveLabel;
    private JLabel catFourLabel;
    private JLabel catOneLabel;
    private JLabel catThreeLabel;
    private JLabel catTwoLabel;
    private JLabel catTwoLabel3;
    private JLabel catTwoLabel4;
    private JLabel catTwoLabel5;
    private JLabel catTwoLabel7;
    private JButton choosePictureFileButton;
    private JButton clearAllButton;
    private FadeButton closeButton;
    private FadeDecimalTextField costPriceField;
    private JLabel costPriceLabel;
    private JLabel costPriceLabel1;
    private JLabel costPriceLabel2;
    private JLabel costPriceLabel3;
    private FadeDecimalTextField costVATRateField;
    private UpperCaseFadeTextField couponCodeField;
    private JComboBox currChoiceCombo;
    private JLabel dateArrivalLabel;
    private JLabel dateArrivalLabel1;
    private JLabel dateExpireLabel;
    private JLabel dateExpireLabel1;
    private JLabel dateExpireLabel2;
    private JLabel descLabel;
    private UpperCaseSizeFadeTextField descriptionField;
    private JCheckBox doNothingCheck;
    private JCheckBox dontRoundUpCheck;
    private JCheckBox enableExactVolumeDiscountMatchCheck;
    private FadeDecimalTextField exchangeRateBulkField;
   
    private FadeDecimalTextField exchangeRateField;
    private EmbeddedDateRangeInputField expireAlertDateRangeField;
    private DatePicker expireDateField;
    private JLabel fileUploadInfoLabel;
}

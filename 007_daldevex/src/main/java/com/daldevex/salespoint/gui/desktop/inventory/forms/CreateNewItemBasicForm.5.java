package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexWebResponse;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUppercaseInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.models.HumanTypeComboModel;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import org.apache.commons.lang.StringUtils;

/**
 * Form panel that captures a new stock item: description parts, prices and VAT, carton settings,
 * category and picture. The result reported to the caller is the Boolean from inputAfterSubmit(),
 * and cancelAction() says whether the form was abandoned.
 */
public class CreateNewItemBasicForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>,
        DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, 
        IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback,
        FadeDecimalTextField.CashInputFieldListener {

    private List<String> pathIdList = new ArrayList<String>();

   private ItemIdSequence sequence;

   /**
    * Starts false; inputAfterSubmit() returns it as the form's result.
    */
   private Boolean ok = false;
   private boolean descriptionFieldDirty = false;
   /**
    * These hold the VAT texts from the last untick of itemTaxableCheck. They start at "0.00" so a
    * retick with nothing kept still writes a number.
    */
   private String tempCostVat = "0.00";
   private String tempSellVat = "0.00";
   private JButton bluetoothButton;
   private FadeDecimalTextField cartonSellingPriceField;
   private FadeDecimalTextField costPriceField;
   private JLabel costPriceLabel;
   private FadeDecimalTextField costVATRateField;
   private JComboBox currChoiceCombo;
   private UpperCaseSizeFadeTextField descriptionField;
   private FadeDecimalTextField exchangeRateField;
   private JComboBox humanTypeField;
   private UpperCaseFadeTextField itemColorField;
   private UpperCaseFadeTextField itemLabelField;
   private UpperCaseFadeTextField itemManufacturerBarcodeField;
   private UpperCaseFadeTextField itemSizeField;
   private JCheckBox itemTaxableCheck;
   private UpperCaseFadeTextField itemTypeField;
   private FadeComboBox measureUnitsCombo;
   private PicturePanel picturePanel1;
   private JProgressBar pictureUploadProgressbar;
   private TGrayThemeSimplePanel priceDetailsForm;
   private JCheckBox printLabelNow;
   private ButtonGroup procurementNoticeGroup;
   private JTextArea productRemarksArea;
   private FadeDecimalTextField promoPriceField;
   private JLabel qtyLabel;
   private JLabel qtyLabel2;
   private JLabel qtyLabel4;
   private FadeIntTextField qtyPerCartonField;
   private FadeIntTextField quantityField;
   private FadeIntTextField reOrderLevelField;
   private JMenuItem resetCheck;
   private FadeButton resetFieldsButton;
   private FadeButton resetFieldsButton1;
   private FadeButton resetFieldsButton2;
   private ButtonGroup roundedUpButtonGroup;
   private FadeButton saveToStockNowButton;
   private JButton searchItemDetailsButton;
   private FadeDecimalTextField sellVatRateField;
   private FadeDecimalTextField sellingPriceField;
   private JLabel sellingPriceLabel;
   private JLabel sellingPriceLabel1;
   private JLabel sellingPriceLabel2;
   private JLabel sellingPriceLabel3;
   private JLabel sellingPriceLabel4;
   private JLabel sellingPriceLabel5;
   private JLabel sellingPriceLabel6;
   private JLabel sellingPriceLabel7;
   private JLabel sellingPriceLabel8;
   private JLabel sellingPriceLabel9;
   private JCheckBox sellsInCartonCheck;
   private JCheckBox sellsInCartonsCheck;
   private JLabel shelfLabel;
   private JLabel shelfLabel1;
   private JLabel shelfLabel10;
   private UpperCaseSizeFadeTextField shelfLocationField;
   private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
   private JCheckBox slashPricesCheck;
   private FadeDecimalTextField supplierDiscountField;
   private JCheckBox supplierNoticeAtReOrderLevelCheck;
   private JCheckBox supplierNoticeEachOrderCheck;
   private JComboBox supplierOptionCombo;
   private PlainThemePanel suppliesInfoPanel;
   private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
   private TGrayThemeSimplePanel tGrayThemeSimplePanel3;
   private UpperCaseFadeTextField uniqueCodeField;
   private FadeDecimalTextField unitPermittedDiscountField;
   private JCheckBox useInternalCode;
   private JCheckBox useManuBarcodeCheck;
   private JCheckBox useSimpleBarcodeStyleCheck;
   private ButtonGroup vatButtonGroup;
   private JCheckBox vatExcludeCheck;
   private JCheckBox vatIncludedInCostCheck;
   private JLabel vatRateLabel;
   private JLabel vatRateLabel1;
   private JLabel vatRateLabel2;
   private PlainWhiteEditableTablePanel volumePricingModelTable;

    /**
     * Unticking "taxable" keeps the current cost and sell VAT texts and zeroes both fields.
     * Ticking again puts the kept texts back, so a rate survives an untick and retick. If the box
     * is ticked before it was ever unticked, both fields get "0.00".
     */
    private void itemTaxableCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_itemTaxableCheckItemStateChanged
        if (!itemTaxableCheck.isSelected()) {
            tempCostVat = costVATRateField.getText();
            tempSellVat = sellVatRateField.getText();
            sellVatRateField.setText("0.0");
            costVATRateField.setText("0.0");
        } else {
            sellVatRateField.setText(tempSellVat);
            costVATRateField.setText(tempCostVat);
        }
    }//GEN-LAST:event_itemTaxableCheckItemStateChanged

    private void sellVatRateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sellVatRateFieldFocusGained
    }//GEN-LAST:event_sellVatRateFieldFocusGained

    private void expireDateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_expireDateFieldFocusGained

        // Hides the autocomplete list dialog when focus or a click moves to another part of the
        // form, so its list does not stay open over this field. The same is done in the other
        // focus and click handlers that call AutoCompleteListDialog.getInstance(null).
        final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_expireDateFieldFocusGained

    private void sellingPriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sellingPriceFieldFocusGained

        final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }//GEN-LAST:event_sellingPriceFieldFocusGained

    private void currChoiceComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_currChoiceComboFocusGained
         final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_currChoiceComboFocusGained

    private void exchangeRateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusGained
        final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        
        dialog.setVisible(false); 
    }//GEN-LAST:event_exchangeRateFieldFocusGained

    private void exchangeRateFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusLost

    }//GEN-LAST:event_exchangeRateFieldFocusLost

    /**
     * Records the chosen currency and the rate text shown at this moment, keyed per currency name
     * in HADataBinder. A later selection of the same currency can then restore it below.
     */
    private void currChoiceComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_currChoiceComboItemStateChanged
        if (currChoiceCombo.getSelectedItem() != null) {
            HADataBinder.set("inventory.currency", "" + currChoiceCombo.getSelectedItem());
            HADataBinder.set("inventory.currency." + currChoiceCombo.getSelectedItem(), "" + exchangeRateField.getText());
        }

        String curr = "" + currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        // The sales currency needs no conversion, so its rate field is locked at "0". Any other
        // currency gets its last saved rate, or "0" if none was saved.
        if (curr.equalsIgnoreCase(money.getType())) {
            exchangeRateField.setEnabled(false);
            exchangeRateField.setText("0");
        } else {
            exchangeRateField.setEnabled(true);
            exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "0"));
        }

        this.costPriceField.getCashValue();


        if (curr.equalsIgnoreCase(money.getType())) {
            Long cost = getCostPrice();
            // The label is built from the sales currency code in both branches, together with
            // getCostPrice() in finance format.
            costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));

        } else {


            Long cost = getCostPrice();
            costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));

        }

}//GEN-LAST:event_currChoiceComboItemStateChanged

    /**
     * The "use manufacturer barcode" box follows whether the barcode field has any text.
     * Whitespace counts as text here because the value is not trimmed.
     */
    private void itemManufacturerBarcodeFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemManufacturerBarcodeFieldFocusLost
        if (!itemManufacturerBarcodeField.getText().isEmpty()) {
            useManuBarcodeCheck.setSelected(true);
        } else {
            useManuBarcodeCheck.setSelected(false);
        }
    }//GEN-LAST:event_itemManufacturerBarcodeFieldFocusLost

    private void useSimpleBarcodeStyleCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_useSimpleBarcodeStyleCheckItemStateChanged

    }//GEN-LAST:event_useSimpleBarcodeStyleCheckItemStateChanged

    private void shelfLocationFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_shelfLocationFieldActionPerformed
    }//GEN-LAST:event_shelfLocationFieldActionPerformed

    /**
     * The button stays disabled while the lookup runs. LoadStockItemRecordOnlinePlug re-enables it
     * on each of its return paths.
     */
    private void searchItemDetailsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_searchItemDetailsButtonActionPerformed
        this.searchItemDetailsButton.setEnabled(false);
        UIContext.get().startEvent(new LoadStockItemRecordOnlinePlug(itemManufacturerBarcodeField.getText()));
    }//GEN-LAST:event_searchItemDetailsButtonActionPerformed

    private void itemLabelFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemLabelFieldFocusGained
    }//GEN-LAST:event_itemLabelFieldFocusGained

    private void groupBarcodeFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_groupBarcodeFieldFocusGained
    }//GEN-LAST:event_groupBarcodeFieldFocusGained

    private void groupBarcodeFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_groupBarcodeFieldFocusLost
    }//GEN-LAST:event_groupBarcodeFieldFocusLost

    private void groupBarcodeFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_groupBarcodeFieldActionPerformed
    }//GEN-LAST:event_groupBarcodeFieldActionPerformed

    private void quantityFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_quantityFieldFocusLost
    }//GEN-LAST:event_quantityFieldFocusLost

    private void quantityFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_quantityFieldActionPerformed
    }//GEN-LAST:event_quantityFieldActionPerformed

    private void quantityFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_quantityFieldFocusGained
        final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
       
        dialog.setVisible(false);
    }//GEN-LAST:event_quantityFieldFocusGained

    private void exchangeRateFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exchangeRateFieldActionPerformed
    }//GEN-LAST:event_exchangeRateFieldActionPerformed

    private void negotiableCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_negotiableCheckItemStateChanged
    }//GEN-LAST:event_negotiableCheckItemStateChanged

    private void supplierOptionComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_supplierOptionComboItemStateChanged
    }//GEN-LAST:event_supplierOptionComboItemStateChanged

    private void supplierOptionComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_supplierOptionComboFocusGained
    }//GEN-LAST:event_supplierOptionComboFocusGained

    /**
     * The Bluetooth button is disabled for the whole picture transfer, so a second transfer cannot
     * start on top of it. It is enabled again once runProcessAndClose returns.
     */
    private void bluetoothButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bluetoothButtonActionPerformed
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1,bluetoothButton);
         NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue,true);
        bluetoothButton.setEnabled(true);
    }//GEN-LAST:event_bluetoothButtonActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        picturePanel1.resetPicture();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Selling in cartons locks the carton price field and opens quantity-per-carton for editing.
     * Not selling in cartons does the reverse.
     */
    private void sellsInCartonsCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_sellsInCartonsCheckItemStateChanged
        if (sellsInCartonsCheck.isSelected()) {
            cartonSellingPriceField.setEditable(false);
            cartonSellingPriceField.setEnabled(false);

            this.qtyPerCartonField.setEditable(true);
            this.qtyPerCartonField.setEnabled(true);
        } else {

            cartonSellingPriceField.setEditable(true);
            cartonSellingPriceField.setEnabled(true);

            this.qtyPerCartonField.setEditable(false);
            this.qtyPerCartonField.setEnabled(false);
        }
    }//GEN-LAST:event_sellsInCartonsCheckItemStateChanged

private void humanTypeFieldItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_humanTypeFieldItemStateChanged
   
    HumanType ht = (HumanType) humanTypeField.getSelectedItem();
}//GEN-LAST:event_humanTypeFieldItemStateChanged

private void humanTypeFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_humanTypeFieldActionPerformed
    
   
}//GEN-LAST:event_humanTypeFieldActionPerformed



/**
 * Asks for a new category name; null means the dialog was cancelled. An existing category with
 * that name is left alone, so duplicates are not created.
 */
private void addNewCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addNewCategoryButtonActionPerformed
    NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
    SimpleUppercaseInputField catenput = new SimpleUppercaseInputField();
    catenput.setQuestion("Enter new product category");
    catenput.setHeading("Create a product category");
    String category = (String) ops.takeInputBeforeContinue(catenput, 300, 240);
    if (category != null) {
        HumanType hum1 = (HumanType) new LoadHumanTypeByNameOperation(category).operate();
        if (hum1 == null) {
            HumanType hi = new HumanType();
            hi.setHumanType(category);
            hi.setStartDate(new Date());
            hi.setTopCategory(category);
            // The category id is the lower-cased name, and the name doubles as the top category.
            hi.setCategoryId(category.toLowerCase());
            Integer humanTagNo = DecideTagNumber.findATagNumberForHuman();
            hi.setTagNumber(humanTagNo);
            boolean ok = new DefaultSaveDataOperation(hi).operate();
            // The combo model is rebuilt only after a successful save, so the new category appears
            // in the list. If the save fails, the old list stays.
            if (ok) {
                humanTypeField.setModel(new HumanTypeComboModel());
            }
        }
    }
}//GEN-LAST:event_addNewCategoryButtonActionPerformed

private void internetPriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_internetPriceFieldFocusGained
}//GEN-LAST:event_internetPriceFieldFocusGained



private void unitPermittedDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_unitPermittedDiscountFieldFocusGained
}//GEN-LAST:event_unitPermittedDiscountFieldFocusGained

private void supplierDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_supplierDiscountFieldFocusGained
}//GEN-LAST:event_supplierDiscountFieldFocusGained

private void pictureUploadPanelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_pictureUploadPanelMouseClicked
 
    final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);

    dialog.setVisible(false);
}//GEN-LAST:event_pictureUploadPanelMouseClicked

private void tGrayThemeSimplePanel3MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tGrayThemeSimplePanel3MouseClicked
    final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);

    dialog.setVisible(false);
}//GEN-LAST:event_tGrayThemeSimplePanel3MouseClicked

private void tGrayThemeSimplePanel3ComponentHidden(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_tGrayThemeSimplePanel3ComponentHidden
    final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);

    dialog.setVisible(false);
}//GEN-LAST:event_tGrayThemeSimplePanel3ComponentHidden

private void loyaltyPriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_loyaltyPriceFieldFocusGained
}//GEN-LAST:event_loyaltyPriceFieldFocusGained

private void loyaltyBulkPriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_loyaltyBulkPriceFieldFocusGained
}//GEN-LAST:event_loyaltyBulkPriceFieldFocusGained

private void itemBulkpromoPriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemBulkpromoPriceFieldFocusGained
}//GEN-LAST:event_itemBulkpromoPriceFieldFocusGained

private void promoPriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_promoPriceFieldFocusGained
}//GEN-LAST:event_promoPriceFieldFocusGained

private void bulkPricingEnableCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_bulkPricingEnableCheckItemStateChanged
}//GEN-LAST:event_bulkPricingEnableCheckItemStateChanged

private void enableExactVolumeDiscountMatchCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_enableExactVolumeDiscountMatchCheckItemStateChanged
}//GEN-LAST:event_enableExactVolumeDiscountMatchCheckItemStateChanged

private void choosePictureFileButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_choosePictureFileButtonActionPerformed
    // The chooser starts at the file-system root and shows the save variant with an "Add Image"
    // button. Only an approved choice changes the picture; cancel or error leaves the current one
    // in place.
    JFileChooser saveDialog = new JFileChooser("/");
    saveDialog.setFileFilter(new PicturePanel.ImageFilter());
    saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
    saveDialog.setDialogTitle("Please Select An Image To Add To Item");
    saveDialog.setApproveButtonText("Add Image");
    int value = saveDialog.showSaveDialog(null);
    File saveFile = null;
    switch (value) {
        case JFileChooser.APPROVE_OPTION:
            saveFile = saveDialog.getSelectedFile();
            picturePanel1.setFileLink(saveFile.getAbsolutePath());
            break;
    }

}//GEN-LAST:event_choosePictureFileButtonActionPerformed

private void bluetoothButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bluetoothButton1ActionPerformed
    bluetoothButton.setEnabled(false);
    PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1,bluetoothButton);
    NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
    ops.runProcessAndClose(picblue,true);
    bluetoothButton.setEnabled(true);
}//GEN-LAST:event_bluetoothButton1ActionPerformed

/**
 * Starts as true, so closing the form without submitting reports it as cancelled through
 * cancelAction().
 */
private boolean cancelled = true;
  private void measureUnitsComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_measureUnitsComboItemStateChanged
     String measure = ""+measureUnitsCombo.getSelectedItem();
}//GEN-LAST:event_measureUnitsComboItemStateChanged

  private void measureUnitsComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_measureUnitsComboFocusGained
}//GEN-LAST:event_measureUnitsComboFocusGained

  private void costPriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_costPriceFieldFocusGained
     final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
   
     dialog.setVisible(false);
}//GEN-LAST:event_costPriceFieldFocusGained


       /**
        * Background activity that looks up item details by manufacturer barcode through the
        * Harmony web service. It uses the licence id as the store id.
        */
       private final class LoadStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {

        private final String barcode;

        public LoadStockItemRecordOnlinePlug(String barcode) {
            this.barcode =barcode;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
            setStarted(true);
            HarmonyWebService web = UIContext.get().getHarmonyService();
            String storeId = UIContext.get().getLicenseId();
            // With no barcode or an unsuccessful response, it returns early without
            // setComplete(true) and without touching any field.
            if(barcode == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }
           SpikeResponseMap itemResp = web.getInventoryItemDetails(barcode, storeId);
           if(!itemResp.isSuccess()) {
               searchItemDetailsButton.setEnabled(true);
               return;
           }
           Global.log(this, "Finding Product Online: "+itemResp);
           MadexWebResponse itemRespWrap = new MadexWebResponse(itemResp.getResponse());
           // The response object is read under the barcode as its key.
           InventoryItemWrapper itemInfo = (InventoryItemWrapper) itemRespWrap.getObject(InventoryItemWrapper.class, barcode);
           // Online data fills the description parts: subcategory to type, manufacturer to label,
           // variant to colour and additional info to size.
           itemTypeField.setText(itemInfo.getSubCategory());
           itemLabelField.setText(itemInfo.getManufacturer());
           itemColorField.setText(itemInfo.getVariant());
           itemSizeField.setText(itemInfo.getAdditionalInfo());
           searchItemDetailsButton.setEnabled(true);
           setComplete(true);

        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("cloudon32.png");
        }

    }

    /**
     * Clears the entry fields for the next item. Quantity per carton goes back to "1" and quantity
     * and prices to zero.
     */
    @Override
    public final void resetPanel() {
       itemManufacturerBarcodeField.setText("");
       // Clearing the dirty flag lets getDescriptionStr build the description from its parts
       // again.
       descriptionFieldDirty = false;
          uniqueCodeField.setText("");
        descriptionField.setText("");
        pathIdList.clear();
        qtyPerCartonField.setText("1");
       quantityField.setText("0");
       cartonSellingPriceField.setCashValue(0L);
        sellingPriceField.setCashValue(0L);
        costPriceField.setText("0");
        // The colour text is kept across resets, minus any "#code" suffix. Type, label and size
        // fields are not cleared here either, so consecutive entries of similar items keep those
        // parts.
        String colorType = itemColorField.getText();
        // strip a trailing "#code" suffix from the colour text
        if(colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
            colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
            itemColorField.setText(colorType);
        }
        generateEntryBatchUniqueCode();
     // Focus goes to the category combo so the next item can be entered from its first field.
     humanTypeField.requestFocus();
      productRemarksArea.setText("");
            picturePanel1.resetPicture();
costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");
    }
    private void setSequence(ItemIdSequence sequence) {
        this.sequence = sequence;
    }
    
    public ItemIdSequence getItemSequence() {
        return sequence;
    }
  
   private Window parentUI;
  
    @Override
    public void setParentUI(Window d) {
        this.parentUI = d;
    }
    
    @Override
    public Window getParentUI() {
        return parentUI;
    }

  
    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Builds the item description. Once the user has edited the description field directly
     * (descriptionFieldDirty), that text wins as typed. Otherwise it joins type, label, colour and
     * size in that fixed order.
     */
    private String getDescriptionStr(String seperator) {

        if (descriptionFieldDirty) {
            return descriptionField.getText();
        }

        // The keys 2 to 5 only fix the order; the TreeSet below sorts them. Blank or
        // whitespace-only parts are left out, so no empty slots appear between commas. Example:
        // type "SHIRT", label blank, colour "RED", size "XL" gives "SHIRT, RED, XL". All four
        // blank gives "".
        Map<Integer, String> tags = new HashMap<Integer, String>();
        String typeStr = itemTypeField.getText();
        if (!typeStr.trim().equalsIgnoreCase("")) {
            tags.put(2, typeStr);
        }

        String labelStr = itemLabelField.getText();
        if (!labelStr.trim().equalsIgnoreCase("")) {
            tags.put(3, labelStr);
        }

        String colorStr = itemColorField.getText();
        if (!colorStr.trim().equalsIgnoreCase("")) {
            tags.put(4, colorStr);
        }

      
        String sizeStr = itemSizeField.getText();
        if (!sizeStr.trim().equalsIgnoreCase("")) {
            tags.put(5, sizeStr);
        }

        Set<Integer> sortedTagKeys = new TreeSet<Integer>(tags.keySet());
        List<String> headers = new ArrayList<String>();
        for (Integer integer : sortedTagKeys) {
            headers.add(tags.get(integer));
        }
        // Always joined with ", ", whatever separator is passed in.
        return StringUtils.join(headers.iterator(), ", ");
    }

    @Override
    public Boolean inputAfterSubmit() {
        return ok;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void initResources(Boolean initModel) {
        
    }
}

package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;
import java.awt.Window;
import java.util.List;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.event.TableModelListener;

/**
 * Form for creating a produced item with its pricing plan. Besides pricing and VAT, it covers raw
 * materials, related items, pictures and barcodes. Its event handlers keep dependent fields in
 * step and hide the shared auto-complete list.
 */
public class CreateNewItemProductionWithPricingPlanForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, TableModelListener {

    /**
     * Both the reset button and the raw-item picker act on this model, so it must be set before
     * either button is used.
     */
    private RawMaterialComposeModel rawCompose;

    /**
     * Both the key-typed and key-pressed handlers set this to true. Any key pressed in the
     * description field, including one that types nothing, marks it dirty.
     */
    private boolean descriptionFieldDirty;

    /**
     * Hides the shared auto-complete list when this field gains focus, so suggestions do not stay
     * open over it.
     */
    private void costVATRateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_costVATRateFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_costVATRateFieldFocusGained


    private void descriptionFieldKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_descriptionFieldKeyTyped
        descriptionFieldDirty = true;
    }//GEN-LAST:event_descriptionFieldKeyTyped

    private void descriptionFieldKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_descriptionFieldKeyPressed
        descriptionFieldDirty = true;
    }//GEN-LAST:event_descriptionFieldKeyPressed

    /**
     * Unlike the other handlers, this one hides the auto-complete list when the cost price field
     * loses focus.
     */
    private void costPriceFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_costPriceFieldFocusLost
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_costPriceFieldFocusLost

    private void itemManufacturerBarcodeFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemManufacturerBarcodeFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_itemManufacturerBarcodeFieldFocusGained
    /**
     * These hold the VAT rates while the item is marked non-taxable. They start at "0.00", so
     * re-ticking taxable before any untick puts "0.00" in both VAT fields.
     */
    private String tempCostVat = "0.00", tempSellVat = "0.00";

    private JButton addNewCategoryButton;
    private JButton addRawItemsButton;
    private JButton addRelatedItemsButton;
    private TGrayThemeSimplePanel advancedTabBoxPanel;
    private JComboBox ageGroupCombo;
    private DatePicker arrivalDateField;
    private JLabel arrivalLabel;
    private JCheckBox autoDepreciateCheck;
    private JCheckBox autoUpdateRawCheck;
    private JCheckBox autoUpdateRawCheck1;
    private JMenuItem backToBasicOptionsCheck;
    private ButtonGroup barcodeTypeButtonGroup;
    private JLabel barcodelabel;
    private JLabel barcodelabel1;
    private JLabel barcodelabel2;
    private UpperCaseSizeFadeTextField batchGroupNoField;
    private JButton bluetoothButton;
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
    private JLabel catTwoLabel6;
    private JButton clearAllButton;
    private FadeDecimalTextField costPriceField;
    private JLabel costPriceLabel;
    private FadeDecimalTextField costVATRateField;
    private UpperCaseFadeTextField couponCodeField;
    private JComboBox currChoiceCombo;
    private JLabel dateArrivalLabel;
    private JLabel dateArrivalLabel1;
    private JLabel dateExpireLabel;
    private JLabel dateExpireLabel1;
    private UpperCaseSizeFadeTextField descriptionField;
    private JCheckBox doNothingCheck;
    private JCheckBox enableExactVolumeDiscountMatchCheck;
    private FadeDecimalTextField exchangeRateField;
    private EmbeddedDateRangeInputField expireAlertDateRangeField;
    private DatePicker expireDateField;
    private JLabel fileUploadInfoLabel;
    private JCheckBox fragileItemCheck;
    private JCheckBox freeShippingCheck;
    private UpperCaseFadeTextField groupBarcodeField;
    private FadeComboBox groupCodeBox;
    private JLabel headerLabel;
    private JComboBox humanTypeField;
    private FadeDecimalTextField internetPriceField;
    private FadeDecimalTextField itemBulkpromoPriceField;
    private UpperCaseFadeTextField itemColorField;
    private JLabel itemDescLabel1;
    private Theme_282828_HarmonyPanel itemDetailsPanelLayer;
    private FadeDecimalTextField itemHeightField;
    private UpperCaseFadeTextField itemLabelField;
    private FadeDecimalTextField itemLengthField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private JCheckBox itemNotForSaleCheck;
    private UpperCaseFadeTextField itemSizeField;
    private JCheckBox itemTaxableCheck;
    private UpperCaseFadeTextField itemTypeField;
    private FadeDecimalTextField itemWidthField;
    private JButton jButton2;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JPopupMenu.Separator jSeparator1;
    private JToolBar.Separator jSeparator4;
    private JSeparator jSeparator5;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar7;
    private JToolBar jToolBar8;
    private JLabel labelMessage;
    private JLabel labelMessage1;
    private FadeDecimalTextField loyaltyBulkPriceField;
    private FadeDecimalTextField loyaltyPriceField;
    private FadeIntTextField maxQtyPerDeliveryPeriod;
    private FadeIntTextField minimumOrderFreeShippingField;
    private JCheckBox negotiableCheck;
    private JCheckBox neverExpireCheck;
    private JCheckBox neverSellIfExpireCheck;
    private JCheckBox notifyOnExpiryCheck;
    private JMenuItem openAdditionalOptionsItem;
    private JPopupMenu optionsMenu;
    private PicturePanel picturePanel1;
    private JProgressBar pictureUploadProgressbar;
    private TGrayThemeSimplePanel priceDetailsForm;
    private JCheckBox printLabelNow;
    private ButtonGroup procurementNoticeGroup;
    private JTextArea productRemarksArea;
    private EmbeddedDateRangeInputField productionPeriodPerOrderField;
    private FadeDecimalTextField promoPriceField;
    private JLabel qtyLabel;
    private JLabel qtyLabel2;
    private JLabel qtyLabel5;
    private JLabel qtyLabel6;
    private FadeIntTextField qtyPerCartonField;
    private FadeIntTextField quantityField;
    private FadeIntTextField quantityPerBatchField;
    private FadeComboBox rawDeductTypeCombo;
    private TGrayThemeSimplePanel rawMaterialMixPanel;
    private PlainWhiteEditableTablePanel rawMaterialTableView;
    private FadeIntTextField reOrderLevelField;
    private TGrayThemeSimplePanel relatedProductsPanel;
    private PlainWhiteEditableTablePanel relatedProductsTable;
    private JButton resetButton;
    private JMenuItem resetCheck;
    private FadeButton resetFieldsButton;
    private FadeButton resetFieldsButton1;
    private FadeButton resetFieldsButton2;
    private JButton resetRelatedItemsTableButton;
    private ButtonGroup roundedUpButtonGroup;
    private FadeButton saveToStockNowButton;
    private JButton searchItemDetailsButton;
    private JCheckBox sellOnlineCheck;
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
    private JLabel shelfLabel11;
    private JLabel shelfLabel3;
    private JLabel shelfLabel4;
    private JLabel shelfLabel5;
    private JLabel shelfLabel6;
    private JLabel shelfLabel7;
    private JLabel shelfLabel8;
    private JLabel shelfLabel9;
    private FadeComboBox shelfLocationCombo;
    private UpperCaseSizeFadeTextField shelfLocationField;
    private TGrayThemeSimplePanel shippingDetailsPanel;
    private JComboBox shippingMethodCombo;
    private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    private JCheckBox slashPricesCheck;
    private JComboBox storePointCombo;
    private FadeDecimalTextField supplierDiscountField;
    private JCheckBox supplierNoticeAtReOrderLevelCheck;
    private JCheckBox supplierNoticeEachOrderCheck;
    private JComboBox supplierOptionCombo;
    private PlainThemePanel suppliesInfoPanel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel3;
    private JCheckBox takePreOrderCheck1;
    private FadeIntTextField transitTimeField;
    private UpperCaseFadeTextField uniqueCodeField;
    private FadeDecimalTextField unitPermittedDiscountField;
    private JCheckBox useInternalCode;
    private JCheckBox useManuBarcodeCheck;
    private JCheckBox useSimpleBarcodeStyleCheck;
    private ButtonGroup vatButtonGroup;
    private JCheckBox vatExcludeCheck;
    private JLabel vatRateLabel;
    private JLabel vatRateLabel1;
    private JLabel vatRateLabel2;
    private PlainWhiteEditableTablePanel volumePricingModelTable;
    private FadeDecimalTextField weightInGramsField;
    private Window parentUI;

    /**
     * Saves the current VAT texts before zeroing both fields, so re-ticking restores them. Any VAT
     * edited while the item is untaxed is overwritten on re-tick. For example, a sell VAT of 7.5
     * is kept as "7.5" while the field shows "0.0", then comes back as "7.5".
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
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_expireDateFieldFocusGained

    private void sellingPriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sellingPriceFieldFocusGained
    }//GEN-LAST:event_sellingPriceFieldFocusGained

    private void currChoiceComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_currChoiceComboFocusGained
    }//GEN-LAST:event_currChoiceComboFocusGained

    private void exchangeRateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusGained

    }//GEN-LAST:event_exchangeRateFieldFocusGained

    private void exchangeRateFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusLost

    }//GEN-LAST:event_exchangeRateFieldFocusLost

    /**
     * Stores the chosen currency and its rate in HADataBinder, then sets up the rate field and
     * refreshes the cost label. The rate key is the prefix plus the selected item, e.g.
     * "inventory.currency.USD".
     */
    private void currChoiceComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_currChoiceComboItemStateChanged
        if (currChoiceCombo.getSelectedItem() != null) {
            HADataBinder.set("inventory.currency", "" + currChoiceCombo.getSelectedItem());
            HADataBinder.set("inventory.currency." + currChoiceCombo.getSelectedItem(), "" + exchangeRateField.getText());
        }
        //check if it is the default currency then disable the currency
        //exchange rate.
        String curr = "" + currChoiceCombo.getSelectedItem();

        Money money = UIContext.get().getSalesCurrency();
        // The match against the sales currency ignores case. In the sales currency the rate is
        // fixed at "0" and cannot be edited.
        if (curr.equalsIgnoreCase(money.getType())) {

            exchangeRateField.setEnabled(false);
            exchangeRateField.setText("0");
        } else {
            exchangeRateField.setEnabled(true);
            // A foreign currency gets back the last rate stored under its own key, or "0" if none
            // was ever stored.
            exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "0"));
        }

        long costPriceTemp = costPriceField.getCashValue();

        if (curr.equalsIgnoreCase(money.getType())) {

            // The label shows the sales currency code in both branches, whichever currency is
            // selected, with the amount from getCostPrice.
            Long cost = getCostPrice();
            costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
        } else {
            Long cost = getCostPrice();
            costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));

        }
    }//GEN-LAST:event_currChoiceComboItemStateChanged

    /**
     * Keeps the manufacturer-barcode tick in step with the field each time focus leaves it. The
     * check is isEmpty, not a trim, so text of only spaces still ticks it.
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
     * The button is disabled before the lookup starts, so a second lookup cannot begin from it.
     * The barcode text is passed as typed and may be empty.
     */
    private void searchItemDetailsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_searchItemDetailsButtonActionPerformed
        searchItemDetailsButton.setEnabled(false);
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
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_quantityFieldFocusGained

    /**
     * Clears the raw-material composition held in rawCompose.
     */
    private void resetButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetButtonActionPerformed
        rawCompose.reset();
    }//GEN-LAST:event_resetButtonActionPerformed

    private void autoUpdateRawCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_autoUpdateRawCheckItemStateChanged
    }//GEN-LAST:event_autoUpdateRawCheckItemStateChanged

    private void exchangeRateFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exchangeRateFieldActionPerformed
    }//GEN-LAST:event_exchangeRateFieldActionPerformed

    private void negotiableCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_negotiableCheckItemStateChanged

    }//GEN-LAST:event_negotiableCheckItemStateChanged

    private void weightInGramsFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_weightInGramsFieldFocusGained

    }//GEN-LAST:event_weightInGramsFieldFocusGained

    private void weightInGramsFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_weightInGramsFieldFocusLost
    }//GEN-LAST:event_weightInGramsFieldFocusLost

    private void itemWidthFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemWidthFieldFocusGained
    }//GEN-LAST:event_itemWidthFieldFocusGained

    private void itemWidthFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemWidthFieldFocusLost
    }//GEN-LAST:event_itemWidthFieldFocusLost

    private void itemHeightFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemHeightFieldFocusGained

    }//GEN-LAST:event_itemHeightFieldFocusGained

    private void itemHeightFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemHeightFieldFocusLost
    }//GEN-LAST:event_itemHeightFieldFocusLost

    private void itemLengthFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemLengthFieldFocusGained
    }//GEN-LAST:event_itemLengthFieldFocusGained

    private void itemLengthFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemLengthFieldFocusLost
    }//GEN-LAST:event_itemLengthFieldFocusLost

    private void supplierOptionComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_supplierOptionComboItemStateChanged

    }//GEN-LAST:event_supplierOptionComboItemStateChanged

    private void supplierOptionComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_supplierOptionComboFocusGained
    }//GEN-LAST:event_supplierOptionComboFocusGained

    /**
     * The button is turned off for the Bluetooth picture transfer and the plug is given it. The
     * button is turned on again as soon as runProcessAndClose returns.
     */
    private void bluetoothButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bluetoothButtonActionPerformed
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);
    }//GEN-LAST:event_bluetoothButtonActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        //Reset picture...
        picturePanel1.resetPicture();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Exactly one of the carton price and the quantity per carton is editable at a time. When the
     * item sells in cartons, only the quantity per carton is editable. Otherwise only the carton
     * price is.
     */
    private void sellsInCartonsCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_sellsInCartonsCheckItemStateChanged
        if (sellsInCartonsCheck.isSelected()) {
            cartonSellingPriceField.setEditable(false);
            cartonSellingPriceField.setEnabled(false);

            qtyPerCartonField.setEditable(true);
            qtyPerCartonField.setEnabled(true);
        } else {
            cartonSellingPriceField.setEditable(true);
            cartonSellingPriceField.setEnabled(true);
            qtyPerCartonField.setEditable(false);
            qtyPerCartonField.setEnabled(false);
        }
    }//GEN-LAST:event_sellsInCartonsCheckItemStateChanged

    /**
     * Opens the item picker at 900 by 450 and casts its result to a list of ShopItemView. The
     * result is logged before the check, so a cancelled pick is logged too. A null or empty result
     * leaves the raw composition as it was.
     */
    private void addRawItemsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addRawItemsButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
        Global.log(this, viewList);

        if (viewList != null && !viewList.isEmpty()) {
            rawCompose.updateList(viewList);
        }
    }//GEN-LAST:event_addRawItemsButtonActionPerformed

    private void shippingMethodComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_shippingMethodComboFocusGained

    }//GEN-LAST:event_shippingMethodComboFocusGained
}

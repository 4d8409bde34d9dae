package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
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
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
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
import com.daldevex.salespoint.gui.desktop.inventory.pictures.VariantEmptyProductsModel;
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
import java.io.File;
import java.util.Date;
import java.util.List;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.event.TableModelListener;

// Form for creating a product SKU with a raw material composition.
public class CreateNewProductSkuWithRawMaterialCompositionForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>,
        DataViewingComponent, AutoCompleteItemListener<String>,
        IStockDataProvider, IStockDataReducer,
        CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback,
        FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {

    /**
     * This field is never written in the code shown. The local `ok` in
     * addNewCategoryButtonActionPerformed is a separate variable that hides it inside that method.
     */
    private Boolean ok = Boolean.FALSE;

    private void itemManufacturerBarcodeFieldFocusGained(java.awt.event.FocusEvent evt) {
        // Hides the auto-complete list dialog when this field gains focus, so a list opened from
        // another field does not stay on screen over it.
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * These keep the VAT rate texts that were in the fields before the taxable box was unchecked.
     * They start at "0.00", so checking the box before it was ever unchecked puts "0.00" into both
     * rate fields.
     */
    private String tempCostVat = "0.00";
    private String tempSellVat = "0.00";

    /**
     * Unchecking saves the current rates and then zeroes both fields. The save has to come first,
     * or the typed rates are lost before they are stored. Checking puts the saved texts back.
     * Zeroing writes "0.0", while the stored default is "0.00".
     */
    private void itemTaxableCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        if (!itemTaxableCheck.isSelected()) {
            tempCostVat = costVATRateField.getText();
            tempSellVat = sellVatRateField.getText();
            sellVatRateField.setText("0.0");
            costVATRateField.setText("0.0");
        } else {
            sellVatRateField.setText(tempSellVat);
            costVATRateField.setText(tempCostVat);
        }

    }

    private void sellVatRateFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void expireDateFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void sellingPriceFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    /**
     * The use-manufacturer-barcode box follows whether this field holds any text. isEmpty does not
     * trim, so a field holding only spaces still selects the box.
     */
    private void itemManufacturerBarcodeFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (!itemManufacturerBarcodeField.getText().isEmpty()) {
            useManuBarcodeCheck.setSelected(true);
        } else {
            useManuBarcodeCheck.setSelected(false);
        }
    }

    private void useSimpleBarcodeStyleCheckItemStateChanged(java.awt.event.ItemEvent evt) {

    }

    private void shelfLocationFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * The button is disabled before the lookup event starts, so further clicks have no effect
     * while it is off. This method does not enable it again.
     */
    private void searchItemDetailsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        searchItemDetailsButton.setEnabled(false);
        UIContext.get().startEvent((new LoadStockItemRecordOnlinePlug(itemManufacturerBarcodeField.getText())));
    }


    private void itemLabelFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void groupBarcodeFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void groupBarcodeFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void groupBarcodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Leaving the quantity field passes the new quantity, as a double, to the composition model so
     * it can update its parts.
     */
    private void quantityFieldFocusLost(java.awt.event.FocusEvent evt) {
        rawCompose.updateParts(quantityField.getDoubleValue());
    }

    private void quantityFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void quantityFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void resetButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Resets the composition model without asking first, unlike clearAllButtonActionPerformed,
        // which asks before calling clear.
        rawCompose.reset();

    }

    private void autoUpdateRawCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void negotiableCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void supplierOptionComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void supplierOptionComboFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void bluetoothButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The button stays disabled while the picture process runs and is enabled again only after
        // runProcessAndClose returns.
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager<String> ops = new NiceDialogInteractionManager<>();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);

    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        picturePanel1.resetPicture();
    }

    /**
     * The unit bulk price and quantity-per-carton fields are mutually exclusive. Selling in
     * cartons locks the unit bulk price and opens quantity per carton, and unchecking reverses
     * both. Each field needs setEditable and setEnabled together to keep the pair consistent.
     */
    private void sellsInCartonsCheckItemStateChanged(java.awt.event.ItemEvent evt) {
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
     * Opens the item picker in a 900 by 450 dialog. A null or empty result leaves the composition
     * model untouched, so cancelling adds nothing.
     */
    private void addRawItemsButtonActionPerformed(java.awt.event.ActionEvent evt) {

        NiceDialogInteractionManager<List<ShopItemView>> ops = new NiceDialogInteractionManager<>();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();

        List<ShopItemView> viewList = ops.takeInputBeforeContinue(ipick, 900, 450);
        Global.log(this, viewList);
        if (viewList != null && !viewList.isEmpty()) {
            rawCompose.updateList(viewList);
        }


    }

    private void humanTypeFieldItemStateChanged(java.awt.event.ItemEvent evt) {
        HumanType ht = (HumanType) humanTypeField.getSelectedItem();

    }

    private void humanTypeFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Asks for a category name in a 300 by 240 dialog. A null answer ends the method.
     */
    private void addNewCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {
        NiceDialogInteractionManager<String> ops = new NiceDialogInteractionManager<>();
        SimpleUppercaseInputField catenput = new SimpleUppercaseInputField();
        catenput.setQuestion("Enter new product category");
        catenput.setHeading("Create a product category");
        String category = ops.takeInputBeforeContinue(catenput, 300, 240);
        if (category != null) {
            HumanType hum1 = (HumanType) new LoadHumanTypeByNameOperation(category).operate();
            // A new type is built only when no type with this name exists. For an existing name
            // nothing is saved, and the combo selection does not change.
            if (hum1 == null) {
                HumanType hi = new HumanType();
                hi.setHumanType(category);
                hi.setStartDate(new Date());
                hi.setTopCategory(category);
                // The id is the name lowercased with the default locale. For example, "DRINKS"
                // becomes "drinks".
                hi.setCategoryId(category.toLowerCase());

                // The tag number is assigned before the save, so it is stored with the new record.
                Integer humanTagNo = DecideTagNumber.findATagNumberForHuman();
                hi.setTagNumber(humanTagNo);

                boolean ok = (new DefaultSaveDataOperation(hi)).operate();
                // The combo gets a new model after a successful save so the new type is in its
                // list before it is selected. On a failed save the combo stays as it was, with no
                // message.
                if (ok) {
                    humanTypeField.setModel(new HumanTypeComboModel());
                    humanTypeField.setSelectedItem(hi);
                }
            }
        }
    }

    private void rawDeductTypeComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void rawDeductTypeComboFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void resetRelatedItemsTableButtonActionPerformed(java.awt.event.ActionEvent evt) {
        relatedModel.reset();
    }

    private void addRelatedItemsButtonActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void unitPermittedDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void supplierDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void basicFaceInputPanelMouseClicked(java.awt.event.MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void basicFaceInputPanelComponentHidden(java.awt.event.ComponentEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void loyaltyPriceFieldFocusGained(java.awt.event.FocusEvent evt) {


    }

    private void loyaltyBulkPriceFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void itemBulkpromoPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void promoPriceFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void bulkPricingEnableCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void enableExactVolumeDiscountMatchCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void couponCodeFieldFocusGained(java.awt.event.FocusEvent evt) {


    }

    private void couponCodeFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void couponCodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void bulkCostPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }

    private void bulkCostPriceFieldFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void markupRateFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void markupRateFieldFocusLost(java.awt.event.FocusEvent evt) {


    }

    private void markupRateFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void includeVATCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void price100RoundCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        // Each rounding checkbox recomputes the price adjustments whenever its state changes,
        // whether it was checked or unchecked.
        computePriceAdjusts();
    }

    private void dontRoundUpCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        computePriceAdjusts();
    }

    private void price10RoundCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        computePriceAdjusts();
    }

    private void price1000RoundCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        computePriceAdjusts();
    }

    /**
     * While the total bulk sell price field has focus, this form listens to it, and the unit bulk
     * price field has no listener. Cash input events then come only from the total field.
     */
    private void totalBulkSellPriceFieldFocusGained(java.awt.event.FocusEvent evt) {

        totalBulkSellPriceField.setCashInputListener(this);
        unitBulkPriceField.setCashInputListener(null);

    }

    private void addNewSupplierActionActionPerformed(java.awt.event.ActionEvent evt) {

        NiceDialogInteractionManager<Supplier> ops = new NiceDialogInteractionManager<>();
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();

        // The register date is set before the form opens, so a new supplier is dated at the moment
        // the dialog is shown.
        Supplier s = new Supplier();
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);


        Supplier made = ops.takeInputBeforeContinue(updateForm, 450, 620);

        // A cancelled dialog gives null and does nothing. Only a supplier without an id is saved.
        // A supplier that already has an id is neither saved nor reloaded into the combo.
        if (made != null) {
            if (made.getId() == null) {
                boolean saved = (new DefaultSaveDataOperation(made)).operate();
                if (saved) {
                    ops.notifyAndContinue("Supplier added!");
                    // The supplier combo is reloaded from the supplier list so the new supplier
                    // can be picked. This happens only after a successful save.
                    supplierOptionCombo.setModel(new StandardComboModel<>(new ListSupplierOperation()));
                } else {
                    ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
                }
            }
        }
    }

    private void shippingMethodComboActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void shippingMethodComboFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void itemLengthFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void itemLengthFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void itemHeightFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void itemHeightFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void itemWidthFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void itemWidthFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void weightInGramsFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void weightInGramsFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void clearAllButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Clearing the composition needs a yes answer. Any other answer leaves the table as it is.
        boolean clearall = NiceDialogInteractionManager.askQuestion("Are you sure you want to clear all?");
        if (clearall) {
            rawCompose.clear();
        }
    }

    private void cartonQuantityFieldFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void cartonQuantityFieldActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void qtyPerCartonFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void cartonQuantityFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void costPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private File saveFile = null;

    /**
     * This is the composition table model driven by the quantity, add raw items, reset and
     * clear-all handlers.
     */
    private CompositionInputTableModel rawCompose;

    private VariantEmptyProductsModel relatedModel;

    private PicturePanel picturePanel1;

    private FadeDecimalTextField totalBulkSellPriceField;


    /**
     * The cash input listener for this field is set to null whenever the total bulk sell price
     * field gains focus.
     */
    private FadeDecimalTextField unitBulkPriceField;

    private FadeIntTextField qtyPerCartonField;
    private JCheckBox sellsInCartonsCheck;

    private FadeDecimalTextField sellVatRateField;


    /**
     * Its item listener in the code shown is empty, so toggling it has no immediate effect here.
     */
    private JCheckBox autoUpdateRawCheck;

    private JCheckBox autoDepreciateCheck;

    private JComboBox supplierOptionCombo;

    private FadeIntTextField quantityField;
    private JCheckBox useManuBarcodeCheck;

    private JButton searchItemDetailsButton;

    private JLabel actualPriceLabel;
    private JButton addNewCategoryButton;
    private JButton addNewSupplierAction;
    private JButton addRawItemsButton;
    private JButton addRelatedItemsButton;
    private TGrayThemeSimplePanel advancedTabBoxPanel;
    private JComboBox ageGroupCombo;
    private DatePicker arrivalDateField;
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
    private EmbeddedDateRangeInputField expireAlertDateRangeField;
    private DatePicker expireDateField;
    private JLabel fileUploadInfoLabel;
    private JLabel fileUploadInfoLabel1;
    private JCheckBox fragileItemCheck;
    private JCheckBox freeShippingCheck;
    private UpperCaseFadeTextField groupBarcodeField;
    private FadeComboBox groupCodeBox;
    private JLabel headerLabel;
    private JComboBox humanTypeField;
    private JCheckBox includeVATCheck;
    private FadeDecimalTextField itemBulkpromoPriceField;
    private UpperCaseFadeTextField itemColorField;
    private JLabel itemDescLabel1;
    private FadeDecimalTextField itemHeightField;
    private UpperCaseFadeTextField itemLabelField;
    private FadeDecimalTextField itemLengthField;
    private UpperCaseFadeTextField itemLocationField;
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
    // End of variables declaration//GEN-END:variables

}

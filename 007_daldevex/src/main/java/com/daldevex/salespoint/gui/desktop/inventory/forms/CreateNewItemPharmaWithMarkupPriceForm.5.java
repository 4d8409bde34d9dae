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
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.TableModelListener;

public class CreateNewItemPharmaWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>,
        IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {

    private RawMaterialComposeModel rawCompose;
    private InnerProductsModel relatedModel;
    /**
     * Starts as FALSE.
     */
    private Boolean ok = Boolean.FALSE;
    private PicturePanel picturePanel1;
    private FadeIntTextField qtyPerCartonField;
    private JButton searchItemDetailsButton;
    private JCheckBox sellsInCartonsCheck;
    private JComboBox supplierOptionCombo;
    private FadeDecimalTextField totalBulkSellPriceField;
    private FadeDecimalTextField unitBulkPriceField;
    private JCheckBox useManuBarcodeCheck;

    /**
     * Hides the autocomplete list dialog when this field gets focus, so the list does not stay
     * open over other inputs.
     */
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
     * Stores the chosen currency and the rate field's text, then sets up the exchange-rate field
     * and the cost label for that currency.
     */
    private void currChoiceComboItemStateChanged(ItemEvent evt) {

        // Remember the chosen currency and its exchange rate for later sessions
        if (currChoiceCombo.getSelectedItem() != null) {
            // This save runs before the rate field is reset below, so the text stored is whatever
            // the field held at the moment of the change.
            HADataBinder.set("inventory.currency", (String) (currChoiceCombo.getSelectedItem()+""));
            HADataBinder.set("inventory.currency." + currChoiceCombo.getSelectedItem(), exchangeRateField.getText() + "");
        }
        // With no selection, string concatenation turns the null into the text "null".
        String curr = (currChoiceCombo.getSelectedItem() + "");
        Money money = UIContext.get().getSalesCurrency();

        // The sales currency needs no conversion, so its rate is locked and shown as "0".
        if (curr.equalsIgnoreCase(money.getType())) {
            exchangeRateField.setEnabled(false);

            exchangeRateField.setText("0");
        } else {
            exchangeRateField.setEnabled(true);
            // Other currencies get back the rate last stored under their own key, or "0" if none
            // was stored.
            exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "0"));


        }
        costPriceField.getCashValue();
        // Both branches set the label the same way: the sales currency code and the value from
        // getCostPrice().
        if (curr.equalsIgnoreCase(money.getType())) {


            Long cost = getCostPrice();

            costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));


        } else {

            Long cost = getCostPrice();

            costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
        }



    }

    /**
     * The check follows whether the barcode field holds any text. Spaces alone count as text,
     * because isEmpty is used.
     */
    private void itemManufacturerBarcodeFieldFocusLost(FocusEvent evt) {
        if (!itemManufacturerBarcodeField.getText().isEmpty()) {
            useManuBarcodeCheck.setSelected(true);
        } else {
            useManuBarcodeCheck.setSelected(false);
        }
    }

    private void useSimpleBarcodeStyleCheckItemStateChanged(ItemEvent evt) {
    }

    private void shelfLocationFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * The button is disabled before the online lookup for the barcode starts. This method does not
     * enable it again.
     */
    private void searchItemDetailsButtonActionPerformed(ActionEvent evt) {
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

    }

    private void quantityFieldActionPerformed(ActionEvent evt) {
    }

    private void quantityFieldFocusGained(FocusEvent evt) {

        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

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
     * The button is disabled while runProcessAndClose runs. It is enabled again once that call
     * returns.
     */
    private void bluetoothButtonActionPerformed(ActionEvent evt) {

        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        picturePanel1.resetPicture();
    }

    /**
     * Exactly one of the two fields is editable at a time. In cartons, the carton quantity is
     * entered and the unit bulk price is locked. Otherwise it is the other way round.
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

    private void addRawItemsButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();

        // A null or empty list means nothing was picked, and the raw composition is left
        // unchanged.
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
        Global.log(this, viewList);
        if (viewList != null && !viewList.isEmpty()) {

            rawCompose.updateList(viewList);

        }


    }

    private void humanTypeFieldItemStateChanged(ItemEvent evt) {
        HumanType ht = (HumanType) humanTypeField.getSelectedItem();

    }

    private void humanTypeFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * A null answer means the dialog gave no input, and nothing is created.
     */
    private void addNewCategoryButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SimpleUppercaseInputField catenput = new SimpleUppercaseInputField();
        catenput.setQuestion("Enter new product category");
        catenput.setHeading("Create a product category");
        String category = (String) ops.takeInputBeforeContinue(catenput, 300, 240);
        if (category != null) {
            // A category is only created when no category of that name exists. If one exists, the
            // combo selection is left as it was.
            HumanType hum = (HumanType) new LoadHumanTypeByNameOperation(category).operate();
            // Only create the category when none of that name exists yet
            if (hum == null) {
                HumanType hum1 = new HumanType();
                hum1.setHumanType(category);
                hum1.setStartDate(new Date());
                hum1.setTopCategory(category);
                // The category id is the lower-case form of the name.
                hum1.setCategoryId(category.toLowerCase());
                Integer humanTagNo = DecideTagNumber.findATagNumberForHuman();
                hum1.setTagNumber(humanTagNo);

                // This local ok shadows the field ok, so the field is not changed here.
                boolean ok = new DefaultSaveDataOperation(hum1).operate();
                if (ok) {
                    // The model is rebuilt first so the new category is in the list. The new
                    // category is then selected in the new model.
                    humanTypeField.setModel(new HumanTypeComboModel());
                    humanTypeField.setSelectedItem(hum1);
                }
            }

        }

    }

    private void storePointComboItemStateChanged(ItemEvent evt) {
    }

    private void storePointComboFocusGained(FocusEvent evt) {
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

    /**
     * A click on the basic panel also hides the autocomplete list dialog.
     */
    private void basicFaceInputPanelMouseClicked(MouseEvent evt) {


        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Hiding the basic panel also hides the autocomplete list dialog.
     */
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
     * Unlike the main currency combo, any change here enables the bulk rate field, whichever
     * currency is picked.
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
     * Each rounding checkbox recomputes the price adjustments, so the prices follow the latest
     * rounding choice.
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
     * Only the total field reports cash input to this form while it has focus. The unit field's
     * listener is removed, so the two bulk price fields do not both fire.
     */
    private void totalBulkSellPriceFieldFocusGained(FocusEvent evt) {

        totalBulkSellPriceField.setCashInputListener(this);
        unitBulkPriceField.setCashInputListener(null);


    }

    /**
     * A fresh supplier with today's register date is passed to the form. The form's result is
     * saved only when it comes back.
     */
    private void addNewSupplierActionActionPerformed(ActionEvent evt) {

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier s = new Supplier();
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);
        Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 432, 620);

        // A supplier that comes back with an id is not saved again here.
        if (made != null && made.getId() == null) {
            boolean saved = new DefaultSaveDataOperation(made).operate();
            if (saved) {
                ops.notifyAndContinue("Supplier added!");
                // The combo is reloaded from ListSupplierOperation so the new supplier can be
                // picked.
                supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));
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
     * Clearing asks for confirmation first. The reset button calls rawCompose.reset() without
     * asking.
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

    private File saveFile = null;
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
    private JLabel catFourLabel1;
    private JLabel catOneLabel;
    private JLabel catThreeLabel;
    private JLabel catThreeLabel1;
    private JLabel catTwoLabel;
    private JLabel catTwoLabel3;
    private JLabel catTwoLabel4;
    private JLabel catTwoLabel5;
    private JLabel catTwoLabel6;
    private JLabel catTwoLabel7;
    private JButton choosePictureFileButton;
    private JButton clearAllButton;
    private FadeDecimalTextField costPriceField;
    private JLabel costPriceLabel;
    private JLabel costPriceLabel1;
    private JLabel costPriceLabel2;
    private FadeDecimalTextField costVATRateField;
    private UpperCaseFadeTextField couponCodeField;
    private JComboBox currChoiceCombo;
    private JLabel dateArrivalLabel;
    private JLabel dateArrivalLabel1;
    private JLabel dateExpireLabel;
    private JLabel dateExpireLabel1;
    private JLabel descLabel;
    private UpperCaseSizeFadeTextField descriptionField;
    private JCheckBox doNothingCheck;
    private JCheckBox dontRoundUpCheck;
    private UpperCaseFadeTextField drugAgencyCodeFeld;
    private JCheckBox enableExactVolumeDiscountMatchCheck;
    private FadeDecimalTextField exchangeRateBulkField;
    private FadeDecimalTextField exchangeRateField;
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
    private JSeparator jSeparator2;
    private JToolBar.Separator jSeparator4;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JToolBar jToolBar7;
    private JToolBar jToolBar8;
    private JToolBar jToolBar9;
    private JLabel labelMessage;
    private JLabel labelMessage1;
    private JLabel labelMessage2;
    private FadeDecimalTextField loyaltyBulkPriceField;
    private FadeDecimalTextField loyaltyPriceField;

}

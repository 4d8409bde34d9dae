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
import java.awt.event.KeyEvent;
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
 * Desktop form for capturing a new inventory item priced by markup. It implements the listener
 * interfaces of its own input fields, picture panel and tables, so their callbacks land on this
 * one object.
 */
public class CreateNewSimpleItemWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {
    private RawMaterialComposeModel rawCompose;
    private InnerProductsModel relatedModel;

    /**
     * Stays FALSE until set otherwise. A form that is closed without completing reports FALSE.
     */
    private Boolean ok = Boolean.FALSE;
    /**
     * Set on any key press in the description field. Nothing in these handlers sets it back to
     * false.
     */
    private boolean descriptionFieldDirty;
    private FadeDecimalTextField exchangeRateBulkField;
    private FadeDecimalTextField exchangeRateField;
    private JComboBox humanTypeField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private JCheckBox itemTaxableCheck;
    private PicturePanel picturePanel1;
    private FadeIntTextField qtyPerCartonField;
    private JButton searchItemDetailsButton;
    private FadeDecimalTextField sellVatRateField;
    private JCheckBox sellsInCartonsCheck;
    private JComboBox supplierOptionCombo;
    private FadeDecimalTextField totalBulkSellPriceField;
    private FadeDecimalTextField unitBulkPriceField;
    private JCheckBox useManuBarcodeCheck;

    private void descriptionFieldKeyPressed(KeyEvent evt) {
        descriptionFieldDirty = true;
    }

    /**
     * Leaving the cost price hides the shared autocomplete popup, so suggestions do not stay over
     * other fields. The other focus and panel handlers that fetch getInstance(null) do the same.
     */
    private void costPriceFieldFocusLost(FocusEvent evt) {

        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void itemManufacturerBarcodeFieldFocusGained(FocusEvent evt) {

        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }


    // VAT rates held while the item is marked non-taxable, restored when it is taxable again
    private String tempCostVat = "0.00";
    private String tempSellVat = "0.00";

    /**
     * Before zeroing, the current VAT texts are saved so that checking the box again puts them
     * back. If the box is checked without an earlier uncheck, both fields get the "0.00" defaults.
     * The zeroed fields read "0.0", not "0.00".
     */
    private void itemTaxableCheckItemStateChanged(ItemEvent evt) {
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

    private void currChoiceComboItemStateChanged(ItemEvent evt) {
        // With no selection, the binder is left alone. Below, curr becomes the string "null",
        // which will not match the sales currency.
        if (currChoiceCombo.getSelectedItem() != null) {
            HADataBinder.set("inventory.currency", "" + currChoiceCombo.getSelectedItem());
            HADataBinder.set("inventory.currency." + currChoiceCombo.getSelectedItem(), ""
                    + exchangeRateField.getText());
        }
        String curr = "" + currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        // The sales currency needs no conversion, so its rate field is locked at "0". Any other
        // currency is editable and starts from the rate last held in the binder under
        // "inventory.currency.<code>", or "0" if none is held.
        if (curr.equalsIgnoreCase(money.getType())) {
            exchangeRateField.setEnabled(false);
            exchangeRateField.setText("0");
        } else {
            exchangeRateField.setEnabled(true);
            exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "0"));
        }
        costPriceField.getCashValue();
        if (curr.equalsIgnoreCase(money.getType())) {
            Long cost = getCostPrice();
            // The label always carries the sales currency code, whatever currency is chosen in the
            // combo.
            costPriceLabel.setText(L.say("Cost. Price: #1#2",
                    new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
        } else {
            Long cost = getCostPrice();
            costPriceLabel.setText(L.say("Cost. Price: #1#2",
                    new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
        }

    }

    /**
     * The "use manufacturer barcode" box follows the field: it is checked when the text is
     * non-empty. Whitespace alone counts as non-empty.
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
     * The button stays disabled after the online lookup starts. This handler never re-enables it,
     * which blocks repeat lookups for the same barcode.
     */
    private void searchItemDetailsButtonActionPerformed(ActionEvent evt) {
        searchItemDetailsButton.setEnabled(false);
        // The manufacturer barcode text is passed exactly as typed, including an empty string.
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

    /**
     * Resets the raw material composition without asking.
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
     * The button is disabled while the Bluetooth picture transfer runs. It is enabled again as
     * soon as runProcessAndClose returns.
     */
    private void bluetoothButtonActionPerformed(ActionEvent evt) {
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1,bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);
    }

    /**
     * Clears the item picture.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        picturePanel1.resetPicture();
    }

    /**
     * Exactly one of unit bulk price and quantity per carton is editable. Selling in cartons means
     * the carton quantity is typed and the unit bulk price is locked. Otherwise the reverse
     * applies.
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
     * The picker may return null or an empty list. In either case the raw material composition is
     * left unchanged.
     */
    private void addRawItemsButtonActionPerformed(ActionEvent evt) {

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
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
     * A null answer means the dialog was cancelled. An existing category with the same name is
     * left as it is and is not selected. An empty string is not rejected here.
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
                hi.setHumanType(category);
                hi.setStartDate(new Date());
                hi.setTopCategory(category);
                // The category id is the lowercase form of the typed name. For example, "SOFT
                // DRINKS" becomes "soft drinks".
                hi.setCategoryId(category.toLowerCase());

                // Each new category gets its own tag number before saving.
                Integer humanTagNo = DecideTagNumber.findATagNumberForHuman();
                hi.setTagNumber(humanTagNo);
                boolean ok = new DefaultSaveDataOperation(hi).operate();
                // The combo is rebuilt and the new category selected only after a successful save,
                // so a failed save leaves the list as it was.
                if (ok) {
                    humanTypeField.setModel(new HumanTypeComboModel());
                    humanTypeField.setSelectedItem(hi);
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

    /**
     * Empties the related items table.
     */
    private void resetRelatedItemsTableButtonActionPerformed(ActionEvent evt) {
        relatedModel.reset();
    }

    /**
     * Adds an empty row to the related items table.
     */
    private void addRelatedItemsButtonActionPerformed(ActionEvent evt) {
        relatedModel.addnew();
    }

    private void unitPermittedDiscountFieldFocusGained(FocusEvent evt) {

    }

    private void supplierDiscountFieldFocusGained(FocusEvent evt) {

    }

    /**
     * A click on the basic input panel, or hiding the panel, also dismisses the shared
     * autocomplete popup.
     */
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
     * Any bulk currency change enables the bulk exchange rate. This includes the sales currency,
     * which the unit currency combo would lock.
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
     * Each rounding option recomputes the adjusted price as soon as it is toggled.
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
     * From this point, cash-input callbacks come only from the total bulk sell price field. The
     * unit bulk price field is detached, so the two bulk fields do not both report to this form.
     * Focus loss does not undo this.
     */
    private void totalBulkSellPriceFieldFocusGained(FocusEvent evt) {
        totalBulkSellPriceField.setCashInputListener(this);
        unitBulkPriceField.setCashInputListener(null);
    }

    /**
     * The supplier form starts from a fresh supplier dated now.
     */
    private void addNewSupplierActionActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier s = new Supplier();
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);
        Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 450, 620);
        // Only a returned supplier that has no id yet is saved, so a supplier that already has an
        // id is never saved twice. A cancelled dialog (null) does nothing.
        if (made != null && made.getId() == null) {
            boolean saved = new DefaultSaveDataOperation(made).operate();
            if (saved) {
                ops.notifyAndContinue("Supplier added!");
                // The supplier list is reloaded so the new supplier appears in the combo.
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
     * Clearing the raw material composition asks for confirmation first. The reset button just
     * below does not ask.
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
     * No save file is chosen until one is set.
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
    private JLabel catTwoLabel6;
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

}

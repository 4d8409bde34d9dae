package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportNoOptionsPlainPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateUpdateSupplierFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.michaelbaranov.microba.calendar.DatePicker;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.Date;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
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
 * Form for capturing one item on a purchase invoice, covering prices, supplier, shipping,
 * pictures, raw materials and related items. It acts as the listener for its own cash,
 * autocomplete, picture upload, input feedback and table model events, so those callbacks arrive
 * in this class.
 */
public class CreateNewItemPurchaseInvoiceItemForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent,
        AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener,
        PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {

    /**
     * Last image file chosen for the item picture. It starts as null and is reused as the starting
     * folder for the next pick.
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
    private JLabel barcodelabel3;
    private TGrayThemeSimplePanel basicFaceInputPanel;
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
    private JLabel catTwoLabel7;
    private JButton choosePictureFileButton;
    private JButton clearAllButton;
    private FadeDecimalTextField costPriceField;
    private JLabel costPriceLabel;
    private JLabel costPriceLabel1;
    private JLabel costPriceLabel2;
    private FadeDecimalTextField costVATRateField;
    private UpperCaseFadeTextField couponCodeField;
    private JButton createInvoiceButton;
    private JComboBox currChoiceCombo;
    private JLabel dateArrivalLabel;
    private JLabel dateArrivalLabel1;
    private JLabel dateExpireLabel;
    private JLabel dateExpireLabel1;
    private JLabel descLabel;
    private UpperCaseSizeFadeTextField descriptionField;
    private JCheckBox doNothingCheck;
    private JCheckBox dontRoundUpCheck;
    private JCheckBox enableExactVolumeDiscountMatchCheck;
    private FadeDecimalTextField exchangeRateBulkField;
    private FadeDecimalTextField exchangeRateField;
    private FadeDecimalTextField expireAlertRatioField;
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
    private PlainTableReportNoOptionsPlainPanel inputDataInvoiceTableView;
    private FadeDecimalTextField internetSellingPriceField;
    private JComboBox invoiceRecordCombo;
    private FadeDecimalTextField itemBulkpromoPriceField;
    private UpperCaseFadeTextField itemColorField;
    private JLabel itemDescLabel1;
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
    private JScrollPane jScrollPane2;
    private JPopupMenu.Separator jSeparator1;
    private JSeparator jSeparator2;
    private JToolBar.Separator jSeparator4;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar10;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JToolBar jToolBar7;
    private JToolBar jToolBar8;
    private JToolBar jToolBar9;
    private JLabel labelMessage;
    private JLabel labelMessage1;
    private JLabel labelMessage2;
    private JButton listItemsForInvoiceButton;
    private FadeDecimalTextField loyaltyBulkPriceField;
    private FadeDecimalTextField loyaltyPriceField;
    private FadeDecimalTextField markupRateField;
    private FadeIntTextField maxQtyPerDeliveryPeriod;
    private FadeComboBox measureUnitsCombo;
    private FadeIntTextField minimumOrderFreeShippingField;
    private JCheckBox negotiableCheck;
    private JCheckBox neverExpireCheck;
    private JCheckBox neverSellIfExpireCheck;
    private JCheckBox notifyOnExpiryCheck;
    private JMenuItem openAdditionalOptionsItem;
    private JPopupMenu optionsMenu;
    private PicturePanel picturePanel1;
    private PicturePanel picturePanel2;
    private JProgressBar pictureUploadProgressbar;
    private JProgressBar pictureUploadProgressbar1;
    private JCheckBox price1000RoundCheck;
    private JCheckBox price100RoundCheck;
    private JCheckBox price10RoundCheck;
    private ButtonGroup priceAdjustGroup;
    private TGrayThemeSimplePanel priceDetailsForm;
    private JCheckBox printLabelNow;
    private ButtonGroup procurementNoticeGroup;
    private JTextArea productRemarksArea1;
    private EmbeddedDateRangeInputField productionPeriodPerOrderField;
    private FadeDecimalTextField promoPriceField;
    private JLabel qtyLabel;
    private JLabel qtyLabel2;
    private JLabel qtyLabel3;
    private JLabel qtyLabel4;
    private JLabel qtyLabel5;
    private JLabel qtyLabel6;
    private FadeIntTextField qtyPerCartonField;
    private FadeIntTextField quantityField;
    private FadeIntTextField quantityPerBatchField;
    private FadeComboBox rawDeductTypeCombo;
    private TGrayThemeSimplePanel rawMaterialMixPanel;
    private PlainWhiteEditableTablePanel rawMaterialTableView;
    private FadeDecimalTextField reOrderLevelField;
    private TGrayThemeSimplePanel relatedProductsPanel;
    private PlainWhiteEditableTablePanel relatedProductsTable;
    private FadeIntTextField reorderLevelQtyField;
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
    private JLabel sellingPriceLabel10;
    private JLabel sellingPriceLabel11;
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
    private JLabel shelfLabel12;
    private JLabel shelfLabel13;
    private JLabel shelfLabel15;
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
    private JCheckBox takePreOrderCheck1;
    private FadeDecimalTextField totalBulkSellPriceField;
    private FadeIntTextField transitTimeField;
    private UpperCaseFadeTextField uniqueCodeField;
    private FadeDecimalTextField unitBulkPriceField;
    private FadeDecimalTextField unitPermittedDiscountField;
    private JCheckBox useInternalCode;
    private JCheckBox useManuBarcodeCheck;
    private JCheckBox useSimpleBarcodeStyleCheck;
    private ButtonGroup vatButtonGroup;
    private JCheckBox vatExcludeCheck;
    private JCheckBox vatIncludedInCostCheck;
    private JLabel vatPayableLabel;
    private JLabel vatPriceLabel;
    private JLabel vatRateLabel;
    private JLabel vatRateLabel1;
    private JLabel vatRateLabel2;
    private PlainWhiteEditableTablePanel volumePricingModelTable;
    private FadeDecimalTextField weightInGramsField;


    private Window parentUI;
    /**
     * Raw material composition for the item. The clear-all action resets it after the user
     * confirms.
     */
    private RawMaterialComposeModel rawCompose;

    /**
     * Any change to this rounding option, on select or deselect, recomputes the price adjustments.
     * The result therefore always follows the current check state.
     */
    private void price100RoundCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();

    }

    /**
     * Recomputes after every change to the no-rounding option, so turning it off takes effect just
     * as turning it on does.
     */
    private void dontRoundUpCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();

    }

    /**
     * Same recompute as the other rounding checks, triggered by the tens option.
     */
    private void price10RoundCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();

    }

    /**
     * Same recompute as the other rounding checks, triggered by the thousands option.
     */
    private void price1000RoundCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();

    }

    /**
     * Hands cash-input listening to the total bulk field and drops it from the unit bulk field.
     * Only the field being edited reports to this form, so a value written back into the other
     * field is not taken as new input. If both listened, each update could trigger the other.
     */
    private void totalBulkSellPriceFieldFocusGained(FocusEvent evt) {
        //listen for it here
        totalBulkSellPriceField.setCashInputListener(this);

        //stop listening on the unit field while the total bulk field is being edited
        unitBulkPriceField.setCashInputListener(null);
    }

    /**
     * Opens a 450 by 620 supplier form, pre-filled with a new supplier registered today. It saves
     * the result and refreshes the supplier choices only when the save succeeds.
     */
    private void addNewSupplierActionActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier s = new Supplier();
        // The registration date is set before the form is shown, so the form starts with today's
        // date.
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);
        s = (Supplier) ops.takeInputBeforeContinue(updateForm, 450, 620);
        // A null result means no supplier came back from the dialog. A supplier that already has
        // an id is taken as stored, so only one without an id is saved here.
        if (s != null && s.getId() == null) {
            boolean saved = new DefaultSaveDataOperation(s).operate();
            if (saved) {
                ops.notifyAndContinue("Supplier added!");
                //let that common controller update with new supplier option
                supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));
            } else {
                // A failed save leaves the supplier combo unchanged.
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
     * Asks for confirmation first, so a misclick does not erase the raw material mix. Only the raw
     * material composition is cleared; every other field keeps its value.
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

    /**
     * Hides the autocomplete list dialog when this field gains focus. A suggestion list opened
     * from another field then does not stay over the form while a quantity is typed.
     */
    private void qtyPerCartonFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Hides the autocomplete list dialog on focus so it does not cover the carton quantity while
     * it is entered.
     */
    private void cartonQuantityFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Hides the autocomplete list dialog on focus so it does not cover the cost price while it is
     * entered.
     */
    private void costPriceFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Lets the user pick an image, shows it in the first picture panel and starts its upload. Only
     * an approved choice changes anything. Cancel or error leaves the picture and the remembered
     * file as they were.
     */
    private void choosePictureFileButtonActionPerformed(ActionEvent evt) {
        JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setFileFilter(new PicturePanel.ImageFilter());
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        // A null saveFile, as on the first pick, opens the user's default directory. After that it
        // holds the last chosen image file, and because that is not a directory the chooser opens
        // in its parent folder. The "/" passed to the constructor is replaced here.
        saveDialog.setCurrentDirectory(saveFile);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item. Incompatible images exempted");
        saveDialog.setApproveButtonText("Add Image");
        int value = saveDialog.showSaveDialog(null);
        switch (value) {
            case JFileChooser.APPROVE_OPTION:
                // Remembered so the next chooser starts in the same folder.
                saveFile = saveDialog.getSelectedFile();
                // The absolute path is handed to the panel before the upload starts, so the upload
                // works from the selected file.
                picturePanel1.setFileLink(saveFile.getAbsolutePath());
                picturePanel1.uploadToCloud();
                break;
        }
    }

    /**
     * bluetoothButton is disabled before the picture process starts and enabled again once
     * runProcessAndClose returns. This happens whether or not a picture arrives. The plug receives
     * both the first picture panel and that button.
     */
    private void bluetoothButton1ActionPerformed(ActionEvent evt) {
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);
    }

    private void measureUnitsComboItemStateChanged(ItemEvent evt) {
        String measure = "" + measureUnitsCombo.getSelectedItem();

    }

    private void measureUnitsComboFocusGained(FocusEvent evt) {

    }

    /**
     * Hides the autocomplete list dialog when this combo gains focus, as the quantity and price
     * fields do.
     */
    private void humanTypeFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void reOrderLevelFieldFocusGained(FocusEvent evt) {

    }

    private void reOrderLevelFieldFocusLost(FocusEvent evt) {

    }

    private void internetSellingPriceFieldFocusGained(FocusEvent evt) {

    }

    private void reorderLevelQtyFieldFocusGained(FocusEvent evt) {

    }

}

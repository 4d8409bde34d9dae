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
 * This form captures a new produced item with markup based prices. It implements the listener
 * interfaces itself, so picture upload, cash input, autocomplete and table model events all come
 * back to this instance.
 */
public class CreateNewItemProductionWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {

    /**
     * This holds the raw material composition of the item. Clear All empties it.
     */
    private RawMaterialComposeModel rawCompose;

    private void exchangeRateBulkFieldFocusLost(FocusEvent evt) {




    }



    private void exchangeRateBulkFieldFocusGained(FocusEvent evt) {




    }

    /**
     * Focusing this field hides the shared autocomplete popup, so a list opened for another field
     * does not stay over this one.
     */
    private void bulkCurrChoiceComboFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }

    /**
     * The bulk exchange rate can be typed only after a bulk currency has been chosen. Any item
     * change of the combo enables the field and makes it editable again.
     */
    private void bulkCurrChoiceComboItemStateChanged(ItemEvent evt) {
        exchangeRateBulkField.setEnabled(true);
        exchangeRateBulkField.setEditable(true);
    }     

    /**
     * Item events fire on both select and deselect, so the price adjustment is recomputed for each
     * state change of any rounding option.
     */
    private void price1000RoundCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();
    }

    private void price10RoundCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();
    }

    /**
     * Turning off rounding also triggers a recompute, so the shown prices follow the option at
     * once.
     */
    private void dontRoundUpCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();
    }

    private void price100RoundCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();
    }

    private void includeVATCheckItemStateChanged(ItemEvent evt) {




    }    

    private void exchangeRateBulkFieldActionPerformed(ActionEvent evt) {




    }

    /**
     * Only one of the two bulk price fields reports cash input to this form at a time. Focusing
     * the total field makes it the listener and detaches the unit field, so edits come from the
     * focused field alone.
     */
    private void totalBulkSellPriceFieldFocusGained(FocusEvent evt)  {
            totalBulkSellPriceField.setCashInputListener(this);
            unitBulkPriceField.setCashInputListener(null);
    }

    private void addNewSupplierActionActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier s = new Supplier();
        // A new supplier gets today's date as its register date before the form is shown. The user
        // sees it already filled in.
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);
        Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 450, 620);
        // A null result means the dialog closed without a supplier, and nothing happens. Only a
        // supplier without an id, meaning one not yet stored, is saved, so returning an existing
        // record never creates a duplicate save.
        if (made != null && made.getId() == null) {
            boolean saved = new DefaultSaveDataOperation(made).operate();
            if (saved) {
                ops.notifyAndContinue("Supplier added!");
                // The combo model is rebuilt from a fresh supplier list instead of appending one
                // entry. This way the list shows what storage now holds, including the new
                // supplier.
                supplierOptionCombo.setModel(new StandardComboModel<Supplier>((AbstractReadListOperation) new ListSupplierOperation()));
            } else {
                // On a failed save the combo is left unchanged and the user is pointed at the
                // email or mobile details.
                ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
            }
        }
    }

    private void shippingMethodComboFocusGained(FocusEvent evt) {




    }     

    private void shippingMethodComboActionPerformed(ActionEvent evt) {
        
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

    private void clearAllButtonActionPerformed(ActionEvent evt) {
        // The raw material composition is cleared only after the user confirms. Answering no
        // leaves it unchanged.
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
     * The shared autocomplete popup is hidden when this field gains focus, the same as for the
     * other quantity and price inputs.
     */
    private void cartonQuantityFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }     

    private void qtyPerCartonFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }     

    private void costPriceFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }     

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
     * This holds the last image file chosen. It stays null until the first approved pick and is
     * used only to set where the chooser starts next time.
     */
    private File saveFile = null;

    private void choosePictureFileButtonActionPerformed(ActionEvent evt) {
        // The chooser filters for images and shows the custom title and approve text.
        JFileChooser saveDialog = new JFileChooser("/");

        saveDialog.setFileFilter(new PicturePanel.ImageFilter());
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        // On the first pick saveFile is null, and JFileChooser then starts in the user's default
        // directory, which replaces the "/" given above. Later it holds the last chosen file, and
        // JFileChooser uses that file's parent folder, so the chooser reopens where the previous
        // image was found.
        saveDialog.setCurrentDirectory(saveFile);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item. Incompatible images exempted");
        saveDialog.setApproveButtonText("Add Image");

        int value = saveDialog.showSaveDialog(null);

        // Only an approved choice acts. Cancel and error results fall through and change nothing,
        // and saveFile keeps its earlier value.
        switch (value) {
            case JFileChooser.APPROVE_OPTION:
                
                saveFile = saveDialog.getSelectedFile();

                // The image is linked by absolute path and its upload starts at once. Upload
                // progress comes back through the PictureCloudUploadFeeback callback this form
                // implements.
                picturePanel1.setFileLink(saveFile.getAbsolutePath());
                picturePanel1.uploadToCloud();

                return;
            default:
                break;
        }
    }                             
}

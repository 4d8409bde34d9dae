package com.daldevex.salespoint.gui.desktop.inventory.forms;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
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
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateInvoiceRecordFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateUpdateSupplierFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.DirectMiniNewStockReportTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.models.ItemColorComboModel;
import com.daldevex.salespoint.gui.desktop.models.ItemLabelComboModel;
import com.daldevex.salespoint.gui.desktop.models.ItemSizeComboModel;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.suppliers.CreateBlankPurchaseInvoiceForSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.michaelbaranov.microba.calendar.DatePicker;
import java.awt.Window;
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
 * Form for creating inventory product SKUs from a supplier: picture selection and upload,
 * invoice creation and listing, supplier selection, and the item type, label, color and
 * size combo linkage.
 */
public class CreateInventoryProductSkuBySupplierForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, TableModelListener {
    private InventoryPriceFormUIManager iUiManager;

    /**
     * Holds the last picture file picked in the chooser. It stays null until a picture is
     * approved, and it seeds the chooser's starting folder on the next pick.
     */
    private File saveFile = null;
    private JButton bluetoothButton;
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
    private FadeDecimalTextField exchangeRateField;
    private FadeDecimalTextField expireAlertRatioField;
    private DatePicker expireDateField;
    private JLabel fileUploadInfoLabel;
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
    private JComboBox itemColorField;
    private JLabel itemDescLabel1;
    private FadeDecimalTextField itemHeightField;
    private JComboBox itemLabelField;
    private FadeDecimalTextField itemLengthField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private JCheckBox itemNotForSaleCheck;
    private JComboBox itemSizeField;
    private JCheckBox itemTaxableCheck;
    private JComboBox itemTypeField;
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
    private TGrayThemeSimplePanel pictureDetailsFormPage;
    private PicturePanel picturePanel1;
    private JProgressBar pictureUploadProgressbar;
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
    private JCheckBox quoteInForexCheck;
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
    private JLabel sellingPriceLabel;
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
    private JLabel totalCostLineLabel;
    private FadeIntTextField transitTimeField;
    private UpperCaseFadeTextField uniqueCodeField;
    private FadeDecimalTextField unitBulkSellingPriceField;
    private JLabel unitBulkSellingPriceLabel;
    private JLabel unitCostDisplayLabel;
    private JLabel unitCostLineLabel;
    private FadeDecimalTextField unitCostPriceField;
    private FadeDecimalTextField unitPermittedDiscountField;
    private JLabel unitSellDisplayLabel;
    private FadeDecimalTextField unitSellingPriceField;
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

    private void choosePictureFileButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The "/" start directory is overridden by setCurrentDirectory below. On first use
        // saveFile is null, so Swing opens the user's default directory. After that it opens the
        // folder holding the last picture chosen.
        JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setFileFilter(new PicturePanel.ImageFilter());
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        saveDialog.setCurrentDirectory(saveFile);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item. Incompatible images exempted");
        saveDialog.setApproveButtonText("Add Image");
        int value = saveDialog.showSaveDialog(null);
        switch (value) {
            case JFileChooser.APPROVE_OPTION:
                // The file is kept before the link is set, so a later pick starts from this
                // picture's folder even if the upload fails.
                saveFile = saveDialog.getSelectedFile();
                picturePanel1.setFileLink(saveFile.getAbsolutePath());
                // The upload is started only after the panel's link points at the newly chosen
                // absolute path.
                picturePanel1.uploadToCloud();
                break;
            // Cancelling leaves saveFile and the picture unchanged. An error result also falls
            // through with no effect, since no case handles it.
            case JFileChooser.CANCEL_OPTION:
                break;
        }
    }

    private void bluetoothButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // The button is disabled while the capture runs and enabled again once runProcessAndClose
        // returns. The same button is also handed to the plug.
        bluetoothButton.setEnabled(false);
        final PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        final NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);
    }

    private void measureUnitsComboItemStateChanged(java.awt.event.ItemEvent evt) {
        // String concatenation turns a null selection into the text "null" instead of throwing.
        final String measure = "" + measureUnitsCombo.getSelectedItem();
    }

    private void measureUnitsComboFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void humanTypeFieldFocusGained(java.awt.event.FocusEvent evt) {
        // Hides the autocomplete list dialog whenever this field takes focus.
        final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void reOrderLevelFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void reOrderLevelFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void internetSellingPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void reorderLevelQtyFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void reorderLevelQtyFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void reorderLevelQtyFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void shelfLocationComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void shelfLocationComboFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void invoiceRecordComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void invoiceRecordComboFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void createInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt) {
        final NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        final CreateInvoiceRecordFormPanel updateForm = new CreateInvoiceRecordFormPanel();
        // No supplier may be selected, so s can be null here. It is passed to both the form and
        // the save operation.
        final Supplier s = (Supplier) supplierOptionCombo.getSelectedItem();
        updateForm.setSupplier(s);
        // A null result means the user closed the 450x620 form without confirming. That case is
        // reported as a cancellation.
        final StoreSupply made = (StoreSupply) ops.takeInputBeforeContinue(updateForm, 450, 620);
        System.out.println("Invoice: " + made);
        if (made != null) {
            // A null from the operation is reported to the user as a reference collision.
            final StoreSupply saved = (StoreSupply) new CreateBlankPurchaseInvoiceForSupplierOperation(s, UIContext.get().loadCurrentUser(), made).operate();
            System.out.println("Invioce 2: " + saved);
            if (saved != null) {
                // reload the supplier's invoices and select the new one
                invoiceRecordCombo.setModel(new StandardComboModel(new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(s)));
                // JComboBox selects this only if the reloaded model holds an item equal to saved.
                // Otherwise the selection stays as it is.
                invoiceRecordCombo.setSelectedItem(saved);
            } else {
                ops.notifyAndContinue("Unable to create invoice due to reference collisions. Please check again");
            }
        } else {
            ops.notifyAndContinue("Unable to create invoice due to user cancellation.");
        }
    }

    private void listItemsForInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Does nothing when no invoice is selected.
        final StoreSupply supply = (StoreSupply) invoiceRecordCombo.getSelectedItem();
        if (supply != null) {
            final ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(supply);
            final DirectMiniNewStockReportTableModel dstock = new DirectMiniNewStockReportTableModel(supply, itemsrec);
            final TableReportPlainPanel cashierReportTable = new TableReportPlainPanel(dstock);

            final NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
            // Shows the stock items recorded under the selected invoice in a 1000x600 viewer.
            ops.viewDataBeforeContinue(cashierReportTable, 1000, 600, false);
        }
    }

    /**
     * Returns null when no invoice is selected. A combo item that is not a StoreSupply throws
     * ClassCastException.
     */
    public StoreSupply getStoreSupply() {
        final StoreSupply supply = (StoreSupply) invoiceRecordCombo.getSelectedItem();
        return supply;
    }

    /**
     * Returns null when no supplier is selected. A combo item that is not a Supplier throws
     * ClassCastException.
     */
    public Supplier getSupplierAccount() {
        final Supplier supply = (Supplier) supplierOptionCombo.getSelectedItem();
        return supply;
    }

    private void vatIncludedInCostCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        // Item events fire on both selection and deselection, so prices are recomputed on every
        // toggle. They can run twice when another checkbox in a shared group flips too.
        iUiManager.computePriceAdjusts();

    }

    private void expireAlertRatioFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void expireAlertRatioFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void expireAlertRatioFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * The combos cascade as type → label → color → size. Each handler rebuilds only the next
     * combo's model. This action handler and the item handler below repeat the same rebuild, so
     * one change can rebuild the label model more than once.
     */
    private void itemTypeFieldActionPerformed(java.awt.event.ActionEvent evt) {
        final ItemType type = (ItemType) itemTypeField.getSelectedItem();
        // With no type selected, the label combo keeps its previous model, which may belong to an
        // earlier type.
        if (type != null) {
            itemLabelField.setModel(new ItemLabelComboModel(type));
        }

    }

    private void itemTypeFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void itemTypeFieldItemStateChanged(java.awt.event.ItemEvent evt) {
        // Item events come as a deselect and select pair. getSelectedItem already returns the new
        // type in both, so both rebuild for the same type.
        final ItemType type = (ItemType) itemTypeField.getSelectedItem();
        if (type != null) {
            itemLabelField.setModel(new ItemLabelComboModel(type));
        }
    }

    private void itemSizeFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void itemSizeFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void itemSizeFieldItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    /**
     * Builds the size list from the selected color.
     */
    private void itemColorFieldActionPerformed(java.awt.event.ActionEvent evt) {
        final ItemColor label = (ItemColor) itemColorField.getSelectedItem();
        // With no color selected, the size combo keeps its previous list.
        if (label != null) {
            itemSizeField.setModel(new ItemSizeComboModel(label));
        }
    }

    private void itemColorFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void itemColorFieldItemStateChanged(java.awt.event.ItemEvent evt) {
        // Same rebuild as the color action handler. It also runs on deselection, using the current
        // selection.
        final ItemColor label = (ItemColor) itemColorField.getSelectedItem();
        if (label != null) {
            itemSizeField.setModel(new ItemSizeComboModel(label));
        }
    }

    /**
     * Builds the color list from the selected label. Changing the label here does not reset the
     * size combo; that only happens when a color is selected.
     */
    private void itemLabelFieldActionPerformed(java.awt.event.ActionEvent evt) {
        final ItemLabel label = (ItemLabel) itemLabelField.getSelectedItem();
        // With no label selected, the color combo keeps its previous list.
        if (label != null) {
            itemColorField.setModel(new ItemColorComboModel(label));
        }
    }

    private void itemLabelFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void itemLabelFieldItemStateChanged(java.awt.event.ItemEvent evt) {
        // Same rebuild as the label action handler. It also runs on deselection, using the current
        // selection.
        final ItemLabel label = (ItemLabel) itemLabelField.getSelectedItem();
        if (label != null) {
            itemColorField.setModel(new ItemColorComboModel(label));
        }
    }

    // registers a new supplier and selects it in the supplier combo
    public void performAction(NiceDialogInteractionManager ops) {
        final CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        final Supplier s = new Supplier();
        // The register date is set to the moment the form opens, not when the supplier is saved.
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);
        // The form is 432x620. A null result means the user cancelled, and nothing happens.
        final Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 432, 620);
        // Only a supplier without an id is saved. If the form returns one that already has an id,
        // the method ends silently with no save and no reload.
        if (made != null && made.getId() == null) {
            final boolean saved = new DefaultSaveDataOperation(made).operate();
            if (saved) {
                // The combo is reloaded from the full supplier list so the new supplier appears.
                // Any earlier selection is replaced.
                supplierOptionCombo.setModel(new StandardComboModel(new ListSupplierOperation()));
                // This selects the new supplier only if the reloaded list holds an item equal to
                // made.
                supplierOptionCombo.setSelectedItem(made);
            } else {
                // A failed save leaves the supplier combo unchanged.
                ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
            }
        }
    }
}

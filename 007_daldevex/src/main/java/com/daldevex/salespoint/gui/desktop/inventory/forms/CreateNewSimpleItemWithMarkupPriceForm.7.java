package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexWebResponse;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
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
import com.daldevex.salespoint.entities.ItemIdSequence;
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
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateUpdateSupplierFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.michaelbaranov.microba.calendar.DatePicker;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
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
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.event.TableModelListener;

import org.apache.commons.lang.StringUtils;

public class CreateNewSimpleItemWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {

    private Float markupRate;

    private List<String> pathIdList = new ArrayList<>();

    /**
     * When true, computePriceAdjusts overwrites the selling price from the unit cost and
     * markupRate.
     */
    private boolean autoAdjustprice;

    private ItemIdSequence sequence;

    /**
     * Returned by inputAfterSubmit; starts as FALSE.
     */
    private Boolean ok = Boolean.FALSE;

    /**
     * Set once the description has been typed by hand; getDescriptionStr then returns that text
     * unchanged.
     */
    private boolean descriptionFieldDirty;

    /**
     * Last image picked; the file chooser reopens in its folder.
     */
    private File saveFile = null;

    private JButton bluetoothButton;
    private FadeDecimalTextField costPriceField;
    private JLabel costPriceLabel;
    private UpperCaseSizeFadeTextField descriptionField;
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
    private JTextArea productRemarksArea;
    private EmbeddedDateRangeInputField productionPeriodPerOrderField;
    private FadeDecimalTextField promoPriceField;
    private JLabel qtyLabel;
    private JLabel qtyLabel2;
    private JLabel qtyLabel3;
    private JLabel qtyLabel4;
    private JLabel qtyLabel5;
    private FadeIntTextField qtyPerCartonField;
    private FadeIntTextField quantityField;
    private FadeIntTextField quantityPerBatchField;
    private FadeComboBox rawDeductTypeCombo;
    private TGrayThemeSimplePanel rawMaterialMixPanel;
    private PlainWhiteEditableTablePanel rawMaterialTableView;
    private FadeDecimalTextField reOrderLevelField;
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
    private JLabel sellingPriceLabel10;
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
    private JLabel shelfLabel14;
    private JLabel shelfLabel3;
    private JLabel shelfLabel4;
    private JLabel shelfLabel5;
    private JLabel shelfLabel6;
    private JLabel shelfLabel7;
    private JLabel shelfLabel8;
    private JLabel shelfLabel9;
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
    private JLabel vatPayableLabel;
    private JLabel vatPriceLabel;
    private JLabel vatRateLabel;
    private JLabel vatRateLabel1;
    private JLabel vatRateLabel2;
    private PlainWhiteEditableTablePanel volumePricingModelTable;
    private FadeDecimalTextField weightInGramsField;

    /**
     * Clears the per-item entries for the next item. Type, label and size are left as they are,
     * and colour loses only its #code suffix, so the next item starts from the same attributes.
     */
    @Override
    public final void resetPanel() {
        itemManufacturerBarcodeField.setText("");
        descriptionFieldDirty = false;

        uniqueCodeField.setText("");
        descriptionField.setText("");
        pathIdList.clear();
        // Defaults after reset are one item per carton, a quantity of zero and zero prices.
        qtyPerCartonField.setText("1");
        quantityField.setText("0");
        unitBulkPriceField.setCashValue(0L);
        sellingPriceField.setCashValue(0L);
        costPriceField.setText("0");
        // drop a trailing "#code" suffix from the colour text
        String colorType = itemColorField.getText();
        // Only a text made entirely of letters, digits and underscores, ending in "#" plus two or
        // more such characters, matches. "RED#01" becomes "RED", but "DARK RED#01" stays as it is
        // because the space breaks the match.
        if (colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
            colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
            itemColorField.setText(colorType);
        }

        // A fresh unique code is generated only after the code field has been cleared above.
        generateEntryBatchUniqueCode();
        humanTypeField.requestFocus();
        productRemarksArea.setText("");
        picturePanel1.resetPicture();
        // Restores the cost label to its VAT-inclusive wording.
        costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");


    }


    private void choosePictureFileButtonActionPerformed(ActionEvent evt) {
        JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setFileFilter(new PicturePanel.ImageFilter());
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        // On first use saveFile is null, and Swing then opens the user's default directory instead
        // of the root given above. Later it reopens in the folder of the last picked file.
        saveDialog.setCurrentDirectory(saveFile);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item. Incompatible images exempted");
        saveDialog.setApproveButtonText("Add Image");
        // Any result other than approve leaves the picture and saveFile unchanged.
        int value = saveDialog.showSaveDialog(null);
        switch (value) {
            case JFileChooser.APPROVE_OPTION:
                saveFile = saveDialog.getSelectedFile();
                picturePanel1.setFileLink(saveFile.getAbsolutePath());
                picturePanel1.uploadToCloud();
                break;
            default:
        }
    }

    private void bluetoothButton1ActionPerformed(ActionEvent evt) {
        // The button stays disabled while the plug runs, so a second transfer cannot be started on
        // the same panel. It is enabled again after runProcessAndClose returns.
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug bluetoothPlug = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(bluetoothPlug, true);
        bluetoothButton.setEnabled(true);
    }

    private void measureUnitsComboItemStateChanged(ItemEvent evt) {
        String measure = measureUnitsCombo.getSelectedItem()+"";
    }

    private void measureUnitsComboFocusGained(FocusEvent evt) {
    }

    private void humanTypeFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void reOrderLevelFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void reOrderLevelFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    public void performAction(NiceDialogInteractionManager ops) {
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier supplier = new Supplier();
        supplier.setRegisterDate(new Date());
        updateForm.setSupplier(supplier);
        supplier = (Supplier) ops.takeInputBeforeContinue(updateForm, 432, 620);
        // Only a supplier returned without an id is saved. A null result or an existing supplier
        // changes nothing.
        if (supplier != null && supplier.getId() == null) {

            //save supplier to database here
            boolean saved = new DefaultSaveDataOperation(supplier).operate();
            if (saved) {

                // The model is reloaded so that the newly saved supplier is in the list before it
                // is selected.
                supplierOptionCombo.setModel(new StandardComboModel(new ListSupplierOperation()));
                supplierOptionCombo.setSelectedItem(supplier);
            } else {
                ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
            }
        }

    }


    /*
    Unit cost = bulk cost / quantity; when auto adjust is on, the selling price
    is derived from the unit cost and the markup rate, rounded up if a rounding option is chosen.
     */
    private void computePriceAdjusts() {
        Double qty = quantityField.getDoubleValue();
        // The unit cost is the bulk cost spread over the quantity, e.g. a bulk cost of 120000 over
        // a quantity of 12 gives 10000.
        Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), qty);

        costPriceField.setCashValue(unitCost);

        // Only the rounding branches read denomround, and each one assigns its own value before
        // use.
        long denomround = 1000l;
        // When auto adjust is off, only the unit cost is refreshed, and the selling price keeps
        // whatever was entered.
        if (autoAdjustprice) {
            System.out.println("cost: " + unitCost);
            System.out.println("Markup: " + markupRate);

            Long sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(unitCost, markupRate);

            // The rounding checks are tested in this order, so if more than one is selected, the
            // smallest denomination wins. Each denominator is 100 times the figure in its check's
            // name.
            if (price10RoundCheck.isSelected()) {
                denomround = 1000l;
                Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
                sellingPriceField.setCashValue(newPrice);

            } else if (price100RoundCheck.isSelected()) {
                denomround = 10000l;
                Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
                sellingPriceField.setCashValue(newPrice);

            } else if (price1000RoundCheck.isSelected()) {
                denomround = 100000l;
                Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
                sellingPriceField.setCashValue(newPrice);

            } else {
                sellingPriceField.setCashValue(sellPrice);
            }
        }

    }

    private void setSequence(ItemIdSequence sequence) {
        this.sequence = sequence;
    }

    public ItemIdSequence getItemSequence() {
        return sequence;
    }

    private Window parentUI;

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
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
     * Builds the description from type, label, colour and size in that order,
     * unless the description field was edited by hand.
     */
    private String getDescriptionStr(String seperator) {
        // A hand-edited description wins over the built one until resetPanel clears the flag.
        if (descriptionFieldDirty) {
            return descriptionField.getText();
        }

        // The keys 2 to 5 fix the order type, label, colour, size; the TreeSet sorts them. Blank
        // fields get no key, so no empty slot appears between commas. For example, type "SHIRT",
        // label blank, colour "RED" and size "XL" give "SHIRT, RED, XL".
        Map<Integer, String> tags = new HashMap<>();
        String typeStr = itemTypeField.getText();
        // A whitespace-only value counts as blank, but a kept value goes in untrimmed.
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
        Set<Integer> sortedKeys = new TreeSet<>(tags.keySet());
        List<String> headers = new ArrayList<>();
        for (Integer integer : sortedKeys) {
            headers.add(tags.get(integer));
        }

        // With every part blank, the join yields an empty string.
        return StringUtils.join(headers.iterator(), ", ");

    }

    @Override
    public Boolean inputAfterSubmit() {
        return ok;
    }
    /**
     * Reported by cancelAction; starts as true.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        return this.cancelled;
    }

    @Override
    public void initResources(Boolean initModel) {
    }

    /**
     * Looks up an item by barcode through the web service and fills the type, label, colour and
     * size fields from the result.
     */
    private final class LoadStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {

        private final String barcode;

        public LoadStockItemRecordOnlinePlug(String barcode) {
            this.barcode = barcode;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int percentageComplete, int currentStep) throws Exception {
            // Marked as started before the barcode check, so even a null barcode counts as a run.
            setStarted(true);
            HarmonyWebService web = UIContext.get().getHarmonyService();
            String storeId = UIContext.get().getLicenseId();

            // The search button is enabled again before each early return so another lookup can be
            // made; setComplete is not called on these paths.
            if (barcode == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }

            SpikeResponseMap itemResp = web.getInventoryItemDetails(barcode, storeId);

            if (!itemResp.isSuccess()) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }
            Global.log(this, "Finding Product Online: " + itemResp);

            MadexWebResponse itemRespWrap = new MadexWebResponse(itemResp.getResponse());

            InventoryItemWrapper itemInfo = (InventoryItemWrapper) itemRespWrap.getObject(InventoryItemWrapper.class, barcode);

            // Sub-category, manufacturer, variant and additional info map onto type, label, colour
            // and size, the same four parts getDescriptionStr joins.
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

}

package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexWebResponse;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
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
import javax.swing.JTextArea;
import javax.swing.event.TableModelListener;

import org.apache.commons.lang.StringUtils;

// Form for creating pharmacy stock items with markup-based pricing.
public class CreateNewItemPharmaWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>,
        DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer,
        CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {
    private Float markupRate;

    private List<String> pathIdList = new ArrayList<>();
    /**
     * When false, computePriceAdjusts still updates the unit cost but leaves the selling price
     * alone.
     */
    private boolean autoAdjustprice;

    /**
     * Starts false, so inputAfterSubmit reports no result unless it is changed.
     */
    private Boolean ok = Boolean.FALSE;
    /**
     * Set when the description is edited directly, and cleared by resetPanel. While it is set,
     * getDescriptionStr returns the field text unchanged.
     */
    private boolean descriptionFieldDirty;

    /**
     * Last picture file chosen. It starts null and decides the folder the next chooser opens in.
     */
    private File saveFile = null;
    private JButton bluetoothButton;
    private FadeDecimalTextField costPriceField;
    private JLabel costPriceLabel;
    private UpperCaseSizeFadeTextField descriptionField;
    private JComboBox humanTypeField;
    private UpperCaseFadeTextField itemColorField;
    private UpperCaseFadeTextField itemLabelField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private UpperCaseFadeTextField itemSizeField;
    private UpperCaseFadeTextField itemTypeField;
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
    private JLabel vatRateLabel;
    private JLabel vatRateLabel1;
    private JLabel vatRateLabel2;
    private PlainWhiteEditableTablePanel volumePricingModelTable;
    private FadeDecimalTextField weightInGramsField;

    private void choosePictureFileButtonActionPerformed(ActionEvent evt) {
        final JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setFileFilter(new PicturePanel.ImageFilter());

        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        // On the first use saveFile is null, and setCurrentDirectory(null) moves the chooser to
        // the user's default directory, replacing the "/" given to the constructor. Later uses
        // open where the last picture was chosen.
        saveDialog.setCurrentDirectory(saveFile);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item. Incompatible images exempted");
        saveDialog.setApproveButtonText("Add Image");
        int value = saveDialog.showSaveDialog(null);
        switch (value) {
            // Only an approved choice is kept. Cancel or error leaves saveFile and the picture
            // unchanged. The chosen image is uploaded straight away.
            case JFileChooser.APPROVE_OPTION:
                saveFile = saveDialog.getSelectedFile();
                picturePanel1.setFileLink(saveFile.getAbsolutePath());
                picturePanel1.uploadToCloud();
                break;
        }
    }

    private void bluetoothButton1ActionPerformed(ActionEvent evt) {
        // The button stays disabled until runProcessAndClose returns, which keeps a second
        // transfer from being started from it. It is passed to the plug as well.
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

    private void drugAgencyCodeFeldFocusGained(FocusEvent evt) {
        // Hides the shared auto-complete list so that a list opened for another field does not
        // stay over this one.
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void humanTypeFieldFocusGained(FocusEvent evt) {
        // Same as above: the shared auto-complete list is hidden when this field gains focus.
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    public void performAction(NiceDialogInteractionManager ops) {
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier s = new Supplier();
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);
        Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 460, 620);

        // A null result means the dialog was cancelled, and nothing happens. Only a supplier
        // without an id (not yet stored) is saved.
        if ((made != null) && (made.getId() == null)) {
            boolean saved = new DefaultSaveDataOperation(made).operate();
            if (saved) {
                // After a save the combo model is rebuilt from the supplier list so that the new
                // supplier is one of its choices.
                supplierOptionCombo.setModel(new StandardComboModel((AbstractReadListOperation) new ListSupplierOperation()));
                supplierOptionCombo.setSelectedItem(made);
            } else {
                // A failed save leaves the combo unchanged and only reports the problem.
                ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
            }
        }
    }

    /**
     * Derives the unit cost from the bulk cost and quantity, then reprices only when
     * autoAdjustprice is set. The cost field is overwritten even when auto-adjust is off. For
     * example, a bulk cost of 120000 over a quantity of 12 gives a unit cost of 12000.
     */
    private void computePriceAdjusts() {
        Double qty = quantityField.getDoubleValue();
        Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), qty);
        costPriceField.setCashValue(unitCost);

        long denomround = 1000L;

        if (autoAdjustprice) {
            System.out.println("cost: " + unitCost);
            System.out.println("Markup: " + markupRate);
            Long sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(unitCost, markupRate);
            // Only the first selected rounding box applies, checked in the order 10, 100, 1000.
            // Each box rounds to a denomination 100 times its label number (10 maps to 1000, 100
            // to 10000, 1000 to 100000). With no box selected, the markup price is used unrounded.
            if (price10RoundCheck.isSelected()) {
                denomround = 1000L;
                Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
                sellingPriceField.setCashValue(newPrice);
            } else if (price100RoundCheck.isSelected()) {
                denomround = 10000L;
                Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
                sellingPriceField.setCashValue(newPrice);
            } else if (price1000RoundCheck.isSelected()) {
                denomround = 100000L;
                Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
                sellingPriceField.setCashValue(newPrice);
            } else {
                sellingPriceField.setCashValue(sellPrice);
            }
        }
    }

    private final class LoadStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {

        private final String barcode;

        /**
         * A null barcode makes the lookup return at once without calling the service.
         */
        public LoadStockItemRecordOnlinePlug(String barcode) {
            this.barcode = barcode;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
            setStarted(true);
            HarmonyWebService web = UIContext.get().getHarmonyService();
            String storeId = UIContext.get().getLicenseId();
            // Every early return re-enables the search button, as the success path does.
            // setComplete is reached only after the fields have been filled.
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
            // Maps the online record onto the description parts: sub-category to type,
            // manufacturer to label, variant to colour, additional info to size. getDescriptionStr
            // combines these fields.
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

    @Override
    public final void resetPanel() {
        itemManufacturerBarcodeField.setText("");
        // Clearing the flag lets the description be built from its parts again.
        descriptionFieldDirty = false;
        uniqueCodeField.setText("");
        descriptionField.setText("");
        pathIdList.clear();
        qtyPerCartonField.setText("1");
        quantityField.setText("0");

        // Prices restart at zero, while the carton size restarts at 1.
        unitBulkPriceField.setCashValue(0L);
        sellingPriceField.setCashValue(0L);
        costPriceField.setText("0");
        String colorType = itemColorField.getText();
        // The whole colour text must be word characters, then '#', then two or more word
        // characters. "RED#A1" becomes "RED", while "RED #A1" is left alone because of the space.
        // Type, label and size are kept for the next entry; only the suffix is removed.
        if (colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) { //Strip a "#CODE" colour variance suffix from the colour text.
            colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
            itemColorField.setText(colorType);
        }
        // The batch code is regenerated after the fields above are cleared, so each new entry
        // starts with its own code.
        generateEntryBatchUniqueCode();
        humanTypeField.requestFocus();
        productRemarksArea.setText("");
        picturePanel1.resetPicture();

        // Restores the cost label to show that the unit cost includes VAT.
        costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");
    }
    private ItemIdSequence sequence;

    private void setSequence(ItemIdSequence sequence) {
        this.sequence = sequence;
    }

    public ItemIdSequence getItemSequence() {
        return sequence;
    }
    private Window parentUI;

    @Override
    public void setParentUI(Window d) {

        parentUI = d;
    }

    @Override
    public Window getParentUI() {

        return parentUI;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    private String getDescriptionStr(String seperator) {
        // Once the description has been edited by hand, that text is returned as is and the parts
        // are not combined.
        if (descriptionFieldDirty) {
            return descriptionField.getText();
        }
        Map<Integer, String> tags = new HashMap<>();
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

        // The HashMap gives no iteration order, so the keys are sorted to keep the parts in the
        // order type, label, colour, size. Blank parts are skipped with no empty separator. For
        // example, "TABLET", "", "RED" and "500MG" give "TABLET, RED, 500MG". If all four are
        // blank, the result is "".
        Set<Integer> sortedTagKeys = new TreeSet<>(tags.keySet());
        List<String> headers = new ArrayList<>();
        for (Integer integer : sortedTagKeys) {
            headers.add(tags.get(integer));
        }
        return StringUtils.join(headers.iterator(), ", ");
    }

    @Override
    public Boolean inputAfterSubmit() {
        return ok;
    }
    /**
     * Starts true, so cancelAction reports a cancel unless it is changed.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void initResources(Boolean initModel) {

    }


}

package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HarmonySyncAPIConnector;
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
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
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
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.event.TableModelListener;

import org.apache.commons.lang.StringUtils;

/**
 * Form for creating a product SKU composed of raw materials.
 */
public class CreateNewProductSkuWithRawMaterialCompositionForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>,
        IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {

    private Float markupRate;


    private List<String> pathIdList = new ArrayList<>();
    private boolean autoAdjustprice;
    private ItemIdSequence sequence;

    /**
     * ok starts false and cancelled starts true, so a form closed before submitting reports a
     * cancel and no result.
     */
    private Boolean ok = Boolean.FALSE;
    private boolean cancelled = true;
    private boolean descriptionFieldDirty;
    private File saveFile = null;

    private void choosePictureFileButtonActionPerformed(ActionEvent evt) {
        JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setFileFilter(new PicturePanel.ImageFilter());
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        // Starts the chooser at the last chosen image. Swing uses the parent folder when given a
        // file, and falls back to the user's default directory while saveFile is still null.
        saveDialog.setCurrentDirectory(saveFile);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item. Incompatible images exempted");
        saveDialog.setApproveButtonText("Add Image");

        int value = saveDialog.showSaveDialog(null);

        switch (value) {

            // 0 is JFileChooser.APPROVE_OPTION. Cancel and error close the dialog without changing
            // the picture.
            case 0:
                saveFile = saveDialog.getSelectedFile();
                // The path must be set before uploadToCloud so the upload works on the newly
                // chosen file.
                picturePanel1.setFileLink(saveFile.getAbsolutePath());
                picturePanel1.uploadToCloud();

                break;
        }
    }

    private void bluetoothButton1ActionPerformed(ActionEvent evt) {
        // The button is disabled while the Bluetooth transfer runs so it cannot be started twice,
        // and it is re-enabled once runProcessAndClose returns.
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

    private void humanTypeFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null); //just hide other ACF before this...
        dialog.setVisible(false);
    }

    private void reOrderLevelFieldFocusGained(FocusEvent evt) {

    }

    private void reOrderLevelFieldFocusLost(FocusEvent evt) {

    }

    private void unitProcessingCostFieldFocusGained(FocusEvent evt) {
    }

    private void unitProcessingCostFieldFocusLost(FocusEvent evt) {
    }

    private void storePointCombo1ItemStateChanged(ItemEvent evt) {

    }

    private void storePointCombo1FocusGained(FocusEvent evt) {

    }

    @SuppressWarnings("unchecked")
    public void performAction(NiceDialogInteractionManager ops) {

        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        // A new supplier is stamped with the current date before the form opens.
        Supplier supplier = new Supplier();
        supplier.setRegisterDate(new Date());
        updateForm.setSupplier(supplier);
        // The dialog is opened at a fixed size of 432 by 620. A null result means the user left
        // without a supplier.
        Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 432, 620);
        // Only a supplier without an id is saved, so one that is already stored is not inserted
        // again.
        if (made != null && made.getId() == null) {

            boolean saved = new DefaultSaveDataOperation(made).operate();

            if (saved) {
                // The combo model is reloaded from storage so the new supplier appears in the list
                // before it is selected.
                supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));
                supplierOptionCombo.setSelectedItem(made);
            } else {
                ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
            }

        }

    }

    private FadeIntTextField quantityField;
    private JPopupMenu optionsMenu;
    private JCheckBox notifyOnExpiryCheck;
    private JCheckBox neverExpireCheck;

    /**
     * Derives the unit cost from the bulk cost and quantity and writes it back every time, even
     * when auto adjust is off; the selling price is only recalculated when autoAdjustprice is set.
     */
    private void computePriceAdjusts() {
        Double qty = quantityField.getDoubleValue();
        // For example, a bulk cost of 120000 over a quantity of 12 gives a unit cost of 10000. A
        // zero quantity goes straight to divideAsLong, so its result is whatever that method
        // returns for a zero divisor.
        Long unitCost = CommonMathsUtil.divideAsLong(this.getBulkCostPrice(), qty);
        costPriceField.setCashValue(unitCost);

        // This starting value is never used; each rounding branch sets its own step before
        // rounding.
        long denomround = 1000;
        if (autoAdjustprice) {
            System.out.println("cost: " + unitCost);
            System.out.println("Markup: " + markupRate);

            Long sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(unitCost, markupRate);
            // The round checks are tested in the order 10, 100, 1000, so only the first selected
            // one applies. With none selected, the markup price is used unrounded.
            if (price10RoundCheck.isSelected()) {
                // The factor 100 puts the step of 10 on the same scale as the cash values. For
                // example, 10 * 100 = 1000, so a step of 10 becomes 1000 in field units.
                denomround = 10 * 100;
                Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);

                sellingPriceField.setCashValue(newPrice);

            } else if (price100RoundCheck.isSelected()) {
                denomround = 100 * 100;
                Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
                sellingPriceField.setCashValue(newPrice);

            } else if (price1000RoundCheck.isSelected()) {
                denomround = 1000 * 100;
                Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
                sellingPriceField.setCashValue(newPrice);

            } else {
                sellingPriceField.setCashValue(sellPrice);

            }

        }
    }

    private final class LoadStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {

        private final String barcode;

        public LoadStockItemRecordOnlinePlug(String barcode) {
            this.barcode = barcode;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
            this.setStarted(true);
            // With no barcode, the lookup is skipped and the search button is re-enabled.
            // setComplete is not called, so the plug never reports completion.
            if (barcode == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }

            HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
            // A null result means no cloud record exists for this SKU. The fields are left
            // untouched and only the button is restored.
            InventoryItemWrapper itemInfo = api.getInventoryFromCloudBySKU(barcode);
            if (itemInfo == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }
            // Cloud attributes map onto the form as follows: sub-category to type, manufacturer to
            // label, variant to colour, additional info to size.
            itemTypeField.setText(itemInfo.getSubCategory());
            itemLabelField.setText(itemInfo.getManufacturer());
            itemColorField.setText(itemInfo.getVariant());
            itemSizeField.setText(itemInfo.getAdditionalInfo());

            searchItemDetailsButton.setEnabled(true);
            // Completion is reported only after all four fields are filled.
            this.setComplete(true);
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("cloudon32.png");
        }

    }

    @Override
    public final void resetPanel() {

        itemManufacturerBarcodeField.setText("");

        // Clearing the dirty flag makes getDescriptionStr build the description from the attribute
        // fields again. Type, label and size are not cleared here, so they carry over to the next
        // entry.
        descriptionFieldDirty = false;
        uniqueCodeField.setText("");
        descriptionField.setText("");
        pathIdList.clear();

        // Carton quantity resets to 1 and quantity to 0. A price computation run before a quantity
        // is entered therefore divides by zero.
        qtyPerCartonField.setText("1");
        quantityField.setText("0");
        unitBulkPriceField.setCashValue(0L);
        sellingPriceField.setCashValue(0L);
        costPriceField.setText("0");

        String colorType = this.itemColorField.getText();
        // Strips a trailing "#" code of at least two word characters from the colour and keeps the
        // base colour for the next item. For example, "RED#A1" becomes "RED". The whole text must
        // match, so a colour with spaces or other symbols is left unchanged.
        if (colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
            colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
            itemColorField.setText(colorType);

        }
        // Runs after uniqueCodeField is emptied, so the newly generated code is not overwritten by
        // the clear above.
        generateEntryBatchUniqueCode();

        humanTypeField.requestFocus();
        productRemarksArea.setText("");
        picturePanel1.resetPicture();
        costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");

    }

    private void setSequence(ItemIdSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public ItemIdSequence getItemSequence() {
        // Returns null until setSequence has been called.
        return sequence;
    }

    private Window parentUI;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar3;
    private TGrayThemeSimplePanel priceDetailsForm;
    private JToolBar jToolBar2;
    private JCheckBox printLabelNow;
    private JCheckBox price1000RoundCheck;
    private JCheckBox price100RoundCheck;
    private JCheckBox price10RoundCheck;
    private JLabel salesPriceLabel;
    private JCheckBox useInternalCode;
    private JCheckBox useManuBarcodeCheck;
    private JCheckBox useSimpleBarcodeStyleCheck;
    private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    private FadeDecimalTextField costPriceField;
    private FadeDecimalTextField promoPriceField;
    private FadeDecimalTextField sellingPriceField;
    private JComboBox storePointCombo1;
    private JButton bluetoothButton;
    private JLabel vatPriceLabel;
    private FadeDecimalTextField sellVatRateField;
    private JLabel vatRateLabel;
    private JLabel vatPayableLabel;
    private JLabel costPriceLabel;
    private PicturePanel picturePanel1;
    private JProgressBar pictureUploadProgressbar;
    private JToolBar jToolBar7;
    private JToolBar jToolBar8;
    private JToolBar jToolBar9;
    private JLabel labelMessage1;
    private JToolBar jToolBar4;
    private JLabel labelMessage2;
    private PicturePanel picturePanel2;
    private JProgressBar pictureUploadProgressbar1;
    private JLabel labelMessage;

    private String getDescriptionStr(String seperator) {

        // Once the user has edited the description, that text is returned as typed and the
        // attribute fields are ignored.
        if (descriptionFieldDirty) {
            return descriptionField.getText();
        }

        // Keys 2 to 5 fix the output order as type, label, colour, size, and the TreeSet sorts
        // them. For example, type "SHIRT" and colour "RED" with blank label and size give "SHIRT,
        // RED".
        Map<Integer, String> tags = new HashMap<Integer, String>();

        String typeStr = itemTypeField.getText();
        // Blank or whitespace-only fields are skipped, but kept values are not trimmed. If all
        // four are blank, the result is an empty string.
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

        Set<Integer> sortedKeys = new TreeSet<Integer>(tags.keySet());
        List<String> headers = new ArrayList<>();
        for (Integer key : sortedKeys) {
            headers.add(tags.get(key));
        }
        return StringUtils.join(headers.iterator(), ", ");

    }

    private UpperCaseSizeFadeTextField descriptionField;

    private UpperCaseFadeTextField uniqueCodeField;
    private ButtonGroup roundedUpButtonGroup;
    private JCheckBox slashPricesCheck;
    private FadeIntTextField quantityPerBatchField;
    private FadeDecimalTextField loyaltyPriceField;
    private FadeDecimalTextField loyaltyBulkPriceField;
    private FadeDecimalTextField unitPermittedDiscountField;
    private UpperCaseFadeTextField itemTypeField;
    private UpperCaseFadeTextField itemLabelField;
    private UpperCaseFadeTextField itemColorField;
    private UpperCaseFadeTextField itemSizeField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private FadeComboBox measureUnitsCombo;
    private FadeDecimalTextField markupRateField;
    private ButtonGroup priceAdjustGroup;
    private PlainThemePanel suppliesInfoPanel;
    private JLabel qtyLabel4;
    private JLabel shelfLabel10;
    private JLabel sellingPriceLabel5;
    private JLabel qtyLabel3;
    private JLabel shelfLabel11;
    private JCheckBox negotiableCheck;
    private JLabel shelfLabel3;
    private JLabel qtyLabel2;
    private JLabel sellingPriceLabel2;
    private FadeIntTextField minimumOrderFreeShippingField;
    private JLabel qtyLabel;
    private FadeIntTextField qtyPerCartonField;
    private JCheckBox waitTillStockDepletesCheck;
    private JLabel sellingPriceLabel1;
    private JComboBox shippingMethodCombo;
    private JComboBox supplierOptionCombo;
    private FadeDecimalTextField weightInGramsField;
    private JCheckBox supplierNoticeEachOrderCheck;
    private JLabel shelfLabel12;
    private JLabel shelfLabel13;
    private EmbeddedDateRangeInputField productionPeriodPerOrderField;
    private FadeComboBox rawDeductTypeCombo;
    private JCheckBox vatExcludeCheck;
    private FadeDecimalTextField reOrderLevelField;
    private JLabel shelfLabel1;
    private UpperCaseSizeFadeTextField shelfLocationField;
    private JLabel shelfLabel;
    private JLabel shelfLabel5;
    private JLabel sellingPriceLabel9;
    private FadeDecimalTextField unitProcessingCostField;
    private JLabel shelfLabel9;
    private JCheckBox sellOnlineCheck;
    private JCheckBox neverSellIfExpireCheck;
    private JLabel shelfLabel4;
    private JCheckBox sellsInCartonsCheck;
    private FadeDecimalTextField totalBulkSellPriceField;
    private JLabel sellingPriceLabel10;
    private JCheckBox sellsInCartonCheck;
    private JLabel qtyLabel5;
    private JLabel sellingPriceLabel6;
    private FadeDecimalTextField unitBulkPriceField;
    private JLabel shelfLabel8;
    private FadeDecimalTextField supplierDiscountField;
    private JLabel vatRateLabel2;
    private JCheckBox takePreOrderCheck1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private Theme_FFFFFF_HarmonyPanel theme_FFFFFF_HarmonyPanel1;
    private JLabel shelfLabel14;
    private JLabel sellingPriceLabel4;
    private FadeIntTextField transitTimeField;
    private JButton resetButton;
    private JMenuItem openAdditionalOptionsItem;
    private JMenuItem resetCheck;
    private JLabel sellingPriceLabel8;
    private TGrayThemeSimplePanel shippingDetailsPanel;
    private TGrayThemeSimplePanel rawMaterialMixPanel;
    private JLabel sellingPriceLabel7;
    private FadeIntTextField maxQtyPerDeliveryPeriod;
    private PlainWhiteEditableTablePanel rawMaterialTableView;
    private JButton searchItemDetailsButton;
    private JComboBox rawProcessStaffCombo;
    private JLabel shelfLabel6;
    private JLabel vatRateLabel1;
    private JLabel sellingPriceLabel3;
    private JCheckBox supplierNoticeAtReOrderLevelCheck;
    private JLabel shelfLabel7;
    private ButtonGroup procurementNoticeGroup;
    private JTextArea productRemarksArea;
    private JComboBox humanTypeField;
    private TGrayThemeSimplePanel relatedProductsPanel;
    private PlainWhiteEditableTablePanel relatedProductsTable;
    private PlainWhiteEditableTablePanel volumePricingModelTable;
    private JButton resetRelatedItemsTableButton;
    private ButtonGroup vatButtonGroup;
    private FadeButton saveToStockNowButton;
    private FadeButton resetFieldsButton;
    private FadeButton resetFieldsButton1;

    @Override
    public Fadable formPanel() {
        // This panel is its own form panel for the dialog framework.
        return this;
    }

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    @Override
    public Window getParentUI() {
        return parentUI;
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

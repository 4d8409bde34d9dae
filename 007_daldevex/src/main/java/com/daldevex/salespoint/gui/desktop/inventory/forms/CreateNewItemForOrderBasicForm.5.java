package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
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
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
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
import com.daldevex.salespoint.gui.desktop.inventory.categories.NewCategoryEditorPanel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.models.HumanTypeComboModel;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import java.awt.Window;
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
import javax.swing.JTextArea;

import org.apache.commons.lang.StringUtils;

public class CreateNewItemForOrderBasicForm extends Theme_F9F9F9_HarmonyPanel implements
        DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>,
        IStockDataProvider, IStockDataReducer,
        CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback,
        FadeDecimalTextField.CashInputFieldListener {

    private RawMaterialComposeModel rawCompose;

    private List<String> pathIdList = new ArrayList<String>();
    private ItemIdSequence sequence;

    /**
     * The submit result defaults to false.
     */
    private Boolean ok = Boolean.FALSE;
    /**
     * When true, the description typed by the user takes priority over the generated one.
     */
    private boolean descriptionFieldDirty;

    /**
     * These hold the VAT rates while the item is marked not taxable. They are written only when
     * the taxable box is unchecked.
     */
    private String tempCostVat = "0.00";
    private String tempSellVat = "0.00";
    private JButton bluetoothButton;
    private FadeDecimalTextField cartonSellingPriceField;
    private FadeDecimalTextField costPriceField;
    private JLabel costPriceLabel;
    private FadeDecimalTextField costVATRateField;
    private UpperCaseSizeFadeTextField descriptionField;
    private JComboBox humanTypeField;
    private UpperCaseFadeTextField itemColorField;
    private UpperCaseFadeTextField itemLabelField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private UpperCaseFadeTextField itemSizeField;
    private JCheckBox itemTaxableCheck;
    private UpperCaseFadeTextField itemTypeField;
    private FadeComboBox measureUnitsCombo;
    private ButtonGroup procurementNoticeGroup;
    private JTextArea productRemarksArea;
    private FadeDecimalTextField promoPriceField;
    private JLabel qtyLabel;
    private JLabel qtyLabel2;
    private JLabel qtyLabel4;
    private JLabel qtyLabel5;
    private FadeIntTextField qtyPerCartonField;
    private FadeIntTextField quantityField;
    private FadeComboBox rawDeductTypeCombo;
    private TGrayThemeSimplePanel rawMaterialMixPanel;
    private PlainWhiteEditableTablePanel rawMaterialTableView;
    private FadeIntTextField reOrderLevelField;
    private JButton resetButton;
    private JMenuItem resetCheck;
    private FadeButton resetFieldsButton;
    private FadeButton resetFieldsButton1;
    private FadeButton resetFieldsButton2;
    private ButtonGroup roundedUpButtonGroup;
    private FadeButton saveToStockNowButton;
    private JButton searchItemDetailsButton;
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
    private UpperCaseSizeFadeTextField shelfLocationField;
    private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    private JCheckBox slashPricesCheck;
    private FadeDecimalTextField supplierDiscountField;
    private JCheckBox supplierNoticeAtReOrderLevelCheck;
    private JCheckBox supplierNoticeEachOrderCheck;
    private JComboBox supplierOptionCombo;
    private PlainThemePanel suppliesInfoPanel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel3;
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
    private Window parentUI;

    /**
     * Unchecking saves the current VAT rates and zeroes both fields. Checking again restores the
     * saved rates, so anything typed while unchecked is overwritten. Before the first uncheck the
     * saved values are "0.00", so checking first gives zero rates.
     */
    private void itemTaxableCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        if (!itemTaxableCheck.isSelected()) {
            //go zero all vat rates
            tempCostVat = costVATRateField.getText();
            tempSellVat = sellVatRateField.getText();
            sellVatRateField.setText("0.0");
            costVATRateField.setText("0.0");
        } else {
            //reset any previous temp vat rates
            sellVatRateField.setText(tempSellVat);
            costVATRateField.setText(tempCostVat);
        }
    }

    private void sellVatRateFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Entering this field hides the auto-complete list so it does not stay over the field.
     */
    private void expireDateFieldFocusGained(java.awt.event.FocusEvent evt) {
        ///quickly release the auto complete drop
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void sellingPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
        //release the auto complete drop
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * The manufacturer barcode box is ticked whenever the barcode text is not empty. Spaces alone
     * count as not empty.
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
     * The button stays disabled until the online lookup re-enables it, which blocks repeat lookups
     * for the same click.
     */
    private void searchItemDetailsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        searchItemDetailsButton.setEnabled(false);
        UIContext.get().startEvent(new LoadStockItemRecordOnlinePlug(itemManufacturerBarcodeField.getText()));
    }

    private void itemLabelFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void groupBarcodeFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void groupBarcodeFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void groupBarcodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void quantityFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void quantityFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Entering this field hides the auto-complete list so it does not stay over the field.
     */
    private void quantityFieldFocusGained(java.awt.event.FocusEvent evt) {
        //release the auto complete drop
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * This clears the raw-material mix model.
     */
    private void resetButtonActionPerformed(java.awt.event.ActionEvent evt) {
        rawCompose.reset();
    }

    private void autoUpdateRawCheckItemStateChanged(java.awt.event.ItemEvent evt) {

    }

    private void negotiableCheckItemStateChanged(java.awt.event.ItemEvent evt) {

    }

    private void supplierOptionComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void supplierOptionComboFocusGained(java.awt.event.FocusEvent evt) {

    }

    private PicturePanel picturePanel1;
    /**
     * The button is disabled while the Bluetooth transfer dialog runs and re-enabled after it
     * closes. It is also passed to the plug.
     */
    private void bluetoothButtonActionPerformed(java.awt.event.ActionEvent evt) {
        //disable button
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);

    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        picturePanel1.resetPicture();
    }

    /**
     * Only one of carton price and quantity-per-carton is editable at a time. Selling in cartons
     * locks the carton price and opens the quantity per carton; unselecting does the reverse.
     */
    private void sellsInCartonsCheckItemStateChanged(java.awt.event.ItemEvent evt) {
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
    }

    /**
     * A null or empty pick from the dialog leaves the raw-material mix unchanged.
     */
    private void addRawItemsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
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
     * The category name from the dialog decides what happens. If no category exists with that
     * name, a new one is saved with a start date and a new tag number. If one exists, its name,
     * image, description, top category and id are updated, while its start date and tag number are
     * kept. A null dialog result changes nothing.
     */
    private void addNewCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        NewCategoryEditorPanel catenput = new NewCategoryEditorPanel();
        Map<String, String> categorymap = (Map<String, String>) ops.takeInputBeforeContinue(catenput, 353, 536);
        if (categorymap != null) {
            String category = categorymap.get("onlineTitleName");
            String image = categorymap.get("image");
            String infodf = categorymap.get("categoryDescription");
            HumanType hum1 = (HumanType) new LoadHumanTypeByNameOperation(category).operate();
            if (hum1 == null) {

                HumanType hi = new HumanType();
                hi.setHumanType(category);
                hi.setCloudImageId(image);
                hi.setCategoryDescription(infodf);
                hi.setStartDate(new Date());
                hi.setTopCategory(category);
                // The category id is the name in lower case, e.g. "Shoes" gives "shoes".
                hi.setCategoryId(category.toLowerCase());
                Integer humanTagNo = DecideTagNumber.findATagNumberForHuman();
                hi.setTagNumber(humanTagNo);
                boolean ok = new DefaultSaveDataOperation(hi).operate();
                if (ok) {
                    //reset combo and select the new category
                    humanTypeField.setModel(new HumanTypeComboModel());
                    humanTypeField.setSelectedItem(hi);
                }

            } else {
                hum1.setHumanType(category);
                hum1.setCloudImageId(image);
                hum1.setCategoryDescription(infodf);
                hum1.setTopCategory(category);
                hum1.setCategoryId(category.toLowerCase());
                boolean ok = new DefaultUpdateDataOperation(hum1).operate();
                if (ok) {
                    //reset combo and select the updated category
                    humanTypeField.setModel(new HumanTypeComboModel());
                    humanTypeField.setSelectedItem(hum1);
                }
            }

        }
    }

    private void rawDeductTypeComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void rawDeductTypeComboFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void internetPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void unitPermittedDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void supplierDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    /**
     * Clicking here hides the auto-complete list that may still be open from a text field.
     */
    private void pictureUploadPanelMouseClicked(java.awt.event.MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);//quick hide auto dialog
    }

    private void tGrayThemeSimplePanel3MouseClicked(java.awt.event.MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);//quick hide auto dialog
    }

    /**
     * The auto-complete list is hidden along with the panel so it is not left floating.
     */
    private void tGrayThemeSimplePanel3ComponentHidden(java.awt.event.ComponentEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);//quick hide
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

    /**
     * The chooser opens at the file-system root with an image filter. Only an approved choice sets
     * the picture's file link; cancel and error leave the picture unchanged.
     */
    private void choosePictureFileButtonActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setFileFilter(new PicturePanel.ImageFilter());
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item");
        saveDialog.setApproveButtonText("Add Image");
        int value = saveDialog.showSaveDialog(null);
        File saveFile = null;
        switch (value) {
            case JFileChooser.APPROVE_OPTION:
                saveFile = saveDialog.getSelectedFile();
                picturePanel1.setFileLink(saveFile.getAbsolutePath());

                break;
            case JFileChooser.ERROR_OPTION:
            case JFileChooser.CANCEL_OPTION:
                break;
        }
    }

    /**
     * This disables and re-enables the same bluetoothButton as the other Bluetooth handler.
     */
    private void bluetoothButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);
    }

    private void measureUnitsComboItemStateChanged(java.awt.event.ItemEvent evt) {
        String measure = "" + measureUnitsCombo.getSelectedItem();
    }

    private void measureUnitsComboFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void costPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * This plug fills the item detail fields from the cloud record that matches the manufacturer
     * barcode.
     */
    private final class LoadStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {

        private final String barcode;

        public LoadStockItemRecordOnlinePlug(String barcode) {
            this.barcode = barcode;
        }

        /**
         * Every exit path re-enables the search button that was disabled before this plug started.
         * Only a successful lookup marks the plug complete.
         */
        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
            setStarted(true);
            // A null barcode returns early without calling the cloud API.
            if (barcode == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }
            HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
            InventoryItemWrapper itemInfo = api.getInventoryFromCloudBySKU(barcode);

            //no item info in the cloud
            if (itemInfo == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }
            //populate others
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

    /**
     * This clears per-item values such as barcode, code, description, quantities, prices, remarks
     * and picture. Type, label, size and category are kept, so similar items can be entered one
     * after another. Color is kept too, minus any "#" suffix.
     */
    @Override
    public final void resetPanel() {
        itemManufacturerBarcodeField.setText("");
        // Clearing the dirty flag makes the description be generated from its parts again.
        descriptionFieldDirty = false;
        uniqueCodeField.setText("");
        descriptionField.setText("");
        pathIdList.clear();
        // One unit per carton and zero quantity are the starting values for a new entry.
        qtyPerCartonField.setText("1");
        quantityField.setText("0");
        cartonSellingPriceField.setCashValue(0l);
        sellingPriceField.setCashValue(0l);
        costPriceField.setText("0");
        //prepare color field behavior
        String colorType = itemColorField.getText();
        // The whole color text must be a word followed by "#" and at least two word characters,
        // e.g. "RED#A1". Only then is the suffix stripped, leaving "RED". "RED#A" (one character
        // after #) and "DARK RED#A1" (contains a space) are left as they are.
        if (colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
            //clean: strip the #suffix from the color
            colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
            itemColorField.setText(colorType);
        }
        //reset stock code generation
        generateEntryBatchUniqueCode();
        //make sure cursor is in top category
        humanTypeField.requestFocus();
        productRemarksArea.setText("");
        //clear image
        picturePanel1.resetPicture();
        //reset item cost price label (+vat)
        costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");

    }

    private void setSequence(ItemIdSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public ItemIdSequence getItemSequence() {
        return this.sequence;
    }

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

    /**
     * When the user has edited the description, that text is returned unchanged. Otherwise the
     * description is built from type, label, color and size, joined with ", ". Blank parts are
     * skipped and kept parts are not trimmed. Example: type "SHIRT", empty label, color "RED",
     * size "XL" gives "SHIRT, RED, XL". If all four are blank the result is an empty string.
     */
    private String getDescriptionStr(String seperator) {

        if (descriptionFieldDirty) {
            return descriptionField.getText();
        }

        //joins type, label, color and size in that order
        Map<Integer, String> tags = new HashMap<Integer, String>();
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
        // The HashMap has no fixed iteration order, so the keys are sorted here. This keeps the
        // order type(2), label(3), color(4), size(5). New parts need a key in that range to land
        // in the right place.
        Set<Integer> iiii = new TreeSet<Integer>(tags.keySet());
        List<String> headers = new ArrayList<String>();
        for (Integer integer : iiii) {
            headers.add(tags.get(integer));
        }
        return StringUtils.join(headers.iterator(), ", ");

    }

    @Override
    public Boolean inputAfterSubmit() {
        return ok;
    }
    /**
     * This starts as true, so the form reports a cancel unless it is set otherwise.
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

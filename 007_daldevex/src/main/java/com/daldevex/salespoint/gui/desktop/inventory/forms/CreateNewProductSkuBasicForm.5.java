package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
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
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUppercaseInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.models.HumanTypeComboModel;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;

import ha.lang.L;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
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

/**
 * <p>
 * <b>Purpose: To provide a submit form for creating a new item in the
 * database.
 * </p>
 */
public class CreateNewProductSkuBasicForm extends Theme_F9F9F9_HarmonyPanel implements
        DataCapturingComponent<Boolean>, DataViewingComponent,
        AutoCompleteItemListener<String>, IStockDataProvider,
        IStockDataReducer,
        CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback,
        FadeDecimalTextField.CashInputFieldListener {

    private Money smoney;

    private final float markupRate;
    
    private List<String> pathIdList = new ArrayList<String>();

    private ItemIdSequence sequence;

    private Boolean ok = Boolean.FALSE;

    private boolean descriptionFieldDirty;

    private String tempCostVat = "0.00";

    private String tempSellVat = "0.00";

    private JCheckBox autoMarkupAdjustCheck;

    private JButton bluetoothButton;

    private FadeDecimalTextField cartonSellingPriceField;

    private FadeDecimalTextField costPriceField;

    private JLabel costPriceLabel;

    private FadeDecimalTextField costVATRateField;

    private JComboBox currChoiceCombo;

    private UpperCaseSizeFadeTextField descriptionField;

    private FadeDecimalTextField exchangeRateField;

    private JLabel finalCostPriceLabel;

    private JLabel finalSellPriceLabel;

    private JComboBox humanTypeField;

    private UpperCaseFadeTextField itemColorField;

    private UpperCaseFadeTextField itemLabelField;

    private UpperCaseFadeTextField itemManufacturerBarcodeField;

    private UpperCaseFadeTextField itemSizeField;

    private JCheckBox itemTaxableCheck;

    private UpperCaseFadeTextField itemTypeField;

    private FadeComboBox measureUnitsCombo;

    private PicturePanel picturePanel1;

    private TGrayThemeSimplePanel priceDetailsForm;

    private JCheckBox printLabelNow;

    private ButtonGroup procurementNoticeGroup;

    private JTextArea productRemarksArea;

    private FadeDecimalTextField promoPriceField;

    private JLabel qtyLabel;

    private JLabel qtyLabel2;

    private JLabel qtyLabel4;

    private FadeIntTextField qtyPerCartonField;

    private FadeIntTextField quantityField;

    private FadeIntTextField reOrderLevelField;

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

    private JLabel shelfLabel13;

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

    private JCheckBox vatIncludedInCostCheck;

    private JLabel vatRateLabel;

    private JLabel vatRateLabel1;

    private JLabel vatRateLabel2;

    private PlainWhiteEditableTablePanel volumePricingModelTable;

    private Window parentUI;

    /**
     * Toggling taxable off stashes both VAT rate texts and zeroes the fields; toggling it back on
     * restores the stashed texts. Until the first switch-off, the stash holds "0.00", so a
     * switch-on before any switch-off writes 0.00 into both fields.
     */
    private void itemTaxableCheckItemStateChanged(ItemEvent evt) {
        // remember the VAT rates while the item is not taxable, restore them afterwards
        if (!itemTaxableCheck.isSelected()) {
            // The current rates must be read before the next two lines overwrite them with 0.0, or
            // the restore would bring back zeros.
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

    /**
     * Each of these focus and click handlers hides the shared autocomplete popup so that it does
     * not stay open over the form once the user moves to another field or panel.
     */
    private void expireDateFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog
                .getInstance(null);
        dialog.setVisible(false);
    }

    private void sellingPriceFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog
                .getInstance(null);
        dialog.setVisible(false);
    }

    private void currChoiceComboFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog
                .getInstance(null);
        dialog.setVisible(false);
    }

    private void exchangeRateFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog
                .getInstance(null);
        dialog.setVisible(false);
    }

    private void exchangeRateFieldFocusLost(FocusEvent evt) {

    }

    /**
     * Every item in the currency combo must be a Money, and one must be selected, because the
     * selection is cast and dereferenced without a check.
     */
    private void currChoiceComboItemStateChanged(ItemEvent evt) {
        Money selectedCurrency = (Money) currChoiceCombo.getSelectedItem();
        // The rate is read from the key "<currency code>.exchange.rates" and falls back to 1.0
        // when the key is absent.
        Double rate = HADataBinder.getDouble(selectedCurrency.getCcCode()
                + ".exchange.rates", 1.0D);
        System.out.println("Loadin g rates1: " + rate);
        // A stored rate of zero becomes 1.0 so that the divideValue call below never divides by
        // zero.
        if (rate == 0.0D) {
            rate = 1.0D;
        }
        exchangeRateField.setDoubleValue(rate);
        // The cost field is divided by the rate. For example, a cost of 500 at a rate of 2.5
        // leaves 200 in the field.
        costPriceField.divideValue(rate);
        Long cost = 0L;
        cost = getFxCostPrice();
        Long sell = 0L;
        sell = getFxSellPrice();

        // Both totals are labelled with the sales currency code, not the code of the currency
        // chosen in the combo.
        smoney = UIContext.get().getSalesCurrency();
        finalCostPriceLabel.setText(L.say("#1#2", new String[] {
                smoney.getCcCode(),
                CommonMathsUtil.formatToFinanceStandard(cost) }));
        finalSellPriceLabel.setText(L.say("#1#2", new String[] {
                smoney.getCcCode(),
                CommonMathsUtil.formatToFinanceStandard(sell) }));
        // The selling price is overwritten from cost and markupRate only while auto-markup is
        // ticked. Otherwise a manually typed selling price is kept.
        if (autoMarkupAdjustCheck.isSelected()) {
            System.out.println("cost: " + cost);
            System.out.println("Markup: " + markupRate);
            Long sellPrice = CommonMathsUtil
                    .calculateSellPriceFromAverageMarkup(cost, markupRate);
            sellingPriceField.setCashValue(sellPrice);
        }
    }

    private void itemManufacturerBarcodeFieldFocusLost(FocusEvent evt) {
        // Any text, even whitespace alone, ticks the use-manufacturer-barcode box, because the
        // test does not trim.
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

    private void searchItemDetailsButtonActionPerformed(ActionEvent evt) {
        // The button stays disabled until LoadStockItemRecordOnlinePlug re-enables it on one of
        // its return paths, so a second search cannot start while one is running.
        searchItemDetailsButton.setEnabled(false);
        UIContext.get().startEvent(
                new LoadStockItemRecordOnlinePlug(itemManufacturerBarcodeField
                        .getText()));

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
        AutoCompleteListDialog dialog = AutoCompleteListDialog
                .getInstance(null);
        dialog.setVisible(false);
    }

    private void exchangeRateFieldActionPerformed(ActionEvent evt) {

    }

    private void negotiableCheckItemStateChanged(ItemEvent evt) {

    }

    private void supplierOptionComboItemStateChanged(ItemEvent evt) {

    }

    private void supplierOptionComboFocusGained(FocusEvent evt) {

    }

    private void bluetoothButtonActionPerformed(ActionEvent evt) {
        // The plug also receives the button. Here the button is enabled again as soon as
        // runProcessAndClose returns.
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(
                picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        picturePanel1.resetPicture();
    }

    private void sellsInCartonsCheckItemStateChanged(ItemEvent evt) {
        // The two carton inputs are mutually exclusive. When selling in cartons, the quantity per
        // carton is editable and the carton price is locked. When unticked, the reverse holds.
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

    private void humanTypeFieldItemStateChanged(ItemEvent evt) {
        HumanType ht = (HumanType) humanTypeField.getSelectedItem();
    }

    private void humanTypeFieldActionPerformed(ActionEvent evt) {

    }

    private void addNewCategoryButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SimpleUppercaseInputField catenput = new SimpleUppercaseInputField();
        catenput.setQuestion("Enter new product category");
        catenput.setHeading("Create a product category");
        String category = (String) ops.takeInputBeforeContinue(catenput, 300,
                240);
        // A null result means the input dialog was dismissed. An empty string is not null and is
        // not filtered out.
        if (category != null) {
            // save the category entered
            HumanType existingType = (HumanType) new LoadHumanTypeByNameOperation(
                    category).operate();
            // Duplicates are detected by name only. An existing category is left untouched and
            // nothing is saved.
            if (existingType == null) {
                // save the category since it does not exist
                HumanType hi = new HumanType();
                hi.setHumanType(category);
                hi.setStartDate(new Date());
                hi.setTopCategory(category);
                // The category id is the lower-cased name, so "SHOES" is stored with id "shoes".
                hi.setCategoryId(category.toLowerCase());
                Integer humanTagNo = DecideTagNumber.findATagNumberForHuman();
                hi.setTagNumber(humanTagNo);
                // This local ok shadows the field ok, so saving a category never changes what
                // inputAfterSubmit returns.
                boolean ok = new DefaultSaveDataOperation(hi).operate();
                if (ok) {
                    // The combo model is rebuilt only after a successful save, so that the new
                    // category appears in the list.
                    humanTypeField.setModel(new HumanTypeComboModel());
                }

            }
        }
    }

    private void internetPriceFieldFocusGained(FocusEvent evt) {

    }

    private void unitPermittedDiscountFieldFocusGained(FocusEvent evt) {

    }

    private void supplierDiscountFieldFocusGained(FocusEvent evt) {

    }

    private void pictureUploadPanelMouseClicked(MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog
                .getInstance(null);
        dialog.setVisible(false);
    }

    private void tGrayThemeSimplePanel3MouseClicked(MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog
                .getInstance(null);
        dialog.setVisible(false);
    }

    private void tGrayThemeSimplePanel3ComponentHidden(ComponentEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog
                .getInstance(null);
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

    private void enableExactVolumeDiscountMatchCheckItemStateChanged(
            ItemEvent evt) {

    }

    private void choosePictureFileButtonActionPerformed(ActionEvent evt) {
        final JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setFileFilter(new PicturePanel.ImageFilter());
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item");
        saveDialog.setApproveButtonText("Add Image");
        // The chooser opens at the filesystem root. Only APPROVE_OPTION changes the picture, so
        // cancel or error leaves the current picture in place.
        final int value = saveDialog.showSaveDialog(null);
        File saveFile = null;

        switch (value) {
        // If the user clicks YES or OK
        case JFileChooser.APPROVE_OPTION:
            saveFile = saveDialog.getSelectedFile();
            picturePanel1.setFileLink(saveFile.getAbsolutePath());

            break;
        }
    }

    private void bluetoothButton1ActionPerformed(ActionEvent evt) {
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(
                picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);
    }

    private void measureUnitsComboItemStateChanged(ItemEvent evt) {
        String measure = "" + measureUnitsCombo.getSelectedItem();

    }

    private void measureUnitsComboFocusGained(FocusEvent evt) {
    }

    private void costPriceFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog
                .getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Looks up the barcode in the cloud catalogue and fills the type, label, colour and size
     * fields from the result. On every return path the search button is enabled again.
     */
    private final class LoadStockItemRecordOnlinePlug extends
            AbstractSpikeActivityPlug {
        private final String barcode;

        public LoadStockItemRecordOnlinePlug(String barcode) {
            this.barcode = barcode;
        }

        @Override
        public void computeUpdate(
                SpikeActivityPlugExecutorModel paramContextTableModel,
                int row, int col) throws Exception {
            setStarted(true);
            // With no barcode or no cloud match, the plug returns without calling setComplete, and
            // the fields are left as they were.
            if (barcode == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }
            HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
            InventoryItemWrapper itemInfo = api
                    .getInventoryFromCloudBySKU(barcode);
            if (itemInfo == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }
            // The mapping is subcategory to type, manufacturer to label, variant to colour and
            // additional info to size.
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
        // clear all fields
        itemManufacturerBarcodeField.setText("");
        // Clearing the dirty flag lets getDescriptionStr build the description from the parts
        // again for the next entry.
        descriptionFieldDirty = false;
        uniqueCodeField.setText("");
        descriptionField.setText("");
        pathIdList.clear();
        // The quantity per carton resets to 1, not 0.
        qtyPerCartonField.setText("1");
        quantityField.setText("0");
        cartonSellingPriceField.setCashValue(0L);
        sellingPriceField.setCashValue(0L);
        costPriceField.setText("0");
        // Type, label, size and colour are not cleared, so they carry over to the next entry. Only
        // a trailing "#code" suffix is removed from the colour.
        String colorType = itemColorField.getText();
        // The whole text must be word characters, then '#', then at least two word characters.
        // "RED#A1" becomes "RED". "RED #A1" (with a space) and "RED#A" (one character after '#')
        // are left unchanged.
        if (colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
            colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
            itemColorField.setText(colorType);
        }
        generateEntryBatchUniqueCode();
        // Focus goes back to the category combo so that the next item starts there.
        humanTypeField.requestFocus();
        productRemarksArea.setText("");
        picturePanel1.resetPicture();
        // The label is reset because it may have been changed while the form was in use.
        costPriceLabel
                .setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");
    }

    private void setSequence(ItemIdSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public ItemIdSequence getItemSequence() {
        return sequence;
    }

    @Override
    public void setParentUI(Window d) {
        this.parentUI = d;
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
     * While the user has edited the description, their text is returned as typed. Otherwise
     * non-blank type, label, colour and size are joined in that order with ", ". For example,
     * SHIRT, an empty label, BLUE and XL give "SHIRT, BLUE, XL". When all four parts are blank,
     * the result is an empty string.
     */
    private String getDescriptionStr(String seperator) {
        if (descriptionFieldDirty) {
            return descriptionField.getText();
        }
        String seperate = ", ";
        Map<Integer, String> tags = new HashMap<Integer, String>();
        String typeStr = itemTypeField.getText();
        // Blankness is tested on the trimmed text, but the untrimmed text is what goes into the
        // description.
        if (!typeStr.trim().equalsIgnoreCase("")) {
            tags.put((Integer) 2, typeStr);
        }
        String labelStr = itemLabelField.getText();
        if (!labelStr.trim().equalsIgnoreCase("")) {
            tags.put((Integer) 3, labelStr);
        }
        String colorStr = itemColorField.getText();
        if (!colorStr.trim().equalsIgnoreCase("")) {
            tags.put((Integer) 4, colorStr);
        }
        String sizeStr = itemSizeField.getText();
        if (!sizeStr.trim().equalsIgnoreCase("")) {
            tags.put((Integer) 5, sizeStr);
        }

        // The TreeSet orders the parts by their key (2 to 5), because HashMap iteration order is
        // not defined.
        Set<Integer> sortedKeys = new TreeSet<Integer>(tags.keySet());
        List<String> headers = new ArrayList<String>();
        for (Integer integer : sortedKeys) {
            headers.add(tags.get(integer));
        }
        return StringUtils.join(headers.iterator(), seperate);
    }

    @Override
    public Boolean inputAfterSubmit() {
        return ok;
    }

    /**
     * This starts as true, so the form reports cancelled unless it is set to false.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        return this.cancelled;
    }

    @Override
    public void initResources(Boolean initModel) {
    }

}

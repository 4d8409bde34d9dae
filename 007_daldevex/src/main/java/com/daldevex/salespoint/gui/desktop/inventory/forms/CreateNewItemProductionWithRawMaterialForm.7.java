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
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.event.TableModelListener;

import org.apache.commons.lang.StringUtils;

/**
 * Form panel for entering a new stock item produced from raw materials. It also acts as its own
 * listener for autocomplete, cash input, picture upload and table-model events.
 */
public class CreateNewItemProductionWithRawMaterialForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent,
        AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer,
        CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback,
        FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener,
        TableModelListener {

    private Float markupRate;
    /**
     * Cleared on every reset along with the other per-item fields.
     */
    private List<String> pathIdList = new ArrayList<String>();
    private boolean autoAdjustprice;
    private ItemIdSequence sequence;
    /**
     * inputAfterSubmit returns this, so submission reads as false until it is set.
     */
    private Boolean ok = Boolean.FALSE;
    /**
     * Set when the description text should be kept as typed instead of being rebuilt from the tag
     * fields.
     */
    private boolean descriptionFieldDirty;
    private File saveFile = null;
    private JButton bluetoothButton;
    private FadeDecimalTextField costPriceField;
    private JLabel costPriceLabel;
    private UpperCaseSizeFadeTextField descriptionField;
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
    private JComboBox rawProcessStaffCombo;
    private FadeDecimalTextField reOrderLevelField;
    private TGrayThemeSimplePanel relatedProductsPanel;
    private PlainWhiteEditableTablePanel relatedProductsTable;
    private JButton resetButton;
    private JMenuItem resetCheck;
    private FadeButton resetFieldsButton;
    private FadeButton resetFieldsButton1;
    private JButton resetRelatedItemsTableButton;
    private ButtonGroup roundedUpButtonGroup;
    private JLabel salesPriceLabel;
    private FadeButton saveToStockNowButton;
    private JButton searchItemDetailsButton;
    private JCheckBox sellOnlineCheck;
    private FadeDecimalTextField sellVatRateField;
    private FadeDecimalTextField sellingPriceField;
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
    private JComboBox storePointCombo1;
    private FadeDecimalTextField supplierDiscountField;
    private JCheckBox supplierNoticeAtReOrderLevelCheck;
    private JCheckBox supplierNoticeEachOrderCheck;
    private JComboBox supplierOptionCombo;
    private PlainThemePanel suppliesInfoPanel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JCheckBox takePreOrderCheck1;
    private Theme_FFFFFF_HarmonyPanel theme_FFFFFF_HarmonyPanel1;
    private FadeDecimalTextField totalBulkSellPriceField;
    private FadeIntTextField transitTimeField;
    private UpperCaseFadeTextField uniqueCodeField;
    private FadeDecimalTextField unitBulkPriceField;
    private FadeDecimalTextField unitPermittedDiscountField;
    private FadeDecimalTextField unitProcessingCostField;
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
    private void choosePictureFileButtonActionPerformed(ActionEvent evt) {
        JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setFileFilter(new PicturePanel.ImageFilter());
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        // saveFile remembers the last chosen image, so the next dialog opens at that location. On
        // first use it is null, and JFileChooser then falls back to the user's default directory.
        saveDialog.setCurrentDirectory(saveFile);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item. Incompatible images exempted");
        saveDialog.setApproveButtonText("Add Image");
        int returnValue = saveDialog.showSaveDialog(null);
        switch (returnValue) {
            case JFileChooser.APPROVE_OPTION:
                saveFile = saveDialog.getSelectedFile();
                // The file link must be set before uploadToCloud, since the upload works on the
                // panel's current link. Cancelling the dialog changes nothing.
                picturePanel1.setFileLink(saveFile.getAbsolutePath());
                picturePanel1.uploadToCloud(); // Direct to cloud
                break;
        }
    }
    private void bluetoothButton1ActionPerformed(ActionEvent evt) {
        // The button stays disabled while the plug runs so a second transfer cannot be started
        // from it. It is also handed to the plug, and it is re-enabled once runProcessAndClose
        // returns.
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
        // Focus on humanTypeField hides the dialog returned by AutoCompleteListDialog.getInstance,
        // so a list left open for another field does not stay on screen.
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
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

    public void performAction(NiceDialogInteractionManager ops) {
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier newSupplier = new Supplier();
        newSupplier.setRegisterDate(new Date());
        updateForm.setSupplier(newSupplier);
        // The supplier form is shown at 432 by 620, and the flow waits for its result before
        // continuing.
        Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 432, 620);
        // Only a supplier returned from the form without an id is saved. A null return means
        // nothing was entered and is ignored.
        if (made != null && made.getId() == null) {
            boolean saved = new DefaultSaveDataOperation(made).operate();
            if (saved) {
                // The model is reloaded before selecting. An uneditable JComboBox ignores
                // setSelectedItem for an object not in its list, so selecting first would leave
                // the new supplier unselected.
                supplierOptionCombo.setModel(new StandardComboModel<Supplier>(new ListSupplierOperation()));
                supplierOptionCombo.setSelectedItem(made);
            }
            else
                ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
        }
    }

    private void computePriceAdjusts() {
        Double qty = quantityField.getDoubleValue();
        // Unit cost is derived from getBulkCostPrice() and the entered quantity through
        // divideAsLong. It is written to the cost field on every call, whether or not the selling
        // price is recomputed.
        Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), qty);
        costPriceField.setCashValue(unitCost);
        long denomround = 1000l;
        // The selling price is recomputed from unit cost and markupRate only while autoAdjustprice
        // is set. Otherwise the selling price field keeps whatever it already holds.
        if (autoAdjustprice == true) {
            System.out.println("cost: " + unitCost);
            System.out.println("Markup: " + markupRate);
            Long sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(unitCost, markupRate);
            // The checks are tested in the order 10, 100, 1000, and the first selected one wins.
            // Each passes a denominator 100 times the figure in its name, so price10RoundCheck
            // uses 1000 and price1000RoundCheck uses 100000. With none selected, the markup price
            // is written unrounded.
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

    /**
     * Background plug that looks up an item by barcode through the Harmony web service and fills
     * the descriptive fields from the result.
     */
    private final class LoadStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {
        private final String barcode;

        public LoadStockItemRecordOnlinePlug(String barcode) {
            this.barcode = barcode;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel contextModel, int row, int col) throws Exception {
            setStarted(true);
            HarmonyWebService web = UIContext.get().getHarmonyService();
            String storeId = UIContext.get().getLicenseId();

            // Each early exit re-enables the search button. setComplete is reached only after a
            // successful lookup.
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
            // Subcategory, manufacturer, variant and additional info map to the type, label,
            // colour and size fields. These are the same four fields getDescriptionStr composes
            // from.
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
     * Clears the per-item entry fields. Type, label and size text are kept as entered, and colour
     * loses only a trailing #code suffix. Quantity per carton goes back to 1 and quantity to 0.
     */
    @Override
    final public void resetPanel() {
        itemManufacturerBarcodeField.setText("");
        // Cleared so the next description is composed from the tag fields again rather than taken
        // as typed.
        descriptionFieldDirty = false;
        uniqueCodeField.setText("");
        descriptionField.setText("");
        pathIdList.clear();
        qtyPerCartonField.setText("1");
        quantityField.setText("0");
        unitBulkPriceField.setCashValue(0l);
        sellingPriceField.setCashValue(0l);
        costPriceField.setText("0");
        String colorType = itemColorField.getText();
        // Matches only when the whole text is word characters, then "#", then two or more word
        // characters. "RED#A1" becomes "RED" and "#FF" becomes empty. "LIGHT RED#A1" contains a
        // space, so it does not match and is left as is.
        if (colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
            colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
            itemColorField.setText(colorType);
        }
        generateEntryBatchUniqueCode();
        humanTypeField.requestFocus();
        productRemarksArea.setText("");
        picturePanel1.resetPicture();
        costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");
    }

    private void setSequence(ItemIdSequence sequence) {
        this.sequence = sequence;
    }

    public ItemIdSequence getItemSequence() {
        return sequence;
    }

    @Override
    public void setParentUI(Window parentWindow) {
        this.parentUI = parentWindow;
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
     * While descriptionFieldDirty is set, the typed description is returned untouched. Otherwise
     * the description is rebuilt from the type, label, colour and size fields.
     */
    private String getDescriptionStr(String seperator) {
        if (descriptionFieldDirty) {
            return descriptionField.getText(); // skip updating
        }
        else {
            Map<Integer, String> tags = new HashMap<Integer, String>();
            String typeStr = itemTypeField.getText();
            // Blankness is judged on the trimmed text, but the untrimmed text is what gets joined.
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
            // Keys 2 to 5 fix the order as type, label, colour, size. The TreeSet sorts them
            // because HashMap iteration order is not defined. For example, type SHIRT and colour
            // RED with a blank label and size give "SHIRT, RED".
            Set<Integer> sortedKeys = new TreeSet<Integer>(tags.keySet());
            List<String> headers = new ArrayList<String>();
            for (Integer key : sortedKeys) {
                headers.add(tags.get(key));
            }
            return StringUtils.join(headers.iterator(), ", ");
        }
    }

    @Override
    public Boolean inputAfterSubmit() {
        return ok;
    }

    /**
     * Starts true, so cancelAction reports a cancel unless something clears it.
     */
    private boolean cancelled = true; // initial

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void initResources(Boolean initModel) {
    }

    private Window parentUI;
}

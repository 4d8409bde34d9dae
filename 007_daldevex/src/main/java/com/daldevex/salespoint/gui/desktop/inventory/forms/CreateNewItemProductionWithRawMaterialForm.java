package com.daldevex.salespoint.gui.desktop.inventory.forms;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.InventorySettings;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteAgent;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.gui.desktop.models.HumanTypeComboModel;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.itemcolors.ListAllItemColorsLikeNameOperation;
import com.daldevex.salespoint.operations.itemlabels.ListAllLabelsLikeNameOperation;
import com.daldevex.salespoint.operations.itemsizes.ListAllItemSizesLikeNameOperation;
import com.daldevex.salespoint.operations.itemtype.ListAllTypeNamesLikeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.michaelbaranov.microba.calendar.DatePicker;
import java.awt.Component;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Form for a new item made from raw materials. It also edits a volume pricing plan and related
 * products. It listens to its own fields, tables and picture panel.
 */
public class CreateNewItemProductionWithRawMaterialForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {

    private TGrayThemeSimplePanel basicFaceInputPanel;
    private UpperCaseSizeFadeTextField batchGroupNoField;
    private FadeDecimalTextField bulkCostPriceField;
    private FadeIntTextField cartonQuantityField;
    private JLabel catFiveLabel;
    private JLabel catFourLabel;
    private JLabel catOneLabel;
    private JLabel catThreeLabel;
    private JLabel catTwoLabel;
    private FadeDecimalTextField costPriceField;
    private FadeDecimalTextField costVATRateField;
    private JCheckBox dontRoundUpCheck;
    private FadeDecimalTextField exchangeRateField;
    private DatePicker expireDateField;
    private JLabel fileUploadInfoLabel;
    private JComboBox humanTypeField;
    private UpperCaseFadeTextField itemColorField;
    private UpperCaseFadeTextField itemLabelField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private UpperCaseFadeTextField itemSizeField;
    private JCheckBox itemTaxableCheck;
    private UpperCaseFadeTextField itemTypeField;
    private JTabbedPane jTabbedPane1;
    private FadeDecimalTextField markupRateField;
    private JCheckBox neverExpireCheck;
    private PicturePanel picturePanel1;
    private JProgressBar pictureUploadProgressbar;
    private JCheckBox price10RoundCheck;
    private FadeIntTextField qtyPerCartonField;
    private FadeIntTextField quantityField;
    private TGrayThemeSimplePanel rawMaterialMixPanel;
    private PlainWhiteEditableTablePanel rawMaterialTableView;
    private FadeDecimalTextField reOrderLevelField;
    private PlainWhiteEditableTablePanel relatedProductsTable;
    private FadeButton saveToStockNowButton;
    private FadeDecimalTextField sellVatRateField;
    private FadeDecimalTextField sellingPriceField;
    private JCheckBox sellsInCartonsCheck;
    private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    private JComboBox storePointCombo1;
    private JComboBox supplierOptionCombo;
    private FadeDecimalTextField unitBulkPriceField;
    private FadeDecimalTextField unitProcessingCostField;
    private JCheckBox useInternalCode;
    private JCheckBox useManuBarcodeCheck;
    private PlainWhiteEditableTablePanel volumePricingModelTable;

    private boolean closeOnAdd;
    private Float markupRate;
    private CompositionInputTableModel rawCompose;
    private InnerProductsModel relatedModel;
    private PricingPlanModel planModel;
    private ShopItemView parent;
    /**
     * Opens the form with no data filled.
     */
    public CreateNewItemProductionWithRawMaterialForm() {
        // Opens with an empty barcode and stays open after an add.
        this("", false);
    }

    /**
     * Opens the form with no data filled.
     */
    public CreateNewItemProductionWithRawMaterialForm(boolean close) {
        this("", close);
    }

    /**
     * Components must exist before any field is set. The given code fills the manufacturer barcode
     * field, but the internal code stays selected. The tables are configured only by one of the
     * init methods, which must be called before use.
     */
    public CreateNewItemProductionWithRawMaterialForm(String code, boolean close) {
        closeOnAdd = close;
        initComponents();
        info = UIContext.get().loadShopInfo();

        itemManufacturerBarcodeField.setText(code);
        useManuBarcodeCheck.setSelected(false);
        useInternalCode.setSelected(true);

        shopItemAttributesTablePanel1.createEmptyAttributesModel();
    }

    private InventoryDataEntryActionListener dataInputListener;

    public void addDataEventListener(InventoryDataEntryActionListener l) {
        dataInputListener = l;
    }

    /**
     * Any edit to the raw material table sets the unit processing cost to the total cost of
     * material. This method is registered only on the composition model.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        unitProcessingCostField.setCashValue(rawCompose.getTotalCostOfMaterial());

    }

    /**
     * Fresh models are built on every call. Raw material edits reach tableChanged only through the
     * listener added here. setItemToPartition runs after init(), so the parent item's values land
     * on top of the defaults.
     */
    public final void init(ShopItemView parent, List<ShopItemView> views, InventoryDataEntryActionListener l) {
        dataInputListener = l;
        this.parent = parent;
        relatedModel = new InnerProductsModel();
        rawCompose = new CompositionInputTableModel(views);
        planModel = new PricingPlanModel();

        rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        rawCompose.addTableModelListener(this);

        volumePricingModelTable.configureTable(true, true, planModel, planModel);
        relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
        init();
        setItemToPartition(parent);
       
    }

    /**
     * Same as the other init, without loading a parent item.
     */
    public final void init(List<ShopItemView> views, InventoryDataEntryActionListener l) {
        dataInputListener = l;
        rawCompose = new CompositionInputTableModel(views);
        planModel = new PricingPlanModel();
        relatedModel = new InnerProductsModel();
        rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        rawCompose.addTableModelListener(this);
        volumePricingModelTable.configureTable(true, true, planModel, planModel);
        relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
        init();
    }
    private Supplier defSupplier;

    /**
     * Call this after init(), which otherwise replaces the batch number with today's date and
     * reselects the default supplier. Both fields are locked so the entry stays tied to this
     * supplier and invoice.
     */
    public void setSupplier(Supplier s, String invoiceNo) {
        defSupplier = s;
        supplierOptionCombo.setSelectedItem(s);
        supplierOptionCombo.setEnabled(false);

        batchGroupNoField.setText(invoiceNo);
        batchGroupNoField.setEnabled(false);
    }
    /**
     * Ids of pictures copied into the local images folder.
     */
    private List<String> pathIdList = new ArrayList<>();
    private boolean autoAdjustprice;
    private boolean vatIncluded;

    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
        File file = new File("images/");
        System.out.println("File will Upload to..." + file.getAbsolutePath());
        Global.log(this, "File Uploaded: " + contentPicture.getAbsolutePath());
        String ext = CommonFileUtils.getFileExt(contentPicture);
        // Without the upload service, a random local name is used for the picture
        if (!serviceReachable) {
            pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() + ext;
        }
        System.out.println("New name " + pathId);
        if (invoker == picturePanel1) {
            Path path = Path.here(contentPicture);
            boolean copied = path.copyToFolderPath(Path.here(file), pathId);
            if (copied) {
                Global.log(this, "File id: " + pathId + " copied to " + file);
                pathIdList.add(pathId);
            }

            return;
        }

        pictureUploadProgressbar.setVisible(false);

    }

    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
    }

    /**
     * Cost VAT falls back to the sales VAT rate, which defaults to 5.0. When items are not taxable
     * by default, both rates are set to zero.
     */
    private void configureTax() {
        String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "5.0");
        String costvatAmount = HADataBinder.get("accounting.costprice.vat.amount", vatAmount);

        Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable", true);
        itemTaxableCheck.setSelected(defTaxable);
        if (defTaxable == false) {
            sellVatRateField.setText("0.0");
            costVATRateField.setText("0.0");

        } else {
            sellVatRateField.setText(vatAmount);
            costVATRateField.setText(costvatAmount);

        }

    }

    /**
     * Fills defaults from inventory settings and stored preferences. The batch number starts as
     * today's date, and the exchange rate stays disabled at zero.
     */
    private void init() {
        InventorySettings sett = HASettingsRegistry.getInvSetting();
        String groupId = CommonDateUtils.formatDate2(new Date());
        batchGroupNoField.setText(groupId);
        Date defExpire = sett.getDefaultExpireDateFromToday();
        exchangeRateField.setEnabled(false);
        exchangeRateField.setText("0.00");
        configureTax();
        ShopProfile profiles = UIContext.get().getProfile();
        Global.log(this, "Loading Profiles: " + profiles);
        catOneLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(1) + "</p></html>");
        catTwoLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(2) + "</p></html>");
        catThreeLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(3) + "</p></html>");
        catFourLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(4) + "</p></html>");
        catFiveLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(5) + "</p></html>");

        // neverExpireCheck is set only when the date is accepted; a vetoed date leaves both
        // untouched.
        try {
            expireDateField.setDate(defExpire);
            neverExpireCheck.setSelected(true);
        } catch (PropertyVetoException ex) {
        }
        invType = sett.loadInventoryBatchCodingStyle();
        sequence = DecideTagNumber.findSeqTagForItem();
        setSequence(sequence);
        humanTypeField.setModel(new HumanTypeComboModel());

        generateEntryBatchUniqueCode();
        humanTypeField.requestFocus();

        uniqueCodeFieldFocusGained(null);
        createAutoCompleteFields();
        picturePanel1.setWebModeEnabled(true);
        picturePanel1.setPictureUploadFeedback(this);
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);

        supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));
        storePointCombo1.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListShopConnectionOperation()));

        String vstoreid = UIContext.get().getStoreDataExchangeId();
        StoreCell nm = new StoreCell(vstoreid, "Local Store");
        // Without a stored default store, this falls back to a cell for this installation's
        // exchange id. The store combo changes only when a matching connection is found.
        StoreCell defStore = (StoreCell) HADataBinder.getObject("inventory.virtual.store.stock.object", nm);
        ShopConnection scdef = (ShopConnection) new LoadShopConnectionViaPushOperation(defStore.getStoreVirtualId()).operate();

        if (scdef != null) {
            storePointCombo1.setSelectedItem(scdef);
        }
        // Basic and basic subscription accounts get no raw material tab.
        if (UIContext.get().isBasicAccount()
                || UIContext.get().isBasicSubcriptionAccount()) {
            jTabbedPane1.remove(rawMaterialMixPanel);

        }

        // Markup starts at zero and keeps it when the setting yields null.
        markupRate = 0.0f;
        vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", true);
        Double lowlevel = HADataBinder.getDouble("inventory.low.level.percent", 20.0);
        reOrderLevelField.setDoubleValue(lowlevel);
        autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", true);
        Global.log(this, "Using Direct..." + autoAdjustprice);
        Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0.0);
        Global.log(this, "Markup Value..." + mk);
        if (mk != null) {
            markupRate = mk.floatValue();
            markupRateField.setDoubleValue(mk);
        } else {
            markupRateField.setDoubleValue(0.0);
        }
        // With auto adjust off, rounding is left unchecked. With it on, prices round to tens.
        if (autoAdjustprice == false) {
            dontRoundUpCheck.setSelected(false);

        } else {
            price10RoundCheck.setSelected(true);
        }
        // The default supplier is selected last and replaces any earlier selection.
        Supplier sup = (Supplier) new LoadDefaultSupplierOperation().operate();
        supplierOptionCombo.setSelectedItem(sup);

    }
    private ItemIdSequence sequence;
    private String invType;
    private ShopInfo info;
    private ShopConnection remoteStore;
    private boolean delegatedStock;

    private void createAutoCompleteFields() {
        // Each field is paired with the field after it, ending at the human type combo.
        AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemSizeField, humanTypeField, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);

        Vector<Component> order = new Vector<>(7);
        order.add(sellsInCartonsCheck);
        order.add(itemTaxableCheck);
        order.add(quantityField);
        order.add(qtyPerCartonField);
        order.add(unitBulkPriceField);
        order.add(sellingPriceField);
        order.add(costPriceField);
        order.add(saveToStockNowButton);

        // Sets the tab order of the basic panel to the order above.
        InventoryFormFocusTraversalPolicy fpoolicy = new InventoryFormFocusTraversalPolicy(order);

        basicFaceInputPanel.setFocusTraversalPolicy(fpoolicy);
        System.out.println("Inited completed");

        sellingPriceField.setCashInputListener(this);
        costPriceField.setCashInputListener(this);
        exchangeRateField.setCashInputListener(this);
        bulkCostPriceField.setCashInputListener(this);
        markupRateField.setCashInputListener(this);
        quantityField.monitorRealtimeInput(this);
        qtyPerCartonField.monitorRealtimeInput(this);
        cartonQuantityField.monitorRealtimeInput(this);
        // A typed manufacturer barcode loads the first matching item into the form. No match
        // leaves the form as it is.
        itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {
            @Override
            public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
                List<ShopItemView> iview = (List<ShopItemView>) new LocateShopItemViewByBarCodeOperation(input.toString()).operate();
                if (!iview.isEmpty()) {
                    setItemToPartition(iview.get(0));

                }

            }

        });

    }

    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Object qty) {
        if (provider == quantityField) {
            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble("" + qty));
            costPriceField.setCashValue(unitCost);

          computePriceAdjusts(); 
        }
        if (provider == qtyPerCartonField) {

            // Total units are cartons times units per carton, e.g. 5 cartons of 12 give 60. That
            // total is written back into the quantity field.
            Double qtyPerCarton = Double.parseDouble("" + qty);
            Double cartoVol = cartonQuantityField.getDoubleValue();
            Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
            System.out.println("Total " + total);

            quantityField.setText("" + total);
            quantityField.setIntValue(total.intValue());

            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble("" + qty));
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
        if (provider == cartonQuantityField) {

            Double cartoVol = Double.parseDouble("" + qty);
            Double qtyPerCarton = qtyPerCartonField.getDoubleValue();
            Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
            quantityField.setText("" + total);

            System.out.println("Total " + total);

            quantityField.setIntValue(total.intValue());

            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble("" + qty));
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }

    }
}

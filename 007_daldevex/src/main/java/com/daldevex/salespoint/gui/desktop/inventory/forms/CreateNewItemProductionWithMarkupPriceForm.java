package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonFileUtils;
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
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierOperation;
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
 * Form for entering a new produced item priced by markup. It registers itself as listener on its
 * own inputs, tables and picture panel, so the callbacks below are where those components report
 * back.
 */
public class CreateNewItemProductionWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel implements 
        DataCapturingComponent<Boolean>, 
        DataViewingComponent, 
        AutoCompleteItemListener<String>,
        IStockDataProvider,
        IStockDataReducer,
        CashInputFieldProcessor.CashInputFieldProcessingListener,
        PicturePanel.PictureCloudUploadFeeback,
        FadeDecimalTextField.CashInputFieldListener,
        InputFeedbackListener,
        TableModelListener {

    /**
     * Creates new form CreateNewItemProductionWithMarkupPriceForm
     */
    public CreateNewItemProductionWithMarkupPriceForm() {
       // No barcode and closeOnAdd false.
       this("",false);
    }
    
    public CreateNewItemProductionWithMarkupPriceForm(boolean close) {
        this("",close);
    }
    
    /**
     * closeOnAdd is set before initComponents(), and initComponents() must run before any field is
     * touched, since every component is created there. The internal code is always the default,
     * even when a barcode is passed in.
     */
    public CreateNewItemProductionWithMarkupPriceForm(String code,boolean close) {
        closeOnAdd = close;       
        initComponents();
        this.info = UIContext.get().loadShopInfo();
        itemManufacturerBarcodeField.setText(code);
        useManuBarcodeCheck.setSelected(false);
        useInternalCode.setSelected(true);
        this.shopItemAttributesTablePanel1.createEmptyAttributesModel();
    }
    
    private InventoryDataEntryActionListener dataInputListener;

    public void addDataEventListener(InventoryDataEntryActionListener l) {
        dataInputListener = l;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        
    }

    /**
     * Builds fresh table models on every call, so rows from an earlier call are dropped. Only the
     * raw material model reports changes back to this form. setItemToPartition(parent) runs after
     * init(), so the defaults init() applies cannot overwrite what it sets.
     */
    public final void init(ShopItemView parent,List<ShopItemView> views, InventoryDataEntryActionListener l) {
        dataInputListener = l;
        this.parent = parent;
        relatedModel = new InnerProductsModel();
        rawCompose = new RawMaterialComposeModel();
        planModel = new PricingPlanModel();
        this.rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        rawCompose.addTableModelListener(this);
        this.volumePricingModelTable.configureTable(true, true, planModel, planModel);
        this.relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
        init();
        setItemToPartition(parent);
        
    }

    /**
     * Same as the other init but without a parent item, so no partition is applied.
     */
    public final void init(List<ShopItemView> views, InventoryDataEntryActionListener l) {
        dataInputListener = l;
        rawCompose = new RawMaterialComposeModel();
        planModel = new PricingPlanModel();
        relatedModel = new InnerProductsModel();
        this.rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        rawCompose.addTableModelListener(this);
        this.volumePricingModelTable.configureTable(true, true, planModel, planModel);
        this.relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
        init();
        
    }
 
    /**
     * Locks the supplier choice and limits the invoice combo to that supplier's purchase orders.
     */
    public void setSupplier(Supplier s,String invoiceNo) {
        this.supplierOptionCombo.setSelectedItem(s);
        this.supplierOptionCombo.setEnabled(false);
        this.invoiceRecordCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(s)));
    }
    
    /**
     * Ids of pictures copied into the local images folder; an id is added only after its copy
     * succeeds.
     */
    private List<String> pathIdList = new ArrayList<>();
    private boolean autoAdjustprice;
    private boolean vatIncluded;

    /**
     * Called by any picture panel that this form is the upload feedback for. Only picturePanel1
     * copies the picture locally. Any other invoker only has its progress bar hidden.
     */
    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
        // Relative path, so it resolves against the process working directory.
        File file = new File("images/");
        System.out.println("File will Upload to..." + file.getAbsolutePath());

        Global.log(this, "File Uploaded: " + contentPicture.getAbsolutePath());

        String ext = CommonFileUtils.getFileExt(contentPicture);

        // With the service unreachable, the returned id is replaced by a local name: six random
        // characters, lower-cased, followed by the file extension.
        if (!serviceReachable) {
            pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() + ext;
        }

        System.out.println("New name " + pathId);

        if (invoker == this.picturePanel1) {
            Path path = Path.here(contentPicture);
            boolean copied = path.copyToFolderPath(Path.here(file), pathId);
            if (copied) {
                Global.log(this, "File id: " + pathId + " copied to " + file);
                pathIdList.add(pathId);
            }
        } else {
            this.pictureUploadProgressbar.setVisible(false);
        }

    }

    /**
     * Cost VAT falls back to the sales VAT rate, which itself defaults to 5.0. A non-taxable
     * default zeroes both fields and ignores the configured rates.
     */
    private void configureTax() {
        String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "5.0");

        String costvatAmount = HADataBinder.get("accounting.costprice.vat.amount", vatAmount);
        Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);
        this.itemTaxableCheck.setSelected(defTaxable);
        if (!defTaxable) {
            this.sellVatRateField.setText("0.0");
            this.costVATRateField.setText("0.0");
        } else {
            this.sellVatRateField.setText(vatAmount);
            this.costVATRateField.setText(costvatAmount);
        }

    }

    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
       
    }

    private ItemIdSequence sequence;
    private String invType;
    private ShopInfo info;

    /**
     * Applies the stored inventory, tax, store and markup settings to a freshly built form. The
     * public init methods call it after their table models exist.
     */
    private void init() {
        InventorySettings sett = HASettingsRegistry.getInvSetting();
        Date defExpire = sett.getDefaultExpireDateFromToday();
        this.exchangeRateField.setEnabled(false);
        this.exchangeRateField.setText("0.00");
        configureTax();
        ShopProfile profiles = UIContext.get().getProfile();
        Global.log(this, "Loading Profiles: " + profiles);
        // Wrapping the text in HTML lets the Swing label render the padding.
        this.catOneLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(1) + "</p></html>");
        this.catTwoLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(2) + "</p></html>");
        this.catThreeLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(3) + "</p></html>");
        this.catFourLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(4) + "</p></html>");
        this.catFiveLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(5) + "</p></html>");

        // If the picker vetoes the date, the never-expire box is also left unticked.
        try {
            this.expireDateField.setDate(defExpire);
            this.neverExpireCheck.setSelected(true);
        } catch (PropertyVetoException ex) {

        }
        this.invType = sett.loadInventoryBatchCodingStyle();
        sequence = DecideTagNumber.findSeqTagForItem();
        setSequence(sequence);
        humanTypeField.setModel(new HumanTypeComboModel());
        generateEntryBatchUniqueCode();
        this.humanTypeField.requestFocus();
        // Calls the focus handler directly with a null event, so that handler must not use its
        // argument.
        uniqueCodeFieldFocusGained(null);
        createAutoCompleteFields();
        this.picturePanel1.setWebModeEnabled(true);
        this.picturePanel1.setPictureUploadFeedback(this);
        this.picturePanel1.setFileUploadInfoLabel(this.fileUploadInfoLabel);
        this.picturePanel1.setPictureUploadProgressbar(this.pictureUploadProgressbar);
        this.supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));
        this.storePointCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListShopConnectionOperation()));
        String vstoreid = UIContext.get().getStoreDataExchangeId();
        StoreCell nm = new StoreCell(vstoreid, "Local Store");
        // With no stored default store, the local store under this shop's data exchange id is
        // used. The stored object must be a StoreCell or this cast fails.
        StoreCell defStore = (StoreCell) HADataBinder.getObject("inventory.virtual.store.stock.object", nm);
        ShopConnection scdef = (ShopConnection) new LoadShopConnectionViaPushOperation(defStore.getStoreVirtualId()).operate();
        // A store with no matching connection leaves the combo at its model's default.
        if (scdef != null) {
            this.storePointCombo.setSelectedItem(scdef);
        }
        
        // Basic and basic-subscription accounts lose the raw material tab.
        if (UIContext.get().isBasicAccount() || UIContext.get().isBasicSubcriptionAccount()) {
            this.jTabbedPane1.remove(this.rawMaterialMixPanel);
        }
        
        // Reset before the stored markup is read, so a null setting leaves a zero rate instead of
        // a previous value.
        markupRate =0.0f;
        vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);       
        
        // Default reorder level is 20 percent.
        Double lowlevel = HADataBinder.getDouble("inventory.low.level.percent", 20.0);
        this.reOrderLevelField.setDoubleValue(lowlevel);
        autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE);
        Global.log(this, "Using Direct..." + autoAdjustprice);
        Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0.0);
        Global.log(this, "Markup Value..." + mk);
        if (mk != null) {
            markupRate = mk.floatValue();
            this.markupRateField.setDoubleValue(mk);
        } else {
            this.markupRateField.setDoubleValue(0.0);
        }
        
        // Auto-adjust on ticks the round-to-10 box. Off only unticks the don't-round box and
        // leaves round-to-10 as it was.
        if(!autoAdjustprice)this.dontRoundUpCheck.setSelected(false);
        else this.price10RoundCheck.setSelected(true);
        
         Supplier sup = (Supplier) new LoadDefaultSupplierOperation().operate();
        
    }
  
    /**
     * Chains the autocomplete fields in the order type, label, colour, size, human type, each
     * paired with the next. This form receives every selection.
     */
    private void createAutoCompleteFields() {
        AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemSizeField, humanTypeField, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);
        // Tab order inside the basic input panel follows this list. There are eight entries, more
        // than the initial capacity of 7; the Vector grows to hold them.
        Vector<Component> order = new Vector<>(7);
        order.add(sellsInCartonsCheck);
        order.add(itemTaxableCheck);
        order.add(quantityField);
        order.add(qtyPerCartonField);
        order.add(unitBulkPriceField);
        order.add(sellingPriceField);
        order.add(costPriceField);
        order.add(saveToStockNowButton);
        InventoryFormFocusTraversalPolicy fpoolicy = new InventoryFormFocusTraversalPolicy(order);
        basicFaceInputPanel.setFocusTraversalPolicy(fpoolicy);
        System.out.println("Inited completed");
        // Decimal fields report completed cash input to this form. The int fields and the reorder
        // level report on every keystroke.
        this.sellingPriceField.setCashInputListener(this);
        this.costPriceField.setCashInputListener(this);
        this.exchangeRateField.setCashInputListener(this);
        this.bulkCostPriceField.setCashInputListener(this);
        this.reOrderLevelField.monitorRealtimeInput(this);
        this.markupRateField.setCashInputListener(this);
        this.quantityField.monitorRealtimeInput(this);
        this.qtyPerCartonField.monitorRealtimeInput(this);
        this.cartonQuantityField.monitorRealtimeInput(this);
        // The barcode field is monitored, but its input triggers nothing.
        this.itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {
            @Override
            public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
               
            }
        });
        
    }
    
    private ShopItemView parent;
    private InnerProductsModel relatedModel;
    private PricingPlanModel planModel;
    private RawMaterialComposeModel rawCompose;
    
    private ShopConnection remoteStore;
    
    private boolean delegatedStock;

    private boolean closeOnAdd;
    /**
     * Boxed and null until init() runs.
     */
    private Float markupRate;

    // Form components
    private TGrayThemeSimplePanel basicFaceInputPanel;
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
    private JComboBox invoiceRecordCombo;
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
    private JComboBox storePointCombo;
    private JComboBox supplierOptionCombo;
    private FadeDecimalTextField unitBulkPriceField;
    private JCheckBox useInternalCode;
    private JCheckBox useManuBarcodeCheck;
    private PlainWhiteEditableTablePanel volumePricingModelTable;

}

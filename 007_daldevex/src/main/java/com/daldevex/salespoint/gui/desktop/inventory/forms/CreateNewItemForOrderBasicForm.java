package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.InventorySettings;
import com.daldevex.path.Path;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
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
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.itemcolors.ListAllItemColorsLikeNameOperation;
import com.daldevex.salespoint.operations.itemlabels.ListAllLabelsLikeNameOperation;
import com.daldevex.salespoint.operations.itemsizes.ListAllItemSizesLikeNameOperation;
import com.daldevex.salespoint.operations.itemtype.ListAllTypeNamesLikeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;
import java.awt.Component;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/*
 * Form for entering new stock items for an order.
 */
public class CreateNewItemForOrderBasicForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener {

    private UpperCaseSizeFadeTextField batchGroupNoField;
    private FadeDecimalTextField cartonSellingPriceField;
    private FadeDecimalTextField costPriceField;
    private JLabel costPriceLabel;
    private FadeDecimalTextField costVATRateField;
    private UpperCaseSizeFadeTextField descriptionField;
    private DatePicker expireDateField;
    private JLabel fileUploadInfoLabel;
    private JLabel headerLabel;
    private JComboBox humanTypeField;
    private FadeDecimalTextField internetPriceField;
    private FadeDecimalTextField itemBulkpromoPriceField;
    private UpperCaseFadeTextField itemColorField;
    private UpperCaseFadeTextField itemLabelField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private UpperCaseFadeTextField itemSizeField;
    private JCheckBox itemTaxableCheck;
    private UpperCaseFadeTextField itemTypeField;
    private JTabbedPane jTabbedPane1;
    private FadeDecimalTextField loyaltyBulkPriceField;
    private FadeDecimalTextField loyaltyPriceField;
    private JCheckBox neverExpireCheck;
    private PicturePanel picturePanel1;
    private Theme_282828_HarmonyPanel pictureUploadPanel;
    private JProgressBar pictureUploadProgressbar;
    private FadeDecimalTextField promoPriceField;
    private FadeIntTextField qtyPerCartonField;
    private FadeIntTextField quantityField;
    private TGrayThemeSimplePanel rawMaterialMixPanel;
    private PlainWhiteEditableTablePanel rawMaterialTableView;
    private FadeButton saveToStockNowButton;
    private FadeDecimalTextField sellVatRateField;
    private FadeDecimalTextField sellingPriceField;
    private JLabel sellingPriceLabel;
    private JCheckBox sellsInCartonsCheck;
    private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    private JComboBox supplierOptionCombo;
    private JCheckBox useInternalCode;
    private JCheckBox useManuBarcodeCheck;
    private PlainWhiteEditableTablePanel volumePricingModelTable;
    private InventoryDataEntryActionListener dataInputListener;
    private UIPanelManager manager;
    private boolean closeOnAdd;
    private Money smoney;
    private Supplier defSupplier;
    private Float markupRate;
    private RawMaterialComposeModel rawCompose;
    private RelatedProductsModel relatedModel;
    private PricingPlanModel planModel;
    private ShopItemView parent;

     /** Creates new form CreateNewItemForOrderBasicForm */
    public CreateNewItemForOrderBasicForm() {
        this("", false);
    }

    public CreateNewItemForOrderBasicForm(boolean close) {
        this("", close);
    }

    /**
     * initComponents() must run first, because every field used below, and the GroupLayout cast
     * for the panel manager, comes from it. The passed code only fills the manufacturer barcode
     * field; the internal code stays the selected default.
     */
    public CreateNewItemForOrderBasicForm(String code,boolean close) {
        this.closeOnAdd = close;
        initComponents();
        this.info = UIContext.get().loadShopInfo();
        manager = UIPanelManager.get("ADD_NEW_STOCK_VIEW",(GroupLayout)getLayout());
        manager.initFadable(pictureUploadPanel);
        smoney = UIContext.get().getSalesCurrency();
        this.itemManufacturerBarcodeField.setText(code);
        useManuBarcodeCheck.setSelected(false);
        useInternalCode.setSelected(true);
        shopItemAttributesTablePanel1.createEmptyAttributesModel();
    }

    public void addDataEventListener(InventoryDataEntryActionListener l) {
        this.dataInputListener = l;
    }

    /**
     * If init() runs after this, it overwrites the batch number with today's date group and
     * selects the default supplier, replacing both values set here. Call this after init().
     */
    public void setSupplier(Supplier s, String invoiceNo) {
        defSupplier = s;
        supplierOptionCombo.setSelectedItem(s);
        supplierOptionCombo.setEnabled(false);
        this.batchGroupNoField.setText(invoiceNo);
        batchGroupNoField.setEnabled(false);
    }

    /**
     * Runs init() before setItemToPartition(parent), so the defaults init() writes (batch number,
     * tax rates, expiry, supplier) are in place first and are not written again after the parent's
     * data is applied.
     */
    public final void init(ShopItemView parent, List<ShopItemView> views, InventoryDataEntryActionListener l) {
        dataInputListener = l;
        this.parent = parent;
        this.relatedModel = new RelatedProductsModel();
        // The raw material and pricing models must exist before configureTable receives them, and
        // both must exist before init() runs.
        this.rawCompose = new RawMaterialComposeModel(views);
        this.planModel = new PricingPlanModel();
        rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        this.volumePricingModelTable.configureTable(true, true, planModel, planModel);
        init();
        setItemToPartition(parent);
    }

    public final void init(List<ShopItemView> views, InventoryDataEntryActionListener l) {
        this.dataInputListener = l;
        this.rawCompose = new RawMaterialComposeModel(views);
        this.planModel = new PricingPlanModel();
        this.relatedModel = new RelatedProductsModel();
        this.rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        this.volumePricingModelTable.configureTable(true, true, planModel, planModel);
        init();
    }

    private java.util.List<String> pathIdList = new ArrayList<String>();
    private boolean autoAdjustprice;
    private ItemIdSequence sequence;
    private String invType;
    private ShopInfo info;
    private ShopConnection remoteStore;
    private boolean delegatedStock;

    /**
     * When the upload service cannot be reached, the given pathId is replaced by a random
     * 4-character key plus ".img". The picture is then copied under that name into the "images/"
     * folder, relative to the working directory. Only uploads from picturePanel1 are recorded in
     * pathIdList.
     */
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
        File file = new File("images/");
        Global.log(this, "File Uploaded: " + file.getAbsolutePath());
        if (!serviceReachable) {
            pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(4) + ".img";
        }
        if (invoker == picturePanel1) {
            Path path = Path.here(contentPicture);
            path.copyToFolderPath(Path.here(file), pathId);
            this.pathIdList.add(pathId);
            Global.log(this, "Path Id 1: " + pathId+", "+invoker.getFileLink());
            return;
        }
    }

    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
    }

    /**
     * Cost VAT falls back to the sales VAT setting when it has no value of its own. A non-taxable
     * default sets both rates to "0.0", whatever rates are configured.
     */
    private void configureTax() {
        String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "7.5");
        String costvatAmount = HADataBinder.get("accounting.costprice.vat.percent", vatAmount);
        Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);
        itemTaxableCheck.setSelected(defTaxable);
        if (!defTaxable) {
            sellVatRateField.setText("0.0");
            costVATRateField.setText("0.0");
        } else {
            sellVatRateField.setText(vatAmount);
            costVATRateField.setText(costvatAmount);
        }

    }

    private void init() {
        InventorySettings sett = HASettingsRegistry.getInvSetting();
        String groupId = CommonDateUtils.formatDate2(new Date());
        batchGroupNoField.setText(groupId);
        Date defExpire = sett.getDefaultExpireDateFromToday();
        configureTax();
        ShopProfile profiles = UIContext.get().getProfile();
        Global.log(this, "Loading Profiles: " + profiles);

        // Both calls share one try block, so if the picker vetoes the date, the never-expire box
        // is not checked either.
        try {
            expireDateField.setDate(defExpire);
            neverExpireCheck.setSelected(true);
        } catch (PropertyVetoException ex) {
        }
        invType = sett.loadInventoryBatchCodingStyle();
        this.sequence = DecideTagNumber.findSeqTagForItem();
        setSequence(sequence);
        humanTypeField.setModel(new HumanTypeComboModel());
        generateEntryBatchUniqueCode();
        this.humanTypeField.requestFocus();
        this.uniqueCodeFieldFocusGained(null);
        createAutoCompleteFields();
        picturePanel1.setWebModeEnabled(true);
        picturePanel1.setPictureUploadFeedback(this);
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);
        // The supplier model has to be set before the default supplier is selected at the end of
        // this method.
        supplierOptionCombo.setModel(new StandardComboModel<Supplier>((AbstractReadListOperation) new ListSupplierOperation()));
        if(UIContext.get().isBasicAccount()|| UIContext.get().isBasicSubcriptionAccount()){
           jTabbedPane1.remove(rawMaterialMixPanel);
         }
        // The markup stays 0 when the stored markup value comes back null.
        markupRate = 0.0f;
        autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE);
        Global.log(this, "Using Direct...");
        Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0.0D);
        Global.log(this, "Markup Value..." + mk);
        if (mk != null) {
            markupRate = mk.floatValue();
        }
        Supplier sup = (Supplier) new LoadDefaultSupplierOperation().operate();
        supplierOptionCombo.setSelectedItem(sup);
    }

    /**
     * Each auto-complete field passes focus to the next one, in the chain type → label → colour →
     * size → human type. The vector grows past its initial capacity of 7 to hold all eight
     * components in tab order.
     */
    private void createAutoCompleteFields() {
        AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemSizeField, humanTypeField, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);
        Vector<Component> order = new Vector<Component>(7);
        order.add(sellsInCartonsCheck);
        order.add(itemTaxableCheck);
        order.add(quantityField);
        order.add(qtyPerCartonField);
        order.add(cartonSellingPriceField);
        order.add(sellingPriceField);
        order.add(costPriceField);
        order.add(saveToStockNowButton);
        InventoryFormFocusTraversalPolicy fpoolicy = new InventoryFormFocusTraversalPolicy(order);
        pictureUploadPanel.setFocusTraversalPolicy(fpoolicy);
        sellingPriceField.setCashInputListener(this);
        costPriceField.setCashInputListener(this);
        // Each barcode typed is looked up at once. Only the first match is loaded into the form;
        // no match leaves the form unchanged.
        itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {

            public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
                List<ShopItemView> iview = (List<ShopItemView>) new LocateShopItemViewByBarCodeOperation(input.toString()).operate();
                if (!iview.isEmpty()) {
                    setItemToPartition(iview.get(0));
                }
            }
        });

    }

    /**
     * Both the selling and the cost price fields report here. A selling price is copied into every
     * other price field, so those fields start equal to the shelf price and can be changed
     * afterwards. The cost label is reset whenever the cost is still 0.
     */
    public void onCashInput(FadeDecimalTextField caller, long value) {
        if (caller == sellingPriceField) {
            sellingPriceLabel.setText(L.say("Shelf Price: #1", (CommonMathsUtil.formatToFinanceStandard((long) value))));
            promoPriceField.setCashValue(value);
            internetPriceField.setCashValue(value);
            cartonSellingPriceField.setCashValue(value);
            promoPriceField.setCashValue(value);
            itemBulkpromoPriceField.setCashValue(value);
            loyaltyPriceField.setCashValue(value);
            loyaltyBulkPriceField.setCashValue(value);
            internetPriceField.setCashValue(value);


        }
        long costValue = costPriceField.getCashValue();
        if (costValue == 0L) {
            costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");

        }


    }

   public void onCashInput(EmbeddedCashInputFields caller, long value) {//no op
    }

    public void onInputBeingTyped(JTextField presentElement, String input) {
        descriptionField.setText(getDescriptionStr(","));
    }

    /**
     * Only label, colour and size selections trigger the lookup, not type. trim() removes only
     * outer spaces, so with type "SHIRT", label "", colour "RED" and size "", the query is "SHIRT
     * RED", with two spaces.
     */
    public void onSelectedObject(JTextField presentElement, String object) {
        if (dataInputListener == null) {
            return;
        }
        if (presentElement == itemLabelField || presentElement == itemColorField || presentElement == itemSizeField) {
            Global.log(this, dataInputListener.getClass().getName());
            String query = itemTypeField.getText() + " " + itemLabelField.getText() + " " + itemColorField.getText() + " " + itemSizeField.getText();
            dataInputListener.onItemTypeRecorded(query.trim());
        }
    }

    public void setManuBarcode(boolean useAsDefault, String manuBarcode) {
        Global.log(this, "Settings Manucode: " + manuBarcode);
        itemManufacturerBarcodeField.setText(manuBarcode);
        useManuBarcodeCheck.setSelected(useAsDefault);
    }

    public void cleanUpResources() {
    }

    /**
     * The first locally recorded upload takes priority over the panel's own file link.
     */
    public String getItemPicture() {
        if (!this.pathIdList.isEmpty()) {
            return pathIdList.get(0);
        }
        return picturePanel1.getFileLink();
    }

    public void setItemPicture(String itemPicture) {
       picturePanel1.setFileLink(itemPicture);
    }

    /**
     * Import conflicts always resolve to ADD_CODE_APPENDED on this form.
     */
    public StockImportConflictOption getStockImportConflictAction() {
        return StockImportConflictOption.ADD_CODE_APPENDED;
    }

    /**
     * A null store leaves the delegated flag and the header text as they were.
     */
    public void setRemoteStore(ShopConnection remoteStore, boolean delegatedStock) {
        this.remoteStore = remoteStore;
        if (remoteStore != null) {
            setDelegatedStock(delegatedStock);
            if (delegatedStock) {
                headerLabel.setText("Enter Items Sent From Store: " + remoteStore.getShopShortName());
            } else {
                headerLabel.setText("Create Stock For Store: " + remoteStore.getShopShortName());
            }
        }
    }

    public boolean isDelegatedStock() {
        return delegatedStock;
    }

    public void setDelegatedStock(boolean delegatedStock) {
        this.delegatedStock = delegatedStock;
    }

    /**
     * Every reduced item is audited as raw processing, whatever its index.
     */
    public AuditTypes getReductionType(int index, ShopItemView item) {
        return AuditTypes.RAW_PROCESSING;
    }

    /**
     * The amount reduced is the units being created times the item's processing volume. For
     * example, 12 units × 0.25 gives 3.0. The index is ignored.
     */
    public Double getQtyReduced(int index, ShopItemView item) {
        int units = quantityField.getIntValue();
        double parts = item.getProcessingVolume();
        return CommonMathsUtil.multiply2(units, parts);
    }

    /**
     * Every reduction is dated at the moment it is requested.
     */
    public Date getReductionDate(int index, ShopItemView item) {
        return new Date();
    }

    public UserKeys getOfficerInCharge(ShopItemView item) {
        return UIContext.get().loadCurrentUser();
    }

    public List<ShopItemView> getItemsReduced() {
        return rawCompose.getUpdatedItems();
    }

    public String getRemarks(int index, ShopItemView item) {
        return "Used for " + itemTypeField.getText() + " production";
    }

    public IStockDataReducer getRawMaterialReducer() {
        return this;
    }

    private String getRawMaterialComposition() {
        return new CompositionBuilder(rawCompose).getCompositionData();
    }

    /**
     * Fails on the first raw item whose required amount is greater than its flow-report volume. An
     * amount equal to that volume passes, and an empty raw list is valid.
     */
    private boolean validateComposition() {
        List<ShopItemView> rawItemsList = getItemsReduced();
        boolean good = true;
        for (ShopItemView rawitem : rawItemsList) {
            rawitem.getProcessingVolume();
            Double sum = this.getQtyReduced(0, rawitem);
            if (sum > rawitem.getVolumeBasedOnFlowReport()) {
                good = false;
                break;
            }
        }
        return good;
    }
}

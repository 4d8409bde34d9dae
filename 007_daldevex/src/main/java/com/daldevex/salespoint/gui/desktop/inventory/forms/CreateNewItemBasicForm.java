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
import javax.swing.JTextField;

/**
 * Entry form for a new stock item. It also acts as its own stock data provider and raw-material
 * reducer, and listens for autocomplete picks, cash entries and picture uploads.
 */
public class CreateNewItemBasicForm extends Theme_F9F9F9_HarmonyPanel
  implements DataCapturingComponent<Boolean>, DataViewingComponent,
        AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener  {

    private UpperCaseSizeFadeTextField batchGroupNoField;
    private FadeDecimalTextField cartonSellingPriceField;
    private JLabel catFiveLabel;
    private JLabel catFourLabel;
    private JLabel catOneLabel;
    private JLabel catThreeLabel;
    private JLabel catTwoLabel;
    private FadeDecimalTextField costPriceField;
    private JLabel costPriceLabel;
    private FadeDecimalTextField costVATRateField;
    private JComboBox currChoiceCombo;
    private UpperCaseSizeFadeTextField descriptionField;
    private FadeDecimalTextField exchangeRateField;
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
    private FadeDecimalTextField loyaltyBulkPriceField;
    private FadeDecimalTextField loyaltyPriceField;
    private JCheckBox neverExpireCheck;
    private PicturePanel picturePanel1;
    private Theme_282828_HarmonyPanel pictureUploadPanel;
    private JProgressBar pictureUploadProgressbar;
    private FadeDecimalTextField promoPriceField;
    private FadeIntTextField qtyPerCartonField;
    private FadeIntTextField quantityField;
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

  private String invType;
    private boolean closeOnAdd;
    private InventoryDataEntryActionListener dataInputListener;
    private UIPanelManager manager;
    private ItemIdSequence sequence;
    private ShopInfo info;

    /**
     * Creates new form CreateNewItemBasicForm
     */
     public CreateNewItemBasicForm() {
       // Starts with an empty barcode and does not close on add.
       this("", false);
    }

    public CreateNewItemBasicForm(boolean close) {
       this("", close);
    }

    /**
     * initComponents must run first, because every field used below is created there. The layout
     * is cast to GroupLayout for the panel manager. The given code pre-fills the manufacturer
     * barcode, but the internal code is selected by default.
     */
    public CreateNewItemBasicForm(String code, boolean close) {

        this.closeOnAdd = close;
        initComponents();
        info = UIContext.get().loadShopInfo();
        manager = UIPanelManager.get("ADD_NEW_STOCK_VIEW", (GroupLayout) this.getLayout());
        manager.initFadable(pictureUploadPanel);
        itemManufacturerBarcodeField.setText(code);
        useManuBarcodeCheck.setSelected(false);
        useInternalCode.setSelected(true);
        this.shopItemAttributesTablePanel1.createEmptyAttributesModel();
    }

    public void addDataEventListener(InventoryDataEntryActionListener l) {
        dataInputListener = l;
    }

    /**
     * The models must exist before configureTable receives them. setItemToPartition runs after
     * init(), so the parent's values replace the defaults init() sets.
     */
    public final void init(ShopItemView parent, List<ShopItemView> views, InventoryDataEntryActionListener l) {
        this.dataInputListener = l;
        this.parent = parent;
        relatedModel = new RelatedProductsModel();
        planModel = new PricingPlanModel();
        this.volumePricingModelTable.configureTable(true, true, planModel, planModel);
        init();
        setItemToPartition(parent);
    }

    /**
     * Same setup as the parent variant, without copying values from an existing item.
     */
    public final void init(List<ShopItemView> views, InventoryDataEntryActionListener l) {
        this.dataInputListener = l;
        this.planModel = new PricingPlanModel();
        relatedModel = new RelatedProductsModel();
        this.volumePricingModelTable.configureTable(true, true, planModel, planModel);
        init();
    }

    private List<String> pathIdList = new ArrayList<>();
    private boolean autoAdjustprice;
    private Float markupRate;

    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {

      File file = new File("images/");
      Global.log(this,"File Uploaded: " + file.getAbsolutePath());

        // Without the upload service, fall back to a locally generated file name
        if(!serviceReachable){
          pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(4) + ".img";
        }

       if(invoker == picturePanel1){
            com.daldevex.path.Path path = com.daldevex.path.Path.here(contentPicture);
            path.copyToFolderPath(com.daldevex.path.Path.here(file), pathId);
            // Ids accumulate in upload order, and getItemPicture reports only the first one. Later
            // uploads in the same form do not change the reported picture.
            pathIdList.add(pathId);
            Global.log(this,"Path Id 1: " + pathId + ", " + invoker.getFileLink());
        }

    }

    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
    }

    /**
     * Cost VAT falls back to the sales VAT setting, which itself defaults to "5.0". When items
     * default to non-taxable, both rates are forced to "0.0" whatever the settings hold.
     */
    private void configureTax() {
        String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "5.0");
        String costvatAmount = HADataBinder.get("accounting.costprice.vat.amount", vatAmount);
        Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);
        this.itemTaxableCheck.setSelected(defTaxable);
        if (!defTaxable) {
            sellVatRateField.setText("0.0");
            costVATRateField.setText("0.0");
        } else {
            sellVatRateField.setText(vatAmount);
            costVATRateField.setText(costvatAmount);
        }

    }

    /**
     * Resets the form to defaults. The batch group number is today's date as formatted by
     * formatDate2.
     */
    private void init() {
        InventorySettings sett = HASettingsRegistry.getInvSetting();
        String groupId = CommonDateUtils.formatDate2(new Date());
        batchGroupNoField.setText(groupId);
        Date defExpire = sett.getDefaultExpireDateFromToday();

        // The exchange rate starts disabled at zero.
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

        // If setDate is vetoed, the exception also skips selecting neverExpireCheck, so that box
        // keeps its previous state.
        try {
            expireDateField.setDate(defExpire);
            this.neverExpireCheck.setSelected(true);
        } catch (PropertyVetoException ev) {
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
        picturePanel1.setPictureUploadFeedback(CreateNewItemBasicForm.this);
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);

        supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));
        // markupRate is reset before reading the setting, so a missing or null value leaves a
        // markup of 0.
        markupRate  = 0f;
        autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE);

            Global.log(this, "Using Direct...");
            Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0d);
            Global.log(this,"Markup Value..." + mk);

            if(mk != null){
                markupRate  = mk.floatValue();
            }

       // The supplier model is installed first, so the default supplier is selected in the new
       // model.
       Supplier sup = (Supplier) new LoadDefaultSupplierOperation().operate();
        supplierOptionCombo.setSelectedItem(sup);
    }

    /**
     * Each autocomplete field is paired with the field that follows it: type, label, colour, size,
     * then the human-type combo.
     */
    private void createAutoCompleteFields() {
        AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemSizeField, humanTypeField, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);

        // Focus order inside the picture/pricing panel: carton check, taxable check, quantity,
        // quantity per carton, carton price, selling price, cost price, then the save button.
        Vector<Component> order = new Vector<Component>(7);
        order.add(this.sellsInCartonsCheck);
        order.add(this.itemTaxableCheck);
        order.add(this.quantityField);
        order.add(this.qtyPerCartonField);
        order.add(this.cartonSellingPriceField);
        order.add(this.sellingPriceField);
        order.add(this.costPriceField);
        order.add(this.saveToStockNowButton);

        InventoryFormFocusTraversalPolicy fpoolicy = new InventoryFormFocusTraversalPolicy(order);
        pictureUploadPanel.setFocusTraversalPolicy(fpoolicy);

        // Selling, cost and exchange-rate entries all come back through onCashInput.
        sellingPriceField.setCashInputListener(CreateNewItemBasicForm.this);
        costPriceField.setCashInputListener(CreateNewItemBasicForm.this);
        exchangeRateField.setCashInputListener(CreateNewItemBasicForm.this);

        // A typed barcode matching an existing item fills the form from the first match. With no
        // match, the form is left as it is.
        itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {

            @Override
            public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
                List<ShopItemView> iview = (List) new LocateShopItemViewByBarCodeOperation(input.toString()).operate();

                if (!iview.isEmpty()) {
                    ShopItemView v = iview.get(0);
                    setItemToPartition(v);
                }

            }
        });


    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        if (caller == sellingPriceField) {
            sellingPriceLabel.setText(L.say("Shelf Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(value)}));
            promoPriceField.setCashValue(value);
            internetPriceField.setCashValue(value);
            cartonSellingPriceField.setCashValue(value);
            promoPriceField.setCashValue(value);
            itemBulkpromoPriceField.setCashValue(value);
            loyaltyPriceField.setCashValue(value);
            loyaltyBulkPriceField.setCashValue(value);
            internetPriceField.setCashValue(value);


        }

        // The cost label goes back to its default text whenever cost is zero, whichever field
        // triggered this call.
        long costValue = costPriceField.getCashValue();

        if(costValue == 0){
            costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");
        }

        if (caller == costPriceField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();
            Long cost = 0l;

            if (curr.equalsIgnoreCase(money.getType())) {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(),CommonMathsUtil.formatToFinanceStandard(cost)}));
            } else {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(),CommonMathsUtil.formatToFinanceStandard(cost)}));
            }

            // With auto-adjust on, each cost entry overwrites the selling price from cost and
            // markupRate. markupRate stays 0 when no markup setting exists.
            if(autoAdjustprice){
                System.out.println("cost: " + cost);
                System.out.println("Markup: " + markupRate);

                Long sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(cost, markupRate);
                sellingPriceField.setCashValue(sellPrice);

            }

        }

        if (caller == exchangeRateField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();

            if (curr.equalsIgnoreCase(money.getType())) {

                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(),CommonMathsUtil.formatToFinanceStandard(cost)}));
            } else {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(),CommonMathsUtil.formatToFinanceStandard(cost)}));
            }
        }
    }

    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {
    }
    
    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
        descriptionField.setText(getDescriptionStr(","));
    }
    
    @Override
    public void onSelectedObject(JTextField presentElement, String object) {        
        if(dataInputListener != null && (presentElement == itemLabelField || presentElement == itemColorField || presentElement == itemSizeField)){
            Global.log(this, dataInputListener.getClass().getName());
            StringBuilder query = new StringBuilder();
            query.append(itemTypeField.getText()).append(" ");
            query.append(itemLabelField.getText()).append(" ");
            query.append(itemColorField.getText()).append(" ");
            query.append(itemSizeField.getText());

           
            dataInputListener.onItemTypeRecorded(query.toString().trim());
           
        }
    }

    /**
     * useAsDefault decides whether the manufacturer barcode checkbox is ticked.
     */
    public void setManuBarcode(boolean useAsDefault, String manuBarcode) {
         Global.log(this,"Settings Manucode: " + manuBarcode);
        this.itemManufacturerBarcodeField.setText(manuBarcode);
        this.useManuBarcodeCheck.setSelected(useAsDefault);
    }

    @Override
    public void cleanUpResources() {
    }

    @Override
    public String getItemPicture() {
        if(!pathIdList.isEmpty())    return pathIdList.get(0);
        else return picturePanel1.getFileLink();
    }

    public void setItemPicture(String itemPicture) {
        picturePanel1.setFileLink(itemPicture);
    }

    /**
     * Import conflicts are always resolved as ADD_CODE_APPENDED.
     */
    public StockImportConflictOption getStockImportConflictAction() {
       return StockImportConflictOption.ADD_CODE_APPENDED;
    }

    private ShopItemView parent;
    private ShopConnection remoteStore;
    private boolean delegatedStock;

    /**
     * A null store is stored as given, and the header and delegated flag are left unchanged. The
     * header text depends on whether the stock was sent from that store or is being created for
     * it.
     */
    public void setRemoteStore(ShopConnection remoteStore, boolean delegatedStock) {
        this.remoteStore = remoteStore;
        if(remoteStore != null){
            setDelegatedStock(delegatedStock);
            if(delegatedStock){
                this.headerLabel.setText("Enter Items Sent From Store: " + remoteStore.getShopShortName());
            }else {
                this.headerLabel.setText("Create Stock For Store: " + remoteStore.getShopShortName());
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
     * Every reduction from this form is recorded as RAW_PROCESSING.
     */
    public AuditTypes getReductionType(int index, ShopItemView item) {
        return AuditTypes.RAW_PROCESSING;
    }

    /**
     * The officer is whoever is logged in when this is called, not the item's creator.
     */
    public UserKeys getOfficerInCharge(ShopItemView item) {
        return UIContext.get().loadCurrentUser();
    }

    /**
     * The reduced amount is the entered unit count times the item's processing volume. For
     * example, 4 units at 0.25 each gives 1.0.
     */
    public Double getQtyReduced(int index, ShopItemView item) {
        int units = quantityField.getIntValue();
        double parts = item.getProcessingVolume();
        return CommonMathsUtil.multiply2(units, parts);
    }

    /**
     * The reduction date is always the moment of the call.
     */
    public Date getReductionDate(int index, ShopItemView item) {
        return new Date();
    }

    /**
     * A new empty list is returned on each call.
     */
    public List<ShopItemView> getItemsReduced() {
        return new ArrayList<ShopItemView>();
    }

    public String getRemarks(int index, ShopItemView item) {
        return   "Used for " + itemTypeField.getText() + " production";
    }

    /**
     * Returns false as soon as one raw item needs more than its flow-report volume. An empty list
     * yields true. Index 0 is passed for every item.
     */
    private boolean validateComposition(){
        List<ShopItemView> rawItemsList = getItemsReduced();
        boolean valid = true;

        for(ShopItemView rawitem : rawItemsList){
            rawitem.getProcessingVolume();
           if( getQtyReduced(0, rawitem) >  rawitem.getVolumeBasedOnFlowReport()){
               valid = false;
               break;
           }
        }

        return valid;
    }


    /**
     * This form serves as its own reducer.
     */
    public IStockDataReducer getRawMaterialReducer() {
        return this;
    }

    private RelatedProductsModel relatedModel;

    private PricingPlanModel planModel;

}

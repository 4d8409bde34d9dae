package com.daldevex.salespoint.gui.desktop.inventory.forms;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Form for entering a new stock item with markup-based pricing. Its quantity, carton and price
 * fields are wired to each other so that editing one recomputes the others.
 */
public class CreateNewItemPharmaWithMarkupPriceForm  extends Theme_F9F9F9_HarmonyPanel
       implements DataCapturingComponent<Boolean>,
            DataViewingComponent,
            AutoCompleteItemListener<String>, 
            IStockDataProvider, IStockDataReducer,
           CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback ,
            FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener

{
    private InventoryDataEntryActionListener dataInputListener;
    private boolean closeOnAdd;
    private Float markupRate;

    public CreateNewItemPharmaWithMarkupPriceForm()   
    {
       
        this("", false);
    }
    
    public CreateNewItemPharmaWithMarkupPriceForm(boolean close)
    {
       this("",close);
    }
    /**
     * The barcode field is prefilled from code, but the internal code option is selected rather
     * than the manufacturer barcode option.
     */
    public CreateNewItemPharmaWithMarkupPriceForm(String code, boolean close) 
    {
        this.closeOnAdd = close;
        initComponents();
        // Shop info is loaded only after initComponents, so nothing that initComponents triggers
        // can rely on it.
        info = UIContext.get().loadShopInfo();
        
        itemManufacturerBarcodeField.setText(code);
        useManuBarcodeCheck.setSelected(false);
        useInternalCode.setSelected(true);
        shopItemAttributesTablePanel1.createEmptyAttributesModel();
    }
    
    
    
    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    public void addDataEventListener(InventoryDataEntryActionListener l)
    {
        this.dataInputListener = l;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        
    }
    
    /**
     * Table models must exist before init() runs. setItemToPartition runs last so the parent's
     * values land after init() has written its defaults.
     */
    public final void init(ShopItemView parent, List<ShopItemView> views, InventoryDataEntryActionListener l)
    {
        this.dataInputListener = l;
        this.parent = parent;
        relatedModel = new InnerProductsModel();
        rawCompose = new RawMaterialComposeModel(views);
        planModel = new PricingPlanModel();
        rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        rawCompose.addTableModelListener(this);
        volumePricingModelTable.configureTable(true, true, planModel, planModel);
        relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
        this.init();
        
        this.setItemToPartition(parent);
    }
    
    /**
     * Same setup as the parent variant, except no item is loaded afterwards, so the fields keep
     * the defaults from init().
     */
    public final void init(List<ShopItemView> views, InventoryDataEntryActionListener l)
    {
        this.dataInputListener = l;
        rawCompose = new RawMaterialComposeModel(views);
        planModel = new PricingPlanModel();
        relatedModel = new InnerProductsModel();
        rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        rawCompose.addTableModelListener(this);
        volumePricingModelTable.configureTable(true, true, planModel, planModel);
        relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
        
        this.init();
    }
    
    private List<String> pathIdList = new ArrayList<String>();
    
    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId,
            boolean serviceReachable) {
        // The relative path resolves against the process working directory.
        File file = new File("images/");
        System.out.println("File will Upload to..." + file.getAbsolutePath());
        Global.log(this,"File Uploaded: " + contentPicture.getAbsolutePath());
        String ext = CommonFileUtils.getFileExt(contentPicture);
        // without the upload service the picture gets a random local name
        if (!serviceReachable) {
            // The service-supplied pathId is discarded here. The local name is six random
            // characters, lower-cased, with the extension from getFileExt appended.
            pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase()+ext;
        }
        
        System.out.println("New name " + pathId);
  
        // Only picturePanel1 is copied into the local images folder. It returns early, so its
        // progress bar is not hidden by the line below.
        if (invoker == picturePanel1) {
            Path path = Path.here(contentPicture);
            boolean copied = path.copyToFolderPath(Path.here(file), pathId);
            if(copied){
                Global.log(this,"File id: " + pathId + " copied to " + file);
                // The id is recorded only when the copy succeeded, so pathIdList never lists a
                // file that failed to copy.
                pathIdList.add(pathId);
                                    }
            return;
        }
        

        // Reached only for pictures from a panel other than picturePanel1.
        pictureUploadProgressbar.setVisible(false);
        
    }

    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
    }
    
    private boolean autoAdjustprice;

    private Supplier defSupplier;
    private ItemIdSequence sequence;
    private String invType;

  
    private void configureTax() {
        String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "5.0");
        // If no cost-price VAT is configured, it falls back to the sales VAT setting.
        String costvatAmount = HADataBinder.get("accounting.costprice.vat.amount", vatAmount);
        Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);
        this.itemTaxableCheck.setSelected(defTaxable);
        // A non-taxable default forces both VAT rate fields to 0.0 whatever is configured.
        if (!defTaxable) {
            this.sellVatRateField.setText("0.0");
            this.costVATRateField.setText("0.0");
        } else {
            this.sellVatRateField.setText(vatAmount);
            this.costVATRateField.setText(costvatAmount);
        }
    }

    private void init() {
       InventorySettings sett = HASettingsRegistry.getInvSetting();
       // The batch group number defaults to today's formatted date. setSupplier replaces it with
       // the invoice number.
       String groupId = CommonDateUtils.formatDate2(new Date());
        this.batchGroupNoField.setText(groupId);
        Date defExpire = sett.getDefaultExpireDateFromToday();
        
        
        this.exchangeRateField.setEnabled(false);
        exchangeRateField.setText("0.00");
        configureTax();
 
        ShopProfile profiles = UIContext.get().getProfile();
        Global.log(this, "Loading Profiles: " + profiles);
        
  

        this.catOneLabel.setText("<html><p style=\"padding:3px;\">"+ sett.getCategoryLabel(1)+"</p></html>");
        this.catTwoLabel.setText("<html><p style=\"padding:3px;\">"+ sett.getCategoryLabel(2)+"</p></html>");
        this.catThreeLabel.setText("<html><p style=\"padding:3px;\">"+ sett.getCategoryLabel(3)+"</p></html>");
        this.catFourLabel.setText("<html><p style=\"padding:3px;\">"+ sett.getCategoryLabel(4)+"</p></html>");
        this.catFiveLabel.setText("<html><p style=\"padding:3px;\">"+ sett.getCategoryLabel(5)+"</p></html>");
        
        
        

        // If setDate is vetoed, the exception is swallowed and neverExpireCheck stays as it was.
        try {
            this.expireDateField.setDate(defExpire);
            this.neverExpireCheck.setSelected(true);
        } catch (PropertyVetoException e) { 
        }

        invType = sett.loadInventoryBatchCodingStyle();

        sequence = DecideTagNumber.findSeqTagForItem();
        setSequence(sequence);
        
        humanTypeField.setModel(new HumanTypeComboModel());
        
        generateEntryBatchUniqueCode();
        humanTypeField.requestFocus();
        // The focus handler is called with a null event, so it must not dereference its argument.
        uniqueCodeFieldFocusGained(null);
        createAutoCompleteFields();
        
        picturePanel1.setWebModeEnabled(true);
        picturePanel1.setPictureUploadFeedback(this);
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);
        
       
        
        supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));   
        storePointCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListShopConnectionOperation()));   
        // Basic and basic-subscription accounts lose the raw material tab entirely.
        if (UIContext.get().isBasicAccount()||UIContext.get().isBasicSubcriptionAccount())
                this.jTabbedPane1.remove(this.rawMaterialMixPanel);
        
        // markupRate starts at 0 so it has a value even when the setting lookup returns null.
        this.markupRate = 0f;
        this.autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE);
        Global.log(this, "Using Direct..." + autoAdjustprice );
        Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0.0);
        Global.log(this, "Markup Value..." + mk );

        if (mk != null) {
            this.markupRate = mk.floatValue();
            this.markupRateField.setDoubleValue(mk);
        } else {
            this.markupRateField.setDoubleValue(0.0);
        }
        
        // Each branch only sets one checkbox and never clears the other one, so earlier states
        // carry over.
        if (!autoAdjustprice) {
            this.dontRoundUpCheck.setSelected(false);
        } else {
            this.price10RoundCheck.setSelected(true);
        }
        
        // The default supplier is selected here. setSupplier must be called after init, or this
        // selection overwrites the one it made.
        Supplier sup = (Supplier) new LoadDefaultSupplierOperation().operate();
        
        supplierOptionCombo.setSelectedItem(sup);
        
    }
    
   
    public void setSupplier(Supplier s, String invoiceNo) {
        this.defSupplier = s;
        this.supplierOptionCombo.setSelectedItem(s);
        this.supplierOptionCombo.setEnabled(false);
        batchGroupNoField.setText(invoiceNo);
        batchGroupNoField.setEnabled(false);
    }

    private void createAutoCompleteFields() {
        // Each auto-complete field is paired with the field that follows it: type, label, colour,
        // size, then human type.
        AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("") ).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemSizeField, humanTypeField, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);
        Vector<Component> order = new Vector<Component>(7);
         
           
            order.add(this.sellsInCartonsCheck);
            order.add(itemTaxableCheck);
            order.add(quantityField);
            order.add(qtyPerCartonField);
            order.add(unitBulkPriceField);
            order.add(sellingPriceField);
            order.add(costPriceField);
            order.add(this.saveToStockNowButton);
        
        // Tab order inside the basic panel follows the vector's insertion order, ending on the
        // save button.
        InventoryFormFocusTraversalPolicy fpoolicy = new InventoryFormFocusTraversalPolicy(order);
        this.basicFaceInputPanel.setFocusTraversalPolicy(fpoolicy);
        System.out.println("Inited completed");
        sellingPriceField.setCashInputListener(this);
         costPriceField.setCashInputListener(this);
          this.exchangeRateField.setCashInputListener(this);
          this.bulkCostPriceField.setCashInputListener(this);
          this.markupRateField.setCashInputListener(this);
          quantityField.monitorRealtimeInput(this);
          qtyPerCartonField.monitorRealtimeInput(this);
          cartonQuantityField.monitorRealtimeInput(this);
          itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {
              @Override
              public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
                  // The lookup runs on every realtime input. The first match is loaded into the
                  // form, and an empty result leaves the form untouched.
                  List<ShopItemView> iview = (List) new LocateShopItemViewByBarCodeOperation(input.toString()).operate();
                  if (!iview.isEmpty()) {
                      setItemToPartition(iview.get(0));
                  }
              }
          });
                  
      
            
    }

    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Object qty) {
        if (provider == quantityField) {
            // Unit cost is the bulk cost divided by the quantity typed. Input that is not numeric,
            // or is null, makes parseDouble throw NumberFormatException.
            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble(""+qty));
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
        
        if (provider == qtyPerCartonField) {
            Double qtyPerCarton = Double.parseDouble("" + qty);
            Double cartoVol = cartonQuantityField.getDoubleValue();
            // Total quantity is cartons times items per carton, e.g. 4 cartons × 12 = 48.0.
            Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
            System.out.println("Total " + total );
            // The text is first written in double form ("48.0"), then setIntValue stores the
            // truncated int, so a fractional total loses its fraction.
            quantityField.setText(""+ total);
            quantityField.setIntValue(total.intValue());
        
            // Unit cost here is the bulk cost divided by the per-carton value just typed.
            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble("" + qty));
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
        
         if (provider == cartonQuantityField) {
            Double cartoVol = Double.parseDouble("" + qty);
             Double qtyPerCarton = qtyPerCartonField.getDoubleValue();
             // Same total as above, computed when the carton count changes instead of the
             // per-carton value.
             Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
             quantityField.setText(""+ total);
             System.out.println("Total " + total );
        
             quantityField.setIntValue(total.intValue());
            // Unit cost here is the bulk cost divided by the carton count just typed.
            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble("" + qty));
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
        
         
        
    }

    @Override
    public void onCashInput(final FadeDecimalTextField caller, long value) {
        if (caller == sellingPriceField) {
            // The selling price is copied into every promo, bulk and loyalty price field as their
            // starting value.
            sellingPriceLabel.setText(L.say("Shelf Price: #1", CommonMathsUtil.formatToFinanceStandard(value)));
            promoPriceField.setCashValue(value);
            unitBulkPriceField.setCashValue(value);
            promoPriceField.setCashValue(value);
            itemBulkpromoPriceField.setCashValue(value);
            loyaltyPriceField.setCashValue(value);
            loyaltyBulkPriceField.setCashValue(value);
            
            int qtyperbulk = qtyPerCartonField.getIntValue();
            // The bulk sell total is the unit price times the quantity per carton, e.g. 250 × 12 =
            // 3000 in cash units.
            long total = CommonMathsUtil.multiply(value, (double) qtyperbulk);
            totalBulkSellPriceField.setCashValue(total);
        }
        
        if (caller == totalBulkSellPriceField){
            long bulkValue = totalBulkSellPriceField.getCashValue();
            int qtyperbulk = qtyPerCartonField.getIntValue();
            // This is the reverse of the bulk total calculation, e.g. 3000 / 12 = 250 per unit.
            long unitbulk = CommonMathsUtil.divideAsLong(bulkValue, (double) qtyperbulk);
            unitBulkPriceField.setCashValue(unitbulk);
            
            
        }
        if (caller == unitBulkPriceField) {
            long unitValue = unitBulkPriceField.getCashValue();
            int qtyperbulk = qtyPerCartonField.getIntValue();
            // Keeps the bulk total in step with an edited unit bulk price, e.g. 300 × 12 = 3600.
            long total = CommonMathsUtil.multiply(unitValue, (double) qtyperbulk);
            totalBulkSellPriceField.setCashValue(total);
        }
        
        if (caller == markupRateField) {
            // This runs before markupRate takes the new field value, so any use of markupRate
            // inside it sees the previous rate.
            computePriceAdjusts();
            this.markupRate = markupRateField.getFloatValue();

        }

        // The label is reset on every cash input while the cost is zero, whichever field triggered
        // the event.
        long costValue = costPriceField.getCashValue();
        if(costValue==0)
            costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");
        if (caller == costPriceField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();

            Long cost = 0L;

            if (curr.equalsIgnoreCase(money.getType())) {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)));
            } else {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)));
            }
        }

        if (caller == exchangeRateField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();
            if (curr.equalsIgnoreCase(money.getType())) {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)));
            } else {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)));
            }

        }
        
        if (caller == bulkCostPriceField) {
                // Unit cost is the bulk cost spread over the total quantity, e.g. 4800 / 48 = 100.
                Double qty = quantityField.getDoubleValue();
            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), qty);
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
     
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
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
    private JLabel costPriceLabel;
    private FadeDecimalTextField costVATRateField;
    private JComboBox currChoiceCombo;
    private JCheckBox dontRoundUpCheck;
    private FadeDecimalTextField exchangeRateField;
    private DatePicker expireDateField;
    private JLabel fileUploadInfoLabel;
    private JComboBox humanTypeField;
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
    private FadeDecimalTextField markupRateField;
    private JCheckBox neverExpireCheck;
    private PicturePanel picturePanel1;
    private JProgressBar pictureUploadProgressbar;
    private JCheckBox price10RoundCheck;
    private FadeDecimalTextField promoPriceField;
    private FadeIntTextField qtyPerCartonField;
    private FadeIntTextField quantityField;
    private TGrayThemeSimplePanel rawMaterialMixPanel;
    private PlainWhiteEditableTablePanel rawMaterialTableView;
    private PlainWhiteEditableTablePanel relatedProductsTable;
    private FadeButton saveToStockNowButton;
    private FadeDecimalTextField sellVatRateField;
    private FadeDecimalTextField sellingPriceField;
    private JLabel sellingPriceLabel;
    private JCheckBox sellsInCartonsCheck;
    private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    private JComboBox storePointCombo;
    private JComboBox supplierOptionCombo;
    private FadeDecimalTextField totalBulkSellPriceField;
    private FadeDecimalTextField unitBulkPriceField;
    private JCheckBox useInternalCode;
    private JCheckBox useManuBarcodeCheck;
    private PlainWhiteEditableTablePanel volumePricingModelTable;
    // End of variables declaration//GEN-END:variables

    private RawMaterialComposeModel rawCompose;
    private InnerProductsModel relatedModel;

    private PricingPlanModel planModel;
    private ShopItemView parent;
    private ShopInfo info;
    private ShopConnection remoteStore;
    private boolean delegatedStock;

  
}

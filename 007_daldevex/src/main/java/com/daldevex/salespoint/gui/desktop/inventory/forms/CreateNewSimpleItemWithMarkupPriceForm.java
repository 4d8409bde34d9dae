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

@SuppressWarnings("serial")
public class CreateNewSimpleItemWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent,
	AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {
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
    private JComboBox storePointCombo;
    private JComboBox supplierOptionCombo;
    private FadeDecimalTextField unitBulkPriceField;
    private JCheckBox useInternalCode;
    private JCheckBox useManuBarcodeCheck;
    private PlainWhiteEditableTablePanel volumePricingModelTable;
    private InventoryDataEntryActionListener dataInputListener;
    private boolean closeOnAdd;
    private Float markupRate;
    private RawMaterialComposeModel rawCompose;
    private InnerProductsModel relatedModel;
    private PricingPlanModel planModel;
    private ShopItemView parent;
    private Supplier defSupplier;

    public CreateNewSimpleItemWithMarkupPriceForm() {
	this("", false);
    }

    public CreateNewSimpleItemWithMarkupPriceForm(boolean close) {
	this("", close);
    }

    /**
     * The barcode is written only after initComponents, because the field does not exist before
     * it. A new item starts on the internal code, not the manufacturer barcode.
     */
    public CreateNewSimpleItemWithMarkupPriceForm(String code, boolean close) {
	closeOnAdd = close;
	initComponents();
	info = UIContext.get().loadShopInfo();
	itemManufacturerBarcodeField.setText(code);
	useManuBarcodeCheck.setSelected(false);
	useInternalCode.setSelected(true);
	shopItemAttributesTablePanel1.createEmptyAttributesModel();
    }
    
    public void addDataEventListener(InventoryDataEntryActionListener l){
	this.dataInputListener = l;
    }

    public void tableChanged(TableModelEvent e) {
    }

    /**
     * The table models must be built before configureTable receives them. The shared init() runs
     * before setItemToPartition, so the parent item's values overwrite the defaults that init()
     * sets rather than the other way round.
     */
    public final void init(ShopItemView parent, List<ShopItemView> views, InventoryDataEntryActionListener l) {
	this.dataInputListener = l;
	this.parent = parent;
	this.relatedModel = new InnerProductsModel();
	this.rawCompose = new RawMaterialComposeModel(views);
	this.planModel = new PricingPlanModel();
	this.rawMaterialTableView.configureTable(true, true, this.rawCompose, this.rawCompose);
	// Only the raw material model reports edits to this form; the pricing plan and related product
	// models do not.
	this.rawCompose.addTableModelListener(this);
	this.volumePricingModelTable.configureTable(true, true, this.planModel, this.planModel);
	this.relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
	this.init();
	setItemToPartition(parent);
    }

    public final void init(List<ShopItemView> views, InventoryDataEntryActionListener l) {
	this.dataInputListener = l;
	this.rawCompose = new RawMaterialComposeModel(views);
	this.planModel = new PricingPlanModel();
        this.relatedModel = new InnerProductsModel();
	this.rawMaterialTableView.configureTable(true, true, this.rawCompose, this.rawCompose);
	this.rawCompose.addTableModelListener(this);
	this.volumePricingModelTable.configureTable(true, true, this.planModel, this.planModel);
        this.relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
	this.init();
    }
    
    /**
     * Call this after init(), which sets the batch number to today's date and selects the default
     * supplier. Called earlier, both values would be overwritten. Both fields are then disabled so
     * the invoice's supplier and number stay fixed.
     */
    public void setSupplier(Supplier s, String invoiceNo){
	this.defSupplier = s;
	supplierOptionCombo.setSelectedItem(s);
	supplierOptionCombo.setEnabled(false);
	batchGroupNoField.setText(invoiceNo);
	batchGroupNoField.setEnabled(false);
    }

    private List<String> pathIdList = new ArrayList<String>();
    private boolean autoAdjustprice;
    private boolean vatIncluded;
    private ItemIdSequence sequence;
    private String invType;
    private ShopInfo info;
    private ShopConnection remoteStore;
    private boolean delegatedStock;

    /**
     * When the upload service cannot be reached, the given pathId is replaced by a random
     * six-character lowercase key plus the file's extension. The picture is then copied locally
     * under that name.
     */
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
	// This is relative to the working directory, so the target folder moves with where the
	// application is started.
	File file = new File("images/");
	System.out.println("File will Upload to..." + file.getAbsolutePath());
	Global.log(this, "File Uploaded: " + contentPicture.getAbsolutePath());
	String ext = CommonFileUtils.getFileExt(contentPicture);
	if(!serviceReachable){
	    pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() +ext;
	}
	System.out.println("New name "+pathId);
	if (invoker == picturePanel1) {
	    Path path = Path.here(contentPicture);
	    boolean copied = path.copyToFolderPath(Path.here(file), pathId);
	    // Only ids whose local copy succeeded are kept. A failed copy leaves pathIdList unchanged.
	    if (copied) {
		Global.log(this, "File id: " + pathId + " copied to " + file);
		pathIdList.add(pathId);
	    }
	    return;
	}
	pictureUploadProgressbar.setVisible(false);
    }

    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
    }

   

    private void configureTax() {
	String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "5.0");
	// The cost VAT falls back to the sales VAT, so only one setting is needed when both rates
	// match. The sales VAT itself defaults to 5.0.
	String costvatAmount = HADataBinder.get("accounting.costprice.vat.amount", vatAmount);
	Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable", true);
	itemTaxableCheck.setSelected(defTaxable);
	// A non-taxable default forces both rates to 0.0, whatever the stored VAT settings say.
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
	// The batch group number defaults to today's date. setSupplier can replace it with an invoice
	// number.
	String groupId = CommonDateUtils.formatDate2(new Date());
	batchGroupNoField.setText(groupId);
	Date defExpire = sett.getDefaultExpireDateFromToday();
	// The exchange rate starts at zero and cannot be edited here.
	exchangeRateField.setEnabled(false);
	exchangeRateField.setText("0.00");
	configureTax();
	ShopProfile profiles = UIContext.get().getProfile();
	Global.log(this, "Loading Profiles: " + profiles);
	// Swing renders a label text starting with <html> as HTML, which is how the padding is
	// applied.
	catOneLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(1) + "</p></html>");
	catTwoLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(2) + "</p></html>");
	catThreeLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(3) + "</p></html>");
	catFourLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(4) + "</p></html>");
	catFiveLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(5) + "</p></html>");
	// If the date is vetoed, the exception skips the next line, so never-expire stays unselected.
	try {
	    expireDateField.setDate(defExpire);
	    neverExpireCheck.setSelected(true);
	} catch (PropertyVetoException e) {
	}
	invType = sett.loadInventoryBatchCodingStyle();
	sequence = DecideTagNumber.findSeqTagForItem();
	// The sequence is stored before the entry code is generated.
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
	storePointCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListShopConnectionOperation()));
	// Basic accounts lose the raw material tab, although its model is still configured by the
	// public init methods.
	if(UIContext.get().isBasicAccount() || UIContext.get().isBasicSubcriptionAccount()){
	    jTabbedPane1.remove(rawMaterialMixPanel);
	}
	markupRate = 0.0f;
	vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);
	Double lowlevel = HADataBinder.getDouble("inventory.low.level.percent", 20.0);
	reOrderLevelField.setDoubleValue(lowlevel);
	autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE);
	Global.log(this, "Using Direct..." + autoAdjustprice);
	// markupRate stays at 0 unless the stored value is non-null. Since 0.0 is passed as the
	// fallback, the else branch runs only if getDouble itself returns null.
	Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0.0d);
	Global.log(this, "Markup Value..." + mk);
	if (mk != null) {
	    markupRate = mk.floatValue();
	    markupRateField.setDoubleValue(mk);
	} else {
	    markupRateField.setDoubleValue(0.0d);
	}
	// Each branch touches one checkbox only. Auto-adjust selects rounding to 10, and no
	// auto-adjust clears "don't round up". The other box keeps its designer default.
	if (!autoAdjustprice) {
	    dontRoundUpCheck.setSelected(false);
	} else {
	    price10RoundCheck.setSelected(true);
	}
	// This runs last in init(), so the default supplier replaces any earlier selection.
	// setSupplier must follow init() to override it.
	Supplier sup = (Supplier) new LoadDefaultSupplierOperation().operate();
	supplierOptionCombo.setSelectedItem(sup);
    }

    private void createAutoCompleteFields() {
	// Each autocomplete pairs a field with the next one, giving the chain type, label, color,
	// size, human type. The empty string passed to each lookup is the starting filter.
	AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);

	AutoCompleteAgent.createAutoComplete(itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("")).setDataListener(this);

	AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);

	AutoCompleteAgent.createAutoComplete(itemSizeField, humanTypeField, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);
	
	// This list defines the Tab order inside the basic panel. Components left out of it are
	// skipped by that policy.
	Vector<Component> order = new Vector<Component>(7);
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
	sellingPriceField.setCashInputListener(this);
	costPriceField.setCashInputListener(this);
	exchangeRateField.setCashInputListener(this);
	bulkCostPriceField.setCashInputListener(this);
	markupRateField.setCashInputListener(this);
	quantityField.monitorRealtimeInput(this);
	qtyPerCartonField.monitorRealtimeInput(this);
	cartonQuantityField.monitorRealtimeInput(this);
	// A scanned or typed barcode that matches an existing item loads the first match into the
	// form. No match leaves the form as it is.
	itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {
	    
	    public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
		List<ShopItemView> iview = (List<ShopItemView>) new LocateShopItemViewByBarCodeOperation(input.toString()).operate();
		if(!iview.isEmpty()){
		    setItemToPartition(iview.get(0));
		}
	    }
	});
    }

    /**
     * The quantity values come in as objects and are parsed through their string form. Anything
     * non-numeric, including null ("null"), throws NumberFormatException. In every branch the cost
     * price is set before computePriceAdjusts, so the adjustment sees the new unit cost.
     */
    public void onInputProvided(JComponent provider, Object holdingobject, Object qty) {
	if (provider == quantityField) {
	    // The unit cost is the bulk cost divided by the quantity, for example 12000 / 24 = 500.
	    Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble(""+qty));
	    costPriceField.setCashValue(unitCost);
	    computePriceAdjusts();
	}
	if (provider == qtyPerCartonField) {
	    // The total is cartons times quantity per carton, for example 5 × 12 = 60. The unit cost
	    // below divides the bulk cost by the value just typed, not by that total.
	    Double qtyPerCarton = Double.parseDouble(""+qty);
	    Double cartoVol = cartonQuantityField.getDoubleValue();
	    Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
	    System.out.println("Total " + total);
	    // setText shows the double's text, such as "60.0". setIntValue then stores the truncated
	    // int, so 60.5 becomes 60.
	    quantityField.setText("" + total);
	    quantityField.setIntValue(total.intValue());
	    Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble(""+qty));
	    costPriceField.setCashValue(unitCost);
	    computePriceAdjusts();
	}
	if (provider == cartonQuantityField) {
	    // The unit cost below divides the bulk cost by the carton count just typed, not by the
	    // total quantity.
	    Double cartoVol = Double.parseDouble(""+qty);
	    Double qtyPerCarton = qtyPerCartonField.getDoubleValue();
	    Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
	    quantityField.setText("" + total);
	    System.out.println("Total " + total);
	    quantityField.setIntValue(total.intValue());
	    Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble(""+qty));
	    costPriceField.setCashValue(unitCost);
	    computePriceAdjusts();
	}
    }
}

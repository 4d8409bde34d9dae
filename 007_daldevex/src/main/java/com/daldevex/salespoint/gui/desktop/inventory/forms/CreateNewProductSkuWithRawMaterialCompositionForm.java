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
import com.daldevex.salespoint.gui.desktop.inventory.pictures.VariantEmptyProductsModel;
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

/*
 * Form for creating a new product SKU that is built from a composition of raw materials.
 */
public class CreateNewProductSkuWithRawMaterialCompositionForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener
{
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
	private JCheckBox waitTillStockDepletesCheck;
	private InventoryDataEntryActionListener dataInputListener;
	private boolean closeOnAdd;
	private Float markupRate;
	private CompositionInputTableModel rawCompose;


	public CreateNewProductSkuWithRawMaterialCompositionForm() {
		this("",false);
	}

	public CreateNewProductSkuWithRawMaterialCompositionForm(boolean close) {
		this("",close);
	}

	public CreateNewProductSkuWithRawMaterialCompositionForm(String code, boolean close) {
		this.closeOnAdd = close;
		initComponents();
		info = UIContext.get().loadShopInfo();
		// The no-argument constructors pass an empty code. Even with a code, the internal code
		// stays the default choice over the manufacturer barcode.
		itemManufacturerBarcodeField.setText(code);
		useManuBarcodeCheck.setSelected(false);
		useInternalCode.setSelected(true);
		shopItemAttributesTablePanel1.createEmptyAttributesModel();		
	}

	public void addDataEventListener(InventoryDataEntryActionListener l){
		this.dataInputListener = l;
	}
	
	@Override
	public void tableChanged(TableModelEvent e) {
		// The unit processing cost always follows the total cost of the raw materials and is
		// recomputed on every change to the composition table.
		unitProcessingCostField.setCashValue(rawCompose.getTotalCostOfMaterial());
	}
	
	
	/**
	 * Initialises the form and sets the parent item to partition
	 * @param parent the parent product to be retained for use
	 * @param views the list of underlying raw materials to use 
	 * @param l listener to use
	 */
	public final void init(ShopItemView parent, List<ShopItemView> views, InventoryDataEntryActionListener l){		
		this.dataInputListener = l;
		this.parent = parent;
		// This form is tied to the parent for partitioning. The other init leaves parent null.
		relatedModel = new VariantEmptyProductsModel();
		rawCompose = new CompositionInputTableModel(views);
		planModel = new PricingPlanModel();
		
		rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
		// Register only after the new model is in place: tableChanged reads rawCompose, so every
		// edit to the raw material table recomputes the unit processing cost.
		rawCompose.addTableModelListener(this);
		volumePricingModelTable.configureTable(true, true, planModel, planModel);
		relatedProductsTable.configureTable(true, true, relatedModel,relatedModel);
		init();		
		// This runs after init() so that the defaults init() writes come first and do not replace
		// what the partitioned item sets.
		setItemToPartition(parent);
	}


	
	/**
	 * Initialises the form
	 * @param views the list of underlying raw materials to use 
	 * @param l listener to use
	 */
	public final void init(List<ShopItemView> views, InventoryDataEntryActionListener l){		
		this.dataInputListener = l;
		rawCompose = new CompositionInputTableModel(views);
		planModel = new PricingPlanModel();
		relatedModel = new VariantEmptyProductsModel();
		
		rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
		rawCompose.addTableModelListener(this);
		volumePricingModelTable.configureTable(true, true, planModel, planModel);
		relatedProductsTable.configureTable(true, true, relatedModel,relatedModel);
		init();				
	}
	
	/**
	 * Call this after init(), because init() puts today's date in the batch field and selects the
	 * default supplier, which would replace what this sets. Both fields are then disabled so the
	 * supplier and invoice number stay fixed.
	 */
	public void setSupplier(Supplier s, String invoiceNo){
		defSupplier = s;
		supplierOptionCombo.setSelectedItem(s);
		supplierOptionCombo.setEnabled(false);
		batchGroupNoField.setText(invoiceNo);
		batchGroupNoField.setEnabled(false);
	}

	private List<String> pathIdList = new ArrayList<>();
	private boolean autoAdjustprice;
	private boolean vatIncluded;
	private ItemIdSequence sequence;
	private VariantEmptyProductsModel relatedModel;
	private PricingPlanModel planModel;
	private String invType;
	private ShopInfo info;
	private ShopConnection remoteStore;
	private boolean delegatedStock;
	private ShopItemView parent;
	private Supplier defSupplier;

	@Override
	public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
		File file = new File("images/");
		System.out.println("File will Upload to..."+file.getAbsolutePath());
		Global.log(CreateNewProductSkuWithRawMaterialCompositionForm.this, "File Uploaded: " + contentPicture.getAbsolutePath());
		String ext = CommonFileUtils.getFileExt(contentPicture);
		if (!serviceReachable) {
			// Without the service, the picture gets a local name of six random characters,
			// lower-cased, followed by the file's extension.
			pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() + ext;
		}
		System.out.println("New name "+pathId);
		if (invoker == picturePanel1) {
			Path path = Path.here(contentPicture);
			// The picture is copied into the local images folder under pathId. Only ids whose copy
			// succeeded are kept in pathIdList.
			boolean copied = path.copyToFolderPath(Path.here(file), pathId);
			if (copied){
				Global.log(CreateNewProductSkuWithRawMaterialCompositionForm.this, "File id: " + pathId + " copied to " + file);
				pathIdList.add(pathId);				
			}
			return;
		}
		pictureUploadProgressbar.setVisible(false);
	}

	@Override
	public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {

	}

	private void configureTax() {
		String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "7.5");
		// Cost VAT defaults to the sales VAT, which defaults to 7.5. When items are not taxable by
		// default, both rates show 0.0 whatever is configured.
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

		// The batch group number defaults to today's date in the shop's date format. setSupplier
		// may later replace it with an invoice number.
		String groupId = CommonDateUtils.formatDate2(new Date());
		batchGroupNoField.setText(groupId);
		Date defExpire = sett.getDefaultExpireDateFromToday();

		configureTax();
		
		ShopProfile profiles = UIContext.get().getProfile();
		Global.log(this, "Loading Profiles: " + profiles);

		catOneLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(1) + "</p></html>");
		catTwoLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(2) + "</p></html>");
		catThreeLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(3) + "</p></html>");
		catFourLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(4) + "</p></html>");
		catFiveLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(5) + "</p></html>");

		try {

			// The never-expire box is ticked only if setDate does not veto. A veto skips it and is
			// otherwise ignored, leaving the default expiry unset.
			expireDateField.setDate(defExpire);
			neverExpireCheck.setSelected(true);

		} catch (PropertyVetoException e) {
		}

		invType = sett.loadInventoryBatchCodingStyle();
		sequence = DecideTagNumber.findSeqTagForItem();
		setSequence(sequence);

		humanTypeField.setModel(new HumanTypeComboModel());

		generateEntryBatchUniqueCode();
		humanTypeField.requestFocus();
		// The focus handler is called directly with a null event, so it must not rely on the
		// event.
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
		// The default store comes from saved settings and falls back to the local store under this
		// shop's data exchange id. It is selected only if a matching connection loads.
		StoreCell defStore = (StoreCell) HADataBinder.getObject("inventory.virtual.store.stock.object", nm);
		ShopConnection scdef = (ShopConnection) new LoadShopConnectionViaPushOperation(defStore.getStoreVirtualId()).operate();
		if (scdef != null) {
			storePointCombo1.setSelectedItem(scdef);
		}
		
		// Basic and basic-subscription accounts lose the raw material tab, but the composition
		// model is still configured and still drives the processing cost.
		if(UIContext.get().isBasicAccount() || UIContext.get().isBasicSubcriptionAccount()){
			this.jTabbedPane1.remove(this.rawMaterialMixPanel);
		}
		
		

		markupRate = 0f;

		vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);

		Double lowlevel = HADataBinder.getDouble("inventory.low.level.percent", 20.0);
		this.reOrderLevelField.setDoubleValue(lowlevel);

		Boolean queued = HADataBinder.getBool("inventory.stock.queue.default", Boolean.FALSE);
		this.waitTillStockDepletesCheck.setSelected(queued);
		// If queueing is the configured default, the box is ticked and locked. Otherwise the user
		// may choose.
		this.waitTillStockDepletesCheck.setEnabled(!queued);

		autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE);
		Global.log(this, "Using Direct..." + autoAdjustprice);

		Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0.0);
		Global.log(this, "Markup Value..." + mk);

		// markupRate stays 0 when no markup value is available, and the field then shows 0.0.
		if (mk != null) {
			markupRate = mk.floatValue();
			markupRateField.setDoubleValue(mk);
		} else {
			markupRateField.setDoubleValue(0.0);
		}

		// Only one checkbox changes here: it clears dontRoundUp when auto-adjust is off and ticks
		// price10Round when it is on. The other box keeps its state.
		if (!autoAdjustprice) {
			dontRoundUpCheck.setSelected(false);
		} else {
			price10RoundCheck.setSelected(true);
		}

		Supplier sup = (Supplier) new LoadDefaultSupplierOperation().operate();
		supplierOptionCombo.setSelectedItem(sup);

	}

	private void createAutoCompleteFields() {
		// Each auto-complete field passes focus to the next one: type, label, colour, size, then
		// human type.
		AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);
		AutoCompleteAgent.createAutoComplete(itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("")).setDataListener(this);
		AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);
		AutoCompleteAgent.createAutoComplete(itemSizeField, humanTypeField, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);

		// This is the keyboard focus order for the basic input panel. The policy follows the order
		// in which components are added.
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

		sellingPriceField.setCashInputListener(this);
		costPriceField.setCashInputListener(this);
		bulkCostPriceField.setCashInputListener(this);
		markupRateField.setCashInputListener(this);

		quantityField.monitorRealtimeInput(this);
		qtyPerCartonField.monitorRealtimeInput(this);
		cartonQuantityField.monitorRealtimeInput(this);

		itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {
			@Override
			public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
				// The barcode is looked up on every input. Only the first match is partitioned,
				// and an empty result leaves the form unchanged.
				List<ShopItemView> iview = (List) new LocateShopItemViewByBarCodeOperation(input.toString()).operate();
				if (!iview.isEmpty()) {
					setItemToPartition(iview.get(0));					
				}
			}
		});

	}

	/**
	 * Each branch compares the provider by identity, so only the field that fired is handled, and
	 * each branch ends by recomputing prices.
	 */
	@Override
	public void onInputProvided(JComponent provider, Object holdingobject, Object qty) {
		
		//Use-Case: When Number of items per Bulk bought is determined.		
		if(provider == quantityField){
			// Unit cost is the bulk cost divided by the item count, e.g. 10000 over 40 gives 250,
			// stored as a whole cash value.
			Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble("" + qty)); // cost price per item

			costPriceField.setCashValue(unitCost);
			computePriceAdjusts();
		}
		
		
		// The total quantity is cartons times items per carton, e.g. 5 cartons of 12 gives 60. The
		// field shows the double text and then takes the truncated int value.
		if ((provider == qtyPerCartonField)) {
			Double qtyPerCarton = Double.parseDouble(qty + "");
			Double cartoVol = cartonQuantityField.getDoubleValue();

			Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
			System.out.println("Total " + total);
			quantityField.setText(total + "");
			quantityField.setIntValue(total.intValue());
			
			Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble("" + qty));

			costPriceField.setCashValue(unitCost);
			computePriceAdjusts();
		}
		if (provider == cartonQuantityField) {

			Double cartoVol = Double.parseDouble(qty + "");
			Double qtyPerCarton = qtyPerCartonField.getDoubleValue();
			Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
			quantityField.setText(total + "");
			System.out.println("Total " + total);
			quantityField.setIntValue(total.intValue());
			
			Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble("" + qty)); // cost price per item

			costPriceField.setCashValue(unitCost);
			computePriceAdjusts();
		}
	}






}

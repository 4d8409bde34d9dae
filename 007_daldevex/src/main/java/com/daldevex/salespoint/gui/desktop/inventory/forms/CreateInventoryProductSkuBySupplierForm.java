package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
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
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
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
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.inventory.ListAllDescriptionsLikeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;
import java.awt.Component;
import java.beans.PropertyVetoException;
import java.io.File;
import java.math.BigDecimal;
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
 * Form for entering a stock item received from a supplier, with its pricing, tax,
 * store, picture and related-product inputs.
 */
public class CreateInventoryProductSkuBySupplierForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, 
		AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, 
		CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback,TableModelListener{

	private JLabel actualPriceLabel;
	private TGrayThemeSimplePanel basicFaceInputPanel;
	private JLabel bulkCostDisplayLabel;
	private FadeDecimalTextField bulkCostPriceField;
	private JLabel bulkSellDisplayLabel;
	private FadeIntTextField cartonQuantityField;
	private FadeDecimalTextField costVATRateField;
	private JComboBox currChoiceCombo;
	private UpperCaseSizeFadeTextField descriptionField;
	private JCheckBox dontRoundUpCheck;
	private FadeDecimalTextField exchangeRateField;
	private DatePicker expireDateField;
	private JLabel fileUploadInfoLabel;
	private JComboBox humanTypeField;
	private FadeDecimalTextField internetSellingPriceField;
	private JComboBox invoiceRecordCombo;
	private FadeDecimalTextField itemBulkpromoPriceField;
	private UpperCaseFadeTextField itemManufacturerBarcodeField;
	private JCheckBox itemTaxableCheck;
	private JTabbedPane jTabbedPane1;
	private FadeDecimalTextField loyaltyBulkPriceField;
	private FadeDecimalTextField loyaltyPriceField;
	private FadeDecimalTextField markupRateField;
	private JCheckBox neverExpireCheck;
	private PicturePanel picturePanel1;
	private JProgressBar pictureUploadProgressbar;
	private JCheckBox price1000RoundCheck;
	private JCheckBox price100RoundCheck;
	private JCheckBox price10RoundCheck;
	private FadeDecimalTextField promoPriceField;
	private FadeIntTextField qtyPerCartonField;
	private FadeIntTextField quantityField;
	private JCheckBox quoteInForexCheck;
	private TGrayThemeSimplePanel rawMaterialMixPanel;
	private PlainWhiteEditableTablePanel rawMaterialTableView;
	private FadeDecimalTextField reOrderLevelField;
	private PlainWhiteEditableTablePanel relatedProductsTable;
	private FadeIntTextField reorderLevelQtyField;
	private FadeButton saveToStockNowButton;
	private FadeDecimalTextField sellVatRateField;
	private JLabel sellingPriceLabel;
	private JCheckBox sellsInCartonsCheck;
	private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
	private JComboBox storePointCombo;
	private JComboBox supplierOptionCombo;
	private JLabel totalCostLineLabel;
	private FadeDecimalTextField unitBulkSellingPriceField;
	private JLabel unitBulkSellingPriceLabel;
	private JLabel unitCostDisplayLabel;
	private JLabel unitCostLineLabel;
	private FadeDecimalTextField unitCostPriceField;
	private JLabel unitSellDisplayLabel;
	private FadeDecimalTextField unitSellingPriceField;
	private JCheckBox useInternalCode;
	private JCheckBox useManuBarcodeCheck;
	private JCheckBox vatIncludedInCostCheck;
	private JLabel vatPayableLabel;
	private JLabel vatPriceLabel;
	private PlainWhiteEditableTablePanel volumePricingModelTable;

	private InventoryDataEntryActionListener dataInputListener;
	private boolean closeOnAdd;
	private InventoryPriceFormUIManager iUiManager;
	private Float markupRate;
	private RawMaterialComposeModel rawCompose;
	private InnerProductsModel relatedModel;
	private PricingPlanModel planModel;
	private ShopItemView parent;
	
	public CreateInventoryProductSkuBySupplierForm() {
		this("", false);
	}
	
	public CreateInventoryProductSkuBySupplierForm(boolean close) {
		this("", close);
	}

	/**
	 * A code given here fills the manufacturer barcode field, yet the internal code option is
	 * still the one selected.
	 */
	public CreateInventoryProductSkuBySupplierForm(String code, boolean close) {
		this.closeOnAdd = close;
		initComponents();
		// The manager takes references to the fields, so initComponents must run first or it would
		// hold nulls.
		iUiManager =new MyInventoryPriceFormUIManager(exchangeRateField, bulkCostPriceField,
			unitCostPriceField, unitSellingPriceField, unitBulkSellingPriceField, costVATRateField,
			markupRateField, reOrderLevelField, reorderLevelQtyField, quantityField, qtyPerCartonField,
			cartonQuantityField, vatIncludedInCostCheck, price10RoundCheck, price100RoundCheck,
			price1000RoundCheck, bulkCostDisplayLabel, unitCostDisplayLabel, unitSellDisplayLabel,
			bulkSellDisplayLabel, currChoiceCombo,quoteInForexCheck);
		this.info = UIContext.get().loadShopInfo();
		itemManufacturerBarcodeField.setText(code);
		useManuBarcodeCheck.setSelected(false);
		useInternalCode.setSelected(true);
		// Starts with an empty attributes model so the attribute table has something to show
		// before any item is loaded.
		this.shopItemAttributesTablePanel1.createEmptyAttributesModel();
			
	}


	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void addDataEventListener(InventoryDataEntryActionListener l) {
		this.dataInputListener = l;
	}

	public class MyInventoryPriceFormUIManager extends InventoryPriceFormUIManager {

		public MyInventoryPriceFormUIManager(final FadeDecimalTextField exchangeRateField,
            final FadeDecimalTextField bulkCostPriceField,final FadeDecimalTextField unitCostPriceField, 
            final FadeDecimalTextField unitSellingPriceField,final FadeDecimalTextField unitBulkSellingPriceField, 
            final FadeDecimalTextField costVATRateField, final FadeDecimalTextField markupRateField, 
            final FadeDecimalTextField reOrderLevelField, final FadeIntTextField reorderLevelQtyField, 
            final FadeTextField quantityField, final FadeIntTextField qtyPerCartonField, 
            final FadeIntTextField cartonQuantityField, final JCheckBox vatIncludedInCostCheck, 
            final JCheckBox price10RoundCheck, final JCheckBox price100RoundCheck, 
            final JCheckBox price1000RoundCheck, final JLabel bulkCostDisplayLabel, 
            final JLabel unitCostDisplayLabel, final JLabel unitSellDisplayLabel, final JLabel bulkSellDisplayLabel, 
            final JComboBox currChoiceCombo,final JCheckBox quoteInForexCheck) {

		super(exchangeRateField, bulkCostPriceField, unitCostPriceField, unitSellingPriceField, unitBulkSellingPriceField,
			costVATRateField, markupRateField, reOrderLevelField, reorderLevelQtyField, quantityField, qtyPerCartonField,
		    cartonQuantityField, vatIncludedInCostCheck, price10RoundCheck, price100RoundCheck,
		    price1000RoundCheck, bulkCostDisplayLabel, unitCostDisplayLabel, unitSellDisplayLabel,
		    bulkSellDisplayLabel, currChoiceCombo,quoteInForexCheck);
			
		}

		@Override
		public void updateOtherSalesFields(long value, Money money) {
			// Only a positive selling price is copied into the promo, loyalty and internet fields
			// and into the VAT labels. For zero or a negative price those fields keep their old
			// values, but the currency labels below are still refreshed.
			if (value > 0) {
				// Amounts go through their decimal string form ("" + value) so that BigDecimal
				// gets the printed value rather than the exact binary expansion of a double.
				BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + value), new BigDecimal("" + sellVatRateField.getDoubleValue()));
				BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + unitCostPriceField.getCashValue()), new BigDecimal("" + costVATRateField.getDoubleValue()));
				promoPriceField.setCashValue(value);
				itemBulkpromoPriceField.setCashValue(value);
				loyaltyPriceField.setCashValue(value);
				loyaltyBulkPriceField.setCashValue(value);
				internetSellingPriceField.setCashValue(value);
				promoPriceField.setCashValue(value);
				if (itemTaxableCheck.isSelected()) {
					vatPriceLabel.setText(L.say("VAT Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(vatAmount.longValue())}));
					// VAT payable is the VAT inside the selling price minus the VAT inside the
					// unit cost. Both are cut to whole units by longValue before subtracting.
					vatPayableLabel.setText(L.say("VAT Payable: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(vatAmount.longValue() - vatCostAmount.longValue())}));
					actualPriceLabel.setText(L.say("Actual Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(value - vatAmount.longValue())}));
				} else {
					vatPriceLabel.setText(L.say("VAT Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(0L)}));
					vatPayableLabel.setText(L.say("VAT Payable: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(0L)}));
					actualPriceLabel.setText(L.say("Actual Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(value)}));

				}
			}

			totalCostLineLabel.setText(L.say("<html>Total Invoice Price: #1</html>", new String[]{money.getSymbol()}));
			unitCostLineLabel.setText(L.say("<html>Unit Cost price: #1</html>", new String[]{money.getSymbol()}));
			// In forex mode the selling labels show the currency passed in. Otherwise they show
			// the sales currency loaded in init, so init must have run before this is called.
			if (CreateInventoryProductSkuBySupplierForm.this.quoteInForexCheck.isSelected()) {
				sellingPriceLabel.setText(L.say("<html>Unit Selling Price: #1</html>", new String[]{money.getSymbol()}));
				unitBulkSellingPriceLabel.setText(L.say("Carton/bulk unit price: #1", new String[]{money.getSymbol()}));
			} else {
				sellingPriceLabel.setText(L.say("<html>Unit Selling Price: #1</html>", new String[]{smoney.getSymbol()}));
				unitBulkSellingPriceLabel.setText(L.say("Carton/bulk unit price: #1", new String[]{smoney.getSymbol()}));
			}
		}
		
	}

	@Override
	public void tableChanged(TableModelEvent e) {
	}

	/**
	 * Each call builds new table models, so rows entered earlier are dropped. Models must exist
	 * before configureTable, and the shared init runs before the item is applied.
	 */
	public final void init(ShopItemView parent, List<ShopItemView> views, InventoryDataEntryActionListener l){
		this.dataInputListener = l;
		this.parent = parent;
		relatedModel = new InnerProductsModel();
		rawCompose = new RawMaterialComposeModel();
		planModel = new PricingPlanModel();
		rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
		// The form listens only to the raw material model. The pricing plan and related products
		// models have no listener here.
		this.rawCompose.addTableModelListener(this);
		volumePricingModelTable.configureTable(true, true, planModel, planModel);
		relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
		this.init();
		setItemToPartition(parent);
	}

	/**
	 * Same setup as the other init but with no parent item, so nothing is pre-filled.
	 */
	public final void init(List<ShopItemView> views, InventoryDataEntryActionListener l) {
		this.dataInputListener = l;
		
		rawCompose = new RawMaterialComposeModel();
		planModel = new PricingPlanModel();
		relatedModel = new InnerProductsModel();

		rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
		this.rawCompose.addTableModelListener(this);
		volumePricingModelTable.configureTable(true, true, planModel, planModel);
		relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
		this.init();
		
		
	}

	public void setSupplier(Supplier s, String invoiceNo) {
		this.supplierOptionCombo.setSelectedItem(s);
		// The supplier is locked so the invoice list built from it stays matched to the selection.
		this.supplierOptionCombo.setEnabled(false);
		this.invoiceRecordCombo.setModel(new StandardComboModel(new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(s)));
		
	}

	// Path ids of the pictures copied for this item
	private List<String> pathIdList = new ArrayList<String>();
	private boolean autoAdjustprice;
	private boolean vatIncluded;
	private Money smoney;
	private ItemIdSequence sequence;
	private String invType;
	private ShopInfo info;
	private ShopConnection remoteStore;
	private boolean delegatedStock;
	
	
	@Override
	public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
		// The relative folder resolves against the working directory.
		File file = new File("images/");
		System.out.println("File will Upload to..." + file.getAbsolutePath());
		Global.log(this, "File Uploaded: " + contentPicture.getAbsolutePath());
		String ext = CommonFileUtils.getFileExt(contentPicture);
		if (!serviceReachable) {
			// If the service could not be reached, the copy gets a random six-character lowercase
			// name plus the file's extension in place of the service id.
			pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() + ext;
		}
		System.out.println("New name " + pathId);

		boolean copied;
		if (invoker == this.picturePanel1) {
			Path path = Path.here(contentPicture);
			copied = path.copyToFolderPath(Path.here(file), pathId);
			// Only an id whose file was copied is recorded, so pathIdList never names a picture
			// missing from the images folder.
			if (copied) {
				Global.log(this, "File id: " + pathId + " copied to " + file);
				this.pathIdList.add(pathId);
			}
		} else {
			this.pictureUploadProgressbar.setVisible(false);
		}

	}

	@Override
	public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
	}

	private void configureTax() {
		// The tax settings are read on every init, so changed defaults apply to the next form
		// opened.
		String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "7.5");
		// The cost VAT rate falls back to the sales VAT rate, and that falls back to 7.5, so both
		// fields start equal unless configured apart.
		String costvatAmount = HADataBinder.get("accounting.costprice.vat.percent", vatAmount);
		Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);

		this.itemTaxableCheck.setSelected(defTaxable.booleanValue());
		this.sellVatRateField.setText(vatAmount);
		this.costVATRateField.setText(costvatAmount);
	}

	private void init() {
		InventorySettings sett = HASettingsRegistry.getInvSetting();
		Date defExpire = sett.getDefaultExpireDateFromToday();
		//init our exchange rate field
		exchangeRateField.setEnabled(false);
		exchangeRateField.setDoubleValue(1.0);
		
		configureTax();
		ShopProfile profiles = UIContext.get().getProfile();
		Global.log(this, "Loading Profiles: " + profiles);
		
		this.smoney = UIContext.get().getSalesCurrency();
		// plugListeners receives smoney, so the sales currency must be loaded just before it.
		this.iUiManager.plugListeners(smoney);
		
		try {
			this.expireDateField.setDate(defExpire);
			this.neverExpireCheck.setSelected(true);
		} catch (PropertyVetoException pve) {
		}
		this.invType = sett.loadInventoryBatchCodingStyle();
		// The tag sequence is set before the batch code is generated below.
		this.sequence = DecideTagNumber.findSeqTagForItem();
		this.setSequence(sequence);
		this.humanTypeField.setModel(new HumanTypeComboModel());
		this.generateEntryBatchUniqueCode();
		this.humanTypeField.requestFocus();
		// Calling the focus handler with a null event means it must not read its argument.
		this.uniqueCodeFieldFocusGained(null);
		this.createAutoCompleteFields();
		this.picturePanel1.setWebModeEnabled(true);
		this.picturePanel1.setPictureUploadFeedback(this);
		this.picturePanel1.setFileUploadInfoLabel(this.fileUploadInfoLabel);
		this.picturePanel1.setPictureUploadProgressbar(this.pictureUploadProgressbar);

		this.supplierOptionCombo.setModel(new StandardComboModel(new ListSupplierOperation()));
		this.storePointCombo.setModel(new StandardComboModel(new ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation()));
		
		String vstoreid = UIContext.get().getStoreDataExchangeId();
		StoreCell nm = new StoreCell(vstoreid, "Local Store");
		
		// If no store was saved, this falls back to the local store under this shop's data
		// exchange id.
		final StoreCell defStore = (StoreCell) HADataBinder.getObject("inventory.virtual.store.stock.object", nm);
		ShopConnection scdef = (ShopConnection) new LoadShopConnectionViaPushOperation(defStore.getStoreVirtualId()).operate();
		// If no connection loads for that store, the combo keeps its current selection.
		if (scdef != null) {
			storePointCombo.setSelectedItem(scdef);
		}
		
		// Basic and basic-subscription accounts lose the raw material tab entirely.
		if (UIContext.get().isBasicAccount() 
			|| UIContext.get().isBasicSubcriptionAccount()) {
			jTabbedPane1.remove(rawMaterialMixPanel);
		}
		
		this.markupRate = 0f;
		vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE).booleanValue();
		
		// The low stock level defaults to 20 percent when no setting exists.
		Double lowlevel = HADataBinder.getDouble("inventory.low.level.percent", Double.valueOf(20));
		this.reOrderLevelField.setDoubleValue(lowlevel.doubleValue());

		autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE).booleanValue();
		Global.log(this, "Using Direct..." + autoAdjustprice);

		// The average markup defaults to 0. It fills both the stored rate and the field.
		Double mk = HADataBinder.getDouble("accounting.markup.average.percent", Double.valueOf(0));
		Global.log(this, "Markup Value..." + mk);
		if (mk != null) {
			this.markupRate = mk.floatValue();
			this.markupRateField.setDoubleValue(mk.doubleValue());
		} else {
			this.markupRateField.setDoubleValue(0.0d);
		}
		// With auto-adjust off, the no-round-up box is cleared. With it on, rounding to 10 is
		// preset.
		if (autoAdjustprice == false) {
			this.dontRoundUpCheck.setSelected(false);
		} else {
			this.price10RoundCheck.setSelected(true);
		}

		
	}

	private void createAutoCompleteFields() {
		AutoCompleteAgent.createAutoComplete(descriptionField, humanTypeField, new ListAllDescriptionsLikeOperation("")).setDataListener(this);
		
		// Focus order inside the basic panel: cartons, taxable, quantity, per-carton, bulk price,
		// unit price, cost, then save.
		Vector<Component> order = new Vector<Component>(7);
		order.add(sellsInCartonsCheck);
		order.add(itemTaxableCheck);
		order.add(quantityField);
		order.add(qtyPerCartonField);
		order.add(unitBulkSellingPriceField);
		order.add(unitSellingPriceField);
		order.add(unitCostPriceField);
		order.add(saveToStockNowButton);
		InventoryFormFocusTraversalPolicy fpoolicy = new InventoryFormFocusTraversalPolicy(order);
		this.basicFaceInputPanel.setFocusTraversalPolicy(fpoolicy);

		System.out.println("Inited completed");

		this.itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {
			@Override
			public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
			}
		});
	}

	
}

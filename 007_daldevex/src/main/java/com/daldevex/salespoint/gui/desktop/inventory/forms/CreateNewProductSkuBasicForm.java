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

/*
 * Form for creating new product SKUs: pricing and currency handling,
 * picture upload and stock-reduction callbacks.
 */
public class CreateNewProductSkuBasicForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>,
DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider,IStockDataReducer, 
CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback,
FadeDecimalTextField.CashInputFieldListener {

	private JCheckBox autoMarkupAdjustCheck;
	private UpperCaseSizeFadeTextField batchGroupNoField;
	private Theme_282828_HarmonyPanel pictureUploadPanel;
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
	private FadeDecimalTextField exchangeRateField;
	private UpperCaseSizeFadeTextField descriptionField;
	private DatePicker expireDateField;
	private JLabel fileUploadInfoLabel;
	private JLabel finalCostPriceLabel;
	private JLabel finalSellPriceLabel;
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
	private JProgressBar pictureUploadProgressbar;
	private FadeDecimalTextField promoPriceField;
	private FadeIntTextField qtyPerCartonField;
	private FadeIntTextField quantityField;
	private JComboBox supplierOptionCombo;

	
	
	private JCheckBox sellsInCartonsCheck;
	private FadeDecimalTextField sellingPriceField;
	private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
	private FadeButton saveToStockNowButton;
	private FadeDecimalTextField sellVatRateField;
	private JCheckBox useInternalCode;
	private JCheckBox useManuBarcodeCheck;
	private PlainWhiteEditableTablePanel volumePricingModelTable;
	
	private InventoryDataEntryActionListener dataInputListener;
	private UIPanelManager manager;
	private boolean closeOnAdd;
	private Money smoney;
	private final float markupRate;
	private RelatedProductsModel relatedModel;
	private PricingPlanModel planModel;
	private ShopItemView parent;

	
	public CreateNewProductSkuBasicForm() {
		this("", false);
	}

	public CreateNewProductSkuBasicForm(boolean close) {
		this("", close);
	}
	/**
	 * Creates new form CreateNewProductSkuBasicForm
	 */
	public CreateNewProductSkuBasicForm(String code, boolean close) {
		super();
		closeOnAdd = close;
		initComponents();
		this.info =  UIContext.get().loadShopInfo();
		// Read once at construction, so later changes to the markup setting do not reach an open
		// form. A missing setting gives 0.
		Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0D);
		
		this.markupRate = mk.floatValue();
		// The cast requires initComponents() to have installed a GroupLayout on this panel first.
		this.manager = UIPanelManager.get("ADD_NEW_STOCK_VIEW",
				(GroupLayout) this.getLayout());
		this.manager.initFadable(this.pictureUploadPanel);
		// A supplied code pre-fills the manufacturer barcode, but internal coding stays the
		// default until setManuBarcode() says otherwise.
		this.itemManufacturerBarcodeField.setText(code);
		this.useManuBarcodeCheck.setSelected(false);
		this.useInternalCode.setSelected(true);
		
		this.shopItemAttributesTablePanel1.createEmptyAttributesModel();
		
	}

	public void addDataEventListener(InventoryDataEntryActionListener l) {
		this.dataInputListener = l;
	}

	public final void init(ShopItemView parent, List<ShopItemView> views,
			InventoryDataEntryActionListener l) {
		this.dataInputListener = l;
		this.parent = parent;
		
		this.relatedModel = new RelatedProductsModel();
		this.planModel = new PricingPlanModel();
		this.volumePricingModelTable.configureTable(true, true, this.planModel,
				this.planModel);
		
		
		// Runs after the models above exist, because init() relies on the form being configured.
		init();
		// Called after init(), so what it sets is not reset by init's defaults.
		setItemToPartition(parent);
	}
	
	
	public final void init(List<ShopItemView> views,
			InventoryDataEntryActionListener l) {
		this.dataInputListener = l;
		this.planModel = new PricingPlanModel();
		this.relatedModel = new RelatedProductsModel();
		this.volumePricingModelTable.configureTable(true, true, this.planModel,
				this.planModel);
		
		
		
		init();
	}

	private List<String> pathIdList = new ArrayList<>();

	private boolean autoAdjustprice;

	private boolean vatIncluded;

	private String sourceStore;

	private ItemIdSequence sequence;

	private String invType;

	private ShopInfo info;

	private ShopConnection remoteStore;

	private boolean delegatedStock;

	
	@Override
	public void onUploadEnded(PicturePanel invoker, File contentPicture,
			String pathId, boolean serviceReachable) {
		// A relative folder, resolved against the process working directory.
		final File file = new File("images/");
		Global.log(this,
				"File Uploaded: " + file.getAbsolutePath());

		// Without the upload service, store the picture locally under a random id
		if(!serviceReachable) {
			// The random id replaces the one passed in, so the copied file and pathIdList both use
			// the local name.
			pathId =CommonRandomNoUtils.generateRandomAlphabet62Key(4) + ".img";
		}
		
		
			// Only uploads from picturePanel1 are recorded. Other invokers are ignored.
			if (invoker == picturePanel1) {
				
				Path path = Path.here(contentPicture);
				
				
				
				path.copyToFolderPath(Path.here(file), pathId);
				

				// Entries accumulate. getItemPicture() returns the first one, so later uploads on
				// the same form do not replace it.
				pathIdList.add(pathId);
				Global.log(this, "Path Id 1: " + pathId + ", "
						+ invoker.getFileLink());
				
				return;
			}

		
	}


	@Override
	public void onUploadStarted(PicturePanel invoker, File contentPicture,
			String pathId) {
		
	}

	private void configureTax() {

		// Cost VAT falls back to the sales VAT, so with neither setting both fields show 7.5.
		String vatAmount = 
				HADataBinder.get("accounting.sales.vat.percent", "7.5");
		
		String costvatAmount = 
				HADataBinder.get("accounting.costprice.vat.percent", vatAmount);
		
		Boolean defTaxable = 
				HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);
		
		
		
		this.itemTaxableCheck.setSelected(defTaxable);
		
		// A non-taxable default zeroes both rates, whatever VAT percentages are configured.
		if(!defTaxable) {
			this.sellVatRateField.setText("0.0");
			this.costVATRateField.setText("0.0");
		} else {
			this.sellVatRateField.setText(vatAmount);
			this.costVATRateField.setText(costvatAmount);
		}
	}

	private void init() {

		
		InventorySettings sett = HASettingsRegistry.getInvSetting();
		
		// The batch group number comes from the current date.
		String groupId = CommonDateUtils.formatDate2(new Date());
		
		
		
		this.batchGroupNoField.setText(groupId);
		Date defExpire = 
				sett.getDefaultExpireDateFromToday();


		// The rate cannot be edited by hand. The text set next is overwritten by the configured
		// rate below.
		this.exchangeRateField.setEnabled(false);

		this.exchangeRateField.setText("1.00");

		
		this.sourceStore = UIContext.get().getLicense().getDataExId();
		
		configureTax();
		
				
		smoney = UIContext.get().getSalesCurrency();
		this.currChoiceCombo.setSelectedItem(smoney);
		
		// The rate is looked up per sales currency code and defaults to 1.00 when unset.
		Double rates1 = HADataBinder.getDouble(smoney.getCcCode() + ".exchange.rates", 1.00);
		

		// A stored rate of zero is replaced by 1.00 so the FX price getters do not turn every
		// price into 0. Negative rates pass through.
		if (rates1 == 0) {
			rates1 = 1.00D;
		}

		this.exchangeRateField.setDoubleValue(rates1);

		vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);

		ShopProfile profiles = UIContext.get().getProfile();
		
		Global.log(this,
				"Loading Profiles: " + profiles);
		
		
		this.catOneLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(1) + "</p></html>");
		this.catTwoLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(2) + "</p></html>");
		this.catThreeLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(3) + "</p></html>");
		this.catFourLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(4) + "</p></html>");
		this.catFiveLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(5) + "</p></html>");

		try {
			// If setDate is vetoed, the exception skips the next line, so "never expire" is ticked
			// only when the default date was accepted.
			expireDateField.setDate(defExpire);
			neverExpireCheck.setSelected(true);
		} catch (PropertyVetoException e) {

		}

		invType = sett.loadInventoryBatchCodingStyle();
		
		 // The tag sequence is resolved before the batch code is generated below.
		 sequence = DecideTagNumber.findSeqTagForItem();
		setSequence(sequence);
		
		this.humanTypeField.setModel(new HumanTypeComboModel());
		generateEntryBatchUniqueCode();
		humanTypeField.requestFocus();

		uniqueCodeFieldFocusGained(null);

		createAutoCompleteFields();
		this.picturePanel1.setWebModeEnabled(true);
		this.picturePanel1.setPictureUploadFeedback(this);
		this.picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
		this.picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);
		
		this.supplierOptionCombo.setModel(
				new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));
		
		
		this.autoAdjustprice =
				HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE);
		
		this.autoMarkupAdjustCheck.setSelected(autoAdjustprice);
		
		
		
			Global.log(this,
					"Using Direct...");
		
			// Selected after the supplier model is installed, since setModel would otherwise
			// replace this choice.
			Supplier sup = (Supplier) new LoadDefaultSupplierOperation().operate();
			this.supplierOptionCombo.setSelectedItem(sup);
			
		
		

	}

	

		


	
	private void createAutoCompleteFields() {

		// Each autocomplete hands focus on to the next field: type, label, colour, size, then
		// human type.
		AutoCompleteAgent
		.createAutoComplete(itemTypeField, itemLabelField,
				new ListAllTypeNamesLikeOperation(""))
				.setDataListener(this);

		AutoCompleteAgent
		.createAutoComplete(itemLabelField, itemColorField,
				new ListAllLabelsLikeNameOperation(""))
				.setDataListener(this);

		AutoCompleteAgent
		.createAutoComplete(itemColorField, itemSizeField,
				new ListAllItemColorsLikeNameOperation(""))
				.setDataListener(this);

		AutoCompleteAgent
		.createAutoComplete(itemSizeField, humanTypeField,
				new ListAllItemSizesLikeNameOperation(""))
				.setDataListener(this);

		// Focus traversal follows insertion order. The Vector grows past its initial capacity of 7
		// as needed.
		Vector<Component> order = new Vector<Component>(7);
		order.add(this.sellsInCartonsCheck);
		order.add(this.itemTaxableCheck);
		
		order.add(this.quantityField);
		order.add(this.qtyPerCartonField);
		order.add(this.cartonSellingPriceField);
		order.add(this.sellingPriceField);
		order.add(this.costPriceField);
		order.add(this.saveToStockNowButton);
		

		InventoryFormFocusTraversalPolicy fpoolicy = new InventoryFormFocusTraversalPolicy(
				order);

		
		pictureUploadPanel.setFocusTraversalPolicy(fpoolicy);

		sellingPriceField.setCashInputListener(this);
		costPriceField.setCashInputListener(this);
		exchangeRateField.setCashInputListener(this);
		
		// Load an existing item as soon as a known barcode is typed
		this.itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {
			
			@Override
			public void onInputProvided(JComponent provider, Object holdingObject,
					Object input) {
				// This runs on every realtime input, not only on completion. With no match the
				// form is left unchanged. With several matches only the first is loaded.
				List<ShopItemView> iview = (List) new LocateShopItemViewByBarCodeOperation(
						input.toString()).operate();
				if (!iview.isEmpty()) {
					setItemToPartition(iview.get(0));
				}
				
			}
		});
	}

	/**
	 * Multiplies the entered selling price by the exchange rate and truncates toward zero, e.g.
	 * 1999 × 1.5 = 2998.5 → 2998.
	 */
	public Long getFxSellPrice() {
		
		
		
		Double rates1 = exchangeRateField.getDoubleValue();
		
		
		Long purchaseValueAtRate = sellingPriceField.getCashValue();
		Double val = new Double(purchaseValueAtRate) * rates1;
		
		return val.longValue();
		
	}
	
	/**
	 * Same conversion as getFxSellPrice() but for a given price. The fractional part is dropped.
	 */
	public Long getFxSellPrice(long price) {
		
		
		
		Double rates1 = exchangeRateField.getDoubleValue();
		
		
		Double val = new Double(price) * rates1;
		
		return val.longValue();
		
	}
	
	
	public Long getFxCostPrice() {
		
		
		
		Double rates1 = exchangeRateField.getDoubleValue();
		
		
		Long purchaseValueAtRate = costPriceField.getCashValue();
		Double val = new Double(purchaseValueAtRate) * rates1;
		
		return val.longValue();
		
	}
	@Override
	public void onCashInput(FadeDecimalTextField caller, long value) {

		
		// Entering a selling price copies it into every derived price field, overwriting any
		// values typed there earlier.
		if(caller == sellingPriceField) {
			finalSellPriceLabel.setText(
					L.say("#1#2", 
							new String[]{smoney.getCcCode(),
					CommonMathsUtil.formatToFinanceStandard(getFxSellPrice())}));
			
			this.promoPriceField.setCashValue(value);
			this.internetPriceField.setCashValue(value);
			this.cartonSellingPriceField.setCashValue(value);
			this.promoPriceField.setCashValue(value);
			this.itemBulkpromoPriceField.setCashValue(value);
			this.loyaltyPriceField.setCashValue(value);
			this.loyaltyBulkPriceField.setCashValue(value);
			this.internetPriceField.setCashValue(value);
			
			

		}

		long costValue = costPriceField.getCashValue();

		// Resets the cost label whenever the cost is zero, whichever field raised the event.
		if (costValue == 0) {
			costPriceLabel
					.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");
		} 

		// Entering a cost overwrites the selling price with one derived from the markup read at
		// construction. With no markup setting that rate is 0.
		if (caller == costPriceField) {
			
			System.out.println("caller...cost");
			Long cost = 0L;
			
				cost = getCostPrice();
				
				this.finalCostPriceLabel.setText(
						L.say("#1#2", 
								new String[]{smoney.getCcCode(),
						CommonMathsUtil.formatToFinanceStandard(cost)}));

						// Derive the selling price from the cost using the average markup
						Long sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(getFxCostPrice(),markupRate);
						sellingPriceField.setCashValue(sellPrice);
					
					// Read after the selling price is set above, so the label shows the derived
					// value.
					finalSellPriceLabel.setText(
					L.say("#1#2", 
							new String[]{smoney.getCcCode(),
					CommonMathsUtil.formatToFinanceStandard(getFxSellPrice())}));
				
			}

		}

	

	@Override
	public void onCashInput(EmbeddedCashInputFields caller, long value) {
	}

	@Override
	public void onInputBeingTyped(JTextField presentElement, String input) {

		// The description is rebuilt from the comma-joined attributes on every keystroke.
		this.descriptionField.setText(getDescriptionStr(","));
	}

	@Override
	public void onSelectedObject(JTextField presentElement, String object) {

		// With no listener, autocomplete selections are ignored.
		if (dataInputListener == null) {
			return;
		}
		// A selection in the type field alone does not notify the listener.
		if (presentElement == itemLabelField || presentElement == itemColorField
				|| presentElement == itemSizeField) {
			Global.log(this,dataInputListener.getClass().getName());
			
			// Empty parts leave double spaces inside the query, e.g. "SHIRT  RED" when the label
			// is blank. trim() removes only the outer ones.
			String query = itemTypeField.getText() + " " + itemLabelField.getText()
					+ " " + itemColorField.getText() + " "
					+ itemSizeField.getText();

			dataInputListener.onItemTypeRecorded(query.trim());
		}

	}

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

		
		
		// A recorded upload id takes precedence over the panel's file link.
		if(!pathIdList.isEmpty()) {
			return pathIdList.get(0);
		}
		
		return this.picturePanel1.getFileLink();
	}

	public void setItemPicture(String itemPicture) {
		picturePanel1.setFileLink(itemPicture);
	}
	
	public StockImportConflictOption getStockImportConflictAction() {
		// Every import conflict is resolved the same way.
		return StockImportConflictOption.ADD_CODE_APPENDED;
	}



	public void setRemoteStore(ShopConnection remoteStore, boolean delegatedStock) {
		this.remoteStore = remoteStore;
		// A null store still clears remoteStore but leaves the header and the delegated flag
		// unchanged.
		if(remoteStore != null) {
			
			setDelegatedStock(delegatedStock);
			
			if(delegatedStock) {
				this.headerLabel.setText("Enter Items Sent From Store: " 
			+ remoteStore.getShopShortName());
				
			} else {
				this.headerLabel.setText("Create Stock For Store: " 
			+ remoteStore.getShopShortName());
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
	 * The reducer callbacks below ignore index. Each reduction uses the same audit type, officer
	 * and remark.
	 */
	public AuditTypes getReductionType(int index, ShopItemView item) {
		return AuditTypes.RAW_PROCESSING;
	}

	public UserKeys getOfficerInCharge(ShopItemView item) {
		return UIContext.get().loadCurrentUser();
	}

	public Double getQtyReduced(int index, ShopItemView item) {
		
		// Reduced quantity is units entered times the item's processing volume, e.g. 3 × 0.5 =
		// 1.5.
		int units = quantityField.getIntValue();
		double parts = item.getProcessingVolume();
		return CommonMathsUtil.multiply2(units, parts);
	}

	public Date getReductionDate(int index, ShopItemView item) {
		// Stamped at the moment of the call, not at the form's creation.
		return new Date();
	}

	public List<ShopItemView> getItemsReduced() {
		// A new empty list on every call, so there are no raw items to reduce.
		return new ArrayList<>();
	}

	public String getRemarks(int index, ShopItemView item) {
		return "Used for " + itemTypeField.getText() + " production";
	}
	
	public IStockDataReducer getRawMaterialReducer() {
		return this;
		
	}
	
	/**
	 * Fails if any raw item would be reduced by more than its flow-report volume. An empty list
	 * passes.
	 */
	private boolean validateComposition() {
		
		List<ShopItemView> rawItemsList = getItemsReduced();
		
		for(ShopItemView rawitem : rawItemsList) {
			rawitem.getProcessingVolume();
			
			if(getQtyReduced(0,rawitem) > rawitem.getVolumeBasedOnFlowReport()) {
				return false;
			} 
			
			
			
		
		}
		
		return true;
	}

	
	
}

package com.daldevex.salespoint.gui.desktop.inventory.forms;
import com.daldevex.data.operations.Global;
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
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportNoOptionsPlainPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.DirectMiniNewStockReportTableModel;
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
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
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

public class CreateNewItemPurchaseInvoiceItemForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent,  
		AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener,
		PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {
	//~ Members -------------------------------------------------------------------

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
	private PlainTableReportNoOptionsPlainPanel inputDataInvoiceTableView;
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
	private InventoryDataEntryActionListener dataInputListener;

	private boolean closeOnAdd;
	/**
	 * Set from the stored average markup percent in init(), 0.0 when none is available.
	 */
	private Float markupRate;
	private RawMaterialComposeModel rawCompose;
	private InnerProductsModel relatedModel;
	private PricingPlanModel planModel;

	private ShopItemView parent;

	//~ Constructors --------------------------------------------------------------

	/**
	 * Creates new form
	 */
	public CreateNewItemPurchaseInvoiceItemForm() {
		// An empty code with closeOnAdd false.
		this("", false);
	}

	public CreateNewItemPurchaseInvoiceItemForm(boolean close) {
		this("", close);
	}

	/**
	 * initComponents() must run first, because every line after it uses the created fields. The
	 * given code goes into the manufacturer barcode field, but the internal code stays the
	 * selected option.
	 */
	public CreateNewItemPurchaseInvoiceItemForm(String code, boolean close) {
		closeOnAdd = close;
		initComponents();
		info = UIContext.get().loadShopInfo();
		itemManufacturerBarcodeField.setText(code);
		useManuBarcodeCheck.setSelected(false);
		useInternalCode.setSelected(true);
		
		 shopItemAttributesTablePanel1.createEmptyAttributesModel();
	}
/**
 * Holds a single listener, so each call replaces the previous one. Both init methods also
 * overwrite it.
 */
public void addDataEventListener(InventoryDataEntryActionListener l) {
	this.dataInputListener = l;
}

	//~ Methods -------------------------------------------------------------------
	@Override
	public void tableChanged(TableModelEvent e) {
	}

	/**
	 * The table models must exist and be attached before init() runs. setItemToPartition(parent)
	 * comes last, so it works on a form that already holds init()'s defaults.
	 */
	public final void init(ShopItemView parent, List<ShopItemView> views, InventoryDataEntryActionListener l) {
		this.dataInputListener = l;
		this.parent = parent;
		relatedModel = new InnerProductsModel();
		rawCompose = new RawMaterialComposeModel();
		planModel = new PricingPlanModel();
		rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
		rawCompose.addTableModelListener(this);
		volumePricingModelTable.configureTable(true, true, planModel, planModel);
		relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
		init();
		setItemToPartition(parent);
	}

	/**
	 * Same setup as the other init, but no parent item is loaded, so the parent field keeps
	 * whatever it held before.
	 */
	public final void init(List<ShopItemView> views, InventoryDataEntryActionListener l) {
		this.dataInputListener = l;
		rawCompose = new RawMaterialComposeModel();
		planModel = new PricingPlanModel();
		relatedModel = new InnerProductsModel();
		rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
		rawCompose.addTableModelListener(this);
		volumePricingModelTable.configureTable(true, true, planModel, planModel);
		relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
		init();
	}

	/**
	 * Locks the form to one supplier and limits the invoice combo to that supplier's purchase
	 * orders. Call it after init(), because init() replaces the supplier combo's model and the
	 * selection made here would be lost.
	 */
	public void setSupplier(Supplier s, String invoiceNo) {
		supplierOptionCombo.setSelectedItem(s);
		supplierOptionCombo.setEnabled(false);
		
		invoiceRecordCombo.setModel( new StandardComboModel(new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(s)));
	}
	/**
	 * Collects the names under which pictures were copied locally, in upload order. Failed copies
	 * are not added.
	 */
	private List<String> pathIdList = new ArrayList();

	private boolean autoAdjustprice;
	private boolean vatIncluded;
	private ItemIdSequence sequence;
	private String invType;
	private ShopInfo info;
	private ShopConnection remoteStore;
	private boolean delegatedStock;

	/**
	 * Called when a picture upload finishes. When the upload service could not be reached, the
	 * given pathId is replaced by a random six-character lowercase key plus the file extension, so
	 * the copy still gets a name. Only uploads from picturePanel1 are copied into the relative
	 * "images/" folder, which resolves against the working directory.
	 */
	@Override
	public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
		File file = new File("images/");
		System.out.println("File will Upload to..." + file.getAbsolutePath());
		Global.log(this, "File Uploaded: " + contentPicture.getAbsolutePath());
		String ext = CommonFileUtils.getFileExt(contentPicture);
		if (!serviceReachable) {
			 pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() + ext;
		} 
		System.out.println("New name " + pathId);
		if (invoker == picturePanel1) {
			Path path = Path.here(contentPicture);
			// The id is recorded in pathIdList only if the copy succeeded. A failed copy leaves no
			// trace beyond the missing log line.
			boolean copied = path.copyToFolderPath(Path.here(file), pathId);
			if (copied) {
				Global.log(this, "File id: " + pathId + " copied to " + file);
				pathIdList.add(pathId);
			} 
			// This early return means the progress bar is hidden only for invokers other than
			// picturePanel1.
			return;
		}
		pictureUploadProgressbar.setVisible(false);
	}

	@Override
	public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {

	}

	/**
	 * Sets the tax defaults. The cost VAT rate falls back to the sales VAT rate, which itself
	 * defaults to "5.0". When items are not taxable by default, both rates are forced to 0.0
	 * whatever the settings say.
	 */
	private void configureTax() {
		// vat
		String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "5.0");
		String costvatAmount = HADataBinder.get("accounting.costprice.vat.amount", vatAmount);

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

	/**
	 * Initializes class fields and views
	 */
	private void init() {

		InventorySettings sett = HASettingsRegistry.getInvSetting();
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

		// If the picker vetoes the default date, the exception is swallowed and the never-expire
		// box is left as it was.
		try {
			expireDateField.setDate(defExpire);
			neverExpireCheck.setSelected(true);
		} catch (PropertyVetoException ex) {
		}
		invType = sett.loadInventoryBatchCodingStyle();
		sequence = DecideTagNumber.findSeqTagForItem();
		// The sequence must be set before generateEntryBatchUniqueCode() runs. The focus handler
		// is then called directly with a null event, so it has to accept null.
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
		supplierOptionCombo.setModel(new StandardComboModel(new ListSupplierOperation()));
		storePointCombo.setModel(new StandardComboModel(new ListShopConnectionOperation()));
		String vstoreid = UIContext.get().getStoreDataExchangeId();
		StoreCell nm = new StoreCell(vstoreid, "Local Store");
		// When no default store object is stored, the local store is used, with the id from
		// getStoreDataExchangeId().
		StoreCell defStore = (StoreCell) HADataBinder.getObject("inventory.virtual.store.stock.object", nm);
		// Pre-select the connection of the default stock store.
		ShopConnection scdef = (ShopConnection) new LoadShopConnectionViaPushOperation(defStore.getStoreVirtualId()).operate();
		// If no connection is found for that store, the store combo keeps the selection its model
		// gives it.
		if (scdef != null) {
			storePointCombo.setSelectedItem(scdef);
		}

		// Basic and basic-subscription accounts do not get the raw material tab.
		if (UIContext.get().isBasicAccount() || UIContext.get().isBasicSubcriptionAccount()) {
			jTabbedPane1.remove(rawMaterialMixPanel);
		}
		markupRate = 0.0f;
		vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);
		Double lowlevel = HADataBinder.getDouble("inventory.low.level.percent", 20.0);
		reOrderLevelField.setDoubleValue(lowlevel);

		autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE);
		Global.log(this, "Using Direct..." + autoAdjustprice);
		Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0.0);
		Global.log(this, "Markup Value..." + mk);
		// Covers a null from the binder. The field then shows 0.0 and markupRate keeps the 0.0 set
		// above.
		if (mk != null) {
			markupRate = mk.floatValue();
			markupRateField.setDoubleValue(mk);
		} else {
			markupRateField.setDoubleValue(0.0);
		}
			// Only one box is touched in each branch. With auto adjust off, "don't round up" is
			// cleared; with it on, "round to 10" is ticked, and the other box keeps its state.
			if (!autoAdjustprice) {
				dontRoundUpCheck.setSelected(false);
			} else {
				price10RoundCheck.setSelected(true);
			}
		Supplier sup = (Supplier) new LoadDefaultSupplierOperation().operate();
		DirectMiniNewStockReportTableModel dstocks = new DirectMiniNewStockReportTableModel(new StoreSupply(), new ListAllItemsUnderPurchaseOrderOperation(0l));
		inputDataInvoiceTableView.configureModel("Purchase Invoice", dstocks);

	}

	/**
	 * Each auto-complete field is paired with the next one in the chain: type, label, colour,
	 * size, then human type.
	 */
	private void createAutoCompleteFields() {
		AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);
		AutoCompleteAgent.createAutoComplete(itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("")).setDataListener(this);
		AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);
		AutoCompleteAgent.createAutoComplete(itemSizeField, humanTypeField, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);
		// Focus traversal order of the basic input panel
		Vector<Component> order = new Vector(7);
                    // The order of these adds sets the Tab order of the basic input panel, ending
                    // at saveToStockNowButton.
                    order.add(sellsInCartonsCheck);
                    order.add(itemTaxableCheck);
                    order.add(quantityField);
                    order.add(qtyPerCartonField);
                    order.add(unitBulkPriceField);
                    order.add(sellingPriceField);
                    order.add(costPriceField);
                    order.add(saveToStockNowButton);

                    InventoryFormFocusTraversalPolicy fpoolicy =new InventoryFormFocusTraversalPolicy(order);
		basicFaceInputPanel.setFocusTraversalPolicy(fpoolicy);
		System.out.println("Inited completed");
		
		// Money and rate fields report through the cash input listener. Reorder level and the
		// quantity fields report through realtime input monitoring.
		sellingPriceField.setCashInputListener(this);
		costPriceField.setCashInputListener(this);
		exchangeRateField.setCashInputListener(this);
		bulkCostPriceField.setCashInputListener(this);
		reOrderLevelField.monitorRealtimeInput(this);
		markupRateField.setCashInputListener(this);
		quantityField.monitorRealtimeInput(this);
		qtyPerCartonField.monitorRealtimeInput(this);
		cartonQuantityField.monitorRealtimeInput(this);
		itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {
			@Override
			public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
			}
		});
	}

}

/*
 * Builds the Swing form for one new stock line on a supplier purchase invoice, and exposes what
 * was entered through getters and through additionSettings, which copies the form onto a new item,
 * its web record and its audit record. The constructor only builds the controls. One of the init
 * overloads must run next, because it creates the raw material, variant and pricing plan models
 * and loads settings, suppliers, stores and the default markup. Typed quantities and prices arrive
 * in onInputProvided and onCashInput, which derive the unit cost, bulk prices and reorder
 * quantity, and computePriceAdjusts then derives a rounded selling price. Choosing a supplier
 * reloads its invoices, and choosing an invoice reloads the item table on the right. A barcode
 * that matches existing stock goes to setItemToPartition, and after a save resetAfterCommit
 * advances the item sequence and clears the per-item fields.
 */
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
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import ha.lang.L;
import java.math.BigDecimal;
import javax.swing.JTextField;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemAttribute;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.inventory.actions.EditVolumeAction;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JTextArea;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.models.ShelfNumberingListModel;
import com.michaelbaranov.microba.common.CommitEvent;
import com.michaelbaranov.microba.common.CommitListener;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.dialogs.NoDialogUIAction;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.inventory.utils.ItemCategoryCodeBuilder;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import java.awt.Window;
import java.util.Calendar;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleFileChooserInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUppercaseInputField;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateUpdateSupplierFormPanel;
import javax.swing.JFileChooser;
import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexWebResponse;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateInvoiceRecordFormPanel;
import com.daldevex.salespoint.inventory.suppliers.CreateBlankPurchaseInvoiceForSupplierOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import java.util.Set;
import java.util.TreeSet;
import org.apache.commons.lang.StringUtils;

// Form for creating purchase invoice items: fills in new stock item data from the
// form fields, handles duplicate barcodes and supplies the supplier and labelling values.
/**
 * Swing panel with six tabs on the left (Basic, Special Pricing, Variants, Composition, Picture,
 * Advanced), inputDataInvoiceTableView filling the rest of the width on the right, a header strip
 * above and jToolBar1 below. Every listener that initComponents attaches forwards to a handler
 * method on this class, so this one instance receives all of the form's events.
 *
 * Form for adding one purchase invoice line. It exposes the entered values through the stock
 * provider and reducer getters. Costs are returned in the sales currency and money values are
 * whole cash units.
 *
 * Form for capturing one item on a purchase invoice, covering prices, supplier, shipping,
 * pictures, raw materials and related items. It acts as the listener for its own cash,
 * autocomplete, picture upload, input feedback and table model events, so those callbacks arrive
 * in this class.
 *
 * Form for entering new items onto a supplier purchase invoice.
 */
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
	/**
	 * The single data entry listener. addDataEventListener and both init overloads replace it.
	 * onSelectedObject and the barcode Enter handler check it for null before calling
	 * onItemTypeRecorded. The save handler passes it to SaveItemsIntoStoreAction as it is, null or
	 * not.
	 */
	private InventoryDataEntryActionListener dataInputListener;

	/**
	 * Set only by the constructor. When true, resetAfterCancel and resetAfterCommit also hide
	 * parentUI after clearing the fields, so the window closes after each add or cancel once a
	 * parent window has been set.
	 */
	private boolean closeOnAdd;
	/**
	 * Set from the stored average markup percent in init(), 0.0 when none is available.
	 *
	 * Null or zero leaves the cost price field alone when the selling price loses focus.
	 */
	private Float markupRate;
	/**
	 * Model behind the Composition table. Both init overloads create it and register this form as
	 * its table model listener. getItemsReduced, getRawMaterialComposition and the Reset and Clear
	 * All buttons read it, so it stays null and those calls fail until an init overload has run.
	 */
	private RawMaterialComposeModel rawCompose;
	/**
	 * Model behind the Variants table. Rows that have a product code become STOCK attributes and
	 * metadata entries in additionSettings, and the Variants toolbar buttons reset it or add a row
	 * to it.
	 */
	private InnerProductsModel relatedModel;
	/**
	 * Model behind the volume pricing table. additionSettings stores its getPlansForStorage text
	 * as the unit price's volume price plan.
	 */
	private PricingPlanModel planModel;

	/**
	 * Existing item given to the first init overload. When it is set, getItemParentBarcode falls
	 * back to that item's parent barcode, and init passes it to setItemToPartition so the user can
	 * update it or extend the barcode.
	 */
	private ShopItemView parent;

	//~ Constructors --------------------------------------------------------------

	/**
	 * Creates new form
	 */
	public CreateNewItemPurchaseInvoiceItemForm() {
		// Delegates with an empty barcode and closeOnAdd off, so the window stays open after each
		// add.
		this("", false);
	}

	public CreateNewItemPurchaseInvoiceItemForm(boolean close) {
		// Delegates with an empty barcode. close decides whether the window hides after each add
		// or cancel.
		this("", close);
	}

	public CreateNewItemPurchaseInvoiceItemForm(String code, boolean close) {
		// closeOnAdd is stored first. Nothing else in the constructor depends on it, but it must
		// be set before any reset can run.
		closeOnAdd = close;
		// Creates every control and attaches every listener. Any field access before this call
		// would meet null, so this must stay the first step that touches a control.
		initComponents();
		// Loads the shop details from the UI context into info.
		info = UIContext.get().loadShopInfo();
		// Prefills the barcode with the given code, which is empty from the two shorter
		// constructors. setText does not fire the focus handlers, so this does not change the
		// barcode choice boxes.
		itemManufacturerBarcodeField.setText(code);
		// The two boxes share barcodeTypeButtonGroup, so selecting useInternalCode on the next
		// line deselects this one anyway. A new form therefore starts in generated barcode mode
		// even when a code was passed in.
		useManuBarcodeCheck.setSelected(false);
		useInternalCode.setSelected(true);
		
		 // Starts the attributes table with an empty model, so additionSettings can read an
		 // attribute list even when the user adds no attributes.
		 shopItemAttributesTablePanel1.createEmptyAttributesModel();
	}
/**
 * Replaces the one stored listener rather than adding another. A later init call overwrites it
 * again with its own argument.
 */
public void addDataEventListener(InventoryDataEntryActionListener l) {
	this.dataInputListener = l;
}

	//~ Methods -------------------------------------------------------------------
	@Override
	public void tableChanged(TableModelEvent e) {
	}

	/**
	 * Used when the form opens for an existing item. Fresh models are wired to the three tables,
	 * the shared init loads settings and lists, and setItemToPartition then asks what to do with
	 * the matching item.
	 */
	public final void init(ShopItemView parent, List<ShopItemView> views, InventoryDataEntryActionListener l) {
		this.dataInputListener = l;
		this.parent = parent;
		// New models are created on every call, so rows from any earlier init are dropped with the
		// old models.
		relatedModel = new InnerProductsModel();
		rawCompose = new RawMaterialComposeModel();
		planModel = new PricingPlanModel();
		// Each table gets its model in both model arguments of configureTable. The two boolean
		// flags are passed as true for all three tables.
		rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
		// Only the raw material model reports edits to this form. The variant and pricing models
		// are read only when additionSettings runs.
		rawCompose.addTableModelListener(this);
		volumePricingModelTable.configureTable(true, true, planModel, planModel);
		relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
		// The shared init must run after the models exist and before setItemToPartition, because
		// the update branch there reads the supplier combo that init loads.
		init();
		setItemToPartition(parent);
	}

	/**
	 * Same wiring as the overload above but without an existing item, so parent keeps its current
	 * value and no duplicate barcode dialog appears.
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
	 * Fixes the supplier for this form session and loads that supplier's invoices into
	 * invoiceRecordCombo.
	 */
	public void setSupplier(Supplier s, String invoiceNo) {
		// A selection change here can fire supplierOptionComboItemStateChanged, which rebuilds the
		// invoice list. The model is set again directly below either way.
		supplierOptionCombo.setSelectedItem(s);
		// Disabling the combo keeps the user on this supplier, so every invoice listed belongs to
		// s.
		supplierOptionCombo.setEnabled(false);
		
		invoiceRecordCombo.setModel( new StandardComboModel(new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(s)));
	}
	/*****************************************
	 * Data reception
	 *****************************************/
	private List<String> pathIdList = new ArrayList();

	/**
	 * Loaded in init from accounting.markup.average.autoadjust, with true as the default argument.
	 * When it is false, computePriceAdjusts still recomputes cost and reorder values but leaves
	 * the selling price as typed.
	 */
	private boolean autoAdjustprice;
	/**
	 * Loaded in init from accounting.sales.vatincluded, with true as the default argument, and
	 * returned by isVatIncludedInPricing. No control on the form changes it.
	 */
	private boolean vatIncluded;
	/**
	 * Current item tag sequence. init takes it from DecideTagNumber.findSeqTagForItem,
	 * resetAfterCommit replaces it with the incremented sequence, and generateEntryBatchUniqueCode
	 * builds the unique code from it.
	 */
	private ItemIdSequence sequence;
	/**
	 * Batch coding style read from the inventory settings in init. It feeds the unique code
	 * builder and is the first supplier trigger type that additionSettings writes before the
	 * notice choice overrides it.
	 */
	private String invType;
	private ShopInfo info;
	/**
	 * Set by setRemoteStore, and null unless a caller sets it.
	 */
	private ShopConnection remoteStore;
	/**
	 * true makes getArrivalType report DELEGATES instead of NEW_STOCK. setRemoteStore changes it
	 * only when the store passed in is not null.
	 */
	private boolean delegatedStock;

	/**
	 * Copies a finished picture into the local images folder and records its name.
	 */
	@Override
	public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
		// The folder path is relative, so it resolves against the working directory of the running
		// process, which the print below shows.
		File file = new File("images/");
		System.out.println("File will Upload to..." + file.getAbsolutePath());
		Global.log(this, "File Uploaded: " + contentPicture.getAbsolutePath());
		String ext = CommonFileUtils.getFileExt(contentPicture);
		// Without the service no usable id came back, so a local name is made from six random
		// characters, lowercased, with the extension from CommonFileUtils.getFileExt appended
		// directly after them.
		if (!serviceReachable) {
			 pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() + ext;
		} 
		System.out.println("New name " + pathId);
		// Only picturePanel1 has its file copied and recorded. This branch returns early, so the
		// progress bar below is hidden only for panels other than picturePanel1.
		if (invoker == picturePanel1) {
			Path path = Path.here(contentPicture);
			// Copies the picture into the images folder under the name pathId. The result tells
			// whether the copy succeeded.
			boolean copied = path.copyToFolderPath(Path.here(file), pathId);
			// A name is added only when the copy worked, so getItemPicture and additionSettings
			// never receive a name for a copy that failed.
			if (copied) {
				Global.log(this, "File id: " + pathId + " copied to " + file);
				pathIdList.add(pathId);
			} 
			return;
		}
		// Reached only for panels other than picturePanel1. It hides the bar that init attached to
		// picturePanel1.
		pictureUploadProgressbar.setVisible(false);
	}

	/**
	 * Nothing is done when an upload begins. All bookkeeping happens in onUploadEnded.
	 */
	@Override
	public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {

	}

	/**
	 * Fills the two VAT rate fields from the stored accounting settings. The sales rate has 5.0 as
	 * its default argument and the cost rate uses the sales rate as its default, so with nothing
	 * stored both fields show 5.0.
	 */
	private void configureTax() {
		// vat
		String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "5.0");
		// Because the default is vatAmount, the cost VAT follows the sales VAT unless a separate
		// cost value has been stored.
		String costvatAmount = HADataBinder.get("accounting.costprice.vat.amount", vatAmount);

		// Whether items are taxable by default, with true as the default argument.
		Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);
		// itemTaxableCheck starts ticked. Setting it to false fires
		// itemTaxableCheckItemStateChanged, which saves the current texts, 0.0 for cost and 5.0
		// for sales, so ticking Taxable later restores exactly those values.
		itemTaxableCheck.setSelected(defTaxable);
		if (!defTaxable) {
		
			// The non-taxable branch writes 0.0 into both fields, matching what the taxable
			// listener writes.
			sellVatRateField.setText("0.0");
			costVATRateField.setText("0.0");
		
		} else {
			// The taxable branch shows the stored rates. The checkbox is not changed here, so no
			// listener runs and the temporary copies keep their 0.00 defaults.
			sellVatRateField.setText(vatAmount);
			
			costVATRateField.setText(costvatAmount);
		
		}

	}

	/**
	 * Initializes class fields and views
	 */
	private void init() {

		// Inventory settings give the default expiry date, the category captions and the batch
		// coding style.
		InventorySettings sett = HASettingsRegistry.getInvSetting();
		// Default expiry measured from today. It is shown in the picker, but Never Expires is
		// ticked as well, so getExpiryDate ignores it until the user unticks that box or picks a
		// date.
		Date defExpire = sett.getDefaultExpireDateFromToday();
		// The rate stays disabled until currChoiceComboItemStateChanged enables it for a currency
		// other than the sales currency.
		exchangeRateField.setEnabled(false);
		exchangeRateField.setText("0.00");
		// Runs after initComponents has set the field defaults, so the stored VAT settings replace
		// them.
		configureTax();
		// profiles is only logged.
		ShopProfile profiles = UIContext.get().getProfile();
		Global.log(this, "Loading Profiles: " + profiles);
		// The five category captions come from the inventory settings and replace the texts set in
		// initComponents. Each one is wrapped in a padded HTML paragraph.
		catOneLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(1) + "</p></html>");
		catTwoLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(2) + "</p></html>");
		catThreeLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(3) + "</p></html>");
		catFourLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(4) + "</p></html>");
		catFiveLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(5) + "</p></html>");

		// DatePicker.setDate can throw PropertyVetoException. The exception is swallowed, and the
		// neverExpireCheck call is then skipped, but that box already starts ticked from
		// initComponents.
		try {
			expireDateField.setDate(defExpire);
			neverExpireCheck.setSelected(true);
		} catch (PropertyVetoException ex) {
		}
		// Style and sequence must be loaded before generateEntryBatchUniqueCode runs below,
		// because the code builder combines both with the group code.
		invType = sett.loadInventoryBatchCodingStyle();
		sequence = DecideTagNumber.findSeqTagForItem();
		// Stores the sequence through setSequence so getItemSequence and resetAfterCommit see it.
		setSequence(sequence);
		// Category combo model. validateEntries refuses to save until one of its entries is
		// selected.
		humanTypeField.setModel(new HumanTypeComboModel());
		// First unique code for this form. uniqueCodeFieldFocusGained below generates it again.
		generateEntryBatchUniqueCode();
		humanTypeField.requestFocus();
		// Called with null because the handler does not read its event. It hides the autocomplete
		// popup, regenerates the code and seeds the description by joining the tag fields with
		// single spaces.
		uniqueCodeFieldFocusGained(null);
		// Must run after initComponents, because it attaches autocomplete and cash listeners to
		// fields that exist only from then on.
		createAutoCompleteFields();
		// Wires picturePanel1 back to this form. setPictureUploadFeedback(this) is what makes
		// onUploadEnded run, and the label and progress bar become the panel's status display.
		picturePanel1.setWebModeEnabled(true);
		picturePanel1.setPictureUploadFeedback(this);
		picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
		picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);
		// Supplier list. A change of selection rebuilds the invoice list through
		// supplierOptionComboItemStateChanged.
		supplierOptionCombo.setModel(new StandardComboModel(new ListSupplierOperation()));
		// Store connection list. getSourceStoreId and additionSettings read the selected
		// connection's push id.
		storePointCombo.setModel(new StandardComboModel(new ListShopConnectionOperation()));
		// The fallback store cell uses the UI context's store data exchange id with the caption
		// Local Store.
		String vstoreid = UIContext.get().getStoreDataExchangeId();
		StoreCell nm = new StoreCell(vstoreid, "Local Store");
		// Reads the default stock store from inventory.virtual.store.stock.object, or the local
		// cell when none is stored.
		StoreCell defStore = (StoreCell) HADataBinder.getObject("inventory.virtual.store.stock.object", nm);
		// Pre-select the connection of the default stock store.
		ShopConnection scdef = new LoadShopConnectionViaPushOperation(defStore.getStoreVirtualId()).operate();
		// When no connection is found, the combo keeps the selection its model gave it.
		if (scdef != null) {
			storePointCombo.setSelectedItem(scdef);
		}

		// Basic and basic subscription accounts lose the Composition tab. rawCompose is still
		// created by the calling init, so the composition checks at save time run on whatever rows
		// it holds.
		if (UIContext.get().isBasicAccount() || UIContext.get().isBasicSubcriptionAccount()) {
			jTabbedPane1.remove(rawMaterialMixPanel);
		}
		// markupRate is reset to zero before the setting is read, so if the value below is null
		// the markup stays at zero, which sellingPriceFieldFocusLost treats as no markup.
		markupRate = 0.0f;
		vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);
		// Reorder level percent, with 20 as the default argument. That matches the field's initial
		// text from initComponents.
		Double lowlevel = HADataBinder.getDouble("inventory.low.level.percent", 20.0);
		reOrderLevelField.setDoubleValue(lowlevel);

		// Whether computePriceAdjusts may overwrite the selling price.
		autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE);
		Global.log(this, "Using Direct..." + autoAdjustprice);
		// Average markup percent, with 0.0 as the default argument.
		Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0.0);
		Global.log(this, "Markup Value..." + mk);
		// markupRate and markupRateField get the same value, so computePriceAdjusts and the field
		// agree before the user edits either.
		if (mk != null) {
			markupRate = mk.floatValue();
			markupRateField.setDoubleValue(mk);
		} else {
			markupRateField.setDoubleValue(0.0);
		}
			// These boxes sit in priceAdjustGroup, and a change of selection fires the rounding
			// listeners, each of which runs computePriceAdjusts at once.
			if (!autoAdjustprice) {
				dontRoundUpCheck.setSelected(false);
			} else {
				// With auto-adjust on, rounding to the nearest 10 is preselected. Because of the
				// button group, this also clears Dont Round Up, which started ticked.
				price10RoundCheck.setSelected(true);
			}
		Supplier sup = new LoadDefaultSupplierOperation().operate();
		// Until an invoice is chosen, the right-hand table is bound to an empty StoreSupply and an
		// item listing built with 0L as its purchase order argument.
		DirectMiniNewStockReportTableModel dstocks = new DirectMiniNewStockReportTableModel(new StoreSupply(), new ListAllItemsUnderPurchaseOrderOperation(0l));
		// The table title stays Purchase Invoice until updateInvoiceTable replaces it with the
		// invoice and supplier names.
		inputDataInvoiceTableView.configureModel("Purchase Invoice", dstocks);

	}

	/**
	 * Connects the four item tag fields to their lookup lists and sets the basic panel's focus
	 * order. It also registers this form as the listener for typed cash amounts and quantities.
	 */
	private void createAutoCompleteFields() {
		// Each call pairs a field with the field after it and a lookup operation started with an
		// empty query. The chain runs type, label, color, size and then the category combo, and
		// setDataListener(this) sends each field's callbacks to onInputBeingTyped and
		// onSelectedObject.
		AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);
		AutoCompleteAgent.createAutoComplete(itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("")).setDataListener(this);
		AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);
		AutoCompleteAgent.createAutoComplete(itemSizeField, humanTypeField, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);
		// Focus traversal order of the basic input panel
		Vector<Component> order = new Vector(7);
                    order.add(sellsInCartonsCheck);
                    order.add(itemTaxableCheck);
                    order.add(quantityField);
                    order.add(qtyPerCartonField);
                    order.add(unitBulkPriceField);
                    order.add(sellingPriceField);
                    order.add(costPriceField);
                    order.add(saveToStockNowButton);

                    // The basic panel's focus traversal policy is built from this eight-control
                    // list, in the order shown.
                    InventoryFormFocusTraversalPolicy fpoolicy =new InventoryFormFocusTraversalPolicy(order);
		basicFaceInputPanel.setFocusTraversalPolicy(fpoolicy);
		System.out.println("Inited completed");
		
		// Registers the cash fields whose amounts onCashInput handles. unitBulkPriceField and
		// totalBulkSellPriceField are not registered here; their focus handlers register one and
		// unregister the other, so neither reacts until one of them gains focus.
		sellingPriceField.setCashInputListener(this);
		costPriceField.setCashInputListener(this);
		exchangeRateField.setCashInputListener(this);
		bulkCostPriceField.setCashInputListener(this);
		// Realtime monitors send each typed value to onInputProvided, so reorder and quantity
		// changes update derived fields as the user types.
		reOrderLevelField.monitorRealtimeInput(this);
		markupRateField.setCashInputListener(this);
		// The three quantity fields are monitored together, because each recomputes the total
		// quantity, the unit cost or both.
		quantityField.monitorRealtimeInput(this);
		qtyPerCartonField.monitorRealtimeInput(this);
		cartonQuantityField.monitorRealtimeInput(this);
		// The barcode field gets a monitor that does nothing. Typing a barcode changes nothing
		// until Enter runs the lookup or focus loss sets the barcode choice.
		itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {
			@Override
			public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
			}
		});
	}


    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Object qty) {
        // A typed total quantity is passed with the bulk cost to CommonMathsUtil.divideAsLong to
        // give the unit cost. computePriceAdjusts then repeats that from quantityField and derives
        // the selling price.
        if (provider == quantityField) {
            // The value arrives as Object and is parsed through its string form, so a value like
            // 12 becomes the double 12.0 before the division.
            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble("" + qty));
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
        // A typed units-per-carton count sets the total quantity from the carton count, then the
        // unit cost and reorder quantity, and finally computePriceAdjusts.
        if (provider == qtyPerCartonField) {
            Double qtyPerCarton = Double.parseDouble("" + qty);
            Double cartoVol = cartonQuantityField.getDoubleValue();
            // Total retail quantity is CommonMathsUtil.multiply of the carton count and the units
            // per carton.
            Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
            System.out.println("Total " + total);
            // The text receives the Double's string form, for example 48.0, and setIntValue then
            // receives the value truncated to an int.
            quantityField.setText("" + total);
            quantityField.setIntValue(total.intValue());

            // The divisor here is the typed per-carton value. computePriceAdjusts, which runs
            // last, sets the unit cost again from quantityField, so its value is the one that
            // remains.
            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble("" + qty));
            costPriceField.setCashValue(unitCost);

            // Reorder quantity comes from the reorder percent and the new total through
            // calculateXPercentageOfYAsDouble, truncated by intValue.
            Double valuealert = CommonMathsUtil.calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue(), quantityField.getDoubleValue());
            reorderLevelQtyField.setIntValue(valuealert.intValue());
            computePriceAdjusts();
        }
        // A typed carton count updates the total quantity the same way, using the per-carton value
        // already in its field.
        if (provider == cartonQuantityField) {
            Double cartoVol = Double.parseDouble("" + qty);
            Double qtyPerCarton = qtyPerCartonField.getDoubleValue();
            Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
            quantityField.setText("" + total);
            System.out.println("Total " + total);
            quantityField.setIntValue(total.intValue());
            // Here the typed carton count is the divisor, and computePriceAdjusts then replaces
            // the unit cost using the total quantity.
            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble("" + qty));
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
        // A typed reorder percent updates only the reorder quantity, from the current total
        // quantity. No price is recomputed.
        if (provider == reOrderLevelField) {
            Double valuealert = CommonMathsUtil.calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue(), quantityField.getDoubleValue());
            reorderLevelQtyField.setIntValue(valuealert.intValue());
        }

    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        // A new unit selling price is copied into the promo, bulk unit, bulk promo, loyalty,
        // loyalty bulk and internet price fields, so those start equal to the shelf price until
        // the user edits them.
        if (caller == sellingPriceField) {
            // The shelf price label shows the value formatted by
            // CommonMathsUtil.formatToFinanceStandard.
            sellingPriceLabel.setText(L.say("Shelf Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(value))}));
            promoPriceField.setCashValue(value);
            unitBulkPriceField.setCashValue(value);
            promoPriceField.setCashValue(value);
            itemBulkpromoPriceField.setCashValue(value);
            loyaltyPriceField.setCashValue(value);
            loyaltyBulkPriceField.setCashValue(value);
            internetSellingPriceField.setCashValue(value);
            // Total bulk selling price is CommonMathsUtil.multiply of the unit price and the units
            // per carton.
            int qtyperbulk = qtyPerCartonField.getIntValue();
            long total = CommonMathsUtil.multiply(Long.valueOf(value), Double.valueOf(qtyperbulk));
            totalBulkSellPriceField.setCashValue(total);

            // VAT contained in the selling price and in the unit cost, each from its own rate
            // field through calculateIncludedPercent. Both BigDecimals are built from the string
            // forms of the values.
            BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + value), new BigDecimal("" + sellVatRateField.getDoubleValue()));
            BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + costPriceField.getCashValue()), new BigDecimal("" + costVATRateField.getDoubleValue()));
            // For a taxable item, the labels show the VAT inside the price, VAT payable as sales
            // VAT minus cost VAT, and the actual price as price minus sales VAT.
            // BigDecimal.longValue drops any fraction first.
            if (itemTaxableCheck.isSelected()) {
                vatPriceLabel.setText(L.say("VAT Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(vatAmount.longValue()))}));
                vatPayableLabel.setText(L.say("VAT Payable: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(vatAmount.longValue() - vatCostAmount.longValue()))}));
                actualPriceLabel.setText(L.say("Actual Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(value - vatAmount.longValue()))}));
            } else {
                vatPriceLabel.setText(L.say("VAT Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(0L))}));
                vatPayableLabel.setText(L.say("VAT Payable: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(0L))}));
                actualPriceLabel.setText(L.say("Actual Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(value))}));
            }

        }
        // Editing the total bulk price derives the per-unit bulk price through divideAsLong with
        // the units per carton. It arrives here only while that field has this form as its
        // listener, which is after it gains focus.
        if (caller == totalBulkSellPriceField) {
            long bulkValue = totalBulkSellPriceField.getCashValue();
            int qtyperbulk = qtyPerCartonField.getIntValue();
            long unitbulk = CommonMathsUtil.divideAsLong(bulkValue, (double) qtyperbulk);
            unitBulkPriceField.setCashValue(unitbulk);
        }

        // Editing the unit bulk price recomputes the total from it. The focus handlers give only
        // the field being edited this form as listener, so the two fields do not update each other
        // in turn.
        if (caller == unitBulkPriceField) {
            long unitValue = unitBulkPriceField.getCashValue();
            int qtyperbulk = qtyPerCartonField.getIntValue();
            long total = CommonMathsUtil.multiply(Long.valueOf(unitValue), Double.valueOf(qtyperbulk));
            totalBulkSellPriceField.setCashValue(total);
        }

        // markupRate takes the field's new value before computePriceAdjusts runs.
        if (caller == markupRateField) {
            markupRate = markupRateField.getFloatValue();
            computePriceAdjusts();
        }


        // Whichever field fired, a zero unit cost resets the cost label to its hint about VAT,
        // currency and exchange rate.
        long costValue = costPriceField.getCashValue();
        if (costValue == 0) {
            costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");
        }
        // After a cost edit, the label shows getCostPrice, which is already converted to the sales
        // currency. Both branches therefore show the sales currency's code and the converted
        // value.
        if (caller == costPriceField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();
            Long cost = 0L;
            if (curr.equalsIgnoreCase(money.getType())) {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(),
                        CommonMathsUtil.formatToFinanceStandard(cost)}));

            } else {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(),
                        CommonMathsUtil.formatToFinanceStandard(cost)}));

            }
        }
        // After an exchange rate edit, the label is refreshed with the cost converted at the new
        // rate, under the caption Unit cost price.
        if (caller == exchangeRateField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();
            if (curr.equalsIgnoreCase(money.getType())) {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", new String[]{money.getCcCode(),
                        CommonMathsUtil.formatToFinanceStandard(cost)}));
            } else {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", new String[]{money.getCcCode(),
                        CommonMathsUtil.formatToFinanceStandard(cost)}));
            }
        }
        // After a bulk cost edit, the unit cost is the converted bulk cost divided by the total
        // quantity, and computePriceAdjusts then updates the labels, reorder quantity and selling
        // price from it.
        if (caller == bulkCostPriceField) {
            Double qty = quantityField.getDoubleValue();

            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), qty);
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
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


        // Choosing a label, color or size notifies the data listener, but choosing a type does
        // not.
        if (dataInputListener != null && (presentElement == itemLabelField || presentElement == itemColorField ||
                presentElement == itemSizeField)) {
            Global.log(this, dataInputListener.getClass().getName());
            // The four texts are joined with single spaces and trimmed only at the ends. For
            // example, type SHIRT, empty label, color RED and size XL give SHIRT followed by two
            // spaces, then RED XL.
            String query = itemTypeField.getText() + " " + itemLabelField.getText() + " " + itemColorField.getText()
                    + " " + itemSizeField.getText();
            dataInputListener.onItemTypeRecorded(query.trim());

        }
    }

    /**
     * Sets the barcode text and whether it counts as provided. The field's focus loss handler
     * later sets that choice again from whether the text is empty.
     */
    public void setManuBarcode(boolean useAsDefault, final String manuBarcode) {
        Global.log(this, "Settings Manucode: " + manuBarcode);
        itemManufacturerBarcodeField.setText(manuBarcode);
        useManuBarcodeCheck.setSelected(useAsDefault);
    }

    @Override
    public void cleanUpResources() {

    }

    @Override
    public String getItemPicture() {
        if (!pathIdList.isEmpty()) {
            return pathIdList.get(0);
        }
        return picturePanel1.getFileLink();
    }

    public void setItemPicture(String itemPicture) {
        picturePanel1.setFileLink(itemPicture);
    }


    /**
     * This method always returns ADD_CODE_APPENDED. getStockImportConflictPolicy returns ASK.
     */
    public StockImportConflictOption getStockImportConflictAction() {
        return StockImportConflictOption.ADD_CODE_APPENDED;
    }

    private JLabel actualPriceLabel;
    private JLabel costPriceLabel;
    private JComboBox currChoiceCombo;
    private UpperCaseSizeFadeTextField descriptionField;
    private JLabel headerLabel;
    private FadeDecimalTextField internetSellingPriceField;
    private FadeDecimalTextField itemBulkpromoPriceField;
    private FadeDecimalTextField loyaltyBulkPriceField;
    private FadeDecimalTextField loyaltyPriceField;
    private FadeDecimalTextField promoPriceField;
    private FadeIntTextField reorderLevelQtyField;
    private JLabel sellingPriceLabel;
    private FadeDecimalTextField totalBulkSellPriceField;
    private JLabel vatPayableLabel;
    private JLabel vatPriceLabel;


    /**
     * A null store is stored but leaves delegatedStock and the header unchanged. Otherwise the
     * header names the store's short name and says whether items are received from it or stock is
     * created for it.
     */
    public void setRemoteStore(ShopConnection remoteStore, boolean delegatedStock) {
        this.remoteStore = remoteStore;
        if (remoteStore != null) {
            // delegatedStock is updated only here for a non-null store, so getArrivalType keeps
            // its earlier result when null is passed.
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
     * Every raw material reduction is recorded as RAW_PROCESSING, whatever the index or item.
     */
    public AuditTypes getReductionType(int index, ShopItemView item) {
        return AuditTypes.RAW_PROCESSING;
    }

    /**
     * Amount of a raw item consumed: the units being added, as an int, combined with the item's
     * processing volume through CommonMathsUtil.multiply2.
     */
    public Double getQtyReduced(int index, ShopItemView item) {
        int units = quantityField.getIntValue();

        double parts = item.getProcessingVolume();
        return CommonMathsUtil.multiply2(units, parts);
    }

    /**
     * Reductions carry the time of the call, not the invoice or arrival date.
     */
    public java.util.Date getReductionDate(int index, ShopItemView item) {
        return new Date();
    }

    /**
     * Rows of the Composition table, as rawCompose reports them. An init overload must have run
     * first.
     */
    public List<ShopItemView> getItemsReduced() {
        return rawCompose.getUpdatedItems();
    }

    /**
     * Builds the remark from the type text, for example Used for BREAD production.
     */
    public String getRemarks(int index, ShopItemView item) {
        return "Used for " + itemTypeField.getText() + " production";
    }


    /**
     * This form acts as its own reducer and supplies the reduction methods above.
     */
    public IStockDataReducer getRawMaterialReducer() {

        return this;
    }

    /**
     * Serialises the composition rows through CompositionBuilder. additionSettings stores the
     * result as the item's description tag set, and validateEntries also calls it before checking
     * volumes.
     */
    private String getRawMaterialComposition() {
        CompositionBuilder builder = new CompositionBuilder(rawCompose);
        return builder.getCompositionData();
    }


    /**
     * Returns false at the first raw item whose consumed amount would exceed its flow report
     * volume. An empty composition passes, and index 0 is passed because getQtyReduced does not
     * read it.
     */
    private boolean validateComposition() {
        List<ShopItemView> rawItemsList = getItemsReduced();
        for (ShopItemView rawitem : rawItemsList) {

            rawitem.getProcessingVolume();
            // The comparison is strict, so consuming exactly the available volume still passes.
            if (getQtyReduced(0, rawitem) > rawitem.getVolumeBasedOnFlowReport()) {
                return false;
            }
        }

        return true;
    }
	private JCheckBox autoUpdateRawCheck;
	private JCheckBox bulkPricingEnableCheck;
	private UpperCaseFadeTextField couponCodeField;
	private JCheckBox enableExactVolumeDiscountMatchCheck;
	private FadeDecimalTextField expireAlertRatioField;
	private JCheckBox fragileItemCheck;
	private JCheckBox freeShippingCheck;
	private FadeComboBox groupCodeBox;
	private FadeDecimalTextField itemHeightField;
	private FadeDecimalTextField itemLengthField;
	private JCheckBox itemNotForSaleCheck;
	private FadeDecimalTextField itemWidthField;
	private FadeIntTextField maxQtyPerDeliveryPeriod;
	private FadeComboBox measureUnitsCombo;
	private FadeIntTextField minimumOrderFreeShippingField;
	private JCheckBox negotiableCheck;
	private JTextArea productRemarksArea1;
	private EmbeddedDateRangeInputField productionPeriodPerOrderField;
	private FadeIntTextField quantityPerBatchField;
	private FadeComboBox rawDeductTypeCombo;
	private JCheckBox sellOnlineCheck;
	private FadeComboBox shelfLocationCombo;
	private JComboBox shippingMethodCombo;
	private FadeDecimalTextField supplierDiscountField;
	private JCheckBox supplierNoticeAtReOrderLevelCheck;
	private JCheckBox supplierNoticeEachOrderCheck;
	private JCheckBox takePreOrderCheck1;
	private FadeIntTextField transitTimeField;
	private UpperCaseFadeTextField uniqueCodeField;
	private JCheckBox useSimpleBarcodeStyleCheck;
	private FadeDecimalTextField weightInGramsField;

	/**
	 * Copies the form onto the new item, its web info and the audit record. newItem must already
	 * hold a UnitPrice, because the price block writes into getPrice without checking.
	 */
	public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
		if (itemNotForSaleCheck.isSelected()) {
		}
		newItem.setDoNotSellYet(false);
		// The Wholesale Units box sets both sells-in-cartons and comes-in-cartons.
		newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());
		newItem.setComesInCartons(sellsInCartonsCheck.isSelected());
		newItem.setPartPerOne(1.0d);
		newItem.setNegotiable(negotiableCheck.isSelected());

		newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
		newItem.setItemHeight(itemHeightField.getDoubleValue());
		newItem.setItemWidth(itemWidthField.getDoubleValue());
		newItem.setItemLength(itemLengthField.getDoubleValue());
		// The shipping method is stored as the combo index: 0 for BIKE, 1 for CAR, 2 for TRUCK.
		newItem.setShippingMethod(shippingMethodCombo.getSelectedIndex());
		// The quantity to reserve comes from the shipping batch field, which starts at 1.
		newItem.setQuantityToReserve(quantityPerBatchField.getIntValue());
		newItem.setApplyCartonDiscount(delegatedStock);
		// The batch coding style is written first. The procurement notice choice below replaces it
		// with INSTANT, REORDER_LEVEL or NONE.
		newItem.setSupplierTriggerType(invType);
		newItem.setUnitOfMeasure("unit");
		// The cast holds because the combo model is built from strings. The stored unit is the
		// selected text, for example kg.
		String msure = ((String) measureUnitsCombo.getSelectedItem());
		newItem.setUnitOfMeasure(msure);

		newItem.setSellOnline(sellOnlineCheck.isSelected());
		newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
		newItem.setFreeShipping(freeShippingCheck.isSelected());
		newItem.setSupportPreOrder(takePreOrderCheck1.isSelected());
		// Delivery lead time comes from one date range field: whole days for the item and minutes
		// for the web info.
		newItem.setDaysToDeliveritem(productionPeriodPerOrderField.getPeriodInWholeDays());
		newItem.setMaxOrderPerDeliveryPeriod((double) maxQtyPerDeliveryPeriod.getIntValue());
		newItem.setMinimumQtyOrder(1d);
		newItem.setFragileItem(fragileItemCheck.isSelected());
		newItem.setMaxTransitTime(transitTimeField.getIntValue());
		// The alert volume is the computed reorder quantity, and the rate is the reorder percent
		// it was derived from.
		newItem.setAlertVolume(reorderLevelQtyField.getDoubleValue());
		newItem.setReOrderLevelRate(reOrderLevelField.getFloatValue());
		newItem.setApplyCartonDiscount(bulkPricingEnableCheck.isSelected());

		// The web record gets its own copies of the physical and shipping values.
		webInfoObj.setWeightMilligram(weightInGramsField.getDoubleValue());
		webInfoObj.setItemHeight(itemHeightField.getDoubleValue());
		webInfoObj.setItemWidth(itemWidthField.getDoubleValue());
		webInfoObj.setItemLength(itemLengthField.getDoubleValue());
		webInfoObj.setShippingMethod(shippingMethodCombo.getSelectedIndex());
		webInfoObj.setQuantityToReserve(quantityPerBatchField.getIntValue());

		webInfoObj.setWeightMilligram(weightInGramsField.getDoubleValue());
		webInfoObj.setFreeShipping(freeShippingCheck.isSelected());
		webInfoObj.setSupportPreOrder(takePreOrderCheck1.isSelected());
		webInfoObj.setMinutesToProcess(productionPeriodPerOrderField.getPeriodInMinutes());
		webInfoObj.setMaxOrderPerDeliveryPeriod((double) maxQtyPerDeliveryPeriod.getIntValue());
		// On the web record the minimum order comes from the free shipping minimum field, while
		// the item above gets 1.
		webInfoObj.setMinimumQtyOrder((double) minimumOrderFreeShippingField.getIntValue());
		webInfoObj.setFragileItem(fragileItemCheck.isSelected());
		webInfoObj.setMaxTransitTime(transitTimeField.getIntValue());
		// The remarks text fills both the web info and the product remarks.
		webInfoObj.setWebInfo(productRemarksArea1.getText());
		webInfoObj.setProductRemarks(productRemarksArea1.getText());

		// //////////////////////////////
		// Prices
		// //////////////////////////////
		UnitPrice up = newItem.getPrice();

		// The price block writes into the item's existing UnitPrice, so these values replace
		// whatever that object held.
		up.setInternetSellingPrice(internetSellingPriceField.getCashValue());
		// The profit margin is the markup percent as typed, not a derived amount.
		up.setProfitMargin(markupRateField.getFloatValue());
		up.setLoyaltyPrice(loyaltyPriceField.getCashValue());
		up.setLoyaltyBulkPrice(loyaltyBulkPriceField.getCashValue());
		// Bulk volume basis is the units per carton.
		up.setBulkVolumeBasic(qtyPerCartonField.getDoubleValue());
		up.setCouponCode(couponCodeField.getText());
		up.setPromoUnitPrice(promoPriceField.getCashValue());
		up.setBulkUnitPromoPrice(itemBulkpromoPriceField.getCashValue());
		up.setEnableBulkpricing(bulkPricingEnableCheck.isSelected());
		up.setBulkUnitPrice(unitBulkPriceField.getCashValue());
		// Currency is looked up from the selected code, for example USD. The exchange rate is the
		// raw field value.
		up.setCurrency(Money.findByCode("" + currChoiceCombo.getSelectedItem()));
		up.setExchangeRate(exchangeRateField.getFloatValue());
		// priceSum holds the unit selling price as a cash value.
		up.setPriceSum(sellingPriceField.getCashValue());
		up.setNegotiable(negotiableCheck.isSelected());
		// The supplier discount is read as a cash amount.
		up.setCostDiscount(supplierDiscountField.getCashValue());
		up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());
		// The volume plans are stored as the text that planModel produces.
		String pPlan = this.planModel.getPlansForStorage();
		up.setVolumePricePlan(pPlan);

		// The three notice boxes share procurementNoticeGroup. Each order gives INSTANT, the
		// reorder level gives REORDER_LEVEL, and anything else, such as Only Notify the Admin,
		// gives NONE.
		if (supplierNoticeEachOrderCheck.isSelected()) {
			newItem.setSupplierTriggerType("INSTANT");
		} else if (supplierNoticeAtReOrderLevelCheck.isSelected()) {
			newItem.setSupplierTriggerType("REORDER_LEVEL");
		} else {
			newItem.setSupplierTriggerType("NONE");
		}

		// The deduction mode is stored with spaces turned into underscores, so ON SOLD becomes
		// ON_SOLD and ON STOCK becomes ON_STOCK. ON_SOLD is used when nothing is selected.
		Object autoDedType = rawDeductTypeCombo.getSelectedItem();
		if (autoDedType != null) {
			newItem.setRawMaterialManType(autoDedType.toString().replaceAll(" ", "_"));
		} else {
			newItem.setRawMaterialManType("ON_SOLD");
		}

		// The alert ratio field starts at 60 and is also stored on the item.
		double ratioAlert = expireAlertRatioField.getDoubleValue();
		newItem.setExpireAlertRatio(ratioAlert);

		// The alert date is based on the picked expiry date, even when Never Expires is ticked.
		Date expireDate = expireDateField.getDate();

		// The day count from now to the expiry date. intValue drops any fraction before widening
		// to long.
		long dates = CommonDateUtils.countDaysBetweenDates(new Date(), expireDate).intValue();
		System.out.println("Dates count: " + dates);

		// The share of those days that calculateXPercentageOfValueY gives for the ratio, truncated
		// by longValue and then held as a double.
		double daterange = CommonMathsUtil.calculateXPercentageOfValueY(ratioAlert, dates).longValue();
		System.out.println("Dates range: " + daterange);
		System.out.println("Dates in future to alert: " + (dates - daterange));
		// Then calculate the actual date in the future alert needs to trigger.
		double dfuture = dates - daterange;
		// The cast truncates dfuture before it is added to the current date.
		Date point = CommonDateUtils.addLongToDate(new Date(), (long) dfuture);

		newItem.setExpireDateAlert(point);

		// The store code is the selected connection's push id. With no selection, the item keeps
		// the store code it already had.
		ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
		if (istore != null) {
			newItem.setStoreCode(istore.getStorePushId());
		}

		// The shelf location is set only when a shelf entry is selected.
		String shelftag = (String) shelfLocationCombo.getSelectedItem();
		if (shelftag != null) {
			newItem.setShelfLocation(shelftag);
		}

		// One, two or three copied pictures fill that many picture links, in upload order. Any
		// other count, including zero, sets none here.
		if (pathIdList.size() == 1) {
			newItem.setPictureFileLink(pathIdList.get(0));
			webInfoObj.setPictureFileLink(pathIdList.get(0));
		}
		if (pathIdList.size() == 2) {
			newItem.setPictureFileLink(pathIdList.get(0));
			newItem.setPictureFileLink2(pathIdList.get(1));

			webInfoObj.setPictureFileLink(pathIdList.get(0));
			webInfoObj.setPictureFileLink2(pathIdList.get(1));
		}
		if (pathIdList.size() == 3) {
			newItem.setPictureFileLink(pathIdList.get(0));
			newItem.setPictureFileLink2(pathIdList.get(1));
			newItem.setPictureFileLink3(pathIdList.get(2));

			webInfoObj.setPictureFileLink(pathIdList.get(0));
			webInfoObj.setPictureFileLink2(pathIdList.get(1));
			webInfoObj.setPictureFileLink(pathIdList.get(0));
			webInfoObj.setPictureFileLink3(pathIdList.get(2));
		}

		// Variant rows are appended to the list that getAttributeList returned.
		List<ShopItemAttribute> sats = shopItemAttributesTablePanel1.getAttributeList();
		Map<String, String> metaData = new HashMap<String, String>();
		// metaData maps key 5 to the barcode and each variant code to its name. Its HashMap text,
		// such as {5=123456, A1=RED CUP}, becomes the cache description, in the map's iteration
		// order.
		metaData.put("5", newItem.getBarCode());

		List<InternalGroupItems> inners = this.relatedModel.getUpdatedItems();

		int i = 0;
		for (InternalGroupItems inner : inners) {
			ShopItemAttribute shopatt = new ShopItemAttribute();

			// Rows with a null or empty product code are skipped, so they produce no attribute and
			// no metadata entry.
			if (inner.getProductCode() == null || inner.getProductCode().isEmpty()) {
				continue;

			} else {
				shopatt.setAttributeKey(inner.getProductCode());
				shopatt.setAttributeValue(inner.getProductName());
				// Variant attributes are typed STOCK, with the product code as key and the product
				// name as value.
				shopatt.setAttributeType("STOCK");
				metaData.put(inner.getProductCode(), inner.getProductName());

				sats.add(shopatt);
			}
		}
		newItem.setCacheDesc("" + metaData);

		// An empty list leaves the item's attributes as they were instead of setting an empty
		// list.
		if (!sats.isEmpty()) {
			newItem.setShopItemAttributes(sats);
		}

		String curr = "" + currChoiceCombo.getSelectedItem();
		Money money = UIContext.get().getSalesCurrency();
		// The audit record keeps the chosen currency code.
		auditInfo.setCurrency(curr);
		// For the sales currency the rate is recorded as 1.0, and otherwise as the exchange rate
		// field. In both cases the unit cost saved is the field value in the chosen currency, not
		// converted.
		if (curr.equalsIgnoreCase(money.getType())) {
			auditInfo.setExchangeRate(1.0f);
			auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
		} else {
			auditInfo.setExchangeRate(exchangeRateField.getFloatValue());
			auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
		}

		// Automatic raw material management follows the box on the Composition tab.
		newItem.setAutoManageRawMaterials(autoUpdateRawCheck.isSelected());
		newItem.setDescriptionTagSet(getRawMaterialComposition());
		// Every item created here has class type STOCK.
		newItem.setClassType("STOCK");
	}

	/**
	 * The policy this form reports asks the user when a stock import conflict occurs.
	 */
	@Override
	public StockImportConflictOption getStockImportConflictPolicy() {
		return StockImportConflictOption.ASK;
	}

	/**
	 * Sets only the text. The barcode choice is set on focus loss or when validateEntries runs.
	 */
	public void setBarcodeValue(String barcodeValue) {
		itemManufacturerBarcodeField.setText(barcodeValue);
	}

	/**
	 * Deals with a barcode that already belongs to stock. A null view does nothing.
	 */
	public void setItemToPartition(ShopItemView view) {
		if (view != null) {
			// ask whether to update the existing item or extend the barcode
			NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
			// The answer is null for Cancel, TRUE for Update Existing and FALSE for Append A
			// Number, which decides the three branches below.
			Boolean update = ops.askWithCancelBeforeContinue(
					L.say("An item with this barcode already exist. Either you update the existing one or you append a number behind the provided one",
							new String[] { "" }),
					"Update Existing", "Append A Number", "Cancel");
			if (update != null) {
				if (update) {
					// The update runs on the existing view with the supplier and invoice currently
					// selected. updateInvoiceTable then shows the invoice's lines again.
					Supplier sup = ((Supplier) supplierOptionCombo.getSelectedItem());
					StoreSupply supply = ((StoreSupply) invoiceRecordCombo.getSelectedItem());
					(new EditVolumeAction.AddNewDirectItemUpdateAction(view, sup, supply)).performAction(ops);
					updateInvoiceTable();
				} else {// give this barcode a number on
						// extension.
					String barcode = itemManufacturerBarcodeField.getText();
					// A counter keyed by the barcode supplies the suffix, appended with no
					// separator. For example, barcode 123456 with sequence 3 becomes 1234563.
					AtomicRecordCounter table = (new AtomicDataCounterOperation(barcode)
							.operate());
					String seq = table.getCountSequence().toString();
					String internalBarcode = barcode + seq;
					itemManufacturerBarcodeField.setText(internalBarcode);
				}
			} else {// all operation cancelled
				// Cancelling the choice closes the form through close().
				close();
			}
		}
	}

	@Override
	public Supplier getSupplierInfo() {
		return (Supplier) supplierOptionCombo.getSelectedItem();
	}

	/**
	 * The four tag setters below set text only. No autocomplete or description callback runs for
	 * them.
	 */
	public void setTypeField(String type) {
		itemTypeField.setText(type);
	}

	public void setLabelField(String label) {
		itemLabelField.setText(label);
	}

	public void setColorField(String color) {
		itemColorField.setText(color);
	}

	public void setSizeField(String size) {
		itemSizeField.setText(size);
	}

	/**
	 * Sets only the text of the total quantity field. The realtime monitor receives typed input,
	 * so the derived cost fields are not recomputed here.
	 */
	public void setQuantityField(String q) {
		quantityField.setText(q);
	}

	/**
	 * Joins the five tag numbers as text in the order human, type, color, label, size, so color
	 * comes before label. Tags 1 to 5 for human, type, label, color and size give 12435.
	 */
	public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color,
			ItemSize size) {
		// The leading empty string makes every plus sign a string join, so numeric tags are joined
		// rather than summed.
		return "" + human.getTagNumber() + type.getTagNumber() + color.getTagNumber() + label.getTagNumber()
				+ size.getTagNumber();
	}

	@Override
	public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color,
			ItemSize size) {
		if (useSimpleBarcodeStyleCheck.isSelected()) {
			return groupCodeBox.getSelectedItem() + uniqueCodeField.getText();
		}
		return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
	}

	/**
	 * new Long(price) throws NumberFormatException for text that is not a whole number, such as
	 * 12.50, so callers must pass whole cash units.
	 */
	public void setPriceValueField(String price) {
		sellingPriceField.setCashValue(new Long(price));
	}

	public void setDiscountField(String discount) {
	}
	/**
	 * These start as no input and cancelled, so closing the dialog without submitting yields a
	 * cancel with a FALSE result.
	 *
	 * Starts false and stays false until the form reports a completed entry.
	 */
	private Boolean ok = Boolean.FALSE;
	private Long lastOperationTag;
	private String barCodeAppend;
	private ModalWindowDialogUI winUi;
	/**
	 * Set by any key press or typed key in the description. While it is true, getDescriptionStr
	 * returns the typed text instead of rebuilding it. resetPanel clears it, and so does the save
	 * handler after it has started a save.
	 */
	private boolean descriptionFieldDirty;
    private JButton addNewCategoryButton;
    private JButton addNewSupplierAction;
    private JButton addRawItemsButton;
    private JButton addRelatedItemsButton;
    private TGrayThemeSimplePanel advancedTabBoxPanel;
    private JComboBox ageGroupCombo;
    private DatePicker arrivalDateField;
    private JCheckBox autoDepreciateCheck;
    private JMenuItem backToBasicOptionsCheck;
    private ButtonGroup barcodeTypeButtonGroup;
    private JLabel barcodelabel;
    private JLabel barcodelabel1;
    private JLabel barcodelabel2;
    private JLabel barcodelabel3;
    private JButton bluetoothButton;
    private JButton bluetoothButton1;
    private JComboBox bulkCurrChoiceCombo;
    private JLabel catTwoLabel3;
    private JLabel catTwoLabel4;
    private JLabel catTwoLabel5;
    private JLabel catTwoLabel6;
    private JLabel catTwoLabel7;
    private JButton choosePictureFileButton;
    private JButton clearAllButton;
    private JLabel costPriceLabel1;
    private JLabel costPriceLabel2;
    private JButton createInvoiceButton;
    private JLabel dateArrivalLabel;
    private JLabel dateArrivalLabel1;
    private JLabel dateExpireLabel;
    private JLabel dateExpireLabel1;
    private JLabel descLabel;
    private JCheckBox doNothingCheck;
    private FadeDecimalTextField exchangeRateBulkField;
    private JLabel fileUploadInfoLabel1;
    private UpperCaseFadeTextField groupBarcodeField;
    private JCheckBox includeVATCheck;
    private JLabel itemDescLabel1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JScrollPane jScrollPane2;
    private JPopupMenu.Separator jSeparator1;
    private JSeparator jSeparator2;
    private JToolBar.Separator jSeparator4;
    private JToolBar jToolBar1;
    private JToolBar jToolBar10;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JToolBar jToolBar7;
    private JToolBar jToolBar8;
    private JToolBar jToolBar9;
    private JLabel labelMessage;
    private JLabel labelMessage1;
    private JLabel labelMessage2;
    private JButton listItemsForInvoiceButton;
    private JLabel qtyLabel;

    // builds every control of the form, wires each one to its handler and lays out the tabs
    private void initComponents()
    {
        // Button groups make their members exclusive. This one holds the two barcode choices,
        // priceAdjustGroup holds the four rounding choices and procurementNoticeGroup holds the
        // three supplier notice choices.
        barcodeTypeButtonGroup = new ButtonGroup();
        vatButtonGroup = new ButtonGroup();
        optionsMenu = new JPopupMenu();
        jSeparator1 = new JPopupMenu.Separator();
        openAdditionalOptionsItem = new JMenuItem();
        backToBasicOptionsCheck = new JMenuItem();
        resetCheck = new JMenuItem();
        notifyOnExpiryCheck = new JCheckBox();
        sellsInCartonCheck = new JCheckBox();
        slashPricesCheck = new JCheckBox();
        autoDepreciateCheck = new JCheckBox();
        vatExcludeCheck = new JCheckBox();
        // getAgeGroup reads this combo.
        ageGroupCombo = new JComboBox<>();
        dateExpireLabel1 = new JLabel();
        arrivalDateField = new DatePicker();
        dateArrivalLabel1 = new JLabel();
        roundedUpButtonGroup = new ButtonGroup();
        suppliesInfoPanel = new PlainThemePanel();
        dateArrivalLabel = new JLabel();
        uniqueCodeField = new UpperCaseFadeTextField();
        groupCodeBox = new FadeComboBox();
        useSimpleBarcodeStyleCheck = new JCheckBox();
        shelfLabel1 = new JLabel();
        shelfLocationField = new UpperCaseSizeFadeTextField();
        itemNotForSaleCheck = new JCheckBox();
        procurementNoticeGroup = new ButtonGroup();
        sellsInCartonsCheck = new JCheckBox();
        bluetoothButton = new JButton();
        jButton2 = new JButton();
        picturePanel1 = new PicturePanel();
        pictureUploadProgressbar = new JProgressBar();
        fileUploadInfoLabel = new JLabel();
        jLabel1 = new JLabel();
        sellingPriceLabel5 = new JLabel();
        supplierDiscountField = new FadeDecimalTextField();
        sellingPriceLabel6 = new JLabel();
        unitPermittedDiscountField = new FadeDecimalTextField();
        volumePricingModelTable = new PlainWhiteEditableTablePanel<>();
        sellingPriceLabel4 = new JLabel();
        catTwoLabel5 = new JLabel();
        shopItemAttributesTablePanel1 = new ShopItemAttributesTablePanel();
        currChoiceCombo = new JComboBox<>();
        exchangeRateField = new FadeDecimalTextField();
        costPriceLabel = new JLabel();
        sellingPriceLabel3 = new JLabel();
        priceAdjustGroup = new ButtonGroup();
        bulkPricingEnableCheck = new JCheckBox();
        totalBulkSellPriceField = new FadeDecimalTextField();
        sellingPriceLabel10 = new JLabel();
        couponCodeField = new UpperCaseFadeTextField();
        barcodelabel2 = new JLabel();
        maxQtyPerDeliveryPeriod = new FadeIntTextField();
        shelfLabel9 = new JLabel();
        productionPeriodPerOrderField = new EmbeddedDateRangeInputField();
        shelfLabel8 = new JLabel();
        bluetoothButton1 = new JButton();
        itemBulkpromoPriceField = new FadeDecimalTextField();
        sellingPriceLabel7 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        headerLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        basicFaceInputPanel = new TGrayThemeSimplePanel();
        jToolBar7 = new JToolBar();
        searchItemDetailsButton = new JButton();
        catOneLabel = new JLabel();
        itemTypeField = new UpperCaseFadeTextField();
        catTwoLabel = new JLabel();
        catThreeLabel = new JLabel();
        itemLabelField = new UpperCaseFadeTextField();
        catFiveLabel = new JLabel();
        itemSizeField = new UpperCaseFadeTextField();
        itemColorField = new UpperCaseFadeTextField();
        catFourLabel = new JLabel();
        barcodelabel = new JLabel();
        humanTypeField = new JComboBox<>();
        itemManufacturerBarcodeField = new UpperCaseFadeTextField();
        jToolBar8 = new JToolBar();
        addNewCategoryButton = new JButton();
        sellingPriceLabel = new JLabel();
        sellingPriceField = new FadeDecimalTextField();
        neverExpireCheck = new JCheckBox();
        expireDateField = new DatePicker();
        dateExpireLabel = new JLabel();
        bulkCostPriceField = new FadeDecimalTextField();
        costPriceLabel1 = new JLabel();
        bulkCurrChoiceCombo = new JComboBox<>();
        shelfLabel13 = new JLabel();
        exchangeRateBulkField = new FadeDecimalTextField();
        costPriceField = new FadeDecimalTextField();
        costPriceLabel2 = new JLabel();
        qtyPerCartonField = new FadeIntTextField();
        qtyLabel2 = new JLabel();
        unitBulkPriceField = new FadeDecimalTextField();
        sellingPriceLabel1 = new JLabel();
        catTwoLabel4 = new JLabel();
        supplierOptionCombo = new JComboBox<>();
        jToolBar9 = new JToolBar();
        addNewSupplierAction = new JButton();
        cartonQuantityField = new FadeIntTextField();
        qtyLabel3 = new JLabel();
        quantityField = new FadeIntTextField();
        qtyLabel = new JLabel();
        shelfLabel = new JLabel();
        jSeparator2 = new JSeparator();
        descLabel = new JLabel();
        descriptionField = new UpperCaseSizeFadeTextField();
        reOrderLevelField = new FadeDecimalTextField();
        shelfLabel10 = new JLabel();
        vatPayableLabel = new JLabel();
        vatPriceLabel = new JLabel();
        actualPriceLabel = new JLabel();
        useInternalCode = new JCheckBox();
        useManuBarcodeCheck = new JCheckBox();
        printLabelNow = new JCheckBox();
        reorderLevelQtyField = new FadeIntTextField();
        shelfLabel15 = new JLabel();
        markupRateField = new FadeDecimalTextField();
        shelfLabel12 = new JLabel();
        shelfLocationCombo = new FadeComboBox();
        qtyLabel6 = new JLabel();
        catTwoLabel6 = new JLabel();
        storePointCombo = new JComboBox<>();
        invoiceRecordCombo = new JComboBox<>();
        jToolBar10 = new JToolBar();
        createInvoiceButton = new JButton();
        listItemsForInvoiceButton = new JButton();
        vatIncludedInCostCheck = new JCheckBox();
        vatRateLabel2 = new JLabel();
        costVATRateField = new FadeDecimalTextField();
        itemTaxableCheck = new JCheckBox();
        sellVatRateField = new FadeDecimalTextField();
        vatRateLabel = new JLabel();
        priceDetailsForm = new TGrayThemeSimplePanel();
        loyaltyPriceField = new FadeDecimalTextField();
        loyaltyBulkPriceField = new FadeDecimalTextField();
        sellingPriceLabel8 = new JLabel();
        sellingPriceLabel9 = new JLabel();
        promoPriceField = new FadeDecimalTextField();
        sellingPriceLabel2 = new JLabel();
        enableExactVolumeDiscountMatchCheck = new JCheckBox();
        negotiableCheck = new JCheckBox();
        includeVATCheck = new JCheckBox();
        price100RoundCheck = new JCheckBox();
        dontRoundUpCheck = new JCheckBox();
        price10RoundCheck = new JCheckBox();
        price1000RoundCheck = new JCheckBox();
        groupBarcodeField = new UpperCaseFadeTextField();
        barcodelabel1 = new JLabel();
        measureUnitsCombo = new FadeComboBox();
        qtyLabel4 = new JLabel();
        internetSellingPriceField = new FadeDecimalTextField();
        sellingPriceLabel11 = new JLabel();
        barcodelabel3 = new JLabel();
        relatedProductsPanel = new TGrayThemeSimplePanel();
        jToolBar3 = new JToolBar();
        resetRelatedItemsTableButton = new JButton();
        addRelatedItemsButton = new JButton();
        labelMessage1 = new JLabel();
        relatedProductsTable = new PlainWhiteEditableTablePanel<>();
        rawMaterialMixPanel = new TGrayThemeSimplePanel();
        rawMaterialTableView = new PlainWhiteEditableTablePanel<>();
        autoUpdateRawCheck = new JCheckBox();
        labelMessage = new JLabel();
        jToolBar2 = new JToolBar();
        addRawItemsButton = new JButton();
        resetButton = new JButton();
        clearAllButton = new JButton();
        rawDeductTypeCombo = new FadeComboBox();
        qtyLabel5 = new JLabel();
        shippingDetailsPanel = new TGrayThemeSimplePanel();
        sellOnlineCheck = new JCheckBox();
        labelMessage2 = new JLabel();
        picturePanel2 = new PicturePanel();
        pictureUploadProgressbar1 = new JProgressBar();
        fileUploadInfoLabel1 = new JLabel();
        jToolBar4 = new JToolBar();
        choosePictureFileButton = new JButton();
        advancedTabBoxPanel = new TGrayThemeSimplePanel();
        neverSellIfExpireCheck = new JCheckBox();
        supplierNoticeEachOrderCheck = new JCheckBox();
        supplierNoticeAtReOrderLevelCheck = new JCheckBox();
        catTwoLabel3 = new JLabel();
        doNothingCheck = new JCheckBox();
        takePreOrderCheck1 = new JCheckBox();
        shelfLabel4 = new JLabel();
        shippingMethodCombo = new JComboBox<>();
        itemWidthField = new FadeDecimalTextField();
        shelfLabel5 = new JLabel();
        itemHeightField = new FadeDecimalTextField();
        quantityPerBatchField = new FadeIntTextField();
        freeShippingCheck = new JCheckBox();
        shelfLabel11 = new JLabel();
        itemLengthField = new FadeDecimalTextField();
        shelfLabel7 = new JLabel();
        fragileItemCheck = new JCheckBox();
        minimumOrderFreeShippingField = new FadeIntTextField();
        itemDescLabel1 = new JLabel();
        shelfLabel6 = new JLabel();
        shelfLabel3 = new JLabel();
        transitTimeField = new FadeIntTextField();
        weightInGramsField = new FadeDecimalTextField();
        jScrollPane2 = new JScrollPane();
        productRemarksArea1 = new JTextArea();
        catTwoLabel7 = new JLabel();
        expireAlertRatioField = new FadeDecimalTextField();
        vatRateLabel1 = new JLabel();
        jToolBar1 = new JToolBar();
        saveToStockNowButton = new FadeButton();
        jSeparator4 = new JToolBar.Separator();
        resetFieldsButton1 = new FadeButton();
        resetFieldsButton = new FadeButton();
        resetFieldsButton2 = new FadeButton();
        inputDataInvoiceTableView = new PlainTableReportNoOptionsPlainPanel();
        optionsMenu.add(jSeparator1);
        openAdditionalOptionsItem.setFont(new Font("Tahoma", 0, 12));
        // Menu texts come from the ha/lang/UIAlerts resource bundle. A missing bundle or key
        // throws while the form is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("ha/lang/UIAlerts");
        openAdditionalOptionsItem.setText(bundle.getString("inventory.newform.openadditionaloption"));
        openAdditionalOptionsItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.openAdditionalOptionsItemActionPerformed(evt);
            }
        });
        optionsMenu.add(openAdditionalOptionsItem);
        backToBasicOptionsCheck.setFont(new Font("Tahoma", 0, 12));
        backToBasicOptionsCheck.setText(bundle.getString("inventory.newform.backtobasic"));
        backToBasicOptionsCheck.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.backToBasicOptionsCheckActionPerformed(evt);
            }
        });
        optionsMenu.add(backToBasicOptionsCheck);
        resetCheck.setFont(new Font("Tahoma", 0, 12));
        resetCheck.setText(bundle.getString("inventory.newform.resetbutton"));
        optionsMenu.add(resetCheck);
        // This box starts ticked.
        notifyOnExpiryCheck.setForeground(new Color(255, 255, 255));
        notifyOnExpiryCheck.setSelected(true);
        notifyOnExpiryCheck.setText("Notify Me");
        sellsInCartonCheck.setForeground(new Color(255, 255, 255));
        sellsInCartonCheck.setText("Sells Only Cartons");
        sellsInCartonCheck.setToolTipText("Will Auto Apply Bulk Price At POS");
        sellsInCartonCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.sellsInCartonCheckItemStateChanged(evt);
            }
        });
        slashPricesCheck.setForeground(new Color(255, 255, 255));
        slashPricesCheck.setText("Slash Sales Prices After Each Depreciation");
        slashPricesCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.slashPricesCheckItemStateChanged(evt);
            }
        });
        autoDepreciateCheck.setForeground(new Color(255, 255, 255));
        autoDepreciateCheck.setSelected(true);
        autoDepreciateCheck.setText("Depreciate Value Of Item Automatically");
        autoDepreciateCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.autoDepreciateCheckItemStateChanged(evt);
            }
        });
        vatExcludeCheck.setForeground(new Color(255, 255, 255));
        vatExcludeCheck.setText("VAT Excluded");
        ageGroupCombo.setFont(new Font("Segoe UI", 1, 15));
        // Age group options. getAgeGroup returns the selected text, for example 0-9m, or All when
        // nothing is selected.
        ageGroupCombo.setModel(new DefaultComboBoxModel<>(new String[]{"All", "New Born", "0-9m", "1+ yrs", "5+ yrs",
                "12+ yrs", "18+ yrs", "21+ yrs", "40+ yrs"}));
        ageGroupCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        ageGroupCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.ageGroupComboFocusGained(evt);
            }
        });
        dateExpireLabel1.setDisplayedMnemonic('h');
        dateExpireLabel1.setFont(new Font("Segoe UI", 0, 14));
        dateExpireLabel1.setForeground(new Color(51, 51, 51));
        dateExpireLabel1.setText("Applicable Age Group");
        arrivalDateField.setBackground(new Color(255, 255, 255));
        arrivalDateField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.arrivalDateFieldActionPerformed(evt);
            }
        });
        dateArrivalLabel1.setDisplayedMnemonic('h');
        dateArrivalLabel1.setFont(new Font("Tahoma", 1, 11));
        dateArrivalLabel1.setText("Supply Date");
        suppliesInfoPanel.setIgnoreAutoComponentSettings(true);
        suppliesInfoPanel.setIgnoreEdges(true);
        dateArrivalLabel.setDisplayedMnemonic('h');
        dateArrivalLabel.setFont(new Font("Segoe UI", 0, 11));
        dateArrivalLabel.setText("Product Tagging & General Info");
        uniqueCodeField.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        // A text field's action fires when Enter is pressed in it, so Enter in the unique code
        // field runs CreateUniqueCodeAction and regenerates the code.
        uniqueCodeField.setAction(new CreateUniqueCodeAction());
        uniqueCodeField.setFont(new Font("Segoe UI", 1, 14));
        uniqueCodeField.getInputMap();
        uniqueCodeField.getActionMap();
        // Gaining focus also regenerates the code and the space-separated description.
        uniqueCodeField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.uniqueCodeFieldFocusGained(evt);
            }
        });
        groupCodeBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Group codes are the spreadsheet-style column names from CommonDataUtils. The selected
        // one prefixes the unique code and simple barcodes.
        groupCodeBox.setModel(new DefaultComboBoxModel<>(new Vector(CommonDataUtils.getExcelSheetColumnNames())));
        groupCodeBox.setFont(new Font("Tahoma", 1, 15));
        // A change of group code is stored and the unique code is rebuilt with it.
        groupCodeBox.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.groupCodeBoxItemStateChanged(evt);
            }
        });
        groupCodeBox.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.groupCodeBoxFocusGained(evt);
            }
        });
        useSimpleBarcodeStyleCheck.setFont(new Font("Segoe UI", 0, 11));
        // createItemBarcodeLabel reads this box. Its own item listener does nothing.
        useSimpleBarcodeStyleCheck.setText("<html>Use Simple Style Barcode Below</html>");
        useSimpleBarcodeStyleCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.useSimpleBarcodeStyleCheckItemStateChanged(evt);
            }
        });
        shelfLabel1.setDisplayedMnemonic('z');
        shelfLabel1.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel1.setHorizontalAlignment(2);
        shelfLabel1.setText("Shelf Name");
        shelfLocationField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        shelfLocationField.setFont(new Font("Tahoma", 1, 14));
        shelfLocationField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.shelfLocationFieldActionPerformed(evt);
            }
        });
        GroupLayout suppliesInfoPanelLayout = new GroupLayout(suppliesInfoPanel);
        suppliesInfoPanel.setLayout(suppliesInfoPanelLayout);
        suppliesInfoPanelLayout.setHorizontalGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(suppliesInfoPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(dateArrivalLabel, -1, -1, 32767).addComponent(useSimpleBarcodeStyleCheck)
                .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                .addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(shelfLabel1, -2, 105, -2)
                .addGroup(suppliesInfoPanelLayout.createSequentialGroup().addComponent(groupCodeBox, -2, 67, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(uniqueCodeField, -2, 138, -2))
                .addComponent(shelfLocationField, -2, 223, -2)).addGap(0, 0, 32767))).addContainerGap()));
        suppliesInfoPanelLayout.setVerticalGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(suppliesInfoPanelLayout.createSequentialGroup().addContainerGap()
                .addComponent(dateArrivalLabel, -2, 22, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(useSimpleBarcodeStyleCheck, -2, 20, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(uniqueCodeField, -2, 27, -2).addComponent(groupCodeBox, -2, -1, -2)).addGap(7, 7, 7)
                .addComponent(shelfLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shelfLocationField, -2, 27, -2).addGap(22, 22, 22)));
        itemNotForSaleCheck.setFont(new Font("Segoe UI", 0, 11));
        // This box starts ticked.
        itemNotForSaleCheck.setSelected(true);
        itemNotForSaleCheck.setText("<html>Item Not For Sale Till Other Batches Sell Out (FIFO)</html>");
        itemNotForSaleCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemNotForSaleCheckItemStateChanged(evt);
            }
        });
        sellsInCartonsCheck.setFont(new Font("Segoe UI", 0, 11));
        sellsInCartonsCheck.setText("Wholesale Units");
        // Switches which of the carton price and the carton quantity can be edited.
        sellsInCartonsCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.sellsInCartonsCheckItemStateChanged(evt);
            }
        });
        bluetoothButton.setFont(new Font("Segoe UI", 0, 11));
        // Icons load from classpath resources. For a missing file getResource returns null and new
        // ImageIcon fails on it, so every icon path used here must exist.
        bluetoothButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png")));
        bluetoothButton.setText("Send By Bluetooth From Another Device...");
        bluetoothButton.setFocusable(false);
        bluetoothButton.setOpaque(false);
        // Sends a picture into picturePanel1 through the bluetooth transfer.
        bluetoothButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.bluetoothButtonActionPerformed(evt);
            }
        });
        jButton2.setFont(new Font("Segoe UI", 0, 11));
        jButton2.setText("Add Another...");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(0);
        jButton2.setOpaque(false);
        jButton2.setVerticalTextPosition(3);
        // Add Another clears picturePanel1 through resetPicture.
        jButton2.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.jButton2ActionPerformed(evt);
            }
        });
        picturePanel1.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
        picturePanel1.setIgnoreAutoComponentSettings(true);
        pictureUploadProgressbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        fileUploadInfoLabel.setFont(new Font("Segoe UI", 2, 11));
        fileUploadInfoLabel.setHorizontalAlignment(0);
        // Hint text shown under the picture surface. picturePanel1 also uses this label for upload
        // status after init.
        fileUploadInfoLabel.setText("Double-Click or Drag Picture to Surface to Upload Now...");
        GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(picturePanel1Layout.createSequentialGroup().addContainerGap()
                .addGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pictureUploadProgressbar, -1, -1, 32767).addComponent(fileUploadInfoLabel, -1, -1, 32767))
                .addContainerGap()));
        picturePanel1Layout.setVerticalGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(picturePanel1Layout.createSequentialGroup().addContainerGap(286, 32767)
                .addComponent(pictureUploadProgressbar, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(fileUploadInfoLabel, -2, 26, -2)
                .addGap(7, 7, 7)));
        jLabel1.setFont(new Font("Segoe UI", 0, 11));
        jLabel1.setText("<html>Write Briefly About This Product (Tips for Shoppers)</html>");
        sellingPriceLabel5.setDisplayedMnemonic('p');
        sellingPriceLabel5.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel5.setHorizontalAlignment(2);
        sellingPriceLabel5.setText("Permitted Staff Discount (max permitted at sale)");
        supplierDiscountField.setFont(new Font("Segoe UI", 1, 13));
        supplierDiscountField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.supplierDiscountFieldFocusGained(evt);
            }
        });
        sellingPriceLabel6.setDisplayedMnemonic('p');
        sellingPriceLabel6.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel6.setHorizontalAlignment(2);
        sellingPriceLabel6.setText("Unit Purchase Discount (from supplier)");
        unitPermittedDiscountField.setFont(new Font("Segoe UI", 1, 13));
        unitPermittedDiscountField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.unitPermittedDiscountFieldFocusGained(evt);
            }
        });
        volumePricingModelTable.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        sellingPriceLabel4.setDisplayedMnemonic('p');
        sellingPriceLabel4.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel4.setHorizontalAlignment(2);
        sellingPriceLabel4.setText("Advanced Volume Pricing Plans");
        catTwoLabel5.setDisplayedMnemonic('t');
        catTwoLabel5.setFont(new Font("Segoe UI", 0, 11));
        catTwoLabel5.setForeground(new Color(51, 51, 51));
        catTwoLabel5.setHorizontalAlignment(2);
        catTwoLabel5.setText("<html><p style=\"padding:3px;\">Choose store department to reserve for</p></html>");
        currChoiceCombo.setFont(new Font("Segoe UI", 1, 11));
        // Currency codes for the unit cost. getCostPrice and validateEntries compare the selected
        // code with the sales currency's type, ignoring case.
        currChoiceCombo.setModel(new DefaultComboBoxModel<>(new String[]{"NGN", "USD", "EUR", "AED", "GBP", "CNY",
                "RSA"}));
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Moving from one currency to another files the old rate and loads the new one.
        currChoiceCombo.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.currChoiceComboItemStateChanged(evt);
            }
        });
        currChoiceCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.currChoiceComboFocusGained(evt);
            }
        });
        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setFont(new Font("Segoe UI", 1, 13));
        // Focus and Enter handlers exist for the rate field, but the recalculation happens in
        // onCashInput.
        exchangeRateField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.exchangeRateFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.exchangeRateFieldFocusLost(evt);
            }
        });
        exchangeRateField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.exchangeRateFieldActionPerformed(evt);
            }
        });
        costPriceLabel.setDisplayedMnemonic('p');
        costPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel.setHorizontalAlignment(2);
        costPriceLabel.setLabelFor(costPriceField);
        // Default cost caption. onCashInput and currChoiceComboItemStateChanged replace it with
        // the converted cost, and resetPanel restores a similar default.
        costPriceLabel.setText("<html>Unit cost price</html>");
        sellingPriceLabel3.setDisplayedMnemonic('p');
        sellingPriceLabel3.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel3.setHorizontalAlignment(2);
        sellingPriceLabel3.setText("Internet Price");
        bulkPricingEnableCheck.setFont(new Font("Segoe UI", 0, 11));
        bulkPricingEnableCheck.setText("<html>Enable bulk price</html>");
        bulkPricingEnableCheck.setOpaque(false);
        bulkPricingEnableCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.bulkPricingEnableCheckItemStateChanged(evt);
            }
        });
        totalBulkSellPriceField.setFont(new Font("Segoe UI", 1, 13));
        // Gaining focus gives this field the cash listener and takes it from the unit bulk field.
        totalBulkSellPriceField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.totalBulkSellPriceFieldFocusGained(evt);
            }
        });
        sellingPriceLabel10.setDisplayedMnemonic('p');
        sellingPriceLabel10.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel10.setHorizontalAlignment(2);
        sellingPriceLabel10.setText("Total Bulk Price");
        couponCodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        couponCodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        couponCodeField.setFont(new Font("Segoe UI", 1, 13));
        couponCodeField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.couponCodeFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.couponCodeFieldFocusLost(evt);
            }
        });
        couponCodeField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.couponCodeFieldActionPerformed(evt);
            }
        });
        barcodelabel2.setDisplayedMnemonic('h');
        barcodelabel2.setFont(new Font("Segoe UI", 0, 11));
        barcodelabel2.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel2.setText("Discount Coupon");
        maxQtyPerDeliveryPeriod.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        maxQtyPerDeliveryPeriod.setHorizontalAlignment(11);
        // The field starts at 1. additionSettings stores it as the maximum order per delivery
        // period on both the item and the web info.
        maxQtyPerDeliveryPeriod.setText("1");
        maxQtyPerDeliveryPeriod.setToolTipText("Maximum that can be carried by shipping method");
        maxQtyPerDeliveryPeriod.setFont(new Font("Segoe UI", 1, 13));
        shelfLabel9.setDisplayedMnemonic('z');
        shelfLabel9.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel9.setHorizontalAlignment(2);
        shelfLabel9.setText("Max. supply volume per period specified");
        shelfLabel8.setDisplayedMnemonic('z');
        shelfLabel8.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel8.setHorizontalAlignment(2);
        shelfLabel8.setText("supply duration period per order");
        bluetoothButton1.setFont(new Font("Segoe UI", 0, 11));
        bluetoothButton1.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png")));
        bluetoothButton1.setText("Send By Bluetooth...");
        bluetoothButton1.setFocusable(false);
        bluetoothButton1.setOpaque(false);
        bluetoothButton1.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.bluetoothButton1ActionPerformed(evt);
            }
        });
        itemBulkpromoPriceField.setFont(new Font("Segoe UI", 1, 13));
        itemBulkpromoPriceField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemBulkpromoPriceFieldFocusGained(evt);
            }
        });
        sellingPriceLabel7.setDisplayedMnemonic('p');
        sellingPriceLabel7.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel7.setHorizontalAlignment(2);
        sellingPriceLabel7.setText("Bulk/Carton Promo Price");
        // Theme settings on the panel itself: transparency off, an empty 8/8/15/8 border, and the
        // theme's automatic component settings and edges skipped.
        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(8, 8, 15, 8));
        setIgnoreAutoComponentSettings(true);
        setIgnoreEdges(true);
        // Clicking the form background hides the autocomplete popup.
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.formMouseClicked(evt);
            }
        });
        tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        headerLabel.setFont(new Font("Segoe UI", 1, 11));
        // Default header. setRemoteStore replaces it when a store is given.
        headerLabel.setText("Create a Product");
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap()
                .addComponent(headerLabel, -1, -1, 32767).addContainerGap()));
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(headerLabel, -1, 22, 32767));
        jTabbedPane1.setFont(new Font("Segoe UI", 0, 11));
        basicFaceInputPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));
        // Clicking or hiding the basic panel also hides the autocomplete popup, so no suggestion
        // list stays open over another tab.
        basicFaceInputPanel.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.basicFaceInputPanelMouseClicked(evt);
            }
        });
        basicFaceInputPanel.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentHidden(ComponentEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.basicFaceInputPanelComponentHidden(evt);
            }
        });
        jToolBar7.setFloatable(false);
        jToolBar7.setOpaque(false);
        searchItemDetailsButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/search16.png")));
        searchItemDetailsButton.setToolTipText("Lookup Item Info Online");
        searchItemDetailsButton.setFocusable(false);
        searchItemDetailsButton.setHorizontalTextPosition(0);
        searchItemDetailsButton.setOpaque(false);
        // Looks up the typed barcode online through LoadStockItemRecordOnlinePlug.
        searchItemDetailsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.searchItemDetailsButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(searchItemDetailsButton);
        catOneLabel.setDisplayedMnemonic('h');
        catOneLabel.setFont(new Font("Segoe UI", 1, 11));
        catOneLabel.setForeground(new Color(51, 51, 51));
        catOneLabel.setHorizontalAlignment(2);
        // The category caption is the label for the category combo, with mnemonic h. init replaces
        // its text with the first category label.
        catOneLabel.setLabelFor(humanTypeField);
        catOneLabel.setText("Product Category");
        itemTypeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemTypeField.setToolTipText("Sub Group #1");
        itemTypeField.setFont(new Font("Segoe UI", 1, 13));
        catTwoLabel.setDisplayedMnemonic('t');
        catTwoLabel.setFont(new Font("Segoe UI", 1, 11));
        catTwoLabel.setForeground(new Color(51, 51, 51));
        catTwoLabel.setHorizontalAlignment(2);
        catTwoLabel.setLabelFor(itemTypeField);
        catTwoLabel.setText("Product Name/Sub Category");
        catThreeLabel.setDisplayedMnemonic('l');
        catThreeLabel.setFont(new Font("Segoe UI", 0, 11));
        catThreeLabel.setForeground(new Color(51, 51, 51));
        catThreeLabel.setHorizontalAlignment(2);
        catThreeLabel.setLabelFor(itemLabelField);
        catThreeLabel.setText("Brand/Manfacturer.");
        itemLabelField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemLabelField.setToolTipText("Sub Group #2");
        itemLabelField.setFont(new Font("Segoe UI", 1, 13));
        itemLabelField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemLabelFieldFocusGained(evt);
            }
        });
        catFiveLabel.setDisplayedMnemonic('z');
        catFiveLabel.setFont(new Font("Segoe UI", 0, 11));
        catFiveLabel.setForeground(new Color(51, 51, 51));
        catFiveLabel.setHorizontalAlignment(2);
        catFiveLabel.setLabelFor(itemSizeField);
        catFiveLabel.setText("Size/Volume/Weight");
        itemSizeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemSizeField.setFont(new Font("Segoe UI", 1, 13));
        itemColorField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemColorField.setFont(new Font("Segoe UI", 1, 13));
        catFourLabel.setDisplayedMnemonic('c');
        catFourLabel.setFont(new Font("Segoe UI", 0, 11));
        catFourLabel.setForeground(new Color(51, 51, 51));
        catFourLabel.setHorizontalAlignment(2);
        catFourLabel.setLabelFor(itemColorField);
        catFourLabel.setText("Product Spec./Unique Info:");
        barcodelabel.setDisplayedMnemonic('h');
        barcodelabel.setFont(new Font("Segoe UI", 1, 11));
        barcodelabel.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel.setText("<html>Product Barcode/SKU</html>");
        humanTypeField.setFont(new Font("Segoe UI", 1, 11));
        humanTypeField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The category listener reads the selection without using it.
        humanTypeField.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.humanTypeFieldItemStateChanged(evt);
            }
        });
        humanTypeField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.humanTypeFieldFocusGained(evt);
            }
        });
        humanTypeField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.humanTypeFieldActionPerformed(evt);
            }
        });
        // The tooltip says to leave the field empty to get a generated code. On focus loss, empty
        // text unticks Use Provided Barcode.
        itemManufacturerBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemManufacturerBarcodeField.setToolTipText("Ignore to autocreate one");
        itemManufacturerBarcodeField.setFont(new Font("Segoe UI", 1, 13));
        itemManufacturerBarcodeField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemManufacturerBarcodeFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemManufacturerBarcodeFieldFocusLost(evt);
            }
        });
        // Enter in the barcode field looks up existing stock and may open the update-or-append
        // dialog.
        itemManufacturerBarcodeField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemManufacturerBarcodeFieldActionPerformed(evt);
            }
        });
        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);
        addNewCategoryButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/add16.png")));
        addNewCategoryButton.setToolTipText("Create a new category");
        addNewCategoryButton.setFocusable(false);
        addNewCategoryButton.setHorizontalTextPosition(0);
        addNewCategoryButton.setOpaque(false);
        addNewCategoryButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.addNewCategoryButtonActionPerformed(evt);
            }
        });
        jToolBar8.add(addNewCategoryButton);
        sellingPriceLabel.setDisplayedMnemonic('p');
        sellingPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        sellingPriceLabel.setHorizontalAlignment(2);
        sellingPriceLabel.setLabelFor(sellingPriceField);
        sellingPriceLabel.setText("<html>Unit Selling Price</html>");
        sellingPriceField.setFont(new Font("Segoe UI", 1, 13));
        // Focus loss on the selling price can derive the cost from the markup.
        sellingPriceField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.sellingPriceFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.sellingPriceFieldFocusLost(evt);
            }
        });
        neverExpireCheck.setFont(new Font("Segoe UI", 0, 11));
        // Never Expires starts ticked. Choosing a date fires expireDateFieldActionPerformed, which
        // unticks it.
        neverExpireCheck.setSelected(true);
        neverExpireCheck.setText("Never Expires");
        neverExpireCheck.setOpaque(false);
        expireDateField.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
        // The commit and focus handlers of the date picker do no date work. The action handler
        // unticks Never Expires.
        expireDateField.addCommitListener(new CommitListener()
        {
            public void commit(CommitEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.expireDateFieldCommit(evt);
            }
        });
        expireDateField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.expireDateFieldFocusGained(evt);
            }
        });
        expireDateField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.expireDateFieldActionPerformed(evt);
            }
        });
        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(new Font("Segoe UI", 0, 11));
        dateExpireLabel.setForeground(new Color(51, 51, 51));
        dateExpireLabel.setText("Item Shelf Life/Expire Date");
        bulkCostPriceField.setToolTipText("Cost Price Per Retail Units");
        bulkCostPriceField.setFont(new Font("Segoe UI", 1, 13));
        // Focus on the bulk cost field hides the popup. The calculation runs in onCashInput.
        bulkCostPriceField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.bulkCostPriceFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.bulkCostPriceFieldFocusLost(evt);
            }
        });
        costPriceLabel1.setDisplayedMnemonic('p');
        costPriceLabel1.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel1.setHorizontalAlignment(2);
        costPriceLabel1.setLabelFor(costPriceField);
        costPriceLabel1.setText("<html>Total Invoice Cost Price</html>");
        bulkCurrChoiceCombo.setFont(new Font("Segoe UI", 1, 11));
        // Currency list for the invoice total. getBulkCostPrice compares it with the sales
        // currency independently of the unit cost currency.
        bulkCurrChoiceCombo.setModel(new DefaultComboBoxModel<>(new String[]{"NGN", "USD", "EUR", "AED", "GBP", "CNY",
                "RSA"}));
        bulkCurrChoiceCombo.setToolTipText("Exchange Rate Currency");
        bulkCurrChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Any change here enables the bulk exchange rate.
        bulkCurrChoiceCombo.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.bulkCurrChoiceComboItemStateChanged(evt);
            }
        });
        bulkCurrChoiceCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.bulkCurrChoiceComboFocusGained(evt);
            }
        });
        shelfLabel13.setDisplayedMnemonic('z');
        shelfLabel13.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel13.setHorizontalAlignment(2);
        shelfLabel13.setText("EXCH. Rate");
        // The bulk rate starts at 1 and disabled. getBulkCostPrice multiplies by it only when the
        // bulk currency is not the sales currency.
        exchangeRateBulkField.setText("1");
        exchangeRateBulkField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateBulkField.setEnabled(false);
        exchangeRateBulkField.setFont(new Font("Segoe UI", 1, 13));
        exchangeRateBulkField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.exchangeRateBulkFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.exchangeRateBulkFieldFocusLost(evt);
            }
        });
        exchangeRateBulkField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.exchangeRateBulkFieldActionPerformed(evt);
            }
        });
        costPriceField.setToolTipText("Cost Price Per Retail Units");
        costPriceField.setFont(new Font("Segoe UI", 1, 13));
        costPriceField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.costPriceFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.costPriceFieldFocusLost(evt);
            }
        });
        costPriceLabel2.setDisplayedMnemonic('p');
        costPriceLabel2.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel2.setHorizontalAlignment(2);
        costPriceLabel2.setLabelFor(costPriceField);
        costPriceLabel2.setText("<html>Unit Invoice Cost price</html>");
        qtyPerCartonField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        qtyPerCartonField.setHorizontalAlignment(4);
        // Units per carton start at 1, and focus loss resets any value below 1 back to 1.
        qtyPerCartonField.setText("1");
        qtyPerCartonField.setToolTipText("Quantity Of Item Units Inside Carton");
        qtyPerCartonField.setFont(new Font("Segoe UI", 1, 13));
        // Focus loss keeps the value at 1 or more, and focus gain hides the popup.
        qtyPerCartonField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.qtyPerCartonFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.qtyPerCartonFieldFocusLost(evt);
            }
        });
        qtyPerCartonField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.qtyPerCartonFieldActionPerformed(evt);
            }
        });
        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel2.setHorizontalAlignment(2);
        qtyLabel2.setLabelFor(quantityField);
        qtyLabel2.setText("Qty per Carton");
        unitBulkPriceField.setFont(new Font("Segoe UI", 1, 13));
        unitBulkPriceField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.unitBulkPriceFieldFocusGained(evt);
            }
        });
        sellingPriceLabel1.setDisplayedMnemonic('p');
        sellingPriceLabel1.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel1.setHorizontalAlignment(2);
        sellingPriceLabel1.setText("Carton/bulk unit price");
        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(new Font("Segoe UI", 1, 11));
        catTwoLabel4.setForeground(new Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(2);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose supplier account</p></html>");
        supplierOptionCombo.setFont(new Font("Segoe UI", 1, 11));
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        supplierOptionCombo.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.supplierOptionComboItemStateChanged(evt);
            }
        });
        supplierOptionCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.supplierOptionComboFocusGained(evt);
            }
        });
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);
        addNewSupplierAction.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/add16.png")));
        addNewSupplierAction.setToolTipText("Create a new Supplier Account");
        addNewSupplierAction.setFocusable(false);
        addNewSupplierAction.setHorizontalTextPosition(0);
        addNewSupplierAction.setOpaque(false);
        addNewSupplierAction.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.addNewSupplierActionActionPerformed(evt);
            }
        });
        jToolBar9.add(addNewSupplierAction);
        cartonQuantityField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        cartonQuantityField.setHorizontalAlignment(4);
        cartonQuantityField.setToolTipText("Quantity Of Item Units Inside Carton");
        cartonQuantityField.setFont(new Font("Segoe UI", 1, 13));
        // The carton count has no default text. Typing into it recomputes the total quantity
        // through onInputProvided.
        cartonQuantityField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.cartonQuantityFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.cartonQuantityFieldFocusLost(evt);
            }
        });
        cartonQuantityField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.cartonQuantityFieldActionPerformed(evt);
            }
        });
        qtyLabel3.setDisplayedMnemonic('q');
        qtyLabel3.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel3.setHorizontalAlignment(2);
        qtyLabel3.setLabelFor(quantityField);
        qtyLabel3.setText("Cartons Qty");
        quantityField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        quantityField.setHorizontalAlignment(4);
        quantityField.setToolTipText("Quantity Of Item Units Inside Carton");
        quantityField.setFont(new Font("Segoe UI", 1, 13));
        // Typing the total quantity directly also recomputes the unit cost and the selling price.
        quantityField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.quantityFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.quantityFieldFocusLost(evt);
            }
        });
        quantityField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.quantityFieldActionPerformed(evt);
            }
        });
        qtyLabel.setDisplayedMnemonic('q');
        qtyLabel.setFont(new Font("Segoe UI", 1, 11));
        qtyLabel.setHorizontalAlignment(2);
        qtyLabel.setLabelFor(quantityField);
        // The total retail quantity is what getQtyEntered returns and what divides the bulk cost.
        qtyLabel.setText("Total Retail Qty");
        shelfLabel.setDisplayedMnemonic('z');
        shelfLabel.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel.setHorizontalAlignment(2);
        shelfLabel.setText("Available Invoices for supplier");
        descLabel.setDisplayedMnemonic('h');
        descLabel.setFont(new Font("Segoe UI", 0, 11));
        descLabel.setForeground(new Color(51, 51, 51));
        descLabel.setText("Product Title/Label");
        descriptionField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        // The description builds itself from the tag fields until the user presses a key in it.
        descriptionField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");
        descriptionField.setFont(new Font("Tahoma", 1, 14));
        descriptionField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.descriptionFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.descriptionFieldFocusLost(evt);
            }
        });
        descriptionField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.descriptionFieldActionPerformed(evt);
            }
        });
        // Any key press or typed key marks the description as edited by hand.
        descriptionField.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.descriptionFieldKeyPressed(evt);
            }

            @Override
            public void keyTyped(KeyEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.descriptionFieldKeyTyped(evt);
            }
        });
        // The reorder percent starts at 20. init then sets it from the stored low-level setting.
        reOrderLevelField.setText("20");
        reOrderLevelField.setToolTipText("Lenght");
        reOrderLevelField.setFont(new Font("Segoe UI", 1, 13));
        reOrderLevelField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.reOrderLevelFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.reOrderLevelFieldFocusLost(evt);
            }
        });
        shelfLabel10.setDisplayedMnemonic('z');
        shelfLabel10.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel10.setHorizontalAlignment(2);
        shelfLabel10.setText("Re-Order Level");
        vatPayableLabel.setDisplayedMnemonic('p');
        vatPayableLabel.setFont(new Font("Segoe UI", 1, 11));
        vatPayableLabel.setHorizontalAlignment(2);
        vatPayableLabel.setText("VAT Payable:");
        vatPriceLabel.setDisplayedMnemonic('p');
        vatPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        vatPriceLabel.setHorizontalAlignment(2);
        vatPriceLabel.setText("VAT In:");
        actualPriceLabel.setDisplayedMnemonic('p');
        actualPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        actualPriceLabel.setHorizontalAlignment(2);
        actualPriceLabel.setText("Actual Price:");
        // The two barcode choices share barcodeTypeButtonGroup, so at most one of
        // isManufacturerCode and isInternalCode is true.
        barcodeTypeButtonGroup.add(useInternalCode);
        useInternalCode.setFont(new Font("Segoe UI", 0, 11));
        useInternalCode.setText("Generate Barcode");
        useInternalCode.setOpaque(false);
        barcodeTypeButtonGroup.add(useManuBarcodeCheck);
        useManuBarcodeCheck.setFont(new Font("Segoe UI", 0, 11));
        useManuBarcodeCheck.setText("Use Provided Barcode");
        useManuBarcodeCheck.setOpaque(false);
        // isPrintLabelAfterCommit reads this box.
        printLabelNow.setFont(new Font("Segoe UI", 0, 11));
        printLabelNow.setText("Print After Add");
        printLabelNow.setOpaque(false);
        // The reorder quantity field is written by the quantity and percent handlers. Its own
        // handlers are empty.
        reorderLevelQtyField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        reorderLevelQtyField.setHorizontalAlignment(4);
        reorderLevelQtyField.setToolTipText("Quantity Of Item Units Inside Carton");
        reorderLevelQtyField.setFont(new Font("Segoe UI", 1, 13));
        reorderLevelQtyField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.reorderLevelQtyFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.reorderLevelQtyFieldFocusLost(evt);
            }
        });
        reorderLevelQtyField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.reorderLevelQtyFieldActionPerformed(evt);
            }
        });
        shelfLabel15.setDisplayedMnemonic('z');
        shelfLabel15.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel15.setHorizontalAlignment(2);
        shelfLabel15.setText("% OR");
        markupRateField.setToolTipText("Exchange Rate at Purchase");
        markupRateField.setFont(new Font("Segoe UI", 1, 13));
        // Markup edits reach onCashInput, which copies the value into markupRate before
        // recomputing prices.
        markupRateField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.markupRateFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.markupRateFieldFocusLost(evt);
            }
        });
        markupRateField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.markupRateFieldActionPerformed(evt);
            }
        });
        shelfLabel12.setDisplayedMnemonic('z');
        shelfLabel12.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel12.setHorizontalAlignment(2);
        shelfLabel12.setText("Markup rate (%)");
        shelfLocationCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Shelf numbering list. getShelfLocation and additionSettings read the selected entry.
        shelfLocationCombo.setModel(new ShelfNumberingListModel());
        shelfLocationCombo.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.shelfLocationComboItemStateChanged(evt);
            }
        });
        shelfLocationCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.shelfLocationComboFocusGained(evt);
            }
        });
        qtyLabel6.setDisplayedMnemonic('q');
        qtyLabel6.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel6.setHorizontalAlignment(2);
        qtyLabel6.setText("Shelf Label");
        catTwoLabel6.setDisplayedMnemonic('t');
        catTwoLabel6.setFont(new Font("Segoe UI", 0, 11));
        catTwoLabel6.setForeground(new Color(51, 51, 51));
        catTwoLabel6.setHorizontalAlignment(2);
        catTwoLabel6.setText("<html><p style=\"padding:3px;\">Virtual Store Address</p></html>");
        storePointCombo.setFont(new Font("Segoe UI", 1, 11));
        storePointCombo.setToolTipText("Virtual Store where items are stored");
        storePointCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The store combo's handlers are empty. The selection is read when the values are
        // gathered.
        storePointCombo.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.storePointComboItemStateChanged(evt);
            }
        });
        storePointCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.storePointComboFocusGained(evt);
            }
        });
        invoiceRecordCombo.setFont(new Font("Segoe UI", 1, 11));
        invoiceRecordCombo.setToolTipText("Exchange Rate Currency");
        invoiceRecordCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Choosing an invoice reloads the right-hand table with its lines.
        invoiceRecordCombo.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.invoiceRecordComboItemStateChanged(evt);
            }
        });
        invoiceRecordCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.invoiceRecordComboFocusGained(evt);
            }
        });
        jToolBar10.setFloatable(false);
        jToolBar10.setOpaque(false);
        // The plus button next to the invoice combo creates a new invoice for the selected
        // supplier.
        createInvoiceButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/add16.png")));
        createInvoiceButton.setToolTipText("Create a new Supplier Account");
        createInvoiceButton.setFocusable(false);
        createInvoiceButton.setHorizontalTextPosition(0);
        createInvoiceButton.setOpaque(false);
        createInvoiceButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.createInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar10.add(createInvoiceButton);
        // This button reloads the right-hand table for the current invoice.
        listItemsForInvoiceButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/invoicefile16.png")));
        listItemsForInvoiceButton.setToolTipText("Create a new Supplier Account");
        listItemsForInvoiceButton.setFocusable(false);
        listItemsForInvoiceButton.setHorizontalTextPosition(0);
        listItemsForInvoiceButton.setOpaque(false);
        listItemsForInvoiceButton.setVerticalTextPosition(3);
        listItemsForInvoiceButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.listItemsForInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar10.add(listItemsForInvoiceButton);
        vatIncludedInCostCheck.setFont(new Font("Segoe UI", 0, 11));
        // VAT in Cost starts ticked. Toggling it reruns computePriceAdjusts and switches the
        // selling price formula.
        vatIncludedInCostCheck.setSelected(true);
        vatIncludedInCostCheck.setText("VAT in Cost");
        vatIncludedInCostCheck.setToolTipText("The supplier did not charge you extra for VAT");
        vatIncludedInCostCheck.setOpaque(false);
        vatIncludedInCostCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.vatIncludedInCostCheckItemStateChanged(evt);
            }
        });
        vatRateLabel2.setFont(new Font("Segoe UI", 0, 11));
        vatRateLabel2.setText("VAT in Cost (%)");
        costVATRateField.setHorizontalAlignment(4);
        // The cost VAT field starts at 0.0 until configureTax writes the stored rate.
        costVATRateField.setText("0.0");
        costVATRateField.setToolTipText("Deducted From VAT from Sales");
        costVATRateField.setFont(new Font("Segoe UI", 1, 13));
        costVATRateField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.costVATRateFieldFocusGained(evt);
            }
        });
        itemTaxableCheck.setFont(new Font("Segoe UI", 0, 11));
        itemTaxableCheck.setSelected(true);
        itemTaxableCheck.setText("Taxable");
        itemTaxableCheck.setOpaque(false);
        // Toggling Taxable saves and zeroes the two rates, or restores the saved texts.
        itemTaxableCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemTaxableCheckItemStateChanged(evt);
            }
        });
        sellVatRateField.setHorizontalAlignment(4);
        // The sales VAT field starts at 5.0. getVATRate parses this text directly.
        sellVatRateField.setText("5.0");
        sellVatRateField.setToolTipText("Included VAT Rate in Prices");
        sellVatRateField.setFont(new Font("Segoe UI", 1, 13));
        sellVatRateField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.sellVatRateFieldFocusGained(evt);
            }
        });
        vatRateLabel.setFont(new Font("Segoe UI", 0, 11));
        vatRateLabel.setText("VAT at Sales (%)");
        // In these GroupLayout calls, -1 is DEFAULT_SIZE, -2 is PREFERRED_SIZE and 32767 is
        // Short.MAX_VALUE, which lets a component stretch.
        GroupLayout basicFaceInputPanelLayout = new GroupLayout(basicFaceInputPanel);
        basicFaceInputPanel.setLayout(basicFaceInputPanelLayout);
        // The basic tab's columns from top to bottom: supplier, invoice and barcode, category, the
        // four tag fields, quantities, bulk cost and markup, VAT, unit prices, summary labels,
        // barcode choice, description, expiry, then store and shelf.
        basicFaceInputPanelLayout.setHorizontalGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(dateExpireLabel, -1, -1, 32767)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(expireDateField, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(neverExpireCheck)))
                .addGap(0, 0, 32767))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addComponent(actualPriceLabel, -1, -1, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatPriceLabel, -1, -1, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatPayableLabel, -1, -1, 32767))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(useInternalCode)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(useManuBarcodeCheck, -2, 149, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(printLabelNow))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(costVATRateField, -2, 122, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(vatIncludedInCostCheck, -2, 104, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(itemTaxableCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(sellVatRateField, -1, -1, 32767)))
                .addGap(10, 10, 10))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(catTwoLabel4).addComponent(descriptionField, -1, -1, 32767).addComponent(jSeparator2)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addComponent(supplierOptionCombo, 0, -1, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar9, -2, 36, -2))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(qtyLabel2, -1, -1, 32767).addComponent(qtyPerCartonField, -1, -1, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(qtyLabel3).addComponent(cartonQuantityField, -2, 64, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(qtyLabel, -1, 118, 32767).addComponent(quantityField, -1, -1, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(reOrderLevelField, -2, 52, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(shelfLabel15)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(reorderLevelQtyField, -2, 59, -2)
                .addGap(0, 0, 32767)).addComponent(shelfLabel10, -1, -1, 32767)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(itemTypeField, -2, 220, -2).addComponent(itemColorField, -2, 220, -2)
                .addComponent(catFourLabel, -2, 220, -2).addComponent(catTwoLabel, -2, 220, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(catThreeLabel, -1, -1, 32767).addComponent(catFiveLabel, -1, -1, 32767)
                .addComponent(itemSizeField, -1, -1, 32767).addComponent(itemLabelField, -1, -1, 32767)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(storePointCombo, 0, -1, 32767).addComponent(catTwoLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(qtyLabel6, -2, 86, -2).addComponent(shelfLocationCombo, -2, 115, -2)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(costPriceField, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                .addComponent(costPriceLabel2, GroupLayout.Alignment.LEADING)).addGap(4, 4, 4)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(sellingPriceLabel).addComponent(sellingPriceField, -1, -1, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(unitBulkPriceField, -2, 149, -2).addComponent(sellingPriceLabel1, -2, 150, -2)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(costPriceLabel1, -2, 176, -2)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addComponent(bulkCurrChoiceCombo, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bulkCostPriceField, -2, 165, -2)).addComponent(vatRateLabel2)).addGap(62, 62, 62)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(exchangeRateBulkField, -1, -1, 32767).addComponent(shelfLabel13, -2, 66, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(shelfLabel12, -1, 132, 32767)
                .addGap(5, 5, 5)).addComponent(markupRateField, -1, -1, 32767)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addGap(18, 18, 18)
                .addComponent(vatRateLabel, -1, -1, 32767))))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(descLabel)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addComponent(invoiceRecordCombo, -2, 203, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar10, -2, -1, -2)).addComponent(shelfLabel, -2, 193, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(itemManufacturerBarcodeField, -1, -1, 32767).addComponent(barcodelabel, -2, 161, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar7, -2, -1, -2)))
                .addGap(0, 0, 32767))).addContainerGap())
                .addGroup(GroupLayout.Alignment.TRAILING,
                basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(humanTypeField, 0, -1, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar8, -2, -1, -2))
                .addComponent(catOneLabel, -1, -1, 32767)).addContainerGap()))));
        // The vertical group lays out the same rows in the same top-to-bottom order as the
        // horizontal group.
        basicFaceInputPanelLayout.setVerticalGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(catTwoLabel4, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(supplierOptionCombo, -2, 22, -2).addComponent(jToolBar9, -2, 22, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(shelfLabel, -2, 18, -2)
                .addGap(5, 5, 5)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar10, -2, 22, -2).addComponent(invoiceRecordCombo, -2, 22, -2)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(barcodelabel, -2, -1, -2)
                .addGap(3, 3, 3)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(itemManufacturerBarcodeField, -2, 23, -2).addComponent(jToolBar7, -2, 22, -2))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(catOneLabel).addGap(3, 3, 3)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(humanTypeField, -2, -1, -2).addComponent(jToolBar8, -2, 22, -2)).addGap(11, 11, 11)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(catThreeLabel).addComponent(catTwoLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(itemLabelField, -2, -1, -2).addComponent(itemTypeField, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(catFiveLabel).addComponent(catFourLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(itemSizeField, -2, -1, -2).addComponent(itemColorField, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(qtyLabel2).addComponent(qtyLabel3, -2, 15, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(qtyPerCartonField, -2, -1, -2).addComponent(cartonQuantityField, -2, -1, -2)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(qtyLabel).addComponent(shelfLabel10))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(quantityField, -2, -1, -2).addComponent(shelfLabel15)
                .addComponent(reOrderLevelField, -2, -1, -2).addComponent(reorderLevelQtyField, -2, -1, -2))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jSeparator2, -2, 2, -2)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addGap(8, 8, 8)
                .addComponent(costPriceLabel1, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(bulkCostPriceField, -2, -1, -2).addComponent(bulkCurrChoiceCombo, -2, 22, -2)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addGap(6, 6, 6)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(shelfLabel13, -2, 17, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(exchangeRateBulkField, -2, -1, -2))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(shelfLabel12)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(markupRateField, -2, -1, -2)))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(vatRateLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(costVATRateField, -2, -1, -2).addComponent(vatIncludedInCostCheck)
                .addComponent(itemTaxableCheck)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(vatRateLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(sellVatRateField, -2, -1, -2)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(sellingPriceLabel, -2, -1, -2).addComponent(costPriceLabel2, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(sellingPriceField, -2, -1, -2).addComponent(costPriceField, -2, -1, -2)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(sellingPriceLabel1, -2, 17, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(unitBulkPriceField, -2, -1, -2)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(actualPriceLabel, -2, 20, -2).addComponent(vatPriceLabel, -2, 20, -2)
                .addComponent(vatPayableLabel, -2, 20, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(useInternalCode).addComponent(useManuBarcodeCheck).addComponent(printLabelNow))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(descLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(descriptionField, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(dateExpireLabel, -2, 20, -2)
                .addGap(0, 0, 0)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(expireDateField, -2, -1, -2).addComponent(neverExpireCheck))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 56, 32767)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(catTwoLabel6, -2, -1, -2).addComponent(qtyLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(storePointCombo, -2, -1, -2).addComponent(shelfLocationCombo, -2, -1, -2))
                .addContainerGap()));
        // init may remove the Composition tab, which is added below, for basic accounts.
        jTabbedPane1.addTab("Basic", basicFaceInputPanel);
        priceDetailsForm.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));
        loyaltyPriceField.setFont(new Font("Segoe UI", 1, 13));
        loyaltyPriceField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.loyaltyPriceFieldFocusGained(evt);
            }
        });
        loyaltyBulkPriceField.setFont(new Font("Segoe UI", 1, 13));
        loyaltyBulkPriceField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.loyaltyBulkPriceFieldFocusGained(evt);
            }
        });
        sellingPriceLabel8.setDisplayedMnemonic('p');
        sellingPriceLabel8.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel8.setHorizontalAlignment(2);
        sellingPriceLabel8.setText("Discounted Bulk price");
        sellingPriceLabel9.setDisplayedMnemonic('p');
        sellingPriceLabel9.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel9.setHorizontalAlignment(2);
        sellingPriceLabel9.setText("Discounted Price per Unit");
        promoPriceField.setFont(new Font("Segoe UI", 1, 13));
        promoPriceField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.promoPriceFieldFocusGained(evt);
            }
        });
        sellingPriceLabel2.setDisplayedMnemonic('p');
        sellingPriceLabel2.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel2.setHorizontalAlignment(2);
        sellingPriceLabel2.setText("Promo Price per Unit");
        enableExactVolumeDiscountMatchCheck.setFont(new Font("Segoe UI", 0, 11));
        // Exact volume matching starts ticked and is stored as bulkApplicableAtExactVol.
        enableExactVolumeDiscountMatchCheck.setSelected(true);
        enableExactVolumeDiscountMatchCheck.setText("<html>Volume must match multiples</html>");
        enableExactVolumeDiscountMatchCheck.setOpaque(false);
        enableExactVolumeDiscountMatchCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.enableExactVolumeDiscountMatchCheckItemStateChanged(evt);
            }
        });
        negotiableCheck.setFont(new Font("Segoe UI", 0, 11));
        // Permit Discounts starts ticked and is stored as negotiable on both the item and the
        // price.
        negotiableCheck.setSelected(true);
        negotiableCheck.setText("Permit Discounts on item");
        negotiableCheck.setOpaque(false);
        negotiableCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.negotiableCheckItemStateChanged(evt);
            }
        });
        includeVATCheck.setFont(new Font("Segoe UI", 0, 11));
        includeVATCheck.setText("Adjust for VAT in pricing");
        includeVATCheck.setOpaque(false);
        includeVATCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.includeVATCheckItemStateChanged(evt);
            }
        });
        // The four rounding boxes share priceAdjustGroup. Dont Round Up starts selected, and init
        // selects the nearest-10 box when auto-adjust is on.
        priceAdjustGroup.add(price100RoundCheck);
        price100RoundCheck.setFont(new Font("Segoe UI", 0, 11));
        price100RoundCheck.setText("Round Up Prices to nearest 100");
        price100RoundCheck.setOpaque(false);
        price100RoundCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.price100RoundCheckItemStateChanged(evt);
            }
        });
        priceAdjustGroup.add(dontRoundUpCheck);
        dontRoundUpCheck.setFont(new Font("Segoe UI", 0, 11));
        dontRoundUpCheck.setSelected(true);
        dontRoundUpCheck.setText("Dont Round Up");
        dontRoundUpCheck.setOpaque(false);
        dontRoundUpCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.dontRoundUpCheckItemStateChanged(evt);
            }
        });
        priceAdjustGroup.add(price10RoundCheck);
        price10RoundCheck.setFont(new Font("Segoe UI", 0, 11));
        price10RoundCheck.setText("Round Up Prices to nearest 10");
        price10RoundCheck.setOpaque(false);
        price10RoundCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.price10RoundCheckItemStateChanged(evt);
            }
        });
        priceAdjustGroup.add(price1000RoundCheck);
        price1000RoundCheck.setFont(new Font("Segoe UI", 0, 11));
        price1000RoundCheck.setText("Round Up Prices to nearest 1000");
        price1000RoundCheck.setOpaque(false);
        price1000RoundCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.price1000RoundCheckItemStateChanged(evt);
            }
        });
        groupBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        groupBarcodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        groupBarcodeField.setFont(new Font("Segoe UI", 1, 13));
        groupBarcodeField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.groupBarcodeFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.groupBarcodeFieldFocusLost(evt);
            }
        });
        groupBarcodeField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.groupBarcodeFieldActionPerformed(evt);
            }
        });
        barcodelabel1.setDisplayedMnemonic('h');
        barcodelabel1.setFont(new Font("Segoe UI", 0, 11));
        barcodelabel1.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel1.setText("Carton Barcode/Style Code");
        measureUnitsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Units of sale. additionSettings stores the selected text as the item's unit of measure.
        measureUnitsCombo.setModel(new DefaultComboBoxModel<>(new String[]{"unit", "kg", "meter", "yard", "sq/m", "cm",
                "mm", "km", "piece", "grams", "litre", "mg", "basket", "bucket", "packet", "bowl"}));
        measureUnitsCombo.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.measureUnitsComboItemStateChanged(evt);
            }
        });
        measureUnitsCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.measureUnitsComboFocusGained(evt);
            }
        });
        qtyLabel4.setDisplayedMnemonic('q');
        qtyLabel4.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel4.setHorizontalAlignment(2);
        qtyLabel4.setText("Unit of sale. Per");
        internetSellingPriceField.setFont(new Font("Segoe UI", 1, 13));
        internetSellingPriceField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.internetSellingPriceFieldFocusGained(evt);
            }
        });
        sellingPriceLabel11.setDisplayedMnemonic('p');
        sellingPriceLabel11.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel11.setHorizontalAlignment(2);
        sellingPriceLabel11.setText("Internet Selling Price");
        barcodelabel3.setDisplayedMnemonic('h');
        barcodelabel3.setFont(new Font("Segoe UI", 1, 11));
        barcodelabel3.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel3.setText("Price Markup Settings");
        GroupLayout priceDetailsFormLayout = new GroupLayout(priceDetailsForm);
        priceDetailsForm.setLayout(priceDetailsFormLayout);
        // The Special Pricing tab: exact-volume box, promo and internet prices, discounted unit
        // and bulk prices, unit of sale, rounding choices, carton barcode and Permit Discounts at
        // the bottom.
        priceDetailsFormLayout.setHorizontalGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addContainerGap()
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(sellingPriceLabel9, -2, 131, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(sellingPriceLabel8, -2, 130, -2))
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(loyaltyPriceField, -2, 134, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(loyaltyBulkPriceField, -2, 134, -2))
                .addComponent(enableExactVolumeDiscountMatchCheck, -2, -1, -2)
                .addComponent(groupBarcodeField, -2, 115, -2).addComponent(barcodelabel1)
                .addGroup(priceDetailsFormLayout.createSequentialGroup()
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(promoPriceField, -2, 134, -2).addComponent(sellingPriceLabel2, -2, 131, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(internetSellingPriceField, -2, 134, -2).addComponent(sellingPriceLabel11, -2, 131, -2)))
                .addComponent(qtyLabel4, -2, 109, -2).addComponent(measureUnitsCombo, -2, 129, -2)
                .addComponent(barcodelabel3, -2, 116, -2).addComponent(dontRoundUpCheck)
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(price1000RoundCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(includeVATCheck))
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(price100RoundCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(price10RoundCheck))
                .addComponent(negotiableCheck)).addContainerGap(136, 32767)));
        priceDetailsFormLayout.setVerticalGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(priceDetailsFormLayout.createSequentialGroup()
                .addComponent(enableExactVolumeDiscountMatchCheck, -2, -1, -2).addGap(9, 9, 9)
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(sellingPriceLabel2, -2, 17, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(promoPriceField, -2, -1, -2))
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(sellingPriceLabel11, -2, 17, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(internetSellingPriceField, -2, -1, -2)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(sellingPriceLabel9, -2, 17, -2).addComponent(sellingPriceLabel8, -2, 17, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(loyaltyPriceField, -2, -1, -2).addComponent(loyaltyBulkPriceField, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(qtyLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(measureUnitsCombo, -2, 20, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(barcodelabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(dontRoundUpCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(price100RoundCheck).addComponent(price10RoundCheck))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(price1000RoundCheck).addComponent(includeVATCheck))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(barcodelabel1).addGap(8, 8, 8)
                .addComponent(groupBarcodeField, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 369, 32767).addComponent(negotiableCheck)
                .addContainerGap()));
        jTabbedPane1.addTab("Special Pricing", priceDetailsForm);
        relatedProductsPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);
        resetRelatedItemsTableButton.setFont(new Font("Segoe UI", 0, 11));
        resetRelatedItemsTableButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
        resetRelatedItemsTableButton.setText("Reset");
        resetRelatedItemsTableButton.setFocusable(false);
        resetRelatedItemsTableButton.setOpaque(false);
        // Reset here clears the variant rows through relatedModel.reset.
        resetRelatedItemsTableButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.resetRelatedItemsTableButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(resetRelatedItemsTableButton);
        addRelatedItemsButton.setFont(new Font("Segoe UI", 0, 11));
        addRelatedItemsButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/inventory16.png")));
        addRelatedItemsButton.setText("Add variants");
        addRelatedItemsButton.setFocusable(false);
        addRelatedItemsButton.setOpaque(false);
        // Add variants appends a row through relatedModel.addnew.
        addRelatedItemsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.addRelatedItemsButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(addRelatedItemsButton);
        labelMessage1.setFont(new Font("Segoe UI", 0, 11));
        labelMessage1.setText("<html>(<b><i>this feature is being replaced</i></b>) Enlist product variants under item</html>");
        GroupLayout relatedProductsPanelLayout = new GroupLayout(relatedProductsPanel);
        relatedProductsPanel.setLayout(relatedProductsPanelLayout);
        relatedProductsPanelLayout.setHorizontalGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(relatedProductsPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(relatedProductsTable, -1, 496, 32767)
                .addGroup(relatedProductsPanelLayout.createSequentialGroup().addComponent(labelMessage1, -2, 0, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar3, -2, -1, -2)))
                .addGap(8, 8, 8)));
        relatedProductsPanelLayout.setVerticalGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(jToolBar3, -1, -1, 32767).addComponent(labelMessage1, -2, 0, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(relatedProductsTable, -1, 687, 32767).addContainerGap()));
        jTabbedPane1.addTab("Variants", relatedProductsPanel);
        autoUpdateRawCheck.setFont(new Font("Segoe UI", 0, 11));
        // Automatic composition deduction starts ticked and is stored as autoManageRawMaterials.
        autoUpdateRawCheck.setSelected(true);
        autoUpdateRawCheck.setText("Manage item composition deduction automatically");
        autoUpdateRawCheck.setOpaque(false);
        autoUpdateRawCheck.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.autoUpdateRawCheckItemStateChanged(evt);
            }
        });
        labelMessage.setFont(new Font("Segoe UI", 0, 11));
        labelMessage.setText("<html>Compose product from raw</html>");
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);
        addRawItemsButton.setFont(new Font("Segoe UI", 0, 11));
        addRawItemsButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/inventory16.png")));
        addRawItemsButton.setText("Add Items");
        addRawItemsButton.setFocusable(false);
        addRawItemsButton.setOpaque(false);
        addRawItemsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.addRawItemsButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(addRawItemsButton);
        resetButton.setFont(new Font("Segoe UI", 0, 11));
        resetButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
        resetButton.setText("Reset");
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        resetButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.resetButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(resetButton);
        clearAllButton.setFont(new Font("Segoe UI", 0, 11));
        clearAllButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
        clearAllButton.setText("Clear All");
        clearAllButton.setFocusable(false);
        clearAllButton.setOpaque(false);
        clearAllButton.setVerticalTextPosition(3);
        clearAllButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.clearAllButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(clearAllButton);
        rawDeductTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Deduction modes. additionSettings turns the space into an underscore when storing the
        // choice.
        rawDeductTypeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"ON SOLD", "ON STOCK"}));
        rawDeductTypeCombo.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.rawDeductTypeComboItemStateChanged(evt);
            }
        });
        rawDeductTypeCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.rawDeductTypeComboFocusGained(evt);
            }
        });
        qtyLabel5.setDisplayedMnemonic('q');
        qtyLabel5.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel5.setHorizontalAlignment(2);
        qtyLabel5.setText("Auto deduction method");
        GroupLayout rawMaterialMixPanelLayout = new GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        rawMaterialMixPanelLayout.setHorizontalGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(rawMaterialMixPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(rawMaterialTableView, -1, 496, 32767)
                .addGroup(rawMaterialMixPanelLayout.createSequentialGroup().addComponent(labelMessage, -2, 0, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar2, -2, -1, -2))
                .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addComponent(rawDeductTypeCombo, -2, 125, -2).addGap(0, 0, 32767))
                .addComponent(qtyLabel5, -1, -1, 32767)
                .addComponent(autoUpdateRawCheck, GroupLayout.Alignment.TRAILING, -1, -1, 32767)).addContainerGap()));
        rawMaterialMixPanelLayout.setVerticalGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(rawMaterialMixPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(labelMessage, -2, 25, -2).addComponent(jToolBar2, -2, 25, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rawMaterialTableView, -1, 604, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(autoUpdateRawCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(qtyLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(rawDeductTypeCombo, -2, 20, -2)
                .addContainerGap()));
        // This is the tab that init removes for basic and basic subscription accounts.
        jTabbedPane1.addTab("Composition", rawMaterialMixPanel);
        sellOnlineCheck.setFont(new Font("Segoe UI", 0, 11));
        // Upload product to webstore starts ticked and is stored as sellOnline.
        sellOnlineCheck.setSelected(true);
        sellOnlineCheck.setText("Upload product to webstore");
        sellOnlineCheck.setOpaque(false);
        labelMessage2.setFont(new Font("Segoe UI", 0, 11));
        labelMessage2.setText("<html>Add a picture to the item to help quickly identify it. <br/>Preferred Dimensions: 640 x 480 (width), Size Max: 1MB</html>");
        picturePanel2.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
        picturePanel2.setIgnoreAutoComponentSettings(true);
        pictureUploadProgressbar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        fileUploadInfoLabel1.setFont(new Font("Segoe UI", 2, 11));
        fileUploadInfoLabel1.setHorizontalAlignment(0);
        fileUploadInfoLabel1.setText("Double-Click or Drag Picture to Surface to Upload Now...");
        GroupLayout picturePanel2Layout = new GroupLayout(picturePanel2);
        picturePanel2.setLayout(picturePanel2Layout);
        picturePanel2Layout.setHorizontalGroup(picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(picturePanel2Layout.createSequentialGroup().addContainerGap()
                .addGroup(picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pictureUploadProgressbar1, -1, -1, 32767)
                .addComponent(fileUploadInfoLabel1, -1, -1, 32767)).addContainerGap()));
        picturePanel2Layout.setVerticalGroup(picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(picturePanel2Layout.createSequentialGroup().addContainerGap(261, 32767)
                .addComponent(pictureUploadProgressbar1, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(fileUploadInfoLabel1, -2, 26, -2)
                .addGap(7, 7, 7)));
        jToolBar4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);
        choosePictureFileButton.setFont(new Font("Segoe UI", 0, 11));
        choosePictureFileButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/folder16.png")));
        choosePictureFileButton.setText("Choose File...");
        choosePictureFileButton.setFocusable(false);
        choosePictureFileButton.setOpaque(false);
        // Choose File loads the chosen image into picturePanel1.
        choosePictureFileButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.choosePictureFileButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(choosePictureFileButton);
        GroupLayout shippingDetailsPanelLayout = new GroupLayout(shippingDetailsPanel);
        shippingDetailsPanel.setLayout(shippingDetailsPanelLayout);
        shippingDetailsPanelLayout.setHorizontalGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(shippingDetailsPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(picturePanel2, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
                .addComponent(sellOnlineCheck, -1, 496, 32767).addComponent(labelMessage2, -1, 496, 32767)
                .addComponent(jToolBar4, -1, -1, 32767)).addContainerGap()));
        shippingDetailsPanelLayout.setVerticalGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(shippingDetailsPanelLayout.createSequentialGroup().addContainerGap()
                .addComponent(labelMessage2, -2, 25, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(picturePanel2, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 306, 32767).addComponent(jToolBar4, -2, 25, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(sellOnlineCheck, -2, 18, -2)
                .addGap(15, 15, 15)));
        jTabbedPane1.addTab("Picture", shippingDetailsPanel);
        neverSellIfExpireCheck.setFont(new Font("Segoe UI", 1, 11));
        neverSellIfExpireCheck.setText("Dont Permit Checkout if Expired");
        neverSellIfExpireCheck.setToolTipText("Item will be removed from store automatically");
        neverSellIfExpireCheck.setOpaque(false);
        procurementNoticeGroup.add(supplierNoticeEachOrderCheck);
        supplierNoticeEachOrderCheck.setFont(new Font("Segoe UI", 0, 11));
        supplierNoticeEachOrderCheck.setText("Send order my email to supplier when we sell the product");
        supplierNoticeEachOrderCheck.setToolTipText("");
        supplierNoticeEachOrderCheck.setOpaque(false);
        procurementNoticeGroup.add(supplierNoticeAtReOrderLevelCheck);
        supplierNoticeAtReOrderLevelCheck.setFont(new Font("Segoe UI", 0, 11));
        // Auto generate reorder starts selected, so additionSettings writes REORDER_LEVEL unless
        // the user picks another notice.
        supplierNoticeAtReOrderLevelCheck.setSelected(true);
        supplierNoticeAtReOrderLevelCheck.setText("Auto generate reorder");
        supplierNoticeAtReOrderLevelCheck.setToolTipText("");
        supplierNoticeAtReOrderLevelCheck.setOpaque(false);
        catTwoLabel3.setDisplayedMnemonic('t');
        catTwoLabel3.setFont(new Font("Segoe UI", 1, 11));
        catTwoLabel3.setForeground(new Color(51, 51, 51));
        catTwoLabel3.setHorizontalAlignment(2);
        catTwoLabel3.setText("<html><p style=\"padding:3px;\">Vendor/Supplier</p></html>");
        procurementNoticeGroup.add(doNothingCheck);
        doNothingCheck.setFont(new Font("Segoe UI", 0, 11));
        doNothingCheck.setText("Only Notify the Admin");
        doNothingCheck.setToolTipText("");
        doNothingCheck.setOpaque(false);
        takePreOrderCheck1.setFont(new Font("Segoe UI", 0, 11));
        takePreOrderCheck1.setText("This item is pre-ordered and can deplete below zero");
        takePreOrderCheck1.setToolTipText("");
        takePreOrderCheck1.setOpaque(false);
        shelfLabel4.setDisplayedMnemonic('z');
        shelfLabel4.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel4.setHorizontalAlignment(2);
        shelfLabel4.setText("Package Dimensions (W,H,L in cm)");
        shippingMethodCombo.setFont(new Font("Segoe UI", 1, 11));
        // Shipping methods. Only the index, 0 to 2, is stored.
        shippingMethodCombo.setModel(new DefaultComboBoxModel<>(new String[]{"BIKE", "CAR", "TRUCK"}));
        shippingMethodCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        shippingMethodCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.shippingMethodComboFocusGained(evt);
            }
        });
        shippingMethodCombo.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.shippingMethodComboActionPerformed(evt);
            }
        });
        itemWidthField.setText("0.0");
        itemWidthField.setToolTipText("Width");
        itemWidthField.setFont(new Font("Segoe UI", 1, 13));
        itemWidthField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemWidthFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemWidthFieldFocusLost(evt);
            }
        });
        shelfLabel5.setDisplayedMnemonic('z');
        shelfLabel5.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel5.setHorizontalAlignment(2);
        shelfLabel5.setText("Shipping Method");
        itemHeightField.setText("0.0");
        itemHeightField.setToolTipText("Height");
        itemHeightField.setFont(new Font("Segoe UI", 1, 13));
        itemHeightField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemHeightFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemHeightFieldFocusLost(evt);
            }
        });
        quantityPerBatchField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        quantityPerBatchField.setHorizontalAlignment(11);
        quantityPerBatchField.setText("1");
        quantityPerBatchField.setToolTipText("Maximum that can be carried by shipping method");
        quantityPerBatchField.setFont(new Font("Segoe UI", 1, 13));
        freeShippingCheck.setFont(new Font("Segoe UI", 0, 11));
        freeShippingCheck.setText("Enable FREE Shipping");
        freeShippingCheck.setOpaque(false);
        shelfLabel11.setDisplayedMnemonic('z');
        shelfLabel11.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel11.setHorizontalAlignment(2);
        shelfLabel11.setText("Shiping Method (Max. Qty)");
        itemLengthField.setText("0.0");
        itemLengthField.setToolTipText("Lenght");
        itemLengthField.setFont(new Font("Segoe UI", 1, 13));
        itemLengthField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemLengthFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.itemLengthFieldFocusLost(evt);
            }
        });
        shelfLabel7.setDisplayedMnemonic('z');
        shelfLabel7.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel7.setHorizontalAlignment(2);
        shelfLabel7.setText("FREE Shipping (Min. Qty)");
        fragileItemCheck.setFont(new Font("Segoe UI", 0, 11));
        fragileItemCheck.setText("Fragile Item");
        fragileItemCheck.setOpaque(false);
        minimumOrderFreeShippingField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        minimumOrderFreeShippingField.setHorizontalAlignment(11);
        // The free shipping minimum starts at 1 and becomes the web info's minimum order quantity.
        minimumOrderFreeShippingField.setText("1");
        minimumOrderFreeShippingField.setToolTipText("Maximum that can be carried by shipping method");
        minimumOrderFreeShippingField.setFont(new Font("Segoe UI", 1, 13));
        itemDescLabel1.setFont(new Font("Segoe UI", 1, 11));
        itemDescLabel1.setText("Shipping Parameters");
        itemDescLabel1.setVerticalAlignment(1);
        itemDescLabel1.setVerticalTextPosition(1);
        shelfLabel6.setDisplayedMnemonic('z');
        shelfLabel6.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel6.setHorizontalAlignment(2);
        shelfLabel6.setText("Transit Expiration in Hours");
        shelfLabel3.setDisplayedMnemonic('z');
        shelfLabel3.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel3.setHorizontalAlignment(2);
        shelfLabel3.setText("Weight in Grams (g)");
        transitTimeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        transitTimeField.setHorizontalAlignment(11);
        // The transit time starts at 1 and is stored as the maximum transit time on both records.
        transitTimeField.setText("1");
        transitTimeField.setToolTipText("Maximum that can be carried by shipping method");
        transitTimeField.setFont(new Font("Segoe UI", 1, 13));
        weightInGramsField.setFont(new Font("Segoe UI", 1, 13));
        weightInGramsField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.weightInGramsFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.weightInGramsFieldFocusLost(evt);
            }
        });
        jScrollPane2.setBorder(null);
        jScrollPane2.setViewportBorder(BorderFactory.createLineBorder(new Color(236, 236, 236), 5));
        productRemarksArea1.setColumns(20);
        productRemarksArea1.setFont(new Font("Segoe UI", 0, 14));
        productRemarksArea1.setLineWrap(true);
        productRemarksArea1.setRows(5);
        productRemarksArea1.setWrapStyleWord(true);
        productRemarksArea1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane2.setViewportView(productRemarksArea1);
        catTwoLabel7.setDisplayedMnemonic('t');
        catTwoLabel7.setFont(new Font("Segoe UI", 1, 11));
        catTwoLabel7.setForeground(new Color(51, 51, 51));
        catTwoLabel7.setHorizontalAlignment(2);
        catTwoLabel7.setText("<html><p style=\"padding:3px;\">How To Use/Remarks To Print On Receipts</p></html>");
        // The expire alert ratio starts at 60 and is used in the alert date calculation in
        // additionSettings.
        expireAlertRatioField.setText("60");
        expireAlertRatioField.setToolTipText("Exchange Rate at Purchase");
        expireAlertRatioField.setFont(new Font("Segoe UI", 1, 13));
        expireAlertRatioField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.expireAlertRatioFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.expireAlertRatioFieldFocusLost(evt);
            }
        });
        expireAlertRatioField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.expireAlertRatioFieldActionPerformed(evt);
            }
        });
        vatRateLabel1.setFont(new Font("Segoe UI", 1, 11));
        vatRateLabel1.setText("Number of Days To Expiring Alert Notfication");
        GroupLayout advancedTabBoxPanelLayout = new GroupLayout(advancedTabBoxPanel);
        advancedTabBoxPanel.setLayout(advancedTabBoxPanelLayout);
        advancedTabBoxPanelLayout.setHorizontalGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(catTwoLabel7)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(transitTimeField, -2, 160, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(fragileItemCheck))
                .addComponent(shelfLabel6).addComponent(shelfLabel7)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(weightInGramsField, -2, 124, -2).addComponent(shelfLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(itemWidthField, -2, 71, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(itemHeightField, -2, 79, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(itemLengthField, -2, 73, -2))
                .addComponent(shelfLabel4)))
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addComponent(minimumOrderFreeShippingField, -2, 87, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(freeShippingCheck))
                .addComponent(supplierNoticeEachOrderCheck, -2, 336, -2).addComponent(catTwoLabel3, -2, 120, -2))
                .addGap(0, 141, 32767))
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane2).addComponent(vatRateLabel1, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addComponent(supplierNoticeAtReOrderLevelCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(doNothingCheck))
                .addComponent(takePreOrderCheck1)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(itemDescLabel1, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                .addComponent(shelfLabel5, GroupLayout.Alignment.LEADING, -1, 117, 32767)
                .addComponent(shippingMethodCombo, GroupLayout.Alignment.LEADING, 0, 117, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(shelfLabel11, -1, -1, 32767).addComponent(quantityPerBatchField, -2, 137, -2))))
                .addGap(0, 0, 32767))
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addComponent(expireAlertRatioField, -2, 105, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(neverSellIfExpireCheck, -1, 385, 32767))).addContainerGap()))));
        advancedTabBoxPanelLayout.setVerticalGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addGap(8, 8, 8)
                .addComponent(catTwoLabel7, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane2, -2, 58, -2).addGap(1, 1, 1).addComponent(catTwoLabel3, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(supplierNoticeEachOrderCheck, -2, 18, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(supplierNoticeAtReOrderLevelCheck, -2, 18, -2).addComponent(doNothingCheck, -2, 18, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(takePreOrderCheck1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(vatRateLabel1, -2, 20, -2)
                .addGap(6, 6, 6)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(neverSellIfExpireCheck, -2, 20, -2).addComponent(expireAlertRatioField, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, 32767).addComponent(itemDescLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(shelfLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(shippingMethodCombo, -2, -1, -2))
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(shelfLabel11)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(quantityPerBatchField, -2, -1, -2)))
                .addGap(12, 12, 12)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                advancedTabBoxPanelLayout.createSequentialGroup().addComponent(shelfLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(itemWidthField, -2, -1, -2).addComponent(itemHeightField, -2, -1, -2)
                .addComponent(itemLengthField, -2, -1, -2)))
                .addGroup(GroupLayout.Alignment.TRAILING,
                advancedTabBoxPanelLayout.createSequentialGroup().addComponent(shelfLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(weightInGramsField, -2, -1, -2)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 264, 32767).addComponent(shelfLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(transitTimeField, -2, -1, -2).addComponent(fragileItemCheck, -2, 18, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(shelfLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(minimumOrderFreeShippingField, -2, -1, -2).addComponent(freeShippingCheck, -2, 18, -2))
                .addContainerGap()));
        jTabbedPane1.addTab("Advanced", advancedTabBoxPanel);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);
        saveToStockNowButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
        // Mnemonic a lets Alt+A start the save.
        saveToStockNowButton.setMnemonic('a');
        saveToStockNowButton.setText("Add Item To Inventory Now");
        saveToStockNowButton.setFocusable(false);
        saveToStockNowButton.setFont(new Font("Segoe UI", 1, 11));
        saveToStockNowButton.setOpaque(false);
        // The save button runs validateEntries and, when it passes, the save action.
        saveToStockNowButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.saveToStockNowButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveToStockNowButton);
        jToolBar1.add(jSeparator4);
        resetFieldsButton1.setText("Reset All");
        resetFieldsButton1.setFocusable(false);
        resetFieldsButton1.setFont(new Font("Segoe UI", 0, 11));
        resetFieldsButton1.setHorizontalTextPosition(0);
        resetFieldsButton1.setOpaque(false);
        resetFieldsButton1.setVerticalTextPosition(3);
        // Reset All also clears the four tag texts, the description and the carton setting.
        resetFieldsButton1.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.resetFieldsButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton1);
        resetFieldsButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
        resetFieldsButton.setText("Reset");
        resetFieldsButton.setFocusable(false);
        resetFieldsButton.setFont(new Font("Segoe UI", 0, 11));
        resetFieldsButton.setOpaque(false);
        // Reset clears the per-item values only.
        resetFieldsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.resetFieldsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton);
        resetFieldsButton2.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
        resetFieldsButton2.setText("Close");
        resetFieldsButton2.setFocusable(false);
        resetFieldsButton2.setFont(new Font("Segoe UI", 0, 11));
        resetFieldsButton2.setOpaque(false);
        // Close hides the window without clearing anything.
        resetFieldsButton2.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                CreateNewItemPurchaseInvoiceItemForm.this.resetFieldsButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton2);
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The tab pane is fixed at 521 pixels wide, and the invoice table takes the rest of the
        // width beside it.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, -1, -1, 32767).addComponent(jToolBar1, -1, 1539, 32767)
                .addGroup(layout.createSequentialGroup().addComponent(jTabbedPane1, -2, 521, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(inputDataInvoiceTableView, -1, -1, 32767)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addComponent(tGrayThemeSimplePanel1, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jTabbedPane1)
                .addComponent(inputDataInvoiceTableView, -1, -1, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar1, -2, -1, -2)));
    }
    private JCheckBox neverSellIfExpireCheck;
    private JCheckBox printLabelNow;
    /**
     * Not the same box as sellsInCartonsCheck, which additionSettings and the carton getters read.
     * This one's handler is empty.
     */
    private JCheckBox sellsInCartonCheck;
    private UpperCaseSizeFadeTextField shelfLocationField;
    /**
     * Chooses which selling price formula computePriceAdjusts uses, and is returned by
     * shouldIncludeCostVAT.
     */
    private JCheckBox vatIncludedInCostCheck;
    /**
     * The window hosting the form. setParentUI sets it, Close hides it, and resets hide it when
     * closeOnAdd is true.
     */
    private Window parentUI;
    
    public Long getLastOperationTag() {
        return lastOperationTag;
    }

    /**
     * Returns the age group text, or All when nothing is selected.
     */
    public String getAgeGroup() {
        
        if(ageGroupCombo.getSelectedItem() ==null)
            return "All";
        
        return ""+ageGroupCombo.getSelectedItem();
    }

    /**
     * Returns the push id of the selected store. With none selected, it falls back to the
     * license's data exchange id.
     */
    public String getSourceStoreId() {
        
        ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
        if(istore != null)
        return istore.getStorePushId();
        
         String dataexch = UIContext.get().getLicense().getDataExId();
         
        return dataexch;
    } 

    public void setLastOperationTag(Long n) {
        
        this.lastOperationTag = n;
    } 
    /**
     * Uses toString of the selected category. This throws when nothing is selected;
     * validateEntries checks the selection before a save begins.
     */
    public String getHumanLevelDefinition() {
        return this.humanTypeField.getSelectedItem().toString();
    }

    public boolean isPrintLabelAfterCommit() {
        
        return this.printLabelNow.isSelected();
    }
    
    /**
     * Only the type text is upper-cased here. The label, color and size getters return their text
     * as it is.
     */
    public String getTypeLevelDefinition() {
        return this.itemTypeField.getText().toUpperCase();
    }

    public String getLabelLevelDefinition() {
        return this.itemLabelField.getText();
    }

    public String getColorLevelDefinition() {
        
        return this.itemColorField.getText();
    }

    public String getSizeLevelDefinition() {
        return this.itemSizeField.getText();
    } 
    
    public String getItemDescriptionStr() {
        return descriptionField.getText();
    }
    
    public UserKeys getOfficerInCharge(ShopItemView item) {
        return UIContext.get().loadCurrentUser();
    }
     
    public String get5LevelCommaSeperatedDefinitionTagSchema()
    {
       // Passes null to the UI context for the stock labels string.
       return UIContext.get().getStockLabelsStr(null);
    }
    /**
     * Returns an empty string when no shelf is selected, so callers never receive null.
     */
    public String getShelfLocation() {
       
        
        Object shelf = this.shelfLocationCombo.getSelectedItem();
        return shelf == null ? "" : shelf.toString();
    }
 
    public Long getSellingPrice() { 
          return sellingPriceField.getCashValue();  
    } 

    /**
     * The raw rate from the field. It is not checked against the currency choice.
     */
    public Float getCostExchRate() { 
       
        Float exchRates =  exchangeRateField.getFloatValue();         
        
     
      return exchRates;
    } 

    
    public String getCurrencyCode()
    {
          return currChoiceCombo.getSelectedItem()+"";
    } 

    /**
     * The cost as entered, in the chosen currency, with no conversion.
     */
    public Long getCostInForex() { 
         Long purchaseValueAtRate =  costPriceField.getCashValue(); 
      
       
      return purchaseValueAtRate; 
    }
    
    /**
     * Unit cost in the sales currency.
     */
    public Long getCostPrice() {
        
       String curr = ""+currChoiceCombo.getSelectedItem();
       Money money = UIContext.get().getSalesCurrency(); 
          
       // The sales currency needs no conversion, so the field value is returned as it is.
       if(curr.equalsIgnoreCase(money.getType()))
       {
         return  costPriceField.getCashValue();
       }
       
        
        Float exchRates =  exchangeRateField.getFloatValue(); 
        Long purchaseValueAtRate  =  costPriceField.getCashValue();
        
        // Foreign cost times the rate, widened to Double and truncated by longValue. For example,
        // 1250 at 1500.5 gives 1875625, and 3 at 0.5 gives 1.
        Double val = new Double(purchaseValueAtRate) * new Double(exchRates);
      return val.longValue();
    }
  /**
   * Invoice total in the sales currency, converted with the bulk currency and bulk rate. That rate
   * starts at 1, so a foreign bulk currency with an untouched rate leaves the total as entered.
   */
  public Long getBulkCostPrice() { 
        
       String curr = ""+bulkCurrChoiceCombo.getSelectedItem();
       Money money = UIContext.get().getSalesCurrency(); 
          
       if(curr.equalsIgnoreCase(money.getType()))
       {
         return  bulkCostPriceField.getCashValue();
       }
       
        
        Float exchRates =  exchangeRateBulkField.getFloatValue();  
        Long purchaseValueAtRate  =  bulkCostPriceField.getCashValue();
        
        Double val = new Double(purchaseValueAtRate) * new Double(exchRates);
      return val.longValue();
    } 

    /**
     * The cost VAT rate as typed. configureTax and the Taxable toggle keep it at 0.0 for items
     * that are not taxable.
     */
    public Float getCostPriceVATRate() { 
      return costVATRateField.getFloatValue();
    } 

   
    /**
     * Fixed values: no discount variance, and the next two methods report no automatic discount
     * and no margin restriction.
     */
    public Long getDiscountVariance() {
       return 0L;
    } 

    public boolean isAutoDiscount() {
        return false;
    }
 

    public boolean isRestrictDiscountMarginExceed() {
       return  false;
    } 

    public boolean isTaxable() {
        return itemTaxableCheck.isSelected();
    }

    /**
     * Parses the field text directly. Text such as 5.0 works, but empty text throws
     * NumberFormatException.
     */
    public Float getVATRate() {
        
     return Float.parseFloat(sellVatRateField.getText());
    }

    public boolean shouldIncludeCostVAT() {
       return  vatIncludedInCostCheck.isSelected();
       
    }

   
    public boolean isVatIncludedInPricing()
     { 
        return vatIncluded;
    } 

    /**
     * The quantity is read as a float and then widened to double.
     */
    public Double getQtyEntered() { 
        return (double) quantityField.getFloatValue();
    }
    
   /**
    * Always 1.0. The computed reorder quantity reaches the item as its alert volume in
    * additionSettings instead.
    */
   public Double getAlertQuantity() { 
       return 1.0;
    }

    /**
     * The two choices come from one button group, so this and isInternalCode are never both true.
     */
    public boolean isManufacturerCode() {
        return useManuBarcodeCheck.isSelected();
    }
  
      public boolean isInternalCode()
      {
          return useInternalCode.isSelected();
      }
      
      /**
       * The per-unit bulk price, not the total bulk price.
       */
      public Long getCartonSellingPrice() { 
        
         return this.unitBulkPriceField.getCashValue();
    }

    /**
     * When the item never expires, the date is 80 years ahead through nextNYears. Otherwise it is
     * the date picked.
     */
    public Date getExpiryDate() {
        if (this.isNeverExpire())
            return CommonDateUtils.nextNYears(80);
        return this.expireDateField.getDate();
    } 
    
    
    public boolean isNeverExpire()
    {
        return neverExpireCheck.isSelected();
    }
   
     /**
      * A picked date of today returns the current moment, so today's arrivals carry the present
      * time. Any other date is returned as the picker holds it.
      */
     public Date getArrivalDate() 
     { 
          Calendar cal1 = Calendar.getInstance();
         Calendar cal2 = Calendar.getInstance();  
         
         cal1.setTime(arrivalDateField.getDate());
         cal2.setTime(new Date());
         // Two dates count as the same day when year, month and day of month match in the default
         // calendar.
         boolean sameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&  cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&   cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE);
        
         if(sameDay)
         return cal2.getTime();
         
            return arrivalDateField.getDate();
     } 

    /**
     * This getter and getSellsInCartons both read the Wholesale Units box.
     */
    public boolean getComesInCartons() { 
        
        return sellsInCartonsCheck.isSelected();
    }

    public double getQtyPerCarton() { 
      return qtyPerCartonField.getDoubleValue();
    }
 
    public boolean getSellsInCartons()
    {
        return sellsInCartonsCheck.isSelected();
    } 
    
    public boolean isNeverSellIfExpire() { 
      return this.neverSellIfExpireCheck.isSelected();
    }
   
    public String getBarcodeSuffix()
    {
        return barCodeAppend;
    } 

    /**
     * Stock received from a delegating store is audited as DELEGATES, and all other stock as
     * NEW_STOCK.
     */
    public AuditTypes getArrivalType() 
    {
         if(delegatedStock)
          return AuditTypes.DELEGATES;
        
        
       return AuditTypes.NEW_STOCK;
    }

    /**
     * The carton or style code wins when it is filled in. Otherwise the existing item's parent
     * barcode is used when the form was opened for one, and failing that the item's own barcode.
     */
    public String getItemParentBarcode()
    {
       
        if(this.groupBarcodeField.getText().isEmpty())
        {
             if(parent != null)
            return  parent.loadItemObject().getParentBarCode();
             else
             {
              return itemManufacturerBarcodeField.getText();
             }
        }
        else
            return groupBarcodeField.getText();
        
       
    } 

    /**
     * The selected invoice's supply number. Without a selected invoice this fails, which is why
     * validateEntries requires one.
     */
    public String getParentBatchNo() {
       StoreSupply inv = (StoreSupply) invoiceRecordCombo.getSelectedItem();
       return inv.getSupplyNo();
    } 
    
    
    public String getRemark() {
       
       return this.productRemarksArea1.getText();
    } 
    
    /**
     * Bound to the unique code field so Enter regenerates the code and the description.
     */
    private class CreateUniqueCodeAction extends NoDialogUIAction
    {

        public CreateUniqueCodeAction() {
        }
        @Override
        public void performAction(NiceDialogInteractionManager ops) 
        {
           // Completes the dialog interaction first, then regenerates through the focus handler,
           // which ignores its null event.
           ops.complete();
           CreateNewItemPurchaseInvoiceItemForm.this.uniqueCodeFieldFocusGained(null);
            
        }
    
    }
    
    /**
     * Clears the form, and hides the window only when closeOnAdd is set and a window is known.
     */
    public void resetAfterCancel() {
     this.resetPanel();
     if(this.closeOnAdd && parentUI != null){parentUI.setVisible(false);}
    } 

    /**
     * After a save: the code is regenerated from the old sequence and the table refreshed, then
     * the sequence is advanced and resetPanel regenerates the code from the new one. The field
     * therefore ends showing the next item's code.
     */
    public final void resetAfterCommit() {
       generateEntryBatchUniqueCode(); 
       updateInvoiceTable();
      
         // incrementSequence receives the current sequence, and the result replaces it through
         // setSequence.
         ItemIdSequence seq = DecideTagNumber.incrementSequence(this.getItemSequence());
       this.setSequence(seq); 
         this.resetPanel();
         if(this.closeOnAdd && parentUI != null){parentUI.setVisible(false);} 
    }

    
    
    /**
     * The batch code comes from the selected invoice, not from uniqueCodeField.
     */
    public String getUniqueBatchCode()
    {
        StoreSupply inv = (StoreSupply) this.invoiceRecordCombo.getSelectedItem();
        return inv.getSupplyBatchNo();
    }
    
    public String getManuBarCodeValue() {
       return itemManufacturerBarcodeField.getText();
    }
  
 /**
  * Fills uniqueCodeField from the sequence, the coding style and the group code. It needs init to
  * have set sequence and invType, and it needs a group code to be selected.
  */
 private void generateEntryBatchUniqueCode()
  { 
      ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
      String groupCode = this.groupCodeBox.getSelectedItem().toString();
      
      this.uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(this.sequence, invType, groupCode));
  }
    
    /**
     * Hides the autocomplete popup that getInstance(null) returns. The same two lines run in the
     * focus handlers below.
     */
    private void formMouseClicked(MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
       AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
       dialog.setVisible(false);
    }//GEN-LAST:event_formMouseClicked

    /**
     * Choosing a date means the item expires, so Never Expires is unticked.
     */
    private void expireDateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_expireDateFieldActionPerformed
        neverExpireCheck.setSelected(false);
    }//GEN-LAST:event_expireDateFieldActionPerformed

    private void descriptionFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_descriptionFieldActionPerformed

    }//GEN-LAST:event_descriptionFieldActionPerformed

 /**
  * The checks run in order and stop at the first failure, each with an info alert: category,
  * exchange rate for a foreign currency, supplier, invoice, length of a provided barcode, then raw
  * material volume.
  */
 private boolean validateEntries()
 {
      String curr = ""+currChoiceCombo.getSelectedItem();
      Money money = UIContext.get().getSalesCurrency(); 
      
       Object selectedHumanType = humanTypeField.getSelectedItem();
           if(selectedHumanType == null)
                    {
                    NiceDialogInteractionManager.alertInfo("Please choose category");
                        return false;
                    } 
       // With a foreign currency and a rate of 0, getCostPrice would return 0, so the save is
       // refused.
       if(!curr.equalsIgnoreCase(money.getType()))
       {
        if(this.exchangeRateField.getFloatValue() == 0.0f)
        {
            NiceDialogInteractionManager.alertInfo("Please Provide Exchange Rate");
            return false;
        }
       } 
       
        Supplier sup = (Supplier) this.supplierOptionCombo.getSelectedItem();
                if(sup == null)
                    { 
                       NiceDialogInteractionManager.alertInfo(L.say("Supplier not selected!", ""));
                     return false;
                    }
       // The invoice identifies the batch. getParentBatchNo and getUniqueBatchCode read it.
       StoreSupply inv = (StoreSupply) invoiceRecordCombo.getSelectedItem();
       
          if(inv == null)
          {
             NiceDialogInteractionManager.alertInfo("Supply invoice no cannot be empty. This is needed to identify the batch!");
            return false;
          }
       
              // The length is checked only when Use Provided Barcode is ticked: 1234 fails and
              // 12345 passes.
              if(useManuBarcodeCheck.isSelected() && itemManufacturerBarcodeField.getText().length() < 5)
                    {
                        NiceDialogInteractionManager.alertInfo("Barcode Entered is too short");
                        return false;
                    }
              
              // Any barcode text switches the choice to the provided code, so a typed barcode is
              // used even when Generate Barcode was ticked.
              if(!itemManufacturerBarcodeField.getText().isEmpty())
              {this.useManuBarcodeCheck.setSelected(true);}
              
                 Object supChoice = supplierOptionCombo.getSelectedItem();
                     if(supChoice == null)
                    {
                       NiceDialogInteractionManager.alertInfo("Please select the supplier for this product");
                        return false;
                    } 
            
         getRawMaterialComposition();   
          // The composition is accepted only when every raw item has enough volume for the
          // quantity being added.
          if(this.validateComposition())
          return true;
          else  
          {
             NiceDialogInteractionManager.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
             return false;
          }
 } 
 
  
    /**
     * Saves the item when the form is valid.
     */
    private void saveToStockNowButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveToStockNowButtonActionPerformed
        
        Global.log(this, "Posting Inventory Item #1");
        if(this.validateEntries())
         {
        // The action is built on this form, receives the data listener and runs on the AWT thread.
        // The dirty flag is cleared after executeAction returns.
        HarmonyActionExecutor exec = new  HarmonyActionExecutor <>(true);  
        SaveItemsIntoStoreAction saveItem = new SaveItemsIntoStoreAction(this);
        saveItem.setDataInputListener(this.dataInputListener);
        saveItem.setRunInAwtThread(true);
        exec.executeAction(saveItem); 
         descriptionFieldDirty = false;
         }
         
    }//GEN-LAST:event_saveToStockNowButtonActionPerformed

    private void sellsInCartonCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_sellsInCartonCheckItemStateChanged

    }//GEN-LAST:event_sellsInCartonCheckItemStateChanged

    private void openAdditionalOptionsItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_openAdditionalOptionsItemActionPerformed
      
               
    }//GEN-LAST:event_openAdditionalOptionsItemActionPerformed

    private void backToBasicOptionsCheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_backToBasicOptionsCheckActionPerformed

    }//GEN-LAST:event_backToBasicOptionsCheckActionPerformed

    /**
     * Entering the description hides the popup, rebuilds the description with commas unless it was
     * edited by hand, and selects all of it so typing replaces it.
     */
    private void descriptionFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_descriptionFieldFocusGained
         
      AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
       this.descriptionField.setText(getDescriptionStr(","));
    this.descriptionField.selectAll();
    }//GEN-LAST:event_descriptionFieldFocusGained

    private void expireDateFieldCommit(CommitEvent evt) {//GEN-FIRST:event_expireDateFieldCommit
       
    }//GEN-LAST:event_expireDateFieldCommit
 
    /**
     * Reset keeps the tag texts, and Reset All below clears them too.
     */
    private void resetFieldsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetFieldsButtonActionPerformed
      this.resetPanel();
    }//GEN-LAST:event_resetFieldsButtonActionPerformed

    private void qtyPerCartonFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_qtyPerCartonFieldActionPerformed
        
    }//GEN-LAST:event_qtyPerCartonFieldActionPerformed

    /**
     * Beyond resetPanel, this clears the four tag fields and the description, turns Wholesale
     * Units off and sets units per carton back to 1.
     */
    private void resetFieldsButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetFieldsButton1ActionPerformed
        
        this.resetPanel();
         
          this.itemTypeField.setText("");
          this.itemSizeField.setText("");
          this.itemLabelField.setText("");
          this.itemColorField.setText(""); 
          this.descriptionField.setText("");
        
        // If the box was ticked, unticking it fires sellsInCartonsCheckItemStateChanged, which
        // enables the unit bulk price and disables units per carton.
        this.sellsInCartonsCheck.setSelected(false);
        this.qtyPerCartonField.setText("1");
    }//GEN-LAST:event_resetFieldsButton1ActionPerformed

    /**
     * Close hides the window without clearing it, so reopening the same window shows the values
     * entered before.
     */
    private void resetFieldsButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetFieldsButton2ActionPerformed
         if(parentUI!= null)
        { 
          parentUI.setVisible(false);
        }
    }//GEN-LAST:event_resetFieldsButton2ActionPerformed

    /**
     * Enter in the barcode field marks the barcode as provided, tells the listener, and looks up
     * existing stock with that barcode.
     */
    private void itemManufacturerBarcodeFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemManufacturerBarcodeFieldActionPerformed
        
        this.useManuBarcodeCheck.setSelected(true);
         if(dataInputListener != null)
             {
                 dataInputListener.onItemTypeRecorded(itemManufacturerBarcodeField.getText());
             } 
       // The raw cast lets the operation's result be used as a list of views. Only the first match
       // goes to setItemToPartition.
       List<ShopItemView> iview = (List) new LocateShopItemViewByBarCodeOperation(itemManufacturerBarcodeField.getText()).operate();
       
       if(!iview.isEmpty())
       {
           setItemToPartition(iview.get(0));
       }
    }//GEN-LAST:event_itemManufacturerBarcodeFieldActionPerformed

    /**
     * Gives the unit bulk field the cash listener and takes it from the total bulk field, so edits
     * here update the total and not the other way round.
     */
    private void unitBulkPriceFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_unitBulkPriceFieldFocusGained
         
      
          this.totalBulkSellPriceField.setCashInputListener(null);
           this.unitBulkPriceField.setCashInputListener(this);
          AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_unitBulkPriceFieldFocusGained

	private void quantityFieldActionPerformed(ActionEvent evt) {
	}

	private void quantityFieldFocusLost(FocusEvent evt) {
	}

	/**
	 * Fills a missing cost from the markup when the selling price loses focus.
	 */
	private void sellingPriceFieldFocusLost(FocusEvent evt) {
		if (markupRate == null) {
			return;
		}
		// derive the cost price from the markup when no cost price was entered
		if (markupRate > 0) {
			// Only an empty or non-positive cost is replaced, so a cost typed by the user stays.
			if (costPriceField.getCashValue() <= 0) {
				// The cost comes from calculateCostPriceFromAverageMarkup with the selling price
				// and markupRate.
				Long costPriceFromAvg = CommonMathsUtil
						.calculateCostPriceFromAverageMarkup(sellingPriceField.getCashValue(), markupRate);
				costPriceField.setCashValue(costPriceFromAvg);
			}
		}
	}

	private void descriptionFieldFocusLost(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	/**
	 * After focus leaves, the field holds at least 1, so the per-carton calculations do not read 0
	 * or a negative value from it; for example, -3 becomes 1.
	 */
	private void qtyPerCartonFieldFocusLost(FocusEvent evt) {
		if (qtyPerCartonField.getIntValue() < 1) {
			qtyPerCartonField.setText("1");
		}
	}

	private void ageGroupComboFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	/**
	 * Asks for a .jpg file in a 662 by 547 chooser dialog. A null result leaves the panel
	 * unchanged, and a chosen file becomes the given panel's link.
	 */
	private void attachedPicture(PicturePanel apicturePanel1) {
		SimpleFileChooserInputPanel filechose = SimpleFileChooserInputPanel.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING, ".jpg");
		NiceDialogInteractionManager opsFile = new NiceDialogInteractionManager<File>();
		File f1 = (File) opsFile.takeInputBeforeContinue(filechose, 662, 547);

		if (f1 != null) {
			apicturePanel1.setLinkAsFile(f1);
		}

	}

	private void arrivalDateFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * Regenerates the unique code and rebuilds the description with single spaces, for example
	 * SHIRT RED XL.
	 */
	private void uniqueCodeFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);

		generateEntryBatchUniqueCode();
		descriptionField.setText(getDescriptionStr(" "));
	}

	/**
	 * Stores the group code under inventory.group.code and rebuilds the unique code with it. A
	 * combo change fires a deselect and a select event, so this runs twice for each change.
	 */
	private void groupCodeBoxItemStateChanged(final ItemEvent evt) {

		HADataBinder.set("inventory.group.code", groupCodeBox.getSelectedItem() + "");

		uniqueCodeFieldFocusGained(null);

	}

	private void groupCodeBoxFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void itemNotForSaleCheckItemStateChanged(ItemEvent evt) {
	}

	private void slashPricesCheckItemStateChanged(ItemEvent evt) {
	}

	private void autoDepreciateCheckItemStateChanged(ItemEvent evt) {
	}

	private void costVATRateFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	/**
	 * Both key handlers set the flag, so any key, including navigation keys, freezes the automatic
	 * description.
	 */
	private void descriptionFieldKeyTyped(KeyEvent evt) {
		descriptionFieldDirty = true;
	}

	private void descriptionFieldKeyPressed(KeyEvent evt) {
		descriptionFieldDirty = true;
	}

	private void costPriceFieldFocusLost(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);

	}

	private void itemManufacturerBarcodeFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	/**
	 * Rates saved when Taxable is unticked, so they can be restored. Before the first untick both
	 * hold 0.00.
	 */
	private String tempCostVat = "0.00";
	private String tempSellVat = "0.00";

	/**
	 * Example: unticking with rates 7.5 and 5.0 shows 0.0 in both fields, and ticking again
	 * restores 7.5 and 5.0.
	 */
	private void itemTaxableCheckItemStateChanged(ItemEvent evt) {
		// keep the entered rates so they can be restored when the item becomes taxable again
		if (!itemTaxableCheck.isSelected()) {
			tempCostVat = costVATRateField.getText();
			tempSellVat = sellVatRateField.getText();

			sellVatRateField.setText("0.0");
			costVATRateField.setText("0.0");
		} else {

			sellVatRateField.setText(tempSellVat);
			costVATRateField.setText(tempCostVat);
		}
	}

	private void sellVatRateFieldFocusGained(FocusEvent evt) {
	}

	private void expireDateFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void sellingPriceFieldFocusGained(FocusEvent evt) {
	}

	private void currChoiceComboFocusGained(FocusEvent evt) {
	}

	private void exchangeRateFieldFocusGained(FocusEvent evt) {
	}

	private void exchangeRateFieldFocusLost(FocusEvent evt) {

	}

	private void currChoiceComboItemStateChanged(ItemEvent evt) {
		// The rate shown belongs to the currency being left, so it is filed under that one.
		if (evt.getStateChange() == ItemEvent.DESELECTED) {
			// For example, leaving USD with a rate of 1500 stores 1500 under
			// inventory.currency.USD, and the method returns without handling the new selection in
			// this event.
			HADataBinder.set("inventory.currency." + evt.getItem(), exchangeRateField.getText() + "");
			return;
		}
		if (currChoiceCombo.getSelectedItem() != null) {
			// The selected currency itself is remembered under inventory.currency.
			HADataBinder.set("inventory.currency", currChoiceCombo.getSelectedItem() + "");
		}
		String curr = currChoiceCombo.getSelectedItem() + "";

		Money money = UIContext.get().getSalesCurrency();

		// no exchange rate is needed for the sales currency itself
		if (curr.equalsIgnoreCase(money.getType())) {
			exchangeRateField.setEnabled(false);
			exchangeRateField.setText("0");
		} else {
			exchangeRateField.setEnabled(true);
			// A rate stored earlier for this currency is restored, or 0 when there is none, which
			// validateEntries refuses.
			exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "0"));
		}

		costPriceField.getCashValue();
		// The cost label is refreshed with the cost converted at the rate just loaded.
		if (curr.equalsIgnoreCase(money.getType())) {
			Long cost = getCostPrice();
			costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
		} else {
			Long cost = getCostPrice();
			costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
		}

	}

	/**
	 * Leaving the barcode field sets the barcode choice from its content: empty means generated,
	 * and any text means provided.
	 */
	private void itemManufacturerBarcodeFieldFocusLost(FocusEvent evt) {
		if (itemManufacturerBarcodeField.getText().isEmpty()) {
			useManuBarcodeCheck.setSelected(false);
		} else {
			useManuBarcodeCheck.setSelected(true);
		}
	}

	private void useSimpleBarcodeStyleCheckItemStateChanged(ItemEvent evt) {
	}

	private void shelfLocationFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * The button stays disabled while the lookup runs. The plug enables it again when it finishes
	 * or when the lookup fails.
	 */
	private void searchItemDetailsButtonActionPerformed(ActionEvent evt) {
		searchItemDetailsButton.setEnabled(false);

		UIContext.get().startEvent(new LoadStockItemRecordOnlinePlug(itemManufacturerBarcodeField.getText()));

	}

	private void itemLabelFieldFocusGained(FocusEvent evt) {
	}

	private void groupBarcodeFieldFocusGained(FocusEvent evt) {
	}

	private void groupBarcodeFieldFocusLost(FocusEvent evt) {
	}

	private void groupBarcodeFieldActionPerformed(ActionEvent evt) {
	}

	private void quantityFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);

	}

	/**
	 * Clears the composition rows without asking, unlike Clear All.
	 */
	private void resetButtonActionPerformed(ActionEvent evt) {
		rawCompose.reset();
	}

	private void autoUpdateRawCheckItemStateChanged(ItemEvent evt) {

	}

	private void exchangeRateFieldActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void negotiableCheckItemStateChanged(ItemEvent evt) {
	}

	/**
	 * Every supplier event, including the deselect event, replaces the invoice list with the
	 * invoices of the supplier now selected.
	 */
	private void supplierOptionComboItemStateChanged(ItemEvent evt) {

		Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
		invoiceRecordCombo.setModel(new StandardComboModel<>(
				(AbstractReadListOperation) new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(sup)));

	}

	private void supplierOptionComboFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	/**
	 * The button is disabled while runProcessAndClose runs the bluetooth plug for picturePanel1,
	 * and is enabled again afterwards. The plug also receives the button.
	 */
	private void bluetoothButtonActionPerformed(ActionEvent evt) {
		bluetoothButton.setEnabled(false);
		PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<File>();
		ops.runProcessAndClose(picblue, true);
		bluetoothButton.setEnabled(true);

	}

	/**
	 * Clears the picture in picturePanel1. pathIdList keeps earlier copied names until resetPanel
	 * runs.
	 */
	private void jButton2ActionPerformed(ActionEvent evt) {
		picturePanel1.resetPicture();
	}

	/**
	 * With Wholesale Units on, units per carton can be edited and the unit bulk price is locked;
	 * it still follows the selling price through onCashInput. With the box off, the opposite
	 * applies.
	 */
	private void sellsInCartonsCheckItemStateChanged(ItemEvent evt) {
		if (sellsInCartonsCheck.isSelected()) {
			unitBulkPriceField.setEditable(false);
			unitBulkPriceField.setEnabled(false);

			qtyPerCartonField.setEditable(true);
			qtyPerCartonField.setEnabled(true);
		} else {
			unitBulkPriceField.setEditable(true);
			unitBulkPriceField.setEnabled(true);

			qtyPerCartonField.setEditable(false);
			qtyPerCartonField.setEnabled(false);
		}
	}

	/**
	 * Shows a 900 by 450 item picker. A non-empty pick goes to rawCompose.updateList, and a
	 * cancelled or empty pick changes nothing.
	 */
	private void addRawItemsButtonActionPerformed(ActionEvent evt) {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<List<ShopItemView>>();
		InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
		List<ShopItemView> viewList = (List) ops.takeInputBeforeContinue(ipick, 900, 450);
		Global.log(this, viewList);

		if (viewList != null && !viewList.isEmpty()) {
			rawCompose.updateList(viewList);
		}

	}

	private void humanTypeFieldItemStateChanged(ItemEvent evt) {
		HumanType ht = (HumanType) humanTypeField.getSelectedItem();
	}

	private void humanTypeFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * Prompts for a category name and creates it only when no category has that name. An existing
	 * name selects nothing and shows no message.
	 */
	private void addNewCategoryButtonActionPerformed(ActionEvent evt) {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<String>();
		SimpleUppercaseInputField catenput = new SimpleUppercaseInputField();
		catenput.setQuestion("Enter new product category");
		catenput.setHeading("Create a product category");

		String category = (String) ops.takeInputBeforeContinue(catenput, 300, 240);
		if (category != null) {

			// only create the category when none with that name exists yet
			HumanType hum1 = new LoadHumanTypeByNameOperation(category).operate();
			if (hum1 == null) {

				// The new category uses the name as type and top category, the lowercase name as
				// id, today as start date and a tag number from DecideTagNumber.
				HumanType hi = new HumanType();
				hi.setHumanType(category);
				hi.setStartDate(new Date());
				hi.setTopCategory(category);
				hi.setCategoryId(category.toLowerCase());
				Integer humanTagNo = DecideTagNumber.findATagNumberForHuman();
				hi.setTagNumber(humanTagNo);

				boolean ok = new DefaultSaveDataOperation(hi).operate();
				if (ok) {
					// The combo model is rebuilt so the saved category appears, and it is then
					// selected.
					humanTypeField.setModel(new HumanTypeComboModel());
					humanTypeField.setSelectedItem(hi);
				}
			}
		}
	}

	private void storePointComboItemStateChanged(ItemEvent evt) {
	}

	private void storePointComboFocusGained(FocusEvent evt) {
	}

	private void rawDeductTypeComboItemStateChanged(ItemEvent evt) {
	}

	private void rawDeductTypeComboFocusGained(FocusEvent evt) {
	}

	/**
	 * Clears the variant rows.
	 */
	private void resetRelatedItemsTableButtonActionPerformed(ActionEvent evt) {
		relatedModel.reset();
	}

	/**
	 * Adds a variant row. Rows left without a product code are skipped at save time.
	 */
	private void addRelatedItemsButtonActionPerformed(ActionEvent evt) {
		relatedModel.addnew();
	}

	private void unitPermittedDiscountFieldFocusGained(FocusEvent evt) {
	}

	private void supplierDiscountFieldFocusGained(FocusEvent evt) {
	}

	private void basicFaceInputPanelMouseClicked(MouseEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void basicFaceInputPanelComponentHidden(ComponentEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void loyaltyPriceFieldFocusGained(FocusEvent evt) {
	}

	private void loyaltyBulkPriceFieldFocusGained(FocusEvent evt) {
	}

	private void itemBulkpromoPriceFieldFocusGained(FocusEvent evt) {
	}

	private void promoPriceFieldFocusGained(FocusEvent evt) {
	}

	private void bulkPricingEnableCheckItemStateChanged(ItemEvent evt) {
	}

	private void enableExactVolumeDiscountMatchCheckItemStateChanged(ItemEvent evt) {
	}

	private void couponCodeFieldFocusGained(FocusEvent evt) {
	}

	private void couponCodeFieldFocusLost(FocusEvent evt) {
	}

	private void couponCodeFieldActionPerformed(ActionEvent evt) {
	}

	private void bulkCostPriceFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void bulkCostPriceFieldFocusLost(FocusEvent evt) {
	}

	private void markupRateFieldFocusGained(FocusEvent evt) {
	}

	private void markupRateFieldFocusLost(FocusEvent evt) {
	}

	private void markupRateFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * Any bulk currency change enables the bulk rate, including a switch back to the sales
	 * currency, where getBulkCostPrice does not use the rate.
	 */
	private void bulkCurrChoiceComboItemStateChanged(ItemEvent evt) {
		exchangeRateBulkField.setEnabled(true);
		exchangeRateBulkField.setEditable(true);
	}

	private void bulkCurrChoiceComboFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void exchangeRateBulkFieldFocusGained(FocusEvent evt) {
	}

	private void exchangeRateBulkFieldFocusLost(FocusEvent evt) {
	}

	private void exchangeRateBulkFieldActionPerformed(ActionEvent evt) {
	}

	private void includeVATCheckItemStateChanged(ItemEvent evt) {
	}
	private JButton searchItemDetailsButton;

    /**
     * The last picture chosen. The next chooser opens in that file's folder; while it is null the
     * chooser uses its default directory.
     */
    private File saveFile = null;
    private JCheckBox notifyOnExpiryCheck;
    private JMenuItem openAdditionalOptionsItem;
    private JPopupMenu optionsMenu;
    private PicturePanel picturePanel2;
    private JProgressBar pictureUploadProgressbar1;
    private JCheckBox price1000RoundCheck;
    private JCheckBox price100RoundCheck;
    private ButtonGroup priceAdjustGroup;
    private TGrayThemeSimplePanel priceDetailsForm;
    private ButtonGroup procurementNoticeGroup;
    private JLabel qtyLabel2;
    private JLabel qtyLabel3;
    private JLabel qtyLabel4;
    private JLabel qtyLabel5;
    private JLabel qtyLabel6;
    private TGrayThemeSimplePanel relatedProductsPanel;
    private JButton resetButton;
    private JMenuItem resetCheck;
    private FadeButton resetFieldsButton;
    private FadeButton resetFieldsButton1;
    private FadeButton resetFieldsButton2;
    private JButton resetRelatedItemsTableButton;
    private ButtonGroup roundedUpButtonGroup;
    private JLabel sellingPriceLabel1;
    private JLabel sellingPriceLabel10;
    private JLabel sellingPriceLabel11;
    private JLabel sellingPriceLabel2;
    private JLabel sellingPriceLabel3;
    private JLabel sellingPriceLabel4;
    private JLabel sellingPriceLabel5;
    private JLabel sellingPriceLabel6;
    private JLabel sellingPriceLabel7;
    private JLabel sellingPriceLabel8;
    private JLabel sellingPriceLabel9;
    private JLabel shelfLabel;
    private JLabel shelfLabel1;
    private JLabel shelfLabel10;
    private JLabel shelfLabel11;
    private JLabel shelfLabel12;
    private JLabel shelfLabel13;
    private JLabel shelfLabel15;
    private JLabel shelfLabel3;
    private JLabel shelfLabel4;
    private JLabel shelfLabel5;
    private JLabel shelfLabel6;
    private JLabel shelfLabel7;
    private JLabel shelfLabel8;
    private JLabel shelfLabel9;
    private TGrayThemeSimplePanel shippingDetailsPanel;
    private JCheckBox slashPricesCheck;
    private PlainThemePanel suppliesInfoPanel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private FadeDecimalTextField unitPermittedDiscountField;
    private ButtonGroup vatButtonGroup;
    private JCheckBox vatExcludeCheck;
    private JLabel vatRateLabel;
    private JLabel vatRateLabel1;
    private JLabel vatRateLabel2;

    /**
     * Each rounding choice reruns computePriceAdjusts. A button group change fires for both the
     * box deselected and the box selected, so the prices are recomputed twice.
     */
    private void price100RoundCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();

    }

    private void dontRoundUpCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();

    }

    private void price10RoundCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();

    }

    private void price1000RoundCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();

    }

    private void totalBulkSellPriceFieldFocusGained(FocusEvent evt) {
        //listen for it here
        totalBulkSellPriceField.setCashInputListener(this);

        //stop listening on the unit field while the total bulk field is being edited
        unitBulkPriceField.setCashInputListener(null);
    }

    /**
     * Opens a blank 450 by 620 supplier form. A returned supplier without an id is saved and the
     * supplier list rebuilt, but not selected; a supplier that already has an id is ignored.
     */
    private void addNewSupplierActionActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier s = new Supplier();
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);
        s = (Supplier) ops.takeInputBeforeContinue(updateForm, 450, 620);
        if (s != null && s.getId() == null) {
            // A failed save is reported with a hint about email or mobile numbers.
            boolean saved = new DefaultSaveDataOperation(s).operate();
            if (saved) {
                ops.notifyAndContinue("Supplier added!");
                //let that common controller update with new supplier option
                supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));
            } else {
                ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
            }

        }
    }

    private void shippingMethodComboActionPerformed(ActionEvent evt) {

    }

    private void shippingMethodComboFocusGained(FocusEvent evt) {

    }

    private void itemLengthFieldFocusLost(FocusEvent evt) {

    }

    private void itemLengthFieldFocusGained(FocusEvent evt) {

    }

    private void itemHeightFieldFocusLost(FocusEvent evt) {

    }

    private void itemHeightFieldFocusGained(FocusEvent evt) {

    }

    private void itemWidthFieldFocusLost(FocusEvent evt) {

    }

    private void itemWidthFieldFocusGained(FocusEvent evt) {

    }

    private void weightInGramsFieldFocusLost(FocusEvent evt) {

    }

    private void weightInGramsFieldFocusGained(FocusEvent evt) {

    }

    /**
     * Clear All asks first and then empties the composition.
     */
    private void clearAllButtonActionPerformed(ActionEvent evt) {
        boolean clearall = NiceDialogInteractionManager.askQuestion("Are you sure you want to clear all?");
        if (clearall) {
            rawCompose.clear();
        }

    }

    private void cartonQuantityFieldFocusLost(FocusEvent evt) {

    }

    private void cartonQuantityFieldActionPerformed(ActionEvent evt) {

    }

    private void qtyPerCartonFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void cartonQuantityFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void costPriceFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Lets the user choose an image and sets its full path as picturePanel1's link.
     */
    private void choosePictureFileButtonActionPerformed(ActionEvent evt) {
        JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setFileFilter(new PicturePanel.ImageFilter());
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        // setCurrentDirectory with a file opens in that file's folder, and with null it opens in
        // the default directory.
        saveDialog.setCurrentDirectory(saveFile);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item. Incompatible images exempted");
        saveDialog.setApproveButtonText("Add Image");
        int value = saveDialog.showOpenDialog(null);
        switch (value) {
            case JFileChooser.APPROVE_OPTION:
                saveFile = saveDialog.getSelectedFile();
                picturePanel1.setFileLink(saveFile.getAbsolutePath());
                // uploadToCloud is called only when the panel reports no feedback listener. init
                // registers this form, so after init the upload is not started from here.
                if (picturePanel1.getPictureUploadFeedback() == null) {
                    picturePanel1.uploadToCloud();
                }
                break;
        }
    }

    /**
     * Runs the same bluetooth transfer into picturePanel1, disabling and then enabling
     * bluetoothButton while it runs.
     */
    private void bluetoothButton1ActionPerformed(ActionEvent evt) {
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);
    }

    private void measureUnitsComboItemStateChanged(ItemEvent evt) {
        String measure = "" + measureUnitsCombo.getSelectedItem();

    }

    private void measureUnitsComboFocusGained(FocusEvent evt) {

    }

    private void humanTypeFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void reOrderLevelFieldFocusGained(FocusEvent evt) {

    }

    private void reOrderLevelFieldFocusLost(FocusEvent evt) {

    }

    private void internetSellingPriceFieldFocusGained(FocusEvent evt) {

    }

    private void reorderLevelQtyFieldFocusGained(FocusEvent evt) {

    }

	private void reorderLevelQtyFieldFocusLost(FocusEvent evt) {
	}

	private void reorderLevelQtyFieldActionPerformed(ActionEvent evt) {
	}

	private void shelfLocationComboItemStateChanged(ItemEvent evt) {
	}

	private void shelfLocationComboFocusGained(FocusEvent evt) {
	}

	/**
	 * Choosing an invoice reloads its lines into the table.
	 */
	private void invoiceRecordComboItemStateChanged(ItemEvent evt) {
		updateInvoiceTable();
	}
	/**
	 * Binds the right-hand table to the selected invoice's lines, titled with the batch number,
	 * supply number and supplier name. With no invoice selected it does nothing.
	 */
	private void updateInvoiceTable() {
		StoreSupply supply = (StoreSupply) invoiceRecordCombo.getSelectedItem();
		if(supply != null) {
			ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(supply);
			DirectMiniNewStockReportTableModel dstock = new DirectMiniNewStockReportTableModel(supply,(AbstractReadListOperation) itemsrec);
			// A supplier must be selected, because its business name goes into the title.
			Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
			inputDataInvoiceTableView.configureModel(L.say("Invoice: #1/#2 - Supplier: #3 ", new String[]{supply.getSupplyBatchNo(),supply.getSupplyNo(),sup.getBusinessName()})
					, dstock);
		}
	}

	private void invoiceRecordComboFocusGained(FocusEvent evt) {
	}

	/**
	 * Asks for invoice details for the selected supplier in a 450 by 620 form.
	 */
	private void createInvoiceButtonActionPerformed(ActionEvent evt) {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		CreateInvoiceRecordFormPanel updateForm = new CreateInvoiceRecordFormPanel();
		Supplier s = (Supplier) supplierOptionCombo.getSelectedItem();
		updateForm.setSupplier(s);
		StoreSupply made = (StoreSupply) ops
				.takeInputBeforeContinue(updateForm, 450, 620);
		if (made != null) {
			// The operation gets the supplier, the current user and the entered record. A null
			// result is reported as a reference collision.
			StoreSupply saved = new CreateBlankPurchaseInvoiceForSupplierOperation(s, UIContext
					.get().loadCurrentUser(),made).operate();
			if(saved != null) {
				// On success the invoice list is reloaded, the new invoice selected and its lines
				// shown.
				invoiceRecordCombo.setModel(new StandardComboModel<StoreSupply>((AbstractReadListOperation) new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(s)));
				invoiceRecordCombo.setSelectedItem(saved);
				updateInvoiceTable();
			}else {
				ops.notifyAndContinue("Unable to create invoice due to reference collisions. Please check again");					
			}
		}else {
			// A cancelled form is reported as a user cancellation.
			ops.notifyAndContinue("Unable to create invoice due to user cancellation.");					
		}
	}

	private void listItemsForInvoiceButtonActionPerformed(ActionEvent evt) {
		updateInvoiceTable();
	}

	private void vatIncludedInCostCheckItemStateChanged(ItemEvent evt) {
		computePriceAdjusts();
	}

	private void expireAlertRatioFieldFocusGained(FocusEvent evt) {
	}

	private void expireAlertRatioFieldFocusLost(FocusEvent evt) {
	}

	private void expireAlertRatioFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * Adds a supplier through a 432 by 620 form. On success the list is rebuilt and the new
	 * supplier selected, which the plus button's handler does not do.
	 */
	public void performAction(NiceDialogInteractionManager ops) {
		CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();		
		Supplier s = new Supplier();
		s.setRegisterDate(new Date());
		updateForm.setSupplier(s);
		Supplier made = (Supplier) ops
				.takeInputBeforeContinue(updateForm, 432, 620);
		if (made != null) {
			if(made.getId() == null) {
				boolean saved = new DefaultSaveDataOperation(made).operate();
				if(saved) {
					supplierOptionCombo.setModel(new StandardComboModel<Supplier>((AbstractReadListOperation) new ListSupplierOperation()));
					supplierOptionCombo.setSelectedItem(made);
				}else {
					ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");					
				}
			}
		}
	}

	/**
	 * Recomputes the unit cost from the bulk cost and total quantity, updates the line cost label
	 * and reorder quantity, and when auto-adjust is on, sets the selling price from the cost and
	 * markup.
	 */
	private void computePriceAdjusts() {
		Double qty = quantityField.getDoubleValue();
		Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(),qty);
		costPriceField.setCashValue(unitCost);
		// The label shows the converted invoice total, formatted by formatToOrdinaryViewable.
		costPriceLabel1.setText(L.say("<html>Total Line Cost: #1</html>",new String[]{CommonDataUtils.formatToOrdinaryViewable(getBulkCostPrice())}));
		// The reorder quantity is the reorder percent of the total quantity, truncated to an int.
		Double reorder = CommonMathsUtil.calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue(), qty);
		reorderLevelQtyField.setIntValue(reorder.intValue());
		long denomround = 1000L;
		if(autoAdjustprice) {
			float vatrate = costVATRateField.getFloatValue();
			Long sellPrice;
			// When VAT in Cost is unticked, the price formula also takes the cost VAT rate. When
			// it is ticked, only the markup is used.
			if(!vatIncludedInCostCheck.isSelected()) {
				sellPrice = CommonMathsUtil.calculateSellPriceFromCostAndVAT(unitCost, markupRate, vatrate);
			}else {
				sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(unitCost, markupRate);
			}
			
			// Each rounding box passes the denominator its inline note pairs with it: 1000 for 10,
			// 10000 for 100 and 100000 for 1000.
			if(price10RoundCheck.isSelected()) {
				denomround = 1000L; // 10
				Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice,denomround);
				sellingPriceField.setCashValue(newPrice);
			}else if(price100RoundCheck.isSelected()) {
				denomround = 10000L; // 100
				Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice,denomround);
				sellingPriceField.setCashValue(newPrice);				
			}else if(price1000RoundCheck.isSelected()) {
				denomround = 100000L; // 1000
				Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice,denomround);
				sellingPriceField.setCashValue(newPrice);				
			}else {
				sellingPriceField.setCashValue(sellPrice);	
			}
		}				
	}
	/**
	 * Looks up a barcode through the web service and, on success, fills type, label, color and
	 * size from the returned record's subcategory, manufacturer, variant and additional info.
	 */
	private final class LoadStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {
		private final String barcode;

		public LoadStockItemRecordOnlinePlug(String barcode) {
			this.barcode = barcode;
		}

		@Override
		public void computeUpdate(
				SpikeActivityPlugExecutorModel paramContextTableModel,
				int row, int col) throws Exception {
			// Marks the plug as started before any lookup, so its runner sees it running.
			setStarted(true);
			HarmonyWebService web = UIContext.get()
					.getHarmonyService();
			String storeId = UIContext.get().getLicenseId();
			// A null barcode ends the plug at once and enables the search button again.
			if (barcode == null) {
				searchItemDetailsButton.setEnabled(true);
				return;
			}
			// The request sends the barcode and the license id.
			SpikeResponseMap itemResp = web.getInventoryItemDetails(barcode,
					storeId);
			// A response that does not report success enables the button again and returns without
			// touching the fields.
			if (itemResp.isSuccess()) {
				Global.log(this, "Finding Product Online: " + itemResp);
			} else {
				searchItemDetailsButton.setEnabled(true);
				return;
			}
			// The response is wrapped, and the record stored under the barcode is read as an
			// InventoryItemWrapper.
			MadexWebResponse itemRespWrap = new MadexWebResponse(itemResp
					.getResponse());
			InventoryItemWrapper itemInfo = (InventoryItemWrapper) itemRespWrap
					.getObject(InventoryItemWrapper.class, barcode);
			// The four tag fields are overwritten with the online values. The description rebuilds
			// from them the next time a description trigger runs.
			itemTypeField.setText(itemInfo.getSubCategory());
			itemLabelField.setText(itemInfo.getManufacturer());
			itemColorField.setText(itemInfo.getVariant());
			itemSizeField.setText(itemInfo.getAdditionalInfo());
			// The button is enabled again and the plug marked complete only after all four fields
			// are set.
			searchItemDetailsButton.setEnabled(true);
			setComplete(true);
		}

		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("cloudon32.png");
		}
	}
	/**
	 * Clears the per-item values but keeps supplier, invoice, store, tax, markup, category and tag
	 * texts, so similar items can be entered one after another.
	 */
	@Override
	public final void resetPanel() {		
		itemManufacturerBarcodeField.setText("");
		descriptionFieldDirty = false;
		uniqueCodeField.setText("");
		descriptionField.setText("");
		// Dropping the copied names means the next item does not reuse pictures from the previous
		// one.
		pathIdList.clear();
		qtyPerCartonField.setText("1");
		// Quantity and prices go back to zero, and units per carton back to 1.
		quantityField.setText("0");
		unitBulkPriceField.setCashValue(0l);
		sellingPriceField.setCashValue(0l);
		costPriceField.setText("0");
		// A color with a hash suffix of two or more word characters loses that suffix, so RED#A1
		// becomes RED. DARK RED#A1 is left as it is because the space prevents a whole-string
		// match.
		String colorType = itemColorField.getText();
		if(colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
			colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
			itemColorField.setText(colorType);
		}
		// The code is regenerated from the current sequence, so after resetAfterCommit it shows
		// the next item's code.
		generateEntryBatchUniqueCode();
		humanTypeField.requestFocus();		
		productRemarksArea1.setText("");
		picturePanel1.resetPicture();		
		// The cost label goes back to its default caption.
		costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");
	}
	
	/**
	 * Stores the sequence that generateEntryBatchUniqueCode reads.
	 */
	private void setSequence(ItemIdSequence sequence) {
		this.sequence = sequence;
	}
	
	/**
	 * resetAfterCommit passes this value to DecideTagNumber.incrementSequence.
	 */
	public ItemIdSequence getItemSequence() {
		return sequence;
	}
	/**
	 * Called by the host so Close and closeOnAdd can hide the window.
	 */
	@Override
	public void setParentUI(Window d) {
		this.parentUI = d;
	}
	@Override
	public Window getParentUI() {
		return parentUI;
	}
	/**
	 * The form itself is the fadable panel the dialog shows.
	 */
	@Override
	public Fadable formPanel() {
		return this;
	}
	/**
	 * An edited description is returned exactly as typed. Otherwise the non-blank tags are joined
	 * in a fixed order: type, label, color, size. The keys 2 to 5 are sorted by the TreeSet to
	 * keep that order. Blank checks use trimmed text, but the values are added untrimmed. For
	 * example, with the separator ",", type "SHIRT", an empty label, color "RED" and size "XL"
	 * give "SHIRT, RED, XL".
	 */
	private String getDescriptionStr(String seperator) {
		// A description edited by hand is returned as typed.
		if(descriptionFieldDirty) {
			return descriptionField.getText();
		}else {
			Map<Integer,String> tags = new HashMap<Integer, String>();			
			String typeStr = itemTypeField.getText();
			if(!typeStr.trim().equalsIgnoreCase("")) {
				tags.put(2, typeStr);
			}
			typeStr = itemLabelField.getText();
			if(!typeStr.trim().equalsIgnoreCase("")) {
				tags.put(3, typeStr);
			}
			typeStr = itemColorField.getText();
			if(!typeStr.trim().equalsIgnoreCase("")) {
				tags.put(4, typeStr);
			}
			typeStr = itemSizeField.getText();
			if(!typeStr.trim().equalsIgnoreCase("")) {
				tags.put(5, typeStr);
			}
			Set<Integer> sortedKeys = new TreeSet<Integer>(tags.keySet());
			List<String> headers = new ArrayList<String>();
			for (Integer integer : sortedKeys) {
				headers.add(tags.get(integer));
			}
			// StringUtils.join puts the trimmed separator plus one space between items, so a comma
			// gives a comma and a space, and a space gives a single space.
			return StringUtils.join(headers.iterator(),seperator.trim() + " ");
		}
	}
	@Override
	public Boolean inputAfterSubmit() {
		return ok;
	}
	private boolean cancelled = true;
	/**
	 * Returns cancelled, which nothing in this class changes from its initial true.
	 */
	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	@Override
	public void initResources(Boolean initModel) {

	}

}

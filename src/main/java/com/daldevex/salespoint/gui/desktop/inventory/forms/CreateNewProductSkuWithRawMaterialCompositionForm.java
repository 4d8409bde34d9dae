/*
 * Swing form panel that collects everything needed to record a new stock item made from raw
 * material items, works out its unit cost and selling price, and hands those values to the save
 * action through its provider and reducer methods. A caller builds it and then calls one of the
 * init overloads. Those overloads create the composition, pricing plan and variant table models
 * and load defaults, and the handlers that use those models rely on this having happened. Edits
 * flow through onInputProvided, onCashInput and computePriceAdjusts, which keep the quantity,
 * cost, bulk and selling price fields in step. Saving checks the entries with validateEntries and
 * then passes this form to SaveItemsIntoStoreAction. resetAfterCommit, when called, advances the
 * item sequence and clears the per-item fields.
 */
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
import com.daldevex.data.utils.money.Money;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import ha.lang.L;
import java.math.BigDecimal;
import javax.swing.JTextField;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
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
import javax.swing.JTextArea;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
import com.michaelbaranov.microba.common.CommitEvent;
import com.michaelbaranov.microba.common.CommitListener;
import java.awt.Color;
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
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.dialogs.NoDialogUIAction;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleFileChooserInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.ItemCategoryCodeBuilder;
import java.awt.Window;
import java.util.Calendar;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUppercaseInputField;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateUpdateSupplierFormPanel;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import javax.swing.JFileChooser;
import org.apache.commons.lang.StringUtils;

// Form for creating a product SKU with a raw material composition.
/*
 * Form for creating a new product SKU that is built from a composition of raw materials.
 *
 * Form for a product SKU made from raw materials. It also acts as the stock reducer for those
 * materials, so it supplies both the new item's data and the deductions from each raw item.
 *
 * Form panel for producing a processed product SKU whose stock is made up of raw material items.
 * It holds every input for that product in one component tree. It is also the callback target for
 * the data capturing, data viewing, autocomplete, stock provider and reducer, cash input, picture
 * upload, input feedback and table model interfaces it implements. The handler methods called
 * unqualified from the anonymous listeners below resolve to methods of this class or its
 * superclass.
 *
 * Form that captures a new stock item produced from raw materials. It supplies the stock values
 * through IStockDataProvider and IStockDataReducer. Several values are fixed here rather than read
 * from fields: exchange rate 1, no discount variance, alert quantity 1.0, and cost VAT always
 * included.
 *
 * Form for creating a product SKU composed of raw materials.
 */
public class CreateNewProductSkuWithRawMaterialCompositionForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener
{
	/**
	 * Main tab holding the category, barcode, quantity, price, expiry, officer and store inputs.
	 * createAutoCompleteFields gives it a custom focus traversal policy built from an explicit
	 * component list. Its click and hide handlers close any open autocomplete suggestion dialog,
	 * so a list opened from one field does not stay over the panel.
	 */
	private TGrayThemeSimplePanel basicFaceInputPanel;
	/**
	 * Holds the batch or supply invoice id that getUniqueBatchCode returns. init fills it with
	 * today's date as formatted by CommonDateUtils.formatDate2. setSupplier replaces that with an
	 * invoice number and disables the field. validateEntries refuses to save while the field is
	 * empty, so every saved batch carries some identifier typed, generated or supplied.
	 */
	private UpperCaseSizeFadeTextField batchGroupNoField;
	/**
	 * Total cost of the whole production run. It is never stored on the item as such. onCashInput,
	 * onInputProvided and computePriceAdjusts divide it by a quantity to get the unit cost written
	 * into costPriceField; for example, 90000 spread over 30 units gives 3000 per unit.
	 */
	private FadeDecimalTextField bulkCostPriceField;
	private FadeIntTextField cartonQuantityField;
	private JLabel catFiveLabel;
	private JLabel catFourLabel;
	private JLabel catOneLabel;
	private JLabel catThreeLabel;
	private JLabel catTwoLabel;
	/**
	 * Unit cost reported by getCostPrice, getCostInForex and additionSettings. computePriceAdjusts
	 * recomputes it from bulkCostPriceField, and that method runs whenever the quantity, carton
	 * fields, bulk cost, markup or a rounding option changes. A value typed here directly
	 * therefore lasts only until the next such change.
	 */
	private FadeDecimalTextField costPriceField;
	/**
	 * Input VAT rate on cost, returned by getCostPriceVATRate and used in onCashInput to work out
	 * the VAT payable. configureTax loads it from the cost VAT setting.
	 * itemTaxableCheckItemStateChanged zeroes it when the taxable box is cleared and restores the
	 * saved text when the box is checked again.
	 */
	private FadeDecimalTextField costVATRateField;
	private JCheckBox dontRoundUpCheck;
	/**
	 * Expiry date picker. init sets it to the settings default counted from today while still
	 * leaving never-expire selected. Choosing a date through its action clears never-expire, and
	 * getExpiryDate reads it only when never-expire is off.
	 */
	private DatePicker expireDateField;
	private JLabel fileUploadInfoLabel;
	/**
	 * Top-level product category combo, filled from HumanTypeComboModel in init and rebuilt after
	 * a new category is saved. validateEntries rejects an empty selection, and
	 * getHumanLevelDefinition uses the selected entry's text.
	 */
	private JComboBox humanTypeField;
	private UpperCaseFadeTextField itemColorField;
	private UpperCaseFadeTextField itemLabelField;
	private UpperCaseFadeTextField itemManufacturerBarcodeField;
	private UpperCaseFadeTextField itemSizeField;
	private JCheckBox itemTaxableCheck;
	/**
	 * Processed name, the second category level. It starts the autocomplete chain, is upper-cased
	 * by getTypeLevelDefinition, and appears in the reduction remark and the generated
	 * description.
	 */
	private UpperCaseFadeTextField itemTypeField;
	private JTabbedPane jTabbedPane1;
	/**
	 * Markup percentage. When onCashInput sees it change, its value is copied into markupRate.
	 * additionSettings stores it as the profit margin. computePriceAdjusts applies markupRate to
	 * the unit cost when automatic price adjustment is on.
	 */
	private FadeDecimalTextField markupRateField;
	/**
	 * Never-expire flag, selected by default and again in init. While it is selected,
	 * getExpiryDate returns a date 80 years ahead instead of the picker date.
	 */
	private JCheckBox neverExpireCheck;
	/**
	 * Main picture panel. init switches it to web mode and points its upload feedback, info label
	 * and progress bar at this form. onUploadEnded copies files only for this panel, and
	 * getItemPicture falls back to its link when no id was recorded.
	 */
	private PicturePanel picturePanel1;
	private JProgressBar pictureUploadProgressbar;
	/**
	 * Rounding option for the nearest 10. init selects it when automatic price adjustment is on,
	 * which also clears the no-rounding option in the same group.
	 */
	private JCheckBox price10RoundCheck;
	private FadeIntTextField qtyPerCartonField;
	/**
	 * Total processed units. It is divided into the bulk cost to get a unit cost, and multiplied
	 * by each raw item's processing volume in getQtyReduced. It also sets the alert volume through
	 * the re-order percentage. When it loses focus, its value is passed to the composition model
	 * through updateParts.
	 */
	private FadeIntTextField quantityField;
	private TGrayThemeSimplePanel rawMaterialMixPanel;
	/**
	 * Editable table showing rawCompose. Both init overloads bind it to the model and register
	 * this form as the model's listener, so changes to the material list reach tableChanged.
	 */
	private PlainWhiteEditableTablePanel rawMaterialTableView;
	private FadeDecimalTextField reOrderLevelField;
	/**
	 * Variants table bound to relatedModel by the init overloads. The reset button empties its
	 * model.
	 */
	private PlainWhiteEditableTablePanel relatedProductsTable;
	/**
	 * Save button. It is last in the custom focus order of the basic panel, and its handler checks
	 * the entries before starting the save action.
	 */
	private FadeButton saveToStockNowButton;
	private FadeDecimalTextField sellVatRateField;
	private FadeDecimalTextField sellingPriceField;
	private JCheckBox sellsInCartonsCheck;
	/**
	 * Attribute table. The constructor gives it an empty model, and additionSettings copies its
	 * rows onto the item only when at least one exists.
	 */
	private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
	/**
	 * Virtual store selector. Its model lists shop connections. init preselects the stored default
	 * store when a connection for it can be found. Its push id becomes the item's store code and
	 * the source store id.
	 */
	private JComboBox storePointCombo1;
	/**
	 * Supplier selector, loaded from ListSupplierOperation in init. The default supplier is
	 * preselected, setSupplier can lock it, and validateEntries requires a selection.
	 * getSupplierInfo returns the selected entry cast to Supplier.
	 */
	private JComboBox supplierOptionCombo;
	private FadeDecimalTextField unitBulkPriceField;
	/**
	 * Read-only total cost of the selected raw materials. tableChanged is its only writer, using
	 * rawCompose.getTotalCostOfMaterial, so it follows the composition table rather than anything
	 * typed.
	 */
	private FadeDecimalTextField unitProcessingCostField;
	/**
	 * Internal code option. It shares barcodeTypeButtonGroup with useManuBarcodeCheck, so
	 * selecting either one clears the other. isInternalCode reports it.
	 */
	private JCheckBox useInternalCode;
	private JCheckBox useManuBarcodeCheck;
	/**
	 * Volume pricing plans table bound to planModel. additionSettings stores the plans as one
	 * string on the unit price.
	 */
	private PlainWhiteEditableTablePanel volumePricingModelTable;
	/**
	 * When this is selected and the stock is not delegated, getArrivalType reports
	 * NEW_STOCK_PENDING instead of RAW_PRODUCTION. init sets it from the stock queue setting and
	 * disables it when that setting is on, so the user then cannot opt out of queuing.
	 */
	private JCheckBox waitTillStockDepletesCheck;
	/**
	 * Single optional listener for entry events. addDataEventListener and the init overloads
	 * replace it instead of adding to a list. onSelectedObject and the barcode Enter handler check
	 * it for null before use, since a form without a listener is allowed.
	 */
	private InventoryDataEntryActionListener dataInputListener;
	/**
	 * When true, resetAfterCommit and resetAfterCancel also hide the window set through
	 * setParentUI, so the form closes after each completed or cancelled entry instead of staying
	 * open for the next item.
	 */
	private boolean closeOnAdd;
	/**
	 * Markup percentage that computePriceAdjusts applies. init sets it to 0 and then to the markup
	 * setting. onCashInput replaces it from markupRateField each time that field reports a new
	 * value.
	 */
	private Float markupRate;
	/**
	 * Composition model holding the raw material items and how much of each is used. It stays null
	 * until an init overload creates it. tableChanged, setItemToPartition, quantityFieldFocusLost,
	 * the composition buttons and the reducer methods all depend on init having run first.
	 */
	private CompositionInputTableModel rawCompose;


	/**
	 * Builds a form with no preset barcode that stays open after each save. One of the init
	 * overloads still has to be called before the composition and pricing tables can be used.
	 */
	public CreateNewProductSkuWithRawMaterialCompositionForm() {
		this("",false);
	}

	public CreateNewProductSkuWithRawMaterialCompositionForm(boolean close) {
		this("",close);
	}

	/**
	 * closeOnAdd is set before initComponents, and initComponents must come before the remaining
	 * steps because they write into the components it creates. The barcode field gets the given
	 * code. Selecting useInternalCode is what makes generated codes the default: the two barcode
	 * boxes share a ButtonGroup, and setSelected(false) on a grouped button leaves its state
	 * unchanged.
	 */
	public CreateNewProductSkuWithRawMaterialCompositionForm(String code, boolean close) {
		this.closeOnAdd = close;
		initComponents();
		info = UIContext.get().loadShopInfo();
		itemManufacturerBarcodeField.setText(code);
		useManuBarcodeCheck.setSelected(false);
		useInternalCode.setSelected(true);
		// Gives the attribute table an empty model, so getAttributeList has a model to read before
		// any attribute is entered.
		shopItemAttributesTablePanel1.createEmptyAttributesModel();		
	}

	/**
	 * Replaces any listener set earlier, including the one passed to an init overload.
	 * onSelectedObject and the barcode Enter handler notify it.
	 */
	public void addDataEventListener(InventoryDataEntryActionListener l){
		this.dataInputListener = l;
	}
	
	/**
	 * Registered on rawCompose by both init overloads. Each change to the composition table
	 * rewrites the processing cost field with the current total material cost. The event's rows
	 * and columns are not inspected, so any edit triggers a full recalculation.
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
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
		// The three models must exist before configureTable binds them below. Each call replaces
		// models from an earlier init, and the new composition starts from the given raw material
		// views.
		relatedModel = new VariantEmptyProductsModel();
		rawCompose = new CompositionInputTableModel(views);
		planModel = new PricingPlanModel();
		
		rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
		// Without this registration tableChanged would not run, and the processing cost field
		// would not follow the composition.
		rawCompose.addTableModelListener(this);
		volumePricingModelTable.configureTable(true, true, planModel, planModel);
		relatedProductsTable.configureTable(true, true, relatedModel,relatedModel);
		// init runs before setItemToPartition so that the parent item's names, prices, taxable
		// flag and shelf data replace the defaults init and configureTax have just written, rather
		// than being replaced by them. setItemToPartition also stores nothing itself; the parent
		// field was set above so the barcode getters can use it.
		init();		
		setItemToPartition(parent);
	}


	
	/**
	 * Initialises the form
	 * @param views the list of underlying raw materials to use 
	 * @param l listener to use
	 */
	public final void init(List<ShopItemView> views, InventoryDataEntryActionListener l){		
		// Same model setup as the overload above, but with no parent item. parent keeps its
		// current value, which is null on a fresh form, so getItemParentBarcode and
		// getParentBatchNo fall back to the form's own barcode fields.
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
	 * Locks the supplier and batch id to values from an invoice. init also writes both fields,
	 * selecting the default supplier and a date-based batch id, so this must be called after init
	 * for its values to remain. A disabled combo still accepts setSelectedItem from code, which is
	 * how the locked supplier is shown.
	 */
	public void setSupplier(Supplier s, String invoiceNo){
		defSupplier = s;
		supplierOptionCombo.setSelectedItem(s);
		supplierOptionCombo.setEnabled(false);
		batchGroupNoField.setText(invoiceNo);
		batchGroupNoField.setEnabled(false);
	}

	/**
	 * Ids of pictures copied by onUploadEnded, in upload order. getItemPicture returns the first
	 * one. additionSettings copies the first three onto the item and web info picture links.
	 * resetPanel clears the list.
	 */
	private List<String> pathIdList = new ArrayList<>();
	/**
	 * When false, computePriceAdjusts writes only the unit cost and leaves the selling price
	 * alone. When true, it also derives the selling price from markupRate and the chosen rounding.
	 * init reads it from a setting that defaults to true.
	 */
	private boolean autoAdjustprice;
	private boolean vatIncluded;
	/**
	 * Item id sequence used by generateEntryBatchUniqueCode and exposed through getItemSequence.
	 * init takes it from DecideTagNumber.findSeqTagForItem, and resetAfterCommit replaces it with
	 * the incremented sequence after each save.
	 */
	private ItemIdSequence sequence;
	/**
	 * Variants table model, created by the init overloads and emptied by the related items reset
	 * button.
	 */
	private VariantEmptyProductsModel relatedModel;
	/**
	 * Volume pricing model, created by the init overloads. additionSettings reads its plans as a
	 * storage string.
	 */
	private PricingPlanModel planModel;
	/**
	 * Batch coding style from the inventory settings. It feeds the unique batch code builder.
	 * additionSettings first sets it as the supplier trigger type, and the notice checks further
	 * down that method then replace that value.
	 */
	private String invType;
	private ShopInfo info;
	private ShopConnection remoteStore;
	/**
	 * Set through setDelegatedStock or setRemoteStore. When true, getArrivalType reports DELEGATES
	 * whatever the queue box says.
	 */
	private boolean delegatedStock;
	/**
	 * Item passed to the first init overload. When set, getParentBatchNo uses its stored parent
	 * barcode, and getItemParentBarcode uses it when the group barcode field is empty.
	 */
	private ShopItemView parent;
	private Supplier defSupplier;

	/**
	 * Records a picture once a panel finishes uploading. If the service was unreachable, the
	 * supplied id is replaced by a random six-character lowercase key followed by the file
	 * extension, so the local copy still gets a name. For picturePanel1, the file is copied into
	 * the relative images folder under that id, and the id is added to pathIdList only if the copy
	 * succeeds. For any other panel the method only hides the progress bar.
	 */
	@Override
	public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
		File file = new File("images/");
		System.out.println("File will Upload to..."+file.getAbsolutePath());
		Global.log(CreateNewProductSkuWithRawMaterialCompositionForm.this, "File Uploaded: " + contentPicture.getAbsolutePath());
		// The extension returned by CommonFileUtils.getFileExt is appended as it is, so the stored
		// file name takes whatever form that helper returns.
		String ext = CommonFileUtils.getFileExt(contentPicture);
		if (!serviceReachable) {
			pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() + ext;
		}
		System.out.println("New name "+pathId);
		if (invoker == picturePanel1) {
			Path path = Path.here(contentPicture);
			boolean copied = path.copyToFolderPath(Path.here(file), pathId);
			if (copied){
				Global.log(CreateNewProductSkuWithRawMaterialCompositionForm.this, "File id: " + pathId + " copied to " + file);
				pathIdList.add(pathId);				
			}
			// Returning here means the progress bar below is left in whatever state the panel set
			// for picturePanel1.
			return;
		}
		pictureUploadProgressbar.setVisible(false);
	}

	@Override
	public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {

	}

	/**
	 * Loads the default VAT settings. The sales rate falls back to 7.5 when unset, and the cost
	 * rate falls back to whatever sales rate was found, so with neither setting present both
	 * fields show 7.5. When the taxable setting is false, both fields are forced to 0.0 whatever
	 * rates are stored.
	 */
	private void configureTax() {
		String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "7.5");
		String costvatAmount = HADataBinder.get("accounting.costprice.vat.percent", vatAmount);
		Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);
		// Changing the box fires itemTaxableCheckItemStateChanged, which saves or restores the
		// rate texts before this method overwrites them below.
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
	 * Loads defaults into a freshly built form. Both public init overloads call it after binding
	 * the tables, so it can rely on the models existing. The batch coding style and sequence are
	 * read before generateEntryBatchUniqueCode, which needs both. Combo models are installed
	 * before any default is selected in them. The last step selects the default supplier,
	 * replacing any earlier choice.
	 */
	private void init() {
		InventorySettings sett = HASettingsRegistry.getInvSetting();

		// The batch id defaults to today's date formatted by CommonDateUtils.formatDate2.
		// setSupplier may later replace it with an invoice number.
		String groupId = CommonDateUtils.formatDate2(new Date());
		batchGroupNoField.setText(groupId);
		Date defExpire = sett.getDefaultExpireDateFromToday();

		configureTax();
		
		ShopProfile profiles = UIContext.get().getProfile();
		Global.log(this, "Loading Profiles: " + profiles);

		// Category labels 1 to 5 come from the inventory settings and are wrapped in HTML
		// paragraphs so they keep a small padding inside their labels.
		catOneLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(1) + "</p></html>");
		catTwoLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(2) + "</p></html>");
		catThreeLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(3) + "</p></html>");
		catFourLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(4) + "</p></html>");
		catFiveLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(5) + "</p></html>");

		// setDate can throw PropertyVetoException, which is caught and ignored. initComponents
		// already selected the never-expire box, so the form still treats the item as non-expiring
		// if the date is refused.
		try {

			expireDateField.setDate(defExpire);
			neverExpireCheck.setSelected(true);

		} catch (PropertyVetoException e) {
		}

		invType = sett.loadInventoryBatchCodingStyle();
		// The sequence and coding style must be loaded before generateEntryBatchUniqueCode below,
		// which passes both to ItemCategoryCodeBuilder.
		sequence = DecideTagNumber.findSeqTagForItem();
		setSequence(sequence);

		humanTypeField.setModel(new HumanTypeComboModel());

		// The code is generated here and again by uniqueCodeFieldFocusGained. That second call
		// also fills the description from the category fields, joined with single spaces.
		generateEntryBatchUniqueCode();
		humanTypeField.requestFocus();
		uniqueCodeFieldFocusGained(null);

		createAutoCompleteFields();

		picturePanel1.setWebModeEnabled(true);
		picturePanel1.setPictureUploadFeedback(this);
		picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
		picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);

		// Supplier and store combos read their entries through list operations wrapped in
		// StandardComboModel.
		supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));

		
		storePointCombo1.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListShopConnectionOperation()));
		
		
		// The default virtual store comes from a stored StoreCell, falling back to a cell for the
		// local store exchange id. It is selected only when a connection can be loaded for its
		// virtual id; otherwise the combo keeps its model's own default.
		String vstoreid = UIContext.get().getStoreDataExchangeId();
		StoreCell nm = new StoreCell(vstoreid, "Local Store");
		StoreCell defStore = (StoreCell) HADataBinder.getObject("inventory.virtual.store.stock.object", nm);
		ShopConnection scdef = new LoadShopConnectionViaPushOperation(defStore.getStoreVirtualId()).operate();
		if (scdef != null) {
			storePointCombo1.setSelectedItem(scdef);
		}
		
		if(UIContext.get().isBasicAccount() || UIContext.get().isBasicSubcriptionAccount()){
			this.jTabbedPane1.remove(this.rawMaterialMixPanel);
		}
		
		

		// markupRate starts at 0 and is then replaced by the markup setting, which itself defaults
		// to 0.0. The null branch keeps the field at 0.0 if the lookup returns null.
		markupRate = 0f;

		vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);

		// The re-order percentage defaults to 20. additionSettings turns it into an alert volume,
		// so 20 with 50 units produced gives an alert at 10 units.
		Double lowlevel = HADataBinder.getDouble("inventory.low.level.percent", 20.0);
		this.reOrderLevelField.setDoubleValue(lowlevel);

		// With queuing on by default the box is checked and disabled. With queuing off it is
		// unchecked but left editable.
		Boolean queued = HADataBinder.getBool("inventory.stock.queue.default", Boolean.FALSE);
		this.waitTillStockDepletesCheck.setSelected(queued);
		this.waitTillStockDepletesCheck.setEnabled(!queued);

		autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE);
		Global.log(this, "Using Direct..." + autoAdjustprice);

		Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0.0);
		Global.log(this, "Markup Value..." + mk);

		if (mk != null) {
			markupRate = mk.floatValue();
			markupRateField.setDoubleValue(mk);
		} else {
			markupRateField.setDoubleValue(0.0);
		}

		// The rounding boxes share priceAdjustGroup, so selecting one clears the others. Selecting
		// the nearest-10 option fires item listeners, and computePriceAdjusts then runs with
		// whatever quantity and costs the form holds at this point.
		if (!autoAdjustprice) {
			dontRoundUpCheck.setSelected(false);
		} else {
			price10RoundCheck.setSelected(true);
		}

		// Selecting the default supplier here replaces a supplier chosen through setSupplier
		// before init ran.
		Supplier sup = new LoadDefaultSupplierOperation().operate();
		supplierOptionCombo.setSelectedItem(sup);

	}

	/**
	 * Chains autocompletion through type, label, colour and size. Each field is paired with the
	 * next one and a like-name lookup, and this form is registered as data listener so typing and
	 * picks reach onInputBeingTyped and onSelectedObject. The method then sets the basic panel's
	 * tab order and attaches this form as cash listener to the selling, cost, bulk cost and markup
	 * fields. It subscribes onInputProvided to the three quantity fields. The two bulk price
	 * fields are attached later, one at a time, by their focus handlers.
	 */
	private void createAutoCompleteFields() {
		AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);
		AutoCompleteAgent.createAutoComplete(itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("")).setDataListener(this);
		AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);
		AutoCompleteAgent.createAutoComplete(itemSizeField, humanTypeField, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);

		// The custom focus order for the basic panel follows this list: carton and taxable boxes,
		// the quantities, the prices, and finally the save button.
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

		// Each barcode input triggers a lookup by barcode. If any item matches, the first match's
		// details are copied into the form through setItemToPartition, which also passes the item
		// to the composition model.
		itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {
			@Override
			public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
				List<ShopItemView> iview = (List) new LocateShopItemViewByBarCodeOperation(input.toString()).operate();
				if (!iview.isEmpty()) {
					setItemToPartition(iview.get(0));					
				}
			}
		});

	}

	/**
	 * Keeps the quantity and unit cost consistent when one of the three monitored quantity fields
	 * changes. Each branch parses the new value with Double.parseDouble, which throws
	 * NumberFormatException for text that is not a number, then writes a unit cost and calls
	 * computePriceAdjusts. computePriceAdjusts divides the bulk cost by quantityField, so after
	 * any branch the unit cost left in the form is bulk cost over total units.
	 */
	@Override
	public void onInputProvided(JComponent provider, Object holdingobject, Object qty) {
		
		//Use-Case: When Number of items per Bulk bought is determined.		
		if(provider == quantityField){
			// For example, a bulk cost of 60000 over 20 units gives 3000 per unit, the same value
			// computePriceAdjusts then writes again.
			Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble("" + qty)); // cost price per item

			costPriceField.setCashValue(unitCost);
			computePriceAdjusts();
		}
		
		
		// Total units are cartons times units per carton: 4 cartons of 6 give 24, written both as
		// text and as an int value. The cost written next divides by units per carton, but
		// computePriceAdjusts then replaces it with the bulk cost over the 24 units.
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
		// Same total when the carton count changes, with units per carton read from its own field:
		// 5 cartons of 12 give 60 units. computePriceAdjusts again sets the final unit cost from
		// quantityField.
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

	private JLabel actualPriceLabel;
	private JLabel costPriceLabel;
	private UpperCaseSizeFadeTextField descriptionField;
	private JLabel headerLabel;
	private FadeDecimalTextField itemBulkpromoPriceField;
	private FadeDecimalTextField loyaltyBulkPriceField;
	private FadeDecimalTextField loyaltyPriceField;
	private FadeDecimalTextField promoPriceField;
	private JLabel salesPriceLabel;
	private FadeDecimalTextField totalBulkSellPriceField;
	private JLabel vatPayableLabel;
	private JLabel vatPriceLabel;

	/*LET CASH INPUTS HAVE CALLBACKS FROM HERE FOR OTHER ACTIONS*/
	@Override
	public void onCashInput(FadeDecimalTextField caller, long value) {

		// A new shelf price is copied into the promo, bulk unit, bulk promo and loyalty fields.
		// Those prices therefore start equal to the shelf price until edited separately.
		if(caller ==sellingPriceField){
			salesPriceLabel.setText(L.say("Shelf Price: #1",new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(value))}));
			promoPriceField.setCashValue(Long.valueOf(value));
			unitBulkPriceField.setCashValue(Long.valueOf(value));
			promoPriceField.setCashValue(Long.valueOf(value));
			itemBulkpromoPriceField.setCashValue(Long.valueOf(value));
			loyaltyPriceField.setCashValue(Long.valueOf(value));
			loyaltyBulkPriceField.setCashValue(Long.valueOf(value));
			
			
			// Total bulk price is the unit price times units per carton: 250 with 12 per carton
			// gives 3000.
			int qtyperbulk = qtyPerCartonField.getIntValue();
			long total = CommonMathsUtil.multiply(Long.valueOf(value), Double.valueOf(qtyperbulk));
			totalBulkSellPriceField.setCashValue(Long.valueOf(total));
			
			//Give VAT inclusive VAT Display
			
	    	final BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal(""+value),new BigDecimal(""+sellVatRateField.getDoubleValue()));
	    	// VAT amounts are taken out of prices treated as VAT-inclusive, using the selling rate
	    	// for the shelf price and the input rate for the unit cost. VAT payable is the
	    	// difference between the two, and the actual price is the shelf price minus its VAT.
	    	// For an item that is not taxable, all three labels show zero VAT and the full shelf
	    	// price.
	    	final BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal(""+costPriceField.getCashValue()),new BigDecimal(""+costVATRateField.getDoubleValue()));
			if(itemTaxableCheck.isSelected()){ // only show info if VATable
				vatPriceLabel.setText(L.say("VAT Price: #1",new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(vatAmount.longValue()))}));
				vatPayableLabel.setText(L.say("VAT Payable: #1",new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(vatAmount.longValue()-vatCostAmount.longValue()))}));
				
				actualPriceLabel.setText(L.say("Actual Price: #1",new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(value-vatAmount.longValue()))}));
			}
			else{
				vatPriceLabel.setText(L.say("VAT Price: #1",new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(0L))}));
				vatPayableLabel.setText(L.say("VAT Payable: #1",new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(0L))}));
				
				actualPriceLabel.setText(L.say("Actual Price: #1",new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(value))}));
			}
			
		}
		
		// Dividing the total bulk price by units per carton gives the bulk unit price: 3000 over
		// 12 gives 250. Only one of the two bulk fields listens at a time, so this update does not
		// come back into the total.
		if(caller ==totalBulkSellPriceField){
			long bulkValue = totalBulkSellPriceField.getCashValue();
			int qtyperbulk = qtyPerCartonField.getIntValue();
			long unitbulk = CommonMathsUtil.divideAsLong(bulkValue, (double) qtyperbulk);
			
			unitBulkPriceField.setCashValue(Long.valueOf(unitbulk));
		}
		
		
		// The reverse case: a bulk unit price of 250 with 12 per carton makes the total 3000.
		if(caller ==unitBulkPriceField){
			long unitValue = unitBulkPriceField.getCashValue();
			int qtyperbulk = qtyPerCartonField.getIntValue();
			long total = CommonMathsUtil.multiply(Long.valueOf(unitValue), Double.valueOf(qtyperbulk));
			
			totalBulkSellPriceField.setCashValue(Long.valueOf(total));
		}
		
		
		// The new rate is stored in markupRate before prices are recomputed.
		if(caller ==markupRateField){
			markupRate = markupRateField.getFloatValue();
			computePriceAdjusts();
		}
		
		long costValue = costPriceField.getCashValue();
		
		// While there is no unit cost, the caption returns to its long form naming VAT, currency
		// and exchange rate.
		if(costValue==0)
			costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");
		
		// The caption shows the sales currency code followed by the formatted unit cost from
		// getCostPrice.
		if(caller==costPriceField){
			Money money = UIContext.get().getSalesCurrency();
			Long cost = 0l;
			
			cost =getCostPrice();
			
			
			costPriceLabel.setText(
					L.say("Cost. Price: #1#2",new String[]{money.getCcCode(),CommonMathsUtil.formatToFinanceStandard(cost)}));
			
			
		}
		
		// Divides by quantityField rather than the carton fields. computePriceAdjusts then repeats
		// the same division and applies the markup and rounding.
		if(caller==bulkCostPriceField){
			
			//LET cost per unit = bulk cost / no in bulk
			Double qty = quantityField.getDoubleValue(); 
			
			Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), qty); 
			
			costPriceField.setCashValue(unitCost);
			computePriceAdjusts();
			
		}
		
	}
	
	

	@Override
	public void onCashInput(EmbeddedCashInputFields caller, long value) {
	}
	

	/**
	 * While any autocomplete field is being typed in, the description is rebuilt from the four
	 * category fields joined by a comma and a space. If the description has been marked dirty,
	 * getDescriptionStr returns its current text, so the field keeps what was typed.
	 */
	@Override
	public void onInputBeingTyped(JTextField presentElement, String input) {
		descriptionField.setText(getDescriptionStr(","));
		
	}

	/**
	 * Only picks in the label, colour or size fields notify the listener; a pick in the type field
	 * does not. The query joins the four fields with single spaces and trims only the ends. So
	 * type SHIRT, empty label, colour RED and empty size give "SHIRT  RED", with two spaces
	 * inside.
	 */
	@Override
	public void onSelectedObject(JTextField presentElement, String object) {
		
		if(dataInputListener !=null && (presentElement == itemLabelField ||presentElement == itemColorField||presentElement == itemSizeField)){
			//Notify only the outer fields, and not those that are sub-part of the creation of full product
			
			Global.log(this, dataInputListener.getClass().getName());
			final String query = itemTypeField.getText()+" "+itemLabelField.getText()+" "+itemColorField.getText()+" "+itemSizeField.getText();
			dataInputListener.onItemTypeRecorded(query.trim());
		}
	}
	
	
	/**
	 * Passing false does not switch to internal codes. In a ButtonGroup, setSelected(false) leaves
	 * a selected button selected, so the current barcode choice stays as it is.
	 */
	public void setManuBarcode(boolean useAsDefault,String manuBarcode){
		Global.log(this, "Settings Manucode: "+manuBarcode);
		itemManufacturerBarcodeField.setText(manuBarcode);
		useManuBarcodeCheck.setSelected(useAsDefault);
		
	}
	


	@Override
	public void cleanUpResources() {
		
	}

	/**
	 * Prefers the first id recorded by onUploadEnded and falls back to the file link held by the
	 * main picture panel.
	 */
	@Override
	public String getItemPicture() {

		if(!pathIdList.isEmpty()){
			return pathIdList.get(0);
		}

		return picturePanel1.getFileLink();
	}
	
	public void setItemPicture(String itemPicture){
		picturePanel1.setFileLink(itemPicture);
		
	}
	
	
	/**
	 * Flag to indicate any action to take on items which are already existing in the inventory
	 * */
	public StockImportConflictOption getStockImportConflictAction() {
		
		return StockImportConflictOption.ADD_CODE_APPENDED;

	}

	
	
	/**
	 * With a null store, neither the delegated flag nor the header changes. Otherwise the header
	 * names the store's short name, as items sent from that store when delegated and as stock
	 * created for it when not.
	 */
	public void setRemoteStore(ShopConnection remoteStore,boolean delegatedStock) {
		this.remoteStore = remoteStore;
		
		if(remoteStore !=null){
			
			setDelegatedStock(delegatedStock);
			if(delegatedStock){
				headerLabel.setText("Enter Items Sent From Store: "+remoteStore.getShopShortName());
			}
			else{
				headerLabel.setText("Create Stock For Store: "+remoteStore.getShopShortName());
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
	 * The index and item are ignored; each raw item reduction from this form is recorded as
	 * RAW_PROCESSING.
	 */
	public AuditTypes getReductionType(int index, ShopItemView item) {
		

		return AuditTypes.RAW_PROCESSING;//To Be used as raw material
	
	}
	
	
	/**
	 * Amount of one raw item used up: units produced times that item's processing volume. For
	 * example, 40 units each using 0.25 of a raw item use 10.0 of it. The index is not read, which
	 * is why validateComposition can pass 0.
	 */
	public Double getQtyReduced(int index, ShopItemView item) {

		final int units = quantityField.getIntValue();
		final double parts = item.getProcessingVolume();
		return CommonMathsUtil.multiply2(units, parts);
	}


	/**
	 * Each reduction is dated at the moment of the call, so two calls made during one save can
	 * differ by the time between them.
	 */
	public Date getReductionDate(int index, ShopItemView item) {
		return new Date(); //LET it be today since the reductions is happening now
	}
	
	
	/**
	 * The raw items to reduce are the composition model's current updated items, so any edit to
	 * the table before saving changes what is deducted.
	 */
	public List<ShopItemView> getItemsReduced(){
		return rawCompose.getUpdatedItems();
	}

	

	/**
	 * The remark is built from the processed name text, for example "Used for BREAD production"
	 * when the type field holds BREAD.
	 */
	public String getRemarks(int index, ShopItemView item) {
		
		return "Used for "+itemTypeField.getText()+" production";
	}
	
	/**
	 * The form itself acts as the reducer, so a consumer reads the same quantity, date, officer
	 * and remark methods defined in this class.
	 */
	public	IStockDataReducer getRawMaterialReducer(){
		return this;
	}
	
	/**
	 * Serialises the composition through CompositionBuilder. additionSettings stores the result as
	 * the item's description tag set.
	 */
	private String getRawMaterialComposition() {
		
		return new CompositionBuilder(rawCompose).getCompositionData();
	}

	
	
	/**To ensure that the raw material as added create valid volumes for usage*/
	private boolean validateComposition(){
		
		final List<ShopItemView> rawItemsList = getItemsReduced();
		
		for(ShopItemView rawitem: rawItemsList){
			rawitem.getProcessingVolume();
		
			if(getQtyReduced(0,rawitem)>rawitem.getVolumeBasedOnFlowReport())
				return false;
		}
		
		return true;
	}


    /**
     * Stored as the item's auto-manage raw materials flag in additionSettings; selected by
     * default.
     */
    private JCheckBox autoUpdateRawCheck;
  private JCheckBox bulkPricingEnableCheck;
  private UpperCaseFadeTextField couponCodeField;
  private JCheckBox enableExactVolumeDiscountMatchCheck;
  /**
   * Expiry alert lead time as a metric plus a value, 3 Months by default. additionSettings turns
   * it into an alert ratio in days and an alert date counted back from the expiry.
   */
  private EmbeddedDateRangeInputField expireAlertDateRangeField;
  private JCheckBox fragileItemCheck;
  private JCheckBox freeShippingCheck;
  private UpperCaseFadeTextField groupBarcodeField;
  private FadeComboBox groupCodeBox;
  private FadeDecimalTextField itemHeightField;
  private FadeDecimalTextField itemLengthField;
  private UpperCaseFadeTextField itemLocationField;
  private JCheckBox itemNotForSaleCheck;
  private FadeDecimalTextField itemWidthField;
  private FadeIntTextField maxQtyPerDeliveryPeriod;
  /**
   * Its selected entry becomes the unit of measure in additionSettings, replacing the plain "unit"
   * set just before.
   */
  private FadeComboBox measureUnitsCombo;
  private FadeIntTextField minimumOrderFreeShippingField;
  private JCheckBox negotiableCheck;
  private JTextArea productRemarksArea;
  /**
   * Production or delivery period per order. The item receives it in whole days and the web info
   * in minutes.
   */
  private EmbeddedDateRangeInputField productionPeriodPerOrderField;
  private FadeIntTextField quantityPerBatchField;
  /**
   * Raw material deduction method. additionSettings stores the selected text with spaces turned
   * into underscores.
   */
  private FadeComboBox rawDeductTypeCombo;
  private JCheckBox sellOnlineCheck;
  private UpperCaseSizeFadeTextField shelfLocationField;
  private JComboBox shippingMethodCombo;
  private FadeDecimalTextField supplierDiscountField;
  /**
   * These two boxes and doNothingCheck share procurementNoticeGroup, so at most one is selected.
   * additionSettings maps them to INSTANT, REORDER_LEVEL or NONE, in that order of precedence.
   */
  private JCheckBox supplierNoticeAtReOrderLevelCheck;
  private JCheckBox supplierNoticeEachOrderCheck;
  private JCheckBox takePreOrderCheck1;
  private FadeIntTextField transitTimeField;
  /**
   * Shows the generated batch code. It is regenerated on focus, on Enter, when the group code
   * changes, in init, after a commit and on reset. Together with the group code it forms the
   * simple-style barcode.
   */
  private UpperCaseFadeTextField uniqueCodeField;
  private JCheckBox useSimpleBarcodeStyleCheck;
  private FadeDecimalTextField weightInGramsField;

  /**
   * Copies the extra inputs onto the item, its unit price, its web info and the audit record. It
   * uses newItem.getPrice without a null check, so the item must already hold a UnitPrice. The
   * alert date is counted back from the expiry newItem already holds. Several values are assigned
   * more than once, and the later assignment is the one that stays.
   */
  @Override
  public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
    if (itemNotForSaleCheck.isSelected()) {

    }
    newItem.setDoNotSellYet(false);

    newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());
    newItem.setComesInCartons(sellsInCartonsCheck.isSelected());
    // Each unit counts as one whole part, and the minimum order on the item is fixed at 1.
    newItem.setPartPerOne(1.0);
    newItem.setNegotiable(negotiableCheck.isSelected());
    newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
    newItem.setItemHeight(itemHeightField.getDoubleValue());
    newItem.setItemWidth(itemWidthField.getDoubleValue());
    newItem.setItemLength(itemLengthField.getDoubleValue());
    newItem.setShippingMethod(shippingMethodCombo.getSelectedIndex());
    newItem.setQuantityToReserve(quantityPerBatchField.getIntValue());
    // This value is replaced further down by the bulk pricing check.
    newItem.setApplyCartonDiscount(delegatedStock);
    newItem.setShelfLocation(itemLocationField.getText());
    newItem.setSupplierTriggerType(invType);
    String metric = expireAlertDateRangeField.getMetric();
    Integer value = expireAlertDateRangeField.getValue();
    newItem.setUnitOfMeasure("unit");
    String msure = (String) measureUnitsCombo.getSelectedItem();
    newItem.setUnitOfMeasure(msure);
    newItem.setSellOnline(sellOnlineCheck.isSelected());
    newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
    newItem.setFreeShipping(freeShippingCheck.isSelected());
    newItem.setSupportPreOrder(takePreOrderCheck1.isSelected());
    // Takes the period in whole days; the web info below keeps the period in minutes.
    newItem.setDaysToDeliveritem(productionPeriodPerOrderField.getPeriodInWholeDays());
    newItem.setMaxOrderPerDeliveryPeriod((double) maxQtyPerDeliveryPeriod.getIntValue());
    newItem.setMinimumQtyOrder(1.0);
    newItem.setFragileItem(fragileItemCheck.isSelected());
    newItem.setMaxTransitTime(transitTimeField.getIntValue());
    // Alert volume is the re-order percentage of the quantity produced: 20 percent of 50 units
    // gives 10.0.
    newItem.setAlertVolume(CommonMathsUtil
        .calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue().doubleValue(),
            quantityField.getDoubleValue().doubleValue()));
    newItem.setReOrderLevelRate(reOrderLevelField.getFloatValue());
    newItem.setApplyCartonDiscount(bulkPricingEnableCheck.isSelected());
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
    webInfoObj.setMinimumQtyOrder((double) minimumOrderFreeShippingField.getIntValue());
    webInfoObj.setFragileItem(fragileItemCheck.isSelected());
    webInfoObj.setMaxTransitTime(transitTimeField.getIntValue());
    webInfoObj.setWebInfo(productRemarksArea.getText());
    webInfoObj.setProductRemarks(productRemarksArea.getText());
    UnitPrice up = newItem.getPrice();
    // The shelf price is used as the internet price and, further down, as the price sum. Through
    // onCashInput it also seeded the promo and loyalty prices.
    up.setInternetSellingPrice(Long.valueOf(sellingPriceField.getCashValue()));
    up.setProfitMargin(markupRateField.getFloatValue());
    up.setLoyaltyPrice(Long.valueOf(loyaltyPriceField.getCashValue()));
    up.setLoyaltyBulkPrice(Long.valueOf(loyaltyBulkPriceField.getCashValue()));
    up.setBulkVolumeBasic(qtyPerCartonField.getDoubleValue());
    up.setCouponCode(couponCodeField.getText());
    up.setPromoUnitPrice(Long.valueOf(promoPriceField.getCashValue()));
    up.setBulkUnitPromoPrice(Long.valueOf(itemBulkpromoPriceField.getCashValue()));
    up.setEnableBulkpricing(bulkPricingEnableCheck.isSelected());
    up.setBulkUnitPrice(Long.valueOf(unitBulkPriceField.getCashValue()));
    // Both cost values take costPriceField, matching the exchange rate of 1 written a few lines
    // below.
    up.setCostPrice(getCostPrice());
    up.setCostAtForex(costPriceField.getCashValue());
    up.setCurrency(UIContext.get().getSalesCurrency());
    up.setExchangeRate(1.0f);
    up.setPriceSum(Long.valueOf(sellingPriceField.getCashValue()));
    up.setNegotiable(negotiableCheck.isSelected());
    up.setCostDiscount(supplierDiscountField.getCashValue());
    up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());
    // All volume pricing plans from the plans table are stored on the unit price as one string.
    String pPlan = planModel.getPlansForStorage();
    up.setVolumePricePlan(pPlan);

    // When the supplier is notified: on every order, at re-order level, or never
    if (supplierNoticeEachOrderCheck.isSelected()) {
      newItem.setSupplierTriggerType("INSTANT");
    } else if (supplierNoticeAtReOrderLevelCheck.isSelected()) {
      newItem.setSupplierTriggerType("REORDER_LEVEL");
    } else {
      newItem.setSupplierTriggerType("NONE");
    }
    // Combo entries INTERNAL, ON SOLD and ON STOCK are stored as INTERNAL, ON_SOLD and ON_STOCK.
    // ON_SOLD is also used when nothing is selected, which matches the combo's preselected entry.
    Object autoDedType = rawDeductTypeCombo.getSelectedItem();
    System.out.println("Raw type: " + autoDedType);
    if (autoDedType != null) {
      newItem.setRawMaterialManType(autoDedType.toString().replaceAll(" ", "_"));
    } else {
      newItem.setRawMaterialManType("ON_SOLD");
    }

    // The alert period is converted twice: into a day count kept as the alert ratio, and into a
    // date that same period before the item's expiry.
    double ratioAlert = CommonDateUtils.countDaysWithin(metric, value).longValue();
    newItem.setExpireAlertRatio(ratioAlert);
    Date point = CommonDateUtils
        .getBackDateFromSomeDate(newItem.getExpireDate(), metric, value);
    newItem.setExpireDateAlert(point);
    // With no store selected, the item keeps whatever store code it already had.
    ShopConnection istore = (ShopConnection) storePointCombo1.getSelectedItem();
    if (istore != null) {
      newItem.setStoreCode(istore.getStorePushId());
    }

    // Up to three picture ids are copied in order. With more than three, none of these branches
    // match and no picture link is set here.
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
    // Attributes are attached only when the table holds at least one; otherwise the item's
    // attribute list is left as it was.
    List<ShopItemAttribute> sats = shopItemAttributesTablePanel1.getAttributeList();
    newItem.setCacheDesc(newItem.getItemDescription());
    if (!sats.isEmpty()) {
      newItem.setShopItemAttributes(sats);
    }
    // The audit record gets the sales currency code, an exchange rate of 1, and the unit cost as
    // its forex unit cost.
    Money money = UIContext.get().getSalesCurrency();
    auditInfo.setCurrency(money.getCcCode());
    auditInfo.setExchangeRate(1.0f);
    auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
    newItem.setAutoManageRawMaterials(autoUpdateRawCheck.isSelected());
    // The composition text from CompositionBuilder goes into the description tag set, and the item
    // is classed as STOCK.
    newItem.setDescriptionTagSet(getRawMaterialComposition());
    newItem.setClassType("STOCK");

  }

  @Override
  public StockImportConflictOption getStockImportConflictPolicy() {
    return StockImportConflictOption.ASK;
  }

  public void setBarcodeValue(String barcodeValue) {
    itemManufacturerBarcodeField.setText(barcodeValue);
  }

  /**
   * Fills the form from an existing item view: category names, selling and cost prices, expiry and
   * taxable flags, shelf, description and group barcode. The view is then passed to
   * rawCompose.update. A null view is ignored. rawCompose must already exist, so this works only
   * after an init overload. It is called from the first init overload and from the barcode lookup.
   */
  public void setItemToPartition(ShopItemView v) {
    if (v != null) {
      ShopItem item = v.loadItemObject();
      UnitPrice tprice = v.loadUnitPriceObject();
      itemTypeField.setText(v.getTypeName());
      itemLabelField.setText(v.getLabelName());
      itemColorField.setText(v.getColorName());
      itemSizeField.setText(v.getSizeName());
      sellingPriceField.setCashValue(tprice.getPriceSum());
      costPriceField.setCashValue(tprice.getCostPrice());
      neverExpireCheck.setSelected(item.getNeverExpire());
      // Changing the taxable box fires its listener, which swaps the VAT rate texts with the saved
      // ones.
      itemTaxableCheck.setSelected(tprice.getTaxable());
      shelfLocationField.setText(item.getShelfLocation());
      descriptionField.setText(v.getItemDescription());
      groupBarcodeField.setText(item.getParentBarCode());
      rawCompose.update(v);
    }
  }

  @Override
  public Supplier getSupplierInfo() {
    return (Supplier) supplierOptionCombo.getSelectedItem();
  }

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

  public void setQuantityField(String q) {
    quantityField.setText(q);
  }

  /**
   * Joins the five tag numbers with no separator, in human, type, label, colour, size order: tags
   * 1, 12, 3, 4 and 5 give "112345".
   */
  public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label,
                                       ItemColor color, ItemSize size) {
    return new StringBuilder().append(human.getTagNumber()).append(type.getTagNumber())
        .append(label.getTagNumber()).append(color.getTagNumber()).append(size.getTagNumber())
        .toString();
  }

  /**
   * With the simple-style box checked, the barcode is the selected group code followed by the
   * unique code text, so group X with code 0042 gives X0042. Otherwise UIContext builds it from
   * the five category objects.
   */
  @Override
  public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label,
                                       ItemColor color, ItemSize size) {

    if (useSimpleBarcodeStyleCheck.isSelected()) {
      return groupCodeBox.getSelectedItem() + uniqueCodeField.getText();
    } else {
      return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);

    }
  }

  /**
   * The text must be a whole number for new Long: "2500" works, while "25.00" throws
   * NumberFormatException.
   */
  public void setPriceValueField(String price) {
    sellingPriceField.setCashValue(new Long(price));
  }

  public void setDiscountField(String discount) {

  }

    /**
     * This field is never written in the code shown. The local `ok` in
     * addNewCategoryButtonActionPerformed is a separate variable that hides it inside that method.
     *
     * ok starts false and cancelled starts true, so a form closed before submitting reports a
     * cancel and no result.
     */
    private Boolean ok = Boolean.FALSE;
  /**
   * Set and read only through the capturing interface methods; nothing in this form assigns it on
   * its own.
   */
  private Long lastOperationTag;
  private String itemParentBatchNo;
  private String barCodeAppend;
  private ModalWindowDialogUI winUi;
  /**
   * Once true, getDescriptionStr returns the description as typed instead of rebuilding it from
   * the category fields. Gaining focus or a key in the description sets it. resetPanel and a
   * dispatched save clear it.
   */
  private boolean descriptionFieldDirty;
    private ButtonGroup barcodeTypeButtonGroup;
    private JPopupMenu optionsMenu;
    private JPopupMenu.Separator jSeparator1;
    private JMenuItem openAdditionalOptionsItem;
    private JMenuItem backToBasicOptionsCheck;
    private JCheckBox notifyOnExpiryCheck;
    private JCheckBox autoDepreciateCheck;
    private JComboBox ageGroupCombo;
    private JLabel dateExpireLabel1;
    private DatePicker arrivalDateField;
    private JLabel dateArrivalLabel1;
    private JLabel dateArrivalLabel;
    private JScrollPane jScrollPane1;
    private JButton bluetoothButton;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel catTwoLabel5;
    private JLabel barcodelabel2;
    private JButton bluetoothButton1;
    private JToolBar jToolBar9;
    private JButton addNewSupplierAction;
    private JLabel catTwoLabel4;
    private JToolBar jToolBar3;
    private JButton addRelatedItemsButton;
    private JLabel labelMessage1;
    private JLabel costPriceLabel1;
    private JLabel descLabel;
    private JLabel labelMessage2;
    private PicturePanel picturePanel2;
    private JProgressBar pictureUploadProgressbar1;
    private JLabel fileUploadInfoLabel1;
    private JToolBar jToolBar4;
    private JButton choosePictureFileButton;
    private TGrayThemeSimplePanel advancedTabBoxPanel;
    private JCheckBox neverSellIfExpireCheck;
    private JLabel catTwoLabel3;
    private JCheckBox doNothingCheck;
    private JLabel itemDescLabel1;
    private JCheckBox includeVATCheck;
    private JLabel barcodelabel1;
    private JLabel costPriceLabel2;
    private JLabel costPriceLabel3;
    private JToolBar jToolBar7;
    private JLabel barcodelabel;
    private JToolBar jToolBar8;
    private JButton addNewCategoryButton;
    private JLabel dateExpireLabel;
    private JLabel dateExpireLabel2;
    private JLabel catTwoLabel7;
    private JToolBar jToolBar1;
    private JToolBar.Separator jSeparator4;
    private FadeButton closeButton;
    private JLabel labelMessage;
    private JToolBar jToolBar2;
    private JButton addRawItemsButton;
    private JButton resetButton;
    private JButton clearAllButton;

    // End of variables declaration
    private void initComponents() {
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
        jScrollPane1 = new JScrollPane();
        productRemarksArea = new JTextArea();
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
        jToolBar9 = new JToolBar();
        addNewSupplierAction = new JButton();
        supplierOptionCombo = new JComboBox<>();
        catTwoLabel4 = new JLabel();
        batchGroupNoField = new UpperCaseSizeFadeTextField();
        shelfLabel = new JLabel();
        relatedProductsPanel = new TGrayThemeSimplePanel();
        jToolBar3 = new JToolBar();
        resetRelatedItemsTableButton = new JButton();
        addRelatedItemsButton = new JButton();
        labelMessage1 = new JLabel();
        relatedProductsTable = new PlainWhiteEditableTablePanel<>();
        shelfLabel13 = new JLabel();
        bulkCostPriceField = new FadeDecimalTextField();
        costPriceLabel1 = new JLabel();
        actualPriceLabel = new JLabel();
        vatPriceLabel = new JLabel();
        vatPayableLabel = new JLabel();
        sellOnlineCheck = new JCheckBox();
        itemLabelField = new UpperCaseFadeTextField();
        catThreeLabel = new JLabel();
        itemColorField = new UpperCaseFadeTextField();
        catFourLabel = new JLabel();
        itemSizeField = new UpperCaseFadeTextField();
        catFiveLabel = new JLabel();
        descriptionField = new UpperCaseSizeFadeTextField();
        descLabel = new JLabel();
        printLabelNow = new JCheckBox();
        shippingDetailsPanel = new TGrayThemeSimplePanel();
        labelMessage2 = new JLabel();
        picturePanel2 = new PicturePanel();
        pictureUploadProgressbar1 = new JProgressBar();
        fileUploadInfoLabel1 = new JLabel();
        jToolBar4 = new JToolBar();
        choosePictureFileButton = new JButton();
        advancedTabBoxPanel = new TGrayThemeSimplePanel();
        expireAlertDateRangeField = new EmbeddedDateRangeInputField();
        neverSellIfExpireCheck = new JCheckBox();
        vatRateLabel1 = new JLabel();
        supplierNoticeEachOrderCheck = new JCheckBox();
        supplierNoticeAtReOrderLevelCheck = new JCheckBox();
        catTwoLabel3 = new JLabel();
        doNothingCheck = new JCheckBox();
        itemLocationField = new UpperCaseFadeTextField();
        shelfLabel14 = new JLabel();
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
        priceDetailsForm = new TGrayThemeSimplePanel();
        itemTaxableCheck = new JCheckBox();
        costVATRateField = new FadeDecimalTextField();
        sellVatRateField = new FadeDecimalTextField();
        vatRateLabel = new JLabel();
        vatRateLabel2 = new JLabel();
        loyaltyPriceField = new FadeDecimalTextField();
        loyaltyBulkPriceField = new FadeDecimalTextField();
        sellingPriceLabel8 = new JLabel();
        sellingPriceLabel9 = new JLabel();
        sellingPriceLabel7 = new JLabel();
        itemBulkpromoPriceField = new FadeDecimalTextField();
        promoPriceField = new FadeDecimalTextField();
        sellingPriceLabel2 = new JLabel();
        enableExactVolumeDiscountMatchCheck = new JCheckBox();
        negotiableCheck = new JCheckBox();
        markupRateField = new FadeDecimalTextField();
        shelfLabel12 = new JLabel();
        includeVATCheck = new JCheckBox();
        price100RoundCheck = new JCheckBox();
        dontRoundUpCheck = new JCheckBox();
        price10RoundCheck = new JCheckBox();
        price1000RoundCheck = new JCheckBox();
        groupBarcodeField = new UpperCaseFadeTextField();
        barcodelabel1 = new JLabel();
        measureUnitsCombo = new FadeComboBox();
        qtyLabel4 = new JLabel();
        autoUpdateRawCheck = new JCheckBox();
        qtyPerCartonField = new FadeIntTextField();
        cartonQuantityField = new FadeIntTextField();
        qtyLabel3 = new JLabel();
        qtyLabel2 = new JLabel();
        reOrderLevelField = new FadeDecimalTextField();
        shelfLabel10 = new JLabel();
        unitBulkPriceField = new FadeDecimalTextField();
        sellingPriceLabel1 = new JLabel();
        costPriceLabel2 = new JLabel();
        costPriceField = new FadeDecimalTextField();
        unitProcessingCostField = new FadeDecimalTextField();
        costPriceLabel3 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        headerLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        basicFaceInputPanel = new TGrayThemeSimplePanel();
        jToolBar7 = new JToolBar();
        searchItemDetailsButton = new JButton();
        catOneLabel = new JLabel();
        itemTypeField = new UpperCaseFadeTextField();
        catTwoLabel = new JLabel();
        barcodelabel = new JLabel();
        humanTypeField = new JComboBox<>();
        itemManufacturerBarcodeField = new UpperCaseFadeTextField();
        jToolBar8 = new JToolBar();
        addNewCategoryButton = new JButton();
        quantityField = new FadeIntTextField();
        qtyLabel = new JLabel();
        useInternalCode = new JCheckBox();
        neverExpireCheck = new JCheckBox();
        expireDateField = new DatePicker();
        dateExpireLabel = new JLabel();
        rawProcessStaffCombo = new JComboBox<>();
        dateExpireLabel2 = new JLabel();
        salesPriceLabel = new JLabel();
        sellingPriceField = new FadeDecimalTextField();
        useManuBarcodeCheck = new JCheckBox();
        storePointCombo1 = new JComboBox<>();
        catTwoLabel7 = new JLabel();
        jToolBar1 = new JToolBar();
        saveToStockNowButton = new FadeButton();
        jSeparator4 = new JToolBar.Separator();
        resetFieldsButton1 = new FadeButton();
        resetFieldsButton = new FadeButton();
        closeButton = new FadeButton();
        theme_FFFFFF_HarmonyPanel1 = new Theme_FFFFFF_HarmonyPanel();
        rawMaterialMixPanel = new TGrayThemeSimplePanel();
        rawMaterialTableView = new PlainWhiteEditableTablePanel<>();
        labelMessage = new JLabel();
        jToolBar2 = new JToolBar();
        addRawItemsButton = new JButton();
        resetButton = new JButton();
        clearAllButton = new JButton();
        rawDeductTypeCombo = new FadeComboBox();
        qtyLabel5 = new JLabel();
        waitTillStockDepletesCheck = new JCheckBox();

        optionsMenu.add(jSeparator1);

        openAdditionalOptionsItem.setFont(UIFonts.get("TAHOMA_0_12")); // NOI18N
        // Popup menu texts come from the UIAlerts resource bundle. A missing bundle or key throws
        // MissingResourceException while the form is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("ha/lang/UIAlerts");
        openAdditionalOptionsItem.setText(bundle.getString("inventory.newform.openadditionaloption")); // NOI18N
        openAdditionalOptionsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openAdditionalOptionsItemActionPerformed(evt);
            }
        });
        optionsMenu.add(openAdditionalOptionsItem);

        backToBasicOptionsCheck.setFont(UIFonts.get("TAHOMA_0_12")); // NOI18N
        backToBasicOptionsCheck.setText(bundle.getString("inventory.newform.backtobasic")); // NOI18N
        backToBasicOptionsCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                backToBasicOptionsCheckActionPerformed(evt);
            }
        });
        optionsMenu.add(backToBasicOptionsCheck);

        resetCheck.setFont(UIFonts.get("TAHOMA_0_12")); // NOI18N
        resetCheck.setText(bundle.getString("inventory.newform.resetbutton")); // NOI18N
        optionsMenu.add(resetCheck);

        notifyOnExpiryCheck.setForeground(new Color(255, 255, 255));
        notifyOnExpiryCheck.setSelected(true);
        notifyOnExpiryCheck.setText("Notify Me");

        sellsInCartonCheck.setForeground(new Color(255, 255, 255));
        sellsInCartonCheck.setText("Sells Only Cartons");
        sellsInCartonCheck.setToolTipText("Will Auto Apply Bulk Price At POS");
        sellsInCartonCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                sellsInCartonCheckItemStateChanged(evt);
            }
        });

        slashPricesCheck.setForeground(new Color(255, 255, 255));
        slashPricesCheck.setText("Slash Sales Prices After Each Depreciation");
        slashPricesCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                slashPricesCheckItemStateChanged(evt);
            }
        });

        autoDepreciateCheck.setForeground(new Color(255, 255, 255));
        autoDepreciateCheck.setSelected(true);
        autoDepreciateCheck.setText("Depreciate Value Of Item Automatically");
        autoDepreciateCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                autoDepreciateCheckItemStateChanged(evt);
            }
        });

        vatExcludeCheck.setForeground(new Color(255, 255, 255));
        vatExcludeCheck.setText("VAT Excluded");

        ageGroupCombo.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        // Age groups on offer. getAgeGroup returns the selected text, or All when nothing is
        // selected.
        ageGroupCombo.setModel(new DefaultComboBoxModel<>(new String[]{"All", "New Born", "0-9m", "1+ yrs", "5+ yrs", "12+ yrs", "18+ yrs", "21+ yrs", "40+ yrs"}));
        ageGroupCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        ageGroupCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                ageGroupComboFocusGained(evt);
            }
        });

        dateExpireLabel1.setDisplayedMnemonic('h');
        dateExpireLabel1.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        dateExpireLabel1.setForeground(new Color(51, 51, 51));
        dateExpireLabel1.setText("Applicable Age Group");

        arrivalDateField.setBackground(new Color(255, 255, 255));
        arrivalDateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                arrivalDateFieldActionPerformed(evt);
            }
        });

        dateArrivalLabel1.setDisplayedMnemonic('h');
        dateArrivalLabel1.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        dateArrivalLabel1.setText("Supply Date");

        suppliesInfoPanel.setIgnoreAutoComponentSettings(true);
        suppliesInfoPanel.setIgnoreEdges(true);


        dateArrivalLabel.setDisplayedMnemonic('h');
        dateArrivalLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        dateArrivalLabel.setText("Product Tagging & General Info");

        uniqueCodeField.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        // The action runs when Enter is pressed in the field and regenerates the batch code
        // through CreateUniqueCodeAction.
        uniqueCodeField.setAction(new CreateUniqueCodeAction());
        uniqueCodeField.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        uniqueCodeField.getInputMap();
        uniqueCodeField.getActionMap();
        uniqueCodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                uniqueCodeFieldFocusGained(evt);
            }
        });

        groupCodeBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Group codes come from CommonDataUtils.getExcelSheetColumnNames. The chosen code is
        // passed to the batch code builder and prefixes the simple-style barcode.
        groupCodeBox.setModel(new DefaultComboBoxModel<>(new Vector(CommonDataUtils.getExcelSheetColumnNames())));
        groupCodeBox.setFont(UIFonts.get("TAHOMA_1_15")); // NOI18N
        groupCodeBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                groupCodeBoxItemStateChanged(evt);
            }
        });
        groupCodeBox.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                groupCodeBoxFocusGained(evt);
            }
        });

        useSimpleBarcodeStyleCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        useSimpleBarcodeStyleCheck.setText("<html>Use Simple Style Barcode Below</html>");
        useSimpleBarcodeStyleCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                useSimpleBarcodeStyleCheckItemStateChanged(evt);
            }
        });

        shelfLabel1.setDisplayedMnemonic('z');
        shelfLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel1.setText("Shelf Name");

        shelfLocationField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        shelfLocationField.setFont(UIFonts.get("TAHOMA_1_14")); // NOI18N
        shelfLocationField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                shelfLocationFieldActionPerformed(evt);
            }
        });

        GroupLayout suppliesInfoPanelLayout = new GroupLayout(suppliesInfoPanel);
        suppliesInfoPanel.setLayout(suppliesInfoPanelLayout);
        suppliesInfoPanelLayout.setHorizontalGroup(
            suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(dateArrivalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(useSimpleBarcodeStyleCheck)
                        .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                            .addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(shelfLabel1, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                                .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                                    .addComponent(groupCodeBox, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(uniqueCodeField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
                                .addComponent(shelfLocationField, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE))
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        suppliesInfoPanelLayout.setVerticalGroup(
            suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(dateArrivalLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(useSimpleBarcodeStyleCheck, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(uniqueCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addComponent(groupCodeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(7, 7, 7)
                    .addComponent(shelfLabel1)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(shelfLocationField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addGap(22, 22, 22))
        );

        itemNotForSaleCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        itemNotForSaleCheck.setSelected(true);
        itemNotForSaleCheck.setText("<html>Item Not For Sale Till Other Batches Sell Out (FIFO)</html>");
        itemNotForSaleCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                itemNotForSaleCheckItemStateChanged(evt);
            }
        });

        sellsInCartonsCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sellsInCartonsCheck.setText("Wholesale Units");
        sellsInCartonsCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                sellsInCartonsCheckItemStateChanged(evt);
            }
        });

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(new Color(236, 236, 236), 5));

        productRemarksArea.setColumns(20);
        productRemarksArea.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        productRemarksArea.setLineWrap(true);
        productRemarksArea.setRows(5);
        productRemarksArea.setWrapStyleWord(true);
        productRemarksArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setViewportView(productRemarksArea);

        bluetoothButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        bluetoothButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); // NOI18N
        bluetoothButton.setText("Send By Bluetooth From Another Device...");
        bluetoothButton.setFocusable(false);
        bluetoothButton.setOpaque(false);
        bluetoothButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bluetoothButtonActionPerformed(evt);
            }
        });

        jButton2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jButton2.setText("Add Another...");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setOpaque(false);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        picturePanel1.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
        picturePanel1.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel.setFont(UIFonts.get("SEGOE_UI_2_11")); // NOI18N
        fileUploadInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel.setText("Double-Click or Drag Picture to Surface to Upload Now...");

        GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(
            picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(picturePanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(pictureUploadProgressbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(fileUploadInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        picturePanel1Layout.setVerticalGroup(
            picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(picturePanel1Layout.createSequentialGroup()
                    .addContainerGap(286, Short.MAX_VALUE)
                    .addComponent(pictureUploadProgressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(fileUploadInfoLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addGap(7, 7, 7))
        );

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel1.setText("<html>Write Briefly About This Product (Tips for Shoppers)</html>");

        sellingPriceLabel5.setDisplayedMnemonic('p');
        sellingPriceLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sellingPriceLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel5.setText("Permitted Staff Discount (max permitted at sale)");

        supplierDiscountField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        supplierDiscountField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                supplierDiscountFieldFocusGained(evt);
            }
        });

        sellingPriceLabel6.setDisplayedMnemonic('p');
        sellingPriceLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sellingPriceLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel6.setText("Unit Purchase Discount (from supplier)");

        unitPermittedDiscountField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        unitPermittedDiscountField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                unitPermittedDiscountFieldFocusGained(evt);
            }
        });

        volumePricingModelTable.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        sellingPriceLabel4.setDisplayedMnemonic('p');
        sellingPriceLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sellingPriceLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel4.setText("Advanced Volume Pricing Plans");

        catTwoLabel5.setDisplayedMnemonic('t');
        catTwoLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        catTwoLabel5.setForeground(new Color(51, 51, 51));
        catTwoLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel5.setText("<html><p style=\"padding:3px;\">Choose store department to reserve for</p></html>");

        costPriceLabel.setDisplayedMnemonic('p');
        costPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        costPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel.setLabelFor(costPriceField);
        costPriceLabel.setText("<html>Unit cost price</html>");

        sellingPriceLabel3.setDisplayedMnemonic('p');
        sellingPriceLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sellingPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel3.setText("Internet Price");

        bulkPricingEnableCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        bulkPricingEnableCheck.setText("<html>Enable bulk price</html>");
        bulkPricingEnableCheck.setOpaque(false);
        bulkPricingEnableCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                bulkPricingEnableCheckItemStateChanged(evt);
            }
        });

        totalBulkSellPriceField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        totalBulkSellPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                totalBulkSellPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel10.setDisplayedMnemonic('p');
        sellingPriceLabel10.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sellingPriceLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel10.setText("Total Bulk Price");

        couponCodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        couponCodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        couponCodeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        couponCodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                couponCodeFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                couponCodeFieldFocusLost(evt);
            }
        });
        couponCodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                couponCodeFieldActionPerformed(evt);
            }
        });

        barcodelabel2.setDisplayedMnemonic('h');
        barcodelabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        barcodelabel2.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel2.setText("Discount Coupon");

        maxQtyPerDeliveryPeriod.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        maxQtyPerDeliveryPeriod.setHorizontalAlignment(SwingConstants.TRAILING);
        maxQtyPerDeliveryPeriod.setText("1");
        maxQtyPerDeliveryPeriod.setToolTipText("Maximum that can be carried by shipping method");
        maxQtyPerDeliveryPeriod.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        shelfLabel9.setDisplayedMnemonic('z');
        shelfLabel9.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel9.setText("Max. supply volume per period specified");

        shelfLabel8.setDisplayedMnemonic('z');
        shelfLabel8.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel8.setText("supply duration period per order");

        bluetoothButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        bluetoothButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); // NOI18N
        bluetoothButton1.setText("Send By Bluetooth...");
        bluetoothButton1.setFocusable(false);
        bluetoothButton1.setOpaque(false);
        bluetoothButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bluetoothButton1ActionPerformed(evt);
            }
        });

        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        addNewSupplierAction.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        addNewSupplierAction.setToolTipText("Create a new Supplier Account");
        addNewSupplierAction.setFocusable(false);
        addNewSupplierAction.setHorizontalTextPosition(SwingConstants.CENTER);
        addNewSupplierAction.setOpaque(false);
        addNewSupplierAction.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addNewSupplierActionActionPerformed(evt);
            }
        });
        jToolBar9.add(addNewSupplierAction);

        supplierOptionCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        supplierOptionCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                supplierOptionComboItemStateChanged(evt);
            }
        });
        supplierOptionCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                supplierOptionComboFocusGained(evt);
            }
        });

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        catTwoLabel4.setForeground(new Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose vendor</p></html>");

        batchGroupNoField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        batchGroupNoField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        batchGroupNoField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                batchGroupNoFieldActionPerformed(evt);
            }
        });

        shelfLabel.setDisplayedMnemonic('z');
        shelfLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel.setText("Supply Invoice Id");


        relatedProductsPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));

        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        resetRelatedItemsTableButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        resetRelatedItemsTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetRelatedItemsTableButton.setText("Reset");
        resetRelatedItemsTableButton.setFocusable(false);
        resetRelatedItemsTableButton.setOpaque(false);
        resetRelatedItemsTableButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetRelatedItemsTableButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(resetRelatedItemsTableButton);

        addRelatedItemsButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addRelatedItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addRelatedItemsButton.setText("Add variants");
        addRelatedItemsButton.setFocusable(false);
        addRelatedItemsButton.setOpaque(false);
        addRelatedItemsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addRelatedItemsButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(addRelatedItemsButton);

        labelMessage1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        labelMessage1.setText("<html>Enlist product variants under item</html>");

        GroupLayout relatedProductsPanelLayout = new GroupLayout(relatedProductsPanel);
        relatedProductsPanel.setLayout(relatedProductsPanelLayout);
        relatedProductsPanelLayout.setHorizontalGroup(
            relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 442, Short.MAX_VALUE)
                        .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                            .addComponent(labelMessage1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGap(8, 8, 8))
        );
        relatedProductsPanelLayout.setVerticalGroup(
            relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                    .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(labelMessage1))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 554, Short.MAX_VALUE)
                    .addContainerGap())
        );

        shelfLabel13.setDisplayedMnemonic('z');
        shelfLabel13.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel13.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel13.setText("EXCH. Rate");

        bulkCostPriceField.setToolTipText("Cost Price Per Retail Units");
        bulkCostPriceField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        bulkCostPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                bulkCostPriceFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                bulkCostPriceFieldFocusLost(evt);
            }
        });

        costPriceLabel1.setDisplayedMnemonic('p');
        costPriceLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        costPriceLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel1.setLabelFor(costPriceField);
        costPriceLabel1.setText("<html>Total cost price (from invoice)</html>");

        actualPriceLabel.setDisplayedMnemonic('p');
        actualPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        actualPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        actualPriceLabel.setText("Actual Price:");

        vatPriceLabel.setDisplayedMnemonic('p');
        vatPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        vatPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        vatPriceLabel.setText("VAT In:");

        vatPayableLabel.setDisplayedMnemonic('p');
        vatPayableLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        vatPayableLabel.setHorizontalAlignment(SwingConstants.LEFT);
        vatPayableLabel.setText("VAT Payable:");

        sellOnlineCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sellOnlineCheck.setSelected(true);
        sellOnlineCheck.setText("Upload product to webstore");
        sellOnlineCheck.setOpaque(false);

        itemLabelField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemLabelField.setToolTipText("Sub Group #2");
        itemLabelField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        itemLabelField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                itemLabelFieldFocusGained(evt);
            }
        });

        catThreeLabel.setDisplayedMnemonic('l');
        catThreeLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        catThreeLabel.setForeground(new Color(51, 51, 51));
        catThreeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catThreeLabel.setLabelFor(itemLabelField);
        catThreeLabel.setText("Product Brand");

        itemColorField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemColorField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        catFourLabel.setDisplayedMnemonic('c');
        catFourLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        catFourLabel.setForeground(new Color(51, 51, 51));
        catFourLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFourLabel.setLabelFor(itemColorField);
        catFourLabel.setText("Product Specs./Color");

        itemSizeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemSizeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        catFiveLabel.setDisplayedMnemonic('z');
        catFiveLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        catFiveLabel.setForeground(new Color(51, 51, 51));
        catFiveLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFiveLabel.setLabelFor(itemSizeField);
        catFiveLabel.setText("Size/Volume/Weight");

        descriptionField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        descriptionField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");
        descriptionField.setFont(UIFonts.get("TAHOMA_1_14")); // NOI18N
        descriptionField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                descriptionFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                descriptionFieldFocusLost(evt);
            }
        });
        descriptionField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                descriptionFieldActionPerformed(evt);
            }
        });
        descriptionField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                descriptionFieldKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                descriptionFieldKeyTyped(evt);
            }
        });

        descLabel.setDisplayedMnemonic('h');
        descLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        descLabel.setForeground(new Color(51, 51, 51));
        descLabel.setText("Product Title/Label");

        printLabelNow.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        printLabelNow.setText("Print After Add");
        printLabelNow.setOpaque(false);

        labelMessage2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        labelMessage2.setText("<html>Add a picture to the item to help quickly identify it. <br/>Preferred Dimensions: 640 x 480 (width), Size Max: 1MB</html>");

        picturePanel2.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
        picturePanel2.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel1.setFont(UIFonts.get("SEGOE_UI_2_11")); // NOI18N
        fileUploadInfoLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel1.setText("Double-Click or Drag Picture to Surface to Upload Now...");

        GroupLayout picturePanel2Layout = new GroupLayout(picturePanel2);
        picturePanel2.setLayout(picturePanel2Layout);
        picturePanel2Layout.setHorizontalGroup(
            picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(picturePanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(pictureUploadProgressbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(fileUploadInfoLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        picturePanel2Layout.setVerticalGroup(
            picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(picturePanel2Layout.createSequentialGroup()
                    .addContainerGap(261, Short.MAX_VALUE)
                    .addComponent(pictureUploadProgressbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(fileUploadInfoLabel1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addGap(7, 7, 7))
        );

        jToolBar4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        choosePictureFileButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        choosePictureFileButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/folder16.png"))); // NOI18N
        choosePictureFileButton.setText("Choose File...");
        choosePictureFileButton.setFocusable(false);
        choosePictureFileButton.setOpaque(false);
        choosePictureFileButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                choosePictureFileButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(choosePictureFileButton);

        GroupLayout shippingDetailsPanelLayout = new GroupLayout(shippingDetailsPanel);
        shippingDetailsPanel.setLayout(shippingDetailsPanelLayout);
        shippingDetailsPanelLayout.setHorizontalGroup(
            shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(shippingDetailsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(picturePanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(labelMessage2, GroupLayout.DEFAULT_SIZE, 1127, Short.MAX_VALUE)
                        .addComponent(jToolBar4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        shippingDetailsPanelLayout.setVerticalGroup(
            shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(shippingDetailsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(labelMessage2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(picturePanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );

        // The expiry alert defaults to 3 Months before expiry.
        expireAlertDateRangeField.setMetric("Months");
        expireAlertDateRangeField.setValue(new Integer(3));

        neverSellIfExpireCheck.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        neverSellIfExpireCheck.setText("Dont Permit Checkout if Expired");
        neverSellIfExpireCheck.setToolTipText("Item will be removed from store automatically");
        neverSellIfExpireCheck.setOpaque(false);

        vatRateLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        vatRateLabel1.setText("Expire Alert");

        // The three notice options share procurementNoticeGroup, with the re-order level option
        // selected by default.
        procurementNoticeGroup.add(supplierNoticeEachOrderCheck);
        supplierNoticeEachOrderCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        supplierNoticeEachOrderCheck.setText("Send order my email to supplier when we sell the product");
        supplierNoticeEachOrderCheck.setToolTipText("");
        supplierNoticeEachOrderCheck.setOpaque(false);

        procurementNoticeGroup.add(supplierNoticeAtReOrderLevelCheck);
        supplierNoticeAtReOrderLevelCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        supplierNoticeAtReOrderLevelCheck.setSelected(true);
        supplierNoticeAtReOrderLevelCheck.setText("Send order by email to supplier at reorder level");
        supplierNoticeAtReOrderLevelCheck.setToolTipText("");
        supplierNoticeAtReOrderLevelCheck.setOpaque(false);

        catTwoLabel3.setDisplayedMnemonic('t');
        catTwoLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        catTwoLabel3.setForeground(new Color(51, 51, 51));
        catTwoLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel3.setText("<html><p style=\"padding:3px;\">Vendor/Supplier</p></html>");

        procurementNoticeGroup.add(doNothingCheck);
        doNothingCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        doNothingCheck.setText("Only Notify the Admin");
        doNothingCheck.setToolTipText("");
        doNothingCheck.setOpaque(false);

        itemLocationField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemLocationField.setFont(UIFonts.get("TAHOMA_1_15")); // NOI18N

        shelfLabel14.setDisplayedMnemonic('z');
        shelfLabel14.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel14.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel14.setText("Storage Shelf Address");

        takePreOrderCheck1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        takePreOrderCheck1.setText("This item is pre-ordered and can deplete below zero");
        takePreOrderCheck1.setToolTipText("");
        takePreOrderCheck1.setOpaque(false);

        shelfLabel4.setDisplayedMnemonic('z');
        shelfLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel4.setText("Package Dimensions (W,H,L in cm)");

        shippingMethodCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Only the index is stored on the item and web info, so 0 means BIKE, 1 CAR and 2 TRUCK;
        // reordering these entries changes the meaning of stored values.
        shippingMethodCombo.setModel(new DefaultComboBoxModel<>(new String[]{"BIKE", "CAR", "TRUCK"}));
        shippingMethodCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        shippingMethodCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                shippingMethodComboFocusGained(evt);
            }
        });
        shippingMethodCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                shippingMethodComboActionPerformed(evt);
            }
        });

        itemWidthField.setText("0.0");
        itemWidthField.setToolTipText("Width");
        itemWidthField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        itemWidthField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                itemWidthFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                itemWidthFieldFocusLost(evt);
            }
        });

        shelfLabel5.setDisplayedMnemonic('z');
        shelfLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel5.setText("Shipping Method");

        itemHeightField.setText("0.0");
        itemHeightField.setToolTipText("Height");
        itemHeightField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        itemHeightField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                itemHeightFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                itemHeightFieldFocusLost(evt);
            }
        });

        quantityPerBatchField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        quantityPerBatchField.setHorizontalAlignment(SwingConstants.TRAILING);
        quantityPerBatchField.setText("1");
        quantityPerBatchField.setToolTipText("Maximum that can be carried by shipping method");
        quantityPerBatchField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        freeShippingCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        freeShippingCheck.setText("Enable FREE Shipping");
        freeShippingCheck.setOpaque(false);

        shelfLabel11.setDisplayedMnemonic('z');
        shelfLabel11.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel11.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel11.setText("Shiping Method (Max. Qty)");

        itemLengthField.setText("0.0");
        itemLengthField.setToolTipText("Lenght");
        itemLengthField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        itemLengthField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                itemLengthFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                itemLengthFieldFocusLost(evt);
            }
        });

        shelfLabel7.setDisplayedMnemonic('z');
        shelfLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel7.setText("FREE Shipping (Min. Qty)");

        fragileItemCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        fragileItemCheck.setText("Fragile Item");
        fragileItemCheck.setOpaque(false);

        minimumOrderFreeShippingField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        minimumOrderFreeShippingField.setHorizontalAlignment(SwingConstants.TRAILING);
        minimumOrderFreeShippingField.setText("1");
        minimumOrderFreeShippingField.setToolTipText("Maximum that can be carried by shipping method");
        minimumOrderFreeShippingField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        itemDescLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        itemDescLabel1.setText("Shipping Parameters");
        itemDescLabel1.setVerticalAlignment(SwingConstants.TOP);
        itemDescLabel1.setVerticalTextPosition(SwingConstants.TOP);

        shelfLabel6.setDisplayedMnemonic('z');
        shelfLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel6.setText("Transit Expiration in Hours");

        shelfLabel3.setDisplayedMnemonic('z');
        shelfLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel3.setText("Weight in Grams (g)");

        transitTimeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        transitTimeField.setHorizontalAlignment(SwingConstants.TRAILING);
        transitTimeField.setText("1");
        transitTimeField.setToolTipText("Maximum that can be carried by shipping method");
        transitTimeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        weightInGramsField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        weightInGramsField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                weightInGramsFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                weightInGramsFieldFocusLost(evt);
            }
        });

        GroupLayout advancedTabBoxPanelLayout = new GroupLayout(advancedTabBoxPanel);
        advancedTabBoxPanel.setLayout(advancedTabBoxPanelLayout);
        advancedTabBoxPanelLayout.setHorizontalGroup(
            advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                            .addComponent(catTwoLabel3)
                            .addGap(4, 4, 4))
                        .addGroup(GroupLayout.Alignment.TRAILING, advancedTabBoxPanelLayout.createSequentialGroup()
                            .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(supplierNoticeEachOrderCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                    .addComponent(supplierNoticeAtReOrderLevelCheck)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(doNothingCheck)
                                    .addGap(0, 0, Short.MAX_VALUE)))
                            .addContainerGap())
                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                            .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(vatRateLabel1, GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(neverSellIfExpireCheck, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE))
                                .addComponent(takePreOrderCheck1))
                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                            .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                    .addComponent(transitTimeField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(fragileItemCheck))
                                .addComponent(shelfLabel6)
                                .addComponent(itemDescLabel1, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE)
                                .addComponent(shelfLabel7)
                                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(shelfLabel5, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(shippingMethodCombo, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(shelfLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(quantityPerBatchField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(shelfLabel14)
                                        .addComponent(itemLocationField, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)))
                                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(weightInGramsField, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(shelfLabel3))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                            .addComponent(itemWidthField, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(itemHeightField, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(itemLengthField, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(shelfLabel4)))
                                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                    .addComponent(minimumOrderFreeShippingField, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(freeShippingCheck)))
                            .addGap(0, 0, Short.MAX_VALUE))))
        );
        advancedTabBoxPanelLayout.setVerticalGroup(
            advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(catTwoLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(supplierNoticeEachOrderCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(supplierNoticeAtReOrderLevelCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                        .addComponent(doNothingCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(takePreOrderCheck1)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(vatRateLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(neverSellIfExpireCheck, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addGap(65, 65, 65)
                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                .addComponent(itemDescLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(shelfLabel5)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(shippingMethodCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                .addComponent(shelfLabel11)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(quantityPerBatchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                            .addGap(20, 20, 20)
                            .addComponent(shelfLabel14)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(itemLocationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                            .addComponent(shelfLabel3)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(weightInGramsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                            .addComponent(shelfLabel4)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(itemWidthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(itemHeightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(itemLengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(shelfLabel6)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(transitTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(fragileItemCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(shelfLabel7)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(minimumOrderFreeShippingField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(freeShippingCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        priceDetailsForm.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));

        itemTaxableCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Taxable by default. configureTax then applies the stored default, and any change swaps
        // the rate texts through itemTaxableCheckItemStateChanged.
        itemTaxableCheck.setSelected(true);
        itemTaxableCheck.setText("VAT-able Product");
        itemTaxableCheck.setOpaque(false);
        itemTaxableCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                itemTaxableCheckItemStateChanged(evt);
            }
        });

        costVATRateField.setHorizontalAlignment(SwingConstants.RIGHT);
        costVATRateField.setText("0.0");
        costVATRateField.setToolTipText("Deducted From VAT from Sales");
        costVATRateField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        costVATRateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                costVATRateFieldFocusGained(evt);
            }
        });

        sellVatRateField.setHorizontalAlignment(SwingConstants.RIGHT);
        // This starting rate is replaced by configureTax during init.
        sellVatRateField.setText("5.0");
        sellVatRateField.setToolTipText("Included VAT Rate in Prices");
        sellVatRateField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        sellVatRateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                sellVatRateFieldFocusGained(evt);
            }
        });

        vatRateLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        vatRateLabel.setText("VAT Rate (%)");

        vatRateLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        vatRateLabel2.setText("Input VAT(%)");

        loyaltyPriceField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        loyaltyPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                loyaltyPriceFieldFocusGained(evt);
            }
        });

        loyaltyBulkPriceField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        loyaltyBulkPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                loyaltyBulkPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel8.setDisplayedMnemonic('p');
        sellingPriceLabel8.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sellingPriceLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel8.setText("Discounted Bulk price");

        sellingPriceLabel9.setDisplayedMnemonic('p');
        sellingPriceLabel9.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sellingPriceLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel9.setText("Discounted Price per Unit");

        sellingPriceLabel7.setDisplayedMnemonic('p');
        sellingPriceLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sellingPriceLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel7.setText("Bulk/Carton Promo Price");

        itemBulkpromoPriceField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        itemBulkpromoPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                itemBulkpromoPriceFieldFocusGained(evt);
            }
        });

        promoPriceField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        promoPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                promoPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel2.setDisplayedMnemonic('p');
        sellingPriceLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sellingPriceLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel2.setText("Promo Price per Unit");

        enableExactVolumeDiscountMatchCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        enableExactVolumeDiscountMatchCheck.setSelected(true);
        enableExactVolumeDiscountMatchCheck.setText("<html>Volume must match multiples</html>");
        enableExactVolumeDiscountMatchCheck.setOpaque(false);
        enableExactVolumeDiscountMatchCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                enableExactVolumeDiscountMatchCheckItemStateChanged(evt);
            }
        });

        negotiableCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        negotiableCheck.setSelected(true);
        negotiableCheck.setText("Permit Discounts on item");
        negotiableCheck.setOpaque(false);
        negotiableCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                negotiableCheckItemStateChanged(evt);
            }
        });

        markupRateField.setToolTipText("Exchange Rate at Purchase");
        markupRateField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        markupRateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                markupRateFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                markupRateFieldFocusLost(evt);
            }
        });
        markupRateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                markupRateFieldActionPerformed(evt);
            }
        });

        shelfLabel12.setDisplayedMnemonic('z');
        shelfLabel12.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel12.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel12.setText("Pricing markup rate (%)");

        includeVATCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        includeVATCheck.setText("Adjust for VAT in pricing");
        includeVATCheck.setOpaque(false);
        includeVATCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                includeVATCheckItemStateChanged(evt);
            }
        });

        // The four rounding options share priceAdjustGroup, so at most one is selected, with no
        // rounding as the default. Each handler calls computePriceAdjusts, which checks the boxes
        // in the order 10, 100, 1000.
        priceAdjustGroup.add(price100RoundCheck);
        price100RoundCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        price100RoundCheck.setText("Round Up Prices to nearest 100");
        price100RoundCheck.setOpaque(false);
        price100RoundCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                price100RoundCheckItemStateChanged(evt);
            }
        });

        priceAdjustGroup.add(dontRoundUpCheck);
        dontRoundUpCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        dontRoundUpCheck.setSelected(true);
        dontRoundUpCheck.setText("Dont Round Up");
        dontRoundUpCheck.setOpaque(false);
        dontRoundUpCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                dontRoundUpCheckItemStateChanged(evt);
            }
        });

        priceAdjustGroup.add(price10RoundCheck);
        price10RoundCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        price10RoundCheck.setText("Round Up Prices to nearest 10");
        price10RoundCheck.setOpaque(false);
        price10RoundCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                price10RoundCheckItemStateChanged(evt);
            }
        });

        priceAdjustGroup.add(price1000RoundCheck);
        price1000RoundCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        price1000RoundCheck.setText("Round Up Prices to nearest 1000");
        price1000RoundCheck.setOpaque(false);
        price1000RoundCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                price1000RoundCheckItemStateChanged(evt);
            }
        });

        groupBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        groupBarcodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        groupBarcodeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        groupBarcodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                groupBarcodeFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                groupBarcodeFieldFocusLost(evt);
            }
        });
        groupBarcodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                groupBarcodeFieldActionPerformed(evt);
            }
        });

        barcodelabel1.setDisplayedMnemonic('h');
        barcodelabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        barcodelabel1.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel1.setText("Group/Style Code");

        measureUnitsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        measureUnitsCombo.setModel(new DefaultComboBoxModel<>(new String[]{"unit", "kg", "meter", "yard", "sq/m", "cm", "mm", "km", "piece", "grams", "litre", "mg", "basket", "bucket", "packet", "bowl"}));
        measureUnitsCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                measureUnitsComboItemStateChanged(evt);
            }
        });
        measureUnitsCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                measureUnitsComboFocusGained(evt);
            }
        });

        qtyLabel4.setDisplayedMnemonic('q');
        qtyLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        qtyLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel4.setText("Unit of sale. Per");

        GroupLayout priceDetailsFormLayout = new GroupLayout(priceDetailsForm);
        priceDetailsForm.setLayout(priceDetailsFormLayout);
        priceDetailsFormLayout.setHorizontalGroup(
            priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(priceDetailsFormLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(dontRoundUpCheck)
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addComponent(price1000RoundCheck)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(includeVATCheck))
                        .addComponent(negotiableCheck)
                        .addComponent(itemTaxableCheck)
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(vatRateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(sellVatRateField, GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(costVATRateField, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                                .addComponent(vatRateLabel2, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addComponent(sellingPriceLabel9, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(sellingPriceLabel8, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addComponent(loyaltyPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(loyaltyBulkPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addComponent(promoPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(itemBulkpromoPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addComponent(sellingPriceLabel2, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(sellingPriceLabel7, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addComponent(price100RoundCheck)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(price10RoundCheck))
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(shelfLabel12)
                                .addComponent(markupRateField, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(qtyLabel4, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                                .addComponent(measureUnitsCombo, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)))
                        .addComponent(enableExactVolumeDiscountMatchCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(groupBarcodeField, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                        .addComponent(barcodelabel1, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(767, Short.MAX_VALUE))
        );
        priceDetailsFormLayout.setVerticalGroup(
            priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(priceDetailsFormLayout.createSequentialGroup()
                    .addComponent(enableExactVolumeDiscountMatchCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(9, 9, 9)
                    .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(sellingPriceLabel2, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                        .addComponent(sellingPriceLabel7, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(promoPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(itemBulkpromoPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(sellingPriceLabel9, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                        .addComponent(sellingPriceLabel8, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(loyaltyPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(loyaltyBulkPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addComponent(shelfLabel12)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(markupRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(priceDetailsFormLayout.createSequentialGroup()
                            .addComponent(qtyLabel4)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(measureUnitsCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(dontRoundUpCheck)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(price100RoundCheck)
                        .addComponent(price10RoundCheck))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(price1000RoundCheck)
                        .addComponent(includeVATCheck))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(barcodelabel1)
                    .addGap(8, 8, 8)
                    .addComponent(groupBarcodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(negotiableCheck)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(itemTaxableCheck)
                    .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(vatRateLabel)
                        .addComponent(vatRateLabel2))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(sellVatRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(costVATRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(18, 18, 18))
        );

        autoUpdateRawCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        autoUpdateRawCheck.setSelected(true);
        autoUpdateRawCheck.setText("Manage item composition deduction automatically");
        autoUpdateRawCheck.setOpaque(false);
        autoUpdateRawCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                autoUpdateRawCheckItemStateChanged(evt);
            }
        });

        qtyPerCartonField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        qtyPerCartonField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Units per carton starts at 1. When the field loses focus, any value below 1 is reset to
        // 1, so the divisions by it in onCashInput see at least 1 once the user has left the
        // field.
        qtyPerCartonField.setText("1");
        qtyPerCartonField.setToolTipText("Quantity Of Item Units Inside Carton");
        qtyPerCartonField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        qtyPerCartonField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                qtyPerCartonFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                qtyPerCartonFieldFocusLost(evt);
            }
        });
        qtyPerCartonField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                qtyPerCartonFieldActionPerformed(evt);
            }
        });

        cartonQuantityField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        cartonQuantityField.setHorizontalAlignment(SwingConstants.RIGHT);
        cartonQuantityField.setToolTipText("Quantity Of Item Units Inside Carton");
        cartonQuantityField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        cartonQuantityField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                cartonQuantityFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                cartonQuantityFieldFocusLost(evt);
            }
        });
        cartonQuantityField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cartonQuantityFieldActionPerformed(evt);
            }
        });

        qtyLabel3.setDisplayedMnemonic('q');
        qtyLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        qtyLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel3.setLabelFor(quantityField);
        qtyLabel3.setText("Cartons Produced");

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        qtyLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel2.setLabelFor(quantityField);
        qtyLabel2.setText("Carton Qty");

        // Replaced during init by the low-level percentage setting.
        reOrderLevelField.setText("20");
        reOrderLevelField.setToolTipText("Lenght");
        reOrderLevelField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        reOrderLevelField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                reOrderLevelFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                reOrderLevelFieldFocusLost(evt);
            }
        });

        shelfLabel10.setDisplayedMnemonic('z');
        shelfLabel10.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel10.setText("Re-Order Level in % of total");

        unitBulkPriceField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        unitBulkPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                unitBulkPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel1.setDisplayedMnemonic('p');
        sellingPriceLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sellingPriceLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel1.setText("Carton/bulk unit price");

        costPriceLabel2.setDisplayedMnemonic('p');
        costPriceLabel2.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        costPriceLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel2.setLabelFor(costPriceField);
        costPriceLabel2.setText("<html>Other processing cost per unit</html>");

        costPriceField.setToolTipText("Cost Price Per Retail Units");
        costPriceField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        costPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                costPriceFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                costPriceFieldFocusLost(evt);
            }
        });

        // Not editable; tableChanged is its only writer, keeping it equal to the composition's
        // total material cost.
        unitProcessingCostField.setEditable(false);
        unitProcessingCostField.setToolTipText("Cost Price Per Retail Units");
        unitProcessingCostField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        unitProcessingCostField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                unitProcessingCostFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                unitProcessingCostFieldFocusLost(evt);
            }
        });

        costPriceLabel3.setDisplayedMnemonic('p');
        costPriceLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        costPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel3.setLabelFor(costPriceField);
        costPriceLabel3.setText("<html>cost price for unit</html>");

        setBorder(BorderFactory.createEmptyBorder(5, 5, 15, 5));
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setIgnoreEdges(true);
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }
        });

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        headerLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        headerLabel.setText("Produce An Inventory Item");

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(headerLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(headerLabel, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE)
        );

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N

        basicFaceInputPanel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                basicFaceInputPanelMouseClicked(evt);
            }
        });
        basicFaceInputPanel.addComponentListener(new ComponentAdapter() {
            public void componentHidden(ComponentEvent evt) {
                basicFaceInputPanelComponentHidden(evt);
            }
        });

        jToolBar7.setFloatable(false);
        jToolBar7.setOpaque(false);

        searchItemDetailsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search16.png"))); // NOI18N
        searchItemDetailsButton.setToolTipText("Lookup Item Info Online");
        searchItemDetailsButton.setFocusable(false);
        searchItemDetailsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        searchItemDetailsButton.setOpaque(false);
        searchItemDetailsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                searchItemDetailsButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(searchItemDetailsButton);

        catOneLabel.setDisplayedMnemonic('h');
        catOneLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        catOneLabel.setForeground(new Color(51, 51, 51));
        catOneLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catOneLabel.setLabelFor(humanTypeField);
        catOneLabel.setText("Product Category");

        itemTypeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemTypeField.setToolTipText("Sub Group #1");
        itemTypeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        catTwoLabel.setDisplayedMnemonic('t');
        catTwoLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        catTwoLabel.setForeground(new Color(51, 51, 51));
        catTwoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel.setLabelFor(itemTypeField);
        catTwoLabel.setText("Processed Name");

        barcodelabel.setDisplayedMnemonic('h');
        barcodelabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        barcodelabel.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel.setText("<html>Product Barcode/SKU</html>");

        humanTypeField.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        humanTypeField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        humanTypeField.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                humanTypeFieldItemStateChanged(evt);
            }
        });
        humanTypeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                humanTypeFieldFocusGained(evt);
            }
        });
        humanTypeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                humanTypeFieldActionPerformed(evt);
            }
        });

        itemManufacturerBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemManufacturerBarcodeField.setToolTipText("Ignore to autocreate one");
        itemManufacturerBarcodeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        itemManufacturerBarcodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                itemManufacturerBarcodeFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                itemManufacturerBarcodeFieldFocusLost(evt);
            }
        });
        itemManufacturerBarcodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itemManufacturerBarcodeFieldActionPerformed(evt);
            }
        });

        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);

        addNewCategoryButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        addNewCategoryButton.setToolTipText("Create a new category");
        addNewCategoryButton.setFocusable(false);
        addNewCategoryButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addNewCategoryButton.setOpaque(false);
        addNewCategoryButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addNewCategoryButtonActionPerformed(evt);
            }
        });
        jToolBar8.add(addNewCategoryButton);

        quantityField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        quantityField.setHorizontalAlignment(SwingConstants.RIGHT);
        quantityField.setToolTipText("Quantity Of Item Units Inside Carton");
        quantityField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        quantityField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                quantityFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                quantityFieldFocusLost(evt);
            }
        });
        quantityField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                quantityFieldActionPerformed(evt);
            }
        });

        qtyLabel.setDisplayedMnemonic('q');
        qtyLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        qtyLabel.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel.setLabelFor(quantityField);
        qtyLabel.setText("Total Processed Units");

        barcodeTypeButtonGroup.add(useInternalCode);
        useInternalCode.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        useInternalCode.setText("Generate Barcode");
        useInternalCode.setOpaque(false);

        neverExpireCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        neverExpireCheck.setSelected(true);
        neverExpireCheck.setText("Never Expires");
        neverExpireCheck.setOpaque(false);

        expireDateField.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
        expireDateField.addCommitListener(new CommitListener() {
            public void commit(CommitEvent evt) {
                expireDateFieldCommit(evt);
            }
        });
        expireDateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                expireDateFieldFocusGained(evt);
            }
        });
        expireDateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                expireDateFieldActionPerformed(evt);
            }
        });

        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        dateExpireLabel.setForeground(new Color(51, 51, 51));
        dateExpireLabel.setText("Item Shelf Life/Expire Date");

        // Officers come from UserKeyComboModel, with the current user preselected. validateEntries
        // refuses to save when no officer is selected, and getOfficerInCharge returns this
        // selection for every reduction.
        rawProcessStaffCombo.setModel(new UserKeyComboModel());
        rawProcessStaffCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        rawProcessStaffCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        rawProcessStaffCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        rawProcessStaffCombo.setSelectedItem(UIContext.get().loadCurrentUser());

        dateExpireLabel2.setDisplayedMnemonic('h');
        dateExpireLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        dateExpireLabel2.setForeground(new Color(51, 51, 51));
        dateExpireLabel2.setText("Processing Officer");

        salesPriceLabel.setDisplayedMnemonic('p');
        salesPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        salesPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        salesPriceLabel.setLabelFor(sellingPriceField);
        salesPriceLabel.setText("<html>Unit Selling Price</html>");

        sellingPriceField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        sellingPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                sellingPriceFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                sellingPriceFieldFocusLost(evt);
            }
        });

        barcodeTypeButtonGroup.add(useManuBarcodeCheck);
        useManuBarcodeCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        useManuBarcodeCheck.setText("Use Provided");
        useManuBarcodeCheck.setOpaque(false);

        storePointCombo1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        storePointCombo1.setToolTipText("Virtual Store where items are stored");
        storePointCombo1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        storePointCombo1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                storePointCombo1ItemStateChanged(evt);
            }
        });
        storePointCombo1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                storePointCombo1FocusGained(evt);
            }
        });

        catTwoLabel7.setDisplayedMnemonic('t');
        catTwoLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        catTwoLabel7.setForeground(new Color(51, 51, 51));
        catTwoLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel7.setText("<html><p style=\"padding:3px;\">Virtual Store Address</p></html>");

        GroupLayout basicFaceInputPanelLayout = new GroupLayout(basicFaceInputPanel);
        basicFaceInputPanel.setLayout(basicFaceInputPanelLayout);
        basicFaceInputPanelLayout.setHorizontalGroup(
            basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                    .addComponent(humanTypeField, GroupLayout.PREFERRED_SIZE, 242, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE))
                                .addComponent(catOneLabel, GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                    .addComponent(catTwoLabel, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                    .addGap(0, 13, Short.MAX_VALUE))
                                .addComponent(itemTypeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                    .addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(neverExpireCheck, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
                                .addComponent(dateExpireLabel))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(storePointCombo1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(catTwoLabel7)))
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(qtyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE))
                                .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE)
                                .addComponent(salesPriceLabel, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE))
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                    .addGap(118, 118, 118)
                                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(itemManufacturerBarcodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(barcodelabel, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE))
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                            .addComponent(useManuBarcodeCheck)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(useInternalCode)))
                                    .addGap(0, 0, Short.MAX_VALUE))
                                .addGroup(GroupLayout.Alignment.TRAILING, basicFaceInputPanelLayout.createSequentialGroup()
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(dateExpireLabel2)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(rawProcessStaffCombo, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)))))
                    .addContainerGap())
        );
        basicFaceInputPanelLayout.setVerticalGroup(
            basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addComponent(catOneLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(humanTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addComponent(catTwoLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(itemTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addComponent(barcodelabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(itemManufacturerBarcodeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addComponent(qtyLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addComponent(salesPriceLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(6, 6, 6)
                            .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(4, 4, 4)
                            .addComponent(dateExpireLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(neverExpireCheck)
                                .addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(useManuBarcodeCheck)
                                .addComponent(useInternalCode))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(dateExpireLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .addComponent(rawProcessStaffCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(catTwoLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(storePointCombo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The basic inputs are the only tab. The raw material panel sits below the tabs in its own
        // container.
        jTabbedPane1.addTab("Product Basics", basicFaceInputPanel);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        saveToStockNowButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        saveToStockNowButton.setMnemonic('a');
        saveToStockNowButton.setText("Create Product Item");
        saveToStockNowButton.setFocusable(false);
        saveToStockNowButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        saveToStockNowButton.setOpaque(false);
        saveToStockNowButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveToStockNowButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveToStockNowButton);
        jToolBar1.add(jSeparator4);

        resetFieldsButton1.setText("Reset All");
        resetFieldsButton1.setFocusable(false);
        resetFieldsButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        resetFieldsButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        resetFieldsButton1.setOpaque(false);
        resetFieldsButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetFieldsButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetFieldsButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton1);

        resetFieldsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetFieldsButton.setText("Reset");
        resetFieldsButton.setFocusable(false);
        resetFieldsButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        resetFieldsButton.setOpaque(false);
        resetFieldsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetFieldsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton);

        closeButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        closeButton.setText("Close");
        closeButton.setFocusable(false);
        closeButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(closeButton);

        labelMessage.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        labelMessage.setText("<html>Create processed units from material below</html>");

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        addRawItemsButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addRawItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addRawItemsButton.setText("Add Composition Items");
        addRawItemsButton.setFocusable(false);
        addRawItemsButton.setOpaque(false);
        addRawItemsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addRawItemsButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(addRawItemsButton);

        resetButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        resetButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetButton.setText("Reset");
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(resetButton);

        clearAllButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        clearAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        clearAllButton.setText("Clear All");
        clearAllButton.setFocusable(false);
        clearAllButton.setOpaque(false);
        clearAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        clearAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearAllButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(clearAllButton);

        rawDeductTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Deduction methods, with ON SOLD preselected so that additionSettings stores ON_SOLD
        // unless the user changes it.
        rawDeductTypeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"INTERNAL", "ON SOLD", "ON STOCK"}));
        rawDeductTypeCombo.setSelectedIndex(1);
        rawDeductTypeCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                rawDeductTypeComboItemStateChanged(evt);
            }
        });
        rawDeductTypeCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                rawDeductTypeComboFocusGained(evt);
            }
        });

        qtyLabel5.setDisplayedMnemonic('q');
        qtyLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        qtyLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel5.setText("Auto deduction method");

        waitTillStockDepletesCheck.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        waitTillStockDepletesCheck.setForeground(new Color(255, 0, 51));
        // Selected here, then set from the stock queue setting in init.
        waitTillStockDepletesCheck.setSelected(true);
        waitTillStockDepletesCheck.setText("Hold in Storage Queue");
        waitTillStockDepletesCheck.setToolTipText("Shelf will not be able to sell it until released");
        waitTillStockDepletesCheck.setOpaque(false);

        GroupLayout rawMaterialMixPanelLayout = new GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        rawMaterialMixPanelLayout.setHorizontalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, rawMaterialMixPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                            .addComponent(labelMessage)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(GroupLayout.Alignment.TRAILING, rawMaterialMixPanelLayout.createSequentialGroup()
                            .addComponent(qtyLabel5, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(waitTillStockDepletesCheck, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
                .addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        rawMaterialMixPanelLayout.setVerticalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(labelMessage, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addComponent(qtyLabel5)
                        .addComponent(waitTillStockDepletesCheck))
                    .addContainerGap())
        );

        GroupLayout theme_FFFFFF_HarmonyPanel1Layout = new GroupLayout(theme_FFFFFF_HarmonyPanel1);
        theme_FFFFFF_HarmonyPanel1.setLayout(theme_FFFFFF_HarmonyPanel1Layout);
        theme_FFFFFF_HarmonyPanel1Layout.setHorizontalGroup(
            theme_FFFFFF_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(theme_FFFFFF_HarmonyPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(rawMaterialMixPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        theme_FFFFFF_HarmonyPanel1Layout.setVerticalGroup(
            theme_FFFFFF_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(theme_FFFFFF_HarmonyPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(rawMaterialMixPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );

        // The main layout stacks header, tabs, raw material panel and toolbar vertically. Only the
        // raw material container grows to take spare height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jTabbedPane1)
                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(theme_FFFFFF_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(theme_FFFFFF_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
    private JCheckBox printLabelNow;
    private JComboBox rawProcessStaffCombo;
    private JCheckBox sellsInCartonCheck;
    private Window parentUI;

    @Override
    public Long getLastOperationTag() {
        return lastOperationTag;
    }


    @Override
    public String getAgeGroup() {
        if (ageGroupCombo.getSelectedItem() == null) {
            return "All";
        } else {
            return "" + ageGroupCombo.getSelectedItem();
        }
    }

    /**
     * Uses the push id of the selected store. With no store, or a store without a push id, it
     * falls back to the licence's data exchange id.
     */
    @Override
    public String getSourceStoreId() {
        ShopConnection shop = (ShopConnection) storePointCombo1.getSelectedItem();
        if (shop != null && shop.getStorePushId() != null) {
            return shop.getStorePushId();
        } else {
            String dataExchangeId = UIContext.get().getLicense().getDataExId();
            return dataExchangeId;
        }
    }


    @Override
    public void setLastOperationTag(Long tag) {
        lastOperationTag = tag;
    }


    /**
     * Uses toString of the selected category, so a category must be selected. validateEntries
     * checks this before saving.
     */
    @Override
    public String getHumanLevelDefinition() {

        return humanTypeField.getSelectedItem().toString();
    }

    @Override
    public boolean isPrintLabelAfterCommit() {
        return printLabelNow.isSelected();
    }

    /**
     * Only the type level is upper-cased here; the label, colour and size levels are returned as
     * typed.
     */
    @Override
    public String getTypeLevelDefinition() {

        return itemTypeField.getText().toUpperCase();
    }

    @Override
    public String getLabelLevelDefinition() {
        return itemLabelField.getText();
    }

    @Override
    public String getColorLevelDefinition() {
        return itemColorField.getText();
    }

    @Override
    public String getSizeLevelDefinition() {

        return itemSizeField.getText();
    }

    @Override
    public String getItemDescriptionStr() {
        return descriptionField.getText();
    }

    /**
     * The five-level tag schema comes from UIContext with a null argument, not from anything in
     * this form.
     */
    @Override
    public String get5LevelCommaSeperatedDefinitionTagSchema() {
        return UIContext.get().getStockLabelsStr(null);
    }


    /**
     * The item is ignored; the same selected officer is named for every raw item reduction.
     */
    public UserKeys getOfficerInCharge(ShopItemView item) {
        return (UserKeys) rawProcessStaffCombo.getSelectedItem();

    }

    @Override
    public String getShelfLocation() {
        return shelfLocationField.getText();
    }


    @Override
    public Long getSellingPrice() {
        return sellingPriceField.getCashValue();
    }

    @Override
    public Float getCostExchRate() {
        return 1f;
    }

    @Override
    public String getCurrencyCode() {
        return UIContext.get().getSalesCurrency().getCcCode();
    }

    @Override
    public Long getCostInForex() {
        //Purchased at exchange rate set to 1.
        return costPriceField.getCashValue();
    }

    @Override
    public Long getCostPrice() {
        return costPriceField.getCashValue();
    }

    /**
     * Whole-run cost that onCashInput, onInputProvided and computePriceAdjusts divide by a
     * quantity to get the unit cost.
     */
    public Long getBulkCostPrice() {

        return bulkCostPriceField.getCashValue();

    }

    @Override
    public Float getCostPriceVATRate() {
        return costVATRateField.getFloatValue();
    }

    @Override
    public Long getDiscountVariance() {
        return 0L;
    }

    @Override
    public boolean isAutoDiscount() {
        return false;
    }

    @Override
    public boolean isRestrictDiscountMarginExceed() {
        return false;
    }

    @Override
    public boolean isTaxable() {

        return itemTaxableCheck.isSelected();
    }

    /**
     * Parses the field's raw text with Float.parseFloat instead of using getFloatValue, so text
     * that is not a number throws NumberFormatException.
     */
    @Override
    public Float getVATRate() {
        return (Float.parseFloat(sellVatRateField.getText()));
    }

    @Override
    public boolean shouldIncludeCostVAT() {
        return true;
    }

    /**
     * Reads the quantity as a float and widens it to double, so fractional input is kept only to
     * float precision.
     */
    @Override
    public Double getQtyEntered() {
        return (double) quantityField.getFloatValue();
    }

    @Override
    public Double getAlertQuantity() {
        return 1.0;
    }

    /**
     * Reports the manufacturer code option. validateEntries and the barcode focus handler select
     * it whenever the barcode field has text.
     */
    @Override
    public boolean isManufacturerCode() {

        return useManuBarcodeCheck.isSelected();
    }

    @Override
    public boolean isInternalCode() {
        return useInternalCode.isSelected();
    }

    /**
     * Returns the per-unit bulk price, not the total bulk price shown beside it.
     */
    @Override
    public Long getCartonSellingPrice() {
        Long cartonPrice = unitBulkPriceField.getCashValue();

        return cartonPrice;
    }

    /**
     * A never-expiring item gets a date 80 years ahead instead of no date, so a consumer still
     * receives a date value.
     */
    @Override
    public Date getExpiryDate() {
        if (isNeverExpire()) {
            return CommonDateUtils.nextNYears(80);
        } else {
            return expireDateField.getDate();
        }


    }

    @Override
    public boolean isNeverExpire() {

        return neverExpireCheck.isSelected();
    }

    @Override
    public Date getArrivalDate() {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();

        cal1.setTime(arrivalDateField.getDate());
        cal2.setTime(new Date());

        // An arrival date of today takes the current time of day
        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)) {
            return cal2.getTime();

        } else {
            // Any other day is returned exactly as the picker holds it, time of day included.
            return arrivalDateField.getDate();
        }

    }

    /**
     * Reads the wholesale units box, the same box additionSettings uses for both carton flags on
     * the item.
     */
    @Override
    public boolean getComesInCartons() {

        return sellsInCartonsCheck.isSelected();
    }

    @Override
    public double getQtyPerCarton() {
        return qtyPerCartonField.getDoubleValue();
    }

    /**
     * Reads sellsInCartonCheck, a different box from the sellsInCartonsCheck that
     * getComesInCartons reads.
     */
    @Override
    public boolean getSellsInCartons() {
        return sellsInCartonCheck.isSelected();
    }


    @Override
    public boolean isNeverSellIfExpire() {

        return neverSellIfExpireCheck.isSelected();
    }

    public String getBarcodeSuffix() {
        return barCodeAppend;
    }

    /**
     * Delegated stock takes precedence. Otherwise the queue box chooses between a pending arrival
     * and raw production.
     */
    public AuditTypes getArrivalType() {
        if (delegatedStock) {
            return AuditTypes.DELEGATES;
        } else {
            if (waitTillStockDepletesCheck.isSelected()) {
                return AuditTypes.NEW_STOCK_PENDING;
            } else {
                return AuditTypes.RAW_PRODUCTION;
            }
        }

    }

    /**
     * Order of preference: a typed group barcode, then the parent item's stored parent barcode,
     * then the manufacturer barcode field, which may be empty.
     */
    @Override
    public String getItemParentBarcode() {
        if (groupBarcodeField.getText().isEmpty()) {
            if (parent != null) {
                return parent.loadItemObject().getParentBarCode();
            } else {
                return itemManufacturerBarcodeField.getText();
            }
        } else {
            return groupBarcodeField.getText();
        }

    }

    /**
     * With a parent item, the parent batch number is that item's parent barcode; otherwise it is
     * itemParentBatchNo.
     */
    @Override
    public String getParentBatchNo() {
        if (parent != null) {
            return parent.loadItemObject().getParentBarCode();
        } else {
            return itemParentBatchNo;
        }
    }

    @Override
    public String getRemark() {
        return productRemarksArea.getText();
    }

    /**
     * Clears the inputs without changing the sequence. The window is hidden only when the form was
     * built to close on add and a window was set.
     */
    public void resetAfterCancel() {

        resetPanel();
        if (closeOnAdd && parentUI != null) {
            parentUI.setVisible(false);
        }

    }

    /**
     * Steps run in this order: a code is generated with the current sequence, the sequence is
     * incremented and stored, and resetPanel generates the code again. The code left on screen
     * therefore uses the new sequence. The window is then hidden under the same condition as in
     * resetAfterCancel.
     */
    @Override
    public final void resetAfterCommit() {

        generateEntryBatchUniqueCode();
        ItemIdSequence seq = DecideTagNumber.incrementSequence(getItemSequence());
        setSequence(seq);
        resetPanel();
        if (closeOnAdd && parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    /**
     * Returns the batch id field text, which validateEntries requires to be non-empty before
     * saving.
     */
    @Override
    public String getUniqueBatchCode() {
        return batchGroupNoField.getText();
    }

    @Override
    public String getManuBarCodeValue() {
        return itemManufacturerBarcodeField.getText();
    }

    /**
     * Completes the dialog interaction first, then regenerates the code and rebuilds the
     * space-separated description, exactly as gaining focus in the field does.
     */
    private class CreateUniqueCodeAction extends NoDialogUIAction {

        public CreateUniqueCodeAction() {
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.complete();
            uniqueCodeFieldFocusGained(null);


        }
    }

    /**
     * Builds the unique code from the item sequence, the batch coding style and the selected group
     * code. The sequence and invType must therefore be loaded first, as init does.
     */
    private void generateEntryBatchUniqueCode() {
        ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
        String groupCode = groupCodeBox.getSelectedItem().toString();
        uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(this.sequence, invType, groupCode));

    }

    /**
     * A click on the form hides the autocomplete suggestion dialog. Many focus and click handlers
     * below do the same, so a suggestion list from one field does not stay open while another
     * input is used.
     */
    private void formMouseClicked(MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }


    /**
     * Choosing an expiry date turns off never-expire, so getExpiryDate returns the chosen date.
     */
    private void expireDateFieldActionPerformed(ActionEvent evt) {

        neverExpireCheck.setSelected(false);
    }

    private void descriptionFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }


    /**
     * Checks run in order, and the first failure shows one alert and stops: category, processing
     * officer, batch id, barcode length when a manufacturer code is chosen, supplier, then
     * composition volume. As a side effect, any non-empty barcode marks the item as using the
     * manufacturer code, even if internal code was chosen.
     */
    private boolean validateEntries() {
        UIContext.get().getSalesCurrency();
        Object humanType = humanTypeField.getSelectedItem();
        if (humanType == null) {

            NiceDialogInteractionManager.alertInfo("Please choose category");
            return false;
        }

        if (rawProcessStaffCombo.getSelectedIndex() == -1) {
            NiceDialogInteractionManager.alertInfo("Choose a processing officer!");
            return false;
        }

        if (batchGroupNoField.getText().isEmpty()) {
            NiceDialogInteractionManager.alertInfo("Supply invoice no cannot be empty. This is needed to identify the batch!");
            return false;
        }

        // A manufacturer code needs at least 5 characters: 1234 is rejected and 12345 accepted.
        if (useManuBarcodeCheck.isSelected()) {
            if (itemManufacturerBarcodeField.getText().length() < 5) {
                NiceDialogInteractionManager.alertInfo("Barcode Entered is too short");
                return false;
            }
        }
        if (!itemManufacturerBarcodeField.getText().isEmpty()) {
            useManuBarcodeCheck.setSelected(true);
        }


        Object supChoice = supplierOptionCombo.getSelectedItem();
        if (supChoice == null) {
            NiceDialogInteractionManager.alertInfo("Please select the supplier for this product");
            return false;
        }

        getRawMaterialComposition();
        // A composition that needs more of any raw item than is available fails with a prompt to
        // add supplies.
        if (validateComposition()) {
            return true;
        } else {
            NiceDialogInteractionManager.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
            return false;
        }

    }

    /**
     * Nothing is saved unless validateEntries passes. The save action gets this form and the
     * current listener and is set to run on the AWT thread. The dirty flag is cleared once the
     * action is handed to the executor, so the next item's description is again built from its
     * category fields.
     */
    private void saveToStockNowButtonActionPerformed(ActionEvent evt) {
        Global.log(this, "Posting Inventory Item #1");
        if (validateEntries()) {
            HarmonyActionExecutor exec = new HarmonyActionExecutor<>(true);
            SaveItemsIntoStoreAction saveItem = new SaveItemsIntoStoreAction(this);
            saveItem.setDataInputListener(dataInputListener);
            saveItem.setRunInAwtThread(true);
            exec.executeAction(saveItem);

            descriptionFieldDirty = false;

        }


    }

    private void sellsInCartonCheckItemStateChanged(ItemEvent evt) {
    }


    private void openAdditionalOptionsItemActionPerformed(ActionEvent evt) {

    }


    private void backToBasicOptionsCheckActionPerformed(ActionEvent evt) {
    }

    /**
     * Fills the description with comma-separated category values, selects it for overwriting, then
     * marks it dirty. From then on the description keeps its text instead of following the
     * category fields, until resetPanel or a save clears the flag.
     */
    private void descriptionFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

        descriptionField.setText(getDescriptionStr(","));
        descriptionField.selectAll();
        descriptionFieldDirty = true;
    }


    private void expireDateFieldCommit(CommitEvent evt) {


    }


    private void resetFieldsButtonActionPerformed(ActionEvent evt) {

        resetPanel();


    }

    private void qtyPerCartonFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Does everything resetPanel does, and also clears the four category fields, the description
     * and the wholesale box, and sets units per carton back to 1.
     */
    private void resetFieldsButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        resetPanel();
        itemTypeField.setText("");
        itemSizeField.setText("");
        itemLabelField.setText("");
        itemColorField.setText("");

        descriptionField.setText("");
        sellsInCartonsCheck.setSelected(false);

        qtyPerCartonField.setText("1");
    }


    /**
     * Hides the window without resetting anything; when no window was set, nothing happens.
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    /**
     * Pressing Enter in the barcode field marks it as a manufacturer code and passes the barcode
     * text to the listener through onItemTypeRecorded.
     */
    private void itemManufacturerBarcodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
        useManuBarcodeCheck.setSelected(true);
        if (dataInputListener != null) {
            dataInputListener.onItemTypeRecorded(itemManufacturerBarcodeField.getText());
        }

    }

    /**
     * Moves cash listening to the bulk unit price field and away from the total bulk field. While
     * this field is edited, onCashInput recomputes the total from the unit price and not the
     * reverse.
     */
    private void unitBulkPriceFieldFocusGained(FocusEvent evt) {
        totalBulkSellPriceField.setCashInputListener(null);
        unitBulkPriceField.setCashInputListener(this);
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void sellingPriceFieldFocusLost(FocusEvent evt) {
        if (markupRate == null) {
            return;
        }

    }

    private void descriptionFieldFocusLost(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Units per carton below 1, such as 0 or -3, become 1 when the field loses focus.
     */
    private void qtyPerCartonFieldFocusLost(FocusEvent evt) {
        if (qtyPerCartonField.getIntValue() < 1) {
            qtyPerCartonField.setText("1");
        }
    }

    private void ageGroupComboFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void attachedPicture(PicturePanel picturePanel) {
        SimpleFileChooserInputPanel fileChooser = SimpleFileChooserInputPanel.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING, ".jpg");
        NiceDialogInteractionManager opsFile = new NiceDialogInteractionManager<>();
        File chosenFile = (File) opsFile.takeInputBeforeContinue(fileChooser, 662, 547);
        if (chosenFile != null) {
            picturePanel.setLinkAsFile(chosenFile);
        }
    }

    private void arrivalDateFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void batchGroupNoFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Regenerates the unique code and rebuilds the description from the category fields with
     * single spaces, unless the description is dirty. init, the group code handler and
     * CreateUniqueCodeAction call it with a null event.
     */
    private void uniqueCodeFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

        generateEntryBatchUniqueCode();
        descriptionField.setText(getDescriptionStr(" "));

    }


    /**
     * Stores the chosen group code in the inventory.group.code setting and regenerates the code.
     * Swing sends one item event for the deselected entry and one for the selected entry, so this
     * runs twice per change and the second run sets the final code.
     */
    private void groupCodeBoxItemStateChanged(ItemEvent evt) {
        HADataBinder.set("inventory.group.code", "" + groupCodeBox.getSelectedItem());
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
     * Any typed key marks the description dirty, so getDescriptionStr stops overwriting it.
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

    private void itemManufacturerBarcodeFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Rate texts saved when the taxable box is cleared and written back when it is checked again;
     * both start as 0.00.
     */
    private String tempCostVat = "0.00";
    private String tempSellVat = "0.00";

    /**
     * Clearing the box saves both rate texts and shows 0.0; checking it restores the saved texts.
     * When configureTax clears the box during init, this saves the rates initComponents set, 5.0
     * for sales and 0.0 for cost. A later re-check then restores those values, not the configured
     * rates.
     */
    private void itemTaxableCheckItemStateChanged(java.awt.event.ItemEvent evt) {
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

    private void sellVatRateFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void expireDateFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void sellingPriceFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    /**
     * When focus leaves the barcode field, a non-empty value selects the manufacturer code option
     * and an empty value the internal code option.
     */
    private void itemManufacturerBarcodeFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (!itemManufacturerBarcodeField.getText().isEmpty()) {
            useManuBarcodeCheck.setSelected(true);
        } else {
            useInternalCode.setSelected(true);
        }
    }

    private void useSimpleBarcodeStyleCheckItemStateChanged(java.awt.event.ItemEvent evt) {

    }

    private void shelfLocationFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Disables the search button and starts the online lookup plug for the current barcode. The
     * plug enables the button again when it finds a record or returns early.
     */
    private void searchItemDetailsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        searchItemDetailsButton.setEnabled(false);
        UIContext.get().startEvent((new LoadStockItemRecordOnlinePlug(itemManufacturerBarcodeField.getText())));
    }


    private void itemLabelFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void groupBarcodeFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void groupBarcodeFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void groupBarcodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Passes the new unit count to the composition model, so its per-item parts follow the
     * quantity produced.
     */
    private void quantityFieldFocusLost(java.awt.event.FocusEvent evt) {
        rawCompose.updateParts(quantityField.getDoubleValue());
    }

    private void quantityFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void quantityFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Resets the composition model. Clear All asks for confirmation first and calls clear instead.
     */
    private void resetButtonActionPerformed(java.awt.event.ActionEvent evt) {
        rawCompose.reset();

    }

    private void autoUpdateRawCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void negotiableCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void supplierOptionComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void supplierOptionComboFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * The button is disabled while the Bluetooth picture process runs through the dialog manager
     * and enabled again once runProcessAndClose returns.
     */
    private void bluetoothButtonActionPerformed(java.awt.event.ActionEvent evt) {
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager<String> ops = new NiceDialogInteractionManager<>();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);

    }

    /**
     * Clears the picture shown in the main picture panel; pathIdList is left as it is.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        picturePanel1.resetPicture();
    }

    /**
     * Wholesale mode makes units per carton editable and locks the bulk unit price; leaving it
     * does the reverse. Until the box is first toggled, both fields keep their initial editable
     * state.
     */
    private void sellsInCartonsCheckItemStateChanged(java.awt.event.ItemEvent evt) {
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
     * Opens the inventory picker at 900 by 450 and adds the picked items to the composition. A
     * cancelled or empty pick leaves the composition unchanged.
     */
    private void addRawItemsButtonActionPerformed(java.awt.event.ActionEvent evt) {

        NiceDialogInteractionManager<List<ShopItemView>> ops = new NiceDialogInteractionManager<>();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();

        List<ShopItemView> viewList = ops.takeInputBeforeContinue(ipick, 900, 450);
        Global.log(this, viewList);
        if (viewList != null && !viewList.isEmpty()) {
            rawCompose.updateList(viewList);
        }


    }

    private void humanTypeFieldItemStateChanged(java.awt.event.ItemEvent evt) {
        HumanType ht = (HumanType) humanTypeField.getSelectedItem();

    }

    private void humanTypeFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Asks for a category name and creates it only when no category of that name exists. The new
     * entry uses the name as type and top category, its lowercase form as id, today as start date
     * and the next human tag number. After a successful save, the combo model is rebuilt and the
     * new category selected. An existing name or a cancelled prompt changes nothing.
     */
    private void addNewCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {
        NiceDialogInteractionManager<String> ops = new NiceDialogInteractionManager<>();
        SimpleUppercaseInputField catenput = new SimpleUppercaseInputField();
        catenput.setQuestion("Enter new product category");
        catenput.setHeading("Create a product category");
        String category = ops.takeInputBeforeContinue(catenput, 300, 240);
        if (category != null) {
            HumanType hum1 = new LoadHumanTypeByNameOperation(category).operate();
            if (hum1 == null) {
                HumanType hi = new HumanType();
                hi.setHumanType(category);
                hi.setStartDate(new Date());
                hi.setTopCategory(category);
                hi.setCategoryId(category.toLowerCase());

                Integer humanTagNo = DecideTagNumber.findATagNumberForHuman();
                hi.setTagNumber(humanTagNo);

                boolean ok = (new DefaultSaveDataOperation(hi)).operate();
                if (ok) {
                    humanTypeField.setModel(new HumanTypeComboModel());
                    humanTypeField.setSelectedItem(hi);
                }
            }
        }
    }

    private void rawDeductTypeComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void rawDeductTypeComboFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Empties the variants table model.
     */
    private void resetRelatedItemsTableButtonActionPerformed(java.awt.event.ActionEvent evt) {
        relatedModel.reset();
    }

    private void addRelatedItemsButtonActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void unitPermittedDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void supplierDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void basicFaceInputPanelMouseClicked(java.awt.event.MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void basicFaceInputPanelComponentHidden(java.awt.event.ComponentEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void loyaltyPriceFieldFocusGained(java.awt.event.FocusEvent evt) {


    }

    private void loyaltyBulkPriceFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void itemBulkpromoPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void promoPriceFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void bulkPricingEnableCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void enableExactVolumeDiscountMatchCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void couponCodeFieldFocusGained(java.awt.event.FocusEvent evt) {


    }

    private void couponCodeFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void couponCodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void bulkCostPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }

    private void bulkCostPriceFieldFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void markupRateFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void markupRateFieldFocusLost(java.awt.event.FocusEvent evt) {


    }

    private void markupRateFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void includeVATCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    /**
     * Each rounding option recomputes prices. Switching options inside the group fires one event
     * for the box turned off and one for the box turned on, so computePriceAdjusts runs twice with
     * the same inputs.
     */
    private void price100RoundCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        computePriceAdjusts();
    }

    private void dontRoundUpCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        computePriceAdjusts();
    }

    private void price10RoundCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        computePriceAdjusts();
    }

    private void price1000RoundCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        computePriceAdjusts();
    }

    /**
     * Mirror of the bulk unit focus handler. Only the total bulk field listens while it is edited,
     * so onCashInput derives the unit price from the total.
     */
    private void totalBulkSellPriceFieldFocusGained(java.awt.event.FocusEvent evt) {

        totalBulkSellPriceField.setCashInputListener(this);
        unitBulkPriceField.setCashInputListener(null);

    }

    /**
     * Opens the supplier form with a new supplier dated today and saves the result only when it
     * has no id yet. On success, the supplier list is reloaded but, unlike performAction, the new
     * supplier is not selected. On failure, the user is told to provide an email or mobile number.
     */
    private void addNewSupplierActionActionPerformed(java.awt.event.ActionEvent evt) {

        NiceDialogInteractionManager<Supplier> ops = new NiceDialogInteractionManager<>();
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();

        Supplier s = new Supplier();
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);


        Supplier made = ops.takeInputBeforeContinue(updateForm, 450, 620);

        if (made != null) {
            if (made.getId() == null) {
                boolean saved = (new DefaultSaveDataOperation(made)).operate();
                if (saved) {
                    ops.notifyAndContinue("Supplier added!");
                    supplierOptionCombo.setModel(new StandardComboModel<>(new ListSupplierOperation()));
                } else {
                    ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
                }
            }
        }
    }

    private void shippingMethodComboActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void shippingMethodComboFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void itemLengthFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void itemLengthFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void itemHeightFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void itemHeightFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void itemWidthFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void itemWidthFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void weightInGramsFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void weightInGramsFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Clears the whole composition only after the user confirms.
     */
    private void clearAllButtonActionPerformed(java.awt.event.ActionEvent evt) {
        boolean clearall = NiceDialogInteractionManager.askQuestion("Are you sure you want to clear all?");
        if (clearall) {
            rawCompose.clear();
        }
    }

    private void cartonQuantityFieldFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void cartonQuantityFieldActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void qtyPerCartonFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void cartonQuantityFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void costPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private File saveFile = null;

    private JButton searchItemDetailsButton;
    // End of variables declaration//GEN-END:variables
    private boolean cancelled = true;

    /**
     * Shows an image open dialog that starts in the last chosen file's location. The first time,
     * saveFile is null and JFileChooser uses the user's default directory. Result 0 is
     * JFileChooser.APPROVE_OPTION, and any other result does nothing. The chosen file becomes the
     * panel's link, and an upload starts here only when the panel has no upload feedback; init
     * sets that feedback to this form.
     */
    private void choosePictureFileButtonActionPerformed(ActionEvent evt) {
        JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setFileFilter(new PicturePanel.ImageFilter());
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        saveDialog.setCurrentDirectory(saveFile);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item. Incompatible images exempted");
        saveDialog.setApproveButtonText("Add Image");

        int value = saveDialog.showOpenDialog(null);

        switch (value) {

            case 0:
                saveFile = saveDialog.getSelectedFile();
                picturePanel1.setFileLink(saveFile.getAbsolutePath());
                if (picturePanel1.getPictureUploadFeedback() == null) {
                    picturePanel1.uploadToCloud();
                }

                break;
        }
    }

    /**
     * Same flow as the other Bluetooth button, disabling and re-enabling bluetoothButton1 around
     * the process.
     */
    private void bluetoothButton1ActionPerformed(ActionEvent evt) {
        bluetoothButton1.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton1);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton1.setEnabled(true);
    }

    private void measureUnitsComboItemStateChanged(ItemEvent evt) {
        String measure = "" + measureUnitsCombo.getSelectedItem();

    }

    private void measureUnitsComboFocusGained(FocusEvent evt) {
    }

    private void humanTypeFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null); //just hide other ACF before this...
        dialog.setVisible(false);
    }

    private void reOrderLevelFieldFocusGained(FocusEvent evt) {

    }

    private void reOrderLevelFieldFocusLost(FocusEvent evt) {

    }

    private void unitProcessingCostFieldFocusGained(FocusEvent evt) {
    }

    private void unitProcessingCostFieldFocusLost(FocusEvent evt) {
    }

    private void storePointCombo1ItemStateChanged(ItemEvent evt) {

    }

    private void storePointCombo1FocusGained(FocusEvent evt) {

    }

    /**
     * Creates a supplier through the given dialog manager. The new supplier is saved only when it
     * has no id. On success, the list is reloaded and the new supplier selected; on failure, the
     * same email or mobile hint is shown.
     */
    @SuppressWarnings("unchecked")
    public void performAction(NiceDialogInteractionManager ops) {

        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier supplier = new Supplier();
        supplier.setRegisterDate(new Date());
        updateForm.setSupplier(supplier);
        Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 432, 620);
        if (made != null && made.getId() == null) {

            boolean saved = new DefaultSaveDataOperation(made).operate();

            if (saved) {
                supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));
                supplierOptionCombo.setSelectedItem(made);
            } else {
                ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
            }

        }

    }

    /**
     * Recomputes the unit cost from bulk cost and quantity and writes it. If automatic adjustment
     * is on, it then derives a selling price from that cost and markupRate and rounds it by the
     * selected option. With adjustment off, the selling price is left as entered.
     */
    private void computePriceAdjusts() {
        Double qty = quantityField.getDoubleValue();
        // For example, a bulk cost of 120000 over a quantity of 12 gives a unit cost of 10000. A
        // zero quantity gives a unit cost of 0.
        Long unitCost = CommonMathsUtil.divideAsLong(this.getBulkCostPrice(), qty);
        costPriceField.setCashValue(unitCost);

        long denomround = 1000;
        if (autoAdjustprice) {
            System.out.println("cost: " + unitCost);
            System.out.println("Markup: " + markupRate);

            Long sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(unitCost, markupRate);
            // The label's step of 10, 100 or 1000 is multiplied by 100, so roundUpPriceFigureMore2
            // receives 1000, 10000 or 100000 in the field's cash units. With no rounding option
            // selected, the markup price is written unrounded.
            if (price10RoundCheck.isSelected()) {
                denomround = 10 * 100;
                Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);

                sellingPriceField.setCashValue(newPrice);

            } else if (price100RoundCheck.isSelected()) {
                denomround = 100 * 100;
                Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
                sellingPriceField.setCashValue(newPrice);

            } else if (price1000RoundCheck.isSelected()) {
                denomround = 1000 * 100;
                Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
                sellingPriceField.setCashValue(newPrice);

            } else {
                sellingPriceField.setCashValue(sellPrice);

            }

        }
    }

    /**
     * Activity plug that looks up a barcode through the sync API. It copies the record's
     * sub-category, manufacturer, variant and additional info into the type, label, colour and
     * size fields. A null barcode or a missing record returns early after re-enabling the search
     * button, without marking the plug complete; only a found record sets it complete.
     */
    private final class LoadStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {

        private final String barcode;

        public LoadStockItemRecordOnlinePlug(String barcode) {
            this.barcode = barcode;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
            this.setStarted(true);
            if (barcode == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }

            HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
            InventoryItemWrapper itemInfo = api.getInventoryFromCloudBySKU(barcode);
            if (itemInfo == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }
            itemTypeField.setText(itemInfo.getSubCategory());
            itemLabelField.setText(itemInfo.getManufacturer());
            itemColorField.setText(itemInfo.getVariant());
            itemSizeField.setText(itemInfo.getAdditionalInfo());

            searchItemDetailsButton.setEnabled(true);
            this.setComplete(true);
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("cloudon32.png");
        }

    }

    /**
     * Clears the per-item inputs but keeps the category fields, bulk cost, markup, supplier and
     * rates. Quantity becomes 0, units per carton 1, and the selling, bulk unit and cost prices 0.
     * Pictures and recorded ids are dropped, and a fresh unique code is generated with the current
     * sequence.
     */
    @Override
    public final void resetPanel() {

        itemManufacturerBarcodeField.setText("");

        descriptionFieldDirty = false;
        uniqueCodeField.setText("");
        descriptionField.setText("");
        pathIdList.clear();

        qtyPerCartonField.setText("1");
        quantityField.setText("0");
        unitBulkPriceField.setCashValue(0L);
        sellingPriceField.setCashValue(0L);
        costPriceField.setText("0");

        String colorType = this.itemColorField.getText();
        // A colour ending in a hash code of two or more letters, digits or underscores loses that
        // suffix: RED#A1 becomes RED. Values with a one-character suffix, such as RED#A, or with
        // spaces, such as DARK RED#A1, do not match the whole pattern and are kept.
        if (colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
            colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
            itemColorField.setText(colorType);

        }
        generateEntryBatchUniqueCode();

        // Focus returns to the category combo, at the top of the basic panel.
        humanTypeField.requestFocus();
        productRemarksArea.setText("");
        picturePanel1.resetPicture();
        costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");

    }

    private void setSequence(ItemIdSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public ItemIdSequence getItemSequence() {
        return sequence;
    }
    private TGrayThemeSimplePanel priceDetailsForm;
    private JCheckBox price1000RoundCheck;
    private JCheckBox price100RoundCheck;
    private JLabel vatRateLabel;

    /**
     * A dirty description is returned unchanged. Otherwise the separator is trimmed and followed
     * by one space, so "," joins with ", " and " " with a single space. For example, type SHIRT
     * with label COTTON gives "SHIRT, COTTON" when the separator is ",".
     */
    private String getDescriptionStr(String seperator) {

        if (descriptionFieldDirty) {
            return descriptionField.getText();
        }

        // Keys 2 to 5 fix the output order as type, label, colour, size, and the TreeSet sorts
        // them. For example, type "SHIRT" and colour "RED" with blank label and size, joined with
        // the separator " ", give "SHIRT RED".
        Map<Integer, String> tags = new HashMap<Integer, String>();

        String typeStr = itemTypeField.getText();
        // Whitespace-only fields are skipped, but the values that are kept are not trimmed.
        if (!typeStr.trim().equalsIgnoreCase("")) {
            tags.put(2, typeStr);
        }
        String labelStr = itemLabelField.getText();
        if (!labelStr.trim().equalsIgnoreCase("")) {
            tags.put(3, labelStr);
        }

        String colorStr = itemColorField.getText();
        if (!colorStr.trim().equalsIgnoreCase("")) {
            tags.put(4, colorStr);
        }

        String sizeStr = itemSizeField.getText();
        if (!sizeStr.trim().equalsIgnoreCase("")) {
            tags.put(5, sizeStr);
        }

        Set<Integer> sortedKeys = new TreeSet<Integer>(tags.keySet());
        List<String> headers = new ArrayList<>();
        for (Integer key : sortedKeys) {
            headers.add(tags.get(key));
        }
        return StringUtils.join(headers.iterator(), seperator.trim() + " ");

    }
    private ButtonGroup roundedUpButtonGroup;
    private JCheckBox slashPricesCheck;
    private FadeDecimalTextField unitPermittedDiscountField;
    private ButtonGroup priceAdjustGroup;
    private PlainThemePanel suppliesInfoPanel;
    private JLabel qtyLabel4;
    private JLabel shelfLabel10;
    private JLabel sellingPriceLabel5;
    private JLabel qtyLabel3;
    private JLabel shelfLabel11;
    private JLabel shelfLabel3;
    private JLabel qtyLabel2;
    private JLabel sellingPriceLabel2;
    private JLabel qtyLabel;
    private JLabel sellingPriceLabel1;
    private JLabel shelfLabel12;
    private JLabel shelfLabel13;
    private JCheckBox vatExcludeCheck;
    private JLabel shelfLabel1;
    private JLabel shelfLabel;
    private JLabel shelfLabel5;
    private JLabel sellingPriceLabel9;
    private JLabel shelfLabel9;
    private JLabel shelfLabel4;
    private JLabel sellingPriceLabel10;
    private JLabel qtyLabel5;
    private JLabel sellingPriceLabel6;
    private JLabel shelfLabel8;
    private JLabel vatRateLabel2;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private Theme_FFFFFF_HarmonyPanel theme_FFFFFF_HarmonyPanel1;
    private JLabel shelfLabel14;
    private JLabel sellingPriceLabel4;
    private JMenuItem resetCheck;
    private JLabel sellingPriceLabel8;
    private TGrayThemeSimplePanel shippingDetailsPanel;
    private JLabel sellingPriceLabel7;
    private JLabel shelfLabel6;
    private JLabel vatRateLabel1;
    private JLabel sellingPriceLabel3;
    private JLabel shelfLabel7;
    private ButtonGroup procurementNoticeGroup;
    private TGrayThemeSimplePanel relatedProductsPanel;
    private JButton resetRelatedItemsTableButton;
    private ButtonGroup vatButtonGroup;
    private FadeButton resetFieldsButton;
    private FadeButton resetFieldsButton1;

    /**
     * The form panel handed to the dialog framework is this panel itself.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    @Override
    public Window getParentUI() {
        return parentUI;
    }

    @Override
    public Boolean inputAfterSubmit() {
        return ok;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void initResources(Boolean initModel) {
    }






}

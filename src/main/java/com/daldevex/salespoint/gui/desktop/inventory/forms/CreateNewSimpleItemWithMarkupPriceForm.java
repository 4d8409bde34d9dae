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
import java.util.HashMap;
import java.util.Map;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.michaelbaranov.microba.common.CommitEvent;
import com.michaelbaranov.microba.common.CommitListener;
import java.util.ResourceBundle;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.dialogs.NoDialogUIAction;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleFileChooserInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.ItemCategoryCodeBuilder;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUppercaseInputField;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateUpdateSupplierFormPanel;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import java.awt.event.ComponentEvent;
import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexWebResponse;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import java.util.Set;
import java.util.TreeSet;
import javax.swing.JFileChooser;
import org.apache.commons.lang.StringUtils;

/**
 * Form for creating a simple inventory item whose selling price is derived from a markup rate.
 *
 * Desktop form for capturing a new inventory item priced by markup. It implements the listener
 * interfaces of its own input fields, picture panel and tables, so their callbacks land on this
 * one object.
 */
@SuppressWarnings("serial")
public class CreateNewSimpleItemWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent,
	AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {
    /**
     * Basic tab panel; createAutoCompleteFields gives it a custom focus traversal policy, so Tab
     * walks through the wholesale and tax checkboxes, the quantity and price fields and ends on
     * the save button instead of following layout order.
     */
    private TGrayThemeSimplePanel basicFaceInputPanel;
    /**
     * Supply invoice id for the batch. init fills it with today's date formatted by
     * CommonDateUtils, setSupplier replaces it and locks it, validateEntries refuses an empty
     * value, and getUniqueBatchCode returns its text.
     */
    private UpperCaseSizeFadeTextField batchGroupNoField;
    /**
     * Total invoice cost for the whole quantity. getBulkCostPrice converts it with the bulk
     * exchange rate, and onInputProvided, the bulk cost branch of onCashInput and
     * computePriceAdjusts divide that result by the quantity to get the unit cost.
     */
    private FadeDecimalTextField bulkCostPriceField;
    /**
     * Number of cartons bought; onInputProvided multiplies it by the units per carton and writes
     * the product into quantityField.
     */
    private FadeIntTextField cartonQuantityField;
    private JLabel catFiveLabel;
    private JLabel catFourLabel;
    private JLabel catOneLabel;
    private JLabel catThreeLabel;
    private JLabel catTwoLabel;
    /**
     * Unit cost in the currency picked in currChoiceCombo. computePriceAdjusts overwrites it from
     * the bulk cost, getCostPrice converts it into the sales currency, and getCostInForex returns
     * it unconverted.
     */
    private FadeDecimalTextField costPriceField;
    private FadeDecimalTextField costVATRateField;
    private JCheckBox dontRoundUpCheck;
    /**
     * Exchange rate for the unit cost currency. It stays disabled and reads zero while the chosen
     * currency matches the sales currency; currChoiceComboItemStateChanged reloads a remembered
     * rate per currency.
     */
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
    /**
     * Markup percentage typed by the user; its cash listener copies the value into markupRate and
     * reruns computePriceAdjusts.
     */
    private FadeDecimalTextField markupRateField;
    private JCheckBox neverExpireCheck;
    private PicturePanel picturePanel1;
    private JProgressBar pictureUploadProgressbar;
    private JCheckBox price10RoundCheck;
    private FadeIntTextField qtyPerCartonField;
    /**
     * Total unit count; it is the divisor for the unit cost, the base for the re-order alert
     * volume and the multiplier in getQtyReduced.
     */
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
     * The one listener told about typed item names and entered barcodes; addDataEventListener and
     * both init overloads replace it. It may be null, and each use below checks for that first.
     */
    private InventoryDataEntryActionListener dataInputListener;
    /**
     * When true, resetAfterCommit and resetAfterCancel also hide parentUI after clearing the
     * panel, so the form closes after each add or cancel.
     */
    private boolean closeOnAdd;
    /**
     * Markup rate used by computePriceAdjusts. It is null until init sets it to zero and then to
     * the stored setting, and sellingPriceFieldFocusLost returns early while it is still null.
     */
    private Float markupRate;
    /**
     * Raw material rows for the Composition tab, created by each init overload from the views it
     * is given. It is null before init, so getItemsReduced, validateEntries and setItemToPartition
     * need init to have run.
     */
    private RawMaterialComposeModel rawCompose;
    /**
     * Variant rows for the Variants tab; additionSettings turns each row with a product code into
     * a STOCK attribute of the new item.
     */
    private InnerProductsModel relatedModel;
    /**
     * Volume pricing plan rows; additionSettings stores the string from getPlansForStorage as the
     * unit price's volume plan.
     */
    private PricingPlanModel planModel;
    /**
     * Existing item passed to the three-argument init. When present, getItemParentBarcode and
     * getParentBatchNo take the parent barcode from it.
     */
    private ShopItemView parent;
    /**
     * Supplier fixed by setSupplier.
     */
    private Supplier defSupplier;

    /**
     * Starts with an empty barcode and does not close the window after an add.
     */
    public CreateNewSimpleItemWithMarkupPriceForm() {
	this("", false);
    }

    /**
     * Starts with an empty barcode; close decides whether the window is hidden after each add or
     * cancel.
     */
    public CreateNewSimpleItemWithMarkupPriceForm(boolean close) {
	this("", close);
    }

    /**
     * initComponents must run first because every later line touches widgets it creates; table
     * models and defaults are not ready until an init overload is called.
     */
    public CreateNewSimpleItemWithMarkupPriceForm(String code, boolean close) {
	closeOnAdd = close;
	initComponents();
	info = UIContext.get().loadShopInfo();
	itemManufacturerBarcodeField.setText(code);
	// Both checkboxes sit in barcodeTypeButtonGroup, so selecting useInternalCode next leaves a
	// generated barcode as the starting choice even when a code was passed in.
	useManuBarcodeCheck.setSelected(false);
	useInternalCode.setSelected(true);
	shopItemAttributesTablePanel1.createEmptyAttributesModel();
    }
    
    /**
     * Keeps only the latest listener; a later init call overwrites it with the listener passed
     * there.
     */
    public void addDataEventListener(InventoryDataEntryActionListener l){
	this.dataInputListener = l;
    }

    /**
     * Registered on rawCompose by both init overloads; it does nothing, so edits to composition
     * rows do not recompute any field on this form.
     */
    public void tableChanged(TableModelEvent e) {
    }

    /**
     * Sets up a form prefilled from an existing item. The private init() runs before
     * setItemToPartition so the parent's type, prices, flags and composition overwrite the
     * defaults that init() writes.
     */
    public final void init(ShopItemView parent, List<ShopItemView> views, InventoryDataEntryActionListener l) {
	this.dataInputListener = l;
	this.parent = parent;
	this.relatedModel = new InnerProductsModel();
	this.rawCompose = new RawMaterialComposeModel(views);
	this.planModel = new PricingPlanModel();
	// Each table is handed its model twice; the panel's configureTable receives the same object
	// for both of its model parameters.
	this.rawMaterialTableView.configureTable(true, true, this.rawCompose, this.rawCompose);
	// This form is registered for composition changes, although its tableChanged handler is empty.
	this.rawCompose.addTableModelListener(this);
	this.volumePricingModelTable.configureTable(true, true, this.planModel, this.planModel);
	this.relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
	this.init();
	// Copies the parent's values last; parent stays stored for the parent barcode lookups.
	setItemToPartition(parent);
    }

    /**
     * Sets up an empty form; parent stays null, so the parent barcode falls back to the group or
     * manufacturer barcode fields.
     */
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
     * Pins the supplier and invoice number for a batch entry and disables both controls. Call it
     * after init, because init selects the default supplier and writes today's date into the
     * invoice field, which would replace these values.
     */
    public void setSupplier(Supplier s, String invoiceNo){
	this.defSupplier = s;
	supplierOptionCombo.setSelectedItem(s);
	supplierOptionCombo.setEnabled(false);
	batchGroupNoField.setText(invoiceNo);
	batchGroupNoField.setEnabled(false);
    }

    /**
     * Ids of pictures copied into the local images folder, in upload order. getItemPicture returns
     * the first, additionSettings maps up to three onto the item, and resetPanel empties it.
     */
    private List<String> pathIdList = new ArrayList<String>();
    /**
     * Loaded in init from a setting that defaults to true; when false, computePriceAdjusts only
     * updates the unit cost and leaves the selling price alone.
     */
    private boolean autoAdjustprice;
    /**
     * Loaded in init from a setting that defaults to true and returned by isVatIncludedInPricing.
     */
    private boolean vatIncluded;
    /**
     * Item id sequence from DecideTagNumber. generateEntryBatchUniqueCode reads it, and
     * resetAfterCommit replaces it with the incremented one.
     */
    private ItemIdSequence sequence;
    /**
     * Batch coding style from the inventory settings; it goes into the unique batch code and is
     * first written as the supplier trigger type in additionSettings before that is replaced.
     */
    private String invType;
    /**
     * Shop information loaded in the constructor.
     */
    private ShopInfo info;
    /**
     * Store passed to setRemoteStore; the header label shows its short name.
     */
    private ShopConnection remoteStore;
    /**
     * True when the stock comes from another store; getArrivalType then reports DELEGATES instead
     * of NEW_STOCK.
     */
    private boolean delegatedStock;

    /**
     * Called by the picture panel when an upload finishes; it keeps a local copy of the picture
     * and records its id.
     */
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
	// A relative path, so the images folder is resolved against the process working directory; the
	// println shows that absolute location.
	File file = new File("images/");
	System.out.println("File will Upload to..." + file.getAbsolutePath());
	Global.log(this, "File Uploaded: " + contentPicture.getAbsolutePath());
	String ext = CommonFileUtils.getFileExt(contentPicture);
	// When the upload service could not be reached, the id from the panel is dropped and a new
	// six-character random key, lower-cased, plus the file's extension names the local copy
	// instead.
	if(!serviceReachable){
	    pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() +ext;
	}
	System.out.println("New name "+pathId);
	// Only this form's own picture panel gets a local copy; for it the method returns before the
	// progress bar line, which therefore runs only for other invokers.
	if (invoker == picturePanel1) {
	    Path path = Path.here(contentPicture);
	    // Copies the chosen file into the images folder under pathId.
	    boolean copied = path.copyToFolderPath(Path.here(file), pathId);
	    if (copied) {
		Global.log(this, "File id: " + pathId + " copied to " + file);
		// Recorded only after a successful copy, so a failed copy leaves no id for getItemPicture
		// or additionSettings.
		pathIdList.add(pathId);
	    }
	    return;
	}
	pictureUploadProgressbar.setVisible(false);
    }

    /**
     * Upload start needs no action here; the panel drives its own progress bar and label.
     */
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
    }

   

    /**
     * Sets the taxable checkbox and both VAT rate fields from stored accounting settings. With
     * nothing stored, the sale rate is "5.0", the cost rate falls back to that same text, and the
     * item starts taxable.
     */
    private void configureTax() {
	String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "5.0");
	// The cost VAT setting defaults to the sale VAT value, so one stored sale rate sets both
	// fields.
	String costvatAmount = HADataBinder.get("accounting.costprice.vat.amount", vatAmount);
	Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable", true);
	// This runs before the rate fields are written: if it changes the checkbox,
	// itemTaxableCheckItemStateChanged stashes and zeroes the rates, and the lines below then
	// overwrite the fields.
	itemTaxableCheck.setSelected(defTaxable);
	// A non-taxable default shows zero for both rates. Re-ticking taxable later restores whatever
	// the checkbox handler stashed, which comes from the initComponents defaults.
	if (!defTaxable) {
	    sellVatRateField.setText("0.0");
	    costVATRateField.setText("0.0");
	} else {
	    sellVatRateField.setText(vatAmount);
	    costVATRateField.setText(costvatAmount);
	}
    }

    /**
     * Loads defaults shared by both init overloads. It must follow model creation, and
     * setItemToPartition must follow it, because it overwrites many fields.
     */
    private void init() {
	InventorySettings sett = HASettingsRegistry.getInvSetting();
	// The invoice field starts with today's date so validateEntries' non-empty check passes
	// without typing.
	String groupId = CommonDateUtils.formatDate2(new Date());
	batchGroupNoField.setText(groupId);
	Date defExpire = sett.getDefaultExpireDateFromToday();
	// Matches the starting currency state: the exchange rate is not editable until
	// currChoiceComboItemStateChanged picks a non-sales currency.
	exchangeRateField.setEnabled(false);
	exchangeRateField.setText("0.00");
	configureTax();
	ShopProfile profiles = UIContext.get().getProfile();
	Global.log(this, "Loading Profiles: " + profiles);
	// Category captions come from inventory settings; the HTML wrapper adds padding and lets long
	// captions wrap.
	catOneLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(1) + "</p></html>");
	catTwoLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(2) + "</p></html>");
	catThreeLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(3) + "</p></html>");
	catFourLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(4) + "</p></html>");
	catFiveLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(5) + "</p></html>");
	// Never expire is ticked after the default date is set, so getExpiryDate returns the
	// far-future date until the user picks a date or unticks the box.
	try {
	    expireDateField.setDate(defExpire);
	    neverExpireCheck.setSelected(true);
	} catch (PropertyVetoException e) {
	}
	// invType and sequence must be loaded before generateEntryBatchUniqueCode, which reads both.
	invType = sett.loadInventoryBatchCodingStyle();
	sequence = DecideTagNumber.findSeqTagForItem();
	setSequence(sequence);
	humanTypeField.setModel(new HumanTypeComboModel());
	generateEntryBatchUniqueCode();
	humanTypeField.requestFocus();
	// Called with no event, to regenerate the code and refill the description with space
	// separators.
	uniqueCodeFieldFocusGained(null);
	createAutoCompleteFields();
	// Registering this form as upload feedback sends upload completion to onUploadEnded; it also
	// makes choosePictureFileButtonActionPerformed skip its own direct upload call.
	picturePanel1.setWebModeEnabled(true);
	picturePanel1.setPictureUploadFeedback(this);
	picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
	picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);
	// Supplier and store combos load their rows through list operations; the raw cast satisfies
	// StandardComboModel's expected type.
	supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));
	storePointCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListShopConnectionOperation()));
	// Basic and basic-subscription accounts lose the Composition tab; rawCompose is still created,
	// so composition checks still run on an empty list.
	if(UIContext.get().isBasicAccount() || UIContext.get().isBasicSubcriptionAccount()){
	    jTabbedPane1.remove(rawMaterialMixPanel);
	}
	// Reset first so markupRate is zero, not null, whatever the setting lookup returns.
	markupRate = 0.0f;
	vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);
	Double lowlevel = HADataBinder.getDouble("inventory.low.level.percent", 20.0);
	// Re-order level percent from settings, default 20; additionSettings turns it into an alert
	// volume.
	reOrderLevelField.setDoubleValue(lowlevel);
	autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE);
	Global.log(this, "Using Direct..." + autoAdjustprice);
	Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0.0d);
	Global.log(this, "Markup Value..." + mk);
	// A stored markup goes into both the working rate and the visible field so computePriceAdjusts
	// and the field agree.
	if (mk != null) {
	    markupRate = mk.floatValue();
	    markupRateField.setDoubleValue(mk);
	} else {
	    markupRateField.setDoubleValue(0.0d);
	}
	if (!autoAdjustprice) {
	    dontRoundUpCheck.setSelected(false);
	} else {
	    price10RoundCheck.setSelected(true);
	}
	// The default supplier is selected last, after the combo model has been loaded above.
	Supplier sup = new LoadDefaultSupplierOperation().operate();
	supplierOptionCombo.setSelectedItem(sup);
    }

    /**
     * Links the four name fields into an autocomplete chain, sets the Basic tab focus order and
     * registers the cash and realtime listeners that drive price recalculation.
     */
    private void createAutoCompleteFields() {
	// Each call pairs a field with the next control in the chain and a list operation that starts
	// with an empty filter; setDataListener routes onInputBeingTyped and onSelectedObject to this
	// form.
	AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);

	AutoCompleteAgent.createAutoComplete(itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("")).setDataListener(this);

	AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);

	// The chain ends on the category combo, so after the size field the next control is the
	// category selector.
	AutoCompleteAgent.createAutoComplete(itemSizeField, humanTypeField, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);
	
	// Focus order for the Basic tab; Vector grows past its initial capacity of 7 to hold the eight
	// controls.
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
	// Five price fields report cash input here at once. The unit and total bulk fields are not
	// registered; their focus handlers attach one of them at a time.
	sellingPriceField.setCashInputListener(this);
	costPriceField.setCashInputListener(this);
	exchangeRateField.setCashInputListener(this);
	bulkCostPriceField.setCashInputListener(this);
	markupRateField.setCashInputListener(this);
	// Quantity, units per carton and carton count report each change to onInputProvided, which
	// recomputes the quantity and unit cost.
	quantityField.monitorRealtimeInput(this);
	qtyPerCartonField.monitorRealtimeInput(this);
	cartonQuantityField.monitorRealtimeInput(this);
	// Typing a barcode that already exists copies the first matching item's details into the form;
	// an unknown barcode changes nothing.
	itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {
	    
	    public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
		List<ShopItemView> iview = new LocateShopItemViewByBarCodeOperation(input.toString()).operate();
		if(!iview.isEmpty()){
		    setItemToPartition(iview.get(0));
		}
	    }
	});
    }

    /**
     * Handles realtime input from the three quantity fields. Each branch parses the new text with
     * Double.parseDouble, so non-numeric input throws, and each ends in computePriceAdjusts, which
     * sets the final unit cost from the bulk cost and quantityField.
     */
    public void onInputProvided(JComponent provider, Object holdingobject, Object qty) {
	if (provider == quantityField) {
	    // Unit cost is the bulk cost divided by the new quantity. Example: bulk cost 120000 and
	    // quantity 12 give 10000.
	    Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble(""+qty));
	    costPriceField.setCashValue(unitCost);
	    computePriceAdjusts();
	}
	if (provider == qtyPerCartonField) {
	    // Total units = cartons × units per carton. Example: 5 cartons and 12 per carton give
	    // 60.0; the field text becomes "60.0" and its int value 60.
	    Double qtyPerCarton = Double.parseDouble(""+qty);
	    Double cartoVol = cartonQuantityField.getDoubleValue();
	    Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
	    System.out.println("Total " + total);
	    quantityField.setText("" + total);
	    quantityField.setIntValue(total.intValue());
	    // This divides by units per carton, but computePriceAdjusts then divides by the updated
	    // quantityField, so with bulk cost 120000 and 60 total units the final cost is 2000.
	    Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble(""+qty));
	    costPriceField.setCashValue(unitCost);
	    computePriceAdjusts();
	}
	if (provider == cartonQuantityField) {
	    // Same total as the branch above, driven from the carton count side: 5 typed here with 12
	    // per carton gives 60 units.
	    Double cartoVol = Double.parseDouble(""+qty);
	    Double qtyPerCarton = qtyPerCartonField.getDoubleValue();
	    Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
	    quantityField.setText("" + total);
	    System.out.println("Total " + total);
	    quantityField.setIntValue(total.intValue());
	    // Again replaced by computePriceAdjusts, which divides the bulk cost by the new total in
	    // quantityField.
	    Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble(""+qty));
	    costPriceField.setCashValue(unitCost);
	    computePriceAdjusts();
	}
    }
    private JLabel actualPriceLabel;
    private JLabel costPriceLabel;
    private JComboBox currChoiceCombo;
    private UpperCaseSizeFadeTextField descriptionField;
    private JLabel headerLabel;
    private FadeDecimalTextField itemBulkpromoPriceField;
    private FadeDecimalTextField loyaltyBulkPriceField;
    private FadeDecimalTextField loyaltyPriceField;
    private FadeDecimalTextField promoPriceField;
    private JLabel sellingPriceLabel;
    private FadeDecimalTextField totalBulkSellPriceField;
    private JLabel vatPayableLabel;
    private JLabel vatPriceLabel;

    /**
     * Reacts to a finished amount in any registered price field. The caller branches are
     * independent ifs; the cost label hint check runs for every caller.
     */
    @Override
    public void onCashInput(final FadeDecimalTextField caller, final long value) {

        if (caller == sellingPriceField) {
            // A new shelf price is copied into the promo, unit bulk, bulk promo, loyalty and
            // loyalty bulk fields, so prices typed on the Special Pricing tab are replaced each
            // time the selling price changes.
            sellingPriceLabel.setText(L.say("Shelf Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(value)}));
            promoPriceField.setCashValue(value);
            unitBulkPriceField.setCashValue(value);
            promoPriceField.setCashValue(value);

            itemBulkpromoPriceField.setCashValue(value);
            loyaltyPriceField.setCashValue(value);
            loyaltyBulkPriceField.setCashValue(value);

            // Total bulk price = unit price × units per carton. Example: 5000 with 12 per carton
            // gives 60000.
            final int qtyperbulk = qtyPerCartonField.getIntValue();
            final long total = CommonMathsUtil.multiply(value, (double) qtyperbulk);
            totalBulkSellPriceField.setCashValue(total);

            // VAT contained in the selling price, computed by CommonMathsUtil from the sale rate;
            // the cost-side VAT uses the cost field and cost rate the same way.
            final BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + value), new BigDecimal(""
                    + sellVatRateField.getDoubleValue()));
            final BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + costPriceField.getCashValue()),
                    new BigDecimal("" + costVATRateField.getDoubleValue()));
            // With a price of 10500, included sale VAT V and cost VAT C, the labels show V, V − C
            // as payable and 10500 − V as the actual price.
            if (itemTaxableCheck.isSelected()) {
                vatPriceLabel.setText(L.say("VAT Price: #1",
                        new String[]{CommonMathsUtil.formatToFinanceStandard(vatAmount.longValue())}));
                vatPayableLabel.setText(L.say("VAT Payable: #1",
                        new String[]{CommonMathsUtil.formatToFinanceStandard(vatAmount.longValue() - vatCostAmount.longValue())}));
                actualPriceLabel.setText(L.say("Actual Price: #1",
                        new String[]{CommonMathsUtil.formatToFinanceStandard(value - vatAmount.longValue())}));
            } else {

                vatPriceLabel.setText(L.say("VAT Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(0L)}));
                vatPayableLabel.setText(L.say("VAT Payable: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(0L)}));
                actualPriceLabel.setText(L.say("Actual Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(value)}));
            }

        }

        // Only reached while the total field holds the listener (after it gained focus): unit bulk
        // = total / units per carton. Example: 60000 with 12 per carton gives 5000.
        if (caller == totalBulkSellPriceField) {
            final long bulkValue = totalBulkSellPriceField.getCashValue();
            final int qtyperbulk = qtyPerCartonField.getIntValue();
            final long unitbulk = CommonMathsUtil.divideAsLong(bulkValue, (double) qtyperbulk);
            unitBulkPriceField.setCashValue(unitbulk);
        }

        // The reverse direction, active after the unit field gained focus; only one of the two
        // fields is registered at a time, so each write does not trigger the other in a loop.
        if (caller == unitBulkPriceField) {
            final long unitValue = unitBulkPriceField.getCashValue();
            final int qtyperbulk = qtyPerCartonField.getIntValue();
            final long total = CommonMathsUtil.multiply(unitValue, (double) qtyperbulk);
            totalBulkSellPriceField.setCashValue(total);
        }

        // Changing the markup reprices immediately through computePriceAdjusts.
        if (caller == markupRateField) {
            markupRate = markupRateField.getFloatValue();
            computePriceAdjusts();
        }

        final long costValue = costPriceField.getCashValue();
        // A zero unit cost resets the label to its hint text for any caller.
        if (costValue == 0) {
            costPriceLabel
                    .setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");
        }

        // The cost label shows the sales currency code and getCostPrice's converted figure; both
        // currency branches build the same label.
        if (caller == costPriceField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            final Money money = UIContext.get().getSalesCurrency();
            Long cost = 0L;
            if (curr.equalsIgnoreCase(money.getType())) {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
            } else {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
            }
        }

        // A new exchange rate changes getCostPrice's conversion, so the label is rebuilt with the
        // converted unit cost.
        if (caller == exchangeRateField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            final Money money = UIContext.get().getSalesCurrency();
            if (curr.equalsIgnoreCase(money.getType())) {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
            } else {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
            }
        }

        // A new bulk cost sets the unit cost to bulk / quantity before repricing. Example: 90000
        // over 30 units gives 3000.
        if (caller == bulkCostPriceField) {
            Double qty = quantityField.getDoubleValue();
            final Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), qty);
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
    }

    /**
     * Embedded cash input fields are not used by this form, so their events are ignored.
     */
    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {
    }

    /**
     * Each keystroke in an autocomplete field refreshes the description with comma separators.
     * Once the description is marked dirty, getDescriptionStr returns the typed text and the field
     * stays as it is.
     */
    @Override
    public void onInputBeingTyped(final JTextField presentElement, String input) {
        descriptionField.setText(getDescriptionStr(","));
    }

    /**
     * Selecting a suggestion in the label, colour or size field sends the four name parts, joined
     * with spaces and trimmed, to the listener. A type selection alone does not, and with no
     * listener nothing is sent.
     */
    @Override
    public void onSelectedObject(JTextField presentElement, String object) {
        if (dataInputListener != null && (presentElement == itemLabelField || presentElement == itemColorField || presentElement == itemSizeField)) {
            Global.log(this, dataInputListener.getClass().getName());
            // Inner gaps survive the trim: type "SHOE", empty label, colour "RED", empty size give
            // "SHOE  RED" with two spaces.
            final String query = itemTypeField.getText() + " " + itemLabelField.getText() + " " + itemColorField.getText() + " " + itemSizeField.getText();
            dataInputListener.onItemTypeRecorded(query.trim());
        }

    }

    /**
     * useAsDefault selects the provided-barcode option; because of the button group, true switches
     * off the generated option.
     */
    public void setManuBarcode(final boolean useAsDefault, final String manuBarcode) {
        Global.log(this, "Settings Manucode: " + manuBarcode);
        itemManufacturerBarcodeField.setText(manuBarcode);
        useManuBarcodeCheck.setSelected(useAsDefault);
    }

    /**
     * The form holds nothing that needs releasing.
     */
    @Override
    public void cleanUpResources() {
    }

    /**
     * A locally copied picture id wins; otherwise the picture panel's own file link is returned.
     */
    @Override
    public String getItemPicture() {
        if (!pathIdList.isEmpty()) {
            return pathIdList.get(0);
        }
        return picturePanel1.getFileLink();
    }

    /**
     * Only the panel link changes; ids already in pathIdList still take priority in
     * getItemPicture.
     */
    public void setItemPicture(final String itemPicture) {
        picturePanel1.setFileLink(itemPicture);
    }

    /**
     * The conflict action is ADD_CODE_APPENDED, while getStockImportConflictPolicy below answers
     * ASK; callers get different answers depending on which one they ask.
     */
    public StockImportConflictOption getStockImportConflictAction() {
        return StockImportConflictOption.ADD_CODE_APPENDED;
    }

    /**
     * A null store leaves the delegated flag and header text unchanged; otherwise the header names
     * the store and says whether items are received from it or stock is created for it.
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

    /**
     * @return the delegatedStock
     */
    public boolean isDelegatedStock() {
        return delegatedStock;
    }

    /**
     * @param delegatedStock the delegatedStock to set
     */
    public void setDelegatedStock(boolean delegatedStock) {
        this.delegatedStock = delegatedStock;
    }

    /**
     * Every raw material reduction is reported as RAW_PROCESSING; index and item are ignored.
     */
    public AuditTypes getReductionType(int index, ShopItemView item) {
        return AuditTypes.RAW_PROCESSING;
    }

    /**
     * Raw amount used = units being created × the raw item's processing volume. Example: 50 units
     * at 0.2 each give 10.0. The index is ignored.
     */
    public Double getQtyReduced(int index, ShopItemView item) {
        final int units = quantityField.getIntValue();
        final double parts = item.getProcessingVolume();
        return CommonMathsUtil.multiply2(units, parts);
    }

    /**
     * Each call returns the current time, so separate calls give separate timestamps.
     */
    public Date getReductionDate(int index, ShopItemView item) {
        return new Date();
    }

    /**
     * Rows chosen on the Composition tab; this needs rawCompose, which exists only after init.
     */
    public List<ShopItemView> getItemsReduced() {
        return rawCompose.getUpdatedItems();
    }

    /**
     * Remark built from the raw type text, for example "Used for BREAD production".
     */
    public String getRemarks(int index, ShopItemView item) {
        return "Used for " + itemTypeField.getText() + " production";
    }

    /**
     * The form supplies its own reduction data, so the reducer is this object.
     */
    public IStockDataReducer getRawMaterialReducer() {
        return this;
    }

    /**
     * A fresh CompositionBuilder serialises the current composition rows each call;
     * additionSettings stores the result as the item's description tag set.
     */
    private String getRawMaterialComposition() {
        return new CompositionBuilder(rawCompose).getCompositionData();
    }

    /**
     * Checks that no raw material would be reduced by more than its volume in the flow report.
     */
    private boolean validateComposition() {
        // An empty composition passes. Example: 50 units needing 0.2 each use 10.0; a raw item
        // with a flow-report volume of 8 fails the check.
        List<ShopItemView> rawItemsList = getItemsReduced();
        for (ShopItemView rawitem : rawItemsList) {
            rawitem.getProcessingVolume();
            // Index 0 is passed because getQtyReduced ignores the index.
            if (getQtyReduced(0, rawitem) > rawitem.getVolumeBasedOnFlowReport()) {
                return false;
            }
        }
        return true;
    }
    private javax.swing.JCheckBox autoUpdateRawCheck;
    private javax.swing.JCheckBox bulkPricingEnableCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField couponCodeField;
    private javax.swing.JCheckBox enableExactVolumeDiscountMatchCheck;
    private EmbeddedDateRangeInputField expireAlertDateRangeField;
    private javax.swing.JCheckBox fragileItemCheck;
    private javax.swing.JCheckBox freeShippingCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField groupBarcodeField;
    private FadeComboBox groupCodeBox;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemHeightField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemLengthField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemLocationField;
    private javax.swing.JCheckBox itemNotForSaleCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemWidthField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField maxQtyPerDeliveryPeriod;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox measureUnitsCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField minimumOrderFreeShippingField;
    private javax.swing.JCheckBox negotiableCheck;
    private javax.swing.JTextArea productRemarksArea;
    private EmbeddedDateRangeInputField productionPeriodPerOrderField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField quantityPerBatchField;
    private FadeComboBox rawDeductTypeCombo;
    private javax.swing.JCheckBox sellOnlineCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField shelfLocationField;
    private javax.swing.JComboBox shippingMethodCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField supplierDiscountField;
    private javax.swing.JCheckBox supplierNoticeAtReOrderLevelCheck;
    private javax.swing.JCheckBox supplierNoticeEachOrderCheck;
    private javax.swing.JCheckBox takePreOrderCheck1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField transitTimeField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField uniqueCodeField;
    private javax.swing.JCheckBox useSimpleBarcodeStyleCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField weightInGramsField;

    /**
     * Copies the advanced, pricing, shipping, picture, variant and currency settings onto the
     * item, its web info and its stock audit record. The caller must supply an item whose price
     * object exists and whose barcode and expire date are already set, because both are read
     * below.
     */
    public void additionSettings(ShopItem newItem,NewStockPack auditInfo,ShopItemWebInfo webInfoObj){

        if(itemNotForSaleCheck.isSelected()){

        }

        newItem.setDoNotSellYet(false);

        // Both carton flags come from the one "Wholesale Units" checkbox.
        newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());

        newItem.setComesInCartons(sellsInCartonsCheck.isSelected());

        // Part per one is fixed at 1 for this form.
        newItem.setPartPerOne(1d);

        newItem.setNegotiable(negotiableCheck.isSelected());

        newItem.setWeightMilligram(weightInGramsField.getDoubleValue());

        newItem.setItemHeight(itemHeightField.getDoubleValue());

        newItem.setItemWidth(itemWidthField.getDoubleValue());

        newItem.setItemLength(itemLengthField.getDoubleValue());

        // The shipping method is stored as the combo index: 0 BIKE, 1 CAR, 2 TRUCK, so reordering
        // the combo list changes the stored value.
        newItem.setShippingMethod(shippingMethodCombo.getSelectedIndex());

        newItem.setQuantityToReserve(quantityPerBatchField.getIntValue());

        newItem.setApplyCartonDiscount(delegatedStock);

        newItem.setShelfLocation(itemLocationField.getText());

        newItem.setSupplierTriggerType(invType);

        // The expire alert metric and amount are read here and used near the end for the alert
        // ratio and alert date.
        String metric = expireAlertDateRangeField.getMetric();

        Integer value = expireAlertDateRangeField.getValue();

        newItem.setUnitOfMeasure("unit");

        // Replaces the "unit" written just above with the combo's selection.
        String msure=(String) measureUnitsCombo.getSelectedItem();

        newItem.setUnitOfMeasure(msure);

        newItem.setSellOnline(sellOnlineCheck.isSelected());

        newItem.setWeightMilligram(weightInGramsField.getDoubleValue());

        newItem.setFreeShipping(freeShippingCheck.isSelected());

        newItem.setSupportPreOrder(takePreOrderCheck1.isSelected());

        // The period is stored in whole days here, while the web info below receives it in minutes.
        newItem.setDaysToDeliveritem(productionPeriodPerOrderField.getPeriodInWholeDays());

        newItem.setMaxOrderPerDeliveryPeriod((double) maxQtyPerDeliveryPeriod.getIntValue());
        
        // The item's minimum order is fixed at 1, while the web info below takes it from the free
        // shipping minimum field.
        newItem.setMinimumQtyOrder(1d);
        
        newItem.setFragileItem(fragileItemCheck.isSelected());

        newItem.setMaxTransitTime(transitTimeField.getIntValue());

        // Alert volume is the re-order percent of the starting quantity, for example 20 percent of
        // 60 units.
        newItem.setAlertVolume(CommonMathsUtil.calculateXPercentageOfYAsDouble( reOrderLevelField.getDoubleValue(), quantityField.getDoubleValue().doubleValue()));

        newItem.setReOrderLevelRate(reOrderLevelField.getFloatValue());

        // This later assignment replaces the value written from delegatedStock above, so the
        // stored flag follows the bulk pricing checkbox.
        newItem.setApplyCartonDiscount(bulkPricingEnableCheck.isSelected());

        // The web info mirrors the item's weight, dimensions and shipping values, except that the
        // processing period is given in minutes.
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

        // The same remarks text is stored both as web info and as product remarks.
        webInfoObj.setWebInfo(productRemarksArea.getText());

        webInfoObj.setProductRemarks(productRemarksArea.getText());

        // The price object belongs to newItem, so the changes below update the item's own price.
        UnitPrice up = newItem.getPrice();
        // The internet price is the same as the shelf selling price.
        up.setInternetSellingPrice(sellingPriceField.getCashValue());
        up.setProfitMargin(markupRateField.getFloatValue());
        up.setLoyaltyPrice(loyaltyPriceField.getCashValue());

        up.setLoyaltyBulkPrice(loyaltyBulkPriceField.getCashValue());

        up.setBulkVolumeBasic(qtyPerCartonField.getDoubleValue());

        up.setCouponCode(couponCodeField.getText());

        up.setPromoUnitPrice(promoPriceField.getCashValue());

        up.setBulkUnitPromoPrice(itemBulkpromoPriceField.getCashValue());

        up.setEnableBulkpricing(bulkPricingEnableCheck.isSelected());

        up.setBulkUnitPrice(unitBulkPriceField.getCashValue());

        // Cost in the sales currency next to the cost as typed. Example: USD 2000 at a rate of
        // 1500 stores 3000000 and 2000.
        up.setCostPrice(getCostPrice());
        up.setCostAtForex(costPriceField.getCashValue());

        // The currency object is looked up by the code text in the combo.
        up.setCurrency(Money.findByCode("" + currChoiceCombo.getSelectedItem()));

        up.setExchangeRate(exchangeRateField.getFloatValue());

        up.setPriceSum(sellingPriceField.getCashValue());

        up.setNegotiable(negotiableCheck.isSelected());

        up.setCostDiscount(supplierDiscountField.getCashValue());

        up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());

        // The volume pricing table is stored as the string that planModel produces.
        String pPlan=planModel.getPlansForStorage();

        up.setVolumePricePlan(pPlan);

        // The procurement choice replaces the invType value written earlier: each order gives
        // "INSTANT", re-order level gives "REORDER_LEVEL", and "Only Notify the Admin" or no
        // choice gives "NONE".
        if(supplierNoticeEachOrderCheck.isSelected()){
            newItem.setSupplierTriggerType("INSTANT");
        }else if(supplierNoticeAtReOrderLevelCheck.isSelected()){
            newItem.setSupplierTriggerType("REORDER_LEVEL");
        }else {
            newItem.setSupplierTriggerType("NONE");
        }

        Object autoDedType = rawDeductTypeCombo.getSelectedItem();

        // Combo text becomes an enum-like name: "ON SOLD" becomes "ON_SOLD" and "ON STOCK" becomes
        // "ON_STOCK"; with no selection "ON_SOLD" is used.
        if(autoDedType!=null){
            newItem.setRawMaterialManType(autoDedType.toString().replaceAll(" ","_"));
        }else{
            newItem.setRawMaterialManType("ON_SOLD");
        }

        // Days covered by the alert period, for example the default 3 Months; longValue drops any
        // fraction before it is stored as a double.
        double ratioAlert=CommonDateUtils.countDaysWithin(metric, value).longValue();

        newItem.setExpireAlertRatio(ratioAlert);


        // The alert date lies the same period before the item's expire date, so the expire date
        // must already be set on newItem.
        Date point=CommonDateUtils.getBackDateFromSomeDate(newItem.getExpireDate(), metric, value);

        newItem.setExpireDateAlert(point);

        // Without a selected store, the item's store code is left as it was.
        ShopConnection istore=(ShopConnection)storePointCombo.getSelectedItem();
        if(istore!=null){
            newItem.setStoreCode(istore.getStorePushId());
        }

        // Up to three copied pictures are mapped in order; with more than three ids none of these
        // branches run.
        if(pathIdList.size() == 1 ){
            newItem.setPictureFileLink(pathIdList.get(0));
            webInfoObj.setPictureFileLink(pathIdList.get(0));
        }

        if(pathIdList.size() == 2 ){
            newItem.setPictureFileLink(pathIdList.get(0));
            newItem.setPictureFileLink2(pathIdList.get(1));
            webInfoObj.setPictureFileLink(pathIdList.get(0));
            webInfoObj.setPictureFileLink2(pathIdList.get(1));
        }

        if(pathIdList.size() == 3 ){
            newItem.setPictureFileLink(pathIdList.get(0));
            newItem.setPictureFileLink2(pathIdList.get(1));
            newItem.setPictureFileLink3(pathIdList.get(2));
            webInfoObj.setPictureFileLink(pathIdList.get(0));
            webInfoObj.setPictureFileLink2(pathIdList.get(1));
            webInfoObj.setPictureFileLink(pathIdList.get(0));
            webInfoObj.setPictureFileLink3(pathIdList.get(2));
        }


        // The attributes typed in the attributes table; STOCK rows for variants are appended to
        // this list below.
        List<ShopItemAttribute> sats = shopItemAttributesTablePanel1.getAttributeList();

        Map<String,String> metaData=new HashMap<>();

        // The barcode is kept under key "5" in the metadata map that becomes cacheDesc.
        metaData.put("5",newItem.getBarCode());

        //related inner products are stored as STOCK attributes of the item
        List<InternalGroupItems> inners = relatedModel.getUpdatedItems();

        int i=0;
        for (InternalGroupItems inner : inners) {
            ShopItemAttribute shopatt=new ShopItemAttribute();
            // Variant rows without a product code are skipped entirely.
            if(inner.getProductCode() != null && !inner.getProductCode().isEmpty()){
                shopatt.setAttributeKey(inner.getProductCode());
                shopatt.setAttributeValue(inner.getProductName());
                shopatt.setAttributeType("STOCK");

                // A repeated product code overwrites the earlier name in the map, although both
                // rows are still added as attributes.
                metaData.put(inner.getProductCode(),inner.getProductName());

                sats.add(shopatt);
            }
        }

        // The map's toString form, such as "{5=ABC123, P1=RED CAP}"; HashMap does not fix the
        // order of entries.
        newItem.setCacheDesc(""+metaData);


        // An empty list leaves the item's existing attributes untouched.
        if(!sats.isEmpty()){
            newItem.setShopItemAttributes(sats);
        }

        String curr = "" + currChoiceCombo.getSelectedItem();

        Money money = UIContext.get().getSalesCurrency();

        // The audit record gets a rate of 1 for the sales currency and the typed rate otherwise;
        // the unit forex cost is the typed unit cost either way.
        auditInfo.setCurrency(curr);

        if(curr.equalsIgnoreCase(money.getType())){

            auditInfo.setExchangeRate(1f);

            auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());

        }else{

            auditInfo.setExchangeRate(exchangeRateField.getFloatValue());

            auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());

        }

        newItem.setAutoManageRawMaterials(autoUpdateRawCheck.isSelected());

        newItem.setDescriptionTagSet(getRawMaterialComposition());
        
         newItem.setClassType("STOCK");
        
    }

    /**
     * Imports that meet an existing code ask the user.
     */
    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        return StockImportConflictOption.ASK;
    }

    public void setBarcodeValue(String barcodeValue) {
        itemManufacturerBarcodeField.setText(barcodeValue);
    }

    /**
     * Copies an existing item's names, prices, currency, expiry and tax flags, shelf, description,
     * parent barcode and composition into the form. A null view does nothing; the item needs a
     * currency, and rawCompose must exist, so init must already have run.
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
            // The exchange rate is written as text, for example "1500.0" from a float.
            exchangeRateField.setText("" + tprice.getExchangeRate());

            currChoiceCombo.setSelectedItem(tprice.getCurrency().getCcCode());

            // Changing these checkboxes fires their item listeners; a taxable change stashes or
            // restores the VAT rate fields.
            neverExpireCheck.setSelected(item.getNeverExpire());
            itemTaxableCheck.setSelected(tprice.getTaxable());

            shelfLocationField.setText(item.getShelfLocation());

            descriptionField.setText(v.getItemDescription());

            // The item's parent barcode goes into the group field, which getItemParentBarcode
            // prefers when it is not empty.
            groupBarcodeField.setText(item.getParentBarCode());
            
            rawCompose.update(v);
            
        }
    }

    /**
     * Null when no supplier is selected; validateEntries refuses that case before saving.
     */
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
     * The leading empty string forces string joining, so the tag numbers are written side by side
     * in human, type, label, colour, size order. Example: 1, 23, 4, 5, 67 give "1234567".
     */
    public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        return "" + human.getTagNumber() + type.getTagNumber() + label.getTagNumber() + color.getTagNumber() + size.getTagNumber();
    }

    /**
     * With the simple style ticked the barcode is the group letter plus the unique code, for
     * example "B" and "0042" give "B0042"; otherwise UIContext builds the label.
     */
    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        if(useSimpleBarcodeStyleCheck.isSelected()){
              return groupCodeBox.getSelectedItem()+uniqueCodeField.getText();
        }
        return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
    }

    /**
     * The text must be a whole number; "10.5" or "" throw NumberFormatException.
     */
    public void setPriceValueField(String price) {
        sellingPriceField.setCashValue(new Long(price));
    }

    /**
     * The discount argument is not used by this form.
     */
    public void setDiscountField(String discount) {

    }

    /**
     * Stays FALSE until set otherwise. A form that is closed without completing reports FALSE.
     *
     * Returned by inputAfterSubmit; starts as FALSE.
     */
    private Boolean ok = Boolean.FALSE;
    /**
     * Set through setLastOperationTag and returned by getLastOperationTag.
     */
    private Long lastOperationTag;
    /**
     * Returned by getParentBatchNo when there is no parent item.
     */
    private String itemParentBatchNo;
    /**
     * Returned by getBarcodeSuffix.
     */
    private String barCodeAppend;

    private ModalWindowDialogUI winUi;
    /**
     * Set on any key press in the description field. Nothing in these handlers sets it back to
     * false.
     *
     * Set once the description has been typed by hand; getDescriptionStr then returns that text
     * unchanged.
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
    private JButton bluetoothButton;
    private JButton bluetoothButton1;
    private JComboBox bulkCurrChoiceCombo;
    private JLabel catTwoLabel3;
    private JLabel catTwoLabel4;
    private JLabel catTwoLabel5;
    private JLabel catTwoLabel6;
    private JButton choosePictureFileButton;
    private JButton clearAllButton;
    private JLabel costPriceLabel1;
    private JLabel costPriceLabel2;
    private JLabel dateArrivalLabel;
    private JLabel dateArrivalLabel1;
    private JLabel dateExpireLabel;
    private JLabel dateExpireLabel1;
    private JLabel descLabel;
    private JCheckBox doNothingCheck;
    private FadeDecimalTextField exchangeRateBulkField;
    private JLabel fileUploadInfoLabel1;
    private JCheckBox includeVATCheck;
    private JLabel itemDescLabel1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JPopupMenu.Separator jSeparator1;
    private JSeparator jSeparator2;
    private JToolBar.Separator jSeparator4;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JToolBar jToolBar7;
    private JToolBar jToolBar8;
    private JToolBar jToolBar9;
    private JLabel labelMessage;
    private JLabel labelMessage1;
    private JLabel labelMessage2;
    private JCheckBox neverSellIfExpireCheck;
    private JCheckBox notifyOnExpiryCheck;
    private JMenuItem openAdditionalOptionsItem;
    private JPopupMenu optionsMenu;
    private PicturePanel picturePanel2;

    // Creates the form's components, wires their listeners and lays out the tabs.
    private void initComponents() {

        // The barcode and rounding groups must exist before buttons are added to them further
        // down.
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
        ageGroupCombo = new JComboBox<String>();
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
        volumePricingModelTable = new PlainWhiteEditableTablePanel();
        sellingPriceLabel4 = new JLabel();
        catTwoLabel5 = new JLabel();
        shopItemAttributesTablePanel1 = new ShopItemAttributesTablePanel();
        currChoiceCombo = new JComboBox<String>();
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
        cartonQuantityField = new FadeIntTextField();
        qtyLabel3 = new JLabel();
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
        humanTypeField = new JComboBox<String>();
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
        bulkCurrChoiceCombo = new JComboBox<String>();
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
        quantityField = new FadeIntTextField();
        qtyLabel = new JLabel();
        batchGroupNoField = new UpperCaseSizeFadeTextField();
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
        relatedProductsPanel = new TGrayThemeSimplePanel();
        jToolBar3 = new JToolBar();
        resetRelatedItemsTableButton = new JButton();
        addRelatedItemsButton = new JButton();
        labelMessage1 = new JLabel();
        relatedProductsTable = new PlainWhiteEditableTablePanel();
        rawMaterialMixPanel = new TGrayThemeSimplePanel();
        rawMaterialTableView = new PlainWhiteEditableTablePanel();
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
        expireAlertDateRangeField = new EmbeddedDateRangeInputField();
        neverSellIfExpireCheck = new JCheckBox();
        vatRateLabel1 = new JLabel();
        supplierNoticeEachOrderCheck = new JCheckBox();
        supplierNoticeAtReOrderLevelCheck = new JCheckBox();
        catTwoLabel3 = new JLabel();
        doNothingCheck = new JCheckBox();
        storePointCombo = new JComboBox<>();
        catTwoLabel6 = new JLabel();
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
        jToolBar1 = new JToolBar();
        saveToStockNowButton = new FadeButton();
        jSeparator4 = new JToolBar.Separator();
        resetFieldsButton1 = new FadeButton();
        resetFieldsButton = new FadeButton();
        resetFieldsButton2 = new FadeButton();

        optionsMenu.add(jSeparator1);

        openAdditionalOptionsItem.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Menu texts come from the UIAlerts bundle; ResourceBundle.getString throws
        // MissingResourceException for an absent key.
        ResourceBundle bundle = ResourceBundle.getBundle("ha/lang/UIAlerts"); // NOI18N
        openAdditionalOptionsItem.setText(bundle.getString("inventory.newform.openadditionaloption")); // NOI18N
        openAdditionalOptionsItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openAdditionalOptionsItemActionPerformed(evt);
            }
        });
        optionsMenu.add(openAdditionalOptionsItem);

        backToBasicOptionsCheck.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        backToBasicOptionsCheck.setText(bundle.getString("inventory.newform.backtobasic")); // NOI18N
        backToBasicOptionsCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backToBasicOptionsCheckActionPerformed(evt);
            }
        });
        optionsMenu.add(backToBasicOptionsCheck);

        resetCheck.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        resetCheck.setText(bundle.getString("inventory.newform.resetbutton")); // NOI18N
        optionsMenu.add(resetCheck);

        notifyOnExpiryCheck.setForeground(new java.awt.Color(255, 255, 255));
        notifyOnExpiryCheck.setSelected(true);
        notifyOnExpiryCheck.setText("Notify Me");

        // Not the same box as sellsInCartonsCheck: getSellsInCartons reads this one, while
        // getComesInCartons and additionSettings read the "Wholesale Units" box.
        sellsInCartonCheck.setForeground(new java.awt.Color(255, 255, 255));
        sellsInCartonCheck.setText("Sells Only Cartons"); // NOI18N
        sellsInCartonCheck.setToolTipText("Will Auto Apply Bulk Price At POS");
        sellsInCartonCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                sellsInCartonCheckItemStateChanged(evt);
            }
        });

        slashPricesCheck.setForeground(new java.awt.Color(255, 255, 255));
        slashPricesCheck.setText("Slash Sales Prices After Each Depreciation"); // NOI18N
        slashPricesCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                slashPricesCheckItemStateChanged(evt);
            }
        });

        autoDepreciateCheck.setForeground(new java.awt.Color(255, 255, 255));
        autoDepreciateCheck.setSelected(true);
        autoDepreciateCheck.setText("Depreciate Value Of Item Automatically"); // NOI18N
        autoDepreciateCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                autoDepreciateCheckItemStateChanged(evt);
            }
        });

        vatExcludeCheck.setForeground(new java.awt.Color(255, 255, 255));
        vatExcludeCheck.setText("VAT Excluded");

        ageGroupCombo.setFont(new java.awt.Font("Segoe UI", 1, 15)); // NOI18N
        // getAgeGroup returns the selected text, "All" by default.
        ageGroupCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "All", "New Born", "0-9m", "1+ yrs", "5+ yrs", "12+ yrs", "18+ yrs", "21+ yrs", "40+ yrs" }));
        ageGroupCombo.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        ageGroupCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                ageGroupComboFocusGained(evt);
            }
        });

        dateExpireLabel1.setDisplayedMnemonic('h');
        dateExpireLabel1.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        dateExpireLabel1.setForeground(new java.awt.Color(51, 51, 51));
        dateExpireLabel1.setText("Applicable Age Group"); // NOI18N

        arrivalDateField.setBackground(new java.awt.Color(255, 255, 255));
        arrivalDateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                arrivalDateFieldActionPerformed(evt);
            }
        });

        dateArrivalLabel1.setDisplayedMnemonic('h');
        dateArrivalLabel1.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        dateArrivalLabel1.setText("Supply Date"); // NOI18N

        // This panel and the form itself set these flags so the theme does not restyle their
        // children or edges.
        suppliesInfoPanel.setIgnoreAutoComponentSettings(true);
        suppliesInfoPanel.setIgnoreEdges(true);

        dateArrivalLabel.setDisplayedMnemonic('h');
        dateArrivalLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        dateArrivalLabel.setText("Product Tagging & General Info"); // NOI18N

        uniqueCodeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        // The action runs when Enter is pressed in the field and regenerates the unique batch code
        // through CreateUniqueCodeAction.
        uniqueCodeField.setAction(new CreateUniqueCodeAction());
        uniqueCodeField.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        uniqueCodeField.getInputMap();
        uniqueCodeField.getActionMap();
        uniqueCodeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                uniqueCodeFieldFocusGained(evt);
            }
        });

        groupCodeBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The model is set before the item listener is added, so the first selection does not
        // persist a group code or regenerate anything.
        groupCodeBox.setModel(new DefaultComboBoxModel<String>(new Vector(CommonDataUtils.getExcelSheetColumnNames())));
        groupCodeBox.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        // Any group change stores the code in settings and regenerates the unique code and
        // description.
        groupCodeBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                groupCodeBoxItemStateChanged(evt);
            }
        });
        groupCodeBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                groupCodeBoxFocusGained(evt);
            }
        });

        useSimpleBarcodeStyleCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        useSimpleBarcodeStyleCheck.setText("<html>Use Simple Style Barcode Below</html>"); // NOI18N
        useSimpleBarcodeStyleCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                useSimpleBarcodeStyleCheckItemStateChanged(evt);
            }
        });

        shelfLabel1.setDisplayedMnemonic('z');
        shelfLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel1.setText("Shelf Name"); // NOI18N

        shelfLocationField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        shelfLocationField.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        shelfLocationField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shelfLocationFieldActionPerformed(evt);
            }
        });

        // Group layout for the tagging panel: a group-code combo and the unique code field side by
        // side, then the shelf name field.
        GroupLayout suppliesInfoPanelLayout = new GroupLayout(suppliesInfoPanel);
        suppliesInfoPanel.setLayout(suppliesInfoPanelLayout);
        suppliesInfoPanelLayout.setHorizontalGroup(
            suppliesInfoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(suppliesInfoPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(dateArrivalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(useSimpleBarcodeStyleCheck)
                    .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                        .addGroup(suppliesInfoPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(shelfLabel1, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
                            .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                                .addComponent(groupCodeBox, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(uniqueCodeField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
                            .addComponent(shelfLocationField, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        suppliesInfoPanelLayout.setVerticalGroup(
            suppliesInfoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dateArrivalLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(useSimpleBarcodeStyleCheck, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(suppliesInfoPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(uniqueCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(groupCodeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(7, 7, 7)
                .addComponent(shelfLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(shelfLocationField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addGap(22, 22, 22))
        );

        itemNotForSaleCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // The "not for sale till other batches sell out" box starts ticked.
        itemNotForSaleCheck.setSelected(true);
        itemNotForSaleCheck.setText("<html>Item Not For Sale Till Other Batches Sell Out (FIFO)</html>"); // NOI18N
        itemNotForSaleCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                itemNotForSaleCheckItemStateChanged(evt);
            }
        });

        // Ticking Wholesale Units locks the unit bulk price and unlocks units per carton; see
        // sellsInCartonsCheckItemStateChanged.
        sellsInCartonsCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellsInCartonsCheck.setText("Wholesale Units");
        sellsInCartonsCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                sellsInCartonsCheckItemStateChanged(evt);
            }
        });

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(new java.awt.Color(236, 236, 236), 5));

        // Remarks text wraps by word; getRemark and additionSettings read it.
        productRemarksArea.setColumns(20);
        productRemarksArea.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        productRemarksArea.setLineWrap(true);
        productRemarksArea.setRows(5);
        productRemarksArea.setWrapStyleWord(true);
        productRemarksArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setViewportView(productRemarksArea);

        // Sends a picture over Bluetooth into picturePanel1 through PictureVieBluetoothPlug.
        bluetoothButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        bluetoothButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); // NOI18N
        bluetoothButton.setText("Send By Bluetooth From Another Device...");
        bluetoothButton.setFocusable(false);
        bluetoothButton.setOpaque(false);
        bluetoothButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bluetoothButtonActionPerformed(evt);
            }
        });

        jButton2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        jButton2.setText("Add Another..."); // NOI18N
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setOpaque(false);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        // The picture panel lays its progress bar and hint label along the bottom edge through its
        // own group layout.
        picturePanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(247, 247, 247), 3));
        picturePanel1.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel.setFont(new java.awt.Font("Segoe UI", 2, 11)); // NOI18N
        fileUploadInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel.setText("Double-Click or Drag Picture to Surface to Upload Now...");

        GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(
            picturePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(picturePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(picturePanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pictureUploadProgressbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fileUploadInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        picturePanel1Layout.setVerticalGroup(
            picturePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(picturePanel1Layout.createSequentialGroup()
                .addContainerGap(286, Short.MAX_VALUE)
                .addComponent(pictureUploadProgressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(fileUploadInfoLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7))
        );

        jLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        jLabel1.setText("<html>Write Briefly About This Product (Tips for Shoppers)</html>"); // NOI18N

        sellingPriceLabel5.setDisplayedMnemonic('p');
        sellingPriceLabel5.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel5.setText("Permitted Staff Discount (max permitted at sale)");

        // Its value becomes the unit price's cost discount in additionSettings.
        supplierDiscountField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        supplierDiscountField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                supplierDiscountFieldFocusGained(evt);
            }
        });

        sellingPriceLabel6.setDisplayedMnemonic('p');
        sellingPriceLabel6.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel6.setText("Unit Purchase Discount (from supplier)");

        unitPermittedDiscountField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        unitPermittedDiscountField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                unitPermittedDiscountFieldFocusGained(evt);
            }
        });

        volumePricingModelTable.setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        sellingPriceLabel4.setDisplayedMnemonic('p');
        sellingPriceLabel4.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel4.setText("Advanced Volume Pricing Plans");

        catTwoLabel5.setDisplayedMnemonic('t');
        catTwoLabel5.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catTwoLabel5.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel5.setText("<html><p style=\"padding:3px;\">Choose store department to reserve for</p></html>");

        currChoiceCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        // The first entry is the starting selection; the listener is added afterwards, so that
        // first selection does not fire currChoiceComboItemStateChanged.
        currChoiceCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "NGN", "USD", "EUR", "AED", "GBP", "CNY", "RSA" }));
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        currChoiceCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                currChoiceComboItemStateChanged(evt);
            }
        });
        currChoiceCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                currChoiceComboFocusGained(evt);
            }
        });

        // Focus and action handlers for this field are empty; rate changes arrive through the cash
        // listener.
        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        exchangeRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                exchangeRateFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                exchangeRateFieldFocusLost(evt);
            }
        });
        exchangeRateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exchangeRateFieldActionPerformed(evt);
            }
        });

        costPriceLabel.setDisplayedMnemonic('p');
        costPriceLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        costPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel.setLabelFor(costPriceField);
        costPriceLabel.setText("<html>Unit cost price</html>"); // NOI18N

        sellingPriceLabel3.setDisplayedMnemonic('p');
        sellingPriceLabel3.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel3.setText("Internet Price");

        // Stored both on the item and on its unit price by additionSettings.
        bulkPricingEnableCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        bulkPricingEnableCheck.setText("<html>Enable bulk price</html>"); // NOI18N
        bulkPricingEnableCheck.setOpaque(false);
        bulkPricingEnableCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                bulkPricingEnableCheckItemStateChanged(evt);
            }
        });

        // Its cash listener is attached only while it has focus, swapped with the unit bulk price
        // field.
        totalBulkSellPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        totalBulkSellPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                totalBulkSellPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel10.setDisplayedMnemonic('p');
        sellingPriceLabel10.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel10.setText("Total Bulk Price");

        // The coupon text is stored on the unit price.
        couponCodeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        couponCodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        couponCodeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        couponCodeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                couponCodeFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                couponCodeFieldFocusLost(evt);
            }
        });
        couponCodeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                couponCodeFieldActionPerformed(evt);
            }
        });

        barcodelabel2.setDisplayedMnemonic('h');
        barcodelabel2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        barcodelabel2.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel2.setText("Discount Coupon");

        // Defaults of 1 keep the shipping quantities non-zero when left untouched.
        maxQtyPerDeliveryPeriod.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        maxQtyPerDeliveryPeriod.setHorizontalAlignment(SwingConstants.TRAILING);
        maxQtyPerDeliveryPeriod.setText("1");
        maxQtyPerDeliveryPeriod.setToolTipText("Maximum that can be carried by shipping method");
        maxQtyPerDeliveryPeriod.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        shelfLabel9.setDisplayedMnemonic('z');
        shelfLabel9.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel9.setText("Max. supply volume per period specified"); // NOI18N

        shelfLabel8.setDisplayedMnemonic('z');
        shelfLabel8.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel8.setText("supply duration period per order"); // NOI18N

        bluetoothButton1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        bluetoothButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); // NOI18N
        bluetoothButton1.setText("Send By Bluetooth...");
        bluetoothButton1.setFocusable(false);
        bluetoothButton1.setOpaque(false);
        bluetoothButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bluetoothButton1ActionPerformed(evt);
            }
        });

        // Carton count; changes reach onInputProvided through the realtime monitor set up in
        // createAutoCompleteFields.
        cartonQuantityField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        cartonQuantityField.setHorizontalAlignment(SwingConstants.RIGHT);
        cartonQuantityField.setToolTipText("Quantity Of Item Units Inside Carton");
        cartonQuantityField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        cartonQuantityField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                cartonQuantityFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                cartonQuantityFieldFocusLost(evt);
            }
        });
        cartonQuantityField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cartonQuantityFieldActionPerformed(evt);
            }
        });

        qtyLabel3.setDisplayedMnemonic('q');
        qtyLabel3.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        qtyLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel3.setLabelFor(quantityField);
        qtyLabel3.setText("Cartons Purchased");

        // Form-level theme switches: no transparency, no automatic component styling and no edge
        // drawing.
        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 15, 5));
        setIgnoreAutoComponentSettings(true);
        setIgnoreEdges(true);
        // A click anywhere on the form hides the shared autocomplete popup.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        headerLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        headerLabel.setText("Create a Product"); // NOI18N

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(headerLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(headerLabel, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE)
        );
        jTabbedPane1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N

        basicFaceInputPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                basicFaceInputPanelMouseClicked(evt);
            }
        });
        // Hiding the Basic tab also hides the autocomplete popup so it does not float over another
        // tab.
        basicFaceInputPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                basicFaceInputPanelComponentHidden(evt);
            }
        });
        jToolBar7.setFloatable(false);
        jToolBar7.setOpaque(false);

        // Looks up item details online by the typed barcode.
        searchItemDetailsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search16.png"))); // NOI18N
        searchItemDetailsButton.setToolTipText("Lookup Item Info Online");
        searchItemDetailsButton.setFocusable(false);
        searchItemDetailsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        searchItemDetailsButton.setOpaque(false);
        searchItemDetailsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchItemDetailsButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(searchItemDetailsButton);

        catOneLabel.setDisplayedMnemonic('h');
        catOneLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        catOneLabel.setForeground(new java.awt.Color(51, 51, 51));
        catOneLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catOneLabel.setLabelFor(humanTypeField);
        catOneLabel.setText("Product Category");

        // Autocomplete for the type field is attached in createAutoCompleteFields, not here.
        itemTypeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemTypeField.setToolTipText("Sub Group #1");

        itemTypeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        catTwoLabel.setDisplayedMnemonic('t');
        catTwoLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        catTwoLabel.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel.setLabelFor(itemTypeField);
        catTwoLabel.setText("Product Name/Sub Category");

        catThreeLabel.setDisplayedMnemonic('l');
        catThreeLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catThreeLabel.setForeground(new java.awt.Color(51, 51, 51));
        catThreeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catThreeLabel.setLabelFor(itemLabelField);
        catThreeLabel.setText("Brand/Manfacturer.");

        itemLabelField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemLabelField.setToolTipText("Sub Group #2");

        itemLabelField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        itemLabelField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                itemLabelFieldFocusGained(evt);
            }
        });

        catFiveLabel.setDisplayedMnemonic('z');
        catFiveLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catFiveLabel.setForeground(new java.awt.Color(51, 51, 51));
        catFiveLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFiveLabel.setLabelFor(itemSizeField);
        catFiveLabel.setText("Size/Volume/Weight");

        itemSizeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));

        itemSizeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        itemColorField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));

        itemColorField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        catFourLabel.setDisplayedMnemonic('c');
        catFourLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catFourLabel.setForeground(new java.awt.Color(51, 51, 51));
        catFourLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFourLabel.setLabelFor(itemColorField);
        catFourLabel.setText("Product Spec./Unique Info:");

        barcodelabel.setDisplayedMnemonic('h');
        barcodelabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        barcodelabel.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel.setText("<html>Product Barcode/SKU</html>");

        humanTypeField.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        humanTypeField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The category item handler only reads the selection.
        humanTypeField.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                humanTypeFieldItemStateChanged(evt);
            }
        });
        humanTypeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                humanTypeFieldFocusGained(evt);
            }
        });
        humanTypeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                humanTypeFieldActionPerformed(evt);
            }
        });

        itemManufacturerBarcodeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        // Leaving the barcode empty keeps the generated barcode option.
        itemManufacturerBarcodeField.setToolTipText("Ignore to autocreate one");
        itemManufacturerBarcodeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        itemManufacturerBarcodeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                itemManufacturerBarcodeFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                itemManufacturerBarcodeFieldFocusLost(evt);
            }
        });
        itemManufacturerBarcodeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                itemManufacturerBarcodeFieldActionPerformed(evt);
            }
        });

        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);

        // Opens a prompt to create a new product category.
        addNewCategoryButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        addNewCategoryButton.setToolTipText("Create a new category"); // NOI18N
        addNewCategoryButton.setFocusable(false);
        addNewCategoryButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addNewCategoryButton.setOpaque(false);
        addNewCategoryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addNewCategoryButtonActionPerformed(evt);
            }
        });
        jToolBar8.add(addNewCategoryButton);

        sellingPriceLabel.setDisplayedMnemonic('p');
        sellingPriceLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        sellingPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel.setLabelFor(sellingPriceField);
        sellingPriceLabel.setText("<html>Unit Selling Price</html>"); // NOI18N

        sellingPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        // Losing focus lets sellingPriceFieldFocusLost back-calculate a missing cost from the
        // markup.
        sellingPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                sellingPriceFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                sellingPriceFieldFocusLost(evt);
            }
        });

        neverExpireCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Starts ticked, so the item never expires unless the user unticks it or picks a date.
        neverExpireCheck.setSelected(true);
        neverExpireCheck.setText("Never Expires");
        neverExpireCheck.setOpaque(false);

        // Picking a date through the picker's action unticks never expire.
        expireDateField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 2));
        expireDateField.addCommitListener(new CommitListener() {
            public void commit(CommitEvent evt) {
                expireDateFieldCommit(evt);
            }
        });
        expireDateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                expireDateFieldFocusGained(evt);
            }
        });
        expireDateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expireDateFieldActionPerformed(evt);
            }
        });

        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        dateExpireLabel.setForeground(new java.awt.Color(51, 51, 51));
        dateExpireLabel.setText("Item Shelf Life/Expire Date"); // NOI18N

        bulkCostPriceField.setToolTipText("Cost Price Per Retail Units");
        bulkCostPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        bulkCostPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                bulkCostPriceFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                bulkCostPriceFieldFocusLost(evt);
            }
        });

        costPriceLabel1.setDisplayedMnemonic('p');
        costPriceLabel1.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        costPriceLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel1.setLabelFor(costPriceField);
        costPriceLabel1.setText("<html>Total cost price (from invoice)</html>"); // NOI18N

        // Choosing any bulk currency enables the bulk exchange rate field.
        bulkCurrChoiceCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        bulkCurrChoiceCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "NGN", "USD", "EUR", "AED", "GBP", "CNY", "RSA" }));
        bulkCurrChoiceCombo.setToolTipText("Exchange Rate Currency");
        bulkCurrChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bulkCurrChoiceCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                bulkCurrChoiceComboItemStateChanged(evt);
            }
        });
        bulkCurrChoiceCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                bulkCurrChoiceComboFocusGained(evt);
            }
        });

        shelfLabel13.setDisplayedMnemonic('z');
        shelfLabel13.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel13.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel13.setText("EXCH. Rate");

        // The bulk rate starts at 1 and disabled; getBulkCostPrice ignores it while the bulk
        // currency is the sales currency.
        exchangeRateBulkField.setText("1");
        exchangeRateBulkField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateBulkField.setEnabled(false);
        exchangeRateBulkField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        exchangeRateBulkField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                exchangeRateBulkFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                exchangeRateBulkFieldFocusLost(evt);
            }
        });
        exchangeRateBulkField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exchangeRateBulkFieldActionPerformed(evt);
            }
        });

        costPriceField.setToolTipText("Cost Price Per Retail Units");
        costPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        costPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                costPriceFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                costPriceFieldFocusLost(evt);
            }
        });

        costPriceLabel2.setDisplayedMnemonic('p');
        costPriceLabel2.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        costPriceLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel2.setLabelFor(costPriceField);
        costPriceLabel2.setText("<html>Unit cost price</html>"); // NOI18N

        // A default of 1 keeps the bulk divisions by units per carton away from zero, and its
        // focus-lost handler resets values below 1 to "1".
        qtyPerCartonField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        qtyPerCartonField.setHorizontalAlignment(SwingConstants.RIGHT);
        qtyPerCartonField.setText("1");
        qtyPerCartonField.setToolTipText("Quantity Of Item Units Inside Carton");
        qtyPerCartonField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        qtyPerCartonField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                qtyPerCartonFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                qtyPerCartonFieldFocusLost(evt);
            }
        });
        qtyPerCartonField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                qtyPerCartonFieldActionPerformed(evt);
            }
        });

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        qtyLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel2.setLabelFor(quantityField);
        qtyLabel2.setText("Wholesale Qty");

        // Focus attaches this field's cash listener and detaches the total bulk field's.
        unitBulkPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        unitBulkPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                unitBulkPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel1.setDisplayedMnemonic('p');
        sellingPriceLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel1.setText("Carton/bulk unit price");

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catTwoLabel4.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose vendor</p></html>");

        supplierOptionCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The supplier item handler is empty; the selection is read through getSupplierInfo.
        supplierOptionCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                supplierOptionComboItemStateChanged(evt);
            }
        });
        supplierOptionCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                supplierOptionComboFocusGained(evt);
            }
        });

        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        // Opens the supplier form and saves a new supplier.
        addNewSupplierAction.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        addNewSupplierAction.setToolTipText("Create a new Supplier Account");
        addNewSupplierAction.setFocusable(false);
        addNewSupplierAction.setHorizontalTextPosition(SwingConstants.CENTER);
        addNewSupplierAction.setOpaque(false);
        addNewSupplierAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addNewSupplierActionActionPerformed(evt);
            }
        });
        jToolBar9.add(addNewSupplierAction);

        // Text must parse as a number for the realtime handler.
        quantityField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        quantityField.setHorizontalAlignment(SwingConstants.RIGHT);
        quantityField.setToolTipText("Quantity Of Item Units Inside Carton");
        quantityField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        quantityField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                quantityFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                quantityFieldFocusLost(evt);
            }
        });
        quantityField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                quantityFieldActionPerformed(evt);
            }
        });

        qtyLabel.setDisplayedMnemonic('q');
        qtyLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        qtyLabel.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel.setLabelFor(quantityField);
        qtyLabel.setText("Starting Qty");

        batchGroupNoField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        batchGroupNoField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        batchGroupNoField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                batchGroupNoFieldActionPerformed(evt);
            }
        });

        shelfLabel.setDisplayedMnemonic('z');
        shelfLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel.setText("Supply Invoice Id"); // NOI18N

        descLabel.setDisplayedMnemonic('h');
        descLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        descLabel.setForeground(new java.awt.Color(51, 51, 51));
        descLabel.setText("Product Title/Label");

        // Description text. Any key press or focus marks it as typed by hand, so automatic
        // rebuilding stops for this entry.
        descriptionField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        descriptionField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");

        descriptionField.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        descriptionField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                descriptionFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                descriptionFieldFocusLost(evt);
            }
        });
        descriptionField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                descriptionFieldActionPerformed(evt);
            }
        });
        descriptionField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                descriptionFieldKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                descriptionFieldKeyTyped(evt);
            }
        });

        // The starting 20 is replaced in init by the stored re-order percent.
        reOrderLevelField.setText("20");
        reOrderLevelField.setToolTipText("Lenght");
        reOrderLevelField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        reOrderLevelField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                reOrderLevelFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                reOrderLevelFieldFocusLost(evt);
            }
        });

        shelfLabel10.setDisplayedMnemonic('z');
        shelfLabel10.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel10.setText("Re-Order Level in % of total");

        // These three labels are filled by onCashInput when the selling price changes.
        vatPayableLabel.setDisplayedMnemonic('p');
        vatPayableLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        vatPayableLabel.setHorizontalAlignment(SwingConstants.LEFT);
        vatPayableLabel.setText("VAT Payable:");

        vatPriceLabel.setDisplayedMnemonic('p');
        vatPriceLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        vatPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        vatPriceLabel.setText("VAT In:");

        actualPriceLabel.setDisplayedMnemonic('p');
        actualPriceLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        actualPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        actualPriceLabel.setText("Actual Price:");

        // Both barcode options share one button group, so exactly one of "Generate" and "Use
        // Provided" stays selected.
        barcodeTypeButtonGroup.add(useInternalCode);
        useInternalCode.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        useInternalCode.setText("Generate Barcode"); // NOI18N
        useInternalCode.setOpaque(false);

        barcodeTypeButtonGroup.add(useManuBarcodeCheck);
        useManuBarcodeCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        useManuBarcodeCheck.setText("Use Provided Barcode"); // NOI18N
        useManuBarcodeCheck.setOpaque(false);

        // Read by isPrintLabelAfterCommit.
        printLabelNow.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        printLabelNow.setText("Print After Add");
        printLabelNow.setOpaque(false);

        // Basic tab layout, top to bottom: supplier, invoice and expiry, barcode and category,
        // name fields, quantities, bulk cost and re-order level, unit cost and prices, VAT labels,
        // barcode options and description.
        GroupLayout basicFaceInputPanelLayout = new GroupLayout(basicFaceInputPanel);
        basicFaceInputPanel.setLayout(basicFaceInputPanelLayout);
        basicFaceInputPanelLayout.setHorizontalGroup(
            basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                        .addComponent(useInternalCode)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(useManuBarcodeCheck, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(printLabelNow)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                        .addComponent(descriptionField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                        .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                .addComponent(bulkCurrChoiceCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(bulkCostPriceField, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE))
                            .addComponent(costPriceLabel1, GroupLayout.PREFERRED_SIZE, 176, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(exchangeRateBulkField, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                            .addComponent(shelfLabel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                        .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(shelfLabel10)
                            .addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                        .addGap(13, 13, 13))
                    .addGroup(Alignment.TRAILING, basicFaceInputPanelLayout.createSequentialGroup()
                        .addComponent(catTwoLabel4)
                        .addGap(18, 18, 18))
                    .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                        .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jSeparator2)
                            .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                    .addComponent(itemManufacturerBarcodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(barcodelabel, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                        .addComponent(humanTypeField, 0, -1, Short.MAX_VALUE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(catOneLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                .addComponent(supplierOptionCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jToolBar9, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                            .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                    .addComponent(qtyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(qtyPerCartonField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(qtyLabel, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(shelfLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(batchGroupNoField, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(dateExpireLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                        .addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(neverExpireCheck))))
                            .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(costPriceField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(costPriceLabel2))
                                .addGap(4, 4, 4)
                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(sellingPriceLabel)
                                    .addComponent(sellingPriceField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(unitBulkPriceField, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(sellingPriceLabel1, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(itemTypeField, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(itemColorField, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(catFourLabel, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(catTwoLabel, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(catThreeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(catFiveLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(itemSizeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(itemLabelField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            ))

                        .addContainerGap())
                    .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                        .addComponent(actualPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(vatPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(vatPayableLabel, GroupLayout.DEFAULT_SIZE, 302, Short.MAX_VALUE))
                    .addGroup(Alignment.TRAILING, basicFaceInputPanelLayout.createSequentialGroup()
                        .addComponent(descLabel)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        basicFaceInputPanelLayout.setVerticalGroup(
            basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addComponent(catTwoLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(supplierOptionCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar9, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(shelfLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dateExpireLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(neverExpireCheck)
                    .addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(batchGroupNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(catOneLabel)
                    .addComponent(barcodelabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(humanTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemManufacturerBarcodeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(catThreeLabel)
                    .addComponent(catTwoLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(itemLabelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(catFiveLabel)
                    .addComponent(catFourLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(itemSizeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemColorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                        .addComponent(qtyLabel2)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(qtyPerCartonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(qtyLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                        .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(shelfLabel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(costPriceLabel1))
                        .addGap(7, 7, 7)
                        .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(bulkCostPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(bulkCurrChoiceCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            .addComponent(exchangeRateBulkField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                        .addComponent(shelfLabel10)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                        .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(sellingPriceLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(costPriceLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(costPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                        .addComponent(sellingPriceLabel1, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(unitBulkPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(actualPriceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(vatPriceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(vatPayableLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED, 13, Short.MAX_VALUE)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(useInternalCode)
                    .addComponent(useManuBarcodeCheck)
                    .addComponent(printLabelNow))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(descLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Tab order is Basic, Special Pricing, Variants, Composition, Picture, Advanced; init
        // removes Composition for basic accounts.
        jTabbedPane1.addTab("Basic", basicFaceInputPanel);

        priceDetailsForm.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));

        itemTaxableCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Starts taxable; configureTax in init may change it from settings.
        itemTaxableCheck.setSelected(true);
        itemTaxableCheck.setText("VAT-able Product");
        itemTaxableCheck.setOpaque(false);
        itemTaxableCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                itemTaxableCheckItemStateChanged(evt);
            }
        });

        costVATRateField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder rates replaced by configureTax; these are the values the taxable handler
        // stashes if the first change unticks the box.
        costVATRateField.setText("0.0");
        costVATRateField.setToolTipText("Deducted From VAT from Sales");
        costVATRateField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        costVATRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                costVATRateFieldFocusGained(evt);
            }
        });

        sellVatRateField.setHorizontalAlignment(SwingConstants.RIGHT);
        sellVatRateField.setText("5.0");
        sellVatRateField.setToolTipText("Included VAT Rate in Prices");
        sellVatRateField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        sellVatRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                sellVatRateFieldFocusGained(evt);
            }
        });

        vatRateLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        vatRateLabel.setText("VAT Included (%)");

        vatRateLabel2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        vatRateLabel2.setText("VAT Receivable (%)");

        // Loyalty prices are copied from the selling price whenever it changes.
        loyaltyPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        loyaltyPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                loyaltyPriceFieldFocusGained(evt);
            }
        });

        loyaltyBulkPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        loyaltyBulkPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                loyaltyBulkPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel8.setDisplayedMnemonic('p');
        sellingPriceLabel8.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel8.setText("Discounted Bulk price");

        sellingPriceLabel9.setDisplayedMnemonic('p');
        sellingPriceLabel9.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel9.setText("Discounted Price per Unit");

        sellingPriceLabel7.setDisplayedMnemonic('p');
        sellingPriceLabel7.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel7.setText("Bulk/Carton Promo Price");

        itemBulkpromoPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        itemBulkpromoPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                itemBulkpromoPriceFieldFocusGained(evt);
            }
        });

        promoPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        promoPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                promoPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel2.setDisplayedMnemonic('p');
        sellingPriceLabel2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel2.setText("Promo Price per Unit");

        // Stored as the unit price's exact-volume bulk flag.
        enableExactVolumeDiscountMatchCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        enableExactVolumeDiscountMatchCheck.setText("<html>Volume must match multiples</html>"); // NOI18N
        enableExactVolumeDiscountMatchCheck.setOpaque(false);
        enableExactVolumeDiscountMatchCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                enableExactVolumeDiscountMatchCheckItemStateChanged(evt);
            }
        });

        // Starts ticked; the value is stored on both the item and its price.
        negotiableCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        negotiableCheck.setSelected(true);
        negotiableCheck.setText("Permit Discounts on item"); // NOI18N
        negotiableCheck.setOpaque(false);
        negotiableCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                negotiableCheckItemStateChanged(evt);
            }
        });

        // Markup percent; its cash listener reprices through computePriceAdjusts.
        markupRateField.setToolTipText("Exchange Rate at Purchase");
        markupRateField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        markupRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                markupRateFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                markupRateFieldFocusLost(evt);
            }
        });
        markupRateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                markupRateFieldActionPerformed(evt);
            }
        });

        shelfLabel12.setDisplayedMnemonic('z');
        shelfLabel12.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel12.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel12.setText("Pricing markup rate (%)"); // NOI18N

        includeVATCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        includeVATCheck.setText("Adjust for VAT in pricing"); // NOI18N
        includeVATCheck.setOpaque(false);
        includeVATCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                includeVATCheckItemStateChanged(evt);
            }
        });

        // The four rounding options share priceAdjustGroup, so exactly one is selected and each
        // change reruns computePriceAdjusts.
        priceAdjustGroup.add(price100RoundCheck);
        price100RoundCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        price100RoundCheck.setText("Round Up Prices to nearest 100"); // NOI18N
        price100RoundCheck.setOpaque(false);
        price100RoundCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                price100RoundCheckItemStateChanged(evt);
            }
        });

        priceAdjustGroup.add(dontRoundUpCheck);
        dontRoundUpCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // No rounding is the starting choice until init selects the nearest-10 option under the
        // auto-adjust setting.
        dontRoundUpCheck.setSelected(true);
        dontRoundUpCheck.setText("Dont Round Up"); // NOI18N
        dontRoundUpCheck.setOpaque(false);
        dontRoundUpCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                dontRoundUpCheckItemStateChanged(evt);
            }
        });

        priceAdjustGroup.add(price10RoundCheck);
        price10RoundCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        price10RoundCheck.setText("Round Up Prices to nearest 10"); // NOI18N
        price10RoundCheck.setOpaque(false);
        price10RoundCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                price10RoundCheckItemStateChanged(evt);
            }
        });

        priceAdjustGroup.add(price1000RoundCheck);
        price1000RoundCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        price1000RoundCheck.setText("Round Up Prices to nearest 1000"); // NOI18N
        price1000RoundCheck.setOpaque(false);
        price1000RoundCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                price1000RoundCheckItemStateChanged(evt);
            }
        });

        // A non-empty value here becomes the item's parent barcode, ahead of the parent item and
        // the manufacturer barcode.
        groupBarcodeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        groupBarcodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        groupBarcodeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        groupBarcodeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                groupBarcodeFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                groupBarcodeFieldFocusLost(evt);
            }
        });
        groupBarcodeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                groupBarcodeFieldActionPerformed(evt);
            }
        });

        barcodelabel1.setDisplayedMnemonic('h');
        barcodelabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        barcodelabel1.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel1.setText("Group/Style Code");

        measureUnitsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The selected unit text is stored as the item's unit of measure; "unit" is the first and
        // starting entry.
        measureUnitsCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "unit", "kg", "meter", "yard", "sq/m", "cm", "mm", "km", "piece", "grams", "litre", "mg", "basket", "bucket", "packet", "bowl" }));
        measureUnitsCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                measureUnitsComboItemStateChanged(evt);
            }
        });
        measureUnitsCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                measureUnitsComboFocusGained(evt);
            }
        });

        qtyLabel4.setDisplayedMnemonic('q');
        qtyLabel4.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        qtyLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel4.setText("Unit of sale. Per");

        // Special Pricing tab: promo and loyalty prices, markup and measure unit, rounding
        // options, group code, negotiable and VAT settings.
        GroupLayout priceDetailsFormLayout = new GroupLayout(priceDetailsForm);
        priceDetailsForm.setLayout(priceDetailsFormLayout);
        priceDetailsFormLayout.setHorizontalGroup(
            priceDetailsFormLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(priceDetailsFormLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(dontRoundUpCheck)
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addComponent(price1000RoundCheck)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(includeVATCheck))
                    .addComponent(negotiableCheck)
                    .addComponent(itemTaxableCheck)
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(vatRateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(sellVatRateField, GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(costVATRateField, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                            .addComponent(vatRateLabel2)))
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addComponent(sellingPriceLabel9, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(sellingPriceLabel8, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addComponent(loyaltyPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(loyaltyBulkPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addComponent(promoPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(itemBulkpromoPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addComponent(sellingPriceLabel2, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(sellingPriceLabel7, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addComponent(price100RoundCheck)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(price10RoundCheck))
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(shelfLabel12)
                            .addComponent(markupRateField, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(qtyLabel4, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                            .addComponent(measureUnitsCombo, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(enableExactVolumeDiscountMatchCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(groupBarcodeField, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                    .addComponent(barcodelabel1, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(82, Short.MAX_VALUE))
        );
        priceDetailsFormLayout.setVerticalGroup(
            priceDetailsFormLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(priceDetailsFormLayout.createSequentialGroup()
                .addComponent(enableExactVolumeDiscountMatchCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(9, 9, 9)
                .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(sellingPriceLabel2, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sellingPriceLabel7, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(promoPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemBulkpromoPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(sellingPriceLabel9, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sellingPriceLabel8, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(loyaltyPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(loyaltyBulkPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED, 110, Short.MAX_VALUE)
                .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addComponent(shelfLabel12)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(markupRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addComponent(qtyLabel4)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(measureUnitsCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(dontRoundUpCheck)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(price100RoundCheck)
                    .addComponent(price10RoundCheck))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(price1000RoundCheck)
                    .addComponent(includeVATCheck))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(barcodelabel1)
                .addGap(8, 8, 8)
                .addComponent(groupBarcodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(negotiableCheck)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(itemTaxableCheck)
                .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(vatRateLabel)
                    .addComponent(vatRateLabel2))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(sellVatRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(costVATRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18))
        );

        jTabbedPane1.addTab("Special Pricing", priceDetailsForm);

        relatedProductsPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));

        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        resetRelatedItemsTableButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        resetRelatedItemsTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetRelatedItemsTableButton.setText("Reset");
        resetRelatedItemsTableButton.setFocusable(false);
        resetRelatedItemsTableButton.setOpaque(false);
        resetRelatedItemsTableButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetRelatedItemsTableButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(resetRelatedItemsTableButton);

        // Adds an empty variant row to relatedModel.
        addRelatedItemsButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        addRelatedItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addRelatedItemsButton.setText("Add variants");
        addRelatedItemsButton.setFocusable(false);
        addRelatedItemsButton.setOpaque(false);
        addRelatedItemsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addRelatedItemsButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(addRelatedItemsButton);

        labelMessage1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        labelMessage1.setText("<html>Enlist product variants under item</html>"); // NOI18N

        GroupLayout relatedProductsPanelLayout = new GroupLayout(relatedProductsPanel);
        relatedProductsPanel.setLayout(relatedProductsPanelLayout);
        relatedProductsPanelLayout.setHorizontalGroup(
            relatedProductsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(relatedProductsPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 442, Short.MAX_VALUE)
                    .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                        .addComponent(labelMessage1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(8, 8, 8))
        );
        relatedProductsPanelLayout.setVerticalGroup(
            relatedProductsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                .addGroup(relatedProductsPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(labelMessage1))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Variants", relatedProductsPanel);

        // Starts ticked; stored as the item's automatic raw material management flag.
        autoUpdateRawCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        autoUpdateRawCheck.setSelected(true);
        autoUpdateRawCheck.setText("Manage item composition deduction automatically");
        autoUpdateRawCheck.setOpaque(false);
        autoUpdateRawCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                autoUpdateRawCheckItemStateChanged(evt);
            }
        });

        labelMessage.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        labelMessage.setText("<html>Compose product from raw</html>");

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        // Opens a picker for stock items to use as raw materials.
        addRawItemsButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        addRawItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addRawItemsButton.setText("Add Items");
        addRawItemsButton.setFocusable(false);
        addRawItemsButton.setOpaque(false);
        addRawItemsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addRawItemsButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(addRawItemsButton);

        // Resets the composition model; Clear All asks for confirmation and clears it instead.
        resetButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        resetButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetButton.setText("Reset");
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        resetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(resetButton);

        clearAllButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        clearAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        clearAllButton.setText("Clear All");
        clearAllButton.setFocusable(false);
        clearAllButton.setOpaque(false);
        clearAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        clearAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearAllButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(clearAllButton);

        rawDeductTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // These texts become "ON_SOLD" and "ON_STOCK" in additionSettings.
        rawDeductTypeCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "ON SOLD", "ON STOCK" }));
        rawDeductTypeCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                rawDeductTypeComboItemStateChanged(evt);
            }
        });
        rawDeductTypeCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                rawDeductTypeComboFocusGained(evt);
            }
        });

        qtyLabel5.setDisplayedMnemonic('q');
        qtyLabel5.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        qtyLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel5.setText("Auto deduction method");

        // Composition tab: toolbar, raw material table, auto-deduct checkbox and deduction method
        // combo.
        GroupLayout rawMaterialMixPanelLayout = new GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        rawMaterialMixPanelLayout.setHorizontalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 442, Short.MAX_VALUE)
                    .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                        .addComponent(labelMessage, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                        .addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(qtyLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(autoUpdateRawCheck, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        rawMaterialMixPanelLayout.setVerticalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(labelMessage, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(autoUpdateRawCheck)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(qtyLabel5)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Composition", rawMaterialMixPanel);

        // Starts ticked; stored as the item's sell-online flag.
        sellOnlineCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellOnlineCheck.setSelected(true);
        sellOnlineCheck.setText("Upload product to webstore");
        sellOnlineCheck.setOpaque(false);

        labelMessage2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        labelMessage2.setText("<html>Add a picture to the item to help quickly identify it. <br/>Preferred Dimensions: 640 x 480 (width), Size Max: 1MB</html>");

        picturePanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(247, 247, 247), 3));
        picturePanel2.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel1.setFont(new java.awt.Font("Segoe UI", 2, 11)); // NOI18N
        fileUploadInfoLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel1.setText("Double-Click or Drag Picture to Surface to Upload Now...");

        GroupLayout picturePanel2Layout = new GroupLayout(picturePanel2);
        picturePanel2.setLayout(picturePanel2Layout);
        picturePanel2Layout.setHorizontalGroup(
            picturePanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(picturePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(picturePanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pictureUploadProgressbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fileUploadInfoLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        picturePanel2Layout.setVerticalGroup(
            picturePanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(picturePanel2Layout.createSequentialGroup()
                .addContainerGap(261, Short.MAX_VALUE)
                .addComponent(pictureUploadProgressbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(fileUploadInfoLabel1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7))
        );

        jToolBar4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        // Opens a file chooser and puts the chosen image into picturePanel1.
        choosePictureFileButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        choosePictureFileButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/folder16.png"))); // NOI18N
        choosePictureFileButton.setText("Choose File...");
        choosePictureFileButton.setFocusable(false);
        choosePictureFileButton.setOpaque(false);
        choosePictureFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                choosePictureFileButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(choosePictureFileButton);

        GroupLayout shippingDetailsPanelLayout = new GroupLayout(shippingDetailsPanel);
        shippingDetailsPanel.setLayout(shippingDetailsPanelLayout);
        shippingDetailsPanelLayout.setHorizontalGroup(
            shippingDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(shippingDetailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(shippingDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(picturePanel2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(sellOnlineCheck, GroupLayout.DEFAULT_SIZE, 442, Short.MAX_VALUE)
                    .addComponent(labelMessage2, GroupLayout.DEFAULT_SIZE, 442, Short.MAX_VALUE)
                    .addComponent(jToolBar4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        shippingDetailsPanelLayout.setVerticalGroup(
            shippingDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(shippingDetailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelMessage2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(picturePanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 99, Short.MAX_VALUE)
                .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(sellOnlineCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addGap(15, 15, 15))
        );

        jTabbedPane1.addTab("Picture", shippingDetailsPanel);

        // The expire alert defaults to 3 Months, which additionSettings turns into a day count and
        // an alert date.
        expireAlertDateRangeField.setMetric("Months");
        expireAlertDateRangeField.setValue(new Integer(3));

        neverSellIfExpireCheck.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        neverSellIfExpireCheck.setText("Dont Permit Checkout if Expired");
        neverSellIfExpireCheck.setToolTipText("Item will be removed from store automatically");
        neverSellIfExpireCheck.setOpaque(false);

        vatRateLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        vatRateLabel1.setText("Expire Alert");

        // The three procurement options share a group, with re-order level as the starting choice;
        // additionSettings maps them to "INSTANT", "REORDER_LEVEL" or "NONE".
        procurementNoticeGroup.add(supplierNoticeEachOrderCheck);
        supplierNoticeEachOrderCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        supplierNoticeEachOrderCheck.setText("Send order my email to supplier when we sell the product");
        supplierNoticeEachOrderCheck.setToolTipText("");
        supplierNoticeEachOrderCheck.setOpaque(false);

        procurementNoticeGroup.add(supplierNoticeAtReOrderLevelCheck);
        supplierNoticeAtReOrderLevelCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        supplierNoticeAtReOrderLevelCheck.setSelected(true);
        supplierNoticeAtReOrderLevelCheck.setText("Send order by email to supplier at reorder level");
        supplierNoticeAtReOrderLevelCheck.setToolTipText("");
        supplierNoticeAtReOrderLevelCheck.setOpaque(false);

        catTwoLabel3.setDisplayedMnemonic('t');
        catTwoLabel3.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        catTwoLabel3.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel3.setText("<html><p style=\"padding:3px;\">Vendor/Supplier</p></html>");

        procurementNoticeGroup.add(doNothingCheck);
        doNothingCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        doNothingCheck.setText("Only Notify the Admin"); // NOI18N
        doNothingCheck.setToolTipText("");
        doNothingCheck.setOpaque(false);

        // Store combo loaded in init; getSourceStoreId and additionSettings read the selected
        // connection's push id.
        storePointCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        storePointCombo.setToolTipText("Exchange Rate Currency");
        storePointCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        storePointCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                storePointComboItemStateChanged(evt);
            }
        });
        storePointCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                storePointComboFocusGained(evt);
            }
        });

        catTwoLabel6.setDisplayedMnemonic('t');
        catTwoLabel6.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        catTwoLabel6.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel6.setText("<html><p style=\"padding:3px;\">Virtual Store Address</p></html>");

        // Its text becomes the item's shelf location in additionSettings; getShelfLocation reads
        // shelfLocationField instead.
        itemLocationField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));

        itemLocationField.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N

        shelfLabel14.setDisplayedMnemonic('z');
        shelfLabel14.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel14.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel14.setText("Storage Shelf Address");

        takePreOrderCheck1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        takePreOrderCheck1.setText("This item is pre-ordered and can deplete below zero"); // NOI18N
        takePreOrderCheck1.setToolTipText("");
        takePreOrderCheck1.setOpaque(false);

        shelfLabel4.setDisplayedMnemonic('z');
        shelfLabel4.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel4.setText("Package Dimensions (W,H,L in cm)"); // NOI18N

        shippingMethodCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        // Index order matters: additionSettings stores the selected index, not the text.
        shippingMethodCombo.setModel(new DefaultComboBoxModel<>(new String[] { "BIKE", "CAR", "TRUCK" }));
        shippingMethodCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        shippingMethodCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                shippingMethodComboFocusGained(evt);
            }
        });
        shippingMethodCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shippingMethodComboActionPerformed(evt);
            }
        });

        // Package dimensions start at 0.0 and are stored on both the item and its web info.
        itemWidthField.setText("0.0");
        itemWidthField.setToolTipText("Width");
        itemWidthField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        itemWidthField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                itemWidthFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                itemWidthFieldFocusLost(evt);
            }
        });

        shelfLabel5.setDisplayedMnemonic('z');
        shelfLabel5.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel5.setText("Shipping Method");

        itemHeightField.setText("0.0");
        itemHeightField.setToolTipText("Height");
        itemHeightField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        itemHeightField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                itemHeightFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                itemHeightFieldFocusLost(evt);
            }
        });

        // Stored as the quantity to reserve on the item and the web info.
        quantityPerBatchField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        quantityPerBatchField.setHorizontalAlignment(SwingConstants.TRAILING);
        quantityPerBatchField.setText("1");
        quantityPerBatchField.setToolTipText("Maximum that can be carried by shipping method");
        quantityPerBatchField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        freeShippingCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        freeShippingCheck.setText("Enable FREE Shipping"); // NOI18N
        freeShippingCheck.setOpaque(false);

        shelfLabel11.setDisplayedMnemonic('z');
        shelfLabel11.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel11.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel11.setText("Shiping Method (Max. Qty)");

        itemLengthField.setText("0.0");
        itemLengthField.setToolTipText("Lenght");
        itemLengthField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        itemLengthField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                itemLengthFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                itemLengthFieldFocusLost(evt);
            }
        });

        shelfLabel7.setDisplayedMnemonic('z');
        shelfLabel7.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel7.setText("FREE Shipping (Min. Qty)");

        fragileItemCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        fragileItemCheck.setText("Fragile Item");
        fragileItemCheck.setOpaque(false);

        // Used only as the web info's minimum order quantity.
        minimumOrderFreeShippingField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        minimumOrderFreeShippingField.setHorizontalAlignment(SwingConstants.TRAILING);
        minimumOrderFreeShippingField.setText("1");
        minimumOrderFreeShippingField.setToolTipText("Maximum that can be carried by shipping method");
        minimumOrderFreeShippingField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        itemDescLabel1.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        itemDescLabel1.setText("Shipping Parameters"); // NOI18N
        itemDescLabel1.setVerticalAlignment(SwingConstants.TOP);
        itemDescLabel1.setVerticalTextPosition(SwingConstants.TOP);

        shelfLabel6.setDisplayedMnemonic('z');
        shelfLabel6.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel6.setText("Transit Expiration in Hours");

        shelfLabel3.setDisplayedMnemonic('z');
        shelfLabel3.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel3.setText("Weight in Grams (g)");

        // Stored as the maximum transit time on both records.
        transitTimeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        transitTimeField.setHorizontalAlignment(SwingConstants.TRAILING);
        transitTimeField.setText("1");
        transitTimeField.setToolTipText("Maximum that can be carried by shipping method");
        transitTimeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        weightInGramsField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        weightInGramsField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                weightInGramsFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                weightInGramsFieldFocusLost(evt);
            }
        });

        // Advanced tab: procurement notices, pre-order and expiry options, store choice, shipping
        // method and limits, dimensions, weight, transit time and free shipping.
        GroupLayout advancedTabBoxPanelLayout = new GroupLayout(advancedTabBoxPanel);
        advancedTabBoxPanel.setLayout(advancedTabBoxPanelLayout);
        advancedTabBoxPanelLayout.setHorizontalGroup(
            advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                        .addComponent(storePointCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                        .addComponent(catTwoLabel3)
                        .addGap(4, 4, 4))
                    .addGroup(Alignment.TRAILING, advancedTabBoxPanelLayout.createSequentialGroup()
                        .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(supplierNoticeEachOrderCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                .addComponent(supplierNoticeAtReOrderLevelCheck)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(doNothingCheck)
                                .addGap(0, 38, Short.MAX_VALUE)))
                        .addContainerGap())
                    .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                        .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                    .addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(vatRateLabel1, GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(neverSellIfExpireCheck, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE))
                            .addComponent(takePreOrderCheck1))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                        .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(catTwoLabel6, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)
                            .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                .addComponent(transitTimeField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(fragileItemCheck))
                            .addComponent(shelfLabel6)
                            .addComponent(itemDescLabel1, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE)
                            .addComponent(shelfLabel7)
                            .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(shelfLabel5, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(shippingMethodCombo, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                    .addComponent(shelfLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(quantityPerBatchField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(shelfLabel14)
                                    .addComponent(itemLocationField, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(weightInGramsField, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(shelfLabel3))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                        .addComponent(itemWidthField, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(itemHeightField, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(itemLengthField, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(shelfLabel4)))
                            .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                .addComponent(minimumOrderFreeShippingField, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(freeShippingCheck)))
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        advancedTabBoxPanelLayout.setVerticalGroup(
            advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(catTwoLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(supplierNoticeEachOrderCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(supplierNoticeAtReOrderLevelCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(doNothingCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                .addGap(58, 58, 58)
                .addComponent(takePreOrderCheck1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(vatRateLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(neverSellIfExpireCheck, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(catTwoLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(storePointCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(11, 11, 11)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                        .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.TRAILING)
                            .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                .addComponent(itemDescLabel1)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(shelfLabel5)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(shippingMethodCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                .addComponent(shelfLabel11)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(quantityPerBatchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(ComponentPlacement.RELATED, 45, Short.MAX_VALUE)
                        .addComponent(shelfLabel3)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(weightInGramsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(shelfLabel4)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(itemWidthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(itemHeightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(itemLengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addComponent(shelfLabel14)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(itemLocationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(shelfLabel6)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(transitTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fragileItemCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(shelfLabel7)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(minimumOrderFreeShippingField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(freeShippingCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jTabbedPane1.addTab("Advanced", advancedTabBoxPanel);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        // Runs validateEntries and, if it passes, the save action.
        saveToStockNowButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        saveToStockNowButton.setMnemonic('a');
        saveToStockNowButton.setText("Add Item To Inventory Now");
        saveToStockNowButton.setFocusable(false);
        saveToStockNowButton.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        saveToStockNowButton.setOpaque(false);
        saveToStockNowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveToStockNowButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveToStockNowButton);
        jToolBar1.add(jSeparator4);

        // "Reset All" also clears the name fields, the description and the wholesale settings;
        // "Reset" keeps them for the next similar item.
        resetFieldsButton1.setText("Reset All");
        resetFieldsButton1.setFocusable(false);
        resetFieldsButton1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        resetFieldsButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        resetFieldsButton1.setOpaque(false);
        resetFieldsButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetFieldsButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetFieldsButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton1);

        resetFieldsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetFieldsButton.setText("Reset");
        resetFieldsButton.setFocusable(false);
        resetFieldsButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        resetFieldsButton.setOpaque(false);
        resetFieldsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetFieldsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton);

        // Close hides the parent window without resetting the form.
        resetFieldsButton2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        resetFieldsButton2.setText("Close");
        resetFieldsButton2.setFocusable(false);
        resetFieldsButton2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        resetFieldsButton2.setOpaque(false);
        resetFieldsButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetFieldsButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton2);

        // Root layout stacks the header, the tab pane and the bottom toolbar.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jTabbedPane1)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
    private JCheckBox printLabelNow;
    private JCheckBox sellsInCartonCheck;
    /**
     * Window that hosts the form; the close, reset-after-commit and reset-after-cancel paths hide
     * it when it is set.
     */
    private Window parentUI;

    @Override
    public Long getLastOperationTag(){
        return lastOperationTag;
    }
    /**
     * Returns "All" when no age group is selected.
     */
    public String getAgeGroup(){
        if(ageGroupCombo.getSelectedItem() == null)
            return "All";
        return ""+ageGroupCombo.getSelectedItem();
    }

    /**
     * The selected store's push id, or the license's data exchange id when no store is selected.
     */
    public String getSourceStoreId(){
        ShopConnection istore = (ShopConnection)storePointCombo.getSelectedItem();
        if(istore != null)
            return istore.getStorePushId();
        String dataexch =  UIContext.get().getLicense().getDataExId();

        return dataexch;
    }
    @Override
    public void setLastOperationTag(Long n){
        lastOperationTag = n;
    }
    /**
     * Assumes a category is selected; validateEntries checks that before the save action runs.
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
     * Only the type level is upper-cased here; the other levels return the field text as typed.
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

    @Override
    public String get5LevelCommaSeperatedDefinitionTagSchema(){
        return UIContext.get().getStockLabelsStr(null);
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
        return exchangeRateField.getFloatValue();
    }

    @Override
    public String getCurrencyCode() {
        return ""+currChoiceCombo.getSelectedItem();
    }

    @Override
    public Long getCostInForex() {
        return costPriceField.getCashValue();
    }

    /**
     * Unit cost in the sales currency. When the combo text matches the sales currency type
     * (ignoring case) the typed cost is returned; otherwise cost × rate is truncated, for example
     * 2000 at 1500.0 gives 3000000.
     */
    @Override
    public Long getCostPrice() {
        String curr = ""+currChoiceCombo.getSelectedItem();
        Money money   = UIContext.get().getSalesCurrency();
        if(curr.equalsIgnoreCase(money.getType())){
            return costPriceField.getCashValue();
        }
        Float exchRates =  exchangeRateField.getFloatValue();
        Long purchaseValueAtRate =  costPriceField.getCashValue();
        Double val =    new Double(purchaseValueAtRate)*new Double(exchRates);

        return val.longValue();
    }
    /**
     * Same conversion as getCostPrice but with the bulk currency combo and bulk rate field.
     * Example: 120000 at a bulk rate of 1 stays 120000.
     */
    public Long getBulkCostPrice() {
        String curr = ""+bulkCurrChoiceCombo.getSelectedItem();
        Money money   = UIContext.get().getSalesCurrency();
        if(curr.equalsIgnoreCase(money.getType())){
            return bulkCostPriceField.getCashValue();
        }
        Float exchRates =  exchangeRateBulkField.getFloatValue();

        Long purchaseValueAtRate =  bulkCostPriceField.getCashValue();
        Double val =    new Double(purchaseValueAtRate)*new Double(exchRates);
        return val.longValue();
    }

    @Override
    public Float getCostPriceVATRate() {
        return costVATRateField.getFloatValue();
    }

    /**
     * Fixed answers: no discount variance, no automatic discount and no margin restriction.
     */
    @Override
    public Long getDiscountVariance() {
        return 0l;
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
     * Parses the field text, so a non-numeric entry throws NumberFormatException; a non-taxable
     * item reads "0.0".
     */
    @Override
    public Float getVATRate() {
        return Float.parseFloat( sellVatRateField.getText() );
    }

    public boolean shouldIncludeCostVAT() {
        return true;
    }

    public boolean isVatIncludedInPricing() {
        return vatIncluded;
    }

    /**
     * The float reading of the quantity field, boxed as a Double.
     */
    @Override
    public Double getQtyEntered() {
        return new Double(quantityField.getFloatValue());
    }

    public Double getAlertQuantity() {
        return 1d;
    }

    @Override
    public boolean isManufacturerCode() {
        return useManuBarcodeCheck.isSelected();
    }

    @Override
    public boolean isInternalCode() {
        return useInternalCode.isSelected();
    }

    /**
     * The unit bulk price, not the total for a carton.
     */
    @Override
    public Long getCartonSellingPrice() {
        return unitBulkPriceField.getCashValue();
    }

    /**
     * A never-expiring item gets a date 80 years ahead from CommonDateUtils instead of the
     * picker's date.
     */
    @Override
    public Date getExpiryDate() {
        if(isNeverExpire())
            return CommonDateUtils.nextNYears(80);

        return expireDateField.getDate();
    }

    @Override
    public boolean isNeverExpire() {
        return neverExpireCheck.isSelected();
    }

    /**
     * When the picked arrival day is today, the current time is returned so the record carries the
     * actual time of entry; any other day returns the picker's date unchanged.
     */
    @Override
    public Date getArrivalDate() {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(arrivalDateField.getDate());
        cal2.setTime(new Date());
        if(cal1.get(Calendar.YEAR)== cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH)== cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)){
            return cal2.getTime();
        }
        return arrivalDateField.getDate();
    }

    @Override
    public boolean getComesInCartons() {
        return sellsInCartonsCheck.isSelected();
    }
    @Override
    public double getQtyPerCarton() {
        return qtyPerCartonField.getDoubleValue();
    }

    public boolean  getSellsInCartons(){
        return sellsInCartonCheck.isSelected();
    }

    @Override
    public boolean isNeverSellIfExpire() {
        return neverSellIfExpireCheck.isSelected();
    }

    public String getBarcodeSuffix(){
        return barCodeAppend;
    }

    public AuditTypes getArrivalType() {
        if(delegatedStock)
            return AuditTypes.DELEGATES;

        return AuditTypes.NEW_STOCK;
    }

    /**
     * Order of preference: the group barcode text, then the parent item's parent barcode, then the
     * manufacturer barcode text, which may be empty.
     */
    public String getItemParentBarcode(){
        if(groupBarcodeField.getText().isEmpty()){

            if(parent != null){
                return parent.loadItemObject().getParentBarCode();
            }
            return itemManufacturerBarcodeField.getText();

        }else {
            return groupBarcodeField.getText();
        }
    }

    /**
     * A parent item's parent barcode wins over the stored batch number.
     */
    @Override
    public String getParentBatchNo(){
        if(parent != null){
            return parent.loadItemObject().getParentBarCode();
        }
        return itemParentBatchNo;
    }
    @Override
    public String getRemark() {
        return productRemarksArea.getText();
    }

    /**
     * Clears the panel and, for forms that close on add, hides the hosting window.
     */
    public void resetAfterCancel(){
        resetPanel();
        if(closeOnAdd){
            if(parentUI != null)
                parentUI.setVisible(false);

        }
    }

    /**
     * The current user for every item; the item is ignored.
     */
    public UserKeys getOfficerInCharge(ShopItemView item) {
        return UIContext.get().loadCurrentUser();
    }

    /**
     * The code is regenerated with the old sequence, the sequence is incremented, and resetPanel
     * regenerates it again with the new sequence, so the form shows the next item's code.
     */
    @Override
    public final void resetAfterCommit(){
        generateEntryBatchUniqueCode();
        //Start : Update Sequence
        ItemIdSequence seq = DecideTagNumber.incrementSequence(getItemSequence());
        setSequence(seq);
        resetPanel();
        if(closeOnAdd){
            if(parentUI != null)
                parentUI.setVisible(false);

        }
    }

    /**
     * This is the supply invoice id from batchGroupNoField, not the generated code in
     * uniqueCodeField.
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
     * Enter-key action for the unique code field: it completes at once and regenerates the code.
     */
    private class CreateUniqueCodeAction extends NoDialogUIAction{
        public CreateUniqueCodeAction(){
            super();
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.complete();
            uniqueCodeFieldFocusGained(null);
        }
    }

    /**
     * Combines the sequence, coding style and selected group code into the unique code; sequence
     * and invType must be loaded first, and the group combo needs a selection.
     */
    private void generateEntryBatchUniqueCode(){
        ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
        String groupCode = groupCodeBox.getSelectedItem().toString();
        uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(sequence,invType,groupCode) );

    }

    /**
     * Clicks on the form close the shared autocomplete popup obtained from AutoCompleteListDialog.
     */
    private void formMouseClicked(MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Choosing a date means the item expires, so never expire is unticked.
     */
    private void expireDateFieldActionPerformed(ActionEvent evt) {
        neverExpireCheck.setSelected(false);
    }

    private void descriptionFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Checks run in order and the first failure shows an alert and returns false: category,
     * exchange rate for foreign cost, invoice id, barcode length, supplier, then composition
     * volume.
     */
    private boolean validateEntries(){
        String curr = ""+currChoiceCombo.getSelectedItem();
        Money money   = UIContext.get().getSalesCurrency();

        Object selectedHumanType = humanTypeField.getSelectedItem();
        if(selectedHumanType == null){
            NiceDialogInteractionManager.alertInfo("Please choose category");
            return false;
        }

        // A rate is required only when the cost currency differs from the sales currency; typing 0
        // counts as missing.
        if(!curr.equalsIgnoreCase(money.getType()) &&
                exchangeRateField.getFloatValue() == 0f  ){
            NiceDialogInteractionManager.alertInfo("Please Provide Exchange Rate");
            return false;
        }

        if(batchGroupNoField.getText().isEmpty()){
            NiceDialogInteractionManager.alertInfo("Supply invoice no cannot be empty. This is needed to identify the batch!");
            return false;
        }

        // With "Use Provided" selected, the barcode needs at least five characters; "1234" is
        // rejected.
        if(useManuBarcodeCheck.isSelected() && itemManufacturerBarcodeField.getText().length() < 5 ){
            NiceDialogInteractionManager.alertInfo("Barcode Entered is too short");
            return false;
        }

        // The provided-barcode option is ticked after the length check, so that check sees the
        // user's own choice.
        if(!itemManufacturerBarcodeField.getText().isEmpty()){
            useManuBarcodeCheck.setSelected(true);
        }

        Object supChoice = supplierOptionCombo.getSelectedItem();

        if (supChoice == null){
            NiceDialogInteractionManager.alertInfo("Please select the supplier for this product");
            return false;
        }

        getRawMaterialComposition();
        // Fails when any raw item would be drawn below its flow-report volume; see
        // validateComposition.
        final   boolean ans = validateComposition();

        if(ans == false){
            NiceDialogInteractionManager.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
            return false;
        }


        return true;
    }

    /**
     * The action runs in the AWT thread with this form as its source; the dirty flag is cleared
     * afterwards so the next item gets an automatic description again.
     */
    private void saveToStockNowButtonActionPerformed(ActionEvent evt) {
        Global.log(this,"Posting Inventory Item #1");
        if(validateEntries()){
            HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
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
     * Focus fills the automatic description, selects it for overtyping and marks it dirty, so
     * merely visiting the field stops later automatic updates for this entry.
     */
    private void descriptionFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        descriptionField.setText( getDescriptionStr("," ) );
        descriptionField.selectAll();
        descriptionFieldDirty = true;
    }

    private void expireDateFieldCommit(CommitEvent evt) {
    }

    private void resetFieldsButtonActionPerformed(ActionEvent evt) {
        resetPanel();
    }

    private void qtyPerCartonFieldActionPerformed(ActionEvent evt) {

    }

    /**
     * Clears everything resetPanel clears, plus the four name fields, the description, the
     * wholesale box and units per carton.
     */
    private void resetFieldsButton1ActionPerformed(ActionEvent evt) {
        resetPanel();

        itemTypeField.setText("");
        itemSizeField.setText("");
        itemLabelField.setText("");
        itemColorField.setText("");
        descriptionField.setText("");
        sellsInCartonsCheck.setSelected(false);
        qtyPerCartonField.setText("1");
    }

    private void resetFieldsButton2ActionPerformed(ActionEvent evt) {
        if(parentUI != null)
            parentUI.setVisible(false);

    }

    /**
     * Enter in the barcode field selects the provided-barcode option and sends the barcode to the
     * listener as if an item name had been recorded.
     */
    private void itemManufacturerBarcodeFieldActionPerformed(ActionEvent evt) {

        useManuBarcodeCheck.setSelected(true);
        if(dataInputListener != null)
            dataInputListener.onItemTypeRecorded(itemManufacturerBarcodeField.getText() );

    }

    /**
     * Only one of the two bulk fields reports at a time; this makes the unit field the source and
     * detaches the total field.
     */
    private void unitBulkPriceFieldFocusGained(FocusEvent evt) {
        totalBulkSellPriceField.setCashInputListener(null);
        unitBulkPriceField.setCashInputListener(this);
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * When a markup is set and no cost has been entered, the cost is back-calculated from the
     * selling price; with a zero markup or an existing cost nothing changes.
     */
    private void sellingPriceFieldFocusLost(FocusEvent evt) {
        if(markupRate == null)
            return;

        if(markupRate > 0 && costPriceField.getCashValue() <= 0){
            Long costPriceFromAvg = CommonMathsUtil.calculateCostPriceFromAverageMarkup(sellingPriceField.getCashValue(), markupRate);
            costPriceField.setCashValue(costPriceFromAvg);
        }
    }
    private void descriptionFieldFocusLost(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }

    /**
     * Units per carton below 1 is reset to "1", so the later bulk divisions never use zero or a
     * negative count; 0 becomes 1.
     */
    private void qtyPerCartonFieldFocusLost(FocusEvent evt) {
        if(qtyPerCartonField.getIntValue() < 1){
            qtyPerCartonField.setText("1");
        }
    }

    private void ageGroupComboFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Opens a file chooser for .jpg files in a 662 by 547 dialog; a cancelled choice leaves the
     * panel unchanged.
     */
    private void attachedPicture(PicturePanel apicturePanel1){

        SimpleFileChooserInputPanel filechose = SimpleFileChooserInputPanel.loadEventsPanel( SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING, ".jpg");
        NiceDialogInteractionManager opsFile = new NiceDialogInteractionManager();

        File f1 = (File)opsFile.takeInputBeforeContinue(filechose, 662, 547);

        if(f1 != null)
            apicturePanel1.setLinkAsFile(f1);
    }

    private void arrivalDateFieldActionPerformed(ActionEvent evt) {

    }

    private void batchGroupNoFieldActionPerformed(ActionEvent evt) {

    }

    /**
     * Regenerates the unique code and rebuilds the description with plain spaces, for example
     * "SHOE NIKE RED 42".
     */
    private void uniqueCodeFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

        generateEntryBatchUniqueCode();
        descriptionField.setText( getDescriptionStr(" " ) );
    }

    /**
     * Persists the group code under "inventory.group.code" and regenerates the code; the listener
     * runs for both the deselect and select events of one change.
     */
    private void groupCodeBoxItemStateChanged(ItemEvent evt) {
        HADataBinder.set("inventory.group.code", ""+groupCodeBox.getSelectedItem());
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
     * Any typed or pressed key marks the description as user text; getDescriptionStr then stops
     * rebuilding it.
     */
    private void descriptionFieldKeyTyped(KeyEvent evt) {
        descriptionFieldDirty = true;
    }
    private JButton searchItemDetailsButton;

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


    // VAT rates held while the item is marked non-taxable, restored when it is taxable again
    private String tempCostVat = "0.00";
    private String tempSellVat = "0.00";

    /**
     * Unticking saves both rate texts and shows zero; ticking again restores them. Example: "5.0"
     * and "5.0" become "0.0" and "0.0", then return to "5.0"; rates typed while unticked are lost
     * on retick.
     */
    private void itemTaxableCheckItemStateChanged(ItemEvent evt) {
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

    /**
     * Remembers one exchange rate per currency. On the deselect event the rate text is saved under
     * "inventory.currency." plus the old code before the field is overwritten, then the new
     * currency's saved rate, or "0", is loaded. Example: with 1500 typed for USD, switching to EUR
     * saves 1500 for USD and switching back restores it.
     */
    private void currChoiceComboItemStateChanged(ItemEvent evt) {
        if (currChoiceCombo.getSelectedItem() != null) {
            HADataBinder.set("inventory.currency", "" + currChoiceCombo.getSelectedItem());
            if (evt.getStateChange() == ItemEvent.DESELECTED) {
                HADataBinder.set("inventory.currency." + evt.getItem(), ""
                        + exchangeRateField.getText());
            }
        }
        String curr = "" + currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        // The sales currency needs no rate, so the field is disabled and set to "0".
        if (curr.equalsIgnoreCase(money.getType())) {
            exchangeRateField.setEnabled(false);
            exchangeRateField.setText("0");
        } else {
            exchangeRateField.setEnabled(true);
            exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "0"));
        }
        costPriceField.getCashValue();
        // Refreshes the cost label with the converted unit cost for the new currency; both
        // branches build the same label.
        if (curr.equalsIgnoreCase(money.getType())) {
            Long cost = getCostPrice();
            costPriceLabel.setText(L.say("Cost. Price: #1#2",
                    new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
        } else {
            Long cost = getCostPrice();
            costPriceLabel.setText(L.say("Cost. Price: #1#2",
                    new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
        }

    }

    /**
     * The provided-barcode option simply follows whether the barcode field has text when focus
     * leaves it.
     */
    private void itemManufacturerBarcodeFieldFocusLost(FocusEvent evt) {
        if (!itemManufacturerBarcodeField.getText().isEmpty()) {
            useManuBarcodeCheck.setSelected(true);
        } else {
            useManuBarcodeCheck.setSelected(false);
        }
    }

    private void useSimpleBarcodeStyleCheckItemStateChanged(ItemEvent evt) {
    }

    private void shelfLocationFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * The button stays disabled until the lookup plug enables it again on finishing or stopping
     * early.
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

    private void quantityFieldFocusLost(FocusEvent evt) {
    }

    private void quantityFieldActionPerformed(ActionEvent evt) {
    }

    private void quantityFieldFocusGained(FocusEvent evt) {

        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Resets the composition rows; the confirmed Clear All clears them instead.
     */
    private void resetButtonActionPerformed(ActionEvent evt) {
        rawCompose.reset();
    }

    private void autoUpdateRawCheckItemStateChanged(ItemEvent evt) {
    }

    private void exchangeRateFieldActionPerformed(ActionEvent evt) {
    }

    private void negotiableCheckItemStateChanged(ItemEvent evt) {

    }

    private void supplierOptionComboItemStateChanged(ItemEvent evt) {



    }

    private void supplierOptionComboFocusGained(FocusEvent evt) {

        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * The button is disabled while the Bluetooth transfer runs and enabled again once
     * runProcessAndClose returns.
     */
    private void bluetoothButtonActionPerformed(ActionEvent evt) {
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1,bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);
    }

    /**
     * "Add Another..." clears the picture panel for a new image.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        picturePanel1.resetPicture();
    }

    /**
     * Wholesale mode makes units per carton editable and locks the unit bulk price; retail mode
     * does the reverse. No event fires at construction, so both fields start enabled until the
     * first toggle.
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
     * Picks raw items in a 900 by 450 dialog; a null or empty pick leaves the composition
     * unchanged.
     */
    private void addRawItemsButtonActionPerformed(ActionEvent evt) {

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);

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
     * Creates a category from a typed name unless one with that name already loads. A new category
     * uses the name as type and top category, the lower-cased name as id (for example "SHOES"
     * gives "shoes"), and a tag from DecideTagNumber; after a successful save the combo is
     * reloaded and the new category selected. A cancelled prompt does nothing.
     */
    private void addNewCategoryButtonActionPerformed(ActionEvent evt) {

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SimpleUppercaseInputField catenput = new SimpleUppercaseInputField();
        catenput.setQuestion("Enter new product category");
        catenput.setHeading("Create a product category");
        String category = (String) ops.takeInputBeforeContinue(catenput, 300, 240);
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
                boolean ok = new DefaultSaveDataOperation(hi).operate();
                if (ok) {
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
     * Variant rows are managed by relatedModel: reset restores it and add appends an empty row.
     */
    private void resetRelatedItemsTableButtonActionPerformed(ActionEvent evt) {
        relatedModel.reset();
    }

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
     * Any bulk currency change enables the bulk rate field, even a switch back to the sales
     * currency, where getBulkCostPrice ignores the rate.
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

    /**
     * Each rounding option reprices immediately; one change fires item events for the old and the
     * new button, so computePriceAdjusts runs for each.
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

    /**
     * Makes the total bulk field the source of bulk price edits and detaches the unit field, the
     * mirror of unitBulkPriceFieldFocusGained.
     */
    private void totalBulkSellPriceFieldFocusGained(FocusEvent evt) {
        totalBulkSellPriceField.setCashInputListener(this);
        unitBulkPriceField.setCashInputListener(null);
    }

    /**
     * Shows the supplier form in a 450 by 620 dialog and saves only a supplier without an id. On
     * success the combo is reloaded, but the new supplier is not selected here, unlike
     * performAction.
     */
    private void addNewSupplierActionActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier s = new Supplier();
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);
        Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 450, 620);
        if (made != null && made.getId() == null) {
            boolean saved = new DefaultSaveDataOperation(made).operate();
            if (saved) {
                ops.notifyAndContinue("Supplier added!");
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
     * Clears composition rows only after the user confirms.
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
     * No save file is chosen until one is set.
     *
     * Last image picked; the file chooser reopens in its folder.
     */
    private File saveFile = null;
    private JProgressBar pictureUploadProgressbar1;
    private JCheckBox price1000RoundCheck;
    private JCheckBox price100RoundCheck;
    private ButtonGroup priceAdjustGroup;
    private TGrayThemeSimplePanel priceDetailsForm;
    private ButtonGroup procurementNoticeGroup;
    private JLabel qtyLabel;
    private JLabel qtyLabel2;
    private JLabel qtyLabel3;
    private JLabel qtyLabel4;
    private JLabel qtyLabel5;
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
    private JLabel shelfLabel14;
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
     * Clears the per-entry fields while keeping the category, type, label and size text for the
     * next similar item. pathIdList is emptied, prices return to zero, and a new unique code is
     * generated with the current sequence.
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
        // drop a trailing "#code" suffix from the colour text
        String colorType = itemColorField.getText();
        if (colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
            colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
            itemColorField.setText(colorType);
        }

        generateEntryBatchUniqueCode();
        humanTypeField.requestFocus();
        productRemarksArea.setText("");
        picturePanel1.resetPicture();
        costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");


    }


    /**
     * Opens an image chooser that reopens in the folder of the last chosen file. A null saveFile
     * at first use leaves JFileChooser in its default directory.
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
            case JFileChooser.APPROVE_OPTION:
                saveFile = saveDialog.getSelectedFile();
                picturePanel1.setFileLink(saveFile.getAbsolutePath());
                // Uploads directly only when no feedback listener is set; after init this form is
                // the listener, so this call is skipped then.
                if (picturePanel1.getPictureUploadFeedback() == null) {
                    picturePanel1.uploadToCloud();
                }
                break;
            default:
        }
    }

    private void bluetoothButton1ActionPerformed(ActionEvent evt) {
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug bluetoothPlug = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(bluetoothPlug, true);
        bluetoothButton.setEnabled(true);
    }

    private void measureUnitsComboItemStateChanged(ItemEvent evt) {
        String measure = measureUnitsCombo.getSelectedItem()+"";
    }

    private void measureUnitsComboFocusGained(FocusEvent evt) {
    }

    private void humanTypeFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void reOrderLevelFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void reOrderLevelFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    /**
     * Shows the supplier form in a 432 by 620 dialog, saves a new supplier and, on success,
     * reloads the combo and selects the new supplier.
     */
    public void performAction(NiceDialogInteractionManager ops) {
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier supplier = new Supplier();
        supplier.setRegisterDate(new Date());
        updateForm.setSupplier(supplier);
        supplier = (Supplier) ops.takeInputBeforeContinue(updateForm, 432, 620);
        if (supplier != null && supplier.getId() == null) {

            //save supplier to database here
            boolean saved = new DefaultSaveDataOperation(supplier).operate();
            if (saved) {

                supplierOptionCombo.setModel(new StandardComboModel(new ListSupplierOperation()));
                supplierOptionCombo.setSelectedItem(supplier);
            } else {
                ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
            }
        }

    }


    /*
    Unit cost = bulk cost / quantity; when auto adjust is on, the selling price
    is derived from the unit cost and the markup rate, rounded up if a rounding option is chosen.
     */
    private void computePriceAdjusts() {
        // The unit cost is written even when auto-adjust is off. Example: bulk cost 120000 over 12
        // units gives 10000.
        Double qty = quantityField.getDoubleValue();
        Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), qty);

        costPriceField.setCashValue(unitCost);

        // Each wider rounding option passes a denominator ten times larger to
        // roundUpPriceFigureMore2; with no rounding option the raw markup price is used.
        long denomround = 1000l;
        if (autoAdjustprice) {
            System.out.println("cost: " + unitCost);
            System.out.println("Markup: " + markupRate);

            // Selling price from the unit cost and markupRate; with auto-adjust off this block is
            // skipped and the selling price keeps its current value.
            Long sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(unitCost, markupRate);

            if (price10RoundCheck.isSelected()) {
                denomround = 1000l;
                Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
                sellingPriceField.setCashValue(newPrice);

            } else if (price100RoundCheck.isSelected()) {
                denomround = 10000l;
                Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
                sellingPriceField.setCashValue(newPrice);

            } else if (price1000RoundCheck.isSelected()) {
                denomround = 100000l;
                Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
                sellingPriceField.setCashValue(newPrice);

            } else {
                sellingPriceField.setCashValue(sellPrice);
            }
        }

    }

    /**
     * Replaces the sequence used by generateEntryBatchUniqueCode.
     */
    private void setSequence(ItemIdSequence sequence) {
        this.sequence = sequence;
    }

    /**
     * resetAfterCommit increments the sequence returned here.
     */
    public ItemIdSequence getItemSequence() {
        return sequence;
    }

    /**
     * Must be set for the close, reset-after-commit and reset-after-cancel paths to hide the
     * window; with null they only reset.
     */
    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    @Override
    public Window getParentUI() {
        return parentUI;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Builds the description from type, label, colour and size in that order,
     * unless the description field was edited by hand.
     */
    private String getDescriptionStr(String seperator) {
        // Text already typed or visited by the user is returned as it stands.
        if (descriptionFieldDirty) {
            return descriptionField.getText();
        }

        // Keys 2 to 5 keep type, label, colour and size in that order; blank parts are left out.
        Map<Integer, String> tags = new HashMap<>();
        String typeStr = itemTypeField.getText();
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
        Set<Integer> sortedKeys = new TreeSet<>(tags.keySet());
        List<String> headers = new ArrayList<>();
        for (Integer integer : sortedKeys) {
            headers.add(tags.get(integer));
        }

        // The separator is trimmed and followed by one space: "," gives "SHOE, RED, 42" when the
        // label is blank, and " " gives "SHOE RED 42".
        return StringUtils.join(headers.iterator(), seperator.trim() + " ");

    }

    /**
     * Returns ok, which nothing in these methods changes from FALSE.
     */
    @Override
    public Boolean inputAfterSubmit() {
        return ok;
    }
    /**
     * Starts true and nothing in these methods changes it, so cancelAction reports true.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        return this.cancelled;
    }

    @Override
    public void initResources(Boolean initModel) {
    }

    /**
     * Background lookup that fills the four name fields from an online item record for one
     * barcode.
     */
    private final class LoadStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {

        private final String barcode;

        public LoadStockItemRecordOnlinePlug(String barcode) {
            this.barcode = barcode;
        }

        /**
         * Disables no controls itself; every return path shown re-enables the search button. A
         * failed response leaves the fields untouched.
         */
        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int percentageComplete, int currentStep) throws Exception {
            setStarted(true);
            HarmonyWebService web = UIContext.get().getHarmonyService();
            String storeId = UIContext.get().getLicenseId();

            if (barcode == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }

            // Queries the web service with the barcode and this store's license id.
            SpikeResponseMap itemResp = web.getInventoryItemDetails(barcode, storeId);

            if (!itemResp.isSuccess()) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }
            Global.log(this, "Finding Product Online: " + itemResp);

            MadexWebResponse itemRespWrap = new MadexWebResponse(itemResp.getResponse());

            // The wrapper object is read from the response under the barcode key.
            InventoryItemWrapper itemInfo = (InventoryItemWrapper) itemRespWrap.getObject(InventoryItemWrapper.class, barcode);

            // Online sub category, manufacturer, variant and extra info fill the type, label,
            // colour and size fields in that order.
            itemTypeField.setText(itemInfo.getSubCategory());
            itemLabelField.setText(itemInfo.getManufacturer());
            itemColorField.setText(itemInfo.getVariant());
            itemSizeField.setText(itemInfo.getAdditionalInfo());
            searchItemDetailsButton.setEnabled(true);
            setComplete(true);

        }

        /**
         * Icon for the cloud lookup activity, taken from the shared image resources.
         */
        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("cloudon32.png");
        }

    }
}

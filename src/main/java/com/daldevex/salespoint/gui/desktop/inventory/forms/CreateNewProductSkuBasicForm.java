/*
 * Captures a new inventory item in a Swing form and hands its values to a save action, which reads
 * them back through the IStockDataProvider getters and then calls resetAfterCommit or resetPanel.
 * The constructor builds every widget through initComponents. One of the public init overloads
 * must then run, because only they create the pricing model and set up tax, currency, the batch
 * code, the autocomplete chain and the supplier list. Prices are linked: entering a selling price
 * copies it into the promo, loyalty, internet and carton fields, and entering a cost can derive a
 * new selling price from the configured average markup. Purchase-currency amounts become
 * sales-currency values by multiplying by the exchange-rate field and truncating. Picture uploads
 * append path ids to a shared list, and up to three of them later become the item's picture links.
 */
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
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.models.MoneyComboModel;
import com.daldevex.salespoint.gui.desktop.models.StoreInventoryUnitsListModel;
import com.michaelbaranov.microba.common.CommitEvent;
import com.michaelbaranov.microba.common.CommitListener;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.dialogs.NoDialogUIAction;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleFileChooserInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.ItemCategoryCodeBuilder;
import java.awt.Window;
import java.util.Calendar;
import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUppercaseInputField;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import javax.swing.JFileChooser;
import org.apache.commons.lang.StringUtils;

/*
 * Form for creating new product SKUs: pricing and currency handling,
 * picture upload and stock-reduction callbacks.
 *
 * Form that captures a new product SKU: prices, stock, currency, pictures, attributes and web
 * details.
 *
 * The form panel for entering a new product SKU. All its widgets are built in initComponents and
 * arranged in four tabs. It implements several listener and provider interfaces, so this one
 * object can be handed to each of those collaborators.
 *
 * Entry form for a new stock item, covering category levels, prices, VAT, currency, barcodes,
 * dates and carton handling. It supplies those values to the save action through
 * IStockDataProvider and is reset through IStockDataReducer.
 *
 * <p>
 * <b>Purpose: To provide a submit form for creating a new item in the
 * database.
 * </p>
 */
public class CreateNewProductSkuBasicForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>,
DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider,IStockDataReducer, 
CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback,
FadeDecimalTextField.CashInputFieldListener {

	/**
	 * When ticked, a cost entry or a currency change overwrites the selling price with one derived
	 * from markupRate. init copies the "accounting.markup.average.autoadjust" setting into it,
	 * replacing the ticked default from initComponents.
	 */
	private JCheckBox autoMarkupAdjustCheck;
	/**
	 * Batch number field. init fills it with today's date formatted by
	 * CommonDateUtils.formatDate2, and getUniqueBatchCode returns its text as it stands, including
	 * any user edit.
	 */
	private UpperCaseSizeFadeTextField batchGroupNoField;
	/**
	 * Picture tab. The constructor registers it as a fadable with the panel manager, and
	 * createAutoCompleteFields gives it the custom focus traversal order.
	 */
	private Theme_282828_HarmonyPanel pictureUploadPanel;
	/**
	 * Carton price in the purchase currency. Each selling-price entry copies the unit value into
	 * it. getCartonSellingPrice and additionSettings convert it by the exchange rate, and it is
	 * locked while Wholesale Units is ticked.
	 */
	private FadeDecimalTextField cartonSellingPriceField;
	/**
	 * The five category labels show the texts set in initComponents only until init replaces them
	 * with the inventory settings' labels 1 to 5, wrapped in padded HTML.
	 */
	private JLabel catFiveLabel;
	private JLabel catFourLabel;
	private JLabel catOneLabel;
	private JLabel catThreeLabel;
	private JLabel catTwoLabel;
	/**
	 * Unit cost in the purchase currency, held as a long cash value. getCostPrice and
	 * getFxCostPrice multiply it by the exchange rate, getCostInForex returns it unconverted, and
	 * the audit pack stores it unconverted.
	 */
	private FadeDecimalTextField costPriceField;
	private JLabel costPriceLabel;
	/**
	 * Cost-side VAT percent, read as a float by getCostPriceVATRate. configureTax fills it from
	 * settings, and the taxable tick zeroes and restores it.
	 */
	private FadeDecimalTextField costVATRateField;
	/**
	 * Purchase currency. validateEntries, getCurrencyCode and additionSettings cast the selection
	 * to Money and call getCcCode on it with no null check, so an item must be selected before any
	 * of them runs.
	 */
	private JComboBox currChoiceCombo;
	/**
	 * Rate that multiplies purchase-currency amounts into the sales currency. It starts disabled,
	 * and init and the currency listener fill it from the "<code>.exchange.rates" setting,
	 * replacing 0 with 1 so converted prices are never zeroed by a missing rate.
	 */
	private FadeDecimalTextField exchangeRateField;
	/**
	 * Item description. While descriptionFieldDirty is false, getDescriptionStr rebuilds it from
	 * the four text category fields; once the user types in it or focuses it, the text is kept as
	 * entered.
	 */
	private UpperCaseSizeFadeTextField descriptionField;
	/**
	 * Expiry date picker. getExpiryDate ignores it while neverExpireCheck is ticked, and choosing
	 * a date through its action unticks that check so the chosen date takes effect.
	 */
	private DatePicker expireDateField;
	private JLabel fileUploadInfoLabel;
	/**
	 * The two final labels show cost and selling price after conversion by the exchange rate, each
	 * prefixed with the sales currency code held in smoney.
	 */
	private JLabel finalCostPriceLabel;
	private JLabel finalSellPriceLabel;
	/**
	 * Title strip of the form. setRemoteStore rewrites it with the remote store's short name,
	 * wording it differently for delegated and ordinary stock.
	 */
	private JLabel headerLabel;
	/**
	 * Top-level category combo. init and a successful new-category save each install a fresh
	 * HumanTypeComboModel, and validateEntries refuses to save while nothing is selected.
	 */
	private JComboBox humanTypeField;
	/**
	 * Internet price field. Like the other special prices it is overwritten by each selling-price
	 * entry, but additionSettings stores it as entered, without passing it through getFxSellPrice.
	 */
	private FadeDecimalTextField internetPriceField;
	private FadeDecimalTextField itemBulkpromoPriceField;
	/**
	 * Fourth text category level. resetPanel strips a trailing "#" suffix of two or more word
	 * characters from it and keeps the rest for the next item.
	 */
	private UpperCaseFadeTextField itemColorField;
	private UpperCaseFadeTextField itemLabelField;
	/**
	 * Barcode typed or scanned. Each input is looked up, and a match prefills the form. On focus
	 * loss a non-empty value selects the provided-barcode option and an empty one selects the
	 * generated code.
	 */
	private UpperCaseFadeTextField itemManufacturerBarcodeField;
	private UpperCaseFadeTextField itemSizeField;
	/**
	 * Taxable flag. Unticking it remembers both VAT rates and zeroes them; ticking it again
	 * restores the remembered values.
	 */
	private JCheckBox itemTaxableCheck;
	/**
	 * First text category level. Its autocomplete chain continues into the label field, and
	 * getTypeLevelDefinition upper-cases it while the other levels are returned as typed.
	 */
	private UpperCaseFadeTextField itemTypeField;
	private FadeDecimalTextField loyaltyBulkPriceField;
	private FadeDecimalTextField loyaltyPriceField;
	/**
	 * When ticked, getExpiryDate returns a date 80 years ahead instead of the picker's date. init
	 * and initComponents both tick it.
	 */
	private JCheckBox neverExpireCheck;
	/**
	 * Picture surface. init enables web mode, registers this form for upload callbacks and hands
	 * it the progress bar and info label; the file chooser and setItemPicture set its link.
	 */
	private PicturePanel picturePanel1;
	private JProgressBar pictureUploadProgressbar;
	private FadeDecimalTextField promoPriceField;
	/**
	 * Units per carton, default "1". It is editable only while Wholesale Units is ticked, and
	 * additionSettings stores it as the price's bulk volume.
	 */
	private FadeIntTextField qtyPerCartonField;
	/**
	 * Opening quantity. getQtyEntered reads it as a float widened to double, while getQtyReduced
	 * reads it as an int.
	 */
	private FadeIntTextField quantityField;
	/**
	 * Supplier list loaded through ListSupplierOperation. init preselects the default supplier,
	 * and getSupplierInfo returns the selection cast to Supplier, which is null when nothing is
	 * selected.
	 */
	private JComboBox supplierOptionCombo;

	
	
	/**
	 * Wholesale Units tick. It switches which of carton price and carton quantity can be edited,
	 * and it feeds both sellsInCartons and comesInCartons in additionSettings as well as
	 * getComesInCartons.
	 */
	private JCheckBox sellsInCartonsCheck;
	/**
	 * Unit selling price in the purchase currency. Each entry copies its raw value into the promo,
	 * internet, carton and loyalty fields, so special prices start equal to the standard price
	 * until edited.
	 */
	private FadeDecimalTextField sellingPriceField;
	/**
	 * Attribute table, started empty by the constructor. additionSettings attaches its rows to the
	 * item only when there is at least one.
	 */
	private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
	/**
	 * Save button. It runs validateEntries and, on success, the save action; it is also the last
	 * entry of the custom focus order.
	 */
	private FadeButton saveToStockNowButton;
	/**
	 * Sales VAT percent. getVATRate parses the raw text with Float.parseFloat, so text that is not
	 * a number throws NumberFormatException when the save reads it.
	 */
	private FadeDecimalTextField sellVatRateField;
	/**
	 * These two ticks share barcodeTypeButtonGroup, so ticking one clears the other. The
	 * constructor starts on the generated code, and isInternalCode and isManufacturerCode report
	 * them to the save.
	 */
	private JCheckBox useInternalCode;
	private JCheckBox useManuBarcodeCheck;
	/**
	 * Editable table of volume pricing plans. The init overloads configure it with planModel, and
	 * additionSettings stores the plans as a string on the price.
	 */
	private PlainWhiteEditableTablePanel volumePricingModelTable;
	
	/**
	 * Receives category queries and barcode entries. It may be null: onSelectedObject then returns
	 * at once and the barcode action only ticks the provided-barcode option.
	 */
	private InventoryDataEntryActionListener dataInputListener;
	/**
	 * Panel manager fetched under the key "ADD_NEW_STOCK_VIEW" together with this panel's
	 * GroupLayout. The cast works only after initComponents has set that layout.
	 */
	private UIPanelManager manager;
	/**
	 * When true, resetAfterCommit and resetAfterCancel hide parentUI after clearing the form.
	 */
	private boolean closeOnAdd;
	/**
	 * Sales currency. Its code prefixes both final price labels. init sets it, and the currency
	 * listener sets it again from UIContext.
	 */
	private Money smoney;
	/**
	 * Average markup percent read once at construction from "accounting.markup.average.percent".
	 * It is 0 when the setting is absent, and sellingPriceFieldFocusLost derives a cost only when
	 * it is above 0.
	 */
	private final float markupRate;
	private RelatedProductsModel relatedModel;
	/**
	 * Volume pricing plans. It stays null until an init overload runs, and additionSettings
	 * serialises it through getPlansForStorage.
	 */
	private PricingPlanModel planModel;
	/**
	 * Item passed to the first init overload. When set, getItemParentBarcode falls back to its
	 * parent barcode and getParentBatchNo returns that barcode.
	 */
	private ShopItemView parent;

	
	/**
	 * Opens with an empty barcode and keeps its window open after each save or cancel.
	 */
	public CreateNewProductSkuBasicForm() {
		this("", false);
	}

	/**
	 * Opens with an empty barcode; the argument decides whether the window is hidden after a save
	 * or a cancel.
	 */
	public CreateNewProductSkuBasicForm(boolean close) {
		this("", close);
	}
	/**
	 * Creates new form CreateNewProductSkuBasicForm
	 */
	public CreateNewProductSkuBasicForm(String code, boolean close) {
		super();
		closeOnAdd = close;
		// Widgets must exist before anything below touches them, and the GroupLayout fetched for
		// the panel manager is the one installed at the end of initComponents.
		initComponents();
		this.info =  UIContext.get().loadShopInfo();
		// Defaults to 0, so with no markup setting the auto-adjusting price steps are skipped or
		// work from a rate of 0.
		Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0D);
		
		this.markupRate = mk.floatValue();
		this.manager = UIPanelManager.get("ADD_NEW_STOCK_VIEW",
				(GroupLayout) this.getLayout());
		this.manager.initFadable(this.pictureUploadPanel);
		// The given code prefills the barcode field, but the generated-code option stays ticked,
		// so an empty code still leads to a generated barcode.
		this.itemManufacturerBarcodeField.setText(code);
		this.useManuBarcodeCheck.setSelected(false);
		this.useInternalCode.setSelected(true);
		
		// Gives the attribute table an empty model so getAttributeList has rows to read even when
		// no attributes are entered.
		this.shopItemAttributesTablePanel1.createEmptyAttributesModel();
		
	}

	/**
	 * Replaces the listener; both init overloads also set it, so calling this before init has no
	 * lasting effect.
	 */
	public void addDataEventListener(InventoryDataEntryActionListener l) {
		this.dataInputListener = l;
	}

	/**
	 * Sets the listener and parent item, creates the related-products and pricing-plan models,
	 * binds the pricing table, runs the shared setup and then prefills from the parent.
	 */
	public final void init(ShopItemView parent, List<ShopItemView> views,
			InventoryDataEntryActionListener l) {
		this.dataInputListener = l;
		this.parent = parent;
		
		this.relatedModel = new RelatedProductsModel();
		this.planModel = new PricingPlanModel();
		this.volumePricingModelTable.configureTable(true, true, this.planModel,
				this.planModel);
		
		
		init();
		// Prefilling runs after init so the parent's values overwrite the defaults init has just
		// set, such as the currency, exchange rate and taxable tick. A null parent leaves the
		// defaults in place.
		setItemToPartition(parent);
	}
	
	
	/**
	 * Same setup as the other overload without a parent item, so getItemParentBarcode and
	 * getParentBatchNo use the form's own fields.
	 */
	public final void init(List<ShopItemView> views,
			InventoryDataEntryActionListener l) {
		this.dataInputListener = l;
		this.planModel = new PricingPlanModel();
		this.relatedModel = new RelatedProductsModel();
		this.volumePricingModelTable.configureTable(true, true, this.planModel,
				this.planModel);
		
		
		
		init();
	}

	/**
	 * Path ids of uploaded pictures in upload order. getItemPicture returns the first,
	 * additionSettings uses up to three, and resetPanel clears the list.
	 */
	private List<String> pathIdList = new ArrayList<>();

	/**
	 * Copy of the auto-adjust setting read in init. sellingPriceFieldFocusLost needs both this and
	 * the checkbox to be true before it derives a cost.
	 */
	private boolean autoAdjustprice;

	private boolean vatIncluded;

	/**
	 * Data id from the licence, read in init and returned by getSourceStoreId.
	 */
	private String sourceStore;

	/**
	 * Id sequence behind the generated unique batch code. init looks it up through
	 * DecideTagNumber, and resetAfterCommit advances it after each save.
	 */
	private ItemIdSequence sequence;

	/**
	 * Batch coding style from the inventory settings; generateEntryBatchUniqueCode passes it with
	 * the sequence and group code.
	 */
	private String invType;

	private ShopInfo info;

	/**
	 * Store the items are entered for, set through setRemoteStore; null means the local store.
	 */
	private ShopConnection remoteStore;

	/**
	 * True when the items are sent from another store. getArrivalType then reports DELEGATES
	 * instead of NEW_STOCK.
	 */
	private boolean delegatedStock;

	
	/**
	 * Copies the uploaded picture into the local "images/" folder under pathId and records that
	 * id. When the upload service was unreachable the id is replaced by a random four-character
	 * key plus ".img", so the picture can still be referenced locally. Only uploads from
	 * picturePanel1 are copied and recorded; any other invoker is ignored.
	 */
	@Override
	public void onUploadEnded(PicturePanel invoker, File contentPicture,
			String pathId, boolean serviceReachable) {
		// A relative path, so the folder is resolved against the process working directory.
		final File file = new File("images/");
		Global.log(this,
				"File Uploaded: " + file.getAbsolutePath());

		// Without the upload service, store the picture locally under a random id
		if(!serviceReachable) {
			pathId =CommonRandomNoUtils.generateRandomAlphabet62Key(4) + ".img";
		}
		
		
			if (invoker == picturePanel1) {
				
				Path path = Path.here(contentPicture);
				
				
				
				// Copies the chosen picture into the images folder under the name pathId, which is
				// also the id recorded next.
				path.copyToFolderPath(Path.here(file), pathId);
				

				// Ids are appended in upload order, so the first upload becomes the main picture
				// link.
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

	/**
	 * Fills the taxable tick and both VAT rates from settings. Sales VAT defaults to "7.5", cost
	 * VAT defaults to the sales VAT, and taxable defaults to true. When the setting says not
	 * taxable, both rates are zeroed.
	 */
	private void configureTax() {

		String vatAmount = 
				HADataBinder.get("accounting.sales.vat.percent", "7.5");
		
		String costvatAmount = 
				HADataBinder.get("accounting.costprice.vat.percent", vatAmount);
		
		Boolean defTaxable = 
				HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);
		
		
		
		// initComponents ticks this box, so the state changes only when the setting is false. The
		// listener then remembers the initial "0.0" cost and "5.0" sales rates as the values to
		// restore if the user ticks it again.
		this.itemTaxableCheck.setSelected(defTaxable);
		
		if(!defTaxable) {
			this.sellVatRateField.setText("0.0");
			this.costVATRateField.setText("0.0");
		} else {
			this.sellVatRateField.setText(vatAmount);
			this.costVATRateField.setText(costvatAmount);
		}
	}

	/**
	 * Shared setup for both public init overloads. The order matters: sequence and invType must be
	 * set before the batch code is generated, the currency and rate come before anything that
	 * converts prices, and the cash and barcode listeners are attached only after the fields hold
	 * their start values.
	 */
	private void init() {

		
		InventorySettings sett = HASettingsRegistry.getInvSetting();
		
		// Today's date formatted by formatDate2 becomes the default batch number, so items entered
		// on the same day share it.
		String groupId = CommonDateUtils.formatDate2(new Date());
		
		
		
		this.batchGroupNoField.setText(groupId);
		Date defExpire = 
				sett.getDefaultExpireDateFromToday();


		// The rate field starts disabled at 1.00 so conversions are neutral until the setting for
		// the sales currency is read below.
		this.exchangeRateField.setEnabled(false);

		this.exchangeRateField.setText("1.00");

		
		// Licence data id, returned by getSourceStoreId.
		this.sourceStore = UIContext.get().getLicense().getDataExId();
		
		configureTax();
		
				
		smoney = UIContext.get().getSalesCurrency();
		// If this changes the selection, currChoiceComboItemStateChanged also runs and recomputes
		// the rate and labels. The explicit rate set below uses the same key and the same 0-to-1
		// rule, so both paths end with one value.
		this.currChoiceCombo.setSelectedItem(smoney);
		
		// The key is the currency code followed by ".exchange.rates", with a default of 1.00 when
		// the setting is absent.
		Double rates1 = HADataBinder.getDouble(smoney.getCcCode() + ".exchange.rates", 1.00);
		

		// A stored rate of 0 would zero every converted price, so it is treated as 1.
		if (rates1 == 0) {
			rates1 = 1.00D;
		}

		this.exchangeRateField.setDoubleValue(rates1);

		// Read from "accounting.sales.vatincluded" with a default of true.
		vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);

		ShopProfile profiles = UIContext.get().getProfile();
		
		Global.log(this,
				"Loading Profiles: " + profiles);
		
		
		// The inventory settings supply the names of category levels 1 to 5, shown inside padded
		// HTML paragraphs.
		this.catOneLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(1) + "</p></html>");
		this.catTwoLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(2) + "</p></html>");
		this.catThreeLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(3) + "</p></html>");
		this.catFourLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(4) + "</p></html>");
		this.catFiveLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(5) + "</p></html>");

		// Starts from the settings' default expiry counted from today, with never-expire ticked. A
		// vetoed date is ignored, leaving the picker's previous date, and the tick is then
		// skipped.
		try {
			expireDateField.setDate(defExpire);
			neverExpireCheck.setSelected(true);
		} catch (PropertyVetoException e) {

		}

		invType = sett.loadInventoryBatchCodingStyle();
		
		 // Finds the sequence for the next item id; generateEntryBatchUniqueCode depends on it, so
		 // this must precede the code generation below.
		 sequence = DecideTagNumber.findSeqTagForItem();
		setSequence(sequence);
		
		this.humanTypeField.setModel(new HumanTypeComboModel());
		// Needs sequence, invType and a selected group code; the group-code combo selects its
		// first entry when its model is built.
		generateEntryBatchUniqueCode();
		humanTypeField.requestFocus();

		// Passing null is allowed because the handler does not read the event. It regenerates the
		// code and sets the description from the category fields joined by spaces.
		uniqueCodeFieldFocusGained(null);

		createAutoCompleteFields();
		// Enables web mode on the picture panel and routes upload callbacks to onUploadStarted and
		// onUploadEnded, with the progress bar and info label used for feedback.
		this.picturePanel1.setWebModeEnabled(true);
		this.picturePanel1.setPictureUploadFeedback(this);
		this.picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
		this.picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);
		
		// Supplier list backed by ListSupplierOperation, cast to the generic read-list type that
		// StandardComboModel accepts.
		this.supplierOptionCombo.setModel(
				new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));
		
		
		// Reads "accounting.markup.average.autoadjust" with a default of true and overrides the
		// tick's initial state with it.
		this.autoAdjustprice =
				HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE);
		
		this.autoMarkupAdjustCheck.setSelected(autoAdjustprice);
		
		
		
			Global.log(this,
					"Using Direct...");
		
			// Preselects the default supplier; if it is not in the list model, the combo's
			// selection depends on that model.
			Supplier sup = new LoadDefaultSupplierOperation().operate();
			this.supplierOptionCombo.setSelectedItem(sup);
			
		
		

	}

	

		


	
	/**
	 * Chains four autocomplete fields, each with its own lookup operation and paired with the next
	 * field: type, label, colour, size, then the category combo. Each reports typing and
	 * selections back to this form. It also sets the focus order on the Picture tab, registers
	 * this form for cash input on selling price, cost and exchange rate, and watches the barcode
	 * field as it changes.
	 */
	private void createAutoCompleteFields() {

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

		// Focus order: the carton and taxable ticks, the quantities, the prices and finally the
		// save button. The Vector grows past its initial capacity of 7 as needed.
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

		
		// The policy is set on the Picture tab panel only; the other tabs keep Swing's default
		// focus order.
		pictureUploadPanel.setFocusTraversalPolicy(fpoolicy);

		// These three fields call onCashInput on each entry, which keeps the converted labels and
		// linked prices in step.
		sellingPriceField.setCashInputListener(this);
		costPriceField.setCashInputListener(this);
		exchangeRateField.setCashInputListener(this);
		
		// Load an existing item as soon as a known barcode is typed
		this.itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {
			
			@Override
			public void onInputProvided(JComponent provider, Object holdingObject,
					Object input) {
				// Looks up existing items by the text typed so far; the raw list is cast to
				// ShopItemView elements.
				List<ShopItemView> iview = (List) new LocateShopItemViewByBarCodeOperation(
						input.toString()).operate();
				// With several matches only the first prefills the form; with none, the form stays
				// as typed.
				if (!iview.isEmpty()) {
					setItemToPartition(iview.get(0));
				}
				
			}
		});
	}

	/**
	 * Selling price converted into the sales currency by multiplying the cash value by the rate
	 * and truncating with longValue. For example, 1,000 at rate 1.5 gives 1,500, and 333 at rate
	 * 0.5 gives 166 because 166.5 is cut down.
	 */
	public Long getFxSellPrice() {
		
		
		
		Double rates1 = exchangeRateField.getDoubleValue();
		
		
		Long purchaseValueAtRate = sellingPriceField.getCashValue();
		Double val = new Double(purchaseValueAtRate) * rates1;
		
		return val.longValue();
		
	}
	
	/**
	 * Converts any given purchase-currency amount the same way; additionSettings uses it for the
	 * promo, loyalty, carton and discount prices. For example, 900 at rate 2 gives 1,800.
	 */
	public Long getFxSellPrice(long price) {
		
		
		
		Double rates1 = exchangeRateField.getDoubleValue();
		
		
		Double val = new Double(price) * rates1;
		
		return val.longValue();
		
	}
	
	
	/**
	 * Cost converted the same way: cash value times rate, truncated. A cost of 250 at rate 0.4
	 * gives 100.
	 */
	public Long getFxCostPrice() {
		
		
		
		Double rates1 = exchangeRateField.getDoubleValue();
		
		
		Long purchaseValueAtRate = costPriceField.getCashValue();
		Double val = new Double(purchaseValueAtRate) * rates1;
		
		return val.longValue();
		
	}
	/**
	 * Keeps labels and linked prices in step with cash entries. A selling-price entry updates the
	 * converted selling label and copies the raw value into every special-price field. For any
	 * caller, a zero cost resets the cost label wording. A cost entry updates the converted cost
	 * label, may replace the selling price through the markup, then refreshes the selling label.
	 * Exchange-rate entries reach only the zero-cost step.
	 */
	@Override
	public void onCashInput(FadeDecimalTextField caller, long value) {

		
		if(caller == sellingPriceField) {
			finalSellPriceLabel.setText(
					L.say("#1#2", 
							new String[]{smoney.getCcCode(),
					CommonMathsUtil.formatToFinanceStandard(getFxSellPrice())}));
			
			// The raw purchase-currency value is copied; additionSettings converts most of these
			// fields by the rate when saving.
			this.promoPriceField.setCashValue(value);
			this.internetPriceField.setCashValue(value);
			this.cartonSellingPriceField.setCashValue(value);
			this.promoPriceField.setCashValue(value);
			this.itemBulkpromoPriceField.setCashValue(value);
			this.loyaltyPriceField.setCashValue(value);
			this.loyaltyBulkPriceField.setCashValue(value);
			this.internetPriceField.setCashValue(value);
			
			

		}

		// Read for every caller, so an exchange-rate entry with no cost also resets the cost
		// label.
		long costValue = costPriceField.getCashValue();

		if (costValue == 0) {
			costPriceLabel
					.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");
		} 

		// While auto-adjust is ticked, entering a cost overwrites the selling price with one derived
		// from the markup read at construction. With no markup setting that rate is 0.
		if (caller == costPriceField) {
			
			System.out.println("caller...cost");
			Long cost = 0L;
			
				// getCostPrice returns the converted cost, so the label shows the sales-currency
				// value.
				cost = getCostPrice();
				
				this.finalCostPriceLabel.setText(
						L.say("#1#2", 
								new String[]{smoney.getCcCode(),
						CommonMathsUtil.formatToFinanceStandard(cost)}));

						// Derive the selling price from the cost using the average markup
						if (autoMarkupAdjustCheck.isSelected()) {
							// Starts from the converted cost and the markup read at construction.
							Long sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(getFxCostPrice(),markupRate);
							sellingPriceField.setCashValue(sellPrice);
						}
					
					// Read after the selling price may be set above, so the label shows the derived
					// value when auto-adjust is ticked.
					finalSellPriceLabel.setText(
					L.say("#1#2", 
							new String[]{smoney.getCcCode(),
					CommonMathsUtil.formatToFinanceStandard(getFxSellPrice())}));
				
			}

		}

	

	@Override
	public void onCashInput(EmbeddedCashInputFields caller, long value) {
	}

	/**
	 * Each keystroke in an autocomplete field rebuilds the description with comma separators.
	 * getDescriptionStr returns the user's own text unchanged once they have edited or focused the
	 * description.
	 */
	@Override
	public void onInputBeingTyped(JTextField presentElement, String input) {

		this.descriptionField.setText(getDescriptionStr(","));
	}

	/**
	 * When a label, colour or size is picked, sends the four category texts joined by spaces to
	 * the listener. Picks in the type field send nothing. For SHIRT, an empty label, BLUE and XL
	 * the query is "SHIRT  BLUE XL": trim removes only outer spaces, so the double space stays.
	 */
	@Override
	public void onSelectedObject(JTextField presentElement, String object) {

		if (dataInputListener == null) {
			return;
		}
		if (presentElement == itemLabelField || presentElement == itemColorField
				|| presentElement == itemSizeField) {
			Global.log(this,dataInputListener.getClass().getName());
			
			String query = itemTypeField.getText() + " " + itemLabelField.getText()
					+ " " + itemColorField.getText() + " "
					+ itemSizeField.getText();

			dataInputListener.onItemTypeRecorded(query.trim());
		}

	}

	/**
	 * Fills the barcode field and chooses whether the provided barcode is used. The monitor
	 * registered in createAutoCompleteFields looks this text up, as it does for typed input.
	 */
	public void setManuBarcode(boolean useAsDefault, String manuBarcode) {
		
		Global.log(this,"Settings Manucode: " + manuBarcode);
		
		this.itemManufacturerBarcodeField.setText(manuBarcode);
		this.useManuBarcodeCheck.setSelected(useAsDefault);
	}

	@Override
	public void cleanUpResources() {

	}

	

	/**
	 * The first uploaded id wins. Without uploads it falls back to the panel's file link, which
	 * the file chooser and setItemPicture set.
	 */
	@Override
	public String getItemPicture() {

		
		
		if(!pathIdList.isEmpty()) {
			return pathIdList.get(0);
		}
		
		return this.picturePanel1.getFileLink();
	}

	public void setItemPicture(String itemPicture) {
		picturePanel1.setFileLink(itemPicture);
	}
	
	/**
	 * Fixed to ADD_CODE_APPENDED, while getStockImportConflictPolicy reports ASK.
	 */
	public StockImportConflictOption getStockImportConflictAction() {
		return StockImportConflictOption.ADD_CODE_APPENDED;
	}



	/**
	 * A null store only clears the field; the header text and delegated flag keep their earlier
	 * values. Otherwise the flag is set and the header names the store, worded for items sent from
	 * it or for stock created for it.
	 */
	public void setRemoteStore(ShopConnection remoteStore, boolean delegatedStock) {
		this.remoteStore = remoteStore;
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
	 * Every raw-material reduction is audited as RAW_PROCESSING, whatever the index or item.
	 */
	public AuditTypes getReductionType(int index, ShopItemView item) {
		return AuditTypes.RAW_PROCESSING;
	}

	/**
	 * The officer is the user currently logged in, whatever the item.
	 */
	public UserKeys getOfficerInCharge(ShopItemView item) {
		return UIContext.get().loadCurrentUser();
	}

	/**
	 * Scales the opening quantity, read as an int, by the raw item's processing volume through
	 * CommonMathsUtil.multiply2. The index argument is not used.
	 */
	public Double getQtyReduced(int index, ShopItemView item) {
		
		int units = quantityField.getIntValue();
		double parts = item.getProcessingVolume();
		return CommonMathsUtil.multiply2(units, parts);
	}

	/**
	 * Each reduction is dated at the moment this is called.
	 */
	public Date getReductionDate(int index, ShopItemView item) {
		return new Date();
	}

	/**
	 * Returns a new empty list on each call, so validateComposition has no raw items to check and
	 * passes.
	 */
	public List<ShopItemView> getItemsReduced() {
		return new ArrayList<>();
	}

	/**
	 * The remark names the current type field text, so it reflects the form at the time of saving.
	 */
	public String getRemarks(int index, ShopItemView item) {
		return "Used for " + itemTypeField.getText() + " production";
	}
	
	/**
	 * This form itself serves as the reducer, so the reduction values come from the same fields as
	 * the stock entry.
	 */
	public IStockDataReducer getRawMaterialReducer() {
		return this;
		
	}
	
	/**
	 * Fails when any raw item would be reduced by more than its flow-report volume. Index 0 is
	 * passed for every item, which is enough because getQtyReduced ignores the index.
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
 private JCheckBox bulkPricingEnableCheck;
private JCheckBox enableExactVolumeDiscountMatchCheck;
/**
 * Expiry alert window as a metric and an amount, default 3 Months. additionSettings turns it into
 * a day count and an alert date counted back from the expiry.
 */
private EmbeddedDateRangeInputField expireAlertDateRangeField;
private UpperCaseFadeTextField groupBarcodeField;
/**
 * Prefix for the generated unique code, listing spreadsheet column names. Changing it saves the
 * choice under "inventory.group.code" and regenerates the code.
 */
private FadeComboBox groupCodeBox;
private JCheckBox itemNotForSaleCheck;
/**
 * Unit of measure; additionSettings casts the selection to String, so the model must hold strings.
 */
private FadeComboBox measureUnitsCombo;
 private JCheckBox negotiableCheck;
private JTextArea productRemarksArea;
 /**
  * Re-order level, used as the item's alert volume and returned by getAlertQuantity as a double.
  */
 private FadeIntTextField reOrderLevelField;
 private UpperCaseSizeFadeTextField shelfLocationField;
private FadeDecimalTextField supplierDiscountField;
private JCheckBox supplierNoticeAtReOrderLevelCheck;
 private JCheckBox supplierNoticeEachOrderCheck;
 /**
  * Generated unique batch code. Pressing Enter or focusing the field regenerates it, and
  * createItemBarcodeLabel uses it in simple style.
  */
 private UpperCaseFadeTextField uniqueCodeField;
/**
 * When ticked, createItemBarcodeLabel joins the group code and unique code instead of asking
 * UIContext for a label.
 */
private JCheckBox useSimpleBarcodeStyleCheck;

 /**
  * Copies the remaining form values onto the item, its web info and the audit pack before the
  * save. Most special prices pass through getFxSellPrice and are stored in the sales currency,
  * while the audit pack keeps the raw purchase-currency values with the currency and rate.
  * Shipping and web settings get fixed defaults. planModel must exist, so an init overload must
  * have run first.
  */
 @Override
 public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
    if (itemNotForSaleCheck.isSelected()) {
    }

    newItem.setDoNotSellYet(false);
    // Both the sells-in-cartons and comes-in-cartons flags come from the Wholesale Units tick.
    newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());
    newItem.setComesInCartons(sellsInCartonsCheck.isSelected());
    newItem.setPartPerOne(1.0);
    newItem.setNegotiable(negotiableCheck.isSelected());
    newItem.setApplyCartonDiscount(delegatedStock);

    // The alert window is read here and used at the end to derive the alert ratio and date.
    String metric = expireAlertDateRangeField.getMetric();
    Integer value = expireAlertDateRangeField.getValue();
    String msure = (String) measureUnitsCombo.getSelectedItem();
    newItem.setUnitOfMeasure(msure);

    // Online and delivery settings get fixed values here, as the form has no fields for them.
    newItem.setSellOnline(Boolean.TRUE);
    newItem.setWeightMilligram(1.0);
    newItem.setFreeShipping(Boolean.FALSE);
    newItem.setSupportPreOrder(Boolean.FALSE);
    newItem.setDaysToDeliveritem(1);
    newItem.setMaxOrderPerDeliveryPeriod(1.0);
    newItem.setMinimumQtyOrder(1.0);
    newItem.setFragileItem(Boolean.FALSE);
    newItem.setMaxTransitTime(1);
    // The re-order level becomes the alert volume, read as an int.
    newItem.setAlertVolume(reOrderLevelField.getIntValue());
    newItem.setApplyCartonDiscount(bulkPricingEnableCheck.isSelected());

    // Web info gets the same fixed shipping defaults as the item.
    webInfoObj.setWeightMilligram(1.0);
    webInfoObj.setItemHeight(1.0);
    webInfoObj.setItemWidth(1.0);
    webInfoObj.setItemLength(1.0);
    webInfoObj.setShippingMethod(0);
    webInfoObj.setQuantityToReserve(0);
    webInfoObj.setWeightMilligram(1.0);
    webInfoObj.setFreeShipping(Boolean.FALSE);
    webInfoObj.setSupportPreOrder(Boolean.FALSE);
    webInfoObj.setMinutesToProcess(1L);
    webInfoObj.setMaxOrderPerDeliveryPeriod(1.0);
    webInfoObj.setMinimumQtyOrder(1.0);
    webInfoObj.setFragileItem(Boolean.FALSE);
    webInfoObj.setMaxTransitTime(1);
    // The remarks text is stored both as the web description and as the product remarks.
    webInfoObj.setWebInfo(productRemarksArea.getText());
    webInfoObj.setProductRemarks(productRemarksArea.getText());

    // The special prices below are written onto the item's price object.
    UnitPrice up = newItem.getPrice();

    // Stored as entered, without the exchange-rate conversion applied to the neighbouring prices.
    up.setInternetSellingPrice(Long.valueOf(internetPriceField.getCashValue()));
    up.setLoyaltyPrice(this.getFxSellPrice(loyaltyPriceField.getCashValue()));
    up.setLoyaltyBulkPrice(this.getFxSellPrice(loyaltyBulkPriceField.getCashValue()));
    // The carton quantity becomes the bulk volume that the bulk price applies to.
    up.setBulkVolumeBasic(qtyPerCartonField.getDoubleValue());
    up.setCouponCode("");
    up.setPromoUnitPrice(this.getFxSellPrice(promoPriceField.getCashValue()));
    up.setBulkUnitPromoPrice(this.getFxSellPrice(itemBulkpromoPriceField.getCashValue()));
    up.setEnableBulkpricing(bulkPricingEnableCheck.isSelected());
    up.setBulkUnitPrice(this.getFxSellPrice(cartonSellingPriceField.getCashValue()));

    up.setQuoteByFx(Boolean.FALSE);

    // The selected currency is stored on the price; getCcCode below needs it to be non-null.
    Money mm1 = (Money) currChoiceCombo.getSelectedItem();
    up.setCurrency(mm1);
    up.setExchangeRate(exchangeRateField.getFloatValue());
    // The price sum is the converted unit selling price, the same value getSellingPrice returns.
    up.setPriceSum(this.getFxSellPrice());

    up.setNegotiable(negotiableCheck.isSelected());
    // The supplier discount is converted by the same rate as the selling prices.
    up.setCostDiscount(this.getFxSellPrice(supplierDiscountField.getCashValue()));
    up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());
    // The volume pricing plans are serialised to a single string for storage.
    String pPlan = planModel.getPlansForStorage();

    up.setVolumePricePlan(pPlan);

    // The supplier trigger comes from the procurement ticks: each order gives INSTANT, the
    // re-order level gives REORDER_LEVEL, and Do Nothing or no tick gives NONE.
    if (supplierNoticeEachOrderCheck.isSelected()) {
      newItem.setSupplierTriggerType("INSTANT");
    } else if (supplierNoticeAtReOrderLevelCheck.isSelected()) {
      newItem.setSupplierTriggerType("REORDER_LEVEL");
    } else {
      newItem.setSupplierTriggerType("NONE");
    }

    newItem.setRawMaterialManType("ON_SOLD");

    // Day count of the alert window, cut to a whole number by longValue before being stored as a
    // double.
    double ratioAlert = CommonDateUtils.countDaysWithin(metric, value).longValue();

    newItem.setExpireAlertRatio(ratioAlert);
    // Counts the alert date back from the expiry already on newItem, so the caller must set the
    // expiry before this method runs.
    Date point = CommonDateUtils.getBackDateFromSomeDate(newItem.getExpireDate(), metric, value);

    newItem.setExpireDateAlert(point);

    // Picture links are set by count: one, two or three ids fill that many slots. With more than
    // three ids none of these branches runs, and with none the item keeps its existing links.
    if (pathIdList.size() == 1) { // default picture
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

    // Attributes are attached only when the table has at least one row.
    List<ShopItemAttribute> sats = shopItemAttributesTablePanel1.getAttributeList();

    if (!sats.isEmpty()) {
      newItem.setShopItemAttributes(sats);
    }

    // A null currency selection would throw here.
    String curr = mm1.getCcCode();

    auditInfo.setCurrency(curr);
    auditInfo.setExchangeRate(exchangeRateField.getFloatValue());
    // The audit pack keeps the unconverted cost, unit and carton prices next to the currency and
    // rate needed to convert them.
    auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
    auditInfo.setUnitForexSellPrice(sellingPriceField.getCashValue());
    auditInfo.setUnitForexBulkPrice(cartonSellingPriceField.getCashValue());

   newItem.setAutoManageRawMaterials(Boolean.FALSE);
   newItem.setDescriptionTagSet("");
   }

  @Override
  public StockImportConflictOption getStockImportConflictPolicy() {
    return StockImportConflictOption.ASK;
  }

  /**
   * Fills the barcode field only; unlike setManuBarcode it leaves the barcode source choice
   * unchanged.
   */
  public void setBarcodeValue(String barcodeValue) {
    this.itemManufacturerBarcodeField.setText(barcodeValue);
  }

  /**
   * Prefills the form from an existing item. A null view leaves every field unchanged. The view's
   * price must have a currency, or the currency combo is left with no selection.
   */
  public void setItemToPartition(ShopItemView v) {
    if (v != null) {
      ShopItem item = v.loadItemObject();
      UnitPrice tprice = v.loadUnitPriceObject();
      itemTypeField.setText(v.getTypeName());
      itemLabelField.setText(v.getLabelName());
      itemColorField.setText(v.getColorName());
      itemSizeField.setText(v.getSizeName());
      // Prices are written as stored on the view's unit price, without reversing any exchange
      // rate.
      sellingPriceField.setCashValue(tprice.getPriceSum());
      costPriceField.setCashValue(tprice.getCostPrice());
      exchangeRateField.setText("" + tprice.getExchangeRate());
      // Runs after the prices are written. If the currency changes,
      // currChoiceComboItemStateChanged replaces the rate just set with the stored rate for that
      // currency, calls divideValue on the cost field and, with auto-adjust ticked, replaces the
      // selling price.
      currChoiceCombo.setSelectedItem(tprice.getCurrency());
      neverExpireCheck.setSelected(item.getNeverExpire());
      itemTaxableCheck.setSelected(tprice.getTaxable());
      this.shelfLocationField.setText(item.getShelfLocation());
      descriptionField.setText(v.getItemDescription());
      groupBarcodeField.setText(item.getParentBarCode());
    }
  }

  /**
   * Returns null when no supplier is selected.
   */
  @Override
  public Supplier getSupplierInfo() {
    Supplier sup = (Supplier) this.supplierOptionCombo.getSelectedItem();

    return sup;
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

  /**
   * Sets the raw text, so the field's own parsing decides what getQtyEntered later reads.
   */
  public void setQuantityField(String q) {
    quantityField.setText(q);
  }

  /**
   * Concatenates tag numbers as decimal text with no separators, in the order human, type, type,
   * label, size. Human 1, type 12, label 3 and size 4 give "1121234". The colour argument is not
   * read.
   */
  public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
    return "" + human.getTagNumber() + type.getTagNumber()
           + type.getTagNumber() + label.getTagNumber() + size.getTagNumber();
  }

  /**
   * With the simple style ticked, the label is the group code followed by the unique code, so
   * group "A" and code "X7" give "AX7". Otherwise UIContext builds the label from the five
   * category levels.
   */
  @Override
  public String createItemBarcodeLabel(HumanType human,
                                       ItemType type,
                                       ItemLabel label,
                                       ItemColor color,
                                       ItemSize size) {
    if (this.useSimpleBarcodeStyleCheck.isSelected()) {
      return groupCodeBox.getSelectedItem() + uniqueCodeField.getText();
    } else {
      return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
    }
  }

  /**
   * The text must be a whole number of cash units: new Long throws NumberFormatException for
   * "12.50" or an empty string.
   */
  public void setPriceValueField(String price) {
    sellingPriceField.setCashValue(new Long(price));
  }

  public void setDiscountField(String discount) {

  }

  /**
   * Returned by inputAfterSubmit; it starts false.
   */
  private Boolean ok = Boolean.FALSE;
  /**
   * Tag of the last operation, stored and returned through the provider interface.
   */
  private Long lastOperationTag;
  /**
   * Returned by getParentBatchNo when no parent item is set.
   */
  private String itemParentBatchNox;
  /**
   * Returned by getBarcodeSuffix.
   */
  private String barCodeAppend;
  private ModalWindowDialogUI winUi;
  /**
   * True once the user types in or focuses the description. While it is true, getDescriptionStr
   * returns the typed text. resetPanel clears it, and so does starting a save.
   */
  private boolean descriptionFieldDirty;

    private JButton addNewCategoryButton;
    private TGrayThemeSimplePanel advancedTabBoxPanel;
    /**
     * Age group list. getAgeGroup returns "All" when nothing is selected.
     */
    private JComboBox ageGroupCombo;
    /**
     * Arrival date picker read by getArrivalDate, which replaces a date on today's calendar day
     * with the current time.
     */
    private DatePicker arrivalDateField;
    private JLabel arrivalLabel;
    private JCheckBox autoDepreciateCheck;
    private JMenuItem backToBasicOptionsCheck;
    private ButtonGroup barcodeTypeButtonGroup;
    private JLabel barcodelabel;
    private JLabel barcodelabel1;
    private JButton bluetoothButton;
    private JButton bluetoothButton1;
    private JLabel catTwoLabel3;
    private JLabel catTwoLabel4;
    private JLabel catTwoLabel5;
    private JButton choosePictureFileButton;
    private JLabel costPriceLabel3;
    private JLabel dateArrivalLabel;
    private JLabel dateArrivalLabel1;
    private JLabel dateExpireLabel;
    private JLabel dateExpireLabel1;
    private JCheckBox doNothingCheck;
    private JButton jButton2;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JPopupMenu.Separator jSeparator1;
    private JToolBar.Separator jSeparator4;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar4;
    private JToolBar jToolBar7;
    private JToolBar jToolBar8;
    private JLabel labelMessage2;
    private JCheckBox neverSellIfExpireCheck;
    private JCheckBox notifyOnExpiryCheck;
    private JMenuItem openAdditionalOptionsItem;
    private JPopupMenu optionsMenu;
    private TGrayThemeSimplePanel priceDetailsForm;
    /**
     * Reported to the save through isPrintLabelAfterCommit.
     */
    private JCheckBox printLabelNow;
    /**
     * Groups the three supplier notice ticks so at most one is selected.
     */
    private ButtonGroup procurementNoticeGroup;
    private JLabel qtyLabel;
    private JLabel qtyLabel2;
    private JLabel qtyLabel4;
    private JMenuItem resetCheck;
    /**
     * Reset, Reset All and Close buttons of the bottom toolbar; Reset All also clears the category
     * fields and carton settings.
     */
    private FadeButton resetFieldsButton;
    private FadeButton resetFieldsButton1;
    private FadeButton resetFieldsButton2;
    private ButtonGroup roundedUpButtonGroup;
    private JButton searchItemDetailsButton;
    private JLabel sellingPriceLabel;
    private JLabel sellingPriceLabel1;
    private JLabel sellingPriceLabel2;
    private JLabel sellingPriceLabel3;
    private JLabel sellingPriceLabel4;
    private JLabel sellingPriceLabel5;
    private JLabel sellingPriceLabel6;

    /**
     * Builds every widget, the header strip, the bottom toolbar and four tabs: Basic, Special
     * Pricing, Advanced and Picture. Listeners added here only forward to the private handler
     * methods further down. Start values set here, such as the ticks, VAT texts and labels, hold
     * only until init replaces many of them from settings, so defaults should be changed in init
     * or the settings rather than here.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {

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
        ageGroupCombo = new JComboBox();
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
        jLabel1 = new JLabel();
        sellingPriceLabel5 = new JLabel();
        supplierDiscountField = new FadeDecimalTextField();
        sellingPriceLabel6 = new JLabel();
        unitPermittedDiscountField = new FadeDecimalTextField();
        volumePricingModelTable = new PlainWhiteEditableTablePanel();
        sellingPriceLabel4 = new JLabel();
        catTwoLabel5 = new JLabel();
        shopItemAttributesTablePanel1 = new ShopItemAttributesTablePanel();
        descriptionField = new UpperCaseSizeFadeTextField();
        arrivalLabel = new JLabel();
        enableExactVolumeDiscountMatchCheck = new JCheckBox();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        headerLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        tGrayThemeSimplePanel3 = new TGrayThemeSimplePanel();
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
        humanTypeField = new JComboBox();
        itemManufacturerBarcodeField = new UpperCaseFadeTextField();
        jToolBar8 = new JToolBar();
        addNewCategoryButton = new JButton();
        sellingPriceLabel = new JLabel();
        quantityField = new FadeIntTextField();
        sellingPriceField = new FadeDecimalTextField();
        qtyLabel = new JLabel();
        costPriceLabel = new JLabel();
        useInternalCode = new JCheckBox();
        costPriceField = new FadeDecimalTextField();
        useManuBarcodeCheck = new JCheckBox();
        currChoiceCombo = new JComboBox();
        exchangeRateField = new FadeDecimalTextField();
        measureUnitsCombo = new FadeComboBox();
        qtyLabel4 = new JLabel();
        vatIncludedInCostCheck = new JCheckBox();
        autoMarkupAdjustCheck = new JCheckBox();
        costPriceLabel3 = new JLabel();
        shelfLabel13 = new JLabel();
        finalCostPriceLabel = new JLabel();
        finalSellPriceLabel = new JLabel();
        priceDetailsForm = new TGrayThemeSimplePanel();
        itemTaxableCheck = new JCheckBox();
        costVATRateField = new FadeDecimalTextField();
        sellVatRateField = new FadeDecimalTextField();
        vatRateLabel = new JLabel();
        vatRateLabel2 = new JLabel();
        cartonSellingPriceField = new FadeDecimalTextField();
        qtyPerCartonField = new FadeIntTextField();
        sellingPriceLabel1 = new JLabel();
        qtyLabel2 = new JLabel();
        sellingPriceLabel3 = new JLabel();
        internetPriceField = new FadeDecimalTextField();
        loyaltyPriceField = new FadeDecimalTextField();
        loyaltyBulkPriceField = new FadeDecimalTextField();
        sellingPriceLabel8 = new JLabel();
        sellingPriceLabel9 = new JLabel();
        sellingPriceLabel7 = new JLabel();
        itemBulkpromoPriceField = new FadeDecimalTextField();
        promoPriceField = new FadeDecimalTextField();
        sellingPriceLabel2 = new JLabel();
        bulkPricingEnableCheck = new JCheckBox();
        negotiableCheck = new JCheckBox();
        advancedTabBoxPanel = new TGrayThemeSimplePanel();
        expireAlertDateRangeField = new EmbeddedDateRangeInputField();
        neverSellIfExpireCheck = new JCheckBox();
        vatRateLabel1 = new JLabel();
        supplierNoticeEachOrderCheck = new JCheckBox();
        supplierNoticeAtReOrderLevelCheck = new JCheckBox();
        catTwoLabel3 = new JLabel();
        catTwoLabel4 = new JLabel();
        supplierOptionCombo = new JComboBox();
        doNothingCheck = new JCheckBox();
        printLabelNow = new JCheckBox();
        reOrderLevelField = new FadeIntTextField();
        shelfLabel10 = new JLabel();
        neverExpireCheck = new JCheckBox();
        expireDateField = new DatePicker();
        dateExpireLabel = new JLabel();
        barcodelabel1 = new JLabel();
        groupBarcodeField = new UpperCaseFadeTextField();
        batchGroupNoField = new UpperCaseSizeFadeTextField();
        shelfLabel = new JLabel();
        pictureUploadPanel = new Theme_282828_HarmonyPanel();
        picturePanel1 = new PicturePanel();
        pictureUploadProgressbar = new JProgressBar();
        fileUploadInfoLabel = new JLabel();
        labelMessage2 = new JLabel();
        jToolBar4 = new JToolBar();
        choosePictureFileButton = new JButton();
        bluetoothButton1 = new JButton();
        jToolBar1 = new JToolBar();
        saveToStockNowButton = new FadeButton();
        jSeparator4 = new JToolBar.Separator();
        resetFieldsButton1 = new FadeButton();
        resetFieldsButton = new FadeButton();
        resetFieldsButton2 = new FadeButton();

        optionsMenu.add(jSeparator1);

        openAdditionalOptionsItem.setFont(UIFonts.get("TAHOMA_0_12"));
        // Menu texts come from the "ha/lang/UIAlerts" bundle; a missing bundle or key throws
        // MissingResourceException and stops the form from building.
        ResourceBundle bundle = ResourceBundle.getBundle("ha/lang/UIAlerts");
        openAdditionalOptionsItem.setText(bundle.getString("inventory.newform.openadditionaloption")); // NOI18N
        openAdditionalOptionsItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                openAdditionalOptionsItemActionPerformed(evt);
            }
        });
        optionsMenu.add(openAdditionalOptionsItem);

        backToBasicOptionsCheck.setFont(UIFonts.get("TAHOMA_0_12"));
        backToBasicOptionsCheck.setText(bundle.getString("inventory.newform.backtobasic")); // NOI18N
        backToBasicOptionsCheck.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                backToBasicOptionsCheckActionPerformed(evt);
            }
        });
        optionsMenu.add(backToBasicOptionsCheck);

        resetCheck.setFont(UIFonts.get("TAHOMA_0_12"));
        resetCheck.setText(bundle.getString("inventory.newform.resetbutton")); // NOI18N
        optionsMenu.add(resetCheck);

        notifyOnExpiryCheck.setForeground(new java.awt.Color(255, 255, 255));
        notifyOnExpiryCheck.setSelected(true);
        notifyOnExpiryCheck.setText("Notify Me");

        sellsInCartonCheck.setForeground(new java.awt.Color(255, 255, 255));
        sellsInCartonCheck.setText("Sells Only Cartons");
        sellsInCartonCheck.setToolTipText("Will Auto Apply Bulk Price At POS");
        sellsInCartonCheck.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                sellsInCartonCheckItemStateChanged(evt);
            }
        });

        slashPricesCheck.setForeground(new java.awt.Color(255, 255, 255));
        slashPricesCheck.setText("Slash Sales Prices After Each Depreciation");
        slashPricesCheck.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                slashPricesCheckItemStateChanged(evt);
            }
        });

        autoDepreciateCheck.setForeground(new java.awt.Color(255, 255, 255));
        autoDepreciateCheck.setSelected(true);
        autoDepreciateCheck.setText("Depreciate Value Of Item Automatically");
        autoDepreciateCheck.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                autoDepreciateCheckItemStateChanged(evt);
            }
        });

        vatExcludeCheck.setForeground(new java.awt.Color(255, 255, 255));
        vatExcludeCheck.setText("VAT Excluded");

        ageGroupCombo.setFont(UIFonts.get("SEGOE_UI_1_15"));
        // Fixed age-group choices; getAgeGroup returns the selected text.
        ageGroupCombo.setModel(new DefaultComboBoxModel(new String[]
        {
            "All", "New Born", "0-9m", "1+ yrs", "5+ yrs", "12+ yrs", "18+ yrs", "21+ yrs", "40+ yrs"
        }));
        ageGroupCombo.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        ageGroupCombo.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                ageGroupComboFocusGained(evt);
            }
        });

        dateExpireLabel1.setDisplayedMnemonic('h');
        dateExpireLabel1.setFont(UIFonts.get("SEGOE_UI_0_14"));
        dateExpireLabel1.setForeground(new java.awt.Color(51, 51, 51));
        dateExpireLabel1.setText("Applicable Age Group");

        arrivalDateField.setBackground(new java.awt.Color(255, 255, 255));
        arrivalDateField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                arrivalDateFieldActionPerformed(evt);
            }
        });

        dateArrivalLabel1.setDisplayedMnemonic('h');
        dateArrivalLabel1.setFont(UIFonts.get("TAHOMA_1_11"));
        dateArrivalLabel1.setText("Supply Date");

        suppliesInfoPanel.setIgnoreAutoComponentSettings(true);
        suppliesInfoPanel.setIgnoreEdges(true);

        dateArrivalLabel.setDisplayedMnemonic('h');
        dateArrivalLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        dateArrivalLabel.setText("Product Tagging & General Info");

        uniqueCodeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        // A text field fires its action on Enter, so Enter runs CreateUniqueCodeAction and
        // regenerates the code.
        uniqueCodeField.setAction(new CreateUniqueCodeAction());
        uniqueCodeField.setFont(UIFonts.get("SEGOE_UI_1_14"));

        uniqueCodeField.getInputMap();
        uniqueCodeField.getActionMap();
        uniqueCodeField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                uniqueCodeFieldFocusGained(evt);
            }
        });

        groupCodeBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The group code choices are spreadsheet column names. DefaultComboBoxModel selects the
        // first entry of a non-empty list, which generateEntryBatchUniqueCode relies on.
        groupCodeBox.setModel(new DefaultComboBoxModel(new Vector<>(CommonDataUtils.getExcelSheetColumnNames())));
        groupCodeBox.setFont(UIFonts.get("TAHOMA_1_15"));
        groupCodeBox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                groupCodeBoxItemStateChanged(evt);
            }
        });
        groupCodeBox.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                groupCodeBoxFocusGained(evt);
            }
        });

        useSimpleBarcodeStyleCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        useSimpleBarcodeStyleCheck.setText("<html>Use Simple Style Barcode Below</html>");
        useSimpleBarcodeStyleCheck.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                useSimpleBarcodeStyleCheckItemStateChanged(evt);
            }
        });

        shelfLabel1.setDisplayedMnemonic('z');
        shelfLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel1.setText("Shelf Name");

        shelfLocationField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        shelfLocationField.setFont(UIFonts.get("TAHOMA_1_14"));
        shelfLocationField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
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

        itemNotForSaleCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Starts ticked.
        itemNotForSaleCheck.setSelected(true);
        itemNotForSaleCheck.setText("<html>Item Not For Sale Till Other Batches Sell Out (FIFO)</html>");
        itemNotForSaleCheck.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                itemNotForSaleCheckItemStateChanged(evt);
            }
        });

        sellsInCartonsCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellsInCartonsCheck.setText("Wholesale Units");
        sellsInCartonsCheck.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                sellsInCartonsCheckItemStateChanged(evt);
            }
        });

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(new java.awt.Color(236, 236, 236), 5));

        productRemarksArea.setColumns(20);
        productRemarksArea.setFont(UIFonts.get("SEGOE_UI_0_14"));
        productRemarksArea.setLineWrap(true);
        productRemarksArea.setRows(5);
        productRemarksArea.setWrapStyleWord(true);
        productRemarksArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setViewportView(productRemarksArea);

        bluetoothButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Icons are loaded from the classpath; a missing resource gives a null URL, which makes
        // new ImageIcon throw and stops the form from building.
        bluetoothButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); // NOI18N
        bluetoothButton.setText("Send By Bluetooth From Another Device...");
        bluetoothButton.setFocusable(false);
        bluetoothButton.setOpaque(false);
        bluetoothButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                bluetoothButtonActionPerformed(evt);
            }
        });

        jButton2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jButton2.setText("Add Another...");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setOpaque(false);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton2ActionPerformed(evt);
            }
        });

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("<html>Write Briefly About This Product (Tips for Shoppers)</html>");

        sellingPriceLabel5.setDisplayedMnemonic('p');
        sellingPriceLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel5.setText("Permitted Staff Discount (max permitted at sale)");

        supplierDiscountField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        supplierDiscountField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                supplierDiscountFieldFocusGained(evt);
            }
        });

        sellingPriceLabel6.setDisplayedMnemonic('p');
        sellingPriceLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel6.setText("Unit Purchase Discount (from supplier)");

        unitPermittedDiscountField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        unitPermittedDiscountField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                unitPermittedDiscountFieldFocusGained(evt);
            }
        });

        volumePricingModelTable.setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        sellingPriceLabel4.setDisplayedMnemonic('p');
        sellingPriceLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel4.setText("Advanced Volume Pricing Plans");

        catTwoLabel5.setDisplayedMnemonic('t');
        catTwoLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catTwoLabel5.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel5.setText("<html><p style=\"padding:3px;\">Choose store department to reserve for</p></html>");

        descriptionField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        descriptionField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");
        descriptionField.setFont(UIFonts.get("TAHOMA_1_14"));
        descriptionField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                descriptionFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt)
            {
                descriptionFieldFocusLost(evt);
            }
        });
        descriptionField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                descriptionFieldActionPerformed(evt);
            }
        });
        descriptionField.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                descriptionFieldKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt)
            {
                descriptionFieldKeyTyped(evt);
            }
        });

        arrivalLabel.setDisplayedMnemonic('h');
        arrivalLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        arrivalLabel.setForeground(new java.awt.Color(51, 51, 51));
        arrivalLabel.setText("Product Print Label");

        enableExactVolumeDiscountMatchCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Starts ticked, so bulk prices apply only at exact multiples unless the user clears it;
        // saved as bulkApplicableAtExactVol.
        enableExactVolumeDiscountMatchCheck.setSelected(true);
        enableExactVolumeDiscountMatchCheck.setText("<html>Volume must match multiples</html>");
        enableExactVolumeDiscountMatchCheck.setOpaque(false);
        enableExactVolumeDiscountMatchCheck.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                enableExactVolumeDiscountMatchCheckItemStateChanged(evt);
            }
        });

        // The panel's own border and theme flags; the mouse listener below hides the autocomplete
        // popup on clicks over the form.
        setBorder(BorderFactory.createEmptyBorder(5, 5, 15, 5));
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setIgnoreEdges(true);
        addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                formMouseClicked(evt);
            }
        });

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        headerLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        headerLabel.setText("Create a Product Item");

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

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));

        // Clicking the Basic tab or hiding it also hides the autocomplete popup so it does not
        // linger over other tabs.
        tGrayThemeSimplePanel3.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                tGrayThemeSimplePanel3MouseClicked(evt);
            }
        });
        tGrayThemeSimplePanel3.addComponentListener(new ComponentAdapter()
        {
            public void componentHidden(ComponentEvent evt)
            {
                tGrayThemeSimplePanel3ComponentHidden(evt);
            }
        });

        jToolBar7.setFloatable(false);
        jToolBar7.setOpaque(false);

        searchItemDetailsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search16.png"))); // NOI18N
        searchItemDetailsButton.setToolTipText("Lookup Item Info Online");
        searchItemDetailsButton.setFocusable(false);
        searchItemDetailsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        searchItemDetailsButton.setOpaque(false);
        searchItemDetailsButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                searchItemDetailsButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(searchItemDetailsButton);

        catOneLabel.setDisplayedMnemonic('h');
        catOneLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        catOneLabel.setForeground(new java.awt.Color(51, 51, 51));
        catOneLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catOneLabel.setLabelFor(humanTypeField);
        catOneLabel.setText("<html><p style=\"padding:3px;\">Product Category</p></html>");

        itemTypeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemTypeField.setToolTipText("Sub Group #1");
        itemTypeField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        catTwoLabel.setDisplayedMnemonic('t');
        catTwoLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        catTwoLabel.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel.setLabelFor(itemTypeField);
        catTwoLabel.setText("<html><p style=\"padding:3px;\">Product Name/Sub Group</p></html>");

        catThreeLabel.setDisplayedMnemonic('l');
        catThreeLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catThreeLabel.setForeground(new java.awt.Color(51, 51, 51));
        catThreeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catThreeLabel.setLabelFor(itemLabelField);
        catThreeLabel.setText("<html><p style=\"padding:3px;\">Brand/Manfacturer.:</p></html>");

        itemLabelField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemLabelField.setToolTipText("Sub Group #2");
        itemLabelField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemLabelField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                itemLabelFieldFocusGained(evt);
            }
        });

        catFiveLabel.setDisplayedMnemonic('z');
        catFiveLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catFiveLabel.setForeground(new java.awt.Color(51, 51, 51));
        catFiveLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFiveLabel.setLabelFor(itemSizeField);
        catFiveLabel.setText("<html><p style=\"padding:3px;\">Size/Volume/Weight</p></html> ");

        itemSizeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemSizeField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        itemColorField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemColorField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        catFourLabel.setDisplayedMnemonic('c');
        catFourLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catFourLabel.setForeground(new java.awt.Color(51, 51, 51));
        catFourLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFourLabel.setLabelFor(itemColorField);
        catFourLabel.setText("<html><p style=\"padding:3px;\">Product Spec./Unique Info:</p></html>");

        barcodelabel.setDisplayedMnemonic('h');
        barcodelabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        barcodelabel.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel.setText("<html>Product Barcode/SKU</html>");

        humanTypeField.setFont(UIFonts.get("SEGOE_UI_1_11"));
        humanTypeField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Both listeners forward to handlers with no effect on the form's state.
        humanTypeField.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                humanTypeFieldItemStateChanged(evt);
            }
        });
        humanTypeField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                humanTypeFieldActionPerformed(evt);
            }
        });

        itemManufacturerBarcodeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemManufacturerBarcodeField.setToolTipText("Ignore to autocreate one");
        itemManufacturerBarcodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Focus loss decides the barcode source from whether the field is empty; Enter ticks the
        // provided barcode and reports it to the listener.
        itemManufacturerBarcodeField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                itemManufacturerBarcodeFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt)
            {
                itemManufacturerBarcodeFieldFocusLost(evt);
            }
        });
        itemManufacturerBarcodeField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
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
        addNewCategoryButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                addNewCategoryButtonActionPerformed(evt);
            }
        });
        jToolBar8.add(addNewCategoryButton);

        sellingPriceLabel.setDisplayedMnemonic('p');
        sellingPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        sellingPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel.setLabelFor(sellingPriceField);
        sellingPriceLabel.setText("<html>Standard Store Price Per Unit</html>");

        quantityField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        quantityField.setHorizontalAlignment(SwingConstants.RIGHT);
        quantityField.setToolTipText("Quantity Of Item Units Inside Carton");
        quantityField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        quantityField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                quantityFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt)
            {
                quantityFieldFocusLost(evt);
            }
        });
        quantityField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                quantityFieldActionPerformed(evt);
            }
        });

        sellingPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Losing focus on the selling price may derive a cost from the markup when no cost has
        // been entered.
        sellingPriceField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                sellingPriceFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt)
            {
                sellingPriceFieldFocusLost(evt);
            }
        });

        qtyLabel.setDisplayedMnemonic('q');
        qtyLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        qtyLabel.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel.setLabelFor(quantityField);
        qtyLabel.setText("Opening Quantity");

        costPriceLabel.setDisplayedMnemonic('p');
        costPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        costPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel.setLabelFor(costPriceField);
        costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(at purchase currency + taxes)</html>");

        // Both barcode ticks join one group, so ticking one clears the other.
        barcodeTypeButtonGroup.add(useInternalCode);
        useInternalCode.setFont(UIFonts.get("SEGOE_UI_0_11"));
        useInternalCode.setText("Generate Barcode");
        useInternalCode.setOpaque(false);

        costPriceField.setToolTipText("Cost Price Per Retail Units");
        costPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        costPriceField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                costPriceFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt)
            {
                costPriceFieldFocusLost(evt);
            }
        });

        barcodeTypeButtonGroup.add(useManuBarcodeCheck);
        useManuBarcodeCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        useManuBarcodeCheck.setText("Use Provided Barcode");
        useManuBarcodeCheck.setOpaque(false);

        currChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // MoneyComboModel supplies Money items, which the casts in validateEntries and
        // additionSettings expect.
        currChoiceCombo.setModel(new MoneyComboModel());
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(new LineBorder(new java.awt.Color(204, 204, 204), 1, true));
        currChoiceCombo.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                currChoiceComboItemStateChanged(evt);
            }
        });
        currChoiceCombo.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                currChoiceComboFocusGained(evt);
            }
        });

        // Disabled here as well as in init, so the rate comes from settings and the currency
        // listener.
        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setEnabled(false);
        exchangeRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        exchangeRateField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                exchangeRateFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt)
            {
                exchangeRateFieldFocusLost(evt);
            }
        });
        exchangeRateField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                exchangeRateFieldActionPerformed(evt);
            }
        });

        measureUnitsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        measureUnitsCombo.setModel(new StoreInventoryUnitsListModel());
        measureUnitsCombo.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                measureUnitsComboItemStateChanged(evt);
            }
        });
        measureUnitsCombo.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                measureUnitsComboFocusGained(evt);
            }
        });

        qtyLabel4.setDisplayedMnemonic('q');
        qtyLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        qtyLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel4.setText("Unit of sale. Per");

        vatIncludedInCostCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Starts ticked; reported through shouldIncludeCostVAT.
        vatIncludedInCostCheck.setSelected(true);
        vatIncludedInCostCheck.setText("VAT in Cost");
        vatIncludedInCostCheck.setOpaque(false);

        autoMarkupAdjustCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Starts ticked; init replaces the state with the auto-adjust setting.
        autoMarkupAdjustCheck.setSelected(true);
        autoMarkupAdjustCheck.setText("Auto Adjust Prices By Markup Settings");
        autoMarkupAdjustCheck.setToolTipText("");
        autoMarkupAdjustCheck.setOpaque(false);

        costPriceLabel3.setDisplayedMnemonic('p');
        costPriceLabel3.setFont(UIFonts.get("SEGOE_UI_1_11"));
        costPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel3.setText("<html>Product Purchase Currency</html>");

        shelfLabel13.setDisplayedMnemonic('z');
        shelfLabel13.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel13.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel13.setText("Exchange rate");

        finalCostPriceLabel.setDisplayedMnemonic('t');
        finalCostPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        finalCostPriceLabel.setForeground(new java.awt.Color(51, 51, 51));
        finalCostPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        finalCostPriceLabel.setLabelFor(itemTypeField);
        finalCostPriceLabel.setText("<html>0.00</html>");

        finalSellPriceLabel.setDisplayedMnemonic('t');
        finalSellPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        finalSellPriceLabel.setForeground(new java.awt.Color(51, 51, 51));
        finalSellPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        finalSellPriceLabel.setLabelFor(itemTypeField);
        finalSellPriceLabel.setText("<html>0.00</html>");

        GroupLayout tGrayThemeSimplePanel3Layout = new GroupLayout(tGrayThemeSimplePanel3);
        tGrayThemeSimplePanel3.setLayout(tGrayThemeSimplePanel3Layout);
        tGrayThemeSimplePanel3Layout.setHorizontalGroup(
            tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sellingPriceLabel)
                    .addComponent(catThreeLabel)
                    .addComponent(itemLabelField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(itemTypeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(catTwoLabel)
                            .addComponent(itemColorField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(catFourLabel)
                            .addComponent(barcodelabel)
                            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                .addComponent(itemManufacturerBarcodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGap(8, 8, 8)
                        .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(catFiveLabel)
                            .addComponent(itemSizeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(catOneLabel, GroupLayout.Alignment.TRAILING)
                            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                .addComponent(humanTypeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                        .addComponent(useInternalCode)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(useManuBarcodeCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(costPriceLabel3)
                    .addComponent(costPriceLabel)
                    .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                        .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(finalSellPriceLabel))
                    .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(autoMarkupAdjustCheck)
                            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                .addComponent(currChoiceCombo, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(shelfLabel13, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(exchangeRateField, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE))
                            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(qtyLabel4, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(measureUnitsCombo, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(quantityField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(qtyLabel, GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE))))
                        .addGap(0, 107, Short.MAX_VALUE))
                    .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                        .addComponent(costPriceField, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(finalCostPriceLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vatIncludedInCostCheck, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        tGrayThemeSimplePanel3Layout.setVerticalGroup(
            tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(catOneLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(barcodelabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(humanTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemManufacturerBarcodeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(catTwoLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(catThreeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemLabelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(catFiveLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(catFourLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(itemSizeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemColorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(autoMarkupAdjustCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(costPriceLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(currChoiceCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(shelfLabel13)
                    .addComponent(exchangeRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(costPriceLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(costPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(finalCostPriceLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(vatIncludedInCostCheck))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sellingPriceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(finalSellPriceLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel3Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                .addComponent(qtyLabel4)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(measureUnitsCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED))
                    .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel3Layout.createSequentialGroup()
                        .addComponent(qtyLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(37, 37, 37)))
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(useInternalCode)
                    .addComponent(useManuBarcodeCheck))
                .addContainerGap())
        );

        // Basic tab: category levels, barcode, currency, cost, selling price and quantity.
        jTabbedPane1.addTab("Basic", tGrayThemeSimplePanel3);

        priceDetailsForm.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));

        itemTaxableCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        itemTaxableCheck.setSelected(true);
        itemTaxableCheck.setText("VAT-able Product");
        itemTaxableCheck.setOpaque(false);
        itemTaxableCheck.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                itemTaxableCheckItemStateChanged(evt);
            }
        });

        costVATRateField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Initial texts "0.0" and "5.0" are replaced by configureTax, but when the item is not
        // taxable by default they become the values restored on re-ticking.
        costVATRateField.setText("0.0");
        costVATRateField.setToolTipText("Deducted From VAT from Sales");
        costVATRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        costVATRateField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                costVATRateFieldFocusGained(evt);
            }
        });

        sellVatRateField.setHorizontalAlignment(SwingConstants.RIGHT);
        sellVatRateField.setText("5.0");
        sellVatRateField.setToolTipText("Included VAT Rate in Prices");
        sellVatRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        sellVatRateField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                sellVatRateFieldFocusGained(evt);
            }
        });

        vatRateLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        vatRateLabel.setText("VAT Included (%)");

        vatRateLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        vatRateLabel2.setText("VAT Receivable %");

        cartonSellingPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        cartonSellingPriceField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                cartonSellingPriceFieldFocusGained(evt);
            }
        });

        qtyPerCartonField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        qtyPerCartonField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Starts at one unit per carton; resetPanel and Reset All set it back to "1".
        qtyPerCartonField.setText("1");
        qtyPerCartonField.setToolTipText("Quantity Of Item Units Inside Carton");
        qtyPerCartonField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        qtyPerCartonField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                qtyPerCartonFieldFocusLost(evt);
            }
        });
        qtyPerCartonField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                qtyPerCartonFieldActionPerformed(evt);
            }
        });

        sellingPriceLabel1.setDisplayedMnemonic('p');
        sellingPriceLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel1.setText("Bulk/Carton Price");

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        qtyLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel2.setLabelFor(quantityField);
        qtyLabel2.setText("Bulk/Carton Volume");

        sellingPriceLabel3.setDisplayedMnemonic('p');
        sellingPriceLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel3.setText("Internet Price");

        internetPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        internetPriceField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                internetPriceFieldFocusGained(evt);
            }
        });

        loyaltyPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        loyaltyPriceField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                loyaltyPriceFieldFocusGained(evt);
            }
        });

        loyaltyBulkPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        loyaltyBulkPriceField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                loyaltyBulkPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel8.setDisplayedMnemonic('p');
        sellingPriceLabel8.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel8.setText("Loyalty Bulk price");

        sellingPriceLabel9.setDisplayedMnemonic('p');
        sellingPriceLabel9.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel9.setText("Loyalty Price per Unit");

        sellingPriceLabel7.setDisplayedMnemonic('p');
        sellingPriceLabel7.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel7.setText("Bulk/Carton Promo Price");

        itemBulkpromoPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemBulkpromoPriceField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                itemBulkpromoPriceFieldFocusGained(evt);
            }
        });

        promoPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        promoPriceField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                promoPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel2.setDisplayedMnemonic('p');
        sellingPriceLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel2.setText("Promo Price per Unit");

        bulkPricingEnableCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bulkPricingEnableCheck.setText("<html>Enable bulk price plans</html>");
        bulkPricingEnableCheck.setOpaque(false);
        bulkPricingEnableCheck.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                bulkPricingEnableCheckItemStateChanged(evt);
            }
        });

        negotiableCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        negotiableCheck.setText("Permit Discounts on item");
        negotiableCheck.setOpaque(false);
        negotiableCheck.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                negotiableCheckItemStateChanged(evt);
            }
        });

        GroupLayout priceDetailsFormLayout = new GroupLayout(priceDetailsForm);
        priceDetailsForm.setLayout(priceDetailsFormLayout);
        priceDetailsFormLayout.setHorizontalGroup(
            priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(priceDetailsFormLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(negotiableCheck)
                    .addComponent(bulkPricingEnableCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemTaxableCheck)
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(vatRateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(sellVatRateField, GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(costVATRateField, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                            .addComponent(vatRateLabel2, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(qtyPerCartonField, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                            .addComponent(qtyLabel2, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cartonSellingPriceField, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                            .addComponent(sellingPriceLabel1, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addComponent(sellingPriceLabel9, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sellingPriceLabel8, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addComponent(loyaltyPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(loyaltyBulkPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                    .addComponent(internetPriceField, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sellingPriceLabel3, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addComponent(promoPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(itemBulkpromoPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addComponent(sellingPriceLabel2, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sellingPriceLabel7, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(113, Short.MAX_VALUE))
        );
        priceDetailsFormLayout.setVerticalGroup(
            priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(priceDetailsFormLayout.createSequentialGroup()
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addComponent(qtyLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(qtyPerCartonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addComponent(sellingPriceLabel1, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cartonSellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(7, 7, 7)
                .addComponent(bulkPricingEnableCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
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
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sellingPriceLabel3, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(internetPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 172, Short.MAX_VALUE)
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

        // Special Pricing tab: carton, promo, loyalty and internet prices, discount permission and
        // VAT rates.
        jTabbedPane1.addTab("Special Pricing", priceDetailsForm);

        // Default expiry alert window of three months, read back in additionSettings.
        expireAlertDateRangeField.setMetric("Months");
        expireAlertDateRangeField.setValue(new Integer(3));

        neverSellIfExpireCheck.setFont(UIFonts.get("SEGOE_UI_1_11"));
        neverSellIfExpireCheck.setText("Dont Permit Checkout if Expired");
        neverSellIfExpireCheck.setToolTipText("Item will be removed from store automatically");
        neverSellIfExpireCheck.setOpaque(false);

        vatRateLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        vatRateLabel1.setText("Expire Alert");

        // The three supplier notice ticks share procurementNoticeGroup, so at most one is
        // selected.
        procurementNoticeGroup.add(supplierNoticeEachOrderCheck);
        supplierNoticeEachOrderCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        supplierNoticeEachOrderCheck.setText("Generate and Add to supplier purchase order");
        supplierNoticeEachOrderCheck.setToolTipText("");
        supplierNoticeEachOrderCheck.setOpaque(false);

        procurementNoticeGroup.add(supplierNoticeAtReOrderLevelCheck);
        supplierNoticeAtReOrderLevelCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        supplierNoticeAtReOrderLevelCheck.setText("Send procurement notice at reorder");
        supplierNoticeAtReOrderLevelCheck.setToolTipText("");
        supplierNoticeAtReOrderLevelCheck.setOpaque(false);

        catTwoLabel3.setDisplayedMnemonic('t');
        catTwoLabel3.setFont(UIFonts.get("SEGOE_UI_1_11"));
        catTwoLabel3.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel3.setText("<html><p style=\"padding:3px;\">Vendor/Supplier</p></html>");

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catTwoLabel4.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose vendor</p></html>");

        supplierOptionCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        supplierOptionCombo.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                supplierOptionComboItemStateChanged(evt);
            }
        });
        supplierOptionCombo.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                supplierOptionComboFocusGained(evt);
            }
        });

        procurementNoticeGroup.add(doNothingCheck);
        doNothingCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        doNothingCheck.setText("Do Nothing");
        doNothingCheck.setToolTipText("");
        doNothingCheck.setOpaque(false);

        printLabelNow.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        printLabelNow.setText("Print New Labels Now");
        printLabelNow.setOpaque(false);

        reOrderLevelField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        reOrderLevelField.setHorizontalAlignment(SwingConstants.TRAILING);
        reOrderLevelField.setToolTipText("Maximum that can be carried by shipping method");
        reOrderLevelField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        shelfLabel10.setDisplayedMnemonic('z');
        shelfLabel10.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel10.setText("Re-Order Level");

        neverExpireCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Starts ticked; init ticks it again after setting the default expiry date.
        neverExpireCheck.setSelected(true);
        neverExpireCheck.setText("Never Expire");
        neverExpireCheck.setOpaque(false);

        expireDateField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 2));
        // The commit and action listeners forward to their handlers; only the action handler
        // changes state, by unticking never-expire.
        expireDateField.addCommitListener(new CommitListener()
        {
            public void commit(CommitEvent evt)
            {
                expireDateFieldCommit(evt);
            }
        });
        expireDateField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                expireDateFieldFocusGained(evt);
            }
        });
        expireDateField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                expireDateFieldActionPerformed(evt);
            }
        });

        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        dateExpireLabel.setForeground(new java.awt.Color(51, 51, 51));
        dateExpireLabel.setText("Item Shelf Life/Expire Date");

        barcodelabel1.setDisplayedMnemonic('h');
        barcodelabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        barcodelabel1.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel1.setText("Group/Style Code");

        groupBarcodeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        groupBarcodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        groupBarcodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        groupBarcodeField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                groupBarcodeFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt)
            {
                groupBarcodeFieldFocusLost(evt);
            }
        });
        groupBarcodeField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                groupBarcodeFieldActionPerformed(evt);
            }
        });

        batchGroupNoField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        batchGroupNoField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        batchGroupNoField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                batchGroupNoFieldActionPerformed(evt);
            }
        });

        shelfLabel.setDisplayedMnemonic('z');
        shelfLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel.setText("Batch No");

        GroupLayout advancedTabBoxPanelLayout = new GroupLayout(advancedTabBoxPanel);
        advancedTabBoxPanel.setLayout(advancedTabBoxPanelLayout);
        advancedTabBoxPanelLayout.setHorizontalGroup(
            advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(dateExpireLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                        .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(shelfLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                            .addComponent(batchGroupNoField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(barcodelabel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(groupBarcodeField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                        .addComponent(supplierOptionCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(GroupLayout.Alignment.TRAILING, advancedTabBoxPanelLayout.createSequentialGroup()
                        .addComponent(catTwoLabel4)
                        .addGap(18, 18, 18))
                    .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                        .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(catTwoLabel3)
                            .addComponent(supplierNoticeEachOrderCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                .addComponent(supplierNoticeAtReOrderLevelCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(doNothingCheck)
                                .addGap(0, 106, Short.MAX_VALUE)))
                        .addGap(4, 4, 4))
                    .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                        .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                            .addComponent(vatRateLabel1, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
                            .addComponent(neverSellIfExpireCheck, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                            .addComponent(printLabelNow)
                            .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                .addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(neverExpireCheck))
                            .addComponent(shelfLabel10)
                            .addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        advancedTabBoxPanelLayout.setVerticalGroup(
            advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(catTwoLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(catTwoLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(supplierOptionCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(supplierNoticeEachOrderCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(supplierNoticeAtReOrderLevelCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(doNothingCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(shelfLabel10)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatRateLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(neverSellIfExpireCheck, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(printLabelNow)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateExpireLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(neverExpireCheck))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                        .addComponent(shelfLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(batchGroupNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                        .addComponent(barcodelabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(groupBarcodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(106, Short.MAX_VALUE))
        );

        // Advanced tab: supplier, notices, re-order level, expiry settings, batch number and group
        // barcode.
        jTabbedPane1.addTab("Advanced", advancedTabBoxPanel);

        pictureUploadPanel.setApplyTranspenrencyPanel(false);
        pictureUploadPanel.setIgnoreAutoComponentSettings(true);
        pictureUploadPanel.setIgnoreEdges(true);
        // Theme key for the Picture tab panel, matching the form's own panel theme.
        pictureUploadPanel.setThemeKey("F9F9F9");
        pictureUploadPanel.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                pictureUploadPanelMouseClicked(evt);
            }
        });

        picturePanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(247, 247, 247), 3));
        picturePanel1.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel.setFont(UIFonts.get("SEGOE_UI_2_11"));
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
                .addContainerGap(280, Short.MAX_VALUE)
                .addComponent(pictureUploadProgressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileUploadInfoLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7))
        );

        labelMessage2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        labelMessage2.setText("<html>Add a picture to the item to help quickly identify it. <br/>Preferred Dimensions: 640 x 480 (width), Size Max: 1MB</html>");

        jToolBar4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        choosePictureFileButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        choosePictureFileButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/folder16.png"))); // NOI18N
        choosePictureFileButton.setText("Choose File...");
        choosePictureFileButton.setFocusable(false);
        choosePictureFileButton.setOpaque(false);
        choosePictureFileButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                choosePictureFileButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(choosePictureFileButton);

        bluetoothButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bluetoothButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); // NOI18N
        bluetoothButton1.setText("Send By Bluetooth...");
        bluetoothButton1.setFocusable(false);
        bluetoothButton1.setOpaque(false);
        bluetoothButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                bluetoothButton1ActionPerformed(evt);
            }
        });
        jToolBar4.add(bluetoothButton1);

        GroupLayout pictureUploadPanelLayout = new GroupLayout(pictureUploadPanel);
        pictureUploadPanel.setLayout(pictureUploadPanelLayout);
        pictureUploadPanelLayout.setHorizontalGroup(
            pictureUploadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pictureUploadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(picturePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(labelMessage2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                    .addComponent(jToolBar4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pictureUploadPanelLayout.setVerticalGroup(
            pictureUploadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                .addComponent(labelMessage2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(picturePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 106, Short.MAX_VALUE)
                .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Picture tab: picture surface, upload progress and file or Bluetooth sources.
        jTabbedPane1.addTab("Picture", pictureUploadPanel);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        saveToStockNowButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        // Alt+A triggers the save button even though it cannot take focus.
        saveToStockNowButton.setMnemonic('a');
        saveToStockNowButton.setText("Add Item To Inventory Now");
        saveToStockNowButton.setFocusable(false);
        saveToStockNowButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveToStockNowButton.setOpaque(false);
        saveToStockNowButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                saveToStockNowButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveToStockNowButton);

        jToolBar1.add(jSeparator4);

        resetFieldsButton1.setText("Reset All");
        resetFieldsButton1.setFocusable(false);
        resetFieldsButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetFieldsButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        resetFieldsButton1.setOpaque(false);
        resetFieldsButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetFieldsButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                resetFieldsButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton1);

        resetFieldsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetFieldsButton.setText("Reset");
        resetFieldsButton.setFocusable(false);
        resetFieldsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetFieldsButton.setOpaque(false);
        resetFieldsButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                resetFieldsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton);

        resetFieldsButton2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        resetFieldsButton2.setText("Close");
        resetFieldsButton2.setFocusable(false);
        resetFieldsButton2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetFieldsButton2.setOpaque(false);
        resetFieldsButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                resetFieldsButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton2);

        // The panel stacks the header strip, the tabs and the toolbar vertically, each stretched
        // to the full width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jTabbedPane1)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

    }
	/**
	 * The "Sells Only Cartons" tick; getSellsInCartons reads this box, not the Wholesale Units
	 * box.
	 */
	private JCheckBox sellsInCartonCheck;
	private JCheckBox vatIncludedInCostCheck;
	/**
	 * Window holding the form. The Close button hides it, and so do saves and cancels when
	 * closeOnAdd is true.
	 */
	private Window parentUI;

	@Override
	public Long getLastOperationTag() {
		return this.lastOperationTag;
	}

	@Override
	public String getAgeGroup() {
		// A null selection is reported as "All"; any other item is turned into text by string
		// concatenation.
		if (this.ageGroupCombo.getSelectedItem() == null) {
			return "All";
		}
		return this.ageGroupCombo.getSelectedItem() + "";
	}

	@Override
	public String getSourceStoreId() {
		return this.sourceStore;
	}

	@Override
	public void setLastOperationTag(Long tag) {
		this.lastOperationTag = tag;
	}

	/**
	 * Calls toString on the selection, so it throws when no category is chosen; validateEntries
	 * checks this before saving.
	 */
	@Override
	public String getHumanLevelDefinition() {
		return this.humanTypeField.getSelectedItem().toString();
	}

	@Override
	public boolean isPrintLabelAfterCommit() {
		return this.printLabelNow.isSelected();
	}

	/**
	 * Only the type level is upper-cased here; the label, colour and size levels are returned as
	 * typed.
	 */
	@Override
	public String getTypeLevelDefinition() {
		return this.itemTypeField.getText().toUpperCase();
	}

	@Override
	public String getLabelLevelDefinition() {
		return this.itemLabelField.getText();
	}

	@Override
	public String getColorLevelDefinition() {
		return this.itemColorField.getText();
	}

	@Override
	public String getSizeLevelDefinition() {
		return this.itemSizeField.getText();
	}

	@Override
	public String getItemDescriptionStr() {
		return this.descriptionField.getText();
	}

	/**
	 * The tag schema comes from UIContext with a null argument, not from this form's fields.
	 */
	@Override
	public String get5LevelCommaSeperatedDefinitionTagSchema() {
		return UIContext.get().getStockLabelsStr(null);
	}

	@Override
	public String getShelfLocation() {
		return this.shelfLocationField.getText();
	}

	/**
	 * Returns the converted selling price, in the sales currency.
	 */
	@Override
	public Long getSellingPrice() {
		return getFxSellPrice();
	}

	@Override
	public Float getCostExchRate() {
		return this.exchangeRateField.getFloatValue();
	}

	/**
	 * Throws when no currency is selected, since the cast result is used directly.
	 */
	@Override
	public String getCurrencyCode() {
		Money money = (Money) this.currChoiceCombo.getSelectedItem();
		return money.getCcCode();
	}

	/**
	 * The unconverted cost in the purchase currency; getCostPrice gives the converted value.
	 */
	@Override
	public Long getCostInForex() {
		return this.costPriceField.getCashValue();
	}

	@Override
	public Long getCostPrice() {
		return getFxCostPrice();
	}

	@Override
	public Float getCostPriceVATRate() {
		return this.costVATRateField.getFloatValue();
	}

	/**
	 * Fixed values: no discount variance, no automatic discount and no margin restriction.
	 */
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
		return this.itemTaxableCheck.isSelected();
	}

	/**
	 * Parses the raw text, so "7.5" gives 7.5 and text that is not a number throws
	 * NumberFormatException.
	 */
	@Override
	public Float getVATRate() {
		return Float.parseFloat(this.sellVatRateField.getText());
	}

	@Override
	public boolean shouldIncludeCostVAT() {
		return this.vatIncludedInCostCheck.isSelected();
	}

	/**
	 * Read as a float and widened, so a quantity with a fraction keeps float precision.
	 */
	@Override
	public Double getQtyEntered() {
		return (double) this.quantityField.getFloatValue();
	}

	@Override
	public Double getAlertQuantity() {
		return (double) this.reOrderLevelField.getIntValue();
	}

	@Override
	public boolean isManufacturerCode() {
		return this.useManuBarcodeCheck.isSelected();
	}

	@Override
	public boolean isInternalCode() {
		return this.useInternalCode.isSelected();
	}

	/**
	 * The carton price converted by the exchange rate, as in getFxSellPrice.
	 */
	@Override
	public Long getCartonSellingPrice() {
		return getFxSellPrice(this.cartonSellingPriceField.getCashValue());
	}

	/**
	 * Never-expire items get a date 80 years ahead instead of null, so code that compares expiry
	 * dates still gets a value.
	 */
	@Override
	public Date getExpiryDate() {
		if (isNeverExpire()) {
			return CommonDateUtils.nextNYears(80);
		}
		return this.expireDateField.getDate();
	}

	@Override
	public boolean isNeverExpire() {
		return this.neverExpireCheck.isSelected();
	}

	/**
	 * Returns the picker's date, except that a date on today's calendar day becomes the current
	 * moment, giving same-day arrivals a time of day. Today at midnight becomes now; yesterday
	 * stays as picked. A picker without a date makes Calendar.setTime throw.
	 */
	@Override
	public Date getArrivalDate() {
		Calendar arrivalCal = Calendar.getInstance();
		Calendar todayCal = Calendar.getInstance();

		arrivalCal.setTime(this.arrivalDateField.getDate());
		todayCal.setTime(new Date());

		// an arrival dated today takes the current time of day
		if (arrivalCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)
				&& arrivalCal.get(Calendar.MONTH) == todayCal
						.get(Calendar.MONTH)
				&& arrivalCal.get(Calendar.DAY_OF_MONTH) == todayCal
						.get(Calendar.DAY_OF_MONTH)) {

			return todayCal.getTime();

		}
		return this.arrivalDateField.getDate();
	}

	/**
	 * Reads the Wholesale Units tick, the same box additionSettings uses for comesInCartons.
	 */
	@Override
	public boolean getComesInCartons() {
		return this.sellsInCartonsCheck.isSelected();
	}

	@Override
	public double getQtyPerCarton() {
		return this.qtyPerCartonField.getDoubleValue();
	}

	@Override
	public boolean getSellsInCartons() {
		return this.sellsInCartonCheck.isSelected();
	}

	@Override
	public boolean isNeverSellIfExpire() {
		return this.neverSellIfExpireCheck.isSelected();
	}

	public String getBarcodeSuffix() {
		return this.barCodeAppend;
	}

	/**
	 * Delegated stock is audited as DELEGATES; anything else as NEW_STOCK.
	 */
	public AuditTypes getArrivalType() {
		if (this.delegatedStock) {
			return AuditTypes.DELEGATES;
		}
		return AuditTypes.NEW_STOCK;
	}

	/**
	 * Picks the group barcode field when it has text, otherwise the parent item's parent barcode,
	 * otherwise the barcode field. With an empty group field, no parent and barcode "12345", the
	 * result is "12345".
	 */
	@Override
	public String getItemParentBarcode() {

		if (this.groupBarcodeField.getText().isEmpty()) {
			if (this.parent != null) {
				return this.parent.loadItemObject().getParentBarCode();
			} else {

				return this.itemManufacturerBarcodeField.getText();
			}

		} else {
			return this.groupBarcodeField.getText();
		}

	}

	/**
	 * With a parent item, returns its parent barcode; otherwise returns the stored
	 * itemParentBatchNox.
	 */
	@Override
	public String getParentBatchNo() {

		if (this.parent != null) {
			return this.parent.loadItemObject().getParentBarCode();
		}

		return this.itemParentBatchNox;
	}

	@Override
	public String getRemark() {
		return this.productRemarksArea.getText();
	}

	/**
	 * Clears the form without advancing the sequence, then hides the window when the form was
	 * opened to close on add.
	 */
	public void resetAfterCancel() {
		resetPanel();

		if (this.closeOnAdd && this.parentUI != null) {
			this.parentUI.setVisible(false);
		}

	}

	/**
	 * Regenerates the code with the old sequence, advances the sequence, then resets. resetPanel
	 * regenerates the code again, so the form shows a code built from the advanced sequence.
	 */
	@Override
	public final void resetAfterCommit() {

		generateEntryBatchUniqueCode();

		// The next sequence is derived from the one used for the item just saved.
		ItemIdSequence seq = DecideTagNumber.incrementSequence(getItemSequence());

		setSequence(seq);
		resetPanel();

		if (this.closeOnAdd && this.parentUI != null) {
			this.parentUI.setVisible(false);
		}

	}

	@Override
	public String getUniqueBatchCode() {
		return this.batchGroupNoField.getText();
	}

	@Override
	public String getManuBarCodeValue() {
		return this.itemManufacturerBarcodeField.getText();
	}

	/**
	 * Enter action of the unique code field. It completes the dialog step first, then regenerates
	 * the code and the space-separated description.
	 */
	private class CreateUniqueCodeAction
			extends
				NoDialogUIAction {

		public CreateUniqueCodeAction() {
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ops.complete();
			uniqueCodeFieldFocusGained(null);
		}

	}

	/**
	 * Builds the unique batch code from the sequence, the coding style and the selected group
	 * code. toString on the selection throws if the combo has no selection.
	 */
	private void generateEntryBatchUniqueCode() {

		ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
		String groupCode = this.groupCodeBox.getSelectedItem().toString();

		this.uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(
				this.sequence, this.invType, groupCode));

	}

	/**
	 * Clicking the form's background hides the shared autocomplete popup.
	 */
	private void formMouseClicked(MouseEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	/**
	 * Choosing a date means the item expires, so never-expire is cleared and getExpiryDate returns
	 * this date.
	 */
	private void expireDateFieldActionPerformed(ActionEvent evt) {
		this.neverExpireCheck.setSelected(false);

	}

	private void descriptionFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * Checks the entries before a save. It rejects a missing category; when the selected currency
	 * code differs from the sales currency's type it needs a non-zero rate; a provided barcode
	 * must have at least 5 characters, so "ABC12" passes and "ABC1" fails. Any non-empty barcode
	 * is then marked as provided, and finally the raw-material composition is checked. Each
	 * failure shows an alert.
	 */
	private boolean validateEntries() {
		// confirm currency and Exchange Rate Panel
		String curr = ((Money) this.currChoiceCombo.getSelectedItem())
				.getCcCode();
		Money money = UIContext.get().getSalesCurrency();
		Object selectedHumanType = this.humanTypeField.getSelectedItem();

		if (selectedHumanType == null) {

			NiceDialogInteractionManager.alertInfo("Please choose category");
			return false;
		}

		if (!curr.equalsIgnoreCase(money.getType())) {
			if (this.exchangeRateField.getCashValue() != 0L) {
				// validate manufacturer barcode for proper value depending on
				// the option
			} else {

				NiceDialogInteractionManager
						.alertInfo("Please Provide Exchange Rate");
				return false;
			}

		}
		if (this.useManuBarcodeCheck.isSelected()) {

			if (this.itemManufacturerBarcodeField.getText().length() < 5) {
				NiceDialogInteractionManager
						.alertInfo("Barcode Entered is too short");
				return false;

			}

		}

		// A side effect of validation: any non-empty barcode text is marked as the provided
		// barcode before the save reads isManufacturerCode.
		if (!this.itemManufacturerBarcodeField.getText().isEmpty()) {

			this.useManuBarcodeCheck.setSelected(true);
		}

		if (validateComposition()) {
			return true;
		}

		NiceDialogInteractionManager
				.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
		return false;
	}

	/**
	 * Saves through SaveItemsIntoStoreAction, which receives this form as its data source and the
	 * current listener. Nothing is saved when validation fails.
	 */
	private void saveToStockNowButtonActionPerformed(ActionEvent evt) {
		Global.log(this, "Posting Inventory Item #1");
		if (validateEntries()) {
			// The executor is created with true on each press; the save action reads the form
			// through the provider getters.
			HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
			SaveItemsIntoStoreAction saveItem = new SaveItemsIntoStoreAction(
					this);
			saveItem.setDataInputListener(this.dataInputListener);

			exec.executeAction(saveItem);

			// reset
			this.descriptionFieldDirty = false;

		}
	}

	private void sellsInCartonCheckItemStateChanged(ItemEvent evt) {

	}

	private void openAdditionalOptionsItemActionPerformed(ActionEvent evt) {
	}

	private void backToBasicOptionsCheckActionPerformed(ActionEvent evt) {

	}

	/**
	 * Hides the popup, rebuilds the description with commas, selects it for overtyping and marks
	 * it dirty. Focus alone freezes the description, so later category edits no longer change it
	 * until reset or save.
	 */
	private void descriptionFieldFocusGained(FocusEvent evt) {

		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);

		this.descriptionField.setText(getDescriptionStr(","));
		this.descriptionField.selectAll();
		this.descriptionFieldDirty = true;
	}

	private void expireDateFieldCommit(CommitEvent evt) {
	}

	/**
	 * Clears per-item fields but keeps the category levels for the next entry.
	 */
	private void resetFieldsButtonActionPerformed(ActionEvent evt) {
		resetPanel();
	}

	private void qtyPerCartonFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * Clears the category text levels and description too, and puts the carton settings back to a
	 * single unit without wholesale units.
	 */
	private void resetFieldsButton1ActionPerformed(ActionEvent evt) {
		resetPanel();
		this.itemTypeField.setText("");
		this.itemSizeField.setText("");
		this.itemLabelField.setText("");
		this.itemColorField.setText("");
		this.descriptionField.setText("");
		this.sellsInCartonsCheck.setSelected(false);
		this.qtyPerCartonField.setText("1");

	}

	/**
	 * Only hides the window; the form keeps its values.
	 */
	private void resetFieldsButton2ActionPerformed(ActionEvent evt) {
		if (this.parentUI != null) {
			this.parentUI.setVisible(false);
		}

	}

	/**
	 * Enter in the barcode field marks it as the provided barcode and sends the barcode text to
	 * the listener as an item-type query.
	 */
	private void itemManufacturerBarcodeFieldActionPerformed(ActionEvent evt) {

		this.useManuBarcodeCheck.setSelected(true);

		if (this.dataInputListener != null) {

			this.dataInputListener
					.onItemTypeRecorded(this.itemManufacturerBarcodeField
							.getText());

		}

	}

	private void cartonSellingPriceFieldFocusGained(FocusEvent evt) {
	}

	/**
	 * With a positive markup, auto-adjust enabled both in settings and on the tick, and no cost
	 * entered (zero or below), derives a cost from the selling price. An existing cost is never
	 * overwritten here.
	 */
	private void sellingPriceFieldFocusLost(FocusEvent evt) {

		if (this.markupRate > 0) {

			if (this.autoAdjustprice && this.autoMarkupAdjustCheck.isSelected()) {

				if (this.costPriceField.getCashValue() <= 0) {

					Long costPriceFromAvg = CommonMathsUtil
							.calculateCostPriceFromAverageMarkup(
									this.sellingPriceField.getCashValue(),
									this.markupRate);
					this.costPriceField.setCashValue(costPriceFromAvg);

				}
			}
		}

	}

	/**
	 * Leaving the description also hides the autocomplete popup.
	 */
	private void descriptionFieldFocusLost(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void qtyPerCartonFieldFocusLost(FocusEvent evt) {
	}

	private void ageGroupComboFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	/**
	 * Asks for a .jpg file in a 662 by 547 chooser dialog and links the chosen file to the given
	 * panel; a cancelled dialog leaves the panel as it was.
	 */
	private void attachedPicture(PicturePanel picturePanel) {
		SimpleFileChooserInputPanel fileChooser = SimpleFileChooserInputPanel
				.loadEventsPanel(
						SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING,
						".jpg");
		NiceDialogInteractionManager fileDialog = new NiceDialogInteractionManager();
		File chosenFile = (File) fileDialog.takeInputBeforeContinue(fileChooser,
				662, 547);

		if (chosenFile != null) {
			picturePanel.setLinkAsFile(chosenFile);

		}
	}

	private void arrivalDateFieldActionPerformed(ActionEvent evt) {

	}

	private void batchGroupNoFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * Hides the popup, regenerates the unique code and sets the description from the category
	 * fields joined by single spaces, for example "SHIRT BLUE XL", unless the user has already
	 * edited it.
	 */
	private void uniqueCodeFieldFocusGained(FocusEvent evt) {

		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);

		generateEntryBatchUniqueCode();

		this.descriptionField.setText(getDescriptionStr(" "));

	}

	/**
	 * Saves the chosen group code under "inventory.group.code" and regenerates the code and
	 * description with it.
	 */
	private void groupCodeBoxItemStateChanged(ItemEvent evt) {
		HADataBinder.set("inventory.group.code",
				"" + this.groupCodeBox.getSelectedItem());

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
	 * Rates remembered when the taxable tick is cleared and restored when it is ticked again; both
	 * start as "0.00".
	 */
	private String tempCostVat = "0.00";
	private String tempSellVat = "0.00";

	/**
	 * Typing marks the description as edited, so automatic rebuilding stops.
	 */
	private void descriptionFieldKeyTyped(KeyEvent evt) {
		this.descriptionFieldDirty = true;
	}

	private void descriptionFieldKeyPressed(KeyEvent evt) {
		this.descriptionFieldDirty = true;
	}

	private void costPriceFieldFocusLost(FocusEvent evt) {

		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);

	}

	private void itemManufacturerBarcodeFieldFocusGained(FocusEvent evt) {

		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);

	}
	// End of variables declaration

    private JLabel sellingPriceLabel7;

    private JLabel sellingPriceLabel8;

    private JLabel sellingPriceLabel9;

    private JLabel shelfLabel;

    private JLabel shelfLabel1;

    private JLabel shelfLabel10;

    private JLabel shelfLabel13;

    private JCheckBox slashPricesCheck;

    private PlainThemePanel suppliesInfoPanel;

    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;

    private TGrayThemeSimplePanel tGrayThemeSimplePanel3;

    private FadeDecimalTextField unitPermittedDiscountField;

    private ButtonGroup vatButtonGroup;

    private JCheckBox vatExcludeCheck;

    private JLabel vatRateLabel;

    private JLabel vatRateLabel1;

    private JLabel vatRateLabel2;

    /**
     * Unticking remembers both rate texts and zeroes them; ticking restores them. With 7.5 and 7.5
     * entered, unticking shows 0.0 and 0.0, and ticking again shows 7.5 and 7.5.
     */
    private void itemTaxableCheckItemStateChanged(ItemEvent evt) {
        // remember the VAT rates while the item is not taxable, restore them afterwards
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
        AutoCompleteListDialog dialog = AutoCompleteListDialog
                .getInstance(null);
        dialog.setVisible(false);
    }

    private void sellingPriceFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog
                .getInstance(null);
        dialog.setVisible(false);
    }

    private void currChoiceComboFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog
                .getInstance(null);
        dialog.setVisible(false);
    }

    private void exchangeRateFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog
                .getInstance(null);
        dialog.setVisible(false);
    }

    private void exchangeRateFieldFocusLost(FocusEvent evt) {

    }

    /**
     * Runs only for SELECTED events, since a combo also fires DESELECTED for the old item. It
     * reads the new currency's stored rate, turning 0 into 1, sets the rate, calls divideValue on
     * the cost field, refreshes both converted labels and, with auto-adjust ticked, replaces the
     * selling price using the converted cost.
     */
    private void currChoiceComboItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        Money selectedCurrency = (Money) currChoiceCombo.getSelectedItem();
        Double rate = HADataBinder.getDouble(selectedCurrency.getCcCode()
                + ".exchange.rates", 1.0D);
        System.out.println("Loadin g rates1: " + rate);
        if (rate == 0.0D) {
            rate = 1.0D;
        }
        exchangeRateField.setDoubleValue(rate);
        // The cost field's value is divided by the new rate before the converted cost is read
        // below.
        costPriceField.divideValue(rate);
        Long cost = 0L;
        cost = getFxCostPrice();
        Long sell = 0L;
        sell = getFxSellPrice();

        // Labels are prefixed with the sales currency code, not the selected purchase currency.
        smoney = UIContext.get().getSalesCurrency();
        finalCostPriceLabel.setText(L.say("#1#2", new String[] {
                smoney.getCcCode(),
                CommonMathsUtil.formatToFinanceStandard(cost) }));
        finalSellPriceLabel.setText(L.say("#1#2", new String[] {
                smoney.getCcCode(),
                CommonMathsUtil.formatToFinanceStandard(sell) }));
        if (autoMarkupAdjustCheck.isSelected()) {
            System.out.println("cost: " + cost);
            System.out.println("Markup: " + markupRate);
            Long sellPrice = CommonMathsUtil
                    .calculateSellPriceFromAverageMarkup(cost, markupRate);
            sellingPriceField.setCashValue(sellPrice);
        }
    }

    /**
     * Non-empty text selects the provided barcode; empty text selects the generated code.
     */
    private void itemManufacturerBarcodeFieldFocusLost(FocusEvent evt) {
        if (!itemManufacturerBarcodeField.getText().isEmpty()) {
            useManuBarcodeCheck.setSelected(true);
        } else {
            useInternalCode.setSelected(true);
        }
    }

    private void useSimpleBarcodeStyleCheckItemStateChanged(ItemEvent evt) {

    }

    private void shelfLocationFieldActionPerformed(ActionEvent evt) {

    }

    /**
     * Disables the button and starts an online lookup by the barcode text; the plug re-enables it
     * when it returns, with or without a result.
     */
    private void searchItemDetailsButtonActionPerformed(ActionEvent evt) {
        searchItemDetailsButton.setEnabled(false);
        UIContext.get().startEvent(
                new LoadStockItemRecordOnlinePlug(itemManufacturerBarcodeField
                        .getText()));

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
        AutoCompleteListDialog dialog = AutoCompleteListDialog
                .getInstance(null);
        dialog.setVisible(false);
    }

    private void exchangeRateFieldActionPerformed(ActionEvent evt) {

    }

    private void negotiableCheckItemStateChanged(ItemEvent evt) {

    }

    private void supplierOptionComboItemStateChanged(ItemEvent evt) {

    }

    private void supplierOptionComboFocusGained(FocusEvent evt) {

    }

    /**
     * The button stays disabled while the Bluetooth transfer runs and is re-enabled once
     * runProcessAndClose returns.
     */
    private void bluetoothButtonActionPerformed(ActionEvent evt) {
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(
                picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);
    }

    /**
     * Clears the picture panel so another picture can be chosen; ids already uploaded stay in
     * pathIdList.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        picturePanel1.resetPicture();
    }

    /**
     * While wholesale units are ticked, the carton price is locked and the carton quantity is
     * editable; unticking swaps that. The listener runs only on a change, so both fields stay
     * editable until the first toggle.
     */
    private void sellsInCartonsCheckItemStateChanged(ItemEvent evt) {
        if (sellsInCartonsCheck.isSelected()) {
            cartonSellingPriceField.setEditable(false);
            cartonSellingPriceField.setEnabled(false);
            qtyPerCartonField.setEditable(true);
            qtyPerCartonField.setEnabled(true);
        } else {
            cartonSellingPriceField.setEditable(true);
            cartonSellingPriceField.setEnabled(true);
            qtyPerCartonField.setEditable(false);
            qtyPerCartonField.setEnabled(false);
        }
    }

    private void humanTypeFieldItemStateChanged(ItemEvent evt) {
        HumanType ht = (HumanType) humanTypeField.getSelectedItem();
    }

    private void humanTypeFieldActionPerformed(ActionEvent evt) {

    }

    /**
     * Prompts for a new category name; a cancelled prompt returns null and nothing happens, and an
     * existing name is not saved again. A new category gets the name as type and top category, its
     * lower-cased form as id, so "FROZEN" gives "frozen", plus a fresh tag number. After a
     * successful save the combo gets a new model, which also resets its selection.
     */
    private void addNewCategoryButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SimpleUppercaseInputField catenput = new SimpleUppercaseInputField();
        catenput.setQuestion("Enter new product category");
        catenput.setHeading("Create a product category");
        String category = (String) ops.takeInputBeforeContinue(catenput, 300,
                240);
        if (category != null) {
            // save the category entered
            HumanType existingType = new LoadHumanTypeByNameOperation(
                    category).operate();
            if (existingType == null) {
                // save the category since it does not exist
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
                }

            }
        }
    }

    private void internetPriceFieldFocusGained(FocusEvent evt) {

    }

    private void unitPermittedDiscountFieldFocusGained(FocusEvent evt) {

    }

    private void supplierDiscountFieldFocusGained(FocusEvent evt) {

    }

    /**
     * Clicks on the Picture tab hide the autocomplete popup.
     */
    private void pictureUploadPanelMouseClicked(MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog
                .getInstance(null);
        dialog.setVisible(false);
    }

    private void tGrayThemeSimplePanel3MouseClicked(MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog
                .getInstance(null);
        dialog.setVisible(false);
    }

    private void tGrayThemeSimplePanel3ComponentHidden(ComponentEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog
                .getInstance(null);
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

    private void enableExactVolumeDiscountMatchCheckItemStateChanged(
            ItemEvent evt) {

    }

    /**
     * Opens an image chooser at the file-system root. Only an approved choice sets the panel's
     * file link; cancel or error leaves it unchanged. The link is not added to pathIdList, which
     * only upload callbacks fill.
     */
    private void choosePictureFileButtonActionPerformed(ActionEvent evt) {
        final JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setFileFilter(new PicturePanel.ImageFilter());
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item");
        saveDialog.setApproveButtonText("Add Image");
        final int value = saveDialog.showOpenDialog(null);
        File saveFile = null;

        switch (value) {
        // If the user clicks YES or OK
        case JFileChooser.APPROVE_OPTION:
            saveFile = saveDialog.getSelectedFile();
            picturePanel1.setFileLink(saveFile.getAbsolutePath());

            break;
        }
    }

    /**
     * Same Bluetooth transfer as the other button, disabling this toolbar button for its duration.
     */
    private void bluetoothButton1ActionPerformed(ActionEvent evt) {
        bluetoothButton1.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(
                picturePanel1, bluetoothButton1);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton1.setEnabled(true);
    }

    private void measureUnitsComboItemStateChanged(ItemEvent evt) {
        String measure = "" + measureUnitsCombo.getSelectedItem();

    }

    private void measureUnitsComboFocusGained(FocusEvent evt) {
    }

    private void costPriceFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog
                .getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Background step started by the search button. It asks the sync API for the item with this
     * SKU and copies sub-category, manufacturer, variant and additional info into the four text
     * category fields. It marks itself complete only when an item was found.
     */
    private final class LoadStockItemRecordOnlinePlug extends
            AbstractSpikeActivityPlug {
        private final String barcode;

        public LoadStockItemRecordOnlinePlug(String barcode) {
            this.barcode = barcode;
        }

        @Override
        public void computeUpdate(
                SpikeActivityPlugExecutorModel paramContextTableModel,
                int row, int col) throws Exception {
            setStarted(true);
            // A null barcode or a missing result re-enables the search button and returns without
            // changing the fields.
            if (barcode == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }
            HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
            InventoryItemWrapper itemInfo = api
                    .getInventoryFromCloudBySKU(barcode);
            if (itemInfo == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }
            itemTypeField.setText(itemInfo.getSubCategory());
            itemLabelField.setText(itemInfo.getManufacturer());
            itemColorField.setText(itemInfo.getVariant());
            itemSizeField.setText(itemInfo.getAdditionalInfo());
            searchItemDetailsButton.setEnabled(true);
            setComplete(true);
        }

        @Override
        public ImageIcon getIcon() {
            // Icon looked up by name from the shared image resources.
            return ImageResources.get().findImageIcon("cloudon32.png");
        }
    }

    /**
     * Clears per-item values but keeps the category type, label and size, plus currency, supplier
     * and VAT settings, so similar items can be entered quickly. A colour ending in "#" and two or
     * more word characters loses that suffix: "RED#01" becomes "RED", while "RED#A" and "RED #01"
     * stay as they are.
     */
    @Override
    public final void resetPanel() {
        // clear all fields
        itemManufacturerBarcodeField.setText("");
        descriptionFieldDirty = false;
        uniqueCodeField.setText("");
        descriptionField.setText("");
        pathIdList.clear();
        qtyPerCartonField.setText("1");
        // Quantity and prices return to zero, and the carton size returns to one unit.
        quantityField.setText("0");
        cartonSellingPriceField.setCashValue(0L);
        sellingPriceField.setCashValue(0L);
        costPriceField.setText("0");
        String colorType = itemColorField.getText();
        // matches tests the whole text, so the suffix is stripped only when the colour is a single
        // word followed by the suffix.
        if (colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
            colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
            itemColorField.setText(colorType);
        }
        // Regenerated after clearing so the next item starts with a fresh code from the current
        // sequence.
        generateEntryBatchUniqueCode();
        humanTypeField.requestFocus();
        productRemarksArea.setText("");
        picturePanel1.resetPicture();
        // Resets the cost label wording that onCashInput changes when the cost is zero.
        costPriceLabel
                .setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");
    }

    private void setSequence(ItemIdSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public ItemIdSequence getItemSequence() {
        return sequence;
    }

    @Override
    public void setParentUI(Window d) {
        this.parentUI = d;
    }

    @Override
    public Window getParentUI() {
        return parentUI;
    }

    /**
     * The form panel itself is the fadable part shown by its container.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * While the user has edited the description, their text is returned as typed. Otherwise
     * non-blank type, label, colour and size are joined in that order with the given separator and
     * a space. With ",", SHIRT, an empty label, BLUE and XL give "SHIRT, BLUE, XL". When all four
     * parts are blank, the result is an empty string.
     */
    private String getDescriptionStr(String seperator) {
        if (descriptionFieldDirty) {
            return descriptionField.getText();
        }
        // Normalises the separator, so "," gives ", " and " " gives a single space.
        String seperate = seperator.trim() + " ";
        // Parts are keyed by category level 2 to 5; blank parts are skipped so no doubled
        // separators appear.
        Map<Integer, String> tags = new HashMap<Integer, String>();
        String typeStr = itemTypeField.getText();
        if (!typeStr.trim().equalsIgnoreCase("")) {
            tags.put((Integer) 2, typeStr);
        }
        String labelStr = itemLabelField.getText();
        if (!labelStr.trim().equalsIgnoreCase("")) {
            tags.put((Integer) 3, labelStr);
        }
        String colorStr = itemColorField.getText();
        if (!colorStr.trim().equalsIgnoreCase("")) {
            tags.put((Integer) 4, colorStr);
        }
        String sizeStr = itemSizeField.getText();
        if (!sizeStr.trim().equalsIgnoreCase("")) {
            tags.put((Integer) 5, sizeStr);
        }

        // Sorting the keys fixes the output order as type, label, colour, size.
        Set<Integer> sortedKeys = new TreeSet<Integer>(tags.keySet());
        List<String> headers = new ArrayList<String>();
        for (Integer integer : sortedKeys) {
            headers.add(tags.get(integer));
        }
        // Joins the parts with the separator; with no parts the result is an empty string.
        return StringUtils.join(headers.iterator(), seperate);
    }

    /**
     * Returns the ok flag, which starts false.
     */
    @Override
    public Boolean inputAfterSubmit() {
        return ok;
    }

    /**
     * Starts true and is returned by cancelAction.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        return this.cancelled;
    }

    @Override
    public void initResources(Boolean initModel) {
    }

	
	
}

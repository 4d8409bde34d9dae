/*
 * Builds a Swing form for entering one stock item received against a supplier invoice, and then
 * serves the entered values to the stock-saving code through the IStockDataProvider and
 * IStockDataReducer methods, most of which read the widgets at the moment they are called. The
 * constructor only lays out the widgets and wraps the price widgets in an inner price manager. One
 * of the public init methods must then run: it creates the composition, variant and volume-plan
 * table models, loads tax, markup and store settings, and fills the combos. The save button runs
 * validateEntries and hands this form, as its data source, to SaveItemsIntoStoreAction. The five
 * category combos cascade, each pick rebuilding the model of the level below, and the picks feed
 * the generated description, the tag checks and the barcode label.
 */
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
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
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
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.gui.desktop.inventory.actions.EditVolumeAction;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.operations.itemlabels.LoadorCreateHumanCategoryOperation;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.models.MoneyComboModel;
import com.daldevex.salespoint.gui.desktop.models.ShelfNumberingListModel;
import com.daldevex.salespoint.gui.desktop.models.StoreInventoryUnitsListModel;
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
import javax.swing.SwingConstants;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.dialogs.NoDialogUIAction;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleFileChooserInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.ItemCategoryCodeBuilder;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import java.awt.Window;
import java.util.Calendar;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateUpdateSupplierFormPanel;
import com.daldevex.salespoint.gui.desktop.models.ItemColorComboModel;
import com.daldevex.salespoint.gui.desktop.models.ItemLabelComboModel;
import com.daldevex.salespoint.gui.desktop.models.ItemSizeComboModel;
import com.daldevex.salespoint.gui.desktop.models.ItemTypeComboModel;
import com.daldevex.salespoint.operations.itemlabels.LoadorCreateItemColorForItemLabelCategoryOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadorCreateItemLabelForItemTypeCategoryOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadorCreateItemSizeForItemColorCategoryOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadorCreateItemTypeForHumanCategoryOperation;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateInvoiceRecordFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.DirectMiniNewStockReportTableModel;
import com.daldevex.salespoint.inventory.suppliers.CreateBlankPurchaseInvoiceForSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import javax.swing.JFileChooser;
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
import org.apache.commons.lang.StringUtils;

/**
 * Form for entering a stock item received from a supplier, with its pricing, tax,
 * store, picture and related-product inputs.
 *
 * This form captures a new stock item received from a supplier. It also serves as the stock data
 * provider and as the reducer that deducts the raw materials used to produce the item.
 *
 * Form for creating an inventory product from a supplier invoice, as its header says. Besides
 * being a panel, it captures data with a Boolean result, provides and reduces stock data, receives
 * autocomplete picks as strings, cash input processing callbacks, picture upload feedback and
 * table model change events.
 *
 * Captures one new stock item from a supplier invoice and serves its values through the stock
 * provider interfaces. Most getters read the current widget state each time they are called.
 *
 * Form for entering a stock item against a supplier and purchase invoice. It also acts as a
 * listener for auto-complete picks, cash input, picture uploads and table model changes, so the
 * same instance receives callbacks from several child components. Handlers with empty bodies are
 * bound to components but do nothing yet.
 *
 * Form for creating inventory product SKUs from a supplier: picture selection and upload,
 * invoice creation and listing, supplier selection, and the item type, label, color and
 * size combo linkage.
 *
 * Form panel for creating inventory product SKUs by supplier.
 */
@SuppressWarnings("rawtypes")
public class CreateInventoryProductSkuBySupplierForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, 
		AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, 
		CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback,TableModelListener{

	/**
	 * Widgets the rest of the class reads or writes after initComponents has built them. The three
	 * VAT summary labels in this block are rewritten by the price manager's updateOtherSalesFields
	 * each time the selling price changes.
	 */
	private JLabel actualPriceLabel;
	private TGrayThemeSimplePanel basicFaceInputPanel;
	private JLabel bulkCostDisplayLabel;
	/**
	 * Total invoice cost field; it is handed to the price manager, which works the unit cost out
	 * of it together with the quantity fields.
	 */
	private FadeDecimalTextField bulkCostPriceField;
	private JLabel bulkSellDisplayLabel;
	private FadeIntTextField cartonQuantityField;
	private FadeDecimalTextField costVATRateField;
	private JComboBox currChoiceCombo;
	private UpperCaseSizeFadeTextField descriptionField;
	private JCheckBox dontRoundUpCheck;
	/**
	 * Purchase exchange rate; initComponents and init both set it to 1 and disable it, and
	 * validateEntries rejects a zero rate when the purchase currency differs from the sales
	 * currency.
	 */
	private FadeDecimalTextField exchangeRateField;
	private DatePicker expireDateField;
	private JLabel fileUploadInfoLabel;
	private JComboBox humanTypeField;
	private FadeDecimalTextField internetSellingPriceField;
	/**
	 * Invoices of the chosen supplier; its selection supplies the batch number and unique batch
	 * code, and a null selection blocks a save.
	 */
	private JComboBox invoiceRecordCombo;
	private FadeDecimalTextField itemBulkpromoPriceField;
	private UpperCaseFadeTextField itemManufacturerBarcodeField;
	/**
	 * Taxable flag; unticking it zeroes both VAT rate fields and ticking it restores them, and
	 * updateOtherSalesFields shows zero VAT while it is off.
	 */
	private JCheckBox itemTaxableCheck;
	private JTabbedPane jTabbedPane1;
	private FadeDecimalTextField loyaltyBulkPriceField;
	private FadeDecimalTextField loyaltyPriceField;
	private FadeDecimalTextField markupRateField;
	private JCheckBox neverExpireCheck;
	private PicturePanel picturePanel1;
	private JProgressBar pictureUploadProgressbar;
	/**
	 * The three rounding boxes and Dont Round Up share one ButtonGroup, and every change to any of
	 * them asks the price manager to recompute.
	 */
	private JCheckBox price1000RoundCheck;
	private JCheckBox price100RoundCheck;
	private JCheckBox price10RoundCheck;
	private FadeDecimalTextField promoPriceField;
	private FadeIntTextField qtyPerCartonField;
	private FadeIntTextField quantityField;
	/**
	 * Quote-in-purchase-currency flag; it decides whether the selling captions show the purchase
	 * currency symbol or the sales currency symbol.
	 */
	private JCheckBox quoteInForexCheck;
	private TGrayThemeSimplePanel rawMaterialMixPanel;
	/**
	 * Table showing the raw-material composition model; init configures it, so it is empty and
	 * unusable until then.
	 */
	private PlainWhiteEditableTablePanel rawMaterialTableView;
	private FadeDecimalTextField reOrderLevelField;
	private PlainWhiteEditableTablePanel relatedProductsTable;
	private FadeIntTextField reorderLevelQtyField;
	private FadeButton saveToStockNowButton;
	private FadeDecimalTextField sellVatRateField;
	private JLabel sellingPriceLabel;
	private JCheckBox sellsInCartonsCheck;
	private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
	/**
	 * Virtual store the stock is booked into; additionSettings copies its push id onto the item
	 * and getSourceStoreId falls back to the license id when none is chosen.
	 */
	private JComboBox storePointCombo;
	/**
	 * Supplier choice; each change reloads the invoice combo, and setSupplier disables it to pin
	 * the supplier.
	 */
	private JComboBox supplierOptionCombo;
	private JLabel totalCostLineLabel;
	private FadeDecimalTextField unitBulkSellingPriceField;
	private JLabel unitBulkSellingPriceLabel;
	private JLabel unitCostDisplayLabel;
	private JLabel unitCostLineLabel;
	private FadeDecimalTextField unitCostPriceField;
	private JLabel unitSellDisplayLabel;
	private FadeDecimalTextField unitSellingPriceField;
	/**
	 * The internal-code and provided-barcode boxes share barcodeTypeButtonGroup, so selecting one
	 * clears the other; isInternalCode and isManufacturerCode report them.
	 */
	private JCheckBox useInternalCode;
	private JCheckBox useManuBarcodeCheck;
	/**
	 * VAT-in-cost flag, handed to the price manager; its changes trigger computePriceAdjusts and
	 * shouldIncludeCostVAT returns it.
	 */
	private JCheckBox vatIncludedInCostCheck;
	private JLabel vatPayableLabel;
	private JLabel vatPriceLabel;
	private PlainWhiteEditableTablePanel volumePricingModelTable;

	/**
	 * Listener notified through onItemTypeRecorded when Enter is pressed in the barcode field, and
	 * passed to SaveItemsIntoStoreAction on save. It may be null; the barcode handler checks
	 * before calling it.
	 */
	private InventoryDataEntryActionListener dataInputListener;
	/**
	 * When true, resetAfterCommit and resetAfterCancel also hide parentUI, so the window goes away
	 * after one item; when false the form stays open for the next entry.
	 */
	private boolean closeOnAdd;
	/**
	 * Price manager built in the constructor around the price, quantity, rounding and currency
	 * widgets. The selling, cost and carton price getters read their figures from it, and the
	 * rounding, VAT-in-cost and currency handlers ask it to recompute.
	 */
	private InventoryPriceFormUIManager iUiManager;
	/**
	 * Average markup percent loaded from settings in init. A positive value lets the selling price
	 * fill in a missing unit cost when that field loses focus; while it is still null, before
	 * init, the focus handler returns at once.
	 */
	private Float markupRate;
	/**
	 * Raw-material composition model; created by init, listened to by this form, and the source of
	 * the items and quantities that the reducer methods report and that validateComposition checks
	 * against stock.
	 */
	private RawMaterialComposeModel rawCompose;
	/**
	 * Variant rows; additionSettings turns each row that has a product code into a STOCK attribute
	 * of the new item and adds its code and name to the cache description.
	 */
	private InnerProductsModel relatedModel;
	/**
	 * Volume pricing plans shown in the pricing table; additionSettings stores them on the unit
	 * price as the string getPlansForStorage returns.
	 */
	private PricingPlanModel planModel;
	/**
	 * Existing item passed to the three-argument init. getItemParentBarcode falls back to its
	 * parent barcode, and setItemToPartition asks the user whether to update it or append a
	 * number. The two-argument init leaves it null.
	 */
	private ShopItemView parent;
	
	/**
	 * Opens the form with an empty barcode and without auto-close.
	 */
	public CreateInventoryProductSkuBySupplierForm() {
		this("", false);
	}
	
	/**
	 * Opens the form with an empty barcode; close decides whether the window hides after a commit
	 * or a cancel.
	 */
	public CreateInventoryProductSkuBySupplierForm(boolean close) {
		this("", close);
	}

	/**
	 * Builds the widgets, wraps them in the price manager and sets the barcode defaults. The table
	 * models, settings and combo lists are not set up here, so one of the init methods must be
	 * called before the form is shown or saved.
	 */
	public CreateInventoryProductSkuBySupplierForm(String code, boolean close) {
		this.closeOnAdd = close;
		// initComponents has to run first: the price manager below keeps the widget references it
		// is given, and before this call every one of them is still null.
		initComponents();
		iUiManager =new MyInventoryPriceFormUIManager(exchangeRateField, bulkCostPriceField,
			unitCostPriceField, unitSellingPriceField, unitBulkSellingPriceField, costVATRateField,
			markupRateField, reOrderLevelField, reorderLevelQtyField, quantityField, qtyPerCartonField,
			cartonQuantityField, vatIncludedInCostCheck, price10RoundCheck, price100RoundCheck,
			price1000RoundCheck, bulkCostDisplayLabel, unitCostDisplayLabel, unitSellDisplayLabel,
			bulkSellDisplayLabel, currChoiceCombo,quoteInForexCheck);
		// Shop info is read once here and kept for the life of the form.
		this.info = UIContext.get().loadShopInfo();
		// A code passed in goes into the barcode field, yet internal-code mode is selected next;
		// because both boxes share barcodeTypeButtonGroup, selecting the internal box also clears
		// the manufacturer box.
		itemManufacturerBarcodeField.setText(code);
		useManuBarcodeCheck.setSelected(false);
		useInternalCode.setSelected(true);
		// Gives the attributes table an empty model so additionSettings can ask it for an
		// attribute list even when the user adds no attributes.
		this.shopItemAttributesTablePanel1.createEmptyAttributesModel();
			
	}


	/**
	 * Replaces the data listener; both init methods also set it, so a listener set before init is
	 * overwritten by the one passed to init.
	 */
	public void addDataEventListener(InventoryDataEntryActionListener l) {
		this.dataInputListener = l;
	}

	/**
	 * Price manager bound to this form. As an inner class it can also reach the promo, loyalty,
	 * internet price, VAT rate and caption widgets that the base class is not given, which is what
	 * its override uses.
	 */
	public class MyInventoryPriceFormUIManager extends InventoryPriceFormUIManager {

		/**
		 * Forwards every widget to the base class unchanged. The parameter order must match the
		 * superclass constructor exactly; many parameters share a type, so a swapped pair would
		 * still compile and silently wire the wrong field.
		 */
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

		/**
		 * Runs when the manager has a new selling value. A positive value is copied into the
		 * promo, bulk promo, loyalty, loyalty bulk and internet prices, and the VAT labels are
		 * filled; zero or a negative value leaves those untouched. In every case the cost and
		 * selling captions are relabelled with currency symbols.
		 */
		@Override
		public void updateOtherSalesFields(long value, Money localMoney, Money money) {
			if (value > 0) {
				// vatAmount is the VAT share calculateIncludedPercent takes out of the selling
				// value at the sales rate, and vatCostAmount the share it takes out of the unit
				// cost at the cost rate. If these come to 750 and 350 on a price of 10750, the
				// labels read VAT 750, payable 400 and actual price 10000.
				BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + value), new BigDecimal("" + sellVatRateField.getDoubleValue()));
				BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + unitCostPriceField.getCashValue()), new BigDecimal("" + costVATRateField.getDoubleValue()));
				promoPriceField.setCashValue(value);
				itemBulkpromoPriceField.setCashValue(value);
				loyaltyPriceField.setCashValue(value);
				loyaltyBulkPriceField.setCashValue(value);
				internetSellingPriceField.setCashValue(value);
				promoPriceField.setCashValue(value);
				// An untaxed item shows zero VAT and zero payable, and the whole value as the
				// actual price.
				if (itemTaxableCheck.isSelected()) {
					vatPriceLabel.setText(L.say("VAT Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(vatAmount.longValue())}));
					vatPayableLabel.setText(L.say("VAT Payable: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(vatAmount.longValue() - vatCostAmount.longValue())}));
					actualPriceLabel.setText(L.say("Actual Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(value - vatAmount.longValue())}));
				} else {
					vatPriceLabel.setText(L.say("VAT Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(0L)}));
					vatPayableLabel.setText(L.say("VAT Payable: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(0L)}));
					actualPriceLabel.setText(L.say("Actual Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(value)}));

				}
			}

			// Cost captions use the symbol of the money the manager passes in, which is the
			// purchase currency.
			totalCostLineLabel.setText(L.say("<html>Total Invoice Price: #1</html>", new String[]{money.getSymbol()}));
			unitCostLineLabel.setText(L.say("<html>Unit Cost price: #1</html>", new String[]{money.getSymbol()}));
			// Selling captions follow the purchase currency only when prices are quoted in it;
			// otherwise they use smoney, the sales currency that init loads, so this branch needs
			// init to have run.
			if (CreateInventoryProductSkuBySupplierForm.this.quoteInForexCheck.isSelected()) {
				sellingPriceLabel.setText(L.say("<html>Unit Selling Price: #1</html>", new String[]{money.getSymbol()}));
				unitBulkSellingPriceLabel.setText(L.say("Carton/bulk unit price: #1", new String[]{money.getSymbol()}));
			} else {
				sellingPriceLabel.setText(L.say("<html>Unit Selling Price: #1</html>", new String[]{smoney.getSymbol()}));
				unitBulkSellingPriceLabel.setText(L.say("Carton/bulk unit price: #1", new String[]{smoney.getSymbol()}));
			}
		}
		
	}

	/**
	 * Registered on the composition model in init, so edits to the raw-material table arrive here.
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
	}

	/**
	 * Sets up the form for an entry tied to an existing item. The models are created and given to
	 * the tables before init runs, so that the tables and the reducer methods have data to read.
	 * The final setItemToPartition may open a dialog about the existing barcode and can close the
	 * form.
	 */
	public final void init(ShopItemView parent, List<ShopItemView> views, InventoryDataEntryActionListener l){
		this.dataInputListener = l;
		this.parent = parent;
		relatedModel = new InnerProductsModel();
		rawCompose = new RawMaterialComposeModel();
		planModel = new PricingPlanModel();
		rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
		// The form listens to the composition model so that table edits reach tableChanged.
		this.rawCompose.addTableModelListener(this);
		volumePricingModelTable.configureTable(true, true, planModel, planModel);
		relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
		// Loads settings, defaults and combo models through the private init.
		this.init();
		setItemToPartition(parent);
	}

	/**
	 * Same set-up as the three-argument version but with no existing item, so parent stays null
	 * and no duplicate-barcode dialog appears.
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

	/**
	 * Fixes the supplier for this entry. Selecting it fires the supplier combo's item listener,
	 * which reloads the invoice list, and disabling the combo stops the user from picking another
	 * supplier afterwards.
	 */
	public void setSupplier(Supplier s, String invoiceNo) {
		this.supplierOptionCombo.setSelectedItem(s);
		this.supplierOptionCombo.setEnabled(false);
		// The invoice combo lists the purchase orders of s; nothing is selected yet, so
		// validateEntries refuses a save until the user picks one.
		this.invoiceRecordCombo.setModel(new StandardComboModel(new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(s)));
		
	}

	//product pictures
	// Path ids of the pictures copied for this item
	private List<String> pathIdList = new ArrayList<String>();
	/**
	 * Price auto-adjust setting read in init; when it is true, init selects rounding to the
	 * nearest 10.
	 */
	private boolean autoAdjustprice;
	/**
	 * Whether sales prices include VAT, read from settings in init and returned by
	 * isVatIncludedInPricing.
	 */
	private boolean vatIncluded;
	/**
	 * Sales currency loaded in init; the selling captions use its symbol when prices are not
	 * quoted in the purchase currency.
	 */
	private Money smoney;
	/**
	 * Item id sequence: init loads it, and resetAfterCommit replaces it with the incremented one
	 * after each save. generateEntryBatchUniqueCode builds the unique code from it.
	 */
	private ItemIdSequence sequence;
	/**
	 * Batch coding style from the inventory settings; it is used to build the unique code and as
	 * an early supplier trigger type that additionSettings overwrites further down.
	 */
	private String invType;
	private ShopInfo info;
	/**
	 * Store set through setRemoteStore; here only its short name is read, for the header text.
	 */
	private ShopConnection remoteStore;
	/**
	 * True when items arrive from another store; getArrivalType then returns DELEGATES instead of
	 * NEW_STOCK.
	 */
	private boolean delegatedStock;
	
	
	/**
	 * Called by a picture panel when an upload ends. For the main picture panel the picture is
	 * copied into the images folder, resolved against the working directory, under pathId, and the
	 * id is kept for additionSettings and getItemPicture; a failed copy keeps nothing. Any other
	 * invoker only hides the progress bar.
	 */
	@Override
	public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
		File file = new File("images/");
		System.out.println("File will Upload to..." + file.getAbsolutePath());
		Global.log(this, "File Uploaded: " + contentPicture.getAbsolutePath());
		String ext = CommonFileUtils.getFileExt(contentPicture);
		// Without the service no cloud id exists, so a local name is made instead: a six-character
		// key from generateRandomAlphabet62Key, lowercased, with the picture file's extension
		// appended.
		if (!serviceReachable) {
			pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() + ext;
		}
		System.out.println("New name " + pathId);

		boolean copied;
		if (invoker == this.picturePanel1) {
			Path path = Path.here(contentPicture);
			copied = path.copyToFolderPath(Path.here(file), pathId);
			if (copied) {
				Global.log(this, "File id: " + pathId + " copied to " + file);
				// Ids are kept in upload order; the first one becomes the item's main picture
				// link.
				this.pathIdList.add(pathId);
			}
		} else {
			this.pictureUploadProgressbar.setVisible(false);
		}

	}

	@Override
	public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
	}

	/**
	 * Fills the tax widgets from settings. Sales VAT defaults to 7.5, and cost VAT defaults to
	 * whatever the sales VAT turned out to be, so setting only the sales key changes both. These
	 * values replace the 5.0 and 0.0 that initComponents placed in the fields.
	 */
	private void configureTax() {
		String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "7.5");
		String costvatAmount = HADataBinder.get("accounting.costprice.vat.percent", vatAmount);
		Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);

		this.itemTaxableCheck.setSelected(defTaxable.booleanValue());
		this.sellVatRateField.setText(vatAmount);
		this.costVATRateField.setText(costvatAmount);
	}

	/**
	 * Second stage of set-up, run from both public init methods. Order matters here: the sequence
	 * and coding style must be loaded before generateEntryBatchUniqueCode, and smoney must be set
	 * before the price manager plugs its listeners.
	 */
	private void init() {
		InventorySettings sett = HASettingsRegistry.getInvSetting();
		Date defExpire = sett.getDefaultExpireDateFromToday();
		//init our exchange rate field
		exchangeRateField.setEnabled(false);
		// Starts at a rate of 1.0 with editing disabled; validateEntries only demands a rate when
		// the purchase currency differs from the sales currency.
		exchangeRateField.setDoubleValue(1.0);
		
		configureTax();
		ShopProfile profiles = UIContext.get().getProfile();
		Global.log(this, "Loading Profiles: " + profiles);
		
		this.smoney = UIContext.get().getSalesCurrency();
		// From here on the manager listens to the price widgets; values typed before this call are
		// not priced.
		this.iUiManager.plugListeners(smoney);
		
		// The picker gets the default expiry from settings, but the item still starts as
		// never-expiring. If the picker vetoes the date, the exception is swallowed and the picker
		// keeps its previous date.
		try {
			this.expireDateField.setDate(defExpire);
			this.neverExpireCheck.setSelected(true);
		} catch (PropertyVetoException pve) {
		}
		this.invType = sett.loadInventoryBatchCodingStyle();
		// Loads the next free tag sequence; resetAfterCommit advances it after each saved item.
		this.sequence = DecideTagNumber.findSeqTagForItem();
		this.setSequence(sequence);
		this.humanTypeField.setModel(new HumanTypeComboModel());
		// The unique code is built now and then rebuilt, together with the description, by the
		// focus handler called below; that handler is passed null because it never reads its
		// event.
		this.generateEntryBatchUniqueCode();
		this.humanTypeField.requestFocus();
		this.uniqueCodeFieldFocusGained(null);
		// Autocomplete and focus order are set up only after the combos have their models.
		this.createAutoCompleteFields();
		this.picturePanel1.setWebModeEnabled(true);
		// With this form as feedback, uploads report back through onUploadEnded; it also means the
		// file-chooser button no longer calls uploadToCloud, since it only does so when no
		// feedback is set.
		this.picturePanel1.setPictureUploadFeedback(this);
		this.picturePanel1.setFileUploadInfoLabel(this.fileUploadInfoLabel);
		this.picturePanel1.setPictureUploadProgressbar(this.pictureUploadProgressbar);

		// Supplier and virtual store lists come from database list operations wrapped in combo
		// models.
		this.supplierOptionCombo.setModel(new StandardComboModel(new ListSupplierOperation()));
		this.storePointCombo.setModel(new StandardComboModel(new ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation()));
		
		// The default store is read from the setting inventory.virtual.store.stock.object; when
		// that is absent, a cell for this installation's data exchange id named Local Store is
		// used. The store is then loaded by its virtual id and selected only if it was found.
		String vstoreid = UIContext.get().getStoreDataExchangeId();
		StoreCell nm = new StoreCell(vstoreid, "Local Store");
		
		final StoreCell defStore = (StoreCell) HADataBinder.getObject("inventory.virtual.store.stock.object", nm);
		ShopConnection scdef = new LoadShopConnectionViaPushOperation(defStore.getStoreVirtualId()).operate();
		if (scdef != null) {
			storePointCombo.setSelectedItem(scdef);
		}
		
		// Basic and basic-subscription accounts lose the Composition tab; the composition model
		// still exists and is still read on save.
		if (UIContext.get().isBasicAccount() 
			|| UIContext.get().isBasicSubcriptionAccount()) {
			jTabbedPane1.remove(rawMaterialMixPanel);
		}
		
		// Markup starts at 0 and is replaced by the configured average markup, default 0; a
		// positive markup later lets the selling price fill in a missing cost.
		this.markupRate = 0f;
		vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE).booleanValue();
		
		// Re-order percent from settings, default 20, replacing the 20 typed in by initComponents.
		Double lowlevel = HADataBinder.getDouble("inventory.low.level.percent", Double.valueOf(20));
		this.reOrderLevelField.setDoubleValue(lowlevel.doubleValue());

		autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE).booleanValue();
		Global.log(this, "Using Direct..." + autoAdjustprice);

		Double mk = HADataBinder.getDouble("accounting.markup.average.percent", Double.valueOf(0));
		Global.log(this, "Markup Value..." + mk);
		if (mk != null) {
			this.markupRate = mk.floatValue();
			this.markupRateField.setDoubleValue(mk.doubleValue());
		} else {
			this.markupRateField.setDoubleValue(0.0d);
		}
		// The rounding boxes share one ButtonGroup, so selecting round-to-10 deselects Dont Round
		// Up, the option initComponents selects.
		if (autoAdjustprice == false) {
			this.dontRoundUpCheck.setSelected(false);
		} else {
			this.price10RoundCheck.setSelected(true);
		}

		
	}

	/**
	 * Hooks autocomplete to the description field, with picks and typing reported back to this
	 * form, and sets the Tab order of the Basic panel's main inputs.
	 */
	private void createAutoCompleteFields() {
		AutoCompleteAgent.createAutoComplete(descriptionField, humanTypeField, new ListAllDescriptionsLikeOperation("")).setDataListener(this);
		
		// Tab order: wholesale box, taxable box, quantity, quantity per carton, bulk price, unit
		// price, unit cost, then the save button; InventoryFormFocusTraversalPolicy receives the
		// list in this order.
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


    /**
     * Stored as the item's auto-manage-raw-materials flag in additionSettings.
     */
    private JCheckBox autoUpdateRawCheck;



    /**
     * Has the last word on the item's carton discount flag in additionSettings, and is also stored
     * as the unit price's bulk pricing flag.
     */
    private JCheckBox bulkPricingEnableCheck;



    /**
     * Stored as the unit price's coupon code.
     */
    private UpperCaseFadeTextField couponCodeField;


    /**
     * Stored on the unit price as whether bulk pricing applies only at exact volume multiples.
     */
    private JCheckBox enableExactVolumeDiscountMatchCheck;



    /**
     * Percent used to place the expiry alert date in additionSettings; initComponents sets it to
     * 60.
     */
    private FadeDecimalTextField expireAlertRatioField;




    private JCheckBox fragileItemCheck;


    private JCheckBox freeShippingCheck;


    /**
     * Group prefix for the unique code and for the simple-style barcode; picking an entry saves it
     * to settings and rebuilds the code.
     */
    private FadeComboBox groupCodeBox;



    /**
     * Header text; setRemoteStore replaces it with wording that names the store.
     */
    private JLabel headerLabel;


    private FadeDecimalTextField itemHeightField;



    private FadeDecimalTextField itemLengthField;

    private JCheckBox itemNotForSaleCheck;

    /**
     * Sub category level; its model is rebuilt whenever the top category changes, and its pick
     * rebuilds the brand list.
     */
    private JComboBox itemTypeField;



    private FadeDecimalTextField itemWidthField;

    private FadeIntTextField maxQtyPerDeliveryPeriod;

    /**
     * Unit of measure; its selection replaces the placeholder unit in additionSettings.
     */
    private FadeComboBox measureUnitsCombo;

    private FadeIntTextField minimumOrderFreeShippingField;

    private JCheckBox negotiableCheck;

    /**
     * Its text is saved as the web info text and as the product remarks, and getRemark returns it.
     */
    private JTextArea productRemarksArea1;


    /**
     * Production period; additionSettings stores it in whole days on the item and in minutes on
     * the web info.
     */
    private EmbeddedDateRangeInputField productionPeriodPerOrderField;

    private FadeIntTextField quantityPerBatchField;
    /**
     * Deduction mode; its text with spaces turned into underscores becomes the item's raw material
     * management type.
     */
    private FadeComboBox rawDeductTypeCombo;
    private JCheckBox sellOnlineCheck;
    /**
     * Shelf tag; getShelfLocation falls back to AA when nothing is selected.
     */
    private FadeComboBox shelfLocationCombo;

    /**
     * Shipping method stored by index, so the order BIKE, CAR, TRUCK set in initComponents is what
     * the stored numbers 0, 1 and 2 refer to.
     */
    private JComboBox shippingMethodCombo;
    private FadeDecimalTextField supplierDiscountField;
    /**
     * Second of three exclusive supplier notice options, read in additionSettings to pick the
     * trigger type.
     */
    private JCheckBox supplierNoticeAtReOrderLevelCheck;

    private JCheckBox supplierNoticeEachOrderCheck;
    private JCheckBox takePreOrderCheck1;
    private FadeIntTextField transitTimeField;


    /**
     * Shows the generated unique batch code; pressing Enter in it rebuilds the code.
     */
    private UpperCaseFadeTextField uniqueCodeField;
    /**
     * When selected, createItemBarcodeLabel joins the group code and unique code instead of asking
     * UIContext for a label.
     */
    private JCheckBox useSimpleBarcodeStyleCheck;
    /**
     * Stored as the weight on both the item and the web info.
     */
    private FadeDecimalTextField weightInGramsField;

    /**
     * Autocomplete typing callback; it only prints the input.
     */
    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
        System.out.println("input: " + input);
    }

    @Override
    public void onSelectedObject(JTextField presentElement, String newValie) {
    }

    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long amount) {
    }




    /**
     * Sets the barcode and the manufacturer box; with useAsDefault true the shared button group
     * also clears the internal-code box.
     */
    public void setManuBarcode(boolean useAsDefault, String manuBarcode) {
        Global.log(this, "Settings Manucode: " + manuBarcode);
        itemManufacturerBarcodeField.setText(manuBarcode);
        useManuBarcodeCheck.setSelected(useAsDefault);
    }

    @Override
    public void cleanUpResources() {

    }

    /**
     * Prefers the first picture id collected by onUploadEnded, and falls back to the panel's link
     * as set by setItemPicture or the file chooser.
     */
    @Override
    public String getItemPicture() {
        if (!pathIdList.isEmpty())
            return pathIdList.get(0);
        return picturePanel1.getFileLink();
    }

    public void setItemPicture(String itemPicture) {
        picturePanel1.setFileLink(itemPicture);
    }

    /**
     * Conflict option used for imports; it differs from getStockImportConflictPolicy, which
     * returns ASK.
     */
    public StockImportConflictOption getStockImportConflictAction() {
        return StockImportConflictOption.ADD_CODE_APPENDED;
    }

    /**
     * A null store leaves the header and the delegated flag as they were. Otherwise the flag is
     * stored and the header names the store, worded either for items sent from it or for stock
     * created for it.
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

    public boolean isDelegatedStock() {
        return delegatedStock;
    }

    public void setDelegatedStock(boolean delegatedStock) {
        this.delegatedStock = delegatedStock;
    }

    /**
     * Every raw material is reduced under the RAW_PROCESSING audit type.
     */
    public AuditTypes getReductionType(int index, ShopItemView item) {
        return AuditTypes.RAW_PROCESSING;
    }

    /**
     * Raw quantity consumed: the units being entered times the item's processing volume. Entering
     * 10 units of a product that takes 0.5 of a raw item per unit gives 5.0.
     */
    public Double getQtyReduced(int index, ShopItemView item) {
        int units = quantityField.getIntValue();
        double parts = item.getProcessingVolume();
        return CommonMathsUtil.multiply2(units, parts);
    }

    /**
     * Reductions are dated at the moment this is called.
     */
    public Date getReductionDate(int index, ShopItemView item) {
        return new Date();
    }

    /**
     * Raw materials listed in the composition table, as its model reports them.
     */
    public List<ShopItemView> getItemsReduced() {
        return rawCompose.getUpdatedItems();
    }

    public String getRemarks(int index, ShopItemView item) {
        return "Used for  production";
    }

    /**
     * This form is its own reducer, so the reducer methods above read this form's quantity and
     * composition.
     */
    public IStockDataReducer getRawMaterialReducer() {
        return this;
    }


    /**
     * Serialised composition built by CompositionBuilder; additionSettings stores it as the item's
     * description tag set.
     */
    private String getRawMaterialComposition() {
        return new CompositionBuilder(rawCompose).getCompositionData();
    }

    /**
     * Checks each raw item against its stock: the quantity getQtyReduced computes must not exceed
     * getVolumeBasedOnFlowReport. With 10 units at 0.5 each, 5.0 is needed, so a raw item holding
     * 4.0 fails the whole check. An empty composition passes.
     */
    private boolean validateComposition() {
        List<ShopItemView> rawItemsList = getItemsReduced();
        for (ShopItemView rawitem : rawItemsList) {
            double factor = rawitem.getProcessingVolume();
            if (getQtyReduced(0, rawitem) > rawitem.getVolumeBasedOnFlowReport()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the rest of the form onto the new item, its web info and the stock audit record. Some
     * fields are written more than once and the last write wins: the unit of measure, the carton
     * discount flag and the supplier trigger type. All three arguments must be non-null, and the
     * item must already hold a price object.
     */
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
        if (this.itemNotForSaleCheck.isSelected()) {
        }
        // The item is set for sale, setDoNotSellYet(false), whatever the FIFO box shows.
        newItem.setDoNotSellYet(false);
        // Both carton flags follow the wholesale box.
        newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());
        newItem.setComesInCartons(sellsInCartonsCheck.isSelected());
        newItem.setPartPerOne(1.0);
        newItem.setNegotiable(negotiableCheck.isSelected());
        newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
        newItem.setItemHeight(itemHeightField.getDoubleValue());
        newItem.setItemWidth(itemWidthField.getDoubleValue());
        newItem.setItemLength(itemLengthField.getDoubleValue());
        newItem.setShippingMethod(shippingMethodCombo.getSelectedIndex());
        newItem.setQuantityToReserve(quantityPerBatchField.getIntValue());
        // Overwritten further down by the bulk pricing box.
        newItem.setApplyCartonDiscount(delegatedStock);
        newItem.setSupplierTriggerType(this.invType);
        // Placeholder replaced on the next line by the measure combo's choice; a null choice
        // leaves the unit null.
        newItem.setUnitOfMeasure("unit");
        String msure = (String) measureUnitsCombo.getSelectedItem();
        newItem.setUnitOfMeasure(msure);

        newItem.setSellOnline(sellOnlineCheck.isSelected());
        newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
        newItem.setFreeShipping(freeShippingCheck.isSelected());
        newItem.setSupportPreOrder(takePreOrderCheck1.isSelected());
        newItem.setDaysToDeliveritem(productionPeriodPerOrderField.getPeriodInWholeDays());
        newItem.setMaxOrderPerDeliveryPeriod((double) maxQtyPerDeliveryPeriod.getIntValue());
        newItem.setMinimumQtyOrder(1d);
        newItem.setFragileItem(fragileItemCheck.isSelected());
        newItem.setMaxTransitTime(transitTimeField.getIntValue());
        // Alert volume is the absolute re-order quantity, while the rate holds the re-order
        // percent.
        newItem.setAlertVolume((double)(reorderLevelQtyField.getDoubleValue()));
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
        webInfoObj.setMinimumQtyOrder((double) minimumOrderFreeShippingField.getIntValue());// need to make clear
        webInfoObj.setFragileItem(fragileItemCheck.isSelected());
        webInfoObj.setMaxTransitTime(transitTimeField.getIntValue());
        webInfoObj.setWebInfo(productRemarksArea1.getText());
        webInfoObj.setProductRemarks(productRemarksArea1.getText());


        // Prices are written onto the price object the item already holds, not onto a new one.
        UnitPrice up = newItem.getPrice();
        up.setInternetSellingPrice(internetSellingPriceField.getCashValue());
        up.setProfitMargin(markupRateField.getFloatValue());
        up.setLoyaltyPrice(loyaltyPriceField.getCashValue());
        up.setLoyaltyBulkPrice(loyaltyBulkPriceField.getCashValue());
        up.setBulkVolumeBasic((double)(qtyPerCartonField.getDoubleValue()));
        up.setCouponCode(couponCodeField.getText());

        // Promo prices pass through the manager's getFxSellPrice conversion and the bulk unit
        // price comes from its bulk cost figure, so these depend on the manager's current currency
        // and rounding state.
        up.setPromoUnitPrice(iUiManager.getFxSellPrice(BigDecimal.valueOf(promoPriceField.getCashValue())).longValue());
        up.setBulkUnitPromoPrice(iUiManager.getFxSellPrice(BigDecimal.valueOf(itemBulkpromoPriceField.getCashValue())).longValue());
        up.setEnableBulkpricing(bulkPricingEnableCheck.isSelected());
        up.setBulkUnitPrice(iUiManager.getUnitBulkCostPrice().longValue());

        // Currency and rate are stored as chosen; the forex unit prices below are the raw field
        // values before any conversion.
        up.setCurrency((Money) currChoiceCombo.getSelectedItem());
        up.setExchangeRate(exchangeRateField.getFloatValue());
        up.setPriceSum(iUiManager.getFxSellPrice().longValue());
        up.setNegotiable(negotiableCheck.isSelected());

        up.setCostDiscount(supplierDiscountField.getCashValue());
        up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());
        up.setUnitForexSellPrice(unitSellingPriceField.getCashValue());
        up.setUnitForexBulkPrice(unitBulkSellingPriceField.getCashValue());
        up.setQuoteByFx(quoteInForexCheck.isSelected());
        //volume plan...
        String pPlan = planModel.getPlansForStorage();
        up.setVolumePricePlan(pPlan);


        // The three notice boxes share a button group, so at most one is on: notice on each sale
        // gives INSTANT, re-order level gives REORDER_LEVEL, and the admin-only box or none gives
        // NONE.
        if (this.supplierNoticeEachOrderCheck.isSelected()) {
            newItem.setSupplierTriggerType("INSTANT");
        } else if (this.supplierNoticeAtReOrderLevelCheck.isSelected()) {
            newItem.setSupplierTriggerType("REORDER_LEVEL");
        } else
            newItem.setSupplierTriggerType("NONE");

        // Deduction mode from the combo, ON SOLD becoming ON_SOLD and ON STOCK becoming ON_STOCK;
        // ON_SOLD is used when nothing is selected.
        Object autoDedType = this.rawDeductTypeCombo.getSelectedItem();
        if (autoDedType != null) {
            newItem.setRawMaterialManType(autoDedType.toString().replaceAll(" ", "_"));
        } else {
            newItem.setRawMaterialManType("ON_SOLD");
        }

        // alert date lies the given percentage of the remaining days before the expiry date
        double ratioAlert = expireAlertRatioField.getDoubleValue();
        newItem.setExpireAlertRatio(ratioAlert);
        Date expireDate = expireDateField.getDate();
        // Days from today to the picker's expiry date; the picker date is used here even when
        // Never Expires is ticked.
        long dates = CommonDateUtils.countDaysBetweenDates(new Date(), expireDate).intValue();
        System.out.println("Dates count: " + dates);
        // The share of days before expiry is truncated to whole days. If the helper yields 60 for
        // a ratio of 60 over 100 days, the alert lands 40 days from today.
        double daterange = CommonMathsUtil.calculateXPercentageOfValueY(ratioAlert, dates).longValue();
        System.out.println("Dates range: " + daterange);
        System.out.println("Dates in future to alert: " + (dates - daterange));
        double dfuture = dates - daterange;
        Date point = CommonDateUtils.addLongToDate(new Date(), (long) dfuture);
        newItem.setExpireDateAlert(point);

        // Store code from the chosen virtual store; with none chosen the item keeps its existing
        // store code.
        ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
        if (istore != null) {
            newItem.setStoreCode(istore.getStorePushId());
        }

        String shelftag = (String) shelfLocationCombo.getSelectedItem();
        if (shelftag != null) {
            newItem.setShelfLocation(shelftag);
        }

        // One to three collected pictures fill the link slots in upload order; with four or more
        // none of these blocks runs, and the item and web info keep whatever links they had.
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

        // Attributes entered in the attributes table; variant rows are appended to this same list
        // below.
        List<ShopItemAttribute> sats = shopItemAttributesTablePanel1.getAttributeList();

        // metaData collects the barcode and each variant's code and name; its HashMap text form,
        // such as {5=barcode, CODE=NAME} in hash order, becomes the cache description.
        Map<String, String> metaData = new HashMap<>();
        metaData.put("5", newItem.getBarCode());

        //set of mapped items related..
        List<InternalGroupItems> inners = relatedModel.getUpdatedItems();
        int i = 0;
        for (InternalGroupItems inner : inners) {
            ShopItemAttribute shopatt = new ShopItemAttribute();
            // Rows without a product code are skipped, so blank rows added by the variants button
            // never become attributes.
            if (inner.getProductCode() == null || inner.getProductCode().isEmpty()) {
                continue;
            }
            shopatt.setAttributeKey(inner.getProductCode());
            shopatt.setAttributeValue(inner.getProductName());
            shopatt.setAttributeType("STOCK");
            metaData.put(inner.getProductCode(), inner.getProductName());
            sats.add(shopatt);
        }
        newItem.setCacheDesc("" + metaData);

        // An empty attribute list leaves the item's attributes as they were.
        if (!sats.isEmpty()) {
            newItem.setShopItemAttributes(sats);
        }
        // The audit pack records the purchase currency, the rate and the raw forex unit prices.
        Money money = (Money) currChoiceCombo.getSelectedItem();
        auditInfo.setCurrency(money.getCcCode());
        auditInfo.setExchangeRate(exchangeRateField.getFloatValue());
        auditInfo.setUnitForexCostPrice(unitCostPriceField.getCashValue());
        auditInfo.setUnitForexSellPrice(unitSellingPriceField.getCashValue());
        auditInfo.setUnitForexBulkPrice(unitBulkSellingPriceField.getCashValue());

        newItem.setAutoManageRawMaterials(autoUpdateRawCheck.isSelected());
        newItem.setDescriptionTagSet(getRawMaterialComposition());
        // The item class is set to STOCK.
        newItem.setClassType("STOCK");

    }

    /**
     * Conflict policy for this form: ask the user.
     */
    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        return StockImportConflictOption.ASK;
    }

    public void setBarcodeValue(String barcodeValue) {
        itemManufacturerBarcodeField.setText(barcodeValue);
    }

    /**
     * Handles a barcode that matches an existing item. Update Existing runs the direct update
     * action on v; Append A Number adds the barcode's next counter value, so ABC123 with a counter
     * of 4 becomes ABC1234; Cancel closes the form. A null v does nothing.
     */
    public void setItemToPartition(ShopItemView v) {
        if (v != null) {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            Boolean update = ops.askWithCancelBeforeContinue(L.say("An item with this barcode already exist. Either you update the existing one or you append a number behind the provided one", ""), "Update Existing", "Append A Number", "Cancel");
            if (update != null) {
                if (update) {
                    EditVolumeAction.AddNewDirectItemUpdateAction myAction = new EditVolumeAction.AddNewDirectItemUpdateAction(v);
                    myAction.performAction(ops);
                } else {
                    String barcode = this.itemManufacturerBarcodeField.getText();
                    // The counter is keyed by the barcode itself, so each barcode keeps its own
                    // count.
                    AtomicRecordCounter table = new AtomicDataCounterOperation(barcode).operate();
                    String seq = table.getCountSequence().toString();
                    String internalBarcode = barcode + seq;
                    this.itemManufacturerBarcodeField.setText(internalBarcode);
                }
            } else {
                this.close();
            }

        }
    }

    @Override
    public Supplier getSupplierInfo() {
        return (Supplier) supplierOptionCombo.getSelectedItem();
    }

    public void setTypeField(String type) {
        HumanType ht = new LoadorCreateHumanCategoryOperation(type).operate();
        humanTypeField.setSelectedItem(ht);
    }

    /**
     * The tag numbers are joined with no separator, in this order: human, type, label, color, size.
     */
    public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        // Example: tag numbers 1, 02, 3, 4 and 5 give 102345.
        return new StringBuilder().append(human.getTagNumber()).append(type.getTagNumber()).append(label.getTagNumber()).append(color.getTagNumber()).append(size.getTagNumber()).toString();
    }

    /**
     * Simple style joins the selected group code with the unique code text, so group A with code
     * 00042 gives A00042; otherwise UIContext builds the label from the five categories.
     */
    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        if (useSimpleBarcodeStyleCheck.isSelected()) {
            return groupCodeBox.getSelectedItem() + uniqueCodeField.getText();
        } else {
            return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
        }
    }

    /**
     * price must be a whole number string in cash units; new Long throws NumberFormatException for
     * anything else.
     */
    public void setPriceValueField(String price) {
        unitSellingPriceField.setCashValue(new Long(price));
    }

    public void setDiscountField(String discount) {

    }

    /**
	 * Returned by inputAfterSubmit and starts as FALSE.
	 */
    //Util stuff
    private Boolean ok = Boolean.FALSE;


    /**
     * Tag stored by setLastOperationTag and returned unchanged by getLastOperationTag.
     */
    private Long lastOperationTag;
    /**
     * Suffix returned by getBarcodeSuffix.
     */
    private String barCodeAppend;
    private ModalWindowDialogUI winUi;
    /**
     * Becomes true once the user focuses or types in the description; while it is true
     * getDescriptionStr keeps the user's text instead of rebuilding it from the categories.
     * resetPanel and a save clear it.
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
	private JLabel catOneLabel;
	private JLabel catOneLabel1;
	private JLabel catOneLabel2;
	private JLabel catOneLabel3;
	private JLabel catOneLabel4;
	private JLabel catTwoLabel3;
	private JLabel catTwoLabel4;
	private JLabel catTwoLabel5;
	private JLabel catTwoLabel6;
	private JLabel catTwoLabel7;
	private JButton choosePictureFileButton;
	private JButton clearAllButton;
	private JLabel costPriceLabel;
	private JLabel costPriceLabel3;
	private JButton createInvoiceButton;
	private JLabel dateArrivalLabel;
	private JLabel dateArrivalLabel1;
	private JLabel dateExpireLabel;
	private JLabel dateExpireLabel1;
	private JLabel descLabel;
	private JCheckBox doNothingCheck;
	private UpperCaseFadeTextField groupBarcodeField;
	private JCheckBox includeVATCheck;
	private JComboBox itemColorField;
	private JLabel itemDescLabel1;
	private JComboBox itemLabelField;
	private JComboBox itemSizeField;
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
	private JCheckBox neverSellIfExpireCheck;
	private JCheckBox notifyOnExpiryCheck;
	private JMenuItem openAdditionalOptionsItem;
	private JPopupMenu optionsMenu;
	private TGrayThemeSimplePanel pictureDetailsFormPage;
	private JButton resetButton;

	/**
	 * Creates every control of the form, wires its listeners and lays out the
	 * Basic, Special Pricing, Variants, Composition, Picture and Advanced tabs
	 * together with the bottom toolbar.
	 */
	private void initComponents() {
		// Button groups are created first so the checkboxes can be added to them as they are
		// configured below.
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
		itemNotForSaleCheck = new JCheckBox();
		procurementNoticeGroup = new ButtonGroup();
		sellsInCartonsCheck = new JCheckBox();
		bluetoothButton = new JButton();
		jButton2 = new JButton();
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
		itemBulkpromoPriceField = new FadeDecimalTextField();
		sellingPriceLabel7 = new JLabel();
		tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
		headerLabel = new JLabel();
		jTabbedPane1 = new JTabbedPane();
		basicFaceInputPanel = new TGrayThemeSimplePanel();
		jToolBar7 = new JToolBar();
		searchItemDetailsButton = new JButton();
		catOneLabel = new JLabel();
		barcodelabel = new JLabel();
		humanTypeField = new JComboBox<>();
		itemManufacturerBarcodeField = new UpperCaseFadeTextField();
		jToolBar8 = new JToolBar();
		addNewCategoryButton = new JButton();
		sellingPriceLabel = new JLabel();
		unitSellingPriceField = new FadeDecimalTextField();
		neverExpireCheck = new JCheckBox();
		expireDateField = new DatePicker();
		dateExpireLabel = new JLabel();
		bulkCostPriceField = new FadeDecimalTextField();
		totalCostLineLabel = new JLabel();
		currChoiceCombo = new JComboBox<>();
		shelfLabel13 = new JLabel();
		exchangeRateField = new FadeDecimalTextField();
		unitCostPriceField = new FadeDecimalTextField();
		unitCostLineLabel = new JLabel();
		qtyPerCartonField = new FadeIntTextField();
		qtyLabel2 = new JLabel();
		unitBulkSellingPriceField = new FadeDecimalTextField();
		unitBulkSellingPriceLabel = new JLabel();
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
		invoiceRecordCombo = new JComboBox<>();
		jToolBar10 = new JToolBar();
		createInvoiceButton = new JButton();
		listItemsForInvoiceButton = new JButton();
		vatIncludedInCostCheck = new JCheckBox();
		itemTaxableCheck = new JCheckBox();
		itemTypeField = new JComboBox<>();
		catOneLabel1 = new JLabel();
		catOneLabel2 = new JLabel();
		itemLabelField = new JComboBox<>();
		catOneLabel3 = new JLabel();
		itemColorField = new JComboBox<>();
		itemSizeField = new JComboBox<>();
		catOneLabel4 = new JLabel();
		costPriceLabel3 = new JLabel();
		unitCostDisplayLabel = new JLabel();
		bulkCostDisplayLabel = new JLabel();
		bulkSellDisplayLabel = new JLabel();
		unitSellDisplayLabel = new JLabel();
		quoteInForexCheck = new JCheckBox();
		priceDetailsForm = new TGrayThemeSimplePanel();
		costVATRateField = new FadeDecimalTextField();
		sellVatRateField = new FadeDecimalTextField();
		vatRateLabel = new JLabel();
		vatRateLabel2 = new JLabel();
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
		pictureDetailsFormPage = new TGrayThemeSimplePanel();
		sellOnlineCheck = new JCheckBox();
		labelMessage2 = new JLabel();
		jToolBar4 = new JToolBar();
		choosePictureFileButton = new JButton();
		picturePanel1 = new PicturePanel();
		pictureUploadProgressbar = new JProgressBar();
		fileUploadInfoLabel = new JLabel();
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
		storePointCombo = new JComboBox<>();
		catTwoLabel6 = new JLabel();
		jToolBar1 = new JToolBar();
		saveToStockNowButton = new FadeButton();
		jSeparator4 = new JToolBar.Separator();
		resetFieldsButton1 = new FadeButton();
		resetFieldsButton = new FadeButton();
		resetFieldsButton2 = new FadeButton();

		optionsMenu.add(jSeparator1);

		openAdditionalOptionsItem.setFont(new Font("Tahoma", Font.PLAIN, 12));
		// Menu captions come from the ha/lang/UIAlerts bundle; ResourceBundle.getBundle throws
		// MissingResourceException when it cannot be found, which would stop construction of the
		// form.
		ResourceBundle bundle = ResourceBundle.getBundle("ha/lang/UIAlerts");
		openAdditionalOptionsItem.setText(bundle.getString("inventory.newform.openadditionaloption"));
		openAdditionalOptionsItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				openAdditionalOptionsItemActionPerformed(evt);
			}
		});
		optionsMenu.add(openAdditionalOptionsItem);

		backToBasicOptionsCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
		backToBasicOptionsCheck.setText(bundle.getString("inventory.newform.backtobasic"));
		backToBasicOptionsCheck.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				backToBasicOptionsCheckActionPerformed(evt);
			}
		});
		optionsMenu.add(backToBasicOptionsCheck);

		resetCheck.setFont(new Font("Tahoma", Font.PLAIN, 12));
		resetCheck.setText(bundle.getString("inventory.newform.resetbutton"));
		optionsMenu.add(resetCheck);

		notifyOnExpiryCheck.setForeground(new Color(255, 255, 255));
		notifyOnExpiryCheck.setSelected(true);
		notifyOnExpiryCheck.setText("Notify Me");

		sellsInCartonCheck.setForeground(new Color(255, 255, 255));
		sellsInCartonCheck.setText("Sells Only Cartons");
		sellsInCartonCheck.setToolTipText("Will Auto Apply Bulk Price At POS");
		sellsInCartonCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				sellsInCartonCheckItemStateChanged(evt);
			}
		});

		slashPricesCheck.setForeground(new Color(255, 255, 255));
		slashPricesCheck.setText("Slash Sales Prices After Each Depreciation");
		slashPricesCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				slashPricesCheckItemStateChanged(evt);
			}
		});

		autoDepreciateCheck.setForeground(new Color(255, 255, 255));
		autoDepreciateCheck.setSelected(true);
		autoDepreciateCheck.setText("Depreciate Value Of Item Automatically");
		autoDepreciateCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				autoDepreciateCheckItemStateChanged(evt);
			}
		});

		vatExcludeCheck.setForeground(new Color(255, 255, 255));
		vatExcludeCheck.setText("VAT Excluded");

		ageGroupCombo.setFont(new Font("Helvetica Neue", Font.BOLD, 15));
		// Age groups offered; getAgeGroup returns the chosen text, or All when nothing is chosen.
		ageGroupCombo.setModel(new DefaultComboBoxModel<>(new String[] { "All", "New Born", "0-9m", "1+ yrs", "5+ yrs",
				"12+ yrs", "18+ yrs", "21+ yrs", "40+ yrs" }));
		ageGroupCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		ageGroupCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				ageGroupComboFocusGained(evt);
			}
		});

		dateExpireLabel1.setDisplayedMnemonic('h');
		dateExpireLabel1.setFont(new Font("Helvetica Neue", Font.PLAIN, 14));
		dateExpireLabel1.setForeground(new Color(51, 51, 51));
		dateExpireLabel1.setText("Applicable Age Group");

		arrivalDateField.setBackground(new Color(255, 255, 255));
		arrivalDateField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				arrivalDateFieldActionPerformed(evt);
			}
		});

		dateArrivalLabel1.setDisplayedMnemonic('h');
		dateArrivalLabel1.setFont(new Font("Tahoma", Font.BOLD, 11));
		dateArrivalLabel1.setText("Supply Date");

		suppliesInfoPanel.setIgnoreAutoComponentSettings(true);
		suppliesInfoPanel.setIgnoreEdges(true);

		dateArrivalLabel.setDisplayedMnemonic('h');
		dateArrivalLabel.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		dateArrivalLabel.setText("Product Tagging & General Info");

		uniqueCodeField.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
		// setAction binds Enter in the unique code field to CreateUniqueCodeAction, which rebuilds
		// the code and description.
		uniqueCodeField.setAction(new CreateUniqueCodeAction());
		uniqueCodeField.setFont(new Font("Helvetica Neue", Font.BOLD, 14));
		uniqueCodeField.getInputMap();
		uniqueCodeField.getActionMap();
		uniqueCodeField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				uniqueCodeFieldFocusGained(evt);
			}
		});

		groupCodeBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Group codes come from CommonDataUtils.getExcelSheetColumnNames. A DefaultComboBoxModel
		// built from a non-empty vector selects its first entry, which
		// generateEntryBatchUniqueCode relies on when it reads the selection during init.
		groupCodeBox.setModel(new DefaultComboBoxModel<>(new Vector(CommonDataUtils.getExcelSheetColumnNames())));
		groupCodeBox.setFont(new Font("Tahoma", Font.BOLD, 15));
		groupCodeBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				groupCodeBoxItemStateChanged(evt);
			}
		});
		groupCodeBox.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				groupCodeBoxFocusGained(evt);
			}
		});

		useSimpleBarcodeStyleCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		useSimpleBarcodeStyleCheck.setText("<html>Use Simple Style Barcode Below</html>");
		useSimpleBarcodeStyleCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				useSimpleBarcodeStyleCheckItemStateChanged(evt);
			}
		});

		// Small panel holding the group code and unique code side by side beneath the simple
		// barcode option.
		GroupLayout suppliesInfoPanelLayout = new GroupLayout(suppliesInfoPanel);
		suppliesInfoPanel.setLayout(suppliesInfoPanelLayout);
		suppliesInfoPanelLayout.setHorizontalGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(suppliesInfoPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(dateArrivalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(useSimpleBarcodeStyleCheck)
								.addGroup(suppliesInfoPanelLayout.createSequentialGroup()
										.addComponent(groupCodeBox, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(uniqueCodeField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
										.addGap(0, 12, Short.MAX_VALUE)))
						.addContainerGap()));
		suppliesInfoPanelLayout.setVerticalGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(suppliesInfoPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(dateArrivalLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(useSimpleBarcodeStyleCheck, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(uniqueCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
								.addComponent(groupCodeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(77, 77, 77)));

		itemNotForSaleCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		itemNotForSaleCheck.setSelected(true);
		itemNotForSaleCheck.setText("<html>Item Not For Sale Till Other Batches Sell Out (FIFO)</html>");
		itemNotForSaleCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				itemNotForSaleCheckItemStateChanged(evt);
			}
		});

		sellsInCartonsCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellsInCartonsCheck.setText("Wholesale Units");
		// Wholesale box; its handler swaps which of the bulk selling price and the quantity per
		// carton can be edited.
		sellsInCartonsCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				sellsInCartonsCheckItemStateChanged(evt);
			}
		});

		bluetoothButton.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		bluetoothButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png")));
		bluetoothButton.setText("Send By Bluetooth From Another Device...");
		bluetoothButton.setFocusable(false);
		bluetoothButton.setOpaque(false);
		bluetoothButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				bluetoothButtonActionPerformed(evt);
			}
		});

		jButton2.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		jButton2.setText("Add Another...");
		jButton2.setFocusable(false);
		jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
		jButton2.setOpaque(false);
		jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		jLabel1.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		jLabel1.setText("<html>Write Briefly About This Product (Tips for Shoppers)</html>");

		sellingPriceLabel5.setDisplayedMnemonic('p');
		sellingPriceLabel5.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel5.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel5.setText("Permitted Staff Discount (max permitted at sale)");

		supplierDiscountField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		supplierDiscountField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				supplierDiscountFieldFocusGained(evt);
			}
		});

		sellingPriceLabel6.setDisplayedMnemonic('p');
		sellingPriceLabel6.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel6.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel6.setText("Unit Purchase Discount (from supplier)");

		unitPermittedDiscountField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		unitPermittedDiscountField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				unitPermittedDiscountFieldFocusGained(evt);
			}
		});

		volumePricingModelTable.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

		sellingPriceLabel4.setDisplayedMnemonic('p');
		sellingPriceLabel4.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel4.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel4.setText("Advanced Volume Pricing Plans");

		catTwoLabel5.setDisplayedMnemonic('t');
		catTwoLabel5.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		catTwoLabel5.setForeground(new Color(51, 51, 51));
		catTwoLabel5.setHorizontalAlignment(SwingConstants.LEFT);
		catTwoLabel5.setText("<html><p style=\"padding:3px;\">Choose store department to reserve for</p></html>");

		costPriceLabel.setDisplayedMnemonic('p');
		costPriceLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		costPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
		costPriceLabel.setLabelFor(unitCostPriceField);
		costPriceLabel.setText("<html>Unit cost price</html>");

		sellingPriceLabel3.setDisplayedMnemonic('p');
		sellingPriceLabel3.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel3.setText("Internet Price");

		bulkPricingEnableCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		bulkPricingEnableCheck.setText("<html>Enable bulk price</html>");
		bulkPricingEnableCheck.setOpaque(false);
		bulkPricingEnableCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				bulkPricingEnableCheckItemStateChanged(evt);
			}
		});

		totalBulkSellPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		totalBulkSellPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				totalBulkSellPriceFieldFocusGained(evt);
			}
		});

		sellingPriceLabel10.setDisplayedMnemonic('p');
		sellingPriceLabel10.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel10.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel10.setText("Total Bulk Price");

		couponCodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		couponCodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
		couponCodeField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		couponCodeField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				couponCodeFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				couponCodeFieldFocusLost(evt);
			}
		});
		couponCodeField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				couponCodeFieldActionPerformed(evt);
			}
		});

		barcodelabel2.setDisplayedMnemonic('h');
		barcodelabel2.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		barcodelabel2.setLabelFor(itemManufacturerBarcodeField);
		barcodelabel2.setText("Discount Coupon");

		maxQtyPerDeliveryPeriod.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		maxQtyPerDeliveryPeriod.setHorizontalAlignment(SwingConstants.TRAILING);
		maxQtyPerDeliveryPeriod.setText("1");
		maxQtyPerDeliveryPeriod.setToolTipText("Maximum that can be carried by shipping method");
		maxQtyPerDeliveryPeriod.setFont(new Font("Helvetica Neue", Font.BOLD, 13));

		shelfLabel9.setDisplayedMnemonic('z');
		shelfLabel9.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel9.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel9.setText("Max. supply volume per period specified");

		shelfLabel8.setDisplayedMnemonic('z');
		shelfLabel8.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel8.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel8.setText("supply duration period per order");

		bluetoothButton1.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		bluetoothButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png")));
		bluetoothButton1.setText("Send By Bluetooth...");
		bluetoothButton1.setFocusable(false);
		bluetoothButton1.setOpaque(false);
		bluetoothButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				bluetoothButton1ActionPerformed(evt);
			}
		});

		itemBulkpromoPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		itemBulkpromoPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				itemBulkpromoPriceFieldFocusGained(evt);
			}
		});

		sellingPriceLabel7.setDisplayedMnemonic('p');
		sellingPriceLabel7.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel7.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel7.setText("Bulk/Carton Promo Price");

		// The panel's own margins and theme flags; a click anywhere on the panel hides the
		// autocomplete popup.
		setBorder(BorderFactory.createEmptyBorder(8, 8, 15, 8));
		setApplyTranspenrencyPanel(false);
		setIgnoreAutoComponentSettings(true);
		setIgnoreEdges(true);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				formMouseClicked(evt);
			}
		});

		tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

		headerLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		headerLabel.setText("Create a Product From Supplier Invoice");

		GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(headerLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap()));
		tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(headerLabel, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE));

		jTabbedPane1.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));

		basicFaceInputPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));
		basicFaceInputPanel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				basicFaceInputPanelMouseClicked(evt);
			}
		});
		// Hiding the Basic tab also hides the autocomplete popup, so switching tabs does not leave
		// it floating over another tab.
		basicFaceInputPanel.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentHidden(ComponentEvent evt) {
				basicFaceInputPanelComponentHidden(evt);
			}
		});

		jToolBar7.setFloatable(false);
		jToolBar7.setOpaque(false);

		searchItemDetailsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search16.png")));
		searchItemDetailsButton.setToolTipText("Lookup Item Info Online");
		searchItemDetailsButton.setFocusable(false);
		searchItemDetailsButton.setHorizontalTextPosition(SwingConstants.CENTER);
		searchItemDetailsButton.setOpaque(false);
		searchItemDetailsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				searchItemDetailsButtonActionPerformed(evt);
			}
		});
		jToolBar7.add(searchItemDetailsButton);

		catOneLabel.setDisplayedMnemonic('h');
		catOneLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		catOneLabel.setForeground(new Color(51, 51, 51));
		catOneLabel.setHorizontalAlignment(SwingConstants.LEFT);
		catOneLabel.setLabelFor(humanTypeField);
		catOneLabel.setText("Top Category");

		barcodelabel.setDisplayedMnemonic('h');
		barcodelabel.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		barcodelabel.setLabelFor(itemManufacturerBarcodeField);
		barcodelabel.setText("<html>Product Barcode/SKU</html>");

		humanTypeField.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		humanTypeField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Top category: both the item event and the action event rebuild the sub category list for
		// the new pick.
		humanTypeField.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				humanTypeFieldItemStateChanged(evt);
			}
		});
		humanTypeField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				humanTypeFieldFocusGained(evt);
			}
		});
		humanTypeField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				humanTypeFieldActionPerformed(evt);
			}
		});

		itemManufacturerBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		itemManufacturerBarcodeField.setToolTipText("Ignore to autocreate one");
		itemManufacturerBarcodeField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		// Leaving the barcode field switches to manufacturer mode when it has text and to internal
		// mode when it is empty; pressing Enter also runs the duplicate-barcode lookup.
		itemManufacturerBarcodeField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				itemManufacturerBarcodeFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				itemManufacturerBarcodeFieldFocusLost(evt);
			}
		});
		itemManufacturerBarcodeField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				itemManufacturerBarcodeFieldActionPerformed(evt);
			}
		});

		jToolBar8.setFloatable(false);
		jToolBar8.setOpaque(false);

		addNewCategoryButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png")));
		addNewCategoryButton.setToolTipText("Choose categories");
		addNewCategoryButton.setFocusable(false);
		addNewCategoryButton.setHorizontalTextPosition(SwingConstants.CENTER);
		addNewCategoryButton.setOpaque(false);
		addNewCategoryButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addNewCategoryButtonActionPerformed(evt);
			}
		});
		jToolBar8.add(addNewCategoryButton);

		sellingPriceLabel.setDisplayedMnemonic('p');
		sellingPriceLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		sellingPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel.setLabelFor(unitSellingPriceField);
		sellingPriceLabel.setText("<html>Unit Selling Price</html>");

		unitSellingPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		// Leaving the selling price may fill in the unit cost from the configured markup.
		unitSellingPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				unitSellingPriceFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				unitSellingPriceFieldFocusLost(evt);
			}
		});

		neverExpireCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		neverExpireCheck.setSelected(true);
		neverExpireCheck.setText("Never Expires");
		neverExpireCheck.setOpaque(false);

		expireDateField.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
		// Choosing a date through the action listener turns off Never Expires, so a picked date is
		// the one getExpiryDate returns.
		expireDateField.addCommitListener(new CommitListener() {
			public void commit(CommitEvent evt) {
				expireDateFieldCommit(evt);
			}
		});
		expireDateField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				expireDateFieldFocusGained(evt);
			}
		});
		expireDateField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				expireDateFieldActionPerformed(evt);
			}
		});

		dateExpireLabel.setDisplayedMnemonic('h');
		dateExpireLabel.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		dateExpireLabel.setForeground(new Color(51, 51, 51));
		dateExpireLabel.setText("Item Shelf Life/Expire Date");

		bulkCostPriceField.setToolTipText("Cost Price Per Retail Units");
		bulkCostPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		bulkCostPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				bulkCostPriceFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				bulkCostPriceFieldFocusLost(evt);
			}
		});

		totalCostLineLabel.setDisplayedMnemonic('p');
		totalCostLineLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		totalCostLineLabel.setHorizontalAlignment(SwingConstants.LEFT);
		totalCostLineLabel.setLabelFor(unitCostPriceField);
		totalCostLineLabel.setText("<html>Total Invoice Cost Price</html>");

		currChoiceCombo.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		// Purchase currency list; only SELECTED item events reach the price manager.
		currChoiceCombo.setModel(new MoneyComboModel());
		currChoiceCombo.setToolTipText("Exchange Rate Currency");
		currChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		currChoiceCombo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				currChoiceComboItemStateChanged(evt);
			}
		});
		currChoiceCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				currChoiceComboFocusGained(evt);
			}
		});

		shelfLabel13.setDisplayedMnemonic('z');
		shelfLabel13.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel13.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel13.setText("EXCH. Rate");

		// The rate text starts at 1 with the field disabled; init repeats both settings.
		exchangeRateField.setText("1");
		exchangeRateField.setToolTipText("Exchange Rate at Purchase");
		exchangeRateField.setEnabled(false);
		exchangeRateField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		exchangeRateField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				exchangeRateFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				exchangeRateFieldFocusLost(evt);
			}
		});
		exchangeRateField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				exchangeRateFieldActionPerformed(evt);
			}
		});

		unitCostPriceField.setToolTipText("Cost Price Per Retail Units");
		unitCostPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		unitCostPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				unitCostPriceFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				unitCostPriceFieldFocusLost(evt);
			}
		});

		unitCostLineLabel.setDisplayedMnemonic('p');
		unitCostLineLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		unitCostLineLabel.setHorizontalAlignment(SwingConstants.LEFT);
		unitCostLineLabel.setLabelFor(unitCostPriceField);
		unitCostLineLabel.setText("<html>Unit Invoice Cost price</html>");

		qtyPerCartonField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		qtyPerCartonField.setHorizontalAlignment(SwingConstants.RIGHT);
		// Carton size starts at 1, and losing focus puts back 1 for any value below 1.
		qtyPerCartonField.setText("1");
		qtyPerCartonField.setToolTipText("Quantity Of Item Units Inside Carton");
		qtyPerCartonField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		qtyPerCartonField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				qtyPerCartonFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				qtyPerCartonFieldFocusLost(evt);
			}
		});
		qtyPerCartonField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				qtyPerCartonFieldActionPerformed(evt);
			}
		});

		qtyLabel2.setDisplayedMnemonic('q');
		qtyLabel2.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		qtyLabel2.setHorizontalAlignment(SwingConstants.LEFT);
		qtyLabel2.setLabelFor(quantityField);
		qtyLabel2.setText("Qty per Carton");

		unitBulkSellingPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		unitBulkSellingPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				unitBulkSellingPriceFieldFocusGained(evt);
			}
		});

		unitBulkSellingPriceLabel.setDisplayedMnemonic('p');
		unitBulkSellingPriceLabel.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		unitBulkSellingPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
		unitBulkSellingPriceLabel.setText("Carton/bulk unit price");

		catTwoLabel4.setDisplayedMnemonic('t');
		catTwoLabel4.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		catTwoLabel4.setForeground(new Color(51, 51, 51));
		catTwoLabel4.setHorizontalAlignment(SwingConstants.LEFT);
		catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose supplier account</p></html>");

		supplierOptionCombo.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		supplierOptionCombo.setToolTipText("Exchange Rate Currency");
		supplierOptionCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Each supplier change reloads the invoice combo for that supplier.
		supplierOptionCombo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				supplierOptionComboItemStateChanged(evt);
			}
		});
		supplierOptionCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				supplierOptionComboFocusGained(evt);
			}
		});

		jToolBar9.setFloatable(false);
		jToolBar9.setOpaque(false);

		addNewSupplierAction.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png")));
		addNewSupplierAction.setToolTipText("Create a new Supplier Account");
		addNewSupplierAction.setFocusable(false);
		addNewSupplierAction.setHorizontalTextPosition(SwingConstants.CENTER);
		addNewSupplierAction.setOpaque(false);
		addNewSupplierAction.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addNewSupplierActionActionPerformed(evt);
			}
		});
		jToolBar9.add(addNewSupplierAction);

		cartonQuantityField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		cartonQuantityField.setHorizontalAlignment(SwingConstants.RIGHT);
		cartonQuantityField.setToolTipText("Quantity Of Item Units Inside Carton");
		cartonQuantityField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		cartonQuantityField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				cartonQuantityFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				cartonQuantityFieldFocusLost(evt);
			}
		});
		cartonQuantityField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				cartonQuantityFieldActionPerformed(evt);
			}
		});

		qtyLabel3.setDisplayedMnemonic('q');
		qtyLabel3.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		qtyLabel3.setHorizontalAlignment(SwingConstants.LEFT);
		qtyLabel3.setLabelFor(quantityField);
		qtyLabel3.setText("Cartons Qty");

		quantityField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		quantityField.setHorizontalAlignment(SwingConstants.RIGHT);
		quantityField.setToolTipText("Quantity Of Item Units Inside Carton");
		quantityField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		quantityField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				quantityFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				quantityFieldFocusLost(evt);
			}
		});
		quantityField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				quantityFieldActionPerformed(evt);
			}
		});

		qtyLabel.setDisplayedMnemonic('q');
		qtyLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		qtyLabel.setHorizontalAlignment(SwingConstants.LEFT);
		qtyLabel.setLabelFor(quantityField);
		qtyLabel.setText("Total Retail Qty");

		shelfLabel.setDisplayedMnemonic('z');
		shelfLabel.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel.setText("Available Invoices for supplier");

		descLabel.setDisplayedMnemonic('h');
		descLabel.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		descLabel.setForeground(new Color(51, 51, 51));
		descLabel.setText("Product Print Title/Description");

		descriptionField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		descriptionField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");
		descriptionField.setFont(new Font("Tahoma", Font.BOLD, 14));
		// Focus, key press and key typed all mark the description dirty, which stops automatic
		// descriptions from replacing it.
		descriptionField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				descriptionFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				descriptionFieldFocusLost(evt);
			}
		});
		descriptionField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				descriptionFieldActionPerformed(evt);
			}
		});
		descriptionField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				descriptionFieldKeyPressed(evt);
			}

			@Override
			public void keyTyped(KeyEvent evt) {
				descriptionFieldKeyTyped(evt);
			}
		});

		// Re-order percent starts at 20 until init applies the configured value.
		reOrderLevelField.setText("20");
		reOrderLevelField.setToolTipText("Lenght");
		reOrderLevelField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		reOrderLevelField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				reOrderLevelFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				reOrderLevelFieldFocusLost(evt);
			}
		});

		shelfLabel10.setDisplayedMnemonic('z');
		shelfLabel10.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel10.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel10.setText("Re-Order Level");

		vatPayableLabel.setDisplayedMnemonic('p');
		vatPayableLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		vatPayableLabel.setHorizontalAlignment(SwingConstants.LEFT);
		vatPayableLabel.setText("VAT Payable:");

		vatPriceLabel.setDisplayedMnemonic('p');
		vatPriceLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		vatPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
		vatPriceLabel.setText("VAT In:");

		actualPriceLabel.setDisplayedMnemonic('p');
		actualPriceLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		actualPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
		actualPriceLabel.setText("Actual Price:");

		// The internal-code and provided-barcode boxes share barcodeTypeButtonGroup, so once
		// either is selected exactly one stays selected.
		barcodeTypeButtonGroup.add(useInternalCode);
		useInternalCode.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		useInternalCode.setText("Create Barcode");
		useInternalCode.setOpaque(false);

		barcodeTypeButtonGroup.add(useManuBarcodeCheck);
		useManuBarcodeCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		useManuBarcodeCheck.setText("Use Provided Barcode");
		useManuBarcodeCheck.setOpaque(false);

		printLabelNow.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		printLabelNow.setText("Print Label After Add");
		printLabelNow.setOpaque(false);

		reorderLevelQtyField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		reorderLevelQtyField.setHorizontalAlignment(SwingConstants.RIGHT);
		reorderLevelQtyField.setToolTipText("Quantity Of Item Units Inside Carton");
		reorderLevelQtyField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		reorderLevelQtyField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				reorderLevelQtyFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				reorderLevelQtyFieldFocusLost(evt);
			}
		});
		reorderLevelQtyField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				reorderLevelQtyFieldActionPerformed(evt);
			}
		});

		shelfLabel15.setDisplayedMnemonic('z');
		shelfLabel15.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel15.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel15.setText("% OR");

		markupRateField.setToolTipText("Exchange Rate at Purchase");
		markupRateField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		markupRateField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				markupRateFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				markupRateFieldFocusLost(evt);
			}
		});
		markupRateField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				markupRateFieldActionPerformed(evt);
			}
		});

		shelfLabel12.setDisplayedMnemonic('z');
		shelfLabel12.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel12.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel12.setText("Markup rate (%)");

		shelfLocationCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		shelfLocationCombo.setModel(new ShelfNumberingListModel());
		shelfLocationCombo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				shelfLocationComboItemStateChanged(evt);
			}
		});
		shelfLocationCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				shelfLocationComboFocusGained(evt);
			}
		});

		qtyLabel6.setDisplayedMnemonic('q');
		qtyLabel6.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		qtyLabel6.setHorizontalAlignment(SwingConstants.LEFT);
		qtyLabel6.setText("Shelf Label");

		invoiceRecordCombo.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		invoiceRecordCombo.setToolTipText("Exchange Rate Currency");
		invoiceRecordCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		invoiceRecordCombo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				invoiceRecordComboItemStateChanged(evt);
			}
		});
		invoiceRecordCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				invoiceRecordComboFocusGained(evt);
			}
		});

		jToolBar10.setFloatable(false);
		jToolBar10.setOpaque(false);

		createInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png")));
		createInvoiceButton.setToolTipText("Create a new Supplier Account");
		createInvoiceButton.setFocusable(false);
		createInvoiceButton.setHorizontalTextPosition(SwingConstants.CENTER);
		createInvoiceButton.setOpaque(false);
		createInvoiceButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				createInvoiceButtonActionPerformed(evt);
			}
		});
		jToolBar10.add(createInvoiceButton);

		listItemsForInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoicefile16.png")));
		listItemsForInvoiceButton.setToolTipText("Create a new Supplier Account");
		listItemsForInvoiceButton.setFocusable(false);
		listItemsForInvoiceButton.setHorizontalTextPosition(SwingConstants.CENTER);
		listItemsForInvoiceButton.setOpaque(false);
		listItemsForInvoiceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		listItemsForInvoiceButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				listItemsForInvoiceButtonActionPerformed(evt);
			}
		});
		jToolBar10.add(listItemsForInvoiceButton);

		vatIncludedInCostCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		vatIncludedInCostCheck.setSelected(true);
		vatIncludedInCostCheck.setText("VAT in Cost");
		vatIncludedInCostCheck.setToolTipText("The supplier did not charge you extra for VAT");
		vatIncludedInCostCheck.setOpaque(false);
		// Changing VAT-in-cost makes the price manager recompute its figures.
		vatIncludedInCostCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				vatIncludedInCostCheckItemStateChanged(evt);
			}
		});

		itemTaxableCheck.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		itemTaxableCheck.setSelected(true);
		itemTaxableCheck.setText("Taxable Item");
		itemTaxableCheck.setOpaque(false);
		// Changing the taxable box zeroes or restores both VAT rate fields.
		itemTaxableCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				itemTaxableCheckItemStateChanged(evt);
			}
		});

		itemTypeField.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		itemTypeField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Sub category: a pick rebuilds the brand list. The brand, color and size combos below
		// follow the same pattern, each rebuilding the level beneath it, with size as the last
		// level.
		itemTypeField.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				itemTypeFieldItemStateChanged(evt);
			}
		});
		itemTypeField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				itemTypeFieldFocusGained(evt);
			}
		});
		itemTypeField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				itemTypeFieldActionPerformed(evt);
			}
		});

		catOneLabel1.setDisplayedMnemonic('h');
		catOneLabel1.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		catOneLabel1.setForeground(new Color(51, 51, 51));
		catOneLabel1.setHorizontalAlignment(SwingConstants.LEFT);
		catOneLabel1.setLabelFor(humanTypeField);
		catOneLabel1.setText("Sub Category");

		catOneLabel2.setDisplayedMnemonic('h');
		catOneLabel2.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		catOneLabel2.setForeground(new Color(51, 51, 51));
		catOneLabel2.setHorizontalAlignment(SwingConstants.LEFT);
		catOneLabel2.setLabelFor(humanTypeField);
		catOneLabel2.setText("Variant Brand Category");

		itemLabelField.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		itemLabelField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		itemLabelField.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				itemLabelFieldItemStateChanged(evt);
			}
		});
		itemLabelField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				itemLabelFieldFocusGained(evt);
			}
		});
		itemLabelField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				itemLabelFieldActionPerformed(evt);
			}
		});

		catOneLabel3.setDisplayedMnemonic('h');
		catOneLabel3.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		catOneLabel3.setForeground(new Color(51, 51, 51));
		catOneLabel3.setHorizontalAlignment(SwingConstants.LEFT);
		catOneLabel3.setLabelFor(humanTypeField);
		catOneLabel3.setText("Variant Color Category");

		itemColorField.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		itemColorField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		itemColorField.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				itemColorFieldItemStateChanged(evt);
			}
		});
		itemColorField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				itemColorFieldFocusGained(evt);
			}
		});
		itemColorField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				itemColorFieldActionPerformed(evt);
			}
		});

		itemSizeField.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		itemSizeField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		itemSizeField.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				itemSizeFieldItemStateChanged(evt);
			}
		});
		itemSizeField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				itemSizeFieldFocusGained(evt);
			}
		});
		itemSizeField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				itemSizeFieldActionPerformed(evt);
			}
		});

		catOneLabel4.setDisplayedMnemonic('h');
		catOneLabel4.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		catOneLabel4.setForeground(new Color(51, 51, 51));
		catOneLabel4.setHorizontalAlignment(SwingConstants.LEFT);
		catOneLabel4.setLabelFor(humanTypeField);
		catOneLabel4.setText("Variant Size Category");

		costPriceLabel3.setDisplayedMnemonic('p');
		costPriceLabel3.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		costPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
		costPriceLabel3.setText("<html>Product Purchase Currency</html>");

		unitCostDisplayLabel.setDisplayedMnemonic('p');
		unitCostDisplayLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		unitCostDisplayLabel.setHorizontalAlignment(SwingConstants.LEFT);
		unitCostDisplayLabel.setText("0.00");

		bulkCostDisplayLabel.setDisplayedMnemonic('p');
		bulkCostDisplayLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		bulkCostDisplayLabel.setHorizontalAlignment(SwingConstants.LEFT);
		bulkCostDisplayLabel.setText("0.00");

		bulkSellDisplayLabel.setDisplayedMnemonic('p');
		bulkSellDisplayLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		bulkSellDisplayLabel.setHorizontalAlignment(SwingConstants.LEFT);
		bulkSellDisplayLabel.setText("0.00");

		unitSellDisplayLabel.setDisplayedMnemonic('p');
		unitSellDisplayLabel.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		unitSellDisplayLabel.setHorizontalAlignment(SwingConstants.LEFT);
		unitSellDisplayLabel.setText("0.00");

		// The quote box decides which currency symbol the selling captions show.
		quoteInForexCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		quoteInForexCheck.setText("Quote at purchase currency");
		quoteInForexCheck.setToolTipText("Harmony will use the selected currency to determine the price at POS");
		quoteInForexCheck.setOpaque(false);

		GroupLayout basicFaceInputPanelLayout = new GroupLayout(basicFaceInputPanel);
		basicFaceInputPanel.setLayout(basicFaceInputPanelLayout);
		// GroupLayout needs every component in both the horizontal and the vertical group, or
		// layout fails with IllegalStateException, so a widget added to or removed from the Basic
		// tab here must be changed in the vertical group too.
		basicFaceInputPanelLayout.setHorizontalGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(itemLabelField, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
												.addComponent(catOneLabel2, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
												.addComponent(itemColorField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(catOneLabel3, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addComponent(catOneLabel4, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
														.addGap(0, 0, Short.MAX_VALUE))
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addComponent(itemSizeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addContainerGap())))
								.addGroup(GroupLayout.Alignment.TRAILING, basicFaceInputPanelLayout.createSequentialGroup()
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
												.addComponent(bulkCostPriceField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(totalCostLineLabel, GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addComponent(unitCostPriceField, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(vatIncludedInCostCheck, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE))
												.addComponent(unitCostLineLabel, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(markupRateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(shelfLabel12, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE))
										.addGap(5, 5, 5))
								.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addComponent(currChoiceCombo, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(shelfLabel13, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(exchangeRateField, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(itemTaxableCheck))
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addComponent(descLabel)
																.addComponent(catOneLabel, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE))
														.addGap(0, 0, Short.MAX_VALUE)))
										.addContainerGap())
								.addGroup(GroupLayout.Alignment.TRAILING, basicFaceInputPanelLayout.createSequentialGroup()
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addComponent(unitSellDisplayLabel, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
														.addGap(1, 1, 1)
														.addComponent(bulkSellDisplayLabel, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(printLabelNow, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE))
												.addComponent(descriptionField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(catTwoLabel4, GroupLayout.Alignment.LEADING)
												.addGroup(GroupLayout.Alignment.LEADING, basicFaceInputPanelLayout.createSequentialGroup()
														.addComponent(supplierOptionCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(jToolBar9, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
																		.addComponent(invoiceRecordCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(jToolBar10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																.addComponent(shelfLabel, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE))
														.addGap(22, 22, 22)
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																.addComponent(dateExpireLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
																		.addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(neverExpireCheck))))
												.addGroup(GroupLayout.Alignment.LEADING, basicFaceInputPanelLayout.createSequentialGroup()
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																.addComponent(itemManufacturerBarcodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(barcodelabel, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(useInternalCode)
														.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
														.addComponent(useManuBarcodeCheck, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE))
												.addComponent(jSeparator2, GroupLayout.Alignment.LEADING)
												.addGroup(GroupLayout.Alignment.LEADING, basicFaceInputPanelLayout.createSequentialGroup()
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																.addComponent(qtyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(qtyPerCartonField, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addComponent(qtyLabel3)
																.addComponent(cartonQuantityField, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																.addComponent(qtyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(quantityField, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
																		.addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(shelfLabel15)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(reorderLevelQtyField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
																		.addGap(0, 0, Short.MAX_VALUE))
																.addComponent(shelfLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
												.addGroup(GroupLayout.Alignment.LEADING, basicFaceInputPanelLayout.createSequentialGroup()
														.addComponent(humanTypeField, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
																		.addComponent(catOneLabel1, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE)
																		.addGap(0, 0, Short.MAX_VALUE))
																.addComponent(itemTypeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addComponent(actualPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(vatPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(vatPayableLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
												.addGroup(GroupLayout.Alignment.LEADING, basicFaceInputPanelLayout.createSequentialGroup()
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addComponent(sellingPriceLabel, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE)
																.addComponent(unitSellingPriceField, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
																		.addComponent(unitBulkSellingPriceField, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(shelfLocationCombo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
																.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
																		.addComponent(unitBulkSellingPriceLabel, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(qtyLabel6, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
																		.addGap(0, 36, Short.MAX_VALUE))))
												.addGroup(GroupLayout.Alignment.LEADING, basicFaceInputPanelLayout.createSequentialGroup()
														.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
																.addGroup(GroupLayout.Alignment.LEADING, basicFaceInputPanelLayout.createSequentialGroup()
																		.addComponent(bulkCostDisplayLabel, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
																		.addGap(6, 6, 6)
																		.addComponent(unitCostDisplayLabel, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE))
																.addGroup(GroupLayout.Alignment.LEADING, basicFaceInputPanelLayout.createSequentialGroup()
																		.addComponent(costPriceLabel3, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
																		.addComponent(quoteInForexCheck, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)))
														.addGap(0, 0, Short.MAX_VALUE)))
										.addContainerGap()))));
		// Vertical order of the Basic tab: supplier, invoice and expiry, barcode, description,
		// categories, quantities, currency, cost, selling prices, and finally the VAT summary
		// labels.
		basicFaceInputPanelLayout.setVerticalGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
						.addComponent(catTwoLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(supplierOptionCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								.addComponent(jToolBar9, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(shelfLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
								.addComponent(dateExpireLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
						.addGap(0, 0, 0)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(jToolBar10, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
										.addComponent(invoiceRecordCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
								.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(neverExpireCheck)))
						.addGap(9, 9, 9)
						.addComponent(barcodelabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(3, 3, 3)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(itemManufacturerBarcodeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
								.addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(useInternalCode)
										.addComponent(useManuBarcodeCheck)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(descLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
										.addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
																.addComponent(catOneLabel)
																.addGap(3, 3, 3)
																.addComponent(humanTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
														.addGroup(GroupLayout.Alignment.TRAILING, basicFaceInputPanelLayout.createSequentialGroup()
																.addComponent(catOneLabel1)
																.addGap(3, 3, 3)
																.addComponent(itemTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
												.addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(catOneLabel2)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(itemLabelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
												.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
														.addGap(6, 6, 6)
														.addComponent(catOneLabel4)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(itemSizeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
								.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
										.addComponent(catOneLabel3)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(itemColorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(qtyLabel2)
												.addComponent(qtyLabel3, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(qtyPerCartonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(cartonQuantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
								.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(qtyLabel)
												.addComponent(shelfLabel10))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(quantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(shelfLabel15)
												.addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(reorderLevelQtyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(costPriceLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(quoteInForexCheck))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(currChoiceCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								.addComponent(shelfLabel13, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
								.addComponent(exchangeRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(itemTaxableCheck))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(totalCostLineLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(unitCostLineLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(shelfLabel12))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(bulkCostPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(unitCostPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(vatIncludedInCostCheck)
								.addComponent(markupRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(bulkCostDisplayLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
								.addComponent(unitCostDisplayLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
						.addGap(1, 1, 1)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
										.addComponent(sellingPriceLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(unitSellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(basicFaceInputPanelLayout.createSequentialGroup()
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(unitBulkSellingPriceLabel, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
												.addComponent(qtyLabel6))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(unitBulkSellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(shelfLocationCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
						.addGap(1, 1, 1)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(printLabelNow)
								.addComponent(bulkSellDisplayLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
								.addComponent(unitSellDisplayLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(actualPriceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
								.addComponent(vatPriceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
								.addComponent(vatPayableLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// Tabs are added in the order Basic, Special Pricing, Variants, Composition, Picture,
		// Advanced; init removes Composition for basic accounts.
		jTabbedPane1.addTab("Basic", basicFaceInputPanel);

		priceDetailsForm.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));

		costVATRateField.setHorizontalAlignment(SwingConstants.RIGHT);
		costVATRateField.setText("0.0");
		costVATRateField.setToolTipText("Deducted From VAT from Sales");
		costVATRateField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		costVATRateField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				costVATRateFieldFocusGained(evt);
			}
		});

		sellVatRateField.setHorizontalAlignment(SwingConstants.RIGHT);
		// 5.0 and 0.0 are starting texts only; configureTax replaces both from settings during
		// init.
		sellVatRateField.setText("5.0");
		sellVatRateField.setToolTipText("Included VAT Rate in Prices");
		sellVatRateField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		sellVatRateField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				sellVatRateFieldFocusGained(evt);
			}
		});

		vatRateLabel.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		vatRateLabel.setText("VAT at Sales (%)");

		vatRateLabel2.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		vatRateLabel2.setText("VAT in Cost (%)");

		loyaltyPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		loyaltyPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				loyaltyPriceFieldFocusGained(evt);
			}
		});

		loyaltyBulkPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		loyaltyBulkPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				loyaltyBulkPriceFieldFocusGained(evt);
			}
		});

		sellingPriceLabel8.setDisplayedMnemonic('p');
		sellingPriceLabel8.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel8.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel8.setText("Discounted Bulk price");

		sellingPriceLabel9.setDisplayedMnemonic('p');
		sellingPriceLabel9.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel9.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel9.setText("Discounted Price per Unit");

		promoPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		promoPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				promoPriceFieldFocusGained(evt);
			}
		});

		sellingPriceLabel2.setDisplayedMnemonic('p');
		sellingPriceLabel2.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel2.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel2.setText("Promo Price per Unit");

		enableExactVolumeDiscountMatchCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		enableExactVolumeDiscountMatchCheck.setSelected(true);
		enableExactVolumeDiscountMatchCheck.setText("<html>Volume must match multiples</html>");
		enableExactVolumeDiscountMatchCheck.setOpaque(false);
		enableExactVolumeDiscountMatchCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				enableExactVolumeDiscountMatchCheckItemStateChanged(evt);
			}
		});

		negotiableCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		// Stored as negotiable on both the item and the unit price.
		negotiableCheck.setSelected(true);
		negotiableCheck.setText("Permit Discounts on item");
		negotiableCheck.setOpaque(false);
		negotiableCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				negotiableCheckItemStateChanged(evt);
			}
		});

		includeVATCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		includeVATCheck.setText("Adjust for VAT in pricing");
		includeVATCheck.setOpaque(false);
		includeVATCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				includeVATCheckItemStateChanged(evt);
			}
		});

		// The four rounding boxes share priceAdjustGroup. Each change, including the deselection
		// of the previously chosen box, triggers computePriceAdjusts, so switching from one option
		// to another recomputes twice.
		priceAdjustGroup.add(price100RoundCheck);
		price100RoundCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		price100RoundCheck.setText("Round Up Prices to nearest 100");
		price100RoundCheck.setOpaque(false);
		price100RoundCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				price100RoundCheckItemStateChanged(evt);
			}
		});

		priceAdjustGroup.add(dontRoundUpCheck);
		dontRoundUpCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		dontRoundUpCheck.setSelected(true);
		dontRoundUpCheck.setText("Dont Round Up");
		dontRoundUpCheck.setOpaque(false);
		dontRoundUpCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				dontRoundUpCheckItemStateChanged(evt);
			}
		});

		priceAdjustGroup.add(price10RoundCheck);
		price10RoundCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		price10RoundCheck.setText("Round Up Prices to nearest 10");
		price10RoundCheck.setOpaque(false);
		price10RoundCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				price10RoundCheckItemStateChanged(evt);
			}
		});

		priceAdjustGroup.add(price1000RoundCheck);
		price1000RoundCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		price1000RoundCheck.setText("Round Up Prices to nearest 1000");
		price1000RoundCheck.setOpaque(false);
		price1000RoundCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				price1000RoundCheckItemStateChanged(evt);
			}
		});

		groupBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		groupBarcodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
		groupBarcodeField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		// Carton barcode; when filled, getItemParentBarcode returns it as the parent barcode ahead
		// of any other source.
		groupBarcodeField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				groupBarcodeFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				groupBarcodeFieldFocusLost(evt);
			}
		});
		groupBarcodeField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				groupBarcodeFieldActionPerformed(evt);
			}
		});

		barcodelabel1.setDisplayedMnemonic('h');
		barcodelabel1.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		barcodelabel1.setLabelFor(itemManufacturerBarcodeField);
		barcodelabel1.setText("Carton Barcode/Style Code");

		measureUnitsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		measureUnitsCombo.setModel(new StoreInventoryUnitsListModel());
		measureUnitsCombo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				measureUnitsComboItemStateChanged(evt);
			}
		});
		measureUnitsCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				measureUnitsComboFocusGained(evt);
			}
		});

		qtyLabel4.setDisplayedMnemonic('q');
		qtyLabel4.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		qtyLabel4.setHorizontalAlignment(SwingConstants.LEFT);
		qtyLabel4.setText("Unit of sale. Per");

		internetSellingPriceField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		internetSellingPriceField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				internetSellingPriceFieldFocusGained(evt);
			}
		});

		sellingPriceLabel11.setDisplayedMnemonic('p');
		sellingPriceLabel11.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		sellingPriceLabel11.setHorizontalAlignment(SwingConstants.LEFT);
		sellingPriceLabel11.setText("Internet Selling Price");

		barcodelabel3.setDisplayedMnemonic('h');
		barcodelabel3.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		barcodelabel3.setLabelFor(itemManufacturerBarcodeField);
		barcodelabel3.setText("Price Markup Settings");

		GroupLayout priceDetailsFormLayout = new GroupLayout(priceDetailsForm);
		priceDetailsForm.setLayout(priceDetailsFormLayout);
		priceDetailsFormLayout.setHorizontalGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(priceDetailsFormLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(priceDetailsFormLayout.createSequentialGroup()
										.addComponent(sellingPriceLabel9, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(sellingPriceLabel8, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
								.addGroup(priceDetailsFormLayout.createSequentialGroup()
										.addComponent(loyaltyPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(loyaltyBulkPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
								.addComponent(enableExactVolumeDiscountMatchCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(groupBarcodeField, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
								.addComponent(barcodelabel1)
								.addGroup(priceDetailsFormLayout.createSequentialGroup()
										.addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(promoPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
												.addComponent(sellingPriceLabel2, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(internetSellingPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
												.addComponent(sellingPriceLabel11, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)))
								.addComponent(qtyLabel4, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
								.addComponent(measureUnitsCombo, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
								.addComponent(barcodelabel3, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
								.addComponent(dontRoundUpCheck)
								.addGroup(priceDetailsFormLayout.createSequentialGroup()
										.addComponent(price1000RoundCheck)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(includeVATCheck))
								.addGroup(priceDetailsFormLayout.createSequentialGroup()
										.addComponent(price100RoundCheck)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(price10RoundCheck))
								.addComponent(negotiableCheck)
								.addComponent(vatRateLabel2)
								.addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
										.addComponent(costVATRateField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(vatRateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(sellVatRateField, GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)))
						.addContainerGap(125, Short.MAX_VALUE)));
		priceDetailsFormLayout.setVerticalGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(priceDetailsFormLayout.createSequentialGroup()
						.addComponent(enableExactVolumeDiscountMatchCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(9, 9, 9)
						.addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addGroup(priceDetailsFormLayout.createSequentialGroup()
										.addComponent(sellingPriceLabel2, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(promoPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(priceDetailsFormLayout.createSequentialGroup()
										.addComponent(sellingPriceLabel11, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(internetSellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(sellingPriceLabel9, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
								.addComponent(sellingPriceLabel8, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(loyaltyPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(loyaltyBulkPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(qtyLabel4)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(measureUnitsCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(barcodelabel3)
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
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(barcodelabel1)
						.addGap(8, 8, 8)
						.addComponent(groupBarcodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(vatRateLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(sellVatRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(vatRateLabel2)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(costVATRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 136, Short.MAX_VALUE)
						.addComponent(negotiableCheck)
						.addContainerGap()));

		jTabbedPane1.addTab("Special Pricing", priceDetailsForm);

		relatedProductsPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));

		jToolBar3.setFloatable(false);
		jToolBar3.setOpaque(false);

		resetRelatedItemsTableButton.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		resetRelatedItemsTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
		resetRelatedItemsTableButton.setText("Reset");
		resetRelatedItemsTableButton.setFocusable(false);
		resetRelatedItemsTableButton.setOpaque(false);
		resetRelatedItemsTableButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				resetRelatedItemsTableButtonActionPerformed(evt);
			}
		});
		jToolBar3.add(resetRelatedItemsTableButton);

		addRelatedItemsButton.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		addRelatedItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png")));
		addRelatedItemsButton.setText("Add variants");
		addRelatedItemsButton.setFocusable(false);
		addRelatedItemsButton.setOpaque(false);
		addRelatedItemsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addRelatedItemsButtonActionPerformed(evt);
			}
		});
		jToolBar3.add(addRelatedItemsButton);

		labelMessage1.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		labelMessage1.setText("<html>(<b><i>this feature is being replaced</i></b>) Enlist product variants under item</html>");

		GroupLayout relatedProductsPanelLayout = new GroupLayout(relatedProductsPanel);
		relatedProductsPanel.setLayout(relatedProductsPanelLayout);
		relatedProductsPanelLayout.setHorizontalGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(relatedProductsPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 457, Short.MAX_VALUE)
								.addGroup(relatedProductsPanelLayout.createSequentialGroup()
										.addComponent(labelMessage1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addGap(8, 8, 8)));
		relatedProductsPanelLayout.setVerticalGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(relatedProductsPanelLayout.createSequentialGroup()
						.addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(labelMessage1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 569, Short.MAX_VALUE)
						.addContainerGap()));

		jTabbedPane1.addTab("Variants", relatedProductsPanel);

		autoUpdateRawCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		autoUpdateRawCheck.setSelected(true);
		autoUpdateRawCheck.setText("Manage item composition deduction automatically");
		autoUpdateRawCheck.setOpaque(false);
		autoUpdateRawCheck.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				autoUpdateRawCheckItemStateChanged(evt);
			}
		});

		labelMessage.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		labelMessage.setText("<html>Compose product from raw</html>");

		jToolBar2.setFloatable(false);
		jToolBar2.setOpaque(false);

		addRawItemsButton.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		addRawItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png")));
		addRawItemsButton.setText("Add Items");
		addRawItemsButton.setFocusable(false);
		addRawItemsButton.setOpaque(false);
		addRawItemsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addRawItemsButtonActionPerformed(evt);
			}
		});
		jToolBar2.add(addRawItemsButton);

		resetButton.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		resetButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
		resetButton.setText("Reset");
		resetButton.setFocusable(false);
		resetButton.setOpaque(false);
		resetButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				resetButtonActionPerformed(evt);
			}
		});
		jToolBar2.add(resetButton);

		clearAllButton.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		clearAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
		clearAllButton.setText("Clear All");
		clearAllButton.setFocusable(false);
		clearAllButton.setOpaque(false);
		clearAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		clearAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				clearAllButtonActionPerformed(evt);
			}
		});
		jToolBar2.add(clearAllButton);

		rawDeductTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Deduction modes; additionSettings stores the choice with the space turned into an
		// underscore.
		rawDeductTypeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "ON SOLD", "ON STOCK" }));
		rawDeductTypeCombo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				rawDeductTypeComboItemStateChanged(evt);
			}
		});
		rawDeductTypeCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				rawDeductTypeComboFocusGained(evt);
			}
		});

		qtyLabel5.setDisplayedMnemonic('q');
		qtyLabel5.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		qtyLabel5.setHorizontalAlignment(SwingConstants.LEFT);
		qtyLabel5.setText("Auto deduction method");

		GroupLayout rawMaterialMixPanelLayout = new GroupLayout(rawMaterialMixPanel);
		rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
		rawMaterialMixPanelLayout.setHorizontalGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE)
								.addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
										.addComponent(labelMessage, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
										.addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, Short.MAX_VALUE))
								.addComponent(qtyLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(autoUpdateRawCheck, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
		rawMaterialMixPanelLayout.setVerticalGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(labelMessage, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
								.addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 479, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(autoUpdateRawCheck)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(qtyLabel5)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));

		jTabbedPane1.addTab("Composition", rawMaterialMixPanel);

		sellOnlineCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		// Stored as whether the item is sold online.
		sellOnlineCheck.setSelected(true);
		sellOnlineCheck.setText("Upload product to webstore");
		sellOnlineCheck.setOpaque(false);

		labelMessage2.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		labelMessage2.setText("<html>Add a picture to the item to help quickly identify it. <br/>Preferred Dimensions: 640 x 480 (width), Size Max: 1MB</html>");

		jToolBar4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar4.setFloatable(false);
		jToolBar4.setOpaque(false);

		choosePictureFileButton.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		choosePictureFileButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/folder16.png")));
		choosePictureFileButton.setText("Choose File...");
		choosePictureFileButton.setFocusable(false);
		choosePictureFileButton.setOpaque(false);
		choosePictureFileButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				choosePictureFileButtonActionPerformed(evt);
			}
		});
		jToolBar4.add(choosePictureFileButton);

		picturePanel1.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
		picturePanel1.setIgnoreAutoComponentSettings(true);

		pictureUploadProgressbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		fileUploadInfoLabel.setFont(new Font("Helvetica Neue", Font.ITALIC, 11));
		fileUploadInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		fileUploadInfoLabel.setText("Double-Click or Drag Picture to Surface to Upload Now...");

		// The progress bar and upload info label sit at the bottom of the picture surface, below a
		// flexible gap.
		GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
		picturePanel1.setLayout(picturePanel1Layout);
		picturePanel1Layout.setHorizontalGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(picturePanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(pictureUploadProgressbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(fileUploadInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
		picturePanel1Layout.setVerticalGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(picturePanel1Layout.createSequentialGroup()
						.addContainerGap(318, Short.MAX_VALUE)
						.addComponent(pictureUploadProgressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(fileUploadInfoLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
						.addGap(7, 7, 7)));

		GroupLayout pictureDetailsFormPageLayout = new GroupLayout(pictureDetailsFormPage);
		pictureDetailsFormPage.setLayout(pictureDetailsFormPageLayout);
		pictureDetailsFormPageLayout.setHorizontalGroup(pictureDetailsFormPageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, pictureDetailsFormPageLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(pictureDetailsFormPageLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(picturePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(sellOnlineCheck, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE)
								.addComponent(labelMessage2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE)
								.addComponent(jToolBar4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
		pictureDetailsFormPageLayout.setVerticalGroup(pictureDetailsFormPageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pictureDetailsFormPageLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(labelMessage2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(picturePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 129, Short.MAX_VALUE)
						.addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(sellOnlineCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
						.addGap(15, 15, 15)));

		jTabbedPane1.addTab("Picture", pictureDetailsFormPage);

		neverSellIfExpireCheck.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		neverSellIfExpireCheck.setText("Dont Permit Checkout if Expired");
		neverSellIfExpireCheck.setToolTipText("Item will be removed from store automatically");
		neverSellIfExpireCheck.setOpaque(false);

		// The three supplier notice boxes share procurementNoticeGroup; Auto generate reorder
		// starts selected, which makes REORDER_LEVEL the default trigger.
		procurementNoticeGroup.add(supplierNoticeEachOrderCheck);
		supplierNoticeEachOrderCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		supplierNoticeEachOrderCheck.setText("Send order my email to supplier when we sell the product");
		supplierNoticeEachOrderCheck.setToolTipText("");
		supplierNoticeEachOrderCheck.setOpaque(false);

		procurementNoticeGroup.add(supplierNoticeAtReOrderLevelCheck);
		supplierNoticeAtReOrderLevelCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		supplierNoticeAtReOrderLevelCheck.setSelected(true);
		supplierNoticeAtReOrderLevelCheck.setText("Auto generate reorder");
		supplierNoticeAtReOrderLevelCheck.setToolTipText("");
		supplierNoticeAtReOrderLevelCheck.setOpaque(false);

		catTwoLabel3.setDisplayedMnemonic('t');
		catTwoLabel3.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		catTwoLabel3.setForeground(new Color(51, 51, 51));
		catTwoLabel3.setHorizontalAlignment(SwingConstants.LEFT);
		catTwoLabel3.setText("<html><p style=\"padding:3px;\">Vendor/Supplier</p></html>");

		procurementNoticeGroup.add(doNothingCheck);
		doNothingCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		doNothingCheck.setText("Only Notify the Admin");
		doNothingCheck.setToolTipText("");
		doNothingCheck.setOpaque(false);

		takePreOrderCheck1.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		// Stored as pre-order support on both the item and the web info.
		takePreOrderCheck1.setText("This item is pre-ordered and can deplete below zero");
		takePreOrderCheck1.setToolTipText("");
		takePreOrderCheck1.setOpaque(false);

		shelfLabel4.setDisplayedMnemonic('z');
		shelfLabel4.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel4.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel4.setText("Package Dimensions (W,H,L in cm)");

		shippingMethodCombo.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		// Shipping methods; additionSettings stores the selected index rather than the text.
		shippingMethodCombo.setModel(new DefaultComboBoxModel<>(new String[] { "BIKE", "CAR", "TRUCK" }));
		shippingMethodCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		shippingMethodCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				shippingMethodComboFocusGained(evt);
			}
		});
		shippingMethodCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				shippingMethodComboActionPerformed(evt);
			}
		});

		itemWidthField.setText("0.0");
		itemWidthField.setToolTipText("Width");
		itemWidthField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		itemWidthField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				itemWidthFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				itemWidthFieldFocusLost(evt);
			}
		});

		shelfLabel5.setDisplayedMnemonic('z');
		shelfLabel5.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel5.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel5.setText("Shipping Method");

		itemHeightField.setText("0.0");
		itemHeightField.setToolTipText("Height");
		itemHeightField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		itemHeightField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				itemHeightFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				itemHeightFieldFocusLost(evt);
			}
		});

		// Stored as the quantity to reserve on the item and the web info.
		quantityPerBatchField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		quantityPerBatchField.setHorizontalAlignment(SwingConstants.TRAILING);
		quantityPerBatchField.setText("1");
		quantityPerBatchField.setToolTipText("Maximum that can be carried by shipping method");
		quantityPerBatchField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));

		freeShippingCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		freeShippingCheck.setText("Enable FREE Shipping");
		freeShippingCheck.setOpaque(false);

		shelfLabel11.setDisplayedMnemonic('z');
		shelfLabel11.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel11.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel11.setText("Shiping Method (Max. Qty)");

		itemLengthField.setText("0.0");
		itemLengthField.setToolTipText("Lenght");
		itemLengthField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		itemLengthField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				itemLengthFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				itemLengthFieldFocusLost(evt);
			}
		});

		shelfLabel7.setDisplayedMnemonic('z');
		shelfLabel7.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel7.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel7.setText("FREE Shipping (Min. Qty)");

		fragileItemCheck.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		fragileItemCheck.setText("Fragile Item");
		fragileItemCheck.setOpaque(false);

		// Stored as the web info's minimum order quantity.
		minimumOrderFreeShippingField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		minimumOrderFreeShippingField.setHorizontalAlignment(SwingConstants.TRAILING);
		minimumOrderFreeShippingField.setText("1");
		minimumOrderFreeShippingField.setToolTipText("Maximum that can be carried by shipping method");
		minimumOrderFreeShippingField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));

		itemDescLabel1.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		itemDescLabel1.setText("Shipping Parameters");
		itemDescLabel1.setVerticalAlignment(SwingConstants.TOP);
		itemDescLabel1.setVerticalTextPosition(SwingConstants.TOP);

		shelfLabel6.setDisplayedMnemonic('z');
		shelfLabel6.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel6.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel6.setText("Transit Expiration in Hours");

		shelfLabel3.setDisplayedMnemonic('z');
		shelfLabel3.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		shelfLabel3.setHorizontalAlignment(SwingConstants.LEFT);
		shelfLabel3.setText("Weight in Grams (g)");

		transitTimeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		transitTimeField.setHorizontalAlignment(SwingConstants.TRAILING);
		transitTimeField.setText("1");
		transitTimeField.setToolTipText("Maximum that can be carried by shipping method");
		transitTimeField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));

		weightInGramsField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		weightInGramsField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				weightInGramsFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				weightInGramsFieldFocusLost(evt);
			}
		});

		jScrollPane2.setBorder(null);
		jScrollPane2.setViewportBorder(BorderFactory.createLineBorder(new Color(236, 236, 236), 5));

		productRemarksArea1.setColumns(20);
		productRemarksArea1.setFont(new Font("Helvetica Neue", Font.PLAIN, 14));
		productRemarksArea1.setLineWrap(true);
		productRemarksArea1.setRows(5);
		productRemarksArea1.setWrapStyleWord(true);
		productRemarksArea1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jScrollPane2.setViewportView(productRemarksArea1);

		catTwoLabel7.setDisplayedMnemonic('t');
		catTwoLabel7.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		catTwoLabel7.setForeground(new Color(51, 51, 51));
		catTwoLabel7.setHorizontalAlignment(SwingConstants.LEFT);
		catTwoLabel7.setText("<html><p style=\"padding:3px;\">How To Use/Remarks To Print On Receipts</p></html>");

		// Expiry alert percent starts at 60.
		expireAlertRatioField.setText("60");
		expireAlertRatioField.setToolTipText("Exchange Rate at Purchase");
		expireAlertRatioField.setFont(new Font("Helvetica Neue", Font.BOLD, 13));
		expireAlertRatioField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				expireAlertRatioFieldFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				expireAlertRatioFieldFocusLost(evt);
			}
		});
		expireAlertRatioField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				expireAlertRatioFieldActionPerformed(evt);
			}
		});

		vatRateLabel1.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		vatRateLabel1.setText("Number of Days To Expiring Alert Notfication");

		storePointCombo.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		// Virtual store combo; init fills it with virtual store connections and selects the
		// configured default.
		storePointCombo.setToolTipText("Virtual Store where items are stored");
		storePointCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		storePointCombo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				storePointComboItemStateChanged(evt);
			}
		});
		storePointCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				storePointComboFocusGained(evt);
			}
		});

		catTwoLabel6.setDisplayedMnemonic('t');
		catTwoLabel6.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		catTwoLabel6.setForeground(new Color(51, 51, 51));
		catTwoLabel6.setHorizontalAlignment(SwingConstants.LEFT);
		catTwoLabel6.setText("<html><p style=\"padding:3px;\">Virtual Store Address</p></html>");

		// Advanced tab: remarks, supplier notice options, pre-order, expiry alert, shipping
		// parameters, store address, transit time and free shipping.
		GroupLayout advancedTabBoxPanelLayout = new GroupLayout(advancedTabBoxPanel);
		advancedTabBoxPanel.setLayout(advancedTabBoxPanelLayout);
		advancedTabBoxPanelLayout.setHorizontalGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(catTwoLabel7)
								.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
										.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
														.addComponent(transitTimeField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
														.addComponent(fragileItemCheck))
												.addComponent(shelfLabel6)
												.addComponent(shelfLabel7)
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
														.addComponent(freeShippingCheck))
												.addComponent(supplierNoticeEachOrderCheck, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
												.addComponent(catTwoLabel3, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
										.addGap(0, 99, Short.MAX_VALUE))
								.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
										.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(jScrollPane2)
												.addComponent(vatRateLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
														.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
																		.addComponent(supplierNoticeAtReOrderLevelCheck)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
																		.addComponent(doNothingCheck))
																.addComponent(takePreOrderCheck1)
																.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
																		.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
																				.addComponent(itemDescLabel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																				.addComponent(shelfLabel5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
																				.addComponent(shippingMethodCombo, GroupLayout.Alignment.LEADING, 0, 117, Short.MAX_VALUE))
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																				.addComponent(shelfLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																				.addComponent(quantityPerBatchField, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE))))
														.addGap(0, 0, Short.MAX_VALUE))
												.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
														.addComponent(expireAlertRatioField, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
														.addComponent(neverSellIfExpireCheck, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)))
										.addContainerGap())
								.addComponent(storePointCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(catTwoLabel6))));
		advancedTabBoxPanelLayout.setVerticalGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
						.addGap(8, 8, 8)
						.addComponent(catTwoLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
						.addGap(1, 1, 1)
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
						.addGap(6, 6, 6)
						.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(neverSellIfExpireCheck, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
								.addComponent(expireAlertRatioField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(itemDescLabel1)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
										.addComponent(shelfLabel5)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(shippingMethodCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
										.addComponent(shelfLabel11)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(quantityPerBatchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addGap(12, 12, 12)
						.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(GroupLayout.Alignment.TRAILING, advancedTabBoxPanelLayout.createSequentialGroup()
										.addComponent(shelfLabel4)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(itemWidthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(itemHeightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(itemLengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
								.addGroup(GroupLayout.Alignment.TRAILING, advancedTabBoxPanelLayout.createSequentialGroup()
										.addComponent(shelfLabel3)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(weightInGramsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(catTwoLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(storePointCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 74, Short.MAX_VALUE)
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
						.addContainerGap()));

		jTabbedPane1.addTab("Advanced", advancedTabBoxPanel);

		jToolBar1.setFloatable(false);
		jToolBar1.setRollover(true);
		jToolBar1.setOpaque(false);

		saveToStockNowButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
		saveToStockNowButton.setMnemonic('a');
		saveToStockNowButton.setText("Add Item To Inventory Now");
		saveToStockNowButton.setFocusable(false);
		saveToStockNowButton.setFont(new Font("Helvetica Neue", Font.BOLD, 11));
		saveToStockNowButton.setOpaque(false);
		// Add Item To Inventory Now validates and saves; Reset All, Reset and Close follow it on
		// the toolbar.
		saveToStockNowButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				saveToStockNowButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(saveToStockNowButton);
		jToolBar1.add(jSeparator4);

		resetFieldsButton1.setText("Reset All");
		resetFieldsButton1.setFocusable(false);
		resetFieldsButton1.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		resetFieldsButton1.setHorizontalTextPosition(SwingConstants.CENTER);
		resetFieldsButton1.setOpaque(false);
		resetFieldsButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
		resetFieldsButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				resetFieldsButton1ActionPerformed(evt);
			}
		});
		jToolBar1.add(resetFieldsButton1);

		resetFieldsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
		resetFieldsButton.setText("Reset");
		resetFieldsButton.setFocusable(false);
		resetFieldsButton.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		resetFieldsButton.setOpaque(false);
		resetFieldsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				resetFieldsButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(resetFieldsButton);

		resetFieldsButton2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
		resetFieldsButton2.setText("Close");
		resetFieldsButton2.setFocusable(false);
		resetFieldsButton2.setFont(new Font("Helvetica Neue", Font.PLAIN, 11));
		resetFieldsButton2.setOpaque(false);
		resetFieldsButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				resetFieldsButton2ActionPerformed(evt);
			}
		});
		jToolBar1.add(resetFieldsButton2);

		// The form stacks the header, the tabs and the toolbar vertically.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jTabbedPane1)
				.addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jTabbedPane1)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
	}
    /**
     * Read by isPrintLabelAfterCommit.
     */
    private JCheckBox printLabelNow;
    /**
     * Read by getSellsInCartons; it is a separate box from sellsInCartonsCheck, which
     * getComesInCartons and additionSettings read.
     */
    private JCheckBox sellsInCartonCheck;
    /**
     * Window holding the form, set through setParentUI; Close and auto-close hide it, and nothing
     * happens while it is null.
     */
    private Window parentUI;

    @Override
    public Long getLastOperationTag() {
        return lastOperationTag;
    }

    public String getAgeGroup() {
        if (ageGroupCombo.getSelectedItem() == null) {
            return "All";
        }
        return "" + ageGroupCombo.getSelectedItem();
    }

    /**
     * Store id for the entry: the chosen store's push id, or this license's data exchange id when
     * no store or push id is set.
     */
    public String getSourceStoreId() {
        ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
        if (istore != null && istore.getStorePushId() != null) {
            return istore.getStorePushId();
        } else {
            
            String dataexch = UIContext.get().getLicense().getDataExId();
            return dataexch;
        }
    }

    /**
     * @param l the lastOperationTag to set
     */
    @Override
    public void setLastOperationTag(Long l) {
        this.lastOperationTag = l;
    }

    /**
     * Text of the selected top category; validateEntries ensures one is chosen before a save.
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
     * Sub category in upper case, or the raw description text when none is chosen.
     */
    @Override
    public String getTypeLevelDefinition() {
        Object rt = itemTypeField.getSelectedItem();
        if (rt == null)  {
            return descriptionField.getText();
        }
        return rt.toString().toUpperCase();
    }

    /**
     * Brand level in upper case, or a single dot when none is chosen; the color and size
     * definitions below follow the same rule.
     */
    @Override
    public String getLabelLevelDefinition() {
        Object rt = itemLabelField.getSelectedItem();
        if (rt == null) {
            return ".";
        }
        return rt.toString().toUpperCase();
    }

    @Override
    public String getColorLevelDefinition() {
        Object rt = itemColorField.getSelectedItem();
        if (rt == null) {
            return ".";
        }
        return rt.toString().toUpperCase();
    }

    @Override
    public String getSizeLevelDefinition() {
        Object rt = itemSizeField.getSelectedItem();
        if (rt == null) {
            return ".";
        }
        return rt.toString().toUpperCase();
    }

    @Override
    public String getItemDescriptionStr() {
        return descriptionField.getText();
    }

    public UserKeys getOfficerInCharge(ShopItemView item) {
        return UIContext.get().loadCurrentUser();
    }

    @Override
    public String get5LevelCommaSeperatedDefinitionTagSchema() {
        // Tag schema from UIContext, asked with a null argument.
        return UIContext.get().getStockLabelsStr(null);
    }

    @Override
    public String getShelfLocation() {
        String shelftag = (String) shelfLocationCombo.getSelectedItem();
        if (shelftag != null) {
            return shelftag;
        }
        return "AA";
    }

    /**
     * @return the sellingPrice
     */
    @Override
    public Long getSellingPrice() {
        // Selling price as the manager's current FX sell price, truncated to a long.
        return iUiManager.getFxSellPrice().longValue();
    }

    @Override
    public Float getCostExchRate() {
        return exchangeRateField.getFloatValue();
    }

    @Override
    public String getCurrencyCode() {
        Money mm1 = (Money) currChoiceCombo.getSelectedItem();
        return mm1.getCcCode();
    }

    @Override
    public Long getCostInForex() {
        // Unit cost as typed, in the purchase currency, before any conversion.
        return unitCostPriceField.getCashValue();
    }

    /**
     * @return the costPrice
     */
    @Override
    public Long getCostPrice() {
        // Cost price as the manager's current FX cost price, truncated to a long.
        return iUiManager.getFxCostPrice().longValue();
    }

    @Override
    public Float getCostPriceVATRate() {
        return this.costVATRateField.getFloatValue();
    }

    @Override
    public Long getDiscountVariance() {
        // This form offers no discount variance, auto discount or margin restriction.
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

    @Override
    public Float getVATRate() {
        // Parses the rate text with Float.parseFloat, so text that is not a number throws
        // NumberFormatException; the taxable toggle writes 0.0 when it clears the field.
        return Float.parseFloat(sellVatRateField.getText());
    }

    public boolean shouldIncludeCostVAT() {
        return vatIncludedInCostCheck.isSelected();
    }

    public boolean isVatIncludedInPricing() {
        return this.vatIncluded;
    }

    @Override
    public Double getQtyEntered() {
        // Quantity read as a float and widened to double.
        return (double) quantityField.getFloatValue();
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

    @Override
    public Long getCartonSellingPrice() {
        return iUiManager.getUnitCartonSellPrice().longValue();
    }

    @Override
    public Date getExpiryDate() {
        // A never-expiring item gets a date 80 years from now instead of the picker date.
        if (isNeverExpire()) {
            return CommonDateUtils.nextNYears(80);
        }
        return this.expireDateField.getDate();
    }

    @Override
    public boolean isNeverExpire() {
        return neverExpireCheck.isSelected();
    }

    @Override
    public Date getArrivalDate() {
        // The two calendars are compared on year, month and day only, in the default time zone;
        // picking yesterday returns the picker's own date and time.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(arrivalDateField.getDate());
        cal2.setTime(new Date());
        // an arrival date of today gets the current time of day
        if ((cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) && (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) && (cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH))) {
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

    public AuditTypes getArrivalType() {
        if (delegatedStock) {
            return AuditTypes.DELEGATES;
        } else {
            return AuditTypes.NEW_STOCK;
        }
    }

    /**
     * Parent barcode: the carton barcode field when it is filled; otherwise the existing item's
     * parent barcode when the form was opened for one; otherwise the item's own barcode.
     */
    public String getItemParentBarcode() {
        
        if (groupBarcodeField.getText().isEmpty()) {
            
            if (parent != null) {
                return parent.loadItemObject().getParentBarCode();
            } else {
                return itemManufacturerBarcodeField.getText();
            }
        }
        
        return groupBarcodeField.getText();
    }

    @Override
    public String getParentBatchNo() {
        // Batch number from the selected invoice's supply number; validateEntries blocks a save
        // when no invoice is selected.
        StoreSupply inv = (StoreSupply) invoiceRecordCombo.getSelectedItem();
        return inv.getSupplyNo();
    }

    /**
     * @return the remark
     */
    @Override
    public String getRemark() {
        return productRemarksArea1.getText();
    }

    /**
     * Clears the entry and, for an auto-closing form, hides its window.
     */
    public void resetAfterCancel() {
        resetPanel();
        if (closeOnAdd && parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    /**
     * After a save the sequence advances and the form is cleared. The first
     * generateEntryBatchUniqueCode call still uses the old sequence; resetPanel calls it again
     * after setSequence, so the field ends up showing the code for the new sequence.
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
     * @return the supply batch number
     */
    @Override
    public String getUniqueBatchCode() {
        // Batch code from the selected invoice, the other half of the invoice identity next to
        // getParentBatchNo.
        StoreSupply inv = (StoreSupply) invoiceRecordCombo.getSelectedItem();
        return inv.getSupplyBatchNo();
    }

    /**
     * @return the manuBarCode
     */
    @Override
    public String getManuBarCodeValue() {
        return itemManufacturerBarcodeField.getText();
    }

    /**
     * Action bound to Enter in the unique code field; it completes the dialog interaction and then
     * rebuilds the code and description.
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
     * Builds the unique batch code from the sequence, the coding style and the selected group
     * code; the group combo must have a selection, since its toString is called directly.
     */
    private void generateEntryBatchUniqueCode() {
        ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
        String groupCode = groupCodeBox.getSelectedItem().toString();
        uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(sequence, invType, groupCode));
    }
    
    /**
     * Clicking the form hides the popup that AutoCompleteListDialog.getInstance returns; many
     * focus handlers below do the same so the popup does not stay over other fields.
     */
    private void formMouseClicked(java.awt.event.MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Choosing an expiry date turns off Never Expires.
     */
    private void expireDateFieldActionPerformed(java.awt.event.ActionEvent evt) {
        this.neverExpireCheck.setSelected(false);
    }

    private void descriptionFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Checks the entry before saving and alerts on the first failure, in this order: top category,
     * exchange rate for a foreign currency, category tag numbers, supplier, invoice, manufacturer
     * barcode length, then composition stock. It also has a side effect: a non-empty barcode
     * switches the entry to manufacturer mode.
     */
    private boolean validateEntries() {
        
        String curr = ((Money) this.currChoiceCombo.getSelectedItem()).getCcCode();
        Money money = UIContext.get().getSalesCurrency();

        Object selectedHumanType = humanTypeField.getSelectedItem();
        if (selectedHumanType == null) {
            NiceDialogInteractionManager.alertInfo("Please choose category");
            return false;
        }

        // The purchase currency code is compared, ignoring case, with the sales currency's type;
        // when they differ the rate must not be 0, so choosing a foreign currency with the rate
        // still 0 fails here.
        if (!curr.equalsIgnoreCase(money.getType())) {
            if (exchangeRateField.getFloatValue() == 0f) {
                NiceDialogInteractionManager.alertInfo("Please Provide Exchange Rate");
                return false;
            }
        }

        Object th = humanTypeField.getSelectedItem();
        if (th == null) {
            NiceDialogInteractionManager.alertInfo(L.say("At least the top category and sub category must be provided!", new String[]{""}));
            return false;
        }

        HumanType human;
        ItemType type;
        ItemLabel label;
        ItemColor color;
        ItemSize size;

        human = getHumanCategory();
        type = getItemTypeCategory();
        label = getItemLabelCategory();
        color = getItemColorCategory();
        size = getItemSizeCategory();

        // The deepest selected level decides which tag numbers must be present: with a color but
        // no size, the top, sub, brand and color tags are checked; with only a top category, just
        // its tag.
        if (size != null) {
            if (human.getTagNumber() == null || type.getTagNumber() == null || label.getTagNumber() == null || color.getTagNumber() == null || size.getTagNumber() == null) {
                System.out.println("human.getTagNumber(): " + human.getTagNumber());
                System.out.println("type.getTagNumber(): " + type.getTagNumber());
                System.out.println("label.getTagNumber(): " + label.getTagNumber());
                System.out.println("color.getTagNumber(): " + color.getTagNumber());
                System.out.println("size.getTagNumber(): " + size.getTagNumber());

                NiceDialogInteractionManager.alertInfo(L.say("At least one of the categories has faulty structure. Please check or contact support!", new String[]{""}));
                return false;
            }
        } else if (color != null) {
            if (human.getTagNumber() == null || type.getTagNumber() == null || label.getTagNumber() == null || color.getTagNumber() == null) {
                System.out.println("human.getTagNumber(): " + human.getTagNumber());
                System.out.println("type.getTagNumber(): " + type.getTagNumber());
                System.out.println("label.getTagNumber(): " + label.getTagNumber());
                System.out.println("color.getTagNumber(): " + color.getTagNumber());
                NiceDialogInteractionManager.alertInfo(L.say("At least one of the categories has faulty structure. Please check or contact support!", new String[]{""}));
                return false;
            }
        } else if (label != null) {
            if (human.getTagNumber() == null || type.getTagNumber() == null || label.getTagNumber() == null) {
                System.out.println("human.getTagNumber(): " + human.getTagNumber());
                System.out.println("type.getTagNumber(): " + type.getTagNumber());
                System.out.println("label.getTagNumber(): " + label.getTagNumber());
                NiceDialogInteractionManager.alertInfo(L.say("At least one of the categories has faulty structure. Please check or contact support!", new String[]{""}));
                return false;
            }
        } else if (type != null) {
            if (human.getTagNumber() == null || type.getTagNumber() == null) {
                System.out.println("human.getTagNumber(): " + human.getTagNumber());
                System.out.println("type.getTagNumber(): " + type.getTagNumber());
                NiceDialogInteractionManager.alertInfo(L.say("At least one of the categories has faulty structure. Please check or contact support!", new String[]{""}));
                return false;
            }
        } else if (human != null) {
            if (human.getTagNumber() == null) {
                System.out.println("human.getTagNumber(): " + human.getTagNumber());
                NiceDialogInteractionManager.alertInfo(L.say("At least one of the categories has faulty structure. Please check or contact support!", new String[]{""}));
                return false;
            }
        }

        Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
        if (sup == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Supplier not selected!", new String[]{""}));
            return false;
        }

        StoreSupply inv = (StoreSupply) invoiceRecordCombo.getSelectedItem();
        if (inv == null) {
            NiceDialogInteractionManager.alertInfo("Supply invoice no cannot be empty. This is needed to identify the batch!");
            return false;
        }

        // A provided barcode needs at least five characters, so 1234 is refused and 12345
        // accepted.
        if (useManuBarcodeCheck.isSelected() && (itemManufacturerBarcodeField.getText().length() < 5)) {
            NiceDialogInteractionManager.alertInfo("Barcode Entered is too short");
            return false;
        }

        // Any text in the barcode field switches to manufacturer mode, and the shared group clears
        // internal mode.
        if (!itemManufacturerBarcodeField.getText().isEmpty()) {
            useManuBarcodeCheck.setSelected(true);
        }

        Object supChoice = supplierOptionCombo.getSelectedItem();
        if (supChoice == null) {
            NiceDialogInteractionManager.alertInfo("Please select the supplier for this product");
            return false;
        }

        getRawMaterialComposition();
        // Last check: every raw material in the composition must cover its share of the quantity
        // entered.
        if (validateComposition()) {
            return true;
        }

        NiceDialogInteractionManager.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
        return false;
    }

    /**
     * Validates, then runs SaveItemsIntoStoreAction with this form as its source, on the AWT
     * thread, through a HarmonyActionExecutor; the data listener is passed on to the action.
     */
    private void saveToStockNowButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
        Global.log(this, "Posting Inventory Item #1");
        if (validateEntries()) {
            HarmonyActionExecutor exec = new HarmonyActionExecutor<>(true);
            SaveItemsIntoStoreAction saveItem = new SaveItemsIntoStoreAction(this);
            saveItem.setDataInputListener(dataInputListener);
            saveItem.setRunInAwtThread(true);
            exec.executeAction(saveItem);

            // The dirty flag is cleared once the save is handed over, so the next item's
            // description is rebuilt from the categories.
            descriptionFieldDirty = false;
        }
    }

    private void sellsInCartonCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        
    }

    private void openAdditionalOptionsItemActionPerformed(java.awt.event.ActionEvent evt) {
        
        
    }

    private void backToBasicOptionsCheckActionPerformed(java.awt.event.ActionEvent evt) {
        
        
    }

    /**
     * Focusing the description is enough to mark it dirty, so automatic descriptions stop as soon
     * as the user clicks into it.
     */
    private void descriptionFieldFocusGained(java.awt.event.FocusEvent evt) {
        descriptionFieldDirty = true;
    }

    private void expireDateFieldCommit(com.michaelbaranov.microba.common.CommitEvent evt) {
    }

    private void resetFieldsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
        // Clears item-specific inputs and keeps supplier, invoice and pricing settings.
        resetPanel();    
    }

    private void qtyPerCartonFieldActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    /**
     * Reset All: the standard reset plus clearing the categories and description and putting the
     * wholesale box back to off and the carton size to 1.
     */
    private void resetFieldsButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        
        resetPanel();
        itemTypeField.setSelectedIndex(-1);
        itemSizeField.setSelectedIndex(-1);
        itemLabelField.setSelectedIndex(-1);
        itemColorField.setSelectedIndex(-1);
        descriptionField.setText("");
        this.sellsInCartonsCheck.setSelected(false);
        this.qtyPerCartonField.setText("1");
    }

    private void resetFieldsButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        
        // Close hides the containing window; with no window set nothing happens.
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    /**
     * Enter in the barcode field: switches to manufacturer mode, tells the listener the barcode,
     * then looks the barcode up and, when items match, treats the first one as a duplicate through
     * setItemToPartition.
     */
    private void itemManufacturerBarcodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
        
        useManuBarcodeCheck.setSelected(true);
        if (dataInputListener != null) {
            dataInputListener.onItemTypeRecorded(itemManufacturerBarcodeField.getText());
        }
        
        LocateShopItemViewByBarCodeOperation itemViewProvider = new LocateShopItemViewByBarCodeOperation(itemManufacturerBarcodeField.getText());
        List<ShopItemView> iview = itemViewProvider.operate();
        if (!iview.isEmpty()) {
            setItemToPartition(iview.get(0));
        }
    }

    private void unitBulkSellingPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * With a positive markup and no cost entered, the cost is derived from the selling price by
     * calculateCostPriceFromAverageMarkup; a cost already above zero is left untouched by this
     * handler.
     */
    private void unitSellingPriceFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (markupRate == null) {
            return;
        }
        if ((markupRate > 0f) && (unitCostPriceField.getCashValue() <= 0)) {
            Long costPriceFromAvg = CommonMathsUtil.calculateCostPriceFromAverageMarkup(unitSellingPriceField.getCashValue(), markupRate);
            unitCostPriceField.setCashValue(costPriceFromAvg);
        }
    }

    private void descriptionFieldFocusLost(java.awt.event.FocusEvent evt) {
        
    }

    private void qtyPerCartonFieldFocusLost(java.awt.event.FocusEvent evt) {
        
        // A quantity per carton below 1, such as 0 or a negative number, is put back to 1.
        if (qtyPerCartonField.getIntValue() < 1) {
            qtyPerCartonField.setText("1");
        }
    }

    private void ageGroupComboFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Opens the file picker panel for a jpg and, when a file comes back, shows it in the given
     * panel; a cancel returns null and changes nothing.
     */
    private void attachedPicture(PicturePanel apicturePanel1) {
        
        SimpleFileChooserInputPanel filechose = SimpleFileChooserInputPanel.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING, "." + "jpg");
        NiceDialogInteractionManager opsFile = new NiceDialogInteractionManager();
        File f = (File) opsFile.takeInputBeforeContinue(filechose, 662, 547);
        
        
        if (f != null) {
            
            apicturePanel1.setLinkAsFile(f);
        }
    }

    private void arrivalDateFieldActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    /**
     * Hides the popup, rebuilds the unique code and refreshes the description. The separator
     * passed is a single space, which getDescriptionStr trims and pads again, so picks SHIRT, POLO
     * and RED give SHIRT POLO RED.
     */
    private void uniqueCodeFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

        generateEntryBatchUniqueCode();

        descriptionField.setText(getDescriptionStr(" "));

    }
    private JButton searchItemDetailsButton;

    /**
     * Saves the chosen group code under inventory.group.code and rebuilds the code. JComboBox
     * fires one event for the old item and one for the new, so this runs twice per change, both
     * times reading the new selection.
     */
    private void groupCodeBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_groupCodeBoxStateChanged
        HADataBinder.set("inventory.group.code", "" + groupCodeBox.getSelectedItem());
        uniqueCodeFieldFocusGained(null);
    }//GEN-LAST:event_groupCodeBoxStateChanged

    private void groupCodeBoxFocusGained(FocusEvent evt) {//GEN-FIRST:event_groupCodeBoxFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_groupCodeBoxFocusGained

    private void itemNotForSaleCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_itemNotForSaleCheckItemStateChanged
    }//GEN-LAST:event_itemNotForSaleCheckItemStateChanged

    private void slashPricesCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_slashPricesCheckItemStateChanged
    }//GEN-LAST:event_slashPricesCheckItemStateChanged

    private void autoDepreciateCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_autoDepreciateCheckItemStateChanged
    }//GEN-LAST:event_autoDepreciateCheckItemStateChanged

    private void costVATRateFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_costVATRateFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_costVATRateFieldFocusGained

    private void descriptionFieldKeyTyped(KeyEvent evt) {//GEN-FIRST:event_descriptionFieldKeyTyped
        descriptionFieldDirty = true;
    }//GEN-LAST:event_descriptionFieldKeyTyped

    private void descriptionFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_descriptionFieldKeyPressed
        descriptionFieldDirty = true;
    }//GEN-LAST:event_descriptionFieldKeyPressed

    private void unitCostPriceFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_unitCostPriceFieldFocusLost
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_unitCostPriceFieldFocusLost

    private void itemManufacturerBarcodeFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_itemManufacturerBarcodeFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_itemManufacturerBarcodeFieldFocusGained

    /**
     * Rates held while the item is untaxed so they can be put back when it is taxed again; before
     * any untick both hold 0.00.
     */
    private String tempCostVat = "0.00";
    private String tempSellVat = "0.00";

    /**
     * Unticking stores both rate texts and writes 0.0 into the fields; ticking puts the stored
     * texts back.
     */
    private void itemTaxableCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_itemTaxableCheckItemStateChanged
        if (!itemTaxableCheck.isSelected()) {
            tempCostVat = costVATRateField.getText();
            tempSellVat = sellVatRateField.getText();
            sellVatRateField.setText("0.0");
            costVATRateField.setText("0.0");
        } else {
            sellVatRateField.setText(tempSellVat);
            costVATRateField.setText(tempCostVat);

        }
    }//GEN-LAST:event_itemTaxableCheckItemStateChanged

    private void sellVatRateFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_sellVatRateFieldFocusGained
    }//GEN-LAST:event_sellVatRateFieldFocusGained

    private void expireDateFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_expireDateFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }//GEN-LAST:event_expireDateFieldFocusGained

    private void unitSellingPriceFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_unitSellingPriceFieldFocusGained
    }//GEN-LAST:event_unitSellingPriceFieldFocusGained

    private void itemManufacturerBarcodeFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_itemManufacturerBarcodeFieldFocusLost
        if (!itemManufacturerBarcodeField.getText().isEmpty()) {
            useManuBarcodeCheck.setSelected(true);
        } else {
            useInternalCode.setSelected(true);
        }
    }//GEN-LAST:event_itemManufacturerBarcodeFieldFocusLost

    private void useSimpleBarcodeStyleCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_useSimpleBarcodeStyleCheckItemStateChanged
    }//GEN-LAST:event_useSimpleBarcodeStyleCheckItemStateChanged

    /**
     * Disables the lookup button and starts an online lookup of the barcode;
     * LoadStockItemRecordOnlinePlug re-enables the button when it finishes, when the reply is
     * unsuccessful and when it throws.
     */
    private void searchItemDetailsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_searchItemDetailsButtonActionPerformed
        searchItemDetailsButton.setEnabled(false);
        UIContext.get().startEvent(new LoadStockItemRecordOnlinePlug(itemManufacturerBarcodeField.getText()));
    }//GEN-LAST:event_searchItemDetailsButtonActionPerformed

    private void groupBarcodeFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_groupBarcodeFieldFocusGained
    }//GEN-LAST:event_groupBarcodeFieldFocusGained

    private void groupBarcodeFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_groupBarcodeFieldFocusLost
    }//GEN-LAST:event_groupBarcodeFieldFocusLost

    private void groupBarcodeFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_groupBarcodeFieldActionPerformed
    }//GEN-LAST:event_groupBarcodeFieldActionPerformed

    private void quantityFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_quantityFieldFocusLost
    }//GEN-LAST:event_quantityFieldFocusLost

    private void quantityFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_quantityFieldActionPerformed
    }//GEN-LAST:event_quantityFieldActionPerformed

    private void quantityFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_quantityFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_quantityFieldFocusGained

    private void resetButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetButtonActionPerformed

        // Hands the reset to the composition model.
        rawCompose.reset();
    }//GEN-LAST:event_resetButtonActionPerformed

    private void autoUpdateRawCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_autoUpdateRawCheckItemStateChanged
    }//GEN-LAST:event_autoUpdateRawCheckItemStateChanged

    private void negotiableCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_negotiableCheckItemStateChanged
    }//GEN-LAST:event_negotiableCheckItemStateChanged

    /**
     * Reloads invoices for the newly selected supplier; the previous invoice choice is dropped
     * along with the old model.
     */
    private void supplierOptionComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_supplierOptionComboItemStateChanged
        Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
        invoiceRecordCombo.setModel(new StandardComboModel<>(new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(sup)));
    }//GEN-LAST:event_supplierOptionComboItemStateChanged

    private void supplierOptionComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_supplierOptionComboFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_supplierOptionComboFocusGained

    /**
     * Disables the button while the Bluetooth process runs in a dialog and re-enables it once
     * runProcessAndClose returns.
     */
    private void bluetoothButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bluetoothButtonActionPerformed
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);

    }//GEN-LAST:event_bluetoothButtonActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Add Another clears the picture surface; ids already collected stay in pathIdList until
        // resetPanel.
        picturePanel1.resetPicture();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Wholesale on: the bulk selling price is locked and the quantity per carton can be edited.
     * Wholesale off: the reverse.
     */
    private void sellsInCartonsCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_sellsInCartonsCheckItemStateChanged
        if (sellsInCartonsCheck.isSelected()) {
            unitBulkSellingPriceField.setEditable(false);
            unitBulkSellingPriceField.setEnabled(false);
            qtyPerCartonField.setEditable(true);
            qtyPerCartonField.setEnabled(true);
        } else {
            unitBulkSellingPriceField.setEditable(true);
            unitBulkSellingPriceField.setEnabled(true);
            qtyPerCartonField.setEditable(false);
            qtyPerCartonField.setEnabled(false);
        }
    }//GEN-LAST:event_sellsInCartonsCheckItemStateChanged

    /**
     * Opens the item picker; a cancelled or empty pick leaves the composition as it was, otherwise
     * the picked items go to updateList.
     */
    private void addRawItemsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addRawItemsButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
        Global.log(this, viewList);
        if (viewList == null || viewList.isEmpty()) {
            return;//do nothing
        } else {
            rawCompose.updateList(viewList);
        }
    }//GEN-LAST:event_addRawItemsButtonActionPerformed

    /**
     * A new top category gives the sub category combo a fresh model for it; a null selection keeps
     * the old list.
     */
    private void humanTypeFieldItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_humanTypeFieldItemStateChanged
        HumanType ht = (HumanType) humanTypeField.getSelectedItem();
        if (ht != null) {
            itemTypeField.setModel(new ItemTypeComboModel(ht));
        }
    }//GEN-LAST:event_humanTypeFieldItemStateChanged

    private void humanTypeFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_humanTypeFieldActionPerformed
        HumanType ht = (HumanType) humanTypeField.getSelectedItem();
        if (ht != null) {
            itemTypeField.setModel(new ItemTypeComboModel(ht));
        }
    }//GEN-LAST:event_humanTypeFieldActionPerformed

    /**
     * Opens the category dialog primed with the deepest selected level, then loads or creates each
     * returned level under its parent and selects it. Keys 1 to 5 are top, sub, brand, color and
     * size; processing stops at the first missing or empty key, so a result holding only 1 and 2
     * sets the top and sub categories and leaves the lower combos alone. A cancelled dialog
     * changes nothing.
     */
    private void addNewCategoryButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addNewCategoryButtonActionPerformed

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        AddStockEmbedCategoryRedefinePanel catenput = new AddStockEmbedCategoryRedefinePanel();
        HumanType human = getHumanCategory();
        ItemType type = getItemTypeCategory();
        ItemLabel label = getItemLabelCategory();
        ItemColor color = getItemColorCategory();
        ItemSize size = getItemSizeCategory();

        if (size != null) {
            catenput.onCategoryObject5(size);
        } else if (color != null) {
            catenput.onCategoryObject4(color);
        } else if (label != null) {
            catenput.onCategoryObject3(label);
        } else if (type != null) {
            catenput.onCategoryObject2(type);
        } else if (human != null) {
            catenput.onCategoryObject1(human);
        }

        Map<String, String> categorymap = (Map<String, String>) ops.takeInputBeforeContinue(catenput, 353, 536);
        System.out.println("categorymap: " + categorymap);
        if (categorymap == null) {
            return;
        }

        String cat1 = categorymap.get("1");
        String cat2 = categorymap.get("2");
        String cat3 = categorymap.get("3");
        String cat4 = categorymap.get("4");
        String cat5 = categorymap.get("5");

        if (cat1 == null || cat1.isEmpty()) {
            return;
        } else {
            HumanType ht = new LoadorCreateHumanCategoryOperation(cat1).operate();
            // A new model is built before selecting, so a category that was just created is in the
            // list to be selected.
            humanTypeField.setModel(new HumanTypeComboModel());
            humanTypeField.setSelectedItem(ht);
            if (cat2 == null || cat2.isEmpty()) {
                return;
            } else {

                ItemType itemType = new LoadorCreateItemTypeForHumanCategoryOperation(cat2, ht).operate();
                itemTypeField.setModel(new ItemTypeComboModel(ht));
                itemTypeField.setSelectedItem(itemType);
                if (cat3 == null || cat3.isEmpty()) {
                    return;
                }

                ItemLabel itemLabel = new LoadorCreateItemLabelForItemTypeCategoryOperation(cat3, itemType).operate();
                itemLabelField.setModel(new ItemLabelComboModel(itemType));
                itemLabelField.setSelectedItem(itemLabel);

                if (cat4 == null || cat4.isEmpty()) {
                    return;
                }

                ItemColor itemColor = new LoadorCreateItemColorForItemLabelCategoryOperation(cat4, itemLabel).operate();
                itemColorField.setModel(new ItemColorComboModel(itemLabel));
                itemColorField.setSelectedItem(itemColor);
                if (cat5 == null || cat5.isEmpty()) {
                    return;
                }
                ItemSize itemSize = new LoadorCreateItemSizeForItemColorCategoryOperation(cat5, itemColor).operate();
                itemSizeField.setModel(new ItemSizeComboModel(itemColor));
                itemSizeField.setSelectedItem(itemSize);

            }

        }

    }//GEN-LAST:event_addNewCategoryButtonActionPerformed

    private void storePointComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_storePointComboItemStateChanged
    }//GEN-LAST:event_storePointComboItemStateChanged

    private void storePointComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_storePointComboFocusGained
    }//GEN-LAST:event_storePointComboFocusGained

    private void rawDeductTypeComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_rawDeductTypeComboItemStateChanged
    }//GEN-LAST:event_rawDeductTypeComboItemStateChanged

    private void rawDeductTypeComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_rawDeductTypeComboFocusGained
    }//GEN-LAST:event_rawDeductTypeComboFocusGained

    private void resetRelatedItemsTableButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetRelatedItemsTableButtonActionPerformed
        // Empties the variant rows through the model.
        relatedModel.reset();
    }//GEN-LAST:event_resetRelatedItemsTableButtonActionPerformed

    private void addRelatedItemsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addRelatedItemsButtonActionPerformed
        // Adds an empty variant row; rows left without a product code are ignored on save.
        relatedModel.addnew();
    }//GEN-LAST:event_addRelatedItemsButtonActionPerformed

    private void unitPermittedDiscountFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_unitPermittedDiscountFieldFocusGained
    }//GEN-LAST:event_unitPermittedDiscountFieldFocusGained

    private void supplierDiscountFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_supplierDiscountFieldFocusGained
    }//GEN-LAST:event_supplierDiscountFieldFocusGained

    private void basicFaceInputPanelMouseClicked(MouseEvent evt) {//GEN-FIRST:event_basicFaceInputPanelMouseClicked
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_basicFaceInputPanelMouseClicked

    private void basicFaceInputPanelComponentHidden(ComponentEvent evt) {//GEN-FIRST:event_basicFaceInputPanelComponentHidden
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_basicFaceInputPanelComponentHidden

    private void loyaltyPriceFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_loyaltyPriceFieldFocusGained

    }//GEN-LAST:event_loyaltyPriceFieldFocusGained

    private void loyaltyBulkPriceFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_loyaltyBulkPriceFieldFocusGained

    }//GEN-LAST:event_loyaltyBulkPriceFieldFocusGained

    private void itemBulkpromoPriceFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_itemBulkpromoPriceFieldFocusGained

    }//GEN-LAST:event_itemBulkpromoPriceFieldFocusGained

    private void promoPriceFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_promoPriceFieldFocusGained

    }//GEN-LAST:event_promoPriceFieldFocusGained

    private void bulkPricingEnableCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_bulkPricingEnableCheckItemStateChanged
    }//GEN-LAST:event_bulkPricingEnableCheckItemStateChanged

    private void enableExactVolumeDiscountMatchCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_enableExactVolumeDiscountMatchCheckItemStateChanged
    }//GEN-LAST:event_enableExactVolumeDiscountMatchCheckItemStateChanged

    private void couponCodeFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_couponCodeFieldFocusGained
    }//GEN-LAST:event_couponCodeFieldFocusGained

    private void couponCodeFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_couponCodeFieldFocusLost

    }//GEN-LAST:event_couponCodeFieldFocusLost

    private void couponCodeFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_couponCodeFieldActionPerformed

    }//GEN-LAST:event_couponCodeFieldActionPerformed

    private void bulkCostPriceFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_bulkCostPriceFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_bulkCostPriceFieldFocusGained

    private void bulkCostPriceFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_bulkCostPriceFieldFocusLost

    }//GEN-LAST:event_bulkCostPriceFieldFocusLost

    private void markupRateFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_markupRateFieldFocusGained

    }//GEN-LAST:event_markupRateFieldFocusGained

    private void markupRateFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_markupRateFieldFocusLost

    }//GEN-LAST:event_markupRateFieldFocusLost

    private void markupRateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_markupRateFieldActionPerformed

    }//GEN-LAST:event_markupRateFieldActionPerformed

    /**
     * Only SELECTED events pass, so a currency change reaches purchaseMoneyChanged once rather
     * than once for the old and once for the new currency.
     */
    private void currChoiceComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_currChoiceComboItemStateChanged
        if (evt.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        iUiManager.purchaseMoneyChanged();

    }//GEN-LAST:event_currChoiceComboItemStateChanged

    private void currChoiceComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_currChoiceComboFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_currChoiceComboFocusGained

    private void exchangeRateFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusGained
    }//GEN-LAST:event_exchangeRateFieldFocusGained

    private void exchangeRateFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusLost
    }//GEN-LAST:event_exchangeRateFieldFocusLost

    private void exchangeRateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exchangeRateFieldActionPerformed
    }//GEN-LAST:event_exchangeRateFieldActionPerformed

    private void includeVATCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_includeVATCheckItemStateChanged
    }//GEN-LAST:event_includeVATCheckItemStateChanged

    private void price100RoundCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_price100RoundCheckItemStateChanged

        // Rounding choices recompute the prices through the manager.
        iUiManager.computePriceAdjusts();
    }//GEN-LAST:event_price100RoundCheckItemStateChanged

    private void dontRoundUpCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_dontRoundUpCheckItemStateChanged
        iUiManager.computePriceAdjusts();
    }//GEN-LAST:event_dontRoundUpCheckItemStateChanged

    private void price10RoundCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_price10RoundCheckItemStateChanged

        iUiManager.computePriceAdjusts();
    }//GEN-LAST:event_price10RoundCheckItemStateChanged

    private void price1000RoundCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_price1000RoundCheckItemStateChanged
        iUiManager.computePriceAdjusts();
    }//GEN-LAST:event_price1000RoundCheckItemStateChanged

    private void totalBulkSellPriceFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_totalBulkSellPriceFieldFocusGained

    }//GEN-LAST:event_totalBulkSellPriceFieldFocusGained

    /**
     * Creates a supplier: a dialog edits a fresh record dated now, and a null result or one that
     * already has an id is ignored. A new record is saved; on success the supplier list is
     * reloaded and the new one selected, on failure the user is told to check email or mobile.
     */
    private void addNewSupplierActionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addNewSupplierActionActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier s = new Supplier();
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);
        Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 450, 620);
        if (made == null || made.getId() != null) {

        } else {
            boolean saved = new DefaultSaveDataOperation(made).operate();
            if (saved) {
                ops.notifyAndContinue("Supplier added!");
                supplierOptionCombo.setModel(new StandardComboModel<Supplier>(new ListSupplierOperation()));
                supplierOptionCombo.setSelectedItem(made);
            } else {
                ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
            }
        }
    }//GEN-LAST:event_addNewSupplierActionActionPerformed

    private void shippingMethodComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_shippingMethodComboActionPerformed

    }//GEN-LAST:event_shippingMethodComboActionPerformed

    private void shippingMethodComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_shippingMethodComboFocusGained

    }//GEN-LAST:event_shippingMethodComboFocusGained

    private void itemLengthFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_itemLengthFieldFocusLost

    }//GEN-LAST:event_itemLengthFieldFocusLost

    private void itemLengthFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_itemLengthFieldFocusGained

    }//GEN-LAST:event_itemLengthFieldFocusGained

    private void itemHeightFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_itemHeightFieldFocusLost

    }//GEN-LAST:event_itemHeightFieldFocusLost

    private void itemHeightFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_itemHeightFieldFocusGained

    }//GEN-LAST:event_itemHeightFieldFocusGained

    private void itemWidthFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_itemWidthFieldFocusLost

    }//GEN-LAST:event_itemWidthFieldFocusLost

    private void itemWidthFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_itemWidthFieldFocusGained

    }//GEN-LAST:event_itemWidthFieldFocusGained

    private void weightInGramsFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_weightInGramsFieldFocusLost

    }//GEN-LAST:event_weightInGramsFieldFocusLost

    private void weightInGramsFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_weightInGramsFieldFocusGained

    }//GEN-LAST:event_weightInGramsFieldFocusGained

    private void clearAllButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_clearAllButtonActionPerformed
        // Asks before clearing every composition row.
        boolean clearall = NiceDialogInteractionManager.askQuestion("Are you sure you want to clear all?");
        if (clearall) {
            rawCompose.clear();
        }
    }//GEN-LAST:event_clearAllButtonActionPerformed

    private void cartonQuantityFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_cartonQuantityFieldFocusLost

    }//GEN-LAST:event_cartonQuantityFieldFocusLost

    private void cartonQuantityFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cartonQuantityFieldActionPerformed

    }//GEN-LAST:event_cartonQuantityFieldActionPerformed

    private void qtyPerCartonFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_qtyPerCartonFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_qtyPerCartonFieldFocusGained

    private void cartonQuantityFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_cartonQuantityFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_cartonQuantityFieldFocusGained

    private void unitCostPriceFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_unitCostPriceFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_unitCostPriceFieldFocusGained

    /**
     * Last picked image. The chooser reopens in its folder, since JFileChooser uses a file's
     * parent as the current directory, and null at first gives the user's default directory.
     */
    private File saveFile = null;
    private ButtonGroup priceAdjustGroup;
    private TGrayThemeSimplePanel priceDetailsForm;
    private ButtonGroup procurementNoticeGroup;
    private JLabel qtyLabel;
    private JLabel qtyLabel2;
    private JLabel qtyLabel3;
    private JLabel qtyLabel4;
    private JLabel qtyLabel5;
    private JLabel qtyLabel6;
    private TGrayThemeSimplePanel relatedProductsPanel;
    private JMenuItem resetCheck;
    private FadeButton resetFieldsButton;
    private FadeButton resetFieldsButton1;
    private FadeButton resetFieldsButton2;
    private JButton resetRelatedItemsTableButton;
    private ButtonGroup roundedUpButtonGroup;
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
    private JCheckBox slashPricesCheck;
    private PlainThemePanel suppliesInfoPanel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private FadeDecimalTextField totalBulkSellPriceField;
    private FadeDecimalTextField unitPermittedDiscountField;
    private ButtonGroup vatButtonGroup;
    private JCheckBox vatExcludeCheck;
    private JLabel vatRateLabel;
    private JLabel vatRateLabel1;
    private JLabel vatRateLabel2;

    /**
     * Picks an image with the picture filter and shows it in the panel. The panel uploads here
     * only when it has no feedback listener; init sets this form as that listener, so after init
     * this handler does not call uploadToCloud.
     */
    private void choosePictureFileButtonActionPerformed(java.awt.event.ActionEvent evt) {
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
                if (picturePanel1.getPictureUploadFeedback() == null) {
                    picturePanel1.uploadToCloud();
                }
                break;
            case JFileChooser.CANCEL_OPTION:
                break;
        }
    }

    private void bluetoothButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        bluetoothButton.setEnabled(false);
        // Same Bluetooth steps as the other Bluetooth button, acting on the same picture panel.
        final PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        final NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);
    }

    private void measureUnitsComboItemStateChanged(java.awt.event.ItemEvent evt) {
        final String measure = "" + measureUnitsCombo.getSelectedItem();
    }

    private void measureUnitsComboFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void humanTypeFieldFocusGained(java.awt.event.FocusEvent evt) {
        final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void reOrderLevelFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void reOrderLevelFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void internetSellingPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void reorderLevelQtyFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void reorderLevelQtyFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void reorderLevelQtyFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void shelfLocationComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void shelfLocationComboFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void invoiceRecordComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void invoiceRecordComboFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Creates an invoice for the selected supplier. A filled form is saved as a blank purchase
     * invoice by the current user; success reloads the supplier's invoices and selects the new
     * one, a null result reports a reference collision, and a cancelled form reports cancellation.
     */
    private void createInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt) {
        final NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        final CreateInvoiceRecordFormPanel updateForm = new CreateInvoiceRecordFormPanel();
        final Supplier s = (Supplier) supplierOptionCombo.getSelectedItem();
        updateForm.setSupplier(s);
        final StoreSupply made = (StoreSupply) ops.takeInputBeforeContinue(updateForm, 450, 620);
        System.out.println("Invoice: " + made);
        if (made != null) {
            final StoreSupply saved = new CreateBlankPurchaseInvoiceForSupplierOperation(s, UIContext.get().loadCurrentUser(), made).operate();
            System.out.println("Invioce 2: " + saved);
            if (saved != null) {
                // reload the supplier's invoices and select the new one
                invoiceRecordCombo.setModel(new StandardComboModel(new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(s)));
                invoiceRecordCombo.setSelectedItem(saved);
            } else {
                ops.notifyAndContinue("Unable to create invoice due to reference collisions. Please check again");
            }
        } else {
            ops.notifyAndContinue("Unable to create invoice due to user cancellation.");
        }
    }

    /**
     * Shows the items already recorded under the selected invoice in a report table; with no
     * invoice selected nothing opens.
     */
    private void listItemsForInvoiceButtonActionPerformed(java.awt.event.ActionEvent evt) {
        final StoreSupply supply = (StoreSupply) invoiceRecordCombo.getSelectedItem();
        if (supply != null) {
            final ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(supply);
            final DirectMiniNewStockReportTableModel dstock = new DirectMiniNewStockReportTableModel(supply, itemsrec);
            final TableReportPlainPanel cashierReportTable = new TableReportPlainPanel(dstock);

            final NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
            ops.viewDataBeforeContinue(cashierReportTable, 1000, 600, false);
        }
    }

    public StoreSupply getStoreSupply() {
        // Currently selected invoice, or null.
        return (StoreSupply) invoiceRecordCombo.getSelectedItem();
    }

    public Supplier getSupplierAccount() {
        // Currently selected supplier, or null; getSupplierInfo returns the same selection.
        return (Supplier) supplierOptionCombo.getSelectedItem();
    }

    private void vatIncludedInCostCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        iUiManager.computePriceAdjusts();

    }

    private void expireAlertRatioFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void expireAlertRatioFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void expireAlertRatioFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * A sub category pick rebuilds the brand list; the brand and color handlers below continue the
     * cascade down to size.
     */
    private void itemTypeFieldActionPerformed(java.awt.event.ActionEvent evt) {
        final ItemType type = (ItemType) itemTypeField.getSelectedItem();
        if (type != null) {
            itemLabelField.setModel(new ItemLabelComboModel(type));
        }

    }

    private void itemTypeFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void itemTypeFieldItemStateChanged(java.awt.event.ItemEvent evt) {
        final ItemType type = (ItemType) itemTypeField.getSelectedItem();
        if (type != null) {
            itemLabelField.setModel(new ItemLabelComboModel(type));
        }
    }

    private void itemSizeFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void itemSizeFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void itemSizeFieldItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    /**
     * A color pick rebuilds the size list.
     */
    private void itemColorFieldActionPerformed(java.awt.event.ActionEvent evt) {
        final ItemColor label = (ItemColor) itemColorField.getSelectedItem();
        if (label != null) {
            itemSizeField.setModel(new ItemSizeComboModel(label));
        }
    }

    private void itemColorFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void itemColorFieldItemStateChanged(java.awt.event.ItemEvent evt) {
        final ItemColor label = (ItemColor) itemColorField.getSelectedItem();
        if (label != null) {
            itemSizeField.setModel(new ItemSizeComboModel(label));
        }
    }

    /**
     * A brand pick rebuilds the color list.
     */
    private void itemLabelFieldActionPerformed(java.awt.event.ActionEvent evt) {
        final ItemLabel label = (ItemLabel) itemLabelField.getSelectedItem();
        if (label != null) {
            itemColorField.setModel(new ItemColorComboModel(label));
        }
    }

    private void itemLabelFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void itemLabelFieldItemStateChanged(java.awt.event.ItemEvent evt) {
        final ItemLabel label = (ItemLabel) itemLabelField.getSelectedItem();
        if (label != null) {
            itemColorField.setModel(new ItemColorComboModel(label));
        }
    }

    // registers a new supplier and selects it in the supplier combo
    public void performAction(NiceDialogInteractionManager ops) {
        final CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        final Supplier s = new Supplier();
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);
        final Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 432, 620);
        // Only a returned record without an id is saved; unlike the toolbar handler, success shows
        // no notice.
        if (made != null && made.getId() == null) {
            final boolean saved = new DefaultSaveDataOperation(made).operate();
            if (saved) {
                supplierOptionCombo.setModel(new StandardComboModel(new ListSupplierOperation()));
                supplierOptionCombo.setSelectedItem(made);
            } else {
                ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
            }
        }
    }

	/**
	 * Online lookup started through UIContext.startEvent. It asks the Harmony web service for the
	 * barcode's details and maps them onto the five category levels, loading or creating each
	 * under its parent and selecting it. The lookup button is re-enabled on success, on an
	 * unsuccessful reply and on an exception, which is rethrown.
	 */
	private final class LoadStockItemRecordOnlinePlug extends
			AbstractSpikeActivityPlug {
		private final String barcode;

		public LoadStockItemRecordOnlinePlug(String barcode) {
			this.barcode = barcode;
		}

		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col)
				throws Exception {
			setStarted(true);
			try {
			final HarmonyWebService web = UIContext.get().getHarmonyService();
			String storeId = UIContext.get().getLicenseId();
			if(barcode == null){
				searchItemDetailsButton.setEnabled(true);
				return;
			}
			SpikeResponseMap itemResp = web.getInventoryItemDetails(barcode,
					storeId);
			// An unsuccessful reply stops here without marking the plug complete.
			if (!itemResp.isSuccess()) {
				searchItemDetailsButton.setEnabled(true);
				return;
			}
			Global.log(
					this,
					"Finding Product Online: " + itemResp);
			MadexWebResponse itemRespWrap = new MadexWebResponse(
					itemResp.getResponse());
			// The reply is read as an InventoryItemWrapper keyed by the barcode; top category,
			// subcategory, manufacturer, variant and additional info become the five levels in
			// that order.
			InventoryItemWrapper itemInfo = (InventoryItemWrapper) itemRespWrap
					.getObject(InventoryItemWrapper.class, barcode);
			HumanType ht = new LoadorCreateHumanCategoryOperation(
					itemInfo.getTopCategory()).operate();
			// Selecting each level fires its combo's listener, which rebuilds the next combo
			// before the next level is selected into it.
			humanTypeField.setSelectedItem(ht);

			ItemType iht = new LoadorCreateItemTypeForHumanCategoryOperation(
					itemInfo.getSubCategory(), ht).operate();
			itemTypeField.setSelectedItem(iht);

			ItemLabel lht2 = new LoadorCreateItemLabelForItemTypeCategoryOperation(
					itemInfo.getManufacturer(), iht).operate();
			itemLabelField.setSelectedItem(lht2);

			ItemColor cht = new LoadorCreateItemColorForItemLabelCategoryOperation(
					itemInfo.getVariant(), lht2).operate();
			itemColorField.setSelectedItem(cht);

			ItemSize sht = new LoadorCreateItemSizeForItemColorCategoryOperation(
					itemInfo.getAdditionalInfo(), cht)
					.operate();
			itemSizeField.setSelectedItem(sht);
			searchItemDetailsButton.setEnabled(true);
			setComplete(true);
			} catch (Exception e) {
				searchItemDetailsButton.setEnabled(true);
				throw e;
			}
		}

		@Override
		public ImageIcon getIcon() {
			// Icon shown for the lookup while it runs.
			return ImageResources.get().findImageIcon("cloudon32.png");
		}
	}

	/**
	 * Clears the item-specific inputs for the next entry: barcode, codes, description, pictures,
	 * quantities, prices, remarks and category picks. Supplier, invoice, currency, tax, rounding
	 * and store stay as they were for the next item.
	 */
	@Override
	public final void resetPanel() {
		itemManufacturerBarcodeField.setText("");
		descriptionFieldDirty = false;
		uniqueCodeField.setText("");
		descriptionField.setText("");
		// Clearing the ids means the next item's pictures start again from the first link slot.
		pathIdList.clear();
		qtyPerCartonField.setText(1 + "");
		quantityField.setText(0 + "");
		unitBulkSellingPriceField.setCashValue(0l);
		unitSellingPriceField.setCashValue(0l);
		unitCostPriceField.setText(0 + "");
		// A fresh unique code from the current sequence.
		generateEntryBatchUniqueCode();
		humanTypeField.requestFocus();
		productRemarksArea1.setText("");
		picturePanel1.resetPicture();
		itemTypeField.setSelectedIndex(-1);
		itemSizeField.setSelectedIndex(-1);
		itemLabelField.setSelectedIndex(-1);
		itemColorField.setSelectedIndex(-1);
		// Puts the cost caption back to its default text.
		costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");
	}

	private void setSequence(ItemIdSequence sequence) {
		this.sequence = sequence;
	}

	public ItemIdSequence getItemSequence() {
		return sequence;
	}

	@Override
	public void initResources(Boolean initModel) {
	}

	@Override
	public void setParentUI(Window d) {
		parentUI = d;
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
	 * Each category getter casts the combo's selection and returns null when nothing is selected;
	 * validateEntries and the category dialog rely on that null.
	 */
	public HumanType getHumanCategory() {
		Object th = humanTypeField.getSelectedItem();
		if (th != null) {
			return (HumanType) th;
		}
		return null;
	}

	public ItemType getItemTypeCategory() {
		Object th = itemTypeField.getSelectedItem();
		if (th != null) {
			return (ItemType) th;
		}
		return null;
	}

	public ItemLabel getItemLabelCategory() {
		Object th = itemLabelField.getSelectedItem();
		if (th != null) {
			return (ItemLabel) th;
		}
		return null;
	}

	public ItemColor getItemColorCategory() {
		Object th = itemColorField.getSelectedItem();
		if (th != null) {
			return (ItemColor) th;
		}
		return null;
	}

	public ItemSize getItemSizeCategory() {
		Object th = itemSizeField.getSelectedItem();
		if (th != null) {
			return (ItemSize) th;
		}
		return null;
	}

	/**
	 * Builds the description from the selected categories unless the user has typed one. The keys
	 * 2 to 5 fix the order as type, label, color, size, and the picks are joined with the given
	 * separator and a space, so with "," picks SHIRT, POLO, RED and XL give "SHIRT, POLO, RED, XL".
	 * Null or blank picks are left out, and no picks give an empty string.
	 */
	private String getDescriptionStr(String seperator) {
		if (descriptionFieldDirty) {
			return descriptionField.getText();
		}
		Map<Integer, String> categoriesStr = new HashMap<Integer, String>();
		String typeStr, labelStr, colorStr, sizeStr;
		Object selectedType = itemTypeField.getSelectedItem();
		if (selectedType != null) {
			typeStr = selectedType.toString();
			if (!typeStr.trim().equalsIgnoreCase(""))
				categoriesStr.put(2, typeStr);
		}
		Object selectedLabel = itemLabelField.getSelectedItem();
		if (selectedLabel != null) {
			labelStr = selectedLabel.toString();
			if (!labelStr.trim().equalsIgnoreCase(""))
				categoriesStr.put(3, labelStr);
		}
		Object selectedColor = itemColorField.getSelectedItem();
		if (selectedColor != null) {
			colorStr = selectedColor.toString();
			if (!colorStr.trim().equalsIgnoreCase(""))
				categoriesStr.put(4, colorStr);
		}
		Object selectedSize = itemSizeField.getSelectedItem();
		if (selectedSize != null) {
			sizeStr = selectedSize.toString();
			if (!sizeStr.trim().equalsIgnoreCase(""))
				categoriesStr.put(5, sizeStr);
		}
		Set<Integer> sortedKeys = new TreeSet<Integer>(categoriesStr.keySet());
		List<String> headers = new ArrayList<String>();
		for (Integer k : sortedKeys) {
			headers.add(categoriesStr.get(k));
		}
		return StringUtils.join(headers.iterator(), seperator.trim() + " ");
	}

	@Override
	public Boolean inputAfterSubmit() {
		return ok;
	}

	/**
	 * Starts true; cancelAction returns it.
	 */
	private boolean cancelled = true;

	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	
}

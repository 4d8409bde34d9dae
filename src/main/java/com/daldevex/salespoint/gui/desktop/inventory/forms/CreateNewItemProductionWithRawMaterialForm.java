/*
 * Builds a Swing form that records a batch of a product made from raw materials already in stock,
 * and passes the form itself to a save action. The constructor only builds the widgets. One of the
 * init overloads must follow: it creates the composition, pricing-plan and variant table models,
 * loads defaults from settings and wires the fields' listeners back to the form. While the user
 * types, onInputProvided, onCashInput and tableChanged keep unit cost, bulk prices, VAT labels and
 * material cost in step, and computePriceAdjusts derives a selling price from unit cost and
 * markup. On save, validateEntries gates a SaveItemsIntoStoreAction. The form exposes its values
 * through its provider getters, additionSettings and the IStockDataReducer methods, which size how
 * much of each raw material the batch uses. resetAfterCommit then advances the item sequence and
 * clears the per-item fields.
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
import java.util.HashMap;
import java.util.Map;
import javax.swing.JTextArea;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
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
import java.util.Calendar;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUppercaseInputField;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateUpdateSupplierFormPanel;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexWebResponse;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import java.awt.Window;
import java.util.Set;
import java.util.TreeSet;
import javax.swing.JFileChooser;
import org.apache.commons.lang.StringUtils;

/**
 * Form for a new item made from raw materials. It also edits a volume pricing plan and related
 * products. It listens to its own fields, tables and picture panel.
 *
 * Form for a new item that is produced from raw materials. The form acts as its own
 * IStockDataReducer, so the raw materials listed in rawCompose are reduced by the amounts this
 * form computes.
 *
 * Form for an item produced from raw materials. It reads its inputs into a ShopItem, its
 * UnitPrice, a ShopItemWebInfo and the stock audit record, and can be pre-filled from an existing
 * item view.
 *
 * A Swing panel for creating an inventory item produced from raw materials. It has a header, a tab
 * of product basics, a raw-material table area and a bottom toolbar. It implements the
 * data-capturing, data-viewing, autocomplete, stock provider and reducer, cash-input,
 * picture-upload-feedback, input-feedback and table-model listener interfaces, so sources of those
 * callbacks call back into the form itself.
 *
 * Form for recording an item produced from raw materials. It implements several input listener
 * interfaces, so the fields can report typed cash values, picture uploads and table changes back
 * to it.
 *
 * Form panel for entering a new stock item produced from raw materials. It also acts as its own
 * listener for autocomplete, cash input, picture upload and table-model events.
 */
public class CreateNewItemProductionWithRawMaterialForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener {

    /**
     * Product Basics tab. createAutoCompleteFields gives it its own focus traversal order, so Tab
     * moves through the quantity, price and save controls in a fixed sequence.
     */
    private TGrayThemeSimplePanel basicFaceInputPanel;
    private UpperCaseSizeFadeTextField batchGroupNoField;
    /**
     * Total cost of the batch as on the supply invoice. getBulkCostPrice converts it to the sales
     * currency, and while that converted value is above zero it overrides the unit cost in
     * computePriceAdjusts and in the quantity callbacks.
     */
    private FadeDecimalTextField bulkCostPriceField;
    private FadeIntTextField cartonQuantityField;
    private JLabel catFiveLabel;
    private JLabel catFourLabel;
    private JLabel catOneLabel;
    private JLabel catThreeLabel;
    private JLabel catTwoLabel;
    /**
     * Unit cost in the currency picked in currChoiceCombo. getCostPrice multiplies it by the
     * exchange rate when that currency is not the sales currency, while getCostInForex returns it
     * unconverted.
     */
    private FadeDecimalTextField costPriceField;
    /**
     * Input VAT rate. configureTax fills it from settings, and itemTaxableCheckItemStateChanged
     * zeroes and restores it. onCashInput reads it to work out the VAT payable label.
     */
    private FadeDecimalTextField costVATRateField;
    private JCheckBox dontRoundUpCheck;
    /**
     * Exchange rate for the unit cost. It is disabled and shows zero while the sales currency is
     * selected, and getCostPrice and validateEntries read it only for a foreign currency.
     */
    private FadeDecimalTextField exchangeRateField;
    private DatePicker expireDateField;
    private JLabel fileUploadInfoLabel;
    private JComboBox humanTypeField;
    private UpperCaseFadeTextField itemColorField;
    private UpperCaseFadeTextField itemLabelField;
    /**
     * Product barcode or SKU. A realtime listener looks each typed value up and prefills the form
     * from the first matching stock item, and a non-empty value ticks useManuBarcodeCheck on focus
     * loss and in validateEntries.
     */
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private UpperCaseFadeTextField itemSizeField;
    private JCheckBox itemTaxableCheck;
    private UpperCaseFadeTextField itemTypeField;
    private JTabbedPane jTabbedPane1;
    private FadeDecimalTextField markupRateField;
    private JCheckBox neverExpireCheck;
    private PicturePanel picturePanel1;
    private JProgressBar pictureUploadProgressbar;
    /**
     * One of the four rounding options in priceAdjustGroup; only one can be selected at a time.
     * computePriceAdjusts checks them in the order nearest 10, nearest 100, nearest 1000, and
     * falls back to no rounding.
     */
    private JCheckBox price10RoundCheck;
    /**
     * Units per carton. It is multiplied by the carton count to give the total quantity, is forced
     * back to 1 whenever focus leaves it with a value below 1, and is the multiplier between unit
     * and total bulk prices.
     */
    private FadeIntTextField qtyPerCartonField;
    /**
     * Total processed units. It is the divisor that turns the bulk cost into a unit cost, the
     * multiplier in getQtyReduced, and the value handed to rawCompose.updateParts when focus
     * leaves it.
     */
    private FadeIntTextField quantityField;
    private TGrayThemeSimplePanel rawMaterialMixPanel;
    /**
     * Editable table that shows rawCompose, the list of raw materials and how much of each goes
     * into one unit.
     */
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
    /**
     * Read-only display of the composition's total material cost. tableChanged is its only writer
     * in this class.
     */
    private FadeDecimalTextField unitProcessingCostField;
    private JCheckBox useInternalCode;
    private JCheckBox useManuBarcodeCheck;
    /**
     * Editable table over planModel. additionSettings stores planModel.getPlansForStorage() as the
     * volume price plan.
     */
    private PlainWhiteEditableTablePanel volumePricingModelTable;

    /**
     * When true, a commit or cancel also hides parentUI after the fields are reset.
     */
    private boolean closeOnAdd;
    /**
     * Markup percentage used by computePriceAdjusts. init seeds it from the
     * "accounting.markup.average.percent" setting, and every cash input on markupRateField
     * replaces it.
     */
    private Float markupRate;
    /**
     * Raw-material composition model. It is created in init and is null until then. It is the
     * source of getItemsReduced, of the composition string and of the material-cost total.
     */
    private CompositionInputTableModel rawCompose;
    /**
     * Variant rows. additionSettings turns every row that has a product code into a STOCK
     * attribute on the new item.
     */
    private InnerProductsModel relatedModel;
    /**
     * Volume pricing plan rows, serialised by getPlansForStorage into the unit price.
     */
    private PricingPlanModel planModel;
    /**
     * Existing stock item this batch is based on. It is set only by the three-argument init and
     * falls back as the source of the parent barcode and parent batch number.
     */
    private ShopItemView parent;
    /**
     * Opens the form with no data filled.
     */
    public CreateNewItemProductionWithRawMaterialForm() {
        // Chains to the main constructor with an empty barcode and closeOnAdd false. Like every
        // constructor here, it leaves the table models null until an init overload runs.
        this("", false);
    }

    /**
     * Opens the form with no data filled.
     */
    public CreateNewItemProductionWithRawMaterialForm(boolean close) {
        // Same as the no-argument constructor, but a commit or cancel also hides the window when
        // close is true.
        this("", close);
    }

    /**
     * Builds the widgets and reads shop info but creates no table models and wires no field
     * listeners. One of the init overloads must run before the form is used, because rawCompose,
     * planModel and relatedModel are created only there, and handlers such as
     * quantityFieldFocusLost, resetButtonActionPerformed and additionSettings use them.
     */
    public CreateNewItemProductionWithRawMaterialForm(String code, boolean close) {
        closeOnAdd = close;
        // Must come first, because every line after it touches widgets that initComponents
        // creates.
        initComponents();
        info = UIContext.get().loadShopInfo();

        // Pre-fills the barcode. The no-code constructors pass an empty string, so the field
        // starts blank.
        itemManufacturerBarcodeField.setText(code);
        useManuBarcodeCheck.setSelected(false);
        // useInternalCode and useManuBarcodeCheck share barcodeTypeButtonGroup, so the form starts
        // on a generated barcode. validateEntries later switches to the provided barcode whenever
        // the barcode field has text.
        useInternalCode.setSelected(true);

        // Starts the attribute table empty. additionSettings reads its list and appends the
        // variant attributes to it.
        shopItemAttributesTablePanel1.createEmptyAttributesModel();
    }

    /**
     * Receives item-type and barcode notifications from onSelectedObject and
     * itemManufacturerBarcodeFieldActionPerformed, and is passed to the save action. It may be
     * null, and both notifying call sites check for that.
     */
    private InventoryDataEntryActionListener dataInputListener;

    public void addDataEventListener(InventoryDataEntryActionListener l) {
        // The init overloads also assign this field, so the listener given last wins.
        dataInputListener = l;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Fires on every change to rawCompose, because init registers this form as its listener.
        // The processing cost display therefore always shows the model's current total material
        // cost.
        unitProcessingCostField.setCashValue(rawCompose.getTotalCostOfMaterial());

    }

    /**
     * Sets up the form for a batch based on an existing stock item: it builds the three table
     * models, binds them to their tables, applies the defaults in init() and then prefills from
     * parent.
     */
    public final void init(ShopItemView parent, List<ShopItemView> views, InventoryDataEntryActionListener l) {
        dataInputListener = l;
        this.parent = parent;
        // The models are created before configureTable, because each table binds to its model
        // object, and before init, because setItemToPartition calls rawCompose.update.
        relatedModel = new InnerProductsModel();
        rawCompose = new CompositionInputTableModel(views);
        planModel = new PricingPlanModel();

        rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        // This registration makes tableChanged keep unitProcessingCostField equal to the
        // composition's total material cost.
        rawCompose.addTableModelListener(this);

        volumePricingModelTable.configureTable(true, true, planModel, planModel);
        relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
        // Defaults first, prefill second. setItemToPartition then overwrites values init() writes,
        // such as the exchange rate text, instead of being overwritten by them.
        init();
        setItemToPartition(parent);
       
    }

    /**
     * Same setup as the three-argument overload but with no source item, so parent stays null and
     * getItemParentBarcode and getParentBatchNo use their fallbacks.
     */
    public final void init(List<ShopItemView> views, InventoryDataEntryActionListener l) {
        dataInputListener = l;
        rawCompose = new CompositionInputTableModel(views);
        planModel = new PricingPlanModel();
        relatedModel = new InnerProductsModel();
        rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        rawCompose.addTableModelListener(this);
        volumePricingModelTable.configureTable(true, true, planModel, planModel);
        relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
        init();
    }
    /**
     * Supplier fixed by setSupplier. getSupplierInfo reads the combo, not this field.
     */
    private Supplier defSupplier;

    /**
     * Locks both the supplier choice and the batch number to an incoming supply invoice. Because
     * the batch field is then disabled, an empty invoiceNo here leaves validateEntries rejecting
     * every save with the empty-invoice message.
     */
    public void setSupplier(Supplier s, String invoiceNo) {
        defSupplier = s;
        supplierOptionCombo.setSelectedItem(s);
        supplierOptionCombo.setEnabled(false);

        batchGroupNoField.setText(invoiceNo);
        batchGroupNoField.setEnabled(false);
    }
    /**
     * Ids of pictures copied into the local images folder.
     *
     * Cleared on every reset along with the other per-item fields.
     */
    private List<String> pathIdList = new ArrayList<>();
    /**
     * Copy of the "accounting.markup.average.autoadjust" setting made in init. While false,
     * computePriceAdjusts never rewrites the selling price.
     */
    private boolean autoAdjustprice;
    /**
     * Copy of the "accounting.sales.vatincluded" setting. isVatIncludedInPricing returns it.
     */
    private boolean vatIncluded;

    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
        // Target folder for picture copies. The path is relative, so it resolves against the
        // process working directory, which the next line prints.
        File file = new File("images/");
        System.out.println("File will Upload to..." + file.getAbsolutePath());
        Global.log(this, "File Uploaded: " + contentPicture.getAbsolutePath());
        // The extension of the source file is appended to a generated name below, so the copy
        // keeps its file type.
        String ext = CommonFileUtils.getFileExt(contentPicture);
        // Without the upload service, a random local name is used for the picture
        if (!serviceReachable) {
            // Picks a six-character random key from CommonRandomNoUtils, lowercased, plus the
            // extension. The copy then gets a local name even though no service id was issued.
            pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() + ext;
        }
        System.out.println("New name " + pathId);
        if (invoker == picturePanel1) {
            // Copies the picture into the images folder under pathId. Only a successful copy adds
            // the id to pathIdList, so getItemPicture and additionSettings only ever see ids of
            // files that were copied.
            Path path = Path.here(contentPicture);
            boolean copied = path.copyToFolderPath(Path.here(file), pathId);
            if (copied) {
                Global.log(this, "File id: " + pathId + " copied to " + file);
                pathIdList.add(pathId);
            }

            // Callbacks from picturePanel1 end here. Only other picture panels reach the progress
            // bar step below.
            return;
        }

        pictureUploadProgressbar.setVisible(false);

    }

    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
    }

    /**
     * Sets the VAT defaults from settings. The sales rate defaults to "5.0", the cost rate falls
     * back to the sales rate string, and the taxable flag defaults to true.
     */
    private void configureTax() {
        String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "5.0");
        String costvatAmount = HADataBinder.get("accounting.costprice.vat.amount", vatAmount);

        Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable", true);
        // Unticking fires itemTaxableCheckItemStateChanged. With the initial texts that handler
        // saves "0.0" as the cost rate and "5.0" as the sales rate, so ticking the box later
        // restores them. It zeroes the fields before the branch below writes "0.0" again.
        itemTaxableCheck.setSelected(defTaxable);
        // A non-taxable default zeroes both rates whatever values the settings hold.
        if (defTaxable == false) {
            sellVatRateField.setText("0.0");
            costVATRateField.setText("0.0");

        } else {
            // Taxable default: the setting strings go into the fields as they are, and getVATRate
            // later parses the sales rate text.
            sellVatRateField.setText(vatAmount);
            costVATRateField.setText(costvatAmount);

        }

    }

    /**
     * Applies settings-driven defaults and wiring shared by both init overloads. The order
     * matters: tax and sequence values are set before generateEntryBatchUniqueCode reads them, and
     * the combo models are set before default selections are made on them.
     */
    private void init() {
        InventorySettings sett = HASettingsRegistry.getInvSetting();
        String groupId = CommonDateUtils.formatDate2(new Date());
        // Default batch number, today's date formatted by formatDate2. setSupplier replaces it
        // with an invoice number and locks it.
        batchGroupNoField.setText(groupId);
        Date defExpire = sett.getDefaultExpireDateFromToday();
        // The rate starts disabled. currChoiceComboItemStateChanged enables it and loads a saved
        // rate whenever a currency other than the sales currency is picked.
        exchangeRateField.setEnabled(false);
        exchangeRateField.setText("0.00");
        configureTax();
        ShopProfile profiles = UIContext.get().getProfile();
        Global.log(this, "Loading Profiles: " + profiles);
        // Labels for the five category levels come from inventory settings, indexes 1 to 5,
        // wrapped in padded HTML.
        catOneLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(1) + "</p></html>");
        catTwoLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(2) + "</p></html>");
        catThreeLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(3) + "</p></html>");
        catFourLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(4) + "</p></html>");
        catFiveLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(5) + "</p></html>");

        try {
            // The default expiry date is shown, but never-expire is ticked, so getExpiryDate
            // ignores this date until the user unticks it or commits a date through the picker's
            // action.
            expireDateField.setDate(defExpire);
            neverExpireCheck.setSelected(true);
        } catch (PropertyVetoException ex) {
        }
        // invType and sequence must both be set before generateEntryBatchUniqueCode below, which
        // passes them to ItemCategoryCodeBuilder.
        invType = sett.loadInventoryBatchCodingStyle();
        sequence = DecideTagNumber.findSeqTagForItem();
        // getItemSequence returns this value, and resetAfterCommit increments it.
        setSequence(sequence);
        // A fresh category model. addNewCategoryButtonActionPerformed replaces it the same way
        // after saving a new category.
        humanTypeField.setModel(new HumanTypeComboModel());

        generateEntryBatchUniqueCode();
        humanTypeField.requestFocus();

        // Calls the focus handler directly with a null event, which it never reads. This
        // regenerates the unique code and writes a space-separated description.
        uniqueCodeFieldFocusGained(null);
        createAutoCompleteFields();
        picturePanel1.setWebModeEnabled(true);
        // Registering this form routes picturePanel1 uploads to onUploadEnded. Because the
        // feedback is set, choosePictureFileButtonActionPerformed no longer uploads directly.
        picturePanel1.setPictureUploadFeedback(this);
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);

        // Suppliers and store connections are listed through read operations wrapped in
        // StandardComboModel.
        supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));
        storePointCombo1.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListShopConnectionOperation()));

        String vstoreid = UIContext.get().getStoreDataExchangeId();
        StoreCell nm = new StoreCell(vstoreid, "Local Store");
        // Reads the saved default store. When nothing is saved, a StoreCell for this
        // installation's own data exchange id, labelled "Local Store", is used.
        StoreCell defStore = (StoreCell) HADataBinder.getObject("inventory.virtual.store.stock.object", nm);
        // Looks up the connection for that store's virtual id. A null result leaves the combo's
        // own default selection in place.
        ShopConnection scdef = new LoadShopConnectionViaPushOperation(defStore.getStoreVirtualId()).operate();

        if (scdef != null) {
            storePointCombo1.setSelectedItem(scdef);
        }
        if (UIContext.get().isBasicAccount()
                || UIContext.get().isBasicSubcriptionAccount()) {
            jTabbedPane1.remove(rawMaterialMixPanel);

        }

        // Reset before the markup setting is read, so a previous value does not survive a fresh
        // init.
        markupRate = 0.0f;
        vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", true);
        // Re-order percentage default of 20.0, replacing the "20" initComponents typed into the
        // field.
        Double lowlevel = HADataBinder.getDouble("inventory.low.level.percent", 20.0);
        reOrderLevelField.setDoubleValue(lowlevel);
        autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", true);
        Global.log(this, "Using Direct..." + autoAdjustprice);
        Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0.0);
        Global.log(this, "Markup Value..." + mk);
        // Guards a null markup setting; the field then shows 0.0 and markupRate stays 0.0.
        if (mk != null) {
            markupRate = mk.floatValue();
            markupRateField.setDoubleValue(mk);
        } else {
            markupRateField.setDoubleValue(0.0);
        }
        if (autoAdjustprice == false) {
            dontRoundUpCheck.setSelected(false);

        } else {
            // With auto-adjust on, nearest-10 rounding is preselected. priceAdjustGroup then
            // unselects "Dont Round Up", which initComponents had selected.
            price10RoundCheck.setSelected(true);
        }
        // The default supplier from LoadDefaultSupplierOperation becomes the initial choice, and
        // validateEntries requires some supplier to be chosen.
        Supplier sup = new LoadDefaultSupplierOperation().operate();
        supplierOptionCombo.setSelectedItem(sup);

    }
    /**
     * Item id sequence. It feeds generateEntryBatchUniqueCode and is incremented after each
     * commit.
     */
    private ItemIdSequence sequence;
    /**
     * Batch coding style from inventory settings. It is passed to the unique-code builder and
     * stored as the item's supplier trigger type before additionSettings overwrites that.
     */
    private String invType;
    private ShopInfo info;
    /**
     * Store this stock is entered for. setRemoteStore sets it and uses it for the header text.
     */
    private ShopConnection remoteStore;
    /**
     * True when the items were sent from remoteStore. It switches getArrivalType to DELEGATES.
     */
    private boolean delegatedStock;

    /**
     * Links the four category text fields into an autocomplete chain. Each field's second argument
     * is the field that comes after it, so the chain runs type, label, colour, size, then the
     * category combo, and this form receives the typing and selection callbacks.
     */
    private void createAutoCompleteFields() {
        AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemSizeField, humanTypeField, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);

        // Tab order for the basics panel: carton and VAT flags, quantity, per-carton count, bulk
        // unit price, selling price, cost, then the save button.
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

        // These five fields report cash values to onCashInput. unitBulkPriceField and
        // totalBulkSellPriceField are attached only in their focus handlers, so only the one being
        // edited reports.
        sellingPriceField.setCashInputListener(this);
        costPriceField.setCashInputListener(this);
        exchangeRateField.setCashInputListener(this);
        bulkCostPriceField.setCashInputListener(this);
        markupRateField.setCashInputListener(this);
        // Quantity, per-carton count and carton count report live values to onInputProvided, which
        // recomputes the total and the unit cost.
        quantityField.monitorRealtimeInput(this);
        qtyPerCartonField.monitorRealtimeInput(this);
        cartonQuantityField.monitorRealtimeInput(this);
        itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {
            @Override
            public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
                // Looks the typed barcode up as it arrives. When at least one stock item matches,
                // the first one prefills the form through setItemToPartition.
                List<ShopItemView> iview = new LocateShopItemViewByBarCodeOperation(input.toString()).operate();
                if (!iview.isEmpty()) {
                    setItemToPartition(iview.get(0));

                }

            }

        });

    }

    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Object qty) {
        if (provider == quantityField) {
            Long bulkCost = getBulkCostPrice();
            // The unit cost is derived only when there is a bulk cost. Otherwise the unit cost
            // already in the field stands.
            if (bulkCost > 0) {
                Long unitCost = CommonMathsUtil.divideAsLong(bulkCost, Double.parseDouble("" + qty));
                costPriceField.setCashValue(unitCost);
            }

          // Recomputes the selling price from the new unit cost when auto-adjust is on.
          computePriceAdjusts(); 
        }
        if (provider == qtyPerCartonField) {

            Double qtyPerCarton = Double.parseDouble("" + qty);
            Double cartoVol = cartonQuantityField.getDoubleValue();
            // The total equals cartons times units per carton. For example, 4 cartons of 12 give
            // 48.0, written as text and then as the int 48.
            Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
            System.out.println("Total " + total);

            quantityField.setText("" + total);
            quantityField.setIntValue(total.intValue());

            // computePriceAdjusts below recomputes the unit cost from the bulk cost and the new
            // total whenever the bulk cost is above zero, replacing the value written here.
            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble("" + qty));
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
        if (provider == cartonQuantityField) {

            Double cartoVol = Double.parseDouble("" + qty);
            Double qtyPerCarton = qtyPerCartonField.getDoubleValue();
            // Same total as above, with the carton count as the changed input and the per-carton
            // count read from its field.
            Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
            quantityField.setText("" + total);

            System.out.println("Total " + total);

            quantityField.setIntValue(total.intValue());

            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble("" + qty));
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
    private JLabel salesPriceLabel;
    private FadeDecimalTextField totalBulkSellPriceField;
    private JLabel vatPayableLabel;
    private JLabel vatPriceLabel;


    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        if (caller == sellingPriceField) {
            // A new unit selling price becomes the starting value for the promo, bulk, bulk promo
            // and both loyalty prices, so each of them needs editing only where it should differ.
            salesPriceLabel.setText(L.say("Shelf Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Long.valueOf(value))}));
            promoPriceField.setCashValue(value);
            unitBulkPriceField.setCashValue(value);
            promoPriceField.setCashValue(value);
            itemBulkpromoPriceField.setCashValue(value);
            loyaltyPriceField.setCashValue(value);
            loyaltyBulkPriceField.setCashValue(value);
            int qtyperbulk = qtyPerCartonField.getIntValue();
            // Total bulk price equals the unit price times units per carton, through
            // CommonMathsUtil.multiply.
            final long total = CommonMathsUtil.multiply(Long.valueOf(value), Double.valueOf(qtyperbulk));
            totalBulkSellPriceField.setCashValue(total);

            //calculate the vat
            final BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + value), new BigDecimal("" + sellVatRateField.getDoubleValue()));
            // Cost VAT comes from the current cost field and input VAT rate. It is subtracted from
            // the sales VAT to give the payable figure.
            final BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + costPriceField.getCashValue()), new BigDecimal("" + costVATRateField.getDoubleValue()));
            // Taxable items show the VAT in the price, the payable difference and the price net of
            // VAT. Non-taxable items show zero VAT and the full price as the actual price.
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
        if (caller == totalBulkSellPriceField) {
            long bulkValue = totalBulkSellPriceField.getCashValue();
            int qtyperbulk = qtyPerCartonField.getIntValue();
            // Editing the total bulk price divides it by units per carton to give the unit bulk
            // price. The focus handlers detach unitBulkPriceField's listener at that moment, so
            // its update does not feed back here.
            long unitbulk = CommonMathsUtil.divideAsLong(bulkValue, (double) qtyperbulk);
            unitBulkPriceField.setCashValue(unitbulk);
        }
        if (caller == unitBulkPriceField) {
            long unitValue = unitBulkPriceField.getCashValue();
            int qtyperbulk = qtyPerCartonField.getIntValue();
            // The reverse of the previous branch: the unit bulk price times units per carton gives
            // the total. The focus swap stops the two branches from calling each other in a loop.
            final long total = CommonMathsUtil.multiply(Long.valueOf(unitValue), Double.valueOf(qtyperbulk));
            totalBulkSellPriceField.setCashValue(total);
        }
        // Changing the markup updates the stored markupRate first, then recomputes prices with it.
        if (caller == markupRateField) {
            markupRate = markupRateField.getFloatValue();
            //adjust the prices automatically
            computePriceAdjusts();
        }
        final long costValue = costPriceField.getCashValue();
        // Runs on every callback, so a zero cost always brings back the neutral prompt label,
        // whichever field reported.
        if (costValue == 0) {
            costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");
        }

        if (caller == costPriceField) {
            // The label shows getCostPrice, the cost converted into the sales currency, with the
            // sales currency's code for either currency choice.
            String curr = "" + currChoiceCombo.getSelectedItem();
            final Money money = UIContext.get().getSalesCurrency();
            Long cost = 0L;
            if (curr.equalsIgnoreCase(money.getType())) {
                //no need to use exchange rates
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(),
                        CommonMathsUtil.formatToFinanceStandard(cost)}));

            } else {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(),
                        CommonMathsUtil.formatToFinanceStandard(cost)}));
            }
        }
        if (caller == exchangeRateField) {
            // A rate change redisplays the converted unit cost. With the sales currency selected,
            // the rate is not applied.
            String curr = "" + currChoiceCombo.getSelectedItem();
            final Money money = UIContext.get().getSalesCurrency();
            if (curr.equalsIgnoreCase(money.getType())) {
                //no need to use exchange rates
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));

            } else {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
            }
        }
        if (caller == bulkCostPriceField) {
            //compute the cost price per unit i.e bulk/quantity 
            final Double qty = quantityField.getDoubleValue();
            // Bulk cost divided by the current total quantity becomes the unit cost, and the
            // selling price then follows through computePriceAdjusts.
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
        // Each keystroke in an autocomplete field rebuilds the description with comma separators.
        // getDescriptionStr leaves it alone once the user has edited the description.
        descriptionField.setText(getDescriptionStr(","));
    }

    @Override
    public void onSelectedObject(JTextField presentElement, String object) {
        if (dataInputListener != null) {
            // Only a label, colour or size pick notifies the listener, not a type pick. The four
            // parts are joined with single spaces and trimmed. For example, SHIRT, an empty label,
            // RED and an empty size give "SHIRT  RED", keeping the inner double space.
            if ((presentElement == itemLabelField) || (presentElement == itemColorField) || (presentElement == itemSizeField)) {
                Global.log(this, dataInputListener.getClass().getName());
                String query = itemTypeField.getText() + " " + itemLabelField.getText() + " " + itemColorField.getText() + " " + itemSizeField.getText();
                dataInputListener.onItemTypeRecorded(query.trim());
            }
        }

    }

    /**
     * A method to set the barcode that's supplied by the manufacturer
     *
     * @param useAsDefault
     * @param manuBarcode
     */
    public void setManuBarcode(boolean useAsDefault, String manuBarcode) {
        // The log line records every barcode pushed in from outside the form.
        Global.log(this, "Settings Manucode: " + manuBarcode);
        itemManufacturerBarcodeField.setText(manuBarcode);
        // Ticking the provided-barcode option unticks the generated-barcode option, since both
        // share barcodeTypeButtonGroup.
        useManuBarcodeCheck.setSelected(useAsDefault);
    }

    @Override
    public void cleanUpResources() {
    }

    @Override
    public String getItemPicture() {
        //Prefer a cloud linked file over local file
        if (!pathIdList.isEmpty()) {
            // The first copied picture id wins over the panel's own link.
            return pathIdList.get(0);
        }
        return picturePanel1.getFileLink();
    }

    public void setItemPicture(String itemPicture) {
        // Sets the panel's link only. pathIdList is unchanged, so an earlier copied id still takes
        // precedence in getItemPicture.
        picturePanel1.setFileLink(itemPicture);
    }

    public StockImportConflictOption getStockImportConflictAction() {
        // Fixed choice. getStockImportConflictPolicy, further down, returns ASK instead.
        return StockImportConflictOption.ADD_CODE_APPENDED;
    }

    /**
     * Sets values to indicate that this can be used for setting up
     * delegated or transferred stock
     *
     * @param remoteStore
     */
    public void setRemoteStore(ShopConnection remoteStore, boolean delegatedStock) {
        this.remoteStore = remoteStore;
        // A null store only clears remoteStore. The delegation flag and the header text keep their
        // earlier values.
        if (this.remoteStore != null) {
            setDelegatedStock(delegatedStock);
            if (delegatedStock) {
                // The header tells the user whether they are recording items received from the
                // store or creating stock for it.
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

    public AuditTypes getReductionType(int index, ShopItemView item) {
        // Every raw material used is recorded as processing, whatever its index or item.
        return AuditTypes.RAW_PROCESSING;
    }

    public Double getQtyReduced(int index, ShopItemView item) {
        // Amount of one raw material this batch consumes: the batch's unit count times the item's
        // processing volume, through multiply2. The index is not used, so validateComposition can
        // pass 0.
        int units = quantityField.getIntValue();
        double parts = item.getProcessingVolume();
        return CommonMathsUtil.multiply2(units, parts);
    }

    public Date getReductionDate(int index, ShopItemView item) {
        // Each reduction is dated at the moment it is asked for.
        return new Date();
    }

    public List<ShopItemView> getItemsReduced() {
        // The raw materials to reduce are the composition rows as they currently stand.
        return rawCompose.getUpdatedItems();
    }

    public String getRemarks(int index, ShopItemView item) {
        // Remark text built from the processed product's type name.
        return "Used for " + itemTypeField.getText() + " production";
    }

    public IStockDataReducer getRawMaterialReducer() {
        // The form is its own reducer, so the save action reads reductions through the methods
        // above.
        return this;
    }

    private String getRawMaterialComposition() {
        // Serialises the composition rows. additionSettings stores the result as the new item's
        // description tag set.
        CompositionBuilder builder = new CompositionBuilder(rawCompose);
        return builder.getCompositionData();
    }

    /**
     * Validate materials and qtys for production e.g if i select raw mat A and it has 5 qty left i cannot scale to more than 5 use fro
     * production
     *
     * @return true if numbers are correct, false otherwise
     */
    private boolean validateComposition() {
        boolean res = true;
        List<ShopItemView> rawItemsList = getItemsReduced();
        // Rejects the batch as soon as one raw material would need more than its available volume.
        // An empty composition passes.
        for (ShopItemView rawitem : rawItemsList) {
            rawitem.getProcessingVolume();
            // Needed amount, from getQtyReduced, is compared with the volume the item's flow
            // report shows as available.
            if (getQtyReduced(0, rawitem) > rawitem.getVolumeBasedOnFlowReport()) {
                res = false;
                break;
            }
        }
        return res;
    }
    private JCheckBox autoUpdateRawCheck;
    private JCheckBox bulkPricingEnableCheck;
    private UpperCaseFadeTextField couponCodeField;
    private JCheckBox enableExactVolumeDiscountMatchCheck;
    /**
     * Expire alert period, a metric and a count, defaulting to 3 Months in initComponents.
     * additionSettings turns it into an alert ratio and an alert date.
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
    private FadeComboBox measureUnitsCombo;
    private FadeIntTextField minimumOrderFreeShippingField;
    private JCheckBox negotiableCheck;
    private JTextArea productRemarksArea;
    private EmbeddedDateRangeInputField productionPeriodPerOrderField;
    private FadeIntTextField quantityPerBatchField;
    /**
     * Deduction timing for raw materials. Its text, with spaces turned into underscores, becomes
     * the item's raw material management type.
     */
    private FadeComboBox rawDeductTypeCombo;
    private JCheckBox sellOnlineCheck;
    private UpperCaseSizeFadeTextField shelfLocationField;
    private JComboBox shippingMethodCombo;
    private FadeDecimalTextField supplierDiscountField;
    /**
     * With supplierNoticeEachOrderCheck and doNothingCheck it forms procurementNoticeGroup.
     * additionSettings maps the selection to a trigger type.
     */
    private JCheckBox supplierNoticeAtReOrderLevelCheck;
    private JCheckBox supplierNoticeEachOrderCheck;
    private JCheckBox takePreOrderCheck1;
    private FadeIntTextField transitTimeField;
    private UpperCaseFadeTextField uniqueCodeField;
    private JCheckBox useSimpleBarcodeStyleCheck;
    private FadeDecimalTextField weightInGramsField;

    /**
     * Copies every advanced field onto the new item, its UnitPrice, its web info and the stock
     * audit record. Several properties are written more than once, and the last write wins.
     */
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo,ShopItemWebInfo webInfoObj){
        if(itemNotForSaleCheck.isSelected()){
            //do nothing...
        }

       // The item is always open for sale from this form, whatever itemNotForSaleCheck shows.
       newItem.setDoNotSellYet(false);
       newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());
       // Both carton flags follow the same "Wholesale Units" check.
       newItem.setComesInCartons(sellsInCartonsCheck.isSelected());
       newItem.setPartPerOne(1.0);
       newItem.setNegotiable(negotiableCheck.isSelected());

       newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
       newItem.setItemHeight(itemHeightField.getDoubleValue());
       newItem.setItemWidth(itemWidthField.getDoubleValue());
       newItem.setItemLength(itemLengthField.getDoubleValue());
       newItem.setShippingMethod(shippingMethodCombo.getSelectedIndex());
       newItem.setQuantityToReserve(quantityPerBatchField.getIntValue());
       // Overwritten further down by the bulk pricing check, which therefore decides the stored
       // value.
       newItem.setApplyCartonDiscount(delegatedStock);
       newItem.setShelfLocation(itemLocationField.getText());
       // Every branch of the supplier notice choice below replaces this value, so invType does not
       // survive as the trigger type.
       newItem.setSupplierTriggerType(invType);

       // Read here but used only at the end, where they size the expiry alert.
       String metric=expireAlertDateRangeField.getMetric();
       Integer value=expireAlertDateRangeField.getValue();

       newItem.setUnitOfMeasure("unit");
       String msure=(String)measureUnitsCombo.getSelectedItem();
       // The chosen unit of measure replaces the "unit" default set just before.
       newItem.setUnitOfMeasure(msure);
      
       
       newItem.setSellOnline(sellOnlineCheck.isSelected());
       newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
       newItem.setFreeShipping(freeShippingCheck.isSelected());
       newItem.setSupportPreOrder(takePreOrderCheck1.isSelected());

       // Stores the production period in whole days.
       newItem.setDaysToDeliveritem(productionPeriodPerOrderField.getPeriodInWholeDays());
       // Maximum order per delivery period, stored as a double.
       newItem.setMaxOrderPerDeliveryPeriod((double) maxQtyPerDeliveryPeriod.getIntValue());
       // Minimum order on the item is fixed at 1. The web info instead takes the free-shipping
       // minimum.
       newItem.setMinimumQtyOrder(1.0);

       newItem.setFragileItem(fragileItemCheck.isSelected());
       newItem.setMaxTransitTime(transitTimeField.getIntValue());
       // Alert volume comes from the re-order percentage and the entered quantity through
       // calculateXPercentageOfYAsDouble. The percentage itself is kept as the re-order rate next.
       newItem.setAlertVolume(CommonMathsUtil.calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue(), (double)quantityField.getDoubleValue()));
       newItem.setReOrderLevelRate(reOrderLevelField.getFloatValue());
       newItem.setApplyCartonDiscount(bulkPricingEnableCheck.isSelected());

       //ADDITIONAL PARAMETERS
       webInfoObj.setWeightMilligram(weightInGramsField.getDoubleValue());
       webInfoObj.setItemHeight(itemHeightField.getDoubleValue());
       webInfoObj.setItemWidth(itemWidthField.getDoubleValue());
       webInfoObj.setItemLength(itemLengthField.getDoubleValue());
       webInfoObj.setShippingMethod(shippingMethodCombo.getSelectedIndex());
       webInfoObj.setQuantityToReserve(quantityPerBatchField.getIntValue());

       //save web site info
       webInfoObj.setWeightMilligram(weightInGramsField.getDoubleValue());
       webInfoObj.setFreeShipping(freeShippingCheck.isSelected());
       webInfoObj.setSupportPreOrder(takePreOrderCheck1.isSelected());
       // The web info keeps the production period in minutes, while the item keeps it in whole
       // days.
       webInfoObj.setMinutesToProcess(productionPeriodPerOrderField.getPeriodInMinutes());
       webInfoObj.setMaxOrderPerDeliveryPeriod((double) maxQtyPerDeliveryPeriod.getIntValue());
       webInfoObj.setMinimumQtyOrder((double)minimumOrderFreeShippingField.getIntValue());
       webInfoObj.setFragileItem(fragileItemCheck.isSelected());
       webInfoObj.setMaxTransitTime(transitTimeField.getIntValue());

       //special notes
       webInfoObj.setWebInfo(productRemarksArea.getText());
       webInfoObj.setProductRemarks(productRemarksArea.getText());

       // Fills the UnitPrice already attached to newItem in place. getPrice() must return a
       // non-null object, or the first setter throws NullPointerException.
       UnitPrice up=newItem.getPrice();
       // The internet price starts equal to the shelf selling price.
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
       // The stored cost is the converted sales-currency value. The raw field value goes into
       // costAtForex next.
       up.setCostPrice(getCostPrice());

       up.setCostAtForex(costPriceField.getCashValue());
       // The currency is looked up by the code text in currChoiceCombo.
       up.setCurrency(Money.findByCode(""+currChoiceCombo.getSelectedItem()));
       // The rate field's value is stored even for the sales currency, where the field holds 0.
       up.setExchangeRate(exchangeRateField.getFloatValue());

       up.setPriceSum(sellingPriceField.getCashValue());
       up.setNegotiable(negotiableCheck.isSelected());
       up.setCostDiscount(supplierDiscountField.getCashValue());
       up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());
       
       String pPlan=planModel.getPlansForStorage();
       // The volume pricing plan is saved as the string produced by planModel.
       up.setVolumePricePlan(pPlan);

       // The three notice options are mutually exclusive in procurementNoticeGroup. Reorder level
       // is preselected, so a fresh form stores "REORDER_LEVEL".
       if(supplierNoticeEachOrderCheck.isSelected()){
           newItem.setSupplierTriggerType("INSTANT");
       }else if(supplierNoticeAtReOrderLevelCheck.isSelected()){
           newItem.setSupplierTriggerType("REORDER_LEVEL");
       }else{
           newItem.setSupplierTriggerType("NONE");
       }

       Object autoDedType=rawDeductTypeCombo.getSelectedItem();
       System.out.println("Raw type: "+autoDedType);
       // The combo text with spaces turned into underscores becomes the type. For example, the
       // default "ON SOLD" is stored as "ON_SOLD", and a null selection falls back to the same
       // value.
       if(autoDedType!=null)newItem.setRawMaterialManType(autoDedType.toString().replaceAll(" ","_"));
       else newItem.setRawMaterialManType("ON_SOLD");

       //set the expiry alert from the chosen period
       double ratioAlert= CommonDateUtils.countDaysWithin(metric, value).longValue();
       newItem.setExpireAlertRatio(ratioAlert);
       // The alert date is the item's expiry date moved back by the same period, so newItem must
       // already carry its expiry date.
       Date point=CommonDateUtils.getBackDateFromSomeDate(newItem.getExpireDate(),metric,value);
       newItem.setExpireDateAlert(point);

       //save store code if store partioned
       ShopConnection istore=(ShopConnection)storePointCombo1.getSelectedItem();
       // With no store selected, the store code is left as it is.
       if(istore!=null){
           newItem.setStoreCode(istore.getStorePushId());
       }

       // One, two or three copied pictures map to the numbered link fields in order. With no ids,
       // or more than three, no picture link is set here.
       if(pathIdList.size()==1){
           //save file_one only into the item
           newItem.setPictureFileLink(pathIdList.get(0));
           webInfoObj.setPictureFileLink(pathIdList.get(0));
       }if(pathIdList.size()==2){
            newItem.setPictureFileLink(pathIdList.get(0));
            newItem.setPictureFileLink2(pathIdList.get(1));
            webInfoObj.setPictureFileLink(pathIdList.get(0));
            webInfoObj.setPictureFileLink2(pathIdList.get(1));
       }if(pathIdList.size()==3){
           newItem.setPictureFileLink(pathIdList.get(0));
           newItem.setPictureFileLink2(pathIdList.get(1));
           newItem.setPictureFileLink3(pathIdList.get(2));
           webInfoObj.setPictureFileLink(pathIdList.get(0));
           webInfoObj.setPictureFileLink2(pathIdList.get(1));
           webInfoObj.setPictureFileLink(pathIdList.get(0));
           webInfoObj.setPictureFileLink3(pathIdList.get(2));
       }


    // Attributes typed in the attribute table. Variant rows are appended to this list below.
    List<ShopItemAttribute> sats=shopItemAttributesTablePanel1.getAttributeList();
       
    Map<String,String> metaData=new HashMap<String,String>();
    // Key "5" holds the item barcode in the cached description map, next to the variant codes
    // added below.
    metaData.put("5",newItem.getBarCode());

    List<InternalGroupItems> inners=relatedModel.getUpdatedItems();
    int i=0;
    for(InternalGroupItems inner:inners){
         ShopItemAttribute shopatt=new ShopItemAttribute();
         // Rows without a product code are skipped. A repeated code replaces the earlier name in
         // metaData but still adds a second attribute.
         if(inner.getProductCode()!=null && !inner.getProductCode().isEmpty()){

             shopatt.setAttributeKey(inner.getProductCode());
             shopatt.setAttributeValue(inner.getProductName());
             shopatt.setAttributeType("STOCK");
             metaData.put(inner.getProductCode(), inner.getProductName());
             sats.add(shopatt);
         }
     }
      // The cache text is HashMap.toString, in the form "{key=value, ...}" with no defined key
      // order.
      newItem.setCacheDesc(""+metaData);

      // An empty list leaves the item's attributes as they were.
      if(!sats.isEmpty())newItem.setShopItemAttributes(sats);     //set aattributes to item

       //record currency and exchange rate on the audit info
       String curr=""+currChoiceCombo.getSelectedItem();
       Money money=UIContext.get().getSalesCurrency();
              
       auditInfo.setCurrency(curr);
       // The audit record uses rate 1.0 for the sales currency and the rate field otherwise. The
       // unit forex cost is the unconverted cost field in both cases.
       if(curr.equalsIgnoreCase(money.getType())){
            auditInfo.setExchangeRate(1.0f);
            auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
       }else{
            auditInfo.setExchangeRate(exchangeRateField.getFloatValue());
            auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
       }

       // The auto-deduction flag and the serialised composition travel with the item so that raw
       // materials can be managed later.
       newItem.setAutoManageRawMaterials(autoUpdateRawCheck.isSelected());
       newItem.setDescriptionTagSet(this.getRawMaterialComposition());
       
       newItem.setClassType("STOCK");
    }

    @Override
    public StockImportConflictOption getStockImportConflictPolicy(){
        // Asks the user when an imported item conflicts, unlike getStockImportConflictAction,
        // which appends a code.
        return StockImportConflictOption.ASK;
    }

    public void setBarcodeValue(String barcodeValue){
        // Sets the text only; the provided-barcode option is ticked later, on focus loss or in
        // validateEntries.
        itemManufacturerBarcodeField.setText(barcodeValue);
    }

    /**
     * Prefills the category names, prices, flags, shelf, description, group barcode and
     * composition from an existing stock item. A null view leaves the form unchanged.
     */
    public void setItemToPartition(ShopItemView v){
       if(v!=null){
           ShopItem item=v.loadItemObject();
           UnitPrice tprice=v.loadUnitPriceObject();

           itemTypeField.setText(v.getTypeName());
           itemLabelField.setText(v.getLabelName());
           itemColorField.setText(v.getColorName());
           itemSizeField.setText(v.getSizeName());

           // Price sum and stored cost are copied as cash values. The cost lands in the unit cost
           // field, which is read in the currency selected below.
           sellingPriceField.setCashValue(tprice.getPriceSum());
           costPriceField.setCashValue(tprice.getCostPrice());
           exchangeRateField.setText(""+tprice.getExchangeRate());
           // The currency combo is selected by the stored currency's code.
           currChoiceCombo.setSelectedItem(tprice.getCurrency().getCcCode());
           neverExpireCheck.setSelected(item.getNeverExpire());
           itemTaxableCheck.setSelected(tprice.getTaxable());
           shelfLocationField.setText(item.getShelfLocation());
           descriptionField.setText(v.getItemDescription());
           groupBarcodeField.setText(item.getParentBarCode());

           //load the raw material composition of the item
           rawCompose.update(v);
       }
    }
    @Override
     public Supplier getSupplierInfo() {
         // Returns whatever supplier is selected. validateEntries rejects a save when this is
         // null.
         return (Supplier)supplierOptionCombo.getSelectedItem();
     }

    public void setTypeField(String type){
        itemTypeField.setText(type);
    }
    public void setLabelField(String label){
        itemLabelField.setText(label);
    }
    public void setColorField(String color){
        itemColorField.setText(color);
    }
    public void setSizeField(String size){
        itemSizeField.setText(size);
    }
    public void setQuantityField(String q){
        quantityField.setText(q);
    }

    public String createItemCategoryCode(HumanType human,ItemType type,ItemLabel label,ItemColor color,ItemSize size){
        return ""+human.getTagNumber()+type.getTagNumber()+type.getTagNumber()+label.getTagNumber()+size.getTagNumber(); //return barcode chain
    }
    @Override
    public String createItemBarcodeLabel(HumanType human,ItemType type,ItemLabel label,ItemColor color,ItemSize size){
        // Simple style joins the selected group code and the unique code text with nothing between
        // them. Otherwise the shared UIContext builder makes the label from the five category
        // levels.
        if(useSimpleBarcodeStyleCheck.isSelected()){
            return groupCodeBox.getSelectedItem()+uniqueCodeField.getText();
        }
        return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
    }

    public void setPriceValueField(String price){
        // Parses the text as a whole number, so "1500" becomes the cash value 1500 and non-numeric
        // text throws NumberFormatException.
        sellingPriceField.setCashValue(new Long(price));
    }
    /**
     * Discounts are not taken from outside callers; the argument is ignored.
     */
    public void setDiscountField(String discount){
        
    }
    
    
    /**
     * Stays FALSE until something sets it. The local variable also named ok in
     * addNewCategoryButtonActionPerformed does not touch this field.
     *
     * inputAfterSubmit returns this, so submission reads as false until it is set.
     */
    private Boolean ok = Boolean.FALSE;
    /**
     * Tag of the last save operation, stored through setLastOperationTag by whoever runs the save.
     */
    private Long lastOperationTag;
    /**
     * Returned by getParentBatchNo when the form has no parent item.
     */
    private String itemParentBatchNo;
    /**
     * Returned as the barcode suffix by getBarcodeSuffix.
     */
    private String barCodeAppend;
    private ModalWindowDialogUI winUi;
    /**
     * True once the user has focused or typed in the description. getDescriptionStr then returns
     * the typed text instead of rebuilding it. resetPanel and a save attempt that passes
     * validation clear it.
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
    private JLabel catTwoLabel7;
    private JButton choosePictureFileButton;
    private JButton clearAllButton;
    private FadeButton closeButton;
    private JLabel costPriceLabel1;
    private JLabel costPriceLabel2;
    private JLabel costPriceLabel3;
    private JLabel dateArrivalLabel;
    private JLabel dateArrivalLabel1;
    private JLabel dateExpireLabel;
    private JLabel dateExpireLabel1;
    private JLabel dateExpireLabel2;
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

    /**
     * Creates every widget, sets its text, fonts, defaults and listeners, and arranges the panels
     * with GroupLayout. Each listener forwards to a private handler of this form through an
     * anonymous class.
     */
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
        exchangeRateBulkField = new FadeDecimalTextField();
        shelfLabel13 = new JLabel();
        bulkCostPriceField = new FadeDecimalTextField();
        costPriceLabel1 = new JLabel();
        bulkCurrChoiceCombo = new JComboBox<>();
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

        // The options popup holds a separator and three items whose texts come from the UIAlerts
        // resource bundle.
        optionsMenu.add(jSeparator1);

        openAdditionalOptionsItem.setFont(new Font("Tahoma", 0, 12));

        // The bundle is loaded by its resource path. A missing bundle or key throws
        // MissingResourceException while the form is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("ha/lang/UIAlerts");
        openAdditionalOptionsItem.setText(bundle.getString("inventory.newform.openadditionaloption"));
        openAdditionalOptionsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.openAdditionalOptionsItemActionPerformed(evt);
            }
        });
        optionsMenu.add(openAdditionalOptionsItem);

        backToBasicOptionsCheck.setFont(new Font("Tahoma", 0, 12));
        backToBasicOptionsCheck.setText(bundle.getString("inventory.newform.backtobasic"));
        backToBasicOptionsCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.backToBasicOptionsCheckActionPerformed(evt);
            }
        });
        optionsMenu.add(backToBasicOptionsCheck);

        resetCheck.setFont(new Font("Tahoma", 0, 12));
        resetCheck.setText(bundle.getString("inventory.newform.resetbutton"));
        // The reset item gets no action listener, so choosing it does nothing.
        optionsMenu.add(resetCheck);

        notifyOnExpiryCheck.setForeground(new Color(255, 255, 255));
        notifyOnExpiryCheck.setSelected(true);
        notifyOnExpiryCheck.setText("Notify Me");

        sellsInCartonCheck.setForeground(new Color(255, 255, 255));
        sellsInCartonCheck.setText("Sells Only Cartons");
        sellsInCartonCheck.setToolTipText("Will Auto Apply Bulk Price At POS");
        sellsInCartonCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.sellsInCartonCheckItemStateChanged(evt);
            }
        });

        slashPricesCheck.setForeground(new Color(255, 255, 255));
        slashPricesCheck.setText("Slash Sales Prices After Each Depreciation");
        slashPricesCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.slashPricesCheckItemStateChanged(evt);
            }
        });

        autoDepreciateCheck.setForeground(new Color(255, 255, 255));
        autoDepreciateCheck.setSelected(true);
        autoDepreciateCheck.setText("Depreciate Value Of Item Automatically");
        autoDepreciateCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.autoDepreciateCheckItemStateChanged(evt);
            }
        });

        vatExcludeCheck.setForeground(new Color(255, 255, 255));
        vatExcludeCheck.setText("VAT Excluded");

        // Age groups are fixed strings. getAgeGroup returns the selected one, or "All" when
        // nothing is selected.
        ageGroupCombo.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        ageGroupCombo.setModel(new DefaultComboBoxModel<>(new String[]{"All", "New Born", "0-9m", "1+ yrs", "5+ yrs", "12+ yrs", "18+ yrs", "21+ yrs", "40+ yrs"}));
        ageGroupCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        ageGroupCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.ageGroupComboFocusGained(evt);
            }
        });

        dateExpireLabel1.setDisplayedMnemonic('h');
        dateExpireLabel1.setFont(new Font("Segoe UI", 0, 14));
        dateExpireLabel1.setForeground(new Color(51, 51, 51));
        dateExpireLabel1.setText("Applicable Age Group");

        arrivalDateField.setBackground(new Color(255, 255, 255));
        arrivalDateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.arrivalDateFieldActionPerformed(evt);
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
        // Pressing Enter in the unique code field runs CreateUniqueCodeAction, which regenerates
        // the code.
        uniqueCodeField.setAction(new CreateUniqueCodeAction());
        uniqueCodeField.setFont(new Font("Segoe UI", 1, 14));
        uniqueCodeField.getInputMap();
        uniqueCodeField.getActionMap();
        uniqueCodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.uniqueCodeFieldFocusGained(evt);
            }
        });

        groupCodeBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Group codes come from CommonDataUtils.getExcelSheetColumnNames wrapped in a Vector.
        // generateEntryBatchUniqueCode uses the selection as the group code.
        groupCodeBox.setModel(new DefaultComboBoxModel<>(new Vector(CommonDataUtils.getExcelSheetColumnNames()
        )));
        groupCodeBox.setFont(new Font("Tahoma", 1, 15));
        // A group code change is saved to settings and regenerates the unique code.
        groupCodeBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.groupCodeBoxItemStateChanged(evt);
            }
        });
        groupCodeBox.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.groupCodeBoxFocusGained(evt);
            }
        });

        useSimpleBarcodeStyleCheck.setFont(new Font("Segoe UI", 0, 11));
        useSimpleBarcodeStyleCheck.setText("<html>Use Simple Style Barcode Below</html>");
        useSimpleBarcodeStyleCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.useSimpleBarcodeStyleCheckItemStateChanged(evt);
            }
        });

        shelfLabel1.setDisplayedMnemonic('z');
        shelfLabel1.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel1.setText("Shelf Name");

        shelfLocationField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        shelfLocationField.setFont(new Font("Tahoma", 1, 14));
        shelfLocationField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.shelfLocationFieldActionPerformed(evt);
            }
        });

        // Stacks the tagging heading, the simple-barcode option, the group code and unique code
        // side by side, and the shelf name field.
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

        itemNotForSaleCheck.setFont(new Font("Segoe UI", 0, 11));
        // Starts ticked, but additionSettings always stores the item as open for sale.
        itemNotForSaleCheck.setSelected(true);
        itemNotForSaleCheck.setText("<html>Item Not For Sale Till Other Batches Sell Out (FIFO)</html>");
        itemNotForSaleCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemNotForSaleCheckItemStateChanged(evt);
            }
        });

        sellsInCartonsCheck.setFont(new Font("Segoe UI", 0, 11));
        sellsInCartonsCheck.setText("Wholesale Units");
        // Toggles which of unitBulkPriceField and qtyPerCartonField can be edited.
        sellsInCartonsCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.sellsInCartonsCheckItemStateChanged(evt);
            }
        });

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(new Color(236, 236, 236), 5));

        productRemarksArea.setColumns(20);
        productRemarksArea.setFont(new Font("Segoe UI", 0, 14));
        productRemarksArea.setLineWrap(true);
        productRemarksArea.setRows(5);
        productRemarksArea.setWrapStyleWord(true);
        productRemarksArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setViewportView(productRemarksArea);

        bluetoothButton.setFont(new Font("Segoe UI", 0, 11));
        // Icons load from the classpath. A missing resource makes getResource return null, and the
        // ImageIcon constructor then throws.
        bluetoothButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); // NOI18N
        bluetoothButton.setText("Send By Bluetooth From Another Device...");
        bluetoothButton.setFocusable(false);
        bluetoothButton.setOpaque(false);
        bluetoothButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.bluetoothButtonActionPerformed(evt);
            }
        });

        jButton2.setFont(new Font("Segoe UI", 0, 11));
        jButton2.setText("Add Another...");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setOpaque(false);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.jButton2ActionPerformed(evt);
            }
        });

        picturePanel1.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
        picturePanel1.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel.setFont(new Font("Segoe UI", 2, 11));
        fileUploadInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel.setText("Double-Click or Drag Picture to Surface to Upload Now...");

        // Keeps the progress bar and the upload hint at the bottom of the picture surface, below a
        // flexible gap.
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

        jLabel1.setFont(new Font("Segoe UI", 0, 11));
        jLabel1.setText("<html>Write Briefly About This Product (Tips for Shoppers)</html>");

        sellingPriceLabel5.setDisplayedMnemonic('p');
        sellingPriceLabel5.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel5.setText("Permitted Staff Discount (max permitted at sale)");

        supplierDiscountField.setFont(new Font("Segoe UI", 1, 13));
        supplierDiscountField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.supplierDiscountFieldFocusGained(evt);
            }
        });

        sellingPriceLabel6.setDisplayedMnemonic('p');
        sellingPriceLabel6.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel6.setText("Unit Purchase Discount (from supplier)");

        unitPermittedDiscountField.setFont(new Font("Segoe UI", 1, 13));
        unitPermittedDiscountField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.unitPermittedDiscountFieldFocusGained(evt);
            }
        });

        volumePricingModelTable.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        sellingPriceLabel4.setDisplayedMnemonic('p');
        sellingPriceLabel4.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel4.setText("Advanced Volume Pricing Plans");

        catTwoLabel5.setDisplayedMnemonic('t');
        catTwoLabel5.setFont(new Font("Segoe UI", 0, 11));
        catTwoLabel5.setForeground(new Color(51, 51, 51));
        catTwoLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel5.setText("<html><p style=\"padding:3px;\">Choose store department to reserve for</p></html>");

        currChoiceCombo.setFont(new Font("Segoe UI", 1, 11));
        // Currency codes offered for the unit cost. The selected code is compared with the sales
        // currency's type to decide whether a rate applies.
        currChoiceCombo.setModel(new DefaultComboBoxModel<>(new String[]{"NGN", "USD", "EUR", "AED", "GBP", "CNY", "RSA"}));
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Each currency change saves the rate of the currency left behind and loads the saved rate
        // of the new one.
        currChoiceCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.currChoiceComboItemStateChanged(evt);
            }
        });
        currChoiceCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.currChoiceComboFocusGained(evt);
            }
        });

        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setFont(new Font("Segoe UI", 1, 13));
        exchangeRateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.exchangeRateFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.exchangeRateFieldFocusLost(evt);
            }
        });
        exchangeRateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.exchangeRateFieldActionPerformed(evt);
            }
        });

        costPriceLabel.setDisplayedMnemonic('p');
        costPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel.setLabelFor(costPriceField);
        costPriceLabel.setText("<html>Unit cost price</html>");

        sellingPriceLabel3.setDisplayedMnemonic('p');
        sellingPriceLabel3.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel3.setText("Internet Price");

        bulkPricingEnableCheck.setFont(new Font("Segoe UI", 0, 11));
        bulkPricingEnableCheck.setText("<html>Enable bulk price</html>");
        bulkPricingEnableCheck.setOpaque(false);
        bulkPricingEnableCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.bulkPricingEnableCheckItemStateChanged(evt);
            }
        });

        totalBulkSellPriceField.setFont(new Font("Segoe UI", 1, 13));
        // Focusing the total bulk price makes it the reporting field of the bulk pair, so edits
        // there update the unit bulk price and not the other way round.
        totalBulkSellPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.totalBulkSellPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel10.setDisplayedMnemonic('p');
        sellingPriceLabel10.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel10.setText("Total Bulk Price");

        couponCodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        couponCodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        couponCodeField.setFont(new Font("Segoe UI", 1, 13));
        couponCodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.couponCodeFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.couponCodeFieldFocusLost(evt);
            }
        });
        couponCodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.couponCodeFieldActionPerformed(evt);
            }
        });


        barcodelabel2.setDisplayedMnemonic('h');
        barcodelabel2.setFont(new Font("Segoe UI", 0, 11));
        barcodelabel2.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel2.setText("Discount Coupon");

        maxQtyPerDeliveryPeriod.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        maxQtyPerDeliveryPeriod.setHorizontalAlignment(SwingConstants.TRAILING);
        // Delivery-period fields start at "1", so an untouched form stores 1 for the maximum per
        // period.
        maxQtyPerDeliveryPeriod.setText("1");
        maxQtyPerDeliveryPeriod.setToolTipText("Maximum that can be carried by shipping method");
        maxQtyPerDeliveryPeriod.setFont(new Font("Segoe UI", 1, 13));

        shelfLabel9.setDisplayedMnemonic('z');
        shelfLabel9.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel9.setText("Max. supply volume per period specified");

        shelfLabel8.setDisplayedMnemonic('z');
        shelfLabel8.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel8.setText("supply duration period per order");

        bluetoothButton1.setFont(new Font("Segoe UI", 0, 11));
        bluetoothButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); // NOI18N
        bluetoothButton1.setText("Send By Bluetooth...");
        bluetoothButton1.setFocusable(false);
        bluetoothButton1.setOpaque(false);
        bluetoothButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.bluetoothButton1ActionPerformed(evt);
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
                CreateNewItemProductionWithRawMaterialForm.this.addNewSupplierActionActionPerformed(evt);
            }
        });
        jToolBar9.add(addNewSupplierAction);

        supplierOptionCombo.setFont(new Font("Segoe UI", 1, 11));
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        supplierOptionCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.supplierOptionComboItemStateChanged(evt);
            }
        });
        supplierOptionCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.supplierOptionComboFocusGained(evt);
            }
        });

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(new Font("Segoe UI", 0, 11));
        catTwoLabel4.setForeground(new Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose vendor</p></html>");

        batchGroupNoField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        batchGroupNoField.setFont(new Font("Segoe UI", 1, 13));
        batchGroupNoField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.batchGroupNoFieldActionPerformed(evt);
            }
        });

        shelfLabel.setDisplayedMnemonic('z');
        shelfLabel.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel.setText("Supply Invoice Id");

        relatedProductsPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));

        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        resetRelatedItemsTableButton.setFont(new Font("Segoe UI", 0, 11));
        resetRelatedItemsTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetRelatedItemsTableButton.setText("Reset");
        resetRelatedItemsTableButton.setFocusable(false);
        resetRelatedItemsTableButton.setOpaque(false);
        resetRelatedItemsTableButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.resetRelatedItemsTableButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(resetRelatedItemsTableButton);

        addRelatedItemsButton.setFont(new Font("Segoe UI", 0, 11));
        addRelatedItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addRelatedItemsButton.setText("Add variants");
        addRelatedItemsButton.setFocusable(false);
        addRelatedItemsButton.setOpaque(false);
        addRelatedItemsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.addRelatedItemsButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(addRelatedItemsButton);

        labelMessage1.setFont(new Font("Segoe UI", 0, 11));
        labelMessage1.setText("<html>Enlist product variants under item</html>");

        // Puts the variant hint and its toolbar on one row above the variants table, which takes
        // the remaining height.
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

        // The bulk rate starts at "1" and disabled. bulkCurrChoiceComboItemStateChanged enables
        // it, and getBulkCostPrice applies it only when the bulk currency is not the sales
        // currency.
        exchangeRateBulkField.setText("1");
        exchangeRateBulkField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateBulkField.setEnabled(false);
        exchangeRateBulkField.setFont(new Font("Segoe UI", 1, 13));
        exchangeRateBulkField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.exchangeRateBulkFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.exchangeRateBulkFieldFocusLost(evt);
            }
        });
        exchangeRateBulkField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.exchangeRateBulkFieldActionPerformed(evt);
            }
        });

        shelfLabel13.setDisplayedMnemonic('z');
        shelfLabel13.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel13.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel13.setText("EXCH. Rate");

        bulkCostPriceField.setToolTipText("Cost Price Per Retail Units");
        bulkCostPriceField.setFont(new Font("Segoe UI", 1, 13));
        bulkCostPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.bulkCostPriceFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.bulkCostPriceFieldFocusLost(evt);
            }
        });

        costPriceLabel1.setDisplayedMnemonic('p');
        costPriceLabel1.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel1.setLabelFor(costPriceField);
        costPriceLabel1.setText("<html>Total cost price (from invoice)</html>");

        bulkCurrChoiceCombo.setFont(new Font("Segoe UI", 1, 11));
        bulkCurrChoiceCombo.setModel(new DefaultComboBoxModel<>(new String[]{"NGN", "USD", "EUR", "AED", "GBP", "CNY", "RSA"}));
        bulkCurrChoiceCombo.setToolTipText("Exchange Rate Currency");
        bulkCurrChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bulkCurrChoiceCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.bulkCurrChoiceComboItemStateChanged(evt);
            }
        });
        bulkCurrChoiceCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.bulkCurrChoiceComboFocusGained(evt);
            }
        });

        actualPriceLabel.setDisplayedMnemonic('p');
        actualPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        actualPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        actualPriceLabel.setText("Actual Price:");

        vatPriceLabel.setDisplayedMnemonic('p');
        vatPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        vatPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        vatPriceLabel.setText("VAT In:");

        vatPayableLabel.setDisplayedMnemonic('p');
        vatPayableLabel.setFont(new Font("Segoe UI", 1, 11));
        vatPayableLabel.setHorizontalAlignment(SwingConstants.LEFT);
        vatPayableLabel.setText("VAT Payable:");

        sellOnlineCheck.setFont(new Font("Segoe UI", 0, 11));
        // Starts ticked, so new items are marked for online sale unless the user unticks it.
        sellOnlineCheck.setSelected(true);
        sellOnlineCheck.setText("Upload product to webstore");
        sellOnlineCheck.setOpaque(false);

        itemLabelField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemLabelField.setToolTipText("Sub Group #2");
        itemLabelField.setFont(new Font("Segoe UI", 1, 13));
        itemLabelField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemLabelFieldFocusGained(evt);
            }
        });

        catThreeLabel.setDisplayedMnemonic('l');
        catThreeLabel.setFont(new Font("Segoe UI", 0, 11));
        catThreeLabel.setForeground(new Color(51, 51, 51));
        catThreeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catThreeLabel.setLabelFor(itemLabelField);
        catThreeLabel.setText("Product Brand");

        itemColorField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemColorField.setFont(new Font("Segoe UI", 1, 13));

        catFourLabel.setDisplayedMnemonic('c');
        catFourLabel.setFont(new Font("Segoe UI", 0, 11));
        catFourLabel.setForeground(new Color(51, 51, 51));
        catFourLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFourLabel.setLabelFor(itemColorField);
        catFourLabel.setText("Product Specs./Color");

        itemSizeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemSizeField.setFont(new Font("Segoe UI", 1, 13));

        catFiveLabel.setDisplayedMnemonic('z');
        catFiveLabel.setFont(new Font("Segoe UI", 0, 11));
        catFiveLabel.setForeground(new Color(51, 51, 51));
        catFiveLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFiveLabel.setLabelFor(itemSizeField);
        catFiveLabel.setText("Size/Volume/Weight");

        descriptionField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        descriptionField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");
        descriptionField.setFont(new Font("Tahoma", 1, 14));
        descriptionField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.descriptionFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.descriptionFieldFocusLost(evt);
            }
        });
        descriptionField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.descriptionFieldActionPerformed(evt);
            }
        });
        descriptionField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.descriptionFieldKeyPressed(evt);
            }

            public void keyTyped(KeyEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.descriptionFieldKeyTyped(evt);
            }
        });

        descLabel.setDisplayedMnemonic('h');
        descLabel.setFont(new Font("Segoe UI", 0, 11));
        descLabel.setForeground(new Color(51, 51, 51));
        descLabel.setText("Product Title/Label");

        printLabelNow.setFont(new Font("Segoe UI", 0, 11));
        printLabelNow.setText("Print After Add");
        printLabelNow.setOpaque(false);

        labelMessage2.setFont(new Font("Segoe UI", 0, 11));
        labelMessage2.setText("<html>Add a picture to the item to help quickly identify it. <br/>Preferred Dimensions: 640 x 480 (width), Size Max: 1MB</html>");

        picturePanel2.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
        picturePanel2.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel1.setFont(new Font("Segoe UI", 2, 11));
        fileUploadInfoLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel1.setText("Double-Click or Drag Picture to Surface to Upload Now...");

        // Same picture-surface arrangement as picturePanel1, for the second picture panel.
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

        choosePictureFileButton.setFont(new Font("Segoe UI", 0, 11));
        choosePictureFileButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/folder16.png"))); // NOI18N
        choosePictureFileButton.setText("Choose File...");
        choosePictureFileButton.setFocusable(false);
        choosePictureFileButton.setOpaque(false);
        choosePictureFileButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.choosePictureFileButtonActionPerformed(evt);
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

        // Default expire alert of 3 Months, which additionSettings turns into the alert ratio and
        // date.
        expireAlertDateRangeField.setMetric("Months");
        expireAlertDateRangeField.setValue(new Integer(3));

        neverSellIfExpireCheck.setFont(new Font("Segoe UI", 1, 11));
        neverSellIfExpireCheck.setText("Dont Permit Checkout if Expired");
        neverSellIfExpireCheck.setToolTipText("Item will be removed from store automatically");
        neverSellIfExpireCheck.setOpaque(false);

        vatRateLabel1.setFont(new Font("Segoe UI", 0, 11));
        vatRateLabel1.setText("Expire Alert");

        // The three supplier notice options share procurementNoticeGroup, so exactly one can be on
        // once one is selected. Reorder level is the default.
        procurementNoticeGroup.add(supplierNoticeEachOrderCheck);
        supplierNoticeEachOrderCheck.setFont(new Font("Segoe UI", 0, 11));
        supplierNoticeEachOrderCheck.setText("Send order my email to supplier when we sell the product");
        supplierNoticeEachOrderCheck.setToolTipText("");
        supplierNoticeEachOrderCheck.setOpaque(false);

        procurementNoticeGroup.add(supplierNoticeAtReOrderLevelCheck);
        supplierNoticeAtReOrderLevelCheck.setFont(new Font("Segoe UI", 0, 11));
        supplierNoticeAtReOrderLevelCheck.setSelected(true);
        supplierNoticeAtReOrderLevelCheck.setText("Send order by email to supplier at reorder level");
        supplierNoticeAtReOrderLevelCheck.setToolTipText("");
        supplierNoticeAtReOrderLevelCheck.setOpaque(false);

        catTwoLabel3.setDisplayedMnemonic('t');
        catTwoLabel3.setFont(new Font("Segoe UI", 1, 11));
        catTwoLabel3.setForeground(new Color(51, 51, 51));
        catTwoLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel3.setText("<html><p style=\"padding:3px;\">Vendor/Supplier</p></html>");

        procurementNoticeGroup.add(doNothingCheck);
        doNothingCheck.setFont(new Font("Segoe UI", 0, 11));
        doNothingCheck.setText("Only Notify the Admin");
        doNothingCheck.setToolTipText("");
        doNothingCheck.setOpaque(false);

        itemLocationField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemLocationField.setFont(new Font("Tahoma", 1, 15));

        shelfLabel14.setDisplayedMnemonic('z');
        shelfLabel14.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel14.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel14.setText("Storage Shelf Address");

        takePreOrderCheck1.setFont(new Font("Segoe UI", 0, 11));
        takePreOrderCheck1.setText("This item is pre-ordered and can deplete below zero");
        takePreOrderCheck1.setToolTipText("");
        takePreOrderCheck1.setOpaque(false);

        shelfLabel4.setDisplayedMnemonic('z');
        shelfLabel4.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel4.setText("Package Dimensions (W,H,L in cm)");

        shippingMethodCombo.setFont(new Font("Segoe UI", 1, 11));
        // The shipping method is stored by its index in this list, so reordering the entries
        // changes the meaning of stored values.
        shippingMethodCombo.setModel(new DefaultComboBoxModel<>(new String[]{"BIKE", "CAR", "TRUCK"}));
        shippingMethodCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        shippingMethodCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.shippingMethodComboFocusGained(evt);
            }
        });
        shippingMethodCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.shippingMethodComboActionPerformed(evt);
            }
        });

        // Package dimensions start at "0.0" and are copied to both the item and its web info.
        itemWidthField.setText("0.0");
        itemWidthField.setToolTipText("Width");
        itemWidthField.setFont(new Font("Segoe UI", 1, 13));
        itemWidthField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemWidthFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemWidthFieldFocusLost(evt);
            }
        });

        shelfLabel5.setDisplayedMnemonic('z');
        shelfLabel5.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel5.setText("Shipping Method");

        itemHeightField.setText("0.0");
        itemHeightField.setToolTipText("Height");
        itemHeightField.setFont(new Font("Segoe UI", 1, 13));
        itemHeightField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemHeightFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemHeightFieldFocusLost(evt);
            }
        });

        quantityPerBatchField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        quantityPerBatchField.setHorizontalAlignment(SwingConstants.TRAILING);
        quantityPerBatchField.setText("1");
        quantityPerBatchField.setToolTipText("Maximum that can be carried by shipping method");
        quantityPerBatchField.setFont(new Font("Segoe UI", 1, 13));

        freeShippingCheck.setFont(new Font("Segoe UI", 0, 11));
        freeShippingCheck.setText("Enable FREE Shipping");
        freeShippingCheck.setOpaque(false);

        shelfLabel11.setDisplayedMnemonic('z');
        shelfLabel11.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel11.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel11.setText("Shiping Method (Max. Qty)");

        itemLengthField.setText("0.0");
        itemLengthField.setToolTipText("Lenght");
        itemLengthField.setFont(new Font("Segoe UI", 1, 13));
        itemLengthField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemLengthFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemLengthFieldFocusLost(evt);
            }
        });

        shelfLabel7.setDisplayedMnemonic('z');
        shelfLabel7.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel7.setText("FREE Shipping (Min. Qty)");

        fragileItemCheck.setFont(new Font("Segoe UI", 0, 11));
        fragileItemCheck.setText("Fragile Item");
        fragileItemCheck.setOpaque(false);

        minimumOrderFreeShippingField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        minimumOrderFreeShippingField.setHorizontalAlignment(SwingConstants.TRAILING);
        minimumOrderFreeShippingField.setText("1");
        minimumOrderFreeShippingField.setToolTipText("Maximum that can be carried by shipping method");
        minimumOrderFreeShippingField.setFont(new Font("Segoe UI", 1, 13));

        itemDescLabel1.setFont(new Font("Segoe UI", 1, 11));
        itemDescLabel1.setText("Shipping Parameters");
        itemDescLabel1.setVerticalAlignment(SwingConstants.TOP);
        itemDescLabel1.setVerticalTextPosition(SwingConstants.TOP);

        shelfLabel6.setDisplayedMnemonic('z');
        shelfLabel6.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel6.setText("Transit Expiration in Hours");

        shelfLabel3.setDisplayedMnemonic('z');
        shelfLabel3.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel3.setText("Weight in Grams (g)");

        transitTimeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        transitTimeField.setHorizontalAlignment(SwingConstants.TRAILING);
        transitTimeField.setText("1");
        transitTimeField.setToolTipText("Maximum that can be carried by shipping method");
        transitTimeField.setFont(new Font("Segoe UI", 1, 13));

        weightInGramsField.setFont(new Font("Segoe UI", 1, 13));
        weightInGramsField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.weightInGramsFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.weightInGramsFieldFocusLost(evt);
            }
        });

        // Lays out supplier notice options, pre-order and expiry settings, then shipping method,
        // batch quantity, storage shelf, weight, dimensions, transit time and free-shipping
        // minimum.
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

        itemTaxableCheck.setFont(new Font("Segoe UI", 0, 11));
        // Ticked before the listener is attached, so this initial state does not call
        // itemTaxableCheckItemStateChanged.
        itemTaxableCheck.setSelected(true);
        itemTaxableCheck.setText("VAT-able Product");
        itemTaxableCheck.setOpaque(false);
        itemTaxableCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemTaxableCheckItemStateChanged(evt);
            }
        });

        costVATRateField.setHorizontalAlignment(SwingConstants.RIGHT);
        costVATRateField.setText("0.0");
        costVATRateField.setToolTipText("Deducted From VAT from Sales");
        costVATRateField.setFont(new Font("Segoe UI", 1, 13));
        costVATRateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.costVATRateFieldFocusGained(evt);
            }
        });

        sellVatRateField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder sales VAT. configureTax overwrites it from settings during init.
        sellVatRateField.setText("5.0");
        sellVatRateField.setToolTipText("Included VAT Rate in Prices");
        sellVatRateField.setFont(new Font("Segoe UI", 1, 13));
        sellVatRateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.sellVatRateFieldFocusGained(evt);
            }
        });

        vatRateLabel.setFont(new Font("Segoe UI", 0, 11));
        vatRateLabel.setText("VAT Rate (%)");

        vatRateLabel2.setFont(new Font("Segoe UI", 0, 11));
        vatRateLabel2.setText("Input VAT(%)");

        loyaltyPriceField.setFont(new Font("Segoe UI", 1, 13));
        loyaltyPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.loyaltyPriceFieldFocusGained(evt);
            }
        });

        loyaltyBulkPriceField.setFont(new Font("Segoe UI", 1, 13));
        loyaltyBulkPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.loyaltyBulkPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel8.setDisplayedMnemonic('p');
        sellingPriceLabel8.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel8.setText("Discounted Bulk price");

        sellingPriceLabel9.setDisplayedMnemonic('p');
        sellingPriceLabel9.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel9.setText("Discounted Price per Unit");

        sellingPriceLabel7.setDisplayedMnemonic('p');
        sellingPriceLabel7.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel7.setText("Bulk/Carton Promo Price");

        itemBulkpromoPriceField.setFont(new Font("Segoe UI", 1, 13));
        itemBulkpromoPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemBulkpromoPriceFieldFocusGained(evt);
            }
        });

        promoPriceField.setFont(new Font("Segoe UI", 1, 13));
        promoPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.promoPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel2.setDisplayedMnemonic('p');
        sellingPriceLabel2.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel2.setText("Promo Price per Unit");

        enableExactVolumeDiscountMatchCheck.setFont(new Font("Segoe UI", 0, 11));
        // Starts ticked and is copied to the unit price as "bulk applicable at exact volume".
        enableExactVolumeDiscountMatchCheck.setSelected(true);
        enableExactVolumeDiscountMatchCheck.setText("<html>Volume must match multiples</html>");
        enableExactVolumeDiscountMatchCheck.setOpaque(false);
        enableExactVolumeDiscountMatchCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.enableExactVolumeDiscountMatchCheckItemStateChanged(evt);
            }
        });

        negotiableCheck.setFont(new Font("Segoe UI", 0, 11));
        // Starts ticked. It sets both the item's and the unit price's negotiable flags.
        negotiableCheck.setSelected(true);
        negotiableCheck.setText("Permit Discounts on item");
        negotiableCheck.setOpaque(false);
        negotiableCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.negotiableCheckItemStateChanged(evt);
            }
        });

        markupRateField.setToolTipText("Exchange Rate at Purchase");
        markupRateField.setFont(new Font("Segoe UI", 1, 13));
        markupRateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.markupRateFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.markupRateFieldFocusLost(evt);
            }
        });
        markupRateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.markupRateFieldActionPerformed(evt);
            }
        });

        shelfLabel12.setDisplayedMnemonic('z');
        shelfLabel12.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel12.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel12.setText("Pricing markup rate (%)");

        includeVATCheck.setFont(new Font("Segoe UI", 0, 11));
        includeVATCheck.setText("Adjust for VAT in pricing");
        includeVATCheck.setOpaque(false);
        includeVATCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.includeVATCheckItemStateChanged(evt);
            }
        });

        // The four rounding choices share priceAdjustGroup. Each one's listener reruns
        // computePriceAdjusts, which gets one event for the deselected choice and one for the
        // selected choice.
        priceAdjustGroup.add(price100RoundCheck);
        price100RoundCheck.setFont(new Font("Segoe UI", 0, 11));
        price100RoundCheck.setText("Round Up Prices to nearest 100");
        price100RoundCheck.setOpaque(false);
        price100RoundCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.price100RoundCheckItemStateChanged(evt);
            }
        });

        priceAdjustGroup.add(dontRoundUpCheck);
        dontRoundUpCheck.setFont(new Font("Segoe UI", 0, 11));
        // No rounding is the default. init switches to nearest-10 when auto-adjust pricing is
        // enabled.
        dontRoundUpCheck.setSelected(true);
        dontRoundUpCheck.setText("Dont Round Up");
        dontRoundUpCheck.setOpaque(false);
        dontRoundUpCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.dontRoundUpCheckItemStateChanged(evt);
            }
        });

        priceAdjustGroup.add(price10RoundCheck);
        price10RoundCheck.setFont(new Font("Segoe UI", 0, 11));
        price10RoundCheck.setText("Round Up Prices to nearest 10");
        price10RoundCheck.setOpaque(false);
        price10RoundCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.price10RoundCheckItemStateChanged(evt);
            }
        });

        priceAdjustGroup.add(price1000RoundCheck);
        price1000RoundCheck.setFont(new Font("Segoe UI", 0, 11));
        price1000RoundCheck.setText("Round Up Prices to nearest 1000");
        price1000RoundCheck.setOpaque(false);
        price1000RoundCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.price1000RoundCheckItemStateChanged(evt);
            }
        });

        groupBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        groupBarcodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        groupBarcodeField.setFont(new Font("Segoe UI", 1, 13));
        groupBarcodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.groupBarcodeFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.groupBarcodeFieldFocusLost(evt);
            }
        });
        groupBarcodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.groupBarcodeFieldActionPerformed(evt);
            }
        });

        barcodelabel1.setDisplayedMnemonic('h');
        barcodelabel1.setFont(new Font("Segoe UI", 0, 11));
        barcodelabel1.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel1.setText("Group/Style Code");

        measureUnitsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Units of measure offered. The selected string is stored as the item's unit of measure.
        measureUnitsCombo.setModel(new DefaultComboBoxModel<>(new String[]{"unit", "kg", "meter", "yard", "sq/m", "cm", "mm", "km", "piece", "grams", "litre", "mg", "basket", "bucket", "packet", "bowl"}));
        measureUnitsCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.measureUnitsComboItemStateChanged(evt);
            }
        });
        measureUnitsCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.measureUnitsComboFocusGained(evt);
            }
        });

        qtyLabel4.setDisplayedMnemonic('q');
        qtyLabel4.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel4.setText("Unit of sale. Per");

        // Arranges the promo, loyalty, markup, unit-of-measure, rounding, group barcode and VAT
        // controls in one column.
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

        autoUpdateRawCheck.setFont(new Font("Segoe UI", 0, 11));
        // Starts ticked; additionSettings stores it as the item's auto-manage raw materials flag.
        autoUpdateRawCheck.setSelected(true);
        autoUpdateRawCheck.setText("Manage item composition deduction automatically");
        autoUpdateRawCheck.setOpaque(false);
        autoUpdateRawCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.autoUpdateRawCheckItemStateChanged(evt);
            }
        });

        qtyPerCartonField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        qtyPerCartonField.setHorizontalAlignment(SwingConstants.RIGHT);
        // One unit per carton by default, so the bulk totals equal the unit prices until the count
        // is changed.
        qtyPerCartonField.setText("1");
        qtyPerCartonField.setToolTipText("Quantity Of Item Units Inside Carton");
        qtyPerCartonField.setFont(new Font("Segoe UI", 1, 13));
        qtyPerCartonField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.qtyPerCartonFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.qtyPerCartonFieldFocusLost(evt);
            }
        });
        qtyPerCartonField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.qtyPerCartonFieldActionPerformed(evt);
            }
        });

        cartonQuantityField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        cartonQuantityField.setHorizontalAlignment(SwingConstants.RIGHT);
        cartonQuantityField.setToolTipText("Quantity Of Item Units Inside Carton");
        cartonQuantityField.setFont(new Font("Segoe UI", 1, 13));
        cartonQuantityField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.cartonQuantityFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.cartonQuantityFieldFocusLost(evt);
            }
        });
        cartonQuantityField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.cartonQuantityFieldActionPerformed(evt);
            }
        });

        qtyLabel3.setDisplayedMnemonic('q');
        qtyLabel3.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel3.setLabelFor(quantityField);
        qtyLabel3.setText("Cartons Produced");

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel2.setLabelFor(quantityField);
        qtyLabel2.setText("Carton Qty");

        // Placeholder re-order percentage that init replaces with the
        // "inventory.low.level.percent" setting.
        reOrderLevelField.setText("20");
        reOrderLevelField.setToolTipText("Lenght");
        reOrderLevelField.setFont(new Font("Segoe UI", 1, 13));
        reOrderLevelField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.reOrderLevelFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.reOrderLevelFieldFocusLost(evt);
            }
        });

        shelfLabel10.setDisplayedMnemonic('z');
        shelfLabel10.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel10.setText("Re-Order Level in % of total");

        unitBulkPriceField.setFont(new Font("Segoe UI", 1, 13));
        unitBulkPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.unitBulkPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel1.setDisplayedMnemonic('p');
        sellingPriceLabel1.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel1.setText("Carton/bulk unit price");

        costPriceLabel2.setDisplayedMnemonic('p');
        costPriceLabel2.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel2.setLabelFor(costPriceField);
        costPriceLabel2.setText("<html>Other processing cost per unit</html>");

        costPriceField.setToolTipText("Cost Price Per Retail Units");
        costPriceField.setFont(new Font("Segoe UI", 1, 13));
        costPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.costPriceFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.costPriceFieldFocusLost(evt);
            }
        });

        // Read-only because tableChanged owns its value.
        unitProcessingCostField.setEditable(false);
        unitProcessingCostField.setToolTipText("Cost Price Per Retail Units");
        unitProcessingCostField.setFont(new Font("Segoe UI", 1, 13));
        unitProcessingCostField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.unitProcessingCostFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.unitProcessingCostFieldFocusLost(evt);
            }
        });

        costPriceLabel3.setDisplayedMnemonic('p');
        costPriceLabel3.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel3.setLabelFor(costPriceField);
        costPriceLabel3.setText("<html>cost price for unit</html>");

        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 15, 5));
        setIgnoreAutoComponentSettings(true);
        setIgnoreEdges(true);
        // A click on the form's background hides the shared autocomplete popup.
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.formMouseClicked(evt);
            }
        });

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        headerLabel.setFont(new Font("Segoe UI", 1, 11));
        // Default heading; setRemoteStore replaces it when stock is entered for or from another
        // store.
        headerLabel.setText("Produce An Inventory Item");

        // The header strip holds just the heading label, stretched across its width.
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

        jTabbedPane1.setFont(new Font("Segoe UI", 0, 11));

        basicFaceInputPanel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.basicFaceInputPanelMouseClicked(evt);
            }
        });
        // Hiding the basics panel, for example by switching tabs, also hides the shared
        // autocomplete popup.
        basicFaceInputPanel.addComponentListener(new ComponentAdapter() {
            public void componentHidden(ComponentEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.basicFaceInputPanelComponentHidden(evt);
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
                CreateNewItemProductionWithRawMaterialForm.this.searchItemDetailsButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(searchItemDetailsButton);

        catOneLabel.setDisplayedMnemonic('h');
        catOneLabel.setFont(new Font("Segoe UI", 1, 11));
        catOneLabel.setForeground(new Color(51, 51, 51));
        catOneLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catOneLabel.setLabelFor(humanTypeField);
        catOneLabel.setText("Product Category");

        itemTypeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemTypeField.setToolTipText("Sub Group #1");
        itemTypeField.setFont(new Font("Segoe UI", 1, 13));

        catTwoLabel.setDisplayedMnemonic('t');
        catTwoLabel.setFont(new Font("Segoe UI", 1, 11));
        catTwoLabel.setForeground(new Color(51, 51, 51));
        catTwoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel.setLabelFor(itemTypeField);
        catTwoLabel.setText("Processed Name");

        barcodelabel.setDisplayedMnemonic('h');
        barcodelabel.setFont(new Font("Segoe UI", 0, 11));
        barcodelabel.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel.setText("<html>Product Barcode/SKU</html>");

        humanTypeField.setFont(new Font("Segoe UI", 1, 11));
        humanTypeField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        humanTypeField.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.humanTypeFieldItemStateChanged(evt);
            }
        });
        humanTypeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.humanTypeFieldFocusGained(evt);
            }
        });
        humanTypeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.humanTypeFieldActionPerformed(evt);
            }
        });

        itemManufacturerBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemManufacturerBarcodeField.setToolTipText("Ignore to autocreate one");
        itemManufacturerBarcodeField.setFont(new Font("Segoe UI", 1, 13));
        itemManufacturerBarcodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemManufacturerBarcodeFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemManufacturerBarcodeFieldFocusLost(evt);
            }
        });
        itemManufacturerBarcodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.itemManufacturerBarcodeFieldActionPerformed(evt);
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
                CreateNewItemProductionWithRawMaterialForm.this.addNewCategoryButtonActionPerformed(evt);
            }
        });
        jToolBar8.add(addNewCategoryButton);

        quantityField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        quantityField.setHorizontalAlignment(SwingConstants.RIGHT);
        quantityField.setToolTipText("Quantity Of Item Units Inside Carton");
        quantityField.setFont(new Font("Segoe UI", 1, 13));
        quantityField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.quantityFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.quantityFieldFocusLost(evt);
            }
        });
        quantityField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.quantityFieldActionPerformed(evt);
            }
        });

        qtyLabel.setDisplayedMnemonic('q');
        qtyLabel.setFont(new Font("Segoe UI", 1, 11));
        qtyLabel.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel.setLabelFor(quantityField);
        qtyLabel.setText("Total Processed Units");

        // The generated-barcode option and the provided-barcode option share
        // barcodeTypeButtonGroup, so ticking one unticks the other.
        barcodeTypeButtonGroup.add(useInternalCode);
        useInternalCode.setFont(new Font("Segoe UI", 0, 11));
        useInternalCode.setText("Generate Barcode");
        useInternalCode.setOpaque(false);

        neverExpireCheck.setFont(new Font("Segoe UI", 0, 11));
        neverExpireCheck.setSelected(true);
        neverExpireCheck.setText("Never Expires");
        neverExpireCheck.setOpaque(false);

        expireDateField.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
        // The picker's commit event is forwarded to expireDateFieldCommit, and its action event to
        // expireDateFieldActionPerformed, which unticks never-expire.
        expireDateField.addCommitListener(new CommitListener() {
            public void commit(CommitEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.expireDateFieldCommit(evt);
            }
        });
        expireDateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.expireDateFieldFocusGained(evt);
            }
        });
        expireDateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.expireDateFieldActionPerformed(evt);
            }
        });

        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(new Font("Segoe UI", 0, 11));
        dateExpireLabel.setForeground(new Color(51, 51, 51));
        dateExpireLabel.setText("Item Shelf Life/Expire Date");

        // Processing officers come from UserKeyComboModel with the current user preselected.
        // validateEntries refuses a save when no officer is selected.
        rawProcessStaffCombo.setModel(new UserKeyComboModel());
        rawProcessStaffCombo.setFont(new Font("Segoe UI", 1, 11));
        rawProcessStaffCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        rawProcessStaffCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        rawProcessStaffCombo.setSelectedItem(UIContext.get().loadCurrentUser());

        dateExpireLabel2.setDisplayedMnemonic('h');
        dateExpireLabel2.setFont(new Font("Segoe UI", 0, 11));
        dateExpireLabel2.setForeground(new Color(51, 51, 51));
        dateExpireLabel2.setText("Processing Officer");

        salesPriceLabel.setDisplayedMnemonic('p');
        salesPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        salesPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        salesPriceLabel.setLabelFor(sellingPriceField);
        salesPriceLabel.setText("<html>Unit Selling Price</html>");

        sellingPriceField.setFont(new Font("Segoe UI", 1, 13));
        sellingPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.sellingPriceFieldFocusGained(evt);
            }

            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.sellingPriceFieldFocusLost(evt);
            }
        });

        barcodeTypeButtonGroup.add(useManuBarcodeCheck);
        useManuBarcodeCheck.setFont(new Font("Segoe UI", 0, 11));
        useManuBarcodeCheck.setText("Use Provided");
        useManuBarcodeCheck.setOpaque(false);

        storePointCombo1.setFont(new Font("Segoe UI", 1, 11));
        storePointCombo1.setToolTipText("Virtual Store where items are stored");
        storePointCombo1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        storePointCombo1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.storePointCombo1ItemStateChanged(evt);
            }
        });
        storePointCombo1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.storePointCombo1FocusGained(evt);
            }
        });

        catTwoLabel7.setDisplayedMnemonic('t');
        catTwoLabel7.setFont(new Font("Segoe UI", 0, 11));
        catTwoLabel7.setForeground(new Color(51, 51, 51));
        catTwoLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel7.setText("<html><p style=\"padding:3px;\">Virtual Store Address</p></html>");

        // Lays out category and processed name, barcode and quantity, selling price, expiry and
        // never-expire, the barcode options, the processing officer and the virtual store.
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

        // The Product Basics panel is the only tab this method adds to jTabbedPane1.
        jTabbedPane1.addTab("Product Basics", basicFaceInputPanel);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        saveToStockNowButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        saveToStockNowButton.setMnemonic('a');
        saveToStockNowButton.setText("Create Product Item");
        saveToStockNowButton.setFocusable(false);
        saveToStockNowButton.setFont(new Font("Segoe UI", 1, 11));
        saveToStockNowButton.setOpaque(false);
        // The save button runs validateEntries and, when that passes, the save action.
        saveToStockNowButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.saveToStockNowButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveToStockNowButton);
        jToolBar1.add(jSeparator4);

        resetFieldsButton1.setText("Reset All");
        resetFieldsButton1.setFocusable(false);
        resetFieldsButton1.setFont(new Font("Segoe UI", 0, 11));
        resetFieldsButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        resetFieldsButton1.setOpaque(false);
        resetFieldsButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        // "Reset All" also clears the four category fields and the description; the plain "Reset"
        // only calls resetPanel.
        resetFieldsButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.resetFieldsButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton1);

        resetFieldsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetFieldsButton.setText("Reset");
        resetFieldsButton.setFocusable(false);
        resetFieldsButton.setFont(new Font("Segoe UI", 0, 11));
        resetFieldsButton.setOpaque(false);
        resetFieldsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.resetFieldsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton);

        closeButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        closeButton.setText("Close");
        closeButton.setFocusable(false);
        closeButton.setFont(new Font("Segoe UI", 0, 11));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.closeButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(closeButton);

        labelMessage.setFont(new Font("Segoe UI", 0, 11));
        labelMessage.setText("<html>Create processed units from material below</html>");

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        addRawItemsButton.setFont(new Font("Segoe UI", 0, 11));
        addRawItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addRawItemsButton.setText("Add Composition Items");
        addRawItemsButton.setFocusable(false);
        addRawItemsButton.setOpaque(false);
        addRawItemsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.addRawItemsButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(addRawItemsButton);

        resetButton.setFont(new Font("Segoe UI", 0, 11));
        resetButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetButton.setText("Reset");
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.resetButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(resetButton);

        clearAllButton.setFont(new Font("Segoe UI", 0, 11));
        clearAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        clearAllButton.setText("Clear All");
        clearAllButton.setFocusable(false);
        clearAllButton.setOpaque(false);
        clearAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        clearAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.clearAllButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(clearAllButton);

        rawDeductTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Deduction methods offered for raw materials. The default index 1 is "ON SOLD", which
        // additionSettings stores as "ON_SOLD".
        rawDeductTypeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"INTERNAL", "ON SOLD", "ON STOCK"}));
        rawDeductTypeCombo.setSelectedIndex(1);
        rawDeductTypeCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.rawDeductTypeComboItemStateChanged(evt);
            }
        });
        rawDeductTypeCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithRawMaterialForm.this.rawDeductTypeComboFocusGained(evt);
            }
        });

        qtyLabel5.setDisplayedMnemonic('q');
        qtyLabel5.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel5.setText("Auto deduction method");

        // Puts the composition hint and toolbar above the raw material table, with the deduction
        // method row under it. The table stretches to the full width of the panel.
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
                                                .addGap(0, 0, Short.MAX_VALUE)))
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
                                .addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(qtyLabel5))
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

        // Stacks the header, the tabbed pane at a fixed preferred height of 249, the raw material
        // area, which takes the spare height, and the bottom toolbar.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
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
                                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 249, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(theme_FFFFFF_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
    private JCheckBox printLabelNow;
    /**
     * Processing officer picker. getOfficerInCharge returns its selection for every raw item.
     */
    private JComboBox rawProcessStaffCombo;
    /**
     * A second carton flag, separate from sellsInCartonsCheck. getSellsInCartons reads this one,
     * while getComesInCartons and additionSettings read the other.
     */
    private JCheckBox sellsInCartonCheck;
    /**
     * Window that shows this form. Close, commit and cancel hide it when it is set.
     */
    private java.awt.Window parentUI;
    
    
    @Override
    public Long getLastOperationTag() {
        return lastOperationTag;
    }
    
    
    public String getAgeGroup(){
        // Without a selection the age group is "All"; otherwise it is the string form of the
        // selection.
        if(ageGroupCombo.getSelectedItem() == null){
            return "All";
        }else{
            return ageGroupCombo.getSelectedItem()+"";
        }
    }
    
    public String getSourceStoreId(){
        // The selected store's push id identifies the source store. Without a selection, the
        // license's data exchange id is used instead.
        ShopConnection store = (ShopConnection)storePointCombo1.getSelectedItem();
        if(store!=null){
            return store.getStorePushId();
        }else{
            String dataExchangeId = UIContext.get().getLicense().getDataExId();
            return dataExchangeId;
        }
    }
    
    @Override
    public void setLastOperationTag(Long tag) {
        this.lastOperationTag = tag;
    }

    @Override
    public String getHumanLevelDefinition() {
        // Throws NullPointerException when no category is selected. validateEntries blocks saving
        // in that case.
        return humanTypeField.getSelectedItem().toString();
    }

    @Override
    public boolean isPrintLabelAfterCommit() {
        return printLabelNow.isSelected();
    }

    @Override
    public String getTypeLevelDefinition() {
        // The type name is uppercased here; the other three levels are returned as typed.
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
    public String get5LevelCommaSeperatedDefinitionTagSchema() {
        // Passes null to the shared UIContext builder of the stock label string.
        return UIContext.get().getStockLabelsStr(null);
    }

    

    public UserKeys getOfficerInCharge(ShopItemView item) {
        return (UserKeys)rawProcessStaffCombo.getSelectedItem();
    }

    
    @Override
    public String getShelfLocation() {
        return shelfLocationField.getText();
    }

    @Override
    public Long getSellingPrice() {
        // Unit selling price as the field's cash value, with no currency conversion.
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
    
    @Override
    public Long getCostPrice() {
        String curr =""+currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        if(curr.equalsIgnoreCase(money.getType())){
            return costPriceField.getCashValue();
        }
        Float exchRates = exchangeRateField.getFloatValue();
        Long purchaseValueAtRate = costPriceField.getCashValue();
        Double costValue = new Double(purchaseValueAtRate)*new Double(exchRates);
        return costValue.longValue();
    }
    
    public Long getBulkCostPrice() {
        // Same conversion as getCostPrice, but from the bulk cost field with its own currency and
        // rate fields.
        String curr =""+bulkCurrChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        if(curr.equalsIgnoreCase(money.getType())){
            return bulkCostPriceField.getCashValue();
        }
        Float exchRates = exchangeRateBulkField.getFloatValue();
        Long purchaseValueAtRate = bulkCostPriceField.getCashValue();
        Double costValue = new Double(purchaseValueAtRate)*new Double(exchRates);
        return costValue.longValue();
    }

    @Override
    public Float getCostPriceVATRate() {
        return costVATRateField.getFloatValue();
    }

    @Override
    public Long getDiscountVariance() {
        // No discount variance is ever applied from this form.
        return 0L;
    }

    @Override
    public boolean isAutoDiscount() {
        return false;//never
    }

    @Override
    public boolean isRestrictDiscountMarginExceed() {
        return false;//never
    }

   
    
    @Override
    public boolean isTaxable() {
        return itemTaxableCheck.isSelected();
    }

    
    @Override
    public Float getVATRate() {
         // Parses the field text directly, so non-numeric text throws NumberFormatException.
         return Float.parseFloat(sellVatRateField.getText());
    }
    
    public boolean shouldIncludeCostVAT() {
        return true;
    }

    
    public boolean isVatIncludedInPricing() {
        return vatIncluded;
    }
    
    @Override
    public Double getQtyEntered() {
        // The quantity field's float value, widened to Double.
        return Double.valueOf(quantityField.getFloatValue());
    }
    
    public Double getAlertQuantity(){
        // Fixed at 1. The alert volume actually stored comes from additionSettings.
        return Double.valueOf(1);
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
        // The carton selling price is the unit bulk price field, not the total bulk price.
        return unitBulkPriceField.getCashValue();
    }

    @Override
    public Date getExpiryDate() {
        if(isNeverExpire()){
            // Never-expire items get the far-future date from nextNYears(80) in place of a real
            // expiry.
            return CommonDateUtils.nextNYears(80);
        }
        return expireDateField.getDate();
    }

    @Override
    public boolean isNeverExpire() {
        return neverExpireCheck.isSelected();
    }

    @Override
    public Date getArrivalDate() {
        
        // An arrival dated today is replaced by the current moment, so same-day entries carry a
        // time of day. Any other date is returned as the picker holds it.
        Calendar arrivalCal = Calendar.getInstance();
        Calendar todayCal = Calendar.getInstance();
        
        arrivalCal.setTime(arrivalDateField.getDate());
        todayCal.setTime(new Date());
        
        if((arrivalCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)) && 
                (arrivalCal.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH)) && 
                (arrivalCal.get(Calendar.DATE) == todayCal.get(Calendar.DATE))){
            return todayCal.getTime();
        }else{
            return arrivalDateField.getDate();
        }
        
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

    /**
     * Barcode suffix held by this form, returned as is.
     */
    public String getBarcodeSuffix(){
        return barCodeAppend;
    }
    
    
    public AuditTypes getArrivalType() {
        // Items sent from another store are audited as delegates; everything else is raw
        // production.
        if(delegatedStock){
            return AuditTypes.DELEGATES;
        }
        return AuditTypes.RAW_PRODUCTION;
    }
    
    public String getItemParentBarcode() {
        // An empty group barcode falls back to the parent item's parent barcode when there is a
        // parent, and otherwise to the product barcode.
        if(groupBarcodeField.getText().isEmpty()){
            if(parent != null){
                return parent.loadItemObject().getParentBarCode();
            }
            return itemManufacturerBarcodeField.getText();
        }
        return groupBarcodeField.getText();
    }
    
    @Override
    public String getParentBatchNo() {
        // With a parent item, its parent barcode serves as the parent batch number.
        if(parent !=null){
            return parent.loadItemObject().getParentBarCode();
        }
        return itemParentBatchNo;
    }

    @Override
    public String getRemark() {
        return productRemarksArea.getText();
    }

    public void resetAfterCancel() {
        // Clears the per-item fields; the sequence is not advanced, because nothing was saved.
        resetPanel();
        if(closeOnAdd && (parentUI!=null)){
            parentUI.setVisible(false);
        }
    }
    
    
    @Override
    public final void resetAfterCommit() {
            // A code is generated from the old sequence, then the sequence is incremented.
            // resetPanel then generates again, so the unique code left showing comes from the new
            // sequence.
            generateEntryBatchUniqueCode();
            ItemIdSequence seq = DecideTagNumber.incrementSequence(getItemSequence());
            setSequence(seq);
            resetPanel();
            if(closeOnAdd && (parentUI!=null)){
                parentUI.setVisible(false);
            }
    }
    
    
    @Override
    public String getUniqueBatchCode() {
       return batchGroupNoField.getText();
    }

    @Override
    public String getManuBarCodeValue() {
        return itemManufacturerBarcodeField.getText();
    }
    
    
    

    /**
     * Action bound to the unique code field. It closes the interaction at once and regenerates the
     * code.
     */
    private class CreateUniqueCodeAction extends NoDialogUIAction{

        public CreateUniqueCodeAction(){
        }

        
        @Override
        public void performAction(NiceDialogInteractionManager interaction) {
            interaction.complete();
            uniqueCodeFieldFocusGained(null);
        }
        
    }

     /**
      * Builds the unique batch code from the current sequence, coding style and selected group
      * code. A null group selection throws NullPointerException at toString.
      */
     private void generateEntryBatchUniqueCode() {
        ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
        String groupCode = groupCodeBox.getSelectedItem().toString();
        uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(sequence, invType, groupCode));
    }
    

    private void formMouseClicked(java.awt.event.MouseEvent evt) {
       // AutoCompleteListDialog is shared through getInstance, so hiding it here closes any
       // suggestion list left open by one of the category fields.
       AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
       dialog.setVisible(false);
    }

    private void expireDateFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // Choosing a date means the item expires, so never-expire is unticked.
        neverExpireCheck.setSelected(false);
    }

    private void descriptionFieldActionPerformed(java.awt.event.ActionEvent evt) {
       
    }
    
    /**
     * Checks, in order: category, exchange rate for a foreign currency, processing officer, batch
     * number, provided barcode length, supplier, and raw material stock. It stops at the first
     * failure after showing its message.
     */
    private boolean validateEntries() {
       String curr =""+currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        Object humanType = humanTypeField.getSelectedItem();
        
        if(humanType == null){
            NiceDialogInteractionManager.alertInfo("Please choose category");
            return false;
        }
        
        if(!curr.equalsIgnoreCase(money.getType())){
            if(exchangeRateField.getFloatValue() == 0){
               NiceDialogInteractionManager.alertInfo("Please Provide Exchange Rate");
               return false;
            }
        }
        
        if(rawProcessStaffCombo.getSelectedIndex() == -1){
            NiceDialogInteractionManager.alertInfo("Choose a processing officer!");
            return false;
        }
        if(batchGroupNoField.getText().isEmpty()){
            NiceDialogInteractionManager.alertInfo("Supply invoice no cannot be empty. This is needed to identify the batch!");
            return false;
        }
        
        // A provided barcode must be at least 5 characters when that option is ticked.
        if(useManuBarcodeCheck.isSelected() && itemManufacturerBarcodeField.getText().length() < 5){
            NiceDialogInteractionManager.alertInfo("Barcode Entered is too short");
            return false;
        }
         // Non-empty barcode text switches to the provided barcode option, even when a later check
         // fails.
         if(!itemManufacturerBarcodeField.getText().isEmpty()){
            useManuBarcodeCheck.setSelected(true);
        }
        Object supChoice = supplierOptionCombo.getSelectedItem();
        if(supChoice == null){
            NiceDialogInteractionManager.alertInfo("Please select the supplier for this product");
            return false;
        }
        
        //validate sum volume of all composition
        getRawMaterialComposition();
        if(validateComposition()){
            return true;
        }else{
            NiceDialogInteractionManager.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
            return false;
        }
      
        
    }
    
    private void saveToStockNowButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Global.log(this, "Posting Inventory Item #1");
        // Only a fully validated form is saved. The action receives this form as its data source
        // and runs on the AWT thread.
        if(validateEntries()){
            HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
            SaveItemsIntoStoreAction saveItem = new SaveItemsIntoStoreAction(this);
            saveItem.setDataInputListener(dataInputListener);
            saveItem.setRunInAwtThread(true);
            exec.executeAction(saveItem);
            // After a save that passes validation, the description goes back to being built
            // automatically from the category fields.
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
     * Rebuilds the description once, selects it for overtyping, then marks it dirty. After the
     * first focus, autocomplete no longer rewrites what the user sees.
     */
    private void descriptionFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        descriptionField.setText(getDescriptionStr(","));
        descriptionField.selectAll();
        descriptionFieldDirty  = true;
    }

    private void expireDateFieldCommit(CommitEvent evt) {
       
    }
    
    

    private void resetFieldsButtonActionPerformed(java.awt.event.ActionEvent evt) {
       resetPanel();
    }

    private void qtyPerCartonFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void resetFieldsButton1ActionPerformed(java.awt.event.ActionEvent evt) {
       // Clears the same fields as Reset, then also the four category fields and the description,
       // turns off wholesale units and sets the per-carton count back to 1.
       resetPanel();
       itemTypeField.setText("");
       itemSizeField.setText("");
       itemLabelField.setText("");
       itemColorField.setText("");
       descriptionField.setText("");
       sellsInCartonsCheck.setSelected(false);
       qtyPerCartonField.setText("1");
    }

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Close only hides the window; no fields are reset.
        if(parentUI !=null){
            parentUI.setVisible(false);
        }
    }

    private void itemManufacturerBarcodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // Enter in the barcode field switches to the provided barcode option and reports the
        // barcode to the listener.
        useManuBarcodeCheck.setSelected(true);
        if(dataInputListener!=null){
            dataInputListener.onItemTypeRecorded(itemManufacturerBarcodeField.getText());
        }
    }

    private void unitBulkPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
       // Only the unit bulk price reports while it has focus, so its edits update the total
       // without the total echoing back.
       totalBulkSellPriceField.setCashInputListener(null);
       unitBulkPriceField.setCashInputListener(this);
       AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
       dialog.setVisible(false);
    }

    private void sellingPriceFieldFocusLost(FocusEvent evt) {
        if(markupRate == null){
            return;
        }
    }

    private void descriptionFieldFocusLost(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void qtyPerCartonFieldFocusLost(FocusEvent evt) {
        // Units per carton never stays below 1, which keeps the per-carton divisions and
        // multiplications meaningful.
        if(qtyPerCartonField.getIntValue() < 1 ){
            qtyPerCartonField.setText("1");
        }
    }

    private void ageGroupComboFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Lets the user pick a .jpg in a 662 by 547 chooser dialog. A chosen file becomes the panel's
     * link, and a cancelled dialog changes nothing.
     */
    private void attachedPicture(PicturePanel picturePanel){
        SimpleFileChooserInputPanel fileChooser =  SimpleFileChooserInputPanel.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING,".jpg");
        NiceDialogInteractionManager fileDialog = new NiceDialogInteractionManager<File>();
        File file = (File)fileDialog.takeInputBeforeContinue(fileChooser, 662, 547);
        if(file!=null){
            picturePanel.setLinkAsFile(file);
        }
    }

    private void arrivalDateFieldActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void batchGroupNoFieldActionPerformed(java.awt.event.ActionEvent evt) {
       
    }

    /**
     * Regenerates the unique code and the description, joining the description parts with single
     * spaces.
     */
    private void uniqueCodeFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        generateEntryBatchUniqueCode();
        descriptionField.setText(getDescriptionStr(" "));
    }

    private void groupCodeBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        // The chosen group code is saved under "inventory.group.code" before the code is
        // regenerated.
        HADataBinder.set("inventory.group.code", ""+groupCodeBox.getSelectedItem());
        uniqueCodeFieldFocusGained(null);
    }
    
    

    
    private void groupCodeBoxFocusGained(java.awt.event.FocusEvent evt) {
       AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
       dialog.setVisible(false);
    }
    

    private void itemNotForSaleCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        
    }

    private void slashPricesCheckItemStateChanged(ItemEvent evt) {
        
    }

    private void autoDepreciateCheckItemStateChanged(ItemEvent evt) {
        
    }
    
    private void costVATRateFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

   
    private void descriptionFieldKeyTyped(java.awt.event.KeyEvent evt) {
        descriptionFieldDirty = true;
    }

    private void descriptionFieldKeyPressed(java.awt.event.KeyEvent evt) {
       descriptionFieldDirty  = true;
    }

    private void costPriceFieldFocusLost(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }
    private JButton searchItemDetailsButton;
    
    private void itemManufacturerBarcodeFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }  
    
    /**
     * Rates remembered by itemTaxableCheckItemStateChanged while the item is not taxable.
     */
    private String tempCostVat = "0.00";
    private String tempSellVat = "0.00";
    
    
    private void itemTaxableCheckItemStateChanged(ItemEvent evt) {
        // remember the VAT rates so they come back when the item is made taxable again
        if (!itemTaxableCheck.isSelected()) {
        // Saves the texts that are in the fields at the moment of unticking, so ticking again
        // restores exactly those, not the settings defaults.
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
     * Stores the selected currency name under "inventory.currency". When a currency is
     * deselected, it stores the rate field's text as it stands then, under the key
     * "inventory.currency.<deselected>", which line 146 reads back.
     */
    private void currChoiceComboItemStateChanged(ItemEvent evt) {                                                
        
        if (evt.getStateChange() == ItemEvent.DESELECTED) {
        HADataBinder.set("inventory.currency." + evt.getItem(), "" + exchangeRateField.getText());
        return;
        }
        // For a select event, the chosen currency is saved as the last-used one.
        if (currChoiceCombo.getSelectedItem() != null) {
        HADataBinder.set("inventory.currency", "" + currChoiceCombo.getSelectedItem());
        }
        String curr = "" + currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        
        // The sales currency needs no rate, so the field is disabled and set to "0".
        if (curr.equalsIgnoreCase(money.getType())) {
            exchangeRateField.setEnabled(false);
            exchangeRateField.setText("0");
        } else {
            exchangeRateField.setEnabled(true);
          
            // A foreign currency re-enables the rate and fills in the rate last saved for that
            // code, or "0" if none was saved. For example, switching from USD to EUR saves the USD
            // rate text on the deselect event and then loads the EUR rate.
            exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "0"));
            
        }
        costPriceField.getCashValue();
        // The cost label is refreshed with the unit cost converted at the rate just loaded.
        if (curr.equalsIgnoreCase(money.getType())) {
            Long money_val = getCostPrice();
            
            costPriceLabel.setText(L.say("Cost. Price: #1#2",new String[]{money.getCcCode(),CommonMathsUtil.formatToFinanceStandard(money_val)}));
        } else {
            Long money_val = getCostPrice();
            
            costPriceLabel.setText(L.say("Cost. Price: #1#2",new String[]{money.getCcCode(),CommonMathsUtil.formatToFinanceStandard(money_val)}));
        }
    }                               
    
    private void itemManufacturerBarcodeFieldFocusLost(FocusEvent evt) {                                                       
        // Keeps the barcode choice in step with whether barcode text is present when focus leaves
        // the field.
        if (!itemManufacturerBarcodeField.getText().isEmpty()) {
            useManuBarcodeCheck.setSelected(true);
        } else useManuBarcodeCheck.setSelected(false);
    }                                                      
    
    private void useSimpleBarcodeStyleCheckItemStateChanged(ItemEvent evt) {
    }                                                   
    
    private void shelfLocationFieldActionPerformed(ActionEvent evt) {
    }                                                
    
    private void searchItemDetailsButtonActionPerformed(ActionEvent evt) {
        // The button stays disabled until the lookup plug finishes, which re-enables it in its
        // finally block.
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
        
       // Passes the new total quantity to the composition model each time focus leaves the
       // quantity field.
       rawCompose.updateParts(  quantityField.getDoubleValue());
      
    }
    
    private void quantityFieldActionPerformed(ActionEvent evt) {                                              
    }                                             
    
    private void quantityFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }                                         
    
    private void resetButtonActionPerformed(ActionEvent evt) {
        // Resets the composition rows, unlike Clear All, which asks first and then clears them.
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
    
    private void bluetoothButtonActionPerformed(ActionEvent evt) {
        this.bluetoothButton.setEnabled(false);
        // Runs the Bluetooth picture transfer in a process dialog, then re-enables the button once
        // the dialog returns.
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue, true);
       

        this.bluetoothButton.setEnabled(true);
    }                                             
    
    private void jButton2ActionPerformed(ActionEvent evt) {
        // "Add Another..." clears the picture surface so another picture can be dropped in.
        picturePanel1.resetPicture();
       
    }                                         
    
    private void sellsInCartonsCheckItemStateChanged(ItemEvent evt) {
        // Wholesale mode locks the unit bulk price and opens the per-carton count; without it, the
        // reverse. The bulk price then follows from the count.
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
    
    private void addRawItemsButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
        // Opens the stock picker in a 900 by 450 dialog. A null or empty result leaves the
        // composition unchanged.
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
      
        Global.log(this,viewList);
        if (viewList!=null && !viewList.isEmpty()) {
             rawCompose.updateList(viewList);
        }
      
        
    }                                             
    
    private void humanTypeFieldItemStateChanged(ItemEvent evt) {
      
        
        HumanType ht = (HumanType) humanTypeField.getSelectedItem();

    }                                         
    
    private void humanTypeFieldActionPerformed(ActionEvent evt) {
        
    }                                        
    
    private void addNewCategoryButtonActionPerformed(ActionEvent evt) {
              
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SimpleUppercaseInputField catenput = new SimpleUppercaseInputField();
        catenput.setQuestion("Enter new product category");
        catenput.setHeading("Create a product category");
        // A cancelled prompt returns null and nothing happens. An existing category with the same
        // name is also left alone.
        String category = (String) ops.takeInputBeforeContinue(catenput, 300, 240);

        if (category != null) {
            HumanType hum1 = new LoadHumanTypeByNameOperation(category).operate(); 
            if (hum1 == null) {
                HumanType hi = new HumanType();
                hi.setHumanType(category);
                hi.setStartDate(new Date());
                hi.setTopCategory(category);
                // The new category's id is its name in lowercase, and its tag number comes from
                // DecideTagNumber.
                hi.setCategoryId(category.toLowerCase());

                Integer humanTagNo
                        = DecideTagNumber.findATagNumberForHuman();


                hi.setTagNumber(humanTagNo);
                boolean ok = new DefaultSaveDataOperation(hi).operate();
                if (ok) {
                    // After a successful save the model is rebuilt so the new category appears,
                    // and it is selected.
                    humanTypeField.setModel(new HumanTypeComboModel());
                    humanTypeField.setSelectedItem(hi);

                }
            }
        }

    }                                               
    
    private void rawDeductTypeComboItemStateChanged(ItemEvent evt) {
    }                                             
    
    private void rawDeductTypeComboFocusGained(FocusEvent evt) {
    }                                           
    
    private void resetRelatedItemsTableButtonActionPerformed(ActionEvent evt) {
        // Clears the variant rows, so additionSettings adds no STOCK attributes from them.
        relatedModel.reset();
    }                                                            
    
    private void addRelatedItemsButtonActionPerformed(ActionEvent evt) {
        // Adds one empty variant row for the user to fill in.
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
    
    private void bulkCurrChoiceComboItemStateChanged(ItemEvent evt) {                                                     
        // Any bulk currency change, including a change back, enables the bulk rate field.
        // getBulkCostPrice ignores that rate for the sales currency.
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
    
    private void price100RoundCheckItemStateChanged(ItemEvent evt) {
        // Each rounding choice reprices at once, using the current unit cost and markup.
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
        // The total becomes the reporting field, and the unit bulk listener is detached so the two
        // do not update each other in a loop.
        totalBulkSellPriceField.setCashInputListener(this);
        unitBulkPriceField.setCashInputListener(null);
    }      
    
    /**
     * Creates a supplier from a 450 by 620 form dialog. Only a supplier without an id, that is one
     * not yet stored, is saved, and the list is reloaded without selecting the new entry.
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
                supplierOptionCombo.setModel(new StandardComboModel<Supplier>((AbstractReadListOperation) new ListSupplierOperation()));
               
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
    
    private void clearAllButtonActionPerformed(ActionEvent evt) {
        // Clears the composition only after the user confirms.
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
     * Last picture file chosen, used as the starting directory of the next chooser. Null lets
     * JFileChooser fall back to the user's default directory.
     */
    private File saveFile = null;
    private PicturePanel picturePanel2;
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
    private Theme_FFFFFF_HarmonyPanel theme_FFFFFF_HarmonyPanel1;
    private FadeDecimalTextField unitPermittedDiscountField;
    private ButtonGroup vatButtonGroup;
    private JCheckBox vatExcludeCheck;
    private JLabel vatRateLabel;
    private JLabel vatRateLabel1;
    private JLabel vatRateLabel2;
    private void choosePictureFileButtonActionPerformed(ActionEvent evt) {
        JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setFileFilter(new PicturePanel.ImageFilter());
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        // Reopens the chooser where the previous pick was made.
        saveDialog.setCurrentDirectory(saveFile);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item. Incompatible images exempted");
        saveDialog.setApproveButtonText("Add Image");
        int returnValue = saveDialog.showOpenDialog(null);
        switch (returnValue) {
            case JFileChooser.APPROVE_OPTION:
                saveFile = saveDialog.getSelectedFile();
                picturePanel1.setFileLink(saveFile.getAbsolutePath());
                // init makes this form picturePanel1's upload feedback, so the direct upload here
                // only runs on a form where init has not run. Otherwise onUploadEnded handles the
                // file.
                if (picturePanel1.getPictureUploadFeedback() == null) {
                    picturePanel1.uploadToCloud(); // Direct to cloud
                }
                break;
        }
    }
    private void bluetoothButton1ActionPerformed(ActionEvent evt) {
        // Same Bluetooth transfer as bluetoothButtonActionPerformed, for the second button.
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
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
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
     * Same supplier creation as addNewSupplierActionActionPerformed, through a caller-supplied
     * dialog manager. On success it reloads the list and selects the new supplier, and it shows a
     * message only on failure.
     */
    public void performAction(NiceDialogInteractionManager ops) {
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier newSupplier = new Supplier();
        newSupplier.setRegisterDate(new Date());
        updateForm.setSupplier(newSupplier);
        Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 432, 620);
        if (made != null && made.getId() == null) {
            boolean saved = new DefaultSaveDataOperation(made).operate();
            if (saved) {
                supplierOptionCombo.setModel(new StandardComboModel<Supplier>(new ListSupplierOperation()));
                supplierOptionCombo.setSelectedItem(made);
            }
            else
                ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
        }
    }

    /**
     * Derives unit cost and selling price. A bulk cost above zero sets the unit cost to bulk cost
     * over quantity. With auto-adjust on and a positive unit cost, the markup price from
     * calculateSellPriceFromAverageMarkup is rounded with denominator 1000, 10000 or 100000 for
     * the nearest-10, 100 or 1000 option.
     */
    private void computePriceAdjusts() {
        Double qty = quantityField.getDoubleValue();
        // When a bulk cost is given, unit cost is derived from getBulkCostPrice() and the entered
        // quantity through divideAsLong and written to the cost field. Otherwise the unit cost
        // already in the cost field is used.
        Long unitCost = costPriceField.getCashValue();
        Long bulkCost = getBulkCostPrice();
        if (bulkCost > 0) {
            unitCost = CommonMathsUtil.divideAsLong(bulkCost, qty);
            costPriceField.setCashValue(unitCost);
        }
        long denomround = 1000l;
        // The selling price is recomputed from unit cost and markupRate only while autoAdjustprice
        // is set and the unit cost is above zero. Otherwise the selling price field keeps whatever
        // it already holds.
        if (autoAdjustprice == true && unitCost > 0) {
            System.out.println("cost: " + unitCost);
            System.out.println("Markup: " + markupRate);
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
     * Background plug that looks a barcode up through the platform web service and fills the four
     * category fields from the result. It re-enables the search button on every exit path.
     */
    private final class LoadStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {
        private final String barcode;

        public LoadStockItemRecordOnlinePlug(String barcode) {
            this.barcode = barcode;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel contextModel, int row, int col) throws Exception {
            setStarted(true);
            HarmonyWebService web = UIContext.get().getHarmonyService();
            String storeId = UIContext.get().getLicenseId();

            // A null barcode re-enables the button and returns without contacting the service.
            if (barcode == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }

            try {
                SpikeResponseMap itemResp = web.getInventoryItemDetails(barcode, storeId);
                // A failed response or a missing item returns early; the finally block still
                // re-enables the button.
                if (!itemResp.isSuccess()) {
                    return;
                }

                Global.log(this, "Finding Product Online: " + itemResp);

                MadexWebResponse itemRespWrap = new MadexWebResponse(itemResp.getResponse());

                InventoryItemWrapper itemInfo = (InventoryItemWrapper) itemRespWrap.getObject(InventoryItemWrapper.class, barcode);
                if (itemInfo == null) {
                    return;
                }
                // Mapping of the online record: subcategory to type, manufacturer to label,
                // variant to colour, additional info to size.
                itemTypeField.setText(itemInfo.getSubCategory());
                itemLabelField.setText(itemInfo.getManufacturer());
                itemColorField.setText(itemInfo.getVariant());
                itemSizeField.setText(itemInfo.getAdditionalInfo());

                searchItemDetailsButton.setEnabled(true);
                // The plug is marked complete only after the fields are filled.
                setComplete(true);
            } finally {
                searchItemDetailsButton.setEnabled(true);
            }
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("cloudon32.png");
        }
    }

    @Override
    final public void resetPanel() {
        itemManufacturerBarcodeField.setText("");
        descriptionFieldDirty = false;
        uniqueCodeField.setText("");
        descriptionField.setText("");
        // Forgets the copied picture ids, so the next item does not reuse this item's pictures.
        pathIdList.clear();
        qtyPerCartonField.setText("1");
        quantityField.setText("0");
        unitBulkPriceField.setCashValue(0l);
        sellingPriceField.setCashValue(0l);
        costPriceField.setText("0");
        String colorType = itemColorField.getText();
        // A colour ending in a # tag of two or more letters, digits or underscores loses that tag.
        // For example, "BLUE#A1" becomes "BLUE", while "RED#1" and "RED #01" do not match and stay
        // unchanged.
        if (colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
            colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
            itemColorField.setText(colorType);
        }
        // Runs with whatever sequence is current. resetAfterCommit increments the sequence before
        // calling here.
        generateEntryBatchUniqueCode();
        humanTypeField.requestFocus();
        productRemarksArea.setText("");
        picturePanel1.resetPicture();
        costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");
    }

    private void setSequence(ItemIdSequence sequence) {
        // Replaces the sequence used by generateEntryBatchUniqueCode. init and resetAfterCommit
        // call it.
        this.sequence = sequence;
    }

    public ItemIdSequence getItemSequence() {
        return sequence;
    }

    @Override
    public void setParentUI(Window parentWindow) {
        // The window stored here is hidden by closeButtonActionPerformed, and after commit or
        // cancel when closeOnAdd is set.
        this.parentUI = parentWindow;
    }

    @Override
    public Window getParentUI() {
        return parentUI;
    }

    @Override
    public Fadable formPanel() {
        // The form is its own fadable panel.
        return this;
    }

    /**
     * Returns the user's own description once it is dirty. Otherwise it joins the non-blank type,
     * label, colour and size using the trimmed separator plus one space: "," gives "SHIRT, RED",
     * and " " gives "SHIRT RED".
     */
    private String getDescriptionStr(String seperator) {
        if (descriptionFieldDirty) {
            return descriptionField.getText(); // skip updating
        }
        else {
            Map<Integer, String> tags = new HashMap<Integer, String>();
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
            // Keys 2 to 5 fix the order as type, label, colour, size. The TreeSet sorts them
            // because HashMap iteration order is not defined. For example, type SHIRT and colour
            // RED with a blank label and size give SHIRT and RED joined by the separator.
            Set<Integer> sortedKeys = new TreeSet<Integer>(tags.keySet());
            List<String> headers = new ArrayList<String>();
            for (Integer key : sortedKeys) {
                headers.add(tags.get(key));
            }
            return StringUtils.join(headers.iterator(), seperator.trim() + " ");
        }
    }

    @Override
    public Boolean inputAfterSubmit() {
        // Submission result reported to the dialog host.
        return ok;
    }

    /**
     * cancelAction reports this flag, which starts true and is not changed anywhere in this class.
     */
    private boolean cancelled = true; // initial

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void initResources(Boolean initModel) {
    }
}

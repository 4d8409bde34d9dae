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
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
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
import javax.swing.JTabbedPane;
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
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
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
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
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
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.categories.NewCategoryEditorPanel;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import javax.swing.JFileChooser;
import org.apache.commons.lang.StringUtils;

/*
 * Form for entering new stock items for an order.
 *
 * Form logic that copies the entered values into a new shop item, its price, web info and
 * pictures, and the setters that fill the form fields from an existing item.
 *
 * A theme panel for entering a new item for an order. The header strip and the action toolbar are
 * always visible. The item's details sit in two tabs, "Basic" and "Picture", all built in
 * initComponents.
 *
 * Data-entry panel for a new stock item. The stock-data interfaces read their values straight from
 * the form fields, and the panel is reset after each save or cancel.
 */
public class CreateNewItemForOrderBasicForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener {

    /**
     * Batch number of the entry. init fills it with today's date formatted by
     * CommonDateUtils.formatDate2, and setSupplier replaces it with an invoice number and disables
     * it. getUniqueBatchCode returns whatever text it holds at save time.
     */
    private UpperCaseSizeFadeTextField batchGroupNoField;
    /**
     * Bulk or carton price. onCashInput copies each new shelf price into it, and the Wholesale
     * Units box makes it read-only while ticked.
     */
    private FadeDecimalTextField cartonSellingPriceField;
    /**
     * Unit cost entered in the sales currency. It is read both as the plain cost and as the forex
     * cost, and sellingPriceFieldFocusLost may fill it from the average markup while it is still
     * zero or less.
     */
    private FadeDecimalTextField costPriceField;
    private JLabel costPriceLabel;
    /**
     * Input VAT percentage on cost. configureTax fills it from settings, and the taxable box
     * zeroes or restores it.
     */
    private FadeDecimalTextField costVATRateField;
    private UpperCaseSizeFadeTextField descriptionField;
    /**
     * Expiry date picker. init sets its default from inventory settings, but getExpiryDate ignores
     * it while neverExpireCheck is ticked, and choosing a date through its action unticks that
     * box.
     */
    private DatePicker expireDateField;
    private JLabel fileUploadInfoLabel;
    private JLabel headerLabel;
    /**
     * Top-level category chooser. Its model is a HumanTypeComboModel set in init and rebuilt after
     * a category is created or updated. validateEntries refuses to save while nothing is selected,
     * because getHumanLevelDefinition calls toString on the selection.
     */
    private JComboBox humanTypeField;
    private FadeDecimalTextField internetPriceField;
    private FadeDecimalTextField itemBulkpromoPriceField;
    private UpperCaseFadeTextField itemColorField;
    private UpperCaseFadeTextField itemLabelField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private UpperCaseFadeTextField itemSizeField;
    private JCheckBox itemTaxableCheck;
    private UpperCaseFadeTextField itemTypeField;
    private JTabbedPane jTabbedPane1;
    private FadeDecimalTextField loyaltyBulkPriceField;
    private FadeDecimalTextField loyaltyPriceField;
    private JCheckBox neverExpireCheck;
    /**
     * Shows the item picture. init puts it in web mode and registers this form for upload
     * feedback, so finished uploads arrive in onUploadEnded.
     */
    private PicturePanel picturePanel1;
    private Theme_282828_HarmonyPanel pictureUploadPanel;
    private JProgressBar pictureUploadProgressbar;
    private FadeDecimalTextField promoPriceField;
    /**
     * Units per carton, starting at 1. The value is stored as the bulk volume basis on the unit
     * price and returned by getQtyPerCarton.
     */
    private FadeIntTextField qtyPerCartonField;
    /**
     * Opening quantity of the new item. getQtyEntered reads it as a float, and getQtyReduced
     * multiplies its integer value by each raw item's processing volume.
     */
    private FadeIntTextField quantityField;
    private TGrayThemeSimplePanel rawMaterialMixPanel;
    private PlainWhiteEditableTablePanel rawMaterialTableView;
    private FadeButton saveToStockNowButton;
    private FadeDecimalTextField sellVatRateField;
    private FadeDecimalTextField sellingPriceField;
    private JLabel sellingPriceLabel;
    /**
     * Wholesale Units box. Its single state feeds both the sells-in-cartons and comes-in-cartons
     * flags in additionSettings and getComesInCartons. Toggling it swaps which of the carton price
     * and units-per-carton fields can be edited.
     */
    private JCheckBox sellsInCartonsCheck;
    private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    /**
     * Supplier chooser. Its model lists suppliers through ListSupplierOperation, init preselects
     * the default supplier, and setSupplier fixes and disables it.
     */
    private JComboBox supplierOptionCombo;
    /**
     * Shares barcodeTypeButtonGroup with useManuBarcodeCheck, so ticking one of the two clears the
     * other. The constructor ticks this one, so a barcode is generated by default.
     */
    private JCheckBox useInternalCode;
    private JCheckBox useManuBarcodeCheck;
    private PlainWhiteEditableTablePanel volumePricingModelTable;
    /**
     * Single listener told about recorded item types and barcodes. It may be null:
     * onSelectedObject then returns early, and the barcode action skips the notice.
     */
    private InventoryDataEntryActionListener dataInputListener;
    private UIPanelManager manager;
    /**
     * When true, both resetAfterCommit and resetAfterCancel hide parentUI once the fields are
     * cleared.
     */
    private boolean closeOnAdd;
    /**
     * Sales currency from UIContext. Every price saved through additionSettings uses it with an
     * exchange rate of 1, and getCurrencyCode returns its code.
     */
    private Money smoney;
    private Supplier defSupplier;
    /**
     * Average markup percentage read in init. It stays null until init runs, which makes
     * sellingPriceFieldFocusLost return early, and it stays 0 when the setting is absent.
     */
    private Float markupRate;
    /**
     * Raw-material composition model, created by either init overload from the given item views.
     * The reducer methods, composition validation and setItemToPartition all use it, so each of
     * them needs init to have run.
     */
    private RawMaterialComposeModel rawCompose;
    private RelatedProductsModel relatedModel;
    /**
     * Volume pricing plans edited in volumePricingModelTable. additionSettings stores the plans
     * string it builds on the unit price.
     */
    private PricingPlanModel planModel;
    /**
     * Existing item passed to the three-argument init. When set, its parent barcode is the
     * fallback group barcode and is also the value returned as parent batch number.
     */
    private ShopItemView parent;

     /** Creates new form CreateNewItemForOrderBasicForm */
    public CreateNewItemForOrderBasicForm() {
        // Delegates with an empty barcode and closeOnAdd false.
        this("", false);
    }

    public CreateNewItemForOrderBasicForm(boolean close) {
        // Delegates with an empty barcode, so only the close-after-add behaviour is chosen.
        this("", close);
    }

    /**
     * initComponents must run first because every later line touches components it creates, and
     * the GroupLayout cast only holds because initComponents installs a GroupLayout on this panel.
     * The given code lands in the manufacturer barcode field while the generate option stays
     * ticked; the barcode mode then follows the later focus and validation handlers. init is not
     * called here, so callers must still call one of the init overloads.
     */
    public CreateNewItemForOrderBasicForm(String code,boolean close) {
        this.closeOnAdd = close;
        initComponents();
        this.info = UIContext.get().loadShopInfo();
        manager = UIPanelManager.get("ADD_NEW_STOCK_VIEW",(GroupLayout)getLayout());
        manager.initFadable(pictureUploadPanel);
        smoney = UIContext.get().getSalesCurrency();
        this.itemManufacturerBarcodeField.setText(code);
        useManuBarcodeCheck.setSelected(false);
        useInternalCode.setSelected(true);
        // Gives the attributes table an empty model before any item is loaded.
        shopItemAttributesTablePanel1.createEmptyAttributesModel();
    }

    /**
     * Replaces any listener set before; only one is kept.
     */
    public void addDataEventListener(InventoryDataEntryActionListener l) {
        this.dataInputListener = l;
    }

    /**
     * Locks the supplier and batch number for entries tied to one supplier invoice. init later
     * writes today's date into the batch field and selects the default supplier, so this must be
     * called after init or its values are overwritten.
     */
    public void setSupplier(Supplier s, String invoiceNo) {
        defSupplier = s;
        supplierOptionCombo.setSelectedItem(s);
        supplierOptionCombo.setEnabled(false);
        this.batchGroupNoField.setText(invoiceNo);
        batchGroupNoField.setEnabled(false);
    }

    /**
     * Prepares the form to create an item based on an existing one. The composition and plan
     * models each serve as both table arguments of configureTable, and then init applies the
     * defaults. Only after that does setItemToPartition copy the parent's names, prices,
     * never-expire and taxable flags, so the parent's values win over the defaults init has just
     * set.
     */
    public final void init(ShopItemView parent, List<ShopItemView> views, InventoryDataEntryActionListener l) {
        dataInputListener = l;
        this.parent = parent;
        this.relatedModel = new RelatedProductsModel();
        this.rawCompose = new RawMaterialComposeModel(views);
        this.planModel = new PricingPlanModel();
        rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        this.volumePricingModelTable.configureTable(true, true, planModel, planModel);
        init();
        setItemToPartition(parent);
    }

    /**
     * Same set-up without a parent item, so parent stays null. getItemParentBarcode then falls
     * back to the manufacturer barcode, and getParentBatchNo returns itemParentBatchNo.
     */
    public final void init(List<ShopItemView> views, InventoryDataEntryActionListener l) {
        this.dataInputListener = l;
        this.rawCompose = new RawMaterialComposeModel(views);
        this.planModel = new PricingPlanModel();
        this.relatedModel = new RelatedProductsModel();
        this.rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        this.volumePricingModelTable.configureTable(true, true, planModel, planModel);
        init();
    }

    /**
     * Picture ids collected by onUploadEnded in the order uploads finish. getItemPicture returns
     * the first, additionSettings copies up to three, and resetPanel clears the list for the next
     * item.
     */
    private java.util.List<String> pathIdList = new ArrayList<String>();
    /**
     * Auto-adjust flag read from settings in init, default true.
     */
    private boolean autoAdjustprice;
    /**
     * Id sequence for the next item. DecideTagNumber finds it in init and resetAfterCommit
     * advances it; generateEntryBatchUniqueCode passes it to ItemCategoryCodeBuilder.
     */
    private ItemIdSequence sequence;
    /**
     * Batch coding style from inventory settings, passed with the sequence and group code when the
     * unique batch code is built.
     */
    private String invType;
    private ShopInfo info;
    /**
     * Remote store given to setRemoteStore; in this class only the header text uses it.
     */
    private ShopConnection remoteStore;
    /**
     * Marks stock sent from another store; getArrivalType then reports DELEGATES instead of
     * NEW_STOCK.
     */
    private boolean delegatedStock;

    /**
     * Receives the end of a picture upload from a PicturePanel. When the service was unreachable,
     * the passed id is replaced by a random key from CommonRandomNoUtils, built with length
     * argument 4, plus ".img". For picturePanel1 the picture is copied under that id into the
     * local images folder and the id is added to pathIdList; events from any other panel are
     * ignored.
     */
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
        File file = new File("images/");
        Global.log(this, "File Uploaded: " + file.getAbsolutePath());
        // An unreachable service gives no usable id, so a local name is made up and the copy below
        // still gets a file name.
        if (!serviceReachable) {
            pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(4) + ".img";
        }
        // The id is recorded only after the copy call, so pathIdList holds the ids of copied
        // pictures in the order the uploads finished.
        if (invoker == picturePanel1) {
            Path path = Path.here(contentPicture);
            path.copyToFolderPath(Path.here(file), pathId);
            this.pathIdList.add(pathId);
            Global.log(this, "Path Id 1: " + pathId+", "+invoker.getFileLink());
            return;
        }
    }

    /**
     * Nothing is needed when an upload starts; progress is shown by the bar and label handed to
     * the picture panel in init.
     */
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
    }

    /**
     * Sets the taxable box and both VAT rate fields from accounting settings. The cost rate falls
     * back to the sales rate and the sales rate to "7.5", so with neither setting both fields read
     * 7.5. When items are not taxable by default, both fields read 0.0. The box is set first
     * because its item listener rewrites the rate fields; the texts written afterwards are the
     * ones that stay.
     */
    private void configureTax() {
        String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "7.5");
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
        // Today's date, formatted by CommonDateUtils.formatDate2, becomes the default batch
        // number; setSupplier may overwrite it afterwards.
        String groupId = CommonDateUtils.formatDate2(new Date());
        batchGroupNoField.setText(groupId);
        Date defExpire = sett.getDefaultExpireDateFromToday();
        configureTax();
        ShopProfile profiles = UIContext.get().getProfile();
        Global.log(this, "Loading Profiles: " + profiles);

        // setDate may throw PropertyVetoException. The exception is swallowed, which also skips
        // the never-expire line, but that box is already ticked from initComponents.
        try {
            expireDateField.setDate(defExpire);
            neverExpireCheck.setSelected(true);
        } catch (PropertyVetoException ex) {
        }
        // Style and sequence must be set before generateEntryBatchUniqueCode below, which passes
        // both to ItemCategoryCodeBuilder.
        invType = sett.loadInventoryBatchCodingStyle();
        this.sequence = DecideTagNumber.findSeqTagForItem();
        setSequence(sequence);
        // The category model is installed here rather than in initComponents, so the combo is
        // empty until init runs.
        humanTypeField.setModel(new HumanTypeComboModel());
        generateEntryBatchUniqueCode();
        this.humanTypeField.requestFocus();
        // Called with a null event to regenerate the unique code and rebuild the description with
        // a space separator; the handler never reads its event.
        this.uniqueCodeFieldFocusGained(null);
        // Autocomplete and focus order are wired here, after the fields exist and before the user
        // types.
        createAutoCompleteFields();
        picturePanel1.setWebModeEnabled(true);
        picturePanel1.setPictureUploadFeedback(this);
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);
        // The list operation is cast to AbstractReadListOperation for the StandardComboModel
        // constructor.
        supplierOptionCombo.setModel(new StandardComboModel<Supplier>((AbstractReadListOperation) new ListSupplierOperation()));
        // Basic and basic-subscription accounts lose the raw-material composition panel from the
        // tabs.
        if(UIContext.get().isBasicAccount()|| UIContext.get().isBasicSubcriptionAccount()){
           jTabbedPane1.remove(rawMaterialMixPanel);
         }
        // Markup starts at 0, so a missing setting leaves cost prices untouched. A stored 25.0,
        // for example, becomes 25.0f and lets sellingPriceFieldFocusLost derive a cost.
        markupRate = 0.0f;
        autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE);
        Global.log(this, "Using Direct...");
        Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0.0D);
        Global.log(this, "Markup Value..." + mk);
        // getDouble is given 0.0 as its default, and this null check keeps markupRate at 0 if it
        // still returns null.
        if (mk != null) {
            markupRate = mk.floatValue();
        }
        // The default supplier is selected after the combo model is installed, so the selection
        // refers to the new list; setSupplier can still replace it later.
        Supplier sup = new LoadDefaultSupplierOperation().operate();
        supplierOptionCombo.setSelectedItem(sup);
    }

    /**
     * Chains the category text fields so each autocomplete is paired with the next one: type, then
     * label, color, size and finally the category combo. Each uses a like-name lookup operation
     * and reports typing and selections to this form. The method also fixes the focus order of the
     * picture panel, routes selling and cost price input to onCashInput, and watches the barcode
     * field so a known barcode fills the form from the matching item.
     */
    private void createAutoCompleteFields() {
        AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemSizeField, humanTypeField, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);
        // Focus order for pictureUploadPanel: the carton and taxable boxes, both quantities, the
        // carton, selling and cost prices, then the save button.
        Vector<Component> order = new Vector<Component>(7);
        order.add(sellsInCartonsCheck);
        order.add(itemTaxableCheck);
        order.add(quantityField);
        order.add(qtyPerCartonField);
        order.add(cartonSellingPriceField);
        order.add(sellingPriceField);
        order.add(costPriceField);
        order.add(saveToStockNowButton);
        InventoryFormFocusTraversalPolicy fpoolicy = new InventoryFormFocusTraversalPolicy(order);
        pictureUploadPanel.setFocusTraversalPolicy(fpoolicy);
        // Both price fields report to onCashInput, which copies prices only when the caller is the
        // selling price field.
        sellingPriceField.setCashInputListener(this);
        costPriceField.setCashInputListener(this);
        // Each realtime barcode input looks the item up. On one or more matches the first is
        // copied into the form through setItemToPartition; no match leaves the fields as typed.
        itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {

            public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
                List<ShopItemView> iview = new LocateShopItemViewByBarCodeOperation(input.toString()).operate();
                if (!iview.isEmpty()) {
                    setItemToPartition(iview.get(0));
                }
            }
        });

    }

    /**
     * Spreads a newly typed shelf price into every derived price field so they start equal to it,
     * and shows the formatted value in the selling price label. Example: a shelf price of 2500
     * puts 2500 into the promo, internet, carton, bulk promo, loyalty and loyalty bulk fields.
     * Input from the cost field skips the copying; in both cases a zero cost puts the full cost
     * label text back.
     */
    public void onCashInput(FadeDecimalTextField caller, long value) {
        if (caller == sellingPriceField) {
            sellingPriceLabel.setText(L.say("Shelf Price: #1", (CommonMathsUtil.formatToFinanceStandard(value))));
            promoPriceField.setCashValue(value);
            internetPriceField.setCashValue(value);
            cartonSellingPriceField.setCashValue(value);
            promoPriceField.setCashValue(value);
            itemBulkpromoPriceField.setCashValue(value);
            loyaltyPriceField.setCashValue(value);
            loyaltyBulkPriceField.setCashValue(value);
            internetPriceField.setCashValue(value);


        }
        // Runs for either caller; while the cost is still 0, the label keeps its long hint about
        // VAT, currency and exchange rate.
        long costValue = costPriceField.getCashValue();
        if (costValue == 0L) {
            costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");

        }


    }

   /**
    * Embedded cash input fields are not used by this form, so their input is ignored.
    */
   public void onCashInput(EmbeddedCashInputFields caller, long value) {//no op
    }

    /**
     * Each keystroke in an autocomplete field rebuilds the description with comma separators. If
     * the user has typed into the description, getDescriptionStr returns that text instead.
     */
    public void onInputBeingTyped(JTextField presentElement, String input) {
        descriptionField.setText(getDescriptionStr(","));
    }

    /**
     * Selecting a label, color or size sends the combined name to the listener; a type selection
     * does not. Example: type SHIRT, an empty label, color RED and an empty size give "SHIRT  RED
     * ", which trim turns into "SHIRT  RED" with the inner double space kept.
     */
    public void onSelectedObject(JTextField presentElement, String object) {
        if (dataInputListener == null) {
            return;
        }
        if (presentElement == itemLabelField || presentElement == itemColorField || presentElement == itemSizeField) {
            Global.log(this, dataInputListener.getClass().getName());
            String query = itemTypeField.getText() + " " + itemLabelField.getText() + " " + itemColorField.getText() + " " + itemSizeField.getText();
            dataInputListener.onItemTypeRecorded(query.trim());
        }
    }

    /**
     * Used when the caller already knows the barcode; useAsDefault decides whether the
     * manufacturer-barcode option is ticked.
     */
    public void setManuBarcode(boolean useAsDefault, String manuBarcode) {
        Global.log(this, "Settings Manucode: " + manuBarcode);
        itemManufacturerBarcodeField.setText(manuBarcode);
        useManuBarcodeCheck.setSelected(useAsDefault);
    }

    public void cleanUpResources() {
    }

    /**
     * An uploaded picture id wins over the panel's link, so a picture only chosen from disk is
     * returned as its file link.
     */
    public String getItemPicture() {
        if (!this.pathIdList.isEmpty()) {
            return pathIdList.get(0);
        }
        return picturePanel1.getFileLink();
    }

    /**
     * Only the panel's link is set; pathIdList is left as it is.
     */
    public void setItemPicture(String itemPicture) {
       picturePanel1.setFileLink(itemPicture);
    }

    /**
     * Always ADD_CODE_APPENDED, while getStockImportConflictPolicy answers ASK; the two are
     * separate interface methods.
     */
    public StockImportConflictOption getStockImportConflictAction() {
        return StockImportConflictOption.ADD_CODE_APPENDED;
    }

    /**
     * A null store changes nothing and leaves the delegated flag and header as they were.
     * Otherwise the flag is set and the header names the store, worded one way for stock sent from
     * it and another for stock created for it.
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
     * Every raw-material deduction is recorded as RAW_PROCESSING; the index and item are not
     * consulted.
     */
    public AuditTypes getReductionType(int index, ShopItemView item) {
        return AuditTypes.RAW_PROCESSING;
    }

    /**
     * Amount of one raw item used by this production: the opening quantity times the item's
     * processing volume, computed by CommonMathsUtil.multiply2. Example: 10 units of a product
     * that uses 0.25 of the raw item each give 2.5. The index is ignored, which lets
     * validateComposition pass 0.
     */
    public Double getQtyReduced(int index, ShopItemView item) {
        int units = quantityField.getIntValue();
        double parts = item.getProcessingVolume();
        return CommonMathsUtil.multiply2(units, parts);
    }

    /**
     * Deductions are dated at the moment of the call.
     */
    public Date getReductionDate(int index, ShopItemView item) {
        return new Date();
    }

    /**
     * The logged-in user is recorded as the officer for every deduction.
     */
    public UserKeys getOfficerInCharge(ShopItemView item) {
        return UIContext.get().loadCurrentUser();
    }

    /**
     * Raw items the user has set in the composition table; rawCompose exists only after init.
     */
    public List<ShopItemView> getItemsReduced() {
        return rawCompose.getUpdatedItems();
    }

    /**
     * Remark built from the item name, e.g. type BREAD gives "Used for BREAD production".
     */
    public String getRemarks(int index, ShopItemView item) {
        return "Used for " + itemTypeField.getText() + " production";
    }

    public IStockDataReducer getRawMaterialReducer() {
        return this;
    }

    /**
     * Serialised composition from CompositionBuilder; additionSettings stores it as the item's
     * description tag set.
     */
    private String getRawMaterialComposition() {
        return new CompositionBuilder(rawCompose).getCompositionData();
    }

    /**
     * Checks that stock of each raw item covers the amount this production would use. Example: an
     * opening quantity of 10 with processing volume 0.5 needs 5, so an item whose flow-report
     * volume is 4 fails. The loop stops at the first shortfall, and an empty composition passes.
     */
    private boolean validateComposition() {
        List<ShopItemView> rawItemsList = getItemsReduced();
        boolean good = true;
        for (ShopItemView rawitem : rawItemsList) {
            rawitem.getProcessingVolume();
            Double sum = this.getQtyReduced(0, rawitem);
            if (sum > rawitem.getVolumeBasedOnFlowReport()) {
                good = false;
                break;
            }
        }
        return good;
    }
    /**
     * Ticked by default; its state is stored as the item's auto-manage-raw-materials flag.
     */
    private JCheckBox autoUpdateRawCheck;
    /**
     * Stored both as the unit price's bulk pricing switch and as the item's carton-discount flag.
     */
    private JCheckBox bulkPricingEnableCheck;
    /**
     * Ticked by default; stored as the unit price's exact-volume rule for bulk pricing.
     */
    private JCheckBox enableExactVolumeDiscountMatchCheck;
    /**
     * Expire alert distance, set to 3 Months in initComponents. additionSettings uses its metric
     * and value to place the alert before the expiry date.
     */
    private EmbeddedDateRangeInputField expireAlertDateRangeField;
    /**
     * Group or style code. When it is non-empty, it is returned as the parent barcode ahead of any
     * other source.
     */
    private UpperCaseFadeTextField groupBarcodeField;
    /**
     * Group code chooser whose list comes from CommonDataUtils.getExcelSheetColumnNames. Its
     * selection heads simple-style barcodes and feeds the unique batch code, and each change is
     * saved under inventory.group.code.
     */
    private FadeComboBox groupCodeBox;
    private JCheckBox itemNotForSaleCheck;
    /**
     * Units of measure from StoreInventoryUnitsListModel; the selection is cast to String when
     * saved.
     */
    private FadeComboBox measureUnitsCombo;
    private JCheckBox negotiableCheck;
    private JTextArea productRemarksArea;
    /**
     * When raw materials are deducted, ON SOLD or ON STOCK; the choice is stored with its space
     * turned into an underscore.
     */
    private FadeComboBox rawDeductTypeCombo;
    /**
     * Re-order level, read both as the item's alert volume and by getAlertQuantity.
     */
    private FadeIntTextField reOrderLevelField;
    private UpperCaseSizeFadeTextField shelfLocationField;
    private FadeDecimalTextField supplierDiscountField ;
    /**
     * Member of procurementNoticeGroup. When it is ticked and the each-order box is not, the
     * supplier trigger type is REORDER_LEVEL.
     */
    private JCheckBox supplierNoticeAtReOrderLevelCheck;
    private JCheckBox supplierNoticeEachOrderCheck;
    /**
     * Holds the generated unique batch code. resetPanel clears and regenerates it, and
     * simple-style barcodes append it to the group code.
     */
    private UpperCaseFadeTextField uniqueCodeField;
    /**
     * When ticked, createItemBarcodeLabel skips UIContext and joins the group code and unique
     * code.
     */
    private JCheckBox useSimpleBarcodeStyleCheck;

    /**
     * Copies everything the provider getters do not cover into the new item, its web info and the
     * stock audit record. That covers carton flags, unit of measure, fixed web and pre-order
     * defaults, every price field, supplier trigger, raw-material handling, expiry alert, picture
     * ids, attributes and forex cost. newItem must already carry a UnitPrice, a creation time and
     * an expiry date, since each is read here.
     */
    @Override
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
        if (itemNotForSaleCheck.isSelected()) {
        }

        newItem.setDoNotSellYet(false);
        //hack has comescartons and sellsincartons toggles on same screen
        newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());
        // The same box sets both carton flags, so an item either sells and arrives in cartons or
        // does neither.
        newItem.setComesInCartons(sellsInCartonsCheck.isSelected());
        // One part per unit; the form has no field for it.
        newItem.setPartPerOne(1d);
        newItem.setNegotiable(negotiableCheck.isSelected());
        newItem.setApplyCartonDiscount(delegatedStock);

        // Read early but used only for the expiry alert ratio and date further down.
        String metric = expireAlertDateRangeField.getMetric();
        Integer value = expireAlertDateRangeField.getValue();
        // The cast assumes the units model holds Strings; any other element type throws
        // ClassCastException.
        String msure = (String) measureUnitsCombo.getSelectedItem();
        newItem.setUnitOfMeasure(msure);

        // dealing with shopItem Web info set
        newItem.setSellOnline(Boolean.TRUE); //by default items are sold online
        // Weight, delivery days, order limits and the fragile and shipping flags get fixed values
        // of 1 or false, as the form has no fields for them.
        newItem.setWeightMilligram(1d);
        newItem.setFreeShipping(Boolean.FALSE);
        //Defaults for pre-order system
        newItem.setSupportPreOrder(Boolean.FALSE);
        newItem.setDaysToDeliveritem(1);
        newItem.setMaxOrderPerDeliveryPeriod(1.0);
        newItem.setMinimumQtyOrder(1.0);
        newItem.setFragileItem(Boolean.FALSE);
        newItem.setMaxTransitTime(1);

        // The re-order level doubles as the alert volume.
        newItem.setAlertVolume(reOrderLevelField.getIntValue());
        newItem.setApplyCartonDiscount(bulkPricingEnableCheck.isSelected());

        // Web info dimensions and weight get 1, and shipping method and reserve quantity get 0,
        // since the form has no fields for them either.
        webInfoObj.setWeightMilligram(1d);
        webInfoObj.setItemHeight(1d);
        webInfoObj.setItemWidth(1d);
        webInfoObj.setItemLength(1d);
        webInfoObj.setShippingMethod(0);
        webInfoObj.setQuantityToReserve(0);
        webInfoObj.setWeightMilligram(1d);


        webInfoObj.setFreeShipping(Boolean.FALSE);
        //Defaults for pre-order system
        webInfoObj.setSupportPreOrder(Boolean.FALSE);
        webInfoObj.setMinutesToProcess(1L);
        webInfoObj.setMaxOrderPerDeliveryPeriod(1.0);
        webInfoObj.setMinimumQtyOrder(1.0);
        webInfoObj.setFragileItem(Boolean.FALSE);
        webInfoObj.setMaxTransitTime(1);
        // The remarks text serves as both the web info and the product remarks.
        webInfoObj.setWebInfo(productRemarksArea.getText());
        webInfoObj.setProductRemarks(productRemarksArea.getText());

        // Prices are written into the item's own UnitPrice object, so a null price here throws
        // NullPointerException.
        UnitPrice up = newItem.getPrice();
        // set internet price
        up.setInternetSellingPrice(Long.valueOf(internetPriceField.getCashValue()));
        // set default loyalty price
        up.setLoyaltyPrice(Long.valueOf(loyaltyPriceField.getCashValue()));
        up.setLoyaltyBulkPrice(Long.valueOf(loyaltyBulkPriceField.getCashValue()));
        // Units per carton becomes the basis for bulk prices.
        up.setBulkVolumeBasic(qtyPerCartonField.getDoubleValue());
        //hack to fill with empty, coupon is separate module,we have no reason to manage those codes
        up.setCouponCode("");
        up.setPromoUnitPrice(Long.valueOf(promoPriceField.getCashValue()));
        //WHOLE SALE PRICE PROMO
        up.setBulkUnitPromoPrice(Long.valueOf(itemBulkpromoPriceField.getCashValue()));
        // set enable bulk pricing
        up.setEnableBulkpricing(bulkPricingEnableCheck.isSelected());
        // The carton price doubles as the bulk unit price.
        up.setBulkUnitPrice(Long.valueOf(cartonSellingPriceField.getCashValue()));

        // Prices are stored in the sales currency with rate 1, matching getCostExchRate.
        up.setCurrency(smoney);
        up.setExchangeRate(1.0f);
        //single unit display selling price
        up.setPriceSum(Long.valueOf(sellingPriceField.getCashValue()));
        up.setNegotiable(negotiableCheck.isSelected());
        // The supplier discount is stored as the cost discount on the price.
        up.setCostDiscount(supplierDiscountField.getCashValue());
        //volumePricePlans
        up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());
        // Plans are stored as the single string planModel builds for storage.
        String pPlan = planModel.getPlansForStorage();
        up.setVolumePricePlan(pPlan);
        // The three notice boxes share procurementNoticeGroup, so these checks map one choice to
        // INSTANT, REORDER_LEVEL or NONE, with NONE for the default Do Nothing.
        if (supplierNoticeEachOrderCheck.isSelected()) {
            newItem.setSupplierTriggerType("INSTANT");
        } else if (supplierNoticeAtReOrderLevelCheck.isSelected()) {
            newItem.setSupplierTriggerType("REORDER_LEVEL");
        } else {
            newItem.setSupplierTriggerType("NONE");
        }

        // "ON SOLD" becomes "ON_SOLD" and "ON STOCK" becomes "ON_STOCK"; without a selection,
        // ON_SOLD is used.
        Object autoDedType = rawDeductTypeCombo.getSelectedItem();
        if (autoDedType != null) {
            newItem.setRawMaterialManType(autoDedType.toString().replaceAll(" ", "_"));
        } else {
            newItem.setRawMaterialManType("ON_SOLD");
        }


        // The alert ratio is computed by CommonDateUtils from the item's creation time, its expiry
        // date and the alert distance read above, default 3 Months.
        double ratioAlert = CommonDateUtils.getRatioTillFutureDateFromDaysBefore(newItem.getCreationTime(), metric, value, newItem.getExpireDate());
        newItem.setExpireAlertRatio(ratioAlert);

        // The alert date is derived from the expiry date and the same metric and value, so
        // changing the distance field moves both the ratio and this date.
        Date point = CommonDateUtils.getBackDateFromSomeDate(newItem.getExpireDate(), metric, value);
        newItem.setExpireDateAlert(point);

        // Up to the first three entries are copied, into the first, second and third picture
        // links of both the item and its web info. An empty list leaves every picture link unset.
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
        if (pathIdList.size() >= 3) {
            newItem.setPictureFileLink(pathIdList.get(0));
            newItem.setPictureFileLink2(pathIdList.get(1));
            newItem.setPictureFileLink3(pathIdList.get(2));
            webInfoObj.setPictureFileLink(pathIdList.get(0));
            webInfoObj.setPictureFileLink2(pathIdList.get(1));
            webInfoObj.setPictureFileLink(pathIdList.get(0));
            webInfoObj.setPictureFileLink3(pathIdList.get(2));
        }
        // Attributes are set only when the table has rows, so an empty table leaves newItem's own
        // attribute list as it was.
        List<ShopItemAttribute> sats = shopItemAttributesTablePanel1.getAttributeList();
        if (!sats.isEmpty()) {
            newItem.setShopItemAttributes(sats);
        }

        // The audit record gets the same rate of 1 and the cost field as its forex unit cost,
        // since costs are entered in the sales currency.
        auditInfo.setExchangeRate(1.0f);
        auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
        //assemble a set of raw names here

        newItem.setAutoManageRawMaterials(autoUpdateRawCheck.isSelected());
        // The composition string, not the description text, goes into the description tag set.
        newItem.setDescriptionTagSet(getRawMaterialComposition());

    }

    /**
     * Always ASK.
     */
    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        return StockImportConflictOption.ASK;
    }

    /**
     * Sets only the text; the manufacturer-barcode box changes later, when the field loses focus
     * or the form is validated.
     */
    public void setBarcodeValue(String barcodeValue) {
        itemManufacturerBarcodeField.setText(barcodeValue);
    }

    /**
     * Copies an existing item's names, shelf price, cost, never-expire and taxable flags, shelf
     * location, description and parent barcode into the form, then loads the item into the
     * composition model. A null view leaves the form as it is. It is called from the
     * three-argument init and when a typed barcode matches a stored item, and rawCompose must
     * exist, so init has to have run.
     */
    public void setItemToPartition(ShopItemView itemView) {
        if (itemView != null) {
            ShopItem item = itemView.loadItemObject();
            UnitPrice tprice = itemView.loadUnitPriceObject();
            itemTypeField.setText(itemView.getTypeName());
            itemLabelField.setText(itemView.getLabelName());
            itemColorField.setText(itemView.getColorName());
            itemSizeField.setText(itemView.getSizeName());
            sellingPriceField.setCashValue(tprice.getPriceSum());
            costPriceField.setCashValue(tprice.getCostPrice());
            neverExpireCheck.setSelected(item.getNeverExpire());
            itemTaxableCheck.setSelected(tprice.getTaxable());
            shelfLocationField.setText(item.getShelfLocation());
            descriptionField.setText(itemView.getItemDescription());
            groupBarcodeField.setText(item.getParentBarCode());

            rawCompose.update(itemView);
        }

    }

    /**
     * Selection cast to Supplier; null when nothing is chosen.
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

    /**
     * The text is set as given; the field's own parsing applies when getQtyEntered or
     * getQtyReduced read it.
     */
    public void setQuantityField(String q) {
        quantityField.setText(q);
    }

    /**
     * Concatenates the tag numbers of the five levels in category, type, label, color, size order
     * with no separator. Example: tags 1, 12, 3, 4 and 5 give "112345".
     */
    public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {

        return new StringBuilder().
                append(human.getTagNumber()).
                append(type.getTagNumber()).
                append(label.getTagNumber()).
                append(color.getTagNumber()).
                append(size.getTagNumber()).toString();
    }

    /**
     * With the simple style ticked, the barcode is the selected group code followed by the unique
     * code text, so group code G and unique code 0042 give "G0042". Otherwise UIContext builds it
     * from the five levels.
     */
    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {

        if (useSimpleBarcodeStyleCheck.isSelected()) {
            return groupCodeBox.getSelectedItem() + uniqueCodeField.getText();
        }

        return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
    }

    /**
     * new Long parses a whole-number string, so "1500" sets 1500, while text such as "15.00" or an
     * empty string throws NumberFormatException.
     */
    public void setPriceValueField(String price) {
        sellingPriceField.setCashValue(new Long(price));

    }

    /**
     * Accepts the value and ignores it.
     */
    public void setDiscountField(String discount) {
    }
    /**
     * The form starts with ok set to false.
     *
     * The submit result defaults to false.
     */
    private Boolean ok = Boolean.FALSE;
    /**
     * Tag of the last save operation, set and read through the provider interface.
     */
    private Long lastOperationTag;
    private String itemParentBatchNo;
    private String barCodeAppend;
    private ModalWindowDialogUI winUi;
    /**
     * Set by any key press or typed character in the description field. While it is true,
     * getDescriptionStr returns the user's text instead of rebuilding it. resetPanel clears it,
     * and so does each save.
     */
    private boolean descriptionFieldDirty;
    
    private JButton addNewCategoryButton;
    private JButton addRawItemsButton;
    private TGrayThemeSimplePanel advancedTabBoxPanel;
    private JComboBox ageGroupCombo;
    private DatePicker arrivalDateField;
    private JLabel arrivalLabel;
    private JCheckBox autoDepreciateCheck;
    private JMenuItem backToBasicOptionsCheck;
    /**
     * Groups the generate and provided-barcode boxes so at most one is ticked.
     */
    private ButtonGroup barcodeTypeButtonGroup;
    private JLabel barcodelabel;
    private JLabel barcodelabel1;
    private JButton bluetoothButton;
    private JButton bluetoothButton1;
    private JLabel catFiveLabel;
    private JLabel catFourLabel;
    private JLabel catOneLabel;
    private JLabel catThreeLabel;
    private JLabel catTwoLabel;
    private JLabel catTwoLabel3;
    private JLabel catTwoLabel4;
    private JLabel catTwoLabel5;
    private JButton choosePictureFileButton;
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
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar4;
    private JToolBar jToolBar7;
    private JToolBar jToolBar8;
    private JLabel labelMessage;
    private JLabel labelMessage2;
    private JCheckBox neverSellIfExpireCheck;
    private JCheckBox notifyOnExpiryCheck;
    private JMenuItem openAdditionalOptionsItem;
    private JPopupMenu optionsMenu;
    private TGrayThemeSimplePanel priceDetailsForm;
    private JCheckBox printLabelNow;
    /**
     * Holds the each-order, re-order-level and do-nothing boxes so a single procurement choice
     * applies.
     */
    private ButtonGroup procurementNoticeGroup;
    private JLabel qtyLabel;
    private JLabel qtyLabel2;
    private JLabel qtyLabel4;
    private JLabel qtyLabel5;
    private JButton resetButton;
    private JMenuItem resetCheck;
    private FadeButton resetFieldsButton;
    private FadeButton resetFieldsButton1;
    private FadeButton resetFieldsButton2;
    private ButtonGroup roundedUpButtonGroup;
    private JButton searchItemDetailsButton;
    private JLabel sellingPriceLabel1;
    private JLabel sellingPriceLabel2;
    private JLabel sellingPriceLabel3;
    
	/**
	 * Creates every component, wires each listener to its handler method and lays out the
	 * sub-panels. The panel itself stacks the header strip, the tabbed pane with the Basic and
	 * Picture tabs, and the action toolbar, whose Add To Order button starts saving. Some defaults
	 * set here, such as the ticked taxable box and the VAT texts, are replaced by init.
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
        jLabel1 = new JLabel();
        sellingPriceLabel5 = new JLabel();
        supplierDiscountField = new FadeDecimalTextField();
        sellingPriceLabel6 = new JLabel();
        unitPermittedDiscountField = new FadeDecimalTextField();
        volumePricingModelTable = new PlainWhiteEditableTablePanel<>();
        sellingPriceLabel4 = new JLabel();
        catTwoLabel5 = new JLabel();
        shopItemAttributesTablePanel1 = new ShopItemAttributesTablePanel();
        descriptionField = new UpperCaseSizeFadeTextField();
        arrivalLabel = new JLabel();
        enableExactVolumeDiscountMatchCheck = new JCheckBox();
        rawMaterialMixPanel = new TGrayThemeSimplePanel();
        rawMaterialTableView = new PlainWhiteEditableTablePanel<>();
        autoUpdateRawCheck = new JCheckBox();
        labelMessage = new JLabel();
        jToolBar2 = new JToolBar();
        resetButton = new JButton();
        addRawItemsButton = new JButton();
        rawDeductTypeCombo = new FadeComboBox();
        qtyLabel5 = new JLabel();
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
        supplierOptionCombo = new JComboBox<>();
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
        sellingPriceLabel = new JLabel();
        quantityField = new FadeIntTextField();
        sellingPriceField = new FadeDecimalTextField();
        qtyLabel = new JLabel();
        costPriceLabel = new JLabel();
        useInternalCode = new JCheckBox();
        costPriceField = new FadeDecimalTextField();
        useManuBarcodeCheck = new JCheckBox();
        measureUnitsCombo = new FadeComboBox();
        qtyLabel4 = new JLabel();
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
        humanTypeField = new JComboBox<>();
        itemManufacturerBarcodeField = new UpperCaseFadeTextField();
        jToolBar8 = new JToolBar();
        addNewCategoryButton = new JButton();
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

        openAdditionalOptionsItem.setFont(UIFonts.get("TAHOMA_0_12")); // NOI18N
        // Menu texts come from the UIAlerts bundle. getBundle throws MissingResourceException when
        // the bundle is absent, and getString does the same when a key is missing.
        ResourceBundle bundle = ResourceBundle.getBundle("ha/lang/UIAlerts");
        openAdditionalOptionsItem.setText(bundle.getString("inventory.newform.openadditionaloption"));
        openAdditionalOptionsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openAdditionalOptionsItemActionPerformed(evt);
            }
        });
        optionsMenu.add(openAdditionalOptionsItem);

        backToBasicOptionsCheck.setFont(UIFonts.get("TAHOMA_0_12")); // NOI18N
        backToBasicOptionsCheck.setText(bundle.getString("inventory.newform.backtobasic"));
        backToBasicOptionsCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                backToBasicOptionsCheckActionPerformed(evt);
            }
        });
        optionsMenu.add(backToBasicOptionsCheck);

        resetCheck.setFont(UIFonts.get("TAHOMA_0_12")); // NOI18N
        resetCheck.setText(bundle.getString("inventory.newform.resetbutton"));
        optionsMenu.add(resetCheck);

        notifyOnExpiryCheck.setForeground(new java.awt.Color(255, 255, 255));
        notifyOnExpiryCheck.setSelected(true);
        notifyOnExpiryCheck.setText("Notify Me");

        sellsInCartonCheck.setForeground(new java.awt.Color(255, 255, 255));
        sellsInCartonCheck.setText("Sells Only Cartons");
        sellsInCartonCheck.setToolTipText("Will Auto Apply Bulk Price At POS");
        sellsInCartonCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                sellsInCartonCheckItemStateChanged(evt);
            }
        });

        slashPricesCheck.setForeground(new java.awt.Color(255, 255, 255));
        slashPricesCheck.setText("Slash Sales Prices After Each Depreciation");
        slashPricesCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                slashPricesCheckItemStateChanged(evt);
            }
        });

        autoDepreciateCheck.setForeground(new java.awt.Color(255, 255, 255));
        autoDepreciateCheck.setSelected(true);
        autoDepreciateCheck.setText("Depreciate Value Of Item Automatically");
        autoDepreciateCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                autoDepreciateCheckItemStateChanged(evt);
            }
        });

        vatExcludeCheck.setForeground(new java.awt.Color(255, 255, 255));
        vatExcludeCheck.setText("VAT Excluded");

        ageGroupCombo.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        // Fixed age group choices; getAgeGroup returns the selection, or All when there is none.
        ageGroupCombo.setModel(new DefaultComboBoxModel<>(new String[] { "All", "New Born", "0-9m", "1+ yrs", "5+ yrs", "12+ yrs", "18+ yrs", "21+ yrs", "40+ yrs" }));
        ageGroupCombo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        ageGroupCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                ageGroupComboFocusGained(evt);
            }
        });

        dateExpireLabel1.setDisplayedMnemonic('h');
        dateExpireLabel1.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        dateExpireLabel1.setForeground(new java.awt.Color(51, 51, 51));
        dateExpireLabel1.setText("Applicable Age Group");

        arrivalDateField.setBackground(new java.awt.Color(255, 255, 255));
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

        uniqueCodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        // Enter in the unique code field fires CreateUniqueCodeAction, which regenerates the code.
        uniqueCodeField.setAction(new CreateUniqueCodeAction());
        uniqueCodeField.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        uniqueCodeField.getInputMap();
        uniqueCodeField.getActionMap();
        uniqueCodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                uniqueCodeFieldFocusGained(evt);
            }
        });

        groupCodeBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Group codes are the names from CommonDataUtils.getExcelSheetColumnNames. The item
        // listener is added afterwards, so installing this model saves nothing.
        groupCodeBox.setModel(new DefaultComboBoxModel<>(new Vector(CommonDataUtils.getExcelSheetColumnNames())));
        groupCodeBox.setFont(UIFonts.get("TAHOMA_1_15")); // NOI18N
        // A change stores the new group code in settings and regenerates the unique code and
        // description.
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

        shelfLocationField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        shelfLocationField.setFont(UIFonts.get("TAHOMA_1_14")); // NOI18N
        shelfLocationField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                shelfLocationFieldActionPerformed(evt);
            }
        });

        GroupLayout suppliesInfoPanelLayout = new GroupLayout(suppliesInfoPanel);
        suppliesInfoPanel.setLayout(suppliesInfoPanelLayout);
        suppliesInfoPanelLayout.setHorizontalGroup(
        	suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(suppliesInfoPanelLayout.createSequentialGroup().addContainerGap().addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(dateArrivalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(useSimpleBarcodeStyleCheck).addGroup(suppliesInfoPanelLayout.createSequentialGroup().addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(shelfLabel1, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE).addGroup(suppliesInfoPanelLayout.createSequentialGroup().addComponent(groupCodeBox, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(uniqueCodeField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)).addComponent(shelfLocationField, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE))).addContainerGap())
        );
        suppliesInfoPanelLayout.setVerticalGroup(
        	suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(suppliesInfoPanelLayout.createSequentialGroup().addContainerGap().addComponent(dateArrivalLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(useSimpleBarcodeStyleCheck, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(suppliesInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(uniqueCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addComponent(groupCodeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(7, 7, 7).addComponent(shelfLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(shelfLocationField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addGap(22, 22, 22))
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
        // The listener runs only on a change, so until the box is first toggled both the carton
        // price and the units-per-carton field stay editable.
        sellsInCartonsCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                sellsInCartonsCheckItemStateChanged(evt);
            }
        });

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(236, 236, 236), 5));

        productRemarksArea.setColumns(20);
        productRemarksArea.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        productRemarksArea.setLineWrap(true);
        productRemarksArea.setRows(5);
        productRemarksArea.setWrapStyleWord(true);
        productRemarksArea.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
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

        volumePricingModelTable.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        sellingPriceLabel4.setDisplayedMnemonic('p');
        sellingPriceLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sellingPriceLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel4.setText("Advanced Volume Pricing Plans");

        catTwoLabel5.setDisplayedMnemonic('t');
        catTwoLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        catTwoLabel5.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel5.setText("<html><p style=\"padding:3px;\">Choose store department to reserve for</p></html>");

        descriptionField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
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

        arrivalLabel.setDisplayedMnemonic('h');
        arrivalLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        arrivalLabel.setForeground(new java.awt.Color(51, 51, 51));
        arrivalLabel.setText("Product Print Label");

        enableExactVolumeDiscountMatchCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Ticked by default, so bulk prices apply only at exact volumes unless the user unticks
        // it.
        enableExactVolumeDiscountMatchCheck.setSelected(true);
        enableExactVolumeDiscountMatchCheck.setText("<html>Volume must match multiples</html>");
        enableExactVolumeDiscountMatchCheck.setOpaque(false);
        enableExactVolumeDiscountMatchCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                enableExactVolumeDiscountMatchCheckItemStateChanged(evt);
            }
        });

        autoUpdateRawCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Ticked by default, so new items manage their composition deduction automatically.
        autoUpdateRawCheck.setSelected(true);
        autoUpdateRawCheck.setText("Manage item composition deduction automatically");
        autoUpdateRawCheck.setOpaque(false);
        autoUpdateRawCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                autoUpdateRawCheckItemStateChanged(evt);
            }
        });

        labelMessage.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        labelMessage.setText("<html>Add subproducts items contained in item</html>");

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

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

        addRawItemsButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addRawItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addRawItemsButton.setText("Add Items");
        addRawItemsButton.setFocusable(false);
        addRawItemsButton.setOpaque(false);
        addRawItemsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addRawItemsButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(addRawItemsButton);

        rawDeductTypeCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The values carry spaces; additionSettings turns them into the underscore forms it
        // stores.
        rawDeductTypeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "ON SOLD", "ON STOCK" }));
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

        GroupLayout rawMaterialMixPanelLayout = new GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        rawMaterialMixPanelLayout.setHorizontalGroup(
        	rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(rawMaterialMixPanelLayout.createSequentialGroup().addContainerGap().addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE).addGroup(rawMaterialMixPanelLayout.createSequentialGroup().addComponent(labelMessage, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(rawMaterialMixPanelLayout.createSequentialGroup().addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE)).addComponent(qtyLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(autoUpdateRawCheck, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap())
        );
        rawMaterialMixPanelLayout.setVerticalGroup(
        	rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(rawMaterialMixPanelLayout.createSequentialGroup().addContainerGap().addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(labelMessage, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(autoUpdateRawCheck).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(qtyLabel5).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addContainerGap())
        );

        priceDetailsForm.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 1, 1));

        itemTaxableCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Starts ticked without firing an event. configureTax in init may untick it, and its
        // handler stores and restores the VAT fields.
        itemTaxableCheck.setSelected(true);
        itemTaxableCheck.setText("VAT-able Product");
        itemTaxableCheck.setOpaque(false);
        itemTaxableCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                itemTaxableCheckItemStateChanged(evt);
            }
        });

        costVATRateField.setHorizontalAlignment(SwingConstants.RIGHT);
        // These initial rate texts last only until configureTax writes the configured rates.
        costVATRateField.setText("0.0");
        costVATRateField.setToolTipText("Deducted From VAT from Sales");
        costVATRateField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        costVATRateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                costVATRateFieldFocusGained(evt);
            }
        });

        sellVatRateField.setHorizontalAlignment(SwingConstants.RIGHT);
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

        cartonSellingPriceField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        cartonSellingPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                cartonSellingPriceFieldFocusGained(evt);
            }
        });

        qtyPerCartonField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        qtyPerCartonField.setHorizontalAlignment(SwingConstants.RIGHT);
        // One unit per carton until the user changes it; resetPanel puts 1 back.
        qtyPerCartonField.setText("1");
        qtyPerCartonField.setToolTipText("Quantity Of Item Units Inside Carton");
        qtyPerCartonField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        qtyPerCartonField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                qtyPerCartonFieldFocusLost(evt);
            }
        });
        qtyPerCartonField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                qtyPerCartonFieldActionPerformed(evt);
            }
        });

        sellingPriceLabel1.setDisplayedMnemonic('p');
        sellingPriceLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sellingPriceLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel1.setText("Bulk/Carton Price");

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        qtyLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel2.setLabelFor(quantityField);
        qtyLabel2.setText("Bulk/Carton Volume");

        sellingPriceLabel3.setDisplayedMnemonic('p');
        sellingPriceLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sellingPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel3.setText("Internet Price");

        internetPriceField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        internetPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                internetPriceFieldFocusGained(evt);
            }
        });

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
        sellingPriceLabel8.setText("Loyalty Bulk price");

        sellingPriceLabel9.setDisplayedMnemonic('p');
        sellingPriceLabel9.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sellingPriceLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel9.setText("Loyalty Price per Unit");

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

        bulkPricingEnableCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        bulkPricingEnableCheck.setText("<html>Enable bulk price plans</html>");
        bulkPricingEnableCheck.setOpaque(false);
        bulkPricingEnableCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                bulkPricingEnableCheckItemStateChanged(evt);
            }
        });

        negotiableCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        negotiableCheck.setText("Permit Discounts on item");
        negotiableCheck.setOpaque(false);
        negotiableCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                negotiableCheckItemStateChanged(evt);
            }
        });

        GroupLayout priceDetailsFormLayout = new GroupLayout(priceDetailsForm);
        priceDetailsForm.setLayout(priceDetailsFormLayout);
        priceDetailsFormLayout.setHorizontalGroup(
        	priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(priceDetailsFormLayout.createSequentialGroup().addContainerGap().addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(negotiableCheck).addComponent(bulkPricingEnableCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(itemTaxableCheck).addGroup(priceDetailsFormLayout.createSequentialGroup().addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(vatRateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(sellVatRateField, GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(costVATRateField, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE).addComponent(vatRateLabel2, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE))).addGroup(priceDetailsFormLayout.createSequentialGroup().addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(qtyPerCartonField, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE).addComponent(qtyLabel2, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(cartonSellingPriceField, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE).addComponent(sellingPriceLabel1, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE))).addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(sellingPriceLabel9, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(sellingPriceLabel8, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)).addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(loyaltyPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(loyaltyBulkPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)).addComponent(internetPriceField, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE).addComponent(sellingPriceLabel3, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE).addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(promoPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(itemBulkpromoPriceField, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)).addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(sellingPriceLabel2, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(sellingPriceLabel7, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))).addContainerGap(133, Short.MAX_VALUE))
        );
        priceDetailsFormLayout.setVerticalGroup(
        	priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(priceDetailsFormLayout.createSequentialGroup().addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(qtyLabel2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(qtyPerCartonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(sellingPriceLabel1, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cartonSellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addGap(7, 7, 7).addComponent(bulkPricingEnableCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(sellingPriceLabel2, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE).addComponent(sellingPriceLabel7, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(promoPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(itemBulkpromoPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(sellingPriceLabel9, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE).addComponent(sellingPriceLabel8, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(loyaltyPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(loyaltyBulkPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(sellingPriceLabel3, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(internetPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 133, Short.MAX_VALUE).addComponent(negotiableCheck).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(itemTaxableCheck).addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(vatRateLabel).addComponent(vatRateLabel2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(sellVatRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(costVATRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18))
        );

        // Default expire alert distance of 3 Months.
        expireAlertDateRangeField.setMetric("Months");
        expireAlertDateRangeField.setValue(new Integer(3));

        neverSellIfExpireCheck.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        neverSellIfExpireCheck.setText("Dont Permit Checkout if Expired");
        neverSellIfExpireCheck.setToolTipText("Item will be removed from store automatically");
        neverSellIfExpireCheck.setOpaque(false);

        vatRateLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        vatRateLabel1.setText("Expire Alert");

        // Adding each box to the group makes the supplier trigger a single choice.
        procurementNoticeGroup.add(supplierNoticeEachOrderCheck);
        supplierNoticeEachOrderCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        supplierNoticeEachOrderCheck.setText("Generate and Add to supplier purchase order");
        supplierNoticeEachOrderCheck.setToolTipText("");
        supplierNoticeEachOrderCheck.setOpaque(false);

        procurementNoticeGroup.add(supplierNoticeAtReOrderLevelCheck);
        supplierNoticeAtReOrderLevelCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        supplierNoticeAtReOrderLevelCheck.setText("Send procurement notice at reorder");
        supplierNoticeAtReOrderLevelCheck.setToolTipText("");
        supplierNoticeAtReOrderLevelCheck.setOpaque(false);

        catTwoLabel3.setDisplayedMnemonic('t');
        catTwoLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        catTwoLabel3.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel3.setText("<html><p style=\"padding:3px;\">Vendor/Supplier</p></html>");

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        catTwoLabel4.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose vendor</p></html>");

        supplierOptionCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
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

        procurementNoticeGroup.add(doNothingCheck);
        doNothingCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Do Nothing is the default, so the stored trigger type is NONE unless another box is
        // ticked.
        doNothingCheck.setSelected(true);
        doNothingCheck.setText("Do Nothing");
        doNothingCheck.setToolTipText("");
        doNothingCheck.setOpaque(false);

        printLabelNow.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        printLabelNow.setText("Print New Labels Now");
        printLabelNow.setOpaque(false);

        reOrderLevelField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        reOrderLevelField.setHorizontalAlignment(SwingConstants.TRAILING);
        reOrderLevelField.setToolTipText("Maximum that can be carried by shipping method");
        reOrderLevelField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        shelfLabel10.setDisplayedMnemonic('z');
        shelfLabel10.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel10.setText("Re-Order Level");

        neverExpireCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Never-expire is ticked by default, so getExpiryDate returns the far-off date until it is
        // unticked.
        neverExpireCheck.setSelected(true);
        neverExpireCheck.setText("Never Expire");
        neverExpireCheck.setOpaque(false);

        expireDateField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 2));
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
        // Picking a date through the picker's action unticks never-expire, so the chosen date is
        // used.
        expireDateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                expireDateFieldActionPerformed(evt);
            }
        });

        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        dateExpireLabel.setForeground(new java.awt.Color(51, 51, 51));
        dateExpireLabel.setText("Item Shelf Life/Expire Date");

        barcodelabel1.setDisplayedMnemonic('h');
        barcodelabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        barcodelabel1.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel1.setText("Group/Style Code");

        groupBarcodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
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

        batchGroupNoField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        batchGroupNoField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        batchGroupNoField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                batchGroupNoFieldActionPerformed(evt);
            }
        });

        shelfLabel.setDisplayedMnemonic('z');
        shelfLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel.setText("Batch No");

        GroupLayout advancedTabBoxPanelLayout = new GroupLayout(advancedTabBoxPanel);
        advancedTabBoxPanel.setLayout(advancedTabBoxPanelLayout);
        advancedTabBoxPanelLayout.setHorizontalGroup(
        	advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addContainerGap().addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(dateExpireLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(shelfLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE).addComponent(batchGroupNoField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(barcodelabel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(groupBarcodeField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE)).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(supplierOptionCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()).addGroup(GroupLayout.Alignment.TRAILING, advancedTabBoxPanelLayout.createSequentialGroup().addComponent(catTwoLabel4).addGap(18, 18, 18)).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(catTwoLabel3).addComponent(supplierNoticeEachOrderCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(supplierNoticeAtReOrderLevelCheck).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(doNothingCheck).addGap(0, 107, Short.MAX_VALUE))).addGap(4, 4, 4)).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE).addComponent(vatRateLabel1, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE).addComponent(neverSellIfExpireCheck, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE).addComponent(printLabelNow).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(neverExpireCheck)).addComponent(shelfLabel10).addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        advancedTabBoxPanelLayout.setVerticalGroup(
        	advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addContainerGap().addComponent(catTwoLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(catTwoLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(supplierOptionCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(supplierNoticeEachOrderCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(supplierNoticeAtReOrderLevelCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE).addComponent(doNothingCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(shelfLabel10).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(vatRateLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(neverSellIfExpireCheck, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(printLabelNow).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(dateExpireLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE).addComponent(neverExpireCheck)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(shelfLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(batchGroupNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(barcodelabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(groupBarcodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        sellingPriceLabel.setDisplayedMnemonic('p');
        sellingPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        sellingPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel.setLabelFor(sellingPriceField);
        sellingPriceLabel.setText("<html>Standard Store Price Per Unit</html>");

        quantityField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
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

        sellingPriceField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        sellingPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                sellingPriceFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
            	sellingPriceFieldFocusLost(evt);
            }
        });

        qtyLabel.setDisplayedMnemonic('q');
        qtyLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        qtyLabel.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel.setLabelFor(quantityField);
        qtyLabel.setText("Opening Quantity");

        costPriceLabel.setDisplayedMnemonic('p');
        costPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        costPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel.setLabelFor(costPriceField);
        costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");

        // Generate and Use Provided share barcodeTypeButtonGroup; the constructor ticks Generate.
        barcodeTypeButtonGroup.add(useInternalCode);
        useInternalCode.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        useInternalCode.setText("Generate Barcode");
        useInternalCode.setOpaque(false);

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

        barcodeTypeButtonGroup.add(useManuBarcodeCheck);
        useManuBarcodeCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        useManuBarcodeCheck.setText("Use Provided Barcode");
        useManuBarcodeCheck.setOpaque(false);

        measureUnitsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The measure units list comes from StoreInventoryUnitsListModel.
        measureUnitsCombo.setModel(new StoreInventoryUnitsListModel());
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

        setBorder(BorderFactory.createEmptyBorder(5, 5, 15, 5));
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setIgnoreEdges(true);
        // Clicking the bare panel hides the autocomplete list.
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }
        });

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        headerLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        headerLabel.setText("Create item for order");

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

        tGrayThemeSimplePanel3.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tGrayThemeSimplePanel3MouseClicked(evt);
            }
        });
        tGrayThemeSimplePanel3.addComponentListener(new ComponentAdapter() {
            public void componentHidden(ComponentEvent evt) {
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
        searchItemDetailsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                searchItemDetailsButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(searchItemDetailsButton);

        catOneLabel.setDisplayedMnemonic('h');
        catOneLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        catOneLabel.setForeground(new java.awt.Color(51, 51, 51));
        catOneLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catOneLabel.setLabelFor(humanTypeField);
        catOneLabel.setText("<html><p style=\"padding:3px;\">Product Category</p></html>");

        itemTypeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemTypeField.setToolTipText("Sub Group #1");
        itemTypeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        catTwoLabel.setDisplayedMnemonic('t');
        catTwoLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        catTwoLabel.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel.setLabelFor(itemTypeField);
        catTwoLabel.setText("<html><p style=\"padding:3px;\">Item Name/Title</p></html>");

        catThreeLabel.setDisplayedMnemonic('l');
        catThreeLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        catThreeLabel.setForeground(new java.awt.Color(51, 51, 51));
        catThreeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catThreeLabel.setLabelFor(itemLabelField);
        catThreeLabel.setText("<html><p style=\"padding:3px;\">Brand/Manfacturer.:</p></html>");

        itemLabelField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemLabelField.setToolTipText("Sub Group #2");
        itemLabelField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        itemLabelField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                itemLabelFieldFocusGained(evt);
            }
        });

        catFiveLabel.setDisplayedMnemonic('z');
        catFiveLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        catFiveLabel.setForeground(new java.awt.Color(51, 51, 51));
        catFiveLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFiveLabel.setLabelFor(itemSizeField);
        catFiveLabel.setText("<html><p style=\"padding:3px;\">Size/Volume/Weight</p></html> ");

        itemSizeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemSizeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        itemColorField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemColorField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        catFourLabel.setDisplayedMnemonic('c');
        catFourLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        catFourLabel.setForeground(new java.awt.Color(51, 51, 51));
        catFourLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFourLabel.setLabelFor(itemColorField);
        catFourLabel.setText("<html><p style=\"padding:3px;\">Product Spec./Unique Info:</p></html>");

        barcodelabel.setDisplayedMnemonic('h');
        barcodelabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        barcodelabel.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel.setText("<html>Product Barcode/SKU</html>");

        humanTypeField.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        humanTypeField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        humanTypeField.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                humanTypeFieldItemStateChanged(evt);
            }
        });
        humanTypeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                humanTypeFieldActionPerformed(evt);
            }
        });

        itemManufacturerBarcodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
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

        GroupLayout tGrayThemeSimplePanel3Layout = new GroupLayout(tGrayThemeSimplePanel3);
        tGrayThemeSimplePanel3.setLayout(tGrayThemeSimplePanel3Layout);
        tGrayThemeSimplePanel3Layout.setHorizontalGroup(
        	tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addContainerGap().addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(catTwoLabel).addComponent(catThreeLabel).addComponent(itemLabelField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(itemTypeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(barcodelabel).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addComponent(itemManufacturerBarcodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addGap(8, 8, 8).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(catOneLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 231, Short.MAX_VALUE).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addComponent(humanTypeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))).addComponent(catFiveLabel, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE).addComponent(itemSizeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(itemColorField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(catFourLabel)).addContainerGap())
        );
        tGrayThemeSimplePanel3Layout.setVerticalGroup(
        	tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addContainerGap().addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(catOneLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(barcodelabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(3, 3, 3).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(humanTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(itemManufacturerBarcodeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(catTwoLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(itemTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(catThreeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(itemLabelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(catFourLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(itemColorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(catFiveLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(itemSizeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(157, Short.MAX_VALUE))
        );

        // Basic tab: category, barcode, name, brand, spec and size fields.
        jTabbedPane1.addTab("Basic", tGrayThemeSimplePanel3);

        pictureUploadPanel.setApplyTranspenrencyPanel(false);
        pictureUploadPanel.setIgnoreAutoComponentSettings(true);
        pictureUploadPanel.setIgnoreEdges(true);
        pictureUploadPanel.setThemeKey("F9F9F9");
        pictureUploadPanel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                pictureUploadPanelMouseClicked(evt);
            }
        });

        picturePanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(247, 247, 247), 3));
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
                .addContainerGap(280, Short.MAX_VALUE)
                .addComponent(pictureUploadProgressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileUploadInfoLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7))
        );

        labelMessage2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        labelMessage2.setText("<html>Add a picture to the item to help quickly identify it. <br/>Preferred Dimensions: 640 x 480 (width), Size Max: 1MB</html>");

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
        jToolBar4.add(bluetoothButton1);

        GroupLayout pictureUploadPanelLayout = new GroupLayout(pictureUploadPanel);
        pictureUploadPanel.setLayout(pictureUploadPanelLayout);
        pictureUploadPanelLayout.setHorizontalGroup(
            pictureUploadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(pictureUploadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(picturePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(labelMessage2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
                        .addComponent(jToolBar4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        pictureUploadPanelLayout.setVerticalGroup(
            pictureUploadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                    .addComponent(labelMessage2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(picturePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );

        // Picture tab: the picture panel with its upload bar, plus the file and Bluetooth buttons.
        jTabbedPane1.addTab("Picture", pictureUploadPanel);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        saveToStockNowButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        saveToStockNowButton.setMnemonic('a');
        saveToStockNowButton.setText("Add To Order");
        saveToStockNowButton.setFocusable(false);
        saveToStockNowButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        saveToStockNowButton.setOpaque(false);
        // Starts the save handler, which validates before anything is stored.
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

        resetFieldsButton2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        resetFieldsButton2.setText("Close");
        resetFieldsButton2.setFocusable(false);
        resetFieldsButton2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        resetFieldsButton2.setOpaque(false);
        resetFieldsButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetFieldsButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton2);

        // Top level: the header strip over the tabbed pane over the toolbar, each spanning the
        // full width.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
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
     * Sells Only Cartons box; getSellsInCartons returns its state.
     */
    private JCheckBox sellsInCartonCheck;
    /**
     * Window holding the form. Close, and the resets when closeOnAdd is set, hide it only when it
     * has been set.
     */
    private Window parentUI;

    /**
     * VAT rates held aside while the taxable box is unticked: unticking saves the current texts
     * here, and ticking writes them back.
     */
    private String tempCostVat = "0.00";
    private String tempSellVat = "0.00";

    @Override
    public Long getLastOperationTag() {
        return lastOperationTag;
    }

    /**
     * Returns All when nothing is selected, otherwise the selection's text.
     */
    @Override
    public String getAgeGroup() {
        if (ageGroupCombo.getSelectedItem() == null) {
            return "All";
        }
        return "" + ageGroupCombo.getSelectedItem();
    }

  
    /**
     * The source store id is the licence's data-exchange id.
     */
    @Override
    public String getSourceStoreId() {
        String dataexch = UIContext.get().getLicense().getDataExId();
        return dataexch;
    }

    @Override
    public void setLastOperationTag(Long n) {
        this.lastOperationTag = n;
    }

    /**
     * Calls toString on the selection, so a category must be chosen; validateEntries checks that
     * before saving.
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
     * Only the type is uppercased here; label, color and size are returned as typed.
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
     * Five-level label schema from UIContext, asked for with a null argument.
     */
    @Override
    public String get5LevelCommaSeperatedDefinitionTagSchema() {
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

    /**
     * Costs are in the sales currency, so the exchange rate is 1 and getCostInForex returns the
     * same value as getCostPrice.
     */
    @Override
    public Float getCostExchRate() {
        return 1f;
    }

    @Override
    public String getCurrencyCode() {
        return smoney.getCcCode();
    }

    @Override
    public Long getCostInForex() {
        return costPriceField.getCashValue();
    }

    @Override
    public Long getCostPrice() {
        return costPriceField.getCashValue();
    }

    @Override
    public Float getCostPriceVATRate() {
        return costVATRateField.getFloatValue();
    }

    /**
     * This form offers no discount variance, auto discount or margin restriction, so these methods
     * return fixed values.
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
        return itemTaxableCheck.isSelected();
    }

    /**
     * Parses the field text directly, so a blank or non-numeric rate throws NumberFormatException,
     * whereas the cost rate is read through the field's float value.
     */
    @Override
    public Float getVATRate() {
        return Float.parseFloat(sellVatRateField.getText());
    }

    @Override
    public boolean shouldIncludeCostVAT() {
        // Cost VAT is always included.
        return true;
    }

 

    @Override
    public Double getQtyEntered() {
        // Quantity read as a float and widened to Double.
        return (double) (quantityField.getFloatValue());
    }

    @Override
    public Double getAlertQuantity() {
        // Re-order level returned as a Double.
        return (double) (reOrderLevelField.getIntValue());
    }


    @Override
    public boolean isManufacturerCode() {
        return this.useManuBarcodeCheck.isSelected();
    }

    @Override
    public boolean isInternalCode() {
        return this.useInternalCode.isSelected();
    }


    @Override
    public Long getCartonSellingPrice() {
        return cartonSellingPriceField.getCashValue();
    }

    /**
     * A ticked never-expire box wins over any picked date.
     */
    @Override
    public Date getExpiryDate() {
        if (isNeverExpire()) {
            return CommonDateUtils.nextNYears(80); //a far-off date stands in for "never expires"
        }

        return expireDateField.getDate();
    }

    @Override
    public boolean isNeverExpire() {
        return this.neverExpireCheck.isSelected();
    }

    /**
     * Example: a date picked for today yields the current moment, while yesterday's date is
     * returned exactly as the picker holds it. The picker must hold a date, since Calendar.setTime
     * throws NullPointerException on null.
     */
    @Override
    public Date getArrivalDate() {
         Calendar cal1 = Calendar.getInstance();
         Calendar cal2 = Calendar.getInstance();
         cal1.setTime(arrivalDateField.getDate()); //if user selected todays date, either by manually entering them or auto-inserted. we return actual date with time
         cal2.setTime(new Date());
         if ( (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) &&
              (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) &&
              (cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE)) ) {
             return cal2.getTime();
        } else {
            return arrivalDateField.getDate();
         }

    }

    /**
     * Same box that sets both carton flags in additionSettings.
     */
    @Override
    public boolean getComesInCartons() {
        return this.sellsInCartonsCheck.isSelected();
    }

    /**
     * Units per carton as a double.
     */
    @Override
    public double getQtyPerCarton() {
        return qtyPerCartonField.getDoubleValue();
    }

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
     * Delegated stock arrives as DELEGATES; anything else arrives as NEW_STOCK.
     */
    public AuditTypes getArrivalType() {
        if (delegatedStock) {
            return AuditTypes.DELEGATES;
        }
        return AuditTypes.NEW_STOCK;
    }

    /**
     * Picks the parent barcode in this order: the group code field when it is non-empty, else the
     * parent item's parent barcode when a parent was given, else the manufacturer barcode.
     * Example: an empty group field, no parent and barcode 50001234 return 50001234.
     */
    @Override
    public String getItemParentBarcode() {
        if (groupBarcodeField.getText().isEmpty()) {
            if (parent != null) {
                return parent.loadItemObject().getParentBarCode();
            }
            return itemManufacturerBarcodeField.getText();
        }

        return groupBarcodeField.getText();
    }

    /**
     * With a parent item, its parent barcode is returned as the batch number; without one,
     * itemParentBatchNo is returned.
     */
    @Override
    public String getParentBatchNo() {
        if (parent != null) {
            return parent.loadItemObject().getParentBarCode();
        }
        return itemParentBatchNo;
    }

   
    @Override
    public String getRemark() {
        return productRemarksArea.getText();
    }

    /**
     * Clears the fields and, when closeOnAdd is set and a window is known, hides it.
     */
    public void resetAfterCancel() {
        resetPanel();
        if (closeOnAdd && parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    /**
     * The first unique code is built from the current sequence. The sequence is then advanced, and
     * resetPanel clears and rebuilds the code, so the field ends up with a code for the
     * incremented sequence.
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
     * Batch number as entered, or as set by init or setSupplier.
     */
    @Override
    public String getUniqueBatchCode() {
        return this.batchGroupNoField.getText();
    }

    @Override
    public String getManuBarCodeValue() {
        return this.itemManufacturerBarcodeField.getText();
    }

    /**
     * Action behind Enter in the unique code field: it completes its interaction, then regenerates
     * the code and description.
     */
    private class CreateUniqueCodeAction extends NoDialogUIAction {

        public CreateUniqueCodeAction() {
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.complete();
            CreateNewItemForOrderBasicForm.this.uniqueCodeFieldFocusGained(null);
        }

    }

    /**
     * Builds the unique batch code from the sequence, the coding style and the selected group
     * code. The group box must have a selection, since toString is called on it, and sequence and
     * invType come from init.
     */
    private void generateEntryBatchUniqueCode() {
        ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
        String groupCode = groupCodeBox.getSelectedItem().toString();
        uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(sequence,
                invType, groupCode));
    }

    /**
     * A click on the panel hides the autocomplete list returned by getInstance(null).
     */
    private void formMouseClicked(java.awt.event.MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }

    /**
     * A chosen expiry date means the item does expire.
     */
    private void expireDateFieldActionPerformed(java.awt.event.ActionEvent evt) {
        neverExpireCheck.setSelected(false);
    }

    private void descriptionFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Checks before saving: a category must be chosen, and a manufacturer barcode that is ticked
     * or typed must pass the length rule. A typed barcode then ticks the manufacturer option, and
     * last, the composition must be covered by stock. Each failure shows an alert and returns
     * false.
     */
    private boolean validateEntries() {
        Object selectedHumanType = humanTypeField.getSelectedItem();
        if (selectedHumanType == null) {
            NiceDialogInteractionManager.alertInfo("Please choose category");
            return false;
        }
        // A manufacturer barcode that is checked or entered must be at least 5 characters.
        if ((this.useManuBarcodeCheck.isSelected() || !this.itemManufacturerBarcodeField.getText().isEmpty()) && this.itemManufacturerBarcodeField.getText().length() < 5) {
            // Example: "1234" is rejected, while an empty field with the option unticked passes.
            NiceDialogInteractionManager.alertInfo("Barcode Entered is too short");
            return false;
        }

        // A non-empty barcode switches the form to manufacturer barcode mode even when Generate
        // was ticked.
        if (!this.itemManufacturerBarcodeField.getText().isEmpty()) {
            this.useManuBarcodeCheck.setSelected(true);
        }

        getRawMaterialComposition();
        // The composition check runs last, after the barcode mode is settled.
        if (validateComposition()) {
            return true;
        }
        NiceDialogInteractionManager.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
        return false;

    }

    /**
     * Runs the save only when validation passes. SaveItemsIntoStoreAction gets this form and the
     * listener and runs on the AWT thread through a HarmonyActionExecutor.
     */
    private void saveToStockNowButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Global.log(this, "Posting Inventory Item #1");
        if (validateEntries()) {
            HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
            SaveItemsIntoStoreAction saveItem = new SaveItemsIntoStoreAction(this);
            saveItem.setDataInputListener(dataInputListener);
            saveItem.setRunInAwtThread(true);
            exec.executeAction(saveItem);
            // The dirty flag is cleared right after executeAction returns, so the next item's
            // description is rebuilt from its fields.
            this.descriptionFieldDirty = false;
        }
    }

    private void sellsInCartonCheckItemStateChanged(java.awt.event.ItemEvent evt) {


    }

    private void openAdditionalOptionsItemActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void backToBasicOptionsCheckActionPerformed(java.awt.event.ActionEvent evt) {


    }


    /**
     * Hides the autocomplete list, rebuilds the description with commas and selects all of it so
     * typing replaces it. A description the user has already typed is kept.
     */
    private void descriptionFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        descriptionField.setText(getDescriptionStr(","));
        descriptionField.selectAll();

    }

    private void expireDateFieldCommit(CommitEvent evt) {


    }

    /**
     * Clears the per-item fields but keeps the category text.
     */
    private void resetFieldsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        resetPanel();
    }

    private void qtyPerCartonFieldActionPerformed(java.awt.event.ActionEvent evt) {


    }

    /**
     * Reset All runs resetPanel, then also clears the category text fields and description,
     * unticks Wholesale Units and sets one unit per carton.
     */
    private void resetFieldsButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetFieldsButton1ActionPerformed
        resetPanel();
        itemTypeField.setText("");
        itemSizeField.setText("");
        itemLabelField.setText("");
        itemColorField.setText("");
        descriptionField.setText("");
        sellsInCartonsCheck.setSelected(false);
        qtyPerCartonField.setText("1");
    }//GEN-LAST:event_resetFieldsButton1ActionPerformed

    /**
     * Close only hides the window; no field is reset.
     */
    private void resetFieldsButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetFieldsButton2ActionPerformed
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_resetFieldsButton2ActionPerformed

    /**
     * Enter in the barcode field ticks the manufacturer option and sends the barcode to the
     * listener as a recorded item type.
     */
    private void itemManufacturerBarcodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
        this.useManuBarcodeCheck.setSelected(true);
        if (dataInputListener != null) {
            dataInputListener.onItemTypeRecorded(itemManufacturerBarcodeField.getText());
        }
    }

    private void cartonSellingPriceFieldFocusGained(java.awt.event.FocusEvent evt) {


    }

    /**
     * Derives a cost from the average markup when the markup is positive and no cost has been
     * entered, through CommonMathsUtil.calculateCostPriceFromAverageMarkup. A cost already above
     * zero, or a markup of 0, leaves the cost field alone; before init, markupRate is null and
     * nothing happens.
     */
    private void sellingPriceFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sellingPriceFieldFocusLost
        if (markupRate == null) {
            return;
        }
        if ((markupRate > 0) && (costPriceField.getCashValue() <= 0L)) {
            Long costPriceFromAvg = CommonMathsUtil.calculateCostPriceFromAverageMarkup(sellingPriceField.getCashValue(), markupRate);
            costPriceField.setCashValue(costPriceFromAvg);

        }

    }//GEN-LAST:event_sellingPriceFieldFocusLost

    /**
     * Leaving the description hides the autocomplete list.
     */
    private void descriptionFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_descriptionFieldFocusLost
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_descriptionFieldFocusLost

    private void qtyPerCartonFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_qtyPerCartonFieldFocusLost

    }//GEN-LAST:event_qtyPerCartonFieldFocusLost

    /**
     * Entering the age group combo hides the autocomplete list.
     */
    private void ageGroupComboFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Lets the user pick a .jpg through a modal chooser panel and shows the file in the given
     * panel. A cancelled chooser returns null and leaves the panel unchanged.
     */
    private void attachedPicture(PicturePanel apicturePanel1) {

        SimpleFileChooserInputPanel filechose = SimpleFileChooserInputPanel.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING, ".jpg");
        NiceDialogInteractionManager opsFile = new NiceDialogInteractionManager();
        File f1 = (File) opsFile.takeInputBeforeContinue(filechose, 662, 547);
        if (f1 != null) {
            apicturePanel1.setLinkAsFile(f1);
        }
    }
    private void arrivalDateFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void batchGroupNoFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Regenerates the unique code and rebuilds the description with a space separator. Example:
     * type SHIRT, color RED and size XL give "SHIRT RED XL", where the comma form used by other
     * handlers is "SHIRT, RED, XL".
     */
    private void uniqueCodeFieldFocusGained(java.awt.event.FocusEvent evt) {

        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        generateEntryBatchUniqueCode();
        descriptionField.setText(getDescriptionStr(" "));
    }

    /**
     * JComboBox sends a deselect and a select event for each change, so this runs twice; both runs
     * store and rebuild the same values.
     */
    private void groupCodeBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        HADataBinder.set("inventory.group.code", "" + groupCodeBox.getSelectedItem());
        uniqueCodeFieldFocusGained(null);
    }

    /**
     * Entering the group code box hides the autocomplete list.
     */
    private void groupCodeBoxFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void itemNotForSaleCheckItemStateChanged(java.awt.event.ItemEvent evt) {


    }

    private void slashPricesCheckItemStateChanged(java.awt.event.ItemEvent evt) {


    }

    private void autoDepreciateCheckItemStateChanged(java.awt.event.ItemEvent evt) {


    }

    /**
     * Entering the cost VAT field hides the autocomplete list.
     */
    private void costVATRateFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Any typed character marks the description as user-edited.
     */
    private void descriptionFieldKeyTyped(java.awt.event.KeyEvent evt) {
        descriptionFieldDirty = true;

    }

    /**
     * Key presses mark it too, so even arrow or shift keys stop the automatic description.
     */
    private void descriptionFieldKeyPressed(java.awt.event.KeyEvent evt) {
        descriptionFieldDirty = true;
    }

    private void costPriceFieldFocusLost(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }
    /**
     * Entering the barcode field hides the autocomplete list.
     */
    private void itemManufacturerBarcodeFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }
    private JLabel sellingPriceLabel4;
    private JLabel sellingPriceLabel5;
    private JLabel sellingPriceLabel6;
    private JLabel sellingPriceLabel7;
    private JLabel sellingPriceLabel8;
    private JLabel sellingPriceLabel9;
    private JLabel shelfLabel;
    private JLabel shelfLabel1;
    private JLabel shelfLabel10;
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
     * Unticking saves both rate texts and zeroes them; ticking writes the saved texts back.
     * Example: rates of 7.5 and 7.5 become 0.0 and 0.0 when unticked and return to 7.5 when ticked
     * again.
     */
    private void itemTaxableCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        if (!itemTaxableCheck.isSelected()) {
            //go zero all vat rates
            tempCostVat = costVATRateField.getText();
            tempSellVat = sellVatRateField.getText();
            sellVatRateField.setText("0.0");
            costVATRateField.setText("0.0");
        } else {
            //reset any previous temp vat rates
            sellVatRateField.setText(tempSellVat);
            costVATRateField.setText(tempCostVat);
        }
    }

    private void sellVatRateFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void expireDateFieldFocusGained(java.awt.event.FocusEvent evt) {
        ///quickly release the auto complete drop
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void sellingPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
        //release the auto complete drop
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Sets the manufacturer option from whether the barcode field holds text.
     */
    private void itemManufacturerBarcodeFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (!itemManufacturerBarcodeField.getText().isEmpty()) {
            useManuBarcodeCheck.setSelected(true);
        } else {
            useManuBarcodeCheck.setSelected(false);
        }
    }

    private void useSimpleBarcodeStyleCheckItemStateChanged(java.awt.event.ItemEvent evt) {

    }


    private void shelfLocationFieldActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Disables the lookup button and starts a background plug that fetches item details by the
     * typed barcode; the plug enables the button again on every outcome.
     */
    private void searchItemDetailsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        searchItemDetailsButton.setEnabled(false);
        UIContext.get().startEvent(new LoadStockItemRecordOnlinePlug(itemManufacturerBarcodeField.getText()));
    }

    private void itemLabelFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void groupBarcodeFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void groupBarcodeFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void groupBarcodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void quantityFieldFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void quantityFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void quantityFieldFocusGained(java.awt.event.FocusEvent evt) {
        //release the auto complete drop
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Empties the composition model.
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

    }
    /**
     * Disables the button while a Bluetooth picture transfer into picturePanel1 runs through
     * runProcessAndClose, then enables it again.
     */
    private void bluetoothButtonActionPerformed(java.awt.event.ActionEvent evt) {
        //disable button
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);

    }

    /**
     * Add Another clears the picture shown; the uploaded ids in pathIdList are kept.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        picturePanel1.resetPicture();
    }

    /**
     * Wholesale on: carton price locked and units per carton editable. Wholesale off: the reverse.
     */
    private void sellsInCartonsCheckItemStateChanged(java.awt.event.ItemEvent evt) {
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

    /**
     * Opens the inventory picker and adds the chosen views to the composition; a cancelled or
     * empty pick changes nothing.
     */
    private void addRawItemsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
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
     * Creates or updates a category from the editor's map of title, image and description. A name
     * with no stored category becomes a new HumanType with a fresh tag number, today's start date
     * and the lower-cased name as id, so SHOES gives id shoes. An existing category gets the new
     * image, description and id. On success the combo model is rebuilt and the category selected;
     * a cancelled editor returns null and nothing happens.
     */
    private void addNewCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        NewCategoryEditorPanel catenput = new NewCategoryEditorPanel();
        Map<String, String> categorymap = (Map<String, String>) ops.takeInputBeforeContinue(catenput, 353, 536);
        if (categorymap != null) {
            String category = categorymap.get("onlineTitleName");
            String image = categorymap.get("image");
            String infodf = categorymap.get("categoryDescription");
            HumanType hum1 = new LoadHumanTypeByNameOperation(category).operate();
            if (hum1 == null) {

                HumanType hi = new HumanType();
                hi.setHumanType(category);
                hi.setCloudImageId(image);
                hi.setCategoryDescription(infodf);
                hi.setStartDate(new Date());
                hi.setTopCategory(category);
                hi.setCategoryId(category.toLowerCase());
                // A new category needs its own tag number, which createItemCategoryCode places
                // first in category codes.
                Integer humanTagNo = DecideTagNumber.findATagNumberForHuman();
                hi.setTagNumber(humanTagNo);
                boolean ok = new DefaultSaveDataOperation(hi).operate();
                if (ok) {
                    //reset combo and select the new category
                    humanTypeField.setModel(new HumanTypeComboModel());
                    humanTypeField.setSelectedItem(hi);
                }

            } else {
                hum1.setHumanType(category);
                hum1.setCloudImageId(image);
                hum1.setCategoryDescription(infodf);
                hum1.setTopCategory(category);
                hum1.setCategoryId(category.toLowerCase());
                boolean ok = new DefaultUpdateDataOperation(hum1).operate();
                if (ok) {
                    //reset combo and select the updated category
                    humanTypeField.setModel(new HumanTypeComboModel());
                    humanTypeField.setSelectedItem(hum1);
                }
            }

        }
    }

    private void rawDeductTypeComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void rawDeductTypeComboFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void internetPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void unitPermittedDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void supplierDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void pictureUploadPanelMouseClicked(java.awt.event.MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);//quick hide auto dialog
    }

    private void tGrayThemeSimplePanel3MouseClicked(java.awt.event.MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);//quick hide auto dialog
    }

    private void tGrayThemeSimplePanel3ComponentHidden(java.awt.event.ComponentEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);//quick hide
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

    /**
     * Shows a file chooser starting at the root directory with the image filter. Approving sets
     * the picture panel's link to the chosen file's absolute path, and error or cancel leave the
     * panel as it is. The path is not added to pathIdList, so getItemPicture returns it only while
     * that list is empty.
     */
    private void choosePictureFileButtonActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setFileFilter(new PicturePanel.ImageFilter());
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item");
        saveDialog.setApproveButtonText("Add Image");
        int value = saveDialog.showOpenDialog(null);
        File saveFile = null;
        switch (value) {
            case JFileChooser.APPROVE_OPTION:
                saveFile = saveDialog.getSelectedFile();
                picturePanel1.setFileLink(saveFile.getAbsolutePath());

                break;
            case JFileChooser.ERROR_OPTION:
            case JFileChooser.CANCEL_OPTION:
                break;
        }
    }

    private void bluetoothButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);
    }

    private void measureUnitsComboItemStateChanged(java.awt.event.ItemEvent evt) {
        String measure = "" + measureUnitsCombo.getSelectedItem();
    }

    private void measureUnitsComboFocusGained(java.awt.event.FocusEvent evt) {

    }

    /**
     * Entering the cost field hides the autocomplete list.
     */
    private void costPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Background plug that looks an item up in the cloud by SKU and fills type, label, color and
     * size from the result.
     */
    private final class LoadStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {

        private final String barcode;

        public LoadStockItemRecordOnlinePlug(String barcode) {
            this.barcode = barcode;
        }

        /**
         * Re-enables the search button on each exit: null barcode, lookup error, no result and
         * success. A lookup error is rethrown after that, and only a full fill-in marks the plug
         * complete.
         */
        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
            setStarted(true);
            if (barcode == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }
            InventoryItemWrapper itemInfo;
            try {
                itemInfo = UIContext.get().getApiConnect().getInventoryFromCloudBySKU(barcode);
            } catch (Exception ex) {
                searchItemDetailsButton.setEnabled(true);
                throw ex;
            }

            //no item info in the cloud
            if (itemInfo == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }
            //populate others
            itemTypeField.setText(itemInfo.getSubCategory());
            // Sub-category fills the item name field, manufacturer the brand, variant the spec and
            // additional info the size.
            itemLabelField.setText(itemInfo.getManufacturer());
            itemColorField.setText(itemInfo.getVariant());
            itemSizeField.setText(itemInfo.getAdditionalInfo());
            searchItemDetailsButton.setEnabled(true);
            setComplete(true);
        }

        /**
         * Icon shown for the running plug.
         */
        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("cloudon32.png");
        }
    }

    /**
     * Clears the per-item fields so the next item can be entered: barcode, unique code,
     * description, picture ids, quantities, prices, remarks and picture. Type, label and size stay
     * as they are, and the color keeps its text minus any # suffix. Promo, internet, loyalty and
     * VAT fields are not touched here.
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
        cartonSellingPriceField.setCashValue(0l);
        sellingPriceField.setCashValue(0l);
        costPriceField.setText("0");
        //prepare color field behavior
        String colorType = itemColorField.getText();
        // Strips a # suffix of two or more letters, digits or underscores when the whole text
        // matches the pattern. Example: RED#01 becomes RED, and #AB becomes empty. RED#1 stays as
        // it is, and so does NAVY BLUE#01, because the space fails the pattern.
        if (colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
            //clean: strip the #suffix from the color
            colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
            itemColorField.setText(colorType);
        }
        //reset stock code generation
        generateEntryBatchUniqueCode();
        //make sure cursor is in top category
        humanTypeField.requestFocus();
        // Remarks are cleared here; the picture panel and cost label follow.
        productRemarksArea.setText("");
        //clear image
        picturePanel1.resetPicture();
        //reset item cost price label (+vat)
        costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");

    }

    /**
     * Replaces the sequence used for the next unique code.
     */
    private void setSequence(ItemIdSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public ItemIdSequence getItemSequence() {
        return this.sequence;
    }

    /**
     * Window to hide on close. Without it, Close and the close-after-add step do nothing.
     */
    @Override
    public void setParentUI(Window d) {
        parentUI = d;
    }

    @Override
    public Window getParentUI() {
        return parentUI;
    }

    /**
     * The form is its own fadable panel.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * When the user has edited the description, that text is returned unchanged. Otherwise the
     * description is built from type, label, color and size, joined with the given separator and
     * a space. Blank parts are skipped and kept parts are not trimmed. Example: with ",", type
     * "SHIRT", empty label, color "RED", size "XL" gives "SHIRT, RED, XL". If all four are blank the result is an empty string.
     */
    private String getDescriptionStr(String seperator) {

        // Text typed by the user is returned unchanged, so neither separator applies to it.
        if (descriptionFieldDirty) {
            return descriptionField.getText();
        }

        //joins type, label, color and size in that order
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
        // The TreeSet orders keys 2 to 5, so the result does not depend on HashMap iteration
        // order.
        Set<Integer> sortedKeys = new TreeSet<Integer>(tags.keySet());
        List<String> headers = new ArrayList<String>();
        for (Integer integer : sortedKeys) {
            headers.add(tags.get(integer));
        }
        // The separator is trimmed and one space added: "," gives ", " and " " gives a single
        // space.
        return StringUtils.join(headers.iterator(), seperator.trim() + " ");

    }

    @Override
    public Boolean inputAfterSubmit() {
        return ok;
    }
    /**
     * Defaults to true; cancelAction returns it.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * No resources to load; set-up happens in init.
     */
    @Override
    public void initResources(Boolean initModel) {
    }
}

/*
 * Collects everything needed to create one new stock item in a tabbed Swing form and hands it to
 * the stock-saving code through the IStockDataProvider and IStockDataReducer getters. The
 * constructor builds the components, and one of the init overloads must run next: it loads tax
 * defaults, category labels, the item id sequence, autocomplete chains, the supplier list and the
 * markup rate. Typing flows through onCashInput, onInputBeingTyped and onSelectedObject, which
 * keep the price fields, cost label and description in step. The save button validates the entries
 * and runs SaveItemsIntoStoreAction with this form as its data source. The form then calls
 * resetAfterCommit to advance the sequence and clear the fields. The uploaded picture ids, the
 * description-dirty flag, the markup settings and the sequence are shared across these calls.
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
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.michaelbaranov.microba.common.CommitEvent;
import com.michaelbaranov.microba.common.CommitListener;
import java.util.ResourceBundle;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.dialogs.NoDialogUIAction;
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
import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexWebResponse;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUppercaseInputField;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import org.apache.commons.lang.StringUtils;

/**
 * Entry form for a new stock item. It also acts as its own stock data provider and raw-material
 * reducer, and listens for autocomplete picks, cash entries and picture uploads.
 *
 * Form that captures a new stock item and, as its stock data provider, supplies the supplier,
 * barcode label and import conflict policy used when the item is created.
 *
 * Form for entering a new stock item across the Basic, Special Pricing, Advanced and Picture tabs.
 * It implements the data capturing, data viewing, auto-complete, stock data provider and reducer,
 * cash input, decimal field and picture upload feedback interfaces itself.
 *
 * Form for entering a new stock item. It supplies the entered values to the stock actions through
 * IStockDataProvider and is reset after a commit or cancel.
 *
 * Form panel that captures a new stock item: description parts, prices and VAT, carton settings,
 * category and picture. The result reported to the caller is the Boolean from inputAfterSubmit(),
 * and cancelAction() says whether the form was abandoned.
 */
public class CreateNewItemBasicForm extends Theme_F9F9F9_HarmonyPanel
  implements DataCapturingComponent<Boolean>, DataViewingComponent,
        AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback, FadeDecimalTextField.CashInputFieldListener  {

    /**
     * Holds the batch group number; init fills it with today's date formatted by
     * CommonDateUtils.formatDate2, and getUniqueBatchCode returns whatever text it holds at save
     * time.
     */
    private UpperCaseSizeFadeTextField batchGroupNoField;
    private FadeDecimalTextField cartonSellingPriceField;
    private JLabel catFiveLabel;
    private JLabel catFourLabel;
    private JLabel catOneLabel;
    private JLabel catThreeLabel;
    private JLabel catTwoLabel;
    private FadeDecimalTextField costPriceField;
    private JLabel costPriceLabel;
    private FadeDecimalTextField costVATRateField;
    /**
     * Currency of the cost price, chosen from a fixed list of codes; it is compared
     * case-insensitively with the sales currency type to decide whether the exchange rate field
     * applies to cost conversion.
     */
    private JComboBox currChoiceCombo;
    private UpperCaseSizeFadeTextField descriptionField;
    /**
     * Exchange rate from the chosen currency into the sales currency; it is disabled and set to
     * zero while the chosen currency matches the sales currency, and its value is remembered per
     * currency by currChoiceComboItemStateChanged.
     */
    private FadeDecimalTextField exchangeRateField;
    private DatePicker expireDateField;
    private JLabel fileUploadInfoLabel;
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
    /**
     * When ticked, getExpiryDate ignores the picker and returns a date eighty years ahead; picking
     * a date in expireDateField clears it.
     */
    private JCheckBox neverExpireCheck;
    private PicturePanel picturePanel1;
    private Theme_282828_HarmonyPanel pictureUploadPanel;
    private JProgressBar pictureUploadProgressbar;
    private FadeDecimalTextField promoPriceField;
    private FadeIntTextField qtyPerCartonField;
    private FadeIntTextField quantityField;
    private FadeButton saveToStockNowButton;
    private FadeDecimalTextField sellVatRateField;
    private FadeDecimalTextField sellingPriceField;
    private JLabel sellingPriceLabel;
    private JCheckBox sellsInCartonsCheck;
    private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    /**
     * Supplier choices loaded in init from ListSupplierOperation; the default supplier is selected
     * there and getSupplierInfo casts the selection back to Supplier.
     */
    private JComboBox supplierOptionCombo;
    private JCheckBox useInternalCode;
    private JCheckBox useManuBarcodeCheck;
    /**
     * Editable table of volume pricing plans; init configures it with planModel as both of its
     * models, and additionSettings stores the plans it holds as a string on the unit price.
     */
    private PlainWhiteEditableTablePanel volumePricingModelTable;

  /**
   * Batch coding style read from the inventory settings in init; generateEntryBatchUniqueCode
   * passes it to ItemCategoryCodeBuilder together with the sequence and group code.
   */
  private String invType;
    /**
     * When true, resetAfterCommit and resetAfterCancel hide the parent window after clearing the
     * form, so the form serves one entry per opening.
     */
    private boolean closeOnAdd;
    /**
     * Single receiver of data-entry events; addDataEventListener and the init overloads replace
     * it, and each place that calls it first checks it for null.
     */
    private InventoryDataEntryActionListener dataInputListener;
    private UIPanelManager manager;
    /**
     * Current item id sequence; init loads it from DecideTagNumber, generateEntryBatchUniqueCode
     * reads it, and resetAfterCommit replaces it with the incremented one after each saved item.
     */
    private ItemIdSequence sequence;
    /**
     * Shop details loaded once in the constructor from the UI context.
     */
    private ShopInfo info;

    /**
     * Creates new form CreateNewItemBasicForm
     */
     public CreateNewItemBasicForm() {
       // Opens with an empty barcode and keeps the window open after each added item.
       this("", false);
    }

    public CreateNewItemBasicForm(boolean close) {
       this("", close);
    }

    /**
     * The component setup has to come first because every following line touches fields it
     * creates. The UI context calls come second, so this constructor needs the context to be
     * ready. The init overloads are not called from here; callers must call one of them before the
     * form is usable.
     */
    public CreateNewItemBasicForm(String code, boolean close) {

        this.closeOnAdd = close;
        initComponents();
        info = UIContext.get().loadShopInfo();
        // The cast holds because initComponents installs a GroupLayout on this panel as its last
        // step.
        manager = UIPanelManager.get("ADD_NEW_STOCK_VIEW", (GroupLayout) this.getLayout());
        manager.initFadable(pictureUploadPanel);
        itemManufacturerBarcodeField.setText(code);
        // The two barcode checks share barcodeTypeButtonGroup. Clearing one and selecting the
        // other leaves the form in generate-barcode mode even when a code was passed in.
        // validateEntries and the barcode focus handler switch it back to the manufacturer code
        // once the text is non-empty.
        useManuBarcodeCheck.setSelected(false);
        useInternalCode.setSelected(true);
        // Starts the attributes table with an empty model, so getAttributeList in additionSettings
        // has a model to read even if the user never opens it.
        this.shopItemAttributesTablePanel1.createEmptyAttributesModel();
    }

    /**
     * Replaces any earlier listener; only one listener is held at a time.
     */
    public void addDataEventListener(InventoryDataEntryActionListener l) {
        dataInputListener = l;
    }

    /**
     * Variant used when the new item derives from an existing one. parent is stored before init so
     * that getItemParentBarcode and getParentBatchNo can fall back to it. setItemToPartition runs
     * last so that its values overwrite the defaults init writes.
     */
    public final void init(ShopItemView parent, List<ShopItemView> views, InventoryDataEntryActionListener l) {
        this.dataInputListener = l;
        this.parent = parent;
        relatedModel = new RelatedProductsModel();
        planModel = new PricingPlanModel();
        // The same PricingPlanModel instance serves as both arguments, so edits in the table land
        // in the object that additionSettings later serialises.
        this.volumePricingModelTable.configureTable(true, true, planModel, planModel);
        init();
        setItemToPartition(parent);
    }

    /**
     * Same setup as the parent overload but with no parent item, so the parent-based fallbacks in
     * getItemParentBarcode and getParentBatchNo are skipped.
     */
    public final void init(List<ShopItemView> views, InventoryDataEntryActionListener l) {
        this.dataInputListener = l;
        this.planModel = new PricingPlanModel();
        relatedModel = new RelatedProductsModel();
        this.volumePricingModelTable.configureTable(true, true, planModel, planModel);
        init();
    }

    /**
     * Picture ids recorded by onUploadEnded in upload order. getItemPicture returns the first one,
     * additionSettings copies up to the first three onto the item and its web info, and resetPanel
     * clears the list for the next item.
     */
    private List<String> pathIdList = new ArrayList<>();
    /**
     * Whether entering a cost price rewrites the selling price from markupRate; read from settings
     * in init with a default of true.
     */
    private boolean autoAdjustprice;
    /**
     * Average markup percentage from settings, stored as a float; zero disables the
     * cost-from-selling-price derivation in sellingPriceFieldFocusLost.
     */
    private Float markupRate;

    /**
     * Copies the uploaded picture into the local images folder under its path id and remembers
     * that id for the item. If the upload service was unreachable, a local name is made from four
     * random characters plus ".img", for example "aB3x.img". Uploads from any panel other than
     * picturePanel1 are only logged.
     */
    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {

      // A relative path, so the folder is resolved against the process working directory.
      File file = new File("images/");
      Global.log(this,"File Uploaded: " + file.getAbsolutePath());

        // Without the upload service, fall back to a locally generated file name
        if(!serviceReachable){
          pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(4) + ".img";
        }

       // Only the form's own picture panel adds to pathIdList; the copy happens before the id is
       // recorded, so a failed copy leaves the list unchanged if it throws.
       if(invoker == picturePanel1){
            com.daldevex.path.Path path = com.daldevex.path.Path.here(contentPicture);
            path.copyToFolderPath(com.daldevex.path.Path.here(file), pathId);
            pathIdList.add(pathId);
            Global.log(this,"Path Id 1: " + pathId + ", " + invoker.getFileLink());
        }

    }

    /**
     * Nothing is needed when an upload starts; progress goes to the bar and label handed to the
     * picture panel in init.
     */
    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
    }

    /**
     * Reads the default sales VAT percent, default "5.0", and the cost VAT amount, which defaults
     * to the sales VAT value. A taxable-by-default flag decides whether both rate fields show
     * these values or "0.0". Example: with no settings stored, the box is ticked and both fields
     * show "5.0".
     */
    private void configureTax() {
        String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "5.0");
        String costvatAmount = HADataBinder.get("accounting.costprice.vat.amount", vatAmount);
        Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);
        // Changing the check state fires itemTaxableCheckItemStateChanged. That handler stores or
        // restores its own copies of the rates, so the explicit field writes below are what fix
        // the final values.
        this.itemTaxableCheck.setSelected(defTaxable);
        if (!defTaxable) {
            sellVatRateField.setText("0.0");
            costVATRateField.setText("0.0");
        } else {
            sellVatRateField.setText(vatAmount);
            costVATRateField.setText(costvatAmount);
        }

    }

    /**
     * Prepares the form for entry. The sequence and batch coding style must be loaded before
     * generateEntryBatchUniqueCode runs, and the category labels come from the inventory settings.
     * The markup rate and supplier are loaded last, after the autocomplete and picture wiring.
     */
    private void init() {
        InventorySettings sett = HASettingsRegistry.getInvSetting();
        // The default batch number is derived from today's date, so items entered on the same day
        // share a batch group unless the field is edited.
        String groupId = CommonDateUtils.formatDate2(new Date());
        batchGroupNoField.setText(groupId);
        Date defExpire = sett.getDefaultExpireDateFromToday();

        // The form opens in the sales currency, so no exchange rate applies until another currency
        // is picked.
        exchangeRateField.setEnabled(false);
        exchangeRateField.setText("0.00");
        configureTax();

        ShopProfile profiles = UIContext.get().getProfile();
        Global.log(this, "Loading Profiles: " + profiles);

        // Each of the five category labels takes its caption from the settings and is wrapped in
        // HTML with padding so the text lines up with the input below it.
        catOneLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(1) + "</p></html>");
        catTwoLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(2) + "</p></html>");
        catThreeLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(3) + "</p></html>");
        catFourLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(4) + "</p></html>");
        catFiveLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(5) + "</p></html>");

        // The default expiry date fills the picker, but never-expire is ticked at the same time,
        // so getExpiryDate ignores the picker until the user picks a date. A vetoed date is
        // ignored and the picker keeps its previous value.
        try {
            expireDateField.setDate(defExpire);
            this.neverExpireCheck.setSelected(true);
        } catch (PropertyVetoException ev) {
        }


        invType = sett.loadInventoryBatchCodingStyle();

        // The sequence has to be set before generateEntryBatchUniqueCode below, which passes it to
        // the code builder.
        sequence = DecideTagNumber.findSeqTagForItem();
        setSequence(sequence);

        humanTypeField.setModel(new HumanTypeComboModel());
        generateEntryBatchUniqueCode();

        // Focus starts on the category combo, the first step of the entry order.
        humanTypeField.requestFocus();

        // Passing null reuses the focus handler: it hides any open autocomplete list, regenerates
        // the unique code and fills the description with the parts joined by single spaces.
        uniqueCodeFieldFocusGained(null);

        createAutoCompleteFields();

        // Web mode is enabled and the upload feedback points back at this form, so finished
        // uploads reach onUploadEnded and fill pathIdList.
        picturePanel1.setWebModeEnabled(true);
        picturePanel1.setPictureUploadFeedback(CreateNewItemBasicForm.this);
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);

        // The raw cast lets the supplier list operation serve as the combo model's data source.
        supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));
        // markupRate is reset first so a missing setting leaves it at zero rather than at a value
        // from earlier use.
        markupRate  = 0f;
        autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE);

            Global.log(this, "Using Direct...");
            // The default of zero means no markup when the key is absent; the null check covers a
            // binder that returns null despite the default.
            Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0d);
            Global.log(this,"Markup Value..." + mk);

            if(mk != null){
                markupRate  = mk.floatValue();
            }

       // The default supplier is selected after the model is installed; which supplier ends up
       // selected if it is absent from the list depends on the model's handling of
       // setSelectedItem.
       Supplier sup = new LoadDefaultSupplierOperation().operate();
        supplierOptionCombo.setSelectedItem(sup);
    }

    /**
     * Builds the autocomplete chain type → label → colour → size → category, where each field
     * suggests names from its own list operation and then hands focus to the next. It also sets a
     * focus order for the picture tab and routes cash entry in three price fields to onCashInput.
     * It starts live barcode lookups that prefill the form from an existing item.
     */
    private void createAutoCompleteFields() {
        // setDataListener(this) routes both typing and picked suggestions back to
        // onInputBeingTyped and onSelectedObject, which keep the description and the listener in
        // step.
        AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemSizeField, humanTypeField, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);

        // The focus order goes: carton check, taxable check, quantity, carton volume, carton
        // price, selling price, cost price, then the save button.
        Vector<Component> order = new Vector<Component>(7);
        order.add(this.sellsInCartonsCheck);
        order.add(this.itemTaxableCheck);
        order.add(this.quantityField);
        order.add(this.qtyPerCartonField);
        order.add(this.cartonSellingPriceField);
        order.add(this.sellingPriceField);
        order.add(this.costPriceField);
        order.add(this.saveToStockNowButton);

        // The policy is installed on the picture tab panel, so the order applies to focus moves
        // that start inside that container.
        InventoryFormFocusTraversalPolicy fpoolicy = new InventoryFormFocusTraversalPolicy(order);
        pictureUploadPanel.setFocusTraversalPolicy(fpoolicy);

        // Only these three fields report to onCashInput; the other price fields are written by it
        // but do not call back.
        sellingPriceField.setCashInputListener(CreateNewItemBasicForm.this);
        costPriceField.setCashInputListener(CreateNewItemBasicForm.this);
        exchangeRateField.setCashInputListener(CreateNewItemBasicForm.this);

        // Each barcode entry runs a lookup; when one or more stored items share the code, the
        // first match prefills the form through setItemToPartition, and no match leaves the form
        // as it is.
        itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {

            @Override
            public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
                List<ShopItemView> iview = (List) new LocateShopItemViewByBarCodeOperation(input.toString()).operate();

                if (!iview.isEmpty()) {
                    ShopItemView v = iview.get(0);
                    setItemToPartition(v);
                }

            }
        });


    }

    /**
     * Keeps price fields and the cost label consistent after a cash value changes. A new selling
     * price is copied into the promo, internet, carton, bulk promo, loyalty and loyalty bulk
     * fields. A new cost price or exchange rate relabels the cost in the sales currency through
     * getCostPrice. When autoAdjustprice is on, a new cost also sets a selling price derived from
     * markupRate.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        if (caller == sellingPriceField) {
            // The label shows the entered price in finance format, so the user sees the parsed
            // value rather than the raw text.
            sellingPriceLabel.setText(L.say("Shelf Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(value)}));
            promoPriceField.setCashValue(value);
            internetPriceField.setCashValue(value);
            cartonSellingPriceField.setCashValue(value);
            promoPriceField.setCashValue(value);
            itemBulkpromoPriceField.setCashValue(value);
            loyaltyPriceField.setCashValue(value);
            loyaltyBulkPriceField.setCashValue(value);
            internetPriceField.setCashValue(value);


        }

        // A zero cost restores the neutral cost caption whichever field called, so stale converted
        // figures do not stay on screen.
        long costValue = costPriceField.getCashValue();

        if(costValue == 0){
            costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");
        }

        if (caller == costPriceField) {
            // getCostPrice converts only when this currency differs from the sales currency.
            // Example: a cost value of 1000 in another currency with a rate of 1500.0 becomes
            // 1500000 in the sales currency.
            String curr = "" + currChoiceCombo.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();
            Long cost = 0l;

            if (curr.equalsIgnoreCase(money.getType())) {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(),CommonMathsUtil.formatToFinanceStandard(cost)}));
            } else {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(),CommonMathsUtil.formatToFinanceStandard(cost)}));
            }

            // With auto adjust on, every cost entry replaces the selling price with one computed
            // from the cost and the average markup, so a selling price typed earlier is
            // overwritten.
            if(autoAdjustprice){
                System.out.println("cost: " + cost);
                System.out.println("Markup: " + markupRate);

                Long sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(cost, markupRate);
                sellingPriceField.setCashValue(sellPrice);

            }

        }

        // A rate change leaves the stored cost as entered and only redraws the label with the cost
        // converted at the new rate.
        if (caller == exchangeRateField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();

            if (curr.equalsIgnoreCase(money.getType())) {

                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(),CommonMathsUtil.formatToFinanceStandard(cost)}));
            } else {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(),CommonMathsUtil.formatToFinanceStandard(cost)}));
            }
        }
    }

    /**
     * The embedded cash fields are not used by this form, so their callbacks do nothing.
     */
    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {
    }
    
    /**
     * Called while any chained field is typed in; the description follows the parts joined with
     * commas unless the user has edited it, in which case getDescriptionStr returns the edited
     * text unchanged.
     */
    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
        descriptionField.setText(getDescriptionStr(","));
    }
    
    /**
     * A pick in the label, colour or size field tells the listener about the item being built. The
     * query is the four parts joined by single spaces and trimmed at the ends only. Example:
     * "SHIRT", "ACME", "", "XL" gives "SHIRT ACME  XL" with two spaces. Picks in the type field
     * are not forwarded.
     */
    @Override
    public void onSelectedObject(JTextField presentElement, String object) {        
        if(dataInputListener != null && (presentElement == itemLabelField || presentElement == itemColorField || presentElement == itemSizeField)){
            Global.log(this, dataInputListener.getClass().getName());
            StringBuilder query = new StringBuilder();
            query.append(itemTypeField.getText()).append(" ");
            query.append(itemLabelField.getText()).append(" ");
            query.append(itemColorField.getText()).append(" ");
            query.append(itemSizeField.getText());

           
            dataInputListener.onItemTypeRecorded(query.toString().trim());
           
        }
    }

    /**
     * Used by callers that scanned a code elsewhere; the flag decides whether the manufacturer
     * code or a generated code is used for the item.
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
     * Prefers the first uploaded path id; without uploads it returns the link held by the picture
     * panel, such as a path set from the file chooser.
     */
    @Override
    public String getItemPicture() {
        if(!pathIdList.isEmpty())    return pathIdList.get(0);
        else return picturePanel1.getFileLink();
    }

    public void setItemPicture(String itemPicture) {
        picturePanel1.setFileLink(itemPicture);
    }

    /**
     * Fixed answer for import conflicts; getStockImportConflictPolicy returns its own separate
     * fixed answer.
     */
    public StockImportConflictOption getStockImportConflictAction() {
       return StockImportConflictOption.ADD_CODE_APPENDED;
    }

    /**
     * Existing item the new one is based on, set only by the parent overload of init; it supplies
     * fallback parent barcodes.
     */
    private ShopItemView parent;
    private ShopConnection remoteStore;
    /**
     * True when the stock arrives from another store; getArrivalType then reports DELEGATES
     * instead of NEW_STOCK.
     */
    private boolean delegatedStock;

    /**
     * With a non-null store, the delegated flag is stored and the header names the store, either
     * as the sender of the items or as the store the stock is created for. A null store is
     * recorded, but the flag and header keep their earlier values.
     */
    public void setRemoteStore(ShopConnection remoteStore, boolean delegatedStock) {
        this.remoteStore = remoteStore;
        if(remoteStore != null){
            setDelegatedStock(delegatedStock);
            if(delegatedStock){
                this.headerLabel.setText("Enter Items Sent From Store: " + remoteStore.getShopShortName());
            }else {
                this.headerLabel.setText("Create Stock For Store: " + remoteStore.getShopShortName());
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
     * The reducer methods ignore the row index; every raw item is reduced with the same audit
     * type, officer, date and remark.
     */
    public AuditTypes getReductionType(int index, ShopItemView item) {
        return AuditTypes.RAW_PROCESSING;
    }

    public UserKeys getOfficerInCharge(ShopItemView item) {
        return UIContext.get().loadCurrentUser();
    }

    /**
     * Raw material used equals the opening quantity times the item's processing volume. Example: 4
     * units of an item that uses 0.25 of a raw item reduce it by 1.0.
     */
    public Double getQtyReduced(int index, ShopItemView item) {
        int units = quantityField.getIntValue();
        double parts = item.getProcessingVolume();
        return CommonMathsUtil.multiply2(units, parts);
    }

    /**
     * A fresh date on each call, so rows reduced in one save may carry slightly different times.
     */
    public Date getReductionDate(int index, ShopItemView item) {
        return new Date();
    }

    /**
     * A new empty list on each call, so validateComposition and the stock actions see no raw items
     * to reduce.
     */
    public List<ShopItemView> getItemsReduced() {
        return new ArrayList<ShopItemView>();
    }

    /**
     * Example: type "BREAD" gives the remark "Used for BREAD production".
     */
    public String getRemarks(int index, ShopItemView item) {
        return   "Used for " + itemTypeField.getText() + " production";
    }

    /**
     * Checks the raw items one at a time and fails as soon as one would need more volume than its
     * flow report shows. The needed volume comes from getQtyReduced with index 0. An empty raw
     * item list passes.
     */
    private boolean validateComposition(){
        List<ShopItemView> rawItemsList = getItemsReduced();
        boolean valid = true;

        for(ShopItemView rawitem : rawItemsList){
            rawitem.getProcessingVolume();
           if( getQtyReduced(0, rawitem) >  rawitem.getVolumeBasedOnFlowReport()){
               valid = false;
               break;
           }
        }

        return valid;
    }


    /**
     * The form acts as its own reducer, so the stock actions read reduction data from the methods
     * above.
     */
    public IStockDataReducer getRawMaterialReducer() {
        return this;
    }

    /**
     * Created fresh by each init overload.
     */
    private RelatedProductsModel relatedModel;

    /**
     * Volume pricing plans edited in the table; additionSettings stores them through
     * getPlansForStorage, so it must be created by init before a save.
     */
    private PricingPlanModel planModel;
    @SuppressWarnings("rawtypes")
    private JCheckBox bulkPricingEnableCheck;
    @SuppressWarnings("rawtypes")
    private JCheckBox enableExactVolumeDiscountMatchCheck;
    /**
     * Span before expiry at which an alert is due; initComponents sets it to 3 Months, and
     * additionSettings turns it into an alert ratio and alert date.
     */
    private EmbeddedDateRangeInputField expireAlertDateRangeField;
    private UpperCaseFadeTextField groupBarcodeField;
    private FadeComboBox groupCodeBox;
    private JCheckBox itemNotForSaleCheck;
    private FadeComboBox measureUnitsCombo;
    private JCheckBox negotiableCheck;
    private JTextArea productRemarksArea;
    private FadeIntTextField reOrderLevelField;
    private UpperCaseSizeFadeTextField shelfLocationField;
    private FadeDecimalTextField supplierDiscountField;
    private JCheckBox supplierNoticeAtReOrderLevelCheck;
    @SuppressWarnings("rawtypes")
    private JCheckBox supplierNoticeEachOrderCheck;
    /**
     * Shows the generated batch code, rebuilt by generateEntryBatchUniqueCode whenever the group
     * code, sequence or focus changes; createItemBarcodeLabel reads it in simple barcode style.
     */
    private UpperCaseFadeTextField uniqueCodeField;
    /**
     * When ticked, createItemBarcodeLabel uses the group code plus the unique code instead of the
     * label built by the UI context.
     */
    private JCheckBox useSimpleBarcodeStyleCheck;

    /**
     * Copies the form input and fixed defaults into the new item, its web info,
     * its unit price and the stock audit record.
     */
        public void additionSettings(ShopItem newItem, NewStockPack auditInfo
                , ShopItemWebInfo webInfoObj) {
            // internal item tuning defaults ::
            if (itemNotForSaleCheck.isSelected()) {
                    }
            newItem.setDoNotSellYet(false);
            // Both the sells-in-cartons and comes-in-cartons flags take the value of the same
            // "Wholesale Units" check.
            newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());
            newItem.setComesInCartons(sellsInCartonsCheck.isSelected());
            newItem.setPartPerOne(1.0);
            newItem.setNegotiable(negotiableCheck.isSelected());
            newItem.setApplyCartonDiscount(delegatedStock);
            // The alert span is read here and used near the end, where it turns into the alert
            // ratio and alert date.
            String metric = expireAlertDateRangeField.getMetric();
            Integer value = expireAlertDateRangeField.getValue();
            // The cast holds because the measure units combo is filled only with strings in
            // initComponents.
            String msure = (String) measureUnitsCombo.getSelectedItem();
            newItem.setUnitOfMeasure(msure);

            // Online selling defaults are fixed values, not user input: sellable online, one day
            // to deliver, a minimum order of one and no free shipping.
            newItem.setSellOnline(Boolean.TRUE);
            newItem.setWeightMilligram(1.0);
            newItem.setFreeShipping(Boolean.FALSE);
            newItem.setSupportPreOrder(Boolean.FALSE);
            newItem.setDaysToDeliveritem(1);
            newItem.setMaxOrderPerDeliveryPeriod(1.0);
            newItem.setMinimumQtyOrder(1.0);
            newItem.setFragileItem(Boolean.FALSE);
            newItem.setMaxTransitTime(1);
            // The re-order level field doubles as the item's alert volume.
            newItem.setAlertVolume(reOrderLevelField.getIntValue());
            newItem.setApplyCartonDiscount(bulkPricingEnableCheck.isSelected());

            // Web listing dimensions and shipping details are placeholder ones and zeros for every
            // new item.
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
            // The same remarks text goes into both the web info and the product remarks.
            webInfoObj.setWebInfo(productRemarksArea.getText());
            webInfoObj.setProductRemarks(productRemarksArea.getText());


            // The unit price is changed in place, so the item must already carry a price object
            // when this runs.
            UnitPrice up = newItem.getPrice();

            up.setInternetSellingPrice(internetPriceField.getCashValue());
            up.setLoyaltyPrice(loyaltyPriceField.getCashValue());
            up.setLoyaltyBulkPrice(loyaltyBulkPriceField.getCashValue());
            // The carton volume comes from the field, which resetPanel sets back to "1".
            up.setBulkVolumeBasic(qtyPerCartonField.getDoubleValue());
            up.setCouponCode("");
            up.setPromoUnitPrice(promoPriceField.getCashValue());
            up.setBulkUnitPromoPrice(itemBulkpromoPriceField.getCashValue());

            up.setEnableBulkpricing(bulkPricingEnableCheck.isSelected());
            up.setBulkUnitPrice(cartonSellingPriceField.getCashValue());

            // The currency is looked up by the code shown in the combo, for example "USD".
            up.setCurrency(Money.findByCode("" + currChoiceCombo.getSelectedItem()));
            // The rate is stored as typed even when the currency equals the sales currency, where
            // the field holds zero.
            up.setExchangeRate(exchangeRateField.getFloatValue());
            // The price sum is the standard shelf price entered on the Basic tab.
            up.setPriceSum(sellingPriceField.getCashValue());
            up.setNegotiable(negotiableCheck.isSelected());
            up.setCostDiscount(supplierDiscountField.getCashValue());

            // bulk volume discount settings
            up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());
            // Plans are serialised from planModel at save time, so edits made in the table up to
            // the click are included.
            String pPlan = planModel.getPlansForStorage();
            up.setVolumePricePlan(pPlan);

            // The three notice checks share procurementNoticeGroup, so at most one is selected;
            // "Do Nothing" maps to NONE through the final branch.
            if (supplierNoticeEachOrderCheck.isSelected()) {
                newItem.setSupplierTriggerType("INSTANT");
            } else if (supplierNoticeAtReOrderLevelCheck.isSelected()) {
                newItem.setSupplierTriggerType("REORDER_LEVEL");
            } else {
                newItem.setSupplierTriggerType("NONE");
            }
            newItem.setRawMaterialManType("ON_SOLD");

            // The alert ratio is the day count for the chosen span from CommonDateUtils, truncated
            // to a whole number before it is stored as a double.
            double ratioAlert = CommonDateUtils.countDaysWithin(metric, value).longValue();
            newItem.setExpireAlertRatio(ratioAlert);
            // The alert date is counted back from the item's expire date by the same span, so the
            // caller must set the expire date before calling this.
            Date point = CommonDateUtils.getBackDateFromSomeDate(newItem.getExpireDate(), metric, value);
            newItem.setExpireDateAlert(point);

            // Picture links are copied from the first three uploaded pictures. An empty list
            // leaves the existing links unchanged.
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
            // Attributes are set only when the table has rows, so an empty table leaves whatever
            // the item already had.
            List<ShopItemAttribute> sats = shopItemAttributesTablePanel1.getAttributeList();
            if (!sats.isEmpty()) {
                newItem.setShopItemAttributes(sats);
            }

            // In the sales currency the audit record gets a rate of 1.0; otherwise it gets the
            // rate from the form. In both cases the unit cost is stored as entered, in the chosen
            // currency.
            String curr = "" + currChoiceCombo.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();
            auditInfo.setCurrency(curr); // EG :: USD, KSH
            if (curr.equalsIgnoreCase(money.getType())) {
                auditInfo.setExchangeRate(1.0f);
                auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
            } else {
                auditInfo.setExchangeRate(exchangeRateField.getFloatValue());
                auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
            }
        // Raw material handling is switched off for items created here, with the manage type fixed
        // to ON_SOLD above.
        newItem.setAutoManageRawMaterials(Boolean.FALSE);

        newItem.setDescriptionTagSet("");
    }


    /**
     * Conflicts during the stock import are resolved by asking the user.
     */
    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        return StockImportConflictOption.ASK;
    }

    /**
     * Sets only the text; the barcode choice checks are left alone until focus leaves the field or
     * validateEntries runs.
     */
    public void setBarcodeValue(String barcodeValue) {
        itemManufacturerBarcodeField.setText(barcodeValue);
    }


    /**
     * Fills the form fields from an existing item view; does nothing for null.
     */
    public void setItemToPartition(ShopItemView v) {

        // A null view leaves every field untouched.
        if (v != null) {

            // The stored item and unit price objects supply the values not exposed on the view
            // itself: expiry, taxable flag, shelf and group barcode.
            ShopItem item = v.loadItemObject();
            UnitPrice tprice = v.loadUnitPriceObject();
            itemTypeField.setText(v.getTypeName());
            itemLabelField.setText(v.getLabelName());
            itemColorField.setText(v.getColorName());
            itemSizeField.setText(v.getSizeName());
            // Prices are copied as stored, in cash value units, without conversion.
            sellingPriceField.setCashValue(tprice.getPriceSum());
            costPriceField.setCashValue(tprice.getCostPrice());
            exchangeRateField.setText("" + tprice.getExchangeRate());
            currChoiceCombo.setSelectedItem(tprice.getCurrency().getCcCode());
            neverExpireCheck.setSelected(item.getNeverExpire());
            itemTaxableCheck.setSelected(tprice.getTaxable());
            shelfLocationField.setText(item.getShelfLocation());
            descriptionField.setText(v.getItemDescription());
            groupBarcodeField.setText(item.getParentBarCode());
        }
    }

    /**
     * Returns whatever the supplier combo has selected, which is null if nothing is selected.
     */
    @Override
    @SuppressWarnings("rawtypes")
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

    public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color,
                                         ItemSize size) {
        return new StringBuilder().append(human.getTagNumber()).append(type.getTagNumber()).append(type.getTagNumber())
                .append(label.getTagNumber()).append(size.getTagNumber()).toString();
    }

    /**
     * Simple style joins the selected group code and the unique code with no separator. Example:
     * "A" and "00123" give "A00123". Otherwise the UI context builds the label from the category
     * parts.
     */
    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color,
                                         ItemSize size) {

        if (this.useSimpleBarcodeStyleCheck.isSelected()) {
            return this.groupCodeBox.getSelectedItem() + this.uniqueCodeField.getText();
        }
        return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
    }

    /**
     * The text must be a whole number in cash value units; text such as "12.50" makes the Long
     * conversion throw NumberFormatException.
     */
    public void setPriceValueField(String price) {
        sellingPriceField.setCashValue(new Long(price));
    }

    public void setDiscountField(String discount) {
    }

   /**
    * Value reported by inputAfterSubmit; it starts false.
    */
   private Boolean ok = false;
    /**
     * Tag of the last stock operation, stored and returned for the stock actions through the
     * getter and setter.
     */
    private Long lastOperationTag;
    /**
     * Parent batch number returned by getParentBatchNo when no parent item was given.
     */
    private String itemParentBatchNox;

    /**
     * Suffix returned by getBarcodeSuffix.
     */
    private String barCodeAppend;

    private ModalWindowDialogUI winUi;
    /**
     * Set once the user focuses or types in the description. While set, getDescriptionStr returns
     * the typed text instead of rebuilding it from the parts. It is cleared by resetPanel and
     * after a save is started.
     */
    private boolean descriptionFieldDirty;

	/*---------------------------------------------------------
	 * Variables declaration - do not modify
	 *---------------------------------------------------------
	 */
	private javax.swing.JButton addNewCategoryButton;
    private TGrayThemeSimplePanel advancedTabBoxPanel;
    /**
     * Age group choice read by getAgeGroup, which falls back to "All" when nothing is selected.
     */
    private JComboBox ageGroupCombo;
    /**
     * Supply date read by getArrivalDate.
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
     * Read by isPrintLabelAfterCommit to decide whether labels are printed after the item is
     * saved.
     */
    private JCheckBox printLabelNow;
    private ButtonGroup procurementNoticeGroup;
    private JLabel qtyLabel;
    private JLabel qtyLabel2;
    private JLabel qtyLabel4;
    private JMenuItem resetCheck;
    private FadeButton resetFieldsButton;
    private FadeButton resetFieldsButton1;
    private FadeButton resetFieldsButton2;
    private ButtonGroup roundedUpButtonGroup;
    private JButton searchItemDetailsButton;
    private JLabel sellingPriceLabel1;
    private JLabel sellingPriceLabel2;
    private JLabel sellingPriceLabel3;
    private JLabel sellingPriceLabel4;
    private JLabel sellingPriceLabel5;
    private JLabel sellingPriceLabel6;
    private JLabel sellingPriceLabel7;
    private JLabel sellingPriceLabel8;
    private JLabel sellingPriceLabel9;
    /**
     * Separate from sellsInCartonsCheck; getSellsInCartons reads this one, while getComesInCartons
     * and additionSettings read the "Wholesale Units" check.
     */
    private JCheckBox sellsInCartonCheck;

    // Creates and styles the form's components, wires their listeners and lays out
    // the basic, special pricing, advanced and picture tabs and the toolbar.
    private void initComponents() {

        // Every component is created before any is configured, because the listeners and layouts
        // below refer to each other.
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

        openAdditionalOptionsItem.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Menu captions come from the UIAlerts bundle, so that bundle must be on the classpath or
        // getBundle throws MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle("ha/lang/UIAlerts");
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

        sellsInCartonCheck.setForeground(new java.awt.Color(255, 255, 255));
        sellsInCartonCheck.setText("Sells Only Cartons");
        sellsInCartonCheck.setToolTipText("Will Auto Apply Bulk Price At POS");
        sellsInCartonCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                sellsInCartonCheckItemStateChanged(evt);
            }
        });

        slashPricesCheck.setForeground(new java.awt.Color(255, 255, 255));
        slashPricesCheck.setText("Slash Sales Prices After Each Depreciation");
        slashPricesCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                slashPricesCheckItemStateChanged(evt);
            }
        });

        autoDepreciateCheck.setForeground(new java.awt.Color(255, 255, 255));
        autoDepreciateCheck.setSelected(true);
        autoDepreciateCheck.setText("Depreciate Value Of Item Automatically");
        autoDepreciateCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                autoDepreciateCheckItemStateChanged(evt);
            }
        });

        vatExcludeCheck.setForeground(new java.awt.Color(255, 255, 255));
        vatExcludeCheck.setText("VAT Excluded");

        ageGroupCombo.setFont(new java.awt.Font("Segoe UI", 1, 15)); // NOI18N
        // Fixed age groups; the first entry, "All", is also the value getAgeGroup returns when
        // nothing is selected.
        ageGroupCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "All", "New Born", "0-9m", "1+ yrs", "5+ yrs", "12+ yrs", "18+ yrs", "21+ yrs", "40+ yrs" }));
        ageGroupCombo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        ageGroupCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                ageGroupComboFocusGained(evt);
            }
        });

        dateExpireLabel1.setDisplayedMnemonic('h');
        dateExpireLabel1.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        dateExpireLabel1.setForeground(new java.awt.Color(51, 51, 51));
        dateExpireLabel1.setText("Applicable Age Group");

        arrivalDateField.setBackground(new java.awt.Color(255, 255, 255));
        arrivalDateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                arrivalDateFieldActionPerformed(evt);
            }
        }
        );

        dateArrivalLabel1.setDisplayedMnemonic('h');
        dateArrivalLabel1.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        dateArrivalLabel1.setText("Supply Date");

        suppliesInfoPanel.setIgnoreAutoComponentSettings(true);
        suppliesInfoPanel.setIgnoreEdges(true);

        dateArrivalLabel.setDisplayedMnemonic('h');
        dateArrivalLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        dateArrivalLabel.setText("Product Tagging & General Info");

        uniqueCodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        // Pressing Enter in the unique code field runs CreateUniqueCodeAction, which regenerates
        // the code and the description.
        uniqueCodeField.setAction(new CreateUniqueCodeAction());
         uniqueCodeField.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        uniqueCodeField.getInputMap();
        uniqueCodeField.getActionMap();
        uniqueCodeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                uniqueCodeFieldFocusGained(evt);
            }
        });

        groupCodeBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The group codes come from CommonDataUtils.getExcelSheetColumnNames, and the selected one
        // is the prefix in simple barcode style.
        groupCodeBox.setModel(new DefaultComboBoxModel(new Vector(CommonDataUtils.getExcelSheetColumnNames())));
        groupCodeBox.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        // A change of group code is saved to the settings and rebuilds the unique code through the
        // focus handler.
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
        useSimpleBarcodeStyleCheck.setText("<html>Use Simple Style Barcode Below</html>");
        useSimpleBarcodeStyleCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                useSimpleBarcodeStyleCheckItemStateChanged(evt);
            }
        });

        shelfLabel1.setDisplayedMnemonic('z');
        shelfLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel1.setText("Shelf Name");

        shelfLocationField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        shelfLocationField.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        shelfLocationField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shelfLocationFieldActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout suppliesInfoPanelLayout = new javax.swing.GroupLayout(suppliesInfoPanel);
        suppliesInfoPanel.setLayout(suppliesInfoPanelLayout);
        suppliesInfoPanelLayout.setHorizontalGroup(suppliesInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(suppliesInfoPanelLayout.createSequentialGroup().addContainerGap().addGroup(suppliesInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(dateArrivalLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(useSimpleBarcodeStyleCheck).addGroup(suppliesInfoPanelLayout.createSequentialGroup().addGroup(suppliesInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(shelfLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE).addGroup(suppliesInfoPanelLayout.createSequentialGroup().addComponent(groupCodeBox, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(uniqueCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 138, javax.swing.GroupLayout.PREFERRED_SIZE)).addComponent(shelfLocationField, javax.swing.GroupLayout.PREFERRED_SIZE, 223, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
        suppliesInfoPanelLayout.setVerticalGroup(suppliesInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(suppliesInfoPanelLayout.createSequentialGroup().addContainerGap().addComponent(dateArrivalLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(useSimpleBarcodeStyleCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(suppliesInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(uniqueCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(groupCodeBox, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(7, 7, 7).addComponent(shelfLabel1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(shelfLocationField, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(22, 22, 22)));

        itemNotForSaleCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Starts ticked, but additionSettings marks each new item sellable whatever its state.
        itemNotForSaleCheck.setSelected(true);
        itemNotForSaleCheck.setText("<html>Item Not For Sale Till Other Batches Sell Out (FIFO)</html>");
        itemNotForSaleCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                itemNotForSaleCheckItemStateChanged(evt);
            }
        });

        sellsInCartonsCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellsInCartonsCheck.setText("Wholesale Units");
        // Toggling "Wholesale Units" swaps which of the carton price and carton volume fields can
        // be edited.
        sellsInCartonsCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                sellsInCartonsCheckItemStateChanged(evt);
            }
        });

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(236, 236, 236), 5));

        productRemarksArea.setColumns(20);
        productRemarksArea.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        productRemarksArea.setLineWrap(true);
        productRemarksArea.setRows(5);
        productRemarksArea.setWrapStyleWord(true);
        productRemarksArea.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setViewportView(productRemarksArea);

        bluetoothButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Icons load from the classpath; a missing resource gives a null URL, and the ImageIcon
        // constructor then throws.
        bluetoothButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); // NOI18N
        bluetoothButton.setText("Send By Bluetooth From Another Device...");
        bluetoothButton.setFocusable(false);
        bluetoothButton.setOpaque(false);
        bluetoothButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bluetoothButtonActionPerformed(evt);
            }
        });

        jButton2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        jButton2.setText("Add Another...");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(0);
        jButton2.setOpaque(false);
        jButton2.setVerticalTextPosition(3);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        jLabel1.setText("<html>Write Briefly About This Product (Tips for Shoppers)</html>");

        sellingPriceLabel5.setDisplayedMnemonic('p');
        sellingPriceLabel5.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel5.setText("Permitted Staff Discount (max permitted at sale)");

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

        descriptionField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        descriptionField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");
        descriptionField.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        // Gaining focus rebuilds and selects the description before marking it edited; losing
        // focus hides the autocomplete list.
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
        // Any key pressed or typed marks the description as edited, which stops further automatic
        // rebuilding.
        descriptionField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                descriptionFieldKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                descriptionFieldKeyTyped(evt);
            }
        });

        arrivalLabel.setDisplayedMnemonic('h');
        arrivalLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        arrivalLabel.setForeground(new java.awt.Color(51, 51, 51));
        arrivalLabel.setText("Product Print Label");

        enableExactVolumeDiscountMatchCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        enableExactVolumeDiscountMatchCheck.setSelected(true);
        enableExactVolumeDiscountMatchCheck.setText("<html>Volume must match multiples</html>");
        enableExactVolumeDiscountMatchCheck.setOpaque(false);
        enableExactVolumeDiscountMatchCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                enableExactVolumeDiscountMatchCheckItemStateChanged(evt);
            }
        });

        // Padding and theme switches for the whole form; a click anywhere on the panel hides the
        // shared autocomplete list.
        setApplyTranspenrencyPanel(false);
        setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 15, 5));
        setIgnoreAutoComponentSettings(true);
        setIgnoreEdges(true);
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        headerLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        headerLabel.setText("Create a Product");

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap().addComponent(headerLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(headerLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE));

        jTabbedPane1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N

        tGrayThemeSimplePanel3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tGrayThemeSimplePanel3MouseClicked(evt);
            }
        });
        // Hiding the Basic tab also hides the autocomplete list, so it does not float over another
        // tab.
        tGrayThemeSimplePanel3.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                tGrayThemeSimplePanel3ComponentHidden(evt);
            }
        }
        );

        jToolBar7.setFloatable(false);
        jToolBar7.setOpaque(false);

        searchItemDetailsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search16.png"))); // NOI18N
        searchItemDetailsButton.setToolTipText("Lookup Item Info Online");
        searchItemDetailsButton.setFocusable(false);
        searchItemDetailsButton.setHorizontalTextPosition(0);
        searchItemDetailsButton.setOpaque(false);
        // Looks the barcode up online through LoadStockItemRecordOnlinePlug and fills the name
        // fields from the answer.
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
        catOneLabel.setText("<html><p style=\"padding:3px;\">Product Category</p></html>");

        itemTypeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemTypeField.setToolTipText("Sub Group #1");
        itemTypeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        catTwoLabel.setDisplayedMnemonic('t');
        catTwoLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        catTwoLabel.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel.setLabelFor(itemTypeField);
        catTwoLabel.setText("<html><p style=\"padding:3px;\">Product Name/Sub Group</p></html>");

        catThreeLabel.setDisplayedMnemonic('l');
        catThreeLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catThreeLabel.setForeground(new java.awt.Color(51, 51, 51));
        catThreeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catThreeLabel.setLabelFor(itemLabelField);
        catThreeLabel.setText("<html><p style=\"padding:3px;\">Brand/Manfacturer.:</p></html>");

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
        catFiveLabel.setText("<html><p style=\"padding:3px;\">Size/Volume/Weight</p></html> ");

        itemSizeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemSizeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        itemColorField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemColorField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        catFourLabel.setDisplayedMnemonic('c');
        catFourLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catFourLabel.setForeground(new java.awt.Color(51, 51, 51));
        catFourLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFourLabel.setLabelFor(itemColorField);
        catFourLabel.setText("<html><p style=\"padding:3px;\">Product Spec./Unique Info:</p></html>");

        barcodelabel.setDisplayedMnemonic('h');
        barcodelabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        barcodelabel.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel.setText("<html>Product Barcode/SKU</html>");

        humanTypeField.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        humanTypeField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Category combo handlers; its model is set in init and rebuilt after a new category is
        // saved.
        humanTypeField.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                humanTypeFieldItemStateChanged(evt);
            }
        });
        humanTypeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                humanTypeFieldActionPerformed(evt);
            }
        });

        itemManufacturerBarcodeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemManufacturerBarcodeField.setToolTipText("Ignore to autocreate one");
        itemManufacturerBarcodeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        // On focus loss the manufacturer check follows whether the field holds text; Enter also
        // reports the code to the listener.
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

        addNewCategoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        addNewCategoryButton.setToolTipText("Create a new category");
        addNewCategoryButton.setFocusable(false);
        addNewCategoryButton.setHorizontalTextPosition(0);
        addNewCategoryButton.setOpaque(false);
        // Opens a dialog that creates a new product category and reloads the combo.
        addNewCategoryButton.addActionListener(
            new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    addNewCategoryButtonActionPerformed(evt);
                }
            }
        );
        jToolBar8.add(addNewCategoryButton);

        sellingPriceLabel.setDisplayedMnemonic('p');
        sellingPriceLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        sellingPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel.setLabelFor(sellingPriceField);
        sellingPriceLabel.setText("<html>Standard Store Price Per Unit</html>");

        quantityField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        quantityField.setHorizontalAlignment(JFormattedTextField.RIGHT);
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

        sellingPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        sellingPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                sellingPriceFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                sellingPriceFieldFocusLost(evt);
            }
        });

        qtyLabel.setDisplayedMnemonic('q');
        qtyLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        qtyLabel.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel.setLabelFor(quantityField);
        qtyLabel.setText("Opening Quantity");

        costPriceLabel.setDisplayedMnemonic('p');
        costPriceLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        costPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel.setLabelFor(costPriceField);
        costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");

        // The generate and manufacturer barcode checks form one button group, so selecting one
        // clears the other.
        barcodeTypeButtonGroup.add(useInternalCode);
        useInternalCode.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        useInternalCode.setText("Generate Barcode");
        useInternalCode.setOpaque(false);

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

        barcodeTypeButtonGroup.add(useManuBarcodeCheck);
        useManuBarcodeCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        useManuBarcodeCheck.setText("Use Provided Barcode");
        useManuBarcodeCheck.setOpaque(false);

        currChoiceCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        // Fixed cost currencies; a code equal to the sales currency type disables the exchange
        // rate.
        currChoiceCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "NGN", "USD", "EUR", "AED", "GBP", "CNY", "RSA" }));
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Currency changes store and restore per-currency exchange rates and refresh the cost
        // caption.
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

        measureUnitsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Only strings go into this model, which the String cast in additionSettings depends on.
        measureUnitsCombo.setModel(new DefaultComboBoxModel(new String[] { "unit", "kg", "meter", "yard", "sq/m", "cm", "mm", "km", "piece", "grams", "litre", "mg", "basket", "bucket", "packet", "bowl" }));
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

        vatIncludedInCostCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Starts ticked; shouldIncludeCostVAT reports its state.
        vatIncludedInCostCheck.setSelected(true);
        vatIncludedInCostCheck.setText("VAT in Cost");
        vatIncludedInCostCheck.setOpaque(false);

        javax.swing.GroupLayout tGrayThemeSimplePanel3Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel3);
        tGrayThemeSimplePanel3.setLayout(tGrayThemeSimplePanel3Layout);
        tGrayThemeSimplePanel3Layout.setHorizontalGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addContainerGap().addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addGap(2, 2, 2).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(sellingPriceLabel).addComponent(sellingPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 157, javax.swing.GroupLayout.PREFERRED_SIZE))).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel3Layout.createSequentialGroup().addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(catThreeLabel).addComponent(itemLabelField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(itemTypeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(catTwoLabel).addComponent(itemColorField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(catFourLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE).addComponent(barcodelabel).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addComponent(itemManufacturerBarcodeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))).addGap(8, 8, 8).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(catFiveLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE).addComponent(itemSizeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(catOneLabel, javax.swing.GroupLayout.Alignment.TRAILING).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addComponent(humanTypeField, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addComponent(useInternalCode).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(useManuBarcodeCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap()).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addComponent(costPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 148, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(currChoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(exchangeRateField, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(vatIncludedInCostCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addComponent(costPriceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 281, javax.swing.GroupLayout.PREFERRED_SIZE).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(qtyLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 109, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(measureUnitsCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(14, 14, 14).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(quantityField, javax.swing.GroupLayout.PREFERRED_SIZE, 136, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(qtyLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)))).addGap(17, 17, 17)))));
        tGrayThemeSimplePanel3Layout.setVerticalGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addContainerGap().addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(catOneLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(barcodelabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(3, 3, 3).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(humanTypeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(itemManufacturerBarcodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jToolBar8, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jToolBar7, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(catTwoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(itemTypeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(catThreeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(itemLabelField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(catFiveLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(catFourLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(itemSizeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(itemColorField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 53, Short.MAX_VALUE).addComponent(costPriceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(7, 7, 7).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER).addComponent(currChoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(costPriceField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addGroup(javax.swing.GroupLayout.Alignment.LEADING, tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(exchangeRateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(vatIncludedInCostCheck))).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(sellingPriceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(sellingPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(quantityField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addComponent(qtyLabel4).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(measureUnitsCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup().addComponent(qtyLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(28, 28, 28))).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(useInternalCode).addComponent(useManuBarcodeCheck)).addContainerGap()));

        // Tabs appear in the order Basic, Special Pricing, Advanced, Picture.
        jTabbedPane1.addTab("Basic", tGrayThemeSimplePanel3);

        priceDetailsForm.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 1, 1));

        itemTaxableCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        itemTaxableCheck.setSelected(true);
        itemTaxableCheck.setText("VAT-able Product");
        itemTaxableCheck.setOpaque(false);
        itemTaxableCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                itemTaxableCheckItemStateChanged(evt);
            }
        });

        costVATRateField.setHorizontalAlignment(JFormattedTextField.RIGHT);
        // These starting rates are placeholders; configureTax in init writes the configured values
        // over them.
        costVATRateField.setText("0.0");
        costVATRateField.setToolTipText("Deducted From VAT from Sales");
        costVATRateField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        costVATRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                costVATRateFieldFocusGained(evt);
            }
        });

        sellVatRateField.setHorizontalAlignment(JFormattedTextField.RIGHT);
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
        vatRateLabel2.setText("VAT Receivable %");

        cartonSellingPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        cartonSellingPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                cartonSellingPriceFieldFocusGained(evt);
            }
        });

        qtyPerCartonField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        qtyPerCartonField.setHorizontalAlignment(JFormattedTextField.RIGHT);
        // The carton volume starts at "1", which is also the value both reset buttons restore.
        qtyPerCartonField.setText("1");
        qtyPerCartonField.setToolTipText("Quantity Of Item Units Inside Carton");
        qtyPerCartonField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        qtyPerCartonField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                qtyPerCartonFieldFocusLost(evt);
            }
        });
        qtyPerCartonField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                qtyPerCartonFieldActionPerformed(evt);
            }
        });

        sellingPriceLabel1.setDisplayedMnemonic('p');
        sellingPriceLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel1.setText("Bulk/Carton Price");

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        qtyLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel2.setLabelFor(quantityField);
        qtyLabel2.setText("Bulk/Carton Volume");

        sellingPriceLabel3.setDisplayedMnemonic('p');
        sellingPriceLabel3.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel3.setText("Internet Price");

        internetPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        internetPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                internetPriceFieldFocusGained(evt);
            }
        });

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
        sellingPriceLabel8.setText("Loyalty Bulk price");

        sellingPriceLabel9.setDisplayedMnemonic('p');
        sellingPriceLabel9.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel9.setText("Loyalty Price per Unit");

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

        bulkPricingEnableCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        bulkPricingEnableCheck.setText("<html>Enable bulk price plans</html>");
        bulkPricingEnableCheck.setOpaque(false);
        bulkPricingEnableCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                bulkPricingEnableCheckItemStateChanged(evt);
            }
        });

        negotiableCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        negotiableCheck.setText("Permit Discounts on item");
        negotiableCheck.setOpaque(false);
        negotiableCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                negotiableCheckItemStateChanged(evt);
            }
        });

        javax.swing.GroupLayout priceDetailsFormLayout = new javax.swing.GroupLayout(priceDetailsForm);
        priceDetailsForm.setLayout(priceDetailsFormLayout);
        priceDetailsFormLayout.setHorizontalGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(priceDetailsFormLayout.createSequentialGroup().addContainerGap().addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(negotiableCheck).addComponent(bulkPricingEnableCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(itemTaxableCheck).addGroup(priceDetailsFormLayout.createSequentialGroup().addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false).addComponent(vatRateLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(sellVatRateField, javax.swing.GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(costVATRateField, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(vatRateLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE))).addGroup(priceDetailsFormLayout.createSequentialGroup().addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(qtyPerCartonField, javax.swing.GroupLayout.PREFERRED_SIZE, 114, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(qtyLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 114, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(cartonSellingPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(sellingPriceLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE))).addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(sellingPriceLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(sellingPriceLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(loyaltyPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(loyaltyBulkPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE)).addComponent(internetPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(sellingPriceLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE).addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(promoPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(itemBulkpromoPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(sellingPriceLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(sellingPriceLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE))).addContainerGap(133, Short.MAX_VALUE)));
        priceDetailsFormLayout.setVerticalGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(priceDetailsFormLayout.createSequentialGroup().addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(qtyLabel2).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(qtyPerCartonField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(sellingPriceLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(cartonSellingPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))).addGap(7, 7, 7).addComponent(bulkPricingEnableCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(sellingPriceLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(sellingPriceLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(promoPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(itemBulkpromoPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(sellingPriceLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(sellingPriceLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(loyaltyPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(loyaltyBulkPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(sellingPriceLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(internetPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 133, Short.MAX_VALUE).addComponent(negotiableCheck).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(itemTaxableCheck).addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(vatRateLabel).addComponent(vatRateLabel2)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(priceDetailsFormLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(sellVatRateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(costVATRateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18)));

        jTabbedPane1.addTab("Special Pricing", priceDetailsForm);

        // The expiry alert span defaults to 3 Months until the user changes it.
        expireAlertDateRangeField.setMetric("Months");
        expireAlertDateRangeField.setValue(new Integer(3));

        neverSellIfExpireCheck.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        neverSellIfExpireCheck.setText("Dont Permit Checkout if Expired");
        neverSellIfExpireCheck.setToolTipText("Item will be removed from store automatically");
        neverSellIfExpireCheck.setOpaque(false);

        vatRateLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        vatRateLabel1.setText("Expire Alert");

        // The three supplier notice options are grouped, with "Do Nothing" selected at start.
        procurementNoticeGroup.add(supplierNoticeEachOrderCheck);
        supplierNoticeEachOrderCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        supplierNoticeEachOrderCheck.setText("Generate and Add to supplier purchase order");
        supplierNoticeEachOrderCheck.setToolTipText("");
        supplierNoticeEachOrderCheck.setOpaque(false);

        procurementNoticeGroup.add(supplierNoticeAtReOrderLevelCheck);
        supplierNoticeAtReOrderLevelCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        supplierNoticeAtReOrderLevelCheck.setText("Send procurement notice at reorder");
        supplierNoticeAtReOrderLevelCheck.setToolTipText("");
        supplierNoticeAtReOrderLevelCheck.setOpaque(false);

        catTwoLabel3.setDisplayedMnemonic('t');
        catTwoLabel3.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        catTwoLabel3.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel3.setText("<html><p style=\"padding:3px;\">Vendor/Supplier</p></html>");

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catTwoLabel4.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose vendor</p></html>");

        supplierOptionCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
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

        procurementNoticeGroup.add(doNothingCheck);
        doNothingCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        doNothingCheck.setSelected(true);
        doNothingCheck.setText("Do Nothing");
        doNothingCheck.setToolTipText("");
        doNothingCheck.setOpaque(false);

        printLabelNow.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        printLabelNow.setText("Print New Labels Now");
        printLabelNow.setOpaque(false);

        reOrderLevelField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        reOrderLevelField.setHorizontalAlignment(JFormattedTextField.TRAILING);
        reOrderLevelField.setToolTipText("Maximum that can be carried by shipping method");
        reOrderLevelField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        shelfLabel10.setDisplayedMnemonic('z');
        shelfLabel10.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel10.setText("Re-Order Level");

        neverExpireCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Never Expire starts ticked, so getExpiryDate returns the far-future date unless a date
        // is picked.
        neverExpireCheck.setSelected(true);
        neverExpireCheck.setText("Never Expire");
        neverExpireCheck.setOpaque(false);

        expireDateField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 2));
        // Picking a date through the action listener clears Never Expire; the commit handler does
        // nothing.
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
        dateExpireLabel.setText("Item Shelf Life/Expire Date");

        barcodelabel1.setDisplayedMnemonic('h');
        barcodelabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        barcodelabel1.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel1.setText("Group/Style Code");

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
        shelfLabel.setText("Batch No");

        javax.swing.GroupLayout advancedTabBoxPanelLayout = new javax.swing.GroupLayout(advancedTabBoxPanel);
        advancedTabBoxPanel.setLayout(advancedTabBoxPanelLayout);
        advancedTabBoxPanelLayout.setHorizontalGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addContainerGap().addGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(dateExpireLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(shelfLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(batchGroupNoField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 94, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false).addComponent(barcodelabel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(groupBarcodeField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(0, 0, Short.MAX_VALUE)).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(supplierOptionCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, advancedTabBoxPanelLayout.createSequentialGroup().addComponent(catTwoLabel4).addGap(18, 18, 18)).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(catTwoLabel3).addComponent(supplierNoticeEachOrderCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(supplierNoticeAtReOrderLevelCheck).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(doNothingCheck).addGap(0, 107, Short.MAX_VALUE))).addGap(4, 4, 4)).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(expireAlertDateRangeField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(vatRateLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 164, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(neverSellIfExpireCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 210, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(printLabelNow).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(expireDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(neverExpireCheck)).addComponent(shelfLabel10).addComponent(reOrderLevelField, javax.swing.GroupLayout.PREFERRED_SIZE, 103, javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap(-1, Short.MAX_VALUE)))));
        advancedTabBoxPanelLayout.setVerticalGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addContainerGap().addComponent(catTwoLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(catTwoLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(supplierOptionCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(supplierNoticeEachOrderCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(supplierNoticeAtReOrderLevelCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(doNothingCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(shelfLabel10).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(reOrderLevelField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(vatRateLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(expireAlertDateRangeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(neverSellIfExpireCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(printLabelNow).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(dateExpireLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(expireDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(neverExpireCheck)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(advancedTabBoxPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(shelfLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(batchGroupNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(advancedTabBoxPanelLayout.createSequentialGroup().addComponent(barcodelabel1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(groupBarcodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))).addContainerGap(-1, Short.MAX_VALUE)));

        jTabbedPane1.addTab("Advanced", advancedTabBoxPanel);

        // The picture tab uses the light theme key and hides the autocomplete list on click.
        pictureUploadPanel.setApplyTranspenrencyPanel(false);
        pictureUploadPanel.setIgnoreAutoComponentSettings(true);
        pictureUploadPanel.setIgnoreEdges(true);
        pictureUploadPanel.setThemeKey("F9F9F9");
        pictureUploadPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                pictureUploadPanelMouseClicked(evt);
            }
        });

        picturePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(247, 247, 247), 3));
        picturePanel1.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel.setFont(new java.awt.Font("Segoe UI", 2, 11)); // NOI18N
        fileUploadInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel.setText("Double-Click or Drag Picture to Surface to Upload Now...");

        javax.swing.GroupLayout picturePanel1Layout = new javax.swing.GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(picturePanel1Layout.createSequentialGroup().addContainerGap().addGroup(picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(pictureUploadProgressbar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(fileUploadInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        picturePanel1Layout.setVerticalGroup(picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(picturePanel1Layout.createSequentialGroup().addContainerGap(280, Short.MAX_VALUE).addComponent(pictureUploadProgressbar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(fileUploadInfoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(7, 7, 7)));

        labelMessage2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        labelMessage2.setText("<html>Add a picture to the item to help quickly identify it. <br/>Preferred Dimensions: 640 x 480 (width), Size Max: 1MB</html>");

        jToolBar4.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        choosePictureFileButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        choosePictureFileButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/folder16.png"))); // NOI18N
        choosePictureFileButton.setText("Choose File...");
        choosePictureFileButton.setFocusable(false);
        choosePictureFileButton.setOpaque(false);
        choosePictureFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                choosePictureFileButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(choosePictureFileButton);

        bluetoothButton1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        bluetoothButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); // NOI18N
        bluetoothButton1.setText("Send By Bluetooth...");
        bluetoothButton1.setFocusable(false);
        bluetoothButton1.setOpaque(false);
        bluetoothButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bluetoothButton1ActionPerformed(evt);
            }
        });
        jToolBar4.add(bluetoothButton1);

        javax.swing.GroupLayout pictureUploadPanelLayout = new javax.swing.GroupLayout(pictureUploadPanel);
        pictureUploadPanel.setLayout(pictureUploadPanelLayout);
        pictureUploadPanelLayout.setHorizontalGroup(pictureUploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(pictureUploadPanelLayout.createSequentialGroup().addContainerGap().addGroup(pictureUploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(picturePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(labelMessage2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE).addComponent(jToolBar4, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        pictureUploadPanelLayout.setVerticalGroup(pictureUploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(pictureUploadPanelLayout.createSequentialGroup().addComponent(labelMessage2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(picturePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 60, Short.MAX_VALUE).addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap()));

        jTabbedPane1.addTab("Picture", pictureUploadPanel);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        // The save button runs validateEntries and, if the entries pass, starts the stock save
        // action.
        saveToStockNowButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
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

        // "Reset All" also clears the name parts and carton settings; "Reset" calls only
        // resetPanel; "Close" hides the parent window.
        resetFieldsButton1.setText("Reset All");
        resetFieldsButton1.setFocusable(false);
        resetFieldsButton1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        resetFieldsButton1.setHorizontalTextPosition(0);
        resetFieldsButton1.setOpaque(false);
        resetFieldsButton1.setVerticalTextPosition(3);
        resetFieldsButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetFieldsButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton1);

        resetFieldsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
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

        resetFieldsButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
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

        // The form stacks the header, the tabs and the toolbar; this GroupLayout is the one the
        // constructor casts for UIPanelManager.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jTabbedPane1).addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jTabbedPane1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)));
    }

	private JCheckBox vatIncludedInCostCheck;
	/**
	 * Window holding the form, set through setParentUI; it is hidden on Close, and after a commit
	 * or cancel when closeOnAdd is true.
	 */
	private Window parentUI;

	@Override
	public Long getLastOperationTag() {
		return lastOperationTag;
	}
	
	/**
	 * A null selection maps to "All"; any other selection is turned into text.
	 */
	public String getAgeGroup(){
		if(ageGroupCombo.getSelectedItem() == null) return "All";
		return "" + ageGroupCombo.getSelectedItem();
	}
	
	/**
	 * The source store id is the data exchange id of the current licence.
	 */
	public String getSourceStoreId(){
		String dataExchangeId = UIContext.get().getLicense().getDataExId();
		return dataExchangeId;
	}

	@Override
	public void setLastOperationTag(Long tag) {
		lastOperationTag = tag;

	}

	/*---------------------------------------------------------------
	 * 
	 * INPUT CAPTURING METHODS
	 * 
	 ---------------------------------------------------------------*/

	@Override
	public String getHumanLevelDefinition() {
		// Throws NullPointerException if no category is selected; validateEntries rejects that
		// case before a save starts.
		return humanTypeField.getSelectedItem().toString();
	}

	@Override
	public boolean isPrintLabelAfterCommit() {
		return printLabelNow.isSelected();
	}

	@Override
	public String getTypeLevelDefinition() {
		// Only the type level is upper-cased here; the other levels are returned as they appear in
		// their upper-case fields.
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
		// Passing null asks the UI context for its default five-level tag schema string.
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
		return "" + currChoiceCombo.getSelectedItem();
	}

	@Override
	public Long getCostInForex() {
		return costPriceField.getCashValue();
	}

	/**
	 * Returns the cost in the sales currency. In that currency it is the entered value. Otherwise
	 * it is the entered value times the exchange rate, truncated to a whole number. Example: 250
	 * at a rate of 3.7 gives 925.0 and so 925.
	 */
	@Override
	public Long getCostPrice() {
		String curr = "" + currChoiceCombo.getSelectedItem();
		Money money = UIContext.get().getSalesCurrency();
		if (curr.equalsIgnoreCase(money.getType())) {
			return costPriceField.getCashValue();
		}
		Float exchRates = exchangeRateField.getFloatValue();
		Long purchaseValueAtRate = costPriceField.getCashValue();
		Double costInBase = new Double(purchaseValueAtRate) * new Double(exchRates);
		return costInBase.longValue();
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
	 * Parses the raw text, so text that is empty or not a number makes parseFloat throw
	 * NumberFormatException.
	 */
	@Override
	public Float getVATRate() {
		return Float.parseFloat(sellVatRateField.getText());
	}

	public boolean shouldIncludeCostVAT() {
		return vatIncludedInCostCheck.isSelected();
	}

	public boolean isVatIncludedInPricing() {
		// Read from settings on each call, defaulting to true; no field on the form controls it.
		return HADataBinder.getBool("accounting.sales.vatincluded", true);
	}

	@Override
	public Double getQtyEntered() {
		// The quantity is read as a float and widened to Double.
		return (double) quantityField.getFloatValue();
	}

	/**
	 * The re-order level is returned as a Double; additionSettings uses the same field as the
	 * alert volume.
	 */
	public Double getAlertQuantity() {
		return (double) reOrderLevelField.getIntValue();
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
		return cartonSellingPriceField.getCashValue();
	}

	/**
	 * Never-expire items get a date eighty years from now instead of a null date.
	 */
	@Override
	public Date getExpiryDate() {
		if (isNeverExpire())
			return CommonDateUtils.nextNYears(80);
		return expireDateField.getDate();
	}

	@Override
	public boolean isNeverExpire() {
		return neverExpireCheck.isSelected();
	}

	/**
	 * If the picked supply date falls on today's calendar day, the current date and time are
	 * returned instead, so today's entries keep the time they were made. Any other day returns the
	 * picker's date as it is.
	 */
	@Override
	public Date getArrivalDate() {
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTime(arrivalDateField.getDate());
		cal2.setTime(new Date());
		if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
				&& cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
				&& cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE))
			return cal2.getTime();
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

	/**
	 * Reads the separate "Sells Only Cartons" check, not the "Wholesale Units" check behind
	 * getComesInCartons.
	 */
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
		if (delegatedStock)
			return AuditTypes.DELEGATES;
		return AuditTypes.NEW_STOCK;
	}

	/**
	 * The parent barcode comes from the first available source in this order: the group code
	 * field, the parent item's parent barcode, then the manufacturer barcode. An empty
	 * manufacturer field therefore gives "" when the other two are missing.
	 */
	public String getItemParentBarcode() {
		if (groupBarcodeField.getText().isEmpty()) {
			if (parent != null) { 
				return parent.loadItemObject().getParentBarCode(); 
			}
			return itemManufacturerBarcodeField.getText(); 
		}
		return groupBarcodeField.getText();
	}


	@Override
	public String getParentBatchNo() {
		if (parent != null) {
			return parent.loadItemObject().getParentBarCode();
		}
		return itemParentBatchNox;
	}

	@Override
	public String getRemark() {
		return productRemarksArea.getText();
	}

	/**
	 * Clears the form without touching the sequence, then hides the window when the form closes on
	 * add.
	 */
	public void resetAfterCancel() {
		resetPanel();
		if (closeOnAdd && parentUI != null) {
			parentUI.setVisible(false);
		}
	}

	/**
	 * First rebuilds the code with the old sequence, then advances the sequence and stores it.
	 * resetPanel then rebuilds the code again, so the form shows the code for the next item.
	 */
	@Override
	public final void resetAfterCommit() {

		generateEntryBatchUniqueCode();

		ItemIdSequence seq = DecideTagNumber.incrementSequence(getItemSequence());
		setSequence(seq);

		resetPanel();
		if (closeOnAdd && parentUI != null)
			parentUI.setVisible(false);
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
	 * Action bound to the unique code field; it completes the dialog step, then reruns the focus
	 * handler to rebuild the code and description.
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
	 * Builds the unique code from the sequence, the batch coding style and the selected group
	 * code. A null group code selection throws on toString, so the combo must keep a selection.
	 */
	private void generateEntryBatchUniqueCode() {

		ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();

		String groupCode = groupCodeBox.getSelectedItem().toString();
		uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(sequence, invType, groupCode));
	}

	/**
	 * A click on the form background hides the shared autocomplete list.
	 */
	private void formMouseClicked(MouseEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	/**
	 * Picking a date means the item has an expiry, so the never-expire box is cleared.
	 */
	private void expireDateFieldActionPerformed(ActionEvent evt) {
		neverExpireCheck.setSelected(false);
	}

	private void descriptionFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * Checks run in order: a category must be chosen, then a rate is needed for a foreign
	 * currency, then any manufacturer barcode must be long enough. The raw material check comes
	 * last. Example: "USD" against a different sales currency with a zero rate fails with the
	 * exchange rate message.
	 */
	private boolean validateEntries() {
		String curr = "" + currChoiceCombo.getSelectedItem();
		Money money = UIContext.get().getSalesCurrency();
		Object humanType = humanTypeField.getSelectedItem();
		if (humanType == null) {
			NiceDialogInteractionManager.alertInfo("Please choose category");
			return false;
		}
		if (curr.equalsIgnoreCase(money.getType()) || exchangeRateField.getCashValue() != 0l) {
			// A manufacturer barcode that is ticked or entered must be at least 5 characters; for
			// example, "1234" (4 chars) is rejected.
			if ((useManuBarcodeCheck.isSelected() || !itemManufacturerBarcodeField.getText().isEmpty()) && itemManufacturerBarcodeField.getText().length() < 5) {
				NiceDialogInteractionManager.alertInfo("Barcode Entered is too short");
				return false;
			}

			// A non-empty barcode that passed the length check switches the item to the
			// manufacturer code.
			if (!itemManufacturerBarcodeField.getText().isEmpty()) {
				useManuBarcodeCheck.setSelected(true);
			}

			if (!validateComposition()) {
				NiceDialogInteractionManager
						.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
				return false;
			}

			return true;
		}
		NiceDialogInteractionManager.alertInfo("Please Provide Exchange Rate");
		return false;
	}

	/**
	 * After validation the save action gets this form and the listener and runs on the AWT thread.
	 * descriptionFieldDirty is cleared right after the action is handed to the executor, so the
	 * next description is built from the parts.
	 */
	private void saveToStockNowButtonActionPerformed(ActionEvent evt) {
		Global.log(this, "Posting Inventory Item #1");
		if (validateEntries()) {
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
	 * The description is rebuilt before the dirty flag is set; in the other order
	 * getDescriptionStr would only return the old text. Selecting all lets the user replace it by
	 * typing.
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

	private void qtyPerCartonFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * Adds to resetPanel by clearing the four name parts and the description, unticking wholesale
	 * units and putting the carton volume back to one.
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

	/**
	 * Close only hides the parent window; the form and its state remain for reuse.
	 */
	private void resetFieldsButton2ActionPerformed(ActionEvent evt) {
		if (parentUI != null) {
			parentUI.setVisible(false);
		}
	}

	/**
	 * Enter in the barcode field commits to the manufacturer code and reports the code to the
	 * listener as the item being recorded.
	 */
	private void itemManufacturerBarcodeFieldActionPerformed(ActionEvent evt) {
		useManuBarcodeCheck.setSelected(true);
		if (dataInputListener != null) {
			dataInputListener.onItemTypeRecorded(itemManufacturerBarcodeField.getText());
		}
	}

	private void cartonSellingPriceFieldFocusGained(FocusEvent evt) {
	}

	/**
	 * When a markup is set and no cost has been entered, the cost is worked back from the selling
	 * price with CommonMathsUtil. A cost already entered is kept.
	 */
	private void sellingPriceFieldFocusLost(FocusEvent evt) {
		if (markupRate == null) {
			return;
		}
		if (markupRate > 0 && costPriceField.getCashValue() <= 0) {
			Long costPriceFromAvg = CommonMathsUtil.calculateCostPriceFromAverageMarkup(
					sellingPriceField.getCashValue(), markupRate);
			costPriceField.setCashValue(costPriceFromAvg);
		}
	}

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
	 * Shows a file chooser dialog sized 662 by 547 for ".jpg" files; a null result means no file
	 * was chosen and the picture is left as it was.
	 */
	private void attachedPicture(PicturePanel picturePanel) {
		SimpleFileChooserInputPanel fileChooserPanel = SimpleFileChooserInputPanel.loadEventsPanel(
				SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING, ".jpg");

		NiceDialogInteractionManager fileDialog = new NiceDialogInteractionManager();
		File selectedFile = (File) fileDialog.takeInputBeforeContinue(fileChooserPanel, 662, 547);
		if (selectedFile != null) {
			picturePanel.setLinkAsFile(selectedFile);
		}
	}

	private void arrivalDateFieldActionPerformed(ActionEvent evt) {
	}

	private void batchGroupNoFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * The space separator is trimmed to nothing before the join, so parts are joined by single
	 * spaces. Example: "SHIRT" and "BLUE" give "SHIRT BLUE", while the comma form used elsewhere
	 * gives "SHIRT, BLUE".
	 */
	private void uniqueCodeFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
		generateEntryBatchUniqueCode();
		descriptionField.setText(getDescriptionStr(" "));
	}

	/**
	 * JComboBox reports both the deselected and the selected item, so a change saves the code and
	 * rebuilds the unique code twice.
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
    * Rates saved when VAT is switched off and written back when it is switched on; both start as
    * "0.00", which is what re-ticking restores if the box was never unticked.
    */
   private String tempCostVat = "0.00";
	private String tempSellVat = "0.00";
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
     * Unticking stores the current rates and zeroes both fields; ticking writes the stored rates
     * back. Example: "7.5" and "5.0" become "0.0" and return to "7.5" and "5.0" when ticked again.
     */
    private void itemTaxableCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_itemTaxableCheckItemStateChanged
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

    private void sellVatRateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sellVatRateFieldFocusGained
    }//GEN-LAST:event_sellVatRateFieldFocusGained

    private void expireDateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_expireDateFieldFocusGained

        final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_expireDateFieldFocusGained

    private void sellingPriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sellingPriceFieldFocusGained

        final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }//GEN-LAST:event_sellingPriceFieldFocusGained

    private void currChoiceComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_currChoiceComboFocusGained
         final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_currChoiceComboFocusGained

    private void exchangeRateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusGained
        final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        
        dialog.setVisible(false); 
    }//GEN-LAST:event_exchangeRateFieldFocusGained

    private void exchangeRateFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusLost

    }//GEN-LAST:event_exchangeRateFieldFocusLost

    /**
     * Records the chosen currency and, when a currency is left, the rate text it showed, keyed per
     * currency name in HADataBinder. A later selection of that currency can then restore it below.
     */
    private void currChoiceComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_currChoiceComboItemStateChanged
        if (currChoiceCombo.getSelectedItem() != null) {
            HADataBinder.set("inventory.currency", "" + currChoiceCombo.getSelectedItem());
            // On deselect, evt.getItem() is the currency being left, so its rate text is stored
            // under that currency's key, for example "inventory.currency.USD". A later switch back
            // to it restores that rate.
            if (evt.getStateChange() == ItemEvent.DESELECTED) {
                HADataBinder.set("inventory.currency." + evt.getItem(), "" + exchangeRateField.getText());
            }
        }

        String curr = "" + currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        // The sales currency needs no conversion, so the rate field is locked at "0"; for other
        // currencies, the last stored rate, or "0", is shown.
        if (curr.equalsIgnoreCase(money.getType())) {
            exchangeRateField.setEnabled(false);
            exchangeRateField.setText("0");
        } else {
            exchangeRateField.setEnabled(true);
            exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "0"));
        }

        this.costPriceField.getCashValue();


        // The caption always shows the cost converted by getCostPrice, labelled with the sales
        // currency code.
        if (curr.equalsIgnoreCase(money.getType())) {
            Long cost = getCostPrice();
            costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));

        } else {


            Long cost = getCostPrice();
            costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));

        }

}//GEN-LAST:event_currChoiceComboItemStateChanged

    /**
     * The manufacturer choice follows the field: non-empty text selects it, and empty text clears
     * it.
     */
    private void itemManufacturerBarcodeFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemManufacturerBarcodeFieldFocusLost
        if (!itemManufacturerBarcodeField.getText().isEmpty()) {
            useManuBarcodeCheck.setSelected(true);
        } else {
            useManuBarcodeCheck.setSelected(false);
        }
    }//GEN-LAST:event_itemManufacturerBarcodeFieldFocusLost

    private void useSimpleBarcodeStyleCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_useSimpleBarcodeStyleCheckItemStateChanged

    }//GEN-LAST:event_useSimpleBarcodeStyleCheckItemStateChanged

    private void shelfLocationFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_shelfLocationFieldActionPerformed
    }//GEN-LAST:event_shelfLocationFieldActionPerformed

    /**
     * The button stays disabled until the online lookup plug finishes, whether it succeeds or not.
     */
    private void searchItemDetailsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_searchItemDetailsButtonActionPerformed
        this.searchItemDetailsButton.setEnabled(false);
        UIContext.get().startEvent(new LoadStockItemRecordOnlinePlug(itemManufacturerBarcodeField.getText()));
    }//GEN-LAST:event_searchItemDetailsButtonActionPerformed

    private void itemLabelFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemLabelFieldFocusGained
    }//GEN-LAST:event_itemLabelFieldFocusGained

    private void groupBarcodeFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_groupBarcodeFieldFocusGained
    }//GEN-LAST:event_groupBarcodeFieldFocusGained

    private void groupBarcodeFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_groupBarcodeFieldFocusLost
    }//GEN-LAST:event_groupBarcodeFieldFocusLost

    private void groupBarcodeFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_groupBarcodeFieldActionPerformed
    }//GEN-LAST:event_groupBarcodeFieldActionPerformed

    private void quantityFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_quantityFieldFocusLost
    }//GEN-LAST:event_quantityFieldFocusLost

    private void quantityFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_quantityFieldActionPerformed
    }//GEN-LAST:event_quantityFieldActionPerformed

    private void quantityFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_quantityFieldFocusGained
        final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
       
        dialog.setVisible(false);
    }//GEN-LAST:event_quantityFieldFocusGained

    private void exchangeRateFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exchangeRateFieldActionPerformed
    }//GEN-LAST:event_exchangeRateFieldActionPerformed

    private void negotiableCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_negotiableCheckItemStateChanged
    }//GEN-LAST:event_negotiableCheckItemStateChanged

    private void supplierOptionComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_supplierOptionComboItemStateChanged
    }//GEN-LAST:event_supplierOptionComboItemStateChanged

    private void supplierOptionComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_supplierOptionComboFocusGained
    }//GEN-LAST:event_supplierOptionComboFocusGained

    private void bluetoothButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bluetoothButtonActionPerformed
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1,bluetoothButton);
         NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue,true);
        bluetoothButton.setEnabled(true);
    }//GEN-LAST:event_bluetoothButtonActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        picturePanel1.resetPicture();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Wholesale units lock the carton price and open the carton volume for editing; without
     * wholesale units, the carton price can be edited and the volume is locked.
     */
    private void sellsInCartonsCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_sellsInCartonsCheckItemStateChanged
        if (sellsInCartonsCheck.isSelected()) {
            cartonSellingPriceField.setEditable(false);
            cartonSellingPriceField.setEnabled(false);

            this.qtyPerCartonField.setEditable(true);
            this.qtyPerCartonField.setEnabled(true);
        } else {

            cartonSellingPriceField.setEditable(true);
            cartonSellingPriceField.setEnabled(true);

            this.qtyPerCartonField.setEditable(false);
            this.qtyPerCartonField.setEnabled(false);
        }
    }//GEN-LAST:event_sellsInCartonsCheckItemStateChanged

private void humanTypeFieldItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_humanTypeFieldItemStateChanged
   
    HumanType ht = (HumanType) humanTypeField.getSelectedItem();
}//GEN-LAST:event_humanTypeFieldItemStateChanged

private void humanTypeFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_humanTypeFieldActionPerformed
    
   
}//GEN-LAST:event_humanTypeFieldActionPerformed



/**
 * Asks for a category name in a 300 by 240 dialog; cancelling returns null and ends here. A new
 * category is saved only when none with that name exists. It takes the name as its type and top
 * category and the lower-cased name as its id, for example "SHOES" gives "shoes", and it gets a
 * fresh tag number. The combo is reloaded only if the save succeeds.
 */
private void addNewCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addNewCategoryButtonActionPerformed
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
            }
        }
    }
}//GEN-LAST:event_addNewCategoryButtonActionPerformed

private void internetPriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_internetPriceFieldFocusGained
}//GEN-LAST:event_internetPriceFieldFocusGained



private void unitPermittedDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_unitPermittedDiscountFieldFocusGained
}//GEN-LAST:event_unitPermittedDiscountFieldFocusGained

private void supplierDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_supplierDiscountFieldFocusGained
}//GEN-LAST:event_supplierDiscountFieldFocusGained

private void pictureUploadPanelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_pictureUploadPanelMouseClicked
 
    final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);

    dialog.setVisible(false);
}//GEN-LAST:event_pictureUploadPanelMouseClicked

private void tGrayThemeSimplePanel3MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tGrayThemeSimplePanel3MouseClicked
    final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);

    dialog.setVisible(false);
}//GEN-LAST:event_tGrayThemeSimplePanel3MouseClicked

private void tGrayThemeSimplePanel3ComponentHidden(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_tGrayThemeSimplePanel3ComponentHidden
    final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);

    dialog.setVisible(false);
}//GEN-LAST:event_tGrayThemeSimplePanel3ComponentHidden

private void loyaltyPriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_loyaltyPriceFieldFocusGained
}//GEN-LAST:event_loyaltyPriceFieldFocusGained

private void loyaltyBulkPriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_loyaltyBulkPriceFieldFocusGained
}//GEN-LAST:event_loyaltyBulkPriceFieldFocusGained

private void itemBulkpromoPriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemBulkpromoPriceFieldFocusGained
}//GEN-LAST:event_itemBulkpromoPriceFieldFocusGained

private void promoPriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_promoPriceFieldFocusGained
}//GEN-LAST:event_promoPriceFieldFocusGained

private void bulkPricingEnableCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_bulkPricingEnableCheckItemStateChanged
}//GEN-LAST:event_bulkPricingEnableCheckItemStateChanged

private void enableExactVolumeDiscountMatchCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_enableExactVolumeDiscountMatchCheckItemStateChanged
}//GEN-LAST:event_enableExactVolumeDiscountMatchCheckItemStateChanged

private void choosePictureFileButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_choosePictureFileButtonActionPerformed
    // The chooser starts at the file-system root and shows the open variant with an "Add Image"
    // button. Only an approved choice changes the picture; cancel or error leaves the current one
    // in place.
    JFileChooser saveDialog = new JFileChooser("/");
    saveDialog.setFileFilter(new PicturePanel.ImageFilter());
    saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
    saveDialog.setDialogTitle("Please Select An Image To Add To Item");
    saveDialog.setApproveButtonText("Add Image");
    // A null parent centres the dialog on the screen.
    int value = saveDialog.showOpenDialog(null);
    File saveFile = null;
    switch (value) {
        case JFileChooser.APPROVE_OPTION:
            saveFile = saveDialog.getSelectedFile();
            // Only the picture panel's link is set; the file is not added to pathIdList, so
            // getItemPicture still prefers any uploaded id.
            picturePanel1.setFileLink(saveFile.getAbsolutePath());
            break;
    }

}//GEN-LAST:event_choosePictureFileButtonActionPerformed

/**
 * The button is disabled while the Bluetooth transfer runs and enabled again after
 * runProcessAndClose returns.
 */
private void bluetoothButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bluetoothButton1ActionPerformed
    bluetoothButton1.setEnabled(false);
    PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1,bluetoothButton1);
    NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
    ops.runProcessAndClose(picblue,true);
    bluetoothButton1.setEnabled(true);
}//GEN-LAST:event_bluetoothButton1ActionPerformed

/**
 * Value reported by cancelAction; it starts true.
 */
private boolean cancelled = true;
  private void measureUnitsComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_measureUnitsComboItemStateChanged
     String measure = ""+measureUnitsCombo.getSelectedItem();
}//GEN-LAST:event_measureUnitsComboItemStateChanged

  private void measureUnitsComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_measureUnitsComboFocusGained
}//GEN-LAST:event_measureUnitsComboFocusGained

  private void costPriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_costPriceFieldFocusGained
     final AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
   
     dialog.setVisible(false);
}//GEN-LAST:event_costPriceFieldFocusGained


       /**
        * Background step that asks the web service for the item's details by barcode and licence
        * id. On success it fills the four name fields: subcategory, manufacturer, variant and
        * additional info. A null barcode, failed call or missing record ends early with the fields
        * unchanged.
        */
       private final class LoadStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {

        private final String barcode;

        public LoadStockItemRecordOnlinePlug(String barcode) {
            this.barcode =barcode;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
            // Marked started before any network call, so the executor can show progress even if
            // the lookup ends early.
            setStarted(true);
            try {
            HarmonyWebService web = UIContext.get().getHarmonyService();
            String storeId = UIContext.get().getLicenseId();
            if(barcode == null) {
                return;
            }
           SpikeResponseMap itemResp = web.getInventoryItemDetails(barcode, storeId);
           if(!itemResp.isSuccess()) {
               return;
           }
           Global.log(this, "Finding Product Online: "+itemResp);
           MadexWebResponse itemRespWrap = new MadexWebResponse(itemResp.getResponse());
           // The answer is decoded into an InventoryItemWrapper keyed by the same barcode; a null
           // result means the service had no record for it.
           InventoryItemWrapper itemInfo = (InventoryItemWrapper) itemRespWrap.getObject(InventoryItemWrapper.class, barcode);
           if(itemInfo == null) {
               return;
           }
           itemTypeField.setText(itemInfo.getSubCategory());
           itemLabelField.setText(itemInfo.getManufacturer());
           itemColorField.setText(itemInfo.getVariant());
           itemSizeField.setText(itemInfo.getAdditionalInfo());
           searchItemDetailsButton.setEnabled(true);
           // Completion is flagged only when the fields were filled; the early returns leave the
           // step started but not complete.
           setComplete(true);
            } finally {
                // The finally block re-enables the search button on every path, including early
                // returns and exceptions.
                searchItemDetailsButton.setEnabled(true);
            }

        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("cloudon32.png");
        }

    }

    /**
     * Clears the barcode, unique code, description, remarks, pictures, quantities and prices for
     * the next item. The category and the type, label and size parts are kept. The colour keeps
     * its text, minus any "#code" suffix.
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
       cartonSellingPriceField.setCashValue(0L);
        sellingPriceField.setCashValue(0L);
        costPriceField.setText("0");
        String colorType = itemColorField.getText();
        // strip a trailing "#code" suffix from the colour text
        if(colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
            colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
            itemColorField.setText(colorType);
        }
        // The unique code is rebuilt right after being cleared, so the field is not left empty.
        generateEntryBatchUniqueCode();
     humanTypeField.requestFocus();
      productRemarksArea.setText("");
            picturePanel1.resetPicture();
// The cost caption goes back to its short form, replacing any converted cost shown by onCashInput.
costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");
    }
    /**
     * The one place that replaces the sequence; init and resetAfterCommit call it.
     */
    private void setSequence(ItemIdSequence sequence) {
        this.sequence = sequence;
    }
    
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
     * The form is its own fadable panel.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Once the description has been edited, its text is returned as it stands. Otherwise the
     * non-blank parts are keyed 2 to 5 and read back in key order, so they come out as type,
     * label, colour, size. Blank parts are skipped. Example: "SHIRT", "", "BLUE", "XL" with ","
     * give "SHIRT, BLUE, XL".
     */
    private String getDescriptionStr(String seperator) {

        if (descriptionFieldDirty) {
            return descriptionField.getText();
        }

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

        Set<Integer> sortedTagKeys = new TreeSet<Integer>(tags.keySet());
        List<String> headers = new ArrayList<String>();
        for (Integer integer : sortedTagKeys) {
            headers.add(tags.get(integer));
        }
        // Joined with the given separator and a space, so "," gives ", ".
        return StringUtils.join(headers.iterator(), seperator.trim() + " ");
    }

    /**
     * Returns ok, which starts false.
     */
    @Override
    public Boolean inputAfterSubmit() {
        return ok;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * No resources are loaded here; setup happens in the constructor and the init overloads.
     */
    @Override
    public void initResources(Boolean initModel) {
        
    }

}

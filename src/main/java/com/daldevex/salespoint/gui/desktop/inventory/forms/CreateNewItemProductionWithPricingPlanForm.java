package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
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
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.salespoint.audit.AuditTypes;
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
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import javax.swing.JTextArea;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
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
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.dialogs.NoDialogUIAction;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleFileChooserInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.ItemCategoryCodeBuilder;
import java.awt.Window;
import java.util.Calendar;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexWebResponse;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUppercaseInputField;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import org.apache.commons.lang.StringUtils;

/**
 * Form that creates a produced item with its pricing plan. Alongside the item details it holds
 * tables for the raw material mix, volume pricing and related products, plus a picture upload, and
 * it listens to its own fields for auto-complete, cash input and upload events.
 *
 * Form for entering a produced item with its pricing plan. It also serves as its own raw-material
 * reducer: getRawMaterialReducer returns this, so the reduction callbacks below read the live form
 * fields.
 *
 * Form for creating a produced item with its pricing plan. Besides pricing and VAT, it covers raw
 * materials, related items, pictures and barcodes. Its event handlers keep dependent fields in
 * step and hide the shared auto-complete list.
 */
public class CreateNewItemProductionWithPricingPlanForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>,
        DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer,
        CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback,
        FadeDecimalTextField.CashInputFieldListener, TableModelListener {
    /**
     * Batch number for this entry. init fills it with today's date formatted by
     * CommonDateUtils.formatDate2, and getUniqueBatchCode returns whatever the user leaves in it.
     */
    private UpperCaseSizeFadeTextField batchGroupNoField;
    /**
     * Bulk price per carton. onCashInput copies each new selling price into it, the Wholesale
     * Units check locks it, and additionSettings stores it as the bulk unit price.
     */
    private FadeDecimalTextField cartonSellingPriceField;
    /**
     * Cost per unit in the currency chosen in currChoiceCombo. getCostInForex returns it as typed,
     * while getCostPrice converts it to the sales currency with the exchange rate.
     */
    private FadeDecimalTextField costPriceField;
    /**
     * Shows the converted cost after cost, rate or currency changes, and falls back to its long
     * instruction text whenever the cost field holds zero.
     */
    private JLabel costPriceLabel;
    /**
     * VAT rate on the cost side. configureTax sets it from settings, and it is forced to "0.0"
     * while the item is marked as not VAT-able.
     */
    private FadeDecimalTextField costVATRateField;
    /**
     * Purchase currency, picked from a fixed list of codes. Every currency test in this form
     * compares its text, without regard to case, with the type of the sales currency from
     * UIContext.
     */
    private JComboBox currChoiceCombo;
    private UpperCaseSizeFadeTextField descriptionField;
    /**
     * Rate from the chosen currency to the sales currency. It stays disabled and at zero while the
     * sales currency is chosen and is only read for conversion when another currency is picked.
     */
    private FadeDecimalTextField exchangeRateField;
    /**
     * Expiry date picker. getExpiryDate ignores it while neverExpireCheck is ticked, and picking a
     * date unticks that check.
     */
    private DatePicker expireDateField;
    private JLabel fileUploadInfoLabel;
    /**
     * Category combo backed by HumanTypeComboModel. validateEntries refuses to save while nothing
     * is selected, and getHumanLevelDefinition returns the selection's text.
     */
    private JComboBox humanTypeField;
    private FadeDecimalTextField internetPriceField;
    private FadeDecimalTextField itemBulkpromoPriceField;
    private UpperCaseFadeTextField itemColorField;
    private Theme_282828_HarmonyPanel itemDetailsPanelLayer;
    private UpperCaseFadeTextField itemLabelField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private UpperCaseFadeTextField itemSizeField;
    /**
     * VAT-able flag. Unticking it saves both VAT fields into tempCostVat and tempSellVat and
     * zeroes them, and ticking it again puts the saved texts back.
     */
    private JCheckBox itemTaxableCheck;
    private UpperCaseFadeTextField itemTypeField;
    private JTabbedPane jTabbedPane1;
    private FadeDecimalTextField loyaltyBulkPriceField;
    private FadeDecimalTextField loyaltyPriceField;
    /**
     * When ticked, getExpiryDate returns a far date instead of the picker's value. init, and the
     * initial widget setup, both start it ticked.
     */
    private JCheckBox neverExpireCheck;
    private PicturePanel picturePanel1;
    private JProgressBar pictureUploadProgressbar;
    private FadeDecimalTextField promoPriceField;
    /**
     * Units per carton, starting at "1". additionSettings stores it as the bulk volume base and
     * getQtyPerCarton returns it.
     */
    private FadeIntTextField qtyPerCartonField;
    /**
     * Opening quantity of the new product. getQtyReduced multiplies it into every raw item's
     * deduction, so it also drives validateComposition.
     */
    private FadeIntTextField quantityField;
    private TGrayThemeSimplePanel rawMaterialMixPanel;
    private PlainWhiteEditableTablePanel rawMaterialTableView;
    private PlainWhiteEditableTablePanel relatedProductsTable;
    private FadeButton saveToStockNowButton;
    private FadeDecimalTextField sellVatRateField;
    private FadeDecimalTextField sellingPriceField;
    private JLabel sellingPriceLabel;
    /**
     * The "Wholesale Units" check. It feeds getComesInCartons and both carton flags in
     * additionSettings, and toggles which carton fields can be edited; sellsInCartonCheck further
     * down is a separate box.
     */
    private JCheckBox sellsInCartonsCheck;
    private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    private JComboBox storePointCombo;
    private JComboBox supplierOptionCombo;
    /**
     * Shares barcodeTypeButtonGroup with useManuBarcodeCheck, so ticking one unticks the other.
     * The constructor starts with this one ticked.
     */
    private JCheckBox useInternalCode;
    /**
     * Ticked automatically whenever the manufacturer barcode field holds text on focus loss, on
     * Enter or during validateEntries, and cleared on focus loss when that field is empty.
     */
    private JCheckBox useManuBarcodeCheck;
    private PlainWhiteEditableTablePanel volumePricingModelTable;
    /**
     * The one entry listener; addDataEventListener and both init methods replace it, and it is
     * told about item type queries and typed barcodes.
     */
    private InventoryDataEntryActionListener dataInputListener;
    /**
     * Panel manager registered under "ADD_NEW_STOCK_VIEW" over this panel's GroupLayout; the
     * constructor has it set up itemDetailsPanelLayer for fading.
     */
    private UIPanelManager manager;
    /**
     * When true, resetAfterCancel and resetAfterCommit also hide parentUI, so the dialog closes
     * after one item.
     */
    private boolean closeOnAdd;
    /**
     * Average markup percent used to derive a selling price from a cost, and a cost from a selling
     * price. It is null until init runs, then 0 unless the markup setting holds a value.
     */
    private Float markupRate;
    /**
     * Raw material table model, created in init; any path that uses it before init fails on null.
     */
    private RawMaterialComposeModel rawCompose;
    /**
     * Model behind the related products table, created in init.
     */
    private RelatedProductsModel relatedModel;
    /**
     * Volume pricing plan model; additionSettings stores its getPlansForStorage text as the volume
     * price plan.
     */
    private PricingPlanModel planModel;
    /**
     * Existing item the new product is based on. Only the three-argument init sets it, and it
     * changes where getItemParentBarcode and getParentBatchNo take their values from.
     */
    private ShopItemView parent;


    /**
     * Builds an empty form that stays open after each add.
     */
    public CreateNewItemProductionWithPricingPlanForm() {
        this("", false);
    }

    /**
     * Builds an empty form; close decides whether the window hides after a cancel or commit.
     */
    public CreateNewItemProductionWithPricingPlanForm(boolean close) {
        this("", close);
    }

    /**
     * Builds the widgets and default state. code is placed in the manufacturer barcode field but
     * the internal barcode option is ticked, so the code only becomes the chosen barcode once the
     * field loses focus or validateEntries sees it.
     */
    public CreateNewItemProductionWithPricingPlanForm(String code, boolean close) {
        closeOnAdd = close;
        // Must run first, since every later line reads widgets it creates and the GroupLayout cast
        // below relies on the layout it installs on this panel.
        initComponents();
        this.info = UIContext.get().loadShopInfo();
        this.manager = UIPanelManager.get("ADD_NEW_STOCK_VIEW", (GroupLayout) getLayout());
        manager.initFadable(itemDetailsPanelLayer);
        itemManufacturerBarcodeField.setText(code);
        useManuBarcodeCheck.setSelected(false);
        useInternalCode.setSelected(true);
        // Gives the attributes table an empty model so getAttributeList can be read even if the
        // user adds nothing.
        shopItemAttributesTablePanel1.createEmptyAttributesModel();
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void addDataEventListener(InventoryDataEntryActionListener l) {
        this.dataInputListener = l;
    }

    /**
     * Sets up the form for a product derived from parent. The models are built and bound to their
     * tables before init() so that setItemToPartition, which runs last and calls
     * rawCompose.update, finds them ready and overwrites init's defaults with the parent's type,
     * prices, currency, taxable and expiry values. A null parent leaves the defaults in place.
     */
    public final void init(ShopItemView parent, List<ShopItemView> views, InventoryDataEntryActionListener l) {
        this.dataInputListener = l;
        this.parent = parent;
        relatedModel = new RelatedProductsModel();
        rawCompose = new RawMaterialComposeModel(views);
        planModel = new PricingPlanModel();
        // rawCompose is passed for both model arguments of configureTable, as are the other two
        // models below.
        rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        rawCompose.addTableModelListener(this);
        volumePricingModelTable.configureTable(true, true, planModel, planModel);

        relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
        // Loads settings, codes, auto-complete and combo models; it must follow the model setup
        // because nothing in it creates them.
        init();
        setItemToPartition(parent);
    }

    /**
     * Same setup as the other init, without a parent item, so parent keeps whatever value it
     * already had and no field is filled from an existing item.
     */
    public final void init(List<ShopItemView> views, InventoryDataEntryActionListener l) {
        this.dataInputListener = l;
        rawCompose = new RawMaterialComposeModel(views);
        planModel = new PricingPlanModel();
        relatedModel = new RelatedProductsModel();
        rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        rawCompose.addTableModelListener(this);
        volumePricingModelTable.configureTable(true, true, planModel, planModel);
        relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
        init();
    }



    /**
     * Ids of pictures taken through picturePanel1, in the order uploads ended. getItemPicture
     * returns the first, additionSettings maps one to three of them to picture links, and
     * resetPanel empties the list.
     */
    private List<String> pathIdList = new ArrayList<>();
    /**
     * From the "accounting.markup.average.autoadjust" setting, default true. When true, entering a
     * cost rewrites the selling price from markupRate.
     */
    private boolean autoAdjustprice;
    /**
     * Current item id sequence, used by generateEntryBatchUniqueCode and advanced by
     * resetAfterCommit.
     */
    private ItemIdSequence sequence;
    /**
     * Batch coding style from the inventory settings, passed to ItemCategoryCodeBuilder when
     * making the unique batch code.
     */
    private String invType;
    private ShopInfo info;
    /**
     * Store given to setRemoteStore; it stays null unless that method gets a store.
     */
    private ShopConnection remoteStore;
    /**
     * True when stock comes from another store. getArrivalType then reports DELEGATES instead of
     * NEW_STOCK.
     */
    private boolean delegatedStock;


    /**
     * Records a finished picture upload. When the upload service was not reachable the pathId is
     * replaced by a random four-character key plus ".img". Only uploads from picturePanel1 are
     * kept: the picture is copied into the local images folder under that id and the id is
     * appended to pathIdList, so each further upload adds another entry.
     */
    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
        // Relative path, so the folder is resolved against the working directory of the running
        // program; the log line prints that folder, not the picture.
        File file = new File("images/");
        Global.log(this, "File Uploaded: " + file.getAbsolutePath());
        // without the upload service the picture is kept locally under a random name
        if (!serviceReachable) {
            pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(4) + ".img";
        }
        // Pictures from any other PicturePanel are ignored and leave pathIdList unchanged.
        if (invoker == picturePanel1) {
            Path path = Path.here(contentPicture);
            // The target folder and the id are handed to copyToFolderPath, so the stored id and
            // the local file share one name.
            path.copyToFolderPath(Path.here(file), pathId);
            pathIdList.add(pathId);
            Global.log(this, "Path Id 1: " + pathId + ", " + invoker.getFileLink());
        }
    }

    /**
     * Nothing is prepared when an upload starts; all bookkeeping happens in onUploadEnded.
     */
    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {

    }

    /**
     * Sets the taxable check and both VAT fields from settings. With no stored settings, sales VAT
     * is "5.0", cost VAT falls back to the sales value, and taxable defaults to true, so both
     * fields show "5.0". If the taxable setting is false, unticking the box first fires
     * itemTaxableCheckItemStateChanged, which saves the current texts into tempCostVat and
     * tempSellVat, and both fields end at "0.0".
     */
    private void configureTax() {
        String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "5.0");
        // The cost-side key defaults to the sales rate just read, so one setting covers both when
        // the cost key is absent.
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
     * Loads the per-entry defaults. invType and sequence are loaded before
     * generateEntryBatchUniqueCode because the code builder needs both, and the category combo
     * gets its model before focus is requested. Basic and basic-subscription accounts lose the
     * Composition tab. markupRate and autoAdjustprice come from the accounting settings.
     */
    private void init() {
        InventorySettings sett = HASettingsRegistry.getInvSetting();
        // Today's date, formatted by CommonDateUtils.formatDate2, is the default batch number.
        String groupId = CommonDateUtils.formatDate2(new Date());
        batchGroupNoField.setText(groupId);
        Date defExpire = sett.getDefaultExpireDateFromToday();
        // The rate field starts disabled at zero; currChoiceComboItemStateChanged enables it only
        // when a currency other than the sales currency is chosen.
        exchangeRateField.setEnabled(false);
        exchangeRateField.setText("0.00");
        configureTax();
        // The profile is only logged here.
        final ShopProfile profiles = UIContext.get().getProfile();
        Global.log(this, "Loading Profiles: " + profiles);
        try {
            // If the picker vetoes the date, the exception is dropped and the Never Expire check
            // keeps its earlier state.
            this.expireDateField.setDate(defExpire);
            neverExpireCheck.setSelected(true);
        } catch (PropertyVetoException ex) {

        }

        invType = sett.loadInventoryBatchCodingStyle();
        sequence = DecideTagNumber.findSeqTagForItem();
        setSequence(sequence);
        humanTypeField.setModel(new HumanTypeComboModel());
        // Needs sequence and invType from the lines above and a selected group code in
        // groupCodeBox.
        generateEntryBatchUniqueCode();

        humanTypeField.requestFocus();
        // Called directly with a null event; the handler ignores the event, hides the
        // auto-complete list, regenerates the unique code and fills the description with space
        // separators.
        uniqueCodeFieldFocusGained(null);
        createAutoCompleteFields();
        picturePanel1.setWebModeEnabled(true);
        picturePanel1.setPictureUploadFeedback(this);
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);
        supplierOptionCombo.setModel(new StandardComboModel(new ListSupplierOperation()));
        storePointCombo.setModel(new StandardComboModel(new ListShopConnectionOperation()));
        if (UIContext.get().isBasicAccount() || UIContext.get().isBasicSubcriptionAccount()) {
            // Accounts on the basic plans cannot compose products from raw materials, so the tab
            // is taken out of the pane.
            jTabbedPane1.remove(rawMaterialMixPanel);
        }
        // Reset to 0 first so that a missing markup value still leaves a usable rate and
        // sellingPriceFieldFocusLost gets past its null check.
        markupRate = 0f;
        autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE);

        Global.log(this, "Using Direct...");
        Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0.0);
        Global.log(this, "Markup Value..." + mk);
        // The setting's default is 0.0, so a stored value or the default replaces the zero set
        // above.
        if (mk != null) {
            markupRate = mk.floatValue();
        }

        // Preselects the default supplier in the combo filled from ListSupplierOperation.
        Supplier sup = new LoadDefaultSupplierOperation().operate();
        supplierOptionCombo.setSelectedItem(sup);

    }

    /**
     * Wires the category text fields for auto-complete and sets the keyboard order and cash
     * listeners. Each AutoCompleteAgent call joins a text field, the component listed after it and
     * a lookup operation, and registers this form as data listener, so typing calls
     * onInputBeingTyped and choosing calls onSelectedObject. The chain runs type, label, colour,
     * size, then the category combo.
     */
    private void createAutoCompleteFields() {
        AutoCompleteAgent.createAutoComplete(this.itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(this.itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemSizeField, humanTypeField, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);

        // Focus order for the details layer: wholesale check, taxable check, quantities, carton
        // price, selling price, cost, then the save button.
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
        itemDetailsPanelLayer.setFocusTraversalPolicy(fpoolicy);
        // Only these three fields call onCashInput with a FadeDecimalTextField, so only selling
        // price, cost and exchange rate changes spread to other fields.
        sellingPriceField.setCashInputListener(this);
        costPriceField.setCashInputListener(this);
        exchangeRateField.setCashInputListener(this);
        // Each barcode typed into the manufacturer field is looked up at once; the first matching
        // item view fills the form through setItemToPartition, and no match leaves every field as
        // it is.
        itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {
            @Override
            public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
                List<ShopItemView> iview = new LocateShopItemViewByBarCodeOperation(input.toString()).operate();
                if (!iview.isEmpty()) {
                    setItemToPartition(iview.get(0));
                }
            }
        });
    }


    /**
     * Keeps price fields and the cost label in step with the field that changed. A new selling
     * price is copied into six other price fields. A new cost refreshes the label with the
     * converted cost and, when auto adjust is on, sets the selling price from the markup. A new
     * exchange rate only refreshes the label. Whenever the cost field holds zero the label returns
     * to its instruction text.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        // Copies go to promo, internet, carton, bulk promo, loyalty and loyalty bulk prices, so
        // each special price starts equal to the shelf price until edited.
        if (caller == sellingPriceField) {
            sellingPriceLabel.setText(L.say("Shelf Price: #1", CommonMathsUtil.formatToFinanceStandard(value)));
            promoPriceField.setCashValue(value);
            internetPriceField.setCashValue(value);
            cartonSellingPriceField.setCashValue(value);
            promoPriceField.setCashValue(value);
            itemBulkpromoPriceField.setCashValue(value);
            loyaltyPriceField.setCashValue(value);
            loyaltyBulkPriceField.setCashValue(value);
            internetPriceField.setCashValue(value);
        }
        // Checked for every caller, so clearing the cost or changing another field while cost is
        // zero restores the instruction text on the label.
        long costValue = this.costPriceField.getCashValue();
        if (costValue == 0) {
            costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");
        }

        // In both currency branches the label shows the sales currency code with getCostPrice,
        // which is already converted; for example cost 200 with rate 750 in a foreign currency
        // shows 150000 in the sales currency.
        if (caller == costPriceField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();
            Long cost = 0l;
            if (curr.equalsIgnoreCase(money.getType())) {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)));
            } else {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)));
            }
            // The converted cost, not the entered foreign cost, feeds the markup calculation, so
            // the selling price is always in the sales currency.
            if (autoAdjustprice) {
                System.out.println("cost: " + cost);
                System.out.println("Markup: " + markupRate);
                Long sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(cost, markupRate);
                sellingPriceField.setCashValue(sellPrice);
            }
        }

        // A new rate changes the converted cost, so only the label is refreshed here; the selling
        // price is not recalculated from it.
        if (caller == exchangeRateField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();
            if (curr.equalsIgnoreCase(money.getType())) {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)));
            } else {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)));
            }
        }
    }

    @Override
    public void tableChanged(TableModelEvent e) {

    }

    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {

    }

    /**
     * Called while any auto-complete field is typed in; it rebuilds the description with comma
     * separators, which has no effect once the description is marked dirty.
     */
    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
        descriptionField.setText(getDescriptionStr(","));
    }

    /**
     * Called when a suggestion is picked in the label, colour or size field. The four category
     * texts are joined with single spaces and trimmed, so type "SHIRT", label "NIKE", empty colour
     * and size "XL" give "SHIRT NIKE  XL", with the inner double space kept. Picks in the type
     * field and a missing listener send nothing.
     */
    @Override
    public void onSelectedObject(JTextField presentElement, String object) {
        if (this.dataInputListener != null) {
            if (presentElement == itemLabelField || presentElement == itemColorField || presentElement == itemSizeField) {
                Global.log(this, this.dataInputListener.getClass().getName());
                String query = itemTypeField.getText() + " " + itemLabelField.getText() + " " + itemColorField.getText() + " " + itemSizeField.getText();
                this.dataInputListener.onItemTypeRecorded(query.trim());
            }
        }
    }

    /**
     * Unlike setBarcodeValue, this also decides whether the provided barcode is the chosen barcode
     * type.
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
     * The first uploaded picture id wins; with no uploads the panel's own file link is returned.
     */
    @Override
    public String getItemPicture() {
        if (pathIdList.isEmpty() == false) {
            return pathIdList.get(0);
        }
        return picturePanel1.getFileLink();
    }

    public void setItemPicture(String itemPicture) {
        this.picturePanel1.setFileLink(itemPicture);
    }
	/**
	 * Becomes the item's auto-manage flag for raw materials in additionSettings; it starts ticked.
	 */
	private JCheckBox autoUpdateRawCheck;
	/**
	 * Enables bulk price plans on the unit price and sets the item's carton discount flag in
	 * additionSettings.
	 */
	private JCheckBox bulkPricingEnableCheck;
	private UpperCaseFadeTextField couponCodeField;
	private JCheckBox enableExactVolumeDiscountMatchCheck;
	/**
	 * How long before expiry to alert, as a metric and a value, starting at 3 Months.
	 * additionSettings turns it into an alert ratio in days and an alert date.
	 */
	private EmbeddedDateRangeInputField expireAlertDateRangeField;
	private JCheckBox fragileItemCheck;
	private JCheckBox freeShippingCheck;
	/**
	 * Group or style code; when filled it becomes the item's parent barcode ahead of any parent
	 * item or manufacturer barcode.
	 */
	private UpperCaseFadeTextField groupBarcodeField;
	/**
	 * Group code prefix for the unique batch code, listed from
	 * CommonDataUtils.getExcelSheetColumnNames. A change is saved under "inventory.group.code" and
	 * the unique code is rebuilt.
	 */
	private FadeComboBox groupCodeBox;
	/**
	 * Header text, changed by setRemoteStore when the stock belongs to another store.
	 */
	private JLabel headerLabel;
	private FadeDecimalTextField itemHeightField;
	private FadeDecimalTextField itemLengthField;
	private JCheckBox itemNotForSaleCheck;
	private FadeDecimalTextField itemWidthField;
	private FadeIntTextField maxQtyPerDeliveryPeriod;
	private FadeIntTextField minimumOrderFreeShippingField;
	private JCheckBox negotiableCheck;
	private JTextArea productRemarksArea;
	/**
	 * Production time per order. additionSettings gives the item the period in whole days and the
	 * web info the same period in minutes.
	 */
	private EmbeddedDateRangeInputField productionPeriodPerOrderField;
	private FadeIntTextField quantityPerBatchField;
	/**
	 * Either "ON SOLD" or "ON STOCK"; additionSettings stores it with spaces turned into
	 * underscores.
	 */
	private FadeComboBox rawDeductTypeCombo;
	private FadeIntTextField reOrderLevelField;
	private JCheckBox sellOnlineCheck;
	/**
	 * Shelf tag list A-0 to J-9 with no initial selection, so the item's shelf location is only
	 * set when the user picks a tag.
	 */
	private FadeComboBox shelfLocationCombo;
	/**
	 * Free-text shelf name, returned by getShelfLocation; the tag combo above is stored
	 * separately.
	 */
	private UpperCaseSizeFadeTextField shelfLocationField;
	/**
	 * Shipping method; only its index is stored, 0 for BIKE, 1 for CAR and 2 for TRUCK.
	 */
	private JComboBox shippingMethodCombo;
	private FadeDecimalTextField supplierDiscountField;
	private JCheckBox supplierNoticeAtReOrderLevelCheck;
	private JCheckBox supplierNoticeEachOrderCheck;
	private JCheckBox takePreOrderCheck1;
	private FadeIntTextField transitTimeField;
	/**
	 * Unique batch code, rebuilt by generateEntryBatchUniqueCode on focus, on Enter, on group code
	 * changes and on reset; the simple barcode style joins it to the group code.
	 */
	private UpperCaseFadeTextField uniqueCodeField;
	/**
	 * When ticked, createItemBarcodeLabel ignores the category tags and uses group code plus
	 * unique code.
	 */
	private JCheckBox useSimpleBarcodeStyleCheck;
	private FadeDecimalTextField weightInGramsField;

	


	
	/**
	 * Fixed answer: imported duplicates get the code appended; getStockImportConflictPolicy
	 * further down answers ASK instead.
	 */
	public StockImportConflictOption getStockImportConflictAction() {
		return StockImportConflictOption.ADD_CODE_APPENDED;
	}

	/**
	 * Marks the entry as stock for, or delivered from, another store and retitles the header with
	 * that store's short name. A null store changes nothing, not even the delegated flag.
	 */
	public void setRemoteStore(ShopConnection store, boolean deliveredStock) {
		this.remoteStore = store;
		if (store != null) {
			setDelegatedStock(deliveredStock);
			if (deliveredStock) {
				headerLabel.setText("Enter Items Sent From Store: "
						+ store.getShopShortName());			
			} else {
				headerLabel.setText("Create Stock For Store: "
						+ store.getShopShortName());
			}
		}
	}

	public boolean isDelegatedStock() {
		return delegatedStock;
	}

	/**
	 * The flag is read by getArrivalType and by additionSettings.
	 */
	public void setDelegatedStock(boolean newDelegatedStock) {
		this.delegatedStock = newDelegatedStock;
	}

	
	/**
	 * Every raw item deduction is recorded as raw processing, whatever the index or item.
	 */
	public AuditTypes getReductionType(int index, ShopItemView item) {
		return AuditTypes.RAW_PROCESSING;
	}

	/**
	 * Deduction for one raw item: the opening quantity combined with the item's processing volume
	 * by CommonMathsUtil.multiply2. The index is ignored, so validateComposition can pass 0.
	 */
	public Double getQtyReduced(int index, ShopItemView item) {	
		 int units = quantityField.getIntValue();
		 double parts = item.getProcessingVolume();
		 
		return CommonMathsUtil.multiply2(units, parts);
	}

	/**
	 * Each call returns the current time, so deductions carry the moment they are asked for.
	 */
	public Date getReductionDate(int index, ShopItemView item) {
		return new Date();
	}

	/**
	 * Raw items currently in the composition table, as the model's updated list.
	 */
	public List<ShopItemView> getItemsReduced() {
		return rawCompose.getUpdatedItems();
	}

	/**
	 * Remark for each deduction uses the type field as typed, for example "Used for SHIRT
	 * production".
	 */
	public String getRemarks(int index, ShopItemView item) {
		return "Used for " + itemTypeField.getText() + " production";
	}
	
	/**
	 * The form answers the reducer callbacks itself, reading quantityField and rawCompose at the
	 * time of each call.
	 */
	public IStockDataReducer getRawMaterialReducer() {
		return this;
	}
	
	/**
	 * Text form of the raw material table, built by CompositionBuilder from rawCompose and stored
	 * on the item as its description tag set.
	 */
	private String getRawMaterialComposition() {
		return new CompositionBuilder(rawCompose).getCompositionData();
	}
	
	/**
	 * Checks that stock of every raw item covers this production run. It returns false at the
	 * first item whose deduction exceeds its volume from the flow report, and true for an empty
	 * composition. For example, quantity 10 with a processing volume of 0.5 needs 5, so an item
	 * showing 4 fails.
	 */
	private boolean validateComposition() {
		List<ShopItemView> rawItemsList = getItemsReduced();
		for (ShopItemView rawitem : rawItemsList) {			
			rawitem.getProcessingVolume();
			
			if (getQtyReduced(0, rawitem) > rawitem.getVolumeBasedOnFlowReport()) {
				return false; 
			}
			
		}
		return true;
	}

	/**
	 * Copies the form's remaining settings into the new item, its audit record and its web info
	 * just before saving. It reads newItem.getPrice() and newItem.getExpireDate(), so the caller
	 * must have set both. Flags and sizes are copied to both item and web info, price fields go to
	 * the item's UnitPrice, and the audit record gets the purchase currency, rate and cost as
	 * entered.
	 */
	public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
		
		if (itemNotForSaleCheck.isSelected()) {
		}
		
		// Always false here, whatever the FIFO check shows.
		newItem.setDoNotSellYet(false);
		// Both carton flags follow the single Wholesale Units check.
		newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());
		newItem.setComesInCartons(sellsInCartonsCheck.isSelected());
		// One part per unit: each produced item is counted whole.
		newItem.setPartPerOne(1.0);
		newItem.setNegotiable(negotiableCheck.isSelected());
		newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
		newItem.setItemHeight(itemHeightField.getDoubleValue());
		newItem.setItemWidth(itemWidthField.getDoubleValue());
		newItem.setItemLength(itemLengthField.getDoubleValue());
		// Index from the fixed list, so reordering the combo entries changes the stored meaning.
		newItem.setShippingMethod(shippingMethodCombo.getSelectedIndex());
		newItem.setQuantityToReserve(quantityPerBatchField.getIntValue());  //per batch
		newItem.setApplyCartonDiscount(delegatedStock);
		
		// Read once here and used twice below, for the alert ratio and for the alert date.
		String metric = expireAlertDateRangeField.getMetric();
		Integer value = expireAlertDateRangeField.getValue();
		
		newItem.setUnitOfMeasure("unit");		
		newItem.setSellOnline(sellOnlineCheck.isSelected());
		newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
		newItem.setFreeShipping(freeShippingCheck.isSelected());
		newItem.setSupportPreOrder(takePreOrderCheck1.isSelected());
		// The period is stored in whole days. The web info below receives it in minutes.
		newItem.setDaysToDeliveritem( productionPeriodPerOrderField.getPeriodInWholeDays());
		// Adding .0 widens the integer to double, so 5 is stored as 5.0.
		newItem.setMaxOrderPerDeliveryPeriod(maxQtyPerDeliveryPeriod.getIntValue()  + .0);
		newItem.setMinimumQtyOrder(minimumOrderFreeShippingField.getIntValue() + .0);//qty	
		newItem.setFragileItem(fragileItemCheck.isSelected());
		newItem.setMaxTransitTime(transitTimeField.getIntValue());
		newItem.setAlertVolume(reOrderLevelField.getIntValue());
		newItem.setApplyCartonDiscount(bulkPricingEnableCheck.isSelected());
		

		//-------------------------WebInfo---------------------------------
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
		webInfoObj.setMaxOrderPerDeliveryPeriod(maxQtyPerDeliveryPeriod.getIntValue()  + .0);
		webInfoObj.setMinimumQtyOrder(minimumOrderFreeShippingField.getIntValue() + .0);//qty
		webInfoObj.setFragileItem(fragileItemCheck.isSelected());
		webInfoObj.setMaxTransitTime(transitTimeField.getIntValue());
		webInfoObj.setWebInfo(productRemarksArea.getText());//description for online
		webInfoObj.setProductRemarks(productRemarksArea.getText());
		
		//------------------------ PRICE SETTINGS ----------------------------
		UnitPrice up = newItem.getPrice();
		// Values go into the price object exactly as entered; the onCashInput copies mean
		// untouched fields match the shelf price.
		up.setInternetSellingPrice(internetPriceField.getCashValue());
		up.setLoyaltyPrice(loyaltyPriceField.getCashValue());
		up.setLoyaltyBulkPrice(loyaltyBulkPriceField.getCashValue());
		up.setBulkVolumeBasic(qtyPerCartonField.getDoubleValue());
		up.setCouponCode(couponCodeField.getText());
		up.setPromoUnitPrice(promoPriceField.getCashValue());
		up.setBulkUnitPromoPrice(itemBulkpromoPriceField.getCashValue());
		up.setEnableBulkpricing(bulkPricingEnableCheck.isSelected());		
		up.setBulkUnitPrice(cartonSellingPriceField.getCashValue());
		// The combo's text is looked up as a currency code.
		up.setCurrency(Money.findByCode(""+currChoiceCombo.getSelectedItem()));
		// The unit price keeps the rate field as it is, even for the sales currency where it holds
		// zero; the audit record below uses 1.0 in that case.
		up.setExchangeRate(exchangeRateField.getFloatValue());
		// The selling price becomes the price sum; its currency is the sales currency, as
		// getCostPrice assumes.
		up.setPriceSum(sellingPriceField.getCashValue());
		up.setNegotiable(negotiableCheck.isSelected());
		up.setCostDiscount(supplierDiscountField.getCashValue());
		up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());
		// The volume pricing table is stored as a single text value.
		String pPlan = planModel.getPlansForStorage();
		up.setVolumePricePlan(pPlan);
		
	
		
		String autoDedType;
		// The three notice boxes share procurementNoticeGroup, so at most one is ticked; "Do
		// Nothing" and an empty group both give "NONE".
		if(supplierNoticeEachOrderCheck.isSelected()) {
			newItem.setSupplierTriggerType("INSTANT");
		}
		else if(supplierNoticeAtReOrderLevelCheck.isSelected()) {
			newItem.setSupplierTriggerType("REORDER_LEVEL");
		}
		else {
			newItem.setSupplierTriggerType("NONE");
		}
		
		// "ON STOCK" is stored as "ON_STOCK"; a null selection falls back to "ON_SOLD".
		Object autoDedType1 = rawDeductTypeCombo.getSelectedItem();
		if(autoDedType1 != null) {
			autoDedType = autoDedType1.toString().replaceAll(" ", "_");
			newItem.setRawMaterialManType(autoDedType);
		}
		else{
			newItem.setRawMaterialManType("ON_SOLD");
		}		
		

		// The alert window, for example 3 Months, is turned into a day count by countDaysWithin
		// and truncated to whole days through longValue before it is stored as a double.
		double ratioAlert = CommonDateUtils.countDaysWithin(metric, value).longValue();
		newItem.setExpireAlertRatio(ratioAlert);
		
		
		// Counts back from the item's expiry date by the same window, so a far expiry for
		// never-expiring items gives a far alert date.
		Date point = CommonDateUtils.getBackDateFromSomeDate(newItem.getExpireDate(), metric, value);
		newItem.setExpireDateAlert(point);		
				
		// The chosen virtual store's push id becomes the store code; with no store chosen the item
		// keeps whatever code it had.
		ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
		if(istore != null) {
			newItem.setStoreCode(istore.getStorePushId());
		}
		// The combo starts with no selection, so this stays null until a tag is picked and the
		// item's shelf location is then left untouched.
		String shelftag = (String) shelfLocationCombo.getSelectedItem();
		if(shelftag != null) {
			newItem.setShelfLocation(shelftag);			
		}

		// One, two or three uploaded ids fill the matching number of picture links on item and web
		// info; an empty list or more than three ids leaves the links untouched.
		if(pathIdList.size() == 1) {
			newItem.setPictureFileLink(pathIdList.get(0));
			webInfoObj.setPictureFileLink(pathIdList.get(0));				
		}
		if(pathIdList.size() == 2) {
			newItem.setPictureFileLink(pathIdList.get(0));
			newItem.setPictureFileLink2(pathIdList.get(1));	
			webInfoObj.setPictureFileLink(pathIdList.get(0));
			webInfoObj.setPictureFileLink2(pathIdList.get(1));
		}
		if(pathIdList.size() == 3) {
			newItem.setPictureFileLink(pathIdList.get(0));
			newItem.setPictureFileLink2(pathIdList.get(1));		
			newItem.setPictureFileLink3(pathIdList.get(2));
			webInfoObj.setPictureFileLink(pathIdList.get(0));
			webInfoObj.setPictureFileLink2(pathIdList.get(1));
			webInfoObj.setPictureFileLink(pathIdList.get(0));
			webInfoObj.setPictureFileLink3(pathIdList.get(2));
		}
		// Attributes are only set when the table has at least one row, so an empty table leaves
		// the item's own list.
		List<ShopItemAttribute> sats = shopItemAttributesTablePanel1.getAttributeList();
		if(!sats.isEmpty()) {
			newItem.setShopItemAttributes(sats);
		}
		//---------------- Set new item info ---------------------
		String curr = ""+currChoiceCombo.getSelectedItem();
		Money money = UIContext.get().getSalesCurrency();
		auditInfo.setCurrency(curr);
		
		if(curr.equalsIgnoreCase(money.getType())){
			auditInfo.setExchangeRate(1.0F);
			auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
		}
		else {
			auditInfo.setExchangeRate(exchangeRateField.getFloatValue());
			auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
		}
		
		// Follows the "manage item composition deduction automatically" check.
		newItem.setAutoManageRawMaterials(autoUpdateRawCheck.isSelected());		
		
		
		newItem.setDescriptionTagSet(getRawMaterialComposition()); //add the manufacturing composition here	
		
		
	}
	
	/**
	 * Asks the user on import conflicts, unlike getStockImportConflictAction which always appends
	 * a code.
	 */
	@Override
	public StockImportConflictOption getStockImportConflictPolicy() {
		return StockImportConflictOption.ASK;
	}
	
	
	//--------------- DIALOG STUFF -----------------------
	
	
	public void setBarcodeValue(String barcodeValue) {
		itemManufacturerBarcodeField.setText(barcodeValue);
	}

	/**
	 * Fills the category, price, currency, expiry, taxable, shelf, description and group barcode
	 * fields from an existing item view and loads its raw composition. A null view changes
	 * nothing. rawCompose must exist, so the form's init must have run.
	 */
	public void setItemToPartition(ShopItemView v) {
		if (v != null) {
			ShopItem item = v.loadItemObject();
			UnitPrice tprice = v.loadUnitPriceObject();

			itemTypeField.setText(v.getTypeName());
			itemLabelField.setText(v.getLabelName());
			itemColorField.setText(v.getColorName());
			itemSizeField.setText(v.getSizeName());
			// Prices are set as cash values, so onCashInput spreads the selling price to the
			// special prices and, with auto adjust on, the cost line below rewrites the selling
			// price from the markup.
			sellingPriceField.setCashValue(tprice.getPriceSum());
			costPriceField.setCashValue(tprice.getCostPrice());
			exchangeRateField.setText("" + tprice.getExchangeRate());
			// A code not in the fixed currency list leaves the combo unchanged; a different code
			// fires currChoiceComboItemStateChanged, which replaces the rate set on the line above
			// with the stored rate for that currency, or disables the rate field for the sales
			// currency.
			currChoiceCombo.setSelectedItem(tprice.getCurrency().getCcCode());			
			neverExpireCheck.setSelected(item.getNeverExpire());
			itemTaxableCheck.setSelected(tprice.getTaxable());
			
			shelfLocationField.setText(item.getShelfLocation());
			descriptionField.setText(v.getItemDescription());
			groupBarcodeField.setText(item.getParentBarCode());
			
			// The parent's composition is loaded into the raw material table.
			rawCompose.update(v);
		}
	}

	/**
	 * Returns the chosen supplier, null when the combo has no selection.
	 */
	@Override
	public Supplier getSupplierInfo() {
		Supplier sup = null;
		sup = (Supplier) supplierOptionCombo.getSelectedItem();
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
	 * Text is set as given; getIntValue and getFloatValue parse it when the quantity is read.
	 */
	public void setQuantityField(String q) {
		quantityField.setText(q);
	}


	/**
	 * Joins the five tag numbers in the order category, type, label, colour, size with no
	 * separator, for example 1, 12, 3, 4 and 5 give "112345". Every argument must be non-null.
	 */
	public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
		return new StringBuilder().append(human.getTagNumber()).append(type.getTagNumber())
									.append(label.getTagNumber())
									.append(color.getTagNumber())
									.append(size.getTagNumber()).toString(); 
	}

	
	/**
	 * Barcode label for a new item. With the simple style it is the group code followed by the
	 * unique code, for example "B" and "00123" give "B00123", and the five category objects are
	 * ignored; otherwise UIContext builds it from them.
	 */
	@Override
	public String createItemBarcodeLabel(HumanType human, ItemType type,
			ItemLabel label, ItemColor color, ItemSize size) {
		// simple style: group code followed by the unique code
		if(useSimpleBarcodeStyleCheck.isSelected()){
			return groupCodeBox.getSelectedItem() + uniqueCodeField.getText();
		}
		return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
	}
	

	/**
	 * The text is parsed by new Long, so anything other than a whole number, such as "12.50",
	 * throws NumberFormatException; the value goes in as raw cash units.
	 */
	public void setPriceValueField(String price) {
		sellingPriceField.setCashValue(new Long(price));
	}

	public void setDiscountField(String discount) {
	}
		
	/**
	 * Result returned by inputAfterSubmit; starts FALSE.
	 */
	private Boolean ok = Boolean.FALSE;

	/**
	 * Tag of the last stock operation, kept for getLastOperationTag and setLastOperationTag.
	 */
	private Long lastOperationTag;	
	/**
	 * Parent batch number returned by getParentBatchNo when no parent item is set.
	 */
	private String itemParentBatchNo; 
	/**
	 * Barcode suffix returned by getBarcodeSuffix.
	 */
	private String barCodeAppend;
	private ModalWindowDialogUI winUi;

    /**
     * True once the user has focused or typed in the description. getDescriptionStr then returns
     * the typed text instead of rebuilding it; resetPanel and the save button clear it.
     */
    private boolean descriptionFieldDirty;
 
    private JButton addNewCategoryButton;
    private JButton addRawItemsButton;
    private JButton addRelatedItemsButton;
    private TGrayThemeSimplePanel advancedTabBoxPanel;
    /**
     * Age group choices, read through getAgeGroup, which answers "All" when nothing is selected.
     */
    private JComboBox ageGroupCombo;
    /**
     * Supply date; getArrivalDate turns a date of today into the current time.
     */
    private DatePicker arrivalDateField;
    private JLabel arrivalLabel;
    private JCheckBox autoDepreciateCheck;
    private JCheckBox autoUpdateRawCheck1;
    private JMenuItem backToBasicOptionsCheck;
    private ButtonGroup barcodeTypeButtonGroup;
    private JLabel barcodelabel;
    private JLabel barcodelabel1;
    private JLabel barcodelabel2;
    private JButton bluetoothButton;
    private JLabel catFiveLabel;
    private JLabel catFourLabel;
    private JLabel catOneLabel;
    private JLabel catThreeLabel;
    private JLabel catTwoLabel;
    private JLabel catTwoLabel3;
    private JLabel catTwoLabel4;
    private JLabel catTwoLabel5;
    private JLabel catTwoLabel6;
    private JButton clearAllButton;
    private JLabel dateArrivalLabel;
    private JLabel dateArrivalLabel1;
    private JLabel dateExpireLabel;
    private JLabel dateExpireLabel1;
    private JCheckBox doNothingCheck;
    private JLabel itemDescLabel1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JPopupMenu.Separator jSeparator1;
    private JToolBar.Separator jSeparator4;
    private JSeparator jSeparator5;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar7;
    private JToolBar jToolBar8;
    private JLabel labelMessage;
    private JLabel labelMessage1;
    /**
     * Feeds isNeverSellIfExpire, the "Dont Permit Checkout if Expired" option.
     */
    private JCheckBox neverSellIfExpireCheck;
    private JCheckBox notifyOnExpiryCheck;
    private JMenuItem openAdditionalOptionsItem;
    private JPopupMenu optionsMenu;
    private TGrayThemeSimplePanel priceDetailsForm;
    /**
     * Feeds isPrintLabelAfterCommit, so labels are printed after a save only when ticked.
     */
    private JCheckBox printLabelNow;
    /**
     * Groups the three supplier notice boxes so that exactly one is ticked; "Do Nothing" starts
     * ticked.
     */
    private ButtonGroup procurementNoticeGroup;
    private JLabel qtyLabel;
    private JLabel qtyLabel2;
    private JLabel qtyLabel5;
    private JLabel qtyLabel6;

    /**
     * Creates every widget, wires each listener to its handler method and lays the panels out with
     * GroupLayout. The tabs are added in the order Basic, Special Pricing, Advanced, Related,
     * Composition and Shipping, under a header panel and above the toolbar of save, reset and
     * close buttons. It must run before any other code touches a widget, which is why the
     * constructor calls it first.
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
        itemDetailsPanelLayer = new Theme_282828_HarmonyPanel();
        sellingPriceLabel5 = new JLabel();
        supplierDiscountField = new FadeDecimalTextField();
        sellingPriceLabel6 = new JLabel();
        unitPermittedDiscountField = new FadeDecimalTextField();
        volumePricingModelTable = new PlainWhiteEditableTablePanel<>();
        sellingPriceLabel4 = new JLabel();
        catTwoLabel5 = new JLabel();
        shopItemAttributesTablePanel1 = new ShopItemAttributesTablePanel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        headerLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        tGrayThemeSimplePanel3 = new TGrayThemeSimplePanel();
        jToolBar7 = new JToolBar();
        searchItemDetailsButton = new JButton();
        descriptionField = new UpperCaseSizeFadeTextField();
        catOneLabel = new JLabel();
        arrivalLabel = new JLabel();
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
        currChoiceCombo = new JComboBox<String>();
        exchangeRateField = new FadeDecimalTextField();
        jSeparator5 = new JSeparator();
        barcodelabel2 = new JLabel();
        couponCodeField = new UpperCaseFadeTextField();
        neverExpireCheck = new JCheckBox();
        expireDateField = new DatePicker();
        dateExpireLabel = new JLabel();
        reOrderLevelField = new FadeIntTextField();
        shelfLabel10 = new JLabel();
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
        enableExactVolumeDiscountMatchCheck = new JCheckBox();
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
        takePreOrderCheck1 = new JCheckBox();
        shelfLabel8 = new JLabel();
        productionPeriodPerOrderField =  new EmbeddedDateRangeInputField();
        maxQtyPerDeliveryPeriod = new FadeIntTextField();
        shelfLabel9 = new JLabel();
        storePointCombo = new JComboBox<>();
        catTwoLabel6 = new JLabel();
        qtyLabel6 = new JLabel();
        shelfLocationCombo = new FadeComboBox();
        relatedProductsPanel = new TGrayThemeSimplePanel();
        jToolBar3 = new JToolBar();
        resetRelatedItemsTableButton = new JButton();
        addRelatedItemsButton = new JButton();
        labelMessage1 = new JLabel();
        relatedProductsTable = new PlainWhiteEditableTablePanel<>();
        autoUpdateRawCheck1 = new JCheckBox();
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
        itemDescLabel1 = new JLabel();
        shelfLabel3 = new JLabel();
        weightInGramsField = new FadeDecimalTextField();
        shelfLabel4 = new JLabel();
        itemWidthField = new FadeDecimalTextField();
        itemHeightField = new FadeDecimalTextField();
        freeShippingCheck = new JCheckBox();
        itemLengthField = new FadeDecimalTextField();
        shelfLabel7 = new JLabel();
        fragileItemCheck = new JCheckBox();
        minimumOrderFreeShippingField = new FadeIntTextField();
        shelfLabel6 = new JLabel();
        transitTimeField = new FadeIntTextField();
        sellOnlineCheck = new JCheckBox();
        shippingMethodCombo = new JComboBox<>();
        shelfLabel5 = new JLabel();
        quantityPerBatchField = new FadeIntTextField();
        shelfLabel11 = new JLabel();
        jToolBar1 = new JToolBar();
        saveToStockNowButton = new FadeButton();
        jSeparator4 = new JToolBar.Separator();
        resetFieldsButton1 = new FadeButton();
        resetFieldsButton = new FadeButton();
        resetFieldsButton2 = new FadeButton();

        optionsMenu.add(jSeparator1);

        openAdditionalOptionsItem.setFont(new Font("Tahoma", 0, 12));
        // Menu texts come from the ha/lang/UIAlerts bundle; a missing bundle or key throws
        // MissingResourceException while the form is built.
        ResourceBundle bundle = ResourceBundle.getBundle("ha/lang/UIAlerts");
        openAdditionalOptionsItem.setText(bundle.getString("inventory.newform.openadditionaloption"));
        openAdditionalOptionsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openAdditionalOptionsItemActionPerformed(evt);
            }
        });
        optionsMenu.add(openAdditionalOptionsItem);

        backToBasicOptionsCheck.setFont(new Font("Tahoma", 0, 12));
        backToBasicOptionsCheck.setText(bundle.getString("inventory.newform.backtobasic"));
        backToBasicOptionsCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                backToBasicOptionsCheckActionPerformed(evt);
            }
        });
        optionsMenu.add(backToBasicOptionsCheck);

        resetCheck.setFont(new Font("Tahoma", 0, 12));
        resetCheck.setText(bundle.getString("inventory.newform.resetbutton"));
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

        ageGroupCombo.setFont(new Font("Segoe UI", 1, 15));
        // Fixed age groups; the first entry "All" is selected by default.
        ageGroupCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "All", "New Born", "0-9m", "1+ yrs", "5+ yrs", "12+ yrs", "18+ yrs", "21+ yrs", "40+ yrs" }));
        ageGroupCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        ageGroupCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                ageGroupComboFocusGained(evt);
            }
        });

        dateExpireLabel1.setDisplayedMnemonic('h');
        dateExpireLabel1.setFont(new Font("Segoe UI", 0, 14));
        dateExpireLabel1.setForeground(new Color(51, 51, 51));
        dateExpireLabel1.setText("Applicable Age Group");

        arrivalDateField.setBackground(new Color(255, 255, 255));
        arrivalDateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                arrivalDateFieldActionPerformed(evt);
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
        // Pressing Enter in the unique code field runs CreateUniqueCodeAction, which rebuilds the
        // code.
        uniqueCodeField.setAction(new CreateUniqueCodeAction());
        uniqueCodeField.setFont(new Font("Segoe UI", 1, 14));
         uniqueCodeField.getInputMap();
         uniqueCodeField.getActionMap();
           
        
        // Focusing the field also rebuilds the code, so a typed code is replaced whenever the
        // field is entered again.
        uniqueCodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                uniqueCodeFieldFocusGained(evt);
            }
        });

        groupCodeBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Group code choices; the model selects the first entry, which
        // generateEntryBatchUniqueCode needs to be non-null.
        groupCodeBox.setModel(new DefaultComboBoxModel(new Vector(CommonDataUtils.getExcelSheetColumnNames())));
        groupCodeBox.setFont(new Font("Tahoma", 1, 15));
        // JComboBox sends one event for the entry left and one for the entry chosen, so the
        // handler runs twice for each change.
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

        useSimpleBarcodeStyleCheck.setFont(new Font("Segoe UI", 0, 11));
        useSimpleBarcodeStyleCheck.setText("<html>Use Simple Style Barcode Below</html>");
        useSimpleBarcodeStyleCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                useSimpleBarcodeStyleCheckItemStateChanged(evt);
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

        itemNotForSaleCheck.setFont(new Font("Segoe UI", 0, 11));
        // Starts ticked, though additionSettings always stores the item as on sale.
        itemNotForSaleCheck.setSelected(true);
        itemNotForSaleCheck.setText("<html>Item Not For Sale Till Other Batches Sell Out (FIFO)</html>");
        itemNotForSaleCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                itemNotForSaleCheckItemStateChanged(evt);
            }
        });

        sellsInCartonsCheck.setFont(new Font("Segoe UI", 0, 11));
        sellsInCartonsCheck.setText("Wholesale Units");
        // The handler only runs on changes; the box starts unticked with both carton fields
        // enabled, and the first tick locks the carton price.
        sellsInCartonsCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                sellsInCartonsCheckItemStateChanged(evt);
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
        // Icons are loaded from the classpath; a missing resource gives a null URL and building
        // the ImageIcon fails.
        bluetoothButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); // NOI18N
        bluetoothButton.setText("Send By Bluetooth From Another Device...");
        bluetoothButton.setFocusable(false);
        bluetoothButton.setOpaque(false);
        // Starts a picture transfer from another device into picturePanel1.
        bluetoothButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bluetoothButtonActionPerformed(evt);
            }
        });

        jButton2.setFont(new Font("Segoe UI", 0, 11));
        jButton2.setText("Add Another...");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setOpaque(false);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        // "Add Another..." clears the picture panel so the next picture can be taken.
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        picturePanel1.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
        picturePanel1.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel.setFont(new Font("Segoe UI", 2, 11));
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

        jLabel1.setFont(new Font("Segoe UI", 0, 11));
        jLabel1.setText("<html>Write Briefly About This Product (Tips for Shoppers)</html>");

        itemDetailsPanelLayer.setApplyTranspenrencyPanel(false);
        itemDetailsPanelLayer.setIgnoreAutoComponentSettings(true);
        itemDetailsPanelLayer.setIgnoreEdges(true);
        itemDetailsPanelLayer.setThemeKey("F9F9F9");
        itemDetailsPanelLayer.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                itemDetailsPanelLayerMouseClicked(evt);
            }
        });

        GroupLayout itemDetailsPanelLayerLayout = new GroupLayout(itemDetailsPanelLayer);
        itemDetailsPanelLayer.setLayout(itemDetailsPanelLayerLayout);
        itemDetailsPanelLayerLayout.setHorizontalGroup(
            itemDetailsPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 396, Short.MAX_VALUE)
        );
        itemDetailsPanelLayerLayout.setVerticalGroup(
            itemDetailsPanelLayerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 217, Short.MAX_VALUE)
        );

        sellingPriceLabel5.setDisplayedMnemonic('p');
        sellingPriceLabel5.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel5.setText("Permitted Staff Discount (max permitted at sale)");

        supplierDiscountField.setFont(new Font("Segoe UI", 1, 13));
        supplierDiscountField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                supplierDiscountFieldFocusGained(evt);
            }
        });

        sellingPriceLabel6.setDisplayedMnemonic('p');
        sellingPriceLabel6.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel6.setText("Unit Purchase Discount (from supplier)");

        unitPermittedDiscountField.setFont(new Font("Segoe UI", 1, 13));
        unitPermittedDiscountField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                unitPermittedDiscountFieldFocusGained(evt);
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

        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 15, 5));
        setIgnoreAutoComponentSettings(true);
        setIgnoreEdges(true);
        // A click anywhere on the form hides the shared auto-complete list.
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }
        });

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        headerLabel.setFont(new Font("Segoe UI", 1, 11));
        headerLabel.setText("Create a Product");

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

        tGrayThemeSimplePanel3.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tGrayThemeSimplePanel3MouseClicked(evt);
            }
        });
        // Switching away from the Basic tab hides the auto-complete list too, so it does not float
        // over another tab.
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
        // Looks the typed barcode up online and fills the category fields from the answer.
        searchItemDetailsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                searchItemDetailsButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(searchItemDetailsButton);

        descriptionField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        descriptionField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");
        descriptionField.setFont(new Font("Tahoma", 1, 14));
        // Focus gained fills and selects the description and marks it dirty; focus lost hides the
        // auto-complete list.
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
        // Any key pressed or typed in the description, Tab and arrows included, marks it dirty so
        // the category fields no longer rebuild it.
        descriptionField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                descriptionFieldKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                descriptionFieldKeyTyped(evt);
            }
        });

        catOneLabel.setDisplayedMnemonic('h');
        catOneLabel.setFont(new Font("Segoe UI", 1, 11));
        catOneLabel.setForeground(new Color(51, 51, 51));
        catOneLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catOneLabel.setLabelFor(humanTypeField);
        catOneLabel.setText("<html><p style=\"padding:3px;\">Product Category</p></html>");

        arrivalLabel.setDisplayedMnemonic('h');
        arrivalLabel.setFont(new Font("Segoe UI", 0, 11));
        arrivalLabel.setForeground(new Color(51, 51, 51));
        arrivalLabel.setText("Product Print Label");

        itemTypeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemTypeField.setToolTipText("Sub Group #1");
        itemTypeField.setFont(new Font("Segoe UI", 1, 13));

        catTwoLabel.setDisplayedMnemonic('t');
        catTwoLabel.setFont(new Font("Segoe UI", 1, 11));
        catTwoLabel.setForeground(new Color(51, 51, 51));
        catTwoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel.setLabelFor(itemTypeField);
        catTwoLabel.setText("<html><p style=\"padding:3px;\">Product Name/Sub Group</p></html>");

        catThreeLabel.setDisplayedMnemonic('l');
        catThreeLabel.setFont(new Font("Segoe UI", 0, 11));
        catThreeLabel.setForeground(new Color(51, 51, 51));
        catThreeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catThreeLabel.setLabelFor(itemLabelField);
        catThreeLabel.setText("<html><p style=\"padding:3px;\">Brand/Manfacturer.:</p></html>");

        itemLabelField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemLabelField.setToolTipText("Sub Group #2");
        itemLabelField.setFont(new Font("Segoe UI", 1, 13));
        itemLabelField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                itemLabelFieldFocusGained(evt);
            }
        });

        catFiveLabel.setDisplayedMnemonic('z');
        catFiveLabel.setFont(new Font("Segoe UI", 0, 11));
        catFiveLabel.setForeground(new Color(51, 51, 51));
        catFiveLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFiveLabel.setLabelFor(itemSizeField);
        catFiveLabel.setText("<html><p style=\"padding:3px;\">Size/Volume/Weight</p></html> ");

        itemSizeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemSizeField.setFont(new Font("Segoe UI", 1, 13));

        itemColorField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemColorField.setFont(new Font("Segoe UI", 1, 13));

        catFourLabel.setDisplayedMnemonic('c');
        catFourLabel.setFont(new Font("Segoe UI", 0, 11));
        catFourLabel.setForeground(new Color(51, 51, 51));
        catFourLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFourLabel.setLabelFor(itemColorField);
        catFourLabel.setText("<html><p style=\"padding:3px;\">Product Spec./Unique Info:</p></html>");

        barcodelabel.setDisplayedMnemonic('h');
        barcodelabel.setFont(new Font("Segoe UI", 0, 11));
        barcodelabel.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel.setText("<html>Product Barcode/SKU</html>");

        humanTypeField.setFont(new Font("Segoe UI", 1, 11));
        humanTypeField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Category combo events; the item listener reads the selected HumanType.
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

        itemManufacturerBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemManufacturerBarcodeField.setToolTipText("Ignore to autocreate one");
        itemManufacturerBarcodeField.setFont(new Font("Segoe UI", 1, 13));
        // Focus gained hides the auto-complete list; focus lost ticks or unticks Use Provided
        // Barcode depending on whether the field holds text.
        itemManufacturerBarcodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                itemManufacturerBarcodeFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                itemManufacturerBarcodeFieldFocusLost(evt);
            }
        });
        // Enter in the barcode field ticks Use Provided Barcode and passes the text to the entry
        // listener.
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

        barcodelabel1.setDisplayedMnemonic('h');
        barcodelabel1.setFont(new Font("Segoe UI", 0, 11));
        barcodelabel1.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel1.setText("Group/Style Code");

        groupBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        groupBarcodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        groupBarcodeField.setFont(new Font("Segoe UI", 1, 13));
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

        batchGroupNoField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        batchGroupNoField.setFont(new Font("Segoe UI", 1, 13));
        batchGroupNoField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                batchGroupNoFieldActionPerformed(evt);
            }
        });

        shelfLabel.setDisplayedMnemonic('z');
        shelfLabel.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel.setText("Batch No");

        sellingPriceLabel.setDisplayedMnemonic('p');
        sellingPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        sellingPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel.setLabelFor(sellingPriceField);
        sellingPriceLabel.setText("<html>Standard Store Price Per Unit</html>");

        quantityField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        quantityField.setHorizontalAlignment(SwingConstants.RIGHT);
        quantityField.setToolTipText("Quantity Of Item Units Inside Carton");
        quantityField.setFont(new Font("Segoe UI", 1, 13));
        // Focus gained hides the auto-complete list.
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

        sellingPriceField.setFont(new Font("Segoe UI", 1, 13));
        // Leaving the selling price may fill an empty cost from the markup in
        // sellingPriceFieldFocusLost.
        sellingPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                sellingPriceFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                sellingPriceFieldFocusLost(evt);
            }
        });

        qtyLabel.setDisplayedMnemonic('q');
        qtyLabel.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel.setLabelFor(quantityField);
        qtyLabel.setText("Opening Quantity");

        costPriceLabel.setDisplayedMnemonic('p');
        costPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel.setLabelFor(costPriceField);
        costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");

        // Both barcode choices join barcodeTypeButtonGroup so exactly one can be ticked.
        barcodeTypeButtonGroup.add(useInternalCode);
        useInternalCode.setFont(new Font("Segoe UI", 0, 11));
        useInternalCode.setText("Generate Barcode");
        useInternalCode.setOpaque(false);

        costPriceField.setToolTipText("Cost Price Per Retail Units");
        costPriceField.setFont(new Font("Segoe UI", 1, 13));
        costPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                costPriceFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                costPriceFieldFocusLost(evt);
            }
        });

        barcodeTypeButtonGroup.add(useManuBarcodeCheck);
        useManuBarcodeCheck.setFont(new Font("Segoe UI", 0, 11));
        useManuBarcodeCheck.setText("Use Provided Barcode");
        useManuBarcodeCheck.setOpaque(false);

        currChoiceCombo.setFont(new Font("Segoe UI", 1, 11));
        // Fixed currency codes; the first is selected by default and that initial selection sends
        // no item event, so the rate field keeps the state init gives it.
        currChoiceCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "NGN", "USD", "EUR", "AED", "GBP", "CNY", "RSA" }));
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Currency changes save and load per-currency rates and refresh the cost label.
        currChoiceCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                currChoiceComboItemStateChanged(evt);
            }
        });
        currChoiceCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                currChoiceComboFocusGained(evt);
            }
        });

        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setFont(new Font("Segoe UI", 1, 13));
        exchangeRateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                exchangeRateFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                exchangeRateFieldFocusLost(evt);
            }
        });
        exchangeRateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exchangeRateFieldActionPerformed(evt);
            }
        });

        jSeparator5.setOrientation(SwingConstants.VERTICAL);

        barcodelabel2.setDisplayedMnemonic('h');
        barcodelabel2.setFont(new Font("Segoe UI", 0, 11));
        barcodelabel2.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel2.setText("Discount Coupon");

        couponCodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        couponCodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        couponCodeField.setFont(new Font("Segoe UI", 1, 13));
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

        neverExpireCheck.setFont(new Font("Segoe UI", 0, 11));
        neverExpireCheck.setSelected(true);
        neverExpireCheck.setText("Never Expire");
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
        // Choosing a date in the picker unticks Never Expire so the chosen date takes effect.
        expireDateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                expireDateFieldActionPerformed(evt);
            }
        });

        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(new Font("Segoe UI", 0, 11));
        dateExpireLabel.setForeground(new Color(51, 51, 51));
        dateExpireLabel.setText("Item Shelf Life/Expire Date");

        reOrderLevelField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        reOrderLevelField.setHorizontalAlignment(SwingConstants.TRAILING);
        reOrderLevelField.setToolTipText("Maximum that can be carried by shipping method");
        reOrderLevelField.setFont(new Font("Segoe UI", 1, 13));

        shelfLabel10.setDisplayedMnemonic('z');
        shelfLabel10.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel10.setText("Re-Order Level");

        GroupLayout tGrayThemeSimplePanel3Layout = new GroupLayout(tGrayThemeSimplePanel3);
        tGrayThemeSimplePanel3.setLayout(tGrayThemeSimplePanel3Layout);
        tGrayThemeSimplePanel3Layout.setHorizontalGroup(
            tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(catTwoLabel)
                            .addComponent(itemTypeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemColorField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(catFourLabel, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
                            .addComponent(barcodelabel)
                            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                .addComponent(itemManufacturerBarcodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGap(8, 8, 8)
                        .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(catThreeLabel, GroupLayout.Alignment.TRAILING)
                            .addComponent(catFiveLabel, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                            .addComponent(itemSizeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(catOneLabel, GroupLayout.Alignment.TRAILING)
                            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                .addComponent(humanTypeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addComponent(itemLabelField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(descriptionField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(arrivalLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                .addGap(2, 2, 2)
                                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(sellingPriceLabel)
                                    .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                        .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                                .addComponent(costPriceField, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(currChoiceCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(exchangeRateField, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
                                            .addComponent(costPriceLabel, GroupLayout.PREFERRED_SIZE, 281, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE))
                                        .addGap(0, 13, Short.MAX_VALUE))))
                            .addComponent(dateExpireLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                        .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(qtyLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(shelfLabel10)
                                            .addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)))
                                    .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                        .addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(neverExpireCheck)))
                                .addGap(0, 0, Short.MAX_VALUE)))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(barcodelabel1, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
                        .addComponent(groupBarcodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(barcodelabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(couponCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(shelfLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(batchGroupNoField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                        .addComponent(useInternalCode)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(useManuBarcodeCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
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
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(catThreeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(catTwoLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(itemLabelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(catFiveLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(catFourLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(itemSizeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemColorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(arrivalLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                        .addComponent(costPriceLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(currChoiceCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            .addComponent(costPriceField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(exchangeRateField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sellingPriceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                .addComponent(qtyLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .addGap(28, 28, 28))
                            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                .addComponent(shelfLabel10)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dateExpireLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                            .addComponent(neverExpireCheck)))
                    .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                        .addComponent(barcodelabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(groupBarcodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(barcodelabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(couponCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(shelfLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(batchGroupNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jSeparator5, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(useInternalCode)
                    .addComponent(useManuBarcodeCheck))
                .addContainerGap())
        );

        jTabbedPane1.addTab("Basic", tGrayThemeSimplePanel3);

        priceDetailsForm.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));

        itemTaxableCheck.setFont(new Font("Segoe UI", 0, 11));
        itemTaxableCheck.setSelected(true);
        itemTaxableCheck.setText("VAT-able Product");
        itemTaxableCheck.setOpaque(false);
        // Toggling VAT-able saves or restores the two VAT rate texts.
        itemTaxableCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                itemTaxableCheckItemStateChanged(evt);
            }
        });

        costVATRateField.setHorizontalAlignment(SwingConstants.RIGHT);
        costVATRateField.setText("0.0");
        costVATRateField.setToolTipText("Deducted From VAT from Sales");
        costVATRateField.setFont(new Font("Segoe UI", 1, 13));
        costVATRateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                costVATRateFieldFocusGained(evt);
            }
        });

        sellVatRateField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Start values only; configureTax in init replaces both VAT texts from settings.
        sellVatRateField.setText("5.0");
        sellVatRateField.setToolTipText("Included VAT Rate in Prices");
        sellVatRateField.setFont(new Font("Segoe UI", 1, 13));
        sellVatRateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                sellVatRateFieldFocusGained(evt);
            }
        });

        vatRateLabel.setFont(new Font("Segoe UI", 0, 11));
        vatRateLabel.setText("VAT Included (%)");

        vatRateLabel2.setFont(new Font("Segoe UI", 0, 11));
        vatRateLabel2.setText("VAT Receivable (%)");

        cartonSellingPriceField.setFont(new Font("Segoe UI", 1, 13));
        cartonSellingPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                cartonSellingPriceFieldFocusGained(evt);
            }
        });

        qtyPerCartonField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        qtyPerCartonField.setHorizontalAlignment(SwingConstants.RIGHT);
        // One unit per carton until changed; resetPanel puts "1" back.
        qtyPerCartonField.setText("1");
        qtyPerCartonField.setToolTipText("Quantity Of Item Units Inside Carton");
        qtyPerCartonField.setFont(new Font("Segoe UI", 1, 13));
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
        sellingPriceLabel1.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel1.setText("Bulk/Carton Price");

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel2.setLabelFor(quantityField);
        qtyLabel2.setText("Bulk/Carton Volume");

        sellingPriceLabel3.setDisplayedMnemonic('p');
        sellingPriceLabel3.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel3.setText("Internet Price");

        internetPriceField.setFont(new Font("Segoe UI", 1, 13));
        internetPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                internetPriceFieldFocusGained(evt);
            }
        });

        loyaltyPriceField.setFont(new Font("Segoe UI", 1, 13));
        loyaltyPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                loyaltyPriceFieldFocusGained(evt);
            }
        });

        loyaltyBulkPriceField.setFont(new Font("Segoe UI", 1, 13));
        loyaltyBulkPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                loyaltyBulkPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel8.setDisplayedMnemonic('p');
        sellingPriceLabel8.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel8.setText("Loyalty Bulk price");

        sellingPriceLabel9.setDisplayedMnemonic('p');
        sellingPriceLabel9.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel9.setText("Loyalty Price per Unit");

        sellingPriceLabel7.setDisplayedMnemonic('p');
        sellingPriceLabel7.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel7.setText("Bulk/Carton Promo Price");

        itemBulkpromoPriceField.setFont(new Font("Segoe UI", 1, 13));
        itemBulkpromoPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                itemBulkpromoPriceFieldFocusGained(evt);
            }
        });

        promoPriceField.setFont(new Font("Segoe UI", 1, 13));
        promoPriceField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                promoPriceFieldFocusGained(evt);
            }
        });

        sellingPriceLabel2.setDisplayedMnemonic('p');
        sellingPriceLabel2.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel2.setText("Promo Price per Unit");

        bulkPricingEnableCheck.setFont(new Font("Segoe UI", 0, 11));
        bulkPricingEnableCheck.setText("<html>Enable bulk price plans</html>");
        bulkPricingEnableCheck.setOpaque(false);
        // Enabling bulk plans has no immediate effect on other fields; the state is read in
        // additionSettings.
        bulkPricingEnableCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                bulkPricingEnableCheckItemStateChanged(evt);
            }
        });

        enableExactVolumeDiscountMatchCheck.setFont(new Font("Segoe UI", 0, 11));
        enableExactVolumeDiscountMatchCheck.setText("<html>Volume must match multiples</html>");
        enableExactVolumeDiscountMatchCheck.setOpaque(false);
        enableExactVolumeDiscountMatchCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                enableExactVolumeDiscountMatchCheckItemStateChanged(evt);
            }
        });

        negotiableCheck.setFont(new Font("Segoe UI", 0, 11));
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
            priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(priceDetailsFormLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(negotiableCheck)
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addComponent(bulkPricingEnableCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(enableExactVolumeDiscountMatchCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(itemTaxableCheck)
                    .addGroup(priceDetailsFormLayout.createSequentialGroup()
                        .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(vatRateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(sellVatRateField, GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(costVATRateField, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                            .addComponent(vatRateLabel2, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)))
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
                .addContainerGap(96, Short.MAX_VALUE))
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
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(bulkPricingEnableCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(enableExactVolumeDiscountMatchCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 132, Short.MAX_VALUE)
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

        jTabbedPane1.addTab("Special Pricing", priceDetailsForm);

        // Default expiry alert of 3 Months, kept across resets.
        expireAlertDateRangeField.setMetric("Months");
        expireAlertDateRangeField.setValue(new Integer(3));

        neverSellIfExpireCheck.setFont(new Font("Segoe UI", 1, 11));
        neverSellIfExpireCheck.setText("Dont Permit Checkout if Expired");
        neverSellIfExpireCheck.setToolTipText("Item will be removed from store automatically");
        neverSellIfExpireCheck.setOpaque(false);

        vatRateLabel1.setFont(new Font("Segoe UI", 0, 11));
        vatRateLabel1.setText("Expire Alert");

        procurementNoticeGroup.add(supplierNoticeEachOrderCheck);
        supplierNoticeEachOrderCheck.setFont(new Font("Segoe UI", 0, 11));
        supplierNoticeEachOrderCheck.setText("Generate and Add to supplier purchase order");
        supplierNoticeEachOrderCheck.setToolTipText("");
        supplierNoticeEachOrderCheck.setOpaque(false);

        procurementNoticeGroup.add(supplierNoticeAtReOrderLevelCheck);
        supplierNoticeAtReOrderLevelCheck.setFont(new Font("Segoe UI", 0, 11));
        supplierNoticeAtReOrderLevelCheck.setText("Send procurement notice at reorder");
        supplierNoticeAtReOrderLevelCheck.setToolTipText("");
        supplierNoticeAtReOrderLevelCheck.setOpaque(false);

        catTwoLabel3.setDisplayedMnemonic('t');
        catTwoLabel3.setFont(new Font("Segoe UI", 1, 11));
        catTwoLabel3.setForeground(new Color(51, 51, 51));
        catTwoLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel3.setText("<html><p style=\"padding:3px;\">Vendor/Supplier</p></html>");

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(new Font("Segoe UI", 0, 11));
        catTwoLabel4.setForeground(new Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose vendor</p></html>");

        supplierOptionCombo.setFont(new Font("Segoe UI", 1, 11));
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

        procurementNoticeGroup.add(doNothingCheck);
        doNothingCheck.setFont(new Font("Segoe UI", 0, 11));
        // With "Do Nothing" ticked additionSettings stores the supplier trigger as "NONE".
        doNothingCheck.setSelected(true);
        doNothingCheck.setText("Do Nothing");
        doNothingCheck.setToolTipText("");
        doNothingCheck.setOpaque(false);

        printLabelNow.setFont(new Font("Segoe UI", 0, 11));
        printLabelNow.setText("Print New Labels Now");
        printLabelNow.setOpaque(false);

        takePreOrderCheck1.setFont(new Font("Segoe UI", 0, 11));
        takePreOrderCheck1.setText("Enable pre orders/services based item");
        takePreOrderCheck1.setToolTipText("");
        takePreOrderCheck1.setOpaque(false);

        shelfLabel8.setDisplayedMnemonic('z');
        shelfLabel8.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel8.setText("production period per order");

        maxQtyPerDeliveryPeriod.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        maxQtyPerDeliveryPeriod.setHorizontalAlignment(SwingConstants.TRAILING);
        maxQtyPerDeliveryPeriod.setText("1");
        maxQtyPerDeliveryPeriod.setToolTipText("Maximum that can be carried by shipping method");
        maxQtyPerDeliveryPeriod.setFont(new Font("Segoe UI", 1, 13));

        shelfLabel9.setDisplayedMnemonic('z');
        shelfLabel9.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel9.setText("Maximum volume per period");

        storePointCombo.setFont(new Font("Segoe UI", 1, 11));
        storePointCombo.setToolTipText("Exchange Rate Currency");
        storePointCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        storePointCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                storePointComboItemStateChanged(evt);
            }
        });
        storePointCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                storePointComboFocusGained(evt);
            }
        });

        catTwoLabel6.setDisplayedMnemonic('t');
        catTwoLabel6.setFont(new Font("Segoe UI", 1, 11));
        catTwoLabel6.setForeground(new Color(51, 51, 51));
        catTwoLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel6.setText("<html><p style=\"padding:3px;\">Virtual Store</p></html>");

        qtyLabel6.setDisplayedMnemonic('q');
        qtyLabel6.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel6.setText("Shelf Tag");

        shelfLocationCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        shelfLocationCombo.setModel(new DefaultComboBoxModel<>(new String[] { "A-0", "A-1", "A-2", "A-3", "A-4", "A-5", "A-6", "A-7", "A-8", "A-9", "B-0", "B-1", "B-2", "B-3", "B-4", "B-5", "B-6", "B-7", "B-8", "B-9", "C-0", "C-1", "C-2", "C-3", "C-4", "C-5", "C-6", "C-7", "C-8", "C-9", "D-0", "D-1", "D-2", "D-3", "D-4", "D-5", "D-6", "D-7", "D-8", "D-9", "E-0", "E-1", "E-2", "E-3", "E-4", "E-5", "E-6", "E-7", "E-8", "E-9", "F-0", "F-1", "F-2", "F-3", "F-4", "F-5", "F-6", "F-7", "F-8", "F-9", "G-0", "G-1", "G-2", "G-3", "G-4", "G-5", "G-6", "G-7", "G-8", "G-9", "H-0", "H-1", "H-2", "H-3", "H-4", "H-5", "H-6", "H-7", "H-8", "H-9", "I-0", "I-1", "I-2", "I-3", "I-4", "I-5", "I-6", "I-7", "I-8", "I-9", "J-0", "J-1", "J-2", "J-3", "J-4", "J-5", "J-6", "J-7", "J-8", "J-9" }));
        // No tag selected at start, so the shelf tag stays unset unless picked.
        shelfLocationCombo.setSelectedIndex(-1);
        shelfLocationCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                shelfLocationComboItemStateChanged(evt);
            }
        });
        shelfLocationCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                shelfLocationComboFocusGained(evt);
            }
        });

        GroupLayout advancedTabBoxPanelLayout = new GroupLayout(advancedTabBoxPanel);
        advancedTabBoxPanel.setLayout(advancedTabBoxPanelLayout);
        advancedTabBoxPanelLayout.setHorizontalGroup(
            advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(takePreOrderCheck1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addGap(4, 4, 4))
                    .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                        .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                .addComponent(vatRateLabel1, GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE))
                            .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(shelfLabel9)
                                    .addComponent(maxQtyPerDeliveryPeriod, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(shelfLabel8)
                                    .addComponent(productionPeriodPerOrderField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)))
                            .addComponent(neverSellIfExpireCheck, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(96, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, advancedTabBoxPanelLayout.createSequentialGroup()
                        .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(catTwoLabel6)
                            .addComponent(storePointCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
                    .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                        .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(printLabelNow)
                            .addComponent(qtyLabel6, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                            .addComponent(shelfLocationCombo, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))))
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
                .addComponent(vatRateLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(neverSellIfExpireCheck, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(printLabelNow)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(takePreOrderCheck1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(advancedTabBoxPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                        .addComponent(shelfLabel9)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(maxQtyPerDeliveryPeriod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                        .addComponent(shelfLabel8)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(productionPeriodPerOrderField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(catTwoLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(storePointCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(qtyLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shelfLocationCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(64, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Advanced", advancedTabBoxPanel);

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
                resetRelatedItemsTableButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(resetRelatedItemsTableButton);

        addRelatedItemsButton.setFont(new Font("Segoe UI", 0, 11));
        addRelatedItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addRelatedItemsButton.setText("Add related items");
        addRelatedItemsButton.setFocusable(false);
        addRelatedItemsButton.setOpaque(false);
        addRelatedItemsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addRelatedItemsButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(addRelatedItemsButton);

        labelMessage1.setFont(new Font("Segoe UI", 0, 11));
        labelMessage1.setText("<html>Choose items to group together</html>");

        autoUpdateRawCheck1.setFont(new Font("Segoe UI", 0, 11));
        autoUpdateRawCheck1.setSelected(true);
        autoUpdateRawCheck1.setText("Automatically move items");
        autoUpdateRawCheck1.setOpaque(false);
        autoUpdateRawCheck1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                autoUpdateRawCheck1ItemStateChanged(evt);
            }
        });

        GroupLayout relatedProductsPanelLayout = new GroupLayout(relatedProductsPanel);
        relatedProductsPanel.setLayout(relatedProductsPanelLayout);
        relatedProductsPanelLayout.setHorizontalGroup(
            relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                        .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                            .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                                .addComponent(labelMessage1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGap(8, 8, 8))
                    .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                        .addComponent(autoUpdateRawCheck1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        relatedProductsPanelLayout.setVerticalGroup(
            relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(labelMessage1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(autoUpdateRawCheck1)
                .addContainerGap())
        );

        // Items picked for this tab go to relatedModel, separate from the composition.
        jTabbedPane1.addTab("Related", relatedProductsPanel);

        autoUpdateRawCheck.setFont(new Font("Segoe UI", 0, 11));
        autoUpdateRawCheck.setSelected(true);
        autoUpdateRawCheck.setText("Manage item composition deduction automatically");
        autoUpdateRawCheck.setOpaque(false);
        // Starts ticked; the state is stored by additionSettings as the auto-manage flag.
        autoUpdateRawCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                autoUpdateRawCheckItemStateChanged(evt);
            }
        });

        labelMessage.setFont(new Font("Segoe UI", 0, 11));
        labelMessage.setText("<html>Compose item</html>");

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        addRawItemsButton.setFont(new Font("Segoe UI", 0, 11));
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

        resetButton.setFont(new Font("Segoe UI", 0, 11));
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

        clearAllButton.setFont(new Font("Segoe UI", 0, 11));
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
        // Two deduction methods; the first is selected by default and stored as "ON_SOLD".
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
        qtyLabel5.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel5.setText("Auto deduction method");

        GroupLayout rawMaterialMixPanelLayout = new GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        rawMaterialMixPanelLayout.setHorizontalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                    .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                        .addComponent(labelMessage, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                        .addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(qtyLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(autoUpdateRawCheck, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        rawMaterialMixPanelLayout.setVerticalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(labelMessage, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(autoUpdateRawCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(qtyLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // init takes this tab away again for basic account types.
        jTabbedPane1.addTab("Composition", rawMaterialMixPanel);

        itemDescLabel1.setFont(new Font("Segoe UI", 1, 11));
        itemDescLabel1.setText("Shipping Parameters");
        itemDescLabel1.setVerticalAlignment(SwingConstants.TOP);
        itemDescLabel1.setVerticalTextPosition(SwingConstants.TOP);

        shelfLabel3.setDisplayedMnemonic('z');
        shelfLabel3.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel3.setText("Weight in Grams (g)");

        weightInGramsField.setFont(new Font("Segoe UI", 1, 13));
        weightInGramsField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                weightInGramsFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                weightInGramsFieldFocusLost(evt);
            }
        });

        shelfLabel4.setDisplayedMnemonic('z');
        shelfLabel4.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel4.setText("Package Dimensions (W,H,L in cm)");

        itemWidthField.setText("0.0");
        itemWidthField.setToolTipText("Width");
        itemWidthField.setFont(new Font("Segoe UI", 1, 13));
        itemWidthField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                itemWidthFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                itemWidthFieldFocusLost(evt);
            }
        });

        itemHeightField.setText("0.0");
        itemHeightField.setToolTipText("Height");
        itemHeightField.setFont(new Font("Segoe UI", 1, 13));
        itemHeightField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                itemHeightFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                itemHeightFieldFocusLost(evt);
            }
        });

        freeShippingCheck.setFont(new Font("Segoe UI", 0, 11));
        freeShippingCheck.setText("I will Ship it for FREE");
        freeShippingCheck.setOpaque(false);

        itemLengthField.setText("0.0");
        itemLengthField.setToolTipText("Lenght");
        itemLengthField.setFont(new Font("Segoe UI", 1, 13));
        itemLengthField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                itemLengthFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                itemLengthFieldFocusLost(evt);
            }
        });

        shelfLabel7.setDisplayedMnemonic('z');
        shelfLabel7.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel7.setText("Minimum Quantity For FREE Shipping");

        fragileItemCheck.setFont(new Font("Segoe UI", 0, 11));
        fragileItemCheck.setText("Fragile Item");
        fragileItemCheck.setOpaque(false);

        minimumOrderFreeShippingField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        minimumOrderFreeShippingField.setHorizontalAlignment(SwingConstants.TRAILING);
        minimumOrderFreeShippingField.setText("1");
        minimumOrderFreeShippingField.setToolTipText("Maximum that can be carried by shipping method");
        minimumOrderFreeShippingField.setFont(new Font("Segoe UI", 1, 13));

        shelfLabel6.setDisplayedMnemonic('z');
        shelfLabel6.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel6.setText("Transit Expiration in Hours");

        transitTimeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        transitTimeField.setHorizontalAlignment(SwingConstants.TRAILING);
        transitTimeField.setText("1");
        transitTimeField.setToolTipText("Maximum that can be carried by shipping method");
        transitTimeField.setFont(new Font("Segoe UI", 1, 13));

        sellOnlineCheck.setFont(new Font("Segoe UI", 0, 11));
        sellOnlineCheck.setSelected(true);
        sellOnlineCheck.setText("Publish To Web Store (I am ready to deliver)");
        sellOnlineCheck.setOpaque(false);

        shippingMethodCombo.setFont(new Font("Segoe UI", 1, 11));
        // Shipping methods in index order 0, 1, 2, stored by index.
        shippingMethodCombo.setModel(new DefaultComboBoxModel<>(new String[] { "BIKE", "CAR", "TRUCK" }));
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

        shelfLabel5.setDisplayedMnemonic('z');
        shelfLabel5.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel5.setText("Shipping Method");

        quantityPerBatchField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        quantityPerBatchField.setHorizontalAlignment(SwingConstants.TRAILING);
        quantityPerBatchField.setText("1");
        quantityPerBatchField.setToolTipText("Maximum that can be carried by shipping method");
        quantityPerBatchField.setFont(new Font("Segoe UI", 1, 13));

        shelfLabel11.setDisplayedMnemonic('z');
        shelfLabel11.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel11.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel11.setText("Max Qty For Shiping Method");

        GroupLayout shippingDetailsPanelLayout = new GroupLayout(shippingDetailsPanel);
        shippingDetailsPanel.setLayout(shippingDetailsPanelLayout);
        shippingDetailsPanelLayout.setHorizontalGroup(
            shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(shippingDetailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sellOnlineCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(shippingDetailsPanelLayout.createSequentialGroup()
                        .addGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(freeShippingCheck)
                            .addComponent(weightInGramsField, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                            .addGroup(shippingDetailsPanelLayout.createSequentialGroup()
                                .addComponent(itemWidthField, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(itemHeightField, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(itemLengthField, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE))
                            .addComponent(shelfLabel4)
                            .addComponent(shelfLabel3)
                            .addComponent(fragileItemCheck)
                            .addComponent(transitTimeField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                            .addComponent(shelfLabel6)
                            .addComponent(itemDescLabel1, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE)
                            .addComponent(minimumOrderFreeShippingField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                            .addComponent(shelfLabel7)
                            .addGroup(shippingDetailsPanelLayout.createSequentialGroup()
                                .addGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(shelfLabel5, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(shippingMethodCombo, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(quantityPerBatchField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(shelfLabel11))))
                        .addGap(0, 129, Short.MAX_VALUE)))
                .addContainerGap())
        );
        shippingDetailsPanelLayout.setVerticalGroup(
            shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(shippingDetailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(shippingDetailsPanelLayout.createSequentialGroup()
                        .addComponent(itemDescLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(shelfLabel5)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(shippingMethodCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(shippingDetailsPanelLayout.createSequentialGroup()
                        .addComponent(shelfLabel11)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(quantityPerBatchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(shelfLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(weightInGramsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shelfLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(itemWidthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemHeightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemLengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(fragileItemCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(shelfLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(transitTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(freeShippingCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(shelfLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(minimumOrderFreeShippingField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 117, Short.MAX_VALUE)
                .addComponent(sellOnlineCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addGap(15, 15, 15))
        );

        jTabbedPane1.addTab("Shipping", shippingDetailsPanel);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        saveToStockNowButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        saveToStockNowButton.setMnemonic('a');
        saveToStockNowButton.setText("Add Item To Inventory Now");
        saveToStockNowButton.setFocusable(false);
        saveToStockNowButton.setFont(new Font("Segoe UI", 1, 11));
        saveToStockNowButton.setOpaque(false);
        // Validates the entry and, if it passes, saves it to stock.
        saveToStockNowButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveToStockNowButtonActionPerformed(evt);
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
        // "Reset All" clears the category texts as well; "Reset" keeps them; "Close" hides the
        // window without resetting.
        resetFieldsButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetFieldsButton1ActionPerformed(evt);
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
                resetFieldsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton);

        resetFieldsButton2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        resetFieldsButton2.setText("Close");
        resetFieldsButton2.setFocusable(false);
        resetFieldsButton2.setFont(new Font("Segoe UI", 0, 11));
        resetFieldsButton2.setOpaque(false);
        resetFieldsButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetFieldsButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton2);

        // The form itself stacks header panel, tabbed pane and toolbar vertically, each stretched
        // to full width.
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
     * The "Sells Only Cartons" box, read by getSellsInCartons; it is a different widget from
     * sellsInCartonsCheck, which feeds getComesInCartons.
     */
    private JCheckBox sellsInCartonCheck;
    /**
     * Window holding this form, hidden by Close and, when closeOnAdd is set, after each cancel or
     * commit.
     */
    private Window parentUI;
    // End of variables declaration//GEN-END:variables

    @Override
    public Long getLastOperationTag() {
        return lastOperationTag;
    }

    /**
     * Falls back to "All" when no age group is selected.
     */
    public String getAgeGroup() {
        if (ageGroupCombo.getSelectedItem() == null) {
            return "All";
        }
        return "" + ageGroupCombo.getSelectedItem();
    }

    /**
     * The chosen virtual store's push id, or the license's data-exchange id when no store is
     * chosen.
     */
    public String getSourceStoreId() {
        ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
        if (istore != null) {
            return istore.getStorePushId();
        }
        String dataexch = UIContext.get().getLicense().getDataExId();
        return dataexch;

    }

    @Override
    public void setLastOperationTag(Long n) {
        lastOperationTag = n;
    }

    /**
     * The category's text; validateEntries blocks a save while nothing is selected, since toString
     * is called on the selection.
     */
    @Override
    public String getHumanLevelDefinition() {
        return humanTypeField.getSelectedItem().toString();
    }

    @Override
    public boolean isPrintLabelAfterCommit() {
        return printLabelNow.isSelected();
    }

    @Override
    public String getTypeLevelDefinition() {
        // Only the type is uppercased here; label, colour and size are returned as the fields hold
        // them.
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
        // The tag schema comes from UIContext, with null passed as its argument.
        return UIContext.get().getStockLabelsStr(null);
    }

    @Override
    public String getShelfLocation() {
        // Free-text shelf name, not the shelf tag combo.
        return shelfLocationField.getText();
    }

    @Override
    public Long getSellingPrice() {
        return sellingPriceField.getCashValue();
    }

  @Override
    public Float getCostExchRate() {
        // The rate as typed, even for the sales currency where the field holds zero.
        return exchangeRateField.getFloatValue();
    }

    @Override
    public String getCurrencyCode() {
        return "" + currChoiceCombo.getSelectedItem();
    }

    @Override
    public Long getCostInForex() {
        // Cost as typed in the purchase currency, before any conversion.
        return costPriceField.getCashValue();
    }

    /**
     * Cost per unit in the sales currency. If the chosen currency matches the sales currency type,
     * the field's value is returned as is; otherwise it is multiplied by the rate as doubles and
     * truncated by longValue. For example 200 at rate 750 gives 150000, and 199 at rate 1.5 gives
     * 298, not 298.5.
     */
    @Override
    public Long getCostPrice() {
        String curr = "" + currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        if (curr.equalsIgnoreCase(money.getType())) {
            return costPriceField.getCashValue();
        } else {
            Float exchRates = exchangeRateField.getFloatValue();
            Long purchaseValueAtRate = costPriceField.getCashValue();
            Double val = new Double(purchaseValueAtRate) * new Double(exchRates);
            return val.longValue();
        }
    }

    @Override
    public Float getCostPriceVATRate() {
        return costVATRateField.getFloatValue();
    }

    /**
     * Fixed answers: this form offers no discount variance, no automatic discount and no margin
     * restriction, whatever its other fields hold.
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
     * Parsed from the field's text, so an empty or non-numeric text makes Float.parseFloat throw
     * NumberFormatException.
     */
    @Override
    public Float getVATRate() {
        return Float.parseFloat(sellVatRateField.getText());
    }

    /**
     * Cost VAT is always included for items entered here.
     */
    public boolean shouldIncludeCostVAT() {
        return true;
    }

    public boolean isVatIncludedInPricing() {
        // Read from the "accounting.sales.vatincluded" setting, true when unset.
        return HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);
    }

    public UserKeys getOfficerInCharge(ShopItemView item) {
        // Every deduction is recorded against the logged-in user, whatever the item.
        return UIContext.get().loadCurrentUser();
    }

    @Override
    public Double getQtyEntered() {
        // The quantity read as a float and widened to double, so fractional quantities pass
        // through.
        return (double) quantityField.getFloatValue();
    }

    public Double getAlertQuantity() {
        // The re-order level as a whole number, widened to double.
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

    @Override
    public Date getExpiryDate() {
        if (isNeverExpire()) {
            return CommonDateUtils.nextNYears(80);
        }
        return expireDateField.getDate();
    }

    @Override
    public boolean isNeverExpire() {
        return neverExpireCheck.isSelected();
    }

    /**
     * Arrival time for the stock. When the supply picker shows today's date, compared by year,
     * month and day of month, the current time is returned so today's entries carry the time of
     * the call; any other day returns the picker's date unchanged.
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
            {
                return cal2.getTime();
            }
        
        return arrivalDateField.getDate();
    }

    @Override
    public boolean getComesInCartons() {
        // Follows the Wholesale Units check, the same one that sets both carton flags in
        // additionSettings.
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
        // Delegated stock is audited as delegates; all other entries as new stock.
        if (this.delegatedStock == true) {
            return AuditTypes.DELEGATES;
        }
        return AuditTypes.NEW_STOCK;
    }

    /**
     * Parent barcode in order of precedence: the group code field if filled, then the parent
     * item's parent barcode, then the manufacturer barcode. For example, an empty group field, no
     * parent and barcode "12345" give "12345".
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

        // A parent item wins, and its parent barcode stands as the batch number; otherwise the
        // stored itemParentBatchNo is returned.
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
     * Clears the entry and, for forms that close after each add, hides the window.
     */
    public void resetAfterCancel() {
        resetPanel();
        if (closeOnAdd && parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    /**
     * Prepares for the next item after a save. A code is built with the current sequence, the
     * sequence is advanced, and resetPanel rebuilds the code again, so the code left in the field
     * uses the advanced sequence.
     */
    @Override
    public final void resetAfterCommit() {
        generateEntryBatchUniqueCode();
        ItemIdSequence seq = DecideTagNumber.incrementSequence(getItemSequence());
        this.setSequence(seq);
        resetPanel();
        if (closeOnAdd && parentUI != null) {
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
     * Action behind Enter in the unique code field: it finishes the dialog step and rebuilds the
     * code and the description.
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
     * Builds the unique batch code from the current sequence, the batch coding style and the
     * selected group code; the group code selection must not be null.
     */
    private void generateEntryBatchUniqueCode() {
        ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
        String groupCode = groupCodeBox.getSelectedItem().toString();

        uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(sequence, invType, groupCode));
    }

    /**
     * Hides the shared auto-complete list on any click; the other focus and click handlers that
     * call getInstance(null) and hide it do the same so the list never stays open over another
     * field.
     */
    private void formMouseClicked(MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_formMouseClicked

    /**
     * A date chosen in the picker takes effect by unticking Never Expire.
     */
    private void expireDateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_expireDateFieldActionPerformed
        neverExpireCheck.setSelected(false);
    }//GEN-LAST:event_expireDateFieldActionPerformed

    private void descriptionFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_descriptionFieldActionPerformed

    }//GEN-LAST:event_descriptionFieldActionPerformed

    /**
     * Checks the entry before saving and alerts on the first problem. In order: a category must be
     * chosen, a foreign currency needs a non-zero rate, a provided barcode must be at least five
     * characters, and the raw material stock must cover the production. The length check runs only
     * when Use Provided Barcode is already ticked; after it, any non-empty barcode ticks that box.
     */
    private boolean validateEntries() {
        String curr = "" + currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        Object selectedHumanType = humanTypeField.getSelectedItem();
        if (selectedHumanType == null) {
            NiceDialogInteractionManager.alertInfo("Please choose category");
            return false;
        }
        if (!curr.equalsIgnoreCase(money.getType()) && exchangeRateField.getCashValue() == 0) {
            NiceDialogInteractionManager.alertInfo("Please Provide Exchange Rate");
            return false;
        }
        if (useManuBarcodeCheck.isSelected()
                && itemManufacturerBarcodeField.getText().length() < 5) {
            NiceDialogInteractionManager.alertInfo("Barcode Entered is too short");
            return false;
        }
        if (!itemManufacturerBarcodeField.getText().isEmpty()) {
            useManuBarcodeCheck.setSelected(true);
        }

        getRawMaterialComposition();
        // Raw items are checked against the opening quantity; see validateComposition.
        boolean canMix = validateComposition();
        if (!canMix) {
            NiceDialogInteractionManager.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
            return false;
        }
        return true;
    }

    /**
     * Runs the checks and, if they pass, hands a SaveItemsIntoStoreAction for this form and the
     * entry listener to a HarmonyActionExecutor, on the AWT thread. The description's dirty flag
     * is cleared afterwards so the next item's description is built from its fields again.
     */
    private void saveToStockNowButtonActionPerformed(ActionEvent evt) {

        Global.log(this, "Posting Inventory Item #1");

        if (validateEntries() == false) {
            return;
        }

        HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
        SaveItemsIntoStoreAction saveItem = new SaveItemsIntoStoreAction(this);
        saveItem.setDataInputListener(dataInputListener);
        saveItem.setRunInAwtThread(true);
        exec.executeAction(saveItem);
        descriptionFieldDirty = false;

    }

    private void sellsInCartonCheckItemStateChanged(ItemEvent evt) {

    }

    private void openAdditionalOptionsItemActionPerformed(ActionEvent evt) {

    }

    private void backToBasicOptionsCheckActionPerformed(ActionEvent evt) {

    }

    /**
     * On focus the description is rebuilt with comma separators unless already dirty, selected,
     * and then marked dirty. For example type "SHIRT" and colour "RED" give "SHIRT, RED", and from
     * then on later category edits no longer change it until a reset.
     */
    private void descriptionFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        this.descriptionField.setText(getDescriptionStr(","));
        descriptionField.selectAll();
        this.descriptionFieldDirty = true;
    }

    private void expireDateFieldCommit(CommitEvent evt) {
    }

    private void resetFieldsButtonActionPerformed(ActionEvent evt) {
        resetPanel();
    }

    private void qtyPerCartonFieldActionPerformed(ActionEvent evt) {

    }

    /**
     * Full reset: resetPanel, which strips a colour code suffix, then clears the category texts
     * and description and unticks Wholesale Units.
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
     * Only hides the window; fields keep their values.
     */
    private void resetFieldsButton2ActionPerformed(ActionEvent evt) {
        if (this.parentUI != null) {
            this.parentUI.setVisible(false);
        }
    }

    /**
     * Enter in the barcode field marks the provided barcode as the chosen type and reports the
     * barcode to the entry listener as an item query.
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
     * When a markup is set and the cost is zero or below, the cost is derived from the selling
     * price by calculateCostPriceFromAverageMarkup; a cost already entered is never overwritten.
     * The null check covers focus loss before init has set markupRate.
     */
    private void sellingPriceFieldFocusLost(FocusEvent evt) {

        if (markupRate == null) {
            return;
        }
        if ((markupRate > 0) && (this.costPriceField.getCashValue() <= 0)) {
            Long costPriceFromAvg = CommonMathsUtil.calculateCostPriceFromAverageMarkup(this.sellingPriceField.getCashValue(), markupRate);
            this.costPriceField.setCashValue(costPriceFromAvg);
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
     * Lets the user pick a .jpg file and links it into the given picture panel; a null result
     * means the chooser was cancelled and the panel is left as it was.
     */
    private void attachedPicture(PicturePanel apicturePanel1) {
        SimpleFileChooserInputPanel filechose = SimpleFileChooserInputPanel.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING, ".jpg");
        NiceDialogInteractionManager opsFile = new NiceDialogInteractionManager();
        File f1 = (File) opsFile.takeInputBeforeContinue(filechose, 662, 547);
        if (f1 != null) {
            apicturePanel1.setLinkAsFile(f1);
        }
    }

    private void arrivalDateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_arrivalDateFieldActionPerformed
    }//GEN-LAST:event_arrivalDateFieldActionPerformed

    private void batchGroupNoFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_batchGroupNoFieldActionPerformed
    }//GEN-LAST:event_batchGroupNoFieldActionPerformed

    /**
     * Hides the auto-complete list, rebuilds the unique code and refreshes the description with a
     * space separator. Since getDescriptionStr trims the separator and adds one space, " " joins
     * with a single space: "SHIRT RED XL". A dirty description is kept as typed.
     */
    private void uniqueCodeFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_uniqueCodeFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        generateEntryBatchUniqueCode();
        descriptionField.setText(getDescriptionStr(" "));
    }//GEN-LAST:event_uniqueCodeFieldFocusGained

    /**
     * Saves the chosen group code under "inventory.group.code" and rebuilds the unique code. It
     * runs for both the deselect and select events of a change, and both runs see the new
     * selection.
     */
    private void groupCodeBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_groupCodeBoxItemStateChanged
        HADataBinder.set("inventory.group.code", groupCodeBox.getSelectedItem() + "");
        uniqueCodeFieldFocusGained(null);

    }//GEN-LAST:event_groupCodeBoxItemStateChanged

    private void groupCodeBoxFocusGained(FocusEvent evt) {//GEN-FIRST:event_groupCodeBoxFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_groupCodeBoxFocusGained

    private void itemNotForSaleCheckItemStateChanged(ItemEvent evt) {

    }

    private void slashPricesCheckItemStateChanged(ItemEvent evt) {

    }

    private void autoDepreciateCheckItemStateChanged(ItemEvent evt) {

    }

    private void costPriceFieldFocusGained(FocusEvent evt) {

    }

    private void costVATRateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_costVATRateFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_costVATRateFieldFocusGained


    /**
     * Typing marks the description as edited by hand.
     */
    private void descriptionFieldKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_descriptionFieldKeyTyped
        descriptionFieldDirty = true;
    }//GEN-LAST:event_descriptionFieldKeyTyped

    private void descriptionFieldKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_descriptionFieldKeyPressed
        descriptionFieldDirty = true;
    }//GEN-LAST:event_descriptionFieldKeyPressed

    private void costPriceFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_costPriceFieldFocusLost
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_costPriceFieldFocusLost

    private void itemManufacturerBarcodeFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemManufacturerBarcodeFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_itemManufacturerBarcodeFieldFocusGained
    /**
     * VAT texts saved when VAT-able is unticked, restored when it is ticked again; they start at
     * "0.00" until the first untick.
     */
    private String tempCostVat = "0.00", tempSellVat = "0.00";
    private TGrayThemeSimplePanel relatedProductsPanel;
    private JButton resetButton;
    private JMenuItem resetCheck;
    private FadeButton resetFieldsButton;
    private FadeButton resetFieldsButton1;
    private FadeButton resetFieldsButton2;
    private JButton resetRelatedItemsTableButton;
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
    private JLabel shelfLabel;
    private JLabel shelfLabel1;
    private JLabel shelfLabel10;
    private JLabel shelfLabel11;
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
    private TGrayThemeSimplePanel tGrayThemeSimplePanel3;
    private FadeDecimalTextField unitPermittedDiscountField;
    private ButtonGroup vatButtonGroup;
    private JCheckBox vatExcludeCheck;
    private JLabel vatRateLabel;
    private JLabel vatRateLabel1;
    private JLabel vatRateLabel2;

    /**
     * Unticking saves both VAT texts and zeroes them; ticking restores the saved texts. For
     * example 7.5 and 5.0 become 0.0 and 0.0, then 7.5 and 5.0 again, so values typed while
     * unticked are replaced on the next tick.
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
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_expireDateFieldFocusGained

    private void sellingPriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_sellingPriceFieldFocusGained
    }//GEN-LAST:event_sellingPriceFieldFocusGained

    private void currChoiceComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_currChoiceComboFocusGained
    }//GEN-LAST:event_currChoiceComboFocusGained

    private void exchangeRateFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusGained

    }//GEN-LAST:event_exchangeRateFieldFocusGained

    private void exchangeRateFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusLost

    }//GEN-LAST:event_exchangeRateFieldFocusLost

    /**
     * Stores the chosen currency and its rate in HADataBinder, then sets up the rate field and
     * refreshes the cost label. The rate key is the prefix plus the event's item, e.g.
     * "inventory.currency.USD", so the currency being left keeps the rate it showed.
     */
    private void currChoiceComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_currChoiceComboItemStateChanged
        // The null check guards the settings writes only; the rest of the handler runs for any
        // selection.
        if (currChoiceCombo.getSelectedItem() != null) {
            HADataBinder.set("inventory.currency", "" + currChoiceCombo.getSelectedItem());
            // A change delivers a DESELECTED event for the old item and then a SELECTED event for
            // the new one, and getSelectedItem already returns the new item in both. The first run
            // saves the shown rate under the old currency and loads the new currency's rate; the
            // second run writes that loaded rate back under the new key.
            HADataBinder.set("inventory.currency." + evt.getItem(), "" + exchangeRateField.getText());
        }
        //check if it is the default currency then disable the currency
        //exchange rate.
        String curr = "" + currChoiceCombo.getSelectedItem();

        Money money = UIContext.get().getSalesCurrency();
        if (curr.equalsIgnoreCase(money.getType())) {

            // The sales currency needs no conversion, so the rate is disabled and set to "0";
            // getCostPrice then skips the rate.
            exchangeRateField.setEnabled(false);
            exchangeRateField.setText("0");
        } else {
            exchangeRateField.setEnabled(true);
            // A currency with no stored rate starts at "0", which validateEntries refuses until a
            // rate is given.
            exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "0"));
        }

        long costPriceTemp = costPriceField.getCashValue();

        if (curr.equalsIgnoreCase(money.getType())) {

            // Both branches show the sales currency code with the converted cost.
            Long cost = getCostPrice();
            costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
        } else {
            Long cost = getCostPrice();
            costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));

        }
    }//GEN-LAST:event_currChoiceComboItemStateChanged

    /**
     * The barcode type follows the field: text means the provided barcode is used, an empty field
     * means one is generated.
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
     * The button is disabled while the lookup runs; the plug enables it again when it finishes or
     * fails.
     */
    private void searchItemDetailsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_searchItemDetailsButtonActionPerformed
        searchItemDetailsButton.setEnabled(false);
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

    /**
     * Entering the quantity hides the auto-complete list.
     */
    private void quantityFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_quantityFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_quantityFieldFocusGained

    /**
     * Resets the raw material table model; unlike Clear All it asks no question.
     */
    private void resetButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetButtonActionPerformed
        rawCompose.reset();
    }//GEN-LAST:event_resetButtonActionPerformed

    private void autoUpdateRawCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_autoUpdateRawCheckItemStateChanged
    }//GEN-LAST:event_autoUpdateRawCheckItemStateChanged

    private void exchangeRateFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exchangeRateFieldActionPerformed
    }//GEN-LAST:event_exchangeRateFieldActionPerformed

    private void negotiableCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_negotiableCheckItemStateChanged

    }//GEN-LAST:event_negotiableCheckItemStateChanged

    private void weightInGramsFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_weightInGramsFieldFocusGained

    }//GEN-LAST:event_weightInGramsFieldFocusGained

    private void weightInGramsFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_weightInGramsFieldFocusLost
    }//GEN-LAST:event_weightInGramsFieldFocusLost

    private void itemWidthFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemWidthFieldFocusGained
    }//GEN-LAST:event_itemWidthFieldFocusGained

    private void itemWidthFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemWidthFieldFocusLost
    }//GEN-LAST:event_itemWidthFieldFocusLost

    private void itemHeightFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemHeightFieldFocusGained

    }//GEN-LAST:event_itemHeightFieldFocusGained

    private void itemHeightFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemHeightFieldFocusLost
    }//GEN-LAST:event_itemHeightFieldFocusLost

    private void itemLengthFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemLengthFieldFocusGained
    }//GEN-LAST:event_itemLengthFieldFocusGained

    private void itemLengthFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemLengthFieldFocusLost
    }//GEN-LAST:event_itemLengthFieldFocusLost

    private void supplierOptionComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_supplierOptionComboItemStateChanged

    }//GEN-LAST:event_supplierOptionComboItemStateChanged

    private void supplierOptionComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_supplierOptionComboFocusGained
    }//GEN-LAST:event_supplierOptionComboFocusGained

    /**
     * The button is disabled while runProcessAndClose runs the bluetooth picture plug and enabled
     * again when that call returns.
     */
    private void bluetoothButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bluetoothButtonActionPerformed
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);
    }//GEN-LAST:event_bluetoothButtonActionPerformed

    /**
     * The ids already in pathIdList stay there, so earlier uploads still count in getItemPicture
     * and additionSettings.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        //Reset picture...
        picturePanel1.resetPicture();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Wholesale ticked locks the carton price, which then follows the selling price through
     * onCashInput, and opens units per carton for editing; unticked does the reverse.
     */
    private void sellsInCartonsCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_sellsInCartonsCheckItemStateChanged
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
    }//GEN-LAST:event_sellsInCartonsCheckItemStateChanged

    /**
     * Opens the item picker and adds the chosen items to the raw material table; a cancelled
     * dialog or an empty choice changes nothing.
     */
    private void addRawItemsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addRawItemsButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
        Global.log(this, viewList);

        if (viewList != null && !viewList.isEmpty()) {
            rawCompose.updateList(viewList);
        }
    }//GEN-LAST:event_addRawItemsButtonActionPerformed

    private void shippingMethodComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_shippingMethodComboFocusGained

    }//GEN-LAST:event_shippingMethodComboFocusGained

	private void shippingMethodComboActionPerformed(java.awt.event.ActionEvent evt) {

	}

	private void humanTypeFieldItemStateChanged(java.awt.event.ItemEvent evt) {
		HumanType ht = (HumanType) humanTypeField.getSelectedItem();


	}

	private void humanTypeFieldActionPerformed(java.awt.event.ActionEvent evt) {

	}

	/**
	 * Creates a category from a typed name. A null answer means cancel, and an existing category
	 * of that name is left alone. A new HumanType gets the name as type and top category, the
	 * lowercased name as id, for example "DRINKS" gives "drinks", and a tag number from
	 * DecideTagNumber. After a successful save the combo gets a fresh model so the new category
	 * appears.
	 */
	private void addNewCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {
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
	}

	private void storePointComboItemStateChanged(java.awt.event.ItemEvent evt) {

	}

	private void storePointComboFocusGained(java.awt.event.FocusEvent evt) {

	}

	private void rawDeductTypeComboItemStateChanged(java.awt.event.ItemEvent evt) {

	}

	private void rawDeductTypeComboFocusGained(java.awt.event.FocusEvent evt) {

	}

	private void internetPriceFieldFocusGained(java.awt.event.FocusEvent evt) {

	}

	private void resetRelatedItemsTableButtonActionPerformed(java.awt.event.ActionEvent evt) {

	}

	/**
	 * Opens the item picker and adds the chosen items to the related products table; a cancelled
	 * dialog or an empty choice changes nothing.
	 */
	private void addRelatedItemsButtonActionPerformed(java.awt.event.ActionEvent evt) {

		  NiceDialogInteractionManager ops =  new NiceDialogInteractionManager();
		  InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
		  List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);

	         Global.log(this, viewList);
	         if (viewList != null && ! viewList.isEmpty()) {
	               relatedModel.updateList(viewList);
	         }

	}

	private void unitPermittedDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {

	}

	private void supplierDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {

	}

	/**
	 * Clicking the details layer or the Basic tab, or hiding that tab, hides the auto-complete
	 * list.
	 */
	private void itemDetailsPanelLayerMouseClicked(java.awt.event.MouseEvent evt) {

		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void tGrayThemeSimplePanel3MouseClicked(java.awt.event.MouseEvent evt) {

		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void tGrayThemeSimplePanel3ComponentHidden(java.awt.event.ComponentEvent evt) {

		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	private void autoUpdateRawCheck1ItemStateChanged(java.awt.event.ItemEvent evt) {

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

	/**
	 * Empties the raw material table only after the user confirms.
	 */
	private void clearAllButtonActionPerformed(java.awt.event.ActionEvent evt) {

		boolean clearall = NiceDialogInteractionManager.askQuestion("Are you sure you want to clear all?");
		if (clearall) {
			rawCompose.clear();

		}

	}

	private void shelfLocationComboItemStateChanged(java.awt.event.ItemEvent evt) {

	}

	private void shelfLocationComboFocusGained(java.awt.event.FocusEvent evt) {

	}

    /**
     * Background lookup of a barcode through the web service. On a successful answer it fills
     * type, label, colour and size from the item's sub-category, manufacturer, variant and
     * additional info; an unsuccessful answer changes no field. The search button is enabled again
     * on every way out, including exceptions, through the finally block.
     */
    private final class LoadStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {
        private final String barcode;

        public LoadStockItemRecordOnlinePlug(String barcode) {

            this.barcode = barcode;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col)
                throws Exception {

            // Marked started before the null check, so a null barcode ends the plug as started but
            // never complete.
            setStarted(true);
            HarmonyWebService web = UIContext.get().getHarmonyService();
            // The license id is sent as the store id with the barcode.
            String storeId = UIContext.get().getLicenseId();
            if (barcode == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }

            try {
            SpikeResponseMap itemResp = web.getInventoryItemDetails(barcode, storeId);

            if (!itemResp.isSuccess()) {
                return;
            }
            Global.log(this, "Finding Product Online: " + itemResp);
            MadexWebResponse itemRespWrap = new MadexWebResponse(itemResp.getResponse());
            // The answer is read as an InventoryItemWrapper found under the barcode.
            InventoryItemWrapper itemInfo = (InventoryItemWrapper) itemRespWrap.getObject(InventoryItemWrapper.class, barcode);

            itemTypeField.setText(itemInfo.getSubCategory());
            itemLabelField.setText(itemInfo.getManufacturer());
            itemColorField.setText(itemInfo.getVariant());
            itemSizeField.setText(itemInfo.getAdditionalInfo());
            searchItemDetailsButton.setEnabled(true);
            // Only a filled answer marks the plug complete.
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

    /**
     * Clears the entry for the next item while keeping type, label, size, category, prices' VAT
     * settings, expiry and tabs' options. Barcode, unique code, description, pictures, quantity,
     * carton values and prices go back to defaults, a trailing colour code is removed, and a fresh
     * unique code is built.
     */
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
		// The cost is cleared through its text rather than as a cash value.
		costPriceField.setText("0");

		// strip a trailing "#code" suffix from the colour text
		String colorType = itemColorField.getText();
		// Only colours made of letters, digits and underscores with a "#" and at least two such
		// characters after it match: "RED#12" becomes "RED", while "RED#1" and "DARK RED#12" stay
		// as they are.
		if (colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
			colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
			itemColorField.setText(colorType);
		}

		// Rebuilt after the field was cleared above, using the sequence current at this point.
		generateEntryBatchUniqueCode();


		humanTypeField.requestFocus();
		productRemarksArea.setText("");


		picturePanel1.resetPicture();
		// After a reset the cost label shows the short "Unit Cost" text instead of the longer
		// start text.
		costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");
	}


	private void setSequence(ItemIdSequence sequence) {
		this.sequence = sequence;
	}

	/**
	 * The sequence resetAfterCommit advances after each save.
	 */
	public ItemIdSequence getItemSequence() {
		return this.sequence;
	}

	/**
	 * Window to hide on Close, and after cancel or commit when closeOnAdd is set.
	 */
	public void setParentUI(Window d) {
		this.parentUI = d;
	}

	public Window getParentUI() {
		return this.parentUI;
	}

	/**
	 * The form itself is the panel that fades.
	 */
	public Fadable formPanel() {
		return this;
	}
	
	/**
	 * Returns the typed description once the user has edited it. Otherwise it builds one from
	 * type, label, colour and size, skipping fields that are blank after trimming. Non-blank
	 * values are kept untrimmed and joined with the given separator and a space. For example,
	 * with ",", type "SHIRT", empty label, colour "RED" and size "XL" give "SHIRT, RED, XL".
	 */
	private String getDescriptionStr(String seperator){
		
		if(descriptionFieldDirty) return descriptionField.getText();

		// The keys 2 to 5 fix the order type, label, colour, size; sorting them below restores
		// that order whatever was filled.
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

		Set<Integer> sortedKeys = new TreeSet<Integer>(tags.keySet());

		// List of sorted keys
		List<String> headers = new ArrayList<String>();
		for (Integer integer : sortedKeys) {
			headers.add(tags.get(integer));
		}		
		// The separator is trimmed and followed by one space, so "," joins as ", " and " " as a
		// single space; no filled fields give an empty string.
		return StringUtils.join(headers.iterator(), seperator.trim() + " ");
	}




	public Boolean inputAfterSubmit() {
		// Returns the ok field as it stands.
		return ok;
	}
	
	/**
	 * Starts true, so cancelAction reports a cancel unless the value is changed.
	 */
	private boolean cancelled = true;

	public boolean cancelAction() {
		return cancelled;
	}

	/**
	 * No resources are loaded here, whatever initModel holds.
	 */
	public void initResources(Boolean initModel) {

	}
}

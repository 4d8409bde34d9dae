/*
 * Captures a new stock item made from raw materials and prices it by markup over cost. It also
 * answers the stock-entry interfaces from its own fields, so a save action can read everything
 * from this one panel. A constructor builds the components, and then one of the init overloads
 * must run to create the variant, pricing-plan and composition table models and to load settings,
 * suppliers, stores and the batch sequence. Field edits come back through shared callbacks
 * (onInputProvided, onCashInput and the focus and item handlers), which tell fields apart by
 * reference and mostly end in computePriceAdjusts. Saving runs validateEntries and then
 * SaveItemsIntoStoreAction; additionSettings copies the remaining inputs onto the item, its web
 * info and its audit pack, and resetAfterCommit advances the sequence and clears the per-item
 * fields.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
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
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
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
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.inventory.utils.ItemCategoryCodeBuilder;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import java.awt.Window;
import java.util.Calendar;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleFileChooserInputPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.categories.NewCategoryEditorPanel;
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
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateInvoiceRecordFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.DirectMiniNewStockReportTableModel;
import com.daldevex.salespoint.inventory.suppliers.CreateBlankPurchaseInvoiceForSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import java.util.Set;
import java.util.TreeSet;
import org.apache.commons.lang.StringUtils;

/**
 * Form for entering a new produced item priced by markup. It registers itself as listener on its
 * own inputs, tables and picture panel, so the callbacks below are where those components report
 * back.
 *
 * Form for recording a produced item. It is its own IStockDataReducer, so the raw materials listed
 * in rawCompose are drawn down through the reduction methods below. Field events arrive through
 * shared listener callbacks and are routed by comparing the source against each field by
 * reference.
 *
 * Form that captures a new produced stock item with markup pricing. It also serves as the stock
 * data provider and reducer for the capture, so conflicts, supplier and barcode labels are
 * answered from its fields.
 *
 * Form panel for entering a new stock item priced by markup. It implements the listener and
 * provider interfaces itself, so it can be registered directly with its own inputs, picture panels
 * and tables.
 *
 * Form for creating new production items with a markup price.
 *
 * Form for creating a new production item with a markup-based price. Holds the focus,
 * item-state and action handlers for the form's fields, buttons and checkboxes, along with
 * the logic that recalculates cost prices, manages tax-rate fields, loads online stock
 * records and adds raw materials, related items and categories.
 *
 * This form captures a new produced item with markup based prices. It implements the listener
 * interfaces itself, so picture upload, cash input, autocomplete and table model events all come
 * back to this instance.
 */
public class CreateNewItemProductionWithMarkupPriceForm extends Theme_F9F9F9_HarmonyPanel implements 
        DataCapturingComponent<Boolean>, 
        DataViewingComponent, 
        AutoCompleteItemListener<String>,
        IStockDataProvider,
        IStockDataReducer,
        CashInputFieldProcessor.CashInputFieldProcessingListener,
        PicturePanel.PictureCloudUploadFeeback,
        FadeDecimalTextField.CashInputFieldListener,
        InputFeedbackListener,
        TableModelListener {

    /**
     * Creates new form CreateNewItemProductionWithMarkupPriceForm
     */
    public CreateNewItemProductionWithMarkupPriceForm() {
       // Delegates with an empty barcode and closeOnAdd false, so the window hosting the form
       // stays open after each commit.
       this("",false);
    }
    
    /**
     * Same as the no-argument constructor, except that close decides whether resetAfterCommit and
     * resetAfterCancel hide parentUI once they have cleared the form.
     */
    public CreateNewItemProductionWithMarkupPriceForm(boolean close) {
        this("",close);
    }
    
    /**
     * initComponents must run first, because every component field below is null until it has
     * built them. This constructor loads no models or settings. Callers still have to call one of
     * the init overloads before the form is used, since rawCompose, planModel and relatedModel
     * stay null until then and validateEntries and additionSettings both read them.
     */
    public CreateNewItemProductionWithMarkupPriceForm(String code,boolean close) {
        closeOnAdd = close;       
        initComponents();
        this.info = UIContext.get().loadShopInfo();
        itemManufacturerBarcodeField.setText(code);
        // useManuBarcodeCheck and useInternalCode belong to barcodeTypeButtonGroup, so it is
        // selecting useInternalCode on the next line that leaves the generated-barcode option as
        // the only choice.
        useManuBarcodeCheck.setSelected(false);
        useInternalCode.setSelected(true);
        // Gives the attributes table an empty model, so that additionSettings has an attribute
        // list to read and to extend with variant rows.
        this.shopItemAttributesTablePanel1.createEmptyAttributesModel();
    }
    
    /**
     * Single receiver for item queries typed in the category fields and for Enter on the barcode
     * field. The calls through it in this class are guarded for null, and it is also handed to the
     * save action.
     */
    private InventoryDataEntryActionListener dataInputListener;

    /**
     * Replaces any listener set earlier, because the form holds only one; the init overloads
     * overwrite it again with their own argument.
     */
    public void addDataEventListener(InventoryDataEntryActionListener l) {
        dataInputListener = l;
    }

    /**
     * The form is registered as listener on rawCompose, but this body is empty, so edits to the
     * composition table do not change cost, price or quantity fields here.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        
    }

    /**
     * Entry that starts from an existing item. After the shared setup it calls
     * setItemToPartition(parent), which asks how to treat the barcode clash and may update that
     * item, append a counter to the typed barcode, or close the form.
     */
    public final void init(ShopItemView parent,List<ShopItemView> views, InventoryDataEntryActionListener l) {
        dataInputListener = l;
        this.parent = parent;
        // Each call creates new model instances and reconfigures the tables, so calling init a
        // second time drops any variant, plan or composition rows entered before.
        relatedModel = new InnerProductsModel();
        rawCompose = new RawMaterialComposeModel();
        planModel = new PricingPlanModel();
        this.rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        rawCompose.addTableModelListener(this);
        this.volumePricingModelTable.configureTable(true, true, planModel, planModel);
        this.relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
        // Shared setup (settings, suppliers, stores, autocomplete, batch code) runs only once the
        // three table models exist.
        init();
        setItemToPartition(parent);
        
    }

    /**
     * Entry without a parent item: the same model setup as the other overload, but no
     * duplicate-barcode prompt.
     */
    public final void init(List<ShopItemView> views, InventoryDataEntryActionListener l) {
        dataInputListener = l;
        rawCompose = new RawMaterialComposeModel();
        planModel = new PricingPlanModel();
        relatedModel = new InnerProductsModel();
        this.rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        rawCompose.addTableModelListener(this);
        this.volumePricingModelTable.configureTable(true, true, planModel, planModel);
        this.relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
        init();
        
    }
 
    /**
     * Fixes the supplier for this entry. The combo is selected and then disabled so the user
     * cannot switch, and the invoice list is rebuilt from that supplier's purchase orders. If the
     * selection actually changes, setSelectedItem also fires supplierOptionComboItemStateChanged,
     * which builds a model of the same kind, and the assignment on the last line is the one that
     * stays.
     */
    public void setSupplier(Supplier s,String invoiceNo) {
        this.supplierOptionCombo.setSelectedItem(s);
        this.supplierOptionCombo.setEnabled(false);
        this.invoiceRecordCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(s)));
    }
    
    /**
     * Ids of pictures copied into the local images folder; an id is added only after its copy
     * succeeds.
     *
     * Picture ids used by the item. Only lists of one to three entries are copied onto the item.
     */
    private List<String> pathIdList = new ArrayList<>();
    /**
     * Loaded in init from accounting.markup.average.autoadjust, default true. When false,
     * computePriceAdjusts still sets the unit cost and the reorder quantity but never writes a
     * selling price.
     */
    private boolean autoAdjustprice;
    /**
     * Loaded in init from accounting.sales.vatincluded, default true, and only reported by
     * isVatIncludedInPricing. The price arithmetic here reads vatIncludedInCostCheck instead.
     */
    private boolean vatIncluded;

    /**
     * Called by a picture panel when an upload ends. If the upload service was not reachable, the
     * given id is replaced by a random six-character lowercase key followed by the file extension,
     * so the local copy still gets its own name. Only picturePanel1 copies the picture into the
     * local images folder and records the id. For any other panel the method just hides this
     * form's upload progress bar.
     */
    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
        // A relative path, so the images folder is resolved against the process working directory,
        // as java.io.File does for relative names.
        File file = new File("images/");
        System.out.println("File will Upload to..." + file.getAbsolutePath());

        Global.log(this, "File Uploaded: " + contentPicture.getAbsolutePath());

        String ext = CommonFileUtils.getFileExt(contentPicture);

        if (!serviceReachable) {
            pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() + ext;
        }

        System.out.println("New name " + pathId);

        if (invoker == this.picturePanel1) {
            Path path = Path.here(contentPicture);
            // A failed copy leaves pathIdList unchanged, so getItemPicture then falls back to the
            // panel's own file link, and additionSettings attaches no local id for that picture.
            boolean copied = path.copyToFolderPath(Path.here(file), pathId);
            if (copied) {
                Global.log(this, "File id: " + pathId + " copied to " + file);
                pathIdList.add(pathId);
            }
        } else {
            this.pictureUploadProgressbar.setVisible(false);
        }

    }

    /**
     * Seeds the VAT fields from settings: the sales rate from accounting.sales.vat.percent
     * (default "5.0") and the cost rate from accounting.costprice.vat.amount, which defaults to
     * the sales rate. Setting itemTaxableCheck first can fire itemTaxableCheckItemStateChanged,
     * which stashes or restores rates. The texts written right after then override whatever that
     * handler wrote, so the configured values win.
     */
    private void configureTax() {
        String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "5.0");

        String costvatAmount = HADataBinder.get("accounting.costprice.vat.amount", vatAmount);
        Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);
        this.itemTaxableCheck.setSelected(defTaxable);
        if (!defTaxable) {
            this.sellVatRateField.setText("0.0");
            this.costVATRateField.setText("0.0");
        } else {
            this.sellVatRateField.setText(vatAmount);
            this.costVATRateField.setText(costvatAmount);
        }

    }

    /**
     * Nothing happens at upload start; progress display is left to the picture panel and its
     * progress bar, and the result is handled in onUploadEnded.
     */
    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
       
    }

    /**
     * Batch sequence taken from DecideTagNumber in init. generateEntryBatchUniqueCode reads it,
     * and resetAfterCommit replaces it with the incremented sequence after each save.
     */
    private ItemIdSequence sequence;
    /**
     * Batch coding style from inventory settings, passed with the sequence and the group code to
     * ItemCategoryCodeBuilder to form the unique batch code.
     */
    private String invType;
    private ShopInfo info;

    /**
     * Shared setup for both init overloads. Order matters in several places. The sequence is
     * stored before generateEntryBatchUniqueCode reads it. markupRate and autoAdjustprice are
     * loaded before the rounding checkbox is set at the end, because selecting that checkbox
     * triggers computePriceAdjusts, which reads both.
     */
    private void init() {
        InventorySettings sett = HASettingsRegistry.getInvSetting();
        Date defExpire = sett.getDefaultExpireDateFromToday();
        // The unit exchange rate starts disabled at 0.00. currChoiceComboItemStateChanged enables
        // it, and fills in the last saved rate, when a currency other than the sales currency is
        // picked.
        this.exchangeRateField.setEnabled(false);
        this.exchangeRateField.setText("0.00");
        configureTax();
        ShopProfile profiles = UIContext.get().getProfile();
        Global.log(this, "Loading Profiles: " + profiles);
        // Category captions come from inventory settings slots 1 to 5. They are wrapped in HTML so
        // that the inline padding style applies to the label text.
        this.catOneLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(1) + "</p></html>");
        this.catTwoLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(2) + "</p></html>");
        this.catThreeLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(3) + "</p></html>");
        this.catFourLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(4) + "</p></html>");
        this.catFiveLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(5) + "</p></html>");

        // If the picker vetoes the date, the never-expire line is skipped and the checkbox keeps
        // its selected default from initComponents. Selecting never-expire after setDate keeps it
        // selected even if the date change fires expireDateFieldActionPerformed, which clears it.
        try {
            this.expireDateField.setDate(defExpire);
            this.neverExpireCheck.setSelected(true);
        } catch (PropertyVetoException ex) {

        }
        this.invType = sett.loadInventoryBatchCodingStyle();
        // findSeqTagForItem supplies the starting sequence; from then on, only resetAfterCommit
        // moves it forward.
        sequence = DecideTagNumber.findSeqTagForItem();
        setSequence(sequence);
        humanTypeField.setModel(new HumanTypeComboModel());
        generateEntryBatchUniqueCode();
        this.humanTypeField.requestFocus();
        // Called directly with a null event, which the handler never reads. It hides the
        // autocomplete popup, rebuilds the batch code and writes a space-separated default title.
        uniqueCodeFieldFocusGained(null);
        createAutoCompleteFields();
        // Registering this form as upload feedback routes finished uploads to onUploadEnded. It
        // also means choosePictureFileButtonActionPerformed no longer calls uploadToCloud itself,
        // because it does so only while no feedback is set.
        this.picturePanel1.setWebModeEnabled(true);
        this.picturePanel1.setPictureUploadFeedback(this);
        this.picturePanel1.setFileUploadInfoLabel(this.fileUploadInfoLabel);
        this.picturePanel1.setPictureUploadProgressbar(this.pictureUploadProgressbar);
        // Both combos are filled by list operations through StandardComboModel, so suppliers and
        // store connections reflect stored records at the time init runs.
        this.supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));
        this.storePointCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListShopConnectionOperation()));
        // The default virtual store is a StoreCell saved under
        // inventory.virtual.store.stock.object. It falls back to this installation's data exchange
        // id, labelled Local Store. Its connection is looked up by virtual id and selected only
        // when found; otherwise the combo keeps whatever its model selected.
        String vstoreid = UIContext.get().getStoreDataExchangeId();
        StoreCell nm = new StoreCell(vstoreid, "Local Store");
        StoreCell defStore = (StoreCell) HADataBinder.getObject("inventory.virtual.store.stock.object", nm);
        ShopConnection scdef = new LoadShopConnectionViaPushOperation(defStore.getStoreVirtualId()).operate();
        if (scdef != null) {
            this.storePointCombo.setSelectedItem(scdef);
        }
        
        // Basic and basic-subscription accounts lose the Composition tab. rawCompose is still
        // created, but the user has no table to fill, so getItemsReduced and validateComposition
        // work on an empty composition.
        if (UIContext.get().isBasicAccount() || UIContext.get().isBasicSubcriptionAccount()) {
            this.jTabbedPane1.remove(this.rawMaterialMixPanel);
        }
        
        // Set to zero before the setting is read, so markupRate is non-null after init even when
        // the setting yields null.
        markupRate =0.0f;
        vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);       
        
        // Reorder level as a percent of the entered quantity, default 20. computePriceAdjusts and
        // onInputProvided turn it into reorderLevelQtyField.
        Double lowlevel = HADataBinder.getDouble("inventory.low.level.percent", 20.0);
        this.reOrderLevelField.setDoubleValue(lowlevel);
        autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE);
        Global.log(this, "Using Direct..." + autoAdjustprice);
        // Average markup percent, default 0.0. When the setting returns null, the field shows 0.0
        // and markupRate keeps the zero set above, so sellingPriceFieldFocusLost derives no cost.
        Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0.0);
        Global.log(this, "Markup Value..." + mk);
        if (mk != null) {
            markupRate = mk.floatValue();
            this.markupRateField.setDoubleValue(mk);
        } else {
            this.markupRateField.setDoubleValue(0.0);
        }
        
        // With auto-adjust off, this asks to deselect dontRoundUpCheck. In a ButtonGroup the
        // selected member cannot be deselected this way, so the no-rounding choice from
        // initComponents stays in force. With auto-adjust on, selecting price10RoundCheck fires
        // item events that run computePriceAdjusts with the values loaded above.
        if(!autoAdjustprice)this.dontRoundUpCheck.setSelected(false);
        else this.price10RoundCheck.setSelected(true);
        
         Supplier sup = new LoadDefaultSupplierOperation().operate();
        
    }
  
    /**
     * Chains autocomplete across the category fields in the order type, label, colour, size, then
     * the category combo. Each lookup is backed by a matching list operation, and every agent
     * reports picks and typing to this form through onSelectedObject and onInputBeingTyped.
     */
    private void createAutoCompleteFields() {
        AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemSizeField, humanTypeField, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);
        // Custom focus order for the Basic tab. It runs from the wholesale checkbox and the
        // taxable checkbox through the quantity and price fields to the save button.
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
        // Money fields report committed values through onCashInput, and the quantity and reorder
        // fields report live typing through onInputProvided. The two bulk selling price fields are
        // left out here; their focus handlers attach this form to whichever of them the user
        // enters.
        this.sellingPriceField.setCashInputListener(this);
        this.costPriceField.setCashInputListener(this);
        this.exchangeRateField.setCashInputListener(this);
        this.bulkCostPriceField.setCashInputListener(this);
        this.reOrderLevelField.monitorRealtimeInput(this);
        this.markupRateField.setCashInputListener(this);
        this.quantityField.monitorRealtimeInput(this);
        this.qtyPerCartonField.monitorRealtimeInput(this);
        this.cartonQuantityField.monitorRealtimeInput(this);
        this.itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {
            @Override
            public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
               
            }
        });
        
    }
    
    /**
     * Existing item this entry starts from, or null. getItemParentBarcode uses its parent barcode
     * when no group barcode is typed.
     */
    private ShopItemView parent;
    /**
     * Variant rows from the Variants tab. additionSettings turns each row with a product code into
     * a STOCK attribute on the new item.
     */
    private InnerProductsModel relatedModel;
    /**
     * Volume pricing plans; getPlansForStorage serialises them into the unit price in
     * additionSettings.
     */
    private PricingPlanModel planModel;
    /**
     * Raw materials that make up the product. Its updated items are what getItemsReduced hands to
     * the stock reducer and what validateComposition checks against stock on hand.
     */
    private RawMaterialComposeModel rawCompose;
    
    /**
     * Store this entry belongs to, set by setRemoteStore; the shown code uses it only to build the
     * header text.
     */
    private ShopConnection remoteStore;
    
    /**
     * True when the entry records items sent from another store; getArrivalType then reports
     * DELEGATES instead of NEW_STOCK.
     */
    private boolean delegatedStock;

    /**
     * When true, resetAfterCommit and resetAfterCancel hide parentUI after clearing the form, so
     * each add closes the window.
     */
    private boolean closeOnAdd;
    /**
     * Boxed and null until init() runs.
     *
     * A null markup rate turns off deriving cost from the selling price.
     */
    private Float markupRate;

    // Form components
    private TGrayThemeSimplePanel basicFaceInputPanel;
    /**
     * Total invoice cost for the whole quantity, in the currency of bulkCurrChoiceCombo.
     * getBulkCostPrice converts it, and computePriceAdjusts divides it by quantityField to get the
     * unit cost.
     */
    private FadeDecimalTextField bulkCostPriceField;
    private FadeIntTextField cartonQuantityField;
    private JLabel catFiveLabel;
    private JLabel catFourLabel;
    private JLabel catOneLabel;
    private JLabel catThreeLabel;
    private JLabel catTwoLabel;
    /**
     * Unit cost in the currency of currChoiceCombo. getCostPrice converts it to the sales
     * currency, and computePriceAdjusts overwrites it whenever quantities or bulk cost change.
     */
    private FadeDecimalTextField costPriceField;
    private FadeDecimalTextField costVATRateField;
    private JCheckBox dontRoundUpCheck;
    private FadeDecimalTextField exchangeRateField;
    private DatePicker expireDateField;
    private JLabel fileUploadInfoLabel;
    private JComboBox humanTypeField;
    private JComboBox invoiceRecordCombo;
    private UpperCaseFadeTextField itemColorField;
    private UpperCaseFadeTextField itemLabelField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private UpperCaseFadeTextField itemSizeField;
    private JCheckBox itemTaxableCheck;
    private UpperCaseFadeTextField itemTypeField;
    private JTabbedPane jTabbedPane1;
    /**
     * Markup percent used by computePriceAdjusts and by sellingPriceFieldFocusLost through the
     * markupRate field.
     */
    private FadeDecimalTextField markupRateField;
    private JCheckBox neverExpireCheck;
    private PicturePanel picturePanel1;
    private JProgressBar pictureUploadProgressbar;
    private JCheckBox price10RoundCheck;
    private FadeIntTextField qtyPerCartonField;
    /**
     * Total retail quantity, the divisor for the unit cost and the base for the reorder quantity.
     * The carton fields rewrite it as cartons times units per carton.
     */
    private FadeIntTextField quantityField;
    private TGrayThemeSimplePanel rawMaterialMixPanel;
    private PlainWhiteEditableTablePanel rawMaterialTableView;
    /**
     * Reorder level in percent of the total quantity; reorderLevelQtyField holds the resulting
     * unit count.
     */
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
     * Live-typing callback for the quantity, carton and reorder fields. The typed value is parsed
     * with Double.parseDouble, so text that does not parse (including a null input, which becomes
     * "null") throws NumberFormatException. Every quantity branch ends in computePriceAdjusts,
     * which again divides the bulk cost by quantityField, so the unit cost left in costPriceField
     * is always bulk cost over total quantity.
     */
    @Override
    public void onInputProvided(final JComponent provider, Object holdingobject, Object input) {
        // Example: a bulk cost of 60000 with 12 typed gives a unit cost of 5000, and
        // computePriceAdjusts then derives the selling price from that.
        if (provider == quantityField) {
            Long unitCost = CommonMathsUtil.divideAsLong(this.getBulkCostPrice(), Double.parseDouble("" + input));
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
        // The total retail quantity is cartons times units per carton; 5 cartons of 12 give 60,
        // written both as text and as an int value. The reorder quantity follows as the reorder
        // percent of the new total, 20 percent of 60 giving 12.
        if (provider == qtyPerCartonField) {
            Double qtyPerCarton = Double.parseDouble("" + input);
            Double cartoVol = cartonQuantityField.getDoubleValue();
            Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
            System.out.println("Total " + total);
            quantityField.setText("" + total);
            quantityField.setIntValue(total.intValue());
            Long unitCost = CommonMathsUtil.divideAsLong(this.getBulkCostPrice(), Double.parseDouble("" + input));
            costPriceField.setCashValue(unitCost);
            Double valuealert = CommonMathsUtil.calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue(), quantityField.getDoubleValue());
            reorderLevelQtyField.setIntValue(valuealert.intValue());
            computePriceAdjusts();
        }
        // Mirror of the per-carton branch for a changed carton count. The reorder quantity is not
        // set here, but computePriceAdjusts recomputes it from the new total.
        if (provider == cartonQuantityField) {
            Double cartoVol = Double.parseDouble("" + input);
            Double qtyPerCarton = qtyPerCartonField.getDoubleValue();
            Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
            quantityField.setText("" + total);
            System.out.println("Total " + total);
            quantityField.setIntValue(total.intValue());
            Long unitCost = CommonMathsUtil.divideAsLong(this.getBulkCostPrice(), Double.parseDouble("" + input));
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }

        // Only the reorder quantity changes and prices are left alone. For example, a level of 15
        // percent with a quantity of 200 gives 30.
        if (provider == reOrderLevelField) {
            Double valuealert = CommonMathsUtil.calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue(), quantityField.getDoubleValue());
            reorderLevelQtyField.setIntValue(valuealert.intValue());
        }
    }

    /**
     * Committed money values from the price, cost, exchange, bulk and markup fields arrive here.
     * The caller is matched by reference against each field, so at most one branch runs per call.
     * The cost-label reset in the middle runs for every caller.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, final long value) {

        // A new shelf price is copied into every derived price (promo, bulk unit, bulk promo,
        // loyalty, loyalty bulk and internet), so they all start equal to it and can be edited
        // afterwards on the Special Pricing tab. The total bulk price is the unit price times the
        // units per carton, for example 2500 × 12 = 30000.
        if (caller == sellingPriceField) {
            sellingPriceLabel.setText(L.say("Shelf Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(value)}));

            promoPriceField.setCashValue(value);
            unitBulkPriceField.setCashValue(value);
            promoPriceField.setCashValue(value);
            itemBulkpromoPriceField.setCashValue(value);
            loyaltyPriceField.setCashValue(value);
            loyaltyBulkPriceField.setCashValue(value);
            internetSellingPriceField.setCashValue(value);
            int qtyperbulk = qtyPerCartonField.getIntValue();
            long total = CommonMathsUtil.multiply(value, Double.valueOf(qtyperbulk));
            totalBulkSellPriceField.setCashValue(total);
            // VAT is treated as already inside both prices: calculateIncludedPercent takes the VAT
            // portion out of the selling price at the sales rate and out of the unit cost at the
            // cost rate. VAT payable is their difference, so a sale VAT of 120 against a cost VAT
            // of 70 shows 50. The actual price is the selling price minus its VAT portion.
            BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + value), new BigDecimal("" + sellVatRateField.getDoubleValue()));
            BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + costPriceField.getCashValue()), new BigDecimal("" + costVATRateField.getDoubleValue()));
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
        // Splits a total bulk price back into a per-unit bulk price: 30000 over 12 per carton
        // gives 2500. qtyPerCartonFieldFocusLost keeps that divisor at least 1 once the field
        // loses focus.
        if (caller == totalBulkSellPriceField) {
            long bulkValue = totalBulkSellPriceField.getCashValue();
            int qtyperbulk = qtyPerCartonField.getIntValue();
            long unitbulk = CommonMathsUtil.divideAsLong(bulkValue, (double) qtyperbulk);
            unitBulkPriceField.setCashValue(unitbulk);
        }
        // Reverse of the branch above: the unit bulk price times the units per carton gives the
        // total, 2500 × 12 = 30000.
        if (caller == unitBulkPriceField) {
            long unitValue = unitBulkPriceField.getCashValue();
            int qtyperbulk = qtyPerCartonField.getIntValue();
            long total = CommonMathsUtil.multiply(unitValue, Double.valueOf(qtyperbulk));
            totalBulkSellPriceField.setCashValue(total);
        }
        // Recomputes the cost and the selling price, then keeps the field's rate in markupRate,
        // which computePriceAdjusts and sellingPriceFieldFocusLost read.
        if (caller == markupRateField) {
            computePriceAdjusts();
            markupRate = markupRateField.getFloatValue();
        }
        // Whatever field called, a zero unit cost puts the cost label back to its generic caption,
        // so no stale converted amount stays on screen.
        final long costValue = costPriceField.getCashValue();
        if (costValue == 0) {
            costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");
        }
        // getCostPrice already applies the exchange rate for a foreign currency, so the label
        // shows the cost in the sales currency's code on either branch.
        if (caller == costPriceField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();
            Long cost = 0l;
            if (curr.equalsIgnoreCase(money.getType())) {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
            } else {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
            }
        }
        // An exchange rate change re-labels the unit cost converted at the new rate. The
        // conversion happens inside getCostPrice; the cost field itself is not touched.
        if (caller == exchangeRateField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();
            if (curr.equalsIgnoreCase(money.getType())) {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
            } else {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
            }
        }
        // A new bulk cost is spread over the total quantity, 60000 over 60 giving 1000 per unit.
        // computePriceAdjusts then repeats that division and sets the selling price.
        if (caller == bulkCostPriceField) {
            Double qty = quantityField.getDoubleValue();
            Long unitCost = CommonMathsUtil.divideAsLong(this.getBulkCostPrice(), qty);
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
    }

    /**
     * Embedded cash inputs are not used by this form, so their reports are ignored.
     */
    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {
    }

    /**
     * Each keystroke in an autocomplete field rebuilds the title with comma separators. Once
     * descriptionFieldDirty is set, getDescriptionStr returns the field's own text, so this writes
     * the text back unchanged.
     */
    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
        descriptionField.setText(this.getDescriptionStr(","));
    }

    /**
     * Only a pick in the label, colour or size field notifies dataInputListener. The four category
     * texts are joined with spaces and trimmed, for example "SHIRT POLO RED XL". A pick in the
     * type field alone sends nothing.
     */
    @Override
    public void onSelectedObject(JTextField presentElement, String object) {
        if (dataInputListener != null && (presentElement == itemLabelField || presentElement == itemColorField || presentElement == itemSizeField)) {
            Global.log(this, dataInputListener.getClass().getName());
            String query = itemTypeField.getText() + " " + itemLabelField.getText() + " " + itemColorField.getText() + " " + itemSizeField.getText();
            dataInputListener.onItemTypeRecorded(query.trim());
        }
    }

    /**
     * Lets the caller supply a scanned or known barcode and choose whether it is used as the
     * item's barcode instead of a generated one.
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
     * The first picture id copied locally wins. Without one, the picture panel's current file link
     * is returned, which may be a path chosen with the file chooser.
     */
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
     * Returns the append-to-code option, while getStockImportConflictPolicy below returns ASK; the
     * two methods give their callers different answers.
     */
    public StockImportConflictOption getStockImportConflictAction() {
        return StockImportConflictOption.ADD_CODE_APPENDED;
    }

    /**
     * A null store is stored but changes neither the delegation flag nor the header. For a
     * non-null store the header names its short name as either the sender or the target store.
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
     * Every raw item reduction is audited as raw processing, whatever the index or item.
     */
    public com.daldevex.salespoint.audit.AuditTypes getReductionType(int index, ShopItemView item) {
        return AuditTypes.RAW_PROCESSING;
    }

    // volume of this raw item consumed by the produced quantity
    public Double getQtyReduced(int index, ShopItemView item) {
        // Example: producing 10 units of a product whose raw item has processing volume 0.25
        // reduces that item by 2.5. The index argument is ignored, which is why
        // validateComposition can pass 0.
        int units = quantityField.getIntValue();
        double parts = item.getProcessingVolume();
        return CommonMathsUtil.multiply2(units, parts);
    }

    /**
     * Each reduction is dated at the moment the reducer asks, not at the arrival or supply date of
     * the new stock.
     */
    public Date getReductionDate(int index, ShopItemView item) {
        return new Date();
    }

    /**
     * Rows of rawCompose that the composition model reports as updated. validateComposition and
     * the stock reducer both read this list.
     */
    public List<ShopItemView> getItemsReduced() {
        return rawCompose.getUpdatedItems();
    }

    /**
     * For example, an item type of BREAD gives the remark "Used for BREAD production".
     */
    public String getRemarks(int index, ShopItemView item) {
        return "Used for " + itemTypeField.getText() + " production";
    }

    /**
     * The form is its own reducer, so the raw-material drawdown reads quantities and remarks
     * straight from the current fields.
     */
    public IStockDataReducer getRawMaterialReducer() {
        return this;
    }

    /**
     * Text form of the composition built by CompositionBuilder; additionSettings stores it as the
     * item's description tag set.
     */
    private String getRawMaterialComposition() {
        return new CompositionBuilder(rawCompose).getCompositionData();
    }

    /**
     * Fails on the first raw item whose consumption for the entered quantity is more than the
     * volume its flow report shows. For example, 10 units at 0.5 each need 5 against 4 available.
     * An empty composition passes.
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
    private JCheckBox autoUpdateRawCheck;
    private JCheckBox bulkPricingEnableCheck;
    private UpperCaseFadeTextField couponCodeField;
    private JCheckBox enableExactVolumeDiscountMatchCheck;
    private FadeDecimalTextField expireAlertRatioField;
    private JCheckBox fragileItemCheck;
    private JCheckBox freeShippingCheck;
    /**
     * Group code picked on the supplies panel. generateEntryBatchUniqueCode reads it, and
     * createItemBarcodeLabel uses it as the prefix of a simple-style barcode.
     */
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
    /**
     * Production time per order. additionSettings stores it in whole days on the item and in
     * minutes on the web info.
     */
    private EmbeddedDateRangeInputField productionPeriodPerOrderField;
    private FadeIntTextField quantityPerBatchField;
    /**
     * How raw materials are deducted, ON SOLD or ON STOCK; additionSettings stores the choice with
     * the space replaced by an underscore.
     */
    private FadeComboBox rawDeductTypeCombo;
    private JCheckBox sellOnlineCheck;
    private FadeComboBox shelfLocationCombo;
    private JComboBox shippingMethodCombo;
    private FadeDecimalTextField supplierDiscountField;
    private JCheckBox supplierNoticeAtReOrderLevelCheck;
    private JCheckBox supplierNoticeEachOrderCheck;
    private JCheckBox takePreOrderCheck1;
    private FadeIntTextField transitTimeField;
    /**
     * Batch code built from the sequence, the coding style and the group code; it is regenerated
     * on focus, on Enter, on a group change and on every reset.
     */
    private UpperCaseFadeTextField uniqueCodeField;
    private JCheckBox useSimpleBarcodeStyleCheck;
    private FadeDecimalTextField weightInGramsField;

    /**
     * Copies onto the new item, its web info and its audit pack the inputs the provider getters do
     * not cover. newItem must already carry a UnitPrice, because getPrice() is written into
     * without a null check. Its barcode is read into the metadata map, so it should be set before
     * this runs.
     */
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {

        if (itemNotForSaleCheck.isSelected()) {
        }

        newItem.setDoNotSellYet(false);
        // Both the sells-in-cartons and comes-in-cartons flags follow the single Wholesale Units
        // checkbox.
        newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());
        newItem.setComesInCartons(sellsInCartonsCheck.isSelected());
        newItem.setPartPerOne(1d);
        newItem.setNegotiable(negotiableCheck.isSelected());
        newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
        newItem.setItemHeight(itemHeightField.getDoubleValue());
        newItem.setItemWidth(itemWidthField.getDoubleValue());
        newItem.setItemLength(itemLengthField.getDoubleValue());
        // Stored as the combo index, so BIKE, CAR and TRUCK become 0, 1 and 2; reordering the
        // combo model changes the meaning of stored values.
        newItem.setShippingMethod(shippingMethodCombo.getSelectedIndex());
        newItem.setQuantityToReserve(quantityPerBatchField.getIntValue());
        newItem.setApplyCartonDiscount(delegatedStock);
        newItem.setSupplierTriggerType(invType);
        newItem.setUnitOfMeasure("unit");
        String msure = (String) measureUnitsCombo.getSelectedItem();
        newItem.setUnitOfMeasure(msure);
        newItem.setSellOnline(sellOnlineCheck.isSelected());
        newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
        newItem.setFreeShipping(freeShippingCheck.isSelected());
        newItem.setSupportPreOrder(takePreOrderCheck1.isSelected());
        // The period is stored in whole days here. The web info below gets it in minutes.
        newItem.setDaysToDeliveritem(productionPeriodPerOrderField.getPeriodInWholeDays());
        newItem.setMaxOrderPerDeliveryPeriod((double) maxQtyPerDeliveryPeriod.getIntValue());
        newItem.setMinimumQtyOrder(1d);
        newItem.setFragileItem(fragileItemCheck.isSelected());
        newItem.setMaxTransitTime(transitTimeField.getIntValue());

        // Alert volume is the reorder quantity last computed into reorderLevelQtyField, and the
        // rate keeps the percent that produced it.
        newItem.setAlertVolume(reorderLevelQtyField.getDoubleValue());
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

        webInfoObj.setWebInfo(productRemarksArea1.getText());
        webInfoObj.setProductRemarks(productRemarksArea1.getText());

        UnitPrice up = newItem.getPrice();
        up.setInternetSellingPrice(internetSellingPriceField.getCashValue());
        up.setProfitMargin(markupRateField.getFloatValue());
        up.setLoyaltyPrice(loyaltyPriceField.getCashValue());
        up.setLoyaltyBulkPrice(loyaltyBulkPriceField.getCashValue());


        up.setBulkVolumeBasic(qtyPerCartonField.getDoubleValue());
        up.setCouponCode(couponCodeField.getText());
        up.setPromoUnitPrice(promoPriceField.getCashValue());
        up.setBulkUnitPromoPrice(itemBulkpromoPriceField.getCashValue());
        up.setEnableBulkpricing(bulkPricingEnableCheck.isSelected());
        up.setBulkUnitPrice(unitBulkPriceField.getCashValue());

        // The price currency is looked up by the code shown in the combo, for example USD.
        up.setCurrency(Money.findByCode("" + currChoiceCombo.getSelectedItem()));

        // The raw rate is stored as is. For the sales currency the field is disabled at 0, and the
        // audit pack records 1 instead.
        up.setExchangeRate(exchangeRateField.getFloatValue());

        up.setPriceSum(sellingPriceField.getCashValue());
        up.setNegotiable(negotiableCheck.isSelected());
        up.setCostDiscount(supplierDiscountField.getCashValue());
        up.setBulkApplicableAtExactVol(enableExactVolumeDiscountMatchCheck.isSelected());
        // Pricing plans are flattened into one stored string by the plan model.
        String pPlan = planModel.getPlansForStorage();

        up.setVolumePricePlan(pPlan);


        // The three notice options share procurementNoticeGroup, so at most one is selected. The
        // auto-reorder option is selected by default in initComponents, and Only Notify the Admin
        // maps to NONE.
        if (supplierNoticeEachOrderCheck.isSelected()) {
            newItem.setSupplierTriggerType("INSTANT");
        } else if (supplierNoticeAtReOrderLevelCheck.isSelected()) {
            newItem.setSupplierTriggerType("REORDER_LEVEL");
        } else {
            newItem.setSupplierTriggerType("NONE");
        }


        // For example, "ON STOCK" becomes "ON_STOCK". An empty selection falls back to "ON_SOLD".
        Object autoDedType = rawDeductTypeCombo.getSelectedItem();
        if (autoDedType != null) {
            newItem.setRawMaterialManType(autoDedType.toString().replaceAll(" ", "_"));
        } else {
            newItem.setRawMaterialManType("ON_SOLD");
        }

        // the expiry alert fires ratioAlert percent of the remaining days before the expire date
        double ratioAlert = expireAlertRatioField.getDoubleValue();
        newItem.setExpireAlertRatio(ratioAlert);
        Date expireDate = expireDateField.getDate();
        // Example: an expiry 100 days away with ratio 60 gives dates 100, daterange 60, and an
        // alert date 40 days from today. This reads the picker's date, so a never-expire item uses
        // the settings default set in init, not the 80-year date from getExpiryDate.
        long dates = CommonDateUtils.countDaysBetweenDates(new Date(), expireDate).intValue();
        System.out.println("Dates count: " + dates);
        double daterange = CommonMathsUtil.calculateXPercentageOfValueY(ratioAlert, dates).longValue();
        System.out.println("Dates range: " + daterange);

        System.out.println("Dates in future to alert: " + (dates - daterange));
        double dfuture = dates - daterange;
        Date point = CommonDateUtils.addLongToDate(new Date(), (long) dfuture);
        newItem.setExpireDateAlert(point);

        // Without a selected store connection the item's store code is left as it was.
        ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
        if (istore != null) {
            newItem.setStoreCode(istore.getStorePushId());

        }
        // The shelf label comes from shelfLocationCombo; getShelfLocation, by contrast, reads the
        // shelfLocationField text.
        String shelftag = (String) shelfLocationCombo.getSelectedItem();
        if (shelftag != null) {

            newItem.setShelfLocation(shelftag);
        }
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


        // Key "5" carries the barcode, and each variant with a product code adds code to name. The
        // map's toString becomes the cache description, for example {5=123456, V01=BLUE}, with
        // entry order left to HashMap.
        List<ShopItemAttribute> sats = shopItemAttributesTablePanel1.getAttributeList();
        Map<String, String> metaData = new HashMap<>();

        metaData.put("5", newItem.getBarCode());
        List<InternalGroupItems> inners = relatedModel.getUpdatedItems();
        int i = 0;

        // Variant rows with a null or empty product code are skipped entirely, both as attributes
        // and in the metadata.
        for (InternalGroupItems inner : inners) {
            ShopItemAttribute shopatt = new ShopItemAttribute();

            if (inner.getProductCode() != null
                    && !inner.getProductCode().isEmpty()) {
                shopatt.setAttributeKey(inner.getProductCode());
                shopatt.setAttributeValue(inner.getProductName());
                shopatt.setAttributeType("STOCK");

                metaData.put(inner.getProductCode(), inner.getProductName());

                sats.add(shopatt);
            }
        }
        newItem.setCacheDesc("" + metaData);
        // The attribute list is attached only when it has entries, so an item with no attributes
        // and no variants keeps whatever list it already had.
        if (!sats.isEmpty()) {

            newItem.setShopItemAttributes(sats);

        }

        // The audit records the cost currency. The sales currency gets a rate of 1; any other
        // currency takes the typed rate. The unit forex cost is the raw cost field in both cases.
        String curr = "" + currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();

        auditInfo.setCurrency(curr);

        if (curr.equalsIgnoreCase(money.getType())) {
            auditInfo.setExchangeRate(1F);
            auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
        } else {
            auditInfo.setExchangeRate(exchangeRateField.getFloatValue());
            auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
        }


        // Follows the Composition tab checkbox, default on, and stores the composition text built
        // from rawCompose.
        newItem.setAutoManageRawMaterials(autoUpdateRawCheck.isSelected());
        newItem.setDescriptionTagSet(getRawMaterialComposition());


        newItem.setClassType("STOCK");


    }

    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        //When capturing stock, always ask the user
        return StockImportConflictOption.ASK;
    }

    /**
     * Sets only the barcode text. The use-provided-barcode option is switched on later, by focus
     * loss or by validateEntries, when the text is not empty.
     */
    public void setBarcodeValue(final String barcodeValue) {
        itemManufacturerBarcodeField.setText(barcodeValue);
    }

    /**
     * Resolves a barcode clash with an existing item v. Update Existing runs
     * AddNewDirectItemUpdateAction on v. Append A Number appends the counter sequence for the
     * typed barcode, so 123456 with sequence 7 becomes 1234567. Cancel comes back as null and
     * closes the form. A null v does nothing.
     */
    public void setItemToPartition(final ShopItemView v) {
        if (v != null) {

            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
            Boolean update = ops.askWithCancelBeforeContinue(
                    L.say("An item with this barcode already exist. Either you " +
                            "update the existing one or you append a number behind the provided one", ""),
                    "Update Existing",
                    "Append A Number", "Cancel");

            if (update != null) {
                if (update) {
                    new EditVolumeAction.AddNewDirectItemUpdateAction(v).performAction(ops);
                } else {
                    String barcode = itemManufacturerBarcodeField.getText();
                    AtomicRecordCounter table = new AtomicDataCounterOperation(barcode).operate();
                    String seq = table.getCountSequence().toString();
                    String internalBarcode = barcode + seq;
                    itemManufacturerBarcodeField.setText(internalBarcode);

                }
            } else {
                close();
            }
        }
    }

    /**
     * Cast of the combo selection; null when no supplier is chosen, which validateEntries rejects
     * before a save.
     */
    @Override
    public Supplier getSupplierInfo() {
        return (Supplier) supplierOptionCombo.getSelectedItem();
    }

    public void setTypeField(final String type) {
        itemTypeField.setText(type);
    }

    public void setLabelField(final String label) {
        itemLabelField.setText(label);
    }

    public void setColorField(final String color) {
        itemColorField.setText(color);
    }

    public void setSizeField(final String size) {
        itemSizeField.setText(size);
    }

    public void setQuantityField(final String q) {
        quantityField.setText(q);
    }

    public String createItemCategoryCode(final HumanType human, final ItemType type,
                                         ItemLabel label, ItemColor color, ItemSize size) {
        return new StringBuilder().append(human.getTagNumber()).append(type.getTagNumber())
                .append(type.getTagNumber()).append(label.getTagNumber()).append(size.getTagNumber()).toString();
    }

    /**
     * With the simple style, the barcode is the selected group code followed by the unique batch
     * code. Otherwise the shared UIContext builder forms it from the five category levels.
     */
    @Override
    public String createItemBarcodeLabel(final HumanType human, final ItemType type, ItemLabel label,
                                         ItemColor color, ItemSize size) {
        if (useSimpleBarcodeStyleCheck.isSelected()) {
            return groupCodeBox.getSelectedItem() + uniqueCodeField.getText();
        } else {
            return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
        }
    }

    /**
     * The text goes through the Long constructor, so "12.50" or an empty string throws
     * NumberFormatException.
     */
    public void setPriceValueField(final String price) {
        sellingPriceField.setCashValue(new Long(price));
    }

    public void setDiscountField(final String discount) {
    }

	/**
	 * Starts FALSE and is what inputAfterSubmit returns.
	 */
	private Boolean ok = Boolean.FALSE;
    /**
     * Tag of the last stock operation, stored through setLastOperationTag and read back through
     * getLastOperationTag.
     */
    private Long lastOperationTag;
    private String barCodeAppend;
    private ModalWindowDialogUI winUi;
	
	/**
	 * Set once the user focuses or types in the title field. While it is set, getDescriptionStr
	 * stops composing a title from the categories. resetPanel and a save clear it.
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
    private JCheckBox neverSellIfExpireCheck;
    private JCheckBox notifyOnExpiryCheck;

    // Creates, configures and lays out every component of the form and wires them to their handlers.
    private void initComponents() {
        // Button groups make their checkboxes act as exclusive choices: barcodeTypeButtonGroup
        // covers generated versus provided barcode, priceAdjustGroup the four rounding options,
        // and procurementNoticeGroup the supplier notice options.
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
        optionsMenu.add(jSeparator1);
        openAdditionalOptionsItem.setFont(new Font("Tahoma", 0, 12));
        // Menu texts come from the ha/lang/UIAlerts resource bundle; a missing key makes getString
        // throw MissingResourceException while the form is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("ha/lang/UIAlerts");
        openAdditionalOptionsItem.setText(bundle.getString("inventory.newform.openadditionaloption"));
        // Every listener below is an anonymous adapter that only forwards to a private handler on
        // this form, so the behaviour lives in the handler methods further down.
        openAdditionalOptionsItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.openAdditionalOptionsItemActionPerformed(evt);
            }
        });
        optionsMenu.add(openAdditionalOptionsItem);
        backToBasicOptionsCheck.setFont(new Font("Tahoma", 0, 12));
        backToBasicOptionsCheck.setText(bundle.getString("inventory.newform.backtobasic"));
        backToBasicOptionsCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.backToBasicOptionsCheckActionPerformed(evt);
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
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.sellsInCartonCheckItemStateChanged(evt);
            }
        });
        slashPricesCheck.setForeground(new Color(255, 255, 255));
        slashPricesCheck.setText("Slash Sales Prices After Each Depreciation");
        slashPricesCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.slashPricesCheckItemStateChanged(evt);
            }
        });
        autoDepreciateCheck.setForeground(new Color(255, 255, 255));
        autoDepreciateCheck.setSelected(true);
        autoDepreciateCheck.setText("Depreciate Value Of Item Automatically");
        autoDepreciateCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.autoDepreciateCheckItemStateChanged(evt);
            }
        });
        vatExcludeCheck.setForeground(new Color(255, 255, 255));
        vatExcludeCheck.setText("VAT Excluded");
        ageGroupCombo.setFont(new Font("Segoe UI", 1, 15));
        // Fixed age group choices; getAgeGroup returns the selection as text and falls back to
        // All.
        ageGroupCombo.setModel(new DefaultComboBoxModel<>(new String[]{"All", "New Born", "0-9m", "1+ yrs", "5+ yrs",
                "12+ yrs", "18+ yrs", "21+ yrs", "40+ yrs"}));
        ageGroupCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        ageGroupCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.ageGroupComboFocusGained(evt);
            }
        });
        dateExpireLabel1.setDisplayedMnemonic('h');
        dateExpireLabel1.setFont(new Font("Segoe UI", 0, 14));
        dateExpireLabel1.setForeground(new Color(51, 51, 51));
        dateExpireLabel1.setText("Applicable Age Group");
        arrivalDateField.setBackground(new Color(255, 255, 255));
        arrivalDateField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.arrivalDateFieldActionPerformed(evt);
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
        // JTextField fires its action on Enter, so pressing Enter in the code field runs
        // CreateUniqueCodeAction and rebuilds the batch code.
        uniqueCodeField.setAction(new CreateUniqueCodeAction());
        uniqueCodeField.setFont(new Font("Segoe UI", 1, 14));
        uniqueCodeField.getInputMap();
        uniqueCodeField.getActionMap();
        uniqueCodeField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.uniqueCodeFieldFocusGained(evt);
            }
        });
        groupCodeBox.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Group codes come from a column-name list in CommonDataUtils. The first entry is selected
        // by default and is what generateEntryBatchUniqueCode reads in init.
        groupCodeBox.setModel(new DefaultComboBoxModel<>(new Vector(CommonDataUtils.getExcelSheetColumnNames())));
        groupCodeBox.setFont(new Font("Tahoma", 1, 15));
        groupCodeBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.groupCodeBoxItemStateChanged(evt);
            }
        });
        groupCodeBox.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.groupCodeBoxFocusGained(evt);
            }
        });
        useSimpleBarcodeStyleCheck.setFont(new Font("Segoe UI", 0, 11));
        useSimpleBarcodeStyleCheck.setText("<html>Use Simple Style Barcode Below</html>");
        useSimpleBarcodeStyleCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.useSimpleBarcodeStyleCheckItemStateChanged(evt);
            }
        });
        shelfLabel1.setDisplayedMnemonic('z');
        shelfLabel1.setFont(new Font("Segoe UI", 0, 11));
        // 2 is SwingConstants.LEFT; elsewhere 4 is RIGHT, 11 is TRAILING and 0 is CENTER.
        shelfLabel1.setHorizontalAlignment(2);
        shelfLabel1.setText("Shelf Name");
        shelfLocationField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        shelfLocationField.setFont(new Font("Tahoma", 1, 14));
        shelfLocationField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.shelfLocationFieldActionPerformed(evt);
            }
        });
        // In these GroupLayout calls, -1 is DEFAULT_SIZE, -2 is PREFERRED_SIZE and 32767 is
        // Short.MAX_VALUE. So (-1, -1, 32767) lets a component stretch, and (-2, n, -2) pins it at
        // n pixels.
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
        itemNotForSaleCheck.setSelected(true);
        itemNotForSaleCheck.setText("<html>Item Not For Sale Till Other Batches Sell Out (FIFO)</html>");
        itemNotForSaleCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemNotForSaleCheckItemStateChanged(evt);
            }
        });
        sellsInCartonsCheck.setFont(new Font("Segoe UI", 0, 11));
        sellsInCartonsCheck.setText("Wholesale Units");
        sellsInCartonsCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.sellsInCartonsCheckItemStateChanged(evt);
            }
        });
        bluetoothButton.setFont(new Font("Segoe UI", 0, 11));
        // Icons are loaded from the classpath; if the resource is missing, getResource returns
        // null and the ImageIcon constructor fails while the form is built.
        bluetoothButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png")));
        bluetoothButton.setText("Send By Bluetooth From Another Device...");
        bluetoothButton.setFocusable(false);
        bluetoothButton.setOpaque(false);
        bluetoothButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.bluetoothButtonActionPerformed(evt);
            }
        });
        jButton2.setFont(new Font("Segoe UI", 0, 11));
        jButton2.setText("Add Another...");
        jButton2.setFocusable(false);
        // 0 centres the text horizontally, and the 3 passed to setVerticalTextPosition is
        // SwingConstants.BOTTOM, placing the text under the icon.
        jButton2.setHorizontalTextPosition(0);
        jButton2.setOpaque(false);
        jButton2.setVerticalTextPosition(3);
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.jButton2ActionPerformed(evt);
            }
        });
        picturePanel1.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
        picturePanel1.setIgnoreAutoComponentSettings(true);
        pictureUploadProgressbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Font style 2 is italic; 0 is plain and 1 is bold throughout this method.
        fileUploadInfoLabel.setFont(new Font("Segoe UI", 2, 11));
        fileUploadInfoLabel.setHorizontalAlignment(0);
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
        supplierDiscountField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.supplierDiscountFieldFocusGained(evt);
            }
        });
        sellingPriceLabel6.setDisplayedMnemonic('p');
        sellingPriceLabel6.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel6.setHorizontalAlignment(2);
        sellingPriceLabel6.setText("Unit Purchase Discount (from supplier)");
        unitPermittedDiscountField.setFont(new Font("Segoe UI", 1, 13));
        unitPermittedDiscountField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.unitPermittedDiscountFieldFocusGained(evt);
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
        // The first code is the initial selection. currChoiceComboItemStateChanged compares the
        // choice with the sales currency type to decide whether an exchange rate is needed.
        currChoiceCombo.setModel(new DefaultComboBoxModel<>(new String[]{"NGN", "USD", "EUR", "AED", "GBP", "CNY",
                "RSA"}));
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        currChoiceCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.currChoiceComboItemStateChanged(evt);
            }
        });
        currChoiceCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.currChoiceComboFocusGained(evt);
            }
        });
        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setFont(new Font("Segoe UI", 1, 13));
        exchangeRateField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.exchangeRateFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.exchangeRateFieldFocusLost(evt);
            }
        });
        exchangeRateField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.exchangeRateFieldActionPerformed(evt);
            }
        });
        costPriceLabel.setDisplayedMnemonic('p');
        costPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel.setHorizontalAlignment(2);
        costPriceLabel.setLabelFor(costPriceField);
        costPriceLabel.setText("<html>Unit cost price</html>");
        sellingPriceLabel3.setDisplayedMnemonic('p');
        sellingPriceLabel3.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel3.setHorizontalAlignment(2);
        sellingPriceLabel3.setText("Internet Price");
        bulkPricingEnableCheck.setFont(new Font("Segoe UI", 0, 11));
        bulkPricingEnableCheck.setText("<html>Enable bulk price</html>");
        bulkPricingEnableCheck.setOpaque(false);
        bulkPricingEnableCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.bulkPricingEnableCheckItemStateChanged(evt);
            }
        });
        totalBulkSellPriceField.setFont(new Font("Segoe UI", 1, 13));
        totalBulkSellPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.totalBulkSellPriceFieldFocusGained(evt);
            }
        });
        sellingPriceLabel10.setDisplayedMnemonic('p');
        sellingPriceLabel10.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel10.setHorizontalAlignment(2);
        sellingPriceLabel10.setText("Total Bulk Price");
        couponCodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        couponCodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        couponCodeField.setFont(new Font("Segoe UI", 1, 13));
        couponCodeField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.couponCodeFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.couponCodeFieldFocusLost(evt);
            }
        });
        couponCodeField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.couponCodeFieldActionPerformed(evt);
            }
        });
        barcodelabel2.setDisplayedMnemonic('h');
        barcodelabel2.setFont(new Font("Segoe UI", 0, 11));
        barcodelabel2.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel2.setText("Discount Coupon");
        maxQtyPerDeliveryPeriod.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        maxQtyPerDeliveryPeriod.setHorizontalAlignment(11);
        // Shipping count fields start at 1 and are stored as typed by additionSettings.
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
        bluetoothButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.bluetoothButton1ActionPerformed(evt);
            }
        });
        itemBulkpromoPriceField.setFont(new Font("Segoe UI", 1, 13));
        itemBulkpromoPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemBulkpromoPriceFieldFocusGained(evt);
            }
        });
        sellingPriceLabel7.setDisplayedMnemonic('p');
        sellingPriceLabel7.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel7.setHorizontalAlignment(2);
        sellingPriceLabel7.setText("Bulk/Carton Promo Price");
        // Panel-level settings of the themed base class, then an empty border around the whole
        // form.
        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(8, 8, 15, 8));
        setIgnoreAutoComponentSettings(true);
        setIgnoreEdges(true);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.formMouseClicked(evt);
            }
        });
        tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        headerLabel.setFont(new Font("Segoe UI", 1, 11));
        headerLabel.setText("Create a Product");
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap()
                .addComponent(headerLabel, -1, -1, 32767).addContainerGap()));
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(headerLabel, -1, 22, 32767));
        // Tabs are added in the order Basic, Special Pricing, Variants, Composition, Picture,
        // Advanced; init removes Composition for basic accounts.
        jTabbedPane1.setFont(new Font("Segoe UI", 0, 11));
        basicFaceInputPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));
        basicFaceInputPanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.basicFaceInputPanelMouseClicked(evt);
            }
        });
        basicFaceInputPanel.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.basicFaceInputPanelComponentHidden(evt);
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
        searchItemDetailsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.searchItemDetailsButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(searchItemDetailsButton);
        catOneLabel.setDisplayedMnemonic('h');
        catOneLabel.setFont(new Font("Segoe UI", 1, 11));
        catOneLabel.setForeground(new Color(51, 51, 51));
        catOneLabel.setHorizontalAlignment(2);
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
        itemLabelField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemLabelFieldFocusGained(evt);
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
        barcodelabel.setFont(new Font("Segoe UI", 0, 11));
        barcodelabel.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel.setText("<html>Product Barcode/SKU</html>");
        humanTypeField.setFont(new Font("Segoe UI", 1, 11));
        humanTypeField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        humanTypeField.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.humanTypeFieldItemStateChanged(evt);
            }
        });
        humanTypeField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.humanTypeFieldFocusGained(evt);
            }
        });
        humanTypeField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.humanTypeFieldActionPerformed(evt);
            }
        });
        itemManufacturerBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemManufacturerBarcodeField.setToolTipText("Ignore to autocreate one");
        itemManufacturerBarcodeField.setFont(new Font("Segoe UI", 1, 13));
        itemManufacturerBarcodeField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemManufacturerBarcodeFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemManufacturerBarcodeFieldFocusLost(evt);
            }
        });
        itemManufacturerBarcodeField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemManufacturerBarcodeFieldActionPerformed(evt);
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
        addNewCategoryButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.addNewCategoryButtonActionPerformed(evt);
            }
        });
        jToolBar8.add(addNewCategoryButton);
        sellingPriceLabel.setDisplayedMnemonic('p');
        sellingPriceLabel.setFont(new Font("Segoe UI", 1, 11));
        sellingPriceLabel.setHorizontalAlignment(2);
        sellingPriceLabel.setLabelFor(sellingPriceField);
        sellingPriceLabel.setText("<html>Unit Selling Price</html>");
        sellingPriceField.setFont(new Font("Segoe UI", 1, 13));
        sellingPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.sellingPriceFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.sellingPriceFieldFocusLost(evt);
            }
        });
        neverExpireCheck.setFont(new Font("Segoe UI", 0, 11));
        neverExpireCheck.setSelected(true);
        neverExpireCheck.setText("Never Expires");
        neverExpireCheck.setOpaque(false);
        expireDateField.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
        // The commit listener is wired but its handler is empty. Only the picker's action event
        // clears the never-expire flag.
        expireDateField.addCommitListener(new CommitListener() {
            public void commit(CommitEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.expireDateFieldCommit(evt);
            }
        });
        expireDateField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.expireDateFieldFocusGained(evt);
            }
        });
        expireDateField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.expireDateFieldActionPerformed(evt);
            }
        });
        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(new Font("Segoe UI", 0, 11));
        dateExpireLabel.setForeground(new Color(51, 51, 51));
        dateExpireLabel.setText("Item Shelf Life/Expire Date");
        bulkCostPriceField.setToolTipText("Cost Price Per Retail Units");
        bulkCostPriceField.setFont(new Font("Segoe UI", 1, 13));
        bulkCostPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.bulkCostPriceFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.bulkCostPriceFieldFocusLost(evt);
            }
        });
        costPriceLabel1.setDisplayedMnemonic('p');
        costPriceLabel1.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel1.setHorizontalAlignment(2);
        costPriceLabel1.setLabelFor(costPriceField);
        costPriceLabel1.setText("<html>Total Invoice Cost Price</html>");
        bulkCurrChoiceCombo.setFont(new Font("Segoe UI", 1, 11));
        bulkCurrChoiceCombo.setModel(new DefaultComboBoxModel<>(new String[]{"NGN", "USD", "EUR", "AED", "GBP", "CNY",
                "RSA"}));
        bulkCurrChoiceCombo.setToolTipText("Exchange Rate Currency");
        bulkCurrChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bulkCurrChoiceCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.bulkCurrChoiceComboItemStateChanged(evt);
            }
        });
        bulkCurrChoiceCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.bulkCurrChoiceComboFocusGained(evt);
            }
        });
        shelfLabel13.setDisplayedMnemonic('z');
        shelfLabel13.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel13.setHorizontalAlignment(2);
        shelfLabel13.setText("EXCH. Rate");
        // The bulk exchange rate starts at 1 and disabled. Any bulk currency change enables it,
        // and getBulkCostPrice applies it only for a non-sales currency.
        exchangeRateBulkField.setText("1");
        exchangeRateBulkField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateBulkField.setEnabled(false);
        exchangeRateBulkField.setFont(new Font("Segoe UI", 1, 13));
        exchangeRateBulkField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.exchangeRateBulkFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.exchangeRateBulkFieldFocusLost(evt);
            }
        });
        exchangeRateBulkField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.exchangeRateBulkFieldActionPerformed(evt);
            }
        });
        costPriceField.setToolTipText("Cost Price Per Retail Units");
        costPriceField.setFont(new Font("Segoe UI", 1, 13));
        costPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.costPriceFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.costPriceFieldFocusLost(evt);
            }
        });
        costPriceLabel2.setDisplayedMnemonic('p');
        costPriceLabel2.setFont(new Font("Segoe UI", 1, 11));
        costPriceLabel2.setHorizontalAlignment(2);
        costPriceLabel2.setLabelFor(costPriceField);
        costPriceLabel2.setText("<html>Unit Invoice Cost price</html>");
        qtyPerCartonField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        qtyPerCartonField.setHorizontalAlignment(4);
        // One unit per carton by default, so the total bulk price starts equal to the unit price.
        qtyPerCartonField.setText("1");
        qtyPerCartonField.setToolTipText("Quantity Of Item Units Inside Carton");
        qtyPerCartonField.setFont(new Font("Segoe UI", 1, 13));
        qtyPerCartonField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.qtyPerCartonFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.qtyPerCartonFieldFocusLost(evt);
            }
        });
        qtyPerCartonField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.qtyPerCartonFieldActionPerformed(evt);
            }
        });
        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel2.setHorizontalAlignment(2);
        qtyLabel2.setLabelFor(quantityField);
        qtyLabel2.setText("Qty per Carton");
        unitBulkPriceField.setFont(new Font("Segoe UI", 1, 13));
        unitBulkPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.unitBulkPriceFieldFocusGained(evt);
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
        supplierOptionCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.supplierOptionComboItemStateChanged(evt);
            }
        });
        supplierOptionCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.supplierOptionComboFocusGained(evt);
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
        addNewSupplierAction.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.addNewSupplierActionActionPerformed(evt);
            }
        });
        jToolBar9.add(addNewSupplierAction);
        cartonQuantityField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        cartonQuantityField.setHorizontalAlignment(4);
        cartonQuantityField.setToolTipText("Quantity Of Item Units Inside Carton");
        cartonQuantityField.setFont(new Font("Segoe UI", 1, 13));
        cartonQuantityField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.cartonQuantityFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.cartonQuantityFieldFocusLost(evt);
            }
        });
        cartonQuantityField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.cartonQuantityFieldActionPerformed(evt);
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
        quantityField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.quantityFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.quantityFieldFocusLost(evt);
            }
        });
        quantityField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.quantityFieldActionPerformed(evt);
            }
        });
        qtyLabel.setDisplayedMnemonic('q');
        qtyLabel.setFont(new Font("Segoe UI", 1, 11));
        qtyLabel.setHorizontalAlignment(2);
        qtyLabel.setLabelFor(quantityField);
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
        descriptionField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");
        descriptionField.setFont(new Font("Tahoma", 1, 14));
        descriptionField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.descriptionFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.descriptionFieldFocusLost(evt);
            }
        });
        descriptionField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.descriptionFieldActionPerformed(evt);
            }
        });
        descriptionField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.descriptionFieldKeyPressed(evt);
            }

            @Override
            public void keyTyped(KeyEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.descriptionFieldKeyTyped(evt);
            }
        });
        // Placeholder reorder level; init replaces it with the inventory.low.level.percent
        // setting.
        reOrderLevelField.setText("20");
        reOrderLevelField.setToolTipText("Lenght");
        reOrderLevelField.setFont(new Font("Segoe UI", 1, 13));
        reOrderLevelField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.reOrderLevelFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.reOrderLevelFieldFocusLost(evt);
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
        // Generated and provided barcode options are exclusive; isInternalCode and
        // isManufacturerCode report which one is selected.
        barcodeTypeButtonGroup.add(useInternalCode);
        useInternalCode.setFont(new Font("Segoe UI", 0, 11));
        useInternalCode.setText("Generate Barcode");
        useInternalCode.setOpaque(false);
        barcodeTypeButtonGroup.add(useManuBarcodeCheck);
        useManuBarcodeCheck.setFont(new Font("Segoe UI", 0, 11));
        useManuBarcodeCheck.setText("Use Provided Barcode");
        useManuBarcodeCheck.setOpaque(false);
        printLabelNow.setFont(new Font("Segoe UI", 0, 11));
        printLabelNow.setText("Print After Add");
        printLabelNow.setOpaque(false);
        reorderLevelQtyField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        reorderLevelQtyField.setHorizontalAlignment(4);
        reorderLevelQtyField.setToolTipText("Quantity Of Item Units Inside Carton");
        reorderLevelQtyField.setFont(new Font("Segoe UI", 1, 13));
        reorderLevelQtyField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.reorderLevelQtyFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.reorderLevelQtyFieldFocusLost(evt);
            }
        });
        reorderLevelQtyField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.reorderLevelQtyFieldActionPerformed(evt);
            }
        });
        shelfLabel15.setDisplayedMnemonic('z');
        shelfLabel15.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel15.setHorizontalAlignment(2);
        shelfLabel15.setText("% OR");
        markupRateField.setToolTipText("Exchange Rate at Purchase");
        markupRateField.setFont(new Font("Segoe UI", 1, 13));
        markupRateField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.markupRateFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.markupRateFieldFocusLost(evt);
            }
        });
        markupRateField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.markupRateFieldActionPerformed(evt);
            }
        });
        shelfLabel12.setDisplayedMnemonic('z');
        shelfLabel12.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel12.setHorizontalAlignment(2);
        shelfLabel12.setText("Markup rate (%)");
        shelfLocationCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Shelf labels come from ShelfNumberingListModel, and additionSettings stores the selected
        // one on the item.
        shelfLocationCombo.setModel(new ShelfNumberingListModel());
        shelfLocationCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.shelfLocationComboItemStateChanged(evt);
            }
        });
        shelfLocationCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.shelfLocationComboFocusGained(evt);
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
        storePointCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.storePointComboItemStateChanged(evt);
            }
        });
        storePointCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.storePointComboFocusGained(evt);
            }
        });
        invoiceRecordCombo.setFont(new Font("Segoe UI", 1, 11));
        invoiceRecordCombo.setToolTipText("Exchange Rate Currency");
        invoiceRecordCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        invoiceRecordCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.invoiceRecordComboItemStateChanged(evt);
            }
        });
        invoiceRecordCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.invoiceRecordComboFocusGained(evt);
            }
        });
        jToolBar10.setFloatable(false);
        jToolBar10.setOpaque(false);
        createInvoiceButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/add16.png")));
        createInvoiceButton.setToolTipText("Create a new Supplier Account");
        createInvoiceButton.setFocusable(false);
        createInvoiceButton.setHorizontalTextPosition(0);
        createInvoiceButton.setOpaque(false);
        createInvoiceButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.createInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar10.add(createInvoiceButton);
        listItemsForInvoiceButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/invoicefile16.png")));
        listItemsForInvoiceButton.setToolTipText("Create a new Supplier Account");
        listItemsForInvoiceButton.setFocusable(false);
        listItemsForInvoiceButton.setHorizontalTextPosition(0);
        listItemsForInvoiceButton.setOpaque(false);
        listItemsForInvoiceButton.setVerticalTextPosition(3);
        listItemsForInvoiceButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.listItemsForInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar10.add(listItemsForInvoiceButton);
        vatIncludedInCostCheck.setFont(new Font("Segoe UI", 0, 11));
        // Selected by default, so computePriceAdjusts starts with the markup-only formula rather
        // than the one that adds cost VAT.
        vatIncludedInCostCheck.setSelected(true);
        vatIncludedInCostCheck.setText("VAT in Cost");
        vatIncludedInCostCheck.setToolTipText("The supplier did not charge you extra for VAT");
        vatIncludedInCostCheck.setOpaque(false);
        vatIncludedInCostCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.vatIncludedInCostCheckItemStateChanged(evt);
            }
        });
        // Horizontal layout of the Basic tab. It has rows for the supplier, the invoice and
        // expiry, the barcode and category, the four category fields in two columns, and the
        // quantities with the reorder level. Below them come bulk cost with its currency and rate,
        // the markup, the unit cost, selling and bulk prices, the VAT summary labels, the barcode
        // options, the title, and the store and shelf.
        GroupLayout basicFaceInputPanelLayout = new GroupLayout(basicFaceInputPanel);
        basicFaceInputPanel.setLayout(basicFaceInputPanelLayout);
        basicFaceInputPanelLayout.setHorizontalGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(useInternalCode)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(useManuBarcodeCheck, -2, 149, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(printLabelNow)
                .addGap(0, 0, 32767))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addComponent(actualPriceLabel, -1, -1, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatPriceLabel, -1, -1, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatPayableLabel, -1, -1, 32767))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(catTwoLabel4).addComponent(descriptionField, -1, -1, 32767).addComponent(jSeparator2)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(itemManufacturerBarcodeField, -1, -1, 32767).addComponent(barcodelabel, -1, 161, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar7, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(humanTypeField, 0, -1, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar8, -2, -1, -2))
                .addComponent(catOneLabel, -1, -1, 32767)))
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
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(descLabel).addGap(0, 0, 32767))
                .addGroup(GroupLayout.Alignment.TRAILING,
                basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addComponent(invoiceRecordCombo, -2, 203, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar10, -2, -1, -2)).addComponent(shelfLabel, -2, 193, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(dateExpireLabel, -1, -1, 32767)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(expireDateField, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(neverExpireCheck))))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(costPriceLabel1, -2, 176, -2)
                .addGap(109, 109, 109))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addComponent(bulkCurrChoiceCombo, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bulkCostPriceField, -1, -1, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatIncludedInCostCheck, -2, 104, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)))
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(exchangeRateBulkField, -1, -1, 32767).addComponent(shelfLabel13, -2, 66, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(shelfLabel12, -1, -1, 32767)
                .addGap(5, 5, 5)).addComponent(markupRateField, -1, -1, 32767)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(costPriceField, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                .addComponent(costPriceLabel2, GroupLayout.Alignment.LEADING)).addGap(4, 4, 4)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(sellingPriceLabel).addComponent(sellingPriceField, -1, -1, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(unitBulkPriceField, -2, 149, -2).addComponent(sellingPriceLabel1, -2, 150, -2))))
                .addContainerGap()))));
        // Vertical layout of the same rows, top to bottom in the order listed for the horizontal
        // group.
        basicFaceInputPanelLayout.setVerticalGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(catTwoLabel4, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(supplierOptionCombo, -2, 22, -2).addComponent(jToolBar9, -2, 22, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(shelfLabel, -2, 18, -2).addComponent(dateExpireLabel, -2, 20, -2)).addGap(0, 0, 0)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar10, -2, 22, -2).addComponent(invoiceRecordCombo, -2, 22, -2))
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(expireDateField, -2, -1, -2).addComponent(neverExpireCheck))).addGap(9, 9, 9)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(catOneLabel).addComponent(barcodelabel, -2, -1, -2)).addGap(3, 3, 3)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(humanTypeField, -2, -1, -2).addComponent(itemManufacturerBarcodeField, -2, 23, -2)
                .addComponent(jToolBar8, -2, 22, -2).addComponent(jToolBar7, -2, 22, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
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
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(exchangeRateBulkField, -2, -1, -2).addComponent(vatIncludedInCostCheck)))
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup().addComponent(shelfLabel12)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(markupRateField, -2, -1, -2)))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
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
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(catTwoLabel6, -2, -1, -2).addComponent(qtyLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicFaceInputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(storePointCombo, -2, -1, -2).addComponent(shelfLocationCombo, -2, -1, -2))
                .addContainerGap(17, 32767)));
        jTabbedPane1.addTab("Basic", basicFaceInputPanel);
        priceDetailsForm.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));
        itemTaxableCheck.setFont(new Font("Segoe UI", 0, 11));
        // Taxable by default; configureTax in init may clear it from the accounting.sales.taxable
        // setting and zero both rates.
        itemTaxableCheck.setSelected(true);
        itemTaxableCheck.setText("VAT-able Product");
        itemTaxableCheck.setOpaque(false);
        itemTaxableCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemTaxableCheckItemStateChanged(evt);
            }
        });
        costVATRateField.setHorizontalAlignment(4);
        // Placeholder rates; configureTax overwrites both from settings during init.
        costVATRateField.setText("0.0");
        costVATRateField.setToolTipText("Deducted From VAT from Sales");
        costVATRateField.setFont(new Font("Segoe UI", 1, 13));
        costVATRateField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.costVATRateFieldFocusGained(evt);
            }
        });
        sellVatRateField.setHorizontalAlignment(4);
        sellVatRateField.setText("5.0");
        sellVatRateField.setToolTipText("Included VAT Rate in Prices");
        sellVatRateField.setFont(new Font("Segoe UI", 1, 13));
        sellVatRateField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.sellVatRateFieldFocusGained(evt);
            }
        });
        vatRateLabel.setFont(new Font("Segoe UI", 0, 11));
        vatRateLabel.setText("VAT at Sales (%)");
        vatRateLabel2.setFont(new Font("Segoe UI", 0, 11));
        vatRateLabel2.setText("VAT in Cost (%)");
        loyaltyPriceField.setFont(new Font("Segoe UI", 1, 13));
        loyaltyPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.loyaltyPriceFieldFocusGained(evt);
            }
        });
        loyaltyBulkPriceField.setFont(new Font("Segoe UI", 1, 13));
        loyaltyBulkPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.loyaltyBulkPriceFieldFocusGained(evt);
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
        promoPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.promoPriceFieldFocusGained(evt);
            }
        });
        sellingPriceLabel2.setDisplayedMnemonic('p');
        sellingPriceLabel2.setFont(new Font("Segoe UI", 0, 11));
        sellingPriceLabel2.setHorizontalAlignment(2);
        sellingPriceLabel2.setText("Promo Price per Unit");
        enableExactVolumeDiscountMatchCheck.setFont(new Font("Segoe UI", 0, 11));
        // Bulk discounts by default apply only at exact multiples, stored as
        // bulkApplicableAtExactVol on the unit price.
        enableExactVolumeDiscountMatchCheck.setSelected(true);
        enableExactVolumeDiscountMatchCheck.setText("<html>Volume must match multiples</html>");
        enableExactVolumeDiscountMatchCheck.setOpaque(false);
        enableExactVolumeDiscountMatchCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.enableExactVolumeDiscountMatchCheckItemStateChanged(evt);
            }
        });
        negotiableCheck.setFont(new Font("Segoe UI", 0, 11));
        negotiableCheck.setSelected(true);
        negotiableCheck.setText("Permit Discounts on item");
        negotiableCheck.setOpaque(false);
        negotiableCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.negotiableCheckItemStateChanged(evt);
            }
        });
        includeVATCheck.setFont(new Font("Segoe UI", 0, 11));
        includeVATCheck.setText("Adjust for VAT in pricing");
        includeVATCheck.setOpaque(false);
        includeVATCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.includeVATCheckItemStateChanged(evt);
            }
        });
        // The four rounding checkboxes are exclusive. Each item change calls computePriceAdjusts,
        // so switching choices runs it for both the deselected and the newly selected box.
        priceAdjustGroup.add(price100RoundCheck);
        price100RoundCheck.setFont(new Font("Segoe UI", 0, 11));
        price100RoundCheck.setText("Round Up Prices to nearest 100");
        price100RoundCheck.setOpaque(false);
        price100RoundCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.price100RoundCheckItemStateChanged(evt);
            }
        });
        priceAdjustGroup.add(dontRoundUpCheck);
        dontRoundUpCheck.setFont(new Font("Segoe UI", 0, 11));
        dontRoundUpCheck.setSelected(true);
        dontRoundUpCheck.setText("Dont Round Up");
        dontRoundUpCheck.setOpaque(false);
        dontRoundUpCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.dontRoundUpCheckItemStateChanged(evt);
            }
        });
        priceAdjustGroup.add(price10RoundCheck);
        price10RoundCheck.setFont(new Font("Segoe UI", 0, 11));
        price10RoundCheck.setText("Round Up Prices to nearest 10");
        price10RoundCheck.setOpaque(false);
        price10RoundCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.price10RoundCheckItemStateChanged(evt);
            }
        });
        priceAdjustGroup.add(price1000RoundCheck);
        price1000RoundCheck.setFont(new Font("Segoe UI", 0, 11));
        price1000RoundCheck.setText("Round Up Prices to nearest 1000");
        price1000RoundCheck.setOpaque(false);
        price1000RoundCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.price1000RoundCheckItemStateChanged(evt);
            }
        });
        groupBarcodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        groupBarcodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        groupBarcodeField.setFont(new Font("Segoe UI", 1, 13));
        groupBarcodeField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.groupBarcodeFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.groupBarcodeFieldFocusLost(evt);
            }
        });
        groupBarcodeField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.groupBarcodeFieldActionPerformed(evt);
            }
        });
        barcodelabel1.setDisplayedMnemonic('h');
        barcodelabel1.setFont(new Font("Segoe UI", 0, 11));
        barcodelabel1.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel1.setText("Carton Barcode/Style Code");
        measureUnitsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Unit-of-sale choices; additionSettings stores the selected text as the item's unit of
        // measure.
        measureUnitsCombo.setModel(new DefaultComboBoxModel<>(new String[]{"unit", "kg", "meter", "yard", "sq/m", "cm",
                "mm", "km", "piece", "grams", "litre", "mg", "basket", "bucket", "packet", "bowl"}));
        measureUnitsCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.measureUnitsComboItemStateChanged(evt);
            }
        });
        measureUnitsCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.measureUnitsComboFocusGained(evt);
            }
        });
        qtyLabel4.setDisplayedMnemonic('q');
        qtyLabel4.setFont(new Font("Segoe UI", 0, 11));
        qtyLabel4.setHorizontalAlignment(2);
        qtyLabel4.setText("Unit of sale. Per");
        internetSellingPriceField.setFont(new Font("Segoe UI", 1, 13));
        internetSellingPriceField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.internetSellingPriceFieldFocusGained(evt);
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
        // Layout of the Special Pricing tab: promo, internet and loyalty prices, unit of sale,
        // rounding choices, carton barcode, and the two VAT rates.
        priceDetailsFormLayout.setHorizontalGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addContainerGap()
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(sellingPriceLabel9, -2, 131, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(sellingPriceLabel8, -2, 130, -2))
                .addGroup(priceDetailsFormLayout.createSequentialGroup().addComponent(loyaltyPriceField, -2, 134, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(loyaltyBulkPriceField, -2, 134, -2))
                .addGroup(priceDetailsFormLayout.createSequentialGroup()
                .addComponent(enableExactVolumeDiscountMatchCheck, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(itemTaxableCheck))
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
                .addComponent(negotiableCheck).addComponent(vatRateLabel2)
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(costVATRateField, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                .addComponent(vatRateLabel, -1, -1, 32767).addComponent(sellVatRateField, -1, 112, 32767)))
                .addContainerGap(95, 32767)));
        priceDetailsFormLayout.setVerticalGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(priceDetailsFormLayout.createSequentialGroup()
                .addGroup(priceDetailsFormLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(enableExactVolumeDiscountMatchCheck, -2, -1, -2).addComponent(itemTaxableCheck))
                .addGap(9, 9, 9)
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
                .addComponent(groupBarcodeField, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatRateLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sellVatRateField, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatRateLabel2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(costVATRateField, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 115, 32767).addComponent(negotiableCheck)
                .addContainerGap()));
        // Special Pricing tab; its fields are filled from the shelf price by onCashInput and read
        // back in additionSettings.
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
        resetRelatedItemsTableButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.resetRelatedItemsTableButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(resetRelatedItemsTableButton);
        addRelatedItemsButton.setFont(new Font("Segoe UI", 0, 11));
        addRelatedItemsButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/inventory16.png")));
        addRelatedItemsButton.setText("Add variants");
        addRelatedItemsButton.setFocusable(false);
        addRelatedItemsButton.setOpaque(false);
        addRelatedItemsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.addRelatedItemsButtonActionPerformed(evt);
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
                .addComponent(relatedProductsTable, -1, 455, 32767)
                .addGroup(relatedProductsPanelLayout.createSequentialGroup().addComponent(labelMessage1, -2, 0, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar3, -2, -1, -2)))
                .addGap(8, 8, 8)));
        relatedProductsPanelLayout.setVerticalGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(jToolBar3, -1, -1, 32767).addComponent(labelMessage1, -2, 0, 32767))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(relatedProductsTable, -1, 531, 32767).addContainerGap()));
        jTabbedPane1.addTab("Variants", relatedProductsPanel);
        autoUpdateRawCheck.setFont(new Font("Segoe UI", 0, 11));
        // On by default; additionSettings stores it as automatic raw-material management for the
        // item.
        autoUpdateRawCheck.setSelected(true);
        autoUpdateRawCheck.setText("Manage item composition deduction automatically");
        autoUpdateRawCheck.setOpaque(false);
        autoUpdateRawCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.autoUpdateRawCheckItemStateChanged(evt);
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
        addRawItemsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.addRawItemsButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(addRawItemsButton);
        resetButton.setFont(new Font("Segoe UI", 0, 11));
        resetButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
        resetButton.setText("Reset");
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        resetButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.resetButtonActionPerformed(evt);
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
        clearAllButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.clearAllButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(clearAllButton);
        rawDeductTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The display texts contain spaces that additionSettings turns into underscores when
        // storing.
        rawDeductTypeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"ON SOLD", "ON STOCK"}));
        rawDeductTypeCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.rawDeductTypeComboItemStateChanged(evt);
            }
        });
        rawDeductTypeCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.rawDeductTypeComboFocusGained(evt);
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
                .addComponent(rawMaterialTableView, -1, 455, 32767)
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
                .addComponent(rawMaterialTableView, -1, 448, 32767)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(autoUpdateRawCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(qtyLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(rawDeductTypeCombo, -2, 20, -2)
                .addContainerGap()));
        // Composition tab holding the raw material table; init removes it for basic and
        // basic-subscription accounts.
        jTabbedPane1.addTab("Composition", rawMaterialMixPanel);
        sellOnlineCheck.setFont(new Font("Segoe UI", 0, 11));
        // Web store upload is on by default and is stored as sellOnline on the item.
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
        choosePictureFileButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.choosePictureFileButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(choosePictureFileButton);
        GroupLayout shippingDetailsPanelLayout = new GroupLayout(shippingDetailsPanel);
        shippingDetailsPanel.setLayout(shippingDetailsPanelLayout);
        shippingDetailsPanelLayout.setHorizontalGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(shippingDetailsPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(picturePanel2, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
                .addComponent(sellOnlineCheck, -1, 455, 32767).addComponent(labelMessage2, -1, 455, 32767)
                .addComponent(jToolBar4, -1, -1, 32767)).addContainerGap()));
        shippingDetailsPanelLayout.setVerticalGroup(shippingDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(shippingDetailsPanelLayout.createSequentialGroup().addContainerGap()
                .addComponent(labelMessage2, -2, 25, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(picturePanel2, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 150, 32767).addComponent(jToolBar4, -2, 25, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(sellOnlineCheck, -2, 18, -2)
                .addGap(15, 15, 15)));
        jTabbedPane1.addTab("Picture", shippingDetailsPanel);
        neverSellIfExpireCheck.setFont(new Font("Segoe UI", 1, 11));
        neverSellIfExpireCheck.setText("Dont Permit Checkout if Expired");
        neverSellIfExpireCheck.setToolTipText("Item will be removed from store automatically");
        neverSellIfExpireCheck.setOpaque(false);
        // Notice options: each sale, at reorder level, or admin only; additionSettings maps them
        // to INSTANT, REORDER_LEVEL and NONE.
        procurementNoticeGroup.add(supplierNoticeEachOrderCheck);
        supplierNoticeEachOrderCheck.setFont(new Font("Segoe UI", 0, 11));
        supplierNoticeEachOrderCheck.setText("Send order my email to supplier when we sell the product");
        supplierNoticeEachOrderCheck.setToolTipText("");
        supplierNoticeEachOrderCheck.setOpaque(false);
        procurementNoticeGroup.add(supplierNoticeAtReOrderLevelCheck);
        supplierNoticeAtReOrderLevelCheck.setFont(new Font("Segoe UI", 0, 11));
        // Auto reorder is the default notice option, so an untouched form saves REORDER_LEVEL.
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
        // Shipping methods in index order 0, 1, 2, which is how additionSettings stores them.
        shippingMethodCombo.setModel(new DefaultComboBoxModel<>(new String[]{"BIKE", "CAR", "TRUCK"}));
        shippingMethodCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        shippingMethodCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.shippingMethodComboFocusGained(evt);
            }
        });
        shippingMethodCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.shippingMethodComboActionPerformed(evt);
            }
        });
        itemWidthField.setText("0.0");
        itemWidthField.setToolTipText("Width");
        itemWidthField.setFont(new Font("Segoe UI", 1, 13));
        itemWidthField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemWidthFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemWidthFieldFocusLost(evt);
            }
        });
        shelfLabel5.setDisplayedMnemonic('z');
        shelfLabel5.setFont(new Font("Segoe UI", 0, 11));
        shelfLabel5.setHorizontalAlignment(2);
        shelfLabel5.setText("Shipping Method");
        itemHeightField.setText("0.0");
        itemHeightField.setToolTipText("Height");
        itemHeightField.setFont(new Font("Segoe UI", 1, 13));
        itemHeightField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemHeightFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemHeightFieldFocusLost(evt);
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
        itemLengthField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemLengthFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.itemLengthFieldFocusLost(evt);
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
        transitTimeField.setText("1");
        transitTimeField.setToolTipText("Maximum that can be carried by shipping method");
        transitTimeField.setFont(new Font("Segoe UI", 1, 13));
        weightInGramsField.setFont(new Font("Segoe UI", 1, 13));
        weightInGramsField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.weightInGramsFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.weightInGramsFieldFocusLost(evt);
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
        // Default expiry alert ratio of 60; additionSettings works it into an alert date from the
        // picker's expiry date.
        expireAlertRatioField.setText("60");
        expireAlertRatioField.setToolTipText("Exchange Rate at Purchase");
        expireAlertRatioField.setFont(new Font("Segoe UI", 1, 13));
        expireAlertRatioField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.expireAlertRatioFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.expireAlertRatioFieldFocusLost(evt);
            }
        });
        expireAlertRatioField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.expireAlertRatioFieldActionPerformed(evt);
            }
        });
        vatRateLabel1.setFont(new Font("Segoe UI", 1, 11));
        vatRateLabel1.setText("Number of Days To Expiring Alert Notfication");
        // Layout of the Advanced tab: remarks, supplier notices, pre-order, expiry alert, shipping
        // method and capacity, dimensions and weight, transit time, and free shipping.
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
                .addGap(0, 100, 32767))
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
                .addComponent(neverSellIfExpireCheck, -1, 344, 32767))).addContainerGap()))));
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
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 102, 32767).addComponent(shelfLabel6)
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
        saveToStockNowButton.setMnemonic('a');
        saveToStockNowButton.setText("Add Item To Inventory Now");
        saveToStockNowButton.setFocusable(false);
        saveToStockNowButton.setFont(new Font("Segoe UI", 1, 11));
        saveToStockNowButton.setOpaque(false);
        saveToStockNowButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.saveToStockNowButtonActionPerformed(evt);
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
        resetFieldsButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.resetFieldsButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton1);
        resetFieldsButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
        resetFieldsButton.setText("Reset");
        resetFieldsButton.setFocusable(false);
        resetFieldsButton.setFont(new Font("Segoe UI", 0, 11));
        resetFieldsButton.setOpaque(false);
        resetFieldsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.resetFieldsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton);
        resetFieldsButton2.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
        resetFieldsButton2.setText("Close");
        resetFieldsButton2.setFocusable(false);
        resetFieldsButton2.setFont(new Font("Segoe UI", 0, 11));
        resetFieldsButton2.setOpaque(false);
        resetFieldsButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                CreateNewItemProductionWithMarkupPriceForm.this.resetFieldsButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton2);
        // Root layout stacks the header panel, the tabs and the action toolbar; only the tabs grow
        // vertically.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, -1, -1, 32767).addComponent(jTabbedPane1)
                .addComponent(jToolBar1, -1, -1, 32767));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addComponent(tGrayThemeSimplePanel1, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTabbedPane1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar1, -2, -1, -2)));
    }

	@Override
	public Long getLastOperationTag() {
		return lastOperationTag;
	}

	/**
	 * Defaults to "All" when nothing is selected, so callers always get a group name.
	 */
	public String getAgeGroup() {
		if( this.ageGroupCombo.getSelectedItem() == null ){
			return "All";
		}
		return "" + this.ageGroupCombo.getSelectedItem();
	}

	/**
	 * Push id of the selected store connection, or this licence's data exchange id when none is
	 * selected.
	 */
	public String getSourceStoreId() {
		ShopConnection istore = (ShopConnection)this.storePointCombo.getSelectedItem();
		if( istore != null ){
			return istore.getStorePushId();
		}
		String dataexch = UIContext.get().getLicense().getDataExId();
		return dataexch;
	}
	private JCheckBox printLabelNow;
	private JCheckBox sellsInCartonCheck;
	private UpperCaseSizeFadeTextField shelfLocationField;
	private JCheckBox vatIncludedInCostCheck;
	/**
	 * Window hosting this form, set by setParentUI. The close and reset paths only hide it with
	 * setVisible(false).
	 */
	private Window parentUI;

	
	@Override
	public void setLastOperationTag(Long opTag) {
		this.lastOperationTag = opTag;
	}





	@Override
	public boolean isPrintLabelAfterCommit() {
		return this.printLabelNow.isSelected();
	}

	/**
	 * Calls toString on the selection, so a null category throws here; validateEntries refuses a
	 * missing category before the save path calls this.
	 */
	@Override
	public String getHumanLevelDefinition() {
		return this.humanTypeField.getSelectedItem().toString();
	}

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



	public UserKeys getOfficerInCharge( ShopItemView item ){
		return UIContext.get().loadCurrentUser();
	}

	/**
	 * Delegates with a null argument, so the schema comes from UIContext's default stock label
	 * settings.
	 */
	@Override
	public String get5LevelCommaSeperatedDefinitionTagSchema( ){		
		return UIContext.get().getStockLabelsStr( null );		
	}

	/**
	 * Reads the shelf text field on the supplies panel, not shelfLocationCombo, which
	 * additionSettings stores.
	 */
	@Override
	public String getShelfLocation() {
		return this.shelfLocationField.getText();
	}



	@Override
	public Long getSellingPrice() {
		return this.sellingPriceField.getCashValue();
	}



	@Override
	public Float getCostExchRate() {
		return this.exchangeRateField.getFloatValue();
	}

	@Override
	public String getCurrencyCode() {
		return "" + this.currChoiceCombo.getSelectedItem();	
	}

	/**
	 * The raw cost field in the chosen currency, before any exchange rate is applied.
	 */
	@Override
	public Long getCostInForex() {
		return this.costPriceField.getCashValue();
	}

	/**
	 * For the sales currency, the cost field is returned as is. Otherwise cost times exchange rate
	 * is truncated to a long: 1500 at rate 2.5 gives 3750, and 1001 at 0.5 gives 500.
	 */
	@Override
	public Long getCostPrice() {
		String curr = "" + this.currChoiceCombo.getSelectedItem();	
		Money money = UIContext.get().getSalesCurrency();
		if(curr.equalsIgnoreCase( money.getType() )){
			return this.costPriceField.getCashValue();
		} else {
			Float exchRates = this.exchangeRateField.getFloatValue();
			Long purchaseValueAtRate = this.costPriceField.getCashValue();
			Double val = new Double(purchaseValueAtRate) * new Double(exchRates);
			return val.longValue();
		}
	}
	
	/**
	 * Same conversion as getCostPrice, but for the bulk cost, using bulkCurrChoiceCombo and
	 * exchangeRateBulkField.
	 */
	public Long getBulkCostPrice(){
		String curr = "" + this.bulkCurrChoiceCombo.getSelectedItem();	
		Money money = UIContext.get().getSalesCurrency();
		if(curr.equalsIgnoreCase( money.getType() )){
			return this.bulkCostPriceField.getCashValue();
		} else {
			Float exchRates = this.exchangeRateBulkField.getFloatValue();
			Long purchaseValueAtRate = this.bulkCostPriceField.getCashValue();
			Double val = new Double(purchaseValueAtRate) * new Double(exchRates);
			return val.longValue();
		}
	}

	@Override
	public Float getCostPriceVATRate(){
		return this.costVATRateField.getFloatValue();
	}

	/**
	 * Discount variance, auto discount and margin restriction are fixed off for items captured
	 * here.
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
	 * Parses the field text with Float.parseFloat, so non-numeric text throws
	 * NumberFormatException, unlike getCostPriceVATRate, which reads the field's float value.
	 */
	@Override
	public Float getVATRate() {
		return Float.parseFloat( this.sellVatRateField.getText() );
	}

	public boolean shouldIncludeCostVAT(){
		return this.vatIncludedInCostCheck.isSelected();
	}
	
	public boolean isVatIncludedInPricing() {
		return vatIncluded;
	}

	/**
	 * The float value of the quantity field widened to double.
	 */
	@Override
	public Double getQtyEntered() {
		return (double)this.quantityField.getFloatValue();
	}
	
	public Double getAlertQuantity() {
		return 1.0;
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
		return this.unitBulkPriceField.getCashValue();
	}

	/**
	 * A never-expire item gets a date 80 years from now instead of the picker's date.
	 */
	@Override
	public Date getExpiryDate() {
		if(isNeverExpire()){
			return CommonDateUtils.nextNYears(80);
		} else {
			return this.expireDateField.getDate();
		}
	}

	@Override
	public boolean isNeverExpire() {
		return this.neverExpireCheck.isSelected();
	}

	/**
	 * Compares only year, month and day with today. A date picked for any other day is returned
	 * with the picker's own time component.
	 */
	@Override
	public Date getArrivalDate() {
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTime(this.arrivalDateField.getDate());
		cal2.setTime(new Date());
		// arrival picked as today: use the current time of day
		if(cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) && cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE)){
			return cal2.getTime();
		}
		return this.arrivalDateField.getDate();
	}

	@Override
	public boolean getComesInCartons() {
		return this.sellsInCartonsCheck.isSelected();
	}

	@Override
	public double getQtyPerCarton() {
		return this.qtyPerCartonField.getDoubleValue();
	}

	/**
	 * Reads sellsInCartonCheck, a different checkbox from the Wholesale Units sellsInCartonsCheck
	 * that getComesInCartons and additionSettings read.
	 */
	public boolean getSellsInCartons() {
		return this.sellsInCartonCheck.isSelected();
	}

	@Override
	public boolean isNeverSellIfExpire() {
		return this.neverSellIfExpireCheck.isSelected();
	}

	public String getBarcodeSuffix() {
		return barCodeAppend;
	}

	public AuditTypes getArrivalType() {

		if( delegatedStock ){
			return AuditTypes.DELEGATES;
		} else {
			return AuditTypes.NEW_STOCK;
		}
	}

	/**
	 * Precedence: a typed group barcode first, then the parent item's parent barcode when entering
	 * from an item, and finally this item's own barcode.
	 */
	public String getItemParentBarcode() {
		if( this.groupBarcodeField.getText().isEmpty()){
			if( this.parent != null ){
				return parent.loadItemObject().getParentBarCode();
			} else {
				return this.itemManufacturerBarcodeField.getText();
			}
		} else {
			return this.groupBarcodeField.getText();
		}
	}

	/**
	 * Cast of the invoice selection; validateEntries rejects a null invoice, so on the save path
	 * there is a supply to read.
	 */
	@Override
	public String getParentBatchNo() {
		StoreSupply inv = (StoreSupply)invoiceRecordCombo.getSelectedItem(); 
		return inv.getSupplyNo();
	}

	@Override
	public String getRemark() {
		return this.productRemarksArea1.getText();
	}

	/**
	 * Clears the per-item fields without touching the sequence, then hides the window only for
	 * forms built to close on add.
	 */
	public void resetAfterCancel( ) {
		this.resetPanel();
		if( this.closeOnAdd && parentUI != null){
			parentUI.setVisible(false);
		}
	}

	/**
	 * The code generated first uses the old sequence. resetPanel then calls
	 * generateEntryBatchUniqueCode again after the increment, so the code left in the field
	 * reflects the new sequence.
	 */
	@Override
	public final void resetAfterCommit( ) {
		generateEntryBatchUniqueCode();
		ItemIdSequence seq = DecideTagNumber.incrementSequence(this.getItemSequence());
		this.setSequence(seq);
		this.resetPanel();	
		if( this.closeOnAdd && parentUI != null){
			parentUI.setVisible(false);
		}		
	}

	/**
	 * Batch number of the selected supply invoice; it relies on the same non-null invoice check in
	 * validateEntries.
	 */
	@Override
	public String getUniqueBatchCode() {
		StoreSupply inv = (StoreSupply)invoiceRecordCombo.getSelectedItem(); 
		return inv.getSupplyBatchNo();
	}

	@Override
	public String getManuBarCodeValue() {		
		return this.itemManufacturerBarcodeField.getText();
	}
	

	/**
	 * Action bound to the unique code field. Enter completes the dialog operation at once and
	 * rebuilds the code and title through uniqueCodeFieldFocusGained.
	 */
	private class CreateUniqueCodeAction extends NoDialogUIAction {

		public CreateUniqueCodeAction() {		
		}


		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ops.complete();			
			uniqueCodeFieldFocusGained( null);
		}
	}

	/**
	 * Needs a selected group code, since toString is called on it, and the sequence set in init.
	 * The result replaces whatever the code field held.
	 */
	private void generateEntryBatchUniqueCode(){
		ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
		String groupCode = groupCodeBox.getSelectedItem().toString();
		this.uniqueCodeField.setText( itemCodeBuilder.createUniqueBatchCode( sequence, invType, groupCode )  );		
	}

	/**
	 * Clicking the form's background hides the shared autocomplete popup; many focus handlers
	 * below do the same for their fields.
	 */
	private void formMouseClicked(MouseEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance( null );
		dialog.setVisible( false );
	}

	/**
	 * Picking an expiry date means the item does expire, so never-expire is cleared.
	 */
	private void expireDateFieldActionPerformed(ActionEvent evt) {
		this.neverExpireCheck.setSelected( false );
	}

	private void descriptionFieldActionPerformed(ActionEvent evt) {
		
	}

	/**
	 * Checks run in order and stop at the first failure with an alert: category, exchange rate for
	 * a foreign currency, supplier, supply invoice, provided barcode length, and whether the
	 * composition can cover the quantity. It also switches to the provided-barcode option whenever
	 * the barcode field has text.
	 */
	private boolean validateEntries( ) {

		String curr = "" + this.currChoiceCombo.getSelectedItem();	
		Money money = UIContext.get().getSalesCurrency();

		Object selectedHumanType = this.humanTypeField.getSelectedItem();
		if(selectedHumanType == null ){
			NiceDialogInteractionManager.alertInfo( "Please choose category");
			return false;
		} else {
			// The sales currency needs no rate. Any other currency needs a non-zero unit exchange
			// rate, since getCostPrice multiplies by it.
			if(curr.equalsIgnoreCase( money.getType() )){
				//PASS
			} else {
				if(this.exchangeRateField.getFloatValue() == 0f){
					NiceDialogInteractionManager.alertInfo(  "Please Provide Exchange Rate");
					return false;
				}
			}
		}

		Supplier sup = (Supplier)this.supplierOptionCombo.getSelectedItem(); 
		if(sup == null ){
			NiceDialogInteractionManager.alertInfo( L.say("Supplier not selected!", new String[]{""}) );
			return false;
		}

		
		StoreSupply inv = (StoreSupply)invoiceRecordCombo.getSelectedItem(); 
		if(inv == null ){
			NiceDialogInteractionManager.alertInfo( "Supply invoice no cannot be empty. This is needed to identify the batch!");
			return false;
		} 


		// Applies only while the provided-barcode option is selected; a four-character code such
		// as 1234 is rejected.
		if( this.useManuBarcodeCheck.isSelected() ){
			if( this.itemManufacturerBarcodeField.getText().length() < 5 ){
				NiceDialogInteractionManager.alertInfo( "Barcode Entered is too short");
				return false;
			}
		}


		// Any typed barcode becomes the item's barcode for this save, even when the generated
		// option was chosen.
		if( !itemManufacturerBarcodeField.getText().isEmpty()){
			this.useManuBarcodeCheck.setSelected(true);
		}
		
		Object supChoice = this.supplierOptionCombo.getSelectedItem();  		
		if(supChoice == null ){
			NiceDialogInteractionManager.alertInfo( "Please select the supplier for this product");
			return false;	
		} 
		
		getRawMaterialComposition();
		if( !validateComposition() ){
			NiceDialogInteractionManager.alertInfo( "Total volume of composition cannot carry the production of this new product. Add supplies");
			return false;
		} 
		return true;
	}

	/**
	 * Valid entries go to SaveItemsIntoStoreAction, run on the AWT thread through
	 * HarmonyActionExecutor with the same data listener. Clearing the dirty flag lets the next
	 * item's title be composed from its categories again.
	 */
	private void saveToStockNowButtonActionPerformed(ActionEvent evt) {
		Global.log( this, "Posting Inventory Item #1" );
		if( validateEntries() ){			
			HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
			SaveItemsIntoStoreAction saveItem = new SaveItemsIntoStoreAction(this);
			saveItem.setDataInputListener( dataInputListener );
			saveItem.setRunInAwtThread(true);
			exec.executeAction( saveItem );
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
	 * The first focus fills the field with a comma-separated title and selects it for overtyping.
	 * Setting the dirty flag stops later category edits from overwriting what the user then types.
	 */
	private void descriptionFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance( null );
		dialog.setVisible( false );	

		this.descriptionField.setText( getDescriptionStr(",") );
		this.descriptionField.selectAll();
		descriptionFieldDirty = true;
	}

	private void expireDateFieldCommit(CommitEvent evt) {

	}

	/**
	 * Clears the per-item fields but keeps the category fields, so similar items can be entered
	 * one after another.
	 */
	private void resetFieldsButtonActionPerformed(ActionEvent evt) {
		resetPanel();
	}


	private void qtyPerCartonFieldActionPerformed(ActionEvent evt) {

	}

	/**
	 * Full reset: beyond resetPanel it clears the four category fields and the title, turns off
	 * Wholesale Units and puts the per-carton count back to 1.
	 */
	private void resetFieldsButton1ActionPerformed(ActionEvent evt) {
		resetPanel();
		this.itemTypeField.setText( "" );
		this.itemSizeField.setText( "" );
		this.itemLabelField.setText( "" );
		this.itemColorField.setText( "" );
		this.descriptionField.setText( "" );
		this.sellsInCartonsCheck.setSelected( false );
		this.qtyPerCartonField.setText( "1" );
	}

	/**
	 * Closes by hiding the window without resetting the form.
	 */
	private void resetFieldsButton2ActionPerformed(ActionEvent evt) {
		if( parentUI != null){
			parentUI.setVisible(false);
		}
	}

	/**
	 * Enter in the barcode field marks it as the item's barcode, sends it to the data listener as
	 * a query, and looks for stored items with that barcode. Only the first match is offered to
	 * setItemToPartition.
	 */
	private void itemManufacturerBarcodeFieldActionPerformed(ActionEvent evt) {
		this.useManuBarcodeCheck.setSelected( true );
		if( dataInputListener != null ){
			dataInputListener.onItemTypeRecorded( itemManufacturerBarcodeField.getText() );
		}
		List<ShopItemView> iview = ( new LocateShopItemViewByBarCodeOperation(itemManufacturerBarcodeField.getText()) ).operate();
		if( !iview.isEmpty() ){
			setItemToPartition( iview.get(0) );
		}
	}



	/**
	 * Only the focused bulk field reports to this form, so the value onCashInput writes into the
	 * other bulk field is not routed back through it.
	 */
	private void unitBulkPriceFieldFocusGained(FocusEvent evt) {
		totalBulkSellPriceField.setCashInputListener(null);
		unitBulkPriceField.setCashInputListener( this );
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance( null );
		dialog.setVisible( false );
	}

	private JButton searchItemDetailsButton;

	/**
	 * Derives a missing unit cost from the selling price and the average markup. It does so only
	 * when the markup is positive and no cost has been entered, so a typed cost is never replaced
	 * here.
	 */
	private void sellingPriceFieldFocusLost(FocusEvent evt) {

		if (markupRate == null) {
			return;
		}
		
		if (markupRate > 0F && costPriceField.getCashValue() <= 0l) {
			//we will compute cost price separately here

			Long costPriceFromAvg = CommonMathsUtil.calculateCostPriceFromAverageMarkup(sellingPriceField.getCashValue(),
					markupRate);
			costPriceField.setCashValue(costPriceFromAvg);
		}

	}

	private void descriptionFieldFocusLost(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	/**
	 * Keeps the per-carton count at least 1, the divisor used when a total bulk price is split
	 * into a unit bulk price.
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

	private void attachedPicture(PicturePanel apicturePanel1) {
		SimpleFileChooserInputPanel filechose = SimpleFileChooserInputPanel
				.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING, ".jpg");
		NiceDialogInteractionManager opsFile = new NiceDialogInteractionManager<File>();
		File f1 = (File) opsFile.takeInputBeforeContinue(filechose, 662, 547);

		if (f1 != null) {
			apicturePanel1.setLinkAsFile(f1);
		}
	}

	private void arrivalDateFieldActionPerformed(ActionEvent evt) {
	}

	/**
	 * Hides the popup, rebuilds the batch code and refreshes the title with space separators. With
	 * descriptionFieldDirty set, the title is written back as typed.
	 */
	private void uniqueCodeFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
		generateEntryBatchUniqueCode(); //this probably ain't the best way. The description could have already be changed properly.
	    // handle carefully!!!!
		
		descriptionField.setText(getDescriptionStr(" "));
	}

	/**
	 * Saves the chosen group code under inventory.group.code and rebuilds the code. A combo change
	 * fires both a deselect and a select event, so this runs twice per change.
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
	 * Any key in the title field marks it as edited, so automatic title composition stops.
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
	 * Rates saved when the item is marked non-taxable, so that marking it taxable again restores
	 * the rates shown before.
	 */
	private String tempCostVat = "0.00";
	private String tempSellVat = "0.00";


	/**
	 * Unchecking stashes both rate texts and zeroes them; checking restores the stashed texts.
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
	 * Saves the chosen currency under inventory.currency. On the deselect event it stores the rate
	 * typed for the old currency under inventory.currency.<old code>, so switching from USD to EUR
	 * keeps the USD rate. Any currency other than the sales currency then gets its saved rate
	 * back, default 0, while the sales currency disables the field at 0.
	 */
	private void currChoiceComboItemStateChanged(ItemEvent evt) {

		if (currChoiceCombo.getSelectedItem() != null) {
			HADataBinder.set("inventory.currency", "" + currChoiceCombo.getSelectedItem());
			if (evt.getStateChange() == ItemEvent.DESELECTED) {
				HADataBinder.set("inventory.currency." + evt.getItem(), "" + exchangeRateField.getText());
			}
		}
		String curr = "" + currChoiceCombo.getSelectedItem();
		Money money = UIContext.get().getSalesCurrency();

		if (curr.equalsIgnoreCase(money.getType())) {
			exchangeRateField.setEnabled(false);
			exchangeRateField.setText("0");
		} else {
			exchangeRateField.setEnabled(true);
			exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "0"));
		}

		costPriceField.getCashValue();

		if (curr.equalsIgnoreCase(money.getType())) {
			Long cost = getCostPrice();

			costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[] { money.getCcCode(),
					CommonMathsUtil.formatToFinanceStandard(cost) }));
		} else {
			Long cost = getCostPrice();
			costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[] { money.getCcCode(),
					CommonMathsUtil.formatToFinanceStandard(cost) }));
		}
	}

	/**
	 * Typed text selects the provided-barcode option; the two options share
	 * barcodeTypeButtonGroup, so the generated option is cleared with it.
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
	 * Disables the button and starts the online lookup for the typed barcode.
	 * LoadStockItemRecordOnlinePlug re-enables it on each of its return paths.
	 */
	private void searchItemDetailsButtonActionPerformed(ActionEvent evt) {
		searchItemDetailsButton.setEnabled(false);

		UIContext.get()
				.startEvent(new LoadStockItemRecordOnlinePlug(itemManufacturerBarcodeField.getText()));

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
	 * Resets the composition model without the confirmation that Clear All asks for.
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

	/**
	 * Reloads the invoices of the newly selected supplier. A combo change fires both deselect and
	 * select events, so the model is rebuilt twice per change.
	 */
	private void supplierOptionComboItemStateChanged(ItemEvent evt) {
		Supplier sup = (Supplier) supplierOptionCombo.getSelectedItem();
		invoiceRecordCombo.setModel(
				new StandardComboModel<>((AbstractReadListOperation) new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(sup)));
	}

	private void supplierOptionComboFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	/**
	 * The button stays disabled while the picture transfer process runs and is re-enabled once
	 * runProcessAndClose returns.
	 */
	private void bluetoothButtonActionPerformed(ActionEvent evt) {
		bluetoothButton.setEnabled(false);

		PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<Boolean>();
		ops.runProcessAndClose(picblue, true);

		bluetoothButton.setEnabled(true);
	}

	/**
	 * Clears the picture panel so another picture can be dropped. Ids already in pathIdList stay,
	 * so up to three pictures can be attached to one item.
	 */
	private void jButton2ActionPerformed(ActionEvent evt) {
		picturePanel1.resetPicture();
	}

	/**
	 * With Wholesale Units on, the unit bulk price is locked and the per-carton count becomes
	 * editable; with it off, the reverse. Until the first change, both fields keep their initial
	 * enabled state.
	 */
	private void sellsInCartonsCheckItemStateChanged(ItemEvent evt) {

		if (sellsInCartonsCheck.isSelected()) {
			// sells in cartons

			unitBulkPriceField.setEditable(false);
			unitBulkPriceField.setEnabled(false);

			qtyPerCartonField.setEditable(true);
			qtyPerCartonField.setEnabled(true);

		} else {

			// Normal sell
			unitBulkPriceField.setEditable(true);
			unitBulkPriceField.setEnabled(true);

			qtyPerCartonField.setEditable(false);
			qtyPerCartonField.setEnabled(false);

		}

	}

	/**
	 * Opens the inventory picker in a 900 by 450 dialog. A cancelled or empty pick leaves the
	 * composition unchanged.
	 */
	private void addRawItemsButtonActionPerformed(ActionEvent evt) {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<List<ShopItemView>>();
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
	 * Creates a category from the editor's onlineTitleName, image and categoryDescription values
	 * only when no category of that name exists. The id is the lowercased name, so Drinks becomes
	 * drinks. After a successful save, the combo model is reloaded and the new category is
	 * selected.
	 */
	private void addNewCategoryButtonActionPerformed(ActionEvent evt) {

		// create a new category

		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<Map<String, String>>();
		NewCategoryEditorPanel catenput = new NewCategoryEditorPanel();
		Map<String, String> categorymap = (Map<String, String>) ops.takeInputBeforeContinue(catenput, 353, 536);

		if (categorymap != null) {

			String category = categorymap.get("onlineTitleName");
			String image = categorymap.get("image");
			String info = categorymap.get("categoryDescription");

			//only create the category if it does not exist yet
			HumanType hum1 = new LoadHumanTypeByNameOperation(category)
					.operate();
			
			if(hum1 == null) {
				
				HumanType hi = new HumanType();
				hi.setHumanType(category);
				hi.setCloudImageId(image);
				hi.setCategoryDescription(info);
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
	 * Resets the variants model to its starting rows.
	 */
	private void resetRelatedItemsTableButtonActionPerformed(ActionEvent evt) {
		relatedModel.reset();
	}

	/**
	 * Adds a row to the variants model for the user to fill in.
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

	/**
	 * Hides the autocomplete popup when the bulk cost field gains focus.
	 */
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

    private void exchangeRateBulkFieldFocusLost(FocusEvent evt) {




    }



    private void exchangeRateBulkFieldFocusGained(FocusEvent evt) {




    }

    private void bulkCurrChoiceComboFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }

    /**
     * Any bulk currency change enables the bulk rate. If the sales currency is picked again,
     * getBulkCostPrice ignores the rate anyway.
     */
    private void bulkCurrChoiceComboItemStateChanged(ItemEvent evt) {
        exchangeRateBulkField.setEnabled(true);
        exchangeRateBulkField.setEditable(true);
    }     

    /**
     * Each rounding change recomputes the selling price with the newly selected denomination.
     */
    private void price1000RoundCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();
    }

    private void price10RoundCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();
    }

    private void dontRoundUpCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();
    }

    private void price100RoundCheckItemStateChanged(ItemEvent evt) {
        computePriceAdjusts();
    }

    private void includeVATCheckItemStateChanged(ItemEvent evt) {




    }    

    private void exchangeRateBulkFieldActionPerformed(ActionEvent evt) {




    }

    /**
     * Counterpart of unitBulkPriceFieldFocusGained: the total field reports to this form and the
     * unit field is detached.
     */
    private void totalBulkSellPriceFieldFocusGained(FocusEvent evt)  {
            totalBulkSellPriceField.setCashInputListener(this);
            unitBulkPriceField.setCashInputListener(null);
    }

    /**
     * Adds a supplier through the editor dialog. The result is saved only when it comes back
     * without an id, which marks it as new. The supplier list is then reloaded, but the new
     * supplier is not selected.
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

    private void shippingMethodComboFocusGained(FocusEvent evt) {




    }     

    private void shippingMethodComboActionPerformed(ActionEvent evt) {
        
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
     * Clears every composition row after confirmation.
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

    private void cartonQuantityFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }     

    private void qtyPerCartonFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }     

    private void costPriceFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);

    }     
    private JMenuItem openAdditionalOptionsItem;
    private JPopupMenu optionsMenu;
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
     * Last picture chosen. JFileChooser opens in that file's parent directory next time, and in
     * the default directory while it is null.
     */
    private File saveFile = null;

    /**
     * On approval, the chosen path becomes picturePanel1's file link. The explicit upload only
     * happens while no upload feedback is set, which init always sets, so after init the panel
     * handles uploading.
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
                if (picturePanel1.getPictureUploadFeedback() == null) {
                    picturePanel1.uploadToCloud();
                }

                return;
            default:
                break;
        }
    }                             

	private void bluetoothButton1ActionPerformed(ActionEvent evt) {
		bluetoothButton.setEnabled(false);
		PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
		ops.runProcessAndClose(picblue, true);
		bluetoothButton.setEnabled(true);
	}

	private void measureUnitsComboItemStateChanged(ItemEvent evt) {
		String measure = "" + measureUnitsCombo.getSelectedItem();


	}

	private void measureUnitsComboFocusGained(FocusEvent evt) {
	}

	private void humanTypeFieldFocusGained(FocusEvent e) {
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

	
	private void invoiceRecordComboItemStateChanged(ItemEvent evt) {
		
	}

	
	private void invoiceRecordComboFocusGained(FocusEvent evt) {
		
	}

	
	/**
	 * Creates a blank purchase invoice for the selected supplier from the dialog's input. A saved
	 * invoice is reloaded and selected. A null result from the operation is reported as a
	 * reference collision, and a cancelled dialog is reported as cancelled.
	 */
	private void createInvoiceButtonActionPerformed(ActionEvent evt) {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();

		CreateInvoiceRecordFormPanel updateForm = new CreateInvoiceRecordFormPanel();
		Supplier s = (Supplier) supplierOptionCombo.getSelectedItem();
		updateForm.setSupplier(s);
		StoreSupply made = (StoreSupply) ops.takeInputBeforeContinue(updateForm, 450, 620);
		System.out.println("Invoice: "+made);
		if (made != null) {
			StoreSupply saved = new CreateBlankPurchaseInvoiceForSupplierOperation(s,
					UIContext.get().loadCurrentUser(), made).operate();
			System.out.println("Invioce 2: "+saved);
			if (saved != null) {
				invoiceRecordCombo.setModel(new StandardComboModel<StoreSupply>((AbstractReadListOperation)
						new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(s)));
				invoiceRecordCombo.setSelectedItem(saved);
			} else {
				ops.notifyAndContinue("Unable to create invoice due to reference collisions. Please check again");
			}
		} else {
			ops.notifyAndContinue("Unable to create invoice due to user cancellation.");
		}
	}

	
	/**
	 * Shows the items already recorded under the selected supply invoice in a 1000 by 600 report
	 * dialog; nothing happens without a selection.
	 */
	private void listItemsForInvoiceButtonActionPerformed(ActionEvent evt) {
		StoreSupply supply = (StoreSupply) invoiceRecordCombo.getSelectedItem();
		if (supply != null) {
			// list all items under purchase invoice table panel
			   ListAllItemsUnderPurchaseOrderOperation itemsrec =
					   new ListAllItemsUnderPurchaseOrderOperation(supply);
	          


	        DirectMiniNewStockReportTableModel dstock = new DirectMiniNewStockReportTableModel(
	                supply, (AbstractReadListOperation) itemsrec);
	        TableReportPlainPanel cashierReportTable = new TableReportPlainPanel(dstock);
			NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
			ops.viewDataBeforeContinue(cashierReportTable, 1000, 600, false);
		}
	}

	
	/**
	 * Switching whether cost includes VAT changes which price formula computePriceAdjusts uses, so
	 * prices are recomputed.
	 */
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
	 * Supplier creation through an interaction manager passed in by the caller. Unlike
	 * addNewSupplierActionActionPerformed, it selects the saved supplier after reloading the list.
	 */
	public void performAction(NiceDialogInteractionManager ops) {
		CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();

		Supplier s = new Supplier();
		s.setRegisterDate(new Date());
		updateForm.setSupplier(s);
		s = (Supplier) ops.takeInputBeforeContinue(updateForm, 432, 620);
		if (s != null && s.getId() == null) {
			boolean saved;
			if ((saved = new DefaultSaveDataOperation(s).operate())) {
				supplierOptionCombo.setModel(new StandardComboModel<Supplier>((AbstractReadListOperation) new ListSupplierOperation()));
				supplierOptionCombo.setSelectedItem(s);
			} else {
				ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
			}
		}
	}

	/**
	 * Central recompute. The unit cost is the bulk cost over the total quantity, for example 60000
	 * over 60 giving 1000. The reorder quantity is the reorder percent of that quantity. With
	 * auto-adjust on, it also sets the selling price from the unit cost and markupRate, rounded up
	 * by the selected rounding option.
	 */
	private void computePriceAdjusts() {
		Double qty = quantityField.getDoubleValue();
		Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), qty);
		costPriceField.setCashValue(unitCost);
		costPriceLabel1.setText(L.say("<html>Total Line Cost: #1</html>", 
				new String[]{CommonDataUtils.formatToOrdinaryViewable(getBulkCostPrice())}));

		Double reorder = CommonMathsUtil.calculateXPercentageOfYAsDouble(reOrderLevelField.getDoubleValue(), qty);
		reorderLevelQtyField.setIntValue(reorder.intValue());
		long denomround = 1000;
		if (autoAdjustprice) {
			float vatrate = costVATRateField.getFloatValue();
			Long sellPrice;
			// When the cost excludes VAT, the selling price comes from cost, markup and the cost
			// VAT rate; when the cost already includes VAT, it comes from cost and markup alone.
			if (!vatIncludedInCostCheck.isSelected()) {
				sellPrice = CommonMathsUtil.calculateSellPriceFromCostAndVAT(unitCost, markupRate, vatrate);
			} else {
				sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(unitCost, markupRate);
			}
			// The denominations 1000, 10000 and 100000 are 100 times the steps of 10, 100 and 1000
			// named on the rounding checkboxes. With no rounding choice selected, the raw markup
			// price is used.
			if (price10RoundCheck.isSelected()) {
				denomround = 1000;
				Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
				sellingPriceField.setCashValue(newPrice);
			} else if (price100RoundCheck.isSelected()) {
				denomround = 10000;
				Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
				sellingPriceField.setCashValue(newPrice);
			} else if (price1000RoundCheck.isSelected()) {
				denomround = 100000;
				Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
				sellingPriceField.setCashValue(newPrice);
			} else {
				sellingPriceField.setCashValue(sellPrice);
			}
		}
	}

	/**
	 * Background lookup of the typed barcode through the Harmony web service. A successful reply
	 * fills the category fields: sub category to type, manufacturer to label, variant to colour
	 * and additional info to size.
	 */
	private final class LoadStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {
		private final String barcode;

		public LoadStockItemRecordOnlinePlug(String barcode) {
			super();
			this.barcode = barcode;
		}

		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col)
				throws Exception {
			this.setStarted(true);
			HarmonyWebService web = UIContext.get().getHarmonyService();
			String storeId = UIContext.get().getLicenseId();
			// Without a barcode there is nothing to look up, so the button is re-enabled and the
			// plug ends without being marked complete.
			if (barcode == null) {
				searchItemDetailsButton.setEnabled(true);
				return;
			}
			SpikeResponseMap itemResp = web.getInventoryItemDetails(barcode, storeId);
			// An unsuccessful reply also re-enables the button and leaves the fields untouched.
			if (!itemResp.isSuccess()) {
				searchItemDetailsButton.setEnabled(true);
				return;
			}
			Global.log(this, "Finding Product Online: " + itemResp);
			MadexWebResponse itemRespWrap = new MadexWebResponse(itemResp.getResponse());
			InventoryItemWrapper itemInfo = (InventoryItemWrapper) itemRespWrap.getObject(InventoryItemWrapper.class,
					barcode);
			itemTypeField.setText(itemInfo.getSubCategory());
			itemLabelField.setText(itemInfo.getManufacturer());
			itemColorField.setText(itemInfo.getVariant());
			itemSizeField.setText(itemInfo.getAdditionalInfo());
			searchItemDetailsButton.setEnabled(true);
			setComplete(true);
		}

		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("cloudon32.png");
		}

	}



	


	/**
	 * Clears the per-item fields but keeps supplier, invoice, store, category fields, markup and
	 * VAT settings, so consecutive items from one invoice need only their own details. Picture ids
	 * collected so far are dropped.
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
		unitBulkPriceField.setCashValue(0l);
		sellingPriceField.setCashValue(0l);
		costPriceField.setText("0");
		String colorType = itemColorField.getText();
		// A colour made only of letters, digits and underscores, followed by # and two or more
		// such characters, loses the # suffix, so RED#A1 becomes RED. A value with a space, such
		// as DARK RED#A1, does not match and is left unchanged.
		if (colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
			colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
			itemColorField.setText(colorType);
		}
		// Rebuilt with the current sequence; resetAfterCommit has already advanced it when a save
		// got here.
		generateEntryBatchUniqueCode();
		humanTypeField.requestFocus();
		productRemarksArea1.setText("");
		picturePanel1.resetPicture();
		costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");
	}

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

	@Override
	public Fadable formPanel() {
		return this;
	}

	/**
	 * While the title is marked dirty, the user's text is returned unchanged. Otherwise the
	 * non-blank category texts are joined with the separator trimmed and followed by one space, so
	 * "," joins with ", " and " " joins with a single space.
	 */
	private String getDescriptionStr(String seperator) {
		if (descriptionFieldDirty)
			return descriptionField.getText();

		Map<Integer, String> tags = new HashMap<Integer, String>();

		String typeStr = itemTypeField.getText();
		if (!(typeStr.trim().equalsIgnoreCase(""))) {
			tags.put(2, typeStr);
		}

		String labelStr = itemLabelField.getText();
		if (!(labelStr.trim().equalsIgnoreCase(""))) {
			tags.put(3, labelStr);
		}

		String colorStr =  itemColorField.getText();
		if (!(colorStr.trim().equalsIgnoreCase(""))) {
			tags.put(4, colorStr);
		}

		String sizeStr = itemSizeField.getText();
		if (!(sizeStr.trim().equalsIgnoreCase("")))
			tags.put(5, sizeStr);

		// Sorting the keys fixes the order as type, label, color, size, whatever order the HashMap
		// keeps. For example, with the separator ",", type "SHIRT", a blank label and color "RED"
		// give "SHIRT, RED".
		Set<java.lang.Integer> sortedKeys = new TreeSet<Integer>(tags.keySet());
		List<String> headers = new ArrayList<String>();
		for (Integer integer : sortedKeys) {
			headers.add(tags.get(integer));
		}
		return StringUtils.join(headers.iterator(), seperator.trim() + " ");
	}

	@SuppressWarnings("hiding")
	@Override
	public Boolean inputAfterSubmit() {
		return ok;
	}
	private boolean cancelled = true;
	
	/**
	 * Reports cancelled, which starts true.
	 */
	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	/**
	 * No resources to prepare; the form sets itself up in its constructor and init.
	 */
	@Override
	public void initResources(Boolean initModel) {
	}

}

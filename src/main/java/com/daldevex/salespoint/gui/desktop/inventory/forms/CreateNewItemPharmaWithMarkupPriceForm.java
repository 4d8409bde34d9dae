/*
 * Captures one new stock item in a tabbed Swing panel and hands its values to a save action
 * through many getter methods, plus raw-material deduction and extra item settings. The
 * constructor builds the components, then one of the public init overloads must create the
 * composition, pricing-plan and variant models and run the private init, which loads settings, the
 * item sequence, combo models and listeners. While the user types, onInputProvided, onCashInput
 * and computePriceAdjusts keep quantities, unit cost and marked-up prices consistent. Saving runs
 * validateEntries and a SaveItemsIntoStoreAction that reads this form, and resetAfterCommit
 * advances the sequence and clears per-item fields.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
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

import ha.lang.L;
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
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import com.daldevex.data.utils.CommonDataUtils;
import com.michaelbaranov.microba.common.CommitEvent;
import com.michaelbaranov.microba.common.CommitListener;
import java.util.ResourceBundle;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexWebResponse;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import java.util.Set;
import java.util.TreeSet;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import org.apache.commons.lang.StringUtils;

// Form for creating pharmacy stock items with markup-based pricing.
/**
 * Form for entering a new stock item with markup-based pricing. Its quantity, carton and price
 * fields are wired to each other so that editing one recomputes the others.
 *
 * Form for entering a new stock item. It also serves as its own raw-material reducer, so the
 * quantity typed here drives how much of each composed raw item is deducted.
 *
 * Form for adding a pharmaceutical product to stock, with markup-based pricing.
 *
 * Data-entry panel for a new stock item. It hands its field values to the save action through the
 * IStockDataProvider getters, and derives a cost price from the selling price when a markup rate
 * is set.
 */
public class CreateNewItemPharmaWithMarkupPriceForm  extends Theme_F9F9F9_HarmonyPanel
       implements DataCapturingComponent<Boolean>,
            DataViewingComponent,
            AutoCompleteItemListener<String>, 
            IStockDataProvider, IStockDataReducer,
           CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback ,
            FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener, TableModelListener

{
    /**
     * Receives item-type and barcode notices from onSelectedObject and from the barcode Enter
     * handler, and is passed on to the save action. It may be null, and both notifying methods
     * check for that before calling it.
     */
    private InventoryDataEntryActionListener dataInputListener;
    /**
     * When true, resetAfterCommit and resetAfterCancel also hide parentUI, so the hosting window
     * closes after one item. When false the window stays open for the next entry.
     */
    private boolean closeOnAdd;
    /**
     * Markup percentage fed to the CommonMathsUtil markup calculations. Init loads it from
     * settings and the markup branch of onCashInput replaces it. sellingPriceFieldFocusLost
     * returns early while it is still null, which is its state until init runs.
     */
    private Float markupRate;

    /**
     * Delegates with an empty barcode and closeOnAdd false, so the window stays open after each
     * save.
     */
    public CreateNewItemPharmaWithMarkupPriceForm()   
    {
       
        this("", false);
    }
    
    /**
     * Same as the no-argument form, but lets the caller choose whether a save or cancel also
     * closes the parent window.
     */
    public CreateNewItemPharmaWithMarkupPriceForm(boolean close)
    {
       this("",close);
    }
    /**
     * initComponents must run first because every Swing field used below is created there. This
     * constructor leaves the composition, pricing-plan and variant models null and loads no
     * settings. Callers must still run one of the init overloads before the form is shown or
     * saved, since validation at save time reads the composition model.
     */
    public CreateNewItemPharmaWithMarkupPriceForm(String code, boolean close) 
    {
        this.closeOnAdd = close;
        initComponents();
        // Loaded once per form instance from the shared context and kept for the life of the form.
        info = UIContext.get().loadShopInfo();
        
        // Prefills the manufacturer barcode while the two selections below still prefer a
        // generated code. The focus-lost handler and validateEntries switch to the provided
        // barcode once the field holds text.
        itemManufacturerBarcodeField.setText(code);
        useManuBarcodeCheck.setSelected(false);
        // The two barcode check boxes share barcodeTypeButtonGroup, so selecting the internal code
        // here deselects the provided-barcode choice set just above.
        useInternalCode.setSelected(true);
        // Gives the attributes table a model before any save, because additionSettings reads its
        // attribute list and adds variant rows to it.
        shopItemAttributesTablePanel1.createEmptyAttributesModel();
    }
    
    
    
    /**
     * Replaces any listener set earlier. Only one listener is kept, and the init overloads
     * overwrite it as well.
     */
    public void addDataEventListener(InventoryDataEntryActionListener l)
    {
        this.dataInputListener = l;
    }

    /**
     * Registered on the composition model by both init overloads but reacts to no change. The
     * composition is read only when the save validates it and deducts the raw items.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        
    }
    
    /**
     * Prepares the form for an item based on an existing one. The three table models are created
     * before the private init and before setItemToPartition, because setItemToPartition calls
     * rawCompose.update and each table needs its model before it shows. Calling setItemToPartition
     * last lets the parent item's names, prices, currency and flags overwrite the defaults that
     * init has just loaded.
     */
    public final void init(ShopItemView parent, List<ShopItemView> views, InventoryDataEntryActionListener l)
    {
        this.dataInputListener = l;
        this.parent = parent;
        relatedModel = new InnerProductsModel();
        rawCompose = new RawMaterialComposeModel(views);
        planModel = new PricingPlanModel();
        // Each of the three tables receives its own model in both trailing arguments, after the
        // same two true flags.
        rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        // The composition model is the only one of the three models that this form listens to.
        rawCompose.addTableModelListener(this);
        volumePricingModelTable.configureTable(true, true, planModel, planModel);
        relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
        // Runs after the models exist. It loads settings, the item sequence, combo models and all
        // value listeners.
        this.init();
        
        this.setItemToPartition(parent);
    }
    
    /**
     * Same setup as the other overload, but without a parent item, so the form starts blank apart
     * from the defaults loaded by the private init. The views list seeds the composition model.
     */
    public final void init(List<ShopItemView> views, InventoryDataEntryActionListener l)
    {
        this.dataInputListener = l;
        rawCompose = new RawMaterialComposeModel(views);
        planModel = new PricingPlanModel();
        relatedModel = new InnerProductsModel();
        rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        rawCompose.addTableModelListener(this);
        volumePricingModelTable.configureTable(true, true, planModel, planModel);
        relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
        
        // Must follow the model creation above, because later calls through the form, such as
        // composition validation at save, read these models.
        this.init();
    }
    
    /**
     * Names of pictures copied into the local images folder, in the order their uploads ended.
     * getItemPicture returns the first one and additionSettings stores up to three as picture
     * links. resetPanel clears the list.
     */
    private List<String> pathIdList = new ArrayList<String>();
    
    /**
     * Called when a picture upload ends. If the upload service was unreachable, the incoming
     * pathId is replaced by a random six-character lower-case name that keeps the file extension.
     * For picturePanel1 the picture is then copied into the images folder under that name and, if
     * the copy succeeds, recorded in pathIdList before an early return. Uploads from any other
     * panel skip the copy and only hide the progress bar.
     */
    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId,
            boolean serviceReachable) {
        // A relative path, so the images folder resolves against the process working directory.
        File file = new File("images/");
        System.out.println("File will Upload to..." + file.getAbsolutePath());
        Global.log(this,"File Uploaded: " + contentPicture.getAbsolutePath());
        // The extension is taken before any renaming, so the random name below keeps the original
        // file type, for example a .png picture stays .png.
        String ext = CommonFileUtils.getFileExt(contentPicture);
        // without the upload service the picture gets a random local name
        if (!serviceReachable) {
            // When the service was reachable, the pathId supplied by the upload is used unchanged.
            pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase()+ext;
        }
        
        System.out.println("New name " + pathId);
  
        // Compared by identity, so only picturePanel1 takes the copy-and-record path.
        if (invoker == picturePanel1) {
            Path path = Path.here(contentPicture);
            // Copies under the name pathId. A failed copy records nothing, so that picture is not
            // linked when the item is saved.
            boolean copied = path.copyToFolderPath(Path.here(file), pathId);
            if(copied){
                Global.log(this,"File id: " + pathId + " copied to " + file);
                // Recorded in upload order. additionSettings maps positions 0, 1 and 2 to the
                // first, second and third picture link.
                pathIdList.add(pathId);
                                    }
            return;
        }
        

        // Reached only for invokers other than picturePanel1, because that branch returns first.
        pictureUploadProgressbar.setVisible(false);
        
    }

    /**
     * Nothing is needed when an upload starts. The progress bar and info label were already handed
     * to the panel in init.
     */
    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
    }
    
    /**
     * Loaded in init from the markup auto-adjust setting. When false, computePriceAdjusts still
     * recomputes the unit cost but leaves the selling price as typed.
     */
    private boolean autoAdjustprice;

    /**
     * Set by setSupplier, together with locking the supplier combo.
     */
    private Supplier defSupplier;
    /**
     * Item id sequence used to build the unique batch code. Init fetches it and resetAfterCommit
     * replaces it with the incremented sequence. It must be set before
     * generateEntryBatchUniqueCode runs.
     */
    private ItemIdSequence sequence;
    /**
     * Batch coding style from the inventory settings, passed into each unique batch code.
     */
    private String invType;

  
    /**
     * Sets the VAT fields from settings. The cost VAT setting falls back to the sales VAT value,
     * which itself defaults to "5.0", so a shop that has only a sales rate uses it for both. A
     * non-taxable default zeroes both rates. setSelected fires itemTaxableCheckItemStateChanged
     * when the state changes, so unticking here first stashes the texts from initComponents, "0.0"
     * for cost and "5.0" for sales. Ticking the box later restores those stashed values.
     */
    private void configureTax() {
        // Settings come back as strings and go straight into the fields. getVATRate later parses
        // the sales text with Float.parseFloat.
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
     * Loads defaults and wires the form. Both public init overloads call it after creating the
     * table models. The sequence and coding style must be loaded before
     * generateEntryBatchUniqueCode runs. The markup rate must be set before the rounding check
     * boxes are selected near the end, because selecting one fires computePriceAdjusts.
     */
    private void init() {
       InventorySettings sett = HASettingsRegistry.getInvSetting();
       // The batch number defaults to today's date in formatDate2 form, so items entered on the
       // same day share a batch until the user changes it. setSupplier can replace it with an
       // invoice number.
       String groupId = CommonDateUtils.formatDate2(new Date());
        this.batchGroupNoField.setText(groupId);
        // The default expiry is still placed into the date picker even though the item starts as
        // never expiring, so unticking that box leaves a ready date.
        Date defExpire = sett.getDefaultExpireDateFromToday();
        
        
        // Starts in the sales-currency state, a disabled rate of zero.
        // currChoiceComboItemStateChanged enables it when another currency is chosen.
        this.exchangeRateField.setEnabled(false);
        exchangeRateField.setText("0.00");
        configureTax();
 
        // The profile is only logged here.
        ShopProfile profiles = UIContext.get().getProfile();
        Global.log(this, "Loading Profiles: " + profiles);
        
  

        // Category captions come from inventory settings numbered 1 to 5, and the HTML wrapper
        // adds padding around each.
        this.catOneLabel.setText("<html><p style=\"padding:3px;\">"+ sett.getCategoryLabel(1)+"</p></html>");
        this.catTwoLabel.setText("<html><p style=\"padding:3px;\">"+ sett.getCategoryLabel(2)+"</p></html>");
        this.catThreeLabel.setText("<html><p style=\"padding:3px;\">"+ sett.getCategoryLabel(3)+"</p></html>");
        this.catFourLabel.setText("<html><p style=\"padding:3px;\">"+ sett.getCategoryLabel(4)+"</p></html>");
        this.catFiveLabel.setText("<html><p style=\"padding:3px;\">"+ sett.getCategoryLabel(5)+"</p></html>");
        
        
        

        // The DatePicker setter declares PropertyVetoException. A vetoed date is ignored, and the
        // never-expire box is then left unticked, because the exception skips that line.
        try {
            this.expireDateField.setDate(defExpire);
            this.neverExpireCheck.setSelected(true);
        } catch (PropertyVetoException e) { 
        }

        // Must be read before generateEntryBatchUniqueCode below, which passes it into the code
        // builder.
        invType = sett.loadInventoryBatchCodingStyle();

        // Also must come before generateEntryBatchUniqueCode, which reads the sequence field set
        // through setSequence.
        sequence = DecideTagNumber.findSeqTagForItem();
        setSequence(sequence);
        
        // Replaces the designer's empty model with the category list.
        // addNewCategoryButtonActionPerformed rebuilds it the same way after adding a category.
        humanTypeField.setModel(new HumanTypeComboModel());
        
        // Generates the first batch code now that the sequence and coding style are set. The
        // focus-handler call two lines below generates it again together with the description.
        generateEntryBatchUniqueCode();
        humanTypeField.requestFocus();
        // Reuses the focus handler, which ignores its event argument. It hides the auto-complete
        // list, regenerates the batch code and fills the description from the category fields.
        uniqueCodeFieldFocusGained(null);
        createAutoCompleteFields();
        
        // Registers this form as the upload feedback, so onUploadEnded receives finished uploads
        // from picturePanel1.
        picturePanel1.setWebModeEnabled(true);
        picturePanel1.setPictureUploadFeedback(this);
        // The panel reports upload progress through these two components.
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);
        
       
        
        // Combo models are fed by list operations, so suppliers and stores are read when the
        // models are built. A supplier added later appears only after the model is rebuilt, as the
        // add-supplier handlers do.
        supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));   
        storePointCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListShopConnectionOperation()));   
        // Basic accounts lose the Composition tab. Its model still exists, so composition
        // validation at save runs over whatever rawCompose holds.
        if (UIContext.get().isBasicAccount()||UIContext.get().isBasicSubcriptionAccount())
                this.jTabbedPane1.remove(this.rawMaterialMixPanel);
        
        // Defaults to zero so a missing setting leaves no markup. The setting read below normally
        // replaces it.
        this.markupRate = 0f;
        // Auto-adjust defaults to true when the setting is absent.
        this.autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE);
        Global.log(this, "Using Direct..." + autoAdjustprice );
        // getDouble is given a 0.0 default, so the null branch below covers only a null returned
        // despite that default.
        Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0.0);
        Global.log(this, "Markup Value..." + mk );

        if (mk != null) {
            this.markupRate = mk.floatValue();
            this.markupRateField.setDoubleValue(mk);
        } else {
            this.markupRateField.setDoubleValue(0.0);
        }
        
        // The four rounding boxes share priceAdjustGroup, so selecting the nearest-10 box
        // deselects the others. Its item listener runs computePriceAdjusts, which uses the
        // markupRate set above.
        if (!autoAdjustprice) {
            this.dontRoundUpCheck.setSelected(false);
        } else {
            this.price10RoundCheck.setSelected(true);
        }
        
        // The default supplier is selected last, once the supplier combo has its model.
        Supplier sup = new LoadDefaultSupplierOperation().operate();
        
        supplierOptionCombo.setSelectedItem(sup);
        
    }
    
   
    /**
     * Used when stock comes from one supplier invoice. The supplier and batch number are fixed and
     * their inputs disabled, so every item entered afterwards shares them.
     */
    public void setSupplier(Supplier s, String invoiceNo) {
        this.defSupplier = s;
        this.supplierOptionCombo.setSelectedItem(s);
        this.supplierOptionCombo.setEnabled(false);
        batchGroupNoField.setText(invoiceNo);
        batchGroupNoField.setEnabled(false);
    }

    /**
     * Wires auto-completion, focus order and value listeners. Each auto-complete pairs a field
     * with the next one in the chain type, label, colour, size and category, and reports
     * selections and typing back through onSelectedObject and onInputBeingTyped. The barcode field
     * gets its own listener, which loads the first existing item with that barcode into the form.
     */
    private void createAutoCompleteFields() {
        // Completion lists come from name-matching list operations started with an empty pattern.
        AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("") ).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemSizeField, humanTypeField, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);
        // Eight components are added. A Vector grows past its initial capacity of seven, so that
        // number only sizes the start.
        Vector<Component> order = new Vector<Component>(7);
         
           
            order.add(this.sellsInCartonsCheck);
            order.add(itemTaxableCheck);
            order.add(quantityField);
            order.add(qtyPerCartonField);
            order.add(unitBulkPriceField);
            order.add(sellingPriceField);
            order.add(costPriceField);
            order.add(this.saveToStockNowButton);
        
        // Applies only inside the Basic tab panel, in the order listed above, from the wholesale
        // box through to the save button.
        InventoryFormFocusTraversalPolicy fpoolicy = new InventoryFormFocusTraversalPolicy(order);
        this.basicFaceInputPanel.setFocusTraversalPolicy(fpoolicy);
        System.out.println("Inited completed");
        // Cash listeners route typed amounts into onCashInput. The unit bulk and total bulk fields
        // are not registered here, but on focus; see their focus handlers.
        sellingPriceField.setCashInputListener(this);
         costPriceField.setCashInputListener(this);
          this.exchangeRateField.setCashInputListener(this);
          this.bulkCostPriceField.setCashInputListener(this);
          this.markupRateField.setCashInputListener(this);
          // Real-time monitoring routes the total quantity, units per carton and carton count into
          // onInputProvided.
          quantityField.monitorRealtimeInput(this);
          qtyPerCartonField.monitorRealtimeInput(this);
          cartonQuantityField.monitorRealtimeInput(this);
          // Each barcode input triggers a lookup of existing items by that barcode.
          itemManufacturerBarcodeField.monitorRealtimeInput(new InputFeedbackListener() {
              @Override
              public void onInputProvided(JComponent provider, Object holdingObject, Object input) {
                  // An empty result leaves the form as it is. A match fills it through
                  // setItemToPartition, including the composition model.
                  List<ShopItemView> iview = (List) new LocateShopItemViewByBarCodeOperation(input.toString()).operate();
                  if (!iview.isEmpty()) {
                      setItemToPartition(iview.get(0));
                  }
              }
          });
                  
      
            
    }

    /**
     * Keeps quantities and cost consistent. Each branch parses the input with Double.parseDouble,
     * which throws NumberFormatException for text that is not a number. The per-carton and carton
     * branches rebuild the total quantity as cartons times units per carton, for example 5 cartons
     * of 12 giving 60.0. Every branch ends with computePriceAdjusts, which overwrites
     * costPriceField with the bulk cost divided by the quantity field, so the unit cost written
     * just before it is replaced.
     */
    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Object qty) {
        if (provider == quantityField) {
            // Here the bulk cost is divided by the total quantity just typed.
            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble(""+qty));
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
        
        if (provider == qtyPerCartonField) {
            // The typed per-carton count is combined with the carton count currently in its field.
            Double qtyPerCarton = Double.parseDouble("" + qty);
            Double cartoVol = cartonQuantityField.getDoubleValue();
            Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
            System.out.println("Total " + total );
            // Text first, then the int value. The int version drops any fraction of the product,
            // so 60.0 becomes 60.
            quantityField.setText(""+ total);
            quantityField.setIntValue(total.intValue());
        
            // This branch divides the bulk cost by the per-carton count just typed, before
            // computePriceAdjusts replaces the result.
            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble("" + qty));
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
        
         if (provider == cartonQuantityField) {
            Double cartoVol = Double.parseDouble("" + qty);
             Double qtyPerCarton = qtyPerCartonField.getDoubleValue();
             Double total = CommonMathsUtil.multiply(cartoVol, qtyPerCarton);
             quantityField.setText(""+ total);
             System.out.println("Total " + total );
        
             quantityField.setIntValue(total.intValue());
            // Here the bulk cost is divided by the carton count just typed, before
            // computePriceAdjusts replaces the result.
            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), Double.parseDouble("" + qty));
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
        
         
        
    }

    /**
     * Spreads a typed cash amount. A new selling price is copied to the promo, bulk unit, bulk
     * promo and loyalty fields, and multiplied by units per carton into the total bulk price. The
     * total and unit bulk branches derive each other through the per-carton count. A new markup or
     * bulk cost reruns computePriceAdjusts. A new cost or exchange rate refreshes the cost label
     * with the converted cost from getCostPrice. Each branch matches a different field, and the
     * zero-cost label check runs for every caller.
     */
    @Override
    public void onCashInput(final FadeDecimalTextField caller, long value) {
        if (caller == sellingPriceField) {
            // The label shows the amount formatted by formatToFinanceStandard.
            sellingPriceLabel.setText(L.say("Shelf Price: #1", CommonMathsUtil.formatToFinanceStandard(value)));
            promoPriceField.setCashValue(value);
            unitBulkPriceField.setCashValue(value);
            promoPriceField.setCashValue(value);
            itemBulkpromoPriceField.setCashValue(value);
            loyaltyPriceField.setCashValue(value);
            loyaltyBulkPriceField.setCashValue(value);
            
            // Its focus-lost handler keeps this count at 1 or more.
            int qtyperbulk = qtyPerCartonField.getIntValue();
            // With a per-carton count of 1, the total bulk price equals the unit selling price.
            long total = CommonMathsUtil.multiply(value, (double) qtyperbulk);
            totalBulkSellPriceField.setCashValue(total);
        }
        
        if (caller == totalBulkSellPriceField){
            // Reads the field's own value rather than the value argument. Both refer to the same
            // field here.
            long bulkValue = totalBulkSellPriceField.getCashValue();
            int qtyperbulk = qtyPerCartonField.getIntValue();
            // Divides the total bulk price by the per-carton count to get the per-unit bulk price.
            long unitbulk = CommonMathsUtil.divideAsLong(bulkValue, (double) qtyperbulk);
            unitBulkPriceField.setCashValue(unitbulk);
            
            
        }
        if (caller == unitBulkPriceField) {
            long unitValue = unitBulkPriceField.getCashValue();
            int qtyperbulk = qtyPerCartonField.getIntValue();
            // The reverse of the total branch: the unit bulk price times the per-carton count
            // becomes the total.
            long total = CommonMathsUtil.multiply(unitValue, (double) qtyperbulk);
            totalBulkSellPriceField.setCashValue(total);
        }
        
        if (caller == markupRateField) {
            // markupRate takes the new field value first, so the recomputed prices use the new
            // rate.
            this.markupRate = markupRateField.getFloatValue();
            computePriceAdjusts();

        }

        // Runs for every caller. A zero unit cost resets the cost label to its hint text.
        long costValue = costPriceField.getCashValue();
        if(costValue==0)
            costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");
        if (caller == costPriceField) {
            // The label converts with getCostPrice, which multiplies by the exchange rate for
            // foreign currencies, and shows the sales currency code.
            String curr = "" + currChoiceCombo.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();

            Long cost = 0L;

            if (curr.equalsIgnoreCase(money.getType())) {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)));
            } else {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Cost. Price: #1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)));
            }
        }

        // A new rate changes the converted cost, so the label is refreshed with the new
        // getCostPrice value.
        if (caller == exchangeRateField) {
            String curr = "" + currChoiceCombo.getSelectedItem();
            Money money = UIContext.get().getSalesCurrency();
            if (curr.equalsIgnoreCase(money.getType())) {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)));
            } else {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Unit cost price: #1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)));
            }

        }
        
        // Derives the unit cost from the bulk cost over the total quantity, then lets
        // computePriceAdjusts repeat that division and recompute the selling price.
        if (caller == bulkCostPriceField) {
                Double qty = quantityField.getDoubleValue();
            Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), qty);
            costPriceField.setCashValue(unitCost);
            computePriceAdjusts();
        }
     
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private TGrayThemeSimplePanel basicFaceInputPanel;
    private UpperCaseSizeFadeTextField batchGroupNoField;
    /**
     * Invoice total for the whole quantity, in the currency chosen in bulkCurrChoiceCombo.
     * computePriceAdjusts divides it by the total quantity to get the unit cost.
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
     * currency, while getCostInForex returns it unconverted.
     */
    private FadeDecimalTextField costPriceField;
    private JLabel costPriceLabel;
    private FadeDecimalTextField costVATRateField;
    private JComboBox currChoiceCombo;
    /**
     * One of the four rounding boxes in priceAdjustGroup. When it is selected, computePriceAdjusts
     * writes the marked-up price without rounding.
     */
    private JCheckBox dontRoundUpCheck;
    private FadeDecimalTextField exchangeRateField;
    private DatePicker expireDateField;
    private JLabel fileUploadInfoLabel;
    private JComboBox humanTypeField;
    private FadeDecimalTextField itemBulkpromoPriceField;
    private UpperCaseFadeTextField itemColorField;
    private UpperCaseFadeTextField itemLabelField;
    /**
     * Typed or scanned manufacturer code. Real-time input looks up existing items, and a non-empty
     * value switches the choice to the provided barcode.
     */
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private UpperCaseFadeTextField itemSizeField;
    private JCheckBox itemTaxableCheck;
    private UpperCaseFadeTextField itemTypeField;
    private JTabbedPane jTabbedPane1;
    private FadeDecimalTextField loyaltyBulkPriceField;
    private FadeDecimalTextField loyaltyPriceField;
    /**
     * Percentage markup. Its cash input replaces markupRate and reprices.
     */
    private FadeDecimalTextField markupRateField;
    private JCheckBox neverExpireCheck;
    private PicturePanel picturePanel1;
    private JProgressBar pictureUploadProgressbar;
    private JCheckBox price10RoundCheck;
    private FadeDecimalTextField promoPriceField;
    /**
     * Units per carton. Its focus-lost handler keeps it at 1 or more, and bulk prices are
     * multiplied and divided by it.
     */
    private FadeIntTextField qtyPerCartonField;
    /**
     * Total retail units, and the divisor of the bulk cost in computePriceAdjusts.
     */
    private FadeIntTextField quantityField;
    private TGrayThemeSimplePanel rawMaterialMixPanel;
    private PlainWhiteEditableTablePanel rawMaterialTableView;
    private PlainWhiteEditableTablePanel relatedProductsTable;
    private FadeButton saveToStockNowButton;
    private FadeDecimalTextField sellVatRateField;
    private FadeDecimalTextField sellingPriceField;
    private JLabel sellingPriceLabel;
    private JCheckBox sellsInCartonsCheck;
    private ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    private JComboBox storePointCombo;
    private JComboBox supplierOptionCombo;
    /**
     * Total price of one carton. It is paired with unitBulkPriceField, and only the focused one of
     * the two is listened to.
     */
    private FadeDecimalTextField totalBulkSellPriceField;
    private FadeDecimalTextField unitBulkPriceField;
    private JCheckBox useInternalCode;
    private JCheckBox useManuBarcodeCheck;
    private PlainWhiteEditableTablePanel volumePricingModelTable;
    // End of variables declaration//GEN-END:variables

    private RawMaterialComposeModel rawCompose;
    /**
     * Variant rows. additionSettings stores each row that has a product code as a STOCK attribute.
     */
    private InnerProductsModel relatedModel;

    /**
     * Volume pricing rows, saved into the unit price as the string from getPlansForStorage.
     */
    private PricingPlanModel planModel;
    /**
     * Existing item that this entry is based on, set by the three-argument init. When present, it
     * supplies the parent barcode and the parent batch number.
     */
    private ShopItemView parent;
    private ShopInfo info;
    /**
     * Store the stock is created for or received from, set through setRemoteStore.
     */
    private ShopConnection remoteStore;
    /**
     * True when stock is received from another store. getArrivalType then reports DELEGATES
     * instead of NEW_STOCK.
     */
    private boolean delegatedStock;
    private JCheckBox autoUpdateRawCheck;
    private JCheckBox bulkPricingEnableCheck;
    private UpperCaseFadeTextField couponCodeField;
    private UpperCaseSizeFadeTextField descriptionField;
    private UpperCaseFadeTextField drugAgencyCodeFeld;
    private JCheckBox enableExactVolumeDiscountMatchCheck;
    /**
     * Expire alert period, which defaults to 3 Months in initComponents. additionSettings turns it
     * into an alert date and an alert ratio.
     */
    private EmbeddedDateRangeInputField expireAlertDateRangeField;
    private JCheckBox fragileItemCheck;
    private JCheckBox freeShippingCheck;
    private UpperCaseFadeTextField groupBarcodeField;
    private FadeComboBox groupCodeBox;
    private JLabel headerLabel;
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
    /**
     * Production period, stored as whole days on the item and as minutes on the web info.
     */
    private EmbeddedDateRangeInputField productionPeriodPerOrderField;
    private FadeIntTextField quantityPerBatchField;
    /**
     * Deduction method. Its text, with spaces turned into underscores, becomes the item's raw
     * material management type.
     */
    private FadeComboBox rawDeductTypeCombo;
    private FadeIntTextField reOrderLevelField;
    private JCheckBox sellOnlineCheck;
    private UpperCaseSizeFadeTextField shelfLocationField;
    private JComboBox shippingMethodCombo;
    private FadeDecimalTextField supplierDiscountField;
    private JCheckBox takePreOrderCheck1;
    private FadeIntTextField transitTimeField;
    /**
     * Holds the generated unique batch code. The simple barcode style prefixes it with the group
     * code.
     */
    private UpperCaseFadeTextField uniqueCodeField;
    private JCheckBox useSimpleBarcodeStyleCheck;
    private FadeDecimalTextField weightInGramsField;

    /**
     * Cash input from embedded cash fields is not used by this form.
     */
    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {

    }

    /**
     * Called while an auto-complete field is being typed in. It rebuilds the description from the
     * four category fields, unless the user has edited the description; getDescriptionStr then
     * returns the description unchanged.
     */
    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
        descriptionField.setText(getDescriptionStr(","));
    }

    /**
     * Called when an entry is chosen from an auto-complete list. Only selections in the label,
     * colour and size fields notify the listener. Nothing happens without a listener.
     */
    @Override
    public void onSelectedObject(JTextField presentElement, String object) {
        if (this.dataInputListener != null) {

            if (presentElement == itemLabelField || presentElement == itemColorField || presentElement == itemSizeField) {
                Global.log(this, dataInputListener.getClass().getName());
                // The four texts are joined by single spaces and trimmed only at the ends. Type
                // PARACETAMOL with the rest blank gives "PARACETAMOL", while a blank label between
                // filled fields leaves two spaces in the middle.
                String query = itemTypeField.getText() + " " + itemLabelField.getText() + " " + itemColorField.getText() + " " + itemSizeField.getText();
                dataInputListener.onItemTypeRecorded(query.trim());
            }
        }
    }

    /**
     * Sets the barcode text and whether it is used as the item's barcode. Unlike the focus-lost
     * handler, this can select the provided barcode while the text is empty.
     */
    public void setManuBarcode(boolean useAsDefault, String manuBarcode) {
        Global.log(this, "Settings Manucode: " + manuBarcode);
        this.itemManufacturerBarcodeField.setText(manuBarcode);
        this.useManuBarcodeCheck.setSelected(useAsDefault);
    }

    /**
     * Nothing to release.
     */
    @Override
    public void cleanUpResources() {

    }

    /**
     * Prefers the first picture recorded by onUploadEnded. Without one, it returns the link the
     * picture panel holds.
     */
    @Override
    public String getItemPicture() {
        if (!this.pathIdList.isEmpty()) {
            return this.pathIdList.get(0);
        }
        return picturePanel1.getFileLink();
    }

    /**
     * Only changes the panel. pathIdList is untouched, so an uploaded picture still takes
     * precedence in getItemPicture.
     */
    public void setItemPicture(String itemPicture) {
        picturePanel1.setFileLink(itemPicture);
    }

    /**
     * Returns ADD_CODE_APPENDED for every call. getStockImportConflictPolicy is a separate
     * accessor and returns ASK.
     */
    public StockImportConflictOption getStockImportConflictAction() {
        return StockImportConflictOption.ADD_CODE_APPENDED;
    }

    /**
     * A null store changes nothing, not even the delegated flag or the header. Otherwise the flag
     * is stored and the header names the store, worded for received stock when delegated and for
     * stock created for it otherwise.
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
     * Every composed raw item is reduced as RAW_PROCESSING, whatever its index.
     */
    public AuditTypes getReductionType(int index, ShopItemView item) {
        return AuditTypes.RAW_PROCESSING;
    }

    /**
     * Amount of one raw item used: the total quantity entered times the item's processing volume,
     * combined by CommonMathsUtil.multiply2. The index is not used. validateComposition compares
     * this amount with the item's available volume.
     */
    public Double getQtyReduced(int index, ShopItemView item) {
        int units = quantityField.getIntValue();
        double parts = item.getProcessingVolume();
        return CommonMathsUtil.multiply2(units, parts);
    }

    /**
     * Reductions are stamped with the time of the call, not with the arrival date.
     */
    public Date getReductionDate(int index, ShopItemView item) {
        return new Date();
    }

    /**
     * The raw items in the composition table, as updated by the user. validateComposition loops
     * over them and they form the reduction list.
     */
    public List<ShopItemView> getItemsReduced() {
        return rawCompose.getUpdatedItems();
    }

    /**
     * Remark built from the product name field, for example "Used for PARACETAMOL production".
     */
    public String getRemarks(int index, ShopItemView item) {
        return "Used for " + itemTypeField.getText() + " production";
    }

    /**
     * The form is its own reducer, so the getters above supply every deduction value.
     */
    public IStockDataReducer getRawMaterialReducer() {
        return this;
    }

    /**
     * Serialised composition text, saved as the item's description tag set in additionSettings.
     */
    private String getRawMaterialComposition() {
        return new CompositionBuilder(this.rawCompose).getCompositionData();
    }

    /**
     * Checks that each raw item has enough stock for the quantity being produced. For each item
     * the amount from getQtyReduced must not exceed getVolumeBasedOnFlowReport, and a single
     * shortfall fails the whole check. An empty composition passes.
     */
    private boolean validateComposition() {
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

    /**
     * Copies the remaining form fields onto the item, its web info and the audit record during a
     * save: sale flags, dimensions and shipping, delivery timing, the unit price with its promo,
     * loyalty, bulk and volume plan values, raw deduction type, expire alerts, store, picture
     * links, attributes with variants, and currency. The price object, creation time and expire
     * date are read from newItem, so the caller must fill those before calling.
     */
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
        if (itemNotForSaleCheck.isSelected()) {
        }
        // Items saved from this form are always marked ready to sell.
        newItem.setDoNotSellYet(false);
        // Both the sells-in-cartons and the comes-in-cartons flags follow the one wholesale check
        // box.
        newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());
        newItem.setComesInCartons(sellsInCartonsCheck.isSelected());
        // Each unit counts as one part.
        newItem.setPartPerOne(1.0);

        newItem.setNegotiable(negotiableCheck.isSelected());
        newItem.setWeightMilligram(weightInGramsField.getDoubleValue());
        newItem.setItemHeight(itemHeightField.getDoubleValue());
        newItem.setItemWidth(itemWidthField.getDoubleValue());
        newItem.setItemLength(itemLengthField.getDoubleValue());
        // Stored as the combo index, so reordering BIKE, CAR and TRUCK in the combo model changes
        // what a stored value means.
        newItem.setShippingMethod(shippingMethodCombo.getSelectedIndex());
        newItem.setQuantityToReserve(quantityPerBatchField.getIntValue());

        newItem.setApplyCartonDiscount(delegatedStock);
        newItem.setShelfLocation(itemLocationField.getText());

        // Metric and value come from the expire alert field. They are read now and used further
        // down for the alert ratio and date.
        String metric = expireAlertDateRangeField.getMetric();
        Integer value = expireAlertDateRangeField.getValue();

        // The combo's selection then replaces this default. Its first entry is also "unit".
        newItem.setUnitOfMeasure("unit");
        String msure = (String) measureUnitsCombo.getSelectedItem();
        newItem.setUnitOfMeasure(msure);
        newItem.setSellOnline(this.sellOnlineCheck.isSelected());
        newItem.setWeightMilligram(this.weightInGramsField.getDoubleValue());
        newItem.setFreeShipping(this.freeShippingCheck.isSelected());
        newItem.setSupportPreOrder(this.takePreOrderCheck1.isSelected());
        // The item receives the period in whole days. The web info receives it in minutes.
        newItem.setDaysToDeliveritem(this.productionPeriodPerOrderField.getPeriodInWholeDays());
        newItem.setMaxOrderPerDeliveryPeriod((double) this.maxQtyPerDeliveryPeriod.getIntValue());
        // The item minimum is fixed at 1, while the web info takes its minimum from the
        // free-shipping field below.
        newItem.setMinimumQtyOrder(1.0);
        newItem.setFragileItem(this.fragileItemCheck.isSelected());
        newItem.setMaxTransitTime(this.transitTimeField.getIntValue());
        // The reorder level becomes the item's alert volume.
        newItem.setAlertVolume(reOrderLevelField.getIntValue());
        newItem.setApplyCartonDiscount(this.bulkPricingEnableCheck.isSelected());

        webInfoObj.setWeightMilligram(this.weightInGramsField.getDoubleValue());
        // The agency code field goes only to the web info.
        webInfoObj.setAgencyItemCode(this.drugAgencyCodeFeld.getText());
        webInfoObj.setItemHeight(this.itemHeightField.getDoubleValue());
        webInfoObj.setItemWidth(this.itemWidthField.getDoubleValue());
        webInfoObj.setItemLength(this.itemLengthField.getDoubleValue());
        webInfoObj.setShippingMethod(shippingMethodCombo.getSelectedIndex());
        webInfoObj.setQuantityToReserve(quantityPerBatchField.getIntValue());
        webInfoObj.setWeightMilligram(this.weightInGramsField.getDoubleValue());
        webInfoObj.setFreeShipping(this.freeShippingCheck.isSelected());
        webInfoObj.setSupportPreOrder(this.takePreOrderCheck1.isSelected());
        // The same period as the item's whole days, here in minutes.
        webInfoObj.setMinutesToProcess(this.productionPeriodPerOrderField.getPeriodInMinutes());
        webInfoObj.setMaxOrderPerDeliveryPeriod((double) this.maxQtyPerDeliveryPeriod.getIntValue());
        webInfoObj.setMinimumQtyOrder((double) this.minimumOrderFreeShippingField.getIntValue());
        webInfoObj.setFragileItem(this.fragileItemCheck.isSelected());
        webInfoObj.setMaxTransitTime(this.transitTimeField.getIntValue());
        // The remarks text fills both the web info text and the product remarks.
        webInfoObj.setWebInfo(this.productRemarksArea.getText());
        webInfoObj.setProductRemarks(this.productRemarksArea.getText());

        // Changes the price object already attached to the item rather than making a new one.
        UnitPrice up = newItem.getPrice();
        // The internet price equals the shelf price.
        up.setInternetSellingPrice(sellingPriceField.getCashValue());
        up.setLoyaltyPrice(loyaltyPriceField.getCashValue());
        up.setLoyaltyBulkPrice(loyaltyBulkPriceField.getCashValue());
        // The bulk volume is the per-carton count.
        up.setBulkVolumeBasic(this.qtyPerCartonField.getDoubleValue());
        up.setCouponCode(this.couponCodeField.getText());
        up.setPromoUnitPrice(this.promoPriceField.getCashValue());
        up.setBulkUnitPromoPrice(this.itemBulkpromoPriceField.getCashValue());
        up.setEnableBulkpricing(this.bulkPricingEnableCheck.isSelected());
        up.setBulkUnitPrice(this.unitBulkPriceField.getCashValue());
        // The currency is looked up by the code text shown in currChoiceCombo.
        up.setCurrency(Money.findByCode("" + this.currChoiceCombo.getSelectedItem()));
        up.setExchangeRate(this.exchangeRateField.getFloatValue());
        // The price sum is the unit selling price, whether typed or computed.
        up.setPriceSum(sellingPriceField.getCashValue());
        up.setNegotiable(this.negotiableCheck.isSelected());
        // The supplier discount field supplies the cost discount.
        up.setCostDiscount(this.supplierDiscountField.getCashValue());
        up.setBulkApplicableAtExactVol(this.enableExactVolumeDiscountMatchCheck.isSelected());

        // All volume pricing rows become one stored string.
        String pPlan = planModel.getPlansForStorage();
        up.setVolumePricePlan(pPlan);

        // Combo text such as "ON STOCK" becomes ON_STOCK. With no selection the type defaults to
        // ON_SOLD.
        Object autoDedType = this.rawDeductTypeCombo.getSelectedItem();
        if (autoDedType != null) {
            newItem.setRawMaterialManType(autoDedType.toString().replaceAll(" ", "_"));
        } else {
            newItem.setRawMaterialManType("ON_SOLD");
        }

        // The alert ratio and the alert date are both measured back from the expire date by the
        // chosen metric and value, for example 3 Months before it with the defaults from
        // initComponents.
        double ratioAlert = CommonDateUtils.getRatioTillFutureDateFromDaysBefore(newItem.getCreationTime(), metric, value, newItem.getExpireDate());
        newItem.setExpireAlertRatio(ratioAlert);

        Date point = CommonDateUtils.getBackDateFromSomeDate(newItem.getExpireDate(), metric, value);
        newItem.setExpireDateAlert(point);

        // A chosen store sets the store code and overrides the shelf location set earlier with the
        // store's short name.
        ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
        if (istore != null) {
            newItem.setStoreCode(istore.getStorePushId());
            newItem.setShelfLocation(istore.getShopShortName());
        }

        // Picture links are filled by count: one, two or three recorded pictures fill that many
        // links. An empty list, or more than three, leaves the links as they are.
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

        // Attributes from the attributes table, plus one STOCK attribute for each variant row that
        // has a product code.
        List<ShopItemAttribute> sats = shopItemAttributesTablePanel1.getAttributeList();
        Map<String, String> metaData = new HashMap<>();

        // The barcode goes into the cached metadata under key "5". Variant codes are added under
        // their own codes.
        metaData.put("5", newItem.getBarCode());

        // Related inner products are stored both as STOCK attributes and in the cached description
        List<InternalGroupItems> inners = relatedModel.getUpdatedItems();
        int i = 0;
        for (InternalGroupItems inner : inners) {
            ShopItemAttribute shopatt = new ShopItemAttribute();
            // Rows without a product code are skipped entirely, in both the attributes and the
            // metadata.
            if (inner.getProductCode() != null && !inner.getProductCode().isEmpty()) {
                shopatt.setAttributeKey(inner.getProductCode());
                shopatt.setAttributeValue(inner.getProductName());

                shopatt.setAttributeType("STOCK");
                metaData.put(inner.getProductCode(), inner.getProductName());
                sats.add(shopatt);
            }

        }
        // Stores the map's toString, for example {5=..., CODE1=NAME1}. HashMap gives no fixed
        // entry order.
        newItem.setCacheDesc("" + metaData);

        // An empty attribute list leaves the item's attributes unset.
        if (!sats.isEmpty()) {
            newItem.setShopItemAttributes(sats);
        }

        // In the sales currency the audit rate is 1; otherwise it is the typed rate. The unit
        // forex cost is the unconverted cost field in both cases.
        String curr = "" + this.currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();

        auditInfo.setCurrency(curr);
        if (curr.equalsIgnoreCase(money.getType())) {
            auditInfo.setExchangeRate(1f);
            auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
        } else {
            auditInfo.setExchangeRate(this.exchangeRateField.getFloatValue());
            auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
        }

        // Follows the check box on the Composition tab. The box still counts for basic accounts,
        // whose Composition tab was removed.
        newItem.setAutoManageRawMaterials(this.autoUpdateRawCheck.isSelected());
        newItem.setDescriptionTagSet(getRawMaterialComposition());

        // Every item from this form is saved with class type STOCK.
        newItem.setClassType("STOCK");
    }

    /**
     * Conflicts during stock import are to be asked about. Compare getStockImportConflictAction.
     */
    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        return StockImportConflictOption.ASK;
    }

    /**
     * Sets the text only. The manufacturer-barcode choice is left for the focus-lost handler or
     * validation to update.
     */
    public void setBarcodeValue(String barcodeValue) {
        this.itemManufacturerBarcodeField.setText(barcodeValue);
    }

    /**
     * Loads an existing item into the form: category names, selling and cost prices, exchange
     * rate, currency, expiry and tax flags, shelf, description, group barcode and composition. A
     * null view changes nothing. rawCompose must exist, so this must run only after an init
     * overload has created it.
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
            exchangeRateField.setText("" + tprice.getExchangeRate());
            // Selects by the currency code string, matching the code strings in the combo model.
            // Selecting a different currency fires currChoiceComboItemStateChanged, which sets the
            // rate field from saved settings.
            currChoiceCombo.setSelectedItem(tprice.getCurrency().getCcCode());
            neverExpireCheck.setSelected(item.getNeverExpire());
            itemTaxableCheck.setSelected(tprice.getTaxable());
            shelfLocationField.setText(item.getShelfLocation());
            descriptionField.setText(v.getItemDescription());

            groupBarcodeField.setText(item.getParentBarCode());
            rawCompose.update(v);
        }
    }

    /**
     * The supplier chosen in the combo. validateEntries refuses to save while it is null.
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

    public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        return new StringBuilder()
                .append(human.getTagNumber())
                .append(type.getTagNumber())
                .append(type.getTagNumber())
                .append(label.getTagNumber())
                .append(size.getTagNumber())
                .toString();
    }

    /**
     * The simple style builds the barcode from the selected group code followed by the unique code
     * text; group A with code 0012 gives A0012. Otherwise the shared context builds it from the
     * five category levels.
     */
    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        if (useSimpleBarcodeStyleCheck.isSelected()) {
            return this.groupCodeBox.getSelectedItem() + uniqueCodeField.getText();
        }
        return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
    }

    /**
     * The string is parsed as a whole number, so text such as "12.50" throws
     * NumberFormatException.
     */
    public void setPriceValueField(String price) {
        sellingPriceField.setCashValue(new Long(price));
    }

    /**
     * Discounts passed in this way are ignored.
     */
    public void setDiscountField(String discount) {
    }
    /**
     * Starts as FALSE.
     *
     * Starts false, so inputAfterSubmit reports no result unless it is changed.
     */
    private Boolean ok = Boolean.FALSE;
    /**
     * Set and read by the save flow through the setter and getter below.
     */
    private Long lastOperationTag;
    private String itemParentBatchNo;
    private String barCodeAppend;
    private ModalWindowDialogUI winUi;
    /**
     * True once the user has focused or typed in the description. getDescriptionStr then returns
     * the typed text instead of rebuilding it. A save and resetPanel set it back to false.
     */
    private boolean descriptionFieldDirty;

    private javax.swing.JButton addNewCategoryButton;
    private javax.swing.JButton addNewSupplierAction;
    private javax.swing.JButton addRawItemsButton;
    private javax.swing.JButton addRelatedItemsButton;
    private TGrayThemeSimplePanel advancedTabBoxPanel;
    private javax.swing.JComboBox ageGroupCombo;
    private com.michaelbaranov.microba.calendar.DatePicker arrivalDateField;
    private javax.swing.JCheckBox autoDepreciateCheck;
    private javax.swing.JMenuItem backToBasicOptionsCheck;
    private javax.swing.ButtonGroup barcodeTypeButtonGroup;
    private javax.swing.JLabel barcodelabel;
    private javax.swing.JLabel barcodelabel1;
    private javax.swing.JLabel barcodelabel2;
    private javax.swing.JButton bluetoothButton;
    private javax.swing.JButton bluetoothButton1;
    private javax.swing.JComboBox bulkCurrChoiceCombo;
    private javax.swing.JLabel catFourLabel1;
    private javax.swing.JLabel catThreeLabel1;
    private javax.swing.JLabel catTwoLabel3;
    private javax.swing.JLabel catTwoLabel4;
    private javax.swing.JLabel catTwoLabel5;
    private javax.swing.JLabel catTwoLabel6;
    private javax.swing.JLabel catTwoLabel7;
    private javax.swing.JButton choosePictureFileButton;
    private javax.swing.JButton clearAllButton;
    private javax.swing.JLabel costPriceLabel1;
    private javax.swing.JLabel costPriceLabel2;
    private javax.swing.JLabel dateArrivalLabel;
    private javax.swing.JLabel dateArrivalLabel1;
    private javax.swing.JLabel dateExpireLabel;
    private javax.swing.JLabel dateExpireLabel1;
    private javax.swing.JLabel descLabel;
    private javax.swing.JCheckBox doNothingCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField exchangeRateBulkField;
    private javax.swing.JLabel fileUploadInfoLabel1;
    private javax.swing.JCheckBox includeVATCheck;
    private javax.swing.JLabel itemDescLabel1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JToolBar jToolBar4;
    private javax.swing.JToolBar jToolBar7;
    private javax.swing.JToolBar jToolBar8;
    private javax.swing.JToolBar jToolBar9;
    private javax.swing.JLabel labelMessage;
    private javax.swing.JLabel labelMessage1;
    private javax.swing.JLabel labelMessage2;
    private javax.swing.JCheckBox neverSellIfExpireCheck;
    private javax.swing.JCheckBox notifyOnExpiryCheck;
    private javax.swing.JLabel qtyLabel;

    /**
     * Builds every component, the popup menu and the seven tabs, and wires each event to its
     * handler. Apart from the resource bundle and icons, nothing here reads settings or data; init
     * applies settings defaults later. All listeners added here are live before init runs, so the
     * setSelected calls in init fire these handlers.
     */
    private void initComponents() {
        // barcodeTypeButtonGroup makes the generated and provided barcode choices exclusive. The
        // groups below do the same for their own members.
        barcodeTypeButtonGroup = new javax.swing.ButtonGroup();
        vatButtonGroup = new javax.swing.ButtonGroup();
        optionsMenu = new javax.swing.JPopupMenu();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        openAdditionalOptionsItem = new javax.swing.JMenuItem();
        backToBasicOptionsCheck = new javax.swing.JMenuItem();
        resetCheck = new javax.swing.JMenuItem();
        notifyOnExpiryCheck = new javax.swing.JCheckBox();
        sellsInCartonCheck = new javax.swing.JCheckBox();
        slashPricesCheck = new javax.swing.JCheckBox();
        autoDepreciateCheck = new javax.swing.JCheckBox();
        vatExcludeCheck = new javax.swing.JCheckBox();
        ageGroupCombo = new javax.swing.JComboBox();
        dateExpireLabel1 = new javax.swing.JLabel();
        arrivalDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        dateArrivalLabel1 = new javax.swing.JLabel();
        roundedUpButtonGroup = new javax.swing.ButtonGroup();
        itemNotForSaleCheck = new javax.swing.JCheckBox();
        procurementNoticeGroup = new javax.swing.ButtonGroup();
        sellsInCartonsCheck = new javax.swing.JCheckBox();
        bluetoothButton = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        picturePanel1 = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        pictureUploadProgressbar = new javax.swing.JProgressBar();
        fileUploadInfoLabel = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        sellingPriceLabel5 = new javax.swing.JLabel();
        supplierDiscountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel6 = new javax.swing.JLabel();
        unitPermittedDiscountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        volumePricingModelTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        sellingPriceLabel4 = new javax.swing.JLabel();
        catTwoLabel5 = new javax.swing.JLabel();
        shopItemAttributesTablePanel1 = new com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel();
        currChoiceCombo = new javax.swing.JComboBox();
        exchangeRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        costPriceLabel = new javax.swing.JLabel();
        sellingPriceLabel3 = new javax.swing.JLabel();
        priceAdjustGroup = new javax.swing.ButtonGroup();
        bulkPricingEnableCheck = new javax.swing.JCheckBox();
        totalBulkSellPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel10 = new javax.swing.JLabel();
        couponCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        barcodelabel2 = new javax.swing.JLabel();
        maxQtyPerDeliveryPeriod = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        shelfLabel9 = new javax.swing.JLabel();
        productionPeriodPerOrderField = new com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField();
        shelfLabel8 = new javax.swing.JLabel();
        bluetoothButton1 = new javax.swing.JButton();
        neverExpireCheck = new javax.swing.JCheckBox();
        itemColorField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        catFourLabel = new javax.swing.JLabel();
        shelfLabel1 = new javax.swing.JLabel();
        useSimpleBarcodeStyleCheck = new javax.swing.JCheckBox();
        groupCodeBox = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox();
        uniqueCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        dateArrivalLabel = new javax.swing.JLabel();
        shelfLocationField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
        catFiveLabel = new javax.swing.JLabel();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        headerLabel = new javax.swing.JLabel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        basicFaceInputPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jToolBar7 = new javax.swing.JToolBar();
        searchItemDetailsButton = new javax.swing.JButton();
        catOneLabel = new javax.swing.JLabel();
        itemTypeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        catTwoLabel = new javax.swing.JLabel();
        catThreeLabel = new javax.swing.JLabel();
        itemLabelField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        barcodelabel = new javax.swing.JLabel();
        humanTypeField = new javax.swing.JComboBox();
        itemManufacturerBarcodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        jToolBar8 = new javax.swing.JToolBar();
        addNewCategoryButton = new javax.swing.JButton();
        sellingPriceLabel = new javax.swing.JLabel();
        sellingPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        useInternalCode = new javax.swing.JCheckBox();
        useManuBarcodeCheck = new javax.swing.JCheckBox();
        expireDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        dateExpireLabel = new javax.swing.JLabel();
        bulkCostPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        costPriceLabel1 = new javax.swing.JLabel();
        bulkCurrChoiceCombo = new javax.swing.JComboBox();
        shelfLabel13 = new javax.swing.JLabel();
        exchangeRateBulkField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        costPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        costPriceLabel2 = new javax.swing.JLabel();
        qtyPerCartonField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        qtyLabel2 = new javax.swing.JLabel();
        unitBulkPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel1 = new javax.swing.JLabel();
        catTwoLabel4 = new javax.swing.JLabel();
        supplierOptionCombo = new javax.swing.JComboBox();
        jToolBar9 = new javax.swing.JToolBar();
        addNewSupplierAction = new javax.swing.JButton();
        cartonQuantityField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        qtyLabel3 = new javax.swing.JLabel();
        quantityField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        qtyLabel = new javax.swing.JLabel();
        batchGroupNoField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
        shelfLabel = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        descLabel = new javax.swing.JLabel();
        descriptionField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
        printLabelNow = new javax.swing.JCheckBox();
        catThreeLabel1 = new javax.swing.JLabel();
        drugAgencyCodeFeld = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        itemSizeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        catFourLabel1 = new javax.swing.JLabel();
        priceDetailsForm = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        itemTaxableCheck = new javax.swing.JCheckBox();
        costVATRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellVatRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        vatRateLabel = new javax.swing.JLabel();
        vatRateLabel2 = new javax.swing.JLabel();
        loyaltyPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        loyaltyBulkPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel8 = new javax.swing.JLabel();
        sellingPriceLabel9 = new javax.swing.JLabel();
        sellingPriceLabel7 = new javax.swing.JLabel();
        itemBulkpromoPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        promoPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel2 = new javax.swing.JLabel();
        enableExactVolumeDiscountMatchCheck = new javax.swing.JCheckBox();
        negotiableCheck = new javax.swing.JCheckBox();
        markupRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        shelfLabel12 = new javax.swing.JLabel();
        includeVATCheck = new javax.swing.JCheckBox();
        price100RoundCheck = new javax.swing.JCheckBox();
        dontRoundUpCheck = new javax.swing.JCheckBox();
        price10RoundCheck = new javax.swing.JCheckBox();
        price1000RoundCheck = new javax.swing.JCheckBox();
        groupBarcodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        barcodelabel1 = new javax.swing.JLabel();
        measureUnitsCombo = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox();
        qtyLabel4 = new javax.swing.JLabel();
        relatedProductsPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jToolBar3 = new javax.swing.JToolBar();
        resetRelatedItemsTableButton = new javax.swing.JButton();
        addRelatedItemsButton = new javax.swing.JButton();
        labelMessage1 = new javax.swing.JLabel();
        relatedProductsTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        rawMaterialMixPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        rawMaterialTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        autoUpdateRawCheck = new javax.swing.JCheckBox();
        labelMessage = new javax.swing.JLabel();
        jToolBar2 = new javax.swing.JToolBar();
        addRawItemsButton = new javax.swing.JButton();
        resetButton = new javax.swing.JButton();
        clearAllButton = new javax.swing.JButton();
        rawDeductTypeCombo = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox();
        qtyLabel5 = new javax.swing.JLabel();
        shippingDetailsPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        sellOnlineCheck = new javax.swing.JCheckBox();
        labelMessage2 = new javax.swing.JLabel();
        picturePanel2 = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        pictureUploadProgressbar1 = new javax.swing.JProgressBar();
        fileUploadInfoLabel1 = new javax.swing.JLabel();
        jToolBar4 = new javax.swing.JToolBar();
        choosePictureFileButton = new javax.swing.JButton();
        advancedTabBoxPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        expireAlertDateRangeField = new com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField();
        neverSellIfExpireCheck = new javax.swing.JCheckBox();
        vatRateLabel1 = new javax.swing.JLabel();
        supplierNoticeEachOrderCheck = new javax.swing.JCheckBox();
        supplierNoticeAtReOrderLevelCheck = new javax.swing.JCheckBox();
        catTwoLabel3 = new javax.swing.JLabel();
        doNothingCheck = new javax.swing.JCheckBox();
        storePointCombo = new javax.swing.JComboBox();
        catTwoLabel6 = new javax.swing.JLabel();
        itemLocationField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        shelfLabel14 = new javax.swing.JLabel();
        reOrderLevelField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        shelfLabel10 = new javax.swing.JLabel();
        takePreOrderCheck1 = new javax.swing.JCheckBox();
        shelfLabel4 = new javax.swing.JLabel();
        shippingMethodCombo = new javax.swing.JComboBox();
        itemWidthField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        shelfLabel5 = new javax.swing.JLabel();
        itemHeightField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        quantityPerBatchField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        freeShippingCheck = new javax.swing.JCheckBox();
        shelfLabel11 = new javax.swing.JLabel();
        itemLengthField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        shelfLabel7 = new javax.swing.JLabel();
        fragileItemCheck = new javax.swing.JCheckBox();
        minimumOrderFreeShippingField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        itemDescLabel1 = new javax.swing.JLabel();
        shelfLabel6 = new javax.swing.JLabel();
        shelfLabel3 = new javax.swing.JLabel();
        transitTimeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        weightInGramsField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        suppliesInfoPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        productRemarksArea = new javax.swing.JTextArea();
        catTwoLabel7 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        saveToStockNowButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        resetFieldsButton1 = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        resetFieldsButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        resetFieldsButton2 = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();

        optionsMenu.add(jSeparator1);

        openAdditionalOptionsItem.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // A missing bundle or key throws MissingResourceException, so the three menu texts need
        // entries in ha/lang/UIAlerts.
        final ResourceBundle bundle = ResourceBundle.getBundle("ha/lang/UIAlerts");
        openAdditionalOptionsItem.setText(bundle.getString("inventory.newform.openadditionaloption"));
        openAdditionalOptionsItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openAdditionalOptionsItemActionPerformed(evt);
            }
        });
        optionsMenu.add(openAdditionalOptionsItem);

        backToBasicOptionsCheck.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        backToBasicOptionsCheck.setText(bundle.getString("inventory.newform.backtobasic"));
        backToBasicOptionsCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backToBasicOptionsCheckActionPerformed(evt);
            }
        });
        optionsMenu.add(backToBasicOptionsCheck);

        resetCheck.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        resetCheck.setText(bundle.getString("inventory.newform.resetbutton"));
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
        // Age group choices. getAgeGroup returns the selected text, or "All" when nothing is
        // selected.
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
        });

        dateArrivalLabel1.setDisplayedMnemonic('h');
        dateArrivalLabel1.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        dateArrivalLabel1.setText("Supply Date");

        itemNotForSaleCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        itemNotForSaleCheck.setSelected(true);
        itemNotForSaleCheck.setText("<html>Item Not For Sale Till Other Batches Sell Out (FIFO)</html>");
        itemNotForSaleCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                itemNotForSaleCheckItemStateChanged(evt);
            }
        });

        // The wholesale box switches, through its handler, which of the bulk unit price and
        // per-carton fields is editable.
        sellsInCartonsCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellsInCartonsCheck.setText("Wholesale Units");
        sellsInCartonsCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                sellsInCartonsCheckItemStateChanged(evt);
            }
        });

        bluetoothButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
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
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setOpaque(false);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        // Picture panel used for uploads. Its progress bar and info label sit at its bottom
        // through the group layout below.
        picturePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(247, 247, 247), 3));
        picturePanel1.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel.setFont(new java.awt.Font("Segoe UI", 2, 11)); // NOI18N
        fileUploadInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel.setText("Double-Click or Drag Picture to Surface to Upload Now...");

        // GroupLayout needs every child in both a horizontal and a vertical group. Here the
        // progress bar and label share the width and sit under a flexible top gap.
        final GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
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

        volumePricingModelTable.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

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
        // Currency codes are plain strings. Comparing the chosen code with the sales currency type
        // decides whether the rate field is enabled and whether costs are converted.
        currChoiceCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "NGN", "USD", "EUR", "AED", "GBP", "CNY", "RSA" }));
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The item listener saves the chosen currency and swaps the exchange rate; see
        // currChoiceComboItemStateChanged.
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

        costPriceLabel.setDisplayedMnemonic('p');
        costPriceLabel.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        costPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel.setLabelFor(costPriceField);
        costPriceLabel.setText("<html>Unit cost price</html>");

        sellingPriceLabel3.setDisplayedMnemonic('p');
        sellingPriceLabel3.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellingPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        sellingPriceLabel3.setText("Internet Price");

        bulkPricingEnableCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        bulkPricingEnableCheck.setText("<html>Enable bulk price</html>");
        bulkPricingEnableCheck.setOpaque(false);
        bulkPricingEnableCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                bulkPricingEnableCheckItemStateChanged(evt);
            }
        });

        // Gaining focus makes this field, not the unit bulk price, the one whose cash input is
        // listened to.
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

        couponCodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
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

        maxQtyPerDeliveryPeriod.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        maxQtyPerDeliveryPeriod.setHorizontalAlignment(SwingConstants.TRAILING);
        maxQtyPerDeliveryPeriod.setText("1");
        maxQtyPerDeliveryPeriod.setToolTipText("Maximum that can be carried by shipping method");
        maxQtyPerDeliveryPeriod.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        shelfLabel9.setDisplayedMnemonic('z');
        shelfLabel9.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel9.setText("Max. supply volume per period specified");

        shelfLabel8.setDisplayedMnemonic('z');
        shelfLabel8.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel8.setText("supply duration period per order");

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

        neverExpireCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        neverExpireCheck.setText("Never Expires");
        neverExpireCheck.setOpaque(false);

        itemColorField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemColorField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        catFourLabel.setDisplayedMnemonic('c');
        catFourLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catFourLabel.setForeground(new java.awt.Color(51, 51, 51));
        catFourLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFourLabel.setLabelFor(itemColorField);
        catFourLabel.setText("Product Spec./Unique Info:");

        shelfLabel1.setDisplayedMnemonic('z');
        shelfLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel1.setText("Shelf Name");

        useSimpleBarcodeStyleCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        useSimpleBarcodeStyleCheck.setText("<html>Use Simple Style Barcode Below</html>");
        useSimpleBarcodeStyleCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                useSimpleBarcodeStyleCheckItemStateChanged(evt);
            }
        });

        groupCodeBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Group codes come from a list of column names. DefaultComboBoxModel selects the first
        // element of a non-empty list, so generateEntryBatchUniqueCode has a selection from the
        // start.
        groupCodeBox.setModel(new javax.swing.DefaultComboBoxModel(new Vector(CommonDataUtils.getExcelSheetColumnNames())));
        groupCodeBox.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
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

        uniqueCodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        // With an Action set, pressing Enter in the field runs CreateUniqueCodeAction, which
        // regenerates the code.
        uniqueCodeField.setAction(new CreateUniqueCodeAction());
        uniqueCodeField.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        uniqueCodeField.getInputMap();
        uniqueCodeField.getActionMap();
        uniqueCodeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                uniqueCodeFieldFocusGained(evt);
            }
        });

        dateArrivalLabel.setDisplayedMnemonic('h');
        dateArrivalLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        dateArrivalLabel.setText("Product Tagging & General Info");

        shelfLocationField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        shelfLocationField.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        shelfLocationField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shelfLocationFieldActionPerformed(evt);
            }
        });

        catFiveLabel.setDisplayedMnemonic('z');
        catFiveLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catFiveLabel.setForeground(new java.awt.Color(51, 51, 51));
        catFiveLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catFiveLabel.setLabelFor(itemSizeField);
        catFiveLabel.setText("Size/Volume/Weight");

        // Settings for the form panel itself. A click on the background hides the auto-complete
        // list.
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
        headerLabel.setText("Create a Pharmaceutical Product");

        // Header strip holding the title label that setRemoteStore rewrites.
        final GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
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

        // Clicking the Basic panel, or hiding it, closes the shared auto-complete list.
        basicFaceInputPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                basicFaceInputPanelMouseClicked(evt);
            }
        });
        basicFaceInputPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                basicFaceInputPanelComponentHidden(evt);
            }
        });

        jToolBar7.setFloatable(false);
        jToolBar7.setOpaque(false);

        searchItemDetailsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search16.png"))); // NOI18N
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

        itemTypeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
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

        itemLabelField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemLabelField.setToolTipText("Sub Group #2");
        itemLabelField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        itemLabelField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                itemLabelFieldFocusGained(evt);
            }
        });

        barcodelabel.setDisplayedMnemonic('h');
        barcodelabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        barcodelabel.setLabelFor(itemManufacturerBarcodeField);
        barcodelabel.setText("<html>Product Barcode/SKU</html>");

        humanTypeField.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        humanTypeField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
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

        // Focus changes and Enter on the barcode field update the barcode choice and notify the
        // listener.
        itemManufacturerBarcodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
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

        addNewCategoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        addNewCategoryButton.setToolTipText("Create a new category");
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
        sellingPriceLabel.setText("<html>Unit Selling Price</html>");

        sellingPriceField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        sellingPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                sellingPriceFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                sellingPriceFieldFocusLost(evt);
            }
        });

        // Within this group, selecting one box deselects the other.
        barcodeTypeButtonGroup.add(useInternalCode);
        useInternalCode.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        useInternalCode.setText("Generate Barcode");
        useInternalCode.setOpaque(false);

        barcodeTypeButtonGroup.add(useManuBarcodeCheck);
        useManuBarcodeCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        useManuBarcodeCheck.setText("Use Provided Barcode");
        useManuBarcodeCheck.setOpaque(false);

        expireDateField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 2));
        // The commit handler does nothing. Picking a date through the picker's action unticks
        // never-expire in expireDateFieldActionPerformed.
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
        dateExpireLabel.setText("Expire Date");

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
        costPriceLabel1.setText("<html>Total cost price (from invoice)</html>");

        bulkCurrChoiceCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        bulkCurrChoiceCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "NGN", "USD", "EUR", "AED", "GBP", "CNY", "RSA" }));
        bulkCurrChoiceCombo.setToolTipText("Exchange Rate Currency");
        bulkCurrChoiceCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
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
        shelfLabel13.setText("Exchange rate");

        // Starts at "1" and disabled. Choosing a bulk currency enables it, and getBulkCostPrice
        // multiplies by it only when that currency differs from the sales currency.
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
        costPriceLabel2.setText("<html>Unit cost price</html>");

        qtyPerCartonField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        qtyPerCartonField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Starts at 1, so each carton begins as a single unit.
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
        qtyLabel2.setText("Carton qty");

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

        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        addNewSupplierAction.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        addNewSupplierAction.setToolTipText("Create a new category");
        addNewSupplierAction.setFocusable(false);
        addNewSupplierAction.setHorizontalTextPosition(SwingConstants.CENTER);
        addNewSupplierAction.setOpaque(false);
        addNewSupplierAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addNewSupplierActionActionPerformed(evt);
            }
        });
        jToolBar9.add(addNewSupplierAction);

        cartonQuantityField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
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
        qtyLabel3.setText("Cartons qty");

        quantityField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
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
        qtyLabel.setText("Total qty (in retail units)");

        batchGroupNoField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        batchGroupNoField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        batchGroupNoField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                batchGroupNoFieldActionPerformed(evt);
            }
        });

        shelfLabel.setDisplayedMnemonic('z');
        shelfLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel.setText("Supply Invoice Id");

        descLabel.setDisplayedMnemonic('h');
        descLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        descLabel.setForeground(new java.awt.Color(51, 51, 51));
        descLabel.setText("Product Label");

        descriptionField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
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

        printLabelNow.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        printLabelNow.setText("Print After Add");
        printLabelNow.setOpaque(false);

        catThreeLabel1.setDisplayedMnemonic('l');
        catThreeLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catThreeLabel1.setForeground(new java.awt.Color(51, 51, 51));
        catThreeLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        catThreeLabel1.setLabelFor(itemLabelField);
        catThreeLabel1.setText("NAFDAC No");

        drugAgencyCodeFeld.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        drugAgencyCodeFeld.setToolTipText("Sub Group #2");
        drugAgencyCodeFeld.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        drugAgencyCodeFeld.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                drugAgencyCodeFeldFocusGained(evt);
            }
        });

        itemSizeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemSizeField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        catFourLabel1.setDisplayedMnemonic('c');
        catFourLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        catFourLabel1.setForeground(new java.awt.Color(51, 51, 51));
        catFourLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        catFourLabel1.setLabelFor(itemColorField);
        catFourLabel1.setText("Item Weight/Size");

        // Basic tab, stacked top to bottom in the vertical group below: supplier, batch and
        // expiry, category fields, quantities, bulk cost with its currency and rate, unit prices,
        // barcode options and description.
        final GroupLayout basicFaceInputPanelLayout = new GroupLayout(basicFaceInputPanel);
        basicFaceInputPanel.setLayout(basicFaceInputPanelLayout);
        basicFaceInputPanelLayout.setHorizontalGroup(
            basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addComponent(descriptionField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addContainerGap())
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                    .addComponent(bulkCurrChoiceCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(bulkCostPriceField, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE))
                                .addComponent(costPriceLabel1))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(shelfLabel13, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)
                                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                    .addComponent(exchangeRateBulkField, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                                    .addGap(0, 0, Short.MAX_VALUE)))
                            .addGap(160, 160, 160))
                        .addGroup(Alignment.TRAILING, basicFaceInputPanelLayout.createSequentialGroup()
                            .addComponent(catTwoLabel4)
                            .addGap(18, 18, 18))
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addComponent(descLabel)
                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
                                            .addComponent(humanTypeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addPreferredGap(ComponentPlacement.RELATED)
                                            .addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(catOneLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                    .addComponent(supplierOptionCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(jToolBar9, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(shelfLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(batchGroupNoField, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(dateExpireLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                            .addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addGap(0, 0, Short.MAX_VALUE))))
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
                                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                        .addComponent(catTwoLabel, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(itemTypeField, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
                                        .addComponent(catFourLabel1)
                                        .addComponent(itemSizeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                                .addComponent(drugAgencyCodeFeld, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(catThreeLabel1, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE))
                                            .addGap(0, 0, Short.MAX_VALUE))
                                        .addComponent(itemLabelField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(catThreeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                                .addComponent(qtyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(qtyPerCartonField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                            .addPreferredGap(ComponentPlacement.RELATED)
                                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                                .addComponent(cartonQuantityField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(qtyLabel3, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE))
                                            .addPreferredGap(ComponentPlacement.RELATED)
                                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                                .addComponent(qtyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                                            .addComponent(useInternalCode)
                                            .addPreferredGap(ComponentPlacement.UNRELATED)
                                            .addComponent(useManuBarcodeCheck, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(ComponentPlacement.UNRELATED)
                                            .addComponent(printLabelNow)))
                                    .addGap(0, 0, Short.MAX_VALUE)))
                            .addContainerGap())))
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
                        .addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(batchGroupNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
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
                            .addComponent(catTwoLabel)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(itemTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addComponent(catThreeLabel)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(itemLabelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(catThreeLabel1)
                        .addComponent(catFourLabel1))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(drugAgencyCodeFeld, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(itemSizeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(qtyLabel2)
                                .addComponent(qtyLabel3, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(qtyPerCartonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(cartonQuantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(basicFaceInputPanelLayout.createSequentialGroup()
                            .addComponent(qtyLabel)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(quantityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(costPriceLabel1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(shelfLabel13))
                    .addGap(7, 7, 7)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(bulkCostPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(bulkCurrChoiceCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addComponent(exchangeRateBulkField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(basicFaceInputPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(useInternalCode)
                        .addComponent(useManuBarcodeCheck)
                        .addComponent(printLabelNow))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(descLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(39, Short.MAX_VALUE))
        );

        // Tabs are added in the order Basic, Prices Info, Variants, Composition, Picture,
        // Advanced, Other. Init may remove Composition for basic accounts.
        jTabbedPane1.addTab("Basic", basicFaceInputPanel);

        priceDetailsForm.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 1, 1));

        itemTaxableCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Starts ticked. configureTax then sets it from settings, which fires the taxable handler
        // if the state changes.
        itemTaxableCheck.setSelected(true);
        itemTaxableCheck.setText("VAT-able Product");
        itemTaxableCheck.setOpaque(false);
        itemTaxableCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                itemTaxableCheckItemStateChanged(evt);
            }
        });

        costVATRateField.setHorizontalAlignment(SwingConstants.RIGHT);
        costVATRateField.setText("0.0");
        costVATRateField.setToolTipText("Deducted From VAT from Sales");
        costVATRateField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        costVATRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                costVATRateFieldFocusGained(evt);
            }
        });

        sellVatRateField.setHorizontalAlignment(SwingConstants.RIGHT);
        // The initial rates "5.0" and "0.0" are what itemTaxableCheckItemStateChanged stashes if
        // configureTax unticks the box.
        sellVatRateField.setText("5.0");
        sellVatRateField.setToolTipText("Included VAT Rate in Prices");
        sellVatRateField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        sellVatRateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                sellVatRateFieldFocusGained(evt);
            }
        });

        vatRateLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        vatRateLabel.setText("VAT Rate (%)");

        vatRateLabel2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        vatRateLabel2.setText("Input VAT(%)");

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

        enableExactVolumeDiscountMatchCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        enableExactVolumeDiscountMatchCheck.setSelected(true);
        enableExactVolumeDiscountMatchCheck.setText("<html>Match exact bulk multiples in bulk price</html>");
        enableExactVolumeDiscountMatchCheck.setOpaque(false);
        enableExactVolumeDiscountMatchCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                enableExactVolumeDiscountMatchCheckItemStateChanged(evt);
            }
        });

        negotiableCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        negotiableCheck.setSelected(true);
        negotiableCheck.setText("Permit Discounts on item");
        negotiableCheck.setOpaque(false);
        negotiableCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                negotiableCheckItemStateChanged(evt);
            }
        });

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
        shelfLabel12.setText("Pricing markup rate (%)");

        includeVATCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        includeVATCheck.setText("Adjust for VAT in pricing");
        includeVATCheck.setOpaque(false);
        includeVATCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                includeVATCheckItemStateChanged(evt);
            }
        });

        // The four rounding boxes share priceAdjustGroup, and each box's handler reruns
        // computePriceAdjusts, so changing the rounding reprices at once.
        priceAdjustGroup.add(price100RoundCheck);
        price100RoundCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        price100RoundCheck.setText("Round Up Prices to nearest 100");
        price100RoundCheck.setOpaque(false);
        price100RoundCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                price100RoundCheckItemStateChanged(evt);
            }
        });

        priceAdjustGroup.add(dontRoundUpCheck);
        dontRoundUpCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        // Starts selected, so prices are not rounded unless init or the user picks another box.
        dontRoundUpCheck.setSelected(true);
        dontRoundUpCheck.setText("Dont Round Up");
        dontRoundUpCheck.setOpaque(false);
        dontRoundUpCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                dontRoundUpCheckItemStateChanged(evt);
            }
        });

        priceAdjustGroup.add(price10RoundCheck);
        price10RoundCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        price10RoundCheck.setText("Round Up Prices to nearest 10");
        price10RoundCheck.setOpaque(false);
        price10RoundCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                price10RoundCheckItemStateChanged(evt);
            }
        });

        priceAdjustGroup.add(price1000RoundCheck);
        price1000RoundCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        price1000RoundCheck.setText("Round Up Prices to nearest 1000");
        price1000RoundCheck.setOpaque(false);
        price1000RoundCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                price1000RoundCheckItemStateChanged(evt);
            }
        });

        groupBarcodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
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

        measureUnitsCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The first entry, "unit", is the initial unit of measure saved by additionSettings.
        measureUnitsCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "unit", "kg", "meter", "yard", "sq/m", "cm", "mm", "km", "piece", "grams", "litre", "mg", "basket", "bucket", "packet", "bowl" }));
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

        // Prices tab: rounding choices, VAT rates, promo and loyalty prices, markup, unit of
        // measure and the group barcode.
        final GroupLayout priceDetailsFormLayout = new GroupLayout(priceDetailsForm);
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
                                .addComponent(vatRateLabel2, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)))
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
                    .addContainerGap(108, Short.MAX_VALUE))
        );
        priceDetailsFormLayout.setVerticalGroup(
            priceDetailsFormLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(priceDetailsFormLayout.createSequentialGroup()
                    .addGroup(priceDetailsFormLayout.createParallelGroup(Alignment.TRAILING)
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
                            .addPreferredGap(ComponentPlacement.RELATED)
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
                    .addPreferredGap(ComponentPlacement.RELATED, 95, Short.MAX_VALUE)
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

        jTabbedPane1.addTab("Prices Info", priceDetailsForm);

        relatedProductsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 1, 1));

        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        resetRelatedItemsTableButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        resetRelatedItemsTableButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetRelatedItemsTableButton.setText("Reset");
        resetRelatedItemsTableButton.setFocusable(false);
        resetRelatedItemsTableButton.setOpaque(false);
        resetRelatedItemsTableButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetRelatedItemsTableButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(resetRelatedItemsTableButton);

        addRelatedItemsButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        addRelatedItemsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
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
        labelMessage1.setText("<html>Enlist product variants under item</html>");

        // Variants tab: a toolbar with reset and add-variant buttons above the variants table.
        final GroupLayout relatedProductsPanelLayout = new GroupLayout(relatedProductsPanel);
        relatedProductsPanel.setLayout(relatedProductsPanelLayout);
        relatedProductsPanelLayout.setHorizontalGroup(
            relatedProductsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(relatedProductsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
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
                    .addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 493, Short.MAX_VALUE)
                    .addContainerGap())
        );

        jTabbedPane1.addTab("Variants", relatedProductsPanel);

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

        addRawItemsButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        addRawItemsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addRawItemsButton.setText("Add Items");
        addRawItemsButton.setFocusable(false);
        addRawItemsButton.setOpaque(false);
        addRawItemsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addRawItemsButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(addRawItemsButton);

        resetButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        resetButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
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
        clearAllButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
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

        rawDeductTypeCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Texts with spaces. additionSettings replaces the spaces with underscores when saving.
        rawDeductTypeCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "ON SOLD", "ON STOCK" }));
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

        // Composition tab: the raw item table with add, reset and clear buttons, the auto-manage
        // box and the deduction method.
        final GroupLayout rawMaterialMixPanelLayout = new GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        rawMaterialMixPanelLayout.setHorizontalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(rawMaterialMixPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)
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
                    .addComponent(rawMaterialTableView, GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(autoUpdateRawCheck)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(qtyLabel5)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(rawDeductTypeCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );

        jTabbedPane1.addTab("Composition", rawMaterialMixPanel);

        sellOnlineCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        sellOnlineCheck.setSelected(true);
        sellOnlineCheck.setText("Upload product to webstore");
        sellOnlineCheck.setOpaque(false);

        labelMessage2.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        labelMessage2.setText("<html>Add a picture to the item to help quickly identify it. <br/>Preferred Dimensions: 640 x 480 (width), Size Max: 1MB</html>");

        picturePanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(247, 247, 247), 3));
        picturePanel2.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel1.setFont(new java.awt.Font("Segoe UI", 2, 11)); // NOI18N
        fileUploadInfoLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel1.setText("Double-Click or Drag Picture to Surface to Upload Now...");

        final GroupLayout picturePanel2Layout = new GroupLayout(picturePanel2);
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

        // Picture tab built around picturePanel2, with the file chooser button and the webstore
        // upload box.
        final GroupLayout shippingDetailsPanelLayout = new GroupLayout(shippingDetailsPanel);
        shippingDetailsPanel.setLayout(shippingDetailsPanelLayout);
        shippingDetailsPanelLayout.setHorizontalGroup(
            shippingDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(shippingDetailsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(shippingDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(picturePanel2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(sellOnlineCheck, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)
                        .addComponent(labelMessage2, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)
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
                    .addPreferredGap(ComponentPlacement.RELATED, 109, Short.MAX_VALUE)
                    .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(sellOnlineCheck, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addGap(15, 15, 15))
        );

        jTabbedPane1.addTab("Picture", shippingDetailsPanel);

        // The default alert is 3 Months before expiry, as used by additionSettings.
        expireAlertDateRangeField.setMetric("Months");
        expireAlertDateRangeField.setValue(new Integer(3));

        neverSellIfExpireCheck.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        neverSellIfExpireCheck.setText("Dont Permit Checkout if Expired");
        neverSellIfExpireCheck.setToolTipText("Item will be removed from store automatically");
        neverSellIfExpireCheck.setOpaque(false);

        vatRateLabel1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        vatRateLabel1.setText("Expire Alert");

        supplierNoticeEachOrderCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        supplierNoticeEachOrderCheck.setSelected(true);
        supplierNoticeEachOrderCheck.setText("Generate and Add to supplier purchase order");
        supplierNoticeEachOrderCheck.setToolTipText("");
        supplierNoticeEachOrderCheck.setOpaque(false);

        // Procurement notice choices. Only the reorder and do-nothing boxes are grouped as
        // exclusive.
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

        procurementNoticeGroup.add(doNothingCheck);
        doNothingCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        doNothingCheck.setSelected(true);
        doNothingCheck.setText("Do Nothing");
        doNothingCheck.setToolTipText("");
        doNothingCheck.setOpaque(false);

        storePointCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        storePointCombo.setToolTipText("Exchange Rate Currency");
        storePointCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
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

        itemLocationField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemLocationField.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N

        shelfLabel14.setDisplayedMnemonic('z');
        shelfLabel14.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel14.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel14.setText("Storage Shelf Address");

        reOrderLevelField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        reOrderLevelField.setHorizontalAlignment(SwingConstants.TRAILING);
        reOrderLevelField.setToolTipText("Maximum that can be carried by shipping method");
        reOrderLevelField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        shelfLabel10.setDisplayedMnemonic('z');
        shelfLabel10.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel10.setText("Re-Order Level");

        takePreOrderCheck1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        takePreOrderCheck1.setText("Allow selling below zero");
        takePreOrderCheck1.setToolTipText("");
        takePreOrderCheck1.setOpaque(false);

        shelfLabel4.setDisplayedMnemonic('z');
        shelfLabel4.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        shelfLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel4.setText("Package Dimensions (W,H,L in cm)");

        shippingMethodCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        // Stored by index in additionSettings.
        shippingMethodCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "BIKE", "CAR", "TRUCK" }));
        shippingMethodCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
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

        quantityPerBatchField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        quantityPerBatchField.setHorizontalAlignment(SwingConstants.TRAILING);
        quantityPerBatchField.setText("1");
        quantityPerBatchField.setToolTipText("Maximum that can be carried by shipping method");
        quantityPerBatchField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        freeShippingCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        freeShippingCheck.setText("Enable FREE Shipping");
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

        minimumOrderFreeShippingField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        minimumOrderFreeShippingField.setHorizontalAlignment(SwingConstants.TRAILING);
        minimumOrderFreeShippingField.setText("1");
        minimumOrderFreeShippingField.setToolTipText("Maximum that can be carried by shipping method");
        minimumOrderFreeShippingField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N

        itemDescLabel1.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        itemDescLabel1.setText("Shipping Parameters");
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

        transitTimeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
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

        // Advanced tab: supplier notices, reorder level, location, selling below zero, expire
        // alert, store, shipping and free shipping.
        final GroupLayout advancedTabBoxPanelLayout = new GroupLayout(advancedTabBoxPanel);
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
                                    .addGap(0, 168, Short.MAX_VALUE)))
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
                                .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(shelfLabel10)
                                        .addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(shelfLabel14)
                                        .addComponent(itemLocationField, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)))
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
                                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(shelfLabel11)
                                        .addComponent(quantityPerBatchField, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)))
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
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(advancedTabBoxPanelLayout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                            .addComponent(shelfLabel10)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(advancedTabBoxPanelLayout.createSequentialGroup()
                            .addComponent(shelfLabel14)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(itemLocationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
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
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                                .addComponent(itemLengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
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

        suppliesInfoPanel.setIgnoreAutoComponentSettings(true);
        suppliesInfoPanel.setIgnoreEdges(true);

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(236, 236, 236), 5));

        productRemarksArea.setColumns(20);
        productRemarksArea.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        productRemarksArea.setLineWrap(true);
        productRemarksArea.setRows(5);
        productRemarksArea.setWrapStyleWord(true);
        productRemarksArea.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setViewportView(productRemarksArea);

        catTwoLabel7.setDisplayedMnemonic('t');
        catTwoLabel7.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        catTwoLabel7.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel7.setText("<html><p style=\"padding:3px;\">Prescription Remarks</p></html>");

        // Other tab: the remarks area, saved as remarks and as web information.
        final GroupLayout suppliesInfoPanelLayout = new GroupLayout(suppliesInfoPanel);
        suppliesInfoPanel.setLayout(suppliesInfoPanelLayout);
        suppliesInfoPanelLayout.setHorizontalGroup(
            suppliesInfoPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(suppliesInfoPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(catTwoLabel7, GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
                        .addComponent(jScrollPane1))
                    .addContainerGap())
        );
        suppliesInfoPanelLayout.setVerticalGroup(
            suppliesInfoPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(catTwoLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(445, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Other", suppliesInfoPanel);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        // The save button runs validation and then the save action; see
        // saveToStockNowButtonActionPerformed.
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

        // Whole form: the header on top, the tabs in the middle taking the spare height, and the
        // toolbar at the bottom.
        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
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
     * Window hosting the form, set by setParentUI. It is hidden by Close and, when closeOnAdd is
     * set, after a save or cancel.
     */
    private Window parentUI;

    @Override
    public Long getLastOperationTag() {
        return lastOperationTag;
    }

    /**
     * The officer recorded for a reduction is the logged-in user, for every item.
     */
    public UserKeys getOfficerInCharge(ShopItemView item) {
        return UIContext.get().loadCurrentUser();
    }

    public String getAgeGroup() {
        if (ageGroupCombo.getSelectedItem() == null) {
            return "All";
        }
        return "" + ageGroupCombo.getSelectedItem();
    }

    /**
     * Source store id for the save flow. A chosen store takes precedence over the licence value
     * below.
     */
    public String getSourceStoreId() {
        ShopConnection istore = (ShopConnection) storePointCombo.getSelectedItem();
        if (istore != null) {
            return istore.getStorePushId();
        }
        // no store chosen: fall back to the licence's data exchange id
        String dataexch = UIContext.get().getLicense().getDataExId();
        return dataexch;
    }

    @Override
    public void setLastOperationTag(Long operationTag) {
        this.lastOperationTag = operationTag;
    }

    /**
     * toString of the selected category. With no selection this throws NullPointerException, which
     * validateEntries prevents by refusing to save without a category.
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
     * Only the type level is upper-cased here. Label, colour and size are returned as their fields
     * hold them.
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
     * The label schema comes from the shared context, not from this form's category captions.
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
        return this.sellingPriceField.getCashValue();
    }

    @Override
    public Float getCostExchRate() {
        return exchangeRateField.getFloatValue();
    }

    @Override
    public String getCurrencyCode() {
        // The code string as shown in the combo, the same text compared with the sales currency
        // type elsewhere.
        return "" + currChoiceCombo.getSelectedItem();
    }

    @Override
    public Long getCostInForex() {
        return costPriceField.getCashValue();
    }

    /**
     * Unit cost in the sales currency. When the chosen code matches the sales currency type, the
     * field is returned as is. Otherwise the cost is multiplied by the rate as a double and
     * truncated: 2001 at rate 1.5 gives 3001.5 and returns 3001. A zero rate, the disabled
     * default, returns 0 for a foreign currency, and validateEntries refuses that before saving.
     */
    @Override
    public Long getCostPrice() {
        String curr = "" + currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        if (curr.equalsIgnoreCase(money.getType())) {

            return this.costPriceField.getCashValue();
        }
        // foreign currency: convert the entered cost with the exchange rate
        Float exchRates = exchangeRateField.getFloatValue();
        Long purchaseValueAtRate = costPriceField.getCashValue();
        Double val = (purchaseValueAtRate.longValue() * new Double(exchRates.floatValue()));
        return val.longValue();
    }

    /**
     * The same conversion as getCostPrice for the invoice total, using the bulk currency and bulk
     * rate: 40000 at 2.0 gives 80000. computePriceAdjusts divides this value by the quantity.
     */
    public Long getBulkCostPrice() {
        String curr = "" + bulkCurrChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        if (curr.equalsIgnoreCase(money.getType())) {

            return this.bulkCostPriceField.getCashValue();
        }
        Float exchRates = exchangeRateBulkField.getFloatValue();
        Long purchaseValueAtRate = bulkCostPriceField.getCashValue();
        Double val = (purchaseValueAtRate.longValue() * new Double(exchRates.floatValue()));
        return val.longValue();
    }

    @Override
    public Float getCostPriceVATRate() {
        return costVATRateField.getFloatValue();
    }

    /**
     * No discount variance, auto discount or margin restriction is offered from this form.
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
     * Parses the field text directly, so an empty or non-numeric entry throws
     * NumberFormatException.
     */
    @Override
    public Float getVATRate() {
        return Float.parseFloat(sellVatRateField.getText());
    }

    /**
     * Cost VAT is included in every case.
     */
    public boolean shouldIncludeCostVAT(){
        return true;
    }
    
    /**
     * Read from settings at each call, defaulting to true. No box on this form affects it.
     */
    public boolean isVatIncludedInPricing() {
        return HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);
    }

    /**
     * The quantity field read as a float and widened to double.
     */
    @Override
    public Double getQtyEntered() {
        return (double) quantityField.getFloatValue();
    }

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

    /**
     * The carton selling price given to the save is the per-unit bulk price field, not the total
     * bulk price.
     */
    @Override
    public Long getCartonSellingPrice() {
        return unitBulkPriceField.getCashValue();
    }

    @Override
    public Date getExpiryDate() {
        // items that never expire get a date far in the future
        if (isNeverExpire()) {
            return CommonDateUtils.nextNYears(80);
        }
        // Otherwise the picker's date, which is the default set in init if the user never changed
        // it.
        return expireDateField.getDate();
    }

    @Override
    public boolean isNeverExpire() {
        return this.neverExpireCheck.isSelected();
    }

    /**
     * When the picker shows a past or future day, that date is returned with whatever time it
     * carries. Only today's date is swapped for the current moment.
     */
    @Override
    public Date getArrivalDate() {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(arrivalDateField.getDate());
        cal2.setTime(new Date());
        // if the date picker is set to today's date, no need to attempt to set on object 
        //just set to current time now
        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) && cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE)) {
            return cal2.getTime();
        }//end of Date check.
        return arrivalDateField.getDate();
    }

    /**
     * Reads the wholesale box, the same box additionSettings uses for both carton flags.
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
     * Reads sellsInCartonCheck, a different box from the wholesale box used by getComesInCartons.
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

    /**
     * Delegated stock is recorded as DELEGATES, and all other stock as NEW_STOCK.
     */
    public AuditTypes getArrivalType() {
        if (delegatedStock) {
            return AuditTypes.DELEGATES;
        }
        return AuditTypes.NEW_STOCK;
    }

    /**
     * The group barcode field takes precedence. When it is empty, the parent item's parent barcode
     * is used if a parent is set, else the manufacturer barcode text, which may itself be empty.
     */
    public String getItemParentBarcode() {
        if (this.groupBarcodeField.getText().isEmpty()) {
            if (parent != null) {
                return parent.loadItemObject().getParentBarCode();
            }
            return this.itemManufacturerBarcodeField.getText();
        }
        return this.groupBarcodeField.getText();
    }

    /**
     * With a parent item this returns the parent's parent barcode, the same value
     * getItemParentBarcode falls back to. Otherwise it returns the itemParentBatchNo field.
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
     * Clears per-item fields and, when closeOnAdd is set and a window is known, hides that window.
     */
    public void resetAfterCancel() {
        resetPanel();
        if (closeOnAdd && (parentUI != null)) {
            parentUI.setVisible(false);
        }
    }

    /**
     * The sequence is advanced from the current one, then resetPanel regenerates the unique code,
     * so the code left on screen uses the new sequence.
     */
    @Override
    public final void resetAfterCommit() {
        // This code is built from the old sequence and is replaced by the one resetPanel
        // generates.
        generateEntryBatchUniqueCode();
        ItemIdSequence seq = DecideTagNumber.incrementSequence(getItemSequence());
        setSequence(seq);
        resetPanel();
        if (closeOnAdd && (parentUI != null)) {
            parentUI.setVisible(false);
        }
    }

    @Override
    public String getUniqueBatchCode() {
        return this.batchGroupNoField.getText();
    }

    @Override
    public String getManuBarCodeValue() {
        return itemManufacturerBarcodeField.getText();
    }

    /**
     * Action bound to the unique code field. Enter there completes the dialog interaction and
     * regenerates the batch code through the focus handler.
     */
    private class CreateUniqueCodeAction extends NoDialogUIAction {

        public CreateUniqueCodeAction() {
            super();
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.complete();
            uniqueCodeFieldFocusGained(null);
        }
    }

    /**
     * Builds the unique batch code from the current sequence, coding style and selected group
     * code. Init must load sequence and invType first. The group combo needs a selection,
     * otherwise toString on null throws NullPointerException.
     */
    private void generateEntryBatchUniqueCode() {
        ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
        String groupCode = groupCodeBox.getSelectedItem().toString();
        uniqueCodeField.setText(itemCodeBuilder.createUniqueBatchCode(sequence, invType, groupCode));
    }

    /**
     * Clicking the form background hides the shared auto-complete list. Many focus handlers below
     * do the same when another field gains focus.
     */
    private void formMouseClicked(MouseEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Choosing a date means the item expires, so never-expire is cleared.
     */
    private void expireDateFieldActionPerformed(ActionEvent evt) {
        neverExpireCheck.setSelected(false);
    }

    private void descriptionFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own alert: a
     * category, an exchange rate for a foreign currency, a non-empty batch number, a barcode of at
     * least five characters when the provided barcode is chosen, a supplier, and enough raw stock
     * for the composition. A non-empty barcode also switches the choice to the provided barcode,
     * even when a later check fails.
     */
    private boolean validateEntries() {
        String curr = "" + currChoiceCombo.getSelectedItem();
        Money money = UIContext.get().getSalesCurrency();
        Object selectedHumanType = humanTypeField.getSelectedItem();
        if (selectedHumanType == null) {
            NiceDialogInteractionManager.alertInfo("Please choose category");
            return false;
        }
        if (!(curr.equalsIgnoreCase(money.getType()))) {
            // Zero is also what the rate field holds when the chosen currency has no saved rate.
            if (exchangeRateField.getFloatValue() == 0) {
                NiceDialogInteractionManager.alertInfo("Please Provide Exchange Rate");
                return false;
            }
        }
        if (this.batchGroupNoField.getText().isEmpty()) {
            NiceDialogInteractionManager.alertInfo("Supply batch cannot be empty!");
            return false;
        }
        // Four characters, such as "1234", fail here, while "12345" passes.
        if (useManuBarcodeCheck.isSelected() && itemManufacturerBarcodeField.getText().length() < 5) {
            NiceDialogInteractionManager.alertInfo("Barcode Entered is too short");
            return false;
        }
        // Runs after the length check, so text typed without ticking the box still switches the
        // choice here.
        if (!itemManufacturerBarcodeField.getText().isEmpty()) {
            useManuBarcodeCheck.setSelected(true);
        }
        Object supChoice = this.supplierOptionCombo.getSelectedItem();
        if (supChoice == null) {
            NiceDialogInteractionManager.alertInfo("Please select the supplier for this product");
            return false;
        }
        // The serialised text is not used here; additionSettings builds it again when saving.
        this.getRawMaterialComposition();
        if (this.validateComposition()) {
            return true;
        }
        NiceDialogInteractionManager.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
        return false;
    }

    /**
     * Saves only when validation passes. The save runs through HarmonyActionExecutor with a
     * SaveItemsIntoStoreAction built from this form, which receives the data listener and is set
     * to run on the AWT thread.
     */
    private void saveToStockNowButtonActionPerformed(ActionEvent evt) {
        Global.log(this, "Posting Inventory Item #1");
        if (validateEntries()) {
            HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
            SaveItemsIntoStoreAction saveItem = new SaveItemsIntoStoreAction(this);
            saveItem.setDataInputListener(dataInputListener);
            // Asks the action to run on the AWT thread, where the Swing fields it reads belong.
            saveItem.setRunInAwtThread(true);
            exec.executeAction(saveItem);
            // Afterwards the description is no longer treated as typed by the user, so the next
            // item builds its description from its category fields.
            descriptionFieldDirty = false;
        }//end of saving action . . .
    }

    private void sellsInCartonCheckItemStateChanged(ItemEvent evt) {
    }

    private void openAdditionalOptionsItemActionPerformed(ActionEvent evt) {
    }

    private void backToBasicOptionsCheckActionPerformed(ActionEvent evt) {
    }

    /**
     * Fills the description from the category fields, selects it for overwriting, and only then
     * marks it dirty. This focus therefore still builds the text, and later rebuilds return
     * whatever the field holds until a save or reset clears the flag.
     */
    private void descriptionFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        //LOAD THE description from what was typed in other fields....
        descriptionField.setText(getDescriptionStr(","));
        descriptionField.selectAll();
        descriptionFieldDirty = true;
    }

    private void expireDateFieldCommit(CommitEvent evt) {
    }

    /**
     * Clears per-item fields but keeps the category fields for the next similar item.
     */
    private void resetFieldsButtonActionPerformed(ActionEvent evt) {
        resetPanel();
    }

    private void qtyPerCartonFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Clears everything resetPanel clears, plus the four category fields, the description, the
     * wholesale box and the units per carton.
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
     * Closes without resetting. With no known window the form stays visible.
     */
    private void resetFieldsButton2ActionPerformed(ActionEvent evt) {
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    /**
     * Enter in the barcode field selects the provided barcode and reports the barcode text to the
     * listener as an item type record.
     */
    private void itemManufacturerBarcodeFieldActionPerformed(ActionEvent evt) {
        useManuBarcodeCheck.setSelected(true);
        if (dataInputListener != null) {
            dataInputListener.onItemTypeRecorded(itemManufacturerBarcodeField.getText());
        }
    }

    /**
     * The unit bulk and total bulk fields derive each other in onCashInput. Only the focused one
     * keeps this form as its cash listener, so a value written into the other cannot feed back
     * into onCashInput.
     */
    private void unitBulkPriceFieldFocusGained(FocusEvent evt) {
        totalBulkSellPriceField.setCashInputListener(null);
        unitBulkPriceField.setCashInputListener(this);
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Runs when the selling price loses focus. When a markup is set and no cost has been entered,
     * the cost is derived back from the price. A cost above zero is never overwritten, and a zero
     * markup derives nothing.
     */
    private void sellingPriceFieldFocusLost(FocusEvent evt) {
        if (markupRate == null) {
            return;
        }
        // derive a missing cost price from the selling price and the markup rate
        if (markupRate > 0f && costPriceField.getCashValue() <= 0L) {
            Long costPriceFromAvg = CommonMathsUtil.calculateCostPriceFromAverageMarkup(sellingPriceField.getCashValue(), markupRate);
            costPriceField.setCashValue(costPriceFromAvg);
        }
    }

    private void descriptionFieldFocusLost(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Any count below 1, including 0 or a negative entry, becomes 1, so per-carton multiplication
     * and division use a real count.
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
     * Lets the user pick a .jpg file and shows it in the given panel. A cancelled pick leaves the
     * panel unchanged.
     */
    private void attachedPicture(PicturePanel apicturePanel1) {
        SimpleFileChooserInputPanel filechose = SimpleFileChooserInputPanel.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING,".jpg");
        NiceDialogInteractionManager opsFile = new NiceDialogInteractionManager();
        File f1 = (File)opsFile.takeInputBeforeContinue(filechose,662, 547);
        if(f1!=null) {
            apicturePanel1.setLinkAsFile(f1);
        }
    }

    private void arrivalDateFieldActionPerformed(ActionEvent evt) {
    }

	private void batchGroupNoFieldActionPerformed(ActionEvent evt) {
	}
	
	/**
	 * Also reached through CreateUniqueCodeAction, and called from init and the group-code handler
	 * with a null event. It hides the list, regenerates the batch code and rebuilds the
	 * description with a space separator, which getDescriptionStr turns into single spaces between
	 * parts.
	 */
	private void uniqueCodeFieldFocusGained(FocusEvent evt) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
		generateEntryBatchUniqueCode();
		descriptionField.setText(getDescriptionStr(" "));
	}

	/**
	 * Saves the chosen group code under inventory.group.code and regenerates the code. JComboBox
	 * fires this for the deselected and for the selected item, so it runs twice per change, both
	 * times reading the new selection.
	 */
	private void groupCodeBoxItemStateChanged(ItemEvent evt) {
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
         * Stash for the VAT texts while the item is non-taxable; see
         * itemTaxableCheckItemStateChanged.
         */
        private String tempCostVat = "0.00";
        private String tempSellVat = "0.00";

    /**
     * Unticking stashes both VAT texts and zeroes them, and ticking restores the stash. The stash
     * holds the texts from the most recent untick, so a rate typed while unticked is discarded
     * when the box is ticked again.
     */
    private void itemTaxableCheckItemStateChanged(ItemEvent evt) {
        if(!itemTaxableCheck.isSelected()){
            tempCostVat = costVATRateField.getText();
            tempSellVat = sellVatRateField.getText();
            sellVatRateField.setText("0.0");
            costVATRateField.setText("0.0");
        }else{
            //something was set before... use it
            sellVatRateField.setText(tempSellVat);
            costVATRateField.setText(tempCostVat);
        }
    }

    private void sellVatRateFieldFocusGained(FocusEvent evt) {
        // nothing for now

    }
    private JButton searchItemDetailsButton;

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
     * JComboBox fires once for the currency left and once for the currency chosen. On the first
     * event the rate field still shows the old currency's rate, so it must be saved under that
     * currency's key before the branch below reloads the field. The sales currency then disables
     * the field at "0", and any other currency loads its saved rate, default "0". The cost label
     * is refreshed last from getCostPrice.
     */
    private void currChoiceComboItemStateChanged(ItemEvent evt) {

        // Remember the chosen currency, and the rate of the one being left, for later sessions
        if (currChoiceCombo.getSelectedItem() != null) {
            HADataBinder.set("inventory.currency", (currChoiceCombo.getSelectedItem()+""));
            // evt.getItem on a DESELECTED event is the code being left, so the rate is saved
            // under, for example, inventory.currency.USD.
            if (evt.getStateChange() == ItemEvent.DESELECTED) {
                HADataBinder.set("inventory.currency." + evt.getItem(), exchangeRateField.getText() + "");
            }
        }
        String curr = (currChoiceCombo.getSelectedItem() + "");
        Money money = UIContext.get().getSalesCurrency();

        // With a sales currency of type NGN, choosing USD enables the field with the last saved
        // USD rate, and returning to NGN disables it at 0 after saving the USD rate.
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

            costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));


        } else {

            Long cost = getCostPrice();

            costPriceLabel.setText(L.say("Cost. Price: #1#2", new String[]{money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)}));
        }



    }

    /**
     * The provided-barcode choice follows whether the field holds text when focus leaves it.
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
     * Disables the lookup button and starts an online lookup by the current barcode.
     * LoadStockItemRecordOnlinePlug re-enables it on success and on its early exits.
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
     * Resets the composition table through its model.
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
     * The button stays disabled while the Bluetooth transfer runs in a dialog, then is re-enabled.
     * The received picture goes to picturePanel1.
     */
    private void bluetoothButtonActionPerformed(ActionEvent evt) {

        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);
    }

    /**
     * "Add Another..." clears the current picture so another can be added. Pictures already
     * recorded in pathIdList stay.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        picturePanel1.resetPicture();
    }

    /**
     * Wholesale mode locks the bulk unit price and unlocks units per carton. Retail mode does the
     * reverse.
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
     * Opens an item picker and adds the chosen items to the composition. A cancelled or empty pick
     * leaves the composition unchanged.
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
     * Adds a category by name. A cancelled dialog returns null and does nothing. An existing name,
     * found by LoadHumanTypeByNameOperation, leaves the combo unchanged without selecting it. A
     * new one gets the name as type and top category, the lower-cased name as id, today's start
     * date and a new tag number.
     */
    private void addNewCategoryButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SimpleUppercaseInputField catenput = new SimpleUppercaseInputField();
        catenput.setQuestion("Enter new product category");
        catenput.setHeading("Create a product category");
        String category = (String) ops.takeInputBeforeContinue(catenput, 300, 240);
        if (category != null) {
            HumanType hum = new LoadHumanTypeByNameOperation(category).operate();
            // Only create the category when none of that name exists yet
            if (hum == null) {
                HumanType hum1 = new HumanType();
                hum1.setHumanType(category);
                hum1.setStartDate(new Date());
                hum1.setTopCategory(category);
                hum1.setCategoryId(category.toLowerCase());
                // The tag number is decided by DecideTagNumber so the category gets its own tag.
                Integer humanTagNo = DecideTagNumber.findATagNumberForHuman();
                hum1.setTagNumber(humanTagNo);

                // Only a successful save rebuilds the combo. A failed save shows nothing.
                boolean ok = new DefaultSaveDataOperation(hum1).operate();
                if (ok) {
                    // The model is rebuilt so the new category is listed before it is selected.
                    humanTypeField.setModel(new HumanTypeComboModel());
                    humanTypeField.setSelectedItem(hum1);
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
     * Resets the variants table.
     */
    private void resetRelatedItemsTableButtonActionPerformed(ActionEvent evt) {
        relatedModel.reset();
    }

    /**
     * Adds an empty variant row.
     */
    private void addRelatedItemsButtonActionPerformed(ActionEvent evt) {
        relatedModel.addnew();
    }

    private void unitPermittedDiscountFieldFocusGained(FocusEvent evt) {
    }

    private void supplierDiscountFieldFocusGained(FocusEvent evt) {
    }

    /**
     * Clicks on the Basic panel hide the auto-complete list.
     */
    private void basicFaceInputPanelMouseClicked(MouseEvent evt) {


        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Leaving the Basic tab hides the list too, so it does not float over another tab.
     */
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
     * Each rounding handler reprices. All four boxes share priceAdjustGroup, so one change fires
     * for the box deselected and for the box selected, repricing twice with the same final
     * selection.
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
     * Mirror of unitBulkPriceFieldFocusGained: this field becomes the one listened to.
     */
    private void totalBulkSellPriceFieldFocusGained(FocusEvent evt) {

        totalBulkSellPriceField.setCashInputListener(this);
        unitBulkPriceField.setCashInputListener(null);


    }

    /**
     * Opens the supplier form and saves the result only when the returned supplier has no id yet.
     * After a save the supplier combo is rebuilt. A failed save shows a hint about email or mobile
     * numbers. Unlike performAction, this does not select the new supplier.
     */
    private void addNewSupplierActionActionPerformed(ActionEvent evt) {

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier s = new Supplier();
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);
        Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 432, 620);

        // A null result from a cancelled dialog, or a supplier that already has an id, is not
        // saved.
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
     * Asks for confirmation before clearing every composition row.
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
     * Last picture file chosen, so the next chooser opens at its location. While null, the chooser
     * opens in the default directory.
     */
    private File saveFile = null;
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
    private JCheckBox supplierNoticeAtReOrderLevelCheck;
    private JCheckBox supplierNoticeEachOrderCheck;
    private PlainThemePanel suppliesInfoPanel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private FadeDecimalTextField unitPermittedDiscountField;
    private ButtonGroup vatButtonGroup;
    private JCheckBox vatExcludeCheck;
    private JLabel vatRateLabel;
    private JLabel vatRateLabel1;
    private JLabel vatRateLabel2;

    /**
     * Opens an image chooser. It is created at the filesystem root, then moved to the last chosen
     * file's location; JFileChooser treats a null directory as the user's default directory. After
     * approval the picture panel gets the file.
     */
    private void choosePictureFileButtonActionPerformed(ActionEvent evt) {
        final JFileChooser saveDialog = new JFileChooser("/");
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
                // A direct cloud upload happens only when the panel has no feedback listener. Init
                // registers this form as one, so after init this call is skipped.
                if (picturePanel1.getPictureUploadFeedback() == null) {
                    picturePanel1.uploadToCloud();
                }
                break;
        }
    }

    /**
     * Same as bluetoothButtonActionPerformed, but for the second Bluetooth button.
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

    private void drugAgencyCodeFeldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void humanTypeFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Creates a supplier like addNewSupplierActionActionPerformed, but also selects it after
     * reloading the combo. A failed save shows a hint, and a cancelled dialog or an existing
     * supplier changes nothing.
     */
    public void performAction(NiceDialogInteractionManager ops) {
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier s = new Supplier();
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);
        Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 460, 620);

        if ((made != null) && (made.getId() == null)) {
            boolean saved = new DefaultSaveDataOperation(made).operate();
            if (saved) {
                supplierOptionCombo.setModel(new StandardComboModel((AbstractReadListOperation) new ListSupplierOperation()));
                supplierOptionCombo.setSelectedItem(made);
            } else {
                ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
            }
        }
    }

    /**
     * Recomputes the unit cost and, when auto-adjust is on, the selling price. The unit cost is
     * getBulkCostPrice divided by the quantity field through divideAsLong, written to the cost
     * field. The selling price comes from calculateSellPriceFromAverageMarkup with markupRate and
     * is rounded up by roundUpPriceFigureMore2 to a denomination that grows tenfold across the 10,
     * 100 and 1000 boxes. Don't Round Up writes it unrounded, and with auto-adjust off the selling
     * price is left untouched.
     */
    private void computePriceAdjusts() {
        Double qty = quantityField.getDoubleValue();
        Long unitCost = CommonMathsUtil.divideAsLong(getBulkCostPrice(), qty);
        costPriceField.setCashValue(unitCost);

        // Default denomination, replaced in each rounding branch. It is not used when no rounding
        // box is selected.
        long denomround = 1000L;

        if (autoAdjustprice) {
            System.out.println("cost: " + unitCost);
            System.out.println("Markup: " + markupRate);
            // The raw marked-up price, before any rounding.
            Long sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(unitCost, markupRate);
            if (price10RoundCheck.isSelected()) {
                denomround = 1000L;
                Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
                sellingPriceField.setCashValue(newPrice);
            } else if (price100RoundCheck.isSelected()) {
                denomround = 10000L;
                Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
                sellingPriceField.setCashValue(newPrice);
            } else if (price1000RoundCheck.isSelected()) {
                denomround = 100000L;
                Long newPrice = CommonMathsUtil.roundUpPriceFigureMore2(sellPrice, denomround);
                sellingPriceField.setCashValue(newPrice);
            } else {
                // Reached when none of the three rounding boxes is selected, which includes the
                // Don't Round Up choice.
                sellingPriceField.setCashValue(sellPrice);
            }
        }
    }

    /**
     * Background activity that looks up an item by barcode through the web service and fills the
     * type, label, colour and size fields from the reply. A null barcode or an unsuccessful reply
     * re-enables the lookup button and ends without marking completion. Only a successful fill
     * marks the activity complete.
     */
    private final class LoadStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {

        private final String barcode;

        public LoadStockItemRecordOnlinePlug(String barcode) {
            this.barcode = barcode;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
            setStarted(true);
            HarmonyWebService web = UIContext.get().getHarmonyService();
            // The licence id identifies the store to the service.
            String storeId = UIContext.get().getLicenseId();
            if (barcode == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }
            // Queries the service by barcode for this store.
            SpikeResponseMap itemResp = web.getInventoryItemDetails(barcode, storeId);
            if (!itemResp.isSuccess()) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }
            Global.log(this, "Finding Product Online: " + itemResp);
            MadexWebResponse itemRespWrap = new MadexWebResponse(itemResp.getResponse());
            // Reads the reply as an item wrapper keyed by the barcode. Its sub-category,
            // manufacturer, variant and additional info fill the four category fields in that
            // order.
            InventoryItemWrapper itemInfo = (InventoryItemWrapper) itemRespWrap.getObject(InventoryItemWrapper.class, barcode);
            itemTypeField.setText(itemInfo.getSubCategory());
            itemLabelField.setText(itemInfo.getManufacturer());
            itemColorField.setText(itemInfo.getVariant());
            itemSizeField.setText(itemInfo.getAdditionalInfo());
            searchItemDetailsButton.setEnabled(true);
            setComplete(true);
        }

        /**
         * Icon for the activity, loaded by name from the image resources.
         */
        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("cloudon32.png");
        }
    }

    /**
     * Clears per-item input for the next entry: barcode, unique code, description and its dirty
     * flag, recorded pictures, per-carton count back to 1, quantity 0, prices and cost, remarks
     * and the picture. Category fields, supplier, batch number, currency and rates are kept. A new
     * unique code is generated and focus returns to the category combo.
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
        String colorType = itemColorField.getText();
        // For example RED#AB becomes RED, and #AB alone becomes empty. RED#A stays as it is,
        // because the code part needs at least two characters.
        if (colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) { //Strip a "#CODE" colour variance suffix from the colour text.
            colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
            itemColorField.setText(colorType);
        }
        generateEntryBatchUniqueCode();
        humanTypeField.requestFocus();
        productRemarksArea.setText("");
        picturePanel1.resetPicture();

        // The label goes back to its plain hint. onCashInput rewrites it when a cost is entered.
        costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");
    }

    /**
     * Only init and resetAfterCommit set the sequence, and generateEntryBatchUniqueCode reads it.
     */
    private void setSequence(ItemIdSequence sequence) {
        this.sequence = sequence;
    }

    public ItemIdSequence getItemSequence() {
        return sequence;
    }

    /**
     * Set by the hosting window so that Close and closeOnAdd can hide it.
     */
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
     * Builds a label from the type, label, colour and size fields, keyed 2 to 5 so the TreeSet
     * visits them in that order, with blank fields dropped. When the description is dirty, the
     * typed text is returned instead.
     */
    private String getDescriptionStr(String seperator) {
        if (descriptionFieldDirty) {
            return descriptionField.getText();
        }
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

        Set<Integer> sortedTagKeys = new TreeSet<>(tags.keySet());
        List<String> headers = new ArrayList<>();
        for (Integer integer : sortedTagKeys) {
            headers.add(tags.get(integer));
        }
        // The separator is trimmed and followed by one space. With "," the parts PARACETAMOL,
        // BRAND and 500MG give "PARACETAMOL, BRAND, 500MG", and with " " they give "PARACETAMOL
        // BRAND 500MG". All fields blank give an empty string.
        return StringUtils.join(headers.iterator(), seperator.trim() + " ");
    }

    /**
     * Result reported to the dialog host.
     */
    @Override
    public Boolean inputAfterSubmit() {
        return ok;
    }
    /**
     * Reported by cancelAction. It starts true.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void initResources(Boolean initModel) {

    }

  
}

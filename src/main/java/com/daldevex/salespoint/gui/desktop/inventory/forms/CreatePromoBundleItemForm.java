/*
 * Captures a promotional bundle item in a Swing form and acts as the data source when it is saved
 * to stock. The panel answers the IStockDataProvider getters from its own fields, and as
 * IStockDataReducer it tells the save which bundle content items to deduct and by how much. A
 * caller builds the form, calls one of the init overloads with the candidate content items and an
 * InventoryDataEntryActionListener, and the user then fills the Basic tab and, where the account
 * allows, the Bundle Content tab. Create Bundle runs validateEntries and then a
 * SaveItemsIntoStoreAction that receives this form, whose additionSettings, getters and reduction
 * methods supply the item data. After a commit, resetAfterCommit advances the item sequence and
 * clears the entry fields, and when closeOnAdd is set and a parent window is known, commit and
 * cancel also hide that window.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.dialogs.NoDialogUIAction;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.InventorySettings;
import com.daldevex.path.Path;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleFileChooserInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUppercaseInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureVieBluetoothPlug;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteAgent;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.gui.desktop.models.HumanTypeComboModel;
import com.daldevex.salespoint.gui.desktop.models.MoneyComboModel;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierOperation;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.salespoint.operations.itemcolors.ListAllItemColorsLikeNameOperation;
import com.daldevex.salespoint.operations.itemlabels.ListAllLabelsLikeNameOperation;
import com.daldevex.salespoint.operations.itemsizes.ListAllItemSizesLikeNameOperation;
import com.daldevex.salespoint.operations.itemtype.ListAllTypeNamesLikeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import ha.lang.L;

import java.awt.Component;
import java.awt.Window;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.commons.lang.StringUtils;

/**
 * One object fills many roles: data provider, reducer, auto-complete listener, picture upload
 * callback, cash input listener and table model listener. Each role is registered on its source
 * inside init, the private init or createAutoCompleteFields, not in the constructor. A form that
 * is only constructed therefore receives none of these callbacks until one of the public init
 * methods has run.
 */
public class CreatePromoBundleItemForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer, CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback,  FadeDecimalTextField.CashInputFieldListener, TableModelListener {

    /**
     * Receives onItemTypeRecorded from onSelectedObject and is also handed to the save action in
     * saveToStockNowButtonActionPerformed. It may stay null. In that case onSelectedObject returns
     * without doing anything, and the save action is given a null listener.
     */
    private InventoryDataEntryActionListener dataInputListener;

    /**
     * Panel manager looked up under the ADD_NEW_STOCK_VIEW key with this panel's GroupLayout. The
     * constructor registers itemDetailsPanelLayer with it as the fadable layer.
     */
    private UIPanelManager manager;

    /**
     * When true, resetAfterCommit and resetAfterCancel hide parentUI after clearing the fields.
     * The no-argument constructor leaves it false, so that form stays open for the next bundle.
     */
    private boolean closeOnAdd;

    /**
     * Average markup percentage read in the private init from accounting.markup.average.percent.
     * It keeps 0.0 when the setting yields no value.
     */
    private Float markupRate;

    /**
     * Table model of bundle content items, created only by the two public init overloads.
     * getItemsReduced, validateComposition, getRawMaterialComposition and the Add Items, Reset and
     * Clear All buttons all dereference it, so one of those init methods must run before any of
     * them is used.
     */
    private RawMaterialComposeModel rawCompose;

    /**
     * Existing item view supplied by the three-argument init. When it is set, its parent barcode
     * becomes the batch number in getParentBatchNo and the fallback in getItemParentBarcode.
     */
    private ShopItemView parent;

    /**
     * Default supplier, loaded once per private init call and returned as is by getSupplierInfo
     * for every item saved from this form.
     */
    private Supplier sup;

    /**
     * Builds a form that stays open after commit or cancel.
     */
    public CreatePromoBundleItemForm() {

        this("", false);
    }

    public CreatePromoBundleItemForm(boolean close) {
        this("", close);
    }

    /**
     * Builds the Swing components and the panel manager. The content model, settings and listeners
     * are set up later, by init.
     */
    public CreatePromoBundleItemForm(String code, boolean close) {
        closeOnAdd = close;
        // initComponents must come first. It creates every field used below and installs the
        // GroupLayout that the cast on the manager line depends on.
        initComponents();
        info = UIContext.get().loadShopInfo();

        // getLayout() is a GroupLayout here only because initComponents set one on this panel.
        // Giving the panel another layout type would make this cast throw ClassCastException
        // during construction.
        manager = UIPanelManager.get("ADD_NEW_STOCK_VIEW", (GroupLayout) getLayout());
        manager.initFadable(itemDetailsPanelLayer);
        // Gives the attributes table an empty model before any item data exists.
        shopItemAttributesTablePanel1.createEmptyAttributesModel();
    }

    /**
     * Replaces whatever listener was set before, including one passed to init. Only one listener
     * is kept at a time.
     */
    public void addDataEventListener(InventoryDataEntryActionListener l) {
        dataInputListener = l;
    }

    /**
     * Setup for a bundle tied to an existing item view. It stores the listener and the parent,
     * wraps the views in a fresh RawMaterialComposeModel, binds that model to the content table
     * with this form as its table model listener, and then runs the shared private init. Calling
     * it a second time replaces rawCompose, so the form no longer reads items added to the earlier
     * model.
     */
    public final void init(final ShopItemView parent, List<ShopItemView> views, InventoryDataEntryActionListener l) {
        dataInputListener = l;
        this.parent = parent;
        rawCompose = new RawMaterialComposeModel(views);
        rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        rawCompose.addTableModelListener(this);
        // Runs after rawCompose exists. Each call reads the counters, settings and default
        // supplier again and resets the bundle name and batch number.
        init();
    }

    /**
     * Same setup without a parent view. parent keeps its current value, which is null on a new
     * form, so getItemParentBarcode falls back to groupBarcodeField or an empty string, and
     * getParentBatchNo to itemParentBatchNo.
     */
    public final void init(List<ShopItemView> views, InventoryDataEntryActionListener l) {
        dataInputListener = l;
        rawCompose = new RawMaterialComposeModel(views);
        rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        rawCompose.addTableModelListener(this);
        init();
    }

    /**
     * Ids under which onUploadEnded copied pictures into the local images folder, in upload order.
     * getItemPicture returns the first one, and resetPanel empties the list.
     */
    private List<String> pathIdList = new ArrayList<>();
    /**
     * Sales VAT percent kept as text by configureTax and parsed again on each getVATRate call.
     */
    private String vatAmount;
    /**
     * Cost VAT percent as text. When accounting.costprice.vat.percent is not set, it takes the
     * sales VAT text read just before it.
     */
    private String costvatAmount;
    /**
     * Read from accounting.sales.taxable in configureTax, with TRUE as default.
     */
    private Boolean defTaxable;
    private ShopInfo info;


    /**
     * Called by the bundle price, packaging cost and exchange rate fields once
     * createAutoCompleteFields has registered this form on them. The bundle price label uses the
     * value passed in. The cost label is recomputed from the current field contents through
     * getCostPrice, so it reflects both the cost and the rate, whichever of the two just changed.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {

        costPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        sellingPriceField.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);

        if (caller == sellingPriceField) {

            // Shows the value the listener was given, formatted by formatToFinanceStandard, so the
            // label matches the input that triggered the call.
            sellingPriceDescLabel.setText(L.say("Bundle Price: #1", CommonMathsUtil.formatToFinanceStandard(Long.valueOf(value))));
        }

        // Checked before the caller tests below. A zero cost sets the plain label, but a cost or
        // rate input then overwrites it with a formatted zero from the branches that follow, so
        // the plain text only survives after a bundle price input.
        long costValue = costPriceField.getCashValue();
        if (costValue == 0l) {
            costPriceLabel.setText("<html>Packaging Cost</html>");
        }

        // A cost input shows the converted cost, labelled with the sales currency code. For
        // example, a cost read as 2000 at a rate of 1.5 shows 3000, formatted by
        // formatToFinanceStandard.
        if (caller == costPriceField) {
            // Check if item cost coming is in the sales currency or something else

            String curr = ((Money) currChoiceCombo.getSelectedItem()).getCcCode();
            // money is the sales currency, so the code printed in the label is the sales code even
            // while a foreign currency is chosen in the combo.
            Money money = UIContext.get().getSalesCurrency();
            Long cost = 0l;
            if (curr.equalsIgnoreCase(money.getType())) {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Packaging Cost: #1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)));
            } else {
                cost = getCostPrice();
                costPriceLabel.setText(L.say("Packaging Cost: #1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)));
            }

        }

        // A rate input recomputes the converted cost the same way, so changing the rate alone is
        // enough to refresh the cost label.
        if (caller == exchangeRateField) {
            // Check if item cost coming is in the sales currency or something else

            String curr = ((Money) currChoiceCombo.getSelectedItem()).getCcCode();
            Money money = UIContext.get().getSalesCurrency();
            if (curr.equalsIgnoreCase(money.getType())) {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Packaging Cost: #1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)));
            } else {
                Long cost = getCostPrice();
                costPriceLabel.setText(L.say("Packaging Cost: #1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)));
            }

        }

        costPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        sellingPriceField.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);

    }

    /**
     * Nothing happens when an upload starts. The progress bar and info label were handed to
     * picturePanel1 in the private init.
     */
    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {

    }

    /**
     * Keeps a local copy of an uploaded picture and records the id under which it was stored, so
     * getItemPicture can report it.
     */
    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {

        // The target is the relative path images/, which Java resolves against the working
        // directory of the running process.
        File file = new File("images/");
        Global.log(this, "File Uploaded: " + file.getAbsolutePath());
        // When the upload service could not be reached, the given pathId is replaced by a fresh
        // key from generateRandomAlphabet62Key(4) with .img appended, so the local copy still gets
        // a name.
        if (!serviceReachable) {
            pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(4) + ".img";
        }

        // Only picturePanel1 is handled. Callbacks from any other panel fall through and change
        // nothing.
        if ((invoker == picturePanel1)) {
            Path path = Path.here(contentPicture);
            // The file is copied into images/ under pathId first, and the id is recorded only
            // after that call returns. If the copy throws, no id is added.
            path.copyToFolderPath(Path.here(file), pathId);
            pathIdList.add(pathId);
            Global.log(this, "Path Id 1: " + pathId + ", " + invoker.getFileLink());
            return;
        }
    }

    /**
     * Reads the tax settings from HADataBinder, with defaults of 7.5 percent and taxable. The cost
     * VAT default is the sales VAT text read on the line before, so these two assignments must
     * stay in this order.
     */
    private void configureTax() {
        vatAmount = HADataBinder.get("accounting.sales.vat.percent", "7.5");
        costvatAmount = HADataBinder.get("accounting.costprice.vat.percent", vatAmount);
        defTaxable = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);

    }

    /**
     * Shared setup for both public init methods. In order, it fills the batch number, the exchange
     * rate state, tax settings, expiry defaults, the default supplier, the item sequence, the
     * category model, the auto-complete chain, picture upload wiring, the bundle name and the
     * markup settings.
     */
    private void init() {

        InventorySettings sett = HASettingsRegistry.getInvSetting();
        // Today's day counter supplies the batch number. getUniqueBatchCode later prefixes it, so
        // a field text of 17 is saved as BUNDLE-17.
        String groupId = new AtomicDataCounterOperation.AtomicDayCounterOperation(new Date()).operate();
        batchGroupNoField.setText(groupId);
        // The default expiry from the inventory settings goes into the picker. getExpiryDate only
        // uses it once Never Expire is cleared.
        Date defExpire = sett.getDefaultExpireDateFromToday();

        // The rate starts disabled at "0.00", or at "1" when the selected currency is the sales
        // currency. It only becomes editable when the currency combo reports a change.
        exchangeRateField.setEnabled(false);
        exchangeRateField.setText("0.00");
        Money salesMoney = UIContext.get().getSalesCurrency();
        if (currChoiceCombo.getSelectedItem() != null && ((Money) currChoiceCombo.getSelectedItem()).getCcCode().equalsIgnoreCase(salesMoney.getType())) {
            exchangeRateField.setText("1");
        }
        // Must run before any save, because getVATRate and getCostPriceVATRate parse the strings
        // it sets.
        configureTax();

        ShopProfile profiles = UIContext.get().getProfile();
        Global.log(this, "Loading Profiles: " + profiles);
        try {
            // If the picker vetoes the date, the exception is ignored and neverExpireCheck keeps
            // the selected state it got in initComponents, so the bundle still defaults to never
            // expiring.
            expireDateField.setDate(defExpire);
            neverExpireCheck.setSelected(true);
        } catch (PropertyVetoException e) {

        }

        invType = sett.loadInventoryBatchCodingStyle();
        sup = new LoadDefaultSupplierOperation().operate();
        // Starting item id sequence. After each save, resetAfterCommit passes it to
        // DecideTagNumber.incrementSequence and stores the result.
        sequence = DecideTagNumber.findSeqTagForItem();
        setSequence(sequence);
        // A new HumanTypeComboModel is installed here, and again after
        // addNewCategoryButtonActionPerformed saves a category.
        humanTypeField.setModel(new HumanTypeComboModel());
        humanTypeField.requestFocus();
        // Builds the first description from the tag fields, joined with single spaces. The null
        // event is never read by that handler.
        uniqueCodeFieldFocusGained(null);

        // Auto-complete data listeners and cash input listeners are attached only here. Without
        // this call, onInputBeingTyped, onSelectedObject and onCashInput are never reached from
        // the fields.
        createAutoCompleteFields();

        picturePanel1.setWebModeEnabled(true);
        // Registers this form for upload feedback from picturePanel1, which is how onUploadEnded
        // receives finished uploads.
        picturePanel1.setPictureUploadFeedback(this);
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);

        // Basic and basic-subscription accounts lose the Bundle Content tab. rawCompose is still
        // built from the views passed to init, and validateEntries still checks it.
        if (UIContext.get().isBasicAccount() || UIContext.get().isBasicSubcriptionAccount()) {
            jTabbedPane1.remove(rawMaterialMixPanel);
        }

        // A counter named BUNDLE supplies the default name. With a count sequence of 12, the name
        // field reads BUNDLE 12, and the user may overwrite it.
        AtomicRecordCounter table = new AtomicDataCounterOperation("BUNDLE").operate();
        String seq = table.getCountSequence().toString();

        itemTypeField.setText("BUNDLE " + seq);

        // Configure price markups
        markupRate = 0.00f;
        // Whether average markup should adjust prices, read from
        // accounting.markup.average.autoadjust with TRUE as default.
        autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE);
        Global.log(this, "Using Direct...");
        Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0.00d);
        Global.log(this, "Markup Value..." + mk);

        // getDouble already has a default, and this null check keeps markupRate at 0.0 if null
        // still comes back.
        if (mk != null) {
            markupRate = mk.floatValue();
        }
    }

    /**
     * Pairs each tag field with the next one: type with label, label with color, color with size
     * and size with the category combo. Each gets its own name lookup, and all four report to this
     * form through setDataListener.
     */
    private void createAutoCompleteFields() {
        AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemSizeField, humanTypeField, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);


        // Component order for the focus policy on itemDetailsPanelLayer: wholesale check,
        // quantity, bundle price, packaging cost, then the save button.
        final int size = 7;
        Vector<Component> order = new Vector<>(size);
        order.add(sellsInCartonsCheck);
        order.add(quantityField);
        order.add(sellingPriceField);
        order.add(costPriceField);

        order.add(saveToStockNowButton);

        InventoryFormFocusTraversalPolicy fpoolicy = new InventoryFormFocusTraversalPolicy(order);
        itemDetailsPanelLayer.setFocusTraversalPolicy(fpoolicy);
        // These three registrations are what make onCashInput run for bundle price, packaging cost
        // and exchange rate input.
        sellingPriceField.setCashInputListener(this);
        costPriceField.setCashInputListener(this);
        exchangeRateField.setCashInputListener(this);

    }
    /**
     * Current item id sequence. It is set in the private init, advanced in resetAfterCommit and
     * returned by getItemSequence.
     */
    private ItemIdSequence sequence;
    /**
     * Batch coding style loaded from the inventory settings in the private init.
     */
    private String invType;

    @Override
    public void tableChanged(TableModelEvent e) {
    }

    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {
    }

    /**
     * Rebuilds the description on each keystroke in an auto-complete field, joining tags with
     * commas. Once descriptionFieldDirty is set, getDescriptionStr returns the field text, so this
     * leaves a user-edited description as it is.
     */
    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {

        descriptionField.setText(getDescriptionStr(","));
    }

    /**
     * Selecting from the label, color or size list reports the combined name to dataInputListener.
     * Selecting from the type list does not.
     */
    @Override
    public void onSelectedObject(JTextField presentElement, String object) {
        if (dataInputListener != null) {
            if (presentElement == itemLabelField || presentElement == itemColorField || presentElement == itemSizeField) {
                Global.log(this, dataInputListener.getClass().getName());
                // Fields are joined with single spaces and only the ends are trimmed. Type BUNDLE
                // 3, label ACME and blank color and size give BUNDLE 3 ACME. A blank label between
                // type BUNDLE 3 and color RED leaves two spaces inside: BUNDLE 3  RED.
                String query = itemTypeField.getText() + " " + itemLabelField.getText() + " " + itemColorField.getText() + " " + itemSizeField.getText();
                dataInputListener.onItemTypeRecorded(query.trim());
            }
        }
    }

    public void setManuBarcode(boolean useAsDefault, String manuBarcode) {
        Global.log(this, "Settings Manucode: " + manuBarcode);

    }

    @Override
    public void cleanUpResources() {
    }

    /**
     * Prefers the first id recorded by onUploadEnded since the last reset. With no recorded
     * upload, it returns whatever link picturePanel1 holds, which may have come from
     * setItemPicture.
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
     * Every call answers ADD_CODE_APPENDED.
     */
    public StockImportConflictOption getStockImportConflictAction() {
        return StockImportConflictOption.ADD_CODE_APPENDED;
    }

    /**
     * @return the delegatedStock
     */
    public boolean isDelegatedStock() {
        // Also chooses between DELEGATES and NEW_STOCK in getArrivalType.
        return delegatedStock;
    }

    /**
     * @param delegatedStock the delegatedStock to set
     */
    public void setDelegatedStock(boolean delegatedStock) {
        this.delegatedStock = delegatedStock;
    }

    /**
     * Every reduced content item is audited as RAW_PROCESSING, whatever its index.
     */
    public AuditTypes getReductionType(int index, ShopItemView item) {
        return AuditTypes.RAW_PROCESSING;
    }

    /**
     * Amount taken from one content item: the bundle quantity combined with the item's processing
     * volume through CommonMathsUtil.multiply2. The index argument is not used.
     */
    public Double getQtyReduced(int index, ShopItemView item) {
        // quantityField starts at 1, but resetPanel sets it to 0, so after a reset the units read
        // here stay 0 until a quantity is typed.
        int units = quantityField.getIntValue();
        double parts = item.getProcessingVolume();
        return CommonMathsUtil.multiply2(units, parts);
    }

    /**
     * A new Date on each call, so items reduced in one save can carry slightly different times.
     */
    public Date getReductionDate(int index, ShopItemView item) {
        return new Date();
    }

    /**
     * Content items reported by rawCompose.getUpdatedItems. validateComposition walks this same
     * list.
     */
    public List<ShopItemView> getItemsReduced() {
        return rawCompose.getUpdatedItems();
    }

    /**
     * A bundle named BUNDLE 12 gives the remark Used for BUNDLE 12 production for every reduced
     * item.
     */
    public String getRemarks(int index, ShopItemView item) {
        return "Used for " + itemTypeField.getText() + " production";
    }

    /**
     * The form is its own reducer, so the reduction callbacks are answered from the same fields as
     * the provider getters.
     */
    public IStockDataReducer getRawMaterialReducer() {
        return this;
    }

    /**
     * Serialises the current content table through CompositionBuilder. additionSettings stores the
     * result as the item's description tag set.
     */
    private String getRawMaterialComposition() {
        return new CompositionBuilder(rawCompose).getCompositionData();
    }

    /**
     * Returns false at the first content item whose required amount from getQtyReduced is strictly
     * greater than the volume from getVolumeBasedOnFlowReport. A requirement of 8 against 6
     * available fails, while 6 against 6 passes. An empty content list passes.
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
     * Called with the item, audit record and web info being saved. It writes bundle defaults and
     * this form's prices, currency and rate into them. The single bundle price is copied to every
     * price tier, and the cost is stored both converted, through getCostPrice, and as typed, as
     * costAtForex.
     */
    @Override
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
        if (itemNotForSaleCheck.isSelected()) {
        }
        newItem.setDoNotSellYet(false);
        // Both carton flags follow the Wholesale Units box.
        newItem.setSellsInCartons(sellsInCartonsCheck.isSelected());
        newItem.setComesInCartons(sellsInCartonsCheck.isSelected());
        newItem.setPartPerOne(1d);




        // Marks the saved item as a bundle pack parent.
        newItem.setBundlePackParent(Boolean.TRUE);
        newItem.setNegotiable(false);
        newItem.setWeightMilligram(1d);
        newItem.setItemHeight(1d);
        newItem.setItemWidth(1d);
        newItem.setItemLength(1d);
        newItem.setShippingMethod(1);
        newItem.setQuantityToReserve(1);

        newItem.setApplyCartonDiscount(delegatedStock);

        newItem.setUnitOfMeasure("unit");
        newItem.setSellOnline(true);
        newItem.setFreeShipping(false);
        newItem.setSupportPreOrder(false);
        newItem.setDaysToDeliveritem(1);
        newItem.setMaxOrderPerDeliveryPeriod(1d);
        newItem.setMinimumQtyOrder(1d);
        newItem.setFragileItem(true);
        newItem.setMaxTransitTime(1);

        // The re-order level field supplies the alert volume, the same value getAlertQuantity
        // returns.
        newItem.setAlertVolume(reOrderLevelField.getIntValue());
        newItem.setApplyCartonDiscount(false);

        webInfoObj.setWeightMilligram(1d);
        webInfoObj.setItemHeight(1d);
        webInfoObj.setItemWidth(1d);
        webInfoObj.setItemLength(1d);
        webInfoObj.setShippingMethod(1);
        webInfoObj.setQuantityToReserve(1);
        webInfoObj.setWeightMilligram(1d);
        webInfoObj.setFreeShipping(false);
        webInfoObj.setSupportPreOrder(false);
        webInfoObj.setMinutesToProcess(1l);
        webInfoObj.setMaxOrderPerDeliveryPeriod(1d);
        webInfoObj.setMinimumQtyOrder(1d);
        webInfoObj.setFragileItem(true);
        webInfoObj.setMaxTransitTime(1);
        // The remarks text goes into both the web info and the product remarks fields.
        webInfoObj.setWebInfo(productRemarksArea.getText());
        webInfoObj.setProductRemarks(productRemarksArea.getText());

        // getPrice must return an existing UnitPrice. The price values that follow are written
        // into that object in place.
        UnitPrice up = newItem.getPrice();
        up.setInternetSellingPrice(sellingPriceField.getCashValue());
        up.setLoyaltyPrice(sellingPriceField.getCashValue());
        up.setLoyaltyBulkPrice(sellingPriceField.getCashValue());
        up.setBulkVolumeBasic(1d);

        up.setCouponCode("");

        up.setPromoUnitPrice(sellingPriceField.getCashValue());
        up.setBulkUnitPromoPrice(sellingPriceField.getCashValue());
        up.setEnableBulkpricing(false);
        up.setBulkUnitPrice(sellingPriceField.getCashValue());

        // A cost read as 2000 at rate 1.5 stores 3000 as the cost price and 2000 as the cost at
        // forex.
        up.setCostPrice(getCostPrice());
        up.setCostAtForex(costPriceField.getCashValue());
        // A currency must be selected. The combo item is cast to Money here and again for the
        // audit currency code below.
        up.setCurrency(((Money) currChoiceCombo.getSelectedItem()));
        up.setExchangeRate(exchangeRateField.getFloatValue());
        up.setPriceSum(sellingPriceField.getCashValue());
        up.setNegotiable(false);
        up.setCostDiscount(supplierDiscountField.getCashValue());
        up.setBulkApplicableAtExactVol(false);
        newItem.setSupplierTriggerType("NONE");
        newItem.setRawMaterialManType("ON_SOLD");
        Money money = (Money) currChoiceCombo.getSelectedItem();
        // The audit record repeats the chosen currency code and rate and keeps the cost and sell
        // prices as entered, before any conversion.
        auditInfo.setCurrency(money.getCcCode());
        auditInfo.setExchangeRate(exchangeRateField.getFloatValue());
        auditInfo.setUnitForexCostPrice(costPriceField.getCashValue());
        auditInfo.setUnitForexSellPrice(sellingPriceField.getCashValue());

        auditInfo.setUnitForexBulkPrice(sellingPriceField.getCashValue());
        // The auto-manage flag follows the Manage item composition checkbox, which starts ticked.
        newItem.setAutoManageRawMaterials(autoUpdateRawCheck.isSelected());

        // The composition is rebuilt from rawCompose at this point, so it reflects the content
        // table at save time.
        newItem.setDescriptionTagSet(getRawMaterialComposition());

    }

    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        return StockImportConflictOption.ASK;
    }

    public void setBarcodeValue(String barcodeValue) {
    }

    @Override
    public Supplier getSupplierInfo() {
        return sup;
    }

    /**
     * @param type the typeField to set
     */
    public void setTypeField(String type) {
        itemTypeField.setText(type);
    }

    /**
     * @param label the label to set
     */
    public void setLabelField(String label) {
        itemLabelField.setText(label);
    }

    /**
     * @param color the color to set
     */
    public void setColorField(String color) {
        itemColorField.setText(color);
    }

    /**
     * @param size the size to set
     */
    public void setSizeField(String size) {
        itemSizeField.setText(size);
    }

    /**
     * @param q the quantity to set
     */
    public void setQuantityField(String q) {
        quantityField.setText(q);
    }

    /**
     * Concatenates the tag numbers as text in human, type, color, label, size order, with color
     * before label. Human 1, type 23, label 4, color 5 and size 6 give 123546.
     */
    public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {

        return human.getTagNumber() + "" + type.getTagNumber() + "" + color.getTagNumber() + "" + label.getTagNumber() + "" + size.getTagNumber();

    }

    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {

        // With the simple style box ticked, the barcode is the selected group code followed by the
        // unique code text, so B and X100 give BX100. Otherwise the shared UIContext builder makes
        // it from the five tag objects.
        if (useSimpleBarcodeStyleCheck.isSelected()) {
            return groupCodeBox.getSelectedItem() + "" + uniqueCodeField.getText();
        } else {
            return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
        }
    }

    public void setPriceValueField(String price) {
        // The text must be a whole number. new Long throws NumberFormatException for text such as
        // 12.50 or ABC.
        sellingPriceField.setCashValue(new Long(price));
    }

    public void setDiscountField(String discount) {
    }

    // Whether to autoAdjust markup
    private boolean autoAdjustprice;
    /**
     * Value returned by inputAfterSubmit. It starts as FALSE.
     */
    private Boolean ok = Boolean.FALSE;

    /**
     * Stored by setLastOperationTag and returned unchanged by getLastOperationTag.
     */
    private Long lastOperationTag;

    private String itemParentBatchNo;
    private String barCodeAppend;

    private ModalWindowDialogUI winUi;

    /**
     * Chooses between DELEGATES and NEW_STOCK in getArrivalType. It is false on a new form.
     */
    private boolean delegatedStock;

    /**
     * Set when the description field gains focus or receives a key. While it is set,
     * getDescriptionStr returns the field text instead of rebuilding it. resetPanel clears it, and
     * so does starting a save.
     */
    private boolean descriptionFieldDirty;

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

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
        ageGroupCombo = new javax.swing.JComboBox<>();
        dateExpireLabel1 = new javax.swing.JLabel();
        arrivalDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        dateArrivalLabel1 = new javax.swing.JLabel();
        roundedUpButtonGroup = new javax.swing.ButtonGroup();
        suppliesInfoPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        dateArrivalLabel = new javax.swing.JLabel();
        uniqueCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        groupCodeBox = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox();
        useSimpleBarcodeStyleCheck = new javax.swing.JCheckBox();
        shelfLabel1 = new javax.swing.JLabel();
        shelfLocationField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
        itemNotForSaleCheck = new javax.swing.JCheckBox();
        procurementNoticeGroup = new javax.swing.ButtonGroup();
        sellsInCartonsCheck = new javax.swing.JCheckBox();
        jScrollPane1 = new javax.swing.JScrollPane();
        productRemarksArea = new javax.swing.JTextArea();
        bluetoothButton = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        picturePanel1 = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        pictureUploadProgressbar = new javax.swing.JProgressBar();
        fileUploadInfoLabel = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        itemDetailsPanelLayer = new com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel();
        sellingPriceLabel5 = new javax.swing.JLabel();
        supplierDiscountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel6 = new javax.swing.JLabel();
        unitPermittedDiscountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        volumePricingModelTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel<com.daldevex.salespoint.gui.desktop.inventory.forms.PricingPlanModel>();
        sellingPriceLabel4 = new javax.swing.JLabel();
        catTwoLabel5 = new javax.swing.JLabel();
        shopItemAttributesTablePanel1 = new com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel();
        autoUpdateRawCheck = new javax.swing.JCheckBox();
        itemLabelField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        catThreeLabel = new javax.swing.JLabel();
        catFiveLabel = new javax.swing.JLabel();
        itemSizeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        itemColorField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        catFourLabel = new javax.swing.JLabel();
        descriptionField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
        arrivalLabel = new javax.swing.JLabel();
        currChoiceCombo = new javax.swing.JComboBox<>();
        exchangeRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        batchGroupNoField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
        shelfLabel = new javax.swing.JLabel();
        groupBarcodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        barcodelabel1 = new javax.swing.JLabel();
        reOrderLevelField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        shelfLabel10 = new javax.swing.JLabel();
        jToolBar7 = new javax.swing.JToolBar();
        searchItemDetailsButton = new javax.swing.JButton();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        headerLabel = new javax.swing.JLabel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        tGrayThemeSimplePanel3 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        catOneLabel = new javax.swing.JLabel();
        itemTypeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        catTwoLabel = new javax.swing.JLabel();
        humanTypeField = new javax.swing.JComboBox<>();
        jToolBar8 = new javax.swing.JToolBar();
        addNewCategoryButton = new javax.swing.JButton();
        sellingPriceDescLabel = new javax.swing.JLabel();
        quantityField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        sellingPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        qtyLabel = new javax.swing.JLabel();
        neverExpireCheck = new javax.swing.JCheckBox();
        expireDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        dateExpireLabel = new javax.swing.JLabel();
        costPriceLabel = new javax.swing.JLabel();
        costPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        rawMaterialMixPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        rawMaterialTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel<com.daldevex.salespoint.gui.desktop.inventory.forms.RawMaterialComposeModel>();
        labelMessage = new javax.swing.JLabel();
        jToolBar2 = new javax.swing.JToolBar();
        addRawItemsButton = new javax.swing.JButton();
        resetButton = new javax.swing.JButton();
        clearAllButton = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();
        saveToStockNowButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        resetFieldsButton1 = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        resetFieldsButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        resetFieldsButton2 = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        // The popup menu gets a separator and three items. The first two items are wired to action
        // handlers below.
        optionsMenu.add(jSeparator1);

        openAdditionalOptionsItem.setFont(UIFonts.get("TAHOMA_0_12"));
        // Menu texts come from the ha/lang/UIAlerts resource bundle. A missing key throws
        // MissingResourceException while the form is being built.
        openAdditionalOptionsItem.setText(java.util.ResourceBundle.getBundle("ha/lang/UIAlerts").getString("inventory.newform.openadditionaloption")); // NOI18N
        openAdditionalOptionsItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openAdditionalOptionsItemActionPerformed(evt);
            }
        });
        optionsMenu.add(openAdditionalOptionsItem);

        backToBasicOptionsCheck.setFont(UIFonts.get("TAHOMA_0_12"));
        backToBasicOptionsCheck.setText(java.util.ResourceBundle.getBundle("ha/lang/UIAlerts").getString("inventory.newform.backtobasic")); // NOI18N
        backToBasicOptionsCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backToBasicOptionsCheckActionPerformed(evt);
            }
        });
        optionsMenu.add(backToBasicOptionsCheck);

        resetCheck.setFont(UIFonts.get("TAHOMA_0_12"));
        resetCheck.setText(java.util.ResourceBundle.getBundle("ha/lang/UIAlerts").getString("inventory.newform.resetbutton")); // NOI18N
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

        ageGroupCombo.setFont(UIFonts.get("SEGOE_UI_1_15"));
        // Age groups offered. getAgeGroup returns the chosen text, or All when nothing is
        // selected.
        ageGroupCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "All", "New Born", "0-9m", "1+ yrs", "5+ yrs", "12+ yrs", "18+ yrs", "21+ yrs", "40+ yrs" }));
        ageGroupCombo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0),2));
        ageGroupCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                ageGroupComboFocusGained(evt);
            }
        });

        dateExpireLabel1.setDisplayedMnemonic('h');
        dateExpireLabel1.setFont(UIFonts.get("SEGOE_UI_0_14"));
        dateExpireLabel1.setForeground(new java.awt.Color(51, 51, 51));
        dateExpireLabel1.setText("Applicable Age Group");

        arrivalDateField.setBackground(new java.awt.Color(255, 255, 255));
        arrivalDateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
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

        uniqueCodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        // setAction makes Enter in the unique code field run CreateUniqueCodeAction, which
        // rebuilds the description.
        uniqueCodeField.setAction(new CreateUniqueCodeAction());
        uniqueCodeField.setFont(UIFonts.get("SEGOE_UI_1_14"));
        uniqueCodeField.getInputMap();
        uniqueCodeField.getActionMap();
        uniqueCodeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                uniqueCodeFieldFocusGained(evt);
            }
        });

        groupCodeBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Group codes are the spreadsheet column names from CommonDataUtils. The selected code is
        // the prefix of simple-style barcodes.
        groupCodeBox.setModel(new javax.swing.DefaultComboBoxModel<>(new Vector(CommonDataUtils.getExcelSheetColumnNames())));
        groupCodeBox.setFont(UIFonts.get("TAHOMA_1_15"));
        // Each change is saved under inventory.group.code and refreshes the description.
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

        useSimpleBarcodeStyleCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        useSimpleBarcodeStyleCheck.setText("<html>Use Simple Style Barcode Below</html>");
        useSimpleBarcodeStyleCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                useSimpleBarcodeStyleCheckItemStateChanged(evt);
            }
        });

        shelfLabel1.setDisplayedMnemonic('z');
        shelfLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel1.setText("Shelf Name");

        shelfLocationField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0),2));
        shelfLocationField.setFont(UIFonts.get("TAHOMA_1_14"));
        shelfLocationField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shelfLocationFieldActionPerformed(evt);
            }
        });

        // Tagging panel layout: header, simple-barcode box, group code beside unique code, then
        // the shelf name. Preferred widths are 67, 138 and 223 pixels.
        javax.swing.GroupLayout suppliesInfoPanelLayout = new javax.swing.GroupLayout(suppliesInfoPanel);
        suppliesInfoPanel.setLayout(suppliesInfoPanelLayout);
        suppliesInfoPanelLayout.setHorizontalGroup(
            suppliesInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(suppliesInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(dateArrivalLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(useSimpleBarcodeStyleCheck)
                    .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                        .addGroup(suppliesInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(shelfLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                                .addComponent(groupCodeBox, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(uniqueCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 138, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(shelfLocationField, javax.swing.GroupLayout.PREFERRED_SIZE, 223, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        suppliesInfoPanelLayout.setVerticalGroup(
            suppliesInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(suppliesInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dateArrivalLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(useSimpleBarcodeStyleCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(suppliesInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(uniqueCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(groupCodeBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(7, 7, 7)
                .addComponent(shelfLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shelfLocationField, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(22, 22, 22))
        );

        itemNotForSaleCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        itemNotForSaleCheck.setSelected(true);
        itemNotForSaleCheck.setText("<html>Item Not For Sale Till Other Batches Sell Out (FIFO)</html>");
        itemNotForSaleCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                itemNotForSaleCheckItemStateChanged(evt);
            }
        });

        sellsInCartonsCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellsInCartonsCheck.setText("Wholesale Units");
        sellsInCartonsCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                sellsInCartonsCheckItemStateChanged(evt);
            }
        });

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(236, 236, 236),5));

        // Wraps at word boundaries. Its text is used by additionSettings and by getRemark.
        productRemarksArea.setColumns(20);
        productRemarksArea.setFont(UIFonts.get("SEGOE_UI_0_14"));
        productRemarksArea.setLineWrap(true);
        productRemarksArea.setRows(5);
        productRemarksArea.setWrapStyleWord(true);
        productRemarksArea.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setViewportView(productRemarksArea);

        bluetoothButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Icons load from the classpath. getResource returns null for a missing file, and the
        // ImageIcon constructor then throws NullPointerException while the form is built.
        bluetoothButton.setIcon(new javax.swing.ImageIcon(((Object) this).getClass().getResource("/com/daldevex/harmony/resources/images/files/bluetooth16.png"))); // NOI18N
        bluetoothButton.setText("Send By Bluetooth From Another Device...");
        bluetoothButton.setFocusable(false);
        bluetoothButton.setOpaque(false);
        bluetoothButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bluetoothButtonActionPerformed(evt);
            }
        });

        jButton2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jButton2.setText("Add Another...");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton2.setOpaque(false);
        jButton2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        picturePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(247, 247, 247),3));
        picturePanel1.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel.setFont(UIFonts.get("SEGOE_UI_2_11"));
        fileUploadInfoLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        fileUploadInfoLabel.setText("Double-Click or Drag Picture to Surface to Upload Now...");

        // The progress bar and the upload hint sit at the bottom of the picture panel, below a gap
        // of at least 286 pixels.
        javax.swing.GroupLayout picturePanel1Layout = new javax.swing.GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(
            picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pictureUploadProgressbar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fileUploadInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        picturePanel1Layout.setVerticalGroup(
            picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel1Layout.createSequentialGroup()
                .addContainerGap(286, Short.MAX_VALUE)
                .addComponent(pictureUploadProgressbar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileUploadInfoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7))
        );

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("<html>Write Briefly About This Product (Tips for Shoppers)</html>");

        // Empty layer with a default size of 396 by 217 pixels. The constructor registers it as
        // fadable, and createAutoCompleteFields gives it the focus order.
        itemDetailsPanelLayer.setApplyTranspenrencyPanel(false);
        itemDetailsPanelLayer.setIgnoreAutoComponentSettings(true);
        itemDetailsPanelLayer.setIgnoreEdges(true);
        itemDetailsPanelLayer.setThemeKey("F9F9F9");
        itemDetailsPanelLayer.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                itemDetailsPanelLayerMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout itemDetailsPanelLayerLayout = new javax.swing.GroupLayout(itemDetailsPanelLayer);
        itemDetailsPanelLayer.setLayout(itemDetailsPanelLayerLayout);
        itemDetailsPanelLayerLayout.setHorizontalGroup(
            itemDetailsPanelLayerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 396, Short.MAX_VALUE)
        );
        itemDetailsPanelLayerLayout.setVerticalGroup(
            itemDetailsPanelLayerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 217, Short.MAX_VALUE)
        );

        sellingPriceLabel5.setDisplayedMnemonic('p');
        sellingPriceLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellingPriceLabel5.setText("Permitted Staff Discount (max permitted at sale)");

        supplierDiscountField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        supplierDiscountField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                supplierDiscountFieldFocusGained(evt);
            }
        });

        sellingPriceLabel6.setDisplayedMnemonic('p');
        sellingPriceLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellingPriceLabel6.setText("Unit Purchase Discount (from supplier)");

        unitPermittedDiscountField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        unitPermittedDiscountField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                unitPermittedDiscountFieldFocusGained(evt);
            }
        });

        volumePricingModelTable.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        sellingPriceLabel4.setDisplayedMnemonic('p');
        sellingPriceLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingPriceLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellingPriceLabel4.setText("Advanced Volume Pricing Plans");

        catTwoLabel5.setDisplayedMnemonic('t');
        catTwoLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catTwoLabel5.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel5.setText("<html><p style=\"padding:3px;\">Choose store department to reserve for</p></html>");

        // Starts ticked. Its state becomes the item's auto-manage raw materials flag in
        // additionSettings.
        autoUpdateRawCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        autoUpdateRawCheck.setSelected(true);
        autoUpdateRawCheck.setText("Manage item composition deduction automatically");
        autoUpdateRawCheck.setOpaque(false);
        autoUpdateRawCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                autoUpdateRawCheckItemStateChanged(evt);
            }
        });

        itemLabelField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0),2));
        itemLabelField.setToolTipText("Sub Group #2");
        itemLabelField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemLabelField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                itemLabelFieldFocusGained(evt);
            }
        });

        catThreeLabel.setDisplayedMnemonic('l');
        catThreeLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catThreeLabel.setForeground(new java.awt.Color(51, 51, 51));
        catThreeLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catThreeLabel.setLabelFor(itemLabelField);
        catThreeLabel.setText("<html><p style=\"padding:3px;\">Brand/Manfacturer.:</p></html>");

        catFiveLabel.setDisplayedMnemonic('z');
        catFiveLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catFiveLabel.setForeground(new java.awt.Color(51, 51, 51));
        catFiveLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catFiveLabel.setLabelFor(itemSizeField);
        catFiveLabel.setText("<html><p style=\"padding:3px;\">Size/Volume/Weight</p></html> ");

        itemSizeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0),2));
        itemSizeField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        itemColorField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0),2));
        itemColorField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        catFourLabel.setDisplayedMnemonic('c');
        catFourLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catFourLabel.setForeground(new java.awt.Color(51, 51, 51));
        catFourLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catFourLabel.setLabelFor(itemColorField);
        catFourLabel.setText("<html><p style=\"padding:3px;\">Product Spec./Unique Info:</p></html>");

        descriptionField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0),2));
        descriptionField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");
        descriptionField.setFont(UIFonts.get("TAHOMA_1_14"));
        // Focus, key and Enter listeners on the description field control descriptionFieldDirty.
        // Gaining focus also rebuilds and selects the text.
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

        arrivalLabel.setDisplayedMnemonic('h');
        arrivalLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        arrivalLabel.setForeground(new java.awt.Color(51, 51, 51));
        arrivalLabel.setText("Product Print Label");

        currChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The items are Money objects. getCurrencyCode, validateEntries, additionSettings and the
        // currency handler cast the selection to Money without a type check.
        currChoiceCombo.setModel(new MoneyComboModel());
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Item events drive the exchange rate field. For the sales currency it is locked at 1. For
        // any other currency it is unlocked and loaded with a remembered rate.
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
        exchangeRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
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

        // Filled by the day counter in the private init. getUniqueBatchCode adds the BUNDLE-
        // prefix.
        batchGroupNoField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0),2));
        batchGroupNoField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        batchGroupNoField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                batchGroupNoFieldActionPerformed(evt);
            }
        });

        shelfLabel.setDisplayedMnemonic('z');
        shelfLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel.setText("Batch No");

        // Non-empty text here takes precedence over the parent's barcode in getItemParentBarcode.
        groupBarcodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0),2));
        groupBarcodeField.setToolTipText("For grouping similar inventory products. ignore to use only SKUs");
        groupBarcodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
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
        barcodelabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        barcodelabel1.setText("Group/Style Code");

        // Its integer value feeds both getAlertQuantity and the alert volume set in
        // additionSettings.
        reOrderLevelField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0),2));
        reOrderLevelField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        reOrderLevelField.setToolTipText("Maximum that can be carried by shipping method");
        reOrderLevelField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        shelfLabel10.setDisplayedMnemonic('z');
        shelfLabel10.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel10.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel10.setText("Re-Order Level");

        jToolBar7.setFloatable(false);
        jToolBar7.setOpaque(false);

        searchItemDetailsButton.setIcon(new javax.swing.ImageIcon(((Object) this).getClass().getResource("/com/daldevex/harmony/resources/images/files/search16.png"))); // NOI18N
        searchItemDetailsButton.setToolTipText("Lookup Item Info Online");
        searchItemDetailsButton.setFocusable(false);
        searchItemDetailsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        searchItemDetailsButton.setOpaque(false);
        searchItemDetailsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchItemDetailsButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(searchItemDetailsButton);

        setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 15, 5));
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setIgnoreEdges(true);
        // A click anywhere on the form runs formMouseClicked, which hides the auto-complete list.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        headerLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        headerLabel.setText("Create a Product Bundle Pack");

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(headerLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(headerLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE)
        );

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));

        // Clicking the Basic tab panel, or hiding it when another tab is chosen, hides the
        // auto-complete list.
        tGrayThemeSimplePanel3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tGrayThemeSimplePanel3MouseClicked(evt);
            }
        });
        tGrayThemeSimplePanel3.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                tGrayThemeSimplePanel3ComponentHidden(evt);
            }
        });

        catOneLabel.setDisplayedMnemonic('h');
        catOneLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        catOneLabel.setForeground(new java.awt.Color(51, 51, 51));
        catOneLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catOneLabel.setLabelFor(humanTypeField);
        catOneLabel.setText("<html><p style=\"padding:3px;\">Category</p></html>");

        itemTypeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0),2));
        itemTypeField.setToolTipText("Sub Group #1");
        itemTypeField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        catTwoLabel.setDisplayedMnemonic('t');
        catTwoLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        catTwoLabel.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel.setLabelFor(itemTypeField);
        catTwoLabel.setText("<html><p style=\"padding:3px;\">Bundle Name/ID</p></html>");

        // Category combo. Its model is set in the private init, and validateEntries rejects a null
        // selection before a save reaches getHumanLevelDefinition.
        humanTypeField.setFont(UIFonts.get("SEGOE_UI_1_11"));
        humanTypeField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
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

        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);

        addNewCategoryButton.setIcon(new javax.swing.ImageIcon(((Object) this).getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        addNewCategoryButton.setToolTipText("Create a new category");
        addNewCategoryButton.setFocusable(false);
        addNewCategoryButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addNewCategoryButton.setOpaque(false);
        addNewCategoryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addNewCategoryButtonActionPerformed(evt);
            }
        });
        jToolBar8.add(addNewCategoryButton);

        sellingPriceDescLabel.setDisplayedMnemonic('p');
        sellingPriceDescLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        sellingPriceDescLabel.setLabelFor(sellingPriceField);
        sellingPriceDescLabel.setText("<html>Bundle Price</html>");

        quantityField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0),2));
        quantityField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Starts at one bundle. resetPanel later sets it to 0.
        quantityField.setText("1");
        quantityField.setToolTipText("Quantity Of Item Units Inside Carton");
        quantityField.setFont(UIFonts.get("SEGOE_UI_1_13"));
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

        sellingPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        sellingPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                sellingPriceFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                sellingPriceFieldFocusLost(evt);
            }
        });

        qtyLabel.setDisplayedMnemonic('q');
        qtyLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        qtyLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        qtyLabel.setLabelFor(quantityField);
        qtyLabel.setText("Bundle Unique Quantity");

        neverExpireCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Starts ticked, so getExpiryDate returns a date 80 years ahead until this box is cleared
        // or a date is picked.
        neverExpireCheck.setSelected(true);
        neverExpireCheck.setText("Never Expire");
        neverExpireCheck.setOpaque(false);

        expireDateField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 2));
        expireDateField.addCommitListener(new com.michaelbaranov.microba.common.CommitListener() {
            public void commit(com.michaelbaranov.microba.common.CommitEvent evt) {
                expireDateFieldCommit(evt);
            }
        });
        expireDateField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                expireDateFieldFocusGained(evt);
            }
        });
        // Choosing a date fires expireDateFieldActionPerformed, which clears Never Expire.
        expireDateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expireDateFieldActionPerformed(evt);
            }
        });

        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        dateExpireLabel.setForeground(new java.awt.Color(51, 51, 51));
        dateExpireLabel.setText("Bundle Expiration");

        costPriceLabel.setDisplayedMnemonic('p');
        costPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        costPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        costPriceLabel.setLabelFor(costPriceField);
        costPriceLabel.setText("<html>Packaging Costs</html>");

        costPriceField.setToolTipText("Cost Price Per Retail Units");
        costPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        costPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                costPriceFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                costPriceFieldFocusLost(evt);
            }
        });

        javax.swing.GroupLayout tGrayThemeSimplePanel3Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel3);
        tGrayThemeSimplePanel3.setLayout(tGrayThemeSimplePanel3Layout);
        tGrayThemeSimplePanel3Layout.setHorizontalGroup(
            tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(catOneLabel, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                        .addComponent(humanTypeField, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(dateExpireLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                .addComponent(expireDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(neverExpireCheck)
                                .addGap(0, 177, Short.MAX_VALUE))))
                    .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(itemTypeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(catTwoLabel)
                            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(costPriceLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
                                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                        .addGap(2, 2, 2)
                                        .addComponent(sellingPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 157, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addComponent(sellingPriceDescLabel, javax.swing.GroupLayout.Alignment.LEADING))
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
                    .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(costPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(quantityField, javax.swing.GroupLayout.PREFERRED_SIZE, 129, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(qtyLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 154, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        tGrayThemeSimplePanel3Layout.setVerticalGroup(
            tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(catOneLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(humanTypeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar8, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(catTwoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemTypeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sellingPriceDescLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sellingPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(costPriceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(costPriceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(quantityField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                        .addComponent(qtyLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(28, 28, 28)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 32, Short.MAX_VALUE)
                .addComponent(dateExpireLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(expireDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(neverExpireCheck))
                .addContainerGap())
        );

        // The Basic tab holds category, bundle name, prices, quantity and expiry.
        jTabbedPane1.addTab("Basic", tGrayThemeSimplePanel3);

        labelMessage.setFont(UIFonts.get("SEGOE_UI_0_11"));
        labelMessage.setText("<html>Add bundle content items</html>");

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        addRawItemsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addRawItemsButton.setIcon(new javax.swing.ImageIcon(((Object) this).getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addRawItemsButton.setText("Add Items");
        addRawItemsButton.setFocusable(false);
        addRawItemsButton.setOpaque(false);
        addRawItemsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addRawItemsButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(addRawItemsButton);

        resetButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetButton.setIcon(new javax.swing.ImageIcon(((Object) this).getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetButton.setText("Reset");
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        resetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(resetButton);

        clearAllButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        clearAllButton.setIcon(new javax.swing.ImageIcon(((Object) this).getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        clearAllButton.setText("Clear All");
        clearAllButton.setFocusable(false);
        clearAllButton.setOpaque(false);
        clearAllButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        clearAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearAllButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(clearAllButton);

        javax.swing.GroupLayout rawMaterialMixPanelLayout = new javax.swing.GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        rawMaterialMixPanelLayout.setHorizontalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(rawMaterialTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
                    .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                        .addComponent(labelMessage, javax.swing.GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        rawMaterialMixPanelLayout.setVerticalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(labelMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rawMaterialTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The private init removes this tab again for basic and basic-subscription accounts.
        jTabbedPane1.addTab("Bundle Content", rawMaterialMixPanel);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        saveToStockNowButton.setIcon(new javax.swing.ImageIcon(((Object) this).getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        saveToStockNowButton.setMnemonic('a');
        saveToStockNowButton.setText("Create Bundle");
        saveToStockNowButton.setFocusable(false);
        saveToStockNowButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveToStockNowButton.setOpaque(false);
        saveToStockNowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Create Bundle runs validateEntries and, if it passes, the save action.
                saveToStockNowButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveToStockNowButton);
        jToolBar1.add(jSeparator4);

        resetFieldsButton1.setText("Reset All");
        resetFieldsButton1.setFocusable(false);
        resetFieldsButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetFieldsButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        resetFieldsButton1.setOpaque(false);
        resetFieldsButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Reset All clears the tag fields as well as the entry fields. Reset keeps the tags, and
        // Close only hides the parent window.
        resetFieldsButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetFieldsButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton1);

        resetFieldsButton.setIcon(new javax.swing.ImageIcon(((Object) this).getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetFieldsButton.setText("Reset");
        resetFieldsButton.setFocusable(false);
        resetFieldsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetFieldsButton.setOpaque(false);
        resetFieldsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetFieldsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton);

        resetFieldsButton2.setIcon(new javax.swing.ImageIcon(((Object) this).getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        resetFieldsButton2.setText("Close");
        resetFieldsButton2.setFocusable(false);
        resetFieldsButton2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetFieldsButton2.setOpaque(false);
        resetFieldsButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetFieldsButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(resetFieldsButton2);

        // The panel's own GroupLayout stacks the header, the tabs and the toolbar. The constructor
        // casts getLayout() to GroupLayout, so this must remain a GroupLayout.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jTabbedPane1)
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>                        

    @Override
    public Long getLastOperationTag() {
        return lastOperationTag;
    }

    @Override
    public String getAgeGroup() {
        if (ageGroupCombo.getSelectedItem() == null) {
            return "All";
        }
        return "" + ageGroupCombo.getSelectedItem();
    }

    @Override
    public String getSourceStoreId() {
        // Store id taken from the licence's data exchange id. The context is asked again on each
        // call.
        String dataexch = UIContext.get().getLicense().getDataExId();
        return dataexch;
    }

    @Override
    public void setLastOperationTag(Long n) {
        lastOperationTag = n;
    }

    @Override
    public String getHumanLevelDefinition() {
        // String form of the selected category. On the save button path, validateEntries has
        // already rejected a null selection.
        return humanTypeField.getSelectedItem().toString();
    }

    @Override
    public boolean isPrintLabelAfterCommit() {
        return false;
    }

    @Override
    public String getTypeLevelDefinition() {
        // Only the type is upper-cased here. Label, color and size are returned as the fields hold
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
        // Passes null to getStockLabelsStr, so the schema comes from the context alone.
        return UIContext.get().getStockLabelsStr(null);
    }

    @Override
    public String getShelfLocation() {
        return shelfLocationField.getText();
    }

    /**
     * Get the entered System Price
     */
    @Override
    public Long getSellingPrice() {
        return sellingPriceField.getCashValue();
    }

    @Override
    public Float getCostExchRate() {
        // The rate as a float. getCostPrice uses it, and additionSettings stores it in the item
        // price and the audit record.
        return exchangeRateField.getFloatValue();
    }

    @Override
    public String getCurrencyCode() {
        // Throws ClassCastException or NullPointerException if the combo's selection is not a
        // Money.
        return ((Money) currChoiceCombo.getSelectedItem()).getCcCode();
    }

    @Override
    public Long getCostInForex() {
        // The cost exactly as typed, before conversion by the exchange rate.
        return costPriceField.getCashValue();
    }

    @Override
    public Long getCostPrice() {
        // The rate field starts at "0.00" (set in init), or at "1" when the sales currency is
        // selected. For any other currency this cost, and every label built from it, is 0 until
        // the currency combo fires, whatever cost was typed.
        Float exchRates = exchangeRateField.getFloatValue();
        Long purchaseValueAtRate = costPriceField.getCashValue();
        // Converts through double and truncates toward zero. A cost read as 333 at rate 0.5 gives
        // 166.5, which returns 166. At rate 1 the value comes back unchanged.
        Double val = new Double(purchaseValueAtRate.longValue()) * new Double(exchRates);
        return val.longValue();
    }

    @Override
    public Float getCostPriceVATRate() {
        // Text that is not a number, such as ABC, yields 0 instead of an exception.
        try {
            return Float.parseFloat(costvatAmount);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Fixed answers: no discount variance, no automatic discount, no discount margin restriction,
     * and every bundle taxable.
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
        return true;
    }

    /**
     * Get VAT Rate
     */
    @Override
    public Float getVATRate() {
        try {
            // The configured default of 7.5 parses to 7.5f. Unparseable text gives 0.
            return Float.parseFloat(vatAmount);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Whether the cost includes VAT
     */
    @Override
    public boolean shouldIncludeCostVAT() {
        return true;
    }

    @Override
    public Double getQtyEntered() {
        // The quantity is read as a float and widened to Double, so an entry of 3 gives 3.0.
        return new Double(quantityField.getFloatValue());
    }

    @Override
    public Double getAlertQuantity() {
        return new Double(reOrderLevelField.getIntValue());
    }

    @Override
    public boolean isManufacturerCode() {
        // Codes are reported as internal rather than manufacturer codes, and getManuBarCodeValue
        // returns an empty string.
        return false;
    }

    @Override
    public boolean isInternalCode() {
        return true;
    }

    @Override
    public Long getCartonSellingPrice() {
        // The carton price equals the bundle price, in line with getQtyPerCarton returning 1.
        return sellingPriceField.getCashValue();
    }

    @Override
    public Date getExpiryDate() {
        if (isNeverExpire()) {
            // A never-expiring bundle gets a date 80 years from now.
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
        // Both calendars use the default time zone, so sameDay compares calendar dates rather than
        // 24-hour spans. A picked date for any other day is returned exactly as the picker holds
        // it.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(arrivalDateField.getDate());
        cal2.setTime(new java.util.Date());
        boolean sameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
        // Arrival today keeps the current time of day
        if (sameDay) {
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
        return 1d;
    }

    @Override
    public boolean getSellsInCartons() {
        return sellsInCartonCheck.isSelected();
    }

    @Override
    public boolean isNeverSellIfExpire() {
        return false;
    }

    public String getBarcodeSuffix() {
        return barCodeAppend;
    }

    public AuditTypes getArrivalType() {
        // Delegated stock is audited as DELEGATES, and all other stock as NEW_STOCK.
        if (delegatedStock) {
            return AuditTypes.DELEGATES;
        }
        return AuditTypes.NEW_STOCK;
    }

    @Override
    public String getItemParentBarcode() {
        // Order of choice: non-empty group barcode text, then the parent view's parent barcode,
        // then an empty string. Text made only of spaces counts as non-empty here, because isEmpty
        // does not trim.
        if (groupBarcodeField.getText().isEmpty()) {
            if (parent != null) {
                return parent.loadItemObject().getParentBarCode();
            } else {
                return "";
            }
        } else {
            return groupBarcodeField.getText();
        }
    }

    @Override
    public String getParentBatchNo() {
        // With a parent, its parent barcode is used as the batch number. Without one,
        // itemParentBatchNo is returned as held.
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

    public UserKeys getOfficerInCharge(ShopItemView item) {
        // Each reduced item is credited to the user currently loaded in the context.
        return UIContext.get().loadCurrentUser();
    }

    /**
     * Clears the fields without advancing the sequence, so a cancelled entry does not use up an
     * item id.
     */
    public void resetAfterCancel() {
        resetPanel();
        if (closeOnAdd) {
            if (parentUI != null) {
                parentUI.setVisible(false);
            }
        }
    }

    @Override
    public final void resetAfterCommit() {
        // The sequence advances before the fields clear, so the next bundle entered uses the next
        // sequence.
        ItemIdSequence seq = DecideTagNumber.incrementSequence(getItemSequence());
        setSequence(seq);
        resetPanel();
        if (closeOnAdd) {
            if (parentUI != null) {
                parentUI.setVisible(false);
            }
        }
    }

    @Override
    public String getUniqueBatchCode() {
        return "BUNDLE-" + batchGroupNoField.getText();
    }

    @Override
    public String getManuBarCodeValue() {
        return "";
    }

    /**
     * Action bound to Enter in the unique code field. It completes the dialog interaction and then
     * rebuilds the description with spaces.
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

    private void formMouseClicked(java.awt.event.MouseEvent evt) {
        // The list dialog obtained from getInstance(null) is hidden on clicks and on focus
        // changes, so suggestions do not stay open over other fields. The same two lines recur in
        // several handlers below.
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void expireDateFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // Choosing a date clears Never Expire, so getExpiryDate returns the picked date.
        neverExpireCheck.setSelected(false);
    }

    private void descriptionFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * The checks run in order and stop at the first failure, with an alert. A category must be
     * chosen. The rate must be set unless the sales currency is chosen. The content items must
     * cover the requested quantity.
     */
    private boolean validateEntries() {
        String curr = ((Money) currChoiceCombo.getSelectedItem()).getCcCode();
        Money money = UIContext.get().getSalesCurrency();
        Object selectedHumanType = humanTypeField.getSelectedItem();
        if (selectedHumanType == null) {
            NiceDialogInteractionManager.alertInfo("Please choose category");
            return false;
        } else if (curr.equalsIgnoreCase(money.getType()) || exchangeRateField.getCashValue() != 0l) {
            getRawMaterialComposition();
            if (validateComposition()) {
                return true;
            } else {
                NiceDialogInteractionManager.alertInfo("Total volume of composition cannot carry the production of this new product. Add supplies");
                return false;
            }
        } else {
            NiceDialogInteractionManager.alertInfo("Please Provide Exchange Rate");
            return false;
        }
    }

    /**
     * The save runs only after validateEntries passes. The action receives this form as its data
     * source, plus the current dataInputListener.
     */
    private void saveToStockNowButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Global.log(this, "Posting Inventory Item #1");
        if (validateEntries()) {

            HarmonyActionExecutor exec = new HarmonyActionExecutor<Boolean>(true);
            SaveItemsIntoStoreAction saveItem = new SaveItemsIntoStoreAction(this);
            saveItem.setDataInputListener(dataInputListener);
            // The action is flagged to run on the AWT thread. The form's getters read Swing
            // components directly.
            saveItem.setRunInAwtThread(true);
            exec.executeAction(saveItem);
            // Cleared as soon as the action has been handed to the executor, so the next
            // description is built from the tag fields again.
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
     * Hides suggestions, rebuilds the comma description once and selects it so that typing
     * replaces it, and then marks it dirty. Merely focusing the field therefore freezes the
     * description until resetPanel runs or a save starts.
     */
    private void descriptionFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        descriptionField.setText(getDescriptionStr(","));
        descriptionField.selectAll();
        descriptionFieldDirty = true;

    }

    private void expireDateFieldCommit(com.michaelbaranov.microba.common.CommitEvent evt) {
    }

    private void resetFieldsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        resetPanel();
    }

    /**
     * Reset All runs resetPanel and then clears the type, size, label, color and description
     * fields and the wholesale box. Clearing the color supersedes the suffix stripping done inside
     * resetPanel.
     */
    private void resetFieldsButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        resetPanel();
        itemTypeField.setText("");
        itemSizeField.setText("");
        itemLabelField.setText("");
        itemColorField.setText("");
        descriptionField.setText("");
        sellsInCartonsCheck.setSelected(false);
    }

    /**
     * Close only hides the parent window, and only when one was set. No field is cleared.
     */
    private void resetFieldsButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    private void sellingPriceFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (markupRate == null) {
            return;
        }
    }

    private void descriptionFieldFocusLost(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void ageGroupComboFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Shows a 662 by 547 file chooser for .jpg files and links the chosen file to the given panel.
     * A cancelled chooser returns null and leaves the panel unchanged.
     */
    private void attachedPicture(PicturePanel picture) {
        SimpleFileChooserInputPanel filechose = SimpleFileChooserInputPanel.loadEventsPanel(SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING, ".jpg");
        NiceDialogInteractionManager opsFile = new NiceDialogInteractionManager<File>();
        File f1 = (File) opsFile.takeInputBeforeContinue(filechose, 662, 547);
        if (f1 != null) {
            picture.setLinkAsFile(f1);
        }

    }

    private void arrivalDateFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void batchGroupNoFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Also called directly from the private init, CreateUniqueCodeAction and
     * groupCodeBoxItemStateChanged with a null event, which this body never reads.
     */
    private void uniqueCodeFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
        descriptionField.setText(getDescriptionStr(" "));
    }

    /**
     * A change fires this for both the deselected and the selected item, so the setting is written
     * twice and ends holding the new selection.
     */
    private void groupCodeBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        HADataBinder.set("inventory.group.code", "" + groupCodeBox.getSelectedItem());
        uniqueCodeFieldFocusGained(null);
    }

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

    private void costPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Any typed key marks the description as edited, so later tag changes stop rewriting it.
     */
    private void descriptionFieldKeyTyped(java.awt.event.KeyEvent evt) {
        descriptionFieldDirty = true;
    }

    private void descriptionFieldKeyPressed(java.awt.event.KeyEvent evt) {
        descriptionFieldDirty = true;
    }

    private void costPriceFieldFocusLost(java.awt.event.FocusEvent evt) {

        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private String tempCostVat = "0.00";
    private String tempSellVat = "0.00";
    private javax.swing.JCheckBox autoDepreciateCheck;
    private javax.swing.JMenuItem backToBasicOptionsCheck;
    private javax.swing.ButtonGroup barcodeTypeButtonGroup;
    private javax.swing.ButtonGroup vatButtonGroup;
    private javax.swing.ButtonGroup procurementNoticeGroup;
    private javax.swing.ButtonGroup roundedUpButtonGroup;
    private javax.swing.JButton addRawItemsButton;
    private javax.swing.JButton clearAllButton;
    private javax.swing.JButton resetButton;
    private javax.swing.JMenuItem openAdditionalOptionsItem;
    private javax.swing.JMenuItem resetCheck;
    private javax.swing.JButton bluetoothButton;
    private javax.swing.JButton searchItemDetailsButton;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel volumePricingModelTable;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JCheckBox autoUpdateRawCheck;
    private javax.swing.JPopupMenu optionsMenu;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JCheckBox slashPricesCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField sellingPriceField;
    private javax.swing.JLabel sellingPriceDescLabel;
    private javax.swing.JLabel sellingPriceLabel4;
    private javax.swing.JLabel sellingPriceLabel6;
    private javax.swing.JLabel sellingPriceLabel5;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField unitPermittedDiscountField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField costPriceField;
    private javax.swing.JLabel costPriceLabel;
    private javax.swing.JLabel shelfLabel10;
    private javax.swing.JCheckBox sellsInCartonsCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton resetFieldsButton1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton resetFieldsButton2;
    private javax.swing.JCheckBox useSimpleBarcodeStyleCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField reOrderLevelField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField groupBarcodeField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemLabelField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemTypeField;
    private javax.swing.JCheckBox sellsInCartonCheck;
    private javax.swing.JLabel fileUploadInfoLabel;
    private javax.swing.JLabel shelfLabel1;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JCheckBox vatExcludeCheck;
    private javax.swing.JComboBox ageGroupCombo;
    private javax.swing.JLabel dateExpireLabel1;
    private javax.swing.JLabel labelMessage;
    private javax.swing.JTextArea productRemarksArea;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemSizeField;
    private com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel picturePanel1;
    private Window parentUI;

    /**
     * Reset panel to the default
     */
    @Override
    public final void resetPanel() {
        // Clears the entry fields for the next bundle. It keeps the category, bundle name, label,
        // size, currency, rate, batch number and content table.
        descriptionFieldDirty = false;
        uniqueCodeField.setText("");
        descriptionField.setText("");
        // Drops the recorded picture ids, so getItemPicture falls back to the panel's link, which
        // resetPicture resets further down.
        pathIdList.clear();
        // Quantity goes to 0, not back to the initial 1.
        quantityField.setText("0");
        sellingPriceField.setCashValue(0l);
        costPriceField.setText("0");
        String colorType = itemColorField.getText();
        // A color that is one word followed by # and at least two word characters loses that
        // suffix, so BLUE#07 becomes BLUE. LIGHT BLUE#07 contains a space and RED#A has one
        // character after #, so neither matches and both stay as typed.
        if (colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
            colorType = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
            itemColorField.setText(colorType);
        }

        // Focus returns to the category combo for the next entry.
        humanTypeField.requestFocus();
        productRemarksArea.setText("");
        picturePanel1.resetPicture();
        // The cost label keeps this text until the next cost, rate or currency input rewrites it.
        costPriceLabel.setText("<html>Unit Cost <span style=\"font-weight:light;\">(+VAT)</html>");
    }

    private void setSequence(ItemIdSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public ItemIdSequence getItemSequence() {
        return sequence;
    }

    /**
     * Set the parent form of this window
     *
     * @param window
     */
    @Override
    public void setParentUI(Window window) {
        // The window hidden by Close and, when closeOnAdd is set, after commit or cancel. While it
        // is null, those hide steps are skipped.
        parentUI = window;
    }

    /**
     * Get the parent form of this window
     *
     * @return
     */
    @Override
    public Window getParentUI() {
        return parentUI;
    }

    private javax.swing.JLabel arrivalLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField batchGroupNoField;
    private javax.swing.JLabel barcodelabel1;
    private javax.swing.JButton addNewCategoryButton;
    private javax.swing.JLabel catFiveLabel;
    private javax.swing.JLabel catFourLabel;
    private javax.swing.JLabel catOneLabel;
    private javax.swing.JLabel catThreeLabel;
    private javax.swing.JLabel catTwoLabel;
    private javax.swing.JLabel catTwoLabel5;
    private javax.swing.JComboBox currChoiceCombo;
    private javax.swing.JLabel dateArrivalLabel;
    private javax.swing.JLabel dateExpireLabel;
    private javax.swing.JLabel dateArrivalLabel1;
    private com.michaelbaranov.microba.calendar.DatePicker expireDateField;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel<RawMaterialComposeModel> rawMaterialTableView;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField uniqueCodeField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox groupCodeBox;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField shelfLocationField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemColorField;
    private javax.swing.JLabel headerLabel;
    private javax.swing.JComboBox humanTypeField;
    private javax.swing.JCheckBox itemNotForSaleCheck;
    private javax.swing.JCheckBox notifyOnExpiryCheck;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField exchangeRateField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton saveToStockNowButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField descriptionField;
    private javax.swing.JCheckBox neverExpireCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField quantityField;
    private javax.swing.JLabel qtyLabel;
    private javax.swing.JProgressBar pictureUploadProgressbar;
    private com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    private javax.swing.JLabel shelfLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField supplierDiscountField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton resetFieldsButton;
    private com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel itemDetailsPanelLayer;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel rawMaterialMixPanel;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel suppliesInfoPanel;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel3;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar7;
    private javax.swing.JToolBar jToolBar8;
    private com.michaelbaranov.microba.calendar.DatePicker arrivalDateField;

    private void expireDateFieldFocusGained(java.awt.event.FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void sellingPriceFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void currChoiceComboFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void exchangeRateFieldFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void exchangeRateFieldFocusLost(java.awt.event.FocusEvent evt) {

    }

    /**
     * Runs for both the deselected and the newly selected currency. It remembers the outgoing
     * rate, sets the rate field for the new currency and refreshes the cost label.
     */
    private void currChoiceComboItemStateChanged(java.awt.event.ItemEvent evt) {
        if (currChoiceCombo.getSelectedItem() != null) {
            // The chosen currency code is written under inventory.currency on every item event.
            HADataBinder.set("inventory.currency", ((Money) currChoiceCombo.getSelectedItem()).getCcCode());
            // On the DESELECTED event the rate field still holds the rate used for the outgoing
            // currency. Saving it here, before the text is replaced below, keeps that rate.
            if (evt.getStateChange() == java.awt.event.ItemEvent.DESELECTED) {
                // The key uses the string form of the deselected item taken from evt.getItem().
                HADataBinder.set("inventory.currency." + evt.getItem(), "" + exchangeRateField.getText());
            }
        }
        String curr = ((Money) currChoiceCombo.getSelectedItem()).getCcCode();
        Money money = UIContext.get().getSalesCurrency();
        // The sales currency fixes the rate at 1 and locks the field. Any other currency unlocks
        // it and loads inventory.currency followed by its code, with 1 as the default.
        if (curr.equalsIgnoreCase(money.getType())) {
            exchangeRateField.setEnabled(false);
            exchangeRateField.setText("1");

        } else {
            exchangeRateField.setEnabled(true);
            exchangeRateField.setText(HADataBinder.get("inventory.currency." + curr, "1"));
        }

        costPriceField.getCashValue();
        if (curr.equalsIgnoreCase(money.getType())) {
            // The cost label is rebuilt with the new rate. A cost read as 2000 and a restored rate
            // of 0.5 show 1000 with the sales currency code.
            Long cost = getCostPrice();
            costPriceLabel.setText(L.say("Cost. Price: #1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)));

        } else {
            Long cost = getCostPrice();
            costPriceLabel.setText(L.say("Cost. Price: #1#2", money.getCcCode(), CommonMathsUtil.formatToFinanceStandard(cost)));

        }

    }

    private void useSimpleBarcodeStyleCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void shelfLocationFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void searchItemDetailsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        searchItemDetailsButton.setEnabled(false);
    }

    /**
     * The form is its own fadable panel.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Background plug that looks an item up in the cloud by SKU and copies its subcategory,
     * manufacturer, variant and additional info into the type, label, color and size fields.
     */
    private final class LoadStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {

        private final String barcode;

        public LoadStockItemRecordOnlinePlug(String barcode) {
            this.barcode = barcode;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
            setStarted(true);
            // A null barcode re-enables the search button and returns without marking the plug
            // complete, and so does a missing cloud record further down. Only a filled result
            // calls setComplete(true).
            if (barcode == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }
            InventoryItemWrapper itemInfo = UIContext.get().getApiConnect().getInventoryFromCloudBySKU(barcode);
            if (itemInfo == null) {
                searchItemDetailsButton.setEnabled(true);
                return;
            }
            // The four cloud values overwrite whatever the user had typed in those fields.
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
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void resetButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Reset restores the content model through its own reset without asking. Clear All below
        // asks for confirmation first.
        rawCompose.reset();
    }

    private void autoUpdateRawCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void exchangeRateFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Disables the button while the bluetooth plug runs in a dialog, and re-enables it after
     * runProcessAndClose returns. The plug also receives the picture panel and the button.
     */
    private void bluetoothButtonActionPerformed(java.awt.event.ActionEvent evt) {
        bluetoothButton.setEnabled(false);
        PictureVieBluetoothPlug picblue = new PictureVieBluetoothPlug(picturePanel1, bluetoothButton);

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        ops.runProcessAndClose(picblue, true);
        bluetoothButton.setEnabled(true);
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        // Add Another only resets the picture panel.
        picturePanel1.resetPicture();
    }

    private void sellsInCartonsCheckItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    /**
     * A 900 by 450 picker dialog returns the chosen item views. A cancelled or empty pick leaves
     * the content table as it was; otherwise the picks are passed to updateList.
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
     * Prompts in a 300 by 240 dialog. A null answer from a cancel does nothing. So does a name
     * that LoadHumanTypeByNameOperation already finds, so no duplicate category is saved.
     */
    private void addNewCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        SimpleUppercaseInputField catenput = new SimpleUppercaseInputField();
        catenput.setQuestion("Enter new product category");
        catenput.setHeading("Create a product category");
        String category = (String) ops.takeInputBeforeContinue(catenput, 300, 240);
        if (category != null) {
            HumanType hum1 = new LoadHumanTypeByNameOperation(category).operate();
            if (hum1 == null) {
                // The name is used as both type and top category, and its lower-case form as the
                // id, so DRINKS gets id drinks. The tag number comes from DecideTagNumber.
                HumanType hi = new HumanType();
                hi.setHumanType(category);
                hi.setStartDate(new Date());
                hi.setTopCategory(category);
                hi.setCategoryId(category.toLowerCase());
                Integer humanTagNo = DecideTagNumber.findATagNumberForHuman();
                hi.setTagNumber(humanTagNo);
                boolean ok = new DefaultSaveDataOperation(hi).operate();
                if (ok) {
                    // Only a successful save reloads the combo model, which is what makes the new
                    // category selectable.
                    humanTypeField.setModel(new HumanTypeComboModel());
                }
            }
        }
    }

    private void unitPermittedDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void supplierDiscountFieldFocusGained(java.awt.event.FocusEvent evt) {
    }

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

    private void clearAllButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The content table is cleared only when the user confirms.
        boolean clearall = NiceDialogInteractionManager.askQuestion("Are you sure you want to clear all?");
        if (clearall) {
            rawCompose.clear();
        }
    }

    /**
     * Builds the item description from the non-empty type, label, color and
     * size fields, unless the user has edited the description directly.
     */
    private String getDescriptionStr(String seperator) {
        // A dirty description short-circuits the rebuild and returns the text the user left,
        // whatever separator was asked for.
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
        // The integer keys 2 to 5 exist only to fix the order. The TreeSet walks them in type,
        // label, color, size order whatever order the HashMap keeps. Blank or whitespace-only
        // fields are left out, so no empty slots appear. For example, with the separator ",",
        // type "BUNDLE 4", label blank, color "RED" and size "1L" give "BUNDLE 4, RED, 1L". If all
        // four are blank the result is "".
        Set<Integer> keys = new TreeSet<>(tags.keySet());
        List<String> headers = new ArrayList<>();
        for (Integer integer : keys) {
            headers.add(tags.get(integer));
        }
        // The separator is trimmed and one space added. The single space used by
        // uniqueCodeFieldFocusGained therefore joins tags with one space, as in BUNDLE 4 RED 1L.
        return StringUtils.join(headers.iterator(), seperator.trim() + " ");
    }

    /**
     * Captured result for DataCapturingComponent<Boolean>, taken from ok, which starts as FALSE.
     */
    @Override
    public Boolean inputAfterSubmit() {
        return ok;
    }

    /**
     * Reported by cancelAction. It starts as true.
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

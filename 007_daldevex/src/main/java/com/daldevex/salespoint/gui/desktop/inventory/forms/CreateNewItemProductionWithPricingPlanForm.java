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

/**
 * Form that creates a produced item with its pricing plan. Alongside the item details it holds
 * tables for the raw material mix, volume pricing and related products, plus a picture upload, and
 * it listens to its own fields for auto-complete, cash input and upload events.
 */
public class CreateNewItemProductionWithPricingPlanForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>,
        DataViewingComponent, AutoCompleteItemListener<String>, IStockDataProvider, IStockDataReducer,
        CashInputFieldProcessor.CashInputFieldProcessingListener, PicturePanel.PictureCloudUploadFeeback,
        FadeDecimalTextField.CashInputFieldListener, TableModelListener {
    private UpperCaseSizeFadeTextField batchGroupNoField;
    private FadeDecimalTextField cartonSellingPriceField;
    private FadeDecimalTextField costPriceField;
    private JLabel costPriceLabel;
    private FadeDecimalTextField costVATRateField;
    private JComboBox currChoiceCombo;
    private UpperCaseSizeFadeTextField descriptionField;
    private FadeDecimalTextField exchangeRateField;
    private DatePicker expireDateField;
    private JLabel fileUploadInfoLabel;
    private JComboBox humanTypeField;
    private FadeDecimalTextField internetPriceField;
    private FadeDecimalTextField itemBulkpromoPriceField;
    private UpperCaseFadeTextField itemColorField;
    private Theme_282828_HarmonyPanel itemDetailsPanelLayer;
    private UpperCaseFadeTextField itemLabelField;
    private UpperCaseFadeTextField itemManufacturerBarcodeField;
    private UpperCaseFadeTextField itemSizeField;
    private JCheckBox itemTaxableCheck;
    private UpperCaseFadeTextField itemTypeField;
    private JTabbedPane jTabbedPane1;
    private FadeDecimalTextField loyaltyBulkPriceField;
    private FadeDecimalTextField loyaltyPriceField;
    private JCheckBox neverExpireCheck;
    private PicturePanel picturePanel1;
    private JProgressBar pictureUploadProgressbar;
    private FadeDecimalTextField promoPriceField;
    private FadeIntTextField qtyPerCartonField;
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
    private JCheckBox useInternalCode;
    private JCheckBox useManuBarcodeCheck;
    private PlainWhiteEditableTablePanel volumePricingModelTable;
    private InventoryDataEntryActionListener dataInputListener;
    private UIPanelManager manager;
    private boolean closeOnAdd;
    private Float markupRate;
    private CreateNewItemProductionWithPricingPlanForm.RawMaterialComposeModel rawCompose;
    private CreateNewItemProductionWithPricingPlanForm.RelatedProductsModel relatedModel;
    private CreateNewItemProductionWithPricingPlanForm.PricingPlanModel planModel;
    private ShopItemView parent;


    public CreateNewItemProductionWithPricingPlanForm() {
        this("", false);
    }

    public CreateNewItemProductionWithPricingPlanForm(boolean close) {
        this("", close);
    }

    /**
     * initComponents must run first, since the layout cast and every field used below come from
     * it. A supplied code only fills the barcode field; the internal code stays the selected
     * default.
     */
    public CreateNewItemProductionWithPricingPlanForm(String code, boolean close) {
        closeOnAdd = close;
        initComponents();
        this.info = UIContext.get().loadShopInfo();
        this.manager = UIPanelManager.get("ADD_NEW_STOCK_VIEW", (GroupLayout) getLayout());
        manager.initFadable(itemDetailsPanelLayer);
        itemManufacturerBarcodeField.setText(code);
        useManuBarcodeCheck.setSelected(false);
        useInternalCode.setSelected(true);
        shopItemAttributesTablePanel1.createEmptyAttributesModel();
    }

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    public void addDataEventListener(InventoryDataEntryActionListener l) {
        this.dataInputListener = l;
    }

    /**
     * Builds fresh table models on every call and registers this form on the raw material model.
     * Tables are configured before init() runs, and the item is loaded into the form last.
     */
    public final void init(ShopItemView parent, List<ShopItemView> views, InventoryDataEntryActionListener l) {
        this.dataInputListener = l;
        this.parent = parent;
        relatedModel = new CreateNewItemProductionWithPricingPlanForm.RelatedProductsModel();
        rawCompose = new CreateNewItemProductionWithPricingPlanForm.RawMaterialComposeModel(views);
        planModel = new CreateNewItemProductionWithPricingPlanForm.PricingPlanModel();
        rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        rawCompose.addTableModelListener(this);
        volumePricingModelTable.configureTable(true, true, planModel, planModel);

        relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
        init();
        setItemToPartition(parent);
    }

    /**
     * Same setup without a parent item: the parent field stays as it was and no item is loaded
     * into the form.
     */
    public final void init(List<ShopItemView> views, InventoryDataEntryActionListener l) {
        this.dataInputListener = l;
        rawCompose = new CreateNewItemProductionWithPricingPlanForm.RawMaterialComposeModel(views);
        planModel = new CreateNewItemProductionWithPricingPlanForm.PricingPlanModel();
        relatedModel = new CreateNewItemProductionWithPricingPlanForm.RelatedProductsModel();
        rawMaterialTableView.configureTable(true, true, rawCompose, rawCompose);
        rawCompose.addTableModelListener(this);
        volumePricingModelTable.configureTable(true, true, planModel, planModel);
        relatedProductsTable.configureTable(true, true, relatedModel, relatedModel);
        init();
    }



    private List<String> pathIdList = new ArrayList<>();
    private boolean autoAdjustprice;
    private ItemIdSequence sequence;
    private String invType;
    private ShopInfo info;
    private ShopConnection remoteStore;
    private boolean delegatedStock;


    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
        // A relative path, so pictures land in "images" under the process working directory.
        File file = new File("images/");
        Global.log(this, "File Uploaded: " + file.getAbsolutePath());
        // without the upload service the picture is kept locally under a random name
        if (!serviceReachable) {
            pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(4) + ".img";
        }
        // Only the form's own picture panel stores uploads; events from any other panel are
        // ignored.
        if (invoker == picturePanel1) {
            Path path = Path.here(contentPicture);
            path.copyToFolderPath(Path.here(file), pathId);
            pathIdList.add(pathId);
            Global.log(this, "Path Id 1: " + pathId + ", " + invoker.getFileLink());
        }
    }

    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {

    }

    /**
     * The sales VAT defaults to "5.0" when unset, and the cost VAT falls back to the sales VAT. A
     * non-taxable default forces both to "0.0" whatever is configured.
     */
    private void configureTax() {
        String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "5.0");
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
     * Resets the form to defaults: today's batch group, the default expiry, tax rates, the item
     * code, auto-complete, picture upload, combos and the markup.
     */
    private void init() {
        InventorySettings sett = HASettingsRegistry.getInvSetting();
        String groupId = CommonDateUtils.formatDate2(new Date());
        batchGroupNoField.setText(groupId);
        Date defExpire = sett.getDefaultExpireDateFromToday();
        // The exchange rate starts disabled at zero.
        exchangeRateField.setEnabled(false);
        exchangeRateField.setText("0.00");
        configureTax();
        final ShopProfile profiles = UIContext.get().getProfile();
        Global.log(this, "Loading Profiles: " + profiles);
        try {
            // The checkbox is set after setDate, so a vetoed date leaves "never expire" unchanged
            // and the veto is swallowed.
            this.expireDateField.setDate(defExpire);
            neverExpireCheck.setSelected(true);
        } catch (PropertyVetoException ex) {

        }

        invType = sett.loadInventoryBatchCodingStyle();
        sequence = DecideTagNumber.findSeqTagForItem();
        setSequence(sequence);
        humanTypeField.setModel(new HumanTypeComboModel());
        generateEntryBatchUniqueCode();

        humanTypeField.requestFocus();
        // The handler is called with a null event, so it must not read its argument.
        uniqueCodeFieldFocusGained(null);
        createAutoCompleteFields();
        picturePanel1.setWebModeEnabled(true);
        picturePanel1.setPictureUploadFeedback(this);
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);
        supplierOptionCombo.setModel(new StandardComboModel(new ListSupplierOperation()));
        storePointCombo.setModel(new StandardComboModel(new ListShopConnectionOperation()));
        // Basic and basic-subscription accounts cannot compose from raw materials, so that tab is
        // removed.
        if (UIContext.get().isBasicAccount() || UIContext.get().isBasicSubcriptionAccount()) {
            jTabbedPane1.remove(rawMaterialMixPanel);
        }
        markupRate = 0f;
        autoAdjustprice = HADataBinder.getBool("accounting.markup.average.autoadjust", Boolean.TRUE);

        Global.log(this, "Using Direct...");
        Double mk = HADataBinder.getDouble("accounting.markup.average.percent", 0.0);
        Global.log(this, "Markup Value..." + mk);
        // The markup stays 0 when the lookup yields null.
        if (mk != null) {
            markupRate = mk.floatValue();
        }

        // The supplier model must be set above before the default supplier can be selected.
        Supplier sup = new LoadDefaultSupplierOperation().operate();
        supplierOptionCombo.setSelectedItem(sup);

    }

    /**
     * Each field is chained to the field after it: type, label, colour, size, then human type.
     * This form receives the typing and selection events.
     */
    private void createAutoCompleteFields() {
        AutoCompleteAgent.createAutoComplete(this.itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(this.itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemSizeField, humanTypeField, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);

        // Custom tab order through the item details panel, ending on the save button.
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
        sellingPriceField.setCashInputListener(this);
        costPriceField.setCashInputListener(this);
        exchangeRateField.setCashInputListener(this);
        // While a barcode is typed, the first existing item with that barcode is loaded. No match
        // leaves the form as it is.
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
     * The value is the field's long cash amount. Changes to the selling price, cost price and
     * exchange rate each update their own part of the pricing.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        if (caller == sellingPriceField) {
            sellingPriceLabel.setText(L.say("Shelf Price: #1", CommonMathsUtil.formatToFinanceStandard(value)));
            // A new selling price overwrites every derived price field, replacing anything typed
            // into them earlier.
            promoPriceField.setCashValue(value);
            internetPriceField.setCashValue(value);
            cartonSellingPriceField.setCashValue(value);
            promoPriceField.setCashValue(value);
            itemBulkpromoPriceField.setCashValue(value);
            loyaltyPriceField.setCashValue(value);
            loyaltyBulkPriceField.setCashValue(value);
            internetPriceField.setCashValue(value);
        }
        long costValue = this.costPriceField.getCashValue();
        // This runs for every caller, so the cost label goes back to the template whenever the
        // cost is zero.
        if (costValue == 0) {
            costPriceLabel.setText("<html>Cost Price Per Unit <span style=\"font-weight:light;\">(+VAT)/Currency/Exch. Rate</html>");
        }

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
            // With auto-adjust on, each cost change replaces the selling price with one derived
            // from the markup rate, discarding a price the user typed.
            if (autoAdjustprice) {
                System.out.println("cost: " + cost);
                System.out.println("Markup: " + markupRate);
                Long sellPrice = CommonMathsUtil.calculateSellPriceFromAverageMarkup(cost, markupRate);
                sellingPriceField.setCashValue(sellPrice);
            }
        }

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

    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
        // Every keystroke in any auto-complete field rebuilds the whole description.
        descriptionField.setText(getDescriptionStr(","));
    }

    /**
     * Only picks from the label, colour and size fields notify the listener, not picks from the
     * type field. The four texts are joined with single spaces and trimmed at the ends only, so
     * empty middle fields leave double spaces: type "SHIRT", label "", colour "RED", size "" gives
     * "SHIRT  RED".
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
     * Sets the barcode text and whether it is used as the item code. Unlike the constructor, this
     * can make the manufacturer barcode the default.
     */
    public void setManuBarcode(boolean useAsDefault, String manuBarcode) {
        Global.log(this, "Settings Manucode: " + manuBarcode);
        itemManufacturerBarcodeField.setText(manuBarcode);
        useManuBarcodeCheck.setSelected(useAsDefault);
    }

    @Override
    public void cleanUpResources() {
    }

    @Override
    public String getItemPicture() {
        // The first stored upload id wins over later uploads and over the panel's own link,
        // because uploads only append to the list.
        if (pathIdList.isEmpty() == false) {
            return pathIdList.get(0);
        }
        return picturePanel1.getFileLink();
    }

    /**
     * This does not clear the stored upload ids, so after any upload getItemPicture still returns
     * the first stored id rather than this link.
     */
    public void setItemPicture(String itemPicture) {
        this.picturePanel1.setFileLink(itemPicture);
    }
}

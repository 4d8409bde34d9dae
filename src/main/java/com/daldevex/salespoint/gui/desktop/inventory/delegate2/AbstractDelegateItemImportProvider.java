/*
 * Turns one incoming stock item into the IStockDataProvider view that the stock import reads. The
 * item can come from a delegate bean, an XML element, an inventory item wrapper, a shop item flow,
 * a bare quantity or a spreadsheet entry. Each constructor fills a different subset of fields: the
 * five level names, prices, quantities, barcodes and batch code. Every constructor except the
 * spreadsheet one fetches and advances an item sequence. The importer then reads the getters, many
 * of which fill in defaults for null fields, and calls additionSettings to copy extra data onto
 * the new ShopItem, its NewStockPack and its UnitPrice.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.InventorySettings;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.inventory.excel.ExcelInfoWrapperBean;
import com.daldevex.salespoint.gui.desktop.inventory.utils.ItemCategoryCodeBuilder;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;
import com.daldevex.salespoint.inventory.delegation.Version1DelegateBean;
import com.daldevex.salespoint.inventory.suppliers.LoadOrCreateSupplierByEmailOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jdom.Element;

/**
 * Stock data provider for items described on 5 levels: human, type, label,
 * color and size.
 */
public class AbstractDelegateItemImportProvider implements IStockDataProvider, Serializable {

    /**
     * The five level names (human, type, label, color, size) identify the item's category path.
     * The bean constructor strips "#tag" suffixes from them before building itemDescriptionStr.
     */
    private String humanLevelDefinition, typeLevelDefinition,
            labelLevelDefinition, colorLevelDefinition,
            sizeLevelDefinition, itemDescriptionStr, shelfLocation;
    private DelegateSettings settings;
    private InventorySettings invSettings;
    private SalesSettings salesSettings;
    private boolean harmony1;
    /**
     * The quantity counted so far; getFullyAudited compares it with qtyEntered. Constructors set
     * it to 0, to the entered quantity, or leave it null.
     */
    private Double auditedQty;
    /**
     * The item's position in its import. equals and hashCode use only this value.
     */
    private int itemIndex;
    private Long remoteItemId;
    private final Money money;
    private String staffId;
    /**
     * The item sequence taken at construction. generateNewBatchCode reads it through
     * getItemSequence, and the importer reads it through the same method.
     */
    private ItemIdSequence seq;
    private final Supplier supplier;
    /**
     * Null until set; getBarCodeIssuesFound reports null as false.
     */
    private Boolean barCodeIssuesFound;
    /**
     * Every constructor that sets this starts it at UPDATE_DIRECTLY. setImportAction can change it
     * before the importer reads getStockImportConflictPolicy.
     */
    private StockImportConflictOption importAction;
    private boolean overrideAuditLimitations;
    /**
     * Only the XML constructor sets this, so getDomObject returns null for providers built any
     * other way.
     */
    private Element domObject;
    /**
     * Set only by the two flow-based constructors. additionSettings copies unit of measure, stock
     * type and composition from it only when it is non-null.
     */
    private ShopItemFlow shopItemFlow;
    /**
     * When non-null, additionSettings takes every price tier from this wrapper instead of from
     * sellingPrice.
     */
    private InventoryItemWrapper itemWrapper;
    private String importComments;
    private String ageGroup;

    public AbstractDelegateItemImportProvider(Version1DelegateBean dbean,
            DelegateSettings settings, Supplier supplier) {
        // Defaults to the localised OK text. It is replaced below when the cost price parses to
        // zero.
        this.importComments = L.say("OK", new String[]{""});
        this.settings = settings;

        this.invSettings = HASettingsRegistry.getInvSetting();
        this.salesSettings = HASettingsRegistry.loadSalesSettings();
        humanLevelDefinition = dbean.getHuman();
        typeLevelDefinition = dbean.getType();
        labelLevelDefinition = dbean.getLabel();
        colorLevelDefinition = dbean.getStyle();
        sizeLevelDefinition = dbean.getSize();
        this.taxable = true;
        this.supplier = supplier;
        // Clears the id on the caller's own Supplier object, not on a copy, so the caller sees the
        // change too.
        supplier.setId(null);

        // Only this constructor sets harmony1. For all other constructors isHarmony1 stays false.
        this.harmony1 = true;
        //increments a counter 
        seq = DecideTagNumber.findSeqTagForItem();
        // The sequence must be fetched and advanced before the batch-code block, because
        // generateNewBatchCode reads it through getItemSequence.
        DecideTagNumber.incrementSequence(seq);
        //-->Handle batch code
        String colorType = this.colorLevelDefinition;
        // The whole style string must be word characters, then one '#', then at least two word
        // characters. For example "Red#AB12" matches, while "Red#A" and "Red" do not.
        if (colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")) {
            // Removing the "#tag" part keeps the colour text. For "Red#AB12" this gives "Red",
            // whose length marks where the tag starts.
            String color = colorType.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
            // Cutting the colour off the front leaves "#AB12". The '#' becomes a NUL character, which trim()
            // strips because it is below U+0020, so the tag ends up as "AB12".
            String tag = colorType.substring(color.length()).replace('#', '\0').trim();
            // This value is overwritten a few lines below by the same cleanup applied to
            // dbean.getStyle(). For a matching input the result is the same.
            this.colorLevelDefinition = color;
            this.uniqueBatchCode = tag;
        } else {
            // This needs invSettings and seq, so both fields must
            // stay set above this block.
            this.uniqueBatchCode = generateNewBatchCode();
        }

        // The first replaceAll drops "#" followed by two or more word characters, and the second
        // drops any '#' still left. For example "Shoes#XY" becomes "Shoes", while "Shoes#A"
        // becomes "ShoesA" because a single character after '#' is not treated as a tag.
        humanLevelDefinition = dbean.getHuman().replaceAll("#[a-zA-Z_0-9]{2,}+", "").replaceAll("#", "");
        typeLevelDefinition = dbean.getType().replaceAll("#[a-zA-Z_0-9]{2,}+", "").replaceAll("#", "");
        labelLevelDefinition = dbean.getLabel().replaceAll("#[a-zA-Z_0-9]{2,}+", "").replaceAll("#", "");
        colorLevelDefinition = dbean.getStyle().replaceAll("#[a-zA-Z_0-9]{2,}+", "").replaceAll("#", "");
        sizeLevelDefinition = dbean.getSize().replaceAll("#[a-zA-Z_0-9]{2,}+", "").replaceAll("#", "");

        // This must run after the level cleanup above, so the description holds the stripped names
        // joined by newlines.
        itemDescriptionStr = createItemDescription();
        // money is final and is read by getItemView callers and by convertFromForex, so every
        // constructor must assign it exactly once.
        money = UIContext.get().getSalesCurrency();
        shelfLocation = dbean.getShelf();

        Calendar c = Calendar.getInstance();
        long stayDuration = invSettings.getDefaultDurationForStockExpire();
        // The stock-expire duration is added straight to the current epoch milliseconds, so the
        // setting is treated as a millisecond count.
        c.setTimeInMillis(c.getTimeInMillis() + stayDuration);
        this.expireDate = c.getTime();
        if (dbean.isMigration()) {
            // The pattern expects text like "Wed, Jul 4, '01". The doubled quote is a literal
            // apostrophe before the two-digit year.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d, ''yy");
            try {
                this.arrivalDate = dateFormat.parse(dbean.getCdate());
            } catch (ParseException parseException) {
                // On a parse failure arrivalDate stays null, and getArrivalDate then returns the
                // current time whenever it is called.
                Global.log(this, parseException);
            }
        } else {
            this.arrivalDate = new Date();
        }

        this.vATRate = salesSettings.loadDefaultVATRate();
        this.alertQuantity = invSettings.getStockReductionNotificationLevel();
        // Long.parseLong throws NumberFormatException on a non-numeric or null price string, which
        // aborts the whole constructor. The same applies to the cost, discount and quantity parses
        // below.
        this.sellingPrice = Long.parseLong(dbean.getPrice());
        this.costPrice = Long.parseLong(dbean.getCprice());
        // A zero cost price still imports, but the import comment flags the row so the cost can be
        // set later.
        if (costPrice.equals(new Long(0))) {
            this.setImportComments("PLS SET COST");
        }

        this.comesInCartons = Boolean.FALSE;
        this.sellsInCarton = Boolean.FALSE;
        discountVariance = Long.parseLong(dbean.getDiscount());
        qtyEntered = Double.parseDouble(dbean.getQty());
        neverExpire = false;
        neverSellIfExpire = invSettings.getShouldItemsNeverExpireIfNotSoldQuickly();
        printLabelAfterCommit = false;
        restrictDiscountMarginExceed = salesSettings.getEnforceDiscountMarginDuringSales();

        // The remark shown for the arrival depends on the delegate settings: sold-to-destination
        // items are labelled as new arrivals, and all others name the sending store.
        if (settings.isItemSoldToDestination()) {
            remark = "NEW ARRIVALS";
        } else {
            remark = "DELEGATES From " + dbean.getFromStore();
        }

        importAction = StockImportConflictOption.UPDATE_DIRECTLY;
        // manufacturerCode true makes getBarcode return the bean's barcode rather than
        // remoteInternalBarcode.
        this.manufacturerCode = true;
        this.internalCode = false;
        this.manuBarCodeValue = dbean.getBarcode();

        auditedQty = 0.0;
        // When stock must be verified the item starts with nothing counted. Otherwise the full
        // entered quantity counts as audited, so getFullyAudited is immediately true.
        if (settings.isVerifyStock()) {
            auditedQty = 0.0;
        } else {
            this.auditedQty = qtyEntered;
        }

        // This index is the provider's identity for equals and hashCode, so two beans with the
        // same index count as the same provider.
        itemIndex = dbean.getIndex();
    }

    public boolean isOverrideAuditLimitations() {
        return overrideAuditLimitations;
    }

    public void setOverrideAuditLimitations(boolean overrideAuditLimitations) {
        this.overrideAuditLimitations = overrideAuditLimitations;
    }

    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        return importAction;
    }

    public void setImportAction(StockImportConflictOption importAction) {
        this.importAction = importAction;
    }

    public Boolean getBarCodeIssuesFound() {
        // A null flag is reported as false, so callers never need a null check.
        if (barCodeIssuesFound == null) {
            return Boolean.FALSE;
        }
        return barCodeIssuesFound;
    }

    public void setBarCodeIssuesFound(Boolean barCodeIssuesFound) {
        this.barCodeIssuesFound = barCodeIssuesFound;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    /**
     * Handles delegation from an XML element.
     */
    public AbstractDelegateItemImportProvider(Element domObject, DelegateSettings settings, Supplier supplier) {
        this.settings = settings;
        this.domObject = domObject;

        auditedQty = new Double(0);
        importAction = StockImportConflictOption.UPDATE_DIRECTLY;

        //-in delegation the freight number is used as the batch code
        uniqueBatchCode = settings.getFreightNo();

        this.supplier = supplier;
        money = UIContext.get().getSalesCurrency();

        //increments a counter 
        seq = DecideTagNumber.findSeqTagForItem();
        DecideTagNumber.incrementSequence(seq);
    }

    /**
     * Import from an inventory item wrapper.
     */
    public AbstractDelegateItemImportProvider(String batchNo, Supplier supplier, InventoryItemWrapper item) {
        // This delegates to the five-argument constructor with no flow and no settings, then
        // overrides many of the fields it set. In particular setCostPrice below replaces the
        // forex-converted cost with the wrapper's raw cost price.
        this(batchNo, supplier, null, item, null);
        this.qtyEntered = item.getLocalStoreQty();
        importAction = StockImportConflictOption.UPDATE_DIRECTLY;
        // Only a form equal to "RETAIL" (ignoring case) means single units; any other form means
        // cartons. item.getForm() must be non-null here.
        this.comesInCartons = item.getForm().equalsIgnoreCase("RETAIL") ? Boolean.FALSE : Boolean.TRUE;
        this.setSellsInCarton(Boolean.TRUE);
        this.setQtyPerCarton(item.getQtyPerCarton());
        this.setUniqueBatchCode(item.getBatchNo());
        // setQtyDeclared writes qtyEntered, so the declared quantity and the entered quantity are
        // the same value.
        this.setQtyDeclared(item.getLocalStoreQty());
        this.setCostPrice(item.getCostPrice());
        this.setSellingPrice(item.getShelfPrice());
        this.setCartonSellingPrice(item.getCartonPrice());
        this.setDiscountVariance(0L);
        this.setTaxable(item.getTaxable());

        this.setExpireDate(item.getExpireDate());
        this.setNeverSellIfExpire(true);
        // neverExpire is the inverse of the wrapper's expirable flag. isNeverExpire only honours
        // it while expireDate is non-null.
        this.setNeverExpire(!item.getExpirable());

        this.setArrivalDate(item.getAddedDate());
        this.setItemPicture(item.getPicture1Url());

        this.setAutoDiscount(false);

        // A "HARMONY" barcode type marks the code as internal, so getBarcode returns
        // remoteInternalBarcode. Any other type marks it as a manufacturer code and clears the
        // internal barcode to "". item.getBarCodeType() must be non-null.
        String codeTypeStr = item.getBarCodeType();
        if (codeTypeStr.equalsIgnoreCase("HARMONY")) {
            this.setInternalCode(true);
            this.setManufacturerCode(false);
            this.setRemoteInternalBarcode(item.getBarcode());
            this.setManuBarCodeValue(item.getBarcode());
        } else {
            this.setInternalCode(false);
            this.setManufacturerCode(true);
            this.setManuBarCodeValue(item.getBarcode());
            this.setRemoteInternalBarcode("");
        }
    }

    /**
     * Uses the freight number of the settings as the batch number.
     */
    public AbstractDelegateItemImportProvider(Supplier supplier, ShopItemFlow shopItemFlow,
            InventoryItemWrapper item, DelegateSettings settings) {
        // settings.getFreightNo() is evaluated before delegation, so settings must be non-null for
        // this constructor.
        this(settings.getFreightNo(), supplier, shopItemFlow, item, settings);
    }

    /**
     * Import from a shop item flow.
     */
    public AbstractDelegateItemImportProvider(String batchNo, Supplier supplier, ShopItemFlow shopItemFlow,
            DelegateSettings settings) {
        this.settings = settings;
        this.shopItemFlow = shopItemFlow;
        this.invSettings = HASettingsRegistry.getInvSetting();
        this.salesSettings = HASettingsRegistry.loadSalesSettings();

        this.supplier = supplier;
        importAction = StockImportConflictOption.UPDATE_DIRECTLY;

        //increments a counter 
        seq = DecideTagNumber.findSeqTagForItem();
        DecideTagNumber.incrementSequence(seq);
        auditedQty = new Double(0);
        money = UIContext.get().getSalesCurrency();

        // The forex cost, rate and currency are stored as given. Unlike the wrapper constructor,
        // costPrice below is taken directly with no conversion.
        this.costInForex = shopItemFlow.getCostPriceAtForex();
        this.costExchangeRate = shopItemFlow.getExchRates();
        this.currencyCode = shopItemFlow.getCurrency();

        this.costPrice = shopItemFlow.getCostPrice();
        uniqueBatchCode = batchNo;

        // The flow's category, product, brand, style and details fill the five levels in that
        // order.
        humanLevelDefinition = shopItemFlow.getTopCategory();
        typeLevelDefinition = shopItemFlow.getProductName();
        labelLevelDefinition = shopItemFlow.getBrandName();
        colorLevelDefinition = shopItemFlow.getStyle();
        sizeLevelDefinition = shopItemFlow.getDetails();
        itemDescriptionStr = shopItemFlow.getItemDescription();
        this.qtyPerCarton = shopItemFlow.getCartonQty();
        // The same default VAT rate is used for both the selling price and the cost price.
        vATRate = salesSettings.loadDefaultVATRate();
        costPriceVATRate = salesSettings.loadDefaultVATRate();
    }

    public AbstractDelegateItemImportProvider(String batchNo, Supplier supplier, ShopItemFlow shopItemFlow,
            InventoryItemWrapper item, DelegateSettings settings) {
        this.settings = settings;
        this.itemWrapper = item;
        this.shopItemFlow = shopItemFlow;
        this.invSettings = HASettingsRegistry.getInvSetting();
        this.salesSettings = HASettingsRegistry.loadSalesSettings();

        this.supplier = supplier;
        importAction = StockImportConflictOption.UPDATE_DIRECTLY;

        //increments a counter 
        seq = DecideTagNumber.findSeqTagForItem();
        DecideTagNumber.incrementSequence(seq);
        auditedQty = new Double(0);
        // money must be assigned before convertFromForex runs below, because that method reads
        // this.money to decide whether any conversion is needed.
        money = UIContext.get().getSalesCurrency();

        this.costInForex = item.getCostPriceAtForex();
        this.costExchangeRate = item.getExchRates();
        this.currencyCode = item.getCurrency();
        this.costPrice = convertFromForex(item);

        this.weightMilligram = item.getWeightMilligram();
        this.itemHeight = item.getItemHeight();
        this.itemWidth = item.getItemWidth();
        this.itemLength = item.getItemLength();
        this.shippingMethod = item.getShippingMethod();
        this.imageUrl2 = item.getPicture2Url();
        this.imageUrl3 = item.getPicture3Url();
        this.itemPicture = item.getPicture1Url();
        uniqueBatchCode = batchNo;

        // The wrapper's category, sub-category, manufacturer, variant and additional info fill the
        // five levels in that order.
        humanLevelDefinition = itemWrapper.getTopCategory();
        typeLevelDefinition = itemWrapper.getSubCategory();
        labelLevelDefinition = itemWrapper.getManufacturer();
        colorLevelDefinition = itemWrapper.getVariant();
        sizeLevelDefinition = itemWrapper.getAdditionalInfo();

        itemDescriptionStr = item.getItemDescription();
        this.qtyPerCarton = item.getQtyPerCarton();
        vATRate = salesSettings.loadDefaultVATRate();
        costPriceVATRate = salesSettings.loadDefaultVATRate();
    }

    public Element getDomObject() {
        return domObject;
    }

    public ShopItemFlow getOnlineTrackObject() {
        return shopItemFlow;
    }

    public InventoryItemWrapper getItemWrapper() {
        return itemWrapper;
    }

    /**
     * Converts the wrapper's cost price into the sales currency. A null currency is treated as the
     * sales currency, and a null rate as 1.
     */
    private Long convertFromForex(InventoryItemWrapper item) {
        String curr = item.getCurrency();
        Float exch = item.getExchRates();
        if (curr == null) {
            curr = money.getCcCode();
        }
        if (exch == null) {
            exch = 1f;
        }

        System.out.println("Converting to forex: " + exch + "-" + curr);
        // If the currency matches the sales currency code (ignoring case), the cost is returned
        // unchanged with no multiplication.
        if (curr.equalsIgnoreCase(this.money.getCcCode())) {
            return item.getCostPrice();
        }

        // The cost is multiplied by the rate and truncated toward zero. For example, cost 1500 at
        // rate 0.5 gives 750, and cost 3 at rate 0.5 gives 1 (from 1.5).
        Double val = new Double((double) item.getCostPrice()) * new Double((double) exch);
        return val.longValue();
    }

    //constructor for adding a quantity
    public AbstractDelegateItemImportProvider(Double qtyToAdd) {
        // Both quantities are set equal, so getFullyAudited is true straight away.
        this.auditedQty = qtyToAdd;
        this.qtyEntered = qtyToAdd;
        this.alertQuantity = 0.0;

        this.invSettings = HASettingsRegistry.getInvSetting();
        this.salesSettings = HASettingsRegistry.loadSalesSettings();

        this.shelfLocation = "";
        this.money = UIContext.get().getSalesCurrency();
        this.importAction = StockImportConflictOption.UPDATE_DIRECTLY;

        // The supplier is loaded, or created, from the licence's account email in lower case.
        LoadOrCreateSupplierByEmailOperation locre = new LoadOrCreateSupplierByEmailOperation(
                UIContext.get().getLicense().getAccountEmail().toLowerCase());
        supplier = locre.operate();

        seq = DecideTagNumber.findSeqTagForItem();
        DecideTagNumber.incrementSequence(seq);
    }

    /**
     * Constructor method for the excel import
     */
    public AbstractDelegateItemImportProvider(ExcelInfoWrapperBean excelInfo, InventoryEntry entry, Supplier supplier) {
        // This constructor takes no item sequence and sets no settings objects, so getItemSequence
        // returns null and generateNewBatchCode cannot be used.
        this.auditedQty = entry.getQuantity();
        this.qtyEntered = entry.getQuantity();
        this.qtyPerCarton = entry.getQtyPerCarton();

        this.humanLevelDefinition = entry.getCat1();
        this.typeLevelDefinition = entry.getCat2();
        this.labelLevelDefinition = entry.getCat3();
        this.colorLevelDefinition = entry.getCat4();
        this.sizeLevelDefinition = entry.getCat5();
        this.supplier = supplier;
        this.money = UIContext.get().getSalesCurrency();
    }

    /**
     * Joins the five levels with newlines. A null level appears as the text "null", because string
     * concatenation converts it that way.
     */
    private String createItemDescription() {
        String desc = (getHumanLevelDefinition() + "\n" + getTypeLevelDefinition()
                + "\n" + getLabelLevelDefinition() + "\n" + getColorLevelDefinition()
                + "\n" + getSizeLevelDefinition());
        return desc;
    }

    public String getImportComments() {
        return importComments;
    }

    public final void setImportComments(String importComments) {
        this.importComments = importComments;
    }

    public boolean isHarmony1() {
        return harmony1;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    @Override
    public String getAgeGroup() {
        return ageGroup;
    }

    @Override
    public String getSourceStoreId() {
        // Providers built without delegate settings report an empty source store id.
        if (settings == null) {
            return "";
        } else {
            return settings.getSourceStoreId();
        }
    }

    public Double getAuditedQty() {
        return auditedQty;
    }

    public String getRemoteInternalBarcode() {
        return remoteInternalBarcode;
    }

    /**
     * Get a barcode to be printed on the label: the manufacturer barcode if
     * set as such, otherwise the remote internal barcode.
     *
     * @return the barcode
     */
    public String getBarcode() {
        // The manufacturerCode flag picks which of the two stored barcodes is returned. For
        // example, the "HARMONY" wrapper path sets it false, so the remote internal barcode is
        // used.
        if (this.manufacturerCode) {
            return this.manuBarCodeValue;
        } else {
            return this.remoteInternalBarcode;
        }
    }

    public void setRemoteInternalBarcode(String remoteInternalBarcode) {
        this.remoteInternalBarcode = remoteInternalBarcode;
    }

    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        // Returns the remote internal barcode regardless of the five level entities passed in.
        return remoteInternalBarcode;
    }

    private String remoteInternalBarcode;
    private String uniqueBatchCode; //The batch code
    private String manuBarCodeValue;

    public void setAuditedQty(Double auditedQty) {
        this.auditedQty = auditedQty;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public IStockDataReducer getRawMaterialReducer() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AbstractDelegateItemImportProvider other = (AbstractDelegateItemImportProvider) obj;
        // Only the class and itemIndex are compared. Providers with equal indexes are equal even
        // when every other field differs.
        if (this.itemIndex != other.itemIndex) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // For example, index 3 gives 61 * 7 + 3 = 430. This stays consistent with equals because
        // it uses only itemIndex.
        hash = 61 * hash + this.itemIndex;
        return hash;
    }

    public Long getRemoteItemId() {
        return remoteItemId;
    }

    public void setRemoteItemId(Long remoteItemId) {
        this.remoteItemId = remoteItemId;
    }

    /**
     * Returns the same field as getAuditedQty and getQtyAudited.
     */
    public Double getAuditedQuantity() {
        return this.auditedQty;
    }

    @Override
    public String getColorLevelDefinition() {
        return colorLevelDefinition;
    }

    public void setColorLevelDefinition(String colorLevelDefinition) {
        this.colorLevelDefinition = colorLevelDefinition;
    }

    @Override
    public String getHumanLevelDefinition() {
        return humanLevelDefinition;
    }

    public void setHumanLevelDefinition(String humanLevelDefinition) {
        this.humanLevelDefinition = humanLevelDefinition;
    }

    @Override
    public String getItemDescriptionStr() {
        return itemDescriptionStr;
    }

    public void setItemDescriptionStr(String itemDescriptionStr) {
        this.itemDescriptionStr = itemDescriptionStr;
    }

    @Override
    public String getLabelLevelDefinition() {
        return labelLevelDefinition;
    }

    public void setLabelLevelDefinition(String labelLevelDefinition) {
        this.labelLevelDefinition = labelLevelDefinition;
    }

    public AuditTypes getArrivalType() {
        // A missing settings object, or export info equal to "local" (ignoring case), means new
        // stock. Any other export info marks the arrival as delegated.
        if (settings == null) {
            return AuditTypes.NEW_STOCK;
        } else if (settings.getExportInfo().equalsIgnoreCase("local")) {
            return AuditTypes.NEW_STOCK;
        } else {
            return AuditTypes.DELEGATES;
        }
    }

    private String parentCode;

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    @Override
    public String getItemParentBarcode() {
        // The parent code set through setParentCode is exposed only for local or settings-less
        // imports. Delegated imports return null.
        if (settings == null) {
            return parentCode;
        } else if (settings.getExportInfo().equalsIgnoreCase("local")) {
            return parentCode;
        } else {
            return null;
        }
    }

    @Override
    public String getShelfLocation() {
        return shelfLocation;
    }

    public void setShelfLocation(String shelfLocation) {
        this.shelfLocation = shelfLocation;
    }

    @Override
    public Supplier getSupplierInfo() {
        return supplier;
    }

    @Override
    public String getSizeLevelDefinition() {
        return sizeLevelDefinition;
    }

    public void setSizeLevelDefinition(String sizeLevelDefinition) {
        this.sizeLevelDefinition = sizeLevelDefinition;
    }

    @Override
    public Float getCostExchRate() {
        // Defaults a missing rate to 1. Note that getCostExchangeRate below returns the raw value,
        // which may be null.
        if (costExchangeRate != null) {
            return costExchangeRate;
        } else {
            return 1f;
        }
    }

    @Override
    public String getCurrencyCode() {
        System.out.println("Getting curr code: " + currencyCode);
        // Falls back to the code of the current sales currency when no currency was recorded.
        if (currencyCode != null) {
            return currencyCode;
        } else {
            return UIContext.get().getSalesCurrency().getCcCode();
        }
    }

    @Override
    public Long getCostInForex() {
        return costInForex;
    }

    public Float getCostExchangeRate() {
        return costExchangeRate;
    }

    public void setCostExchangeRate(Float costExchangeRate) {
        this.costExchangeRate = costExchangeRate;
    }

    public void setCurrencyCode(String currencyCode) {
        System.out.println("Setting Curr COde...");
        this.currencyCode = currencyCode;
    }

    public void setCostInForex(Long costInForex) {
        this.costInForex = costInForex;
    }

    public Double getWeightMilligram() {
        return weightMilligram;
    }

    public void setWeightMilligram(Double weightMilligram) {
        this.weightMilligram = weightMilligram;
    }

    public Double getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(Double itemHeight) {
        this.itemHeight = itemHeight;
    }

    public Double getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(Double itemWidth) {
        this.itemWidth = itemWidth;
    }

    public Double getItemLength() {
        return itemLength;
    }

    public void setItemLength(Double itemLength) {
        this.itemLength = itemLength;
    }

    public Integer getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(Integer shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public Integer getQuantityPerBatch() {
        return quantityPerBatch;
    }

    public void setQuantityPerBatch(Integer quantityPerBatch) {
        this.quantityPerBatch = quantityPerBatch;
    }

    @Override
    public String getTypeLevelDefinition() {
        return typeLevelDefinition;
    }

    public void setTypeLevelDefinition(String typeLevelDefinition) {
        this.typeLevelDefinition = typeLevelDefinition;
    }

    /**
     * Here are the stock properties - Start
     */
    private Date arrivalDate;
    private Boolean comesInCartons;
    private double qtyPerCarton;

    private Boolean sellsInCarton; //We also sell in cartons?
    private Float costPriceVATRate; //The vat calculated for cost price
    private Long sellingPrice; //Possible selling price
    private Long costPrice; //Standard Purchase price of a given operator
    private Long discountVariance; //The discount value to be taken off purchase price
    private boolean autoDiscount; //Should automatically apply the discount
    private boolean restrictDiscountMarginExceed; //Should not exceed the discount upper limit
    private boolean taxable; //Is the item eligible for VAT
    private Float vATRate;
    private boolean neverSellIfExpire; //Should always remove and never sell for new arrivals;

    private Double qtyEntered; //The amount put to the stock today.
    private Long cartonPrice;

    private Double alertQuantity; //Automatically set alert quantity. below this will invoke a warning

    private String itemPicture; //Picture contained in this item. May be null
    private boolean manufacturerCode;
    private boolean internalCode;
    private boolean printLabelAfterCommit; //Useful when we need to print the item labels after exporting item

    private Date expireDate; //when to expire
    private boolean neverExpire; //if this item won't expire

    private Float costExchangeRate;
    private String currencyCode;
    private Long costInForex;

    private Double weightMilligram;
    private Double itemHeight;
    private Double itemWidth;
    private Double itemLength;
    private Integer shippingMethod;
    private Integer quantityPerBatch;

    private String remark;

    private Long lastOperationTag;

    public void setAlertQuantity(Double alertQuantity) {
        this.alertQuantity = alertQuantity;
    }

    public void setAutoDiscount(boolean autoDiscount) {
        this.autoDiscount = autoDiscount;
    }

    public void setCostPrice(Long costPrice) {
        this.costPrice = costPrice;
    }

    public void setDiscountVariance(Long discountVariance) {
        this.discountVariance = discountVariance;
    }

    public void setInternalCode(boolean internalCode) {
        this.internalCode = internalCode;
    }

    public void setItemPicture(String itemPicture) {
        this.itemPicture = itemPicture;
    }

    public void setManuBarCodeValue(String manuBarCodeValue) {
        this.manuBarCodeValue = manuBarCodeValue;
    }

    public void setManufacturerCode(boolean manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public void setNeverExpire(boolean neverExpire) {
        this.neverExpire = neverExpire;
    }

    @Override
    public String get5LevelCommaSeperatedDefinitionTagSchema() {
        return null;
    }

    public void setNeverSellIfExpire(boolean neverSellIfExpire) {
        this.neverSellIfExpire = neverSellIfExpire;
    }

    public void setPrintLabelAfterCommit(boolean printLabelAfterCommit) {
        this.printLabelAfterCommit = printLabelAfterCommit;
    }

    public void setArrivalDate(Date arrivalDate) {
        System.out.println("Setting Arrival Date: " + arrivalDate);
        this.arrivalDate = arrivalDate;
    }

    @Override
    public Date getArrivalDate() {
        // The fallback is a new Date on every call, so two calls on a provider with no arrival
        // date return different instants.
        if (arrivalDate == null) {
            System.out.println("Null Arrival Date..using def");
            return new Date();
        } else {
            return arrivalDate;
        }
    }

    @Override
    public boolean getComesInCartons() {
        // A null comesInCartons counts as false. Only the bean and wrapper
        // constructors set this field.
        return Boolean.TRUE.equals(comesInCartons);
    }

    public void setComesInCartons(Boolean comesInCartons) {
        this.comesInCartons = comesInCartons;
    }

    @Override
    public double getQtyPerCarton() {
        // This is a primitive and defaults to 0 when no constructor sets it, which leaves bulk
        // pricing disabled in additionSettings.
        return qtyPerCarton;
    }

    public void setQtyPerCarton(double qtyPerCarton) {
        this.qtyPerCarton = qtyPerCarton;
    }

    @Override
    public boolean getSellsInCartons() {
        // A null sellsInCarton counts as false in the same way.
        return Boolean.TRUE.equals(sellsInCarton);
    }

    public void setSellsInCarton(Boolean sellsInCarton) {
        this.sellsInCarton = sellsInCarton;
    }

    public void setQtyDeclared(Double qtyEntered) {
        this.qtyEntered = qtyEntered;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRestrictDiscountMarginExceed(boolean restrictDiscountMarginExceed) {
        this.restrictDiscountMarginExceed = restrictDiscountMarginExceed;
    }

    public void setSellingPrice(Long sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setTaxable(boolean taxable) {
        this.taxable = taxable;
    }

    @Override
    public Float getCostPriceVATRate() {
        return costPriceVATRate;
    }

    public void setCostPriceVATRate(Float costPriceVATRate) {
        this.costPriceVATRate = costPriceVATRate;
    }

    @Override
    public String getParentBatchNo() {
        //This is the same as the batch code
        return uniqueBatchCode;
    }

    public void setUniqueBatchCode(String uniqueBatchCode) {
        this.uniqueBatchCode = uniqueBatchCode;
    }

    @Override
    public Long getSellingPrice() {
        return sellingPrice;
    }

    @Override
    public Long getCostPrice() {
        return costPrice;
    }

    @Override
    public Long getDiscountVariance() {
        return discountVariance;
    }

    @Override
    public boolean isAutoDiscount() {
        return autoDiscount;
    }

    @Override
    public boolean isRestrictDiscountMarginExceed() {
        return restrictDiscountMarginExceed;
    }

    @Override
    public boolean isTaxable() {
        return taxable;
    }

    @Override
    public Float getVATRate() {
        return vATRate;
    }

    @Override
    public boolean isNeverSellIfExpire() {
        return neverSellIfExpire;
    }

    @Override
    public Double getQtyEntered() {
        return qtyEntered;
    }

    @Override
    public Long getCartonSellingPrice() {
        // With no carton price set, the carton selling price falls back to the unit selling price.
        if (cartonPrice == null) {
            return getSellingPrice();
        }
        return cartonPrice;
    }

    public void setCartonSellingPrice(Long cartonPrice) {
        this.cartonPrice = cartonPrice;
    }

    public Boolean getFullyAudited() {
        // Double.equals compares exact values, so 4.0 against 4.0 is true and 3.999 against 4.0 is
        // false. auditedQty must be non-null; a null qtyEntered just yields false.
        return getQtyAudited().equals(getQtyEntered());
    }

    public void markAsAudited() {
        // After this call getFullyAudited is true, provided qtyEntered is non-null.
        this.auditedQty = getQtyEntered();
    }

    public Double getQtyAudited() {
        return auditedQty;
    }

    @Override
    public Double getAlertQuantity() {
        return alertQuantity;
    }

    @Override
    public String getItemPicture() {
        return itemPicture;
    }

    @Override
    public boolean isManufacturerCode() {
        return manufacturerCode;
    }

    @Override
    public boolean isInternalCode() {
        return internalCode;
    }

    @Override
    public boolean isPrintLabelAfterCommit() {
        return printLabelAfterCommit;
    }

    public Date getExpireDate() {
        if (expireDate == null) {
            // A missing expiry date is reported as 80 years ahead. isNeverExpire reports true in
            // the same case.
            return CommonDateUtils.nextNYears(80);
        }
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    @Override
    public Date getExpiryDate() {
        if (expireDate == null) {
            return CommonDateUtils.nextNYears(80);
        }
        return expireDate;
    }

    @Override
    public boolean isNeverExpire() {
        // A null expiry date always means never-expire, whatever the neverExpire flag says. For
        // example, the bean constructor always sets expireDate, so there the flag decides.
        if (expireDate == null) {
            return true;
        }
        return neverExpire;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public void setLastOperationTag(Long barcodeTag) {
        // Logs each tag before storing it, so the log records every tag that is set.
        Global.log(this, "Settings Last Tag: " + barcodeTag);
        this.lastOperationTag = barcodeTag;
    }

    @Override
    public Long getLastOperationTag() {
        return lastOperationTag;
    }

    @Override
    public boolean shouldIncludeCostVAT() {
        // Cost VAT is always included for this provider.
        return true;
    }

    @Override
    public ItemIdSequence getItemSequence() {
        return seq;
    }

    @Override
    public String getUniqueBatchCode() {
        return uniqueBatchCode;
    }

    /**
     * This method is final because the bean constructor calls it. A subclass override would
     * otherwise run before the subclass's own fields are set. It needs invSettings and the
     * sequence to be set already.
     */
    public final String generateNewBatchCode() {
        ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
        String invType = invSettings.loadInventoryBatchCodingStyle();
        String groupCode = "DE";
        return itemCodeBuilder.createUniqueBatchCode(getItemSequence(), invType, groupCode);
    }

    /**
     * This allows usage of an external barcode.
     *
     * @return external or manufacturer barcode
     */
    @Override
    public String getManuBarCodeValue() {
        return manuBarCodeValue;
    }

    public ShopItemView getItemView() {
        // Builds a fresh summary view on each call. The barcode comes from getBarcode and the
        // volume is the entered quantity.
        ShopItemView view = new ShopItemView();
        view.setItemDescription(getItemDescriptionStr());
        view.setHumanName(getHumanLevelDefinition());
        view.setTypeName(getTypeLevelDefinition());
        view.setBarcode(getBarcode());
        view.setUnitPrice(getSellingPrice());
        view.setUniqueBatchCode(getUniqueBatchCode());
        view.setVolume(getQtyEntered());
        view.setLabelName(getLabelLevelDefinition());
        view.setColorName(getColorLevelDefinition());
        view.setSizeName(getSizeLevelDefinition());
        return view;
    }

    /**
     * Here are the stock properties - Stop
     */
    private String delegationSourceId;

    public String getDelegationSourceId() {
        return delegationSourceId;
    }

    public void setDelegationSourceId(String delegationSourceId) {
        this.delegationSourceId = delegationSourceId;
    }
    private String virtualStoreId;

    public String getVirtualStoreId() {
        return virtualStoreId;
    }

    public void setVirtualStoreId(String virtualStoreId) {
        this.virtualStoreId = virtualStoreId;
    }
    private String imageUrl2;
    private String imageUrl3;

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public void setImageUrl3(String imageUrl3) {
        this.imageUrl3 = imageUrl3;
    }
    private String itemtype;

    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    @Override
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
        // The audit record gets the virtual store id, while newItem's own store code is cleared to
        // null further down.
        auditInfo.setStoreCode(getVirtualStoreId());
        auditInfo.setSourceStoreCode(this.delegationSourceId);
        newItem.setWeightMilligram(this.getWeightMilligram());
        newItem.setItemHeight(this.getItemHeight());
        newItem.setItemWidth(this.getItemWidth());
        newItem.setItemLength(this.getItemLength());
        newItem.setSupportPreOrder(Boolean.FALSE);

        // These are taken from the shopItemFlow, which only the flow-based constructors set.
        if (shopItemFlow != null) {
            newItem.setUnitOfMeasure(shopItemFlow.getUnitOfMeasure());
            newItem.setClassType(shopItemFlow.getStockType()); //Perishable etc
            newItem.setDescriptionTagSet(shopItemFlow.getComposition());
        }

        newItem.setStoreCode(null);

        newItem.setShippingMethod(this.getShippingMethod());

        // Picture links are copied only when non-null, so links already on newItem are kept
        // otherwise.
        if (getItemPicture() != null) {
            newItem.setPictureFileLink(getItemPicture());
        }

        if (getImageUrl2() != null) {
            newItem.setPictureFileLink2(getImageUrl2());
        }

        if (getImageUrl3() != null) {
            newItem.setPictureFileLink3(getImageUrl3());
        }

        String curr = this.getCurrencyCode();
        auditInfo.setCurrency(curr);
        // The raw getCostExchangeRate is passed here, not the defaulted getCostExchRate, so the
        // audit rate can be null.
        auditInfo.setExchangeRate(this.getCostExchangeRate());
        auditInfo.setUnitForexCostPrice(this.getCostInForex());

        //Set the price info
        UnitPrice up = newItem.getPrice();
        if (this.itemWrapper != null) {
            up.setInternetSellingPrice(this.itemWrapper.getShelfPrice());
            up.setLoyaltyPrice(this.itemWrapper.getMemberPrice());
            up.setLoyaltyBulkPrice(this.itemWrapper.getCartonPrice());
            up.setBulkVolumeBasic(this.itemWrapper.getQtyPerCarton());
            up.setPromoUnitPrice(this.itemWrapper.getPromoPrice());
            up.setBulkUnitPromoPrice(this.itemWrapper.getCartonPrice());
            // Bulk pricing is enabled only above one unit per carton. For example, 12 per carton
            // enables it and 1 does not.
            up.setEnableBulkpricing(this.itemWrapper.getQtyPerCarton() > 1);
            up.setBulkUnitPrice(this.itemWrapper.getCartonPrice());
            up.setPriceSum(this.itemWrapper.getShelfPrice());
            up.setCouponCode("");
            // The currency is looked up from the wrapper's currency code rather than taken from
            // the sales currency.
            up.setCurrency(Money.findByCode(this.itemWrapper.getCurrency()));
            up.setExchangeRate(this.itemWrapper.getExchRates());
            up.setNegotiable(Boolean.FALSE);
            up.setCostDiscount(0L);
        } else {
            // Without a wrapper, every price tier uses the unit selling price, in the sales
            // currency at rate 1.
            up.setInternetSellingPrice(this.sellingPrice);
            up.setLoyaltyPrice(this.sellingPrice);
            up.setLoyaltyBulkPrice(this.sellingPrice);
            up.setBulkVolumeBasic(this.qtyPerCarton);
            up.setPromoUnitPrice(this.sellingPrice);
            up.setBulkUnitPromoPrice(this.sellingPrice);
            up.setEnableBulkpricing(this.qtyPerCarton > 1);
            up.setBulkUnitPrice(this.sellingPrice);
            up.setPriceSum(this.sellingPrice);
            up.setCouponCode("");
            up.setCurrency(UIContext.get().getSalesCurrency());
            up.setExchangeRate(1F);
            up.setNegotiable(Boolean.FALSE);
            up.setCostDiscount(0L);
        }

        // These values are set again after the branch, so they hold whichever branch ran.
        up.setCouponCode("");
        up.setNegotiable(Boolean.FALSE);
        up.setCostDiscount(0L);
        // Bulk pricing applies only at the exact carton volume, and the volume price plan is left
        // empty.
        up.setBulkApplicableAtExactVol(Boolean.TRUE);
        String pPlan = "";
        up.setVolumePricePlan(pPlan);

    }

    @Override
    public String toString() {
        // The vatIncludedInPricing entry is printed as true regardless of any field value.
        return "AbstractDelegateItemImportProvider{" + "humanLevelDefinition=" + humanLevelDefinition + "\ntypeLevelDefinition=" + typeLevelDefinition + "\nlabelLevelDefinition=" + labelLevelDefinition + "\ncolorLevelDefinition=" + colorLevelDefinition + "\nsizeLevelDefinition=" + sizeLevelDefinition + "\nitemDescriptionStr=" + itemDescriptionStr + "\nshelfLocation=" + shelfLocation + "\nsettings=" + settings + "\ninvSettings=" + invSettings + "\nsalesSettings=" + salesSettings + "\nharmony1=" + harmony1 + "\nauditedQty=" + auditedQty + "\nitemIndex=" + itemIndex + "\nremoteItemId=" + remoteItemId + "\nimportComments=" + importComments + "\nremoteInternalBarcode=" + remoteInternalBarcode + "\nparentCode=" + parentCode + "\narrivalDate=" + arrivalDate
                + "\ncomesInCartons=" + comesInCartons + "\nqtyPerCarton=" + qtyPerCarton
                + "\nsellsInCarton=" + sellsInCarton + "\ncostPriceVATRate=" + costPriceVATRate
                + "\nsellingPrice=" + sellingPrice + "\ncostPrice=" + costPrice
                + "\ncostInForex=" + costInForex + "\ncostExchangeRate=" + costExchangeRate
                + "\ncurrency=" + currencyCode + "\ndiscountVariance=" + discountVariance + "\nautoDiscount=" + autoDiscount + "\nrestrictDiscountMarginExceed=" + restrictDiscountMarginExceed + "\ntaxable=" + taxable + "\nvATRate=" + vATRate + "\nvatIncludedInPricing=" + true + "\nneverSellIfExpire=" + neverSellIfExpire + "\nqtyEntered=" + qtyEntered + "\ncartonSellingPrice=" + cartonPrice + "\nalertQuantity=" + alertQuantity + "\nitemPicture=" + itemPicture + "\nmanufacturerCode=" + manufacturerCode + "\ninternalCode=" + internalCode + "\nprintLabelAfterCommit=" + printLabelAfterCommit + "\nexpireDate=" + expireDate + "\nneverExpire=" + neverExpire + "\nremark=" + remark + "\nlastOperationTag=" + lastOperationTag + "\nuniqueBatchCode=" + uniqueBatchCode + "\nmanuBarCodeValue=" + manuBarCodeValue + '}';
    }

    @Override
    public void resetAfterCommit() {
    }

    public void resetAfterCancel() {
    }
}

/*
 * Holds one incoming stock item as an IStockDataProvider, so the stock import can read its
 * category levels, prices, quantities, barcode, batch code and dates through getters. Four
 * constructors fill it from different sources: a bare quantity, a DOM element, a ShopItemFlow
 * record, or a Version1DelegateBean whose '#' tags are stripped from the level names and whose
 * price and quantity strings are parsed. Every constructor obtains an ItemIdSequence from
 * DecideTagNumber and passes it at once to incrementSequence. DelegateSettings, when present,
 * drives the arrival type, the parent barcode and the source store id, and in the bean constructor
 * also the remark and whether quantities start audited. Getters fall back to defaults for a null
 * arrival date, expiry date, exchange rate, carton price or barcode-issue flag.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.data.HarmonySettings;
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
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jdom.Element;

/**
 * A mutable holder: setters do no validation, and most getters return fields as stored, so callers
 * see whatever the chosen constructor or later setters left.
 */
public class AbstractRemoteDelegateItemImportProvider implements IStockDataProvider, Serializable {

    /**
     * The five level definitions form the item's category path, in this order;
     * createItemDescription joins them one per line.
     */
    private String humanLevelDefinition;
    private String typeLevelDefinition;
    private String labelLevelDefinition;
    private String colorLevelDefinition;
    private String sizeLevelDefinition;
    private String itemDescriptionStr;
    private String shelfLocation;
    private DelegateSettings settings;

    /**
     * True only for objects built from a Version1DelegateBean; the other constructors leave it
     * false.
     */
    public boolean isHarmony1() {
        return harmony1;
    }
    private boolean harmony1;

    /**
     * Quantity confirmed so far, compared with qtyEntered by getFullyAudited. It starts at 0 in
     * the DOM and flow constructors, equals the given quantity in the quantity constructor, and
     * depends on settings.isVerifyStock in the bean constructor.
     */
    private Double auditedQty;

    /**
     * The only field that equals and hashCode use. Only the bean constructor sets it from its
     * input; the others leave 0 until setItemIndex is called.
     */
    private int itemIndex;

    private Long remoteItemId;

    private String staffId;

    private ItemIdSequence seq;

    private final Supplier supplier;

    /**
     * Kept as a nullable Boolean; getBarCodeIssuesFound reports null as false.
     */
    private Boolean barCodeIssuesFound;
    /**
     * Every constructor sets UPDATE_DIRECTLY; only setImportAction changes it, and
     * getStockImportConflictPolicy reads it.
     */
    private StockImportConflictOption importAction;
    private boolean overrideAuditLimitations;

    private Element domObject;
    private ShopItemFlow shopItemFlow;

    private Money currency;
    private String importComments;
    private String ageGroup;


    private String remoteInternalBarcode;

    /**
     * Builds a provider from a quantity and supplier only. Entered and audited quantity start as
     * the same object, so getFullyAudited is true from the start when qtyToAdd is not null. No
     * settings are kept, so settings-dependent getters take their null branches, and the batch
     * code stays null until setUniqueBatchCode.
     */
    public AbstractRemoteDelegateItemImportProvider(Double qtyToAdd, Supplier supplier) {
        this.auditedQty = qtyToAdd;
        this.qtyEntered = qtyToAdd;
        this.alertQuantity = 0D;
        this.shelfLocation = "";
        importAction = StockImportConflictOption.UPDATE_DIRECTLY;
        this.supplier = supplier;
        this.seq = DecideTagNumber.findSeqTagForItem();
        // Every construction calls incrementSequence, even if the provider is later discarded
        // without import.
        DecideTagNumber.incrementSequence(this.seq);
    }

    /**
     * @return the overrideAuditLimitations
     */
    public boolean isOverrideAuditLimitations() {
        return overrideAuditLimitations;
    }

    /**
     * @param overrideAuditLimitations the overrideAuditLimitations to set
     */
    public void setOverrideAuditLimitations(boolean overrideAuditLimitations) {
        this.overrideAuditLimitations = overrideAuditLimitations;
    }

    public StockImportConflictOption getStockImportConflictPolicy() {
        return importAction;
    }

    public void setImportAction(StockImportConflictOption importAction) {
        this.importAction = importAction;
    }

    public Boolean getBarCodeIssuesFound() {
        if(barCodeIssuesFound == null) {
            return Boolean.FALSE;
        }
        return barCodeIssuesFound;
    }

    /**
     * Used by the bean constructor when the style carries no '#' tag. It is final, so subclasses
     * cannot replace how batch codes are made.
     */
    public final String generateNewBatchCode() {
        return CommonRandomNoUtils.generateKey(7);
    }


    public void setBarCodeIssuesFound(Boolean barCodeIssuesFound) {
        this.barCodeIssuesFound = barCodeIssuesFound;
    }



    /**
     * @return the staffId
     */
    public String getStaffId() {
        return staffId;
    }

    /**
     * @param staffId the staffId to set
     */
    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }


    /**
     * Keeps the DOM element for getDomObject without reading anything from it here; the freight
     * number from the settings becomes the batch code, and the audited quantity starts at 0.
     */
    public AbstractRemoteDelegateItemImportProvider(Element domObject, DelegateSettings settings, Supplier supplier) {
        this.settings = settings;
        this.domObject = domObject;        
        this.auditedQty = new Double(0);
        importAction = StockImportConflictOption.UPDATE_DIRECTLY;
        uniqueBatchCode = settings.getFreightNo();
        this.supplier = supplier;
        this.seq = DecideTagNumber.findSeqTagForItem();
        DecideTagNumber.incrementSequence(this.seq);
    }

    public Element getDomObject() {
        return domObject;
    }

    /**
     * Copies the cost fields, currency code, category levels, description and carton quantity from
     * the flow record. VAT rates come from the settings. Selling price and entered quantity are
     * left unset here.
     */
    public AbstractRemoteDelegateItemImportProvider(String batchNo,Supplier supplier,ShopItemFlow shopItemFlow,DelegateSettings settings) {
        this.settings = settings;
        this.shopItemFlow = shopItemFlow;
        this.supplier = supplier;

        importAction = StockImportConflictOption.UPDATE_DIRECTLY;
        this.seq = DecideTagNumber.findSeqTagForItem();
        DecideTagNumber.incrementSequence(this.seq);

        this.auditedQty = new Double(0);

        // costInForex, costExchangeRate and currencyCode are taken from the flow, so
        // getCurrencyCode uses the flow's code before the settings currency.
        costInForex = shopItemFlow.getCostPriceAtForex();
        costExchangeRate = shopItemFlow.getExchRates();
        currencyCode = shopItemFlow.getCurrency();
        costPrice = shopItemFlow.getCostPrice();

        this.uniqueBatchCode = batchNo;
        this.currency = settings.getCurrency();
        this.humanLevelDefinition = shopItemFlow.getTopCategory();
        this.typeLevelDefinition = shopItemFlow.getProductName();
        this.labelLevelDefinition = shopItemFlow.getBrandName();
        this.colorLevelDefinition = shopItemFlow.getStyle();
        this.sizeLevelDefinition = shopItemFlow.getDetails();
        this.itemDescriptionStr = shopItemFlow.getItemDescription();
        this.qtyPerCarton = shopItemFlow.getCartonQty();
        this.vATRate = settings.getVat();
        this.costPriceVATRate = settings.getCostVat();
    }

    public ShopItemFlow getOnlineTrackObject() {
        return shopItemFlow;
    }

    /**
     * Reads through the getters, so a subclass override of a level getter changes the text. For
     * example Men, Shirt, Label, Red and XL give "Men\nShirt\nLabel\nRed\nXL"; a null level
     * appears as "null".
     */
    private String createItemDescription() {
        return getHumanLevelDefinition() + "\n" +
                getTypeLevelDefinition() +"\n" +
                getLabelLevelDefinition() + "\n" +
                getColorLevelDefinition() + "\n" +
                getSizeLevelDefinition();
    }

    public String getImportComments() {
        return importComments;
    }

    public final void setImportComments(String importComments) {
        this.importComments = importComments;
    }

    
    /**
     * Fills the provider from a Version1DelegateBean. Level names are cleaned of '#' tags, a style
     * tag becomes the batch code, and price, cost, discount and quantity strings are parsed. The
     * bean's barcode is used as a manufacturer code. Settings choose the remark and whether the
     * item starts unaudited.
     */
    public AbstractRemoteDelegateItemImportProvider(Version1DelegateBean dbean,DelegateSettings settings,Supplier supplier) {

        // Default import comment; replaced below when the cost is zero.
        importComments = L.say("OK", "");

        this.settings = settings;

        humanLevelDefinition = dbean.getHuman();
        typeLevelDefinition = dbean.getType();
        labelLevelDefinition = dbean.getLabel();
        colorLevelDefinition = dbean.getStyle();
        sizeLevelDefinition = dbean.getSize();

        taxable = true;


        this.supplier = supplier;
        // Clears the id on the supplier object passed in. The same object is kept and returned by
        // getSupplierInfo, so the caller's instance is changed as well.
        supplier.setId(null);

        harmony1 = true;

        String colorType = colorLevelDefinition;
        // matches() needs the whole string to be an optional run of word characters, one '#', then
        // two or more word characters, as in "Red#AB12" or "#AB". "Red#A", "Red#AB-1" and
        // "Red#AB#CD" fail and take the else branch, getting a random batch code instead.
        if(colorType.matches("[a-zA-Z_0-9]*#[a-zA-Z_0-9]{2,}+")){
            String color =
                    colorType.replaceAll("#[a-zA-Z_0-9]{2,}+","");;
            // Cutting "Red" off the front of "Red#AB12" leaves "#AB12". The '#' becomes '\0', and trim()
            // strips that as a leading control character, so the tag is "AB12".
            String tag =
                    colorType.substring(color.length()).replace('#','\0').trim();

            colorLevelDefinition = color;
            // The tag becomes the batch code, so bean items carrying the same style tag get the
            // same batch code.
            uniqueBatchCode = tag;
        }else{
            uniqueBatchCode = generateNewBatchCode();
        }
        //Also clean up the other labels of which you probably are also using the # for

        humanLevelDefinition =
                dbean.getHuman().replaceAll("#[a-zA-Z_0-9]{2,}+","").replaceAll("#","");

        typeLevelDefinition =
                dbean.getType().replaceAll("#[a-zA-Z_0-9]{2,}+","").replaceAll("#","");

        labelLevelDefinition =
                dbean.getLabel().replaceAll("#[a-zA-Z_0-9]{2,}+","").replaceAll("#","");

        colorLevelDefinition =
                dbean.getStyle().replaceAll("#[a-zA-Z_0-9]{2,}+","").replaceAll("#","");

        sizeLevelDefinition =
                dbean.getSize().replaceAll("#[a-zA-Z_0-9]{2,}+","").replaceAll("#","");
        // Built after the cleanup, so the description holds no tags.
        itemDescriptionStr = createItemDescription();
        shelfLocation = dbean.getShelf();

        //Expiry
        // The same 80-year expiry as the default used when expireDate is null.
        expireDate = CommonDateUtils.nextNYears(80);

       // Migration rows carry their own date text; other rows are stamped with the time of
       // construction.
       if(dbean.isMigration()) {
            // Expects an abbreviated weekday, an abbreviated month, the day, then an apostrophe
            // and a two-digit year; two single quotes in the pattern stand for one literal
            // apostrophe.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d, ''yy");
            try {
              arrivalDate =  dateFormat.parse(dbean.getCdate());
            } catch (ParseException parseException) {
                // On a parse failure the error is logged and arrivalDate stays null, which
                // getArrivalDate turns into the current time on each call.
                Global.log(this, parseException);
                //Cannot do much about this...
            }
        }else{
            arrivalDate = new Date();
        }

        HarmonySettings salesSettings = new HarmonySettings();
        // Read from the sales settings under this key, with 7.5 passed as the second argument,
        // then narrowed to float.
        vATRate = salesSettings.getDoubleSettingsUnitByKey("accounting.sales.vat.percent", 7.5D).floatValue();
        vatIncludedInPricing = salesSettings.getBoolSettingsUnitByKey("accounting.sales.vatincluded");
        
        alertQuantity = 1D;
        // Long.parseLong and Double.parseDouble throw NumberFormatException on text that is not a
        // number, which aborts construction. Prices, cost and discount must be whole numbers, so
        // "1500.00" fails while a quantity of "2.5" parses.
        sellingPrice = Long.parseLong(dbean.getPrice());
        costPrice = Long.parseLong(dbean.getCprice());


        // A zero cost replaces the "OK" comment, so getImportComments flags the row.
        if(costPrice.equals(new Long(0))){
            setImportComments("PLS SET COST");
        }

        comesInCartons = Boolean.FALSE;
        sellsInCarton = Boolean.FALSE;
        discountVariance = Long.parseLong(dbean.getDiscount());
        qtyEntered = Double.parseDouble(dbean.getQty());
        neverExpire = false;
        neverSellIfExpire = Boolean.FALSE;
        printLabelAfterCommit = false;
        restrictDiscountMarginExceed = Boolean.FALSE;

        // Items sold to the destination get a fixed remark; otherwise the remark names the sending
        // store from the bean.
        if(settings.isItemSoldToDestination()){
            remark = "NEW ARRIVALS";
        }else{
            remark = "DELEGATES From " + dbean.getFromStore();
        }

        importAction = StockImportConflictOption.UPDATE_DIRECTLY;
        // With manufacturerCode true, getBarcode returns the bean's barcode rather than
        // remoteInternalBarcode.
        manufacturerCode = true;
        internalCode = false;

        manuBarCodeValue = dbean.getBarcode();

        
        auditedQty = 0D;
        // When stock must be verified, the item starts with nothing audited; otherwise auditedQty
        // takes the parsed quantity, so getFullyAudited is true at once.
        if(settings.isVerifyStock()){
            auditedQty = 0D;
        }else{
            auditedQty = qtyEntered;
        }
        
        itemIndex = dbean.getIndex();

        // Unlike the other constructors, the sequence is obtained last, after every field is
        // filled.
        this.seq = DecideTagNumber.findSeqTagForItem();
        DecideTagNumber.incrementSequence(this.seq);
    }

    public Double getAuditedQty() {
        return auditedQty;
    }

    public String getRemoteInternalBarcode() {
        return remoteInternalBarcode;
    }

    /**
     * Tries to get the manufacturer or internal barcode
     */

    public String getBarcode(){
        // Chooses by the manufacturerCode flag, not by which value is present, so a true flag with
        // a null manuBarCodeValue still returns null.
        if(manufacturerCode){
            return manuBarCodeValue;
        }
        return remoteInternalBarcode;
    }

    public void setRemoteInternalBarcode(String remoteInternalBarcode) {
        this.remoteInternalBarcode = remoteInternalBarcode;
    }

    /**
     * Ignores all five arguments and returns remoteInternalBarcode as set by
     * setRemoteInternalBarcode.
     */
    public String createItemBarcodeLabel(HumanType human,
            ItemType type,
            ItemLabel label,
            ItemColor color,
            ItemSize size) {
        return remoteInternalBarcode;
    }

    /**
     * @param auditedQty the auditedQty to set
     */
    public void setAuditedQty(Double auditedQty) {
        this.auditedQty = auditedQty;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    /**
     * No reducer is supplied for these items.
     */
    public IStockDataReducer getRawMaterialReducer() {
        return null;
    }

    /**
     * Equal when the runtime classes match exactly and itemIndex matches; every other field,
     * prices and barcodes included, is ignored. Providers from the non-bean constructors all keep
     * index 0 unless set, so two of the same class compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AbstractRemoteDelegateItemImportProvider other = (AbstractRemoteDelegateItemImportProvider) obj;
        if (this.itemIndex != other.itemIndex) {
            return false;
        }
        return true;
    }

    /**
     * Consistent with equals: only itemIndex feeds the hash. For itemIndex 3 the result is 61 * 7
     * + 3 = 430.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 61 * hash + this.itemIndex;
        return hash;
    }

    /**
     * @return the remoteItemId
     */
    public Long getRemoteItemId() {
        return remoteItemId;
    }

    /**
     * @param remoteItemId the remoteItemId to set
     */
    public void setRemoteItemId(Long remoteItemId) {
        this.remoteItemId = remoteItemId;
    }

    /**
     * @return the auditedQty
     */
    public Double getAuditedQuantity() {
        return auditedQty;
    }

    /**
     * @return the colorLevelDefinition
     */
    public String getColorLevelDefinition() {
        return colorLevelDefinition;
    }

    /**
     * @param colorLevelDefinition the colorLevelDefinition to set
     */
    public void setColorLevelDefinition(String colorLevelDefinition) {
        this.colorLevelDefinition = colorLevelDefinition;
    }

    /**
     * @return the humanLevelDefinition
     */
    public String getHumanLevelDefinition() {
        return humanLevelDefinition;
    }

    /**
     * @param humanLevelDefinition the humanLevelDefinition to set
     */
    public void setHumanLevelDefinition(String humanLevelDefinition) {
        this.humanLevelDefinition = humanLevelDefinition;
    }

    /**
     * @return the itemDescriptionStr
     */
    public String getItemDescriptionStr() {
        return itemDescriptionStr;
    }

    /**
     * @param itemDescriptionStr the itemDescriptionStr to set
     */
    public void setItemDescriptionStr(String itemDescriptionStr) {
        this.itemDescriptionStr = itemDescriptionStr;
    }

    /**
     * @return the labelLevelDefinition
     */
    public String getLabelLevelDefinition() {
        return labelLevelDefinition;
    }

    /**
     * @param labelLevelDefinition the labelLevelDefinition to set
     */
    public void setLabelLevelDefinition(String labelLevelDefinition) {
        this.labelLevelDefinition = labelLevelDefinition;
    }

    /**
     * @return the arrivalType
     */
    public AuditTypes getArrivalType() {
        // Without settings, or when the export info equals "local" in any letter case, the arrival
        // counts as new stock; any other export info marks it as delegates.
        if(settings == null){
            return AuditTypes.NEW_STOCK;
        }

        if(settings.getExportInfo().equalsIgnoreCase("local")){
            return AuditTypes.NEW_STOCK;
        }
        return AuditTypes.DELEGATES;
    }

    private String parentCode;
    public void setParentCode(String parentCode){
        this.parentCode = parentCode;
    }

    /**
     * Uses the same test as getArrivalType: the parent code given by setParentCode is returned
     * only without settings or for "local" exports, and null otherwise.
     */
    public String getItemParentBarcode(){
        if(settings == null){
            return parentCode;
        }

        if(settings.getExportInfo().equalsIgnoreCase("local")){
            return parentCode;
        }
        return null;
    }

    /**
     * @return the shelfLocation
     */
    public String getShelfLocation() {
        return shelfLocation;
    }

    /**
     * @param shelfLocation the shelfLocation to set
     */
    public void setShelfLocation(String shelfLocation) {
        this.shelfLocation = shelfLocation;
    }

    /**
     * @return the supplier
     */
    public Supplier getSupplierInfo() {
        return supplier;
    }

    /**
     * @return the sizeLevelDefinition
     */
    public String getSizeLevelDefinition() {
        return sizeLevelDefinition;
    }

    /**
     * @param sizeLevelDefinition the sizeLevelDefinition to set
     */
    public void setSizeLevelDefinition(String sizeLevelDefinition) {
        this.sizeLevelDefinition = sizeLevelDefinition;
    }

    private Float costExchangeRate;

    
    /**
     * Defaults a missing rate to 1, so a cost read with it stays unchanged; getCostExchangeRate
     * returns the raw, possibly null, value instead.
     */
    public Float getCostExchRate() {
        if(costExchangeRate != null){
            return costExchangeRate;
        }
        return 1F;
    }

    
    private String currencyCode;
    /**
     * A code set here or copied from a ShopItemFlow wins; otherwise the code of the settings
     * currency is returned.
     */
    public String getCurrencyCode() {
        System.out.println("Getting curr code: " + currencyCode);
        if(currencyCode != null){
            return currencyCode;
        }
        return currency.getCcCode();
    }

    private Long costInForex;
    
    public Long getCostInForex() {
        return costInForex;
    }

    /**
     * Raw field, null unless set; see getCostExchRate for the defaulted form.
     */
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

    private Double weightMilligram;

    public Double getWeightMilligram() {
        return weightMilligram;
    }

    /**
     * @param weightMilligram the weightMilligram to set
     */
    public void setWeightMilligram(Double weightMilligram) {
        this.weightMilligram = weightMilligram;
    }

    private Double itemHeight;
    /**
     * @return the itemHeight
     */
    public Double getItemHeight() {
        return itemHeight;
    }

    /**
     * @param itemHeight the itemHeight to set
     */
    public void setItemHeight(Double itemHeight) {
        this.itemHeight = itemHeight;
    }

    private Double itemWidth;
    /**
     * @return the itemWidth
     */
    public Double getItemWidth() {
        return itemWidth;
    }

    /**
     * @param itemWidth the itemWidth to set
     */
    public void setItemWidth(Double itemWidth) {
        this.itemWidth = itemWidth;
    }

    private Double itemLength;

    /**
     * @return the itemLength
     */
    public Double getItemLength() {
        return itemLength;
    }

    /**
     * @param itemLength the itemLength to set
     */
    public void setItemLength(Double itemLength) {
        this.itemLength = itemLength;
    }

    private Integer shippingMethod;
    public Integer getShippingMethod() {
        return shippingMethod;
    }

    /**
     * @param shippingMethod the shippingMethod to set
     */
    public void setShippingMethod(Integer shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    private Integer quantityPerBatch;
    public Integer getQuantityPerBatch() {
        return quantityPerBatch;
    }

    /**
     * @param quantityPerBatch the quantityPerBatch to set
     */
    public void setQuantityPerBatch(Integer quantityPerBatch) {
        this.quantityPerBatch = quantityPerBatch;
    }

    /**
     * @return the typeLevelDefinition
     */
    public String getTypeLevelDefinition() {
        return typeLevelDefinition;
    }

    /**
     * @param typeLevelDefinition the typeLevelDefinition to set
     */
    public void setTypeLevelDefinition(String typeLevelDefinition) {
        this.typeLevelDefinition = typeLevelDefinition;
    }

    private Float vATRate;
    public Float getvATRate() {
        return vATRate;
    }

    /**
     * @param vATRate the vATRate to set
     */
    public void setvATRate(Float vATRate) {
        this.vATRate = vATRate;
    }



    private Double alertQuantity;
    private Date arrivalDate;
    private boolean autoDiscount;
    private String itemPicture;
    private boolean manufacturerCode;
    private boolean internalCode;
    private Date expireDate;
    private boolean neverExpire;
    private Long sellingPrice;
    private Long costPrice;
    private String remark;
    private boolean restrictDiscountMarginExceed;
    private Double qtyEntered;
    private boolean taxable;
    private boolean neverSellIfExpire;
    private Long discountVariance;
    private boolean printLabelAfterCommit;
    private Long lastOperationTag;
    private Long cartonPrice;
    private String uniqueBatchCode;
    private String manuBarCodeValue;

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

    /**
     * Always null here; this provider supplies no comma-separated tag schema.
     */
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

    /**
     * A null date yields a new Date on every call and is not stored, so two calls can return
     * different times.
     */
    public Date getArrivalDate() {
        if(arrivalDate == null){
            System.out.println("Null Arrival Date..using def");
            return new Date();
        }
        return arrivalDate;
    }

    private Boolean comesInCartons;
    /**
     * The field is unboxed, so it must be non-null. Only the bean constructor and
     * setComesInCartons assign it.
     */
    public boolean getComesInCartons() {
        return comesInCartons;
    }

    public void setComesInCartons(Boolean comesInCartons) {
        this.comesInCartons = comesInCartons;
    }
    private double qtyPerCarton;
    public double getQtyPerCarton() {
        return qtyPerCarton;
    }
    public void setQtyPerCarton(double qtyPerCarton) {
        this.qtyPerCarton = qtyPerCarton;
    }
    private Boolean sellsInCarton;
    /**
     * Same unboxing rule as getComesInCartons; only the bean constructor and setSellsInCarton
     * assign sellsInCarton.
     */
    public boolean getSellsInCartons() {
        return sellsInCarton;
    }

    public void setSellsInCarton(Boolean sellsInCarton) {
        this.sellsInCarton = sellsInCarton;
    }

    /**
     * Writes qtyEntered, the value returned by getQtyEntered and compared by getFullyAudited.
     */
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

    public Float getCostPriceVATRate() {
        return costPriceVATRate;
    }

    public void setCostPriceVATRate(Float costPriceVATRate) {
        this.costPriceVATRate = costPriceVATRate;
    }

    /**
     * Returns the same field as getUniqueBatchCode.
     */
    public String getParentBatchNo() {
        return uniqueBatchCode;
    }

    public void setUniqueBatchCode(String uniqueBatchCode) {
        this.uniqueBatchCode = uniqueBatchCode;
    }    

    private boolean vatIncludedInPricing;
    public void setVatIncludedInPricing(boolean vatIncludedInPricing) {
        this.vatIncludedInPricing = vatIncludedInPricing;
    }
    private Float costPriceVATRate;

    /**
     * Empty hook: nothing is added to the new item, audit pack or web info.
     */
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
        
    }

    /**
     * Empty, so committing or cancelling leaves every field as it was.
     */
    public void resetAfterCommit() {
        
    }

    public void resetAfterCancel() {
        
    }

    public Long getSellingPrice() {
        return sellingPrice;
    }

    public Long getCostPrice() {
        return costPrice;
    }

    public Long getDiscountVariance() {
        return discountVariance;
    }

    public boolean isAutoDiscount() {
        return autoDiscount;
    }

    public boolean isRestrictDiscountMarginExceed() {
        return restrictDiscountMarginExceed;
    }

    public boolean isTaxable() {
        return taxable;
    }

    public Float getVATRate() {
        return vATRate;
    }

    public boolean isNeverSellIfExpire() {
        return neverSellIfExpire;
    }

    public Double getQtyEntered() {
        return qtyEntered;
    }

    /**
     * Without a carton price the unit selling price is used; for example, a selling price of 500
     * and no carton price give 500.
     */
    public Long getCartonSellingPrice() {
        if(cartonPrice == null){
            return getSellingPrice();
        }
        return cartonPrice;
    }

    public void setCartonSellingPrice(Long cartonPrice) {
        this.cartonPrice = cartonPrice;
    }


    private String delegationSourceId;
    private String virtualStoreId;

    /**
     * Compares with Double.equals, so values must match exactly: audited 5.0 against entered 5.0
     * gives true, 4.0 gives false. The audited quantity must be non-null.
     */
    public Boolean getFullyAudited() {
        return getQtyAudited().equals(getQtyEntered());
    }

    /**
     * Copies the entered quantity, so getFullyAudited then compares a value with itself.
     */
    public void markAsAudited() {
       auditedQty = getQtyEntered();
   }

    public Double getQtyAudited() {
        return auditedQty;
    }

    public Double getAlertQuantity() {
        return alertQuantity;
    }

    public String getItemPicture() {
        return itemPicture;
    }

    public boolean isManufacturerCode() {
        return manufacturerCode;
    }

    public boolean isInternalCode() {
        return internalCode;
    }

    public boolean isPrintLabelAfterCommit() {
        return printLabelAfterCommit;
    }


    /**
     * getExpireDate and getExpiryDate return the same value; with no date set, each call computes
     * a fresh date 80 years ahead.
     */
    public Date getExpireDate() {
        if(expireDate == null){
            return CommonDateUtils.nextNYears(80);
        }
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public Date getExpiryDate() {
        if(expireDate == null){
            return CommonDateUtils.nextNYears(80);
        }
        return expireDate;
    }

    /**
     * No expiry date means never expiring; once a date is set, the stored flag decides, which the
     * bean constructor sets to false.
     */
    public boolean isNeverExpire() {
        if(expireDate == null){
            return true;
        }
        return neverExpire;
    }

    public String getRemark() {
        return remark;
    }

    public void setLastOperationTag(Long barcodeTag) {
        Global.log(this,"Settings Last Tag: " + barcodeTag);
        lastOperationTag = barcodeTag;
    }

    public Long getLastOperationTag() {
        return lastOperationTag;
    }

    /**
     * Cost VAT is always included for these items.
     */
    public boolean shouldIncludeCostVAT() {
        return true;
    }

    /**
     * The sequence obtained in the constructor; incrementSequence has already been called on it.
     */
    public ItemIdSequence getItemSequence() {
        return seq;
    }

    public String getUniqueBatchCode() {
        return uniqueBatchCode;
    }

    public String getManuBarCodeValue() {
        return manuBarCodeValue;
    }

    /**
     * Builds a new ShopItemView on each call from the current getters, so later setter calls are
     * not reflected in views already returned. The volume is the entered quantity, and the barcode
     * follows getBarcode's rule.
     */
    public ShopItemView getItemView() {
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

    public String getDelegationSourceId() {
        return delegationSourceId;
    }

    public void setDelegationSourceId(String delegationSourceId) {
        this.delegationSourceId = delegationSourceId;
    }

    public String getVirtualStoreId() {
        return virtualStoreId;
    }

    public void setVirtualStoreId(String virtualStoreId) {
        this.virtualStoreId = virtualStoreId;
    }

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

    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }
    
    private String imageUrl2;
    private String imageUrl3;
    private String itemtype;

    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

        /**
     * @return the sourceStoreId
     */
    public String getSourceStoreId() {
        // Without settings an empty string is returned rather than null.
        if(settings == null){
            return "";
        }
        return settings.getSourceStoreId();
    }


}

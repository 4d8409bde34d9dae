/*
 * Holds one item's stock-import data, seeded from a ShopItemFlow record, and exposes it through
 * IStockDataProvider so import code can read level definitions, prices, currency, quantities and
 * barcode choices. The constructor copies most values from the flow; setters then let the caller
 * refine them before the import reads them. When the item is created, additionSettings writes
 * online flags, dimensions, pictures, class type, fixed defaults and a filled UnitPrice onto the
 * new ShopItem and its NewStockPack. Equality rests only on itemIndex. Several getters fall back
 * on null: exchange rate 1.0, currency from defCurrency, the current time for arrival, and a date
 * 80 years ahead for expiry.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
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
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.io.Serializable;
import java.util.Date;

public class AbstractRemotePropagatedItemImportProvider implements IStockDataProvider, Serializable {

    private String humanLevelDefinition;
    private String typeLevelDefinition;
    private String labelLevelDefinition;
    private String colorLevelDefinition;
    private String sizeLevelDefinition;
    private String itemDescriptionStr;
    private String shelfLocation;
    private boolean harmony1;
    /**
     * Starts at 0.0 and only changes through setAuditedQty or markAsAudited; getAuditedQty,
     * getAuditedQuantity and getQtyAudited all return this same field.
     */
    private Double auditedQty;
    /**
     * Sole identity of the provider: equals and hashCode compare nothing else, so the caller must
     * give each item in one import a distinct index.
     */
    private int itemIndex;
    private Long remoteItemId;
    private String staffId;
    /**
     * Reserved once in the constructor and handed back unchanged by getItemSequence.
     */
    private ItemIdSequence seq;
    private final Supplier supplier;
    private Boolean barCodeIssuesFound;
    /**
     * Read by the import through getStockImportConflictPolicy; UPDATE_DIRECTLY until
     * setImportAction changes it.
     */
    private StockImportConflictOption importAction;
    private boolean  overrideAuditLimitations;
    private ShopItemFlow shopItemFlow;
    /**
     * Used only when currencyCode is null; both start from the flow's currency, so it matters only
     * after setCurrencyCode(null).
     */
    private Money defCurrency;
    private String sourceStore;
    private String importComments;
    private String ageGroup;
    private String remoteInternalBarcode;
    private String parentCode;
    private Float costExchangeRate;
    private String currencyCode;
    private Long costInForex;
    private Double weightMilligram;
    private Double itemHeight;
    private Double itemWidth;
    private Double itemLength;
    private Integer shippingMethod;
    private Integer quantityPerBatch;
    private Date arrivalDate;
    private Boolean comesInCartons;
    private double qtyPerCarton;
    private Boolean sellsInCarton;
    private Float costPriceVATRate;
    private Long sellingPrice;
    private Long costPrice;
    private Long discountVariance;
    private boolean autoDiscount;
    private boolean restrictDiscountMarginExceed;
    private boolean taxable;
    private Float vATRate;
    private boolean neverSellIfExpire;
    private Double qtyEntered;
    private Long cartonPrice;
    private Double alertQuantity;
    private String itemPicture;
    /**
     * When true, getBarcode returns manuBarCodeValue instead of remoteInternalBarcode.
     */
    private boolean manufacturerCode;
    private boolean internalCode;
    private boolean printLabelAfterCommit;
    /**
     * Null means no date was given; the expiry getters then return a date 80 years ahead and
     * isNeverExpire reports true.
     */
    private Date expireDate;
    private boolean neverExpire;
    private String remark;
    private Long lastOperationTag;
    private String uniqueBatchCode;
    private String manuBarCodeValue;
    private String delegationSourceId;
    private String virtualStoreId;
    private String imageUrl2;
    private String imageUrl3;
    private String itemtype;
    
    /**
     * Both shopItemFlow and vatrates are dereferenced here and must be non-null. Cost, forex cost,
     * exchange rate, currency, the five level definitions, description and carton quantity are
     * copied from the flow at this moment, so later changes to the flow are not seen by these
     * fields.
     */
    public AbstractRemotePropagatedItemImportProvider(String batchNo,Supplier supplier, ShopItemFlow shopItemFlow, String sourceStore, Double vatrates) {
        this.shopItemFlow = shopItemFlow;
        this.supplier = supplier;
        this.importAction =  StockImportConflictOption.UPDATE_DIRECTLY; //Default Action
        // The sequence is fetched first and then passed to incrementSequence, so each new provider
        // advances the shared sequence once at construction.
        this.seq = DecideTagNumber.findSeqTagForItem();
        DecideTagNumber.incrementSequence(seq);
        // Starting at zero keeps getFullyAudited false until markAsAudited runs, unless the
        // declared quantity is itself 0.0.
        this.auditedQty =  0.00;
        this.sourceStore = sourceStore;
        this.costInForex = shopItemFlow.getCostPriceAtForex();
        this.costExchangeRate= shopItemFlow.getExchRates();
        this.currencyCode = shopItemFlow.getCurrency();
        this.costPrice =  shopItemFlow.getCostPrice();
        this.uniqueBatchCode = batchNo;
        this.defCurrency = Money.findByCode(shopItemFlow.getCurrency());
        this.humanLevelDefinition = shopItemFlow.getTopCategory();
        this.typeLevelDefinition = shopItemFlow.getProductName();
        this.labelLevelDefinition = shopItemFlow.getBrandName();
        this.colorLevelDefinition = shopItemFlow.getStyle();
        this.sizeLevelDefinition = shopItemFlow.getDetails();
        this.itemDescriptionStr = shopItemFlow.getItemDescription();
        this.qtyPerCarton = shopItemFlow.getCartonQty();
        // The same rate fills both the selling VAT and the cost-price VAT; either can be changed
        // later with its own setter.
        this.vATRate = vatrates.floatValue();
        this.costPriceVATRate = vatrates.floatValue();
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
        /**
         * An unset flag reads as false, so callers never receive null here.
         */
        public Boolean getBarCodeIssuesFound() {
            if (barCodeIssuesFound == null) {
                return Boolean.FALSE;
            }
            return barCodeIssuesFound;
        }
        /**
         * Each call returns a fresh 7-character key from CommonRandomNoUtils and stores nothing;
         * uniqueBatchCode is not changed by it.
         */
        public final String generateNewBatchCode() {
            return CommonRandomNoUtils.generateKey(7);//just a common random number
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
        public ShopItemFlow getOnlineTrackObject() {
            return shopItemFlow;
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
            return sourceStore;
        }

        public Double getAuditedQty() {
            return auditedQty;
        }

        public String getRemoteInternalBarcode() {
            return remoteInternalBarcode;
        }

        /**
         * The manufacturerCode flag picks the source: true gives manuBarCodeValue, false gives
         * remoteInternalBarcode, and either may be null if never set.
         */
        public String getBarcode() {
            if (manufacturerCode)
                return manuBarCodeValue;
            else
                return remoteInternalBarcode;
        }

        public void setRemoteInternalBarcode(String remoteInternalBarcode) {
            this.remoteInternalBarcode = remoteInternalBarcode;
        }

        /**
         * All five level arguments are ignored and the remote internal barcode is returned as is,
         * even when manufacturerCode is true.
         */
        @Override
        public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
            return remoteInternalBarcode;
        }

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
         * No reducer is supplied for these items; callers receive null.
         */
        @Override
        public IStockDataReducer getRawMaterialReducer() {
            return null;
        }

        /**
         * Requiring the exact same class keeps a subclass instance from matching a base one. Only
         * itemIndex is then compared: two providers with index 3 are equal even if barcode, prices
         * and quantities differ.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final AbstractRemotePropagatedItemImportProvider other = (AbstractRemotePropagatedItemImportProvider) obj;
            if (this.itemIndex != other.itemIndex) {
                return false;
            }
            return true;
        }

        /**
         * Uses only itemIndex, matching equals. Example: index 3 gives 61 * 7 + 3 = 430; index 0
         * gives 427.
         */
        @Override
        public int hashCode() {
            int hash = 7;
            hash = 61 * hash + this.itemIndex;
            return hash;
        }

        public Long getRemoteItemId() {
            return remoteItemId;
        }

        public void setRemoteItemId(Long remoteItemId) {
            this.remoteItemId = remoteItemId;
        }

        public Double getAuditedQuantity() {
            return auditedQty;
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

        /**
         * Every item from this provider is recorded as new stock, whatever the flow's own audit
         * type.
         */
        @Override
        public AuditTypes getArrivalType() {
            return AuditTypes.NEW_STOCK;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        @Override
        public String getItemParentBarcode() {
            return parentCode;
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

        /**
         * A null rate becomes 1.0, so forex cost is treated as equal to local cost;
         * getCostExchangeRate below returns the raw field without this fallback.
         */
        @Override
        public Float getCostExchRate() {
            if (costExchangeRate != null) {
                return costExchangeRate;
            }
            return 1.0F;
        }

        /**
         * Prints the code to standard output on every call; when currencyCode is null the code of
         * defCurrency is returned instead.
         */
        @Override
        public String getCurrencyCode() {
            System.out.println("Getting curr code: " + currencyCode);
            if (currencyCode != null) {
                return currencyCode;
            }
            return defCurrency.getCcCode();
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

        public Float getvATRate() {
            return vATRate;
        }

        public void setvATRate(Float vATRate) {
            this.vATRate = vATRate;
        }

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
         * No comma-separated tag schema is given; callers receive null.
         */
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

        /**
         * When no date was set, a new Date is built on each call, so two calls give two different
         * current timestamps rather than one stored value.
         */
        @Override
        public Date getArrivalDate() {
            if (arrivalDate == null) {
                System.out.println("Null Arrival Date..using def");
                return new Date();
            }
            return arrivalDate;
        }

        /**
         * The Boolean field is unboxed on return, so setComesInCartons must have been called with
         * a non-null value before this is read.
         */
        @Override
        public boolean getComesInCartons() {
            return comesInCartons;
        }

        public void setComesInCartons(Boolean comesInCartons) {
            this.comesInCartons = comesInCartons;
        }

        @Override
        public double getQtyPerCarton() {
            return qtyPerCarton;
        }

        public void setQtyPerCarton(double qtyPerCarton) {
            this.qtyPerCarton = qtyPerCarton;
        }

        /**
         * Same as getComesInCartons: the Boolean field is unboxed, so setSellsInCarton must have
         * set it to a non-null value first.
         */
        @Override
        public boolean getSellsInCartons() {
            return sellsInCarton;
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

        /**
         * Returns the batch number given to the constructor or the last setUniqueBatchCode value,
         * the same field getUniqueBatchCode returns.
         */
        @Override
        public String getParentBatchNo() {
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
            return this.vATRate;
        }
        @Override
        public boolean isNeverSellIfExpire() {
            return neverSellIfExpire;
        }
        @Override
        public Double getQtyEntered() {
           return qtyEntered; 
        }
        /**
         * An unset carton price falls back to the unit selling price. Example: selling price 500
         * with no carton price returns 500; after setCartonSellingPrice(4800) it returns 4800.
         */
        @Override
        public Long getCartonSellingPrice() {
            if (cartonPrice == null) {
                return this.getSellingPrice();
            }
            return cartonPrice;
        }

        public void setCartonSellingPrice(Long cartonPrice) {
            this.cartonPrice = cartonPrice;
        }
        /**
         * Compares by Double value: declared 10.0 and audited 10.0 give true; before markAsAudited
         * audited is 0.0 and the result is false; a null declared quantity always gives false.
         */
        public Boolean getFullyAudited() {
            return getQtyAudited().equals(getQtyEntered());
        }
        /**
         * Copies the declared quantity into the audited one, so getFullyAudited then reports true
         * whenever a quantity was declared.
         */
        public void markAsAudited() {
            auditedQty = getQtyEntered();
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
        /**
         * Same result as getExpiryDate; with no date set, each call computes a fresh date 80 years
         * from now.
         */
        public Date getExpireDate() {
            if (this.expireDate == null) {
                return CommonDateUtils.nextNYears(80);//Expire after long time...
            }
            return this.expireDate;
        }

        public void setExpireDate(Date expireDate) {
            this.expireDate = expireDate;
        }
        @Override
        public Date getExpiryDate() {
            if (this.expireDate == null) {
                return CommonDateUtils.nextNYears(80);//Expire after long time...
            }
            return this.expireDate;
        }
        /**
         * A missing expiry date forces true whatever neverExpire holds; the flag is only read once
         * setExpireDate has been given a date.
         */
        @Override
        public boolean isNeverExpire() {
             if (this.expireDate == null) {
                return true;
            }
            return this.neverExpire;
        }
        @Override
        public String getRemark() {
            return remark;
        }
        /**
         * Logs the tag through Global.log before storing it; getLastOperationTag returns it
         * unchanged.
         */
        @Override
        public void setLastOperationTag(Long barcodeTag) {
            Global.log(this,"Settings Last Tag: " + barcodeTag);
            this.lastOperationTag = barcodeTag;
        }
        @Override
        public Long getLastOperationTag() {
            return this.lastOperationTag;
        }
        /**
         * Cost VAT is always included for these items.
         */
        @Override
        public boolean shouldIncludeCostVAT() {
            return true;
        }
        /**
         * Both reset hooks are empty, so the provider keeps all its values after a commit or a
         * cancel.
         */
        @Override
        public void resetAfterCommit() {
        }
        @Override
        public void resetAfterCancel() {
        }
        @Override
        public ItemIdSequence getItemSequence() {
            return seq;
        }
        @Override
        public String getUniqueBatchCode() {
           return uniqueBatchCode;
        }

        @Override
        public String getManuBarCodeValue() {
            return manuBarCodeValue;
        }

    /**
     * Builds a new view on each call from the current getters: barcode goes through getBarcode, so
     * the manufacturer flag applies, the unit price is the selling price and the volume is the
     * declared quantity.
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

    /**
     * Fills the newly created item, its audit pack and its web info from this provider and the
     * flow; webInfoObj is not used. The item's expire date and price object must already be set,
     * since both are read below.
     */
    @Override
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
        // Every imported item is marked for online sale, as sent remotely and as sellable at once,
        // with age group ALL regardless of the ageGroup field.
        newItem.setSellOnline(Boolean.TRUE);
        newItem.setSentRemotely(Boolean.TRUE);
        newItem.setDoNotSellYet(false);
        newItem.setAgeGroup("ALL");
        Global.log(this, "Setting Web Id: " + shopItemFlow.getWebId());
        // Web id and audit type come straight from the flow, and the source store from the
        // constructor argument.
        auditInfo.setWebId(shopItemFlow.getWebId());
        auditInfo.setType(shopItemFlow.getAuditType());
        auditInfo.setSourceStoreCode(this.sourceStore);
        newItem.setWeightMilligram(this.getWeightMilligram());
        newItem.setItemHeight(this.getItemHeight());
        newItem.setItemWidth(this.getItemWidth());
        newItem.setItemLength(this.getItemLength());
        newItem.setShippingMethod(this.getShippingMethod());

        // A picture link is written only when non-null, so an existing link on the item is kept
        // when this provider has none.
        if (getItemPicture() != null) {
            newItem.setPictureFileLink(getItemPicture());
        }
        if (getImageUrl2() != null) {
            newItem.setPictureFileLink2(getImageUrl2());
        }
        if (getImageUrl3() != null) {
            newItem.setPictureFileLink3(getImageUrl3());
        }
        // Currency goes through getCurrencyCode and so gets its fallback, but the exchange rate
        // uses the raw getter and passes null through when no rate was set.
        String curr = this.getCurrencyCode();
        auditInfo.setCurrency(curr);
        auditInfo.setExchangeRate(getCostExchangeRate());
        auditInfo.setUnitForexCostPrice(this.getCostInForex());
        // Stock type is compared ignoring case and must be non-null: service gives class SERVICE
        // with services true, raw gives RAW, and any other value gives STOCK.
        if (shopItemFlow.getStockType().equalsIgnoreCase("SERVICE")) {
            newItem.setServices(Boolean.TRUE);
            newItem.setClassType("SERVICE");
        } else if (shopItemFlow.getStockType().equalsIgnoreCase("RAW")) {
            newItem.setServices(Boolean.FALSE);
            newItem.setClassType("RAW");
        } else {
            newItem.setClassType("STOCK");
            newItem.setServices(Boolean.FALSE);
        }
        // Carton selling and arrival are forced off on the item, regardless of the comesInCartons
        // and sellsInCarton values held here.
        newItem.setSellsInCartons(false); //Default for now
        newItem.setComesInCartons(false); //Default for now
        newItem.setPartPerOne(1.0);
        newItem.setNegotiable(true);
        newItem.setApplyCartonDiscount(false);
        newItem.setAlertVolume(0.0); //Default now
        newItem.setUnitOfMeasure(shopItemFlow.getUnitOfMeasure());
        newItem.setFreeShipping(false);//Default
        newItem.setMaxOrderPerDeliveryPeriod(1.0);//Default for now
        newItem.setApplyCartonDiscount(false);
        newItem.setSupplierTriggerType("");//Default for now///
        ////Expiry Date Alert...//////
        double ratioAlert = CommonDateUtils.countDaysWithin("Months", 1).longValue();
        newItem.setExpireAlertRatio(ratioAlert); //1 Month ratio
        // Alert point is one month before the item's own expire date, so that date must already be
        // on the item when this runs.
        Date point = CommonDateUtils.getBackDateFromSomeDate(newItem.getExpireDate(), "Months", 1);
        newItem.setExpireDateAlert(point);
        newItem.setDescriptionTagSet(shopItemFlow.getComposition());
        // The item's existing UnitPrice object is changed in place; no new price is created.
        UnitPrice up = newItem.getPrice();
        up.setInternetSellingPrice(shopItemFlow.getShelfPrice());
        up.setLoyaltyPrice(shopItemFlow.getMemberPrice());
        up.setLoyaltyBulkPrice(shopItemFlow.getBulkPrice());
        // The flow's carton quantity is used as the bulk volume basis and also decides whether
        // bulk pricing is on.
        up.setBulkVolumeBasic(shopItemFlow.getCartonQty()); //Perhaps cartonQty is Bulk vol basic but not necc bulk units
        up.setCouponCode("");//Default
        up.setPromoUnitPrice(shopItemFlow.getShelfPrice()); //Default
        up.setBulkUnitPromoPrice(shopItemFlow.getBulkPrice());
        // Bulk pricing is on only above one unit: carton quantity 12 enables it, 1.0 or less
        // leaves it off.
        up.setEnableBulkpricing(shopItemFlow.getCartonQty() > 1.0);
        up.setBulkUnitPrice(shopItemFlow.getBulkPrice());
        // Price currency comes from the flow's code at this moment, with the exchange rate fixed
        // at 1 and the price sum set to the shelf price.
        up.setCurrency(Money.findByCode(shopItemFlow.getCurrency()));
        up.setExchangeRate(1F);//Default for now
        up.setPriceSum(shopItemFlow.getShelfPrice());//Default set as shelf price but consider currency here..
        up.setNegotiable(Boolean.FALSE);//No option for negotiability yet..say not
        up.setCostDiscount(0L);//Not included yet in remote..zero ratio
        up.setBulkApplicableAtExactVol(Boolean.TRUE);//default set neways
        // An empty volume price plan is stored, so no volume tiers are set for imported items.
        String pPlan = "";
        up.setVolumePricePlan(pPlan);
    }
    
}

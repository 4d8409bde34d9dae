/*
 * Hands the stock-import pipeline (IStockDataProvider) the data for a new batch of an item that
 * already exists. The quantity, costs, prices, dates, barcode choice and batch code come from the
 * user; names, VAT, carton and expiry rules come from the existing item's view, unit price and
 * item objects. The constructor loads everything up front: it resolves the supplier by email and
 * picks and advances a tag sequence, so most getters only return cached state. additionSettings
 * later copies the existing item's attributes onto the created item. getRawMaterialReducer
 * describes raw-material deductions for items that manage them automatically.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.suppliers.LoadOrCreateSupplierByEmailOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ShopItemNewBatchProvider implements IStockDataProvider{

    private ShopItemView view;
    private UnitPrice price;
    /**
     * Filled by its own loadItemObject call, separate from realItem; additionSettings reads
     * pictures and sell flags from this object and physical, shipping and raw-material attributes
     * from realItem.
     */
    private ShopItem item;

    private Double qtyAdded;
    private Long unitCost;
    private Long sellingPrice;
    private Long cartonPrice;
    private Supplier supplier;
    private Date arrivalDate;
    private Date expiredDate;
    private Boolean harmonyCode;
    private String manuCode;
    private Boolean priceAfterLabel;
    private int typeCount;
    private final String invType;
    private String batchCode;

    /**
     * Picked and advanced in the constructor, then returned unchanged by getItemSequence.
     */
    private ItemIdSequence sequence;
    private ShopItem realItem;
    /**
     * Written by the pipeline through setLastOperationTag; it stays null until that is called.
     */
    private Long lastTag;

    public ShopItemNewBatchProvider(
            ShopItemView item,
            Double quantityAdded,
            Long unitCost,
            Long sellingPrice,
            Long sellingCart,
            String supplierEmail,
            Date arrivalDate,
            Date expiredDate,
            Boolean harmonyIdCode,
            String manuCode,
            Boolean onPricesAfterLabel,
            String batchCode) {
        this.view = item;
        this.qtyAdded = quantityAdded;
        this.unitCost = unitCost;
        this.sellingPrice = sellingPrice;
        this.cartonPrice = sellingCart;
        this.arrivalDate = arrivalDate;
        this.expiredDate = expiredDate;
        this.harmonyCode = harmonyIdCode;
        this.manuCode = manuCode;
        this.batchCode = batchCode;
        this.priceAfterLabel = onPricesAfterLabel;

        // The unit price is loaded once here and backs every VAT, discount, currency and
        // depreciation getter below.
        this.price = item.loadUnitPriceObject();
        this.item = item.loadItemObject();
        this.realItem = item.loadItemObject();

        invType = HASettingsRegistry.getInvSetting().loadInventoryBatchCodingStyle();

        // Calling toLowerCase throws NullPointerException on a null email, so callers must always
        // pass one.
        LoadOrCreateSupplierByEmailOperation locre = new LoadOrCreateSupplierByEmailOperation(supplierEmail.toLowerCase());

        supplier = locre.operate();
        // The sequence is advanced at construction time, before any commit. resetAfterCancel does
        // nothing, so building a provider and then cancelling still leaves the sequence advanced.
        sequence = DecideTagNumber.findSeqTagForItem();
        DecideTagNumber.incrementSequence(sequence);

    }

    @Override
    public String getHumanLevelDefinition(){
        return view.getHumanName();
    }

    @Override
    public String getTypeLevelDefinition(){
        return view.getTypeName();
    }

    @Override
    public String getLabelLevelDefinition(){
        return view.getLabelName();
    }

    @Override
    public String getColorLevelDefinition(){
        return view.getColorName();
    }

    @Override
    public String getSizeLevelDefinition(){
       return view.getSizeName();
    }

    /**
     * Always empty here; the five category names come from the individual level getters above.
     */
    @Override
    public String get5LevelCommaSeperatedDefinitionTagSchema(){
        return "";
    }

    @Override
    public String getItemDescriptionStr(){
        return view.getItemDescription();
    }

    @Override
    public String getShelfLocation(){
       return view.getShelf();
    }

    @Override
    public StockImportConflictOption getStockImportConflictPolicy(){
        return StockImportConflictOption.ADD_CODE_APPENDED;
    }

    /**
     * Price Information
     *
    **/
    @Override
    public Long getSellingPrice(){
        return sellingPrice;
    }

    @Override
    public Long getCostPrice(){
        return unitCost;
    }

    @Override
    public Float getCostPriceVATRate(){
        return price.getCostPriceVAT();
    }

    @Override
    public boolean shouldIncludeCostVAT(){
        // True only for a strictly positive cost VAT: 7.5 gives true, while 0 or a negative rate
        // gives false. A null rate would throw when unboxed.
        return price.getCostPriceVAT() > 0f;
    }

    @Override
    public Long getDiscountVariance(){
        // The discount variance is the upper bound of the existing price's discount range.
        return price.getDiscountRangeHigh();
    }

    @Override
    public Date getArrivalDate(){
        return arrivalDate;
    }

    /**
     * Returns null for each of these cases: no view, an item that doesn't auto-manage raw
     * materials, a service item, or a description tag set that is null, empty or parses to an
     * empty map. Otherwise the tag set is parsed into a map, and RawMaterialComposeModel turns it
     * into the list of raw items to deduct.
     */
    public IStockDataReducer getRawMaterialReducer(){
       if (view == null){
           return null;
       }
       // The item is loaded fresh here rather than read from the item field.
       ShopItem item = view.loadItemObject();
       if (!item.getAutoManageRawMaterials()) {
           return null;
       }
       if (item.getServices()){
           return null;
       }
       String rawMatDescSet = item.getDescriptionTagSet();
       if (rawMatDescSet == null){
           return null;
       }
       if (rawMatDescSet.isEmpty()){
           return null;
       }
       Map<String,String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
       if (rawMatMap.isEmpty()){
           return null;
       }
       final RawMaterialComposeModel rmodel = new RawMaterialComposeModel(rawMatMap);
       final List <ShopItemView> items =rmodel.getUpdatedItems();
       Global.log(this,"Deducting raw materials : " + items);
       // Every reduced item gets the same answers: RAW_PROCESSING audit type, the logged-in user,
       // its own processing volume as the quantity, and the time of the call.
       IStockDataReducer reducer = new IStockDataReducer(){

        public AuditTypes getReductionType(int index, ShopItemView item) {
            return AuditTypes.RAW_PROCESSING;
        }

        public UserKeys getOfficerInCharge(ShopItemView item) {
            return UIContext.get().loadCurrentUser();
        }

        public Double getQtyReduced(int index, ShopItemView item) {
          return  item.getProcessingVolume();
        }

        public Date getReductionDate(int index, ShopItemView item) {
            return new Date();
        }

        public List<ShopItemView> getItemsReduced() {
            return items;
        }

        public String getRemarks(int index, ShopItemView item) {
            // The remark names the outer view's type, meaning the product being stocked, not the
            // raw item being reduced.
            return "Used for " + view.getTypeName() + " production";
        }
    };
      return reducer;
    }

    @Override
    public boolean getComesInCartons(){
       return view.getComesInCarton();
    }

    @Override
    public boolean getSellsInCartons(){
       return  item.getSellsInCartons();
    }

    @Override
    public double getQtyPerCarton(){
        return view.getQtyPerCarton();
    }

    @Override
    public Long getCartonSellingPrice(){
        return cartonPrice;
    }

    @Override
    public boolean isAutoDiscount(){
        return false;
    }

    @Override
    public boolean isRestrictDiscountMarginExceed(){
        return price.getDiscountEnforced();
    }

    @Override
    public boolean isTaxable(){
        return price.getTaxable();
    }

    @Override
    public Float getVATRate(){
        return price.getPercentTax();
    }

    @Override
    public boolean isNeverSellIfExpire(){
        return item.getDontSellOnExpire();
    }

    @Override
    public Double getQtyEntered(){
        return qtyAdded;
    }

    @Override
    public Double getAlertQuantity(){
        return view.getAlertVolume();
    }

    @Override
    public String getItemPicture(){
        return item.getPictureFileLink();
    }

    @Override
    public String getSourceStoreId(){
      return item.getOriginStorePushId();
    }

    @Override
    public String getAgeGroup(){
       return item.getAgeGroup();
    }

    @Override
    public boolean isManufacturerCode(){
        // This is the negation of harmonyCode, so a null flag throws on unboxing. isInternalCode
        // and isPrintLabelAfterCommit unbox their flags the same way.
        return !harmonyCode;
    }

    @Override
    public Float getCostExchRate(){
        return price.getExchangeRate();
    }

    @Override
    public String getCurrencyCode(){
       return price.getCurrency().getCcCode();
    }

    @Override
    public Long getCostInForex(){
        return price.getCostAtForex();
    }

    @Override
    public boolean isInternalCode(){
        return harmonyCode;
    }

    @Override
    public boolean isPrintLabelAfterCommit(){
        return priceAfterLabel;
    }

    @Override
    public String createItemBarcodeLabel(HumanType human,
            ItemType type,
            ItemLabel label,
            ItemColor color,
            ItemSize size){
        // In manufacturer mode, a typed manuCode wins and a null or empty one falls back to the
        // existing item's manufacturer barcode. In internal mode, UIContext builds the barcode
        // from the five category objects.
        if (isManufacturerCode()) {
            if (manuCode == null || manuCode.isEmpty()){
                return item.getManuBarCode();
            }
            return manuCode;
        }
        return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
    }

    @Override
    public Date getExpiryDate(){
        // Never-expire items get a date 80 years ahead, and the entered expiry date is ignored.
        if (isNeverExpire()) {
            return CommonDateUtils.nextNYears(80);
        }
        return expiredDate;
    }

    @Override
    public boolean isNeverExpire(){
        return item.getNeverExpire();
    }

    @Override
    public String getRemark(){
        return item.getRemarks();
    }

    @Override
    public void resetAfterCommit(){
    }

    public void resetAfterCancel(){
    }

    @Override
    public void setLastOperationTag(Long barcodeTag) {
        lastTag = barcodeTag;
    }

    @Override
    public Long getLastOperationTag() {
      return lastTag;
    }

    @Override
    public Supplier getSupplierInfo() {
       return supplier;
    }

    public AuditTypes getArrivalType() {
        return AuditTypes.NEW_STOCK;
    }

    @Override
    public ItemIdSequence getItemSequence() {
        return sequence;
    }

    @Override
    public String getUniqueBatchCode() {
        return batchCode;
    }

    @Override
    public String getManuBarCodeValue() {
       // Uses the same manuCode fallback as createItemBarcodeLabel, but it applies whatever
       // harmonyCode says.
       if (manuCode != null && !manuCode.isEmpty()){
           return manuCode;
       }
     return  item.getManuBarCode();
    }

    @Override
    public String getItemParentBarcode() {
       return view.getBarcode();
    }

    @Override
    public String getParentBatchNo() {
      return view.getBatchCode();
    }

    /**
     * newItem.getPrice() must return a price object, because the depreciation and slash-price
     * settings are written into it.
     */
    @Override
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
       newItem.setDoNotSellYet(item.getDoNotSellYet());
       newItem.setPictureFileLink(item.getPictureFileLink());
       newItem.setPictureFileLink2(item.getPictureFileLink2());
       newItem.setPictureFileLink3(item.getPictureFileLink3());

       UnitPrice newprice = newItem.getPrice();
       newprice.setAutoDepreciate(price.getAutoDepreciate());
       newprice.setAutoSlashPrices(price.getAutoSlashPrices());
       newprice.setDepreAlertLevel(price.getDepreAlertLevel());

       newItem.setItemTagCode(realItem.getItemTagCode());
       newItem.setSellOnline(realItem.getSellOnline());
       newItem.setPartPerOne(realItem.getPartPerOne());
       newItem.setWeightMilligram(realItem.getWeightMilligram());
       newItem.setItemHeight(realItem.getItemHeight());
       newItem.setItemWidth(realItem.getItemWidth());
       newItem.setItemLength(realItem.getItemLength());
       newItem.setShippingMethod(realItem.getShippingMethod());
       newItem.setQuantityToReserve(realItem.getQuantityToReserve());
       newItem.setClassType(realItem.getClassType());
       newItem.setUnitOfMeasure(realItem.getUnitOfMeasure());
       newItem.setAutoManageRawMaterials(realItem.getAutoManageRawMaterials());
       newItem.setDescriptionTagSet(realItem.getDescriptionTagSet());

       // Currency, exchange rate and forex cost all come from the existing unit price, so
       // price.getCurrency() must be non-null.
       auditInfo.setCurrency(this.getCurrencyCode());
       auditInfo.setExchangeRate(this.getCostExchRate());
       auditInfo.setUnitForexCostPrice(this.getCostInForex());
     }
    }

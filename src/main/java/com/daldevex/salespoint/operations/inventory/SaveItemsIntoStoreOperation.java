/*
 * Turns one stock entry from an IStockDataProvider into a saved shop item, placed in a five-level
 * category chain: human type, item type, label, color and size. performAction checks and cleans
 * the provider's level names, then looks them up from the top level down by name. At the first
 * level with no match it builds new entities for that level and every level below it, gives each a
 * tag number and picks the matching CreateShopItem operation. commitStockAddOperation fills that
 * operation from the provider, settles the barcode and either commits or applies the provider's
 * conflict policy. performBusiness runs all of this and then loads the resulting ShopItemView,
 * while the category fields, commitStatus and conflictOption carry state from one call to the
 * next.
 */
package com.daldevex.salespoint.operations.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.SimpleAutoAuditStockByValueOperation;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.salespoint.operations.itemcolors.LoadItemColorByNameOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadItemLabelByName;
import com.daldevex.salespoint.operations.itemsizes.LoadItemSizeByNameOperation;
import com.daldevex.salespoint.operations.itemtype.LoadItemTypeByNameOperation;
import com.daldevex.salespoint.operations.shopitems.CreateShopItemFromAllCategoryOperation;
import com.daldevex.salespoint.operations.shopitems.CreateShopItemFromHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.CreateShopItemFromItemLabelOperation;
import com.daldevex.salespoint.operations.shopitems.CreateShopItemFromItemSizeOperation;
import com.daldevex.salespoint.operations.shopitems.CreateShopItemFromItemTypeOperation;
import com.daldevex.salespoint.operations.shopitems.CreateShopItemsFromItemColorOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * This is the first operation that must be performed to obtain back a
 * shopitem when new items are added . This operation also tries to create a
 * store entry on the system for new items if the items reference has not been
 * received before. otherwise they take old values from similar item data.
 */
public class SaveItemsIntoStoreOperation extends AbstractReadDataOperation<ShopItemView> {

    /**
     * The category chain for the current entry. performAction assigns each level, either loaded
     * from the database or newly built, and setProvider clears all five so the next entry starts
     * empty.
     */
    private HumanType human;
    private ItemLabel label;
    private ItemColor color;
    private ItemSize size;
    private ItemType type;
    private UserKeys addedByStaff;
    /**
     * Built once per instance and shared by every entry; it supplies the stock alert percentage
     * and generates transaction numbers that serve as fallback barcodes.
     */
    private final HarmonySettings salesSettings;
    private IStockDataProvider provider;
    /**
     * When true, each validation failure in performAction only records errorMessage and processing
     * goes on, instead of throwing with that message.
     */
    private boolean forceEntry;
    private boolean reuseCodeForNew;
    private String destinationStoreId;
    /**
     * Holds the message of the most recent failed check; each failing check overwrites it, and
     * nothing in this class clears it.
     */
    private String errorMessage;
    /**
     * Copied from commitStatus after a successful commit, and set directly by the two
     * direct-update conflict policies.
     */
    public Long lastItemId;
    /**
     * The barcode chosen in the last commitStockAddOperation call; it survives between calls, so
     * the log line at the start of that method shows the previous entry's value.
     */
    private String barcode;
    /**
     * Null until the first barcode clash; then it holds the provider's policy, and once that is
     * IGNORE_ALL every later clash returns IGNORED without asking the provider again.
     */
    private StockImportConflictOption conflictOption;
    /**
     * Read and written only through its accessors in this class; the commit path does not consult
     * it.
     */
    private boolean createNewBatch;
    private Boolean ok;
    /**
     * Cleaned level names, reread from the provider at the start of every performAction, so values
     * passed to the string setters are replaced when the next entry is processed.
     */
    private String typeStr;
    private String labelStr;
    private String colorStr;
    private String sizeStr;
    private String humanStr;
    /**
     * Outcome of the last commit attempt; null before the first one and after setProvider.
     */
    private ErrorReasonPack commitStatus;

    /**
     * Creates an instance of the Operation to Save Item
     * @param provider
     * @param forceEntry
     * @param addedByStaff
     * @param destinationStoreId
     */
    public SaveItemsIntoStoreOperation(IStockDataProvider provider, boolean forceEntry, UserKeys addedByStaff,
            String destinationStoreId) {
        // Only the provider, the force flag, the staff member and the target store are captured;
        // the category fields start null and are filled in by performAction.
        this.provider = provider;
        this.forceEntry = forceEntry;
        this.addedByStaff = addedByStaff;
        // Each operation gets its own HarmonySettings instance rather than a shared one.
        salesSettings = new HarmonySettings();
        this.destinationStoreId = destinationStoreId;
    }


    /**
     * Sets a new stock entry/update provider and reset entered data
     * @param provider
     * @param destinationStoreId
     */
    public void setProvider(IStockDataProvider provider, String destinationStoreId) {
        // Switching providers clears the category chain and commitStatus; errorMessage, barcode,
        // conflictOption and lastItemId keep their values from the earlier provider.
        this.provider = provider;
        commitStatus = null;
        human = null;
        label = null;
        color = null;
        size = null;
        type = null;
        this.destinationStoreId = destinationStoreId;

    }

    @Override
    public ShopItemView performBusiness(EntityManager em) throws Exception {
        // The item id is read back from the provider, which performAction updates on a successful
        // commit. The direct-update policies update it too. A commit that did not succeed
        // returns null.
        performAction(em);
        if (!isSuccessfullyCommitted()) {
            return null;
        }
        Long itemId = getProvider().getLastOperationTag();
        System.out.println("ItemID: " + itemId);
        // Turns the raw id into a full view through a separate load operation in the same
        // EntityManager, so it sees the rows just written.
        return loadCreatedItem(em, itemId);
    }


    /**
     * Public so callers that already hold an item id, such as one from getLastItemId, can load its
     * view without committing again.
     */
    public ShopItemView loadCreatedItem(EntityManager em, Long itemId) throws Exception {
        return new LoadShopItemViewByItemIdOperation(itemId).performBusiness(em);
    }

    /**
     * Retrieve the staff member adding the items
     * @return
     */
    public UserKeys getAddedByStaff() {
        return addedByStaff;
    }

    public HarmonySettings getSalesSettings() {
        return salesSettings;
    }

    /**
     * Runs the whole entry: it validates, builds the UnitPrice, walks the category levels, commits
     * through commitStockAddOperation and, on COMMIT_OK, publishes the new item id to the
     * provider. It throws when there is no provider, and on each failed check unless forceEntry is
     * set.
     */
    public void performAction(EntityManager em) throws Exception {
        if (getProvider() == null) {
            throw new Exception("No provider supplied");
        }

        // Stays zero unless the human level itself is new, in which case DecideTagNumber supplies
        // the number.
        int humanTagNo = 0;

        humanStr = getProvider().getHumanLevelDefinition();
        typeStr = getProvider().getTypeLevelDefinition();

        labelStr = getProvider().getLabelLevelDefinition();
        colorStr = getProvider().getColorLevelDefinition();
        sizeStr = getProvider().getSizeLevelDefinition();
        // Single quotes are stripped from every level name before the checks and lookups, so
        // "Men's" is treated as "Mens".
        humanStr = humanStr == null ? null : humanStr.replaceAll("\'", "");
        typeStr = typeStr == null ? null : typeStr.replaceAll("\'", "");
        labelStr = labelStr == null ? null : labelStr.replaceAll("\'", "");
        colorStr = colorStr == null ? null : colorStr.replaceAll("\'", "");
        sizeStr = sizeStr == null ? null : sizeStr.replaceAll("\'", "");

        Global.log(this, "Posting #1");

        // A null top level becomes an empty string, so that the checks below and the later name
        // lookups never see null.
        if (humanStr == null) {
            humanStr = "";
        }

        // An empty top level fails unless forced; when forced, the empty name goes on and can
        // become a HumanType with an empty name.
        if (humanStr.equalsIgnoreCase("")) {
            errorMessage = "You Must Provide Definition For At Least A Top Category: #1";
            if (!forceEntry) {
                throw new Exception(errorMessage);
            }
        }

        // Hash signs are refused in the human, type and label names; a hash in a color name is
        // instead stripped later by createCategoryLevel3.
        if (humanStr.contains("#")) {
            errorMessage = "You Must Provide Definition For At Least A Top Category without Hash Sign";
            if (!forceEntry) {
                throw new Exception(errorMessage);
            }
        }

        // Without forceEntry an empty type name throws; with it the name becomes an empty string,
        // so the contains check below cannot hit null.
        if (typeStr == null || typeStr.equalsIgnoreCase("")) {
            errorMessage = "You Must Provide Definition For At Least A Name without Hash Sign";
            if (!forceEntry) {
                throw new Exception(errorMessage);
            }
            typeStr = "";
        }

        if (typeStr.contains("#")) {
            errorMessage = "You Must Provide Definition For At Least A Item Name without Hash Sign";
            if (!forceEntry) {
                throw new Exception(errorMessage);
            }
        }

        // A blank label is allowed; mapNoLabelToOthers later turns it into "OTHERS" before any
        // lookup or creation.
        if (labelStr == null || labelStr.equalsIgnoreCase("")) {
            labelStr = "";
        }

        if (labelStr.contains("#")) {
            errorMessage = "You Must Provide Definition For At Least A Item Label without Hash Sign";
            if (!forceEntry) {
                throw new Exception(errorMessage);
            }
        }

        /*
         * checks if the specified color style is null or empty string
         */
        if (colorStr == null || colorStr.trim().equalsIgnoreCase("")) {
            // A missing color is filed under "OTHERS" here, before any lookup, so items without a
            // color share one color entry per label.
            colorStr = "OTHERS";
        }

        // A blank size stays an empty string and is resolved by name like any other size.
        if (sizeStr == null || sizeStr.equalsIgnoreCase("")) {
            sizeStr = "";
        }

        Global.log(this, "Posting #2");
        // An expiry date in the past is rejected unless forced, and a missing expiry date gets the
        // same message and handling.
        Date expDate = getProvider().getExpiryDate();
        if (expDate != null) {
            if (expDate.before(new Date())) {
                Global.log(this, "Date has Expired");
                errorMessage = "Item Date has Expired";
                if (!forceEntry) {
                    throw new Exception(errorMessage);
                }
            }
        } else {
            errorMessage = "Item Date has Expired";
            if (!forceEntry) {
                throw new Exception(errorMessage);
            }
        }

        Double purchasedQty = getProvider().getQtyEntered();

        // For carton stock, a per-carton quantity of 1 or less fails the check, because a carton
        // must hold more than one unit.
        if (getProvider().getComesInCartons() && getProvider().getQtyPerCarton() <= 1) {
            errorMessage = "The Quantity per Carton Cannot Be One, Zero or Less than zero?";
            if (!forceEntry) {
                throw new Exception(errorMessage);
            }
        }

        // Only negative quantities are refused; zero passes.
        if (purchasedQty < 0) {
            errorMessage = "The Quantity Cannot Be Less than zero?";
            if (!forceEntry) {
                throw new Exception(errorMessage);
            }
        }

        // The price is built once here and handed to whichever create operation the category walk
        // selects. The discount starts at 0 and the allowed range runs from 0 up to the provider's
        // discount variance.
        Long sellingPrice = getProvider().getSellingPrice();
        Long costPrice = getProvider().getCostPrice();
        UnitPrice price = new UnitPrice();
        Long discountValue = getProvider().getDiscountVariance();
        price.setPriceSum(sellingPrice);
        price.setDiscount(0f);
        price.setBulkUnitPrice(getProvider().getCartonSellingPrice());
        price.setCostPrice(costPrice);
        price.setCostAtForex(getProvider().getCostInForex());
        price.setCurrency(Money.findByCode(getProvider().getCurrencyCode()));
        price.setExchangeRate(getProvider().getCostExchRate());
        price.setAppliDiscountAuto(false);
        price.setTaxable(getProvider().isTaxable());
        price.setDiscountEnforced(getProvider().isRestrictDiscountMarginExceed());
        price.setCostPriceVAT(getProvider().getCostPriceVATRate());
        System.out.println("getProvider().getVATRate(): " + getProvider().getVATRate());
        // If reading the VAT rate throws, a 5 percent tax rate is used instead of aborting the
        // entry.
        try {
            price.setPercentTax(getProvider().getVATRate());
        } catch (Exception e) {
            price.setPercentTax(5f);
        }

        price.setDiscountRangeHigh(discountValue);
        price.setDiscountRangeLow((long) 0);



        // Declared with the base type so that each branch below can assign the subclass matching
        // the first missing level.
        CreateShopItemFromHumanTypeOperation operation = null;
        // Runs of whitespace collapse to one space for the lookup, so "Men   Wear" and "Men Wear"
        // count as one name. A newly created HumanType, however, takes humanStr as it stands.
        int humanCount = new LoadHumanTypeByNameOperation.CountHumanTypeWithNameOperation(humanStr.replaceAll("\\p{Space}{1,}", " ")).performBusiness(em).intValue();
        Global.log(this, "Posting #humanCount: " + humanCount);

        if (humanCount == 0) {
            human = new HumanType();
            human.setHumanType(humanStr);
        } else {
            human = new LoadHumanTypeByNameOperation(humanStr.replaceAll("\\p{Space}{1,}", " ")).performBusiness(em);
        }

        // A null id means the human type was just built, not loaded, so every level below it must
        // be new as well.
        if (human.getId() == null) {

            // New tag numbers are taken top down, because each level's number is computed from its
            // parent: the type from the human, the label from the type, and so on down to size.
            humanTagNo = DecideTagNumber.findATagNumberForHuman(em);



            human.setTagNumber(humanTagNo);

            // Builds fresh type, label, color and size objects from the cleaned strings through
            // the createCategoryLevel chain.
            createCategoryLevel1();
            type.setTagNumber(DecideTagNumber.findATagNumberByCountForType(em, human));
            label.setTagNumber(DecideTagNumber.findATagNumberByCountForLabel(em, type));
            color.setTagNumber(DecideTagNumber.findATagNumberByCountForColor(em, label));
            size.setTagNumber(DecideTagNumber.findATagNumberByCountForSize(em, color));



            Global.log(this, "Posting #H1");

            // Every branch ends the same way: it builds the create operation for its level, and
            // commitStockAddOperation decides the barcode and commits it.
            operation = new CreateShopItemFromHumanTypeOperation(human, type, label, color, size, purchasedQty, price, destinationStoreId);
            commitStatus = commitStockAddOperation(em, purchasedQty, sellingPrice, discountValue, operation, human, type, label, color, size, price);


            Global.log(this, "Posting #H2");
        } else {
            // Type names are counted within the resolved human's id, so the same type name under
            // another human type counts as new.
            int typeCount = new LoadItemTypeByNameOperation.CountItemTypeByNameOperation(typeStr.replaceAll("\\p{Space}{1,}", " "), human.getId()).performBusiness(em).intValue();
            if (typeCount == 0) {
                type = new ItemType();
                // A type created under an existing human type is stored in upper case, while
                // createCategoryLevel1 keeps the case as given.
                type.setWearType(typeStr.toUpperCase());

                // createCategoryLevel2 builds new label, color and size objects; the type is
                // already set just above.
                createCategoryLevel2();
                type.setTagNumber(DecideTagNumber.findATagNumberByCountForType(em, human));
                label.setTagNumber(DecideTagNumber.findATagNumberByCountForLabel(em, type));
                color.setTagNumber(DecideTagNumber.findATagNumberByCountForColor(em, label));
                size.setTagNumber(DecideTagNumber.findATagNumberByCountForSize(em, color));


                Global.log(this, "Posting #H3");
                operation = new CreateShopItemFromItemTypeOperation(human, type, label, color, size, purchasedQty, price, destinationStoreId);
                commitStatus = commitStockAddOperation(em, purchasedQty, sellingPrice, discountValue, operation, human, type, label, color, size, price);
                Global.log(this, "Posting #H4");
            } else {
                type = new LoadItemTypeByNameOperation(typeStr.replaceAll("\\p{Space}{1,}", " "), human).performBusiness(em);
                // Blank labels and the "NO LABEL" and "NOT APPLICABLE" markers are mapped to
                // "OTHERS" before the count, so they match an existing OTHERS label.
                mapNoLabelToOthers();
                int labelCount = new LoadItemLabelByName.CountItemLabelByNameOperation(labelStr.replaceAll("\\p{Space}{1,}", " "), type.getId()).performBusiness(em).intValue();
                if (labelCount == 0) {
                    // Called again here only to build new label, color and size; the loaded type
                    // from above is kept.
                    createCategoryLevel2();
                    label.setTagNumber(DecideTagNumber.findATagNumberByCountForLabel(em, type));
                    color.setTagNumber(DecideTagNumber.findATagNumberByCountForColor(em, label));
                    size.setTagNumber(DecideTagNumber.findATagNumberByCountForSize(em, color));

                    Global.log(this, "Posting #H5");
                    operation = new CreateShopItemFromItemLabelOperation(human, type, label, color, size, purchasedQty, price, destinationStoreId);
                    commitStatus = commitStockAddOperation(em, purchasedQty, sellingPrice, discountValue, operation, human, type, label, color, size, price);
                    Global.log(this, "Posting #H6");
                } else {
                    label = new LoadItemLabelByName(type, labelStr.replaceAll("\\p{Space}{1,}", " ")).performBusiness(em);
                    // Colors are counted by name within the loaded label's id; colorStr is already
                    // at least "OTHERS" at this point.
                    Long colorItemCount = new LoadItemColorByNameOperation.CountItemColorByNameOperation(colorStr.replaceAll("\\p{Space}{1,}", " "), label.getId()).performBusiness(em);
                    int colorCount = colorItemCount.intValue();
                    if (colorCount == 0) {
                        // From here down only color and size are new, so the loaded human, type
                        // and label are passed unchanged.
                        createCategoryLevel3();
                        color.setTagNumber(DecideTagNumber.findATagNumberByCountForColor(em, label));
                        size.setTagNumber(DecideTagNumber.findATagNumberByCountForSize(em, color));
                        Global.log(this, "Posting #H7");
                        operation = new CreateShopItemsFromItemColorOperation(human, type, label, color, size, purchasedQty, price, destinationStoreId);
                        commitStatus = commitStockAddOperation(em, purchasedQty, sellingPrice, discountValue, operation, human, type, label, color, size, price);
                        Global.log(this, "Posting #H8");
                    } else {
                        color = new LoadItemColorByNameOperation(colorStr.replaceAll("\\p{Space}{1,}", " "), label).performBusiness(em);
                        int sizeCount = new LoadItemSizeByNameOperation.CountItemSizeByNameOperation(sizeStr.replaceAll("\\p{Space}{1,}", " "), color.getId()).performBusiness(em).intValue();
                        if (sizeCount == 0) {
                            // Only the size is new; the tag number it gets is taken from the
                            // loaded color.
                            createCategoryLevel4();
                            Global.log(this, "Posting #H9");
                            size.setTagNumber(DecideTagNumber.findATagNumberByCountForSize(em, color));
                            operation = new CreateShopItemFromItemSizeOperation(human, type, label, color, size, purchasedQty, price, destinationStoreId);
                            commitStatus = commitStockAddOperation(em, purchasedQty, sellingPrice, discountValue, operation, human, type, label, color, size, price);
                            Global.log(this, "Posting #H10");
                        } else {
                            Global.log(this, "Posting #H11");
                            // Every level already exists, so nothing new is created at category
                            // level and the all-category operation adds stock against the full
                            // existing chain.
                            size = new LoadItemSizeByNameOperation(sizeStr.replaceAll("\\p{Space}{1,}", " "), color).performBusiness(em);
                            operation = new CreateShopItemFromAllCategoryOperation(human, type, label, color, size, purchasedQty, price, destinationStoreId);
                            commitStatus = commitStockAddOperation(em, purchasedQty, sellingPrice, discountValue, operation, human, type, label, color, size, price);
                            Global.log(this, "Posting #H12");
                        }
                    }
                }
            }
        }

        // Logged under the error channel on every pass, even when the commit succeeded.
        Global.logError(this, "Error Reason 1: " + commitStatus);

        // On COMMIT_OK the new item id is stored both here and as the provider's last operation
        // tag, which performBusiness reads. resetAfterCommit then runs only after the id is
        // published.
        if (isSuccessfullyCommitted()) {
            lastItemId = commitStatus.lastItemId;
            Global.log(this, "Posting #3: " + lastItemId);
            getProvider().setLastOperationTag(lastItemId);
            getProvider().resetAfterCommit();
        } else {
            Global.logError(this, "Error Reason 2: " + commitStatus);
        }
    }

    /**
     * To retrieve the item Id captured by the current operation
     * @return
     */
    public Long getLastItemId() {
        // Holds the id from the last successful commit or direct update, or null before any.
        return lastItemId;
    }

    protected void setLastItemId(Long lastItemId) {
        this.lastItemId = lastItemId;
    }

    /**
     * Maps both "no commit yet" and "commit without a reason" to UNKNOWN, so callers never get
     * null.
     */
    public ErrorReason getCommitStatus() {
        if (commitStatus != null && commitStatus.getReason() != null) {
            return commitStatus.getReason();
        } else {
            return ErrorReason.UNKNOWN;
        }
    }

    /**
     * Has the same precondition as isSuccessfullyCommitted, since it calls that method.
     */
    public boolean isSuccess() {
        return isSuccessfullyCommitted();
    }

    /**
     *
     * @param em
     * @param operation
     * @param human
     * @param type
     * @param label
     * @param color
     * @param size
     * @param volume
     * @param price
     * @throws java.lang.Exception
     */
    private void fillOutOptions(EntityManager em, CreateShopItemFromHumanTypeOperation operation, HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size, Double volume, UnitPrice price) throws Exception {
        // Copies every provider-side detail onto the create operation before commit: barcode mode,
        // expiry rules, description, batch code, alert level, creator, tracking barcode, remarks,
        // manufacturer code, picture and shelf.
        operation.setProvider(getProvider());
        operation.setUseManubarcode(getProvider().isManufacturerCode());
        operation.setUseInternalCode(getProvider().isInternalCode());
        operation.setNeverExpire(getProvider().isNeverExpire());
        operation.setExpireDate(getProvider().getExpiryDate());
        operation.setDescription(getProvider().getItemDescriptionStr());
        // The unique batch code is used both as the batch code and as the quick tag.
        operation.setBatchCode(getProvider().getUniqueBatchCode());
        operation.setQuickTag(getProvider().getUniqueBatchCode());
        // The alert point is a percentage read from settings, 10 when the key is missing. It is
        // applied to the entered quantity and the whole-number result becomes the alert quantity.
        double alertPoint = salesSettings.getDoubleSettingsUnitByKey(em, "finishing.alert.minimum.level", Double.valueOf(10.0));
        Global.log(this, "Stock Alert Level");
        int val = CommonMathsUtil.calculateXPercentageOfYAsInt(alertPoint, getProvider().getQtyEntered());
        operation.setAlertQuantity((double) val);
        operation.setWebInfo("");
        operation.setCreatedBy(addedByStaff);
        // The internal tracking barcode comes from the provider, built from the five category
        // objects; commitStockAddOperation may replace it with a generated number.
        String internalBarcode = createInternalProductTrackingBarCode(human, type, label, color, size);
        operation.setInternalTrackingBarcode(internalBarcode);
        operation.setRemarks(getProvider().getRemark());
        String barcodeValue = getProvider().getManuBarCodeValue();
        operation.setManuBarcode(barcodeValue);
        operation.setItemFileLink(getProvider().getItemPicture());
        operation.setShelfNo(getProvider().getShelfLocation());
        operation.setDontSellOnExpire(getProvider().isNeverSellIfExpire());
    }

    public StockImportConflictOption getConflictOption() {
        return conflictOption;
    }

    /**
     * Of these values, this class itself returns COMMIT_OK, IGNORED, VIEW_EMPTY,
     * NO_CONFLICT_RESOLUTION_FOUND and UNKNOWN.
     */
    public enum ErrorReason {

        COMMIT_OK,
        TRANSACTION_ERROR,
        TRANSACTION_ERROR1,
        TRANSACTION_ERROR2,
        VIEW_EMPTY,
        TRANSACTION_ERROR3,
        TRANSACTION_ERROR4,
        USER_CANCELLED,
        IGNORED,
        NO_CONFLICT_RESOLUTION_FOUND,
        UNKNOWN,
        NO_UNIQUE_ITEM_ERROR

    }

    /**
     * Pairs a commit outcome with the affected item id; the id is null for the IGNORED,
     * VIEW_EMPTY, UNKNOWN and no-resolution results built here.
     */
    public static class ErrorReasonPack {

        private ErrorReason reason;
        private Long lastItemId;

        public ErrorReasonPack(ErrorReason reason, Long lastItemId) {
            this.reason = reason;
            this.lastItemId = lastItemId;
        }

        public ErrorReason getReason() {
            return reason;
        }

        public void setReason(ErrorReason reason) {
            this.reason = reason;
        }

        public Long getLastItemId() {
            return lastItemId;
        }

        public void setLastItemId(Long lastItemId) {
            this.lastItemId = lastItemId;
        }

        @Override
        public String toString() {
            return "ErrorReasonPack{" + "reason=" + reason + ", lastItemId=" + lastItemId + '}';
        }
    }

    /**
     * An overridable hook for the no-clash commit: it runs the create operation and reports
     * COMMIT_OK with the operation's item data id. The other parameters are passed along for
     * subclasses and are not read here.
     */
    protected ErrorReasonPack commitCustom(EntityManager em, Double purchasedQty, Long sellingCost, Long discountValue, CreateShopItemFromHumanTypeOperation operation, HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size, UnitPrice price) throws Exception {
        operation.performBusiness(em);
        Long itemId = operation.getItemDataId();
        return new ErrorReasonPack(ErrorReason.COMMIT_OK, itemId);
    }

    /**
     * Prepares the operation and settles on a barcode. A free barcode commits at once and queues a
     * label print; a taken one falls to the conflict policy, which may add a batch, equalize,
     * update the existing item or ignore the entry.
     */
    protected ErrorReasonPack commitStockAddOperation(EntityManager em, Double purchasedQty, Long sellingCost, Long discountValue, CreateShopItemFromHumanTypeOperation operation, HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size, UnitPrice price) throws Exception {

        fillOutOptions(em, operation, human, type, label, color, size, purchasedQty, price);

        // Logs the barcode left over from the previous call, since the barcode field is reassigned
        // only below.
        Global.logError(this, "Barcode For Entry: " + barcode + ", operation.getInternalBarcode(): " + operation.getInternalBarcode());

        boolean isBarcodeNotAlreadyUsed = true;
        // The provider's internal-code flag decides which barcode the operation carries: the
        // internal tracking code or the manufacturer code.
        if (getProvider().isInternalCode()) {
            barcode = operation.getInternalBarcode();
        } else {
            barcode = operation.getManuBarcode();
        }

        boolean generating = false;
        // With no usable barcode, a new inventory transaction number is generated and marked as
        // generated, so that it is written back to the operation later.
        if (barcode == null || barcode.trim().isEmpty()) {
            barcode = salesSettings.createTransactionNo(em, ShopAccountType.INVENTORY_ACCOUNT, addedByStaff);
            generating = true;
        }
        // A true result means no existing item uses this barcode.
        isBarcodeNotAlreadyUsed = confirmBarcodeAvailable(em, barcode);

        //gimmick to try up to 2 times more if this barcode wasn't actually available
        if (generating && (!isBarcodeNotAlreadyUsed)) {
            // Only generated codes are retried, up to two more times, so at most three generated
            // numbers are checked. A clashing code supplied by the provider goes straight to the
            // conflict policy.
            barcode = salesSettings.createTransactionNo(em, ShopAccountType.INVENTORY_ACCOUNT, addedByStaff);
            generating = true;
            isBarcodeNotAlreadyUsed = confirmBarcodeAvailable(em, barcode);
            if (generating && (!isBarcodeNotAlreadyUsed)) {
                barcode = salesSettings.createTransactionNo(em, ShopAccountType.INVENTORY_ACCOUNT, addedByStaff);
                generating = true;
                isBarcodeNotAlreadyUsed = confirmBarcodeAvailable(em, barcode);
            }
        }

        // A generated code is written into whichever barcode slot the provider's mode uses, so
        // that the committed item carries it.
        if (generating) {
            if (getProvider().isInternalCode()) {
                operation.setInternalTrackingBarcode(barcode);
            } else {
                operation.setManuBarcode(barcode);
            }
        }
        Global.logError(this, "#barcodeAvailable: " + isBarcodeNotAlreadyUsed);
        // With a free barcode no conflict policy applies; the label print is queued only when the
        // commit reports COMMIT_OK.
        if (isBarcodeNotAlreadyUsed) {
            ErrorReasonPack rrr = commitCustom(em, purchasedQty, sellingCost, discountValue, operation, human, type, label, color, size, price);
            Global.log(this, "Committed Stock Silently : " + barcode + "rrr: " + rrr);
            if (rrr.getReason() == ErrorReason.COMMIT_OK) {
                completePrintWithoutConfirm(em, sellingCost, barcode, purchasedQty);
            }
            return rrr;
        }
        //other cases involving item addition actions
        Global.log(this, "Conflict Option: " + conflictOption);
        // An earlier IGNORE_ALL answer skips every later clash without reading the provider's
        // policy again.
        if (conflictOption != null
                && conflictOption == StockImportConflictOption.IGNORE_ALL) {
            System.out.println("Ignoring...");
            return new ErrorReasonPack(ErrorReason.IGNORED, null);
        }


        // The policy is read fresh from the provider and kept in the field; a null policy makes
        // this enum switch throw NullPointerException.
        conflictOption = getProvider().getStockImportConflictPolicy();
        switch (conflictOption) {
            case ADD_CODE_APPENDED:
                return createNewBatchOfStockWithSame(em, purchasedQty, sellingCost, discountValue, operation, human, type, label, color, size, price, barcode, isBarcodeNotAlreadyUsed);
            case ADD_CODE_GENERATED:
                return createNewBatchOfStockWithDifferentCode(em, purchasedQty, sellingCost, discountValue, operation, human, type, label, color, size, price, barcode, isBarcodeNotAlreadyUsed);
            case EQUALIZE_QTY:
                return createEqualizedStock(em, purchasedQty, sellingCost, discountValue, operation, human, type, label, color, size, price, barcode, isBarcodeNotAlreadyUsed);
            case IGNORE:
                return new ErrorReasonPack(ErrorReason.IGNORED, null);
            case IGNORE_ALL:
                return new ErrorReasonPack(ErrorReason.IGNORED, null);
            case UPDATE_DIRECTLY:
                return updateStockDirectly(em, purchasedQty, sellingCost, discountValue, operation, human, type, label, color, size, price, barcode, isBarcodeNotAlreadyUsed);
            case SUPPLY_UPDATE_DIRECTLY:
                return updateStockDirectlyBySupplier(em, purchasedQty, sellingCost, discountValue, operation, human, type, label, color, size, price, barcode, isBarcodeNotAlreadyUsed);

        }
        // Reached only by policy values without a case above.
        return new ErrorReasonPack(ErrorReason.NO_CONFLICT_RESOLUTION_FOUND, null);
    }

    /**
     * Commits the operation with the clashing barcode unchanged, then queues the label print, and
     * reports the new item's data id.
     */
    protected ErrorReasonPack createNewBatchOfStockWithSame(EntityManager em, Double purchasedQty, Long sellingCost, Long discountValue, CreateShopItemFromHumanTypeOperation operation, HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size, UnitPrice price, String barcode, Boolean barcodeAvailable) throws Exception {
        operation.performBusiness(em);
        Global.log(this, "Committed Stock Silently : " + barcode);
        completePrintWithoutConfirm(em, sellingCost, barcode, purchasedQty);
        Long itemId = operation.getItemDataId();
        return new ErrorReasonPack(ErrorReason.COMMIT_OK, itemId);
    }

    /**
     * Creates a new batch of the stock under a freshly built internal
     * tracking barcode
     * @param em
     * @param purchasedQty
     * @param sellingCost
     * @param discountValue
     * @param operation
     * @param human
     * @param type
     * @param label
     * @param color
     * @param size
     * @param price
     * @param barcode
     * @param barcodeAvailable
     * @return
     * @throws java.lang.Exception
     */
    protected ErrorReasonPack createNewBatchOfStockWithDifferentCode(EntityManager em, Double purchasedQty, Long sellingCost, Long discountValue, CreateShopItemFromHumanTypeOperation operation, HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size, UnitPrice price, String barcode, Boolean barcodeAvailable) throws Exception {
        // Forces internal-code mode and sets a newly built internal tracking barcode, so the new
        // batch carries a code from the provider rather than the clashing one.
        operation.setUseInternalCode(true);
        operation.setUseManubarcode(false);

        String internalBarcode = createInternalProductTrackingBarCode(human, type, label, color, size);
        operation.setInternalTrackingBarcode(internalBarcode);

        operation.performBusiness(em);
        Global.log(this, "Committed Stock Silently : " + barcode);
        completePrintWithoutConfirm(em, sellingCost, barcode, purchasedQty);
        Long itemId = operation.getItemDataId();
        return new ErrorReasonPack(ErrorReason.COMMIT_OK, itemId);
    }

    /**
     * Finds the existing item by the clashing barcode, sets its audited volume to the purchased
     * quantity and runs an auto audit. No new item is created, and the existing item's id is
     * returned.
     */
    protected ErrorReasonPack createEqualizedStock(EntityManager em, Double purchasedQty, Long sellingCost, Long discountValue, CreateShopItemFromHumanTypeOperation operation, HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size, UnitPrice price, String barcode, Boolean barcodeAvailable) throws Exception {
        List<ShopItemView> viewList;
        // The remote-store hooks default to false and null here; only a subclass overriding them
        // switches the lookup to the connection's virtual store id.
        if (isRemoteStore()) {
            //use the virtual store ids
            if (getRemoteConnection() != null) {
                String storeCode = getRemoteConnection().getVirtualStoreId();
                LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation loadShopItemViewFromRemoteStoreByTagOperation =
                        new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(barcode, storeCode);
                viewList = loadShopItemViewFromRemoteStoreByTagOperation.performBusiness(em);
            } else {
                //just revert to default behaviour
                viewList = new LoadShopItemViewByTagOperation(barcode).performBusiness(em);
            }
        } else {
            //normal behaviour
            viewList = new LoadShopItemViewByTagOperation(barcode).performBusiness(em);

        }
        // No item found for the barcode yields VIEW_EMPTY, and nothing is written.
        if (viewList.isEmpty()) {
            return new ErrorReasonPack(ErrorReason.VIEW_EMPTY, null);
        }
        ShopItemView view = null;
        if (viewList.size() >= 1) {
            // When several items share the barcode, only the first in the list is audited.
            view = viewList.get(0);
        }
        if (view != null) {
            view.setAuditedVolume(purchasedQty);
            SimpleAutoAuditStockByValueOperation addItem = new SimpleAutoAuditStockByValueOperation(view, addedByStaff);
            addItem.performBusiness(em);
            Long itemId = view.getItemId();
            return new ErrorReasonPack(ErrorReason.COMMIT_OK, itemId);
        }
        return new ErrorReasonPack(ErrorReason.UNKNOWN, null);
    }

    /**
     * Records the delivery as a new stock pack of type ADDED_SUPPLIES against the existing item
     * with this barcode; unlike updateStockDirectly, it also stores the exact cost as a
     * BigDecimal.
     */
    protected ErrorReasonPack updateStockDirectlyBySupplier(EntityManager em, Double purchasedQty, Long sellingCost, Long discountValue, CreateShopItemFromHumanTypeOperation operation, HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size, UnitPrice price, String barcode, Boolean barcodeAvailable) throws Exception {
        //This method tries to update the stock as a new stock via the record of a supplied stock
        NewStockPack newInventoryPack = new NewStockPack();
        newInventoryPack.setBatchUniqueTag(getProvider().getUniqueBatchCode());
        // The posted quantity starts at 0 and the delivered amount goes in the quantity field; it
        // is set to 0 again below, just before the pack is added.
        newInventoryPack.setPostedQuantity(0d);
        newInventoryPack.setExpireDate(getProvider().getExpiryDate());
        newInventoryPack.setItemDescription(getProvider().getItemDescriptionStr());
        newInventoryPack.setItemTag(getProvider().createItemBarcodeLabel(human, type, label, color, size));
        newInventoryPack.setNewStockDate(getProvider().getArrivalDate());
        newInventoryPack.setNewStockTime(getProvider().getArrivalDate());

        newInventoryPack.setComesInCarton(getProvider().getComesInCartons());
        newInventoryPack.setCartonQty(getProvider().getQtyPerCarton());
        newInventoryPack.setApproved(Boolean.TRUE);
        newInventoryPack.setQuantity(purchasedQty);
        newInventoryPack.setUnitSellingPrice(getProvider().getSellingPrice());
        newInventoryPack.setUnitPurchasedPrice(getProvider().getCostPrice());
        newInventoryPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(getProvider().getCostPrice()));
        newInventoryPack.setUnitCartonPrice(getProvider().getCartonSellingPrice());

        newInventoryPack.setPictureUrl("");
        newInventoryPack.setSupplierEmail("");
        Global.log(this, "Updating Quantity 7: " + purchasedQty);
        AuditTypes aType = AuditTypes.ADDED_SUPPLIES;
        Global.log(this, "View barcode: " + barcode);
        List<ShopItemView> viewList = new LoadShopItemViewByTagOperation(barcode).performBusiness(em);
        newInventoryPack.setType(aType);
        // Without a matching item there is nothing to add supplies to, so VIEW_EMPTY is returned
        // before any write.
        if (viewList.isEmpty()) {
            return new ErrorReasonPack(ErrorReason.VIEW_EMPTY, null);
        }
        ShopItemView view = null;
        if (viewList.size() >= 1) {
            view = viewList.get(0);
        }
        if (view == null) {
            return new ErrorReasonPack(ErrorReason.VIEW_EMPTY, null);
        }

        // These names are read raw from the provider, without the quote stripping and blank
        // mapping applied in performAction.
        newInventoryPack.setCategory(getProvider().getTypeLevelDefinition());
        newInventoryPack.setVariant(getProvider().getColorLevelDefinition());
        newInventoryPack.setItemsize(getProvider().getSizeLevelDefinition());
        newInventoryPack.setBrand(getProvider().getLabelLevelDefinition());
        newInventoryPack.setPostedQuantity(0d);
        newInventoryPack.setClassType(view.getClassType());

        // The staff member fills both user arguments, the provider supplies the supplier and
        // arrival date, and the clashing barcode identifies the stock.
        AddNewStockPackOperation addStockOps = new AddNewStockPackOperation(addedByStaff, addedByStaff, getProvider().getSupplierInfo(), newInventoryPack, aType, view, "Updated Stock Level", getProvider().getArrivalDate(), barcode);
        // The provider tag and lastItemId point to the existing item before the stock pack is
        // written; performAction later sets them again from the COMMIT_OK result.
        getProvider().setLastOperationTag(view.getItemId());
        this.setLastItemId(view.getItemId());
        addStockOps.performBusiness(em);
        return new ErrorReasonPack(ErrorReason.COMMIT_OK, view.getItemId());
    }

    /**
     * A hook that defaults to false; a subclass returning true, with a connection, makes
     * createEqualizedStock search the virtual store.
     */
    protected boolean isRemoteStore() {
        return false;
    }

    /**
     * A hook that defaults to null; createEqualizedStock falls back to the plain barcode lookup
     * when it gets null.
     */
    protected ShopConnection getRemoteConnection() {
        return null;
    }

    /**
     * Pull stock directly into the value
     * @param em
     * @param purchasedQty
     * @param sellingCost
     * @param discountValue
     * @param operation
     * @param human
     * @param type
     * @param label
     * @param color
     * @param size
     * @param price
     * @param barcode
     * @param barcodeAvailable
     * @return
     * @throws java.lang.Exception
     */
    protected ErrorReasonPack updateStockDirectly(EntityManager em, Double purchasedQty, Long sellingCost, Long discountValue, CreateShopItemFromHumanTypeOperation operation, HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size, UnitPrice price, String barcode, Boolean barcodeAvailable) throws Exception {
        //This method records the stock update as a new stock pack against the existing item
        NewStockPack newInventoryPack = new NewStockPack();
        newInventoryPack.setBatchUniqueTag(getProvider().getUniqueBatchCode());
        newInventoryPack.setPostedQuantity(0d);
        newInventoryPack.setExpireDate(getProvider().getExpiryDate());
        newInventoryPack.setItemDescription(getProvider().getItemDescriptionStr());

        // The item tag is rebuilt from the category objects by the provider, the same way
        // createInternalProductTrackingBarCode builds it.
        newInventoryPack.setItemTag(getProvider().createItemBarcodeLabel(human, type, label, color, size));
        newInventoryPack.setNewStockDate(getProvider().getArrivalDate());
        newInventoryPack.setNewStockTime(getProvider().getArrivalDate());


        newInventoryPack.setComesInCarton(getProvider().getComesInCartons());



        Global.log(this, "Updating Quantity: " + purchasedQty);
        newInventoryPack.setApproved(Boolean.TRUE);
        Global.log(this, "Updating Quantity 2: " + purchasedQty);
        newInventoryPack.setQuantity(purchasedQty);
        Global.log(this, "Updating Quantity 3: " + purchasedQty);
        newInventoryPack.setUnitSellingPrice(getProvider().getSellingPrice());
        Global.log(this, "Updating Quantity 4: " + purchasedQty);
        newInventoryPack.setUnitPurchasedPrice(getProvider().getCostPrice());
        Global.log(this, "Updating Quantity 5: " + purchasedQty);
        newInventoryPack.setUnitCartonPrice(getProvider().getCartonSellingPrice());
        Global.log(this, "Updating Quantity 6: " + purchasedQty);
        // The carton fields mirror updateStockDirectlyBySupplier, but the exact BigDecimal cost is
        // not set on this path.
        newInventoryPack.setCartonQty(getProvider().getQtyPerCarton());

        newInventoryPack.setPictureUrl("");
        newInventoryPack.setSupplierEmail("");
        Global.log(this, "Updating Quantity 7: " + purchasedQty);
        // UPDATE_STOCK separates this kind of update from the supplier path's ADDED_SUPPLIES in
        // audit records.
        AuditTypes aType = AuditTypes.UPDATE_STOCK;
        Global.log(this, "View barcode: " + barcode);
        // The lookup uses the plain barcode, even when the remote-store hooks are overridden.
        List<ShopItemView> viewList = new LoadShopItemViewByTagOperation(barcode).performBusiness(em);
        newInventoryPack.setType(aType);
        if (viewList.isEmpty()) {
            return new ErrorReasonPack(ErrorReason.VIEW_EMPTY, null);
        }
        ShopItemView view = null;
        if (viewList.size() >= 1) {
            view = viewList.get(0);
        }
        if (view == null) {
            return new ErrorReasonPack(ErrorReason.VIEW_EMPTY, null);
        }

        newInventoryPack.setCategory(getProvider().getTypeLevelDefinition());
        newInventoryPack.setVariant(getProvider().getColorLevelDefinition());
        newInventoryPack.setItemsize(getProvider().getSizeLevelDefinition());
        newInventoryPack.setBrand(getProvider().getLabelLevelDefinition());
        newInventoryPack.setPostedQuantity(0d);
        newInventoryPack.setClassType(view.getClassType());

        AddNewStockPackOperation addStockOps = new AddNewStockPackOperation(addedByStaff, addedByStaff, getProvider().getSupplierInfo(), newInventoryPack, aType, view, "Updated Stock Level", getProvider().getArrivalDate(), barcode);
        // The item id is published before the write, so performBusiness loads the existing item
        // rather than a new one.
        getProvider().setLastOperationTag(view.getItemId());
        this.setLastItemId(view.getItemId());
        addStockOps.performBusiness(em);
        return new ErrorReasonPack(ErrorReason.COMMIT_OK, view.getItemId());
    }

    public boolean isCreateNewBatch() {
        return createNewBatch;
    }

    public void setCreateNewBatch(boolean createNewBatch) {
        this.createNewBatch = createNewBatch;
    }

    /**
     * Final so that fillOutOptions and the ADD_CODE_GENERATED path build tracking codes the same
     * way, both through the provider.
     */
    public final String createInternalProductTrackingBarCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        return getProvider().createItemBarcodeLabel(human, type, label, color, size);
    }

    /**
     * Returns true when no shop item uses the barcode; every availability check in the commit path
     * goes through here, so a subclass can override it.
     */
    protected boolean confirmBarcodeAvailable(EntityManager em, String barcode) throws Exception {
        System.out.println("Confirming availability: " + barcode);
        return new LocateShopItemByBarCodeOperation.IsBarcodeAvailable(barcode).performBusiness(em);
    }

    /**
     * Queues an unprinted label job for the barcode, typed NEW_STOCK. The label count is the
     * provider's entered quantity truncated to an int, so 12.7 units gives 12 labels.
     */
    private boolean completePrintWithoutConfirm(EntityManager em, Long sellingCost, String barcode, Double quantity) throws Exception {

        LabelPrintSchedule printSchedule = new LabelPrintSchedule();
        if (isRemoteStore()) {
            printSchedule.setAtype(AuditTypes.NEW_STOCK);
        } else {
            printSchedule.setAtype(AuditTypes.NEW_STOCK);
        }
        printSchedule.setItemDescription(getProvider().getItemDescriptionStr());
        printSchedule.setItemBarCode(barcode);
        printSchedule.setPrinted(Boolean.FALSE);
        printSchedule.setQuantity(getProvider().getQtyEntered().intValue());
        printSchedule.setSetDate(new Date());
        printSchedule.setComments("New Arrivals Of Items");
        new DefaultSaveDataOperation(printSchedule).performBusiness(em);
        return Boolean.TRUE;
    }

    private boolean verifyProvidedDetailsAreCorrect(EntityManager em, String barcode, String uniqueBatchCode, Double quantity, Long sellingCost, Long discountValue) throws Exception {
        //Verification is disabled; always passes
        return Boolean.TRUE;
    }

    /**
     * Returns true for any user and license.
     */
    public final boolean verifyAdditional(UserKeys user, LINT license) {
        return true;
    }

    public boolean isReuseCodeForNew() {
        return reuseCodeForNew;
    }

    public void setReuseCodeForNew(boolean reuseCodeForNew) {
        this.reuseCodeForNew = reuseCodeForNew;
    }

    /**
     * A color set here is kept by createCategoryLevel3, which renames that object instead of
     * building a new one.
     */
    public void setColor(ItemColor color) {
        this.color = color;
    }

    public boolean isForceEntry() {
        return forceEntry;
    }

    /**
     * Every step reads the provider through this getter, so a subclass can supply a different
     * provider.
     */
    public IStockDataProvider getProvider() {
        return provider;
    }

    /**
     * performAction assigns human on every run, so a value set here is replaced once an entry is
     * processed.
     */
    public void setHuman(HumanType human) {
        this.human = human;
    }

    public void setLabel(ItemLabel label) {
        this.label = label;
    }

    public void setSize(ItemSize size) {
        this.size = size;
    }

    /**
     * Replaced by performAction on every run, in each of its branches.
     */
    public void setType(ItemType type) {
        this.type = type;
    }

    public String getItemTypeStr() {
        return typeStr;
    }

    /**
     * Overwritten by the provider's type definition at the next performAction.
     */
    public void setItemTypeStr(String itemTypeStr) {
        this.typeStr = itemTypeStr;
    }

    /*
     * This creates a first category layer group
     */
    private void createCategoryLevel1() {
        // Starts a full new chain under a new human type; the type keeps the case given in
        // typeStr, and the call cascades to build label, color and size.
        type = new ItemType();
        type.setWearType(typeStr);
        createCategoryLevel2();
    }

    public String getItemLabelStr() {
        return labelStr;
    }

    public void setItemLabelStr(String itemLabelStr) {
        this.labelStr = itemLabelStr;
    }

    /*
     * this creates a second category layer
     */
    private void createCategoryLevel2() {
        // The label name is fixed after mapNoLabelToOthers, so a new label is never created with a
        // blank or "NO LABEL" name.
        label = new ItemLabel();

        mapNoLabelToOthers();

        label.setLabelName(labelStr);
        createCategoryLevel3();
    }

    /**
     * Compares case-insensitively. "   " maps to OTHERS through the trimmed test, "no label" and
     * "Not Applicable" map as well, but "NO LABEL " with a trailing space is kept, because only
     * the first test trims.
     */
    private void mapNoLabelToOthers() {
        if (labelStr.trim().equalsIgnoreCase("")) {
            labelStr = "OTHERS";
        }
        if (labelStr.equalsIgnoreCase("NO LABEL")) {
            labelStr = "OTHERS";
        }
        if (labelStr.equalsIgnoreCase("NOT APPLICABLE")) {
            labelStr = "OTHERS";
        }
    }

    public String getItemColorStyleStr() {
        return colorStr;
    }

    public void setItemColorStyleStr(String itemColorStyleStr) {
        this.colorStr = itemColorStyleStr;
    }

    /*
     * this creates a third category layer
     */
    private void createCategoryLevel3() {


        // An existing color object, for example one given through setColor, is renamed and reused;
        // otherwise a new ItemColor is built.
        if (color != null) {
            if (colorStr.trim().equalsIgnoreCase("")) {
                color.setColorName("OTHERS");
            } else {
                color.setColorName(colorStr);
            }
        } else {
            color = new ItemColor();


            if (colorStr.trim().equalsIgnoreCase("")) {
                color.setColorName("OTHERS");
            } else {
                color.setColorName(colorStr);
            }
        }

        String cn = color.getColorName();
        // Removes a hash followed by two or more letters, digits or underscores, so "RED #FF0000"
        // becomes "RED " while "BLUE #A" stays as it is.
        cn = cn.replaceAll("#[a-zA-Z_0-9]{2,}+", "");
        color.setColorName(cn);

        // The cascade always ends by building a new size.
        createCategoryLevel4();
    }

    public String getItemSizeStr() {
        return sizeStr;
    }

    public void setItemSizeStr(String itemSizeStr) {
        // Unlike the other string setters, this one converts the value through CreateStockUtils;
        // performAction still replaces it with the provider's size.
        this.sizeStr = CreateStockUtils.convertFromExpressionToWords(itemSizeStr);
    }

    /*
     * this creates a fourth category layer
     */
    private void createCategoryLevel4() {
        // Always builds a new ItemSize. Its text comes from the converted sizeStr, and the second
        // test decides the final value: "0" is stored as OTHERS, and any other result is stored as
        // converted.
        size = new ItemSize();

        String sizeS = CreateStockUtils.convertFromExpressionToWords(sizeStr);
        if (sizeS.trim().equalsIgnoreCase("")) {
            size.setMoreInfo("OTHERS");
        }

        if (!sizeS.equalsIgnoreCase("0")) {
            size.setMoreInfo(sizeS);
        } else {
            size.setMoreInfo("OTHERS");
        }



    }

    public String getHumanStr() {
        return humanStr;
    }

    public void setHumanStr(String humanStr) {
        // Overwritten by the provider's human definition at the next performAction.
        this.humanStr = humanStr;
    }

    /**
     * Needs commitStatus to be set by a commit, so it must run only after performAction has
     * reached a commit; setProvider clears the status.
     */
    public boolean isSuccessfullyCommitted() {
        return this.commitStatus.getReason() == ErrorReason.COMMIT_OK;
    }
}

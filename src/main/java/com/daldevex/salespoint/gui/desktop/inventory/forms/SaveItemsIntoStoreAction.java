/*
 * Saves one stock entry from an IStockDataProvider as a shop item under a five-level category
 * tree, built or reused top-down from human type, item type, label, color and size. performAction
 * reads and cleans the five level strings, runs input checks and builds a UnitPrice. It then
 * counts existing categories by name inside their parent, level by level, and the first level with
 * no match picks which Create... operation runs; that level and all below it are built fresh.
 * commitStockAddOperation copies provider data onto that operation, settles a barcode and checks
 * it for a clash. It then either commits and prints or schedules a label, or resolves the clash
 * through the provider's conflict policy or the user's choice. The category fields, barcode and
 * conflictOption are shared instance state across these steps, and on success variant items are
 * saved through nested instances before the listener hears the new item id.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.labeling.BarCodeConfirmPanel;
import com.daldevex.harmony.devices.labeling.BarcodePrintable;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesStore;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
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
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.LoadUnitPriceForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import com.daldevex.salespoint.operations.store.LoadSalesStoreForShopOperation;

import ha.lang.L;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each run writes the category fields, the status and the barcode on the instance. setProvider
 * clears the category fields, so call it between entries when one instance is reused for several.
 */
public class SaveItemsIntoStoreAction extends HAExtendedUIPluginAction
{

    /**
     * Category entities for the five levels, top to bottom. Each is either loaded from an existing
     * record or built by the createCategoryLevelN chain. They are read later by the confirm panel
     * and by label printing, so all five are non-null by the time a commit helper runs.
     */
    private HumanType human;
    private ItemLabel label;
    private ItemColor color;
    private ItemSize size;
    private ItemType type;
    /**
     * Only when this listener is set are variants saved and lastItemId filled after a successful
     * commit.
     */
    private InventoryDataEntryActionListener dataInputListener;
    private ShopInfo info;
    /**
     * Each entry is saved after the main item commits, by a nested action whose provider wraps the
     * parent provider, the variant and the barcode just generated.
     */
    private List<InternalGroupItems> variantItems;
    /**
     * When true, validation problems are only logged, the BarCodeConfirmPanel is skipped and
     * commits go straight to the database.
     */
    private boolean ignoreConfirmationDialogs;
    private IStockDataProvider provider;
    /**
     * Lets most failed checks in performAction carry on instead of returning. It is also switched
     * on for the rest of this instance's life when the user accepts a negative quantity.
     */
    private boolean forceEntry;
    private boolean reuseCodeForNew;
    /**
     * Raw text for each level. performAction overwrites all five from the provider before using
     * them, so values given through the setters do not reach a run.
     */
    private String typeStr;
    private String labelStr;
    private String colorStr;
    private String sizeStr;
    private String humanStr;
    /**
     * Null until a commit helper has returned; only COMMIT_OK counts as success.
     */
    private ErrorReason commitStatusx;
    /**
     * Id of the item just created, filled only on success and only when a data input listener is
     * set.
     */
    public Long lastItemId;

    /**
     * Results of the commit helpers. TRANSACTION_ERROR comes from the plain insert, 1 from the
     * appended-code batch, 2 from the generated-code batch, 3 from the equalizing audit and 4 from
     * both stock-pack updates.
     */
    public enum ErrorReason
    {
        COMMIT_OK, TRANSACTION_ERROR, TRANSACTION_ERROR1, TRANSACTION_ERROR2, VIEW_EMPTY, TRANSACTION_ERROR3, TRANSACTION_ERROR4, USER_CANCELLED, IGNORED, NO_CONFLICT_RESOLUTION_FOUND, UNKNOWN;
    }

    public SaveItemsIntoStoreAction(String actionName)
    {
        // Delegates to the name and flag constructor, so confirmations are skipped and the action
        // runs on the AWT thread.
        this(actionName, true);
    }

    public SaveItemsIntoStoreAction(IStockDataProvider provider)
    {
        // Delegates with confirmations on. The caption becomes "Confirm and Add" and forceEntry
        // stays false; nested variant saves use this form.
        this(false, provider);
    }

    public SaveItemsIntoStoreAction(boolean noConfirmationDialogs, IStockDataProvider provider, boolean forceEntry)
    {
        // The caption follows the flag: true gives "Add Without Confirm", false gives "Confirm and
        // Add".
        super((noConfirmationDialogs) ? "Add Without Confirm" : "Confirm and Add");
        this.ignoreConfirmationDialogs = noConfirmationDialogs;
        this.provider = provider;
        this.forceEntry = forceEntry;
        // Shop info is loaded once here. performAction stops with a licensing notice if it is
        // null, and its id and data exchange id feed the store lookup and every create operation.
        this.info = UIContext.get().loadShopInfo();
    }

    /**
     * @param noConfirmationDialogs if true, no input confirmation dialogs will be displayed
     */
    public SaveItemsIntoStoreAction(boolean noConfirmationDialogs, IStockDataProvider provider, boolean forceEntry, UserKeys addedByStaff)
    {
        super((noConfirmationDialogs) ? "Add Without Confirm" : "Confirm and Add");
        this.ignoreConfirmationDialogs = noConfirmationDialogs;
        this.provider = provider;
        this.forceEntry = forceEntry;
        // fillOutOptions passes this user on as the item's creator, and the stock-pack updates use
        // it as both actor arguments.
        setActionExecutedBy(addedByStaff);
        this.info = UIContext.get().loadShopInfo();
    }

    public SaveItemsIntoStoreAction(boolean noConfirmationDialogs, IStockDataProvider provider)
    {
        super((noConfirmationDialogs) ? "Add Without Confirm" : "Confirm and Add");
        this.ignoreConfirmationDialogs = noConfirmationDialogs;
        this.provider = provider;
        this.info = UIContext.get().loadShopInfo();
    }

    /**
     * @param actionName
     * @param noConfirmationDialogs
     * @param provider
     */
    public SaveItemsIntoStoreAction(String actionName, boolean noConfirmationDialogs, IStockDataProvider provider)
    {
        super(actionName);
        this.ignoreConfirmationDialogs = noConfirmationDialogs;
        this.provider = provider;
        this.info = UIContext.get().loadShopInfo();
    }

    public SaveItemsIntoStoreAction(String actionName, boolean noConfirmationDialogs, IStockDataProvider provider, boolean forceEntry)
    {
        super(actionName);
        this.ignoreConfirmationDialogs = noConfirmationDialogs;
        this.provider = provider;
        this.info = UIContext.get().loadShopInfo();
        this.forceEntry = forceEntry;
    }

    /**
     * @param noConfirmationDialogs
     * @param forceEntry
     */
    public SaveItemsIntoStoreAction(boolean noConfirmationDialogs, boolean forceEntry)
    {
        super((noConfirmationDialogs) ? "Add Without Confirm" : "Confirm and Add");
        this.ignoreConfirmationDialogs = noConfirmationDialogs;
        this.info = UIContext.get().loadShopInfo();
        this.forceEntry = forceEntry;
    }

    /**
     * @param actionName
     * @param noConfirmationDialogs
     */
    public SaveItemsIntoStoreAction(String actionName, boolean noConfirmationDialogs)
    {
        super(actionName);
        this.ignoreConfirmationDialogs = noConfirmationDialogs;
        this.info = UIContext.get().loadShopInfo();
        // Of all the constructors, only this one requests the AWT thread; the one-argument name
        // constructor reaches it by delegation.
        setRunInAwtThread(true);
    }

    /**
     * @param actionName
     * @param noConfirmationDialogs
     * @param forceEntry
     */
    public SaveItemsIntoStoreAction(String actionName, boolean noConfirmationDialogs, boolean forceEntry)
    {
        super(actionName);
        this.ignoreConfirmationDialogs = noConfirmationDialogs;
        this.info = UIContext.get().loadShopInfo();
        this.forceEntry = forceEntry;
    }

    public boolean isIgnoreConfirmation()
    {
        return ignoreConfirmationDialogs;
    }

    public boolean isReuseCodeForNew()
    {
        return reuseCodeForNew;
    }

    public void setReuseCodeForNew(boolean reuseCodeForNew)
    {
        this.reuseCodeForNew = reuseCodeForNew;
    }

    public void setIgnoreConfirmation(boolean ignoreConfirmation)
    {
        this.ignoreConfirmationDialogs = ignoreConfirmation;
    }

    public void setColor(ItemColor color)
    {
        this.color = color;
    }

    public boolean isForceEntry()
    {
        return forceEntry;
    }

    public InventoryDataEntryActionListener getDataInputListener()
    {
        return dataInputListener;
    }

    public List<InternalGroupItems> getVariantItems()
    {
        return variantItems;
    }

    public void setVariantItems(List<InternalGroupItems> variantItems)
    {
        this.variantItems = variantItems;
    }

    public IStockDataProvider getProvider()
    {
        return provider;
    }

    public void setDataInputListener(InventoryDataEntryActionListener dataInputListener)
    {
        this.dataInputListener = dataInputListener;
    }

    public void setHuman(HumanType human)
    {
        this.human = human;
    }

    public void setLabel(ItemLabel label)
    {
        this.label = label;
    }

    public void setSize(ItemSize size)
    {
        this.size = size;
    }

    public void setType(ItemType type)
    {
        this.type = type;
    }


    public String getItemTypeStr()
    {
        return typeStr;
    }

    public void setItemTypeStr(String itemTypeStr)
    {
        this.typeStr = itemTypeStr;
    }

    /**
     * Used when the top level is new. It builds a new item type from typeStr as given, then chains
     * through levels two to four, so all four lower entities are new objects.
     */
    private void createCategoryLevel1()
    {
        type = new ItemType();
        type.setWearType(typeStr);
        createCategoryLevel2();
    }


    public String getItemLabelStr()
    {
        return labelStr;
    }

    public void setItemLabelStr(String itemLabelStr)
    {
        this.labelStr = itemLabelStr;
    }

    /**
     * Builds a new label after normalizing labelStr, then chains to color and size. For example,
     * labelStr "no label" is stored as "OTHERS".
     */
    private void createCategoryLevel2()
    {
        label = new ItemLabel();
        mapNoLabelToOthers();

        label.setLabelName(labelStr);
        createCategoryLevel3();
    }

    /**
     * Comparisons ignore case and rewrite the labelStr field itself, so later count and load calls
     * see "OTHERS" too. Only the blank check trims: "  " maps to OTHERS, but " NO LABEL " with
     * spaces is left as it is.
     */
    private void mapNoLabelToOthers()
    {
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


    public String getItemColorStyleStr()
    {
        return colorStr;
    }

    public void setItemColorStyleStr(String itemColorStyleStr)
    {
        this.colorStr = itemColorStyleStr;
    }

    /**
     * A color object already present, for example one given through setColor, is renamed rather
     * than replaced. A blank colorStr becomes "OTHERS".
     */
    private void createCategoryLevel3()
    {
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

        String str = color.getColorName();

        // strip hash-prefixed codes from the color name
        color.setColorName(str.replaceAll("#[a-zA-Z_0-9]{2,}+", ""));

        // Color always leads on to building a new size, so a new color never reuses an old size
        // entity.
        createCategoryLevel4();

    }


    public String getItemSizeStr()
    {
        return sizeStr;
    }

    public void setItemSizeStr(String itemSizeStr)
    {
        // The converted text is kept here, but performAction reloads sizeStr raw from the
        // provider, which is why createCategoryLevel4 converts it again.
        this.sizeStr = HarmonyBasicUtils.convertFromExpressionToWords(itemSizeStr);
    }

    /**
     * Builds a fresh size entity from sizeStr after running it through the same
     * expression-to-words conversion used by the setter.
     */
    private void createCategoryLevel4()
    {
        size = new ItemSize();
        String sizeS = HarmonyBasicUtils.convertFromExpressionToWords(sizeStr);

        if (sizeS.trim().equalsIgnoreCase("")) {
            size.setMoreInfo("OTHERS");
        }
        // A converted size of exactly "0" is stored as OTHERS; any other text is stored as given.
        if (!sizeS.equalsIgnoreCase("0")) {
            size.setMoreInfo(sizeS);
        } else {
            size.setMoreInfo("OTHERS");
        }
    }


    public String getHumanStr()
    {
        return humanStr;
    }

    public void setHumanStr(String humanStr)
    {
        this.humanStr = humanStr;
    }

    /**
     * WARNING !!!!!! ONLY USE IF YOU KNOW WHAT YOU ARE DOIN !!!!!!!
     *
     * @param commitStatus
     */
    public void setCommitStatus(ErrorReason commitStatus)
    {
        // Every branch of performAction routes its commit result through here, and both the old
        // and new values are printed to standard output.
        System.out.println("Previous Setting Comitt Status: " + commitStatusx);
        System.out.println("Setting Comitt Status: " + commitStatus);
        this.commitStatusx = commitStatus;
    }

    public boolean isSuccessfullyCommitted()
    {
        // A null status, as before any commit or after an early return, counts as not committed.
        return commitStatusx == ErrorReason.COMMIT_OK;
    }


    /**
     * The category entities are cleared because createCategoryLevel3 reuses a non-null color
     * object. Without this, an entry from a new provider could rename the previous entry's color
     * instead of building its own.
     */
    public void setProvider(IStockDataProvider provider)
    {
        this.provider = provider;

        //reset all classification to null so it can load afresh
        human = null;
        label = null;
        color = null;
        size = null;
        type = null;
    }

    /**
     * Validation steps return early without a commit. Once the checks pass, the first category
     * level that does not yet exist chooses the create operation, and the commit result decides
     * whether variants, the listener and the provider reset run.
     */
    @Override
    public void performAction(NiceDialogInteractionManager ops)
    {

        if (getProvider() == null) {

            ops.notifyBeforeClosing(L.say("The Associated Data Provider Cannot Be Null", new String[]{""}));

            return;
        }

        if (info == null) {
            ops.notifyBeforeClosing(L.say("Your license was not properly created and your system should be relicensed. Contact your support",
                    new String[]{""}));
            return;
        }


        if (info.getDataExchangeId() == null) {

        } else if (info.getDataExchangeId().isEmpty()) {

        }


        // Only set when the top category is new; every other branch keeps the loaded human's tag
        // number.
        int humanTagNo = 0;


        //########################## Set Up Values
        humanStr = getProvider().getHumanLevelDefinition();
        // Provider values replace anything given through the string setters, so the provider is
        // the only source of level text in a run.
        typeStr = getProvider().getTypeLevelDefinition();
        labelStr = getProvider().getLabelLevelDefinition();
        colorStr = getProvider().getColorLevelDefinition();
        sizeStr = getProvider().getSizeLevelDefinition();

        // Single quotes are removed from every level before any lookup, so "Men's" is counted,
        // loaded and stored as "Mens".
        humanStr = humanStr.replaceAll("'", "");
        typeStr = typeStr.replaceAll("'", "");
        labelStr = labelStr.replaceAll("'", "");
        colorStr = colorStr.replaceAll("'", "");
        sizeStr = sizeStr.replaceAll("'", "");

        Global.log(this, "Posting #1");
        //##########################Initial Checks
        //CHECK FOR TOP CATEGORY
        if (humanStr == null) {
            humanStr = "";
        }

        // An empty top category shows a notice naming the level, or only logs when dialogs are
        // off. The run then stops unless forceEntry is set.
        if (humanStr.equalsIgnoreCase("")) {

            if (!ignoreConfirmationDialogs) {
                // The level name comes from entry 1 of the labels built from the provider's
                // five-level schema; the later hash checks use entries 2 and 3.
                ops.notifyBeforeClosing(L.say("You Must Provide Definition For At Least A Top Category: #1",
                        new String[]{UIContext.get()
                                             .getStockLabels(getProvider().get5LevelCommaSeperatedDefinitionTagSchema())
                                             .get(1)}));
            } else {
                Global.log(this, "You Must Provide Definition For At Least A Top Description Category Information: ");
            }

            if (!forceEntry) {
                return;
            }
        }

        // A hash in the top category is rejected in the same way: a notice or a log line, then a
        // stop unless forceEntry is set.
        if (humanStr.contains("#")) {
            if (!ignoreConfirmationDialogs) {
                ops.notifyBeforeClosing(L.say("The Character # (hash) is not allowed at Category 1 : #1",
                        new String[]{UIContext.get()
                                             .getStockLabels(getProvider().get5LevelCommaSeperatedDefinitionTagSchema())
                                             .get(1)}));
            } else {
                Global.log(this, "The Character # (hash) is not allowed at Category 1 : #1");
            }

            if (!forceEntry) {
                return;
            }
        }


        // A null or empty type takes the configured default category name, with "." given as the
        // fallback value for the setting.
        if (typeStr == null || typeStr.equalsIgnoreCase("")) {
            typeStr = HADataBinder.get("inventory.categories.defaultname", ".");
        }

        // Type text with a hash is rejected like the top category, stopping unless forceEntry is
        // set.
        if (typeStr.contains("#")) {
            if (!ignoreConfirmationDialogs) {
                ops.notifyBeforeClosing(L.say("The Character # (hash) is not allowed here: #1",
                        new String[]{UIContext.get()
                                             .getStockLabels(getProvider().get5LevelCommaSeperatedDefinitionTagSchema())
                                             .get(2)}));
            } else {
                Global.log(this, "The Character # (hash) is not allowed at Category 1 : #1");
            }

            if (!forceEntry) {
                return;
            }
        }


        // Labels get the same default; mapNoLabelToOthers later turns the remaining blank and
        // placeholder values into OTHERS.
        if (labelStr == null || labelStr.equalsIgnoreCase("")) {
            labelStr = HADataBinder.get("inventory.categories.defaultname", ".");
        }

        // Label text with a hash is rejected and stops the run unless forceEntry is set.
        if (labelStr.contains("#")) {
            if (!ignoreConfirmationDialogs) {
                ops.notifyBeforeClosing(L.say("The Character # (hash) is not allowed here: #1",
                        new String[]{UIContext.get()
                                             .getStockLabels(getProvider().get5LevelCommaSeperatedDefinitionTagSchema())
                                             .get(3)}));
            } else {
                Global.log(this, "The Character # (hash) is not allowed at Category 1 : #1");
            }

            if (!forceEntry) {
                return;
            }
        }



        // Color and size take the default name but have no hash check. Hash codes in a color name
        // are stripped later when a new color is built.
        if (colorStr == null || colorStr.equalsIgnoreCase("")) {
            colorStr = HADataBinder.get("inventory.categories.defaultname", ".");
        }

        if (sizeStr == null || sizeStr.equalsIgnoreCase("")) {
            sizeStr = HADataBinder.get("inventory.categories.defaultname", ".");
        }

        Global.log(this, "Posting #2");

        //expiry Date Checks
        Date expDate = getProvider().getExpiryDate();

        // A past expiry date asks whether to continue, and only when dialogs are on; silent runs
        // carry on without a prompt.
        if (expDate != null) {
            if (expDate.before(new Date())) {
                Global.log(this, "Date has Expired");
                if (!ignoreConfirmationDialogs) {
                    boolean cont = ops.askBeforeContinue(L.say("The Provided Item Expiry Date Has Passed Already, Would You Like To Continue?"));
                    if (!cont) {
                        return;
                    }
                }
            }
        } else {
            // With no expiry date and dialogs on, declining the never-expire prompt cancels the
            // entry. Silent runs go on with no date.
            if (!ignoreConfirmationDialogs) {
                boolean cont = ops.askBeforeContinue(L.say("No Expiry/Shelf Life Date is provided, Would You default to Never Expire Settings?"));

                if (!cont) {
                    return;
                } else {
                    expDate = CommonDateUtils.nextNYears(80);
                }
            }
        }

        Global.log(this, "Posting #3");
        //quantity Checks
        Double purchasedQty = getProvider().getQtyEntered();




        // Carton stock needs more than one unit per carton; for example, a carton of 1 is refused.
        // With dialogs on, the run returns right after the notice. With dialogs off, the error is
        // logged and the run stops unless forceEntry is set.
        if (getProvider().getComesInCartons() && getProvider().getQtyPerCarton() <= 1) {

            if (!ignoreConfirmationDialogs) {


                ops.notifyBeforeContinue(L.say("The Quantity per Carton Cannot Be One, Zero or Less than zero?"));

                return;
            } else {
                Global.logError(this, "Quantity Per Carton Cannot Be One, Zero or Less Than Zero");
            }



            if (!forceEntry) {
                return;
            }
        }

        Global.log(this, "Posting #4");
        // Only a negative quantity is questioned, so zero passes. Answering Yes sets forceEntry on
        // this instance, which also relaxes the checks of later runs on the same object.
        if (purchasedQty < 0) {
            if (!ignoreConfirmationDialogs) {
                boolean ok = ops.askBeforeContinue(L.say("No Quantity Is Set, Create Stock Like That?",
                        new String[]{""}), L.say("Yes", new String[]{""}), L.say("No", new String[]{""}));

                if (ok) {
                    forceEntry = true;
                }
            }


            if (!forceEntry) {
                return;
            }
        }

        Global.log(this, "Posting #5");
        // Prices are whole-number Long values taken straight from the provider.
        Long sellingPrice = getProvider().getSellingPrice();

        Long costPrice = getProvider().getCostPrice();
        //enforce cost price
        if (HASettingsRegistry.getInvSetting().getEnforceCostPriceAtInventory()) {
            if (costPrice == 0) {
                if (!ignoreConfirmationDialogs) {
                    ops.notifyBeforeClosing(L.say("You Must Provide Item Actual Purchase Price For Accounting Purposes. To Disable This Restriction, Go to Settings Under Inventory Settings and Disable it",
                            new String[]{""}));
                } else {
                    Global.log(this, "No Cost Price Set");
                }

                if (!forceEntry) {
                    return;
                }
            }
        }

        Global.log(this, "Posting #6");
        // The selling price becomes the price sum, and the fixed discount is zero with automatic
        // discount off. The provider's discount variance becomes the top of the allowed discount
        // range.
        UnitPrice price = new UnitPrice();

        Long discountValue = getProvider().getDiscountVariance();

        price.setPriceSum(sellingPrice);

        price.setDiscount(0F);

        price.setBulkUnitPrice(getProvider().getCartonSellingPrice());

        price.setCostPrice(costPrice);
        price.setCostAtForex(getProvider().getCostInForex());
        price.setCurrency(Money.findByCode(getProvider().getCurrencyCode()));
        price.setExchangeRate(getProvider().getCostExchRate());
        price.setAppliDiscountAuto(false);

        //set tax
        Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);
        // The item is taxable only when both the provider flag and the global sales setting are
        // true. The setting counts as true when it is not configured.
        price.setTaxable(getProvider().isTaxable() && defTaxable);
        //set discount restriction

        price.setDiscountEnforced(getProvider().isRestrictDiscountMarginExceed());
        price.setCostPriceVAT(getProvider().getCostPriceVATRate());


        // Any exception while reading the VAT rate from the provider leaves the item at a 5.0
        // percent tax.
        try {
            price.setPercentTax(getProvider().getVATRate());
        } catch (Exception numberFormatException) {
            price.setPercentTax(5.0F);
        }

        //should be a default value even if zero
        price.setDiscountRangeHigh(discountValue);
        price.setDiscountRangeLow(0L);

        Global.log(this, "Posting #7");
        // The store for the licensed shop is loaded once and handed to whichever commit helper
        // runs.
        SalesStore store = new LoadSalesStoreForShopOperation(info.getId()).operate();

        Global.log(this, "Posting #8 " + store);

        CreateShopItemFromHumanTypeOperation operation = null;
        // The count uses the upper-cased name, so "men" and "MEN" match the same record. A zero
        // count means the top category is new.
        int humanCount = (new LoadHumanTypeByNameOperation.CountHumanTypeWithNameOperation(humanStr.toUpperCase()).operate()).intValue(); //just in case if it exist already

        Global.log(this, "Posting #humanCount: " + humanCount);
        if (humanCount == 0) {
            human = new HumanType();
            human.setHumanType(humanStr);
        } else {
            //load the previous one
            human = new LoadHumanTypeByNameOperation(humanStr).operate(); //load for id

        }

        // A human built just above has no id yet, so this branch creates the whole chain.
        // Otherwise each lower level is counted inside its parent's id, and the first zero count
        // picks the operation. For example, if human and type exist but the label does not, the
        // label operation runs with a new label, color and size.
        if (human.getId() == null) { //it's a new top category
            //create merchandise catalog


            /*
             * generate the tag numbers
             */
            humanTagNo = DecideTagNumber.findATagNumberForHuman();
            human.setTagNumber(humanTagNo);
            createCategoryLevel1(); //now others
            type.setTagNumber(DecideTagNumber.findATagNumberByCountForType(human));
            label.setTagNumber(DecideTagNumber.findATagNumberByCountForLabel(type));
            color.setTagNumber(DecideTagNumber.findATagNumberByCountForColor(label));
            size.setTagNumber(DecideTagNumber.findATagNumberByCountForSize(color));


            //Set Values
            Global.log(this, "Posting #H1");
            // All create operations take the same arguments and differ only in which level they
            // start creating from.
            operation = new CreateShopItemFromHumanTypeOperation(human, type, label, color, size, purchasedQty, price, info.getDataExchangeId());

            // The helper's result becomes the commit status that decides the success path below.
            setCommitStatus(commitStockAddOperation(ops, purchasedQty, sellingPrice, discountValue, store, operation, human, type, label,
                                                    color, size, price));

            Global.log(this, "Posting #H2");
        } else { //human category exist
            //check for item type for sub category
            int typeCount = (new LoadItemTypeByNameOperation.CountItemTypeByNameOperation(typeStr.replaceAll("\\p{Space}{1,}",
                                                                                                                  " "), human.getId()).operate()).intValue();

            if (typeCount == 0) {  //need to create this type in cat2
                //create new type category sub as needed
                type = new ItemType();
                // A new type name is upper-cased. createCategoryLevel2 then builds the label,
                // color and size beneath it.
                type.setWearType(typeStr.toUpperCase());
                createCategoryLevel2();
                type.setTagNumber(DecideTagNumber.findATagNumberByCountForType(human));
                label.setTagNumber(DecideTagNumber.findATagNumberByCountForLabel(type));
                color.setTagNumber(DecideTagNumber.findATagNumberByCountForColor(label));
                size.setTagNumber(DecideTagNumber.findATagNumberByCountForSize(color));

                Global.log(this, "Posting #H3");




                //Set Values
                operation = new CreateShopItemFromItemTypeOperation(human, type, label, color, size, purchasedQty, price, info.getDataExchangeId());
                setCommitStatus(commitStockAddOperation(ops, purchasedQty, sellingPrice, discountValue, store, operation, human, type, label,
                                                        color, size, price));

                Global.log(this, "Posting #H4");
            } else { //type that I provided already exist

                //pick previous item type
                type = new LoadItemTypeByNameOperation(typeStr.toUpperCase(), human).operate();
                mapNoLabelToOthers();
                int labelCount = (new LoadItemLabelByName.CountItemLabelByNameOperation(labelStr.replaceAll("\\p{Space}{1,}",
                                                                                              " "), type.getId()).operate()).intValue(); //just in case if it exist already

                if (labelCount == 0) { //create now
                    // Only label, color and size are new here, so the loaded type keeps its tag
                    // number and the three new levels are numbered from it.
                    createCategoryLevel2();

                    label.setTagNumber(DecideTagNumber.findATagNumberByCountForLabel(type));
                    color.setTagNumber(DecideTagNumber.findATagNumberByCountForColor(label));
                    size.setTagNumber(DecideTagNumber.findATagNumberByCountForSize(color));


                    Global.log(this, "Posting #H5");

                    operation = new CreateShopItemFromItemLabelOperation(human, type, label, color, size, purchasedQty, price, info.getDataExchangeId());

                    setCommitStatus(commitStockAddOperation(ops, purchasedQty, sellingPrice, discountValue, store, operation, human, type,
                                                            label, color, size, price));

                    Global.log(this, "Posting #H6");
                } else { //handle case of label count exist


                    //Level 3: Load prev label
                    label = new LoadItemLabelByName(type, labelStr.toUpperCase()).operate();


                    //Level 4: check if color exist
                    Long colorItemCount = new LoadItemColorByNameOperation.CountItemColorByNameOperation(colorStr.replaceAll("\\p{Space}{1,}", " "),
                                                                                  label.getId()).operate(); //just in case if it exist already
                    int colorCount = colorItemCount.intValue();

                    if (colorCount == 0) { //not found, create

                        // If the color field is still set, for instance through setColor, that
                        // object is renamed and reused. The new size is then numbered from this
                        // color.
                        createCategoryLevel3();
                        color.setTagNumber(DecideTagNumber.findATagNumberByCountForColor(label));
                        size.setTagNumber(DecideTagNumber.findATagNumberByCountForSize(color));

                        Global.log(this, "Posting #H7");
                        operation = new CreateShopItemsFromItemColorOperation(human, type, label, color, size, purchasedQty, price, info.getDataExchangeId());
                        setCommitStatus(commitStockAddOperation(ops, purchasedQty, sellingPrice, discountValue, store, operation, human, type,
                                                                label, color, size, price));


                        Global.log(this, "Posting #H8");
                    } else { //could be found

                        //DecideColor
                        color = new LoadItemColorByNameOperation(colorStr.toUpperCase(), label).operate();

                        int sizeCount = (new LoadItemSizeByNameOperation.CountItemSizeByNameOperation(sizeStr.replaceAll("\\p{Space}{1,}", " "),
                                                                                color.getId()).operate()).intValue(); //just in case if it exist already

                        if (sizeCount == 0) {  //then come in as new to be created
                            // Only the size is new, so it alone gets a tag number from the loaded
                            // color.
                            createCategoryLevel4();
                            Global.log(this, "Posting #H9");

                            size.setTagNumber(DecideTagNumber.findATagNumberByCountForSize(color));
                            //Set Values

                            operation = new CreateShopItemFromItemSizeOperation(human, type, label, color, size, purchasedQty, price, info.getDataExchangeId());
                            setCommitStatus(commitStockAddOperation(ops, purchasedQty, sellingPrice, discountValue, store, operation, human,
                                                                    type, label, color, size, price));

                            Global.log(this, "Posting #H10");
                        } else { //every other thing is available, go for item recording
                            Global.log(this, "Posting #H11");

                            //Set Values

                            size = new LoadItemSizeByNameOperation(sizeStr.toUpperCase(), color).operate();

                            operation = new CreateShopItemFromAllCategoryOperation(human, type, label, color, size, purchasedQty, price,
                                                                                   info.getDataExchangeId());
                            setCommitStatus(commitStockAddOperation(ops, purchasedQty, sellingPrice, discountValue, store, operation, human,
                                                                    type, label, color, size, price));

                            Global.log(this, "Posting #H12");
                        }

                    }
                }
            }
        }

        Global.log(this, "Posting #3");

        Global.logError(this, "Error Reason 1: " + getCommitStatus());

        // On success the action is marked succeeded and the provider is reset, whether or not a
        // listener is set. Variants and the listener callback only run when one is set.
        if (isSuccessfullyCommitted()) {

            setActionSucceeded(true);
            if (dataInputListener != null) {

                // The barcode chosen by the commit helper, including any transaction-number
                // substitute, is handed to each variant provider.
                String genBarcode = getGeneratedBarcode();


                System.out.println("Gen barcode: " + genBarcode);

                //save with variants if available

                if (variantItems != null) {

                    if (!variantItems.isEmpty()) {


                        // Each variant runs as a separate action with confirmations on and
                        // forceEntry off. It shares this dialog manager and listener and keeps its
                        // own status, so a failed variant does not change this action's result.
                        for (InternalGroupItems variantItem : variantItems) {
                            VariantItemToStoreItemProvider varprov = new VariantItemToStoreItemProvider(provider, variantItem, genBarcode,
                                                                                                        variantItems);
                            SaveItemsIntoStoreAction isaveItem = new SaveItemsIntoStoreAction(varprov);
                            isaveItem.setDataInputListener(dataInputListener);
                            isaveItem.setRunInAwtThread(true);
                            isaveItem.performAction(ops);
                        }
                    }
                }

                // The listener is told about the main item only after all variants have been
                // attempted.
                lastItemId = operation.getItemDataId();
                dataInputListener.onNewItemAdded(lastItemId, provider);
            }


            // The provider is reset only after a successful commit, so a failed entry keeps its
            // data for another attempt.
            getProvider().resetAfterCommit();

        } else {
            Global.logError(this, "Error Reason 2: " + getCommitStatus());
        }


        ops.complete();
    }

    public Long getLastItemId()
    {
        return lastItemId;
    }

    /**
     * @return the commitStatusx
     */
    public ErrorReason getCommitStatus()
    {
        System.out.println("Commit Status: " + commitStatusx);
        return commitStatusx;
    }

    public boolean isSuccess()
    {
        return isSuccessfullyCommitted();
    }


    /**
     * Copies barcode choices, expiry, description, batch code, alert level, creator, supply
     * details and the internal tracking barcode from the provider onto the operation. The commit
     * helper turns any exception thrown here into UNKNOWN before any database write.
     */
    private void fillOutOptions(CreateShopItemFromHumanTypeOperation operation, HumanType human, ItemType type, ItemLabel label, ItemColor color,
                                ItemSize size, Double volume, UnitPrice price) throws Exception
    {

        //handle all barcode things
        Global.log(this, "Posting #H11");
        operation.setProvider(getProvider());
        operation.setUseManubarcode(getProvider().isManufacturerCode());
        Global.log(this, "Posting #H11");
        operation.setUseInternalCode(getProvider().isInternalCode());


        Global.log(this, "Posting #H11");
        operation.setNeverExpire(getProvider().isNeverExpire());
        operation.setExpireDate(getProvider().getExpiryDate());
        operation.setDescription(getProvider().getItemDescriptionStr());
        operation.setBatchCode(getProvider().getUniqueBatchCode());
        // The quick tag reuses the unique batch code rather than a separate value.
        operation.setQuickTag(getProvider().getUniqueBatchCode());
        //General Alert
        double alertPoint = HADataBinder.getDouble("finishing.alert.minimum.level", 10.0).doubleValue();


        Global.log(this, "Posting #getDouble");
        Global.log(this, "Stock Alert Level");
        int val = CommonMathsUtil.calculateXPercentageOfYAsInt(alertPoint, getProvider().getQtyEntered());


        Global.log(this, "Posting #calculateXPercentageOfYAsInt");
        operation.setAlertQuantity((double) val);
        operation.setWebInfo("");
        operation.setCreatedBy(getActionExecutedBy());

        // The tracking barcode is built by the provider from the five category entities; a null
        // result aborts the entry with the licensing message.
        String internalBarcode = createInternalProductTrackingBarCode(human, type, label, color, size);

        Global.log(this, "Posting #createInternalProductTrackingBarCode");

        if (internalBarcode == null) {
            throw new Exception("A problem occurred while processing item maybe due to licensing errors. Check your license and try again");
        }

        operation.setInternalTrackingBarcode(internalBarcode);


        //Supply Details
        operation.setRemarks(getProvider().getRemark());
        // The provider's manufacturer barcode is stored as given; commitStockAddOperation may
        // replace it when it is blank.
        String barcodeValue = getProvider().getManuBarCodeValue();
        operation.setManuBarcode(barcodeValue);
        operation.setItemFileLink(getProvider().getItemPicture());
        operation.setShelfNo(getProvider().getShelfLocation());
        operation.setDontSellOnExpire(getProvider().isNeverSellIfExpire());


        Global.log(this, "Posting #FINISH");

    }


    /**
     * No extra user or license check is added here; the method returns true for every user and
     * license.
     */
    @Override
    public final boolean verifyAdditional(UserKeys user, LINT license)
    {

        return true;
    }

    /**
     * The barcode used by the last commit attempt; getGeneratedBarcode hands it to variant
     * providers after success.
     */
    private String barcode;
    /**
     * Stays on the instance between calls. IGNORE_ALL makes later clashes return IGNORED at once,
     * because it is checked before the provider's policy is read again.
     */
    private StockImportConflictOption conflictOption;
    private boolean createNewBatch;
    /**
     * The last answer from the confirm panel; null is treated as a refusal.
     */
    private Boolean ok;

    public String getGeneratedBarcode()
    {
        return barcode;
    }

    public StockImportConflictOption getConflictOption()
    {
        return conflictOption;
    }


    /**
     * Fills the operation, then picks the barcode to check. Without a clash it commits, with or
     * without the confirm panel. With a clash it hands over to the conflict strategy chosen by
     * policy or by the user. It returns the reason code that performAction records.
     */
    protected ErrorReason commitStockAddOperation(NiceDialogInteractionManager ops, Double purchasedQty, Long sellingCost,
                                                  Long discountValue, SalesStore store, CreateShopItemFromHumanTypeOperation operation,
                                                  HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size,
                                                  UnitPrice price)
    {

        try {
            // A failure while filling the operation is printed and mapped to UNKNOWN, so nothing
            // is written to the store.
            fillOutOptions(operation, human, type, label, color, size, purchasedQty, price);
        } catch (Exception exception) {
            exception.printStackTrace();
            return ErrorReason.UNKNOWN;
        }

        Global.logError(this, "Barcode For Entry: " + barcode + ", operation.getInternalBarcode(): " + operation.getInternalBarcode());
        boolean barcodeAvailable = true;
        // Which barcode is checked depends on the provider's internal-code flag: the generated
        // tracking code or the manufacturer's code.
        if (getProvider().isInternalCode()) {
            barcode = operation.getInternalBarcode();
        } else {
            barcode = operation.getManuBarcode();
        }

        // When neither the internal nor the manufacturer barcode gives a value, an inventory
        // transaction number stands in for it and is set on the item. That value is then checked
        // for clashes and printed on the label like any other barcode.
        if (barcode == null || barcode.trim().isEmpty()) { //if still null, then create a dummy barcode replacement
            barcode = UIContext.get().createTransactionNo(ShopAccountType.INVENTORY_ACCOUNT);
            if (getProvider().isInternalCode()) {
                operation.setInternalTrackingBarcode(barcode);
            } else {
                operation.setManuBarcode(barcode);
            }
        }

        //confirm if the barcode is available or not
        barcodeAvailable = confirmBarcodeAvailable(barcode);
        Global.logError(this, "#barcodeAvailable: " + barcodeAvailable);
        if (barcodeAvailable) {
            // In silent mode the item is committed and its label printed or scheduled with no
            // prompt. The label step's result does not change the returned status.
            if (ignoreConfirmationDialogs) {

                boolean commited = operation.operate();
                if (commited) {
                    Global.log(this, "Committed Stock Silently : " + barcode);

                    completePrintWithoutConfirm(sellingCost, barcode, purchasedQty);

                    return ErrorReason.COMMIT_OK;
                }
                Global.logError(this, "Database Transaction Error While Commiting New Item To Stock. #1");
                return ErrorReason.TRANSACTION_ERROR;

            } else {


                // The user must confirm the details before anything is written; declining returns
                // USER_CANCELLED with no database change.
                boolean verified = verifyProvidedDetailsAreCorrect(ops, barcode, getProvider().getUniqueBatchCode(), purchasedQty,
                                                                   sellingCost, discountValue);

                if (!verified) {
                    ops.notifyBeforeClosing(L.say("You Have Cancelled The Stock Entry Process.", new String[]{""}));
                    return ErrorReason.USER_CANCELLED;
                }

                boolean operationSuccess = operation.operate();

                if (verified && operationSuccess) {

                    //print label
                    completePrintWithoutConfirm(sellingCost, barcode, purchasedQty);
                }

                if (!operationSuccess) {
                    Global.logError(this, "Database Transaction Error While Commiting New Item To Stock. #2");
                    ops.notifyBeforeClosing(L.say("Database Transaction Error While Commiting New Item To Stock.",
                                                  new String[]{""}));
                    return ErrorReason.TRANSACTION_ERROR;
                }
                return ErrorReason.COMMIT_OK;
            }
        } else {



            Global.log(this, "Conflict Option: " + conflictOption);

            // A stored IGNORE_ALL from an earlier clash on this instance skips the clash without
            // reading the policy or asking.
            if (conflictOption != null && conflictOption == StockImportConflictOption.IGNORE_ALL) {
                System.out.println("Ignoring...");
                return ErrorReason.IGNORED;
            }



            // The provider's policy is read on each clash and replaces whatever was stored, so a
            // stored UPDATE_DIRECTLY does not outlive the next clash.
            conflictOption = getProvider().getStockImportConflictPolicy();


            // Each policy maps to one strategy. Appended code and generated code create a new
            // batch, equalize audits the existing item, the two update options add a stock pack,
            // and both ignore options return IGNORED.
            switch (conflictOption) {
                case ADD_CODE_APPENDED:
                    return createNewBatchOfStockWithSame(ops, purchasedQty, sellingCost, discountValue, store, operation, human, type,
                                                         label, color, size, price, barcode, barcodeAvailable);


                case ADD_CODE_GENERATED:
                    return createNewBatchOfStockWithDifferentCode(ops, purchasedQty, sellingCost, discountValue, store, operation, human,
                                                                  type, label, color, size, price, barcode, barcodeAvailable);

                case EQUALIZE_QTY:
                    return createEqualizedStock(ops, purchasedQty, sellingCost, discountValue, store, operation, human, type, label,
                                                color, size, price, barcode, barcodeAvailable);
                case IGNORE:
                    //we ignore anyway
                    return ErrorReason.IGNORED;
                case IGNORE_ALL:
                    //will definitely ignore
                    return ErrorReason.IGNORED;
                case UPDATE_DIRECTLY:
                    return updateStockDirectly(ops, purchasedQty, sellingCost, discountValue, store, operation, human, type, label,
                                               color, size, price, barcode, barcodeAvailable);

                case SUPPLY_UPDATE_DIRECTLY:
                    return updateStockDirectlyBySupplier(ops, purchasedQty, sellingCost, discountValue, store, operation, human, type,
                                                         label, color, size, price, barcode, barcodeAvailable, true);
                // ASK shows every conflict option in a list, with the item description, barcode,
                // arrival date and price, and runs the strategy the user double-clicks.
                case ASK:

                    /*
                     * the barcode is not available, ask what should be done
                     */
                    SimpleJListChoiceInputPanel<StockImportConflictOption> conflictAction = new SimpleJListChoiceInputPanel<StockImportConflictOption>();

                    // The list includes every enum constant, ASK itself among them, and
                    // UPDATE_DONT_ASK_AGAIN is handled only in this dialog.
                    conflictAction.setModels(StockImportConflictOption.values());

                    conflictAction.setQuestion(L.sayInPlainHTML("<b>Barcode Clash:</b> The Import Process Encoutered A Barcode Clash With Item: #1, Barcode: #2, Added Date: #3 and Price: #4. Double Click On What Should Be Done",
                                                                getProvider().getItemDescriptionStr(), barcode, CommonDateUtils.formatDate4xLong(getProvider()
                                                                                                                                                 .getArrivalDate()),
                                                                getProvider().getSellingPrice()));

                    conflictAction.setDefDimension(new Dimension(200, 75));

                    conflictAction.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<StockImportConflictOption>()
                    {
                        @Override
                        public String renderItem(StockImportConflictOption value)
                        {

                            // Each choice is shown as its tag in bold above its description.
                            return "<b>" + value.getTag() + "</b><br/>" + value.getDescription();
                        }

                    });
                    // The dialog is 500 by 500; a null result, such as closing it, gives
                    // NO_CONFLICT_RESOLUTION_FOUND.
                    StockImportConflictOption option = (StockImportConflictOption)ops.takeInputBeforeContinue(conflictAction, 500, 500);


                    System.out.println("Selected conflict res: " + option);
                    if (option == null) {
                        return ErrorReason.NO_CONFLICT_RESOLUTION_FOUND;
                    }

                    switch (option) {

                        case ADD_CODE_APPENDED:
                            return createNewBatchOfStockWithSame(ops, purchasedQty, sellingCost, discountValue, store, operation, human,
                                                                 type, label, color, size, price, barcode, barcodeAvailable);
                        case ADD_CODE_GENERATED:

                            return createNewBatchOfStockWithDifferentCode(ops, purchasedQty, sellingCost, discountValue, store, operation,
                                                                          human, type, label, color, size, price, barcode, barcodeAvailable);
                        case EQUALIZE_QTY:
                            return createEqualizedStock(ops, purchasedQty, sellingCost, discountValue, store, operation, human, type, label,
                                                        color, size, price, barcode, barcodeAvailable);
                        case IGNORE:
                            return ErrorReason.IGNORED;
                        case IGNORE_ALL:
                            // Storing IGNORE_ALL makes later clashes on this instance return
                            // IGNORED without reading the policy or asking again.
                            conflictOption = option;
                            return ErrorReason.IGNORED;
                        case UPDATE_DIRECTLY:
                            return updateStockDirectly(ops, purchasedQty, sellingCost, discountValue, store, operation, human, type, label,
                                                       color, size, price, barcode, barcodeAvailable);
                        case SUPPLY_UPDATE_DIRECTLY:
                            return updateStockDirectlyBySupplier(ops, purchasedQty, sellingCost, discountValue, store, operation, human,
                                                                 type, label, color, size, price, barcode, barcodeAvailable, true);

                        case UPDATE_DONT_ASK_AGAIN:

                            // UPDATE_DIRECTLY is stored as the remembered choice and the stock is
                            // updated at once.
                            conflictOption = StockImportConflictOption.UPDATE_DIRECTLY;
                            return updateStockDirectly(ops, purchasedQty, sellingCost, discountValue, store, operation, human, type, label,
                                                       color, size, price, barcode, barcodeAvailable);



                    }
                // Picking ASK again, or any option without a case in the inner switch, falls
                // through to here and returns NO_CONFLICT_RESOLUTION_FOUND.
                default:
                    return ErrorReason.NO_CONFLICT_RESOLUTION_FOUND;
            }
        }
    }



    /**
     * Creates another batch of the clashing item whose tracking code is the clashing barcode
     * followed by a counter sequence. For example, barcode "12345" with sequence 7 gives "123457".
     * Internal-code use is forced on for the new item.
     */
    protected ErrorReason createNewBatchOfStockWithSame(NiceDialogInteractionManager ops, Double purchasedQty, Long sellingCost,
                                                        Long discountValue, SalesStore store, CreateShopItemFromHumanTypeOperation operation,
                                                        HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size,
                                                        UnitPrice price, String barcode, Boolean barcodeAvailable)
    {
        operation.setUseInternalCode(true);
        operation.setUseManubarcode(false);

        // The counter record is looked up by the clashing barcode itself, so its sequence is tied
        // to that barcode.
        AtomicRecordCounter table = new AtomicDataCounterOperation(barcode).operate();
        String seq = table.getCountSequence().toString();


        String internalBarcode = barcode + seq; //same appended code
        operation.setInternalTrackingBarcode(internalBarcode);

        // Unlike the plain insert, a failed silent commit here still shows a notice before
        // returning TRANSACTION_ERROR1.
        if (ignoreConfirmationDialogs) {

            boolean commited = operation.operate();
            if (commited) {
                Global.log(this, "Committed Stock Silently : " + barcode);

                completePrintWithoutConfirm(sellingCost, barcode, purchasedQty);
                return ErrorReason.COMMIT_OK;
            }
            Global.log(this, "Database Transaction Error While Commiting New Item To Stock.");
            ops.notifyBeforeClosing(L.say("Database Transaction Error While Commiting New Item To Stock.", new String[]{""}));
            return ErrorReason.TRANSACTION_ERROR1;


        } else {


            // With dialogs on, the same confirm panel guards the insert, and declining returns
            // USER_CANCELLED before any write.
            boolean verified = verifyProvidedDetailsAreCorrect(ops, barcode, getProvider().getUniqueBatchCode(), purchasedQty,
                                                               sellingCost, discountValue);

            if (!verified) {
                ops.notifyBeforeClosing(L.say("You Have Cancelled The Stock Entry Process.", new String[]{""}));
                return ErrorReason.USER_CANCELLED;
            }

            boolean operationSuccess = operation.operate();

            if (verified && operationSuccess) {

                //print label
                completePrintWithoutConfirm(sellingCost, barcode, purchasedQty);
            }

            if (!operationSuccess) {
                Global.log(this, "Database Transaction Error While Commiting New Item To Stock.");
                ops.notifyBeforeClosing(L.say("Database Transaction Error While Commiting New Item To Stock.", new String[]{""}));
                return ErrorReason.TRANSACTION_ERROR1;
            }
            return ErrorReason.COMMIT_OK;

        }
    }

    /**
     * Creates a new batch of the clashing item with a generated internal tracking barcode.
     */
    protected ErrorReason createNewBatchOfStockWithDifferentCode(NiceDialogInteractionManager ops, Double purchasedQty,
                                                                 Long sellingCost, Long discountValue, SalesStore store,
                                                                 CreateShopItemFromHumanTypeOperation operation, HumanType human,
                                                                 ItemType type, ItemLabel label, ItemColor color, ItemSize size,
                                                                 UnitPrice price, String barcode, Boolean barcodeAvailable)
    {
        // Same flow as the appended-code batch, except the tracking code is a fresh 13-character
        // key from CommonRandomNoUtils with no link to the clashing barcode. Failures return
        // TRANSACTION_ERROR2.
        operation.setUseInternalCode(true);
        operation.setUseManubarcode(false);

        String internalBarcode = CommonRandomNoUtils.generateKey(13);
        operation.setInternalTrackingBarcode(internalBarcode);


        if (ignoreConfirmationDialogs) {

            boolean commited = operation.operate();
            if (commited) {
                Global.log(this, "Committed Stock Silently : " + barcode);

                completePrintWithoutConfirm(sellingCost, barcode, purchasedQty);
                return ErrorReason.COMMIT_OK;
            }
            Global.log(this, "Database Transaction Error While Commiting New Item To Stock.");
            ops.notifyBeforeClosing(L.say("Database Transaction Error While Commiting New Item To Stock.", new String[]{""}));
            return ErrorReason.TRANSACTION_ERROR2;
        } else {


            boolean verified = verifyProvidedDetailsAreCorrect(ops, barcode, getProvider().getUniqueBatchCode(), purchasedQty,
                                                               sellingCost, discountValue);

            if (!verified) {
                ops.notifyBeforeClosing(L.say("You Have Cancelled The Stock Entry Process.", new String[]{""}));
                return ErrorReason.USER_CANCELLED;
            }

            boolean operationSuccess = operation.operate();

            if (verified && operationSuccess) {

                //print label
                completePrintWithoutConfirm(sellingCost, barcode, purchasedQty);
            }

            if (!operationSuccess) {
                Global.log(this, "Database Transaction Error While Commiting New Item To Stock.");
                ops.notifyBeforeClosing(L.say("Database Transaction Error While Commiting New Item To Stock.", new String[]{""}));
                return ErrorReason.TRANSACTION_ERROR2;
            }
            return ErrorReason.COMMIT_OK;
        }
    }

    /**
     * Instead of creating an item, it records the entered quantity as the audited volume of the
     * first item found under the clashing barcode. It then runs an automatic audit as the current
     * user and returns TRANSACTION_ERROR3 when that audit fails.
     */
    protected ErrorReason createEqualizedStock(NiceDialogInteractionManager ops, Double purchasedQty, Long sellingCost,
                                               Long discountValue, SalesStore store, CreateShopItemFromHumanTypeOperation operation,
                                               HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size,
                                               UnitPrice price, String barcode, Boolean barcodeAvailable)
    {

        List<ShopItemView> viewList;
        // Remote lookups only apply when a subclass reports a remote store. Without a connection
        // the lookup falls back to the local store.
        if (isRemoteStore()) {
            if (getRemoteConnection() != null) {
                String storeCode = getRemoteConnection().getVirtualStoreId();
                viewList = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(barcode, storeCode).operate();
            } else {
                viewList = new LoadShopItemViewByTagOperation(barcode).operate();
            }
        } else {
            viewList = new LoadShopItemViewByTagOperation(barcode).operate();
        }

        // No existing item under the barcode leaves nothing to equalize, so the result is
        // VIEW_EMPTY.
        if (viewList.isEmpty()) {
            return ErrorReason.VIEW_EMPTY;
        }


        ShopItemView view = null;
        if (viewList.size() >= 1) {
            //by default, plain, first one
            view = viewList.get(0);
        }


        if (view != null) {

            view.setAuditedVolume(purchasedQty);
            SimpleAutoAuditStockByValueOperation addItem = new SimpleAutoAuditStockByValueOperation(view, UIContext.get()
                                                                                                                  .loadCurrentUser());
            boolean ok = addItem.operate();

            if (ok) {
                return ErrorReason.COMMIT_OK;
            }
            return ErrorReason.TRANSACTION_ERROR3;
        } else {
            return ErrorReason.UNKNOWN;

        }

    }


    /**
     * Always false in this class; protected so a subclass can route the equalizing lookup to a
     * virtual store.
     */
    protected boolean isRemoteStore()
    {

        return false;
    }




    /**
     * Null here, which makes a remote store fall back to local lookups in createEqualizedStock.
     */
    protected ShopConnection getRemoteConnection()
    {
        return null;
    }



    /**
     * Adds the entered quantity to an existing copy of the item as an approved UPDATE_STOCK pack,
     * priced from the provider. When several copies share the barcode and dialogs are on, the user
     * picks one. A missing or unselected copy returns VIEW_EMPTY.
     */
    protected ErrorReason updateStockDirectly(NiceDialogInteractionManager ops, Double purchasedQty, Long sellingCost, Long discountValue,
                                              SalesStore store, CreateShopItemFromHumanTypeOperation operation, HumanType human, ItemType type,
                                              ItemLabel label, ItemColor color, ItemSize size, UnitPrice price, String barcode,
                                              Boolean barcodeAvailable)
    {

        NewStockPack newInventoryPack = new NewStockPack();
        newInventoryPack.setBatchUniqueTag(getProvider().getUniqueBatchCode());
        newInventoryPack.setExpireDate(getProvider().getExpiryDate());
        newInventoryPack.setItemDescription(getProvider().getItemDescriptionStr());
        newInventoryPack.setItemTag(getProvider().createItemBarcodeLabel(human, type, label, color, size));
        newInventoryPack.setNewStockDate(getProvider().getArrivalDate());
        newInventoryPack.setNewStockTime(getProvider().getArrivalDate());
        newInventoryPack.setComesInCarton(getProvider().getComesInCartons());
        newInventoryPack.setApproved(true);

        //Set Carton per Quantity Info
        newInventoryPack.setQuantity(purchasedQty);
        newInventoryPack.setUnitSellingPrice(getProvider().getSellingPrice());
        newInventoryPack.setUnitPurchasedPrice(getProvider().getCostPrice());
        newInventoryPack.setUnitCartonPrice(getProvider().getCartonSellingPrice());

        newInventoryPack.setCategory(getProvider().getTypeLevelDefinition());
        newInventoryPack.setVariant(getProvider().getColorLevelDefinition());
        newInventoryPack.setItemsize(getProvider().getSizeLevelDefinition());
        newInventoryPack.setBrand(getProvider().getLabelLevelDefinition());
        // The posted quantity starts at zero while the quantity field carries the amount added.
        newInventoryPack.setPostedQuantity(0D);
        newInventoryPack.setPictureUrl("");
        newInventoryPack.setSupplierEmail("");


        newInventoryPack.setItemArrivalCode(getProvider().getParentBatchNo()); //the actual arrival code for it from the supplier

        Global.log(this, "Updating Quantity 7: " + purchasedQty);

        AuditTypes aType;

        aType = AuditTypes.UPDATE_STOCK;
        Global.log(this, "View barcode: " + barcode);
        final List<ShopItemView> viewList;
        viewList = new LoadShopItemViewByTagOperation(barcode).operate();
        newInventoryPack.setType(aType);

        if (viewList.isEmpty()) {
            return ErrorReason.VIEW_EMPTY;
        }

        ShopItemView view = null;
        if (viewList.size() >= 1) {
            //by default, plain, first one
            view = viewList.get(0);
        }

        // Silent runs update the first copy found; only with dialogs on and two or more copies is
        // the user asked which one to update.
        if (!ignoreConfirmationDialogs && viewList.size() > 1) {
            SimpleJListChoiceInputPanel<ShopItemView> whichBatch = new SimpleJListChoiceInputPanel<ShopItemView>();
            whichBatch.setQuestion(L.say("Which Of The Following Copies Of The Item Would You Like To Update", new String[]{""}));
            whichBatch.setModels(viewList);
            view = (ShopItemView)ops.takeInputBeforeContinue(whichBatch, 500, 500);
        }

        if (view == null) {
            return ErrorReason.VIEW_EMPTY;
        }


        newInventoryPack.setClassType(view.getClassType());

        AddNewStockPackOperation addStockOps = new AddNewStockPackOperation(getActionExecutedBy(), getActionExecutedBy(),
                                                                            newInventoryPack, aType, view, "Updated Stock Level",
                                                                            getProvider().getArrivalDate(), barcode);
        // The provider records the updated item's id before the write runs, so it is set even when
        // the write fails.
        getProvider().setLastOperationTag(view.getItemId());


        Boolean addsuccess = addStockOps.operate();
        Global.log(this, "Updating Quantity: " + addsuccess);
        if (addsuccess) {
            return ErrorReason.COMMIT_OK;
        }
        return ErrorReason.TRANSACTION_ERROR4;
    }



    /**
     * Like updateStockDirectly but recorded as ADDED_SUPPLIES with the provider's supplier info.
     * When verifyPrice is set and an item is found, a higher new cost price asks whether to keep
     * the former one. For example, a former cost of 500, a new cost of 650 and the former price
     * kept give a unit cost of 500 and a total of 500 times the quantity.
     */
    protected ErrorReason updateStockDirectlyBySupplier(NiceDialogInteractionManager ops, Double purchasedQty, Long sellingCost,
                                                        Long discountValue, SalesStore store, CreateShopItemFromHumanTypeOperation operation,
                                                        HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size,
                                                        UnitPrice price, String barcode, Boolean barcodeAvailable, boolean verifyPrice)
    {

        // The current item for the barcode supplies the former cost price; the price comparison
        // only runs when it is found.
        ShopItem sitem = confirmBarcodeAvailableItem(barcode);


        NewStockPack newInventoryPack = new NewStockPack();
        newInventoryPack.setBatchUniqueTag(getProvider().getUniqueBatchCode());
        newInventoryPack.setPostedQuantity(getProvider().getQtyEntered());
        newInventoryPack.setExpireDate(getProvider().getExpiryDate());
        newInventoryPack.setItemDescription(getProvider().getItemDescriptionStr());
        newInventoryPack.setItemTag(getProvider().createItemBarcodeLabel(human, type, label, color, size));
        newInventoryPack.setNewStockDate(getProvider().getArrivalDate());
        newInventoryPack.setNewStockTime(getProvider().getArrivalDate());
        newInventoryPack.setComesInCarton(getProvider().getComesInCartons());
        newInventoryPack.setItemArrivalCode(getProvider().getParentBatchNo()); //the actual arrival code for it from the supplier

        //compare with the previous unit purchase price
        if (verifyPrice) {
            if (sitem != null) {
                UnitPrice oldprice = new LoadUnitPriceForShopItemOperation(sitem.getId()).operate();
                //Keep Old Prices
                Long formerCostPrice = oldprice.getCostPrice();

                // An equal or lower new cost is accepted without asking; only a rise triggers the
                // three-way prompt.
                if (getProvider().getCostPrice() > formerCostPrice) {

                    Boolean retainFormer = ops.askWithCancelBeforeContinue(L.say("The new price is higher than the previous price. New Price: #1, Former Price: #2. ",
                                                                                 CommonMathsUtil.formatToOrdinaryViewable(getProvider()
                                                                                                                                  .getCostPrice()), CommonMathsUtil.formatToOrdinaryViewable(formerCostPrice)),
                                                                           "Retain Former Price", "Use New Price", "Cancel Process");

                    // Cancel returns null, which abandons this item with a notice naming its
                    // description and barcode.
                    if (retainFormer == null) { //cancelled task
                        ops.notifyBeforeClosing(L.say("Item #1 with barcode #2 cancelled for the current batch being imported",
                                                      sitem.getItemDescription(), sitem.getBarCode()));
                        return ErrorReason.USER_CANCELLED;
                    } else if (retainFormer) {
                        newInventoryPack.setApproved(true);

                        //Set Carton per Quantity Info
                        newInventoryPack.setQuantity(purchasedQty);
                        newInventoryPack.setUnitSellingPrice(getProvider().getSellingPrice());
                        newInventoryPack.setUnitPurchasedPrice(oldprice.getCostPrice());
                        newInventoryPack.setTotalPurchasedPrice(CommonMathsUtil.multiply(oldprice.getCostPrice(), purchasedQty));
                        newInventoryPack.setUnitCartonPrice(getProvider().getCartonSellingPrice());


                    } else {

                        newInventoryPack.setApproved(true);

                        //Set Carton per Quantity Info
                        newInventoryPack.setQuantity(purchasedQty);
                        newInventoryPack.setUnitSellingPrice(getProvider().getSellingPrice());
                        newInventoryPack.setUnitPurchasedPrice(getProvider().getCostPrice());
                        newInventoryPack.setTotalPurchasedPrice(CommonMathsUtil.multiply(getProvider().getCostPrice(), purchasedQty));
                        newInventoryPack.setUnitCartonPrice(getProvider().getCartonSellingPrice());

                    }
                } else { //use new price

                    newInventoryPack.setApproved(true);

                    //Set Carton per Quantity Info
                    newInventoryPack.setQuantity(purchasedQty);
                    newInventoryPack.setUnitSellingPrice(getProvider().getSellingPrice());
                    newInventoryPack.setUnitPurchasedPrice(getProvider().getCostPrice());
                    newInventoryPack.setTotalPurchasedPrice(CommonMathsUtil.multiply(getProvider().getCostPrice(), purchasedQty));
                    newInventoryPack.setUnitCartonPrice(getProvider().getCartonSellingPrice());
                }






            } else {
                newInventoryPack.setApproved(true);

                //Set Carton per Quantity Info
                newInventoryPack.setQuantity(purchasedQty);
                newInventoryPack.setUnitSellingPrice(getProvider().getSellingPrice());
                newInventoryPack.setUnitPurchasedPrice(getProvider().getCostPrice());
                newInventoryPack.setTotalPurchasedPrice(CommonMathsUtil.multiply(getProvider().getCostPrice(), purchasedQty));
                newInventoryPack.setUnitCartonPrice(getProvider().getCartonSellingPrice());

            }
        } else {
            newInventoryPack.setApproved(true);

            //Set Carton per Quantity Info
            newInventoryPack.setQuantity(purchasedQty);
            newInventoryPack.setUnitSellingPrice(getProvider().getSellingPrice());
            newInventoryPack.setUnitPurchasedPrice(getProvider().getCostPrice());
            newInventoryPack.setTotalPurchasedPrice(CommonMathsUtil.multiply(getProvider().getCostPrice(), purchasedQty));
            newInventoryPack.setUnitCartonPrice(getProvider().getCartonSellingPrice());
        }


        newInventoryPack.setPictureUrl("");
        newInventoryPack.setSupplierEmail("");


        Global.log(this, "Updating Quantity 7: " + purchasedQty);

        AuditTypes aType = AuditTypes.ADDED_SUPPLIES;

        Global.log(this, "View barcode: " + barcode);
        final List<ShopItemView> viewList;

        viewList = new LoadShopItemViewByTagOperation(barcode).operate();

        newInventoryPack.setType(aType);

        if (viewList.isEmpty()) {
            return ErrorReason.VIEW_EMPTY;
        }

        ShopItemView view = null;
        if (viewList.size() >= 1) {
            //by default, plain, first one
            view = viewList.get(0);
        }

        // Copy selection follows the same rule as the direct update: first copy in silent runs,
        // user choice when several exist and dialogs are on.
        if (!ignoreConfirmationDialogs && viewList.size() > 1) {
            SimpleJListChoiceInputPanel<ShopItemView> whichBatch = new SimpleJListChoiceInputPanel<ShopItemView>();
            whichBatch.setQuestion(L.say("Which Of The Following Copies Of The Item Would You Like To Update", new String[]{""}));
            whichBatch.setModels(viewList);
            view = (ShopItemView)ops.takeInputBeforeContinue(whichBatch, 500, 500);
        }

        if (view == null) {
            return ErrorReason.VIEW_EMPTY;
        }


        // Category names come raw from the provider's level definitions, not from the cleaned
        // strings used for lookups.
        newInventoryPack.setCategory(getProvider().getTypeLevelDefinition());
        newInventoryPack.setVariant(getProvider().getColorLevelDefinition());
        newInventoryPack.setItemsize(getProvider().getSizeLevelDefinition());
        newInventoryPack.setBrand(getProvider().getLabelLevelDefinition());
        newInventoryPack.setPostedQuantity(0D);

        newInventoryPack.setClassType(view.getClassType());

        AddNewStockPackOperation addStockOps = new AddNewStockPackOperation(getActionExecutedBy(), getActionExecutedBy(),
                                                                            getProvider().getSupplierInfo(), newInventoryPack, aType,
                                                                            view, "Added Supply After Code Clash",
                                                                            getProvider().getArrivalDate(), barcode);
        // The provider records the item id before the write, as in the direct update.
        getProvider().setLastOperationTag(view.getItemId());


        Boolean addsuccess = addStockOps.operate();
        Global.log(this, "Updating Quantity: " + addsuccess);
        if (addsuccess) {
            return ErrorReason.COMMIT_OK;
        }
        return ErrorReason.TRANSACTION_ERROR4;
    }

    public boolean isCreateNewBatch()
    {
        return createNewBatch;
    }

    public void setCreateNewBatch(boolean createNewBatch)
    {
        this.createNewBatch = createNewBatch;
    }

    /**
     * Final, so the tracking barcode is always built by the provider from the five category
     * entities.
     */
    public final String createInternalProductTrackingBarCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size)
    {


        return getProvider().createItemBarcodeLabel(human, type, label, color, size);


    }


    /**
     * Protected so subclasses can change what counts as a clash; the commit flow treats false as a
     * clash.
     */
    protected boolean confirmBarcodeAvailable(String barcode)
    {

        System.out.println("Confirming availability: " + barcode);
        return (new LocateShopItemByBarCodeOperation.IsBarcodeAvailable(barcode).operate()).booleanValue();
    }

    /**
     * Returns the item located by the barcode; the supplier price check relies on it to read the
     * former cost.
     */
    protected ShopItem confirmBarcodeAvailableItem(String barcode)
    {
        System.out.println("Confirming availability: " + barcode);
        return new LocateShopItemByBarCodeOperation(barcode).operate();
    }

    /**
     * Prints labels right away when the provider asks for it; otherwise it saves an unprinted
     * NEW_STOCK print schedule. Both use the entered quantity truncated to an int, so 12.7 units
     * gives 12 labels.
     */
    private boolean completePrintWithoutConfirm(Long sellingCost, String barcode, Double quantity)
    {
        //print label
        if (getProvider().isPrintLabelAfterCommit()) {
            LabelSettings settings = HASettingsRegistry.getInvSetting().getDefaultLabelSettings();
            String ptName = HASettingsRegistry.getHardwareSetting().getDefaultLabelPrinterName();
            List<ShopItemView> views = new ArrayList<ShopItemView>();

            // The label view is built from the current category fields, so it must run after
            // performAction has set all five.
            ShopItemView view = new ShopItemView();
            view.setItemDescription(getProvider().getItemDescriptionStr());
            view.setHumanName(human.getHumanType());
            view.setTypeName(type.getWearType());
            // All whitespace is removed from the batch code on the label, so "B 01" prints as
            // "B01".
            String cvType = getProvider().getUniqueBatchCode().replaceAll("\\p{Space}", "");
            view.setUniqueBatchCode(cvType);
            view.setBarcode(barcode);
            view.setUnitPrice(sellingCost);
            view.setLabelName(label.getLabelName());
            view.setVolume(quantity);
            view.setColorName(color.getColorName());
            view.setSizeName(size.getMoreInfo());
            views.add(view);
            LINT l = UIContext.get().getLicense();
            BarcodePrintable bprint = new BarcodePrintable(settings, UIContext.get().getSalesCurrency(), ptName);
            return bprint.printLabel(view, l, getProvider().getQtyEntered().intValue());
        } else {
            //schedule the label for later printing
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
            return new DefaultSaveDataOperation(printSchedule).operate();

        }
    }

    /**
     * Shows the BarCodeConfirmPanel at 410 by 650 with quantity, categories, price, barcode, batch
     * code and carton details. It stores the answer in ok, and silent runs skip the panel and
     * return true.
     */
    private boolean verifyProvidedDetailsAreCorrect(NiceDialogInteractionManager ops, String barcode, String uniqueBatchCode,
                                                 Double quantity, Long sellingCost, Long discountValue)
    {
        if (ignoreConfirmationDialogs) {
            return Boolean.TRUE;
        }
        BarCodeConfirmPanel panel = new BarCodeConfirmPanel();
        Double qtypercarton = getProvider().getQtyPerCarton();
        Long cartonPrice = getProvider().getCartonSellingPrice();
        panel.setMessage(quantity, getProvider().getItemDescriptionStr(), human, type, label, color, size, sellingCost, barcode,
                         uniqueBatchCode, getProvider().getComesInCartons(), qtypercarton, cartonPrice);
        ok = ((Boolean)ops.takeInputBeforeContinueRemoveDropDown(panel, 410, 650));

        // A null answer from the panel counts as a refusal, so the caller cancels the entry.
        return (ok == null) ? false : ok.booleanValue();
    }


}

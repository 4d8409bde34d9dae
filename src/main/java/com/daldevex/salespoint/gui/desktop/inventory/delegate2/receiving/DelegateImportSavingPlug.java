/*
 * Imports transferred items into the local store as a background activity plug, with computeUpdate
 * driving the run. If no providers were handed in, readDelegateFile parses the XML file, checks
 * its password, builds DelegateSettings from the root attributes, resolves a supplier and turns
 * each item element into a provider through fillProvider. saveDelegates then saves each provider
 * with SaveItemsIntoStoreOperation and counts successes and failures. The counters and the failed
 * flag are state read afterwards by isProcessedFully, isPartiallyProcessed, isFailed and
 * getProcessedStatus, so those answers mean something only after computeUpdate has run. Saved
 * items are passed to the optional table model on the Swing event thread.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexKeyMixer;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimplePasswordInputField;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.delegation.AbstractRemoteDelegateItemImportProvider;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;
import com.daldevex.salespoint.inventory.suppliers.LoadOrCreateSupplierByDataExchOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadOrCreateSupplierByEmailOperation;
import com.daldevex.salespoint.operations.inventory.SaveItemsIntoStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * Saves delegated (transferred) items into this store's inventory. The items come either from a
 * version 2 transfer file (.shml), read here, or as import providers already built by the
 * caller. Afterwards the plug tells whether every item, some items or none were saved.
 */
public class DelegateImportSavingPlug extends AbstractSpikeActivityPlug {

    /**
     * Dates in a transfer file carry milliseconds, as the export writes them.
     */
    private static final String FILE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Optional; when it is null, no table is refreshed after saving.
     */
    private final GenericInventoryTableModel model;
    /**
     * Null when providers were given directly, and then no file is read.
     */
    private final File delegateFile;
    /**
     * Set by the caller's constructor or by readDelegateFile; null after reading marks the run as
     * failed.
     */
    private List<AbstractRemoteDelegateItemImportProvider> delegates;
    /**
     * Comes from the caller, or is built from the file's root attributes during reading.
     */
    private DelegateSettings settings;
    private boolean ignoreAccess;

    /**
     * These counters are changed only by saveDelegates, and each provider adds one to exactly one
     * of them.
     */
    private int savedCount;
    private int failedCount;
    /**
     * Set when reading or saving throws, when reading returns null, or when every attempted save
     * failed.
     */
    private boolean failed;
    /**
     * The views returned by successful saves, in save order, later handed to the table model.
     */
    private final List<ShopItemView> savedItems = new ArrayList<ShopItemView>();

    /**
     * Without a model, nothing is refreshed after the import.
     */
    public DelegateImportSavingPlug(File delegateFile) {
        this(null, delegateFile);
    }

    public DelegateImportSavingPlug(GenericInventoryTableModel model, File delegateFile) {
        // The file's name goes into the string passed to the base class, so delegateFile must not
        // be null or getName throws a NullPointerException.
        super(false, "delegates-" + delegateFile.getName());
        this.model = model;
        this.delegateFile = delegateFile;
    }

    public DelegateImportSavingPlug(GenericInventoryTableModel model,
            List<AbstractRemoteDelegateItemImportProvider> delegates, DelegateSettings settings) {
        // settings must likewise be non-null, since its freight number is read before anything is
        // stored.
        super(false, "delegates-" + settings.getFreightNo());
        this.model = model;
        this.delegateFile = null;
        // Copies the caller's list into a new LinkedList, so later adds or removes on the caller's
        // list do not change what gets saved.
        this.delegates = new LinkedList<AbstractRemoteDelegateItemImportProvider>(delegates);
        this.settings = settings;
    }

    @Override
    public String getEventName() {
        return "Inventory Transfers Manager";
    }

    /**
     * With access ignored, a password-protected transfer file is read without asking for its
     * password.
     */
    public void setIgnoreAccess(boolean ignoreAccess) {
        this.ignoreAccess = ignoreAccess;
    }

    /**
     * Reads the file first when no providers exist yet. Any exception from reading or saving is
     * logged and turned into failure instead of leaving the method, so the complete flag is still
     * set at the end.
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        try {
            if (delegates == null) {
                setMessage(L.say("Reading Transfer File...", ""));
                delegates = readDelegateFile();
            }
            // readDelegateFile returns null for a wrong or missing password and for a file it
            // cannot read.
            if (delegates == null) {
                failed = true;
            } else {
                saveDelegates();
            }
        } catch (Exception ex) {
            Global.log(this, ex);
            failed = true;
        }
        if (failed) {
            setMessage(L.say("Unable To Import The Delegates Due To Errors During Delegate File Processing", ""));
            pausePlugSignal(4);
        } else {
            // For example, five providers with four saved and one rejected give "4 saved, 1 not
            // saved".
            setMessage(L.say("Delegate Processing Complete: #1 saved, #2 not saved", new Object[]{savedCount, failedCount}));
        }
        // The refresh is queued with invokeLater, so the model behind the Swing table is touched
        // only on the event thread.
        if (model != null && !savedItems.isEmpty()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    model.refreshWithItems(savedItems);
                }
            });
        }
        // Reached on every path, failure included, after the final message is set.
        setComplete(true);
    }

    /**
     * Saves providers in list order, with the current user as the one who added them and this
     * store's data exchange id as the destination. Progress runs from 1 to the list size.
     */
    private void saveDelegates() {
        UserKeys addedByStaff = UIContext.get().loadCurrentUser();
        String destStore = UIContext.get().getLicense().getDataExId();
        setProcessStartIndex(0);
        setProcessTotalIndex(delegates.size());
        int index = 0;
        for (AbstractRemoteDelegateItemImportProvider provider : delegates) {
            index++;
            setProcessCurrentIndex(index);
            setMessage(L.say("Saving Delegates: Currently Processing Item No #1", index));
            SaveItemsIntoStoreOperation saveOperation = new SaveItemsIntoStoreOperation(provider, true, addedByStaff, destStore);
            ShopItemView view = saveOperation.operate();
            // A save counts only if the operation reports success and also returns a view.
            // Otherwise the commit status is written into the provider's import comments.
            if (saveOperation.isSuccess() && view != null) {
                savedCount++;
                savedItems.add(view);
            } else {
                failedCount++;
                provider.setImportComments(String.valueOf(saveOperation.getCommitStatus()));
            }
        }
        // Failure here means nothing was saved while at least one save was tried. An empty list
        // leaves failed false with savedCount zero, so isFailed still returns true.
        failed = savedCount == 0 && failedCount > 0;
    }

    /**
     * Reads the settings and the items of a version 2 transfer file. Returns null when the
     * file cannot be read or its password is not given.
     */
    private List<AbstractRemoteDelegateItemImportProvider> readDelegateFile() {
        try {
            SAXBuilder builder = new SAXBuilder();
            // Do not resolve external entities from the imported file
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document document = builder.build(delegateFile);
            Element root = document.getRootElement();
            // Items are read in the namespace bound to the "dos" prefix when the root declares it,
            // and otherwise in the root element's own namespace.
            Namespace namespace = root.getNamespace("dos");
            if (namespace == null) {
                namespace = root.getNamespace();
            }

            // A missing secureKey attribute reads as an empty string.
            String secureKey = root.getAttributeValue("secureKey", "");
            // Unless access is ignored, the stored key is compared with the one MadexKeyMixer
            // makes from an empty password. On a mismatch the user is asked for the password, and
            // the typed characters are mixed the same way and must give exactly the stored key.
            if (!ignoreAccess && !secureKey.equals(new MadexKeyMixer("").mixer())) {
                SimplePasswordInputField passKey = new SimplePasswordInputField();
                passKey.setQuestion("This Delegate File Is Secured With A Password. Please Provide It Below:");
                char[] passKeyStr = (char[]) new NiceDialogInteractionManager().takeInputBeforeContinue(passKey, 440, 350);
                // A prompt closed without input returns null and is treated like a wrong password.
                if (passKeyStr == null || !secureKey.equals(new MadexKeyMixer(new String(passKeyStr)).mixer())) {
                    setMessage(L.say("The password of this delegate file is not correct", ""));
                    return null;
                }
            }

            // One formatter serves the root's date and every item's expiry date during this read.
            SimpleDateFormat dateFormat = new SimpleDateFormat(FILE_DATE_FORMAT);
            settings = new DelegateSettings(root.getAttributeValue("export", "external"));
            settings.setSourceStoreId(root.getAttributeValue("sourceStoreId", ""));
            settings.setSourceStoreName(root.getAttributeValue("sourceStoreName", ""));
            settings.setDestStoreId(root.getAttributeValue("destStoreId", ""));
            settings.setDestStoreName(root.getAttributeValue("destStoreName", ""));
            settings.setDestStoreAddress(root.getAttributeValue("destStoreAddress", ""));
            settings.setDestAdminMobileNo(root.getAttributeValue("destAdminMobileNo", ""));
            settings.setApprovedBy(root.getAttributeValue("approvedBy", ""));
            settings.setRemarks(root.getAttributeValue("remarks", ""));
            settings.setFreightNo(root.getAttributeValue("transportId", ""));
            settings.setSecureId(secureKey);
            // Boolean.parseBoolean returns false for a missing attribute, so these three flags
            // default to off.
            settings.setItemSoldToDestination(Boolean.parseBoolean(root.getAttributeValue("itemsSoldToDestination")));
            settings.setVerifyStock(Boolean.parseBoolean(root.getAttributeValue("verifyStock")));
            settings.setItemsFeedbackInRealtime(Boolean.parseBoolean(root.getAttributeValue("realTime")));
            // A missing or non-numeric count becomes 0, and a missing or malformed generation date
            // becomes the current time.
            settings.setTotalItemCount(parseDouble(root.getAttributeValue("totalItemCount"), 0d));
            settings.setGeneratedOn(parseDate(dateFormat, root.getAttributeValue("generatedOn"), new Date()));
            // Arrival is always the moment of import and is never read from the file.
            settings.setArrivalDate(new Date());
            settings.setCurrency(UIContext.get().getSalesCurrency());

            // The source store's id and name are tried first. A null result falls back to the
            // license account email in lower case.
            Supplier supplier = new LoadOrCreateSupplierByDataExchOperation(settings.getSourceStoreId(),
                    settings.getSourceStoreName()).operate();
            if (supplier == null) {
                supplier = new LoadOrCreateSupplierByEmailOperation(
                        UIContext.get().getLicense().getAccountEmail().toLowerCase()).operate();
            }

            // Only direct "item" children of the root in that namespace are read, and progress is
            // reset to count them.
            List<Element> items = root.getChildren("item", namespace);
            setProcessStartIndex(0);
            setProcessTotalIndex(items.size());
            List<AbstractRemoteDelegateItemImportProvider> providers = new LinkedList<AbstractRemoteDelegateItemImportProvider>();
            int index = 0;
            for (Element item : items) {
                index++;
                setProcessCurrentIndex(index);
                // Every provider shares the same settings and supplier objects. The index is
                // 1-based, so the first item gets 1.
                AbstractRemoteDelegateItemImportProvider provider = new AbstractRemoteDelegateItemImportProvider(item, settings, supplier);
                fillProvider(provider, item, namespace, dateFormat);
                provider.setItemIndex(index);
                providers.add(provider);
            }
            return providers;
        } catch (Exception ex) {
            Global.log(this, ex);
            return null;
        }
    }

    /**
     * Copies one exported item element onto its provider. A missing or empty child keeps a plain
     * default.
     */
    private void fillProvider(AbstractRemoteDelegateItemImportProvider provider, Element item, Namespace ns,
            SimpleDateFormat dateFormat) {
        // A missing barcode element gives an empty code and marks the item as having a
        // manufacturer code. For example, <barcode type="INTERNAL">123</barcode> with no
        // manuBarcode or internalBarcode child marks the code as internal, because the type test
        // ignores case, and uses "123" for both values.
        Element barcode = item.getChild("barcode", ns);
        String code = barcode == null ? "" : barcode.getTextTrim();
        boolean internal = barcode != null && "internal".equalsIgnoreCase(barcode.getAttributeValue("type"));
        provider.setInternalCode(internal);
        provider.setManufacturerCode(!internal);
        provider.setManuBarCodeValue(text(item, "manuBarcode", ns, code));
        provider.setRemoteInternalBarcode(text(item, "internalBarcode", ns, code));

        // Each of the five class levels falls back to "OTHERS" when its element is missing or
        // blank.
        provider.setHumanLevelDefinition(text(item, "class1", ns, "OTHERS"));
        provider.setTypeLevelDefinition(text(item, "class2", ns, "OTHERS"));
        provider.setLabelLevelDefinition(text(item, "class3", ns, "OTHERS"));
        provider.setColorLevelDefinition(text(item, "class4", ns, "OTHERS"));
        provider.setSizeLevelDefinition(text(item, "class5", ns, "OTHERS"));
        provider.setItemDescriptionStr(text(item, "description", ns, "No Description"));
        provider.setItemtype(text(item, "itemtype", ns, "STOCK"));
        provider.setAgeGroup(text(item, "ageGroup", ns, "ALL"));
        // A missing addedBy element leaves the staff id null rather than empty.
        provider.setStaffId(text(item, "addedBy", ns, null));
        provider.setItemPicture(text(item, "imageURL", ns, ""));

        provider.setComesInCartons(Boolean.parseBoolean(text(item, "comesInCartons", ns, "false")));
        // Never read from the file; it is always set to false.
        provider.setSellsInCarton(Boolean.FALSE);
        provider.setQtyPerCarton(parseDouble(text(item, "qtyPerCarton", ns, null), 0d));
        // A quantity that is missing or non-numeric becomes 0.
        provider.setQtyDeclared(parseDouble(text(item, "qty", ns, null), 0d));
        // When the file does not ask for stock verification, the audited quantity is filled at
        // once from the provider's entered quantity.
        if (!settings.isVerifyStock()) {
            provider.setAuditedQty(provider.getQtyEntered());
        }

        // Prices are parsed as whole longs, so a value such as "12.50" fails and becomes 0. The
        // carton price falls back to the selling price, which is why the selling price must be set
        // first.
        provider.setSellingPrice(parseLong(text(item, "price", ns, null), 0L));
        provider.setCostPrice(parseLong(text(item, "costprice", ns, null), 0L));
        provider.setCartonSellingPrice(parseLong(text(item, "cartonSellingPrice", ns, null), provider.getSellingPrice()));
        // Rates are parsed as doubles and narrowed to float.
        provider.setCostPriceVATRate((float) parseDouble(text(item, "costpriceVAT", ns, null), 0d));
        provider.setvATRate((float) parseDouble(text(item, "vatRate", ns, null), 0d));
        provider.setDiscountVariance(parseLong(text(item, "discount", ns, null), 0L));
        provider.setTaxable(Boolean.parseBoolean(text(item, "taxable", ns, "true")));
        // With no currency element, the code of the current sales currency is used.
        provider.setCurrencyCode(text(item, "currency", ns, UIContext.get().getSalesCurrency().getCcCode()));

        provider.setArrivalDate(new Date());
        provider.setNeverExpire(Boolean.parseBoolean(text(item, "neverExpire", ns, "false")));
        // Without a readable expiry date, the provider gets the date from
        // CommonDateUtils.nextOneYear().
        provider.setExpireDate(parseDate(dateFormat, text(item, "expireDate", ns, null), CommonDateUtils.nextOneYear()));
        // For example, with itemsSoldToDestination false and a source store named "Main Shop", the
        // remark is "DELEGATES From Main Shop".
        provider.setRemark(settings.isItemSoldToDestination() ? "NEW ARRIVALS" : "DELEGATES From " + settings.getSourceStoreName());
    }

    /**
     * Returns the trimmed text of a child, or the default when the child is missing or blank. It
     * also turns each literal "&amp;" left after XML parsing into "&", so a file holding "A
     * &amp;amp; B" yields "A & B".
     */
    private static String text(Element item, String name, Namespace ns, String defaultValue) {
        Element child = item.getChild(name, ns);
        if (child == null || child.getTextTrim().isEmpty()) {
            return defaultValue;
        }
        return child.getTextTrim().replaceAll("&amp;", "&");
    }

    /**
     * Null and unparseable text both give the default: "abc" gives the default and "2.5" gives
     * 2.5.
     */
    private static double parseDouble(String value, double defaultValue) {
        try {
            return value == null ? defaultValue : Double.parseDouble(value);
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    /**
     * Works the same for longs, so "2.5" throws a NumberFormatException and gives the default.
     */
    private static long parseLong(String value, long defaultValue) {
        try {
            return value == null ? defaultValue : Long.parseLong(value);
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    /**
     * Returns the default for null text and for text the formatter cannot parse.
     */
    private static Date parseDate(SimpleDateFormat format, String value, Date defaultValue) {
        try {
            return value == null ? defaultValue : format.parse(value);
        } catch (ParseException ex) {
            return defaultValue;
        }
    }

    /**
     * True when every item was saved.
     */
    public boolean isProcessedFully() {
        // For example, 3 saved and 0 failed gives true, while 0 saved and 0 failed gives false.
        return !failed && failedCount == 0 && savedCount > 0;
    }

    /**
     * True when some items were saved and some were not.
     */
    public boolean isPartiallyProcessed() {
        // Does not look at the failed flag, though that flag cannot be set by saving once anything
        // was saved.
        return savedCount > 0 && failedCount > 0;
    }

    /**
     * True when the file could not be read or no item was saved.
     */
    public boolean isFailed() {
        // Also true after an empty item list, where nothing failed but nothing was saved.
        return failed || savedCount == 0;
    }

    /**
     * Tests full success first, then partial, and otherwise reports FAILED. For example, 4 saved
     * and 1 not saved gives "PARTIALLY PROCESSED: 1 items not saved".
     */
    public String getProcessedStatus() {
        if (isProcessedFully()) {
            return "PROCESSED";
        }
        if (isPartiallyProcessed()) {
            return "PARTIALLY PROCESSED: " + failedCount + " items not saved";
        }
        return "FAILED";
    }

    @Override
    public ImageIcon getIcon() {
        // The icon is looked up by file name in the shared image resources.
        return ImageResources.get().findImageIcon("delegate32.png");
    }
}

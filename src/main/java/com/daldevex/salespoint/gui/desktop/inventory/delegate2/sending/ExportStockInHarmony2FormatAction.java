/*
 * Writes a set of stock items to a .shml file as a storeharmony XML document for another store to
 * import. The constructors fix the header values in one of three ways: from a model, whose list is
 * re-read at run time; from a plain list, for a local export with no destination; or from delegate
 * settings plus a ShopConnection, for an external export. performAction asks for an optional
 * password, builds the header attributes and uploads item pictures to the cloud. It appends one
 * item child per stock view while updating the ExportStockPlug progress, then saves the XML
 * through the dialog manager. The progress counters and the output string can still be read
 * afterwards through the getters.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexKeyMixer;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.HAXMLNode;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimplePasswordInputField;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

@UIRole(roleName = KeyType.ADMIN_KEY)
public class ExportStockInHarmony2FormatAction extends HAExtendedUIPluginAction {

    private List<ShopItemView> stockViewList;
    private String sourceStoreDataId;
    private String messageRemarks;
    private String destinationDataId;
    private boolean itemsSoldToDestination;
    private boolean verifyAtDestination;
    private String storeOwnerName;
    private String approvedBy;
    private boolean feedbackRealtime;
    private Date sentTime;
    /**
     * Set only by the model constructor; when present, performAction replaces stockViewList with
     * the model's current items before exporting.
     */
    private GenericInventoryTableModel stockViewModel;
    private String freightTransportNo;
    /**
     * Null unless the settings constructor was used; null selects the local export branch, where
     * the destination details come from this store's own context.
     */
    private ShopConnection connection;

    public ExportStockInHarmony2FormatAction(GenericInventoryTableModel stockViewModel) {
        // Delegates to the list constructor with the model's current items, then keeps the model
        // so a later run can re-read it.
        this(stockViewModel.getCurrentItemList());
        this.stockViewModel = stockViewModel;
    }

    public ExportStockInHarmony2FormatAction(List<ShopItemView> stockViewList) {
        this(stockViewList, false);
    }

    public ExportStockInHarmony2FormatAction(List<ShopItemView> stockViewList, boolean autoGenerateFile) {
        super("Export inventory data...(in harmony format)");
        setIconRes("delegate24.png");

        setStockViewList(stockViewList);
        this.sourceStoreDataId = UIContext.get().getLicense().getDataExId();
        // The defaults describe a local export: no destination ID or transport number, nothing
        // sold to the destination, no verification, and remarks that only count the items, e.g.
        // "Exportation of 5 items".
        this.destinationDataId = "";
        this.freightTransportNo = "";
        this.itemsSoldToDestination = false;
        this.verifyAtDestination = false;
        this.storeOwnerName = UIContext.get().getLicense().getAccountName();
        this.feedbackRealtime = false;
        this.messageRemarks = "Exportation of " + stockViewList.size() + " items";
    }

    public ExportStockInHarmony2FormatAction(List<ShopItemView> stockViewList, DelegateSettings settings, ShopConnection connection) {
        super("Export inventory data...(in harmony format)");
        setStockViewList(stockViewList);
        this.connection = connection;
        this.sourceStoreDataId = UIContext.get().getLicense().getDataExId();
        // The destination ID, the sale and verify flags, the remarks and the transport number all
        // come from the connection and the settings; unlike the other constructor, this one sets
        // no icon.
        this.destinationDataId = connection.getStorePushId();
        this.itemsSoldToDestination = settings.isItemSoldToDestination();
        this.verifyAtDestination = settings.isVerifyStock();
        this.storeOwnerName = UIContext.get().getLicense().getAccountName();
        this.feedbackRealtime = false;
        this.messageRemarks = "Exportation of " + stockViewList.size() + " items\n" + settings.getRemarks();
        this.freightTransportNo = settings.getFreightNo();
    }

    public AbstractSpikeActivityPlug getPluggable() {
        return exportWatchplug;
    }
    /**
     * One progress plug per action instance, shared by getPluggable and every performAction run;
     * it is created before any constructor body runs.
     */
    private final ExportStockPlug exportWatchplug = new ExportStockPlug();

    private int currentIndex;
    private int totalIndex;

    /**
     * Progress holder shown by the dialog manager: computeUpdate only flags it as started, while
     * performAction drives its index, message and completion.
     */
    private final class ExportStockPlug extends AbstractSpikeActivityPlug {

        public ExportStockPlug() {
            setMessage("Exporting Items For Store Harmony Inventory Exchange...");
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, final int row, final int col) throws Exception {
            setStarted(true);
        }

        @Override
        public ImageIcon getIcon() {
            return new ImageIcon(ImageResources.get().findIconImage("connect32.png"));
        }
    }
    private boolean exportComplete = false;
    private String delegateOutputStr;
    private boolean operationCancelled;

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // Taken from the logged-in user on each run, so any value given through setApprovedBy is
        // overwritten.
        approvedBy = UIContext.get().loadCurrentUser().getFullname();

        SimplePasswordInputField passKey = new SimplePasswordInputField();
        passKey.setQuestion("If You Would Like To Secure This Delegate File With A Password, Please Provide It Below (Max. 9 Characters, Min 4 Characters). Do Not Loose This Password, You Wont Be Able to Import the delegates until you provide the password:");

        char[] passKeyStr = (char[]) ops.takeInputBeforeContinue(passKey, 440, 350);
        String encodedKey = "";
        // A cancelled or empty password and a real one both go through MadexKeyMixer, so the
        // secureKey attribute is always written; only the mixer's input differs.
        if (passKeyStr != null && passKeyStr.length != 0) {
            MadexKeyMixer mix = new MadexKeyMixer(new String(passKeyStr));
            encodedKey = mix.mixer();
        } else {
            MadexKeyMixer mix = new MadexKeyMixer("");
            encodedKey = mix.mixer();
        }

        Double totalItemCount = 0d;

        HAXMLNode dataNode = new HAXMLNode("storeharmony", true);

        dataNode.addAttribute("version", "2.0");
        dataNode.addAttribute("sourceStoreId", sourceStoreDataId);
        dataNode.addAttribute("destStoreId", destinationDataId);
        dataNode.addAttribute("approvedBy", approvedBy);
        // generatedOn is the current clock time to the millisecond; the stored sentTime is not
        // used in the document.
        dataNode.addAttribute("generatedOn", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
        dataNode.addAttribute("itemsSoldToDestination", itemsSoldToDestination);
        dataNode.addAttribute("verifyStock", verifyAtDestination);
        dataNode.addAttribute("sourceStoreName", storeOwnerName);
        dataNode.addAttribute("realTime", feedbackRealtime);
        dataNode.addAttribute("remarks", messageRemarks);
        dataNode.addAttribute("transportId", freightTransportNo);
        // A local export takes the destination name, address and mobile number from this store's
        // own context and license; an external export takes them from the connection.
        if (connection == null) {
            dataNode.addAttribute("export", "local");
            dataNode.addAttribute("destStoreName", UIContext.get().getStoreName());
            dataNode.addAttribute("destStoreAddress", UIContext.get().getStoreAddress());
            dataNode.addAttribute("destAdminMobileNo", UIContext.get().getLicense().getAccountMobile());

        } else {
            dataNode.addAttribute("export", "external");
            dataNode.addAttribute("destStoreName", connection.getShopName());
            dataNode.addAttribute("destStoreAddress", connection.getFullAddress());
            dataNode.addAttribute("destAdminMobileNo", connection.getShopAdminMobileNo());
        }

        dataNode.addAttribute("secureKey", encodedKey);
        int sequence = 0;

        // Re-reads the items from the model so the export matches what the model holds at run
        // time, not at construction.
        if (stockViewModel != null) {
            stockViewList.clear();
            setStockViewList(stockViewModel.getCurrentItemList());
        }

        totalIndex = stockViewList.size();
        currentIndex = 0;

        // Sums the item volumes as a Double; e.g. volumes 2, 3 and 0.5 give a totalItemCount of
        // 5.5.
        for (ShopItemView shopItemView : stockViewList) {
            totalItemCount = totalItemCount + shopItemView.getVolume();
        }
        dataNode.addAttribute("totalItemCount", totalItemCount);

        // Progress runs from 0 up to the item count, and currentIndex rises by one per item in the
        // loop below.
        exportWatchplug.setProcessTotalIndex(totalIndex);
        exportWatchplug.setProcessStartIndex(0L);

        // The progress plug is handed to the dialog manager before the loop, which then updates it
        // item by item.
        ops.runProcessAndClose(exportWatchplug);
        for (ShopItemView shopItemView : stockViewList) {

            ShopItem item = shopItemView.loadItemObject();
            boolean manuBarCodeType = itemsSoldToDestination || item.getUsesManuBarCode();
            UnitPrice price = shopItemView.loadUnitPriceObject();

            HarmonyWebService service = UIContext.get().getHarmonyService();
            String pictureLink = item.getPictureFileLink();
            String imageUrl = "";

            // PROCESS IMAGE UPLOAD
            if (pictureLink != null && !pictureLink.equalsIgnoreCase("")) {
                // Each non-empty picture path is uploaded through storeFileInCloud, one call per
                // item; an unsuccessful response leaves imageUrl empty.
                SpikeResponseMap resp = service.storeFileInCloud(new File(pictureLink));
                if (resp.isSuccess()) {
                    imageUrl = resp.getFileCloudId();
                }
            }

            Long sPrice = price.getPriceSum();
            Long cPrice = price.getCostPrice();

            if (itemsSoldToDestination) {
                sPrice = 0l;
                cPrice = shopItemView.getUnitPrice();
            }

            // Both counters start at 0, so the first item reports progress 1 and passes index 0 to
            // getNode, which writes seqno 1.
            currentIndex++;
            sequence++;

            exportWatchplug.setProcessCurrentIndex(currentIndex);
            exportWatchplug.setMessage("Exporting " + shopItemView.getItemDescription());

            getNode(dataNode, shopItemView, sequence - 1);
        }

        exportComplete = true;

        // Marked complete only after every item node exists, and before the document is
        // serialized.
        exportWatchplug.setComplete(exportComplete);

        delegateOutputStr = dataNode.xmlOut();

        // saveData is given the XML text and the .shml extension; its boolean result picks the
        // success message or the retry message.
        boolean saved = ops.saveData(delegateOutputStr, ".shml");
        if (saved) {
            ops.notifyBeforeClosing(ha.lang.L.say("Inventory Data Saved Successfully", ""));
        } else {
            ops.notifyBeforeClosing(ha.lang.L.say("Could Not Save Inventory Data. Pls try again", ""));
        }
        // Removes the progress entry from the event view once the result has been reported.
        exportWatchplug.removeFromEventView(1);

    }

    /**
     * Appends an item child whose seqno is the zero-based index plus one, then lets the
     * ShopItemView fill it, passing the index and the item's volume as a double.
     */
    private HAXMLNode getNode(HAXMLNode dataNode, ShopItemView shopItemView, int sequence) {
        HAXMLNode dataItemNode = dataNode.newChild("item")
                .addAttribute("seqno", sequence + 1);

        dataItemNode = shopItemView.getNode(dataItemNode, sequence, false, shopItemView.getVolume().doubleValue());

        return dataItemNode;

    }

    public String getDelegateOutputStr() {
        return delegateOutputStr;
    }

    public boolean isOperationCancelled() {
        return operationCancelled;
    }

    /**
     * The progress counters are reset at the start of each performAction run.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getTotalIndex() {
        return totalIndex;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public Date getSentTime() {
        return sentTime;
    }

    public void setSentTime(Date sentTime) {
        this.sentTime = sentTime;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getDestinationDataId() {
        return destinationDataId;
    }

    /**
     * Like the other setters, this takes effect on the next performAction, which reads the field
     * when it writes the header attributes.
     */
    public void setDestinationDataId(String destinationDataId) {
        this.destinationDataId = destinationDataId;
    }

    public boolean isFeedbackRealtime() {
        return feedbackRealtime;
    }

    public void setFeedbackRealtime(boolean feedbackRealtime) {
        this.feedbackRealtime = feedbackRealtime;
    }

    public boolean isItemsSoldToDestination() {
        return itemsSoldToDestination;
    }

    public void setItemsSoldToDestination(boolean itemsSoldToDestination) {
        this.itemsSoldToDestination = itemsSoldToDestination;
    }

    public String getMessageRemarks() {
        return messageRemarks;
    }

    public void setMessageRemarks(String messageRemarks) {
        this.messageRemarks = messageRemarks;
    }

    public String getSourceStoreDataId() {
        return sourceStoreDataId;
    }

    public void setSourceStoreDataId(String sourceStoreDataId) {
        this.sourceStoreDataId = sourceStoreDataId;
    }

    public List<ShopItemView> getStockViewList() {
        return stockViewList;
    }

    /**
     * Final because the constructors call it, so a subclass override cannot run before the object
     * is set up.
     */
    public final void setStockViewList(List<ShopItemView> stockViewList) {
        this.stockViewList = stockViewList;
    }

    public String getStoreOwnerName() {
        return storeOwnerName;
    }

    public void setStoreOwnerName(String storeOwnerName) {
        this.storeOwnerName = storeOwnerName;
    }

    public boolean isVerifyAtDestination() {
        return verifyAtDestination;
    }

    public void setVerifyAtDestination(boolean verifyAtDestination) {
        this.verifyAtDestination = verifyAtDestination;
    }

}

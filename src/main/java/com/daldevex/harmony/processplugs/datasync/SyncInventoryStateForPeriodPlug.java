/*
 * Reports each day's stock movements in a date range to the Harmony web service. For every day,
 * computeUpdate queries locally grouped items for each exit audit type and then each entry audit
 * type. It turns each item into an ItemStateSyncList row, wraps the rows for that type in an
 * ItemStateSync, and serializes it with Gson. It posts the result through the postInventoryReport
 * activity. Progress and each post's outcome go to setMessage, between setStarted at the start and
 * setComplete at the end.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.operations.sales.ListAllItemsSoldTodayBroupByItemsOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class SyncInventoryStateForPeriodPlug extends AbstractSpikeActivityPlug {


    /**
     * Both dates are kept exactly as given; day boundaries are worked out per day inside
     * computeUpdate rather than here.
     */
    private final Date startDate;
    private final Date endDate;

    public SyncInventoryStateForPeriodPlug(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;

    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel contextTableModel, int row, int col) throws Exception {
        // computeUpdate declares throws Exception, so a query or post that throws skips the
        // setComplete call at the end.
        setStarted(true);

        // Each date in this list drives both loops below; if the list is empty, no query or post
        // runs and the plug goes straight to completion.
        List<Date> daysInBtw = CommonDateUtils.getAllDaysInPeriod(startDate, endDate);

        for (Date d : daysInBtw) {
//get items that left the stock
            AuditTypes[] exitStatuses = AuditTypes.getItemExitStatuses();

            // Every exit type has its own query and its own post, so one day can make as many
            // postInventoryReport calls as there are exit types that have items.
            for (AuditTypes auditType : exitStatuses) {
                // The bounds come from d alone, so each day is queried as a whole day whatever the
                // time of day on startDate or endDate.
                Date dayStart = CommonDateUtils.beginningOfTheDayFromMidnight(d);
                Date dayEnd = CommonDateUtils.endOfTheDayFromMidnight(d);

                HarmonyWebService webService = UIContext.get().getHarmonyService();

                setMessage("Preparing Report of Sold Stock...");
                List<ShopItemView> items =
                        new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByGroupOperations(dayStart, dayEnd, auditType).operate();
                setMessage("Preparing Report of Sold Stock..." + items.size() + " found");


                // A type with no items sends nothing, so a quiet day makes no network call at all.
                if (!items.isEmpty()) {
                    String storeId = UIContext.get().getLicenseId();
                    String datecode = CommonDateUtils.formatDate2(d);
                    String audittypeCode = auditType.getAccCode();

                    List<ItemStateSyncList> syncInfo = new ArrayList<ItemStateSyncList>();
                    for (ShopItemView item : items) {
                        String barcode = item.getBarcode();
                        String batchcode = item.getBatchCode();
                        // The id joins five values with dashes in a fixed order: storeId, barcode,
                        // batchcode, datecode and the audit type code. For example, "L1", "123",
                        // "B2", a day code D and type code X give "L1-123-B2-D-X". Rebuilding the
                        // same day gives the same ids. A null batch code is concatenated as the
                        // text "null".
                        String syncBatchId = storeId + "-" + barcode + "-" + batchcode + "-" + datecode + "-" + audittypeCode;
                        Global.log(this, "Sync Batch No: " + syncBatchId);

                        ItemStateSyncList syncItem = new ItemStateSyncList();
                        syncItem.setWebId(syncBatchId);
                        syncItem.setBarcode(barcode);
                        syncItem.setBatchcode(batchcode);
                        syncItem.setItemDescription(item.getItemDescription());
                        // The five category slots take the human, type, label, color and size
                        // names in that order; the entry loop fills them the same way.
                        syncItem.setItemCat1(item.getHumanName());
                        syncItem.setItemCat2(item.getTypeName());
                        syncItem.setItemCat3(item.getLabelName());
                        syncItem.setItemCat4(item.getColorName());
                        syncItem.setItemCat5(item.getSizeName());
                        // Every row for the day carries the day's end rather than d itself, so all
                        // rows for one day share one timestamp.
                        syncItem.setDate(dayEnd);
                        // Item volume goes into qtyOut even for entry types in the second loop;
                        // only the type field tells an exit row from an entry row.
                        syncItem.setQtyOut(item.getVolume());
                        syncItem.setType(auditType);


                        Global.log(this, "Sync Batch No: " + syncItem);

                        syncInfo.add(syncItem);
                    }

                    // Gson writes the fields of this wrapper directly, so the payload is an object
                    // whose syncInfo key holds the row list.
                    ItemStateSync itemStateSync = new ItemStateSync(syncInfo);
                    // The pattern has no zone part, so Gson formats each Date in the JVM's default
                    // time zone.
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .create();
                    LINT lint = UIContext.get().getLicense();
                    String syncData = gson.toJson(itemStateSync);
                    // The JSON is sent as the single "datamap" parameter along with the current
                    // license.
                    SpikeResponseMap resp = webService.invokeActivity("postInventoryReport", lint, "datamap", syncData);
                    // The outcome only changes the status message. The loops go on to the next
                    // type and day, a failed post is not retried, and later messages replace this
                    // one.
                    if (resp.isSuccess()) {
                        setMessage("Syncing Data...Successful! " + d);
                    } else {
                        setMessage("Syncing Data...Failed " + d);
                    }
                }

            }

//get items that entered the stock
            AuditTypes[] entryStatuses = AuditTypes.getItemEntryStatuses();

            // This loop repeats the exit loop with the entry query and the entry audit types, so
            // the same day can also post once per entry type that has items.
            for (AuditTypes auditType : entryStatuses) {
                Date dayStart = CommonDateUtils.beginningOfTheDayFromMidnight(d);
                Date dayEnd = CommonDateUtils.endOfTheDayFromMidnight(d);

                HarmonyWebService webService = UIContext.get().getHarmonyService();

                setMessage("Preparing Report of Entered Stock...");
                List<ShopItemView> items =
                        new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsEntryByGroupOperations(dayStart, dayEnd, auditType).operate();
                setMessage("Preparing Report of Entered Stock..." + items.size() + " found");


                if (!items.isEmpty()) {
                    String storeId = UIContext.get().getLicenseId();
                    String datecode = CommonDateUtils.formatDate2(d);
                    String audittypeCode = auditType.getAccCode();

                    List<ItemStateSyncList> syncInfo = new ArrayList<ItemStateSyncList>();
                    for (ShopItemView item : items) {
                        String barcode = item.getBarcode();
                        String batchcode = item.getBatchCode();
                        // The id has the same layout as the exit loop's, but the audit type code
                        // differs, so an item that both left and entered stock on one day gets
                        // distinct ids.
                        String syncBatchId = storeId + "-" + barcode + "-" + batchcode + "-" + datecode + "-" + audittypeCode;

                        ItemStateSyncList syncItem = new ItemStateSyncList();
                        syncItem.setWebId(syncBatchId);
                        syncItem.setBarcode(barcode);
                        syncItem.setBatchcode(batchcode);
                        syncItem.setItemCat1(item.getHumanName());
                        syncItem.setItemCat2(item.getTypeName());
                        syncItem.setItemCat3(item.getLabelName());
                        syncItem.setItemCat4(item.getColorName());
                        syncItem.setItemCat5(item.getSizeName());
                        syncItem.setItemDescription(item.getItemDescription());

                        syncItem.setDate(dayEnd);
                        syncItem.setQtyOut(item.getVolume());
                        syncItem.setType(auditType);


                        Global.log(this, "Sync Batch No: " + syncItem);

                        syncInfo.add(syncItem);
                    }

                    ItemStateSync itemStateSync = new ItemStateSync(syncInfo);
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .create();
                    LINT lint = UIContext.get().getLicense();
                    String syncData = gson.toJson(itemStateSync);
                    SpikeResponseMap resp = webService.invokeActivity("postInventoryReport", lint, "datamap", syncData);
                    if (resp.isSuccess()) {
                        setMessage("Syncing Data...Successful! " + d);
                    } else {
                        setMessage("Syncing Data...Failed " + d);
                    }
                }

            }
        }

        setComplete(true);
    }

    /**
     * This is the root of the posted JSON; renaming syncInfo changes the key the rows are sent
     * under.
     */
    private static final class ItemStateSync {
        private List<ItemStateSyncList> syncInfo;

        public ItemStateSync(List<ItemStateSyncList> syncInfo) {
            this.syncInfo = syncInfo;
        }

        public List<ItemStateSyncList> getSyncInfo() {
            return syncInfo;
        }

        public void setSyncInfo(List<ItemStateSyncList> syncInfo) {
            this.syncInfo = syncInfo;
        }
    }

    /**
     * Each row is one item for one audit type on one day. Gson reads and writes its fields
     * directly, so the field names, not the accessors, decide the JSON keys.
     */
    private static final class ItemStateSyncList {
        private String itemDescription;
        private String itemCat1;
        private String itemCat2;
        private String itemCat3;
        private String itemCat4;
        private String itemCat5;
        private String barcode;
        private String batchcode;
        private Double qtyOut;
        private AuditTypes type;
        private Date date;
        private String webId;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getBatchcode() {
            return batchcode;
        }

        public void setBatchcode(String batchcode) {
            this.batchcode = batchcode;
        }

        public String getItemDescription() {
            return itemDescription;
        }

        public void setItemDescription(String itemDescription) {
            this.itemDescription = itemDescription;
        }


        public Double getQtyOut() {
            return qtyOut;
        }

        public void setQtyOut(Double qtyOut) {
            this.qtyOut = qtyOut;
        }

        public AuditTypes getType() {
            return type;
        }


        public String getWebId() {
            return webId;
        }

        public String getItemCat1() {
            return itemCat1;
        }

        public void setItemCat1(String itemCat1) {
            this.itemCat1 = itemCat1;
        }

        public String getItemCat2() {
            return itemCat2;
        }

        public void setItemCat2(String itemCat2) {
            this.itemCat2 = itemCat2;
        }

        public String getItemCat3() {
            return itemCat3;
        }

        public void setItemCat3(String itemCat3) {
            this.itemCat3 = itemCat3;
        }

        public String getItemCat4() {
            return itemCat4;
        }

        public void setItemCat4(String itemCat4) {
            this.itemCat4 = itemCat4;
        }

        public String getItemCat5() {
            return itemCat5;
        }

        public void setItemCat5(String itemCat5) {
            this.itemCat5 = itemCat5;
        }

        public void setWebId(String webId) {
            this.webId = webId;
        }

        public void setType(AuditTypes type) {
            this.type = type;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        /**
         * This is used in the per-item log lines; it leaves out the five category fields.
         */
        @Override
        public String toString() {
            return "ItemStateSyncList{" +
                    "itemDescription=" + itemDescription +
                    ", barcode=" + barcode +
                    ", batchcode=" + batchcode +
                    ", qtyOut=" + qtyOut +
                    ", type=" + type +
                    ", date=" + date +
                    ", webId=" + webId +
                    '}';
        }
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }
}

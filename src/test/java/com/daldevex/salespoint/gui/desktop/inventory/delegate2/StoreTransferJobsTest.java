/*
 * Tests stock moving between stores: transfers to a branch and their reversal, refusal of a
 * transfer larger than the stock, counts of received items, sends and receipts through a local
 * HTTP service on a free port, lookups of which store holds an item, re-supply requests, transfers
 * kept unsent for a resend, exported and imported transfer files, the connections list refresh,
 * and the merging of received packs. A store switch is a call to StoreFixture.licensed with
 * another exchange id over the same database. As a result, a receipt adds to the same item rows
 * the sender stocked.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import static com.daldevex.harmony.plugin.ScreenReading.await;
import static com.daldevex.harmony.plugin.ScreenReading.column;
import static com.daldevex.harmony.plugin.ScreenReading.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultListDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.datasync.InventoryCollectionPack;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.TrackStockItemFromOtherStores;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.InventoryDelegateGroupInfo;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.InventoryTransferReceiver;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.TransferRequestBundle;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.TransfersBundleProcessing;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.models.DelegateManagementModel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.models.DelegateTransferPreviewTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.models.ShopConnectionListModel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.OrderItemsDelegatesFromOtherStoresTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.ImportOpenHarmony2DelegateFileForProcessingAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending.ExportStockInHarmony2FormatAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending.StockDelegateMessageSenderPlug;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.InventoryOnlineRecordWrapper;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.delegation.AbstractRemoteDelegateItemImportProvider;
import com.daldevex.salespoint.inventory.delegation.DelegateItemsToOtherStoreOperation;
import com.daldevex.salespoint.inventory.delegation.DeleteDelegatePointOperation;
import com.daldevex.salespoint.inventory.delegation.ListShopItemViewsForInflowDelegateOperation;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.inventory.delegation.ReverseDelegateTransferOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.standin.VendorServiceStandIn;
import com.google.gson.Gson;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Stock sent to another store: taken out of this store's stock, listed in the transfers register,
 * and put back when the transfer is reverted. The transfer actions name the route and push the
 * transfer to the cloud with the licence's data-exchange id, so the test runs the stock move and
 * the revert they run. Transfers through the cloud (the stand-in for the vendor's service) and
 * transfer files go from one store's licence to another's over this store's data: the tests
 * start behind the licence check, with the licence in memory as a licensed start leaves it.
 */
class StoreTransferJobsTest {

    @TempDir
    static Path folder;

    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "TR1");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    @Test
    void stockSentToABranchLeavesTheStoreIsRegisteredAndComesBackOnRevert() {
        // The saved branch connection is the destination of the transfer built below.
        ShopConnection ikeja = StoreFixture.branch("Ikeja Branch", "STORE-2");
        ShopItemView item = StoreFixture.item("9701", 1000L, 500L);
        assertTrue(StoreFixture.increaseStock(item, 10.0, staff, new Date()));
        ShopItemView sent = StoreFixture.view("9701");
        // invoiceVolume on the view carries the quantity to send: 3 of the 10 in stock.
        sent.setInvoiceVolume(3.0);
        DelegateOps transfer = new DelegateOps();
        transfer.setFreightNo("TRF-9701");
        transfer.setRemarks("Weekly restock");
        transfer.setUseCompose(Boolean.FALSE);

        // the move "Transfer Stock To Another Physical Store..." runs once the quantities are verified
        assertTrue(new DelegateItemsToOtherStoreOperation(ikeja, transfer, Arrays.asList(sent), staff, new Date(), "STORE-1").operate());
        // The 10 in stock minus the 3 sent leaves 7. The view is loaded again because sent still
        // holds its old volume.
        assertEquals(7.0, StoreFixture.view("9701").getVolume());

        // The register model is built as the transfers plugin loads it and can fill later, so the
        // test waits for its one row.
        AbstractDataManagementTableModel<DelegateOps> register = new TransfersManagementPlugin().lazyLoadDataTableModel();
        await(() -> register.getCurrentItemList().size() == 1, "the transfer registered");
        DelegateOps registered = register.getCurrentItemList().get(0);
        assertEquals("TRF-9701", registered.getFreightNo());
        assertEquals("Ikeja Branch", registered.getDestName());
        // The registered transfer keeps the freight number, the branch's shop name as destination,
        // and the 3 units sent.
        assertEquals(3.0, registered.getTotalRetailsUnits());

        // what "Delete & Revert This Transfer..." runs once the cloud has dropped the transfer
        assertTrue(new ReverseDelegateTransferOperation(registered, staff, staff).operate());
        // Reverting adds the 3 units back, so 7 + 3 = 10. The same staff keys fill both user
        // arguments.
        assertEquals(10.0, StoreFixture.view("9701").getVolume());
    }

    @Test
    void aTransferOfMoreThanTheStockHoldsIsRefusedAndNotSaved() {
        ShopConnection lekki = StoreFixture.branch("Lekki Branch", "STORE-3");
        assertTrue(StoreFixture.increaseStock(StoreFixture.item("9708", 1000L, 500L), 2.0, staff, new Date()));
        ShopItemView sent = StoreFixture.view("9708");
        // 5 units are asked for against 2 held. The operation returns false, and the volume still
        // reads 2, so nothing was deducted.
        sent.setInvoiceVolume(5.0);
        DelegateOps transfer = new DelegateOps();
        transfer.setFreightNo("TRF-9708");
        transfer.setUseCompose(Boolean.FALSE);

        assertFalse(new DelegateItemsToOtherStoreOperation(lekki, transfer, Arrays.asList(sent), staff, new Date(), "STORE-1").operate());
        assertEquals(2.0, StoreFixture.view("9708").getVolume());
    }

    @Test
    void aCountTypedIntoTheReceivedItemsTableCompletesTheCount() {
        // One received line that expects 4.0 units for barcode 9707. Null fills the remaining
        // constructor arguments here and in the model.
        AbstractRemoteDelegateItemImportProvider item = new AbstractRemoteDelegateItemImportProvider(4.0, null);
        item.setRemoteInternalBarcode("9707");
        DelegateManagementModel received = new DelegateManagementModel(null, Arrays.asList(item), null);

        // the count typed into "Qty Counted"
        received.setValueAt("4", 0, 3);

        // Column 3 of row 0 takes the typed count as text. Counting 4 of the 4 expected makes the
        // audited total 4 and marks the list as fully audited.
        assertEquals(4.0, received.getTotalAuditedVol());
        assertTrue(received.isAllAudited());
    }

    /**
     * Sends 4 of a new item, 10 in stock, from store "from" to store "to" through the cloud, then
     * opens the receiving store and gives the pending batch it finds there.
     */
    private static InventoryDelegateGroupInfo sendFourThroughTheCloud(String barcode, String from, String to, String cloud) throws Exception {
        // Creates the item with 10 in stock and asks to send 4 of them.
        ShopItemView sent = StoreFixture.entered(barcode, 1000L, "", 10.0, staff, new Date());
        sent.setInvoiceVolume(4.0);
        DelegateOps transfer = new DelegateOps();
        transfer.setFreightNo("TRF-" + barcode);
        // The sender's licence is made current before the send, so the package goes out as
        // EXCH-from to the given cloud address. The receiving branch is registered under that
        // licence.
        StoreFixture.licensed("EXCH-" + from, cloud);
        ShopConnection receiver = StoreFixture.branch("Store " + to, "EXCH-" + to);
        // The plug's computeUpdate runs on the test thread with a fresh executor model and zeros
        // for its two numeric arguments. It uploads the package built by StockTransferProcessing.
        new StockDelegateMessageSenderPlug("EXCH-" + to, transfer, new StockTransferProcessing(Arrays.asList(sent), "TRF-" + barcode, receiver)
                .createTransferPackage(), staff, new Date(), "TRF-" + barcode, true, Arrays.asList(sent))
                .computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);

        // After switching to the receiver's licence and registering the sender as its branch, the
        // first pending batch is returned. Each test gives the service its own folder, so this
        // batch is the one just sent.
        StoreFixture.licensed("EXCH-" + to, cloud);
        StoreFixture.branch("Store " + from, "EXCH-" + from);
        return UIContext.get().getApiConnect().getTransferDetails().getPendings().get(0);
    }

    @Test
    void aTransferSentThroughTheCloudIsAcceptedIntoTheOtherStoresStock() throws Exception {
        // Port 0 lets the service take a free port, which is read back to build the cloud address.
        VendorServiceStandIn standIn = new VendorServiceStandIn(0, folder.resolve("cloud").toFile());
        String cloud = "http://127.0.0.1:" + standIn.getPort();
        // The dialog closer stays open for the whole exchange and is closed by try-with-resources
        // before the finally block stops the service.
        try (AnsweringDialogs.DialogCloser dialogs = AnsweringDialogs.closeOthers(folder.toFile())) {
            InventoryDelegateGroupInfo pending = sendFourThroughTheCloud("9702", "A", "B", cloud);
            // what "accept incoming transfers" runs at the other store for the batch chosen
            ShopConnection source = new LoadShopConnectionViaPushOperation(pending.getSourceStoreId()).operate();
            // UPDATE_DIRECTLY is the option used when an item already exists at the receiver. 9702
            // already exists because both stores share this database.
            TransfersBundleProcessing accept = new TransfersBundleProcessing(source, pending, StockImportConflictOption.UPDATE_DIRECTLY, staff, staff);
            TransferRequestBundle bundle = accept.getTransferBundle(null);

            // Column 7 of the preview lists barcodes, and only its first entry is compared,
            // against 9702.
            assertEquals(List.of("9702"), column(new DelegateTransferPreviewTableModel(bundle.getLbundle()), 7).subList(0, 1));
            assertTrue(accept.acceptAndProcess(bundle));
            // Sending did not lower the 10 entered, so accepting 4 gives 10 + 4 = 14.
            assertEquals(14.0, StoreFixture.view("9702").getVolume());
        } finally {
            // The service is stopped in finally so its port is released even when an assertion
            // fails.
            standIn.stop();
        }
    }

    @Test
    void closingTheApprovalOfAnIncomingTransferEndsItsReceiverAndLeavesTheStock() throws Exception {
        VendorServiceStandIn standIn = new VendorServiceStandIn(0, folder.resolve("cloud-closed").toFile());
        String cloud = "http://127.0.0.1:" + standIn.getPort();
        try (AnsweringDialogs.DialogCloser dialogs = AnsweringDialogs.closeOthers(folder.toFile())) {
            InventoryDelegateGroupInfo pending = sendFourThroughTheCloud("9706", "C", "D", cloud);
            // the other store opens the pending batch and closes the approval window unanswered
            InventoryTransferReceiver receiver = new InventoryTransferReceiver(pending);
            // The receiver runs on the test thread with no answer to its approval window. It ends
            // complete without importing, so 9706 keeps the 10 entered.
            receiver.computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);

            assertTrue(receiver.isComplete());
            assertEquals(10.0, StoreFixture.view("9706").getVolume());
        } finally {
            standIn.stop();
        }
    }

    @Test
    void aLookupOfAnItemListsTheOtherStoreThatHoldsIt() throws Exception {
        VendorServiceStandIn standIn = new VendorServiceStandIn(0, folder.resolve("cloud-where").toFile());
        String cloud = "http://127.0.0.1:" + standIn.getPort();
        try {
            InventoryCollectionPack pack = new InventoryCollectionPack();
            // A one-item pack is built from JSON fields and addressed to store EXCH-G in save
            // mode.
            pack.setFastSaveData(List.of(new Gson().fromJson("{\"webId\":\"W-9709\",\"barcode\":\"9709\",\"itemDescription\":\"Rice 9709\"}", InventoryItemWrapper.class)));
            pack.setDestStore("EXCH-G");
            pack.setMode("save");
            StoreFixture.licensed("EXCH-G", cloud);
            // The pack is turned into JSON, zipped and pushed under G's licence. The push has to
            // report success before the lookup runs.
            assertTrue(UIContext.get().getApiConnect().updateInventoryBulk(ZipTech.zipStringDataToBytes(new StringBuilder(new Gson().toJson(pack))), null).isSuccess());

            // Store H then looks up 9709. That item exists only in the data pushed for G, so one
            // row means one other store holds it.
            StoreFixture.licensed("EXCH-H", cloud);
            PlainTableReportPlainPanel stores = new PlainTableReportPlainPanel();
            new TrackStockItemFromOtherStores("9709", stores).computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);
            assertEquals(1, ((TableModel) field(stores, "flowModel")).getRowCount());
        } finally {
            standIn.stop();
        }
    }

    @Test
    void aReSupplyRequestAsksOnceForEachRowGivenAQuantityHoweverOftenItIsEdited() {
        OrderItemsDelegatesFromOtherStoresTablePanel request = new OrderItemsDelegatesFromOtherStoresTablePanel();
        // The panel's private items model is read with field, and rows are added as the lookup at
        // another store would return them.
        GenericInventoryTableModel rows = field(request, "itemsTableModel");
        // the rows as the lookup in the other store lists them
        for (String barcode : new String[]{"9801", "9802"}) {
            InventoryOnlineRecordWrapper record = new InventoryOnlineRecordWrapper();
            record.setBarcode(barcode);
            record.setShelfPrice(1000L);
            record.setLocalStoreQty(20.0);
            rows.addItemToTable(new ShopItemView(record));
        }
        // Column 5 takes the requested quantity. Row 0 is set to 2 and then 3, and row 1 to 4.
        // Submitting gives two distinct views asking for 3 and 4, a total of 7, so the overwritten
        // 2 is not asked for.
        rows.setValueAt("2", 0, 5);
        rows.setValueAt("3", 0, 5);
        rows.setValueAt("4", 1, 5);

        List<ShopItemView> asked = request.inputAfterSubmit();
        assertEquals(2, asked.size());
        assertTrue(asked.get(0) != asked.get(1));
        assertEquals(3.0 + 4.0, asked.get(0).getInvoiceVolume() + asked.get(1).getInvoiceVolume());
    }

    @Test
    void aTransferSentWhileTheCloudCannotBeReachedIsKeptUnsentForAResend() throws Exception {
        int down;
        // The socket is opened and closed on a free port, which leaves a local port with nothing
        // listening. The cloud address below therefore cannot be reached.
        try (ServerSocket socket = new ServerSocket(0)) {
            down = socket.getLocalPort();
        }
        try (AnsweringDialogs.DialogCloser dialogs = AnsweringDialogs.closeOthers(folder.toFile())) {
            ShopItemView sent = StoreFixture.entered("9707", 1000L, "", 10.0, staff, new Date());
            sent.setInvoiceVolume(4.0);
            DelegateOps transfer = new DelegateOps();
            transfer.setFreightNo("TRF-9707");
            StoreFixture.licensed("EXCH-E", "http://127.0.0.1:" + down);
            // The receiver is registered under E's licence before the send, which then fails to
            // reach the cloud.
            ShopConnection receiver = StoreFixture.branch("Store F", "EXCH-F");
            new StockDelegateMessageSenderPlug("EXCH-F", transfer, new StockTransferProcessing(Arrays.asList(sent), "TRF-9707", receiver)
                    .createTransferPackage(), staff, new Date(), "TRF-9707", true, Arrays.asList(sent))
                    .computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);
        }

        // the saved pack is what "Send or Resend Transfer Request Now..." uploads later
        DelegateOps kept = ((List<DelegateOps>) new DefaultListDataOperation(DelegateOps.class).operate()).stream()
                .filter(ops -> "TRF-9707".equals(ops.getFreightNo())).findFirst().orElseThrow();
        // The transfer is still saved after the failed upload: sentSuccess is false, and the
        // outgoing data contains the freight number.
        assertFalse(kept.getSentSuccess());
        assertTrue(kept.getDelegateDataOut().contains("TRF-9707"));
    }

    @Test
    void anExportedTransferFileRaisesTheStockOfItsItemsWhereItIsImported() throws Exception {
        List<ShopItemView> items = Arrays.asList(StoreFixture.entered("9703", 1000L, "", 5.0, staff, new Date()),
                StoreFixture.entered("9704", 1000L, "", 2.0, staff, new Date()));
        // Both actions share this dialog set. Its one answer is an empty char array, and its file
        // field names the transfer file.
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>().answer((Object) new char[0]);
        ops.file = folder.resolve("items.shml").toFile();
        StoreFixture.licensed("EXCH-A", null);
        // The export runs as store A and the import as store B, both with a null cloud address.
        new ExportStockInHarmony2FormatAction(items).performAction(ops);

        StoreFixture.licensed("EXCH-B", null);
        new ImportOpenHarmony2DelegateFileForProcessingAction(ops.file, null).performAction(ops);

        // plugErrors collects errors reported by the actions, so an empty list means the import
        // raised none.
        assertEquals(List.of(), ops.plugErrors);
        // Each import adds the exported quantity to the shared rows: 5 + 5 = 10 and 2 + 2 = 4.
        assertEquals(10.0, StoreFixture.view("9703").getVolume());
        assertEquals(4.0, StoreFixture.view("9704").getVolume());
    }

    @Test
    void anExportSavedOverAnExistingFileIsWrittenUnderTheNameChosen() throws Exception {
        // The target file already exists with other content before the export.
        File chosen = Files.write(folder.resolve("weekly.shml"), "last week".getBytes()).toFile();
        List<ShopItemView> items = Arrays.asList(StoreFixture.entered("9705", 1000L, "", 3.0, staff, new Date()));
        // the save dialog is the program's own; the file picked in it is the existing one
        AnsweringDialogs<Object> ops = new AnsweringDialogs<Object>() {
            @Override
            public File askForFilenameWithNull(String ext, String info) {
                // Only the filename prompt is replaced, by the program's own dialog. The closer
                // below picks the existing file in it.
                return new NiceDialogInteractionManager<Object>().askForFilenameWithNull(ext, info);
            }
        }.answer((Object) new char[0]);
        StoreFixture.licensed("EXCH-A", null);
        try (AnsweringDialogs.DialogCloser dialogs = AnsweringDialogs.closeOthers(chosen)) {
            new ExportStockInHarmony2FormatAction(items).performAction(ops);
        }

        // No extra .shml suffix is added to the picked name. Importing that file then raises 3 to
        // 3 + 3 = 6.
        assertFalse(new File(chosen.getPath() + ".shml").exists(), ops.notices.toString());
        StoreFixture.licensed("EXCH-B", null);
        new ImportOpenHarmony2DelegateFileForProcessingAction(chosen, null).performAction(ops);
        assertEquals(List.of(), ops.plugErrors);
        assertEquals(6.0, StoreFixture.view("9705").getVolume());
    }

    @Test
    void aDeletedConnectionLeavesTheConnectionsListAndItsSelectionAtTheTimedRefresh() throws Exception {
        StoreFixture.branch("Apapa Branch", "STORE-7");
        ShopConnectionListModel connections = new ShopConnectionListModel();
        // Removing the model from the updater leaves only the explicit onUpdateRefresh call below
        // to refresh it, so the test controls when the refresh happens.
        UIContext.get().getModelUpdater().deRegisterUpatable(connections);
        JList<Object> list = new JList<>(connections);
        // The new branch is expected as the last element, and it is selected in a JList over the
        // model.
        int last = connections.getSize() - 1;
        ShopConnection apapa = (ShopConnection) connections.getElementAt(last);
        assertEquals("Apapa Branch", apapa.getShopName());
        list.setSelectedIndex(last);

        assertTrue(new DeleteDelegatePointOperation(apapa).operate());
        connections.onUpdateRefresh(new Date());
        // The empty invokeAndWait lets work that the refresh posted to the event thread finish
        // before the checks.
        SwingUtilities.invokeAndWait(() -> { });

        // The list has one element fewer, so its size equals the old last index. The deleted row's
        // selection is cleared to -1.
        assertEquals(last, connections.getSize());
        assertEquals(-1, list.getSelectedIndex());
    }

    @Test
    void anItemReceivedFromABranchInTwoPacksIsListedOnceWithItsTotals() {
        ShopConnection yaba = StoreFixture.branch("Yaba Branch", "STORE-9");
        ShopItemView item = StoreFixture.item("9710", 1000L, 500L);
        DelegateIncomingMessage received = new DelegateIncomingMessage();
        received.setConnection(yaba);
        // The incoming message is saved before the packs that refer to it.
        assertTrue(new DefaultSaveDataOperation<>(received).operate());
        for (double quantity : new double[]{3.0, 2.0}) {
            NewStockPack pack = new NewStockPack();
            pack.setItem(item.loadItemObject());
            pack.setTransfer(received);
            pack.setQuantity(quantity);
            // The first pack brings 3 units at 10 and the second 2 units at 12.
            pack.setUnitSellingPrice(quantity == 3.0 ? 10L : 12L);
            assertTrue(new DefaultSaveDataOperation<>(pack).operate());
        }

        List<ShopItemView> listed = new ListShopItemViewsForInflowDelegateOperation.ListShopItemViewsForDestinationStoreOperation(yaba).operate();
        assertEquals(1, listed.size());
        assertEquals(5.0, listed.get(0).getVolume());
        // The two packs merge into one row with volume 3 + 2 = 5. Its unit price is the summed
        // value 3 × 10 + 2 × 12 = 54, not a per-unit average.
        assertEquals(3 * 10L + 2 * 12L, listed.get(0).getUnitPrice());
        assertEquals("9710", listed.get(0).getBarcode());
    }
}

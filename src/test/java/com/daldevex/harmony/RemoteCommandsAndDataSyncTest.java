/*
 * Each test opens a store in a temporary folder with staff member ST-1 and an item with barcode
 * 6150000001. It also runs a VendorServiceStandIn on a free port that records what each store
 * uploads. Connectors built for EXCH-A and EXCH-B put data into that service; a plug or cloud
 * command is then run directly, and the result is read from the local database or from
 * StandInRecords. Where a plug reads its licence, StoreFixture.licensed puts one in memory that
 * points at the same base URL. Helpers post invoices and cash expenses as the forms do, and
 * activate persists a staff member's active flag.
 */
package com.daldevex.harmony;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.expenses.ExpensePostingManagementAction;
import com.daldevex.harmony.plugin.accounts.expenses.ExpenseRequest;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InvoiceInfoWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StaffWrapper;
import com.daldevex.harmony.processplugs.datasync.AuditDiscountUpdateCommand;
import com.daldevex.harmony.processplugs.datasync.AuditStaffUpdateCommand;
import com.daldevex.harmony.processplugs.datasync.DirectInvoiceOnlineSyncPlug;
import com.daldevex.harmony.processplugs.datasync.ForexPriceUpdateCommand;
import com.daldevex.harmony.processplugs.datasync.InventoryCollectionPack;
import com.daldevex.harmony.processplugs.datasync.InventoryLightStockLevelForItemsFastSyncPlug;
import com.daldevex.harmony.processplugs.datasync.InventorySyncManagerCustomListPlug;
import com.daldevex.harmony.processplugs.datasync.RemoteCommandExecutorPlug;
import com.daldevex.harmony.processplugs.datasync.StaffDataSyncPlug;
import com.daldevex.harmony.processplugs.datasync.StoreExpenseTypeDataSyncPlug;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.audit.ListUnitPriceAuditForItemOperation;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.CloudStockLevel;
import com.daldevex.salespoint.operations.invoicing.PostInvoiceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.UserKeyOperations;
import com.daldevex.standin.StandInRecords;
import com.daldevex.storeharmony.services.DomainSettingsDataSyncPlug;
import com.daldevex.standin.VendorServiceStandIn;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Background cloud work of a till whose store is known to the stand-in for the vendor's service
 * as EXCH-A: commands sent from another store and carried out here as the remote command plug
 * carries them out, and the staff upload of the data sync. The plugs read the store and its API
 * key from the licence; the tests start behind that, with the connector the licence would give.
 */
class RemoteCommandsAndDataSyncTest {

    private VendorServiceStandIn standIn;
    private String baseUrl;
    /**
     * ST-1, the staff member created at start; tests use it both as the acting user and as the
     * staff record under test.
     */
    private UserKeys admin;
    /**
     * The item entered at start; the invoice helper changes its VAT and volume settings.
     */
    private ShopItemView item;

    @BeforeEach
    void start(@TempDir Path folder) throws Exception {
        // Port 0 picks a free port, read back through getPort to build baseUrl; uploads are kept
        // under the cloud folder.
        standIn = new VendorServiceStandIn(0, new File(folder.toFile(), "cloud"));
        baseUrl = "http://127.0.0.1:" + standIn.getPort();
        StoreFixture.open(folder);
        admin = StoreFixture.staff("ST-1");
        item = StoreFixture.entered("6150000001", 25000, "6150000001", 1.0, admin, new Date());
    }

    @AfterEach
    void stop() {
        standIn.stop();
        StoreFixture.close();
    }

    @Test
    void aPriceChangeSentFromAnotherStoreIsAppliedToTheLocalItem() throws Exception {
        HarmonySyncAPIConnector till = new HarmonySyncAPIConnector(baseUrl, "", "EXCH-A");
        // The same date format reads the item JSON and writes the pack.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        // The online record W-1 carries the local item's barcode, and the price change below is
        // addressed to W-1.
        InventoryItemWrapper online = gson.fromJson("{\"webId\":\"W-1\",\"uniqueWebId\":\"W-1\",\"barcode\":\"6150000001\","
                + "\"itemDescription\":\"Malt 6150000001\",\"type\":\"PRODUCT\",\"currency\":\"NGN\",\"exchRates\":1.0}", InventoryItemWrapper.class);
        InventoryCollectionPack pack = new InventoryCollectionPack();
        pack.setFastSaveData(Collections.singletonList(online));
        pack.setDestStore("EXCH-A");
        pack.setStoreId("LIC-A");
        // Saves with EXCH-A as destination; the pack is sent as zipped JSON.
        pack.setMode("save");
        assertTrue(till.updateInventoryBulk(ZipTech.zipStringDataToBytes(new StringBuilder(gson.toJson(pack))), null).isSuccess());

        UnitPrice newPrice = new UnitPrice();
        newPrice.setPriceSum(30000L);
        newPrice.setBulkUnitPrice(28000L);
        newPrice.setPromoUnitPrice(27000L);
        newPrice.setLoyaltyPrice(27000L);
        newPrice.setCostPrice(21000L);
        // The change is sent through the EXCH-B connector, and EXCH-A's till is expected to apply
        // it once its command plug runs.
        assertTrue(new HarmonySyncAPIConnector(baseUrl, "", "EXCH-B").updateChannelPrices("W-1", "EXCH-B", newPrice).isSuccess());

        // the remote command plug run once, with the connector the store's cloud login leaves
        Field connect = UIContext.class.getDeclaredField("apiConnect");
        connect.setAccessible(true);
        connect.set(UIContext.get(), till);
        HADataBinder.set("enable.inventory.alertoneverychange", Boolean.FALSE);
        new RemoteCommandExecutorPlug(true).computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);

        ShopItemView changed = StoreFixture.view("6150000001");
        assertEquals(30000L, changed.getUnitPrice());
        assertEquals(28000L, changed.loadUnitPriceObject().getBulkUnitPrice());
        // The item's first audit entry records the cost before and after; 21000 is the cost sent
        // in the change.
        UnitPriceAudit audit = new ListUnitPriceAuditForItemOperation(changed).operate().get(0);
        assertEquals(12500L, audit.getCostPriceBefore());
        assertEquals(21000L, audit.getCostPriceAfter());
        // The same item id shows the price was changed in place rather than on a new item.
        assertEquals(item.getItemId(), changed.getItemId());
        // the changed item goes up with the store's next inventory upload, its licence in memory
        StoreFixture.licensed("EXCH-A", baseUrl);
        InventorySyncManagerCustomListPlug upload = new InventorySyncManagerCustomListPlug(changed, "save");
        upload.computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);
        // The plug's message is shown if the upload does not complete.
        assertTrue(upload.isComplete(), upload.getMessage());
    }

    @Test
    void theStaffSyncUploadsEachActiveStaffMemberWithTheirRoles() throws Exception {
        activate(admin);
        UserKeys sales = StoreFixture.staff("ST-2");
        sales.setRoleName(KeyType.SALES_KEY);
        activate(sales);
        // ST-3 is created but never activated, so it must be left out of the upload.
        StoreFixture.staff("ST-3");
        boolean synced = new StaffDataSyncPlug().doSync(new HarmonySyncAPIConnector(baseUrl, "", "EXCH-A"), new Date(), "LIC-A", null, 0, 0);

        assertTrue(synced);
        List<JsonElement> uploads = StandInRecords.of(standIn, "EXCH-A", "setStoreAccounts");
        // All active staff go up in a single setStoreAccounts call, which must hold two role
        // entries.
        assertEquals(1, uploads.size());
        JsonObject upload = uploads.get(0).getAsJsonObject();
        assertEquals(2, upload.getAsJsonArray("staffRoles").size());
        assertTrue(upload.toString().contains("\"ST-1\"") && upload.toString().contains("\"ST-2\""), upload.toString());
        assertFalse(upload.toString().contains("\"ST-3\""), upload.toString());
    }

    @Test
    void theStaffSyncLeavesTheStaffPasswordBehind() throws Exception {
        admin.setPassword("secret-ST-1");
        activate(admin);
        assertTrue(new StaffDataSyncPlug().doSync(new HarmonySyncAPIConnector(baseUrl, "", "EXCH-A"), new Date(), "LIC-A", null, 0, 0));

        String upload = StandInRecords.of(standIn, "EXCH-A", "setStoreAccounts").toString();
        assertTrue(upload.contains("\"ST-1\""), upload);
        // The password set just before activation must not appear anywhere in the upload.
        assertFalse(upload.contains("secret-ST-1"), upload);
    }

    @Test
    void aDomainsSettingsGoUpWithTheStoreAndWhoLastChangedThem() throws Exception {
        HADataBinder.set("receipt.printing.font", "Courier");
        HADataBinder.set("settings.woocommerce.hasRunOnce", "yes");
        // The sync reads settings through a DomainHADataBinder over the live UIContext.
        DomainSettingsDataSyncPlug sync = new DomainSettingsDataSyncPlug(new DomainHADataBinder(UIContext.get()), UIContext.get());

        assertTrue(sync.doSync(new HarmonySyncAPIConnector(baseUrl, "", "EXCH-A"), new Date(), "LIC-A", new SpikeActivityPlugExecutorModel(), 0, 0));

        List<JsonElement> uploads = StandInRecords.of(standIn, "EXCH-A", "setShopSettings");
        assertEquals(1, uploads.size());
        String settings = uploads.get(0).toString();
        // Setting keys go up prefixed with the licence id and '-', alongside the value and ST-1.
        assertTrue(settings.contains("\"LIC-A-receipt.printing.font\"") && settings.contains("\"Courier\"")
                && settings.contains("\"ST-1\""), settings);
        // The hasRunOnce setting must stay out of the upload.
        assertFalse(settings.contains("hasRunOnce"), settings);
    }

    @Test
    void aUserUpdateFromTheCloudLeavesTheStoresAdminAccountAsItIs() {
        activate(admin);
        StoreFixture.licensed("EXCH-A", baseUrl);
        ShopInfo shop = new ShopInfo();
        shop.setDataExchangeId("EXCH-A");
        assertTrue(new DefaultSaveDataOperation<ShopInfo>(shop).operate());
        CloudCommand update = new CloudCommand();
        // The metadata is KEY:VALUE entries each ended by ';', here asking to move ST-1 to sales,
        // rename it and deactivate it.
        update.setCommandMetaData("USER_ID:ST-1;ROLE:SALES;FIRSTNAME:Someone;ACTIVE:false;");
        new AuditStaffUpdateCommand().handleCommand(null, admin, admin, update);
        // Cleared before the checks, so no shop record left in UIContext by the command outlives
        // the test.
        UIContext.get().removeKey("SHOP_INFO");

        UserKeys stored = new UserKeyOperations.LoadUserByStaffIdOperation("ST-1").operate();
        // Role, first name and active flag all stay as stored, because ST-1 is the store's admin.
        assertEquals(KeyType.ADMIN_KEY, stored.getRoleName());
        assertEquals("Staff", stored.getFirstname());
        assertTrue(stored.getActivated());
    }

    @Test
    void aDiscountFromTheCloudLowersTheTotalOfAnInvoiceWithoutVat() throws Exception {
        CustomerInvoice invoice = invoice("INV-1", StoreFixture.customer("2000000001"));
        CloudCommand discount = new CloudCommand();
        discount.setItemDescribe("INV-1");
        // JSON metadata asking for a bulk rate of 10.0 on invoice INV-1.
        discount.setCommandMetaData("{\"useBulkRate\":true,\"bulkRate\":10.0}");
        // the invoice sync that the discount starts in the background ends before the store closes
        ExecutorService plugs = Executors.newSingleThreadExecutor();
        SpikeActivityPlugExecutorModel background = UIContext.get().getBackgroundProcessExecModel();
        // Routes background plugs to a private executor, so the sync the discount starts can be
        // waited for before the store closes.
        background.setSystemThreadService(plugs);
        try {
            new AuditDiscountUpdateCommand().handleCommand(null, admin, admin, discount);
        } finally {
            // Restores the context's own thread service, so later background work is not sent to
            // the executor being shut down.
            background.setSystemThreadService(UIContext.get().getSystemThreadService());
            plugs.shutdown();
            // Waits up to 30 seconds; a timeout only returns false, and that result is not
            // checked.
            plugs.awaitTermination(30, TimeUnit.SECONDS);
        }

        CustomerInvoice discounted = (CustomerInvoice) new DefaultLoadByIdentityOperation(invoice.getId(), CustomerInvoice.class).operate();
        // The expected total is two units at 22500 each, 45000.
        assertEquals(Long.valueOf(2 * 22500), discounted.getTotalCostofItems());
    }

    @Test
    void anInvoiceMailedToTheCustomerShowsTheirEmailAddress() {
        Customer customer = StoreFixture.customer("2000000002");
        customer.setEmailAddress("buyer@shop.test");
        assertTrue(new DefaultUpdateDataOperation<Customer>(customer).operate());
        CustomerInvoice invoice = invoice("INV-2", customer);
        LINT licence = StoreFixture.licensed("EXCH-A", baseUrl);
        licence.setDefaultCurrency("NGN");
        String store = licence.getLicenseCode();
        // An empty shop record is saved before loadShopInfo is called for the customer wrapper;
        // its SHOP_INFO entry is cleared once the receipt is built.
        assertTrue(new DefaultSaveDataOperation<ShopInfo>(new ShopInfo()).operate());

        // the receipt the invoice sync mails after its upload, from the records it builds for the upload
        String receipt = new DirectInvoiceOnlineSyncPlug(invoice).createHTMLReceiptData(licence,
                new CustomerDataWrapper(customer, UIContext.get().loadShopInfo(), store), new InvoiceInfoWrapper(invoice, store, admin),
                new ArrayList<>(), new StaffWrapper(admin, store)).toString();
        UIContext.get().removeKey("SHOP_INFO");

        assertTrue(receipt.contains("buyer@shop.test"), receipt);
    }

    @Test
    void twoExpensesOfTheDayUnderOneHeadingBothGoUp() throws Exception {
        Supplier vendor = new Supplier();
        vendor.setBusinessName("Diesel Depot");
        vendor.setStoreAccountNo("SUP-1");
        // Both expenses name this supplier.
        assertTrue(new DefaultSaveDataOperation<Supplier>(vendor).operate());
        postCashExpense(300L, vendor);
        postCashExpense(500L, vendor);

        new StoreExpenseTypeDataSyncPlug().doSync(new HarmonySyncAPIConnector(baseUrl, "", "EXCH-A"), new Date(), "LIC-A", null, 0, 0);

        // Two expenses on the same day under the same heading must give two ShopExpenses records,
        // not one.
        assertEquals(2, StandInRecords.of(standIn, "EXCH-A", "saveGeneric:ShopExpenses").size());
    }

    @Test
    void anExpensePostedWithoutAVendorGoesUp() throws Exception {
        // An expense with a null supplier must still be uploaded.
        postCashExpense(300L, null);

        new StoreExpenseTypeDataSyncPlug().doSync(new HarmonySyncAPIConnector(baseUrl, "", "EXCH-A"), new Date(), "LIC-A", null, 0, 0);

        assertEquals(1, StandInRecords.of(standIn, "EXCH-A", "saveGeneric:ShopExpenses").size());
    }

    @Test
    void aForexRateUpdateFromTheCloudIsReportedCarriedOut() {
        CloudCommand update = new CloudCommand();
        // One rate entry in KEY:VALUE form, ended by ';'.
        update.setCommandMetaData("USD:1500;");
        new ForexPriceUpdateCommand().handleCommand(null, admin, admin, update);

        // The command is expected to mark the CloudCommand it was given as EXECUTED.
        assertEquals("EXECUTED", update.getCommandStatus());
    }

    @Test
    void aStockLevelSyncWithTwoLevelsForOneItemStillGoesUp() throws Exception {
        StoreFixture.licensed("EXCH-A", baseUrl);
        // The item is uploaded first, so the stock-level sync finds it in the cloud account.
        new InventorySyncManagerCustomListPlug(item, "save").computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);
        InventoryLightStockLevelForItemsFastSyncPlug sync = new InventoryLightStockLevelForItemsFastSyncPlug(
                Arrays.asList(new CloudStockLevel("6150000001", 3.0), new CloudStockLevel("6150000001", 4.0)));
        sync.computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);

        assertEquals("Local quantities are now aligned with your cloud account", sync.getMessage());
    }

    /** An invoice of two of the item, without VAT, posted to the customer as the invoice form posts it. */
    private CustomerInvoice invoice(String reference, Customer customer) {
        // Every date on the invoice is set to the same instant.
        Date now = new Date();
        CustomerInvoice invoice = new CustomerInvoice();
        invoice.setInvoiceReference(reference);
        invoice.setInvoiceDate(now);
        invoice.setInvoiceTime(now);
        invoice.setEstimatedDeliveryDate(now);
        invoice.setInvoiceDueDate(now);
        invoice.setVatExempt(false);
        invoice.setVatIncluded(false);
        invoice.setApproved(false);
        // Changes the shared item so the posted line carries no VAT and a volume of 2.
        item.setIncludeVat(false);
        item.setInvoiceVolume(2.0);
        // The item is passed in a fresh ArrayList; the discount test later reloads the invoice by
        // the id that posting assigns to this object.
        new PostInvoiceOperation(new ArrayList<>(Collections.singletonList(item)), customer, admin, invoice, now, null).operate();
        return invoice;
    }

    /** A cash expense under the Diesel heading, as the expense form posts it for the signed-in admin. */
    private void postCashExpense(long amount, Supplier vendor) {
        // The expense form runs under a licence and a signed-in USER; USER is removed afterwards
        // so it does not stay set.
        StoreFixture.licensed("EXCH-A", baseUrl);
        UIContext.get().putKey("USER", admin);
        try {
            // An operating expense under Power / Diesel, paid in cash, for the given amount and
            // supplier, which may be null.
            ExpenseRequest request = new ExpenseRequest(ShopExpenseAccount.ExpenseGroup.OPERATING_EXPENSE, "Power", "Diesel", amount, "Diesel bought",
                    new Date(), null, null, "", ShopExpense.ExpenseIssueType.CASH, vendor);
            assertTrue(new ExpensePostingManagementAction(null).postCashExpense(request, admin));
        } finally {
            UIContext.get().removeKey("USER");
        }
    }

    private static void activate(UserKeys staff) {
        // Sets the active flag and persists it, failing the test if the update is refused.
        staff.setActivated(Boolean.TRUE);
        assertTrue(new DefaultUpdateDataOperation<UserKeys>(staff).operate());
    }
}

/*
 * Tests moving a store's data between stores with the migration, import and sales-export actions.
 * Each test opens a fresh store in its own subfolder through openStore, which sets the licence and
 * session keys in the UI context, registers a shop with a new admin and signs that admin in; a
 * test that switches store closes the signed-in one first. storeContents snapshots items,
 * customers and sales into sorted maps, so a store before export and another after import can be
 * compared regardless of listing order. Files are chosen by setting the answerer's file, and the
 * actions run inside an AnsweringDialogs.closeOthers block that is closed when they finish.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import static com.daldevex.harmony.plugin.ScreenReading.await;
import static com.daldevex.salespoint.StoreFixture.at;
import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.data.operations.data.DefaultListDataIdsOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.database.creation.TypicalShopInfoEstablishment;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.standin.StandInRecords;
import com.daldevex.standin.VendorServiceStandIn;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * "Migrate Inventory and Sales..." writes a store's items, customers and sales to a file, and
 * "Import Migrated Data From Disk..." reads that file into a second store, each behind the licence
 * check, with the store's licence in memory as a licensed start leaves it; "Export all sales from
 * inception..." writes a store's sales alone.
 */
class MigratedDataJobTest {

    /**
     * One folder for the class; each store gets a subfolder named after its exchange id.
     */
    @TempDir
    static Path folder;

    /**
     * There is no setup method; each test opens its own stores, and whichever is still signed in
     * at the end is closed here.
     */
    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /**
     * A store started for its licence's domain, the licence in memory as the start leaves it, with
     * the shop and its admin as the activation registers them and the admin signed in.
     */
    private static UserKeys openStore(String exchangeId, String cloud) {
        // A subfolder per exchange id, so stores opened in the same class do not share files.
        StoreFixture.open(folder.resolve(exchangeId));
        // Context keys as a licensed start leaves them: data status OK, no cached shop info, and
        // the store's exchange id.
        UIContext.get().putKey("data-status", "OK");
        UIContext.get().removeKey("SHOP_INFO");
        UIContext.get().setStoreExhId(exchangeId);
        // The licence for this exchange id, with the given cloud address or null, on account plan
        // "S".
        StoreFixture.licensed(exchangeId, cloud).setAccountPlan("S");
        ShopInfo shop = new ShopInfo();
        shop.setShopName("Shop " + exchangeId);
        shop.setManagementContact("08030000000");
        shop.setEmailAddress(exchangeId.toLowerCase() + "@shop.test");
        // The admin's login name and password given here are what the sales export test expects to
        // find and not to find in the file.
        assertTrue(new TypicalShopInfoEstablishment().registerFreshShopInfoWithNewAdmin(shop, "Ada Obi", "ada", "s3cret-1"));
        UserKeys admin = new LoadAdminUserOperation().operate();
        // The registered admin is loaded back and put in the context under USER, which is how it
        // is signed in.
        UIContext.get().putKey("USER", admin);
        return admin;
    }

    /** A new store with one cash sale of one item, its sales exported from inception to a file. */
    private static AnsweringDialogs<Object> exportOneSale(String exchangeId, String barcode, String customer) throws Exception {
        // Any store left open by an earlier test is closed first.
        StoreFixture.closeSignedIn();
        UserKeys admin = openStore(exchangeId, null);
        // One item entered with stock 5, then one cash sale of one unit at its price of 1000.
        ShopItemView malt = StoreFixture.entered(barcode, 1000L, barcode, 5.0, admin, at(1, 9, 0));
        StoreFixture.sell("CART-" + exchangeId, admin, StoreFixture.customer(customer), malt, 1.0, at(4, 10, 0), pay(PaymentMethod.CASH, 1000L, at(4, 10, 0)));
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // The export writes to this file, named after the exchange id with the .shbml extension;
        // callers read it or import from it.
        ops.file = folder.resolve(exchangeId + ".shbml").toFile();
        new MigrateAcrossStoresAction(null).performAction(ops);
        return ops;
    }

    /** Each item's description with its price and stock, each customer, each sale with its lines. */
    private static List<Object> storeContents() {
        // Items are keyed by description, customers by mobile number and sales by cart number;
        // items include finished stock.
        TreeMap<String, Object> items = new TreeMap<>();
        for (ShopItemView item : new ListShopItemsForInventoryOperation.ListAllShopItemsIncludingFinishedOperation().operate()) {
            items.put(item.getItemDescription(), List.of(item.getUnitPrice(), item.getVolume()));
        }
        TreeMap<String, Object> customers = new TreeMap<>();
        for (Customer c : new ListCustomerOperation().operate()) {
            customers.put(c.getMobilePhone(), List.of(c.getCustomerName(), c.getFirstname()));
        }
        TreeMap<String, Object> sales = new TreeMap<>();
        for (Object id : new DefaultListDataIdsOperation(Sales.class).operate()) {
            // Each sale is loaded by id, and its aggregate, amount paid, and each line's quantity
            // and total are kept in order.
            Sales sale = (Sales) new DefaultLoadByIdentityOperation((Long) id, Sales.class).operate();
            List<Object> lines = new ArrayList<>(List.of(sale.getSalesAggregate(), sale.getTotalAmountPaid()));
            for (SalesPack pack : new ListSalesPackForSalesOperation(sale).operate()) {
                lines.add(List.of(pack.getQuantity(), pack.getTotalPrice()));
            }
            sales.put(sale.getCartNumber(), lines);
        }
        return List.of(items, customers, sales);
    }

    @Test
    void itemsCustomersAndSalesMigratedOutOfAStoreAreImportedIntoAnother() throws Exception {
        VendorServiceStandIn standIn = new VendorServiceStandIn(0, folder.resolve("cloud").toFile());
        UserKeys staff = openStore("EXCH-A", null);
        ShopItemView malt = StoreFixture.entered("9801", 1000L, "9801", 10.0, staff, at(1, 9, 0));
        ShopItemView water = StoreFixture.entered("9802", 500L, "9802", 6.0, staff, at(1, 9, 0));
        Customer ada = StoreFixture.customer("0000000001");
        Customer obi = StoreFixture.customer("0000000002");
        // Two sales: two items at 1000 paid 2000, and three at 500 paid 1500.
        StoreFixture.sell("CART-1", staff, ada, malt, 2.0, at(4, 10, 0), pay(PaymentMethod.CASH, 2000L, at(4, 10, 0)));
        StoreFixture.sell("CART-2", staff, obi, water, 3.0, at(5, 11, 0), pay(PaymentMethod.CASH, 1500L, at(5, 11, 0)));
        // Snapshot of store A taken before migration, to compare with store B after import.
        List<Object> exported = storeContents();

        // The migrate action is given this path and writes it with ".shbml" appended, which is why
        // the import is pointed at that name.
        File chosen = folder.resolve("migrated").toFile();
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        try (AnsweringDialogs.DialogCloser dialogs = AnsweringDialogs.closeOthers(chosen)) {
            new MigrateDataOutAction().performAction(ops);

            StoreFixture.closeSignedIn();
            openStore("EXCH-B", "http://127.0.0.1:" + standIn.getPort());
            ops.file = new File(chosen.getPath() + ".shbml");
            new ImportMigratedDataAction().performAction(ops);
        }

        // The import must raise this notice about the encrypted mode, while no plug reports an
        // error.
        assertTrue(ops.notices.contains("Business File Is Corrupted or Should The Non-Encrypted Mode Be Used?"), ops.notices.toString());
        assertEquals(List.of(), ops.plugErrors);
        // Store B must hold exactly what store A held before the migration.
        assertEquals(exported, storeContents());
        // both sales count as imported: the report keeps the "@Sales" totals line, which each sale replaces
        AbstractSpikeActivityPlug run = (AbstractSpikeActivityPlug) ops.plugs.get(1);
        assertEquals("Business Data Imported Successfully", run.getMessage());
        assertEquals(List.of("@Sales", "Total Sales 15.00, Discount 0.00, Amount Paid 15.00, VAT 0.00"),
                List.of(run.getEventReportModel().getValueAt(0, 0), run.getEventReportModel().getValueAt(0, 1)));
        // each imported sale goes up to the store's cloud as a sale made here does
        for (String cart : List.of("CART-1", "CART-2")) {
            await(() -> Boolean.TRUE.equals(new LoadSalesByCartNumber(cart).operate().getSynchedOnline()), cart + " sent to the cloud");
        }
        assertEquals(2, StandInRecords.of(standIn, "EXCH-B", "sales").size());
        standIn.stop();
    }

    @Test
    void aMigratedCustomerKeepsGenderAndRegisterDate() throws Exception {
        StoreFixture.closeSignedIn();
        openStore("EXCH-C", null);
        Customer ngozi = StoreFixture.customer("0000000003");
        ngozi.setGender("Female");
        ngozi.setRegisterDate(at(2, 9, 0));
        // Gender and register date are set after the customer is created and then updated, so they
        // are what the migration must carry across.
        new DefaultUpdateDataOperation(ngozi).operate();

        File chosen = folder.resolve("migrated-c").toFile();
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        try (AnsweringDialogs.DialogCloser dialogs = AnsweringDialogs.closeOthers(chosen)) {
            new MigrateDataOutAction().performAction(ops);

            StoreFixture.closeSignedIn();
            openStore("EXCH-D", null);
            ops.file = new File(chosen.getPath() + ".shbml");
            new ImportMigratedDataAction().performAction(ops);
        }

        // The customer is found by mobile number; if none matches, imported stays null and the
        // next check fails.
        Customer imported = null;
        for (Customer c : new ListCustomerOperation().operate()) {
            if (c.getMobilePhone().equals(ngozi.getMobilePhone())) {
                imported = c;
            }
        }
        // The register date is compared as milliseconds since the epoch.
        assertEquals(List.of("Female", at(2, 9, 0).getTime()),
                List.of(imported.getGender(), imported.getRegisterDate().getTime()));
    }

    @Test
    void allSalesExportedFromInceptionCarryTheSellerButNotTheirPassword() throws Exception {
        AnsweringDialogs<Object> ops = exportOneSale("EXCH-E", "9805", "0000000005");

        // The exported sales file must hold the admin's login name as an element's text and must
        // not contain the password set at registration.
        String xml = Files.readString(ops.file.toPath());
        assertTrue(xml.contains(">ada</"), xml);
        assertFalse(xml.contains("s3cret-1"), xml);
    }

    @Test
    void salesWhoseItemTheImportingStoreLacksAreNotReportedAsImported() throws Exception {
        // Store F sells item 9806, which store G, opened fresh, has never entered; the import
        // reads the file left in ops.file by the export.
        AnsweringDialogs<Object> ops = exportOneSale("EXCH-F", "9806", "0000000006");

        StoreFixture.closeSignedIn();
        openStore("EXCH-G", null);
        try (AnsweringDialogs.DialogCloser dialogs = AnsweringDialogs.closeOthers(folder.toFile())) {
            new ImportMigratedDataAction().performAction(ops);
        }

        // The first recorded plug's message must report a partial import rather than full success.
        assertEquals("Some Business Operation Data Were Imported Successfully But Some Could Not Completed",
                ((AbstractSpikeActivityPlug) ops.plugs.get(0)).getMessage());
    }
}

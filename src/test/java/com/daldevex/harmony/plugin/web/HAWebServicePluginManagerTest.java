/*
 * Starts the store's embedded HTTP service once for the class and calls it over plain HTTP, as
 * tablets and tills do. The service runs on a free local port, with a jar of the web module
 * classes built from the compiled test classes. Calls go through call, which sends optional JSON
 * as a POST along with device and token headers; text and json decode the reply. attendant stores
 * a signed-in sales staff member with a session token and marks their device allowed, which is
 * what the guarded actions check. All cases share the service, the store and the one stocked item,
 * so each uses its own staff id, token, device and order reference. The cases that change the
 * licence, system properties or preferences restore them in finally blocks.
 */
package com.daldevex.harmony.plugin.web;

import static com.daldevex.harmony.plugin.ScreenReading.await;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.devices.labeling.TestLabelPrinter;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.web.activities.GetConfigModule;
import com.daldevex.harmony.plugin.web.resources.PingModule;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation.LoadCustomerWithCardNoOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.standin.StandInRecords;
import com.daldevex.standin.VendorServiceStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The embedded HTTP service as the network agent starts it (HAWebServicePluginManager on the saved
 * port, web modules listed by the platform jar), called the way tablets and tills call it.
 */
class HAWebServicePluginManagerTest {

    @TempDir
    static Path folder;

    /**
     * The running service, its base address with the /sh prefix, and the stocked item are shared
     * by every case.
     */
    private static HAWebServicePluginManager service;
    private static String base;
    private static ShopItemView item;

    @BeforeAll
    static void start() throws Exception {
        // The store is opened without anyone signed in; the attendant helper stores signed-in
        // staff where a case needs them.
        StoreFixture.open(folder);
        // the licence in memory as a licensed start of the store (its data-exchange id given) leaves it
        UIContext.get().setStoreExhId("EXCH-A");
        licensed(null);
        // The item is priced at 25000 and given 8 units, the values the price check reads back.
        item = StoreFixture.item("6150000001", 25000, 20000);
        StoreFixture.increaseStock(item, 8, StoreFixture.staff("ST-0"), new Date());
        // These settings are what getConfig returns to a tablet: the database name store and the
        // type H2.
        UIContext.get().saveDatabaseSettings(new DatabaseConnectSettings("store", "sa", "", "127.0.0.1", DataTypes.H2), false);

        int port;
        // Binding port 0 makes the system pick a free port, and the socket is closed at once so
        // the service can bind the same number.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        service = HAWebServicePluginManager.get(port);
        // The module jar is handed over before computeUpdate is run, so the service started there
        // finds the listed modules.
        service.setSourceMain(platformJar(folder.resolve("harmony-platform.jar")));
        service.computeUpdate(null, 0, 0);
        // If the start fails, the service's message becomes the failure text.
        assertTrue(service.getServerRunning(), service.getMessage());
        base = "http://127.0.0.1:" + port + "/sh";
    }

    /** The store's licence in memory, with its cloud at the given address. */
    private static void licensed(String cloud) {
        // The returned licence object is changed in place, giving it a plan, shop id and currency;
        // a null cloud leaves it with no cloud address.
        LINT licence = StoreFixture.licensed("EXCH-A", cloud);
        licence.setAccountPlan("S");
        licence.setShopId("SHOP-A");
        licence.setDefaultCurrency("NGN");
    }

    @AfterAll
    static void stop() {
        service.stopHttp();
        StoreFixture.close();
    }

    /**
     * A jar listing the web module classes of the build, as lib/harmony-platform.jar lists them.
     */
    private static File platformJar(Path jar) throws Exception {
        // The compiled classes are taken from where GetConfigModule was loaded, which must be a
        // folder for the walk below to work.
        Path classes = Paths.get(GetConfigModule.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Path> modules;
        try (Stream<Path> files = Files.walk(classes.resolve("com/daldevex/harmony/plugin/web/activities"))) {
            // Only regular files under the activities package go in, sorted so the jar lists them
            // in a fixed order.
            modules = files.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
            for (Path module : modules) {
                // Jar entry names use '/' on every system, so the system's separator in the
                // relative path is replaced.
                out.putNextEntry(new JarEntry(classes.relativize(module).toString().replace(File.separatorChar, '/')));
                out.write(Files.readAllBytes(module));
                out.closeEntry();
            }
        }
        return jar.toFile();
    }

    private static byte[] call(String path, String body, String... headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        // Headers come as name and value pairs, so an odd count would overrun the array.
        for (int i = 0; i < headers.length; i += 2) {
            connection.setRequestProperty(headers[i], headers[i + 1]);
        }
        // A body makes the call a JSON POST in UTF-8; without one, it stays a GET.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestMethod("POST");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status other than 200 fails the case here, before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            in.transferTo(data);
            return data.toByteArray();
        }
    }

    private static String text(String path, String body, String... headers) throws Exception {
        // The reply is decoded as UTF-8 and trimmed, so exact text comparisons ignore surrounding
        // whitespace.
        return new String(call(path, body, headers), StandardCharsets.UTF_8).trim();
    }

    private static JsonObject json(String path, String body, String... headers) throws Exception {
        return JsonParser.parseString(text(path, body, headers)).getAsJsonObject();
    }

    /** A sales attendant signed in on an allowed tablet, as the tablet's sign-in leaves them. */
    private static UserKeys attendant(String staffId, String token, String device) {
        UserKeys attendant = StoreFixture.staff(staffId);
        // The staff member gets the sales role, the token a tablet sends in X-Merchant-Token, and
        // a token expiry one hour ahead (3600000 ms), and all of this is stored for the service to
        // read.
        attendant.setRoleName(KeyType.SALES_KEY);
        attendant.setSessionToken(token);
        attendant.setMobileTokenExpire(new Date(System.currentTimeMillis() + 3600_000L));
        assertTrue(new DefaultUpdateDataOperation<UserKeys>(attendant).operate());
        // The device is allowed through the data binder key made of devices_ and its id, the same
        // form of key the ping cases set directly.
        HADataBinder.set("devices_" + device, "allowed");
        return attendant;
    }

    @Test
    void answersPriceChecksConfigAndTabletPings() throws Exception {
        // The price check needs no device or token, and the one stocked item comes back with its
        // price of 25000 and its 8 units.
        JsonObject price = json("/service/?act=checkprice&barcode=6150000001", null);
        assertTrue(price.get("success").getAsBoolean());
        JsonObject found = price.getAsJsonObject("data").getAsJsonArray("storeItems").get(0).getAsJsonObject();
        assertEquals(25000, found.get("itemUnitPrice").getAsLong());
        assertEquals(8.0, found.get("itemQty").getAsDouble());
        // An unknown barcode is answered with success false.
        assertEquals(false, json("/service/?act=checkprice&barcode=999", null).get("success").getAsBoolean());

        attendant("ST-3", "token-3", "TAB-9");
        // getConfig is asked with an allowed device and the attendant's matching token.
        JsonObject config = json("/service/?act=getConfig", null, "X-Device-ID", "TAB-9", "X-Merchant-Token", "token-3");
        assertEquals("store", config.get("databaseName").getAsString());
        assertEquals("H2", config.get("dbType").getAsString());

        HADataBinder.set("devices_TAB-1", "allowed");
        HADataBinder.set("devices_TAB-2", "blocked");
        // ping2 answers ok for an allowed device, and error for a blocked device or a missing
        // devid.
        assertEquals("ok", json("/service/?act=ping2&devid=TAB-1", null).get("status").getAsString());
        assertEquals("error", json("/service/?act=ping2&devid=TAB-2", null).get("status").getAsString());
        assertEquals("error", json("/service/?act=ping2", null).get("status").getAsString());
    }

    @Test
    void aCallerWithoutAnAllowedDeviceAndTokenIsRefusedConfigItemsAndPrinting() throws Exception {
        // With no device or token header, each guarded action is refused with NOT_AUTHORIZED, and
        // the action name serves as the failure text.
        for (String act : new String[]{"getConfig", "getitems", "printsale"}) {
            assertEquals("NOT_AUTHORIZED", json("/service/?act=" + act, null).get("message").getAsString(), act);
        }
    }

    @Test
    void ordersFromAnAllowedTabletWithAValidTokenBecomeInvoices() throws Exception {
        UserKeys attendant = attendant("ST-1", "token-1", "TAB-3");
        Customer customer = StoreFixture.customer("C-1");
        String order = "{\"clientSessionId\":\"ORD-1\",\"customerId\":\"" + customer.getReferenceNo() + "\",\"salesStaffId\":\"ST-1\","
                + "\"cartItems\":[{\"barcode\":\"6150000001\",\"quantity\":2.0,\"unitprice\":25000}]}";

        // A wrong token from an allowed device and the right token from a device never allowed are
        // both refused, so each check applies on its own.
        JsonObject refused = json("/service/?act=order", order, "X-Device-ID", "TAB-3", "X-Merchant-Token", "token-2");
        assertEquals("NOT_AUTHORIZED", refused.get("message").getAsString());
        JsonObject blockedDevice = json("/service/?act=order", order, "X-Device-ID", "TAB-4", "X-Merchant-Token", "token-1");
        assertEquals("NOT_AUTHORIZED", blockedDevice.get("message").getAsString());

        // With both right, the order is stored as an invoice under its clientSessionId, totalling
        // 2 × 25000 = 50000, with the attendant's full name as its staff name.
        JsonObject done = json("/service/?act=order", order, "X-Device-ID", "TAB-3", "X-Merchant-Token", "token-1");
        assertTrue(done.get("status").getAsBoolean(), done.toString());
        CustomerInvoice invoice = new InvoiceOperations.LoadInvoiceByReferenceNoOperation("ORD-1").operate();
        assertNotNull(invoice);
        assertEquals(50000L, invoice.getTotalCostofItems());
        assertEquals(attendant.getFullname(), invoice.getStaffName());
    }

    @Test
    void anOrderLineOfAnItemTheStoreDoesNotHaveLeavesTheOtherLinesToBeInvoiced() throws Exception {
        attendant("ST-7", "token-7", "TAB-7");
        StoreFixture.customer("C-7");
        // The second line's barcode is not in the store.
        String order = "{\"clientSessionId\":\"ORD-7\",\"customerId\":\"C-7\",\"salesStaffId\":\"ST-7\",\"cartItems\":["
                + "{\"barcode\":\"6150000001\",\"quantity\":1.0,\"unitprice\":25000},{\"barcode\":\"6159999999\",\"quantity\":1.0,\"unitprice\":500}]}";

        JsonObject done = json("/service/?act=order", order, "X-Device-ID", "TAB-7", "X-Merchant-Token", "token-7");
        assertTrue(done.get("status").getAsBoolean(), done.toString());
        CustomerInvoice invoice = new InvoiceOperations.LoadInvoiceByReferenceNoOperation("ORD-7").operate();
        // Only the known line is invoiced, 1 × 25000 = 25000, and the order still succeeds.
        assertEquals(25000L, invoice.getTotalCostofItems());
    }

    @Test
    void aTabletListsTheOrdersItPostedWithTheirLinesAndTotals() throws Exception {
        attendant("ST-5", "token-5", "TAB-5");
        StoreFixture.customer("C-5");
        for (int quantity = 1; quantity <= 2; quantity++) {
            // Two orders, ORD-51 with 1 unit and ORD-52 with 2, are posted from the same tablet.
            String order = "{\"clientSessionId\":\"ORD-5" + quantity + "\",\"customerId\":\"C-5\",\"salesStaffId\":\"ST-5\","
                    + "\"cartItems\":[{\"barcode\":\"6150000001\",\"quantity\":" + quantity + ".0,\"unitprice\":25000}]}";
            assertTrue(json("/service/?act=order", order, "X-Device-ID", "TAB-5", "X-Merchant-Token", "token-5").get("status").getAsBoolean());
        }

        // listorders answers with a JSON array rather than an object, hence text and a separate
        // parse.
        JsonArray listed = JsonParser.parseString(text("/service/?act=listorders", null, "X-Device-ID", "TAB-5", "X-Merchant-Token", "token-5")).getAsJsonArray();
        Map<String, JsonObject> orders = new HashMap<>();
        listed.forEach(order -> orders.put(order.getAsJsonObject().get("orderId").getAsString(), order.getAsJsonObject()));
        // Exactly these two orders are listed, even though other cases post orders from other
        // tablets and tokens.
        assertEquals(Set.of("ORD-51", "ORD-52"), orders.keySet(), listed.toString());
        for (int quantity = 1; quantity <= 2; quantity++) {
            JsonObject order = orders.get("ORD-5" + quantity);
            assertEquals("C-5", order.get("customerId").getAsString());
            assertNotNull(order.get("salesDate"));
            // Each total is 25000 times the quantity, and each order keeps its one line with its
            // barcode, item name, quantity and unit price.
            assertEquals(25000L * quantity, order.get("totalPrice").getAsLong());
            JsonArray lines = order.getAsJsonArray("orderRequest");
            assertEquals(1, lines.size());
            JsonObject line = lines.get(0).getAsJsonObject();
            assertEquals("6150000001", line.get("barcode").getAsString());
            assertEquals("MALT 6150000001", line.get("itemName").getAsString());
            assertEquals(quantity, line.get("quantity").getAsDouble());
            assertEquals(25000L, line.get("unitprice").getAsLong());
        }
    }

    @Test
    void aTabletsTablesKeepTheCustomersTheyWereStoredAs() throws Exception {
        // One table title is set, and both calls must return the same itemId.
        HADataBinder.set("service.tables.titles", "Table 1");
        String first = json("/service/?act=tables", null).getAsJsonArray("tables").get(0).getAsJsonObject().get("itemId").getAsString();
        String again = json("/service/?act=tables", null).getAsJsonArray("tables").get(0).getAsJsonObject().get("itemId").getAsString();

        assertEquals(first, again);
        // That id is the card number of a stored customer named after the table, so the second
        // call reuses it instead of storing another customer.
        assertEquals("Table 1", new LoadCustomerWithCardNoOperation(first).operate().getCustomerName());
    }

    @Test
    void aMobileReceiptIsPrintedOnTheReceiptPrinter() throws Exception {
        attendant("ST-8", "token-8", "TAB-8");
        // The test printer is switched on and its name saved as the default receipt printer, so
        // its jobs can be read after printsale.
        HASettingsRegistry.getHardwareSetting().saveDefaultReceiptPrintingName(TestLabelPrinter.switchOn());
        // The sale is sent URL-encoded in the dat query parameter, under the key names used here.
        String sale = "{\"orderId\":\"ORD-9\",\"staffId\":\"ST-0\",\"orderRequet\":{\"dateTime\":\"2024-03-01T10:00:00Z\","
                + "\"cartItems\":[{\"itemName\":\"Malt\",\"quantity\":2.0,\"unitprice\":25000}],"
                + "\"paymentMethods\":[{\"amount\":50000,\"method\":\"CASH\"}]}}";

        assertEquals("{\"status\":\"ok\"}", text("/service/?act=printsale&dat=" + URLEncoder.encode(sale, "UTF-8"), null, "X-Device-ID", "TAB-8", "X-Merchant-Token", "token-8"));
        // Exactly one job is printed, and its first page holds the line's item name.
        assertEquals(1, TestLabelPrinter.JOBS.size());
        assertTrue(TestLabelPrinter.JOBS.get(0).pages.get(0).toString().contains("Malt"), TestLabelPrinter.JOBS.get(0).pages.toString());
        TestLabelPrinter.switchOff();
    }

    @Test
    void aMobileReceiptForAReceiptPrinterThatIsOffIsReportedNotPrinted() throws Exception {
        attendant("ST-4", "token-4", "TAB-10");
        HASettingsRegistry.getHardwareSetting().saveDefaultReceiptPrintingName(TestLabelPrinter.switchOn());
        // The printer's name is saved as the receipt printer, but the printer is switched off
        // before printing.
        TestLabelPrinter.switchOff();
        String sale = "{\"orderId\":\"ORD-10\",\"staffId\":\"ST-0\",\"orderRequet\":{\"cartItems\":[],\"paymentMethods\":[]}}";

        JsonObject answer = json("/service/?act=printsale&dat=" + URLEncoder.encode(sale, "UTF-8"), null, "X-Device-ID", "TAB-10", "X-Merchant-Token", "token-4");
        // The service then reports error instead of printing.
        assertEquals("error", answer.get("status").getAsString());
    }

    @Test
    void aModulePageIsReadOnlyFromTheTemplatesFolder(@TempDir Path dir) throws Exception {
        // The temporary folder holds templates/pages, with notes.html at its root, two levels
        // above pages.
        Files.createDirectories(dir.resolve("templates").resolve("pages"));
        Files.writeString(dir.resolve("notes.html"), "notes");
        String oldDir = System.getProperty("user.dir");
        try {
            // user.dir is shared by the whole JVM, so it is set only for this call and restored in
            // the finally block.
            System.setProperty("user.dir", dir.toString());
            // The page name climbs two folders out of templates/pages to notes.html, and the
            // servlet returns the name unchanged instead of the file's text, so the page outside
            // the templates folder is not read.
            String page = new ModuleEngineServlet(null, null, null).processHTMLPageResource(null, null, "../../notes", new PingModule());
            assertEquals("../../notes", page);
        } finally {
            System.setProperty("user.dir", oldDir);
        }
    }

    @Test
    void servesTheCachedUpdateToTills(@TempDir Path home) throws Exception {
        // The stored version preference and user.home are saved first, because both outlive this
        // case and are put back in the finally block.
        Preferences prefs = Preferences.userNodeForPackage(ShopInfo.class);
        String oldVersion = prefs.get("VER", null);
        String oldHome = System.getProperty("user.home");
        try {
            prefs.put("VER", "1.01");
            System.setProperty("user.home", home.toString());
            Path updates = Files.createDirectories(home.resolve(".harmony_updates"));
            // The bytes need not form a real archive; the service is only expected to hash them
            // and send them back unchanged.
            byte[] zip = "PK update of 1.01".getBytes(StandardCharsets.UTF_8);
            Files.write(updates.resolve("1.01.zip"), zip);

            String version = text("/service/?act=getVersion", null);
            // The version reply starts with the status and version and carries the MD5 of the
            // cached file, and /update/ serves that file's bytes.
            assertTrue(version.startsWith("STATUS:TRUE;VN:1.01;"), version);
            assertTrue(version.contains("MD5:" + DigestUtils.md5Hex(zip) + ";"), version);
            assertArrayEquals(zip, call("/update/", null));
        } finally {
            System.setProperty("user.home", oldHome);
            // A preference that was absent before is removed rather than set to null.
            if (oldVersion == null) {
                prefs.remove("VER");
            } else {
                prefs.put("VER", oldVersion);
            }
        }
    }

    @Test
    void aTabletSaleOfTwoLinesGoesUpToTheCloud() throws Exception {
        UserKeys attendant = attendant("ST-6", "token-6", "TAB-6");
        // The shop record carries the licence's data-exchange id, EXCH-A, the same id under which
        // the uploaded records are read back.
        ShopInfo shop = new ShopInfo();
        shop.setShopName("Corner Shop");
        shop.setDataExchangeId("EXCH-A");
        assertTrue(new DefaultSaveDataOperation<ShopInfo>(shop).operate());
        // The second item, priced at 10000, gets 4 units so both sale lines are in stock.
        StoreFixture.increaseStock(StoreFixture.item("6150000002", 10000, 8000), 4, attendant, new Date());
        // A local vendor service on a free port receives the uploads and keeps them under the
        // cloud folder.
        VendorServiceStandIn standIn = new VendorServiceStandIn(0, folder.resolve("cloud").toFile());
        // the store's cloud at the stand-in, as the licensing leaves it
        licensed("http://127.0.0.1:" + standIn.getPort());
        try {
            // Two lines, 25000 + 10000 = 35000, are paid in one cash payment of that amount.
            String sale = "{\"clientSessionId\":\"TAB-SALE-1\",\"salesStaffId\":\"ST-6\",\"locationLat\":\"6.45\",\"locationLong\":\"3.39\",\"cartItems\":["
                    + "{\"barcode\":\"6150000001\",\"quantity\":1.0,\"unitprice\":25000},{\"barcode\":\"6150000002\",\"quantity\":1.0,\"unitprice\":10000}],"
                    + "\"paymentMethods\":[{\"amount\":35000,\"method\":\"CASH\",\"reference\":\"R-5\",\"merchantBankAcc\":\"0123456789\",\"merchantBank\":\"Bank\"}]}";

            JsonObject done = json("/service/?act=postsale", sale, "X-Device-ID", "TAB-6", "X-Merchant-Token", "token-6");
            assertTrue(done.get("status").getAsBoolean(), done.toString());
            // The upload does not finish with the reply, so the case waits until the stored sale
            // is marked as sent online before reading what arrived.
            await(() -> Boolean.TRUE.equals(new LoadSalesByCartNumber("TAB-SALE-1").operate().getSynchedOnline()), "the sale sent to the cloud");
            JsonObject uploaded = StandInRecords.of(standIn, "EXCH-A", "sales").get(0).getAsJsonObject();
            // The uploaded sale arrives with both its lines.
            assertEquals(2, uploaded.getAsJsonArray("salesItems").size(), uploaded.toString());
        } finally {
            // The licence goes back to having no cloud and the local vendor service is stopped,
            // even if the case fails.
            licensed(null);
            standIn.stop();
        }
    }
}

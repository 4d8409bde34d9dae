/*
 * Drives the store's WooCommerce publishing, bulk item updates, webhook install and order import
 * against a local HTTPS server that answers like the site's REST API. start makes a throwaway key
 * pair with keytool and serves it over TLS on a free loopback port. It then points the JVM trust
 * store at the same file so the client accepts the server, and opens the store fixture; stop
 * undoes both. serve records the method and path, Authorization header and JSON body of each
 * request that carries credentials, in order. It echoes the body back with an id from a counter
 * starting at 100, so tests can assert exact call sequences and the ids the client reuses later.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BindingParameters;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Order;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WooCommerceAPI;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Publishing an item to the store's WooCommerce site as the "publish directly" action does (the
 * publish plug with the site's API built from the WooCommerce settings), against a small HTTPS
 * server on this machine playing the site's REST API for the calls the plug makes.
 */
class WooCommercePublishTest {

    /**
     * Used as the keystore and key password when the key pair is made, and again as the trust
     * store password, so one file serves both the server and the client.
     */
    private static final String PASSWORD = "changeit";

    /**
     * Recreated for each test and bound to an ephemeral port, which the tests read back from
     * getAddress to build the site URL.
     */
    private HttpsServer site;
    /**
     * Method and path of each recorded request, in arrival order. The server's handler thread
     * writes it under the instance lock, and the test thread reads it.
     */
    private final List<String> calls = new ArrayList<String>();
    /**
     * Each request body as the client sent it, copied before an id, permalink or images are added
     * to the reply. An empty body is recorded as an empty object.
     */
    private final List<JsonObject> bodies = new ArrayList<JsonObject>();
    /**
     * Authorization header of each recorded request; requests without one are never recorded.
     */
    private final List<String> authorizations = new ArrayList<String>();
    /**
     * Next id handed to a body that has no id or a JSON null id. The first create in a test gets
     * 100 and the next 101, and the expected paths and parent ids in the tests rely on this.
     */
    private int nextId = 100;
    /**
     * Trust store property as found before the test, put back in stop; null means it was unset.
     */
    private String trustStore;

    @BeforeEach
    void start(@TempDir Path folder) throws Exception {
        File keys = folder.resolve("site.p12").toFile();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "site",
                "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        // Setup fails if keytool runs past a minute or exits non-zero, and keytool's output
        // becomes the failure message.
        assertTrue(keytool.waitFor(60, TimeUnit.SECONDS) && keytool.exitValue() == 0, new String(keytool.getInputStream().readAllBytes()));
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(store, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Only key managers are supplied; null trust managers and random leave the JSSE defaults.
        tls.init(managers.getKeyManagers(), null, null);
        // Port 0 takes any free port, and a backlog of 0 takes the system default.
        site = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.setHttpsConfigurator(new HttpsConfigurator(tls));
        // One handler serves every path; serve tells requests apart by method and path.
        site.createContext("/", this::serve);
        site.start();
        // the site's certificate is trusted the way a shop's own certificate would be
        trustStore = System.getProperty("javax.net.ssl.trustStore");
        // The client trusts the generated certificate because the server's own PKCS12 file becomes
        // its trust store.
        System.setProperty("javax.net.ssl.trustStore", keys.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        StoreFixture.open(folder);
    }

    @AfterEach
    void stop() {
        // Stops at once, without waiting for exchanges in progress.
        site.stop(0);
        if (trustStore == null) {
            System.clearProperty("javax.net.ssl.trustStore");
        } else {
            System.setProperty("javax.net.ssl.trustStore", trustStore);
        }
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
        StoreFixture.close();
    }

    /**
     * The site: asks for the consumer key first, then answers a created or updated category or
     * product with its id, as WooCommerce does.
     */
    private void serve(HttpExchange exchange) throws java.io.IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        byte[] body = exchange.getRequestBody().readAllBytes();
        // A request without credentials gets a Basic challenge with no body (-1) and is not
        // recorded, so calls and authorizations list only requests that carried credentials.
        if (auth == null) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"WooCommerce\"");
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        JsonObject reply;
        // Locked because the handler runs on the server's thread while the tests read the lists.
        synchronized (this) {
            String path = exchange.getRequestURI().getPath();
            calls.add(exchange.getRequestMethod() + " " + path);
            authorizations.add(auth);
            // The parsed request becomes the reply, so the site echoes back every field the client
            // sent.
            reply = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            bodies.add(reply.deepCopy());
            // An id the client already sent is kept; otherwise the counter assigns one. For
            // example, the first category POST has no id, so the reply carries id 100.
            if (!reply.has("id") || reply.get("id").isJsonNull()) {
                reply.addProperty("id", nextId++);
            }
            // Only product create and update paths get a permalink and empty images.
            // /products/7/variations/8 does not match because it ends in variations/8, and
            // /products/categories/100 does not match because categories comes before the digits.
            if (path.endsWith("/products") || path.matches(".*/products/\\d+")) {
                reply.addProperty("permalink", "https://127.0.0.1/product/" + reply.get("id").getAsLong());
                reply.add("images", new com.google.gson.JsonArray());
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // The length is sent up front because the reply is fully built by this point.
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    @Test
    void theItemIsCreatedOnTheSiteOnceAndUpdatedAfterwards() throws Exception {
        // Barcode, then two amounts in minor units; 25099 is the price the product body later
        // carries as 250.99.
        ShopItemView item = StoreFixture.item("6150000001", 25099, 20000);
        StoreFixture.increaseStock(item, 8, StoreFixture.staff("ST-1"), new Date());
        // Reloaded so that the view reflects the stock added above.
        item = StoreFixture.view("6150000001");
        ShopItemWebInfo webInfo = new LoadShopItemWebInfoForItemOperation(item.loadItemObject()).operate();
        // Web info is saved first so that the publish helper finds it when it loads by barcode.
        assertTrue(new DefaultSaveDataOperation<ShopItemWebInfo>(webInfo).operate());
        // The API points at the local server with consumer key ck_1 and secret cs_1.
        WooCommerceAPI api = new WooCommerceAPI(new BindingParameters("https://127.0.0.1:" + site.getAddress().getPort(), "ck_1", "cs_1"), null);

        publish(api, item);

        // A new item publishes three categories and then the product. Each create takes the next
        // counter id, so the categories are 100, 101 and 102 and the product is 103.
        assertEquals(List.of("POST /wp-json/wc/v3/products/categories", "POST /wp-json/wc/v3/products/categories",
                "POST /wp-json/wc/v3/products/categories", "POST /wp-json/wc/v3/products"), calls);
        // Every recorded request carried HTTP Basic credentials built from the key and the secret.
        assertTrue(authorizations.stream().allMatch(a -> a.equals(okhttp3.Credentials.basic("ck_1", "cs_1"))), authorizations.toString());
        // Each category names the one created before it as its parent: the second points at 100
        // and the third at 101.
        assertEquals(100L, bodies.get(1).get("parent").getAsLong());
        assertEquals(101L, bodies.get(2).get("parent").getAsLong());
        JsonObject product = bodies.get(3);
        assertEquals("6150000001", product.get("sku").getAsString());
        // The minor units 25099 become the decimal string 250.99.
        assertEquals("250.99", product.get("regular_price").getAsString());
        assertEquals("publish", product.get("status").getAsString());
        assertEquals("simple", product.get("type").getAsString());
        assertEquals("instock", product.get("stock_status").getAsString());
        assertEquals(3, product.getAsJsonArray("categories").size());
        // The product id the site returned is written back to the item, and the second publish
        // below uses it to update instead of create.
        assertEquals(103L, StoreFixture.view("6150000001").loadItemObject().getWooCommerceId());

        // Only calls is cleared; bodies and authorizations keep growing, and nothing checks them
        // after this point.
        calls.clear();
        publish(api, StoreFixture.view("6150000001"));
        // With the ids now stored, the same publish sends PUTs to the stored category ids and to
        // product 103, in the same order.
        assertEquals(List.of("PUT /wp-json/wc/v3/products/categories/100", "PUT /wp-json/wc/v3/products/categories/101",
                "PUT /wp-json/wc/v3/products/categories/102", "PUT /wp-json/wc/v3/products/103"), calls);
    }

    @Test
    void aPriceChangeListWithAVariantFirstReachesTheSiteForEveryItem() throws Exception {
        ShopItemView variant = StoreFixture.item("6150000002", 25099, 20000);
        ShopItemView plain = StoreFixture.item("6150000003", 12000, 10000);
        ShopItem variantItem = variant.loadItemObject();
        // The variant carries an online name, product id 7 and variation id 8, and the plain item
        // carries only product id 9. Both items already exist on the site, so neither needs a
        // create.
        new DefaultPropertyUpdateOperation<ShopItem>(variantItem, variantItem.getId(), "onlineName", "variant").operate();
        new DefaultPropertyUpdateOperation<ShopItem>(variantItem, variantItem.getId(), "wooCommerceId", 7L).operate();
        new DefaultPropertyUpdateOperation<ShopItem>(variantItem, variantItem.getId(), "wooVariantId", 8L).operate();
        ShopItem plainItem = plain.loadItemObject();
        new DefaultPropertyUpdateOperation<ShopItem>(plainItem, plainItem.getId(), "wooCommerceId", 9L).operate();
        StoreFixture.staff("ST-1");
        // Unlike the first test, this plug builds its API from these settings.
        HADataBinder.set("settings.woocommerce.webpath", "https://127.0.0.1:" + site.getAddress().getPort());
        HADataBinder.set("settings.woocommerce.key", "ck_1");
        HADataBinder.set("settings.woocommerce.secret", "cs_1");

        // The variant comes first in the list, and both items must still reach the site.
        new PublishItemListUpdatesToWooCommercePlug(List.of(StoreFixture.view("6150000002"), StoreFixture.view("6150000003"))).computeUpdate(null, 0, 0);

        // The variant is updated under its parent product and the plain item as a product, in list
        // order and with no creates.
        assertEquals(List.of("PUT /wp-json/wc/v3/products/7/variations/8", "PUT /wp-json/wc/v3/products/9"), calls);
    }

    @Test
    void aPausedOrderHookIsInstalledOnceAndUpdatedAfterwards() throws Exception {
        StoreFixture.licensed("EXCH-WOO", null);
        StoreFixture.staff("ST-1");
        HADataBinder.set("settings.woocommerce.webpath", "https://127.0.0.1:" + site.getAddress().getPort());
        HADataBinder.set("settings.woocommerce.key", "ck_1");
        HADataBinder.set("settings.woocommerce.secret", "cs_1");
        HADataBinder.set("settings.woocommerce.hooksecret", "hs_1");
        // Requested state for the order.created hook, which the install must carry through.
        HADataBinder.set("settings.woocommerce.hook.order.created.state", "paused");

        // the order tracking button of the WooCommerce settings, pressed twice
        new WooCommerceHookToSitePlug(false, "order.created", "https://shop-vendor.example/web/woocommerce").computeUpdate(null, 0, 0);
        // This second press comes after the first reply gave the hook id 100.
        new WooCommerceHookToSitePlug(false, "order.created", "https://shop-vendor.example/web/woocommerce").computeUpdate(null, 0, 0);

        // The first run creates the hook and takes id 100 from the reply; the second updates that
        // id instead of adding another hook.
        assertEquals(List.of("POST /wp-json/wc/v3/webhooks", "PUT /wp-json/wc/v3/webhooks/100"), calls);
        // The create body carried the paused state from the settings.
        assertEquals("paused", bodies.get(0).get("status").getAsString());
    }

    @Test
    void anOrderLineWithCentsIsSoldAtItsFullPrice() throws Exception {
        StoreFixture.licensed("EXCH-WOO", null).setAccountPlan("STORE");
        UserKeys seller = StoreFixture.staff("ST-1");
        // Priced at 1250 minor units, which is 12.50, the same as the order line total.
        ShopItemView item = StoreFixture.item("6150000005", 1250, 1000);
        StoreFixture.increaseStock(item, 5, seller, new Date());
        // an order as the site lists it, parsed as WooCommerceAPI parses it
        Order order = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson("{\"id\":501,\"status\":\"pending\","
                + "\"date_created\":\"2024-03-05T10:00:00\",\"billing\":{\"first_name\":\"Ada\",\"last_name\":\"Obi\","
                + "\"email\":\"ada@shop.test\",\"phone\":\"08031110077\"},\"shipping\":{\"city\":\"Lagos\",\"address_1\":\"1 Marina\"},"
                + "\"line_items\":[{\"product_id\":1,\"variation_id\":0,\"quantity\":1,\"sku\":\"6150000005\",\"total\":\"12.50\","
                + "\"total_tax\":\"0.00\"}],\"shipping_lines\":[],\"coupon_lines\":[],\"payment_method\":\"bacs\","
                + "\"payment_method_title\":\"Bank transfer\",\"transaction_id\":\"T-501\",\"total\":\"12.50\",\"shipping_total\":\"0.00\"}",
                Order.class);

        // the order sync runs for the signed-in user of a licensed start
        String exchangeId = UIContext.get().getStoreExhId();
        // The exchange id and the signed-in user are set only for the sync and are put back in
        // finally, so the context is left as it was found.
        UIContext.get().setStoreExhId("EXCH-WOO");
        UIContext.get().putKey("USER", seller);
        try {
            // The callback ignores the invoice output; only the returned success and the stored
            // sale are checked.
            assertTrue(new WooSalesProcessingManager(order, seller).sellOutOrderNow((type, output, invoice, time, due) -> {
            }));
        } finally {
            UIContext.get().removeKey("USER");
            UIContext.get().setStoreExhId(exchangeId);
        }

        // The sale's cart number is the shop id followed by the order id 501.
        Sales sale = new LoadSalesByCartNumber(UIContext.get().getLicense().getShopId() + "501").operate();
        // The line total of 12.50 must land as 1250 minor units, the full price of the item.
        assertEquals(1250L, sale.getTotalSubTotalAmount());
    }

    /**
     * What the publish action runs for an item without variants.
     */
    private static void publish(WooCommerceAPI api, ShopItemView item) throws Exception {
        // Web info is loaded by barcode, so it must have been saved beforehand.
        ShopItemWebInfo webInfo = new LoadShopItemWebInfoForItemOperation(item.getBarcode()).operate();
        PublishToWooSitePlug publish = new PublishToWooSitePlug(new GenericInventoryTableModel(), api, item, webInfo,
                item.loadMemberVariants(), false, "", true, "publish");
        publish.computeUpdate(null, 0, 0);
        // The plug reports success only through its message, and the full message is shown on
        // failure.
        assertTrue(publish.getMessage().startsWith("Publish complete"), publish.getMessage());
    }
}

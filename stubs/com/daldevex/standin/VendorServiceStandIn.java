package com.daldevex.standin;

import com.daldevex.standin.StandInStores.Store;
import com.daldevex.standin.StandInStores.Transfer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * A stand-in for the vendor's web service, for running and testing the program on one machine.
 * It is not the vendor's service: it answers the calls the program's cloud client makes, in the
 * form the client parses, as read from the client's own calls.
 * <p>
 * It listens on 127.0.0.1 (port from the first argument or the "standin.port" property, default
 * 8765) and keeps its data in memory, the cloud files in a folder (second argument or
 * "standin.data", default "vendor-standin" in the temp folder). One listener serves every address
 * of the connect settings: licence host "/service/&lt;activity&gt;", storage "/storage/cloudput"
 * and "/storage/cloudget/&lt;id&gt;", messaging "/spike", the REST sync
 * ".../desktop/&lt;store&gt;/&lt;class&gt;/&lt;method&gt;" under any base, the binary channels
 * (".../inventorydown", "/inventorygate", ...), "/bridge" and "/kobobit".
 * <ul>
 * <li>Licensing, activation, licence repair and sign-in always refuse (CDE 403); payments,
 * charges, credit, wallets and subscriptions answer unpaid (CDE 402).</li>
 * <li>Data calls store what is uploaded (inventory, stock levels, customers, sales, invoices,
 * transfers, settings, staff, backups and files) and the download and query calls hand it back,
 * also to other stores.</li>
 * <li>Messages (SMS, e-mail, reports, tickets) are recorded, printed and answered as sent; GET
 * "/messages" lists them.</li>
 * <li>Anything else answers STATUS:FALSE with CDE 404 and is logged.</li>
 * </ul>
 * Start: {@code java -cp <classes and libraries> com.daldevex.standin.VendorServiceStandIn [port] [folder]}.
 */
public final class VendorServiceStandIn {

    /**
     * Answers one kind of call.
     */
    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final String REFUSED = "Licensing, activation and sign-in are refused: this is a local stand-in for the vendor's service";
    private static final String UNPAID = "Not paid: this local stand-in for the vendor's service takes no payments";

    private final HttpServer server;
    private final StandInStores data;
    private final Map<String, Handler> calls = new HashMap<String, Handler>();

    /**
     * Starts listening on 127.0.0.1.
     *
     * @param port   the port, 0 for a free one
     * @param folder where the cloud files are written
     */
    public VendorServiceStandIn(int port, File folder) throws IOException {
        this.data = new StandInStores(folder);
        register();
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.server.createContext("/", this::serve);
        this.server.setExecutor(Executors.newFixedThreadPool(8));
        this.server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.port", "8765"));
        String folder = args.length > 1 ? args[1]
                : System.getProperty("standin.data", new File(System.getProperty("java.io.tmpdir"), "vendor-standin").getPath());
        VendorServiceStandIn standIn = new VendorServiceStandIn(port, new File(folder));
        System.out.println("Stand-in for the vendor's web service on http://127.0.0.1:" + standIn.getPort() + " (files in " + folder + ")");
    }

    /**
     * The table of calls, by activity ("act", or the last path segment) or by REST
     * "class/method", grouped by family.
     */
    private void register() {
        // Licensing, activation, licence repair and sign-in: a licence server's stand-in refuses.
        on(this::refuseLicence, "harmony30license", "newcloudplusone", "plusone", "createNewStoreLicense",
                "fixLicenseIssues", "completeReg", "requestTrialOption", "upgradelicense", "shlogin", "login", "register",
                "getParentInfo", "checkPlusoneActivation", "verifyaccount", "downloadparentdb", "hashlicense",
                "authCloudUser", "getAccessToStoresV2", "getAllMyLinkedStores", "resetHarmonyPassRemind",
                "harmonyPassRemind", "updateharmonyspike", "renewAccount", "");
        // Payments, charges, credit, online wallets, insurance, store-point sign-up: nothing is paid.
        on(this::unpaid, "postPaymentInfo", "requestPaymentStatus", "cellulantBankTransfer", "cellulantBankTransferVerify",
                "webPayAccountVerify", "payVerify", "ccHarmonyCharge", "ccCloudHarmonyCharge", "loadcredit",
                "confirmAxaInsurance", "registerAxaInsurance", "registerStorepointApp", "createStorepointCredit",
                "createWalletForUser", "getWalletBalanceFromStore", "giveWalletCreditToUser", "getBanksInfo");
        // Messages: recorded and answered as sent.
        on(this::message, "sendsms", "sendharmonysms", "bulkEmail", "sendemailSpecial", "sendStoreEmail2",
                "sendStoreBusinessReport", "postBusinessReport", "supportticket", "clog", "publishMobileReport", "sendFileAttachedEmail");
        // Store profile, logo, backups and cloud files.
        on(keep("logo", "LOGO_CLOUD_ID"), "updateLogo");
        on(keep("cloudId", "DATA_CLOUD_ID"), "saveDatabaseCloudId");
        on(keep("pth", "DATA_CLOUD_ID"), "logbackup");
        on(keep("cloudId", "LICENSE_CLOUD_ID"), "saveLicenseCloudId");
        on(keep("cz", "DBHASH"), "hashdbset");
        on(keep("uname", "ADMIN_USER", "adfname", "ADMIN", "admail", "EMAIL", "admob", "MOBILE"), "updateAdminInfo");
        on(keep("prom", "ABOUT", "cur", "MONEY", "ai", "CATEGORY"), "updateStoreInfo");
        on(this::publish, "setStoreAsOnline", "publishStore");
        on(read("LOGO_CLOUD_ID"), "getStoreLogoCloudId");
        on(read("DATA_CLOUD_ID"), "getLastDataBackupCloudId", "restorebackup");
        on(read("PUBLISHED"), "isStorePublished");
        on(this::storeInfo, "getstoreinfo");
        on(this::putFile, "/cloudput");
        on(this::deleteFile, "fdelete");
        // Messages pushed from store to store.
        on(this::push, "pushStoreMessage");
        on(this::pull, "getPushMessage");
        // Inventory uploads, downloads and queries.
        on(this::inventoryUpload, "/inventorygate", "inventory/syncBulkData", "inventory/updateBulk", "inventory/replaceBulk",
                "inventory/backupAll", "inventory/addCategories", "inventory/syncStats", "inventory/supplierInvoiceBulk",
                "inventory/deleteBulk", "inventory/deleteBulkAudit", "inventory/deleteAll");
        on(this::inventoryDownload, "/inventorydown", "transfer/downloadInventory", "transfer/downloadAnotherInventory");
        on(this::inventoryHeader, "downloadStoreInventoryHeader");
        on(this::stockLevels, "updateStockLevelsStoreForItems", "inventoryUpdate/qty");
        on(this::itemJson, "system/stockBySku", "system/stockByUniqueId", "system/searchStockItems");
        on(this::itemMadex, "getStoreItemDetails", "loadWebItemDetails", "getStoreItemFromRemoteStore");
        on(this::otherStoresItems, "searchGlobalStores", "queryRemoteStoreForItem", "getLowStockForStores");
        on(this::whereToBuy, "lookupWhereToBuyItems");
        on(this::locationLevels, "findLocationStockLevels");
        on(this::onlineQty, "publishToOnlineStore", "checkoutItemOnline");
        // Prices and commands sent across the stores.
        on(this::changePrices, "changePricesAcross");
        on(this::commands, "getLatestPricesForStore", "getPendingCommands", "system/getStoreChangeRequest");
        // Customers.
        on(this::customersUpload, "customer/updateBulk");
        on(this::customersDownload, "/customersdown", "customer/downloadCustomers", "customer/customerByMobile", "customer/walletRecords");
        on(this::customerInfo, "getUserData", "getCustomerByOnlineId");
        on(this::customersDelete, "deleteCustomerData");
        // Sales and invoices.
        on(this::salesUpload, "/salesReportGate", "sales/syncBulkData", "sales/saveSalesItem", "sales/syncInvoiceBulk", "sales/saveInvoiceItem");
        on(this::invoice, "sales/getInvoiceitemStatus", "sales/deleteInvoiceItem");
        // Transfers of stock between stores.
        on(this::transferSend, "transfer/sendBulk");
        on(this::transferPending, "transfer/checkPending", "isInventoryDelegateAvailable", "isNewStockAvailable");
        on(this::transferDownload, "/transferdown", "transfer/downloadBulk", "transfer/checkStatus");
        on(this::transferState, "transfer/acknowledge", "transfer/acknowledgeBulk", "acknowledgeTransfer",
                "deleteTransferStock", "getTransferStockInfo", "getDelegatedStoreStock");
        // Online orders: kept per store; only a shop front would add them, and there is none here.
        on(this::orders, "downloadOrders", "downloadMyOrders", "downloadOrderItems", "updateOrderStatus", "revertExpiredItems");
        // Services offered by the store.
        on(this::services, "setStoreServices", "getAllMyServices");
        // Other uploads: kept per store under the call's name.
        on(this::record, "setShopSettings", "setStoreAccounts", "setCustomerAccount", "setPurchasedDocument", "setTrialBalance",
                "setUserAccount", "setUserAccountPassword", "savePurchaseOrder", "setStoreFin", "setStoreIntel",
                "updateDownloadedCmd", "updateCommandExecStatus", "updatePriceCommand", "discountAcrossStores",
                "postInventoryReport", "updateLastReceived", "restoreHarmonyUpdate", "postStoreItemDelegateAudit", "/delegate", "system/saveBulk",
                "saveCloudEntity", "saveGeneric");
        // Calls this stand-in knows but has nothing for: no update, news, rates, speech, PDF or
        // sales export, no mobile forms, no shop behind the bridge.
        on(call -> Reply.ok("Hello"), "hello");
        on(nothing(404, "No update is available from the local stand-in"), "harmonyupdate");
        on(nothing(404, "No news"), "getLatestNewsUpdate");
        on(nothing(404, "No notifications"), "getAccountNotifications");
        on(nothing(404, "No market rates are known to the local stand-in"), "fx-parallel");
        on(nothing(501, "Speech is not produced by the local stand-in"), "/speech", "systen/speech");
        on(nothing(501, "PDF invoices are not produced by the local stand-in"), "createPDFInvoice");
        on(nothing(501, "Sales are not exported as SHBML by the local stand-in"), "salesHBMLOut");
        on(nothing(404, "No results for this form"), "dformget");
        on(nothing(400, "No content was received to publish"), "pubishMobileContent");
        on(nothing(503, "No shop is connected to the local stand-in's bridge"), "system/postShopifyProduct");
    }

    private void on(Handler handler, String... names) {
        for (String name : names) {
            calls.put(name, handler);
        }
    }

    // ---------------------------------------------------------------- dispatch

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = Call.read(exchange);
            synchronized (data) {
                reply = route(call);
            }
        } catch (Exception ex) {
            log("ERROR " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + ": " + ex);
            reply = Reply.fail(500, "Stand-in error: " + ex.getMessage());
        }
        reply.send(exchange);
    }

    private Reply route(Call call) throws Exception {
        String path = call.path;
        if (path.equals("/messages")) {
            return Reply.bytes(200, "text/plain; charset=utf-8", String.join("\n", data.messages).getBytes(StandardCharsets.UTF_8));
        }
        int desktop = path.indexOf("/desktop/");
        if (desktop >= 0) {
            String[] parts = path.substring(desktop + "/desktop/".length()).split("/", 3);
            call.store = parts[0];
            String remote = (parts.length > 1 ? parts[1] : "") + "/" + (parts.length > 2 ? parts[2] : "");
            call.activity = parts.length > 2 ? parts[2] : "";
            Handler handler = calls.containsKey(remote) ? calls.get(remote) : calls.get(call.activity);
            return handler == null || call.activity.isEmpty() ? unknown(call, remote) : handler.handle(call);
        }
        if (path.startsWith("/bridge")) {
            return Reply.madex(503, entries("STATUS", "FALSE", "MSG", "No shop is connected to the local stand-in's bridge", "CDE", "503"));
        }
        if (path.startsWith("/kobobit")) {
            return unpaid(call);
        }
        int get = path.indexOf("/cloudget/");
        if (get >= 0) {
            byte[] file = data.getFile(path.substring(get + "/cloudget/".length()));
            return file == null ? Reply.missing("No such file") : Reply.bytes(200, URLConnection.guessContentTypeFromName(path), file);
        }
        String last = "/" + path.substring(path.lastIndexOf('/') + 1);
        call.activity = calls.containsKey(last) ? last.substring(1) : call.params.getOrDefault("act", last.substring(1));
        Handler handler = calls.containsKey(last) ? calls.get(last) : calls.get(call.activity);
        if (handler == null || (call.activity.isEmpty() && !call.params.containsKey("account"))) {
            return unknown(call, call.activity);
        }
        return handler.handle(call);
    }

    private Reply unknown(Call call, String name) {
        log("UNKNOWN " + call.method + " " + call.path + " activity=" + name + " params=" + call.params.keySet());
        return Reply.fail(404, "Unknown call: " + name);
    }

    private static void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    // ---------------------------------------------------------------- refusals and messages

    private Reply refuseLicence(Call call) {
        log("REFUSED " + call.activity);
        return Reply.fail(403, REFUSED);
    }

    private Reply unpaid(Call call) {
        log("UNPAID " + call.activity + " " + call.path);
        return Reply.madex(200, entries("STATUS", "FALSE", "MSG", UNPAID, "CDE", "402", "PAID", "FALSE"));
    }

    private Handler nothing(int code, String message) {
        return call -> Reply.fail(code, message);
    }

    /**
     * Records a message (SMS, e-mail, report, ticket) with whom it is for, its subject and text.
     */
    private Reply message(Call call) {
        Map<String, String> fields = call.fields();
        // "sendharmonysms" names them "num", "sub" and "msg"; unread, it was recorded with no recipient or text.
        String to = first(fields, "bm", "dc", "destEmail", "mob", "mobile", "num");
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + call.activity
                + " store=" + call.storeId() + " to=" + to
                + " subject=" + first(fields, "bp", "da", "subject", "title", "ca", "bd", "cl", "hh", "sub")
                + " text=" + first(fields, "bn", "db", "message", "cb", "strm", "json", "cn", "msg");
        data.messages.add(line);
        log("MESSAGE " + line);
        int recipients = to.isEmpty() ? 0 : to.split(",").length;
        return Reply.ok("Message Sent", "VALUE", String.valueOf(recipients), "CODE", String.valueOf(data.messages.size()));
    }

    private static String first(Map<String, String> fields, String... keys) {
        for (String key : keys) {
            String value = fields.get(key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- profile, files, pushes

    /**
     * Keeps the named parameters in the store's profile, each under its profile key.
     */
    private Handler keep(String... paramToKey) {
        return call -> {
            Store store = data.store(call.storeId());
            if (store == null) {
                return Reply.fail(400, "No store named");
            }
            for (int i = 0; i < paramToKey.length; i += 2) {
                String value = call.fields().get(paramToKey[i]);
                if (value != null) {
                    store.profile.put(paramToKey[i + 1], value);
                }
            }
            return Reply.ok("Saved");
        };
    }

    /**
     * Marks the store as published online, with its name, policy and web details.
     */
    private Reply publish(Call call) throws Exception {
        Reply reply = keep("pro", "NAME", "pol", "POLICY", "winf", "WEB_INFO", "wbpth", "WEB_PATH").handle(call);
        Store store = data.find(call.storeId());
        if (store != null) {
            store.profile.put("PUBLISHED", "TRUE");
        }
        return reply;
    }

    private Handler read(String key) {
        return call -> {
            Store store = data.find(call.storeId());
            String value = store == null ? null : store.profile.get(key);
            return value == null ? Reply.fail(404, "Nothing recorded for this store") : Reply.ok("Found", key, value);
        };
    }

    /**
     * What another store may know of a store: its name, contacts, ids and logo, never its
     * database or backup references.
     */
    private Reply storeInfo(Call call) {
        Store store = data.find(call.get("be"));
        if (store == null) {
            return Reply.fail(404, "Unknown store: " + call.get("be"));
        }
        Map<String, String> reply = entries("STATUS", "TRUE", "MSG", "Store found", "CDE", "200", "EXCH", call.get("be"));
        for (String key : new String[]{"NAME", "ADMIN", "ADDRESS", "STATE", "COUNTRY", "MOBILE", "EMAIL", "STORE_ID", "CATEGORY", "ABOUT", "LOGO_CLOUD_ID"}) {
            if (store.profile.containsKey(key)) {
                reply.put(key, store.profile.get(key));
            }
        }
        return Reply.madex(200, reply);
    }

    private Reply putFile(Call call) throws IOException {
        String id = call.get("tid").isEmpty() ? UUID.randomUUID().toString() : call.get("tid");
        data.putFile(id, call.body);
        log("FILE " + id + " (" + call.body.length + " bytes) " + call.get("fn"));
        return Reply.ok("File Has Been Saved", "FILE_ID", id);
    }

    private Reply deleteFile(Call call) {
        return data.deleteFile(call.get("cn")) ? Reply.ok("Deleted") : Reply.fail(404, "No such file");
    }

    private Reply push(Call call) {
        Store target = data.store(call.get("be"));
        if (target == null || call.get("bt").isEmpty()) {
            return Reply.fail(400, "No destination or message");
        }
        target.pushed.add(call.get("bt"));
        return Reply.ok("Message Pushed");
    }

    private Reply pull(Call call) {
        Store store = data.find(call.get("be"));
        String next = store == null ? null : store.pushed.poll();
        return next == null ? Reply.fail(404, "No new message") : Reply.ok("Message", "OBJ", next);
    }

    // ---------------------------------------------------------------- inventory

    /**
     * The store an upload is for: the REST path's store, else the pack's own data-exchange id,
     * else the call's store parameter. The pack's licence code is linked to it.
     */
    private Store packStore(Call call, JsonObject pack) {
        String own = call.store != null ? call.store : StandInStores.text(pack, "destStore");
        own = own.isEmpty() ? call.storeId() : own;
        Store store = data.store(own.isEmpty() ? StandInStores.text(pack, "storeId") : own);
        String code = StandInStores.text(pack, "storeId");
        if (store != null && !code.isEmpty()) {
            data.link(store.id, code);
            store.profile.put("STORE_ID", code);
            store.profile.put("EXCH", store.id);
        }
        return store;
    }

    private Reply inventoryUpload(Call call) throws IOException {
        JsonObject pack = call.jsonObject();
        Store store = packStore(call, pack);
        if (store == null) {
            return Reply.fail(400, "No store named");
        }
        int count;
        switch (call.activity) {
            case "deleteAll":
                count = store.inventory.size();
                store.inventory.clear();
                break;
            case "deleteBulkAudit":
                store.records("deleteAudit").add(pack);
                count = StandInStores.removeItems(store, pack);
                break;
            case "deleteBulk":
                count = StandInStores.removeItems(store, pack);
                break;
            case "backupAll":
                store.records("inventoryBackup").clear();
                store.records("inventoryBackup").add(pack);
                count = StandInStores.packItems(pack).size();
                break;
            case "syncStats":
                store.records("stats").add(pack.has("summary") ? pack.get("summary") : pack);
                count = 1;
                break;
            case "supplierInvoiceBulk":
                store.records("supplies").add(pack);
                count = StandInStores.mergeItems(store, pack);
                break;
            default:
                count = "delete".equalsIgnoreCase(StandInStores.text(pack, "mode"))
                        ? StandInStores.removeItems(store, pack) : StandInStores.mergeItems(store, pack);
        }
        if (pack.has("categoryWrap")) {
            store.records("categories").clear();
            store.records("categories").add(pack.get("categoryWrap"));
        }
        return Reply.ok("Inventory Saved", "VALUE", String.valueOf(count), "CODE", String.valueOf(store.inventory.size()));
    }

    /**
     * Hands back a store's inventory as a zipped pack whose dcLists hold the items; a batch
     * number given keeps that batch only.
     */
    private Reply inventoryDownload(Call call) {
        Store store = data.find(call.activity.equals("downloadAnotherInventory") ? call.get("otherStoreId")
                : call.store != null ? call.store : call.storeId());
        if (store == null) {
            return Reply.missing("No inventory is stored for this store");
        }
        String batch = call.get("batchSet", "batch");
        JsonArray list = new JsonArray();
        for (JsonObject item : store.inventory.values()) {
            if (batch.isEmpty() || batch.equals("null") || batch.equals(StandInStores.text(item, "batchNo"))) {
                JsonObject entry = new JsonObject();
                entry.add("item", item);
                list.add(entry);
            }
        }
        JsonObject pack = new JsonObject();
        pack.addProperty("storeId", store.profile.getOrDefault("STORE_ID", store.id));
        pack.addProperty("destStore", store.id);
        pack.add("dcLists", list);
        return Reply.zip(pack);
    }

    private Reply inventoryHeader(Call call) {
        Store store = data.find(call.storeId());
        return store == null ? Reply.fail(404, "No inventory is stored for this store")
                : Reply.ok("Inventory", "VALUE", String.valueOf(store.inventory.size()));
    }

    /**
     * Sets the stock level of the store's items from the pack's stockLevels (barcode to
     * quantity).
     */
    private Reply stockLevels(Call call) throws IOException {
        JsonObject pack = call.jsonObject();
        Store store = data.find(call.store != null ? call.store : call.storeId());
        if (store == null) {
            return Reply.fail(404, "No inventory is stored for this store");
        }
        int updated = 0;
        JsonElement levels = pack.get("stockLevels");
        if (levels != null && levels.isJsonObject()) {
            for (Map.Entry<String, JsonElement> level : levels.getAsJsonObject().entrySet()) {
                for (JsonObject item : store.inventory.values()) {
                    if (StandInStores.itemIs(item, level.getKey())) {
                        item.add("localStoreQty", level.getValue());
                        updated++;
                    }
                }
            }
        }
        return Reply.ok("Stock Levels Updated", "VALUE", String.valueOf(updated));
    }

    /**
     * One item as JSON: by barcode (stockBySku) or any id (stockByUniqueId) in the caller's
     * store, then in any store; searchStockItems lists a store's matching items under iPack.
     */
    private Reply itemJson(Call call) {
        String id = call.get("bcode");
        if (call.activity.equals("searchStockItems")) {
            Store store = data.find(call.get("qspec"));
            store = store == null ? data.find(call.store) : store;
            if (store == null) {
                return Reply.missing("No inventory is stored for this store");
            }
            JsonArray found = new JsonArray();
            for (JsonObject item : store.inventory.values()) {
                if (StandInStores.itemMatches(item, id)) {
                    found.add(item);
                }
            }
            JsonObject pack = new JsonObject();
            pack.add("iPack", found);
            return Reply.json(pack);
        }
        JsonObject item = findItem(call.store, id, call.activity.equals("stockBySku"));
        return item == null ? Reply.missing("No such item") : Reply.json(item);
    }

    private JsonObject findItem(String storeId, String id, boolean barcodeOnly) {
        Store own = data.find(storeId);
        if (own != null) {
            for (JsonObject item : own.inventory.values()) {
                if (barcodeOnly ? id.equals(StandInStores.text(item, "barcode")) || id.equals(StandInStores.text(item, "manuBarcode"))
                        : StandInStores.itemIs(item, id)) {
                    return item;
                }
            }
        }
        if (!barcodeOnly) {
            for (Store store : data.all()) {
                for (JsonObject item : store.inventory.values()) {
                    if (StandInStores.itemIs(item, id)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * One item in madex, its fields under the id it was asked by, as in
     * "STATUS:TRUE;6151000001:{itemDescription:Rice;barcode:6151000001;};".
     */
    private Reply itemMadex(Call call) {
        String id = call.get("bcode", "webid");
        String storeId = call.activity.equals("getStoreItemFromRemoteStore") ? call.get("qspec") : call.storeId();
        JsonObject item = findItem(storeId, id, false);
        if (item == null) {
            return Reply.fail(404, "No such item");
        }
        StringBuilder fields = new StringBuilder();
        for (Map.Entry<String, JsonElement> field : item.entrySet()) {
            if (field.getValue().isJsonPrimitive()) {
                fields.append(field.getKey()).append(':').append(Reply.wrap(field.getValue().getAsString())).append(';');
            }
        }
        return Reply.ok("Item found", id, fields.toString());
    }

    /**
     * Items of the other stores: those matching the query (searchGlobalStores), those with the
     * given id (queryRemoteStoreForItem), or a store's items at or below their reorder level
     * (getLowStockForStores); each item carries its store's id and name.
     */
    private Reply otherStoresItems(Call call) {
        String caller = call.store != null ? call.store : call.storeId();
        JsonArray list = new JsonArray();
        for (Store store : data.all()) {
            boolean low = call.activity.equals("getLowStockForStores");
            if (low ? !data.sameStore(store.id, call.get("cy1")) : data.sameStore(store.id, caller)) {
                continue;
            }
            for (JsonObject item : store.inventory.values()) {
                boolean take = low ? StandInStores.number(item, "localStoreQty") <= StandInStores.number(item, "lowQtyCount")
                        : call.activity.equals("queryRemoteStoreForItem") ? StandInStores.itemIs(item, call.get("itemId"))
                        : StandInStores.itemMatches(item, call.get("sq"));
                if (take) {
                    JsonObject found = item.deepCopy();
                    found.addProperty("storeId", store.id);
                    found.addProperty("storeName", store.profile.getOrDefault("NAME", ""));
                    list.add(found);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("storePageList", list);
        return call.store != null && !call.activity.equals("queryRemoteStoreForItem")
                ? Reply.json(result) : Reply.ok(result.toString(), "VALUE", String.valueOf(list.size()));
    }

    /**
     * The other stores that hold an item matching the query.
     */
    private Reply whereToBuy(Call call) {
        String caller = call.store != null ? call.store : call.storeId();
        JsonArray list = new JsonArray();
        for (Store store : data.all()) {
            if (data.sameStore(store.id, caller)) {
                continue;
            }
            for (JsonObject item : store.inventory.values()) {
                if (StandInStores.itemMatches(item, call.get("prQuery"))) {
                    JsonObject info = new JsonObject();
                    info.addProperty("storePubId", store.id);
                    info.addProperty("storeName", store.profile.getOrDefault("NAME", ""));
                    info.addProperty("storeAddress", store.profile.getOrDefault("ADDRESS", ""));
                    info.addProperty("mobileContact", store.profile.getOrDefault("MOBILE", ""));
                    info.addProperty("emailContact", store.profile.getOrDefault("EMAIL", ""));
                    info.addProperty("isAccountActive", true);
                    info.addProperty("isAccountSubscribed", false);
                    info.addProperty("category", store.profile.getOrDefault("CATEGORY", ""));
                    info.add("imgsCloudId", new JsonArray());
                    info.add("logoUrl", new JsonArray());
                    list.add(info);
                    break;
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("storePageList", list);
        return call.store != null ? Reply.json(result) : Reply.ok(result.toString(), "VALUE", String.valueOf(list.size()));
    }

    /**
     * Stock of the item in every store: the items, the total per store and each store's levels
     * per barcode.
     */
    private Reply locationLevels(Call call) {
        JsonArray items = new JsonArray();
        JsonObject totals = new JsonObject();
        JsonObject levels = new JsonObject();
        for (Store store : data.all()) {
            double total = 0;
            JsonArray storeLevels = new JsonArray();
            for (JsonObject item : store.inventory.values()) {
                if (StandInStores.itemIs(item, call.get("sq"))) {
                    items.add(item);
                    total += StandInStores.number(item, "localStoreQty");
                    JsonObject level = new JsonObject();
                    level.addProperty("barcode", StandInStores.text(item, "barcode"));
                    level.addProperty("qtyLevel", StandInStores.number(item, "localStoreQty"));
                    storeLevels.add(level);
                }
            }
            if (storeLevels.size() > 0) {
                totals.addProperty(store.id, total);
                levels.add(store.id, storeLevels);
            }
        }
        JsonObject result = new JsonObject();
        result.add("storePageList", items);
        result.add("stockLevels", totals);
        result.add("levels", levels);
        return call.store != null ? Reply.json(result) : Reply.ok(result.toString(), "VALUE", String.valueOf(items.size()));
    }

    /**
     * The quantity of an item offered online: set by publishToOnlineStore, lowered by
     * checkoutItemOnline.
     */
    private Reply onlineQty(Call call) {
        Store store = data.find(call.store != null ? call.store : call.storeId());
        JsonObject item = store == null ? null : findItem(store.id, call.get("iid"), false);
        if (item == null || !data.sameStore(store.id, findStoreOf(item))) {
            return Reply.fail(404, "No such item in this store");
        }
        double volume = parse(call.get("vol"));
        double online = call.activity.equals("publishToOnlineStore") ? volume : StandInStores.number(item, "onlineStoreQty") - volume;
        if (online < 0) {
            return Reply.fail(409, "Not enough stock online");
        }
        item.addProperty("onlineStoreQty", online);
        return Reply.ok("Online stock updated", "VALUE", String.valueOf(online));
    }

    private String findStoreOf(JsonObject item) {
        for (Store store : data.all()) {
            if (store.inventory.containsValue(item)) {
                return store.id;
            }
        }
        return null;
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- prices and commands

    /**
     * Queues a price change for every other store that holds the item.
     */
    private Reply changePrices(Call call) {
        String caller = call.store != null ? call.store : call.get("storeId");
        int stores = 0;
        for (Store store : data.all()) {
            if (data.sameStore(store.id, caller)) {
                continue;
            }
            for (JsonObject item : store.inventory.values()) {
                if (StandInStores.itemIs(item, call.get("itemId"))) {
                    JsonObject command = new JsonObject();
                    command.addProperty("command", "PRICE_ADJUST");
                    command.addProperty("webId", UUID.randomUUID().toString());
                    command.addProperty("storeId", store.id);
                    command.addProperty("itemUniqueId", call.get("itemId"));
                    command.addProperty("itemBarcode", StandInStores.text(item, "barcode"));
                    command.addProperty("itemDescribe", StandInStores.text(item, "itemDescription"));
                    String[] prices = {"sellprice", "unitSellingPrice", "cartonprice", "unitCartonPrice", "promoprice",
                        "unitPromoPrice", "memberprice", "unitMemberPrice", "costprice", "unitCostPrice"};
                    for (int i = 0; i < prices.length; i += 2) {
                        if (!call.get(prices[i]).isEmpty()) {
                            command.addProperty(prices[i + 1], (long) parse(call.get(prices[i])));
                        }
                    }
                    // The call names no currency: the cost's currency and rate are the item's as the store keeps it.
                    for (String field : new String[]{"currency", "exchRates"}) {
                        if (item.has(field)) {
                            command.add(field, item.get(field));
                        }
                    }
                    store.commands.add(command);
                    stores++;
                    break;
                }
            }
        }
        return Reply.ok("Price sent to " + stores + " stores", "VALUE", String.valueOf(stores));
    }

    /**
     * Hands out the store's queued commands once: under OBJ as {"pr":[...]} for prices, as
     * {"cc":[...]} for pending commands, or as JSON {"pr":[...]} over REST.
     */
    private Reply commands(Call call) {
        Store store = data.find(call.store != null ? call.store : call.storeId());
        JsonArray list = new JsonArray();
        if (store != null) {
            for (JsonObject command : store.commands) {
                // The remote command plug runs only the commands it is handed as PENDING.
                command.addProperty("commandStatus", "PENDING");
                list.add(command);
            }
            store.commands.clear();
        }
        JsonObject result = new JsonObject();
        result.add(call.activity.equals("getPendingCommands") ? "cc" : "pr", list);
        return call.store != null ? Reply.json(result) : Reply.ok("Commands", "OBJ", result.toString(), "VALUE", String.valueOf(list.size()));
    }

    // ---------------------------------------------------------------- customers

    private Reply customersUpload(Call call) throws IOException {
        JsonObject pack = call.jsonObject();
        Store store = packStore(call, pack);
        if (store == null) {
            return Reply.fail(400, "No store named");
        }
        int count = 0;
        for (JsonElement record : StandInStores.array(pack, "dataBundle")) {
            JsonObject customer = record.getAsJsonObject().getAsJsonObject("customer");
            String key = first(customer, "webId", "publicId", "customerMobile", "customerCode");
            store.customers.put(key, record.getAsJsonObject());
            count++;
        }
        return Reply.ok("Customers Saved", "VALUE", String.valueOf(count), "CODE", String.valueOf(store.customers.size()));
    }

    private static String first(JsonObject object, String... fields) {
        for (String field : fields) {
            if (!StandInStores.text(object, field).isEmpty()) {
                return StandInStores.text(object, field);
            }
        }
        return UUID.randomUUID().toString();
    }

    /**
     * A store's customers as a zipped {"items":[...]}, all of them or those with the mobile
     * number asked for; walletRecords hands back one customer's record with its points and
     * wallet entries.
     */
    private Reply customersDownload(Call call) {
        Store store = data.find(call.store != null ? call.store : call.storeId());
        if (store == null) {
            return Reply.missing("No customers are stored for this store");
        }
        JsonArray items = new JsonArray();
        for (JsonObject record : store.customers.values()) {
            JsonObject customer = record.getAsJsonObject("customer");
            if (call.activity.equals("walletRecords")) {
                if (StandInStores.holds(customer, call.get("customerId"))) {
                    return Reply.zip(record);
                }
            } else if (!call.activity.equals("customerByMobile") || call.get("mobile").equals(StandInStores.text(customer, "customerMobile"))) {
                items.add(customer);
            }
        }
        if (call.activity.equals("walletRecords")) {
            return Reply.missing("No such customer");
        }
        JsonObject result = new JsonObject();
        result.add("items", items);
        return Reply.zip(result);
    }

    private Reply customerInfo(Call call) {
        String id = call.get("mob", "uuid");
        for (Store store : data.all()) {
            for (JsonObject record : store.customers.values()) {
                JsonObject customer = record.getAsJsonObject("customer");
                if (StandInStores.holds(customer, id)) {
                    Map<String, String> reply = entries("STATUS", "TRUE", "MSG", "Customer found", "CDE", "200");
                    for (Map.Entry<String, JsonElement> field : customer.entrySet()) {
                        if (field.getValue().isJsonPrimitive()) {
                            reply.put(field.getKey(), field.getValue().getAsString());
                        }
                    }
                    return Reply.madex(200, reply);
                }
            }
        }
        return Reply.fail(404, "No such customer");
    }

    private Reply customersDelete(Call call) {
        Store store = data.find(call.storeId());
        int count = store == null ? 0 : store.customers.size();
        if (store != null) {
            store.customers.clear();
        }
        return Reply.ok("Customer Data Deleted", "VALUE", String.valueOf(count));
    }

    // ---------------------------------------------------------------- sales

    private Reply salesUpload(Call call) throws IOException {
        JsonElement sale = call.json();
        Store store = sale != null && sale.isJsonObject() ? packStore(call, sale.getAsJsonObject()) : data.store(call.storeId());
        if (store == null || sale == null) {
            return Reply.fail(400, "No store or no data");
        }
        List<JsonElement> list = store.records(call.activity.toLowerCase().contains("invoice") ? "invoices" : "sales");
        list.add(sale);
        return Reply.ok("Sales Saved", "VALUE", String.valueOf(list.size()));
    }

    /**
     * An invoice's state (known or not), or its removal, by the id it holds.
     */
    private Reply invoice(Call call) {
        Store store = data.find(call.store);
        String id = call.get("invoiceId");
        int found = 0;
        for (String collection : new String[]{"invoices", "sales"}) {
            Iterator<JsonElement> records = store == null ? null : store.records(collection).iterator();
            while (records != null && records.hasNext()) {
                if (StandInStores.holds(records.next(), id)) {
                    found++;
                    if (call.activity.equals("deleteInvoiceItem")) {
                        records.remove();
                    }
                }
            }
        }
        return found == 0 ? Reply.fail(404, "No such invoice") : Reply.ok("Invoice found", "VALUE", String.valueOf(found));
    }

    // ---------------------------------------------------------------- transfers

    private Reply transferSend(Call call) throws IOException {
        JsonObject pack = call.jsonObject();
        JsonObject order = pack.has("transferOrder") && pack.get("transferOrder").isJsonObject() ? pack.getAsJsonObject("transferOrder") : new JsonObject();
        String id = StandInStores.text(pack, "transferId").isEmpty() ? first(order, "transferId") : StandInStores.text(pack, "transferId");
        String dest = StandInStores.text(pack, "destStore");
        if (dest.isEmpty()) {
            return Reply.fail(400, "No destination store");
        }
        data.store(dest);
        Store source = data.store(call.storeId());
        if (source == null) {
            return Reply.fail(400, "No store named");
        }
        if (!StandInStores.text(order, "originStoreName").isEmpty()) {
            source.profile.putIfAbsent("NAME", StandInStores.text(order, "originStoreName"));
            source.profile.putIfAbsent("ADDRESS", StandInStores.text(order, "originStoreAddress"));
        }
        data.transfers.put(id, new Transfer(id, source.id, dest, pack));
        return Reply.ok("Transfer Sent", "VALUE", String.valueOf(StandInStores.array(pack, "dcLists").size()), "CODE", id);
    }

    private static double volume(Transfer transfer) {
        double sum = 0;
        for (JsonElement entry : StandInStores.array(transfer.pack, "dcLists")) {
            sum += StandInStores.number(entry.getAsJsonObject().getAsJsonObject("flow"), "qtyFlow");
        }
        return sum;
    }

    /**
     * The transfers waiting for the store: over REST as {"pendings":[...]}, one entry per
     * transfer, with no state (all are pending, and the program reads a state into the id it
     * downloads by); otherwise TRUE with their number under VALUE and ids under RESULTS when
     * there are any.
     */
    private Reply transferPending(Call call) {
        String storeId = call.store != null ? call.store : call.storeId();
        JsonArray pendings = new JsonArray();
        StringBuilder ids = new StringBuilder();
        for (Transfer transfer : data.transfers.values()) {
            if (transfer.status.equals("PENDING") && data.sameStore(transfer.dest, storeId)) {
                JsonObject order = transfer.pack.has("transferOrder") ? transfer.pack.getAsJsonObject("transferOrder") : new JsonObject();
                JsonArray lists = StandInStores.array(transfer.pack, "dcLists");
                JsonObject group = new JsonObject();
                group.addProperty("groupId", transfer.id);
                group.addProperty("totalCount", lists.size());
                group.addProperty("totalQtySum", volume(transfer));
                if (order.has("originDate")) {
                    group.add("flowDate", order.get("originDate"));
                }
                String auditType = lists.size() > 0 ? StandInStores.text(lists.get(0).getAsJsonObject().getAsJsonObject("flow"), "auditType") : "";
                group.addProperty("auditType", auditType);
                group.addProperty("sourceStoreId", transfer.source);
                group.addProperty("storeName", StandInStores.text(order, "originStoreName"));
                pendings.add(group);
                ids.append('{').append(transfer.id).append('}');
            }
        }
        if (call.store != null) {
            JsonObject result = new JsonObject();
            result.add("pendings", pendings);
            return Reply.json(result);
        }
        return pendings.size() == 0 ? Reply.fail(404, "No transfers waiting")
                : Reply.ok("Transfers waiting", "VALUE", String.valueOf(pendings.size()), "RESULTS", ids.toString());
    }

    /**
     * A transfer as the receiver reads it, zipped: success, the sending store as agent, the
     * volume, the items and flows as sent, and the state.
     */
    private Reply transferDownload(Call call) {
        Transfer transfer = data.transfers.get(call.get("transferId", "trackNo", "batch"));
        if (transfer == null) {
            return Reply.missing("No such transfer");
        }
        JsonObject order = transfer.pack.has("transferOrder") ? transfer.pack.getAsJsonObject("transferOrder") : new JsonObject();
        Store source = data.find(transfer.source);
        JsonObject agent = new JsonObject();
        agent.addProperty("businessName", StandInStores.text(order, "originStoreName"));
        agent.addProperty("officeAddress", StandInStores.text(order, "originStoreAddress"));
        agent.addProperty("dataExchangeId", transfer.source);
        if (source != null && source.profile.containsKey("EMAIL")) {
            agent.addProperty("salesOrderEmail", source.profile.get("EMAIL"));
        }
        JsonObject pack = new JsonObject();
        pack.addProperty("success", true);
        pack.addProperty("transferId", transfer.id);
        pack.addProperty("status", transfer.status);
        pack.addProperty("volume", volume(transfer));
        pack.add("agent", agent);
        pack.add("transferOrder", order);
        pack.add("dcLists", StandInStores.array(transfer.pack, "dcLists"));
        return Reply.zip(pack);
    }

    /**
     * Moves a transfer on: received (acknowledge), acknowledged with the receiver's pack
     * (acknowledgeBulk), deleted while still pending (deleteTransferStock), or tells its state.
     */
    private Reply transferState(Call call) throws IOException {
        Transfer transfer = data.transfers.get(call.get("transferId", "trackNo"));
        if (transfer == null) {
            return Reply.fail(404, "No such transfer");
        }
        String items = String.valueOf(StandInStores.array(transfer.pack, "dcLists").size());
        switch (call.activity) {
            case "acknowledge":
            case "acknowledgeTransfer":
                transfer.status = "RECEIVED";
                break;
            case "acknowledgeBulk":
                transfer.status = "ACKNOWLEDGED";
                transfer.acknowledgement = call.json();
                break;
            case "deleteTransferStock":
                if (!transfer.status.equals("PENDING")) {
                    return Reply.fail(409, "The transfer was already received");
                }
                data.transfers.remove(transfer.id);
                return Reply.ok("Transfer Deleted", "VALUE", items);
            default:
                break;
        }
        return Reply.ok(transfer.status, "VALUE", items, "CODE", transfer.id);
    }

    // ---------------------------------------------------------------- orders, services, records

    private Reply orders(Call call) {
        Store store = data.find(call.store != null ? call.store : call.storeId());
        List<JsonElement> orders = store == null ? java.util.Collections.<JsonElement>emptyList() : store.records("orders");
        switch (call.activity) {
            case "downloadMyOrders":
                JsonObject group = new JsonObject();
                JsonArray set = new JsonArray();
                orders.forEach(set::add);
                group.add("orderSet", set);
                return Reply.json(group);
            case "downloadOrders":
                StringBuilder list = new StringBuilder();
                orders.forEach(order -> list.append('{').append(order).append('}'));
                return Reply.ok("Orders", "VALUE", String.valueOf(orders.size()), "RESULTS", list.toString());
            case "revertExpiredItems":
                return Reply.ok("No expired orders", "count", "0");
            default:
                for (JsonElement order : orders) {
                    if (StandInStores.holds(order, call.get("oid"))) {
                        return Reply.ok("Order", "OBJ", order.toString());
                    }
                }
                return Reply.fail(404, "No such order");
        }
    }

    /**
     * setStoreServices keeps the store's service list; getAllMyServices hands it back as a
     * zipped pack under serviceList.
     */
    private Reply services(Call call) throws IOException {
        Store store = call.activity.equals("setStoreServices") ? data.store(call.store) : data.find(call.store != null ? call.store : call.storeId());
        if (store == null) {
            return Reply.missing("No services are stored for this store");
        }
        if (call.activity.equals("setStoreServices")) {
            store.records("services").clear();
            store.records("services").add(StandInStores.array(call.jsonObject(), "servicesList"));
            return Reply.ok("Services Saved");
        }
        JsonObject pack = new JsonObject();
        pack.add("serviceList", store.records("services").isEmpty() ? new JsonArray() : store.records("services").get(0));
        return Reply.zip(pack);
    }

    /**
     * Keeps an upload under the call's name: the JSON body, or the parameters. A cloud entity
     * (ctype, cid) replaces the one of the same id.
     */
    private Reply record(Call call) throws IOException {
        Store store = data.store(call.store != null ? call.store : call.storeId());
        if (store == null) {
            return Reply.fail(400, "No store named");
        }
        JsonElement upload = call.json();
        if (upload == null) {
            JsonObject params = new JsonObject();
            call.params.forEach(params::addProperty);
            upload = params;
        }
        String collection = call.get("ctype").isEmpty() ? call.activity : call.activity + ":" + call.get("ctype");
        List<JsonElement> list = store.records(collection);
        if (!call.get("cid").isEmpty()) {
            list.removeIf(old -> StandInStores.holds(old, call.get("cid")));
        }
        list.add(upload);
        return Reply.ok("Saved", "VALUE", String.valueOf(list.size()));
    }

    private static Map<String, String> entries(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    // ---------------------------------------------------------------- requests and replies

    /**
     * One request: its parameters (query string, then a form or plain-text body; the first value
     * of a key counts), its body, and the store and activity it was routed by.
     */
    static final class Call {

        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<String, String>();
        final byte[] body;
        String store;
        String activity = "";

        private Call(String method, String path, byte[] body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        static Call read(HttpExchange exchange) throws IOException {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), body);
            call.addForm(exchange.getRequestURI().getRawQuery());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if ((type.startsWith("application/x-www-form-urlencoded") || type.startsWith("text/plain")) && !packed(body)) {
                call.addForm(new String(body, StandardCharsets.UTF_8));
            }
            return call;
        }

        private void addForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                String[] keyValue = pair.split("=", 2);
                String key = URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8);
                params.putIfAbsent(key, keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }

        /**
         * @return the first non-empty value of the keys, or ""
         */
        String get(String... keys) {
            for (String key : keys) {
                String value = params.get(key);
                if (value != null && !value.isEmpty()) {
                    return value;
                }
            }
            return "";
        }

        /**
         * The store the call is for: the REST path's, else the first of cy, storeId, shopid,
         * store, account and ab.
         */
        String storeId() {
            return store != null ? store : get("cy", "storeId", "shopid", "store", "account", "ab");
        }

        /**
         * The body as JSON, unzipped when it is an archive; for a call without a body, the
         * JSON of the edit_json, disjs, json or datamap parameter.
         *
         * @return the JSON, or null when there is none
         */
        JsonElement json() throws IOException {
            String text = body.length > 0 && (packed(body) || body[0] == '{' || body[0] == '[')
                    ? new String(unpack(body), StandardCharsets.UTF_8) : get("edit_json", "disjs", "json", "datamap");
            try {
                return text.isEmpty() ? null : JsonParser.parseString(text);
            } catch (RuntimeException ex) {
                return null;
            }
        }

        JsonObject jsonObject() throws IOException {
            JsonElement json = json();
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        /**
         * The parameters, with the top-level text fields of a JSON body beside them.
         */
        Map<String, String> fields() {
            Map<String, String> fields = new LinkedHashMap<String, String>(params);
            try {
                JsonElement json = json();
                if (json != null && json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> field : json.getAsJsonObject().entrySet()) {
                        if (field.getValue().isJsonPrimitive()) {
                            fields.putIfAbsent(field.getKey(), field.getValue().getAsString());
                        }
                    }
                }
            } catch (IOException ex) {
                // the parameters alone
            }
            return fields;
        }

        private static boolean packed(byte[] data) {
            return data.length > 3 && ((data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4)
                    || ((data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b));
        }

        private static byte[] unpack(byte[] data) throws IOException {
            if (data[0] == 'P') {
                try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                    return zip.getNextEntry() == null ? new byte[0] : zip.readAllBytes();
                }
            }
            if ((data[0] & 0xff) == 0x1f) {
                try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
                    return gzip.readAllBytes();
                }
            }
            return data;
        }
    }

    /**
     * One answer: madex text ("KEY:VALUE;"), JSON, a zip archive of JSON, or bytes.
     */
    static final class Reply {

        final int status;
        final String type;
        final byte[] body;

        private Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply bytes(int status, String type, byte[] body) {
            return new Reply(status, type == null ? "application/octet-stream" : type, body);
        }

        static Reply madex(int status, Map<String, String> entries) {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> entry : entries.entrySet()) {
                text.append(entry.getKey()).append(':').append(wrap(entry.getValue())).append(';');
            }
            return bytes(status, "text/plain; charset=utf-8", text.toString().getBytes(StandardCharsets.UTF_8));
        }

        /**
         * A success: STATUS TRUE, the message, CDE 200, the server time and the given entries.
         */
        static Reply ok(String message, String... keyValues) {
            Map<String, String> map = entries("STATUS", "TRUE", "MSG", message, "CDE", "200",
                    "SERVER_TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            map.putAll(entries(keyValues));
            return madex(200, map);
        }

        static Reply fail(int code, String message) {
            return madex(200, entries("STATUS", "FALSE", "MSG", message, "CDE", String.valueOf(code)));
        }

        /**
         * A failure for calls that read JSON or bytes: HTTP 404 with the failure text.
         */
        static Reply missing(String message) {
            Reply failure = fail(404, message);
            return new Reply(404, failure.type, failure.body);
        }

        static Reply json(JsonElement json) {
            return bytes(200, "application/json; charset=utf-8", new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Reply zip(JsonElement json) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(bytes)) {
                out.putNextEntry(new ZipEntry("data"));
                out.write(new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            } catch (IOException ex) {
                throw new IllegalStateException(ex);
            }
            return bytes(200, "application/zip", bytes.toByteArray());
        }

        /**
         * Wraps a value in braces when it holds a separator or a brace.
         */
        static String wrap(String value) {
            return value.indexOf(';') >= 0 || value.indexOf('{') >= 0 || value.indexOf('}') >= 0 ? "{" + value + "}" : value;
        }

        void send(HttpExchange exchange) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}

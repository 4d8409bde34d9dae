package com.daldevex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the stand-in for the vendor's web service (see VendorServiceStandIn) keeps: per store the
 * profile, inventory, customers, other uploaded records, pushed messages and price commands; the
 * transfers between stores; the messages it was asked to send. All of it is held in memory, except
 * the files put into cloud storage, which are written to a folder. A store is known under its
 * data-exchange id (the REST path) and under its licence code (the "cy" parameter); an upload
 * that names both links them. Callers synchronize on this object.
 */
final class StandInStores {

    /**
     * One store of the service.
     */
    static final class Store {

        final String id;
        final Map<String, String> profile = new LinkedHashMap<String, String>();
        final Map<String, JsonObject> inventory = new LinkedHashMap<String, JsonObject>();
        final Map<String, JsonObject> customers = new LinkedHashMap<String, JsonObject>();
        final Map<String, List<JsonElement>> records = new LinkedHashMap<String, List<JsonElement>>();
        final Deque<String> pushed = new ArrayDeque<String>();
        final List<JsonObject> commands = new ArrayList<JsonObject>();

        Store(String id) {
            this.id = id;
        }

        List<JsonElement> records(String collection) {
            List<JsonElement> list = records.get(collection);
            if (list == null) {
                list = new ArrayList<JsonElement>();
                records.put(collection, list);
            }
            return list;
        }
    }

    /**
     * Stock sent from one store to another: the pack as the sender uploaded it, and its state
     * (PENDING until the receiver takes it, then RECEIVED or ACKNOWLEDGED).
     */
    static final class Transfer {

        final String id;
        final String source;
        final String dest;
        final JsonObject pack;
        String status = "PENDING";
        JsonElement acknowledgement;

        Transfer(String id, String source, String dest, JsonObject pack) {
            this.id = id;
            this.source = source;
            this.dest = dest;
            this.pack = pack;
        }
    }

    private final Map<String, Store> stores = new LinkedHashMap<String, Store>();
    private final Map<String, String> aliases = new LinkedHashMap<String, String>();
    final Map<String, Transfer> transfers = new LinkedHashMap<String, Transfer>();
    final List<String> messages = new ArrayList<String>();
    private final File files;

    StandInStores(File folder) {
        this.files = new File(folder, "files");
        this.files.mkdirs();
    }

    private String canonical(String id) {
        String target = aliases.get(id);
        return target == null ? id : target;
    }

    /**
     * @return the store known under the id, made when there is none; null for an empty id
     */
    Store store(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        String key = canonical(id);
        Store store = stores.get(key);
        if (store == null) {
            store = new Store(key);
            stores.put(key, store);
        }
        return store;
    }

    /**
     * @return the store known under the id, or null when nothing was ever stored for it
     */
    Store find(String id) {
        return id == null ? null : stores.get(canonical(id));
    }

    boolean sameStore(String a, String b) {
        return a != null && b != null && canonical(a).equals(canonical(b));
    }

    Collection<Store> all() {
        return stores.values();
    }

    /**
     * Makes the second id name the same store as the first; data already kept under the second
     * is moved over.
     */
    void link(String id, String other) {
        if (id == null || id.isEmpty() || other == null || other.isEmpty() || sameStore(id, other)) {
            return;
        }
        Store main = store(id);
        Store old = stores.remove(canonical(other));
        if (old != null) {
            main.profile.putAll(old.profile);
            main.inventory.putAll(old.inventory);
            main.customers.putAll(old.customers);
            for (Map.Entry<String, List<JsonElement>> entry : old.records.entrySet()) {
                main.records(entry.getKey()).addAll(entry.getValue());
            }
            main.pushed.addAll(old.pushed);
            main.commands.addAll(old.commands);
            for (Map.Entry<String, String> alias : aliases.entrySet()) {
                if (alias.getValue().equals(old.id)) {
                    alias.setValue(main.id);
                }
            }
            aliases.put(old.id, main.id);
        }
        aliases.put(other, main.id);
    }

    // ---------------------------------------------------------------- inventory

    /**
     * The key an item is kept under: its unique web id, else its web id, else barcode and batch,
     * else its local id.
     */
    static String itemKey(JsonObject item) {
        for (String field : new String[]{"uniqueWebId", "webId"}) {
            String value = text(item, field);
            if (!value.isEmpty()) {
                return value;
            }
        }
        if (!text(item, "barcode").isEmpty()) {
            return text(item, "barcode") + "/" + text(item, "batchNo");
        }
        return text(item, "itemId");
    }

    /**
     * The items an inventory pack carries: those of fastSaveData and the item of each dcLists
     * entry.
     */
    static List<JsonObject> packItems(JsonObject pack) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonElement item : array(pack, "fastSaveData")) {
            if (item.isJsonObject()) {
                items.add(item.getAsJsonObject());
            }
        }
        for (JsonElement entry : array(pack, "dcLists")) {
            if (entry.isJsonObject() && entry.getAsJsonObject().has("item") && entry.getAsJsonObject().get("item").isJsonObject()) {
                items.add(entry.getAsJsonObject().getAsJsonObject("item"));
            }
        }
        return items;
    }

    static int mergeItems(Store store, JsonObject pack) {
        List<JsonObject> items = packItems(pack);
        for (JsonObject item : items) {
            store.inventory.put(itemKey(item), item);
        }
        return items.size();
    }

    /**
     * Removes the items a pack lists, and those named in its itemIds.
     *
     * @return how many were removed
     */
    static int removeItems(Store store, JsonObject pack) {
        int removed = 0;
        for (JsonObject item : packItems(pack)) {
            removed += store.inventory.remove(itemKey(item)) == null ? 0 : 1;
        }
        for (JsonElement id : array(pack, "itemIds")) {
            Iterator<JsonObject> items = store.inventory.values().iterator();
            while (items.hasNext()) {
                if (itemIs(items.next(), id.getAsString())) {
                    items.remove();
                    removed++;
                }
            }
        }
        return removed;
    }

    /**
     * True when the item is named by the id: its unique web id, web id, barcode, maker's barcode
     * or local id.
     */
    static boolean itemIs(JsonObject item, String id) {
        if (id == null || id.isEmpty()) {
            return false;
        }
        for (String field : new String[]{"uniqueWebId", "webId", "barcode", "manuBarcode", "itemId"}) {
            if (id.equalsIgnoreCase(text(item, field))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the item is named by the query, or its description holds it.
     */
    static boolean itemMatches(JsonObject item, String query) {
        return itemIs(item, query) || (query != null && !query.isEmpty()
                && text(item, "itemDescription").toLowerCase().contains(query.toLowerCase()));
    }

    // ---------------------------------------------------------------- files

    private File file(String id) {
        return new File(files, id.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    void putFile(String id, byte[] data) throws IOException {
        Files.write(file(id).toPath(), data);
    }

    /**
     * @return the file's bytes, or null when there is no such file
     */
    byte[] getFile(String id) throws IOException {
        File file = file(id);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    boolean deleteFile(String id) {
        return file(id).delete();
    }

    // ---------------------------------------------------------------- JSON helpers

    static String text(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    static double number(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        try {
            return value == null || !value.isJsonPrimitive() ? 0 : value.getAsDouble();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static JsonArray array(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    /**
     * True when some text value anywhere in the element equals the given text.
     */
    static boolean holds(JsonElement element, String value) {
        if (element == null || value == null || value.isEmpty()) {
            return false;
        }
        if (element.isJsonPrimitive()) {
            return value.equals(element.getAsString());
        }
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                if (holds(item, value)) {
                    return true;
                }
            }
        }
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (holds(entry.getValue(), value)) {
                    return true;
                }
            }
        }
        return false;
    }
}

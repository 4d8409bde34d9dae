/*
 * Wraps a store's cloud HTTP API. Every request goes to baseUrl + "/desktop/" + storeId + "/" +
 * group + "/" + method, carries a Bearer header built from apiKey, and runs on a new OkHttp client
 * with a 120-second read timeout. Public helpers build ParamUnit lists, key/value varargs or JSON
 * bodies and pass them to a small set of senders at the end of the class: GETs, DELETEs and
 * query-string POSTs; Gson-serialized JSON POSTs; and zip-typed byte uploads wrapped in
 * ProgressRequestBody so a tracker can follow them. Failures come back in one of three forms: a
 * SpikeResponseMap built from "STATUS:FALSE;MSG:{...};CDE:code;", an errorConnect map for caught
 * exceptions, or null from the typed and byte-returning calls.
 */
package com.daldevex.harmony;

import com.daldevex.data.utils.MapsUtil;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.statements.ReportDataBundle;
import com.daldevex.harmony.processplugs.automanager.wrappers.DataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreIntel;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreOrderWrapper;
import com.daldevex.harmony.processplugs.datasync.ChannelsDiscountPromoPack;
import com.daldevex.harmony.processplugs.datasync.RemoteCommandPacket;
import com.daldevex.harmony.processplugs.datasync.SalesReportBundle;
import com.daldevex.harmony.processplugs.datasync.StoreInvoiceReportBundle;
import com.daldevex.harmony.processplugs.hamarketplace.OnlineCartOrderGroup;
import com.daldevex.salespoint.entities.BankTransferRequest;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.inventory.RemoteProducts;
import com.daldevex.salespoint.gui.desktop.inventory.RemoteStores;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.CloudInventoryTransferObject;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ShopifyProductResponse;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ShopifyVariant;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.StockRemoteProductsPack;
import com.daldevex.salespoint.operations.accounts.finance.StoreFinanceItemWrapper;
import com.daldevex.spikeservice.connect.LoggingInterceptor;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.ProgressRequestBody;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.daldevex.spikeservice.connect.WebPortParamUnit;
import com.daldevex.spikeservice.utils.SpikeRandomNoHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The constructor is package-private, so instances can only be created from inside
 * com.daldevex.harmony. The three final fields are set once and are the object's only state, which
 * every request reads.
 */
public class HarmonySyncAPIConnector {

    /**
     * Prefix of every request URL. "/desktop/" is appended to it directly, so a trailing slash
     * here would put a double slash in each path.
     */
    private final String baseUrl;

    /**
     * Path segment that picks the store for every request. Several methods also take their own
     * storeId argument; that value only travels as a parameter such as "cy", and the path still
     * uses this field.
     */
    private final String storeId;


    /**
     * Sent on every request as "Authorization: Bearer " + apiKey; toString prints "****" in its
     * place.
     */
    private final String apiKey;

    /**
     * The first argument is stored as the base URL, not under a field named after it, so callers
     * pass the server root here.
     */
    HarmonySyncAPIConnector(String clientId, String apiKey, String storeId) {
        this.baseUrl = clientId;
        this.apiKey = apiKey;
        this.storeId = storeId;
    }

    @Override
    public String toString() {
        // Shows baseUrl and storeId as they are, but replaces a non-null apiKey with "****" so
        // logging the connector never prints the key; a null key prints as "null".
        return "HarmonySyncAPIConnector{" + "baseUrl=" + baseUrl + ", storeId=" + storeId + ", apiKey=" + (apiKey == null ? "null" : "****") + '}';
    }

    /**
     * Uploads the compressed bytes through postInventoryBulk, which posts them as application/zip
     * to inventory/syncBulkData and reports progress to the tracker.
     */
    public SpikeResponseMap updateSelected(byte[] compressed, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postInventoryBulk("syncBulkData", compressed, tracker);
    }



    /**
     * Starts a mutable LinkedList holding one WebPortParamUnit for the activity name, and callers
     * append their own ParamUnits to it. The raw types let the WebPortParamUnit go into the list
     * that is returned as List<ParamUnit>.
     */
    public List<ParamUnit> newHeaderParamSet(String activity) {
        List activities = new LinkedList();
        activities.add(new WebPortParamUnit(activity));
        return activities;
    }

    /**
     * Returns the value of the first unit whose key equals "act", ignoring case, and "" when none
     * matches. executeTransport uses that value as the endpoint name, so with no "act" unit the
     * URL ends in "/system/".
     */
    private String findMethod(List<ParamUnit> paramList) {
        for (ParamUnit paramUnit : paramList) {
            if (paramUnit.getParamKey().equalsIgnoreCase("act")) {
                return paramUnit.getParamValue();
            }
        }
        return "";
    }

    /**
     * Reads the endpoint from the "act" parameter and sends the whole list through the
     * List<ParamUnit> overload of callPostRemoteMethod, which Java picks as more specific than the
     * Object one. The parameters therefore go out as transport text, not JSON. Any exception is
     * printed and turned into the errorConnect map, so this method never throws. Example: an act
     * of X plus a ParamUnit("cy", S1) becomes a POST to .../system/X?<units>&noise=..., with the
     * same string as the body.
     */
    public SpikeResponseMap executeTransport(List<ParamUnit> paramList) {
        String method = findMethod(paramList);
        try {
            return callPostRemoteMethod(method, "system", paramList);

        } catch (Exception exception) {
            exception.printStackTrace();
            return errorConnect(exception);
        }
    }

    /**
     * Resolves to the varargs overload of callRemoteObjectMethod. That overload turns paramUnits
     * into a query string, posts an empty body to system/postShopifyProduct and decodes the JSON
     * reply as ctype. A non-2xx reply or any exception gives null, and a ctype that does not
     * produce a ShopifyProductResponse fails the cast inside the try, which also yields null.
     */
    public ShopifyProductResponse postToShopifyInventory(Class ctype, LINT license, Object... paramUnits) {

        try {
            return (ShopifyProductResponse) callRemoteObjectMethod("postShopifyProduct", "system", ctype, paramUnits);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Same request as postToShopifyInventory, hitting the same postShopifyProduct endpoint; only
     * the cast on the decoded result differs. It returns null on failure, including when the
     * decoded object is not a ShopifyVariant.
     */
    public ShopifyVariant postToShopifyShopifyVariantInventory(Class ctype, LINT license, Object... paramUnits) {

        try {
            return (ShopifyVariant) callRemoteObjectMethod("postShopifyProduct", "system", ctype, paramUnits);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the SKU as the "bcode" parameter to system/stockBySku. Because a List is passed, the
     * List overload of callGetRemoteMethod builds the query with convertListToTransport. Non-2xx
     * replies and exceptions both give null.
     */
    public InventoryItemWrapper getInventoryFromCloudBySKU(String sku) {
        try {
            List<ParamUnit> activities = newHeaderParamSet("");
            activities.add(new ParamUnit("bcode", sku));

            System.out.println("Caling....stockBySku");
            return (InventoryItemWrapper) callGetRemoteMethod("stockBySku", "system", InventoryItemWrapper.class, activities);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Same shape as the SKU lookup, down to the "bcode" key, but it calls system/stockByUniqueId,
     * so only the endpoint tells the server how to read the value.
     */
    public InventoryItemWrapper getInventoryFromCloudByUniqueID(String uniqueid) {
        try {
            List<ParamUnit> activities = newHeaderParamSet("");
            activities.add(new ParamUnit("bcode", uniqueid));
            return (InventoryItemWrapper) callGetRemoteMethod("stockByUniqueId", "system", InventoryItemWrapper.class, activities);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Polls system/getStoreChangeRequest with only the empty header unit and the noise value, and
     * decodes the reply as a RemoteCommandPacket. It returns null on any failure, so callers must
     * check for null before acting on a command.
     */
    public RemoteCommandPacket getStoreChangeRequest() {
        try {
            List<ParamUnit> activities = newHeaderParamSet("");
            return (RemoteCommandPacket) callGetRemoteMethod("getStoreChangeRequest", "system", RemoteCommandPacket.class, activities);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the varargs array, which is enough here
     * because nothing is added. Passing a List selects the ParamUnit overload of
     * callGetRemoteMethod. The reply is decoded as the given class, and null comes back on error.
     */
    public <T> T invokeRemoteJsonSystemGet(String method, Class<T> object, ParamUnit... params) {
        try {

            List<ParamUnit> activities = Arrays.asList(params);
            return (T) callGetRemoteMethod(method, "system", object, activities);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * GETs system/downloadMyOrders with the supplied units as the query and decodes an
     * OnlineCartOrderGroup. Calling it with no arguments still sends the noise parameter, and any
     * failure gives null.
     */
    public OnlineCartOrderGroup downloadRemoteOrders(ParamUnit... params) {
        try {

            List<ParamUnit> activities = Arrays.asList(params);
            return (OnlineCartOrderGroup)callGetRemoteMethod("downloadMyOrders", "system", OnlineCartOrderGroup.class, activities);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Passes an explicit null tracker, which selects the four-argument Object overload of
     * callPostRemoteMethod, so the object is posted to system/<methodpath> as a Gson JSON body.
     * Exceptions become the errorConnect map.
     */
    public SpikeResponseMap invokeJsonObjectActivity(String methodpath, Object object) {
        try {
            return callPostRemoteMethod(methodpath, "system", object, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return errorConnect(ex);
        }

    }

    /**
     * Posts the finance item as JSON to system/setStoreFin through the same path as
     * invokeJsonObjectActivity, with a fixed endpoint.
     */
    public SpikeResponseMap saveFinanceItem(StoreFinanceItemWrapper financeItem) {
        try {
            return callPostRemoteMethod("setStoreFin", "system", financeItem, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return errorConnect(ex);
        }
    }

    /**
     * Posts the StoreIntel item as JSON to system/setStoreIntel. A failed HTTP status yields
     * STATUS:FALSE, and an exception yields the errorConnect map.
     */
    public SpikeResponseMap setStoreIntelItem(StoreIntel item) {
        try {
            return callPostRemoteMethod("setStoreIntel", "system", item, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return errorConnect(ex);
        }
    }

    /**
     * Combines a JSON body with a ParamUnit query string, the only sender that does both. The
     * query always ends with a noise value from convertListToTransport, and a null params list
     * would throw there before any request is sent. Dates in the body use the zone-aware Gson
     * pattern, with Z writing an offset such as +0300.
     */
    public SpikeResponseMap callPostRemoteMethodWithParams(String method, String remoteclass, Object bodydata, List<ParamUnit> params) throws Exception {
        OkHttpClient client = new OkHttpClient().newBuilder().addNetworkInterceptor(new LoggingInterceptor(null)).readTimeout(120, TimeUnit.SECONDS).build();
        MediaType mediaType = MediaType.parse("application/json");
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String dataStr = gson.toJson(bodydata);
        RequestBody jsrequestBody = RequestBody.create(mediaType, dataStr);
        ProgressRequestBody requestBody = new ProgressRequestBody(jsrequestBody, null);

        Request request = new Request.Builder().url(this.baseUrl + "/desktop/" + this.storeId + "/" + remoteclass + "/" + method + "?" + convertListToTransport(params, "")).
                method("POST", requestBody).addHeader("Content-Type", "application/json").
                addHeader("Authorization", "Bearer " + this.apiKey).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new SpikeResponseMap("STATUS:FALSE" + ";MSG:{" + response.message() + "}" + ";CDE:" + response.code() + ";");
            }
            String data = response.body().string();
            System.out.println("SYS OUT: " + data);
            return new SpikeResponseMap(data);
        }
    }

    /**
     * Sends the wrapper as JSON to system/saveCloudEntity, with its cloud name as "ctype" and its
     * web id as "cid" in the query. A null object fails on getCloudName inside the try and returns
     * the errorConnect map.
     */
    public SpikeResponseMap invokesaveCloudEntityJsonObjectActivity(DataWrapper object) {
        try {
            List<ParamUnit> activities = newHeaderParamSet("");
            activities.add(new ParamUnit("ctype", object.getCloudName()));
            activities.add(new ParamUnit("cid", object.getWebId()));
            return callPostRemoteMethodWithParams("saveCloudEntity", "system", object, activities);
        } catch (Exception ex) {
            ex.printStackTrace();
            return errorConnect(ex);
        }
    }

    /**
     * Same request as invokesaveCloudEntityJsonObjectActivity, sent to system/saveGeneric instead.
     */
    public SpikeResponseMap invokeGenericSaveJsonObjectActivity(DataWrapper object) {
        try {
            List<ParamUnit> activities = newHeaderParamSet("");
            activities.add(new ParamUnit("ctype", object.getCloudName()));
            activities.add(new ParamUnit("cid", object.getWebId()));
            return callPostRemoteMethodWithParams("saveGeneric", "system", object, activities);
        } catch (Exception ex) {
            ex.printStackTrace();
            return errorConnect(ex);
        }
    }

    /**
     * Spreads the varargs into a list and uses the List overload, which copies them into a new
     * header list. The caller's array is never changed.
     */
    public SpikeResponseMap invokeRemoteMethod(String method, ParamUnit... params) {
        return invokeRemoteMethod(method, Arrays.asList(params));

    }

    /**
     * Note the argument order: the class comes second here but last in the List overload this
     * delegates to.
     */
    public Object getRemoteObject(String methodName, Class cls, ParamUnit... paramUnits) {
        return getRemoteObject(methodName, Arrays.asList(paramUnits), cls);

    }

    /**
     * Builds a header list named after the method, adds "bg"="developer" and any extra units, then
     * GETs system/<methodName> and decodes the reply as cls. Every exception is swallowed without
     * printing and gives null, as does a non-2xx reply, so the two cannot be told apart.
     */
    public Object getRemoteObject(String methodName, List<ParamUnit> paramUnits, Class cls) {

        List<ParamUnit> activities = null;
        try {
            activities = newHeaderParamSet(methodName);
            activities.add(new ParamUnit("bg", "developer"));
            if (paramUnits != null) {
                activities.addAll(paramUnits);
            }
            return callGetRemoteMethod(methodName, "system", cls, activities);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Adds "bg"="developer" after the header unit and before the caller's units, then sends
     * everything through executeTransport. A null params list is allowed and sends only those two
     * units plus noise.
     */
    public SpikeResponseMap invokeRemoteMethod(String method, List<ParamUnit> params) {

        List<ParamUnit> activities = null;
        activities = newHeaderParamSet(method);
        activities.add(new ParamUnit("bg", "developer"));
        if (params != null) {
            activities.addAll(params);
        }
        return executeTransport(activities);

    }

    /**
     * Names the activity postPaymentInfo in the header and also passes that name straight to
     * callPostRemoteMethod, so the endpoint does not depend on findMethod. The storeId argument is
     * sent twice, as "cy" and "a4". The list goes through the List overload, so the values travel
     * as transport text in both the query and the body.
     */
    public final SpikeResponseMap postTransactionDetailsForPayment(Long totalPayment, String phone, String reference, String storeId, String inputRef, Date transactionTime, String networkId, String providerCode) {
        try {
            List<ParamUnit> activities = newHeaderParamSet("postPaymentInfo");
            activities.add(new ParamUnit("cy", storeId));
            activities.add(new ParamUnit("a1", totalPayment));
            activities.add(new ParamUnit("a2", phone));
            activities.add(new ParamUnit("a3", reference));
            activities.add(new ParamUnit("a4", storeId));
            activities.add(new ParamUnit("a5", inputRef));
            activities.add(new ParamUnit("a6", transactionTime));
            activities.add(new ParamUnit("a7", networkId));
            activities.add(new ParamUnit("a8", providerCode));

            return callPostRemoteMethod("postPaymentInfo", "system", activities);
        } catch (Exception exception) {
            exception.printStackTrace();
            return errorConnect(exception);
        }
    }

    /**
     * Carries the same eight values as postTransactionDetailsForPayment but names the activity
     * requestPaymentStatus and routes through executeTransport. The endpoint is therefore whatever
     * the "act" unit holds, and exceptions become the errorConnect map.
     */
    public final SpikeResponseMap trackPaymentForTransaction(Long totalPayment, String phone, String reference, String storeId, String inputRef, Date transactionTime, String networkId, String providerCode) {
        List<ParamUnit> activities = newHeaderParamSet("requestPaymentStatus");
        activities.add(new ParamUnit("cy", storeId));
        activities.add(new ParamUnit("a1", totalPayment));
        activities.add(new ParamUnit("a2", phone));
        activities.add(new ParamUnit("a3", reference));
        activities.add(new ParamUnit("a4", storeId));
        activities.add(new ParamUnit("a5", inputRef));
        activities.add(new ParamUnit("a6", transactionTime));
        activities.add(new ParamUnit("a7", networkId));
        activities.add(new ParamUnit("a8", providerCode));
        return executeTransport(activities);
    }

    /**
     * Serializes the bundle to JSON with a Gson that formats dates without a zone. The whole JSON
     * text is sent as one "json" parameter next to the licence code, destination emails and a
     * title prefixed "Store Report: ". A null bundle or licence throws before the try in
     * executeTransport is reached.
     */
    public SpikeResponseMap sendStoreBusinessReport(ReportDataBundle bundle, LINT license, String emailContacts) {
        List<ParamUnit> activities = newHeaderParamSet("sendStoreBusinessReport");
        activities.add(new ParamUnit("cy", license.getLicenseCode()));
        Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        activities.add(new ParamUnit("json", gs.toJson(bundle)));
        activities.add(new ParamUnit("destEmail", emailContacts));
        activities.add(new ParamUnit("title", "Store Report: " + bundle.getReportTitle()));
        return executeTransport(activities);
    }

    /**
     * Sends the receipt number and amount from the transfer request, with the given store id as
     * "cy", for server-side verification. Null arguments throw here, since this method has no try
     * of its own.
     */
    public SpikeResponseMap verifyBankTransferAccount(String storeId, BankTransferRequest bankTransferRequest) {
        List<ParamUnit> activities = newHeaderParamSet("cellulantBankTransferVerify");
        activities.add(new ParamUnit("cy", storeId));
        activities.add(new ParamUnit("recno", bankTransferRequest.getReceiptNo()));
        activities.add(new ParamUnit("amt", bankTransferRequest.getAmount()));
        return executeTransport(activities);
    }

    /**
     * Sends only the licence code as "cy" under the postBusinessReport activity.
     */
    public SpikeResponseMap postBusinessReport(LINT license) {
        List<ParamUnit> activities = newHeaderParamSet("postBusinessReport");
        activities.add(new ParamUnit("cy", license.getLicenseCode()));
        return executeTransport(activities);
    }

    /**
     * Only the invoice reference leaves the client, as "recno", alongside the store id.
     */
    public SpikeResponseMap verifyWebPayAccount(String storeId, CustomerInvoice customerInvoice) {
        List<ParamUnit> activities = newHeaderParamSet("webPayAccountVerify");
        activities.add(new ParamUnit("cy", storeId));
        activities.add(new ParamUnit("recno", customerInvoice.getInvoiceReference()));
        return executeTransport(activities);
    }

    /**
     * Uses the same sendStoreBusinessReport activity as the report sender but adds "invc"="true"
     * and uses the report title without a prefix. Those are the only differences in the request,
     * so the server must rely on "invc" to tell an invoice email from a report.
     */
    public SpikeResponseMap sendStoreInvoiceToCustomerEmail(ReportDataBundle bundle, LINT license, String recipients) {
        List<ParamUnit> activities = newHeaderParamSet("sendStoreBusinessReport");
        activities.add(new ParamUnit("cy", license.getLicenseCode()));
        Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        String content = gs.toJson(bundle);
        System.out.println("Content: " + content);
        activities.add(new ParamUnit("json", gs.toJson(bundle)));
        activities.add(new ParamUnit("destEmail", recipients));
        activities.add(new ParamUnit("title", bundle.getReportTitle()));
        activities.add(new ParamUnit("invc", "true"));
        return executeTransport(activities);
    }

    /**
     * Sends the store id both as "cy" and as "a4" under downloadStoreInventoryHeader.
     */
    public final SpikeResponseMap downloadOnlineInventoryHeaders(String storeId) {
        List<ParamUnit> activities = newHeaderParamSet("downloadStoreInventoryHeader");
        activities.add(new ParamUnit("cy", storeId));
        activities.add(new ParamUnit("a4", storeId));
        return executeTransport(activities);
    }

    /**
     * Downloads the inventory batch as byte-stream data.
     *
     * @param batchNo
     * @param dataOnly
     * @return
     */
    public SpikeResponseMap downloadOnlineInventoryData(String batchNo, Boolean dataOnly) throws Exception {
        // Skips newHeaderParamSet, so only these two units and the noise value reach
        // transfer/downloadInventory, and the server's reply is returned as raw bytes in the map.
        // Exceptions propagate to the caller.
        List<ParamUnit> activities = new ArrayList<>();
        activities.add(new ParamUnit("batchSet", batchNo));
        activities.add(new ParamUnit("dataOnly", dataOnly));
        return downloadBinaryData("downloadInventory", "transfer", activities);
    }

    /**
     * Downloads the inventory of another store as byte-stream data.
     *
     * @param otherStoreId
     * @param uid
     * @return
     */
    public SpikeResponseMap downloadOnlineInventoryDataFromAnotherStore(String otherStoreId, String uid) throws Exception {
        // Sends the caller's token as "authToken" along with the other store's id; the path still
        // names this connector's own store.
        List<ParamUnit> activities = new ArrayList<>();
        activities.add(new ParamUnit("authToken", uid));
        activities.add(new ParamUnit("otherStoreId", otherStoreId));
        return downloadBinaryData("downloadAnotherInventory", "transfer", activities);
    }

    /**
     * Fetches customer/downloadCustomers as bytes, with "latest" carrying the flag. Exceptions
     * become the errorConnect map, while a failed status gives the STATUS:FALSE string form.
     */
    public final SpikeResponseMap getOmnichannelCustomers(Boolean latestOnly) {
        try {
            List<ParamUnit> activities = new ArrayList<>();
            activities.add(new ParamUnit("latest", latestOnly));
            return downloadBinaryData("downloadCustomers", "customer", activities);
        } catch (Exception exception) {
            return errorConnect(exception);
        }
    }

    /**
     * The customer's omni-channel id is the only key sent to customer/walletRecords. A null
     * customer throws inside the try and returns the errorConnect map.
     */
    public final SpikeResponseMap getWalletDataForCustomer(Customer customer) {

        try {
            List<ParamUnit> activities = new ArrayList<>();
            activities.add(new ParamUnit("customerId", customer.getOmniChannelId()));
            return downloadBinaryData("walletRecords", "customer", activities);
        } catch (Exception exception) {
            return errorConnect(exception);
        }
    }

    /**
     * Looks a customer up by the username, sent as "mobile", and returns the raw bytes the server
     * sends.
     */
    public final SpikeResponseMap getCloudCustomers(String username) {

        try {
            List<ParamUnit> activities = new ArrayList<>();
            activities.add(new ParamUnit("mobile", username));
            return downloadBinaryData("customerByMobile", "customer", activities);
        } catch (Exception exception) {
            return errorConnect(exception);
        }
    }

    /**
     * Unlike the other byte downloads, this one includes the header unit, so the activity name
     * appears both as a query unit and as the path segment.
     */
    public SpikeResponseMap getAllMyServices(String license) {
        try {
            List<ParamUnit> activities = newHeaderParamSet("getAllMyServices");
            activities.add(new ParamUnit("cy", license));
            return downloadBinaryData("getAllMyServices", "system", activities);
        } catch (Exception exception) {
            return errorConnect(exception);
        }
    }

    /**
     * Passes the licence as "cy" to the downloadOrders activity through the text transport.
     */
    public SpikeResponseMap downloadNewOrders(String license) {
        List<ParamUnit> activities = newHeaderParamSet("downloadOrders");
        activities.add(new ParamUnit("cy", license));
        return executeTransport(activities);
    }

    /**
     * The words travel as the "message" query parameter, and the reply is returned as bytes in a
     * SpikeResponseMap.
     */
    public final SpikeResponseMap getSpeech(String words) {
        try {
            List<ParamUnit> activities = new ArrayList<>();
            activities.add(new ParamUnit("message", words));
            return downloadBinaryData("speech", "systen", activities);
        } catch (Exception exception) {
            return errorConnect(exception);
        }
    }

    /**
     * Sends the five price fields of UnitPrice as separate parameters named after the price they
     * hold. A null price throws before any request, as this method has no try.
     */
    public SpikeResponseMap updateChannelPrices(String uniqueId, String storeId, UnitPrice price) {
        List<ParamUnit> activities = newHeaderParamSet("changePricesAcross");
        activities.add(new ParamUnit("storeId", storeId));
        activities.add(new ParamUnit("itemId", uniqueId));
        activities.add(new ParamUnit("sellprice", price.getSellingPrice()));
        activities.add(new ParamUnit("cartonprice", price.getCartonSellingPrice()));
        activities.add(new ParamUnit("promoprice", price.getPromoUnitPrice()));
        activities.add(new ParamUnit("memberprice", price.getLoyaltyPrice()));
        activities.add(new ParamUnit("costprice", price.getCostPrice()));
        return executeTransport(activities);

    }

    /**
     * Sends only the header unit and noise under the fx-parallel activity.
     */
    public SpikeResponseMap getLatestMarketForex() {
        List<ParamUnit> activities = newHeaderParamSet("fx-parallel");
        return executeTransport(activities);

    }

    /**
     * Asks about one item in one store. "storeId" and "itemId" are the keys, not the "cy" used by
     * most other calls.
     */
    public SpikeResponseMap queryRemoteStoreForItem(String uniqueId, String storeId) {
        List<ParamUnit> activities = newHeaderParamSet("queryRemoteStoreForItem");
        activities.add(new ParamUnit("storeId", storeId));
        activities.add(new ParamUnit("itemId", uniqueId));
        return executeTransport(activities);

    }

    /**
     * The given store id is sent twice, as "cy" and "exh", with the transfer id as "trackNo".
     */
    public SpikeResponseMap deletePendingDelegationForStore(String storeId, String transferId) {
        List<ParamUnit> activities = newHeaderParamSet("deleteTransferStock");
        activities.add(new ParamUnit("cy", storeId));
        activities.add(new ParamUnit("exh", storeId));
        activities.add(new ParamUnit("trackNo", transferId));
        return executeTransport(activities);

    }

    /**
     * Sends only the store id as "cy" under deleteCustomerData; any confirmation has to happen
     * before this call.
     */
    public SpikeResponseMap deleteCustomerData(String storeId) {
        List<ParamUnit> activities = newHeaderParamSet("deleteCustomerData");
        activities.add(new ParamUnit("cy", storeId));
        return executeTransport(activities);

    }

    /**
     * Posts the discount pack as JSON to system/discountAcrossStores. Exceptions are not caught
     * here and reach the caller.
     */
    public SpikeResponseMap updateChannelDiscounts(ChannelsDiscountPromoPack discountPromoPack) throws Exception {
        return callPostRemoteMethod("discountAcrossStores", "system", discountPromoPack);
    }

    /**
     * Posts the stock pack as JSON to system/updateStockLevelsStoreForItems; the three-argument
     * call forwards to the overload with a null tracker.
     */
    public SpikeResponseMap updateInventoryLevelsByDataExchange(StockRemoteProductsPack payloadWrapper) throws Exception {

        return callPostRemoteMethod("updateStockLevelsStoreForItems", "system", payloadWrapper);
    }

    /**
     * The barcode travels as "prQuery" to system/lookupWhereToBuyItems, and the reply is decoded
     * as RemoteStores. Null comes back on any failure.
     */
    public RemoteStores getStoresThatHaveInventoryItems(String barcode) {
        try {
            List<ParamUnit> activities = newHeaderParamSet("");
            activities.add(new ParamUnit("prQuery", barcode));
            return (RemoteStores) callGetRemoteMethod("lookupWhereToBuyItems", "system", RemoteStores.class, activities);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Same pattern as the where-to-buy lookup, but the search term goes as "sq" to
     * searchGlobalStores and decodes as RemoteProducts.
     */
    public RemoteProducts getSearchGlobalStoresInventoryItems(String barcode) {
        try {
            List<ParamUnit> activities = newHeaderParamSet("");
            activities.add(new ParamUnit("sq", barcode));
            return (RemoteProducts) callGetRemoteMethod("searchGlobalStores", "system", RemoteProducts.class, activities);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Reuses the "sq" key, here holding an id, for findLocationStockLevels. The reply decodes into
     * the same StockRemoteProductsPack type that updateInventoryLevelsByDataExchange posts.
     */
    public StockRemoteProductsPack getLocationStoresInventoryLevels(String id) {
        try {
            List<ParamUnit> activities = newHeaderParamSet("");
            activities.add(new ParamUnit("sq", id));
            return (StockRemoteProductsPack) callGetRemoteMethod("findLocationStockLevels", "system", StockRemoteProductsPack.class, activities);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * The other store's id goes as "cy1", and the low-stock list decodes as RemoteProducts.
     */
    public RemoteProducts getLowStockItemsFromOtherStore(String storeId) {
        try {
            List<ParamUnit> activities = newHeaderParamSet("");
            activities.add(new ParamUnit("cy1", storeId));
            return (RemoteProducts) callGetRemoteMethod("getLowStockForStores", "system", RemoteProducts.class, activities);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the failure map used for caught exceptions: STATUS "FALSE", a fixed user-facing
     * message, the exception's own message under ERROR (which may be null), and the fixed code
     * "404" whatever the actual cause was.
     */
    private SpikeResponseMap errorConnect(Exception exception) {
        Map<String, String> data = new HashMap<>();
        data.put("STATUS", "FALSE");
        data.put("MSG", "Server Error or Connection Error. If you are sure your internet is functional, please try again or contact support for further assistance");
        data.put("ERROR", exception.getMessage());
        data.put("CDE", "404");
        return new SpikeResponseMap(data);
    }

    /**
     * Sends both the search text and a cached query spec as "bcode" and "qspec" to
     * system/searchStockItems, and returns the reply bytes.
     */
    public SpikeResponseMap getStoreItemFromRemoteStore(String barcodeSearch, String barcodeSearchCache) {
        try {
            List<ParamUnit> activities = new ArrayList<>();
            activities.add(new ParamUnit("bcode", barcodeSearch));
            activities.add(new ParamUnit("qspec", barcodeSearchCache));
            return downloadBinaryData("searchStockItems", "system", activities);
        } catch (Exception exception) {
            return errorConnect(exception);
        }
    }

    /**
     * Asks for sales between two dates sent with the day-only pattern yyyy-MM-dd, so times within
     * a day are not sent. "ocld"="false" is the only difference from getCloudSalesDataFromCloud.
     */
    public SpikeResponseMap getSalesDataFromCloud(String storeId, Date startDate, Date endDate) {
        try {
            List<ParamUnit> activities = newHeaderParamSet("salesHBMLOut");
            activities.add(new ParamUnit("cy", storeId));
            activities.add(new ParamUnit("startdate", startDate, "yyyy-MM-dd"));
            activities.add(new ParamUnit("enddate", endDate, "yyyy-MM-dd"));
            activities.add(new ParamUnit("ocld", "false"));
            return downloadBinaryData("salesHBMLOut", "system", activities);
        } catch (Exception exception) {
            return errorConnect(exception);
        }
    }

    /**
     * Requests sales/createPDFInvoice for one invoice and returns the bytes the server produces.
     * Failures use the STATUS:FALSE or errorConnect forms rather than an empty array.
     */
    public SpikeResponseMap createInvoicePDF(String storeId, String invoiceId) {
        try {
            List<ParamUnit> activities = newHeaderParamSet("createPDFInvoice");
            activities.add(new ParamUnit("cy", storeId));
            activities.add(new ParamUnit("invoiceId", invoiceId));

            return downloadBinaryData("createPDFInvoice", "sales", activities);
        } catch (Exception exception) {
            return errorConnect(exception);
        }
    }

    /**
     * Identical to getSalesDataFromCloud except that "ocld" is "true".
     */
    public SpikeResponseMap getCloudSalesDataFromCloud(String storeId, Date startDate, Date endDate) {
        try {
            List<ParamUnit> activities = newHeaderParamSet("salesHBMLOut");
            activities.add(new ParamUnit("cy", storeId));
            activities.add(new ParamUnit("startdate", startDate, "yyyy-MM-dd"));
            activities.add(new ParamUnit("enddate", endDate, "yyyy-MM-dd"));
            activities.add(new ParamUnit("ocld", "true"));
            return downloadBinaryData("salesHBMLOut", "system", activities);
        } catch (Exception exception) {
            return errorConnect(exception);
        }
    }

    /**
     * The volumes are turned into text by string concatenation, so 2.0 becomes "2.0" and a null
     * Double becomes "null" rather than failing.
     */
    public SpikeResponseMap checkoutItemOnline(String storeId, String taskId, Double volume, Double returnVolume, String token, String storeUserId) {
        List<ParamUnit> units = newHeaderParamSet("checkoutItemOnline");
        units.add(new ParamUnit("cy", storeId));
        units.add(new ParamUnit("iid", taskId));
        units.add(new ParamUnit("vol", volume + ""));
        units.add(new ParamUnit("rvol", returnVolume + ""));
        units.add(new ParamUnit("tid", token));
        units.add(new ParamUnit("stff", storeUserId));
        return executeTransport(units);

    }

    /**
     * Sends the task id as "oid", the final state as "state" and the delivery code as "paycode"
     * under updateOrderStatus.
     */
    public SpikeResponseMap updateOrderStatus(String storeId, String taskId, String stateFinal, String deliveryCode) {
        List<ParamUnit> units = newHeaderParamSet("updateOrderStatus");
        units.add(new ParamUnit("cy", storeId));
        units.add(new ParamUnit("oid", taskId));
        units.add(new ParamUnit("state", stateFinal));
        units.add(new ParamUnit("paycode", deliveryCode));
        return executeTransport(units);

    }

    /**
     * Posts the whole packet as JSON to system/updateDownloadedCmd; exceptions propagate.
     */
    public SpikeResponseMap updateCommandDownloadStatus(RemoteCommandPacket packet) throws Exception {
        return callPostRemoteMethod("updateDownloadedCmd", "system", packet);
    }

    /**
     * Posts the packet to system/updateCommandExecStatus, the step that follows
     * updateCommandDownloadStatus for the same packet.
     */
    public SpikeResponseMap updateCommandExecStatus(RemoteCommandPacket packet) throws Exception {
        return callPostRemoteMethod("updateCommandExecStatus", "system", packet);
    }

    /**
     * Each bulk method below differs only in the inventory endpoint name given to
     * postInventoryBulk; the payload bytes go out unchanged as application/zip.
     */
    public SpikeResponseMap backupAllInventoryState(byte[] compressed, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postInventoryBulk("backupAll", compressed, tracker);
    }

    public SpikeResponseMap replaceBulk(byte[] compressed, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postInventoryBulk("replaceBulk", compressed, tracker);
    }

    public SpikeResponseMap deleteBulk(byte[] compressed, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postInventoryBulk("deleteBulk", compressed, tracker);
    }

    public SpikeResponseMap deleteBulkAudit(byte[] compressed, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postInventoryBulk("deleteBulkAudit", compressed, tracker);
    }

    public SpikeResponseMap deleteAll(byte[] compressed, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postInventoryBulk("deleteAll", compressed, tracker);
    }

    public SpikeResponseMap supplierInvoiceBulk(byte[] compressed, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postInventoryBulk("supplierInvoiceBulk", compressed, tracker);
    }

    public SpikeResponseMap addInventoryCategories(byte[] payload, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postInventoryBulk("addCategories", payload, tracker);
    }

    public SpikeResponseMap updateInventoryBulk(byte[] payload, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postInventoryBulk("updateBulk", payload, tracker);
    }

    /**
     * Uses postDataBulk with the "customer" group. The endpoint name updateBulk also appears in
     * updateInventoryBulk, and only the path group tells the two apart.
     */
    public SpikeResponseMap updateCustomersBulk(byte[] payload, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postDataBulk("updateBulk", "customer", payload, tracker);
    }

    /**
     * Posts the compressed invoices to sales/syncInvoiceBulk.
     */
    public SpikeResponseMap syncInvoice(byte[] compressed, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postDataBulk("syncInvoiceBulk", "sales", compressed, tracker);
    }

    /**
     * Generic bulk upload: both the endpoint and the path group come from the caller.
     */
    public SpikeResponseMap invokeStreamActivity(String activity, String control, byte[] payload, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postDataBulk(activity, control, payload, tracker);
    }

    public SpikeResponseMap syncStats(byte[] payload, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postInventoryBulk("syncStats", payload, tracker);
    }

    /**
     * Forwards to the three-argument overload with the name syncBulkData, so the bytes go to
     * sales/syncBulkData, while updateSelected uses inventory/syncBulkData.
     */
    public SpikeResponseMap postSalesBulk(byte[] b, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postSalesBulk("syncBulkData", b, tracker);
    }

    /**
     * Posts the object as JSON to inventory/<method> with no tracker.
     */
    public SpikeResponseMap callPostRemoteInventoryMethod(String method, Object object) throws Exception {
        return callPostRemoteMethod(method, "inventory", object);
    }

    /**
     * Same as callPostRemoteInventoryMethod but under the inventoryUpdate group.
     */
    public SpikeResponseMap callRemoteInventoryUpdateMethod(String method, Object object) throws Exception {
        return callPostRemoteMethod(method, "inventoryUpdate", object);
    }

    public SpikeResponseMap setPurchasedDocument(StoreOrderWrapper object) throws Exception {
        return callPostRemoteMethod("setPurchasedDocument", "system", object);
    }

    /**
     * Posts the bundle as JSON to sales/saveInvoiceItem.
     */
    public SpikeResponseMap saveInvoiceItem(StoreInvoiceReportBundle object) throws Exception {
        return callPostRemoteMethod("saveInvoiceItem", "sales", object);
    }

    public SpikeResponseMap saveSalesItem(SalesReportBundle object) throws Exception {
        return callPostRemoteMethod("saveSalesItem", "sales", object);
    }

    /**
     * Sends an HTTP DELETE to sales/deleteInvoiceItem with invoiceId as the only query pair.
     */
    public SpikeResponseMap deleteInvoiceItem(String guidInvoiceKey) throws Exception {
        return callDeleteRemoteMethod("deleteInvoiceItem", "sales", "invoiceId", guidInvoiceKey);
    }

    /**
     * Goes through callDeleteRemoteMethod, so this is also an HTTP DELETE, sent to
     * sales/getInvoiceitemStatus with invoiceId in the query.
     */
    public SpikeResponseMap getInvoiceItemStatus(String guidInvoiceKey) throws Exception {
        return callDeleteRemoteMethod("getInvoiceitemStatus", "sales", "invoiceId", guidInvoiceKey);
    }

    /**
     * Uploads the bytes to the fixed transfer/sendBulk path as application/zip. The tracker is
     * attached both to the request body and to the logging interceptor.
     */
    public SpikeResponseMap postTransferBulk(byte[] payload, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        OkHttpClient client = new OkHttpClient().newBuilder().addNetworkInterceptor(new LoggingInterceptor(tracker)).readTimeout(120, TimeUnit.SECONDS).build();
        MediaType mediaType = MediaType.parse("application/zip");
        RequestBody jsrequestBody = RequestBody.create(mediaType, payload);
        ProgressRequestBody requestBody = new ProgressRequestBody(jsrequestBody, tracker);

        Request request = new Request.Builder().url(this.baseUrl + "/desktop/" + this.storeId + "/transfer/sendBulk").
                method("POST", requestBody).addHeader("Content-Type", "application/zip").
                addHeader("Authorization", "Bearer " + this.apiKey).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new SpikeResponseMap("STATUS:FALSE" + ";MSG:{" + response.message() + "}" + ";CDE:" + response.code() + ";");
            }
            String data = response.body().string();
            return new SpikeResponseMap(data);
        }
    }

    /**
     * GETs transfer/checkPending with no query and decodes the reply as
     * CloudInventoryTransferObject. Null means either a non-2xx reply or an exception.
     */
    public CloudInventoryTransferObject getTransferDetails() {
        try {
            return callRemoteObjectGetMethod("checkPending", "transfer", "", CloudInventoryTransferObject.class, null);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }

    }

    /**
     * The second string is not a Type, so this resolves to the Object-varargs overload of
     * callGetRemoteMethod, which returns a SpikeResponseMap. "transferId" and the id are passed as
     * a key then a value. An exception is replaced by a fixed STATUS:FALSE string with code 400.
     */
    public SpikeResponseMap acknowledgeTransfer(String transferId) {
        try {
            return callGetRemoteMethod("acknowledge", "transfer", "transferId", transferId);
        } catch (Exception exception) {
            return new SpikeResponseMap("STATUS:FALSE;MSG:{Unable to connect};CDE:400;");
        }
    }

    /**
     * A byte[] payload selects the zip overload of callPostRemoteMethodWithParams, so the bytes
     * are uploaded as-is and transferId goes in the query.
     */
    public SpikeResponseMap acknowledgeTransferInBulk(String transferid, byte[] payload, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return callPostRemoteMethodWithParams("acknowledgeBulk", "transfer", payload, tracker, "transferId", transferid);
    }

    /**
     * Downloads a response map built from byte-stream data.
     *
     * @param method
     * @param remoteclass
     * @param activities
     * @return
     */
    public SpikeResponseMap downloadBinaryData(String method, String remoteclass, List<ParamUnit> activities) throws Exception {

        // This sender has no logging interceptor, so no tracker sees the download.
        OkHttpClient client = new OkHttpClient().newBuilder().readTimeout(120, TimeUnit.SECONDS).build();

        // The ParamUnit list becomes the query via convertListToTransport, noise included. A null
        // list throws there before any request is built.
        String dpath = this.baseUrl + "/desktop/" + this.storeId + "/" + remoteclass + "/" + method + "?" + convertListToTransport(activities, "").toString();
        Request request = new Request.Builder().url(dpath).method("GET", null).addHeader("Content-Type", "text/plain").
                addHeader("Authorization", "Bearer " + this.apiKey).build();
        // A 2xx reply is read fully into memory as bytes and wrapped whole in the map, so memory
        // use grows with the download size.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                System.out.println("Did not working out...." + response.message());
                return new SpikeResponseMap("STATUS:FALSE" + ";MSG:{" + response.message() + "}" + ";CDE:" + response.code() + ";");
            }
            byte[] data = response.body().bytes();
            System.out.println("Data received..." + data.length);
            return new SpikeResponseMap(data);
        }

    }

    /**
     * Downloads the raw bytes of a transfer, or null if the request fails.
     *
     * @param transferid
     * @return
     */
    public byte[] downloadTransfer(String transferid) throws Exception {
        // The transfer id is concatenated into the query without URL encoding, so it has to be
        // URL-safe already. A non-2xx reply returns null, and network errors propagate as
        // exceptions.
        OkHttpClient client = new OkHttpClient().newBuilder().readTimeout(120, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(this.baseUrl + "/desktop/" + this.storeId + "/transfer/downloadBulk?transferId=" + transferid).get().addHeader("Content-Type", "text/plain").
                addHeader("Authorization", "Bearer " + this.apiKey).build();
        try (Response response = client.newCall(request).execute()) {
            System.out.println("Downloaded....");
            if (!response.isSuccessful()) {
                return null;
            }
            return response.body().bytes();
        }
    }

    /**
     * Same request shape as downloadTransfer, sent to transfer/checkStatus. The raw body bytes are
     * returned, or null on a non-2xx status.
     */
    public byte[] downloadTransferStatus(String trno) throws Exception {
        OkHttpClient client = new OkHttpClient().newBuilder().readTimeout(120, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(this.baseUrl + "/desktop/" + this.storeId + "/transfer/checkStatus?transferId=" + trno).get().addHeader("Content-Type", "application/json").
                addHeader("Authorization", "Bearer " + this.apiKey).build();
        try (Response response = client.newCall(request).execute()) {

            if (!response.isSuccessful()) {
                return null;
            }
            return response.body().bytes();
        }
    }

    /**
     * Posts the object as a zone-aware Gson JSON body to <group>/<method> with no query string,
     * and returns the raw reply bytes, or null on a non-2xx status. The tracker follows the upload
     * through both the body wrapper and the interceptor.
     */
    public byte[] callRemoteObjectArrMethod(String method, String remoteclass, Object object, Type ctype, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        OkHttpClient client = new OkHttpClient().newBuilder().addNetworkInterceptor(new LoggingInterceptor(tracker)).readTimeout(120, TimeUnit.SECONDS).build();
        MediaType mediaType = MediaType.parse("application/json");
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String dataStr = gson.toJson(object);
        RequestBody jsrequestBody = RequestBody.create(mediaType, dataStr);
        ProgressRequestBody requestBody = new ProgressRequestBody(jsrequestBody, tracker);

        Request request = new Request.Builder().url(this.baseUrl + "/desktop/" + this.storeId + "/" + remoteclass + "/" + method).method("POST", requestBody).addHeader("Content-Type", "application/json").
                addHeader("Authorization", "Bearer " + this.apiKey).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            byte[] resp = response.body().bytes();
            System.out.println("Response Body: " + resp);
            return resp;
        }
    }

    /**
     * Issues a bare GET with no query string and decodes the body with Gson into ctype. Gson
     * returns null for an empty body, which looks the same as the non-2xx null.
     */
    public <T> T callRemoteObjectGetMethod(String method, String remoteclass, Object object, Type ctype, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        String url = this.baseUrl + "/desktop/" + this.storeId + "/" + remoteclass + "/" + method;

        OkHttpClient client = new OkHttpClient().newBuilder().readTimeout(120, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).get().addHeader("Content-Type", "application/json").
                addHeader("Authorization", "Bearer " + this.apiKey).build();
        try (Response response = client.newCall(request).execute()) {

            if (!response.isSuccessful()) {
                return null;
            }
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
            String responseBody = response.body().string();
            return gson.fromJson(responseBody, ctype);
        }

    }

    /**
     * POSTs the object as JSON and decodes the JSON reply into ctype. The URL is printed to
     * standard output before sending.
     */
    public <T> T callRemoteObjectMethod(String method, String remoteclass, Object object, Type ctype, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        String url = this.baseUrl + "/desktop/" + this.storeId + "/" + remoteclass + "/" + method;
        System.out.println("POSTING: " + url);
        OkHttpClient client = new OkHttpClient().newBuilder().addNetworkInterceptor(new LoggingInterceptor(tracker)).readTimeout(120, TimeUnit.SECONDS).build();
        MediaType mediaType = MediaType.parse("application/json");
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

        String dataStr = gson.toJson(object);
        RequestBody jsrequestBody = RequestBody.create(mediaType, dataStr);
        ProgressRequestBody requestBody = new ProgressRequestBody(jsrequestBody, tracker);
        Request request = new Request.Builder().url(url).method("POST", requestBody).addHeader("Content-Type", "application/json").
                addHeader("Authorization", "Bearer " + this.apiKey).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            String resp = response.body().string();
            return gson.fromJson(resp, ctype);
        }

    }

    /**
     * Turns the varargs into a map with MapsUtil.map and sends it as a URL-encoded query string on
     * a POST with an empty body. The reply is decoded as JSON into ctype, and a non-2xx status
     * gives null.
     */
    public <T> T callRemoteObjectMethod(String method, String remoteclass, Type ctype, Object... params) throws Exception {
        String url = this.baseUrl + "/desktop/" + this.storeId + "/" + remoteclass + "/" + method;
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

        Map<String, Object> data = MapsUtil.map(params);
        OkHttpClient client = new OkHttpClient().newBuilder().readTimeout(120, TimeUnit.SECONDS).build();
        MediaType mediaType = MediaType.parse("text/plain");

        RequestBody body = RequestBody.create(mediaType, "");
        Request request = new Request.Builder().url(url + "?" + convertMapToUrlParams(data)).post(body).
                addHeader("Content-Type", "application/json").
                addHeader("Authorization", "Bearer " + this.apiKey).build();

        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            String resp = response.body().string();
            if (resp.contains("STATUS:")) {
            }
            return gson.fromJson(resp, ctype);
        }

    }

    /**
     * Query pairs come from the varargs through MapsUtil.map and convertMapToUrlParams, so this
     * path adds no noise value. With no varargs the URL ends in a bare "?".
     */
    public <T> T callGetRemoteMethod(String method, String remoteclass, Type ctype, Object... params) throws Exception {

        OkHttpClient client = new OkHttpClient().newBuilder().readTimeout(120, TimeUnit.SECONDS).build();
        Map<String, Object> data = MapsUtil.map(params);
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

        Request request = new Request.Builder().url(this.baseUrl + "/desktop/" + this.storeId + "/" + remoteclass + "/" + method + "?" + convertMapToUrlParams(data)).get().addHeader("Content-Type", "application/json").
                addHeader("Authorization", "Bearer " + this.apiKey).build();

        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            String responseBody = response.body().string();
            return gson.fromJson(responseBody, ctype);
        }
    }

    /**
     * The List<ParamUnit> variant: the query comes from convertListToTransport, so it always ends
     * with a noise value. The reply is decoded with the zone-aware Gson pattern.
     */
    public <T> T callGetRemoteMethod(String method, String remoteclass, Type ctype, List<ParamUnit> params) throws Exception {
        OkHttpClient client = new OkHttpClient().newBuilder().readTimeout(120, TimeUnit.SECONDS).build();

        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

        Request request = new Request.Builder().url(this.baseUrl + "/desktop/" + this.storeId + "/" + remoteclass + "/" + method + "?" + convertListToTransport(params, "")).get().addHeader("Content-Type", "application/json").
                addHeader("Authorization", "Bearer " + this.apiKey).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            String responseBody = response.body().string();
            return gson.fromJson(responseBody, ctype);
        }
    }

    /**
     * A null list throws in convertListToTransport. The body's media type is text/plain, but the
     * header set below reads application/json.
     */
    public SpikeResponseMap callPostRemoteMethod(String method, String remoteclass, List<ParamUnit> params) throws Exception {
        OkHttpClient client = new OkHttpClient().newBuilder().readTimeout(120, TimeUnit.SECONDS).build();
        MediaType mediaType = MediaType.parse("text/plain");
        String paramString = convertListToTransport(params, "").toString();

        // the parameters are sent both in the body and in the query string
        RequestBody body = RequestBody.create(mediaType, paramString);
        Request request = new Request.Builder().url(this.baseUrl + "/desktop/" + this.storeId + "/" + remoteclass + "/" + method + "?" + paramString).
                post(body).addHeader("Content-Type", "application/json").
                addHeader("Authorization", "Bearer " + this.apiKey).build();
        // Closing the Response in try-with-resources releases its connection. A non-2xx status is
        // turned into the STATUS:FALSE string with the HTTP reason and code, for example
        // "STATUS:FALSE;MSG:{Not Found};CDE:404;".
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new SpikeResponseMap("STATUS:FALSE" + ";MSG:{" + response.message() + "}" + ";CDE:" + response.code() + ";");
            }
            String data = response.body().string();
            System.out.println("SYS OUT: " + data);
            return new SpikeResponseMap(data);

        }

    }

    /**
     * Builds the query from key/value varargs, prints the full path, and issues an HTTP DELETE. A
     * 2xx body is returned as a SpikeResponseMap; any other status gives the STATUS:FALSE string
     * form.
     */
    public SpikeResponseMap callDeleteRemoteMethod(String method, String remoteclass, Object... params) throws Exception {

        OkHttpClient client = new OkHttpClient().newBuilder().readTimeout(120, TimeUnit.SECONDS).build();
        Map<String, Object> data = MapsUtil.map(params);
        String path = this.baseUrl + "/desktop/" + this.storeId + "/" + remoteclass + "/" + method + "?" + convertMapToUrlParams(data);
        System.out.println("Path: " + path);
        Request request = new Request.Builder().url(path).delete().addHeader("Content-Type", "application/json").
                addHeader("Authorization", "Bearer " + this.apiKey).build();

        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new SpikeResponseMap("STATUS:FALSE" + ";MSG:{" + response.message() + "}" + ";CDE:" + response.code() + ";");
            }
            String responseBody = response.body().string();
            System.out.println("SYS OUT: " + responseBody);
            return new SpikeResponseMap(responseBody);
        }
    }

    /**
     * The SpikeResponseMap-returning GET. Callers reach it whenever the third argument is not a
     * Type and not a List, for example ("acknowledge", "transfer", "transferId", id).
     */
    public SpikeResponseMap callGetRemoteMethod(String method, String remoteclass, Object... params) throws Exception {

        OkHttpClient client = new OkHttpClient().newBuilder().readTimeout(120, TimeUnit.SECONDS).build();
        Map<String, Object> data = MapsUtil.map(params);

        Request request = new Request.Builder().url(this.baseUrl + "/desktop/" + this.storeId + "/" + remoteclass + "/" + method + "?" + convertMapToUrlParams(data)).get().addHeader("Content-Type", "application/json").
                addHeader("Authorization", "Bearer " + this.apiKey).build();

        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new SpikeResponseMap("STATUS:FALSE" + ";MSG:{" + response.message() + "}" + ";CDE:" + response.code() + ";");
            }
            String responseBody = response.body().string();
            System.out.println("SYS OUT: " + responseBody);
            return new SpikeResponseMap(responseBody);
        }
    }

    /**
     * Uploads raw bytes labelled application/zip in the body, while the request header declares
     * application/json; the query comes from the key/value varargs. A byte[] argument makes Java
     * prefer this over the Object overload below.
     */
    public SpikeResponseMap callPostRemoteMethodWithParams(String method, String remoteclass, byte[] bodydata, SpikeBinaryTransportStatusTracker tracker, Object... params) throws Exception {

        OkHttpClient client = new OkHttpClient().newBuilder().addNetworkInterceptor(new LoggingInterceptor(tracker)).readTimeout(120, TimeUnit.SECONDS).build();
        MediaType mediaType = MediaType.parse("application/zip");
        RequestBody jsrequestBody = RequestBody.create(mediaType, bodydata);
        ProgressRequestBody requestBody = new ProgressRequestBody(jsrequestBody, tracker);
        Map<String, Object> data = MapsUtil.map(params);
        Request request = new Request.Builder().url(this.baseUrl + "/desktop/" + this.storeId + "/" + remoteclass + "/" + method + "?" + convertMapToUrlParams(data)).method("POST", requestBody).addHeader("Content-Type", "application/json").
                addHeader("Authorization", "Bearer " + this.apiKey).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new SpikeResponseMap("STATUS:FALSE" + ";MSG:{" + response.message() + "}" + ";CDE:" + response.code() + ";");
            }
            String responseBody = response.body().string();
            System.out.println("SYS OUT: " + responseBody);
            return new SpikeResponseMap(responseBody);
        }
    }

    /**
     * Serializes bodydata to JSON for the body and builds the query from the key/value varargs.
     * The tracker is wired into both the body and the interceptor.
     */
    public SpikeResponseMap callPostRemoteMethodWithParams(String method, String remoteclass, Object bodydata, SpikeBinaryTransportStatusTracker tracker, Object... params) throws Exception {

        OkHttpClient client = new OkHttpClient().newBuilder().addNetworkInterceptor(new LoggingInterceptor(tracker)).readTimeout(120, TimeUnit.SECONDS).build();
        MediaType mediaType = MediaType.parse("application/json");
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String dataStr = gson.toJson(bodydata);
        RequestBody jsrequestBody = RequestBody.create(mediaType, dataStr);
        ProgressRequestBody requestBody = new ProgressRequestBody(jsrequestBody, tracker);
        Map<String, Object> data = MapsUtil.map(params);
        Request request = new Request.Builder().url(this.baseUrl + "/desktop/" + this.storeId + "/" + remoteclass + "/" + method + "?" + convertMapToUrlParams(data)).method("POST", requestBody).addHeader("Content-Type", "application/json").
                addHeader("Authorization", "Bearer " + this.apiKey).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new SpikeResponseMap("STATUS:FALSE" + ";MSG:{" + response.message() + "}" + ";CDE:" + response.code() + ";");
            }
            String responseBody = response.body().string();
            System.out.println("SYS OUT: " + responseBody);
            return new SpikeResponseMap(responseBody);
        }
    }

    /**
     * Convenience form that posts with a null tracker.
     */
    public SpikeResponseMap callPostRemoteMethod(String method, String remoteclass, Object bodydata) throws Exception {
        return callPostRemoteMethod(method, remoteclass, bodydata, null);
    }

    /**
     * JSON POST to <group>/<method> with no query string. The overloads that take an Object body,
     * and the three-argument form for non-List bodies, end up here. The body is serialized with
     * dates formatted as yyyy-MM-dd'T'HH:mm:ssZ.
     */
    public SpikeResponseMap callPostRemoteMethod(String method, String remoteclass, Object bodydata, SpikeBinaryTransportStatusTracker tracker) throws Exception {

        OkHttpClient client = new OkHttpClient().newBuilder().addNetworkInterceptor(new LoggingInterceptor(tracker)).readTimeout(120, TimeUnit.SECONDS).build();
        MediaType mediaType = MediaType.parse("application/json");
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String dataStr = gson.toJson(bodydata);

        RequestBody jsrequestBody = RequestBody.create(mediaType, dataStr);
        ProgressRequestBody requestBody = new ProgressRequestBody(jsrequestBody, tracker);
        Request request = new Request.Builder().url(this.baseUrl + "/desktop/" + this.storeId + "/" + remoteclass + "/" + method).method("POST", requestBody).addHeader("Content-Type", "application/json").
                addHeader("Authorization", "Bearer " + this.apiKey).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new SpikeResponseMap("STATUS:FALSE" + ";MSG:{" + response.message() + "}" + ";CDE:" + response.code() + ";");
            }
            String data = response.body().string();
            System.out.println("SYS OUT: " + data);
            return new SpikeResponseMap(data);
        }
    }

    /**
     * The first argument is the endpoint name under the fixed sales group; the payload goes out
     * untouched as application/zip.
     */
    public SpikeResponseMap postSalesBulk(String string, byte[] payload, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        OkHttpClient client = new OkHttpClient().newBuilder().addNetworkInterceptor(new LoggingInterceptor(tracker)).readTimeout(120, TimeUnit.SECONDS).build();
        MediaType mediaType = MediaType.parse("application/zip");
        RequestBody jsrequestBody = RequestBody.create(mediaType, payload);
        ProgressRequestBody requestBody = new ProgressRequestBody(jsrequestBody, tracker);
        String reference = this.baseUrl + "/desktop/" + this.storeId + "/sales/" + string;
        Request request = new Request.Builder().url(reference).
                method("POST", requestBody).addHeader("Content-Type", "application/zip").
                addHeader("Authorization", "Bearer " + this.apiKey).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new SpikeResponseMap("STATUS:FALSE" + ";MSG:{" + response.message() + "}" + ";CDE:" + response.code() + ";");
            }
            String data = response.body().string();
            return new SpikeResponseMap(data);
        }
    }

    /**
     * Shared sender for all inventory bulk calls: it posts the bytes as application/zip to
     * inventory/<method>, and the tracker sees progress through ProgressRequestBody and the
     * interceptor. The reply text, or a STATUS:FALSE string, becomes the SpikeResponseMap.
     */
    public SpikeResponseMap postInventoryBulk(String method, byte[] payload, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        OkHttpClient client = new OkHttpClient().newBuilder().addNetworkInterceptor(new LoggingInterceptor(tracker)).readTimeout(120, TimeUnit.SECONDS).build();
        MediaType mediaType = MediaType.parse("application/zip");
        RequestBody jsrequestBody = RequestBody.create(mediaType, payload);
        ProgressRequestBody requestBody = new ProgressRequestBody(jsrequestBody, tracker);

        Request request = new Request.Builder().url(this.baseUrl + "/desktop/" + this.storeId + "/inventory/" + method).
                method("POST", requestBody).addHeader("Content-Type", "application/zip").
                addHeader("Authorization", "Bearer " + this.apiKey).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new SpikeResponseMap("STATUS:FALSE" + ";MSG:{" + response.message() + "}" + ";CDE:" + response.code() + ";");
            }
            String data = response.body().string();
            return new SpikeResponseMap(data);
        }
    }

    /**
     * Like postInventoryBulk, but the path group comes from control. The payload length is printed
     * first, so a null payload throws before any request is built.
     */
    public SpikeResponseMap postDataBulk(String method, String control, byte[] payload, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        OkHttpClient client = new OkHttpClient().newBuilder().addNetworkInterceptor(new LoggingInterceptor(tracker)).readTimeout(120, TimeUnit.SECONDS).build();
        MediaType mediaType = MediaType.parse("application/zip");
        RequestBody jsrequestBody = RequestBody.create(mediaType, payload);
        System.out.println("Posting..." + payload.length);
        ProgressRequestBody requestBody = new ProgressRequestBody(jsrequestBody, tracker);

        Request request = new Request.Builder().url(this.baseUrl + "/desktop/" + this.storeId + "/" + control + "/" + method).
                method("POST", requestBody).addHeader("Content-Type", "application/zip").
                addHeader("Authorization", "Bearer " + this.apiKey).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new SpikeResponseMap("STATUS:FALSE" + ";MSG:{" + response.message() + "}" + ";CDE:" + response.code() + ";");
            }

            String data = response.body().string();
            return new SpikeResponseMap(data);
        }
    }

    /**
     * Joins URL-encoded key=value pairs with "&", in the map's iteration order. Values go through
     * String.valueOf, so null becomes "null" and a space becomes "+". For example, {invoiceId: "A
     * 1"} becomes "invoiceId=A+1", and an empty map gives "". UTF-8 is always supported, so the
     * catch only prints.
     */
    private String convertMapToUrlParams(Map<String, Object> data) {
        StringBuilder paramsBuilder = new StringBuilder();

        try {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                if (paramsBuilder.length() > 0) {
                    paramsBuilder.append("&");
                }
                String key = URLEncoder.encode(entry.getKey(), "UTF-8");
                String value = URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
                paramsBuilder.append(key).append("=").append(value);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return paramsBuilder.toString();
    }

    /**
     * Wraps each map entry in a ParamUnit, keeping the map's iteration order.
     */
    private List<ParamUnit> convertMapToParams(Map<String, Object> data) {
        List<ParamUnit> iparam = new ArrayList<>();
        for (Map.Entry<String, Object> param : data.entrySet()) {
            iparam.add(new ParamUnit(param.getKey(), param.getValue()));
        }
        return iparam;
    }

    /**
     * Appends each unit's transportString followed by "&", then ends with noise= and a 7-character
     * key from SpikeRandomNoHelper. Two units give "u1&u2&noise=" plus seven characters, and an
     * empty list gives just the noise pair. The result is never empty, so the "?" in front of it
     * always has parameters after it. platformId does not affect the output.
     */
    public StringBuilder convertListToTransport(List<ParamUnit> iparams, String platformId) {
        StringBuilder databuf = new StringBuilder();
        for (ParamUnit i : iparams) {
            databuf.append(i.transportString()).append("&");
        }
        // a random "noise" value is appended to every query string
        databuf.append("noise=").append(SpikeRandomNoHelper.generateKey(7));
        return databuf;
    }
}

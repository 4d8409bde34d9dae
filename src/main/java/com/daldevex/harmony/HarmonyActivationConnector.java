/*
 * Sends bearer-authenticated HTTP requests to a remote desktop API whose URLs are always built as
 * baseUrl/desktop/{storeId}/{area}/{method}, where area is inventory, inventoryUpdate, sales or
 * transfer. Bulk calls upload zip bytes as-is, while object calls turn their payload into JSON
 * with Gson using one fixed date pattern. Upload bodies are wrapped in ProgressRequestBody, which
 * sends each write through ProgressOutputStream so a tracker receives (total, written) byte
 * counts. Each call builds its own OkHttpClient with a 120-second read timeout, and the only state
 * calls share is the three final fields. A non-success HTTP status becomes a "STATUS:FALSE"
 * SpikeResponseMap, or null in the methods that return bytes or parsed objects.
 */
package com.daldevex.harmony;

import com.daldevex.data.utils.MapsUtil;
import com.daldevex.harmony.processplugs.datasync.SalesReportBundle;
import com.daldevex.harmony.processplugs.datasync.StoreInvoiceReportBundle;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.CloudInventoryTransferObject;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * Holds only immutable connection settings, so one instance can serve any number of calls in any
 * order; each request method assembles a fresh client and request and keeps nothing between calls.
 */
public class HarmonyActivationConnector {

    /**
     * Prefix of every URL, joined directly to "/desktop/", so it is expected to carry the scheme
     * and host and no trailing slash.
     */
    private final String baseUrl;
    /**
     * Path segment placed right after "/desktop/" in every request, which scopes each endpoint to
     * one store.
     */
    private final String storeId;
    /**
     * Sent on every request as "Bearer " + apiKey in the Authorization header.
     */
    private final String apiKey;

    /**
     * Package-private, so only code in this package can create a connector; note the argument
     * order (baseUrl, apiKey, storeId) differs from the order the fields are declared in.
     */
    HarmonyActivationConnector(String baseUrl, String apiKey, String storeId) {
        super();
        this.baseUrl = baseUrl;
        this.apiKey = apiKey;
        this.storeId = storeId;
    }

    /**
     * Prints the key as "****" whenever it is non-null, so logging a connector never exposes the
     * token; a null key is printed literally as null.
     */
    @Override
    public String toString() {
        return "HarmonySyncAPIConnector{" +
                "baseUrl=" + baseUrl +
                ", storeId=" + storeId +
                ", apiKey=" + (apiKey == null ? "null" : "****") +
                '}';
    }

    /**
     * This and the wrappers below each pass a fixed server method name to postInventoryBulk, e.g.
     * updateSelected posts the zip to .../{storeId}/inventory/syncBulkData and deleteAll to
     * .../inventory/deleteAll.
     */
    public SpikeResponseMap updateSelected (byte[] dataByte, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postInventoryBulk("syncBulkData", dataByte, tracker);
    }

    public SpikeResponseMap replaceBulk (byte[] dataByte, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postInventoryBulk("replaceBulk", dataByte, tracker);
    }

    public SpikeResponseMap deleteBulk (byte[] dataByte, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postInventoryBulk("deleteBulk", dataByte, tracker);
    }

    public SpikeResponseMap deleteBulkAudit (byte[] dataByte, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postInventoryBulk("deleteBulkAudit", dataByte, tracker);
    }

    public SpikeResponseMap deleteAll (byte[] dataByte, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postInventoryBulk("deleteAll", dataByte, tracker);
    }

    public SpikeResponseMap supplierInvoiceBulk (byte[] dataByte, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postInventoryBulk("supplierInvoiceBulk", dataByte, tracker);
    }

    public SpikeResponseMap addInventoryCategories (byte[] dataByte, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postInventoryBulk("addCategories", dataByte, tracker);
    }


    /**
     * Same zip-upload path as the other inventory wrappers; only the trailing method segment
     * "updateBulk" differs.
     */
    public SpikeResponseMap updateInventoryBulk (byte[] dataByte, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postInventoryBulk("updateBulk", dataByte, tracker);
    }

    public SpikeResponseMap syncStats (byte[] dataByte, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postInventoryBulk("syncStats", dataByte, tracker);
    }

    /**
     * Reuses the server method name "syncBulkData" from updateSelected, but the overload it calls
     * posts under /sales/ instead of /inventory/.
     */
    public SpikeResponseMap postSalesBulk (byte[] dataByte, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return postSalesBulk("syncBulkData", dataByte, tracker);
    }

    /**
     * Serializes any object to JSON and posts it to inventory/{method} with a null tracker, so
     * ProgressOutputStream makes no progress callbacks for these calls.
     */
    public SpikeResponseMap callPostRemoteInventoryMethod(String method, Object dataByte) throws Exception {
        return callPostRemoteMethod(method, "inventory", dataByte, null);
    }

    /**
     * Identical to the inventory variant except that the area segment is "inventoryUpdate".
     */
    public SpikeResponseMap callRemoteInventoryUpdateMethod(String method, Object dataByte) throws Exception {
        return callPostRemoteMethod(method, "inventoryUpdate", dataByte, null);
    }

    /**
     * Posts the bundle as JSON to sales/saveInvoiceItem and returns the server reply, or a
     * STATUS:FALSE map on a non-success status.
     */
    public SpikeResponseMap saveInvoiceItem(StoreInvoiceReportBundle dataByte) throws Exception {
        return callPostRemoteMethod("saveInvoiceItem", "sales", dataByte, null);
    }

    /**
     * Posts the bundle as JSON to sales/saveSalesItem; network errors still propagate as
     * exceptions because nothing here catches them.
     */
    public SpikeResponseMap saveSalesItem(SalesReportBundle dataByte) throws Exception {
        return callPostRemoteMethod("saveSalesItem", "sales", dataByte, null);
    }

    /**
     * Same flow as postInventoryBulk, but with the fixed endpoint transfer/sendBulk and the
     * tracker wired into both the interceptor and the progress body.
     */
    public SpikeResponseMap postTransferBulk (byte[] dataByte, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .addNetworkInterceptor(new LoggingInterceptor(tracker))
                .readTimeout(120, TimeUnit.SECONDS)
                .build();
        MediaType mediaType = MediaType.parse("application/zip");
        RequestBody requestBody = RequestBody.create(mediaType, dataByte);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, tracker);
        Request request = new Request.Builder()
                .url(baseUrl +"/desktop/"+storeId+"/transfer/sendBulk")
                .method("POST", progressRequestBody)
                .addHeader("Content-Type", "application/zip")
                .addHeader("Authorization", "Bearer " + apiKey)
                .build();
        // Try-with-resources closes the response and its body on every path, including the early
        // failure return, so the connection is released back to OkHttp.
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // Builds a failure map in the server's own key format; e.g. a 401 with message
                // "Unauthorized" gives "STATUS:FALSE;MSG:{Unauthorized};CDE:401;".
                return new SpikeResponseMap("STATUS:FALSE;MSG:{"+ response.message() +"};CDE:"+response.code()+";");
            }
            // string() reads the whole body into memory and can be consumed only once per
            // response.
            String responseBody = response.body().string();
            return new SpikeResponseMap(responseBody);
        }
    }

    /**
     * Fetches transfer/checkPending and parses the JSON into a CloudInventoryTransferObject; it
     * returns null for a non-success status, a caught exception, or a body Gson parses to null, so
     * callers must null-check before use.
     */
    public CloudInventoryTransferObject getTransferDetails() {
        try {
            CloudInventoryTransferObject res = (CloudInventoryTransferObject) callRemoteObjectGetMethod("checkPending", "transfer", "", CloudInventoryTransferObject.class, null);
            return res;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Calls transfer/acknowledge?transferId={id} and never throws: any exception is printed and
     * replaced by a synthetic failure map with CDE:400, the same shape callers get from a real
     * HTTP 400.
     */
    public SpikeResponseMap acknowledgeTransfer(String transferid) {
        try {
            return callGetRemoteMethod("acknowledge", "transfer", "transferId", transferid);
        } catch (Exception exception) {
            exception.printStackTrace();
            return new SpikeResponseMap("STATUS:FALSE;MSG:{Unable to connect};CDE:400;");
        }
    }

    /**
     * Because dataByteZip is statically byte[], Java picks the zip overload of
     * callPostRemoteMethodWithParams; the Object overload would JSON-encode the bytes instead.
     */
    public SpikeResponseMap acknowledgeTransferInBulk(String transferid, byte[] dataByteZip, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        return callPostRemoteMethodWithParams("acknowledgeBulk", "transfer", dataByteZip, tracker, "transferId", transferid);
    }

    /**
     * GETs transfer/downloadBulk and returns the raw response bytes, or null on a non-success
     * status; no tracker or interceptor is attached, so download progress is not reported.
     */
    public byte[] downloadTransfer(String transferid) throws Exception {
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .readTimeout(120, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl +"/desktop/"+storeId+"/transfer/downloadBulk?transferId="+transferid)
                .get()
                .addHeader("Content-Type", "text/plain")
                .addHeader("Authorization", "Bearer " + apiKey)
                .build();
        try (Response response = httpClient.newCall(request).execute()) {
            // Printed before the status check, so it appears for failed downloads too.
            System.out.println("Downloaded....");
            if (!response.isSuccessful()) {
                return null;
            }
            // bytes() buffers the entire archive in memory before returning it.
            byte[] responseBody = response.body().bytes();
            return responseBody;
        }
    }

    /**
     * Same request shape as downloadTransfer but hits transfer/checkStatus; the caller gets the
     * raw bytes and must decode them, or null on a non-success status.
     */
    public byte[] downloadTransferStatus(String transferid) throws Exception {
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .readTimeout(120, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl +"/desktop/"+storeId+"/transfer/checkStatus?transferId="+transferid)
                .get()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "Bearer " + apiKey)
                .build();
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            byte[] responseBody = response.body().bytes();
            return responseBody;
        }
    }

    /**
     * Posts the payload as JSON like callRemoteObjectMethod, but hands back the raw response bytes
     * without parsing them; the result is null on a non-success status.
     */
    public byte[] callRemoteObjectArrMethod(String method, String remoteclass, Object dataByte, Type responseClass, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .addNetworkInterceptor(new LoggingInterceptor(tracker))
                .readTimeout(120, TimeUnit.SECONDS)
                .build();
        MediaType mediaType = MediaType.parse("application/json");
        // The pattern writes java.util.Date values with a literal T between date and time and an
        // RFC 822 offset such as +0200 (no colon); the same pattern is repeated in every Gson
        // here, so serialized and parsed dates stay consistent.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        String dataStr = gson.toJson(dataByte);
        RequestBody requestBody = RequestBody.create(mediaType, dataStr);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, tracker);
        Request request = new Request.Builder()
                .url(baseUrl +"/desktop/"+storeId+"/"+remoteclass+"/"+method)
                .method("POST", progressRequestBody)
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "Bearer " + apiKey)
                .build();
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            byte[] responseBody = response.body().bytes();
            System.out.println("Response Body: " + responseBody);
            return responseBody;
        }
    }

    /**
     * GETs {area}/{method} with no query string or body and parses the JSON into responseClass; T
     * is inferred from the caller's assignment and not checked against responseClass, so a
     * mismatch shows up as a ClassCastException at the caller.
     */
    public<T> T callRemoteObjectGetMethod(String method, String remoteclass, Object dataByte, Type responseClass, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        String url = baseUrl+"/desktop/"+storeId+"/"+remoteclass+"/"+method;
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .readTimeout(120, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "Bearer " + apiKey)
                .build();
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            // Built only after the status check, since Gson is needed only to parse a successful
            // body.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create();
            String responseBody = response.body().string();

            return gson.fromJson(responseBody, responseClass);
        }
    }

    /**
     * JSON round trip: serializes the payload, posts it with progress tracking, and parses the
     * reply into responseClass; the result is null on a non-success status, while network errors
     * still throw.
     */
    public<T> T callRemoteObjectMethod(String method, String remoteclass, Object dataByte, Type responseClass, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        String url = baseUrl+"/desktop/"+storeId+"/"+remoteclass+"/"+method;
        System.out.println("POSTING: "+url);
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .addNetworkInterceptor(new LoggingInterceptor(tracker))
                .readTimeout(120, TimeUnit.SECONDS)
                .build();
        MediaType mediaType = MediaType.parse("application/json");
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        String dataStr = gson.toJson(dataByte);
        RequestBody requestBody = RequestBody.create(mediaType, dataStr);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, tracker);
        Request request = new Request.Builder()
                .url(url)
                .method("POST", progressRequestBody)
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "Bearer " + apiKey)
                .build();
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }

            String responseBody = response.body().string();

            // The same Gson instance that encoded the request decodes the reply, so dates use one
            // format in both directions.
            return gson.fromJson(responseBody, responseClass);
        }
    }

    /**
     * Builds a GET query from params through MapsUtil.map; callers pass alternating names and
     * values, as acknowledgeTransfer does with "transferId", id.
     */
    public SpikeResponseMap callGetRemoteMethod(String method, String remoteclass, Object... params) throws Exception {
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .readTimeout(120, TimeUnit.SECONDS)
                .build();

        Map<String, Object> parameters = MapsUtil.map(params);
        // The "?" is always appended, so an empty parameter map produces a URL ending in a bare
        // "?".
        Request request = new Request.Builder()
                .url(baseUrl +"/desktop/"+storeId+"/"+remoteclass+"/"+method +"?"+ convertMapToUrlParams(parameters))
                .get()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "Bearer " + apiKey)
                .build();
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new SpikeResponseMap("STATUS:FALSE;MSG:{"+ response.message() +"};CDE:"+response.code()+";");
            }
            String responseBody = response.body().string();
            System.out.println("SYS OUT: "+responseBody);
            return new SpikeResponseMap(responseBody);
        }
    }

    /**
     * Zip-body variant with query parameters: the raw bytes are uploaded with progress tracking,
     * and the parameters are URL-encoded by convertMapToUrlParams.
     */
    public SpikeResponseMap callPostRemoteMethodWithParams(String method, String remoteclass, byte[] dataByteZip, SpikeBinaryTransportStatusTracker tracker, Object... params) throws Exception {
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .addNetworkInterceptor(new LoggingInterceptor(tracker))
                .readTimeout(120, TimeUnit.SECONDS)
                .build();
        MediaType mediaType = MediaType.parse("application/zip");
        RequestBody requestBody = RequestBody.create(mediaType, dataByteZip);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, tracker);
        Map<String, Object> parameters = MapsUtil.map(params);
        Request request = new Request.Builder()
                .url(baseUrl +"/desktop/"+storeId+"/"+remoteclass+"/"+method +"?"+ convertMapToUrlParams(parameters))
                .method("POST", progressRequestBody)
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "Bearer " + apiKey)
                .build();
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new SpikeResponseMap("STATUS:FALSE;MSG:{"+ response.message() +"};CDE:"+response.code()+";");
            }
            String responseBody = response.body().string();
            System.out.println("SYS OUT: "+responseBody);
            return new SpikeResponseMap(responseBody);
        }
    }

    /**
     * JSON-body variant with query parameters; overloads are chosen at compile time, so a byte[]
     * passed through an Object-typed variable lands here and Gson encodes it as a JSON array of
     * numbers.
     */
    public SpikeResponseMap callPostRemoteMethodWithParams(String method, String remoteclass, Object bodyData, SpikeBinaryTransportStatusTracker tracker, Object... params) throws Exception {
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .addNetworkInterceptor(new LoggingInterceptor(tracker))
                .readTimeout(120, TimeUnit.SECONDS)
                .build();
        MediaType mediaType = MediaType.parse("application/json");
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        String dataStr = gson.toJson(bodyData);
        RequestBody requestBody = RequestBody.create(mediaType, dataStr);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, tracker);
        Map<String, Object> parameters = MapsUtil.map(params);
        Request request = new Request.Builder()
                .url(baseUrl +"/desktop/"+storeId+"/"+remoteclass+"/"+method +"?"+ convertMapToUrlParams(parameters))
                .method("POST", progressRequestBody)
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "Bearer " + apiKey)
                .build();
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new SpikeResponseMap("STATUS:FALSE;MSG:{"+ response.message() +"};CDE:"+response.code()+";");
            }
            String responseBody = response.body().string();
            System.out.println("SYS OUT: "+responseBody);
            return new SpikeResponseMap(responseBody);
        }
    }

    /**
     * Core JSON POST behind the inventory, inventoryUpdate and sales wrappers: serializes the
     * payload, attaches the tracker, and wraps the reply text in a SpikeResponseMap.
     */
    public SpikeResponseMap callPostRemoteMethod(String method, String remoteclass, Object dataByte, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .addNetworkInterceptor(new LoggingInterceptor(tracker))
                .readTimeout(120, TimeUnit.SECONDS)
                .build();
        MediaType mediaType = MediaType.parse("application/json");
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        String dataStr = gson.toJson(dataByte);
        RequestBody requestBody = RequestBody.create(mediaType, dataStr);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, tracker);
        Request request = new Request.Builder()
                .url(baseUrl +"/desktop/"+storeId+"/"+remoteclass+"/"+method)
                .method("POST", progressRequestBody)
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "Bearer " + apiKey)
                .build();
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new SpikeResponseMap("STATUS:FALSE;MSG:{"+ response.message() +"};CDE:"+response.code()+";");
            }
            String responseBody = response.body().string();
            System.out.println("SYS OUT: "+responseBody);
            return new SpikeResponseMap(responseBody);
        }
    }

    /**
     * Zip upload to sales/{method}; the two-argument postSalesBulk passes "syncBulkData" here.
     */
    public SpikeResponseMap postSalesBulk(String method, byte[] dataByte, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .addNetworkInterceptor(new LoggingInterceptor(tracker))
                .readTimeout(120, TimeUnit.SECONDS)
                .build();
        MediaType mediaType = MediaType.parse("application/zip");
        RequestBody requestBody = RequestBody.create(mediaType, dataByte);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, tracker);
        Request request = new Request.Builder()
                .url(baseUrl +"/desktop/"+storeId+"/sales/"+method)
                .method("POST", progressRequestBody)
                .addHeader("Content-Type", "application/zip")
                .addHeader("Authorization", "Bearer " + apiKey)
                .build();
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new SpikeResponseMap("STATUS:FALSE;MSG:{"+ response.message() +"};CDE:"+response.code()+";");
            }
            String responseBody = response.body().string();
            return new SpikeResponseMap(responseBody);
        }
    }

    /**
     * Shared zip upload behind every inventory bulk wrapper; the result is the parsed server reply
     * or a STATUS:FALSE map built from the HTTP status.
     */
    public SpikeResponseMap postInventoryBulk(String method, byte[] dataByte, SpikeBinaryTransportStatusTracker tracker) throws Exception {
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .addNetworkInterceptor(new LoggingInterceptor(tracker))
                .readTimeout(120, TimeUnit.SECONDS)
                .build();
        MediaType mediaType = MediaType.parse("application/zip");
        RequestBody requestBody = RequestBody.create(mediaType, dataByte);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, tracker);
        Request request = new Request.Builder()
                .url(baseUrl +"/desktop/"+storeId+"/inventory/"+method)
                .method("POST", progressRequestBody)
                .addHeader("Content-Type", "application/zip")
                .addHeader("Authorization", "Bearer " + apiKey)
                .build();
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new SpikeResponseMap("STATUS:FALSE;MSG:{"+ response.message() +"};CDE:"+response.code()+";");
            }
            String responseBody = response.body().string();
            return new SpikeResponseMap(responseBody);
        }
    }


    /**
     * Decorator around another RequestBody: content type and length are delegated unchanged, and
     * only writeTo is altered so bytes pass through a counting stream.
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody requestBody;
        private final SpikeBinaryTransportStatusTracker tracker;

        ProgressRequestBody(RequestBody requestBody, SpikeBinaryTransportStatusTracker tracker) {
            this.requestBody = requestBody;
            this.tracker = tracker;
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        /**
         * For bodies built from a byte array or string the length is known, which lets
         * ProgressOutputStream report totals; an unknown length of -1 makes updateProgress skip
         * every callback.
         */
        @Override
        public long contentLength() throws IOException {
            return requestBody.contentLength();
        }

        /**
         * A new ProgressOutputStream is created on each call, so if OkHttp writes the body again
         * on a retry, counting restarts at zero rather than continuing from the last attempt.
         */
        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Create a custom output stream to track written bytes
            ProgressOutputStream progressOutputStream = new ProgressOutputStream(sink.outputStream(), tracker, contentLength());
            // Wrap the progress output stream in a buffered sink
            BufferedSink bufferedSink = Okio.buffer(Okio.sink(progressOutputStream));
            // Write data to the buffered sink
            requestBody.writeTo(bufferedSink);
            // Flush the buffered sink to ensure all data is written
            bufferedSink.flush();
        }
    }

    // Helper method to convert Map to URL parameters
    private String convertMapToUrlParams(Map<String, Object> paramMap) {
        // Produces an application/x-www-form-urlencoded query string; e.g. {"transferId": "a b"}
        // yields "transferId=a+b", a null value becomes the text "null" via String.valueOf, and
        // pair order follows the map's iteration order.
        StringBuilder paramsBuilder = new StringBuilder();

        try {
            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                // The separator goes only before the second and later pairs, so the result never
                // starts or ends with "&".
                if (paramsBuilder.length() > 0) {
                    paramsBuilder.append("&");
                }
                String key = URLEncoder.encode(entry.getKey(), "UTF-8");
                String value = URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
                paramsBuilder.append(key).append("=").append(value);
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this branch should not occur;
            // if it did, the pairs built so far would still be returned.
            e.printStackTrace();
        }

        return paramsBuilder.toString();
    }

    // Custom output stream to track written bytes
    private static class ProgressOutputStream extends OutputStream {
        /**
         * The OkHttp sink stream that actually carries the bytes; every call is forwarded to it
         * before any counting happens.
         */
        private final OutputStream outputStream;
        private final SpikeBinaryTransportStatusTracker tracker;
        private final long contentLength;
        /**
         * Running total for one body write, never reset, so each callback reports the cumulative
         * byte count rather than the size of that chunk.
         */
        private long bytesWritten = 0;

        ProgressOutputStream(OutputStream outputStream, SpikeBinaryTransportStatusTracker tracker, long contentLength) {
            this.outputStream = outputStream;
            this.tracker = tracker;
            this.contentLength = contentLength;
        }

        /**
         * Counts one byte per call; in practice most data arrives through the array overload below
         * because writeTo wraps this stream in an Okio buffer.
         */
        @Override
        public void write(int b) throws IOException {
            outputStream.write(b);
            bytesWritten++;
            updateProgress();
        }

        /**
         * Adds len after the delegate write succeeds, so if the write throws, no progress is
         * reported for that chunk; each chunk Okio hands over triggers one callback.
         */
        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            outputStream.write(b, off, len);
            bytesWritten += len;
            updateProgress();
        }

        /**
         * Closing would close OkHttp's sink stream, but writeTo only flushes its buffered sink and
         * never closes it, leaving stream ownership with OkHttp.
         */
        @Override
        public void close() throws IOException {
            outputStream.close();
        }

        @Override
        public void flush() throws IOException {
            outputStream.flush();
        }

        /**
         * Reports raw counts and leaves the ratio to the tracker; e.g. with contentLength 1000,
         * after a 250-byte chunk the tracker receives (1000, 250) and after all bytes (1000,
         * 1000).
         */
        private void updateProgress() {
            if (tracker != null && contentLength > 0) {
                int percentage = (int) ((bytesWritten * 100) / contentLength);
                tracker.onTransportStatus(contentLength, bytesWritten);
            }
        }
    }

    /**
     * Registered only on the clients of the POST methods in this class; it passes each request
     * through unchanged and returns the network response as-is.
     */
    private static class LoggingInterceptor implements Interceptor {
        private SpikeBinaryTransportStatusTracker tracker;

        public LoggingInterceptor(SpikeBinaryTransportStatusTracker tracker) {
            this.tracker = tracker;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Every client that installs this interceptor sends a POST with a body, so
            // request.body() is present here.
            Request request = chain.request();

            // Read the size of the request
            long requestSize = request.body().contentLength();

            // proceed performs the actual network exchange; the response body is not consumed
            // here, so the calling method can still read it.
            Response response = chain.proceed(request);

            // Read the size of the response
            long responseSize = response.body().contentLength();

            return response;
        }
    }

}

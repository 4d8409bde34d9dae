/*
 * Sends requests to a remote service over OkHttp, adding the stored API key as a Bearer token on
 * each call. Setting an activity as the header id also sets the target path, so calls then go to
 * the service URL plus "/" and that activity. Parameter units are converted to a string that
 * becomes the query string. That string is also the plain-text body, unless an object is given, in
 * which case Gson turns the object into a JSON body. Replies become a SpikeResponseMap, a
 * Gson-parsed object or raw bytes. Failures become "STATUS:FALSE" strings, null, or a map with CDE
 * "404", depending on the path.
 */
package com.daldevex.harmony;

import com.daldevex.spikeservice.connect.DefaultSpikeWebTransport;
import com.daldevex.spikeservice.connect.LoggingInterceptor;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.ProgressRequestBody;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.daldevex.spikeservice.connect.WebPortParamUnit;
import com.daldevex.spikeservice.connect.WebTransport;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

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

public abstract class AbstractHarmonyBaseServiceTransport extends DefaultSpikeWebTransport {

    /**
     * Only stored and returned here; no request built in this class reads it.
     */
    private String harmonyId;
    /**
     * Sent as "Bearer " plus this key in the Authorization header of every request this class
     * builds.
     */
    private final String apiKey;

    public AbstractHarmonyBaseServiceTransport(String apiKey, String serviceUrl) {
        super(serviceUrl);
        this.apiKey = apiKey;
    }

    /**
     * Keeps the header id and the target path in step, so setting "sales" makes later calls go to
     * serviceUrl + "/sales".
     */
    @Override
    public void setHeaderId(String headerId) {
        super.setHeaderId(headerId);
        setTargetPath("/" + headerId);
    }

    /**
     * Starts a new parameter list for one activity: it first sets the target path, then returns a
     * mutable list whose first unit names the activity, for callers to append to.
     */
    @Override
    public List<ParamUnit> newHeaderParamSet(String activity) {
        setHeaderId(activity);
        List<ParamUnit> activities = new LinkedList<>();
        activities.add(new WebPortParamUnit(activity));
        return activities;
    }

    public void setHarmonyId(String harmonyId) {
        this.harmonyId = harmonyId;
    }

    public String getHarmonyId() {
        return harmonyId;
    }

    /**
     * This method uploads ZIP file as a file.
     *
     * @param appUrl       - the url where the zip file is to be delivered
     * @param soundBytes   - the zip content as bytes
     * @param tracker      - The Status Tracker to track the uploading process
     * @return the response body, or a failure status string
     */
    public String postBinaryData(String appUrl, byte[] soundBytes, final SpikeBinaryTransportStatusTracker tracker) throws Exception {

        // A new client is built per upload, allowing one minute to write the body and twenty
        // seconds to read the reply; the tracker is also handed to the logging interceptor.
        final OkHttpClient httpClient = new OkHttpClient().newBuilder().addNetworkInterceptor(new LoggingInterceptor(tracker))
                .writeTimeout(1, TimeUnit.MINUTES)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        MediaType mediaType = MediaType.parse("application/zip");
        final RequestBody requestBody = RequestBody.create(mediaType, soundBytes);

        // The wrapper, not the plain body, is what gets posted, so the tracker is tied to the
        // bytes actually written.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, tracker);


        Request request = new Request.Builder()
                .url(appUrl)
                .method("POST", progressRequestBody)
                .addHeader("Content-Type", "application/zip")
                .addHeader("Authorization", "Bearer " + apiKey)
                .build();
        // Try-with-resources closes the response on both the success and failure returns.
        try (Response response = httpClient.newCall(request).execute()) {
            if (response.isSuccessful()) {
                return response.body().string();
            }
            // A non-2xx reply yields a string in the same form processTextResponse builds, for
            // example "STATUS:FALSE;MSG:{Not Found};CDE:404;".
            return "STATUS:FALSE;MSG:{" + response.message() + "};CDE:" + response.code() + ";";

        }
    }

    /**
     * Returns null both when any exception is thrown (after printing its stack trace) and when
     * processJsonResponse rejects the reply, so callers must handle null.
     */
    @Override
    public Object executeTransportJson(List<ParamUnit> activities, Class type) {
        try {
            String appUrl = getServiceUrl() + getTargetPath();
            Response response = callOperation(appUrl, activities);
            return processJsonResponse(response, type);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private Object processJsonResponse(Response response, Class type) throws Exception {
        // Dates are parsed in an ISO-like pattern with a numeric zone offset; callOperationBody
        // uses the same pattern when writing.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String responseBody = response.body().string();
        // The body is read before the check, so a 2xx reply whose text contains the
        // "STATUS:FALSE;" marker is still rejected and yields null.
        if (response.isSuccessful() && !responseBody.contains("STATUS:FALSE;")) {
            response.close();
            return gson.fromJson(responseBody, type);

        } else {

            return null;
        }
    }

    /**
     * Loads the whole reply body into memory as bytes, then closes the response; the HTTP status
     * is not checked here.
     */
    public byte[] readBinaryActivity(String appUrl, List<ParamUnit> activities) throws Exception {
        Response response = callOperation(appUrl, activities);
        byte[] responseBody = response.body().bytes();
        response.close();

        return responseBody;
    }

    /**
     * On failure the body is never read; only the status message and code are encoded into the
     * map's source string.
     */
    private SpikeResponseMap processTextResponse(Response response, List<ParamUnit> activities) throws Exception {

        if (!response.isSuccessful()) {
            response.close();
            return new SpikeResponseMap("STATUS:FALSE;MSG:{" + response.message() + "};CDE:" + response.code() + ";", activities);
        }

        String responseBody = response.body().string();
        response.close();
        return new SpikeResponseMap(responseBody, activities);

    }

    public SpikeResponseMap readWebActivityResp(String appUrl, List<ParamUnit> activities) throws Exception {
//get a one repsonse port activitytransportation object e.g sell stock or get stock in
        Response resp = callOperation(appUrl, activities);
        return processTextResponse(resp, activities);
    }

    /**
     * The converted parameter string goes both after "?" in the URL and as the text/plain body.
     * Timeouts are 120 seconds each. The returned Response is open, and the caller must close it.
     */
    public Response callOperation(String appUrl, List<ParamUnit> activities) throws Exception {

        StringBuilder datatrans = convertToTranport(activities, "");
        String data = datatrans.toString();

        OkHttpClient httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();


        MediaType mediaType = MediaType.parse("text/plain");
        RequestBody requestBody = RequestBody.create(mediaType, data);
        String fullpath = appUrl + "?" + data;
        Request request = new Request.Builder()
                .url(appUrl + "?" + data)
                .post(requestBody)
                .addHeader("Content-Type", "text/plain")
                .addHeader("Authorization", "Bearer " + apiKey)
                .build();
        return httpClient.newCall(request).execute();

    }

    public SpikeResponseMap readWebActivityRespBody(String appUrl, List<ParamUnit> activities, Object object) throws Exception {
//get a one repsonse port activitytransportation object e.g sell stock or get stock in
        Response resp = callOperationBody(appUrl, activities, object);
        return processTextResponse(resp, activities);
    }

    /**
     * Parameters go only in the query string here, while the body is the object as JSON with the
     * same date pattern used when parsing.
     */
    public Response callOperationBody(String appUrl, List<ParamUnit> activities, Object object) throws Exception {
        StringBuilder datatrans = convertToTranport(activities, "");
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String data = datatrans.toString();

        OkHttpClient httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();


        MediaType mediaType = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(mediaType, gson.toJson(object));
        String fullpath = appUrl + "?" + data;
        Request request = new Request.Builder()
                .url(fullpath)
                .post(requestBody)
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "Bearer " + apiKey)
                .build();
        return httpClient.newCall(request).execute();
    }

    /**
     * Any exception, whatever its cause, is turned into a map with STATUS "FALSE", the exception
     * message under ERROR and CDE "404", so this method never throws.
     */
    public SpikeResponseMap executeTransportBody(List<ParamUnit> activities, Object object) {

        try {
            SpikeResponseMap response = readWebActivityRespBody(getServiceUrl() + getTargetPath(), activities, object);
            System.out.println("Raw: " + response);

            return response;

        } catch (Exception exp) {
            System.out.println("Unable to connect to server: " + exp.getMessage());

            Map responseMap = new HashMap();
            responseMap.put("STATUS", "FALSE");
            responseMap.put("MSG", "Could Not Connect to the Server From This Machine... Check Your Internet Connection Settings or Verify if there is a firewall on your network or configure your proxy settings. If This Problem Persists, Please Restart Your Connection");
            responseMap.put("ERROR", exp.getMessage());
            responseMap.put("CDE", "404");
            return new SpikeResponseMap(responseMap);
        }

    }

    @Override
    public SpikeResponseMap executeTransport(List<ParamUnit> activities) {

        try {
            // TEXT, CLASS and any other mode all take the same text request path; only BINARY
            // differs.
            switch (getMode()) {

                case TEXT: {
                    SpikeResponseMap response = readWebActivityResp(getServiceUrl() + getTargetPath(), activities);
                    System.out.println("Raw: " + response);

                    return response;

                }
                case BINARY: {

                    byte[] bydt = readBinaryActivity(getServiceUrl() + getTargetPath(), activities);
                    // Resets the mode after one binary read, so the next call reads text unless
                    // BINARY is set again first.
                    setTransportMode(WebTransport.TransportMode.TEXT);
                    return new SpikeResponseMap(bydt, activities);

                }
                case CLASS: {
                    SpikeResponseMap response = readWebActivityResp(getServiceUrl() + getTargetPath(), activities);
                    System.out.println("Raw: " + response);
                    return response;
                }
                
                default: {

                    SpikeResponseMap response = readWebActivityResp(getServiceUrl() + getTargetPath(), activities);
                    System.out.println("Raw: " + response);

                    return response;

                }
            }
        } catch (Exception exp) {
            // Same fallback as executeTransportBody: a connection or read error becomes a STATUS
            // "FALSE" map with CDE "404" rather than an exception.
            System.out.println("Unable to connect to server: " + exp.getMessage());

            Map responseMap = new HashMap();
            responseMap.put("STATUS", "FALSE");
            responseMap.put("MSG", "Could Not Connect to the Server From This Machine... Check Your Internet Connection Settings or Verify if there is a firewall on your network or configure your proxy settings. If This Problem Persists, Please Restart Your Connection");
            responseMap.put("ERROR", exp.getMessage());
            responseMap.put("CDE", "404");
            return new SpikeResponseMap(responseMap);
        }

    }

}

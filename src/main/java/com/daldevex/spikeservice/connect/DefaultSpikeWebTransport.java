package com.daldevex.spikeservice.connect;

import com.google.gson.GsonBuilder;

import java.io.IOException;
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
 * Sends requests over HTTP with OkHttp: the parameters travel as a form body
 * ("key=value&amp;..." URL-encoded) posted to the service URL plus the target path, and the
 * response body is read as madex text, or as raw bytes in BINARY mode. The service URL comes from
 * the caller; a transport made without one gets it from a subclass.
 */
public class DefaultSpikeWebTransport implements WebTransport {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    private String serviceUrl;
    private String headerId;
    private String targetPath = "";
    private TransportMode mode = TransportMode.TEXT;

    public DefaultSpikeWebTransport() {
    }

    public DefaultSpikeWebTransport(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setHeaderId(String headerId) {
        this.headerId = headerId;
    }

    public String getHeaderId() {
        return headerId;
    }

    @Override
    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath == null ? "" : targetPath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    @Override
    public void setTransportMode(TransportMode mode) {
        this.mode = mode;
    }

    public TransportMode getMode() {
        return mode;
    }

    /**
     * Names the activity as header id and starts the list with its activity unit.
     */
    @Override
    public List<ParamUnit> newHeaderParamSet(String activity) {
        setHeaderId(activity);
        List<ParamUnit> activities = new LinkedList<ParamUnit>();
        activities.add(new WebPortParamUnit(activity));
        return activities;
    }

    /**
     * Joins the units as "key=value" pairs with "&amp;". A non-empty platform id is added as one
     * more pair, "pid".
     */
    public StringBuilder convertToTranport(List<ParamUnit> activities, String platformId) {
        StringBuilder buf = new StringBuilder();
        for (ParamUnit unit : activities) {
            if (buf.length() > 0) {
                buf.append('&');
            }
            buf.append(unit.transportString());
        }
        if (platformId != null && !platformId.isEmpty()) {
            if (buf.length() > 0) {
                buf.append('&');
            }
            buf.append(new ParamUnit("pid", platformId).transportString());
        }
        return buf;
    }

    /**
     * The client for each request; a subclass may set up its own connection security.
     */
    protected OkHttpClient newHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();
    }

    private Response post(String appUrl, String data) throws IOException {
        Request request = new Request.Builder().url(appUrl).post(RequestBody.create(FORM, data)).build();
        return newHttpClient().newCall(request).execute();
    }

    /**
     * Posts the form data to the address and returns the response body as text. A reply that is
     * not a success becomes the failure text "STATUS:FALSE;MSG:{reason};CDE:code;".
     */
    public String readWebActivity(String appUrl, String data) throws IOException {
        try (Response response = post(appUrl, data)) {
            if (!response.isSuccessful()) {
                return "STATUS:FALSE;MSG:{" + response.message() + "};CDE:" + response.code() + ";";
            }
            return response.body().string();
        }
    }

    /**
     * Posts the form data to the address and returns the response body as bytes; a reply that is
     * not a success gives its failure text as bytes.
     */
    public byte[] readBinaryActivity(String appUrl, String data) throws IOException {
        try (Response response = post(appUrl, data)) {
            if (!response.isSuccessful()) {
                return ("STATUS:FALSE;MSG:{" + response.message() + "};CDE:" + response.code() + ";").getBytes("UTF-8");
            }
            return response.body().bytes();
        }
    }

    /**
     * Sends the request to the service URL plus the target path. In BINARY mode the bytes are
     * kept and the mode falls back to TEXT for the next request. A request that cannot be made
     * gives a failure with CDE 404 and the cause under ERROR.
     */
    @Override
    public SpikeResponseMap executeTransport(List<ParamUnit> activities) {
        String appUrl = getServiceUrl() + getTargetPath();
        try {
            String data = convertToTranport(activities, "").toString();
            if (getMode() == TransportMode.BINARY) {
                byte[] bytes = readBinaryActivity(appUrl, data);
                setTransportMode(TransportMode.TEXT);
                return new SpikeResponseMap(bytes, activities);
            }
            return new SpikeResponseMap(readWebActivity(appUrl, data), activities);
        } catch (Exception exception) {
            Map<String, String> failure = new HashMap<String, String>();
            failure.put("STATUS", "FALSE");
            failure.put("MSG", "Could Not Connect to the Server");
            failure.put("ERROR", exception.getMessage());
            failure.put("CDE", "404");
            return new SpikeResponseMap(failure);
        }
    }

    /**
     * Sends the request like executeTransport and reads the JSON reply into the given type, dates
     * as "yyyy-MM-dd'T'HH:mm:ssZ".
     *
     * @return the object, or null when the request fails or the reply is a failure
     */
    @Override
    public Object executeTransportJson(List<ParamUnit> activities, Class type) {
        try (Response response = post(getServiceUrl() + getTargetPath(), convertToTranport(activities, "").toString())) {
            String body = response.body().string();
            if (!response.isSuccessful() || body.startsWith("STATUS:FALSE;")) {
                return null;
            }
            return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create().fromJson(body, type);
        } catch (Exception exception) {
            return null;
        }
    }
}

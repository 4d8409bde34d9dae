package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ShopifyProduct;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ShopifyUpdateResponse;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ShopifyVariant;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WebsiteInventoryAdjustRequest;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WebstoreCredentials;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the website bridge, the gateway that passes a store's products and stock on to its
 * online shop (Shopify or WooCommerce). It doubles as the request envelope: the upload plugs fill
 * the store, platform, location and body and send the whole object as JSON; the bridge address
 * itself is not part of it. The two direct calls post JSON under the bridge's "api" path, as the
 * credentials call of ShopifyGatewayParamManager does.
 */
public class WebsiteBridgeConnector {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final transient String baseUrl;
    private final String storeName;
    private final String storeId;
    private String platform;
    private String locationId;
    private String shopifyProductId;
    private boolean updating;
    private ShopifyProduct requestBody;
    private ShopifyVariant requestBodyVariant;

    /**
     * @param baseUrl the bridge address, e.g. "https://bridge.example/bridge"
     * @param storeName the store's name on its online shop
     * @param storeId the store's data exchange id
     */
    public WebsiteBridgeConnector(String baseUrl, String storeName, String storeId) {
        this.baseUrl = baseUrl;
        this.storeName = storeName;
        this.storeId = storeId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setShopifyProductId(String shopifyProductId) {
        this.shopifyProductId = shopifyProductId;
    }

    /**
     * True when the body updates the product named by shopifyProductId instead of creating one.
     */
    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public void setRequestBody(ShopifyProduct requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestBodyVariant(ShopifyVariant requestBodyVariant) {
        this.requestBodyVariant = requestBodyVariant;
    }

    /**
     * Installs the store's site credentials on the bridge; a store that has them already
     * replaces them (PUT instead of POST).
     *
     * @return whether the bridge accepted them
     * @throws IOException when the bridge cannot be reached
     */
    public Boolean installCredentials(WebstoreCredentials credentials, Boolean updating) throws IOException {
        RequestBody body = RequestBody.create(JSON, gson().toJson(credentials));
        Request.Builder request = new Request.Builder().url(baseUrl + "/api/store/credentials");
        request = Boolean.TRUE.equals(updating) ? request.put(body) : request.post(body);
        try (Response response = client().newCall(request.build()).execute()) {
            return response.isSuccessful();
        }
    }

    /**
     * Adds the request's adjustment (negative to take away) to the available quantity of the item
     * at the location in this store's Shopify shop.
     *
     * @return the bridge's reply, with the quantity now available
     * @throws IOException when the bridge cannot be reached or refuses the request
     */
    public ShopifyUpdateResponse adjustInventoryShopify(WebsiteInventoryAdjustRequest request) throws IOException {
        HttpUrl url = HttpUrl.get(baseUrl + "/api/inventory/adjust").newBuilder()
                .addQueryParameter("storeId", storeId)
                .addQueryParameter("storeName", storeName)
                .addQueryParameter("platform", "shopify")
                .build();
        Request call = new Request.Builder().url(url).post(RequestBody.create(JSON, gson().toJson(request))).build();
        try (Response response = client().newCall(call).execute()) {
            String reply = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException("Bridge answered " + response.code() + " " + response.message() + ": " + reply);
            }
            return gson().fromJson(reply, ShopifyUpdateResponse.class);
        }
    }

    private static OkHttpClient client() {
        return new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    private static Gson gson() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
    }
}

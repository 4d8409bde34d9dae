/*
 * Sends the store's Shopify credentials and location to the bridge service's credentials endpoint.
 * When the enabled setting is true, it collects the store name, access token, secret, location,
 * license store id, admin staff id and an API key into a GatewayParam. It posts these as JSON with
 * OkHttp and logs the outcome. Either way, it then pauses until the next full hour before
 * refreshing the event plug.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.a.b.c.RegKey;
import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.google.gson.Gson;

import java.util.Arrays;

import javax.swing.ImageIcon;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ShopifyGatewayParamManager extends AbstractSpikeActivityPlug {

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
		setStarted(true);
		
		LINT lin = UIContext.get().getLicense();
		// The API key and the admin user are loaded even when the integration is disabled.
		String apiKey = RegKey.getAPIKey(lin);
		Boolean enabled = HADataBinder.getBool("settings.shopify.enabled", false);
		String storeName = HADataBinder.get("settings.shopify.storename", "");
		String accesstoken = HADataBinder.get("settings.shopify.accesstoken", "");
		String accesssecret = HADataBinder.get("settings.shopify.accesssecret", "");
		String location = HADataBinder.get("settings.shopify.location", "");
		
		UserKeys admin = new LoadAdminUserOperation().operate();
		

		if (enabled) {
			OkHttpClient client = new OkHttpClient();
			GatewayParam gatewayParam = new GatewayParam();
			gatewayParam.setShopifyStoreName(storeName);
			gatewayParam.setShopifyAccessToken(accesstoken);
			gatewayParam.setShopifyClientSecret(accesssecret);
			// The single location setting becomes a one-element list; an empty setting still sends
			// one empty-string entry.
			gatewayParam.setShopifyLocationIds(Arrays.asList(location));
			gatewayParam.setStoreId(lin.getDataExId());
			
			// The admin user's staff id fills the session key field.
			gatewayParam.setStoreSessionKey(admin.getStaffId());
			gatewayParam.setApiKey(apiKey);
			
			// the parameters carry the access token, client secret and API key, so only the store is logged
			System.out.println("Posting : " + storeName);
			String json = toJson(gatewayParam);
			String url = UIContext.get().getShopifyBridgePath() + "/api/store/credentials";
			RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
			Request request = new Request.Builder().url(url).post(requestBody).build();

			// The call is synchronous and blocks until a reply arrives; an IOException propagates
			// out of computeUpdate and skips the pause below.
			Response response = client.newCall(request).execute();

			if (response.isSuccessful()) {
				// Reading body().string() consumes the body and closes the response, so only the
				// failure branch needs an explicit close.
				String responseBody = response.body().string();
				System.out.println("Response: " + responseBody);
			} else {
				System.out.println("Request failed: " + response.code() + " " + response.message());
				response.close();
			}

		}

		// This runs whether or not the integration was enabled.
		pauseTill(CommonDateUtils.nextFullHour());
		refreshEventPlug();
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("web16.png");
	}

	@Override
	public String getPlugName() {
		return "Shopify Settings Manager";
	}

	@Override
	public String getEventName() {
		return "Shopify Settings Manager";
	}

	/**
	 * A default Gson leaves out null fields, so settings that were never set to a value are
	 * omitted from the JSON.
	 */
	private static String toJson(Object object) {
		Gson gson = new Gson();
		return gson.toJson(object);
	}
}

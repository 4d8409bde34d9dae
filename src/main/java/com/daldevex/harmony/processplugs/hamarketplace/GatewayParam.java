/*
 * Holds connection settings for an online store gateway as a mutable bean: store identity, access
 * credentials, a list of location ids and a free-form map for extra keys. Each property has a
 * plain getter and setter, and toString renders the whole object as pretty-printed JSON with Gson.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GatewayParam {

    private String shopifyStoreName;
    private String shopifyAccessToken;
    private String shopifyClientSecret;
    private List<String> shopifyLocationIds;
    private String storeId;
    private String storeSessionKey;
    private String apiKey;
    /**
     * The map keeps insertion order, so extra properties come out in the order they were added.
     * Adding a name a second time replaces the earlier value in its original position.
     */
    private Map<String, Object> additionalProperties = new LinkedHashMap<>();

    public String getShopifyStoreName() {
		return shopifyStoreName;
	}

	public void setShopifyStoreName(String shopifyStoreName) {
		this.shopifyStoreName = shopifyStoreName;
	}

	public String getShopifyAccessToken() {
		return shopifyAccessToken;
	}

	public void setShopifyAccessToken(String shopifyAccessToken) {
		this.shopifyAccessToken = shopifyAccessToken;
	}

	public String getShopifyClientSecret() {
		return shopifyClientSecret;
	}

	public void setShopifyClientSecret(String shopifyClientSecret) {
		this.shopifyClientSecret = shopifyClientSecret;
	}

	public List<String> getShopifyLocationIds() {
		return shopifyLocationIds;
	}

	public void setShopifyLocationIds(List<String> shopifyLocationIds) {
		this.shopifyLocationIds = shopifyLocationIds;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreSessionKey() {
		return storeSessionKey;
	}

	public void setStoreSessionKey(String storeSessionKey) {
		this.storeSessionKey = storeSessionKey;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	/**
	 * Returns the live map, not a copy, so a caller's changes show up in this object and in
	 * toString.
	 */
	public Map<String, Object> getAdditionalProperties() {
		return additionalProperties;
	}

	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	@Override
	public String toString() {
		// Gson reflects over every field, so the JSON holds each non-null field plus the map;
		// under Gson's default settings null fields are left out. A new Gson instance is built on
		// each call.
		Gson gson=new GsonBuilder().setPrettyPrinting().create();
		return gson.toJson(this);   
	}

	
}

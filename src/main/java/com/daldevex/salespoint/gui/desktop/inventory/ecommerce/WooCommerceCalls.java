/*
 * Lists the WooCommerce REST v3 endpoints the program calls. Each entry pairs a path relative to
 * the shop domain with the CallType that WooCommerceConnect uses to pick a route and HTTP verb.
 * Paths may hold #object_id, #object_id2 or #subject_id placeholders, which the connection
 * replaces with ids before sending.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

public enum WooCommerceCalls {
	GET_PRODUCTS				("wp-json/wc/v3/products", CallType.GET),
	CREATE_PRODUCTS			("wp-json/wc/v3/products", CallType.POST),
	BATCH_PRODUCTS				("wp-json/wc/v3/products/batch", CallType.POST),
	UPDATE_PRODUCTS				("wp-json/wc/v3/products/#object_id", CallType.PUT),
	CREATE_VARIATION				("wp-json/wc/v3/products/#object_id/variations", CallType.POST),
	UPDATE_VARIATION				("wp-json/wc/v3/products/#object_id/variations/#subject_id", CallType.PUT),
	LIST_VARIATIONS				("wp-json/wc/v3/products/#object_id/variations", CallType.GET),
	DELETE_PRODUCT			("wp-json/wc/v3/products/#object_id", CallType.DELETE),	
	GET_CATEGORIES   		("wp-json/wc/v3/products/categories", CallType.GET),
	CREATE_CATEGORY   		("wp-json/wc/v3/products/categories", CallType.POST),
	UPDATE_CATEGORY   		("wp-json/wc/v3/products/categories/#object_id", CallType.PUT),
	CREATE_ORDER   		("wp-json/wc/v3/orders", CallType.POST),
	LIST_ORDERS   		("wp-json/wc/v3/orders", CallType.GET),
	/**
	 * Same path as LIST_ORDERS; a single order is reached by appending /id to it.
	 */
	GET_ORDER   		("wp-json/wc/v3/orders", CallType.GET),
	UPDATE_ORDER			("wp-json/wc/v3/orders/#object_id", CallType.PUT),
	
	CREATE_ATTRIBUTE		("wp-json/wc/v3/products/attributes", CallType.POST),
	GET_ATTRIBUTE   		("wp-json/wc/v3/products/attributes", CallType.GET),
	UPDATE_ATTRIBUTE   		("wp-json/wc/v3/products/attributes/#object_id", CallType.PUT),
	
	CREATE_TAX				("wp-json/wc/v3/taxes", CallType.POST),
	UPDATE_TAX			    ("wp-json/wc/v3/taxes/#object_id", CallType.PUT),
	GET_TAX			    	("wp-json/wc/v3/taxes/#object_id", CallType.GET),
	LIST_TAXES			    ("wp-json/wc/v3/taxes", CallType.GET),
	
	CREATE_SHIPPING_ZONE ("wp-json/wc/v3/shipping/zones", CallType.POST),
	GET_SHIPPING_ZONE ("wp-json/wc/v3/shipping/zones/#object_id", CallType.GET),
	UPDATE_SHIPPING_ZONE ("wp-json/wc/v3/shipping/zones/#object_id", CallType.PUT),
	
	
	ADD_HOOK				("wp-json/wc/v3/webhooks", CallType.POST),
	UPDATE_HOOK				("wp-json/wc/v3/webhooks/#object_id", CallType.PUT),
	
	LIST_SHIPPING_ZONE		("wp-json/wc/v3/shipping/zones", CallType.GET),
	
	ADD_SHIPPING_METHOD_TO_ZONE("wp-json/wc/v3/shipping/zones/#object_id/methods", CallType.POST),
	/**
	 * Typed POST, so WooCommerceConnect sends it as an HTTP POST.
	 */
	UPDATE_SHIPPING_METHOD_FOR_ZONE("wp-json/wc/v3/shipping/zones/#object_id/methods/#object_id2", CallType.POST),
	LIST_SHIPPING_METHOD_FOR_ZONE("wp-json/wc/v3/shipping/zones/#object_id/methods", CallType.GET),
	;
	

	private final String url;
	private final CallType type;

	WooCommerceCalls(String url, CallType type){
		this.url = url;
		this.type = type;
		
	}

	public CallType getType() {
		return type;
	}
	public String getUrl() {
		return url;
	}
	
	/**
	 * Adds paging as a query string: pagesize 20 and page 3 give ...?page=3&per_page=20. Any
	 * placeholders stay for the caller to replace.
	 */
	public String getUrl(int pagesize, int page) {
		return url+"?page="+page+"&per_page="+pagesize;
	}
	
	/**
	 * Appends one path segment: getUrl("5") on LIST_ORDERS gives wp-json/wc/v3/orders/5.
	 */
	public String getUrl(String path) {
		return url+"/"+path;
	}

	
	/**
	 * Decides both the branch taken in WooCommerceConnect's dispatch methods and the OkHttp verb
	 * built in postCallImpl.
	 */
	public enum  CallType {
		GET, POST, PUT, DELETE
	}
}

/*
 * Gives the rest of the program typed WooCommerce REST operations for webhooks, categories,
 * products, variations, orders, attributes and shipping zones. Each operation picks a
 * WooCommerceCalls endpoint and passes the entity to the shared WooCommerceConnect, which
 * serializes it and sends the request. The returned text is then parsed with this class's Gson
 * into the model type or list. The connection is built once in the constructor from the
 * BindingParameters domain URL, consumer key and secret. A failed request yields null text, which
 * Gson turns into a null result rather than an exception.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class WooCommerceAPI {

	private final Gson gson;
	private final WooCommerceConnect wooConnect;
	private final BindingParameters parameters;

	public WooCommerceAPI(BindingParameters parameters, CertificateManager certManager) {
		this.parameters = parameters;
		// Uses the same zone-less yyyy-MM-dd'T'HH:mm:ss pattern that WooCommerceConnect uses when
		// serializing request bodies, so dates read back in the form they are sent.
		gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
		wooConnect = new WooCommerceConnect(parameters.getWooApiDomainUrl(), parameters.getConsumerKey(),	
				parameters.getConsumerSecret(), certManager);

	}

	public BindingParameters getParameters() {
		return parameters;
	}

	/**
	 * The reply is parsed into a new WooHook; the argument object is not updated.
	 */
	public WooHook installWebhook(WooHook hook) throws Exception {
		var resp = wooConnect.post(WooCommerceCalls.ADD_HOOK, hook);
		System.out.println("Category Resp: " + resp);
		var osetData = gson.fromJson(resp, WooHook.class);
		return osetData;
	}
	
	public WooHook updateWebhook(WooHook hook) throws Exception {
		System.out.println("Updating Resp: " + hook);
		// The id fills #object_id, so id 9 becomes a PUT to wp-json/wc/v3/webhooks/9.
		var resp = wooConnect.callByIdPath(WooCommerceCalls.UPDATE_HOOK, ""+hook.getId(), hook);
		System.out.println("Category Resp: " + resp);
		var osetData = gson.fromJson(resp, WooHook.class);
		return osetData;
	}

	public Category createNewCategory(Category category) throws Exception {
		var resp = wooConnect.post(WooCommerceCalls.CREATE_CATEGORY, category);
		System.out.println("Category Resp: " + resp);
		var osetData = gson.fromJson(resp, Category.class);
		return osetData;
	}

	public Category updateCategory(Category category) throws Exception {
		// PUT to products/categories/{id}, so the category must carry its id on the shop.
		var resp = wooConnect.callByIdPath(WooCommerceCalls.UPDATE_CATEGORY, "" +category.getId(), category);
		var osetData = gson.fromJson(resp, Category.class);
		return osetData;
	}

	/**
	 * One GET with no paging parameters. The anonymous TypeToken subclass keeps the generic
	 * ArrayList<Category> type, so Gson builds Category elements rather than maps.
	 */
	public List<Category> getCategories() throws Exception {
		var resp = wooConnect.get(WooCommerceCalls.GET_CATEGORIES);
		List<Category> lists = gson.fromJson(resp, new TypeToken<ArrayList<Category>>() {
		}.getType());
		return lists;
	}

	/**
	 * Asks for one page: pagesize 20 and page 2 give products?page=2&per_page=20. A body that is
	 * not a JSON array, such as an error object, makes Gson throw JsonSyntaxException.
	 */
	public List<Product> getProducts(int pagesize, int page) throws Exception {
		var resp = wooConnect.getByPage(WooCommerceCalls.GET_PRODUCTS, pagesize, page);
		System.out.println("Response Woo: " + resp);
		List<Product> lists = gson.fromJson(resp, new TypeToken<ArrayList<Product>>() {
		}.getType());
		return lists;
	}

	public List<Order> listOrders() throws Exception {
		var resp = wooConnect.get(WooCommerceCalls.LIST_ORDERS);
		System.out.println("Orders: \n" + resp);
		List<Order> lists = gson.fromJson(resp, new TypeToken<ArrayList<Order>>() {
		}.getType());
		return lists;
	}
	
	/**
	 * Query parameters come from WooCommerceUtil.map(params) and are URL-encoded by
	 * WooCommerceConnect.get. The map needs at least one entry, or building the query string
	 * fails.
	 */
	public List<Order> listOrders(Object... params) throws Exception {
		var paramsMaps = WooCommerceUtil.map(params);
		var resp = wooConnect.get(WooCommerceCalls.LIST_ORDERS, paramsMaps);
		List<Order> lists = gson.fromJson(resp, new TypeToken<ArrayList<Order>>() {
		}.getType());
		return lists;
	}

	/**
	 * GET_ORDER holds the bare orders path, so the id is appended after a slash: 42 gives
	 * wp-json/wc/v3/orders/42.
	 */
	public Order loadOrder(Long id) throws Exception {
		var resp = wooConnect.get(WooCommerceCalls.GET_ORDER, id);
		var osetData = gson.fromJson(resp, Order.class);
		return osetData;
	}

	public Order updateOrder(Order order) throws Exception {
		var resp = wooConnect.callByIdPath(WooCommerceCalls.UPDATE_ORDER, "" +order.getId(), order);
		var osetData = gson.fromJson(resp, Order.class);
		return osetData;
	}
	
	public Product createProduct(Product nProduct) throws Exception {
		var resp = wooConnect.post(WooCommerceCalls.CREATE_PRODUCTS, nProduct);
		System.out.println("Resp: " + resp);
		var osetData = gson.fromJson(resp, Product.class);
		return osetData;
	}
	
	public ProductBulk createProductBulk(ProductBulk nProduct) throws Exception {
		var resp = wooConnect.post(WooCommerceCalls.BATCH_PRODUCTS, nProduct);
		System.out.println("Resp: " + resp);
		var osetData = gson.fromJson(resp, ProductBulk.class);
		return osetData;
	}
	
	public Product deleteProduct(Product nProduct) throws Exception {
		var resp = wooConnect.post(WooCommerceCalls.DELETE_PRODUCT, nProduct);
		var osetData = gson.fromJson(resp, Product.class);
		return osetData;
	}
	
	/**
	 * The product id fills #object_id, so productId 7 posts the variation to
	 * products/7/variations.
	 */
	public Variation createProductVariation(Long productId, Variation variation) throws Exception {
		var resp = wooConnect.callByIdPath(WooCommerceCalls.CREATE_VARIATION, "" +productId, variation);
		System.out.println("Resp: " + variation);
		var osetData = gson.fromJson(resp, Variation.class);
		return osetData;
	}
	
	public Variation updateProductVariation(Long productId, Variation variation) throws Exception {
		// UPDATE_VARIATION has two placeholders, so callByIdPath2 puts the product id in
		// #object_id and the variation id in #subject_id: 7 and 31 give a PUT to
		// products/7/variations/31.
		var resp = wooConnect.callByIdPath2(WooCommerceCalls.UPDATE_VARIATION, "" +productId, ""+variation.getId(), variation);
		var osetData = gson.fromJson(resp, Variation.class);
		return osetData;
	}
	
	public List<Variation> listVariations(Product product) throws Exception {
		var resp = wooConnect.callByIdPath(WooCommerceCalls.LIST_VARIATIONS, "" +product.getId());
		List<Variation> lists = gson.fromJson(resp, new TypeToken<ArrayList<Variation>>() {
		}.getType());
		return lists;
	}
	
	public List<Variation> listVariations(Product product, int totalitems) throws Exception {
		// Requests only page 1, with per_page set to totalitems: 50 gives
		// products/7/variations?page=1&per_page=50.
		var resp = wooConnect.callByIdPath(WooCommerceCalls.LIST_VARIATIONS, "" +product.getId(), totalitems);
		List<Variation> lists = gson.fromJson(resp, new TypeToken<ArrayList<Variation>>() {
		}.getType());
		return lists;
	}
	
	public List<VariationResp> listVariationsV4(Product product, int totalitems) throws Exception {
		// Same request as the paged listVariations, parsed into VariationResp instead.
		var resp = wooConnect.callByIdPath(WooCommerceCalls.LIST_VARIATIONS, "" +product.getId(), totalitems);
		List<VariationResp> lists = gson.fromJson(resp, new TypeToken<ArrayList<VariationResp>>() {
		}.getType());
		return lists;
	}
	
	
	public Product updateProduct(Product product) throws Exception {
		var resp = wooConnect.callByIdPath(WooCommerceCalls.UPDATE_PRODUCTS, "" +product.getId(), product);
		System.out.println("updateProduct: \n" + resp);
		var osetData = gson.fromJson(resp, Product.class);
		return osetData;
	}
	
	/**
	 * Reuses GET_PRODUCTS with the id appended, so 15 fetches products/15, read as one object
	 * rather than a list.
	 */
	public Product getProduct(Long id) throws Exception {
		var resp = wooConnect.get(WooCommerceCalls.GET_PRODUCTS, id);
		var osetData = gson.fromJson(resp, Product.class);
		return osetData;
	}
	
	public List<Attribute> listAttribute() throws Exception {
		var resp = wooConnect.get(WooCommerceCalls.GET_ATTRIBUTE);
		System.out.println("Orders: \n" + resp);
		return gson.fromJson(resp, new TypeToken<ArrayList<Attribute>>() {}.getType());
	}
	
	public Attribute createAttribute(Attribute attribute) throws Exception {
		var resp = wooConnect.post(WooCommerceCalls.CREATE_ATTRIBUTE, attribute);
		var osetData = gson.fromJson(resp, Attribute.class);
		return osetData;
	}

	public Attribute updateAttribute(Attribute attribute) throws Exception {
		var resp = wooConnect.callByIdPath(WooCommerceCalls.UPDATE_ATTRIBUTE, "" +attribute.getId(), attribute);
		var osetData = gson.fromJson(resp, Attribute.class);
		return osetData;
	}
	
	public ShippingZone createZone(ShippingZone zone) throws Exception {
		var resp = wooConnect.post(WooCommerceCalls.CREATE_SHIPPING_ZONE, zone);
		var osetData = gson.fromJson(resp, ShippingZone.class);
		return osetData;
	}
}

/*
 * Turns WooCommerceCalls endpoints into HTTP requests against the shop domain with OkHttp and
 * returns the raw response text. The public entry points first build the full URL, by appending an
 * id, filling #object_id, #object_id2 or #subject_id placeholders, or adding paging or query
 * parameters. Request bodies are serialized with Gson in the entry points. By the call's CallType,
 * each request goes to getCallImpl for reads or postCallImpl for writes. Both send HTTP Basic
 * credentials from the consumer key and secret only after a 401 challenge. On any exception inside
 * the request they log through Global.log and return null instead of throwing.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import com.daldevex.data.operations.Global;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.ConnectionSpec;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;

public class WooCommerceConnect {

	private final String consumerKey;
	private final String consumerSecret;
	private final String domainUrl;
	
	public WooCommerceConnect(String domainUrl, String consumerKey, String consumerSecret, CertificateManager certManager) {
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
		this.domainUrl = domainUrl;
	}
	
	public String get(WooCommerceCalls call) throws Exception {
		return getCall(call);
	}
	
	public String getByPage(WooCommerceCalls call, int pagesize, int page) throws Exception {
		return getCallByPage(call, null, pagesize, page);
	}
	
	
	/**
	 * The query string from convertMapToParameters goes after a ?, and the URL is fetched as a GET
	 * whatever the call's type.
	 */
	public String get(WooCommerceCalls call, Map<String, Object> params) throws Exception {
		String param = convertMapToParameters(params);
		System.out.println("Params: "+ param);
		URL url = new URL(domainUrl+""+call.getUrl() +"?" + param );
		return getCallImpl(url, call);
	}
	
	
	/**
	 * Encodes each key and value as UTF-8 form data (spaces become +), joins the pairs with & and
	 * strips the last &. For example, {status=processing, per_page=5} gives
	 * status=processing&per_page=5, in the map's iteration order. A null value becomes the text
	 * null. An empty map makes deleteCharAt(-1) throw StringIndexOutOfBoundsException.
	 */
	private String convertMapToParameters(Map<String, Object> params) throws UnsupportedEncodingException {
		var keys = params.keySet();
		StringBuilder builder = new StringBuilder();
		for (String key: keys) {
			var val = params.get(key);
			String data = URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode("" + val, "UTF-8");
			builder.append(data).append("&");
		}
		builder.deleteCharAt(builder.length()-1);
		return builder.toString();
	}

	public String get(WooCommerceCalls call, String id) throws Exception {
		return getCall(call, id);
	}
	
	public String get(WooCommerceCalls call, Long id) throws Exception {
		return getCall(call, "" + id);
	}
	
	public String update(WooCommerceCalls call,  Long id, Object postInfo) throws Exception {
		return update(call, "" + id, postInfo);
	}
	
	/**
	 * Serializes postInfo with the shared date pattern and sends it to path/id, using the HTTP
	 * verb of the call's type.
	 */
	public String update(WooCommerceCalls call , String id, Object postInfo) throws Exception {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
		String updateJson = gson.toJson(postInfo);
		System.out.println(updateJson);
		return postCall(call, id, updateJson);	
	}
	
	/**
	 * A GET call ignores postInfo and fetches the bare path. POST, PUT and DELETE all send the
	 * JSON to the path with no id appended and no placeholder filled, leaving postCallImpl to
	 * choose the verb.
	 */
	public String post(WooCommerceCalls call, Object postInfo) throws Exception {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
		var postData = gson.toJson(postInfo);
		System.out.println( postData +" to "+domainUrl);
		var tt  = call.getType();
		switch (tt) {
		case GET:
			return getCall(call);
		case POST:
			return postCall(call, postData);
		case DELETE:
			return postCall(call, postData);
		case PUT:
			return postCall(call, postData);			
			}
		return null;
	}
	
	public String callByIdPath(WooCommerceCalls call , String objectId) throws Exception {
		return getViaIDPath(call, objectId);
	}
	
	public String callByIdPath(WooCommerceCalls call , String objectId, int pagesize) throws Exception {
		return getViaIDPathByPage(call, objectId, pagesize);
	}
	
	/**
	 * Sets page to 1 and per_page to pagesize, then fills #object_id; a null id leaves an empty
	 * segment.
	 */
	private String getViaIDPathByPage(WooCommerceCalls call, String idParam, int pagesize) throws Exception{

		URL url = new URL(domainUrl+""+call.getUrl(pagesize, 1).replaceAll("#object_id", idParam==null?"":idParam));
		return getCallImpl(url, call);
	}
	
	
	/**
	 * DELETE has no branch here, so a DELETE call returns null without sending anything.
	 */
	public String callByIdPath(WooCommerceCalls call , String objectId, Object postInfo) throws Exception {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
		var postData = gson.toJson(postInfo);
		System.out.println( postData);
		var tt  = call.getType();
		switch (tt) {
		case GET:
			return getViaIDPath(call, objectId);
		case POST:
			return postViaIDPath(call, objectId, postData);
		case PUT:
			return postViaIDPath(call, objectId, postData);			
			}
		return null;
	}
	
	/**
	 * Its GET branch fills only #object_id and ignores objectId2.
	 */
	public String callByIdPath2(WooCommerceCalls call , String objectId, String objectId2, Object postInfo) throws Exception {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
		var postData = gson.toJson(postInfo);
		System.out.println( postData);
		var tt  = call.getType();
		switch (tt) {
		case GET:
			return getViaIDPath(call, objectId);
		case POST:
			return postViaIDPath2(call, objectId, objectId2, postData);
		case PUT:
			return postViaIDPath2(call, objectId, objectId2, postData);			
			}
		return null;
	}	
	
	public String callByIdPath(WooCommerceCalls call , String objectId, String objectId2, Object postInfo) throws Exception {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
		var postData = gson.toJson(postInfo);
		System.out.println( postData);
		var tt  = call.getType();
		switch (tt) {
		case GET:
			return getViaIDPath(call, objectId, objectId2);
		case POST:
			return postViaIDPath(call, objectId, objectId2, postData);
		case PUT:
			return postViaIDPath(call, objectId, objectId2, postData);			
			}
		return null;
	}
	
	/**
	 * Sends JSON that is already serialized. Only GET and POST calls are handled; any other type
	 * returns null without a request.
	 */
	public String postRaw(WooCommerceCalls call, String postData) throws Exception {
		System.out.println( postData);
		var tt  = call.getType();
		switch (tt) {
		case GET:
			return getCall(call);
		case POST:
			return postCall(call, postData);
			}
		return null;
	}
	
	
	private String getCall(WooCommerceCalls call) throws Exception {
		return getCall(call, null);
	}
	
	private String postCall(WooCommerceCalls call,  String data) throws Exception {
		 return postCall(call, null, data);
	}
	
	/**
	 * Joins domainUrl and the path with a slash, then adds /idParam when it is non-null.
	 */
	private String postCall(WooCommerceCalls call, String idParam, String data) throws Exception {
		URL url = new URL(domainUrl+"/"+call.getUrl()+(idParam==null?"":"/"+idParam));
		return postCallImpl(call, url, data);
	}
	
	private String postViaIDPath(WooCommerceCalls call, String idParam, String data) throws Exception {
		// The id is used as a regex replacement string, so a $ or backslash in it would be read as
		// a group reference or escape.
		URL url = new URL(domainUrl+"/"+call.getUrl().replaceAll("#object_id", idParam==null?"":idParam));
		System.out.println("Caling..."+ url.toExternalForm());
		return postCallImpl(call, url, data);
	}
	
	public String postViaIDPath2(WooCommerceCalls call, String idParam, String idParam2, String data) throws Exception {
		URL url = new URL(domainUrl+"/"+call.getUrl().replaceAll("#object_id", idParam==null?"":idParam)
				.replaceAll("#subject_id", idParam2==null?"":idParam2));
		System.out.println("Caling..."+ url.toExternalForm());
		return postCallImpl(call, url, data);
	}
	
	private String postViaIDPath(WooCommerceCalls call, String idParam, String idParam2, String data) throws Exception {
		// "#object_id2" has to go first, since "#object_id" is a prefix of it
		URL url = new URL(domainUrl+"/"+call.getUrl().replaceAll("#object_id2", idParam2==null?"":idParam2)
														.replaceAll("#object_id", idParam==null?"":idParam));
		System.out.println("Caling..."+ url.toExternalForm());
		return postCallImpl(call, url, data);
	}
	
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	
	private String postCallImpl(WooCommerceCalls call, URL appUrl, String data) throws Exception {
		System.out.println("Caling..."+ appUrl+"  : data: "+data);
		try {
			OkHttpClient client = new OkHttpClient.Builder()
					.authenticator(new Authenticator() {
						@Override
						public Request authenticate(Route route, Response response) throws IOException {
							// OkHttp calls this after a 401. The first request carries no
							// credentials, so the retry adds Basic auth. If the rejected request
							// already had Authorization, returning null ends the retries and the
							// 401 reply is returned as is.
							if(response.request().header("Authorization") != null) {
								System.out.println("Authenticating isues 1 for response a: "+ response);
								System.out.println("Challenges: "+response.challenges());
								return null;
							}
							String credential = Credentials.basic(consumerKey, consumerSecret);
							return response.request().newBuilder().header("Authorization", credential).build();
						}
					  })
					  .connectionSpecs(Arrays.asList(
							    ConnectionSpec.MODERN_TLS,
							    ConnectionSpec.COMPATIBLE_TLS))
							  .connectTimeout(20, TimeUnit.SECONDS)
							  .readTimeout(20, TimeUnit.SECONDS)
							  .build();
			Request request = null;
			switch (call.getType())
			   {
			   case GET:
					request = new Request.Builder()
							.url(appUrl+ data)
							.get()
							.build();
			      break;
			   case POST:
					request = new Request.Builder()
							.url(appUrl)
							.post(RequestBody.create(JSON, data))
							.build();
			      break;
			   case DELETE:
					request = new Request.Builder()
							.url(appUrl)
							.delete(RequestBody.create(JSON, data))
							.build();
			      break;
			   case PUT:
					request = new Request.Builder()
							.url(appUrl)
							.put(RequestBody.create(JSON, data))
							.build();
			      break;
			   default: break;
			   }	
			Response response = client.newCall(request).execute();
		
		// The body text is returned whatever the status code, so error replies reach the caller as
		// JSON to parse; string() also closes the response.
		return response.body().string();
		} catch (Exception e) {
			Global.log(call, e, appUrl.toExternalForm());
			return null;
		} 
	}
	
	private String getCallByPage(WooCommerceCalls call, String param, int pagesize, int page) throws Exception {
		URL url = new URL(domainUrl+""+call.getUrl(pagesize, page)+(param==null?"":"/"+param));
		return getCallImpl(url, call);
	}
	
	/**
	 * Reads join domainUrl and the path with nothing between them; a non-null param is added as
	 * /param.
	 */
	private String getCall(WooCommerceCalls call, String param) throws Exception {
		URL url = new URL(domainUrl+""+call.getUrl()+(param==null?"":"/"+param));
		return getCallImpl(url, call);
	}

	private int pageSize;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	private String getViaIDPath(WooCommerceCalls call, String idParam) throws Exception{
		URL url = new URL(domainUrl+""+call.getUrl().replaceAll("#object_id", idParam==null?"":idParam));
		return getCallImpl(url, call);
	}
	
	private String getViaIDPath(WooCommerceCalls call, String idParam, String idParam2) throws Exception{
		// "#object_id2" has to go first, since "#object_id" is a prefix of it
		URL url = new URL(domainUrl+""+call.getUrl().replaceAll("#object_id2", idParam2==null?"":idParam2)
													.replaceAll("#object_id", idParam==null?"":idParam));
		return getCallImpl(url, call);
	}
	
	/**
	 * Uses the same after-challenge Basic authentication as postCallImpl, but with OkHttp's
	 * default client settings, so cleartext http is allowed and default timeouts apply.
	 */
	private String getCallImpl(URL url, WooCommerceCalls call) throws Exception {
		try {

			  OkHttpClient client = new OkHttpClient.Builder()
					  .authenticator(new Authenticator() {
						@Override
						public Request authenticate(Route route, Response response) throws IOException {
							if(response.request().header("Authorization") != null) {
								System.out.println("Authenticating issues 2 for response: "+ response);
								System.out.println("Challenges: "+response.challenges());
								return null;
							}
							String credential = Credentials.basic(consumerKey, consumerSecret);
							return response.request().newBuilder().header("Authorization", credential).build();
						}
					  })
					  .build();
			  System.out.println("Calling..."+ url);
			  Request request = new Request.Builder()
						.url(url)
						.get()
						.build();
			  Response response = client.newCall(request).execute();
				
				return response.body().string();
			
		} catch (Exception e) {
			Global.log(call, e, url.toExternalForm());
			return null;
		}
	}
}

package com.daldevex.harmony;

import com.a.b.c.RegKey;
import com.daldevex.data.madex.MadexObject;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.data.utils.money.Money;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.database.CloudStatusCheck;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.Banks;
import com.daldevex.salespoint.entities.SalesStore;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.operations.store.ListAllShopInfoOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.starter.PanelTester;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ha.lang.L;
import java.io.InputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Session-wide state for the running app: service transports, objects cached in attributes by key,
 * the sales and display currency, the bank list, and the cloud paths and API connector that the
 * login methods set.
 */
public final class UIContext implements Serializable {

	private String licenseHostServer;
	private String cloudStorageBaseUrl;
	private String onlineWebDashboardUrl;
	private String serviceClusterBaseUrl;
	private final AbstractHarmonyBaseServiceTransport serverTransport;
	private final HarmonyWebService serviceLocal;

	private HarmonyHomeFrameable currentFrame;
    private PanelTester tester;
  
	private List<Banks> bankRegMap ;
	private String         shopifyBridgePath;
    private Map<String,UIKey>       attributes;

	private String spikeBankDetails;
	private String advertLink;
	private String advertRedirectLink;
	private String advertLink2;
	private String advertRedirectLink2;

	/**
	 * Any database type other than H2 counts as enterprise. getDatabaseSettings must return
	 * non-null settings, or this throws.
	 */
	public Boolean isEnterpriseDatabase() {
		DatabaseConnectSettings settings = getDatabaseSettings(this);
		DataTypes dtype = settings.getDbType();
		if(dtype != DataTypes.H2) return Boolean.TRUE;
		return Boolean.FALSE;
	}


	
	/**
	 * Returns null while exiting or when no ShopInfo row exists. The first hit is cached under
	 * SHOP_INFO, so later calls skip the database. A stored record without a data-exchange id
	 * takes the license's id. A local "Default Store" connection is created for that id if none
	 * exists.
	 */
	public ShopInfo loadShopInfo() {
		if(isExitInvoked())return null;
    	    ShopInfo si =  (ShopInfo) openKey("SHOP_INFO");
    	    if(si == null){
        	    	List<ShopInfo> sifList = (List) new ListAllShopInfoOperation().operate();
        	    	if(sifList.isEmpty())return null;
        	    	ShopInfo sif = sifList.get(0);
        	    	 String sifId = sif.getDataExchangeId();
            		 if(sifId == null || sifId.isEmpty()) {
            			 sif = updateShopInfoId(sif);
            			 // updateShopInfoId has just stored this same license id on sif.
            			 sifId = getLicense().getDataExId();
            		 }
        	    	ShopConnection scc = (ShopConnection) new LoadShopConnectionViaPushOperation(sifId).operate();
        	    	// no connection for this store yet: register it as the local default store
        	    	if(scc == null) {
        	    		ShopConnection connection = new ShopConnection();
        	    		connection.setShopName("Default Store");	
        	    		connection.setLocalPoint(Boolean.TRUE);	
        	    		connection.setStorePushId(getLicense().getDataExId());
        	    		connection.setVirtualStoreId(getLicense().getDataExId());
        	    		new DefaultUpdateDataOperation(connection).operate();
        	    		
        	    	}
        	   	 putKey("SHOP_INFO",sif);
        	   	 return sif;     		
    	    }
    		return si;	
	}
	
	/**
	 * The cache is updated before the write, and the write's result is ignored. The cached object
	 * carries the new id even if persisting fails.
	 */
	public ShopInfo updateShopInfoId(ShopInfo info) {
		info.setDataExchangeId(getLicense().getDataExId());	
		putKey("SHOP_INFO",info);
		new DefaultUpdateDataOperation(info).operate();
		return info;
	}
	/**
	 * Fair lock: waiting threads acquire it in arrival order. Only updateShopInfo uses it.
	 */
	private final Lock lock = new ReentrantLock(true); 

	
	private synchronized void onDatabaseReady(){
		salesCurrency = createDefaultCurrency();
		SalesPackBean.loadVatBasics();

	}
	private Money salesCurrency;
	private Money displayCurrency;
	/**
	 * When the database is ready, the stored trade currency is used, with NIGERIA as the binder
	 * default. If that is null, the shop's sales currency is used. If both are null, the user is
	 * alerted and null is returned. Before the database is ready, the license's default currency
	 * code is used.
	 */
	private Money createDefaultCurrency() {
		if(isDatabaseReady()) {
			Money smoney = (Money) HADataBinder.getObject("object.inventory.currency.trade", Money.NIGERIA);
			if (smoney==null){			
				ShopInfo info = loadShopInfo2();
				if (info.getSalesCurrency() !=null) return info.getSalesCurrency();
				NiceDialogInteractionManager.alertInfo("Your currency settings is not properly set. Go to settings and update it");
			}
			return smoney; 
		}else {
			 LINT l = getLicense();
			 return Money.findByCode(l.getDefaultCurrency());
		}
	
	}
	
	
	/**
	 * Returns false when exiting, when the write throws (the exception is swallowed), or when the
	 * operation returns null or false. The lock covers only the write and is released in finally,
	 * even on exceptions.
	 */
	public boolean updateShopInfo() {
		
		if(isExitInvoked())return false;
		Boolean ok = null;
		try {
			lock.lock(); 
			try {
				ok =  new DefaultUpdateDataOperation(loadShopInfo()).operate();
			} finally {
				lock.unlock();
			}
		} catch (Exception e) {
			
		}
		return ok != null && ok;
	}
	public Money getSalesCurrency(){	
		
		// Until onDatabaseReady sets salesCurrency, or when it set null, the license default is
		// looked up on every call and is not stored.
		if(salesCurrency == null){
			LINT l = getLicense();
			 return Money.findByCode(l.getDefaultCurrency());
		}	
		return salesCurrency;
	}
	
	public Money getDisplayCurrencySymbol() {  
			return  displayCurrency;
	}
	public void setDisplayCurrency(Money displayCurrency) {
		 this.displayCurrency = displayCurrency ;
	}
	

	/**
	 * curr must be non-null. The comparison ignores case, so "ngn" matches a type of "NGN".
	 */
	public boolean isSalesCurrencySame(String curr){	
		Money money = getSalesCurrency();
		if(curr.equalsIgnoreCase(money.getType()))return true;
		return false;
	}

	public SalesStore loadStoreSettings() {	
			 return (SalesStore) openKey("STORE_INFO");
	}
	
	/**
	 * Returns null both for an absent key and for a key whose UIKey holds null.
	 */
	public Object openKey(String keyName) {
		 if (attributes.containsKey(keyName)) {
			 final UIKey wk = (UIKey) attributes.get(keyName);	
			return wk.getObj();
		 }else{
			 return null;
		 }
	}

	public synchronized void removeAll() {
		attributes.clear();	
	}

	public synchronized void removeKey(String keyName) {
		 if (attributes.containsKey(keyName)) {
			 UIKey e = (UIKey)attributes.remove(keyName);		
			 e = null;		
		 }
	}
	
	/**
	 * Same as removeKey, but it does not take the instance monitor, so it never waits on the
	 * synchronized methods.
	 */
	public void removeKeyNotSync(String keyName) {
		 if (attributes.containsKey(keyName)) {
			 UIKey e = (UIKey)attributes.remove(keyName);
			 e = null;
		 }
	}
	
	
	public void setDefFrame(String name, HarmonyHomeFrameable f) {
		 currentFrame = f;
	}
	
	public void setTestFrame(PanelTester f) {
		tester = f;
	}
	
	public void clearBanks(){
		if(bankRegMap !=null && !bankRegMap.isEmpty())
		bankRegMap.clear();
	}

	
	public String getShopifyBridgePath() {
		return shopifyBridgePath;
	}

	public void setShopifyBridgePath(String shopifyBridgePath) {
		this.shopifyBridgePath = shopifyBridgePath;
	}
	
	/**
	 * A non-empty cached list is returned as is. Otherwise the list is rebuilt, first from the
	 * service-sourced JSON cache, then from the bundled file.
	 */
	public List<Banks> loadBankRecordsData() {
	if(bankRegMap !=null && !bankRegMap.isEmpty()) return bankRegMap;	
	final Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
			.create();
	bankRegMap = new ArrayList<Banks>();
	
	// cached bank list first; when absent, fetch it from the service and cache it
	String regbanks = "" + HADataBinder.get("ng_banks_cache", "");
	if(regbanks.isEmpty()) {
		HarmonyWebService web = getHarmonyService();
		String licenseId = getLicenseId();
		BankListInfo banklistx = web.getBanksInfo(licenseId);
		if(banklistx != null) {		
			HADataBinder.set("ng_banks_cache",gson.toJson(banklistx));
		}
	}

	 if(!regbanks.isEmpty()) {
	    try {
	    	BankListInfo bankInfo = gson.fromJson(regbanks, BankListInfo.class);
			List<Banks> banklist = bankInfo.getBanklist();
			bankRegMap.addAll(banklist);
			// Banks must be Comparable. Only the service-sourced list is sorted. The bundled list
			// follows the map's key-set order.
			Collections.sort(bankRegMap);
			return bankRegMap;
	    }catch(Exception e) {
		e.printStackTrace();		    	
	    }
	 }
	 
	
	 
	// fall back to the bundled bank list
	if(bankRegMap.isEmpty()) {
	InputStream is = this.getClass().getResourceAsStream("banks-files.cnf");
	// With no resource, an empty list is returned. The field stays empty, so the next call tries
	// again.
	if (is == null) return bankRegMap;
	   String madx = CommonFileUtils.readStringFileFromStream(is);
	   Map<String,String> fimaps = MadexParserUtils.stringToHashTable(madx);
	   Set<String> keys = fimaps.keySet();
	   for (String string : keys) {
		    String objStr = fimaps.get(string);
			MadexObject mobject = new MadexObject(objStr);		
			Banks bn  = (Banks) mobject.mergeWith(new Banks());
			bankRegMap.add(bn);
	   }
	}
	   
	return bankRegMap;
	}
	
	
	/**
	 * The local list is always empty, so the resource branch always runs. The returned
	 * Arrays.asList view is fixed-size: add and remove throw UnsupportedOperationException.
	 */
	public List<String> loadDefaultCategories() {
		List<String> bankRegMap = new ArrayList<String>();	 
		if(bankRegMap.isEmpty()) {
		InputStream is = this.getClass().getResourceAsStream("categories_default");
		if (is == null) return bankRegMap;
		   String madx = CommonFileUtils.readStringFileWithLinesFromStream(is);
		   // The alternation tries \n, then \r, before \r\n, so CRLF splits twice. For example,
		   // "a\r\nb" gives ["a", "", "b"]. Trailing empty strings are dropped by split.
		   String[] wrapLines = madx.split("\\n|\\r|\\r\\n");
		   return Arrays.asList(wrapLines);
		}
		   
		return bankRegMap;
		}

	
	public String getLicenseHostServer() {
		return licenseHostServer;
	}
	public HarmonyWebService getHarmonyService() {
		return getHarmonyService(false) ;
	}
	
    private String paystackSecretLink ="";
	private HarmonySyncAPIConnector apiConnect;
	private Date serverCloudTime;
	private Date serverRequestCompleteTime;
	/**
	 * Transient: this field is null after deserialization.
	 */
	private transient byte[] encryptionKeyArr;

	public String getPaystackSecretLink() {
		return paystackSecretLink;
	}

	
	public String getAdvertRedirectLink() {
		return advertRedirectLink;
	}
	public String getAdvertRedirectLink2() {
		return advertRedirectLink2;
	}

	public void setPaystackSecretLink(String paystackSecretLink) {
		this.paystackSecretLink = paystackSecretLink;
	}

	private String paymentServiceLink;
	private String policyId;
	private Long policyAssuredSum;

	private String contactLinesStoreHarmony;
    private String remoteInfoAlert;

	private Date nextLicenseRenewalDate;
	private String sessionKey;
	
	public String getSpikeBankDetails() {
		return spikeBankDetails;
	}

	public String getAdvertLink() {
		return advertLink;
	}
	public String getAdvertLink2() {
		return advertLink2;
	}

	/**
	 * The transport id and logged-in flag are set before the server call, so they stay set even
	 * when login fails. Without a home license, SUBSCRIPTION_DOWN fires and a failure map returns.
	 * Status 4000 discards the license and ends the process. Other failures notify both down modes
	 * and keep the license.
	 */
	public SpikeResponseMap loginToPlusOneHarmonyNetwork() {
		String accountCode = getParentLicense().getLicenseCode();
    	serverTransport.setHarmonyId(accountCode);
    	serviceLocal.setLoggedIn(true);
    	
		LINT l = getHomeLicense();
        if(l == null) {
         propagateToUIListeners("", UIPropagationMode.SUBSCRIPTION_DOWN);
         return new SpikeResponseMap("STATUS:FALSE;MSG:No Account Registration;");
        } 
        String oldVersion = computeVersionNo();
        String systemHardwId = CommonSystemProperties.getSystemSignature();       
	    SpikeResponseMap resp = serviceLocal.getParentLicenseInfo(accountCode,
	    		l.getLicenseCode(), l.getInitialLoadCode(),oldVersion,systemHardwId);

	    boolean responseLoad = resp.isSuccess(); 
	    if(!responseLoad) {
	    	System.out.println("response: "+resp);
	    	// status 4000: the server rejected this license, so it is dropped and the app exits
	    	if(resp.getStatusCode() == 4000) {
		    	System.out.println("response: "+resp);
		    	System.out.println("Your license is invalid and you must relicense or reactivate this terminal");
		    	propagateToUIListeners(resp, UIPropagationMode.SUBSCRIPTION_DOWN);
		    	propagateToUIListeners("Internet Down", UIPropagationMode.CLOUD_DOWN);
		    	NiceDialogInteractionManager.alertInfo(L.say("Your license is invalid and you must relicense or reactivate this terminal. You will be restarted now to relicense", new String[]{""}));
		    	// The id is read from the home license, so this runs before deleteLicense.
		    	removeStoreConfigFromSettingsCache(getHomeLicense().getDataExId());
		    	deleteLicense();   	
		    	exit();
		   	 	// System.exit ends the JVM, so the return below is not reached.
		   	 	System.exit(0);
		   	 	return resp;
	    	}else {
	    		System.out.println("No cloud access....."+resp);
	    		propagateToUIListeners(resp, UIPropagationMode.SUBSCRIPTION_DOWN);
	    		propagateToUIListeners("Internet Down", UIPropagationMode.CLOUD_DOWN);
	    		return resp;
	    	}
	    }
	   
	    resetLicenseCaches();
		Global.log(this, "Loading Parent Account: "+resp);
		String parentLicenseCode = resp.get("PCODE");
		String parentExchCode = resp.get("EXCH");
		String parentSpikeCode = resp.get("PARENT_SPIKE_ID");
		String act = resp.get("ACTIVATION");
		saveSpikeLicenseId(parentSpikeCode);
		String nName =  resp.get("NAME");
		String sid =  resp.get("SID");
		
		Integer value = resp.getCreditBalance();
		// Code, name and credit balance come from the response. Dates, contact details, country
		// and currency are copied from the home license. NEXT_DATE and LICENSE_DATE override only
		// when present.
		LINT update = new LINT(parentLicenseCode, nName, (long) value.intValue());
		update.setDataExId(parentExchCode);
		LINT homl = getHomeLicense();
		update.setLicenseDate(homl.getLicenseDate());
	    update.setCountry(homl.getCountry());
	    update.setAccountEmail(homl.getAccountEmail());
	    update.setAccountHqAddress(homl.getAccountHqAddress());
	    update.setInitialLoadCode(act);
	    update.setAccountMobile(homl.getAccountMobile());
	    update.setAccountState(homl.getAccountState());
	    update.setShopId(sid);
	    update.setDefaultCurrency(homl.getDefaultCurrency());
	    update.setLicensingResponse(resp.getResponse());
	    update.setPlugOnePlan(false);
	    advertLink = resp.get("ADVERT_IMAGE_LINK");
	    advertRedirectLink = resp.get("ADVERT_REDIRECT_URL");
	    advertRedirectLink2 = resp.get("ADVERT_REDIRECT_URL2");
	    advertLink2 = resp.get("ADVERT_IMAGE_LINK2");
        Date nextDate = resp.getAsDate("NEXT_DATE");
		if(nextDate != null){
			update.setNextLicenseRenewalDate(nextDate);
		}
        Date actDate = resp.getAsDate("LICENSE_DATE");
		if(actDate != null){
			update.setLicenseDate(actDate);
		}
		saveParentLicense(update);
		serviceClusterBaseUrl = resp.get("CLUSTER_PATH");
	    onlineWebDashboardUrl = resp.get("BOSSAPP_PATH");
	    get().propagateToUIListeners(update, UIPropagationMode.DOMAIN_CHANGED);
		String storeId = parentExchCode;
		String path = serviceClusterBaseUrl;
		String apike = resp.get("API_KEY"); 
		// Replaces any connector, so the lazy build in getApiConnect is bypassed while this one
		// stands.
		apiConnect = new HarmonySyncAPIConnector(path, apike ,storeId);
		
		propagateToUIListeners(resp, UIPropagationMode.SUBSCRIPTION_UP);
        return resp;
	}

	
	
	/**
	 * Built once, lazily. When the renewal date has passed, the key is empty. Otherwise the key
	 * comes from RegKey, or from the store info on the server. If that lookup returns null,
	 * apiConnect stays null and the next call tries again.
	 */
	public HarmonySyncAPIConnector getApiConnect() {	
		if(apiConnect == null) {
			LINT l = getLicense(); 
			String storeId = l.getDataExId();
			String path = RegKey.getServiceAPIClusterPath(l);
			if(CommonDateUtils.hasDatePassed(l.getNextLicenseRenewalDate())) { 
				apiConnect = new HarmonySyncAPIConnector(path, "" ,storeId);
				return apiConnect;
			}		
			String apike = RegKey.getAPIKey(l); 
			if(apike !=null) { 
				apiConnect = new HarmonySyncAPIConnector(path, apike ,storeId);
			}else {
				CloudStatusCheck cloudCheckData = serviceLocal.getStoreInfo(l.getDataExId());
				if(cloudCheckData !=null) {
					String apikey = cloudCheckData.getApiKey();
					apiConnect = new HarmonySyncAPIConnector(path, apikey ,storeId);
				}
				
			}

		}	
		return apiConnect;
	}
	public String getLogoURL() {
		HarmonyWebService web = getHarmonyService();
		SpikeResponseMap respLogo = web.getLogoCloudId(getLicenseId());
		if(respLogo.isSuccess()) {
			String cloudId = respLogo.get("LOGO_CLOUD_ID");
			return getCloudStoragePath(cloudId);
		}
		
		// When the lookup fails, a fixed cloud id is used.
		return getCloudStoragePath("rE8ui");
	
	}
	
	public HarmonyWebService getDirectNonSecureConnection() {
		return serviceLocal;
	}

	/**
	 * Order: exit check, then plus-one delegation, then registration and license checks. The
	 * database must be ready. The admin password comes from the stored admin user, else from the
	 * license.
	 */
	public  SpikeResponseMap loginToHarmonyNetwork(){	
		 if(isExitInvoked())	 return  new SpikeResponseMap("STATUS:FALSE;MSG:Exiting;");
		 if(isPlusOneAccount())return loginToPlusOneHarmonyNetwork();
		 
		 if(hasCompletedSpikeRegistration() && getLicense() !=null ) {
			    String spikeAccountCode = getSpikeLicenseId(); 
			    LINT license = getLicense();
			    boolean plusOne = isPlusOneAccount();
			    serverTransport.setHarmonyId(license.getLicenseCode());
			    serviceLocal.setUserAccountId(spikeAccountCode);
	        	UserKeys adminKey = null;
	        	String adminPass = null;
	        	if(isDatabaseReady()) {
	        		adminKey = (UserKeys) new LoadAdminUserOperation().operate();
		        	System.out.println("$$$$$Found Admin >>>>> "+adminKey);
		        	if(adminKey != null) {
		        		adminPass = adminKey.getPassword();
		        	}else {
		        		adminPass = new String(license.getAdminPassword());
			        }
	        	}else {
	        		 return  new SpikeResponseMap("STATUS:FALSE;MSG:No user logged on;");
		        }
	        	// Kept when the local-host lookup throws.
	        	String serverId = "127.0.0.1";
	        	try{
	        		InetAddress address;
	                address = InetAddress.getLocalHost();
	                serverId =  address.getHostAddress();
	                System.out.println("IP: "+serverId);
	        	}catch(Exception e){}
                String systemHardwId = CommonSystemProperties.getSystemSignature();    
                String oldVersion = computeVersionNo();
        	    SpikeResponseMap respMap = serviceLocal.loginHarmonyAccount(adminPass,license.getLicenseCode(),systemHardwId,plusOne,oldVersion,serverId);
        	    System.out.println("Login Results >>>> "+respMap);
        	    LINT update = null;
        	    // On success, the paths and API connector are rebuilt from the response, the raw
        	    // response is stored under license.details, and any updated credentials are saved
        	    // before DOMAIN_CHANGED fires.
        	    if(respMap.getBoolStatus()) {        	
        	    serviceClusterBaseUrl = respMap.get("CLUSTER_PATH");
        	    onlineWebDashboardUrl = respMap.get("BOSSAPP_PATH");  
        	    System.out.println("CLUSTER PATH: "+serviceClusterBaseUrl);
        	    System.out.println("WEB PATH: "+onlineWebDashboardUrl);
    		    propagateToUIListeners(respMap, UIPropagationMode.SUBSCRIPTION_UP);
    		    HADataBinder.set("license.details", respMap.getResponse());
    		    resetLicenseCaches();
    		    String storeId = license.getDataExId();
    		    String apike = respMap.get("API_KEY"); 
    		    apiConnect = new HarmonySyncAPIConnector(serviceClusterBaseUrl, apike ,storeId);
    		    // cloudStorageBaseUrl is passed as it stands; this method does not set it.
    		    serviceLocal.setFileStoragePath(cloudStorageBaseUrl);
    		    update = updateLoginCredentials(respMap);
        	    if(update != null) {        	    	
        	    	saveLicense(update);
        	    	get().propagateToUIListeners(update, UIPropagationMode.DOMAIN_CHANGED);    	    	
        	    }  
       		    get().propagateToUIListeners("Connected To Harmony Business Network", UIPropagationMode.CLOUD_UP);    		    		    		    
    		    get().flagInternetState(true);
        	    
        	    }
        	    else{
        	        // The paths are taken even on failure and may be null. When NEXT_DATE is
        	        // present, credentials are saved whether or not it has passed. When it has
        	        // passed, SUBSCRIPTION_DOWN fires twice.
        	        serviceClusterBaseUrl = respMap.get("CLUSTER_PATH");
            	    onlineWebDashboardUrl = respMap.get("BOSSAPP_PATH"); 
        	    System.out.println("CLUSTER PATH: "+serviceClusterBaseUrl);
        	    System.out.println("WEB PATH: "+onlineWebDashboardUrl);
        	    resetLicenseCaches();
        	    Date nextDate = respMap.getAsDate("NEXT_DATE");
        	    System.out.println("CLOUD EXPIRE >>> "+nextDate);
        		if(nextDate != null) {		
        			 if(CommonDateUtils.hasDatePassed(nextDate))	{		    
        				  get().propagateToUIListeners(nextDate, UIPropagationMode.SUBSCRIPTION_DUE);
        			      propagateToUIListeners(respMap, UIPropagationMode.SUBSCRIPTION_DOWN);
        			}
        			  update = updateLoginCredentials(respMap);
                	    if(update != null) {        	    	
                	    	saveLicense(update);
                	    	get().propagateToUIListeners(update, UIPropagationMode.DOMAIN_CHANGED);            	    	
                	    }          			 
        		}
        		            		 
        		propagateToUIListeners(respMap, UIPropagationMode.SUBSCRIPTION_DOWN);
        	    get().propagateToUIListeners("Disconnected From Harmony Business Network", UIPropagationMode.CLOUD_DOWN);
        	    }
            	return respMap;
		 }

	// Reached when registration is incomplete or there is no license.
	System.out.println("No registration found.....");
    propagateToUIListeners("", UIPropagationMode.SUBSCRIPTION_DOWN);
    return  new SpikeResponseMap("STATUS:FALSE;MSG:No Registration;");
    
	}

}

/*
 * Keeps one context object per process, plus one per extra store, that the desktop sales screens
 * read and write. The constructor picks a connect resource bundle depending on whether a debug
 * file exists, then builds the web transport, the service and one listener list per UI mode. The
 * login methods then fill the attribute map with the user, roles, shop row, store and work tag,
 * and they fire LOGIN to listeners on the thread pool. Licences sit in user Preferences as encoded
 * strings with an MD5 checksum, and per-store copies sit in a properties file under the user's
 * home. getLicense and getParentLicense cache the decoded licences until resetLicenseCaches runs.
 * Sales sessions live in SESSION_MAP, and most reference builders draw their numbers from
 * persistent counters.
 */
package com.daldevex.harmony;

import com.a.b.c.RegKey;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.settings.DataSettings;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.web.activities.json.MobileOrderRequest;
import com.daldevex.harmony.plugin.web.activities.json.MobilePaymentMethod;
import com.daldevex.harmony.plugin.web.activities.json.OrderItemRequest;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.models.Cart;
import com.daldevex.harmony.salespoint.models.CartPack;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import java.awt.Image;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.messages.HarmonyRemoteMessageFactory;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.gui.desktop.components.inputs.QuickAuthUserLoginPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUserLoginPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.TouchUserAuthenticationPanel;
import com.daldevex.salespoint.operations.itemsizes.ListShopItemsForItemSizeOperation;
import com.daldevex.salespoint.operations.login.OpenShopOperation;
import com.daldevex.salespoint.operations.store.ListAllShopInfoOperation;
import com.daldevex.spike.params.RemoteMessageAcknowledgment;
import com.daldevex.spike.params.RemoteSpikeObject;
import ha.lang.L;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.prefs.Preferences;
import javax.persistence.EntityManager;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.actions.modules.HAMAction;
import com.daldevex.salespoint.entities.UserRole;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimplePasswordInputField;
import com.daldevex.salespoint.operations.users.AddWorkLogToUserOperation;
import com.daldevex.salespoint.operations.users.RoleManagement;
import com.daldevex.salespoint.operations.users.UserKeyOperations;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import javax.swing.JComboBox;
import org.apache.commons.lang.time.DateUtils;
import com.daldevex.activity.plug.SpikeActivityPlug;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.actions.ActionPermissionCheckLinkedList;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.spike.BroadcastScheduleManager;
import com.daldevex.salespoint.entities.NotificationAlerts;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import java.util.EnumMap;
import java.util.LinkedList;
import com.daldevex.salespoint.entities.SalesStore;
import com.daldevex.salespoint.operations.store.CreateDefaultAdminAndStoreOperation;
import com.daldevex.salespoint.operations.store.LoadSalesStoreForShopOperation;
import java.lang.ref.WeakReference;
import com.daldevex.data.madex.MadexObject;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.database.CloudStatusCheck;
import com.daldevex.harmony.plugin.accounts.Banks;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.starter.PanelTester;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import com.daldevex.harmony.database.creation.ShopInfoEstablishment;
import com.daldevex.harmony.database.creation.TypicalShopInfoEstablishment;
import com.daldevex.harmony.key.LINType;
import java.io.File;
import java.io.FileOutputStream;
import org.apache.commons.io.IOUtils;
import com.daldevex.harmony.settings.HASettingsRegistry;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.prefs.BackingStoreException;
import org.apache.commons.codec.digest.DigestUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.panels.Stretchable;
import com.daldevex.harmony.settings.UISettings;
import java.util.Calendar;
import javax.swing.JFrame;

/**
 * Shared context for the application's UI: settings holders, a named attribute map,
 * user-preference registry helpers, barcode builders and the login and lock dialogs.
 *
 * Holds UI session state: the logged-in user and role list under "USER" and "USER_ROLES", plus
 * bound module actions. Also provides credential dialogs that check roles and record a work log.
 *
 * Application-wide context: per-mode UI listener lists, the terminal id, transaction number
 * builders, login busy state and subscription checks.
 *
 * Session-wide state for the running app: service transports, objects cached in attributes by key,
 * the sales and display currency, the bank list, and the cloud paths and API connector that the
 * login methods set.
 *
 * Shared UI state: the active frame, license tier checks, stock category labels and the store's
 * daily trading window. Only one instance is kept, in INSTANCE.
 */
public final class UIContext implements Serializable {

	/**
	 * Set only through the private setSessionKey, which updateLoginCredentials calls with the
	 * "SESSION" field of a network login response; it stays null until then.
	 */
	private String sessionKey;

	/**
	 * Read once from the "reseller.id" key of the connect bundle chosen in the constructor; it is
	 * not reloaded afterwards.
	 */
	private String defaultResellerId;
	private String kobobitTerminalUrl;
	/**
	 * Changed only by setInRestoreMode and kept only in memory, unlike isInRecoveryMode, which
	 * reads the "RECOVERY" registry entry.
	 */
	private  boolean inRestoreMode;

	/**
	 * Null in debug mode; in release mode it holds the "cert.file" value of the base bundle, and
	 * setPubCertSSl may replace it.
	 */
	private String pubCertSSl;
	/**
	 * The constructor does not set this. Each static factory assigns it right after construction,
	 * because the binder is built around the finished instance, so it is null while the
	 * constructor runs.
	 */
	private  DomainHADataBinder domainBinder;

	/**
	 * Live sales sessions keyed by sales session id. The getSalesSession variants create entries
	 * on a miss, getSalesSessionAndRemove and emptyAllCarts take entries out, and the cart loaders
	 * read every entry.
	 */
	public final Map<String, SalesShoppingCartPackTableModel> SESSION_MAP = new ConcurrentHashMap<>(10);
	/**
	 * Set by exit and exitDontWait and never reset. loadShopInfo, updateShopInfo, getLocalLogoPath
	 * and loginToHarmonyNetwork check it and return early once it is set.
	 */
	private boolean exitStateInvoked;

	/**
	 * The process-wide context made by the get factories; contexts from get(StoresConfig) are kept
	 * in applicationCtxMap instead. Several methods also lock on this object.
	 */
	private static UIContext INSTANCE;
	/**
	 * Base for getCloudStoragePath. It is given to the service at construction and again as its
	 * file storage path after a successful network login.
	 */
	private String cloudStorageBaseUrl;
	/**
	 * Bundle key under which the constructor reads licenseHostServer. setSpikeHost changes the
	 * key, but the constructor has already used it.
	 */
	private String connectId;
	private String shopifyBridgePath;
	/**
	 * Host the transport was built with. updateLoginCredentials overwrites this field when a login
	 * response carries "PLINK".
	 */
	private String licenseHostServer;
	
	/**
	 * Static, so every new context, including per-store ones, loads the icon again and overwrites
	 * it.
	 */
	public static Image ICON;
	/**
	 * Built once in the constructor. getHarmonyService in both forms and
	 * getDirectNonSecureConnection all return this same object.
	 */
	private final HarmonyWebService serviceLocal;
	/**
	 * Seeded from ikey and built for licenseHostServer. Before talking to the server, the network
	 * login methods set its harmony id to the licence code, or to the parent licence code for +1
	 * accounts.
	 */
	private final AbstractHarmonyBaseServiceTransport serverTransport;
	private String ikey;

	private String mobileReceiptsLink;

	/**
	 * Default wiring: a fixed pool of 20 threads, shared by listener dispatch and runProcess, and
	 * the shared executor model.
	 */
	private UIContext() {
		this(Executors.newFixedThreadPool(20), SpikeActivityPlugExecutorModel.getInstance());
	}

	/**
	 * The order matters. The executor goes to the model first, the bundle values are read before
	 * the transport and service that need them, and initUIListeners runs last so every mode has a
	 * list before any registration or propagation.
	 */
	private UIContext(ExecutorService sys, SpikeActivityPlugExecutorModel smodel) {
		this.systemThreadService = sys;
		this.backgroundProcessExecModel = smodel;
		this.backgroundProcessExecModel.setSystemThreadService(systemThreadService);
		this.attributes = Collections.synchronizedMap(new HashMap<String, UIKey>());
		this.ratesMaps = new HashMap<>();
		UIContext.ICON = ImageResources.get().findIconImage("she_logo128.png");
		this.connectId = "license.host";

		// A file named "debug" in the working directory switches to the bundle whose name ends
		// with "connect_" plus the file's content, read as is without trimming. For example, a
		// file holding "local" selects "com/daldevex/harmony/connect_local".
		if (inDebugMode()) {

			String debugpoint = getDebugPath();
			// getDebugPath returns null when the file cannot be read, and the "local" bundle is
			// used in that case.
			if (debugpoint == null) {
				debugpoint = "local";
			}
			System.out.println("Using " + debugpoint);

			// ResourceBundle.getString throws MissingResourceException for an absent key. A bundle
			// lacking any of these keys therefore makes construction fail, and with it the first
			// get call.
			this.licenseHostServer = ResourceBundle
					.getBundle("com/daldevex/harmony/connect_" + debugpoint).getString(connectId);
			this.cloudStorageBaseUrl = ResourceBundle
					.getBundle("com/daldevex/harmony/connect_" + debugpoint).getString("storage.host");
			this.shopifyBridgePath = ResourceBundle
					.getBundle("com/daldevex/harmony/connect_" + debugpoint).getString("shopify.bridge");

			this.ikey = ResourceBundle
					.getBundle("com/daldevex/harmony/connect_" + debugpoint).getString("access.key");

			this.defaultResellerId = ResourceBundle
					.getBundle("com/daldevex/harmony/connect_" + debugpoint).getString("reseller.id");
			
			this.mobileReceiptsLink = ResourceBundle
					.getBundle("com/daldevex/harmony/connect_" + debugpoint).getString("mobile.receipts");
			
			this.kobobitTerminalUrl = ResourceBundle
					.getBundle("com/daldevex/harmony/connect_" + debugpoint).getString("kobobit.payment");
			// Debug bundles supply no certificate file, so the certificate stays null until
			// setPubCertSSl is called.
			this.pubCertSSl =  null;

		} else {

			// Release mode reads the same keys from the base connect bundle, plus "cert.file".
			this.licenseHostServer = ResourceBundle.getBundle("com/daldevex/harmony/connect")
					.getString(connectId);
			this.cloudStorageBaseUrl = ResourceBundle.getBundle("com/daldevex/harmony/connect")
					.getString("storage.host");
			this.shopifyBridgePath = ResourceBundle.getBundle("com/daldevex/harmony/connect")
					.getString("shopify.bridge");
			this.ikey = ResourceBundle.getBundle("com/daldevex/harmony/connect").getString("access.key");

			this.defaultResellerId = ResourceBundle.getBundle("com/daldevex/harmony/connect")
					.getString("reseller.id");
			this.mobileReceiptsLink = ResourceBundle
					.getBundle("com/daldevex/harmony/connect").getString("mobile.receipts");
			this.kobobitTerminalUrl = ResourceBundle
					.getBundle("com/daldevex/harmony/connect").getString("kobobit.payment");
			this.pubCertSSl =  ResourceBundle
					.getBundle("com/daldevex/harmony/connect").getString("cert.file");
		}
		// The transport needs both ikey and the host read above, so it must come after the bundle
		// reads; the service built next depends on the transport.
		this.serverTransport = new HarmonyWebServiceNoCredTransport(RegKey.seed(this.ikey),
				this.licenseHostServer);

		// The service shares this context's thread pool, so its work and the listener tasks
		// compete for the same 20 threads.
		this.serviceLocal = new HarmonyWebService(this.systemThreadService, this.serverTransport,
				this.getCloudStorageBaseUrl());
		// After this call each UIPropagationMode has an empty list. registerPropagationEvent and
		// the propagate methods look the list up by mode and rely on it being present.
		initUIListeners();

	}

	/**
	 * Lock used only by the two get factories while they create INSTANCE.
	 */
	private static final Object OBJECTLOCK = new Object();
	private ExecutorService systemThreadService;
	private SpikeActivityPlugExecutorModel backgroundProcessExecModel;
	/**
	 * Cached copies refreshed from HADataBinder by loadRates and again by their own getters on
	 * every call.
	 */
	private Boolean vatIncluded;
	private Double consumeTaxpercent;
	/**
	 * Maps each currency to its exchange rate. loadRates fills it and getRate reads it; entries
	 * are added or overwritten but never removed.
	 */
	private Map<Money, Double> ratesMaps;
	/**
	 * The dashboard base comes from "BOSSAPP_PATH" and the cluster base from "CLUSTER_PATH" of
	 * network login responses; both are null until a login runs.
	 */
	private String onlineWebDashboardUrl;
	private String serviceClusterBaseUrl;
	private DataSettings dataSettings;
	/**
	 * The first ShopInfo row, shared by both loadShopInfo2 overloads; it is reused only once it
	 * has a shop id.
	 */
	private ShopInfo cachedShopInfo;
	private SalesSettings generalSalesSettings;
	/**
	 * Named session values such as "USER", "USER_ROLES", "SHOP_INFO", "STORE_INFO", "LOGIN_TAG",
	 * "data-status", "NET-STATUS" and basket lists. The constructor wraps the map as synchronized,
	 * and removeAll empties it at logout.
	 */
	private Map<String, UIKey> attributes;

	/**
	 * Lazily creates the singleton. The executor and model arguments take effect only on the first
	 * call; later calls return the existing instance and ignore them.
	 */
	public static UIContext get(ExecutorService sys, SpikeActivityPlugExecutorModel smodel) {

		if (INSTANCE == null) {
			synchronized (OBJECTLOCK) {

				INSTANCE = new UIContext(sys, smodel);
				

				// The binder receives the finished instance, so it is created only after
				// construction.
				INSTANCE.domainBinder = new DomainHADataBinder(INSTANCE);
			}

		}
		return INSTANCE;
	}

	/**
	 * Same as the two-argument factory, but a first call here uses the default pool of 20 threads
	 * and the shared executor model.
	 */
	public static UIContext get() {

		if (INSTANCE == null) {
			synchronized (OBJECTLOCK) {

				INSTANCE = new UIContext();
				

				INSTANCE.domainBinder = new DomainHADataBinder(INSTANCE);
			}

		}
		return INSTANCE;
	}

	/**
	 * shutdownNow interrupts running tasks. Later submissions through runProcess or listener
	 * propagation are rejected with RejectedExecutionException, as for any shut-down
	 * ExecutorService.
	 */
	public void exit() {

		this.exitStateInvoked = true;

		this.systemThreadService.shutdownNow();

	}
	public void restart() {
	
	}

	/**
	 * Prefers the "next.renewaltime" value held by HADataBinder and falls back to the renewal date
	 * of the active licence.
	 */
	public Date getNextRenewalFromServer() {
		Date servertime12 = HADataBinder.getDate("next.renewaltime",
				getLicense().getNextLicenseRenewalDate());
		return servertime12;

	}

	public boolean availableInSalesSession(String salesId) {
		return SESSION_MAP.containsKey(salesId);
	}

	/**
	 * generateSalesRef takes a new value from the SALES_ACCOUNT counter plus a random seed on each
	 * call. The key is therefore normally new, so a fresh session built with the given settings is
	 * stored and returned, and each call consumes one counter value.
	 */
	public SalesShoppingCartPackTableModel getSalesSession(SalesSettings f) {

		String sessionKeyd = generateSalesRef();

		SalesShoppingCartPackTableModel nSessionModel = null;

		nSessionModel = (SESSION_MAP.get(sessionKeyd));
		if (nSessionModel != null) {

			return nSessionModel;
		}

		nSessionModel = new SalesShoppingCartPackTableModel(sessionKeyd, f);

		SESSION_MAP.put(sessionKeyd, nSessionModel);

		return nSessionModel;
		
	}

	/**
	 * Same flow as the settings overload, but it uses the model's single-argument constructor.
	 */
	public SalesShoppingCartPackTableModel getSalesSession() {

		String sessionKeyd = generateSalesRef();

		SalesShoppingCartPackTableModel nSessionModel = null;

		nSessionModel = (SESSION_MAP.get(sessionKeyd));
		if (nSessionModel != null) {

			return nSessionModel;
		}

		nSessionModel = new SalesShoppingCartPackTableModel(sessionKeyd);

		SESSION_MAP.put(sessionKeyd, nSessionModel);

		return nSessionModel;
		
	}
	/**
	 * The item map is used only when no session exists under the id; an existing session is
	 * returned untouched.
	 */
	public SalesShoppingCartPackTableModel getSalesSession(String sessionId,Map<Long, SalesPackBean> outgoingMapOfItem) {

		SalesShoppingCartPackTableModel nSessionModel = null;

		nSessionModel = (SESSION_MAP.get(sessionId));
		if (nSessionModel != null) {

			return nSessionModel;
		}

		nSessionModel = new SalesShoppingCartPackTableModel(sessionId,outgoingMapOfItem);

		SESSION_MAP.put(sessionId, nSessionModel);

		return nSessionModel;
	
	}
	/**
	 * With neweach true, any session already stored under the id is replaced by a new one built
	 * from the item map. With false this behaves like the two-argument overload.
	 */
	public SalesShoppingCartPackTableModel getSalesSession(String sessionId,Map<Long, SalesPackBean> outgoingMapOfItem,boolean neweach) {

		if(neweach) {
			SalesShoppingCartPackTableModel sessionModel = new SalesShoppingCartPackTableModel(sessionId,outgoingMapOfItem);

			SESSION_MAP.put(sessionId, sessionModel);
			return sessionModel;
		}
		SalesShoppingCartPackTableModel nSessionModel = null;

		nSessionModel = (SESSION_MAP.get(sessionId));
		if (nSessionModel != null) {

			return nSessionModel;
		}

		SalesShoppingCartPackTableModel sessionModel = new SalesShoppingCartPackTableModel(sessionId,outgoingMapOfItem);

		SESSION_MAP.put(sessionId, sessionModel);

		return sessionModel;
	
	}
	/**
	 * On a hit the session is taken out of the map and returned, so the caller gets a detached
	 * session. On a miss a new session is created and left in the map, so the caller gets a
	 * registered one.
	 */
	public SalesShoppingCartPackTableModel getSalesSessionAndRemove(String sessionId,Map<Long, SalesPackBean> outgoingMapOfItem) {

		SalesShoppingCartPackTableModel nSessionModel = null;

		nSessionModel = (SESSION_MAP.get(sessionId));
		System.out.println("Looking for session iD: "+sessionId+" nSessionModel - "+nSessionModel);
		if (nSessionModel != null) {

			SESSION_MAP.remove(sessionId);
			return nSessionModel;
		}

		nSessionModel = new SalesShoppingCartPackTableModel(sessionId,outgoingMapOfItem);

		SESSION_MAP.put(sessionId, nSessionModel);

		return nSessionModel;
	
	}

	/**
	 * Looks up an explicit sales id instead of generating one; the settings are applied only when
	 * a new session has to be created.
	 */
	public SalesShoppingCartPackTableModel getSalesSession(String salesId, SalesSettings f) {

		SalesShoppingCartPackTableModel nSessionModel = null;
		nSessionModel = SESSION_MAP.get(salesId);
		if (nSessionModel != null) {

			return nSessionModel;
		}

		nSessionModel = new SalesShoppingCartPackTableModel(salesId, f);

		SESSION_MAP.put(salesId, nSessionModel);

		return nSessionModel;

	}

	public SalesShoppingCartPackTableModel getSalesSession(String salesId) {
		SalesShoppingCartPackTableModel nSessionModel = null;
		nSessionModel = SESSION_MAP.get(salesId);
		if (nSessionModel != null) {
			return nSessionModel;
		}
		nSessionModel = new SalesShoppingCartPackTableModel(salesId);
		SESSION_MAP.put(salesId, nSessionModel);
		return nSessionModel;

	}

	/**
	 * Never overwrites: a null model, or one whose session id is already in the map, is ignored.
	 */
	public void reInsertSalesSession(SalesShoppingCartPackTableModel nSessionModel) {

		if (nSessionModel == null || (availableInSalesSession(nSessionModel.getCurrentSalesSessionId()))) {
			return;
		}

		SESSION_MAP.put(nSessionModel.getCurrentSalesSessionId(), nSessionModel);
		return;

	}

	

	/**
	 * Worked example: "Blue Shirt, XL" is trimmed and lower-cased, and each punctuation or
	 * whitespace character becomes a dash, giving "blue-shirt--xl". Runs of dashes then collapse
	 * to "blue-shirt-xl" and one trailing dash is dropped; leading dashes stay.
	 */
	public String createSlug(String itemdescribe) {

		String slug = itemdescribe.trim().toLowerCase().replaceAll("\\p{Punct}", "-").replaceAll("\\p{Space}", "-")
				.replaceAll("-+", "-");

		if (slug.endsWith("-")) {
			slug = slug.substring(0, slug.length() - 1);
		}

		// a slug seen before gets a numeric suffix from its persistent counter
		AtomicRecordCounter batchNo = new AtomicDataCounterOperation(slug).operate();
		Long count = batchNo.getCountSequence();

		// The counter is keyed by the slug itself. A count of 1 keeps the bare slug and a count of
		// n appends n minus 1, so a count of 3 gives "blue-shirt-xl-2".
		if (count == 1l) {

			return slug;
		} else {

			return slug + "-" + (count - 1l);
		}
	}

	public void setPubCertSSl(String pubCertSSl) {
		this.pubCertSSl = pubCertSSl;
	}

	/**
	 * Acts only when deleteTempAudit is true; with false nothing happens. The keys are copied
	 * first so sessions can be removed from the map during the loop, and each removed session is
	 * asked to empty its cart.
	 */
	public void emptyAllCarts(boolean deleteTempAudit) {
		if (deleteTempAudit) {
			List<String> s = new ArrayList<>(SESSION_MAP.keySet());

			for (String sessionId : s) {

				SalesShoppingCartPackTableModel nSessionModel = null;
				nSessionModel = SESSION_MAP.remove(sessionId);
				nSessionModel.emptyOutgoingSalesCartBeanMap(deleteTempAudit);
				
			}
		}

	}

	/**
	 * Rates are read per supported currency from "<code>.exchange.rates", and only values above 1
	 * are stored. The default 0, a rate of exactly 1 or a rate such as 0.8 is skipped, so getRate
	 * later reports 1 for that currency.
	 */
	public void loadRates() {

		this.vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);
		this.consumeTaxpercent = HADataBinder.getDouble("accounting.sales.vat.consumption.percent", 0d);

		Money currentCurrency = this.getSalesCurrency();
		List<String> supportedCurr = HADataBinder.getAsCommaList("supported.exchange.currencies");
		List<Money> mlist = Money.filterByCcCode(supportedCurr);
		for (Money currency : mlist) {
			Double rate = HADataBinder.getDouble(currency.getCcCode() + ".exchange.rates", 0d);
			if (rate != null && rate > 1) {

				ratesMaps.put(currency, rate);
			}

		}

		// Written last, so the sales currency maps to 1.0 even if a stored rate was read for it
		// above.
		ratesMaps.put(currentCurrency, 1.0);

	}

	/**
	 * Re-reads the setting on every call, so changes in HADataBinder show without calling
	 * loadRates.
	 */
	public Boolean getVatIncluded() {

		this.vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);

		return vatIncluded;
	}

	public Double getConsumeTaxpercent() {
		this.consumeTaxpercent = HADataBinder.getDouble("accounting.sales.vat.consumption.percent", 0d);
		return consumeTaxpercent;
	}

	/**
	 * Currencies without a stored rate count as 1, and so does every currency before loadRates has
	 * run.
	 */
	public Double getRate(Money m) {
		if (ratesMaps.containsKey(m)) {
			return ratesMaps.get(m);
		}
		return 1d;
	}

	/**
	 * Builds one CartPack per session whose receivable total is above zero, turning each cart item
	 * into an OrderItemRequest. The packs are sorted by their natural order, and the cart is
	 * marked available only when at least one pack was built.
	 */
	public Cart loadCurrentCarts() {

		List<CartPack> clist = new ArrayList<>();

		// The licence's data exchange id becomes the store id of every item.
		LINT license = getLicense();
		String storeId = (license.getDataExId());

		for (Map.Entry<String, SalesShoppingCartPackTableModel> entry : SESSION_MAP.entrySet()) {
			String key = entry.getKey();
			SalesShoppingCartPackTableModel value = entry.getValue();

			Long totalInCart = value.getTotalAmountReceivableInCart();
			if (totalInCart <= 0) {
				continue;
			}
			CartPack pack = new CartPack();
			pack.setTotalPrice(totalInCart);
			List<SalesPackBean> items = value.getListOfAllItemsInOutGoingCart();
			List<OrderItemRequest> clistItems = new ArrayList<>();
			pack.setSalesSessionId(key);
			for (SalesPackBean item : items) {
				OrderItemRequest orderItem = new OrderItemRequest();
				orderItem.setBarcode(item.getBarcode());
				// UIContext.get() here and below refers to the process-wide instance, not
				// necessarily this context.
				orderItem.setItemId(item.getItem().getUniqueWebId(UIContext.get().getHomeLicense()));
				orderItem.setItemName(item.getItem().getItemDescription());
				orderItem.setQuantity(item.getQuantity());
				orderItem.setUnitdiscount(item.getUnitDiscount());
				orderItem.setUnitVat(item.getUnitVatAmount());
				orderItem.setUnitprice(item.getUnitBalance());
				orderItem.setShelfprice(item.getUnitShelfPrice());
				orderItem.setStoreid(storeId);
				orderItem.setTransactionId(value.getCurrentSalesSessionId());
				orderItem.setItemOrderTrackingId(key);
				clistItems.add(orderItem);
			}
			pack.setCartItems(clistItems);
			// Each pack gets a new random payment token, so repeated calls give different tokens
			// for the same cart.
			pack.setOrderPaymentTokenId(CommonRandomNoUtils.getRandomUUID());
			// Requires a logged-in user, whose full name is taken as the staff name.
			pack.setStaffName(UIContext.get().loadCurrentUser().getFullname());
			pack.setTime(new Date());
			clist.add(pack);
		}

		Cart cart = new Cart();
		cart.setAvailable(!clist.isEmpty());
		Collections.sort(clist);
		cart.setCarts(clist);
		return cart;

	}

	/**
	 * Turns only the first session found with a positive total into a MobileOrderRequest, then
	 * stops. ConcurrentHashMap iteration order is unspecified, so with several open carts the
	 * chosen cart is not fixed. With no such session, the returned cart holds a null order.
	 */
	public Cart loadCurrentCartsAsStockerOrder() {

		UserKeys staff = loadCurrentUser();

		MobileOrderRequest pack = null;

		for (Map.Entry<String, SalesShoppingCartPackTableModel> entry : SESSION_MAP.entrySet()) {
			String salesSessionId = entry.getKey();
			SalesShoppingCartPackTableModel value = entry.getValue();

			Long totalInCart = value.getTotalAmountReceivableInCart();
			if (totalInCart <= 0) {
				continue;
			}
			pack = new MobileOrderRequest();
			Money money = getSalesCurrency();
			pack.setCurrency(money.getCcCode());
			Customer customer = value.getCustomer();

			if (customer != null) {
				pack.setCustomerEmail(customer.getEmailAddress());
				pack.setCustomerId(customer.getOmniChannelId());
				pack.setCustomerMobileNo(customer.getMobilePhone());
				pack.setCustomerName(customer.getCustomerName());
			} else {
				pack.setCustomerEmail("");
				pack.setCustomerId("");
				pack.setCustomerMobileNo("");
				pack.setCustomerName("");
			}

			pack.setDateTime(new Date());
			pack.setGenerateAsOrderOnly(Boolean.FALSE);
			pack.setNewInvoice(Boolean.TRUE);
			pack.setOrderType("SALE");
			pack.setSalesStaffId(staff.getStaffId());
			pack.setPostChangeToWallet(Boolean.TRUE);
			pack.setSendOrderToLocalStore(Boolean.FALSE);
			pack.setSendSMSIfAvailable(Boolean.FALSE);
			pack.setStoreId(getStoreDataExchangeId());
			pack.setTerminalId(getTerminalId());
			pack.setTerminalType("pc");
			pack.setPaymentStatus("PENDING");

			List<SalesPackBean> items = value.getListOfAllItemsInOutGoingCart();
			List<OrderItemRequest> clistItems = new ArrayList<>();
			pack.setClientSessionId(salesSessionId);

			// Totals are summed from unit values times quantity. For example, 2 items with a unit
			// discount of 50 and a unit VAT of 75 add 100 to the discount total and 150 to the VAT
			// total.
			Long totalDiscount = 0l;
			Long totalVat = 0l;
			for (SalesPackBean item : items) {
				OrderItemRequest orderItem = new OrderItemRequest();
				orderItem.setBarcode(item.getBarcode());
				orderItem.setItemId(item.getItem().getUniqueWebId(UIContext.get().getHomeLicense()));
				orderItem.setItemName(item.getItem().getItemDescription());
				orderItem.setQuantity(item.getQuantity());
				orderItem.setUnitdiscount(item.getUnitDiscount());
				orderItem.setUnitVat(item.getUnitVatAmount());
				orderItem.setUnitprice(item.getUnitBalance());
				orderItem.setShelfprice(item.getUnitShelfPrice());
				orderItem.setStoreid(UIContext.get().getStoreExhId());
				orderItem.setTransactionId(value.getCurrentSalesSessionId());
				orderItem.setItemOrderTrackingId(salesSessionId);
				clistItems.add(orderItem);
				totalDiscount += CommonMathsUtil.multiply(item.getUnitDiscount(), item.getQuantity());

				totalVat += CommonMathsUtil.multiply(item.getUnitVatAmount(), item.getQuantity());

			}
			// A single unconfirmed payment entry covers the whole cart total, and one fresh UUID
			// serves as both its entry id and its reference.
			PaymentMethod method = PaymentMethod.OPAY;

			MobilePaymentMethod mobilePayment = new MobilePaymentMethod();

			mobilePayment.setMethodType((method));
			mobilePayment.setAmount(totalInCart);
			mobilePayment.setConfirmed(false);
			mobilePayment.setTransactionId(salesSessionId);
			String payToken = CommonRandomNoUtils.getRandomUUID();
			mobilePayment.setPaymentEntryId(payToken);
			mobilePayment.setReference(payToken);
			pack.setTotalPrice(totalInCart);
			pack.setTotalShipping(0l);
			pack.setTotalDiscount(totalDiscount);
			pack.setTotalVat(totalVat);
			pack.addPaymentMethodsItem(mobilePayment);
			pack.setCartItems(clistItems);

			break;
		}

		Cart cart = new Cart();
		cart.setAvailable(true);
		cart.setCartOrder(pack);

		return cart;

	}

	/**
	 * Adds up the receivable totals of all sessions, including sessions the cart loaders skip;
	 * each contributes whatever it reports.
	 */
	public Long loadCartAmount() {

		Long ot = 0l;

		for (Map.Entry<String, SalesShoppingCartPackTableModel> entry : SESSION_MAP.entrySet()) {
			SalesShoppingCartPackTableModel value = entry.getValue();
			ot = ot + value.getTotalAmountReceivableInCart();

		}

		return ot;

	}

      public String getCloudStorageBaseUrl() {
            return this.cloudStorageBaseUrl;
      }

      /**
       * Changes only the bundle key; the host read in the constructor is not reloaded.
       */
      public void setSpikeHost(final String id) {
            connectId = id;
      }

      public void setMobileReceiptLink(final String link) {
            mobileReceiptsLink = link;
      }

      public String getKobobitTerminalUrl() {
            return kobobitTerminalUrl;
      }

      /**
       * Returns the global data settings held by this context.
       *
       * @return the data settings instance, or null if none has been set.
       */
      public DataSettings getDataSettings() {
            return dataSettings;
      }

      /**
       * Returns bridge settings created from the global data settings.
       *
       * @return a new BridgeSettings instance built from the current data settings.
       */
      public BridgeSettings getBridgeSettings() {
            return new BridgeSettings(getDataSettings());
      }

      /**
       * Manually overrides the global data settings.
       *
       * @param dataSettings data settings configuration
       */
      public void setDataSettings(final DataSettings dataSettings) {
            this.dataSettings = dataSettings;
      }

      public String getMobileReceiptLink() {
            return mobileReceiptsLink;
      }

      public SpikeActivityPlugExecutorModel getBackgroundProcessExecModel() {
            return backgroundProcessExecModel;
      }

      /**
       * Sets the exit flag without shutting the thread pool, so queued and running tasks keep
       * going.
       */
      public void exitDontWait() {
            exitStateInvoked = true;
      }

      /**
       * getSoftwareVersion and computeVersionNo read the same "about" bundle key, and saveLicense
       * stores this value under "VER".
       */
      public String getCurrentVersion() {
            final String version = ResourceBundle.getBundle("about").getString("software.version");
            return version;
      }

      public boolean isExitInvoked() {
            return exitStateInvoked;
      }

      public boolean isInRestoreMode() {
            return inRestoreMode;
      }

      /**
       * putRegistryData stores this value and getRegistryData decodes it. It is turned into text
       * and compared with "YES" ignoring case; an absent entry counts as "NO".
       */
      public boolean isInRecoveryMode() {
            final String restoreflag = "" + get().getRegistryData("RECOVERY", "NO");
            return restoreflag.equalsIgnoreCase("YES");
      }

      public void setInRestoreMode(final boolean inRestoreMode) {
            this.inRestoreMode = inRestoreMode;
      }

      public ExecutorService getSystemThreadService() {
            return systemThreadService;
      }

      public String getDefaultResellerId() {
            return defaultResellerId;
      }

      public boolean isInternetReachable() {
            final HarmonyWebService w = getHarmonyService();
            return w.serviceReachable();
      }

      /**
       * Returns null until isDatabaseBooted. After that, the cached row is reused only when it
       * carries a shop id; otherwise the first ShopInfo row read through the given EntityManager
       * is cached. An empty table gives null.
       */
      private ShopInfo loadShopInfo2(final EntityManager em) throws Exception {
            if (isDatabaseBooted()) {
                  if ((cachedShopInfo != null) && (cachedShopInfo.getShopId() != null)) {
                        return cachedShopInfo;
                  }
                  final ListAllShopInfoOperation op = new ListAllShopInfoOperation();
                  final List<ShopInfo> sifList = op.performBusiness(em);

                  if (sifList.isEmpty()) {
                        return null;
                  }
                  cachedShopInfo = sifList.get(0);
                  return cachedShopInfo;

            }
            return null;
      }

      /**
       * The licence's shop id wins; only when it is null is the shop id of the first ShopInfo row
       * used.
       */
      private String getStoreNo(final LINT lint, final EntityManager em) throws Exception {
            String globalShopId = lint.getShopId();
            if (globalShopId == null) {
                  final ShopInfo si = loadShopInfo2(em);
                  if (si != null) {
                        globalShopId = si.getShopId();
                  }
            }
            return globalShopId;
      }

      /**
       * The group code joins the tag numbers of the five attributes, so tags 1, 2, 3, 4 and 5 give
       * "12345", and it is stored on the size as a side effect. StringBuilder appends a null tag
       * as "null", and this overload does not test for one.
       */
      public String createItemBarcodeLabel(final HumanType human, final ItemType type, final ItemLabel label,
            final ItemColor color, final ItemSize size, final EntityManager em) throws Exception {
            final String groupCode = new StringBuilder().append(human.getTagNumber())
                        .append(type.getTagNumber())
                        .append(label.getTagNumber())
                        .append(color.getTagNumber())
                        .append(size.getTagNumber()).toString();
            size.setGroupCode(groupCode);
            final ListShopItemsForItemSizeOperation.CountShopitemsForItemSizeOperation sizeItemCount
                        = new ListShopItemsForItemSizeOperation.CountShopitemsForItemSizeOperation(size.getId());
            // Count of items already recorded for this size; it is appended after the group code.
            final Long ctxCount = sizeItemCount.performBusiness(em);
            String shopId = getStoreNo(getLicense(), em);
            if (shopId == null) {
                  return null;
            }

            // Every zero is removed from the shop id, not only leading ones, so "1020" becomes
            // "12". With a count of 7 the joined value is "12123457", which padAfterRandom then
            // takes to a length of 12.
            shopId = shopId.replaceAll("0", "");

            final String beforePadding = shopId + groupCode + ctxCount;

            return CommonDataUtils.padAfterRandom(beforePadding, 12);
      }

      /**
       * Unlike the other label builders, the result leaves out the shop id and is padded to 8. A
       * null shop id still ends the call with null.
       */
      public String createScaleItemBarcodeLabel(final HumanType human, final ItemType type, final ItemLabel label,
            final ItemColor color, final ItemSize size) {
            final String groupCode = new StringBuilder().append(human.getTagNumber())
                        .append(type.getTagNumber())
                        .append(label.getTagNumber())
                        .append(color.getTagNumber())
                        .append(size.getTagNumber()).toString();
            size.setGroupCode(groupCode);
            Global.log(this, "Group Code: " + groupCode);
            // Any null tag aborts with a RuntimeException after each tag is printed, instead of
            // producing a code that contains "null".
            if ((human.getTagNumber() == null) || (type.getTagNumber() == null) || (label.getTagNumber() == null)
                        || (color.getTagNumber() == null) || (size.getTagNumber() == null)) {
                  System.out.println("human.getTagNumber(): " + human.getTagNumber());
                  System.out.println("type.getTagNumber(): " + type.getTagNumber());
                  System.out.println("label.getTagNumber(): " + label.getTagNumber());
                  System.out.println("color.getTagNumber(): " + color.getTagNumber());
                  System.out.println("size.getTagNumber(): " + size.getTagNumber());
                  throw new RuntimeException("Barcode parameters wrong: " + groupCode);
            } else {
                  final ListShopItemsForItemSizeOperation.CountShopitemsForItemSizeOperation sizeItemCount
                              = new ListShopItemsForItemSizeOperation.CountShopitemsForItemSizeOperation(size.getId());
                  // The count is queried without an explicit EntityManager, and the result is a
                  // Long.
                  final Long ctxCount = sizeItemCount.operate();
                  Global.log(this, "Item Group Count: " + ctxCount);
                  String shopId = getStoreNo(getLicense());
                  System.out.println("Store ID: " + shopId);
                  if (shopId == null) {
                        return null;
                  }
                  shopId = shopId.replaceAll("0", "");

                  // scale barcodes leave out the store number to stay short
                  final String beforePadding = groupCode + ctxCount;

                  return CommonDataUtils.padAfterRandom(beforePadding, 8);
            }
      }

      /**
       * Builds the same code as the EntityManager overload: zero-stripped shop id, group code and
       * size count, padded to 12. The differences are that null tags are rejected and the count
       * and shop id are looked up without a caller-supplied EntityManager.
       */
      public String createItemBarcodeLabel(final HumanType human, final ItemType type, final ItemLabel label,
            final ItemColor color, final ItemSize size) {
            final String groupCode = new StringBuilder().append(human.getTagNumber())
                        .append(type.getTagNumber())
                        .append(label.getTagNumber())
                        .append(color.getTagNumber())
                        .append(size.getTagNumber()).toString();
            size.setGroupCode(groupCode);
            Global.log(this, "Group Code: " + groupCode);
            if ((human.getTagNumber() == null) || (type.getTagNumber() == null) || (label.getTagNumber() == null)
                        || (color.getTagNumber() == null) || (size.getTagNumber() == null)) {
                  System.out.println("human.getTagNumber(): " + human.getTagNumber());
                  System.out.println("type.getTagNumber(): " + type.getTagNumber());
                  System.out.println("label.getTagNumber(): " + label.getTagNumber());
                  System.out.println("color.getTagNumber(): " + color.getTagNumber());
                  System.out.println("size.getTagNumber(): " + size.getTagNumber());
                  throw new RuntimeException("Barcode parameters wrong: " + groupCode);
            } else {
                  final ListShopItemsForItemSizeOperation.CountShopitemsForItemSizeOperation sizeItemCount
                              = new ListShopItemsForItemSizeOperation.CountShopitemsForItemSizeOperation(size.getId());
                  final Long ctxCount = sizeItemCount.operate();
                  Global.log(this, "Item Group Count: " + ctxCount);
                  String shopId = getStoreNo(getLicense());
                  System.out.println("Store ID: " + shopId);
                  if (shopId == null) {
                        return null;
                  }

                  shopId = shopId.replaceAll("0", "");

                  final String beforePadding = shopId + groupCode + ctxCount;

                  Global.log(this, "Before Padding: " + beforePadding);
                  final String afterpadding = CommonDataUtils.padAfterRandom(beforePadding, 12);
                  Global.log(
                              this, "Group Code: " + groupCode + " Group Count " + ctxCount + ", Shop ID: " + shopId
                              + " Before Padding: " + beforePadding
                              + ", After Padding: " + afterpadding);
                  return afterpadding;
            }
      }

      /**
       * Same rule as the EntityManager overload: the licence's shop id first, then the shop id of
       * the first ShopInfo row.
       */
      private String getStoreNo(final LINT lint) {
            String globalShopId = lint.getShopId();
            if (globalShopId == null) {
                  final ShopInfo si = loadShopInfo2();
                  if (si != null) {
                        globalShopId = si.getShopId();
                  }
            }
            return globalShopId;
      }

      /**
       * Same caching as the EntityManager overload, but the rows are loaded through operate
       * instead.
       */
      private ShopInfo loadShopInfo2() {
            if (isDatabaseBooted()) {
                  if ((cachedShopInfo != null) && (cachedShopInfo.getShopId() != null)) {
                        return cachedShopInfo;
                  }
                  final List<ShopInfo> sifList = (List) new ListAllShopInfoOperation().operate();
                  if (sifList.isEmpty()) {
                        return null;
                  }
                  cachedShopInfo = sifList.get(0);
                  return cachedShopInfo;
            }
            return null;
      }

      /**
       * The five-part group code is still built and stored on the size, but the returned label
       * does not contain it.
       */
      public String createShortItemBarcodeLabel(final HumanType human, final ItemType type, final ItemLabel label,
            final ItemColor color,
            final ItemSize size) {
            final String groupCode = new StringBuilder().append(human.getTagNumber())
                        .append(type.getTagNumber())
                        .append(label.getTagNumber())
                        .append(color.getTagNumber())
                        .append(size.getTagNumber()).toString();
            size.setGroupCode(groupCode);
            // the short label is made of random digits only
            final String beforePadding = "";
            Global.log(this, "Before Padding: " + beforePadding);
            final String afterpadding = CommonDataUtils.padAfterRandom(beforePadding, 9);
            Global.log(this, "afterpadding Padding: " + afterpadding);
            return afterpadding;
      }

      /**
       * Prefixes an 8-character key from CommonRandomNoUtils with the licence's shop id stripped
       * of zeros, then pads to 12. It reads no counter, so nothing persistent changes.
       */
      public String createRandomCodeBasedonStore() {
            final String groupCode = CommonRandomNoUtils.generateKey(8);
            String shopId = getLicense().getShopId();
            shopId = shopId.replaceAll("0", "");
            final String beforePadding = shopId + groupCode;
            return CommonDataUtils.padAfterRandom(beforePadding, 12);
      }

      /**
       * Drawn from the CUSTOMER_CASH_ACCOUNT counter, giving "<shop id>-<five-digit count>".
       */
      public String createCustomerRef() {
            return simpleDashedTransactId(ShopAccountType.CUSTOMER_CASH_ACCOUNT);
      }

      /**
       * Appends a slash to the dashboard base set by the last network login.
       */
      public String getOnlineWebDashboardUrl() {
            return onlineWebDashboardUrl + "/";
      }

      private class CleanUpUser extends Thread {

            @Override
            public void run() {
                  attributes.clear();
            }
      }

      /**
       * Created on first use and then shared, so callers receive the same SalesSettings object
       * each time.
       */
      public SalesSettings getGeneralSalesSettings() {
            if (generalSalesSettings == null) {
                  synchronized (this) {
                        generalSalesSettings = new SalesSettings();
                  }
            }
            return generalSalesSettings;
      }

      public String getPubCertSSl() {
            return pubCertSSl;
      }

      /**
       * A new UIKey replaces any earlier value stored under the same name.
       */
      public void putKey(final String name, final Object obj) {
            final UIKey k = new UIKey(name, obj);
            attributes.put(name, k);

            // The callback runs after the entry is stored, so the key is already visible to it.
            // The database plugs mark it ready with "OK", the value isDatabaseReady reads.
            if ("data-status".equalsIgnoreCase(name) && "OK".equalsIgnoreCase("" + obj)) {
                  onDatabaseReady();
            }
      }

      public Boolean isDebug() {

            return inDebugMode();
      }

      /**
       * The path is relative, so the file is looked up in the JVM's working directory; its mere
       * existence turns debug mode on.
       */
      public static boolean inDebugMode() {
            return Paths.get("debug").toFile().exists();
      }

      /**
       * Returns the whole file content decoded with the platform default charset, or null when the
       * file cannot be read.
       */
      public static String getDebugPath() {
            try {
                  return new String(Files.readAllBytes(Paths.get("debug")));
            } catch (final IOException ex) {
                  System.out.println("No debug flag found...");
            }
            return null;
      }

      /**
       * ObjectHexUtils serializes the value to a hex string, which is written to the Preferences
       * node of RegKey's package. That is a different node from the one the licence methods use;
       * getRegistryData reverses the encoding.
       */
      public void putRegistryData(final String key, final Serializable value) {
            final Preferences myprefs = Preferences.userNodeForPackage(RegKey.class);
            final String licenseHash = ObjectHexUtils.convertObjectToString(value);
            myprefs.put(key, licenseHash);
      }

      /**
       * Stored as plain text, unlike putRegistryData; getRegistryString reads it back.
       */
      public void putRegistryString(final String key, final String value) {
            final Preferences myprefs = Preferences.userNodeForPackage(RegKey.class);
            myprefs.put(key, value);
      }

      /**
       * An empty stored string counts as absent, and any Preferences failure returns the default.
       */
      public String getRegistryString(final String key, final String def) {
            try {
                  final Preferences myprefs = Preferences.userNodeForPackage(RegKey.class);
                  final String hash = myprefs.get(key, "");
                  if (hash.equalsIgnoreCase("")) {
                        return def;
                  }
                  return hash;
            } catch (final Exception e) {
                  return def;
            }
      }

      public Object getRegistryData(final String key) {
            return getRegistryData(key, null);
      }

      /**
       * Returns the default for a missing or empty entry, for a value that decodes to null and for
       * any exception while reading or decoding.
       */
      public Object getRegistryData(final String key, final Object def) {
            try {
                  final Preferences myprefs = Preferences.userNodeForPackage(RegKey.class);
                  final String hash = myprefs.get(key, "");
                  if (hash.equalsIgnoreCase("")) {
                        return def;
                  }
                  final Object o = ObjectHexUtils.convertStringToObject(hash);
                  if (o == null) {
                        return def;
                  }
                  return o;
            } catch (final Exception e) {
                  return def;
            }
      }

      /**
       * Keeps the screen locked until someone unlocks it. Only two things end the method: the
       * current user's own credentials (username compared ignoring case, stored password compared
       * exactly) or any activated admin key. A cancelled dialog, wrong credentials or blank input
       * all reach the recursive call, which shows the dialog again.
       */
      public void lockScreen() {
            final NiceDialogInteractionManager ops = new NiceDialogInteractionManager<Map<String, String>>();
            final UserKeys current = get().loadCurrentUser();
            final SimpleUserLoginPanel screenLockUI = SimpleUserLoginPanel.get();
            screenLockUI.setQuestion(L.say("Screen Has Been Locked By #1. Only The Shop Admin May Force It Open", new String[]{current.getFullname()}));
            final Map<String, String> creds = (Map<String, String>) ops.takeInputBeforeContinue(screenLockUI, 450, 300);
            if (creds != null) {
                  final String username = creds.get("username");
                  final String password = creds.get("password");
                  // Needs both fields non-null and at least one of them non-empty before the
                  // credentials go to OpenShopOperation; the same test guards every dialog below.
                  if (username != null && password != null && (!username.equalsIgnoreCase("") || !password.equalsIgnoreCase(""))) {
                        final UserKeys k = new OpenShopOperation(username, password).operate();
                        if (k != null) {
                              if (k.getActivated() && k.getUsername().equalsIgnoreCase(current.getUsername()) && k.getPassword().equals(current.getPassword())) {
                                    System.out.println("Key is ");
                                    return;
                              } else if (k.getActivated() && k.getRoleName() == KeyType.ADMIN_KEY) {
                                    return;
                              }
                        }
                  }
            }
            lockScreen();
      }
      // processes all incoming messages and returns acknowledgements if necessary
      public List<RemoteMessageAcknowledgment> processSpikeObjects(final RemoteSpikeObject rObject) {
            return HarmonyRemoteMessageFactory.get().processIncoming(rObject);
      }

      /**
       * Succeeds only when the entered credentials resolve to a key equal to rolekeys under
       * UserKeys.equals. A cancelled dialog or blank input returns false.
       */
      public boolean authenticateUserBeforeContinue(final String eventDetails, final UserKeys rolekeys) {
            final UserKeys kk = get().loadCurrentUser();
            final NiceDialogInteractionManager ops = new NiceDialogInteractionManager<Map<String, String>>();
            final SimpleUserLoginPanel loginWin = SimpleUserLoginPanel.get();
            loginWin.setMessageAboutAction(eventDetails);
            loginWin.updateQuestion(L.say("Please Authenticate to: #1", new String[]{eventDetails}), null);
            final Map<String, String> creds = (Map<String, String>) ops.takeInputBeforeContinue(loginWin, 400, 390);
            if (creds != null) {
                  final String username = creds.get("username");
                  final String password = creds.get("password");
                  if (username != null && password != null && (!username.equalsIgnoreCase("") || !password.equalsIgnoreCase(""))) {
                        final UserKeys k = new OpenShopOperation(username, password).operate();
                        if (k != null && k.equals(rolekeys)) {
                              return true;
                        }
                  }
            }
            return false;
      }
      
      /**
       * Returns whatever key OpenShopOperation resolves, with no activation, fired or role check,
       * so callers must apply those rules, as loginAUser does. The two trailing true flags are
       * passed to takeInputBeforeContinue unchanged.
       */
      public UserKeys loginUserWithTouch(NiceDialogInteractionManager ops) {
           
            final TouchUserAuthenticationPanel loginWin = TouchUserAuthenticationPanel.get();
            final Map<String, String> creds = (Map<String, String>) ops.takeInputBeforeContinue(loginWin, 640, 450,true,true);
            if (creds != null) {
                  final String username = creds.get("username");
                  final String password = creds.get("password");
                  if (username != null && password != null && (!username.equalsIgnoreCase("") || !password.equalsIgnoreCase(""))) {
                        final UserKeys k = new OpenShopOperation(username, password).operate();
                        if (k != null) {
                              return k;
                        }
                  }
            }
            return null;
      }

      /**
       * Like the touch login but with the simple panel. A cancelled dialog, blank input or unknown
       * credentials give null.
       */
      public UserKeys loginUser(final NiceDialogInteractionManager ops) {
           
            final SimpleUserLoginPanel loginWin = SimpleUserLoginPanel.get();
            loginWin.setMessageAboutAction("");
            loginWin.updateQuestion(L.say("Please Login to: #1", new String[]{"Access Your Account"}), null);
            final Map<String, String> creds = (Map<String, String>) ops.takeInputBeforeContinue(loginWin, 400, 390);
            if (creds != null) {
                  final String username = creds.get("username");
                  final String password = creds.get("password");
                  if (username != null && password != null && (!username.equalsIgnoreCase("") || !password.equalsIgnoreCase(""))) {
                        final UserKeys k = new OpenShopOperation(username, password).operate();
                        if (k != null) {
                              return k;
                        }
                  }
            }
            return null;
      }
      
        /**
         * Same as loginUser(ops), except that setAdminAndSalesOnly first limits the quick panel.
         */
        public UserKeys quickLoginUser(final NiceDialogInteractionManager ops) {
           
            final QuickAuthUserLoginPanel loginWin = QuickAuthUserLoginPanel.get();
            loginWin.setMessageAboutAction("");
            loginWin.setAdminAndSalesOnly();
            loginWin.updateQuestion(L.say("Please Login to: #1", new String[]{"Access Your Account"}), null);
            final Map<String, String> creds = (Map<String, String>) ops.takeInputBeforeContinue(loginWin, 400, 390);
            if (creds != null) {
                  final String username = creds.get("username");
                  final String password = creds.get("password");
                  if (username != null && password != null && (!username.equalsIgnoreCase("") || !password.equalsIgnoreCase(""))) {
                        final UserKeys k = new OpenShopOperation(username, password).operate();
                        if (k != null) {
                              return k;
                        }
                  }
            }
            return null;
      }

      /**
       * allroles is false here, so an admin who is already logged in passes without a dialog.
       */
      public boolean authenticateBeforeContinue(final String eventDetails, final String... rolekeys) {
            return authenticateBeforeContinue(eventDetails, rolekeys, false);
      }
	/**
	 * Host name of this machine, set on each successful login and lazily by getTerminalId; if the
	 * host lookup fails, the previous value is kept.
	 */
	private String terminalId;

	/**
	 * Results of the login methods. DATABASE_ERROR comes only from forceAdminloginUser and
	 * loginUser(username, password), which turn any exception into it.
	 */
	public enum LoginStatus {
		OK, WRONG_KEY, SHOP_OPENING_TIME_NOT_REACHED, SHOP_CLOSING_TIME_NOT_REACHED, DATABASE_ERROR, NOT_ACTIVATED, NOT_OPERATIONAL, SUBSCRIPTION_DUE
	}

	/**
	 * If the entered user has a role whose action key equals rolekeys (ignoring case), or holds an
	 * admin key, a work log is recorded and the outcome of saving it is returned. When rolekeys is
	 * null no role can match, so admins still log work and any other valid user passes without a
	 * log.
	 */
	public boolean quickAuthenticateUserBeforeContinue(final String eventDetails,
			String rolekeys, UserKeys userkey) {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		QuickAuthUserLoginPanel loginWin = QuickAuthUserLoginPanel.get();
		if (rolekeys == null) {
			loginWin.setRoles(userkey);
		} else {
			loginWin.setRoles(userkey, rolekeys);
		}
		loginWin.setMessageAboutAction(eventDetails);
		loginWin.updateQuestion(L.say("Please Authenticate to: #1", new String[] { eventDetails }),
				null);
		Map<String, String> creds = (Map<String, String>) ops
				.takeInputBeforeContinue(loginWin, 333, 280);
		System.out.println("Details: " + (creds != null ? creds.get("username") : null));
		if (creds != null) {
			String username = creds.get("username");
			String password = creds.get("password");
			if (username != null
					&& password != null
					&& (!username.equalsIgnoreCase("") || !password
							.equalsIgnoreCase(""))) {
				Object user = new OpenShopOperation(username, password).operate();
				if (user != null) {
					UserKeys key = (UserKeys) user;
					List<UserRole> roles = key.getUserRoles();
					System.out.println("Roles: " + roles);
					for (UserRole userRole : roles) {
						if (userRole.getActionKey().equalsIgnoreCase(rolekeys)) {
							WorkLog wlog = new WorkLog();
							wlog.setWorkStartTime(new Date());
							wlog.setWorkEndTime(new Date());
							wlog.setWorkLogType(rolekeys);
							wlog.setWorkComments(eventDetails);
							wlog.setWorkTrackingId(rolekeys);
							AddWorkLogToUserOperation addWork = new AddWorkLogToUserOperation(
									wlog, key.getId());
							return addWork.operate();
						}
					}
					if (key.getRoleName() == KeyType.ADMIN_KEY) {
						WorkLog wlog = new WorkLog();
						wlog.setWorkStartTime(new Date());
						wlog.setWorkEndTime(new Date());
						wlog.setWorkLogType(rolekeys);
						wlog.setWorkComments(eventDetails);
						wlog.setWorkTrackingId(rolekeys);
						AddWorkLogToUserOperation addWork = new AddWorkLogToUserOperation(
								wlog, key.getId());
						return addWork.operate();
					}
					if (rolekeys == null) {
						return true;
					}
				} else {
					System.out.println("Null user");
				}
			}
		}
		return false;
	}
	/**
	 * The combo may hold UserKeys objects or plain names. Anything else is turned into text and
	 * looked up as a username, and that lookup can return null.
	 */
	public UserKeys findUser(JComboBox authorizedUserCombo) {
		Object userobj = authorizedUserCombo.getSelectedItem();
		System.out.println("Selected: " + userobj + " - ");
		UserKeys user;
		if (userobj instanceof UserKeys) {
			user = (UserKeys) userobj;
		} else {
			user = new UserKeyOperations.LoadUserByUsernameOperation("" + userobj)
					.operate();
		}
		return user;
	}

	/**
	 * Outcome of a recorded authorization: whether it succeeded, who authorized it and when.
	 */
	public static final class AuthOperation {
		private boolean successful;
		private UserKeys authorizedBy;
		private Date authorizedTime;

		/**
		 * Records the current user as the authorizer and leaves the time null.
		 */
		public AuthOperation(boolean successful) {
			this.successful = successful;
			this.authorizedBy = UIContext.get().loadCurrentUser();
		}
		public AuthOperation(boolean successful, UserKeys authorizedBy,
				Date authorizedTime) {
			this.successful = successful;
			this.authorizedBy = authorizedBy;
			this.authorizedTime = authorizedTime;
		}
		public boolean isSuccessful() {
			return successful;
		}
		public UserKeys getAuthorizedBy() {
			return authorizedBy;
		}
		public Date getAuthorizedTime() {
			return authorizedTime;
		}

	}

	/**
	 * Keeps the admin pass-through by passing allroles as false.
	 */
	public AuthOperation authenticateRecBeforeContinue(final String eventDetails,
			String[] rolekeys) {
		return authenticateRecBeforeContinue(eventDetails, rolekeys, false);
	}

	/**
	 * Follows the same checks as quickAuthenticateUserBeforeContinue but reports the authorizing
	 * key and the time. There is no pass-through for a null rolekeys, and a failed attempt returns
	 * an unsuccessful result with no authorizer.
	 */
	public AuthOperation quickAuthenticateRecUserBeforeContinue(
			final String eventDetails, String rolekeys, UserKeys userkey) {
		get().loadCurrentUser();
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		QuickAuthUserLoginPanel loginWin = QuickAuthUserLoginPanel.get();
		loginWin.setRoles(userkey, rolekeys);
		loginWin.setMessageAboutAction(eventDetails);
		loginWin.updateQuestion(L.say("Please Authenticate to: #1", new String[] { eventDetails }),
				null);
		Map<String, String> creds = (Map<String, String>) ops
				.takeInputBeforeContinue(loginWin, 333, 280);
		System.out.println("Details: " + (creds != null ? creds.get("username") : null));
		if (creds != null) {
			String username = creds.get("username");
			String password = creds.get("password");
			if (username != null
					&& password != null
					&& (!username.equalsIgnoreCase("") || !password
							.equalsIgnoreCase(""))) {
				Object user = new OpenShopOperation(username, password).operate();
				if (user != null) {
					UserKeys key = (UserKeys) user;
					List<UserRole> roles = key.getUserRoles();
					System.out.println("Roles: " + roles);
					for (UserRole userRole : roles) {
						if (userRole.getActionKey().equalsIgnoreCase(rolekeys)) {
							WorkLog wlog = new WorkLog();
							wlog.setWorkStartTime(new Date());
							wlog.setWorkEndTime(new Date());
							wlog.setWorkLogType(rolekeys);
							wlog.setWorkComments(eventDetails);
							wlog.setWorkTrackingId(rolekeys);
							AddWorkLogToUserOperation addWork = new AddWorkLogToUserOperation(
									wlog, key.getId());
							boolean authed = addWork.operate();
							return new AuthOperation(authed, key, new Date());
						}
					}
					if (key.getRoleName() == KeyType.ADMIN_KEY) {
						WorkLog wlog = new WorkLog();
						wlog.setWorkStartTime(new Date());
						wlog.setWorkEndTime(new Date());
						wlog.setWorkLogType(rolekeys);
						wlog.setWorkComments(eventDetails);
						wlog.setWorkTrackingId(rolekeys);
						AddWorkLogToUserOperation addWork = new AddWorkLogToUserOperation(
								wlog, key.getId());
						boolean authed = addWork.operate();
						return new AuthOperation(authed, key, new Date());
					}
				} else {
					System.out.println("Null user");
				}
			}
		}
		return new AuthOperation(false, null, new Date());
	}

	/**
	 * An admin who is already logged in gets an immediate success with no dialog and no work log,
	 * unless allroles is true. Otherwise the role keys are tried in array order, and the first one
	 * found among the entered user's roles names the work log. An admin key without such a role
	 * logs work with an empty type and tracking id.
	 */
	public AuthOperation authenticateRecBeforeContinue(final String eventDetails,
			String[] rolekeys, boolean allroles) {
		if (!allroles && isAdmin()) {
			return new AuthOperation(true, loadCurrentUser(), new Date());
		}

		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		QuickAuthUserLoginPanel loginWin = QuickAuthUserLoginPanel.get();
		loginWin.setRoles(rolekeys);
		loginWin.setMessageAboutAction(eventDetails);
		loginWin.updateQuestion(L.say("Please Authenticate to: #1", new String[] { eventDetails }),
				null);

		Map<String, String> creds = (Map<String, String>) ops
				.takeInputBeforeContinue(loginWin, 333, 280);
		if (creds != null) {
			String username = creds.get("username");
			String password = creds.get("password");
			if (username != null
					&& password != null
					&& (!username.equalsIgnoreCase("") || !password
							.equalsIgnoreCase(""))) {
				Object user = new OpenShopOperation(username, password).operate();
				if (user != null) {
					UserKeys key = (UserKeys) user;
					List<UserRole> roles = key.getUserRoles();
					// The success flag is the result of saving the work log, so a failed save
					// reports failure even when the credentials are valid.
					for (int i = 0; i < rolekeys.length; i++) {
						String keyid = rolekeys[i];
						for (UserRole userRole : roles) {
							if (userRole.getActionKey().equalsIgnoreCase(keyid)) {
								WorkLog wlog = new WorkLog();
								wlog.setWorkStartTime(new Date());
								wlog.setWorkEndTime(new Date());
								wlog.setWorkLogType(keyid);
								wlog.setWorkComments(eventDetails);
								wlog.setWorkTrackingId(keyid);
								AddWorkLogToUserOperation addWork = new AddWorkLogToUserOperation(
										wlog, key.getId());
								boolean authed = addWork.operate();
								return new AuthOperation(authed, key, new Date());
							}
						}
					}
					if (key.getRoleName() == KeyType.ADMIN_KEY) {
						WorkLog wlog = new WorkLog();
						wlog.setWorkStartTime(new Date());
						wlog.setWorkEndTime(new Date());
						wlog.setWorkLogType("");
						wlog.setWorkComments(eventDetails);
						wlog.setWorkTrackingId("");
						AddWorkLogToUserOperation addWork = new AddWorkLogToUserOperation(
								wlog, key.getId());
						boolean authed = addWork.operate();
						return new AuthOperation(authed, key, new Date());
					}
				}
			}
		}
		return new AuthOperation(false, null, new Date());
	}

	/**
	 * This method performs the function of authenticating users's identities
	 * before certain critical operations are permitted
	 * 
	 * @param eventDetails
	 *          - details about the event that is occuring
	 * @param rolekeys
	 *          - an array of roles that that are allowed to perform this function
	 * @param allroles
	 *          - a flag that indicates that this function should not allow
	 *          'passthrough' for admins, in other words, the admin is treated
	 *          equally
	 * @return true if the user was authenticated and the work log was recorded
	 */
	public boolean authenticateBeforeContinue(final String eventDetails,
			String[] rolekeys, boolean allroles) {
		if (!allroles && isAdmin()) {
			return true;
		}

		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		QuickAuthUserLoginPanel loginWin = QuickAuthUserLoginPanel.get();
		loginWin.setRoles(rolekeys);
		loginWin.setMessageAboutAction(eventDetails);
		loginWin.updateQuestion(L.say("Please Authenticate to: #1", new String[] { eventDetails }),
				null);

		// Same flow as authenticateRecBeforeContinue, but only the boolean result of saving the
		// work log comes back.
		Map<String, String> creds = (Map<String, String>) ops
				.takeInputBeforeContinue(loginWin, 333, 340);
		if (creds != null) {
			String username = creds.get("username");
			String password = creds.get("password");
			if (username != null
					&& password != null
					&& (!username.equalsIgnoreCase("") || !password
							.equalsIgnoreCase(""))) {
				Object user = new OpenShopOperation(username, password).operate();
				if (user != null) {
					UserKeys key = (UserKeys) user;
					List<UserRole> roles = key.getUserRoles();
					// Array order sets priority: with rolekeys {"REFUND", "VOID"} and a user
					// holding both roles, the work log is recorded under "REFUND".
					for (int i = 0; i < rolekeys.length; i++) {
						String keyid = rolekeys[i];
						for (UserRole userRole : roles) {
							if (userRole.getActionKey().equalsIgnoreCase(keyid)) {
								WorkLog wlog = new WorkLog();
								wlog.setWorkStartTime(new Date());
								wlog.setWorkEndTime(new Date());
								wlog.setWorkLogType(keyid);
								wlog.setWorkComments(eventDetails);
								wlog.setWorkTrackingId(keyid);
								AddWorkLogToUserOperation addWork = new AddWorkLogToUserOperation(
										wlog, key.getId());

								return addWork.operate();
							}
						}
					}
					if (key.getRoleName() == KeyType.ADMIN_KEY) {
						WorkLog wlog = new WorkLog();
						wlog.setWorkStartTime(new Date());
						wlog.setWorkEndTime(new Date());
						wlog.setWorkLogType("");
						wlog.setWorkComments(eventDetails);
						wlog.setWorkTrackingId("");
						AddWorkLogToUserOperation addWork = new AddWorkLogToUserOperation(
								wlog, key.getId());

						return addWork.operate();
					}
				}
			}
		}
		return false;
	}

	public String getSoftwareVersion() {
		String version = ResourceBundle.getBundle("about").getString("software.version");
		return version;
	}

	/**
	 * Double.parseDouble throws NumberFormatException for a version that is not a plain number.
	 */
	public Double getVersionCompareValue() {
		return Double.parseDouble(getSoftwareVersion());
	}

	/**
	 * saveLicense writes "VER"; until a licence has been saved, the current version is also
	 * reported as the old one.
	 */
	public Double getOldVersionCompareValue() {
		if (getLastCachedSoftwareVersion() == null) {
			return getVersionCompareValue();
		}
		return Double.parseDouble(getLastCachedSoftwareVersion());
	}

	public String getLastCachedSoftwareVersion() {
		Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
		return myprefs.get("VER", null);
	}

	// The first three characters hold the base version, the rest the build
	public String getBaseVersion() {
		return getSoftwareVersion().substring(0, 3);
	}

	public Double getBaseVersionCompare() {
		return Double.parseDouble(getBaseVersion());
	}

	/**
	 * For a version of "2.5123" this gives "123", getBuildVersionCompare gives 123.0 and
	 * getBaseVersion gives "2.5". A version shorter than three characters makes substring throw.
	 */
	public String getBuildVersion() {
		return getSoftwareVersion().substring(3);
	}

	public Double getBuildVersionCompare() {
		return Double.parseDouble(getBuildVersion());
	}

	public Boolean isVersionHigherThan(String version) {
		String baseVersion = version.substring(0, 3);
		String buildVersion = version.substring(3);
		return getBaseVersionCompare() >= Double.parseDouble(baseVersion)
				&& getBuildVersionCompare() >= Double.parseDouble(buildVersion);
	}

	/**
	 * Splits the argument the same way as the running version and compares both parts as numbers,
	 * so "2.5123" matches a running "2.5123" but not "2.5124".
	 */
	public Boolean isVersionSameAs(String version) {
		String baseVersion = version.substring(0, 3);
		String buildVersion = version.substring(3);
		return getBaseVersionCompare().doubleValue() == Double.parseDouble(baseVersion)
				&& getBuildVersionCompare().doubleValue() == Double.parseDouble(buildVersion);
	}

	public boolean isLoggedIn() {
		UserKeys key = (UserKeys) openKey("USER");
		return key != null;
	}

	/**
	 * True only when more than 60 days separate the licence date and today, so exactly 60 days
	 * still gives false; having no licence also gives false.
	 */
	public boolean anyMeanifulAnalysisYet() {
		boolean activateBizReview = false;
		LINT lint = getLicense();
		if (lint != null) {
			Date activateDate = lint.getLicenseDate();
			Date today = new Date();
			int noOfDays = CommonDateUtils.countDaysBetweenDates(activateDate, today);
			if (noOfDays > 60) {
				activateBizReview = true;
			}
		}
		return activateBizReview;
	}

	/**
	 * Returns 0 when there is no licence.
	 */
	public int getDaysSinceActivation() {
		LINT lint = getLicense();
		if (lint != null) {
			Date activateDate = lint.getLicenseDate();
			Date today = new Date();
			int noOfDays = CommonDateUtils.countDaysBetweenDates(activateDate, today);
			return noOfDays;
		}
		return 0;
	}

	/**
	 * Returns the locale of the shop's sales currency.
	 */
	public Locale getSetLocale() {
		ShopInfo info = loadShopInfo();
		Money money = info.getSalesCurrency();
		return money.getLocale();
	}

	/**
	 * Null when nobody is logged in, including after logout has removed "USER".
	 */
	public UserKeys loadCurrentUser() {
		return (UserKeys) openKey("USER");
	}

	/**
	 * A user tied to a store id counts as a logical store user.
	 */
	public boolean isLogicalStoreUser() {
		UserKeys key = (UserKeys) openKey("USER");
		return key != null && key.getStoreId() != null;
	}

	public String getLogicalStoreId() {
		UserKeys key = (UserKeys) openKey("USER");
		if (key == null) {
			return null;
		}
		return key.getStoreId();
	}

	/**
	 * Asks only for the given user's password, then applies the same subscription, activation,
	 * fired and role checks as loginAUser. Unlike loginAUser, it skips the opening and closing
	 * policies, the shop and store lookups, the profile and the work tag. It updates the login
	 * fields, saves the key, stores "USER" and "USER_ROLES" and fires LOGIN. A cancelled prompt or
	 * wrong password gives WRONG_KEY.
	 */
	public LoginStatus switchUser(NiceDialogInteractionManager ops, UserKeys nUser) {
		SimplePasswordInputField spass = new SimplePasswordInputField();
		spass.setQuestion("Enter Password for " + nUser.getFullname());
		char[] pass = (char[]) ops.takeInputBeforeContinue(spass, 300, 250);
		if (pass != null) {
			Object user = new OpenShopOperation(nUser.getUsername(), new String(
					pass)).operate();

			if (user != null) {

				LINT license = getLicense();
				// Check if subscription...
				if (CommonDateUtils.hasDatePassed(license.getNextLicenseRenewalDate())
						&& isSubcriptionAccount()) {
					return LoginStatus.SUBSCRIPTION_DUE;
				}
				// Subscription renewed otherwise...
				/**
				 * Check if user has been activated yet
				 */
				UserKeys key = (UserKeys) user;
				// An admin key may log in even when not activated; fired keys are refused whatever
				// their role.
				if (!key.getActivated() && key.getRoleName() != KeyType.ADMIN_KEY) {
					Global.log(this, "User Not Permitted To Login");
					return LoginStatus.NOT_ACTIVATED;
				}
				if (key.getFired()) {
					Global.log(this, "user no longer a staff");
					return LoginStatus.NOT_OPERATIONAL;
				}
				if (key.getRoleName() == null) {
					return LoginStatus.NOT_OPERATIONAL;
				}

				List<UserRole> currentUserRoleList = new RoleManagement.ListRolesForUserOperation(
						key).operate();
				for (UserRole userRole : currentUserRoleList) {
					Global.log(this, "Roles: " + userRole.getActionKey());
				}
				// The first-login-of-day field changes only when its stored date is not today.
				if (!DateUtils.isSameDay(key.getFirstTimeLoginToday(), new Date())) {
					key.setFirstTimeLoginToday(new Date());
				}
				// The previous login time is copied to "last.login" before it is overwritten
				// below, so the order of these two steps matters.
				domainBinder.set("last.login", key.getLastLoginTime());
				key.setLastLoginTime(new Date());
				try {
					terminalId = InetAddress.getLocalHost().getHostName();
				} catch (UnknownHostException ex) {
				}
				key.setLastLoginTerminal(terminalId);
				key.setStatus("BUSY");
				new DefaultUpdateDataOperation(key).operate();
				key.getIdleTimeOut().intValue();
				putKey("USER", key);
				putKey("USER_ROLES", currentUserRoleList);
				propagateToUIListeners(key, UIPropagationMode.LOGIN);
				return LoginStatus.OK;
			}
		}

		return LoginStatus.WRONG_KEY;
	}

	/**
	 * Needs a logged-in user. The key is reloaded by id and put back under "USER" even when it is
	 * deactivated, but null is returned in that case.
	 */
	public UserKeys reloadCurrentUser() {
		UserKeys key = (UserKeys) openKey("USER");
		UserKeys key2 = (UserKeys) new DefaultLoadByIdentityOperation(key.getId(),
				UserKeys.class).operate();
		putKey("USER", key2);
		if (key2.getActivated()) {
			return key2;
		}
		return null;
	}

	/**
	 * Accepts only activated keys that are not fired; every failure path shows the same notice and
	 * returns null.
	 */
	public UserKeys loadUserByCredentials() {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		SimpleUserLoginPanel loginWin = SimpleUserLoginPanel.get();
		Map<String, String> creds = (Map<String, String>) ops
				.takeInputBeforeContinue(loginWin, 400, 290);
		if (creds != null) {
			String username = creds.get("username");
			String password = creds.get("password");

			if (username != null
					&& password != null
					&& (!username.equalsIgnoreCase("") || !password
							.equalsIgnoreCase(""))) {
				Object user = new OpenShopOperation(username, password).operate();
				if (user != null) {
					UserKeys key = (UserKeys) user;
					if (key.getActivated() && !key.getFired()) {
						return key;
					}
				}
			}
		}
		ops.notifyBeforeContinue(L.say(
				"Could Not Validate This User Based On The Provided Credentials. Please Try Again",
				new String[] { "" }));
		return null;
	}

	/**
	 * isAdmin and the three checks after it compare the exact role of the current user, so a user
	 * with the admin role is not counted as accounts, inventory or manager.
	 */
	public boolean isAdmin() {
		if (loadCurrentUser() == null) {
			return false;
		}
		return loadCurrentUser().getRoleName() == KeyType.ADMIN_KEY;
	}
	public boolean isAccounts() {
		if (loadCurrentUser() == null) {
			return false;
		}
		return loadCurrentUser().getRoleName() == KeyType.ACCOUNTS_KEY;
	}
	public boolean isInventory() {
		if (loadCurrentUser() == null) {
			return false;
		}
		return loadCurrentUser().getRoleName() == KeyType.INVENTORY_KEY;
	}
	public boolean isManager() {
		if (loadCurrentUser() == null) {
			return false;
		}
		return loadCurrentUser().getRoleName() == KeyType.MANAGER_KEY;
	}

	/**
	 * Stored under the action's module key, so any attribute with the same name is replaced.
	 */
	public void bindAction(HAMAction action) {
		putKey(action.getModuleKey(), action);
	}

	public HAMAction getAction(String moduleName) {
		return (HAMAction) openKey(moduleName);
	}

    public String getNameOfUser(){
        UserKeys uid=loadCurrentUser();
        return uid.getFullname();
    }

    public String getAdminName(){
        UserKeys uid = new LoadAdminUserOperation().operate();
        return uid.getFullname();
    }

    /**
     * One list per UIPropagationMode, filled by initUIListeners. The lists are plain LinkedLists,
     * and the propagate methods copy them before iterating.
     */
    private final EnumMap<UIPropagationMode,List<UIPropagationListener>> uiListeners =
             new EnumMap(UIPropagationMode.class);
    
    private ShopProfile profile;

    private void initUIListeners() {
         UIPropagationMode[] modes = UIPropagationMode.values();
         for(UIPropagationMode mode : modes){
            uiListeners.put(mode, new LinkedList());
        }
    }

    /**
     * An empty element id addresses every listener of the mode.
     */
    public void propagateToUIListeners(final Object reference,final UIPropagationMode mode){
        propagateToUIListeners("",reference, mode);
    }

    /**
     * A listener already in the list, compared by equals, is not added twice.
     */
    public void registerPropagationEvent(UIPropagationMode mode, UIPropagationListener listener){
        List<UIPropagationListener> listeners  = uiListeners.get(mode);
        System.out.println("Registering..."+mode+", "+listeners);
        if(listeners.contains(listener)){
            System.out.println("Already available...");
        }else
        listeners.add(listener);
    
    }

    /**
     * Replays a stored NotificationAlerts as a UI event. The signal type must name a
     * UIPropagationMode, and the reference is reloaded from the stored class name and numeric id.
     * One pool task then calls every listener of that mode in turn. Alerts without a class name
     * are dropped; an unknown mode, a non-numeric id or a failed load ends in the printed stack
     * trace.
     */
    public void propagateLocalToUIListeners(NotificationAlerts alert){
        String signal =  alert.getSignalType();
        try{
            final UIPropagationMode mode = UIPropagationMode.valueOf(signal);
            String classname = alert.getMsgClassType();
            if(classname == null){
                return;
            }
            Class entityClass = Class.forName(classname);
            Long entityId = new Long(alert.getSignalRefId());
            DefaultLoadByIdentityOperation loadOperation = new DefaultLoadByIdentityOperation(entityId, entityClass);
            final Object reference = loadOperation.operate();
            Runnable run = new Runnable(){
                public void run(){
                    List<UIPropagationListener> listeners  = new ArrayList(uiListeners.get(mode));
                    for(final UIPropagationListener uIPropagationListener : listeners){
                        if(uIPropagationListener == null) continue;
                        uIPropagationListener.onUIEventPropagated(reference, mode);
                    }
                }
            };
            getSystemThreadService().submit(run);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each non-null listener of the mode gets its own pool task, so listeners run off the calling
     * thread and their delivery order is not fixed. Both branches below do the same work, so
     * whether a listener's propagation id matches elementId does not change what it receives.
     */
    public void propagateToUIListeners(final String elementId,final Object reference,final UIPropagationMode mode){
        List<UIPropagationListener> listeners  = new ArrayList(uiListeners.get(mode));
        
        for(final UIPropagationListener uIPropagationListener : listeners){
            if(uIPropagationListener == null) continue;
            if(elementId.equalsIgnoreCase("") || !uIPropagationListener.getPropagationId().equalsIgnoreCase(elementId))
            {
                Runnable run =  new Runnable(){
                    public void run(){
                        uIPropagationListener.onUIEventPropagated(reference, mode);
                    }
                };
                getSystemThreadService().submit(run);
                // For INVOICE_ALERT, POS_TERMINAL_REQUEST and POS_TERMINAL_RESPONSE, an
                // unprocessed NotificationAlerts is also saved for every listener notified. It
                // carries elementId as the reference id and the reference's class name, which is
                // the form propagateLocalToUIListeners reads back.
                if(mode == UIPropagationMode.INVOICE_ALERT ||
                    mode == UIPropagationMode.POS_TERMINAL_REQUEST  ||
                    mode == UIPropagationMode.POS_TERMINAL_RESPONSE )
                {
                    NotificationAlerts alerts = new NotificationAlerts();
                    alerts.setProcessed(Boolean.FALSE);
                    alerts.setItemBatchId(CommonRandomNoUtils.getRandomUUID());
                    alerts.setSignalType(mode.name());
                    alerts.setSignalRefId(elementId);
                    alerts.setTriggered(Boolean.TRUE);
                    alerts.setDueTime(new Date());
                    alerts.setDueDate(new Date());
                    if(reference!= null)
                        alerts.setMsgClassType(reference.getClass().getName());
                    new DefaultSaveDataOperation(alerts).operate();
                }
                continue;
            }
            
            
            Runnable run =  new Runnable(){
                public void run(){
                    uIPropagationListener.onUIEventPropagated(reference, mode);
                }
            };
            getSystemThreadService().submit(run);
            if(mode == UIPropagationMode.INVOICE_ALERT ||
                mode == UIPropagationMode.POS_TERMINAL_REQUEST  ||
                mode == UIPropagationMode.POS_TERMINAL_RESPONSE )
            {
                NotificationAlerts alerts = new NotificationAlerts();
                alerts.setProcessed(Boolean.FALSE);
                alerts.setItemBatchId(CommonRandomNoUtils.getRandomUUID());
                alerts.setSignalType(mode.name());
                alerts.setSignalRefId(elementId);
                alerts.setTriggered(Boolean.TRUE);
                alerts.setDueTime(new Date());
                alerts.setDueDate(new Date());
                if(reference!= null)
                    alerts.setMsgClassType(reference.getClass().getName());
                new DefaultSaveDataOperation(alerts).operate();
            }
        }
    }
    
    /**
     * Queues the plug at the bottom of the shared background executor model.
     */
    public void startEvent(SpikeActivityPlug oldPlugs){
        backgroundProcessExecModel.addEventPlugAtBottom(oldPlugs);
    }
    
    /**
     * The panel is both given the plug and registered for its completion, so it hears when the
     * plug finishes.
     */
    public HABackgroundProcessPanel createProcessPanel(SpikeActivityPlug oldPlugs){
        HABackgroundProcessPanel bpanel = new HABackgroundProcessPanel();
        bpanel.addProcessPlug(oldPlugs);
        oldPlugs.addProcessCompletionListener(bpanel);
        return bpanel;
    }

    /**
     * Mobile numbers are extracted from the licence's account mobile field, and a broadcast with a
     * fresh UUID code is saved; nothing is sent here directly.
     */
    public void notifyAdmin(String lmessage,String eventId){
        LINT lic = getLicense();
        final List<String> foundNumbers=   CommonDataUtils.filterGsmFromDump(lic.getAccountMobile());
        String code=CommonRandomNoUtils.getRandomUUID();
        final BroadcastScheduleManager bsm = new BroadcastScheduleManager("SHOP ALERT!",lmessage,foundNumbers,new Date(),eventId,code);
        bsm.saveCast();
    }


    /**
     * Covers three cases: no licence, an expired renewal date, or a remaining time shown through
     * DateDuration. In debug mode each message ends with "- debug-mode".
     */
    public String getServiceStatusMessage(){
        LINT lic = getLicense();
        if(lic== null){
            return L.say("Service Unregistered or License not found. Begin your registration or restoration now #1",new String[]{isDebug()?"- debug-mode":""});
        }
        Date expire = this.getNextLicenseRenewalDate();
        DateDuration dd1 = new DateDuration(new Date(),expire,true);

        if(CommonDateUtils.hasDatePassed(expire)){
             return L.say("Service subscription expired. Pls renew now at https://retail-app.example/web #1",new String[]{isDebug()?"- debug-mode":""});
        }
        return L.say("Service subscription expires in #1 #2",new String[]{ dd1.toString(),isDebug()?"- debug-mode":""});
    }

    /**
     * Resolved once from the local host name and then reused; a failed lookup is logged and leaves
     * the id null.
     */
    public String getTerminalId() {
        if(terminalId == null){
            try {
                terminalId = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException unknownHostException) {
                Global.log(this,unknownHostException);
            }
        }
        return terminalId;
    }

    

    /**
     * Worked example: a counter value of 42 becomes "42", and padBefore to one character more than
     * its own length gives "042". With shop id "S1", user id 7, account id 3 and a random
     * two-character seed "ab", the result is "S1-73ab-042". A logged-in user is required.
     */
    public final String createTransactionNo(ShopAccountType accType){
        final AtomicRecordCounter table =
            new AtomicDataCounterOperation(accType.name()).operate();
        final String seq=table.getCountSequence().toString();
        final int seqLen = seq.length();
        final String padded = CommonDataUtils.padBefore(seq,seqLen +1,'0');
        final UserKeys uid = UIContext.get().loadCurrentUser();
        final String  userIdStr =String.valueOf(uid.getId()); 
        // Falls back to the ShopInfo shop id only when the licence has none; if both are missing,
        // the text "null" starts the number.
        String  globalShopId = getLicense().getShopId();
        if(globalShopId== null){
            ShopInfo si = this.loadShopInfo();
            if(si!= null){
                globalShopId= si.getShopId();
            }
        }

        

        String tidseed=CommonRandomNoUtils.generateKey(2);
        
        return globalShopId+"-"+userIdStr+""+accType.getAccountId()+""+tidseed+"-"+padded;
    }

    /**
     * Builds the same prefix as createTransactionNo without the counter part, so no counter value
     * is consumed; the random seed makes two calls differ.
     */
    public final String createTransactionNoPrefix(ShopAccountType accType){
        final UserKeys uid = UIContext.get().loadCurrentUser();
        final String  userIdStr =String.valueOf(uid.getId()); 
        String  globalShopId = getLicense().getShopId();
        if(globalShopId== null){
            ShopInfo si = this.loadShopInfo();
            if(si!= null){
                globalShopId= si.getShopId();
            }
        }

     
        String tidseed=CommonRandomNoUtils.generateKey(2);
        return globalShopId+"-"+userIdStr+""+accType.getAccountId()+""+tidseed;
    }
    

    /**
     * Consumes one value of the account type's counter and returns it with a leading zero, so 42
     * gives "042".
     */
    public final String createTransactionNoPadded(ShopAccountType accType){
        final AtomicRecordCounter table =
            new AtomicDataCounterOperation(accType.name()).operate();
        final String seq=table.getCountSequence().toString();
        final int seqLen = seq.length();
        return CommonDataUtils.padBefore(seq,seqLen +1,'0');
    }

    /**
     * Gives "<account id>-0<count>", for example "3-042", with no shop or user part.
     */
    public final String createTransactionNoShort(ShopAccountType accType){
        final AtomicRecordCounter table =
            new AtomicDataCounterOperation(accType.name()).operate();

        final String seq=table.getCountSequence().toString();
        final int seqLen = seq.length();
        final String padded = CommonDataUtils.padBefore(seq,seqLen +1,'0');

        UIContext.get().loadCurrentUser();
        return accType.getAccountId()+"-"+padded;
    }


     /**
      * Uses the given user instead of the logged-in one and adds no random seed, for example
      * "S1-73-042".
      */
     public final  String  createTransactionNo(UserKeys uid,ShopAccountType accType){
        final AtomicRecordCounter table =
            new AtomicDataCounterOperation(accType.name()).operate();
        final String seq=table.getCountSequence().toString();
        final int seqLen = seq.length();
        final String padded = CommonDataUtils.padBefore(seq,seqLen +1,'0');
        String  globalShopId = getLicense().getShopId();
        if(globalShopId== null){
            ShopInfo si = this.loadShopInfo();
            if(si!= null){
                globalShopId= si.getShopId();
            }
        }
        final String userIdStr =String.valueOf(uid.getId()); 
        return globalShopId+"-"+userIdStr+""+accType.getAccountId()+"-"+padded;
    }

    /*
        Takes the next value of the counter named by the tag, pads it to five digits
        and prefixes it with the shop id of the license.
     */
    public String createSequenceTransactionNo(String tag) {
        // Unlike the other builders, this one has no fallback to the ShopInfo shop id. For
        // example, a tag counter of 42 with shop id "S1" gives "S100042".
        AtomicDataCounterOperation atom = new AtomicDataCounterOperation(tag);
        final AtomicRecordCounter counter =atom.operate();
        Long count = counter.getCountSequence();
        String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(),5);
        LINT l = getLicense();
        String storeId = l.getShopId();
        return storeId+padded;
    }

    /**
     * Uses the full createTransactionNo format and shares the CUSTOMER_CASH_ACCOUNT counter with
     * createCustomerRef, so a call to either advances the same counter.
     */
    public String createShortCustomerRef() {
        return createTransactionNo(ShopAccountType.CUSTOMER_CASH_ACCOUNT);
    }

    /**
     * The account type is not used. The padded part comes from a counter keyed by today's date, so
     * all account types share it for the day.
     */
    public final String simpleTransactId(ShopAccountType accType){
        final String padded =new AtomicDataCounterOperation.AtomicDayCounterOperation(new Date()).operate();
        String  globalShopId = getLicense().getShopId();
        if(globalShopId== null){
            ShopInfo si = this.loadShopInfo();
            if(si!= null){
                globalShopId= si.getShopId();
            }
        }
        return globalShopId+padded;
    }


    /**
     * The count is padded on the left to five characters, so 42 with shop id "S1" gives
     * "S1-00042".
     */
    public final String simpleDashedTransactId(ShopAccountType accType){
        final AtomicRecordCounter table =
            new AtomicDataCounterOperation(accType.name()).operate();
        final String padded = CommonDataUtils.padBefore(table.getCountSequence().toString(),5,'0');
        String  globalShopId = getLicense().getShopId();
        if(globalShopId== null){
            ShopInfo si = this.loadShopInfo();
            if(si!= null){
                globalShopId= si.getShopId();
            }
        }
        return globalShopId+"-"+padded;
    }


    /**
     * Each call consumes a SALES_ACCOUNT counter value.
     */
    public String generateSalesRef() {
        return createTransactionNo(ShopAccountType.SALES_ACCOUNT);
    }

    public String generateDelegateRef() {
        return this.simpleTransactId(ShopAccountType.BRANCH_INVENTORY);
    }

    // Marks the current user as busy and records a login work log the first time.
    public final void renewTimeOut(){
        // Keys already marked BUSY return early, so the login work log is written only when the
        // status was something else, such as "OFF" after logout.
        UserKeys key = loadCurrentUser();
        if(key == null){
            return;
        }
        key.getIdleTimeOut().intValue();
        if(key.getStatus().equalsIgnoreCase("BUSY")){
            return;
        }
        key.setStatus("BUSY");
        new DefaultUpdateDataOperation(key).operate();
        generateWorkTag(key);
    }

    /**
     * The 25-character work id is kept under "LOGIN_TAG", and logoutUser uses it to find and close
     * this log. A new tag therefore replaces the one that logout would otherwise have closed.
     */
    private void generateWorkTag(UserKeys key){
        WorkLog wlog = new WorkLog();
        String workId = CommonRandomNoUtils.generateKey(25);
        wlog.setWorkId(workId);
        wlog.setWorkStartTime(new Date());
        wlog.setWorkEndTime(new Date());
        wlog.setWorkLogType("WORK_LOGIN");
        AddWorkLogToUserOperation addWorkLog = new AddWorkLogToUserOperation(wlog, key.getId());
        addWorkLog.operate();
        putKey("LOGIN_TAG", workId);
    }

     public Boolean hasRole(String roleKey) {
        UserKeys uk = this.loadCurrentUser();
        return hasRole(uk, roleKey);
    }

    /**
     * A null user has no roles and an admin key has every role; other users are checked through
     * RoleManagement.
     */
    public Boolean hasRole(UserKeys uk, String roleKey) {
        if (uk == null) {
            return false;
        }
        if(uk.getRoleName() == KeyType.ADMIN_KEY)
            return true;
        Boolean allowed = new RoleManagement.DoesUserHaveRole(roleKey, uk).operate();
        return allowed;
    }

    /**
     * Built once per action group and cached under "MOD_" plus the group name, using the user and
     * licence current at that moment. Logout's removeAll drops the cache, so the next user gets a
     * new list.
     */
    public ActionPermissionCheckLinkedList createActionGroupForUser(String actionGroup) {
         ActionPermissionCheckLinkedList actionLinks = (ActionPermissionCheckLinkedList) openKey("MOD_" + actionGroup);
        if (actionLinks == null) {
            actionLinks = new ActionPermissionCheckLinkedList(loadCurrentUser(), getLicense());
            putKey("MOD_" + actionGroup, actionLinks);
        }
        return actionLinks;
    }

    /**
     * Only subscription accounts can be overdue; other account types return false even after the
     * renewal date.
     */
    public boolean isSubscriptionPassed(){
        LINT license = getLicense();
        return CommonDateUtils.hasDatePassed(license.getNextLicenseRenewalDate()) && isSubcriptionAccount();
        
    }

    /**
     * Days from now to the renewal date, as counted by CommonDateUtils.
     */
    public int getDaysRemainToSubscription(){
        LINT license = getLicense();
        int days= CommonDateUtils.countDaysBetweenDates(new Date(),license.getNextLicenseRenewalDate());
        return days;
    }

    public boolean hasSubscriptionPassed(){
        LINT license = getLicense();
        return CommonDateUtils.hasDatePassed(license.getNextLicenseRenewalDate());
    }

    /**
     * Counts only a classic subscription whose renewal date has not passed; basic subscriptions
     * return false.
     */
    public boolean isCurrentlySubscribed(){
        LINT license = getLicense();
        if (CommonDateUtils.hasDatePassed(license.getNextLicenseRenewalDate())){
            return false;
        } else
            return this.isSubcriptionClassicAccount();
    
    }
    /**
     * Profile resource bundle loaded at login and by getProfile; the stock label methods fall back
     * to empty labels while it is null.
     */
    private ResourceBundle bundle;

    /**
     * Checks run in a fixed order and the first failure is returned: expired subscription,
     * inactive non-admin, fired, missing role, then the opening and closing policies for
     * non-admins. On success the key's login fields are saved and the user, roles, first ShopInfo
     * row, work tag and its store are stored. The profile and bundle are then loaded and LOGIN is
     * propagated. A null key gives WRONG_KEY.
     */
    public LoginStatus loginAUser(UserKeys key) {

        if (key != null) {

            LINT license = this.getLicense();
            if (CommonDateUtils.hasDatePassed(license.getNextLicenseRenewalDate()) && this.isSubcriptionAccount()) {
                return LoginStatus.SUBSCRIPTION_DUE;
            }


            if (key.getActivated() == false && key.getRoleName() != KeyType.ADMIN_KEY) {
                Global.log(this, "User Not Permitted To Login");
                return LoginStatus.NOT_ACTIVATED;
            }
            if (key.getFired()) {
                Global.log(this, "user no longer a staff");
                return LoginStatus.NOT_OPERATIONAL;
            }
            if (key.getRoleName() == null) {
                return LoginStatus.NOT_OPERATIONAL;
            }
            // When the opening policy is on, the weekend opening time replaces the daily one on
            // weekends. A missing time for that day refuses non-admin users, just like a time
            // still in the future.
            boolean checkTimeForLogin = domainBinder.getBool("admin.policy.refuse.sales.beforeopening", false);
            if (checkTimeForLogin && key.getRoleName() != KeyType.ADMIN_KEY) {

                Date openTime = domainBinder.getDate("admin.policy.sales.dailyopening", null);
                if (CommonDateUtils.isWeekend()) {
                    openTime = domainBinder.getDate("admin.policy.sales.weekendopening", null);
                }

                Global.log(this, "opening time: " + openTime);
                if (openTime == null && key.getRoleName() != KeyType.ADMIN_KEY) {
                    Global.log(this, "Null Key: " + openTime);
                    return LoginStatus.SHOP_OPENING_TIME_NOT_REACHED;
                } else if (openTime.after(new Date()) && key.getRoleName() != KeyType.ADMIN_KEY) {
                    Global.log(this, "Pass Time: " + openTime);
                    return LoginStatus.SHOP_OPENING_TIME_NOT_REACHED;
                }
            }
            // When no closing times are stored, both closing keys fall back to today at 18:01.
            Date operationClose = CommonDateUtils.getTodayAt(18, 1);
            boolean checkCloseTime = domainBinder.getBool("admin.policy.refuse.sales.beyondclosing", false);
            if (checkCloseTime && key.getRoleName() != KeyType.ADMIN_KEY) {

                Date closeTime = domainBinder.getDate("admin.policy.sales.dailyclosing", operationClose);
                if (CommonDateUtils.isWeekend()) {
                    closeTime = domainBinder.getDate("admin.policy.sales.weekendclosing", operationClose);
                }

                if (closeTime == null && key.getRoleName() != KeyType.ADMIN_KEY) {
                    return LoginStatus.SHOP_CLOSING_TIME_NOT_REACHED;
                } else if (closeTime.after(new Date()) && key.getRoleName() != KeyType.ADMIN_KEY) {
                    return LoginStatus.SHOP_CLOSING_TIME_NOT_REACHED;
                }
            }
            // Roles are loaded fresh from storage and only logged here before being stored under
            // "USER_ROLES".
            List<UserRole> currentUserRoleList = new RoleManagement.ListRolesForUserOperation(key).operate();
            for (UserRole userRole : currentUserRoleList) {
                Global.log(this, "Roles: " + userRole.getActionKey());
            }

            if (!DateUtils.isSameDay(key.getFirstTimeLoginToday(), new Date())) {
                key.setFirstTimeLoginToday(new Date());
            }

            domainBinder.set("last.login", key.getLastLoginTime());

            key.setLastLoginTime(new Date());

            try {
                terminalId = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException e) {
            }


            key.setLastLoginTerminal(terminalId);

            key.setStatus("BUSY");



            DefaultUpdateDataOperation operation = new DefaultUpdateDataOperation(key);
            operation.operate();

            key.getIdleTimeOut().intValue();


            putKey("USER", key);
            putKey("USER_ROLES", currentUserRoleList);

            // fetch shop data
            List<ShopInfo> shops = new ListAllShopInfoOperation().operate();
            // Only the first ShopInfo row is used, and the store is then loaded for that row's id.
            ShopInfo info = shops.get(0);
            generateWorkTag(key);
            putKey("SHOP_INFO", info);

            // load the related store
            SalesStore store = new LoadSalesStoreForShopOperation(info.getId()).operate();
            putKey("STORE_INFO", store);

            // configure specific profile
            Global.log(this, info.getShopClassify());
            // A profile saved under "object.store.classification" overrides the one derived from
            // the shop's own classification. The shop object's classification is then set to the
            // chosen profile's key, in memory only.
            profile = (ShopProfile) domainBinder.getObject("object.store.classification",
                    ShopProfile.loadProfileWithStorageKey(info.getShopClassify()));

            Global.log(this, profile.name());
            info.setShopClassify(profile.getStorageKey());

            bundle = profile.loadBundle();
            // send login prop
            propagateToUIListeners(key, UIPropagationMode.LOGIN);
            return LoginStatus.OK;
        } else {
            return LoginStatus.WRONG_KEY;
        }
    }

    /**
     * Logs in the stored admin without a password; when none exists, a default admin and store are
     * created and the generated password is shown once. The remaining steps match loginAUser with
     * two differences. The opening and closing policies are entered for every key, with the admin
     * exemption applied inside, and a failed host lookup, like any other exception, returns
     * DATABASE_ERROR.
     */
    public LoginStatus forceAdminloginUser() {
        try {
            UserKeys key = new LoadAdminUserOperation().operate(); // load the existing admin key, if any
            System.out.println("ADMIN KEY>>> " + key);
            LINT license = this.getLicense();
            String spikeId = UIContext.get().getSpikeLicenseId();
            if (key == null) {
                CreateDefaultAdminAndStoreOperation createdef = new CreateDefaultAdminAndStoreOperation(license, spikeId);
                key = createdef.operate();
                NiceDialogInteractionManager.alertInfo("Default Local Admin Password Reset to: " + key.getPassword() + " : Change immediately.");
            }

            if (key != null) {

                if (CommonDateUtils.hasDatePassed(license.getNextLicenseRenewalDate()) && this.isSubcriptionAccount()) {
                    return LoginStatus.SUBSCRIPTION_DUE;
                }

                if (!key.getActivated() && key.getRoleName() != KeyType.ADMIN_KEY) {
                    Global.log(this, "User Not Permitted To Login");
                    return LoginStatus.NOT_ACTIVATED;
                }
                if (key.getFired()) {
                    Global.log(this, "user no longer a staff");
                    return LoginStatus.NOT_OPERATIONAL;
                }
                if (key.getRoleName() == null) {
                    return LoginStatus.NOT_OPERATIONAL;
                }
                boolean checkTimeForLogin = domainBinder.getBool("admin.policy.refuse.sales.beforeopening", false);
                if (checkTimeForLogin) {

                    Date openTime = domainBinder.getDate("admin.policy.sales.dailyopening", null);
                    if (CommonDateUtils.isWeekend()) {
                        openTime = domainBinder.getDate("admin.policy.sales.weekendopening", null);
                    }

                    Global.log(this, "opening time: " + openTime);
                    if (openTime == null && key.getRoleName() != KeyType.ADMIN_KEY) {
                        Global.log(this, "Null Key: " + openTime);
                        return LoginStatus.SHOP_OPENING_TIME_NOT_REACHED;
                    } else if (openTime.after(new Date()) && key.getRoleName() != KeyType.ADMIN_KEY) {
                        Global.log(this, "Pass Time: " + openTime);
                        return LoginStatus.SHOP_OPENING_TIME_NOT_REACHED;
                    }
                }
                Date operationClose = CommonDateUtils.getTodayAt(18, 1);
                boolean checkCloseTime = domainBinder.getBool("admin.policy.refuse.sales.beyondclosing", false);
                if (checkCloseTime) {

                    Date closeTime = domainBinder.getDate("admin.policy.sales.dailyclosing", operationClose);
                    if (CommonDateUtils.isWeekend()) {
                        closeTime = domainBinder.getDate("admin.policy.sales.weekendclosing", operationClose);
                    }

                    if (closeTime == null && key.getRoleName() != KeyType.ADMIN_KEY) {
                        return LoginStatus.SHOP_CLOSING_TIME_NOT_REACHED;
                    } else if (closeTime.after(new Date()) && key.getRoleName() != KeyType.ADMIN_KEY) {
                        return LoginStatus.SHOP_CLOSING_TIME_NOT_REACHED;
                    }
                }
                List<UserRole> currentUserRoleList = new RoleManagement.ListRolesForUserOperation(key).operate();
                for (UserRole userRole : currentUserRoleList) {
                    Global.log(this, "Roles: " + userRole.getActionKey());
                }

                if (!DateUtils.isSameDay(key.getFirstTimeLoginToday(), new Date())) {
                    key.setFirstTimeLoginToday(new Date());
                }

                domainBinder.set("last.login", key.getLastLoginTime());

                key.setLastLoginTime(new Date());

                terminalId = InetAddress.getLocalHost().getHostName();
                key.setLastLoginTerminal(terminalId);

                key.setStatus("BUSY");

                DefaultUpdateDataOperation operation = new DefaultUpdateDataOperation(key);
                operation.operate();

                key.getIdleTimeOut().intValue();

                putKey("USER", key);
                putKey("USER_ROLES", currentUserRoleList);

                // fetch shop data

                List<ShopInfo> shops = new ListAllShopInfoOperation().operate();
                ShopInfo info = shops.get(0);
                generateWorkTag(key);
                putKey("SHOP_INFO", info);

                // load the related store
                SalesStore store = new LoadSalesStoreForShopOperation(info.getId()).operate();
                putKey("STORE_INFO", store);

                // configure specific profile
                Global.log(this, info.getShopClassify());
                profile = (ShopProfile) domainBinder.getObject("object.store.classification",
                        ShopProfile.loadProfileWithStorageKey(info.getShopClassify()));

                Global.log(this, profile.name());
                info.setShopClassify(profile.getStorageKey());

                bundle = profile.loadBundle();
                // send login prop
                propagateToUIListeners(key, UIPropagationMode.LOGIN);
                return LoginStatus.OK;

            } else {
                return LoginStatus.WRONG_KEY;
            }
        } catch (Exception e) {
            Global.log(this, e);
            return LoginStatus.DATABASE_ERROR;
        }
    }

    /**
     * Resolves the key from the entered credentials, then follows loginAUser step by step. Any
     * exception, including an unresolvable host name, returns DATABASE_ERROR, and unknown
     * credentials give WRONG_KEY.
     */
    public LoginStatus loginUser(final String username, final char[] password) {
        try {
            UserKeys key = new OpenShopOperation(username, new String(password)).operate();

            if (key != null) {

                LINT license = this.getLicense();
                if (CommonDateUtils.hasDatePassed(license.getNextLicenseRenewalDate()) && this.isSubcriptionAccount()) {
                    return LoginStatus.SUBSCRIPTION_DUE;
                }


                if (key.getActivated() == false && key.getRoleName() != KeyType.ADMIN_KEY) {
                    Global.log(this, "User Not Permitted To Login");
                    return LoginStatus.NOT_ACTIVATED;
                }
                if (key.getFired()) {
                    Global.log(this, "user no longer a staff");
                    return LoginStatus.NOT_OPERATIONAL;
                }
                if (key.getRoleName() == null) {
                    return LoginStatus.NOT_OPERATIONAL;
                }
                boolean checkTimeForLogin = domainBinder.getBool("admin.policy.refuse.sales.beforeopening", false);
                if (checkTimeForLogin && key.getRoleName() != KeyType.ADMIN_KEY) {

                    Date openTime = domainBinder.getDate("admin.policy.sales.dailyopening", null);
                    if (CommonDateUtils.isWeekend()) {
                        openTime = domainBinder.getDate("admin.policy.sales.weekendopening", null);
                    }

                    Global.log(this, "opening time: " + openTime);
                    if (openTime == null && key.getRoleName() != KeyType.ADMIN_KEY) {
                        Global.log(this, "Null Key: " + openTime);
                        return LoginStatus.SHOP_OPENING_TIME_NOT_REACHED;
                    } else if (openTime.after(new Date()) && key.getRoleName() != KeyType.ADMIN_KEY) {
                        Global.log(this, "Pass Time: " + openTime);
                        return LoginStatus.SHOP_OPENING_TIME_NOT_REACHED;
                    }
                }
                Date operationClose = CommonDateUtils.getTodayAt(18, 1);
                boolean checkCloseTime = domainBinder.getBool("admin.policy.refuse.sales.beyondclosing", false);
                if (checkCloseTime && key.getRoleName() != KeyType.ADMIN_KEY) {

                    Date closeTime = domainBinder.getDate("admin.policy.sales.dailyclosing", operationClose);
                    if (CommonDateUtils.isWeekend()) {
                        closeTime = domainBinder.getDate("admin.policy.sales.weekendclosing", operationClose);
                    }

                    if (closeTime == null && key.getRoleName() != KeyType.ADMIN_KEY) {
                        return LoginStatus.SHOP_CLOSING_TIME_NOT_REACHED;
                    } else if (closeTime.after(new Date()) && key.getRoleName() != KeyType.ADMIN_KEY) {
                        return LoginStatus.SHOP_CLOSING_TIME_NOT_REACHED;
                    }
                }
                List<UserRole> currentUserRoleList = new RoleManagement.ListRolesForUserOperation(key).operate();
                for (UserRole userRole : currentUserRoleList) {
                    Global.log(this, "Roles: " + userRole.getActionKey());
                }

                if (!DateUtils.isSameDay(key.getFirstTimeLoginToday(), new Date())) {
                    key.setFirstTimeLoginToday(new Date());
                }

                domainBinder.set("last.login", key.getLastLoginTime());

                key.setLastLoginTime(new Date());

                terminalId = InetAddress.getLocalHost().getHostName();
                key.setLastLoginTerminal(terminalId);

                key.setStatus("BUSY");

                DefaultUpdateDataOperation operation = new DefaultUpdateDataOperation(key);
                operation.operate();

                key.getIdleTimeOut().intValue();

                putKey("USER", key);
                putKey("USER_ROLES", currentUserRoleList);

                // fetch shop data

                List<ShopInfo> shops = new ListAllShopInfoOperation().operate();
                ShopInfo info = shops.get(0);
                generateWorkTag(key);
                putKey("SHOP_INFO", info);

                // load the related store
                SalesStore store = new LoadSalesStoreForShopOperation(info.getId()).operate();
                putKey("STORE_INFO", store);

                // configure specific profile
                Global.log(this, info.getShopClassify());
                profile = (ShopProfile) domainBinder.getObject("object.store.classification",
                        ShopProfile.loadProfileWithStorageKey(info.getShopClassify()));

                Global.log(this, profile.name());
                info.setShopClassify(profile.getStorageKey());

                bundle = profile.loadBundle();
                // send login prop
                propagateToUIListeners(key, UIPropagationMode.LOGIN);
                return LoginStatus.OK;

            } else {
                return LoginStatus.WRONG_KEY;
            }
        } catch (Exception e) {
            Global.log(this, e);
            return LoginStatus.DATABASE_ERROR;
        }
    }

    /**
     * Prefers the stored classification over the one chosen at login and reloads the bundle on
     * each call, so label lookups follow the latest profile.
     */
    public ShopProfile getProfile() {
        ShopProfile shopProfile = (ShopProfile) domainBinder.getObject("object.store.classification", profile);
        bundle = shopProfile.loadBundle();
        return shopProfile;
    }

    /**
     * Copies the trade currency from the domain settings to the first ShopInfo row and to the
     * licence's default currency and country. It saves the licence first, then the shop row,
     * refreshes "SHOP_INFO" and fires LICENSE_UPDATED with the currency.
     */
    public void updateMoney() {
        List<ShopInfo> shops = new ListAllShopInfoOperation().operate();
        ShopInfo info = shops.get(0);
        Money smoney = (Money) domainBinder.getObject("object.inventory.currency.trade");
        info.setSalesCurrency(smoney);
        LINT lint = this.getLicense();
        lint.setDefaultCurrency(smoney.getCcCode());
        lint.setCountry(smoney.getCountryISOCode());
        this.saveLicense(lint);
        DefaultUpdateDataOperation operation = new DefaultUpdateDataOperation(info);
        operation.operate();
        putKey("SHOP_INFO", info);
        propagateToUIListeners("", smoney, UIPropagationMode.LICENSE_UPDATED);
    }

    /**
     * Propagates LOGOUT with the current time text as the reference.
     */
    public Boolean logoutUser(String reason) {
        return logoutUser(reason, true);
    }

    public Boolean logoutUser(String reason, boolean propagate) {
        return logoutUser(reason, CommonDateUtils.formatTime(new Date()), UIPropagationMode.LOGOUT, propagate);
    }

    public Boolean logoutUser(String reason, Object propagationObject, UIPropagationMode propagation) {
        return logoutUser(reason, CommonDateUtils.formatTime(new Date()), UIPropagationMode.LOGOUT, true);
    }

    /**
     * Carts are emptied together with their temporary audit first. If the user cannot be reloaded,
     * the method returns false at once and leaves every attribute in place. Failures while
     * updating the user or closing the work log are ignored, and logout continues.
     */
    public Boolean logoutUser(String reason, Object propagationObject, UIPropagationMode propagation, boolean propagate) {

        emptyAllCarts(true);

        // mark the user as off and close the work log
        try {
            UserKeys key = this.reloadCurrentUser();
            if (key == null) {
                return false;
            }
            key.setStatus("OFF");
            DefaultUpdateDataOperation operation = new DefaultUpdateDataOperation(key);
            operation.operate();

            // A technical key is deactivated at every logout, so it works for a single session
            // until someone reactivates it.
            if (key.getRoleName() == KeyType.TECHNICAL_KEY) {
                // deactivate key if it is a technical key
                key.setActivated(false);

                operation = new DefaultUpdateDataOperation(key);
                operation.operate();

            }
            // The log opened by generateWorkTag at login is found through the "LOGIN_TAG"
            // attribute and closed with the reason and the end time.
            WorkLog wlog = new AddWorkLogToUserOperation.LoadWorkLogByTagOperation(this.openKey("LOGIN_TAG").toString()).operate();
            wlog.setWorkComments("Logged Out; " + reason);
            wlog.setWorkEndTime(new Date());
            operation = new DefaultUpdateDataOperation(wlog);
            operation.operate();

        } catch (Exception e) {
            // ignore any failure while updating the user or work log
        }

        removeKey("UI_INVENTORY");
        removeKey("SHOP_INFO");
        removeKey("UI_SALES");
        removeKey("UI_CONFIGURE");
        removeKey("UI_FRONT");
        removeKey("BASKET");
        removeKey("USER");
        removeKey("ROLE_OVERRIDE");
        removeKey("USER_ROLES");
        removeKey("procurement");


        HAUI.get().clearUIs();
        this.clearReferences();
        // removeAll then clears every remaining attribute as well, including "data-status",
        // "NET-STATUS", cached action groups and baskets. isDatabaseReady therefore reports false
        // after logout until "data-status" is put again.
        this.removeAll();
        if (propagate) {
            propagateToUIListeners(propagationObject, propagation);
        }
        return true;
    }

    /**
     * Registers a reference that is cleared on logout.
     */
    public void putRef(WeakReference wf) {
        refs.add(wf);
    }
    private List<WeakReference> refs = new ArrayList<WeakReference>();

    /**
     * You should clean up your UI when you are sure you don't need user
     * anymore,
     */
    public void clearReferences() {
        // WeakReference.clear only empties each reference; the list keeps the cleared references
        // and is never shortened.
        for (WeakReference ref : refs) {
            ref.clear();
        }
    }

    /**
     * The state is stored as the text "TRUE" or "FALSE" under "NET-STATUS", and
     * isInternetFlaggedUp treats an absent entry as down.
     */
    public synchronized void flagInternetState(boolean up) {
        if (up) {
            this.putKey("NET-STATUS", "TRUE");
        } else {
            this.putKey("NET-STATUS", "FALSE");
        }
    }
    /**
     * Fixed identifier that getBTServerAddress returns unchanged.
     */
    private final String btId = "7D5089951EA3435398E44582D4A93798";

    public String getBTServerAddress() {
        return btId;
    }

    public Boolean isInternetFlaggedUp() {
        if (this.openKey("NET-STATUS") == null) {
            return false;
        }
        return this.openKey("NET-STATUS").toString().equalsIgnoreCase("TRUE");
    }
    private String externalBackupLocation;

    public String getExternalBackupLocation() {
        return externalBackupLocation;
    }

    public void setExternalBackupLocation(String externalBackupLocation) {
        this.externalBackupLocation = externalBackupLocation;
    }

    public String getHomeButtonLabel() {
        return "Home";
    }

    /**
     * Returns the licence code of the active licence, not a shop id.
     */
    public String getGlobalShopId() {
        LINT lin = this.getLicense();
        String linCode = lin.getLicenseCode();
        return linCode;
    }

    /**
     * Null when loadShopInfo finds no row or exit has been invoked.
     */
    public String getStoreDataExchangeId() {
        ShopInfo shopInfo = this.loadShopInfo();
        if (shopInfo == null) {
            return null;
        }
        return shopInfo.getDataExchangeId();
    }

    /**
     * The binder key is the licence id followed by ".store.logo", with the bundled logo name as
     * the default. After exit, an empty string is returned without touching the binder.
     */
    public String getLocalLogoPath() {
        if (this.isExitInvoked()) {
            return "";
        }
        return domainBinder.get(this.getLicenseId() + ".store.logo", "harmony_logo48.png");
    }

	private HarmonyHomeFrameable currentFrame;
    private PanelTester tester;
  
	/**
	 * Bank list cached by loadBankRecordsData and emptied by clearBanks.
	 */
	private List<Banks> bankRegMap ;

	private String spikeBankDetails;
	/**
	 * Each successful network login response replaces the advert links.
	 */
	private String advertLink;
	private String advertRedirectLink;
	private String advertLink2;
	private String advertRedirectLink2;

	/**
	 * Every database type other than H2 counts as enterprise.
	 */
	public Boolean isEnterpriseDatabase() {
		DatabaseConnectSettings settings = getDatabaseSettings(this);
		DataTypes dtype = settings.getDbType();
		if(dtype != DataTypes.H2) return Boolean.TRUE;
		return Boolean.FALSE;
	}


	
	/**
	 * The cached "SHOP_INFO" wins. Otherwise the first ShopInfo row is loaded, given the licence's
	 * data exchange id when it has none, and cached after a store connection has been ensured for
	 * that id. The result is null after exit or when the table is empty.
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
            			 sifId = getLicense().getDataExId();
            		 }
        	    	ShopConnection existingConnection = new LoadShopConnectionViaPushOperation(sifId).operate();
        	    	// no connection for this store yet: register it as the local default store
        	    	if(existingConnection == null) {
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
	
	public ShopInfo updateShopInfoId(ShopInfo info) {
		// The licence's data exchange id is copied in, and the row is cached under "SHOP_INFO"
		// before it is persisted.
		info.setDataExchangeId(getLicense().getDataExId());	
		putKey("SHOP_INFO",info);
		new DefaultUpdateDataOperation(info).operate();
		return info;
	}
	/**
	 * Fair lock used only by updateShopInfo to serialize its database writes.
	 */
	private final Lock lock = new ReentrantLock(true); 

	
	/**
	 * putKey calls this when "data-status" becomes "OK". The currency is recomputed at that point,
	 * and SalesPackBean reloads its VAT values.
	 */
	private synchronized void onDatabaseReady(){
		salesCurrency = createDefaultCurrency();
		SalesPackBean.loadVatBasics();

	}
	/**
	 * Null until the database is ready; until then getSalesCurrency falls back to the licence's
	 * default currency code.
	 */
	private Money salesCurrency;
	private Money displayCurrency;
	/**
	 * With the database ready, the trade currency from HADataBinder is used, with a built-in Money
	 * constant as the default. If the binder still yields null, the first ShopInfo row's currency
	 * is returned when set; otherwise the user is alerted and null is returned. Before the
	 * database is ready, the licence's default currency code decides.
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
	 * Persists the cached shop row while holding the lock. Any exception, a failed save or a call
	 * after exit gives false.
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
		
		if(salesCurrency == null){
			LINT l = getLicense();
			 return Money.findByCode(l.getDefaultCurrency());
		}	
		return salesCurrency;
	}
	
	/**
	 * Set only through setDisplayCurrency, and null until then.
	 */
	public Money getDisplayCurrencySymbol() {  
			return  displayCurrency;
	}
	public void setDisplayCurrency(Money displayCurrency) {
		 this.displayCurrency = displayCurrency ;
	}
	

	/**
	 * Compares the given code with the currency's type, ignoring case.
	 */
	public boolean isSalesCurrencySame(String curr){	
		Money money = getSalesCurrency();
		if(curr.equalsIgnoreCase(money.getType()))return true;
		return false;
	}

	/**
	 * The store saved under "STORE_INFO" at login; null before login and after logout.
	 */
	public SalesStore loadStoreSettings() {	
			 return (SalesStore) openKey("STORE_INFO");
	}
	
	/**
	 * Null both for a missing name and for a name stored with a null value.
	 */
	public Object openKey(String keyName) {
		 if (attributes.containsKey(keyName)) {
			return attributes.get(keyName).getObj();
		 }else{
			 return null;
		 }
	}

	public synchronized void removeAll() {
		attributes.clear();	
	}

	/**
	 * Both removal methods drop the entry the same way; this one also holds the context's monitor,
	 * while the other relies only on the map's own lock.
	 */
	public synchronized void removeKey(String keyName) {
		 if (attributes.containsKey(keyName)) {
			 UIKey e = attributes.remove(keyName);		
			 e = null;		
		 }
	}
	
	public void removeKeyNotSync(String keyName) {
		 if (attributes.containsKey(keyName)) {
			 UIKey e = attributes.remove(keyName);
			 e = null;
		 }
	}
	
	
	/**
	 * The name is not used; the frame becomes the one that getDefFrame and getApplicationWindow
	 * return.
	 */
	public void setDefFrame(String name, HarmonyHomeFrameable f) {
		 currentFrame = f;
	}
	
	public void setTestFrame(PanelTester f) {
		tester = f;
	}
	
	/**
	 * After clearing, the next loadBankRecordsData builds the list again.
	 */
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
	 * A non-empty list in memory is returned as is. Otherwise the cached JSON under
	 * "ng_banks_cache" is parsed and sorted. When that cache was empty, the list is fetched and
	 * cached for later calls, but this call still goes on to the bundled "banks-files.cnf". The
	 * bundled entries are not sorted, and a missing resource leaves the list empty.
	 */
	public List<Banks> loadBankRecordsData() {
	if(bankRegMap !=null && !bankRegMap.isEmpty()) return bankRegMap;	
	// Dates in the cached JSON follow the pattern set here, ending in a numeric zone offset such
	// as +0100.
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
			Collections.sort(bankRegMap);
			return bankRegMap;
	    }catch(Exception e) {
		e.printStackTrace();		    	
	    }
	 }
	 
	
	 
	// fall back to the bundled bank list
	if(bankRegMap.isEmpty()) {
	InputStream is = this.getClass().getResourceAsStream("banks-files.cnf");
	if (is == null) return bankRegMap;
	   String madx = CommonFileUtils.readStringFileFromStream(is);
	   Map<String,String> fimaps = MadexParserUtils.stringToHashTable(madx);
	   Set<String> keys = fimaps.keySet();
	   for (String string : keys) {
		    String objStr = fimaps.get(string);
			MadexObject mobject = new MadexObject(objStr);		
			bankRegMap.add((Banks) mobject.mergeWith(new Banks()));
	   }
	}
	   
	return bankRegMap;
	}
	
	
	/**
	 * Returns the lines of the bundled "categories_default" resource, or an empty list when the
	 * resource is missing. Arrays.asList gives a fixed-size list, so callers cannot add or remove
	 * entries.
	 */
	public List<String> loadDefaultCategories() {
		List<String> bankRegMap = new ArrayList<String>();	 
		if(bankRegMap.isEmpty()) {
		InputStream is = this.getClass().getResourceAsStream("categories_default");
		if (is == null) return bankRegMap;
		   String madx = CommonFileUtils.readStringFileWithLinesFromStream(is);
		   String[] wrapLines = madx.split("\\n|\\r|\\r\\n");
		   return Arrays.asList(wrapLines);
		}
		   
		return bankRegMap;
		}

	
	public String getLicenseHostServer() {
		return licenseHostServer;
	}
	public HarmonyWebService getHarmonyService() {
		// The overload ignores the flag, so both forms return the same service.
		return getHarmonyService(false) ;
	}
	
    private String paystackSecretLink ="";
	private HarmonySyncAPIConnector apiConnect;
	private Date serverCloudTime;
	private Date serverRequestCompleteTime;
	/**
	 * Transient, so it is left out when the context is serialized; it is filled from the hex
	 * "ENC_KEY" of a login response.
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

	/**
	 * getNextLicenseRenewalDate copies this lazily from the licence, and each login response's
	 * "NEXT_DATE" overwrites it.
	 */
	private Date nextLicenseRenewalDate;
	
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
	 * For +1 accounts, the parent licence code identifies the transport and the service is marked
	 * logged in before the request is made. The server receives the parent and home licence codes,
	 * the home initial load code, the version and the hardware signature. On success a new parent
	 * licence is built from the response plus the home licence details, saved, and used for the
	 * API connector.
	 */
	public SpikeResponseMap loginToPlusOneHarmonyNetwork() {
		String accountCode = getParentLicense().getLicenseCode();
    	serverTransport.setHarmonyId(accountCode);
    	serviceLocal.setLoggedIn(true);
    	
		LINT l = getHomeLicense();
        // Without a home licence nothing is sent and SUBSCRIPTION_DOWN fires.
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
		    	// The store's entry is removed from the stores file and the whole licence
		    	// Preferences node is deleted before the pool shuts down and the JVM exits, so the
		    	// next start begins unlicensed. System.exit does not return, so the return below
		    	// is not reached.
		    	removeStoreConfigFromSettingsCache(getHomeLicense().getDataExId());
		    	deleteLicense();   	
		    	exit();
		   	 	System.exit(0);
		   	 	return resp;
	    	}else {
	    		// Any other failure keeps the stored licence and only fires SUBSCRIPTION_DOWN and
	    		// CLOUD_DOWN.
	    		System.out.println("No cloud access....."+resp);
	    		propagateToUIListeners(resp, UIPropagationMode.SUBSCRIPTION_DOWN);
	    		propagateToUIListeners("Internet Down", UIPropagationMode.CLOUD_DOWN);
	    		return resp;
	    	}
	    }
	   
	    // The caches are cleared before the new parent licence is saved, so the next
	    // getParentLicense reads it back.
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
		// The credit balance is unboxed into the long argument of the new licence.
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
		// saveParentLicense writes the Preferences entries only for the home context; a per-store
		// context updates just its stores-file entry.
		saveParentLicense(update);
		serviceClusterBaseUrl = resp.get("CLUSTER_PATH");
	    onlineWebDashboardUrl = resp.get("BOSSAPP_PATH");
	    get().propagateToUIListeners(update, UIPropagationMode.DOMAIN_CHANGED);
		String storeId = parentExchCode;
		String path = serviceClusterBaseUrl;
		String apike = resp.get("API_KEY"); 
		apiConnect = new HarmonySyncAPIConnector(path, apike ,storeId);
		
		propagateToUIListeners(resp, UIPropagationMode.SUBSCRIPTION_UP);
        return resp;
	}

	
	
	/**
	 * Built lazily from the licence. An expired renewal date gives a connector with an empty API
	 * key; otherwise the key comes from RegKey or, failing that, from the store info on the
	 * server. If the server returns nothing, the field stays null and null is returned until a
	 * later network login replaces it.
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
	/**
	 * Asks the server for the logo's cloud id and falls back to a fixed id when the request fails.
	 */
	public String getLogoURL() {
		HarmonyWebService web = getHarmonyService();
		SpikeResponseMap respLogo = web.getLogoCloudId(getLicenseId());
		if(respLogo.isSuccess()) {
			String cloudId = respLogo.get("LOGO_CLOUD_ID");
			return getCloudStoragePath(cloudId);
		}
		
		return getCloudStoragePath("rE8ui");
	
	}
	
	/**
	 * Returns the same service object as getHarmonyService.
	 */
	public HarmonyWebService getDirectNonSecureConnection() {
		return serviceLocal;
	}

	/**
	 * Returns a failure map after exit, delegates +1 accounts, and otherwise needs both a
	 * completed spike registration and a licence. With the database ready, it sends the stored
	 * admin's password, or the licence's admin password when no admin exists, along with the
	 * licence code, hardware signature, version and local IP. Success and failure both update the
	 * service paths and clear the licence caches.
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
	        		adminKey = new LoadAdminUserOperation().operate();
		        	System.out.println("$$$$$Found Admin >>>>> "+adminKey);
		        	if(adminKey != null) {
		        		adminPass = adminKey.getPassword();
		        	}else {
		        		adminPass = new String(license.getAdminPassword());
			        }
	        	}else {
	        		 // Nothing is sent while the database is not ready.
	        		 return  new SpikeResponseMap("STATUS:FALSE;MSG:No user logged on;");
		        }
	        	// Falls back to the loopback address when the local address cannot be resolved.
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
        	    // On success the response is kept under "license.details", the API connector is
        	    // rebuilt from the cluster path, and the licence is rewritten from the response.
        	    // DOMAIN_CHANGED, CLOUD_UP and the internet flag follow.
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
        	        serviceClusterBaseUrl = respMap.get("CLUSTER_PATH");
            	    onlineWebDashboardUrl = respMap.get("BOSSAPP_PATH"); 
        	    System.out.println("CLUSTER PATH: "+serviceClusterBaseUrl);
        	    System.out.println("WEB PATH: "+onlineWebDashboardUrl);
        	    resetLicenseCaches();
        	    Date nextDate = respMap.getAsDate("NEXT_DATE");
        	    System.out.println("CLOUD EXPIRE >>> "+nextDate);
        		// On failure the licence is still rewritten when the response has a renewal date,
        		// and an expired date also fires SUBSCRIPTION_DUE; in that case SUBSCRIPTION_DOWN
        		// fires twice.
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

	// Reached when there is no completed spike registration or no licence.
	System.out.println("No registration found.....");
    propagateToUIListeners("", UIPropagationMode.SUBSCRIPTION_DOWN);
    return  new SpikeResponseMap("STATUS:FALSE;MSG:No Registration;");
    
	}

    /**
     * Holds the known store configurations, at most one per license code, because StoresConfig
     * equality looks only at that code.
     *
     * This inner class holds the list of configurations of the store nodes
     */
    public static final class StoresConfigPack implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * Package-private so that getListOfAccounts and setStoresPack reach it directly; it may be
         * null after a failed load.
         */
        List<StoresConfig> licenseList = new ArrayList<StoresConfig>();

        /**
         * StoresConfig equality looks only at the licence code, so removing before adding makes
         * the new config replace any older one with the same code and moves it to the end.
         */
        public void addLicense(StoresConfig sconfig) {
            if (licenseList == null) {
                licenseList = new ArrayList<StoresConfig>();
                licenseList.add(sconfig);
            } else {
                if(!licenseList.isEmpty()) licenseList.remove(sconfig);
                licenseList.add(sconfig);
            }
        }

        /**
         * A list that getListOfAccounts left null is reported as a new empty list, which is not
         * stored.
         */
        public List<StoresConfig> getLicenseList() {
            if (licenseList == null) {
                return new ArrayList<StoresConfig>();
            }
            return licenseList;
        }
    }

    public void resetWebConnection() {
        System.out.println("Resetting....");
    }

    public Date getServerCloudTime() {
        return serverCloudTime;
    }

    public Date getServerRequestCompleteTime() {
        return serverRequestCompleteTime;
    }

    public byte[] getEncryptionKeyArr() {
        return encryptionKeyArr;
    }

    public String getPaymentServiceLink() {
        return paymentServiceLink;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public Long getPolicyAssuredSum() {
        return policyAssuredSum;
    }

    public void setPolicyAssuredSum(Long policyAssuredSum) {
        this.policyAssuredSum = policyAssuredSum;
    }

    public String getContactLinesStoreHarmony() {
        return contactLinesStoreHarmony;
    }

    /**
     * Falls back to a fixed notice until a login response carries "INFO".
     */
    public String getRemoteInfoAlert() {
        if (remoteInfoAlert == null) {
            return "No Message from Storeharmony Centre at the moment";
        }
        return remoteInfoAlert;
    }

    public void setContactLinesStoreHarmony(String contactLinesStoreHarmony) {
        this.contactLinesStoreHarmony = contactLinesStoreHarmony;
    }
    

    /**
     * Without a licence this returns CommonDateUtils.nextNDays(-1). Otherwise the licence's date
     * is cached on first use. updateLoginCredentials overwrites the cache, and a response without
     * "NEXT_DATE" sets it to null, so the next call re-reads the licence.
     */
    public Date getNextLicenseRenewalDate() {
        if (getLicense() == null) {
            return CommonDateUtils.nextNDays(-1);
        }
        if (nextLicenseRenewalDate == null) {
            nextLicenseRenewalDate = getLicense().getNextLicenseRenewalDate();
        }
        return nextLicenseRenewalDate;
    }

    /**
     * Copies the login response into this context and into a new licence object. The context
     * receives service and advert links, policy values, contact text, the payment key, the session
     * key, max points, and the encryption key with its payment link. Licence fields missing from
     * the response keep the current licence's values, and database update scripts are written to
     * disk. With the database ready, the first ShopInfo row is updated from the new licence, which
     * is returned unsaved for the caller to save.
     */
    private LINT updateLoginCredentials(SpikeResponseMap respMap) {
        LINT license = getLicense();
        LINT update = null;

        String cloudRefRedirect = respMap.get("PLINK");
        if (cloudRefRedirect != null) {
            // A "PLINK" value replaces licenseHostServer; the transport already built keeps its
            // own host.
            licenseHostServer = cloudRefRedirect;
        }

        String spikeCode = respMap.get("CODE");
        spikeBankDetails = respMap.get("PAYMENT_INFO");
        serverCloudTime = respMap.getAsDate("SERVER_TIME");
        serverRequestCompleteTime = new Date();

        advertLink = respMap.get("ADVERT_IMAGE_LINK");
        advertRedirectLink = respMap.get("ADVERT_REDIRECT_URL");
        advertRedirectLink2 = respMap.get("ADVERT_REDIRECT_URL2");

        advertLink2 = respMap.get("ADVERT_IMAGE_LINK2");
        policyId = respMap.get("POLICY_ID");
        policyAssuredSum = respMap.getAsLong("POLICY_PLAN");
        contactLinesStoreHarmony = respMap.get("CONTACT_INFO");
        remoteInfoAlert = respMap.get("INFO");

        paystackSecretLink = respMap.get("PAYSTACK_KEY");
        // Stored as an empty string rather than null when absent, so a login leaves this field
        // non-null.
        if (paystackSecretLink == null) {
            paystackSecretLink = "";
        }

        Integer value = respMap.getCreditBalance();
        if (spikeCode != null) {
            saveSpikeLicenseId(spikeCode);
        }

        String skey = respMap.get("SESSION");
        setSessionKey(skey);

        Integer maxpoints = respMap.getAsInt("MAXP");
        HADataBinder.set("max.points", maxpoints);

        String encrytionKey = respMap.get("ENC_KEY");
        // The payment link is taken only when an encryption key is present; otherwise both keep
        // their earlier values.
        if (encrytionKey != null) {
            paymentServiceLink = respMap.get("PAY_LINK");
            encryptionKeyArr = ObjectHexUtils.decodeHexToBin(encrytionKey);
        }

        String nName = null;
        if (respMap.get("NAME") == null) {
            nName = license.getAccountName();
        } else {
            nName = respMap.get("NAME");
        }

        // The credit balance is unboxed into the long argument, as in the +1 login.
        update = new LINT(license.getLicenseCode(), nName, (long) value);

        update.setAccountHqAddress((respMap.get("ADDRESS") == null ? license.getAccountHqAddress() : respMap.get("ADDRESS")));
        update.setAccountMobile((respMap.get("MOBILE") == null ? license.getAccountMobile() : respMap.get("MOBILE")));
        update.setAccountEmail((respMap.get("EMAIL") == null ? license.getAccountEmail() : respMap.get("EMAIL")));
        update.setAccountPlan((respMap.get("PLAN") == null ? license.getAccountPlan() : respMap.get("PLAN")));
        update.setAccountState((respMap.get("STATE") == null ? license.getAccountState() : respMap.get("STATE")));
        update.setShopId((respMap.get("SID") == null ? license.getShopId() : respMap.get("SID")));

        respMap.get("USERNAME");
        update.setAdminPassword((respMap.get("ADMIN_PASS") == null
                ? license.getAdminPassword()
                : respMap.get("ADMIN_PASS").toCharArray()));
        nextLicenseRenewalDate = respMap.getAsDate("NEXT_DATE");

        if (nextLicenseRenewalDate != null) {
            update.setNextLicenseRenewalDate(nextLicenseRenewalDate);
        }

        Date actDate = respMap.getAsDate("LICENSE_DATE");
        if (actDate != null) {
            update.setLicenseDate(actDate);
        }
        System.out.println("Loading Rates:.... ");
        Long rate = respMap.getAsLong("PRICE", 0l);
        System.out.println("Loading Rates:.... " + rate);
        update.setAdminUsername(license.getAdminUsername());
        update.setAdminPersonInfo(license.getAdminPersonInfo());
        update.setCountry(license.getCountry());
        update.setDataExId(license.getDataExId());
        update.setDefaultCurrency(license.getDefaultCurrency());
        update.setExternalAdminPassword(license.getExternalAdminPassword());
        update.setInitialLoadCode(license.getInitialLoadCode());
        update.setInternalAdminPassword(license.getInternalAdminPassword());
        update.setLicensingResponse(respMap.getResponse());
        update.setPlugOnePlan(license.isPlugOnePlan());
        update.setSystemId(license.getSystemId());

        DatabaseConnectSettings settings = getDatabaseSettings(UIContext.this);
        DataTypes dtype = settings.getDbType();
        update.setUseEmbeddedDb((dtype == DataTypes.H2));
        // store the server-supplied update scripts for the active database type
        if (dtype == DataTypes.H2) {

            // Each file in the user's ".harmony" folder is overwritten with the server's lines on
            // every login. If the folder is missing, createNewFile throws and the error is only
            // printed.
            List<String> commandScripts = new ArrayList<String>(respMap.getStringList("h2_commands"));
            File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".h2updates");
            try {
                if (!storeouts.exists()) {
                    storeouts.createNewFile();
                }
                FileOutputStream fileOut = new FileOutputStream(storeouts);
                IOUtils.writeLines(commandScripts, "\n", fileOut);
                fileOut.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        if (dtype == DataTypes.MySQL) {

            List<String> commandScripts = new ArrayList<String>(respMap.getStringList("mysql_commands"));
            File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".myupdates");
            try {
                if (!storeouts.exists()) {
                    storeouts.createNewFile();
                }
                FileOutputStream fileOut = new FileOutputStream(storeouts);
                IOUtils.writeLines(commandScripts, "\n", fileOut);
                fileOut.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        System.out.println("Loading default admin...");
        LoadAdminUserOperation loadAdminOperation = new LoadAdminUserOperation();
        UserKeys adminUser = loadAdminOperation.operate();
        System.out.println("Loading default admin..." + adminUser);

        // The shop row takes the account name, address, max points, licence code, subscription
        // price, mobile and shop id from the new licence.
        if (isDatabaseReady()) {
            ShopInfo si = loadShopInfo();
            si.setShopName(update.getAccountName());
            si.setShopAddress(update.getAccountHqAddress());
            si.setMaxUserPoints(RegKey.getMaxPoints(update));
            si.setLicenseId(update.getLicenseCode());
            si.setCurrentSubscriptionRate(rate);
            si.setManagementContact(update.getAccountMobile());
            si.setShopId(update.getShopId());
            DefaultUpdateDataOperation updateOperation = new DefaultUpdateDataOperation(si);
            boolean saved = updateOperation.operate();
            System.out.println("Saved default ShopInfo..." + saved);
            System.out.println("Max Points >>> : " + RegKey.getMaxPoints(update));
        }
        return update;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * Returns the body read from the local web service URL, not the URL itself. The host is the
     * database server name, and the port comes from "engine.enable.embedded.container.port", 8087
     * by default.
     */
    public String getLocalServerWSPath() {
        Object lock = new Object();
        DatabaseConnectSettings settings = getDatabaseSettings(lock);
        String serverName = settings.getServerName();

        int portSaved = HADataBinder.getInt("engine.enable.embedded.container.port", 8087);
        return CommonFileUtils.readURLPath("http://" + serverName + ":" + portSaved + "/sh/service/");
    }

    /**
     * Available means that the same URL answers with a non-empty body.
     */
    public Boolean isLocalServerWSPathAvailable() {
        Object lock = new Object();
        DatabaseConnectSettings settings = getDatabaseSettings(lock);
        String serverName = settings.getServerName();

        int portSaved = HADataBinder.getInt("engine.enable.embedded.container.port", 8087);
        String url = "http://" + serverName + ":" + portSaved + "/sh/service/";
        Global.log(this, "Reading " + url);
        String webResponseStr = CommonFileUtils.readURLPath(url);
        Global.log(this, "Read " + webResponseStr);
        return (webResponseStr != null && !webResponseStr.isEmpty());
    }

    public String getLocalServerWSPathFor(String path) {
        Object lock = new Object();
        DatabaseConnectSettings settings = getDatabaseSettings(lock);
        int portSaved = HADataBinder.getInt("engine.enable.embedded.container.port", 8087);
        String serverName = settings.getServerName();

        return "http://" + serverName + ":" + portSaved + "/sh/service/" + path;
    }

    /**
     * Joins the storage base, "/cloudget/" and the given id.
     */
    public String getCloudStoragePath(String path) {
        return getCloudStorageBaseUrl() + "/cloudget/" + path;
    }

    public String getCloudServicePath(String path) {
        return onlineWebDashboardUrl + "/" + path;
    }

    private void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * The flag is not used, and the one shared service is returned.
     */
    public HarmonyWebService getHarmonyService(boolean byPassLocalAdmin) {
        return serviceLocal;
    }

    /**
     * Locks the singleton while adding and creates the list on first use. Duplicates are kept
     * here, unlike addOrRemoveGlobalBasket, which toggles.
     */
    public final void addToGlobalBasket(String basketName, Object object) {
        synchronized (UIContext.INSTANCE) {
            List itemsFound = (List) openKey(basketName);
            if (itemsFound == null) {
                itemsFound = new LinkedList();
                itemsFound.add(object);
                putKey(basketName, itemsFound);
            } else {
                itemsFound.add(object);
            }
        }
    }

    /**
     * Each object toggles: one already in the basket is removed, so adding the same list twice
     * leaves the basket as it started.
     */
    public final void addAllToGlobalBasket(String basketName, List objectList) {
        for (Object object : objectList) {
            Global.log(this, object);
            addOrRemoveGlobalBasket(basketName, object);
        }
    }

    public final boolean isInBasket(String basketName, Object selected) {
        List itemsFound = (List) openKey(basketName);
        if (itemsFound == null) {
            return false;
        }
        if (itemsFound.contains(selected)) {
            return true;
        }
        return false;
    }


    /**
     * A missing basket gives an empty list that is not stored, so adding to it changes nothing;
     * getGlobalBasket stores its new list instead.
     */
    public final List loadBasketItems(String basketName) {
        List itemsFound = (List) openKey(basketName);
        if (itemsFound == null) {
            return new ArrayList();
        }
        return itemsFound;
    }
    /**
     * The shared HarmonyModelUpdater instance, held for getModelUpdater.
     */
    private final HarmonyModelUpdater modelUpdater = HarmonyModelUpdater.get();
    /**
     * Cached database settings; saveDatabaseSettings and getDatabaseSettings fill it, and it is
     * kept for the life of the context.
     */
    private DatabaseConnectSettings dbSettings;

    private boolean dbRestoreModeOn;
    /**
     * Becomes true once saveDatabaseSettings is called with keepNow; the loadShopInfo2 lookups
     * return null until then.
     */
    private boolean dataBooted;
    /**
     * Decoded licence shared by getLicense and, for per-store contexts, by getHomeLicense;
     * resetLicenseCaches empties it.
     */
    private LINT licenseCache;
    /**
     * Non-null marks a per-store context, whose licences and database settings are read from the
     * stores-file entry under this id instead of Preferences.
     */
    private String storeExhId;

    /**
     * Synchronized toggle: a missing basket is created with the object, an object already present
     * is removed, and an absent one is appended.
     */
    public synchronized final void addOrRemoveGlobalBasket(String basketName, Object selected) {
        List itemsFound = (List) openKey(basketName);
        if (itemsFound == null) {
            itemsFound = new LinkedList();
            itemsFound.add(selected);
            putKey(basketName, itemsFound);
        } else {
            if (itemsFound.contains(selected)) {
                itemsFound.remove(selected);
            } else {
                itemsFound.add(selected);
            }
        }
    }

    public HarmonyModelUpdater getModelUpdater() {
        return modelUpdater;
    }

    // global functions
    public final List<?> getGlobalBasket(String basketName) {
        List itemsFound = (List) openKey(basketName);
        if (itemsFound == null) {
            itemsFound = new LinkedList();
            putKey(basketName, itemsFound);
            return itemsFound;
        }
        return itemsFound;
    }

    /**
     * Removes the basket and returns its list, or a new empty list when there was none.
     */
    public final List<?> clearGlobalBasket(String basketName) {
        List itemsFound = (List) openKey(basketName);
        removeKey(basketName);
        if (itemsFound != null) {
            return itemsFound;
        }
        return new ArrayList();
    }

    public final List<?> clearGlobalBasketNotSynch(String basketName) {
        List itemsFound = (List) openKey(basketName);
        removeKeyNotSync(basketName);
        if (itemsFound != null) {
            return itemsFound;
        }
        return new ArrayList();
    }

    /**
     * Passes the code to the service and returns its response unchanged.
     */
    public SpikeResponseMap loadCreditCode(String creditCode) {
        SpikeResponseMap resp = serviceLocal.loadCredit(creditCode);
        return resp;
    }

    /**
     * Returns a new TypicalShopInfoEstablishment on each call.
     */
    public ShopInfoEstablishment loadTypicalEstablishment() {
        return new TypicalShopInfoEstablishment();
    }

    /**
     * The account predicates below all derive from getAccountType, so they change with the licence
     * volume.
     */
    public Boolean isBasicAccount() {
        return (getAccountType().equals(LINType.LINTAccount.SUBSCRIPTION_BASIC) || getAccountType().equals(LINType.LINTAccount.BASIC));
    }

    public Boolean isBasicServicesAccount() {
        return (getAccountType().equals(LINType.LINTAccount.SERVICES_BASIC));
    }

    public Boolean isBasicSubcriptionAccount() {
        return (getAccountType().equals(LINType.LINTAccount.SUBSCRIPTION_BASIC));
    }

    public Boolean isSubcriptionAccount() {
        return (getAccountType().equals(LINType.LINTAccount.SUBSCRIPTION_BASIC) || getAccountType().equals(LINType.LINTAccount.SUBSCRIPTION_CLASSIC));
    }

    public Boolean isSubcriptionClassicAccount() {
        return (getAccountType().equals(LINType.LINTAccount.SUBSCRIPTION_CLASSIC));
    }

    public Boolean isEnterpriseAccount() {
        return (getAccountType().equals(LINType.LINTAccount.ENTERPRISE));
    }

    /**
     * +1 accounts count as classic whatever their volume; isClassicParentAccount excludes them.
     */
    public Boolean isClassicAccount() {
        return (getAccountType().equals(LINType.LINTAccount.CLASSIC) || isSubcriptionClassicAccount() || isPlusOneAccount());
    }

    public Boolean isClassicParentAccount() {
        return ((getAccountType().equals(LINType.LINTAccount.CLASSIC) || isSubcriptionClassicAccount()) && !isPlusOneAccount());
    }

    /**
     * True only when the stores file holds more than one configuration.
     */
    public Boolean isMultiDomainSetup() {
        StoresConfigPack scpack = getListOfAccounts();
        return scpack != null && (!scpack.getLicenseList().isEmpty() && scpack.getLicenseList().size() > 1);

    }

    public Boolean isSubDomainProcess() {
        return storeExhId != null;

    }

    public Boolean isServerPoint() {
        return !isPlusOneAccount();
    }

    /**
     * A stored parent licence alone makes the account +1. Otherwise the home licence must have the
     * plug-one flag or the plan "NODE" or "N", compared ignoring case. getLicense consults this
     * first on every call.
     */
    public Boolean isPlusOneAccount() {
        LINT pp = getParentLicense();
        if (pp != null) {
            return Boolean.TRUE;
        }
        LINT lic = getHomeLicense();
        if (lic == null) {
            return Boolean.FALSE;
        }
        return (lic.isPlugOnePlan() || (lic.getAccountPlan().equalsIgnoreCase("NODE") || lic.getAccountPlan().equalsIgnoreCase("N")));
    }

    /**
     * Like isPlusOneAccount without the parent licence test, and it also counts the plan "T".
     */
    public Boolean isPlusOneAccountOrTrial() {
        LINT lic = getHomeLicense();
        if (lic == null) {
            return Boolean.FALSE;
        }
        return (lic.isPlugOnePlan() || (lic.getAccountPlan().equalsIgnoreCase("NODE") || lic.getAccountPlan().equalsIgnoreCase("N") || lic.getAccountPlan().equalsIgnoreCase("T")));
    }

    /**
     * Same as isPlusOneAccountOrTrial, except that with no licence at all the answer is true.
     */
    public Boolean isPlusOneAccountOrTrialOrNewlyRegistered() {
        LINT lic = getHomeLicense();
        if (lic == null) {
            return Boolean.TRUE;
        }
        return (lic.isPlugOnePlan() || (lic.getAccountPlan().equalsIgnoreCase("NODE") || lic.getAccountPlan().equalsIgnoreCase("N") || lic.getAccountPlan().equalsIgnoreCase("T")));
    }

    public boolean isDbRestoreModeOn() {
        return dbRestoreModeOn;
    }

    public void setDbRestoreModeOn(boolean dbRestoreModeOn) {
        this.dbRestoreModeOn = dbRestoreModeOn;
    }

    /**
     * Caches the settings and writes them under "121314" in the licence Preferences node, whatever
     * keepNow says. It neither sets dataBooted nor touches the stores file.
     */
    public void saveDatabaseSettingsDirect(DatabaseConnectSettings db, boolean keepNow) {
        dbSettings = db;
        Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
        String licenseHash = CommonDataUtils.convertToString(db);
        myprefs.put("121314", licenseHash);
        Global.log(this, "Saved: " + db);
    }

    /**
     * The settings are cached in any case, but with keepNow false nothing is persisted and
     * dataBooted is left alone. A per-store context writes them into its stores-file entry and
     * rewrites the file. The home context stores them in Preferences and updates the licence's
     * embedded-database flag.
     */
    public void saveDatabaseSettings(DatabaseConnectSettings db, boolean keepNow) {

        dbSettings = db;
        if (keepNow) {
            dataBooted = keepNow;

            if (storeExhId != null) {
                StoresConfig conf = loadStoresConfigFromSettingsCache(storeExhId);
                if (conf != null) {
                    System.out.println("Saving db..." + storeExhId);
                    conf.connect = db;
                    if (db.getDbType() == DataTypes.H2) {
                        conf.license.setUseEmbeddedDb(true);
                    } else {
                        conf.license.setUseEmbeddedDb(false);
                    }
                    StoresConfigPack pack = getListOfAccounts();
                    pack.addLicense(conf);
                    setStoresPack(pack);
                }
            }

            if (storeExhId == null) {
                Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
                String licenseHash = CommonDataUtils.convertToString(db);
                myprefs.put("121314", licenseHash);
                Global.log(this, "Saved: " + db);
                LINT l = getHomeLicense();
                if (db.getDbType() == DataTypes.H2) {
                    l.setUseEmbeddedDb(true);
                } else {
                    l.setUseEmbeddedDb(false);
                }
                saveLicense(l);
            }
        }
    }

    public boolean isDatabaseBooted() {
        return dataBooted;
    }

    /**
     * Reads the "data-status" attribute, which the database plugs set to "OK"; logout's removeAll
     * resets it.
     */
    public boolean isDatabaseReady() {
        Object o = openKey("data-status");
        return o != null && o.toString().equalsIgnoreCase("OK");
    }

    public String getStoreName() {
        return getLicense().getAccountName();
    }

    public String getStoreAddress() {
        return getLicense().getAccountHqAddress();
    }

    /**
     * this method is used to get the database connection settings of the
     * currently configured database
     * @param obj unused
     * @return the DatabaseConnectSettings
     */
    public synchronized DatabaseConnectSettings getDatabaseSettings(Object obj) {
        try {
            if (dbSettings != null) {
                return dbSettings;
            }

            if (storeExhId != null) {
                StoresConfig conf = loadStoresConfigFromSettingsCache(storeExhId);
                dbSettings = conf.getConnect();
                return dbSettings;
            } else {

                //Get Registry Preferences
                Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
                String data = myprefs.get("121314", "");
                if (data.equalsIgnoreCase("")) {
                    return null;
                }
                dbSettings = (DatabaseConnectSettings) ObjectHexUtils.convertStringToObject(data);
                return dbSettings;
            }
        } catch (Exception ex) {
            Global.log(this, ex);
        }
        return null;
    }

    
    /**
     * Stores the pack's MD5 under "0099b" and the whole pack under "0099" through
     * saveToSettingsCache, which rewrites the stores file with that single entry and drops all the
     * others.
     */
    public void setStoresPackAll(StoresConfigPack configPack) {
        System.out.println("License added! " + configPack);
        //Get Registry Preferences
        Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);


        String licenseHash = CommonDataUtils.convertToString(configPack);
        String md5 = DigestUtils.md5Hex(licenseHash.getBytes());
        myprefs.put("0099b", md5);
        saveToSettingsCache("0099", licenseHash);
    }

    /**
     * Used to backup multiple licences to user files
     * @param configPack config list
     */
    public void setStoresPack(StoresConfigPack configPack) {
        // Rewrites the stores file with exactly one entry per configuration, keyed by its
        // licence's data exchange id, so entries missing from the pack are lost. The pack's MD5
        // goes to "0099b".
        System.out.println("License added! " + configPack);

        try {
            File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".stores");
            if (!storeouts.exists()) {
                storeouts.createNewFile();
            }
            Properties prop = new Properties();
            //Get Registry Preferences
            Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);


            String licenseHash = CommonDataUtils.convertToString(configPack);
            String md5 = DigestUtils.md5Hex(licenseHash.getBytes());
            myprefs.put("0099b", md5);
            List<StoresConfig> licenseList = configPack.licenseList;
            for (StoresConfig storesConfig : licenseList) {
                prop.put(storesConfig.license.getDataExId(), CommonDataUtils.convertToString(storesConfig));
            }
            prop.store(new FileOutputStream(storeouts), "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Used to save licence data to cache
     * @param key the key
     * @param data the data
     */
    public void saveToSettingsCache(String key, String data) {
        // A fresh Properties object holding only this key is stored over the file, so every other
        // entry in the file is removed.
        try {
            File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".stores");
            if (!storeouts.exists()) {
                storeouts.createNewFile();
            }
            Properties prop = new Properties();
            prop.put(key, data);
            prop.store(new FileOutputStream(storeouts), "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Used to load all data from the cache
     * @return a list of licenses
     */
    public List<StoresConfig> loadAllDataFromSettingsCache() {

        // mkdirs returns true only when this call creates the folder; an empty stores file is then
        // made and an empty list returned. Otherwise the existing file is read. A missing file
        // gives null, and one undecodable entry makes the whole result null.
        try {
            File storeoutsFolder = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator"));
            boolean created = storeoutsFolder.mkdirs();
            if (created) {
                File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".stores");
                if (!storeouts.exists()) {
                    storeouts.createNewFile();
                }
                Properties prop = new Properties();
                prop.load(new FileInputStream(storeouts));
                List<Object> laall  = new ArrayList<Object>(prop.values());
                List<StoresConfig> dlpoc = new ArrayList<StoresConfig>();
                for (Object object : laall) {
                    StoresConfig nli = (StoresConfig) CommonDataUtils.getObjectFromString(object.toString());
                    dlpoc.add(nli);
                }
                return dlpoc;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        try {
            File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".stores");
            if (!storeouts.exists()) {
                return null;
            }
            Properties prop = new Properties();
            prop.load(new FileInputStream(storeouts));
            List<Object> laall  = new ArrayList<Object>(prop.values());
            List<StoresConfig> dlpoc = new ArrayList<StoresConfig>();
            for (Object object : laall) {
                StoresConfig nli = (StoresConfig) CommonDataUtils.getObjectFromString(object.toString());
                dlpoc.add(nli);
            }
            return dlpoc;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Used to remove a store config from the local stores file
     * @param key the key
     * @return true if the config was found and removed
     */
    public boolean removeStoreConfigFromSettingsCache(String key) {
        // Returns false when the key is absent. For the home context it also blanks the parent
        // licence entries in Preferences, so once its cache is reset getParentLicense finds no
        // parent licence.
        try {
            File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".stores");
            if (!storeouts.exists()) {
                storeouts.createNewFile();
            }
            Properties prop = new Properties();
            prop.load(new FileInputStream(storeouts));
            Object o = prop.getProperty(key);
            if (o == null) {
                return false;
            }
            StoresConfig nli = (StoresConfig) CommonDataUtils.getObjectFromString(o.toString());
            System.out.println("Removing..." + nli.getLicense());
            prop.remove(key);
            prop.store(new FileOutputStream(storeouts), "");
            if (storeExhId == null) {
                //Get Registry Preferences
                Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);

                myprefs.put("123P", "");
                myprefs.put("456P", "");
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Used to determine if the current instance is licensed via the spike flow
     * @return true if a spike registration id is stored
     */
    public boolean hasCompletedSpikeRegistration() {
        //Get Registry Preferences
        Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);

        // Only a non-empty string decoded from "789" counts; decoding errors are logged and give
        // false.
        try {
            String data = myprefs.get("789", "");
            if (data.equalsIgnoreCase("")) {
                return Boolean.FALSE;
            }
            String code = (String) CommonDataUtils.getObjectFromString(data);
            if (code == null) {
                return Boolean.FALSE;
            }
            if (code.isEmpty()) {
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        } catch (Exception ex) {
            ex.printStackTrace();
            Global.log(this, ex);
        }
        return Boolean.FALSE;
    }

    /**
     * Used to write the stored licence entries to a stream as a madex string
     * @param out the target stream
     * @return always false
     */
    public boolean backupAsMadexLicTo(OutputStream out) {
        Map<String, String> entries = new HashMap<String, String>();
        //Get Registry Preferences
        Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
        try {
            String data1 = myprefs.get("123", "");
            String data2 = myprefs.get("456", "");
            String data3 = myprefs.get("121314", "");
            String data4 = myprefs.get("789", "");
            entries.put("123", data1);
            entries.put("456", data2);
            entries.put("121314", data3);
            entries.put("789", data4);
            String keys = MadexParserUtils.hashTableToString(entries, ":", ";");
            out.write(keys.getBytes());
        } catch (Exception ex) {
            Global.log(this, ex);
        }
        return Boolean.FALSE;
    }

    /**
     * Used to export the licence preferences to a stream
     * @param out the target stream
     * @param delete whether to remove the preferences node after export
     * @return true on success
     */
    public boolean backupLicTo(OutputStream out, boolean delete) {
        // exportSubtree writes the ShopInfo package node and its children as Preferences XML. With
        // delete true the node is removed afterwards, taking the licence, database settings and
        // registration id with it.
        try {
            //Get Registry Preferences
            Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
            myprefs.exportSubtree(out);
            if (delete) {
                myprefs.removeNode();
            }
            return true;
        } catch (IOException ex) {
            Global.log(this, ex);
        } catch (BackingStoreException ex) {
            Global.log(this, ex);
        }
        return false;
    }

    /**
     * Used to import licence preferences from a stream
     * @param in the source stream
     * @return true on success
     */
    public boolean restoreLicense(InputStream in) {
        // importPreferences writes into whichever nodes the XML names, so a file from backupLicTo
        // restores the licence node it came from.
        try {
            Preferences.userNodeForPackage(ShopInfo.class);
            Preferences.importPreferences(in);
            return true;
        } catch (Exception ex) {
            Global.log(this, ex);
            return false;
        }
    }

    /**
     * Used to export the licence preferences to a stream without removing them
     * @param out the target stream
     * @return true on success
     */
    public boolean backupOnlyNoDeleteLicTo(OutputStream out) {
        try {
            //Get Registry Preferences
            Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
            myprefs.exportSubtree(out);
            return true;
        } catch (IOException ex) {
            Global.log(this, ex);
        } catch (BackingStoreException ex) {
            Global.log(this, ex);
        }
        return false;
    }

    /**
     * Used to remove the licence preferences node
     * @return true on success
     */
    public boolean deleteLicense() {
        // Removes every entry of the node, including the licence, checksum, database settings,
        // registration id and "VER"; the in-memory caches are not reset here.
        try {
            //Get Registry Preferences
            Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
            myprefs.removeNode();
            return true;
        } catch (BackingStoreException ex) {
            Global.log(this, ex);
            return false;
        }
    }

    /**
     * Used to determine if a licence is stored
     * @return true if licence data is present
     */
    public synchronized boolean hasLicensed() {
        //Get Registry Preferences
        Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
        // Tests only that "123" is non-empty. Unlike getHomeLicense, it does not verify the
        // checksum, so a licence that fails verification still counts.
        String data = myprefs.get("123", "");
        if (data.equalsIgnoreCase("")) {
            return false;
        }
        return true;
    }

    /**
     * Used to load a store config from the local stores file
     * @param key the key
     * @return the config, or null if not found
     */
    public StoresConfig loadStoresConfigFromSettingsCache(String key) {
        // An absent file is created empty, so a missing key and a missing file both give null;
        // decoding errors are printed and give null.
        try {
            File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".stores");
            if (!storeouts.exists()) {
                storeouts.createNewFile();
            }
            Properties prop = new Properties();
            prop.load(new FileInputStream(storeouts));
            Object o = prop.getProperty(key);
            if (o == null) {
                return null;
            }
            return (StoresConfig) CommonDataUtils.getObjectFromString(o.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Used to save a licence to the store config and, for the home node, to
     * the preferences together with its md5 checksum
     * @param license the license
     * @return the encoded licence string
     */
    public synchronized String saveLicense(LINT license) {
        // Existing caches are not cleared here, so getLicense keeps returning its cached licence
        // until resetLicenseCaches runs. Only a store already present in the stores file gets its
        // entry updated.
        StoresConfig conf = loadStoresConfigFromSettingsCache(license.getDataExId());
        String licenseHash = CommonDataUtils.convertToString(license);
        if (conf != null) {
            conf.license = license;
            StoresConfigPack pack = getListOfAccounts();
            pack.addLicense(conf);
            setStoresPack(pack);
        }
        if (storeExhId == null) {
            Global.log(this, "Updating License Information: " + license);
            //Get Registry Preferences
            Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);


            String md5 = DigestUtils.md5Hex(licenseHash.getBytes());
            String checkSumHash = CommonDataUtils.convertToString(md5);

            // The MD5 of the encoded licence is itself encoded before storing. getHomeLicense and
            // getLicense decode it and compare it with the MD5 of "123", so both entries must be
            // written together.
            myprefs.put("123", licenseHash);
            myprefs.put("456", checkSumHash);
            myprefs.put("VER", getCurrentVersion());
        }
        return licenseHash;
    }

    /**
     * Used to save a parent node license to local cache
     * @param parentlicense the parent node licence
     * @return the encoded licence string, or null if nothing was stored in the preferences
     */
    public String saveParentLicense(LINT parentlicense) {
        if (parentlicense != null) {
            StoresConfig conf = loadStoresConfigFromSettingsCache(parentlicense.getDataExId());
            String licenseHash = CommonDataUtils.convertToString(parentlicense);
            if (conf != null) {
                conf.parentLicense = parentlicense;
                StoresConfigPack pack = getListOfAccounts();
                pack.addLicense(conf);
                setStoresPack(pack);
            }
            if (storeExhId == null) {
                Global.log(this, "Updating Parent License Information");
                //Get Registry Preferences
                Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);


                String md5 = DigestUtils.md5Hex(licenseHash.getBytes());
                String checkSumHash = CommonDataUtils.convertToString(md5);
                myprefs.put("123P", licenseHash);
                myprefs.put("456P", checkSumHash);
                return licenseHash;
            }
        }
        return null;
    }


    /**
     * Used to save the spike registration id
     * @param spikeId the spike licence id
     */
    public void saveSpikeLicenseId(String spikeId) {
        //Get Registry Preferences
        Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
        String licenseHash = CommonDataUtils.convertToString(spikeId);
        myprefs.put("789", licenseHash);
    }

    /**
     * Used to return the spike registration id of this node.
     * @return  the licence id.
     */
    public String getSpikeLicenseId() {
        //Get Registry Preferences
        Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);

        try {
            // Returns "" when nothing is stored or decoding fails.
            String data = myprefs.get("789", "");
            if (data.equalsIgnoreCase("")) {
                return "";
            }
            return (String) CommonDataUtils.getObjectFromString(data);

        } catch (Exception ex) {
            Global.log(this, ex);
        }
        return "";
    }

    /**
     * Used to return the licenceid of the active node
     * @return  the current store licence id.
     */
    public synchronized String getLicenseId() {
        LINT l = getLicense();
        if (l != null) {
            return l.getLicenseCode();
        }
        return null;
    }

    /**
     * Used to return a core's home licence. This does not take into account +1
     * accounts
     * @return  the core's home licence id.
     */
    public String getHomeLicenseId() {
        LINT l = getHomeLicense();
        if (l != null) {
            return l.getLicenseCode();
        }
        return null;
    }

    /**
     * Used to get the home licence of this core
     * @return  the licence object
     */
    public final LINT getHomeLicense() {
        // A per-store context reads its licence from the stores file and keeps it in licenseCache,
        // the same cache that getLicense uses. The home context is not cached: each call decodes
        // the checksum in "456", computes the MD5 of "123", and returns null when either is empty
        // or they differ.
        if (storeExhId != null) {
            if (licenseCache != null) {
                return licenseCache;
            }
            synchronized (UIContext.INSTANCE) {
                StoresConfig conf = loadStoresConfigFromSettingsCache(storeExhId);
                licenseCache = conf == null ? null : conf.getLicense();
            }
            return licenseCache;
        }
        //Get Registry Preferences
        Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);

        try {
            String checkSum = myprefs.get("456", "");
            String rCheckSum = (String) ObjectHexUtils.convertStringToObject(checkSum);
            if (rCheckSum == null) {
                return null;
            }

            String data = myprefs.get("123", "");
            String md5 = DigestUtils.md5Hex(data.getBytes());
            if (data.equalsIgnoreCase("")) {
                return null;
            }

            if (!md5.equals(rCheckSum)) {
                return null;
            }

            return (LINT) CommonDataUtils.getObjectFromString(data);
        } catch (Exception ex) {
            Global.log(this, ex);
        }
        return null;
    }

    /**
     * Used to return the store exchange id of the core.
     * @return  the store exchange id.
     */
    public String getStoreExhId() {
        return storeExhId;
    }

    /**
     * Used to return the store exchange id of the core.
     * @return the store exchange id.
     */
    public String getHomeLicenseStoreExhId() {
        return storeExhId;
    }

    public void setStoreExhId(String storeExhId) {
        this.storeExhId = storeExhId;
    }

    public StoresConfigPack getListOfAccounts() {
        // A failed load leaves the pack's list null, which getLicenseList reports as empty.
        try {
            List<StoresConfig> sl = loadAllDataFromSettingsCache();
            System.out.println("Accounts loaded..." + sl);
            StoresConfigPack spack = new StoresConfigPack();
            spack.licenseList = sl;
            return spack;
        } catch (Exception ex) {
            ex.printStackTrace();
            return new StoresConfigPack();
        }

    }
    /**
     * One context per store data exchange id. Each is built by the no-argument constructor with
     * its own pool of 20 threads, and none of them is INSTANCE.
     */
    private static final Map<String, UIContext> applicationCtxMap = Collections.synchronizedMap(new HashMap<String, UIContext>());
    private LINT parentCacheLicense;
    /**
     * Used to get the UIContext associated with this store node
     *
     * @return the UIContext
     */
    public static UIContext get(StoresConfig storesConfig) {
        // The store id is set before the binder is created, so the binder is built around a
        // context already marked as per-store.
        String storeId = storesConfig.getLicense().getDataExId();
        UIContext i = applicationCtxMap.get(storeId);
        if (i != null) {
            return i;
        }
        i = new UIContext();
        i.setStoreExhId(storeId);
        i.domainBinder = new DomainHADataBinder(i);
        applicationCtxMap.put(storeId, i);
        return i;
    }

    /**
     * Used to reset all license caches
     */
    public void resetLicenseCaches() {
        // Clears only the two licence caches; nextLicenseRenewalDate and the database settings
        // keep their values.
        parentCacheLicense = null;
        licenseCache = null;
        System.out.println("Resetting caches..." + licenseCache);
    }

    /**
     * Used to submit a task to the system thread service
     * @param run the task
     */
    public void runProcess(Runnable run) {
        // Runs on this context's pool; after exit the submission is rejected.
        systemThreadService.submit(run);
    }
    
    public String computeVersionNo() {
        ResourceBundle aboutBundle = ResourceBundle.getBundle("about");
        return aboutBundle.getString("software.version");
    }

    /**
     * Used to get the licence of the active node; +1 accounts use the parent
     * licence
     * @return the licence object
     */
    public final LINT getLicense() {
        // +1 accounts always get the parent licence and never touch licenseCache. Otherwise a
        // per-store context fills the cache from its stores-file entry, falling back to the
        // verified Preferences licence when that entry is missing. Once the database is booted,
        // the first ShopInfo row's shop id overwrites the licence's shop id on the cached object
        // itself.
        if (isPlusOneAccount()) {
            return getParentLicense();
        }
        if (licenseCache != null) {
            return licenseCache;
        }
        synchronized (UIContext.INSTANCE) {
            if (storeExhId != null) {
                StoresConfig conf = loadStoresConfigFromSettingsCache(storeExhId);
                if (conf != null) {
                    licenseCache = conf.getLicense();
                    ShopInfo inf = loadShopInfo2();
                    if (inf != null) {
                        String globalShopId = inf.getShopId();
                        if (globalShopId != null) {
                            licenseCache.setShopId(globalShopId);
                        }
                    }
                    return licenseCache;
                }
            }
            //Get Registry Preferences
            Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);

            try {
                String checkSum = myprefs.get("456", "");
                String rCheckSum = (String) ObjectHexUtils.convertStringToObject(checkSum);
                if (rCheckSum == null) {
                    return null;
                }
                String data = myprefs.get("123", "");
                String md5 = DigestUtils.md5Hex(data.getBytes());
                if (data.equalsIgnoreCase("")) {
                    return null;
                }
                if (!md5.equals(rCheckSum)) {
                    return null;
                }
                licenseCache = (LINT) CommonDataUtils.getObjectFromString(data);
                ShopInfo inf = loadShopInfo2();
                if (inf != null) {
                    String globalShopId = inf.getShopId();
                    if (globalShopId != null) {
                        licenseCache.setShopId(globalShopId);
                    }
                }
                return licenseCache;
            } catch (Exception ex) {
                Global.log(this, ex);
            }
            return null;
        }
    }


    public void resetCacheParentLicense() {
        parentCacheLicense = null;
    }
    public final LINT getParentLicense() {
        // Same pattern, but with the "123P" and "456P" entries and its own cache; null when no
        // parent licence is stored.
        if (parentCacheLicense != null) {
            return parentCacheLicense;
        }
        synchronized (UIContext.INSTANCE) {
            if (storeExhId != null) {
                StoresConfig conf = loadStoresConfigFromSettingsCache(storeExhId);
                if (conf != null) {
                    parentCacheLicense = conf.getParentLicense();
                    if (parentCacheLicense == null) {
                        return null;
                    }
                    ShopInfo inf = loadShopInfo2();
                    if (inf != null) {
                        String globalShopId = inf.getShopId();
                        parentCacheLicense.setShopId(globalShopId);
                    }
                    return parentCacheLicense;
                }
            }
            //Get Registry Preferences
            Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);

            try {
                String checkSum = myprefs.get("456P", "");
                String rCheckSum = (String) ObjectHexUtils.convertStringToObject(checkSum);
                if (rCheckSum == null) {

                    return null;

                } else {
                    String data = myprefs.get("123P", "");
                    String md5 = DigestUtils.md5Hex(data.getBytes());
                    if (data.equalsIgnoreCase("")) {
                        return null;
                    }
                    if (!md5.equals(rCheckSum)) {
                        return null;
                    }
                    parentCacheLicense = (LINT) CommonDataUtils.getObjectFromString(data);
                    ShopInfo inf = loadShopInfo2();
                    if (inf != null) {
                        String globalShopId = inf.getShopId();
                        if (globalShopId != null) {
                            parentCacheLicense.setShopId(globalShopId);
                        }
                    }
                    return parentCacheLicense;
                }
            } catch (Exception ex) {
                Global.log(this, ex);
            }
            return null;
        }
    }


    public LINT getLicense(Object lock) {
        //Get Registry Preferences
        Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
        

        try {
            String checkSum = myprefs.get("456", "");




            String rCheckSum = (String) ObjectHexUtils.convertStringToObject(checkSum);
            if (rCheckSum == null) {
                return null;
            } else {


                String data = myprefs.get("123", "");
                String md5 = DigestUtils.md5Hex(data.getBytes());
                if (data.equalsIgnoreCase("")) {
                    return null;
                }

                if (!md5.equals(rCheckSum)) {
                    return null;
                }

                return (LINT) CommonDataUtils.getObjectFromString(data);
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Used to return a setting manager that can manage this instance's internal
     * settings
     * @return HASettingsRegistry
     */
    public HASettingsRegistry loadSettingsManager() {
        return HASettingsRegistry.get();
    }

    /**
     * One stores-file entry: the licence, an optional parent licence, database settings and an
     * account id. The fields are package-private, and saveLicense, saveParentLicense and
     * saveDatabaseSettings change them in place before the pack is rewritten.
     */
    public static final class StoresConfig implements Serializable {

        private static final long serialVersionUID = 1L;
        private String accountSpikeId;
        LINT license;
        LINT parentLicense;
        DatabaseConnectSettings connect;

        public StoresConfig() {
        }

        public StoresConfig(String accountSpikeId, LINT license, LINT parentLicense, DatabaseConnectSettings connect) {
            this.accountSpikeId = accountSpikeId;
            this.license = license;
            this.parentLicense = parentLicense;
            this.connect = connect;
        }

        public StoresConfig(LINT license, DatabaseConnectSettings connect) {
            this.license = license;
            this.connect = connect;
        }

        public StoresConfig(LINT license, LINT parentLicense, DatabaseConnectSettings connect) {
            this.license = license;
            this.parentLicense = parentLicense;
            this.connect = connect;
        }

        public LINT getLicense() {
            return license;
        }

        public DatabaseConnectSettings getConnect() {
            return connect;
        }

        public String getAccountSpikeId() {
            return accountSpikeId;
        }

        public LINT getParentLicense() {
            return parentLicense;
        }

        @Override
        public String toString() {
            return "StoresConfig{" + "accountSpikeId=" + accountSpikeId + ", license=" + license + ", parentLicense=" + parentLicense + ", connect=" + connect + '}';
        }

        @Override
        public int hashCode() {
            int hash = 5;
            // Only the licence code enters the hash; with no licence the hash is 53 times 5 plus
            // 0, which is 265.
            hash = 53 * hash + (this.license != null ? this.license.getLicenseCode().hashCode() : 0);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final StoresConfig other = (StoresConfig) obj;
            // Two configs are equal when they hold the same licence object, when both have none,
            // or when their licence codes are equal; a null licence on only one side makes them
            // unequal.
            if (this.license != other.license && (this.license == null || other.license == null || !this.license.getLicenseCode().equals(other.license.getLicenseCode()))) {
                return false;
            }
            return true;
        }
    }

    /**
     * Maps the licence volume to a tier by inclusive upper bounds: 1000 gives TRIAL, 1001 BASIC,
     * 25000 CLASSIC, 50001 SUBSCRIPTION_CLASSIC, and anything above 75000 ENTERPRISE. Without a
     * licence the result is ERROR. The check holds the singleton's monitor.
     */
    public final LINType.LINTAccount getAccountType() {
        synchronized (INSTANCE) {
            if (getLicense() == null) {
                return LINType.LINTAccount.ERROR;
            }
            Long licenseVolume = getLicense().getLicenseVolume();
            if (licenseVolume <= 1000) {
                return LINType.LINTAccount.TRIAL;
            } else if (licenseVolume > 1000 && licenseVolume <= 10000) {
                return LINType.LINTAccount.BASIC;
            } else if (licenseVolume > 10000 && licenseVolume <= 25000) {
                return LINType.LINTAccount.CLASSIC;
            } else if (licenseVolume > 25000 && licenseVolume <= 50000) {
                return LINType.LINTAccount.SUBSCRIPTION_BASIC;
            } else if (licenseVolume > 50000 && licenseVolume <= 75000) {
                return LINType.LINTAccount.SUBSCRIPTION_CLASSIC;
            } else {
                return LINType.LINTAccount.ENTERPRISE;
            }
        }
    }

    /**
     * Same bounds for a given licence, without locking.
     */
    public final LINType.LINTAccount getAccountType(LINT license) {
        if (license == null) {
            return LINType.LINTAccount.ERROR;
        }
        Long licenseVolume = license.getLicenseVolume();
        if (licenseVolume <= 1000) {
            return LINType.LINTAccount.TRIAL;
        } else if (licenseVolume > 1000 && licenseVolume <= 10000) {
            return LINType.LINTAccount.BASIC;
        } else if (licenseVolume > 10000 && licenseVolume <= 25000) {
            return LINType.LINTAccount.CLASSIC;
        } else if (licenseVolume > 25000 && licenseVolume <= 50000) {
            return LINType.LINTAccount.SUBSCRIPTION_BASIC;
        } else if (licenseVolume > 50000 && licenseVolume <= 75000) {
            return LINType.LINTAccount.SUBSCRIPTION_CLASSIC;
        } else {
            return LINType.LINTAccount.ENTERPRISE;
        }
    }

    /**
     * +1 accounts pass every check; otherwise the current tier's level number must be at least
     * that of the required tier.
     */
    public Boolean licenseOk(LINType.LINTAccount required) {
        if (isPlusOneAccount()) {
            return true;
        }
        if (required.getLevelNo() <= getAccountType().getLevelNo()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Without a profile bundle the result is "". Each of the five labels comes from the domain
     * settings, falling back to the bundle's label keys, and non-blank entries of the comma list
     * then replace them by position. For "Brand,,Colour", the first and third labels become
     * "Brand" and "Colour" after capitalize2, the second keeps its default, and entries past the
     * fifth are ignored.
     */
    public String getStockLabelsStr(String parentDescribeSet) {
        if (bundle == null) {
            return "";
        }
        String catOneLabelStr = "";
        String catTwoLabelStr = "";
        String catThreeLabelStr = "";
        String catFourLabelStr = "";
        String catFiveLabelStr = "";
        catOneLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.one", bundle.getString("h.input.label")));
        catTwoLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.two", bundle.getString("t.input.label")));
        catThreeLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.three", bundle.getString("l.input.label")));
        catFourLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.four", bundle.getString("c.input.label")));
        catFiveLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.five", bundle.getString("s.input.label")));

        if (parentDescribeSet != null) {
            String categories[] = parentDescribeSet.split(",");
            if (categories.length > 0) {
                catOneLabelStr = categories[0].trim().isEmpty() ? catOneLabelStr : CommonDataUtils.capitalize2(categories[0]);
            }
            if (categories.length > 1) {
                catTwoLabelStr = categories[1].trim().isEmpty() ? catTwoLabelStr : CommonDataUtils.capitalize2(categories[1]);
            }
            if (categories.length > 2) {
                catThreeLabelStr = categories[2].trim().isEmpty() ? catThreeLabelStr : CommonDataUtils.capitalize2(categories[2]);
            }
            if (categories.length > 3) {
                catFourLabelStr = categories[3].trim().isEmpty() ? catFourLabelStr : CommonDataUtils.capitalize2(categories[3]);
            }
            if (categories.length > 4) {
                catFiveLabelStr = categories[4].trim().isEmpty() ? catFiveLabelStr : CommonDataUtils.capitalize2(categories[4]);
            }
        }
        return catOneLabelStr + "," + catTwoLabelStr + "," + catThreeLabelStr + "," + catFourLabelStr + "," + catFiveLabelStr;
    }

    /**
     * Same label rules, returned as a map keyed 1 to 5; without a bundle all five values are empty
     * strings.
     */
    public Map<Integer, String> getStockLabels(String parentDescribeSet) {
        String catOneLabelStr = "";
        String catTwoLabelStr = "";
        String catThreeLabelStr = "";
        String catFourLabelStr = "";
        String catFiveLabelStr = "";
        if (bundle == null) {
            Map<Integer, String> labels = new HashMap<Integer, String>();
            labels.put(1, catOneLabelStr);
            labels.put(2, catTwoLabelStr);
            labels.put(3, catThreeLabelStr);
            labels.put(4, catFourLabelStr);
            labels.put(5, catFiveLabelStr);
            return labels;
        }
        catOneLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.one", bundle.getString("h.input.label")));
        catTwoLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.two", bundle.getString("t.input.label")));
        catThreeLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.three", bundle.getString("l.input.label")));
        catFourLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.four", bundle.getString("c.input.label")));
        catFiveLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.five", bundle.getString("s.input.label")));
        if (parentDescribeSet != null) {
            String categories[] = parentDescribeSet.split(",");
            if (categories.length > 0) {
                catOneLabelStr = categories[0].trim().isEmpty() ? catOneLabelStr : CommonDataUtils.capitalize2(categories[0]);
            }
            if (categories.length > 1) {
                catTwoLabelStr = categories[1].trim().isEmpty() ? catTwoLabelStr : CommonDataUtils.capitalize2(categories[1]);
            }
            if (categories.length > 2) {
                catThreeLabelStr = categories[2].trim().isEmpty() ? catThreeLabelStr : CommonDataUtils.capitalize2(categories[2]);
            }
            if (categories.length > 3) {
                catFourLabelStr = categories[3].trim().isEmpty() ? catFourLabelStr : CommonDataUtils.capitalize2(categories[3]);
            }
            if (categories.length > 4) {
                catFiveLabelStr = categories[4].trim().isEmpty() ? catFiveLabelStr : CommonDataUtils.capitalize2(categories[4]);
            }
        }
        Map<Integer, String> labels = new HashMap<Integer, String>();
        labels.put(1, catOneLabelStr);
        labels.put(2, catTwoLabelStr);
        labels.put(3, catThreeLabelStr);
        labels.put(4, catFourLabelStr);
        labels.put(5, catFiveLabelStr);
        return labels;
    }

    /**
     * Returns the default labels only, with no per-item override.
     */
    public Map<Integer, String> getStockLabels() {
        return getStockLabels(null);
    }

    /**
     * Returns a new UISettings on each call.
     */
    public UISettings loadUISettings() {
        return new UISettings();
    }

    public HarmonyHomeFrameable getApplicationWindow() {
        return currentFrame;
    }

    public void switchMainMenu(Stretchable nmenu) {
    }

    public boolean isStoreClosed() {
        return getStoreClosingTime().before(new Date());
    }

    public boolean isClosingTimeCompliant() {
        // Needs a logged-in user whenever a policy check reaches the role test. A null closing
        // time passes the check, admins pass both checks, and with neither policy enabled the
        // result is true.
        UserKeys key = loadCurrentUser();
        boolean checkTimeForLogin = domainBinder.getBool("admin.policy.refuse.sales.beforeopening", false);
        if (checkTimeForLogin) {
            Date openTime = domainBinder.getDate("admin.policy.sales.dailyopening", null);
            if (CommonDateUtils.isWeekend()) {
                openTime = domainBinder.getDate("admin.policy.sales.weekendopening", null);
            }
            Global.log(this, "opening time: " + openTime);
            // A missing opening time skips this check, so only the closing policy below applies.
            if (openTime != null && openTime.after(new Date()) && key.getRoleName() != KeyType.ADMIN_KEY) {
                Global.log(this, "Pass Time: " + openTime);
                return false;
            }
        }

        Date operationClose = CommonDateUtils.getTodayAt(18, 1);
        boolean checkCloseTime = domainBinder.getBool("admin.policy.refuse.sales.beyondclosing", false);
        if (checkCloseTime) {
            Date closeTime = domainBinder.getDate("admin.policy.sales.dailyclosing", operationClose);
            if (CommonDateUtils.isWeekend()) {
                closeTime = domainBinder.getDate("admin.policy.sales.weekendclosing", operationClose);
            }
            if (closeTime == null) {
                return true;
            }
            if (closeTime.before(new Date()) && key.getRoleName() != KeyType.ADMIN_KEY) {
                return false;
            }
        }

        return true;

    }

    public Date getStoreClosingTime() {
        // Picks the weekend or weekday opening and closing times, 07:01 and 18:01 by default, and
        // keeps only their hour and minute. Before the closing hour, or within it up to the
        // closing minute, today's closing time is returned; after that, getNextAvailableTodayAt
        // decides. With the defaults, 17:30 and 18:01 both give today at 18:01, while 18:05 goes
        // to getNextAvailableTodayAt.
        Boolean isWeekend = CommonDateUtils.isWeekend();
        Date shopClosingWeekDayTime = null;
        Date shopOpeningWeekDaysTime = null;
        Date operationClose = CommonDateUtils.getTodayAt(18, 1);
        Date operationOpen = CommonDateUtils.getTodayAt(7, 1);
        if (isWeekend) {//Weekend
            shopOpeningWeekDaysTime = domainBinder.getDate("admin.policy.sales.weekendopening", operationOpen);
            shopClosingWeekDayTime = domainBinder.getDate("admin.policy.sales.weekendclosing", operationClose);
        } else {
            shopClosingWeekDayTime = domainBinder.getDate("admin.policy.sales.dailyclosing", operationClose);
            shopOpeningWeekDaysTime = domainBinder.getDate("admin.policy.sales.dailyopening", operationOpen);
        }

        // A missing closing time resets both times to the defaults, even when an opening time is
        // stored.
        if (shopClosingWeekDayTime == null) {
            shopClosingWeekDayTime = operationClose;
            shopOpeningWeekDaysTime = operationOpen;
        }
        if (shopOpeningWeekDaysTime == null) {
            shopOpeningWeekDaysTime = operationOpen;
        }
        Calendar startDayCalender = Calendar.getInstance();
        startDayCalender.setTime(shopOpeningWeekDaysTime);
        int hourStart = startDayCalender.get(Calendar.HOUR_OF_DAY);
        int minuteStart = startDayCalender.get(Calendar.MINUTE);
        Calendar closeDayCalender = Calendar.getInstance();
        closeDayCalender.setTime(shopClosingWeekDayTime);
        int hourClose = closeDayCalender.get(Calendar.HOUR_OF_DAY);
        int minuteClose = closeDayCalender.get(Calendar.MINUTE);
        Calendar now = Calendar.getInstance();
        int hourNow = now.get(Calendar.HOUR_OF_DAY);
        int minuteNow = now.get(Calendar.MINUTE);

        Date closingHourTime;
        if (hourNow < hourClose) {
            Date openingHourTime = CommonDateUtils.getTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getTodayAt(hourClose, minuteClose);
        } else if (hourNow <= hourClose && minuteNow <= minuteClose) {
            //within the closing hour, before the closing minute
            Date openingHourTime = CommonDateUtils.getTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getTodayAt(hourClose, minuteClose);
        } else {
            //outside bounds of current working hours
            Date openingHourTime = CommonDateUtils.getNextAvailableTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getNextAvailableTodayAt(hourClose, minuteClose);
        }
        return closingHourTime;
    }

    public Date getStoreOpeningTime() {
        // Same branching as getStoreClosingTime, but it returns the opening time. With the
        // defaults, before 18:01 this is today at 07:01, even when 07:01 has already passed.
        Boolean isWeekend = CommonDateUtils.isWeekend();
        Date shopClosingWeekDayTime = null;
        Date shopOpeningWeekDaysTime = null;
        Date operationClose = CommonDateUtils.getTodayAt(18, 1);
        Date operationOpen = CommonDateUtils.getTodayAt(7, 1);
        if (isWeekend) {//Weekend
            shopOpeningWeekDaysTime = domainBinder.getDate("admin.policy.sales.weekendopening", operationOpen);
            shopClosingWeekDayTime = domainBinder.getDate("admin.policy.sales.weekendclosing", operationClose);
        } else {
            shopClosingWeekDayTime = domainBinder.getDate("admin.policy.sales.dailyclosing", operationClose);
            shopOpeningWeekDaysTime = domainBinder.getDate("admin.policy.sales.dailyopening", operationOpen);
        }

        if (shopClosingWeekDayTime == null) {
            shopClosingWeekDayTime = operationClose;
            shopOpeningWeekDaysTime = operationOpen;
        }
        if (shopOpeningWeekDaysTime == null) {
            shopOpeningWeekDaysTime = operationOpen;
        }
        Date openingHourTime = null;
        Date closingHourTime = null;
        Calendar startDayCalender = Calendar.getInstance();
        startDayCalender.setTime(shopOpeningWeekDaysTime);
        int hourStart = startDayCalender.get(Calendar.HOUR_OF_DAY);
        int minuteStart = startDayCalender.get(Calendar.MINUTE);
        Calendar closeDayCalender = Calendar.getInstance();
        closeDayCalender.setTime(shopClosingWeekDayTime);
        int hourClose = closeDayCalender.get(Calendar.HOUR_OF_DAY);
        int minuteClose = closeDayCalender.get(Calendar.MINUTE);
        Calendar now = Calendar.getInstance();
        int hourNow = now.get(Calendar.HOUR_OF_DAY);
        int minuteNow = now.get(Calendar.MINUTE);

        if (hourNow < hourClose) {
            openingHourTime = CommonDateUtils.getTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getTodayAt(hourClose, minuteClose);
        } else if (hourNow <= hourClose && minuteNow <= minuteClose) {
            //within the closing hour, before the closing minute
            openingHourTime = CommonDateUtils.getTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getTodayAt(hourClose, minuteClose);
        } else {
            //outside bounds of current working hours
            openingHourTime = CommonDateUtils.getNextAvailableTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getNextAvailableTodayAt(hourClose, minuteClose);
        }
        return openingHourTime;
    }

    /**
     * Same test as isSubDomainProcess.
     */
    public boolean isSubStoreProcess() {
        return storeExhId != null;
    }

    public JFrame getDefFrame(String name) {
        // The name is ignored. The home frame wins over the test frame, and null means neither is
        // set.
        if (currentFrame != null) {
            return currentFrame.getHomeFrame();
        } else if (tester != null) {
            return tester;
        }
        return null;
    }

    public DateDimension getWorkingRange() {
        // Same time selection and branching as getStoreClosingTime, returned as one
        // opening-to-closing range.
        Boolean isWeekend = CommonDateUtils.isWeekend();
        Date shopClosingWeekDayTime = null;
        Date shopOpeningWeekDaysTime = null;
        Date operationClose = CommonDateUtils.getTodayAt(18, 1);
        Date operationOpen = CommonDateUtils.getTodayAt(7, 1);
        if (isWeekend) {//Weekend
            shopOpeningWeekDaysTime = domainBinder.getDate("admin.policy.sales.weekendopening", operationOpen);
            shopClosingWeekDayTime = domainBinder.getDate("admin.policy.sales.weekendclosing", operationClose);
        } else {
            shopClosingWeekDayTime = domainBinder.getDate("admin.policy.sales.dailyclosing", operationClose);
            shopOpeningWeekDaysTime = domainBinder.getDate("admin.policy.sales.dailyopening", operationOpen);
        }

        if (shopClosingWeekDayTime == null) {
            shopClosingWeekDayTime = operationClose;
            shopOpeningWeekDaysTime = operationOpen;
        }
        if (shopOpeningWeekDaysTime == null) {
            shopOpeningWeekDaysTime = operationOpen;
        }
        Date openingHourTime = null;
        Date closingHourTime = null;
        Calendar startDayCalender = Calendar.getInstance();
        startDayCalender.setTime(shopOpeningWeekDaysTime);
        int hourStart = startDayCalender.get(Calendar.HOUR_OF_DAY);
        int minuteStart = startDayCalender.get(Calendar.MINUTE);
        Calendar closeDayCalender = Calendar.getInstance();
        closeDayCalender.setTime(shopClosingWeekDayTime);
        int hourClose = closeDayCalender.get(Calendar.HOUR_OF_DAY);
        int minuteClose = closeDayCalender.get(Calendar.MINUTE);
        Calendar now = Calendar.getInstance();
        int hourNow = now.get(Calendar.HOUR_OF_DAY);
        int minuteNow = now.get(Calendar.MINUTE);

        if (hourNow < hourClose) {
            openingHourTime = CommonDateUtils.getTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getTodayAt(hourClose, minuteClose);
        } else if (hourNow <= hourClose && minuteNow <= minuteClose) {
            //within the closing hour, before the closing minute
            openingHourTime = CommonDateUtils.getTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getTodayAt(hourClose, minuteClose);
        } else {
            //outside bounds of current working hours
            openingHourTime = CommonDateUtils.getNextAvailableTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getNextAvailableTodayAt(hourClose, minuteClose);
        }

        DateDimension dateRange;
        dateRange = new DateDimension(openingHourTime, closingHourTime);
        return dateRange;
    }

}

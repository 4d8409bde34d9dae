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

public final class UIContext implements Serializable {

	private String sessionKey;

	private String defaultResellerId;
	private String kobobitTerminalUrl;
	private  boolean inRestoreMode;

	private String pubCertSSl;
	private  DomainHADataBinder domainBinder;

	/**
	 * Sales sessions are keyed by session id.
	 */
	public final Map<String, SalesShoppingCartPackTableModel> SESSION_MAP = new ConcurrentHashMap<>(10);
	private boolean exitStateInvoked;

	private static UIContext INSTANCE;
	private String cloudStorageBaseUrl;
	private String connectId;
	private String shopifyBridgePath;
	private String licenseHostServer;
	
	public static Image ICON;
	private final HarmonyWebService serviceLocal;
	private final AbstractHarmonyBaseServiceTransport serverTransport;
	private String ikey;

	private String mobileReceiptsLink;

	private UIContext() {
		this(Executors.newFixedThreadPool(20), SpikeActivityPlugExecutorModel.getInstance());
	}

	private UIContext(ExecutorService sys, SpikeActivityPlugExecutorModel smodel) {
		this.systemThreadService = sys;
		this.backgroundProcessExecModel = smodel;
		// The background model shares this pool, sized at 20 threads by the no-argument
		// constructor.
		this.backgroundProcessExecModel.setSystemThreadService(systemThreadService);
		this.attributes = Collections.synchronizedMap(new HashMap<String, UIKey>());
		this.ratesMaps = new HashMap<>();
		UIContext.ICON = ImageResources.get().findIconImage("she_logo128.png");
		this.connectId = "license.host";

		// Debug mode reads connect_<debugPath>, falling back to connect_local.
		// ResourceBundle.getString throws if any key is absent. No certificate file is read in
		// this branch.
		if (inDebugMode()) {

			String debugpoint = getDebugPath();
			if (debugpoint == null) {
				debugpoint = "local";
			}
			System.out.println("Using " + debugpoint);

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
			this.pubCertSSl =  null;

		} else {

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
		// The transport needs the key and host read above, and the web service below needs this
		// transport, so this order must hold.
		this.serverTransport = new HarmonyWebServiceNoCredTransport(RegKey.seed(this.ikey),
				this.licenseHostServer);

		this.serviceLocal = new HarmonyWebService(this.systemThreadService, this.serverTransport,
				this.getCloudStorageBaseUrl());
		initUIListeners();

	}

	private static final Object OBJECTLOCK = new Object();
	private ExecutorService systemThreadService;
	private SpikeActivityPlugExecutorModel backgroundProcessExecModel;
	private Boolean vatIncluded;
	private Double consumeTaxpercent;
	private Map<Money, Double> ratesMaps;
	private String onlineWebDashboardUrl;
	private String serviceClusterBaseUrl;
	private DataSettings dataSettings;
	private ShopInfo cachedShopInfo;
	private SalesSettings generalSalesSettings;
	private Map<String, UIKey> attributes;

	public static UIContext get(ExecutorService sys, SpikeActivityPlugExecutorModel smodel) {

		// Only the call that builds the instance uses sys and smodel; later calls return the
		// existing instance and ignore them.
		if (INSTANCE == null) {
			synchronized (OBJECTLOCK) {

				INSTANCE = new UIContext(sys, smodel);
				

				// The binder takes the finished instance, so it is attached after the constructor
				// returns.
				INSTANCE.domainBinder = new DomainHADataBinder(INSTANCE);
			}

		}
		return INSTANCE;
	}

	public static UIContext get() {

		if (INSTANCE == null) {
			synchronized (OBJECTLOCK) {

				INSTANCE = new UIContext();
				

				INSTANCE.domainBinder = new DomainHADataBinder(INSTANCE);
			}

		}
		return INSTANCE;
	}

	public void exit() {

		this.exitStateInvoked = true;

		// shutdownNow interrupts running tasks, and the shared pool cannot be reused afterwards.
		this.systemThreadService.shutdownNow();

	}
	public void restart() {
	
	}

	public Date getNextRenewalFromServer() {
		Date servertime12 = HADataBinder.getDate("next.renewaltime",
				getLicense().getNextLicenseRenewalDate());
		return servertime12;

	}

	public boolean availableInSalesSession(String salesId) {
		return SESSION_MAP.containsKey(salesId);
	}

	public SalesShoppingCartPackTableModel getSalesSession(SalesSettings f) {

		// The key comes from generateSalesRef, and an existing session stored under it is reused
		// rather than replaced.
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
	public SalesShoppingCartPackTableModel getSalesSession(String sessionId,Map<Long, SalesPackBean> outgoingMapOfItem,boolean neweach) {

		// With neweach set, any session already stored under this id is replaced.
		if(neweach) {
			SalesShoppingCartPackTableModel nSessionModel2 = new SalesShoppingCartPackTableModel(sessionId,outgoingMapOfItem);

			SESSION_MAP.put(sessionId, nSessionModel2);
			return nSessionModel2;
		}
		SalesShoppingCartPackTableModel nSessionModel = null;

		nSessionModel = (SESSION_MAP.get(sessionId));
		if (nSessionModel != null) {

			return nSessionModel;
		}

		SalesShoppingCartPackTableModel nSessionModel2 = new SalesShoppingCartPackTableModel(sessionId,outgoingMapOfItem);

		SESSION_MAP.put(sessionId, nSessionModel2);

		return nSessionModel2;
	
	}
	public SalesShoppingCartPackTableModel getSalesSessionAndRemove(String sessionId,Map<Long, SalesPackBean> outgoingMapOfItem) {

		SalesShoppingCartPackTableModel nSessionModel = null;

		nSessionModel = (SESSION_MAP.get(sessionId));
		System.out.println("Looking for session iD: "+sessionId+" nSessionModel - "+nSessionModel);
		if (nSessionModel != null) {

			// A found session is taken out of the map and handed to the caller. A new one created
			// when none is found stays in the map.
			SESSION_MAP.remove(sessionId);
			return nSessionModel;
		}

		nSessionModel = new SalesShoppingCartPackTableModel(sessionId,outgoingMapOfItem);

		SESSION_MAP.put(sessionId, nSessionModel);

		return nSessionModel;
	
	}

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

	public void reInsertSalesSession(SalesShoppingCartPackTableModel nSessionModel) {

		// An entry already stored under the same id wins; the argument is then dropped.
		if (nSessionModel == null || (availableInSalesSession(nSessionModel.getCurrentSalesSessionId()))) {
			return;
		}

		SESSION_MAP.put(nSessionModel.getCurrentSalesSessionId(), nSessionModel);
		return;

	}

	

	public String createSlug(String itemdescribe) {

		// For example, "Red Shoe, Size 9!" becomes "red shoe- size 9-" after punctuation,
		// "red-shoe--size-9-" after whitespace, and "red-shoe-size-9-" once runs of dashes
		// collapse.
		String iii = itemdescribe.trim().toLowerCase().replaceAll("\\p{Punct}", "-").replaceAll("\\p{Space}", "-")
				.replaceAll("-+", "-");

		// After the collapse there is at most one trailing dash, so a single cut is enough. A
		// leading dash is kept.
		if (iii.endsWith("-")) {
			iii = iii.substring(0, iii.length() - 1);
		}

		// a slug seen before gets a numeric suffix from its persistent counter
		AtomicRecordCounter batchNo = (AtomicRecordCounter) new AtomicDataCounterOperation(iii).operate();
		Long count = batchNo.getCountSequence();

		// A sequence of 1 means this slug has not been issued before, so it is returned bare.
		// Later sequences add a suffix one lower than the count, so a count of 3 gives
		// "red-shoe-size-9-2".
		if (count == 1l) {

			return iii;
		} else {

			return iii + "-" + (count - 1l);
		}
	}

	public void setPubCertSSl(String pubCertSSl) {
		this.pubCertSSl = pubCertSSl;
	}

	public void emptyAllCarts(boolean deleteTempAudit) {
		// Nothing is removed unless deleteTempAudit is true. Keys are copied first so removal runs
		// over a fixed snapshot.
		if (deleteTempAudit) {
			List<String> s = new ArrayList<>(SESSION_MAP.keySet());

			for (String sessionId : s) {

				SalesShoppingCartPackTableModel nSessionModel = null;
				nSessionModel = SESSION_MAP.remove(sessionId);
				nSessionModel.emptyOutgoingSalesCartBeanMap(deleteTempAudit);
				
			}
		}

	}

	public void loadRates() {

		this.vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);
		this.consumeTaxpercent = HADataBinder.getDouble("accounting.sales.vat.consumption.percent", 0d);

		Money mmm = this.getSalesCurrency();
		List<String> supportedCurr = HADataBinder.getAsCommaList("supported.exchange.currencies");
		List<Money> mlist = Money.filterByCcCode(supportedCurr);
		for (Money mm1 : mlist) {
			Double rates1 = HADataBinder.getDouble(mm1.getCcCode() + ".exchange.rates", 0d);
			// Only rates above 1 are stored. Any currency left out reads back as 1 through
			// getRate.
			if (rates1 != null && rates1 > 1) {

				ratesMaps.put(mm1, rates1);
			}

		}

		// This is put last, so the sales currency always maps to 1.0 even if it also appears in
		// the supported list. The map is only added to here, never cleared.
		ratesMaps.put(mmm, 1.0);

	}

	public Boolean getVatIncluded() {

		// This is re-read on every call, so it overrides the value cached by loadRates. It
		// defaults to true when unset.
		this.vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);

		return vatIncluded;
	}

	public Double getConsumeTaxpercent() {
		// This is re-read on every call and defaults to 0 when unset.
		this.consumeTaxpercent = HADataBinder.getDouble("accounting.sales.vat.consumption.percent", 0d);
		return consumeTaxpercent;
	}

	public Double getRate(Money m) {
		if (ratesMaps.containsKey(m)) {
			return ratesMaps.get(m);
		}
		return 1d;
	}

	public Cart loadCurrentCarts() {

		List<CartPack> clist = new ArrayList<>();

		LINT license = getLicense();
		String storeId = (license.getDataExId());

		for (Map.Entry<String, SalesShoppingCartPackTableModel> entry : SESSION_MAP.entrySet()) {
			String key = entry.getKey();
			SalesShoppingCartPackTableModel value = entry.getValue();

			Long totalInCart = value.getTotalAmountReceivableInCart();
			// Empty or zero-total carts are skipped. Each remaining pack gets a fresh random
			// payment token.
			if (totalInCart <= 0) {
				continue;
			}
			CartPack pack = new CartPack();
			pack.setTotalPrice(totalInCart);
			List<SalesPackBean> items = value.getListOfAllItemsInOutGoingCart();
			List<OrderItemRequest> clistItems = new ArrayList<>();
			pack.setSalesSessionId(key);
			for (SalesPackBean item : items) {
				OrderItemRequest oo = new OrderItemRequest();
				oo.setBarcode(item.getBarcode());
				oo.setItemId(item.getItem().getUniqueWebId(UIContext.get().getHomeLicense()));
				oo.setItemName(item.getItem().getItemDescription());
				oo.setQuantity(item.getQuantity());
				oo.setUnitdiscount(item.getUnitDiscount());
				oo.setUnitVat(item.getUnitVatAmount());
				oo.setUnitprice(item.getUnitBalance());
				oo.setShelfprice(item.getUnitShelfPrice());
				oo.setStoreid(storeId);
				oo.setTransactionId(value.getCurrentSalesSessionId());
				oo.setItemOrderTrackingId(key);
				clistItems.add(oo);
			}
			pack.setCartItems(clistItems);
			pack.setOrderPaymentTokenId(CommonRandomNoUtils.getRandomUUID());
			pack.setStaffName(UIContext.get().loadCurrentUser().getFullname());
			pack.setTime(new Date());
			clist.add(pack);
		}

		Cart c = new Cart();
		// Available is true only when at least one cart was packed. The list is then ordered by
		// CartPack's own ordering.
		c.setAvailable(!clist.isEmpty());
		Collections.sort(clist);
		c.setCarts(clist);
		return c;

	}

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
			Customer cc = value.getCustomer();

			if (cc != null) {
				pack.setCustomerEmail(cc.getEmailAddress());
				pack.setCustomerId(cc.getOmniChannelId());
				pack.setCustomerMobileNo(cc.getMobilePhone());
				pack.setCustomerName(cc.getCustomerName());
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

			Long totalDiscount = 0l;
			Long totalVat = 0l;
			for (SalesPackBean item : items) {
				OrderItemRequest oo = new OrderItemRequest();
				oo.setBarcode(item.getBarcode());
				oo.setItemId(item.getItem().getUniqueWebId(UIContext.get().getHomeLicense()));
				oo.setItemName(item.getItem().getItemDescription());
				oo.setQuantity(item.getQuantity());
				oo.setUnitdiscount(item.getUnitDiscount());
				oo.setUnitVat(item.getUnitVatAmount());
				oo.setUnitprice(item.getUnitBalance());
				oo.setShelfprice(item.getUnitShelfPrice());
				oo.setStoreid(UIContext.get().getStoreExhId());
				oo.setTransactionId(value.getCurrentSalesSessionId());
				oo.setItemOrderTrackingId(salesSessionId);
				clistItems.add(oo);
				// Totals are unit value times quantity summed over lines, e.g. discounts of 50×2
				// and 30×1 give 130.
				totalDiscount += CommonMathsUtil.multiply(item.getUnitDiscount(), item.getQuantity());

				totalVat += CommonMathsUtil.multiply(item.getUnitVatAmount(), item.getQuantity());

			}
			PaymentMethod method = PaymentMethod.OPAY;

			MobilePaymentMethod ff = new MobilePaymentMethod();

			ff.setMethodType((method));
			ff.setAmount(totalInCart);
			ff.setConfirmed(false);
			ff.setTransactionId(salesSessionId);
			// The same random token serves as both the payment entry id and its reference.
			String payToken = CommonRandomNoUtils.getRandomUUID();
			ff.setPaymentEntryId(payToken);
			ff.setReference(payToken);
			pack.setTotalPrice(totalInCart);
			pack.setTotalShipping(0l);
			pack.setTotalDiscount(totalDiscount);
			pack.setTotalVat(totalVat);
			pack.addPaymentMethodsItem(ff);
			pack.setCartItems(clistItems);

			// Only the first session with a positive total becomes the order. ConcurrentHashMap
			// iteration order is not insertion order, so which cart wins is not fixed.
			break;
		}

		// This is marked available even when no cart qualified and the order is null.
		Cart c = new Cart();
		c.setAvailable(true);
		c.setCartOrder(pack);

		return c;

	}

	public Long loadCartAmount() {

		Long ot = 0l;

		for (Map.Entry<String, SalesShoppingCartPackTableModel> entry : SESSION_MAP.entrySet()) {
			SalesShoppingCartPackTableModel value = entry.getValue();
			// Unlike the cart loaders, this sums every session, including those with totals of
			// zero or below.
			ot = ot + value.getTotalAmountReceivableInCart();

		}

		return ot;

	}

}

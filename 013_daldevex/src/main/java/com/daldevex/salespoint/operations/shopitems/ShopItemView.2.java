package com.daldevex.salespoint.operations.shopitems;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.inventory.InventoryOnlineRecordWrapper;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.operations.store.ListShopInfoOperation;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Display row for one shop item: names, prices, quantities, tax figures and store link, built from
 * query results, entities, online records or lightweight wrapper values.
 */
public class ShopItemView implements Serializable ,Comparable<ShopItemView>{

	private Long itemId;
	private String itemDescription;
	private String humanName;
	private String typeName;
	private String sizeName;
	private String labelName;
	private String colorName;
	private Double qtyPerCarton;
	private Long cartonPrice;
	private Double volume = 0.0;
	private Double qtyOnQueue;
	private Double alertVolume = 0.0;
	private Boolean comesInCarton;
	private Boolean sellsInCarton = Boolean.FALSE;
	private Long unitPrice;
	private Long costPrice;
	private String shelf;
	private String barcode;
	private String batchCode;
	/**
	 * Transient, so it is null after deserialization even when the entity constructor set it.
	 */
	private transient ShopItem mitem;
	private UnitPrice mPrice;
	private String storeId;
	private boolean dummyObject;
	/**
	 * Final, so every constructor must assign it, directly or through this(...); getSellsOnline
	 * maps a null value to FALSE.
	 */
	private final Boolean sellsOnline;
	private Date lastUpdated;
	private Date addedDate;
	private Date expireDate;
	private String classType;
	private String unitOfMeasure;
	private String remoteWebId;
	private Double remoteQtyValue = 0.0;

	private String parentBatchNo;
	private Long frequency;
	private String comment;
	private Long costAtForex;
	private Long discountRangeHigh;
	private Boolean taxable;
	private Float percentTax;
	private Float consumeTax;
	private Float costPriceVAT;
	private String currency;
	private Float exchRates;
	private ShopConnection store;
	private boolean loadedCosts;
	private Long unitPromoPrice;
	private Long unitBulkPrice;
	private Long unitDestPrice;
	private Long bulkCostPrice;
	private InventoryOnlineRecordWrapper itemInfo;
	private boolean wrapperItem;

	public ShopItemView(Long itemId, String batchCode, Double unitPrice, Long costPrice, Double volume,
			Double alertVolume, String humanName, String typeName, String labelName,
			String colorName, String sizeName, String shelf, String barcode, String itemDescription,
			Date lastUpdated, Date addedDate, Date expireDate, Double qtyPerCarton, Boolean comesInCarton,
			Long cartonSellingPrice, String classType,String storeId, Boolean sellsOnline) {
		// longValue drops the fraction, so a unit price of 149.99 is stored as 149; a null
		// unitPrice throws NullPointerException.
		this(itemId, batchCode, unitPrice.longValue(), costPrice, volume, alertVolume, humanName, typeName, labelName, colorName, sizeName,
				shelf, barcode, itemDescription, lastUpdated, addedDate, expireDate, qtyPerCarton, comesInCarton, cartonSellingPrice,sellsOnline);
		// Assigned after delegation, so these values replace whatever the delegated constructor
		// set.
		this.storeId = storeId;
		this.classType = classType;
	}
	
	public ShopItemView(Long itemId, String batchCode, Double unitPrice, Double costPrice, Double volume,
			Double alertVolume, String humanName, String typeName, String labelName,
			String colorName, String sizeName, String shelf, String barcode, String itemDescription,
			Date lastUpdated, Date addedDate, Date expireDate, Double qtyPerCarton, Boolean comesInCarton,
			Long cartonSellingPrice, String classType,String storeId, Boolean sellsOnline) {
		// Both prices are truncated here, for example a cost of 80.75 becomes 80.
		this(itemId, batchCode, unitPrice.longValue(), costPrice.longValue(), volume, alertVolume, humanName, typeName, labelName, colorName, sizeName,
				shelf, barcode, itemDescription, lastUpdated, addedDate, expireDate, qtyPerCarton, comesInCarton, cartonSellingPrice,sellsOnline);
		this.storeId = storeId;
		this.classType = classType;
	}
	

	public ShopItemView(Long itemId, String batchCode, Long unitPrice, Long costPrice, Double volume,
			Double alertVolume, String humanName, String typeName, String labelName,
			String colorName, String sizeName, String shelf, String barcode, String itemDescription,
			Date lastUpdated, Date addedDate, Date expireDate, Double qtyPerCarton, Boolean comesInCarton,
			Long cartonSellingPrice,String storeId,Boolean sellsOnline,String unitMea,String parentBatchNo) {
		this(itemId, batchCode, unitPrice, costPrice, volume, alertVolume, humanName, typeName, labelName, colorName, sizeName,
				shelf, barcode, itemDescription, lastUpdated, addedDate, expireDate, qtyPerCarton, comesInCarton, cartonSellingPrice,
				sellsOnline, unitMea, parentBatchNo);
		this.storeId = storeId;
		// This overload takes no class type and always marks the item as STOCK.
		this.classType = "STOCK";
		this.parentBatchNo = parentBatchNo;
	}
	

	public ShopItemView(Long itemId, String batchCode, Long unitPrice, Long costPrice, Double volume,
			Double alertVolume, String humanName, String typeName, String labelName,
			String colorName, String sizeName, String shelf, String barcode, String itemDescription,
			Date lastUpdated, Date addedDate, Date expireDate, Double qtyPerCarton, Boolean comesInCarton,
			Long cartonSellingPrice, String classType,String storeId,Boolean sellsOnline,String unitMea,String parentBatchNo) {
		this(itemId, batchCode, unitPrice, costPrice, volume, alertVolume, humanName, typeName, labelName, colorName, sizeName,
				shelf, barcode, itemDescription, lastUpdated, addedDate, expireDate, qtyPerCarton, comesInCarton, cartonSellingPrice,
				sellsOnline, unitMea, parentBatchNo);
		this.storeId = storeId;
		this.classType = classType;
		this.parentBatchNo = parentBatchNo;
	}
	
	public ShopItemView(Long itemId, String batchCode, Double unitPrice, Long costPrice, Double volume,
			Double alertVolume, String humanName, String typeName, String labelName,
			String colorName,String sizeName, String shelf, String barcode, String itemDescription,
			Date lastUpdated, Date addedDate, Date expireDate, Double qtyPerCarton, Boolean comesInCarton,
			Long cartonSellingPrice,String classType,String storeId,Boolean sellOnline,String remark,Long frequency) {
		this(itemId, batchCode, unitPrice.longValue(), costPrice, volume, alertVolume, humanName, typeName, labelName, colorName, sizeName,
				shelf, barcode, itemDescription, lastUpdated, addedDate, expireDate, qtyPerCarton, comesInCarton, cartonSellingPrice,sellOnline);
		this.storeId = storeId;
		this.classType = classType;
		this.comment = remark;
		this.frequency = frequency;		
	}

	
	public ShopItemView(Long itemId, String batchCode, Double unitPrice, Double costPrice, Double volume,
			Double alertVolume, String humanName, String typeName, String labelName,
			String colorName,String sizeName, String shelf, String barcode, String itemDescription,
			Date lastUpdated, Date addedDate, Date expireDate, Double qtyPerCarton, Boolean comesInCarton,Boolean sellsInCarton,
			Long cartonSellingPrice,String classType,String storeId,Boolean sellOnline,String remark,
			Long frequency,Boolean taxable,Float percentTax,Float consumeTaxi,Float costPriceVATi) {
		this(itemId, batchCode, unitPrice.longValue(), costPrice.longValue(), volume, alertVolume, humanName, typeName, labelName, colorName, sizeName,
				shelf, barcode, itemDescription, lastUpdated, addedDate, expireDate, qtyPerCarton, comesInCarton, cartonSellingPrice,sellOnline);
		this.storeId = storeId;
		this.classType = classType;
		this.comment = remark;
		this.sellsInCarton = sellsInCarton;
		// A null sellsInCarton is normalised to FALSE.
		if(this.sellsInCarton==null){
			this.sellsInCarton = Boolean.FALSE;
		}
		this.frequency = frequency;	
		this.taxable = taxable;
		this.percentTax = percentTax;
		this.consumeTax = consumeTaxi;
		this.costPriceVAT = costPriceVATi;
	}

	
	public ShopItemView(Long itemId, String batchCode, Long unitPrice, Long costPrice, Double volume,
			Double alertVolume, String humanName, String typeName, String labelName,
			String colorName, String sizeName, String shelf, String barcode, String itemDescription,
			Date lastUpdated, Date addedDate, Date expireDate, Double qtyPerCarton, Boolean comesInCarton,Boolean sellIncarton,
			Long cartonSellingPrice, String classType,String storeId,Boolean sellsOnline,
			String unitMea,String parentBatchNo,Double qtyInQueue,Boolean taxable,Float percentTax,Float consumeTax,Float costPriceVAT) {
		this(itemId, batchCode, unitPrice, costPrice, volume, alertVolume, humanName, typeName, labelName, colorName, sizeName,
				shelf, barcode, itemDescription, lastUpdated, addedDate, expireDate, qtyPerCarton, comesInCarton, cartonSellingPrice,
				sellsOnline, unitMea, parentBatchNo);
		this.storeId = storeId;
		this.classType = classType;
		this.parentBatchNo = parentBatchNo;
		this.qtyOnQueue = qtyInQueue;
		// Falls back to FALSE when the delegated constructor left sellsInCarton null.
		if(this.sellsInCarton==null){
			this.sellsInCarton = Boolean.FALSE;
		}
		this.taxable = taxable;
		this.percentTax=percentTax;
		this.consumeTax=consumeTax;
		this.costPriceVAT=costPriceVAT;
		
	}


	
	public ShopItemView(Long itemId, String batchCode, Double volume,
				Double alertVolume, String humanName, String typeName,
				String labelName, String colorName,String sizeName, String shelf,
				String barcode, String itemDescription, Date lastUpdated,
				Date addedDate, Date expireDate, Double qtyPerCarton, Boolean comesInCarton,Boolean sellsInCarton, 
				String classType, String storeId,Boolean sellsOnline,String remark,Long frequency,UnitPrice price) {
			// price must be non-null: the unit, cost and carton prices and the tax fields all come
			// from it, not from separate arguments.
			this(itemId, batchCode,price.getPriceSum(),price.getCostPrice(), volume, alertVolume, humanName, typeName, labelName, colorName, sizeName, 
					shelf, barcode, itemDescription, lastUpdated, addedDate, expireDate, qtyPerCarton, comesInCarton, price.getCartonSellingPrice(), sellsOnline);
			this.mPrice = price;
			this.storeId = storeId;
			this.classType = classType;
			this.comment = remark;
			this.sellsInCarton = sellsInCarton;
			if(this.sellsInCarton==null){
				this.sellsInCarton = Boolean.FALSE;
			}
			this.frequency = frequency;	
			this.taxable = price.getTaxable();
			this.percentTax = price.getPercentTax();
			this.consumeTax = price.getConsumeTax();
			this.costPriceVAT = price.getCostPriceVAT();
		}
	
	
		
		public ShopItemView(Long itemId, String batchCode, Double volume,
				Double alertVolume, String humanName, String typeName,
				String labelName, String colorName,String sizeName, String shelf,
				String barcode, String itemDescription, Date lastUpdated,
				Date addedDate, Date expireDate, Double qtyPerCarton, Boolean comesInCarton,Boolean sellsInCarton, 
				String classType, String storeId,Boolean sellsOnline,
				String unitMea,String parentBatchNo,Double qtyInQueue,UnitPrice price) {
			this(itemId, batchCode,price.getPriceSum(),price.getCostPrice(), volume, alertVolume, humanName, typeName, labelName, colorName, sizeName, shelf, 
					barcode, itemDescription, lastUpdated, addedDate, expireDate, qtyPerCarton, comesInCarton, price.getCartonSellingPrice(), 
					sellsOnline,unitMea,parentBatchNo);
			this.mPrice = price;
			this.storeId = storeId;
			this.classType = classType;
			this.parentBatchNo = parentBatchNo;
			this.qtyOnQueue = qtyInQueue;
			if(this.sellsInCarton==null){
				this.sellsInCarton = Boolean.FALSE;
			}
			this.taxable = price.getTaxable();
			this.percentTax = price.getPercentTax();
			this.consumeTax = price.getConsumeTax();
			this.costPriceVAT = price.getCostPriceVAT();
		}
	
		/**
		 * item and price must both be non-null; apart from the five names, every field is read
		 * from them.
		 */
		public ShopItemView(ShopItem item, String humanName, String typeName, String labelName,
				String colorName,  String sizeName, UnitPrice price) {
			this(item.getId(), item.getBatchNo(), price.getPriceSum(),price.getCostPrice(), item.getVolumeInStore(),
					item.getAlertVolume(), humanName, typeName, labelName, colorName, sizeName, item.getShelfLocation(),
					item.getBarCode(), item.getItemDescription(), item.getLastUpdatedTime(), item.getSupplyDate(),
					item.getExpireDate(), item.getQtyPerCarton(), item.getComesInCartons(), price.getCartonSellingPrice(),
					item.getSellOnline(),item.getUnitOfMeasure(),item.getParentBatchNo());
			this.mitem = item;
			this.mPrice = price;
			
			this.storeId = item.getStoreCode();
			this.classType = item.getClassType();

			this.parentBatchNo = item.getParentBatchNo();
			// The queue quantity is taken from the item's shelf quantity.
			this.qtyOnQueue = item.getQtyOnShelf();
			// Not normalised here, so sellsInCarton may remain null when the item has none.
			this.sellsInCarton = item.getSellsInCartons();
			this.taxable = price.getTaxable();
			this.percentTax = price.getPercentTax();
			this.consumeTax = price.getConsumeTax();
			this.costPriceVAT = price.getCostPriceVAT();
		}

		
		/**
		 * Copies only the listed fields. sellsOnline is always FALSE in the copy; the store id,
		 * added and updated dates, tax fields and the cached entity and price are not carried
		 * over.
		 */
		public ShopItemView(ShopItemView vv) {
			this.itemId = vv.getItemId();
			this.batchCode = vv.getUniqueBatchCode();
			this.unitPrice = vv.getUnitPrice();
			this.volume = makeMorePrecise(vv.getVolume());
			this.humanName = vv.getHumanName();
			this.typeName = vv.getTypeName();
			this.labelName = vv.getLabelName();
			this.colorName = vv.getColorName();
			this.sizeName = vv.getSizeName();
			this.shelf = vv.getShelf();
			this.barcode = vv.getBarcode();
			this.costPrice = vv.getCostPrice();
			this.qtyPerCarton = vv.getQtyPerCarton();
			this.comesInCarton = vv.getComesInCarton();
			this.cartonPrice = vv.getCartonPrice();
			this.expireDate = vv.getExpireDate();
			this.alertVolume = vv.getAlertVolume();
			this.classType = vv.getClassType();
			this.sellsOnline = Boolean.FALSE;
			this.parentBatchNo = vv.getParentBatchNo();
			this.qtyOnQueue = vv.getQtyOnQueue();
		}
		
		
		/**
		 * Builds a view from an online record. itemId is always -1, local volume starts at 0 and
		 * the record's local store quantity goes into remoteQtyValue.
		 */
		public ShopItemView(InventoryOnlineRecordWrapper itemInfo) {
			this.itemInfo = itemInfo;
			this.itemId = -1L;
			this.batchCode = itemInfo.getBatchNo();
			this.unitPrice = itemInfo.getShelfPrice();
			this.costPrice = itemInfo.getCostPrice();
			this.volume = 0.0;
			this.remoteQtyValue = itemInfo.getLocalStoreQty();

			this.humanName = itemInfo.getTopCategory();
			this.typeName = itemInfo.getSubCategory();
			this.labelName = itemInfo.getManufacturer();
			this.colorName = itemInfo.getVariant();
			this.sizeName = itemInfo.getAdditionalInfo();
			this.alertVolume = 0.0;
			this.itemDescription = itemInfo.getItemDescription();
			this.shelf = itemInfo.getShelfLocation();
			this.expireDate = itemInfo.getExpireDate();
			this.barcode = itemInfo.getBarcode();
			this.lastUpdated = itemInfo.getLastSynced();
			this.addedDate = itemInfo.getAddedDate();
			this.qtyPerCarton = itemInfo.getQtyPerCarton();
			// getForm() must be non-null; any case of "CARTON" counts as carton stock.
			this.comesInCarton = itemInfo.getForm().equalsIgnoreCase("CARTON");
			// Derived carton price: a shelf price of 250 with 12 per carton gives 3000.
			this.cartonPrice = CommonMathsUtil.multiply(itemInfo.getShelfPrice(), itemInfo.getQtyPerCarton());
			this.classType = "STOCK";
			this.storeId = itemInfo.getStoreId();
			this.remoteWebId = itemInfo.getWebId();
			this.sellsOnline = itemInfo.getPublishedOnline();
			// The parent batch is the record's own batch number.
			this.parentBatchNo = itemInfo.getBatchNo();
		}
		


		
		/**
		 * Lightweight item: every price field equals unitPrice, and qtyPerCarton is 1, so the
		 * carton price also equals the unit price. sizeName is stored as the barcode and humanName
		 * as the description, and the humanName field stays null.
		 */
		public ShopItemView(Long itemId, final String humanName,
				Integer quantity, String sizeName, long unitPrice,boolean isWrapper) {
			this.itemId = itemId;					
			this.unitPrice = unitPrice;
			this.costPrice = unitPrice;	
			this.unitBulkPrice = unitPrice;
			this.unitDestPrice = unitPrice;
			this.unitPromoPrice = unitPrice;
			this.bulkCostPrice = unitPrice;
			this.cartonPrice  = unitPrice;	
			// A null quantity gives a volume of 0.0.
			if(quantity!=null){
			this.volume = quantity.doubleValue();	
			}else{
				this.volume = 0.0;
			}
			this.batchCode = "";
			this.classType = "STOCK";		
			this.storeId = "";
			this.barcode = sizeName;
			this.itemDescription = humanName;
			this.qtyPerCarton = 1.0;
			this.sellsOnline = false;
			this.wrapperItem = isWrapper;
		}
		
		
		/**
		 * Builds the same values as the six-argument form.
		 */
		public ShopItemView(Long itemId, final String humanName,
				Integer quantity, String sizeName, long unitPrice,boolean isWrapper,String cat1) {
			this.itemId = itemId;					
			this.unitPrice = unitPrice;
			this.costPrice = unitPrice;	
			this.unitBulkPrice = unitPrice;
			this.unitDestPrice = unitPrice;
			this.unitPromoPrice = unitPrice;
			this.bulkCostPrice = unitPrice;
			this.cartonPrice  = unitPrice;	
			if(quantity!=null){
			this.volume = quantity.doubleValue();	
			}else{
				this.volume = 0.0;
			}
			this.batchCode = "";
			this.classType = "STOCK";		
			this.storeId = "";
			this.barcode = sizeName;
			this.itemDescription = humanName;
			this.qtyPerCarton = 1.0;
			this.sellsOnline = false;
			this.wrapperItem = isWrapper;
		}
				

		/**
		 * Same as the six-argument form, but it also fills the names from cat, which must be
		 * non-null.
		 */
		public ShopItemView(Long itemId, final String humanName,
				Integer quantity, String sizeName, long unitPrice,boolean isWrapper, List<String> cat) {
			this.itemId = itemId;					
			this.unitPrice = unitPrice;
			this.costPrice = unitPrice;	
			this.unitBulkPrice = unitPrice;
			this.unitDestPrice = unitPrice;
			this.unitPromoPrice = unitPrice;
			this.bulkCostPrice = unitPrice;
			this.cartonPrice  = unitPrice;	
			if(quantity!=null){
			this.volume = quantity.doubleValue();	
			}else{
				this.volume = 0.0;
			}
			this.batchCode = "";
			this.classType = "STOCK";		
			this.storeId = "";
			this.barcode = sizeName;
			this.itemDescription = humanName;
			this.qtyPerCarton = 1.0;
			this.sellsOnline = false;
			this.wrapperItem = isWrapper;
	
			// categories fill human, type and label names in that order
			int catlen = cat.size();
			// A list with 0 entries or more than 3 entries sets none of the names.
			if(catlen==1){
				this.humanName = cat.get(0);
			}if(catlen==2){
				this.humanName = cat.get(0);
				this.typeName = cat.get(1);
			}if(catlen==3){
				this.humanName = cat.get(0);
				this.typeName = cat.get(1);
				this.labelName = cat.get(2);
			}
		}
		
		
		
		public boolean isWrapperItem(){
			return this.wrapperItem;
		}
		
		
		public InventoryOnlineRecordWrapper getItemOnlineInfo() {
			return this.itemInfo;
		}
		

		/**
		 * Only sellsOnline is assigned, because it is final.
		 */
		public ShopItemView() {
			this.sellsOnline = Boolean.FALSE;
		}

							
		public String getUnitOfMeasure(){
			// A null unit of measure reads as "unit".
			if(unitOfMeasure==null){
				return "unit";
			}
			return unitOfMeasure;
		}
		
		
		public void setUnitOfMeasure(String ss){
			unitOfMeasure = ss;
		}



		/**
		 * The unit of measure is always passed as "unit", whatever the current value. The store
		 * id, class type, queue quantity and tax fields are not passed to the new object.
		 */
		public ShopItemView cloneItem(){

			ShopItemView clone = new ShopItemView(this.itemId, this.batchCode, 
					this.unitPrice, this.costPrice, this.volume, this.alertVolume, 
					this.humanName, this.typeName, this.labelName, this.colorName, this.sizeName,
					this.shelf, this.barcode, this.itemDescription,lastUpdated,addedDate, this.expireDate, 
					this.qtyPerCarton, this.comesInCarton,this.cartonPrice,this.sellsOnline,"unit",this.parentBatchNo
					);
			
			return clone;
		}

		
		public String getColorName() {
			// Throws NullPointerException when colorName is null.
			return this.colorName.trim();
		}
				

		public String getParentBatchNo() {
			// A null parent batch reads as an empty string.
			if(parentBatchNo==null){
				return "";
			}
			return this.parentBatchNo;
		}

		public void setParentBatchNo(String parentBatchNo) {
			this.parentBatchNo = parentBatchNo;
		}

		/**
		 * Argument list for a query constructor expression. Its 23 columns must stay in the same
		 * order and count as the overloads taking classType, storeId and sellsOnline last;
		 * z.moreInfo lands in sizeName and p.retailSellingPrice in the carton price slot. Which
		 * overload is chosen depends on the runtime types of the SUM and costPrice columns.
		 */
		public static String compileNewQuery() {
			final String enteryQuery = "(s.id,s.batchNo,SUM(pack.unitPurchasedPrice),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,"
					+ "z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,"
					+ "s.qtyPerCarton,s.comesInCartons,p.retailSellingPrice,s.classType,s.storeCode,s.sellOnline) ";
			return enteryQuery;
		}
		
		
		public boolean isDummyObject(){
			return this.dummyObject;
		}

		public void setDummyObject(boolean dummyObject){
			this.dummyObject = dummyObject;
		}

		public Boolean getSellsOnline() {
			if(this.sellsOnline == null){
				return Boolean.FALSE;
			}
			return sellsOnline;
		}


		public String getStoreId() {
			return storeId;
		}
		
		/**
		 * Falls back to the default shop's data exchange id without storing it, so each call
		 * repeats the lookup. Returns the null or empty id when no default shop exists.
		 */
		public String getStoreId(EntityManager em) throws Exception {
			if(storeId == null || storeId.isEmpty()){
				ShopInfo sp = new ListShopInfoOperation.LoadDefaultShopInfoOperation().performBusiness(em);
				if(sp != null){
					return sp.getDataExchangeId();
				}
			}
			return storeId;
		}
		
		/**
		 * Unlike getStoreId(EntityManager), this stores the looked-up id in storeId, so later
		 * calls skip the lookup.
		 */
		public String getStoreWithEmId() {
			if(storeId == null || storeId.isEmpty()){
				ShopInfo sp = (ShopInfo) new ListShopInfoOperation.LoadDefaultShopInfoOperation().operate();
				if(sp != null){
					storeId = sp.getDataExchangeId();
				}
			}
			return storeId;
		}

		public Long getFrequency() {
			return frequency;
		}

		public void setFrequency(Long frequency) {
			this.frequency = frequency;
		}


				public ShopConnection getStore() {
					return this.store;
				}

				public void setStore(ShopConnection store) {
					this.store = store;
				}
				

				/**
				 * A store that is found is cached. The "Default Store" fallback is not cached, so
				 * each call repeats the push lookup until one is found.
				 */
				public ShopConnection loadStore(){
					if(this.store !=null){
						return this.store;
					}
					this.store = (ShopConnection) new LoadShopConnectionViaPushOperation(this.getStoreWithEmId()).operate();
					if(this.store != null){
						return this.store;
					}
					ShopConnection localShop = new ShopConnection();
					localShop.setShopName("Default Store");
					localShop.setLocalPoint(Boolean.TRUE);
					localShop.setStorePushId(this.getStoreWithEmId());
					localShop.setVirtualStoreId(this.getStoreWithEmId());
					return localShop;
				}
				
				/**
				 * A store found here is cached for loadStore as well; if none is found the result
				 * is an empty string.
				 */
				public String loadStoreName(){
					if(this.store !=null){
						return this.store.getShopShortName();
					}
					this.store = (ShopConnection) new LoadShopConnectionViaPushOperation(this.getStoreWithEmId()).operate();
					if(this.store != null){
						return this.store.getShopShortName();
					}
					return "";
				}
				
				public boolean isLocalStore(String emId) {
					// A null store id always counts as local. The id comparison ignores case, and
					// a null emId only matches when the store id is null.
					if(this.getStoreWithEmId()==null||this.getStoreWithEmId().equalsIgnoreCase(emId)){
						return true;
					}
					return false;
				}

				public void setStoreId(String storeId) {
					this.storeId = storeId;
				}
				
				
				public Long getDiscountRangeHigh(){
					if(this.discountRangeHigh !=null){
						return discountRangeHigh;
					}
					// A null discount limit reads as 0.
					return 0L;
				}

				public void setDiscountRangeHigh(Long discount){
					this.discountRangeHigh =discount;
				}
				
				

				public Long getCostAtForex(){
					if(this.costAtForex==null){
						// Falls back to the cost price, which may itself be null.
						return this.costPrice;
					}
					return this.costAtForex;
				}
				
				public void setCostAtForex(Long sht){
					this.costAtForex = sht;
				}
								

				public void loadCostDetails(){
					// Costs load at most once. loadedCosts is set only after every step succeeds,
					// so a thrown exception leaves it false and the next call retries.
					if(loadedCosts==true){
						return;
					}
					UnitPrice xt = this.loadUnitPriceObject();
					this.costAtForex = xt.getCostAtForex();
					// The price object's currency must be non-null.
					this.currency = xt.getCurrency().getCcCode();
					this.exchRates = xt.getExchangeRate();
					loadedCosts = true;
				}

      
      
}

package com.daldevex.salespoint.operations.shopitems;
import com.daldevex.data.utils.money.Money;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.inventory.InventoryOnlineRecordWrapper;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable view of one stock batch row. It is built either directly or through the JPQL
 * constructor expressions held in the string constants below.
 */
public class ShopItemView 
implements Serializable, Comparable<ShopItemView> {

	private Long unitPrice;
	private Long costPrice;
	private Double volume = 0.00;
	private String humanName;
	private String typeName;
	private String labelName;
	private String colorName;
	private String sizeName;
	private Double alertVolume = 0.00;
	private String shelf;
	private String barcode;
	private String itemDescription;
	private Date expireDate;
	private String storeId;
	private boolean dummyObject; //means the bare minimum values required for its use are the only ones given
	
	private Date lastUpdated;
	private Date addedDate;
	
	private String batchCode;//batch code is important filtering and group by queries
	
	private Double qtyPerCarton;
	private Boolean comesInCarton;
	private Boolean sellsInCarton = false;
	private Long cartonPrice;
	private String classType;
	/**
	 * This field is final, so every constructor must assign it exactly once. Constructors that
	 * delegate through this(...) leave the assignment to the target and must not set it again.
	 */
	private final Boolean sellsOnline;
	private Boolean enableTaxDeducts;
	
	/**
	 * ITEM INFO
	 */
	private transient ShopItem mitem;
	private Long itemId;

	private String parentBatchNo;
	private Long frequency;
	private Boolean taxable;
	private Float percentTax;
	private Float consumeTax;
	private Float costPriceVAT;//cost price including all taxes
	
	private String unitOfMeasure;
	
	/**
	 * This is a shared static sample built through the 20-argument constructor, so cartonPrice is
	 * 0 and sellsOnline is false. Its three dates are fixed when the class loads.
	 */
	public static final ShopItemView TESTDATA = new ShopItemView(0L, "4347398473948", 
																				12000L, 200L, 2.0, 1.0D, "Men", "Shoes", "Gucci", "Black", "Long", "", 
																				"010230340444", "Men,Shoes,Gucci,Black,Long",new Date(), 
																				new Date(), new Date(), 1D, false, 0L) {

		/**
		 * used to fake real product details until it happens.
		 */
		@Override
		public UnitPrice loadUnitPriceObject() {
			
		// A new UnitPrice is returned on every call. Its cost of 5600 does not follow the 200
		// passed as costPrice above.
		UnitPrice unit = new UnitPrice();
		unit.setCostPrice(5600L);
		unit.setPriceSum(12000L);
		unit.setTaxable(true);
		unit.setCurrency(Money.USA);
		
		return unit;
		}
	};
	
	
	/**
	 * These are JPQL constructor-expression argument lists. Items are matched to a constructor by
	 * position, count and type, so reordering, adding or removing an item needs a constructor of
	 * the same shape.
	 */
	public final static String JPA_QUERY_VOLUME_AGGREGATE = "(pack.item.id,pack.barcode,pack.unitItemBalanceSalePlusVat,pack.unitCostPrice,SUM(pack.quantity),pack.barcode,pack.type,pack.itemDescription,COUNT(pack.id)) ";
	public final static String JPA_QUERY_VOLUME_AGGREGATE_OBJ = "(pack.item,pack.barcode,pack.unitItemBalanceSalePlusVat,pack.unitCostPrice,SUM(pack.quantity),pack.barcode,pack.type,pack.itemDescription,COUNT(pack.id)) ";
	public final static String JPA_QUERY_VOLUME_AGGREGATE_OBJ_NoGRP = "(pack.item,pack.barcode,pack.unitItemBalanceSalePlusVat,pack.unitCostPrice,pack.quantity,pack.barcode,pack.type,pack.itemDescription,pack.id,pack.exitDate) ";
	
	public final static String JPA_QUERY_VOLUME_AGGREGATE_ALL4 = "(pack.barcode,SUM(pack.totalPrice),SUM(pack.totalPrice),SUM(pack.quantity),pack.barcode,pack.type,pack.itemDescription,COUNT(pack.id)) ";
	
	public final static String JPA_QUERY_VOLUME_SOLD_CONST_PROFIT = "(COUNT(pack.id),s.batchNo,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),SUM(pack.quantity * pack.unitCostPrice),SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,s.storeCode,s.sellOnline) ";
	
	public final static String JPA_QUERY_BARCODE_GROUP = "(COUNT(s.id),s.batchNo,SUM(s.volumeInStore * p.costPrice),p.costPrice,SUM(s.volumeInStore),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline) ";
	
	/**
	 * This list has 23 items, matching the 23-parameter constructors. COUNT(pack.id) fills itemId,
	 * the first SUM fills unitPrice, pack.type fills classType and s.storeCode fills storeId.
	 */
	public final static String JPA_QUERY_VOLUME_SOLD_CONST = "(COUNT(pack.id),s.batchNo,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,s.storeCode,s.sellOnline) ";
	
	public final static String JPA_QUERY_VOLUME_SOLD_CONST_SAGEC = "(s.id,sl.cartNumber,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,pack.storeCode,s.sellOnline,sf.fullname,COUNT(pack.id)) ";
	
	public final static String JPA_QUERY_VOLUME_SOLD_CONST_BYFLOW = "(s.id,s.batchNo,SUM(pack.costPrice),p.costPrice,SUM(pack.cardinal),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo) ";
	
	public final static String JPA_QUERY_OUT_GOING = "(s.id,s.batchNo,p.priceSum,pack.unitItemDiscount,pack.quantity,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,pack.exitTime,s.expireDate,s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,pack.delegateId) ";
	
	/**
	 * exitTime is repeated so that one value fills the lastUpdated, addedDate and expireDate
	 * slots.
	 */
	public final static String JPA_QUERY_OUT_GOINGDEL = "(s.id,pack.delegateId,p.priceSum,pack.unitItemDiscount,pack.quantity,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,pack.exitTime,pack.exitTime,pack.exitTime,s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,pack.delegateId) ";
	
	/**
	 * newStockTime is repeated to fill all three date slots, as in JPA_QUERY_OUT_GOINGDEL.
	 */
	public final static String JPA_QUERY_IN_DEL = "(s.id,pack.batchUniqueTag,p.priceSum,pack.unitPurchasedPrice,pack.quantity,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,pack.newStockTime,pack.newStockTime,pack.newStockTime,s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,pack.batchUniqueTag) ";  
	
	public final static String JPA_QUERY_INCOMING = "(s.id,s.batchNo,p.priceSum,pack.unitSellingPrice,pack.quantity,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo) ";
	
	public final static String JPA_QUERY_SALES_PACK = "(s.id,pack.batchCode,pack.unitShelfPrice,pack.unitCostPrice,pack.quantity,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo) ";
	
	/**
	 * COUNT(s.barCode) sits in the 18th slot, where the other lists pass s.qtyPerCarton. The
	 * carton quantity of the view then holds the row count for each barcode group.
	 */
	public final static String JPA_QUERY_CONST_DUPLICATE = "(s.id,s.batchNo,p.priceSum,p.costPrice,SUM(s.volumeInStore),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,COUNT(s.barCode),s.comesInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo) ";
	
	public final static String JPA_QUERY_INCOMING_PURCHASE = "(s.id,s.batchNo,pack.unitSellingPrice,pack.unitPurchasedPrice,pack.quantity,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo) ";
	
	public final static String JPA_QUERY_VOLUME_ENTER_CONSTX = "(s.id,s.batchNo,SUM(pack.unitPurchasedPrice),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo,s.qtyOnShelf) ";
	
	public final static String JPA_QUERY_STOCK3 = "(s.id,s.batchNo,p.priceSum,p.costPrice,s.volumeInStore,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,s.sellsInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo,s.qtyOnShelf,p.taxable,p.percentTax,p.consumeTax,p.costPriceVAT) ";

	
	/**
	 * The list ends with the entity p itself instead of its price columns.
	 */
	public final static String JPA_QUERY_STOCK4 = "(s.id,s.batchNo,s.volumeInStore,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,s.sellsInCartons,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo,s.qtyOnShelf,p) ";

	
	/**
	 * Whole entities (s and p) are passed rather than single columns, so the matching constructor
	 * must take entity types in these positions.
	 */
	public final static String JPA_QUERY_STOCK = "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) ";
	

	private boolean wrapperItem;
	private InventoryOnlineRecordWrapper itemInfo;
	
	private ShopConnection store;
	
	private Long discountRangeHigh;
	private Long costAtForex;
	private Float exchRates;
	private String currency;
	private boolean loadedCosts;
	private boolean concludedAudit;
	
    /**
     * Builds a view from a barcode and prices alone, with empty descriptive names, the current
     * time for all dates and classType "STOCK".
     */
    public ShopItemView(String batchNo, Long unitPriceIn,Long costPriceIn,	Double volume, String barcode, String humanName_,String itemDescription,	Long qtyPerCartonIn) {
		
		super();
		
		// The id is the barcode's String.hashCode widened to Long. A null barcode therefore throws
		// NullPointerException, and different barcodes can share an id: "Aa" and "BB" both give
		// 2112. Equal barcodes always give equal ids.
		itemId = Long.valueOf(barcode.hashCode());//TODO remove hack to set ID till its redesigned.
		batchCode = batchNo;
		// A null unitPriceIn or costPriceIn throws NullPointerException on unboxing.
		unitPrice = unitPriceIn.longValue();
		costPrice = costPriceIn.longValue();
		this.volume = makeMorePrecise(volume);
		humanName = humanName_;
		typeName = "";
		labelName = "";
		colorName = "";
		sizeName = "";
		alertVolume = 0.00;
		this.itemDescription = itemDescription;
		shelf = "";
		// Expiry defaults to the moment of construction.
		expireDate = new Date();
		this.barcode = barcode;
		lastUpdated = new Date();
		addedDate = new Date();
		// A null qtyPerCartonIn throws NullPointerException.
		qtyPerCarton = qtyPerCartonIn.doubleValue();
		comesInCarton = false;
		// No separate carton price is given, so the carton price starts equal to the unit price
		// and comesInCarton starts false.
		cartonPrice = unitPriceIn.longValue();
		classType = "STOCK";
		sellsOnline = false;
		unitOfMeasure ="unit";
	}
    
    /**
     * Like the barcode constructor, but the id and the descriptive names are taken from firstItem,
     * which is kept in mitem.
     */
    public ShopItemView(ShopItem firstItem, String batchNo, Long unitPriceIn,Long costPriceIn,	Double volume, String barcode, String humanName_,String itemDescription,	Long qtyPerCartonIn) {
		
		super();
		
		itemId = firstItem.getId();
		mitem = firstItem;
		batchCode = batchNo;
		unitPrice = unitPriceIn.longValue();
		costPrice = costPriceIn.longValue();
		this.volume = makeMorePrecise(volume);
		// humanName_ is ignored here, and the name comes from firstItem instead. A null firstItem,
		// or a null returned by any getter in these chains, throws NullPointerException.
		humanName = firstItem.getHumanType().getHumanType();
		typeName = firstItem.getItemType().getWearType();
		labelName = firstItem.getItemLabel().getLabelName();
		colorName = firstItem.getItemColor().getColorName();
		sizeName = firstItem.getItemSize().getMoreInfo();
		alertVolume = 0.00;
		this.itemDescription = itemDescription;
		shelf = "";
		expireDate = new Date();
		this.barcode = barcode;
		lastUpdated = new Date();
		addedDate = new Date();
		qtyPerCarton = qtyPerCartonIn.doubleValue();
		comesInCarton = false;
		cartonPrice = unitPriceIn.longValue();
		classType = "STOCK";
		sellsOnline = false;
		unitOfMeasure ="unit";
	}
    
    public ShopItemView(ShopItem firstItem, String batchNo, Long unitPriceIn,Long costPriceIn,	Double volume, String barcode, String humanName_,String itemDescription,	Long qtyPerCartonIn, Date saleDate) {
		
		super();
		
		itemId = firstItem.getId();
		mitem = firstItem;
		batchCode = batchNo;
		unitPrice = unitPriceIn.longValue();
		costPrice = costPriceIn.longValue();
		this.volume = makeMorePrecise(volume);
		humanName = firstItem.getHumanType().getHumanType();
		typeName = firstItem.getItemType().getWearType();
		labelName = firstItem.getItemLabel().getLabelName();
		colorName = firstItem.getItemColor().getColorName();
		sizeName = firstItem.getItemSize().getMoreInfo();
		alertVolume = 0.00;
		this.itemDescription = itemDescription;
		shelf = "";
		expireDate = new Date();
		this.barcode = barcode;
		// lastUpdated and addedDate hold the same Date instance, so mutating one changes the
		// other.
		lastUpdated = saleDate;
		addedDate = saleDate;
		qtyPerCarton = qtyPerCartonIn.doubleValue();
		comesInCarton = false;
		cartonPrice = unitPriceIn.longValue();
		classType = "STOCK";
		sellsOnline = false;
		unitOfMeasure ="unit";
	}
    
    public ShopItemView(Long itemId_, String batchNo, Long unitPriceIn,Long costPriceIn,	Double volume, String barcode, String humanName_,String itemDescription, Long qtyPerCartonIn) {
		super();
		
		itemId = itemId_;
		batchCode = batchNo;
		unitPrice = unitPriceIn.longValue();
		costPrice = costPriceIn.longValue();
		this.volume = makeMorePrecise(volume);
		humanName = humanName_;
		typeName = "";
		labelName = "";
		colorName = "";
		sizeName = "";
		alertVolume = 0.00;
		this.itemDescription = itemDescription;
		shelf = "";
		expireDate = new Date();
		this.barcode = barcode;
		lastUpdated = new Date();
		addedDate = new Date();
		qtyPerCarton = qtyPerCartonIn.doubleValue();
		comesInCarton = false;
		cartonPrice = unitPriceIn.longValue();
		classType = "STOCK";
		sellsOnline = false;
		unitOfMeasure ="unit";
	}
    
	public ShopItemView(Long itemId,String batchNo,Long unitPriceIn,Long costPriceIn,	Double volume,Double alertVolume,	String humanName,
			String typeName,String labelName,String colorName,String sizeName,String shelf,String barcode,String itemDescription,
			Date lastUp, Date addedDate,Date  expireDate,Double  qtyPerCartonIn,Boolean  comesInCartonsIn, Long retailPrice) {
		// Boolean.FALSE is passed for selling online, so views built this way never have
		// sellsOnline set.
		this(itemId,batchNo,unitPriceIn,costPriceIn,volume,alertVolume,humanName,typeName,labelName,colorName,sizeName,shelf,barcode,itemDescription,
				lastUp, addedDate, expireDate, qtyPerCartonIn, comesInCartonsIn, retailPrice, Boolean.FALSE);
	}
	
	public ShopItemView(Long itemId, String batchNo,Long unitPrice,	Long costPr,	Double volume,Double alertVolume,
			String humanName,String typeName, String labelName,	String colorName, String sizeName,String shelf,String barcode,
			String itemDescription,Date lastUp,	Date addedDate, Date  expireDate,Double  qtyPerCartonIn, Boolean  comesInCartonsIn,Long  qtyPageCartonIn, Boolean saleOnline) {
		super();
		
		this.itemId = itemId;
		this.batchCode = batchNo;
		this.unitPrice = unitPrice;
		this.costPrice = costPr;
		this.volume = makeMorePrecise(volume);
		this.humanName = humanName;
		this.typeName = typeName;
		this.labelName = labelName;
		this.colorName = colorName;
		this.sizeName = sizeName;
		this.alertVolume = alertVolume;
		this.itemDescription = itemDescription;
		this.shelf = shelf;
		this.expireDate = expireDate;
		this.barcode = barcode;
		this.lastUpdated = lastUp;
		this.addedDate = addedDate;
		this.qtyPerCarton = qtyPerCartonIn;
		this.comesInCarton = comesInCartonsIn;
		// The last Long parameter is stored as cartonPrice.
		this.cartonPrice = qtyPageCartonIn;
		this.classType = "STOCK";
		this.sellsOnline = saleOnline;
		this.unitOfMeasure ="unit";
	}
	
	public ShopItemView(Long itemId,String batchNo,Long unitPriceIn,Long costPriceIn,	Double volume,Double alertVolume,	String humanName,
			String typeName,String labelName,String colorName,String sizeName,String shelf,String barcode,String itemDescription,
			Date lastUp, Date addedDate,Date  expireDate,Double  qtyPerCartonIn,Boolean  comesInCartonsIn, Long retailPrice, String storeId,
			Boolean saleOnline) {
		// unitOfMeasure is fixed to "unit" and parentBatchNo to the empty string. storeId is set
		// afterwards because the target constructor leaves it unset.
		this(itemId,batchNo,unitPriceIn,costPriceIn,volume,alertVolume,humanName,typeName,labelName,colorName,sizeName,shelf,barcode,itemDescription,
				lastUp, addedDate, expireDate, qtyPerCartonIn, comesInCartonsIn, retailPrice, saleOnline, "unit", "");
		this.storeId =storeId;
		this.classType = "STOCK";
	}
	
	/**
	 * This constructor also has 23 parameters. It is told apart from the Double-priced overloads
	 * by Long prices, a Double carton quantity and two trailing String arguments.
	 */
	public ShopItemView(Long itemId, String batchNo,Long unitPrice,	Long costPr,	Double volume,Double alertVolume,
			String humanName,String typeName, String labelName,	String colorName, String sizeName,String shelf,String barcode,
			String itemDescription,Date lastUp,	Date addedDate, Date  expireDate,Double  qtyPerCartonIn, Boolean  comesInCartonsIn,
			Long retailPrice,Boolean sentRemotely, String unitOfMeasure_,String parentBatchNo_) {
		super();
		
		this.itemId = itemId;
		this.batchCode = batchNo;
		this.unitPrice = unitPrice;
		this.costPrice = costPr;
		this.volume = makeMorePrecise(volume);
		this.humanName = humanName;
		this.typeName = typeName;
		this.labelName = labelName;
		this.colorName = colorName;
		this.sizeName = sizeName;
		this.alertVolume = alertVolume;
		this.itemDescription = itemDescription;
		this.shelf = shelf;
		this.expireDate = expireDate;
		this.barcode = barcode;
		this.lastUpdated = lastUp;
		this.addedDate = addedDate;
		this.qtyPerCarton = qtyPerCartonIn;
		this.comesInCarton = comesInCartonsIn;
		this.cartonPrice = retailPrice;
		this.classType = "STOCK";
		this.sellsOnline = sentRemotely;
		this.unitOfMeasure = unitOfMeasure_;
		this.parentBatchNo = parentBatchNo_;
	}
	
	/**
	 * This differs from the next overload only in costPr being Long rather than Double. The Java
	 * type the query yields for the cost column decides which one runs.
	 */
	public ShopItemView(Long itemId, String batchNo,Double unitPrice,	Long costPr,	Double volume,Double alertVolume,
			String humanName,String typeName, String labelName,	String colorName, String sizeName,String shelf,String barcode,
			String itemDescription,Date lastUp,	Date addedDate, Date  expireDate,Long  qtyPerCartonIn, Boolean  comesInCartonsIn,Long  qtyPageCartonIn, String classType, String comingFrom, Boolean saleOnline) {
		// longValue truncates toward zero, so a unit price of 12.99 is stored as 12. The Long
		// carton quantity is widened to Double.
		this(itemId,batchNo,Long.valueOf(unitPrice.longValue()),costPr,
				volume,alertVolume,humanName,
				typeName,labelName,colorName,sizeName,
				shelf,barcode,itemDescription,
				lastUp, addedDate,  expireDate, 
				Double.valueOf(qtyPerCartonIn.doubleValue()),  comesInCartonsIn, qtyPageCartonIn,saleOnline);
		this.storeId = comingFrom;
		// This must stay after this(...), because the delegate always sets "STOCK" and would
		// otherwise overwrite the value given here.
		this.classType = classType;
	}
	
	public ShopItemView(Long itemId, String batchNo,Double unitPrice,	Double costPr,	Double volume,Double alertVolume,
			String humanName,String typeName, String labelName,	String colorName, String sizeName,String shelf,String barcode,
			String itemDescription,Date lastUp,	Date addedDate, Date  expireDate,Long  qtyPerCartonIn, Boolean  comesInCartonsIn,Long  qtyPageCartonIn, String classType, String comingFrom, Boolean saleOnline) {
		this(itemId,batchNo,Long.valueOf(unitPrice.longValue()),Long.valueOf(costPr.longValue()),
				volume,alertVolume,humanName,
				typeName,labelName,colorName,sizeName,
				shelf,barcode,itemDescription,
				lastUp, addedDate,  expireDate, 
				Double.valueOf(qtyPerCartonIn.doubleValue()),  comesInCartonsIn, qtyPageCartonIn,saleOnline);
		this.storeId = comingFrom;
		this.classType = classType;
	}
	
}

/*
 * Holds one shop item, or one stock or sales row, as a serializable view that JPQL constructor
 * expressions, entities, online-record wrappers and plain values can all fill through its many
 * constructors. Most getters return a field or fill in a default for null. The volume, value and
 * audit getters each build a stock-flow, sales-pack or pending-stock operation keyed on itemId or
 * barcode, run it with operate(), and round the result to 12 significant digits through
 * makeMorePrecise. The item entity, unit price, service record, last supply pack and several
 * totals are loaded lazily into fields and reused until refreshRecords, resetCaches or a
 * fresh-load method clears or replaces them. Overloads taking an EntityManager run the same
 * operations through performBusiness on the caller's manager. getNode and getNodeForTransfer
 * export the item, its price and optionally its in and out flows as XML nodes.
 */
package com.daldevex.salespoint.operations.shopitems;
import com.daldevex.data.utils.money.Money;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.inventory.InventoryOnlineRecordWrapper;

import java.io.Serializable;
import java.util.Date;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.operations.store.ListShopInfoOperation;
import java.util.List;
import javax.persistence.EntityManager;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.data.orders.CountTotalPendingOrdersForItemOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.flows.AuditFlowDateGroup;
import com.daldevex.salespoint.inventory.flows.LoadAuditFlowGroupReportForItemOperation;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.audit.ListNewStockPackByTagCodeOperation;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadMemberByDataIdOperation;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.UserSettingsUnit;
import com.daldevex.salespoint.inventory.LoadLastModifiedByOperation;
import com.daldevex.salespoint.inventory.services.ShopServicesManager;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierForItemOperation;
import com.daldevex.salespoint.settings.SettingsOperations;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.inventory.suppliers.LoadStoreSupplyOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadSupplierForPurchaseOrderOperation;
import com.daldevex.salespoint.operations.store.CountPendingStockOperation;
import com.daldevex.salespoint.operations.store.ListNextPendingStockOperation;
import com.daldevex.salespoint.operations.store.ListPendingStockOperation;
import com.daldevex.salespoint.operations.store.ReleaseSomeItemFromBufferStockOperation;
import com.daldevex.salespoint.operations.users.RoleManagement;
import com.daldevex.salespoint.tests.StartEngine;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import com.daldevex.data.utils.hex.ColorUtils;
import com.daldevex.salespoint.audit.incoming.SumSalesPackForDateOperation;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.inventory.UpdateShopitemSellingPriceOperation;
import com.google.gson.Gson;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultPropertyBooleanUpdateOperation;
import com.daldevex.salespoint.HAXMLNode;
import com.daldevex.salespoint.audit.incoming.SumNewStockPackForDateOperation;
import com.daldevex.salespoint.entities.ShopItemAudit;
import com.daldevex.salespoint.inventory.LoadItemPropertyOperation;
import com.daldevex.salespoint.operations.audit.ListCurrentAuditForItem;
import com.daldevex.salespoint.operations.audit.ListNewStockPackBetweenDatesOperation;
import com.daldevex.salespoint.operations.audit.ListSalesPackBetweenDatesOperation;
import com.daldevex.salespoint.operations.inventory.CompositionBuilderOperation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import javax.persistence.Query;

/**
 * Serializable view of one stock batch row. It is built either directly or through the JPQL
 * constructor expressions held in the string constants below.
 *
 * Display row for one shop item: names, prices, quantities, tax figures and store link, built from
 * query results, entities, online records or lightweight wrapper values.
 *
 * View of a shop item with volume, value and audit-report queries that work
 * on the item's stock flows.
 *
 * View of one shop item. The item, unit price, service record and latest stock pack are loaded on
 * first use and kept in fields. mitem and webInfoObj are transient, so after deserialization mitem
 * is null and is reloaded on the next loadItemObject call.
 *
 * A view of one shop item, its stock volumes and its pricing for one store. The transient mitem
 * and webInfoObj caches are left out of Java serialization and Gson output. Equality and hashing
 * use only itemId, while ordering uses the added date.
 */
public class ShopItemView 
implements Serializable, Comparable<ShopItemView> {

	/* Usually unitprice field is the selling price */
	private Long unitPrice;
	/**
	 * Cost per unit. getUnitPrice, getUnitPriceWithoutVat and getMultipliedPartsUnitPrice return
	 * it when unitPrice is null, and getCostAtForex returns it when no forex cost is set. In the
	 * pack-level query constants this slot carries a pack value instead, such as the unit discount
	 * in JPA_QUERY_OUT_GOING.
	 */
	private Long costPrice;
	/**
	 * Stock quantity held by the view. Most constructors pass it through makeMorePrecise, so a
	 * null argument becomes 0.0. setVolume stores the value unrounded, and the getters round it
	 * when they read it.
	 */
	private Double volume = 0.00;
	/**
	 * Top category name. getHumanName and getTopCategoryName trim it, so it must be non-null
	 * before either is called.
	 */
	private String humanName;
	/**
	 * Second category name. getTypeName and getSubCategoryName trim it, so it must be non-null
	 * when they are called.
	 */
	private String typeName;
	/**
	 * Third category name. getLabelName trims it and requires it to be non-null.
	 */
	private String labelName;
	/**
	 * Fourth category name. getColorName trims it and requires it to be non-null.
	 */
	private String colorName;
	/**
	 * Fifth category name. getSizeName reports "N/A" for null or empty, so display code never sees
	 * a blank size.
	 */
	private String sizeName;
	/**
     * The volume at which this particular item generates an alert
     */
	private Double alertVolume = 0.00;
	/**
	 * Shelf location. getShelf maps null to "N/A".
	 */
	private String shelf;
	/**
	 * Barcode. It is the key for the barcode-based lookups: similar items, supplier flow counts,
	 * web info and the variant queries.
	 */
	private String barcode;
	/**
	 * Free-text description. When it is blank, getItemDescription builds one from the five
	 * category names.
	 */
	private String itemDescription;
	/**
	 * Expiry date. The life-span checks read it through getExpireDate, and hasLivedTooLong calls
	 * after() on it, so that method needs it non-null.
	 */
	private Date expireDate;
	/**
	 * Owning store's id. When it is null or empty, getStoreWithEmId fills it from the default
	 * shop's data exchange id and keeps the result.
	 */
	private String storeId;
	/**
	 * When true, loadItemObject and the fresh item and price loaders return a new empty entity
	 * instead of querying.
	 */
	private boolean dummyObject; //means the bare minimum values required for its use are the only ones given
	
	/**
	 * Last update time taken from the source row. Nothing in this class derives it.
	 */
	private Date lastUpdated;
	/**
	 * Fallback for getAddedDate. It is used only when no item entity is cached, and a null here
	 * makes getAddedDate report the current time.
	 */
	private Date addedDate;
	
	/**
	 * getBatchCode maps null to "", while getUniqueBatchCode returns the raw value, which may be
	 * null.
	 */
	private String batchCode;//batch code is important filtering and group by queries
	
	/**
	 * Units per carton. getQtyPerCarton treats null and 0.0 as 1, so getRetailPrice and
	 * isApplyCartonDiscounts never divide by or compare against zero.
	 * getConvertedVolumeFromMeasure reads this field directly.
	 */
	private Double qtyPerCarton;
	private Boolean comesInCarton;
	/**
	 * Defaults to false. Several constructors reset a null argument back to FALSE after
	 * delegating.
	 */
	private Boolean sellsInCarton = false;
	/**
	 * Carton selling price. getCartonPrice falls back to the unit price when it is null.
	 * setCartonPrice also copies it into unitBulkPrice. In the pack-level query constants this
	 * slot holds pack.id, which getAuditId returns.
	 */
	private Long cartonPrice;
	/**
	 * Kind of item, "STOCK" unless set. The values "RAW", "SCALE" and "SERVICE" change how volumes
	 * are displayed and whether stock checks apply, and getClassType maps null to "STOCK".
	 */
	private String classType;
	/**
	 * This field is final, so every constructor must assign it exactly once. Constructors that
	 * delegate through this(...) leave the assignment to the target and must not set it again.
	 *
	 * Final, so every constructor must assign it, directly or through this(...); getSellsOnline
	 * maps a null value to FALSE.
	 */
	private final Boolean sellsOnline;
	/**
	 * When null, getEnableTaxDeducts defers to the price object's taxable flag.
	 */
	private Boolean enableTaxDeducts;
	
	/**
	 * ITEM INFO
	 *
	 * Transient, so it is null after deserialization even when the entity constructor set it.
	 *
	 * Being transient, the cached item is dropped on serialization, and getAddedDate then falls
	 * back to addedDate.
	 *
	 * Transient, so it is null after deserialization. Only itemId and the other non-transient
	 * fields travel with the view.
	 */
	private transient ShopItem mitem;
	/**
	 * Database id of the item. equals, hashCode and nearly every load operation are keyed on it. A
	 * null or 0 id makes loadItemObject return a blank ShopItem. The online-record constructor
	 * sets -1, and the barcode constructor derives it from the barcode's hash.
	 */
	private Long itemId;

	/**
	 * getParentBatchNo maps null to "".
	 */
	private String parentBatchNo;
	/**
	 * Count supplied by some queries; the remark constructor stores the pack count here.
	 */
	private Long frequency;
	/**
	 * Taxable flag copied from the price or the query row; nothing here falls back when it is
	 * null.
	 */
	private Boolean taxable;
	private Float percentTax;
	private Float consumeTax;
	/**
	 * The price constructors copy it from UnitPrice.getCostPriceVAT.
	 */
	private Float costPriceVAT;//cost price including all taxes
	
	/**
	 * getUnitOfMeasure maps null to "unit". The price display methods treat any unit containing
	 * "unit" as needing no suffix.
	 */
	private String unitOfMeasure;
	
	/**
	 * Fixed sample view with id 0, built through the 20-argument constructor, which sets
	 * sellsOnline to FALSE. Because the id is 0, loadItemObject returns an empty ShopItem for it.
	 * Its anonymous subclass supplies a hand-built price instead of a query, and because getClass
	 * differs, it never equals a plain ShopItemView.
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
			
		// A new price is built on every call and mPrice is not set, so getUnitPriceObject stays
		// null for this instance. Its cost of 5600 differs from the view's own costPrice of 200,
		// so getCostPrice and loadUnitPriceObject().getCostPrice() disagree here.
		UnitPrice unit = new UnitPrice();
		unit.setCostPrice(5600L);
		unit.setPriceSum(12000L);
		unit.setTaxable(true);
		unit.setCurrency(Money.USA);
		
		return unit;
		}
	};
	
	
	/**
	 * Select-list fragments for JPQL constructor expressions. Each one is matched to a constructor
	 * by position and type. Here the nine values fit the constructor taking an item id, batch, two
	 * prices, volume, barcode, name, description and carton count: pack.type lands in humanName
	 * and COUNT(pack.id) in qtyPerCarton.
	 */
	public final static String JPA_QUERY_VOLUME_AGGREGATE = "(pack.item.id,pack.barcode,pack.unitItemBalanceSalePlusVat,pack.unitCostPrice,SUM(pack.quantity),pack.barcode,pack.type,pack.itemDescription,COUNT(pack.id)) ";
	/**
	 * Same shape as above but passes the ShopItem itself, which matches the entity-first
	 * nine-argument constructor. That constructor caches the entity in mitem and reads the
	 * category names from it.
	 */
	public final static String JPA_QUERY_VOLUME_AGGREGATE_OBJ = "(pack.item,pack.barcode,pack.unitItemBalanceSalePlusVat,pack.unitCostPrice,SUM(pack.quantity),pack.barcode,pack.type,pack.itemDescription,COUNT(pack.id)) ";
	/**
	 * Ten ungrouped values ending in pack.exitDate. They match the entity constructor that takes a
	 * sale date: pack.id lands in the carton-count slot and the exit date becomes lastUpdated and
	 * addedDate.
	 */
	public final static String JPA_QUERY_VOLUME_AGGREGATE_OBJ_NoGRP = "(pack.item,pack.barcode,pack.unitItemBalanceSalePlusVat,pack.unitCostPrice,pack.quantity,pack.barcode,pack.type,pack.itemDescription,pack.id,pack.exitDate) ";
	
	/**
	 * Eight values with no item id. They match the constructor that derives itemId from
	 * barcode.hashCode(): both price slots get SUM(pack.totalPrice), and COUNT(pack.id) fills
	 * qtyPerCarton.
	 */
	public final static String JPA_QUERY_VOLUME_AGGREGATE_ALL4 = "(pack.barcode,SUM(pack.totalPrice),SUM(pack.totalPrice),SUM(pack.quantity),pack.barcode,pack.type,pack.itemDescription,COUNT(pack.id)) ";
	
	/**
	 * 23 values that fit the 23-argument constructors taking classType, store and sellsOnline
	 * last, with the overload chosen by the value types. COUNT(pack.id) lands in itemId, the two
	 * summed products fill the unit and cost price slots, and pack.type becomes classType.
	 */
	public final static String JPA_QUERY_VOLUME_SOLD_CONST_PROFIT = "(COUNT(pack.id),s.batchNo,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),SUM(pack.quantity * pack.unitCostPrice),SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,s.storeCode,s.sellOnline) ";
	
	/**
	 * Groups stock rows by barcode. COUNT(s.id) lands in itemId, the stock value SUM(volume ×
	 * cost) fills the unit price slot, and SUM(s.volumeInStore) fills volume.
	 */
	public final static String JPA_QUERY_BARCODE_GROUP = "(COUNT(s.id),s.batchNo,SUM(s.volumeInStore * p.costPrice),p.costPrice,SUM(s.volumeInStore),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline) ";
	
	/**
	 * Like the profit variant, except the cost slot takes the price record's costPrice instead of
	 * a summed pack cost.
	 */
	public final static String JPA_QUERY_VOLUME_SOLD_CONST = "(COUNT(pack.id),s.batchNo,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,s.storeCode,s.sellOnline) ";
	
	/**
	 * 25 values ending with a String and a Long, which fits only the constructor taking remark and
	 * frequency. sl.cartNumber becomes the batch code, sf.fullname lands in comment and
	 * COUNT(pack.id) in frequency.
	 */
	public final static String JPA_QUERY_VOLUME_SOLD_CONST_SAGEC = "(s.id,sl.cartNumber,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,pack.type,pack.storeCode,s.sellOnline,sf.fullname,COUNT(pack.id)) ";
	
	/**
	 * Flow-based totals. SUM(pack.costPrice) fills the unit price slot and SUM(pack.cardinal) the
	 * volume, and the trailing unit of measure and parentBatchNo match the 25-argument constructor
	 * with classType.
	 */
	public final static String JPA_QUERY_VOLUME_SOLD_CONST_BYFLOW = "(s.id,s.batchNo,SUM(pack.costPrice),p.costPrice,SUM(pack.cardinal),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo) ";
	
	/**
	 * One row per outgoing pack. pack.unitItemDiscount fills costPrice, which
	 * getUnitItemDiscountForCart reads back. pack.id fills cartonPrice, which getAuditId reads
	 * back. pack.delegateId ends up as parentBatchNo, and pack.exitTime becomes addedDate.
	 */
	public final static String JPA_QUERY_OUT_GOING = "(s.id,s.batchNo,p.priceSum,pack.unitItemDiscount,pack.quantity,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,pack.exitTime,s.expireDate,s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,pack.delegateId) ";
	
	/**
	 * Delegation variant of the outgoing query. pack.delegateId is both the batch code and
	 * parentBatchNo, and pack.exitTime fills all three date slots.
	 */
	public final static String JPA_QUERY_OUT_GOINGDEL = "(s.id,pack.delegateId,p.priceSum,pack.unitItemDiscount,pack.quantity,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,pack.exitTime,pack.exitTime,pack.exitTime,s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,pack.delegateId) ";
	
	/**
	 * Incoming delegation rows. pack.batchUniqueTag is both the batch code and parentBatchNo,
	 * unitPurchasedPrice fills costPrice, newStockTime fills every date, and pack.id sits in the
	 * carton price slot.
	 */
	public final static String JPA_QUERY_IN_DEL = "(s.id,pack.batchUniqueTag,p.priceSum,pack.unitPurchasedPrice,pack.quantity,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,pack.newStockTime,pack.newStockTime,pack.newStockTime,s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,pack.batchUniqueTag) ";  
	
	/**
	 * Incoming stock rows. pack.unitSellingPrice fills the cost slot and pack.id the carton price
	 * slot, so getAuditId returns the pack id.
	 */
	public final static String JPA_QUERY_INCOMING = "(s.id,s.batchNo,p.priceSum,pack.unitSellingPrice,pack.quantity,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo) ";
	
	/**
	 * Sales pack rows. They carry the pack's own batch code, shelf price and cost, with pack.id in
	 * the carton price slot.
	 */
	public final static String JPA_QUERY_SALES_PACK = "(s.id,pack.batchCode,pack.unitShelfPrice,pack.unitCostPrice,pack.quantity,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo) ";
	
	/**
	 * Counts duplicates. SUM(s.volumeInStore) is the volume, and COUNT(s.barCode) sits in the
	 * qtyPerCarton slot.
	 */
	public final static String JPA_QUERY_CONST_DUPLICATE = "(s.id,s.batchNo,p.priceSum,p.costPrice,SUM(s.volumeInStore),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,COUNT(s.barCode),s.comesInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo) ";
	
	/**
	 * Incoming purchase rows. The pack's selling and purchase prices fill the unit and cost slots,
	 * and pack.id fills the carton price slot.
	 */
	public final static String JPA_QUERY_INCOMING_PURCHASE = "(s.id,s.batchNo,pack.unitSellingPrice,pack.unitPurchasedPrice,pack.quantity,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo) ";
	
	/**
	 * 26 values that extend the flow-style list with s.qtyOnShelf after parentBatchNo, and sum
	 * purchase prices and quantities per row.
	 */
	public final static String JPA_QUERY_VOLUME_ENTER_CONSTX = "(s.id,s.batchNo,SUM(pack.unitPurchasedPrice),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo,s.qtyOnShelf) ";
	
	/**
	 * 31 values that match the constructor taking carton, queue and tax fields. s.qtyOnShelf
	 * becomes qtyOnQueue, and the four price-record tax columns fill taxable, percentTax,
	 * consumeTax and costPriceVAT.
	 */
	public final static String JPA_QUERY_STOCK3 = "(s.id,s.batchNo,p.priceSum,p.costPrice,s.volumeInStore,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,s.sellsInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo,s.qtyOnShelf,p.taxable,p.percentTax,p.consumeTax,p.costPriceVAT) ";

	
	/**
	 * 25 values ending in the whole price record p. They match the constructor that takes a
	 * UnitPrice, which reads prices and taxes from it and caches it in mPrice.
	 */
	public final static String JPA_QUERY_STOCK4 = "(s.id,s.batchNo,s.volumeInStore,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,s.sellsInCartons,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo,s.qtyOnShelf,p) ";

	
	/**
	 * Passes the item entity, its five category names and its price record. This matches the
	 * ShopItem-and-UnitPrice constructor, which caches both objects.
	 */
	public final static String JPA_QUERY_STOCK = "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) ";
	

	/**
	 * Set by the lightweight constructors to mark a view that wraps only an id, a name, a quantity
	 * and one price.
	 */
	private boolean wrapperItem;
	/**
	 * Online record the view was built from. It is non-null only after the
	 * InventoryOnlineRecordWrapper constructor.
	 */
	private InventoryOnlineRecordWrapper itemInfo;
	
	/**
	 * Cached store connection. loadStore and loadStoreName fill it on first use, and setStore can
	 * supply it directly.
	 */
	private ShopConnection store;
	
	private Long discountRangeHigh;
	/**
	 * Cost in the purchase currency, filled by loadCostDetails. getCostAtForex falls back to
	 * costPrice while it is null.
	 */
	private Long costAtForex;
	/**
	 * Exchange rate from loadCostDetails. getExchRates maps null to 1, which leaves forex
	 * conversions unchanged.
	 */
	private Float exchRates;
	/**
	 * Currency code set by loadCostDetails. getCostPriceBasedOnForex calls equalsIgnoreCase on it,
	 * so loadCostDetails or setCurrency must run first.
	 */
	private String currency;
	/**
	 * Makes loadCostDetails read the price object only once per view.
	 */
	private boolean loadedCosts;
	private boolean concludedAudit;
	
    /**
     * Builds a row that has no stored item id, as produced by JPA_QUERY_VOLUME_AGGREGATE_ALL4.
     * unitPriceIn, costPriceIn and qtyPerCartonIn are unboxed, so they must be non-null. The dates
     * default to the current time, classType to "STOCK" and the unit to "unit".
     */
    public ShopItemView(String batchNo, Long unitPriceIn,Long costPriceIn,	Double volume, String barcode, String humanName_,String itemDescription,	Long qtyPerCartonIn) {
		
		super();
		
		// The derived id is not a database key. Views with the same barcode get the same id and so
		// compare equal, and a lookup by this id need not find an item.
		itemId = Long.valueOf(barcode.hashCode());//TODO remove hack to set ID till its redesigned.
		batchCode = batchNo;
		unitPrice = unitPriceIn.longValue();
		costPrice = costPriceIn.longValue();
		// A null volume becomes 0.0 here.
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
		// Until set otherwise, the carton is priced the same as one unit.
		cartonPrice = unitPriceIn.longValue();
		classType = "STOCK";
		sellsOnline = false;
		unitOfMeasure ="unit";
	}
    
    /**
     * Builds a row around an already-loaded item. The entity is cached in mitem so later
     * loadItemObject calls skip the query, and the five category names come from the entity's
     * related records, which must all be present.
     */
    public ShopItemView(ShopItem firstItem, String batchNo, Long unitPriceIn,Long costPriceIn,	Double volume, String barcode, String humanName_,String itemDescription,	Long qtyPerCartonIn) {
		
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
		lastUpdated = new Date();
		addedDate = new Date();
		qtyPerCarton = qtyPerCartonIn.doubleValue();
		comesInCarton = false;
		cartonPrice = unitPriceIn.longValue();
		classType = "STOCK";
		sellsOnline = false;
		unitOfMeasure ="unit";
	}
    
    /**
     * Same as the entity constructor above, plus a sale date for lastUpdated and addedDate. While
     * mitem is cached, getAddedDate reports the entity's creation time rather than saleDate.
     * saleDate shows through only once mitem is cleared, for example after the view is serialized.
     */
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
		lastUpdated = saleDate;
		addedDate = saleDate;
		qtyPerCarton = qtyPerCartonIn.doubleValue();
		comesInCarton = false;
		cartonPrice = unitPriceIn.longValue();
		classType = "STOCK";
		sellsOnline = false;
		unitOfMeasure ="unit";
	}
    
    /**
     * Target of JPA_QUERY_VOLUME_AGGREGATE: like the barcode constructor but with an explicit item
     * id and no entity.
     */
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
    
	/**
	 * 20-argument form used by TESTDATA. It delegates with sellsOnline set to FALSE, and
	 * retailPrice ends up as cartonPrice.
	 */
	public ShopItemView(Long itemId,String batchNo,Long unitPriceIn,Long costPriceIn,	Double volume,Double alertVolume,	String humanName,
			String typeName,String labelName,String colorName,String sizeName,String shelf,String barcode,String itemDescription,
			Date lastUp, Date addedDate,Date  expireDate,Double  qtyPerCartonIn,Boolean  comesInCartonsIn, Long retailPrice) {
		this(itemId,batchNo,unitPriceIn,costPriceIn,volume,alertVolume,humanName,typeName,labelName,colorName,sizeName,shelf,barcode,itemDescription,
				lastUp, addedDate, expireDate, qtyPerCartonIn, comesInCartonsIn, retailPrice, Boolean.FALSE);
	}
	
	/**
	 * Base 21-argument constructor that most of the others delegate to. It sets every display,
	 * price and quantity field but leaves storeId and parentBatchNo unset, forces classType to
	 * "STOCK" and the unit to "unit", and stores qtyPageCartonIn as the carton price.
	 */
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
		this.cartonPrice = qtyPageCartonIn;
		this.classType = "STOCK";
		this.sellsOnline = saleOnline;
		this.unitOfMeasure ="unit";
	}
	
	/**
	 * Delegates to the 23-argument base with unit "unit" and an empty parentBatchNo, then applies
	 * the store id.
	 */
	public ShopItemView(Long itemId,String batchNo,Long unitPriceIn,Long costPriceIn,	Double volume,Double alertVolume,	String humanName,
			String typeName,String labelName,String colorName,String sizeName,String shelf,String barcode,String itemDescription,
			Date lastUp, Date addedDate,Date  expireDate,Double  qtyPerCartonIn,Boolean  comesInCartonsIn, Long retailPrice, String storeId,
			Boolean saleOnline) {
		this(itemId,batchNo,unitPriceIn,costPriceIn,volume,alertVolume,humanName,typeName,labelName,colorName,sizeName,shelf,barcode,itemDescription,
				lastUp, addedDate, expireDate, qtyPerCartonIn, comesInCartonsIn, retailPrice, saleOnline, "unit", "");
		this.storeId =storeId;
		this.classType = "STOCK";
	}
	
	/**
	 * 23-argument base that also takes a unit of measure and a parentBatchNo. sentRemotely is
	 * stored as sellsOnline, and storeId stays unset.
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
	 * Accepts a Double unit price and a Long carton count from query results. longValue truncates
	 * the price, so 1999.99 becomes 1999. The caller's classType and store then replace the
	 * "STOCK" default and the empty store.
	 */
	public ShopItemView(Long itemId, String batchNo,Double unitPrice,	Long costPr,	Double volume,Double alertVolume,
			String humanName,String typeName, String labelName,	String colorName, String sizeName,String shelf,String barcode,
			String itemDescription,Date lastUp,	Date addedDate, Date  expireDate,Long  qtyPerCartonIn, Boolean  comesInCartonsIn,Long  qtyPageCartonIn, String classType, String comingFrom, Boolean saleOnline) {
		this(itemId,batchNo,Long.valueOf(unitPrice.longValue()),costPr,
				volume,alertVolume,humanName,
				typeName,labelName,colorName,sizeName,
				shelf,barcode,itemDescription,
				lastUp, addedDate,  expireDate, 
				Double.valueOf(qtyPerCartonIn.doubleValue()),  comesInCartonsIn, qtyPageCartonIn,saleOnline);
		this.storeId = comingFrom;
		this.classType = classType;
	}
	
	/**
	 * Same as the previous constructor, but the cost is also a Double and is truncated the same
	 * way, so 450.7 becomes 450.
	 */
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
	/**
	 * Quantity waiting on the shelf or in the queue, taken from s.qtyOnShelf in the queries.
	 * getQtyOnQueue replaces null with 0.0 and stores it.
	 */
	private Double qtyOnQueue;
	/**
	 * Cached price record. loadUnitPriceObject fills it lazily, the UnitPrice constructors set it
	 * directly, and refreshRecords and resetCaches clear it.
	 */
	private UnitPrice mPrice;
	private String remoteWebId;
	/**
	 * Quantity held by the remote store for online records. getRemoteQtyValue maps null to 0.
	 */
	private Double remoteQtyValue = 0.0;
	private String comment;
	/**
	 * Promotion price per unit. It has no fallback, so getUnitPromoPrice may return null.
	 */
	private Long unitPromoPrice;
	/**
	 * Bulk price per unit. getUnitBulkPrice falls back to the carton price when it is null.
	 */
	private Long unitBulkPrice;
	/**
	 * Price at the destination store. getUnitDestPrice falls back to the unit price when it is
	 * null.
	 */
	private Long unitDestPrice;
	/**
	 * getBulkCostPrice reports 0 when this is unset.
	 */
	private Long bulkCostPrice;

	/**
	 * The Double unit price is truncated by longValue. After delegating to the base, storeId and
	 * classType replace the defaults.
	 */
	public ShopItemView(Long itemId, String batchCode, Double unitPrice, Long costPrice, Double volume,
			Double alertVolume, String humanName, String typeName, String labelName,
			String colorName, String sizeName, String shelf, String barcode, String itemDescription,
			Date lastUpdated, Date addedDate, Date expireDate, Double qtyPerCarton, Boolean comesInCarton,
			Long cartonSellingPrice, String classType,String storeId, Boolean sellsOnline) {
		this(itemId, batchCode, unitPrice.longValue(), costPrice, volume, alertVolume, humanName, typeName, labelName, colorName, sizeName,
				shelf, barcode, itemDescription, lastUpdated, addedDate, expireDate, qtyPerCarton, comesInCarton, cartonSellingPrice,sellsOnline);
		this.storeId = storeId;
		this.classType = classType;
	}
	
	/**
	 * Both prices arrive as Double and are truncated to whole values before delegation.
	 */
	public ShopItemView(Long itemId, String batchCode, Double unitPrice, Double costPrice, Double volume,
			Double alertVolume, String humanName, String typeName, String labelName,
			String colorName, String sizeName, String shelf, String barcode, String itemDescription,
			Date lastUpdated, Date addedDate, Date expireDate, Double qtyPerCarton, Boolean comesInCarton,
			Long cartonSellingPrice, String classType,String storeId, Boolean sellsOnline) {
		this(itemId, batchCode, unitPrice.longValue(), costPrice.longValue(), volume, alertVolume, humanName, typeName, labelName, colorName, sizeName,
				shelf, barcode, itemDescription, lastUpdated, addedDate, expireDate, qtyPerCarton, comesInCarton, cartonSellingPrice,sellsOnline);
		this.storeId = storeId;
		this.classType = classType;
	}
	

	/**
	 * Delegates to the 23-argument base, then sets the store. classType stays "STOCK".
	 */
	public ShopItemView(Long itemId, String batchCode, Long unitPrice, Long costPrice, Double volume,
			Double alertVolume, String humanName, String typeName, String labelName,
			String colorName, String sizeName, String shelf, String barcode, String itemDescription,
			Date lastUpdated, Date addedDate, Date expireDate, Double qtyPerCarton, Boolean comesInCarton,
			Long cartonSellingPrice,String storeId,Boolean sellsOnline,String unitMea,String parentBatchNo) {
		this(itemId, batchCode, unitPrice, costPrice, volume, alertVolume, humanName, typeName, labelName, colorName, sizeName,
				shelf, barcode, itemDescription, lastUpdated, addedDate, expireDate, qtyPerCarton, comesInCarton, cartonSellingPrice,
				sellsOnline, unitMea, parentBatchNo);
		this.storeId = storeId;
		this.classType = "STOCK";
		this.parentBatchNo = parentBatchNo;
	}
	

	/**
	 * Like the previous constructor but keeps the caller's classType. This is the form the
	 * flow-based query list fits.
	 */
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
	
	/**
	 * Target of JPA_QUERY_VOLUME_SOLD_CONST_SAGEC: remark lands in comment and frequency carries
	 * the pack count.
	 */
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

	
	/**
	 * Adds carton selling and the four tax fields to the remark form. Tax values are copied as
	 * given, with no fallback for null.
	 */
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
		if(this.sellsInCarton==null){
			this.sellsInCarton = Boolean.FALSE;
		}
		this.frequency = frequency;	
		this.taxable = taxable;
		this.percentTax = percentTax;
		this.consumeTax = consumeTaxi;
		this.costPriceVAT = costPriceVATi;
	}

	
	/**
	 * Target of JPA_QUERY_STOCK3. qtyInQueue holds the shelf quantity, and the tax fields come
	 * straight from the price record's columns.
	 */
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
		this.sellsInCarton = sellIncarton;
		// Falls back to FALSE when sellIncarton is null.
		if(this.sellsInCarton==null){
			this.sellsInCarton = Boolean.FALSE;
		}
		this.taxable = taxable;
		this.percentTax=percentTax;
		this.consumeTax=consumeTax;
		this.costPriceVAT=costPriceVAT;
		
	}


	
	/**
	 * Takes prices and taxes from the UnitPrice, which must be non-null. The record is kept in
	 * mPrice, so later price, VAT and tax lookups use it without a query.
	 */
	public ShopItemView(Long itemId, String batchCode, Double volume,
				Double alertVolume, String humanName, String typeName,
				String labelName, String colorName,String sizeName, String shelf,
				String barcode, String itemDescription, Date lastUpdated,
				Date addedDate, Date expireDate, Double qtyPerCarton, Boolean comesInCarton,Boolean sellsInCarton, 
				String classType, String storeId,Boolean sellsOnline,String remark,Long frequency,UnitPrice price) {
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
	
	
		
		/**
		 * Target of JPA_QUERY_STOCK4. Unit, cost and carton prices come from the price record,
		 * which is then cached in mPrice.
		 */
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
			this.sellsInCarton = sellsInCarton;
			if(this.sellsInCarton==null){
				this.sellsInCarton = Boolean.FALSE;
			}
			this.taxable = price.getTaxable();
			this.percentTax = price.getPercentTax();
			this.consumeTax = price.getConsumeTax();
			this.costPriceVAT = price.getCostPriceVAT();
		}
	
		/**
		 * Target of JPA_QUERY_STOCK. Every stock field is read from the entity and the price
		 * record, and both objects are cached, so loadItemObject and loadUnitPriceObject return
		 * them without querying.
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
			this.qtyOnQueue = item.getQtyOnShelf();
			this.sellsInCarton = item.getSellsInCartons();
			this.taxable = price.getTaxable();
			this.percentTax = price.getPercentTax();
			this.consumeTax = price.getConsumeTax();
			this.costPriceVAT = price.getCostPriceVAT();
		}

		
		/**
		 * Copy constructor. It copies display, price and quantity values through the getters, so
		 * defaults apply: a source with sizeName "" copies as "N/A", a null shelf as "N/A", and a
		 * zero carton count as 1. Dates, storeId, description, unit of measure, tax fields and
		 * caches are not copied, and sellsOnline is always FALSE.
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
		 * Builds a view from an online record. The local volume is 0 and the record's quantity
		 * goes into remoteQtyValue. The carton price is the shelf price multiplied by the units
		 * per carton through CommonMathsUtil.multiply. getForm must be non-null, since its value
		 * is compared to "CARTON" ignoring case.
		 */
		public ShopItemView(InventoryOnlineRecordWrapper itemInfo) {
			this.itemInfo = itemInfo;
			// -1 marks a view that has no local item row.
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
			this.comesInCarton = itemInfo.getForm().equalsIgnoreCase("CARTON");
			this.cartonPrice = CommonMathsUtil.multiply(itemInfo.getShelfPrice(), itemInfo.getQtyPerCarton());
			this.classType = "STOCK";
			this.storeId = itemInfo.getStoreId();
			this.remoteWebId = itemInfo.getWebId();
			this.sellsOnline = itemInfo.getPublishedOnline();
			this.parentBatchNo = itemInfo.getBatchNo();
		}
		


		
		/**
		 * Lightweight view in which every price field takes the same unitPrice. The sizeName
		 * argument is stored as the barcode and humanName as the description. The category name
		 * fields stay null, so the trimming name getters must not be called on such a view.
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
			// A null quantity becomes 0.0. Unlike the row constructors, the volume is not rounded
			// here.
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
		 * Builds the same lightweight view as the six-argument form.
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
		 * Same lightweight view, with category names taken from the list. cat must be non-null.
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
			// Each branch tests an exact size, so only one of them runs. A list of four or more
			// entries sets none of the names. For example, a size of 3 fills human, type and
			// label.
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
		 * Assigns only the final sellsOnline. Every other field keeps its declared default, so the
		 * volume is 0.00 and most name fields are null.
		 */
		public ShopItemView() {
			this.sellsOnline = Boolean.FALSE;
		}

							
		public String getUnitOfMeasure(){
			if(unitOfMeasure==null){
				return "unit";
			}
			return unitOfMeasure;
		}
		
		
		public void setUnitOfMeasure(String ss){
			unitOfMeasure = ss;
		}



		/**
		 * Copies through the 23-argument base constructor. The clone therefore loses storeId, the
		 * tax fields and every cache, its classType reverts to "STOCK" and its unit to "unit", and
		 * its volume is re-rounded.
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

		
		/**
		 * Trims the stored name, so colorName must be non-null.
		 */
		public String getColorName() {
			return this.colorName.trim();
		}
				

		public String getParentBatchNo() {
			if(parentBatchNo==null){
				return "";
			}
			return this.parentBatchNo;
		}

		public void setParentBatchNo(String parentBatchNo) {
			this.parentBatchNo = parentBatchNo;
		}

		/**
		 * Returns a 23-value select list like JPA_QUERY_VOLUME_ENTER_CONSTX, but with
		 * p.retailSellingPrice in the carton price slot and without the unit of measure and
		 * parentBatchNo.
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
		 * Falls back to the default shop's data exchange id, loaded on the given entity manager,
		 * without storing it. If no default shop exists, the null or empty id is returned
		 * unchanged.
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
		 * Unlike the EntityManager overload, it keeps the default shop id in storeId, so later
		 * calls skip the lookup. The lookup runs through operate(), outside any caller
		 * transaction.
		 */
		public String getStoreWithEmId() {
			if(storeId == null || storeId.isEmpty()){
				ShopInfo sp = new ListShopInfoOperation.LoadDefaultShopInfoOperation().operate();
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
				 * Returns the cached connection, or looks it up by store id and caches a non-null
				 * result. When none is found, it builds a placeholder "Default Store" flagged as a
				 * local point with the store id as both push and virtual id. The placeholder is
				 * not cached, so each such call repeats the lookup.
				 */
				public ShopConnection loadStore(){
					if(this.store !=null){
						return this.store;
					}
					this.store = new LoadShopConnectionViaPushOperation(this.getStoreWithEmId()).operate();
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
				 * Same lookup and caching as loadStore, but returns the short name, or "" when no
				 * connection is found.
				 */
				public String loadStoreName(){
					if(this.store !=null){
						return this.store.getShopShortName();
					}
					this.store = new LoadShopConnectionViaPushOperation(this.getStoreWithEmId()).operate();
					if(this.store != null){
						return this.store.getShopShortName();
					}
					return "";
				}
				
				/**
				 * True when the store id is null or equals emId ignoring case. getStoreWithEmId
				 * first fills a missing id from the default shop, so null remains only when no
				 * default shop exists.
				 */
				public boolean isLocalStore(String emId) {
					if(this.getStoreWithEmId()==null||this.getStoreWithEmId().equalsIgnoreCase(emId)){
						return true;
					}
					return false;
				}

				public void setStoreId(String storeId) {
					this.storeId = storeId;
				}
				
				
				/**
				 * Reports 0 when no discount ceiling has been set.
				 */
				public Long getDiscountRangeHigh(){
					if(this.discountRangeHigh !=null){
						return discountRangeHigh;
					}
					return 0L;
				}

				public void setDiscountRangeHigh(Long discount){
					this.discountRangeHigh =discount;
				}
				
				

				/**
				 * Falls back to the local cost price when no forex cost is loaded.
				 */
				public Long getCostAtForex(){
					if(this.costAtForex==null){
						return this.costPrice;
					}
					return this.costAtForex;
				}
				
				public void setCostAtForex(Long costAtForex){
					this.costAtForex = costAtForex;
				}
								

				/**
				 * Reads the price record once and copies its forex cost, currency code and
				 * exchange rate. The record and its currency must be non-null. The flag is set
				 * only after all three are read, so a load that throws is retried on the next
				 * call.
				 */
				public void loadCostDetails(){
					if(loadedCosts==true){
						return;
					}
					UnitPrice priceObject = this.loadUnitPriceObject();
					this.costAtForex = priceObject.getCostAtForex();
					this.currency = priceObject.getCurrency().getCcCode();
					this.exchRates = priceObject.getExchangeRate();
					loadedCosts = true;
				}

    /**
     * A missing rate counts as 1.
     */
    public Float getExchRates() {
        if (exchRates == null) {
            return 1F;
        }
        return exchRates;
    }

    public void setExchRates(Float exchRates) {
        this.exchRates = exchRates;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public String getClassType() {
        if (this.classType == null) {
            return "STOCK";
        }
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public boolean isConcludedAudit() {
        return concludedAudit;
    }

    public void setConcludedAudit(boolean concludedAudit) {
        this.concludedAudit = concludedAudit;
    }

    /**
     * Remaining life of the item as a percentage of its life from the added
     * date to the expiry date, or -1 when the added date is unknown.
     */
    public double getCurrentValue() {
        // Remaining life is measured against the span from getAddedDate to the expiry date.
        Date expires = getExpireDate();
        Date startLife = getAddedDate();
        if (startLife == null) {
            return -1;
        }
        // A missing expiry counts from the added date itself. Both hour counts then run to the
        // same date, the life span is 0, and the double division yields Infinity or NaN instead of
        // throwing.
        if (expires == null) {
            expires = startLife;
        }
        int lifeInHours = CommonDateUtils
                .countHoursBetweenDates(startLife,
                        expires);
        int remainLifeInHours = CommonDateUtils
                .countHoursBetweenDates(new Date(),
                        expires);
        // Worked example: an item added 100 hours ago that expires in 300 hours has a life of 400
        // hours, and 300 / 400 × 100 gives 75.
        double halfLife = new Double(remainLifeInHours)
                / new Double(lifeInHours) * new Double(100.0);
        return halfLife;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getHumanName() {
        return humanName.trim();
    }

    public String getTopCategoryName() {
        return humanName.trim();
    }

    public String getSubCategoryName() {
        return typeName.trim();
    }

    public void setHumanName(String humanName) {
        this.humanName = humanName;
    }

    /**
     * Counted quantity entered through setAuditedVolume. It is used only once dirtyAudit is set.
     */
    private Double auditedVolume = 0D;
    private Double auditedVolumeStore = 0D;
    /**
     * Set by setAuditedVolume. Nothing in this class resets it, so after the first audit figure,
     * getAuditedVolume always returns the entered value.
     */
    private boolean dirtyAudit;
    private String onlineCommonName;
    /**
     * Last opening volume read by getOpeningVolumeBasedOnFlowReport, stored unrounded.
     */
    private Double cachedVolumeStartDate;
    /**
     * Last raw result of getVolumeBasedOnFlowReport(Date) or getValueStrBasedOnFlowReport. The
     * second one stores a value sum, not a volume, in this same field.
     */
    private Double cachedVolumeEndDate;
    /**
     * Cached pending-order count for getTotalOrderCurrentlyPlaced. resetMetrics clears it.
     */
    private Double cachedOrderPlaced;

    public String getOnlineCommonName() {
        return onlineCommonName;
    }

    public void setOnlineCommonName(String onlineCommonName) {
        this.onlineCommonName = onlineCommonName;
    }

    /**
     * Adds five rounded adjustment volumes. Excess and processing volumes are not included. For
     * example, missing 2, gift 1 and damaged 3, with the others 0, gives 6.
     */
    public Double getTotalAuditSummary() {
        return getMissingVolume() + getGiftVolume() + getExpiredVolume()
                + getRentedVolume() + getDamagedVolume();
    }

    public Double getAuditedVolume() {
        // Before any audit figure is entered, the system volume counts as the audited volume.
        if (!dirtyAudit) {
            return getVolume();
        }
        return auditedVolume;
    }

    public Double getAuditedVolumeStore() {
        return auditedVolumeStore;
    }

    public void setAuditedVolumeStore(Double auditedVolumeStore) {
        this.auditedVolumeStore = auditedVolumeStore;
    }

    /**
     * Compares the stored volume with a fresh flow-report count, so each call runs a database
     * query.
     */
    public boolean hasIntegrity() {
        return equalVolumes(getVolume(), getVolumeBasedOnFlowReport());
    }

    /**
     * Both sides are rounded to 12 significant digits first, so 2.9999999999999996 and 3.0 compare
     * equal. Null inputs become 0.0.
     */
    private boolean equalVolumes(Double v1, Double v2) {
        Double dd = makeMorePrecise(v1);
        Double dd2 = makeMorePrecise(v2);
        return dd.compareTo(dd2) == 0;
    }

    public Double getVolumeBasedOnFlowReport() {
        StockFlowOperation.CountStockFlowForItemByParametersOperation count = new StockFlowOperation.CountStockFlowForItemByParametersOperation(
                itemId);
        // operate() returns a Double here. The other operate() calls below are likewise typed by
        // their operations.
        Double val = count.operate();
        // A null count becomes 0.0.
        return makeMorePrecise(val);
    }

    /**
     * Counts by barcode and vendor, so it covers every item record that shares this barcode, not
     * just this itemId.
     */
    public Double getGlobalVolumeBasedOnFlowReportByBarcodeForSupplier(Supplier vendor) {
        StockFlowOperation.CountStockFlowForItemByParametersByBarcodeForVendorOperation count = new StockFlowOperation.CountStockFlowForItemByParametersByBarcodeForVendorOperation(
                this.getBarcode(), vendor);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Runs the same operation with the same arguments as getVolumeBasedOnFlowReport(), so both
     * return the same figure.
     */
    public Double getVolumeBasedOnFlowReportByCurrentDate() {
        StockFlowOperation.CountStockFlowForItemByParametersOperation count = new StockFlowOperation.CountStockFlowForItemByParametersOperation(
                itemId);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Net volume from invoice flows only, keyed on itemId.
     */
    public Double getVolumeBasedOnInvoiceFlowReport() {
        StockFlowOperation.CountStockFlowInvoiceOperation count = new StockFlowOperation.CountStockFlowInvoiceOperation(
                itemId);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Counts flows up to closeDate. The unrounded result is also kept in cachedVolumeEndDate.
     */
    public Double getVolumeBasedOnFlowReport(Date closeDate) {
        StockFlowOperation.CountStockFlowForItemByParametersOperation count = new StockFlowOperation.CountStockFlowForItemByParametersOperation(
                itemId, closeDate);
        cachedVolumeEndDate = count.operate();
        return makeMorePrecise(cachedVolumeEndDate);
    }

    public Double getCachedVolumeEndDate() {
        return cachedVolumeEndDate;
    }

    public Double getCachedVolumeStartDate() {
        return cachedVolumeStartDate;
    }

    /**
     * Sums flow values up to closeDate. The rounded value is truncated to a whole number before
     * formatting, so 1234.9 is shown as 1234.
     */
    public String getValueStrBasedOnFlowReport(Date closeDate) {
        StockFlowOperation.SumValueFlowForItemByParametersOperation count = new StockFlowOperation.SumValueFlowForItemByParametersOperation(
                itemId, closeDate);
        cachedVolumeEndDate = count.operate();
        return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(makeMorePrecise(cachedVolumeEndDate).longValue()));
    }

    /**
     * Value of additions to stock between the dates, truncated to a whole number and formatted for
     * display.
     */
    public String getValueStrAddedToItem(Date startDate, Date closeDate) {
        StockFlowOperation.SumValueAdditionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.SumValueAdditionsToStockOnDateForItemByParametersOperation(
                itemId, startDate, closeDate);
        Double val = count.operate();
        return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(makeMorePrecise(val).longValue()));
    }

    /**
     * Value of deductions from stock between the dates, truncated and formatted the same way as
     * the additions.
     */
    public String getValueStrDeductedFromItem(Date startDate, Date closeDate) {
        StockFlowOperation.SumDeductionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.SumDeductionsToStockOnDateForItemByParametersOperation(
                itemId, startDate, closeDate);
        Double val = count.operate();
        return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(makeMorePrecise(val).longValue()));
    }

    /**
     * Opening volume at openDate. The raw result is kept in cachedVolumeStartDate.
     */
    public Double getOpeningVolumeBasedOnFlowReport(Date openDate) {
        StockFlowOperation.CountStockFlowForItemForOpeningByParametersOperation count = new StockFlowOperation.CountStockFlowForItemForOpeningByParametersOperation(
                itemId, openDate);
        cachedVolumeStartDate = count.operate();
        return makeMorePrecise(cachedVolumeStartDate);
    }

    /**
     * Values the closing volume at the view's cost price through CommonMathsUtil.multiply, so
     * costPrice must be set.
     */
    public Long getClosingStockBasedOnFlowReport(Date closeDate) {
        StockFlowOperation.CountStockFlowForItemByParametersOperation count = new StockFlowOperation.CountStockFlowForItemByParametersOperation(
                itemId, closeDate);
        Double val = count.operate();
        return CommonMathsUtil.multiply(this.getCostPrice(),
                makeMorePrecise(val));
    }

    /**
     * Total volume ever supplied to the item.
     */
    public Double getAllTimeArrival() {
        StockFlowOperation.CountAllSupplyFlowForItemByParametersOperation count = new StockFlowOperation.CountAllSupplyFlowForItemByParametersOperation(
                itemId);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Total volume ever sold or invoiced, in one query.
     */
    public Double getAllTimeSoldOrInvoiced() {
        StockFlowOperation.CountAllSoldOrInvoicedFlowForItemByParametersOperation count = new StockFlowOperation.CountAllSoldOrInvoicedFlowForItemByParametersOperation(
                itemId);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * All-time volume for the SOLD audit type only.
     */
    public Double getAllTimeSold() {
        StockFlowOperation.CountAllTimeFlowForItemByParametersOperation count = new StockFlowOperation.CountAllTimeFlowForItemByParametersOperation(
                itemId, AuditTypes.SOLD);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    public Double getAllTimeInvoiced() {
        StockFlowOperation.CountAllTimeFlowForItemByParametersOperation count = new StockFlowOperation.CountAllTimeFlowForItemByParametersOperation(
                itemId, AuditTypes.INVOICED);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Volume of one audit type between the two dates. Each call is a separate query.
     */
    public Double getAllTimeBtwDates(AuditTypes atype, Date startdate, Date endDate) {
        StockFlowOperation.CountAllTimeFlowForItemByParametersByDateOperation count = new StockFlowOperation.CountAllTimeFlowForItemByParametersByDateOperation(
                itemId, atype, startdate, endDate);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * nextNMonths(-nMonths) gives the date n months back. Three queries sum NEW_STOCK,
     * UPDATE_STOCK and DELEGATES from that date to now.
     */
    public Double getAllSuppliesInNMonths(int nMonths) {
        Date nMonthsAgo = CommonDateUtils
                .nextNMonths(-nMonths);
        Double newStockQty = getAllTimeBtwDates(
                AuditTypes.NEW_STOCK, nMonthsAgo, new Date());
        Double updateStockQty = getAllTimeBtwDates(
                AuditTypes.UPDATE_STOCK, nMonthsAgo, new Date());
        Double delegatedQty = getAllTimeBtwDates(
                AuditTypes.DELEGATES, nMonthsAgo, new Date());
        return makeMorePrecise(newStockQty + updateStockQty
                + delegatedQty);
    }

    /**
     * Sold plus invoiced volume from n months back until now, in two queries.
     */
    public Double getAllSoldInLastNMonths(int nMonths) {
        Date nMonthsAgo = CommonDateUtils
                .nextNMonths(-nMonths);
        Double soldQty = getAllTimeBtwDates(AuditTypes.SOLD, nMonthsAgo,
                new Date());
        Double invoicedQty = getAllTimeBtwDates(
                AuditTypes.INVOICED, nMonthsAgo, new Date());
        return makeMorePrecise(soldQty + invoicedQty);
    }

    /**
     * Runs the count on the caller's entity manager. Any failure returns the stored volume instead
     * of propagating.
     */
    public Double getVolumeBasedOnFlowReport(Date closeDate,
            EntityManager em) {
        StockFlowOperation.CountStockFlowForItemByParametersOperation count = new StockFlowOperation.CountStockFlowForItemByParametersOperation(
                itemId, closeDate);
        try {
            Double val = count.performBusiness(em);
            return makeMorePrecise(val);
        } catch (Exception e) {
            return getVolume();
        }
    }

    /**
     * The closing date is the end of the day 40 years ahead, so the count takes in every flow
     * recorded up to then. Unlike the Date overload, a failure propagates to the caller.
     */
    public Double getVolumeBasedOnFlowReport(EntityManager em)
            throws Exception {
        Date closingDate = CommonDateUtils
                .endOfTheDayFromMidnight(CommonDateUtils
                        .nextNYears(40));
        StockFlowOperation.CountStockFlowForItemByParametersOperation count = new StockFlowOperation.CountStockFlowForItemByParametersOperation(
                itemId, closingDate);
        Double val = count.performBusiness(em);
        return makeMorePrecise(val);
    }

    /**
     * Total sold volume keyed on itemId.
     */
    public Double getVolumeSold() {
        StockFlowOperation.CountStockSoldForItemByParametersOperation count = new StockFlowOperation.CountStockSoldForItemByParametersOperation(
                itemId);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Pending ON_DEPOSIT orders for this view. The result is cached until resetMetrics and is not
     * rounded. A null result is not remembered, so it is queried again.
     */
    public Double getTotalOrderCurrentlyPlaced() {
        if (cachedOrderPlaced != null) {
            return cachedOrderPlaced;
        }
        CountTotalPendingOrdersForItemOperation countOrders = new CountTotalPendingOrdersForItemOperation(
                this, AuditTypes.ON_DEPOSIT);
        Double val = countOrders.operate();
        cachedOrderPlaced = val;
        return cachedOrderPlaced;
    }

    /**
     * Pending OUT_GOING orders. Not cached, so each call queries.
     */
    public Double getTotalOrderCurrentlyPlacedInOutgoing() {
        CountTotalPendingOrdersForItemOperation countOrders = new CountTotalPendingOrdersForItemOperation(
                this, AuditTypes.OUT_GOING);
        Double val = countOrders.operate();
        return makeMorePrecise(val);
    }

    /**
     * Volume sold on the given date.
     */
    public Double getVolumeSoldOn(Date closeDate) {
        StockFlowOperation.CountSoldStockOnDateForItemByParametersOperation count = new StockFlowOperation.CountSoldStockOnDateForItemByParametersOperation(
                itemId, closeDate);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Volume sold between the two dates.
     */
    public Double getVolumeSoldBtw(Date startDate, Date enddate) {
        StockFlowOperation.CountSoldItemBtwDatesOperation count = new StockFlowOperation.CountSoldItemBtwDatesOperation(
                itemId, startDate, enddate);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Volume supplied between the two dates.
     */
    public Double getVolumeSuppliedBtw(Date startDate, Date enddate) {
        StockFlowOperation.CountSuppliedItemBtwDatesOperation count = new StockFlowOperation.CountSuppliedItemBtwDatesOperation(
                itemId, startDate, enddate);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Volume of one audit type on the given date.
     */
    public Double getVolumeForAuditTypeOnDate(Date closeDate,
            AuditTypes atype) {
        StockFlowOperation.CountForAuditTypeStockOnDateForItemByParametersOperation count = new StockFlowOperation.CountForAuditTypeStockOnDateForItemByParametersOperation(
                itemId, closeDate, atype);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Barcode-and-vendor form, so volumes from every item with this barcode are counted.
     */
    public Double getGlobalVolumeByBarcodeForAuditTypeOnDateBySupplier(
            Date closeDate, AuditTypes atype, Supplier vendor) {
        StockFlowOperation.CountForAuditTypeStockOnDateForItemByByBarcodeOperation count = new StockFlowOperation.CountForAuditTypeStockOnDateForItemByByBarcodeOperation(
                this.getBarcode(), vendor, closeDate, atype);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Same barcode-and-vendor count, bounded by both dates.
     */
    public Double getGlobalVolumeByBarcodeForAuditTypeOnDateBySupplier(
            Date openDate, Date closeDate, AuditTypes atype, Supplier vendor) {
        StockFlowOperation.CountForAuditTypeStockOnDateForItemByByBarcodeOperation count = new StockFlowOperation.CountForAuditTypeStockOnDateForItemByByBarcodeOperation(
                this.getBarcode(), vendor, openDate, closeDate,
                atype);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Counts supplied volume for this barcode and vendor, with closeDate passed to the operation.
     */
    public Double getTotalSuppliedVolumesBySupplier(Date openDate,
            Date closeDate, Supplier vendor) {
        StockFlowOperation.CountSuppliedForAuditTypeStockOnDateForItemByByBarcodeOperation count = new StockFlowOperation.CountSuppliedForAuditTypeStockOnDateForItemByByBarcodeOperation(
                this.getBarcode(), vendor, closeDate);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Same operation as the single-date form, built with both bounds.
     */
    public Double getVolumeForAuditTypeBtwDates(Date startDate,
            Date closeDate, AuditTypes atype) {
        StockFlowOperation.CountForAuditTypeStockOnDateForItemByParametersOperation count = new StockFlowOperation.CountForAuditTypeStockOnDateForItemByParametersOperation(
                itemId, startDate, closeDate, atype);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Flow rows for this item, loaded through operate().
     */
    public List<ShopItemFlow> getAuditReport() {
        StockFlowOperation.ListFlowReportForItemOperation count = new StockFlowOperation.ListFlowReportForItemOperation(
                itemId);
        return count.operate();
    }

    /**
     * Same list, read on the caller's entity manager. Failures propagate.
     */
    public List<ShopItemFlow> getAuditReport(EntityManager em) throws Exception {
        StockFlowOperation.ListFlowReportForItemOperation count = new StockFlowOperation.ListFlowReportForItemOperation(
                itemId);
        return count.performBusiness(em);
    }

    /**
     * Sales packs recorded for this item id.
     */
    public List<SalesPack> getSalesPackList(EntityManager em) throws Exception {
        ListSalesPackForShopItemOperation lsl = new ListSalesPackForShopItemOperation(
                itemId);
        return lsl.performBusiness(em);
    }

    /**
     * New-stock packs recorded for this item id.
     */
    public List<NewStockPack> getNewsStockList(EntityManager em)
            throws Exception {
        ListNewStockPackByTagCodeOperation.ListNewStockPackByItemIdOperation lsl = new ListNewStockPackByTagCodeOperation.ListNewStockPackByItemIdOperation(
                itemId);
        return lsl.performBusiness(em);
    }

    /**
     * All views that share this barcode, loaded through operate().
     */
    public List<ShopItemView> listAllSimilarItemsViaBarcode() {
        return new LoadShopItemViewByTagOperation(
                this.getBarcode()).operate();
    }

    /**
     * Audit types that appear in this item's flow report.
     */
    public List<AuditTypes> getAvailableAuditTypes() {
        StockFlowOperation.ListAuditTypesForFlowReportForItemOperation count = new StockFlowOperation.ListAuditTypesForFlowReportForItemOperation(
                itemId);
        return count.operate();
    }

    /**
     * Flow rows selected by the operation for null content.
     */
    public List<ShopItemFlow> getNullContentAudit() {
        StockFlowOperation.ListFlowReportWithNullForItemOperation oso = new StockFlowOperation.ListFlowReportWithNullForItemOperation(
                itemId);
        return oso.operate();
    }

    /**
     * Flow rows not yet synchronised.
     */
    public List<ShopItemFlow> getUnSynchedAuditReport() {
        StockFlowOperation.ListUnSynchedFlowReportForItemOperation count = new StockFlowOperation.ListUnSynchedFlowReportForItemOperation(
                itemId);
        return count.operate();
    }

    /**
     * Every flow row for the item, from ListAllFlowReportForItemOperation.
     */
    public List<ShopItemFlow> getAllAuditReport() {
        StockFlowOperation.ListAllFlowReportForItemOperation count = new StockFlowOperation.ListAllFlowReportForItemOperation(
                itemId);
        return count.operate();
    }

    /**
     * Flow history grouped by date and audit type.
     */
    public List<AuditFlowDateGroup> getMyHistoricals() {
        LoadAuditFlowGroupReportForItemOperation.LoadAuditFlowByDateByTypeForItemOperation ff = new LoadAuditFlowGroupReportForItemOperation.LoadAuditFlowByDateByTypeForItemOperation(
                itemId);
        return ff.operate();
    }

    /**
     * All-time volume for one audit type.
     */
    public Double getVolumeForAuditType(AuditTypes atype) {
        StockFlowOperation.CountAllTimeFlowForItemByParametersOperation count = new StockFlowOperation.CountAllTimeFlowForItemByParametersOperation(
                itemId, atype);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Damage and other adjustment volume up to closeDate.
     */
    public Double getVolumeForDamagesAndOtherAdjustments(Date closeDate) {
        StockFlowOperation.CountOtherAuditOrDamagesStockForItemByParametersOperation count = new StockFlowOperation.CountOtherAuditOrDamagesStockForItemByParametersOperation(
                itemId, closeDate);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Damage and other adjustment volume between the two dates.
     */
    public Double getVolumeForDamagesAndOtherAdjustmentsBtwDates(Date open,
            Date closeDate) {
        StockFlowOperation.CountOtherAuditOrDamagesStockForItemByParametersBtwDatesOperation count = new StockFlowOperation.CountOtherAuditOrDamagesStockForItemByParametersBtwDatesOperation(
                itemId, open, closeDate);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Net deductions up to closeDate.
     */
    public Double getNetDeductionsForItem(Date closeDate) {
        StockFlowOperation.CountAllDeductionsForItemByParametersOperation count = new StockFlowOperation.CountAllDeductionsForItemByParametersOperation(
                itemId, closeDate);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Uses the single-date constructor of the between-dates operation.
     */
    public Double getNetVolumeForDamagesAndOtherAdjustmentsOnDate(
            Date closeDate) {
        StockFlowOperation.CountOtherAuditOrDamagesStockForItemByParametersBtwDatesOperation count = new StockFlowOperation.CountOtherAuditOrDamagesStockForItemByParametersBtwDatesOperation(
                itemId, closeDate);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Two-date form of the same adjustment count.
     */
    public Double getNetVolumeForDamagesAndOtherAdjustmentsOnDate(
            Date start, Date closeDate) {
        StockFlowOperation.CountOtherAuditOrDamagesStockForItemByParametersBtwDatesOperation count = new StockFlowOperation.CountOtherAuditOrDamagesStockForItemByParametersBtwDatesOperation(
                itemId, start, closeDate);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Volume added up to closeDate.
     */
    public Double getVolumesAddedToItem(Date closeDate) {
        StockFlowOperation.CountAdditionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.CountAdditionsToStockOnDateForItemByParametersOperation(
                itemId, closeDate);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Volume added between the two dates.
     */
    public Double getVolumesAddedToItem(Date startDate, Date closeDate) {
        StockFlowOperation.CountAdditionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.CountAdditionsToStockOnDateForItemByParametersOperation(
                itemId, startDate, closeDate);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Counts only manual additions between the two dates.
     */
    public Double getVolumesManualAddedToItem(Date startDate, Date closeDate) {
        StockFlowOperation.CountManualAdditionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.CountManualAdditionsToStockOnDateForItemByParametersOperation(
                itemId, startDate, closeDate);
        Double val = count.operate();
        return makeMorePrecise(val);
    }

    /**
     * Counts additions between the dates, excluding returns.
     */
    public Double getVolumesAddedWithoutReturnToItem(Date startDate,
            Date closeDate) {
        StockFlowOperation.CountAdditionsToStockOnDateForItemWithoutReturnByParametersOperation count = new StockFlowOperation.CountAdditionsToStockOnDateForItemWithoutReturnByParametersOperation(
                itemId, startDate, closeDate);
        Double val = count.operate();
        return makeMorePrecise(val);
    }
	/**
	 * Cost of sold units, cached by getTotalCostFromSold only when positive, so zero or null is
	 * queried again. refreshRecords clears it.
	 */
	private Long costOfSoldPrice;
	/**
	 * Sold quantity, cached by getTotalQtySold only when positive. refreshRecords clears it.
	 */
	private Double totalQtySold;
    /**
     * Revenue earned from the sales point
     */
    private Long totalSales;

	/**
	 * Value of additions up to closeDate. longValue truncates toward zero, so 99.9 becomes 99.
	 */
	public Long getPriceTotalAddedToItem(Date closeDate){
			
		StockFlowOperation.SumAdditionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.SumAdditionsToStockOnDateForItemByParametersOperation(this.itemId, closeDate);

		Double val = count.operate();
		return makeMorePrecise(val).longValue();
	}

	/**
	 * Same truncated value of additions, bounded by both dates.
	 */
	public Long getPriceTotalAddedToItem(Date startDate,Date closeDate){
		
		StockFlowOperation.SumAdditionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.SumAdditionsToStockOnDateForItemByParametersOperation(this.itemId,startDate, closeDate);

		Double val = count.operate();
		return makeMorePrecise(val).longValue();
		
	}
	
	/**
	 * Volume deducted up to closeDate.
	 */
	public Double getVolumesDeductedFromItem(Date closeDate) {
		
		StockFlowOperation.CountDeductionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.CountDeductionsToStockOnDateForItemByParametersOperation(itemId, closeDate);

		Double val = count.operate();
		return makeMorePrecise(val);
	}
	
	/**
	 * Volume deducted between the two dates.
	 */
	public Double getVolumesDeductedFromItem(Date startDate,Date closeDate){
		
		StockFlowOperation.CountDeductionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.CountDeductionsToStockOnDateForItemByParametersOperation(itemId,startDate, closeDate);

		Double val = count.operate();
		return makeMorePrecise(val);								
	}
	
	/**
	 * Value of deductions up to closeDate, truncated to a whole number.
	 */
	public Long getPriceTotalDeductedFromItem(Date closeDate){
		
		StockFlowOperation.SumPricesDeductionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.SumPricesDeductionsToStockOnDateForItemByParametersOperation(this.itemId, closeDate);

		Double val = count.operate();
		return makeMorePrecise(val).longValue();
		
	}
	
	/**
	 * Value of deductions between the dates, truncated the same way.
	 */
	public Long getPriceTotalDeductedFromItem(Date startDate,Date closeDate){
		
		StockFlowOperation.SumPricesDeductionsToStockOnDateForItemByParametersOperation count = new StockFlowOperation.SumPricesDeductionsToStockOnDateForItemByParametersOperation(this.itemId,startDate, closeDate);

		Double val = count.operate();
		return makeMorePrecise(val).longValue();
				
	}
	
	/**
	 * Volume returned to stock up to closeDate.
	 */
	public Double getVolumesReturnedToItem(Date closeDate) {
		
		StockFlowOperation.CountReturnAdditionsToStockForItemByParametersOperation count = new StockFlowOperation.CountReturnAdditionsToStockForItemByParametersOperation(itemId, closeDate);

		Double val = count.operate();
		return makeMorePrecise(val);
	}


	/**
	 * Closing volume of the previous day, plus additions on the date, minus sales, deposits and
	 * adjustments on the date. It takes five queries. For example, 10 + 5 − (3 + 1 + 2) gives 9.
	 */
	public Double getNetBalance(Date fromDate){
			return makeMorePrecise(this.getVolumeBasedOnFlowReport(CommonDateUtils.nextNDaysFromDate(fromDate, -1)) +
				this.getVolumesAddedToItem(fromDate) - 
				(this.getVolumeSoldOn(fromDate) + 
				this.getVolumeForAuditTypeOnDate(fromDate, AuditTypes.ON_DEPOSIT) +
				this.getNetVolumeForDamagesAndOtherAdjustmentsOnDate(fromDate)
			));
	}

	/**
	 * Returns on the given date.
	 */
	public Double getNetVolumesReturnedToItemOnDate(Date closeDate) {
		
		StockFlowOperation.CountReturnAdditionsToStockForItemByDatesOperation count = new StockFlowOperation.CountReturnAdditionsToStockForItemByDatesOperation(itemId, closeDate);

		Double val = count.operate();
		return makeMorePrecise(val);
	}

	/**
	 * Returns between the two dates.
	 */
	public Double getNetVolumesReturnedToItemBtwDates(Date startDate,Date closeDate){
		
		StockFlowOperation.CountReturnAdditionsToStockForItemByDatesOperation count = new StockFlowOperation.CountReturnAdditionsToStockForItemByDatesOperation(this.itemId,startDate, closeDate);

		Double val = count.operate();
		return makeMorePrecise(val);
				
	}
	
	/**
	 * Uses the sold-stock operation with closeDate on the caller's manager. Any failure yields 0.
	 */
	public Double getVolumeSoldOn(Date closeDate,EntityManager em) {
		
		StockFlowOperation.CountStockSoldForItemByParametersOperation count = new StockFlowOperation.CountStockSoldForItemByParametersOperation(itemId, closeDate);

		try {
		
			Double val = count.performBusiness(em);
			
			return makeMorePrecise(val);
			
		} catch (Exception e) {
			
			return 0D;
		}
		
	}

	
	/**
	 * Checks only when an audit figure was entered and it falls short of the system volume. The
	 * shortfall must then equal the sum of missing, excess, expired, damaged and gift volumes
	 * exactly, using unrounded doubles. For example, volume 10 and audited 7 needs the parts to
	 * sum to 3.
	 */
	public boolean auditValueConsistent() {
		if (dirtyAudit&& !(auditedVolume >= volume)) {// audited volume less than theoretical volume			
			return (Math.abs(volume - auditedVolume) == missingVolume
					+ excessVolume + expiredVolume + damagedVolume + giftVolume);
		}
		return true;
		
	}

	/**
	 * Marks the audit as entered, so getAuditedVolume and auditValueConsistent use the counted
	 * figure from then on.
	 */
	public void setAuditedVolume(Double auditedVolume) {
		this.auditedVolume = auditedVolume;
		dirtyAudit = true;
	}

	/**
	 * Adjustment volumes recorded during an audit. Their getters round them with makeMorePrecise.
	 */
	private Double excessVolume=0.0;
	private Double damagedVolume=0.0;
	private Double missingVolume=0.0;
	private Double expiredVolume=0.0;
	private Double giftVolume=0.0;
	private Double rentedVolume=0.0;
	/**
	 * Volume in processing. The raw value is read by getAccurateProcessingVolume and the rounded
	 * value by getProcessingVolume.
	 */
	private Double processingVolume=0.0;
	private Date lastSupplyDate;
	/**
	 * Cached answer of hasLivedTooLong. Null means it has not been computed yet.
	 */
	private Boolean livedTooLong;
	private int outgoingDelegateVolume;
	/**
	 * Cost at the destination store. getUnitDestCostPrice falls back to the cost price when it is
	 * null.
	 */
	private Long unitDestCostPrice;
	private boolean touched;
	/**
	 * Explicit service flag. isServices also treats a "SERVICE" batch code or class type as a
	 * service.
	 */
	private boolean services;
	/**
	 * Cached unit of service, filled on the first getServicesMeasure call.
	 */
	private String servicesMeasure;
	/**
	 * Cached service record, filled by getServiceRecord.
	 */
	private ShopServices service;
	private boolean checkedOnline;
	
	public Double getDamagedVolume() {
		return makeMorePrecise(damagedVolume);
	}
	
	public void setDamagedVolume(Double damagedVolume) {
		this.damagedVolume = damagedVolume;
	}

	public Double getExcessVolume() {	
		return makeMorePrecise(excessVolume);
	}

	public void setExcessVolume(Double excessVolume) {
		this.excessVolume = excessVolume;
	}

	public void setRentedVolume(Double rentedVolume) {
		this.rentedVolume = rentedVolume;
	}

	public Double getProcessingVolume() {
		return makeMorePrecise(processingVolume);
	}
	
	/**
	 * Unrounded and may be null, unlike getProcessingVolume.
	 */
	public Double getAccurateProcessingVolume() {
		return processingVolume;
}
	
	/**
	 * Divides the processing volume by the parts per one through CommonMathsUtil.divide. For
	 * example, 6 with partsPerOne 3 gives 2.
	 */
	public Double getActualUsedProcessingVolume() {
		if (getPartsPerOneInt() != 0)
			return CommonMathsUtil.divide(getAccurateProcessingVolume(),
					getPartsPerOne());
		else
			return makeMorePrecise(processingVolume);
	}

	/**
	 * Renders the rounded processing volume through the display converter built for this view.
	 */
	public String getProcessingVolumeForDisplay() {
		String processingVolumedisplay = "";
		DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
		processingVolumedisplay = converter.renderVolumeDisplay(makeMorePrecise(processingVolume));
		return processingVolumedisplay;
	}
	
	public void setProcessingVolume(Double processingVolume) {
		this.processingVolume = processingVolume;
	}

	public Double getRentedVolume() {
		return makeMorePrecise(rentedVolume);
	}


	public Double getExpiredVolume() {
		return makeMorePrecise(expiredVolume);
	}

	public void setExpiredVolume(Double expiredVolume) {
		this.expiredVolume = expiredVolume;
	}

	public Double getGiftVolume() {
		return makeMorePrecise(giftVolume);
	}

	public void setGiftVolume(Double giftVolume) {
		this.giftVolume = giftVolume;
	}

	public Double getMissingVolume() {
		return makeMorePrecise(missingVolume);
	}

	public void setMissingVolume(Double missingVolume) {
		this.missingVolume = missingVolume;
	}

	public Date getLastSupplyDate() {
		// loadItemObject caches the entity, so the second call reuses it. A load that yields null
		// makes this return null.
		ShopItem it = loadItemObject();
		if (it ==null){
			return null;
		}
		return loadItemObject().getSupplyDate();
	}

	public String getAge() {
		// Duration text from the added date to now, from DateDuration.
		DateDuration dur = new DateDuration(getAddedDate(),new Date(),true);
		return dur.toString();
	}

	public boolean hasExpired() {
		Date expires = getExpireDate();
		
		return CommonDateUtils.hasDatePassed(expires);

	}

	/**
	 * Computed once, then cached in livedTooLong. It becomes true when the entity's expiry alert
	 * date has passed; when a far-future expiry is paired with shelf time beyond the configured
	 * duration (default 80 Years); or when less than 1 percent of the life remains. If the entity
	 * cannot be loaded, it returns false without caching.
	 */
	public boolean hasLivedTooLong() {
		if (livedTooLong == null) {
			
			ShopItem it = loadItemObject();
			if (it ==null){
				return false;
			}
			
			if (it.getExpireDateAlert()!= null){
				Date expireAlert = it.getExpireDateAlert();
				if (expireAlert.before(new Date())){
					livedTooLong = true;
				}
			}
			
			// hasLivedTooLong calls after() on the expiry date, so it must be non-null here.
			Date expires = getExpireDate();
			Date startLife = getAddedDate();
			int lifeInHours = CommonDateUtils.countHoursBetweenDates(startLife, expires);
			
			int remainLifeInHours = CommonDateUtils.countHoursBetweenDates(new Date(), expires);
			
			double halfLife = new Double(remainLifeInHours) / new Double(lifeInHours)
					* new Double(100.0);
			
			if (expires.after(CommonDateUtils.nextNYears(40))){
				// items with a far-future default expiry are judged by their time on the shelf
				
				try {
					int liveLivedOnShelf = CommonDateUtils.countHoursBetweenDates(startLife, new Date());
					String metricEntry  = geSettingsUnitByKey("inventory.stock.expiry.duration.metric", "Years");
					// Both settings fall back to the given defaults when their key is absent. A
					// non-numeric value makes parseInt throw, which the catch below logs, skipping
					// the shelf-age test.
					Integer valueEntry =Integer.parseInt( geSettingsUnitByKey("inventory.stock.expiry.duration.value", "80") );
					
					if (metricEntry == null || valueEntry == null ){
						livedTooLong = false;
					}
					
					// Converts the metric and value, such as 80 Years, into hours to compare with
					// the hours on the shelf.
					int longLifeHours = CommonDateUtils.countHoursWithin(metricEntry, valueEntry);
					
				if (liveLivedOnShelf > longLifeHours) {
						livedTooLong = true;
					}
			} catch (Exception numberFormatException) {

					// The exception is logged, and the percentage test below still runs.
					Global.log(this, numberFormatException);
				}
			}
			
			// For example, a 1000-hour life with 5 hours left gives 0.5, which is below 1.
			if (halfLife < 1) {
				livedTooLong = true;
			}
			
			// No test fired, so false is cached.
			if (livedTooLong == null) {
				livedTooLong = false;
			}
		}
		return livedTooLong;
	}
	
	/**
	 * Two queries: one checks that the key exists, the other loads its value. An absent key
	 * returns defValue.
	 */
	public String geSettingsUnitByKey(String settingKey,String defValue){
		if(new SettingsOperations.CheckIfKeyUsed(settingKey).operate()){
			SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
			return loadKey.operate().getSettingsValue();
	
			
		}
		else
			return defValue;
	}

		
	/**
	 * Unlike the ratio overload, it measures life from the entity's supply date and compares
	 * against the entity's alert ratio. For example, ratio 20 and a 100-hour life with 15 hours
	 * left gives 15 < 20, so true.
	 */
	public boolean hasEarlyWarning() {
		Date expires = getExpireDate();
		
		ShopItem it = loadItemObject();
		
		if (it ==null){
			return false;
		}

		Date startLife =  it.getSupplyDate();
		it.getExpireDate();

		int lifeInHours = CommonDateUtils
				.countHoursBetweenDates(startLife, expires);

		int remainLifeInHours = CommonDateUtils.countHoursBetweenDates(
				new Date(), expires);

		double halfLife = new Double(remainLifeInHours)
				/ new Double(lifeInHours) * new Double(100.0);

		if (halfLife < it.getExpireAlertRatio()) {
			return true;
		}

		return false;
	}
	
	/**
	 * Measures life from getAddedDate. For example, ratio 10 and 8 percent life left gives true.
	 */
	public boolean hasEarlyWarning(double ratio) {
		Date expires = getExpireDate();

		Date startLife = getAddedDate();

		int lifeInHours = CommonDateUtils
				.countHoursBetweenDates(startLife, expires);

		int remainLifeInHours = CommonDateUtils.countHoursBetweenDates(
				new Date(), expires);

		double halfLife = new Double(remainLifeInHours)
				/ new Double(lifeInHours) * new Double(100.0);

		if (halfLife < ratio) {
			return true;
		}

		return false;
	}

	/**
	 * True when the current volume is below alertVolume, which must be non-null. For example,
	 * volume 3 with alert 5 gives true, and equal values give false.
	 */
	public boolean isFinishing(int alertLevel) {

		return getVolume() < getAlertVolume();
	}

	/**
	 * Counts days from the added date to the expiry date, not from today.
	 */
	public long getRemainingDays() {
		Date expires =getExpireDate();

		Date startLife = getAddedDate();

		int lifeInHours = CommonDateUtils.countDaysBetweenDates(startLife,
				expires);
		
		return lifeInHours;
	}

	/**
	 * Duration text from now until the expiry date.
	 */
	public String whenWillItOutliveItsLife(){
		Date expires =getExpireDate();
		
		DateDuration dateDur = new DateDuration(new Date(),expires,true);
		
		return  dateDur.toString();
	}
	
	public int getOutgoingDelegateVolume() {
		return outgoingDelegateVolume;
	}
	
	public void setOutgoingDelegateVolume(int outgoingDelegateVolume) {
		this.outgoingDelegateVolume = outgoingDelegateVolume;
	}
	
	public Long getItemId() {
		return itemId;
	}

	public Boolean getTaxable() {
		return taxable;
	}

	public void setTaxable(Boolean taxable) {
		this.taxable = taxable;
	}

	public Float getConsumeTax() {
		return consumeTax;
	}

	public void setConsumeTax(Float consumeTax) {
		this.consumeTax = consumeTax;
	}

	public Float getCostPriceVAT() {
		return costPriceVAT;
	}

	public void setCostPriceVAT(Float costPriceVAT) {
		this.costPriceVAT = costPriceVAT;
	}

	public Long getCostOfSoldPrice() {
		return costOfSoldPrice;
	}

	public void setCostOfSoldPrice(Long costOfSoldPrice) {
		this.costOfSoldPrice = costOfSoldPrice;
	}

	/**
	 * Stores 0.0 on first read when nothing was set.
	 */
	public Double getQtyOnQueue() {
		if(qtyOnQueue==null)
			qtyOnQueue =0.0;
		return qtyOnQueue;
	}

	/**
	 * A null id gives the text "null".
	 */
	public String getItemIdAsStr() {
		return "" + itemId;
	}

	public String getBarcode() {
		return barcode;
	}
	
	/**
	 * Reloads this item's view by id and copies the listed fields into this object. It returns the
	 * freshly loaded view, not this one. Dates, storeId, tax fields and sellsOnline are not
	 * copied. When the id is null or nothing is found, this view is returned unchanged.
	 */
	public ShopItemView refreshRecords() {	
		if(itemId==null)
			return this;
		
		ShopItemView vv = new LoadShopItemViewByTagOperation.WithId(itemId).operate();
		if(vv==null)
			return this;
		
		itemId=vv.getItemId();
		batchCode=vv.getUniqueBatchCode();
		unitPrice=vv.getUnitPrice();
		volume=vv.getVolume();
		humanName=vv.getHumanName();
		typeName=vv.getTypeName();
		labelName=vv.getLabelName();
		colorName=vv.getColorName();
		sizeName=vv.getSizeName();
		shelf=vv.getShelf();
		barcode=vv.getBarcode();
		costPrice=vv.getCostPrice();
		itemDescription=vv.getItemDescription();
		classType=vv.getClassType();
		qtyPerCarton=vv.getQtyPerCarton();
		discountRangeHigh=vv.getDiscountRangeHigh();
		comesInCarton=vv.getComesInCarton();
		cartonPrice=vv.getCartonPrice();
		expireDate=vv.getExpireDate();
		alertVolume=vv.getAlertVolume();
		// The first call loads vv's price and the second reuses vv's cached mPrice.
		unitBulkPrice=vv.loadUnitPriceObject().getBulkUnitPrice();
		unitPromoPrice=vv.loadUnitPriceObject().getPromoUnitPrice();
		unitOfMeasure=vv.getUnitOfMeasure();
		
		// Writes the promo and bulk prices back to vv, so the returned view agrees with this one.
		vv.setUnitPromoPrice(unitPromoPrice);
		vv.setUnitBulkPrice(unitBulkPrice);
		
		// Drops the price, entity and sales caches, so later reads query the refreshed record.
		mPrice=null;
		mitem=null;
		costOfSoldPrice=null;
		totalQtySold=null;
		totalSales=null;
		
		return vv;
	}
	

	public void setBarcode(String barcode) {
		
		this.barcode = barcode;
	}

	/**
	 * Prefers the cached entity's creation time, then the stored date, then the current time. A
	 * view without a date therefore reports a different value on each call.
	 */
	public Date getAddedDate() {
		if (mitem != null) {
			return mitem.getCreationTime();
		}
		if (this.addedDate == null) {
			return new Date();
		}
		return addedDate;
	}

	public void setAddedDate(Date addedDate) {
		this.addedDate = addedDate;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	

	/**
	 * Per-unit price derived from the carton price, since getQtyPerCarton is at least 1 for null
	 * or zero. For example, a carton price of 2400 with 12 per carton gives 200.
	 */
	public Long getRetailPrice() {
				
		if(getQtyPerCarton()>0)
			return CommonMathsUtil.divideAsLong(getCartonPrice(),getQtyPerCarton());
		
		return getUnitPrice();
	}
	
	/**
	 * Falls back to the unit price when no carton price is set.
	 */
	public Long getCartonPrice() {
		if (this.cartonPrice == null){
			return getUnitPrice();
		}
		return cartonPrice;
	}

	/**
	 * Also sets the bulk price, so getUnitBulkPrice follows the carton price unless
	 * setUnitBulkPrice is called later.
	 */
	public void setCartonPrice(Long cartonPrice) {
		this.cartonPrice = cartonPrice;
		setUnitBulkPrice(cartonPrice);
	}
	
	
	/**
	 * Falls back to the carton price, which in turn falls back to the unit price.
	 */
	public Long getUnitBulkPrice() {
		
		if(unitBulkPrice==null)
			return getCartonPrice();
			
		return unitBulkPrice;
	}

	public void setUnitBulkPrice(Long unitBulkPrice) {
		this.unitBulkPrice = unitBulkPrice;
	}
	
	public Long getUnitPromoPrice() {
		return unitPromoPrice;
	}

	
	/**
	 * Falls back to the unit price when no destination price is set.
	 */
	public Long getUnitDestPrice() {
		if(unitDestPrice==null)
			return getUnitPrice();
		
		return unitDestPrice;
	}

	public void setUnitDestPrice(Long unitDestPrice) {
		this.unitDestPrice = unitDestPrice;
	}

	/**
	 * Falls back to the cost price when no destination cost is set.
	 */
	public Long getUnitDestCostPrice() {
		if(unitDestCostPrice==null)
			return getCostPrice();
		
		return unitDestCostPrice;
	}

	public void setUnitDestCostPrice(Long unitDestCostPrice) {
		this.unitDestCostPrice = unitDestCostPrice;
	}
	
	public void setUnitPromoPrice(Long unitPromoPrice) {
		this.unitPromoPrice = unitPromoPrice;
	}

	
	@Deprecated
	public Boolean getComesInCarton() {
		return comesInCarton;
	}
	
	/**
	 * True only when a carton holds more than one unit. Null or zero counts as 1, so those give
	 * false.
	 */
	public Boolean isApplyCartonDiscounts(){
		return getQtyPerCarton()>1;
	}
	
	public void setComesInCarton(Boolean comesInCarton) {
		this.comesInCarton = comesInCarton;
	}

	/**
	 * Null and 0.0 both become 1.
	 */
	public Double getQtyPerCarton() {
		if (this.qtyPerCarton == null || this.qtyPerCarton.equals(0.0)){
			return 1D;
		}
		
		return qtyPerCarton;
	}

	public void setQtyPerCarton(Double qtyPerCarton) {
		this.qtyPerCarton = qtyPerCarton;
	}

	/**
	 * A non-blank description is returned trimmed. Otherwise the five names are joined with ", ",
	 * and a null name prints as "null".
	 */
	public String getItemDescription() {
		if(itemDescription!=null&&!itemDescription.trim().isEmpty())
			return itemDescription.trim();
				
		return humanName + ", " + typeName + ", " + labelName + ", " + colorName + ", " + sizeName;
	}

	/**
	 * Skips null or empty names and upper-cases the result. A missing size leaves a trailing ", ":
	 * for example "Men", "Shoes", "", "Black", "" gives "MEN, SHOES, BLACK, ".
	 */
	public String getCategories() {
		String returnString = "";

		if (humanName != null && humanName.length() > 0) {
			returnString += humanName  + ", " ;
		}

		if (typeName != null && typeName.length() > 0) {
			returnString += typeName  + ", " ;
		}
		
		if (labelName != null && labelName.length() > 0) {
			returnString += labelName + ", " ;
		}
		

		if (colorName != null && colorName.length() > 0) {
			returnString += colorName  + ", ";
			
		}

		if (sizeName != null && sizeName.length() > 0) {
			returnString += sizeName ;
		}
					
		return returnString.toUpperCase();	
	}
	
	/**
	 * Same joining without the top category and without upper-casing.
	 */
	public String getCategories2() {
		String returnString = "";
				

		if (typeName != null && typeName.length() > 0) {
			returnString += typeName  + ", " ;
		}
		
		if (labelName != null && labelName.length() > 0) {
			returnString += labelName + ", " ;
		}
		

		if (colorName != null && colorName.length() > 0) {
			returnString += colorName  + ", ";
			
		}

		if (sizeName != null && sizeName.length() > 0) {
			returnString += sizeName ;
		}
					
		return returnString;	
	}
	
	// shows the item name based on how much information is displayed
	// scaling goes from 1 to 5
	public String getPrintDescription(int categoryLevel,boolean truncate) {
		if (!truncate){
			return getItemDescription();
		}
		
		// Levels 1 to 4 join type, label, colour and size with spaces, raw and untrimmed, so a
		// null name prints as "null". Level 5 and any other value return the full description.
		switch (categoryLevel) {
		case 1:
			return  typeName;

		case 2:
			return  typeName + " " + labelName;

		case 3:
			return  typeName + " " + labelName + " " + colorName;

		case 4:
			return  typeName + " " + labelName + " " + colorName + " " + sizeName;

		case 5:
			return getItemDescription();
		default:
			return getItemDescription();
		}

	}
	
	/**
	 * Returns the barcode.
	 */
	public String getItemTagCode(){
		return barcode;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public boolean isTouched() {
		return touched;
	}
	
	public void setServices(boolean s){
		this.services=s;
	}

	public Boolean getSellsInCarton() {
		return sellsInCarton;
	}

	/**
	 * Prefers the service record's unit of service and otherwise the entity's unit of measure. The
	 * value is cached once it is non-null.
	 */
	public String getServicesMeasure(){
		if (servicesMeasure == null ){
			
			ShopServices se = new ShopServicesManager.LoadServiceWithItemId(itemId).operate();
			if (se != null){
				servicesMeasure = se.getUnitOfService();
				return servicesMeasure;
			}
			
			servicesMeasure = loadItemObject().getUnitOfMeasure();
		}
		return this.servicesMeasure;
	}
	
	
	/**
	 * Default supplier for the item. Not cached, so each call queries.
	 */
	public Supplier getProductSupplier() {
	
		LoadDefaultSupplierForItemOperation load = new LoadDefaultSupplierForItemOperation(getItemId());
		
		Supplier sup = load.operate();
		
		return sup;
		
		
	}
	
		/**
		 * User who last modified the item. Not cached.
		 */
		public UserKeys getLastModifiedBy(){
			
			LoadLastModifiedByOperation load = new LoadLastModifiedByOperation(getItemId());
			
			UserKeys sup = load.operate();
			
			return sup;
			
		}
	
	/**
	 * The cast to T is unchecked, so a wrong expected type fails with ClassCastException where the
	 * caller assigns the result.
	 */
	public <T> T getProperty(String field){
		return  (T) new DefaultLoadMemberByDataIdOperation(ShopItem.class, field, getItemId()).operate();
	}
	
	public <T> T getProperty(String field,EntityManager em) throws Exception{
		return  (T) new DefaultLoadMemberByDataIdOperation(ShopItem.class, field, getItemId()).performBusiness(em);
	}
	
	/**
	 * Loads the entity through the non-manager loader only to read its id, then runs the supplier
	 * lookup on em.
	 */
	public Supplier getProductSupplier(EntityManager em) throws Exception{
		ShopItem i = loadItemObject();
		LoadDefaultSupplierForItemOperation load = new LoadDefaultSupplierForItemOperation(i.getId());
		
		Supplier sup = load.performBusiness(em);
		
		return sup;
		
		
	}


    /**
     * A view counts as a service when the flag is set, when the batch code contains "SERVICE"
     * (case-sensitive), or when classType equals "SERVICE" ignoring case. For example, batch
     * "SERVICE-01" with the flag off still gives true.
     */
    public boolean isServices() {
        boolean hmservice = getClassType() != null ? getClassType().equalsIgnoreCase("SERVICE") : false;
        if (!services && !getBatchCode().contains("SERVICE") && !hmservice) {
            return services;
        }
        return true;
    }

    public Float getPercentTax() {
        return percentTax;
    }


    /**
     * Caches only a non-null record, so an item without a service record queries again on each
     * call.
     */
    public ShopServices getServiceRecord() {
        if (service == null) {
            ShopServicesManager.LoadServiceWithItemId load = new ShopServicesManager.LoadServiceWithItemId(itemId);
            service = load.operate();
        }
        return service;
    }


    public boolean isCheckedOnline() {
        return checkedOnline;
    }

    public void setCheckedOnline(boolean checkedOnline) {
        this.checkedOnline = checkedOnline;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * Raw batch code, which may be null, unlike getBatchCode.
     */
    public String getUniqueBatchCode() {
        return batchCode;
    }

    public void setUniqueBatchCode(String itemTagCode) {
        this.batchCode = itemTagCode;
    }

    public String getLabelName() {
        return labelName.trim();
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    /**
     * Null and empty both display as "N/A".
     */
    public String getSizeName() {
        if (sizeName == null) {
            return "N/A";
        }
        if (sizeName.equalsIgnoreCase("")) {
            return "N/A";
        }
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    /**
     * Writes this view's colour and size names into the item's colour and size records and saves
     * each one. Both records must exist. An empty size is saved as "N/A", because getSizeName maps
     * it.
     */
    public void commitVariationsX() {

        ItemColor color = new LoadItemColorForShopItemOperation(itemId).operate();
        color.setColorName(getColorName());
        color.setTitle(getColorName());
        color.setCategoryDescription(getColorName());

        ItemSize size = new LoadItemSizeForShopItemOperation(itemId).operate();
        size.setMoreInfo(getSizeName());
        size.setMoreInfo(getSizeName());
        size.setTitle(getSizeName());
        size.setCategoryDescription(getSizeName());

        System.out.println("Size update: " + getSizeName());

        DefaultUpdateDataOperation updateS = new DefaultUpdateDataOperation(size);
        updateS.operate();

        DefaultUpdateDataOperation updateC = new DefaultUpdateDataOperation(color);
        updateC.operate();
    }

    /**
     * currency must be set first, for example by loadCostDetails. When it matches the given money
     * type ignoring case, the local cost is returned. Otherwise the forex cost is multiplied by
     * the rate and truncated: 50 at rate 1.5 gives 75.
     */
    public Long getCostPriceBasedOnForex(Money defaMoney) {
        String curr = getCurrency();
        if (curr.equalsIgnoreCase(defaMoney.getType())) {
            return getCostPrice();
        }
        Float exchRates = getExchRates();
        Long purchaseValueAtRate = getCostAtForex();

        Double val = new Double(purchaseValueAtRate) * new Double(exchRates.floatValue());

        return val.longValue();
    }


    public Long getCostPrice() {
        return costPrice;
    }

    public Double getCostPriceDouble() {
        return costPrice.doubleValue();
    }

    /**
     * Parts one unit is split into. The getters treat null and 0 as 1.
     */
    private Integer partsPerOne = 1;

    public void setPartsPerOne(Integer parts) {
        this.partsPerOne = parts;
    }

    public Double getPartsPerOne() {
        if (partsPerOne == null || partsPerOne == 0) {
            return 1.00;
        }
        return partsPerOne.doubleValue();
    }


    public Integer getPartsPerOneInt() {
        if (partsPerOne == null || partsPerOne == 0) {
            return 1;
        }
        return partsPerOne;
    }

    /**
     * Only "RAW" items report the entity's unit of measure. Every other class type gives "".
     */
    public String getUnits() {
        if (getClassType().equalsIgnoreCase("RAW")) {
            return loadItemObject().getUnitOfMeasure();
        }
        return "";
    }


    /**
     * Returns the stored cost price without a query.
     */
    public Long getCostPrice(EntityManager em) {
        return costPrice;
    }


    public void setCostPrice(Long costPrice) {
        this.costPrice = costPrice;
    }


    public Long getBulkCostPrice() {
        if (bulkCostPrice == null) {
            return 0l;
        }
        return bulkCostPrice;
    }


    public void setBulkCostPrice(Long bulkCostPrice) {
        this.bulkCostPrice = bulkCostPrice;
    }


    /**
     * Cost of the current stock: cost price times the rounded volume.
     */
    public Long getTotalCost() {
        return CommonMathsUtil.multiply(getCostPrice(), getVolume());
    }

    /**
     * Cost price times the invoice volume.
     */
    public Long getTotalInvoiceCost() {
        return CommonMathsUtil.multiply(getCostPrice(), getInvoiceVolume());
    }


    public String getMeasureFromVolume() {
        return loadItemObject().getUnitOfMeasure();
    }


    /**
     * Shows "--" unless the user is an admin or holds the cost-viewing role.
     */
    public String getCostForDisplay(UserKeys user) {
        boolean hascosts = hasRole(user, "INVENTORY_can_view_costs");
        if (hascosts) {
            return CommonMathsUtil.formatToOrdinaryViewable(getCostPrice());
        } else {
            return "--";
        }

    }

    // Cached role lookups per user key
    private Map<UserKeys, Boolean> ROLES = new HashMap<UserKeys, Boolean>();

    /**
     * A null user is refused and an admin key is accepted without a query. Other answers are
     * cached per user in ROLES, keyed without the role name. Every caller here passes the same
     * role key, which keeps the cache valid.
     */
    private boolean hasRole(UserKeys uk, String roleKey) {
        if (uk == null) {
            return false;
        }
        if (uk.getRoleName() == KeyType.ADMIN_KEY) {
            return true;
        }
        if (ROLES != null) {
            if (ROLES.containsKey(uk)) {
                if (ROLES.get(uk) != null) {
                    return ROLES.get(uk).booleanValue();
                }
            }
        }

        RoleManagement.DoesUserHaveRole op = new RoleManagement.DoesUserHaveRole(roleKey, uk);
        Boolean hasit = op.operate();
        // A null answer is stored, but the lookup above skips null entries, so such a user is
        // checked again on the next call.
        ROLES.put(uk, hasit);
        return hasit;
    }

    /**
     * The same role check as getCostForDisplay, applied to cost times volume.
     */
    public String getTotalCostForDisplay(UserKeys user) {
        boolean hascosts = hasRole(user, "INVENTORY_can_view_costs");
        if (hascosts) {
            return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(getCostPrice(), getVolume()));
        } else {
            return "--";
        }
    }

    /**
     * Formats the total invoice cost.
     */
    public String getTotalInvoiceCostForDisplay() {
        return CommonMathsUtil.formatToOrdinaryViewable(getTotalInvoiceCost());
    }


    public String getBulkCostForDisplay(UserKeys uk) {
        boolean hascosts = hasRole(uk, "INVENTORY_can_view_costs");
        if (hascosts) {
            return CommonMathsUtil.formatToOrdinaryViewable(getBulkCostPrice());
        } else {
            return "--";
        }
    }

    /**
     * Unit price times the current volume, formatted for display.
     */
    public String getTotalPriceForDisplay() {
        return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(getUnitPrice(), getVolume()));
    }

    /**
     * Appends " / " and the unit unless the unit contains "unit": a unit of "kg" gives "<price> /
     * kg", while "units" gives the bare price.
     */
    public String getPriceForDisplay() {
        String units = getUnitOfMeasure();
        if (units == null) {
            return CommonMathsUtil.formatToOrdinaryViewable(getUnitPrice());
        }
        if (units.contains("unit")) {
            return CommonMathsUtil.formatToOrdinaryViewable(getUnitPrice());
        }
        return CommonMathsUtil.formatToOrdinaryViewable(getUnitPrice()) + " / " + units;
    }


    /**
     * Same suffix rule as getPriceForDisplay, with the price converted at the given rate.
     */
    public String getFxPriceForDisplay(Double rate) {
        String units = getUnitOfMeasure();
        if (units == null) {
            return CommonMathsUtil.formatToOrdinaryExchange(getUnitPrice(), rate);
        }
        if (units.contains("unit")) {
            return CommonMathsUtil.formatToOrdinaryExchange(getUnitPrice(), rate);
        }
        return CommonMathsUtil.formatToOrdinaryExchange(getUnitPrice(), rate) + " / " + units;
    }


    /**
     * Same suffix rule as getPriceForDisplay, applied to the VAT-free price.
     */
    public String getPriceForDisplayWithoutVat() {
        String units = getUnitOfMeasure();
        if (units == null) {
            return CommonMathsUtil.formatToOrdinaryViewable(getUnitPriceWithoutVat());
        }
        if (units.contains("unit")) {
            return CommonMathsUtil.formatToOrdinaryViewable(getUnitPriceWithoutVat());
        }
        return CommonMathsUtil.formatToOrdinaryViewable(getUnitPriceWithoutVat()) + " / " + units;
    }


    /**
     * Per-unit margin. For example, 12000 − 5600 gives 6400. costPrice must be non-null.
     */
    public String getProfitForDisplay() {
        return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(getUnitPrice() - getCostPrice()));
    }


    /**
     * Per-unit margin times the current volume.
     */
    public String getTotalProfitForDisplay() {
        Long unitProfit = getUnitPrice() - getCostPrice();
        return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(unitProfit, getVolume()));
    }

    /**
     * Loads the price record if needed and formats its loyalty price.
     */
    public String getMemberPriceForDisplay() {
        return CommonMathsUtil.formatToOrdinaryViewable(loadUnitPriceObject().getLoyaltyPrice());
    }

    public String getBulkPriceForDisplay() {
        return CommonMathsUtil.formatToOrdinaryViewable(getCartonPrice());
    }

    public String getOtherPriceForDisplay(long value) {
        return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(value));
    }


    /**
     * new BigDecimal(double) takes the exact binary value, so 0.1 becomes slightly above 0.1.
     * longValue then drops the fraction: 1000 × 0.1 gives 100, and 1000 × 0.5 gives 500.
     */
    public long multiplyPrice(long price, double dividerParts) {

        BigDecimal valuePlan = new BigDecimal(dividerParts);
        BigDecimal value2Plan = new BigDecimal(price, MathContext.DECIMAL64);

        return valuePlan.multiply(value2Plan).longValue();
    }

    /**
     * A divisor of 0 or 1 returns the price unchanged, which avoids dividing by zero. Both numbers
     * pass through their decimal text, so 0.3 stays exactly 0.3. The quotient is rounded half-up
     * to 2 places and then truncated: 1000 / 3 gives 333.33 and then 333.
     */
    public long dividePrice(long wholeprice, double dividerParts) {
        if (dividerParts == 0.0 || dividerParts == 1.0) {
            return wholeprice;
        }
        BigDecimal valuePlan = new BigDecimal("" + wholeprice);
        BigDecimal value2Plan = new BigDecimal("" + dividerParts);

        return valuePlan.divide(value2Plan, 2, RoundingMode.HALF_UP).longValue();
    }

    /**
     * Same rule, keeping the 2 decimals: 10.0 / 4 gives 2.5.
     */
    public double dividePrice(double wholeprice, double dividerParts) {
        if (dividerParts == 0.0 || dividerParts == 1.0) {
            return wholeprice;
        }
        BigDecimal valuePlan = new BigDecimal("" + wholeprice);
        BigDecimal value2Plan = new BigDecimal("" + dividerParts);

        return valuePlan.divide(value2Plan, 2, RoundingMode.HALF_UP).doubleValue();
    }

    public Long getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(Long totalSales) {
        this.totalSales = totalSales;
    }

    public String getTypeName() {
        return typeName.trim();
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Returns only what is already cached. It never queries.
     */
    public UnitPrice getUnitPriceObject() {
        return this.mPrice;
    }

    /**
     * Lazy load. A null result is not remembered, so the query repeats on the next call.
     */
    public UnitPrice loadUnitPriceObject() {
        if (mPrice == null) {
            mPrice = new LoadUnitPriceForShopItemOperation(getItemId()).operate();

        }
        return mPrice;

    }

    /**
     * Lazy load through the given bridge settings.
     */
    public UnitPrice loadUnitPriceObject(BridgeSettings settings) {
        if (mPrice == null) {
            mPrice = new LoadUnitPriceForShopItemOperation(getItemId()).operate(settings);
        }
        return mPrice;

    }

    /**
     * Always re-reads through the test engine and replaces the cache.
     */
    public UnitPrice loadUnitPriceObject(StartEngine testengine) {
        mPrice = (UnitPrice) testengine.testReadOperation(new LoadUnitPriceForShopItemOperation(getItemId()));
        return mPrice;

    }

    /**
     * Always discards the cached entity and reloads it, holding this view's lock while it does.
     */
    public ShopItem loadFreshItemObjectX() {

        if (getItemId() == null || getItemId().equals(new Long(0)) || isDummyObject()) {
            return new ShopItem();
        }
        synchronized (this) {
            mitem = null;
            mitem = (ShopItem) new DefaultLoadByIdentityOperation(getItemId(), ShopItem.class).operate();

        }
        return mitem;
    }

    /**
     * Always reloads the price and replaces the cache.
     */
    public UnitPrice loadFreshUnitPriceObjectX() {

        mPrice = new LoadUnitPriceForShopItemOperation(getItemId()).operate();
        return mPrice;
    }

    public UnitPrice loadFreshUnitPriceObject(StartEngine testengine) {

        mPrice = (UnitPrice) testengine.testReadOperation(new LoadUnitPriceForShopItemOperation(getItemId()));
        return mPrice;
    }

    public UnitPrice loadFreshUnitPriceObject(BridgeSettings settings) {
        mPrice = new LoadUnitPriceForShopItemOperation(getItemId()).operate(settings);
        return mPrice;
    }


    private boolean auditIntegrityPassed;

    public boolean isAuditIntegrityPassed() {
        return auditIntegrityPassed;
    }

    public void setAuditIntegrityPassed(boolean auditIntegrityPassed) {
        this.auditIntegrityPassed = auditIntegrityPassed;
    }

    /**
     * Action applied to audit results, WRONG_INVENTORY unless set otherwise.
     */
    private AuditTypes auditAction = AuditTypes.WRONG_INVENTORY;

    public AuditTypes getAuditAction() {
        return auditAction;
    }

    public void setAuditAction(AuditTypes auditAction) {
        this.auditAction = auditAction;
    }


    /**
     * With no manager it falls back to the lazy loader. Otherwise it always queries on em and
     * replaces mPrice. On failure it prints the error and returns null, leaving mPrice as it was.
     */
    public UnitPrice loadUnitPriceObject(EntityManager em) {
        if (em == null) {
            return loadUnitPriceObject();
        }
        try {
            mPrice = new LoadUnitPriceForShopItemOperation(getItemId()).performBusiness(em);
            return mPrice;
        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.print("Unable to load price for " + getItemDescription() + ", DB ID: " + getItemId());
            return null;
        }

    }

    /**
     * Services always pass. Otherwise the stock must cover the request: volume 5 and outgoing 5
     * gives true.
     */
    public boolean verifyBasicQuantity(double outgoing) {
        if (isServices()) {
            return true;
        }
        return getVolume() >= outgoing;
    }

    /**
     * Checks in order and stops at the first that passes: service items, then current stock, then
     * the pre-order flag, then stock plus pending queued stock. For example, volume 2, pending 4
     * and outgoing 5 gives 6 ≥ 5, so true.
     */
    public boolean verifyQuantity(double outgoing) {
        if (isServices()) {
            return true;
        }
        if (getVolume() >= outgoing) {
            return true;
        }
        // The property comes back as an Object. Its text is parsed, so "true" in any case allows
        // the sale.
        Object supportPreOrderObj = loadProperty("supportPreOrder");
        Boolean supportPreOrder = false;
        if (supportPreOrderObj != null) {
            supportPreOrder = Boolean.valueOf(supportPreOrderObj.toString());
        }
        if (supportPreOrder) {
            return true;
        }
        Double pending = new CountPendingStockOperation(this).operate();
        return (pending + getVolume()) >= outgoing;
    }

    /**
     * Latest supply pack, cached by both getLastSuppliedInvoiceRecord overloads.
     */
    private NewStockPack lastPurchase;

    /**
     * Cached once non-null, so later supplies are not seen until the view is rebuilt.
     */
    public NewStockPack getLastSuppliedInvoiceRecord() {
        if (lastPurchase == null) {
            ListNewStockPackByTagCodeOperation.ListLastestStockPackSupplyByItemIdOperation getStockWithSup = new ListNewStockPackByTagCodeOperation.ListLastestStockPackSupplyByItemIdOperation(itemId);
            lastPurchase = getStockWithSup.operate();
        }
        return lastPurchase;
    }

    public NewStockPack getLastSuppliedInvoiceRecord(EntityManager em) throws Exception {
        if (lastPurchase == null) {
            ListNewStockPackByTagCodeOperation.ListLastestStockPackSupplyByItemIdOperation getStockWithSup = new ListNewStockPackByTagCodeOperation.ListLastestStockPackSupplyByItemIdOperation(itemId);
            lastPurchase = getStockWithSup.performBusiness(em);
        }
        return lastPurchase;
    }

    /**
     * Expects the item to have at least one supply pack, because the record's store supply is read
     * directly.
     */
    public StoreSupply getLastSuppliedInvoice(EntityManager em) throws Exception {
        NewStockPack ni = getLastSuppliedInvoiceRecord(em);
        return ni.getStoreSupply();
    }

    /**
     * Parses the entity's description tag set into a map. It is true only when the set is
     * non-empty and yields at least one entry.
     */
    public boolean hasComposition() {
        String rawMatDescSet = this.loadItemObject().getDescriptionTagSet();
        if (rawMatDescSet != null) {
            if (!rawMatDescSet.isEmpty()) {
                Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
                return !rawMatMap.isEmpty();
            }
            return false;
        }
        return false;
    }

    /**
     * No-manager form. It likewise expects an existing supply pack.
     */
    public StoreSupply getLastSuppliedInvoice() {
        NewStockPack ni = getLastSuppliedInvoiceRecord();
        return ni.getStoreSupply();
    }

    /**
     * First entry of the pending list, or null when nothing is queued.
     */
    public NewStockPack getNextQueuedItem() {
        List<NewStockPack> pending = new ListPendingStockOperation(this).operate();
        if (pending.isEmpty()) {
            return null;
        }
        return pending.get(0);
    }

    /**
     * Tries the queued batch's own supplier first, then the supplier of its purchase order. It
     * returns null when nothing is queued or neither lookup finds one.
     */
    public Supplier getIncomingSupplier() {
        NewStockPack value = getNextQueuedItem();
        if (value != null) {

            StoreSupply supOrder = new LoadStoreSupplyOperation.LoadStoreSupplyOperationByItemBatch(value).operate();

            Supplier supplier = new LoadStoreSupplyOperation.LoadStoreSupplierOperationByItemBatch(value).operate();

            if (supplier != null) {
                return supplier;
            }

            if (supOrder != null) {
                supplier = new LoadSupplierForPurchaseOrderOperation(supOrder).operate();
                if (supplier != null) {
                    return supplier;
                }
            }
        }
        return null;
    }

    /**
     * Runs only when less than one unit is left and queued stock exists. The release runs on a new
     * thread and returns nothing to the caller. The amount is the next pack's quantity times the
     * reorder rate over 100: 50 units at 20 gives 10.
     */
    public void releaseQueueAsync(final UserKeys uk) {
        if (getVolume() < 1.0) {
            Double pending = new CountPendingStockOperation(this).operate();
            if (pending > 0.0) {
                Runnable open = new Runnable() {

                    @Override
                    public void run() {
                        // Pending stock was counted before the thread started, but the next pack
                        // is listed inside the thread.
                        List<NewStockPack> npewlist = new ListNextPendingStockOperation(ShopItemView.this).operate();
                        if (!npewlist.isEmpty()) {
                            NewStockPack nextp = npewlist.get(0);
                            Float reorderLevel = loadItemObject().getReOrderLevelRate();
                            Double release = CommonMathsUtil.multiplyAsDouble(nextp.getQuantity(), (reorderLevel / 100.0));
                            new ReleaseSomeItemFromBufferStockOperation(nextp, loadItemObject(), uk, release).operate();
                        }

                    }
                };
                new Thread(open).start();
            }
        }
    }


    /**
     * Synchronous form without the low-volume check. It returns the release result, or false when
     * nothing is pending.
     */
    public boolean releaseQueueDirect(final UserKeys uk) {
        Double pending = new CountPendingStockOperation(this).operate();
        if (pending > 0.0) {
            List<NewStockPack> npewlist = new ListNextPendingStockOperation(this).operate();
            if (!npewlist.isEmpty()) {
                NewStockPack nextp = npewlist.get(0);
                Float reorderLevel = loadItemObject().getReOrderLevelRate();
                Double release = CommonMathsUtil.multiplyAsDouble(nextp.getQuantity(), (reorderLevel / 100.0));
                boolean ok = new ReleaseSomeItemFromBufferStockOperation(nextp, loadItemObject(), uk, release).operate();
                return ok;
            }
        }
        return false;
    }


    /**
     * Requires stock left over after the outgoing quantity. Flow volume 3 plus pending 2 minus 5
     * gives 0, so false.
     */
    public boolean verifyQuantityAfterOutgoing(Double outgoing) {
        Double pending = new CountPendingStockOperation(this).operate();
        Double val = (getVolumeBasedOnFlowReport() + (pending));
        return (val - outgoing) > 0.0;
    }

    /**
     * Allows using up the stock exactly. The same 3 + 2 − 5 gives true here.
     */
    public boolean verifyQuantityBeforeOutgoing(Double outgoing) {
        Double pending = new CountPendingStockOperation(this).operate();
        Double val = (getVolumeBasedOnFlowReport() + (pending));
        return (val - outgoing) >= 0.0;
    }


    /**
     * Joins the data exchange id and the barcode with no separator.
     */
    public String getUniqueWebId(LINT l) {
        return l.getDataExId() + "" + getBarcode();
    }

    /**
     * Web tracking id stored on the entity.
     */
    public String getUniqueWebId() {
        return loadItemObject().getUniqueItemWebTrackId();
    }


    /**
     * Filled and reused by findWebSettings. loadStockMetadata loads a fresh copy on every call and
     * does not store it here.
     */
    private transient ShopItemWebInfo webInfoObj;

    private Double percentageSalesPerf;

    /**
     * No default. getUnitPriceWithoutVat and getUnitVat unbox it, so it must be set before either
     * is called.
     */
    private Boolean includeVat;

    /**
     * When null, getVatRate defers to the price record's percent tax.
     */
    private Float vatRate;

    /**
     * Random colour chosen on first use and kept for this view.
     */
    String tag;

    /**
     * Fresh web info for this barcode on every call.
     */
    public ShopItemWebInfo loadStockMetadata() {
        LoadShopItemWebInfoForItemOperation operation = new LoadShopItemWebInfoForItemOperation(getBarcode());
        ShopItemWebInfo webInfoObj = operation.operate();
        return webInfoObj;
    }

    /**
     * For a null or 0 id, or a dummy view, it returns a new blank entity each time and never
     * caches it. Otherwise the entity is loaded once and reused until a caller clears mitem.
     */
    public ShopItem loadItemObject() {
        if (getItemId() == null || getItemId().equals(new Long(0)) || isDummyObject()) {
            return new ShopItem();
        }
        if (mitem == null) {
            mitem = (ShopItem) new DefaultLoadByIdentityOperation(getItemId(), ShopItem.class).operate();
        }
        return mitem;
    }


    /**
     * Loads through the test engine while holding this view's lock, and only if nothing is cached.
     */
    public ShopItem loadItemObject(StartEngine dbengine) {
        if (getItemId() == null || getItemId().equals(new Long(0)) || isDummyObject()) {
            return new ShopItem();
        }

        synchronized (this) {
            if (mitem == null) {
                mitem = (ShopItem) dbengine.testReadOperation((AbstractReadDataOperation) new DefaultLoadByIdentityOperation(getItemId(), ShopItem.class));
            }
        }
        return mitem;
    }


    /**
     * Always reloads through the bridge settings and replaces the cache.
     */
    public ShopItem loadFreshItemObject(BridgeSettings settings) {
        if (getItemId() == null || getItemId().equals(new Long(0)) || isDummyObject()) {
            return new ShopItem();
        }
        synchronized (this) {
            mitem = null;
            mitem = (ShopItem) new DefaultLoadByIdentityOperation(getItemId(), ShopItem.class).operate(settings);
        }
        return mitem;
    }
    /**
     * Loaded once per view instance. Being transient, it is loaded again after deserialization.
     */
    public ShopItemWebInfo findWebSettings() {
        if (webInfoObj == null) {
            webInfoObj = new LoadShopItemWebInfoForItemOperation(getBarcode()).operate();
        }
        return webInfoObj;
    }
    /**
     * Always reports the item as unlocked.
     */
    public boolean isLocked() {
        return false;
    }
    /**
     * Loads the unit price object from the database with the given entity
     * manager. Unsaved or dummy items get an empty UnitPrice.
     *
     * @return UnitPrice object
     */
    public UnitPrice loadFreshUnitPriceObject(EntityManager em) throws Exception {
        // Unlike the other fresh loaders, the empty UnitPrice returned for a blank id is not
        // stored in mPrice.
        if (getItemId() != null && !getItemId().equals(new Long(0)) && !isDummyObject()) {
            mPrice = new LoadUnitPriceForShopItemOperation(getItemId()).performBusiness(em);
        } else {
            return new UnitPrice();
        }
        return mPrice;
    }
    /**
     * Returns the entity without caching it. updateProperty(property, value, em) assigns the
     * result to mitem itself.
     */
    public ShopItem loadFreshItemObject(EntityManager em) throws Exception {
        if (getItemId() != null && !getItemId().equals(new Long(0)) && !isDummyObject()) {
            return (ShopItem) new DefaultLoadByIdentityOperation(getItemId(), ShopItem.class).performBusiness(em);
        } else {
            return new ShopItem();
        }
    }

    /**
     * Always queries on em and replaces mitem. On failure it logs and returns null, leaving the
     * previous cache in place.
     */
    public ShopItem loadItemObject(EntityManager em) {
        try {
            mitem = (ShopItem) new DefaultLoadByIdentityOperation(getItemId(), ShopItem.class).performBusiness(em);
            return mitem;
        } catch (Exception exception) {
            Global.log(exception, "");
            return null;
        }
    }

    /**
     * Gets the unit price. If the unit price is not set, the cost price is
     * returned.
     *
     * @return unit item price
     */
    public Long getUnitPrice() {
        if (unitPrice == null) {
            return getCostPrice();
        }
        return unitPrice;
    }
    /**
     * When VAT is included, the share contained in the price, at the price record's percent tax,
     * is removed.
     */
    public Long getUnitPriceWithoutVat() {
        if (unitPrice == null) {
            return getCostPrice();
        }
        if (getIncludeVat()) {
            return unitPrice - CommonMathsUtil.calculateIncludedPercent(getUnitPrice(), loadUnitPriceObject().getPercentTax());
        }
        return unitPrice;
    }
    /**
     * Unit price of the item as a part of a sale. Falls back to the cost price
     * when no unit price is set.
     */
    public Long getMultipliedPartsUnitPrice() {
        if (unitPrice == null) {
            return getCostPrice();
        }
        return unitPrice;
    }
    /**
     * Renders the price through the display converter built for this view.
     */
    public String convertPriceView(Long price) {
        DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
        return converter.renderPriceDisplay(price);
    }
    /**
     * Unit price minus the exact per-unit discount: 1000 − 12.5 gives 987.5.
     */
    public BigDecimal getGrossUnitPriceExact() {
        return BigDecimal.valueOf(getUnitPrice()).subtract(getItemUnitDiscountExact());
    }

    /**
     * Same difference rounded half-up: 987.5 becomes 988.
     */
    public Long getGrossUnitPrice() {
        return BigDecimal.valueOf(getUnitPrice()).subtract(getItemUnitDiscountExact()).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /**
     * Sets the unit price to the value specified by <b>unitPrice</b>.
     *
     * @param unitPrice unit price of the item
     */
    public void setUnitPrice(Long unitPrice) {
        System.out.println("Setting price..." + unitPrice);
        this.unitPrice = unitPrice;
    }
    public Double getPercentageSalesPerf() {
        return makeMorePrecise(percentageSalesPerf);
    }

    public void setPercentageSalesPerf(Double percentageSalesPerf) {
        this.percentageSalesPerf = percentageSalesPerf;
    }
    /**
     * Persists the current unit price through the selling-price update operation and returns its
     * result.
     */
    public boolean updateUnitPrice(UserKeys uk) {
        return new UpdateShopitemSellingPriceOperation(uk, this, getUnitPrice(), false).operate();
    }
    /**
     * Rounded read of the stored volume, which setVolume may have left unrounded.
     */
    public Double getVolume() {
        return makeMorePrecise(volume);
    }
    public Double getQuantityBalance() {
        return makeMorePrecise(volume);
    }
    /**
     * Zero when tax deductions are off. Otherwise it is the VAT contained in, or added on top of,
     * the discounted gross price, depending on includeVat, at getVatRate.
     */
    public BigDecimal getUnitVat() {
        if (!getEnableTaxDeducts()) {
            return BigDecimal.ZERO;
        }
        if (getIncludeVat()) {
            return CommonMathsUtil.calculateIncludedPercentAsBig(getGrossUnitPrice(), getVatRate().doubleValue());
        } else {
            return CommonMathsUtil.calculateExcludedPercentAsBig(getGrossUnitPrice(), getVatRate());
        }
    }
    /**
     * Rounds half-up to a whole amount: 137.5 becomes 138.
     */
    public Long getUnitVatLong() {
        return getUnitVat().setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /**
     * Uses the given entity manager when the price object has to be loaded
     */
    public Boolean getEnableTaxDeducts(EntityManager em) {
        // Returns null when no flag is stored and the price cannot be loaded on em.
        if (enableTaxDeducts == null) {
            if (mPrice != null) {
                return mPrice.getTaxable();
            }
            UnitPrice loaded = loadUnitPriceObject(em);
            return loaded != null ? loaded.getTaxable() : null;
        }
        return enableTaxDeducts;
    }
    /**
     * Uses the stored flag, then a cached price record, then a lazily loaded one.
     */
    public Boolean getEnableTaxDeducts() {
        if (enableTaxDeducts == null) {
            if (mPrice != null) {
                return mPrice.getTaxable();
            }
            return loadUnitPriceObject().getTaxable();
        }
        return enableTaxDeducts;
    }

    public void setEnableTaxDeducts(Boolean enableTaxDeducts) {
        this.enableTaxDeducts = enableTaxDeducts;
    }
    /**
     * Uses the stored rate, then a cached price record, then a lazily loaded one.
     */
    public Float getVatRate() {
        if (vatRate == null) {
            if (mPrice != null) {
                return mPrice.getPercentTax();
            }
            return loadUnitPriceObject().getPercentTax();
        }
        return vatRate;
    }
    /**
     * Uses the given entity manager when the price object has to be loaded
     * @param em
     */
    public Float getVatRate(EntityManager em) {
        // Returns null when no rate is stored and the price cannot be loaded on em.
        if (vatRate == null) {
            if (mPrice != null) {
                return mPrice.getPercentTax();
            }
            UnitPrice loaded = loadUnitPriceObject(em);
            return loaded != null ? loaded.getPercentTax() : null;
        }
        return vatRate;
    }

    public void setVatRate(Float vatRate) {
        this.vatRate = vatRate;
    }

    public Boolean getIncludeVat() {
        return includeVat;
    }
    /**
     * Returns the stored flag; the entity manager is not used
     */
    public Boolean getIncludeVat(EntityManager em) {
        return includeVat;
    }

    public void setIncludeVat(Boolean includeVat) {
        this.includeVat = includeVat;
    }
    /**
     * Stock plus queued stock: 4 on hand and 6 pending gives 10.
     */
    public Double getVolumePlusWaitingStockVolume() {
        Double pending = new CountPendingStockOperation(this).operate();
        return makeMorePrecise(volume + pending);
    }

    /**
     * Queued stock only, rounded.
     */
    public Double getVolumeInQueue() {
        Double pending = new CountPendingStockOperation(this).operate();
        return makeMorePrecise(pending);
    }

    /**
     * Rounds through the value's decimal text to 12 significant digits, half-even.
     * 0.30000000000000004 becomes 0.3, and 1234567.891234567 becomes 1234567.89123. Null becomes
     * 0.0.
     */
    public Double makeMorePrecise(Double v) {
        if (v == null) {
            return 0.0;
        }
        BigDecimal db = new BigDecimal("" + v, new MathContext(12, RoundingMode.HALF_EVEN));
        return db.doubleValue();
    }

    /**
     * True for "RAW" and "SCALE" class types, ignoring case.
     */
    public boolean isRawMaterialForm() {
        return getClassType().equalsIgnoreCase("RAW") || getClassType().equalsIgnoreCase("SCALE");
    }
    /**
     * Truncates the stored volume: 2.9 becomes 2.
     */
    public Integer getVolumeAsInt() {
        return volume.intValue();
    }

    /**
     * RAW items print 0. Every other type, including SCALE, prints the truncated volume.
     */
    public Integer getPrintableVolumeAsInt() {
        if (getClassType().equalsIgnoreCase("RAW")) {
            return 0;
        }
        return volume.intValue();
    }

    /**
     * To get the real volume regardless of item type
     */
    public Double getRealVolume() {
        // Same rounded value as getVolume.
        return makeMorePrecise(volume);
    }
    public String getColorTag() {
        if (tag == null) {
            tag = ColorUtils.getRandomColorHex2();
        }
        return tag;
    }
    /**
     * Renders the current rounded volume through the display converter.
     */
    public String getVolumeForDisplay() {
        DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
        return converter.renderVolumeDisplay(getVolume());
    }
    public String getVolumeForDisplayFromSales(Map<Long, ShopItemView> itemsBeingSold) {
        DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
        return converter.renderVolumeDisplay(getVolume());
    }

    /**
     * Get audited quantity for display. Also see getAuditedVolumeForDisplay()
     */
    public String getAuditedQtyForDisplay() {
        // The converter renders the entered audit figure, or the system volume before any audit.
        DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
        return converter.renderVolumeDisplay(getAuditedVolume());
    }
    public String getVolumeFromReportForDisplay() {
        // RAW items go through the converter. Others drop a zero fraction, so 12.0 shows as "12"
        // and 12.5 as "12.5".
        if (getClassType().equalsIgnoreCase("RAW")) {
            Double i = getVolumeBasedOnFlowReport();
            DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
            return converter.renderVolumeDisplay(i);
        } else {
            Double i = getVolumeBasedOnFlowReport();
            //If has no fraction part then we can remove it
            return (i % 1 == 0) ? "" + i.intValue() : "" + i;
        }
    }

    /**
     * Difference between actual stock and envisaged stock
     */
    public String getVolumeMarginFromReportForDisplay() {
        if (getClassType().equalsIgnoreCase("RAW")) {
            // Stored volume minus flow volume: 10 − 12 shows as "-2".
            Double i = getVolume() - getVolumeBasedOnFlowReport();
            DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
            return converter.renderVolumeDisplay(i);
        } else {
            Double i = getVolume() - getVolumeBasedOnFlowReport();
            //If has no fraction part then we can remove it
            return (i % 1 == 0) ? "" + i.intValue() : "" + i;
        }
    }
    /**
     * Has the same value as {@link ShopItemView#getVolumeFromReportForDisplay()}
     */
    public String getAuditVolumeForDisplay() {
        // Uses the flow report volume, formatted the same way as getVolumeFromReportForDisplay.
        Double all = getVolumeBasedOnFlowReport();
        if (getClassType().equalsIgnoreCase("RAW")) {
            DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
            return converter.renderVolumeDisplay(all);
        } else {
            //If has no fraction part then we can remove it
            return (all % 1 == 0) ? "" + all.intValue() : "" + all;
        }
    }

    /**
     * Converts the customizable scale to standard
     *
     * @param vol
     * @return A nicely representable string
     */
    public String dislayVolumeInfo(Double vol) {
        // Renders the given volume through the display converter built for this view.
        DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
        return converter.renderVolumeDisplay(vol);
    }

    /**
     * Volume left after the outgoing amount: 10 − 2.5 shows "7.5", and 10 − 3 shows "7".
     */
    public String getVolumeForDisplay(double outgoing) {
        double present = getVolume();
        double remain = present - outgoing;
        if (getClassType().equalsIgnoreCase("RAW")) {
            DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
            return converter.renderVolumeDisplay(remain);
        } else {
            //If has no fraction part then we can remove it
            return (remain % 1 == 0) ? "" + (int) remain : "" + remain;
        }
    }

    public boolean isRaw() {
        return getClassType().equalsIgnoreCase("RAW") || getClassType().equalsIgnoreCase("SCALE");
    }
    /**
     * Uses the flow report volume. For non-RAW items the entity's unit is appended: 5.0 with "pcs"
     * shows "5 pcs".
     */
    public String getAuditedVolumeForDisplay() {
        Double vol = getVolumeBasedOnFlowReport();
        if (getClassType().equalsIgnoreCase("RAW")) {
            DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
            return converter.renderVolumeDisplay(vol);
        } else {
            //If has no fraction part then we can remove it
            ShopItem itempart = loadItemObject();
            String units = itempart.getUnitOfMeasure();
            return (vol % 1 == 0) ? "" + vol.intValue() + " " + units : "" + vol + " " + units;
        }
    }

    /**
     * Measure mode that getConvertedVolumeFromMeasure interprets. It defaults to "units", which
     * passes measures through unchanged.
     */
    private String bulkMode = "units";

    public String getBulkMode() {
        return bulkMode;
    }

    public void setBulkMode(String bulkMode) {
        this.bulkMode = bulkMode;
    }
    /**
     * Create a supply signature from the store id, supplier account no, batch
     * code, parent batch no and item barcode
     */
    public String createSupplySignature() {
        // A default supplier must exist, since its account number is read directly. The parts are
        // joined with dots in the order shown, and a missing store id prints as "null".
        Supplier supplier = getProductSupplier();
        String supplierRef = supplier.getStoreAccountNo();
        String datesig = getBatchCode();
        String invoiceno = getParentBatchNo();
        String storeid = getStoreWithEmId();
        String signature = storeid + "." + supplierRef + "." + datesig + "." + invoiceno + "." + barcode;
        return signature;
    }

    /**
     * Convert a <b>measure</b> into a relative volume (e.g. Carton to units,
     * Units to grams, grams to kg etc).
     * Given 2 cartons, this would return 24 * 2. Alternatively, given 2.3991
     * kgs this would return 2399.1. Be careful since there may be some
     * approximation right from the measure specified!
     *
     * @param measure is the value to convert e.g. 2 cartons or 2.3919 kg
     * @return a volume value.
     */
    public Double getConvertedVolumeFromMeasure(double measure) {
        // Gram mode with a "kg" unit divides by 1000, so 2500 becomes 2.5. Kg mode with a gram
        // unit multiplies by 1000. Modes starting with "unit" pass through. Any other mode
        // multiplies by the raw qtyPerCarton field, which therefore must be set.
        if (bulkMode == null) {
            return measure;
        }
        if (bulkMode.equalsIgnoreCase("gram")) {
            if (getUnitOfMeasure().equalsIgnoreCase("kg")) {
                return measure / 1000d;
            }
            return measure;
        } else if (bulkMode.equalsIgnoreCase("kg")) {
            if (getUnitOfMeasure().equalsIgnoreCase("grams") || getUnitOfMeasure().equalsIgnoreCase("gram")) {
                return measure * 1000d;
            }
            return measure;
        } else if (bulkMode.startsWith("unit")) {
            return measure;
        } else {
            return CommonMathsUtil.multiply(qtyPerCarton, measure);
        }
    }
    /**
     * Stored unrounded. The getters round it when they read it.
     */
    public void setVolume(Double volume) {
        this.volume = volume;
    }
    /**
     * Volume added by the caller, rounded on read.
     */
    private Double addedVolume = 0.0;
    public Double getAddedVolume() {
        return makeMorePrecise(addedVolume);
    }

    public void setAddedVolume(Double addedVolume) {
        this.addedVolume = addedVolume;
    }
    /**
     * Volume predicted from the invoice
     */
    private Double invoiceVolume = 0.0;

    /**
     * Discount per unit of the item
     */
    private BigDecimal itemUnitDiscount = BigDecimal.ZERO;

    /**
     * Rounded invoice volume.
     */
    public Double getInvoiceVolume() {
        return makeMorePrecise(invoiceVolume);
    }
    /**
     * Resets the per-unit discount to zero.
     */
    public void clearDiscounts() {
        setItemUnitDiscount(BigDecimal.ZERO);
    }
    public String getInvoiceVolumeForDisplay() {
        // RAW items go through the converter. Others drop a zero fraction.
        if (getClassType().equalsIgnoreCase("RAW")) {
            DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
            return converter.renderVolumeDisplay(getInvoiceVolume());
        } else {
            return (getInvoiceVolume() % 1 == 0) ? "" + getInvoiceVolume().intValue() : "" + getInvoiceVolume();
        }
    }

    /**
     * Volume predicted from the invoice. Must not be null.
     *
     * @param invoiceVolume whatever appears in the invoice
     */
    public void setInvoiceVolume(Double invoiceVolume) {
        // Rejecting null keeps the getters and the cost totals free of unboxing failures.
        // resetCaches resets the value to 0.
        if (invoiceVolume == null) {
            throw new RuntimeException("Cannot be null");
        }
        this.invoiceVolume = invoiceVolume;
    }
    /**
     * Manufacturing part volume, stored and returned as given.
     */
    private Double manuPartVolume = 0.0;

    public Double getManuPartVolume() {
        return manuPartVolume;
    }

    public void setManuPartVolume(Double manuPartVolume) {
        this.manuPartVolume = manuPartVolume;
    }
    private boolean lastAuditOk;
    /**
     * Margin total set by the caller. Nothing here computes it.
     */
    private Long totalMargins;
    /**
     * Returns the cost price field
     */
    public long getUnitItemDiscountForCart() {
        // In the outgoing query constants, the cost slot holds pack.unitItemDiscount, which this
        // returns. The field is unboxed, so it must be non-null.
        return costPrice;
    }

    public long getAuditId() {
        // In the pack-level query constants, the carton price slot holds pack.id, so this returns
        // the pack id for such rows.
        return cartonPrice;
    }

    /**
     * Exact discount per unit of the item
     *
     * @return the discount
     */
    public BigDecimal getItemUnitDiscountExact() {
        return itemUnitDiscount;
    }

    /**
     * Rounds off the unit item discount to the nearest integer
     */
    public Long getItemUnitDiscount() {
        // For example, 12.5 becomes 13.
        return itemUnitDiscount.setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /**
     * Sets the item discount. If the discount is to be disregarded this can be
     * called with arg zero.
     * @param itemUnitDiscount
     */
    public void setItemUnitDiscount(BigDecimal itemUnitDiscount) {
        // Must be non-null, since the discount getters call methods on it.
        this.itemUnitDiscount = itemUnitDiscount;
    }
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(getItemDescription());
        buffer.append(", Barcode: ").append(barcode);
        buffer.append(", Volume: ").append(volume);
        buffer.append(", Batch: ").append(batchCode);
        buffer.append(", Invoice: ").append(invoiceVolume);
        buffer.append(", Type: ").append(getClassType());
        buffer.append(", Expire: ").append(getExpireDate());
        buffer.append(", Added: ").append(getAddedDate());
        buffer.append(", Item ID: ").append(getItemId());
        buffer.append(", Store ID: ").append(storeId);
        return buffer.toString();
    }
    public String toJSONString() {
        // Gson leaves out transient fields, so mitem and webInfoObj are skipped, while
        // non-transient caches such as mPrice, store, lastPurchase and the role map are written.
        Gson buffer = new Gson();
        return buffer.toJson(this);
    }
    /**
     * Make an exact clone of an item thing
     */
    public ShopItemView createClone() {
        // Delegates to cloneItem, so the copy carries only the fields cloneItem passes.
        return cloneItem();
    }

    /**
     * Reset the cached metrics
     */
    public void resetMetrics() {
        cachedOrderPlaced = null;
    }

    /**
     * Clears the entity and price caches and zeroes the invoice volume. The service, supply-pack,
     * order and sales caches stay as they are.
     */
    public void resetCaches() {
        mitem = null;
        mPrice = null;
        setInvoiceVolume(0d);
    }
    /**
     * Tells if the last audit run on this item was clean.
     */
    public boolean isLastAuditOk() {
        return lastAuditOk;
    }

    public void setLastAuditOk(boolean lastAuditOk) {
        this.lastAuditOk = lastAuditOk;
    }

    /**
     * Adds today's sold quantity back to the current flow volume: 8 in stock with 2 sold today
     * gives 10.
     */
    public Double getOpeningStock() {
        Double outToday = new ListSalesPackForShopItemOperation.CountSalesPackQtyTodayOperation(getItemId()).operate();
        return makeMorePrecise(outToday + getVolumeBasedOnFlowReport());
    }

    /**
     * Get opening stock for the specified date, taken from the flow report of
     * the day before.
     *
     * @param open
     */
    public Double getOpeningStock(Date open) {
        // Opening stock is the flow volume at the end of the previous day.
        return makeMorePrecise(getVolumeBasedOnFlowReport(CommonDateUtils.nextNDaysFromDate(open, -1)));
    }

    public String toExpressString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(getItemDescription());
        return buffer.toString();
    }

    /**
     * Maps null, "N/A" and "NOT APPLICABLE" in any case to "", and leaves other strings unchanged.
     */
    private String cleanGeneral(String str) {
        if(str == null){
            return "";
        } else
        if (str.equalsIgnoreCase("N/A")) {
            return "";
        } else
        if (str.equalsIgnoreCase("NOT APPLICABLE")) {
            return "";
        } else {
            return str;
        }
    }

    @Override
    public int hashCode() {
        // Hashes only the item id. A null id gives 37 × 3 + 0, which is 111.
        int hash = 3;
        hash = 37 * hash + (this.itemId != null ? this.itemId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // Two views are equal when they are the same class and have the same item id, with two
        // null ids counting as equal. A subclass such as TESTDATA never equals a plain view.
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ShopItemView other = (ShopItemView) obj;
        // The identity test passes when both ids are null or are the same Long, and equals covers
        // the rest.
        if (this.itemId != other.itemId && (this.itemId == null || !this.itemId.equals(other.itemId))) {
            return false;
        }
        return true;
    }

    public String getBatchCode() {
        if (batchCode == null) {
            return "";
        } else {
            return batchCode;
        }
    }

    public Double getAlertVolume() {
        return alertVolume;
    }

    public void setAlertVolume(Double alertVolume) {
        this.alertVolume = alertVolume;
    }
    @Override
    public int compareTo(ShopItemView o) {
        // Orders by added date. This is not consistent with equals, so views with the same id but
        // different dates both stay in a sorted set. Undated views take the current time on each
        // call.
        return getAddedDate().compareTo(o.getAddedDate());
    }

    public String getShelf() {
        if (shelf == null) {
            return "N/A";
        }
        return shelf;
    }

    public void setShelf(String shelf) {
        this.shelf = shelf;
    }
    /**
     * Defaults to 1 day, and the getter also maps null to 1.
     */
    private Integer deliveryPeriodInDays = 1;
    private String productClassification;

    public String getDelegateId() {
        return delegateId;
    }

    public void setDelegateId(String delegateId) {
        this.delegateId = delegateId;
    }

    public String getDeststoreId() {
        return deststoreId;
    }

    public void setDeststoreId(String deststoreId) {
        this.deststoreId = deststoreId;
    }

    /**
     * Row position remembered for a table display.
     */
    private int rowIndexCache;
    /**
     * Delegation id set by the caller.
     */
    private String delegateId;
    private String deststoreId;
    public Double getRemoteQtyValue() {
        if (remoteQtyValue == null) {
            return 0d;
        } else {
            return remoteQtyValue;
        }
    }

    public String getRemoteWebId() {
        return remoteWebId;
    }

    public void setRemoteWebId(String remoteWebId) {
        this.remoteWebId = remoteWebId;
    }

    public void setRemoteQtyValue(Double remoteQtyValue) {
        this.remoteQtyValue = remoteQtyValue;
    }

    public int getRowIndexCache() {
        return rowIndexCache;
    }

    public void setRowIndexCache(int rowIndexCache) {
        this.rowIndexCache = rowIndexCache;
    }
    public String getComment() {
        if (comment == null) {
            return "";
        }
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }
    /**
     * Days in which a purchase is assumed to have been delivered. Defaults to
     * 1 day.
     */
    public Integer getDeliveryPeriodInDays() {
        if (deliveryPeriodInDays == null) {
            return 1;
        }
        return deliveryPeriodInDays;
    }

    /**
     * Human classification for the item.
     */
    public HumanType getClassOne() {
        return new LoadHumanTypeForShopItemOperation(itemId).operate();
    }

    /**
     * Each getClassN call loads its category record again. Nothing is cached.
     */
    public ItemType getClassTwo() {
        return new LoadItemTypeForShopItemOperation(itemId).operate();
    }

    public ItemLabel getClassThree() {
        return new LoadItemLabelForShopItemOperation(itemId).operate();
    }

    public ItemColor getClassFour() {
        return new LoadItemColorForShopItemOperation(itemId).operate();
    }

    public ItemSize getClassFive() {
        return new LoadItemSizeForShopItemOperation(itemId).operate();
    }

    public String getProductClassification() {
        return productClassification;
    }

    public void setProductClassification(String productClassification) {
        this.productClassification = productClassification;
    }
    /**
     * This sums up the relations between the other stores and this store and
     * then returns the value.
     *
     * @param con is the relationship between the 2 stores
     *
     * @return The total quantity delegated inside this relationship
     */
    public Double getTotalDelegatedToStore(ShopConnection con) {
        return new SumSalesPackForDateOperation.SumAllSalesPackDelgateForItemForDateOperation(null, null, con, this).operate();
    }
    /**
     * Total quantity sold from this item. A positive value is cached.
     */
    public Double getTotalQtySold() {
        // Cached only when positive, so a zero total is queried on every call.
        if (totalQtySold != null && totalQtySold > 0d) {
            return totalQtySold;
        } else {
            totalQtySold = new ListSalesPackForShopItemOperation.SumTotalSoldQtyForPackOperation(getItemId()).operate();
        }
        return totalQtySold;
    }
    /**
     * Bounded by the two dates and not cached.
     */
    public Double getTotalQtySold(Date from, Date to) {
        return new ListSalesPackForShopItemOperation.SumTotalSoldQtyForPackOperation(getItemId(), from, to).operate();
    }
    public void setTotalQtySold(Double totalQtySold) {
        this.totalQtySold = totalQtySold;
    }

    public Long getTotalMargins() {
        return totalMargins;
    }

    public void setTotalMargins(Long totalMargins) {
        this.totalMargins = totalMargins;
    }

    /**
     * Cost of the units sold. A positive value is cached.
     */
    public Long getTotalCostFromSold() {
        if (costOfSoldPrice != null && costOfSoldPrice > 0) {
            return costOfSoldPrice;
        } else {
            costOfSoldPrice = new ListSalesPackForShopItemOperation.SumBalanceCostForPackOperation(getItemId()).operate();
        }
        return costOfSoldPrice;
    }
    /**
     * Last result of getTotalArrivalsFromStart, overwritten by every call to either overload.
     */
    private Long totalArrivals;
    private NewStockPack purchaseReference;
    private CloudCommand changeCmd;

    /**
     * Composition set by the caller. The setter copies the list, so later changes to the argument
     * do not affect it.
     */
    private List<ShopItemView> customComposition;

    public void setDeliveryPeriodInDays(Integer deliveryPeriodInDays) {
        this.deliveryPeriodInDays = deliveryPeriodInDays;
    }

    
    
     /**
      * Reads one named property through LoadItemPropertyOperation.
      */
     public Object loadProperty(String propertyName) {
        return new LoadItemPropertyOperation(this, propertyName).operate();
    }
     
    /**
     * The cached entity is changed before the update runs, so it shows the new flag whatever the
     * update returns.
     */
    public boolean doNotSell(Boolean doNotSell) {
        ShopItem item = loadItemObject();
        boolean ok = false;

        item.setDoNotSellYet(doNotSell);
        ok = new DefaultPropertyBooleanUpdateOperation(item, item.getId(), "doNotSellYet", doNotSell).operate();

        return ok;
    }

    public ShopItemAudit getCurrentAudit(String sessionId) {
        return new ListCurrentAuditForItem(itemId, sessionId).operate();
    }

    public ShopItemAudit getCurrentAudit(String sessionId, EntityManager em) throws Exception {
        return new ListCurrentAuditForItem(itemId, sessionId).performBusiness(em);
    }

    /**
     * Holds this view's lock. On success it drops the cached entity so the next read reloads it.
     * The view's own qtyPerCarton field is not changed.
     */
    public synchronized boolean updateQtyPerCarton(Double q) {
        ShopItem item = loadItemObject();
        boolean ok = false;

        item.setQtyPerCarton(q);
        ok = new DefaultPropertyBooleanUpdateOperation(item, item.getId(), "qtyPerCarton", q).operate();

        if (ok) {
            mitem = null;
        }

        return ok;
    }

    /**
     * On success it replaces the cached entity with a fresh load, so it reflects the stored
     * property.
     */
    public synchronized boolean updateProperty(String property, Object value) {
        ShopItem item = loadItemObject();
        boolean ok = false;

        ok = new DefaultPropertyBooleanUpdateOperation(item, item.getId(), property, value).operate();
        if (ok) {
            mitem = loadFreshItemObjectX();
        }

        return ok;
    }

    /**
     * Loads on em and throws when the item is missing. The update and reload both run on the same
     * manager, and failures propagate.
     */
    public synchronized void updateProperty(String property, Object value, EntityManager em) throws Exception {
        ShopItem item = loadItemObject(em);
        if (item == null) {
            throw new Exception("Unable to load item, DB ID: " + getItemId());
        }

        new DefaultPropertyBooleanUpdateOperation(item, item.getId(), property, value).performBusiness(em);

        mitem  = loadFreshItemObject(em);
    }

    /**
     * All-time arrivals, also stored in totalArrivals.
     */
    public Long getTotalArrivalsFromStart() {
        totalArrivals = new SumNewStockPackForDateOperation.SumAllTimeArrivalsForItemOperation(itemId).operate();

        return totalArrivals;
    }

    /**
     * Arrivals between the dates, also stored in totalArrivals.
     */
    public Long getTotalArrivalsFromStart(Date from, Date to) {
        totalArrivals = new SumNewStockPackForDateOperation.SumAllArrivalsForDateOperation(from, to, itemId).operate();

        return totalArrivals;
    }

    /**
     * Cost of units sold between the dates. Not cached.
     */
    public Long getTotalCostFromSold(Date from, Date to) {
        return new ListSalesPackForShopItemOperation.SumCostPriceSalesForPackForDatesOperation(getItemId(), from, to).operate();
    }

    /**
     * Cached only when positive, so zero is queried again.
     */
    public Long getTotalSalesMade() {
        if (totalSales != null && totalSales > 0) {
            return totalSales;
        }
        totalSales = new ListSalesPackForShopItemOperation.SumBalanceSalesForPackOperation(getItemId()).operate();
        return totalSales;
    }

    public Long getTotalSalesForToday() {

        // Passes the current time as both bounds.
        return new ListSalesPackForShopItemOperation.SumBalanceSalesForPackBetweenDatesOperation(getItemId(), new Date(), new Date()).operate();

    }

    /**
     * Sales between the dates. Not cached.
     */
    public Long getTotalSalesMade(Date from, Date to) {
        return new ListSalesPackForShopItemOperation.SumBalanceSalesForPackBetweenDatesOperation(getItemId(), from, to).operate();

    }

    public HAXMLNode getNode(int sequence) {
        return getNode(sequence, false);
    }

    /**
     * Uses the current rounded volume as the exported quantity.
     */
    public HAXMLNode getNode(int sequence, boolean forMigration) {
        HAXMLNode dataItemNode = new HAXMLNode("item", Boolean.TRUE);

        return getNode(dataItemNode, sequence, forMigration, getVolume());
    }

    public HAXMLNode getNode(int sequence, boolean forMigration,double regQty) {
        HAXMLNode dataItemNode = new HAXMLNode("item", Boolean.TRUE);

        return getNode(dataItemNode, sequence, forMigration, regQty);
    }

    /**
     * Builds an "item" node from the entity, its price and this view, with seqno set to sequence +
     * 1. The caller's counter is unchanged, because ints pass by value. The price record and its
     * currency, and the entity's creation and expiry dates, must be non-null. Any exception is
     * printed and the partly built node is returned.
     */
    public HAXMLNode getNode(HAXMLNode dataItemNode, int sequence, boolean forMigration, double regQty) {
        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        ShopItem item = loadItemObject();
        if (item == null) {
            return dataItemNode;
        }

        UserKeys uk = item.getCreatedBy();
        String staffId = "0001";
        if (uk != null) {
            staffId = uk.getStaffId();
        }

        // Selects "external" or "internal" as the barcode type attribute.
        boolean manuBarCodeType = item.getUsesManuBarCode();
        UnitPrice price = loadUnitPriceObject();
        String imageUrl = item.getPictureFileLink();
        Long sPrice = price.getPriceSum();
        Long cPrice = price.getCostPrice();
        sequence++;
        System.out.println("Seq: " + sequence);
        try {
            dataItemNode.addAttribute("seqno", sequence)
                    .newChild("itemID").setValue(getItemId()).parent()
                    .newChild("barcode").setValue(getBarcode()).addAttribute("type", (manuBarCodeType ? "external" : "internal")).parent()
                    .newChild("class1").setValue(getHumanName()).parent()
                    .newChild("class2").setValue(getTypeName()).parent()
                    .newChild("class3").setValue(getLabelName()).parent()
                    .newChild("class4").setValue(getColorName()).parent()
                    .newChild("class5").setValue(getSizeName()).parent()
                    .newChild("description").setValue(getItemDescription()).parent()
                    .newChild("batch").setValue(getUniqueBatchCode()).parent()
                    .newChild("comesInCartons").setValue(item.getComesInCartons()).parent()
                    .newChild("itemtype").setValue((item.getServices() ? "SERVICE" : (isRaw()) ? "RAW" : "STOCK")).parent()
                    .newChild("qtyPerCarton").setValue(item.getQtyPerCarton()).parent()
                    .newChild("retailSellingPrice").setValue(price.getPriceSum()).parent()
                    .newChild("cartonSellingPrice").setValue(price.getBulkUnitPrice()).parent()
                    .newChild("loyaltyPrice").setValue(price.getLoyaltyPrice()).parent()
                    .newChild("batch").setValue(getUniqueBatchCode()).parent()
                    .newChild("storeId").setValue(getStoreWithEmId()).parent()
                    .newChild("syncId").setValue(getItemId()).parent()
                    .newChild("ageGroup").setValue(item.getAgeGroup()).parent()
                    .newChild("parentCode").setValue(item.getParentBarCode()).parent()
                    .newChild("manuBarcode").setValue(item.getManuBarCode()).parent()
                    .newChild("internalBarcode").setValue(item.getInternalBarcode()).parent()
                    .newChild("qty").setValue(regQty).parent()
                    .newChild("price").setValue(sPrice).parent()
                    .newChild("costprice").setValue(cPrice).parent()
                    .newChild("costpriceVAT").setValue(price.getCostPriceVAT()).parent()
                    .newChild("discount").setValue(price.getDiscountRangeHigh()).parent()
                    .newChild("taxable").setValue(price.getTaxable()).parent()
                    .newChild("addedBy").setValue(staffId).parent()
                    .newChild("originStoreId").setValue(item.getOriginStorePushId()).parent()
                    .newChild("vatRate").setValue(price.getPercentTax()).parent()
                    .newChild("preOrdered").setValue(item.getSupportPreOrder()).parent()
                     .newChild("weightMilligram").setValue(item.getWeightMilligram()).parent()
                     .newChild("itemHeight").setValue(item.getItemHeight()).parent()
                     .newChild("itemWidth").setValue(item.getItemWidth()).parent()
                     .newChild("itemLength").setValue(item.getItemLength()).parent()
                     .newChild("shippingMethod").setValue(item.getShippingMethod()).parent()
                     .newChild("shippingQtyPerBatch").setValue(item.getQuantityToReserve()).parent()
                    .newChild("exchangeRate").setValue(price.getExchangeRate()).parent()
                    .newChild("costAtForex").setValue(price.getCostAtForex()).parent()
                    .newChild("currency").setValue(price.getCurrency().getCcCode()).parent()
                    .newChild("cdate").setValue(ff.format(item.getCreationTime())).parent()
                    .newChild("expireDate").setValue(ff.format(item.getExpireDate())).parent()
                    .newChild("neverExpire").setValue(item.getNeverExpire()).parent()
                     .newChild("imageURL2").setValue(item.getPictureFileLink2()).parent()
                    .newChild("imageURL3").setValue(item.getPictureFileLink3()).parent()
                    .newChild("imageURL").setValue(imageUrl)
                    ;
            // Appends every in and out flow when exporting for migration.
            if (forMigration) {
                dataItemNode.addNode(getFlowForMigration());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataItemNode;

    }

     /**
      * Same export as getNode, except that seqno is added before the try block, both cost elements
      * carry this view's cost price instead of the price record's, and there is no preOrdered
      * element.
      */
     public HAXMLNode getNodeForTransfer(HAXMLNode dataItemNode, int sequence, boolean forMigration, double regQty) {
        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        ShopItem item = loadItemObject();
        if (item == null) {
            return dataItemNode;
        }

        UserKeys uk = item.getCreatedBy();
        String staffId = "0001";
        if (uk != null) {
            staffId = uk.getStaffId();
        }

        boolean manuBarCodeType = item.getUsesManuBarCode();
        UnitPrice price = loadUnitPriceObject();
        String imageUrl = item.getPictureFileLink();
        Long sPrice = price.getPriceSum();
        Long cPrice = price.getCostPrice();
        sequence++;
        dataItemNode.addAttribute("seqno", sequence);
        try {
            dataItemNode.newChild("itemID").setValue(getItemId()).parent()
                    .newChild("barcode").setValue(getBarcode()).addAttribute("type", (manuBarCodeType ? "external" : "internal")).parent()
                    .newChild("class1").setValue(getHumanName()).parent()
                    .newChild("class2").setValue(getTypeName()).parent()
                    .newChild("class3").setValue(getLabelName()).parent()
                    .newChild("class4").setValue(getColorName()).parent()
                    .newChild("class5").setValue(getSizeName()).parent()
                    .newChild("description").setValue(getItemDescription()).parent()
                    .newChild("batch").setValue(getUniqueBatchCode()).parent()
                    .newChild("comesInCartons").setValue(item.getComesInCartons()).parent()
                    .newChild("itemtype").setValue((item.getServices() ? "SERVICE" : (isRaw()) ? "RAW" : "STOCK")).parent()
                    .newChild("qtyPerCarton").setValue(item.getQtyPerCarton()).parent()
                    .newChild("retailSellingPrice").setValue(price.getPriceSum()).parent()
                    .newChild("cartonSellingPrice").setValue(price.getBulkUnitPrice()).parent()
                    .newChild("loyaltyPrice").setValue(price.getLoyaltyPrice()).parent()
                    .newChild("batch").setValue(getUniqueBatchCode()).parent()
                    .newChild("storeId").setValue(getStoreWithEmId()).parent()
                    .newChild("syncId").setValue(getItemId()).parent()
                    .newChild("ageGroup").setValue(item.getAgeGroup()).parent()
                    .newChild("parentCode").setValue(item.getParentBarCode()).parent()
                    .newChild("manuBarcode").setValue(item.getManuBarCode()).parent()
                    .newChild("internalBarcode").setValue(item.getInternalBarcode()).parent()
                    .newChild("qty").setValue(regQty).parent()
                    .newChild("price").setValue(sPrice).parent()
                    .newChild("costprice").setValue(getCostPrice()).parent()
                    .newChild("costpriceVAT").setValue(getCostPrice()).parent()
                    .newChild("discount").setValue(price.getDiscountRangeHigh()).parent()
                    .newChild("taxable").setValue(price.getTaxable()).parent()
                    .newChild("addedBy").setValue(staffId).parent()
                    .newChild("originStoreId").setValue(item.getOriginStorePushId()).parent()
                    .newChild("vatRate").setValue(price.getPercentTax()).parent()
                     .newChild("weightMilligram").setValue(item.getWeightMilligram()).parent()
                     .newChild("itemHeight").setValue(item.getItemHeight()).parent()
                     .newChild("itemWidth").setValue(item.getItemWidth()).parent()
                     .newChild("itemLength").setValue(item.getItemLength()).parent()
                     .newChild("shippingMethod").setValue(item.getShippingMethod()).parent()
                     .newChild("shippingQtyPerBatch").setValue(item.getQuantityToReserve()).parent()
                    .newChild("exchangeRate").setValue(price.getExchangeRate()).parent()
                    .newChild("costAtForex").setValue(price.getCostAtForex()).parent()
                    .newChild("currency").setValue(price.getCurrency().getCcCode()).parent()
                    .newChild("cdate").setValue(ff.format(item.getCreationTime())).parent()
                    .newChild("expireDate").setValue(ff.format(item.getExpireDate())).parent()
                    .newChild("neverExpire").setValue(item.getNeverExpire()).parent()
                     .newChild("imageURL2").setValue(item.getPictureFileLink2()).parent()
                    .newChild("imageURL3").setValue(item.getPictureFileLink3()).parent()
                    .newChild("imageURL").setValue(imageUrl)
                    ;

            if (forMigration) {
                dataItemNode.addNode(getFlowForMigration());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataItemNode;

    }
    
    /**
     * Adds one "flow" child per arrival (IN) and per sales pack (OUT), loading each pack by id in
     * a separate query. A pack with no user is exported with staff "000001".
     */
    private HAXMLNode getFlowForMigration() {
        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        HAXMLNode auditNode = new HAXMLNode("audit", Boolean.TRUE);
        List<Long> allArrivals = new ListNewStockPackBetweenDatesOperation.ListMIgrationNewStockPackIdsBetweenDatesForItemOperation(this).operate();
        System.out.println("Arrivals: " + allArrivals.size());
        for (Long npackId : allArrivals) {
            NewStockPack newStockPack = (NewStockPack) new DefaultLoadByIdentityOperation(npackId, NewStockPack.class).operate();
            HAXMLNode flowNode = new HAXMLNode("flow", Boolean.TRUE);
            flowNode.newChild("qty").setValue(newStockPack.getQuantity());
            flowNode.newChild("type").setValue(newStockPack.getType());
            Date d = newStockPack.getNewStockTime();
            flowNode.newChild("date").setValue(ff.format(d));
            flowNode.newChild("flow").setValue("IN");
            UserKeys ukey = newStockPack.getAddedBy();
            if (ukey != null) {
                flowNode.newChild("staff").setValue(ukey.getStaffId());
            } else {
                flowNode.newChild("staff").setValue("000001");
            }
            auditNode.addNode(flowNode);
        }

        List<Long> departures = new ListSalesPackBetweenDatesOperation.ListSalesPackIdsBetweenDatesForMigrationOperation(this).operate();
        System.out.println("departures: " + departures.size());
        for (Long salesPackId : departures) {
            SalesPack ssPack = (SalesPack) new DefaultLoadByIdentityOperation(salesPackId, SalesPack.class).operate();
            HAXMLNode flowNode = new HAXMLNode("flow", Boolean.TRUE);
            flowNode.newChild("qty").setValue(ssPack.getQuantity());
            flowNode.newChild("type").setValue(ssPack.getType());
            Date d = ssPack.getExitTime();
            flowNode.newChild("date").setValue(ff.format(d));
            flowNode.newChild("flow").setValue("OUT");
            UserKeys ukey = ssPack.getApprovedBy();

            if (ukey != null) {
                flowNode.newChild("staff").setValue(ukey.getStaffId());
            } else {
                flowNode.newChild("staff").setValue("000001");
            }
            auditNode.addNode(flowNode);
        }

        return auditNode;
    }

    public NewStockPack getPurchaseReference() {
        return purchaseReference;
    }

    public void setPurchaseReference(NewStockPack purchaseReference) {
        this.purchaseReference = purchaseReference;
    }

    public CloudCommand getChangeCmd() {
        return changeCmd;
    }

    public void setChangeCmd(CloudCommand changeCmd) {
        this.changeCmd = changeCmd;
    }

    public boolean isStockLow(double volumeInStore, double reOrderLevelRate) {
        return volumeInStore <= (reOrderLevelRate / 100) * volumeInStore;

    }

    /**
     * Lists up to 1000 items whose parent code is this barcode but whose own barcode differs, so
     * the parent itself is left out.
     */
    public List<ShopItemView> loadStockVariants() {
        ListInventoryItemsOperation listopers = new ListInventoryItemsOperation(1000);
        listopers.setWhereCondition("s.barCode != s.parentBarCode AND s.parentBarCode=:code1");
        listopers.addParameter(new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("code1", getBarcode());
            }
        });
        return listopers.operate();
    }

    /**
     * Lists up to 1000 items that share this item's parent code, the parent included.
     */
    public List<ShopItemView> loadMemberVariants() {
        final String parentCode = loadItemObject().getParentBarCode();
        ListInventoryItemsOperation listopers = new ListInventoryItemsOperation(1000);
        listopers.setWhereCondition("s.parentBarCode=:code1");
        listopers.addParameter(new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("code1", parentCode);
            }
        });
        List<ShopItemView> items = listopers.operate();
        
        return items;
    }
    
     /**
      * Returns the configured query without running it, so the caller decides when and how to run
      * it.
      */
     public AbstractReadListOperation<ShopItemView> loadMemberVariantsOps() {
        final String parentCode = loadItemObject().getParentBarCode();
        ListInventoryItemsOperation listopers = new ListInventoryItemsOperation(1000);
        listopers.setWhereCondition("s.parentBarCode=:code1");
        listopers.addParameter(new AbstractReadDataOperation.Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("code1", parentCode);
            }
        });
      
        return listopers;
    }
     

    /**
     * True when the barcode equals the parent code, ignoring case.
     */
    public boolean isSelfProductWithoutVariant() {
        final String parentCode = loadItemObject().getParentBarCode();
        return getBarcode().equalsIgnoreCase(parentCode);

    }

    public List<ShopItemView> getCustomComposition() {
        return customComposition;
    }

    /**
     * Copies the list. A null argument throws, since ArrayList cannot copy null.
     */
    public void setCustomComposition(List<ShopItemView> customComposition) {
        this.customComposition = new ArrayList<>(customComposition);
    }

    /**
     * Builds views for the raw materials in the entity's description tag set and appends this view
     * last. It returns an empty list when no set is stored.
     */
    public List<ShopItemView> loadComposition() {
        String rawMatDescSet = loadItemObject().getDescriptionTagSet();
        List<ShopItemView> itemsc;
        if (rawMatDescSet != null && !rawMatDescSet.isEmpty()) {
            Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
            itemsc = compose(rawMatMap);
            System.out.println("Compose: " + itemsc);
            itemsc.add(this);
        } else {
            itemsc = new ArrayList<ShopItemView>();
        }

        return itemsc;

    }

    /**
     * Same composition without this view appended.
     */
    public List<ShopItemView> loadCompositionWithoutSelf() {
        String rawMatDescSet = loadItemObject().getDescriptionTagSet();
        List<ShopItemView> itemsc;
        if (rawMatDescSet != null && !rawMatDescSet.isEmpty()) {
            Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
            itemsc = compose(rawMatMap);
            System.out.println("Compose: " + itemsc);

        } else {
            itemsc = new ArrayList<ShopItemView>();
        }

        return itemsc;

    }

    /**
     * Builds the composition from a map supplied by the caller instead of the entity's tag set.
     */
    public List<ShopItemView> loadComposition(Map<String, String> rawMatMap) {

        List<ShopItemView> itemsc = compose(rawMatMap);

        return itemsc;

    }

    private List<ShopItemView> compose(Map<String, String> rawMatMap) {
        return new CompositionBuilderOperation(rawMatMap).compose();
    }

    /**
     * Loads the entity on em and throws when it is missing. The composition is built on the same
     * manager.
     */
    public List<ShopItemView> loadCompositionWithoutSelf(EntityManager em) throws Exception {
        ShopItem compItem = loadItemObject(em);
        if (compItem == null) {
            throw new Exception("Unable to load item, DB ID: " + getItemId());
        }
        String rawMatDescSet = compItem.getDescriptionTagSet();
        List<ShopItemView> itemsc;
        if (rawMatDescSet != null && !rawMatDescSet.isEmpty()) {
            Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
            itemsc = compose(rawMatMap, em);
        } else {
            itemsc = new ArrayList<ShopItemView>();
        }

        return itemsc;

    }

    private List<ShopItemView> compose(Map<String, String> rawMatMap, EntityManager em) throws Exception {
        return new CompositionBuilderOperation(rawMatMap).compose(em);
    }
	
}

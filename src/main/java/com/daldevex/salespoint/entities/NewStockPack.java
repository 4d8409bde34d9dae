/*
 * Persists one incoming stock entry for a shop item, with its quantities, purchase and selling
 * prices, VAT figures, approval state and links to supplier, order, transfer and store. Many
 * getters substitute a default when the column is null, so callers rarely see nulls for
 * quantities, flags and text fields. Setting a unit purchase price also recomputes the stored
 * total from the current quantity, and setting an exact price also fills the rounded long columns.
 * The createBatchReference and createSignature methods join identifying fields with dots and store
 * the result as the unique webId. Sorting puts the most recent newStockTime first.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.inventory.InventoryVariable;
import com.daldevex.salespoint.inventory.Operator;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * Used as an inventory variable whose operator is always PLUS. webId is unique both through this
 * table constraint and through its own column annotation.
 */
@Entity
@Table(uniqueConstraints = { @UniqueConstraint(columnNames = { "webId" }) })
public class NewStockPack implements Serializable, InventoryVariable,
		Comparable<NewStockPack> {

	// Parent supply record; the field has no getter-side default and may be null.
	@ManyToOne
	private StoreSupply storeSupply;

	@ManyToOne
	private Supplier supplier;

	@ManyToOne
	private StoreOrder storeOrder;

	// Incoming delegate message this entry came from; its freight number can be appended to the
	// signature by the matching createSignature overload.
	@ManyToOne
	private DelegateIncomingMessage transfer;

	private static final long serialVersionUID = 1L;
	// Generated by the persistence provider on first save, so it is null until then; hashCode,
	// equals and compareTo all depend on it.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long id;
	// Also serves as the barcode: getBarcode and setBarcode read and write this same field, and
	// the value forms the last or second-to-last signature segment.
	@Column(length = 128)
	private String itemTag;
	private String categoryTagId;
	private String cacheDesc;
	private String itemDescription;
	private String triggerTrackingId; // to link to any other trigger
										// record
	private Boolean requiresAudit;
	@ManyToOne
	private ShopItem item;
	private Boolean usesManuCode; // manufacturer barcode included
	private String manuBarcode;
	// Read as 0 through getQuantity when null, but getOrderedQty, getApprovedQty and the price
	// setters' totals see it as described at each of those methods.
	private Double quantity; // freshly added qty
	private String arrivalTransactionId;

	private String batchUniqueTag;
	// Null is reported as 0 by getPostedQuantity.
	private Double postedQuantity; // qty posted to inventory qty
	@Temporal(value = TemporalType.DATE)
	private Date newStockDate; // date
	@Temporal(TemporalType.TIMESTAMP)
	private Date newStockTime;
	// Kept in step by setUnitPurchasedPrice and setUnitPurchasedPriceExact; setQuantity does not
	// recompute it.
	private Long totalPurchasedPrice; // total cost
	// (no. * unit)
	private String unitOfMeasure;
	private Double cartonQty;
	private String itemArrivalCode; // supplier's invoice no or delivery no
									// or delegate requisition no
	private String remarks;
	@Column(length = 20)
	private String type;
	private Long unitPurchasedPrice;
	// Precision 24 with scale 4 stores up to 20 integer digits and 4 decimal places.
	@Column(precision = 24, scale = 4)
	private BigDecimal unitPurchasedPriceExact;
	private Long unitVatInPrice; // vat in price
	@Column(precision = 24, scale = 4)
	private BigDecimal unitVatInPriceExact;
	// A null value is reported as TRUE by the getter.
	private Boolean includedVatRate; // included vatrate

	private Double entryVatRate; // vat rate
	private Long unitSellingPrice;
	private Long unitRetailPrice;
	private Long unitCartonPrice;

	@ManyToOne(fetch = FetchType.LAZY)
	private SalesStore salesStore;

	@ManyToOne(fetch = FetchType.LAZY)
	private UserKeys addedBy;
	@ManyToOne(fetch = FetchType.LAZY)
	private UserKeys approvedBy;

	@Temporal(value = TemporalType.DATE)
	private Date valueDate;

	// When null, getEntryType derives the value from the type string instead.
	private AuditTypes entryType;
	@Temporal(value = TemporalType.DATE)
	private Date arrivalDate;

	@Temporal(value = TemporalType.DATE)
	private Date expireDate;
	private Float priceCut; // percentage
	private Long sellingPrice;

	private String supplierEmail;
	private String supplierName;
	private String addedByName;

	private String supplyReference;
	private String pictureUrl;

	// A null or zero value falls back to quantity in the getter.
	private Double approvedQty;

	private Long orderBudgetPrice; // differs from purchased price; falls back
									// to it when not set

	private Double orderedQty; // differs from quantity, qty that arrives
								// may not be approved fully

	private Boolean approved;
	private Boolean processed;

	@Temporal(value = TemporalType.TIMESTAMP)
	private Date approvalDate;

	private String reserveLocation;

	@Column(length = 20)
	private String storeCode; // destination store code
	@Column(length = 20)
	private String storeId;
	private String sourceStoreCode;

	private Float exchangeRate;
	private Long unitForexCostPrice;
	private Long unitForexSellPrice;
	private Long unitForexBulkPrice;
	private String currency;

	// Each signature builder overwrites this with its dot-joined result; a second row with the
	// same signature is rejected by the unique constraint.
	@Column(unique = true)
	private String webId; // signature built by createSignature /
							// createBatchReference
	private Boolean autoAdjustInvoice;

	private String category;
	private String variant;
	private String itemsize;
	private String brand;

	@Column(length = 50)
	private String customerIdOnReturn;

	private Boolean comesInCarton;
	private Boolean rawMaterial;
	private String classType;

	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	// Uses only id, so every unsaved entry hashes to 0 and the hash changes once an id is
	// assigned.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	// Two entries that both have a null id count as equal; one null id against a set id does not.
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof NewStockPack)) {
			return false;
		}

		NewStockPack other = (NewStockPack) object;

		if ((this.id == null && other.id != null)
				|| (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return this.itemDescription + " (" + this.getBarcode() + ") "
				+ this.getBatchUniqueTag() + " - " + this.getQuantity() + ", "
				+ this.getPostedQuantity();
	}

	// Compares the other entry's time against this one, reversing the natural order so later
	// newStockTime sorts first; e.g. an entry stamped at 11:00 comes before one at 10:00. Equal
	// times fall back to ascending id.
	@Override
	public int compareTo(NewStockPack o) {
		int timeComparison = o.getNewStockTime().compareTo(
				this.getNewStockTime());
		if (timeComparison != 0) {
			return timeComparison;
		}
		return id.compareTo(o.id);

	}


	public SalesStore getSalesStore() {
		return salesStore;
	}

	public StoreOrder getStoreOrder() {
		return storeOrder;
	}

	public DelegateIncomingMessage getTransfer() {
		return transfer;
	}

	public void setTransfer(DelegateIncomingMessage transfer) {
		this.transfer = transfer;
	}

	public void setStoreOrder(StoreOrder storeOrder) {
		this.storeOrder = storeOrder;
	}

	// A missing flag is treated as prices including VAT.
	public Boolean getIncludedVatRate() {
		if (includedVatRate == null) {
			return Boolean.TRUE;
		}
		return includedVatRate;
	}

	public void setIncludedVatRate(Boolean includedVatRate) {
		this.includedVatRate = includedVatRate;
	}

	public Date getValueDate() {
		return valueDate;
	}

	public Supplier getSupplier() {
		return supplier;
	}

	public BigDecimal getUnitVatInPriceExact() {
		return unitVatInPriceExact;

	}

	// Also fills the long column, rounded half up, e.g. 12.5 gives 13 and 12.4999 gives 12. A null
	// argument clears the exact value but leaves the long one as it was.
	public void setUnitVatInPriceExact(BigDecimal unitVatInPriceExact) {
		this.unitVatInPriceExact = unitVatInPriceExact;
		if (unitVatInPriceExact != null) {
			// set long version
			setUnitVatInPrice(unitVatInPriceExact.setScale(0,
					RoundingMode.HALF_UP).longValue());
		}
	}

	// Copies the supplier's business name so it can be shown without loading the supplier; a null
	// supplier leaves the previous name in place.
	public void setSupplier(Supplier supplier) {
		this.supplier = supplier;
		if (supplier != null) {
			setSupplierName(supplier.getBusinessName());
		}
	}

	public Double getEntryVatRate() {
		return entryVatRate;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public void setEntryVatRate(Double entryVatRate) {
		this.entryVatRate = entryVatRate;
	}

	// Falls back to the raw unitPurchasedPrice field, not its defaulting getter, so this can still
	// return null.
	public Long getOrderBudgetPrice() {
		if (orderBudgetPrice == null) {
			return unitPurchasedPrice;
		}
		return orderBudgetPrice;
	}

	public Long getUnitVatInPrice() {
		return unitVatInPrice;
	}

	public void setUnitVatInPrice(Long unitVatInPrice) {
		this.unitVatInPrice = unitVatInPrice;
	}

	public void setOrderBudgetPrice(Long orderBudgetPrice) {
		this.orderBudgetPrice = orderBudgetPrice;
	}

	public String getAddedByName() {
		return addedByName;
	}

	public void setAddedByName(String addedByName) {
		this.addedByName = addedByName;
	}

	// Falls back to the raw quantity field, so unlike getQuantity this can return null.
	public Double getOrderedQty() {
		if (orderedQty == null) {
			return quantity;
		}
		return orderedQty;
	}

	public void setOrderedQty(Double orderedQty) {
		this.orderedQty = orderedQty;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setValueDate(Date valueDate) {
		this.valueDate = valueDate;
	}

	// Null becomes an empty string.
	public String getVariant() {
		if (variant == null) {
			return "";
		}
		return variant;
	}

	public void setVariant(String variant) {
		this.variant = variant;
	}

	public String getItemsize() {
		return itemsize;
	}

	public void setItemsize(String itemsize) {
		this.itemsize = itemsize;
	}

	public String getBrand() {
		if (brand == null) {
			return "";
		}
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getManuBarcode() {
		return manuBarcode;
	}

	public void setManuBarcode(String manuBarcode) {
		this.manuBarcode = manuBarcode;
	}

	public String getSupplyReference() {
		return supplyReference;
	}

	public void setSupplyReference(String supplyReference) {
		this.supplyReference = supplyReference;
	}

	// A missing flag is treated as false.
	public Boolean getAutoAdjustInvoice() {
		if (autoAdjustInvoice == null) {
			return Boolean.FALSE;
		}
		return autoAdjustInvoice;
	}

	public void setAutoAdjustInvoice(Boolean autoAdjustInvoice) {
		this.autoAdjustInvoice = autoAdjustInvoice;
	}

	public Boolean getUsesManuCode() {
		return usesManuCode;
	}

	// Null becomes an empty string.
	public String getUnitOfMeasure() {
		if (unitOfMeasure == null) {
			return "";
		}
		return unitOfMeasure;
	}

	public void setUnitOfMeasure(String unitOfMeasure) {
		this.unitOfMeasure = unitOfMeasure;
	}

	public String getReserveLocation() {
		return reserveLocation;
	}

	public void setReserveLocation(String reserveLocation) {
		this.reserveLocation = reserveLocation;
	}

	public StoreSupply getStoreSupply() {
		return storeSupply;
	}

	public String getTriggerTrackingId() {
		return triggerTrackingId;
	}

	public void setTriggerTrackingId(String triggerTrackingId) {
		this.triggerTrackingId = triggerTrackingId;
	}

	public void setStoreSupply(StoreSupply storeSupply) {
		this.storeSupply = storeSupply;
	}

	public String getArrivalTransactionId() {
		return arrivalTransactionId;
	}

	public void setArrivalTransactionId(String arrivalTransactionId) {
		this.arrivalTransactionId = arrivalTransactionId;
	}

	public void setUsesManuCode(Boolean usesManuCode) {
		this.usesManuCode = usesManuCode;
	}

	public Long getUnitCartonPrice() {
		return unitCartonPrice;
	}

	public void setUnitCartonPrice(Long unitCartonPrice) {
		this.unitCartonPrice = unitCartonPrice;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	// Null is reported as 0, so arithmetic on the result needs no null check.
	public Double getPostedQuantity() {
		if (postedQuantity == null) {
			return 0D;
		}
		return postedQuantity;
	}

	public void setPostedQuantity(Double postedQuantity) {
		this.postedQuantity = postedQuantity;
	}

	public String getWebId() {
		return webId;
	}

	public void setWebId(String webId) {
		this.webId = webId;
	}

	// A missing flag is treated as not processed.
	public Boolean getProcessed() {
		if (this.processed == null) {
			return Boolean.FALSE;
		}
		return processed;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public String getSourceStoreCode() {
		return sourceStoreCode;
	}

	public void setSourceStoreCode(String sourceStoreCode) {
		this.sourceStoreCode = sourceStoreCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	// Null becomes an empty string, so the invoice segment of a signature is empty rather than the
	// text null.
	public String getItemArrivalCode() {
		if (itemArrivalCode == null) {
			return "";
		}
		return itemArrivalCode;
	}

	public void setItemArrivalCode(String itemArrivalCode) {
		this.itemArrivalCode = itemArrivalCode;
	}

	public void setProcessed(Boolean processed) {
		this.processed = processed;
	}

	// A missing flag is treated as approved.
	public Boolean getApproved() {
		if (approved == null) {
			return Boolean.TRUE;
		}
		return approved;
	}

	public void setApproved(Boolean approved) {
		this.approved = approved;
	}

	public Boolean getRequiresAudit() {
		return requiresAudit;
	}

	// Null is reported as 1, i.e. one unit per carton.
	public Double getCartonQty() {
		if (cartonQty == null) {
			return 1D;
		}
		return cartonQty;
	}

	public void setCartonQty(Double cartonQty) {
		this.cartonQty = cartonQty;
	}

	public void setRequiresAudit(Boolean requiresAudit) {
		this.requiresAudit = requiresAudit;
	}

	// Falls back to the raw unitPurchasedPrice field, which may be null.
	public Long getUnitForexCostPrice() {
		if (unitForexCostPrice == null) {
			return unitPurchasedPrice;
		}
		return unitForexCostPrice;
	}

	public void setUnitForexCostPrice(Long unitForexCostPrice) {
		this.unitForexCostPrice = unitForexCostPrice;
	}

	public Long getUnitForexSellPrice() {
		return unitForexSellPrice;
	}

	public void setUnitForexSellPrice(Long unitForexSellPrice) {
		this.unitForexSellPrice = unitForexSellPrice;
	}

	public Long getUnitForexBulkPrice() {
		return unitForexBulkPrice;
	}

	public void setUnitForexBulkPrice(Long unitForexBulkPrice) {
		this.unitForexBulkPrice = unitForexBulkPrice;
	}

	// A zero approved quantity is treated like an unset one; e.g. approvedQty 0 with quantity 12
	// returns 12. The fallback reads the raw field, so it can be null.
	public Double getApprovedQty() {
		if (approvedQty == null || approvedQty == 0D) {
			return quantity;
		}
		return approvedQty;
	}

	public void setApprovedQty(Double approvedQty) {
		this.approvedQty = approvedQty;
	}

	// Primitive view of the same Boolean field written by both setRequiresAudit overloads.
	public boolean isRequiresAudit() {
		return requiresAudit;
	}

	public UserKeys getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(UserKeys approvedBy) {
		this.approvedBy = approvedBy;
	}

	public Date getApprovalDate() {
		return approvalDate;
	}

	public void setApprovalDate(Date approvalDate) {
		this.approvalDate = approvalDate;
	}

	public void setRequiresAudit(boolean requiresAudit) {
		this.requiresAudit = requiresAudit;
	}

	public Long getUnitRetailPrice() {
		return unitRetailPrice;
	}

	public void setUnitRetailPrice(Long unitRetailPrice) {
		this.unitRetailPrice = unitRetailPrice;
	}

	public UserKeys getAddedBy() {
		return addedBy;
	}

	// Copies the user's full name into addedByName; a null user leaves the stored name unchanged.
	public void setAddedBy(UserKeys addedBy) {
		this.addedBy = addedBy;
		if (addedBy != null) {
			setAddedByName(addedBy.getFullname());
		}
	}

	public String getType() {
		return type;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getSupplierEmail() {
		return supplierEmail;
	}

	// A null date yields a fresh current-time Date on each call; the field itself stays null.
	public Date getArrivalDate() {
		if (arrivalDate == null) {
			return new Date();
		}
		return arrivalDate;
	}

	public void setArrivalDate(Date arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public void setSupplierEmail(String supplierEmail) {
		this.supplierEmail = supplierEmail;
	}

	public String getBatchUniqueTag() {
		return batchUniqueTag;
	}

	// Joins the supplier's store account number, batch tag, invoice code and barcode with dots,
	// e.g. S9, T5, INV7 and 123 give S9.T5.INV7.123, and stores it as webId. The supplier must not
	// be null because its account number is read. A null batch tag or barcode appears as the text
	// null through string concatenation.
	public String createBatchReference(Supplier supplier) {
		String supplierRef = supplier.getStoreAccountNo();
		String datesig = getBatchUniqueTag();
		String invoiceno = getItemArrivalCode();
		String barcode = getBarcode();

		String signature = supplierRef + "." + datesig + "." + invoiceno + "."
				+ barcode;
		// Each signature builder also prints its result to standard output.
		System.out.println("Signature: " + signature);
		setWebId(signature);
		return signature;
	}

	// Same as createBatchReference with the source store code put in front, or 0 when that code is
	// null, e.g. 0.S9.T5.INV7.123.
	public String createSignature(Supplier supplier) {
		String supplierRef = supplier.getStoreAccountNo();
		String datesig = getBatchUniqueTag();
		String invoiceno = getItemArrivalCode();

		String storeid = getSourceStoreCode();
		if (storeid == null) {
			storeid = "0";
		}

		String barcode = getBarcode();

		String signature = storeid + "." + supplierRef + "." + datesig + "."
				+ invoiceno + "." + barcode;
		System.out.println("Signature: " + signature);
		setWebId(signature);
		return signature;
	}

	// Prefix comes from the connection's store push id, or 0 when no connection is passed; the
	// source store code is not used here.
	public String createSignature(Supplier supplier, ShopConnection con) {
		String supplierRef = supplier.getStoreAccountNo();
		String datesig = getBatchUniqueTag();
		String invoiceno = getItemArrivalCode();
		String storeid = "0";
		if (con != null) {
			storeid = con.getStorePushId();
		}

		String barcode = getBarcode();

		String signature = storeid + "." + supplierRef + "." + datesig + "."
				+ invoiceno + "." + barcode;
		System.out.println("Signature: " + signature);
		setWebId(signature);
		return signature;
	}

	// Adds a sixth segment holding the freight number from the delegate operation. With no
	// operation the segment is empty but its dot is still written, e.g. 0.S9.T5.INV7.123. with a
	// trailing dot.
	public String createSignature(Supplier supplier, ShopConnection con,
			DelegateOps ops) {
		String supplierRef = supplier.getStoreAccountNo();
		String datesig = getBatchUniqueTag();
		String invoiceno = getItemArrivalCode();
		String storeid = "0";
		if (con != null) {
			storeid = con.getStorePushId();
		}

		String barcode = getBarcode();

		String transferId = "";
		if (ops != null) {
			transferId = ops.getFreightNo();
		}

		String signature = storeid + "." + supplierRef + "." + datesig + "."
				+ invoiceno + "." + barcode + "." + transferId;
		System.out.println("Signature: " + signature);
		setWebId(signature);
		return signature;
	}

	// Same six-segment format as the DelegateOps overload, taking the freight number from an
	// incoming delegate message instead.
	public String createSignature(Supplier supplier, ShopConnection con,
			DelegateIncomingMessage ops) {
		String supplierRef = supplier.getStoreAccountNo();
		String datesig = getBatchUniqueTag();
		String invoiceno = getItemArrivalCode();
		String storeid = "0";
		if (con != null) {
			storeid = con.getStorePushId();
		}

		String barcode = getBarcode();

		String transferId = "";
		if (ops != null) {
			transferId = ops.getFreightNo();
		}

		String signature = storeid + "." + supplierRef + "." + datesig + "."
				+ invoiceno + "." + barcode + "." + transferId;
		System.out.println("Signature: " + signature);
		setWebId(signature);
		return signature;
	}

	public void setBatchUniqueTag(String batchUniqueTag) {
		this.batchUniqueTag = batchUniqueTag;
	}

	public Date getNewStockTime() {
		return newStockTime;
	}

	public void setNewStockTime(Date newStockTime) {
		this.newStockTime = newStockTime;
	}

	public String getCacheDesc() {
		return cacheDesc;
	}

	public void setCacheDesc(String cacheDesc) {
		this.cacheDesc = cacheDesc;
	}

	public String getItemDescription() {
		return itemDescription;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public String getCategoryTagId() {
		return categoryTagId;
	}

	public void setCategoryTagId(String categoryTagId) {
		this.categoryTagId = categoryTagId;
	}

	// Sets only the string; entryType keeps its previous value, so the two can drift apart.
	public void setType(String type) {
		this.type = type;
	}

	// Sets both the type string and entryType from one value so they stay in step; null is treated
	// as NEW_STOCK.
	public void setType(AuditTypes type) {
		if (type == null) {
			this.type = AuditTypes.NEW_STOCK.getAuditName();
			setEntryType(AuditTypes.NEW_STOCK);
		} else {
			this.type = type.getAuditName();
			setEntryType(type);
		}
	}

	public ShopItem getItem() {
		return item;
	}

	public void setItem(ShopItem item) {
		this.item = item;
	}

	public void setSalesStore(SalesStore salesStore) {
		this.salesStore = salesStore;
	}

	public void setItemTag(String itemTag) {
		this.itemTag = itemTag;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public Float getPriceCut() {
		return priceCut;
	}

	public void setPriceCut(Float priceCut) {
		this.priceCut = priceCut;
	}

	// Private accessors, so sellingPrice is only reachable through persistence from outside this
	// class.
	private Long getSellingPrice() {
		return sellingPrice;
	}

	private void setSellingPrice(Long sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	public Date getNewStockDate() {
		return newStockDate;
	}

	public void setNewStockDate(Date newStockDate) {
		this.newStockDate = newStockDate;
	}

	// Null is reported as 0; price setters use this value when computing totals.
	@Override
	public Double getQuantity() {
		if (quantity == null) {
			return 0D;
		}
		return quantity;

	}

	public void setStartingQuantity(Double startQuantity) {
		setQuantity(startQuantity);
	}

	// Does not recompute totalPurchasedPrice. Set quantity before the unit price, since the price
	// setters compute the total from whatever getQuantity returns at that moment, which is 0 while
	// quantity is null; e.g. quantity 4 then price 250 stores a total of 1000.
	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	// When no entryType is stored, the type string is passed to AuditTypes.valueOf, so that string
	// must match a constant name for this to succeed.
	public AuditTypes getEntryType() {
		if (entryType == null) {
			return AuditTypes.valueOf(getType());
		}
		return entryType;
	}

	public void setEntryType(AuditTypes entryType) {
		this.entryType = entryType;
	}

	// Always PLUS: this entry adds to stock rather than removing it.
	@Override
	public Operator getOperator() {
		return Operator.PLUS;
	}

	@Override
	public String getItemTag() {
		return itemTag;
	}

	public String getBarcode() {
		return itemTag;
	}

	public void setBarcode(String barcode) {
		setItemTag(barcode);
	}

	// Null is reported as 0.
	public Long getUnitPurchasedPrice() {
		if (unitPurchasedPrice == null) {
			return 0L;
		}
		return unitPurchasedPrice;
	}

	public String getCustomerIdOnReturn() {
		return customerIdOnReturn;
	}

	public void setCustomerIdOnReturn(String customerIdOnReturn) {
		this.customerIdOnReturn = customerIdOnReturn;
	}

	// When no exact value is stored, builds one from the long price, scale 0; with both null this
	// is 0.
	public BigDecimal getUnitPurchasedPriceExact() {
		if (unitPurchasedPriceExact == null) {
			return new BigDecimal("" + getUnitPurchasedPrice());
		}
		return unitPurchasedPriceExact;
	}

	// First rounds half up into the long price, whose setter computes a total from the rounded
	// value; the next step then replaces that total with one from the exact price.
	public void setUnitPurchasedPriceExact(BigDecimal unitPurchasedPriceExact) {
		this.unitPurchasedPriceExact = unitPurchasedPriceExact;
		if (unitPurchasedPriceExact != null) {
			// set long version
			setUnitPurchasedPrice(unitPurchasedPriceExact.setScale(0,
					RoundingMode.HALF_UP).longValue());
			// Overwrites the total from the rounded price; e.g. an exact 10.4 with quantity 3
			// first gives 10 times 3 = 30, then 31.2, which rounds to 31.
			setTotalPurchasedPrice(CommonMathsUtil
					.multiplyAsBig(unitPurchasedPriceExact, getQuantity())
					.setScale(0, RoundingMode.HALF_UP).longValue());
		}
	}

	// Stores the price and recomputes the total from the current quantity, rounded half up to a
	// whole number.
	public void setUnitPurchasedPrice(Long unitPurchasedPrice) {
		this.unitPurchasedPrice = unitPurchasedPrice;
		setTotalPurchasedPrice(CommonMathsUtil
				.multiplyAsBig(unitPurchasedPrice, getQuantity())
				.setScale(0, RoundingMode.HALF_UP).longValue());
	}

	public Long getUnitSellingPrice() {
		return unitSellingPrice;
	}

	public void setUnitSellingPrice(Long unitSellingPrice) {
		this.unitSellingPrice = unitSellingPrice;
	}

	public Long getTotalPurchasedPrice() {
		return totalPurchasedPrice;
	}

	// Computed each call from unit selling price and quantity, never stored.
	public Long getTotalSalesPrice() {
		return CommonMathsUtil.multiply(getUnitSellingPrice(), getQuantity());
	}

	public void setTotalPurchasedPrice(Long totalPurchasedPrice) {
		this.totalPurchasedPrice = totalPurchasedPrice;
	}

	public String getRemarks() {
		return remarks;
	}

	public Boolean getComesInCarton() {
		if (comesInCarton == null) {
			return Boolean.FALSE;
		}
		return comesInCarton;
	}

	public void setComesInCarton(Boolean comesInCarton) {
		this.comesInCarton = comesInCarton;
	}

	// Matches RAW or SCALE in any letter case; a null classType reads as STOCK, so it is not raw.
	public boolean isRaw() {
		return (getClassType().equalsIgnoreCase("RAW") || getClassType()
				.equalsIgnoreCase("SCALE"));
	}

	public String getClassType() {
		if (classType == null) {
			return "STOCK";
		}
		return classType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	public Boolean getRawMaterial() {
		return rawMaterial;
	}

	public void setRawMaterial(Boolean rawMaterial) {
		this.rawMaterial = rawMaterial;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	// Null is reported as 1, leaving amounts unchanged when converted.
	public Float getExchangeRate() {
		if (exchangeRate == null) {
			return 1F;
		}
		return exchangeRate;
	}

	public void setExchangeRate(Float exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

}

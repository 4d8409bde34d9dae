/*
 * Carries the details of one stock report or reduction: audit type, quantity, comments, time,
 * approver, supplier, invoice line and a default item. As an IStockDataReducer it answers every
 * per-item query with the same stored field and ignores the index and item it is given. It
 * therefore describes one reduction applied to one item. toString renders the whole object as
 * indented JSON through Gson.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ReportInfoPack implements Serializable, IStockDataReducer {
	private AuditTypes auditType;
	private Double noOfItems;
	private String comments;
	private Date auditTime;
	private AuditVolumeType useInventoryDefaults;
	private UserKeys approvalStaff;

	public UserKeys getApprovalStaff() {
		return approvalStaff;
	}
	
	/**
	 * Ignores the item and returns the single approver set on this pack.
	 */
	@Override
	public UserKeys getOfficerInCharge(ShopItemView item) {
		return approvalStaff;
	}

	public void setApprovalStaff(UserKeys approvalStaff) {
		this.approvalStaff = approvalStaff;
	}

	public enum AuditVolumeType {
		ALL, AUDITED, ASK
	};

	private NewStockPack invoiceLine;

	public NewStockPack getInvoiceLine() {
		return invoiceLine;
	}

	public void setInvoiceLine(NewStockPack invoiceLine) {
		this.invoiceLine = invoiceLine;
	}

	private String transactionNo;

	public String getTransactionNo() {
		return transactionNo;
	}

	public void setTransactionNo(String transactionNo) {
		this.transactionNo = transactionNo;
	}

	private ShopItemView defaulItem;

	public ShopItemView getDefaulItem() {
		return defaulItem;
	}

	public void setDefaulItem(ShopItemView defaulItem) {
		this.defaulItem = defaulItem;
	}

	private Boolean reduceOverride;

	public Boolean getReduceOverride() {
		// An unset override reads as FALSE, so callers always get a non-null Boolean.
		if (reduceOverride == null)
			return Boolean.FALSE;
		return reduceOverride;
	}

	public void setReduceOverride(Boolean reduceOverride) {
		this.reduceOverride = reduceOverride;
	}

	public Date getAuditTime() {
		return auditTime;
	}

	public void setAuditTime(Date auditTime) {
		this.auditTime = auditTime;
	}

	/**
	 * Returns the stored AuditVolumeType, which is null until set.
	 */
	public AuditVolumeType isUseInventoryDefaults() {
		return useInventoryDefaults;
	}

	private Supplier supplier;

	public Supplier getSupplier() {
		return supplier;
	}

	public void setSupplier(Supplier supplier) {
		this.supplier = supplier;
	}

	public void setUseInventoryDefaults(AuditVolumeType useInventoryDefaults) {
		this.useInventoryDefaults = useInventoryDefaults;
	}

	public AuditTypes getAuditType() {
		return auditType;
	}

	public void setAuditType(AuditTypes auditType) {
		this.auditType = auditType;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Double getNoOfItems() {
		return noOfItems;
	}

	public void setNoOfItems(Double noOfItems) {
		this.noOfItems = noOfItems;
	}

	@Override
	public AuditTypes getReductionType(int index, ShopItemView item) {
		return auditType;
	}

	@Override
	public Double getQtyReduced(int index, ShopItemView item) {
		return noOfItems;
	}

	@Override
	public Date getReductionDate(int index, ShopItemView item) {

		return auditTime;
	}

	@Override
	public List<ShopItemView> getItemsReduced() {
		// Builds a fresh one-element list on each call; if no default item is set, the list holds
		// a single null.
		List<ShopItemView> items = new ArrayList<ShopItemView>();
		items.add(getDefaulItem());
		return items;
	}

	@Override
	public String toString() {
		// Creates a new Gson builder on each call and renders the fields as indented JSON.
		return new GsonBuilder().setPrettyPrinting().create().toJson(this);
	}

	@Override
	public String getRemarks(int index, ShopItemView item) {
		return comments;
	}

}

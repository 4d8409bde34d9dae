/*
 * A serializable holder for one item's data, stored almost entirely as strings, plus an optional
 * index and three boolean flags. The two constructors fill different subsets of the fields, and
 * setters cover the rest. Equality and hashing use only the barcode, so instances sharing a
 * barcode act as one entry in hash-based collections.
 */
package com.daldevex.salespoint.inventory.delegation;

import java.io.Serializable;

/**
 *		This is an intermediary bean for holding data of different version Delegation transition between levels.	
 */
public class Version1DelegateBean implements Serializable {
	private static final long serialVersionUID = -7045544741610755181L;
	private String itemID;
	private String barcode;
	private String human;
	private String type;
	private String label;
	private String style;
	private String size;
	private String qty;
	private String price;
	private String cprice;
	private String shelf;
	private String discount;
	private String cdate;
	private String fromStore;
	private String mbarcode;
	/**
	 * Stays null unless the long constructor or setIndex supplies it.
	 */
	private Integer index;
	/**
	 * The three flags start false; no constructor sets confirmed or migration, so only their
	 * setters change them.
	 */
	private boolean added;
	private boolean confirmed;
	private boolean migration;
	
	/**
	 * Short form: cprice, shelf, mbarcode and index stay null and added stays false.
	 */
	public Version1DelegateBean(String itemID, String barcode, String human,
			String type, String label, String style, String size, String qty,
			String price, String discount, String cdate, String fromStore) {
		super();
		this.itemID = itemID;
		this.barcode = barcode;
		this.human = human;
		this.type = type;
		this.label = label;
		this.style = style;
		this.size = size;
		this.qty = qty;
		this.price = price;
		this.discount = discount;
		this.cdate = cdate;
		this.fromStore = fromStore;
	}
	
	/**
	 * Full form: fills every field except the confirmed and migration flags.
	 */
	public Version1DelegateBean(String itemID, String barcode, String human,
			String type, String label, String style, String size, String qty,
			String price, String cprice, String shelf, String discount,
			String cdate, String fromStore, String mbarcode, Integer index,boolean added) {
		super();
		this.itemID = itemID;
		this.barcode = barcode;
		this.human = human;
		this.type = type;
		this.label = label;
		this.style = style;
		this.size = size;
		this.qty = qty;
		this.price = price;
		this.cprice = cprice;
		this.shelf = shelf;
		this.discount = discount;
		this.cdate = cdate;
		this.fromStore = fromStore;
		this.mbarcode = mbarcode;
		this.index = index;
		this.added = added;
	}

	public boolean isMigration() {
		return migration;
	}

	public void setMigration(boolean migration) {
		this.migration = migration;
	}
		
	/**
	 * Leaves all strings and the index null and all flags false.
	 */
	public Version1DelegateBean() {}
	public String getBarcode() {
		return barcode;
	}
	
	public Integer getIndex() {
		return index;
	}

	public boolean isConfirmed() {
		return confirmed;
	}
	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}
	public void setIndex(Integer index) {
		this.index = index;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getCdate() {
		return cdate;
	}
	public void setCdate(String cdate) {
		this.cdate = cdate;
	}

	public String getCprice() {
		return cprice;
	}

	public void setCprice(String cprice) {
		this.cprice = cprice;
	}

	public String getShelf() {
		return shelf;
	}

	public void setShelf(String shelf) {
		this.shelf = shelf;
	}

	public String getMbarcode() {
		return mbarcode;
	}

	public void setMbarcode(String mbarcode) {
		this.mbarcode = mbarcode;
	}
	public boolean isAdded() {
		return added;
	}

	public void setAdded(boolean added) {
		this.added = added;
	}

	public String getDiscount() {
		return discount;
	}
	
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getFromStore() {
		return fromStore;
	}
	public void setFromStore(String fromStore) {
		this.fromStore = fromStore;
	}
	public String getHuman() {
		return human;
	}
	public void setHuman(String human) {
		this.human = human;
	}
	public String getItemID() {
		return itemID;
	}
	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getQty() {
		return qty;
	}
	public void setQty(String qty) {
		this.qty = qty;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Two beans are equal when their barcodes are equal, or both null, whatever their other fields
	 * hold; the getClass check means a subclass instance never equals a plain one.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final Version1DelegateBean other = (Version1DelegateBean) obj;
		if ((this.barcode == null) ? (other.barcode != null) : !this.barcode
				.equals(other.barcode)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Mixes in only the barcode, to stay consistent with equals; a null barcode gives 23 * 7 =
		// 161.
		int hash = 7;
		hash = 23 * hash + (this.barcode != null ? this.barcode.hashCode() : 0);
		return hash;
	}

	@Override
	public String toString() {
		// A null barcode prints as an empty string, while other null parts print as "null" through
		// string concatenation.
		return getType()+", "+getLabel()+", "+getStyle() +" for "+getHuman()+"Barcode: "+(getBarcode() == null?"":getBarcode());
	}
	
	
}

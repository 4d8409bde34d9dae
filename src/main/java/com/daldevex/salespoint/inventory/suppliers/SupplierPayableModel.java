/*
 * Pairs a supplier id with a total payable amount. Both values are set only in the constructor and
 * are read through getters; there are no setters.
 */
package com.daldevex.salespoint.inventory.suppliers;

public class SupplierPayableModel {
	
	private Long supplierId;
	private Long totalPayable;
	
	public SupplierPayableModel(Long supplierId, Long totalPayable) {
		this.supplierId=supplierId;
		this.totalPayable=totalPayable;
	}


	/**
	 * @return the supplierId
	 */
	public Long getSupplierId() {
		return supplierId;
	}


	/**
	 * @return the totalPayable
	 */
	public Long getTotalPayable() {
		return totalPayable;
	}

	
}

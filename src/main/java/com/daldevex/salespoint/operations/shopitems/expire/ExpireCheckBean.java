/*
 * Holds one item's id, expiry date and creation date as a serializable value, built through a
 * constructor-expression query; its fields are set only by the constructor.
 */
package com.daldevex.salespoint.operations.shopitems.expire;

import java.io.Serializable;
import java.util.Date;

public final class ExpireCheckBean implements Serializable {
	private Long itemId;
	private Date expireDate;
	private Date creationDate;

	public ExpireCheckBean(Long itemId, Date expireDate, Date creationDate) {
		this.itemId = itemId;
		this.expireDate = expireDate;
		this.creationDate = creationDate;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public Long getItemId() {
		return itemId;
	}

}

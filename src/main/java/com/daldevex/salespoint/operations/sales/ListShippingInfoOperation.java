/*
 * Loads every SalesShippingInfo row, with no filter or ordering, through the shared read-list
 * base.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.SalesShippingInfo;

import java.util.List;

import javax.persistence.EntityManager;

public class ListShippingInfoOperation extends AbstractReadListOperation<SalesShippingInfo> {

	@Override
	public List<SalesShippingInfo> performBusiness(EntityManager em) throws Exception {
		return getQuery(em, "SELECT s FROM SalesShippingInfo s").getResultList();
	}

}

package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

/**
 * Average markup over all unit prices, as a percentage of the selling price.
 */
public class CalculateAverageMarkupOperation extends AbstractReadDataOperation<Double>{

	@Override
	public Double performBusiness(EntityManager em) throws Exception{
		// Only rows with a positive cost and a selling price above cost are included, which also
		// keeps the divisor above zero.
		Double average=(Double) getQuery(em, "SELECT AVG((u.sellingPrice - u.costPrice) / u.sellingPrice) FROM UnitPrice u WHERE u.sellingPrice > u.costPrice AND u.costPrice > 0 AND u.sellingPrice > 0").getSingleResult();
		// With no matching rows the average is null, and 0.0 is returned.
		if(average==null)
			return 0.0;
		return average*100.0;
	}
	
	
}

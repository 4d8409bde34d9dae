/*
 * Lists every distinct cost price of UnitPrice, smallest first, converted to whole units by
 * dropping the last two digits, and keeps those whose text contains the search string, or all of
 * them when the search is empty.
 */
package com.daldevex.salespoint.operations.humantype;

import com.daldevex.data.operations.search.basic.SimpleSearchOperation;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

public class ListAllCostUnitPricesOperation extends SimpleSearchOperation {

	public ListAllCostUnitPricesOperation(String search) {
		super(search);
	}

	@Override
	public List<String> performBusiness(EntityManager em) throws Exception {
		List<String> priceStr = new ArrayList<String>();
		
		String qql = "SELECT DISTINCT(p.costPrice) FROM UnitPrice p ORDER BY p.costPrice ASC" ;
		
			
			
			List<Long> prices = getQuery(em,qql)
			.getResultList();
			for( Long long1 : prices){
				String block = String.valueOf(this.getBlockValue(long1));
				if( getSearch().equalsIgnoreCase("")){
					priceStr.add(block);
				}else{
					if( block.contains(getSearch())){
						priceStr.add(block);
					}
				}
			}
		
		return priceStr;
	}
	
	private Long getBlockValue(Long total){
		// Subtracts the remainder below 100 and then divides: 12345 gives coin 45 and block 123.
		return (total-getCoinValue(total))/100;
	}
	
	public Long getCoinValue(Long total){
		// The remainder is taken on the int value, and a negative remainder becomes 0, so -150
		// yields coin 0 and block -1.
		Long m = (long) (total.intValue()%100);
		if( m < 0){
			return 0l;
		}
		return m;
	}

}

/*
 * Turns a typed price into a lower bound and returns, as whole-unit strings, the distinct cost
 * prices of UnitPrice rows whose priceSum is at least that bound and whose whole-unit text
 * contains the digits typed. Empty input, input containing a comma, or input of two characters or
 * fewer returns an empty list without querying.
 */
package com.daldevex.salespoint.operations.humantype;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.search.basic.SimpleSearchOperation;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

public class ListAllUnitCostPricesOperation extends SimpleSearchOperation {

	public ListAllUnitCostPricesOperation(String search) {
		super(search);
	}

	@Override
	public List<String> performBusiness(EntityManager em) throws Exception {
		List<String> priceStr = new ArrayList<String>();
		Global.log(this,"Search Price: "+getSearch());
		
		if(getSearch().equalsIgnoreCase("")){
			return priceStr;
		}
		if( getSearch().contains(",") || getSearch().length() <= 2 ){
			return priceStr;
		}
		Long compare = 0L;
			try{
				// Punctuation is removed before parsing and the result is scaled by 100, so
				// "1.500" becomes 1500 and compare becomes 150000; if parsing fails, compare stays
				// 0 and every priceSum passes the bound.
				compare = Long.parseLong(getSearch().replaceAll("\\p{Punct}", ""));
				compare = compare*100;
			}catch(Exception e){
				
			}
			
			String qql = "SELECT DISTINCT(p.costPrice) FROM UnitPrice p WHERE p.priceSum >= :compare";
			
			List<Long> prices = getQuery(em,qql)
			.setParameter("compare", compare).getResultList();
			for( Long long1 : prices){
				// Drops the last two digits as getBlockValue does, e.g. a cost price of 150050
				// becomes block 1500, which contains "1500" and is kept.
				String block = String.valueOf(this.getBlockValue(long1));
				if( getSearch().equalsIgnoreCase("")){
					priceStr.add(block);
				}else{
					// search is never empty by this point, so only this branch runs: the block
					// text must contain the search with punctuation removed.
					if( block.contains(getSearch().replaceAll("\\p{Punct}", ""))){
						priceStr.add(block);
					}
				}
			}
		
		return priceStr;
	}
	
	private Long getBlockValue(Long total){
		return (total-getCoinValue(total))/100;
	}
	
	public Long getCoinValue(Long total){
		Long m = (long) (total.intValue()%100);
		if( m < 0){
			return 0l;
		}
		return m;
	}

}

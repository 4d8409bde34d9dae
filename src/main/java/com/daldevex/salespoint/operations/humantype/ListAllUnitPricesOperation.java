/*
 * Follows the same steps as the cost-price search, but returns the distinct priceSum values
 * themselves, so the bound and the listed values come from the same column. Empty input, input
 * with a comma, or input of two characters or fewer returns an empty list before any query.
 */
package com.daldevex.salespoint.operations.humantype;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.search.basic.SimpleSearchOperation;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

public class ListAllUnitPricesOperation  extends SimpleSearchOperation {

	public ListAllUnitPricesOperation(String search) {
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
				// For "2,50" the comma check has already returned; for "2.50" punctuation removal
				// gives 250 and compare 25000, and unparsable text leaves compare at 0.
				compare = Long.parseLong(getSearch().replaceAll("\\p{Punct}", ""));
				compare = compare*100;
			}catch(Exception e){
				
			}
			
			String jpql = "SELECT DISTINCT(p.priceSum) FROM UnitPrice p WHERE p.priceSum >= :compare";
			
			List<Long> prices = getQuery(em,jpql)
			.setParameter("compare", compare).getResultList();
			for( Long price : prices){
				String block = String.valueOf(this.getBlockValue(price));
				if( getSearch().equalsIgnoreCase("")){
					priceStr.add(block);
				}else{
					// search is non-empty here, so a block is kept only when its text contains the
					// search with its punctuation removed.
					if( block.contains(getSearch().replaceAll("\\p{Punct}", ""))){
						priceStr.add(block);
					}
				}
			}
		
		return priceStr;
	}
	
	private Long getBlockValue(Long total){
		// A priceSum of 25075 has coin 75 and block 250, which contains the search digits "250"
		// and is kept.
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

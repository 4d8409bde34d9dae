/*
 * Builds a store account id by appending a day counter from AtomicDayCounterOperation to a global
 * shop id, taking the first ShopInfo's shopId when none was given.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopInfo;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class StoreAccountIDGenerator extends
	AbstractReadDataOperation<String>{
	
	private final ShopAccountType accType;
	private final String globalShopIdStr;
	
	public StoreAccountIDGenerator(
			final String globalShopIdStr,
			final  ShopAccountType accType){

		this.accType = accType;
		this.globalShopIdStr = globalShopIdStr;
	}

	@Override
	public String performBusiness(EntityManager em) throws Exception {
		String globalShopId = this.globalShopIdStr;
		// The counter is fetched before the shop id is resolved, so the fallback lookup follows
		// it.
		final String padded = new 
		AtomicDataCounterOperation.AtomicDayCounterOperation(new Date())
		.performBusiness(em);
		
		// With a null id, the first listed ShopInfo supplies it; an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		if(globalShopId==null){
			final List<ShopInfo> sifList = new ListAllShopInfoOperation().performBusiness(em);
			ShopInfo si = sifList.get(0);
			if(si!=null){
				globalShopId = si.getShopId();
			}
		}
		// Plain concatenation, for example shop id S1 and counter 0042 give S10042.
		return globalShopId+padded;
	}

}

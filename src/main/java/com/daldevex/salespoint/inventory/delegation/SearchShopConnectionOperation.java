/*
 * Searches shop connections with a free-text term matched as a substring against name, address,
 * email, push id and admin mobile number. Results come back newest entry first.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.utils.AppUtils;

import java.util.List;

import javax.persistence.EntityManager;

public class SearchShopConnectionOperation extends AbstractReadListOperation<ShopConnection> {
	private String search;
	
	public SearchShopConnectionOperation(String search) {
		this.search = search;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<ShopConnection> performBusiness(EntityManager em)
			throws Exception {
           
            // Stripping separators from the search text
            search = search.replaceAll(";", "").replaceAll(",", "");

            // Each field gets its own form of the term: raw for the name, upper case for the
            // address, lower case for the email and the push id, and AppUtils.toSentence for the
            // mobile number. Any one match includes the row. Semicolons and commas were stripped
            // from the term first, and the field keeps the stripped text.
            List<ShopConnection> clist = getQuery(em,  "SELECT c FROM ShopConnection c WHERE "
                    +""
                    + "c.shopName LIKE :a1 OR c.shopAddress LIKE :a2 "
                    + "OR c.shopEmailAddress LIKE :a3 OR c.storePushId LIKE :a4 "
                    + "OR c.shopAdminMobileNo LIKE :a5 ORDER BY c.entryTime DESC")
                    .setParameter("a1", "%" + search + "%")
                    .setParameter("a2", "%" + search.toUpperCase()+ "%")
                    .setParameter("a3", "%" + search.toLowerCase()+ "%")
                    .setParameter("a4", "%" + search.toLowerCase()+ "%")
                    .setParameter("a5", "%" + AppUtils.toSentence(search)+ "%").
                    getResultList();

	    return clist;
		
	}

}

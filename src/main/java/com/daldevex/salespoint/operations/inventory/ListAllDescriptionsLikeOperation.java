/*
 * Searches item descriptions containing the search text. The whole search string is upper-cased
 * and wrapped in wildcards, so "blue shirt" matches on "%BLUE SHIRT%".
 */
package com.daldevex.salespoint.operations.inventory;

import com.daldevex.data.operations.search.basic.SimpleSearchOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;

public class ListAllDescriptionsLikeOperation extends SimpleSearchOperation {

    public ListAllDescriptionsLikeOperation(String search) {
        super(search);
        
    }

    @Override
    public List<String> performBusiness(EntityManager em) throws Exception {
        
        List<String> blocks = new ArrayList<String>();
        
        // Splits the search on whitespace and then on punctuation, skipping empty pieces.
        final String[] subs = getSearch().split("\\p{Space}");
        for (String string : subs) {
            if(string.equalsIgnoreCase("")){
                continue;
            }
            blocks.addAll(Arrays.asList(string.split("\\p{Punct}")));
        }
        
        
        // The stored description is compared as is, with no DISTINCT, so repeated descriptions
        // come back once per item.
        return (List<String>) getQuery(em, "SELECT s.itemDescription FROM ShopItem s WHERE s.itemDescription LIKE :search")
                .setParameter("search", "%" + getSearch().toUpperCase() + "%").getResultList();
        
        
    }
    
    
}

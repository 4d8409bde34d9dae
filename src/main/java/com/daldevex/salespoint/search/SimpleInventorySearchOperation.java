/*
 * A catch-all search intelligence that holds a free-text search. In performBusiness it splits the
 * text into words and pairs each word with two named LIKE conditions, one on cacheDesc and one on
 * itemDescription, collecting them in tokenBuf, paramlist and tokenMap.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public class SimpleInventorySearchOperation extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence {

    private String search;

    public SimpleInventorySearchOperation(String search) {
        this.search = search;
    }

    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // Splits on any single punctuation character or any run of whitespace, so 'red, shirt'
        // gives red, an empty token and shirt; the empty token is skipped below.
        String[] tokens = search.split("\\p{Punct}|\\p{Space}+");
        StringBuilder tokenBuf = new StringBuilder();
        List<String> paramlist = new ArrayList<String>();
        Map<String, String> tokenMap = new HashMap<String, String>();
        int p = 0;
        for (String string : tokens) {
            if (!string.trim().isEmpty()) {
                // Each word takes two consecutive names, p1 and p2 for the first word and p3 and
                // p4 for the second, both mapped to the raw word.
                p++;
                String tkp1 = "p" + p;
                paramlist.add(tkp1);
                tokenBuf.append("s.cacheDesc LIKE :").append(tkp1).append(" OR ");
                tokenMap.put(tkp1,string);

                
                p++;
                tkp1 = "p" + p;
                paramlist.add(tkp1);
                tokenBuf.append("s.itemDescription LIKE :").append(tkp1).append(" OR ");
                tokenMap.put(tkp1, string);
            }
        }
        return null;
    }

    /**
     * Always true, so when it is registered after others in a registry it takes any search they
     * decline.
     */
    public boolean matchIntelligence(String pattern) {
        return true;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public AbstractReadListOperation getResultView() {
        return this;
    }
}

/*
 * Runs a free-text search over sales packs by turning the search string into a JPQL query with
 * named parameters, built at run time. performBusiness splits the text into tokens. Each token
 * must match at least one of four text fields: item description, type, cache description or item
 * tag. Every token must match for a pack to qualify. The search text comes from the constructor or
 * setSearch and must be set before performBusiness runs.
 */
package com.daldevex.salespoint.audit.outgoing;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.search.HABasicSearchIntelligence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class SearchSalesPackDataOperation extends AbstractReadListOperation<SalesPack> implements HABasicSearchIntelligence<SalesPack> {
    @Override
    public boolean matchIntelligence(String search) {
        // Accepts every search string, so this operation never turns a query down.
        return true;
    }

    public AbstractReadListOperation<SalesPack> getResultView() {
        // The operation is its own result view: callers run it directly to get the list.
        return this;
    }

    private String search;

    public SearchSalesPackDataOperation(String search) {
        this.search=search;        
    }
    public SearchSalesPackDataOperation() {
    }

    @Override
    public void setSearch(String search) {
        this.search=search;
    }
    
    @Override
    public List<SalesPack> performBusiness(EntityManager em) throws Exception {
        // Splits on each single punctuation character or each run of whitespace, so "red box"
        // gives ["red","box"] but "a, b" gives ["a","","b"]; an empty token becomes the pattern
        // "%%", which matches any non-null field.
        String[] tokens=search.split("\\p{Punct}|\\p{Space}+");
        StringBuilder tokenBuf=new StringBuilder();
        List<String> paramlist=new ArrayList<String>();
        Map<String, String> tokenMap=new HashMap<String, String>();
        tokenBuf.append("SELECT DISTINCT(s) FROM SalesPack s ");
        tokenBuf.append(" WHERE ");
        // Counter shared by all tokens so parameter names stay unique across groups: two tokens
        // produce p1 to p8.
        int p=0;
        tokenBuf.append("( ");
        for (String string : tokens) {
            tokenBuf.append("( ");
            String tkp2="p"+(++p);
            paramlist.add(tkp2);
            tokenBuf.append("s.itemDescription LIKE :").append(tkp2).append(" OR ");
            tokenMap.put(tkp2,string);
            
            String tkp3="p"+(++p);
            paramlist.add(tkp3);
            tokenBuf.append("s.type LIKE :").append(tkp3).append(" OR ");
            tokenMap.put(tkp3,string);
            
            String tkp8="p"+(++p);
            paramlist.add(tkp8);
            tokenBuf.append("s.cacheDesc LIKE :").append(tkp8).append(" OR ");
            tokenMap.put(tkp8,string);
            
            String tkp9="p"+(++p);
            paramlist.add(tkp9);
            tokenBuf.append("s.itemTag LIKE :").append(tkp9).append(" ");
            // The item tag pattern is upper-cased while the other three fields use the token as
            // typed.
            tokenMap.put(tkp9,string.toUpperCase());
            
            tokenBuf.append(") AND ");
        }
        // closes the trailing AND of the last token group
        tokenBuf.append(" s.type IS NOT NULL )");
        
                
        // Newest exit time first, so the 100-row cap below keeps the most recent matches.
        Query q=getQuery(em,tokenBuf.toString()+ " ORDER BY s.exitTime DESC");
        for (String string : paramlist) {
            // Wraps every bound value in % on both sides, giving a substring match for each field.
            q.setParameter(string,"%"+tokenMap.get(string)+"%");      
        }        
        return q.setMaxResults(100).getResultList();
    }
    
    
}

/*
 * Finds delegate operations for a free-text search. It splits the text into tokens and builds a
 * JPQL query in which every token must match the freight number, the branch code, or the barcode
 * or description of one of the operation's transfer items. As a HABasicSearchIntelligence, it
 * accepts any pattern and returns itself as the result view. setSearch lets one instance be
 * reused.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.search.HABasicSearchIntelligence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class SearchTransferOrderDataOperation extends AbstractReadListOperation<DelegateOps> 
        implements HABasicSearchIntelligence<DelegateOps>{
	private String search;
	
	public SearchTransferOrderDataOperation(String search) {
		this.search = search;
	}

    public SearchTransferOrderDataOperation() {    }

    
    @Override
	public boolean matchIntelligence(String pattern) {
		return true;
	}

    public AbstractReadListOperation<DelegateOps> getResultView() {
       return this;
      
    }
	
        

        @Override
        public void setSearch(String search){
            this.search = search;
        }
        
	@Override
	public List<DelegateOps> performBusiness(EntityManager em)
			throws Exception {
            // Splits on any single punctuation character or any run of whitespace. For example,
            // C100-abc gives the tokens C100 and abc.
            String [] tokens = search.split("\\p{Punct}|\\p{Space}+");
            StringBuilder tokenBuf = new StringBuilder();
            List<String> paramlist = new ArrayList<String>();
            Map<String, String> tokenMap = new HashMap<String, String>();

            // The inner join drops operations that have no transfer items. DISTINCT collapses the
            // one row per item that the join produces.
            tokenBuf.append("SELECT DISTINCT(s) FROM DelegateOps s JOIN s.transferItems i ");
            tokenBuf.append(" WHERE ");
            int p = 0;

           tokenBuf.append("( ");
            for (String string: tokens){
                tokenBuf.append("( ");

                p++;
                String tkp2 = "p" + p;
                paramlist.add(tkp2);

                // Each token adds four OR-ed LIKE tests under numbered parameters, so tokens a and
                // b use p1 to p4 and p5 to p8. Only the description value is upper-cased.
                tokenBuf.append("s.freightNo LIKE :").append(tkp2).append(" OR ");
                tokenMap.put(tkp2, string);

                p++;
                String tkp3 = "p" + p;
                paramlist.add(tkp3);
                tokenBuf.append("s.branchCode LIKE :").append(tkp3).append(" OR ");
                tokenMap.put(tkp3, string);


                p++;
                String tkp8 = "p" + p;
                paramlist.add(tkp8);
                tokenBuf.append("i.barcode LIKE :").append(tkp8).append(" OR ");
                tokenMap.put(tkp8, string);

                p++;
                String tkp9 = "p" + p;
                paramlist.add(tkp9);
                tokenBuf.append("i.itemDescription LIKE :").append(tkp9);
                tokenMap.put(tkp9, string.toUpperCase());
                tokenBuf.append(") AND ");
            }
            // Closes the chain after the last AND and also requires a non-null freight number.
            tokenBuf.append(" s.freightNo IS NOT NULL )");

            
            Query q = getQuery(em, tokenBuf.toString() + " ORDER BY s.delegationDate DESC");
            for (String string: paramlist){
                q.setParameter(string, "%" + tokenMap.get(string) + "%");
            }
            // Every value is wrapped in % wildcards. At most 100 operations come back, latest
            // delegation date first.
            return q.setMaxResults(100).getResultList();
		
	}

        

       


}

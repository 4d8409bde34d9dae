package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.search.HABasicSearchIntelligence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Free-text search over purchase orders. performBusiness splits the search text into tokens and
 * builds JPQL in which each token must match at least one of six order, item or supplier fields
 * (OR within a token, AND across tokens). Every field gets its own named parameter bound as a
 * substring LIKE pattern, and up to 100 distinct orders come back, most recently updated first.
 * matchIntelligence accepts every pattern and getResultView returns this operation itself.
 */
public class SearchPurchaseOrderDataOperation extends AbstractReadListOperation<StoreOrder> implements HABasicSearchIntelligence<StoreOrder> {

    private String search;

    public SearchPurchaseOrderDataOperation(String search) {
        this.search = search;
    }

    /**
     * Leaves search null, so setSearch must be called before performBusiness.
     */
    public SearchPurchaseOrderDataOperation() {

    }

    @Override
    public boolean matchIntelligence(String pattern) {
        return true;
    }

    public AbstractReadListOperation<StoreOrder> getResultView() {
        return this;
    }

    @Override
    public void setSearch(String search) {
        this.search = search;
    }

    @Override
    public List<StoreOrder> performBusiness(EntityManager em) throws Exception {

        // Splits on any single punctuation mark or a run of whitespace. Adjacent separators such
        // as ", " produce an empty token, which matches any non-null field.
        String[] tokens = this.search.split("\\p{Punct}|\\p{Space}+");
        StringBuilder tokenBuf = new StringBuilder();

        List<String> paramlist = new ArrayList<>();

        Map<String, String> tokenMap = new HashMap<>();
        // Orders without ordered items or without a supplier are excluded by the inner joins.
        // DISTINCT removes repeats caused by several matching items.
        tokenBuf.append("SELECT DISTINCT(s) FROM StoreOrder s JOIN s.orderedItems i JOIN s.supplier v ");
        tokenBuf.append(" WHERE ");
        // Six parameters per token: the first token uses p1 to p6, the second p7 to p12.
        int p = 0;
        tokenBuf.append("( ");
        for (String string : tokens) {
            tokenBuf.append("( ");

            //reference
            p++;
            String tkp2 = "p" + p;
            paramlist.add(tkp2);
            tokenBuf.append("s.orderRef LIKE :").append(tkp2).append(" OR ");
            tokenMap.put(tkp2, string);

            p++;
            String tkp3 = "p" + p;
            paramlist.add(tkp3);
            tokenBuf.append("s.orderBatchNo LIKE :").append(tkp3).append(" OR ");
            tokenMap.put(tkp3, string);

            //if string exists in items
            p++;
            String tkp8 = "p" + p;
            paramlist.add(tkp8);
            tokenBuf.append("i.itemTag LIKE :").append(tkp8).append(" OR ");
            tokenMap.put(tkp8, string);
//sales order line
            p++;
            String tkp8i = "p" + p;
            paramlist.add(tkp8i);
            tokenBuf.append("v.salesOrderMobileLine LIKE :").append(tkp8i).append(" OR ");
            tokenMap.put(tkp8i, string);
//business name
            p++;
            String tkp8j = "p" + p;
            paramlist.add(tkp8j);
            tokenBuf.append("v.businessName LIKE :").append(tkp8j).append(" OR ");
            tokenMap.put(tkp8j, string);

            p++;
            String tkp9 = "p" + p;
            paramlist.add(tkp9);
            tokenBuf.append("i.itemDescription LIKE :").append(tkp9);
            // Only the item description is matched against the upper-cased token.
            tokenMap.put(tkp9, string.toUpperCase());

            // The trailing AND is closed by the orderRef IS NOT NULL clause, which also drops
            // orders without a reference.
            tokenBuf.append(") AND ");

        }
        tokenBuf.append(" s.orderRef IS NOT NULL )");

        Query q = getQuery(em, tokenBuf.toString() + " ORDER BY s.lastUpdatedTime DESC");
        for (String string : paramlist) {

            // Each bound value is the token wrapped in %, giving a substring match.
            q.setParameter(string, "%" + tokenMap.get(string) + "%");

        }
        List<StoreOrder> res = q.setMaxResults(100).getResultList();

        System.out.println("Results: " + res);

        return res;
    }

}

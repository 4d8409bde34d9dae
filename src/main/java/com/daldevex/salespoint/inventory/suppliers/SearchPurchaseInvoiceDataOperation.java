package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.search.HABasicSearchIntelligence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Free-text search over purchase invoices. performBusiness splits the search text into tokens and
 * builds JPQL in which each token must match at least one of seven invoice, item or supplier
 * fields (OR within a token, AND across tokens). Every field gets its own named parameter bound as
 * a substring LIKE pattern, and up to 100 distinct invoices come back, most recently updated
 * first. matchIntelligence accepts every pattern and getResultView returns this operation itself.
 */
public class SearchPurchaseInvoiceDataOperation extends AbstractReadListOperation<StoreSupply> implements HABasicSearchIntelligence<StoreSupply> {

    private String search;

    public SearchPurchaseInvoiceDataOperation(String search) {
        this.search = search;
    }

    /**
     * Leaves search null, so setSearch must be called before performBusiness, which splits the
     * string.
     */
    public SearchPurchaseInvoiceDataOperation() {

    }

    @Override
    public boolean matchIntelligence(String pattern) {
        return true;
    }

    public AbstractReadListOperation<StoreSupply> getResultView() {
        return this;
    }

    @Override
    public void setSearch(String search) {
        this.search = search;
    }

    @Override
    public List<StoreSupply> performBusiness(EntityManager em) throws Exception {

        // Splits on any single punctuation mark or a run of whitespace. Example: "abc, def" gives
        // "abc", "" and "def". An empty token becomes "%%" and matches any non-null field.
        String[] tokens = this.search.split("\\p{Punct}|\\p{Space}+");
        StringBuilder tokenBuf = new StringBuilder();

        List<String> paramlist = new ArrayList<>();

        Map<String, String> tokenMap = new HashMap<>();
        // Inner joins mean invoices without items or without a supplier never match. DISTINCT
        // stops an invoice from repeating once per matching item.
        tokenBuf.append("SELECT DISTINCT(s) FROM StoreSupply s JOIN s.supplyItems i JOIN s.supplier v ");
        tokenBuf.append(" WHERE ");
        // p numbers parameters across all tokens: the first token uses p1 to p7, the second p8 to
        // p14.
        int p = 0;
        tokenBuf.append("( ");
        for (String string : tokens) {
            tokenBuf.append("( ");

            //reference
            p++;
            String tkp2 = "p" + p;
            paramlist.add(tkp2);
            tokenBuf.append("s.supplyReference LIKE :").append(tkp2).append(" OR ");
            tokenMap.put(tkp2, string);

            p++;
            String tkp3 = "p" + p;
            paramlist.add(tkp3);
            tokenBuf.append("s.supplyTitle LIKE :").append(tkp3).append(" OR ");
            tokenMap.put(tkp3, string);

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
            tokenBuf.append("i.itemDescription LIKE :").append(tkp9).append(" OR ");
            // Description and supply number are matched with the upper-cased token, while the
            // other fields use it as typed.
            tokenMap.put(tkp9, string.toUpperCase());

            p++;
            String tkp_10 = "p" + p;
            paramlist.add(tkp_10);
            tokenBuf.append("s.supplyNo LIKE :").append(tkp_10);
            tokenMap.put(tkp_10, string.toUpperCase());

            // Every token group ends in AND. The closing supplyReference IS NOT NULL clause
            // completes that AND and keeps only invoices that have a reference.
            tokenBuf.append(") AND ");

        }
        tokenBuf.append(" s.supplyReference IS NOT NULL )");

        Query q = getQuery(em, tokenBuf.toString() + " ORDER BY s.lastUpdatedTime DESC");
        for (String string : paramlist) {

            // Wrapping the token in % on both sides makes each LIKE a substring match.
            q.setParameter(string, "%" + tokenMap.get(string) + "%");

        }
        // Capped at 100 rows after ordering, so only the 100 most recently updated matches are
        // returned.
        List<StoreSupply> res = q.setMaxResults(100).getResultList();

        System.out.println("Results: " + res);

        return res;
    }

}

/*
 * Lists up to 100 sales of one customer, newest first, where every token of the search text
 * appears in at least one customer, cart-item or cart-number field. setSearch must run before
 * performBusiness. performBusiness splits the text into tokens and gives each token nine named
 * LIKE parameters joined by OR. It ANDs the token groups and closes with the customer-id
 * condition. matchIntelligence accepts any text.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ListSalesTransactionForCustomerIntelligence extends AbstractReadListOperation<Sales> implements HABasicSearchIntelligence<Sales> {

    public ListSalesTransactionForCustomerIntelligence(Customer customer) {
        this.customer = customer;
    }
    private Customer customer;
    private String searchl;

    @Override
    public void setSearch(String search) {
        searchl = search;

    }

    @Override
    public List<Sales> performBusiness(EntityManager em) throws Exception {
        // Splits on a single punctuation mark or a run of whitespace. "john,0722" gives [john,
        // 0722]. Two punctuation marks in a row leave an empty token in between, and that token's
        // parameters become "%%".
        String tokens[] = searchl.split("\\p{Punct}|\\p{Space}+");
        StringBuilder tokenBuf = new StringBuilder();
        List<String> paramlist = new ArrayList<String>();
        Map<String, String> tokenMap = new HashMap<String, String>();
        // The join over cartItems gives one row per cart item, and DISTINCT keeps each sale only
        // once.
        tokenBuf.append("SELECT DISTINCT(s) FROM Sales s JOIN s.cartItems i JOIN s.customer c");
        tokenBuf.append(" WHERE ");
        // The counter runs on across tokens, so token k uses p(9k-8) to p(9k); two tokens give p1
        // to p18.
        int p = 0;
        tokenBuf.append("( ");
        for (String string : tokens) {

            tokenBuf.append("( ");
            String tkp2, tkp3, tkp4, tkp5, tkp6, tkp8, tkp9, tkp_10, tkp_11;
            p++;
            tkp2 = "p" + p;
            paramlist.add(tkp2);
            tokenBuf.append("c.customerName LIKE :").append(tkp2).append(" OR ");
            tokenMap.put(tkp2, string);

            p++;
            tkp3 = "p" + p;
            paramlist.add(tkp3);
            tokenBuf.append("c.mobilePhone LIKE :").append(tkp3).append(" OR ");
            tokenMap.put(tkp3, string);

            p++;
            tkp4 = "p" + p;
            paramlist.add(tkp4);
            tokenBuf.append("c.mobileOtherPhone LIKE :").append(tkp4).append(" OR ");
            tokenMap.put(tkp4, string);

            p++;
            tkp5 = "p" + p;
            paramlist.add(tkp5);
            tokenBuf.append("c.dabarSHCardNo LIKE :").append(tkp5).append(" OR ");
            tokenMap.put(tkp5, string);

            p++;
            tkp6 = "p" + p;
            paramlist.add(tkp6);
            tokenBuf.append("c.emailAddress LIKE :").append(tkp6).append(" OR ");
            tokenMap.put(tkp6, string);

            p++;
            tkp8 = "p" + p;
            paramlist.add(tkp8);
            tokenBuf.append("i.barcode LIKE :").append(tkp8).append(" OR ");
            tokenMap.put(tkp8, string);

            p++;
            tkp9 = "p" + p;
            paramlist.add(tkp9);
            tokenBuf.append("i.itemDescription LIKE :").append(tkp9).append(" OR ");
            // Only the item-description value is upper-cased; every other field is compared with
            // the token as typed.
            tokenMap.put(tkp9, string.toUpperCase());

            p++;
            tkp_10 = "p" + p;
            paramlist.add(tkp_10);
            tokenBuf.append("c.customerName LIKE :").append(tkp_10).append(" OR ");
            tokenMap.put(tkp_10, string);

            p++;
            tkp_11 = "p" + p;
            paramlist.add(tkp_11);
            tokenBuf.append("s.cartNumber LIKE :").append(tkp_11);
            tokenMap.put(tkp_11, string);
            // Each token group ends with AND, which the customer-id condition after the loop
            // always completes.
            tokenBuf.append(") AND ");
        }
        tokenBuf.append(" c.id=:cid )");

        Query q = getQuery(em, tokenBuf.toString() + " ORDER BY s.salesOriginTime DESC");
        for (String string : paramlist) {
            // Each value is wrapped in % so that LIKE tests for containment.
            q.setParameter(string, "%" + tokenMap.get(string) + "%");

        }
        q.setParameter("cid", customer.getId());
        return q.setMaxResults(100).getResultList();
    }

    @Override
    public boolean matchIntelligence(String pattern) {
        return true;
    }

    public AbstractReadListOperation<Sales> getResultView() {
        return this;
    }
}

/*
 * Runs a free-text search over ShopExpense. The search string is split into tokens, and each token
 * becomes a bracketed group of seven OR-ed tests. Six are LIKE matches on voucher reference,
 * description, class of expense, tracing id, poster info and bank account number, and one is an
 * equality test on amount. Groups are joined with AND, so a row must match every token in at least
 * one field. Parameter names are generated in step with the query text and bound afterwards from
 * two maps. The nested BySupplier builds the same groups but limits rows to one supplier instead
 * of requiring a tracing id.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.Supplier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class SearchShopExpenseRecordsOperation extends AbstractReadListOperation<ShopExpense> {

    private String search;

    public SearchShopExpenseRecordsOperation(String search) {
        this.search = search;
    }

    @Override
    public List<ShopExpense> performBusiness(EntityManager em) throws Exception {
        // Splits on any single punctuation character or run of whitespace: "rent, 500" gives
        // "rent", "" and "500", and the empty token adds a group bound to "%%".
        String[] tokens = search.split("\\p{Punct}|\\p{Space}+");
        StringBuilder tokenBuf = new StringBuilder();
        // paramlist keeps each generated name in creation order; tokenMap holds the raw token for
        // LIKE parameters and amountMap the converted number for the amount parameter.
        List<String> paramlist = new ArrayList<String>();
        Map<String, String> tokenMap = new HashMap<String, String>();
        Map<String, Long> amountMap = new HashMap<String, Long>();
        tokenBuf.append("SELECT s FROM ShopExpense s ");
        tokenBuf.append(" WHERE ");
        // p is incremented before each name, so the first token uses p1 to p7, the second p8 to
        // p14, and no name repeats within a query.
        int p = 0;
        tokenBuf.append("( ");
        for (String string : tokens) {
            tokenBuf.append("( ");
            p++;
            String tkp2 = "p" + p;
            paramlist.add(tkp2);
            tokenBuf.append("s.voucherReference LIKE :").append(tkp2).append(" OR ");
            tokenMap.put(tkp2, string);
            p++;
            String tkp3 = "p" + p;
            paramlist.add(tkp3);
            tokenBuf.append("s.description LIKE :").append(tkp3).append(" OR ");
            tokenMap.put(tkp3, string);
            p++;
            String tkp4 = "p" + p;
            paramlist.add(tkp4);
            tokenBuf.append("s.classOfExpense LIKE :").append(tkp4).append(" OR ");
            tokenMap.put(tkp4, string);
            p++;
            String tkp5 = "p" + p;
            paramlist.add(tkp5);
            tokenBuf.append("s.tracingId LIKE :").append(tkp5).append(" OR ");
            tokenMap.put(tkp5, string);

            //Amount
            p++;
            String tkp6 = "p" + p;
            paramlist.add(tkp6);
            // The token is also compared as a number, so "500" can match an expense of exactly 500
            // even when no text field contains it.
            Long sellP = CommonMathsUtil.convertStringToLong(string);
            amountMap.put(tkp6, sellP);
            tokenBuf.append("s.amount = :").append(tkp6).append(" OR ");

            //poster
            p++;
            String tkp8 = "p" + p;
            paramlist.add(tkp8);
            tokenBuf.append("s.posterInfo LIKE :").append(tkp8).append(" OR ");
            tokenMap.put(tkp8, string);

            //bank nos
            p++;
            String tkp_11 = "p" + p;
            paramlist.add(tkp_11);
            // The last test has no trailing OR, so the group can be closed with ") AND " below.
            tokenBuf.append("s.bankAccNo LIKE :").append(tkp_11);
            tokenMap.put(tkp_11, string);

            tokenBuf.append(") AND ");
        }
        // Closes the outer bracket and absorbs the AND left by the last group; for "rent 500" the
        // query reads ( (tests on p1..p7) AND (tests on p8..p14) AND s.tracingId IS NOT NULL ).
        tokenBuf.append(" s.tracingId IS NOT NULL )");
        Query q = getQuery(em, tokenBuf.toString() + " ORDER BY s.postedDate DESC");
        //PERFORM PARAMETER BINDING
        for (String string : paramlist) {
            // Every token is bound as a contains-match, for example "%rent%", except amounts, which
            // are bound as numbers.
            q.setParameter(string, amountMap.containsKey(string) ? amountMap.get(string) : "%" + tokenMap.get(string) + "%");
        }
        // Only the 100 most recently posted matches are returned.
        return q.setMaxResults(100).getResultList();
    }

    /**
     * Same token search as the enclosing class, but restricted to expenses whose customerId equals
     * the supplier's store account number, without the tracing id condition.
     */
    public static class BySupplier extends AbstractReadListOperation<ShopExpense> {

        private String search;
        private Supplier supplier;

        public BySupplier(String search, Supplier supplier) {
            this.search = search;
            this.supplier = supplier;
        }

        @Override
        public List<ShopExpense> performBusiness(EntityManager em) throws Exception {
            // The splitting and the seven-test groups copy the enclosing class, so a change to the
            // searched fields must be made in both places.
            String[] tokens = search.split("\\p{Punct}|\\p{Space}+");
            StringBuilder tokenBuf = new StringBuilder();
            List<String> paramlist = new ArrayList<String>();
            Map<String, String> tokenMap = new HashMap<String, String>();
            Map<String, Long> amountMap = new HashMap<String, Long>();
            tokenBuf.append("SELECT s FROM ShopExpense s ");
            tokenBuf.append(" WHERE ");

            int p = 0;
            tokenBuf.append("( ");
            for (String string : tokens) {
                tokenBuf.append("( ");
                p++;
                String tkp2 = "p" + p;
                paramlist.add(tkp2);
                tokenBuf.append("s.voucherReference LIKE :").append(tkp2).append(" OR ");
                tokenMap.put(tkp2, string);
                p++;
                String tkp3 = "p" + p;
                paramlist.add(tkp3);
                tokenBuf.append("s.description LIKE :").append(tkp3).append(" OR ");
                tokenMap.put(tkp3, string);
                p++;
                String tkp4 = "p" + p;
                paramlist.add(tkp4);
                tokenBuf.append("s.classOfExpense LIKE :").append(tkp4).append(" OR ");
                tokenMap.put(tkp4, string);
                p++;
                String tkp5 = "p" + p;
                paramlist.add(tkp5);
                tokenBuf.append("s.tracingId LIKE :").append(tkp5).append(" OR ");
                tokenMap.put(tkp5, string);

                //Amount
                p++;
                String tkp6 = "p" + p;
                paramlist.add(tkp6);
                Long sellP = CommonMathsUtil.convertStringToLong(string);
                amountMap.put(tkp6, sellP);
                tokenBuf.append("s.amount = :").append(tkp6).append(" OR ");

                //poster
                p++;
                String tkp8 = "p" + p;
                paramlist.add(tkp8);
                tokenBuf.append("s.posterInfo LIKE :").append(tkp8).append(" OR ");
                tokenMap.put(tkp8, string);

                //bank nos
                p++;
                String tkp_11 = "p" + p;
                paramlist.add(tkp_11);
                tokenBuf.append("s.bankAccNo LIKE :").append(tkp_11);
                tokenMap.put(tkp_11, string);
                tokenBuf.append(") AND ");
            }

            // The supplier filter takes the place of the closing condition and absorbs the last
            // AND.
            tokenBuf.append(" s.customerId=:sid )");
            Query q = getQuery(em, tokenBuf.toString() + " ORDER BY s.postedDate DESC");
            //PERFORM PARAMETER BINDING
            for (String string : paramlist) {
                q.setParameter(string, amountMap.containsKey(string) ? amountMap.get(string) : "%" + tokenMap.get(string) + "%");
            }

            // sid is bound on its own because it is not in paramlist.
            q.setParameter("sid", supplier.getStoreAccountNo());
            return q.setMaxResults(100).getResultList();
        }

    }
}

/*
 * Runs read-only queries over Customer rows. Each query is a nested operation whose
 * performBusiness receives an EntityManager and builds its JPQL through the inherited getQuery.
 * Two of them are free-text searches: one returns full Customer entities after first trying a
 * card-number lookup, and the other returns SimpleCustomer projections, one query per
 * punctuation-separated part. The rest list, page or count customers. Apart from the projection
 * search and the type lookup, they keep only rows whose salesCustProxy is null or false. Paging
 * values set in constructors are read back through getStartIndex and getTotalCount when the query
 * runs.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.salespoint.entities.Customer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class CustomerManagement {

    /**
     * Matches customers against every token of the search text across names, phones, email,
     * address, reference and card number. The search field must be non-null before performBusiness
     * runs, because it is split without a check.
     */
    public static final class SearchCustomersBasicRecords extends AbstractReadListOperation<Customer> {

        private String search;

        public SearchCustomersBasicRecords(String search) {
            this.search = search;
        }

        public String getSearch() {
            return search;
        }

        public void setSearch(String search) {
            this.search = search;
        }

        @Override
        public List<Customer> performBusiness(EntityManager em) throws Exception {
            // Splits on each single punctuation character or on runs of whitespace, so "red-tea
            // shop" gives the tokens red, tea and shop. Each token later becomes its own AND-ed
            // group, so a customer must match every token somewhere.
            String[] tokens = search.split("\\p{Punct}|\\p{Space}+");
            StringBuilder tokenBuf = new StringBuilder();
            List<String> paramlist = new ArrayList<String>();
            Map<String, String> tokenMap = new HashMap<String, String>();

            // Holds only the card-number hit below; the token query returns its own list directly.
            Set<Customer> results = new TreeSet<>();

            // The whole, unsplit search text is tried first as a card number. A hit short-circuits
            // and returns a one-element list without building the token query.
            LoadCustomerWithReferenceOperation.LoadCustomerWithCardNoOperation load =
                new LoadCustomerWithReferenceOperation.LoadCustomerWithCardNoOperation(search);
            Customer cc1 = load.performBusiness(em);
            if (cc1 != null) {
                results.add(cc1);
                return new ArrayList<Customer>(results);
            }
            // The finished text has the shape SELECT s FROM Customer s WHERE ( (group for token 1)
            // AND (group for token 2) AND proxy condition ).
            tokenBuf.append("SELECT s FROM Customer s ");
            tokenBuf.append(" WHERE ");
            // p numbers the named parameters across all tokens. Each token consumes 17 of them, so
            // the first token uses p1 to p17 and the second uses p18 to p34.
            int p = 0;
            tokenBuf.append("( ");
            for (String string : tokens) {
                tokenBuf.append("( ");
                p++;
                String tkp1 = "p" + p;
                // paramlist keeps the binding order and tokenMap holds the raw value for each
                // name; the % wrapping is added only when binding.
                paramlist.add(tkp1);
                tokenBuf.append("s.customerName LIKE :").append(tkp1);
                tokenBuf.append(" OR ");
                tokenMap.put(tkp1, string);

                p++;
                String tkp2 = "p" + p;
                paramlist.add(tkp2);
                tokenBuf.append("s.customerName LIKE :").append(tkp2).append(" OR ");
                // Upper- and lower-case variants are matched as well as the text as typed, so a
                // value stored all in capitals or all in lower case still matches mixed-case
                // input.
                tokenMap.put(tkp2, string.toUpperCase());

                p++;
                String tkp2a = "p" + p;
                paramlist.add(tkp2a);
                tokenBuf.append("s.customerName LIKE :").append(tkp2a).append(" OR ");
                tokenMap.put(tkp2a, string.toLowerCase());

                //firstname
                p++;
                String ftkp1 = "p" + p;
                paramlist.add(ftkp1);
                tokenBuf.append("s.firstname LIKE :").append(ftkp1);
                tokenBuf.append(" OR ");
                tokenMap.put(ftkp1, string);

                p++;
                String ftkp2 = "p" + p;
                paramlist.add(ftkp2);
                tokenBuf.append("s.firstname LIKE :").append(ftkp2).append(" OR ");
                tokenMap.put(ftkp2, string.toUpperCase());

                p++;
                String ftkp2a = "p" + p;
                paramlist.add(ftkp2a);
                tokenBuf.append("s.firstname LIKE :").append(ftkp2a).append(" OR ");
                tokenMap.put(ftkp2a, string.toLowerCase());

                //lastname
                p++;
                String ltkp1 = "p" + p;
                paramlist.add(ltkp1);
                tokenBuf.append("s.lastname LIKE :").append(ltkp1);
                tokenBuf.append(" OR ");
                tokenMap.put(ltkp1, string);

                p++;
                String ltkp2 = "p" + p;
                paramlist.add(ltkp2);
                tokenBuf.append("s.lastname LIKE :").append(ltkp2).append(" OR ");
                tokenMap.put(ltkp2, string.toUpperCase());

                p++;
                String ltkp2a = "p" + p;
                paramlist.add(ltkp2a);
                tokenBuf.append("s.lastname LIKE :").append(ltkp2a).append(" OR ");
                tokenMap.put(ltkp2a, string.toLowerCase());

                // Mobile phone and reference number are matched only in upper case. The other
                // phone, the contact address and the card number are matched only as typed.
                p++;
                String tkp3 = "p" + p;
                paramlist.add(tkp3);
                tokenBuf.append("s.mobilePhone LIKE :").append(tkp3).append(" OR ");
                tokenMap.put(tkp3, string.toUpperCase());

                p++;
                String tkp4 = "p" + p;
                paramlist.add(tkp4);
                tokenBuf.append("s.mobileOtherPhone LIKE :").append(tkp4).append(" OR ");
                tokenMap.put(tkp4, string);

                p++;
                String tkp5 = "p" + p;
                paramlist.add(tkp5);
                tokenBuf.append("s.emailAddress LIKE :").append(tkp5).append(" OR ");
                tokenMap.put(tkp5, string);

                p++;
                String tkp6 = "p" + p;
                paramlist.add(tkp6);
                tokenBuf.append("s.emailAddress LIKE :").append(tkp6).append(" OR ");
                tokenMap.put(tkp6, string.toLowerCase());

                p++;
                String tkp7 = "p" + p;
                paramlist.add(tkp7);
                tokenBuf.append("s.emailAddress LIKE :").append(tkp7).append(" OR ");
                tokenMap.put(tkp7, string.toUpperCase());

                p++;
                String tkp8 = "p" + p;
                paramlist.add(tkp8);
                tokenBuf.append("s.contactAddress LIKE :").append(tkp8).append(" OR ");
                tokenMap.put(tkp8, string);

                p++;
                String tkp9 = "p" + p;
                paramlist.add(tkp9);
                tokenBuf.append("s.referenceNo LIKE :").append(tkp9).append(" OR ");
                tokenMap.put(tkp9, string.toUpperCase());

                p++;
                String tkp_11 = "p" + p;
                paramlist.add(tkp_11);
                // The card-number condition is the last one in the group and has no trailing OR,
                // so the closing parenthesis can follow directly.
                tokenBuf.append("s.dabarSHCardNo LIKE :").append(tkp_11);
                tokenMap.put(tkp_11, string);

                // Every group ends with AND; the proxy condition appended after the loop takes up
                // the last one.
                tokenBuf.append(") AND ");
            }
            // If split yields no tokens, as with a search made only of punctuation, the WHERE
            // reduces to this proxy filter alone.
            tokenBuf.append(" (s.salesCustProxy IS NULL OR s.salesCustProxy = :cv) ) ");

            Query q = getQuery(em, tokenBuf.toString() + " ORDER BY s.customerName ASC");

            // Binds each name in the order it was generated and wraps the stored value as %value%
            // for a substring match; for the token abc, p2 gets %ABC%.
            for (String string : paramlist) {
                q.setParameter(string, "%" + tokenMap.get(string) + "%");
            }
            // cv is bound to false, so rows whose salesCustProxy is null or false are kept.
            q.setParameter("cv", false);
            return new ArrayList<Customer>(q.getResultList());
        }
    }

    /**
     * Returns id, name and mobile projections. It runs one query per punctuation-separated part
     * and appends the results in part order, so a customer matching two parts appears twice.
     */
    public static final class SearchSimpleCustomersBasicRecords extends
        AbstractReadListOperation<SimpleCustomer> {

        private String search;

        public SearchSimpleCustomersBasicRecords(String search) {
            this.search = search;
        }

        public String getSearch() {
            return search;
        }

        public void setSearch(String search) {
            this.search = search;
        }

        @Override
        public List<SimpleCustomer> performBusiness(EntityManager em) throws Exception {
            // Splits only on punctuation, not on whitespace, so "abc def" stays one part and is
            // searched as a whole phrase.
            String[] parts = search.split("\\p{Punct}");
            List<SimpleCustomer> results = new ArrayList<SimpleCustomer>();
            for (String partQry : parts) {
                // Overwrites the search field with the current part, so getSearch and
                // capitalize2(search) below both see that part; after the loop the field holds the
                // last part.
                setSearch(partQry);
                // The name is tried as typed, lower-cased, upper-cased and through capitalize2.
                // Mobile, email and address are tried as typed, and referenceNo must equal the
                // part exactly, without wildcards.
                List<SimpleCustomer> partresults =
                    getQuery(em,
                    "SELECT NEW com.daldevex.salespoint.operations.customer.SimpleCustomer(c.id,c.customerName,c.mobilePhone) FROM Customer c WHERE c.customerName LIKE :a1 OR c.customerName LIKE :a2 OR c.customerName LIKE :a3 OR c.customerName LIKE :a4 OR c.mobilePhone LIKE :a5 OR c.emailAddress LIKE :a6 OR c.contactAddress LIKE :a7 OR c.referenceNo =:refId ORDER BY c.customerName ASC")
                    .setParameter("a1", "%" + getSearch() + "%")
                    .setParameter("a2", "%" + getSearch().toLowerCase() + "%")
                    .setParameter("a3", "%" + getSearch().toUpperCase() + "%")
                    .setParameter("a4",
                        "%" + CommonDataUtils.capitalize2(search) + "%")
                    .setParameter("a5", "%" + getSearch() + "%").setParameter("a6",
                    "%" + getSearch() + "%").setParameter("a7",
                    "%" + getSearch() + "%").setParameter("refId",
                    getSearch()).getResultList();
                results.addAll(partresults);
            }
            return results;
        }
    }

    public static class ListCustomerIdsOperation extends AbstractReadListOperation<Customer> {

        public ListCustomerIdsOperation() {
            // performBusiness below runs its own fixed query text and takes only the start index
            // and total count from these settings.
            setWhereCondition("c.customerName IS NOT NULL");
            setOrder(AbstractReadDataOperation.Ordering.DESC);
            setOrderingStr("c.lastUpdatedTime");
            setStartIndex(0);
            // The default page is the first 1000 rows.
            setTotalCount(1000);
        }

        public ListCustomerIdsOperation(Integer pmax) {
            setWhereCondition("c.customerName IS NOT NULL");
            setOrder(AbstractReadDataOperation.Ordering.DESC);
            setOrderingStr("c.lastUpdatedTime");
            setStartIndex(0);
            // pmax becomes the page size passed to setMaxResults.
            setTotalCount(pmax);
        }

        @Override
        public List<Customer> performBusiness(EntityManager em) throws Exception {
            // Returns non-proxy customers, most recently updated first, starting at getStartIndex
            // and taking at most getTotalCount rows.
            return getQuery(em,
                "SELECT c FROM Customer c WHERE c.salesCustProxy IS NULL OR c.salesCustProxy = :cv ORDER BY c.lastUpdatedTime DESC").
                setParameter("cv", false).setFirstResult(getStartIndex()).setMaxResults(
                getTotalCount()).getResultList();
        }
    }

    /**
     * Uses the same settings and query as ListCustomerIdsOperation(pmax), but offers no default
     * page size.
     */
    public static class ListRecentCustomerIdsOperation extends AbstractReadListOperation<Customer> {

        public ListRecentCustomerIdsOperation(Integer pmax) {
            setWhereCondition("c.customerName IS NOT NULL");
            setOrder(AbstractReadDataOperation.Ordering.DESC);
            setOrderingStr("c.lastUpdatedTime");
            setStartIndex(0);
            setTotalCount(pmax);
        }

        @Override
        public List<Customer> performBusiness(EntityManager em) throws Exception {
            return getQuery(em,
                "SELECT c FROM Customer c WHERE c.salesCustProxy IS NULL OR c.salesCustProxy = :cv ORDER BY c.lastUpdatedTime DESC").
                setParameter("cv", false).setFirstResult(getStartIndex()).setMaxResults(
                getTotalCount()).getResultList();
        }
    }

    public static class UpdatedSynched extends AbstractReadListOperation<Customer> {

        @Override
        public List<Customer> performBusiness(EntityManager em) throws Exception {
            // Returns at most 200 non-proxy customers whose synchedOnline is null or false. The
            // query has no ORDER BY, so when more than 200 rows qualify, the database decides
            // which ones come back.
            return getQuery(em,
                "SELECT c FROM Customer c WHERE (c.salesCustProxy IS NULL OR c.salesCustProxy = :cv) AND  "
                + " (c.synchedOnline IS NULL OR c.synchedOnline = :state) ").setParameter(
                "state", false).setParameter("cv", false).setFirstResult(0).setMaxResults(200).getResultList();
        }
    }

    public static class CountCustomerDataOperation extends CountingDataOperation {

        public CountCustomerDataOperation() {
            setWhereCondition("c.customerName IS NOT NULL");
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // JPQL COUNT yields a Long, so the cast holds; only customers whose salesCustProxy is
            // null or false are counted.
            return Long.class.cast(
                getQuery(em,
                "SELECT COUNT(c.id) FROM Customer c WHERE c.salesCustProxy IS NULL OR c.salesCustProxy = :cv").
                setParameter("cv", false).getSingleResult());
        }
    }

    public static class ListCustomerWithTypeOperation extends AbstractReadListOperation<Customer> {

        private final String param;
        private final String value;

        public ListCustomerWithTypeOperation(Integer pmax, String param, String value) {
            setWhereCondition("c.customerName IS NOT NULL");
            setOrder(AbstractReadDataOperation.Ordering.ASC);
            setOrderingStr("c.customerName");
            setStartIndex(0);
            setTotalCount(pmax);
            this.param = param;
            this.value = value;
        }

        @Override
        public List<Customer> performBusiness(EntityManager em) throws Exception {
            // param is spliced into the query text as an attribute path of Customer, so it must
            // name one, while value is bound as :type. The start index and total count from the
            // constructor page the result, and the query has no ORDER BY.
            return getQuery(em,
                "SELECT c FROM Customer c WHERE c." + param + "= :type").setParameter(
                "type", value).setFirstResult(getStartIndex()).setMaxResults(getTotalCount()).
                getResultList();
        }
    }
}

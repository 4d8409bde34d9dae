/*
 * Searches sales either by free text or by date range, returning the matches ordered by sales
 * time. The constructors fix the search text, date bounds, optional user and sort direction, and
 * performBusiness reads them once. An empty search text selects the date-range query, narrowed to
 * the user's own sales unless the user is a manager or admin. Any other text is split into tokens,
 * and each token becomes seven LIKE conditions on cart, customer and item fields, all joined by
 * OR. These conditions are bound as numbered named parameters.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

/**
 * Used to get a list of sales that match the patternString
 */
public class GlobalSearchSalesOperations extends AbstractReadListOperation<Sales>{

    /**
     * Free-text pattern; empty selects the date query, so it must not be null because
     * performBusiness calls split and isEmpty on it.
     */
    private final String search;
    private final Date startDate;
    private final Date endDate;
    /**
     * Optional user; when set and not a manager or admin, the date query returns only sales whose
     * salesPerson has this user's id.
     */
    private UserKeys user;
    /**
     * Requested direction; performBusiness accepts only ASC (any case) and treats every other
     * value, null included, as DESC.
     */
    private String sortOrder;

    /**
     * These first two constructors widen the dates to whole days and default to newest first, e.g.
     * start and end on the same date cover that full day.
     */
    public GlobalSearchSalesOperations(String search, Date startDate, Date endDate) {
        this.search = search;
        this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
        this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
        sortOrder = "DESC";
    }

    public GlobalSearchSalesOperations(String search, Date startDate, Date endDate, UserKeys user) {
        this.search = search;
        this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
        this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
        this.user = user;
        sortOrder = "DESC";
    }

    /**
     * Unlike the first two constructors, this one and the next use the dates exactly as given,
     * with no widening to day boundaries.
     */
    public GlobalSearchSalesOperations(String search, Date startDate, Date endDate, String sortOrder) {
        this.search = search;
        this.startDate = startDate;
        this.endDate = endDate;
        this.sortOrder = sortOrder;
    }

    public GlobalSearchSalesOperations(String search, Date startDate, Date endDate, UserKeys user, String sortOrder) {
        this.search = search;
        this.startDate = startDate;
        this.endDate = endDate;
        this.user = user;
        this.sortOrder = sortOrder;
    }

    @Override
    public List<Sales> performBusiness(EntityManager em) throws Exception {
       // only a fixed sort direction may go into the query text
       String order = "ASC".equalsIgnoreCase(sortOrder) ? "ASC" : "DESC";
       // Splits on each punctuation character or run of whitespace, e.g. "john 0803" gives two
       // tokens; an empty search still yields one empty token, but its conditions go unused.
       String[] tokens = search.split("\\p{Punct}|\\p{Space}+");
       StringBuilder tokenBuf = new StringBuilder();
       List<String> paramlist = new ArrayList<String>();
       Map<String, String> tokenMap = new HashMap<String, String>();
       // Shared counter across all tokens, so names stay unique: token one uses p1 to p7, token
       // two uses p8 to p14.
       int p = 0;
       // Every condition ends in " OR ", and paramlist and tokenMap receive each name together, so
       // the binding loop later finds a value for every placeholder.
       for (String string : tokens) {
            p++;
            String tkp = "p"+p;
            paramlist.add(tkp);
            tokenBuf.append ( "a.cartNumber LIKE :")
                    .append(tkp).append (" OR ");
            tokenMap.put(tkp, string);                    

            p++;
            tkp = "p"+p;
            paramlist.add(tkp);
            tokenBuf.append ( "a.customerInfo LIKE :")
                    .append(tkp).append (" OR ");
            tokenMap.put(tkp, string);                    

            p++;
            tkp = "p"+p;
            paramlist.add(tkp);
            tokenBuf.append ( "i.itemDescription LIKE :")
                    .append(tkp).append (" OR ");
            tokenMap.put(tkp, string);

            p++;
            tkp = "p"+p;
            paramlist.add(tkp);
            tokenBuf.append ( "i.barcode LIKE :")
                    .append(tkp).append (" OR ");
            tokenMap.put(tkp, string);

            p++;
            tkp = "p"+p;
            paramlist.add(tkp);
            tokenBuf.append ( "c.mobilePhone LIKE :")
                    .append(tkp).append (" OR ");
            tokenMap.put(tkp, string);

            p++;
            tkp = "p"+p;
            paramlist.add(tkp);
            tokenBuf.append ( "c.firstname LIKE :")
                    .append(tkp).append (" OR ");
            tokenMap.put(tkp, string);

            p++;
            tkp = "p"+p;
            paramlist.add(tkp);
            tokenBuf.append ( "c.lastname LIKE :")
                    .append(tkp).append (" OR ");
            tokenMap.put(tkp, string);

        }
        // Closes the trailing OR chain with an exact cart number match, bound to the whole search
        // string as dm.
        tokenBuf.append (" a.cartNumber=:dm");

        if (search.isEmpty()){
            //search with date

            if (user != null && user.getRoleName() != KeyType.MANAGER_KEY && user.getRoleName() != KeyType.ADMIN_KEY) {
                // Reached only for users who are neither manager nor admin; the join on
                // salesPerson keeps only their own sales within the bounds, both inclusive.
                String queryf = "SELECT a FROM Sales a JOIN a.salesPerson u " +
                    " WHERE a.salesDate >= :startdate " +
                    "AND a.salesDate <= :endDate " +
                    "AND u.id=:uid " +
                    " ORDER BY a.salesTime "+order+"";
                    Query q = getQuery(em, queryf);
                q.setParameter("uid", user.getId());
                q.setParameter("startdate",startDate,TemporalType.TIMESTAMP);
                q.setParameter("endDate",endDate,TemporalType.TIMESTAMP);
                List<Sales> results = q.getResultList();
                System.out.println("COmpare Out: "+search+" - "+results+" "+user);
                return  results;
            }else{
                // Used when no user is given or the user is a manager or admin: all sales in the
                // range.
                String queryf = "SELECT a FROM Sales a " +
                    " WHERE a.salesDate >= :startdate " +
                    "AND a.salesDate <= :endDate " +
                    " ORDER BY a.salesTime "+order+"";
                    Query q = getQuery(em, queryf);
                q.setParameter("startdate",startDate,TemporalType.TIMESTAMP);
                q.setParameter("endDate",endDate,TemporalType.TIMESTAMP);
                List<Sales> results = q.getResultList();
                System.out.println("COmpare Out: "+search+" - "+results);
                return  results;
            }

        }else {
            // Inner joins on cartItems and customer, so a sale with no items or no customer cannot
            // match the text search.
            String queryf = "SELECT a FROM Sales a " +
                "JOIN a.cartItems i " +
                "JOIN a.customer c " +
                "WHERE (" + tokenBuf.toString() + ") " +
                " ORDER BY a.salesTime " + order + "";
            Query q = getQuery(em, queryf);
            q.setParameter("dm", search);
            for (String string : paramlist) {
                // Wraps each token in wildcards, e.g. "0803" becomes "%0803%", matching it
                // anywhere inside the field.
                q.setParameter(string, "%" + tokenMap.get(string) + "%");
            }

            List<Sales> results = q.getResultList();
            System.out.println("COmpare Out: " + search + " - " + results);
            return results;
        }
       
    }

}

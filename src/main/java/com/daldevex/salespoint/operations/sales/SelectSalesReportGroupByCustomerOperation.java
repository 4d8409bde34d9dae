/*
 * Totals non-dormant, still-returnable sales per customer id over an inclusive date range, as a
 * list of SalesGroupingObject rows. Every constructor fills the inherited query state: a where
 * clause, DESC ordering, the "s.customer.id" grouping and a Parameter callback that binds each
 * named parameter in that clause. The condition is either fixed, fixed plus one equality filter,
 * or assembled from a map of Sales property paths to values with optional operators and date
 * property. No balance restriction applies. performBusiness runs the configure hook, then executes
 * the SELECT NEW query through the inherited chain.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class SelectSalesReportGroupByCustomerOperation extends DateBasedQueryOperation<SalesGroupingObject> {

    private String variableName;
    private Object variableKey;
    /**
     * Only the no-arg constructor's Parameter reads these fields at bind time. The other
     * constructors bind their captured arguments instead.
     */
    private Date startDate;
    private Date endDate;

    public SelectSalesReportGroupByCustomerOperation() {
        // startDate is still null at this point, so null is what CommonDateUtils receives. The
        // next line then passes the startDate assigned here.
        this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
        this.endDate = CommonDateUtils.endOfTheDayFromMidnight(startDate);
        // The callback below must bind each of date, date2, do and canReturn.
        this.setWhereCondition("s.salesTime >= :date AND s.salesTime <= :date2 AND s.dormant=:do AND s.canInitiateReturn=:canReturn");
        this.setOrder(Ordering.DESC);
        this.setGroupingStr("s." + getGroupingId());
        this.setStartIndex(-1);
        this.setTotalCount(-1);
        // The callback reads the fields when the query is bound, so setStartDate and setEndDate
        // affect this constructor's range.
        this.addParameter(new Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("date", startDate);
                q.setParameter("date2", endDate);
                q.setParameter("canReturn", true);
                q.setParameter("do", false);


            }
        });
    }

    /**
     * Final, so the constructors' calls always get "customer.id". The same value feeds GROUP BY
     * and the first SELECT NEW argument, which JPQL requires to match.
     */
    public final String getGroupingId(){
        return "customer.id";
    }

    /**
     * Both bounds are inclusive and are bound from the final arguments, not from the fields.
     */
    public SelectSalesReportGroupByCustomerOperation(final Date start, final Date end) {
        this.startDate = start;
        this.endDate = end;
        this.setWhereCondition("s.salesTime >= :date AND s.salesTime <= :date2 AND s.dormant=:do AND s.canInitiateReturn=:canReturn");
        this.setOrder(Ordering.DESC);
        this.setGroupingStr("s." + getGroupingId());
        this.setStartIndex(-1);
        this.setTotalCount(-1);
        this.addParameter(new Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("date", start);
                q.setParameter("date2", end);
                q.setParameter("canReturn", true);
                q.setParameter("do", false);


            }
        });
    }

    /**
     * variableName becomes part of the JPQL text, for example "customer.id" gives
     * "s.customer.id=:vv", and must therefore be a valid Sales path. vv is bound to variableValue.
     */
    public SelectSalesReportGroupByCustomerOperation(final Date start, final Date end, final String variableName, final Object variableValue) {
        this.startDate = start;
        this.endDate = end;
        this.variableName = variableName;
        this.variableKey = variableValue;

        this.setWhereCondition("s.salesTime >= :date AND s.salesTime <= :date2 AND s.dormant=:do AND s.canInitiateReturn=:canReturn" +
                " AND s." + variableName + "=:vv");
        this.setOrder(Ordering.DESC);
        this.setGroupingStr("s." + getGroupingId());
        this.setStartIndex(-1);
        this.setTotalCount(-1);
        this.addParameter(new Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("date", start);
                q.setParameter("date2", end);
                q.setParameter("canReturn", true);
                q.setParameter("do", false);
                q.setParameter("vv", variableValue);


            }
        });
    }

    /**
     * This and the next two constructors fill in null for operandMap and "salesTime" for the date
     * property where they are not given.
     */
    public SelectSalesReportGroupByCustomerOperation(Date start, Date end, Map<String, Object> complexQueryMap) {
        this(start, end, complexQueryMap, null, "salesTime");
    }

    public SelectSalesReportGroupByCustomerOperation(Date start, Date end, Map<String, Object> complexQueryMap, String dateVariable) {
        this(start, end, complexQueryMap, null, dateVariable);
    }


    public SelectSalesReportGroupByCustomerOperation(Date start, Date end, Map<String, Object> complexQueryMap, Map<String, String> operandMap) {
        this(start, end, complexQueryMap, operandMap, "salesTime");
    }

    /**
     * A null complexQueryMap throws at keySet(). The clause text is built once here, while map
     * values are read only when the query is bound.
     */
    public SelectSalesReportGroupByCustomerOperation(final Date start, final Date end, final Map<String, Object> complexQueryMap, Map<String, String> operandMap, String dateVariable) {
        this.startDate = start;
        this.endDate = end;
        final Set<String> params = complexQueryMap.keySet();
        StringBuilder buffer = new StringBuilder();
        final Map<String, String> variableKeyMap = new HashMap<String, String>();
        for (String param : params) {
            String operand = "=";
            // "=" is used unless operandMap has an entry for this path.
            if (operandMap != null) {
                operand = operandMap.get(param);
                if (operand == null) {
                    operand = "=";
                }
            }
            // Gives a parameter name without dots or whitespace: "store.Name" becomes
            // "store_name".
            String key = param.toLowerCase().replaceAll("\\p{Space}", "").replace('.', '_');
            // Each clause ends in " AND ", so the dormant clause appended next completes the
            // expression.
            buffer.append("s.").append(param).append(" " + operand + " :").append(key).append(" AND ");
            variableKeyMap.put(param, key);
        }
        //add the dormant variable
        buffer.append("s.dormant=:do ");

        System.out.println("Query Bufer: " + buffer);


        // For {customer.id=7}, the result is "s.salesTime >= :date AND s.salesTime <= :date2 AND
        // s.canInitiateReturn=:canReturn AND s.customer.id = :customer_id AND s.dormant=:do ".
        String whereConditionBuffer = "s." + dateVariable + " >= :date AND s." + dateVariable + " <= :date2 AND s.canInitiateReturn=:canReturn AND " + buffer.toString();
        this.setWhereCondition(whereConditionBuffer);
        this.setOrder(Ordering.DESC);
        this.setGroupingStr("s." + getGroupingId());
        this.setStartIndex(-1);
        this.setTotalCount(-1);
        this.addParameter(new Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("date", start);
                q.setParameter("date2", end);
                q.setParameter("canReturn", true);
                q.setParameter("do", false);
                // This binds each value under the normalised name stored for its path, matching
                // the placeholders built above.
                for (String param : params) {
                    String key = variableKeyMap.get(param);
                    Object value = complexQueryMap.get(param);
                    System.out.println("adding " + key + " " + value);
                    q.setParameter(key, value);
                }
            }
        });
    }

    /**
     * An empty, overridable hook run at the start of performBusiness.
     */
    public void configure(EntityManager em) {
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public List<SalesGroupingObject> performBusiness(EntityManager em) throws Exception {
        configure(em);
        
        //create the reuired query
        String qryStr = "SELECT NEW com.daldevex.salespoint.operations.sales.SalesGroupingObject(s." + getGroupingId() + ",SUM(s.salesAggregate),SUM(s.totalDiscount),SUM(s.balance),SUM(s.totalSubTotalAmount),SUM(s.totalPaidPlusChange),SUM(s.totalAmountPaid) ,COUNT(s.id)) FROM Sales s ";
        // The eight SELECT NEW values, the key followed by six sums and the row count, must match
        // a SalesGroupingObject constructor in order. The inherited chain joins that text with the
        // stored condition and grouping and runs it on em.
        List<SalesGroupingObject> rs = start(qryStr).condition().grouping().query(em).getResultList();

        return rs;
    }
}

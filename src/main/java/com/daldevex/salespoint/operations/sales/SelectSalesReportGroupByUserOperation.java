/*
 * Builds a JPQL report that totals sales per salesperson id between two dates, one
 * SalesGroupingObject per salesperson. Each constructor moves the dates to day boundaries, writes
 * a where clause over the Sales alias "s", sets descending order and grouping on the salesperson
 * id, and registers a parameter callback that binds the clause's named parameters. The callback
 * reads the startDate and endDate fields when the query runs, so setStartDate and setEndDate take
 * effect if called before performBusiness. Every variant keeps only rows with dormant false and
 * canInitiateReturn true.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

public class SelectSalesReportGroupByUserOperation extends DateBasedQueryOperation<SalesGroupingObject>{
    private String variableName;
    private Object variableKey;
    private Date startDate;
    private Date endDate;

    /**
     * Used both for the grouping string and as the first select item in performBusiness, so the
     * grouped expression and the selected key are always the same path.
     */
    public String getGroupingId(){ return "salesPerson.id"; }

    public SelectSalesReportGroupByUserOperation() {
        startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
        endDate =  CommonDateUtils.endOfTheDayFromMidnight(startDate);
        setWhereCondition("s.salesTime >= :date AND s.salesTime <= :date2 AND s.dormant=:do AND s.canInitiateReturn=:canReturn");
        setOrder(AbstractReadDataOperation.Ordering.DESC);
        setGroupingStr("s."+ getGroupingId());
        setStartIndex(-1);
        setTotalCount(-1);
        // Each placeholder in the clause above (date, date2, do, canReturn) gets its value here;
        // TIMESTAMP binding keeps the time part, so the day-boundary times take part in the
        // comparison.
        addParameter(new AbstractReadDataOperation.Parameter(){

            @Override
            public void updateQuery(Query q) {
                q.setParameter("date",startDate, TemporalType.TIMESTAMP);
                q.setParameter("date2",endDate, TemporalType.TIMESTAMP);
                q.setParameter("canReturn",true);
                q.setParameter("do",false);
            }
            
        });
    }

    public SelectSalesReportGroupByUserOperation(Date start, Date end) {
        startDate = CommonDateUtils.beginningOfTheDayFromMidnight(start);
        endDate =  CommonDateUtils.endOfTheDayFromMidnight(end);
        // Unlike the no-argument form, this clause also drops sales with no salesperson, so no
        // group ends up with a null key.
        setWhereCondition("s.salesTime >= :date AND s.salesTime <= :date2 AND s.dormant=:do AND s.canInitiateReturn=:canReturn AND s."+ getGroupingId() +" IS NOT NULL");
        setOrder(AbstractReadDataOperation.Ordering.DESC);
        setGroupingStr("s."+ getGroupingId());
        setStartIndex(-1);
        setTotalCount(-1);
        addParameter(new AbstractReadDataOperation.Parameter(){

            @Override
            public void updateQuery(Query q) {
                q.setParameter("date",startDate,TemporalType.TIMESTAMP);
                q.setParameter("date2",endDate,TemporalType.TIMESTAMP);
                q.setParameter("canReturn",true);
                q.setParameter("do",false);
            }
            
        });
    }

    public SelectSalesReportGroupByUserOperation(Date start, Date end, String variableName, final Object variableValue) {
        startDate = CommonDateUtils.beginningOfTheDayFromMidnight(start);
        endDate =  CommonDateUtils.endOfTheDayFromMidnight(end);
        this.variableName = variableName;
        this.variableKey = variableValue;
        // variableName is concatenated into the text as a path on the Sales alias, e.g.
        // "customer.id" gives "s.customer.id=:vv", while its value is bound separately as vv.
        setWhereCondition("s.salesTime >= :date AND s.salesTime <= :date2 AND s.dormant=:do AND s.canInitiateReturn=:canReturn AND s."+ variableName + "=:vv");
        setOrder(AbstractReadDataOperation.Ordering.DESC);
        setGroupingStr("s."+ getGroupingId());
        setStartIndex(-1);
        setTotalCount(-1);
        addParameter(new AbstractReadDataOperation.Parameter(){

            @Override
            public void updateQuery(Query q) {
                q.setParameter("date",startDate);
                q.setParameter("date2",endDate);
                q.setParameter("canReturn",true);
                q.setParameter("do",false);
                q.setParameter("vv",variableValue);
            }
            
        });
    }

    /**
     * The delegating forms pass a null operand map, so every condition uses "=", and the ones
     * without a dateVariable filter on salesTime.
     */
    public SelectSalesReportGroupByUserOperation(Date start, Date end, Map<String,Object> complexQueryMap) {
        this(start,end,complexQueryMap,null,"salesTime");
    }

    public SelectSalesReportGroupByUserOperation(Date start, Date end, Map<String,Object> complexQueryMap, String dateVariable) {
        this(start,end,complexQueryMap,null,dateVariable);
    }

    public SelectSalesReportGroupByUserOperation(Date start, Date end, Map<String,Object> complexQueryMap,Map<String,String> operandMap) {
        this(start,end,complexQueryMap,operandMap,"salesTime");
    }

    /**
     * Each map entry becomes one condition on the Sales alias, e.g. {"customer.id"=7} with
     * operands {"customer.id"=">="} gives "s.customer.id >= :customer_id AND ", and the value 7 is
     * bound later under customer_id.
     */
    public SelectSalesReportGroupByUserOperation(Date start, Date end, final Map<String,Object> complexQueryMap, final Map<String,String> operandMap, String dateVariable) {
        startDate = CommonDateUtils.beginningOfTheDayFromMidnight(start);
        endDate =  CommonDateUtils.endOfTheDayFromMidnight(end);
        final Set<String> params = complexQueryMap.keySet();
        StringBuilder buffer = new StringBuilder();
        final Map<String,String> variableKeyMap = new HashMap<String, String>();
        for(String param:params){
            // "=" is the operand when no operand map is given or it has no entry for this param.
            String operand = "=";
            if(operandMap!=null){
                operand = operandMap.get(param);
                if(operand==null)
                    operand="=";
            }
            // Placeholder name is the param lowercased with whitespace removed and dots replaced by
            // underscores, e.g. "Cart Number" becomes "cartnumber"; params that differ only in case
            // or spaces share one placeholder.
            String key = param.toLowerCase().replaceAll("\\p{Space}", "").replace('.', '_');
            buffer.append("s.").append(param).append(" "+operand+" :").append(key).append(" AND ");
            variableKeyMap.put(param,key);
        }
        // The fixed dormant condition closes the clause, so the last entry's trailing " AND "
        // always has a right-hand side; an empty map leaves only the date, return and dormant
        // conditions.
        buffer.append("s.dormant=:do ");
        System.out.println("Query Bufer: "+buffer);
        // dateVariable is concatenated into the clause, so it must name a date attribute of Sales.
        setWhereCondition("s."+dateVariable+" >= :date AND s."+dateVariable+" <= :date2 AND s.canInitiateReturn=:canReturn AND "+ buffer);
        setOrder(AbstractReadDataOperation.Ordering.DESC);
        setGroupingStr("s."+ getGroupingId());
        setStartIndex(-1);
        setTotalCount(-1);
        addParameter(new AbstractReadDataOperation.Parameter(){

            @Override
            public void updateQuery(Query q) {
                q.setParameter("date",startDate);
                q.setParameter("date2",endDate);
                q.setParameter("canReturn",true);
                q.setParameter("do",false);
                // Walks the same key set as the constructor loop and uses the placeholder recorded
                // there, so each condition gets the value stored under its own entry in
                // complexQueryMap.
                for(String param:params){
                    //fetching the key
                    String key = variableKeyMap.get(param);
                    //fetching the value
                    Object value = complexQueryMap.get(param);
                    //setting the parameters
                    System.out.println("adding "+key+" "+value);
                    q.setParameter(key,value);
                }
            }
            
        });
    }
    
    
    /**
     * Empty hook that performBusiness calls before building the query.
     */
    public void configure(EntityManager em){
        
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * Stores the date as given, without the end-of-day adjustment the constructors apply.
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * Stores the date as given, without the start-of-day adjustment the constructors apply.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
   
    
    /**
     * SELECT NEW needs a SalesGroupingObject constructor taking the salesperson id, six sums and
     * the count in this order; sums and count cover each salesperson's rows that pass the where
     * clause, giving one element per distinct id.
     */
    @Override
    public List<SalesGroupingObject> performBusiness(EntityManager em) throws Exception {
        configure(em);

        String qryStr = "SELECT NEW com.daldevex.salespoint.operations.sales.SalesGroupingObject(s."+ getGroupingId() +",SUM(s.salesAggregate),"
                + "SUM(s.totalDiscount),SUM(s.balance),SUM(s.totalSubTotalAmount),SUM(s.totalPaidPlusChange),SUM(s.totalAmountPaid) ,COUNT(s.id)) FROM Sales s ";
        return start(qryStr).condition().grouping().query(em).getResultList();
    }
}

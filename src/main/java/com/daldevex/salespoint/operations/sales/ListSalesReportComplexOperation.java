/*
 * Builds a sales report query whose where clause, ordering and parameter binding are all set up
 * when the object is constructed. Each constructor writes a where condition string, orders by a
 * date property descending, and registers a Parameter callback that binds the named values once
 * the base class has created the query. performBusiness then chains the base builder steps over
 * "SELECT s FROM Sales s". The map-based constructors generate one condition per map entry, with
 * an optional operator per entry, and can filter on a chosen date property instead of salesTime.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.Sales;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

public class ListSalesReportComplexOperation extends DateBasedQueryOperation<Sales> {
	private String variableName;
	private Object variableKey;
	private Date startDate;
	private Date endDate;
	/**
	 * Returned by getResultCounter; it is a separate operation that runs its own COUNT query.
	 */
	private CountSalesQueryOperation counter;

	public ListSalesReportComplexOperation() {
		this.counter = new CountSalesQueryOperation();
		this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
		this.endDate = CommonDateUtils.endOfTheDayFromMidnight(startDate);
		setWhereCondition("s.salesTime >= :date AND s.salesTime <= :date2 AND s.dormant=:do AND s.canInitiateReturn=:canReturn");
		setOrder(AbstractReadDataOperation.Ordering.DESC);
		setOrderingStr("s.salesTime");
		setStartIndex(-1);
		setTotalCount(-1);
		// This callback reads the fields when the query is built, so setStartDate or setEndDate
		// calls made after construction change the bound dates.
		addParameter(new AbstractReadDataOperation.Parameter() {
			public void updateQuery(Query q) {
				q.setParameter("date", ListSalesReportComplexOperation.this.startDate);
				q.setParameter("date2", ListSalesReportComplexOperation.this.endDate);
				q.setParameter("canReturn", true);
				q.setParameter("do", false);
			} 
		});
	}

	public ListSalesReportComplexOperation(Date start, Date end) {
		this.startDate = start;
		this.endDate = end;
		this.counter = new CountSalesQueryOperation(start, end);
		setWhereCondition("s.salesTime >= :date AND s.salesTime <= :date2 AND s.dormant=:do AND s.canInitiateReturn=:canReturn");
		setOrder(AbstractReadDataOperation.Ordering.DESC);
		setOrderingStr("s.salesTime");
		setStartIndex(-1);
		setTotalCount(-1);
		// Unlike the no-argument constructor, this callback captures the constructor arguments, so
		// the setters do not change the bound dates.
		addParameter(new AbstractReadDataOperation.Parameter() {
			public void updateQuery(Query q) {
				q.setParameter("date", start, TemporalType.TIMESTAMP);
				q.setParameter("date2", end, TemporalType.TIMESTAMP);
				q.setParameter("canReturn", true);
				q.setParameter("do", false);
			} 
		});
	}

	public ListSalesReportComplexOperation(Date start, Date end, final String variableName, final Object variableValue) {
		this.startDate = start;
		this.endDate = end;
		this.variableName = variableName;
		this.variableKey = variableValue;
		this.counter = new CountSalesQueryOperation(start, end);
		// variableName is pasted into the condition as a property path of s, while its value is
		// bound separately as :vv.
		setWhereCondition("s.salesTime >= :date AND s.salesTime <= :date2 AND s.dormant=:do AND s.canInitiateReturn=:canReturn AND s." + variableName + "=:vv");
		setOrder(AbstractReadDataOperation.Ordering.DESC);
		setOrderingStr("s.salesTime");
		setStartIndex(-1);
		setTotalCount(-1);
		addParameter(new AbstractReadDataOperation.Parameter() {
			public void updateQuery(Query q) {
				q.setParameter("date", start);
				q.setParameter("date2", end);
				q.setParameter("canReturn", true);
				q.setParameter("do", false);
				q.setParameter("vv", variableValue);
			} 
		});
	}

	public ListSalesReportComplexOperation(Date start, Date end, Map<String, Object> complexQueryMap) {
		// Defaults to plain equality for every entry and filters on salesTime.
		this(start, end, complexQueryMap, null, "salesTime");
	}

	public ListSalesReportComplexOperation(Date start, Date end, Map<String, Object> complexQueryMap, String dateVariable) {
		this(start, end, complexQueryMap, null, dateVariable);
	}

	public ListSalesReportComplexOperation(Date start, Date end, Map<String, Object> complexQueryMap, Map<String, String> operandMap) {
		this(start, end, complexQueryMap, operandMap, "salesTime");
	}

	/**
	 * Each map entry becomes "s.<name> <operator> :<key> AND ", ending with the dormant test; e.g.
	 * {"balance": 0L} with operator ">" gives "s.balance > :balance AND s.dormant=:do".
	 */
	public ListSalesReportComplexOperation(Date start, Date end, Map<String, Object> complexQueryMap, Map<String, String> operandMap, String dateVariable) {
		this.startDate = start;
		this.endDate = end;
		this.counter = new CountSalesQueryOperation(start, end);

		final Set<String> params = complexQueryMap.keySet();
		StringBuilder buffer = new StringBuilder();
		final Map<String, String> variableKeyMap = new HashMap<>();
		for(String param : params) {
			String operand = "=";
			if (operandMap != null){
				// An entry missing from operandMap falls back to "=", as it does when no
				// operandMap is given.
				operand = operandMap.get(param);
				if (operand == null){
					operand = "=";
				}
			}
			// The placeholder is the property name lowercased with all whitespace removed, and it
			// is recorded so the binding callback uses the same name.
			String key = param.toLowerCase().replaceAll("\\p{Space}", "");
			buffer.append("s.").append(param).append(" "+operand+" :").append(key).append(" AND ");
			variableKeyMap.put(param, key);
		}
		buffer.append("s.dormant=:do ");

		System.out.println("Query Bufer: "+buffer);
		// dateVariable sets both the range test and the ordering, so it must name a date property
		// of Sales.
		setWhereCondition("s."+dateVariable+" >= :date AND s."+dateVariable+" <= :date2 AND s.canInitiateReturn=:canReturn AND "+buffer);
		setOrder(AbstractReadDataOperation.Ordering.DESC);
		setOrderingStr("s."+dateVariable);
		setStartIndex(-1);
		setTotalCount(-1);
		addParameter(new AbstractReadDataOperation.Parameter() {
			public void updateQuery(Query q) {
				q.setParameter("date", start);
				q.setParameter("date2", end);
				q.setParameter("canReturn", true);
				q.setParameter("do", false);
				// Binds every map entry under its generated placeholder, reading the value from
				// the map when the query is built.
				for (String param: params) {
					String key = variableKeyMap.get(param);
					Object value = complexQueryMap.get(param);
					System.out.println("adding "+key+" "+value);
					q.setParameter(key, value);
				}
			} 
		});
	}
	
	/**
	 * Empty hook that performBusiness calls before building the query; a subclass can override it
	 * to use the EntityManager first.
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
	public List<Sales> performBusiness(EntityManager em) throws Exception {
		configure(em);
		String qryStr = "SELECT s FROM Sales s ";
		// The base builder steps apply the where condition and descending ordering registered in
		// the constructor, and the Parameter callbacks bind their values.
		return start(qryStr).condition().ordering().query(em).getResultList();
	}

	@Override
	public CountingDataOperation getResultCounter() {
		return counter;
	}

	/**
	 * Counts sales through its own builder chain on "SELECT COUNT(s) FROM Sales s"; its result is
	 * cast to Long.
	 */
	private static final class CountSalesQueryOperation extends CountingDataOperation {
		public CountSalesQueryOperation() {
		}

		// the arguments are not used by the count query
		public CountSalesQueryOperation(Date start, Date end) {
		}

		// the arguments are not used by the count query
		public CountSalesQueryOperation(Date start, Date end, String variableName, Object variableValue) {
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			String qryStr = "SELECT COUNT(s) FROM Sales s ";
			return (Long)start(qryStr).condition().ordering().query(em).getSingleResult();
		}		
	}
}

/*
 * Builds a JPQL query for the ids of Sales rows in a date window, newest first. Only rows that are
 * not dormant and can initiate a return are kept, optionally narrowed by extra property filters.
 * Each constructor fixes the where condition text and the ordering, and registers an anonymous
 * Parameter that binds the named values when the query runs. performBusiness then hands the select
 * clause to the DateBasedQueryOperation builder. Property paths and operators are spliced into the
 * query text only after checkPath and checkOperand accept them.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ListSalesIdsReportComplexOperation extends DateBasedQueryOperation<Long> {

	private String variableName;
	private Object variableKey;
	private Date startDate;
	private Date endDate;
	private CountSalesQueryOperation counter;

	private static final Set<String> COMPARISON_OPERATORS = new HashSet<String>(Arrays.asList(
			"=", "<>", "!=", "<", ">", "<=", ">=", "LIKE", "NOT LIKE", "IN", "NOT IN"));

	/**
	 * Accepts a dot-separated path whose every segment is a Java identifier, e.g. customer.name.
	 * Inputs such as customer..name, name. or cust name throw IllegalArgumentException, because
	 * split with limit -1 keeps the empty segments. Null passes through as null, and the input is
	 * returned untrimmed.
	 */
	private static String checkPath(String path) {
		if (path == null) {
			return null;
		}
		for (String part : path.trim().split("\\.", -1)) {
			if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
				throw new IllegalArgumentException("Invalid property path: " + path);
			}
			for (int i = 1; i < part.length(); i++) {
				if (!Character.isJavaIdentifierPart(part.charAt(i))) {
					throw new IllegalArgumentException("Invalid property path: " + path);
				}
			}
		}
		return path;
	}

	/**
	 * Matching ignores case and collapses runs of whitespace, so " not   like " is accepted as NOT
	 * LIKE, but the original text is what goes into the query. A null operand throws from trim.
	 */
	private static String checkOperand(String operand) {
		String normalized = operand.trim().replaceAll("\\s+", " ").toUpperCase(Locale.ENGLISH);
		if (!COMPARISON_OPERATORS.contains(normalized)) {
			throw new IllegalArgumentException("Invalid comparison operator: " + operand);
		}
		return operand;
	}

	public ListSalesIdsReportComplexOperation() {
		super();
		counter = new CountSalesQueryOperation();
		startDate = CommonDateUtils.beginningOfTheDayFromMidnight(this.startDate);
		endDate = CommonDateUtils.endOfTheDayFromMidnight(this.startDate);

		setWhereCondition("s.salesTime >= :date AND s.salesTime <= :date2 AND s.dormant=:do AND s.canInitiateReturn=:canReturn");
		setOrder(Ordering.DESC);
		setOrderingStr("s.salesTime");
		setStartIndex(-1);
		setTotalCount(-1);
		addParameter(new Parameter() {
			@Override
			public void updateQuery(Query q) {
				q.setParameter("date", ListSalesIdsReportComplexOperation.this.startDate);
				q.setParameter("date2", ListSalesIdsReportComplexOperation.this.endDate);
				q.setParameter("canReturn", true);
				q.setParameter("do", false);
			}
		});
	}

	/**
	 * Uses the dates exactly as given; both bounds are inclusive in the condition.
	 */
	public ListSalesIdsReportComplexOperation(final Date start, final Date end) {
		super();
		this.startDate = start;
		this.endDate = end;
		counter = new CountSalesQueryOperation(start, end);
		setWhereCondition("s.salesTime >= :date AND s.salesTime <= :date2 AND s.dormant=:do AND s.canInitiateReturn=:canReturn");
		setOrder(Ordering.DESC);
		setOrderingStr("s.salesTime");
		setStartIndex(-1);
		setTotalCount(-1);
		// The Parameter reads the outer startDate and endDate only when the query is bound, so
		// setStartDate or setEndDate after construction change the window.
		addParameter(new Parameter() {
			@Override
			public void updateQuery(Query q) {
				q.setParameter("date", ListSalesIdsReportComplexOperation.this.startDate);
				q.setParameter("date2", ListSalesIdsReportComplexOperation.this.endDate);
				q.setParameter("canReturn", true);
				q.setParameter("do", false);
			}
		});
	}

	/**
	 * Adds one equality filter, s.<variableName> = :vv, after checkPath has accepted the name.
	 */
	public ListSalesIdsReportComplexOperation(final Date start, final Date end, final String variableName,
			final Object variableValue) {
		super();
		this.startDate = start;
		this.endDate = end;
		this.variableName = checkPath(variableName);
		this.variableKey = variableValue;
		counter = new CountSalesQueryOperation(start, end);
		setWhereCondition("s.salesTime >= :date AND s.salesTime <= :date2 AND s.dormant=:do " +
				"AND s.canInitiateReturn=:canReturn AND s." + variableName + "=:vv");
		setOrder(Ordering.DESC);
		setOrderingStr("s.salesTime");
		setStartIndex(-1);
		setTotalCount(-1);
		addParameter(new Parameter() {
			@Override
			public void updateQuery(Query q) {
				q.setParameter("date", ListSalesIdsReportComplexOperation.this.startDate);
				q.setParameter("date2", ListSalesIdsReportComplexOperation.this.endDate);
				q.setParameter("canReturn", true);
				q.setParameter("do", false);
				q.setParameter("vv", variableValue);
			}
		});
	}

	public ListSalesIdsReportComplexOperation(final Date start, final Date end,
			Map<String, Object> complexQueryMap) {
		this(start, end, complexQueryMap, null, "salesTime");
	}

	public ListSalesIdsReportComplexOperation(final Date start, final Date end,
			Map<String, Object> complexQueryMap, String dateVariable) {
		this(start, end, complexQueryMap, null, dateVariable);
	}

	public ListSalesIdsReportComplexOperation(final Date start, final Date end,
			Map<String, Object> complexQueryMap, Map<String, String> operandMap) {
		this(start, end, complexQueryMap, operandMap, "salesTime");
	}

	/**
	 * Builds one clause per map entry, placed between the return flag and the dormant flag. For
	 * example, {status: PAID} with no operand map and the default date variable gives s.salesTime
	 * >= :date AND s.salesTime <= :date2 AND s.canInitiateReturn=:canReturn AND s.status = :status
	 * AND s.dormant=:do. An empty map leaves only the dormant clause after the fixed ones.
	 */
	public ListSalesIdsReportComplexOperation(final Date start, final Date end,
			Map<String, Object> complexQueryMap, Map<String, String> operandMap, String dateVariable) {
		super();

		this.startDate = start;
		this.endDate = end;

		counter = new CountSalesQueryOperation(start, end);

		checkPath(dateVariable);
		final Set<String> params = complexQueryMap.keySet();
		StringBuilder buffer = new StringBuilder();
		final Map<String,String> variableKeyMap = new HashMap<String,String>();
		for (String param : params) {
			String operand = "=";
			// A missing operand map, or a key absent from it, falls back to equality.
			if (null != operandMap) {
				operand = operandMap.get(param);
				if (null == operand) {
					operand = "=";
				}
			}
			checkPath(param);
			checkOperand(operand);
			// The named parameter is the property path lowercased, with all whitespace removed and
			// dots replaced by underscores.
			String key = param.toLowerCase().replaceAll("\\p{Space}", "").replace('.', '_');

			buffer.append("s.").append(param).append(" " + operand + " :").append(key).append(" AND ");
			variableKeyMap.put(param, key);
		}
		buffer.append("s.dormant=:do ");

		System.out.println("Query Bufer: " + buffer.toString());

		setWhereCondition("s." + dateVariable + " >= :date AND s." + dateVariable + " <= :date2 " +
				"AND s.canInitiateReturn=:canReturn AND " + buffer.toString());
		setOrder(Ordering.DESC);
		// The date variable also drives the descending order.
		setOrderingStr("s." + dateVariable);
		setStartIndex(-1);
		setTotalCount(-1);
		// The same map is walked again at bind time and looked up against the names worked out
		// above. It must not gain keys after construction: the condition text is already fixed,
		// and a new key would find no parameter name.
		addParameter(new Parameter() {
			@Override
			public void updateQuery(Query q) {
				q.setParameter("date", ListSalesIdsReportComplexOperation.this.startDate);
				q.setParameter("date2", ListSalesIdsReportComplexOperation.this.endDate);
				q.setParameter("canReturn", true);
				q.setParameter("do", false);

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
	 * Called first by performBusiness. It is empty here, and since the class is not final a
	 * subclass can override it to act before the query is built.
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

	/**
	 * Passes the id select to the base builder, which appends the condition and ordering set in
	 * the constructor, then runs it and returns the ids.
	 */
	@Override
	public List<Long> performBusiness(EntityManager em) throws Exception {
		configure(em);

		String qryStr = "SELECT s.id FROM Sales s ";
		List<Long> rs = start(qryStr).condition().ordering().query(em).getResultList();

		return rs;
	}

	@Override
	public CountingDataOperation getResultCounter() {
		return counter;
	}

	/**
	 * Runs SELECT COUNT(s) FROM Sales s through its own builder chain and returns the single Long
	 * result.
	 */
	private final static class CountSalesQueryOperation extends CountingDataOperation {
		public CountSalesQueryOperation() {
		}

		public CountSalesQueryOperation(final Date start, final Date end) {
		}

		public CountSalesQueryOperation(final Date start, final Date end, final String variableName, final Object variableValue) {
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			String qryStr = "SELECT COUNT(s) FROM Sales s ";
			return (Long) start(qryStr).condition().ordering().query(em).getSingleResult();
		}
	}
}

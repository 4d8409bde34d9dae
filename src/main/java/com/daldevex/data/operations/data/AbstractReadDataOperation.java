package com.daldevex.data.operations.data;

import com.daldevex.data.operations.Global;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * An operation that reads (or changes) data and hands back the value of performBusiness. It also
 * assembles queries from parts set beforehand: start(base).condition().ordering().query(em)
 * appends the where condition and the ordering, binds the added parameters and applies the start
 * index and the count.
 *
 * @param <T> the result type
 */
public abstract class AbstractReadDataOperation<T> extends Global.DataOperationLogic<T> implements ReadingDataOperation<T> {

    /**
     * The value operate() hands back when the operation fails; null unless a subclass gives one.
     */
    public T defaultValue() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected T resultOf(Object outcome) {
        return outcome == FAILED ? defaultValue() : (T) outcome;
    }

    public enum Ordering {
        ASC, DESC
    }

    /**
     * Binds the values of the placeholders in the where condition.
     */
    public interface Parameter {

        void updateQuery(Query q);
    }

    private String whereCondition;
    private String orderingStr;
    // Not "order": subclasses declare their own field of that name, and their toString turns
    // the whole operation into JSON, which refuses two fields of one name.
    private Ordering orderDirection;
    private String groupingStr;
    private int startIndex = -1;
    private int totalCount = -1;
    private final List<Parameter> parameters = new ArrayList<Parameter>();

    /**
     * The work of the operation, run inside a transaction by operate(). Other operations call it
     * directly with their own EntityManager to run inside their transaction.
     */
    public abstract T performBusiness(EntityManager em) throws Exception;

    @Override
    protected T runIn(EntityManager em) throws Exception {
        return performBusiness(em);
    }

    public void setWhereCondition(String whereCondition) {
        this.whereCondition = whereCondition;
    }

    public void setOrderingStr(String orderingStr) {
        this.orderingStr = orderingStr;
    }

    public void setOrder(Ordering order) {
        this.orderDirection = order;
    }

    /**
     * Sets the ordering and its direction together.
     */
    public void ordering(String orderingStr, Ordering order) {
        this.orderingStr = orderingStr;
        this.orderDirection = order;
    }

    public void setGroupingStr(String groupingStr) {
        this.groupingStr = groupingStr;
    }

    /**
     * First row to return; a negative index returns from the first row.
     */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * Rows to return; zero or less returns all.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void addParameter(Parameter parameter) {
        parameters.add(parameter);
    }

    /**
     * Clears the where condition, ordering, grouping, parameters, start index and count.
     */
    public void reset() {
        whereCondition = null;
        orderingStr = null;
        orderDirection = null;
        groupingStr = null;
        startIndex = -1;
        totalCount = -1;
        parameters.clear();
    }

    /**
     * Starts a query from its SELECT ... FROM ... part.
     */
    public QueryBuilder start(String base) {
        return new QueryBuilder(base);
    }

    /**
     * The ORDER BY part for QueryBuilder.ordering, or "" when no ordering is set.
     */
    protected String orderingClause() {
        if (orderingStr == null || orderingStr.trim().isEmpty()) {
            return "";
        }
        return " ORDER BY " + orderingStr + (orderDirection == null ? "" : " " + orderDirection.name());
    }

    /**
     * Builds the where condition, its parameters and the ordering from maps. Each variable is
     * compared as reference.variable operand :parameter, the conditions joined with AND; a missing
     * operand is "=" and a missing reference the default one. A maxSize of zero or less returns
     * all rows.
     */
    public void compileComplexQuery(Map<String, Object> variableNameMap, Map<String, String> operandMap,
            Map<String, String> objectReferenceMap, String defaultReference, String orderingReference,
            String orderingVariable, int maxSize) {
        StringBuilder condition = new StringBuilder();
        final List<Object> values = new ArrayList<Object>();
        for (Map.Entry<String, Object> variable : variableNameMap.entrySet()) {
            String name = variable.getKey();
            String reference = objectReferenceMap == null || objectReferenceMap.get(name) == null
                    ? defaultReference : objectReferenceMap.get(name);
            String operand = operandMap == null || operandMap.get(name) == null ? "=" : operandMap.get(name);
            if (condition.length() > 0) {
                condition.append(" AND ");
            }
            condition.append(reference).append('.').append(name).append(' ').append(operand).append(" :cq").append(values.size());
            values.add(variable.getValue());
        }
        setWhereCondition(condition.toString());
        addParameter(new Parameter() {
            @Override
            public void updateQuery(Query q) {
                for (int i = 0; i < values.size(); i++) {
                    q.setParameter("cq" + i, values.get(i));
                }
            }
        });
        if (orderingVariable != null) {
            setOrderingStr(orderingReference + "." + orderingVariable);
        }
        setStartIndex(maxSize > 0 ? 0 : -1);
        setTotalCount(maxSize);
    }

    /**
     * Rounds half up; null, as from an empty SUM, gives 0.
     */
    public Long doubleToLong(Double value) {
        if (value == null) {
            return 0L;
        }
        return BigDecimal.valueOf(value).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /**
     * A query under assembly; see start.
     */
    public class QueryBuilder {

        private final StringBuilder text;

        QueryBuilder(String base) {
            this.text = new StringBuilder(base);
        }

        public QueryBuilder condition() {
            if (whereCondition != null && !whereCondition.trim().isEmpty()) {
                text.append(" WHERE ").append(whereCondition);
            }
            return this;
        }

        public QueryBuilder grouping() {
            if (groupingStr != null && !groupingStr.trim().isEmpty()) {
                text.append(" GROUP BY ").append(groupingStr);
            }
            return this;
        }

        public QueryBuilder ordering() {
            text.append(orderingClause());
            return this;
        }

        public Query query(EntityManager em) {
            Query q = getQuery(em, text.toString());
            for (Parameter parameter : parameters) {
                parameter.updateQuery(q);
            }
            if (startIndex >= 0) {
                q.setFirstResult(startIndex);
            }
            if (totalCount > 0) {
                q.setMaxResults(totalCount);
            }
            return q;
        }
    }
}

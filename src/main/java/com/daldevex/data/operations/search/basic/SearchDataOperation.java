package com.daldevex.data.operations.search.basic;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.EntityNames;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.Transient;

/**
 * Searches the text fields of an entity for the words of a search, ignoring case: a word matches
 * when one of the fields contains it, and the words are combined with AND unless another operator
 * is given. The query is getStartingQuery(), the word conditions in brackets, then appendFinal();
 * updateQuery binds any parameters those two add.
 *
 * @param <T> the entity type
 */
public class SearchDataOperation<T> extends AbstractReadListOperation<T> implements AbstractReadDataOperation.Parameter {

    private static final Pattern ALIAS = Pattern.compile("^\\s*SELECT\\s+(?:DISTINCT\\s+)?(\\w+)", Pattern.CASE_INSENSITIVE);

    private final Class<T> entityClass;
    private String query;
    private String field;
    private SearchKeys.SearchLogicOperator operator = SearchKeys.SearchLogicOperator.AND;
    private String orderBy;
    private boolean ascending;

    public SearchDataOperation(String query, Class<T> entityClass) {
        this.query = query;
        this.entityClass = entityClass;
    }

    /**
     * Searches only the field; an empty or null field searches all text fields.
     */
    public SearchDataOperation(String query, Class<T> entityClass, String field) {
        this(query, entityClass);
        this.field = field;
    }

    public SearchDataOperation(Class<T> entityClass, SearchKeys.SearchLogicOperator operator) {
        this("", entityClass);
        this.operator = operator;
    }

    /**
     * Results ordered by the member, ascending or descending.
     */
    public SearchDataOperation(Class<T> entityClass, boolean ascending, String orderBy) {
        this("", entityClass);
        this.ascending = ascending;
        this.orderBy = orderBy;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * The query up to the search conditions; its first selected name is taken as the alias of
     * the entity.
     */
    public String getStartingQuery() {
        return "SELECT s FROM " + EntityNames.of(entityClass) + " s WHERE ";
    }

    /**
     * Adds whatever follows the search conditions.
     */
    public StringBuffer appendFinal(StringBuffer search) {
        return search;
    }

    /**
     * Binds the parameters that getStartingQuery and appendFinal add.
     */
    @Override
    public void updateQuery(Query q) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<T> performBusiness(EntityManager em) throws Exception {
        String starting = getStartingQuery();
        Matcher alias = ALIAS.matcher(starting);
        String ref = alias.find() ? alias.group(1) : "s";
        List<String> words = new ArrayList<String>();
        if (query != null) {
            for (String word : query.trim().split("\\s+")) {
                if (!word.isEmpty()) {
                    words.add(word.toLowerCase());
                }
            }
        }
        List<String> fields = searchedFields();
        StringBuffer search = new StringBuffer(starting);
        search.append("(");
        if (words.isEmpty()) {
            search.append("1 = 1");
        } else if (fields.isEmpty()) {
            search.append("1 = 0");
        } else {
            for (int w = 0; w < words.size(); w++) {
                if (w > 0) {
                    search.append(' ').append(operator.name()).append(' ');
                }
                search.append("(");
                for (int f = 0; f < fields.size(); f++) {
                    if (f > 0) {
                        search.append(" OR ");
                    }
                    search.append("LOWER(").append(ref).append('.').append(fields.get(f)).append(") LIKE :sw").append(w);
                }
                search.append(")");
            }
        }
        search.append(") ");
        appendFinal(search);
        if (orderBy != null) {
            search.append(" ORDER BY ").append(ref).append('.').append(orderBy).append(ascending ? " ASC" : " DESC");
        }
        Query q = getQuery(em, search.toString());
        if (!fields.isEmpty()) {
            for (int w = 0; w < words.size(); w++) {
                q.setParameter("sw" + w, "%" + words.get(w) + "%");
            }
        }
        updateQuery(q);
        if (getStartIndex() >= 0) {
            q.setFirstResult(getStartIndex());
        }
        if (getTotalCount() > 0) {
            q.setMaxResults(getTotalCount());
        }
        return q.getResultList();
    }

    /**
     * The persistent text fields of the entity and its superclasses, or the one field asked for.
     */
    private List<String> searchedFields() {
        List<String> fields = new ArrayList<String>();
        if (field != null && !field.trim().isEmpty()) {
            fields.add(field.trim());
            return fields;
        }
        for (Class<?> c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int modifiers = f.getModifiers();
                if (f.getType() == String.class && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !f.isAnnotationPresent(Transient.class)) {
                    fields.add(f.getName());
                }
            }
        }
        return fields;
    }
}

package com.daldevex.data.operations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

/**
 * Builds the named placeholders of an IN (...) list and binds the values to them, so the values
 * never go into the query text.
 */
public class QueryINParamBuilder {

    private static final String PREFIX = "inp";

    private final List<Object> values = new ArrayList<Object>();

    /**
     * Null elements are left out.
     */
    public QueryINParamBuilder(Collection<?> values) {
        if (values != null) {
            for (Object value : values) {
                if (value != null) {
                    this.values.add(value);
                }
            }
        }
    }

    /**
     * The placeholders, such as ":inp0, :inp1"; empty when there are no values.
     */
    public StringBuilder getQueryKeysBuilder() {
        StringBuilder keys = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                keys.append(", ");
            }
            keys.append(':').append(PREFIX).append(i);
        }
        return keys;
    }

    /**
     * The placeholder names, without their colon, in order.
     */
    public List<String> getParamsList() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < values.size(); i++) {
            names.add(PREFIX + i);
        }
        return names;
    }

    /**
     * Each placeholder name with its value.
     */
    public Map<String, Object> getParamsMapping() {
        Map<String, Object> mapping = new LinkedHashMap<String, Object>();
        for (int i = 0; i < values.size(); i++) {
            mapping.put(PREFIX + i, values.get(i));
        }
        return mapping;
    }

    /**
     * Binds the values to the placeholders of getQueryKeysBuilder in the query made from them.
     */
    public void adjustQuery(Query query) {
        for (int i = 0; i < values.size(); i++) {
            query.setParameter(PREFIX + i, values.get(i));
        }
    }
}

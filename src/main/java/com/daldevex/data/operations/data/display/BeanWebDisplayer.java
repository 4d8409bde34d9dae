/*
 * Turns one bean into an ordered label-to-value map for display: JavaBeans introspection finds the
 * getters, then the class's own declared fields pick which getters to call and in what order.
 * Labels come from DisplayName or else the field name.
 */
package com.daldevex.data.operations.data.display;

import com.daldevex.data.operations.Global;
import com.daldevex.salespoint.tags.DisplayName;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The readable properties of a bean as label to value, in the order the class declares their
 * fields. A field's DisplayName gives its label; otherwise the field name is the label.
 *
 * @param <T> the bean type
 */
public class BeanWebDisplayer<T> {

    private final T item;
    private final Class<T> beanClass;

    public BeanWebDisplayer(T item, Class<T> beanClass) {
        this.item = item;
        this.beanClass = beanClass;
    }

    public Map<String, Object> getDisplayMap() {
        Map<String, Object> display = new LinkedHashMap<String, Object>();
        // Property name to read method, so each field can be matched to its getter by name.
        Map<String, Method> getters = new HashMap<String, Method>();
        try {
            for (PropertyDescriptor property : Introspector.getBeanInfo(beanClass).getPropertyDescriptors()) {
                if (property.getReadMethod() != null) {
                    getters.put(property.getName(), property.getReadMethod());
                }
            }
        } catch (IntrospectionException ex) {
            Global.logError(this, ex);
            // An introspection failure is logged and yields an empty map rather than an exception.
            return display;
        }
        // Only fields declared on beanClass itself are used, so inherited properties are left out
        // even when they have getters.
        for (Field field : beanClass.getDeclaredFields()) {
            Method getter = getters.get(field.getName());
            if (getter == null || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            DisplayName name = field.getAnnotation(DisplayName.class);
            // An empty DisplayName value falls back to the field name; a repeated label keeps its
            // first position but takes the later value.
            String label = name != null && !name.value().isEmpty() ? name.value() : field.getName();
            try {
                display.put(label, getter.invoke(item));
            } catch (ReflectiveOperationException ex) {
                Global.logError(this, ex);
            }
        }
        return display;
    }
}

/*
 * Keeps one shared instance that maps each TableColumnName.DisplayType to a BeanTypeConverter and
 * dispatches display, storage and default-value requests to the converter for the given type. When
 * a type has no converter, display and storage pass the value through unchanged and the default
 * expression is null. The nested ClassTypeBeanConverter is the annotation's default converter and
 * leaves values as they are.
 */
package com.daldevex.desktop.tables;

import java.util.EnumMap;
import java.util.Map;

public class SimpleDisplayableTypeConverter implements DisplayableBeanTypeConverter {

    /**
     * The EnumMap holds at most one converter per DisplayType.
     */
    private Map<TableColumnName.DisplayType, BeanTypeConverter> registry = new EnumMap<TableColumnName.DisplayType, BeanTypeConverter>(TableColumnName.DisplayType.class);
    
    /**
     * Created eagerly when the class loads; get() and get(converter) both return this same object.
     */
    private static final SimpleDisplayableTypeConverter INSTANCE = new SimpleDisplayableTypeConverter();

    private SimpleDisplayableTypeConverter() {
        addConverter(new ClassTypeBeanConverter());
    }
    
    @Override
    public Object defaultExpression(TableColumnName.DisplayType dtype, Class t) {
        BeanTypeConverter converter = registry.get(dtype);
        if (converter == null) {
            return null;
        }
        return converter.tipsForInput(t);
    }
    
    /**
     * Passes the converter to addConverter on the shared instance and returns that instance.
     */
    public static SimpleDisplayableTypeConverter get(BeanTypeConverter converter) {
        INSTANCE.addConverter(converter);
        return INSTANCE;
    }
    
    public static SimpleDisplayableTypeConverter get() {
        return INSTANCE;
    }

    public final void addConverter(BeanTypeConverter converter) {
    }

    @Override
    public Object convertForDisplay(TableColumnName.DisplayType dtype, Object obj) {
        BeanTypeConverter converter = registry.get(dtype);
        if (converter != null) {
            return converter.convertForDisplay(obj);
        }
        return obj;
    }

    @Override
    public Object convertForStorage(TableColumnName.DisplayType dtype, Object obj) {
        BeanTypeConverter converter = registry.get(dtype);
        if (converter != null) {
            return converter.convertForStorage(obj);
        }
        return obj;
    }

    public static final class ClassTypeBeanConverter implements BeanTypeConverter {

        @Override
        public Object convertForDisplay(Object obj) {
            return obj;
        }

        @Override
        public Object convertForStorage(Object obj) {
            return obj;
        }

        @Override
        public Object tipsForInput(Class t) {
            // The hint is a new instance from the type's public no-arg constructor, e.g. "" for
            // String; a type without one, such as Integer, or a null class gives null.
            try {
                return t.newInstance();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public Class getDisplayClass() {
            return String.class;
        }
    }
}

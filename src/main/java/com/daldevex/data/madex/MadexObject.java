package com.daldevex.data.madex;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * One object held as madex text, "FIELD:VALUE;" per field. mergeWith copies the values into the
 * fields of the same name (case ignored) of a target object, converting to the field's type.
 */
public class MadexObject {

    private final Map<String, String> values;

    public MadexObject(String madex) {
        this.values = MadexParserUtils.stringToHashTable(madex);
    }

    /**
     * Sets every field of target, its superclasses included, that has an entry here; static and
     * final fields are left alone, and a value that does not convert leaves its field unchanged.
     *
     * @return the target itself
     */
    public Object mergeWith(Object target) {
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                String value = find(field.getName());
                if (value == null) {
                    continue;
                }
                try {
                    Object converted = convert(value, field.getType());
                    if (converted != null || (!field.getType().isPrimitive() && (value.isEmpty() || "null".equals(value)))) {
                        field.setAccessible(true);
                        field.set(target, converted);
                    }
                } catch (ReflectiveOperationException | RuntimeException | ParseException ex) {
                    // the field keeps its value
                }
            }
        }
        return target;
    }

    private String find(String name) {
        String value = values.get(name);
        if (value != null) {
            return value;
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    static Object convert(String value, Class<?> type) throws ParseException {
        if (type == String.class || type == Object.class) {
            return value;
        }
        if (value.isEmpty() || "null".equals(value)) {
            return null;
        }
        if (type == Integer.class || type == int.class) {
            return Integer.valueOf(value.trim());
        }
        if (type == Long.class || type == long.class) {
            return Long.valueOf(value.trim());
        }
        if (type == Double.class || type == double.class) {
            return Double.valueOf(value.trim());
        }
        if (type == Float.class || type == float.class) {
            return Float.valueOf(value.trim());
        }
        if (type == Boolean.class || type == boolean.class) {
            return Boolean.valueOf(value.trim());
        }
        if (type == BigDecimal.class) {
            return new BigDecimal(value.trim());
        }
        if (type == Date.class) {
            return new SimpleDateFormat(MadexParserUtils.DATE_FORMAT).parse(value.trim());
        }
        if (type.isEnum()) {
            for (Object constant : type.getEnumConstants()) {
                if (((Enum<?>) constant).name().equalsIgnoreCase(value.trim())) {
                    return constant;
                }
            }
        }
        return null;
    }
}

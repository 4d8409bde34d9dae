package com.daldevex.data.madex;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes the fields of an object as madex text, "FIELD:VALUE;" per non-static field with a value,
 * superclass fields included. Dates use the madex date pattern; a value holding a separator or a
 * brace is wrapped in braces, so MadexParserUtils.stringToHashTable reads every value back
 * unchanged.
 */
public final class MadexObjectEncoder {

    private MadexObjectEncoder() {
    }

    public static String encodeObjectToMadex(Object object) {
        StringBuilder buf = new StringBuilder();
        if (object == null) {
            return "";
        }
        for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (value != null) {
                        buf.append(field.getName()).append(':').append(MadexParserUtils.wrapIfNeeded(format(value))).append(';');
                    }
                } catch (ReflectiveOperationException | RuntimeException ex) {
                    // a field that cannot be read is left out
                }
            }
        }
        return buf.toString();
    }

    static String format(Object value) {
        if (value instanceof Date) {
            return new SimpleDateFormat(MadexParserUtils.DATE_FORMAT).format((Date) value);
        }
        if (value instanceof char[]) {
            return new String((char[]) value);
        }
        return String.valueOf(value);
    }
}

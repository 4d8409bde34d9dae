package com.daldevex.data.madex;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/**
 * Writes the readable bean properties of an object (its getters and is-methods, getClass left
 * out) as madex text, "property:VALUE;" per property with a value, for showing the object in a
 * view.
 */
public final class MadexDataEncoder {

    private MadexDataEncoder() {
    }

    public static String encodeObjectToView(Object object) {
        StringBuilder buf = new StringBuilder();
        if (object == null) {
            return "";
        }
        try {
            BeanInfo info = Introspector.getBeanInfo(object.getClass(), Object.class);
            for (PropertyDescriptor property : info.getPropertyDescriptors()) {
                if (property.getReadMethod() == null || property.getReadMethod().getParameterCount() != 0) {
                    continue;
                }
                try {
                    Object value = property.getReadMethod().invoke(object);
                    if (value != null) {
                        buf.append(property.getName()).append(':')
                                .append(MadexParserUtils.wrapIfNeeded(MadexObjectEncoder.format(value))).append(';');
                    }
                } catch (ReflectiveOperationException | RuntimeException ex) {
                    // a property whose getter fails is left out
                }
            }
        } catch (java.beans.IntrospectionException ex) {
            return "";
        }
        return buf.toString();
    }
}

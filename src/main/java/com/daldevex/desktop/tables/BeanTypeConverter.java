/*
 * Converts values between displayed and stored forms, and supplies input tips per type.
 */
package com.daldevex.desktop.tables;

public interface BeanTypeConverter
{
    Object convertForDisplay(Object toBeConverted);

    Object convertForStorage(Object converted);

    Object tipsForInput(Class classType);

    Class getDisplayClass();
}

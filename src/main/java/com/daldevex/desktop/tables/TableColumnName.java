/*
 * Marks a bean field or method as a table column and carries its heading, editability, display
 * type, width and converter class. Runtime retention lets the table model read it through
 * reflection.
 */
package com.daldevex.desktop.tables;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TableColumnName {

    public enum DisplayType {

        CLASS_TYPE, MONEY, DATE, WORD, NUMBER, MDX
    }

    String value() default "";

    boolean editable() default false;

    DisplayType type() default DisplayType.CLASS_TYPE;

    // Column width in pixels, used by the column model; values above 100 make the column flexible.
    int wordLength() default 50;

    // Instantiated by reflection, so the class needs a public no-argument constructor.
    Class<? extends BeanTypeConverter> converter() default SimpleDisplayableTypeConverter.ClassTypeBeanConverter.class;
}

/*
 * Marks a method or field with a display label, an editable flag, a display kind and a word
 * length, kept at RUNTIME so reflection can read them.
 */
package com.daldevex.salespoint.tags;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DisplayName {
	String value() default "";
	boolean editable() default false;
	DisplayType type() default DisplayType.CLASS_TYPE;
	int wordLength() default 100;
	public enum DisplayType{
		CLASS_TYPE,MONEY,DATE,WORD,NUMBER
	}
}

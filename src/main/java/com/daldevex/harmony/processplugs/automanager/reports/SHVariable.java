/*
 * Serializable base whose subclasses return a single value of type T.
 */
package com.daldevex.harmony.processplugs.automanager.reports;

import java.io.Serializable;

public abstract class SHVariable<T> implements Serializable {
	
	public abstract T getVariable();
}

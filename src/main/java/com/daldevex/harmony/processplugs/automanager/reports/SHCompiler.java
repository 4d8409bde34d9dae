/*
 * Takes read queries through addQuery and hands back an SHVariable of the same type.
 */
package com.daldevex.harmony.processplugs.automanager.reports;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

public interface SHCompiler<T> {
	void addQuery(AbstractReadDataOperation<T> query);
	SHVariable<T> getVariable();
}

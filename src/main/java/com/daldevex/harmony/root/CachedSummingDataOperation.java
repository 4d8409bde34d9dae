/*
 * An abstract counting operation that adds a cacheResults hook taking the computed Long.
 */
package com.daldevex.harmony.root;

import com.daldevex.data.operations.data.CountingDataOperation;

public abstract class CachedSummingDataOperation
extends CountingDataOperation{

	public void cacheResults(final Long value){

	}
}

package com.daldevex.data.operations.data;

import com.daldevex.data.operations.Operation;

/**
 * An operation that writes, and hands back true when its transaction was committed.
 */
public interface WritingDataOperation extends Operation<Boolean> {
}

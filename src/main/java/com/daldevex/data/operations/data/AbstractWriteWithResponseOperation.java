package com.daldevex.data.operations.data;

import com.daldevex.data.operations.ResponseBundle;

/**
 * A write that reports its outcome in a ResponseBundle; operate() hands it back, or null when the
 * transaction failed.
 */
public abstract class AbstractWriteWithResponseOperation extends AbstractReadDataOperation<ResponseBundle> {
}

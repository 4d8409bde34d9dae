package com.daldevex.data.operations.data;

/**
 * An operation that sums into a decimal number.
 */
public abstract class SummingDataOperation extends AbstractReadDataOperation<Double> {
}

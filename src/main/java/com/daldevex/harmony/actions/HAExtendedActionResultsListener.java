/*
 * Callback contract that delivers a single result value of type T to a listener.
 */
package com.daldevex.harmony.actions;

public interface HAExtendedActionResultsListener<T>
{
    public void onResults(T results);
}

package com.daldevex.spikeservice;

/**
 * Marks a wrapper object that is sent to the web service as a record of its own.
 */
public interface WebObjectWrapper {
}

package com.daldevex.spikeservice.cloud.publish.forms;

/**
 * Kinds of mobile form elements.
 */
public enum MobileFormType {
    TEXT, TEXTAREA, PASSWORD, LABEL, HIDDEN, SELECT, PICTURE, SEPARATOR
}

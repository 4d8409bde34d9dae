package com.daldevex.spikeservice.cloud.publish.forms;

/**
 * A rule between groups of form elements, with an optional text under it.
 */
public class SeparatorElement extends MobileFormElement {

    public SeparatorElement(String label) {
        super("", label, MobileFormType.SEPARATOR);
    }
}

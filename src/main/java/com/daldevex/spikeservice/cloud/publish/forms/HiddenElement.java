package com.daldevex.spikeservice.cloud.publish.forms;

/**
 * A value sent back with the form without being shown.
 */
public class HiddenElement extends MobileFormElement {

    public HiddenElement(String key, String value) {
        super(key, "", value, MobileFormType.HIDDEN);
    }
}

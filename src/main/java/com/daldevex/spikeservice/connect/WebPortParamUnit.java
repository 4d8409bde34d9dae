package com.daldevex.spikeservice.connect;

/**
 * The leading unit of a request, naming the server activity under the key "act".
 */
public class WebPortParamUnit extends ParamUnit {

    public static final String ACTIVITY_KEY = "act";

    public WebPortParamUnit(String activity) {
        super(ACTIVITY_KEY, activity);
    }
}

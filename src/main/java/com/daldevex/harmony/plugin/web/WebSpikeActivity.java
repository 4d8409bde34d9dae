package com.daldevex.harmony.plugin.web;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.HarmonySyncAPIConnector;

import javax.servlet.http.HttpServletRequest;

/**
 * All Applications that wish to respond to web requests must implement this
 * interface.
 */
public interface WebSpikeActivity {

    /**
     * The binder should represent the relative path from HTML real path. E.g.,
     * "/r/zeroPage.jsp#clean" means a Http GET type request, using URL
     * 'http://[host:port]/r/zeroPage.jsp#clean' should generate a response from
     * this implementation object.
     *
     * @return The relative servlet path
     */
    public String getBinder();

    /**
     * A convenience boolean for checking the security during request.
     *
     * @param request The executing servlet request
     * @return If true, this object is in charge of servicing the request.
     */
    public boolean authorizeActivity(HttpServletRequest request);

    /**
     * Execute the activity and return a valid HTML representation of the
     * activity.
     */
    public String getActivity(String ResourcePath,HttpServletRequest request, HarmonySyncAPIConnector server,BridgeSettings setting);
}

package com.daldevex.harmony.plugin.web;

import com.daldevex.data.operations.bridge.BridgeSettings;

import javax.servlet.http.HttpServletResponse;

/**
 * The class is passed to activities, as resources, at run time. Its resources
 * include the Settings for the application, the response object etc.
 * The class should aim at blocking the activity classes from interfacing
 * directly with the servlet init variables.
 *
 */
public class ModuleResources {

    private final BridgeSettings  settings;
    private final HttpServletResponse response;

    public ModuleResources(BridgeSettings settings, HttpServletResponse response) {
        this.settings = settings;
        this.response = response;
    }

    /**
     * @return the settings
     */
    public BridgeSettings getSettings() {
        return settings;
    }

    /**
     * @return the response
     */
    public HttpServletResponse getResponse() {
        return response;
    }
}

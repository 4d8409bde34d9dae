/*
 * Base for modules that answer in plain text. The title defaults to the runtime class's simple
 * name, and every request is authorized unless a subclass overrides this.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.daldevex.data.operations.bridge.BridgeSettings;

import javax.servlet.http.HttpServletRequest;

public abstract class PlainModule extends AbstractModule {

    public String getModuleTitle() {
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean isAuthorized(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return true;
    }

    @Override
    public String contentType() {
        return "text/plain";
    }

}

package com.daldevex.harmony.plugin.web.resources;

/**
 * Fixes the response content type to "text/json" for every subclass, while the module logic itself
 * is left to AbstractModule.
 */
public abstract class AbstractJSONModule extends AbstractModule {
    @Override
    public String contentType() {
        return "text/json";
    }
}

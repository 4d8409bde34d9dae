/*
 * Returns the application's database connection settings as Gson JSON, sent as text/plain, to
 * callers that pass the inherited device and token check. Gson writes every non-transient field of
 * the settings object.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.UIContext;
import com.google.gson.Gson;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class GetConfigModule extends AbstractStockerCallModule {

    @Override
    public boolean isAuthorized(HttpServletRequest request, BridgeSettings settings) {
        // Adds nothing to the inherited device and token check.
        return super.isAuthorized(request, settings);
    }

    @Override
    public String getModuleId() {
        return "getConfig";
    }

    @Override
    public String contentType() {
        return "text/plain";
    }

    @Override
    public String executeModule(String moduleTemplate, ServletContext context, HttpServletRequest request, BridgeSettings settings) {
        dumpRequest(request);
        DatabaseConnectSettings databaseSettings = UIContext.get().getDatabaseSettings(this);
        return new Gson().toJson(databaseSettings);
    }
}

/*
 * Returns the server's current date and time as plain text, formatted by CommonDateUtils, to any
 * caller of the module "getServerTime". The request is dumped before the time is read.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.plugin.web.resources.PlainModule;

import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class ServerTimeConfigModule extends PlainModule {

    @Override
    public boolean isAuthorized(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return true;
    }

    @Override
    public String getModuleId() {
        return "getServerTime";
    }

    @Override
    public String contentType() {
        return "text/plain";
    }

    @Override
    public String executeModule(String moduleTemplate, ServletContext context, HttpServletRequest request, BridgeSettings bridgeSettings)
    {
        dumpRequest(request);
        return CommonDateUtils.formatDateNTime(new Date());
    }
}

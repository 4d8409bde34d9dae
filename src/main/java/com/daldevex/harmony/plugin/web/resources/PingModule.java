/*
 * Answers a health check with a plain-text status line naming the store held in UIContext. Any
 * request is authorized.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.UIContext;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class PingModule extends PlainModule {

    public PingModule() {

    }

    @Override
    public String getModuleId() {
        // This is the four-letter string "null", not a null reference.
        return "null";
    }

    @Override
    public boolean isAuthorized(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return true;
    }

    @Override
    public String executeModule(String moduleTemplate, ServletContext context, HttpServletRequest req, BridgeSettings bridgeSettings) {
        // The reply is a list of Key:value pairs, each ending in a semicolon, with the store id
        // and name taken from the current UIContext.
        return "MSG:Server OK;StoreID:" + UIContext.get().getStoreExhId() + ";StoreTitle:" + UIContext.get().getStoreName() + ";Provider:shop-provider.example;";
    }
}

/*
 * Base class for template page modules that render on the "/pages/FlatPage" root template. It has
 * no breadcrumbs or navigation and leaves account code, name and info empty. Every request is
 * allowed, and subclasses provide only the child content.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.daldevex.data.operations.bridge.BridgeSettings;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public abstract class AbstractMenuLessWebPageModule extends AbstractWebPageTemplateModule{
    /**
     * Allows every request; an override is the only place an access check can be added.
     */
    @Override
    public boolean isAuthorized(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return true;
    }

    @Override
    public String getRootTemplate() {
        return "/pages/FlatPage";
    }

    @Override
    public String getAccountCode(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return "";
    }

    @Override
    public String getAccountName(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return "";
    }

    @Override
    public String getAccountInfo(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return "";
    }

    /**
     * Left abstract, so each concrete flat page must supply the content for each named section.
     */
    @Override
    public abstract String getChildContent(String contentName, ServletContext context, HttpServletRequest request, BridgeSettings bridgeSettings);

    /**
     * Gives a fresh empty list on each call, so the flat page shows no breadcrumb trail.
     */
    @Override
    public List<ModuleLinkItem> getBreadcrumbs(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return new ArrayList<>();
    }

    @Override
    public List<ModuleLinkItem> getNavElements(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return new ArrayList<>();
    }
}

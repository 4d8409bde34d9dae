/*
 * Base class for template page modules that render without menus, navigation or account details.
 * It lets every request through and returns empty strings and new empty lists for the account,
 * breadcrumb and navigation hooks. It uses the "/pages/HeadLessPage" root template. Subclasses
 * still have to supply getChildContent.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.daldevex.data.operations.bridge.BridgeSettings;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public abstract class AbstractHeadLessWebPageModule extends AbstractWebPageTemplateModule {

    /**
     * Returns true for every request, so subclasses that need access checks must override this.
     */
    @Override
    public boolean isAuthorized(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return true;
    }

    @Override
    public String getRootTemplate() {
        return "/pages/HeadLessPage";
    }

    @Override
    public String getAccountCode(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return "";
    }

    /**
     * Loads the template of the module passed in, not this one, then runs that module with the
     * template, and returns its output text. Both steps are called on page, so a subclass page is
     * rendered with its own overrides.
     */
    public String getModuleData(AbstractHeadLessWebPageModule page, ServletContext context, HttpServletRequest request, BridgeSettings bridgeSettings){
        String cashreport = page.executeModule(page.loadModuleTemplate(context,page), context, request, bridgeSettings);
        return cashreport;
    }

    @Override
    public String getAccountName(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return "";
    }

    @Override
    public String getAccountInfo(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return "";
    }

    @Override
    public abstract String getChildContent(String contentName, ServletContext context, HttpServletRequest request, BridgeSettings bridgeSettings);

    /**
     * Returns a new mutable list on each call, so callers can add to it without touching shared
     * state.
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

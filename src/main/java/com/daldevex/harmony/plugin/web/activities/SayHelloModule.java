/*
 * Renders a page whose body is the inventory report table. getChildContent wraps an
 * InventoryReportModule in a DataTableComponent, loads that component's template and runs it, and
 * the resulting markup becomes the page's child content. The account name, info and code are all
 * empty strings.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.plugin.web.resources.AbstractDataTableManagementModule;
import com.daldevex.harmony.plugin.web.resources.AbstractWebPageTemplateModule;
import com.daldevex.harmony.plugin.web.resources.DataTableComponent;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Sample Module to display data
 */
public class SayHelloModule extends AbstractWebPageTemplateModule {

    /**
     * Works with any data table module: the template is loaded for the wrapping component first,
     * because executeModule takes it as input.
     */
    private String getBasicReportModule(ServletContext context, HttpServletRequest request, BridgeSettings bridgeSettings, AbstractDataTableManagementModule mm) {
        DataTableComponent customersTable =
                new DataTableComponent(mm);

        String bestCustTabletemplate = loadModuleTemplate(context, customersTable);
        String bestCustomResponse = customersTable.executeModule(bestCustTabletemplate, context, request, bridgeSettings);

        return bestCustomResponse;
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
    public String getAccountCode(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return "";
    }

    /**
     * here we deliver the actual content.
     */
    @Override
    public String getChildContent(String moduleTemplate, ServletContext context, HttpServletRequest request, BridgeSettings bridgeSettings) {
        return getBasicReportModule(context, request, bridgeSettings, new InventoryReportModule());
    }
}

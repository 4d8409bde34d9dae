/*
 * Default summary module for DataTableComponent, which uses its module id as the summary query
 * URL; any template passed in is ignored.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.daldevex.data.operations.bridge.BridgeSettings;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

//Just returns nothing as an empty summary
public class DataTableDefaultSummaryModule extends StoreHarmonyPlainResponseAuthAction {

    @Override
    public String executeModule(String moduleTemplate, ServletContext context, HttpServletRequest request, BridgeSettings dataConnection) {
        return "";
    }

}

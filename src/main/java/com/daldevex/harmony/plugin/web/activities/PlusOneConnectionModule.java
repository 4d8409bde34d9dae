/*
 * Supplies a page template module whose account name, account info and account code are all empty
 * strings and whose child content is a fixed greeting. None of the overrides reads the request,
 * the servlet context or the bridge settings, so every call yields the same output.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.plugin.web.resources.AbstractWebPageTemplateModule;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class PlusOneConnectionModule extends AbstractWebPageTemplateModule {

	@Override
	public String getAccountName(HttpServletRequest request, BridgeSettings paramBridgeSettings) {
		return "";
	}

	@Override
	public String getAccountInfo(HttpServletRequest request, BridgeSettings paramBridgeSettings) {
		return "";
	}

	@Override
	public String getAccountCode(HttpServletRequest request, BridgeSettings paramBridgeSettings) {
		return "";
	}

	@Override
	public String getChildContent(String moduleTemplate, ServletContext context, HttpServletRequest request,
			BridgeSettings paramBridgeSettings) {
		return "This is a sample greeting";
	}
	
}

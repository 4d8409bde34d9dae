/*
 * Exposes the current carts, converted to stocker orders, as JSON to the web client. isAuthorized
 * admits a request only while the shared application context reports a login, and executeModule
 * serializes the context's carts without reading the request at all.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.UIContext;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class OutgoingSalesPreviewModule extends AbstractStockerCallModule {

	@Override
	public boolean isAuthorized(HttpServletRequest request, BridgeSettings paramBridgeSettings) {
            return UIContext.get().isLoggedIn();
	}

	@Override
	public String getModuleId() {
        return "cartpayreview";
    }//cartpayreview
    
    @Override
    public String executeModule(String moduleTemplate, ServletContext context, HttpServletRequest request,
    		BridgeSettings paramBridgeSettings) {
		return this.writeJson(UIContext.get().loadCurrentCartsAsStockerOrder()); 
	}
        

}

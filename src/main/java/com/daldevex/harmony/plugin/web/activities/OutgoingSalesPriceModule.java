/*
 * Returns the current carts from the shared application context as JSON, like the cart preview
 * module but without converting them to stocker orders. Access depends only on whether that
 * context reports a login, and request parameters are ignored.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.UIContext;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class OutgoingSalesPriceModule extends AbstractStockerCallModule {

	@Override
	public boolean isAuthorized(HttpServletRequest request, BridgeSettings paramBridgeSettings) {
            return UIContext.get().isLoggedIn();
	}

	@Override
	public String getModuleId() {
        return "cartpay";
    }//cartpay
    
    @Override
    public String executeModule(String moduleTemplate, ServletContext context, HttpServletRequest request,
    		BridgeSettings paramBridgeSettings) {
		return this.writeJson(UIContext.get().loadCurrentCarts());
	}
        

}

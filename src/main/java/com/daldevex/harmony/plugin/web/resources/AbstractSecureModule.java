/*
 * Authorizes a request only when its lower-cased scheme contains https, so plain http requests are
 * refused unless a subclass overrides isAuthorized.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.daldevex.data.operations.bridge.BridgeSettings;

import javax.servlet.http.HttpServletRequest;

public abstract class AbstractSecureModule extends AbstractModule {

    @Override
    public boolean isAuthorized(HttpServletRequest request,
                                BridgeSettings settings) {

        //Default behaviour is to allow only secured connections.

        return request.getScheme().toLowerCase().contains("https");
    }


}

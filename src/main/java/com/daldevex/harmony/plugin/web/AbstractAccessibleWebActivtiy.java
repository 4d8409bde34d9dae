/*
 * Lets a web activity serve every request: authorization is overridden to always allow, while the
 * binder and page rendering stay abstract for subclasses to supply.
 */
package com.daldevex.harmony.plugin.web;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.HarmonySyncAPIConnector;

import javax.servlet.http.HttpServletRequest;

public abstract class AbstractAccessibleWebActivtiy extends AbstractRestrictedWebActivity {

    
    @Override
    public abstract String getBinder();

   
    @Override
    public boolean authorizeActivity(HttpServletRequest request) {
        return true;
    }

    @Override
    public abstract String getActivity(String id, HttpServletRequest request, HarmonySyncAPIConnector spikeService, BridgeSettings dataSettings);

}

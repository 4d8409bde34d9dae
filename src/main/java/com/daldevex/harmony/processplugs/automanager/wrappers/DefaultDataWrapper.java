/*
 * Abstract base whose sync hands the subclass instance itself to the connector's generic JSON
 * save, leaving getWebId and getCloudName to subclasses.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.io.Serializable;

public abstract class DefaultDataWrapper implements Serializable, DataWrapper {

    @Override
    public SpikeResponseMap sync(HarmonySyncAPIConnector webService) {
        return webService.invokeGenericSaveJsonObjectActivity(this);
    }
}

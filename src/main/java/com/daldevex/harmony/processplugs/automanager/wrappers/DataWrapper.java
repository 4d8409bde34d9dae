/*
 * Contract for objects that push themselves through a HarmonySyncAPIConnector, each reporting its
 * own key and a fixed cloud name.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.io.Serializable;

public interface DataWrapper extends Serializable {

    public SpikeResponseMap sync(HarmonySyncAPIConnector webService);
    public String getWebId();
    public String getCloudName();
    
}

/*
 * Supplies the header parameters for a service request built from an access key and service URL:
 * the activity unit, preceded by a "cy" parameter when a Harmony id is set.
 */
package com.daldevex.harmony;

import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.WebPortParamUnit;

import java.util.LinkedList;
import java.util.List;

public class HarmonyWebServiceNoCredTransport extends AbstractHarmonyBaseServiceTransport{

    public HarmonyWebServiceNoCredTransport(String accessKey,String serviceUrl) {
      super(accessKey,serviceUrl);
      
    }

    @Override
    public List<ParamUnit> newHeaderParamSet(String activity) {
        setHeaderId(activity);
        List<ParamUnit> activities = new LinkedList<ParamUnit>();
        ParamUnit h = new WebPortParamUnit(activity);
        // A null or empty Harmony id adds no "cy" entry; otherwise the list reads [cy, activity].
        if(getHarmonyId()!=null&&!getHarmonyId().isEmpty()){
        ParamUnit h1 = new ParamUnit("cy", getHarmonyId());
         activities.add(h1);
        }
        activities.add(h);
        return activities;
    }

  

}

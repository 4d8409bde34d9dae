/*
 * Extends the default web transport so that each header parameter list starts with up to three
 * credential units, keyed "cy", "ab" and "af", and ends with the activity unit. The two
 * constructors differ only in whether a service URL is passed to the parent. The credentials are
 * fixed at construction and read on every call to newHeaderParamSet.
 */
package com.daldevex.harmony;

import com.daldevex.spikeservice.connect.DefaultSpikeWebTransport;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.WebPortParamUnit;

import java.util.LinkedList;
import java.util.List;

/**
 * Web transport that adds the Harmony id, spike id and password, when set,
 * to the header parameters of each request.
 */
public class HarmonyWebNonSecureServiceTransport extends DefaultSpikeWebTransport {

    private final String harmonyId;
    private final String spikeId;
    private final String password;

    public HarmonyWebNonSecureServiceTransport(String harmonyId, String spikeId, String password) {
        this.harmonyId = harmonyId;
        this.spikeId = spikeId;
        this.password = password;
    }

    public HarmonyWebNonSecureServiceTransport(String harmonyId, String spikeId, String password, String serviceUrl) {
        super(serviceUrl);
        this.harmonyId = harmonyId;
        this.spikeId = spikeId;
        this.password = password;
    }

    @Override
    public List<ParamUnit> newHeaderParamSet(String activity) {
        // Passes the activity to the inherited setHeaderId before the list is built.
        setHeaderId(activity);
        List activities = new LinkedList();
        WebPortParamUnit unit = new WebPortParamUnit(activity);

        // A null or empty value adds no unit, so with no credentials set the list holds only the
        // activity unit.
        if (harmonyId != null && !harmonyId.isEmpty()) {
            ParamUnit harmonyParam = new ParamUnit("cy", harmonyId);
            activities.add(harmonyParam);
        }

        if (spikeId != null && !spikeId.isEmpty()) {
            ParamUnit spikeParam = new ParamUnit("ab", spikeId);
            activities.add(spikeParam);
        }

        if (password != null && !password.isEmpty()) {
            ParamUnit passwordParam = new ParamUnit("af", password);
            activities.add(passwordParam);
        }
        // The activity unit is always added last; for example, with only a spike id set the list
        // is [ab, activity].
        activities.add(unit);
        return activities;
    }

}

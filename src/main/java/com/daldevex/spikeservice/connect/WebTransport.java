package com.daldevex.spikeservice.connect;

import java.util.List;

/**
 * Carries requests built from ParamUnits to the service and brings back its responses.
 */
public interface WebTransport {

    /**
     * How the body of the next response is read: TEXT and CLASS as madex text, BINARY as raw
     * bytes.
     */
    enum TransportMode {
        TEXT, BINARY, CLASS
    }

    /**
     * Starts the parameter list of a request for the given server activity.
     */
    List<ParamUnit> newHeaderParamSet(String activity);

    SpikeResponseMap executeTransport(List<ParamUnit> activities);

    /**
     * Sends the request and reads the JSON response into an object of the given type.
     *
     * @return the object, or null when the request fails
     */
    Object executeTransportJson(List<ParamUnit> activities, Class type);

    void setTargetPath(String targetPath);

    void setTransportMode(TransportMode mode);
}

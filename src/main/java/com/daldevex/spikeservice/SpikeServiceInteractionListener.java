package com.daldevex.spikeservice;

import com.daldevex.spikeservice.connect.SpikeResponseMap;

/**
 * Follows a longer exchange with the service, such as a file sent to cloud storage.
 */
public interface SpikeServiceInteractionListener {

    /**
     * @param reference what the exchange is about, such as the transfer id of a file
     */
    void onInteractionStarted(Object reference);

    /**
     * @param total    the full measure of the exchange, such as the bytes to send
     * @param current  how much is done
     * @param response the latest response, or null when there is none yet
     */
    void onInteractionUpdate(long total, long current, SpikeResponseMap response);

    /**
     * @param completionResponse what the exchange produced, such as the cloud id of a stored file
     */
    void onInteractionEndedSuccessfully(String completionResponse);

    /**
     * @param code     how far the exchange got when it failed, such as the bytes sent
     * @param message  why it failed
     * @param response the failure response, or null when none came
     */
    void onInteractionFailed(int code, String message, SpikeResponseMap response);
}

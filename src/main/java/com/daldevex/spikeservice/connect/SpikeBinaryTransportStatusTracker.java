package com.daldevex.spikeservice.connect;

/**
 * Told how far a transfer has gone.
 */
public interface SpikeBinaryTransportStatusTracker {

    /**
     * @param total   the number of bytes to transfer, or -1 when not known
     * @param current the number of bytes transferred so far
     */
    void onTransportStatus(long total, long current);
}

package com.daldevex.spikeservice.cloud;

/**
 * Follows a file sent to cloud storage.
 */
public interface CloudTransferProgressMonitor {

    /**
     * The transfer has its id and is about to send dataLength bytes.
     */
    void onTransferIdAcquired(long dataLength, String transferId);

    /**
     * Part partNo of totalParts is on its way; transferedByte of totalBytes have gone so far.
     */
    void onCloudPartSent(int partNo, long totalParts, long transferedByte, long totalBytes);

    /**
     * The storage has the whole file under the given id.
     */
    void onEOF(String transferId);

    void onTransferFailure(String reason);
}

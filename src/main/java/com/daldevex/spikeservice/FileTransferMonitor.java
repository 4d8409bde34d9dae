package com.daldevex.spikeservice;

import com.daldevex.spikeservice.cloud.CloudTransferProgressMonitor;

/**
 * Passes the progress of a cloud file transfer on to an interaction listener: the transfer id as
 * the start, the bytes sent as updates, the stored file's cloud id as the successful end, and the
 * reason of a failure with the bytes sent by then. A null listener is told nothing.
 */
public class FileTransferMonitor implements CloudTransferProgressMonitor {

    private final SpikeServiceInteractionListener listener;
    private long transferred;

    public FileTransferMonitor(SpikeServiceInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTransferIdAcquired(long dataLength, String transferId) {
        if (listener != null) {
            listener.onInteractionStarted(transferId);
        }
    }

    @Override
    public void onCloudPartSent(int partNo, long totalParts, long transferedByte, long totalBytes) {
        transferred = transferedByte;
        if (listener != null) {
            listener.onInteractionUpdate(totalBytes, transferedByte, null);
        }
    }

    @Override
    public void onEOF(String transferId) {
        if (listener != null) {
            listener.onInteractionEndedSuccessfully(transferId);
        }
    }

    @Override
    public void onTransferFailure(String reason) {
        if (listener != null) {
            listener.onInteractionFailed((int) transferred, reason, null);
        }
    }
}

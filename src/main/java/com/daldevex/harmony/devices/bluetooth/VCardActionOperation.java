package com.daldevex.harmony.devices.bluetooth;

import java.util.List;

/**
 * Told by BluetoothVCardReceiver of the contact cards pushed to this computer.
 */
public interface VCardActionOperation {

    void onVCardsReceived(List<VCard> cards);

    /**
     * The receiver has stopped.
     */
    void complete();
}

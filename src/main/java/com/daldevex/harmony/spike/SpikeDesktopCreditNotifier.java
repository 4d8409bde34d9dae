/*
 * Status notifier built around a UserKeys value; each server response passed to updateStatus has
 * its integer info read as the remaining credit count.
 */
package com.daldevex.harmony.spike;

import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

public class SpikeDesktopCreditNotifier implements MessagingStatusVisualNotifier {

    private UserKeys keys;

    public SpikeDesktopCreditNotifier(final UserKeys ukey) {
        this.keys = ukey;
    }

    @Override
    public void updateStatus(final SpikeResponseMap responseFromServerMap) {
        int creditsRemaining = responseFromServerMap.getIntegerInfo();
    }
}

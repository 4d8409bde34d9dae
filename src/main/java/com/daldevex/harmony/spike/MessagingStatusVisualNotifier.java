package com.daldevex.harmony.spike;

import com.daldevex.spikeservice.connect.SpikeResponseMap;

/**
 * Told of each messaging server reply during a broadcast, for example to show the credit left.
 */
public interface MessagingStatusVisualNotifier {

    void updateStatus(SpikeResponseMap responseFromServerMap);
}

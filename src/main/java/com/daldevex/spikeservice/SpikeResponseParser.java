package com.daldevex.spikeservice;

import com.daldevex.data.madex.MadexParserUtils;

import java.util.Map;

/**
 * Writes entries in the text form of service responses (see MadexParserUtils).
 */
public final class SpikeResponseParser {

    private SpikeResponseParser() {
    }

    public static String hashTableToString(Map<String, ?> map, String keySeparator, String entrySeparator) {
        return MadexParserUtils.hashTableToString(map, keySeparator, entrySeparator);
    }
}

package com.daldevex.spikeservice.cloud.publish;

import com.daldevex.data.madex.MadexParserUtils;

import java.util.Map;

/**
 * One table row in madex text, a cell per column key, as MadexSeq writes it ("1:{a};2:{b};").
 */
public class MobileTableRowElement {

    private final Map<String, String> cells;

    public MobileTableRowElement(String madexRow) {
        this.cells = MadexParserUtils.stringToHashTable(madexRow);
    }

    Map<String, String> getCells() {
        return cells;
    }
}

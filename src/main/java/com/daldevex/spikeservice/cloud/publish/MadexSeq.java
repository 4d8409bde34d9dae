package com.daldevex.spikeservice.cloud.publish;

/**
 * The madex row builder under the name the report models use; see
 * com.daldevex.data.madex.MadexSeq.
 */
public class MadexSeq extends com.daldevex.data.madex.MadexSeq {

    public MadexSeq(int columns) {
        super(columns);
    }

    public MadexSeq(int columns, boolean rightAligned) {
        super(columns, rightAligned);
    }
}

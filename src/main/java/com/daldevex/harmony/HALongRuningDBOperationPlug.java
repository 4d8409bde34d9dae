/*
 * Runs a list of write-data operations one after another as an activity plug and reports progress
 * as the number of operations started out of the list's size. The constructor keeps the list
 * itself but takes its size once. computeUpdate walks the list, raising the counter that
 * getPresentActionValue and shouldIndicatedProgress read. It marks the plug complete only after
 * every operation has returned.
 */
package com.daldevex.harmony;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.resources.images.ImageResources;

import ha.lang.L;

import java.util.List;

import javax.swing.ImageIcon;

public class HALongRuningDBOperationPlug< T> extends AbstractSpikeActivityPlug {

    private List<AbstractWriteDataOperation> dataToWorkOn;
    private long currentIndex;
    private long totalIndex;

    public HALongRuningDBOperationPlug(String startingRemark, List<AbstractWriteDataOperation> dataToWorkOn) {
        this.dataToWorkOn = dataToWorkOn;
        setMessage(startingRemark);
        // The total is fixed here, so items added to the list later are still run but are not
        // counted in the total.
        this.totalIndex = this.dataToWorkOn.size();
    }

    @Override
    public long getPresentActionValue() {
        return currentIndex;
    }

    @Override
    public long getTotalMetric() {
        return totalIndex;
    }

    @Override
    public boolean shouldIndicatedProgress() {
        // An empty list gives false from the start, because 0 < 0 fails.
        return currentIndex < totalIndex;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
        setStarted(true);

        for (AbstractWriteDataOperation abstractWriteDataOperation : this.dataToWorkOn) {
            // The counter rises before operate runs, so it counts the operation in progress. If
            // operate throws, the loop stops and the completion message and flag are never set.
            currentIndex++;
            abstractWriteDataOperation.operate();
        }
        this.setMessage(L.say("All Operations Completed Successfully", ""));
        this.setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("database32.png");
    }

}

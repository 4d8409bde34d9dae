/*
 * Declares a class usable both as an AbstractSpikeActivityPlug and as a
 * SpikeServiceInteractionListener. Every method here throws UnsupportedOperationException and does
 * nothing else, so any caller of the update, icon or interaction callbacks receives that unchecked
 * exception.
 */
package com.daldevex.harmony.support;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.spikeservice.SpikeServiceInteractionListener;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import javax.swing.ImageIcon;

public class BundleDatabaseSupportElementsPlug extends AbstractSpikeActivityPlug implements SpikeServiceInteractionListener {

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        // The model, row and column arguments are ignored; the exception propagates to whatever
        // code runs this plug.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ImageIcon getIcon() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void onInteractionStarted(Object note) {
        // Each listener callback below behaves the same way, whatever its arguments: the exception
        // reaches the code that fired the interaction event.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void onInteractionFailed(int processCode, String note, SpikeResponseMap responseMap) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void onInteractionEndedSuccessfully(String responseNote) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void onInteractionUpdate(long totalParts, long partNo, SpikeResponseMap responseMap) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}

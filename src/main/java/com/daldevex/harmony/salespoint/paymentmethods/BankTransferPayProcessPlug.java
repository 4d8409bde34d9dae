/*
 * Two activity plugs that each report themselves started and then complete within a single
 * computeUpdate call, without reading the executor model, row or column they are given; the nested
 * class behaves the same way.
 */
package com.daldevex.harmony.salespoint.paymentmethods;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;

import javax.swing.ImageIcon;

public class BankTransferPayProcessPlug  extends AbstractSpikeActivityPlug {

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel fxMap, int row, int col) throws Exception {
        // Started is set before complete, so both flags are true once the call returns, even
        // though no work runs between them.
        setStarted(true);
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public static class BankTransferRequestTrackingPayProcessPlug  extends AbstractSpikeActivityPlug {

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel fxMap, int row, int col) throws Exception {
            setStarted(true);
            setComplete(true);
        }

        @Override
        public ImageIcon getIcon() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

    }
}

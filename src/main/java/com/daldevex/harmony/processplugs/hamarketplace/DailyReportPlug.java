/*
 * Activity plug whose computeUpdate sets no state, message or progress and returns at once. Its
 * getIcon throws UnsupportedOperationException, so no caller can obtain an icon from it.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;

import javax.swing.ImageIcon;

public class DailyReportPlug extends AbstractSpikeActivityPlug {

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {

        String whoLoggedInToday = "";

    }

    @Override
    public ImageIcon getIcon() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}

/*
 * An activity plug built over a list of date periods. The constructor keeps the given list and
 * copies it into a second, independent list, and the per-period map of ISKey rows starts empty.
 * computeUpdate only marks the plug as started.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class FinancialReportSyncPlug extends AbstractSpikeActivityPlug {

    private List<DateDimension> periods;
    private final List<DateDimension> noReadyPeiodsList;
    private Map<DateDimension, Map<Integer, ISKey>> reportDataMap = new HashMap<>();

    public FinancialReportSyncPlug(List<DateDimension> periods) {
        this.periods = periods;
        noReadyPeiodsList = new ArrayList(periods);
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,
            int row, int col) throws Exception {
        setStarted(true);

    }

    @Override
    public ImageIcon getIcon() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}

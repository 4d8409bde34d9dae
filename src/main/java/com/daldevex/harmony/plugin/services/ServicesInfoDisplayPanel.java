/*
 * Fills a context summary table with five labelled rows for one service: name, description, price,
 * production cost and unit, with the two money values added as cash rows and each label passed
 * through L.say. Summaries over several selected services add nothing.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import ha.lang.L;

import java.util.List;

public class ServicesInfoDisplayPanel extends AbstractItemInfoDisplayPanel<ShopServices> {

    @Override
    public void setContextData(ShopServices object, PlainWhiteEditableTablePanel contextSummaryTable) {
        // The service must be non-null, as each getter is called on it directly.
        contextSummaryTable.addString(L.say("Name Of Service", ""), object.getServiceName());
        contextSummaryTable.addString(L.say("Description", ""), object.getServiceDescription());
        contextSummaryTable.addCash(L.say("Service Price", ""), object.getPriceOfService());
        contextSummaryTable.addCash(L.say("Service Production Cost", ""), object.getCostOfProduction());
        contextSummaryTable.addString(L.say("Service Unit", ""), object.getUnitOfService());
    }

    @Override
    public void summrizeData(ContextTableModel<ShopServices> model, List<ShopServices> selected, PlainWhiteEditableTablePanel contextSummaryTable, Money money) {
    }

}

/*
 * Fills the side summary for delegate messages: one selected message shows its sender and arrival
 * date, and the table summary shows how many messages the model holds.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import ha.lang.L;

import java.util.List;

public class DelegatePushSummaryPanel extends AbstractItemInfoDisplayPanel<DelegateIncomingMessage> {
    @Override
    public void setContextData(DelegateIncomingMessage object, PlainWhiteEditableTablePanel contextSummaryTable) {
        contextSummaryTable.setTableTitle(L.say("Delegate Message", ""));
        // Concatenating with an empty string turns a null sender into the text "null" rather than
        // throwing.
        contextSummaryTable.addString(L.say("Originating Store", ""),
                "" + object.getSenderDetails());
        contextSummaryTable.addDate(L.say("Arrival Date", ""),
            object.getArrivalTime());
    }

    @Override
    public void summrizeData(ContextTableModel<DelegateIncomingMessage> model, List<DelegateIncomingMessage> selected,
            PlainWhiteEditableTablePanel contextSummaryTable, Money money) {
        // The count is the model's full row count, not the size of the selection; with 12 rows
        // loaded and 3 selected, it shows 12.
        contextSummaryTable.addInt(L.say("Total Pending Delegations", ""), model.getRowCount());
    }

}

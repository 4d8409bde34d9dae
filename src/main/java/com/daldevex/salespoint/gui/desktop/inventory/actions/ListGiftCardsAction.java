/*
 * Lists generated gift cards: a new GiftCardTableModel is wrapped in a plain table report panel,
 * titled, and shown in a 900 by 600 dialog, with nothing read back afterwards.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GiftCardTableModel;

public class ListGiftCardsAction extends HAExtendedUIPluginAction {

    public ListGiftCardsAction() {
        super("Show Generated Gift Cards","gift_card_24.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        GiftCardTableModel opsModel = new GiftCardTableModel();
        
        TableReportPlainPanel tableView = new TableReportPlainPanel(opsModel,true,false);
        tableView.setTableTitle("Table Showing List of generated gift cards");

        ops.viewDataBeforeContinue(tableView, 900, 600);
    }

}

/*
 * Switches a sales table's data source to the dormant-sales list when run. The model passed to the
 * constructor becomes the related model, and performAction replaces its read operation without
 * using the dialog.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.sales.ListUnbalancedSalesOperation;

import ha.lang.L;

/**
 * Shows the result of dormant sales
 */
public final class ListDormantSalesAction extends HAExtendedUIPluginAction {

    public ListDormantSalesAction(ContextTableModel<Sales> model) {
        super(L.say("List All Dormant Sales", ""), model);
        setIconRes("sales32.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // The operation is cast to the raw AbstractReadListOperation type before being handed to
        // setOperation.
        getRelatedModel().setOperation((AbstractReadListOperation) new ListUnbalancedSalesOperation.ListDormantSalesOperation());

    }
}

package com.daldevex.harmony.actions.basic;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.printers.SimplePrintingDataTable;

/**
 * This data table plug, prints context of data table of the data model
 * related to this action.
 */
public final class HADataTablePrintAction extends HAExtendedUIPluginAction {

    public HADataTablePrintAction(ContextTableModel relatedModel) {
    }

    /**
     * Display the related table as a printing table.
     * @param ops    the operations manager.
     */
    @Override
    public void performAction(final NiceDialogInteractionManager ops) {
        // Shown while the printing table is built, which can take a moment for large models.
        ops.putMessage("a moment...");
        SimplePrintingDataTable salesTable = new SimplePrintingDataTable();
        // The related model supplies both the rows and the column model, so the printed columns
        // follow the table's current columns.
        salesTable.setPrintingDataModel(getRelatedModel(), getRelatedModel().getColumnModel());
        // The preview opens at a fixed 1024x750 size. complete is called only after this returns.
        ops.viewDataBeforeContinue(salesTable, 1024, 750);
        ops.complete();
    }
    
}

/*
 * Two menu actions export inventory to Excel by supplying a plug to the shared via-plug download
 * action. Each getExcelPlug call returns a new plug built from the output file and table model it
 * is given.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.basic.DownloadAsExcelPlug;
import com.daldevex.harmony.actions.basic.DownloadDataAsExcelViaPlugAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;

import java.io.File;

/**
 * Restricted to the admin key role; the plug it returns writes cost prices without asking for the
 * cost permission.
 */
@UIRole(roleName = KeyType.ADMIN_KEY)
public class ExportInventoryToExcelViaPlugAction extends DownloadDataAsExcelViaPlugAction {
    
    public ExportInventoryToExcelViaPlugAction(ContextTableModel imodel) {
        super(imodel);
        this.setIconRes("excel24.png");
    }

    /**
     * The two-argument plug constructor sets the SIMPLE type; the dialog manager passed in is not
     * used.
     */
    @Override
    public DownloadAsExcelPlug getExcelPlug(NiceDialogInteractionManager ops, File outFile, ContextTableModel model) {
        return new ExportInventoryToExcelPlug(outFile, model);
    }
    
    /**
     * Same flow under a label for non-empty stock, returning a different plug class for each
     * export.
     */
    public static class AvailableOnlyAction extends DownloadDataAsExcelViaPlugAction {

        public AvailableOnlyAction(ContextTableModel imodel) {
            super(imodel, "Export all non-empty stock to excel...");
            this.setIconRes("excel24.png");
        }
        
        @Override
        public DownloadAsExcelPlug getExcelPlug(NiceDialogInteractionManager ops, File outFile, ContextTableModel model) {
            return new ExportInventoryOnlyAvailableToExcelPlug(outFile, model);
        } 
        
    }
}

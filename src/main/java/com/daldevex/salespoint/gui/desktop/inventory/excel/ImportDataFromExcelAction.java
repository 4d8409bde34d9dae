/*
 * Defines a menu action, limited to admin and manager roles that hold the bulk stock-creation key,
 * which opens the Excel inventory import panel for a table model. It also offers a two-step cache:
 * a binder entry keeps the last remember id, and the UI registry maps that id to an
 * ExcelInfoWrapperBean. performAction itself never reads or writes that cache.
 */
package com.daldevex.salespoint.gui.desktop.inventory.excel;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.forms.ExcelImportInventoryInputTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;

import ha.lang.L;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},roleKeys={"INVENTORY_can_create_stock_bulk"})
public class ImportDataFromExcelAction extends HAExtendedUIPluginAction{
    
    private GenericInventoryTableModel model;
    
    
    public ImportDataFromExcelAction(GenericInventoryTableModel model) {
        super(L.say("Import or Receive Items via Excel file...(Only 97/2003 format)",""), "excel24.png");
        this.model = model;
    }

    // Returns null when no remember id has been bound yet. Otherwise it casts whatever the
    // registry holds under that id, or null if nothing is there.
    public ExcelInfoWrapperBean getCachedExcelInfo(){
        String remId = HADataBinder.get("excel.import.remember");
        if( remId == null){
            return null;
        }
        return (ExcelInfoWrapperBean)UIContext.get().getRegistryData(remId);
    }
    
    public void saveCachedExcelInfo(ExcelInfoWrapperBean wrapBean){
        // The key is the file path with every POSIX punctuation character replaced by an
        // underscore. For example, "C:\data\stock.xls" becomes "C__data_stock_xls". Spaces are
        // left unchanged.
        String rememberId = wrapBean.getWorkSheetFile().replaceAll("\\p{Punct}", "_");
        HADataBinder.set("excel.import.remember", rememberId);
        UIContext.get().putRegistryData(rememberId, wrapBean); 
    }
    
    
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        
        ExcelImportInventoryInputTablePanel quickPanel = new ExcelImportInventoryInputTablePanel(this.model);
        ops.viewDataBeforeContinue(quickPanel, 813, 770,false);
        
    }
}

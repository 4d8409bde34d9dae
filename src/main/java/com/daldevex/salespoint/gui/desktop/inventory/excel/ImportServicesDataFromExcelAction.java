/*
 * Defines a menu action that imports shop services from an Excel file into a
 * ShopServicesAccountModel. It reuses the same binder key, "excel.import.remember", and the same
 * registry scheme as the inventory import action, so both actions share one remembered
 * ExcelInfoWrapperBean. performAction opens the configuration panel, filled from that cache when
 * there is one, and refreshes the table only after a non-null result.
 */
package com.daldevex.salespoint.gui.desktop.inventory.excel;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.services.ShopServicesAccountModel;
import com.daldevex.salespoint.entities.ShopServices;

import ha.lang.L;

import java.util.List;

public class ImportServicesDataFromExcelAction extends HAExtendedUIPluginAction{
    
    private ShopServicesAccountModel model;
    
    
    public ImportServicesDataFromExcelAction(ShopServicesAccountModel model) {
        super(L.say("Import Ms-Excel XP/2003...",""), "excel24.png");
        this.model = model;
    }

    public ExcelInfoWrapperBean getCachedExcelInfo(){
        String remId = HADataBinder.get("excel.import.remember");
        if( remId == null){
            return null;
        }
        return (ExcelInfoWrapperBean)UIContext.get().getRegistryData(remId);
    }
    
    /**
     * The id is the file path with punctuation replaced by underscores. Because it is stored under
     * the shared binder key, it replaces whatever the inventory action remembered last.
     */
    public void saveCachedExcelInfo(ExcelInfoWrapperBean wrapBean){
        String rememberId = wrapBean.getWorkSheetFile().replaceAll("\\p{Punct}", "_");
        HADataBinder.set("excel.import.remember", rememberId);
        UIContext.get().putRegistryData(rememberId, wrapBean); 
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        
        ExcelInfoWrapperBean wrap = getCachedExcelInfo();
        
        // A blank panel is always built first, and it is replaced by a pre-filled one only when a
        // cached bean exists.
        ExcelToServicesConfigurePanel excelConf = new ExcelToServicesConfigurePanel();
        if(wrap != null){
            excelConf = new ExcelToServicesConfigurePanel(wrap);
        }
        
        // This is an unchecked cast of the dialog result. A null result means no entries came
        // back, so the table is left as it is.
        List<ShopServices> entries = (List<ShopServices>)ops.takeInputBeforeContinue(excelConf, 416, 580);
        if(entries != null){
            model.fireTableDataChanged();
        }
        
    }
}

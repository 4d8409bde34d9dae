/*
 * Imports sales exported from another store. It reads a chosen ".shbml" file with readData,
 * without any confirmation or outData step, and runs ImportHarmonyBusinessDataPlug through the
 * dialog manager, which closes afterward.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.dataexport.ImportHarmonyBusinessDataPlug;

import ha.lang.L;

import java.io.File;
import java.io.StringReader;

public class ImportMigratedSalesForStoreAction extends HAExtendedUIPluginAction{

    
    public ImportMigratedSalesForStoreAction(){
        super(L.say("Import StoreHarmony sales from another store", ""),"xml32.png");
    }
    
    
    
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Cancelling the chooser yields null and the action simply returns.
        File dataFile = ops.openFile(".shbml");
               
        if(dataFile != null){
            String decrypted = ops.readData(dataFile);
           
            if(decrypted != null){
               ops.putMessage("Building Business Data For Records...");
               ImportHarmonyBusinessDataPlug inputXML = new ImportHarmonyBusinessDataPlug(new StringReader(decrypted));
               ops.runProcessAndClose(inputXML);
           }else {
               // A file that cannot be read ends with this notice and no import is run.
               ops.notifyBeforeClosing(L.say("Unable To Read Business Data File.", ""));
           }
        }
        
    }
    
}

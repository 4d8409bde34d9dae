/*
 * Imports sales from this same store, but only after the user confirms a warning about a
 * centralised inventory setup. It then asks for a ".shbml" file, reads it with readData and runs
 * ImportSalesFromSameStoreAccountPlug through the dialog manager, which closes afterward.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.dataexport.ImportSalesFromSameStoreAccountPlug;

import ha.lang.L;

import java.io.File;
import java.io.StringReader;

public class ImportMigratedSalesDataAction extends HAExtendedUIPluginAction {

    public ImportMigratedSalesDataAction(){
        super(L.say("Import StoreHarmony sales for same store...", ""),"xml32.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // Custom button labels make the choice explicit. Answering "No, Cancel" skips the file
        // chooser entirely.
        boolean ok = ops.askBeforeContinue(L.say("Note: This operation should only be used when the data to import is from this same store and assumes centralized inventory situation. Are you sure you want to continue", ""),"Yes, Continue","No, Cancel");

        if(ok){
            File dataFile = ops.openFile(".shbml");

            if(dataFile != null){
                // Unlike the general migrated-data import, there is no outData step and no
                // fallback prompt; the file is read directly.
                String decrypted = ops.readData(dataFile);

                if(decrypted != null){
                    ops.putMessage("Building Business Data For Records...");
                    ImportSalesFromSameStoreAccountPlug inputXML = new ImportSalesFromSameStoreAccountPlug(new StringReader(decrypted));
                    ops.runProcessAndClose(inputXML);
                }else {
                    // A null read ends in a closing notice and no import is run.
                    ops.notifyBeforeClosing(L.say("Unable To Read Business Data File.", ""));
                }
            }
        }

    }



}

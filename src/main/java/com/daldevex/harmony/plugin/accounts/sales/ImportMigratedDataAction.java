/*
 * Lets the user pick a ".shbml" file and gets its text through the dialog manager, first with
 * outData. If that gives null and the user agrees, it tries readData instead. The text is then
 * handed to ImportMigratedDataPlug, which the dialog manager runs before closing.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.dataexport.ImportMigratedDataPlug;

import ha.lang.L;

import java.io.File;
import java.io.StringReader;

public class ImportMigratedDataAction extends HAExtendedUIPluginAction {
    
    public ImportMigratedDataAction(){
        super(L.say("Import Migrated Data From Disk...", ""),"xml32.png");
    }


    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // A null file means nothing was chosen, and the action ends without any message.
        File dataFile = ops.openFile(".shbml");
               
        if(dataFile != null){
            //first try to decrypt.
           String decrypted = ops.outData(dataFile);
           
           // Refusing the prompt returns at once. Agreeing falls back to readData on the same
           // file.
           if(decrypted==null){
               //then user should tell us what to do.
               boolean tryDirect = ops.askBeforeContinue(L.say("Business File Is Corrupted or Should The Non-Encrypted Mode Be Used?", ""));
               if(tryDirect){
                   //try to forcefully read it.
                   decrypted = ops.readData(dataFile);
               }else {
                   return; //leave it here.
               }
           }
           
           // This is null only when outData failed and readData also returned null.
           if(decrypted != null){
               ops.putMessage("Building Business Data For Records...");
               // The whole file text is held in memory and read through a StringReader.
               ImportMigratedDataPlug inputXML = new ImportMigratedDataPlug(new StringReader(decrypted));
               ops.runProcessAndClose(inputXML);
           }else {
               ops.notifyBeforeClosing(L.say("Unable To Read Business Data File.", ""));
           }
        }
    }
    
}

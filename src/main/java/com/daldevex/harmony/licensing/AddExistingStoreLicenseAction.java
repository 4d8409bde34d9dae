/*
 * Lets a user attach this installation to an existing store domain: it shows the cloud login panel
 * and, when credentials come back, runs a cloud restore plug built from them. Its listener
 * callbacks are empty.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.components.inputs.CloudSimpleUserLoginPanel;

import ha.lang.L;

import java.util.Map;

@UIRole(roleName=KeyType.PUBLIC_KEY)
public class AddExistingStoreLicenseAction extends HAExtendedUIPluginAction implements LicensingCompletionListener{
    
    public AddExistingStoreLicenseAction(){
        super(L.say("Add existing store domain...", new String[]{""}),"home32.png");
        this.setRunInAwtThread(true);

    }
        
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        CloudSimpleUserLoginPanel loginWin=CloudSimpleUserLoginPanel.get();
        loginWin.setMessageAboutAction("");
        loginWin.updateQuestion(L.say("Please Login to: #1", new String[]{"commence activation of additional user points"}), null);
        // Blocks on a 400 by 300 input dialog; a null result ends the action with nothing run.
        Map<String,String> creds=(Map<String,String>) ops.takeInputBeforeContinue(loginWin, 400, 300);
        if(creds != null){
            // The plug gets only the credentials and, next, the dialog; this action is not handed
            // to it as a completion listener.
            CloudRestoreStoreForMultipleLicensePlug  iplug=new CloudRestoreStoreForMultipleLicensePlug(creds);
            iplug.setDialog(ops);
            ops.runProcessAndClose(iplug,true);
        }
        
    }

    @Override
    public void onLicenseCompleted(ShopInfo sinfo, LINT licenseKey) {
        
    }

    @Override
    public void startDatabaseWatch() {
        
    }
    
}

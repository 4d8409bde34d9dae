/*
 * Connects another user point to a store domain: after a cloud login it runs an activation plug
 * with the entered credentials, passing this action as the plug's completion listener, whose
 * callbacks here do nothing. The action is tied to the admin key role.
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

@UIRole(roleName=KeyType.ADMIN_KEY)
public class AddExtraPointToStoreLicenseAction extends HAExtendedUIPluginAction implements LicensingCompletionListener{

    public AddExtraPointToStoreLicenseAction(){
        super(L.say("Connect new user point to domain...", new String[]{""}),"home32.png");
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
            // This action is passed as the LicensingCompletionListener, so completion reaches
            // onLicenseCompleted and startDatabaseWatch below, both of which are empty.
            CloudActivationForSavedPlusonePlug iplug=new CloudActivationForSavedPlusonePlug(creds,this);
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

/*
 * Help menu action, tied to the public key role by its UIRole annotation, that opens a fixed
 * documentation address through openURL. Its label and hover text both pass through L.say.
 */
package com.daldevex.harmony;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

@UIRole(roleName = KeyType.PUBLIC_KEY)
public class HelpTutorialsAction extends HAExtendedUIPluginAction{

    public HelpTutorialsAction() {
        super(L.say("How To...", new String[]{""}),"help32.png");
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Click here to watch Store Harmony tutorial videos and to download online documentations on how to get started", new String[]{""});
       
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        openURL("https://www.product-help.example/docs/index.htm");
    }
        
        

}

/*
 * Lets the user pick one of the store configurations held by UIContext from a list dialog. It then
 * logs the user out and saves that entry's database settings, license and any parent license as
 * the defaults. Finally it exits the application so the choice takes effect on restart. The class
 * also renders each list entry as HTML.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;

import ha.lang.L;

import org.apache.commons.lang.WordUtils;

@UIRole(roleName = KeyType.PUBLIC_KEY)
public class SwitchStoreLicencesAction extends HAExtendedUIPluginAction implements SimpleJListChoiceInputPanel.ChoiceItemRenderer<UIContext.StoresConfig> {

    public SwitchStoreLicencesAction() {
        super(L.say("Set default store domain...", new String[]{""}), "home32.png");
        setRunInAwtThread(false);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        
        UIContext.StoresConfigPack scpack =  UIContext.get().getListOfAccounts();
        // A missing pack is replaced with an empty one, so the dialog opens with an empty list
        // instead of failing.
        if(scpack==null) scpack = new UIContext.StoresConfigPack();
        
        SimpleJListChoiceInputPanel<UIContext.StoresConfig> lsitj = new SimpleJListChoiceInputPanel();
        lsitj.setModels(scpack.getLicenseList());
        lsitj.setListRenderer(this);
        lsitj.setButtonText("Enable store domain...");
        UIContext.StoresConfig data = (UIContext.StoresConfig) ops.takeInputBeforeContinue(lsitj);
        // A null choice means the dialog was dismissed and nothing is changed.
        if(data==null) return ;
        
        //get the license
        LINT license = data.getLicense();
        //do a logout
        
        
        UIContext.get().logoutUser("Switched license");
        ops.notifyBeforeContinue("Store domain activated!");
        DatabaseConnectSettings settings = data.getConnect();
        UIContext.get().saveDatabaseSettings(settings, true);
        UIContext.get().saveLicense(license);
        
        
        LINT parentLicense = data.getParentLicense();
        if(parentLicense!=null) {
            // With no parent license, whatever parent license was saved before is left as it is.
            UIContext.get().saveParentLicense(parentLicense);
        }
        
        ops.notifyBeforeClosing("StoreHarmony will exit now. Restart storeharmony to enable default store domain");
        // The process ends here with status 0, right after the closing notice.
        System.exit(0);
        System.out.println("Selected license: "+data);
    }

    @Override
    public String renderItem(UIContext.StoresConfig item) {
        LINT license = item.getLicense();                
        return "<b>"+license.getAccountName()+"</b><br/>" +
                "Store ID:"+license.getDataExId()+" | " +WordUtils.wrap(license.getAccountHqAddress(), 50, "<br/>", true) ;
    }

}

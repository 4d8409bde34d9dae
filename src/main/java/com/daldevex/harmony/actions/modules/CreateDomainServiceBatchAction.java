/*
 * Writes a Windows batch file that starts the store services class for one store domain chosen by
 * the user. The store list comes from UIContext. If it is null or empty, the user is told so and
 * nothing is written. Otherwise a chooser shows each store's account name, data ID and wrapped HQ
 * address. A cancelled choice writes nothing. A chosen store yields a batch file named after its
 * lowercased data ID.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;

import ha.lang.L;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.lang.WordUtils;

public class CreateDomainServiceBatchAction extends HAExtendedUIPluginAction {

    public CreateDomainServiceBatchAction() {
        super("Create Cloud Sync Script For Domain...", "cloud32.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        UIContext.StoresConfigPack storesPack = UIContext.get().getListOfAccounts();
        // A null pack and an empty license list both fall through to the notification branch. A
        // single store is enough to show the chooser.
        if (storesPack != null && !storesPack.getLicenseList().isEmpty()) {
            SimpleJListChoiceInputPanel<UIContext.StoresConfig> storePanel = new SimpleJListChoiceInputPanel<>();
            storePanel.setModels(storesPack.getLicenseList());
            storePanel.setQuestion("Multiple store domains found. Select the one you want to create cloud sync script for");
            storePanel.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<UIContext.StoresConfig>() {
                @Override
                public String renderItem(UIContext.StoresConfig item) {
                    LINT license = item.getLicense();
                    // WordUtils.wrap breaks the address at 80 characters with "<br/>", and the
                    // true flag also splits long words. For example, a 100-character address with
                    // no spaces becomes 80 characters, "<br/>", then 20 characters.
                    return "<b>" + license.getAccountName() + "</b><br/>Store ID:" + license.getDataExId() + " | "
                            + WordUtils.wrap(license.getAccountHqAddress(), 80, "<br/>", true);
                }
            });
            storePanel.setDefDimension(new Dimension(250, 60));
            storePanel.setButtonText("Create Cloud Sync Script...");
            UIContext.StoresConfig data = (UIContext.StoresConfig) ops.takeInputBeforeContinue(storePanel);
            // A null result from the chooser means no store was picked, and the method ends
            // without writing or notifying.
            if (data != null) {
                LINT storeLicense = data.getLicense();
                // The java executable and harmony-main.jar are given as relative paths, so the
                // script only works when run from the installation folder. The store's data ID is
                // the only program argument.
                String batchScript = "\".\\\\jre\\\\bin\\\\java.exe\" -cp harmony-main.jar com.daldevex.harmony.startup.ServicesInitForStoreID " + storeLicense.getDataExId() + "";
                try {
                    // The name resolves against the JVM's working directory, and FileOutputStream
                    // truncates any existing file of that name. For example, data ID "ABC12" gives
                    // StoreHarmonyService_abc12.bat.
                    File batchFile = new File("StoreHarmonyService_" + storeLicense.getDataExId().toLowerCase() + ".bat");
                    FileOutputStream output = new FileOutputStream(batchFile);
                    output.write(batchScript.getBytes());
                    output.close();
                    ops.notifyAndContinue(L.say("Service Cloud Batch Created. Go To Installation Folder and Add Shortcut to Startup Menu", new String[]{""}));
                } catch (Exception exception) {
                    // Any failure is only logged. The success notification is skipped, and the
                    // user sees no message.
                    Global.log(this, exception);
                }
            }
        } else {
            ops.notifyAndContinue(L.say("Multiple domains not found on the system.", new String[]{""}));
        }
    }
}

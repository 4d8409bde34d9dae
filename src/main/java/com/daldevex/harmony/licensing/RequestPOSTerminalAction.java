/*
 * Defines a public-key menu action labelled for requesting a POS terminal, set not to run in the
 * AWT thread. It also renders store configuration entries as HTML text for a list choice panel.
 */
package com.daldevex.harmony.licensing;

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
public class RequestPOSTerminalAction extends HAExtendedUIPluginAction implements SimpleJListChoiceInputPanel.ChoiceItemRenderer<UIContext.StoresConfig>{


    public RequestPOSTerminalAction() {
        super(L.say("Request your POS Terminal...", ""), "pos32.png");
        setRunInAwtThread(false);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

    }

    @Override
    public String renderItem(UIContext.StoresConfig storesConfig) {
        LINT license = storesConfig.getLicense();
        // Shows the account name in bold, then the store id, then the HQ address wrapped at 50
        // characters with <br/> breaks. The true flag lets WordUtils split words longer than 50
        // characters.
        return "<b>"+license.getAccountName()+"</b><br/>Store ID:"+license.getDataExId()+" | "+
                WordUtils.wrap(license.getAccountHqAddress(), 50, "<br/>", true);
    }
}

/*
 * Lets users of any role open a help and feedback form, but only when the current context holds a
 * license.
 */
package com.daldevex.harmony.support;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

@UIRole(roleName = KeyType.PUBLIC_KEY)
public final class GetSupportAction extends HAExtendedUIPluginAction {

    public GetSupportAction() {
        super("Report an Issue...", "help32.png");
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Download new software updates or Send us feedbacks or request for assistance. ", "");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // Without a license the action returns without opening any dialog or showing a message.
        if (UIContext.get().getLicense() != null) {
            GettingHelpFormPanel helpForm = new GettingHelpFormPanel();
            ops.viewDataBeforeContinue(helpForm, 800, 570);
        }
    }

}

package com.daldevex.harmony.actions.basic;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

/**
 * Answer help related questions on a platform with a location for helps panel.
 */
public abstract class HelpAction extends HAExtendedUIPluginAction {

    /**
     * The title and icon are fixed. Subclasses supply only the text.
     */
    public HelpAction() {
        super("Help Tips?", "help32.png");
    }

    /**
     * Provides the text that will be shown to users when the plug is executed.
     * @return the help content.
     */
    public abstract String getHelpInfo();

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // The help text is shown as the closing notification of the dialog.
        ops.notifyBeforeClosing(getHelpInfo());
    }

}

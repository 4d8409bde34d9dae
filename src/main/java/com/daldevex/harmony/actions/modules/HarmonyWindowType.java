package com.daldevex.harmony.actions.modules;

/**
 * Selects how HeavyApplicationPanelLoaderAction shows its panel; EMBED is its default.
 */
public enum HarmonyWindowType {
    EMBED, FRAME, DIALOG, INNER
    //EMBED is for adding as a panel to the main panel manager
    //FRAME is for wrapping in a frame window
    //DIALOG is for wrapping in a dialog
    //INNER is for fading through panels in the main view
}

/*
 * Theme panel whose only behavior is passing the "FFFFFF" key to the DefaultHarmonyThemePanel
 * constructor.
 */
package com.daldevex.harmony.resources.themes.panels;

public class Theme_FFFFFF_HarmonyPanel extends DefaultHarmonyThemePanel
{
    public Theme_FFFFFF_HarmonyPanel()
    {
        super("FFFFFF");
    }
}

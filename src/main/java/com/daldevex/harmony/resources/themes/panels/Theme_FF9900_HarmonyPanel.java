/*
 * Theme panel whose only behavior is passing the "FF9900" key to the DefaultHarmonyThemePanel
 * constructor.
 */
package com.daldevex.harmony.resources.themes.panels;

public class Theme_FF9900_HarmonyPanel extends DefaultHarmonyThemePanel
{
    public Theme_FF9900_HarmonyPanel()
    {
        super("FF9900");
    }
}

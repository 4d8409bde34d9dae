/*
 * Theme panel whose only behavior is passing the "FFB901" key to the DefaultHarmonyThemePanel
 * constructor.
 */
package com.daldevex.harmony.resources.themes.panels;

public class Theme_FFB901_HarmonyPanel extends DefaultHarmonyThemePanel
{
    public Theme_FFB901_HarmonyPanel()
    {
        super("FFB901");
    }
}

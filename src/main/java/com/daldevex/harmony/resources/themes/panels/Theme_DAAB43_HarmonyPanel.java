/*
 * Panel fixed to theme key DAAB43 by its no-argument constructor.
 */
package com.daldevex.harmony.resources.themes.panels;

public class Theme_DAAB43_HarmonyPanel extends DefaultHarmonyThemePanel{

	public Theme_DAAB43_HarmonyPanel(){
		super("DAAB43");
	}

}

/*
 * Panel fixed to theme key A1E106 by its no-argument constructor.
 */
package com.daldevex.harmony.resources.themes.panels;

public class Theme_A1E106_HarmonyPanel extends DefaultHarmonyThemePanel{

	public Theme_A1E106_HarmonyPanel(){
		super("A1E106");
	}
	
}

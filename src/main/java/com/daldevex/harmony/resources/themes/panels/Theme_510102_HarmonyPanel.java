/*
 * Panel fixed to theme key 510102 by its no-argument constructor.
 */
package com.daldevex.harmony.resources.themes.panels;

public class Theme_510102_HarmonyPanel extends DefaultHarmonyThemePanel{

	public Theme_510102_HarmonyPanel(){
		super("510102");
	}
	
}

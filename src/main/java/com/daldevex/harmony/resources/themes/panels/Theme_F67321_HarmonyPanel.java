/*
 * Panel fixed to theme key F67321 by its no-argument constructor.
 */
package com.daldevex.harmony.resources.themes.panels;

public class Theme_F67321_HarmonyPanel extends DefaultHarmonyThemePanel{

	public Theme_F67321_HarmonyPanel(){
		super("F67321");
	}
	
}

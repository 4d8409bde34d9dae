/*
 * Panel fixed to theme key F9F9F9 by its no-argument constructor.
 */
package com.daldevex.harmony.resources.themes.panels;

public class Theme_F9F9F9_HarmonyPanel extends DefaultHarmonyThemePanel{

	public Theme_F9F9F9_HarmonyPanel(){
		super("F9F9F9");
	}
	
}

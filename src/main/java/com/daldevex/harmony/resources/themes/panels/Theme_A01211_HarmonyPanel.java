/*
 * Panel fixed to theme key A01211 by its no-argument constructor.
 */
package com.daldevex.harmony.resources.themes.panels;

public class Theme_A01211_HarmonyPanel extends DefaultHarmonyThemePanel{

	public Theme_A01211_HarmonyPanel(){
		super("A01211");
	}
	
}

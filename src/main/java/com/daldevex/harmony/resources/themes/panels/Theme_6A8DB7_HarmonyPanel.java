/*
 * Panel fixed to theme key 6A8DB7 by its no-argument constructor.
 */
package com.daldevex.harmony.resources.themes.panels;

public class Theme_6A8DB7_HarmonyPanel extends DefaultHarmonyThemePanel{

	public Theme_6A8DB7_HarmonyPanel(){
		super("6A8DB7");
	}
	
}

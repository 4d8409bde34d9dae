/*
 * Panel fixed to theme key 99CC00 by its no-argument constructor.
 */
package com.daldevex.harmony.resources.themes.panels;

public class Theme_99CC00_HarmonyPanel extends DefaultHarmonyThemePanel{

	public Theme_99CC00_HarmonyPanel(){
		super("99CC00");
	}
	
}

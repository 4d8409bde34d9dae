/*
 * Panel fixed to theme key 000000 by its no-argument constructor.
 */
package com.daldevex.harmony.resources.themes.panels;

public class Theme_000000_HarmonyPanel extends DefaultHarmonyThemePanel{

	public Theme_000000_HarmonyPanel(){
		super("000000");
	}
	
}

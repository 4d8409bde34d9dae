/*
 * Panel fixed to theme key 9BC4F8 by its no-argument constructor.
 */
package com.daldevex.harmony.resources.themes.panels;

public class Theme_9BC4F8_HarmonyPanel extends DefaultHarmonyThemePanel{

	public Theme_9BC4F8_HarmonyPanel(){
		super("9BC4F8");
	}
	
}

/*
 * Panel fixed to theme key 9D05C9 by its no-argument constructor.
 */
package com.daldevex.harmony.resources.themes.panels;

public class Theme_9D05C9_HarmonyPanel extends DefaultHarmonyThemePanel{

	public Theme_9D05C9_HarmonyPanel(){
		super("9D05C9");
	}
	
}

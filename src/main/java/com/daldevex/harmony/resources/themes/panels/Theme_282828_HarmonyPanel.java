/*
 * Panel fixed to theme key 282828 by its no-argument constructor.
 */
package com.daldevex.harmony.resources.themes.panels;

public class Theme_282828_HarmonyPanel extends DefaultHarmonyThemePanel{

	public Theme_282828_HarmonyPanel(){
		super("282828");
	}
	
}

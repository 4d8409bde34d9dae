package com.daldevex.harmony.resources.themes.labels;

/**
 * Label themed from the "blue" generic resource, starting with no text.
 */
public class BlueThemeLabel extends DefaultHarmonyThemeLabel {
	public BlueThemeLabel(){
		super("blue");
	}
}

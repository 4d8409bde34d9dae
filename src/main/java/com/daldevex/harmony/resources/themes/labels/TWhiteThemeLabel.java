/*
 * Label fixed to the theme resource keyed "transparent_white" at construction.
 */
package com.daldevex.harmony.resources.themes.labels;

public class TWhiteThemeLabel extends DefaultHarmonyThemeLabel {
	public TWhiteThemeLabel(){
		super("transparent_white");
	}
}

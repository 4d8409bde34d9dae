/*
 * Label fixed to the theme resource keyed "transparent_red" at construction.
 */
package com.daldevex.harmony.resources.themes.labels;

public class TLemonThemeLabel extends DefaultHarmonyThemeLabel {
	public TLemonThemeLabel(){
		super("transparent_red");
	}
}

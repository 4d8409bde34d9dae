package com.daldevex.harmony.resources.themes.labels;

import com.daldevex.harmony.resources.DosResources;

/**
 * Label themed from the "blue" generic resource, starting with no text.
 */
public class BlueThemeLabel extends DefaultHarmonyThemeLabel {
	public BlueThemeLabel(){
		super("blue");
	}

	/**
	 * Themes the label from the generic resource of the given key, for example "9E9BA8".
	 */
	public void setThemeKey(String themeKey) {
		setIr(DosResources.get().getGenericResource(themeKey));
	}
}

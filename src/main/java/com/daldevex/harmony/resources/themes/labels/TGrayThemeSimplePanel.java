/*
 * Plain theme panel built with defaults and then set to ignore automatic component settings.
 */
package com.daldevex.harmony.resources.themes.labels;

import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;

public class TGrayThemeSimplePanel extends PlainThemePanel{
	public TGrayThemeSimplePanel(){
		super();
		this.setIgnoreAutoComponentSettings(true);
	}
}

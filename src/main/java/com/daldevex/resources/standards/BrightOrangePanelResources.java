/*
 * Gives a panel a bright orange background, a darker orange border and white text; its size and
 * all other settings are inherited.
 */
package com.daldevex.resources.standards;

import com.daldevex.harmony.resources.DefaultFlowingResources;

import java.awt.Color;

public class BrightOrangePanelResources extends DefaultFlowingResources{

	public BrightOrangePanelResources() {
		super("panel", "brightorange");
	}
	
	@Override
	public Color getBackgroundColor()
	{
		return new Color(
				255,
				153,
				0);
	}
	
	@Override
	public Color getBorderColor()
	{
		// This border matches the bright green panel's, so both share one edge color.
		return new Color(
				204,
				102,
				0);
	}
	
	@Override
	public Color getTextContentColor()
	{
		return Color.white;
	}
}

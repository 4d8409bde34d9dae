/*
 * Gives a panel a bright green background, an orange-brown border and black text; its size and all
 * other settings keep their inherited values.
 */
package com.daldevex.resources.standards;

import com.daldevex.harmony.resources.DefaultFlowingResources;

import java.awt.Color;

public class BrightGreenPanelResources extends DefaultFlowingResources{

	public BrightGreenPanelResources() {
		super("panel", "brightgreen");
	}
	
	@Override
	public Color getBackgroundColor()
	{
		return new Color(
				153,
				255,
				51);
	}
	
	@Override
	public Color getBorderColor()
	{
		// This border color is the same as the one the bright orange panel uses.
		return new Color(
				204,
				102,
				0);
	}
	
	@Override
	public Color getTextContentColor()
	{
		return Color.black;
	}
}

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
				(int) 255,
				(int) 153,
				(int) 0);
	}
	
	@Override
	public Color getBorderColor()
	{
		// Same border colour as BrightGreenPanelResources, so changing one leaves the other
		// unchanged.
		return new Color(
				(int) 204,
				(int) 102,
				(int) 0);
	}
	
	@Override
	public Color getTextContentColor()
	{
		return Color.white;
	}
}

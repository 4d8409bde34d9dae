package com.daldevex.resources.standards;

import com.daldevex.harmony.resources.DefaultFlowingResources;

import java.awt.Color;
import java.awt.Dimension;

public class OrangePanelResources extends DefaultFlowingResources{

	public OrangePanelResources() {
		// Only the methods overridden below differ, and every other member comes unchanged from
		// DefaultFlowingResources.
		super("panel", "orange");
	}
	
	@Override
	public Color getBackgroundColor()
	{
		return new Color(
				(int) 230,
				(int) 120,
				(int) 23);
	}
	
	@Override
	public Dimension getBestViewedSize()
	{
		return new Dimension((int) 200, (int) 200);
	}
	
	@Override
	public Color getTextContentColor()
	{
		return Color.white;
	}
}

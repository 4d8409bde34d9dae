/*
 * Gives a panel a black background, white text and a 200 by 200 preferred size; every other
 * setting is inherited from DefaultFlowingResources.
 */
package com.daldevex.resources.standards;

import com.daldevex.harmony.resources.DefaultFlowingResources;

import java.awt.Color;
import java.awt.Dimension;

public class BlackPanelResources extends DefaultFlowingResources{

	public BlackPanelResources() {
		super("panel", "black");
	}
	
	@Override
	public Color getBackgroundColor()
	{
		return new Color(
				0,
				0,
				0);
	}
	
	@Override
	public Dimension getBestViewedSize()
	{
		// A new Dimension is built on each call, so a caller that resizes it does not change later
		// results.
		return new Dimension(200, 200);
	}
	
	@Override
	public Color getTextContentColor()
	{
		return Color.white;
	}
}

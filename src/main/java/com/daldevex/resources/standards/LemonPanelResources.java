/*
 * Gives a panel a yellow-green background, white text and a 200 by 200 preferred size, and
 * inherits everything else.
 */
package com.daldevex.resources.standards;

import com.daldevex.harmony.resources.DefaultFlowingResources;

import java.awt.Color;
import java.awt.Dimension;

public class LemonPanelResources extends DefaultFlowingResources{

	public LemonPanelResources() {
		super("panel", "lemon");
	}
	
	@Override
	public Color getBackgroundColor()
	{
		return new Color(
				153,
				204,
				0);
	}
	
	@Override
	public Dimension getBestViewedSize()
	{
		// A fresh Dimension is built on each call, so callers may change it without side effects.
		return new Dimension(200, 200);
	}
	
	@Override
	public Color getTextContentColor()
	{
		return Color.white;
	}
}

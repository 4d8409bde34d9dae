/*
 * Gives a panel a dark gray background, with 74 on each channel, plus white text and a 200 by 200
 * preferred size; the rest is inherited.
 */
package com.daldevex.resources.standards;

import com.daldevex.harmony.resources.DefaultFlowingResources;

import java.awt.Color;
import java.awt.Dimension;

public class GrayPanelResources extends DefaultFlowingResources{

	public GrayPanelResources() {
		super("panel", "gray");
	}
	
	@Override
	public Color getBackgroundColor()
	{
		return new Color(
				74,
				74,
				74);
	}
	
	@Override
	public Dimension getBestViewedSize()
	{
		// A fresh Dimension is built on every call, so edits a caller makes to it do not carry
		// over.
		return new Dimension(200, 200);
	}
	
	@Override
	public Color getTextContentColor()
	{
		return Color.white;
	}
}

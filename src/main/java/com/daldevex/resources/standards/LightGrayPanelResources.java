/*
 * Gives a panel a near-white gray background, with 242 on each channel, plus black text and a 200
 * by 200 preferred size; the rest is inherited.
 */
package com.daldevex.resources.standards;

import com.daldevex.harmony.resources.DefaultFlowingResources;

import java.awt.Color;
import java.awt.Dimension;

public class LightGrayPanelResources extends DefaultFlowingResources{

	public LightGrayPanelResources() {
		super("panel", "lightgray");
	}
	
	@Override
	public Color getBackgroundColor()
	{
		// Equal red, green and blue values make this a neutral gray.
		return new Color(
				242,
				242,
				242);
	}
	
	@Override
	public Dimension getBestViewedSize()
	{
		return new Dimension(200, 200);
	}
	
	@Override
	public Color getTextContentColor()
	{
		return Color.black;
	}
}

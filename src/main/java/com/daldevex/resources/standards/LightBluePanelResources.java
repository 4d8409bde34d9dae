/*
 * Gives a panel a pale blue background, black text and a 200 by 200 preferred size, and leaves all
 * other settings inherited.
 */
package com.daldevex.resources.standards;

import com.daldevex.harmony.resources.DefaultFlowingResources;

import java.awt.Color;
import java.awt.Dimension;

public class LightBluePanelResources extends DefaultFlowingResources{

	public LightBluePanelResources() {
		super("panel", "lightblue");
	}
	
	@Override
	public Color getBackgroundColor()
	{
		return new Color(
				193,
				203,
				230);
	}
	
	@Override
	public Dimension getBestViewedSize()
	{
		return new Dimension(200, 200);
	}
	
	@Override
	public Color getTextContentColor()
	{
		// Black text matches the other pale panels here, light gray and white.
		return Color.black;
	}
}

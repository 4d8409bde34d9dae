/*
 * Gives a panel a white background with a shadow, black text and a 200 by 200 preferred size; it
 * is the only panel here that overrides isShadowed.
 */
package com.daldevex.resources.standards;

import com.daldevex.harmony.resources.DefaultFlowingResources;

import java.awt.Color;
import java.awt.Dimension;

public class WhitePanelResources extends DefaultFlowingResources{

	public WhitePanelResources() {
		super("panel", "white");
	}
	
	@Override
	public Color getBackgroundColor()
	{
		return Color.white;
	}
	
	@Override
	public Boolean isShadowed()
	{
		// The literal is autoboxed to Boolean.TRUE, so this override never returns null.
		return true;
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

/*
 * Gives a panel an orange background, white text and a 200 by 200 preferred size; unlike the
 * bright orange panel, it sets no border color.
 */
package com.daldevex.resources.standards;

import com.daldevex.harmony.resources.DefaultFlowingResources;

import java.awt.Color;
import java.awt.Dimension;

public class OrangePanelResources extends DefaultFlowingResources{

	public OrangePanelResources() {
		super("panel", "orange");
	}
	
	@Override
	public Color getBackgroundColor()
	{
		return new Color(
				230,
				120,
				23);
	}
	
	@Override
	public Dimension getBestViewedSize()
	{
		// A new Dimension is built per call, so a caller's changes stay local.
		return new Dimension(200, 200);
	}
	
	@Override
	public Color getTextContentColor()
	{
		return Color.white;
	}
}

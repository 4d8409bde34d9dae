/*
 * Title bar resource built on DefaultFlowingResources with the "titlebar" and "#99CC00" arguments.
 * It reports a fixed 200 by 58 best-viewed size and returns black for both its text and background
 * colors.
 */
package com.daldevex.harmony.resources.themes.titlebars;

import com.daldevex.harmony.resources.DefaultFlowingResources;

import java.awt.Color;
import java.awt.Dimension;

public class TitleBar_99CC00_Resource extends DefaultFlowingResources
{
    public TitleBar_99CC00_Resource()
    {
        super("titlebar","#99CC00");
    }
    @Override
    public Dimension getBestViewedSize()
    {
        return new Dimension(200, 58);
    }
    public Color getTextContentColor()
    {
        return Color.black;
    }
    public Color getBackgroundColor()
    {
        return Color.black;
    }
}

/*
 * Title bar resource built on DefaultFlowingResources with the "titlebar" and "wine" arguments. It
 * reports a fixed 200 by 58 best-viewed size, white text and a black background.
 */
package com.daldevex.harmony.resources.themes.titlebars;

import com.daldevex.harmony.resources.DefaultFlowingResources;

import java.awt.Color;
import java.awt.Dimension;

public class TitleBar_FF9900_Resource extends DefaultFlowingResources
{
    public TitleBar_FF9900_Resource()
    {
        super("titlebar","wine");
    }
    @Override
    public Dimension getBestViewedSize() {
        return new Dimension( 200, 58);
    }
      public Color getTextContentColor()
    {
        return Color.white;
    }
    public Color getBackgroundColor()
    {
        return Color.black;
    }

}

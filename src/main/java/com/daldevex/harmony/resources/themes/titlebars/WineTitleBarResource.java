/*
 * Title bar resource passing "titlebar" and "wine" to DefaultFlowingResources. It reports a fixed
 * 200 by 58 best-viewed size, white text and a black background.
 */
package com.daldevex.harmony.resources.themes.titlebars;

import com.daldevex.harmony.resources.DefaultFlowingResources;

import java.awt.Color;
import java.awt.Dimension;

public class WineTitleBarResource extends DefaultFlowingResources
{
    public WineTitleBarResource()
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

package com.daldevex.harmony.panels;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * This interface serves as a way to allow elements to
 * be changed via simple effects, such as translating them
 * step by step from a timer.
 */
public interface Stretchable {
    public void turnBy(double angle);
    public void setCompletionListener(FadeCompletionListener listener);
    public FadeCompletionListener getCompletionListener();
    
    /**
     * Sets the current translation offsets. AbstractHarmonyThemePanel uses width as X and height
     * as Y.
     */
    public void stretchTo(double width, double height);
    public Rectangle getCurrentDimension();
    public int getWidth();
    /**
     * The offsets the slide timers step from, adding or subtracting 5 per tick until a limit is
     * reached.
     */
    public Point getCurrentTranslation(boolean reverse);
    public Fadable getAttachedPanel();
    public double getCurrentAngle();
    public void displacePanel(int displacement);
    public void displacePanel(Stretchable replace);
    public void displacePanelHorizontal(int displacement, Stretchable stretchable);
    public void displacePanelHorizontal(Stretchable stretchable);
    public void displacePanelHorizontalReverse(int displacement, Stretchable stretchable);
    
    public void displacePanel(int displacement, Stretchable replace);
    public void slideUpPanel();
    public void slideDownPanel();
}

/*
 * A JLabel that is not opaque and stores display settings: an alpha value, an edge flag, a
 * gradient flag with its depth, a theme key, a cancel flag and a translation offset. Painting lets
 * JLabel draw first, then sets an alpha composite and translates the graphics.
 */
package com.daldevex.harmony.resources.themes.labels;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

public class AbstractHarmonyThemeLabel extends JLabel {

    private float alpha = 1.0f;
    private boolean ignoreEdges;

    private int gradientDepth;
    private boolean includeGradient;

    private String themeKey;

    private double translateX;
    private double translateY;

    public AbstractHarmonyThemeLabel() {

        // Not opaque, so JLabel does not fill its background and the parent shows through.
        setOpaque(false);

    }


    public void loadPanelResources() {

    }


    public void refreshView() {

    }


    public float getAlpha() {
        return alpha;
    }

    public boolean checkAccess() {

        return true;

    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean isIgnoreEdges() {
        return ignoreEdges;
    }

    public void setIgnoreEdges(boolean ignoreEdges) {
        this.ignoreEdges = ignoreEdges;
    }


    public String getThemeKey() {

        return (themeKey);

    }


    public void setThemeKey(String key) {

        this.themeKey = key;

    }


    public int getGradientDepth() {

        return (gradientDepth);

    }


    public boolean isIncludeGradient() {

        return (includeGradient);

    }


    public void addGradientPanel(int depth) {

        includeGradient = true;
        gradientDepth = depth;

    }


    /**
     * The last depth is kept, so getGradientDepth still returns it after removal.
     */
    public void removeGradientPanel() {

        includeGradient = false;

    }


    @Override
    protected void paintComponent(Graphics g) {


        // The composite and translation below are set after JLabel has painted, so they apply to
        // drawing done on g afterwards.
        super.paintComponent(g);
        Graphics2D g2d;

        g2d = (Graphics2D) g;

        // AlphaComposite.getInstance throws for alpha outside 0 to 1, so such values leave the
        // composite unchanged.
        if ((alpha >= 00.0f) && (alpha <= 1.00f)) {


            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                    alpha));

        }


        g2d.translate(translateX, translateY);

    }


    protected void paintFurther(Graphics2D g, int width, int height) {

    }


    public void onFade() {

    }


    /**
     * Starts true, so cancelAction reports cancelled until setCancelled(false) is called.
     */
    private boolean cancelled = true;

    public boolean cancelAction() {

        return (cancelled);

    }

    public void setCancelled(boolean cancelled) {

        this.cancelled = cancelled;

    }

    public void cleanUpResources() {

    }

    public void turnBy(double angle) {

    }


    public double getCurrentAngle() {

        return 0;

    }

}

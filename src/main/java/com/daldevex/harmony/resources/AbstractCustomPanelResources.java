package com.daldevex.harmony.resources;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

/**
 * <b>Title:</b> AbstractCustomPanelResources<br/>
 * <b>Description:</b> A possible internal implementation Base for ThemeImageResource
 * Resource loader implementations.<br/>
 * <br/>
 */

public abstract class AbstractCustomPanelResources implements ThemeImageResource {

    /**
     * Subclasses have to supply the resource binder, border color and theme color name, which are
     * abstract here.
     */
    public AbstractCustomPanelResources() {
    }

    /**
     * Method to return the 'family root' resource name, which is used
     * to determine which images to load based on the current theme color name.
     *
     * @return resource binder name (encompasses a family of related images)
     */
    @Override
    public abstract String getResourceBinder();

    /**
     * Method to return Background Color.
     *
     * @return Background Color
     */
    @Override
    public Color getBackgroundColor() {
        // This is the default background; a subclass that wants another color overrides this
        // method.
        return Color.black;
    }

    /**
     * Method to return Border Color.
     *
     * @return Border Color
     */
    @Override
    public abstract Color getBorderColor();

    /**
     * Method to return the theme color.
     *
     * @return theme color
     */
    @Override
    public abstract String getThemeColorName();

    /**
     * Method to return the best viewed size.
     *
     * @return returns the dimensions of the best viewed size
     */
    @Override
    public Dimension getBestViewedSize() {
        // This is a size hint for layout and not a hard limit. Subclasses with other proportions
        // override it.
        return new Dimension(200, 200);
    }

    /**
     * Method to return the Text Content Color.
     *
     * @return Text Content Color
     */
    @Override
    public Color getTextContentColor() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Method to return whether image is shadowed.
     *
     * @return is image shadowed
     */
    @Override
    public Boolean isShadowed() {
        throw new UnsupportedOperationException("Not supported yet.");
    }


    /**
     * Method to return the image resource.
     *
     * @param imageAxisConstant image axis to return
     * @return image resource
     */
    @Override
    public Image getImageResource(int imageAxisConstant) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}

package com.daldevex.harmony.resources;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

/**
 * <b>Title:</b> ThemeImageResource<br/>
 * <b>Description:</b> Framework interface for theme related resource loaders.<br/>
 * <p/>
 * Resource loaders encapsulate different functionality based on overall categories of use.
 * <p/>
 * For example, loaders for components that use shaped edge images with a tranparent
 * center area can offer metadata that describes the overall area that content can best be viewed within
 * as well as physical size and side metrics as a hint for layout design.
 * <p/>
 * Loaders for standard multi-axis rectangles can ignore most of the methods offered by
 * employing only image axis load methods.
 */
public interface ThemeImageResource {

    /**
     * The values are not in declaration order. Single axis is 0, 1 and 6; corners 2-5; shadow
     * corners 7-10; spacers 11-14; bordered 15-18; sharp-edge 19-22; gradients 23-24; background
     * 25; panel shadow 26-29. Implementations compare them with ==, so every value must stay
     * unique.
     */
    public static final int IMAGE_SINGLE_AXIS_LEFT = 0;
    public static final int IMAGE_SINGLE_AXIS_RIGHT = 1;
    public static final int IMAGE_SINGLE_AXIS_CENTRE = 6;
    public static final int IMAGE_XY_AXIS_TOP_LEFT = 2;
    public static final int IMAGE_XY_AXIS_TOP_RIGHT = 3;
    public static final int IMAGE_XY_AXIS_BOTTOM_LEFT = 4;
    public static final int IMAGE_XY_AXIS_BOTTOM_RIGHT = 5;
    public static final int IMAGE_XY_AXIS_SHADOW_TOP_LEFT = 7;
    public static final int IMAGE_XY_AXIS_SHADOW_TOP_RIGHT = 8;
    public static final int IMAGE_XY_AXIS_SHADOW_BOTTOM_LEFT = 9;
    public static final int IMAGE_XY_AXIS_SHADOW_BOTTOM_RIGHT = 10;
    public static final int IMAGE_XY_AXIS_BORDERED_TOP_LEFT = 15;
    public static final int IMAGE_XY_AXIS_BORDERED_TOP_RIGHT = 16;
    public static final int IMAGE_XY_AXIS_BORDERED_BOTTOM_LEFT = 17;
    public static final int IMAGE_XY_AXIS_BORDERED_BOTTOM_RIGHT = 18;
    public static final int IMAGE_XY_AXIS_SHARPEDGE_TOP_LEFT = 19;
    public static final int IMAGE_XY_AXIS_SHARPEDGE_TOP_RIGHT = 20;
    public static final int IMAGE_XY_AXIS_SHARPEDGE_BOTTOM_LEFT = 21;
    public static final int IMAGE_XY_AXIS_SHARPEDGE_BOTTOM_RIGHT = 22;
    public static final int DARKER_PART_DOWNWARD_GRADIENT = 23;
    public static final int DARKER_PART_UPWARD_GRADIENT = 24;
    public static final int BACKGROUND_IMAGE = 25;
    public static final int PANEL_SHADOW_TOP_LEFT = 26;
    public static final int PANEL_SHADOW_TOP_RIGHT = 27;
    public static final int PANEL_SHADOW_BOTTOM_LEFT = 28;
    public static final int PANEL_SHADOW_BOTTOM_RIGHT = 29;
    /**
     * The spacers share the 11-14 range between the shadow corners and the bordered corners. A new
     * constant must pick a value that is not already used.
     */
    public static final int VERTICAL_SHADOW_SPACER_LEFT = 11;
    public static final int VERTICAL_SHADOW_SPACER_RIGHT = 12;
    public static final int HORIZONTAL_SHADOW_SPACER_TOP = 13;
    public static final int HORIZONTAL_SHADOW_SPACER_BOTTOM = 14;
    /**
     * These mode names are plain lowercase strings. Changing one changes every place that matches
     * on it.
     */
    public static final String THEME_MODE_FLAT = "flat";
    public static final String THEME_MODE_BORDERED = "bordered";
    public static final String THEME_MODE_SHADOW = "shadow";
    public static final String THEME_MODE_SHARP_EDGE = "sharpedge";

    /**
     * Method to return the image resource root binder.
     *
     * @return image resource root binder
     */
    String getResourceBinder();

    /**
     * Method to return Background Color.
     *
     * @return Background Color
     */
    Color getBackgroundColor();

    /**
     * Method to return Border Color.
     *
     * @return Border Color
     */
    Color getBorderColor();

    /**
     * Method to return the theme color.
     *
     * @return theme color
     */
    String getThemeColorName();

    /**
     * Method to return the best viewed size.
     *
     * @return returns the dimensions of the best viewed size.
     */
    Dimension getBestViewedSize();

    /**
     * Method to return the Text Content Color.
     *
     * @return Text Content Color
     */
    Color getTextContentColor();

    /**
     * Method to return whether image is shadowed.
     *
     * @return is image shadowed
     */
    Boolean isShadowed();

    /**
     * Method to return the image resource.
     *
     * @param imageAxisConstant image axis to return
     * @return image resource
     */
    Image getImageResource(int imageAxisConstant);

    /**
     * Method to load an image.
     *
     * @param imageTag image tag to load
     * @return the loaded image
     */
    Image loadImage(String imageTag);

    /**
     * Method to clear a cached image.
     *
     * @param key cache key of the image
     */
    public void clearCache(String key);

}

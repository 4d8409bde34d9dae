package com.daldevex.harmony.resources;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;

/**
 * <b>Title:</b> DefaultFlowingResources<br/>
 * <b>Description:</b> A possible internal implementation Base for ThemeImageResource
 * Resource loader implementations.
 */
public abstract class DefaultFlowingResources implements ThemeImageResource {

    private String resourceTypeBinder;
    private String resourceThemeName;
    private Color bgColor;
    /**
     * This field is never assigned in this class.
     */
    private String defaultTheme;

    /**
     * Protected constructor with parameters for resource binder and theme name
     *
     * @param resourceTypeBinder image resource binder (Theme Image Resource)
     * @param resourceThemeName  resource theme color name
     * @param bgColor            Background color
     * @see com.daldevex.harmony.resources.ThemeImageResource
     */
    protected DefaultFlowingResources(String resourceTypeBinder, String resourceThemeName, Color bgColor) {
        this.resourceTypeBinder = resourceTypeBinder;
        this.resourceThemeName = resourceThemeName;
        this.bgColor = bgColor;
    }

    /**
     * Public constructor with parameters for resource binder and theme name
     *
     * @param resourceTypeBinder image resource binder (Theme Image Resource)
     * @param resourceThemeName  resource theme color name
     * @see com.daldevex.harmony.resources.ThemeImageResource
     */
    public DefaultFlowingResources(String resourceTypeBinder, String resourceThemeName) {
        // This constructor leaves bgColor null. That is harmless here only because
        // getBackgroundColor is abstract and never reads the field.
        this.resourceTypeBinder = resourceTypeBinder;
        this.resourceThemeName = resourceThemeName;
    }

    /**
     * Method to return the image resource root binder.
     *
     * @return image resource root binder
     */
    @Override
    public String getResourceBinder() {
        return resourceTypeBinder;
    }

    /**
     * Abstract Method to return Background Color.
     *
     * @return Background Color
     */
    @Override
    public abstract Color getBackgroundColor();

    /**
     * Method to return the theme color.
     *
     * @return theme color
     */
    @Override
    public String getThemeColorName() {
        return resourceThemeName;
    }

    /**
     * Method to return Border Color.
     *
     * @return Border Color
     */
    @Override
    public Color getBorderColor() {
        return Color.black;
    }

    /**
     * Method to return the best viewed size.
     *
     * @return returns the dimensions of the best viewed size.
     */
    @Override
    public Dimension getBestViewedSize() {
        return new Dimension(200, 200);
    }

    /**
     * Method to return whether image is shadowed.
     *
     * @return is image shadowed
     */
    @Override
    public Boolean isShadowed() {
        // The value is autoboxed to Boolean.FALSE, so callers never get null from this default.
        return false;
    }


    /**
     * Method to load an image, looking first at the given path and then under "images/".
     *
     * @param imageFile image file to load
     * @return the image, or null if the file is not found
     */
    @Override
    public Image loadImage(String imageFile) {
        // A relative path resolves against the working directory. The file is looked up as given
        // first, then under "images/", and the method returns null if neither exists.
        File imgFile = new File(imageFile);
        if (!imgFile.exists()) {
            imgFile = new File("images/" + imageFile);

            if (!imgFile.exists()) {
                return null;
            }

        }
        try {
            // Toolkit.getImage may hand back an image whose pixels load later, so a file that
            // exists but is unreadable may not fail here.
            return Toolkit.getDefaultToolkit().getImage(imgFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Images are not cached here, so there is nothing to clear.
     */
    @Override
    public void clearCache(String imgName) {

    }


    /**
     * Method to return the image resource.
     *
     * @param imageAxisConstant image axis to return
     * @return image resource
     */
    @Override
    public Image getImageResource(int imageAxisConstant) {

        // Each branch builds the name as binder_theme_suffix. For example, binder "panel", theme
        // "lemon" and IMAGE_SINGLE_AXIS_LEFT (0) give "panel_lemon_left.png". The constants are
        // distinct, so at most one branch matches. Constants with no branch here, such as the
        // bordered, sharp-edge, gradient, background and panel-shadow ones, build no name.
        String imgName = "";
        if (imageAxisConstant == ThemeImageResource.IMAGE_SINGLE_AXIS_LEFT) {
            imgName = getResourceBinder() + "_" + getThemeColorName() + "_left.png";
        }

        if (imageAxisConstant == ThemeImageResource.IMAGE_SINGLE_AXIS_RIGHT) {
            imgName = getResourceBinder() + "_" + getThemeColorName() + "_right.png";
        }

        if (imageAxisConstant == ThemeImageResource.IMAGE_SINGLE_AXIS_CENTRE) {
            imgName = getResourceBinder() + "_" + getThemeColorName() + "_centre.png";
        }

        if (imageAxisConstant == ThemeImageResource.IMAGE_XY_AXIS_BOTTOM_LEFT) {
            imgName = getResourceBinder() + "_" + getThemeColorName() + "_bottom_left.png";
        }

        if (imageAxisConstant == ThemeImageResource.IMAGE_XY_AXIS_BOTTOM_RIGHT) {
            imgName = getResourceBinder() + "_" + getThemeColorName() + "_bottom_right.png";
        }

        if (imageAxisConstant == ThemeImageResource.IMAGE_XY_AXIS_TOP_LEFT) {
            imgName = getResourceBinder() + "_" + getThemeColorName() + "_top_left.png";
        }

        if (imageAxisConstant == ThemeImageResource.IMAGE_XY_AXIS_TOP_RIGHT) {
            imgName = getResourceBinder() + "_" + getThemeColorName() + "_top_right.png";
        }

        if (imageAxisConstant == ThemeImageResource.IMAGE_XY_AXIS_SHADOW_TOP_RIGHT) {
            imgName = getResourceBinder() + "_" + getThemeColorName() + "_shadow_top_right.png";
        }

        if (imageAxisConstant == ThemeImageResource.IMAGE_XY_AXIS_SHADOW_TOP_LEFT) {
            imgName = getResourceBinder() + "_" + getThemeColorName() + "_shadow_top_left.png";
        }

        if (imageAxisConstant == ThemeImageResource.IMAGE_XY_AXIS_SHADOW_BOTTOM_RIGHT) {
            imgName = getResourceBinder() + "_" + getThemeColorName() + "_shadow_bottom_right.png";
        }

        if (imageAxisConstant == ThemeImageResource.IMAGE_XY_AXIS_SHADOW_BOTTOM_LEFT) {
            imgName = getResourceBinder() + "_" + getThemeColorName() + "_shadow_bottom_left.png";
        }

        if (imageAxisConstant == ThemeImageResource.VERTICAL_SHADOW_SPACER_LEFT) {
            imgName = getResourceBinder() + "_" + getThemeColorName() + "_shadow_vertical_spacer_left.png";
        }

        if (imageAxisConstant == ThemeImageResource.VERTICAL_SHADOW_SPACER_RIGHT) {
            imgName = getResourceBinder() + "_" + getThemeColorName() + "_shadow_vertical_spacer_right.png";
        }

        if (imageAxisConstant == ThemeImageResource.HORIZONTAL_SHADOW_SPACER_BOTTOM) {
            imgName = getResourceBinder() + "_" + getThemeColorName() + "_shadow_horizontal_spacer_bottom.png";
        }

        if (imageAxisConstant == ThemeImageResource.HORIZONTAL_SHADOW_SPACER_TOP) {
            imgName = getResourceBinder() + "_" + getThemeColorName() + "_shadow_horizontal_spacer_top.png";
        }

        try {

            // The leading slash makes the path absolute from the classpath root, so using
            // DosResources.class only picks the class loader. When the lookup fails, the catch
            // prints the name and the method falls through to return null.
            return new ImageIcon(DosResources.class.getResource("/com/daldevex/harmony/resources/themes/images/" + imgName)).getImage();
        } catch (Exception e) {
            System.out.println("imgName: " + imgName);
        }

        return null;
    }
}

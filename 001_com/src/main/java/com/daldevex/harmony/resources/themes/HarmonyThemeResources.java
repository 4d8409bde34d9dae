/*
 * Supplies a theme's colours, preferred size and its corner, border, shadow, spacer, gradient and
 * background images for panels, leaving only the text colour to subclasses. The hex string passed
 * to the constructor is parsed into the background colour and is also placed in image file names,
 * so one string picks both a colour and its matching image set. getImageResource turns an integer
 * constant into a file name, loads that file from the classpath and keeps it in a map shared by
 * every instance. clearCache drops one entry so the next lookup loads it again. loadImage reads
 * from the file system instead and does not use that map.
 */
package com.daldevex.harmony.resources.themes;

import com.daldevex.data.utils.hex.ColorUtils;
import com.daldevex.harmony.resources.ThemeImageResource;
import com.daldevex.harmony.resources.images.ImageResources;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public abstract class HarmonyThemeResources implements ThemeImageResource {

    /**
     * Kept exactly as given: getBackgroundColor parses it through ColorUtils, and
     * getThemeColorName returns it unchanged for image names, so "#000000" leads to names like
     * "panel_#000000_flat_rounded_top_right.png".
     */
    private String colorHexc;

    public HarmonyThemeResources(String colorHex) {

        this.colorHexc = colorHex;

    }


    /**
     * Tries the path as given, then the same name under "images/" relative to the working
     * directory. Returns null for a null argument, when neither file exists, or when the toolkit
     * call throws.
     */
    public Image loadImage(String imageFile) {

        if (imageFile == null) {
            return null;
        }

        File imgFile = new File(imageFile);
        Image image;

        if (imgFile.exists() == false) {

            imgFile = new File("images/" + imageFile);

            if (imgFile.exists() == false) {

                return null;

            }

        }

        try {

            // Toolkit.getImage may return before the pixels are loaded, so callers can receive an
            // image that is still loading.
            image = Toolkit.getDefaultToolkit().getImage(imgFile.getAbsolutePath());

        } catch (Exception ex) {

            ex.printStackTrace();

            return null;
        }

        return image;

    }


    /**
     * Removes one name from the map that getImageResource fills; because that map is static, the
     * entry goes for every theme instance and is reloaded from the classpath on the next request.
     */
    public void clearCache(String imgName) {

        synchronized (this) {
            imgMap.remove(imgName);
        }

    }

    @Override
    public String getResourceBinder() {

        // This binder is the prefix of every image name built in getImageResource except the
        // background one.
        return ("panel");

    }

    @Override
    public Color getBackgroundColor() {

        return (ColorUtils.getJavaColorFromWebColor(colorHexc));

    }

    @Override
    public Color getBorderColor() {

        // Fixed value for every theme, independent of the colour passed to the constructor.
        return (ColorUtils.getJavaColorFromWebColor("#cccccc"));

    }

    @Override
    public String getThemeColorName() {

        return (colorHexc);

    }

    @Override
    public Dimension getBestViewedSize() {

        // A new Dimension is made on each call, so a caller that changes it does not affect other
        // callers.
        return (new Dimension(200, 200));

    }

    @Override
    abstract public Color getTextContentColor();

    @Override
    public Boolean isShadowed() {

        return (Boolean.FALSE);

    }

    /**
     * Shared by all instances and subclasses and keyed by file name alone; themed names differ per
     * colour, but colourless names such as the shadow and spacer ones share one entry across
     * themes.
     */
    private static final Map<String, Image> imgMap = new HashMap<>();

    @Override
    public Image getImageResource(int imageAxisConstant) {

        // Each constant below matches at most one branch; any other constant leaves the name
        // empty.
        String imgName = "";

        // Constants 2 to 5, 7 to 10, 15 to 18 and 19 to 22 build names of the form
        // binder_colour_suffix; for example, constant 4 with colour "#000000" gives
        // "panel_#000000_flat_rounded_bottom_left.png".
        if (imageAxisConstant == 4) {

            imgName = getResourceBinder() + "_" + getThemeColorName() + "_flat_rounded_bottom_left.png";

        }

        if (imageAxisConstant == 5) {

            imgName = getResourceBinder() + "_" + getThemeColorName() + "_flat_rounded_bottom_right.png";

        }

        if (imageAxisConstant == 2) {


            imgName = getResourceBinder() + "_" + getThemeColorName() + "_flat_rounded_top_left.png";

        }

        if (imageAxisConstant == 3) {

            imgName = getResourceBinder() + "_" + getThemeColorName() + "_flat_rounded_top_right.png";

        }

        if (imageAxisConstant == 8) {

            imgName = getResourceBinder() + "_" + getThemeColorName() + "_shadow_top_right.png";

        }


        if (imageAxisConstant == 7) {

            imgName = getResourceBinder() + "_" + getThemeColorName() + "_shadow_top_left.png";

        }

        if (imageAxisConstant == 10) {

            imgName = getResourceBinder() + "_" + getThemeColorName() + "_shadow_bottom_right.png";

        }

        if (imageAxisConstant == 9) {

            imgName = getResourceBinder() + "_" + getThemeColorName() + "_shadow_bottom_left.png";

        }


        if (imageAxisConstant == 16) {

            imgName = getResourceBinder() + "_" + getThemeColorName() + "_border_top_right.png";

        }


        if (imageAxisConstant == 15) {

            imgName = getResourceBinder() + "_" + getThemeColorName() + "_border_top_left.png";

        }

        if (imageAxisConstant == 18) {

            imgName = getResourceBinder() + "_" + getThemeColorName() + "_border_bottom_right.png";

        }

        if (imageAxisConstant == 17) {

            imgName = getResourceBinder() + "_" + getThemeColorName() + "_border_bottom_left.png";

        }


        if (imageAxisConstant == 20) {


            imgName = getResourceBinder() + "_" + getThemeColorName() + "_sharpedge_top_right.png";

        }

        if (imageAxisConstant == 19) {


            imgName = getResourceBinder() + "_" + getThemeColorName() + "_sharpedge_top_left.png";

        }

        if (imageAxisConstant == 22) {


            imgName = getResourceBinder() + "_" + getThemeColorName() + "_sharpedge_bottom_right.png";

        }

        if (imageAxisConstant == 21) {


            imgName = getResourceBinder() + "_" + getThemeColorName() + "_sharpedge_bottom_left.png";

        }


        // Constants 26 to 29, 11 to 14, 23 and 24 leave out the colour, so every theme gets the
        // same files for them.
        if (imageAxisConstant == 26) {

            imgName = getResourceBinder() + "_shadow_top_left.png";

        }


        if (imageAxisConstant == 27) {

            imgName = getResourceBinder() + "_shadow_top_right.png";

        }


        if (imageAxisConstant == 28) {

            imgName = getResourceBinder() + "_shadow_bottom_left.png";

        }


        if (imageAxisConstant == 29) {

            imgName = getResourceBinder() + "_shadow_bottom_right.png";

        }


        if (imageAxisConstant == 11) {


            imgName = getResourceBinder() + "_white_shadow_vertical_spacer_left.png";

        }

        if (imageAxisConstant == 12) {


            imgName = getResourceBinder() + "_white_shadow_vertical_spacer_right.png";

        }

        if (imageAxisConstant == 14) {


            imgName = getResourceBinder() + "_white_shadow_horizontal_spacer_bottom.png";

        }

        if (imageAxisConstant == 13) {


            imgName = getResourceBinder() + "_white_shadow_horizontal_spacer_top.png";

        }

        if (imageAxisConstant == 23) {


            imgName = getResourceBinder() + "_gradient_white" + ".png";

        }

        if (imageAxisConstant == 24) {


            imgName = getResourceBinder() + "_gradient_invert_white" + ".png";

        }

        if (imageAxisConstant == 25) {

            // The background file uses the fixed prefix "background" in place of the binder.
            imgName = "background" + "_" + getThemeColorName() + ".png";

        }


        // Only successful loads are stored, so a missing resource is searched for on the classpath
        // again on every call, and null is returned each time.
        Image resource = imgMap.get(imgName);

        if (resource == null) {

            URL url = getClass().getResource("/com/daldevex/harmony/resources/themes/images/" + imgName);
            // A null URL means no resource of that name exists under the themes images folder on
            // the classpath.
            resource = (url != null) ? new ImageIcon(url).getImage() : null;
            if (resource != null) {

                imgMap.put(imgName, resource);

            }


        }

        return resource;
    }


    // Recolours the black pixels of a template corner image with the given colour, keeping each pixel's alpha.
    private Image createImageForColor(String hexcolor) {

        // The colour is parsed once, and every pixel that is replaced takes its red, green and
        // blue.
        Color nColor = ColorUtils.getJavaColorFromWebColor(hexcolor);

        // The template is the black top-right corner image; pixels are changed in place in the
        // returned image, and that same image is returned.
        BufferedImage bimg = ImageResources.get().findInBufImagesFolder(new File("panel_#000000_flat_rounded_top_right.png"));


        int width = bimg.getWidth();
        int height = bimg.getHeight();

        Color iid;

        String alphaHex;
        String mRedHex;
        String mGreenHex;
        String mBlueHex;

        int alphaValue;


        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {

                int ix = bimg.getRGB(i, j);
                // Integer.toHexString drops leading zeros, so the length shows how many digits the
                // alpha byte needs: 0x80000000 gives "80000000" (length 8, alpha 128), and
                // 0x05000000 gives "5000000" (length 7, alpha 5).
                String ccode = Integer.toHexString(ix);

                switch (ccode.length()) {

                    case 7:


                        alphaHex = ccode.substring(0, 1);
                        mRedHex = ccode.substring(1, 3);
                        mGreenHex = ccode.substring(3, 5);
                        mBlueHex = ccode.substring(5);

                        alphaValue = Integer.parseInt(alphaHex, 16);
                        iid = new Color(nColor.getRed(), nColor.getGreen(), nColor.getBlue(), alphaValue);

                        break;

                    case 8:

                        alphaHex = ccode.substring(0, 2);
                        mRedHex = ccode.substring(2, 4);
                        mGreenHex = ccode.substring(4, 6);
                        mBlueHex = ccode.substring(6);

                        alphaValue = Integer.parseInt(alphaHex, 16);
                        iid = new Color(nColor.getRed(), nColor.getGreen(), nColor.getBlue(), alphaValue);

                        break;

                    // A shorter string occurs only when alpha is zero, for example 0x00000000
                    // gives "0", so the replacement colour is fully transparent.
                    default:

                        iid = new Color(nColor.getRed(), nColor.getGreen(), nColor.getBlue(), Integer.parseInt("00", 16));

                }


                // Only pixels whose red, green and blue are all zero are replaced, whatever their
                // alpha; every other pixel keeps its colour.
                if ((ix & 0x00FFFFFF) == 0) {
                    bimg.setRGB(i, j, iid.getRGB());
                }

            }
        }

        return (bimg);


    }

}

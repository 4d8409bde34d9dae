/*
 * Base for panel themes backed by prepared image files per colour. A subclass fixes the theme
 * colour through the constructor and supplies the text colour, while this class derives the
 * background colour and the image names. getImageResource turns a constant into a file name that
 * embeds the theme colour, looks it up in a static map shared by all themes and on a miss loads it
 * from the classpath images folder. loadImage is a separate file-system loader whose results are
 * never cached, and clearCache drops one cached entry by its file name.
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
	 * Theme colour as the subclass spells it, such as "#282828"; it goes into image file names, so
	 * its exact spelling and case must match those files.
	 */
	private String colorHex;

	public HarmonyThemeResources(String colorHex) {
		this.colorHex=colorHex;
	}
	
	
	/**
	 * Looks first at the given path, then under "images/" in the working directory; null input or
	 * no file yields null.
	 */
	public Image loadImage(String imageFile)
	{
		if (imageFile == null)
		{
			return null;
		}

		File imgFile = new File(imageFile);
		if (!imgFile.exists())
		{
			imgFile = new File("images/" + imageFile);
			if (!imgFile.exists())
			{
				return null;
			}
		}

		try
		{

			return Toolkit.getDefaultToolkit().getImage(imgFile.getAbsolutePath());

		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Clear Image in memery
	 * 
	 * @param imgName
	 */
	public void clearCache(String imgName)
	{
		synchronized (this)
		{
			// Keys here are the bare file names built by getImageResource, so pass such a name.
			imgMap.remove(imgName);
		}
	}
	
	/**
	 * Prefix of every binder-based image name; GenericThemeResources overrides it with
	 * "components".
	 */
	public String getResourceBinder() {
		return "panel";
	}
	
	public Color getBackgroundColor() {
		return (ColorUtils.getJavaColorFromWebColor(this.colorHex));
	}	
	
	public Color getBorderColor() {
		return (ColorUtils.getJavaColorFromWebColor("#cccccc"));
	}	
	
	public String getThemeColorName() {
		return (this.colorHex);
	}	
	
	public Dimension getBestViewedSize() {
		return new Dimension(200,200);
	}

	/**
	 * Each Theme_ subclass answers white or black here.
	 */
	public abstract Color getTextContentColor();
	
	public Boolean isShadowed() {
		return (Boolean.FALSE);
	}	

	// cache resource
	private static final Map<String, Image> imgMap = new HashMap<String, Image>();

	/**
	 * Get image resource for the current working theme
	 * 
	 * @param imageAxisConstant
	 * @return a new image or a image in cache
	 */
	public Image getImageResource(int imageAxisConstant) {
		// Independent ifs each test one constant, 2 to 29 except 6; any other value leaves the
		// name empty, so the lookup key is the empty string.
		String imgName = "";
		if (imageAxisConstant == 4)
			imgName = getResourceBinder() + "_" + getThemeColorName() + "_flat_rounded_bottom_left.png";
		if (imageAxisConstant == 5)
			imgName = getResourceBinder() + "_" + getThemeColorName() + "_flat_rounded_bottom_right.png";
		
		if (imageAxisConstant == 2)
			imgName = getResourceBinder() + "_" + getThemeColorName() + "_flat_rounded_top_left.png";
		if (imageAxisConstant == 3)
			imgName = getResourceBinder() + "_" + getThemeColorName() + "_flat_rounded_top_right.png";

		if (imageAxisConstant == 8)
			imgName = getResourceBinder() + "_" + getThemeColorName() + "_shadow_top_right.png";
		if (imageAxisConstant == 7)
			imgName = getResourceBinder() + "_" + getThemeColorName() + "_shadow_top_left.png";
		if (imageAxisConstant == 10)
			imgName = getResourceBinder() + "_" + getThemeColorName() + "_shadow_bottom_right.png";
		if (imageAxisConstant == 9)
			imgName = getResourceBinder() + "_" + getThemeColorName() + "_shadow_bottom_left.png";
		
		if (imageAxisConstant == 16)
			imgName = getResourceBinder() + "_" + getThemeColorName() + "_border_top_right.png";
		if (imageAxisConstant == 15)
			imgName = getResourceBinder() + "_" + getThemeColorName() + "_border_top_left.png";
		if (imageAxisConstant == 18)
			imgName = getResourceBinder() + "_" + getThemeColorName() + "_border_bottom_right.png";
		if (imageAxisConstant == 17)
			imgName = getResourceBinder() + "_" + getThemeColorName() + "_border_bottom_left.png";
		
		if (imageAxisConstant == 20)
			imgName = getResourceBinder() + "_" + getThemeColorName() + "_sharpedge_top_right.png";
		if (imageAxisConstant == 19)
			imgName = getResourceBinder() + "_" + getThemeColorName() + "_sharpedge_top_left.png";
		if (imageAxisConstant == 22)
			imgName = getResourceBinder() + "_" + getThemeColorName() + "_sharpedge_bottom_right.png";
		if (imageAxisConstant == 21)
			imgName = getResourceBinder() + "_" + getThemeColorName() + "_sharpedge_bottom_left.png";


		// These names hold no colour, so every theme with the same binder shares one cached image
		// for them.
		if (imageAxisConstant == 26)
			imgName = getResourceBinder() + "_shadow_top_left.png";
		if (imageAxisConstant == 27)
			imgName = getResourceBinder() + "_shadow_top_right.png";
		if (imageAxisConstant == 28)
			imgName = getResourceBinder() + "_shadow_bottom_left.png";
		if (imageAxisConstant == 29)
			imgName = getResourceBinder() + "_shadow_bottom_right.png";
		
		if (imageAxisConstant == 11)
			imgName = getResourceBinder() + "_white_shadow_vertical_spacer_left.png";
		if (imageAxisConstant == 12)
			imgName = getResourceBinder() + "_white_shadow_vertical_spacer_right.png";
		if (imageAxisConstant == 14)
			imgName = getResourceBinder() + "_white_shadow_horizontal_spacer_bottom.png";
		if (imageAxisConstant == 13)
			imgName = getResourceBinder() + "_white_shadow_horizontal_spacer_top.png";
		
		if (imageAxisConstant == 23)
			imgName = getResourceBinder() + "_gradient_white.png";
		if (imageAxisConstant == 24)
			imgName = getResourceBinder() + "_gradient_invert_white.png";
		// The only name that starts with "background_" rather than the binder.
		if (imageAxisConstant == 25)
			imgName = "background_" + getThemeColorName() + ".png";

		// imgMap is static across every subclass; bare file names as keys still keep themes apart
		// because coloured names carry the theme colour.
		Image resource = imgMap.get(imgName);
		if (resource == null)
		{
			URL url = getClass().getResource("/com/daldevex/harmony/resources/themes/images/" + imgName);
			// A missing resource gives a null URL and a null result; nothing is cached, so the
			// next call searches again.
			resource = (url != null) ? new ImageIcon(url).getImage() : null;
			if (resource != null)
			{
				// ImageIcon waits for loading, so the cached image is complete.
				imgMap.put(imgName, resource);
			}
		}
		return resource;

	}
	
	/**
	 * Gives the black pixels of the fixed template panel_#000000_flat_rounded_top_right.png the
	 * given colour, keeping each pixel's alpha.
	 */
	private Image createImageForColor(String hexcolor){
		Color tint = ColorUtils.getJavaColorFromWebColor(hexcolor);
		BufferedImage image = ImageResources.get().findInBufImagesFolder(new File("panel_#000000_flat_rounded_top_right.png"));
		int width = image.getWidth();
		int height = image.getHeight();
		for(int i = 0; i < width; i++)
		{
			for(int j = 0; j < height; j++)
			{
			    int rgb = (image.getRGB(i, j));
			    // Leading zeros are dropped, so 8 digits mean alpha 0x10 or more, 7 mean 0x01 to
			    // 0x0F.
			    String hex = Integer.toHexString(rgb);
			    // tint colour carrying the pixel's alpha
			    Color pixel;
	 			switch(hex.length()){
			    	case 7: 
					    // Example: 0x05000000 prints as "5000000", alpha 5.
					    String avalue = hex.substring(0, 1);
					    int alphaI = Integer.parseInt(avalue,16);
					    pixel = new Color(tint.getRed(), tint.getGreen(), tint.getBlue(),alphaI);	 						
			    	    break;
			    	case 8: 
					    // Example: 0x80000000 gives alpha 0x80, 128.
					    String alpha = hex.substring(0, 2);
					    int alphaD = Integer.parseInt(alpha,16);
					    pixel = new Color(tint.getRed(), tint.getGreen(), tint.getBlue(),alphaD);	 						
			    	    break;
				default:
					// Reached only for alpha 0; the shift reads that alpha back, so the tint is
					// fully transparent.
					pixel = new Color(tint.getRed(), tint.getGreen(), tint.getBlue(), (rgb >>> 24) & 0xff);
					break;
			    }
			    int red = (rgb>>16) & 0xff;
			    int green = (rgb>>8) & 0xff;
			    int blue = rgb & 0xff;
				    
				// only black pixels are recoloured
				if ((red + blue + green == 0 )){
				    // The sum is 0 only when all three channels are 0, so only pure black changes.
				    image.setRGB(i, j, pixel.getRGB());
				}
			}
		}
		return(image);
		
	}
}

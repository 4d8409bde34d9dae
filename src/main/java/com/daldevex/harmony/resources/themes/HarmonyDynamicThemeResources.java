/*
 * Serves panel images tinted at run time, so one black template serves every colour instead of a
 * prepared file per colour. getImageResource maps a constant to a template name holding the
 * "#000000" placeholder and turns that name into a colour-specific cache key. On a miss it loads
 * the template URL, passes it through createImageForColor and stores the result in a class-wide
 * map. The colour getters read the two hex strings held by the instance. loadImage is a separate
 * file-system path that never touches the cache.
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

public class HarmonyDynamicThemeResources implements ThemeImageResource {

	/**
	 * Theme colour in the web form ColorUtils reads; used for the background, as the tint for
	 * templates and inside cache keys.
	 */
	private String colorHex;
	/**
	 * Text colour in the same form, read only by getTextContentColor.
	 */
	private String textcolorHex;

	public HarmonyDynamicThemeResources(String colorHex, String textcolorHex) {
		this.colorHex=colorHex;
		this.textcolorHex = textcolorHex;
	}
	
	
	/**
	 * Tries the path as given, then the same name under "images/" relative to the working
	 * directory; returns null for a null name or when neither file exists.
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

			// Toolkit loads pixels lazily, so the returned image may not be fully loaded yet.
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
			// Keys here are the colour-substituted cache keys from getImageResource, so passing a
			// template file name removes nothing.
			imgMap.remove(imgName);
		}
	}
	
	public String getResourceBinder() {
		return "panel";
	}
	
	public Color getBackgroundColor() {
		return (ColorUtils.getJavaColorFromWebColor(this.colorHex));
	}	
	
	public Color getBorderColor() {
		return (ColorUtils.getJavaColorFromWebColor("#cccccc"));
	}	
	
	/**
	 * The raw constructor string, also embedded in the background file name.
	 */
	public String getThemeColorName() {
		return (this.colorHex);
	}	
	
	public Dimension getBestViewedSize() {
		return new Dimension(200,200);
	}

	public Color getTextContentColor() {
		return (ColorUtils.getJavaColorFromWebColor(this.textcolorHex));
	}	
	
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
		// Each constant from 2 to 29 except 6 picks one template name; any other value leaves it
		// empty.
		String imgName = "";
		if (imageAxisConstant == 4)
			imgName = getResourceBinder() + "_#000000_flat_rounded_bottom_left.png";
		if (imageAxisConstant == 5)
			imgName = getResourceBinder() + "_#000000_flat_rounded_bottom_right.png";
		
		if (imageAxisConstant == 2)
			imgName = getResourceBinder() + "_#000000_flat_rounded_top_left.png";
		if (imageAxisConstant == 3)
			imgName = getResourceBinder() + "_#000000_flat_rounded_top_right.png";

		if (imageAxisConstant == 8)
			imgName = getResourceBinder() + "_#000000_shadow_top_right.png";
		if (imageAxisConstant == 7)
			imgName = getResourceBinder() + "_#000000_shadow_top_left.png";
		if (imageAxisConstant == 10)
			imgName = getResourceBinder() + "_#000000_shadow_bottom_right.png";
		if (imageAxisConstant == 9)
			imgName = getResourceBinder() + "_#000000_shadow_bottom_left.png";
		
		if (imageAxisConstant == 16)
			imgName = getResourceBinder() + "_#000000_border_top_right.png";
		if (imageAxisConstant == 15)
			imgName = getResourceBinder() + "_#000000_border_top_left.png";
		if (imageAxisConstant == 18)
			imgName = getResourceBinder() + "_#000000_border_bottom_right.png";
		if (imageAxisConstant == 17)
			imgName = getResourceBinder() + "_#000000_border_bottom_left.png";
		
		if (imageAxisConstant == 20)
			imgName = getResourceBinder() + "_#000000_sharpedge_top_right.png";
		if (imageAxisConstant == 19)
			imgName = getResourceBinder() + "_#000000_sharpedge_top_left.png";
		if (imageAxisConstant == 22)
			imgName = getResourceBinder() + "_#000000_sharpedge_bottom_right.png";
		if (imageAxisConstant == 21)
			imgName = getResourceBinder() + "_#000000_sharpedge_bottom_left.png";


		// These names have no colour part, so their cache key is prefixed with the theme colour.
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
		// Background names already hold the theme colour, so they need neither the substitution
		// nor the prefix below.
		if (imageAxisConstant == 25)
			imgName = "background_" + getThemeColorName() + ".png";

		String themeColor = getThemeColorName();
		// Example: colorHex "#6A8DB7" and constant 3 turn
		// "panel_#000000_flat_rounded_top_right.png" into
		// "panel_##6A8DB7_flat_rounded_top_right.png", since only the six zeros are replaced.
		String cacheKey = imgName.replaceAll("000000", this.colorHex);
		if (!cacheKey.contains(this.colorHex))
			cacheKey = this.colorHex + "_" + cacheKey;
		// imgMap is static, so every instance of this class shares this cache.
		Image resource = imgMap.get(cacheKey);
		if (resource == null)
		{
			// For placeholder names the URL is the black template; the tint is applied in memory
			// afterwards.
			URL path = getClass().getResource("/com/daldevex/harmony/resources/themes/images/" + imgName);
			resource = new ImageIcon(createImageForColor(themeColor,path)).getImage();
			if (resource != null)
			{
				// Stored only after a build, so the pixel pass runs once per key.
				imgMap.put(cacheKey, resource);
			} else
			{
				System.out.println("Resource not found...");
			}
		}
		return resource;

	}
	
	/**
	 * Gives every pure black pixel of the image found for the URL the tint's RGB while keeping
	 * that pixel's alpha; other pixels keep their value.
	 */
	private Image createImageForColor(String hexcolor, URL substitute){
		Color tint = ColorUtils.getJavaColorFromWebColor(hexcolor);
		BufferedImage image = ImageResources.get().findInBufImagesFolder(substitute);
		int width = image.getWidth();
		int height = image.getHeight();
		for(int i = 0; i < width; i++)
		{
			for(int j = 0; j < height; j++)
			{
			    int rgb = (image.getRGB(i, j));
			    // toHexString drops leading zeros, so the length shows the alpha's size: 8 digits
			    // for alpha 0x10 and up, 7 for 0x01 to 0x0F, at most 6 for alpha 0.
			    String hex = Integer.toHexString(rgb);
			    // tint colour carrying the pixel's alpha
			    Color pixel;
	 			switch(hex.length()){
			    	case 7: 
					    // Example: 0x05000000 prints as "5000000", so the first digit alone is the
					    // alpha, 5.
					    String avalue = hex.substring(0, 1);
					    int alphaI = Integer.parseInt(avalue,16);
					    pixel = new Color(tint.getRed(), tint.getGreen(), tint.getBlue(),alphaI);	 						
			    	    break;
			    	case 8: 
					    // Example: 0x80000000 prints as "80000000", giving alpha 0x80, 128, so the
					    // tint is drawn half transparent.
					    String alpha = hex.substring(0, 2);
					    int alphaD = Integer.parseInt(alpha,16);
					    pixel = new Color(tint.getRed(), tint.getGreen(), tint.getBlue(),alphaD);	 						
			    	    break;
				default:
					// Only alpha 0 reaches here, so the tinted pixel stays fully transparent.
					pixel = new Color(tint.getRed(), tint.getGreen(), tint.getBlue(), 0);
					break;
			    }
			    int red = (rgb>>16) & 0xff;
			    int green = (rgb>>8) & 0xff;
			    int blue = rgb & 0xff;
				    
				// only black pixels are recoloured
				if ((red + blue + green == 0 )){
				    // Each channel is 0 to 255, so the sum is 0 only for pure black; a near-black
				    // pixel such as 0x80010101 keeps its colour.
				    image.setRGB(i, j, pixel.getRGB());
				}
			}
		}
		// The same BufferedImage that ImageResources supplied, now changed in place.
		return(image);
		
	}
}

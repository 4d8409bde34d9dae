/*
 * Resolves an icon base name and a SizeType to a PNG named like "save_32.png" in the classpath
 * icons/images folder, loads it through ImageIcon and caches the Image in a static map shared by
 * all callers of the singleton. Only successful loads are cached, so a missing icon is searched
 * for again on every call.
 */
package com.daldevex.harmony.resources.icons;

import java.awt.Image;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class IconResources {
	private static final IconResources INSTANCE = new IconResources();
	
	public static enum SizeType {
		ICON_128,
		ICON_64,
		ICON_48,
		ICON_45,
		ICON_32, 
		ICON_16
	};
	
	private IconResources() {
	}
	
	public static IconResources get() {
		return INSTANCE;
	}
	
	/**
	 * Keyed by the full file name, so the same base name at two sizes takes two entries.
	 */
	private static final Map<String, Image> ICON_MAP = new HashMap<String, Image>();
	
	public Image findIcon(String name, SizeType type) {
		
		String imgName = "";
		// A null type makes this switch throw NullPointerException.
		switch(type) {
			case ICON_16 : imgName = name + "_" + 16 + ".png"; break;
			case ICON_32 : imgName = name + "_" + 32 + ".png"; break;
			case ICON_45 : imgName = name + "_" + 45 + ".png"; break;
			case ICON_48 : imgName = name + "_" + 48 + ".png"; break;
			case ICON_64 : imgName = name + "_" + 64 + ".png"; break;
			case ICON_128 : imgName = name + "_" + 128 + ".png"; break;
		}
		
		Image resource = ICON_MAP.get(imgName);
		if(resource == null) {
			URL url = getClass().getResource("/com/daldevex/harmony/resources/icons/images/" + imgName);
			if(url != null)
				resource = new ImageIcon(url).getImage();
			if(resource != null)
				ICON_MAP.put(imgName, resource);
		}
		return resource;
	}
}

/*
 * Converts colors between java.awt.Color and hex strings, and makes random colors as six-digit
 * uppercase hex without '#'. Both random generators build a Color and format it with
 * getWebColorFromJavaColor before stripping the '#'.
 */
package com.daldevex.data.utils.hex;

import com.daldevex.data.utils.CommonRandomNoUtils;

import java.awt.Color;
import java.util.Random;

public class ColorUtils {

	

	public static void mainvc(String[] args) {
		char hh='\u1f60';
	}
	
	public static void main(String[] args) {

		// "#282828" parses to red, green and blue of 40 each (0x28).
		java.awt.Color c = ColorUtils.getJavaColorFromWebColor("#282828");
		System.out.println(c);

		StringBuffer buf = new StringBuffer();
		buf.append("a");
		buf.append(",");

		System.out.println("R: " + c.getRed());
		System.out.println("G: " + c.getGreen());
		System.out.println("B: " + c.getBlue());

	}

	public static String getRandomColorHex() {

		Random rand = new Random();

		float r = rand.nextFloat();
		float g = rand.nextFloat();
		float b = rand.nextFloat();
		Color randomColor = new Color(r, g, b);

		// brighter() raises the random components before formatting.
		return getWebColorFromJavaColor(randomColor.brighter()).replaceFirst(
				"#", "").toUpperCase();

	}
	
	public static String getRandomColorHex2() {
		int r=CommonRandomNoUtils.nextRandom(255);
		int g=CommonRandomNoUtils.nextRandom(255);
		int b=CommonRandomNoUtils.nextRandom(255);
		
		String color=getWebColorFromJavaColor(new Color(r, g, b));
		return color.replaceFirst("#", "").toUpperCase();
	}

	public static Color getJavaColorFromWebColor(String colorHex) {
		// Only the first '#' is removed, so the prefix is optional.
		colorHex = colorHex.replaceFirst("#", "");

		String r = colorHex.substring(0, 2);
		String g = colorHex.substring(2, 4);
		// Blue takes everything after index 4, so a longer string gives a larger blue value, which
		// the Color constructor rejects above 255.
		String b = colorHex.substring(4);

		int rv = Integer.parseInt(r, 16);
		int gv = Integer.parseInt(g, 16);
		int bv = Integer.parseInt(b, 16);

		return new Color(rv, gv, bv);
	}

	public static String getWebColorFromJavaColor(Color color) {

		int rv = color.getRed();
		int gv = color.getGreen();
		int bv = color.getBlue();

		// toHexString gives lowercase digits with no padding, e.g. 5 becomes "5".
		String r = Integer.toHexString(rv);
		String g = Integer.toHexString(gv);
		String b = Integer.toHexString(bv);

		// pad single-digit components to two hex digits
		if (b.length() == 1) {
			b = "0" + b;
		}
		if (r.length() == 1) {
			r = "0" + r;
		}
		if (g.length() == 1) {
			g = "0" + g;
		}

		// For (40, 5, 255) this yields "#2805ff".
		return "#" + r + "" + g + "" + b;

	}

}

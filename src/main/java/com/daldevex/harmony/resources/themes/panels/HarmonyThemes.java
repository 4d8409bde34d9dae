/*
 * Lists the themes offered for selection, each pairing a theme key for DefaultHarmonyThemePanel
 * with a text colour. Several constants share one key and differ only in that colour. Every key
 * here has its own case in that panel's switch.
 */
package com.daldevex.harmony.resources.themes.panels;

import java.awt.Color;

public enum HarmonyThemes {
	Black("000000", Color.white),
	LeafGreen("99CC00", Color.white),
	LeafGreenBlack("99CC00", Color.black),
	Wine("510102", Color.white),
	Purple("9D05C9", Color.white),
	WineRed("A01211", Color.white),
	DarkGrey("282828", Color.white),
	DarkOrange("F67321", Color.white),
	Orange("FF9900", Color.black),
	OrangeWhite("FF9900", Color.white),
	LightOrange("FFB901", Color.black),
	Plain("F9F9F9", Color.black),
	PlainRed("F9F9F9", Color.red),
	Blue("6A8DB7", Color.white);
	
	private String colorCode;
	private Color foreground;

	HarmonyThemes(String colorCode, Color foreground){
		this.colorCode = colorCode;
		this.foreground = foreground;
	}

	/**
	 * @return the colorCode
	 */
	public String getColorCode() {
		return colorCode;
	}

	/**
	 * @return the foreground colour
	 */
	public Color getForeground() {
		return foreground;
	}
}

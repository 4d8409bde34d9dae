/*
 * Holds shared images loaded once, when the class is first used, from the classpath files folder.
 * Some fields keep the decoded Image for painting and others keep the ImageIcon for Swing
 * components. Any of these files missing from the classpath makes getResource return null and the
 * ImageIcon constructor throw. Class initialisation then fails, and every later use of Images
 * fails as well. Because the fields are static and final, every caller shares the same instances,
 * so a change to one of them is seen everywhere.
 */
package com.daldevex.harmony.resources.images;

import java.awt.Image;

import javax.swing.ImageIcon;

public class Images {
	public static final Image FADE_LABEL_COFFEE = new ImageIcon(Images.class.getResource("/com/daldevex/harmony/resources/images/files/" + "label_grey.png")).getImage();
	public static final Image FADE_LABEL_SUN = new ImageIcon(Images.class.getResource("/com/daldevex/harmony/resources/images/files/" + "thin_light3.png")).getImage();
	public static final Image textfield_grace = new ImageIcon(Images.class.getResource("/com/daldevex/harmony/resources/images/files/" + "grace_grey3.png")).getImage();
	public static final Image label_grace = new ImageIcon(Images.class.getResource("/com/daldevex/harmony/resources/images/files/" + "grace_green_label.png")).getImage();
	public static final Image textfield_bg2 = new ImageIcon(Images.class.getResource("/com/daldevex/harmony/resources/images/files/" + "thin_light.png")).getImage();
	public static final Image COMPONENT_BG3 = new ImageIcon(Images.class.getResource("/com/daldevex/harmony/resources/images/files/" + "bg60_1_light_green.png")).getImage();
	public static final Image ORANGE_UP = new ImageIcon(Images.class.getResource("/com/daldevex/harmony/resources/images/files/" + "orange_up2.png")).getImage();
	/**
	 * These three fields stay ImageIcon values, so they can be passed straight to components that
	 * take an Icon.
	 */
	public static final ImageIcon item_icon = new ImageIcon(Images.class.getResource("/com/daldevex/harmony/resources/images/files/" + "normal16.png"));
	public static final ImageIcon item_alert_icon = new ImageIcon(Images.class.getResource("/com/daldevex/harmony/resources/images/files/" + "alert16.png"));
	public static final ImageIcon knob_icon = new ImageIcon(Images.class.getResource("/com/daldevex/harmony/resources/images/files/" + "knob16.png"));
	public static final Image fade_bar_orange = new ImageIcon(Images.class.getResource("/com/daldevex/harmony/resources/images/files/" + "fade_bar_orange.png")).getImage();
	public static final Image short_grey_fade = new ImageIcon(Images.class.getResource("/com/daldevex/harmony/resources/images/files/" + "short_grey_fade.png")).getImage();
	/**
	 * The two GIF fields go through ImageIcon too, which keeps the decoded Image for painting.
	 */
	public static final Image progress_bar = new ImageIcon(Images.class.getResource("/com/daldevex/harmony/resources/images/files/" + "progress_bar_img1.gif")).getImage();
	public static final Image green_bar = new ImageIcon(Images.class.getResource("/com/daldevex/harmony/resources/images/files/" + "green_bar.gif")).getImage();
	public static final Image thin_green_back = new ImageIcon(Images.class.getResource("/com/daldevex/harmony/resources/images/files/" + "thin_green_back.png")).getImage();
}

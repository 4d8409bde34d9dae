/*
 * Paints a themed Swing panel whose colours and indexed decoration images come from a
 * ThemeImageResource picked by a theme key. Fifteen keys map to dedicated resource classes, and
 * any other key builds a HarmonyDynamicThemeResources. paintFurther draws on a Graphics2D of a
 * given width and height. It either stretches a background image over that area, or fills a body
 * in one of four modes and layers corner images, a tiled strip, crest or edge lines and shadow
 * corners over it. The setters store state for the next paint to read, and setThemeKey resets
 * several of those fields.
 */
package com.daldevex.harmony.resources.themes.panels;

import com.daldevex.data.utils.hex.ColorUtils;
import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;
import com.daldevex.harmony.resources.ThemeImageResource;
import com.daldevex.harmony.resources.themes.HarmonyDynamicThemeResources;
import com.daldevex.harmony.resources.themes.Theme_000000_PanelResources;
import com.daldevex.harmony.resources.themes.Theme_282828_PanelResources;
import com.daldevex.harmony.resources.themes.Theme_510102_PanelResources;
import com.daldevex.harmony.resources.themes.Theme_6A8DB7_PanelResources;
import com.daldevex.harmony.resources.themes.Theme_99CC00_PanelResources;
import com.daldevex.harmony.resources.themes.Theme_9BC4F8_PanelResources;
import com.daldevex.harmony.resources.themes.Theme_9D05C9_PanelResources;
import com.daldevex.harmony.resources.themes.Theme_A01211_PanelResources;
import com.daldevex.harmony.resources.themes.Theme_A1E106_PanelResources;
import com.daldevex.harmony.resources.themes.Theme_DAAB43_PanelResources;
import com.daldevex.harmony.resources.themes.Theme_F67321_PanelResources;
import com.daldevex.harmony.resources.themes.Theme_F9F9F9_PanelResources;
import com.daldevex.harmony.resources.themes.Theme_FF9900_PanelResources;
import com.daldevex.harmony.resources.themes.Theme_FFB901_PanelResources;
import com.daldevex.harmony.resources.themes.Theme_FFFFFF_PanelResources;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.GroupLayout;

public class DefaultHarmonyThemePanel extends AbstractHarmonyThemePanel {
	/**
	 * Source of every colour and indexed image used in painting; replaced by each setThemeKey call
	 * and by setIr.
	 */
	private ThemeImageResource ir;
	
	private int transparencyPanelFlush;
	/**
	 * When true, paintFurther tiles a strip image picked by transparencyType after the body is
	 * drawn.
	 */
	private boolean applyTranspenrencyPanel;
	/**
	 * The value 'u' tiles image 23 along row 0 and 'l' tiles image 24 at row hit - 190; any other
	 * value draws no strip.
	 */
	private char transparencyType;
	/**
	 * Compared case-insensitively against flat, bordered, shadow and sharpedge; an unmatched value
	 * paints no body. It must not be null while edges are painted, because paintFurther calls
	 * equalsIgnoreCase on it.
	 */
	private String mode;
	/**
	 * When true, only sharpedge panels get one-pixel crest lines. When false, every mode gets
	 * two-pixel edge strips in whatever colour is current on the Graphics2D.
	 */
	private boolean crestBottomEdge;
	/**
	 * Read only by the sharpedge body and its crest lines.
	 */
	private boolean castShadow;
	private boolean allowAntiAlias;
	/**
	 * When true, paintFurther draws only backImage and skips all edge painting.
	 */
	private boolean useBackgroundImage;
	private String backgroundImgPath;
	/**
	 * A null value here makes paintFurther reload from backgroundImgPath when it next paints.
	 */
	private Image backImage;

	public DefaultHarmonyThemePanel(String theme) {
		this.setThemeKey(theme);
		// Keys match case-sensitively, so "ff9900" falls to the default and gets a dynamic
		// resource built from that key and #000000. Switching on a null String throws
		// NullPointerException.
		switch (theme) {
			case "FF9900":ir = new Theme_FF9900_PanelResources(); break;
			case "000000":ir = new Theme_000000_PanelResources(); break;
			case "282828":ir = new Theme_282828_PanelResources(); break;
			case "510102":ir = new Theme_510102_PanelResources(); break;
			case "6A8DB7":ir = new Theme_6A8DB7_PanelResources(); break;
			case "99CC00":ir = new Theme_99CC00_PanelResources(); break;
			case "9BC4F8":ir = new Theme_9BC4F8_PanelResources(); break;
			case "9D05C9":ir = new Theme_9D05C9_PanelResources(); break;
			case "A01211":ir = new Theme_A01211_PanelResources(); break;
			case "A1E106":ir = new Theme_A1E106_PanelResources(); break;
			case "DAAB43":ir = new Theme_DAAB43_PanelResources(); break;
			case "F67321":ir = new Theme_F67321_PanelResources(); break;
			case "F9F9F9":ir = new Theme_F9F9F9_PanelResources(); break;
			case "FFB901":ir = new Theme_FFB901_PanelResources(); break;
			case "FFFFFF":ir = new Theme_FFFFFF_PanelResources(); break;
			default:ir = new HarmonyDynamicThemeResources(theme, "#000000"); break;
		}
		
		
        // Not opaque, so any pixels paintFurther leaves undrawn show what lies behind the panel.
        this.setOpaque(false);
        this.setForeground(this.ir.getTextContentColor());
        this.setBackground(this.ir.getBackgroundColor());
        this.mode = "flat";
        this.crestBottomEdge = true;
        this.transparencyType = 'l';
        // This flag and allowAntiAlias are set only here, not by setThemeKey, so later key changes
        // keep their current values.
        this.applyTranspenrencyPanel = true;
        this.allowAntiAlias = false;
	}
	
	/**
	 * Swaps ir for the resource matching the key and refreshes foreground and background from it.
	 * It then resets mode to flat, crestBottomEdge to true and transparencyType to 'l'. Callers
	 * that want other values must set them after every call.
	 */
	@Override
	public final void setThemeKey(String themeKey) {
        super.setThemeKey(themeKey);
		switch (themeKey) {
			case "FF9900":ir = new Theme_FF9900_PanelResources(); break;
			case "000000":ir = new Theme_000000_PanelResources(); break;
			case "282828":ir = new Theme_282828_PanelResources(); break;
			case "510102":ir = new Theme_510102_PanelResources(); break;
			case "6A8DB7":ir = new Theme_6A8DB7_PanelResources(); break;
			case "99CC00":ir = new Theme_99CC00_PanelResources(); break;
			case "9BC4F8":ir = new Theme_9BC4F8_PanelResources(); break;
			case "9D05C9":ir = new Theme_9D05C9_PanelResources(); break;
			case "A01211":ir = new Theme_A01211_PanelResources(); break;
			case "A1E106":ir = new Theme_A1E106_PanelResources(); break;
			case "DAAB43":ir = new Theme_DAAB43_PanelResources(); break;
			case "F67321":ir = new Theme_F67321_PanelResources(); break;
			case "F9F9F9":ir = new Theme_F9F9F9_PanelResources(); break;
			case "FFB901":ir = new Theme_FFB901_PanelResources(); break;
			case "FFFFFF":ir = new Theme_FFFFFF_PanelResources(); break;
			default:ir = new HarmonyDynamicThemeResources(themeKey, "#000000"); break;
		}
		
		
        this.setOpaque(false);
        this.setForeground(this.ir.getTextContentColor());
        this.setBackground(this.ir.getBackgroundColor());
        this.mode = "flat";
        this.crestBottomEdge = true;
        this.transparencyType = 'l';
	}

    /**
     * Gives the panel a GroupLayout whose only content is a 400 by 300 gap that can grow without
     * bound.
     */
    private void initComponents() {

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
    }

	/**
	 * @return the allowAntiAlias
	 */
	public boolean isAllowAntiAlias() {
		return allowAntiAlias;
	}

	/**
	 * @param allowAntiAlias the allowAntiAlias to set
	 */
	public void setAllowAntiAlias(boolean allowAntiAlias) {
		this.allowAntiAlias = allowAntiAlias;
		updateSurface();
	}
	private void updateSurface(){
		
	}

	/**
	 * @return the useBackgroundImage
	 */
	public boolean isUseBackgroundImage() {
		return useBackgroundImage;
	}

	/**
	 * @param useBackgroundImage the useBackgroundImage to set
	 */
	public void setUseBackgroundImage(boolean useBackgroundImage) {
		// No image is loaded here; while backImage is null, paintFurther loads it from
		// backgroundImgPath on the next paint.
		this.useBackgroundImage = useBackgroundImage;
	}

	/**
	 * @return the backgroundImgPath
	 */
	public String getBackgroundImgPath() {
		return backgroundImgPath;
	}

	/**
	 * @param backgroundImgPath the backgroundImgPath to set
	 */
	public void setBackgroundImgPath(String backgroundImgPath) {
		this.backgroundImgPath = backgroundImgPath;
		// The path field is set before this block, so clearCache receives the new path. The cache
		// is cleared only when a background image is already enabled. A failed load turns
		// useBackgroundImage off, but a successful load does not turn it on, so it must be enabled
		// separately. The block locks on this panel.
		synchronized(this){
			if(useBackgroundImage){
				backImage = null;
				ir.clearCache(getBackgroundImgPath());
			}

			backImage = ir.loadImage(backgroundImgPath);

			if(backImage == null){
				useBackgroundImage = false;
			}
			repaint();
		}
	}
	
	/**
	 * Uses the image at url as the background; an unreadable image switches the background off.
	 */
	public void readBackgroundFromWeb(String url) {
		// MalformedURLException is an IOException, so a malformed URL string also ends with no
		// background image.
		try {
			backImage = javax.imageio.ImageIO.read(new java.net.URL(url));
		} catch (java.io.IOException e) {
			backImage = null;
		}
		useBackgroundImage = backImage != null;
		repaint();
	}

	/**
	 * The steps run in a fixed order, each drawing over the earlier ones: body, strip, crest or
	 * edge lines, then shadow corners. When the inherited isIgnoreEdges returns true, the whole
	 * area is instead filled with the theme background and nothing else is drawn.
	 */
	@Override
	protected void paintFurther(Graphics2D g2d, int wid, int hit) {
		Color panelBGColor = ir.getBackgroundColor();
		if(useBackgroundImage){
			// After a failed or missing load, the image is loaded again from the stored path on
			// each paint until it succeeds.
			if(backImage == null){
				backImage = ir.loadImage(getBackgroundImgPath());
			}
			g2d.drawImage(backImage,0, 0, wid, hit,this);
		}else{
			if(!this.isIgnoreEdges()){
				// As a worked example, take flat mode on a 100 by 50 panel. The four strips are
				// (0,12,12,26), (12,0,76,12), (88,12,12,26) and (12,38,76,12), and the centre is
				// (12,12,76,26). This leaves four 12 by 12 corners, which images 2 to 5 cover at
				// (0,0), (88,0), (0,38) and (88,38).
				int shift = 12;
					if(mode.equalsIgnoreCase("flat")){
						g2d.setColor(panelBGColor);
						g2d.fillRect(0, shift, shift, hit - (shift * 2));
						g2d.fillRect(shift, 0, wid - (shift * 2), shift);
						g2d.fillRect(wid - shift, shift, shift, hit - (shift * 2));
						g2d.fillRect(shift, hit - shift, wid - (shift * 2), shift);

						g2d.fillRect(shift, shift, wid - (shift * 2), hit - (shift * 2));
						g2d.drawImage(ir.getImageResource(2),0,0,null);
						g2d.drawImage(ir.getImageResource(3),wid-shift,0,null);
						g2d.drawImage(ir.getImageResource(4),0,hit -shift,null);
						g2d.drawImage(ir.getImageResource(5),wid-shift,hit-shift,null);
					}

					// Same fill as flat, but with images 15 to 18 in the corners. A two-pixel
					// border in the resource's border colour then runs along each straight side,
					// stopping twelve pixels short of every corner.
					if(mode.equalsIgnoreCase("bordered")){
						g2d.setColor(panelBGColor);
						g2d.fillRect(shift, shift, wid - (shift * 2), hit - (shift * 2));
						
						g2d.fillRect(0, shift, shift, hit - (shift * 2));
						g2d.fillRect(shift, 0, wid - (shift * 2), shift);
						g2d.fillRect(wid-shift, shift, shift, hit - (shift * 2));
						g2d.fillRect(shift, hit - shift, wid - (shift * 2), shift);
						g2d.drawImage(ir.getImageResource(15),0,0,null);
						g2d.drawImage(ir.getImageResource(16),wid-shift,0,null);
						g2d.drawImage(ir.getImageResource(17),0,hit -shift,null);
						g2d.drawImage(ir.getImageResource(18),wid-shift,hit-shift,null);
						
						//draw border
						g2d.setColor(ir.getBorderColor());
						g2d.fillRect(0, shift, 2, hit - (shift * 2));
						g2d.fillRect(shift, 0, wid - (shift * 2), 2);
						g2d.fillRect(wid-2, shift, 2, hit - (shift * 2));
						g2d.fillRect(shift, hit-2, wid - (shift * 2), 2);
					}

					// Paints the same rectangles and corner images as flat, with the centre filled
					// first.
					if(mode.equalsIgnoreCase("shadow")){
						
						g2d.setColor(panelBGColor);
						g2d.fillRect(shift, shift, wid - (shift * 2), hit - (shift * 2));
						
						g2d.fillRect(0, shift, shift, hit - (shift * 2));
						g2d.fillRect(shift, 0, wid - (shift * 2), shift);
						g2d.fillRect(wid - shift, shift, shift, hit - (shift * 2));
						g2d.fillRect(shift, hit - shift, wid - (shift * 2), shift);
						g2d.drawImage(ir.getImageResource(2),0,0,null);
						g2d.drawImage(ir.getImageResource(3),wid-shift,0,null);
						g2d.drawImage(ir.getImageResource(4),0,hit -shift,null);
						g2d.drawImage(ir.getImageResource(5),wid-shift,hit-shift,null);
					}

					// With castShadow, the bottom strip becomes (1, hit-12, wid-2, 5) and bottom
					// corner images 21 and 22 are skipped. This leaves the last seven rows for
					// shadow image 14, tiled later at hit - 7. For a hit of 50, the strip covers
					// rows 38 to 42 and the shadow starts at row 43.
					if(mode.equalsIgnoreCase("sharpedge")){
						g2d.setColor(panelBGColor);
						
						g2d.fillRect(shift, shift, wid - (shift * 2), hit - (shift * 2));
						
						g2d.fillRect(0, shift, shift, hit - (shift * 2));
						g2d.fillRect(shift, 0, wid - (shift * 2), shift);
						g2d.fillRect(wid - shift, shift, shift, hit - (shift * 2));
						
						if(!this.castShadow){						
							g2d.fillRect(shift, hit - shift, wid - (shift * 2), shift);
						}else{
							g2d.fillRect(1, hit - (shift), wid -(2), shift - (7));
						}
						g2d.drawImage(ir.getImageResource(19),0,0,null);
						g2d.drawImage(ir.getImageResource(20),wid-shift,0,null);
						if(!this.castShadow){
							g2d.drawImage(ir.getImageResource(21),0,hit -shift,null);
							g2d.drawImage(ir.getImageResource(22),wid-shift,hit-shift,null);
						}
						//continue with the parent's background colour, if any
						Container parent = this.getParent();
						if(parent != null){
							Color parentBg = parent.getBackground();
							if(parentBg != null){
								g2d.setColor(parentBg);
							}							
						}
					}
					
					// The strip image is drawn once per column from x = 1 to wid - 2. For 'l' on a
					// 300-pixel-high panel it sits at row 110, and on panels shorter than 190
					// pixels it starts above row 0.
					if(this.applyTranspenrencyPanel){
						if(transparencyType == 'u'){
							Image ht = ir.getImageResource(23);
							for(int x = 1; x < wid - 1; x++){
								g2d.drawImage(ht,x,0,null);
							}						
						}

						if(transparencyType == 'l'){
							Image ht = ir.getImageResource(24);
							for(int x = 1; x < wid - 1; x++){
								g2d.drawImage(ht,x,hit-190,null);
							}						

						}
					}
					
					// Crest lines are drawn only for sharpedge. #CCCCCC lines run on the outermost
					// pixels of the top, sides and bottom, and #6F6F6F lines run one pixel inside
					// them. With castShadow, both bottom lines are left out and the inner side
					// lines are five pixels shorter.
					if(this.crestBottomEdge){
						if(mode.equalsIgnoreCase("sharpedge")){
							Color topCrestCol = ColorUtils.getJavaColorFromWebColor("#6F6F6F");
							Color bottomCrestCol = ColorUtils.getJavaColorFromWebColor("#CCCCCC");

							g2d.setColor(topCrestCol);
							if(!this.castShadow) g2d.fillRect(1, hit-2, wid-2, 1);
							g2d.fillRect(2, 1, wid - 4, 1);
							if(!this.castShadow){
								g2d.fillRect(1, 2, 1, hit - 4);
								g2d.fillRect(wid-2, 2, 1, hit - 4);
							}else{
								g2d.fillRect(1, 2, 1, hit - 9);
								g2d.fillRect(wid-2, 2, 1, hit - 9);
							}
							//bottom
							g2d.setColor(bottomCrestCol);
							if(!this.castShadow) g2d.fillRect(1, hit-1, wid-2, 1);
							g2d.fillRect(2, 0, wid - 4, 1);
							g2d.fillRect(0, 2, 1, hit - 4);
							g2d.fillRect(wid-1, 2, 1, hit - 4);

							if(this.castShadow){
								Image hb = ir.getImageResource(14);
								for(int x = 1; x < wid - 1; x++){
									g2d.drawImage(hb,x,hit-7,null);
								}						
							}

						}
					}else{
						// The colour here is whatever the mode branch left current. That is the
						// theme background for flat and shadow, the border colour for bordered,
						// and possibly the parent's background for sharpedge. For an unmatched
						// mode, it is the colour the Graphics2D already had.
						g2d.fillRect(shift, hit - 1, wid - (shift * 2), 2);
						g2d.fillRect(shift, 0, wid - (shift * 2), 2);

						g2d.fillRect(0, shift, 2, hit - (shift * 2));
						g2d.fillRect(wid-2, shift, 2, hit - (shift * 2));
					}

					// When the resource reports itself shadowed, images 26 to 29 go on last, over
					// every corner drawn above.
					if(ir.isShadowed()){
						g2d.drawImage(ir.getImageResource(26),0,0,null);
						g2d.drawImage(ir.getImageResource(27),wid-shift,0,null);
						g2d.drawImage(ir.getImageResource(28),0,hit -shift,null);
						g2d.drawImage(ir.getImageResource(29),wid-shift,hit-shift,null);
					}

			}else{
				//merely paint color
				g2d.setColor(panelBGColor);
				g2d.fillRect(0, 0, wid, hit);
			}
		}
	}

	/**
	 * @return the applyTranspenrencyPanel
	 */
	public boolean isApplyTranspenrencyPanel() {
		return applyTranspenrencyPanel;
	}

	/**
	 * @return the castShadow
	 */
	public boolean isCastShadow() {
		return castShadow;
	}

	/**
	 * @param castShadow the castShadow to set
	 */
	public void setCastShadow(boolean castShadow) {
		this.castShadow = castShadow;
		updateSurface();
	}
	/**
	 * @param applyTranspenrencyPanel the applyTranspenrencyPanel to set
	 */
	public void setApplyTranspenrencyPanel(boolean applyTranspenrencyPanel) {
		this.applyTranspenrencyPanel = applyTranspenrencyPanel;
		updateSurface();
	}

	/**
	 * @return the crestBottomEdge
	 */
	public boolean isCrestBottomEdge() {
		return crestBottomEdge;
	}

	/**
	 * @param crestBottomEdge the crestBottomEdge to set
	 */
	public void setCrestBottomEdge(boolean crestBottomEdge) {
		this.crestBottomEdge = crestBottomEdge;
		updateSurface();
	}

	/**
	 * @return the ir
	 */
	public ThemeImageResource getIr() {
		return ir;
	}

	/**
	 * @param ir the ir to set
	 */
	public void setIr(ThemeImageResource ir) {
		// Unlike setThemeKey, this replaces the resource without refreshing foreground and
		// background and without changing the theme key.
		this.ir = ir;
		updateSurface();
	}

	/**
	 * @return the mode
	 */
	public String getMode() {
		return mode;
	}

	/**
	 * @param mode the mode to set
	 */
	public void setMode(String mode) {
		// No repaint is requested here, so the new mode appears only when the panel is next
		// painted.
		this.mode = mode;
		updateSurface();
	}

	/**
	 * @return the transparencyPanelFlush
	 */
	public int getTransparencyPanelFlush() {
		return transparencyPanelFlush;
	}

	/**
	 * @param transparencyPanelFlush the transparencyPanelFlush to set
	 */
	public void setTransparencyPanelFlush(int transparencyPanelFlush) {
		this.transparencyPanelFlush = transparencyPanelFlush;
		updateSurface();
	}

	/**
	 * @return the transparencyType
	 */
	public char getTransparencyType() {
		return transparencyType;
	}

	/**
	 * @param transparencyType the transparencyType to set
	 */
	public void setTransparencyType(char transparencyType) {
		this.transparencyType = transparencyType;
		updateSurface();
	}
}

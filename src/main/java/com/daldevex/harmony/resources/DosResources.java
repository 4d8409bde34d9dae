/*
 * Hands out ThemeImageResource objects for a named theme through the static INSTANCE returned by
 * get(). loadThemePanelResources builds a class name from the upper-cased theme, creates it by
 * reflection and caches it in resMap. loadPanelResources and loadXAxisFlowResources match fixed
 * names case-insensitively. For any other name, they build an anonymous DefaultFlowingResources
 * with a 200x58 best size and white text and background. randomColor yields a light web color
 * string.
 */
package com.daldevex.harmony.resources;

import com.daldevex.data.utils.hex.ColorUtils;
import com.daldevex.harmony.resources.themes.GenericThemeResources;
import com.daldevex.harmony.resources.themes.titlebars.WineTitleBarResource;
import com.daldevex.resources.standards.BlackPanelResources;
import com.daldevex.resources.standards.BrightGreenPanelResources;
import com.daldevex.resources.standards.BrightOrangePanelResources;
import com.daldevex.resources.standards.GrayPanelResources;
import com.daldevex.resources.standards.LemonPanelResources;
import com.daldevex.resources.standards.LightBluePanelResources;
import com.daldevex.resources.standards.LightGrayPanelResources;
import com.daldevex.resources.standards.OrangePanelResources;
import com.daldevex.resources.standards.WhitePanelResources;

import java.awt.Color;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class DosResources {

    public static final DosResources INSTANCE = new DosResources();
    /**
     * Keyed by the exact theme string passed in, so "blue" and "BLUE" get separate entries even
     * though both resolve to the same class.
     */
    private Map<String, ThemeImageResource> resMap = new HashMap<>();

    public static DosResources get() {
        return INSTANCE;
    }

    /**
     * Method to generate a random color.
     *
     * @return Web color
     */
    public String randomColor() {
        Random rand = new Random();

        // nextFloat is in [0,1), so halving and adding 0.5 keeps each channel in [0.5,1); for
        // example 0.4 becomes 0.7, which keeps the result light before brighter() lifts it
        // further.
        float r = rand.nextFloat() / 2f + 0.5f;
        float g = rand.nextFloat() / 2f + 0.5f;
        float b = rand.nextFloat() / 2f + 0.5f;
        Color randomColor = new Color(r, g, b);
        return ColorUtils.getWebColorFromJavaColor(randomColor.brighter());
    }


    public ThemeImageResource getGenericResource(String theme) {
        // A new GenericThemeResources is built on every call, with no caching.
        return new GenericThemeResources(theme);
    }



    public ThemeImageResource loadThemePanelResources(String theme) {
        try {
            if (resMap.containsKey(theme)) {
                return resMap.get(theme);
            }

            // For example, "red" becomes
            // com.daldevex.harmony.resources.themes.Theme_RED_PanelResources; the class needs an
            // accessible no-arg constructor and must implement ThemeImageResource. A null theme
            // throws here and falls to the catch.
            ThemeImageResource ir = (ThemeImageResource)Class.forName("com.daldevex.harmony.resources.themes.Theme_" + theme.toUpperCase() + "_PanelResources").newInstance();
            // Only successful loads are cached, so a failing theme retries reflection on every
            // call.
            resMap.put(theme, ir);
            return ir;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Any failure (missing class, bad cast, failed construction, null theme) returns a fresh,
        // uncached LemonPanelResources.
        return new LemonPanelResources();
    }

    /**
     * Calls equalsIgnoreCase on theme, so a null theme throws here.
     */
    public ThemeImageResource loadPanelResources(String theme) {

        if (theme.equalsIgnoreCase("gray")) {
            return new GrayPanelResources();
        }

        if (theme.equalsIgnoreCase("lemon")) {
            return new LemonPanelResources();
        }

        if (theme.equalsIgnoreCase("lightblue")) {
            return new LightBluePanelResources();
        }

        if (theme.equalsIgnoreCase("lightgray")) {
            return new LightGrayPanelResources();
        }

        if (theme.equalsIgnoreCase("black")) {
            return new BlackPanelResources();
        }

        if (theme.equalsIgnoreCase("orange")) {
            return new OrangePanelResources();
        }

        if (theme.equalsIgnoreCase("brightorange")) {
            return new BrightOrangePanelResources();
        }

        if (theme.equalsIgnoreCase("brightgreen")) {
            return new BrightGreenPanelResources();
        }

        if (theme.equalsIgnoreCase("white")) {
            return new WhitePanelResources();
        }

        // The binder is "panel", so images resolve as panel_<theme>_left.png and similar under
        // themes/images; a new instance is made on each call.
        return new DefaultFlowingResources("panel", theme) {
            @Override
            public Dimension getBestViewedSize() {
                return new Dimension(200, 58);
            }

            @Override
            public Color getTextContentColor() {
                return Color.white;
            }

            @Override
            public Color getBackgroundColor() {
                return Color.white;
            }
        };
    }

    public ThemeImageResource loadXAxisFlowResources(String type, String theme) {

        // Only the titlebar/wine pair is special-cased; other titlebar themes fall through to the
        // generic resource.
        if (type.equalsIgnoreCase("titlebar")) {
            if (theme.equalsIgnoreCase("wine")) {
                return new WineTitleBarResource();
            }
        }

        // The type becomes the binder, so ("titlebar", "blue") loads titlebar_blue_left.png and
        // the other images named the same way.
        return new DefaultFlowingResources(type, theme) {
            @Override
            public Dimension getBestViewedSize() {
                return new Dimension(200, 58);
            }

            @Override
            public Color getTextContentColor() {
                return Color.white;
            }

            @Override
            public Color getBackgroundColor() {
                return Color.white;
            }
        };
    }
}

package com.daldevex.salespoint.starter;

import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;

/**
 * Dark theme surface at the top of the About views; the dialogs lay their labels on it.
 */
public class AboutHarmonyBanner extends Theme_282828_HarmonyPanel {

    public AboutHarmonyBanner() {
        setApplyTranspenrencyPanel(false);
        setMode("flat");
    }
}

package com.daldevex.harmony.startup;

import com.daldevex.activity.plug.embed.TestPlugs;
import com.daldevex.harmony.HarmonyExitSystemAction;
import com.daldevex.harmony.HarmonyStartupKernel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.gui.desktop.util.WindowUtils;

import java.awt.Rectangle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Starts the program for the home store, whose licence is kept in the Java preferences: what
 * SubInit does for another store's domain, without a store reference.
 */
public class HomeInit {

    public static void main(String[] args) {
        try {
            Rectangle bounds = WindowUtils.getPrimaryMonitor().getBounds();
            UIContext.get().putRegistryData("screen.width", bounds.width);
            UIContext.get().putRegistryData("screen.height", bounds.height);
            Runtime.getRuntime().addShutdownHook(new Thread(new HarmonyExitSystemAction(true)));
            HarmonyStartupKernel.get().createHarmonyMainFrame(false);
        } catch (Exception ex) {
            Logger.getLogger(TestPlugs.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}

/*
 * Launches the desktop main window for the store reference given as the first argument, exiting
 * with status 3 without it. The reference and the primary monitor size are stored on the shared
 * UIContext before an exit action is hooked to shutdown and the main frame is built.
 */
package com.daldevex.harmony.startup;

import com.daldevex.activity.plug.embed.TestPlugs;
import com.daldevex.harmony.HarmonyExitSystemAction;
import com.daldevex.harmony.HarmonyStartupKernel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.gui.desktop.util.WindowUtils;

import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SubInit {
    public SubInit() {
    }

    public static void main(String[] args) {
        try{
            String storeRef = args.length > 0 ? args[0] : null;
            System.out.println("Param: " +storeRef);
            if(storeRef==null)
            {
                System.out.println("No domain reference found...exiting");
                System.exit(3);
            }
            else
            {
                UIContext.get().setStoreExhId(storeRef);
                GraphicsConfiguration conf = WindowUtils.getPrimaryMonitor();
                Rectangle bounds = conf.getBounds();
                // These registry entries are written before createHarmonyMainFrame runs.
                UIContext.get().putRegistryData("screen.width", bounds.width); 
                UIContext.get().putRegistryData("screen.height", bounds.height); 
                HarmonyExitSystemAction exitAction = new HarmonyExitSystemAction(true);
                // The hook runs the exit action whenever the JVM shuts down, including through
                // System.exit.
                Runtime.getRuntime().addShutdownHook(new Thread(exitAction));
                HarmonyStartupKernel.get().createHarmonyMainFrame(false);
            }
            
        }catch(Exception ex){
            // A startup failure is only logged at SEVERE, and main then returns without setting an
            // exit status.
            Logger.getLogger(TestPlugs.class.getName()).log(Level.SEVERE,null, ex);
        }
        
    }
}

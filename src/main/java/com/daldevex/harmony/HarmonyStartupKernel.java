/*
 * Prepares the runtime and then builds and shows the main window. createHarmonyMainFrame sets the
 * UI font from the registry and checks lib for a pending database update script. When a script
 * matches the configured database type, it copies the script under the user's .harmony folder,
 * deletes both scripts, tells the user the system will restart and exits with status 5. Otherwise
 * it adds any bundled jars found under lib to the class path, picks the simple POS frame or the
 * full main frame and may prepare a second-screen form. It registers the frame for LOGIN and
 * LOGOUT events, then sizes and shows the windows on the Swing event thread.
 */
package com.daldevex.harmony;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.displaypool.SecondDisplayForm;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.util.WindowUtils;

import ha.lang.L;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import javax.swing.JFrame;

import org.apache.commons.io.IOUtils;

/**
 * Single instance created eagerly when the class loads; the private constructor captures
 * UIContext.get(), so every call shares that one context.
 */
public final class HarmonyStartupKernel {

    private UIContext harmonyDataContext;

    private static final HarmonyStartupKernel INSTANCE = new HarmonyStartupKernel();

    private HarmonyStartupKernel() {
        harmonyDataContext = UIContext.get();
    }

    public final static HarmonyStartupKernel get() {
        return INSTANCE;
    }

    /**
     * posonslymode picks HarmonySimplePOSFrame when true and HarmonyMainFrame otherwise, and the
     * same flag is passed later to frame.initiate.
     */
    public final HarmonyHomeFrameable createHarmonyMainFrame(final boolean posonslymode) {

        try {

            String datesig = CommonDateUtils.formatDate2(new Date());
            File fileNormal = new File("log/normal_" + datesig + ".log");
            File fileError = new File("log/error_" + datesig + ".log");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Segoe UI is used when the registry holds no font; the cast requires the stored value to
        // be a String.
        String font = (String) HADataBinder.getinRegistry("ui.general.theme.font.object", "Segoe UI");
        System.out.println("I have loaded a FONT>>> :" + font);
        UIFonts.setDefault(font);

        // All these paths are resolved against user.dir, the JVM's working directory, so the
        // lookups depend on where the application was launched from.
        File okio = new File(System.getProperty("user.dir") + "/lib/okio-1.11.0.jar");
        File okhttp = new File(System.getProperty("user.dir") + "/lib/okhttp-3.5.0.jar");
        File maths = new File(System.getProperty("user.dir") + "/lib/commons-math3-3.6.1.jar");
        File bean = new File(System.getProperty("user.dir") + "/lib/commons-beanutils-1.9.2.jar");
        File zipper = new File(System.getProperty("user.dir") + "/lib/zip4j-2.11.2.jar");
        File h2script = new File(System.getProperty("user.dir") + "/lib/script_work_h2");
        File mysqlscript = new File(System.getProperty("user.dir") + "/lib/script_work_mysql");

        // Without database settings, both update-script checks are skipped.
        DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(this);
        if (settings != null) {
            DataTypes dtype = settings.getDbType();
            // The H2 script is applied only when the configured database is H2; a script present
            // for the other type is ignored here.
            if (h2script.exists() && dtype == DataTypes.H2) {
                System.out.println("FOUND A SCRIPT A: " + h2script);
                File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".h2updates");
                try {
                    if (!storeouts.exists()) {
                        storeouts.createNewFile();
                    }
                    // Lines are copied with \n separators, and because FileOutputStream opens
                    // without append, any earlier content of the target file is replaced.
                    try (FileOutputStream out = new FileOutputStream(storeouts);
                            FileInputStream in = new FileInputStream(h2script)) {
                        IOUtils.writeLines(IOUtils.readLines(in), "\n", out);
                    }
                    // Both scripts are deleted after copying, so neither is found on the next
                    // start.
                    h2script.delete();
                    mysqlscript.delete();
                    NiceDialogInteractionManager.alertInfo(L.say("Note: Your storeharmony received an update and the system needs to reconfigure and will restart now!", ""));
                    // Exit status 5 ends the process once alertInfo returns; nothing after this
                    // runs on that path.
                    System.exit(5);
                } catch (IOException e) {
                    // An IOException during the copy happens before the deletes, so the scripts
                    // stay in place and startup continues.
                    e.printStackTrace();
                }
            } else {
                System.out.println("Not FOUND............");
            }

            // Mirrors the H2 case for MySQL, writing to .myupdates instead.
            if (mysqlscript.exists() && dtype == DataTypes.MySQL) {
                System.out.println("FOUND A SCRIPT B: " + mysqlscript);
                File storeouts = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + ".myupdates");
                try {
                    if (!storeouts.exists()) {
                        storeouts.createNewFile();
                    }
                    try (FileOutputStream out = new FileOutputStream(storeouts);
                            FileInputStream in = new FileInputStream(mysqlscript)) {
                        IOUtils.writeLines(IOUtils.readLines(in), "\n", out);
                    }
                    mysqlscript.delete();
                    h2script.delete();
                    NiceDialogInteractionManager.alertInfo(L.say("Note: Your storeharmony received an update and the system needs to reconfigure and will restart now!", ""));
                    System.exit(5);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                System.out.println("Not FOUND B............");
            }

        }

        System.out.println("Zipper found and bundling to class path: " + zipper.exists());
        // Each jar is added only if its file exists; a failure on one is printed and the rest are
        // still tried.
        if (okhttp.exists()) {
            try {
                CommonDataUtils.addFile(okhttp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (okio.exists()) {
            try {
                CommonDataUtils.addFile(okio);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (maths.exists()) {
            try {
                CommonDataUtils.addFile(maths);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (bean.exists()) {
            try {
                CommonDataUtils.addFile(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (zipper.exists()) {
            try {
                CommonDataUtils.addFile(zipper);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final HarmonyHomeFrameable frame;
        if (posonslymode) {
            frame = new HarmonySimplePOSFrame(WindowUtils.getPrimaryMonitor());
        } else {
            frame = new HarmonyMainFrame(WindowUtils.getPrimaryMonitor());
        }
        final JFrame secondForm;

        // A second display form is created only when a second monitor exists and
        // use.secondary.screen, default true, is on; otherwise secondForm stays null and is
        // skipped when windows are shown.
        if (WindowUtils.hasSecondaryMonitor()) {
            boolean hassecondScreen = (Boolean) UIContext.get().getRegistryData("use.secondary.screen", Boolean.TRUE);
            if (hassecondScreen) {
                secondForm = new SecondDisplayForm(WindowUtils.getSecondMonitor());
                secondForm.setIconImage(UIContext.ICON);

            } else {
                secondForm = null;
            }
        } else {
            secondForm = null;

        }

        // An already visible frame is returned without registering listeners or scheduling layout
        // again.
        if (frame.getHomeFrame().isVisible()) {
            return frame;
        }

        frame.getHomeFrame().setIconImage(UIContext.ICON);
        // The frame's one propagation listener is registered for both LOGIN and LOGOUT.
        harmonyDataContext.registerPropagationEvent(UIPropagationMode.LOGIN, frame.getPropagationListener());
        harmonyDataContext.registerPropagationEvent(UIPropagationMode.LOGOUT, frame.getPropagationListener());

        // The frame is registered under the key Main before any UI-thread work is queued.
        harmonyDataContext.setDefFrame("Main", frame);
        // Initiation, sizing and display run later on the event dispatch thread, so this method
        // returns the frame before it is shown.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                WindowUtils.updateJGoodiesWinUI(frame.getHomeFrame());

                frame.initiate(posonslymode);
                GraphicsConfiguration conf = WindowUtils.getPrimaryMonitor();
                Rectangle bounds = conf.getBounds();
                System.out.println("Screen bounds..." + bounds);
                // For example, a 2560x1440 primary monitor gets a 1792x1296 window (70 and 90
                // percent) and is centred, while a 1920-wide monitor is below 2000 and is
                // maximised.
                double appWidth = CommonMathsUtil.calculateXPercentageOfYAsDouble(70, bounds.width);
                double appHeight = CommonMathsUtil.calculateXPercentageOfYAsDouble(90, bounds.height);
                // Large screens get a centered window, smaller ones are maximized
                if (bounds.width >= 2000) {
                    frame.getHomeFrame().setSize(new Dimension((int) appWidth, (int) appHeight));

                    WindowUtils.centerMainWindow(frame.getHomeFrame());

                } else {
                    // OR-ing in MAXIMIZED_BOTH keeps any other state bits already set while
                    // maximising.
                    frame.getHomeFrame().setExtendedState(frame.getHomeFrame().getExtendedState() | JFrame.MAXIMIZED_BOTH);

                }
                frame.getHomeFrame().setVisible(true);
                if (secondForm != null) {
                    // The second form is maximised and shown only if it is not already visible.
                    if (!secondForm.isVisible()) {
                        System.out.println("Attempting loading...");
                        secondForm.setExtendedState(secondForm.getExtendedState() | JFrame.MAXIMIZED_BOTH);
                        secondForm.setVisible(true);
                    }
                }

            }
        });

        return frame;
    }
}

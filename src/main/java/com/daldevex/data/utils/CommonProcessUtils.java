/*
 * Opens a web address in the desktop browser, trying the Java Desktop API first and falling back
 * to the operating system's own opener command.
 */
package com.daldevex.data.utils;

import java.awt.Desktop;
import java.net.URI;

/**
 * Starts other programs.
 */
public class CommonProcessUtils {

    /** Opens the address in the default web browser; a failure is only logged. */
    public static void launchBrowser(String url) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
                // Returning here keeps the command fallback from opening a second browser.
                return;
            }
            // The name is lower-cased, so "win" matches e.g. "windows 10"; anything neither
            // Windows nor Mac gets xdg-open.
            String os = CommonSystemProperties.getOperationSystem();
            if (os.contains("win")) {
                new ProcessBuilder("rundll32", "url.dll,FileProtocolHandler", url).start();
            } else if (os.contains("mac")) {
                new ProcessBuilder("open", url).start();
            } else {
                new ProcessBuilder("xdg-open", url).start();
            }
        } catch (Exception e) {
            System.out.println("Cannot open a browser for " + url + ": " + e);
        }
    }
}

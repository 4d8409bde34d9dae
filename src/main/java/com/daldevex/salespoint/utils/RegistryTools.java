/*
 * Looks up the user preferences node for the ShopInfo package, creating it if it is absent, then
 * exits.
 */
package com.daldevex.salespoint.utils;

import com.daldevex.salespoint.entities.ShopInfo;

import java.util.prefs.Preferences;

public class RegistryTools {

    public static void main(String[] args) {
        Preferences.userNodeForPackage(ShopInfo.class);
    }
}

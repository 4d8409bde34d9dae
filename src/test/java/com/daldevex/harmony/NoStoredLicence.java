package com.daldevex.harmony;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.daldevex.salespoint.entities.ShopInfo;

import java.util.prefs.Preferences;

/**
 * Test helper: the licence entries the program keeps in the user preferences (home licence and
 * checksum, parent licence and checksum), which the licensing tests expect to find empty before
 * and after they run.
 */
public final class NoStoredLicence {

    private static final String[] KEYS = {"123", "456", "123P", "456P"};

    private NoStoredLicence() {
    }

    /**
     * Skips the test on a machine where a licence is stored: its checks assume there is none.
     */
    public static void assumeNone() {
        assumeTrue(none(), "a licence is stored in this user's preferences");
    }

    public static void assertNone() {
        for (String key : KEYS) {
            assertNull(node().get(key, null), "licence entry " + key + " stored");
        }
        assertNull(UIContext.get().getHomeLicense());
        assertNull(UIContext.get().getParentLicense());
    }

    private static boolean none() {
        for (String key : KEYS) {
            if (node().get(key, null) != null) {
                return false;
            }
        }
        return true;
    }

    private static Preferences node() {
        return Preferences.userNodeForPackage(ShopInfo.class);
    }
}

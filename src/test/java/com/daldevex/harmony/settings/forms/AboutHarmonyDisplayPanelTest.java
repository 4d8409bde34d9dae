package com.daldevex.harmony.settings.forms;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.a.b.c.RegKey;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.modules.IPerspective;

import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Choosing the perspective in the settings view stores it where the main frame reads it when it
 * builds its menus (the "pptive" registry entry), and the view shows it chosen when opened again.
 * The entry this user had before is put back afterwards.
 */
class AboutHarmonyDisplayPanelTest {

    @Test
    void chosenPerspectiveIsStoredForTheMenusAndShownAgain() throws Exception {
        Preferences registry = Preferences.userNodeForPackage(RegKey.class);
        String before = registry.get("pptive", null);
        try {
            AboutHarmonyDisplayPanel settings = new AboutHarmonyDisplayPanel();
            SwingUtilities.invokeAndWait(() -> {
                settings.refreshView();
                box(settings, "posOnlyCheck").doClick();
            });
            assertEquals(IPerspective.POS, UIContext.get().getRegistryData("pptive"));

            AboutHarmonyDisplayPanel reopened = new AboutHarmonyDisplayPanel();
            SwingUtilities.invokeAndWait(reopened::refreshView);
            assertTrue(box(reopened, "posOnlyCheck").isSelected());
            assertEquals(IPerspective.POS, UIContext.get().getRegistryData("pptive"));
        } finally {
            if (before == null) {
                registry.remove("pptive");
            } else {
                registry.put("pptive", before);
            }
        }
    }

    private static JCheckBox box(AboutHarmonyDisplayPanel panel, String name) {
        return field(panel, AboutHarmonyDisplayPanel.class, name);
    }
}

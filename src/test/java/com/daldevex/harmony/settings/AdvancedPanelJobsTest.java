package com.daldevex.harmony.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.actions.modules.ConfigureStoreModuleAction;
import com.daldevex.salespoint.StoreFixture;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The advanced panel (Utilities › Advanced...): which of its actions it offers. Without a licence
 * it keeps only the actions open to the public role, and leaves out every one that a role and
 * licence must permit.
 */
class AdvancedPanelJobsTest {

    @TempDir
    static Path folder;

    @BeforeAll
    static void openStore() {
        StoreFixture.openSignedIn(folder, "AD1");
        UIContext.get().removeKey("MOD_SETTING");
    }

    @AfterAll
    static void closeStore() {
        UIContext.get().removeKey("MOD_SETTING");
        StoreFixture.closeSignedIn();
    }

    @Test
    void withoutALicenceTheAdvancedPanelOffersOnlyThePublicActions() {
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();

        new ConfigureStoreModuleAction.OpenGeneralConfigPanel().performAction(ops);

        ops.view(StoreConfigModulePanel.class);
        List<String> offered = new ArrayList<String>();
        for (HAExtendedUIPluginAction action : UIContext.get().createActionGroupForUser("SETTING")) {
            offered.add(action.getActionName());
        }
        assertEquals(List.of("Backup Local...", "Backup Online", "Restore Last Backup"), offered);
    }
}

package com.daldevex.harmony;

import static com.daldevex.harmony.plugin.ScreenReading.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.salespoint.StoreFixture;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * "Log Out" on the menu: after the user confirms, the staff member is signed out and the action
 * offers to log in again.
 */
class LoginLogoutTest {

    @Test
    void logoutSignsOutAndTheActionOffersLogin(@TempDir Path folder) {
        StoreFixture.openSignedIn(folder, "S-1");
        try {
            LoginUserAction action = new LoginUserAction();
            assertEquals("Log Out", action.getActionName());

            action.performAction(new AnsweringDialogs<Object>());

            assertFalse(UIContext.get().isLoggedIn());
            await(() -> action.getActionName().startsWith("Log In: "), "the action to offer login");
        } finally {
            StoreFixture.closeSignedIn();
        }
    }
}

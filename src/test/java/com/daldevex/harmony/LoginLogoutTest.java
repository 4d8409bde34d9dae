/*
 * Runs two menu actions against a store opened in a temporary folder. The logout test signs S-1
 * in, runs LoginUserAction with AnsweringDialogs, and checks that the session ends and the
 * action's name turns into a login offer. The reset test saves an admin and names that user on the
 * licence. It then runs HarmonyResetAdminAccountAction while VendorServiceStandIn serves the
 * connect port. The alert about the failed reset must appear, and the admin's stored password must
 * still open the shop.
 */
package com.daldevex.harmony;

import static com.daldevex.harmony.plugin.ScreenReading.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.login.OpenShopOperation;
import com.daldevex.standin.StandInRecords;
import com.daldevex.standin.VendorServiceStandIn;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * "Log Out" on the menu: after the user confirms, the staff member is signed out and the action
 * offers to log in again. The admin reset of the login form: when the vendor's service refuses
 * it, the admin still signs in with the password kept before.
 */
class LoginLogoutTest {

    @Test
    void logoutSignsOutAndTheActionOffersLogin(@TempDir Path folder) {
        StoreFixture.openSignedIn(folder, "S-1");
        try {
            // While someone is signed in, the action presents itself as "Log Out".
            LoginUserAction action = new LoginUserAction();
            assertEquals("Log Out", action.getActionName());

            action.performAction(new AnsweringDialogs<Object>());

            assertFalse(UIContext.get().isLoggedIn());
            // The name changes only after the action returns, so it is polled.
            await(() -> action.getActionName().startsWith("Log In: "), "the action to offer login");
        } finally {
            StoreFixture.closeSignedIn();
        }
    }

    @Test
    void aRefusedAdminResetLeavesTheAdminPassword(@TempDir Path folder) throws Exception {
        VendorServiceStandIn standIn = StandInRecords.startAtConnectPort(folder.resolve("standin").toFile());
        StoreFixture.open(folder);
        // The closer collects the texts of other dialogs as they appear and closes them;
        // try-with-resources closes the closer itself when the test ends.
        try (AnsweringDialogs.DialogCloser alerts = AnsweringDialogs.closeOthers(null)) {
            UserKeys admin = new UserKeys();
            admin.setStaffId("S-ada");
            admin.setUsername("ada");
            admin.setPassword("pw-ada");
            admin.setRoleName(KeyType.ADMIN_KEY);
            admin.setActivated(true);
            assertTrue(new DefaultSaveDataOperation<UserKeys>(admin).operate());
            LINT licence = StoreFixture.licensed("RS1", null);
            licence.setAdminUsername("ada");
            licence.setAdminPersonInfo("Ada Obi");
            ShopInfo shop = new ShopInfo();
            // The shop record under SHOP_INFO gives the action a management contact; the finally
            // block removes it.
            shop.setManagementContact("08030000000");
            UIContext.get().putKey("SHOP_INFO", shop);

            // reply(true) confirms the reset when the action asks.
            new HarmonyResetAdminAccountAction().performAction(new AnsweringDialogs<Object>().reply(true));

            // The collected texts are printed if the alert never appears.
            assertTrue(alerts.awaitText("Could not reset the Admin Login Credentials"), alerts.texts.toString());
            assertNotNull(new OpenShopOperation("ada", "pw-ada").operate());
        } finally {
            UIContext.get().removeKey("SHOP_INFO");
            StoreFixture.close();
            StandInRecords.stop(standIn);
        }
    }
}

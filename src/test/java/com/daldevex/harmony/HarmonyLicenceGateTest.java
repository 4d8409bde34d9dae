/*
 * Tests the licence gate on a machine with no stored licence, which each test assumes before it
 * starts. The tier mapping is checked with LINT objects made in place, the permission checks with
 * HarmonySecurityManager and DeleteLicenseAction, and the login by registering a shop and admin in
 * a fresh store and signing in through UIContext. The last test also checks that no licence is
 * stored once it ends.
 */
package com.daldevex.harmony;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.HarmonySecurityManager.PermitIssue;
import com.daldevex.harmony.database.creation.TypicalShopInfoEstablishment;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.key.LINType.LINTAccount;
import com.daldevex.harmony.licensing.DeleteLicenseAction;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.login.OpenShopOperation;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The licence gate with no licence stored: the tier read from a licence's volume, the per-action
 * permission check and the login, each refusing where the licence is missing.
 */
class HarmonyLicenceGateTest {

    @BeforeEach
    void noLicence() {
        NoStoredLicence.assumeNone();
    }

    @Test
    void tierFollowsLicenceVolumeAndIsErrorWithoutLicence() {
        UIContext ctx = UIContext.get();
        // The bands pinned here: 1000 is TRIAL, 1001 and 10000 are BASIC, 25000 CLASSIC, 50000
        // SUBSCRIPTION_BASIC, 75000 SUBSCRIPTION_CLASSIC and 75001 ENTERPRISE; a null licence
        // gives ERROR.
        assertEquals(LINTAccount.TRIAL, ctx.getAccountType(new LINT("L", "Shop", 1000L)));
        assertEquals(LINTAccount.BASIC, ctx.getAccountType(new LINT("L", "Shop", 1001L)));
        assertEquals(LINTAccount.BASIC, ctx.getAccountType(new LINT("L", "Shop", 10000L)));
        assertEquals(LINTAccount.CLASSIC, ctx.getAccountType(new LINT("L", "Shop", 25000L)));
        assertEquals(LINTAccount.SUBSCRIPTION_BASIC, ctx.getAccountType(new LINT("L", "Shop", 50000L)));
        assertEquals(LINTAccount.SUBSCRIPTION_CLASSIC, ctx.getAccountType(new LINT("L", "Shop", 75000L)));
        assertEquals(LINTAccount.ENTERPRISE, ctx.getAccountType(new LINT("L", "Shop", 75001L)));
        assertEquals(LINTAccount.ERROR, ctx.getAccountType(null));

        // the tier of this machine: no stored licence, so no tier passes, not even a trial
        assertEquals(LINTAccount.ERROR, ctx.getAccountType());
        // With the machine's tier at ERROR, licenseOk fails even for TRIAL, and isPlusOneAccount
        // is false.
        assertFalse(ctx.licenseOk(LINTAccount.TRIAL));
        assertFalse(ctx.isPlusOneAccount());
    }

    @Test
    void actionsAreRefusedWithoutStoredLicence() {
        UserKeys admin = new UserKeys();
        admin.setUsername("admin");
        // The user holds the admin role, so the refusals below come back as licence or login
        // issues.
        admin.setRoleName(KeyType.ADMIN_KEY);
        HarmonySecurityManager security = new HarmonySecurityManager();

        // With no licence passed, even the admin is refused with NO_LICENSE.
        assertEquals(PermitIssue.NO_LICENSE, security.isUserPermitted("Remove", DeleteLicenseAction.class, admin, null));
        // a licence object that is not the stored one does not lift the tier: even the admin is held
        LINT unstored = new LINT("L", "Shop", 80000L);
        assertEquals(PermitIssue.LICENSE_RESTRICT, security.isUserPermitted("Remove", DeleteLicenseAction.class, admin, unstored));
        // With no user the result is NO_LOGIN, even though a licence is passed.
        assertEquals(PermitIssue.NO_LOGIN, security.isUserPermitted("Remove", DeleteLicenseAction.class, null, unstored));

        // as an action checks itself before it runs, with the user logged in and the stored licence
        Object before = UIContext.get().openKey("USER");
        UIContext.get().putKey("USER", admin);
        try {
            DeleteLicenseAction remove = new DeleteLicenseAction();
            // The action is checked with the logged-in admin and the stored licence, of which
            // there is none, so it is refused and kept off the action board.
            assertFalse(remove.isUserPermitted(UIContext.get().loadCurrentUser(), UIContext.get().getLicense(), true));
            assertFalse(remove.canDisplayOnActionBoard());
        } finally {
            UIContext.get().putKey("USER", before);
        }
    }

    @Test
    void loginChecksTheCredentialsAndRefusesWithoutLicence(@TempDir Path folder) {
        // Only this test needs a store, opened under its own temp folder and closed in finally
        // even if a check fails.
        StoreFixture.open(folder);
        try {
            ShopInfo shop = new ShopInfo();
            shop.setShopName("Corner Shop");
            shop.setShopId("SHOP-1");
            shop.setManagementContact("08030000000");
            // the shop and its admin as an activation registers them
            assertTrue(new TypicalShopInfoEstablishment().registerFreshShopInfoWithNewAdmin(shop, "Ada Obi", "Ada", "s3cret-1"));

            // The admin registered as Ada is found by OpenShopOperation under ADA with the right
            // password, holding the admin role.
            UserKeys found = new OpenShopOperation("ADA", "s3cret-1").operate();
            assertNotNull(found);
            assertEquals(KeyType.ADMIN_KEY, found.getRoleName());

            UIContext ctx = UIContext.get();
            // A wrong password gives WRONG_KEY; the right one passes the key check but still does
            // not give OK, since no licence is stored.
            assertEquals(UIContext.LoginStatus.WRONG_KEY, ctx.loginUser("ada", "wrong".toCharArray()));
            UIContext.LoginStatus status = ctx.loginUser("ada", "s3cret-1".toCharArray());
            assertNotEquals(UIContext.LoginStatus.WRONG_KEY, status);
            assertNotEquals(UIContext.LoginStatus.OK, status);
            UserKeys current = ctx.loadCurrentUser();
            // Any user loaded after the refused login must be another object and not be named ada;
            // no user at all also passes.
            if (current != null) {
                assertNotSame(found, current);
                assertNotEquals("ada", current.getUsername());
            }
        } finally {
            StoreFixture.close();
        }
        // Runs after the store is closed, to check that the login left no licence stored.
        NoStoredLicence.assertNone();
    }
}

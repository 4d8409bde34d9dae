/*
 * Signs a sales user in, then runs LoginUserAction.LockScreen on a background thread, because
 * performAction blocks while the lock window keeps reopening. Meanwhile the test thread acts as
 * the person at the till. signIn waits for a new ModalWindowDialogUI, fills the shared
 * SimpleUserLoginPanel and clicks OK: first with a wrong password, then as another sales user,
 * then as an admin. The action thread is expected to end only after the admin signs in. The
 * earlier USER key is saved first and put back, and the store is closed, whatever the outcome.
 */
package com.daldevex.harmony;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUserLoginPanel;
import com.daldevex.salespoint.operations.login.OpenShopOperation;

import java.awt.Window;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * "Lock Screen": the lock window, run by the action as the menu runs it, opens again until the
 * locked user or an admin signs in; anyone else, or a wrong password, leaves the screen locked.
 */
class LockScreenTest {

    /**
     * Saves an activated staff record that is not fired, with the given role, and fails the test
     * if the save does not succeed.
     */
    private static UserKeys user(String username, String password, KeyType role) {
        UserKeys user = new UserKeys();
        user.setStaffId("S-" + username);
        user.setUsername(username);
        user.setPassword(password);
        user.setFirstname(username);
        user.setSurname("Staff");
        user.setFullname(username + " Staff");
        user.setRoleName(role);
        user.setActivated(true);
        user.setFired(false);
        assertTrue(new DefaultSaveDataOperation<UserKeys>(user).operate());
        return user;
    }

    @Test
    void screenStaysLockedUntilTheUserOrAnAdminSignsIn(@TempDir Path folder) throws Exception {
        StoreFixture.open(folder);
        Object before = UIContext.get().openKey("USER");
        try {
            user("bola", "pw-bola", KeyType.SALES_KEY);
            user("chi", "pw-chi", KeyType.SALES_KEY);
            user("ada", "pw-ada", KeyType.ADMIN_KEY);
            // The locked user is the one whose sign-in result is stored under USER.
            UIContext.get().putKey("USER", new OpenShopOperation("bola", "pw-bola").operate());

            // Answers yes to any confirmation the action asks for before locking.
            NiceDialogInteractionManager<Object> yes = new NiceDialogInteractionManager<Object>() {
                @Override
                public Boolean askBeforeContinue(String message, String choice1, String choice2) {
                    return true;
                }
            };
            // A daemon thread, so one still blocked in the lock loop cannot keep the JVM alive
            // after a failed test.
            Thread locked = new Thread(() -> new LoginUserAction.LockScreen().performAction(yes));
            locked.setDaemon(true);
            locked.start();

            ModalWindowDialogUI first = signIn(null, "bola", "wrong");
            ModalWindowDialogUI second = signIn(first, "chi", "pw-chi");
            ModalWindowDialogUI third = signIn(second, "ada", "pw-ada");
            // Allows up to 20 seconds for the thread to end after the admin's sign-in.
            locked.join(20000);
            assertFalse(locked.isAlive(), "the admin unlocks the screen");
            // Distinct window objects show that the lock window was opened anew after the failed
            // attempts.
            assertNotSame(first, third);
        } finally {
            UIContext.get().putKey("USER", before);
            StoreFixture.close();
        }
    }

    /**
     * Waits for a lock window other than the former one, types the credentials into it and
     * presses its OK button.
     */
    private static ModalWindowDialogUI signIn(ModalWindowDialogUI former, String username, String password) throws Exception {
        ModalWindowDialogUI dialog = null;
        // Polls every 50 ms and fails after 20 seconds if no new showing lock window appears.
        long until = System.currentTimeMillis() + 20000;
        while (dialog == null) {
            for (Window window : Window.getWindows()) {
                // Excluding the former window keeps the credentials from being typed again into
                // the one just submitted, which may not have closed yet.
                if (window instanceof ModalWindowDialogUI && window != former && window.isShowing()) {
                    dialog = (ModalWindowDialogUI) window;
                }
            }
            assertTrue(System.currentTimeMillis() < until, "no lock window shown");
            Thread.sleep(50);
        }
        // The login form is a single shared panel; the assertion checks that it is the one placed
        // in this window.
        SimpleUserLoginPanel panel = SimpleUserLoginPanel.get();
        assertTrue(SwingUtilities.isDescendingFrom(panel, dialog), "the lock window shows the login form");
        JTextField user = (JTextField) field(panel, "usernameField");
        JTextField pass = (JTextField) field(panel, "passwordField");
        JButton ok = (JButton) field(panel, "okButton");
        // Swing components are changed on the event dispatch thread, and invokeAndWait returns
        // only after doClick has run the button's listeners.
        SwingUtilities.invokeAndWait(() -> {
            user.setText(username);
            pass.setText(password);
            ok.doClick();
        });
        return dialog;
    }
}

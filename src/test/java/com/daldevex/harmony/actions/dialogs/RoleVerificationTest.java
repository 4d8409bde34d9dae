/*
 * Checks that a staff member without the needed role cannot approve a step guarded by a role
 * prompt. The test saves a sales-key staff member in a temporary store and starts the role check
 * on its own thread through a FutureTask. It then polls the open windows until the login panel
 * appears, fills the panel and submits it on the event thread. Finally it waits a bounded time for
 * the check's answer, expecting false. The store is opened before all of this and closed in every
 * case.
 */
package com.daldevex.harmony.actions.dialogs;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.harmony.plugin.ScreenReading.find;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.QuickAuthUserLoginPanel;

import java.awt.Window;
import java.nio.file.Path;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The prompt that asks a staff member holding a role to approve a step (returning items taken out
 * at the till, a staff bonus or penalty): a staff member without the role does not pass it.
 */
class RoleVerificationTest {

    @Test
    void aStaffMemberWithoutTheRoleDoesNotApprove(@TempDir Path folder) throws Exception {
        StoreFixture.open(folder);
        try {
            UserKeys bola = new UserKeys();
            bola.setStaffId("S-bola");
            bola.setUsername("bola");
            bola.setPassword("pw-bola");
            bola.setFirstname("bola");
            bola.setSurname("Staff");
            bola.setRoleName(KeyType.SALES_KEY);
            bola.setActivated(true);
            bola.setFired(false);
            // The staff member is activated and not fired, so a refusal can come only from the
            // role. operate() returning true means the row was saved.
            assertTrue(new DefaultSaveDataOperation<UserKeys>(bola).operate());

            // The check runs off the test thread so the test can find and answer the prompt while
            // the call waits. The daemon flag keeps a prompt left open from holding the JVM at
            // exit.
            FutureTask<Boolean> verify = new FutureTask<>(() -> NiceDialogInteractionManager.verifyRole(
                    "Confirm to return items after added to outgoing", "SALES_can_remove_from_outgoing"));
            Thread prompt = new Thread(verify);
            prompt.setDaemon(true);
            prompt.start();

            QuickAuthUserLoginPanel login = shownLogin();
            // The panel's components are read by field name and changed only on the event thread.
            // invokeAndWait returns after the OK click has been handled.
            SwingUtilities.invokeAndWait(() -> {
                ((JComboBox) field(login, "authorizedUserCombo")).setSelectedItem("bola");
                ((JTextField) field(login, "passwordField")).setText("pw-bola");
                ((JButton) field(login, "okButton")).doClick();
            });

            // The timed get throws TimeoutException if no answer comes within 20 s, failing the
            // test instead of hanging it.
            assertFalse(verify.get(20, TimeUnit.SECONDS));
        } finally {
            StoreFixture.close();
        }
    }

    /**
     * Polls every 50 ms for up to 20 s. It returns the login panel of the first showing
     * ModalWindowDialogUI that holds one, and fails with an AssertionError if none appears.
     */
    private static QuickAuthUserLoginPanel shownLogin() throws InterruptedException {
        long until = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < until) {
            for (Window window : Window.getWindows()) {
                // Window.getWindows also lists hidden windows, so only showing ones are searched.
                QuickAuthUserLoginPanel login = window instanceof ModalWindowDialogUI && window.isShowing()
                        ? find((ModalWindowDialogUI) window, QuickAuthUserLoginPanel.class) : null;
                if (login != null) {
                    return login;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no authorisation prompt shown");
    }
}

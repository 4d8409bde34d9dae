package com.daldevex.harmony.licensing;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.harmony.plugin.ScreenReading.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.NoStoredLicence;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NotifyMessageUI;
import com.daldevex.salespoint.gui.desktop.components.inputs.CloudSimpleUserLoginPanel;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.daldevex.standin.StandInRecords;
import com.daldevex.standin.VendorServiceStandIn;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Activation, licence repair and trial requests through the program's own actions and cloud
 * client, against the stand-in for the vendor's service where the connect settings point
 * (127.0.0.1:8765): each is refused, and no licence or store domain is stored.
 */
class LicensingRefusedTest {

    /**
     * Texts the refusal notices must contain: REFUSED for the trial request and NOT_VALIDATED for
     * the activation paths.
     */
    private static final String REFUSED = "Licensing, activation and sign-in are refused";
    private static final String NOT_VALIDATED = "The Provided Account Details Could Not Be Validated";

    @TempDir
    static File standInFiles;
    private static VendorServiceStandIn standIn;

    /**
     * Starts the stand-in where the connect settings point; one already listening there (the
     * stand-in started to run the program on this machine) serves instead.
     */
    @BeforeAll
    static void startStandIn() throws IOException {
        standIn = StandInRecords.startAtConnectPort(standInFiles);
    }

    @AfterAll
    static void stopStandIn() {
        StandInRecords.stop(standIn);
    }

    @BeforeEach
    void noLicence() {
        // Each test starts from a state with no stored licence, checked through NoStoredLicence.
        NoStoredLicence.assumeNone();
    }

    /**
     * Credentials given as the answer to the cloud login dialog in the action tests.
     */
    private static Map<String, String> cloudLogin() {
        Map<String, String> creds = new HashMap<String, String>();
        creds.put("username", "owner@shop.test");
        creds.put("password", "pass-1");
        return creds;
    }

    @Test
    void tillActivationFromThePosFrameIsRefusedAndStoresNothing() throws Exception {
        CloudActivationForBasicPOSPlug plug = new CloudActivationForBasicPOSPlug();
        // computeUpdate waits on the login dialog it opens, so it runs on a daemon thread while
        // this thread works the dialog.
        Thread queue = new Thread(() -> {
            try {
                plug.computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        queue.setDaemon(true);
        queue.start();

        CloudSimpleUserLoginPanel login = CloudSimpleUserLoginPanel.get();
        // Blocks for up to 20 seconds until the login panel shows in a modal window.
        ModalWindowDialogUI loginWindow = shown(login);
        // The Swing components are touched only on the event thread, and invokeAndWait returns
        // once the click has been handled there.
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) field(login, "usernameField")).setText("owner@shop.test");
            ((JTextField) field(login, "passwordField")).setText("pass-1");
            ((JButton) field(login, "connectToCloudButton")).doClick();
        });
        queue.join(20000);

        assertTrue(plug.isComplete());
        // A refused activation completes the plug with no licence info.
        assertNull(plug.getLicInfo());
        NotifyMessageUI notice = null;
        // The refusal notice is in the other showing modal window, and each such window is
        // disposed so it does not outlive the test; if none is found, notice stays null and the
        // next assertion fails.
        for (Window window : Window.getWindows()) {
            if (window instanceof ModalWindowDialogUI && window != loginWindow && window.isShowing()) {
                notice = find((ModalWindowDialogUI) window, NotifyMessageUI.class);
                window.dispose();
            }
        }
        assertTrue(notice.getWarningLabel().getText().contains(NOT_VALIDATED), notice.getWarningLabel().getText());
        NoStoredLicence.assertNone();
    }

    /**
     * Polls every 50 ms for up to 20 seconds for a showing ModalWindowDialogUI that contains
     * content; otherwise it throws an AssertionError naming the content's class.
     */
    private static ModalWindowDialogUI shown(Component content) throws InterruptedException {
        long until = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < until) {
            for (Window window : Window.getWindows()) {
                if (window instanceof ModalWindowDialogUI && window.isShowing() && SwingUtilities.isDescendingFrom(content, window)) {
                    return (ModalWindowDialogUI) window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no window shows " + content.getClass().getSimpleName());
    }

    @Test
    void extraTillActivationIsRefusedAndStoresNothing() {
        // The AnsweringDialogs answers the login dialog with cloudLogin and records the plugs the
        // action runs, their errors and the notices shown.
        AnsweringDialogs<Object> ops = new AnsweringDialogs<Object>().answer(cloudLogin());

        new AddExtraPointToStoreLicenseAction().performAction(ops);

        // Exactly one plug runs; it completes without an error, and the refusal reaches the user
        // as a notice.
        assertEquals(1, ops.plugs.size());
        assertTrue(((AbstractSpikeActivityPlug) ops.plugs.get(0)).isComplete());
        assertTrue(ops.plugErrors.isEmpty(), ops.plugErrors.toString());
        assertTrue(ops.notices.get(0).startsWith(NOT_VALIDATED), ops.notices.toString());
        NoStoredLicence.assertNone();
    }

    @Test
    void existingStoreDomainIsNotAddedWhenRefused() {
        // The number of licences before the action; a refused request must leave it unchanged.
        int domains = UIContext.get().getListOfAccounts().getLicenseList().size();
        AnsweringDialogs<Object> ops = new AnsweringDialogs<Object>().answer(cloudLogin());

        new AddExistingStoreLicenseAction().performAction(ops);

        assertTrue(((AbstractSpikeActivityPlug) ops.plugs.get(0)).isComplete());
        assertTrue(ops.plugErrors.isEmpty(), ops.plugErrors.toString());
        assertTrue(ops.notices.get(0).startsWith(NOT_VALIDATED), ops.notices.toString());
        assertEquals(domains, UIContext.get().getListOfAccounts().getLicenseList().size());
        NoStoredLicence.assertNone();
    }

    @Test
    void trialKeyRequestIsRefusedAndOffersToSendAgain() {
        AnsweringDialogs<Object> ops = new AnsweringDialogs<Object>();
        JButton trial = new JButton("Request trial");
        // Disabled beforehand, so finding it enabled again proves that the action handled the
        // refusal and offers a resend.
        trial.setEnabled(false);

        new RequestTrialKeyGenerationAction("Ada Obi", "08030000000", "ada@shop.test", trial).performAction(ops);

        assertTrue(trial.isEnabled());
        assertEquals("Send Request Again", trial.getText());
        assertTrue(ops.notices.get(0).contains(REFUSED), ops.notices.toString());
        NoStoredLicence.assertNone();
    }

    /**
     * The licensing calls of the jobs that run only with a licence already stored (another store
     * domain, branch activation, licence repair) or behind dialogs of their own (till activation
     * from the POS frame): each reaches the service as a licensing call and is refused.
     */
    @Test
    void activationAndRepairCallsAreRefusedAsLicensingCalls() {
        // getLinkedAccountsToUser gives null when refused, while the other calls return a
        // SpikeResponseMap that assertRefused checks.
        HarmonyWebService web = UIContext.get().getHarmonyService();

        assertNull(web.getLinkedAccountsToUser("owner@shop.test", "pass-1"), "linked stores");
        assertRefused(web.reconnectAccount("ACT-1", "pass-1"), "reconnect a store");
        assertRefused(web.activateNewStoreLicense("LIC-1", "Second Shop", "SUPERMARKET", "localhost", SubscriptionPlans.BASIC_MONTHLY,
                "machine-1", "H2", "pass-1"), "new store domain");
        assertRefused(web.registerBranchAccount("BRANCH-1", "PARENT-1", "machine-1", "3.0"), "branch activation");
        assertRefused(UIContext.get().getHarmonyService(true).fixLicenseIssues("support", "pass-1", "LIC-1"), "licence repair");
        NoStoredLicence.assertNone();
    }

    /**
     * A refused call reports failure, a false status and HTTP 403; the call name labels any
     * assertion that fails.
     */
    private static void assertRefused(SpikeResponseMap response, String call) {
        assertFalse(response.isSuccess(), call);
        assertFalse(response.getBoolStatus(), call);
        assertEquals(403, response.getStatusCode(), call + ": " + response);
    }
}

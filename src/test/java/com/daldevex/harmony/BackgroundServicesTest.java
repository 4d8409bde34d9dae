/*
 * Opens a store in a temporary folder for each test and registers UIContext listeners that write
 * every event they hear into a shared list, which the tests poll. One test logs in to the network
 * with no licence and expects a refusal plus a SUBSCRIPTION_DOWN event; the other sends an
 * INVOICE_ALERT live, then runs NotificationPushPlug on its own thread and expects the same alert
 * heard once more.
 */
package com.daldevex.harmony;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Background services of a running store: the cloud login the network agent makes, and the
 * replay of the last hour's alerts to the screens that listen for them.
 */
class BackgroundServicesTest {

    /**
     * Listeners may be called on other threads, so a CopyOnWriteArrayList lets them add while the
     * test thread reads.
     */
    private final List<String> heard = new CopyOnWriteArrayList<String>();

    @BeforeEach
    void open(@TempDir Path folder) {
        StoreFixture.open(folder);
    }

    @AfterEach
    void close() {
        StoreFixture.close();
    }

    private UIPropagationListener<Object> listener(String id) {
        return new UIPropagationListener<Object>() {
            @Override
            public String getPropagationId() {
                return id;
            }

            @Override
            public void onUIEventPropagated(Object reference, UIPropagationMode mode) {
                // Each event becomes the mode, a space and the reference's text, which the tests
                // then compare as strings.
                heard.add(mode + " " + reference);
            }
        };
    }

    /**
     * Polls every 20 ms until at least size entries are heard or ten seconds pass; a timeout does
     * not fail here but leaves that to the assertions that follow.
     */
    private void awaitHeard(int size) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (heard.size() < size && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    void withoutALicenceTheCloudLoginIsRefusedAndTheSubscriptionReportedDown() throws Exception {
        // The test relies on no licence being stored, and assertNone at the end checks this still
        // holds after the login.
        NoStoredLicence.assumeNone();
        UIContext.get().registerPropagationEvent(UIPropagationMode.SUBSCRIPTION_DOWN, listener("login-test"));

        SpikeResponseMap login = UIContext.get().loginToHarmonyNetwork();

        assertFalse(login.getBoolStatus());
        assertEquals("No Registration", login.get("MSG"));
        awaitHeard(1);
        assertTrue(heard.contains("SUBSCRIPTION_DOWN "), heard.toString());
        NoStoredLicence.assertNone();
    }

    @Test
    void alertsOfTheLastHourAreReplayedWithTheirRecordToTheListeningScreens() throws Exception {
        Customer customer = StoreFixture.customer("C-1");
        UIContext.get().registerPropagationEvent(UIPropagationMode.INVOICE_ALERT, listener("alert-test"));
        // The customer's id, as text, is the first argument and the customer itself the reference,
        // so the heard text carries the customer's own string form.
        UIContext.get().propagateToUIListeners("" + customer.getId(), customer, UIPropagationMode.INVOICE_ALERT);
        awaitHeard(1);
        String live = heard.get(0);
        // The live event is kept and the list cleared, so whatever is heard next comes from the
        // replay.
        heard.clear();

        NotificationPushPlug push = new NotificationPushPlug();
        Thread run = new Thread(() -> {
            try {
                push.computeUpdate(null, 0, 0);
            } catch (Exception ex) {
                // An exception on that thread is kept as the plug's message instead of being lost.
                push.setMessage("Stopped: " + ex);
            }
        });
        run.start();
        long end = System.currentTimeMillis() + 10000;
        while (!push.getMessage().startsWith("Sent notification successfully") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        awaitHeard(1);
        // the plug then waits a minute before its next round
        run.interrupt();
        // Interrupting cuts that wait short, and join gives the thread up to ten seconds to end.
        run.join(10000);

        // Exactly one replayed event equal to the live one must be heard; a second replay or a
        // different reference fails.
        assertEquals(List.of(live), heard);
    }
}

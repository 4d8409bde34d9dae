package com.daldevex.harmony.spike;

import static com.daldevex.harmony.plugin.ScreenReading.await;
import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.harmony.plugin.ScreenReading.find;
import static com.daldevex.harmony.plugin.ScreenReading.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUnsafeDeleteDataOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.DomainHADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.processplugs.SendBulkMessageAction;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.BroadcastSchedule;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.standin.StandInRecords;
import com.daldevex.standin.VendorServiceStandIn;
import com.daldevex.storeharmony.services.DomainMessagesPushEventPlug;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * SMS to customers: composed, queued, listed in the SMS log and sent from it to the stand-in for
 * the vendor's service, where the connect settings point (127.0.0.1:8765); and the log cleared.
 */
class SmsLogJobsTest {

    @TempDir
    static Path folder;
    private static VendorServiceStandIn standIn;

    @BeforeAll
    static void openStore() throws Exception {
        standIn = StandInRecords.startAtConnectPort(folder.resolve("cloud").toFile());
        StoreFixture.openSignedIn(folder, "SM1");
        // A saved shop whose data exchange id matches the store id and licence set just below.
        ShopInfo shop = new ShopInfo();
        shop.setShopName("Corner Shop");
        shop.setDataExchangeId("EXCH-SMS");
        shop.setManagementContact("08030000001");
        assertTrue(new DefaultSaveDataOperation<ShopInfo>(shop).operate());
        // the licence in memory, as a licensed start leaves it
        UIContext.get().setStoreExhId("EXCH-SMS");
        StoreFixture.licensed("EXCH-SMS", null).setAccountPlan("STORE");
    }

    @AfterAll
    static void closeStore() {
        StandInRecords.stop(standIn);
        StoreFixture.closeSignedIn();
    }

    /** One batch of a message, as the SMS panel queues it for sending. */
    private static void queue(String code, String numbers) {
        // Saves one unsent, undelivered BASIC message for subject STORE; the numbers are a single
        // bracketed string, and one record is one row in the log.
        BroadcastSchedule cast = new BroadcastSchedule();
        cast.setSubject("STORE");
        cast.setEventName("CUSTOMER:");
        cast.setTakenCode1(code);
        cast.setScheduledTime(new Date());
        cast.setSmsType(BroadcastType.BASIC.getType());
        cast.setMessage("New stock in today");
        cast.setNumbersToReach(numbers);
        cast.setDelivered(Boolean.FALSE);
        cast.setStatus("UNSENT");
        assertTrue(new DefaultSaveDataOperation<BroadcastSchedule>(cast).operate());
    }

    @Test
    void queuedMessagesAreLoggedAndTheLogCanBeCleared() throws Exception {
        // Four numbers in the first batch and one in the second make two log rows, not five.
        queue("C-1-LIC1", "[08031234567, 08031234568, 08031234569, 08031234570]");
        queue("C-1-LIC2", "[08031234571]");

        SpikeSMSBroadcastQueueHAPlugin plugin = new SpikeSMSBroadcastQueueHAPlugin();
        AbstractDataManagementTableModel<BroadcastSchedule> log = plugin.lazyLoadDataTableModel();
        // Waits until the lazily loaded log shows both queued rows.
        await(() -> log.getRowCount() == 2, "the log");
        List<String> logged = new ArrayList<String>();
        for (List<String> row : rows(log)) {
            // Columns 1 to 3 of each row, joined with " | ", give message, subject and numbers, as
            // the expected strings below show.
            logged.add(String.join(" | ", row.subList(1, 4)));
        }
        // Compared as sets so the order in which the log lists the rows does not matter.
        assertEquals(Set.of("New stock in today | STORE | [08031234571]",
                "New stock in today | STORE | [08031234567, 08031234568, 08031234569, 08031234570]"), new HashSet<String>(logged));

        Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> menu = plugin.loadGlobalMenuOptionsInfo(
                new HashMap<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>>(), null, null, null, log, null);
        // The action is taken by position, the second of the first menu group; the name check
        // below fails the test if that position holds another action.
        HAExtendedUIPluginAction clear = menu.values().iterator().next().get(1);
        assertEquals("Clear message logs...", clear.getActionName());
        // reply(true) confirms the clear prompt.
        AnsweringDialogs<Object> ops = new AnsweringDialogs<Object>().reply(true);
        clear.performAction(ops);
        // The second notice reports how many records were cleared, here the 2 just queued.
        assertEquals("2 messages cleared!", ops.notices.get(1));
        // The log must empty on its own after the clear.
        await(() -> log.getRowCount() == 0, "the cleared log");
    }

    /** Types the message into the SMS panel and clicks its send button. */
    private static void send(QuickBasicSMSPanel panel, String message) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Reads the panel's private field "messageArea" by name, since the panel offers no
            // accessor for it.
            JTextArea text = field(panel, "messageArea");
            text.setText(message);
            find(panel, AbstractButton.class, "Send Message Now").doClick();
        });
    }

    @Test
    void messagesToSeveralCustomersAndToOneReachTheServiceFromTheLog() throws Exception {
        Customer ada = StoreFixture.customer("1110001");
        StoreFixture.customer("1110002");
        // While this block runs, other dialogs opened by the sends are closed; leaving the block
        // ends that.
        try (AnsweringDialogs.DialogCloser notices = AnsweringDialogs.closeOthers(folder.toFile())) {
            AnsweringDialogs<Object> ops = new AnsweringDialogs<Object>();
            // The bulk action shows the panel for all customers; the second panel below is set to
            // ada only.
            new SendBulkMessageAction().performAction(ops);
            send(ops.view(QuickBasicSMSPanel.class), "Fresh bread at eight");
            QuickBasicSMSPanel toOne = new QuickBasicSMSPanel();
            toOne.setCustomer(ada);
            send(toOne, "Your order is ready");
        }

        // "Send message now..." on each message in the SMS log
        SpikeSMSBroadcastQueueHAPlugin plugin = new SpikeSMSBroadcastQueueHAPlugin();
        AbstractDataManagementTableModel<BroadcastSchedule> log = plugin.lazyLoadDataTableModel();
        // One row per send: the bulk message to both customers and the one to ada.
        await(() -> log.getRowCount() == 2, "the log");
        // Iterates over a copy of the model's list, so changes the sends make to the log do not
        // affect the loop.
        for (BroadcastSchedule queued : new ArrayList<BroadcastSchedule>(log.getDataList())) {
            AnsweringDialogs<BroadcastSchedule> ops = new AnsweringDialogs<BroadcastSchedule>();
            // The first context action of each row is sent with its own recorder, and no plug
            // error may be reported.
            plugin.loadContextMenuInfo(queued, null, null, log, null, null).get(0).getAction().performAction(ops);
            assertEquals(List.of(), ops.plugErrors);
        }

        String sent = StandInRecords.messages();
        // (?s) lets the pattern span the whole record text, while [^\n]* keeps "to=" and "text="
        // on the same line as sendharmonysms.
        assertTrue(sent.matches("(?s).* sendharmonysms [^\n]*to=\\[08031110001, 08031110002\\] [^\n]*text=Fresh bread at eight.*"), sent);
        assertTrue(sent.matches("(?s).* sendharmonysms [^\n]*to=\\[08031110001\\] [^\n]*text=Your order is ready.*"), sent);
    }

    @Test
    void aNumberTypedForACustomerWithoutAPhoneIsQueued() throws Exception {
        // A customer saved with name and reference but no phone, so the number has to come from
        // the typed contact area.
        Customer walkIn = new Customer();
        walkIn.setCustomerName("Customer Walk-in");
        walkIn.setFirstname("Walk-in");
        walkIn.setReferenceNo("1110009");
        assertTrue(new DefaultSaveDataOperation<Customer>(walkIn).operate());
        QuickBasicSMSPanel panel = new QuickBasicSMSPanel();
        panel.setCustomer(walkIn);
        try (AnsweringDialogs.DialogCloser notices = AnsweringDialogs.closeOthers(folder.toFile())) {
            // The number is typed on the event thread before the send reads the contact area.
            SwingUtilities.invokeAndWait(() -> ((JTextArea) field(panel, "contactArea")).setText("08031110009"));
            send(panel, "Your parcel is here");
        }

        AbstractDataManagementTableModel<BroadcastSchedule> log = new SpikeSMSBroadcastQueueHAPlugin().lazyLoadDataTableModel();
        // Waits until the log has loaded and holds this message, whatever other records are in it.
        await(() -> log.getDataList() != null && log.getDataList().stream().anyMatch(c -> "Your parcel is here".equals(c.getMessage())),
                "the queued message");
        for (BroadcastSchedule queued : new ArrayList<BroadcastSchedule>(log.getDataList())) {
            if ("Your parcel is here".equals(queued.getMessage())) {
                assertEquals("[08031110009]", queued.getNumbersToReach());
                // Removes the record so it does not stay in the shared log for later tests.
                new DefaultUnsafeDeleteDataOperation(queued.getId(), BroadcastSchedule.class).operate();
            }
        }
    }

    /** One pass of the store's messages plug, on its own thread, stopped in the wait that ends it. */
    private static void onePass() throws Exception {
        // Each pass gets a new plug bound to the current UI context.
        DomainMessagesPushEventPlug push = new DomainMessagesPushEventPlug(new DomainHADataBinder(UIContext.get()), UIContext.get());
        AtomicReference<Throwable> failed = new AtomicReference<Throwable>();
        Thread pass = new Thread(() -> {
            try {
                // Any throwable is kept, only the first one, and reported after the wait.
                push.computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);
            } catch (Throwable ex) {
                failed.compareAndSet(null, ex);
            }
        });
        pass.start();
        try {
            // The pass is over when its message reports "Waiting till", or earlier if it failed; a
            // failure is then asserted to be absent.
            await(() -> failed.get() != null || push.getMessage().contains("Waiting till"), "the end of the pass");
            assertNull(failed.get());
        } finally {
            // Interrupting ends that wait, and join makes sure the thread is finished before the
            // next pass starts.
            pass.interrupt();
            pass.join();
        }
    }

    @Test
    void aWebCallThatGetsAnotherReplyThanExpectedIsCalledAgainOnTheNextPass() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back below to build the URL.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            calls.incrementAndGet();
            // Every request gets "BUSY", which differs from the "OK" set as the expected reply
            // below.
            byte[] reply = "BUSY".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        site.start();
        BroadcastSchedule call = new BroadcastSchedule();
        call.setSubject("STORE");
        call.setTakenCode1("C-9-WEB");
        call.setScheduledTime(new Date());
        // A WEB_CALL record whose message is the URL to call and whose comments hold the reply the
        // call expects.
        call.setSmsType(BroadcastType.WEB_CALL.getType());
        call.setMessage("http://127.0.0.1:" + site.getAddress().getPort() + "/notify");
        call.setComments("OK");
        call.setDelivered(Boolean.FALSE);
        call.setStatus("UNSENT");
        assertTrue(new DefaultSaveDataOperation<BroadcastSchedule>(call).operate());
        try {
            onePass();
            onePass();
            // Two passes and two calls: a "BUSY" reply leaves the record to be called again on the
            // next pass.
            assertEquals(2, calls.get());
        } finally {
            // Stops the server at once and deletes the record so later passes elsewhere do not
            // call it.
            site.stop(0);
            new DefaultUnsafeDeleteDataOperation(call.getId(), BroadcastSchedule.class).operate();
        }
    }
}

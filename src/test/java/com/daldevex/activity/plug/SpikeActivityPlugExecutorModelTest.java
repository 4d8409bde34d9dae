/*
 * Tests SpikeActivityPlugExecutorModel by queuing plugs on it and checking when they run, on which
 * threads, and which rows its table shows. Each test gets a fresh model. useService gives it a
 * fixed pool whose thread factory counts the threads it creates, and tearDown stops that pool with
 * shutdownNow. Tests block on CountDownLatches that a plug's process-completion listeners release,
 * with a ten-second limit. They then call flushEventThread before reading rows, so that anything
 * already queued on the Swing event thread has run. TestPlug lets each test supply the body that
 * runs between setStarted and setComplete.
 */
package com.daldevex.activity.plug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.HarmonySystemStartupPlug;
import com.daldevex.salespoint.gui.desktop.inventory.prices.InventoryPricesSweepPlug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpikeActivityPlugExecutorModelTest {

    private SpikeActivityPlugExecutorModel model;
    private ExecutorService service;
    /**
     * Counts the threads the pool's factory creates; a value above zero shows the model submitted
     * work to the supplied service.
     */
    private final AtomicInteger serviceThreads = new AtomicInteger();

    @BeforeEach
    void setUp() {
        model = new SpikeActivityPlugExecutorModel();
    }

    @AfterEach
    void tearDown() {
        if (service != null) {
            service.shutdownNow();
        }
    }

    /**
     * Must be called before any plug is queued so the model uses this pool; the thread count
     * bounds how many tasks the pool runs at once.
     */
    private void useService(int threads) {
        service = Executors.newFixedThreadPool(threads, r -> {
            serviceThreads.incrementAndGet();
            return new Thread(r);
        });
        model.setSystemThreadService(service);
    }

    /**
     * Waits until the plug is marked complete, as its completion listeners hear it.
     */
    private static CountDownLatch completion(SpikeActivityPlug plug) {
        // Counts down only once, so a plug that completes repeatedly needs its own latch, as the
        // refresh test uses.
        CountDownLatch done = new CountDownLatch(1);
        plug.addProcessCompletionListener(date -> done.countDown());
        return done;
    }

    private static void await(CountDownLatch latch) throws InterruptedException {
        // Fails the test instead of hanging when the latch is not released within ten seconds.
        assertTrue(latch.await(10, TimeUnit.SECONDS), "timed out");
    }

    private static void flushEventThread() throws Exception {
        // An empty task: invokeAndWait returns only after the events queued before it on the event
        // thread have run.
        SwingUtilities.invokeAndWait(() -> {
        });
    }

    /**
     * Queues a plug that adds the child the given way, then after 200 ms notes whether the child
     * had already run; waits for the child and returns that plug.
     */
    private TestPlug runParentThatAdds(AbstractSpikeActivityPlug child, Work adding, AtomicBoolean childRanEarly) throws Exception {
        // The listener is attached before the parent is queued, so a fast child completion is not
        // missed.
        CountDownLatch childDone = completion(child);
        TestPlug parent = new TestPlug(true, "parent", plug -> {
            adding.run(plug);
            // If the model let the child run alongside the parent, 200 ms gives it time to finish;
            // childRanEarly records whether it had.
            Thread.sleep(200);
            childRanEarly.set(child.isComplete());
        });

        model.addEventPlugAtBottom(parent);

        await(childDone);
        return parent;
    }

    @Test
    void queuedPlugRunsOnTheModelsThreadServiceAndIsShownInARow() throws Exception {
        useService(2);
        HarmonySystemStartupPlug plug = new HarmonySystemStartupPlug();
        CountDownLatch done = completion(plug);

        model.addEventPlugAtBottom(plug);

        await(done);
        assertTrue(plug.isComplete());
        assertTrue(serviceThreads.get() > 0);
        flushEventThread();
        assertEquals(1, model.getRowCount());
        // Column 0 of a row holds the plug object itself.
        assertSame(plug, model.getPlugEventFeedbackModel().getValueAt(0, 0));
    }

    @Test
    void plugThatThrowsIsStoppedAndTheQueueGoesOn() throws Exception {
        useService(1);
        // The test expects this plug's message to name UnsupportedOperationException; with one
        // thread, next completing shows the failure did not block the queue.
        InventoryPricesSweepPlug failing = new InventoryPricesSweepPlug();
        HarmonySystemStartupPlug next = new HarmonySystemStartupPlug();
        CountDownLatch failed = completion(failing);
        CountDownLatch done = completion(next);

        model.addEventPlugAtBottom(failing);
        model.addEventPlugAtBottom(next);

        await(failed);
        await(done);
        assertTrue(failing.getMessage().contains("UnsupportedOperationException"), failing.getMessage());
    }

    @Test
    void plugAddedDuringARunRunsAfterThatRunBelowIt() throws Exception {
        useService(4);
        HarmonySystemStartupPlug child = new HarmonySystemStartupPlug();
        // Starts true, so the assertion fails unless the parent's work records false.
        AtomicBoolean childRanEarly = new AtomicBoolean(true);
        TestPlug parent = runParentThatAdds(child, plug -> plug.addNewEventView(child), childRanEarly);

        assertFalse(childRanEarly.get());
        flushEventThread();
        // A child added through the parent's own view takes the row below the parent.
        assertSame(parent, model.getValueAt(0, 0));
        assertSame(child, model.getValueAt(1, 0));
    }

    @Test
    void plugAddedToTheModelDuringARunRunsAfterThatRun() throws Exception {
        useService(4);
        HarmonySystemStartupPlug child = new HarmonySystemStartupPlug();
        AtomicBoolean childRanEarly = new AtomicBoolean(true);
        runParentThatAdds(child, plug -> model.addEventPlugAtBottom(child), childRanEarly);

        assertFalse(childRanEarly.get());
    }

    @Test
    void plugsStartInQueueOrderAndOneAddedAtTheTopGoesFirst() throws Exception {
        // A single thread lets blocker hold the only worker while bottom and top are queued behind
        // it.
        useService(1);
        List<String> order = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch release = new CountDownLatch(1);
        TestPlug blocker = new TestPlug(true, "blocker", plug -> release.await());
        TestPlug bottom = new TestPlug(true, "bottom", plug -> order.add("bottom"));
        TestPlug top = new TestPlug(true, "top", plug -> order.add("top"));
        CountDownLatch bottomDone = completion(bottom);

        model.addEventPlugAtBottom(blocker);
        model.addEventPlugAtBottom(bottom);
        // Added while blocker still runs, so top is queued ahead of bottom.
        model.addEventPlugAtTop(top);
        release.countDown();

        await(bottomDone);
        assertEquals(List.of("top", "bottom"), order);
        flushEventThread();
        assertSame(top, model.getValueAt(0, 0));
        // Top was inserted at row 0 above blocker, which pushes bottom from row 1 to row 2.
        assertSame(bottom, model.getValueAt(2, 0));
    }

    @Test
    void plugRefreshedDuringItsRunRunsAgainAfterIt() throws Exception {
        useService(4);
        AtomicInteger runs = new AtomicInteger();
        AtomicInteger active = new AtomicInteger();
        AtomicBoolean overlapped = new AtomicBoolean();
        TestPlug polling = new TestPlug(true, "polling", plug -> {
            // Becomes true if any run starts while another run of this plug is still active;
            // compareAndSet from false keeps the first true.
            overlapped.compareAndSet(false, active.incrementAndGet() > 1);
            // Runs one and two request a refresh while still running, then sleep so that a
            // concurrent rerun would overlap; run three stops refreshing, so exactly three runs
            // are expected.
            if (runs.incrementAndGet() < 3) {
                plug.refreshEventPlug();
                Thread.sleep(100);
            }
            active.decrementAndGet();
        });
        // completion() counts only once, so this latch counts the three completions.
        CountDownLatch third = new CountDownLatch(3);
        polling.addProcessCompletionListener(date -> third.countDown());

        model.addEventPlugAtBottom(polling);

        await(third);
        assertEquals(3, runs.get());
        assertFalse(overlapped.get());
    }

    @Test
    void plugThatAllowsOneInstanceIsNotQueuedBesideAWaitingOneWithItsId() throws Exception {
        useService(1);
        CountDownLatch release = new CountDownLatch(1);
        // running and second share the id sync and both disallow multiples; other has the same id
        // but allows multiples.
        TestPlug running = new TestPlug(false, "sync", plug -> release.await());
        TestPlug second = new TestPlug(false, "sync", plug -> {
        });
        TestPlug other = new TestPlug(true, "sync", plug -> {
        });

        model.addEventPlugAtBottom(running);
        model.addEventPlugAtBottom(second);
        model.addEventPlugAtBottom(other);
        release.countDown();

        flushEventThread();
        // second gets no row beside the waiting one with its id, leaving rows only for running and
        // other.
        assertEquals(2, model.getRowCount());
        assertSame(other, model.getValueAt(1, 0));
    }

    @Test
    void messagesReachTheRowAndTheReportAndTheRowLeavesWhenAsked() throws Exception {
        useService(1);
        List<Integer> updatedRows = Collections.synchronizedList(new ArrayList<>());
        model.addTableModelListener(e -> {
            // Collects single-row UPDATE events; the test expects one for row 0 after setMessage.
            if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() == e.getLastRow()) {
                updatedRows.add(e.getFirstRow());
            }
        });
        TestPlug plug = new TestPlug(true, "report", p -> {
            p.setMessage("3 items sent");
            p.putMessageInfo("Items", "3");
            // Row 0 is this plug's row, since it is the only one queued.
            p.removeFromEventView(0);
        });
        CountDownLatch done = completion(plug);

        model.addEventPlugAtBottom(plug);

        await(done);
        flushEventThread();
        assertTrue(updatedRows.contains(0));
        assertEquals("3 items sent", plug.getMessage());
        assertEquals("Items", plug.getEventReportModel().getValueAt(0, 0));
        assertEquals("3", plug.getEventReportModel().getValueAt(0, 1));
        // The row may leave after completion, so this polls up to 50 times at 20 ms, about one
        // second, flushing the event thread each time.
        for (int i = 0; i < 50 && model.getRowCount() > 0; i++) {
            Thread.sleep(20);
            flushEventThread();
        }
        assertEquals(0, model.getRowCount());
    }

    /**
     * Lets test lambdas throw checked exceptions such as InterruptedException from await or sleep.
     */
    interface Work {

        void run(TestPlug plug) throws Exception;
    }

    /**
     * Runs the given work, then marks itself complete.
     */
    static final class TestPlug extends AbstractSpikeActivityPlug {

        private final Work work;

        TestPlug(boolean multiple, String plugId, Work work) {
            super(multiple, plugId);
            this.work = work;
        }

        /**
         * setComplete runs only after the work returns, so work that throws leaves this plug not
         * complete here.
         */
        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
            setStarted(true);
            work.run(this);
            setComplete(true);
        }

        @Override
        public ImageIcon getIcon() {
            return null;
        }
    }
}

/*
 * Tests the automatic label queue against a signed-in store with a test label printer as the
 * default. A stock increase and a hand-saved SOLD entry put two labels in the queue. The queue
 * table and the search helper found() both see them, the print-all action sends one job per label,
 * and the cancel action empties the queue. The printer is switched on in openStore and off in
 * closeStore, around the whole class.
 */
package com.daldevex.salespoint.gui.desktop.inventory.labeling;

import static com.daldevex.harmony.plugin.ScreenReading.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.devices.labeling.TestLabelPrinter;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.inventory.labelling.ListAllLabellingAwaitingPrintingOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The automatic label queue: stock movements queue labels, the queue lists and finds them, prints
 * them on the default label printer (a test printer here) and is cleared.
 */
class ItemLabellingQueueJobsTest {

    @TempDir
    static Path folder;

    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "LQ1");
        // switchOn returns the test printer's name, which is saved as the default label printer,
        // so label printing goes to TestLabelPrinter.JOBS.
        HASettingsRegistry.getHardwareSetting().saveDefaultLabelPrinterName(TestLabelPrinter.switchOn());
    }

    @AfterAll
    static void closeStore() {
        // The printer is switched off before the store closes.
        TestLabelPrinter.switchOff();
        StoreFixture.closeSignedIn();
    }

    @Test
    void queuedLabelsAreListedFoundPrintedAndCleared() {
        ShopItemView item = StoreFixture.item("6101", 50000L, 30000L);
        // Increasing the stock queues one label for item 6101; together with the SOLD entry saved
        // below, this gives the two rows that the queue expects.
        assertTrue(StoreFixture.increaseStock(item, 4.0, staff, new Date()));
        LabelPrintSchedule sold = new LabelPrintSchedule();
        sold.setItemBarCode("6101");
        sold.setItemDescription("Malt 6101");
        sold.setQuantity(1);
        // Saved with the SOLD audit type and not printed, so that it shows up as pending and
        // prints with "ALREADY SOLD".
        sold.setAtype(AuditTypes.SOLD);
        sold.setPrinted(Boolean.FALSE);
        sold.setSetDate(new Date());
        new DefaultSaveDataOperation<LabelPrintSchedule>(sold).operate();

        // the queue's table as the plugin loads it (the plugin's own panels need the licence)
        AbstractDataManagementTableModel<LabelPrintSchedule> queue = new ItemLabelPrintScheduleModel(
                new ListAllLabellingAwaitingPrintingOperation());
        // The table model fills its rows while await polls; reading getRowCount() at once could
        // still see an empty table.
        await(() -> queue.getRowCount() == 2, "the queue");
        assertEquals(2, found("6101"));

        // The print action is answered with a DateDimension.
        new PrintAllPendingLabelScheduleAction(queue).performAction(new AnsweringDialogs<>().answer(new DateDimension()));

        assertEquals(2, TestLabelPrinter.JOBS.size());
        int soldOut = 0;
        for (TestLabelPrinter.Job job : TestLabelPrinter.JOBS) {
            List<String> label = job.pages.get(0);
            // The description is printed in upper case, and the item's unit price 50000 appears as
            // 500.00, a factor of 100.
            assertTrue(label.containsAll(Arrays.asList("MALT 6101", "\u20a6 500.00")), label.toString());
            soldOut += label.contains("ALREADY SOLD") ? 1 : 0;
        }
        // Only the entry saved with AuditTypes.SOLD carries "ALREADY SOLD"; the label queued by
        // the stock increase does not.
        assertEquals(1, soldOut);

        // The action is confirmed with reply(true); afterwards the search finds no label for the
        // barcode.
        new CancelAllPendingLabelsAction(queue).performAction(new AnsweringDialogs<>().reply(true));
        assertEquals(0, found("6101"));
    }

    /**
     * The queue's search box.
     */
    private static int found(String text) {
        // Counts the queued labels that match the text, by running the search's result operation
        // directly.
        ItemLabelSearchIntelligence search = new ItemLabelSearchIntelligence();
        search.setSearch(text);
        return search.getResultView().operate().size();
    }
}

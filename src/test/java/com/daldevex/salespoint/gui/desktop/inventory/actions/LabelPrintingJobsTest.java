/*
 * Checks what the label actions send to a test label printer: a shelf label for one selected item,
 * one asset tag for each listed item, and a label for a service. The printer is switched on once
 * before all tests, and its name is kept in printer. Recorded print jobs are cleared before each
 * test, so the job counts start at zero. The item label goes through a saved LabelSettings record
 * that names this printer. The asset-tag and service labels go through the saved default label
 * printer.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.devices.labeling.TestLabelPrinter;
import com.daldevex.harmony.plugin.services.PrintBarcodeForServicesAction;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListWithNumberInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Label printing from the inventory list, drawn on a test label printer instead of a real one.
 */
class LabelPrintingJobsTest {

    @TempDir
    static Path folder;

    private static UserKeys staff;
    private static String printer;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "LB1");
        // switchOn returns the printer's name, which the settings record and the default-printer
        // calls below point at.
        printer = TestLabelPrinter.switchOn();
    }

    @AfterAll
    static void closeStore() {
        // The printer is switched off before the store closes, which is the reverse of the opening
        // order.
        TestLabelPrinter.switchOff();
        StoreFixture.closeSignedIn();
    }

    /**
     * Saves a settings record named SHELF on the test printer with a Code128B barcode and the date
     * stamp turned off. The item test chooses this record through its dialog answer.
     */
    private static LabelSettings shelfLabels() {
        LabelSettings settings = new LabelSettings();
        settings.setSettingsName("SHELF");
        settings.setPrinterName(printer);
        settings.setBarcodeType("Code128B");
        settings.setIncludeDateStamp(false);
        new DefaultSaveDataOperation<LabelSettings>(settings).operate();
        return settings;
    }

    @BeforeEach
    void noJobsYet() {
        // JOBS is static state shared by all tests. Without clearing it, the size checks would
        // also count jobs left by earlier tests.
        TestLabelPrinter.JOBS.clear();
    }

    @Test
    void labelForTheSelectedItemIsDrawnOnTheChosenSettingsPrinter() {
        LabelSettings settings = shelfLabels();
        ShopItemView item = StoreFixture.item("6001", 150000L, 90000L);
        assertTrue(StoreFixture.increaseStock(item, 5.0, staff, new Date()));
        item = StoreFixture.view("6001");
        // The table manager gets a bare JTable and nulls for its other arguments. It only holds
        // the selected object that the action reads, and setPresentObject makes the freshly
        // stocked item that object.
        TableContextManager<ShopItemView> control = new TableContextManager<>(new JTable(), null, null);
        control.setPresentObject(item);
        // The dialog answer sets the form's number input to 3 and returns the SHELF settings as
        // the chosen entry.
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>().answerWith(form -> {
            ((SimpleJListWithNumberInputPanel<?>) form).setInitial("3");
            return settings;
        });

        new PrintLabelForItemAction(control).performAction(ops);

        // One job is expected. Its first page holds the shop name, the description with barcode,
        // the shelf price 150000 shown as 1,500.00, and a barcode line.
        assertEquals(1, TestLabelPrinter.JOBS.size());
        assertEquals(Arrays.asList("My Shop", "MALT 6001", "\u20a6 1,500.00", "(B6001) - "), TestLabelPrinter.JOBS.get(0).pages.get(0));
    }

    @Test
    void assetTagsArePrintedOnTheDefaultLabelPrinterOneForEachListedItem() {
        // These two actions take no settings record, so the test printer is first saved as the
        // default label printer.
        HASettingsRegistry.getHardwareSetting().saveDefaultLabelPrinterName(printer);
        GenericInventoryTableModel listed = new GenericInventoryTableModel(
                Arrays.asList(StoreFixture.item("6002", 1000L, 500L), StoreFixture.item("6003", 1000L, 500L)));

        new AssetTagPrintBarCodeForAllItems(listed).performAction(new AnsweringDialogs<>());

        // Two listed items give two jobs, and each job's first line is Property Of.
        assertEquals(2, TestLabelPrinter.JOBS.size());
        for (TestLabelPrinter.Job tag : TestLabelPrinter.JOBS) {
            assertEquals("Property Of", tag.pages.get(0).get(0));
        }
    }

    @Test
    void serviceLabelShowsTheServiceAndItsPrice() {
        HASettingsRegistry.getHardwareSetting().saveDefaultLabelPrinterName(printer);
        ShopServices wash = new ShopServices();
        wash.setServiceId("SRV-0001");
        wash.setServiceDescription("Car Wash");
        wash.setPriceOfService(250000L);
        wash.setUnitOfService("VISIT");
        wash.setTopCategory("CLEANING");
        wash.setCreationDate(new Date());

        new PrintBarcodeForServicesAction(null, wash).performAction(new AnsweringDialogs<>());

        assertEquals(1, TestLabelPrinter.JOBS.size());
        List<String> label = TestLabelPrinter.JOBS.get(0).pages.get(0);
        // The service price of 250000 is expected as 2,500.00, scaled by 100 in the same way as
        // the item price above. Only the presence of these lines is checked, not their order.
        assertTrue(label.containsAll(Arrays.asList("Car Wash", "\u20a6 2,500.00")), label.toString());
    }
}

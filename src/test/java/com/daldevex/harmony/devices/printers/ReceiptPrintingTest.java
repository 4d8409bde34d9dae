/*
 * Posts one sale before all the tests and prints its receipt three ways: through the centered-logo
 * layout onto a RecordingGraphics, through the serial printer driver onto a pseudo-terminal, and
 * through the desktop printing manager onto TestLabelPrinter. sell fills the shared receipt,
 * lines, payments and cashier fields that the tests read. close shuts the store fixture after the
 * last test.
 */
package com.daldevex.harmony.devices.printers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.PseudoSerialPort;
import com.daldevex.harmony.devices.labeling.RecordingGraphics;
import com.daldevex.harmony.devices.labeling.TestLabelPrinter;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.PostSalesOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A sale's receipt as the receipt layouts draw it and as the serial SAM4S printer driver sends it.
 */
class ReceiptPrintingTest {

    /**
     * One folder for the whole class, because the store opened in sell lives there for all the
     * tests.
     */
    @TempDir
    static Path folder;

    private static ReceiptPrintingJobInfo receipt;
    private static List<SalesPackBean> lines;
    private static List<PaymentTrack> payments;
    private static UserKeys cashier;

    /**
     * Two cans at 250.00 paid with 600.00 cash, posted as the till posts a sale.
     */
    @BeforeAll
    static void sell() {
        StoreFixture.open(folder);
        cashier = StoreFixture.staff("ST-1");
        Customer customer = StoreFixture.customer("C-1");
        // Amounts are in hundredths: 25000 is the 250.00 unit price the receipt shows.
        ShopItemView item = StoreFixture.item("6150000001", 25000, 20000);
        Date when = new Date();
        // Ten units of stock are added before the sale, so two can be sold.
        StoreFixture.increaseStock(item, 10, cashier, when);
        payments = new ArrayList<PaymentTrack>(Arrays.asList(StoreFixture.pay(PaymentMethod.CASH, 60000, when)));
        SalesPackBean line = new SalesPackBean(StoreFixture.view("6150000001"));
        line.setQuantity(2.0);
        lines = Arrays.asList(line);
        // Posting with CHANGE_GIVEN_ON_OVERPAY treats the 100.00 paid beyond 2 × 250.00 = 500.00
        // as change, which the tests expect to see printed.
        PostSalesOuput sale = new PostSalesOperation(new HarmonySettings(), cashier.getId(), cashier.getId(), customer.getId(),
                lines, when, payments, "CART-1", CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY, 0L, "STORE-1", "STORE-1").operate();
        // The receipt carries the cart id, the lines, the posted result and the payments; the
        // tests read its totals from it.
        receipt = new ReceiptPrintingJobInfo("CART-1", lines, sale, when, when, customer, "SALE", payments, cashier);
    }

    @AfterAll
    static void close() {
        StoreFixture.close();
    }

    @Test
    void standardLayoutDrawsTheShopTheSaleItsLinesAndTotals() throws Exception {
        List<String> texts = new ArrayList<String>();
        // A 600 by 2400 image gives the layout a surface, and the texts list receives each string
        // the layout draws, in drawing order.
        RecordingGraphics page = new RecordingGraphics(new BufferedImage(600, 2400, BufferedImage.TYPE_INT_RGB).createGraphics(), texts);
        CenteredLogoPrintingLayout layout = new CenteredLogoPrintingLayout(receipt, page, 0, new PageFormat(), "Thank you", 11, 11,
                "0803000000", "", lines, true, true, 30, false, payments, cashier, "corner shop", "12 Market Road", "SansSerif");
        layout.setPointDisplacements("5,35,190,230,280");
        layout.print();

        assertTrue(texts.contains("Receipt ID: CART-1"), texts.toString());
        assertTrue(texts.contains("Customer Name: Customer C-1"), texts.toString());
        // The four texts drawn right after the item name belong to its line, such as quantity 2,
        // 500.00 for 2 × 250.00, and the 250.00 unit price.
        int line = texts.indexOf("MALT 6150000001");
        assertEquals(Arrays.asList("1", "2", "500.00", "250.00"), texts.subList(line + 1, line + 5));
        assertTrue(texts.contains("Net Total: 500.00"), texts.toString());
        assertTrue(texts.contains("Amount Paid: 600.00"), texts.toString());
        assertTrue(texts.contains("Change: 100.00"), texts.toString());
    }

    @Test
    void serialPrinterGetsTheReceiptLinesAndTheCut() throws Exception {
        try (PseudoSerialPort port = PseudoSerialPort.open()) {
            SAM4SPrinterDriver printer = new SAM4SPrinterDriver(port.name(), 9600);
            printer.openPort();
            assertTrue(printer.isOpened());
            try {
                printer.printCompanyName("Corner Shop", "12 Market Road");
                printer.printTransactionId(receipt.getTransactionCode());
                printer.printItemAndPrice("Malt 6150000001 in a long description", lines.get(0).getQuantity(), "500.00");
                printer.printTotal(receipt.getTotalPrice(), receipt.getTotalDiscount(), receipt.getTotalPaid(), receipt.getTotalBalance());
                printer.cutPaper(35);
                // (char) 29 is the GS control character; waiting for the cut command means every
                // earlier line has already reached the port.
                String printed = port.awaitReceived((char) 29 + "V05");
                assertTrue(printed.startsWith("Corner Shop\n12 Market Road\nTransaction ID: CART-1\n"), printed);
                // The description is cut to its first 24 characters, "Malt 6150000001 in a lon",
                // and then joined to the quantity and the line total.
                assertTrue(printed.contains("Malt 6150000001 in a lon-(2.0)500.00\n"), printed);
                assertTrue(printed.contains("Total    - 500.00\nDiscount - 0.00\nPaid - 600.00\nChange - 100.00\n"), printed);
            } finally {
                printer.closePort();
            }
        }
    }

    @Test
    void desktopReceiptPrintsTheSaleLinesAndTotalsFromTheReceiptTemplate() {
        StoreFixture.licensed("EXCH-RC", null);
        // switchOn returns the test printer's name, which is saved as the default receipt printer
        // so that the desktop path finds it by name.
        HASettingsRegistry.getHardwareSetting().saveDefaultReceiptPrintingName(TestLabelPrinter.switchOn());
        try {
            new ReceiptPrintingServiceManager().printWithDeskjetPrinter(payments, receipt, cashier);
        } finally {
            // Switched off in finally so that later lookups in the JVM no longer see the printer;
            // the recorded job stays in JOBS.
            TestLabelPrinter.switchOff();
        }

        // The first page of the first job recorded since switchOn.
        List<String> page = TestLabelPrinter.JOBS.get(0).pages.get(0);
        assertTrue(page.containsAll(List.of("Sales Receipt", "MALT 6150000001", "Net Total", "500.00")), page.toString());
    }
}

/*
 * Tests the export, copy, print and e-mail tools of report tables against one cashier sales report
 * that is built once for the whole class. openStore signs a cashier in, stocks one item and sells
 * two of it for 1300 in cash. It then answers the report action's date range with today and keeps
 * the model of the first report panel shown. Every test reads that shared model, so each expects
 * one row for "Staff CA1" with a total of 13.00. File exports run while a background dialog closer
 * picks a path under the temporary folder, and printing goes to a test printer switched on only
 * inside try/finally.
 */
package com.daldevex.harmony.actions.basic;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.harmony.plugin.ScreenReading.find;
import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import articles.print.EditorPanePrinter;
import articles.print.PrintApp;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.LoadedTables;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.devices.labeling.TestLabelPrinter;
import com.daldevex.harmony.plugin.accounts.sales.ShopSalesLedgerHAPlugin;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportNoOptionsPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.PrintInventoryReportAction;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.VendorsManagementHAPlugin;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.standin.StandInRecords;
import com.daldevex.standin.VendorServiceStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import javax.print.PrintService;
import javax.swing.JEditorPane;
import javax.swing.JTable;

import jxl.CellType;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The tools every report table offers (Excel, JSON for another app, HTML copy, printing, e-mail),
 * run on the table of a report as its panel hands the table to them: the cashier performance report
 * of the day; and the closing report book of the day's sales, from the inventory table's tools.
 */
class TableToolsJobsTest {

    @TempDir
    static Path folder;

    /**
     * Filled once in openStore and only read by the tests, so no test may change its rows.
     */
    private static ContextTableModel report;

    @BeforeAll
    static void openStore() {
        UserKeys cashier = StoreFixture.openSignedIn(folder, "CA1");
        ShopItemView item = StoreFixture.item("7101", 650L, 400L);
        Date now = new Date();
        // The stock is dated from the start of the day, so the sale at now has 10 units to draw
        // from.
        assertTrue(StoreFixture.increaseStock(item, 10.0, cashier, CommonDateUtils.beginningOfTheDayFromMidnight()));
        // Two units at 650 each make 1300 in minor units, which the report shows as 13.00. The
        // success check makes setup fail here instead of leaving an empty report.
        assertTrue(StoreFixture.sell("ST0001T100", cashier, StoreFixture.customer("7000000001"), item, 2.0, now,
                pay(PaymentMethod.CASH, 1300L, now)).getSuccess());
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // The range runs from now to now; the report action takes it as its first scripted answer.
        ops.answer(new DateDimension(now, now));
        new ShopSalesLedgerHAPlugin.OpenSalesAggregatesByCashierStaffGroups().performAction(ops);
        // view throws when no panel of that type was shown, so a report that failed to open stops
        // the whole class.
        report = ops.view(PlainTableReportNoOptionsPlainPanel.class).getTableView().getCurrentModel();
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /**
     * name may include a subfolder, as in "xls/cashiers"; the action adds the extension to the
     * chosen path.
     */
    private static Sheet exportToExcel(ContextTableModel model, String name) throws Exception {
        File chosen = folder.resolve(name).toFile();
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // The closer answers the action's own file chooser with the chosen path;
        // try-with-resources stops it before the file is read.
        try (AnsweringDialogs.DialogCloser dialogs = AnsweringDialogs.closeOthers(chosen)) {
            new DefaultTableConversionToExcelAction(model).performAction(ops);
        }
        // Comparing against an empty list prints any plug failures in the assertion message.
        assertEquals(List.of(), ops.plugErrors);
        return Workbook.getWorkbook(new File(chosen.getPath() + ".xls")).getSheet(0);
    }

    @Test
    void excelExportWritesTheHeadingsAndRowsOfTheReport() throws Exception {
        Sheet sheet = exportToExcel(report, "cashiers");

        // Row 0 holds the headings, and column 1 holds the staff name in both the heading row and
        // the data rows.
        assertEquals("Staff", sheet.getCell(1, 0).getContents());
        assertEquals("Staff CA1", sheet.getCell(1, 1).getContents());
        assertEquals("13.00", sheet.getCell(3, 1).getContents());
    }

    @Test
    void excelExportIsSavedInTheChosenFolderWhenThatFolderIsNamedXls() throws Exception {
        // A folder named xls must exist, so the export must write cashiers.xls inside it rather
        // than treat the folder as the file.
        folder.resolve("xls").toFile().mkdirs();

        Sheet sheet = exportToExcel(report, "xls/cashiers");

        assertEquals("Staff CA1", sheet.getCell(1, 1).getContents());
    }

    @Test
    void excelExportWritesMoneyAsNumbersAndDatesAsDates() throws Exception {
        // Waits until the lazily loaded invoice table has its rows before exporting it.
        AbstractDataManagementTableModel invoices = LoadedTables.await(new ShopSalesLedgerHAPlugin().lazyLoadDataTableModel());

        Sheet sheet = exportToExcel(invoices, "invoices");

        // The cell contents are passed as the failure message, so a text cell shows what was
        // written instead of a number.
        assertEquals(CellType.NUMBER, sheet.getCell(3, 1).getType(), sheet.getCell(3, 1).getContents());
        assertEquals(13.0, ((NumberCell) sheet.getCell(3, 1)).getValue(), 0.001);
        assertEquals(CellType.DATE, sheet.getCell(1, 1).getType(), sheet.getCell(1, 1).getContents());
    }

    @Test
    void jsonExportWritesOneObjectPerRowKeyedByColumn() throws Exception {
        File chosen = folder.resolve("cashiers").toFile();
        try (AnsweringDialogs.DialogCloser dialogs = AnsweringDialogs.closeOthers(chosen)) {
            new ExportToRemoteAppAsJSONAction(report).performAction(new AnsweringDialogs<>());
        }

        // Reads the file using the platform default charset.
        String json = new String(Files.readAllBytes(new File(chosen.getPath() + ".json").toPath()), Charset.defaultCharset());
        JsonArray rows = JsonParser.parseString(json).getAsJsonArray();
        // One row, because only one cashier sold anything today.
        assertEquals(1, rows.size());
        JsonObject row = rows.get(0).getAsJsonObject();
        assertEquals("Staff CA1", row.get("staff").getAsString());
        // The total comes through as formatted text, not as a JSON number.
        assertEquals("13.00", row.get("totalprice").getAsString());
    }

    @Test
    void htmlCopyPutsTheTableOnTheClipboard() throws Exception {
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();

        new TableDataAsHTMLAction(report).performAction(ops);

        // Reads the system clipboard, which needs a toolkit that is not headless.
        String html = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertTrue(html.startsWith("<table"), html);
        assertTrue(html.contains("<th>Staff</th>"), html);
        assertTrue(html.contains(">Staff CA1</td>"), html);
    }

    @Test
    void printingTheReportDrawsItsHeadingsAndRowsFromTheReportTemplate() {
        StoreFixture.licensed("EXCH-TT", null);
        // The report printer name is the one returned by switchOn; switchOff in finally keeps
        // later tests from printing to it.
        HASettingsRegistry.getHardwareSetting().saveDefaultReportPrintingName(TestLabelPrinter.switchOn());
        try {
            new PrintReportAction(report).performAction(new AnsweringDialogs<>());
        } finally {
            TestLabelPrinter.switchOff();
        }

        // The lines drawn on the first page of the first job.
        List<String> page = TestLabelPrinter.JOBS.get(0).pages.get(0);
        assertTrue(page.containsAll(List.of("Staff", "Staff CA1", "13.00")), page.toString());
    }

    @Test
    void theClosingReportBookPreviewShowsTodaysSales() throws Exception {
        StoreFixture.licensed("EXCH-TT", null);

        // Opens a preview window rather than a dialog, so the test looks it up among all windows
        // instead of using the dialog closer.
        new PrintInventoryReportAction(report).performAction(new AnsweringDialogs<>());

        for (Window window : Window.getWindows()) {
            if (window instanceof PrintApp && window.isShowing()) {
                JEditorPane preview = field(find(window, EditorPanePrinter.class), "view");
                // The window is disposed before the assertion so that a failure leaves no preview
                // open for the next test.
                window.dispose();
                String shown = preview.getDocument().getText(0, preview.getDocument().getLength());
                assertTrue(shown.contains("MALT 7101"), shown);
                return;
            }
        }
        // Reached only if no PrintApp window was showing.
        throw new AssertionError("no print preview shown");
    }

    @Test
    void withNoReportPrinterChosenTheClosingReportBookPreviewKeepsTheDefaultPrinter() throws Exception {
        StoreFixture.licensed("EXCH-TT", null);
        // An empty name means no report printer is chosen, even though the test printer is
        // switched on.
        HASettingsRegistry.getHardwareSetting().saveDefaultReportPrintingName("");
        TestLabelPrinter.switchOn();
        try {
            new PrintInventoryReportAction(report).performAction(new AnsweringDialogs<>());
        } finally {
            TestLabelPrinter.switchOff();
        }

        for (Window window : Window.getWindows()) {
            if (window instanceof PrintApp && window.isShowing()) {
                PrintService service = field(find(window, EditorPanePrinter.class), "service");
                window.dispose();
                // The message supplier runs only on failure, when service is not null.
                assertNull(service, () -> "sent to " + service.getName());
                return;
            }
        }
        throw new AssertionError("no print preview shown");
    }

    @Test
    void aTableSentByEmailReachesTheMessagingServiceWithItsRows() throws Exception {
        StoreFixture.licensed("EXCH-TT", null);
        // Starts a local messaging service that records every message it receives under the cloud
        // folder.
        VendorServiceStandIn standIn = StandInRecords.startAtConnectPort(folder.resolve("cloud").toFile());
        String sent;
        try (AnsweringDialogs.DialogCloser dialogs = AnsweringDialogs.closeOthers(folder.toFile())) {
            AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
            new SendTableReportAsEmailAction("boss@shop.test", report).performAction(ops);
            assertEquals(List.of(), ops.plugErrors);
            // The messages are read before the service is stopped in finally.
            sent = StandInRecords.messages();
        } finally {
            StandInRecords.stop(standIn);
        }
        // (?s) lets .* cross line breaks, but the send call and its recipient must still be on the
        // same line.
        assertTrue(sent.matches("(?s).* sendStoreEmail2 [^\n]* to=boss@shop.test .*"), sent);
        // The message body carries the table's rows as HTML cells.
        assertTrue(sent.contains("<td>Staff CA1</td>"), sent);
    }

    @Test
    void theHtmlPageOfATableShowsAnAmpersandInACellAsText() throws Exception {
        Supplier supplier = new Supplier();
        supplier.setBusinessName("Ade & Sons");
        // Saved so the vendors table loads a row that contains an ampersand.
        assertTrue(new DefaultSaveDataOperation<Supplier>(supplier).operate());

        String html = LoadedTables.await(new VendorsManagementHAPlugin().lazyLoadDataTableModel()).toHTMLString();

        // The name is shown in upper case, with & escaped as &amp; so the page displays it as
        // text.
        assertTrue(html.contains(">ADE &amp; SONS</td>"), html);
    }

    @Test
    void theAutoColumnModelOfAReportTableHoldsItsColumns() {
        // Column 1 gets the same "Staff" heading that the spreadsheet export writes.
        assertEquals("Staff", report.getAutoColumnModel(new JTable(report)).getColumn(1).getHeaderValue());
    }
}

/*
 * Exports a two-item inventory listing to an Excel workbook and to the clipboard as an HTML table,
 * then reads both back to check headings, cells and row counts. One store window is opened for the
 * class in a temporary folder and two items are stocked into it. Both tests share one table model
 * built from those items, and the window is closed once after all tests.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.actions.basic.DownloadAsExcelAction;
import com.daldevex.harmony.actions.basic.TableDataAsHTMLAction;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ExportInventoryToExcelAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Arrays;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The listed items written out from the inventory window's "Export..." menu.
 */
class InventoryExportTest {

    /**
     * Static, so the folder lasts for the whole class, as the store opened on it does.
     */
    @TempDir
    static Path folder;

    private static UserKeys staff;
    private static InventoryWindow window;
    private static GenericInventoryTableModel listed;

    @BeforeAll
    static void openStore() throws Exception {
        window = InventoryWindow.open(folder, "EX1");
        staff = window.staff;
        // Descriptions are typed in mixed case, and the checks below expect them upper-cased, as
        // the stored items carry them.
        ShopItemView rice = InventoryWindow.stockItem("7701", 12.0, staff, s -> s.setItemDescription("Rice 5kg"));
        ShopItemView beans = InventoryWindow.stockItem("7702", 4.0, staff, s -> s.setItemDescription("Beans 1kg"));
        // The listed items, in a table of the inventory kind as the export menus get it.
        listed = new GenericInventoryTableModel(Arrays.asList(rice, beans));
    }

    @AfterAll
    static void closeStore() throws Exception {
        window.close();
    }

    @Test
    void listedItemsAreExportedToAnExcelSheetWithTheirPrices() throws Exception {
        File chosen = folder.resolve("stock-list").toFile();
        // The "Export..." group, as its builder makes it (building the whole group reads the
        // licence's e-mail for its mail entry).
        ExportInventoryToExcelAction export = new ExportInventoryToExcelAction(listed, ExportInventoryToExcelAction.StockExportType.SIMPLE_PRICES);
        // The file the user picks in the save dialog.
        Field out = DownloadAsExcelAction.class.getDeclaredField("outFile");
        // outFile is declared on the superclass DownloadAsExcelAction, so it is looked up there
        // and made accessible before the test writes it.
        out.setAccessible(true);
        out.set(export, chosen);
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // With outFile already set, the action writes to that path, and its notices are collected
        // in ops.notices for the check below.
        export.performAction(ops);

        assertEquals("Data Exported To Excel and Saved Successfully", ops.notices.get(0));
        // The workbook is written at the chosen path with .xls appended, so stock-list becomes
        // stock-list.xls.
        Workbook book = Workbook.getWorkbook(new File(chosen.getPath() + ".xls"));
        try {
            Sheet sheet = book.getSheet(0);
            assertEquals("Barcode", sheet.getCell(2, 0).getContents());
            assertEquals("Unit Price", sheet.getCell(7, 0).getContents());
            // There are three rows: the heading row plus one row for each of the two listed items.
            assertEquals(3, sheet.getRows());
            assertEquals("7701", sheet.getCell(2, 1).getContents());
            assertEquals("RICE 5KG", sheet.getCell(4, 1).getContents());
            // The quantity is parsed as a number, so the check holds whatever decimal format the
            // cell uses; rice was stocked with 12.0.
            assertEquals(12.0, Double.parseDouble(sheet.getCell(5, 1).getContents()));
            // The unit price cell is text with two decimals.
            assertEquals("5.00", sheet.getCell(7, 1).getContents());
            assertEquals("7702", sheet.getCell(2, 2).getContents());
        } finally {
            // The workbook is closed in finally, so it is released even when an assertion fails.
            book.close();
        }
    }

    @Test
    void listedItemsAreCopiedAsAnHtmlTable() throws Exception {
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        new TableDataAsHTMLAction(listed).performAction(ops);

        // The action leaves its HTML on the system clipboard as plain text, and reading it needs a
        // non-headless AWT toolkit.
        String html = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertTrue(html.startsWith("<table"), html);
        // A heading row, one row an item and the table's summary row.
        assertEquals(4, html.split("<tr>").length - 1, html);
        // Each item row puts description, barcode and quantity in adjacent cells, with the stocked
        // 4.0 written as 4.
        assertTrue(html.contains("<td>BEANS 1KG</td><td>7702</td><td>4</td>"), html);
        // The summary row counts the listed items: 2.
        assertTrue(html.contains("Summary/2 items"), html);
    }
}

/*
 * Drives the Excel stock import against a signed-in test store. openStore saves the store record,
 * its local connection and one supplier. sheet() writes a two-row .xls into the temporary folder.
 * The main test then opens the import window through the action, maps the sheet's columns, reads
 * the rows into the preview and presses the import button twice: once with no licence and once
 * after StoreFixture.licensed. The preview rows are still there after the first press, and the
 * second press imports them. The last test checks the preview model's copy-down on its own.
 */
package com.daldevex.salespoint.gui.desktop.inventory.excel;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.harmony.plugin.ScreenReading.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.a.b.c.RegKey;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.forms.ExcelImportInventoryInputTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.ExcelInvoiceDataImportPreviewTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ListInventoryItemsOperation;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Items received from an Excel 97/2003 sheet through the import window of the inventory's "Stock
 * In" menu: held back without the licence that new items need, stored once it is there.
 */
class ImportDataFromExcelActionTest {

    @TempDir
    static Path folder;

    /**
     * The signed-in user from openStore; its ShopInfo is set and updated there, before any test
     * runs.
     */
    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "XL1");
        // The store profile is bound under the key "object.store.classification" before any store
        // record is saved.
        HADataBinder.setObject("object.store.classification", ShopProfile.General);
        // The store's own record with its admin key, and its local connection, as the first start
        // leaves them.
        ShopInfo info = new ShopInfo();
        // The data exchange id matches the push and virtual store ids of the local connection
        // below, so the store record and its connection share the id "STORE-1".
        info.setDataExchangeId("STORE-1");
        info.setEmailAddress("shop@store-1.test");
        save(info);
        // The saved record is attached to the signed-in user, and the update on the next line
        // writes that link back; the assertTrue fails the whole class if the update does not
        // succeed.
        staff.setShopInfo(info);
        assertTrue(new DefaultUpdateDataOperation<UserKeys>(staff).operate());
        ShopConnection local = new ShopConnection();
        local.setShopName("Default Store");
        local.setLocalPoint(true);
        local.setStorePushId("STORE-1");
        local.setVirtualStoreId("STORE-1");
        save(local);
        // This is the only supplier the class saves, which is why the test can pick index 0 of the
        // supplier combo.
        Supplier supplier = new Supplier();
        supplier.setBusinessName("Excel Supplies");
        save(supplier);
    }

    @AfterAll
    static void closeStore() {
        // Closes the store that openSignedIn opened, after the last test of the class.
        StoreFixture.closeSignedIn();
    }

    /**
     * A failed save fails the setup at once, so later asserts never run against a half-built
     * store.
     */
    private static <T> void save(T entity) {
        assertTrue(new DefaultSaveDataOperation<T>(entity).operate());
    }

    /**
     * Builds the sheet with jxl in the Excel 97/2003 format. Row 0 holds the seven headings and
     * rows 1 and 2 hold the data, so with columns counted from 1, Description is column 1, Barcode
     * column 2 and Qty column 3.
     */
    private static File sheet() throws Exception {
        File file = folder.resolve("stock.xls").toFile();
        WritableWorkbook book = Workbook.createWorkbook(file);
        WritableSheet sheet = book.createSheet("Stock", 0);
        String[] heads = {"Description", "Barcode", "Qty", "Price", "Cost", "Group", "Type"};
        for (int c = 0; c < heads.length; c++) {
            sheet.addCell(new Label(c, 0, heads[c]));
        }
        // Barcodes are strings so that they are stored as text cells, while quantity, price and
        // cost are Integers so that they are stored as numbers.
        Object[][] rows = {{"Rice 5kg", "6150001", 12, 4500, 4000, "FOOD", "GRAINS"}, {"Beans 1kg", "6150002", 5, 1200, 900, "FOOD", "GRAINS"}};
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length; c++) {
                Object v = rows[r][c];
                // Each Integer becomes a numeric cell and every other value a text cell; the row
                // index is r + 1 so that the header row is not overwritten.
                sheet.addCell(v instanceof Integer ? new Number(c, r + 1, (Integer) v) : new Label(c, r + 1, (String) v));
            }
        }
        // write() must come before close(), or the workbook is not saved to the file.
        book.write();
        book.close();
        return file;
    }

    @Test
    void rowsOfTheSheetAreReadIntoThePreviewAndStoredOnlyWithALicence() throws Exception {
        File xls = sheet();
        // A preferences key made from the sheet's path with each punctuation character turned into
        // an underscore. The finally block removes it from the user preferences node, whether or
        // not the test passes.
        String remembered = xls.getAbsolutePath().replaceAll("\\p{Punct}", "_");
        try {
            // The inventory window's table, paging through the stock list.
            GenericInventoryTableModel model = new GenericInventoryTableModel();
            model.setCompleteListOperation(new ListInventoryItemsOperation(50));
            model.setOperationDontUpdate(model.getCompleteListOperation());
            AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
            // The action shows its window through the answering dialogs, which keep each shown
            // view, so the first view is the import window.
            new ImportDataFromExcelAction(model).performAction(ops);
            ExcelImportInventoryInputTablePanel window = (ExcelImportInventoryInputTablePanel) ops.views.get(0);

            // The user maps the columns (A is 1) and reads the rows into the preview.
            ExcelToInventoryConfigurePanel mapping = (ExcelToInventoryConfigurePanel) field(window, "excelToInventoryConfigurePanel1");
            // Columns are counted from 1, matching the layout that sheet() writes; the other
            // arguments of the constructor are passed as they stand.
            ExcelInfoWrapperBean wrap = new ExcelInfoWrapperBean(xls.getAbsolutePath(), "Stock", 1, 2, false, 3, 4, 5, 2, 3, false);
            // Column 6 ("Group") and column 7 ("Type") feed the two category levels; the preview's
            // getCat1() returning "FOOD" shows that column 6 lands in cat1.
            wrap.setTopCategoryColNo(6);
            wrap.setCat2(7);
            mapping.setExcelTemplateInfo(wrap);
            // The button is found by its label, and the click reads the mapped rows into the
            // window's quickModel.
            find(mapping, AbstractButton.class, b -> "Read Rows".equals(b.getText())).doClick();
            List<InventoryEntry> preview = ((ExcelInvoiceDataImportPreviewTableModel) field(window, "quickModel")).getItemList();
            assertEquals(2, preview.size());
            assertEquals("Rice 5kg", preview.get(0).getItemDescription());
            assertEquals("6150001", preview.get(0).getBarcode());
            // The sheet's numeric cell 12 comes back from the preview as the double 12.0.
            assertEquals(12.0, preview.get(0).getQuantity());
            assertEquals("FOOD", preview.get(1).getCat1());
            assertEquals(5.0, preview.get(1).getQuantity());

            // Then picks the supplier and imports all rows: each new item needs the store number
            // of the licence for its barcode, so none is stored and the rows stay for a retry.
            JComboBox<?> suppliers = (JComboBox<?>) field(window, "supplierOptionCombo");
            // Index 0 is "Excel Supplies", the only supplier saved in openStore.
            suppliers.setSelectedIndex(0);
            AbstractButton importAll = (AbstractButton) field(window, "saveInventoryButton");
            AnsweringDialogs<Object> first = new AnsweringDialogs<>();
            ((HAExtendedUIPluginAction) importAll.getAction()).performAction(first);

            // No shop item view exists for the first barcode, which proves the import stored
            // nothing.
            assertTrue(new LocateShopItemViewByBarCodeOperation("6150001").operate().isEmpty());
            List<InventoryEntry> left = ((ExcelInvoiceDataImportPreviewTableModel) field(window, "quickModel")).getItemList();
            assertEquals(2, left.size());
            // The first row carries the error text "UNKNOWN", and both rows stay in the preview
            // for the retry.
            assertEquals("UNKNOWN", left.get(0).getErrorFeedback());
            // The notice counts the rows that were stored (0) and the rows that failed (2); the
            // notices list is shown in the failure message.
            assertTrue(first.notices.contains("Only 0 items imported into inventory successfully! Could not fully process 2 items"), first.notices.toString());

            // With the licence in memory the retry stores both rows, though the sheet has no
            // loyalty or bulk price column.
            StoreFixture.licensed("EXCH-XL", null).setShopId("SHOP-XL");
            AnsweringDialogs<Object> retry = new AnsweringDialogs<>();
            ((HAExtendedUIPluginAction) importAll.getAction()).performAction(retry);
            assertTrue(retry.notices.contains("2 items imported into inventory successfully!"), retry.notices.toString());
            assertEquals(12.0, StoreFixture.view("6150001").getVolume());
            // The sheet's price 4500 is stored as unit price 450000, a factor of 100; likewise
            // 1200 becomes 120000 below.
            assertEquals(Long.valueOf(450000), StoreFixture.view("6150001").getUnitPrice());
            assertEquals(5.0, StoreFixture.view("6150002").getVolume());
            assertEquals(Long.valueOf(120000), StoreFixture.view("6150002").getUnitPrice());
        } finally {
            // This removal runs even when an assert above fails.
            Preferences.userNodeForPackage(RegKey.class).remove(remembered);
        }
    }

    @Test
    void aValueCopiedDownThePreviewFillsEveryRowBelow() {
        InventoryEntry rice = new InventoryEntry();
        InventoryEntry beans = new InventoryEntry();
        ExcelInvoiceDataImportPreviewTableModel preview = new ExcelInvoiceDataImportPreviewTableModel(List.of(rice, beans));
        // Copies the value "3" into column 3 from row 0 down. Both entries start empty, and the
        // asserts show that each one's quantity becomes 3.0.
        preview.copyToAll("3", 3, 0);
        assertEquals(3.0, rice.getQuantity());
        assertEquals(3.0, beans.getQuantity());
    }
}

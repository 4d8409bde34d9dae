/*
 * One store is opened in a temporary folder for the whole class. Item 7301 is stocked there, and
 * its web info is loaded and saved, so the attribute table models have a real ShopItemView to work
 * on. The other tests build their tables and models in memory. The row-expansion and editor tests
 * wait on the event thread, because their changes happen there.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.desktop.tables.DisplayableBeanTableModel;
import com.daldevex.desktop.tables.models.DefaultTabularDataSpreadTableModel;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.gui.desktop.models.ItemSpreadingTableModel;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Table parts: a row grown to a height, an item's attributes rows, keys in a cell editor, the last
 * block of a spread table and rows added to a sorted bean table.
 */
class TableRowsAndEditorsTest {

    @TempDir
    static Path folder;

    private static ShopItemView item;

    @BeforeAll
    static void openStore() {
        StoreFixture.open(folder);
        // The web info is loaded for the newly stocked item and saved before the shared view is
        // read.
        ShopItemWebInfo web = new LoadShopItemWebInfoForItemOperation(StoreFixture.item("7301", 1000L, 500L).loadItemObject()).operate();
        assertTrue(new DefaultSaveDataOperation<ShopItemWebInfo>(web).operate());
        item = StoreFixture.view("7301");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.close();
    }

    @Test
    void anExpandedRowEndsAtTheHeightAskedFor() throws Exception {
        JTable table = new JTable(new DefaultTableModel(2, 2));
        table.setRowHeight(25);
        // The expansion has to take row 1 from 25 to 60. After expand, the sleep gives it time,
        // and the empty invokeAndWait lets every event already queued on the event thread run
        // before the height is read.
        DisplayableBeanTableView.ExpandThread grow = new DisplayableBeanTableView.ExpandThread(60);
        grow.setTable(table);
        grow.setRow(1);

        grow.expand();
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> {
        });
        assertEquals(60, table.getRowHeight(1));
    }

    @Test
    void aDeletedAttributeRowLeavesTheOthersUnsaved() {
        GeneralAttributesTableModel attributes = new GeneralAttributesTableModel(item);
        attributes.createNewEntry("Colour", "Red");
        attributes.createNewEntry("Size", "L");

        // loadValueAt gives the row's ItemAttribute object, while getValueAt gives the shown name.
        // Deleting row 0 (Colour) must leave only Size.
        attributes.deleteEntry((GeneralAttributesTableModel.ItemAttribute) attributes.loadValueAt(0, 0));

        assertEquals(1, attributes.getRowCount());
        assertEquals("Size", attributes.getValueAt(0, 0));
    }

    @Test
    void oneLeftArrowAtTheSecondCharacterKeepsEditingTheCell() throws Exception {
        GeneralAttributesTableModel attributes = new GeneralAttributesTableModel(item);
        attributes.createNewEntry("Weight", "ab");
        PlainWhiteEditableTablePanel<Object> panel = new PlainWhiteEditableTablePanel<Object>();
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            panel.configureTable(true, true, attributes, null);
            frame.add(panel);
            frame.pack();
            frame.setVisible(true);
        });
        JTable table = panel.getCurrentTable();
        SwingUtilities.invokeAndWait(() -> {
            // painting the focused value cell opens its editor
            table.getCellRenderer(0, 1).getTableCellRendererComponent(table, "ab", true, true, 0, 1);
            FadeTextField editor = panel.getCurrentEditor();
            // The caret sits between "a" and "b". One left arrow moves it to position 0, which is
            // still inside the text, so editing should stay in the cell.
            editor.setCaretPosition(1);
            for (int id : new int[]{KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED}) {
                // A press and then a release with no key character, as a real arrow key sends
                // them.
                editor.dispatchEvent(new KeyEvent(editor, id, System.currentTimeMillis(), 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
            }
        });
        frame.dispose();
        // getEditingColumn is -1 when no cell is being edited, so 1 shows that the value cell's
        // editor is still open.
        assertEquals(1, table.getEditingColumn());
    }

    @Test
    void theLastBlockOfASpreadTableKeepsOnlyItsItems() {
        // Blocks of 2 over a, b and c leave the second block holding c alone. Each model must keep
        // just that item for the last block.
        ItemSpreadingTableModel<String> pictures = new ItemSpreadingTableModel<>(String.class, new ArrayList<>(List.of("a", "b", "c")), 2);
        DefaultTabularDataSpreadTableModel<String> files = new DefaultTabularDataSpreadTableModel<>(String.class, List.of("a", "b", "c"), 2);

        pictures.limitToBlockSequence(2, 2);
        files.limitToBlockSequence(2, 2);

        assertEquals(List.of("c"), pictures.getItemsList());
        assertEquals(List.of("c"), files.getItemsList());
    }

    @Test
    void aSortedBeanTableTakesItemsAddedAndRefreshed() {
        DisplayableBeanTableModel<String> beans = new DisplayableBeanTableModel<>(String.class);
        JTable table = new JTable(beans);
        // With auto row sorting, the sorter has to follow the model's changes. The assertion
        // expects refreshItems to replace "a" with "b" and "c", giving 2 rows and not 3.
        table.setAutoCreateRowSorter(true);

        beans.allAllItems(List.of("a"));
        beans.refreshItems(List.of("b", "c"));

        assertEquals(2, table.getRowCount());
    }
}

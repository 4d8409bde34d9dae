/*
 * Saves the item ids of the model's current list to a file and loads such a list back into the
 * inventory panel. The outer action asks for a name and writes one line of numbered key/value
 * pairs to "<name>.ilog" under log/inventory. The nested action lists the .ilog files in that
 * directory and reads the chosen file's first line back into a map. It loads each id as a
 * ShopItemView, adds each item to the global "BASKET", then switches the panel to basket mode on
 * the Swing thread. Both actions share the directory, the extension and the model's report title,
 * which they set to the list name.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryViewDisplayMode;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

/**
 * Saves the item ids of the current view to a named file for later recall.
 * The nested action loads such a saved list back into the inventory panel.
 *
 */
public class SaveInventoryCurrentViewAction extends HAExtendedUIPluginAction {

    /**
     * Supplies the rows to save and receives the saved name as its report title.
     */
    private GenericInventoryTableModel model;

    public SaveInventoryCurrentViewAction(GenericInventoryTableModel model) {
        super(L.say("Save The Current List For Later", ""));
        setIconRes("save24.png");
        this.model = model;
        setLongRunningProcess(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        SimpleInputField infield = new SimpleInputField();
        infield.setQuestion(L.say("Provide A Name To Save The #1 Items In the Current View As",
                model.getRowCount()));
        // A null answer means the user cancelled, so nothing is written, but complete() below is
        // still reached.
        String name = (String) ops.takeInputBeforeContinue(infield, 340, 250);

        try {

            if (name != null) {

                ops.putMessage("Saving...");
                // A relative path, so it resolves against the process working directory; mkdirs()
                // creates it when missing.
                File ollist = new File("log/inventory/");
                ollist.mkdirs();
                // FileOutputStream without append truncates, so saving under an existing name
                // replaces that list.
                File list = new File(ollist, name + ".ilog");

                List<ShopItemView> viewList = model.getCurrentItemList();
                int index = 1;
                // Keys are 1-based row positions and values are item ids, e.g. ids 10, 20, 30 give
                // {"1"="10", "2"="20", "3"="30"}. A HashMap keeps no order, so positions survive
                // only as keys.
                Map<String, String> itemMap = new HashMap<String, String>();
                for (ShopItemView shopItemView : viewList) {
                    itemMap.put("" + index, "" + shopItemView.getItemId());
                    index++;
                }
                // ":" and ";" are passed as the two separators; the loader reads the line back
                // with stringToHashTable.
                String madexDump = MadexParserUtils.hashTableToString(itemMap, ":", ";");
                FileOutputStream outs = new FileOutputStream(list);
                // getBytes() uses the platform default charset.
                outs.write(madexDump.getBytes());
                outs.close();
                // Reached only after the write succeeded, so a failed save leaves the title
                // unchanged.
                model.setReportTitle(name);

                ops.notifyBeforeContinue(L.say("Items Saved For Later", ""));
            }
        } catch (IOException iOException) {
            Global.log(this, iOException);
            ops.notifyBeforeClosing(L.say("Unable To Save This View Due To Disk Errors", ""));

        }

        ops.complete();

    }

    /**
     * Reads a saved list back. Items go into the global basket and the panel shows only those
     * items.
     */
    public static class LoadSavedInventoryViewAction extends HAExtendedUIPluginAction {

        private GenericInventoryTableModel model;
        private InventoryTablePanel panel;

        public LoadSavedInventoryViewAction(InventoryTablePanel panel, GenericInventoryTableModel model) {
            super(L.say("Open Saved Inventory List", ""));
            setIconRes("open24.png");
            this.model = model;
            this.panel = panel;
            setLongRunningProcess(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            File ollist = new File("log/inventory/");
            ollist.mkdirs();
            File[] files = ollist.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.endsWith(".ilog");
                }
            });
            final List<String> filesList = new ArrayList<String>();
            // For example "week1.ilog" is listed as "week1"; the choice is turned back into a file
            // name below.
            for (File file : files) {
                String fileName = file.getName();
                // strip only the trailing extension
                filesList.add(fileName.substring(0, fileName.length() - ".ilog".length()));
            }

            SimpleJListChoiceInputPanel listIn = new SimpleJListChoiceInputPanel();
            listIn.setQuestion(L.say("Please Select Which List You Intend To Load", ""));
            listIn.setModels(filesList);
            // Null when the user cancels; then nothing is loaded.
            final String nameChoice = (String) ops.takeInputBeforeContinue(listIn, 350, 400);
            if (nameChoice != null) {
                try {
                    String dataLine;
                    // Only the first line is read; the saver writes no line breaks, so that line
                    // holds the whole list.
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(ollist, nameChoice + ".ilog"))))) {
                        dataLine = reader.readLine();
                    }
                    List<String> inventoryKeys = new ArrayList<String>();
                    Map<String, String> madexKeys = MadexParserUtils.stringToHashTable(dataLine);
                    // Only the ids are kept; the position keys are dropped, and values come in the
                    // map's iteration order.
                    inventoryKeys.addAll(madexKeys.values());
                    // The TreeSet orders items by ShopItemView's natural ordering and keeps one of
                    // any items that compare equal.
                    final TreeSet<ShopItemView> inventoryItems = new TreeSet<ShopItemView>();
                    int max = inventoryKeys.size();
                    int i = 0;
                    for (String string : inventoryKeys) {
                        // Progress runs from 0 to max-1, because i is incremented after it is
                        // read.
                        ops.putMessage("Loading...", max, i++);
                        // A value that is not a number throws NumberFormatException, which the
                        // catch below logs. Items added to the basket before that point stay
                        // there.
                        ShopItemView item = new LoadShopItemViewByItemIdOperation(Long.parseLong(string)).operate();
                        inventoryItems.add(item);
                        UIContext.get().addOrRemoveGlobalBasket("BASKET", item);
                    }
                    // Panel and model changes are posted to the Swing event thread with
                    // invokeLater. The item set and chosen name are final so the Runnable can
                    // capture them.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // Basket mode is set before the items are handed to the panel.
                            panel.setImode(InventoryViewDisplayMode.BASKET);
                            panel.configureModelOnly(new ArrayList<ShopItemView>(inventoryItems));
                            model.setReportTitle(nameChoice);
                        }
                    });

                } catch (Exception fileNotFoundException) {
                    Global.log(this, fileNotFoundException);
                }

            }
        }
    }
}

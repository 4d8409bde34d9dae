package com.daldevex.harmony.actions.basic;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;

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

/**
 * An action that saves a table data to a madex stream format.
 * Use this action to provide a form for saving and load of the same data in later usages of the same store.
 *
 * @param <T> the underlying data entity.
 */
public class SaveHarmonyObjectAction<T> extends HAExtendedUIPluginAction {

    private ContextTableModel<T> model;
    private SavingPatternProvider<T> savingProvider;


    /**
     * Instantiates a new HA item list saving plug.
     *
     * @param model the model
     * @param savingProvider the saving provider, knowing how to save and load a single entry.
     */
    public SaveHarmonyObjectAction(ContextTableModel<T> model, SavingPatternProvider<T> savingProvider) {
        // The dump can be large, so the action is flagged as long running.
        super(L.say("Save Table", "save16.png"));
        setIconRes("save16.png");
        this.model = model;
        this.savingProvider = savingProvider;
        setLongRunningProcess(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        SimpleInputField infield = new SimpleInputField();
        infield.setQuestion(L.say("Provide A Name To Save #1 Items", model.getRowCount()));
        // Returns null when the dialog is cancelled, and then no file is written.
        String name = (String) ops.takeInputBeforeContinue(infield, 340, 250);
        try {
            if (name != null) {
                ops.putMessage("Saving...");
                // This path is relative to the working directory. mkdirs lets the first save work
                // when the folder does not exist yet.
                File ollist = new File("data/objects/");
                ollist.mkdirs();
                // The name is used as the file stem, so "week1" becomes data/objects/week1.ilog.
                // Reusing a name overwrites the earlier file.
                File list = new File(ollist, name + ".ilog");
                List<T> viewList = model.getCurrentItemList();

                // Keys are 1-based positions as strings, so three items give "1", "2" and "3".
                // They never repeat, so no entry is lost.
                int index = 1;
                Map<String, String> itemMap = new HashMap<String, String>();
                for (T shopItemView : viewList) {
                    // The provider decides the text for each entry, and loadObject must be able to
                    // read it back.
                    itemMap.put("" + index, savingProvider.saveObject(shopItemView));
                    index++;
                }

                // Keys and values are joined with ":" and the entries with ";" to form one madex
                // string.
                String madexDump = MadexParserUtils.hashTableToString(itemMap, ":", ";");

                FileOutputStream outs = new FileOutputStream(list);
                try {
                    // This uses the platform default charset. The loader reads with the default
                    // charset too, so both agree on the same machine.
                    outs.write(madexDump.getBytes());
                } finally {
                    outs.close();
                }

                ops.notifyBeforeContinue(L.say("Items Saved For Later", ""));
            }
        } catch (IOException iOException) {
            Global.log(this, iOException);
            ops.notifyBeforeClosing(L.say("Unable To Save This View Due To Disk Errors", ""));
        }
        // Called on both the success path and the error path.
        ops.complete();
    }

    /**
     * A {@code SavingPatternProvider} provides the details of how the data can be stored and loaded from the disk storage.
     * Implementations are plugs in into the actions of this module to provide the specific behaviors.
     *
     * @param <T> the entity that it can save or load.
     */
    public interface SavingPatternProvider<T> {

        /**
         * Serialize the entity to the string.
         * @param item the entity to serialize.
         * 
         * @return the serialized data.
         */
        public String saveObject(T item);

        /**
         * Deserialize the data stored in a string back to an object.
         * @param data the data to deserialize to an object.
         * @return the recreated object from the data string.
         */
        public T loadObject(String data);
    }

    /**
     * The action that loads as saved list.
     * @param <T>  The entity that this action can load.
     */
    public static class LoadSavedHarmonyDataAction<T> extends HAExtendedUIPluginAction {

        private ContextTableModel<T> model;
        private SavingPatternProvider<T> savingProvider;


        /**
         * Instantiates a new load saved harmony data action.
         *
         * @param model the model
         * @param savingProvider the saving provider
         */
        public LoadSavedHarmonyDataAction(ContextTableModel<T> model, SavingPatternProvider<T> savingProvider) {
            super(L.say("Load Data", model, "load16.png"));
            setIconRes("load16.png");
            this.model = model;
            this.savingProvider = savingProvider;
            setLongRunningProcess(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            //list the saved data files.
            File ollist = new File("data/objects/");
            // listFiles returns null when the folder does not exist, for example before any save.
            // The check below then leaves the choice list empty.
            File[] files = ollist.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".ilog");
                }
            });

            List<String> filesList = new ArrayList<String>();
            if (files != null) {
                for (File file : files) {
                    // Strips the extension to show the bare name. The loader adds ".ilog" back to
                    // open the chosen file.
                    filesList.add(file.getName().substring(0, file.getName().length() - ".ilog".length()));
                }
            }

            //choose one, select a name:
            SimpleJListChoiceInputPanel listIn = new SimpleJListChoiceInputPanel();
            listIn.setQuestion(L.say("Please Select Which List You Intend To Load", ""));
            listIn.setModels(filesList);

            String nameChoice = (String) ops.takeInputBeforeContinue(listIn, 350, 400);
            if (nameChoice != null) {
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(ollist, nameChoice + ".ilog"))));
                    // The whole dump is expected on the first line, as the saver writes it in one
                    // piece.
                    String dataLine;
                    try {
                        dataLine = reader.readLine();
                    } finally {
                        reader.close();
                    }
                    List<String> inventoryKeys = new ArrayList<String>();
                    Map<String, String> madexKeys = MadexParserUtils.stringToHashTable(dataLine);
                    // Values are taken by their 1-based position keys, so items come back in saved order.
                    for (int k = 1; k <= madexKeys.size(); k++) {
                        inventoryKeys.add(madexKeys.get("" + k));
                    }

                    List<T> inventoryItems = new ArrayList<T>();
                    int max = inventoryKeys.size();
                    int i = 0;
                    for (String string : inventoryKeys) {
                        // Progress runs from 0 to max-1. For example, 10 items report 0 through 9.
                        ops.putMessage("Loading...", max, i++); //use to manipulate bar.
                        T item = savingProvider.loadObject(string);
                        inventoryItems.add(item);
                    }

                    // Replaces the model's current rows with the loaded list.
                    model.setDataList(inventoryItems);

                } catch (Exception fileNotFoundException) {
                    Global.log(this, fileNotFoundException);
                }
            }
        }
    }
}

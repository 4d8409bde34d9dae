/*
 * Searches a plugin's table data in two ways. The constructor loads SearchIntelligence objects
 * from the plugin's search registry into the supplied map, keyed by class. As a DocumentListener,
 * it takes the full text after every edit, gives it to the first loaded search, and installs that
 * search's result view as the table model's operation. performAction, flagged as a long-running
 * process, instead runs every loaded search with the search field's text and sets the combined
 * results as the model's data list.
 */
package com.daldevex.harmony.plugin;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SearchApplicationDataAction<T> extends HAExtendedUIPluginAction implements DocumentListener {

    /**
     * The caller's map is cleared and refilled in place by populateSearchs, so the caller sees the
     * same contents; it holds one entry per SearchIntelligence class, and a later search of the
     * same class replaces an earlier one.
     */
    private Map<Class<?>, SearchIntelligence<T>> currentSearchIntels;
    private AbstractDataManagementTableModel<T> contextModel;
    private TableContextManager<T> contextManager;
    private HarmonyApplicationPlugin<T> plugin;
    private HADataTablePanel<T> customTableView1;
    private JPopupMenu globalMenuPopup;
    private HAContextDataViewingComponent<T> dataContextInfoView;
    private List<HAGlobalOptionMenuInfo<T>> globalMenuInfos;
    private HABackgroundProcessPanel hABackgroundProcessPanel1;
    private SmallFadeTextField iSearchField;

    public SearchApplicationDataAction(final Map<Class<?>, SearchIntelligence<T>> currentSearchIntels,
                                       final AbstractDataManagementTableModel<T> contextModel,
                                       final TableContextManager<T> contextManager,
                                       final HarmonyApplicationPlugin<T> plugin,
                                       final HADataTablePanel<T> customTableView1,
                                       final JPopupMenu globalMenuPopup,
                                       final HAContextDataViewingComponent<T> dataContextInfoView,
                                       final List<HAGlobalOptionMenuInfo<T>> globalMenuInfos,
                                       final HABackgroundProcessPanel hABackgroundProcessPanel1,
                                       final SmallFadeTextField iSearchField) {
        this.currentSearchIntels = currentSearchIntels;
        this.contextModel = contextModel;
        this.contextManager = contextManager;
        this.plugin = plugin;
        this.customTableView1 = customTableView1;
        this.globalMenuPopup = globalMenuPopup;
        this.dataContextInfoView = dataContextInfoView;
        this.globalMenuInfos = globalMenuInfos;
        this.hABackgroundProcessPanel1 = hABackgroundProcessPanel1;
        this.iSearchField = iSearchField;
        setLongRunningProcess(true);
        populateSearchs();
    }

    /**
     * Joins the results of every search in map iteration order without removing duplicates:
     * searches returning [a, b] and [b] give [a, b, b], and an empty map yields an empty list.
     */
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        List<T> allsearch = new java.util.ArrayList<T>();
        for (SearchIntelligence<T> searchIntelligence : this.currentSearchIntels.values()) {
            searchIntelligence.setSearch(this.iSearchField.getText());
            List<T> resultsViewList = searchIntelligence.getResultView().operate();
            allsearch.addAll(resultsViewList);
        }
        this.contextModel.setDataList(allsearch);
    }

    /**
     * Insert and remove both delegate to changedUpdate, so every kind of edit re-reads the whole
     * text.
     */
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    public void changedUpdate(DocumentEvent e) {
        try {
            // Reads the document's entire current text, not just the changed range.
            final String word = e.getDocument().getText(0, e.getDocument().getLength());
            // Blank text such as "" or "   " leaves the current operation untouched.
            if (word.trim().isEmpty()) {
                return;
            }
            // Text starting with @, such as "@abc", is ignored by this listener.
            if (word.startsWith("@")) {
                return;
            }
            // An empty map is reloaded once from the registry; if it is still empty the edit is
            // dropped, which keeps next() from running on an empty iterator.
            if (this.currentSearchIntels.isEmpty()) {
                populateSearchs();
            }
            if (this.currentSearchIntels.isEmpty()) {
                return;
            }
            // Only the first search in the map's iteration order is used here, unlike
            // performAction, which runs all of them.
            final SearchIntelligence<T> searchIntelligence = this.currentSearchIntels.values().iterator().next();
            searchIntelligence.setSearch(word);
            contextModel.setOperation(searchIntelligence.getResultView());
        } catch (Exception ex) {
            Global.log(this, ex);
        }
    }

    /**
     * The registry receives the search field's text as it stands at load time, and the map's old
     * entries are discarded before the new ones are added.
     */
    private void populateSearchs() {
        this.currentSearchIntels.clear();
        String search = this.iSearchField.getText();
        List<SearchIntelligence<T>> ssearch = this.plugin.loadSearchSystem().loadSearches(search);
        for (SearchIntelligence<T> searchIntelligence : ssearch) {
            this.currentSearchIntels.put(searchIntelligence.getClass(), searchIntelligence);
        }
    }
}

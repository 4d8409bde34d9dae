/*
 * Shows incoming delegate messages from other stores as a table plugin, built on
 * ShopDelegatePushTableModel with DelegatePushSummaryPanel as the detail view. The inventory table
 * model passed to the constructor is kept and handed to every LoadDelegateMessageForPushAction
 * this plugin creates. Both the context menu and a double click on a row build that action from
 * the same model and the selected message, so both routes run the same operation. Gesture
 * callbacks only rewrite the table's heading label, and the global menu map is passed back without
 * new entries.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.LoadDelegateMessageForPushAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.models.ShopDelegatePushTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DelegatePushEnvelopeHAPlugin extends AbstractHarmonyApplicationPlugin<DelegateIncomingMessage> {
    /**
     * Shared by the context-menu and double-click paths; it is set once in the constructor and
     * never replaced, so every action built here works against the same inventory model.
     */
    private GenericInventoryTableModel invmodel;

    public DelegatePushEnvelopeHAPlugin(GenericInventoryTableModel model) {
        invmodel = model;
    }

    @Override
    public AbstractDataManagementTableModel<DelegateIncomingMessage> lazyLoadDataTableModel() {
        return new ShopDelegatePushTableModel();
    }

    @Override
    public HAContextDataViewingComponent<DelegateIncomingMessage> getHAContextDataViewingComponent() {
        return new DelegatePushSummaryPanel();
    }

    @Override
    public List<SearchIntelligence<DelegateIncomingMessage>> fillSearchIntels(
            List<SearchIntelligence<DelegateIncomingMessage>> intels) {
        // Appends to the caller's list and returns that same list instead of a copy, so any
        // entries already present are kept ahead of this one.
        intels.add(new ShopConnectionSearchByUserInfoIntelligence.DelegatePushSearchIntelligence());
        return intels;
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("Stock Remote Delegation Manager", "");
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return "List of Unprocessed Delegete Messages From Other Stores";
    }

    @Override
    public String getApplicationBinder() {
        return "binder-shopdelegatepush";
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<DelegateIncomingMessage> dataTable,
            TableContextManager<DelegateIncomingMessage> contextManager, ContextTableModel<DelegateIncomingMessage> model) {
        // Each case builds the heading from the gesture's description through string
        // concatenation, so a null description shows as the text "null" and does not throw.
        switch (gesture) {
        case SEARCH_GESTURE:
            dataTable.getHeadingLabel()
                    .setText("List of Delegate Push Messages " + gesture.getGestureDesc() + "");
            break;
        case DATE_SEARCH_GESTURE:
            dataTable.getHeadingLabel()
                    .setText("List of Delegate Push Messages Sent Btw " + gesture.getGestureDesc() + "");
            break;
        case ITEM_SELECTION_GESTURE:
            // The selection gesture must carry a DelegateIncomingMessage as its description, or
            // this cast throws a ClassCastException before the heading changes.
            DelegateIncomingMessage con = (DelegateIncomingMessage) gesture.getGestureDesc();
            dataTable.getHeadingLabel().setText("Selected Delegate Push From " + con.getSenderDetails() + "");
            break;
        default:
            // Any other gesture shows its description alone, with no prefix.
            dataTable.getHeadingLabel().setText("" + gesture.getGestureDesc() + "");
            break;
        }

    }

    @Override
    public List<HAContextMenuInfo<DelegateIncomingMessage>> loadContextMenuInfo(DelegateIncomingMessage selected,
            HAContextDataViewingComponent<DelegateIncomingMessage> dataViewer,
            TableContextManager<DelegateIncomingMessage> contextManager,
            AbstractDataManagementTableModel<DelegateIncomingMessage> model, HAGenericViewControl viewControl,
            HABackgroundProcessPanel backProcessViewer) {
        // Each call returns a fresh list that holds exactly one entry, so the menu for any
        // selected row offers a single option.
        List<HAContextMenuInfo<DelegateIncomingMessage>> hOptions = new ArrayList<>();
        LoadDelegateMessageForPushAction displayDelegations = new LoadDelegateMessageForPushAction(
                invmodel, selected);
        hOptions.add(new HAContextMenuInfo(displayDelegations));
        return hOptions;
    }

    @Override
    public HAExtendedUIPluginAction<DelegateIncomingMessage> loadDoubleClickedOperation(DelegateIncomingMessage selected,
            HAContextDataViewingComponent<DelegateIncomingMessage> dataViewer,
            TableContextManager<DelegateIncomingMessage> contextManager,
            AbstractDataManagementTableModel<DelegateIncomingMessage> model, HAGenericViewControl viewControl,
            HABackgroundProcessPanel backProcessViewer) {
        // A new action is built for each double click, with the same arguments the context menu
        // uses.
        LoadDelegateMessageForPushAction displayDelegations = new LoadDelegateMessageForPushAction(
                invmodel, selected);
        return displayDelegations;
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
            Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> gOptions,
            HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl,
            TableContextManager<DelegateIncomingMessage> contextManager,
            AbstractDataManagementTableModel<DelegateIncomingMessage> model,
            HADataTablePanel<DelegateIncomingMessage> dataTable) {
        // The map comes back unchanged, so this plugin adds no global menu groups.
        return gOptions;
    }

}

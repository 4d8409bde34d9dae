/*
 * Plugin that presents the SMS broadcast queue as a log table in the host application. One
 * ListBroadcastSchedulesForDateOperation, first set to run from the start of the current month to
 * the end of today, is shared by the lazily created table model and by the date query action, so
 * both work through the same operation object. The plugin adds a per-row action that sends a
 * queued message at once, and a global Options group with the date query and an action that clears
 * the whole log and then refreshes the model. Gestures from the table change the heading text.
 */
package com.daldevex.harmony.spike;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.basic.DateBasedQueryAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.processplugs.SendSMSNowActivity;
import com.daldevex.salespoint.entities.BroadcastSchedule;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.spike.schedules.ClearAllMessagesOperation;
import com.daldevex.salespoint.spike.schedules.ListBroadcastSchedulesForDateOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpikeSMSBroadcastQueueHAPlugin extends AbstractHarmonyApplicationPlugin<BroadcastSchedule> {

    /**
     * Single query operation shared by the table model and the date query action; the constructor
     * fixes its initial range.
     */
    private ListBroadcastSchedulesForDateOperation dataops;
    /**
     * Created on first request and reused afterwards.
     */
    private SpikeSMSBroadcastLogTableModel imodel;
    /**
     * Localised once when the plugin is built; getApplicationModuleTitle looks up the same text
     * again on each call.
     */
    private String applicationTitle = L.say("SMS Log", "");

    public SpikeSMSBroadcastQueueHAPlugin() {
        super();
        // The initial range runs from the first date of the current month to the end of today, so
        // the log opens with this month's schedules.
        this.dataops = new ListBroadcastSchedulesForDateOperation(CommonDateUtils.getFirstDateForPresentMonth(), CommonDateUtils.endOfTheDayFromMidnight());
    }

    @Override
    public AbstractDataManagementTableModel<BroadcastSchedule> lazyLoadDataTableModel() {
        // Lazy creation makes every caller share one model, which is also the model the plugin's
        // actions refresh.
        if (imodel == null) {
            imodel = new SpikeSMSBroadcastLogTableModel((AbstractReadListOperation) this.dataops);
        }

        return imodel;
    }

    @Override
    public HAContextDataViewingComponent<BroadcastSchedule> getHAContextDataViewingComponent() {
        // The context panel shows only the selected schedule's title and message; summrizeData
        // adds nothing for multiple selections.
        return new AbstractItemInfoDisplayPanel<BroadcastSchedule>() {

            @Override
            public void setContextData(BroadcastSchedule object, PlainWhiteEditableTablePanel contextSummaryTable) {
                contextSummaryTable.addString("Title", object.getSubject());
                contextSummaryTable.addString("Message", object.getMessage());

            }

            @Override
            public void summrizeData(ContextTableModel<BroadcastSchedule> model, List<BroadcastSchedule> selected, PlainWhiteEditableTablePanel contextSummaryTable,
                                     Money money) {

            }

        };
    }

    /**
     * Adds no search intelligences and returns the list it is given.
     */
    @Override
    public List<SearchIntelligence<BroadcastSchedule>> fillSearchIntels(List<SearchIntelligence<BroadcastSchedule>> intels) {
        return intels;
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return applicationTitle;
    }

    @Override
    public String getApplicationBinder() {
        return "smsspike-apps";
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("SMS Log", "");
    }

    @Override
    public List<HAContextMenuInfo<BroadcastSchedule>> loadContextMenuInfo(final BroadcastSchedule selected, final HAContextDataViewingComponent<BroadcastSchedule> dataViewer,
                                                                          TableContextManager<BroadcastSchedule> contextManager, final AbstractDataManagementTableModel<BroadcastSchedule> model, HAGenericViewControl viewControl,
                                                                          final HABackgroundProcessPanel backProcessViewer) {
        // Starts from the parent's context menu entries and appends one action, so the base items
        // stay first.
        List<HAContextMenuInfo<BroadcastSchedule>> items = super.loadContextMenuInfo(selected, dataViewer, contextManager, model, viewControl, backProcessViewer);

        // The "Send message now..." action first asks for confirmation, because the automatic
        // queue may also send the message. Only on "Send Anyway" does it run SendSMSNowActivity
        // for the selected row through ops.
        HAExtendedUIPluginAction deleteMessages = new HAExtendedUIPluginAction("Send message now...", "ok16.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {

                boolean ok = ops.askBeforeContinue(L.say(
                        "Note: This action may lead to duplicated sms to destination. Only use this if the queue fails to automatically send the SMS 2 mins after you are connected online", ""),
                        L.say("Send Anyway", ""), L.say("No, Wait For Queue", ""));
                if (ok) {
                    ops.runProcessAndClose(new SendSMSNowActivity(selected), false);
                }
            }
        };

        items.add(deleteMessages.asContextMenuInfo());

        return items;
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> gOptions,
                                                                                               final HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<BroadcastSchedule> contextManager,
                                                                                               final AbstractDataManagementTableModel<BroadcastSchedule> model, HADataTablePanel<BroadcastSchedule> dataTable) {

        // Keeps the parent's global options and adds this plugin's group to them.
        Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> options =
                super.loadGlobalMenuOptionsInfo(gOptions, backProcessViewer, viewControl, contextManager, model, dataTable);

        List<HAExtendedUIPluginAction> queryOps = new ArrayList<HAExtendedUIPluginAction>();
        // The cast requires the list operation to also be a DateBasedQueryOperation; as a result,
        // the action and the table model query through the same object.
        DateBasedQueryAction queryIncome = new DateBasedQueryAction(model, (DateBasedQueryOperation) this.dataops);
        queryOps.add(queryIncome);

        HAExtendedUIPluginAction deleteMessages = new HAExtendedUIPluginAction("Clear message logs...", "cancel16.png") {
            @Override
            public void performAction(final NiceDialogInteractionManager ops) {
                // Confirmation is asked before anything is deleted; Cancel leaves the log
                // untouched.
                boolean clearn = ops.askBeforeContinue("Are you sure you want to clear all message log to free space?", "Clear", "Cancel");

                if (clearn) {
                    ClearAllMessagesOperation clear = new ClearAllMessagesOperation();
                    // The result is shown as the number of cleared messages; a null result shows
                    // no notice and skips the table refresh.
                    Object cl = clear.operate();
                    if (cl != null) {
                        ops.notifyBeforeClosing(cl + " messages cleared!");
                        // Notifies the table that its data changed so the cleared entries are no
                        // longer shown.
                        model.fireTableDataChanged();
                    }
                }
            }
        };

        queryOps.add(deleteMessages);

        // Both the date query and the clear action go into a single "Options" group.
        options.put(new HAGroupActionMenuKey("Options", "mobile32.png"), queryOps);

        return options;
    }

    /**
     * Ignores propagated UI events.
     */
    @Override
    public void onUIEventPropagated(BroadcastSchedule elementId, final UIPropagationMode mode) {
    }

    @Override
    public void onUserInteractionGesture(final HAGesture gesture, final HADataTablePanel<BroadcastSchedule> dataTable, TableContextManager<BroadcastSchedule> contextManager,
                                         ContextTableModel<BroadcastSchedule> model) {
        // Sets the table heading from the gesture. Search and date-search append the gesture
        // description, item selection shows the selected schedule's subject, and any other gesture
        // restores the plugin title.
        switch (gesture) {
            case SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("SMS Log " + gesture.getGestureDesc() + "");
                break;

            case DATE_SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("SMS Log Btw " + gesture.getGestureDesc() + "");
                break;
            case ITEM_SELECTION_GESTURE:
                // For selection gestures, the description holds the selected BroadcastSchedule
                // itself, hence the cast.
                BroadcastSchedule exp = (BroadcastSchedule) gesture.getGestureDesc();
                dataTable.getHeadingLabel().setText("Selected " + exp.getSubject() + "");
                break;

            default:
                dataTable.getHeadingLabel().setText(this.getApplicationPluginTableTitle());
                break;
        }
    }

}

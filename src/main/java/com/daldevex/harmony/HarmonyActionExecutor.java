/*
 * Runs a UI plugin action after checking that the action permits the current user and license
 * taken from UIContext. In background mode it calls performBackgroundAction directly on the
 * calling thread. Otherwise it wraps performAction in a Runnable, together with a refresh of the
 * related table model and notices to the context panel and plugin. That Runnable goes to the Swing
 * event thread or to a new thread.
 */
package com.daldevex.harmony;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.UserKeys;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class HarmonyActionExecutor<T> {

    /**
     * When true, the action's background entry point is called synchronously, and no dialog
     * manager, table refresh or plugin notice is involved.
     */
    private boolean background;
    private boolean runInAwtThread;

    public HarmonyActionExecutor(boolean runInAwtThread) {
        this.runInAwtThread = runInAwtThread;
    }

    public HarmonyActionExecutor() {
    }

    public boolean isBackground() {
        return background;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public boolean isRunInAwtThread() {
        return runInAwtThread;
    }

    public void setRunInAwtThread(boolean runInAwtThread) {
        this.runInAwtThread = runInAwtThread;
    }

    private boolean isUserPermitted(HAExtendedUIPluginAction action, UserKeys user, LINT license) {
        return action.isUserPermitted(user, license);
    }

    public void executeAction(final HAExtendedUIPluginAction action, JFrame customFrame) {
        final NiceDialogInteractionManager<T> opsUI = new NiceDialogInteractionManager();
        opsUI.setFatherFrame(customFrame);

        executeAction(action, opsUI);

    }

    public void executeAction(final HAExtendedUIPluginAction action) {
        final NiceDialogInteractionManager<T> opsUI = new NiceDialogInteractionManager();
        executeAction(action, opsUI);
    }

    private void executeAction(final HAExtendedUIPluginAction action, final NiceDialogInteractionManager<T> opsUI) {
        UserKeys ukey = UIContext.get().loadCurrentUser();
        final LINT license = UIContext.get().getLicense();
        // Overwrites any value given to the constructor or setter, so the action's own preference
        // always decides the thread.
        setRunInAwtThread(action.isRunInAwtThread());

        if (isUserPermitted(action, ukey, license)) {
            if (background) {
                // Runs on the caller's thread; nothing after this point refreshes the model.
                action.performBackgroundAction();
            } else {
                Runnable work = new Runnable() {
                    public void run() {
                        action.performAction(opsUI);
                        // A selected row of -1 means no row: the whole table is refreshed.
                        // Otherwise only that single row is reported as updated.
                        if (action.getSelectedRow() == -1) {
                            if (action.getRelatedModel() != null) {
                                action.getRelatedModel().fireTableDataChanged();
                            }
                        } else {
                            if (action.getRelatedModel() != null) {
                                action.getRelatedModel().fireTableRowsUpdated(action.getSelectedRow(), action.getSelectedRow());
                            }
                        }
                        
                        // The context panel and plugin are told only when both a plugin and a
                        // related model exist.
                        if (action.getPlugin() != null && action.getRelatedModel() != null) {
                            if (action.getContextViewPanel() != null) {
                                action.getContextViewPanel().setContextTableModel(null, action.getRelatedModel(), action.getRelatedModel().getCurrentItemList());
                            }
                            if (action.getPlugin() != null) {
                                action.getPlugin().onUserInteractionGesture(action.getGesture(), action.getDataTable(), action.getContextManager(), action.getRelatedModel());
                            }
                        }

                    }

                };
                if (runInAwtThread) {
                    SwingUtilities.invokeLater(work);
                } else {
                    // On this path the table-model events above are fired from the new thread, not
                    // from the Swing event thread.
                    new Thread(work).start();
                }
            }
        } else {
            // A refused action is only logged and produces nothing visible here.
            Global.logError(this, "User not permitted");
        }

    }

}

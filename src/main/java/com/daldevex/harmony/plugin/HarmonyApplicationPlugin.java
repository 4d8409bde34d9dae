/*
 * Declares what a plugin for element type T must provide to the Harmony desktop view, on top of
 * HarmonySecurityObject. It supplies a data table panel, a lazily built table model, titles, about
 * text, a result counter, a page listener and a search registry, and it answers permission checks.
 * It receives an HAGenericViewControl through init and a background process panel through a
 * setter. The remaining methods are callbacks that the table, its context manager and the model
 * are passed into: table updates, user gestures, context view refreshes for a list or a single
 * selection, global and per-item menus, and double-click actions. Only signatures are declared, so
 * any call order is left to implementations and their callers.
 */
package com.daldevex.harmony.plugin;

import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.search.SearchIntelligenceRegistry;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.HarmonySecurityObject;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.paging.PageSelectionListener;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;

import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;

/**
 * Harmony plugin interface
 */
public interface HarmonyApplicationPlugin<T> extends HarmonySecurityObject {

    /**
     * Builds the table panel for rows of T; the same T ties it to the context managers, models and
     * view components passed to the callbacks below.
     */
    HADataTablePanel<T> createDataViewTable();

    String getApplicationPluginTableTitle();

    /**
     * Receives the HAGenericViewControl; the same type is also passed directly to the context view
     * update, menu and double-click callbacks, so an implementation need not keep it.
     */
    void init(HAGenericViewControl viewControl);

    /**
     * Read side of a boolean flag whose write side is setLoadingComplete.
     */
    boolean isLoadingComplete();

    void setLoadingComplete(boolean loadingComplete);


    String getApplicationBinder();

    String getApplicationModuleTitle();

    /**
     * Receives the standard Swing TableModelEvent, so an implementation can read its type, column
     * and first and last row to see which rows changed.
     */
    void onTableModelUpdated(TableModelEvent e);

    /**
     * Returns whether the user holding the given keys is allowed, for the given LINT value.
     */
    boolean isUserPermitted(UserKeys keys, LINT lint);

    /**
     * The gesture arrives together with the table panel, context manager and table model it
     * applies to, so the handler can act on all of them without its own references.
     */
    void onUserInteractionGesture(final HAGesture gesture,
                                  final HADataTablePanel<T> dataTable,
                                  final TableContextManager<T> contextManager,
                                  final ContextTableModel<T> tableModel);

    /**
     * LAZY Loading of Data
     */
    AbstractDataManagementTableModel<T> lazyLoadDataTableModel();

    CountingDataOperation getResultCounter();

    PageSelectionListener getPageSelectionListener();

    String getPluginAbout();

    void setBackgroundProcessViewer(HABackgroundProcessPanel processViewer);


    int getPrefferedDivderWidth();

    /**
     * Creates the context viewing component from the context manager and model; the returned type
     * is the one the two update methods and the menu loaders take as viewComponent.
     */
    HAContextDataViewingComponent<T> loadContextViewPanel(final TableContextManager<T> contextManager,
                                                          final AbstractDataManagementTableModel<T> tableModel);

    /**
     * Refreshes the context view for a list of items; params is a String-keyed map of extra values
     * whose keys are left to implementations.
     */
    void updateContextViewPanel(final HAGenericViewControl viewControl,
                                final AbstractDataManagementTableModel<T> tableModel,
                                final TableContextManager<T> contextManager,
                                final HAContextDataViewingComponent<T> viewComponent,
                                List<T> items,
                                final Map<String, Object> params);

    /**
     * Single-item counterpart of updateContextViewPanel, called with one selected item instead of
     * a list.
     */
    void updateContextViewPanelOnSelection(final HAGenericViewControl viewControl,
                                           final AbstractDataManagementTableModel<T> tableModel,
                                           final TableContextManager<T> contextManager,
                                           final HAContextDataViewingComponent<T> viewComponent,
                                           T item,
                                           final Map<String, Object> params);

    /**
     * Receives an existing menu map keyed by HAGroupActionMenuKey and returns a map of the same
     * shape, so an implementation may add its action lists to the given map or return another one.
     */
    Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(final Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> menuOptions,
                                                                                        final HABackgroundProcessPanel processPanel,
                                                                                        final HAGenericViewControl viewControl,
                                                                                        final TableContextManager<T> contextManager,
                                                                                        final AbstractDataManagementTableModel<T> tableModel,
                                                                                        final HADataTablePanel<T> dataTablePanel);

    /**
     * Builds the context menu entries for one item, given the view, context manager, model, view
     * control and background process panel.
     */
    List<HAContextMenuInfo<T>> loadContextMenuInfo(final T item,
                                                   final HAContextDataViewingComponent<T> viewComponent,
                                                   final TableContextManager<T> contextManager,
                                                   final AbstractDataManagementTableModel<T> tableModel,
                                                   final HAGenericViewControl viewControl,
                                                   final HABackgroundProcessPanel processPanel);

    /**
     * Returns the single action tied to a double-click on item, built from the same collaborators
     * as the context menu.
     */
    HAExtendedUIPluginAction<T> loadDoubleClickedOperation(final T item,
                                                           final HAContextDataViewingComponent<T> viewComponent,
                                                           final TableContextManager<T> contextManager,
                                                           final AbstractDataManagementTableModel<T> tableModel,
                                                           final HAGenericViewControl viewControl,
                                                           final HABackgroundProcessPanel processPanel);

    /**
     * Like loadContextMenuInfo, but it also receives the list of selected items alongside the
     * item.
     */
    List<HAContextMenuInfo<T>> loadBlockedItemsContextMenuInfo(final T item,
                                                               final List<T> selectedItems,
                                                               final HAContextDataViewingComponent<T> viewComponent,
                                                               final TableContextManager<T> contextManager,
                                                               final AbstractDataManagementTableModel<T> tableModel,
                                                               final HAGenericViewControl viewControl,
                                                               final HABackgroundProcessPanel processPanel);

    /**
     * SearchApplicationDataAction calls loadSearches on this registry with the search field's text
     * and keys each returned SearchIntelligence by its class, so the returned registry must not be
     * null.
     */
    SearchIntelligenceRegistry loadSearchSystem();

    void onPluginViewLoaded(UIPanelManager panelManager);

}

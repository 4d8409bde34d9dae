/*
 * Base adapter that lets a table configurer also act as a selection dialog body: it supplies
 * pass-through or empty defaults for the table, menu, propagation and inventory callbacks, and
 * leaves the editor map, rendering classes, cell renderer and table model to subclasses. Selection
 * works through three private fields: setParentUI stores the host window, onItemBlocked records
 * the chosen rows, and a double click or Enter clears the cancelled flag and hides the window.
 * After that, cancelAction and inputAfterSubmit report the outcome to the caller.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableDataBlockContextListener;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HATableThemeSettings;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;

public abstract class AbstractHarmonyTableRenderingConfigurer<T> implements HarmonyTableRenderingConfigurer<T>, TableContextTriggerListener<T>, DataCapturingComponent<List<T>>, TableDataBlockContextListener<T>, InventoryDataEntryActionListener, UIPropagationListener<T> {

    private TableContextManager<T> contextManager;

    public TableContextManager<T> getContextManager() {
        return contextManager;
    }

    @Override
    public String getPropagationId() {
        return this.getClass().getName();
    }

    @Override
    public void onUIEventPropagated(T elementId, UIPropagationMode mode) {

    }

    /**
     * Builds a new PlainThemePanel on every call, so callers do not share one instance.
     */
    public Fadable getDefaultAppWindow() {
        return new PlainThemePanel();
    }
    @Override
    public abstract Map<Class<?>, TableCellEditor> configureCellEditorMap(JTable dataTable, Map<Class<?>, TableCellEditor> editorRendererClassMap);

    @Override
    public HATableThemeSettings configureThemeSettings(HATableThemeSettings themesetting) {
        return themesetting;
    }

    @Override
    public abstract Class[] getItemRenderingClasses();

    /**
     * A null column model is the default here; subclasses override this to supply their own
     * columns.
     */
    @Override
    public DefaultTableColumnModel provideTableColumnModel(ContextTableModel<T> model) {
        return null;
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> options, UIPanelManager activityWinManager, TableContextManager<T> contextManager) {
        return options;
    }

    @Override
    public void updateVariantsItems(String barcode, List<InternalGroupItems> variantItems, IStockDataProvider provider) {
    }
    /**
     * The incoming options are not returned; each call yields a new empty list, so no context menu
     * entries are offered unless a subclass overrides this.
     */
    @Override
    public List<HAExtendedUIPluginAction<T>> loadContextMenuInfo(List<HAExtendedUIPluginAction<T>> options, T selected, UIPanelManager activityWinManager, TableContextManager<T> contextManager) {
        return new ArrayList<>();
    }


    public void updateTableModel(List<T> items) {

    }

    public void onBlockedItemsCleared(T selected, int row, int col) {

    }

    @Override
    public abstract Component getTableCellRendererComponent(DefaultHarmonyRenderingConfigurableTable panel, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column);

    @Override
    public String getBinder() {
        return this.getClass().getName();
    }

    @Override
    public abstract ContextTableModel<T> provideTableModel(JTable dataTable);
    
    /**
     * Does nothing until setParentUI has supplied a window. Clearing cancelled before hiding means
     * cancelAction reports false to whoever waits on the window.
     */
    @Override
    public void onItemDoubleClicked(T selected, int row, int col) {
        if (parentUI != null) {
            this.cancelled = false;
            parentUI.setVisible(false);
        }
    }

    /**
     * Same confirm path as a double click, so the keyboard and the mouse end the selection the
     * same way.
     */
    public void onEnterPressed(T selected, int row, int col) {
        if (parentUI != null) {
            this.cancelled = false;
            parentUI.setVisible(false);
        }
    }

    @Override
    public void propogateTouchCompatible(T selected) {
    }

    /**
     * Holds whatever onItemBlocked last stored, and stays null if it was never called.
     */
    @Override
    public List<T> inputAfterSubmit() {
        return selectedItems;
    }
    /**
     * Starts true, so closing the window by any route other than double click or Enter counts as
     * cancelled.
     */
    private boolean cancelled = true;
    private Window parentUI;
    private List<T> selectedItems;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {

    }

    @Override
    public void initResources(List<T> initModel) {
    }

    /**
     * Must be called before the confirm handlers can close anything; passing null turns them back
     * into no-ops.
     */
    @Override
    public void setParentUI(Window window) {
        parentUI = window;

    }

    @Override
    public Fadable formPanel() {
        return null;
    }

    /**
     * Replaces any earlier result with a copy of the blocked list; the selected row and its
     * coordinates are ignored. For example, blocking two rows and then one row leaves a single
     * item.
     */
    public void onItemBlocked(T selected, List<T> blocked, int row, int col) {
        selectedItems = new ArrayList<>();
        selectedItems.addAll(blocked);
    }

    @Override
    public void onItemTypeRecorded(String data) {

    }

    @Override
    public void onNewItemAdded(Long newItemCode, IStockDataProvider provider) {
        

    }

    @Override
    public String getTitleInformation() {

        return "";
    }

}

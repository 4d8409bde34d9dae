/*
 * Binds the Harmony application plugin base to ShopItemView rows. It overrides the base hooks for
 * lazily loading a data table model, the context data viewing component, search intelligence, the
 * table, binder and module titles, and the handling of user gestures on an HADataTablePanel.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class InventoryTableHAPlugin extends AbstractHarmonyApplicationPlugin<ShopItemView> {

    @Override
    public AbstractDataManagementTableModel<ShopItemView> lazyLoadDataTableModel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public HAContextDataViewingComponent<ShopItemView> getHAContextDataViewingComponent() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<SearchIntelligence<ShopItemView>> fillSearchIntels(List<SearchIntelligence<ShopItemView>> intels) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getApplicationPluginTableTitle() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getApplicationBinder() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getApplicationModuleTitle() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<ShopItemView> dataTable, TableContextManager<ShopItemView> contextManager, ContextTableModel<ShopItemView> model) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}

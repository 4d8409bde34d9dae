/*
 * Registers the item-category table as an application plugin. lazyLoadDataTableModel builds an
 * ItemCategoriesInventoryTableModel whose rows come from a ListHumanTypeOperation and whose cell
 * presenters come from a SimpleHumanGDPFactory. Two getters supply the table title and the binder
 * string.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;

import java.util.List;

public class ItemCategoriesTableHAPlugin extends AbstractHarmonyApplicationPlugin<GenericItemCategoryViewPresenter> {

    @Override
    public AbstractDataManagementTableModel<GenericItemCategoryViewPresenter> lazyLoadDataTableModel() {

        // The factory is held as a raw type, so nothing checks its element type against the rows
        // the operation returns. The model hands each of those rows to this factory's
        // makePresenter.
        GDPFactory fact = new SimpleHumanGDPFactory();

        // This constructor calls operate() on the operation straight away, so the list is read
        // while the model is built. It also stores the operation in the model.
        return new ItemCategoriesInventoryTableModel<>(fact, (AbstractReadListOperation) new ListHumanTypeOperation());
    }

    @Override
    public HAContextDataViewingComponent<GenericItemCategoryViewPresenter> getHAContextDataViewingComponent() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<SearchIntelligence<GenericItemCategoryViewPresenter>> fillSearchIntels(List<SearchIntelligence<GenericItemCategoryViewPresenter>> intels) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return "Item Categories";
    }

    @Override
    public String getApplicationBinder() {
        return "category-titles";
    }

    @Override
    public String getApplicationModuleTitle() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<GenericItemCategoryViewPresenter> dataTable, TableContextManager<GenericItemCategoryViewPresenter> contextManager, ContextTableModel<GenericItemCategoryViewPresenter> model) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}

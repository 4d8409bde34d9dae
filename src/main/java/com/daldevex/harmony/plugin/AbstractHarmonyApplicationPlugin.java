/*
 * Gives application plugins a base with default behaviour for the plugin, UI-propagation and
 * page-selection callbacks, so a subclass supplies only its table model, its context viewing
 * component and its search intelligences. Most callbacks are empty or return empty or pass-through
 * values. The final methods fix how the propagation id, context panel and permission check are
 * derived from the subclass's application binder and runtime class. Two pieces of state are kept:
 * the background process viewer handed in through setBackgroundProcessViewer and a
 * loading-complete flag, each returned unchanged by its getter.
 */
package com.daldevex.harmony.plugin;

import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.operations.search.SearchIntelligenceRegistry;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.HarmonySecurityManager;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.dialogs.NoDialogUIAction;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.paging.PageParams;
import com.daldevex.salespoint.gui.desktop.components.paging.PageSelectionListener;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HAStringDataRenderingTablePanel;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;

public abstract class AbstractHarmonyApplicationPlugin<T> implements HarmonyApplicationPlugin<T>,UIPropagationListener<T>,PageSelectionListener {
    private HABackgroundProcessPanel backProcessViewer;
    private boolean loadingComplete;


    @Override
    public HADataTablePanel<T> createDataViewTable() {
        // A new panel is built on every call, so callers that need one shared table must hold on
        // to the result.
        return new HAStringDataRenderingTablePanel<>();
    }
    @Override
    public final String getPropagationId(){
        // Final, so the propagation id always equals the application binder and a subclass cannot
        // give them different values.
        return getApplicationBinder();
    }

    @Override
    public void onInventorySortOption(InventorySortKey itemplate) {}

    @Override
    public void init(HAGenericViewControl viewControl) {}

    @Override
    public void onUIEventPropagated(T elementId, UIPropagationMode mode) {}


    @Override
    public abstract AbstractDataManagementTableModel<T> lazyLoadDataTableModel() ;

    @Override
    public void onPageSelected(PageParams pageParam, Boolean allItems, int viewSize) {}

    @Override
    public CountingDataOperation getResultCounter() {
        // No counter by default; callers receive null unless a subclass overrides this.
        return null;
    }

    @Override
    public PageSelectionListener getPageSelectionListener() {
        // The plugin is its own page listener, so page events reach onPageSelected, which does
        // nothing unless overridden.
        return this;
    }


    @Override
    public void onTableModelUpdated(TableModelEvent e){}

    @Override
    public String getPluginAbout(){
        return L.say("Please for more help and assistance contact us at info@pos-vendor.example or Consult product documentation at http://www.pos-vendor.example/", new String[]{""});
    }

    @Override
    public boolean isLoadingComplete() {
        return loadingComplete;
    }

    @Override
    public void setLoadingComplete(boolean loadingComplete) {
        this.loadingComplete = loadingComplete;
    }

    public void viewForm(DataViewingComponent datav) {
        // A new interaction manager is created per call; nothing is kept between views.
        NiceDialogInteractionManager ops=new NiceDialogInteractionManager();
        ops.viewDataBeforeContinue(datav);
    }

    public void viewForm(DataViewingComponent datav,int width,int height) {
        NiceDialogInteractionManager ops=new NiceDialogInteractionManager();
        // Same as the overload above but forwards the requested width and height.
        ops.viewDataBeforeContinue(datav,width, height);
    }



    @Override
    public int getPrefferedDivderWidth() {
        // Zero is the default preferred divider width; subclasses override to request a size.
        return 0;
    }

    public HABackgroundProcessPanel getBackProcessViewer() {
        return backProcessViewer;
    }

    @Override
    public void setBackgroundProcessViewer(HABackgroundProcessPanel backProcessViewer) {
        this.backProcessViewer = backProcessViewer;
    }

    @Override
    public final HAContextDataViewingComponent<T> loadContextViewPanel(TableContextManager<T> contextManager, AbstractDataManagementTableModel<T> model) {
        // The context manager and model are ignored; the panel is whatever the subclass returns,
        // whether newly built or shared.
        HAContextDataViewingComponent<T> sumPanel=getHAContextDataViewingComponent();
        return sumPanel ;
    }

    @Override
    public final boolean isUserPermitted(UserKeys user,LINT license){
        HarmonySecurityManager hsec=new HarmonySecurityManager();
        // getClass() passes the concrete subclass, not this abstract class, so permissions are
        // checked per plugin class together with its binder.
        HarmonySecurityManager.PermitIssue pi= hsec.isUserPermitted(getApplicationBinder(),getClass(), user,license);
        // Only USER_OK grants access; every other PermitIssue value yields false.
        return pi== HarmonySecurityManager.PermitIssue.USER_OK;
    }

    public abstract HAContextDataViewingComponent<T> getHAContextDataViewingComponent();

    @Override
    public void updateContextViewPanel(HAGenericViewControl viewControl, AbstractDataManagementTableModel<T> model, TableContextManager<T> contextManager, HAContextDataViewingComponent<T> contextViewPanel, List<T> newDataSet, Map<String, Object> flags) {
        // The context manager and flags are not used; the panel gets the view control, model and
        // new data set.
        contextViewPanel.setContextTableModel(viewControl,model,newDataSet);
    }

    @Override
    public void updateContextViewPanelOnSelection(HAGenericViewControl viewControl, AbstractDataManagementTableModel<T> model, TableContextManager<T> contextManager, HAContextDataViewingComponent<T> contextViewPanel, T selected, Map<String, Object> flags) {
        // Only the view control and the selected element reach the panel on selection.
        contextViewPanel.setContextData(viewControl,selected);
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> gOptions, HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<T> contextManager, AbstractDataManagementTableModel<T> model, HADataTablePanel<T> dataTable) {
        // The incoming map is returned as the same instance, unchanged, so by default the plugin
        // adds no global menu options.
        return gOptions ;
    }

    @Override
    public List<HAContextMenuInfo<T>> loadContextMenuInfo(T selected, HAContextDataViewingComponent<T> dataViewer, TableContextManager<T> contextManager, AbstractDataManagementTableModel<T> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        // A fresh mutable list is returned each call, so a caller may add to it without affecting
        // later calls.
        List<HAContextMenuInfo<T>> options=new ArrayList<>();
        return options;
    }


    @Override
    public HAExtendedUIPluginAction<T> loadDoubleClickedOperation(T selected, HAContextDataViewingComponent<T> dataViewer, TableContextManager<T> contextManager, AbstractDataManagementTableModel<T> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        // The double-click action is an anonymous no-dialog action whose performAction does
        // nothing; a new one is built per call.
        HAExtendedUIPluginAction<T> doubleClick=new NoDialogUIAction<T>() {
            @Override
            public void performAction(NiceDialogInteractionManager<T> ops) {}
        };
        return doubleClick;
    }

    @Override
    public List<HAContextMenuInfo<T>> loadBlockedItemsContextMenuInfo(T selected, List<T> selectedItems, HAContextDataViewingComponent<T> dataViewer, TableContextManager<T> contextManager, AbstractDataManagementTableModel<T> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        // A fresh empty list per call, as in loadContextMenuInfo, so no blocked-item menu entries
        // exist by default.
        List<HAContextMenuInfo<T>> options=new ArrayList<>();
        return options;
    }

    @Override
    public void onPluginViewLoaded(UIPanelManager mainControl) {}

    @Override
    public SearchIntelligenceRegistry loadSearchSystem() {
        // The registry key is the concrete class's fully qualified name in upper case, for example
        // a.b.MyPlugin becomes A.B.MYPLUGIN.
        SearchIntelligenceRegistry intel = SearchIntelligenceRegistry.loadI(getClass().getName().toUpperCase());
        // The subclass receives a new empty list and may fill and return it, return another list,
        // or return null.
        List<SearchIntelligence<T>> intels = fillSearchIntels(new ArrayList<>());
        // A null list leaves the registry as loaded, without adding anything.
        if (intels == null) return intel;
        for (SearchIntelligence<T> searchIntelligence : intels) {
            intel.addIntelligence(searchIntelligence);
        }
        return intel;
    }
    /**
     * The list handed in starts empty; whatever is returned is added to the plugin's search
     * registry, one intelligence at a time in list order.
     */
    public abstract List<SearchIntelligence<T>> fillSearchIntels(List<SearchIntelligence<T>> haSearchIntelligences);




}

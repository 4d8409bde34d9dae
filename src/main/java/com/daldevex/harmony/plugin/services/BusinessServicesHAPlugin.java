/*
 * Plugs the business services list into the Harmony desktop framework. It supplies the table
 * model, drill-down viewer, search helper, titles, per-row context menu actions, a double-click
 * edit dialog, a global "Options" menu and heading text for user gestures. The services list is
 * loaded once, when the plugin object is built. It is handed to the table model the first time the
 * framework asks for that model. Row actions get the selected service, and some also get the table
 * model; global actions work on the model's whole list or fetch all services again. Nested actions
 * upload one or all services to the cloud store through the sync connector, or run a download
 * process.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopIncomeAccountWrapper;
import com.daldevex.harmony.salespoint.services.ShopServicesCreationPanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.inventory.services.ListAllServicesOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY})
public class BusinessServicesHAPlugin extends AbstractHarmonyApplicationPlugin<ShopServices> implements UIPropagationListener<ShopServices>{
    // The field initializer runs the list operation once per plugin instance, at construction; the
    // table model below starts from this snapshot.
    private List<ShopServices> serviceList = new ListAllServicesOperation().operate();
    // Built lazily on the first call to lazyLoadDataTableModel and reused after that.
    private ShopServicesAccountModel imodel;
    // Returned as the table title, and restored as the table heading for any gesture the switch
    // below does not name.
    private String applicationTitle = L.say("Business Services Record",new String[]{""});

    @Override
    public AbstractDataManagementTableModel<ShopServices> lazyLoadDataTableModel() {
        // The null check keeps one model per plugin, so repeated calls return the same instance
        // that the actions below are given.
        if(imodel == null){
            imodel = new ShopServicesAccountModel(serviceList);
        }
        return imodel;
    }

    @Override
    public HAContextDataViewingComponent<ShopServices> getHAContextDataViewingComponent() {
        // A new drill-down panel is made on every call; none is cached.
        return new ServicesDetailsDrillDownPanel();
    }

    @Override
    public List<SearchIntelligence<ShopServices>> fillSearchIntels(List<SearchIntelligence<ShopServices>> intels) {
        // Appends to the caller's list and returns that same list, so entries already in it are
        // kept.
        intels.add(new BusinessServicesSearchIntelligence());
        return intels;
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return this.applicationTitle;
    }
    @Override
    public String getApplicationBinder() {
        return "services-apps";
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("Services List",new String[]{""});
    }
    @Override
    public List<HAContextMenuInfo<ShopServices>> loadContextMenuInfo(ShopServices selected, HAContextDataViewingComponent<ShopServices> dataViewer,
                                                                     TableContextManager<ShopServices> contextManager,
                                                                     AbstractDataManagementTableModel<ShopServices> model,
                                                                     HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {

        // The superclass items come first, and each action below is appended after them, so the
        // menu order follows the order of these adds.
        List<HAContextMenuInfo<ShopServices>> items = super.loadContextMenuInfo(selected, dataViewer, contextManager,model,viewControl,
                backProcessViewer);

        // Only the edit and delete actions get the model along with the selection; the link,
        // convert and compose actions get just the selected service.
        EditSelectedServiceItemAction addupdate = new EditSelectedServiceItemAction(selected, model);
        LinkServiceToProductAction link = new LinkServiceToProductAction(selected);

        items.add(addupdate.asContextMenuInfo());
        items.add(link.asContextMenuInfo());

        ConvertServiceToInventoryEntryAction convert = new ConvertServiceToInventoryEntryAction(selected);
        items.add(convert.asContextMenuInfo());


        AddNewCompositionForServiceAction addcompose = new AddNewCompositionForServiceAction(selected);
        items.add(addcompose.asContextMenuInfo());

        DeleteAllInevntoryItemsConnectedWithServiceAction delAll = new DeleteAllInevntoryItemsConnectedWithServiceAction(selected, model);
        items.add(delAll.asContextMenuInfo());

        // The row menu passes the model and the selected service; the global menu builds this
        // action with a null selection and a true flag.
        PrintBarcodeForServicesAction printForOne = new PrintBarcodeForServicesAction(model, selected);
        items.add(printForOne.asContextMenuInfo());

        // Uploads only the selected service, using the same remote activity as the bulk upload in
        // the global menu.
        HAExtendedUIPluginAction exe2 = new SyncAllServicesWithCloudForOne(selected, "Sync service with cloud...", "cloud32.png");
        items.add(exe2.asContextMenuInfo());

        return items;
    }


    @Override
    public HAExtendedUIPluginAction<ShopServices> loadDoubleClickedOperation(ShopServices selected,
                                                                                HAContextDataViewingComponent<ShopServices> dataViewer,
                                                                                TableContextManager<ShopServices> contextManager,
                                                                                AbstractDataManagementTableModel<ShopServices> model,
                                                                  HAGenericViewControl viewControl,
                                                                                HABackgroundProcessPanel backProcessViewer) {
        // A fresh anonymous action is returned on each double-click, and it captures the selected
        // service from this method's parameter.
        return new HAExtendedUIPluginAction<ShopServices>() {
            @Override
            public void performAction(NiceDialogInteractionManager<ShopServices> ops) {
                ShopServicesCreationPanel cpanel = new ShopServicesCreationPanel();
                // Loads the selected service into the creation panel through its own double-click
                // handler, passing zero for both numeric arguments. The panel is then switched to
                // dialog form.
                cpanel.onItemDoubleClicked(selected, 0, 0);
                cpanel.setDialogForm(true);
                // Shows the panel in a 740 by 660 dialog, behind authentication for the
                // MANAGER_can_update_services key, which is the key the annotated service actions
                // list.
                ShopServices ss = ops.authenticateBeforeInputContinue(" be able to create finished item for services","MANAGER_can_update_services",
                        cpanel, 740, 660, true);
            }
        };
    }



    @Override
    public Map<HAGroupActionMenuKey,List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
            Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> gOptions, HABackgroundProcessPanel backProcessViewer,
            HAGenericViewControl viewControl, TableContextManager<ShopServices> contextManager,
            AbstractDataManagementTableModel<ShopServices> model, HADataTablePanel<ShopServices> dataTable) {

        // Starts from the superclass map and adds one "Options" group; put replaces any existing
        // entry with an equal key.
        Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> options = super.loadGlobalMenuOptionsInfo(gOptions,
                backProcessViewer,viewControl,contextManager,model,dataTable);

        HAGroupActionMenuKey key1 = new HAGroupActionMenuKey("Options", "services32.png");
        List<HAExtendedUIPluginAction> key1List = new ArrayList<>();

        CreateNewServiceItemAction addNew = new CreateNewServiceItemAction(model);
        key1List.add(addNew);

        // Takes the model's data list as it is when the menu is built, and converts every service
        // in it.
        ConvertServiceToInventoryEntryAction convert1 = new ConvertServiceToInventoryEntryAction(model.getDataList());
        key1List.add(convert1);

        // No selection and a true flag, so this print action is not tied to one row.
        PrintBarcodeForServicesAction printCode = new PrintBarcodeForServicesAction(model,null,true);
        key1List.add(printCode);

        HAExtendedUIPluginAction exe2 = new SyncAllServicesWithCloud("Upload service items to your cloud account...", "cloud32.png");
        key1List.add(exe2);

        HAExtendedUIPluginAction exe3 = new SyncAllServicesfromCloud("Download service items from cloud account...", "cloud32.png");
        key1List.add(exe3);


        options.put(key1,key1List);
        return options;
    }

    @Override
    public void onUIEventPropagated(ShopServices elementId, UIPropagationMode mode) {

    }



    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<ShopServices> dataTable,
                                            TableContextManager<ShopServices> contextManager,
                                            ContextTableModel<ShopServices> model) {
        // Picks the heading text from the gesture type; SEARCH_GESTURE and DATE_SEARCH_GESTURE
        // append the gesture description to a fixed prefix.
        switch (gesture) {
            case SEARCH_GESTURE:
                // The description is appended with no separator after "Entries".
                dataTable.getHeadingLabel().setText("List of Business Services Entries"+gesture.getGestureDesc()+"");
                break;
            case DATE_SEARCH_GESTURE:
                dataTable.getHeadingLabel().setText("List of Business Services Created Btw "+gesture.getGestureDesc()+"");
            break;

            case ITEM_SELECTION_GESTURE:
                // For item selection, the description is cast to ShopServices; a description of
                // any other type throws ClassCastException here.
                ShopServices service = (ShopServices)gesture.getGestureDesc();
                dataTable.getHeadingLabel().setText("Selected "+service.getServiceName()+"");
                break;
            default:

                // Every other gesture resets the heading to the plugin's table title.
                dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());
                break;
        }
    }


    // Bulk upload action. It is marked long running in its constructor, unlike the single-service
    // variant.
    private static class SyncAllServicesWithCloud extends HAExtendedUIPluginAction{

        public SyncAllServicesWithCloud(String name, String iconRes) {
            super(name, iconRes);
            this.setLongRunningProcess(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {


           // The connector and license id are read from UIContext when the action runs; the
           // license id is the store id in each wrapper and in the pack.
           HarmonySyncAPIConnector webService = UIContext.get().getApiConnect();
           String storeId = UIContext.get().getLicenseId();

           // Fetches all services again, because this static nested class cannot read the plugin's
           // serviceList field.
           List<ShopServices> iaccounts = new ListAllServicesOperation().operate();
           ServicesSyncWithOnlineServicePlug.ShopIncomeAccountPack dp = new ServicesSyncWithOnlineServicePlug.ShopIncomeAccountPack();
           List<ShopIncomeAccountWrapper> servicesList = new ArrayList<>();
            for (ShopServices service : iaccounts) {
                ShopIncomeAccountWrapper wrapper = new ShopIncomeAccountWrapper(service,storeId);
                servicesList.add(wrapper);
            }
            dp.servicesList = servicesList;
            dp.storeId = storeId;
            // Sends the pack under the activity name "setStoreServices".
            SpikeResponseMap response = webService.invokeJsonObjectActivity("setStoreServices", dp);
            System.out.println("Services Data upload:" + response);
            // A failed upload shows a failure message. The response is also printed to the
            // console.
            if (response.isSuccess()) {
                ops.notifyBeforeClosing(L.say("Successfully uploaded",new String[]{""}));
            } else {
                ops.notifyBeforeClosing(L.say("Upload failed",new String[]{""}));
            }


        }
      }

    // The same upload as the bulk action, limited to the one service given to the constructor.
    private static class SyncAllServicesWithCloudForOne extends HAExtendedUIPluginAction{

        private ShopServices serviceToSync;

        public SyncAllServicesWithCloudForOne(ShopServices service, String name, String iconRes) {
            super(name, iconRes);
            serviceToSync = service;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {


            HarmonySyncAPIConnector webService = UIContext.get().getApiConnect();
            String storeId = UIContext.get().getLicenseId();

            // Putting the one service in a list lets it use the same wrapper loop and pack as the
            // bulk upload.
            List<ShopServices> iaccounts = new ArrayList<>();
            iaccounts.add(serviceToSync);
            ServicesSyncWithOnlineServicePlug.ShopIncomeAccountPack dp = new ServicesSyncWithOnlineServicePlug.ShopIncomeAccountPack();
            List<ShopIncomeAccountWrapper> servicesList = new ArrayList<>();
            for(ShopServices service: iaccounts){
                ShopIncomeAccountWrapper wrapper = new ShopIncomeAccountWrapper(service,storeId);
                servicesList.add(wrapper);
            }
            dp.servicesList = servicesList;
            dp.storeId = storeId;
            System.out.println("Services Data:" + dp);
            SpikeResponseMap response = webService.invokeJsonObjectActivity("setStoreServices", dp);
            System.out.println("Services Data upload:" + response);
            if (response.isSuccess()) {
                ops.notifyBeforeClosing(L.say("Successfully uploaded",new String[]{""}));
            } else {
                ops.notifyBeforeClosing(L.say("Upload failed",new String[]{""}));
            }
        }
    }


    // Download action; its annotation adds the MANAGER_can_update_services key to the three role
    // keys.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY}, roleKeys = "MANAGER_can_update_services")
    private static class SyncAllServicesfromCloud extends HAExtendedUIPluginAction{

        public SyncAllServicesfromCloud(String name, String iconRes) {
            super(name, iconRes);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // The whole download is left to ServicesSyncWithOnlineServicePlug, run through
            // runProcessAndClose with a false flag.
            ops.runProcessAndClose(new ServicesSyncWithOnlineServicePlug(),false);

        }
    }
}

/*
 * Lists reserved stock bookings waiting for store checkout and lets the user either confirm them
 * for the outgoing step or cancel. The constructor creates one
 * ListReservedAuditBeanForDateOperation and hands it to a StockBookingManagementTableModel, which
 * runs it at once, so rows are loaded as soon as the plugin exists. The framework then asks the
 * plugin for that model, a details panel, a search intelligence, a context menu, heading text for
 * each gesture and the global menu groups. The checkout and cancel actions in the global menu set
 * the enclosing panel's cancelled flag and hide its parent window. The panel then returns the
 * model's rows through getListOfAuditItems.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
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
import com.daldevex.harmony.plugin.audit.actions.DisplayAuditDetailsAction;
import com.daldevex.harmony.plugin.audit.actions.StockBookingManagementDateSearchAction;
import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.outgoing.ListReservedAuditBeanForDateOperation;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@UIRole(roleName = {KeyType.SALES_KEY,KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"INVENTORY_can_audit_stock"})
public class StockBookingManagementHATablePlugin extends AbstractHarmonyApplicationPlugin<AuditBean> {

    // Panel whose cancelled flag and parent window the two checkout menu actions drive; it is
    // passed in by that panel's own constructor.
    private StockBookingManagementPanel enclosingPanel;
    private ShopItemView view;
    private boolean familyOfItems;
    // Created once in the constructor and shared with the model, so getOperation returns the same
    // instance the table was loaded from.
    private AbstractDateBasedAuditReportOperation operation;

     // Built once, and lazyLoadDataTableModel returns this same instance every time, so
     // getListOfAuditItems and the checkout check read the rows the table shows.
     private StockBookingManagementTableModel model;

    public StockBookingManagementHATablePlugin(StockBookingManagementPanel enclosingPanel) {
        this.enclosingPanel = enclosingPanel;
        // The model's constructor calls operate() on this operation straight away, so the reserved
        // audits are fetched here, before any date search is made.
        operation = new ListReservedAuditBeanForDateOperation();
         model = new StockBookingManagementTableModel(operation);
    }

    public AbstractDateBasedAuditReportOperation getOperation() {
        return operation;
    }

    public ShopItemView getView() {
        return view;
    }

    public boolean isFamilyOfItems() {
        return familyOfItems;
    }
    @Override
    public String getApplicationModuleTitle() {
        return L.say("Reserved Stock Checkout Manager", "");
    }

      @Override
    public AbstractDataManagementTableModel<AuditBean> lazyLoadDataTableModel() {
          return model;
    }
    // getAudits returns a new ArrayList, so a caller that changes the returned list does not
    // change the table rows.
    public List<AuditBean> getListOfAuditItems() {
      return model.getAudits();
    }

    @Override
    public HAContextDataViewingComponent<AuditBean> getHAContextDataViewingComponent(){
        // A new details panel is built on each call; no instance is cached.
        return new StockBookingDetailsContextPanel();
    }

     // One search intelligence instance is reused by every call to fillSearchIntels.
     private StockReductionAuditSearchSearchIntelligence search = new StockReductionAuditSearchSearchIntelligence(true);
     @Override
    public List<SearchIntelligence<AuditBean>> fillSearchIntels(List<SearchIntelligence<AuditBean>> intels) {
         // Appends to the caller's list and returns that same list rather than a new one.
         intels.add(search);
        return intels;
    }
       @Override
    public HAExtendedUIPluginAction loadDoubleClickedOperation(AuditBean selected, HAContextDataViewingComponent<AuditBean> dataViewer,
            TableContextManager<AuditBean> contextManager, AbstractDataManagementTableModel<AuditBean> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        return super.loadDoubleClickedOperation(selected, dataViewer, contextManager, model, viewControl, backProcessViewer);
    }
    @Override
    public List<HAContextMenuInfo<AuditBean>> loadContextMenuInfo(AuditBean selected, HAContextDataViewingComponent<AuditBean> dataViewer,
            TableContextManager<AuditBean> contextManager, AbstractDataManagementTableModel<AuditBean> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer){
        List<HAContextMenuInfo<AuditBean>> contextList = new ArrayList<HAContextMenuInfo<AuditBean>>();
         // The single context menu entry opens the details of the right-clicked bean, bound to
         // AuditTypes.BOOKED_ONLINE.
         DisplayAuditDetailsAction dd = new DisplayAuditDetailsAction(selected,AuditTypes.BOOKED_ONLINE);
         contextList.add(new HAContextMenuInfo("Show Details Of Audit", dd));
        return contextList;
    }
    @Override
    public String getApplicationPluginTableTitle() {
       return "List of Reserved Stock Waiting To Be Checkedout Fully From Store";
    }

    @Override
    public String getApplicationBinder() {
        return "binder-stockreservedpoint";
    }

     @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<AuditBean> dataTable, TableContextManager<AuditBean> contextManager,  ContextTableModel<AuditBean> model) {
        // Each gesture only rewrites the table's heading label; rows are not touched here.
        switch(gesture) {
            case SEARCH_GESTURE :
                dataTable.getHeadingLabel().setText(L.say("List Of Bookings That Are Returned From Search Query: ",gesture.getGestureDesc()));
                break;
            // A date search leaves the heading as it is.
            case DATE_SEARCH_GESTURE :
                break;
            case ITEM_BLOCKING_SELECTION_GESTURE :
                dataTable.getHeadingLabel().setText(L.say("Selected Bookings", ""));
                break;
            case ITEM_SELECTION_GESTURE :
                // For a single selection the gesture description carries the selected AuditBean
                // itself, so it is cast back before use.
                AuditBean abean = (AuditBean)gesture.getGestureDesc();
                SalesPack sp = abean.loadExitObject();
                // Placeholders #1, #2 and #3 line up in order with the item description, barcode
                // and booking reference, the last being the delegate id of the bean's exit
                // SalesPack.
                dataTable.getHeadingLabel().setText(L.say("Selected Item #1 With Label Code #2 And Bookings Reference #3", abean.getItemDescription(), abean.getBarcode(), sp.getDelegateId()));
                break;
            default :
                // Any other gesture restores the plain table title.
                dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());
        }
    }

     @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey,
            List<HAExtendedUIPluginAction>> loadGlobal, HABackgroundProcessPanel backProcessViewer,
            HAGenericViewControl viewControl, TableContextManager<AuditBean> contextManager, AbstractDataManagementTableModel<AuditBean> model,
            final HADataTablePanel<AuditBean> dataTable) {
        // The CheckOut group holds, in this order, the confirm action and then the cancel action.
        List<HAExtendedUIPluginAction> checkOutOptions = new LinkedList<HAExtendedUIPluginAction>();
         HAExtendedUIPluginAction checkOutAction = new HAExtendedUIPluginAction(L.say("Move Items To Outgoing", ""), "ok32.png") {
              @Override
             public void performAction(NiceDialogInteractionManager ops) {
                    // Casts the method's model parameter, so this only works when the framework
                    // passes back this plugin's own StockBookingManagementTableModel; any other
                    // type throws ClassCastException.
                    StockBookingManagementTableModel stModel = (StockBookingManagementTableModel)model;
                    // Checkout goes ahead only when every row shares one booking reference; an
                    // empty table has zero references and so gets the warning below.
                    if(stModel.isBookingReferenceSame()) {
                        // The flag is set before the window is hidden, so it is already false when
                        // the dialog closes.
                        enclosingPanel.setCancelled(false);
                        enclosingPanel.getParentUI().setVisible(false);
                    } else {
                        // The window stays open and the user is asked to search by the customer's
                        // exact booking reference.
                        ops.notifyBeforeContinue(L.sayInHTML("The Items In This List Are Not Within The Same Booking Reference, Pls Search Using The Exact Booking Reference Provided By Customer", ""));
                    }
              }
         };
         HAExtendedUIPluginAction cancelCheckOut = new HAExtendedUIPluginAction(L.say("Cancel Process & Close Window", ""), "cancel32.png") {
             @Override
             public void performAction(NiceDialogInteractionManager ops) {
                // Marks the run as cancelled before hiding the window, mirroring the order used by
                // the checkout action.
                enclosingPanel.setCancelled(true);
                enclosingPanel.getParentUI().setVisible(false);
             }
         };
         checkOutOptions.add(checkOutAction);
         checkOutOptions.add(cancelCheckOut);
         // The date search action is given the table model so that it works on the same rows that
         // are shown.
         StockBookingManagementDateSearchAction dateSeachACtion = new StockBookingManagementDateSearchAction(model);
         List<HAExtendedUIPluginAction> searchOptions = new LinkedList<HAExtendedUIPluginAction>();
         searchOptions.add(dateSeachACtion);
        // Both groups go into the caller's map; put replaces any group already stored under an
        // equal key.
        loadGlobal.put(new HAGroupActionMenuKey("CheckOut", "cart1_32.png"), checkOutOptions);
        loadGlobal.put(new HAGroupActionMenuKey("Query", "time32.png"), searchOptions);
        return loadGlobal;
    }
}

/*
 * Shows audit records of stock leaving inventory in a table, and picks its read operation in the
 * constructor according to what it was built from: a destination store, an item or item family, a
 * sale, or an audit type alone. Each constructor wraps that operation in an
 * ItemAuditBeanTableModel in OUT mode, which the framework later takes from
 * lazyLoadDataTableModel. The accType field then decides the titles, the double-click action, the
 * context menu entries, the search intelligence and the heading text. The global menu actions
 * share the same operation object with the model: the status query changes it in place and hands
 * it back to the model.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.orders.JobProcessingStatus;
import com.daldevex.harmony.data.orders.ListAllPendingOrdersAuditBeanOperation;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.audit.actions.DateBasedOperationQueryAction;
import com.daldevex.harmony.plugin.audit.actions.DisplayAuditDetailsAction;
import com.daldevex.harmony.plugin.audit.actions.ReportLostItemAsFoundAction;
import com.daldevex.harmony.plugin.audit.actions.ReturnOutgoingItemToStockAction;
import com.daldevex.harmony.plugin.audit.actions.ReturnReservedStockToStockAction;
import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.outgoing.ListAllOutgoingAuditForItemByParentOperation;
import com.daldevex.salespoint.audit.outgoing.ListAllOutgoingAuditForItemForStatusOperation;
import com.daldevex.salespoint.audit.outgoing.ListAuditBeanForOutgoingBetweenDateOperation;
import com.daldevex.salespoint.audit.outgoing.ListAuditBeanOutgoingForSalesOperation;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListWithDateChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockAuditFlowPanel;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Lists the inventory, admin and manager role names and the stock-audit role key declared for this
 * plugin.
 */
@UIRole(roleName = {KeyType.INVENTORY_KEY,KeyType.ADMIN_KEY,KeyType.MANAGER_KEY}, roleKeys = {"INVENTORY_can_audit_stock"})
public class ShopStockReductionAuditTablePlugin extends AbstractHarmonyApplicationPlugin<AuditBean> {

	// Audit category being listed. The store and sales constructors fix it to DELEGATED and SOLD.
	// setAccType only replaces this field; the operation and model keep the type they were built
	// with.
	private AuditTypes accType;
	
	// Non-null only when an item constructor gets a view; then the table title switches to that
	// item's track record.
	private ShopItemView stockItem;
	
	// Assigned only when a view is given, so it stays false for the type-only, store and sales
	// constructors.
	private boolean familyOfItems;
	// Shared with the model, the date query action and the status query action. Changing it
	// through setProcStatus therefore affects every holder.
	private AbstractDateBasedAuditReportOperation operation;
	// Built once per constructor and never replaced, so getListOfAuditItems and
	// lazyLoadDataTableModel always see the same instance.
	private ItemAuditBeanTableModel model;
	// Non-null only through the ShopConnection constructor. It changes the titles and suppresses
	// the Store menu group, so a store view cannot open another store picker.
	private ShopConnection store;
	
	// No item is given, so the three-way choice below falls through to the pending-orders or dated
	// operation based on accType alone.
	public ShopStockReductionAuditTablePlugin(AuditTypes accType) {
		this(accType,null,false);
	}
	
	public AbstractDateBasedAuditReportOperation getOperation() {
		return operation;
	}

	public ShopItemView getStockItem() {
		return stockItem;
	}

	public boolean isFamilyOfItems() {
		return familyOfItems;
	}

	public ItemAuditBeanTableModel getModel() {
		return model;
	}



	@Override
	public String getApplicationModuleTitle() {
		// A store view takes precedence over the type-based title.
		if(store != null){
			return L.say("#1, #2 Store Audit", store.getShopName(),store.getShopAddress());						
		}
		return L.say("#1 Audit Management", accType.getDisplayInfo());
	}



	public void setAccType(AuditTypes accType) {
		this.accType = accType;
	}

	// Lists today's DELEGATED postings for one store's push id. The store must be non-null because
	// getStorePushId is called on it directly.
	public ShopStockReductionAuditTablePlugin(ShopConnection store) {
		this.store = store;
		this.accType = AuditTypes.DELEGATED;
		operation = new ListAuditBeanForOutgoingBetweenDateOperation.ListAuditBeanForOutgoingForDateForStoreOperation(new Date(),accType,store.getStorePushId());
		model = new ItemAuditBeanTableModel(operation, AuditMode.OUT, accType,store);

	}
	
	// Chooses the operation by precedence: an item view wins, then ON_DEPOSIT, then a dated list
	// for today. For example, ON_DEPOSIT with a null view gives the pending-orders operation, but
	// ON_DEPOSIT with a view gives an item operation.
	public ShopStockReductionAuditTablePlugin(AuditTypes accType,ShopItemView view,boolean familyOfItems) {
		this.accType = accType;
		this.stockItem = view;
		
		if(view != null){
			this.familyOfItems = familyOfItems;
			// A family selects audits by the item's parent; otherwise audits for the item itself
			// are listed for the given type.
			if(familyOfItems){
				operation = new ListAllOutgoingAuditForItemByParentOperation(view,accType);
			}
			else{
				operation = new ListAllOutgoingAuditForItemForStatusOperation(view,accType);							
			}
		}
		else if(accType == AuditTypes.ON_DEPOSIT){
			operation = new ListAllPendingOrdersAuditBeanOperation();			
		}
		else{
			operation = new ListAuditBeanForOutgoingBetweenDateOperation.ListAuditBeanForOutgoingForDateOperation(new Date(),accType);			
		}
		
		model = new ItemAuditBeanTableModel(operation, AuditMode.OUT, accType);

	}	
	
	
	// Lists the outgoing audits belonging to one sale. The type is fixed to SOLD and stockItem
	// stays null, so the title uses the generic wording.
	public ShopStockReductionAuditTablePlugin(Sales sales) {
		this.accType = AuditTypes.SOLD;
		operation = new ListAuditBeanOutgoingForSalesOperation.ListAuditBeanOutgoingForSalesByDateOperation(sales);
		model = new ItemAuditBeanTableModel(operation, AuditMode.OUT, accType);
	}

	// Views a single item, never its family.
	public ShopStockReductionAuditTablePlugin(AuditTypes accType, ShopItemView view) {
		this(accType,view,false);
	}

	@Override
	public AbstractDataManagementTableModel<AuditBean> lazyLoadDataTableModel() {

		return model;
	}
	
	public List<AuditBean> getListOfAuditItems(){
		return model.getAudits();
	}

	public AuditTypes getAccType() {
		return accType;
	}

	@Override
	public HAContextDataViewingComponent<AuditBean> getHAContextDataViewingComponent() {

		// A new info panel is created on every call, configured with the current accType.
		return new StockAuditContextInfoPanel(accType);
	}

	@Override
	public List<SearchIntelligence<AuditBean>> fillSearchIntels(List<SearchIntelligence<AuditBean>> intels) {
		// Appends to the caller's list and returns that same list rather than a copy.
		intels.add(new StockReductionAuditSearchSearchIntelligence(accType));
		return intels;
	}

	@Override
	public HAExtendedUIPluginAction loadDoubleClickedOperation(final AuditBean selected,
			HAContextDataViewingComponent<AuditBean> dataViewer, TableContextManager<AuditBean> contextManager,
			AbstractDataManagementTableModel<AuditBean> model, HAGenericViewControl viewControl,
			HABackgroundProcessPanel backProcessViewer) {
		// Only OUT_GOING rows return the item to stock on double-click; every other type opens the
		// details view.
		if(accType == AuditTypes.OUT_GOING){
			return new ReturnOutgoingItemToStockAction(selected);
		}
		return new DisplayAuditDetailsAction(selected,accType);
	}

	@Override
	public List<HAContextMenuInfo<AuditBean>> loadContextMenuInfo(final AuditBean selected, HAContextDataViewingComponent<AuditBean> dataViewer,
			TableContextManager<AuditBean> contextManager, AbstractDataManagementTableModel<AuditBean> model,
			HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {

		// Menu order is fixed: details first, then the type-specific entries, and the change log
		// last.
		List<HAContextMenuInfo<AuditBean>> contextList = new ArrayList<>();
		DisplayAuditDetailsAction dd = new DisplayAuditDetailsAction(selected,accType);
		contextList.add(new HAContextMenuInfo<AuditBean>("Show Details Of Audit", dd));
		
		if(accType == AuditTypes.EXPIRED){
			ReturnReservedStockToStockAction rtItemAction = new ReturnReservedStockToStockAction(selected, model,AuditTypes.RECOVERED_ITEMS);
			contextList.add(new HAContextMenuInfo<AuditBean>("Return Some of Items To Stock", rtItemAction));		
			
			// The extra true argument selects the variant that returns all reserved items at once,
			// unlike the partial return above.
			ReturnReservedStockToStockAction rtAllItemAction = new ReturnReservedStockToStockAction(selected, true, model,AuditTypes.RECOVERED_ITEMS);
			contextList.add(new HAContextMenuInfo<AuditBean>("Return All Items To Store Now", rtAllItemAction));		
		}
		
		if(accType == AuditTypes.MISSING || accType == AuditTypes.STOLEN){
			ReportLostItemAsFoundAction reportAsFound = new ReportLostItemAsFoundAction(model,selected,accType);
			contextList.add(new HAContextMenuInfo<AuditBean>(L.say("Report Item As Recovered", ""), reportAsFound));		
		}
		
		
		// Each of the three entries loads the sale pack linked to the audit row, sets one
		// processing status and persists it. Nothing in these actions reloads the table model.
		if(accType == AuditTypes.ON_DEPOSIT){
			
			HAExtendedUIPluginAction markAsProcessed = new HAExtendedUIPluginAction(L.say("Set as Completed", ""),"tick32.png") {

				@Override
				public void performAction(final NiceDialogInteractionManager ops) {
					
					SalesPack orderPack = selected.loadExitObject();
					orderPack.setProcessingStatus(JobProcessingStatus.COMPLETED);
					new DefaultUpdateDataOperation<SalesPack>(orderPack).operate();
					
				}
			};
			
			contextList.add(markAsProcessed.asContextMenuInfo());
			
			
			HAExtendedUIPluginAction markAsProcessing = new HAExtendedUIPluginAction(L.say("Set as Currently Being Processed", ""),"tick32.png") {

				@Override
				public void performAction(final NiceDialogInteractionManager ops) {
					
					SalesPack orderPack = selected.loadExitObject();
					orderPack.setProcessingStatus(JobProcessingStatus.PROCESSING);
					new DefaultUpdateDataOperation<SalesPack>(orderPack).operate();
				}
			};
			
			contextList.add(markAsProcessing.asContextMenuInfo());
			
			

			HAExtendedUIPluginAction markAsPending = new HAExtendedUIPluginAction(L.say("Set this as Pending", ""),"notification_star32.png") {

				@Override
				public void performAction(final NiceDialogInteractionManager ops) {
					
					SalesPack orderPack = selected.loadExitObject();
					orderPack.setProcessingStatus(JobProcessingStatus.PENDING);
					new DefaultUpdateDataOperation<SalesPack>(orderPack).operate();

				}
			};
			
			contextList.add(markAsPending.asContextMenuInfo());
			
		}
		
		
		

		// Available for every audit type.
		HAExtendedUIPluginAction auditTrail = new HAExtendedUIPluginAction("Inventory Change Log...","audit32.png") {

			@Override
			public void performAction(final NiceDialogInteractionManager ops) {
				ShopItemView item = selected.loadItemView();
				StockAuditFlowPanel flow = new StockAuditFlowPanel();
				// The flow covers the item's history from the shop's activation date up to now.
				Date startMonth = UIContext.get().loadShopInfo().getActivationDate();
				flow.configureForItem(item, startMonth, new Date());
				ops.viewDataBeforeContinue(flow, 1100, 700, false);				
			}
		};

		contextList.add(auditTrail.asContextMenuInfo());
		
		return contextList;
	}

	@Override
	public String getApplicationPluginTableTitle() {
		// Title precedence matches the constructors: item first, then store, then the generic
		// form. For example, EXPIRED with neither item nor store gives "List of" plus the
		// capitalized type name plus "Removed From Stock".
		if(getStockItem() != null){		
			return L.say("List of Track Record of #1 #2 Removed From Stock", getStockItem().getItemDescription(),CommonDataUtils.capitalize2(getAccType().getSimpleDisplayName()));
		}
		if(store != null)
		return "List of "+CommonDataUtils.capitalize2(getAccType().getSimpleDisplayName())+" Sent To Destination Point: "+store.getShopName()+", "+store.getShopAddress();
		
		return "List of "+CommonDataUtils.capitalize2(getAccType().getSimpleDisplayName())+" Removed From Stock";
		
	}

	@Override
	public String getApplicationBinder() {
		return "binder-stockincreasetable";
	}
	
	@Override
	public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<AuditBean> dataTable, TableContextManager<AuditBean> contextManager, ContextTableModel<AuditBean> model) {

		// Rewrites the table heading after each user gesture; most cases combine the capitalized
		// type name with the gesture description or a row count.
		switch (gesture) {

		case SEARCH_GESTURE:
			dataTable.getHeadingLabel().setText("List of "+CommonDataUtils.capitalize2(accType.getSimpleDisplayName()) + " Postings "+gesture.getGestureDesc()+"");
			break;
			
		case DATE_SEARCH_GESTURE:
			dataTable.getHeadingLabel().setText("List of "+CommonDataUtils.capitalize2(accType.getSimpleDisplayName()) + " Postings  Btw "+gesture.getGestureDesc()+"");
			break;

		case ITEM_BLOCKING_SELECTION_GESTURE:
			// The count is the number of grouped rows held by the context manager, not the model's
			// row count.
			dataTable.getHeadingLabel().setText("Blocking of "+CommonDataUtils.capitalize2(accType.getSimpleDisplayName()) + " Postings Today: Total Blocked Row: " + contextManager.getGroupedItemsRows().size());
			break;
	
		case ITEM_SELECTION_CLEARED:
			dataTable.getHeadingLabel().setText("List of "+CommonDataUtils.capitalize2(accType.getSimpleDisplayName()) + " Postings Today: Total Rows: " + model.getRowCount());
			break;

		case ITEM_SELECTION_GESTURE:
			// For this gesture the description carries the selected AuditBean itself, so it is
			// cast and used to fill the item, quantity and time placeholders.
			AuditBean bean = (AuditBean) gesture.getGestureDesc();
			String info = "Selected #1, #2 was removed from Stock on #3";
			dataTable.getHeadingLabel().setText(L.say(info, bean.getItemDescription(), bean.getQuantity(),bean.getAuditTime()));
			break;
			
		default:
			// Any other gesture resets the heading to the plugin table title.
			dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());
			break;

		}
	}



	@Override
	public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
			Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal,
			HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl,
			TableContextManager<AuditBean> contextManager, AbstractDataManagementTableModel<AuditBean> model,
			HADataTablePanel<AuditBean> dataTable) {


		// Collects the actions for the Query group, which is added for every audit type.
		List<HAExtendedUIPluginAction> globalOptions = new LinkedList<>();
		
		// The destination picker appears only for the top-level DELEGATED list; the per-store
		// plugin it opens has store set, so it never offers the picker again.
		if(accType == AuditTypes.DELEGATED && store == null){
			
			List<HAExtendedUIPluginAction> delegateOPtions = new LinkedList<>();
			
			loadGlobal.put(new HAGroupActionMenuKey("Store", "home32.png"), delegateOPtions );
			
			HAExtendedUIPluginAction pickStore = new HAExtendedUIPluginAction("Choose A Destination Point...","supplier32.png") {
				
				@SuppressWarnings({ "unchecked", "rawtypes" })
				@Override
				public void performAction(final NiceDialogInteractionManager ops) {
					SimpleJListChoiceInputPanel<ShopConnection> choosePoint = new SimpleJListChoiceInputPanel<>();
					choosePoint.setQuestion("Please Select A Destination Branch Point...");
					ListShopConnectionOperation.ListShopConnectionForBranchOperation branches = new ListShopConnectionOperation.ListShopConnectionForBranchOperation();
					choosePoint.setModels((List) branches.operate());
					// A null result means no branch was chosen, and nothing opens.
					ShopConnection conn = (ShopConnection) ops.takeInputBeforeContinue(choosePoint, 400,443);
					if(conn != null){
						conn.getStorePushId();
						// Opens a nested plugin, built with the store constructor, for the chosen
						// branch inside a dialog.
						ShopStockReductionAuditTablePlugin storeDelPlug = new ShopStockReductionAuditTablePlugin(conn);
						HAGenericApplicationViewComponent appViewer = new HAGenericApplicationViewComponent<>();
						appViewer.configurePlugin(storeDelPlug);
						ops.viewDataBeforeContinue(appViewer, 1100, 700, false);										
					}
				

				}
			};
			
			delegateOPtions.add(pickStore);
		}
		

		// The date query works on the same operation instance the model reads from.
		DateBasedOperationQueryAction dateAction = new DateBasedOperationQueryAction((DateBasedQueryOperation)operation, model);

		globalOptions.add(dateAction);
		
		// Lets the user pick a JobProcessingStatus from a list and reloads the current operation's
		// rows for that status.
		HAExtendedUIPluginAction queryBy =  new HAExtendedUIPluginAction(L.say("Query By Status", ""),"order32.png") {
			
			@SuppressWarnings({"rawtypes", "unchecked" })
			@Override
			public void performAction(final NiceDialogInteractionManager ops) {
				SimpleJListWithDateChoiceInputPanel sListForm = new SimpleJListWithDateChoiceInputPanel();
				sListForm.setModels(JobProcessingStatus.values());
				JobProcessingStatus status  = (JobProcessingStatus)ops.takeInputBeforeContinue(sListForm, 500, 360);
				if(status != null){
					// re-run the current operation filtered by the chosen status
					operation.setProcStatus(status);
					model.setOperation((AbstractReadListOperation<AuditBean>)operation);						
				}
				
			}
		};
		
		globalOptions.add(queryBy);
		
		// The Query group is stored under a new key in the caller's map, and that same map is
		// returned.
		loadGlobal.put(new HAGroupActionMenuKey("Query", "time32.png"), globalOptions );
		
		return loadGlobal;
	}

}

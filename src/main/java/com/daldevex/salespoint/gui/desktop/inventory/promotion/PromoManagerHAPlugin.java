/*
 * Plugs promotion coupon management into the desktop plugin framework by supplying the table
 * model, the summary panel, a search intelligence, titles, a binder key, context-menu actions and
 * global menu groups. The table model and the summary panel are each built on their own new
 * promotion selection operation. Context-menu actions are built for each selection from a freshly
 * loaded copy of the selected promotion. The timeline and delete actions persist their change
 * first and only on success reload the shared table model on the Swing event thread. User gestures
 * only rewrite the heading text of the data table.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.date.DateDimension;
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
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.inventory.promo.PromoOperationManager;

import ha.lang.L;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

@UIRole(roleName = {KeyType.ACCOUNTS_KEY,KeyType.ADMIN_KEY, KeyType.MANAGER_KEY})
public class PromoManagerHAPlugin extends AbstractHarmonyApplicationPlugin<Promotion>{

	public PromoManagerHAPlugin(){
	}

	@Override
	public AbstractDataManagementTableModel<Promotion> lazyLoadDataTableModel() {
		// A new model and a new selection operation are created on every call.
		return new PromotionSystemTableModel(new PromoOperationManager.PromoSelectionOperation());
	}

	public void setImodel(PromotionSystemTableModel imodel) {
	}

	@Override
	public HAContextDataViewingComponent<Promotion> getHAContextDataViewingComponent() {
		return new PromoInfoSummaryPanel(new PromoOperationManager.PromoSelectionOperation());
	}

	@Override
	public List<SearchIntelligence<Promotion>> fillSearchIntels(
			List<SearchIntelligence<Promotion>> intels) {
		// Appends to the caller's list and returns that same list, so search intelligences added
		// earlier by the caller are kept.
		intels.add(new PromoOperationManager.PromoSearchIntelligence());
		return intels;
	}

	@Override
	public String getApplicationPluginTableTitle() {
		return L.say("Promotion Coupons Management", new String[]{""});
	}

	@Override
	public List<HAContextMenuInfo<Promotion>> loadContextMenuInfo(final Promotion selected, HAContextDataViewingComponent<Promotion> dataViewer,
			TableContextManager<Promotion> contextManager, AbstractDataManagementTableModel<Promotion> model,
			HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
		
		// Starts from the menus the base class supplies and appends this plugin's entries after
		// them, in the order added here.
		List<HAContextMenuInfo<Promotion>> menus = super.loadContextMenuInfo(selected,dataViewer,contextManager,model,viewControl,backProcessViewer);
		// Reloads the promotion by its id so every action below works on the stored record rather
		// than the table's row object. A null selection fails here at getId().
		Promotion p = new DefaultLoadByIdentityOperation<Promotion>(selected.getId(), Promotion.class).operate();	
		menus.add(new DeactivatePromotionAction(p,contextManager,model).asContextMenuInfo());
		menus.add(new ActivatePromotionAction(p,contextManager,model).asContextMenuInfo());
		menus.add(new DeleteCouponTimelineAction(p,contextManager,model).asContextMenuInfo());
		menus.add(new AdjustCouponTimelineAction(p,contextManager,model).asContextMenuInfo());
		
		// The barcode image action is added twice, once with TRUE and once with FALSE, which gives
		// two separate menu entries for the same promotion.
		CreateCouponBarcodeImagesAction print = new CreateCouponBarcodeImagesAction(p,Boolean.TRUE);
		menus.add(print.asContextMenuInfo());
		CreateCouponBarcodeImagesAction print2 = new CreateCouponBarcodeImagesAction(p,Boolean.FALSE);
		menus.add(print2.asContextMenuInfo());
		return menus;
	}

	@Override
	public String getApplicationModuleTitle() {
		return L.say("Promotion Coupons Management", new String[]{""});
	}

	@Override
	public String getApplicationBinder() {
		return "binder-promotions";
	}

	
	// Asks the user for a new date range and writes it to the promotion's start and end dates.
	@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys={"MANAGER_can_give_special_discount"})
	public class AdjustCouponTimelineAction extends HAExtendedUIPluginAction {
		
		private Promotion actionData;
		private TableContextManager<Promotion> contextManager;
		private AbstractDataManagementTableModel<Promotion> model;		

		public AdjustCouponTimelineAction(Promotion actionData,TableContextManager<Promotion> contextManager, AbstractDataManagementTableModel<Promotion> model) {
			super(L.say("Adjust Coupon Timeline",new String[]{""}),actionData);
			this.actionData  = actionData;
			this.contextManager = contextManager;
			this.model = model;
		}


		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			DateRangeInputSelectionForm form = new DateRangeInputSelectionForm();
			// The form's input comes back as a plain object and is cast to a date range. A null
			// result means no range was chosen, and the promotion is left untouched.
			DateDimension dateDime = (DateDimension) ops.takeInputBeforeContinue(form, 350, 350);
			if(dateDime != null){
				Date start = dateDime.getStartDate();
				Date end = dateDime.getEndDate();
				// The dates are set on the same promotion instance the action holds, so that
				// object carries the new range even when the update below reports failure.
				actionData.setStartDate(start);
				actionData.setEndDate(end);
				// The table is reloaded only when the update returns true. On false, the table
				// keeps showing the old dates.
				boolean ok = new DefaultUpdateDataOperation<Promotion>(actionData).operate();
				if(ok){
					// The model is reloaded on the Swing event thread so the table shows the saved
					// dates and status.
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							model.reloadModel();
							model.fireTableDataChanged();
						}
					});
				}
			}
		}
		
	}
	
	// Deletes the selected coupon through the promotion operation manager and removes it from the
	// table.
	@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys={"MANAGER_can_give_special_discount"})
	public class DeleteCouponTimelineAction extends HAExtendedUIPluginAction {
		
		private Promotion actionData;
		private TableContextManager<Promotion> contextManager;
		private AbstractDataManagementTableModel<Promotion> model;

		public DeleteCouponTimelineAction(Promotion actionData, TableContextManager<Promotion> contextManager,
				AbstractDataManagementTableModel<Promotion> model) {
			super(L.say("Delete This Coupon Code",new String[]{""}),actionData);
			this.actionData  = actionData;
			this.contextManager = contextManager;
			this.model = model;
		}
		
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// The table is changed only when the delete operation returns true, so a failed delete
			// leaves the row in place.
			boolean ok = new PromoOperationManager.DeletePromo(actionData).operate();
			if(ok){
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						// The entry is removed from the model before the reload and the change
						// event, all on the Swing event thread.
						model.deleteEntry(actionData);
						model.reloadModel();
						model.fireTableDataChanged();
					}
				});
			}
		}
		
	}

	// Sets the table heading from the gesture type. Both selection gestures cast the gesture
	// description to a Promotion, so any other description type throws a ClassCastException.
	@Override
	public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<Promotion> dataTable, TableContextManager<Promotion> contextManager, ContextTableModel<Promotion> model) {
		Global.log(this, gesture);
		switch (gesture) {
		case SEARCH_GESTURE:
			// The gesture description is appended as text to a fixed English prefix, without going
			// through L.say.
			dataTable.getHeadingLabel().setText("List of Promo Entries Based on The Query of Transactions " + gesture.getGestureDesc());
			break;
		case DATE_SEARCH_GESTURE:
			dataTable.getHeadingLabel().setText("List of Promo Entries Btw " + gesture.getGestureDesc());
			break;
		case ITEM_BLOCKING_SELECTION_GESTURE:
			dataTable.getHeadingLabel().setText(L.say("Selected: #1",  new String[]{((Promotion)gesture.getGestureDesc()).getPromotionName()}));
			break;
		case ITEM_SELECTION_GESTURE:
			dataTable.getHeadingLabel().setText(L.say("Selected: #1", new String[]{((Promotion)gesture.getGestureDesc()).getPromotionName()}));
			break;
		default:
			// Any other gesture resets the heading to the plugin's table title.
			dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());
			break;
		}	
	}
	

	@Override
	public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(final Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal,
			HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<Promotion> contextManager, AbstractDataManagementTableModel<Promotion> model,
			HADataTablePanel<Promotion> dataTable) {
		
		// globalOptions is never filled, so the Query group added below is registered with an
		// empty action list.
		List<HAExtendedUIPluginAction> globalOptions = new LinkedList<HAExtendedUIPluginAction>();
		List<HAExtendedUIPluginAction> actionOptions = new LinkedList<HAExtendedUIPluginAction>();
		// The create action gets the table model so it can work with the rows shown in the table.
		actionOptions.add(new CreateSalesPromotionAction(model));
		loadGlobal.put(new HAGroupActionMenuKey("Create Discount Coupons...", "coupon16.png"), actionOptions);

		loadGlobal.put(new HAGroupActionMenuKey("Query","time32.png"), globalOptions);
		// Returns the map that was passed in, now holding both added groups.
		return loadGlobal;
		}



	
}

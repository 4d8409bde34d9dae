/*
 * Supplier account view built on the shared account-table plugin, fixed to the supplier account
 * type. Its menu setup first takes the superclass's option map, then adds an Actions group holding
 * a pay-supplier action bound to the table model. If that map already has a Query group, it
 * appends an action that asks the user to pick a supplier and then points the model at that
 * supplier's account entries.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.accounts.actions.PaySupplierExpenseAction;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopSupplierAccountPlugin extends ShopAccountTablePlugin {
  
	
	public ShopSupplierAccountPlugin() {
		super(ShopAccountType.SUPPLIER_ACCOUNT);
		
	}

	@Override
    public String getApplicationBinder() {
      return "supplier-module";
    }

   @Override
    public String getApplicationModuleTitle() {
        return L.say("Supplier Order And Payment Table", "");
    }
    @Override
    public String getApplicationPluginTableTitle() {
        // Same text as the module title.
        return L.say("Supplier Order And Payment Table", "");
    }

   
    
    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal, HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<ShopAccountChart> contextManager, AbstractDataManagementTableModel<ShopAccountChart> model, HADataTablePanel<ShopAccountChart> dataTable) {
    	// Starts from the superclass's map, so its groups stay and the additions below go into the
    	// same map it returned.
    	Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> options=super.loadGlobalMenuOptionsInfo(loadGlobal, backProcessViewer, viewControl, contextManager, model, dataTable);
    	
    	PaySupplierExpenseAction paySupplier=new PaySupplierExpenseAction(model);
        List<HAExtendedUIPluginAction> actions=new ArrayList<HAExtendedUIPluginAction>();
        actions.add(paySupplier);
        // Putting under an equal key replaces any list the superclass stored for it.
        options.put(new HAGroupActionMenuKey("Actions...", "supplier32.png"), actions);
        
        // add query
        
        List<HAExtendedUIPluginAction> qoptions=options.get(new HAGroupActionMenuKey("Query", "time32.png"));
        
        // The Query list is found through a freshly built key, so it is found only if the map
        // holds an equal key; without one, no supplier query is added.
        if(qoptions!=null){ 
        	// new options
        	HAExtendedUIPluginAction loadSupplierAction =new HAExtendedUIPluginAction(L.say("List Records For Supplier...", ""),"supplier32.png"){

				@Override
				public void performAction(NiceDialogInteractionManager ops) {
					// Suppliers are loaded fresh from ListSupplierOperation each time the action
					// runs.
					SimpleJListChoiceInputPanel<Supplier> supForm = new SimpleJListChoiceInputPanel<>();
				        ListSupplierOperation listSuppliers=new ListSupplierOperation();
				        // The operation's result is a supplier list. Any other element
				        // type fails when the list is rendered or chosen from.
				        supForm.setModels(listSuppliers.operate());
				        supForm.setQuestion(L.say("Please Choose A Supplier You Want To Pay...", ""));
				        supForm.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<Supplier>() {

				            @Override
				            public String renderItem(Supplier value) {
				                // Each choice shows the business name in bold, then email and
				                // mobile on a second line.
				                return "<b>" + value.getBusinessName() + "</b><br/>Email: " + value.getSalesOrderEmail()
				                        + ", Mobile: " + value.getSalesOrderMobileLine();
				            }
				        });
				        
				        
				        // A null result leaves the model's current operation in place; otherwise
				        // the model switches to the chosen supplier's entries.
				        Supplier supplier = (Supplier) ops.takeInputBeforeContinue(supForm, 400, 469);
				        if (supplier != null) {
				               model.setOperation((AbstractReadListOperation) new AccountsManager.ListAllEntriesForSupplierAccount(supplier));
				        }
				}
        		
        	};
        	// Adds to the list object held in the map, so the Query group shows the new entry
        	// without another put.
        	qoptions.add(loadSupplierAction);
        	
        }
    	
    	return options;
    }
    

}

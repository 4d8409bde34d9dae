/*
 * Searches for other customers that share the given customer's GSM numbers once the user confirms
 * a warning, and gathers the matches into a local list. The GSM value is split as a
 * comma-separated string and each piece is looked up separately, so the same customer can be found
 * more than once.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.operations.customer.SearchCustomerOperation;
import com.daldevex.salespoint.operations.customer.SimpleCustomer;

import java.util.ArrayList;
import java.util.List;

public final class MergeSimilarCustomerAccountsAction extends HAExtendedUIPluginAction{
	private SimpleCustomer c;
	public MergeSimilarCustomerAccountsAction(SimpleCustomer c){
		this.c= c;
	}
	public void performAction(NiceDialogInteractionManager ops) {
		//local list of similars.
		boolean ok = ops.warnBeforeContinue("<html>This Process Will Scan The Customer Database And Will Track Other Customers That Are Tagged By This Same GSM, Continue?</html>");
		if (ok){
			
			String gsmNumber = c.getGsm();
			List<SimpleCustomer> foundOnes = new ArrayList<SimpleCustomer>();
			if (gsmNumber!=null){
				List<String> pieces = CommonDataUtils.commaStringAsList(gsmNumber);
				
				for (String string : pieces) {
					List<SimpleCustomer> similar = (List) new SearchCustomerOperation.SearchCustomerByGSMOperation(string).operate();
					foundOnes.addAll(similar);
				}
			}
			// Takes one equal entry of the selected customer out of the matches and appends it at
			// the end with a prefixed name; setName also renames the object held by this action.
			foundOnes.remove(c);
			c.setName("Selected One: "+c.getName());
			foundOnes.add(c);
		}
		
		ops.complete();
		 
	}

	

}

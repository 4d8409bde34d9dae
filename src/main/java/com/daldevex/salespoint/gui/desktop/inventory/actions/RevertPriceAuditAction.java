/*
 * Admin-only action, also requiring a full licence, that rolls an item's price back to an earlier
 * recorded state. After a yes/no confirmation it loads the selected row's UnitPrice, lists that
 * price's audit records and lets the user pick one in a list dialog. It then runs
 * RevertPriceForItemOperation with the chosen audit, the item and the user who executed the
 * action. Success is reported with the audit's change time, while a cancelled pick or a failed
 * revert ends without a message.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.inventory.ListPriceAuditsForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

@UIRole(requiresFullLicense = true ,roleName = KeyType.ADMIN_KEY)
public class RevertPriceAuditAction extends HAExtendedUIPluginAction {

	private TableContextManager<ShopItemView> control;

	public RevertPriceAuditAction(TableContextManager<ShopItemView> control) {
		super(L.say("Revert Price From Audit",""));
		this.control = control;
	}

	public void performAction(NiceDialogInteractionManager ops) {
		Boolean ok = ops.askBeforeContinue(
				L.say("This Feature Allows You Choose An Earlier Date To Revert Price To, Are You Sure",""),
				L.say("Yes", ""), 
				L.say("No", ""));
		if (ok) {			
			ShopItemView selectedItem = control.getPresentObject();
			UnitPrice price = selectedItem.loadUnitPriceObject();
			// The raw-list cast takes the operation's result as UnitPriceAudit records, each
			// offered as one choice in the list panel.
			List<UnitPriceAudit> priceAudits = (List) new ListPriceAuditsForItemOperation(
					price).operate();
			SimpleJListChoiceInputPanel<UnitPriceAudit> sectionInput = new SimpleJListChoiceInputPanel<UnitPriceAudit>();
			sectionInput.setModels(priceAudits	);
			sectionInput.setQuestion(L.say("Please Choose A Date From Below To Revert Price To",""));
			// Shown in a 500 by 600 dialog; null means the user picked nothing, and the revert is
			// skipped.
			UnitPriceAudit chosenAudit = (UnitPriceAudit) ops.takeInputBeforeContinue(sectionInput, 500, 600);
			if (chosenAudit != null) {
				ListPriceAuditsForItemOperation.RevertPriceForItemOperation revertOp = new ListPriceAuditsForItemOperation.RevertPriceForItemOperation(
						chosenAudit, selectedItem,this.getActionExecutedBy());
				boolean reverted = revertOp.operate();
				if (reverted) {
					// The chosen audit's change time is passed as the message argument.
					ops.notifyBeforeContinue(L.say("Price Reverted To #1",
							new Object[]{chosenAudit.getChangeTime()}));
				}				
			}			
		}		
	}
}

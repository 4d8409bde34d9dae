/*
 * Lets the user write an email to a chosen customer in a form dialog. Unless the form is
 * cancelled, the message is packed with the licensed account's email as sender and a subject that
 * names the account. It is then handed to a separate messaging event for sending.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.spike.messaging.EmailPack;
import com.daldevex.harmony.spike.messaging.SendEmailMessagePlug;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.EmailFormPanel;

public final class SendEmailToCustomerAction extends HAExtendedUIPluginAction {
	private Customer selected;
	
	public SendEmailToCustomerAction( Customer outlookCust) {
		this.selected = outlookCust;
	}

	/**
	 * @see com.daldevex.harmony.actions.HAExtendedUIPluginAction#performAction(com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager)
	 */
	public void performAction(NiceDialogInteractionManager ops) {
		ops.putMessage("a moment..");
		EmailFormPanel form = new EmailFormPanel(selected);
		ops.viewDataBeforeContinue(form,496,300);
		// Cancelling ends the interaction and sends nothing.
		if (form.isCancelled()){
			ops.complete();
			return;
		}
		EmailPack pack = new EmailPack();
		LINT lic = UIContext.get().getLicense();
		pack.setSender(lic.getAccountEmail());
		pack.setSubject("Message From "+lic.getAccountName());
		pack.setDestination(form.getEmailDestination());
		
		// A trailing separator line is added to the typed body. Sending happens in the started
		// event, not in this method.
		pack.setMessage(form.getEmailBody().toString()+"---\n");
		UIContext.get().startEvent(new SendEmailMessagePlug(pack));
		ops.complete();
	}


}

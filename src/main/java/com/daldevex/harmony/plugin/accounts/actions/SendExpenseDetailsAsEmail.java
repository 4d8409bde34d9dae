/*
 * Builds an HTML table from the expense rows that the related table model currently holds, and
 * emails it to an address the user types in. The base ConvertTableToHtmlAction fills the table by
 * calling getHeadingItem and getRowItems, then passes the finished markup to concludeOperation as
 * a StringBuilder. The five heading cells and the five cells added to each row are in the same
 * order. A column added in one method must be added at the same position in the other.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.email.AbstractEmailOperation;
import com.daldevex.email.MailBean;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.basic.ConvertTableToHtmlAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNormalInputField;

import java.util.List;

public final class SendExpenseDetailsAsEmail extends ConvertTableToHtmlAction<ShopExpense> {

	public SendExpenseDetailsAsEmail(ContextTableModel<ShopExpense> relatedModel) {
		super(relatedModel, "Send Report By Mail");

	}

	@Override
	public List<RowItem> getRowItems(List<RowItem> itemsList) {

		// getCurrentItemList gives the rows the model holds now, so the mail matches what is on
		// screen rather than a fresh load. An empty list yields a table with headings only.
		List<ShopExpense> sales = getRelatedModel().getCurrentItemList();
		for (ShopExpense shopExpense : sales) {
			RowItem item = createRow();
			// Both timestamps use day, month, four-digit year, then 24-hour time with seconds.
			item.addDateItem(shopExpense.getExpenseTime(), "dd/MM/yyyy HH:mm:ss");
			item.addDateItem(shopExpense.getPostedDate(), "dd/MM/yyyy HH:mm:ss");
			item.addStringItem(shopExpense.getPosterInfo());
			// The false flag is passed unchanged to addCashItem.
			item.addCashItem(shopExpense.getAmount(), false);
			item.addStringItem(shopExpense.getClassOfExpense());
			itemsList.add(item);
		}
		return itemsList;
	}

	@Override
	public HeadingItem getHeadingItem(HeadingItem hitem) {

		hitem.addHeadItem("Expense Date");
		hitem.addHeadItem("Posted Date");
		hitem.addHeadItem("Posted By");
		hitem.addHeadItem("Posted Amount");
		hitem.addHeadItem("Expense Class");
		return hitem;
	}

	@Override
	public void concludeOperation(NiceDialogInteractionManager ops, final StringBuilder buffer) {

		final ShopInfo shopInfo = (ShopInfo) UIContext.get().openKey("SHOP_INFO");
		SimpleNormalInputField sim = new SimpleNormalInputField();
		sim.setQuestion("Please Provide The Destination Email Address?:");
		// A null answer is taken as cancellation and ends with a notice instead of a send.
		String emailadd = (String) ops.takeInputBeforeContinue(sim, 401, 200);
		if (emailadd != null) {
			ops.putMessage("Attempting to send email...may take a while for large reports...");
			// The anonymous subclass returns the HTML buffer built by the base action as the
			// message body. The email text is therefore exactly that table, and setHtmlType(true)
			// below marks it as HTML.
			AbstractEmailOperation email = new AbstractEmailOperation(new MailBean()) {

				public StringBuilder createMessage() {
					return buffer;
				}

			};
			email.setEmailAddress(emailadd);
			email.setSubject(UIContext.get().getLicense().getAccountName() + " Sales Report ");
			email.setHtmlType(true);
			// The dialog closes with a notice whether operate reports success or failure.
			boolean success = email.operate();

			if (success) {
				ops.notifyBeforeClosing("Report Successfully Sent");
			} else {
				ops.notifyBeforeClosing("<html>Email Could Not Be Sent Due Internet Connection Problem.<br/>Sending large data could fail often on slow bandwidth. Please try again. You may also Export data and manually attach the file </html>");

			}
		} else {
			ops.notifyBeforeClosing("Email Sending Cancelled");
		}

	}

}

/*
 * Confirms and posts a sales return described by a SalesReturnPacket, then optionally prints
 * return receipts and hands the outcome to the management panel. performAction asks for
 * confirmation, logs the user and approver, and runs PostSalesReturnOperation. On success it asks
 * how many receipts to print and calls printReceipt that many times. printReceipt reloads the sale
 * by cart number and rebuilds the printable item list from its stored packs.
 */
package com.daldevex.harmony.salespoint.returnitems;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.PostSalesReturnOperation;
import com.daldevex.salespoint.operations.sales.SalesReturnPacket;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PostSalesReturnAction extends HAExtendedUIPluginAction {

	private SalesReturnPacket salesReturn;
	private ReturnSalesManagementPanel retmanForm;

	public PostSalesReturnAction(SalesReturnPacket salesReturn,
			ReturnSalesManagementPanel retmanForm) {
		this.salesReturn = salesReturn;
		this.retmanForm = retmanForm;

	}
	
	public void performAction(NiceDialogInteractionManager ops) {

		// Declining ends the action before anything is logged or posted, and disableAfterPost is
		// not reached, so the panel stays editable.
		boolean okRet = ops.askBeforeContinue(L.say(
				"Confirm you want to return this sale?", ""), L.say(
				"Yes, Return Now", ""), L.say("No, Cancel", ""));

		if (!okRet)
			return;

		// The log entry is written before the operation runs, so it is recorded even when posting
		// fails.
		logUserAction(L.say(
				"#1 posted a return approved by #2",
				salesReturn.getCurrentUser().getFullname(),
				salesReturn.getApprovedBy().getFullname()));

		PostSalesReturnOperation pos = new PostSalesReturnOperation(
				salesReturn);
		PostSalesOuput pso = pos.operate();

		if (pso.getSuccess()) {

			Long refunded = pos.getPaymentsRefunded();
			Sales saleret = pos.getEditedSales();
			List<PaymentTrack> tracks = salesReturn.getRefundTracks();

			SimpleNumberInputField inprint = new SimpleNumberInputField();
			inprint.setQuestion(L.say(
					"How many receipts will you like to print out", ""));
			inprint.setInitial("1");

			// A null answer prints nothing. The count is truncated by intValue, so 2.7 prints two
			// copies, and zero or a negative number prints none.
			Double number = (Double) ops.takeInputBeforeContinue(inprint, 300,
					250);

			if (number != null) {

				for (int i = 0; i < number.intValue(); i++) {
					printReceipt(saleret, refunded, tracks);

				}

			}

		}

		// This runs whether posting succeeded or failed, and the panel gets the output to decide
		// how to react.
		retmanForm.disableAfterPost(pso);
	}

	public final void printReceipt(Sales sales, Long cashReturned,
			List<PaymentTrack> tracks) {
		String receiptNo = sales.getCartNumber();
		Map<Long, SalesPackBean> outgoingSalesMap = new LinkedHashMap<Long, SalesPackBean>();
		List<SalesPackBean> listOfOutgoingCartItems = new LinkedList<SalesPackBean>();

		// The passed sale is replaced by a fresh load using its cart number, so the receipt shows
		// stored state; if that load gives null, nothing is printed.
		sales = new LoadSalesByCartNumber(receiptNo).operate();

		if (sales != null) {
			List<SalesPack> packs = new ListSalesPackForSalesOperation(
					sales).operate();
			Long totalReceivedAmount = sales.getTotalAmountPaid();

			// reconstruct the printable salesbean model.{Remember that the items may be totally different, be careful}
			for (SalesPack salesPack : packs) {
				ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(
						salesPack.getId()).operate();
				SalesPackBean bean = new SalesPackBean(item, salesPack);
				// Beans are keyed by item id in a LinkedHashMap. If two packs share an item id,
				// only the later bean is kept, but it stays at the first one's position.
				outgoingSalesMap.put(item.getItemId(), bean);
			}

			listOfOutgoingCartItems.addAll(outgoingSalesMap.values());

			FinalSalesBean fbean = new FinalSalesBean(outgoingSalesMap,
					totalReceivedAmount);
			// here there will be a printing of the goods
			UserKeys staff = UIContext.get().loadCurrentUser();
			PostSalesOuput pos = new PostSalesOuput(fbean);

			// The date and customer come from the return packet rather than the reloaded sale. The
			// payment type is fixed to RETURN.
			ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(
					receiptNo, listOfOutgoingCartItems, pos,
					salesReturn.getReturnDateTime(),
					salesReturn.getCustomer(), tracks);
			receiptJob.setTypeOfPayment("RETURN");
			receiptJob.setStaff(staff);
			receiptJob.printReceiptOnce();
		}
	}
}

/*
 * Declares what a sales processor reports: its outcome and reference, the feedback, purchased
 * lines and payment tracks, and the action behind it, along with a verification step and a hook
 * for the refund strategy used on change.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.SalesPostFeedback;

import java.util.List;

public interface ISalesObjectProcessor {

	public boolean isSuccess();
	public String getTransactionObjReference();
	public SalesPostFeedback getPostSalesFeedback();
	public List<SalesPackBean> getPurchasedItemMap();
	public List<PaymentTrack> getPaymentTracks();
	public HAExtendedUIPluginAction<Sales> getAction();
	public boolean verifyTransaction();
	public void setDecisionOnChange(CustomerRefundStrategy decision);
	
}

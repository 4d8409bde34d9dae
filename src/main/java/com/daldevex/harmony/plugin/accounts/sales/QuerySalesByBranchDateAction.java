/*
 * Lets an admin or manager pick one branch and a date range, then loads that branch's sales into
 * the sales account table through the date-based query machinery of its parent action. The branch
 * list comes from the shop connections, and the same panel gives both the chosen branch and the
 * date range. When a branch is picked, a sales query operation for it is set as the action's date
 * operation and the range is returned; otherwise null is returned. The gesture text then describes
 * either a single day or a span between two dates.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.basic.DateBasedQueryAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.accounts.SalesAccountTableModel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListWithDateChoiceInputPanel;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.operations.sales.ListSalesForBranchForDateOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.MANAGER_KEY }, roleKeys={"ADMIN_can_access_sales_reports"},getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class QuerySalesByBranchDateAction extends DateBasedQueryAction {
	// Kept alongside the copy handed to the parent constructor; nothing else in this class reads
	// it.
	private SalesAccountTableModel imodel;

	public QuerySalesByBranchDateAction(SalesAccountTableModel imodel) {
		super(L.say("Query Sales By Branch Store By Date...", ""), imodel, null, false);
		this.imodel = imodel;
	}

	@Override
	public DateDimension getDateDimension(NiceDialogInteractionManager ops) {
		List<ShopConnection> connects = new ListShopConnectionOperation.ListShopConnectionForBranchOperation().operate();
		SimpleJListWithDateChoiceInputPanel jlistdate = new SimpleJListWithDateChoiceInputPanel<ShopConnection>();
		jlistdate.setQuestion(L.say("Please Choose The Branch You Want To Query Their Sales", ""));
		jlistdate.setModels(connects);
		ShopConnection branch = (ShopConnection) ops.takeInputBeforeContinue(jlistdate, 630, 400);
		// The date range is read from the panel whatever the outcome, but it is only returned when
		// a branch was chosen.
		DateDimension dateDim = jlistdate.getDateRange();
		if (branch != null) {
			// The operation is built with the current moment as its date, and the cast is needed
			// because setDateOperation expects a date-based query operation of Sales.
			DateBasedQueryOperation<Sales> staffSales = (DateBasedQueryOperation<Sales>) new ListSalesForBranchForDateOperation(branch, new Date());
			setDateOperation(staffSales);
			return dateDim;
		}
		return null;

	}

	@Override
	public HAGesture getGesture() {
		HAGesture gesture = HAGesture.DATE_SEARCH_GESTURE;
		// Commons Lang isSameDay rejects null dates with an exception, so the start and end dates
		// must already be set by the time the gesture is asked for.
		if (DateUtils.isSameDay(getStartDate(), getEndDate())) {
			gesture.setGestureDesc("Report of Sales Based on The Query of Transactions On "
					+ CommonDateUtils.formatDate(getStartDate()));
		} else {
			gesture.setGestureDesc("Report of Sales Based on The Query of Transactions Btw "
					+ CommonDateUtils.formatDate(getStartDate()) + " And " + CommonDateUtils.formatDate(getEndDate()));
		}
		return gesture;
	}

}

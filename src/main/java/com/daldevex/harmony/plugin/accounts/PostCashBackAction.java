/*
 * Holds three cash actions: the outer cash-back action and two static nested actions. The
 * cash-back action builds a CashBackPostingPanel, marks it for internal processing and registers
 * the PaymentTrack model with it. It shows the panel, then calls init with the executing user.
 * CashReportBackAction opens a cash management panel the same way. OpenCashflowReportByDateGroups
 * asks for a date range and builds a hard-cash-only payment grouping report for it. It shows the
 * report in a table panel.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.audit.PaymentGroupingReportTableModel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;

import ha.lang.L;

import java.awt.Color;
import java.util.Date;

@UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY,
  KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_lodge_pettycash")
public class PostCashBackAction extends HAExtendedUIPluginAction {
  
  // Not passed to super as in the expense actions, so it reaches the panel only through addModel.
  final AbstractDataManagementTableModel<PaymentTrack> model;
  
  public PostCashBackAction(AbstractDataManagementTableModel<PaymentTrack> model) {
    super("Cash Back...", "cashonly24.png");
    this.model = model;
  }
  
  @Override
  public void performAction(NiceDialogInteractionManager ops) {
    UserKeys user = getActionExecutedBy();
    Date date = new Date();
    System.out.println("Attempting to start..." + user);
    CashBackPostingPanel post = new CashBackPostingPanel(user);
    // Set before the panel is shown or initialised, so the flag is already in place when init
    // runs.
    post.setProcessInternal(true);
    post.addModel(model);
    ops.viewDataBeforeContinue(post, 453, 640, false);
    post.init(user);
   
  }
  
   // Stricter than the outer action: only the admin key role, checked against the sales-report
   // access key.
   @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_access_sales_report")
  public static class CashReportBackAction extends HAExtendedUIPluginAction {
  
  public CashReportBackAction() {
    super("Cash drawer...", "cashonly24.png");
  }
  
  @Override
  public void performAction(NiceDialogInteractionManager ops) {
     
    CashManagePanel post = new CashManagePanel();
    ops.viewDataBeforeContinue(post, 453, 640, false);
    // Here the user is read after the panel is handed to the dialog manager, but still before init
    // needs it.
    UserKeys user = getActionExecutedBy();
    System.out.println("Attempting to start..." + user);
    post.init(user);
  }
  
  
}
  
   // Needs the same admin role and sales-report key as the cash drawer action.
   @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_access_sales_report")
  public static class OpenCashflowReportByDateGroups extends HAExtendedUIPluginAction{
  
  public OpenCashflowReportByDateGroups() {
    super("Cash Report...", "cash16.png");
  }
  
  @Override
  public void performAction(NiceDialogInteractionManager ops) {
    DateDimension dd = getDateDimension(ops);
    // getDateDimension may return null, and in that case the action ends without building or
    // showing a report.
    if (dd == null) {
        return;
    }
   System.out.println(dd);
    Date start = dd.getStartDate();
    Date end = dd.getEndDate();
    
    
    
    // The same start and end go to both the operation and the table model, so the rows and the
    // title built from dd cover one range. The first argument is passed as null.
    ListPaymentReportsByGroupsForStaffOperation.HardCashOnly listallpayments = new ListPaymentReportsByGroupsForStaffOperation.HardCashOnly(null,   start,  end);
    PaymentGroupingReportTableModel paymodel = new PaymentGroupingReportTableModel(listallpayments, start,  end);
    
    PlainWhiteEditableTablePanel paymentAggregateSummary = new PlainWhiteEditableTablePanel();
    paymentAggregateSummary.setTableTitle(L.say("Cash flow chart report from #1", dd.toExpressString()));
    paymentAggregateSummary.setFontColor(Color.black);
    paymentAggregateSummary.configureTable(true, false, paymodel);
    // Uses the overload without the trailing boolean that the other dialogs here pass.
    ops.viewDataBeforeContinue(paymentAggregateSummary, 900, 500);
  }
  
  
}

}

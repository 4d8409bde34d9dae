/*
 * Runs one cycle of a background activity plug that first waits until the time from
 * CommonDateUtils.nextFullNminute(10), then handles phone form submissions in two passes. The
 * first pass reads results for unprocessed "EXPENSES" notifications, checks the submitted
 * credentials and turns the form values into shop expenses. The second pass reads feedback form
 * results for invoices sent to mobile and adjusts each invoice's items from the ordered lines.
 * Both passes share the web service and the lodgement bank loaded once per cycle. The cycle ends
 * by updating the status message, refreshing the event plug and marking itself complete.
 */
package com.daldevex.harmony.processplugs.automanager;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.NotificationAlerts;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.events.FormNotificationManager;
import com.daldevex.salespoint.operations.accounts.CreateOfficeExpenseOperation;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.login.OpenShopOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class MobileInvoiceWatchPlug
    extends AbstractSpikeActivityPlug
{

    public MobileInvoiceWatchPlug()
    {
        super( false );
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col)
        throws Exception
    {
        setStarted( true );

        Date nextHour = CommonDateUtils.nextFullNminute( 10 );
        setMessage( "Shop Auto Manager Is Waiting...Till " + nextHour );
        // Nothing below runs until pauseTill returns, so each cycle starts at the computed time.
        pauseTill( nextHour );
        setMessage( "Tracking Mobile Invoices..." );
        FormNotificationManager.ListAllUnProcessedFormsOperation listnotifs =
                new FormNotificationManager.ListAllUnProcessedFormsOperation("EXPENSES");
        List<NotificationAlerts> nas = listnotifs.operate();
        HarmonyWebService web = UIContext.get().getHarmonyService();
        // With an empty bank id the bank stays null, and that null is what each
        // CreateOfficeExpenseOperation below receives.
        String bankLodgementId = HADataBinder.get( "def.pos.check.bankid", "" );
        BankAccount bank = null;
        if ( ! bankLodgementId.isEmpty() )
        {
            bank = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation( bankLodgementId ).operate();
        }

        for ( NotificationAlerts notificationAlerts : nas )
        {
            putMessageInfo( "Notifications", "Checking For Notifications : " + notificationAlerts.getId() );
            Global.log( this, "Accessing Form: " + notificationAlerts.getItemBatchId() );
            SpikeResponseMap resp = web.getResultsForForm( notificationAlerts.getItemBatchId() );
            List<String> results = resp.getDynamicFormResults();
            // With no results, the notification is left untouched and keeps its unprocessed state.
            if ( results == null )
            {
                continue;
            }
            // Form results carry the submitter's credentials, so only the count is logged
            Global.log( this, "Expense Results: " + results.size() );
            if ( !results.isEmpty() )
            {
                Global.log( this, "Expense Results Received" );
                // Only the first form result is used; it is stored and saved as triggered before
                // any parsing, so the raw submission is kept even if expense creation later
                // throws.
                notificationAlerts.setNotificationMsg( results.get( 0 ) );
                notificationAlerts.setTriggered( true );
                
                new DefaultUpdateDataOperation( notificationAlerts ).operate();
                Map<String,String>  mappings = MadexParserUtils.stringToHashTable( results.get( 0 ) );
                GeneralExpenseOperations.ListAllRegularExpenseAccountsOperation listAccs = new GeneralExpenseOperations.ListAllRegularExpenseAccountsOperation();
                List<ShopExpenseAccount> accs = listAccs.operate();
                // A missing "itype" defaults to CASH; in the account loop any other value,
                // compared case-insensitively, selects BANK.
                String itype = mappings.get( "itype" );
                if ( itype == null )
                {
                    itype = "CASH";
                }
                String passwordValue = mappings.get( "b" );
                String usernameValue = mappings.get( "c" );
                // The submitted username and password open a shop session; a null key means the
                // credentials were rejected and no expense is created.
                UserKeys key = new OpenShopOperation( usernameValue, passwordValue ).operate();


                if ( key != null )
                {
                    // ok is combined with a short-circuiting &&, so after the first failed
                    // createExpense the remaining expenses in this submission are not attempted at
                    // all.
                    Boolean ok = true;
                    // With no regular expense accounts, every form key except "itype" and the
                    // credentials "b" and "c" becomes its own expense class. Each value must parse
                    // as a long, because this loop has no catch.
                    if ( accs.isEmpty() )
                    {
                        List<String> mapKeysForOtherExpList = new ArrayList<String>( mappings.keySet() );
                        for (String string : mapKeysForOtherExpList) {
                            if(string.equalsIgnoreCase("itype") || string.equals("b") || string.equals("c")){
                                continue;
                            }
                            String expenseName;
                            String key1Value;
                            Long expValue;
                            expenseName = string;
                            key1Value = mappings.get( string );
                            // Form amounts are whole numbers multiplied by 100, e.g. a value "25"
                            // is stored as 2500.
                            expValue = Long.parseLong( key1Value ) * 100;
                            ShopExpense expense = new ShopExpense();
                            expense.setExpenseTime(notificationAlerts.getDueTime());
                            expense.setAmount(expValue);
                            expense.setClassOfExpense(expenseName);
                            expense.setPosterInfo(key.getFullname());
                            expense.setDescription("Amount Spend On " + expenseName);
                            // In this branch every expense is petty cash on PETTY_CASH_ACCOUNT,
                            // whatever "itype" says.
                            expense.setExpIssueType(ShopExpense.ExpenseIssueType.PETTY_CASH);
                            CreateOfficeExpenseOperation createExpense = new CreateOfficeExpenseOperation(ShopAccountType.PETTY_CASH_ACCOUNT, expense, UIContext.get().loadCurrentUser(), bank, key);
                            ok = ok && createExpense.operate();


                        }
                    }  else {
                        for (ShopExpenseAccount shopExpenseAccount : accs) {
                            try {
                                String key1;
                                String expenseName;
                                String key1Value;
                                Long expValue;
                                // Each regular account is matched to a form field named "a" plus
                                // its id, e.g. account id 7 reads "a7".
                                key1 = "a" + shopExpenseAccount.getId();
                                expenseName = shopExpenseAccount.getAccountName();
                                key1Value = mappings.get(key1);
                                // A missing or non-numeric field makes parseLong throw; the catch
                                // logs it and skips only that account, leaving ok unchanged.
                                expValue = Long.parseLong(key1Value) * 100;
                                ShopExpense expense = new ShopExpense();
                                expense.setExpenseTime(notificationAlerts.getDueTime());
                                expense.setAmount(expValue);
                                expense.setClassOfExpense(expenseName);
                                expense.setPosterInfo(key.getFullname());
                                expense.setDescription("Amount Spend On " + expenseName);
                                if (itype.equalsIgnoreCase( "CASH" )) {
                                    expense.setExpIssueType(ShopExpense.ExpenseIssueType.CASH);
                                } else {
                                    expense.setExpIssueType(ShopExpense.ExpenseIssueType.BANK);
                                }
                                // Unlike the petty-cash branch, the account's own credit type
                                // chooses the ledger.
                                CreateOfficeExpenseOperation createExpense = new CreateOfficeExpenseOperation(shopExpenseAccount.getAccountCreditType(), expense, UIContext.get().loadCurrentUser(), bank, key);
                                ok = ok && createExpense.operate();


                            } catch (Exception numberFormatException) {
                                Global.log(this, numberFormatException);
                            }
                        }
                    }

                    // Processed is true only if every attempted expense succeeded.
                    notificationAlerts.setProcessed( ok );

                    new DefaultUpdateDataOperation( notificationAlerts ).operate();
                } else {
                   // The notification was already saved as triggered, but processed is not set, so
                   // the failure shows only in this message.
                   putMessageInfo( "FORM ERROR", "The Last Expense Submission Did Not Submit Due To Wrong Username or Passwords" );

                }
            }
        }

        // Each invoice sent to mobile carries a feedback tag that names the form whose results are
        // read here.
        List<CustomerInvoice> inList = new InvoiceOperations.ListInvoiceSentToMobileOperation().operate();
        for ( CustomerInvoice customerInvoice : inList )
        {
            putMessageInfo( "Notifications On Invoice " + customerInvoice.getId(), "Checking For Notifications : "
                                                                                   + customerInvoice.getId() );
            Global.log( this, "Accessing Form: " + customerInvoice.getMobileFeedbackTag() );
            SpikeResponseMap resp = web.getResultsForForm( customerInvoice.getMobileFeedbackTag() );
            List<String> results = resp.getDynamicFormResults();
            if ( results == null )
            {
                continue;
            }
            Global.log( this, "Results: " + results );

            if ( ! results.isEmpty() )
            {
                // Unlike the expense pass, every result of an invoice form is handled.
                for ( String string : results )
                {
                    Map<String,String> mappings = MadexParserUtils.stringToHashTable( string );
                    Global.log( this, mappings );
                    String resultId = mappings.get( "RESULT_ID" );
                    // The first 12 characters of RESULT_ID name a sales deposit; if that deposit
                    // already exists the result counts as handled and is skipped, so polling the
                    // same results again does not re-adjust the invoice.
                    String orderId = resultId.substring( 0, 12 );
                    SalesDeposit sales = new DepositOperations.LoadDepositSalesByIDOperation( orderId ).operate();
                    if ( sales != null )
                        continue;
                    String countItem = mappings.get( "count" );
                    String mobiile = mappings.get( "d" );
                    String deliveryAddy = mappings.get( "e" );
                    String name = mappings.get( "f" );
                    String state = mappings.get( "state" );
                    Integer fcount = 0;
                    try
                    {
                        // A missing or non-numeric "count" leaves fcount at 0, so no lines are
                        // read and the invoice is not adjusted.
                        fcount = Integer.parseInt( countItem );
                    }
                    catch ( Exception numberFormatException )
                    {
                        Global.log( this, numberFormatException );
                    }
                    Map<Long,SalesPackBean> salesBean = new HashMap<Long,SalesPackBean>();

                    // Line i uses fields "a"+i for item id, "b"+i for the action and "c"+i for
                    // quantity; count 2 reads a0, b0, c0 and a1, b1, c1.
                    for ( int i = 0; i < fcount; i++ )
                    {
                        try
                        {
                            Long itemId = Long.parseLong( mappings.get( "a" + i ) );
                            String order = mappings.get( "b" + i );
                            Double qty = Double.parseDouble( mappings.get( "c" + i ) );
                            // Only lines with a positive quantity and the action "Order" (any
                            // case) are kept; a missing field throws and the catch skips just that
                            // line.
                            if ( qty > 0 && order.equalsIgnoreCase( "Order" ) )
                            {
                                ShopItemView item = new LoadShopItemViewByItemIdOperation( itemId ).operate();
                                if ( item != null )
                                {
                                    SalesPackBean bean = new SalesPackBean( item );
                                    bean.setItem( item, qty );
                                    // Beans are keyed by item id, so when one item appears on
                                    // several lines the later line replaces the earlier one.
                                    salesBean.put( item.getItemId(), bean );
                                }

                            }
                        }
                        catch ( Exception numberFormatException )
                        {
                            Global.log( this, numberFormatException );
                        }
                    }
                    // The invoice is adjusted only when at least one line yielded a known item.
                    if ( ! salesBean.isEmpty() )
                    {
                        List<SalesPackBean> beanList = new ArrayList<SalesPackBean>( salesBean.values() );
                        InvoiceOperations.AdjustInvoiceItemsUnderInvoiceOperation adjust = new InvoiceOperations.AdjustInvoiceItemsUnderInvoiceOperation( customerInvoice, beanList );
                        boolean ok = adjust.operate();
                        Global.log( this, "Adjusted Invoice: " + ok );

                    }

                }
            }
        }
        // The reported time is the one this cycle waited for, not a newly computed next start.
        setMessage( "A Cycle Routine Is Complete, Next Routine is " + nextHour );
        refreshEventPlug();

        // Marking the plug complete is the last step, after both passes and the event refresh.
        setComplete( true );
    }

    @Override
    public ImageIcon getIcon()
    {
        return ImageResources.get().findImageIcon("invoice32.png");
    }
}

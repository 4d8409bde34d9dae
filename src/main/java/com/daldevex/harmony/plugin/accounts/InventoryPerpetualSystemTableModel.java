/*
 * Builds a read-only journal table of eight rows and six columns for one date. refreshObject runs
 * the account sum operations and the stock and sales pack counts for that date and stores each
 * result in a field. getValueAt then turns those stored totals into cell text: titles go in column
 * 2, debits in column 4 and credits in column 5. getStyle gives each cell its style string, and
 * the other getters supply column names, widths, report headings and the logo location. The totals
 * are read only when refreshObject runs, so the table shows the date given to the last call until
 * refreshObject is called again.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.incoming.SumNewStockPackForDateOperation;
import com.daldevex.salespoint.audit.incoming.SumSalesPackForDateOperation;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.io.File;
import java.util.Date;

/**
 * The generic context type is a Date, and every figure in the table depends on the date handed to
 * refreshObject.
 */
public class InventoryPerpetualSystemTableModel extends ContextTableModel<java.util.Date> {

    /**
     * This field holds the date that was queried; row 0 prints it as year/month in column 0 and as
     * the day in column 1.
     */
    private Date date;
    private long totalInventoryDebitBalance;
    private long totalPayableCreditBalance;
    private long totalArrivalOnDate;
    /**
     * Unlike the other totals, this one is a Double; row 7 passes it to L.say as the argument for
     * the #1 placeholder.
     */
    private Double totalSoldOnDate;
    private long totalSalesCredit;
    private long totalReceivableDebit;
    private long totalCostOfGoodsSoldDebit;
    private long totalInventoryCredit;

    /**
     * The constructor calls refreshObject so that every field is filled before the table reads a
     * cell; because refreshObject is final, this call can never reach a subclass override while
     * the object is still being built.
     */
    public InventoryPerpetualSystemTableModel(Date date) {
        refreshObject(date);
    }

    @Override
    public final void refreshObject(Date context) {
        // The field must be set first, because each query below reads the field date; without this
        // line the queries would use the previous date, or null during construction.
        this.date = context;
        // Each operation returns the boxed type expected. A null result unboxed into a long field
        // throws NullPointerException.
        totalInventoryDebitBalance =new AccountsManager.SumDebitForAccountForDateOperation(ShopAccountType.INVENTORY_ACCOUNT, date).operate();
        totalPayableCreditBalance =new AccountsManager.SumCreditForAccountForDateOperation(ShopAccountType.ACCOUNT_PAYABLE, date).operate();
        totalSalesCredit =new AccountsManager.SumCreditForAccountForDateOperation(ShopAccountType.SALES_ACCOUNT, date).operate();
        totalReceivableDebit =new AccountsManager.SumDebitForAccountForDateOperation(ShopAccountType.ACCOUNT_RECEIVABLE, date).operate();
        totalCostOfGoodsSoldDebit =new AccountsManager.SumDebitForAccountForDateOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT, date).operate();
        
        // The arrival count appears only in the heading text of row 2 and never in an amount
        // column.
        totalArrivalOnDate = new SumNewStockPackForDateOperation(date).operate();
        totalSoldOnDate =new SumSalesPackForDateOperation(date).operate();
        
        // Inventory is queried twice: the debit sum is shown in row 0 and this credit sum in row
        // 6.
        totalInventoryCredit = new AccountsManager.SumCreditForAccountForDateOperation(ShopAccountType.INVENTORY_ACCOUNT, date).operate();
    }

    @Override
    public int getRowCount() {
        // The fixed count of 8 matches row cases 0 to 7 in both getValueAt and getStyle; a new
        // journal line needs a change in all three places.
        return 8;
    }

   

    @Override
    public int getColumnCount() {
        // The six columns are the year/month date, the day, the title, the reference, the debit
        // and the credit, as getColumnName labels them.
        return 6;
    }

    /**
     * An outer switch picks the row and an inner switch picks the column; every amount is
     * formatted by CommonMathsUtil, and the reference column 3 is always blank.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        
        switch(rowIndex){
            case 0: // Inventory [debit]
                switch (columnIndex) {
                    case 0:
                        // The date is shown only on the first row, split into year/month here and
                        // the day of the month in column 1; every later row leaves both columns
                        // empty.
                        return CommonDateUtils.formatDateTo(date, "yyyy/MM");
                    case 1:
                        return CommonDateUtils.formatDateTo(date, "dd"); // day
                    case 2:
                        return L.say("Inventory", "");
                    case 3:
                        return "";
                    case 4:
                        // Purchase: Inventory + <-- looked up debit balance
                        return CommonMathsUtil.formatToOrdinaryViewable(totalInventoryDebitBalance);
                    case 5:
                        return "";
                }
            case 1: // Accounts Payable (Owing Suppliers) [credit]
                switch (columnIndex) {
                    case 0:
                        return "";
                    case 1:
                        return "";
                    case 2:
                        return L.say("Account Payable (Owing Suppliers)", "");
                    case 3:
                        return "";
                    case 4:
                        return "";
                    case 5:
                        return CommonMathsUtil.formatToOrdinaryViewable(totalPayableCreditBalance);
                }
            case 2: // Purchase/Arrival of 240 Items [connector][HEADING]
                switch (columnIndex) {
                    case 0:
                        return "";
                    case 1:
                        return "";
                    case 2:
                        // The purchase heading is chosen by the payable credit sum and not by the
                        // arrival count, so a payable credit of 0 shows "No Purchases" even when
                        // totalArrivalOnDate is above zero.
                        if (totalPayableCreditBalance == 0) {
                            return L.say("No Purchases", "");
                        } else {
                            // The arrival count is passed to L.say as the argument for #1; with
                            // 240 arrivals it fills the placeholder of "Purchase/Arrival of #1
                            // Items".
                            return L.say("Purchase/Arrival of #1 Items", totalArrivalOnDate);
                        }
                    case 3:
                        return "";
                    case 4:
                        return "";
                    case 5:
                        return "";
                }
            case 3: // Account Receivable (Owed You By Customers) [debit]
                switch (columnIndex) {
                    case 0:
                        return "";
                    case 1:
                        return "";
                    case 2:
                        return L.say("Account Receivable (Owed You By Customers)", "");
                    case 3:
                        return "";
                    case 4:
                        // Receivable is a debit, so its amount sits in column 4, while sales in
                        // row 4 is a credit and sits in column 5.
                        return CommonMathsUtil.formatToOrdinaryViewable(totalReceivableDebit);
                    case 5:
                        return "";
                }

            case 4: // Sales [credit]
                switch (columnIndex) {
                    case 0:
                        return "";
                    case 1:
                        return "";
                    case 2:
                        return L.say("Sales ", "");
                    case 3:
                        return "";
                    case 4:
                        return "";
                    case 5:
                        return CommonMathsUtil.formatToOrdinaryViewable(totalSalesCredit);
                }
            case 5: // Cost of Goods Sold [debit]
                switch (columnIndex) {
                    case 0:
                        return "";
                    case 1:
                        return "";
                    case 2:
                        return L.say("Cost Of Goods Sold ", "");
                    case 3:
                        return "";
                    case 4:
                        return CommonMathsUtil.formatToOrdinaryViewable(totalCostOfGoodsSoldDebit);
                    case 5:
                        return "";
                }
            case 6: // Inventory [credit]
                switch (columnIndex) {
                    case 0:
                        return "";
                    case 1:
                        return "";
                    case 2:
                        return L.say("Inventory ", "");
                    case 3:
                        return "";
                    case 4:
                        return "";
                    case 5:
                        return CommonMathsUtil.formatToOrdinaryViewable(totalInventoryCredit);
                }
            case 7: // Sale of 5 Items  [HEADING]
                switch (columnIndex) {
                    case 0:
                        return "";
                    case 1:
                        return "";
                    case 2:
                        // As in row 2, the sales heading is chosen by the money total: a sales
                        // credit of 0 gives "No Sales Recorded", whatever totalSoldOnDate holds.
                        if (totalSalesCredit == 0) {
                            return L.say("No Sales Recorded", "");
                        } else {
                            return L.say("Sales of #1 Items", totalSoldOnDate);
                        }
                    case 3:
                        return "";
                    case 4:
                        return "";
                    case 5:
                        return "";
                }
                
            // Any row index outside 0 to 7 yields an empty string.
            default:
                return "";
        }
       
       
    }

    @Override
    public String getStyle(int rowIndex, int columnIndex) {
        
          // Only the title column 2 varies from row to row: rows 0, 3 and 5 are bold, the credit
          // rows 1, 4 and 6 are indented by 10px, and the headings in rows 2 and 7 are bold and
          // indented by 15px; every other column gets plain 5px padding.
          switch(rowIndex){
              
            case 0: // Inventory [debit]
                switch (columnIndex) {
                    
                    case 2:
                        // Inventory [debit] title
                        return "padding:5px;font-weight:bold;";
                    default:
                        return "padding:5px;font-weight:normal;";

                }
            case 1: // Accounts Payable (Owing Suppliers) [credit]
                
                switch (columnIndex) {
                   
                    case 2:
                        // Accounts Payable (Owing Suppliers) [credit]  title
                        return "padding:5px;margin-left:10px;font-weight:normal;";
                    default:
                        return "padding:5px;font-weight:normal;";

                }
            case 2: // Purchase/Arrival of 240 Items [connector][HEADING]
                switch (columnIndex) {
                    
                    case 2:
                        // Purchase/Arrival of 240 Items [connector][HEADING]
                        return "padding:5px;margin-left:15px;font-weight:bold;";
                    default:
                        return "padding:5px;font-weight:normal;";

                }
            case 3: // Account Receivable (Owed You By Customers) [debit]
                
                switch (columnIndex) {
                    case 2:
                        // Account Receivable (Owed You By Customers) [debit]
                        return "padding:5px;font-weight:bold;";
                    default:
                        return "padding:5px;font-weight:normal;";

                }

            case 4: // Sales [credit]
               
                switch (columnIndex) {
                    case 2:
                        // Sales [credit]
                        return "padding:5px;margin-left:10px;font-weight:normal;";
                    default:
                        return "padding:5px;font-weight:normal;";

                }
            case 5: // Cost of Goods Sold [debit]
               
                switch (columnIndex) {
                    case 2:
                        // Cost of Goods Sold [debit]
                        return "padding:5px;font-weight:bold;";
                    default:
                        return "padding:5px;font-weight:normal;";

                }
            case 6: // Inventory [credit]
                
                switch (columnIndex) {
                    case 2:
                        // Inventory [credit]
                        return "padding:5px;margin-left:10px;font-weight:normal;";
                    default:
                        return "padding:5px;font-weight:normal;";
                }
            case 7: // Sale of 5 Items  [HEADING]
                switch (columnIndex) {
                   
                    case 2:
                        // Sale of 5 Items  [HEADING]
                        return "padding:5px;margin-left:15px;font-weight:bold;";
                    default:
                        return "padding:5px;font-weight:normal;";

                }  
        }
        // Row indexes outside 0 to 7 get an empty style string.
        return "";
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Every column is reported as String, since getValueAt returns text, formatted amounts
        // included, and no numbers.
        return String.class;
    }

    /**
     * Each column gets three comma-separated widths; the title column gets the largest set and the
     * reference column the smallest.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "40,80,90";
            case 1:
                return "40,50,60";

            case 2:
                return "200,400,450";
            case 3:
                return "5,10,20";
            case 4:
                return "100,110,200";
            case 5:
                return "100,110,200";
            default:
                return "";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Date";
            case 1:
                // The day column has a blank header, because its only value is the day number
                // shown in row 0.
                return ""; // Day of Month number
            case 2:
                return "Account Titles/Explanation";
            case 3:
                return "References";
            case 4:
                return "Debit";
            case 5:
                return "Credit";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // No cell can be edited; the values are recomputed only through refreshObject.
        return false;
    }

    public String getReportMajorHeading() {
        // Both report headings are read from UIContext on each call, so they follow the store
        // details in effect at that moment.
        return UIContext.get().getStoreName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getStoreAddress();
    }

    @Override
    public String getReportTitle() {
        return L.say("Inventory Journal", "");
    }

    @Override
    public String getEmbedImageCloudURL() {
        // The local logo path is wrapped in a File and returned as a file URI string, which points
        // to a file on disk.
        File f = new File(UIContext.get().getLocalLogoPath());
        return f.toURI().toString();
    }

    @Override
    public String getTableHeadingTitle() {
        // The table heading, the summary, the title and the about text all return the same
        // localized string.
        return L.say("Inventory Journal", ""); 
    }

    @Override
    public String getTableReportSummary() {
        return L.say("Inventory Journal", "");
    }
    
     public String getReportAbout(){
        return  L.say("Inventory Journal", "");
    }
}

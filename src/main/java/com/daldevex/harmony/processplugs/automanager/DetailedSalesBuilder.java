/*
 * Builds an HTML sales report for a date range and can save it to a file under reports/.
 * createReport fetches the sales in the range and appends the header from getHeaderDump. It then
 * adds one block per sale, with a summary row and item rows, and adds each sale's figures to
 * running totals kept in fields. getFooterDump turns those totals, plus an expense sum that
 * createReport also fetches, into a summary table and closes the document, so it relies on
 * createReport having set the fields first. getReportFile calls createReport and writes the result
 * to a file named from the formatted current date.
 */
package com.daldevex.harmony.processplugs.automanager;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.utils.CashUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.outgoing.ListAuditBeanOutgoingForSalesOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.accounts.SumExpensesOperation;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.Date;
import java.util.List;

/**
 * The totals live in fields that createReport sets and getFooterDump reads, so the two must run in
 * that order on the same instance.
 */
public class DetailedSalesBuilder {

    /**
     * Running sum of each sale's aggregate. It is null until createReport first resets it to zero,
     * and every createReport call resets it again.
     */
    private Long totalAggregate;
    /**
     * Running sum of each sale's total discount, reset by createReport.
     */
    private Long totalDiscount;
    /**
     * Running sum of amounts paid across the reported sales.
     */
    private Long totalPaid;
    /**
     * Running sum of outstanding balances across the reported sales.
     */
    private Long totalBalance;
    /**
     * Running sum of VAT. It appears only in the footer, since no sale row has a VAT column.
     */
    private Long totalVAT;
    /**
     * Running sum of the profit fetched per sale, used in all three profit lines of the footer.
     */
    private Long totalProfit;
    /**
     * Start of the range passed to the sales and expense lookups and printed in the header.
     */
    private Date fromDate;
    /**
     * End of the range, used the same way as fromDate.
     */
    private Date toDate;
    /**
     * Set by createReport from the expense operation and subtracted from profit in the footer.
     */
    private Long expensesDuringPeriod;

    /**
     * Stores the range as given; the dates are not checked or ordered here.
     */
    public DetailedSalesBuilder(Date fromDate, Date toDate) {
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    /**
     * Both bounds are the moment of construction, as two separate Date objects.
     */
    public DetailedSalesBuilder() {
        fromDate = new Date();
        toDate = new Date();
    }

    /**
     * Renders the report through createReport and copies it line by line into the file. readLine
     * drops line terminators and write adds none back, so the file holds the lines joined end to
     * end, encoded with the platform default charset.
     */
    public File getReportFile() {
        StringReader reader = null;
        BufferedReader breader = null;
        FileOutputStream output = null;
        // Whitespace in the formatted date becomes underscores so the name has no spaces. The path
        // is relative to the working directory, and if reports/ is absent FileOutputStream fails
        // and the catch below returns null.
        String filename = "reports/" + CommonDateUtils.formatDate2(new Date()).replaceAll("\\p{Space}", "_") + ".html";
        File outfile = new File(filename);
        try {
            // createReport runs inside the try, so any exception from the data lookups also lands
            // in the catch and yields a null result.
            reader = new StringReader(createReport());
            breader = new BufferedReader(reader);
            output = new FileOutputStream(outfile);
            String read = "";
            while ((read = breader.readLine()) != null) {
                output.write(read.getBytes());
            }

        } catch (Exception ex) {
            Global.log(this, ex);
            outfile = null;
        } finally {
            // If a stream was never opened, calling close on the null reference throws, and the
            // catch below logs it.
            try {
                breader.close();
                output.close();
            } catch (Exception ioException) {
                Global.log(this, ioException);
            }

        }

        // The file is returned only when building and writing succeeded. On failure the error is
        // logged and null is returned.
        return outfile;
    }

    /**
     * Builds the full HTML text: the header, one block per sale in the order the sales operation
     * returns them, then the footer. Besides returning the text, it overwrites the total and
     * expense fields that getFooterDump reads at the end.
     */
    public String createReport() {
        StringBuilder builder = new StringBuilder();
        File imgFold = new File("images/");
        // Prints, only as a console trace, the absolute path that the relative images folder
        // resolves to from the working directory.
        System.out.println(imgFold.getAbsolutePath());
        // Numbers sales from 1 in the No column; it is incremented before use.
        int index = 0;
        String customerName = "",  customerMobile  = "";
        Global.log(this, "StartDate: " + fromDate + ", EndDate: " + toDate);
        List<Sales> sales = new ListSalesAccountForDateOperation(fromDate, toDate).operate();
        // Kept in a field rather than a local because the footer reads it. It is fetched with the
        // class name and the same range as the sales.
        expensesDuringPeriod = new SumExpensesOperation.SumNOTExpensesForDateForClassOperation("COST OF GOODS SOLD", fromDate, toDate).operate();
        // The header ends inside an open table cell, so every per-sale table below is nested in
        // that cell until the footer closes it.
        builder.append(getHeaderDump());
        Global.log(this, "Start: " + fromDate);
        Global.log(this, "End: " + toDate);

        //define variables for tracking
        totalAggregate = new Long(0);
        // Resetting on each call means a second createReport on the same instance starts from zero
        // instead of adding to the first report's sums.
        totalDiscount = new Long(0);
        totalPaid = new Long(0);
        totalBalance = new Long(0);
        totalVAT = new Long(0);
        totalProfit = new Long(0);
        for (Sales sale : sales) {
            index++;
            // Each sale costs two lookups here, customer and outgoing audit lines, plus a profit
            // sum below, so the number of operations grows with the number of sales.
            Customer cust = new LoadCustomerForSalesOperation(sale.getId()).operate();
            List<AuditBean> audit = new ListAuditBeanOutgoingForSalesOperation(sale).operate();
            customerName = cust.getCustomerName();
            // Any customer name containing this marker is shown as No Name, while the stored
            // mobile number is still printed beside it.
            if (customerName.contains("For Customers")) {
                customerName = "No Name";
            }
            customerMobile = cust. getMobilePhone();
            // Each sale gets its own outer table with a bottom border and a fixed 950px wrapper,
            // which holds one inner table for the summary and item rows.
            builder.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\"margin:0;padding:0; border-bottom:solid 1px #000000;\">");
            builder.append("<tr>");
            builder.append("<td><div style=\"width:950px;\">");
            builder.append("<table width=\"100%\" border=\"0\" style=\"margin:0;padding:0;\" cellspacing=\"1\" cellpadding=\"1\">");
            builder.append("<tr>");
            // The header row has nine cells; five of the abbreviations are explained in the Key
            // legend written by getHeaderDump.
            builder.append("<td width=\"20%\"><div class=\"columns_heads\">No</div></td>");
            builder.append("<td width=\"20%\"><div class=\"columns_heads\">Sales ID/Customer</div></td>"); //customer ID
            builder.append("<td width=\"25%\"><div class=\"columns_heads\">TA</div></td>");
            builder.append("<td width=\"25%\"><div class=\"columns_heads\">DA</div></td>");

            builder.append("<td width=\"25%\"><div class=\"columns_heads\">SA</div></td>");
            builder.append("<td width=\"25%\"><div class=\"columns_heads\">PA</div></td>");
            builder.append("<td width=\"25%\"><div class=\"columns_heads\">BA</div></td>");
            builder.append("<td width=\"25%\"><div class=\"columns_heads\">PRF</div></td>");
            builder.append("<td width=\"25%\"><div class=\"columns_heads\">Date</div></td>");
           

            builder.append("</tr>");
            builder.append("<tr>");
            // Position of the sale within this report, not its database id.
            builder.append("<td><div class=\"columns\">").append(index).append("</div></td>");

            // Cart number, customer name and mobile share one cell.
            builder.append("<td><div class=\"columns\">").append(sale.getCartNumber()).append(", Name: ").append(customerName).append(", Mobile: ").append(customerMobile).append(" </div></td>");

            builder.append("<td><div class=\"columns\">").append(CommonMathsUtil.formatToOrdinaryViewable(sale.getSalesAggregate())).append("</div></td>");
            builder.append("<td><div class=\"columns\">").append(CommonMathsUtil.formatToOrdinaryViewable(sale.getTotalDiscount())).append("</div></td>");
            // SA is derived, not read: aggregate minus discount, so 5000 and 500 give 4500. The
            // footer does the same subtraction on the totals.
            builder.append("<td><div class=\"columns\">").append(CommonMathsUtil.formatToOrdinaryViewable(sale.getSalesAggregate() - sale.getTotalDiscount())).append("</div></td>");
            builder.append("<td><div class=\"columns\">").append(CommonMathsUtil.formatToOrdinaryViewable(sale.getTotalAmountPaid())).append("</div></td>");
            builder.append("<td><div class=\"columns\">").append(CommonMathsUtil.formatToOrdinaryViewable(sale.getBalance())).append("</div></td>");

            // Fetched once and kept in a local so the same value feeds both this cell and
            // totalProfit below.
            Long profit = new ListSalesPackForSalesOperation.SumProfitInSalesOperation(sale).operate();
            builder.append("<td><div class=\"columns\">").append(CommonMathsUtil.formatToOrdinaryViewable(profit)).append("</div></td>");
            // Sale time is shown with formatDate3; the fixed width keeps the date column from
            // wrapping into others.
            builder.append("<td><div class=\"columns\" style=\"width:80px;\">").append(CommonDateUtils.formatDate3(sale.getSalesTime())).append("</div></td>");


            builder.append("</tr>");



          
            // Second header row for the item lines, with six cells against the summary's nine, so
            // the last three columns stay empty in these rows.
            builder.append("<tr>");
            //inner child columns, for packs
            builder.append("<td width=\"20%\"><div class=\"columns\" style=\"font-weight:bold;\">No</div></td>");
            builder.append("<td width=\"30%\"><div class=\"columns\"style=\"font-weight:bold;\">Description of Items Purchased </div></td>");
            builder.append("<td width=\"25%\"><div class=\"columns\"style=\"font-weight:bold;\">Qty</div></td>");
            builder.append("<td width=\"25%\"><div class=\"columns\"style=\"font-weight:bold;\">Cost Price  </div></td>");
            builder.append("<td width=\"25%\"><div class=\"columns\"style=\"font-weight:bold;\">Sold Price  </div></td>");
            builder.append("<td width=\"25%\"><div class=\"columns\"style=\"font-weight:bold;\">Total Price </div></td>");
            builder.append("</tr>");

             // pindex restarts at 1 for each sale's items.
             int pindex = 0;
            // One row per audit bean from the outgoing-audit lookup. A sale with no beans still
            // gets the item header row but no item rows.
            for (AuditBean auditBean : audit) {
                pindex++;
                //child columns
            builder.append("<tr>");
            builder.append("<td><div class=\"columns\">").append(pindex).append("</div></td>");

            builder.append("<td><div class=\"columns\" style=\"width:400px;\">").append(auditBean.getItemDescription()).append(" </div></td>");
            builder.append("<td><div class=\"columns\" style=\"width:40px;\">").append(auditBean.getQuantity()).append("</div></td>");
            builder.append("<td><div class=\"columns\" style=\"width:80px;\">").append(CommonMathsUtil.formatToOrdinaryViewable(auditBean.getUnitCostPrice())).append("</div></td>");
            builder.append("<td><div class=\"columns\" style=\"width:80px;\">").append(CommonMathsUtil.formatToOrdinaryViewable(auditBean.getUnitExitPrice())).append("</div></td>");
            // The line total is formatted from unit exit price and quantity. It is added to no
            // running total; the sale totals come only from the Sales getters.
            builder.append("<td><div class=\"columns\" style=\"width:80px;\">").append(CommonMathsUtil.formatToOrdinaryViewable(auditBean.getUnitExitPrice(), auditBean.getQuantity())).append("</div></td>");          
            builder.append("</tr>");
            }

           
            // Closes the inner table, the wrapper cell and row, and the outer table opened for
            // this sale.
            builder.append("</table> ");
            builder.append("</div></td>");
            builder.append("</tr>");
            builder.append("</table>");


            //start execute totals
            totalAggregate += sale.getSalesAggregate();
            // Totals are added only after the block is written, from the same Sales getters used
            // in the row, so the footer agrees with the sum of the rows shown.
            totalDiscount += sale.getTotalDiscount();
            totalPaid += sale.getTotalAmountPaid();
            totalBalance += sale.getBalance();
            totalVAT += sale.getTotalVatAmount();
            
            totalProfit += profit;

        }
        // Appended last because it reads the totals just accumulated in the loop.
        builder.append(getFooterDump());
        return builder.toString();
    }

    /**
     * Builds the summary table from the total and expense fields, then the closing markup for the
     * layout opened by getHeaderDump. It formats with formatToViewable, while sale rows use
     * formatToOrdinaryViewable. If called before createReport, the subtractions on the null Long
     * fields throw NullPointerException when unboxing.
     */
    public String getFooterDump() {
        StringBuilder builderfoot = new StringBuilder();
        builderfoot.append("<table width = \"100%\" border = \"0\" cellspacing = \"0\" cellpadding = \"0\" >");
        builderfoot.append("<tr>");
        builderfoot.append("<td> <div class=\"underline\">TA (Total Aggregate Projected Price, Based on Inventory):</div></td>");
        builderfoot.append("<td><div class=\"underline\">").append(CommonMathsUtil.formatToViewable(totalAggregate)).append("</div></td>");
        builderfoot.append("</tr>");
        builderfoot.append("<tr>");
        builderfoot.append("<td><div class=\"underline\">DA (Discount Given During Sales/Promotions): </div></td>");
        builderfoot.append("<td><div class=\"underline\">").append(CommonMathsUtil.formatToViewable(totalDiscount)).append("</div></td>");
        builderfoot.append("</tr>");
        builderfoot.append("<tr>");
        builderfoot.append("<td><div class=\"underline\">SA (Amount Receivable on Sales): </div></td>");
        // Receivable is recomputed from the totals: aggregate 20000 and discount 1500 give 18500,
        // matching the sum of the rows' SA cells.
        builderfoot.append("<td><div class=\"underline\">").append(CommonMathsUtil.formatToViewable(totalAggregate - totalDiscount)).append("</div></td>");
        builderfoot.append("</tr>");
        builderfoot.append("<tr>");
        builderfoot.append("<td><div class=\"underline\">PA (Amount Paid By Customer): </div></td>");
        builderfoot.append("<td><div class=\"underline\">").append(CommonMathsUtil.formatToViewable(totalPaid)).append("</div></td>");
        builderfoot.append("</tr>");
        builderfoot.append("<tr>");
        builderfoot.append("<td><div class=\"underline\">BA (Oustanding Payments, Owing You): </div></td>");
        builderfoot.append("<td><div class=\"underline\">").append(CommonMathsUtil.formatToViewable(totalBalance)).append("</div></td>");
        builderfoot.append("</tr>");
        
        builderfoot.append("<tr>");
        builderfoot.append("<td><div class=\"underline\">PFT (Estimated Profit Before Running Expenses/Tax/VAT): </div></td>");
        builderfoot.append("<td><div class=\"underline\">").append(CommonMathsUtil.formatToViewable(totalProfit)).append("</div></td>");
        builderfoot.append("</tr>");
        builderfoot.append("<tr>");
        builderfoot.append("<td><div class=\"underline\">VAT Recorded During Period: </div></td>");
        builderfoot.append("<td><div class=\"underline\">").append(CommonMathsUtil.formatToViewable(totalVAT)).append("</div></td>");
        builderfoot.append("</tr>");
        builderfoot.append("<tr>");
        builderfoot.append("<td><div class=\"underline\">Other Expenses Inccured During This Duration: </div></td>");
        // The expense sum fetched by createReport under the given class name for the same range.
        builderfoot.append("<td><div class=\"underline\">").append(CommonMathsUtil.formatToViewable(expensesDuringPeriod)).append("</div></td>");
        builderfoot.append("</tr>");
        builderfoot.append("<tr>");
        builderfoot.append("<td><div class=\"underline\">Estimated Profit After Running Expenses: </div></td>");
        // Profit minus expenses: profit 12000 and expenses 3000 give 9000.
        builderfoot.append("<td><div class=\"underline\">").append(CommonMathsUtil.formatToViewable(totalProfit - expensesDuringPeriod)).append("</div></td>");
        builderfoot.append("</tr>");
        builderfoot.append("<tr>");
        builderfoot.append("<td><div class=\"underline\">Estimated Profit After VAT and Running Expenses: </div></td>");
        // Subtracts VAT as well, so with 900 VAT the example above gives 8100.
        builderfoot.append("<td><div class=\"underline\">").append(CommonMathsUtil.formatToViewable(totalProfit - expensesDuringPeriod - totalVAT)).append("</div></td>");
        builderfoot.append("</tr>");
        builderfoot.append("</table>");
        // Closes the cell, row and table that the header left open, and adds a generation line
        // stamped with Date.toString of the current time. It then ends the receipt_table div, body
        // and html.
        String footer
                = "</td>\n"
                + "  </tr>\n"
                + "  \n"
                + "  <tr>\n"
                + "    <td><table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\n"
                + "      <tr>\n"
                + "        <td width=\"4%\"><div><img src=\"images/report.png\" alt=\"bag\" width=\"32\" height=\"32\" /></div></td>\n"
                + "        <td width=\"96%\"><div class=\"ordinarymessages\"><strong>Report Generated by Store Harmony on "
                + new Date()
                + "</strong></div></td>\n"
                + "      </tr>\n"
                + "    </table></td>\n"
                + "  </tr>\n"
                + "</table>\n"
                + "\n"
                + "<div class=\"receipt_footer\"></div>\n"
                + "</div>\n"
                + "</body>\n"
                + "</html>\n";
        builderfoot.append(footer);

        return builderfoot.toString();
    }

    /**
     * Returns the opening of the document: the CSS classes used by createReport and the footer,
     * the logo, store details from the license held by UIContext, report and range dates, the
     * currency name, and a fixed Key legend. UIContext.get() must already hold a license and a
     * sales currency, since both are dereferenced here.
     */
    public String getHeaderDump() {
        // Store name, HQ address, state and mobile are read from this object and inserted as text
        // into the markup.
        LINT shopInfo = UIContext.get().getLicense();
        String header
                = "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n"
                + "<head>\n"
                + "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=us-ascii\" />\n"
                + "<title>Store Sales Report</title> \n"
                + "<style type=\"text/css\">\n"
                + "\n"
                + "\n"
                + " \n"
                + "h1{\n"
                + "text-align:right;\n"
                + "font-family:Verdana, Arial, Helvetica, sans-serif;\n"
                + "font-weight:normal;\n"
                + "padding:10px;\n"
                + "color:#99CC00;\n"
                + "}\n"
                + " \n"
                + "img {\n"
                + "    border: none;\n"
                + "}\n"
                + "\n"
                + " \n"
                + "ul{\n"
                + "    margin:0px;\n"
                + "    padding:0px;\n"
                + "    \n"
                + "}\n"
                + "li{\n"
                + "    list-style-image:none;\n"
                + "    list-style-type:none;\n"
                + "    text-indent:0;\n"
                + "    padding:0px;\n"
                + "    margin:0px;\n"
                + "}\n"
                + " \n"
                + ".ordinarymessages {\n"
                + "    font-size:11px;\n"
                + "    color:#000000;\n"
                + "    font-family: Tahoma, Verdana, Geneva, Arial, Helvetica, sans-serif;\n"
                + "    text-align: left;\n"
                + "    font-style: normal;\n"
                + "    font-weight:normal;\n"
                + "    text-transform: none;\n"
                + "    letter-spacing:1px;\n"
                + "	padding:3px;\n"
                + "}\n"
                + ".underline{\n"
                + "background:url('images/dash.gif') bottom repeat-x;\n"
                + " font-size:11px;\n"
                + "    color:#000000;\n"
                + "    font-family: Tahoma, Verdana, Geneva, Arial, Helvetica, sans-serif;\n"
                + "    text-align: left;\n"
                + "    font-style: normal;\n"
                + "    font-weight:normal;\n"
                + "    text-transform: none;\n"
                + "    letter-spacing:1px;\n"
                + "	padding:3px;\n"
                + "}\n"
                + ".underline2{\n"
                + "background:url('images/dash.gif') bottom repeat-x;\n"
                + "height:1px;\n"
                + "padding:0;\n"
                + "margin:0;\n"
                + "\n"
                + "}\n"
                + ".receipt_table{\n"
                + "background:url('images/bg_green_fade_3.png') top repeat-x white;\n"
                + "\n"
                + "border:solid 1px #999999; \n"
                + "width:1000px;\n"
                + "}\n"
                + ".receipt_footer{\n"
                + "background:url('images/invert_bg.png') top repeat-x;\n"
                + "height:40px;\n"
                + "padding-left:8px;\n"
                + " font-size:11px;\n"
                + "    color:#000000;\n"
                + "    font-family: Tahoma, Verdana, Geneva, Arial, Helvetica, sans-serif;\n"
                + "	  font-style: normal;\n"
                + "    font-weight:normal;\n"
                + "    text-transform: none;\n"
                + "    letter-spacing:1px;\n"
                + "}\n"
                + ".columns_heads{\n"
                + "background:url('images/bg_green_fade.png') top repeat-x; \n"
                + "border-bottom:solid 1px black;\n"
                + "    font-size:11px;\n"
                + "    color:#000000;\n"
                + "    font-family: Tahoma, Verdana, Geneva, Arial, Helvetica, sans-serif;\n"
                + "    text-align: center;\n"
                + "    font-style: normal;\n"
                + "    font-weight:normal;\n"
                + "    text-transform: none;\n"
                + "    letter-spacing:1px;\n"
                + "	padding:3px;\n"
                + "}\n"
                + ".columns{  \n"
                + " background:url('images/dash.gif') bottom repeat-x;\n"
                + " font: bold 11px/1.5em Verdana;\n"
                + "    font-size:11px;\n"
                + "    color:#000000;\n"
                + "    font-family: Tahoma, Verdana, Geneva, Arial, Helvetica, sans-serif;\n"
                + "    text-align: right;\n"
                + "    font-style: normal;\n"
                + "    font-weight:normal;\n"
                + "    text-transform: none;\n"
                + "    letter-spacing:1px;\n"
                + "	padding:3px;\n"
                + "}\n"
                + "\n"
                + ".style1 {background: url('images/dash.gif') bottom repeat-x; font-size: 9px; color: #000000; font-family: Tahoma, Verdana, Geneva, Arial, Helvetica, sans-serif; text-align: left; font-style: normal; font-weight: bold; text-transform: none; letter-spacing: 1px; padding: 3px; }\n"
                + "</style>\n"
                + "</head>\n"
                + "\n"
                + "<body>\n"
                + "<div class=\"receipt_table\">\n"
                + "<table width=\"1000\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bordercolor=\"#666666\">\n"
                + "  <tr>\n"
                + "    <td>\n"
                + "	<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n"
                + "      <tr>\n"
                + "        <td width=\"49%\"><img src=\"images/web_merge.png\" width=\"64\" height=\"64\" alt=\"logo\" /></td>\n"
                + "        <td width=\"51%\">\n"
                + "\t\t<h1>\n"
                + "\t\t Report\t\t</h1>\t\t</td>\n"
                + "      </tr>\n"
                + "    </table></td>\n"
                + "  </tr>\n"
                + "  \n"
                + "  <tr>\n"
                + "    <td bordercolor=\"#666666\"><div class=\"style1\">Name of Store :  "
                + shopInfo.getAccountName()
                + "</div></td>\n"
                + "  </tr>\n"
                + "  <tr>\n"
                + "    <td><span class=\"underline\">Address of Store: "
                + shopInfo.getAccountHqAddress()
                + "," + shopInfo.getAccountState() + " </span></td>\n"
                + "  </tr>\n"
                + "  <tr>\n"
                + "    <td><div class=\"underline\"> Contact No.: "
                + shopInfo.getAccountMobile()
                + " </div></td>\n"
                + "  </tr>\n"
                + "  <tr>\n"
                + "    <td><div class=\"underline\">Date of Report: "
                + CashUtils.formatDate(new Date())
                + "</div></td>\n"
                + "  </tr>\n"
                + "  <td><div class=\"underline\">Duration of Report: " + CashUtils.formatDate(fromDate) + " - " + CashUtils.formatDate(toDate) + "</div></td>\n"
                + "  </tr>\n"
                + "  </tr>\n"
                + "  <td><div class=\"underline\">Currency: "
                + UIContext.get().getSalesCurrency().getName()
                + "</div></td>\n"
                + "  </tr>\n"
                + "  <tr>\n"
                + "    <td>&nbsp;</td>\n"
                + "  </tr>\n"
                + "  <tr>\n"
                + "    <td><div class=\"underline\"><img src=\"images/key.png\" alt=\"key\" align=\"absmiddle\" /><strong>Key</strong>\n"
                + "      <ul>\n"
                + "      <li style=\"padding:2px;\"><strong>TA</strong>: Total Amount (NGN)</li>\n"
                + "      <li style=\"padding:2px;\"><strong>DA</strong>: Discount Amount (NGN)</li>\n"
                + "      <li style=\"padding:2px;\"><strong>SA</strong>: Selling Amount (NGN)</li>\n"
                + "      <li style=\"padding:2px;\"><strong>PA</strong>: Paid Amount (NGN)</li>\n"
                + "      <li style=\"padding:2px;\"><strong>BA</strong>: Balance Amount (NGN)     </li>\n"
                + "    <li style=\"padding:2px;\"><strong>PFT</strong>: Profit On Sales (VAT Inclusive) (NGN)     </li>\n"
                + "    </ul>\n"
                + "    </div></td>\n"
                + "  </tr>\n"
                + "  <tr>\n"
                + "    <td>";
        // The returned string stops right after an opening td, so it is not complete HTML on its
        // own; the per-sale tables and getFooterDump's closing markup complete it.
        return header;
    }
}

/*
 * Builds a one-page HTML report from rows that a subclass supplies and hands the finished markup
 * to concludeOperation. Subclasses number rows with createRow, fill their cells through RowItem
 * and queue them with addRowItem. performAction then empties the shared builder and writes, in
 * order, the head, styles and store details from updateHeader, the staff block from the USER key,
 * the heading row from getHeadingItem, the rows returned by getRowItems, and the closing markup
 * from updateFooterDump. The queue is cleared after rendering, while the row counter keeps
 * counting across runs. Because the builder is reused, getFinalOut holds only the latest document.
 */
package com.daldevex.harmony.actions.basic;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class ConvertTableToHtmlAction<T> extends HAExtendedUIPluginAction<T> {

    /**
     * Created once per instance. Every performAction clears it and writes a fresh document, and
     * the rows added through addRowItem are used by one performAction only.
     */
    private StringBuilder builder;
    /**
     * Fetched once in the constructor and not re-read by performAction; it supplies the reporter
     * id, name and phone number, so a USER entry must exist in the UI context when the action is
     * built.
     */
    private UserKeys uKeys;
    /**
     * Counter behind createRow. It starts at 0, so the first row is numbered 1, and nothing resets
     * it, so numbering continues across repeated performAction calls on the same instance.
     */
    private int rowIndex;
    /**
     * Filled by addRowItem and passed to getRowItems as input; performAction clears it after the
     * returned rows are appended.
     */
    final private List<RowItem> rowItemsList;

    public ConvertTableToHtmlAction(ContextTableModel<T> relatedModel) {
        super("Convert For Web", relatedModel);
        setIconRes("web32.png");
        uKeys = (UserKeys) UIContext.get().openKey("USER");
        builder = new StringBuilder();
        rowItemsList = new ArrayList<>();
    }

    /**
     * Same setup as the first constructor, but it takes a caller-chosen name and sets no icon.
     */
    public ConvertTableToHtmlAction(ContextTableModel<T> relatedModel, String name) {
        super(name, relatedModel);
        uKeys = (UserKeys) UIContext.get().openKey("USER");
        builder = new StringBuilder();
        rowItemsList = new ArrayList<>();
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Setting the length to zero empties the reused buffer, so a second run starts a new
        // document instead of appending to the first.
        builder.setLength(0);

        // The header must come first: it writes the html, head and style sections and opens the
        // outer tables that updateFooterDump closes later.
        updateHeader();

        builder.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\" border-bottom:solid 1px #000000;\">");

        builder.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" style=\" border-bottom:solid 1px #000000;\">");
        builder.append("<tr>");
        builder.append("<td width=\"76%\"><div class=\"ordinarymessages\" style=\"line-height:140%;\">");
        builder.append("<strong>");
        builder.append("Reporter: #").append(uKeys.getId());
        builder.append("</strong><br/>");

        builder.append("Name of Staff: ").append(uKeys.getFullname()).append("<br/>");
        builder.append("GSM of Staff: ").append(uKeys.getGsmNumber()).append("</div></td>");
        builder.append("<td width=\"24%\">&nbsp;</td></tr> <tr>");

        builder.append("<td><div style=\"width:602px;\">");

        builder.append("<table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">");

        //will depend on row parser        
        builder.append(getHeadingItem(createHeading()).getHeadItems());

        // Only the list the subclass returns is rendered, in its order; the queued rows are just
        // its input.
        List<RowItem> rwItems = getRowItems(rowItemsList);

        for (RowItem rowItem : rwItems) {
            builder.append(rowItem.getRowItems());
        }
        // Clearing after rendering keeps this run's queued rows out of the next run.
        rowItemsList.clear();

        builder.append("</table></div></td></tr></table>");

        updateFooterDump();

        ops.progressOps("Sending Message...", 0, 0);

        // The complete document stays in builder after this call, so getFinalOut returns it until
        // the next performAction clears it.
        concludeOperation(ops, builder);
    }

    /**
     * Receives the same object that getContentBuffer returns, already holding a full html
     * document.
     */
    public abstract void concludeOperation(NiceDialogInteractionManager ops, StringBuilder builder);

    /**
     * Returns the live buffer, not a copy; appending through it changes what getFinalOut returns.
     */
    public StringBuilder getContentBuffer() {
        return builder;
    }

    public String getFinalOut() {
        return builder.toString();
    }

    /**
     * Ideal body implementation would go <br />
     * ... create new column item <br />
     * ... columnItem.addStringItem(string)<br />
     * ... or columnItem.addNumberItem(int,double,float..)<br />
     * ... columnList.add(columnItem)<br />
     * ...return columnList<br />
     *
     * @param rowItemList
     * @return
     */
    public abstract List<RowItem> getRowItems(List<RowItem> rowItemList);
        
    /**
     * Ideal body implementation would go <br />
     * ... create new columnHead item <br />
     * ... head.addHeadItem(string)<br />
     * ... return head<br />
     *
     * @param item
     * @return
     */
    public abstract HeadingItem getHeadingItem(final HeadingItem item);
    
    /**
     * Subclasses can override this to start from another heading; the default one already contains
     * the S/N cell.
     */
    public HeadingItem createHeading() {
        return new ConvertTableToHtmlAction.HeadingItem();
    }

    /**
     * Builds one header row. The S/N cell added by the constructor is not counted, so after two
     * addHeadItem calls the row has three cells but getColumnCount returns 2.
     */
    public static final class HeadingItem {

        private StringBuilder rowBuilder;
        private int columnCount;

        public HeadingItem() {
            rowBuilder = new StringBuilder();
            rowBuilder.append("<tr>");

            String data = "S/N";
            rowBuilder.append("<td><div class=\"columns\">").append(data).append("</div></td>");
        }

        public void addHeadItem(String data) {
            ++columnCount;
            rowBuilder.append("<td><div class=\"columns\">").append(data).append("</div></td>");
        }

        public int getColumnCount() {
            return columnCount;
        }

        /**
         * Each call appends another closing tr tag to the buffer, so call it once per heading; a
         * second call returns a row ending in two closing tags.
         */
        public String getHeadItems() {
            rowBuilder.append("</tr>");
            return rowBuilder.toString();
        }
    }

    /**
     * One body row whose first cell is its row number; each add method appends one cell and counts
     * it, the number cell excepted. equals, hashCode and compareTo use only rowNumber, so two rows
     * with the same number are equal even when their cells differ.
     */
    public static final class RowItem implements Comparable<ConvertTableToHtmlAction.RowItem> {

        private StringBuilder rowBuilder;
        private int columnCount;
        private int rowNumber;

        public RowItem(int rowNumber) {
            rowBuilder = new StringBuilder();
            rowBuilder.append("<tr>");
            this.rowNumber = rowNumber;
            rowBuilder.append("<td><div class=\"columns\">").append(this.rowNumber).append("</div></td>");
        }

        /**
         * As with HeadingItem, every call appends a closing tr tag, so call it once per row.
         */
        public String getRowItems() {
            rowBuilder.append("</tr>");
            return rowBuilder.toString();
        }

        public void addStringItem(String data) {
            ++columnCount;
            rowBuilder.append("<td><div class=\"columns\">").append(data).append("</div></td>");
        }

        public void addDateItem(Date data, String pattern) {
            ++columnCount;
            rowBuilder.append("<td><div class=\"columns\">").append(CommonDateUtils.formatDateTo(pattern, data)).append("</div></td>");
        }

        /**
         * withSign selects CommonMathsUtil.formatToViewable; otherwise formatToOrdinaryViewable is
         * used, and any difference in output is defined there.
         */
        public void addCashItem(Long value, boolean withSign) {
            ++columnCount;
            if (withSign) {
                rowBuilder.append("<td><div class=\"columns\">").append(CommonMathsUtil.formatToViewable(value)).append("</div></td>");
            } else {
                rowBuilder.append("<td><div class=\"columns\">").append(CommonMathsUtil.formatToOrdinaryViewable(value)).append("</div></td>");
            }
        }

        /**
         * The number is appended through its toString, so no grouping or fixed decimal places are
         * applied.
         */
        public void addNumberItem(Number data) {
            ++columnCount;
            rowBuilder.append("<td><div class=\"columns\">").append(data).append("</div></td>");
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final RowItem other = (RowItem) obj;
            if (this.rowNumber != other.rowNumber) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 7;
            // For rowNumber 3 this gives 53 * 7 + 3 = 374.
            hash = 53 * hash + this.rowNumber;
            return hash;
        }

        @Override
        public int compareTo(RowItem o) {
            // Integer.compareTo avoids the overflow that subtracting two row numbers could cause;
            // row 2 against row 5 gives a negative result.
            return Integer.valueOf(rowNumber).compareTo(o.rowNumber);
        }

    }

    /**
     * Pre-increments, so a fresh instance hands out 1, then 2, and so on; the row is not queued
     * until it is passed to addRowItem.
     */
    public RowItem createRow() {
        ++rowIndex;
        return new RowItem(rowIndex);
    }

    /**
     * There is no duplicate check, so the same row added twice is queued twice.
     */
    public void addRowItem(RowItem item) {
        rowItemsList.add(item);
    }

    /**
     * Reads SHOP_INFO and the licence from the UI context on every run, so store name, address and
     * contact reflect current values, and the report date is the time of the run. The method ends
     * inside an open table cell, which the content written by performAction fills.
     */
    public final void updateHeader() {
        ShopInfo shopInfo = (ShopInfo) UIContext.get().openKey("SHOP_INFO");

        builder.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=us-ascii\" />\n");
        builder.append("<title>Store Sales Report</title> \n<style type=\"text/css\">\n");
        builder.append("\n\n \nh1{\ntext-align:right;\nfont-family:Verdana, Arial, Helvetica, sans-serif;\nfont-weight:normal;\npadding:10px;\n");
        builder.append("color:#99CC00;\n}\n \nimg {\n    border: none;\n}\n\n \nul{\n    margin:0px;\n    padding:0px;\n    \n}");
        builder.append("\nli{\n    list-style-image:none;\n    list-style-type:none;\n    text-indent:0;\n    padding:0px;\n    margin:0px;\n}");
        builder.append("\n \n.ordinarymessages {\n    font-size:11px;\n    color:#000000;\n    font-family: Tahoma, Verdana, Geneva, Arial, Helvetica, sans-serif;\n    text-align: left;\n    ");
        builder.append("font-style: normal;\n    font-weight:normal;\n    text-transform: none;\n    letter-spacing:1px;\n\tpadding:3px;\n}");
        builder.append("\n.underline{\nbackground:url('images/dash.gif') bottom repeat-x;\n font-size:11px;\n    color:#000000;");
        builder.append("\n    font-family: Tahoma, Verdana, Geneva, Arial, Helvetica, sans-serif;\n    text-align: left;\n    font-style: normal;");
        builder.append("\n    font-weight:normal;\n    text-transform: none;\n    letter-spacing:1px;\n\tpadding:3px;\n}\n.underline2{");
        builder.append("\nbackground:url('images/dash.gif') bottom repeat-x;\nheight:1px;\npadding:0;\nmargin:0;\n\n}\n.receipt_table{");
        builder.append("\nbackground:url('images/bg_green_fade_3.png') top repeat-x white;\n\nborder:solid 1px #999999; \nwidth:800px;\n}\n.receipt_footer{");
        builder.append("\nbackground:url('images/invert_bg.png') top repeat-x;\nheight:40px;\npadding-left:8px;\n font-size:11px;");
        builder.append("\n    color:#000000;\n    font-family: Tahoma, Verdana, Geneva, Arial, Helvetica, sans-serif;\n\t  font-style: normal;");
        builder.append("\n    font-weight:normal;\n    text-transform: none;\n    letter-spacing:1px;\n}\n.columns_heads{");
        builder.append("\nbackground:url('images/bg_green_fade.png') top repeat-x; \nborder-bottom:solid 1px black;\n    font-size:11px;\n    color:#000000;");
        builder.append("\n    font-family: Tahoma, Verdana, Geneva, Arial, Helvetica, sans-serif;\n    text-align: center;\n    font-style: normal;");
        builder.append("\n    font-weight:normal;\n    text-transform: none;\n    letter-spacing:1px;\n\tpadding:3px;\n}\n.columns{  ");
        builder.append("\n background:url('images/dash.gif') bottom repeat-x;\n font: bold 11px/1.5em Verdana;\n    font-size:11px;\n    color:#000000;");
        builder.append("\n    font-family: Tahoma, Verdana, Geneva, Arial, Helvetica, sans-serif;\n    text-align: right;\n    font-style: normal;");
        builder.append("\n    font-weight:normal;\n    text-transform: none;\n    letter-spacing:1px;\n\tpadding:3px;\n}");
        builder.append("\n\n.style1 {background: url('images/dash.gif') bottom repeat-x; font-size: 9px; color: #000000; font-family: Tahoma, Verdana, Geneva, Arial, Helvetica, sans-serif; ");
        builder.append("text-align: left; font-style: normal; font-weight: bold; text-transform: none; letter-spacing: 1px; padding: 3px; }");
        builder.append("\n</style>\n</head>");

        builder.append("\n\n<body>\n");
        builder.append("<div class=\"receipt_table\">");
        builder.append("\n<table width=\"800\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\" bordercolor=\"#666666\">\n  <tr>\n    ");
        builder.append("<td>\n\t<table width=\"100%\" ");
        builder.append("border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n      <tr>\n        <td width=\"49%\">");
        builder.append("</td>\n        <td width=\"51%\">\n\t\t<h1>\n\t\t Report\t\t</h1>\t\t</td>");

        builder.append("\n      </tr>\n    </table></td>\n  </tr>\n  \n  <tr>\n    <td bordercolor=\"#666666\"><div class=\"style1\">");
        builder.append("Name of Store :  ").append(UIContext.get().getLicense().getAccountName()).append("</div></td>\n  </tr>\n  <tr>\n    <td><span class=\"underline\">");
        builder.append("Address of Store: ").append(UIContext.get().getLicense().getAccountHqAddress()).append(",").append(shopInfo.getShopState()).append(" </span></td>\n  </tr>");
        builder.append("\n  <tr>\n    <td><div class=\"underline\"> ");
        builder.append("Contact No.: ").append(shopInfo.getManagementContact()).append(" </div></td>\n  </tr>\n  <tr>\n    <td><div class=\"underline\">");
        builder.append("Date of Report: ").append(CommonDateUtils.formatDate(new Date())).append("</div></td>\n  </tr>\n  <tr>\n    <td>&nbsp;</td>\n  </tr>\n  <tr>\n    <td>");
        builder.append("<div class=\"underline\"><img src=\"images/key.png\" alt=\"key\" align=\"absmiddle\" /><strong>Key</strong>\n      ");
        builder.append("</div></td>\n  </tr>\n  <tr>\n    <td>");

    }

    /**
     * Closes the tables that updateHeader opened and ends the html document; the generation time
     * is appended through Date.toString, unlike the formatted date in the header.
     */
    public void updateFooterDump() {

        builder.append("</table>");
        builder.append("</td>\n  </tr>\n  \n  <tr>\n    <td>");
        builder.append("<table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\n      <tr>\n        ");
        builder.append("<td width=\"4%\"><div></div></td>\n        ");
        builder.append("<td width=\"96%\"><div class=\"ordinarymessages\"><strong>Report Generated by Harmony on ").append(new Date()).append("</strong></div></td>\n      ");
        builder.append("</tr>\n    </table></td>\n  </tr>\n</table>\n\n");
        builder.append("<div class=\"receipt_footer\"></div>\n</div>\n</body>\n</html>\n");
    }

}

/*
 * Builds the same "storeharmony" envelope as the sales export, but for shop expenses. Each expense
 * becomes a child through ExpenseToHAXMLNode, and their amounts are summed. The connection must be
 * non-null, since the destination id and name are read from it without a check. The source push
 * PIN comes from the loaded shop info rather than from the license.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.HAXMLNode;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopExpense;

import ha.lang.L;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExportHarmonyExpenseData {

    private ShopConnection connect;
    private Long totalAggregate;

    public ExportHarmonyExpenseData(ShopConnection connect) {
        this.connect = connect;
        totalAggregate = new Long(0);
    }

    /**
     * Wraps one expense in a single-element list so it goes through the batch conversion.
     */
    public HAXMLNode convertToHAXML(NiceDialogInteractionManager ops, ShopExpense expense) {
        List<ShopExpense> saleslist = new ArrayList<ShopExpense>();
        saleslist.add(expense);
        return convertToHAXML(ops, saleslist);
    }

    public HAXMLNode convertToHAXML(NiceDialogInteractionManager ops, List<ShopExpense> expenseList) {
        String sourceId = UIContext.get().loadShopInfo().getDataExchangeId();
        String shopid   = UIContext.get().getLicense().getShopId();

        String destinationDataId = connect.getStorePushId();
        String  sourceStoreName = UIContext.get().getStoreName();
        String destStoreName  = connect.getShopName();

        HAXMLNode dataNode = new HAXMLNode("storeharmony", true);
        dataNode.addAttribute("version", "2.0");
        dataNode.addAttribute("sourcePushPIN", sourceId);
        dataNode.addAttribute("sourceStoreId", shopid);
        dataNode.addAttribute("sourceStoreName", sourceStoreName);
        dataNode.addAttribute("destStoreName", destStoreName);
        dataNode.addAttribute("destStorePIN", destinationDataId);
        dataNode.addAttribute("remarks", L.say("#1 Expense Entries Attached", expenseList.size()));
        dataNode.addAttribute("approvedBy", UIContext.get().getNameOfUser());

        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        dataNode.addAttribute("generatedOn", ff.format(new Date()));

        dataNode.addAttribute("totalExpenseCount", expenseList.size());

        // Reset on each call so a reused instance does not carry an earlier sum forward. Every
        // expense is counted, because there is no dormant filter here.
        totalAggregate = new Long(0);
        for (ShopExpense object : expenseList) {
            totalAggregate = totalAggregate + object.getAmount();

            ExpenseToHAXMLNode sNode = new ExpenseToHAXMLNode(object);
            dataNode.newChild(sNode.getRootSaleNode());
        }

        // The attribute keeps the sales name but holds the sum of expense amounts. For example,
        // amounts 300 and 700 give 1000.
        dataNode.addAttribute("totalSalesAggregate", totalAggregate);

        return dataNode;
    }
}

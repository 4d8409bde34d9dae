/*
 * Builds a "storeharmony" export node for a list of sales. Header attributes name the source store
 * from the license and the destination store from the connection. Each non-dormant sale becomes a
 * child through SalesToHAXMLNode and is added to running totals, which are written as attributes
 * once the loop ends. The totals are fields but are reset at the start of every list conversion,
 * so repeated calls do not add to each other.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.HAXMLNode;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopConnection;

import ha.lang.L;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExportHarmonyBusinessData {

    private ShopConnection connect;
    private Long totalAggregate;
    private Long totalDiscount;
    private Long totalPaid;
    private Long totalBalance;
    private Long totalVAT;

    public ExportHarmonyBusinessData(ShopConnection connect) {
        this.connect = connect;
        totalAggregate = new Long(0);
        totalDiscount = new Long(0);
        totalPaid = new Long(0);
        totalBalance = new Long(0);
        totalVAT = new Long(0);
    }

    /**
     * Wraps one sale in a single-element list so it goes through the same path as a batch.
     */
    public HAXMLNode convertToHAXML(NiceDialogInteractionManager ops, Sales allSales) {
        List<Sales> saleslist = new ArrayList<Sales>();
        saleslist.add(allSales);
        return convertToHAXML(ops, saleslist);
    }

    public HAXMLNode convertToHAXML( NiceDialogInteractionManager ops, List<Sales> allSales) {
        String sourceId = UIContext.get().getLicense().getDataExId();
        String shopid   = UIContext.get().getLicense().getShopId();

        String destinationDataId = "";
        String destStoreName  = "";
        // With no connection, the destination is this store itself: its own exchange id and store
        // name.
        if (connect == null) {
             destinationDataId = UIContext.get().getLicense().getDataExId();
             destStoreName = UIContext.get().getStoreName();
        } else {
            destinationDataId = connect.getStorePushId();
            destStoreName = connect.getShopName();
        }
        String sourceStoreName = UIContext.get().getStoreName();

        HAXMLNode dataNode = new HAXMLNode("storeharmony", true);
        dataNode.addAttribute("version", "2.0");
        dataNode.addAttribute("sourcePushPIN", sourceId);
        dataNode.addAttribute("sourceStoreId", shopid);
        dataNode.addAttribute("sourceStoreName", sourceStoreName);
        dataNode.addAttribute("destStoreName", destStoreName);
        dataNode.addAttribute("destStorePIN", destinationDataId);
        dataNode.addAttribute("remarks", L.say("#1 Transactions Attached", allSales.size()));
        dataNode.addAttribute("approvedBy", UIContext.get().getNameOfUser());

        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        dataNode.addAttribute("generatedOn", ff.format(new Date()));

        // Both this count and the remarks count include dormant sales, while the children and the
        // totals below skip them.
        dataNode.addAttribute("totalTransactionCount", allSales.size());

        totalAggregate = new Long(0);
        totalDiscount = new Long(0);
        totalPaid = new Long(0);
        totalBalance = new Long(0);
        totalVAT = new Long(0);

        int i=0;
        for (Sales object : allSales) {
            // The progress message is posted before the dormant check, so progress advances for
            // every sale. The index starts at 0.
            ops.putMessage(L.say("Saving Data...", ""), allSales.size(), i++);
            if (object.getDormant()) {
                continue;
            }
            totalAggregate = totalAggregate + object.getSalesAggregate();
            totalDiscount  = totalDiscount  + object.getTotalDiscount();
            totalPaid      = totalPaid      + object.getTotalAmountPaid();
            totalBalance   = totalBalance   + object.getBalance();
            totalVAT       = totalVAT   + object.getTotalVatAmount();

            SalesToHAXMLNode sNode = new SalesToHAXMLNode(object);
            dataNode.newChild(sNode.getRootSaleNode());
        }

        dataNode.addAttribute("totalSalesAggregate", totalAggregate);
        dataNode.addAttribute("totalDiscount", totalDiscount);
        // Gross sales is the aggregate minus the discount. For example, an aggregate of 10000 with
        // a discount of 500 gives 9500.
        dataNode.addAttribute("totalGrossSales", totalAggregate - totalDiscount);
        dataNode.addAttribute("totalOutstanding", totalBalance);
        dataNode.addAttribute("totalPaid", totalPaid);
        dataNode.addAttribute("totalVAT", totalVAT);

        return dataNode;
    }
}

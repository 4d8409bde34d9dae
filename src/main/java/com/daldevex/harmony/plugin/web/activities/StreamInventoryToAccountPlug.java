/*
 * Returns inventory as an XML document. Request parameters choose which shop items to include, and
 * the result goes under a "storeharmony" root whose attributes describe a stock transfer to this
 * store. The root also carries the summed item volume, and each item becomes an "item" child
 * numbered in list order starting at 1.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.HAXMLNode;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ListItemsForStoreCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class StreamInventoryToAccountPlug extends AbstractStockerCallModule {
    @Override
    public String getModuleId() {
        return "getitems";
    }

    @Override
    public String contentType() {
        // The response is declared as XML to match the output of HAXMLNode.xmlOut.
        return "text/xml";
    }

    @Override
    public boolean isAuthorized(HttpServletRequest request, BridgeSettings paramBridgeSettings) {
        request.getParameter("storeid");
        return super.isAuthorized(request, paramBridgeSettings);
    }

    @Override
    public String executeModule(String moduleTemplate, ServletContext context,
                                HttpServletRequest request, BridgeSettings paramBridgeSettings) {
        // If both itemId and storeid are given, the barcode lookup runs second and replaces the
        // store listing; with neither parameter, the latest inventory items are listed.
        String barcode= request.getParameter("itemId");
        String storeId = request.getParameter("storeid");
        List<ShopItemView> stockViewList = null;
        if(storeId!=null){
            stockViewList = new ListItemsForStoreCodeOperation(storeId).operate();
        }
        if(barcode!=null){
            stockViewList = new LocateShopItemViewByBarCodeOperation(barcode).operate();
        }

        if(barcode==null && storeId == null){
            stockViewList = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations().operate();
        }
        String sourceStoreDataId= "";
        // The destination store id is the raw storeid parameter, so it is null when only itemId is
        // given or no parameter is sent.
        String destinationDataId= storeId;
        String approvedBy ="";
        Boolean itemsSoldToDestination = Boolean.FALSE;
        Boolean verifyAtDestination = Boolean.FALSE;
        String storeOwnerName = "local";
        Boolean feedbackRealtime = Boolean.TRUE;
        String messageRemarks = "";
        String freightTransportNo = "";
        Double totalItemCount = 0.0;

        HAXMLNode dataNode = new HAXMLNode("storeharmony", Boolean.TRUE);
        dataNode.addAttribute("version", "2.0");
        dataNode.addAttribute("sourceStoreId", sourceStoreDataId);
        dataNode.addAttribute("destStoreId", destinationDataId);
        dataNode.addAttribute("approvedBy", approvedBy);
        // generatedOn uses a millisecond-precision timestamp of when this response is built.
        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        dataNode.addAttribute("generatedOn", ff.format(new Date()));
        dataNode.addAttribute("itemsSoldToDestination", itemsSoldToDestination);
        dataNode.addAttribute("verifyStock", verifyAtDestination);
        dataNode.addAttribute("sourceStoreName", storeOwnerName);
        dataNode.addAttribute("realTime", feedbackRealtime);
        dataNode.addAttribute("remarks", messageRemarks);
        dataNode.addAttribute("transportId", freightTransportNo);
        dataNode.addAttribute("export", "local");
        dataNode.addAttribute("destStoreName", UIContext.get().getStoreName());
        dataNode.addAttribute("destStoreAddress", UIContext.get().getStoreAddress());
        dataNode.addAttribute("destAdminMobileNo",UIContext.get().getLicense().getAccountMobile());
        dataNode.addAttribute("secureKey", "");

        // totalItemCount is the sum of item volumes, not the number of items: volumes 2, 5 and 0.5
        // give 7.5.
        for(ShopItemView shopItemView: stockViewList){
            totalItemCount = totalItemCount+shopItemView.getVolume();
        }
        dataNode.addAttribute("totalItemCount", totalItemCount);
        // for each item do processing below....

        int sequence = 0;
        // sequence is incremented before use, so the first item gets seqno 1.
        for(ShopItemView shopItemView: stockViewList){
            sequence++;
            getNode(dataNode, shopItemView, sequence);
        }

        String delegateOutputStr = dataNode.xmlOut();
        return delegateOutputStr;
    }

    /**
     * Creates the child node with its seqno attribute, then lets ShopItemView.getNode fill it
     * using the item's volume; the caller ignores the returned node.
     */
    private HAXMLNode getNode(HAXMLNode dataNode, ShopItemView shopItemView, int sequence){
        HAXMLNode dataItemNode = dataNode.newChild("item").addAttribute("seqno", Integer.valueOf(sequence));
        dataItemNode = shopItemView.getNode(dataItemNode, sequence, false, shopItemView.getVolume());
        return dataItemNode;
    }
}

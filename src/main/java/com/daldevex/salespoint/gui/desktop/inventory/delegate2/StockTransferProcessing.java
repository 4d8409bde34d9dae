/*
 * Turns a list of stock views into ShopItemFlow records for a store transfer, saving each flow as
 * it is built and returning them for sending. Callers either pass ready ShopItemView objects to
 * the first constructor and call the no-argument createTransferPackage, or use the second
 * constructor and pass SalesPack rows to createTransferPackage(List). That variant loads a view
 * for each pack, appends it to the internal list and then runs the same build. The shared
 * ShopConnection supplies the destination virtual store id, the markup rate and the cost price
 * swap switch, and the SalesPack path writes defaults into that connection before building.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StockTransferProcessing {

    /**
     * Working list owned by this object. The constructors never keep the caller's list and
     * getStockItems hands out a copy, so outside changes do not reach the build loop.
     */
    private final List<ShopItemView> stockItems;
    private final String delegationId;
    private final ShopConnection conn;

    public StockTransferProcessing(List<ShopItemView> items, String delegationId, ShopConnection conn) {
        this.stockItems = new ArrayList(items);
        this.delegationId = delegationId;
        this.conn = conn;
    }

    public StockTransferProcessing(String delegationId, ShopConnection conn) {
        this.stockItems = new ArrayList();
        this.delegationId = delegationId;
        this.conn = conn;
    }
    
    
    
      public List<ShopItemFlow> createTransferPackage(List<SalesPack> salesitems) {
          //Set the defaults for settings
        conn.setUseCostPriceSwap(Boolean.FALSE);
        conn.setTransferMarkupRate(0.0);
        
        for(SalesPack spack : salesitems) {
        // Each pack is reloaded as a full view by its id. Its quantity becomes the transfer
        // volume, and the VAT-inclusive unit sale balance is used for cost, unit and bulk price
        // alike. Views are appended, so calling this twice adds the packs twice.
        ShopItemView view = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(spack.getId()).operate();  
            view.setInvoiceVolume( spack.getQuantity());
            view.setCostPrice( spack.getUnitItemBalanceSalePlusVat());
            view.setUnitPrice( spack.getUnitItemBalanceSalePlusVat());
            view.setBulkCostPrice( spack.getUnitItemBalanceSalePlusVat());
            stockItems.add(view);
        }
        
        // Runs the shared build, which also includes any views supplied through the constructor.
        return createTransferPackage();
    }
      
      public List<ShopItemView> getStockItems() {
          // Returns a copy; after createTransferPackage(List) it also holds the views loaded from
          // the packs.
          return new ArrayList(stockItems);
      }

    public List<ShopItemFlow> createTransferPackage() {
         List<ShopItemFlow> delegates = new ArrayList();
         String destinationStore = conn.getVirtualStoreId();
         for( ShopItemView view : stockItems  ) {
             ShopItem item = view.loadItemObject();
             // The view's invoice volume is the quantity moved. A fresh flow gets a timestamp,
             // batch code, barcode and that quantity, with the cardinal fixed at 0.0.
             Double qtyReduced = view.getInvoiceVolume();
                ShopItemFlow flow = new ShopItemFlow();          
                flow.setFlowDate(new Date());
                flow.setBatchCode(view.getBatchCode());
                flow.setItembarcode( view.getBarcode() );
                flow.setQtyFlow( qtyReduced );
                flow.setCardinal( 0.0 );
                Double markupVal = conn.getTransferMarkupRate();
                
                // With the swap on, the source unit price becomes the destination cost, and the
                // markup computed from the rate is added to give the shelf and bulk prices. For
                // example, a unit price of 100 and a computed markup of 10 give cost 100, shelf
                // 110 and bulk 110.
                if ( conn.getUseCostPriceSwap()) {
                Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(markupVal ,  view.getUnitPrice()  );
                flow.setCostPrice( view.getUnitPrice() );
                flow.setShelfPrice(view.getUnitPrice() + nUpdatedPrice );
                flow.setExchangeRate(view.getExchRates());
                flow.setCurrency(view.getCurrency());
                flow.setBulkPrice(view.getUnitPrice() + nUpdatedPrice );
                } else {
                // Otherwise the view's destination cost and destination price are used. The markup
                // is still computed on the unit price but is added only to the shelf price, and
                // the bulk price is the carton price.
                Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(markupVal ,  view.getUnitPrice()  );      
                flow.setCostPrice(view.getUnitDestCostPrice()  );
                flow.setShelfPrice( view.getUnitDestPrice()  + nUpdatedPrice);
                flow.setExchangeRate(view.getExchRates());
                flow.setCurrency(view.getCurrency());
                flow.setBulkPrice(view.getCartonPrice() );
                }
              
                // Every flow is marked as pending delegation, already approved and in process
                // mode, tagged with the delegation id as its group and pointed at the destination
                // store.
                flow.setType(AuditTypes.DELEGATES_PENDING);
                flow.setRemarks(view.loadItemObject().getRemarks());
                flow.setTransApproved(Boolean.TRUE);
                flow.setGroupId(delegationId);
                flow.setDestStoreId( destinationStore );
                flow.setMode(AuditMode.PROCESS);
                flow.setItem(item);
                flow.setTopCategory(view.getHumanName());
                flow.setItemDescription(view.getItemDescription());
                flow.setProductName(view.getTypeName());
                flow.setBrandName(view.getLabelName());
                flow.setStyle(view.getColorName());
                flow.setDetails(view.getSizeName());
                flow.setFlowDate(new Date());
                flow.setShopId(view.getShelf());
                flow.setStockType(view.getClassType());
                flow.setUnitOfMeasure(view.getUnitOfMeasure());
                flow.setGroupId(delegationId);
                flow.setCartonQty(view.getQtyPerCarton());
                String rawMatDescSet = view.loadItemObject().getDescriptionTagSet();
                flow.setComposition(rawMatDescSet);
                // Each flow is saved as soon as it is built, so flows written before a failure in
                // a later row remain stored.
                new DefaultSaveDataOperation(flow).operate();
                delegates.add(flow);
         }
         // The result follows the order of stockItems; an empty list yields an empty result and
         // saves nothing.
         return delegates;
     }
    
}

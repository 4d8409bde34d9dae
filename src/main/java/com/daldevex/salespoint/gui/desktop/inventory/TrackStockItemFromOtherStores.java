/*
 * Background activity that asks which other stores stock the item matching searchItm and shows
 * them in the given report table. computeUpdate marks itself started and asks the shared API
 * connector for the store list. It fills a two-column layout with each store's name and its
 * address with mobile contact, and configures the table with it. It then marks itself complete and
 * removes itself from the event view.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;

import java.util.List;

import javax.swing.ImageIcon;

public final class TrackStockItemFromOtherStores extends AbstractSpikeActivityPlug {

     private PlainTableReportPlainPanel itemsTablex;
    private final String searchItm;    

    public TrackStockItemFromOtherStores(String searchItm, PlainTableReportPlainPanel itemsTablex) {
        this.searchItm = searchItm;
         this.itemsTablex = itemsTablex;
    }
    
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        
       
        setStarted(true);
      

        HarmonySyncAPIConnector web = UIContext.get().getApiConnect();
    
        RemoteStores rs = web.getStoresThatHaveInventoryItems(searchItm);
        
        // A null reply or an empty store list leaves the table as it was; completion still
        // follows.
        if (rs != null) {
            
              DataLayoutModel dm = new DataLayoutModel(false);
        
              dm.setColumn1Dimensions("90,350,250");
              dm.setColumn2Dimensions("190,450,950");
              dm.setTableTitle("Store Name");
              dm.setTitleSecond("Store Contact");
            
            List<StoreMobileInfo> storePageList = rs.getStorePageList();
            
            if (storePageList != null && !storePageList.isEmpty()) {
                
                for (StoreMobileInfo storePageList1 : storePageList) {
                    
                    // The second column joins address and contact, so address A with contact M
                    // shows as "A(M)".
                    dm.addLabelInfo(storePageList1.getStoreName(), storePageList1.getStoreAddress()+"("+storePageList1.getMobileContact()+")");
                    
                }

                itemsTablex.configureModel("Stores with items", dm);
                
            }
            
            
        }
        
        
        // Reached only when the lookup did not throw; an exception from the API call leaves the
        // activity started but not complete.
        setComplete(true);
        
        removeFromEventView(1);
        
        
    }

    @Override
    public ImageIcon getIcon() {
        
        return ImageResources.get().findImageIcon("cloudon32.png");
        
    }
    
}

/*
 * Lists service items in an 8-column table. Headers for columns 0 to 4 come from the base class,
 * and this class adds store account, added date and service charge. The constructor builds a map
 * from virtual store id to ShopConnection using ListShopConnectionOperation. It then adds a local
 * "Default Point" entry under the licence's data id. Column 5 resolves an item's store id through
 * that map, with special handling for the local store and for unknown ids.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicesListingTableModelEngine extends BasicInventoryModelEngine {

    /**
     * Read once from the UIContext licence when the engine is built. Column 5 compares each item's
     * store id against it.
     */
    private String localStoreId = UIContext.get().getLicense().getDataExId();
    /**
     * Keyed by virtual store id. It is filled only in the constructor.
     */
    private Map<String, ShopConnection> mapsOfStores = new HashMap<String, ShopConnection>();

    public ServicesListingTableModelEngine() {
        super();
        ListShopConnectionOperation listCons = new ListShopConnectionOperation();

        //Add a dummy 'current store'
        ShopConnection connection = new ShopConnection();
        connection.setShopName("Default Point");
        connection.setLocalPoint(true);
        connection.setStorePushId(localStoreId);
        connection.setVirtualStoreId(localStoreId);

        List<ShopConnection> cstores = listCons.operate();
        for (ShopConnection cstore : cstores) {
            mapsOfStores.put(cstore.getVirtualStoreId(), cstore);
        }

        // This is put after the loop, so it replaces any listed connection whose virtual store id
        // equals the local id.
        mapsOfStores.put(localStoreId, connection);
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        // Only columns 5 to 7 are named here. Every other index uses the base class header.
        switch (columnIndex) {
            case 5:
                return "Store Account";
            case 6:
                return "Added Date";
            case 7:
                return "S.Charge";

             default:
                return super.getColumnName(tModel, itemList, columnIndex);
        }
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex,boolean printingState) {
        switch (columnIndex) {
            case 0:
                return "45,80,90";
            case 1:
                return "250,300,650";
            case 2:
                return "90,150,250";
            case 3:
                return "50,90,240";
            case 4:
                return "50,110,140";
            case 5:
                return "120,120,250";
            case 6:
                return "50,150,250";
            default:
                return "100,150,200";

        }
    }

    @Override
    public int getColumnCount() {
         return 8;
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        return CommonDateUtils.formatDate3(item.getAddedDate());
    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        ShopServices service = item.getServiceRecord();
        if (service != null) {
            // For example, a rate of 5 and a flat charge of 200 show "Rate: 5%, Flat: " followed
            // by 200 formatted. Items without a service record show "N/A".
            return "Rate: " + service.getServiceChargeRate() + "%, Flat: " + CommonMathsUtil.formatToOrdinaryViewable(service.getServiceChargeFlat());
        }
        return "N/A";
    }
    
    
     @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // A null store id, or one equal to the local id, shows "Shelf/Default" before any map
        // lookup.
        if (item.getStoreWithEmId() == null || item.getStoreWithEmId().equals(localStoreId) ) {
            return "Shelf/Default";
        }
        
        ShopConnection shopconnect = mapsOfStores.get(item.getStoreWithEmId());
        
        // A store id missing from the map is shown raw rather than hidden.
        if (shopconnect == null) {
            return item.getStoreWithEmId();
        }
        
        return shopconnect.getShopShortName();
    }

}

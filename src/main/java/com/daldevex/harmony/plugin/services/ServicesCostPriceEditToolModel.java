/*
 * Backs an editable Swing table of services in which each row shows a serial number, name, SKU,
 * production cost and price, followed by one price column for each virtual store loaded when the
 * model is built. The column-to-store mapping is positional: column 5 + i reads and writes
 * virtualPoints.get(i). Per-store prices live in serviceMap, an outer map from a Long key to an
 * inner map of ShopServicePack objects keyed by virtual store id. getValueAt and setValueAt look
 * up that outer map by the row's inventory entry id, and edits are applied to the row's objects
 * and announced with fireTableCellUpdated.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopServicePack;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicesCostPriceEditToolModel extends AbstractDataManagementTableModel<ShopServices> {

    /**
     * Loaded once in the constructor; its order sets the order of the per-store columns, and its
     * size sets the column count.
     */
    private List<ShopConnection> virtualPoints;
    /**
     * Outer key is a service-level Long, inner key a virtual store id; a missing outer entry makes
     * per-store cells show "" and per-store edits return without effect.
     */
    private Map<Long, Map<String, ShopServicePack>> serviceMap;

    public ServicesCostPriceEditToolModel(List<ShopServices> itemList) {
        super(itemList);
        // Loaded before any column count can be asked for, since getColumnCount depends on this
        // list.
        virtualPoints = new ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation().operate();
        serviceMap = new HashMap<Long, Map<String, ShopServicePack>>();
        // Registers an inner map for each row supplied at construction; rows added to the model
        // later get none from here.
        for (ShopServices shopServices : itemList) {
            updateServiceMap(shopServices);
        }
    }

    /**
     * Stores a new store-id-keyed map under the service's id, replacing any earlier map for that
     * id; packs sharing a virtual store id overwrite one another, the last one winning.
     */
    private void updateServiceMap(ShopServices service) {
        Map<String, ShopServicePack> imap = new HashMap<String, ShopServicePack>();
        List<ShopServicePack> servicePacks = new ArrayList<ShopServicePack>();
        for (ShopServicePack shopServicePack : servicePacks) {
            imap.put(shopServicePack.getVirtualStoreId(), shopServicePack);
        }
        this.serviceMap.put(service.getId(), imap);
    }

    @Override
    public int getColumnCount() {
        // Five fixed columns plus one per virtual store, so three stores give eight columns.
        return 5 + virtualPoints.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ShopServices sItem = get(rowIndex);
        Long inventoryId = sItem.getInventoryEntryId();
        // The key is the inventory entry id; a null result is checked only in the per-store branch
        // below.
        Map<String, ShopServicePack> serviceItemMap = serviceMap.get(inventoryId);

        switch (columnIndex) {
            case 0:
                return String.valueOf((rowIndex + 1));
            case 1:
                return sItem.getServiceName();
            case 2:
                return sItem.getServiceId();
            case 3:
                return CommonMathsUtil.formatToOrdinaryViewable(sItem.getCostOfProduction());
            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(sItem.getPriceOfService());
            default:
                // Column 7, for example, maps to virtualPoints.get(2), the third virtual store.
                ShopConnection ss = virtualPoints.get(columnIndex - 5);
                // A missing map or pack renders as an empty cell instead of failing.
                if (serviceItemMap == null) {
                    return "";
                }

                String storeId = ss.getVirtualStoreId();
                ShopServicePack spack = serviceItemMap.get(storeId);
                if (spack == null) {
                    return "";
                }

                return CommonMathsUtil.formatToOrdinaryViewable(spack.getPriceOfService());
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        ShopServices sItem = get(rowIndex);
        Long inventoryId = sItem.getInventoryEntryId();
        Map<String, ShopServicePack> serviceItemMap = serviceMap.get(inventoryId);

        if (columnIndex == 3) {
            // The typed text is parsed into a long amount; the log records both the raw text and
            // the parsed value.
            Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
            Global.log(this, aValue.toString() + " " + amount);
            sItem.setCostOfProduction(amount);
            fireTableCellUpdated(rowIndex, columnIndex);
        }

        if (columnIndex == 4) {
            Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
            Global.log(this, aValue.toString() + " " + amount);
            sItem.setPriceOfService(amount);
            fireTableCellUpdated(rowIndex, columnIndex);
        }

        // The per-store branch uses the same positional mapping as getValueAt, so column 5 + i
        // edits the price for virtualPoints.get(i).
        if (columnIndex >= 5) {
            ShopConnection ss = virtualPoints.get(columnIndex - 5);
            if (serviceItemMap == null) {
                return;
            }

            String storeId = ss.getVirtualStoreId();
            ShopServicePack spack = serviceItemMap.get(storeId);
            Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
            // On the first edit for a store a pack is created and put into the inner map so later
            // reads find it; an existing pack gets its store id reset and the new price.
            if (spack == null) {
                spack = new ShopServicePack();
                spack.setVirtualStoreId(storeId);
                spack.setPriceOfService(amount);
                serviceItemMap.put(storeId, spack);
            } else {
                spack.setVirtualStoreId(storeId);
                spack.setPriceOfService(amount);
            }
            fireTableCellUpdated(rowIndex, columnIndex);
        }
    }

    /**
     * Width spec of three comma-separated numbers for the fixed columns; per-store columns get an
     * empty spec.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "40,50,70";
            case 1:
                return "120,550,650";
            case 2:
                return "100,150,190";
            case 3:
                return "100,170,200";
            case 4:
                return "100,150,200";
            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every cell is a String because getValueAt formats amounts and the serial number before
        // returning them.
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Service Title";
            case 2:
                return "Service SKU";
            case 3:
                return "Packaging Cost";
            case 4:
                return "Asking Price";
            default:
                // Per-store columns have no header text.
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Cost, price and every per-store column are editable; serial number, name and SKU stay
        // read-only.
        if (columnIndex >= 3) {
            return true;
        }
        return false;
    }

}

package com.daldevex.harmony.plugin.services;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopServicePack;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.services.ListAllServicesOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The is used to edit prices of services for specific virtual stores (branches), for companies
 * which wants to run like a network. Edited prices are kept per virtual store as service packs.
 */
public class ServiceItemCostPriceEditToolModel extends AbstractDataManagementTableModel<ShopConnection> {

	/**
	 * Price packs keyed by virtual store id. A store with no entry shows the default price and has
	 * no pack until its price is edited.
	 */
	private Map<String,ShopServicePack> virtualPoints;
	private ShopServices itemService;
	private Long defaultPrice;

	/**
	 * the constructor loads the existing price packs of the given service for every virtual store
	 * @param service the service whose prices are to be edited.
	 */
	public ServiceItemCostPriceEditToolModel(ShopServices service){
		// The superclass reads the store connections for the table rows; they are read again here
		// to preload each store's pack.
		super((AbstractReadListOperation) new ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation());
		this.itemService = service;	
		virtualPoints = new HashMap<String, ShopServicePack>();
		defaultPrice = 0L;

		List<ShopConnection> connect =
			new ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation().operate();
			
		for(ShopConnection shopConnection : connect){
			ShopServicePack pack =
				new ListAllServicesOperation.LoadServicePackForServiceVirtualStore(service, shopConnection.getVirtualStoreId()).operate();
			
			//Constraints for services might be None
			if(pack!=null){
				virtualPoints.put(shopConnection.getVirtualStoreId(), pack);				
			}
		}	
	}
	
	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ShopConnection sItem = get(rowIndex);
		ShopServicePack pack = null;

		pack = virtualPoints.get(sItem.getVirtualStoreId());
		
		switch (columnIndex) {
		case 0: return String.valueOf((rowIndex+1));
		case 1: return sItem.getShopName();
		// Stores without a pack show defaultPrice, which starts at 0 until setPriceValue is
		// called.
		case 2:	return pack!=null?CommonMathsUtil.formatToOrdinaryViewable(pack.getPriceOfService()):CommonMathsUtil.formatToOrdinaryViewable(defaultPrice);//default
		}
		
		return "";
	}
	
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		ShopConnection sItem = get(rowIndex);
		ShopServicePack spack = null;
		
		spack = virtualPoints.get(sItem.getVirtualStoreId());
		
		if(columnIndex==2){
			Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
			
			Global.log(this, aValue.toString()+" "+amount);
			
			// A store without a pack gets a new one that lives only in this map; nothing here
			// saves it.
			if(spack==null){
				spack = new ShopServicePack();
				spack.setVirtualStoreId(sItem.getVirtualStoreId());
				spack.setPriceOfService(amount);
			}else{
				spack.setVirtualStoreId(sItem.getVirtualStoreId());
				spack.setPriceOfService(amount);
			}
			
			// Needed for a new pack; for an existing pack the same object is simply stored again.
			virtualPoints.put(sItem.getVirtualStoreId(),spack);
			fireTableCellUpdated(rowIndex, columnIndex);
		}
	}
	
	public Map<String, ShopServicePack> getVirtualPoints() {
		return virtualPoints;
	}
	
	/**
	 * Returns a new list, so changing it does not alter the map, though the packs themselves are
	 * shared.
	 */
	public List<ShopServicePack> getVirtualPointsList(){
		return new ArrayList<ShopServicePack>(virtualPoints.values());
	}
	
	/**
	 * sets the default price shown for branches without a price of their own.
	 * @param price Long, default price 
	 */
	public void setPriceValue(Long price) {
		// Every cell is refreshed because any store without its own pack now shows the new
		// default.
		defaultPrice = price;
		
		for(int r=0;r<getRowCount();r++){
			for(int i=0;i<getColumnCount();i++){
				this.fireTableCellUpdated(r, i);
			}
		}
	}
	
	protected String getColumnDimensions(int columnIndex) {
		switch(columnIndex){		
		case 0: return "40,50,70";
		case 1: return "120,250,350";
		case 2: return "100,150,190";
		default: return "100,150,190";
		}
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}
	
	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0: return "S/N";
		case 1: return "Store Name";
		case 2: return "Price";
		default: return "";
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Only the price column can be edited.
		if(columnIndex ==2){
			return true;
		}
		
		return false;
	}
}

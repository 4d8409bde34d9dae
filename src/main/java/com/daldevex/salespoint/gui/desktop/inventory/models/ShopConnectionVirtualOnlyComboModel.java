/*
 * Supplies a Swing combo box with shop connections: one built-in local-store entry, followed by
 * whatever the virtual-store listing operation returns, all loaded once at construction.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class ShopConnectionVirtualOnlyComboModel extends DefaultComboBoxModel {

	private List<ShopConnection> conList = new ArrayList<ShopConnection>();
	private ShopConnection local=new ShopConnection();

	public ShopConnectionVirtualOnlyComboModel() {
		this(false);
	}

	public ShopConnectionVirtualOnlyComboModel(boolean exemptLocal) {

		local.setShopName("Local Store");
		local.setLocalPoint(Boolean.TRUE);
		local.setStorePushId(UIContext.get().getLicense().getDataExId());
		local.setVirtualStoreId(UIContext.get().getLicense().getDataExId());
		// The local entry is added before the fetched connections, so it always sits at index 0
		// and the list is never empty.
		conList.add(local);
		conList.addAll(new ListShopConnectionOperation.ListShopConnectionForVirtualStoresOperation().operate());
	}
	
	
	@Override
	public Object getElementAt(int index) {
		return conList.get(index);
	}

	@Override
	public int getSize() {
		return conList.size();
	}

}

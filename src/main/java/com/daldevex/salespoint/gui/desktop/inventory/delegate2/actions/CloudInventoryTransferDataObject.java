/*
 * Serializable holder for a list of pending transfer groups, with a no-argument constructor and a
 * plain getter and setter; the list starts null.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import java.io.Serializable;
import java.util.List;

public class CloudInventoryTransferDataObject implements Serializable {

	public CloudInventoryTransferDataObject() {

	}

	private List<InventoryDelegateGroupInfo> pendings;

	public List<InventoryDelegateGroupInfo> getPendings() {
		return pendings;
	}

	public void setPendings(List<InventoryDelegateGroupInfo> pendings) {
		this.pendings = pendings;
	}

}

/*
 * Declares what a stock-update form captures beyond its NewStockPack data: barcode and batch
 * details, supplier, audit type, pricing and printing choices, the approving staff, and which
 * items and quantities were added. It can also be switched into transfer mode for a given shop
 * connection.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public interface IInventoryUpdateForm extends DataCapturingComponent<NewStockPack> {

	public String getManufacturerBarcode();

	public String getBatchNo();

	public Supplier getSupplier();

	public AuditTypes getAuditType();

	public boolean isUsingManubarcode();

	public ShopItemView getParentPortion();

	public NewStockPack getLinkedInvoiceEntry();

	public boolean isSeperateBatchEntry();
	public boolean isChangeSalesPriceImmediately();

	public void setInTransferMode(ShopConnection con);
	
	public Long getCartonPrice();
	public List<ShopItemView> getItemsAdded();
	public Double getQtyAdded(int qty, ShopItemView view);
	public boolean isPrintAfterCommit();

    public UserKeys getApprovalStaff();
}

/*
 * Collects shop items leaving this store under one transfer id and commits them to another store
 * in a single operation. The constructor creates a DelegateOps whose freight number is the
 * transfer id and captures the staff member, the exit date and this store's licence and
 * data-exchange ids from UIContext. Each addItem call turns an outgoing ShopItemFlow into a debit
 * entry and a flow wrapper. A connection must be set before commitToStore, which passes the
 * connection, DelegateOps, collected views and staff to DelegateItemsToOtherStoreOperation.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopItemFlowWrapper;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.delegation.DelegateItemsToOtherStoreOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class TransferOutBundle {

    /**
     * Fixed for the bundle's life; also copied into the DelegateOps freight number.
     */
    final String transferId;
    ShopConnection connection;
    DelegateOps delegateObj;
    /**
     * Views added by addItem, each carrying a negative invoice volume; containsDebitRequests is
     * true once at least one is present.
     */
    List<ShopItemView> delegates;
    UserKeys staff;
    Date exitDate;
    String localStoreId;
    /**
     * Data-exchange id of this store's licence, given to each flow wrapper and to the commit
     * operation.
     */
    String myDataExchId;

    public TransferOutBundle(UserKeys staff, String transferId) {
        this.transferId = transferId;
        this.delegateObj = new DelegateOps();
        this.delegateObj.setFreightNo(transferId);
        this.exitDate = new Date();
        this.staff = staff;
        this.delegates = new ArrayList<>();
        this.localStoreId = UIContext.get().getLicenseId();
        // Both ids are read from the current UI context at construction and not refreshed later.
        this.myDataExchId = UIContext.get().getLicense().getDataExId();
    }

    public ShopConnection getConnection() {
        return connection;
    }

    public boolean containsDebitRequests() {
        return !delegates.isEmpty();
    }

    public boolean commitToStore()
    {
        // The commit date is the current time, not the exitDate field. The connection stays null
        // unless setConnection was called.
        DelegateItemsToOtherStoreOperation operation = new DelegateItemsToOtherStoreOperation(connection, delegateObj, delegates, staff, new Date(), myDataExchId);
        return operation.operate();
    }

    public ShopItemFlowWrapper addItem(ShopItemFlow flow) {

        // Locate the view
        ShopItemView itemView = new LocateShopItemViewByBarCodeOperation.LocateFirst(flow.getItembarcode()).operate();
        if (itemView != null) {
            // Stored negative to mark a debit: a flow quantity of 5 gives an invoice volume of -5.
            itemView.setInvoiceVolume(-flow.getQtyFlow());
            delegates.add(itemView);
            // The caller's flow object is changed in place to PROCESS mode and DELEGATED_APPROVED
            // type.
            flow.setMode(AuditMode.PROCESS);

            // Flag this item as delegates approved
            flow.setType(AuditTypes.DELEGATED_APPROVED);
            // Now setup a flow
            ShopItemFlowWrapper flowWrapper = new ShopItemFlowWrapper(itemView, flow, localStoreId, myDataExchId);

            return flowWrapper;
        }

        return null;
    }

    public void setConnection(ShopConnection connection) {
        this.connection = connection;
    }

    public DelegateOps getDelegateObj() {
        return delegateObj;
    }

    public void setDelegateObj(DelegateOps delegateObj) {
        this.delegateObj = delegateObj;
    }

    public List<ShopItemView> getDelegates() {
        return delegates;
    }

    /**
     * Replaces the list, so items added earlier are dropped from the next commit.
     */
    public void setDelegates(List<ShopItemView> delegates) {
        this.delegates = delegates;
    }

    public UserKeys getStaff() {
        return staff;
    }

    public void setStaff(UserKeys staff) {
        this.staff = staff;
    }

    public Date getExitDate() {
        return exitDate;
    }

    public void setExitDate(Date exitDate) {
        this.exitDate = exitDate;
    }

    public String getLocalStoreId() {
        return localStoreId;
    }

    public void setLocalStoreId(String localStoreId) {
        this.localStoreId = localStoreId;
    }

    @Override
    public String toString() {
        return "TransferOutBundle{" + "transferId=" + transferId + ", delegateObj=" + delegateObj + ", exitDate=" + exitDate + ", localStoreId=" + localStoreId + ", myDataExchId=" + myDataExchId + '}';
    }

}

/*
 * Mutable carrier for a single delegate transfer request. It holds the import providers, delegate
 * settings, supplier and delegate id being sent, plus the success flag and server issue text that
 * come back. Every field is package-private and starts as null.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.delegation.AbstractRemoteDelegateItemImportProvider;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;

import java.util.List;

/**
 * Holds group of transfers
 */
public class TransferRequestBundle {

    /**
     * Providers making up the request; there is no default empty list, so callers must set it
     * before iterating.
     */
    List<AbstractRemoteDelegateItemImportProvider> lbundle;
    DelegateSettings settings;
    Supplier supplier;
    String delegateId;
    /**
     * A Boolean, so null means no outcome has been recorded yet, separate from an explicit false.
     */
    Boolean success;
    /**
     * Text describing a server-side problem, meaningful when success is false.
     */
    String serverIssue;
    /**
     * Providers that failed; with a getter but no setter, it can only be assigned through the
     * package-private field.
     */
    List<AbstractRemoteDelegateItemImportProvider> errlbundle;
    /**
     * Has no accessors, so only code in this package can read or set it.
     */
    List<String> barcodes;

    public List<AbstractRemoteDelegateItemImportProvider> getLbundle() {
        return lbundle;
    }

    public void setLbundle(List<AbstractRemoteDelegateItemImportProvider> lbundle) {
        this.lbundle = lbundle;
    }

    public DelegateSettings getSettings() {
        return settings;
    }

    public void setSettings(DelegateSettings settings) {
        this.settings = settings;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    public String getDelegateId() {
        return delegateId;
    }

    public void setDelegateId(String delegateId) {
        this.delegateId = delegateId;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getServerIssue() {
        return serverIssue;
    }

    public void setServerIssue(String serverIssue) {
        this.serverIssue = serverIssue;
    }

    public List<AbstractRemoteDelegateItemImportProvider> getErrlbundle() {
        return errlbundle;
    }

}

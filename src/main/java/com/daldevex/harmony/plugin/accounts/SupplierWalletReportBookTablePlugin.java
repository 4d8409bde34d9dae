/*
 * Lists the SUPPLIES_RECEIVABLE postings of one supplier, and every title names that supplier. The
 * ledger table model is created on first request, filtered by the supplier's id, and reused after
 * that.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.VendorAccountsReportLedgerModel;

import ha.lang.L;

/**
 * Shows the wallet of one supplier: the SUPPLIES_RECEIVABLE journal that payments made to the
 * supplier in advance are posted to.
 */
public class SupplierWalletReportBookTablePlugin extends ShopAccountTablePlugin {

    /**
     * The supplier's id filters the ledger and its business name fills the titles. Both are read
     * without a null check, so the supplier must not be null.
     */
    private Supplier selected;
    private VendorAccountsReportLedgerModel imodel;

    public SupplierWalletReportBookTablePlugin(Supplier supplier) {
        super(ShopAccountType.SUPPLIES_RECEIVABLE);
        this.selected = supplier;
    }

    @Override
    public AbstractDataManagementTableModel<ShopAccountChart> lazyLoadDataTableModel() {
        // Built on the first call and kept, so repeated calls return the same model instance.
        if (this.imodel == null) {
            this.imodel = new VendorAccountsReportLedgerModel(Supplier.class, selected.getId(), ShopAccountType.SUPPLIES_RECEIVABLE);
        }
        return imodel;
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("#1 Wallet Journal", new String[]{selected.getBusinessName()});
    }

    @Override
    public String getPluginAbout() {
        // Fills #1 with the description of the account type and #2 with the supplier's business
        // name.
        return L.say("List of #1 Accounts Postings To #2", new String[]{ShopAccountType.SUPPLIES_RECEIVABLE.getDescribeInfo(), selected.getBusinessName()});
    }

    @Override
    public String getApplicationPluginTableTitle() {
        return "";
    }
}

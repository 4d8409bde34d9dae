package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.harmony.plugin.accounts.ShopAccountByDomainClassTableModel;
import com.daldevex.salespoint.entities.ShopAccountType;

/**
 * Ledger table for vendor wallet accounts. It only renames the seven columns of the inherited
 * account model.
 */
public class VendorWalletReportLedgerModel extends ShopAccountByDomainClassTableModel {


    /**
     * Specify the domain
     * @param domainId the domain id for the concerned shop
     */
    public VendorWalletReportLedgerModel(Class accType, Long domainId) {
        super(accType,domainId);

    }

    /**
     * Specify the domain and transaction types
     * @param domainId the domain id for the concerned shop
     * @param accountTypes the shop account transaction type
     */
    public VendorWalletReportLedgerModel(Class accType, Long domainId, ShopAccountType accountTypes) {
        super(accType,domainId, accountTypes);

    }

    // ------------------------------------------------------------------------
    // TableModel Methods
    // ------------------------------------------------------------------------

    @Override
    public String getColumnName(int columnIndex) {

        // Columns run from 0 to 6. Any other index gets an empty header instead of an exception.
        switch (columnIndex) {
            
            case 0:
                return "Trans. Date";
            case 1:
                return "Ref. Number";
            case 2:
                return "Transaction Details";
            case 3:
                return "Debit";
            case 4:
                return "Credit";
            case 5:
                return "Balance";              
            case 6:
                return "Ledger ID";
            default:
                return "";
        }
    }

}

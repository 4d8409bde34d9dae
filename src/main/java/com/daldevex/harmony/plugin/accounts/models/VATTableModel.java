/*
 * Ledger table model over a caller-chosen account type that keeps the asset-ledger parent's
 * behaviour and renames only the columns. Columns 3 and 4 are headed Debits and Credits, in that
 * order, and any index outside 0–6 gets an empty name.
 */
package com.daldevex.harmony.plugin.accounts.models;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;

public class VATTableModel extends AssetAccountsLedgerReportModel {

    public VATTableModel(DateBasedQueryOperation<ShopAccountChart> salesOps,
            ShopAccountType accType) {
        // The query and account type pass straight to the parent unchanged.
        super(salesOps, accType);
    }

   
    @Override
    public String getColumnName(int columnIndex) {

        switch (columnIndex) {
            case 0:
                return "Trans. Date";
            case 1:
                return "Transaction Details";
            case 2:
                return "Ref. Number";
            case 3:
                return "Debits";
            case 4:
                return "Credits";
            case 5:
                return "Balance";
            case 6:
                return "Ledger ID";
            default:
                return "";

        }

    }
}

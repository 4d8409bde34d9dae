/*
 * Combo box model whose items are the unconfirmed payment tracks of one sale. The list is read
 * once at construction, and items are served from it instead of from the parent's own storage.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.sales.ListUnConfirmedPaymentTracksForSalesOperation;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model listing the unconfirmed payments for a sale.
 */
public class UnconfirmedPaymentsForSaleComboModel extends DefaultComboBoxModel {

    private List<PaymentTrack> userList;

    public UnconfirmedPaymentsForSaleComboModel(Sales sales) {
        // Loaded only once; later changes to the sale's payments do not appear until a new model
        // is built.
        this.userList = (List) new ListUnConfirmedPaymentTracksForSalesOperation(sales).operate();
    }

    public List<PaymentTrack> getUserList() {
        return userList;
    }

    @Override
    public Object getElementAt(int index) {
        return userList.get(index);
    }

    @Override
    public int getIndexOf(Object anObject) {

        // Matches using equals through List.indexOf and returns -1 when the object is absent.
        return userList.indexOf(anObject);
    }

    @Override
    public int getSize() {
        return userList.size();
    }

}

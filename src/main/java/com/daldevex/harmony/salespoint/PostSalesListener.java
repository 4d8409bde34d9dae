package com.daldevex.harmony.salespoint;

import com.daldevex.salespoint.operations.sales.PostSalesOuput;

import java.util.Date;

/**
 * How is the post sales applied to interested UI in how it is driven.
 *
 */
public interface PostSalesListener {
    
    /**
     * When a sales is done it comes here.
     * 
     * @param tt
     * @param postSO
     * @param invNo
     * @param invoTime
     * @param totalBalanceDue
     */
    void onSalesSuccessful(PostSalesListener.TransactionType tt, PostSalesOuput postSO, String invNo, Date invoTime, Long totalBalanceDue);

    /**
     * Passed to onSalesSuccessful, so listeners can tell a sale, an invoice and an order deposit
     * apart.
     */
    public static enum TransactionType {

        SALES, INVOICE, ORDER_DEPOSIT
    }
}

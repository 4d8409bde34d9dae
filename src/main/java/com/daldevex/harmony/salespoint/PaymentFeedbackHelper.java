package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.data.sales.SalesPackBean;

import java.util.Map;

/**
 * Actions on the gateway require feedbacks at particular times. Lets accommodate
 * that here.
 */
public interface PaymentFeedbackHelper {
    
    /**
     * Called when the packs change, with the packs keyed by Long and the new total amount.
     */
    void onTransactionElementsModified(Map<Long, SalesPackBean> packs, Long totalAmount);
    
    Long getTotalOfSalesAmount();
}

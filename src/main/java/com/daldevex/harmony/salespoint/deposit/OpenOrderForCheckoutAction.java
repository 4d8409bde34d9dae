package com.daldevex.harmony.salespoint.deposit;

import com.daldevex.harmony.salespoint.actions.SelloutOrderAction;
import com.daldevex.salespoint.entities.SalesDeposit;

/**
 * The order screen's "checkout this order" entry: sells out the selected order through
 * SelloutOrderAction, which closes and saves the order itself when the sale succeeds. The order
 * screen has no further use for the outcome.
 */
public class OpenOrderForCheckoutAction extends SelloutOrderAction {

    public OpenOrderForCheckoutAction(SalesDeposit order) {
        super(order, (tt, postSO, invNo, invoTime, totalBalanceDue) -> {
        });
    }
}

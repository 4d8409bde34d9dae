/*
 * Wrapper for a downloaded batch of orders. Its list field is package-private, so the order
 * loaders in this package read orderSet directly.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import java.util.List;

public final class OnlineCartOrderGroup {

    List<OnlineCartOrder> orderSet;

    public OnlineCartOrderGroup() {
    }

    public List<OnlineCartOrder> getOrderSet() {
        return orderSet;
    }

    @Override
    public String toString() {
        return "OnlineCartOrderGroup{" + "orderSet=" + orderSet + '}';
    }

}

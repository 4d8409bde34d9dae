package com.daldevex.harmony.processplugs.hamarketplace;

import java.io.Serializable;
import java.util.List;

/**
 * One downloaded online order: the cart with its lines, the buyer, the delivery details and the
 * channel user who placed it. Like OnlineCartOrderGroup, the fields are package-visible, filled by
 * Gson and read directly by other classes in this package.
 */
public class OnlineCartOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    StoreMobileCart order;
    List<StoreMobileCartItem> items;
    OnlineCartCustomerInfo customer;
    DeliveryDetails delivery;
    ChannelUser user;

    public StoreMobileCart getOrder() {
        return order;
    }

    public List<StoreMobileCartItem> getItems() {
        return items;
    }

    public OnlineCartCustomerInfo getCustomer() {
        return customer;
    }

    public DeliveryDetails getDelivery() {
        return delivery;
    }

    public ChannelUser getUser() {
        return user;
    }

    /**
     * The user of the sales channel (app or web shop) through which the order came.
     */
    public static class ChannelUser implements Serializable {

        private static final long serialVersionUID = 1L;

        String userId;
        String userName;

        @Override
        public String toString() {
            return "ChannelUser{" + "userId=" + userId + ", userName=" + userName + '}';
        }
    }
}

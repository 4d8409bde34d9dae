/*
 * Reply to a mobile order. A Boolean status and a comment are always given, and an order id is
 * added when one exists; the client session and customer ids are set afterwards through setters.
 * Only status and comment have getters.
 */
package com.daldevex.harmony.plugin.web.activities.json;

/**
 * Answer to a mobile order: whether it was posted, with a comment for the user.
 */
public class MobileOrderResponse {

    private String orderId;
    private String clientSessionId;
    private String customerId;
    /**
     * Boxed, so it stays null when the no-argument constructor is used and setStatus is never
     * called.
     */
    private Boolean status;
    private String comment;

    public MobileOrderResponse() {
    }

    /**
     * Leaves orderId, clientSessionId and customerId null.
     */
    public MobileOrderResponse(Boolean status, String comment) {
        this.status = status;
        this.comment = comment;
    }

    /**
     * Leaves clientSessionId and customerId null until they are set.
     */
    public MobileOrderResponse(String orderId, Boolean status, String comment) {
        this.orderId = orderId;
        this.status = status;
        this.comment = comment;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setClientSessionId(String clientSessionId) {
        this.clientSessionId = clientSessionId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}

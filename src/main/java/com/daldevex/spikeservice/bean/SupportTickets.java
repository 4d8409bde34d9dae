package com.daldevex.spikeservice.bean;

/**
 * A support ticket as the service files it.
 */
public class SupportTickets {

    private String category;

    public void setCategory(String category) {
        this.category = category;
    }
}

package com.daldevex.harmony.salespoint.models;

/**
 * The e-mail receipt service's answer; its status is "success" when the mail was sent.
 */
public class SalesEmailResponse {

    private String status;

    public String getStatus() {
        return status;
    }
}

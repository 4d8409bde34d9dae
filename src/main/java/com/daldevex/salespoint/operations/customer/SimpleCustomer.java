package com.daldevex.salespoint.operations.customer;

/**
 * Light view of a customer for lists: the customer id, name and mobile (GSM) number, built by the
 * customer queries' constructor expressions. The full Customer is loaded by the id when needed.
 */
public class SimpleCustomer {

    private final Long cid;
    private String name;
    private final String gsm;

    public SimpleCustomer(Long cid, String name, String gsm) {
        this.cid = cid;
        this.name = name;
        this.gsm = gsm;
    }

    public Long getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGsm() {
        return gsm;
    }

    /**
     * The name, as list and combo renderers show it.
     */
    @Override
    public String toString() {
        return name;
    }
}

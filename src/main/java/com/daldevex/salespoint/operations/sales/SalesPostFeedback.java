package com.daldevex.salespoint.operations.sales;

/**
 * Outcome of posting a sale. A constant carries the comments last set on it, such as the reason
 * of an ERROR; the constants are shared, so a comment stays until it is set again.
 */
public enum SalesPostFeedback {

    SUCCESS, ERROR, RESET, ACCESS_DENIAL;

    private String comments;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}

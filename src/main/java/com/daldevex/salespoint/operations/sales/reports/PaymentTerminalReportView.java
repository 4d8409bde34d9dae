/*
 * Holds a payment terminal identifier with its summed amount. The fields are set only in the
 * constructor, and toString prints both.
 */
package com.daldevex.salespoint.operations.sales.reports;

public class PaymentTerminalReportView {
    private String terminalId;
    private Long totalAmount;

    /**
     * Either argument may be null, and toString then prints the word null in its place.
     */
    public PaymentTerminalReportView(String terminalId, Long totalAmount) {
        this.terminalId = terminalId;
        this.totalAmount = totalAmount;
    }

    public Long getTotalAmount() {
        return totalAmount;
    }

    public String getTerminalId() {
        return terminalId;
    }

    @Override
    public String toString() {
        return "PaymentTerminalReportView{" + "terminalId=" + terminalId + ", totalAmount=" + totalAmount + '}';
    }


}

/*
 * Holds one aggregated audit flow row for a batch: volume, count, total value, date and batch
 * number, with the audit type optional. The five-argument constructor leaves auditType null, and
 * the six-argument one sets it. Rows order by date through compareTo, and toString gives a short
 * readable line.
 */
package com.daldevex.salespoint.inventory.flows;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.Date;

public class AuditFlowGroupId implements Comparable<AuditFlowGroupId> {

    private Double volume;
    private Long count;
    private String batchNo;
    private Long totalValue;
    private Date date;
    private AuditTypes auditType;


    public AuditFlowGroupId(Double volume, Long count, String batchNo, Date date, Long totalValue) {
        this.volume = volume;
        this.count = count;
        this.date = date;
        this.batchNo = batchNo;
        this.totalValue = totalValue;
    }

    public AuditFlowGroupId(Double volume, Long count, String batchNo, Date date, Long totalValue, AuditTypes auditType) {
        this.volume = volume;
        this.count = count;
        this.date = date;
        this.batchNo = batchNo;
        this.totalValue = totalValue;
        this.auditType = auditType;
    }

    public Double getVolume() {
        return volume;
    }

    public Long getCount() {
        return count;
    }

    /**
     * Returns the enum itself, which is null when the five-argument constructor built the row.
     */
    public AuditTypes getAuditType() {return auditType;}

    @Override
    public int compareTo(AuditFlowGroupId o) {
        // A null date on either row throws NullPointerException.
        return this.getDate().compareTo(o.date);
    }

    public Date getDate() {
        return date;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public Long getTotalValue() {
        return totalValue;
    }

    @Override
    public String toString() {
        // For batch "B7" with volume 12.5 this gives "Batch B7 on " followed by the formatted date
        // and ", 12.5 vol."; a null volume prints as "null".
        return "Batch " + batchNo + " on " + CommonDateUtils.formatDateNTime(date) + ", " + volume + " vol.";
    }
}

/*
 * Holds one aggregated audit flow row: summed volume, count, total value, audit type and date, all
 * set in the constructor and only read afterwards. Rows order by date through compareTo, so a list
 * of them sorts into date order. getAuditType gives the type's display text, and getAuditTypeObj
 * gives the type itself.
 */
package com.daldevex.salespoint.inventory.flows;

import com.daldevex.salespoint.audit.AuditTypes;

import java.util.Date;

public class AuditFlowDateGroup implements Comparable<AuditFlowDateGroup> {

    private Double volume;
    private Long count;
    private AuditTypes auditType;
    private Long totalValue;
    private Date date;

    public AuditFlowDateGroup(Double volume, Long count, AuditTypes auditType, Date date, Long totalValue) {
        this.volume = volume;
        this.count = count;
        this.date = date;
        this.auditType = auditType;
        this.totalValue = totalValue;
    }

    public Double getVolume() {
        return volume;
    }

    public Long getCount() {
        return count;
    }

    @Override
    public int compareTo(AuditFlowDateGroup o) {
        // Reads o.date directly rather than through its getter. A null date on either row throws
        // NullPointerException.
        return this.getDate().compareTo(o.date);
    }

    public Date getDate() {
        return date;
    }

    public String getAuditType() {
        return auditType.getDisplayInfo();
    }

    public AuditTypes getAuditTypeObj() {
        return auditType;
    }

    public Long getTotalValue() {
        return totalValue;
    }

    @Override
    public String toString() {
        return "AuditFlowDateGroup{" + "volume=" + volume + ", count=" + count + ", auditType=" + auditType + ", totalValue=" + totalValue + ", date=" + date + '}';
    }
}

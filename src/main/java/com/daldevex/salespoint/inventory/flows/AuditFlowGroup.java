/*
 * Holds one aggregated audit flow row with no date: summed volume, count, total value and audit
 * type, fixed at construction. Unlike the dated row it has no ordering and no toString.
 */
package com.daldevex.salespoint.inventory.flows;

import com.daldevex.salespoint.audit.AuditTypes;

public class AuditFlowGroup {

    private Double volume;
    private Long count;
    private AuditTypes auditType;
    private Long totalValue;

    public AuditFlowGroup(Double volume, Long count, AuditTypes auditType, Long totalValue) {
        this.volume = volume;
        this.count = count;
        this.auditType = auditType;
        this.totalValue = totalValue;
    }

    public Double getVolume() {
        return volume;
    }

    public Long getCount() {
        return count;
    }

    public String getAuditType() {
        // Calls into the enum, so auditType must not be null here; getAuditTypeObj returns the
        // stored value without that call.
        return auditType.getDisplayInfo();
    }

    public AuditTypes getAuditTypeObj() {
        return auditType;
    }

    public Long getTotalValue() {
        return totalValue;
    }
}

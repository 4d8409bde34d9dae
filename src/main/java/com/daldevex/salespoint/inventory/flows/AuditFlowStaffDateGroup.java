/*
 * Holds one aggregated audit flow row per staff user and date: volume, count, total value, audit
 * type, date and user keys, set in the constructor. compareTo looks at the date alone, so two
 * users' rows with the same date compare as equal, and a stable sort keeps them in incoming order.
 * getAuditType returns only the display text, and no getter exposes the type itself.
 */
package com.daldevex.salespoint.inventory.flows;

import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;

public class AuditFlowStaffDateGroup implements Comparable<AuditFlowStaffDateGroup> {

    private Double volume;
    private Long count;
    private AuditTypes auditType;
    private Long totalValue;
    private Date date;
    private UserKeys user;

    public AuditFlowStaffDateGroup(Double volume, Long count, AuditTypes auditType, Date date, Long totalValue, UserKeys user) {
        this.volume = volume;
        this.count = count;
        this.date = date;
        this.user = user;
        this.auditType = auditType;
        this.totalValue = totalValue;
    }

    public Double getVolume() {
        return volume;
    }

    public Long getCount() {
        return count;
    }

    public UserKeys getUser() {
        return user;
    }

    @Override
    public int compareTo(AuditFlowStaffDateGroup o) {
        // A null date on either row throws NullPointerException.
        return this.getDate().compareTo(o.date);
    }

    public Date getDate() {
        return date;
    }

    public String getAuditType() {
        return auditType.getDisplayInfo();
    }

    public Long getTotalValue() {
        return totalValue;
    }

    @Override
    public String toString() {
        return "AuditFlowStaffDateGroup{" + "volume=" + volume + ", count=" + count + ", auditType=" + auditType + ", totalValue=" + totalValue + ", date=" + date + ", user=" + user + '}';
    }
}

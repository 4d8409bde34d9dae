/*
 * Base class for date-based queries that return SalesPack exit records. It carries the audit type
 * and job processing status that subclasses use to narrow the exits they read.
 */
package com.daldevex.salespoint.audit;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.harmony.data.orders.JobProcessingStatus;
import com.daldevex.salespoint.entities.SalesPack;

public abstract class AbstractDateBasedStockExitReportOperation extends  DateBasedQueryOperation<SalesPack>{

    protected AuditTypes statusType;
    protected JobProcessingStatus procStatus;

    /**
     * Without an explicit status, the processing status starts as COMPLETED; setProcStatus can
     * change it later.
     */
    public AbstractDateBasedStockExitReportOperation(AuditTypes statusType) {
        this.statusType = statusType;
        this.procStatus = JobProcessingStatus.COMPLETED;
    }

    /**
     * Both values are stored unchecked, so a null status stays null here.
     */
    public AbstractDateBasedStockExitReportOperation(AuditTypes statusType, JobProcessingStatus procStatus) {
        this.statusType = statusType;
        this.procStatus = procStatus;
    }

    public String getStatusType() {
        // This throws NullPointerException when statusType is null, whereas getAuditType returns
        // the null.
        return statusType.getAuditName();
    }

    public AuditTypes getAuditType() {
        return statusType;
    }

    public void setStatusType(AuditTypes statusType) {
        this.statusType = statusType;
    }

    public JobProcessingStatus getProcStatus() {
        return procStatus;
    }

    public void setProcStatus(JobProcessingStatus procStatus) {
        this.procStatus = procStatus;
    }


}

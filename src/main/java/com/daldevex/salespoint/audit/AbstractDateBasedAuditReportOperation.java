/*
 * Base class for date-based queries that return AuditBean rows. It keeps an audit type and a job
 * processing status as mutable fields for subclasses to filter on, and setters can replace either
 * one after construction.
 */
package com.daldevex.salespoint.audit;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.harmony.data.orders.JobProcessingStatus;

public abstract class AbstractDateBasedAuditReportOperation extends  DateBasedQueryOperation<AuditBean>{
    protected AuditTypes statusType;
    protected JobProcessingStatus procStatus;

   
    /**
     * The one-argument form defaults the processing status to COMPLETED, so callers who pass no
     * status get COMPLETED until setProcStatus replaces it.
     */
    public AbstractDateBasedAuditReportOperation(AuditTypes statusType) {
        this.statusType = statusType;
        procStatus = JobProcessingStatus.COMPLETED;
    }

    /**
     * The status is stored as given, null included; no default is applied in this form.
     */
    public AbstractDateBasedAuditReportOperation(AuditTypes statusType, JobProcessingStatus procStatus) {
        this.statusType = statusType;
        this.procStatus = procStatus;
    }

    public String getStatusType() {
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

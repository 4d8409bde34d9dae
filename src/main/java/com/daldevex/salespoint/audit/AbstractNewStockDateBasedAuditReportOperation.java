/*
 * Base class for date-based queries that return NewStockPack entry records. It holds the audit
 * type and job processing status for subclasses, with the same defaults and accessors as the exit
 * and audit report bases.
 */
package com.daldevex.salespoint.audit;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.harmony.data.orders.JobProcessingStatus;
import com.daldevex.salespoint.entities.NewStockPack;

public abstract class AbstractNewStockDateBasedAuditReportOperation extends  DateBasedQueryOperation<NewStockPack>{

    protected AuditTypes statusType;
    protected JobProcessingStatus procStatus;

   
    /**
     * The processing status defaults to COMPLETED whenever only an audit type is given.
     */
    public AbstractNewStockDateBasedAuditReportOperation(AuditTypes statusType) {
        this.statusType = statusType;
        procStatus = JobProcessingStatus.COMPLETED;
    }

    /**
     * Neither argument is checked, so a null status is kept as it is.
     */
    public AbstractNewStockDateBasedAuditReportOperation(AuditTypes statusType, JobProcessingStatus procStatus) {
        this.statusType = statusType;
        this.procStatus = procStatus;
    }

    public String getStatusType() {
        // This reads the audit name through the enum and fails if the type is null.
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

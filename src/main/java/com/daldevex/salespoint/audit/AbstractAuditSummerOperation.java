/*
 * Base class for counting operations that need an audit type. The setter takes the enum, but the
 * getter returns its audit name as text.
 */
package com.daldevex.salespoint.audit;

import com.daldevex.data.operations.data.CountingDataOperation;

public abstract class AbstractAuditSummerOperation extends  CountingDataOperation{

            protected AuditTypes statusType;

    public AbstractAuditSummerOperation(AuditTypes statusType) {
        this.statusType = statusType;
    }

    public String getStatusType() {
        // This call fails with NullPointerException if the type was set to null.
        return statusType.getAuditName();
    }

    public void setStatusType(AuditTypes statusType) {
        this.statusType = statusType;
    }

    
}

/*
 * Base class for list-reading operations that return AuditBean rows. It holds an audit type that
 * subclasses can read either as the enum or as its audit name.
 */
package com.daldevex.salespoint.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;

public abstract class AbstractAuditingOperation extends AbstractReadListOperation<AuditBean> {

    protected AuditTypes statusType;

    public AbstractAuditingOperation(AuditTypes statusType) {
        this.statusType = statusType;
    }

    public String getStatusType() {
        // This dereferences the type, so a null type throws here, while getAuditType simply
        // returns null.
        return statusType.getAuditName();
    }

    public AuditTypes getAuditType() {
        return statusType;
    }

    public void setStatusType(AuditTypes statusType) {
        this.statusType = statusType;
    }
    
}

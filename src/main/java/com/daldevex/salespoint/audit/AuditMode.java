/*
 * Lists the audit directions; AuditBean.refreshObject passes IN or OUT from its outgoing flag.
 */
package com.daldevex.salespoint.audit;

public enum AuditMode {
    IN, OUT, PROCESS,WEB_IN,WEB_OUT;
}

package com.daldevex.salespoint.audit.simplereports;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.salespoint.audit.ItemAuditReport;

/**
 * Date-range query of per-item audit reports, as the simple audit report tables list them.
 */
public abstract class AbstractDateBasedForAuditReportOperation extends DateBasedQueryOperation<ItemAuditReport> {
}

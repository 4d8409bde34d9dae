package com.daldevex.salespoint.operations.sales;

import java.util.Date;

/**
 * Lists the sales whose sale time falls within whole days, newest first, as
 * ListAllSalesOriginatedOnDateRangeOperation does; a single date covers that day.
 */
public class ListSalesOriginatedOnDateRangeOperation extends ListAllSalesOriginatedOnDateRangeOperation {

    public ListSalesOriginatedOnDateRangeOperation(Date date) {
        super(date, date);
    }

    public ListSalesOriginatedOnDateRangeOperation(Date startDate, Date endDate) {
        super(startDate, endDate);
    }
}

/*
 * Produces the same grouped sales report as SelectSalesReportGroupByUserOperation, with
 * customer.dabarSHCardNo as the grouping key. Each constructor forwards its arguments unchanged to
 * the matching parent constructor.
 */
package com.daldevex.salespoint.operations.sales;

import java.util.Date;
import java.util.Map;

public class SelectSalesReportGroupByCustomerLoyaltyOperation extends SelectSalesReportGroupByUserOperation {

    public SelectSalesReportGroupByCustomerLoyaltyOperation(final Date start, final Date end) {
        super(start, end);
    }

    public SelectSalesReportGroupByCustomerLoyaltyOperation(final Date start, final Date end, final String variableName, final Object variableValue) {
        super(start, end, variableName, variableValue);
    }

    public SelectSalesReportGroupByCustomerLoyaltyOperation(Date start, Date end, Map<String, Object> complexQueryMap) {
        super(start, end, complexQueryMap);
    }

    public SelectSalesReportGroupByCustomerLoyaltyOperation(Date start, Date end, Map<String, Object> complexQueryMap, String dateVariable) {
        super(start, end, complexQueryMap, dateVariable);
    }

    public SelectSalesReportGroupByCustomerLoyaltyOperation(Date start, Date end, Map<String, Object> complexQueryMap, Map<String, String> operandMap) {
        super(start, end, complexQueryMap, operandMap);
    }

    public SelectSalesReportGroupByCustomerLoyaltyOperation(Date start, Date end, Map<String, Object> complexQueryMap, Map<String, String> operandMap, String dateVariable) {
        super(start, end, complexQueryMap, operandMap, dateVariable);
    }

    /**
     * Java dispatches to this override even while a parent constructor is still running, so any
     * parent code that calls getGroupingId sees this value.
     */
    @Override
    public String getGroupingId() {
        return "customer.dabarSHCardNo";
    }

}

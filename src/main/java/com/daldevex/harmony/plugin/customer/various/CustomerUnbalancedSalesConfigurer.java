/*
 * A simple string-table configurer for sales, backed by a model of one customer's unbalanced sales
 * built from the customer id.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultSimpleStringTableConfigurer;

public class CustomerUnbalancedSalesConfigurer extends DefaultSimpleStringTableConfigurer<Sales> {

    private Long customerId;

    public CustomerUnbalancedSalesConfigurer(Long customerId) {
        // Building the model runs the unbalanced-sales query at once, inside this constructor.
        super(new CustomerUnbalancedSalesAccountTableModel(customerId));
    }

}

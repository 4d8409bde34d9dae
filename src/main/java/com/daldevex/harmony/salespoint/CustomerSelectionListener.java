package com.daldevex.harmony.salespoint;

import com.daldevex.salespoint.entities.Customer;

/**
 * Callback for customer entry: a typed name, a typed mobile number, or a changed Customer.
 */
public interface CustomerSelectionListener {

    public void onNameAdded(String name);

    public void onMobileAdded(String mobile);

    public void onCustomerChanged(Customer c);
}

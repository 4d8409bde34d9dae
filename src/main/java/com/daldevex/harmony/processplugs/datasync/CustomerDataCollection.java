/*
 * Wraps a list of customer records for serialization; toString prints that list under the label
 * dataBundle.
 */
package com.daldevex.harmony.processplugs.datasync;

import java.io.Serializable;
import java.util.List;

public final class CustomerDataCollection implements Serializable {
    List<CustomerData> customers; 



    @Override
    public String toString() {
        return "CustomerDataCollection{" +
                "dataBundle=" + customers +
                '}';
    }
}

package com.daldevex.harmony.plugin.web.activities.json;

/**
 * Has no fields; it is the element type of SalesRequest's sold-items list.
 */
public class SalesRequestProducts {

    public SalesRequestProducts() {
    }
}

/*
 * Wraps the list of sold-item entries of a sales request, which only reflection can reach.
 */
package com.daldevex.harmony.plugin.web.activities.json;

import java.util.List;

public class SalesRequest {
    private List<SalesRequestProducts> soldItems;

    public SalesRequest() {
    }
}

package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.salespoint.entities.Supplier;

/**
 *
 *
 * This entity is not meant for database persistence.
 *
 * It just groups supply invoice totals due by supplier
 */
public class PayableReport {

    /**
     * Holds one supplier together with its summed paid and due amounts.
     */
    private Supplier supplier;

    private Long totalPaid;

    private Long totalDue;

}
